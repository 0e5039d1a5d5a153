/*
 * Holds one shared settings object whose every method forwards to gdtadv with a fixed integer id
 * followed by its own arguments, returning what that call yields. Instance methods pass 0 and
 * this; the three static helpers pass 1 and an explicitly given SdkSettings. The call family
 * matches the return type: getVresult for void, getIresult for int, getZresult for boolean and
 * getobjresult for the array. Construction already makes the id 291 call through init, so it runs
 * before any caller can obtain the instance.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.report.AdReport;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

public class SdkSettings {
    /**
     * No code in this class reads or writes these public fields directly; each forwarded call is
     * handed this.
     */
    public ConcurrentHashMap<String, Integer> counters;
    public boolean enabled;
    public String[] blackList;
    public String[] whiteList;
    public String[] keywords;
    public CopyOnWriteArrayList<String> listeners;
    public String[] urls;
    public JSONObject config;
    /**
     * Computed by a decrypt call once, when the class is initialized.
     */
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 117);

    /**
     * The JVM runs this static block once, when the holder class is first used, so the instance is
     * created on first request rather than when SdkSettings loads.
     */
    public static class SingletonHolder {
        public static SdkSettings INSTANCE;

        static {
            INSTANCE = new SdkSettings();
        }

        public static SdkSettings getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public, so separate instances can still be built, and each one makes the id 291 call.
     */
    public SdkSettings() {
        init();
    }

    private void init() {
        gdtadv.getVresult(291, 0, this);
    }

    /**
     * Returns the same object as SingletonHolder.getInstance; the first call triggers the holder's
     * initialization.
     */
    public static SdkSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void activate() {
        gdtadv.getVresult(298, 0, this);
    }

    public int getOaidState(String appId) {
        return gdtadv.getIresult(299, 0, this, appId);
    }

    public int getAndroidIdState() {
        return gdtadv.getIresult(300, 0, this);
    }

    public void clear() {
        gdtadv.getVresult(294, 0, this);
    }

    public void put(String md5, int reportId) {
        gdtadv.getVresult(295, 0, this, md5, reportId);
    }

    public int size() {
        return gdtadv.getIresult(296, 0, this);
    }

    public int getCount(String urlMd5) {
        return gdtadv.getIresult(293, 0, this, urlMd5);
    }

    public int getIndex(String urlMd5) {
        return gdtadv.getIresult(297, 0, this, urlMd5);
    }

    private void removeEntry(String urlMd5) {
        gdtadv.getVresult(292, 0, this, urlMd5);
    }

    private boolean matchStackTrace(int index, StackTraceElement[] traces, String tag, String[] pool, int logLevel) {
        return gdtadv.getZresult(281, 0, this, index, traces, tag, pool, logLevel);
    }

    /**
     * Static form of matchStackTrace using id 282 and flag 1, with settings taking the place of
     * this.
     */
    public static boolean matchStackTraceStatic(SdkSettings settings, int index, StackTraceElement[] traces, String tag, String[] pool, int logLevel) {
        return gdtadv.getZresult(282, 1, settings, index, traces, tag, pool, logLevel);
    }

    public static boolean filterStackTrace(SdkSettings settings, StackTraceElement[] traces, String stringPrefix, int index) {
        return gdtadv.getZresult(283, 1, settings, traces, stringPrefix, index);
    }

    private boolean checkStackTrace(StackTraceElement[] traces, String tag, int id) {
        return gdtadv.getZresult(284, 0, this, traces, tag, id);
    }

    private boolean appendStackTrace(StackTraceElement[] traces, StringBuilder builder, boolean enabled, String tag) {
        return gdtadv.getZresult(285, 0, this, traces, builder, enabled, tag);
    }

    /**
     * The cast throws ClassCastException if the forwarded call returns anything other than a
     * String array; null passes through.
     */
    public static String[] getStringArray(SdkSettings settings) {
        return (String[]) gdtadv.getobjresult(286, 1, settings);
    }

    private void putPair(String first, String second) {
        gdtadv.getVresult(279, 0, this, first, second);
    }

    private void putTriple(String first, String second, String third, int count) {
        gdtadv.getVresult(280, 0, this, first, second, third, count);
    }

    private void removeKey(String key) {
        gdtadv.getVresult(290, 0, this, key);
    }

    private void removePair(String first, String second) {
        gdtadv.getVresult(287, 0, this, first, second);
    }

    private void removeTriple(String first, String second, String third, int count) {
        gdtadv.getVresult(288, 0, this, first, second, third, count);
    }

    /**
     * The arguments follow this in the forwarded call in the same order as the parameter list, so
     * reordering the parameters changes what id 278 receives.
     */
    private void notifyEvent(int id, String md5, String key, int what, AdReport data) {
        gdtadv.getVresult(278, 0, this, id, md5, key, what, data);
    }
}
