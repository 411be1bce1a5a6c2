/*
 * Plain holder for the two text fields of an activation answer.
 */
package com.tw.FenreVex.bean;

/**
 * 兑换码激活结果
 */
public class ActivateResultBean {

	public String code;

	public String resultContent;
}
