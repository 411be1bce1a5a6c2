/*
 * Processes the verification reply for a 360 login. It decrypts the response and, on resultCode
 * 0000, fills userId, qihooUserId and userName on the PayTool360 reached through the
 * LoginResultCallback. It then reports success with the session check id and records the user
 * through RecordTerminalByUserInfo. Later order, payment and gift pack calls read those fields.
 */
package com.tw.FenreVex.Sdk360;

import android.content.Context;

import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.EncryptionTools;
import com.tw.FenreVex.tools.RecordTerminalByUserInfo;

import org.json.JSONObject;

class LoginVerifyCallback implements MyCallBack {
    private final Context context;
    final LoginResultCallback loginCallback;
    private final TWCallback callback;

    LoginVerifyCallback(LoginResultCallback loginResultCallback, TWCallback cb, Context con) {
        this.loginCallback = loginResultCallback;
        this.callback = cb;
        this.context = con;
    }

    @Override
    public void responseData(Object response) {
        // A null response means no reply arrived and is reported as 03, distinct from 04, which is
        // used for a reply that was rejected or unreadable.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(EncryptionTools.decrypt(response.toString()));
                String resultCode = jsonObject.getString("resultCode");
                if (resultCode.equals("0000")) {
                    // The fields are assigned one by one, so if a later key such as sessionCheckId
                    // is missing, the catch reports 04 while the values already written stay on
                    // the tool.
                    loginCallback.payTool.userId = jsonObject.getString("userId");
                    // resultContent is itself a JSON string, so it is parsed here and parsed again
                    // two lines below for the name.
                    loginCallback.payTool.qihooUserId = new JSONObject(jsonObject.getString("resultContent")).getString("id");
                    String sessionCheckId = jsonObject.getString("sessionCheckId");
                    JSONObject resultContent = new JSONObject(jsonObject.getString("resultContent"));
                    String sdkId = loginCallback.payTool.paySetBean.getTwChannelSdkId();
                    loginCallback.payTool.userName = resultContent.getString("name");
                    // 返回360提供给调用者的数据
                    CallBackUtil.loginCallBack("01", loginCallback.payTool.userId, sdkId, sessionCheckId,
                            loginCallback.payTool.userName, callback);
                    // 上传用户角色信息
                    RecordTerminalByUserInfo info = new RecordTerminalByUserInfo();
                    info.recordUserAttr(context, loginCallback.payTool.userId);
                } else {
                    CallBackUtil.loginCallBack("04", null, null, null, null, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CallBackUtil.loginCallBack("04", null, null, null, null, callback);
            }
        } else {
            CallBackUtil.loginCallBack("03", null, null, null, null, callback);
        }
    }
}
