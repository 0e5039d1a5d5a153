/*
 * readConfigs lists the asset folder and sorts the names, so documents come back in name order. It
 * reads each matching XML asset fully into a UTF-8 string. Any exception is logged and ends the
 * scan, and the documents read so far are returned.
 */
package app.core.platform.util.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads the plug-in descriptions: the XML assets under {@link #DIR} whose names contain the given config id. */
public final class PluginConfigReader {
    public static final String DIR = "plugins";

    public static List<String> readConfigs(Context context, String configId) {
        List<String> docs = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(DIR);
            if (names == null) {
                return docs;
            }
            Arrays.sort(names);
            for (String name : names) {
                // A null configId matches every .xml asset. For example, configId ad matches
                // ad_main.xml but not banner.xml or ad_main.json.
                if (!name.endsWith(".xml") || (configId != null && !name.contains(configId))) {
                    continue;
                }
                try (InputStream in = context.getAssets().open(DIR + "/" + name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    docs.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            LogUtil.w("Plugins", "cannot read plug-in configs: " + e);
        }
        return docs;
    }
}
