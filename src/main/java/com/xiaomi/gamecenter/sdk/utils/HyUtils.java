package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Links into the platform's quick-game (hybrid) pages, and the executor the SDK's hybrid work runs on.
 */
public final class HyUtils {
    public static final String hyLinkPrefix = "hap://app/";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private HyUtils() {
    }

    public static String getHyLinkQuery(Context context) {
        return "?package=" + Uri.encode(context.getPackageName());
    }

    /** True when some app on the device opens hybrid links. */
    public static boolean isHyEnabled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hyLinkPrefix));
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
