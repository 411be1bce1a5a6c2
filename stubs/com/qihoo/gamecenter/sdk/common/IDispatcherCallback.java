package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 game SDK's result callback: receives a screen's result as JSON text.
 */
public interface IDispatcherCallback {

    void onFinished(String data);
}
