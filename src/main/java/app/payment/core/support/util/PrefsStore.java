package app.payment.core.support.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.payment.core.core.core.ActivityContextHolder;

/** Start-up module preferences. */
public final class PrefsStore {
    private static final String FILE = "startup_prefs";

    private PrefsStore() {
    }

    private static SharedPreferences prefs() {
        return ActivityContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }
}
