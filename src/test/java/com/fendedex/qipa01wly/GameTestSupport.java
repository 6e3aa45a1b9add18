package com.fendedex.qipa01wly;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would and answers the permission requests as the system dialog does.
 * The SDK glue keeps its state in statics, which outlive a test, so each test starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

	@Before
	public void resetSessionState() {
		CommonSDK_Utils.isLogin = false;
		CommonSDK_Utils.canClick = true;
		CommonSDK_Utils.submited = false;
		CommonSDK_Utils.isNewRole = false;
		CommonSDK_Utils.roleLvs = "";
		CommonSDK_Utils.tdID = "";
	}

	/** Launches WuLongYuan, lets the 2 s permission timer fire and grants both requests. */
	static WuLongYuan start() {
		WuLongYuan activity = Robolectric.buildActivity(WuLongYuan.class).setup().get();
		idle(Duration.ofSeconds(2));
		answer(activity, Manifest.permission.READ_PHONE_STATE, true);
		answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		return activity;
	}

	/** Answers the activity's pending request for permission, as the system dialog would. */
	static void answer(Activity activity, String permission, boolean grant) {
		int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
		if (grant) {
			shadowOf(activity.getApplication()).grantPermissions(permission);
		}
		Intent data = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] { permission })
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
						new int[] { grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
		shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode,
				Activity.RESULT_OK, data);
	}

	static void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The Lua code that reached the engine, in order. */
	static List<String> lua() {
		return logs(Cocos2dxLuaJavaBridge.TAG);
	}

	/** Waits for a worker thread's Lua answer. */
	static String awaitLua(int count) throws InterruptedException {
		for (int i = 0; i < 100 && lua().size() < count; i++) {
			Thread.sleep(50);
		}
		return lua().get(count - 1);
	}
}
