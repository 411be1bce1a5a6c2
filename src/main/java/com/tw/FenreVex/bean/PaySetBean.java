/*
 * Holds payment setup for one app and channel: platform and channel ids, the channel's app id and
 * key, a channel class name, a notify URL and several version strings. All eleven fields are
 * Strings that start null and change only through their setters, and nothing here reads or checks
 * them. Accessor names must be used exactly as spelled, for example getTwChanelId next to
 * getTwChannelSdkId and getTwAppSeverVersion.
 */
package com.tw.FenreVex.bean;

/**
 * 支付的相关信息 Bean
 */
public class PaySetBean {

	private String twGoodsVersion;
	private String twChanelId;
	private String twAppSeverVersion;
	private String chanelAppid;
	/**
	 * Returned by its getter exactly as set, with no conversion.
	 */
	private String chanelAppkey;
	/**
	 * A class name held as text only; this bean neither loads nor checks it.
	 */
	private String channelClass;
	/**
	 * Held as given; the bean does not check that it is a well-formed URL.
	 */
	private String notifyUrl;
	private String twChannelSdkId;
	private String channelSdkVersion;
	private String twSdkVersion;
	private String twAppid;
	
	public String getChanelAppid() {
		return chanelAppid;
	}
	public String getChanelAppkey() {
		return chanelAppkey;
	}
	public String getChannelClass() {
		return channelClass;
	}
	public String getChannelSdkVersion() {
		return channelSdkVersion;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public String getTwAppSeverVersion() {
		return twAppSeverVersion;
	}
	public String getTwAppid() {
		return twAppid;
	}
	public String getTwChanelId() {
		return twChanelId;
	}
	public String getTwChannelSdkId() {
		return twChannelSdkId;
	}
	public String getTwGoodsVersion() {
		return twGoodsVersion;
	}
	public String getTwSdkVersion() {
		return twSdkVersion;
	}
	public void setChanelAppid(String chanelAppid) {
		this.chanelAppid = chanelAppid;
	}
	public void setChanelAppkey(String chanelAppkey) {
		this.chanelAppkey = chanelAppkey;
	}
	public void setChannelClass(String channelClass) {
		this.channelClass = channelClass;
	}
	public void setChannelSdkVersion(String channelSdkVersion) {
		this.channelSdkVersion = channelSdkVersion;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public void setTwAppSeverVersion(String twAppSeverVersion) {
		this.twAppSeverVersion = twAppSeverVersion;
	}
	public void setTwAppid(String twAppid) {
		this.twAppid = twAppid;
	}
	public void setTwChanelId(String twChanelId) {
		this.twChanelId = twChanelId;
	}
	public void setTwChannelSdkId(String twChannelSdkId) {
		this.twChannelSdkId = twChannelSdkId;
	}
	public void setTwGoodsVersion(String twGoodsVersion) {
		this.twGoodsVersion = twGoodsVersion;
	}
	public void setTwSdkVersion(String twSdkVersion) {
		this.twSdkVersion = twSdkVersion;
	}

	
	
}
