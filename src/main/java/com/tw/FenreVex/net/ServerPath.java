/*
 * Keeps the SDK's server addresses in public static String fields that start empty and are filled
 * by setUrl from an XML file in the app's assets. setUrl walks the document with an XmlPullParser.
 * For each start tag whose name matches one of eight known names, it stores that element's text in
 * the matching field and skips all other tags. The fields are static and writable, so every reader
 * sees what the latest setUrl call stored.
 */
package com.tw.FenreVex.net;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 服务器 地址管理 类
 */
public class ServerPath {

	//游戏客户端检验用户是否登录地址
	public static String Check_Login_Path ="";
	
	//发送登录信息地址
	public static String Send_Login_Info_Path = "";
	
	//获取订单支付信息地址
	public static String Get_Order_Msg_Path = "";
	
	//用户登陆地址
	public static String Login_Path = "";
	
	//用户注册地址
	public static String Register_Path = "";
	
	//用户兑换活动码
	public static String ActivateCode_Path = "";
	
	//用户获取下载地址
	public static String Server_GetDownUrl_Path = "";
	
	//记录用户属性地址
	public static String RecordUserAttrUrl = "";
	
	/** 解析assets中的XML文件，传入需要解析的文件的名字 */
	public static void setUrl(Context context,String fileName) {
		
		// The asset stream is closed even when parsing fails; a missing file or bad XML is only
		// printed, and fields set before the failure keep their new values.
		try (InputStream is = context.getResources().getAssets().open(fileName)) {
			
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(is, "UTF-8"); 				// 设置输入流
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {
				
				case XmlPullParser.START_TAG:
					
					/**
					 * 检验用户登录
					 */
					if ("CheckLoginUrl".equals(parser.getName())) {
						
						// nextText leaves the parser on the element's end tag, so the next() below
						// continues after it; an element with child tags makes nextText throw,
						// which ends parsing.
						Check_Login_Path = parser.nextText();
						
					}

					/**
					 * 发送登录信息
					 */
					if ("SendLoginInfoUrl".equals(parser.getName())) {
						
						Send_Login_Info_Path = parser.nextText();
						
					}

					/**
					 * 获取订单支付信息地址
					 */
					if ("GetOrderMsgUrl".equals(parser.getName())) {
						
						Get_Order_Msg_Path = parser.nextText();

					}
					
					/**
					 * 用户登陆地址
					 */
					if ("LoginUrl".equals(parser.getName())) {
						
						Login_Path = parser.nextText();
						
					}
					
					/**
					 * 用户注册地址
					 */
					if ("RegisterUrl".equals(parser.getName())) {
						
						Register_Path = parser.nextText();
						
					}
					
					/**
					 * 用户兑换活动码
					 */
					if ("ActivateCode".equals(parser.getName())) {
						
						ActivateCode_Path = parser.nextText();
						
					}
					
					/**
					 * 用户获取下载地址
					 */
					if ("GetDownUrl".equals(parser.getName())) {
						
						Server_GetDownUrl_Path = parser.nextText();
						
					}
					// Names are compared case-sensitively, and a name that appears twice keeps the
					// later text.
					if ("RecordUserAttrUrl".equals(parser.getName())) {
						
						RecordUserAttrUrl = parser.nextText();
						
					}
	
					break;
					
				default:break;
				}
				
				eventType = parser.next();
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
	}
}
