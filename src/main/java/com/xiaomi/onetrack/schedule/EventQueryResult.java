package com.xiaomi.onetrack.schedule;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One upload batch read from the event store: the events, their row ids, and whether it is the last.
 */
public class EventQueryResult {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventQueryResult(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
