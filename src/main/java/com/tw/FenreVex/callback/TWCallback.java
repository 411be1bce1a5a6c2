/*
 * All SDK results reach the host through this method: CallBackUtil numbers events 1 to 10, and
 * AppUpdate uses 11 and 12.
 */
package com.tw.FenreVex.callback;

/**
 * 回调接口：SDK把每个结果以事件号和JSON字符串交给调用者
 */
public interface TWCallback {

	void responseData(int event, String message);
}
