/*
 * Reads the default shared preferences of the Application held by the start-up holder, which must
 * be set before any call.
 */
package app.sdk.common.util.tools;

import android.preference.PreferenceManager;

import app.sdk.core.core.lib.ActivityContextHolder;

/** The app's default preferences. */
public class PrefsStore {
    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(ActivityContextHolder.getInstance().application).getString(key, defValue);
    }
}
