/*
 * Static helpers for the SDK: reading settings from assets XML, filling a bean and writing JSON by
 * reflection, a timestamp and a connectivity check. Both asset readers go through readAssetTags,
 * which keeps only the direct children of the root element. For example,
 * <cfg><channelClass>x</channelClass></cfg> yields channelClass mapped to x.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import com.tw.FenreVex.bean.PaySetBean;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 工具类
 */
public class Tools {

	/** 读取assets中渠道配置文件里的渠道类名 */
	public static String getChannelFromAssets(Context context, String fileName) throws ClassNotFoundException {
		String channelClass = readAssetTags(context, fileName).get("channelClass");
		// A missing file and a missing tag both end here, because readAssetTags swallows errors
		// and returns an empty map. The ClassNotFoundException lets callers handle this like a
		// failed class load.
		if (channelClass == null) {
			throw new ClassNotFoundException("no channelClass in " + fileName);
		}
		return channelClass;
	}

	/**
	 * 用twonlinepay.xml中的值填充支付设置：每个标签交给同名的setter，appId记为twAppid
	 */
	public static PaySetBean getPaySetBean(Context context, String appId) {
		PaySetBean bean = new PaySetBean();
		for (Map.Entry<String, String> tag : readAssetTags(context, "twonlinepay.xml").entrySet()) {
			String name = tag.getKey();
			try {
				// A tag name becomes a setter name by upper-casing its first letter, so
				// <twChanelId> calls setTwChanelId(String).
				PaySetBean.class.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class)
						.invoke(bean, tag.getValue());
			} catch (Exception e) {
				// 没有对应setter的标签不用
			}
		}
		// Set after the loop, so the appId argument wins over any twAppid tag in the file.
		bean.setTwAppid(appId);
		return bean;
	}

	/** 把对象的public字段写成JSON字符串 */
	public static String ToJson(Object object) {
		JSONObject json = new JSONObject();
		try {
			// getFields returns only public fields, inherited ones included. An InitResultBean
			// whose code is "01" becomes {"code":"01"}, and a null field is left out.
			for (Field field : object.getClass().getFields()) {
				json.put(field.getName(), field.get(object));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** 应用名称 */
	public static String getProgramName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** 当前时间，格式yyyyMMddHHmmss */
	public static String getDate() {
		// Locale.CHINA fixes the digits and the calendar; the time zone is the device default.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and the lack of an active network both count as unavailable.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 读出assets中XML文件根元素下的各个标签及其文本 */
	private static Map<String, String> readAssetTags(Context context, String fileName) {
		Map<String, String> tags = new HashMap<String, String>();
		try {
			InputStream is = context.getAssets().open(fileName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Depth 2 means a direct child of the root; the root and deeper tags are
					// skipped. nextText needs text-only content, so a child that holds elements
					// throws and ends the whole read.
					if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
						// A tag that appears twice keeps its last value.
						tags.put(parser.getName(), parser.nextText().trim());
					}
				}
			} finally {
				// The stream is closed even when parsing fails.
				is.close();
			}
		} catch (Exception e) {
			// Any failure, including a missing file or a null AssetManager, still returns the tags
			// read so far.
			e.printStackTrace();
		}
		return tags;
	}
}
