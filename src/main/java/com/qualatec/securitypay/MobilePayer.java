/*
 * Connects the game to the channel SDK and to carrier billing. init must run first: it keeps the
 * Activity that onNewIntent uses and starts TwOnlineSDK with the single shared TwOnlineCallBack.
 * Login and exit register their listener on that shared object before calling the SDK, so each
 * call replaces the listener set by the previous one. pay does not go through the channel: it
 * parses the order JSON and hands it to PhoneBill.
 */
package com.qualatec.securitypay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import carrier.billing.PhoneBill;

import com.qualatec.securitypay.util.TwOnlineCallBack;
import com.tw.FenreVex.TwOnlineSDK;

import org.json.JSONObject;

/**
 * 游戏的支付入口：在线支付、登录、退出和生命周期经TwOnlineSDK交给渠道，话费支付交给运营商计费
 */
public class MobilePayer {

	private static final String APP_ID = "YOUR_APP_ID";

	/**
	 * One listener object for the whole process; it forwards to whichever login or exit callback
	 * was set last.
	 */
	private static final TwOnlineCallBack twOnlineCallBack = new TwOnlineCallBack();

	/** init时的Activity，供只带intent的onNewIntent使用 */
	private static Activity activity;

	public static void init(Activity activity) {
		MobilePayer.activity = activity;
		TwOnlineSDK.initSDK(activity, APP_ID, false, twOnlineCallBack);
	}

	public static boolean isThirdPartAccoutLogined() {
		return PaySettings.getInstance().isThirdPartLogined();
	}

	public static void doThirdPartLogin(Activity activity, TwLoginCallback callback) {
		// Registered before loginSDK so the result has somewhere to go even if the SDK answers at
		// once.
		twOnlineCallBack.setLoginCallBack(callback);
		TwOnlineSDK.loginSDK(activity, twOnlineCallBack);
	}

	public static void twExit(Activity activity, IExitCallback callback) {
		twOnlineCallBack.setExitCallback(callback);
		TwOnlineSDK.destroySDK(activity, twOnlineCallBack);
	}

	/**
	 * 话费支付。payInfo为JSON：payCode计费点，orderNumber订单号；timeoutMillis交给运营商计费
	 */
	public static void pay(String payInfo, Context context, final IPayCallback callback, int timeoutMillis) {
		final String orderNumber;
		String payCode;
		try {
			JSONObject info = new JSONObject(payInfo);
			payCode = info.getString("payCode");
			orderNumber = info.getString("orderNumber");
		} catch (Exception e) {
			e.printStackTrace();
			// Malformed payInfo answers 1000 right away with no order number, and billing is never
			// started.
			callback.onPayCallback(1000, "bad pay info", null);
			return;
		}
		PhoneBill.pay(context, payCode, orderNumber, timeoutMillis, new PhoneBill.Listener() {
			@Override
			public void onResult(int code, String message) {
				// PhoneBill's code and message are passed on unchanged, together with the order
				// number taken from payInfo.
				callback.onPayCallback(code, message, orderNumber);
			}
		});
	}

	public static void onResume(Activity activity) {
		TwOnlineSDK.onResume(activity);
	}

	public static void onPause(Activity activity) {
		TwOnlineSDK.onPause(activity);
	}

	public static void onStop(Activity activity) {
		TwOnlineSDK.onStop(activity);
	}

	public static void onRestart(Activity activity) {
		TwOnlineSDK.onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		TwOnlineSDK.onDestroy(activity);
	}

	public static void onNewIntent(Intent intent) {
		// Uses the Activity saved by init; it is still null if init has not run.
		TwOnlineSDK.onNewIntent(activity, intent);
	}
}
