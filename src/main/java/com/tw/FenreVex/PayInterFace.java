/*
 * Defines what a channel implementation must provide to the static TwOnlineSDK facade, which loads
 * one subclass by name and forwards every call to it. Optional features come in pairs: an exist
 * query tells whether the channel offers the feature, and a matching method runs it and reports
 * through the TWCallback it is given. The remaining abstract methods cover init, login, pay, gift
 * redemption and Activity lifecycle steps. A few methods have default bodies, so a channel
 * overrides them only when it needs them.
 */
package com.tw.FenreVex;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;

public abstract class PayInterFace {

	/**
	 * 初始化
	 */
	public abstract void initSDK(Context activity, String appId, boolean debug, TWCallback twCallback);

	/**
	 * By default the special callback is dropped and the four-argument initSDK runs, so a channel
	 * with no special handling implements only that one.
	 */
	public void initSDK(Context activity, String appId, boolean debug, TWCallback twCallback, ChannelSpecialCallback channelSpecialCallback) {
		initSDK(activity, appId, debug, twCallback);
	}

	/**
	 * Does nothing by default; a channel overrides it to receive the special callback outside
	 * init.
	 */
	public void channelSpecialCallback(Context activity, ChannelSpecialCallback channelSpecialCallback) {
	}
	
	/**
	 * 是否存在用户中心
	 */
	public abstract boolean existUserCenter();

	/**
	 * 进入用户中心
	 */
	public abstract void openUserCenter(Context activity, TWCallback twCallback);

	/**
	 * 是否存在论坛
	 */
	public abstract boolean existBbs();

	/**
	 * 进入BBS
	 */
	public abstract void openBbs(Context activity, TWCallback twCallback);
	
	

	/**
	 * 是否存在浮动按钮
	 */
	public abstract boolean existFloatingWindow();

	/**
	 * 浮动开关
	 */
	public abstract void openFloatingWindow(Context activity, TWCallback twCallback);

	/**
	 * 是否有登出账号
	 */
	public abstract boolean existLogoutAccount();

	/**
	 * 登出账号
	 */
	public abstract void logoutAccount(Context activity, TWCallback twCallback);

	/**
	 * 是否存在发送角色信息
	 */
	public abstract boolean existSendUserInfo();

	/**
	 * 发送角色信息
	 */
	public abstract void sendUserInfo(Context activity, Intent intent, TWCallback twCallback);

	/**
	 * 是否存在退出SDK
	 */
	public abstract boolean existDestroySDKWindow();

	/**
	 * 退出SDK
	 */
	public abstract void destroySDK(Context activity, TWCallback twCallback);
	
	/**
	 * 登录
	 */
	public abstract void loginSDK(Context activity, TWCallback twCallback);

	/**
	 * 支付
	 */
	public abstract void pay(Context activity, Intent intent, TWCallback twCallback);

	/**
	 * 生命周期
	 */
	public abstract void onCreate(Context activity);

	/**
	 * Lifecycle hooks are named after the Android Activity steps; the facade forwards each with
	 * the Context the caller passes.
	 */
	public abstract void onRestart(Context currentActivity);

	public abstract void onStart(Context currentActivity);

	public abstract void onResume(Context currentActivity);

	public abstract void onPause(Context currentActivity);

	public abstract void onStop(Context currentActivity);

	public abstract void onDestroy(Context currentActivity);

	/**
	 * 兑换礼包
	 */
	public abstract void redeemGiftPack(Context context, Intent intent, TWCallback twCallback);

	/**
	 * Empty defaults, so a channel that needs no activity results or new intents can leave these
	 * alone.
	 */
	public void onActivityResult(Context currentActivity,int requestCode, int resultCode, Intent data) {
		
	}
	
	public void onNewIntent(Context currentActivity, Intent intent) {
		
	}
}
