// Stand-in for the Cocos2d-x engine's helper: there is no GL thread, so its work runs at once.
package org.cocos2dx.lib;

import android.os.Build;
import android.util.Log;

public class Cocos2dxHelper {

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static void onResume() {
		Log.d("Cocos2dxHelper", "onResume");
	}

	public static void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
