// Stand-in for the GM store SDK, which is not rebuilt here: each store is a dialog that names it,
// with a top-up button that calls the game's listener.
package com.qipa.gmsupersdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qipa.gmsupersdk.constant.FunctionType;

public class GMHelper {

	private static GMHelper api;
	private Activity activity;

	public static void init(Activity activity) {
		geApi().activity = activity;
	}

	public static synchronized GMHelper geApi() {
		if (api == null) {
			api = new GMHelper();
		}
		return api;
	}

	public void openGMStore(IGmTopupListen listen) {
		show(activity, "GM商城", listen);
	}

	public void openGMStore(FunctionType type, Activity activity, IGmTopupListen listen) {
		show(activity, type.name(), listen);
	}

	private void show(Activity activity, String store, final IGmTopupListen listen) {
		new AlertDialog.Builder(activity)
				.setTitle(store)
				.setPositiveButton("充值", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listen.onTopupClick();
					}
				})
				.setNegativeButton("关闭", null)
				.show();
	}
}
