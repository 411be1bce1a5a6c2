package com.qualatec.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's analytics service (not served): keeps the events it is given, in order.
 */
public class QualaTecAgent {

    public static final List<String> events = new ArrayList<String>();

    public static void init(Context context) {
        events.add("init");
    }

    public static void onEventLogin(Context context, String game) {
        events.add("login " + game);
    }

    public static void onEventLogout(Context context, String game) {
        events.add("logout " + game);
    }

    public static void onEventClearancetype(Context context, String name, int level, int levelStatus) {
        events.add("clearance " + name + " " + level + " " + levelStatus);
    }

    public static void onEventUnclock(Context context, String name, int level, int propsId, int propsNumber) {
        events.add("unlock " + name + " " + level + " " + propsId + " " + propsNumber);
    }
}
