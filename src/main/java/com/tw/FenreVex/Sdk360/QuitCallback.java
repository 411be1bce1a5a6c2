/*
 * Maps the which choice in the 360 quit screen result to a destroy callback code for the caller.
 */
package com.tw.FenreVex.Sdk360;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;

import org.json.JSONObject;

class QuitCallback implements IDispatcherCallback {
    private final TWCallback callback;
    final PayTool360 tool;

    QuitCallback(PayTool360 tool, TWCallback cb) {
        this.tool = tool;
        this.callback = cb;
    }

    @Override
    public void onFinished(String data) {
        try {
            JSONObject jsonRes = new JSONObject(data);
            String code = "";
            // optInt yields -1 when which is missing or not numeric, so that case takes the
            // default and reports 01, like code 2.
            switch (jsonRes.optInt("which", -1)) {
                case 0:
                    code = "02"; // 退出取消
                    break;
                case 1:
                    code = "04"; // 退出确定
                    break;
                case 2:
                    code = "01"; // 退出闭屏成功
                    break;
                default:
                    code = "01";
                    break;
            }
            CallBackUtil.destroyCallBack(code, callback);
        } catch (Exception e) {
            // Reached when data is not valid JSON, for example null or empty text, and reported as
            // 03.
            e.printStackTrace();
            CallBackUtil.destroyCallBack("03", callback);
        }
    }
}
