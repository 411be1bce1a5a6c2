/*
 * Builds and sends the SDK's server requests as Apache HttpClient POSTs to addresses held in
 * ServerPath's static fields. Most public methods wrap postEncrypted, which encrypts the body with
 * EncryptionTools before posting it; postJson posts a body as given and postData posts form
 * fields. activateCode and queryOrderInfo also decrypt the reply. activateCode maps the server's
 * result codes onto its own two-digit codes in an ActivateResultBean serialized by Tools.ToJson.
 * ServerPath.setUrl has to have run first so the addresses are filled.
 */
package com.tw.FenreVex.net;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.ActivateResultBean;
import com.tw.FenreVex.tools.Des;
import com.tw.FenreVex.tools.EncryptionTools;
import com.tw.FenreVex.tools.Tools;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each request builds a new DefaultHttpClient. Failures mostly come back as null, but postData
 * throws ConnectException.
 */
public class HttpDataNet {

	/**
	 * Replaced by a new bean at the start of each activateCode call and then filled in place, so
	 * one instance should not run two activateCode calls at once.
	 */
	private ActivateResultBean activateResult;

	/**
	 * 加密字符串后，向指定服务器发送POST请求，请求的内容格式为JSON。 
	 * 
	 * @param Path_url
	 *            请求的服务器地址
	 * @param requestBody
	 *            消息主体
	 * @return 服务器响应的字符串，失败时为null
	 */
	private String postEncrypted(String Path_url, String requestBody) {
		
		System.out.println(Path_url);
		String response = null;
		try {
			// 对请求的字符串进行加密
			String encryptedBody = EncryptionTools.encrypt(requestBody);

			System.out.println(",\ufffd\ufffd\ufffd\u073a\ufffd," + encryptedBody);

			// 设置请求的超时时间
			HttpParams httpParameters = new BasicHttpParams();
			// 解决乱码问题
			httpParameters.setParameter("charset", "utf-8");
			// 设置超时时间，10秒
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			// Connect and socket read each get 10 000 ms here, twice the 5 000 ms that postJson
			// uses.
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(Path_url);

			httpPost.addHeader("Content-Type", "application/json");
			// 解决乱码问题
			httpPost.addHeader("charset", "utf-8");

			HttpEntity entity = new StringEntity(encryptedBody, "utf-8");
			httpPost.setEntity(entity);

			// 接收服务器的相应结果
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int resStatusCode = httpResponse.getStatusLine().getStatusCode();

			// Any status other than 200 becomes an exception, so the catch below treats it like a
			// network error and the method returns null.
			if (resStatusCode == HttpStatus.SC_OK) {

				response = EntityUtils.toString(httpResponse.getEntity());

			} else {

				throw new Exception(
						"Http Response StatusCode Error,Code[" + resStatusCode + "]");
				
			}

		} catch (Exception e) {

			// The cause is only printed; callers see just the null return.
			e.printStackTrace();

		}

		return response;
	}

	private boolean checkNetwork(Context context) {

		// activateCode, getOrderMsg and sendLoginMsg call this before posting; when offline, they
		// return their offline result without sending any request.
		return Tools.isNetworkAvailable(context);

	}

	/**
	 * 向指定服务器发送POST请求，请求的内容格式为JSON。
	 * 
	 * @param path_url
	 *            请求的服务器地址
	 * @param requestBody
	 *            请求的内容
	 * @return 服务器响应的字符串，失败时为null
	 */
	private String postJson(String path_url, String requestBody) {

		String response = null;

		try {

			// 设置请求的超时时间
			HttpParams httpParameters = new BasicHttpParams();
			// 解决乱码问题
			httpParameters.setParameter("charset", "utf-8");
			// 设置超时时间，5秒
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(path_url);

			httpPost.addHeader("Content-Type", "application/json");
			// 解决乱码问题
			httpPost.addHeader("charset", "utf-8");

			// The body is sent as given, with no encryption here; getDownUrl encrypts before
			// calling.
			HttpEntity entity = new StringEntity(requestBody, "utf-8");
			httpPost.setEntity(entity);

			// 接收服务器的相应结果
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int resStatusCode = httpResponse.getStatusLine().getStatusCode();

			if (resStatusCode == HttpStatus.SC_OK) {

				response = EntityUtils.toString(httpResponse.getEntity());

			} else {

				throw new Exception(
						"Http Response StatusCode Error,Code[" + resStatusCode + "]");

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return response;
	}
	
	/**
	 * 
	 * 用户登陆
	 * @param requestBody
	 *            请求消息实体
	 * @return 服务器响应的字符串
	 */
	public String Login(String requestBody) {

		// Posts without a network check, unlike sendLoginMsg, and returns the reply undecrypted;
		// null means the post failed or got a non-200 status.
		return postEncrypted(ServerPath.Login_Path, requestBody);

	}
	
	public String activateCode(Context context ,Intent data ,
			String appId,String channelId ,String userId) {

		// Every path below sets both code and resultContent before the bean is serialized.
		activateResult = new ActivateResultBean();

		if (!checkNetwork(context)) {

			// Code 05 with empty content covers being offline, an empty or null reply, an unknown
			// server code and any exception.
			activateResult.code = "05";
			activateResult.resultContent = "";

			return Tools.ToJson(activateResult);
		}

		// A missing extra is null, and JSONObject.put with a null value drops that key from the
		// request instead of sending null.
		String gameRoleId = data.getStringExtra(PayKey.GameRoleId);
		String activityId = data.getStringExtra(PayKey.ActivityId);
		String activateCode = data.getStringExtra(PayKey.ActivityCode);
		
		try {
			JSONObject requestBody = new JSONObject();

			//平台客户端ID
			requestBody.put("appId", appId);
			//平台渠道号
			requestBody.put("channelId", channelId);
			//用户ID
			requestBody.put("userId", userId);
			// 游戏内角色ID
			requestBody.put("game_role_id", gameRoleId);
			//活动ID
			requestBody.put("activity_id", activityId);
			//兑换码
			requestBody.put("activity_code", activateCode);

			String response = postEncrypted(ServerPath.ActivateCode_Path,requestBody.toString());
			
			if (response == null || response.equals("")) {

				activateResult.code = "05";
				activateResult.resultContent = "";

			} else {

				String decryptStr = EncryptionTools.decrypt(response);
				System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a4\ufffd\ufffd" + decryptStr);
				JSONObject jsonobj = new JSONObject(decryptStr);

				// Server codes map as 0000 to 01, 0051 to 02, 0052 to 03, 0053 to 04, 0054 to 06
				// and 0055 to 07; 05 stays the code of the failure branches.
				if (jsonobj.getString("resultCode").equals("0000")) {

					activateResult.code = "01";

					String resultContent = jsonobj.getString("resultContent");
					// On success resultContent is a JSON array held as a string, so it is parsed
					// again. Each item's itemContent is renamed itemName while itemNum and itemId
					// are copied, e.g. {itemId:"7",itemContent:"Gold",itemNum:5} becomes
					// {itemNum:5,itemName:"Gold",itemId:"7"}. A missing key or a non-numeric
					// itemNum throws, and the catch turns the whole result into 05.
					JSONArray items = new JSONArray(resultContent);
					JSONArray renamedItems = new JSONArray();

					for (int i = 0; i < items.length(); i++) {

						JSONObject item = items.getJSONObject(i);
						JSONObject renamedItem = new JSONObject();

						renamedItem.put("itemNum", item.getInt("itemNum"));
						renamedItem.put("itemName",item.getString("itemContent"));
						renamedItem.put("itemId", item.getString("itemId"));

						renamedItems.put(i, renamedItem);
					}

					activateResult.resultContent = renamedItems.toString();

				} else if (jsonobj.getString("resultCode").equals("0051")) {

					activateResult.code = "02";
					// Other known codes pass the server's resultContent text through unchanged.
					activateResult.resultContent = jsonobj.getString("resultContent");

				} else if (jsonobj.getString("resultCode").equals("0052")) {

					activateResult.code = "03";
					activateResult.resultContent = jsonobj.getString("resultContent");

				} else if (jsonobj.getString("resultCode").equals("0053")) {

					activateResult.code = "04";
					activateResult.resultContent = jsonobj.getString("resultContent");

				} else if (jsonobj.getString("resultCode").equals("0054")) {

					activateResult.code = "06";
					activateResult.resultContent = jsonobj.getString("resultContent");
					
				}else if (jsonobj.getString("resultCode").equals("0055")) {

					activateResult.code = "07";
					activateResult.resultContent = jsonobj.getString("resultContent");
					
				}else {

					activateResult.code = "05";
					activateResult.resultContent = "";
					
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
			activateResult.code = "05";
			activateResult.resultContent = "";

		}

		return Tools.ToJson(activateResult);
	}

	public String getDownUrl(Context context, JSONObject requestBody) {

		String reqBody = null;
		try {
			// This body uses Des.encryption rather than EncryptionTools and goes through postJson,
			// which adds no encryption of its own.
			reqBody = Des.encryption(requestBody.toString());
		} catch (Exception e) {

			e.printStackTrace();
			
		}

		System.out.println(requestBody.toString() + ",,,," + ServerPath.Server_GetDownUrl_Path);
		// If encryption threw, reqBody is still null; StringEntity in postJson then rejects it and
		// this returns null.
		return postJson(ServerPath.Server_GetDownUrl_Path, reqBody);

	}
	
	/**
	 * 
	 * 内部方法： 获取订单的支付信息
	 * 
	 * @param context
	 *            上下文对象
	 * @return 服务器响应的字符串
	 */
	public String getOrderMsg(Context context, JSONObject requestBody) {

		// Offline gives the same null as a failed post, so callers cannot tell the two apart.
		if (!checkNetwork(context)) {

			return null;

		}

		return postEncrypted(ServerPath.Get_Order_Msg_Path, requestBody.toString());
	}
	
	/**
	 * 发送 HashMap数据 并接受返回数据
	 * 
	 * @param url
	 *            URL
	 * @param params
	 *            HashMap数据
	 * @return 状态码为200时返回响应内容，否则返回状态码
	 */
	public String postData(String url, HashMap<String, String> params) throws ConnectException {

		System.out.println(url);
		HttpPost request = new HttpPost(url);
		
		try {
			
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();

			// Each map entry becomes one form field; HashMap iteration order, and so field order,
			// is not defined.
			Iterator<Map.Entry<String, String>> itor = params.entrySet().iterator();
			
			while (itor.hasNext()) {
				Map.Entry<String, String> entry = itor.next();
				parameters.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}

			request.setEntity(new UrlEncodedFormEntity(parameters));

			HttpClient httpclient = new DefaultHttpClient();
			// Timeouts of 5 000 ms are set by raw parameter name on this client's own params.
			httpclient.getParams().setParameter("http.connection.timeout", 5000);
			httpclient.getParams().setParameter("http.socket.timeout", 5000);
			HttpResponse response = httpclient.execute(request);
			String result = "";
			
			// A non-200 status is not an error here: its code comes back as text, e.g. "404", so
			// callers must tell it apart from a real body.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				result = String.valueOf(response.getStatusLine().getStatusCode());
			}
			return result;
			
		} catch (Exception e) {
			
			e.printStackTrace();
			// Any failure, a null map included, is rethrown as a bare ConnectException without
			// cause.
			throw new ConnectException();
		}
	}
	
	/**
	 * 查询支付结果，结果为空时每隔3秒重试，最多共请求3次
	 */
	public String queryOrderInfo(Context context,String requestBody ,String URL) {

		String outStr = null;
		
		try {
			
			// If the post or the decrypt throws, outStr stays null and the loop below retries.
			outStr = EncryptionTools.decrypt(postEncrypted(URL, requestBody));
			
		} catch (Exception e1) {
			
			e1.printStackTrace();
			
		}
		
		//如果收到的 支付结果 为空或为null
		for (int i = 1; i<3 &&((null == outStr) || outStr.equals("")); i++) {
			
			try {
				
				// Each retry first blocks this thread for 3 s, so two retries add about 6 s of
				// waiting on top of the requests; call this off the main thread.
				Thread.sleep(3000);
				
				outStr = EncryptionTools.decrypt(postEncrypted(URL, requestBody));

			} catch (InterruptedException e) {
				
				// An interrupt is printed and the loop moves on to the next attempt.
				e.printStackTrace();
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		return outStr;
	}
	
	/**
	 * 
	 * 用户注册
	 * 
	 * @param requestBody
	 *            请求消息实体
	 * @return 服务器响应的字符串
	 */
	public String register(String requestBody) {

		return postEncrypted(ServerPath.Register_Path, requestBody);

	}
	
	
	
	/**
	 * 
	 * 内部方法： 发送玩家登陆基本信息
	 * 
	 * @param context
	 *            上下文对象
	 * @return 服务器响应的字符串
	 */
	public String sendLoginMsg(Context context, JSONObject requestBody) {

		if (!checkNetwork(context)) {

			return null;

		}

		// 转成JSON String请求实体消息
		return postEncrypted(ServerPath.Send_Login_Info_Path, requestBody.toString());
	}

}
