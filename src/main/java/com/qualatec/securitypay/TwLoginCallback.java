/*
 * Receives a single login result key; MobilePayer.doThirdPartLogin registers it before starting
 * login.
 */
package com.qualatec.securitypay;

/**
 * 第三方账号登录结果：3000成功，3004登录失败，3005登录服务错误，3001登录异常
 */
public interface TwLoginCallback {

	void onLoginCallback(int key);
}
