/*
 * Starts the app with both permissions granted, then calls CommonSDK_Utils the way the scripts do.
 * Each test checks up to three outputs: SDK calls logged under SuperHelper's tag, Lua sent to the
 * engine, and TalkingData's log. idle() runs the NewGameHandler messages queued on the main looper
 * before each check.
 */
package com.fendedex.qipa01wly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;

import com.supersdk.presenter.SuperHelper;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs the scripts start through CommonSDK_Utils, with NewGameHandler on the main looper. */
public class SdkJobsTest extends GameTestSupport {

	/**
	 * Prefix of the Lua calls made into the SDK's script module.
	 */
	private static final String UC = "local uc=require'accbyhttp.sdk.qipa01WLY_android_cn';";

	/**
	 * Returns the argument text of each SDK log entry that starts with the call name and a space,
	 * in log order.
	 */
	private static List<String> sdk(String call) {
		List<String> found = new ArrayList<String>();
		for (String line : logs(SuperHelper.TAG)) {
			if (line.startsWith(call + " ")) {
				found.add(line.substring(call.length() + 1));
			}
		}
		return found;
	}

	/**
	 * Reports role r1, named Hero, on server 7 (S7) at the given level, then runs the queued
	 * handler work.
	 */
	private static void report(String level) {
		CommonSDK_Utils.UserInformationAllData("r1", "Hero", level, 7, "S7", "2", "300", "1700000000", "900", "");
		idle();
	}

	@Test
	public void backKeyShowsTheExitDialogAndCancelKeepsTheGame() {
		WuLongYuan activity = start();
		// Both the key-down and key-up events are sent before the exit dialog is looked up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button dismisses the dialog, and the activity keeps running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginHandsTheSignedInUserToLuaOnce() {
		start();
		CommonSDK_Utils.Login();
		idle();
		String uid = sdk("login").get(0);
		// The LoginCB arguments are an empty string, a 36-character hex-and-dash token, the uid
		// the SDK logged, an empty string and the OS release.
		assertTrue(lua().get(0).matches(Pattern.quote(UC + "uc:LoginCB(\"\",\"") + "[0-9a-f-]{36}"
				+ Pattern.quote("\",\"" + uid + "\",\"\",\"" + Build.VERSION.RELEASE + "\");")));
		// A second Login while already logged in sends no Lua and makes no SDK login.
		CommonSDK_Utils.Login();
		idle();
		assertEquals(1, lua().size());
		assertEquals(1, sdk("login").size());
	}

	@Test
	public void changeUserLogsOutAndAllowsANewLogin() {
		start();
		CommonSDK_Utils.Login();
		idle();
		CommonSDK_Utils.ChangeUser();
		idle();
		// ChangeUser tells Lua type 999911 and clears isLogin, so the next Login reaches the SDK
		// again and gets a different uid.
		assertTrue(lua().contains("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=999911});"));
		assertFalse(CommonSDK_Utils.isLogin);
		CommonSDK_Utils.Login();
		idle();
		assertEquals(2, sdk("login").size());
		assertNotEquals(sdk("login").get(0), sdk("login").get(1));
	}

	@Test
	public void roleReportsCreateEnterAndLevelUp() {
		start();
		CommonSDK_Utils.CreateRole("r1");
		// Four reports yield three SDK entries. The first after CreateRole is createrole, the
		// repeat at level 1 is enterserver, level 2 is levelup, and the second level-2 report adds
		// nothing.
		report("1");
		report("1");
		report("2");
		report("2");
		List<String> reports = sdk("setData");
		assertEquals(3, reports.size());
		assertTrue(reports.get(0).startsWith("{role_type=createrole, service_name=S7, service_id=7, role_id=r1, role_name=Hero, role_level=1"));
		assertTrue(reports.get(1).startsWith("{role_type=enterserver"));
		assertTrue(reports.get(2).startsWith("{role_type=levelup"));
	}

	@Test
	public void rechargeReachesTalkingDataAndPayAndIsAnsweredUnpaid() {
		start();
		report("3");
		// The price of 6.9 reaches the pay call as money=6. The order is then logged as unpaid.
		CommonSDK_Utils.RechargeAllData("o42", 6.9f, "60 gems", "gems", "60", "g60", "f", "cb", "1", "t", "u", "app");
		idle();
		assertTrue(logs(TalkingDataSDK.TAG).contains("onCreateCard  奇葩SDK o42"));
		String order = sdk("pay").get(0);
		assertTrue(order, order.startsWith("{count=1, game_order_sn=o42, good_id=g60, good_name=60 gems, money=6, pay_time="));
		assertTrue(order.endsWith("remark=, role_id=r1, role_name=Hero, role_level=3, service_id=7, service_name=S7}"));
		assertTrue(logs("cocos2d-x yyz----").contains("qipa sdk 支付上报失败unpaid o42"));
	}

	@Test
	public void cancelLoadingTellsLua() {
		start();
		CommonSDK_Utils.CancelLoading();
		// CancelLoading sends its Lua at once, with no idle needed.
		assertEquals(Arrays.asList("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=116,cancel = true});"), lua());
	}

	@Test
	public void chooseServerAnswersWhetherTheServerIsNamed() {
		start();
		CommonSDK_Utils.chooseServer("S1", "1");
		// An empty server id answers "false", and a non-empty one answers "true".
		CommonSDK_Utils.chooseServer("S0", "");
		assertEquals(Arrays.asList(UC + "uc:chooseServerCallBack(\"true\");", UC + "uc:chooseServerCallBack(\"false\");"), lua());
	}

	@Test
	public void storeTopUpOpensRecharge() {
		start();
		CommonSDK_Utils.open_ResourcesStore();
		AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ResourcesStore", shadowOf(store).getTitle());
		// The top-up button runs the game's listener, which posts work that asks Lua to open
		// recharge once the looper idles.
		store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList(UC + "uc:openRecharge();"), lua());
	}

	@Test
	public void trackingEventsAreParsedByType() throws Exception {
		// Entries are split on "|@_-" into name, value and type separated by ",@_-". Entries of
		// type string and int are kept, while a two-part entry and an unknown type are dropped.
		// JSONArray values split on ";@_-". JSONArrayKV pairs split on ";@_-", with each key and
		// value split on "*@_-", into one object inside an array.
		JSONObject parsed = CommonSDK_Utils.getTAEventJSONObj(
				"name,@_-Hero,@_-string|@_-lv,@_-5,@_-int|@_-short,@_-1|@_-odd,@_-1,@_-unknown|@_-tags,@_-a;@_-b,@_-JSONArray|@_-kv,@_-a*@_-1;@_-b*@_-2,@_-JSONArrayKV");
		assertEquals("Hero", parsed.get("name"));
		assertEquals(5, parsed.get("lv"));
		assertFalse(parsed.has("short"));
		assertFalse(parsed.has("odd"));
		assertEquals(new JSONArray().put("a").put("b").toString(), parsed.get("tags").toString());
		assertEquals("[{\"a\":\"1\",\"b\":\"2\"}]", parsed.get("kv").toString());
		// Event 2 stores the account id in tdID and logs onLogin. Event 102 then logs onPay under
		// that account with the order fields and CNY.
		CommonSDK_Utils.trackingIOUpdate("2", "account_id,@_-acc9,@_-string");
		assertEquals("acc9", CommonSDK_Utils.tdID);
		CommonSDK_Utils.trackingIOUpdate("102", "order_id,@_-o1,@_-string|@_-order_amount,@_-6,@_-string|@_-order_gold,@_-60,@_-string|@_-order_goodID,@_-g60,@_-string");
		assertEquals(Arrays.asList("onLogin acc9", "onPay acc9 o1 6 CNY 旭扬SDK g60 1"),
				logs(TalkingDataSDK.TAG).subList(logs(TalkingDataSDK.TAG).size() - 2, logs(TalkingDataSDK.TAG).size()));
	}

	@Test
	public void recordStatusAndRequest() {
		WuLongYuan activity = start();
		assertTrue(CommonSDK_Utils.getIsinit());
		// Anti-addiction reads 0 and recording reads false until RECORD_AUDIO is granted.
		// requestRecord asks for that permission with code 1003.
		assertEquals(0, CommonSDK_Utils.getAntiAddiction());
		assertFalse(CommonSDK_Utils.getRecordStatus());
		CommonSDK_Utils.requestRecord();
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(1003, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertTrue(CommonSDK_Utils.getRecordStatus());
	}

	@Test
	public void dialogMessageIsShownAsAToast() {
		start();
		Message msg = new Message();
		msg.what = NewGameHandler.HANDLER_DIALOG;
		// A HANDLER_DIALOG message that carries a DialogMessage is shown as a toast of its text.
		msg.obj = new NewGameHandler.DialogMessage("网络异常");
		WuLongYuan.mainHandler.sendMessage(msg);
		idle();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}
}
