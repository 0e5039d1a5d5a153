/*
 * Opens the SDK's SQLite database: the constructor gives the file name and version 1, onCreate
 * runs one schema statement when the file is first created, and onUpgrade does nothing.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class OneTrackDbHelper extends SQLiteOpenHelper {
    private static final String TAG = null;
    /**
     * Raising this calls onUpgrade on existing databases, which as written leaves their schema
     * unchanged.
     */
    private static final int DB_VERSION = 1;
    public static final String KEY_EVENT_ID = null;
    public static final String KEY_JSON = null;
    public static final String KEY_TYPE = null;
    public static final String KEY_PRIORITY = null;
    public static final String KEY_NET_CONSTRAINT = null;
    public static final String KEY_ALARM_TIME = null;
    public static final String KEY_TIME_OUT = null;
    public static final String KEY_STRATEGY = null;


    public OneTrackDbHelper(Context context) {
        // A null CursorFactory means SQLite's default cursors are used.
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 193), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; an existing database never runs it
        // again.
        db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 66));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 101));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
