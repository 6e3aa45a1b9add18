// Stand-in for the channel platform SDK (sign-in, role data, billing), which is not rebuilt here.
// Sign-in makes a fresh player each time, every payment is answered unpaid, and each other call
// is logged with what it was given.
package com.supersdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * geApi hands out one shared instance, which keeps the activity given to activity_creat; EndGame
 * builds its dialog on that activity, so activity_creat has to run first. login stores the
 * generated user id, which logout passes to the registered logout listener, if any, before
 * clearing it. setData echoes the role map back as success, and canEnter admits a role only when
 * its server id is non-empty.
 */
public class SuperHelper {

	public static final String TAG = "SuperHelper";
	private static SuperHelper api;

	private Activity activity;
	private LogoutListen logoutListen;
	private String userId = "";

	public static synchronized SuperHelper geApi() {
		if (api == null) {
			api = new SuperHelper();
		}
		return api;
	}

	public void activity_creat(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
		Log.d(TAG, "activity_creat " + activity.getClass().getSimpleName());
	}

	public void activity_start() { Log.d(TAG, "activity_start"); }
	public void activity_restart() { Log.d(TAG, "activity_restart"); }
	public void activity_resume() { Log.d(TAG, "activity_resume"); }
	public void activity_pause() { Log.d(TAG, "activity_pause"); }
	public void activity_stop() { Log.d(TAG, "activity_stop"); }
	public void activity_destroy() { Log.d(TAG, "activity_destroy"); }

	public void activity_newIntent(Intent intent) {
		Log.d(TAG, "activity_newIntent " + intent);
	}

	public void activity_Result(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "activity_Result " + requestCode + " " + resultCode);
	}

	public void activity_configurationChanged(Configuration newConfig) {
		Log.d(TAG, "activity_configurationChanged " + newConfig.orientation);
	}

	public void activity_save_instance_state(Bundle outState) {
		Log.d(TAG, "activity_save_instance_state");
	}

	public void activity_restore_instance_state(Bundle savedInstanceState) {
		Log.d(TAG, "activity_restore_instance_state");
	}

	public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "activity_RequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
				+ " " + Arrays.toString(grantResults));
	}

	public void login(LoginListen listen) {
		JSONObject data = new JSONObject();
		try {
			userId = UUID.randomUUID().toString();
			data.put("super_user_id", userId);
			data.put("token", UUID.randomUUID().toString());
			data.put("auth", 0);
			data.put("birthday", "");
		} catch (JSONException e) {
			listen.login_defeat(e.toString());
			return;
		}
		Log.d(TAG, "login " + userId);
		listen.login_success(data.toString());
	}

	public void register_logoutListen(LogoutListen listen) {
		logoutListen = listen;
	}

	public void logout() {
		Log.d(TAG, "logout " + userId);
		if (logoutListen != null) {
			logoutListen.logout_success(userId);
		}
		userId = "";
	}

	public void setData(GameInfor gameInfor, GameInforListen listen) {
		Log.d(TAG, "setData " + gameInfor);
		listen.game_info_success(gameInfor.toString());
	}

	public void pay(SupersdkPay pay, PayListen listen) {
		Log.d(TAG, "pay " + pay);
		listen.pay_defeat("unpaid " + pay.getGame_order_sn());
	}

	public void canEnter(GameInfor gameInfor, CanEnterListen listen) {
		listen.canEnterListen(!TextUtils.isEmpty(gameInfor.getService_id()));
	}

	public void EndGame(final LogoutGameListen listen) {
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listen.confirm();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listen.cancel();
					}
				})
				.show();
	}
}
