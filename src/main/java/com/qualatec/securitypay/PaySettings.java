/*
 * Holds one process-wide third-party login flag in an eagerly created instance; the flag starts
 * false and is read by MobilePayer.isThirdPartAccoutLogined.
 */
package com.qualatec.securitypay;

/**
 * 支付设置：记录第三方账号是否已登录
 */
public class PaySettings {

	private static final PaySettings instance = new PaySettings();

	private boolean thirdPartLogined;

	public static PaySettings getInstance() {
		return instance;
	}

	public boolean isThirdPartLogined() {
		return thirdPartLogined;
	}

	public void setThirdPartLogined(boolean thirdPartLogined) {
		this.thirdPartLogined = thirdPartLogined;
	}
}
