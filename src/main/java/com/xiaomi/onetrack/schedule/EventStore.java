/*
 * Keeps tracking events in a local SQLite table with AES-encrypted payloads and hands them back in
 * size-limited batches. addEvent queues a WriteEventTask on BackgroundRunner, which reaches
 * insertEvent through writeEvent. queryEvents decrypts rows into a JSONArray and returns their
 * ids, which the caller later passes to deleteEvents. insertEvent and deleteEvents both lock the
 * helper, and they drive TrackConfig's enabled flag: each successful insert sets it to false, and
 * a delete sets it to true only when no rows remain. The singleton comes from init or getInstance,
 * and creating it also schedules a background cleanup task.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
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
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于事件存储，使用sqlite数据进行存储。
 * 限定单条消息的最大大小(200K)
 */
public class EventStore {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 92);
    private static final boolean DEBUG = false;
    /**
     * Upper bound in bytes (204,800) on one event's encrypted payload; a larger event is dropped
     * rather than stored.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    /**
     * Batch limit for queryEvents, counted in characters of decrypted JSON (307,200) and summed
     * over the rows returned.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024;
    private static final int MAX_ROWS = 300;
    private static final int EXPIRE_DAYS = 7;
    /**
     * Created once by the constructor; its monitor is also the lock that serializes insertEvent
     * with deleteEvents.
     */
    private DatabaseHelper helper;

    private static final String KEY_SUFFIX = Base64DecryptUtils.decrypt(new byte[]{}, 136);

    private static EventStore instance;

    /**
     * Building the store also queues the cleanup task, so cleanup starts as soon as the singleton
     * exists.
     */
    private EventStore() {
        Context ctx = AppContext.getContext();
        helper = new DatabaseHelper(ctx);
        scheduleCleanup();
    }

    public static DatabaseHelper getHelper(EventStore store) {
        return store.helper;
    }

    /**
     * The null check here is unlocked; init repeats it under the class lock before constructing.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            EventStore.init(AppContext.getContext());
        }

        return instance;
    }

    public static void init(Context ctx) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }

        }
        // This sits outside the null checks, so the receiver is registered on every init call, not
        // only the one that creates the instance.
        registerReceiver(ctx);
    }

    private static void registerReceiver(Context ctx) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 148));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 98));
        // The same static receiver is registered for both actions.
        ctx.registerReceiver(receiver, filter);
    }

    /**
     * Only queues the write, so the call returns before the row exists; the method lock guards
     * just the post.
     */
    public synchronized void addEvent(Event event) {
        BackgroundRunner.post(new WriteEventTask(this, event));
    }

    /**
     * Static bridge to the private insertEvent.
     */
    public static void writeEvent(EventStore store, Event event) {
        store.insertEvent(event);
    }

    //处理或添加事件的sql
    private void insertEvent(Event event) {
        // Holding the helper lock keeps an insert from interleaving with deleteEvents and its
        // enabled-flag update.
        synchronized (helper) {
            // 事件校验
            if (!event.isValid()) {
                Logger2.w(HexDecryptUtils.decrypt(new byte[]{}, 208),
                        HexDecryptUtils.decrypt(new byte[]{}, 237) + event.getChannel());
                return;
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), event.getName());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 126), event.getSessionId());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 70), event.getChannel());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 186), event.getType2());
            // The stored time is the wall clock at write time, which can be later than when the
            // event was added.
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), System.currentTimeMillis());
            // Encrypting before the size check means MAX_BLOB_SIZE limits ciphertext; for example,
            // a 210,000-byte ciphertext exceeds 204,800, so nothing is inserted.
            byte[] data = encrypt(event.getExtras().toString());

            // 数据大小校验
            if (data.length > MAX_BLOB_SIZE) {
                Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 34),
                        HexDecryptUtils.decrypt(new byte[]{}, 132));
                return;
            }
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 147), data);
            // db.insert returns -1 on failure, which both checks below depend on.
            long rowId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 90), null, values);
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 84),
                    HexDecryptUtils.decrypt(new byte[]{}, 124) + rowId);

            // The extra count query runs only when debug logging is on.
            if (rowId != -1 && Logger2.debugEnabled) {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 214),
                        Base64DecryptUtils.decrypt(new byte[]{}, 19) + getCount());
            }
            if (rowId != -1) {
                long saveTime = System.currentTimeMillis();
                if (HexDecryptUtils.decrypt(new byte[]{}, 156).equals(event.getChannel())) {
                    AppInfo.updateTimestamp(saveTime);
                }
                // Any stored row turns the flag off; deleteEvents turns it back on once the table
                // is empty.
                TrackConfig.setEnabled(false);
            }
        }

    }

    /**
     * Returns null for an empty table, on any error, or when the first row's integer in the
     * colIdx_event_type column exceeds maxRows; for example, maxRows 2 and a first-row value of 3
     * returns null.
     */
    public EventQueryResult queryEvents(int maxRows) {
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(
                    Base64DecryptUtils.decrypt(new byte[]{}, 101), null, null, null, null, null,
                    Base64DecryptUtils.decrypt(new byte[]{}, 46)
            );
            int colIdx_id = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 197));

            int colIdx_data = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            int colIdx_session = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 18));
            int colIdx_event_type = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 94));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 83));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            int colIdx_time = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 129));
            JSONArray data = new JSONArray();
            ArrayList<Long> events = new ArrayList<Long>();
            int counter = 0;
            int totalSize = 0;

            boolean firstLine = true;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(colIdx_id);
                long time = cursor.getLong(colIdx_time);
                String session = cursor.getString(colIdx_session);

                byte[] blob = cursor.getBlob(colIdx_data);
                String tmpString = null;
                // A null blob, or a failed decrypt that yields null, leaves tmpString null, so
                // JSON parsing below throws and the row is skipped.
                if (blob != null) {
                    tmpString = decrypt(blob);
                }

                // The maxRows test runs on the first row only; later rows are taken without it.
                if (firstLine) {
                    int queryCount = cursor.getInt(colIdx_event_type);
                    if (queryCount > maxRows) {
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 231),
                                HexDecryptUtils.decrypt(new byte[]{}, 0) + maxRows
                                + HexDecryptUtils.decrypt(new byte[]{}, 215) + queryCount);
                        return null;
                    } else {
                        firstLine = false;
                    }
                }

                // A row that cannot be decrypted or parsed is skipped, but its id is kept so it is deleted too.
                events.add(id);
                try {
                    JSONObject tmpObject = new JSONObject(tmpString);
                    data.put(tmpObject);
                    counter++;
                } catch (Exception e) {
                    Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                            HexDecryptUtils.decrypt(new byte[]{}, 54), e);
                    continue;
                }
                // Only parsed rows add to the total, and the row that crosses the limit is kept;
                // with 100,000-character rows, the total is 300,000 after three rows and 400,000
                // after the fourth, so four rows are returned.
                totalSize += tmpString.length();

                if (totalSize >= MAX_TOTAL_SIZE) {
                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                            HexDecryptUtils.decrypt(new byte[]{}, 169) + totalSize);
                    break;
                }
            }
            if (events.size() > 0) {
                boolean finished = false;
                // After-last means the loop read every row; otherwise it stopped at the size limit
                // with the cursor still on the last included row, whose column value then decides
                // finished.
                if (cursor.isAfterLast()) {
                    finished = true;
                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 111),
                            HexDecryptUtils.decrypt(new byte[]{}, 217));
                } else {
                    int queryCount = cursor.getInt(colIdx_event_type);
                    if (queryCount > maxRows) {
                        finished = true;
                    }
                }
                return new EventQueryResult(data, counter, events, finished);
            } else {
                // Reached only when no row was read, because every row read adds its id.
                return null;
            }

        } catch (SQLiteBlobTooBigException te) {
            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 1),
                    Base64DecryptUtils.decrypt(new byte[]{}, 134), te);
            clearAll();
        } catch (Exception e) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 190), "", e);
        } finally {
            // The finally block also closes the cursor on the early null returns inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A null where clause deletes every row; failures are only printed, never thrown to the
     * caller.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 221), null, null);
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 0),
                    HexDecryptUtils.decrypt(new byte[]{}, 62));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //按id删除事件
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (helper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                int size = ids.size();
                SQLiteDatabase db = helper.getWritableDatabase();
                // Capacity is only a hint sized from the first id; for ids [5, 9, 12] it is 16 + 2
                // × 3 = 22, and the builder grows if longer ids follow.
                StringBuilder sb = new StringBuilder(16 + (1 + Long.toString(ids.get(0)).length()) * size);
                // The clause is two fixed leading pieces, the ids joined by a separator, and a
                // closing piece; [5, 9, 12] becomes lead, 5, sep, 9, sep, 12, close.
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 77));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                sb.append(ids.get(0));
                int len = ids.size();
                for (int i = 1; i < len; i++) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 164));
                    sb.append(ids.get(i));
                }
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 212));
                int deletedRows = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 241), sb.toString(), null);

                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                        Base64DecryptUtils.decrypt(new byte[]{}, 254) + deletedRows);

                // Counting what is left after the delete sets the flag to true only when the table
                // is empty.
                long count = getInstance().getCount();
                TrackConfig.setEnabled(count == 0);
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                        HexDecryptUtils.decrypt(new byte[]{}, 158) + count);
                return deletedRows;
            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                        Base64DecryptUtils.decrypt(new byte[]{}, 119) + e);
            }

            return 0;
        }

    }

    /**
     * The AES key is the string bytes of Codec's key encoded as hex; decrypt derives it the same
     * way, so both must change together or stored rows become unreadable.
     */
    public static byte[] encrypt(String value) {
        String appKey = DigestUtil.encodeHex(Codec.getKey(), true);
        return AesUtil.encrypt(
                value.getBytes(),
                appKey.getBytes());
    }

    public static String decrypt(byte[] content) {
        String appKey = DigestUtil.encodeHex(Codec.getKey(), true);
        byte[] enByte = AesUtil.decrypt(
                content,
                appKey.getBytes());
        // A failed decrypt gives null here, which queryEvents treats as an unparsable row.
        return enByte == null ? null : new String(enByte);
    }

    public long getCount() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(),
                Base64DecryptUtils.decrypt(new byte[]{}, 125));
    }

    /**
     * Cleanup runs later on BackgroundRunner, not on the caller's thread.
     */
    public void scheduleCleanup() {
        BackgroundRunner.post(new CleanupTask(this));
    }

    /**
     * The table is created in onCreate from a string decoded at runtime, not from the constants
     * declared here.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String ORDER_BY = null;
        public static final String TABLE_NAME = null;
        public static final String COLUMN_SESSION_ID = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CHANNEL = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_ID = null;
        private static final String CREATE_TABLE_SQL = null;
        private static final int DB_VERSION = 1;

        public DatabaseHelper(Context ctx) {
            // With DB_VERSION at 1 and an empty onUpgrade, raising the version would keep the
            // existing table and its rows unchanged.
            super(ctx, HexDecryptUtils.decrypt(new byte[]{}, 18), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = Base64DecryptUtils.decrypt(new byte[]{}, 99);
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 升级数据库，暂时不做数据迁移
        }

    }


    /**
     * One shared receiver instance serves every registerReceiver call.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

}
