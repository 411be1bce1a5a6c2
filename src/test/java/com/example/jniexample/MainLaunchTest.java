/*
 * Runs the app's launch under Robolectric while capturing standard output, then checks that the
 * captured text holds the init callback's message and that the topmost child of the content view
 * is an on-screen ImageView drawn from R.drawable.splash.
 */
package com.example.jniexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.qualatec.angrybirdspop.cn360.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch; README's start command runs it and it prints what came of it. */
@RunWith(RobolectricTestRunner.class)
public class MainLaunchTest {

    @Test
    public void mainStartsWithSplashAndTheChannelFromAssets() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to a UTF-8 stream with autoflush on, so everything printed during the launch
        // is in printed before it is read. The finally block restores the real stream even if
        // Launch.main throws, so the summary line and later tests print normally.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Main main;
        try {
            main = Launch.main();
        } finally {
            System.setOut(out);
        }
        ViewGroup content = main.findViewById(android.R.id.content);
        // The splash is taken to be the last child of the content frame, the one drawn on top. If
        // another view is added after it, the cast or the drawable check fails.
        ImageView splash = (ImageView) content.getChildAt(content.getChildCount() - 1);
        String initResult = "payEvent is 1 message {\"code\":\"01\",\"channelId\":\"360\"}";
        System.out.println("launched " + main.getLocalClassName() + "; TwOnlineCallBack got: "
                + printed.toString("UTF-8").trim() + "; splash on screen: " + splash.isShown());

        assertTrue(printed.toString("UTF-8").contains(initResult));
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertTrue(splash.isShown());
    }
}
