/*
 * Carries payment parameters between two places. OrderInfoCallback fills them from the order
 * reply, the pay Intent and the login state on PayTool360, and PayTool360.getPayIntent copies them
 * into the Bundle for the 360 payment screen. All values are strings, including amount and rate.
 */
package com.tw.FenreVex.Sdk360;

public class QihooPayInfo {
    /**
     * Login token from LoginResultCallback, sent as access_token.
     */
    private String accessToken;
    /**
     * The id from resultContent in the verified login reply, kept apart from appUserId, which
     * holds the userId field of the same reply.
     */
    private String qihooUserId;
    /**
     * Whole units times 100 as a decimal string, for example 1200; nothing in this class checks
     * the format.
     */
    private String moneyAmount;
    /**
     * OrderInfoCallback sets this to 1.
     */
    private String exchangeRate;
    private String productName;
    private String productId;
    /**
     * Taken from PaySetBean.getNotifyUrl.
     */
    private String notifyUri;
    private String appName;
    private String appUserName;
    private String appUserId;
    private String appExt1;
    private String appExt2;
    /**
     * The caller's order serial, also given to PayResultCallback for reporting.
     */
    private String appOrderId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppExt1() {
        return appExt1;
    }

    public String getAppExt2() {
        return appExt2;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public String getNotifyUri() {
        return notifyUri;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getQihooUserId() {
        return qihooUserId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppExt1(String appExt1) {
        this.appExt1 = appExt1;
    }

    public void setAppExt2(String appExt2) {
        this.appExt2 = appExt2;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQihooUserId(String qihooUserId) {
        this.qihooUserId = qihooUserId;
    }

}
