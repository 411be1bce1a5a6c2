/*
 * Builds each SDK result as a flat JSON object of string fields and hands it to a TWCallback under
 * the matching event number. Each public method only fixes the event and the key order, then
 * delegates to send, which pairs keys with values. For example, loginCallBack("01", null, "c",
 * null, null, cb) delivers event 2 with {"code":"01","channelId":"c"}.
 */
package com.tw.FenreVex.tools;

import com.tw.FenreVex.callback.TWCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调工具：把各个结果组成JSON，按事件号交给调用者
 */
public class CallBackUtil {

	/**
	 * These event numbers are what TWCallback.responseData receives; AppUpdate adds 11 and 12
	 * outside this table.
	 */
	public static final int INIT = 1;
	public static final int LOGIN = 2;
	public static final int PAY = 3;
	public static final int DESTROY = 4;
	public static final int LOGOUT = 5;
	public static final int OPEN_BBS = 6;
	public static final int OPEN_FLOAT = 7;
	public static final int OPEN_USER_CENTER = 8;
	public static final int SEND_USER_INFO = 9;
	public static final int REDEEM_GIFT_PACK = 10;

	public static void initCallBack(String code, String channelId, TWCallback cb) {
		send(INIT, cb, "code", code, "channelId", channelId);
	}

	public static void loginCallBack(String code, String userId, String channelId, String sessionCheckId,
			String userName, TWCallback cb) {
		send(LOGIN, cb, "code", code, "userId", userId, "channelId", channelId,
				"sessionCheckId", sessionCheckId, "userName", userName);
	}

	public static void payCallBack(String code, String userId, String channelId, String orderSerial, TWCallback cb) {
		send(PAY, cb, "code", code, "userId", userId, "channelId", channelId, "orderSerial", orderSerial);
	}

	public static void destroyCallBack(String code, TWCallback cb) {
		send(DESTROY, cb, "code", code);
	}

	public static void logoutCallBack(String code, TWCallback cb) {
		send(LOGOUT, cb, "code", code);
	}

	public static void openBbsCallBack(String code, TWCallback cb) {
		send(OPEN_BBS, cb, "code", code);
	}

	public static void openFloatCallBack(String code, TWCallback cb) {
		send(OPEN_FLOAT, cb, "code", code);
	}

	public static void openUserCenterCallBack(String code, TWCallback cb) {
		send(OPEN_USER_CENTER, cb, "code", code);
	}

	public static void sendUserInfoCallBack(String code, TWCallback cb) {
		send(SEND_USER_INFO, cb, "code", code);
	}

	public static void redeemGiftPackCallBack(String code, TWCallback cb) {
		send(REDEEM_GIFT_PACK, cb, "code", code);
	}

	/** keysAndValues: 键、值依次排列；值为null的键不写入 */
	private static void send(int event, TWCallback cb, String... keysAndValues) {
		JSONObject json = new JSONObject();
		try {
			// Pairs are read two at a time, with an even index holding a key and the next index
			// its value. An odd count throws ArrayIndexOutOfBoundsException, which the catch does
			// not cover.
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put(keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback runs on the caller's thread. It still runs after a failed put, and then
		// carries only the pairs written before the failure.
		cb.responseData(event, json.toString());
	}
}
