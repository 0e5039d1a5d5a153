/*
 * Stand-in for Umeng's analytics agent (vendor SDK, not served): keeps the calls it is given, sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    /** what was reported, one line a call, for whoever hosts the app to read */
    public static final List<String> calls = new ArrayList<>();

    private MobclickAgent() {
    }

    private static synchronized void add(String call) {
        calls.add(call);
    }

    public static void onProfileSignIn(String uid) { add("signIn " + uid); }
    public static void onProfileSignIn(String provider, String uid) { add("signIn " + provider + " " + uid); }
    public static void onProfileSignOff() { add("signOff"); }
    public static void onEventObject(Context c, String id, Map<String, Object> m) { add("event " + id + " " + m); }
    public static void onEventValue(Context c, String id, Map<String, String> m, int v) { add("eventValue " + id + " " + m + " " + v); }
    public static void onPageStart(String page) { add("pageStart " + page); }
    public static void onPageEnd(String page) { add("pageEnd " + page); }
    public static void onResume(Context c) { add("resume"); }
    public static void onPause(Context c) { add("pause"); }
    public static void onKillProcess(Context c) { add("kill"); }
    public static void setFirstLaunchEvent(Context c, List<String> tags) { add("firstLaunch " + tags); }
}
