package com.fendedex.qipa01wly;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands Lua code to the engine. Scripts run on the GL thread, so the code is queued there.
 */
public class AndroidUtils {

	public static Activity gActivity;

	public static void excuteLuaCode(final String code) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.executeString(code);
			}
		});
	}
}
