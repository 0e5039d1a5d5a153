/*
 * Deletes the rows for one event id from a table in the owner's database when run, on whatever
 * thread executes it.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 事件删除异步任务
 */
public class DeleteTask implements Runnable {
    public final ConfigManager2 owner;
    public final String eventId;

    /**
     * Constructor.
     *
     * @param owner   owner
     * @param eventId eventId
     */
    public DeleteTask(ConfigManager2 owner, String eventId) {
        this.owner = owner;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager2.getDbHelper(owner).getWritableDatabase();
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 245);
            // The event id is bound as a selection argument rather than joined into the where
            // clause; any error is printed and not rethrown.
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 177), whereClause, new String[] {eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
