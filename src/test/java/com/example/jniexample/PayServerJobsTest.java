/*
 * Drives the app's server-backed jobs end to end under Robolectric. A fresh Main is launched
 * before each test, the Matrix stub is told how to answer the next 360 screen, and the PayServer
 * stub answers the HTTP calls from its own tables. Results come back in two ways: as Main's static
 * result fields, which the tests poll with Launch.waitFor and then clear with the matching
 * get...Java or payJava call, and as SDK callbacks that a Launch.Recorder catches and the test
 * reads as JSON. PayServer's tables are static and the shown code never clears usedGifts, so each
 * valid gift code is redeemed successfully by only one test.
 */
package com.example.jniexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import cn.com.qualatec.angrybirdspop.cn360.R;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.securitypay.MobilePayer;
import com.qualatec.securitypay.PaySettings;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.net.ServerPath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/** The jobs that go through the pay server: 360 login, online pay, gift packs, the redeem dialog, updates. */
@RunWith(RobolectricTestRunner.class)
public class PayServerJobsTest {

    /**
     * The activity launched anew before each test. Every job below is started on it.
     */
    private Main main;

    @Before
    public void launch() throws Exception {
        main = Launch.main();
        // Clears the shared PaySettings login flag before each test, because the login tests
        // assert whether a 360 sign-in was recorded.
        PaySettings.getInstance().setThirdPartLogined(false);
    }

    /**
     * Clears the result flag first so waitFor can't return on a true value left by an earlier
     * login. It then starts the 360 login, polls until the result is set and returns
     * qihuLogininfo, which the tests expect to be 1 on success and -1 on any failure.
     */
    private int login() throws Exception {
        Main.isQihuLoginResult = false;
        main.QihuLogin();
        Launch.waitFor(() -> Main.isQihuLoginResult);
        return Main.qihuLogininfo;
    }

    /**
     * Removes the active network from Robolectric's ConnectivityManager shadow, so the app sees no
     * connection. Nothing here turns it back on, so every test calls it only before its last job.
     */
    private void networkOff() {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void qihuLoginIsVerifiedByTheServerAndHandedOnOnce() throws Exception {
        // Each login gets a new token from Matrix, so PayServer gives it a new userId and a new
        // userAttrs entry. The count should therefore grow by exactly one.
        int recorded = PayServer.userAttrs.size();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Captures everything printed during the login. The assertion below uses it to check that
        // no access token appears in the log, and shows the whole log as its failure message.
        System.setOut(new PrintStream(log, true));
        try {
            assertEquals(1, login());
        } finally {
            System.setOut(out);
        }
        assertFalse(log.toString(), log.toString().contains("accessToken"));
        assertTrue(MobilePayer.isThirdPartAccoutLogined());
        // The user attributes arrive in a separate RecordUserAttr request after the login result,
        // so the test polls for the new entry instead of asserting at once.
        Launch.waitFor(() -> PayServer.userAttrs.size() == recorded + 1);

        // Reading the login result hands it over once: afterwards qihuLogininfo is 0 and the flag
        // is false, so a second read finds no pending login.
        main.getQihuLoginJava();
        assertEquals(0, Main.qihuLogininfo);
        assertFalse(Main.isQihuLoginResult);
    }

    @Test
    public void refusedUnverifiedAndUnansweredLoginsEndInMinusOne() throws Exception {
        // Three failures, each ending in -1. First, 360 itself refuses (errno 1). Second, 360
        // claims success with the token "forged", which Matrix.accountOf doesn't know, so
        // PayServer answers 0001. Third, the network is off. Each answerNext is used up by the
        // next 257 screen only.
        Matrix.answerNext(257, "{\"errno\":1}");
        assertEquals(-1, login());
        Matrix.answerNext(257, "{\"errno\":0,\"data\":{\"access_token\":\"forged\"}}");
        assertEquals(-1, login());
        networkOff();
        assertEquals(-1, login());
        assertFalse(MobilePayer.isThirdPartAccoutLogined());
    }

    @Test
    public void onlinePayOrdersAtTheServerPriceAndReportsThePayScreen() throws Exception {
        assertEquals(1, login());
        // Only the next pay screen reports paid (error_code 0). Without this call Matrix answers
        // error_code 1.
        Matrix.answerNext(1025, "{\"error_code\":0}");
        main.HelloJava("3", "online");
        Launch.waitFor(() -> Main.isPayResult);
        // 112 is the value the test expects for a paid online order.
        assertEquals(112, Main.payinfo);
        Intent payScreen = null;
        // The loop drains every started activity, including the 257 login screen, and keeps the
        // last one with function_code 1025. The server lists 40020303 at price "10", and the pay
        // screen carries amount "1000".
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null;) {
            payScreen = started.getIntExtra("function_code", 0) == 1025 ? started : payScreen;
        }
        assertEquals("1000", payScreen.getStringExtra("amount"));
        assertEquals("40020303", payScreen.getStringExtra("product_id"));
        main.payJava();
        assertEquals(0, Main.payinfo);
        assertFalse(Main.isPayResult);

        // No answer is queued this time, so Matrix's default error_code 1 applies and payinfo ends
        // at -1. payJava then clears the handed-over result.
        main.HelloJava("3", "online");
        Launch.waitFor(() -> Main.isPayResult);
        assertEquals(-1, Main.payinfo);
        main.payJava();
    }

    @Test
    public void aPayCodeTheServerDoesNotSellEndsInCode02() throws Exception {
        assertEquals(1, login());
        Launch.Recorder result = new Launch.Recorder();
        // 99999999 is not in PayServer's goods table, so the server answers 0002. The callback
        // reports code "02" and echoes the order serial it was given.
        Intent order = new Intent().putExtra(PayKey.GoodId, "99999999").putExtra(PayKey.OrderSerial, "order-1");
        TwOnlineSDK.pay(main, order, result);
        JSONObject paid = new JSONObject(result.await(3));
        assertEquals("02", paid.getString("code"));
        assertEquals("order-1", paid.getString("orderSerial"));
    }

    /**
     * Sends one gift-pack request for role-1 in activity 7 with the given code and returns the
     * callback's text parsed as JSON.
     */
    private JSONObject redeem(String code) throws Exception {
        Launch.Recorder result = new Launch.Recorder();
        Intent gift = new Intent().putExtra(PayKey.GameRoleId, "role-1").putExtra(PayKey.ActivityId, "7")
                .putExtra(PayKey.ActivityCode, code);
        TwOnlineSDK.redeemGiftPack(main, gift, result);
        return new JSONObject(result.await(10));
    }

    @Test
    public void giftPackCodesAreRedeemedOnceWithTheirItems() throws Exception {
        // A first use of POP2026 gets server code 0000 and callback code 01. The server's
        // itemContent comes back as itemName, and the whole first item is compared as text, so the
        // expected text relies on the client's key order.
        JSONObject redeemed = redeem("POP2026");
        assertEquals("01", redeemed.getString("code"));
        JSONObject first = new JSONArray(redeemed.getString("resultContent")).getJSONObject(0);
        assertEquals("{\"itemNum\":10,\"itemName\":\"金币\",\"itemId\":\"jingbi\"}", first.toString());

        // Server code 0052 (already used) becomes 03, and 0051 (unknown) becomes 02. With no
        // network the reply is 05 with an empty resultContent, so WELCOME is not used up.
        assertEquals("03", redeem("POP2026").getString("code"));
        assertEquals("02", redeem("NO-SUCH-CODE").getString("code"));
        networkOff();
        assertEquals("{\"code\":\"05\",\"resultContent\":\"\"}", redeem("WELCOME").toString());
    }

    /**
     * Opens the redeem dialog through libao, types the code into the latest dialog's pop_code
     * field and clicks redeem. It returns the button so the caller can check whether it is enabled
     * and what it says.
     */
    private Button typeCode(String code) {
        main.libao();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pop_code)).setText(code);
        Button redeem = dialog.findViewById(R.id.pop_redeemcode_btn);
        redeem.performClick();
        return redeem;
    }

    @Test
    public void redeemCodeDialogFillsTheFourItemsAndCloses() throws Exception {
        // NEWYEAR holds 20, 2, 0 and 0 of the four items. A success fills Main's item fields with
        // them and dismisses the dialog, and getlibaoJava hands the result over once and zeroes
        // the fields.
        typeCode("NEWYEAR");
        Launch.waitFor(() -> Main.islibaoResult);
        assertEquals(20, Main.jingbi);
        assertEquals(2, Main.caihong);
        assertEquals(0, Main.hongqiu);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        main.getlibaoJava();
        assertEquals(0, Main.jingbi);
        assertFalse(Main.islibaoResult);
    }

    @Test
    public void redeemCodeDialogErrorsAndClose() throws Exception {
        // A blank code is refused with a toast that is already shown when performClick returns, so
        // nothing is awaited.
        typeCode("  ");
        assertEquals("请输入正确的兑换码", ShadowToast.getTextOfLatestToast());

        // While the request runs, the button is disabled. After a failure it is enabled again with
        // its R.string.redeem label, and the dialog stays open without a result.
        Button failed = typeCode("NO-SUCH-CODE");
        assertFalse(failed.isEnabled());
        Launch.waitFor(() -> failed.isEnabled());
        assertEquals(main.getString(R.string.redeem), failed.getText().toString());
        assertFalse(Main.islibaoResult);

        // Closing the dialog by its close button, or by Back after it is reopened, gives a result
        // of -1 for all four items.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_close_button).performClick();
        Launch.waitFor(() -> Main.islibaoResult);
        assertEquals(-1, Main.jingbi);
        assertEquals(-1, Main.caihong);
        assertEquals(-1, Main.hongqiu);
        assertEquals(-1, Main.bianshe);
        assertTrue(Main.islibaoResult);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.getlibaoJava();
        main.libao();
        ShadowDialog.getLatestDialog().onBackPressed();
        Launch.waitFor(() -> Main.islibaoResult);
        assertEquals(-1, Main.jingbi);
    }

    @Test
    public void versionCheckFindsTheNewVersionAndUpdateStartsTheInstaller() throws Exception {
        // The server has a newer version (2), so the check answers 01. The update then downloads
        // update.apk and starts the installer with the package MIME type, and the test reads back
        // the served text.
        Launch.Recorder check = new Launch.Recorder();
        TwOnlineSDK.checkAppVersion(main, "0", check);
        assertEquals("{\"code\":\"01\"}", check.await(11));
        Launch.Recorder update = new Launch.Recorder();
        TwOnlineSDK.updateApp(main, update);
        assertEquals("{\"code\":\"01\"}", update.await(12));
        Intent installer = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        String apk = new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath()), "UTF-8");
        assertEquals("update package, version code 2", apk);
    }

    @Test
    public void upToDateFailedChecksAndUpdatesWithoutANewVersionGiveTheirCodes() throws Exception {
        // With latestVersionCode lowered to 1, the server treats the version the client sends as
        // current (0001), and both calls answer 03. The finally restores 2, the value the other
        // version test expects.
        PayServer.latestVersionCode = 1;
        try {
            Launch.Recorder check = new Launch.Recorder();
            TwOnlineSDK.checkAppVersion(main, "0", check);
            assertEquals("{\"code\":\"03\"}", check.await(11));
            Launch.Recorder update = new Launch.Recorder();
            TwOnlineSDK.updateApp(main, update);
            assertEquals("{\"code\":\"03\"}", update.await(12));
        } finally {
            PayServer.latestVersionCode = 2;
        }
        // PayServer has no branch for NoSuchPath and answers 404, which the version check reports
        // as code 02.
        ServerPath.Server_GetDownUrl_Path = "http://payment.example/PayMobilePbs/servlet/NoSuchPath";
        Launch.Recorder failed = new Launch.Recorder();
        TwOnlineSDK.checkAppVersion(main, "0", failed);
        assertEquals("{\"code\":\"02\"}", failed.await(11));
    }
}
