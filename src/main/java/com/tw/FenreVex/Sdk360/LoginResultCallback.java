/*
 * Handles the JSON returned by the 360 login screen. On errno 0 it stores the access token on the
 * shared PayTool360 and hands it to SendLoginUtil for server verification, whose reply goes to
 * LoginVerifyCallback. Any other outcome is reported straight to the caller's TWCallback through
 * CallBackUtil.loginCallBack.
 */
package com.tw.FenreVex.Sdk360;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.SendLoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultCallback implements IDispatcherCallback {
    private final TWCallback callback;
    private final Context context;
    final PayTool360 payTool;

    LoginResultCallback(PayTool360 payTool360, Context context, TWCallback cb) {
        this.payTool = payTool360;
        this.context = context;
        this.callback = cb;
    }

    @Override
    public void onFinished(String data) {
        // Empty or null data is treated like a failed login and reported as 02.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jo = new JSONObject(data);
                // getInt throws JSONException when errno is missing or not numeric, which ends in
                // the 04 branch below.
                int loginStatus = jo.getInt("errno");
                switch (loginStatus) {
                    case 0:
                        JSONObject js = jo.getJSONObject("data");
                        if (js != null) {
                            // The token must be stored before verification starts, because
                            // OrderInfoCallback later copies it into the payment request.
                            payTool.accessToken = js.getString("access_token");
                            SendLoginUtil.sendLoginInfo(context, payTool.paySetBean, "", payTool.accessToken, null, new LoginVerifyCallback(this, callback, context));
                        }
                        break;
                    default:
                        CallBackUtil.loginCallBack("02", null, null, null, null, callback);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CallBackUtil.loginCallBack("04", null, null, null, null, callback);
            }
        } else {
            CallBackUtil.loginCallBack("02", null, null, null, null, callback);
        }
    }
}
