package app.core.ads.sdk.lib.manager;

import android.content.Context;

import java.io.File;

public class AdManager {
    /** The application's cache directory of the given name (created when missing). */
    public static File application(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
