/*
 * Hosts the Cocos2d-x game as a portrait activity, forwards lifecycle and result callbacks to the
 * SDK helpers, and holds back game start until two runtime permissions are settled. onCreate
 * initialises the SDKs and, after a 2 second delay, runs permissionCheck, which always hands over
 * to checkPermission. checkPermission asks for phone state and then storage, one permission at a
 * time. It loops back into itself through onRequestPermissionsResult and onActivityResult until
 * both flags are set. Only then does initSuccess run, once, starting crash reporting, the
 * game-start report and the common SDK with the shared mainHandler.
 */
package com.fendedex.qipa01wly;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qipa.gmsupersdk.base.GMHelper;
import com.supersdk.presenter.SuperHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class WuLongYuan extends Cocos2dxActivity {

	public static String TAG = "  cocos2d Fendedex --->  ";
	private static boolean DEBUG_ON;

	// 权限
	public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 11;
	public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 12;

	/**
	 * Static so other classes can reach the activity's handler; it is replaced on each onCreate
	 * and passed to GameSendDataPT and CommonSDK_Utils in initSuccess.
	 */
	public static NewGameHandler mainHandler;

	/**
	 * Holds this activity as a plain Context; onResume uses it for the keyguard lookup and
	 * showPermissionDialog casts it back to Activity.
	 */
	public static Context context;
	private boolean refuse_writeState = false;
	private boolean refuse_phoneState = false;

	/**
	 * Set true when a permission is granted, but onRequestPermissionsResult also sets them after a
	 * denial, so they mark a permission as handled rather than granted; checkPermission treats
	 * both true as enough to start.
	 */
	boolean phoneState = false;
	boolean writeState = false;

	/**
	 * While non-null, showPermissionDialog returns at once without requesting anything.
	 */
	AlertDialog.Builder builders = null;

	/**
	 * Request code for the app-details settings screen; onActivityResult rechecks permissions only
	 * for this code.
	 */
	private int intentCode = 11111;
	/**
	 * The settings screen is offered once across both permissions; a second always-refused case
	 * finishes the activity instead.
	 */
	private boolean isFirstRF1 = true;

	/**
	 * Guards initSuccess so repeated checkPermission calls after both permissions are settled
	 * start the game only once.
	 */
	boolean isintoObb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainHandler = new NewGameHandler(this);
		context = this;
		myApplication application = myApplication.getApplication();
		SuperHelper.geApi().activity_creat(this, savedInstanceState);
		// 自有平台初始化
		GMHelper.init(this);
		if (SuperHelper.geApi() != null) {
			Log.d(TAG, "初始化成功");
		}

		// TalkingData请使用游戏的 AppID 和 渠道，若无渠道，可填入渠道名称； 游戏合作商（SDK平台）通用；
		TalkingDataSDK.init(application, "YOUR_TALKINGDATA_APP_ID", "qipa01WLY", "qipa01WLY");

		/***** 老游戏初始化逻辑 *****/
		// 竖屏布局
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 防锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		Log.d(TAG, "StartActivityGame");
		AndroidUtils.gActivity = this;

		// The permission flow starts 2000 ms after creation, posted to a handler on the main
		// thread rather than run inside onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				permissionCheck();
			}
		}, 2000);
	}

	/**
	 * Order matters here: crash reporting is set up first, then the game-start report is sent,
	 * then the common SDK is initialised with the same mainHandler.
	 */
	public void initSuccess() {
		Log.d(TAG, TAG + "initSuccess1");
		buglyReportSetting();
		Log.d(TAG, TAG + "initSuccess2");
		GameSendDataPT.SendGameStart(mainHandler);
		Log.d(TAG, TAG + "initSuccess3");
		CommonSDK_Utils.init(this, mainHandler);
	}

	public  void buglyReportSetting() {
		Context context = getApplicationContext();
		// 获取当前包名
		String packageName = context.getPackageName();
		// 获取当前进程名
		String processName = getProcessName(android.os.Process.myPid());

		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// Crash uploads happen only from the main process, whose name equals the package name; if
		// the name could not be read (null), uploading is allowed.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		// 初始化Bugly
		CrashReport.initCrashReport(context, strategy);
	}

	/**
	 * 获取进程号对应的进程名
	 *
	 * @param pid 进程号
	 * @return 进程名
	 */
	private String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			// /proc/<pid>/cmdline holds the command line with NUL separators and no newline, so
			// readLine returns all of it; trim then strips the trailing NUL bytes because they are
			// below space, e.g. "com.app\0\0" becomes "com.app".
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			// Any failure, such as a missing /proc entry, falls through to the null return; the
			// finally block closes the reader on every path.
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	// 按下返回键时调用SDK退出
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first ACTION_DOWN of a press triggers the SDK exit; auto-repeats and
			// ACTION_UP are ignored, and the event still reaches the superclass.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				CommonSDK_Utils.sdkExit();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CommonSDK_Utils.SDKonStart();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		CommonSDK_Utils.SDKonReStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the lock screen restricts input; in that case the Cocos2dx helper and GL view
		// are resumed directly, otherwise resumption is routed through onWindowFocusChanged(true).
		boolean flag = km.inKeyguardRestrictedInputMode();
		if (flag) {
			hideVirtualButton();
			Cocos2dxHelper.onResume();
			this.getGLSurfaceView().onResume();
		} else {
			onWindowFocusChanged(true);
		}
		CommonSDK_Utils.SDKonResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonSDK_Utils.SDKonPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonSDK_Utils.SDKonStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonSDK_Utils.SDKdestory();
		// The SDK teardown runs first because nothing after killProcess executes; this ends the
		// whole app process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonSDK_Utils.onActivityResult(requestCode, resultCode, data);
		// Returning from the settings screen reruns the check, since the user may or may not have
		// granted anything there.
		if (requestCode == intentCode) {
			Log.d(TAG, TAG + "授权成功回来！");
			checkPermission();
		}
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		CommonSDK_Utils.onNewIntent(newIntent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CommonSDK_Utils.onConfigurationChanged(newConfig);
	}

	/**
	 * Reads the first-launch flag from the Cocos2dx preference file, clears it, and snapshots the
	 * current grant and rationale state; both branches end in checkPermission, and the result is
	 * always true.
	 */
	public boolean permissionCheck() {

		SharedPreferences sharedPreferences = getSharedPreferences("Cocos2dxPrefsFile", 0);
		Boolean isFirstOpen = sharedPreferences.getBoolean("isfirstOpenApp", true);

		// These rationale flags are the baseline that onRequestPermissionsResult compares against
		// after a denial.
		refuse_writeState = ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		refuse_phoneState = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			phoneState = true;
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			writeState = true;
		}

		if (isFirstOpen) {
			Log.d(TAG, TAG + "permissionCheck: first dialog");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("isfirstOpenApp", false);
			// commit writes synchronously, so the flag is already stored before any permission
			// dialog appears.
			editor.commit();
			showFirstPermissionAllow();

		} else {
			Log.d(TAG, TAG + "permissionCheck: second come in");
			checkPermission();
		}

		return true;
	}

	// 第一次启动应用，显示默认弹框
	public void showFirstPermissionAllow() {
		Log.d(TAG, TAG + "first 权限提示 ");
		checkPermission();
	}

	boolean permission_one = false;
	boolean permission_two = false;

	// 拒绝权限后, 再根据是否权限提示框逻辑
	public void showPermissionDialog(String mPermission, int needPermission, boolean isAlwaysRefused) {
		// With isAlwaysRefused false it just shows the system request for mPermission under
		// needPermission. With true the system dialog would no longer appear, so the first time it
		// opens this app's details settings for a result, and any later time it finishes the
		// activity.
		Log.d(TAG, TAG + "showPermissionDialog isalwarRF:" + isAlwaysRefused);
		if (builders != null) {
			return;
		}
		// The user chose "don't ask again", so the system dialog would not appear.
		if (isAlwaysRefused) {// 是否 不再提醒
			if (isFirstRF1) {
				isFirstRF1 = false;
				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri = Uri.fromParts("package", SystemUtils.getPackageName(), null);
				intent.setData(uri);
				startActivityForResult(intent, intentCode);
			} else {
				finish();
			}
		} else {
			Log.d(TAG, TAG + "showPermissionDialog 请求权限");
			ActivityCompat.requestPermissions((Activity) context, new String[] { mPermission }, needPermission);
		}
		Log.d(TAG, TAG + "showPermissionDialog 允许");
	}

	public void showPermissionCallBackDialog() {
		// Builds a dialog that cannot be cancelled: 是 (keep refusing) finishes the activity, and 否
		// reruns checkPermission.
		Log.d(TAG, TAG + "showPermissionCallBackDialog");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("该权限为游戏必要权限，拒绝授权会导致退出游戏，是否继续拒绝?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkPermission();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	// 拒绝权限提示，应用会输入点错误信息，请去某某开启权限，是否现在去设置界面？ 前往/取消
	public void showGotoSetCallBackDialog(int requestCode) {
		// The message is picked by requestCode: 11 for phone state, 12 for storage, any other a
		// generic text. 是 reruns checkPermission, 否 finishes the activity, and the dialog cannot
		// be dismissed any other way.
		Log.d(TAG, TAG + "showPermissionCallBackDialog");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
			builder.setMessage("您已禁止询问获取手机信息授权，是否前往设置界面打开?");
		} else if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
			builder.setMessage("您已禁止询问读写手机存储授权，是否前往设置界面打开?");
		} else {
			builder.setMessage("您已禁止询问授权，是否前往设置界面打开?");
		}
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkPermission();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Cleared by the first check that finds a permission missing; it only selects which log line
	 * comes before initSuccess.
	 */
	boolean isFirstAllAllow = true;
	// 游戏启动的时候可以设置顺序，但是请求的时候只能一个一个请求

	public void checkPermission() {

		// Handles one permission per call, phone state before storage. Each branch ends in a
		// request, a dialog or a recursive call, so results re-enter this method until both
		// permissions are settled.
		Log.d(TAG, TAG + "checkPermission: come in");

		if (phoneState) {
			Log.d(TAG, TAG + "phoneState------true");
		} else {
			Log.d(TAG, TAG + "phoneState------false");
		}
		if (writeState) {
			Log.d(TAG, TAG + "writeState------true");
		} else {
			Log.d(TAG, TAG + "writeState------false");
		}

		// Passes when both permissions are truly granted or both flags were set by the result
		// handler; e.g. phone granted and storage denied still passes once writeState was set
		// after the denial.
		if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				|| (phoneState == true && writeState == true)) {
			if (!isintoObb) {
				if (isFirstAllAllow) {
					Log.d(TAG, TAG + "启动的时候权限已经全部允许了");
					initSuccess();
				} else {
					Log.d(TAG, TAG + "授权完成，重启游戏");
					initSuccess();
				}
			}

			isintoObb = true;

		} else {
			isFirstAllAllow = false;
			Log.d(TAG, TAG + " checkPermission: permission errpr");
			if (!phoneState) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
					Log.i(TAG, TAG + "user has the permission already! 1");
					phoneState = true;
					// Already granted: the flag is marked and the method recurses, which moves on
					// to storage or to the start branch.
					checkPermission();

				} else {
					Log.i(TAG, TAG + "==request the permission==4");
					// Rationale true means the user denied once without choosing not to be asked
					// again, so the system dialog can still be shown.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.READ_PHONE_STATE)) {
						Log.i(TAG, TAG + "==request the permission==4 show a explan 请开启READ_PHONE_STATE权限");
						permission_one = true;
						showPermissionDialog(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE,
								false);

					} else {
						Log.i(TAG, TAG + "==request the permission==4 request permission");

						// permission_one separates the first direct request from a later pass with
						// no rationale, which is read as a permanent refusal and routed to the
						// settings screen.
						if (!permission_one) {
							permission_one = true;
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE },
									MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
						} else {
							showPermissionDialog(Manifest.permission.READ_PHONE_STATE,
									MY_PERMISSIONS_REQUEST_READ_PHONE_STATE, true);
						}
					}
				}
			} else if (!writeState) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					Log.i(TAG, TAG + "user has the permission already!5");
					writeState = true;
					checkPermission();

				} else { // 弹框内容，提示不给权限会出现什么样的问题
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// request the permission.
						Log.i(TAG, TAG + "user do not have this permission!6 show a explan 请开启WRITE_EXTERNAL_STORAGE权限");
						permission_two = true;
						showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE,
								MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, false);
					} else {

						Log.i(TAG, TAG + "user do not have this permission!6 request permission");
						// Same pattern as phone state, tracked by permission_two.
						if (!permission_two) {
							permission_two = true;
							ActivityCompat.requestPermissions(this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
						} else {
							showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE,
									MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, true);
						}
					}
				}
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// ask1 ends true when the system would still show a rationale after the denial, and ask2
		// when it would not; both stay false only on a grant.
		Boolean ask1 = false;
		Boolean ask2 = false;
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
			// An empty grantResults, as when the request is interrupted, is handled as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d(TAG, TAG + "onRequestPermissionsResult: permission allowed 11");
				phoneState = true;
			} else { // 已拒绝，再次申请时提示提示框，不允许询问代表已经选择一直拒绝
				Log.d(TAG, TAG + "onRequestPermissionsResult: permission denied");
				ask1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
				if (refuse_phoneState == false && ask1 == true) {
					ask1 = true;
					refuse_phoneState = true;
				}
				if (refuse_phoneState == true && ask1 == true) {
					ask1 = true;
				}
				if (ask1 == false) {
					ask2 = true;
				}
				Log.d(TAG, "refuse_phoneState---------true-------");
				if (grantResults.length > 0) {
					Log.d(TAG, grantResults[0] + "");
				}
				if (refuse_phoneState) {
					Log.d(TAG, "refuse_phoneState---------true-------");
				} else {
					Log.d(TAG, "refuse_phoneState---------false-------");
				}
				if (ask1) {
					Log.d(TAG, "now_refuse_phoneState---------true-------");
				} else {
					Log.d(TAG, "now_refuse_phoneState---------false-------");
				}
			}

			// Every outcome sets phoneState, either through the grant above or through ask1/ask2,
			// so the next checkPermission moves on to storage instead of asking for phone state
			// again.
			if (ask1) {
				phoneState = true;
				checkPermission();
			} else if (ask2) {
				phoneState = true;
				checkPermission();
			} else {
				checkPermission();
			}
			break;
		case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d(TAG, TAG + "onRequestPermissionsResult: permission allowed 12");
				writeState = true;
			} else {
				ask1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (refuse_writeState == false && ask1 == true) {
					ask1 = true;
					refuse_writeState = true;
				}
				if (refuse_writeState == true && ask1 == true) {
					ask1 = true;
				}
				if (ask1 == false) {
					ask2 = true;
				}
			}
			// Storage follows the same rule; once both flags are set, checkPermission reaches
			// initSuccess.
			if (ask1) {
				writeState = true;
				checkPermission();
			} else if (ask2) {
				writeState = true;
				checkPermission();
			} else {
				checkPermission();
			}

			break;
		default:
			break;
		}

		// Every result, including request codes other than 11 and 12, is also passed on to the
		// SDK.
		SuperHelper.geApi().activity_RequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// --------------------LifeCycleCallbacks----------------------------
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Instance state goes to the SDK after the framework has saved its own.
		SuperHelper.geApi().activity_save_instance_state(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SuperHelper.geApi().activity_restore_instance_state(savedInstanceState);
	}
}
