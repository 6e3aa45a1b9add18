/*
 * Runs WuLongYuan under Robolectric through launch, permission answers and its lifecycle, and
 * checks the logged messages. The tests count how many times SDK init completed by counting a
 * fixed init log entry. They also check that every lifecycle callback reaches the SDK log in
 * order.
 */
package com.fendedex.qipa01wly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.supersdk.presenter.SuperHelper;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 1 to 3; startsTheApp is also the README's start. */
public class AppStartTest extends GameTestSupport {

	/**
	 * Counts the log entries equal to the tag followed by initSuccess1, which is the number of
	 * times init completed in this test.
	 */
	private static int initSuccessRuns() {
		return Collections.frequency(logs(WuLongYuan.TAG), WuLongYuan.TAG + "initSuccess1");
	}

	@Test
	public void startsTheApp() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof myApplication);
		// The application's onCreate has already run before the test body, so its TalkingData init
		// entry is present.
		assertTrue(logs(TalkingDataSDK.TAG).contains("init YOUR_TALKINGDATA_APP_ID qipa01WLY qipa01WLY"));
		WuLongYuan activity = start();
		assertEquals(1, initSuccessRuns());
		assertSame(activity, CommonSDK_Utils.ACTIVITY);
		assertTrue(CommonSDK_Utils.getIsinit());
		// Calling checkPermission again after both grants must not repeat init, so the count stays
		// at 1.
		activity.checkPermission();
		assertEquals(1, initSuccessRuns());
	}

	@Test
	public void deniedPermissionMovesOnToTheNext() {
		WuLongYuan activity = Robolectric.buildActivity(WuLongYuan.class).setup().get();
		// Advancing the main looper 2 seconds lets the delayed permission request fire.
		idle(Duration.ofSeconds(2));
		answer(activity, Manifest.permission.READ_PHONE_STATE, false);
		ShadowActivity.PermissionsRequest next = shadowOf(activity).getLastRequestedPermission();
		// Denying the phone-state request moves on to the storage request with code 12. Denying
		// that too still completes init once.
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, next.requestedPermissions[0]);
		assertEquals(12, next.requestCode);
		answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
		assertEquals(1, initSuccessRuns());
	}

	@Test
	public void dontAskAgainOpensSettingsOnceThenFinishes() {
		WuLongYuan activity = Robolectric.buildActivity(WuLongYuan.class).setup().get();
		idle(Duration.ofSeconds(2));
		// If neither permission has been answered, checkPermission opens this app's details
		// settings with request code 11111. The next call finishes the activity, and init never
		// completes.
		activity.checkPermission();
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
		assertEquals("package:com.fendedex.qipa01wly", settings.intent.getDataString());
		assertEquals(11111, settings.requestCode);
		assertFalse(activity.isFinishing());
		activity.checkPermission();
		assertTrue(activity.isFinishing());
		assertEquals(0, initSuccessRuns());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		ActivityController<WuLongYuan> controller = Robolectric.buildActivity(WuLongYuan.class).setup();
		WuLongYuan activity = controller.get();
		// setup() has already applied portrait orientation and the keep-screen-on window flag.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		activity.onRequestPermissionsResult(1003, new String[] { Manifest.permission.RECORD_AUDIO }, new int[] { 0 });
		shadowOf(activity).callOnActivityResult(5, 7, null);
		controller.newIntent(new Intent("again"));
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		Bundle state = new Bundle();
		controller.pause().saveInstanceState(state).stop().restart();
		// While the keyguard reports restricted input, the later resume does not resume the GL
		// view. Only the resume from setup() appears in that log.
		shadowOf((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		controller.resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onResume"), logs("Cocos2dxGLSurfaceView"));
		// A second activity built from the saved bundle adds create, start and restore entries to
		// the same SDK log.
		Robolectric.buildActivity(WuLongYuan.class).create(state).start().restoreInstanceState(state);
		// The value 2 in configurationChanged is ORIENTATION_LANDSCAPE.
		assertEquals(Arrays.asList("activity_creat WuLongYuan", "activity_start", "activity_resume",
				"activity_RequestPermissionsResult 1003 [android.permission.RECORD_AUDIO] [0]",
				"activity_Result 5 7",
				"activity_newIntent Intent { act=again }", "activity_configurationChanged 2",
				"activity_pause", "activity_save_instance_state", "activity_stop", "activity_restart",
				"activity_start", "activity_resume", "activity_pause", "activity_stop", "activity_destroy",
				"activity_creat WuLongYuan", "activity_start", "activity_restore_instance_state"),
				logs(SuperHelper.TAG));
		// Destroying the activity also kills the process, as recorded by the process shadow.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
