/*
 * Turns one JSON payload into an Event plus a list of EventRecords, one for each non-empty string
 * in the nested object's event array. The constructor first fills the event's fields. It then
 * reads the nested object, sets the type from ConfigManager2, expands the array through
 * parseEvents and finally removes the array from the nested object. Any exception in the
 * constructor is logged and leaves the object only partly filled. records stays null when the
 * array is missing or empty.
 */
package com.xiaomi.onetrack.db.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends Event {
    private static final String emptyTag = null;
    private List<EventRecord> records = null;

    public EventBatch(String appId, String sessionId, String eventName, String jsonObject) {
        try {
            setName(appId);
            setChannel(eventName);
            setSessionId(sessionId);
            setDuration(System.currentTimeMillis());

            // getJSONObject throws when the key is absent or is not an object, which skips the
            // remaining steps and goes to the catch.
            JSONObject jsonObjects = new JSONObject(jsonObject);
            JSONObject eventJsonObjects = jsonObjects.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 224));

            // org.json returns the stored nested object itself, so the later removal in
            // stripEventsField is also visible through these extras.
            setExtras(jsonObjects);

            setType(ConfigManager2.getInstance().getInt(appId, eventName, Base64DecryptUtils.decrypt(new byte[]{}, 194), 0));

            parseEvents(eventJsonObjects);

            // This must run after parseEvents, because parsing reads the very array that this
            // removes.
            stripEventsField(eventJsonObjects);
        } catch (Exception e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 124),
                    Base64DecryptUtils.decrypt(new byte[]{}, 63) + e.toString());
        }
    }

    private void stripEventsField(JSONObject body) {
        if (body == null) return;
        if (body.has(EventKeys.KEY_TAG)) {
            body.remove(EventKeys.KEY_TAG);
        }
    }

    public List<EventRecord> getRecords() {
        return records;
    }

    public void parseEvents(JSONObject body) {
        if (body == null) {
            return;
        }
        try {
            // optJSONArray returns null instead of throwing when the key is missing or holds a
            // non-array.
            JSONArray eventArray = body.optJSONArray(EventKeys.KEY_TAG);
            if (eventArray == null || eventArray.length() <= 0) {
                return;
            }
            List<EventRecord> record = new ArrayList<>();
            for (int i = 0; i < eventArray.length(); i++) {
                String eventId = eventArray.optString(i);
                // Empty entries are skipped, so records can be shorter than the array, or an empty
                // list if every entry is empty.
                if (TextUtils.isEmpty(eventId)) {
                    continue;
                }
                // An id that contains one marker but not a second gets a random UUID appended,
                // with the separator picked by a third check, so each such id is unique.
                if (eventId.contains(HexDecryptUtils.decrypt(new byte[]{}, 44))
                        && !eventId.contains(HexDecryptUtils.decrypt(new byte[]{}, 145))) {
                    if (eventId.contains(HexDecryptUtils.decrypt(new byte[]{}, 218))) {
                        eventId += Base64DecryptUtils.decrypt(new byte[]{}, 21) + UUID.randomUUID().toString();
                    } else {
                        eventId += HexDecryptUtils.decrypt(new byte[]{}, 168) + UUID.randomUUID().toString();
                    }
                }

                EventRecord eventRecord = new EventRecord();
                // Fields map crosswise: eventName comes from getName (the appId argument), eventId
                // from getChannel (the eventName argument), and appId is the array entry.
                eventRecord.setEventName(getName());
                eventRecord.setEventId(getChannel());
                eventRecord.setSessionId(getSessionId());
                eventRecord.setTimestamp(getTimestamp());
                eventRecord.setAppId(eventId);
                record.add(eventRecord);
            }
            // records is assigned only after the whole loop succeeds, so a throw partway through
            // leaves records unchanged.
            this.records = record;
        } catch (Throwable t) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                    Base64DecryptUtils.decrypt(new byte[]{}, 96) + t.getMessage());
        }

    }
}
