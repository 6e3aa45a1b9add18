package com.fendedex.qipa01wly;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data reports. The scripts' calls post their code to NewGameHandler (101 login, 102 enter game,
 * 108 error data); the handler then sends one JSON report each, off the main thread, since
 * Android forbids network there.
 */
public class GameSendDataPT {

	private static final String TAG = "GameSendDataPT";

	// Where the reports are posted: point it at your own report server.
	public static String REPORT_URL = "YOUR_REPORT_URL";

	private static NewGameHandler mainHandler;
	private static String errorData = "";

	public static void SendGameStart(NewGameHandler handler) {
		mainHandler = handler;
		send("game_start", null);
	}

	public static void SendLogin() {
		mainHandler.sendEmptyMessage(NewGameHandler.HANDLER_SENDLOGIN);
	}

	public static void SendEnterGame() {
		mainHandler.sendEmptyMessage(NewGameHandler.HANDLER_SENDENTERGAME);
	}

	public static void GameErrorData(String data) {
		errorData = data;
		mainHandler.sendEmptyMessage(NewGameHandler.HANDLER_SendErrorData);
	}

	public static void SendLogin2() {
		send("login", null);
	}

	public static void SendEnterGame2() {
		send("enter_game", null);
	}

	public static void GameErrorData2() {
		send("error", errorData);
	}

	private static void send(final String event, String error) {
		final JSONObject report = new JSONObject();
		try {
			report.put("event", event);
			report.put("device_id", MobileUtils.getOpenUDID());
			report.put("role_id", CommonSDK_Utils.roleIds);
			report.put("server_id", CommonSDK_Utils.serverIds);
			report.put("error", error);
		} catch (JSONException e) {
			Log.e(TAG, "report " + event, e);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				Log.d(TAG, event + " report: " + HttpUtils2.post(REPORT_URL, report.toString()));
			}
		}.start();
	}
}
