// Stand-in for TalkingData analytics, which is not rebuilt here: each event is logged with its
// values under one tag.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * init ignores its context, and onRegister and onLogin leave the profile out of what they log.
 */
public class TalkingDataSDK {

	public static final String TAG = "TalkingDataSDK";

	public static void init(Context context, String appId, String channelId, String custom) {
		Log.d(TAG, "init " + appId + " " + channelId + " " + custom);
	}

	public static void onRegister(String accountId, TalkingDataProfile profile, String invitationCode) {
		Log.d(TAG, "onRegister " + accountId + " " + invitationCode);
	}

	public static void onLogin(String accountId, TalkingDataProfile profile) {
		Log.d(TAG, "onLogin " + accountId);
	}

	public static void onCreateCard(String accountId, String method, String content) {
		Log.d(TAG, "onCreateCard " + accountId + " " + method + " " + content);
	}

	public static void onPay(String accountId, String orderId, int amount, String currencyType,
			String paymentType, String itemId, int itemCount) {
		Log.d(TAG, "onPay " + accountId + " " + orderId + " " + amount + " " + currencyType + " "
				+ paymentType + " " + itemId + " " + itemCount);
	}
}
