/*
 * Turns the server's reply to an order request into a 360 payment. The decrypted result supplies
 * price and product name, the original pay Intent supplies order serial and product id, and the
 * login state kept on PayTool360 supplies token and user ids. The filled QihooPayInfo goes to
 * PayTool360.doSdkPay, whose outcome arrives in PayResultCallback. Every failure here is reported
 * instead through CallBackUtil.payCallBack with the order serial.
 */
package com.tw.FenreVex.Sdk360;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.EncryptionTools;
import com.tw.FenreVex.tools.Tools;

import org.json.JSONObject;

class OrderInfoCallback implements MyCallBack {
    private final TWCallback callback;
    private final Context context;
    private final Intent intent;
    final PayTool360 tool;

    OrderInfoCallback(PayTool360 tool, Context con, Intent intent, TWCallback cb) {
        this.tool = tool;
        this.context = con;
        this.intent = intent;
        this.callback = cb;
    }

    @Override
    public void responseData(Object response) {
        try {
            // A null response makes toString throw, which falls into the catch and is reported as
            // 06, like any decryption or JSON error.
            String decryResult = EncryptionTools.decrypt(response.toString());
            // An empty or null decrypted body and a resultCode other than 0000 are both reported
            // as 02.
            if (decryResult != null && decryResult.length() != 0) {
                JSONObject jsonObject = new JSONObject(decryResult);
                String resultCode = jsonObject.getString("resultCode");
                if (resultCode.equals("0000")) {
                    JSONObject resultObject = new JSONObject(jsonObject.getString("result"));
                    // 金额取整后换算为分
                    String money = ((int) Double.parseDouble(resultObject.getString("goodMoney")) * 100) + "";
                    String goodName = resultObject.getString("goodName");

                    QihooPayInfo qihooPayInfo = new QihooPayInfo();
                    qihooPayInfo.setAccessToken(tool.accessToken);
                    qihooPayInfo.setAppName(Tools.getProgramName(context));
                    // The same order serial is passed again to doSdkPay, so the payment result is
                    // reported under the id the caller supplied.
                    qihooPayInfo.setAppOrderId(intent.getStringExtra(PayKey.OrderSerial));
                    qihooPayInfo.setAppUserId(tool.userId);
                    qihooPayInfo.setAppUserName(tool.userName);
                    qihooPayInfo.setMoneyAmount(money);
                    qihooPayInfo.setExchangeRate("1");
                    qihooPayInfo.setNotifyUri(tool.paySetBean.getNotifyUrl());
                    qihooPayInfo.setProductId(intent.getStringExtra(PayKey.GoodId));
                    qihooPayInfo.setProductName(goodName);
                    qihooPayInfo.setQihooUserId(tool.qihooUserId);

                    tool.doSdkPay(context, qihooPayInfo, callback, intent.getStringExtra(PayKey.OrderSerial));
                } else {
                    // 下单请求失败
                    CallBackUtil.payCallBack("02", tool.userId, tool.paySetBean
                            .getTwChannelSdkId(), intent
                            .getStringExtra(PayKey.OrderSerial),
                            callback);
                }
            } else {
                // 下单请求失败
                CallBackUtil.payCallBack("02", tool.userId, tool.paySetBean
                        .getTwChannelSdkId(), intent
                        .getStringExtra(PayKey.OrderSerial),
                        callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 下单请求异常
            CallBackUtil.payCallBack("06", tool.userId, tool.paySetBean
                    .getTwChannelSdkId(), intent
                    .getStringExtra(PayKey.OrderSerial),
                    callback);
        }
    }
}
