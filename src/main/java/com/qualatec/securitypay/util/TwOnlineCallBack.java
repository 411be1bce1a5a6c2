/*
 * Parses each SDK event message with JsonStrTool.toMap and turns its "code" entry into calls on a
 * login listener or an exit listener. The event number picks which kind of result the message
 * carries, and the code picks the outcome. Both listeners are held in fields set through the
 * setters; they must be set before events 2 or 4 arrive, since the handler calls them without a
 * null check.
 */
package com.qualatec.securitypay.util;

import com.qualatec.securitypay.IExitCallback;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.TwLoginCallback;
import com.tw.FenreVex.callback.TWCallback;

import java.util.HashMap;

public class TwOnlineCallBack implements TWCallback{

	private TwLoginCallback loginCallBack ;
	private IExitCallback exitCallback ;
	
	public void setLoginCallBack(TwLoginCallback loginCallBack){
		this.loginCallBack = loginCallBack ;
	}
	
	public void setExitCallback(IExitCallback exitCallback){
		this.exitCallback = exitCallback ;
	}
	
	@Override
	public void responseData(int payEvent, String message) {
		System.out.println("payEvent is "+ payEvent+ " message " + message);
		
		// Event 1 is the init result, 2 the login result and 4 the exit choice; any other event
		// number passes through the switch with only the print above.
		switch (payEvent) {
		case 1 :
			HashMap<String,String> map = JsonStrTool.toMap(message);
			String sdkInitResultCode = map.get("code");
			// Init outcomes are only examined here and are not forwarded to either listener.
			if(sdkInitResultCode.equals("01")){
				/**
				 * SDK初始化成功
				 */
				String channelId = map.get("channelId");
			}else if(sdkInitResultCode.equals("02")){
				/**
				 * SDK初始化失败
				 */
			}else if(sdkInitResultCode.equals("03")){
				/**
				 * 初始化SDK错误
				 */
			}
			break;
		case 2:
			HashMap<String,String> loginMap = JsonStrTool.toMap(message);
			String loginCode = loginMap.get("code");
			// Login codes map to listener results: 01 gives 3000, 02 gives 3004, 03 gives 3005,
			// and 04 or any other code gives 3001.
			if(loginCode.equals("01")){
				/***
				 * 登陆成功
				 */
				String channelId = loginMap.get("channelId");

				String userId = loginMap.get("userId");

				String userName = loginMap.get("userName");
				
				System.out.println(userId+","+channelId+","+userName);
				// The flag is set before the listener runs, so the listener already sees the
				// logged-in state.
				PaySettings.getInstance().setThirdPartLogined(true);
				loginCallBack.onLoginCallback(3000);
				
				
			}else if(loginCode.equals("02")){
				/***
				 * 登陆失败
				 */
				loginCallBack.onLoginCallback(3004);
			}else if(loginCode.equals("03")){
				/***
				 * 登陆服务错误
				 */
				loginCallBack.onLoginCallback(3005);
			}else if(loginCode.equals("04")){
				/***
				 * 登陆异常
				 */
				loginCallBack.onLoginCallback(3001);
			}else {
				loginCallBack.onLoginCallback(3001);
			}
			break;
		case 4:
			HashMap<String,String> exitMap = JsonStrTool.toMap(message);
			String exitCode = exitMap.get("code");
			// Code 01 confirms exit, 02 and 03 both cancel, and any other code calls neither
			// method.
			if(exitCode.equals("01")){
				exitCallback.onConfirmExit();
			}else if(exitCode.equals("02")){
				exitCallback.onCancelExit();
			}else if(exitCode.equals("03")){
				exitCallback.onCancelExit();
			}
			break;
		}
	
	}
	

}
