/*
 * Runs SDK and game-report calls on the thread whose Looper this Handler is bound to, choosing the
 * call by msg.what. For pay, user info and dialog, callers put the matching nested class in
 * msg.obj: PayMessage, UserInfoMessage or DialogMessage. The fields of that object are passed on
 * unchanged. The activity is held only weakly, so a queued message does not keep WuLongYuan alive.
 * Only the dialog case needs the activity.
 */
package com.fendedex.qipa01wly;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class NewGameHandler extends Handler {

    /**
     * Codes 1 to 4 and 10 drive SDK and dialog actions. Of the report codes 101 to 108, only 101,
     * 102 and 108 make a call; 103 to 107 only log.
     */
    public static final int HANDLER_LOGIN = 1;
    public static final int HANDLER_PAY = 2;
    public static final int HANDLER_USERINFO = 3;
    public static final int HANDLER_CHANGEUSER = 4;
    public static final int HANDLER_DIALOG = 10;
    public static final int HANDLER_SENDLOGIN = 101;
    public static final int HANDLER_SENDENTERGAME = 102;
    public static final int HANDLER_SenduserLevelChange = 103;
    public static final int HANDLER_SendcopyLevelChange = 104;
    public static final int HANDLER_SendPowerChange = 105;
    public static final int HANDLER_SendUserAction = 106;
    public static final int HANDLER_SendSatffChange = 107;
    public static final int HANDLER_SendErrorData = 108;
    /**
     * get() returns null once the activity has been collected, and showDialog checks for that.
     */
    private WeakReference<WuLongYuan> mActivity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper. That means it must
     * be built on a thread that has one, and every message is handled there.
     */
    public NewGameHandler(WuLongYuan activity){
        mActivity = new WeakReference<WuLongYuan>(activity);
    }

    @Override
    public void handleMessage(Message msg){
        // A what value matching no case is ignored without a log line.
        switch(msg.what){
            case HANDLER_LOGIN:
                Log.d("handleMessage","handleMessage--------------login");
                CommonSDK_Utils.Login2();
                break;
            case HANDLER_PAY:
                Log.d("handleMessage","handleMessage--------------pay");

                // msg.obj must be a PayMessage. Another type throws ClassCastException, and a null
                // obj throws NullPointerException on the first field read.
                PayMessage payMessage = (PayMessage) msg.obj;
                // The arguments follow the PayMessage constructor's order, from orderId through
                // param6.
                CommonSDK_Utils.RechargeAllData2(payMessage.orderId,payMessage.payAmount,payMessage.goodsName,
                        payMessage.goodsDesc,payMessage.getGold,payMessage.goodsId,payMessage.param1,payMessage.param2,payMessage.param3,payMessage.param4,payMessage.param5,payMessage.param6);

                break;
            case HANDLER_USERINFO:
                Log.d("handleMessage","handleMessage--------------userinfo");

                // msg.obj must be a UserInfoMessage. Its ten fields are passed in constructor
                // order, with serverId as an int.
                UserInfoMessage userInfoMessage = (UserInfoMessage)msg.obj;
                CommonSDK_Utils.UserInformationAllData2(userInfoMessage.roleId,userInfoMessage.roleName,userInfoMessage.roleLv,userInfoMessage.serverId,
                        userInfoMessage.serverName,userInfoMessage.vip,userInfoMessage.gold,userInfoMessage.ext1,userInfoMessage.ext2,userInfoMessage.ext3);
                break;
            case HANDLER_CHANGEUSER:
                Log.d("handleMessage","handleMessage--------------change");
                CommonSDK_Utils.ChangeUser2();
                break;
            case HANDLER_DIALOG:
                Log.d("handleMessage","handleMessage--------------dialog");
                showDialog(msg);
                break;

            case HANDLER_SENDLOGIN:
                Log.d("handleMessage","handleMessage--------------SendLogin");
                GameSendDataPT.SendLogin2();

                break;

            case HANDLER_SENDENTERGAME:
                Log.d("handleMessage","handleMessage--------------SendEnterGame");
                GameSendDataPT.SendEnterGame2();

                break;

            // Reaching this case only writes a log line; no data is sent.
            case HANDLER_SenduserLevelChange:
                Log.d("handleMessage","handleMessage--------------SenduserLevelChange");

                break;

            case HANDLER_SendcopyLevelChange:
                Log.d("handleMessage","handleMessage--------------SendcopyLevelChange");

                break;

            case HANDLER_SendPowerChange:
                Log.d("handleMessage","handleMessage--------------SendPowerChange");

                break;

            case HANDLER_SendUserAction:
                Log.d("handleMessage","handleMessage--------------SendUserAction");

                break;

            case HANDLER_SendSatffChange:
                Log.d("handleMessage","handleMessage--------------SendSatffChange");

                break;
            case HANDLER_SendErrorData:
                Log.d("handleMessage","handleMessage--------------GameErrorData");
                GameSendDataPT.GameErrorData2();

                break;
        }
    }

    private void showDialog(Message msg){
        WuLongYuan theActivity = mActivity.get();
        // The activity may be gone by now, and with it the screen to show the toast on.
        if (theActivity == null) {
            return;
        }
        // The cast requires a DialogMessage in msg.obj. The toast uses the application context and
        // stays for Toast.LENGTH_SHORT.
        DialogMessage dialogMessage = (DialogMessage)msg.obj;
        Toast.makeText(theActivity.getApplicationContext(), dialogMessage.message,
                Toast.LENGTH_SHORT).show();
    }


    /**
     * Carries the text that HANDLER_DIALOG shows as a toast.
     */
    public static class DialogMessage
    {
        public String message;
        public DialogMessage(String message)
        {
            this.message = message;
        }

    }

    /**
     * Value holder for HANDLER_USERINFO. Every field is a String except serverId, which is an int.
     */
    public static class UserInfoMessage{

        public String roleId;
        public String roleName;
        public String roleLv;
        public  int serverId;
        public String serverName;
        public String vip;
        public String gold;
        public String ext1;
        public String ext2;
        public String ext3;

        public UserInfoMessage(String RoleId,String RoleName,String RoleLv,int ServerId,String ServerName,String Vip,String Gold,String Ext1,String Ext2,String Ext3){

            roleId = RoleId;
            roleName = RoleName;
            roleLv = RoleLv;
            serverId= ServerId;
            serverName = ServerName;
            vip = Vip;
            gold = Gold;
            ext1 = Ext1;
            ext2 = Ext2;
            ext3 = Ext3;
        }

    }


    /**
     * Value holder for HANDLER_PAY. payAmount is a float and every other field is a String. The
     * constructor takes them in field order.
     */
    public static class PayMessage{

        public String orderId;
        public float payAmount;
        public String goodsName;
        public String goodsDesc;
        public String getGold;
        public String goodsId;
        public String param1;
        public String param2;
        public String param3;
        public String param4;
        public String param5;
        public String param6;

        public PayMessage(String OrderId,float PayAmount,String GoodsName,String GoodsDesc,String GetGold,String GoodsId,String Param1,String Param2, String Param3,String Param4,String Param5,String Param6){
            orderId = OrderId;
            payAmount = PayAmount;
            goodsName = GoodsName;
            goodsDesc = GoodsDesc;
            getGold = GetGold;
            goodsId = GoodsId;
            param1 = Param1;
            param2 = Param2;
            param3 = Param3;
            param4 = Param4;
            param5 = Param5;
            param6 = Param6;
        }

    }


}
