// Stand-in for the Cocos2d-x engine's GL view: no renderer, a plain view that logs its resume.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void onResume() {
		Log.d("Cocos2dxGLSurfaceView", "onResume");
	}
}
