/*
 * Holds nine private String fields and a long mResultCode that starts at -1. With no methods, no
 * code outside the class can read or set them.
 */
package com.fendedex.qipa01wly;

public class MiPushMessageReceiver {
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mRegId;


}
