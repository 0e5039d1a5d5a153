/*
 * Deletes stored rows older than midnight seven days back, then turns TrackConfig on or off
 * depending on whether the event store is empty afterwards. The whole run holds the store helper's
 * lock. It first queries with the cutoff as the only selection argument and deletes with the same
 * selection only when that query finds rows. Any exception is logged as a warning, and the cursor
 * is closed in finally.
 */
package com.xiaomi.onetrack.schedule;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

/**
 * 以7天前零点为界删除记录
 */

public class CleanupTask implements Runnable {
    public final EventStore store;

    public CleanupTask(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        // Locking the helper object makes this task wait for, and block, any other block that
        // locks the same helper, so the check, the delete and the count run as one unit.
        synchronized (EventStore.getHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(store).getWritableDatabase();

                Calendar sevenDaysAgo = Calendar.getInstance();
                sevenDaysAgo.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a negative day is allowed: on day 3 of the
                // year, 3 - 7 = -4 rolls back into late December of the previous year.
                sevenDaysAgo.set(Calendar.DAY_OF_YEAR, sevenDaysAgo.get(Calendar.DAY_OF_YEAR) - 7);
                // Hour, minute and second are zeroed to reach the start of that day, but
                // milliseconds are not, so the cutoff keeps the current millisecond fraction.
                sevenDaysAgo.set(Calendar.HOUR_OF_DAY, 0);
                sevenDaysAgo.set(Calendar.MINUTE, 0);
                sevenDaysAgo.set(Calendar.SECOND, 0);
                long timestamp = sevenDaysAgo.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[0], 82);
                String[] selectionArgs = {Long.toString(timestamp)};
                // The query result is used only for its row count, which decides whether the
                // delete runs.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[0], 15), new String[]{}, selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[0], 27));
                if (cursor.getCount() != 0) {
                    // delete returns the number of rows removed, and that number is logged.
                    int count = db.delete(HexDecryptUtils.decrypt(new byte[0], 211), selection, selectionArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{89, 104, 82, 120, 72, 50, 115, 109, 82, 121, 108, 73, 76, 48, 111, 52, 10}, 39), HexDecryptUtils.decrypt(new byte[0], 232) + count);
                }
                // The count comes from EventStore.getInstance(), not from the store field.
                long eventCount = EventStore.getInstance().getCount();
                // TrackConfig is enabled only when that count is exactly zero.
                TrackConfig.setEnabled(eventCount == 0);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 129) + eventCount);
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[0], 37), HexDecryptUtils.decrypt(new byte[]{}, 156) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
