package app.sdk.common.util.tools;

import android.preference.PreferenceManager;

import app.sdk.core.lib.sdk.AppConfig;

/** The app's default preferences. */
public class PrefsStore {
    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppConfig.instance.application).getString(key, defValue);
    }
}
