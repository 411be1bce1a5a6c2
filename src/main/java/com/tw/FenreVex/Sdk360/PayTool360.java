/*
 * Adapts the 360 game center SDK (Matrix) to the PayInterFace contract. initSDK must run first
 * because it loads the PaySetBean and orientation that later calls read. Login, payment, forum and
 * quit each launch ContainerActivity through Matrix.invokeActivity with a Bundle whose
 * function_code selects the screen, and each result arrives in its own callback class. Login
 * stores the token and user ids back on this object, and ordering, payment and gift pack
 * redemption read them. Features the platform lacks answer 03 at once.
 */
package com.tw.FenreVex.Sdk360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tw.FenreVex.PayInterFace;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.PaySetBean;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.GetOrderInfoUtil;
import com.tw.FenreVex.tools.RecordTerminalByUserInfo;
import com.tw.FenreVex.tools.RedeemGiftPackUtil;
import com.tw.FenreVex.tools.Tools;

import org.json.JSONException;

/*
 * 360账号系统
 * */
public class PayTool360 extends PayInterFace {
    /**
     * Channel settings loaded in initSDK; null until then, so calls that read it earlier fail with
     * NullPointerException.
     */
    PaySetBean paySetBean;
    private boolean landscape;
    /**
     * These are package-private so the callbacks can write them: accessToken is set by
     * LoginResultCallback and the other three by LoginVerifyCallback. They stay null until a login
     * is verified.
     */
    String accessToken, qihooUserId, userId, userName;

    @Override
    public void initSDK(Context con, String channelSystemId, boolean landscape, TWCallback cb) {
        // 初始化设置信息
        this.paySetBean = Tools.getPaySetBean(con, channelSystemId);
        this.landscape = landscape;
        initQihoo(con, cb);
    }

    @Override
    public void loginSDK(Context con, TWCallback cb) {
        doSdkLogin(landscape, con, cb);
    }

    @Override
    public void pay(Context con, Intent intent, TWCallback cb) {
        startOrderPay(con, intent, cb);
    }

    /**
     * The exist methods tell the caller which features this platform supports; each one returning
     * false is paired with a method that only reports 03.
     */
    @Override
    public boolean existSendUserInfo() {
        return false;
    }

    @Override
    public void sendUserInfo(Context con, Intent intent, TWCallback cb) {
        // 此方法该平台不支持
        CallBackUtil.sendUserInfoCallBack("03", cb);
    }

    @Override
    public boolean existFloatingWindow() {
        return false;
    }

    @Override
    public void openFloatingWindow(Context con, TWCallback cb) {
        // 此方法该平台不支持
        CallBackUtil.openFloatCallBack("03", cb);
    }

    @Override
    public boolean existBbs() {
        return true;
    }

    @Override
    public void openBbs(Context con, TWCallback cb) {
        openSdkBBS(con, cb);
    }

    @Override
    public boolean existUserCenter() {
        return false;
    }

    @Override
    public void openUserCenter(Context con, TWCallback cb) {
        // 此方法该平台不支持
        CallBackUtil.openUserCenterCallBack("03", cb);
    }

    @Override
    public boolean existLogoutAccount() {
        return false;
    }

    @Override
    public void logoutAccount(Context con, TWCallback cb) {
        // 此方法该平台不支持
        CallBackUtil.logoutCallBack("03", cb);
    }

    @Override
    public boolean existDestroySDKWindow() {
        return true;
    }

    @Override
    public void destroySDK(Context con, TWCallback cb) {
        doSdkQuit(con, cb);
    }

    /**
     * Passes the userId from the last verified login, which is null if no login has completed.
     */
    @Override
    public void redeemGiftPack(Context con, Intent intent, TWCallback cb) {
        // 礼包兑换
        RedeemGiftPackUtil.redeemGiftPack(con, intent, paySetBean, userId, cb);
    }

    @Override
    public void onCreate(Context con) {
    }

    @Override
    public void onStart(Context con) {
    }

    @Override
    public void onResume(Context con) {
    }

    @Override
    public void onPause(Context con) {
    }

    @Override
    public void onStop(Context con) {
    }

    @Override
    public void onDestroy(Context con) {
        // Pairs with Matrix.init in initQihoo; the other lifecycle hooks are left empty for this
        // platform.
        Matrix.destroy(con);
    }

    @Override
    public void onRestart(Context con) {
    }


    /**
     * 下单，开始支付
     */
    private void startOrderPay(Context con, Intent intent, TWCallback cb) {
        try {
            // The order reply goes to OrderInfoCallback, which builds the 360 payment; only a
            // JSONException raised while building the request is handled here, as 06.
            GetOrderInfoUtil.getOrderInfo(con, intent, paySetBean, userId, new OrderInfoCallback(this, con, intent, cb));
        } catch (JSONException e) {
            e.printStackTrace();
            // 其它异常
            CallBackUtil.payCallBack("06", userId, paySetBean.getTwChannelSdkId(), intent.getStringExtra(PayKey.OrderSerial), cb);
        }
    }

    private void initQihoo(Context con, TWCallback cb) {
        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException before the init callback is sent. Success, 01, is reported as soon as
        // Matrix.init returns.
        Matrix.init((Activity) con);
        CallBackUtil.initCallBack("01", paySetBean.getTwChanelId(), cb);
    }

    private void recordUserInfo(Context con, final String userId) {
        // 记录用户角色信息
        new RecordTerminalByUserInfo().recordUserAttr(con, userId);
    }

    protected void openSdkBBS(Context con, TWCallback cb) {
        try {
            // 01 is reported once invokeActivity returns without throwing, not when the forum
            // closes; any exception reports 03.
            Matrix.invokeActivity(con, buildBbsIntent(con, landscape), new BbsCallback(this));
            CallBackUtil.openBbsCallBack("01", cb);
        } catch (Exception e) {
            CallBackUtil.openBbsCallBack("03", cb);
        }
    }

    protected void doSdkLogin(boolean isLandscape, Context con, TWCallback cb) {
        // The login screen is always requested with a transparent background, and its JSON result
        // goes to LoginResultCallback.
        Matrix.invokeActivity(con, buildLoginIntent(con, isLandscape, true), new LoginResultCallback(this, con, cb));
    }

    protected void doSdkQuit(Context con, TWCallback cb) {
        // QuitCallback maps the user's choice in the quit screen to the destroy callback code.
        Matrix.invokeActivity(con, buildQuitIntent(con), new QuitCallback(this, cb));
    }

    /**
     * Each intent builder puts an orientation flag and a function_code in a Bundle aimed at
     * ContainerActivity; only the login and pay builders add further keys.
     */
    private Intent buildQuitIntent(Context con) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(con, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent buildBbsIntent(Context con, boolean isLandscape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandscape);
        bundle.putInt("function_code", 2049);
        Intent intent = new Intent(con, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private Intent buildLoginIntent(Context con, boolean isLandscape, boolean isTransparent) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandscape);
        bundle.putBoolean("login_bg_transparent", isTransparent);
        bundle.putInt("function_code", 257);
        Intent intent = new Intent(con, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    protected void doSdkPay(Context con, QihooPayInfo qihooPayInfo, TWCallback cb, String orderSerial) {
        // orderSerial is handed to PayResultCallback separately, so the result can be reported
        // under it.
        Matrix.invokeActivity(con, getPayIntent(con, qihooPayInfo), new PayResultCallback(this, orderSerial, cb));
    }

    protected Intent getPayIntent(Context context, QihooPayInfo qihooPayInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);
        bundle.putBoolean("login_bg_transparent", true);// 是否透明
        bundle.putInt("function_code", 1025);
        bundle.putString("access_token", qihooPayInfo.getAccessToken());
        bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
        // Amount string as built in OrderInfoCallback, for example 1200 for a goodMoney of 12.
        bundle.putString("amount", qihooPayInfo.getMoneyAmount());
        bundle.putString("rate", qihooPayInfo.getExchangeRate());
        bundle.putString("product_name", qihooPayInfo.getProductName());
        bundle.putString("product_id", qihooPayInfo.getProductId());
        bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
        bundle.putString("app_name", qihooPayInfo.getAppName());
        bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
        // Both extension fields take Tools.getDate() at the time the intent is built.
        bundle.putString("app_ext_1", Tools.getDate());
        bundle.putString("app_ext_2", Tools.getDate());
        bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
        bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

}
