package app.ads.sdk.internal.core.util;

import android.content.Context;

/** The SDK's application context (given by the core init module). */
public class FileUtils {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
