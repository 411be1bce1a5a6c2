/*
 * Holder whose single public field AppUpdate turns into JSON such as {"code":"01"}.
 */
package com.tw.FenreVex.bean;

/**
 * 初始化结果
 */
public class InitResultBean {

	public String code;
}
