/*
 * Application subclass that keeps a static reference to itself for getApplication, calls the
 * SuperHelper API during startup and initialises TalkingData.
 */
package com.fendedex.qipa01wly;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.supersdk.application.SuperApplication;
import com.supersdk.presenter.SuperHelper;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.List;

public class myApplication extends SuperApplication {
    public static final String TAG = "com.fendedex.qipa01wly";

    private static myApplication myApp;
    private static WuLongYuan sMainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;

        // The returned API object is discarded; only the call itself matters here.
        SuperHelper.geApi();

        // TalkingData请使用游戏的 AppID 和 渠道，若无渠道，可填入渠道名称； 游戏合作商（SDK平台）通用；
        TalkingDataSDK.init(this, "YOUR_TALKINGDATA_APP_ID", "qipa01WLY", "qipa01WLY");
    }

    /**
     * Returns null until onCreate has run.
     */
    public static myApplication getApplication() {
        return myApp;
    }

    // 当前进程是否为主进程
    private boolean shouldInit() {
        // Returns true only when a running-process entry has this pid and a name equal to the
        // package name, meaning this is the main process; if no entry matches, it returns false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }
}
