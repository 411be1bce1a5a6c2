/*
 * Activates a redeem code through HttpDataNet on an AsyncTask. The server's text is passed to the
 * callback under event REDEEM_GIFT_PACK, which is 10.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.tw.FenreVex.bean.PaySetBean;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.net.HttpDataNet;

/**
 * 礼包兑换：在后台线程向服务器激活兑换码，结果（code与resultContent）在UI线程交给callback
 */
public class RedeemGiftPackUtil {

	public static void redeemGiftPack(final Context context, final Intent intent, final PaySetBean paySetBean,
			final String userId, final TWCallback callback) {
		// AsyncTask must be executed from the UI thread; onPostExecute then runs there as well.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new HttpDataNet().activateCode(context, intent, paySetBean.getTwAppid(),
						paySetBean.getTwChanelId(), userId);
			}

			@Override
			protected void onPostExecute(String result) {
				// The result goes out exactly as activateCode returned it, null included; nothing
				// is parsed here.
				callback.responseData(CallBackUtil.REDEEM_GIFT_PACK, result);
			}
		}.execute();
	}
}
