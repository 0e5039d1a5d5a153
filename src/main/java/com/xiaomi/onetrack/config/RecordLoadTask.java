/*
 * Looks up one stored record by its id and turns the first matching row into a StoredRecord. The
 * constructor captures the ConfigManager2 and the id, and call() just runs queryRecord(), so the
 * task can be handed to an executor and its result read from a Future. A query or parsing error is
 * logged and yields null, as does a missing row, and the cursor is closed on every path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 查询数据库记录
 */
public class RecordLoadTask implements Callable {
    public final ConfigManager2 dbManager;
    public final String recordId;

    public RecordLoadTask(ConfigManager2 dbManager, String recordId) {
        this.dbManager = dbManager;
        this.recordId = recordId;
    }

    /**
     * Returns null when no row matches or when any Exception is raised while querying or reading.
     * Only other Throwables escape, and the cursor is closed before they do.
     */
    public StoredRecord queryRecord() throws Exception {
        StoredRecord storedRecord = null;
        boolean failed = false;
        Cursor cursor = null;
        try {
            try {
                // The id is passed as the only selection argument, so the selection string must
                // hold exactly one placeholder.
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 4);
                cursor = ConfigManager2.getDbHelper(dbManager).getWritableDatabase().query(
                        HexDecryptUtils.decrypt(new byte[]{}, 141),
                        null, selection, new String[]{this.recordId},
                        null, null, null);
                // Column indexes are resolved once, before the row is read.
                int eventNameIndex = cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{}, 148));
                int extrasIndex = cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{}, 169));
                int contentIndex = cursor.getColumnIndex(
                        Base64DecryptUtils.decrypt(new byte[]{}, 202));
                int timestampIndex = cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{}, 215));

                // Only the first row is read; any further rows with the same id are ignored.
                if (cursor.moveToNext()) {
                    storedRecord = new StoredRecord();
                    storedRecord.eventName = cursor.getString(eventNameIndex);
                    String extrasJson = cursor.getString(extrasIndex);
                    // A null or empty extras string leaves extras null, and that null is what
                    // getSamplePercent then receives.
                    if (!TextUtils.isEmpty(extrasJson)) {
                        storedRecord.extras = new JSONObject(extrasJson);
                    }
                    // Priority is derived from the parsed extras, so this step has to come after
                    // extras is set.
                    storedRecord.priority = ConfigManager2.getSamplePercent(storedRecord.extras);
                    storedRecord.content = cursor.getString(contentIndex);
                    storedRecord.timestamp = cursor.getLong(timestampIndex);
                }
            } catch (Exception e) {
                // The flag makes the method return null even if the record was partly filled
                // before the error.
                failed = true;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 72), e.getMessage());
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 151),
                            Base64DecryptUtils.decrypt(new byte[]{}, 247));
                }
            }
            throw t;
        }

        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception closeError) {
                // each outcome (failure, no row, row found) logs its own message
                if (failed) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                            HexDecryptUtils.decrypt(new byte[]{}, 97));
                } else if (storedRecord == null) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 134),
                            Base64DecryptUtils.decrypt(new byte[]{}, 63));
                } else {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                            HexDecryptUtils.decrypt(new byte[]{}, 137));
                }
            }
        }

        return failed ? null : storedRecord;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
