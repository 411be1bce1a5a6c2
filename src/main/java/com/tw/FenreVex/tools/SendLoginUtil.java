/*
 * Builds a login-check request from the pay settings, the channel user name, the access token and
 * an optional role id. It then runs HttpAsyncTask against PayKey.SendLoginKey with the caller's
 * callback.
 */
package com.tw.FenreVex.tools;

import android.content.Context;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.GameRoleBean;
import com.tw.FenreVex.bean.PaySetBean;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把渠道登录得到的token发给服务器验证，服务器的响应交给callback
 */
public class SendLoginUtil {

	public static void sendLoginInfo(Context context, PaySetBean paySetBean, String userName, String accessToken,
			GameRoleBean gameRole, MyCallBack callback) {
		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("appId", paySetBean.getTwAppid());
			requestBody.put("channelId", paySetBean.getTwChanelId());
			requestBody.put("channelSdkId", paySetBean.getTwChannelSdkId());
			requestBody.put("userName", userName);
			requestBody.put("accessToken", accessToken);
			// A null role leaves roleId out instead of sending an empty value.
			if (gameRole != null) {
				requestBody.put("roleId", gameRole.getRoleId());
			}
		} catch (JSONException e) {
			// A failed put is only logged, and the request still goes out with the fields added so
			// far.
			e.printStackTrace();
		}
		new HttpAsyncTask(context, callback, requestBody).execute(PayKey.SendLoginKey);
	}
}
