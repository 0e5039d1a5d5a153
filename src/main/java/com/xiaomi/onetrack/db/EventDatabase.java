/*
 * Stores tracking events in one SQLite database and hands them out in batches for upload. A single
 * shared instance, created lazily by init or getInstance, owns a DatabaseHelper whose object also
 * serves as the lock for the insert, query, mark and delete methods, so these never overlap.
 * Records enter through insertEvent and are read back by queryEvents in batches of at most 100,
 * filtered by shouldRetry. Callers then remove rows with deleteByIds or update them with
 * markAsUploaded, while deleteUploaded deletes rows matching its own fixed selection. Background
 * work goes through BackgroundHandler.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.db.executor.BackgroundHandler;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.upload.EventBatch;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventDatabase {
    /**
     * Opens the database at schema version 1 and creates its table with one SQL statement on first
     * open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private static final int DB_VERSION = 1;
        private static final String DB_FILE = null;
        public static final String TABLE_EVENT = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_PRIORITY = null;

        public DatabaseHelper(Context context) {
            // Null cursor factory means the default cursors are used; the version passed here is
            // what onUpgrade is compared against.
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 179), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, so changes to this statement do
            // not reach devices that already have the file.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 188));
        }

        /**
         * Empty, so raising the version passed to the constructor would leave an existing schema
         * exactly as it was.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static EventDatabase instance = null;
    private static final String TAG = null;
    private static final int MAX_LEVEL = 4;
    private static final int MAX_BATCH_SIZE = 100;
    private static final int DB_VERSION_LIMIT = 7;
    private static final int MAX_DB_SIZE = 204800;
    private static final String DB_NAME = null;
    private static final int CACHE_LIMIT = 300;
    /**
     * Its object is the monitor for every synchronized block below; code that reaches it through
     * getHelper keeps the same exclusion only by locking on it too.
     */
    private final DatabaseHelper helper;

    /**
     * Private so that only init creates an instance; it reads the application context from
     * AppContext itself.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        this.helper = new DatabaseHelper(context);
        // Queues an OldRecordCleaner for this instance on every construction, so it runs once per
        // instance after the helper exists.
        initAsync();
    }

    // Lets the background tasks reach the private insert.
    public static long insertEvent(EventDatabase database, EventRecord eventRecord) {
        return database.insertEvent(eventRecord);
    }

    /**
     * Not synchronized itself; its one caller, queryEvents, already holds the helper lock. A null
     * where clause deletes every row, and failures are printed and swallowed.
     */
    private void clearAll() {
        try {
            this.helper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 215), null, null);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 218));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on any Exception, otherwise a batch whose count equals the list size. An empty
     * table yields a batch with zero records and reachedEnd true.
     */
    public EventBatch queryEvents() {
        synchronized (this.helper) {
            Cursor cursor = null;
            int pos = 0;
            try {
                // No selection or limit: every row is read in the given order and filtered in
                // Java, so rows skipped by shouldRetry still cost a scan.
                cursor = this.helper.getReadableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 127), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 87));
                int typeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 17));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 25));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 85));
                int timeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 73));
                int contentIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 227));
                int retryIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 143));
                ArrayList<EventRecord> list = new ArrayList<>();
                // Taken once so every row in this pass is judged against the same instant.
                long currentTime = System.currentTimeMillis();
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    int retry = cursor.getInt(retryIndex);
                    long timeMill = cursor.getLong(timeIndex);
                    // Rows that are not yet due are skipped without counting toward the 100 limit.
                    if (!shouldRetry(currentTime, timeMill, retry)) {
                        continue;
                    } else {
                        int type = cursor.getInt(typeIndex);
                        String content = cursor.getString(contentIndex);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setAppId(content);
                        eventRecord.setType(type);
                        eventRecord.setTimestamp(timeMill);
                        eventRecord.setRetryCount(retry);
                        list.add(eventRecord);
                        pos++;
                        // at most 100 records per batch
                        if (pos >= 100) {
                            break;
                        }
                    }
                }
                // reachedEnd turns false only when records were found and the loop stopped at 100
                // with the cursor still on a row. That holds even if the 100th row was the last
                // one, so a full batch always reports more to come.
                boolean reachedEnd = true;
                if (list.size() > 0) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{121, 29, 80, 63, 81, 56, 76, 35, 81, 28, 125, 19, 114, 21, 112, 2}, 56), HexDecryptUtils.decrypt(new byte[]{}, 121) + list.size());
                    if (!cursor.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 94));
                    }
                }
                EventBatch eventBatch = new EventBatch(pos, list, reachedEnd);
                if (cursor != null) {
                    cursor.close();
                }
                return eventBatch;
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 54), e);
                clearAll();
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Exception e2) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 204), "", e2);
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    public void initAsync() {
        BackgroundHandler.post(new OldRecordCleaner(this));
    }

    public void deleteUploaded() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 203);
                // The single bound argument is the number 4 as text, matched by the selection used
                // both for counting and for deleting.
                String[] selectionArgs = {Long.toString(4)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 109), new String[0], selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 255));
                // Counting first skips the delete call and its log when nothing matches.
                if (cursor.getCount() != 0) {
                    int deleteCount = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 218), selection, selectionArgs);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{16, 116, 57, 86, 56, 81, 37, 74, 56, 117, 20, 122, 27, 124, 25, 107}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 134) + deleteCount);
                }
                // getEventCount runs an extra count query, so it is only done when debug logging
                // is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 70) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 36) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Counts all rows with DatabaseUtils.queryNumEntries; it takes no lock, so a count taken
     * outside the synchronized methods can be out of date by the time it is used.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(this.helper.getReadableDatabase(), HexDecryptUtils.decrypt(new byte[]{}, 203));
    }

    /**
     * Exposes the helper to the background tasks; see the note on the field about locking.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    /**
     * Creates the instance on first use through init, which guards against concurrent creation.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Returns the new row id, or -1 when the record is invalid or anything is thrown;
     * SQLiteDatabase.insert also returns -1 when the insert fails.
     */
    private long insertEvent(EventRecord record) {
        long id;
        synchronized (this.helper) {
            try {
                // Invalid records are logged with their session id and never written.
                if (!record.isValid()) {
                    Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 111) + record.getSessionId());
                    id = -1;
                } else {
                    SQLiteDatabase db = this.helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 236), record.getEventName());
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 239), record.getEventId());
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), record.getSessionId());
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), Long.valueOf(record.getTimestamp()));
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 129), record.getAppId());
                    // A null column hack is fine because values always holds five columns.
                    id = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 30), null, values);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 2) + id);
                    if (Logger2.debugEnabled) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 16) + getEventCount());
                    }
                }
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 96) + e.getMessage());
                return -1;
            }
        }
        return id;
    }

    /**
     * Returns the number of rows deleted, and 0 for a null or empty list or on any Exception.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            int changeCount = 0;
            if (ids == null) {
                return 0;
            }
            if (ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                // Sizes the builder from the first id's digits, e.g. ids [7, 12, 30] give 16 + (1
                // + 1) * 3 = 22 characters; longer ids just make the builder grow.
                StringBuilder sbString = new StringBuilder(16 + ((Long.toString(ids.get(0).intValue()).length() + 1) * ids.size()));
                // The clause is a fixed prefix, the first id, a separator before each later id and
                // a closing piece, e.g. three ids become prefix 7 sep 12 sep 30 close.
                sbString.append(Base64DecryptUtils.decrypt(new byte[]{}, 185)).append(HexDecryptUtils.decrypt(new byte[]{}, 67)).append(ids.get(0).intValue());
                int length = ids.size();
                for (int i = 1; i < length; i++) {
                    sbString.append(HexDecryptUtils.decrypt(new byte[]{}, 135)).append(ids.get(i).intValue());
                }
                sbString.append(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                // No selection args are passed because the ids are written into the clause as
                // integers.
                changeCount = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 9), sbString.toString(), null);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{104, 101, 71, 115, 119, 54, 51, 69, 115, 78, 43, 116, 52, 73, 72, 118, 106, 117, 109, 77, 47, 103, 61, 61, 10}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 70) + changeCount);
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{98, 119, 116, 71, 75, 85, 99, 117, 87, 106, 86, 72, 67, 109, 115, 70, 90, 65, 78, 109, 70, 65, 61, 61, 10}, 46), HexDecryptUtils.decrypt(new byte[]{}, 65) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 151) + e);
                return 0;
            }
            return changeCount;
        }
    }

    /**
     * Runs one statement per id inside a single transaction, so either every id is updated or, on
     * failure, none are. Errors, including rethrown ones, are caught by the outer handler and only
     * logged.
     */
    public void markAsUploaded(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 107);
                SQLiteDatabase database = null;
                try {
                    database = this.helper.getWritableDatabase();
                    // Batching the statements in one transaction avoids a separate commit per id.
                    database.beginTransaction();
                    for (Integer id : ids) {
                        int intValue = id;
                        database.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                                Base64DecryptUtils.decrypt(new byte[]{}, 186),
                                HexDecryptUtils.decrypt(new byte[]{}, 58),
                                Base64DecryptUtils.decrypt(new byte[]{}, 9),
                                Base64DecryptUtils.decrypt(new byte[]{}, 41),
                                Integer.valueOf(intValue)));
                    }
                    // Reached only after every statement succeeded; ending the transaction without
                    // this mark rolls all of them back.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 173) + e.getMessage());
                    // On failure the transaction is ended without the success mark, which discards
                    // every update made for this call, and the database is closed.
                    if (database != null) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception e1) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 64) + e1.getMessage());
                        }
                    }
                    return;
                } catch (Throwable th) {
                    if (database != null) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception e1) {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 227) + e1.getMessage());
                        }
                    }
                    throw th;
                }
                // Only the success path reaches this point; it commits by ending the transaction
                // and then closes the database.
                if (database == null) {
                    return;
                }
                try {
                    database.endTransaction();
                    database.close();
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 5) + e.getMessage());
                }
            } catch (Throwable e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 116) + e.getMessage());
            }
        }
    }

    // Records retried fewer than 4 times wait for the upload interval of their retry level.
    public boolean shouldRetry(long currentTime, long timestamp, int retry) {
        // Records never retried are always due.
        if (retry <= 0) {
            return true;
        }
        if (retry < 4) {
            // Example: retry 2 looks up TrackConfig.getUploadInterval(1) and is due once the time
            // since its timestamp reaches that interval; the absolute value also counts a clock
            // set backwards.
            return Math.abs(currentTime - timestamp) >= ((long) TrackConfig.getUploadInterval(retry - 1));
        }
        // From 4 retries on a record is never returned by queryEvents again, so it stays until
        // some delete removes it.
        return false;
    }

    /**
     * Hands the event to a QueryTask on the background handler; a failure to post is logged and
     * swallowed, so the caller gets no signal.
     */
    public void queryEventsAsync(Event event) {
        try {
            BackgroundHandler.post(new QueryTask(this, event));
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 133) + e.getMessage());
        }
    }

    /**
     * Checks the field once without the lock and again inside it, so concurrent first calls create
     * only one instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }
}
