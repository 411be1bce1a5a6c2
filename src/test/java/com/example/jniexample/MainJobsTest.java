/*
 * Robolectric tests that drive a launched Main through phone and online payment, its dialogs, the
 * exit screen, analytics, activity results, lifecycle forwarding and the SDK's locally answered
 * calls. Main and PaySettings keep state in statics that outlive a test, so every test starts from
 * Launch.main and resets the payment fields. PhoneBill and Matrix are given queued answers with
 * answerNext, and FlurryAgent and QualaTecAgent are checked through their events lists. Some tests
 * replace TwOnlineSDK's private payInterFace by reflection and restore it afterwards.
 */
package com.example.jniexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.qualatec.angrybirdspop.cn360.R;

import carrier.billing.PhoneBill;

import com.flurry.android.FlurryAgent;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.analytics.QualaTecAgent;
import com.qualatec.securitypay.PaySettings;
import com.tw.FenreVex.PayInterFace;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.Sdk360.PayTool360;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main's other jobs and the SDK's local answers. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private Main main;

    @Before
    public void launch() throws Exception {
        main = Launch.main();
        // Each test starts as a guest, with the third-party login flag false.
        PaySettings.getInstance().setThirdPartLogined(false);
        // payinfo 0 with isPayResult false is the not-yet-answered state that later assertions
        // compare against.
        Main.payinfo = 0;
        Main.isPayResult = false;
    }

    @Test
    public void phoneBillPayIsUnpaidUnlessBillingSaysPaid() {
        // With no billing answer queued, the payment counts as failed: payinfo becomes -1 and
        // isPayResult is still set.
        main.HelloJava("2", "phone");
        assertTrue(Main.isPayResult);
        assertEquals(-1, Main.payinfo);

        // Queuing 0, the success code, makes the same identifier 2 pay out 52 and log a Flurry
        // payment event.
        PhoneBill.answerNext(0);
        main.HelloJava("2", "phone");
        assertEquals(52, Main.payinfo);
        assertEquals("payment {40020302=5}", FlurryAgent.events.get(FlurryAgent.events.size() - 1));
    }

    @Test
    public void onlinePayAsGuestIsRefusedWithAToast() {
        // A guest asking for online pay is refused locally with a toast, and the payment is
        // recorded as failed.
        main.HelloJava("3", "online");
        assertEquals("游客模式登录，不支持在线支付，请选择话费方式支付", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Main.payinfo);
        assertTrue(Main.isPayResult);
    }

    @Test
    public void aboutDialogShowsTheManifestVersionAndCloses() {
        main.showAboutDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the version line built from the package's version name; the disclaimer view is
        // hidden.
        assertEquals("版本：1.0.1", ((TextView) dialog.findViewById(R.id.pop_version_textview)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.pop_disclaimer_textview).getVisibility());
        dialog.findViewById(R.id.pop_close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogCancelsOrPays() throws Exception {
        main.showConfirmDialog("50个金币（赠送2个）", "5元");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("50个金币（赠送2个）", ((TextView) dialog.findViewById(R.id.pop_gold)).getText().toString());
        assertEquals("5元", ((TextView) dialog.findViewById(R.id.pop_money)).getText().toString());
        // Cancel settles the payment as failed. waitFor is used because that answer may arrive
        // through the main looper.
        dialog.findViewById(R.id.pop_cancel_btn).performClick();
        Launch.waitFor(() -> Main.isPayResult);
        assertEquals(-1, Main.payinfo);
        assertFalse(dialog.isShowing());

        // Reset between phases so each wait needs a new answer.
        Main.payinfo = 0;
        Main.isPayResult = false;
        main.showConfirmDialog("50个金币（赠送2个）", "5元");
        // Pressing back on the dialog counts as cancel, giving -1 again.
        ShadowDialog.getLatestDialog().onBackPressed();
        Launch.waitFor(() -> Main.isPayResult);
        assertEquals(-1, Main.payinfo);

        // The pay button uses the identifier and pay type held in these statics: here identifier 2
        // by phone, which gives 52 after the queued success.
        Main.g_identifier = "2";
        Main.g_payType = "phone";
        PhoneBill.answerNext(0);
        main.showConfirmDialog("50个金币（赠送2个）", "5元");
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_pay_btn).performClick();
        // Asserted straight after the click, so this payment path finishes within the click.
        assertEquals(52, Main.payinfo);
    }

    @Test
    public void exitCancelledOnTheQuitScreenShowsCancel() {
        // With no quit answer queued, the exit screen reports cancel, and Main starts an activity
        // with function_code 2050.
        main.s3eShellOutApp();
        assertEquals("取消...", ShadowToast.getTextOfLatestToast());
        assertEquals(2050, shadowOf(main).getNextStartedActivity().getIntExtra("function_code", 0));
    }

    private String quit(String answer) throws Exception {
        // Queues the quit screen's answer for function code 2050, then waits for event 4, DESTROY.
        Matrix.answerNext(2050, answer);
        Launch.Recorder result = new Launch.Recorder();
        TwOnlineSDK.destroySDK(main, result);
        return result.await(4);
    }

    @Test
    public void quitScreenWhichMapsToDestroyCodes() throws Exception {
        assertEquals("{\"code\":\"02\"}", quit("{\"which\":0}"));
        assertEquals("{\"code\":\"04\"}", quit("{\"which\":1}"));
        assertEquals("{\"code\":\"01\"}", quit("{\"which\":2}"));
        // A missing which behaves like 2, and text that is not JSON gives 03.
        assertEquals("{\"code\":\"01\"}", quit("{}"));
        assertEquals("{\"code\":\"03\"}", quit("not json"));
    }

    @Test
    public void userBehaviourReachesAnalyticsWithParsedNumbers() {
        int before = QualaTecAgent.events.size();
        // Only well-formed calls reach QualaTecAgent. The third call has a non-numeric number and
        // the fourth an empty one, so four calls yield two events.
        main.jniUserBehavior("1", "3", "2", "");
        main.jniUserBehavior("2", "4", "7", "5");
        main.jniUserBehavior("2", "4", "x", "5");
        main.jniUserBehavior("1", "", "2", "");
        assertEquals(List.of("clearance 关卡 3 2", "unlock 关卡解锁 4 7 5"),
                QualaTecAgent.events.subList(before, QualaTecAgent.events.size()));
    }

    @Test
    public void activityResultsGoToTheRegisteredCallbackOnly() {
        List<Integer> results = new ArrayList<Integer>();
        // The callback is keyed by request code 7. Code 8 has no entry, and unregister removes 7
        // before the third result, so only the first result is recorded.
        main.registerActivity(7, (reqCode, resultCode, data) -> results.add(resultCode));
        main.onActivityResult(7, Activity.RESULT_OK, null);
        main.onActivityResult(8, Activity.RESULT_OK, null);
        main.unregisterActivity(7);
        main.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(Activity.RESULT_OK), results);
    }

    /** A channel that records the lifecycle calls it is given. */
    public static class RecordingChannel extends PayTool360 {
        final List<String> calls = new ArrayList<String>();

        @Override public void onResume(Context con) { calls.add("resume"); }
        @Override public void onPause(Context con) { calls.add("pause"); }
        @Override public void onStop(Context con) { calls.add("stop"); }
        @Override public void onRestart(Context con) { calls.add("restart"); }
        @Override public void onNewIntent(Context con, Intent intent) { calls.add("newIntent " + intent.getAction()); }
    }

    private static void setChannel(PayInterFace channel) throws Exception {
        // Sets the private static channel field directly. null clears it, so the next SDK call
        // finds no channel set.
        Field field = TwOnlineSDK.class.getDeclaredField("payInterFace");
        field.setAccessible(true);
        field.set(null, channel);
    }

    @Test
    public void lifecycleReachesTheChannelAndFlurrySessions() throws Exception {
        // A second controller is built so the test owns its lifecycle. The channel is swapped in
        // after setup, so only the later calls are recorded.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        RecordingChannel channel = new RecordingChannel();
        setChannel(channel);
        try {
            int flurry = FlurryAgent.events.size();
            // Leaving the app and coming back should reach the channel in this order, with one
            // Flurry session ending and another starting.
            controller.pause().stop().restart().resume().newIntent(new Intent("again"));
            assertEquals(List.of("pause", "stop", "restart", "resume", "newIntent again"), channel.calls);
            assertEquals(List.of("endSession", "startSession"), FlurryAgent.events.subList(flurry, FlurryAgent.events.size()));
        } finally {
            // Restored in finally so the recording channel never reaches later tests.
            setChannel(null);
        }
    }

    @Test
    public void sdkLocalAnswersAndExistFlags() throws Exception {
        Launch.Recorder result = new Launch.Recorder();
        // One Recorder serves all five calls because each answers under a different event number.
        TwOnlineSDK.openBbs(main, result);
        assertEquals("{\"code\":\"01\"}", result.await(6));
        // openBbs starts an activity with function code 2049 and answers 01, while the other four
        // calls answer 03.
        assertEquals(2049, shadowOf(main).getNextStartedActivity().getIntExtra("function_code", 0));
        TwOnlineSDK.logoutAccount(main, result);
        assertEquals("{\"code\":\"03\"}", result.await(5));
        TwOnlineSDK.openFloatingWindow(main, result);
        assertEquals("{\"code\":\"03\"}", result.await(7));
        TwOnlineSDK.openUserCenter(main, result);
        assertEquals("{\"code\":\"03\"}", result.await(8));
        TwOnlineSDK.sendUserInfo(main, new Intent(), result);
        assertEquals("{\"code\":\"03\"}", result.await(9));

        // The exist flags agree with those answers: only bbs and the destroy window are offered.
        assertTrue(TwOnlineSDK.existBbs());
        assertTrue(TwOnlineSDK.existDestroySDKWindow());
        assertFalse(TwOnlineSDK.existFloatingWindow() || TwOnlineSDK.existLogoutAccount()
                || TwOnlineSDK.existSendUserInfo() || TwOnlineSDK.existUserCenter());
    }

    @Test
    public void aChannelThatCannotBeLoadedGivesTheFailureCodes() throws Exception {
        // getAssets returning null makes the channel config unreadable, so the channel cannot be
        // loaded.
        Context noAssets = new ContextWrapper(main) {
            @Override
            public AssetManager getAssets() {
                return null;
            }
        };
        setChannel(null);
        Launch.Recorder result = new Launch.Recorder();
        TwOnlineSDK.initSDK(noAssets, "app", false, result);
        // Each entry point has its own failure code: init and destroy give 03, login gives 04, and
        // pay and redeem give 06.
        assertEquals("{\"code\":\"03\"}", result.await(1));
        TwOnlineSDK.loginSDK(noAssets, result);
        assertEquals("{\"code\":\"04\"}", result.await(2));
        TwOnlineSDK.pay(noAssets, new Intent(), result);
        assertEquals("{\"code\":\"06\"}", result.await(3));
        TwOnlineSDK.destroySDK(noAssets, result);
        assertEquals("{\"code\":\"03\"}", result.await(4));
        TwOnlineSDK.redeemGiftPack(noAssets, new Intent(), result);
        assertEquals("{\"code\":\"06\"}", result.await(10));
    }

    @Test
    public void splashLeavesTheScreen() {
        ViewGroup content = main.findViewById(android.R.id.content);
        // Counts the children first, so the assertion holds whatever else setup added.
        int views = content.getChildCount();
        main.isQihu();
        main.destroySplashScreen();
        assertEquals(views - 1, content.getChildCount());
        // The view left on top afterwards is no ImageView.
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof android.widget.ImageView);
    }
}
