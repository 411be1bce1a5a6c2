/*
 * Test helpers. main starts the pay server and builds Main through Robolectric's full setup.
 * waitFor pumps the main looper while background threads work, and Recorder captures the latest
 * TWCallback answer for a test to await.
 */
package com.example.jniexample;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tw.FenreVex.callback.TWCallback;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import payserver.PayServer;

/** Starts Main as the host does, with the pay-server stand-in running, and waits for async jobs. */
public class Launch {

    public static Main main() throws Exception {
        PayServer.start();
        // Resets Main's private static flag before each build, so an earlier launch in the same
        // JVM does not carry over.
        Field splash = Main.class.getDeclaredField("isSplashDisplayed");
        splash.setAccessible(true);
        splash.set(null, false);
        // setup runs create, start, postCreate, resume and visible, so Main is fully on screen
        // when returned.
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Counts sleeps: the clock is Robolectric's here and stands still.
        for (int sleeps = 0; !done.call(); sleeps++) {
            // The check comes before sleeping, so it throws on the pass where sleeps is 1001,
            // after about 10 seconds of real sleeping.
            if (sleeps > 1000) {
                throw new AssertionError("timed out");
            }
            // Runs the main-looper tasks that worker threads queued, such as AsyncTask
            // onPostExecute and runOnUiThread posts, so UI-thread answers can arrive.
            shadowOf(Looper.getMainLooper()).idle();
            // A real sleep gives worker threads time to finish their network work.
            Thread.sleep(10);
        }
    }

    /** Keeps the last result an SDK call answered. */
    public static class Recorder implements TWCallback {
        public volatile int event;
        public volatile String message;

        @Override
        public void responseData(int event, String message) {
            // message is written before event, so a waiter that sees the new event through the
            // volatile read also sees its message.
            this.message = message;
            this.event = event;
        }

        /**
         * Waits on the event number only. An answer from an earlier call with the same event would
         * match at once, so tests reuse a Recorder only across different events.
         */
        public String await(int expectedEvent) throws Exception {
            waitFor(() -> event == expectedEvent);
            return message;
        }
    }
}
