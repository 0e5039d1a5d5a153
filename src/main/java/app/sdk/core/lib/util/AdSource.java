package app.sdk.core.lib.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AdSource {
    /**
     * Reads the named config file bundled in the app's assets; "" when it is missing.
     */
    public static String getConfig(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            byte[] buffer = new byte[in.available()];
            int n = in.read(buffer);
            return new String(buffer, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger4.log(AdSource.class.getSimpleName(), name + " " + e);
            return "";
        }
    }
}
