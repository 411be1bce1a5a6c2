/*
 * Generates and stores a per-install user id, and runs a gift-code request on a new thread whose
 * result is applied on the UI thread. connURL either stores the four reward counts in Main's
 * static fields, sets islibaoResult and closes Main.g_dialog, or puts the button back to its
 * redeem state. A non-200 status, a network error, bad JSON or any resultCode other than 0000 all
 * take the button path.
 */
package com.example.jniexample;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;

import cn.com.qualatec.angrybirdspop.cn360.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 兑换码礼包的联网：在后台线程请求，结果在UI线程写回Main
 */
public class HttpUtil {

	/** 本机用户ID：第一次使用时生成并保存 */
	public static String getUserId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userId = prefs.getString("userId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is on disk before it is returned, and every
			// later call reads back this same value.
			prefs.edit().putString("userId", userId).commit();
		}
		return userId;
	}

	/**
	 * GET请求url。成功时把礼包数量写入Main并关闭兑换对话框，失败时恢复按钮
	 */
	public static void connURL(final Activity activity, final Button button, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Connecting and reading may each wait at most 5 seconds before the catch
					// below takes over.
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					// Any status other than 200 leaves body null.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
						}
						in.close();
						body = out.toString("UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the UI-thread runnable can capture it.
				final String response = body;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// A null body makes the JSONObject constructor throw, so failed
							// requests fall through to the button reset.
							JSONObject json = new JSONObject(response);
							if ("0000".equals(json.getString("resultCode"))) {
								// optInt gives 0 for a missing or non-numeric field, so an absent
								// reward counts as none.
								Main.jingbi = json.optInt("jingbi");
								Main.caihong = json.optInt("caihong");
								Main.hongqiu = json.optInt("hongqiu");
								Main.bianshe = json.optInt("bianshe");
								Main.islibaoResult = true;
								Main.g_dialog.dismiss();
								// Returning here skips the button reset, which only runs on
								// failure.
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						button.setText(R.string.redeem);
						button.setEnabled(true);
					}
				});
			}
		}).start();
	}
}
