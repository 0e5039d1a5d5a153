/*
 * Reads and writes single string values in one private preferences file. A key that was never
 * written reads back as null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * The SDK's stored channel values.
 */
public final class ChannelPreference {
    private static final String NAME = "gamesdk_channel";

    private ChannelPreference() {
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, 0).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        context.getSharedPreferences(NAME, 0).edit().putString(key, value).apply();
    }
}
