/*
 * Static helpers that answer device queries as plain strings: an ID and a system version delegated
 * to SystemUtils, SIM state and phone type from TelephonyManager, total memory from /proc/meminfo,
 * and the cache directory path. They can also write text to the clipboard. SimState, PhoneType,
 * getWritablePath and setStringToPasteBoard take their context from WuLongYuan.getContext(), so it
 * must return a live context before they run. getTotalMemory reads the file directly and needs no
 * context.
 */
package com.fendedex.qipa01wly;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MobileUtils {

    public static String getOpenUDID()
    {
        return SystemUtils.getAndroidID();
    }

    /**
     * Maps getSimState() to a short label. A state not listed here, such as SIM_STATE_NOT_READY,
     * falls through to "default".
     */
    public static String SimState()
    {
        TelephonyManager telMgr = (TelephonyManager) WuLongYuan.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        switch (simState)
        {
            case TelephonyManager.SIM_STATE_ABSENT:
                return "noSIM";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return "lock_by_NETWORK";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return "lock_by_PIN";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return "lock_by_PUK";
            case TelephonyManager.SIM_STATE_READY:
                return "ready";
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return "unknown";

        }

        return "default";
    }

    /**
     * Any phone type outside the four listed constants returns "default".
     */
    public static String PhoneType()
    {
        TelephonyManager telMgr = (TelephonyManager) WuLongYuan.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = telMgr.getPhoneType();
        switch (phoneType)
        {
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_NONE:
                return "NONE";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
        }

        return "default";
    }

    /**
     * Reads only the first line of /proc/meminfo, such as "MemTotal:  3848400 kB". Splitting on
     * runs of whitespace gives ["MemTotal:", "3848400", "kB"], so fields[1] is the total in kB and
     * the method returns "3848400". An IOException leaves the value at 0 and returns "0".
     */
    public static String getTotalMemory() {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String memTotalLine;
        String[] fields;
        long initial_memory = 0;

        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            memTotalLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

            fields = memTotalLine.split("\\s+");
            for (String num : fields) {
                Log.i(memTotalLine, num + "\t");
            }

            initial_memory = Integer.parseInt(fields[1]);
            reader.close();

        } catch (IOException e) {
        }
        return initial_memory+"";
    }

    /**
     * Returns the path of the context's cache directory. The value from
     * Cocos2dxHelper.getDeviceModel() is discarded.
     */
    public static final String getWritablePath() {

        Context context = WuLongYuan.getContext();
        Cocos2dxHelper.getDeviceModel();
        return context.getCacheDir().getPath();
    }

    public static void setStringToPasteBoard(String pstr)
    {
        Log.d("setStringToPasteBoard", "= "+pstr);
        Context context = WuLongYuan.getContext();
        // A Looper is prepared only where the thread has none, such as the engine's thread on its
        // first call.
        if (Looper.myLooper() == null) {
            // Looper.prepare throws a RuntimeException when the thread already has a Looper, which
            // is why the call sits behind the check.
            Looper.prepare();
        }
        // setText replaces the whole clipboard content with pstr as plain text.
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setText(pstr);
    }

    public static String getSystemVersion() {

        return SystemUtils.getSystemVersion();
    }

}
