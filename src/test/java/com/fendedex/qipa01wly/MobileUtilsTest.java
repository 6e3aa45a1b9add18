/*
 * Checks MobileUtils' device queries against values set through Robolectric shadows, and checks
 * clipboard writes from the main thread and from a worker. Each test builds the activity first so
 * the app and its system services exist.
 */
package com.fendedex.qipa01wly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Device info and the clipboard, as the scripts call them. */
public class MobileUtilsTest extends GameTestSupport {

	@Test
	public void deviceInfo() {
		WuLongYuan activity = Robolectric.buildActivity(WuLongYuan.class).setup().get();
		// The ANDROID_ID stored here is the value getOpenUDID must return.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		assertEquals("a1b2c3", MobileUtils.getOpenUDID());
		assertEquals(Build.VERSION.RELEASE, MobileUtils.getSystemVersion());
		// PIN_REQUIRED maps to lock_by_PIN. CARD_RESTRICTED, checked below, is not mapped and
		// falls through to "default".
		assertEquals("lock_by_PIN", MobileUtils.SimState());
		assertEquals("CDMA", MobileUtils.PhoneType());
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_CARD_RESTRICTED);
		assertEquals("default", MobileUtils.SimState());
		// Total memory comes back as a decimal string and is only checked to be positive.
		assertTrue(Long.parseLong(MobileUtils.getTotalMemory()) > 0);
		assertEquals(activity.getCacheDir().getPath(), MobileUtils.getWritablePath());
	}

	@Test
	public void pasteBoardFromTheMainThreadAndTwiceFromAWorker() throws Exception {
		WuLongYuan activity = Robolectric.buildActivity(WuLongYuan.class).setup().get();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		MobileUtils.setStringToPasteBoard("main");
		assertEquals("main", clipboard.getText().toString());
		// An exception thrown on another thread would not fail the test, so it is captured here
		// and checked after the join.
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		// This thread has no Looper, and two writes in a row must both succeed, with the last one
		// left on the clipboard.
		Thread engine = new Thread() {
			@Override
			public void run() {
				try {
					MobileUtils.setStringToPasteBoard("first");
					MobileUtils.setStringToPasteBoard("second");
				} catch (Throwable t) {
					failure.set(t);
				}
			}
		};
		engine.start();
		engine.join();
		assertNull(failure.get());
		assertEquals("second", clipboard.getText().toString());
	}
}
