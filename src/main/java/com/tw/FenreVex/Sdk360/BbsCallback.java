/*
 * Receives the forum screen result launched by PayTool360.openSdkBBS and discards it without
 * reporting anything.
 */
package com.tw.FenreVex.Sdk360;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class BbsCallback implements IDispatcherCallback {
    final PayTool360 tool;

    BbsCallback(PayTool360 tool) {
        this.tool = tool;
    }

    @Override
    public void onFinished(String data) {
    }
}
