/*
 * Runnable that stores the URL records of a batch event in the database and then triggers a single
 * upload request.
 */
package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.db.model.EventBatch;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.upload.UploadScheduler;

import java.util.List;

/**
 * Queues the URL records an event carries and asks the scheduler to request them.
 */
public class QueryTask implements Runnable {
    public final EventDatabase database;
    public final Event event;

    public QueryTask(EventDatabase database, Event event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        // Events that are not db.model.EventBatch instances are ignored.
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) event).getRecords();
        // A null or empty record list returns early, so no upload is requested when nothing was
        // stored.
        if (records == null || records.isEmpty()) {
            return;
        }
        for (EventRecord record : records) {
            EventDatabase.insertEvent(database, record);
        }
        // Called once, after every insert has run, not once per record.
        UploadScheduler.getInstance().requestUpload();
    }
}
