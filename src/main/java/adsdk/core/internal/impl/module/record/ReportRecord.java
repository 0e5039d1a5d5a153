/*
 * Remembers one reported activation as the text adId|version|pkg in a file under the given
 * directory.
 */
package adsdk.core.internal.impl.module.record;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The last activation reported, kept in a file; isSame tells whether an entry was reported already and records it.
 */
public class ReportRecord {
    public final File file;

    public ReportRecord(File dir) {
        file = new File(dir, "activate_report_record");
    }

    /**
     * Equal to the stored triple returns true and writes nothing; otherwise the file is
     * overwritten and it returns false. Only one record is kept, so A, then B, then A again
     * returns false each time. An unreadable file counts as different.
     */
    public synchronized boolean isSame(String adId, String version, String pkg) {
        String record = adId + "|" + version + "|" + pkg;
        String last = null;
        try {
            if (file.exists()) {
                last = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.equals(record, last)) {
            return true;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(record.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
        return false;
    }
}
