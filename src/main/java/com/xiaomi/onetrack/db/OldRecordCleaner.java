/*
 * Deletes old event rows when run, typically on a background thread. It computes the start of the
 * day seven days ago and queries with a where clause bound to that cutoff. When the query returns
 * any row, it deletes with the same clause and argument. The whole pass holds a lock on the object
 * from EventDatabase.getHelper, so it can't interleave with other code synchronizing on that
 * object.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class OldRecordCleaner implements Runnable {
    public final EventDatabase helper;

    public OldRecordCleaner(EventDatabase dbHelper) {
        helper = dbHelper;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(helper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventDatabase.getHelper(helper).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a negative day rolls back a year: on January
                // 3, day 3 minus 7 gives -4, which normalizes to December 27 of the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                // Hour, minute and second are zeroed to move to the start of that day, but
                // MILLISECOND is not reset, so the cutoff keeps the current millisecond.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long boundaryTime = calendar.getTimeInMillis();
                String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 125);
                String[] args = new String[]{Long.toString(boundaryTime)};
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 109), new String[]{}, whereClause, args, null, null, HexDecryptUtils.decrypt(new byte[]{}, 143));
                // The cursor is used only for its row count; the delete runs only when that count
                // is non-zero.
                if (cursor.getCount() != 0) {
                    int deletedRows = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 254), whereClause, args);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 159) + deletedRows);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 195) + helper.getEventCount());
                }
            } catch (Exception exception) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 16) + exception);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
