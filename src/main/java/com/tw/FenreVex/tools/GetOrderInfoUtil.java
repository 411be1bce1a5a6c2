/*
 * Builds an order request from the pay settings, the user id and two extras of the intent, then
 * runs HttpAsyncTask against PayKey.GetOrderKey with the caller's callback.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.PaySetBean;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器下单：商品与订单号取自intent，服务器的响应交给callback
 */
public class GetOrderInfoUtil {

	public static void getOrderInfo(Context context, Intent intent, PaySetBean paySetBean, String userId,
			MyCallBack callback) throws JSONException {
		JSONObject requestBody = new JSONObject();
		requestBody.put("appId", paySetBean.getTwAppid());
		requestBody.put("channelId", paySetBean.getTwChanelId());
		requestBody.put("userId", userId);
		// A missing extra gives null, and JSONObject.put with null removes the key, so the request
		// simply lacks goodId or orderSerial.
		requestBody.put("goodId", intent.getStringExtra(PayKey.GoodId));
		requestBody.put("orderSerial", intent.getStringExtra(PayKey.OrderSerial));
		// A JSONException thrown while building the body reaches the caller, and in that case no
		// request is started.
		new HttpAsyncTask(context, callback, requestBody).execute(PayKey.GetOrderKey);
	}
}
