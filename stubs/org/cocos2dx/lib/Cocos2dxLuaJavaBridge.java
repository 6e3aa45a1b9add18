// Stand-in for the Cocos2d-x engine's Lua bridge: no Lua runs here, so each string it is handed
// is logged under one tag, which is how a run reads what reached the scripts.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void executeString(String code) {
		Log.i(TAG, code);
	}
}
