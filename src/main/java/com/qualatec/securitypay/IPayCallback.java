/*
 * Receives one payment result; MobilePayer.pay sends a null orderNumber when payInfo cannot be
 * parsed.
 */
package com.qualatec.securitypay;

/**
 * 支付结果：code 0成功，1000失败，2000超时
 */
public interface IPayCallback {

	void onPayCallback(int code, String msg, String orderNumber);
}
