package ads.core.common.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.platform.base.context.AppContext;

/** Small key-value records of the ad module. */
public final class FileUtils {
    private static final String FILE = "ads_common";

    private FileUtils() {
    }

    /** @param now write at once (commit) rather than in the background */
    public static void save(String key, String value, boolean now) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
