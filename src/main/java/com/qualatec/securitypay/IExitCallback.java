/*
 * Receives whether the user confirmed or cancelled leaving; it is registered through
 * MobilePayer.twExit.
 */
package com.qualatec.securitypay;

/**
 * 退出结果
 */
public interface IExitCallback {

	void onConfirmExit();

	void onCancelExit();
}
