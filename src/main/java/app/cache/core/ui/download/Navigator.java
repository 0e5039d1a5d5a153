package app.cache.core.ui.download;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.zip.CRC32;

/** Download records: the work id of a URL and the bytes already fetched for resumable downloads. */
public class Navigator {
    private static Navigator instance;
    private final MMKV records;

    private Navigator(Context context) {
        records = MMKV.mmkvWithID("download_records");
    }

    public static synchronized Navigator getInstance(Context context) {
        if (instance == null) {
            instance = new Navigator(context);
        }
        return instance;
    }

    /** CRC32 of the bytes. */
    public long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    public long getOffset(String url) {
        return Long.parseLong(records.getString(url, "0"));
    }

    public void saveOffset(String url, long offset) {
        records.putString(url, String.valueOf(offset));
    }

    /** Forgets what was fetched for the URL. */
    public void clearOffset(String url) {
        records.putString(url, "0");
    }
}
