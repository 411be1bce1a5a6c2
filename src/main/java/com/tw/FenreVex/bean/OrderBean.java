/*
 * Carries one game order as plain String fields with one getter and one setter each: the item's
 * detail, name and price, plus the game's order id. The price is text, so no amount format or
 * range is checked here.
 */
package com.tw.FenreVex.bean;

/**
 * 订单 信息类
 */
public class OrderBean {

	/**
	 * 商品详情
	 */
	private String goodDetail;
	/**
	 * 商品金额
	 */
	private String goodPrice;
	/**
	 * 商品名称
	 */
	private String goodName;
	/**
	 * 游戏订单号
	 */
	private String orderId;

	public String getGoodDetail() {
		return goodDetail;
	}

	public String getGoodName() {
		return goodName;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setGoodDetail(String goodDetail) {
		this.goodDetail = goodDetail;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	   
	
}
