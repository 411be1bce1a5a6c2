/*
 * Collects the user id, the network operator name and the default locale's country, then posts
 * them from a new thread. The method returns at once and reports no result.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tw.FenreVex.bean.RecordUserAttr;
import com.tw.FenreVex.net.HttpDataNet;
import com.tw.FenreVex.net.ServerPath;

import java.util.HashMap;
import java.util.Locale;

/**
 * 记录用户属性：在后台线程把用户的终端信息提交到服务器
 */
public class RecordTerminalByUserInfo {

	public void recordUserAttr(Context context, String userId) {
		RecordUserAttr attr = new RecordUserAttr();
		// userId must be decimal digits; otherwise Long.valueOf throws NumberFormatException on
		// the caller's thread before any thread starts.
		attr.setUserId(Long.valueOf(userId));
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service the carrier is never set, so the map gets whatever
		// getCarrier returns for an unset value.
		if (telephony != null) {
			attr.setCarrier(telephony.getNetworkOperatorName());
		}
		attr.setCountry(Locale.getDefault().getCountry());

		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(attr.getUserId()));
		params.put("carrier", attr.getCarrier());
		params.put("country", attr.getCountry());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Failures are only logged, and nothing reports back to the caller.
					new HttpDataNet().postData(ServerPath.RecordUserAttrUrl, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
