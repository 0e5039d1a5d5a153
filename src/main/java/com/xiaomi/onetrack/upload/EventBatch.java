package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.db.model.EventRecord;

import java.util.ArrayList;

/**
 * Up to 100 URL records read from the request queue, and whether the queue has no more.
 */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isLastBatch;

    public EventBatch(int count, ArrayList<EventRecord> events, boolean isLastBatch) {
        this.count = count;
        this.events = events;
        this.isLastBatch = isLastBatch;
    }
}
