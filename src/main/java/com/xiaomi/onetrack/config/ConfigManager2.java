/*
 * Caches per-event configuration records from a SQLite database in memory and offers typed lookups
 * over them. Reads go through getEntry or findItem. An event missing from entryCache, or marked
 * true in dirtyKeys, triggers loadConfig, which runs a RecordLoadTask on BackgroundRunner, waits
 * for the record, caches it and clears the mark. Writes go through saveEntries, which upserts each
 * record in one transaction and marks its event dirty so the next read reloads it. The tag-level
 * getters return the caller's default whenever the item or key is missing or the lookup throws,
 * and InstanceHolder supplies the single shared instance.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.schedule.BackgroundRunner;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置管理
 */
public class ConfigManager2 {
    private static final String TAG = null;
    /**
     * Records keyed by event name, filled only by loadConfig when its task returns a non-null
     * record; nothing here removes entries, so a reload failure leaves the previous record in
     * place.
     */
    private ConcurrentHashMap<String,StoredRecord> entryCache = new ConcurrentHashMap<>();
    /**
     * True means saveEntries has written the event since it was last cached, which forces a reload
     * on the next getEntry or findItem; loadConfig resets it to false. getLimit checks only
     * entryCache and ignores this mark.
     */
    private ConcurrentHashMap<String,Boolean> dirtyKeys = new ConcurrentHashMap<>();
    private OneTrackDbHelper dbHelper;
    /**
     * Fallback and upper bound for percentages in getLimit and readPercent.
     */
    private static final int MAX_PERCENT = 100;

    /**
     * Private so that only InstanceHolder builds the instance; the database helper is created
     * once, from the application context held by AppContext.
     */
    private ConfigManager2() {
        Context context = AppContext.getContext();
        dbHelper = new OneTrackDbHelper(context);
    }

    /**
     * The holder class is initialised on first call, and the JVM's class initialisation makes that
     * single construction thread-safe without locking.
     */
    public static ConfigManager2 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 供后台任务读取数据库帮助类
     */
    public static OneTrackDbHelper getDbHelper(ConfigManager2 manager) {
        // Exposes the private helper so code running outside this class can open the same
        // database.
        return manager.dbHelper;
    }

    /**
     * 供后台任务写入配置
     */
    public static void saveEntries(ConfigManager2 manager, ArrayList list) {
        // Forwards to the private saveEntries, which runs synchronously on the calling thread.
        manager.saveEntries(list);
    }

    /**
     * Posts a FlushTask for the list and returns without waiting for it.
     */
    public void saveAsync(ArrayList<StoredRecord> entries) {
        FlushTask task = new FlushTask(this, entries);
        BackgroundRunner.post(task);
    }

    /**
     * Blocks with no timeout until the posted DeleteTask has run; any failure from the wait or the
     * task is printed and swallowed, so the caller cannot tell whether it succeeded.
     */
    public void loadBlocking(String noUseEventName) {
        DeleteTask task = new DeleteTask(this, noUseEventName);
        FutureTask<Void> futureTask = new FutureTask<>(task, null);
        BackgroundRunner.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" both when no record exists and when its content is empty, so callers cannot tell
     * the two apart.
     */
    public String getTag(String eventName) {
        StoredRecord configEntry = getEntry(eventName);
        if (configEntry != null) {
            return configEntry.content;
        }
        return "";
    }

    /**
     * optInt yields 0 when the key is absent or not numeric, so 0 also covers a missing record or
     * missing extras.
     */
    public int getInt(String eventName) {
        int value = 0;
        StoredRecord configEntry = getEntry(eventName);
        if (configEntry != null && configEntry.extras != null) {
            value = configEntry.extras.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 116));
        }
        return value;
    }

    /**
     * getBoolean is strict and throws on a missing key or a non-boolean value; the catch logs it
     * and returns the caller's default. The strings "true" and "false" are accepted as booleans.
     */
    public boolean getBoolean(String eventName, String tagKey, String keyName, boolean value) {
        boolean result = value;
        try {
            JSONObject tag = findItem(eventName, tagKey);
            if (tag == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                        HexDecryptUtils.decrypt(new byte[]{}, 57));
            } else {
                result = tag.getBoolean(keyName);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 14),
                    Base64DecryptUtils.decrypt(new byte[]{}, 16) + e.toString());
        }
        return result;
    }

    /**
     * optString already yields "" for a missing key, so every failure path gives "".
     */
    public String getExtra(String eventName) {
        String extra = "";
        StoredRecord configEntry = getEntry(eventName);
        if (configEntry != null && configEntry.extras != null) {
            extra = configEntry.extras.optString(Base64DecryptUtils.decrypt(new byte[]{}, 178));
        }
        return extra;
    }

    /**
     * Same pattern as getBoolean; a numeric value is returned as its string form, such as 5 giving
     * "5".
     */
    public String getString(String eventName, String tagKey, String keyName, String value) {
        String result = value;
        try {
            JSONObject tag = findItem(eventName, tagKey);
            if (tag == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 39),
                        Base64DecryptUtils.decrypt(new byte[]{}, 106));
            } else {
                result = tag.getString(keyName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                    HexDecryptUtils.decrypt(new byte[]{}, 189) + e.toString());
        }
        return result;
    }

    /**
     * getInt truncates fractional values, so a stored 7.9 returns 7; a non-numeric string throws
     * and the default is returned.
     */
    public int getInt(String eventName, String tagKey, String keyName, int value) {
        int result = value;
        try {
            JSONObject tag = findItem(eventName, tagKey);
            if (tag == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 84),
                        HexDecryptUtils.decrypt(new byte[]{}, 231));
            } else {
                result = tag.getInt(keyName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    HexDecryptUtils.decrypt(new byte[]{}, 238) + e.toString());
        }
        return result;
    }

    /**
     * Same as the int variant but without narrowing to int range.
     */
    public long getLong(String eventName, String tagKey, String keyName, long value) {
        long result = value;
        try {
            JSONObject tag = findItem(eventName, tagKey);
            if (tag == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 213),
                        HexDecryptUtils.decrypt(new byte[]{}, 121));
            } else {
                result = tag.getLong(keyName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                    Base64DecryptUtils.decrypt(new byte[]{}, 213) + e.toString());
        }
        return result;
    }

    /**
     * Numeric strings are parsed, so a stored "2.5" returns 2.5.
     */
    public double getDouble(String eventName, String tagKey, String keyName, double value) {
        double result = value;
        try {
            JSONObject tag = findItem(eventName, tagKey);
            if (tag == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 228),
                        HexDecryptUtils.decrypt(new byte[]{}, 156));
            } else {
                result = tag.getDouble(keyName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                    Base64DecryptUtils.decrypt(new byte[]{}, 111) + e.toString());
        }
        return result;
    }

    /**
     * Waits at most five seconds. A timeout, interrupt or task failure is logged and leaves the
     * cache and dirty mark unchanged, so the next read retries. The posted task is not cancelled
     * on timeout and may still finish later.
     */
    public void loadConfig(String eventName) {
        RecordLoadTask task = new RecordLoadTask(this, eventName);
        FutureTask<StoredRecord> futureTask = new FutureTask<>(task);
        BackgroundRunner.post(futureTask);
        try {
            StoredRecord entry = futureTask.get(5, TimeUnit.SECONDS);
            // A null result caches nothing, so the event stays absent and each later read triggers
            // another load.
            if (entry != null) {
                entryCache.put(eventName, entry);
                // Clears the mark so later reads use the cache until saveEntries writes this event
                // again.
                dirtyKeys.put(eventName, false);
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 65),
                            HexDecryptUtils.decrypt(new byte[]{}, 203) + eventName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 162) + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 217) + e.toString());
        }
    }

    /**
     * An empty name returns null without touching the cache. Otherwise the record is reloaded when
     * absent or dirty. If that reload fails, the older cached record, possibly stale, is returned
     * and the dirty mark stays true.
     */
    public StoredRecord getEntry(String eventName) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 55),
                HexDecryptUtils.decrypt(new byte[]{}, 20) + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 147),
                HexDecryptUtils.decrypt(new byte[]{}, 113) + dirtyKeys
                + HexDecryptUtils.decrypt(new byte[]{}, 157) + entryCache.get(eventName));
        try {
            // containsKey is checked first because unboxing a missing Boolean would throw.
            if (entryCache.get(eventName) == null || (dirtyKeys.containsKey(eventName) && dirtyKeys.get(eventName))) {
                loadConfig(eventName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 104),
                    HexDecryptUtils.decrypt(new byte[]{}, 78) + e.getMessage());
        }
        return entryCache.get(eventName);
    }

    /**
     * Returns true only when extras holds the key with a value optBoolean reads as true; every
     * other case gives false.
     */
    public boolean getFlag(String eventName, String key) {
        boolean flag = false;
        try {
            StoredRecord configEntry = getEntry(eventName);
            if (configEntry != null && configEntry.extras != null && configEntry.extras.has(key)) {
                flag = configEntry.extras.optBoolean(key);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 36),
                    HexDecryptUtils.decrypt(new byte[]{}, 77) + e.toString());
        }
        return flag;
    }

    /**
     * An empty name or a record that cannot be loaded gives MAX_PERCENT. Otherwise the value comes
     * from the tag item, falling back to the record's priority. For example, an item storing 30
     * gives 30, and no matching item gives priority. The item value is returned unclamped.
     */
    public long getLimit(String eventName, String eventKey) {
        if (TextUtils.isEmpty(eventName)) {
            return MAX_PERCENT;
        }
        try {
            if (entryCache.get(eventName) == null) {
                loadConfig(eventName);
            }

            if (entryCache.get(eventName) != null) {
                int percent = getInt(eventName, eventKey, HexDecryptUtils.decrypt(new byte[]{}, 162), -1);
                // -1 is the not-found sentinel, so an item that stores -1 explicitly also falls
                // through to priority.
                if (percent == -1) {
                    StoredRecord entry = entryCache.get(eventName);
                    if (entry != null) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 147),
                                HexDecryptUtils.decrypt(new byte[]{}, 139) + entry.priority);
                        return entry.priority;
                    }
                }
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 56),
                        HexDecryptUtils.decrypt(new byte[]{}, 197) + percent);
                return percent;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 114),
                    Base64DecryptUtils.decrypt(new byte[]{}, 164) + e.toString());
        }
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                Base64DecryptUtils.decrypt(new byte[]{}, 47));
        return MAX_PERCENT;
    }

    /**
     * Returns the first element of the record's item array whose key field equals tagKey. It
     * returns null for empty arguments, a missing record, extras or array, or no match. A
     * non-object element makes getJSONObject throw, which ends the scan with null.
     */
    private JSONObject findItem(String eventName, String tagKey) {
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        if (TextUtils.isEmpty(tagKey)) {
            return null;
        }

        try {
            if (entryCache.get(eventName) == null || (dirtyKeys.containsKey(eventName) && dirtyKeys.get(eventName))) {
                loadConfig(eventName);
            }

            StoredRecord configEntry = entryCache.get(eventName);
            if (configEntry != null && configEntry.extras != null) {
                JSONArray items = configEntry.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String eventKey = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                        // TextUtils.equals treats two nulls as equal, but tagKey is non-empty here
                        // and optString never returns null, so only real matches pass.
                        if (TextUtils.equals(tagKey, eventKey)) {
                            if (Logger2.debugEnabled) {
                                String logTag = HexDecryptUtils.decrypt(new byte[]{}, 115);
                                String dbLog = HexDecryptUtils.decrypt(new byte[]{}, 98);
                                if (item != null) {
                                    dbLog = dbLog + item.toString();
                                }
                                Logger2.debug(logTag, dbLog);
                            }

                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                    HexDecryptUtils.decrypt(new byte[]{}, 201) + e.toString());
        }

        return null;
    }

    /**
     * Public entry point for the clamped sample percentage.
     */
    public static int getSamplePercent(JSONObject percentJson) {
        return readPercent(percentJson);
    }

    /**
     * Any value outside 0 to 100 becomes 100 rather than the nearest bound. For example, 150 gives
     * 100, -5 gives 100 and 40 gives 40. A null argument throws inside the try, so it also yields
     * 100.
     */
    private static int readPercent(JSONObject percentJson) {
        int samplePercent = MAX_PERCENT;
        try {
            samplePercent = percentJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 236), MAX_PERCENT);
            if (samplePercent < 0 || samplePercent > MAX_PERCENT) {
                samplePercent = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 138),
                    HexDecryptUtils.decrypt(new byte[]{}, 240) + e.getMessage());
        }
        return samplePercent;
    }

    /**
     * All entries share one transaction. An exception on any entry rolls back the whole batch,
     * while a Throwable that is not an Exception ends the transaction and is rethrown.
     */
    private void saveEntries(ArrayList<StoredRecord> entries) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String selection = HexDecryptUtils.decrypt(new byte[]{}, 55);

            for (StoredRecord entry : entries) {
                ContentValues values = new ContentValues();
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 166), entry.eventName);
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 84), entry.timestamp);
                // Null extras or content are simply left out, so an update keeps the old column
                // value instead of clearing it.
                if (entry.extras != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 134), entry.extras.toString());
                }
                if (entry.content != null) {
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), entry.content);
                }
                String[] selectionArgs = new String[]{entry.eventName};

                // The record is updated when a row for the event name already exists and inserted
                // otherwise, giving one row per event as long as only this path writes.
                long count = DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 22), selection, selectionArgs);
                if (count > 0) {
                    int updateCount = db.update(HexDecryptUtils.decrypt(new byte[]{}, 145), values, selection, selectionArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                            HexDecryptUtils.decrypt(new byte[]{}, 174) + updateCount);
                } else {
                    long keyId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 134), null, values);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 69),
                            Base64DecryptUtils.decrypt(new byte[]{}, 85) + keyId);
                }
                // The mark is set before commit, so a rolled-back batch still leaves its events
                // dirty; that only costs an extra reload.
                dirtyKeys.put(entry.eventName, true);

            }

            // This must come before endTransaction, which otherwise rolls back every write.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 133),
                    HexDecryptUtils.decrypt(new byte[]{}, 11), e);
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception closeE) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 74),
                            HexDecryptUtils.decrypt(new byte[]{}, 66) + closeE);
                }
            }
            // Returns early so endTransaction is not called a second time below.
            return;
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception closeE) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 103),
                            HexDecryptUtils.decrypt(new byte[]{}, 128) + closeE);
                }
            }
            // Rethrown after ending the transaction so the database is not left inside an open
            // transaction.
            throw t;
        }
        try {
            // Commits the batch, because setTransactionSuccessful was reached.
            db.endTransaction();
        } catch (Exception closeE) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 160),
                    HexDecryptUtils.decrypt(new byte[]{}, 34) + closeE);
        }
    }

    /**
     * Holds the singleton in a nested class so construction waits until getInstance is first
     * called.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 instance = new ConfigManager2();

        private InstanceHolder() {}

        public static ConfigManager2 get() {
            return instance;
        }
    }

}
