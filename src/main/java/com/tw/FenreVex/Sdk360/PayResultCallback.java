/*
 * Maps the error_code in the 360 payment result JSON to the status strings the caller's TWCallback
 * expects. It reports that status together with the order serial captured when the payment was
 * started.
 */
package com.tw.FenreVex.Sdk360;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback implements IDispatcherCallback {
    /**
     * Order serial captured by PayTool360.doSdkPay; the result JSON is not read for it.
     */
    private final String orderSerial;
    private final TWCallback callback;
    final PayTool360 tool;

    PayResultCallback(PayTool360 tool, String orderSerial, TWCallback cb) {
        this.tool = tool;
        this.orderSerial = orderSerial;
        this.callback = cb;
    }

    @Override
    public void onFinished(String data) {// data:支付状态
        try {
            String status = "";
            JSONObject jsonData = new JSONObject(data);
            // getInt throws if error_code is absent or not numeric, which is reported as 06 in the
            // catch below.
            int payState = jsonData.getInt("error_code");
            switch (payState) {
                case 0:
                    status = "01"; // 成功
                    break;
                case 1:
                    status = "02"; // 失败
                    break;
                case -2:
                    status = "04"; // 取消
                    break;
                case -1:
                    status = "05"; // 支付中
                    break;
                // Any code other than the four listed is treated as a failure; for example,
                // error_code 3 reports 02.
                default:
                    status = "02";
                    break;
            }
            CallBackUtil.payCallBack(status, orderSerial, tool.paySetBean
                            .getTwChannelSdkId(), orderSerial,
                    callback);
        } catch (JSONException e) {
            e.printStackTrace();
            CallBackUtil.payCallBack("06", orderSerial, tool.paySetBean
                            .getTwChannelSdkId(), orderSerial,
                    callback);
        }
    }
}
