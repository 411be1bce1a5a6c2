/*
 * Static entry point for the game: each operation loads one PayInterFace channel implementation,
 * named in an asset file, and forwards the call to it. The loaded channel and the app id sit in
 * static fields shared by every call. initSDK stores the app id that checkAppVersion later uses.
 * Any exception during loading or forwarding is printed; for operations that take a callback it is
 * then turned into a failure code sent through that callback, by CallBackUtil or by
 * sendResultCode. The exist queries skip loading, so some loading call must come first.
 */
package com.tw.FenreVex;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.bean.InitResultBean;
import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.net.ServerPath;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.Tools;
import com.tw.FenreVex.update.AppUpdate;

public class TwOnlineSDK {

    /**
     * Stays null until a load succeeds, then is reused by every later call.
     */
    private static PayInterFace payInterFace;
    /**
     * Set only by initSDK; checkAppVersion receives null if it runs before initSDK.
     */
    private static String appId ;

    /**
     * Loads the channel only while none is held. A failure leaves the field null, so the next call
     * tries again.
     */
    private static void loadChannel(Context activity) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (payInterFace == null) {
            String channelName = Tools.getChannelFromAssets(activity, "twonlinepay.xml");
            // Uses the no-argument constructor; a class that is not a PayInterFace fails here with
            // ClassCastException, which callers catch like any other load error.
            payInterFace = (PayInterFace) Class.forName(channelName).newInstance();
        }
    }

    public static void channelSpecialCallback(Context activity, ChannelSpecialCallback channelSpecialCallback) {
        try {
            loadChannel(activity);
            payInterFace.channelSpecialCallback(activity, channelSpecialCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips channel loading; any exception becomes event 11 with code 02 through sendResultCode.
     */
    public static void checkAppVersion(Context activity, String isSilentState, TWCallback twCallback) {

        try {
            AppUpdate.getAppUpdate().checkVersion(activity,appId, isSilentState,twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            sendResultCode(twCallback, 11, "02");
        }

    }

    /**
     * A load or forward failure is reported as code 03 through destroyCallBack.
     */
    public static void destroySDK(Context activity, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.destroySDK(activity, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.destroyCallBack("03", twCallback);
        }
    }

    /**
     * The exist queries read payInterFace without loadChannel, so calling one before any loading
     * method throws NullPointerException.
     */
    public static boolean existBbs() {
        return payInterFace.existBbs();
    }

    public static boolean existDestroySDKWindow() {
        return payInterFace.existDestroySDKWindow();
    }

    public static boolean existFloatingWindow() {
        return payInterFace.existFloatingWindow();
    }

    public static boolean existLogoutAccount() {
        return payInterFace.existLogoutAccount();
    }

    public static boolean existSendUserInfo() {
        return payInterFace.existSendUserInfo();
    }

    public static boolean existUserCenter() {
        return payInterFace.existUserCenter();
    }

    /**
     * Order matters: the channel loads first, then the app id is stored and ServerPath is pointed
     * at onlinePayUrl.xml, then channel init runs. If loading fails, appId stays unset. Any
     * failure reports init code 03 with no extra data.
     */
    public static void initSDK(Context activity, String appId, boolean debug, TWCallback twCallback) {
        try {
            loadChannel(activity);
            TwOnlineSDK.appId = appId;
            ServerPath.setUrl(activity,"onlinePayUrl.xml");
            payInterFace.initSDK(activity, appId, debug, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.initCallBack("03", null, twCallback);
        }
    }

    /**
     * Same steps as the four-argument form, but the special callback goes to the channel, whose
     * default implementation drops it.
     */
    public static void initSDK(Context activity, String appId, boolean debug, TWCallback twCallback, ChannelSpecialCallback channelSpecialCallback) {
        try {
            loadChannel(activity);
            TwOnlineSDK.appId = appId;
            ServerPath.setUrl(activity,"onlinePayUrl.xml");
            payInterFace.initSDK(activity, appId, debug, twCallback, channelSpecialCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.initCallBack("03", null, twCallback);
        }
    }

    /**
     * A failure reports login code 04 with every user field null.
     */
    public static void loginSDK(Context activity, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.loginSDK(activity, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.loginCallBack("04", null, null, null, null, twCallback);
        }

    }

    /**
     * A failure reports logout code 03.
     */
    public static void logoutAccount(Context activity, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.logoutAccount(activity, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.logoutCallBack("03", twCallback);
        }
    }


    /**
     * Activity results, new intents and lifecycle steps carry no callback, so a failure in these
     * forwarders is only printed.
     */
    public static void onActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
        try {
            loadChannel(activity);
            payInterFace.onActivityResult(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onCreate(Context activity) {
        try {
            loadChannel(activity);
            payInterFace.onCreate(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(Context activity) {
        try {
            loadChannel(activity);
            payInterFace.onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onNewIntent(Context activity, Intent intent) {
        try {
            loadChannel(activity);
            payInterFace.onNewIntent(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Context activity) {
        try {
            loadChannel(activity);
            payInterFace.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRestart(Context activity) {
        try {
            loadChannel(activity);
            payInterFace.onRestart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context activity) {
        try {
            loadChannel(activity);
            payInterFace.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart(Context activity) {
        try {
            loadChannel(activity);
            payInterFace.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop(Context activity) {
        try {
            loadChannel(activity);
            payInterFace.onStop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * BBS, floating window and user center failures each report code 03 through their own
     * CallBackUtil method.
     */
    public static void openBbs(Context activity, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.openBbs(activity, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.openBbsCallBack("03", twCallback);
        }
    }


    public static void openFloatingWindow(Context activity, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.openFloatingWindow(activity, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.openFloatCallBack("03", twCallback);
        }
    }

    public static void openUserCenter(Context activity, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.openUserCenter(activity, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.openUserCenterCallBack("03", twCallback);
        }
    }

    /**
     * Pay and gift-pack failures use code 06 rather than the 03 used by most other operations; pay
     * passes null for its three detail fields.
     */
    public static void pay(Context activity, Intent intent, TWCallback twCallback) {

        try {
            loadChannel(activity);
            payInterFace.pay(activity, intent, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.payCallBack("06", null, null, null, twCallback);
        }
    }


    public static void redeemGiftPack(Context activity, Intent intent, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.redeemGiftPack(activity, intent, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.redeemGiftPackCallBack("06", twCallback);
        }
    }

    /**
     * A failure reports code 03 through sendUserInfoCallBack.
     */
    public static void sendUserInfo(Context activity, Intent intent, TWCallback twCallback) {
        try {
            loadChannel(activity);
            payInterFace.sendUserInfo(activity, intent, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            CallBackUtil.sendUserInfoCallBack("03", twCallback);
        }
    }

    /**
     * Like checkAppVersion, this skips channel loading; a failure becomes event 12 with code 03.
     */
    public static void updateApp(Context activity, TWCallback twCallback) {
        try {
            AppUpdate.getAppUpdate().updateApp(activity, twCallback);
        } catch (Exception e) {
            e.printStackTrace();
            sendResultCode(twCallback, 12, "03");
        }
    }

    /**
     * Builds an InitResultBean holding only the code, serializes it with Tools.ToJson, and
     * delivers it as event id. For example, a version check failure sends event 11 with code 02.
     * twCallback must not be null here.
     */
    private static void sendResultCode(TWCallback twCallback, int id, String code) {
        InitResultBean initResultBean = new InitResultBean();
        initResultBean.code = code;
        twCallback.responseData(id, Tools.ToJson(initResultBean));
    }
}
