/*
 * Single-method callback that GetOrderInfoUtil and SendLoginUtil pass to HttpAsyncTask.
 */
package com.tw.FenreVex.callback;

/**
 * 联网回调：收到服务器的响应，失败时为null
 */
public interface MyCallBack {

	void responseData(Object response);
}
