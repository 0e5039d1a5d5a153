package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.plugin.deviceid.IdType;
import com.qq.e.comm.plugin.env.PluginEnvironment;

/**
 * Starts the plug-in's feature set on the single worker thread (ThreadLogRunnable) and keeps the ids it collected.
 */
public class SdkFeatureInit {
    public static volatile Context context;
    public static volatile Pair<String, String> idPair;

    public static void init(Context ctx) {
        context = ctx;
        ThreadPools.singleThreadExecutor.execute(new ThreadLogRunnable());
    }

    public static void setRunning(boolean isRunning) {
    }

    public static void initFeatures() {
        idPair = new Pair<>(PluginEnvironment.getInstance().getDeviceInfo().getDeviceId(), IdType.IMEI.getValue(context));
    }

    public static Pair<String, String> getIdPair() {
        return idPair;
    }
}
