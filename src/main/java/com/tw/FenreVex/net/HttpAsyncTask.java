/*
 * Runs one HttpDataNet request off the main thread and returns its result. The first integer
 * passed to execute picks the request, and the context and JSON body given at construction go with
 * it. onPostExecute then hands the raw result to the callback on the main thread.
 */
package com.tw.FenreVex.net;

import android.content.Context;
import android.os.AsyncTask;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;

import org.json.JSONObject;

/**
 * 联网 异步封装类
 */
public class HttpAsyncTask extends AsyncTask<Integer, Integer, Object>{

	private Context context;
	private MyCallBack callback;
	private JSONObject requestBody;
	
	/**
	 * 联网 异步封装类 
	 * @param context 上下文
	 * @param mcallback 回调
	 * @param requestBody 请求体
	 */
	public HttpAsyncTask(Context context,MyCallBack mcallback,JSONObject requestBody){
		this.callback = mcallback;
		this.requestBody = requestBody;
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Integer... params) {
		
		HttpDataNet dataNet=new HttpDataNet();
		Object result=null;
		// Only params[0] is read; a key matching neither case leaves result null.
		switch (params[0]) {
		
		case PayKey.SendLoginKey://发送玩家登录信息
			result=dataNet.sendLoginMsg(context,requestBody);
			break;
			
		case PayKey.GetOrderKey://获取订单信息
			result=dataNet.getOrderMsg(context,requestBody);
			break;
			
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The callback gets null when offline or when the post fails, so it must accept null.
		this.callback.responseData(result);
	}
	
	
	
}
