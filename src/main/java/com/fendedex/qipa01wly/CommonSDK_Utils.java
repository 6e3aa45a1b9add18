/*
 * Connects the Lua game layer to the SuperHelper account, role-report and payment API, the
 * GMHelper store screens and TalkingDataSDK analytics, through static methods and shared static
 * fields. Entry points called by the game, such as Login, ChangeUser, UserInformationAllData and
 * RechargeAllData, only post a Message with a HANDLER_ code and payload to mainHandler, so the
 * work runs on that handler's thread. The SDK work itself sits in the methods with a 2 suffix.
 * Results go back to the game as Lua source strings passed to AndroidUtils.excuteLuaCode. init
 * must run before anything that touches ACTIVITY or mainHandler, and role data cached by
 * UserInformationAllData2 is later read by RechargeAllData2 to fill the payment order.
 */
package com.fendedex.qipa01wly;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qipa.gmsupersdk.base.GMHelper;
import com.qipa.gmsupersdk.base.IGmTopupListen;
import com.qipa.gmsupersdk.constant.FunctionType;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSDK_Utils {
    private static String TAG = "cocos2d-x yyz----";

    /**
     * Nothing in this class assigns this field after it is declared, so getAntiAddiction returns 0
     * unless code outside this class writes this public field.
     */
    public static int antiddictionStatus = 0;
    /**
     * Request code passed to requestPermissions; the grant result is delivered later to the
     * activity's permission callback under this same code.
     */
    private static int REQUEST_RECORD_CODE = 1003;

    /**
     * Set only by init and null before it, so getRecordStatus, requestRecord, sdkExit and the
     * store openers that pass ACTIVITY all depend on init having run.
     */
    public static Activity ACTIVITY;
    //页面主线程
    public static NewGameHandler mainHandler;
    //初始化成功
    public static boolean isInited = false;
    //登录成功等待进入游戏
    public static boolean isLogin = false;
    /**
     * Set to true when a login, payment, exit or logout starts, and cleared by a successful login,
     * by a role report in UserInformationAllData2, or by CancelLoading.
     */
    public static boolean needResume = false;
    //提交角色信息的状态
    public static boolean submited = false;
    //防止重复触发登录
    public static boolean canClick = true;
    //当前是否创建了角色
    public static boolean isNewRole = false;

    //TalkingDataGA profile
    static TalkingDataProfile mProfile = TalkingDataProfile.createProfile();
    /**
     * Holds the account_id from tracking events 1 and 2 in trackingIOUpdate, and is used as the
     * account for TalkingDataSDK.onCreateCard and onPay. It stays empty until one of those events
     * arrives.
     */
    public static String tdID = "";

    //缓存角色信息
    public static boolean isHave = false;
    /**
     * Every call to UserInformationAllData2 overwrites these cached role fields, whether or not it
     * reports. RechargeAllData2 copies them into each payment order, so a payment carries the role
     * from the latest report.
     */
    public static String roleIds = "";
    public static String roleNames = "";
    public static String roleLvs = "";
    public static String serverIds = "";
    public static String serverNames = "";
    public static String vips = "";
    public static String golds = "";
    public static String ext1s = "";//建角时间
    public static String ext2s = "";//战力值
    public static String ext3s = "";//工会名
    /**
     * beforeRoleLV is the baseline for level-up detection. Example: entering at level 10 sets it
     * to 10, a report at 12 is greater and sends levelup and moves it to 12, and a second report
     * at 12 sends nothing.
     */
    public static int beforeRoleLV = 0;
    public static int currentRoleLV = 0;


    public static String orderid = "";
    /**
     * Stays null until loginOutStatusRest sets it to an empty string; inside this class it is only
     * ever logged.
     */
    public static String accountno;
    public static float currencyAmount = 0;

    /**
     * Stores the activity and handler first, so that the logout callback and all later posting
     * methods can use them, then registers the logout listener and marks initialization done.
     */
    public static void init(Activity ac, NewGameHandler handler) {
        Log.d(TAG, TAG + "init 初始化平台");
        mainHandler = handler;
        ACTIVITY = ac;
        // With this listener registered, a logout that succeeds on the SDK side runs the same
        // Logout() used by ChangeUser2, which notifies Lua and clears the login flags. Both
        // failure callbacks only log.
        SuperHelper.geApi().register_logoutListen(new LogoutListen() {
            @Override
            public void logout_success(String data) {
                Log.d(TAG, "qipa sdk 监听到注销成功回调\n" + data);
                Logout();
            }

            @Override
            public void logout_defeat(String data) {
                Log.d(TAG, "qipa sdk logout_defeat 注销失败\n" + data);
            }

            @Override
            public void defeat(String data) {
                Log.d(TAG, "qipa sdk 注销失败,此处\n" + data);
            }


        });
        // isInited becomes true only after the listener is registered, so getIsinit reports true
        // only once init has finished.
        initCPInfo();
    }


    public static void initCPInfo() {
        //做相关初始化
        Log.d(TAG, TAG + "initCPInfo");
        isInited = true;
    }

    //判断CP是否已完成初始化
    public static boolean getIsinit() {
        Log.d(TAG, TAG + "isInited = " + isInited);
        return isInited;
    }

    //是否防成年
    public static int getAntiAddiction() {
        Log.d(TAG, TAG + "getAntiAddiction");
        return antiddictionStatus;
    }

    //判断是否开启录音权限
    public static boolean getRecordStatus() {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        if (ContextCompat.checkSelfPermission(ACTIVITY, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG,"getRecordStatus = false");
            return false;
        } else {
            Log.d(TAG,"getRecordStatus = true");
            return true;
        }
    }
    //请求录音权限
    public static void requestRecord() {
        Log.d(TAG, "录音权限请求");
        // Asks only when the permission is missing. The request is asynchronous, so this method
        // returns before the user answers and reports no outcome itself.
        if (!getRecordStatus()) {
            Log.d(TAG, "录音权限未通过" );
            ActivityCompat.requestPermissions(ACTIVITY, new String[]{
                    Manifest.permission.RECORD_AUDIO},REQUEST_RECORD_CODE);
        }else{
            Log.d(TAG, "录音权限已通过" );
        }
    }

    //通过主线程发起登录
    public static void Login() {
        Log.d(TAG, TAG + "Login1");
        // Needs init to have set mainHandler; the handler receives HANDLER_LOGIN with no payload.
        Message msg = new Message();
        msg.what = NewGameHandler.HANDLER_LOGIN;
        mainHandler.sendMessage(msg);
    }

    public static void Login2() {
        // These two flags are cleared before the isLogin guard, so even a repeated call resets
        // them. After that, the next role report counts as enterserver unless CreateRole is called
        // first.
        isNewRole = false;
        submited = false;
        Log.d(TAG, TAG + "Login2 ");
        // isLogin is true from a successful login until the next UserInformationAllData2 or
        // Logout, and during that window repeated calls return here without contacting the SDK.
        if (isLogin) {
            Log.d(TAG, TAG + "Login repeat TAT");
            return;
        }
        needResume = true;
        // canClick blocks a second SDK login while one is pending. Only login_success sets it back
        // here; both failure callbacks leave it false, and BtnChannelLogin is the path that sets
        // it to true again.
        if (canClick) {
            canClick = false;
            SuperHelper.geApi().login((new LoginListen() {
                @Override
                public void login_success(String data) {
                    Log.e(TAG, "qipa sdk  login_success 登录成功");
                    try {
                        // Needs super_user_id, token, auth and birthday in the callback JSON. If
                        // any one is missing, the JSONException is caught before the flags change,
                        // so isLogin stays false and canClick stays false.
                        JSONObject jsonObject = new JSONObject(data);
                        String uid = jsonObject.getString("super_user_id");
                        String token = jsonObject.getString("token");
                        int auth = jsonObject.getInt("auth");
                        String birthday = jsonObject.getString("birthday");
                        // auth and birthday are only logged; none of the later steps use them.
                        Log.e(TAG, uid + "===" + "birthday:" + birthday + "===" + "auth:" + auth);
                        Log.d(TAG, "super_user_id = " + uid + "   channel = ");
                        isLogin = true;
                        needResume = false;
                        canClick = true;
                        // The game receives empty first and fourth arguments, with the SDK user id
                        // in the third position.
                        LoginCB("", token, uid, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void defeat(String data) {
                    Log.e(TAG, "qipa sdk  defeat 登录失败\n" + data);
                }

                @Override
                public void login_defeat(String data) {
                    Log.e(TAG, "qipa sdk  login_defeat 登录失败\n" + data);
                }


            }));
        }

    }


    public static void LoginCB(String us, String token, String alterChannelUid, String ext) {
        Log.d(TAG, TAG + "loginCB");
        // Builds one Lua statement that loads the SDK module and calls uc:LoginCB with five quoted
        // strings, the fifth being Build.VERSION.RELEASE. Example: LoginCB("", "t1", "42", "")
        // yields uc:LoginCB("","t1","42","","<release>").
        String data = String.format("local uc=require'accbyhttp.sdk.qipa01WLY_android_cn';uc:LoginCB(\"%s\",\"%s\",\"%s\",\"%s\",\"%s\");",
                us, token, alterChannelUid, ext, Build.VERSION.RELEASE);
        AndroidUtils.excuteLuaCode(data);
    }

    public static void BtnChannelLogin() {
        Log.d(TAG, TAG + "BtnChannelLogin");
        // Resetting canClick here is what lets a retry get past the pending-login check in Login2
        // after an earlier attempt failed.
        canClick = true;
        Login();
    }

    public static void loginAccountSuc(String uid) {
        Log.d(TAG, TAG + "loginAccountSuc uid：" + uid + " acconno" + accountno);
    }


    //QC主动调用此方法， 用于游戏内切换帐号（点击切换帐号）
    public static void ChangeUser() {
        Log.d(TAG, TAG + "ChangeUser");
        // Posts HANDLER_CHANGEUSER with no payload; like Login, it needs init to have set
        // mainHandler.
        Message msg = new Message();
        msg.what = NewGameHandler.HANDLER_CHANGEUSER;
        mainHandler.sendMessage(msg);
    }

    public static void ChangeUser2() {
        Log.d(TAG, TAG + "ChangeUser2 ");
        // Clearing submited makes the next role report after re-login go out as enterserver.
        submited = false;
        //此处只调用logout，不调用login
        SuperHelper.geApi().logout();
        // Calls Logout directly right after asking the SDK to log out, so Lua is told at once
        // instead of waiting for the logout_success callback.
        Logout();
    }

    public static void Logout() {
        // The format string has no placeholders, so String.format returns it unchanged; the Lua
        // code pushes a response table with type 999911 through uiqueue.
        String data = String.format("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=999911});");
        AndroidUtils.excuteLuaCode(data);
        // Clearing isLogin lets the next Login2 pass its repeat guard.
        isNewRole = false;
        needResume = true;
        isLogin = false;
        Log.d(TAG, TAG + " Logout");
    }

    public static void loginOutStatusRest() {
        // Resets the account and login flags without sending anything to Lua and without touching
        // isNewRole, unlike Logout.
        Log.d(TAG, TAG + "loginOutStatusRest");
        accountno = "";
        isLogin = false;
        submited = false;
        needResume = true;
    }

    public static void CreateRole(String roleID) {
        // The roleID argument is not used. Only the flag is set, and it makes the next
        // UserInformationAllData2 report createrole.
        Log.d(TAG, TAG + "CreateRole");
        isNewRole = true;
    }


    //CP主动调用此方法， 将玩家的等级/昵称/当前所在服信息传给SDK
    public static void UserInformationAllData(String roleId, String roleName, String roleLevel, int serverId, String serverName, String vip, String gold, String ext1, String ext2, String ext3) {
        Log.d(TAG, TAG + "UserInformationAllData");
        // Wraps all ten arguments in a UserInfoMessage so the report runs on mainHandler's thread.
        Message msg = new Message();
        msg.what = NewGameHandler.HANDLER_USERINFO;
        msg.obj = new NewGameHandler.UserInfoMessage(roleId, roleName, roleLevel, serverId, serverName, vip, gold, ext1, ext2, ext3);
        mainHandler.sendMessage(msg);
    }

    //qipa sdk 数据上传 角色信息
    public static void UserInformationAllData2(String roleId, String roleName, String roleLevel, int serverId, String serverName, String vip, String gold, String ext1, String ext2, String ext3) {
        Log.d(TAG, TAG + "UserInformationAllData2");

        roleNames = roleName;
        roleIds = roleId;
        roleLvs = roleLevel;
        serverNames = serverName;
        serverIds = "" + serverId;
        vips = vip;
        golds = gold;
        // ext1 is kept as the role's creation time, ext2 is sent as the power value and ext3 as
        // the guild name.
        ext1s = ext1;
        ext2s = ext2;
        ext3s = ext3;
        // The cached string fields are already overwritten when this parse runs, so a non-numeric
        // roleLevel throws NumberFormatException after the cache has changed and before any report
        // is made.
        currentRoleLV = Integer.parseInt(roleLevel);
        String type = "";
        boolean needReport = false;


        // The placeholders are stored back into the cache, so later payment orders also carry them
        // instead of empty strings.
        if (roleNames.equals("")) {
            roleNames = "空";
        }
        if (ext3s.equals("")) {
            ext3s = "暂无";
        }
        GameInfor gameInfor = new GameInfor();
        long sysTime = System.currentTimeMillis() / 1000;
        //新建角色
        if (isNewRole) {
            Log.d(TAG, "上报---------创建角色信息 首次上报--------");
            isNewRole = false;
            type = "createrole";
            needReport = true;
            //除了创建角色之外的 首次进入游戏
        } else if (!submited) {
            Log.d(TAG, "上报---------除了创建角色之外的 首次进入游戏---------");
            submited = true;
            needReport = true;
            beforeRoleLV = currentRoleLV;
            type = "enterserver";
            //角色等级升级了
        } else if (currentRoleLV > beforeRoleLV) {
            Log.d(TAG, "上报---------角色等级升级了------");
            beforeRoleLV = currentRoleLV;
            type = "levelup";
            needReport = true;
        }
        if (needReport) {

            Log.d(TAG, "上报---------类型: " + type);
            Log.d(TAG, "上报---------角色名字: " + roleNames);
            Log.d(TAG, "上报---------角色id: " + roleIds);
            Log.d(TAG, "上报---------角色等级数字: " + roleLvs);
            Log.d(TAG, "上报---------区服名字: " + serverNames);
            Log.d(TAG, "上报---------区服id: " + serverIds);
            Log.d(TAG, "上报---------角色VIP: " + vips);
            Log.d(TAG, "上报---------角色余额: " + golds);
            Log.d(TAG, "上报---------建角时间: " + ext1s);
            Log.d(TAG, "上报---------战力值: " + ext2s);
            Log.d(TAG, "上报---------角色工会: " + ext3s);

            //数据采集的数据参数封装到GameInfor实体类，并调用setData上报数据
            gameInfor.setRole_type(type);//角色类型
            // serverIds is the int serverId turned into a string, for example 3 becomes "3".
            gameInfor.setService_name(serverNames);
            gameInfor.setService_id(serverIds);
            gameInfor.setRole_id(roleIds);
            gameInfor.setRole_name(roleNames);//角色名
            gameInfor.setRole_level(roleLvs);//角色等级
            gameInfor.setDescribe("暂无");//传入游戏内数据的备注信息
            gameInfor.setPower_value(ext2s);//战斗力
            gameInfor.setMoney(golds);//游戏币余额
            gameInfor.setExperience("1");//经验值
            gameInfor.setVip(vips);
            gameInfor.setPartyName(ext3s);//工会名
            // role_time is the current time in milliseconds, not the creation time held in ext1s,
            // which is only logged.
            gameInfor.setRole_time(System.currentTimeMillis() + "");//当前时间戳

            //游戏内数据上报
            SuperHelper.geApi().setData(gameInfor, new GameInforListen() {
                //sdk返回角色上报成功回调
                @Override
                public void game_info_success(String data) {
                    // The three callbacks only log, so a failed report is neither retried nor
                    // passed on to the game.
                    Log.d(TAG, "qipa sdk 角色上报成功 " + data);
                }

                //sdk返回角色上报失败回调
                @Override
                public void game_info_defeat(String data) {
                    Log.d(TAG, "qipa sdk 角色上报失败 " + data);
                }

                @Override
                public void defeat(String data) {
                    Log.d(TAG, "qipa sdk 角色上报失败 " + data);
                }
            });
        }

        // isLogin is cleared on every call, whether or not a report was made, and this reopens
        // Login2 for the next login.
        isLogin = false;
        if (needResume) needResume = false;
    }


    //CP主动调用此方法， 调用SDK支付接口
    public static void RechargeAllData(String orderId, float payAmount, String goodsName, String goodsDesc, String getGold, String goodsId, String order_fun, String order_cb, String version, String type, String userdata, String appName) {
        Log.d(TAG, TAG + "RechargeAllData Pay orderid:" + orderId + " payamount:" + payAmount + " goodsName:" + goodsName + " goodsDesc" + goodsDesc + " parma1:" + order_fun);
        Message msg = new Message();
        msg.what = NewGameHandler.HANDLER_PAY;
        // Wraps all twelve arguments in a PayMessage so the payment runs on mainHandler's thread.
        msg.obj = new NewGameHandler.PayMessage(orderId, payAmount, goodsName, goodsDesc, getGold, goodsId, order_fun, order_cb, version, type, userdata, appName);
        mainHandler.sendMessage(msg);
    }


    //qipa sdk 调取支付
    public static void RechargeAllData2(String orderId, float payAmount, String goodsName, String goodsDesc, String getGold, String goodsId, String order_fun, String order_cb, String version, String type, String userdata, String appName) {
        Log.d(TAG, TAG + "RechargeAllData2 Pay orderid:" + orderId + " payamount:" + payAmount + " goodsName:" + goodsName + " goodsDesc" + goodsDesc + " getgold:" + getGold + " goodid:" + goodsId + " parma1:" + order_fun);
        int money = Integer.parseInt(getGold);
        // roleLvs starts as "", so paying before any role report throws NumberFormatException
        // here. getGold must also be a decimal integer.
        int level = Integer.parseInt(roleLvs);

        // The order is recorded with TalkingDataSDK before the SDK payment screen opens, using
        // tdID, which is empty if no tracking event 1 or 2 has arrived yet.
        needResume = true;
        TalkingDataSDK.onCreateCard(tdID, "奇葩SDK", orderId);
        //实例化SuperPay类，并赋值
        SupersdkPay pay = new SupersdkPay();
        // Every order is sent with a quantity of 1 and an empty remark.
        pay.setCount(1);//购买数量
        pay.setGame_order_sn(orderId);//游戏订单号
        pay.setGood_id(goodsId);//	道具id
        pay.setGood_name(goodsName);//	道具商品名
        // The cast drops the fraction, so a payAmount of 6.5 is sent as 6.
        pay.setMoney((int) payAmount);//	金额(元)
        pay.setPay_time(System.currentTimeMillis() + "");//	支付时间(时间戳)
        pay.setRemark("");//备注
        // These role fields come from the cache filled by the most recent UserInformationAllData2
        // call.
        pay.setRole_id(roleIds);
        pay.setRole_name(roleNames);
        pay.setRole_level(roleLvs);
        pay.setService_id(serverIds);
        pay.setService_name(serverNames);
        //调用SDK支付接口
        SuperHelper.geApi().pay(pay, new PayListen() {
            // Each pay callback only logs, so this path reports no payment result back to Lua.
            @Override
            public void pay_success(String data) {
                Log.d(TAG, "qipa sdk 支付上报成功" + data);
            }

            @Override
            public void pay_defeat(String data) {
                Log.d(TAG, "qipa sdk 支付上报失败" + data);
            }

            @Override
            public void defeat(String data) {
                Log.d(TAG, "qipa sdk 支付上报失败" + data);
            }
        });

    }

    //CP主动调用此方法， 在SDK进行支付时， 通知CP取消了支付
    public static void CancelLoading() {
        Log.d(TAG, TAG + "CancelLoading");
        // Clears needResume and tells Lua the payment was cancelled through a uiqueue response
        // with type 116 and cancel set to true.
        needResume = false;
        String data = String.format("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=116,cancel = true});");
        AndroidUtils.excuteLuaCode(data);
    }

    //弹出SDK的退出界面，确认后结束进程
    public static void sdkExit() {
        needResume = true;
        // The SDK shows its own exit dialog. Confirming finishes the activity and then ends the
        // process with System.exit(0); cancelling only prints to stdout.
        SuperHelper.geApi().EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                System.out.println("我是游戏退出方法");        //点击确定后干的事
                ACTIVITY.finish();
                System.exit(0);
            }

            @Override
            public void cancel() {
                System.out.println("我是游戏取消方法");
            }
        });
    }


    /**
     * Lets the SDK see activity results; it only takes effect if the activity's own
     * onActivityResult calls it, and being protected it can be called only from this package.
     */
    protected static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuperHelper.geApi().activity_Result(requestCode, resultCode, data);
    }


    /**
     * Forwards the new intent to the SDK; it has to be called from the activity's onNewIntent.
     */
    protected static void onNewIntent(Intent intent) {
        SuperHelper.geApi().activity_newIntent(intent);
    }

    /**
     * Forwards configuration changes, such as rotation, to the SDK from the activity's own
     * callback.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        SuperHelper.geApi().activity_configurationChanged(newConfig);
    }

    /**
     * Each SDK lifecycle method below forwards one activity lifecycle event and has to be called
     * from the activity method of the same name.
     */
    public static void SDKonStart() {
        Log.d(TAG, TAG + "SDKonStart");
        SuperHelper.geApi().activity_start();
    }

    public static void SDKonReStart() {
        Log.d(TAG, TAG + "SDKonReStart");
        SuperHelper.geApi().activity_restart();
    }

    public static void SDKdestory() {
        Log.d(TAG, TAG + "SDKdestory");
        SuperHelper.geApi().activity_destroy();
    }

    public static void SDKonResume() {
        Log.d(TAG, TAG + "SDKonResume");
        SuperHelper.geApi().activity_resume();
    }

    public static void SDKonPause() {
        Log.d(TAG, TAG + "SDKonPause");
        SuperHelper.geApi().activity_pause();
    }

    public static void SDKonStop() {
        Log.d(TAG, TAG + "SDKonStop");
        SuperHelper.geApi().activity_stop();
    }


    /**
     * talkingData
     */
    public static void tdUpdate(String talkDataType, String eventID, String dataStr) {
        Log.d(TAG, "java tdUpdate !! talkDataType=" + talkDataType + "   eventID=" + eventID + "  dataStr=" + dataStr);

    }

    /**
     * fendedex taDataTracking !!
     */
    public static void taUpdateEvent(String fendedex_sendType, String fendedex_sendEvent, String fendedex_sendData, String fendedex_taConfig) {
        Log.d(TAG, "java taUpdateEvent start "
                + "eventType = " + fendedex_sendType + "， "
                + "eventName = " + fendedex_sendEvent + "， "
                + "eventDataStr = " + fendedex_sendData + "， "
                + "extData = " + fendedex_taConfig);
    }

    public static void CollectionToFendedex(String fendedex_sendEvent, String fendedex_sendData) {

    }


    public static void fendedexUpdateEvent(String fendedex_sendType, String fendedex_sendEvent, String fendedex_sendData, String fendedex_taConfig) {
        Log.d(TAG, "java fendedexUpdateEvent DataCollector start "
                + "eventType = " + fendedex_sendType + "， "
                + "eventName = " + fendedex_sendEvent + "， "
                + "eventDataStr = " + fendedex_sendData + "， "
                + "extData = " + fendedex_taConfig);
    }

    public static void LoginToken(String token) {


    }

    //解析 key,@_-value,@_-type 以 |@_- 分隔的事件数据
    public static JSONObject getTAEventJSONObj(String fendedex_sendData) {
        JSONObject returndata = new JSONObject();
        String[] tempeventdatamessages = fendedex_sendData.split("\\|@_-");
        for (int i = 0; i < tempeventdatamessages.length; i++) {
            String[] tempeventdatamessage = tempeventdatamessages[i].split(",@_-");
            // An entry needs at least key, value and type; entries with fewer parts are skipped
            // and any parts after the third are ignored.
            if (tempeventdatamessage.length <= 2) continue;
            try {
                int valuetype = -1;
                // Type names are case-sensitive: "Boolean", "Date", "JSONArray" and "JSONArrayKV"
                // are capitalized while the others are lowercase. An unknown name leaves valuetype
                // at -1, so that entry is dropped.
                switch (tempeventdatamessage[2]) {
                    case "string":
                        valuetype = 0;
                        break;
                    case "int":
                        valuetype = 1;
                        break;
                    case "float":
                        valuetype = 2;
                        break;
                    case "double":
                        valuetype = 3;
                        break;
                    case "long":
                        valuetype = 4;
                        break;
                    case "Boolean":
                        valuetype = 5;
                        break;
                    case "Date":
                        valuetype = 6;
                        break;
                    case "JSONArray":
                        valuetype = 7;
                        break;
                    case "JSONArrayKV":
                        valuetype = 8;
                        break;
                    default:
                        break;
                }
                switch (valuetype) {
                    case 0:
                        returndata.put(tempeventdatamessage[0], tempeventdatamessage[1]);
                        break;
                    case 1:
                        // Numeric parse failures throw NumberFormatException, which neither catch
                        // clause handles, so a bad number aborts the whole call instead of
                        // skipping one entry.
                        returndata.put(tempeventdatamessage[0], Integer.parseInt(tempeventdatamessage[1]));
                        break;
                    case 2:
                        returndata.put(tempeventdatamessage[0], Float.parseFloat(tempeventdatamessage[1]));
                        break;
                    case 3:
                        returndata.put(tempeventdatamessage[0], Double.parseDouble(tempeventdatamessage[1]));
                        break;
                    case 4:
                        returndata.put(tempeventdatamessage[0], Long.parseLong(tempeventdatamessage[1]));
                        break;
                    case 5:
                        // parseBoolean gives true only for "true" in any letter case; any other
                        // text becomes false.
                        returndata.put(tempeventdatamessage[0], Boolean.parseBoolean(tempeventdatamessage[1]));
                        break;
                    case 6:
                        // Dates must match yyyy-MM-dd HH:mm:ss, for example 2020-01-02 03:04:05.
                        // Text that cannot be parsed raises ParseException, which is caught below,
                        // so that entry is left out.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sdf.parse(tempeventdatamessage[1]);
                        returndata.put(tempeventdatamessage[0], date);
                        break;
                    case 7:
                        // The value becomes an array of strings, so "a;@_-b" becomes ["a","b"].
                        String[] values = tempeventdatamessage[1].split(";@_-");
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < values.length; j++) {
                            jsonArray.put(values[j]);
                        }
                        returndata.put(tempeventdatamessage[0], jsonArray);
                        break;
                    case 8:
                        // Pairs split on ;@_- and then on *@_-, so "k1*@_-v1;@_-k2*@_-v2" becomes
                        // [{"k1":"v1","k2":"v2"}], one object in a one-element array. A pair
                        // without *@_- makes the [1] index throw ArrayIndexOutOfBoundsException,
                        // which is not caught.
                        String[] keyValues = tempeventdatamessage[1].split(";@_-");
                        JSONObject keyValueObject = new JSONObject();
                        for (int j = 0; j < keyValues.length; j++) {
                            String[] tempkeyvalue = keyValues[j].split("\\*@_-");
                            keyValueObject.put(tempkeyvalue[0], tempkeyvalue[1]);
                        }
                        JSONArray jsonArray1 = new JSONArray();
                        jsonArray1.put(keyValueObject);
                        returndata.put(tempeventdatamessage[0], jsonArray1);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "  returndata：  " + returndata);
        return returndata;
    }

    //qipa sdk
    public static void trackingIOUpdate(String fendedex_sendType, String fendedex_sendData) {
        Log.d(TAG, "java trackingIOUpdate  sendType=" + fendedex_sendType + "  dataStr=" + fendedex_sendData);
        // The data string is decoded first, so any NumberFormatException from getTAEventJSONObj is
        // thrown here before the type is parsed.
        JSONObject obj = getTAEventJSONObj(fendedex_sendData);
        try {
            int talkDataTypeInt = Integer.parseInt(fendedex_sendType);
            // fendedex_sendType must be a decimal integer. Otherwise NumberFormatException escapes,
            // since only JSONException is caught. A missing key skips the SDK call for that event.
            switch (talkDataTypeInt) {
                case 1:
                    // Events 1 and 2 both store account_id into tdID before calling
                    // TalkingDataSDK, so later onCreateCard and onPay calls use that account.
                    tdID = obj.getString("account_id");
                    TalkingDataSDK.onRegister(tdID, mProfile, "");
                    break;
                case 2:
                    tdID = obj.getString("account_id");
                    TalkingDataSDK.onLogin(tdID, mProfile);
                    break;
                case 3:
                    Float.parseFloat(obj.getString("order_amount"));
                    break;
                case 4:
                    Float.parseFloat(obj.getString("order_amount"));
                    break;
                // These type codes are accepted silently, while any code without a case reaches
                // default and is logged.
                case 0:
                case 5:
                case 6:
                case 7:
                case 101:
                case 10171201:
                    break;
                case 102: { // order_id  order_amount  order_gold order_goodID
                    // order_amount and order_gold must be whole-number strings; "6.0" throws
                    // NumberFormatException, which is not caught. The payment is sent with
                    // currency CNY and a quantity of 1.
                    int order_amount = Integer.parseInt(obj.getString("order_amount"));
                    int order_gold = Integer.parseInt(obj.getString("order_gold"));
                    String order_goodID = obj.getString("order_goodID");
                    TalkingDataSDK.onPay(tdID, obj.getString("order_id"), order_amount, "CNY", "旭扬SDK", order_goodID, 1);
                    break;
                }

                case 8: { //app_duration
                    Long app_duration = Long.valueOf(obj.getString("app_duration"));
                    break;

                }
                case 9: { //page_duration
                    Long page_duration = Long.valueOf(obj.getString("page_duration"));
                    break;

                }
                default:
                    Log.d(TAG, "未找到对应 talkDataType :" + fendedex_sendType);
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //qipa sdk 自定义函数
    //qipa 选服
    public static void chooseServer(String serviceName, String serviceId) {
        // Only the server name and id are set on the GameInfor for this check.
        GameInfor gameInfor = new GameInfor();
        gameInfor.setService_name(serviceName);
        gameInfor.setService_id(serviceId);
        SuperHelper.geApi().canEnter(gameInfor, new CanEnterListen() {
            @Override
            public void canEnterListen(boolean data) {
                // The SDK's boolean is turned into the text "true" or "false" and passed as the
                // single quoted argument of uc:chooseServerCallBack.
                String enterStatus = "false";
                if (data) {
                    enterStatus = "true";
                }
                Log.d(TAG, TAG + "qipa sdk selectServer: " + enterStatus);
                String luaCode = String.format("local uc=require'accbyhttp.sdk.qipa01WLY_android_cn';uc:chooseServerCallBack(\"%s\");", enterStatus);
                AndroidUtils.excuteLuaCode(luaCode);
            }
        });
    }

    //qipa 打开gm商城
    public static void open_qipa_shop() {
        Log.d(TAG, TAG + "qipa sdk 打开gm商城");
        // Uses the openGMStore overload that takes only a listener; a top-up click inside the
        // store calls uc:openRecharge in Lua.
        GMHelper.geApi().openGMStore(new IGmTopupListen() {
            @Override
            public void onTopupClick() {
                Log.d(TAG, TAG + "qipa sdk 跳转充值");
                String toRecharge = "local uc=require'accbyhttp.sdk.qipa01WLY_android_cn';uc:openRecharge();";
                AndroidUtils.excuteLuaCode(toRecharge);
            }
        });
    }


    //	打开客服中心
    public static void open_GMStore() {
        Log.d(TAG, TAG + "qipa sdk 打开客服中心");
        // The FunctionType passed here, together with ACTIVITY, picks which GMHelper screen opens,
        // so init must have run. A top-up click runs the same uc:openRecharge Lua call as
        // open_qipa_shop.
        GMHelper.geApi().openGMStore(FunctionType.GMStore, ACTIVITY, new IGmTopupListen() {
            @Override
            public void onTopupClick() {
                String toRecharge = "local uc=require'accbyhttp.sdk.qipa01WLY_android_cn';uc:openRecharge();";
                AndroidUtils.excuteLuaCode(toRecharge);
            }
        });
    }


    //	打开资源阁
    public static void open_ResourcesStore() {
        Log.d(TAG, TAG + "qipa sdk 打开资源阁");
        // Same as open_GMStore except that FunctionType.ResourcesStore selects the screen.
        GMHelper.geApi().openGMStore(FunctionType.ResourcesStore, ACTIVITY, new IGmTopupListen() {
            @Override
            public void onTopupClick() {
                String toRecharge = "local uc=require'accbyhttp.sdk.qipa01WLY_android_cn';uc:openRecharge();";
                AndroidUtils.excuteLuaCode(toRecharge);
            }
        });
    }


    //	打开超级折扣
    public static void open_SuperDiscount() {
        Log.d(TAG, TAG + "qipa sdk 打开超级折扣");
        // Same as open_GMStore except that FunctionType.SuperDiscount selects the screen.
        GMHelper.geApi().openGMStore(FunctionType.SuperDiscount, ACTIVITY, new IGmTopupListen() {
            @Override
            public void onTopupClick() {
                String toRecharge = "local uc=require'accbyhttp.sdk.qipa01WLY_android_cn';uc:openRecharge();";
                AndroidUtils.excuteLuaCode(toRecharge);
            }
        });
    }


}
