package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the TalkingData analytics agent: keeps its setup and the events it was sent. */
public class TCAgent {
    public static boolean LOG_ON;
    public static String appId;
    public static String channel;
    public static boolean reportUncaught;
    /** "id:label" of each event, in order. */
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, String id, String chan) {
        appId = id;
        channel = chan;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaught = report;
    }

    public static void onEvent(Context context, String id, String label) {
        events.add(id + ":" + label);
    }
}
