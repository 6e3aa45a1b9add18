/*
 * Returns the device's Android ID, its OS release string and the app's package name, reading the
 * first and last through the application that myApplication.getApplication() returns.
 */
package com.fendedex.qipa01wly;

import android.os.Build;
import android.provider.Settings;

/**
 * Device and app values read from the running application.
 */
public class SystemUtils {

	public static String getAndroidID() {
		return Settings.Secure.getString(myApplication.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPackageName() {
		return myApplication.getApplication().getPackageName();
	}
}
