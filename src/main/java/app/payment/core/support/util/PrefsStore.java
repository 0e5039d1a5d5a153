/*
 * Writes strings and longs to the private "startup_prefs" file, using the context from
 * ActivityContextHolder; apply() saves asynchronously, so a write returns before it reaches disk.
 */
package app.payment.core.support.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.payment.core.core.core.ActivityContextHolder;

/** Start-up module preferences. */
public final class PrefsStore {
    private static final String FILE = "startup_prefs";

    private static SharedPreferences prefs() {
        return ActivityContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
