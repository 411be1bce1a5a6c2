/*
 * One shared instance keeps downUrl, which links the two steps: checkVersion must answer 01 before
 * updateApp can run, since updateApp throws otherwise. Both steps do their network work in an
 * AsyncTask and report on the UI thread through answer. answer wraps the code in InitResultBean,
 * giving JSON such as {"code":"01"}.
 */
package com.tw.FenreVex.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.tw.FenreVex.bean.InitResultBean;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.net.HttpDataNet;
import com.tw.FenreVex.tools.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * 版本更新：checkVersion向服务器查询下载地址（事件11），updateApp下载查到的安装包并交给安装程序（事件12）。
 * 事件11：01有新版本，03已是最新版本，02查询失败；事件12：01已打开安装程序，03更新失败。
 */
public class AppUpdate {

	private static final AppUpdate appUpdate = new AppUpdate();

	/** 最近一次查询到的新版本下载地址，没有新版本时为null */
	private String downUrl;

	public static AppUpdate getAppUpdate() {
		return appUpdate;
	}

	public void checkVersion(final Context context, String appId, String isSilentState, final TWCallback callback)
			throws Exception {
		// A missing package or a JSONException is thrown to the caller before any request is made.
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		final JSONObject requestBody = new JSONObject();
		requestBody.put("appId", appId);
		requestBody.put("packageName", info.packageName);
		// versionCode is sent as a number; the other fields go as strings.
		requestBody.put("versionCode", info.versionCode);
		requestBody.put("versionName", info.versionName);
		requestBody.put("isSilentState", isSilentState);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					JSONObject response = new JSONObject(new HttpDataNet().getDownUrl(context, requestBody));
					String resultCode = response.getString("resultCode");
					// Only 0000 and 0001 are recognised. Any other resultCode, a parse error or a
					// network failure falls through to 02 and leaves downUrl as it was.
					if ("0000".equals(resultCode)) {
						// Written on the worker thread before onPostExecute reports 01, so a
						// caller that waits for the 01 answer finds it set.
						downUrl = response.getString("downUrl");
						return "01";
					}
					if ("0001".equals(resultCode)) {
						downUrl = null;
						return "03";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return "02";
			}

			@Override
			protected void onPostExecute(String code) {
				answer(callback, 11, code);
			}
		}.execute();
	}

	public void updateApp(final Context context, final TWCallback callback) {
		// Read once, so a later checkVersion that changes downUrl does not affect this download.
		final String url = downUrl;
		if (url == null) {
			// This is thrown on the caller's thread; it is not reported through the callback.
			throw new IllegalStateException("no new version found by checkVersion");
		}
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... params) {
				try {
					// Every update writes the same cache file and replaces the previous download.
					File apk = new File(context.getCacheDir(), "update.apk");
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(apk);
					try {
						byte[] buffer = new byte[8192];
						// Copies in 8 KB chunks, so the whole package is never held in memory.
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
						out.close();
					}
					return apk;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				// null stands for any download failure.
				if (apk == null) {
					answer(callback, 12, "03");
					return;
				}
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// NEW_TASK lets the installer start from a context that is not an Activity.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
				// 01 is sent once the installer has been launched, not when installation finishes.
				answer(callback, 12, "01");
			}
		}.execute();
	}

	/**
	 * id is the event number, passed straight to responseData.
	 */
	private static void answer(TWCallback callback, int id, String code) {
		InitResultBean result = new InitResultBean();
		result.code = code;
		callback.responseData(id, Tools.ToJson(result));
	}
}
