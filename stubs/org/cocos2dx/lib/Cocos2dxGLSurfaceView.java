// Stand-in for the Cocos2d-x engine's GL view: no renderer, a plain view that logs its resume.
// Like the engine's view it takes the focus in touch mode and keeps the back key for the game.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	public void onResume() {
		Log.d("Cocos2dxGLSurfaceView", "onResume");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
