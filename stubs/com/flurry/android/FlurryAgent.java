package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent (the served 12.13.0 AAR lacks init(Context, String)):
 * keeps what it is given in events, in order.
 */
public class FlurryAgent {

    /**
     * Flurry's agent reports to its service; this stub sends nothing and only appends each call
     * here.
     */
    public static final List<String> events = new ArrayList<String>();

    public static void setVersionName(String versionName) {
        events.add("versionName " + versionName);
    }

    public static void init(Context context, String apiKey) {
        events.add("init " + apiKey);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        events.add(eventId + " " + parameters);
    }

    public static void onStartSession(Context context) {
        events.add("startSession");
    }

    public static void onEndSession(Context context) {
        events.add("endSession");
    }
}
