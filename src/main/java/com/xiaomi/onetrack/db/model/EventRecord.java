/*
 * Holds the fields of one stored event: session, type, app id, timestamp, event name, event id and
 * retry count, each with plain getters and setters. isValid checks only app id, event name and
 * event id.
 */
package com.xiaomi.onetrack.db.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord {
    private static final String NULL_TAG = null;
    /**
     * The type field defaults to 0, which equals TYPE_FIRST, and setType accepts any int, not just
     * these three values.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    /**
     * sessionId, eventName and eventId start as empty strings while appId starts null, so a new
     * record fails isValid until all three checked fields are set.
     */
    private String sessionId = "";
    private int type;
    private String appId;
    private long timestamp;
    private String eventName = "";
    private String eventId = "";
    private int retryCount = 0;

    public String getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isValid() {
        try {
            // TextUtils.isEmpty treats null and the empty string alike, so setting any checked
            // field to null also makes the record invalid.
            if (!TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(eventId)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 178),
                    Base64DecryptUtils.decrypt(new byte[]{}, 1) + e.getMessage());
        }
        // Reached both when a check fails and after a logged exception, so a failure inside the
        // check also counts as invalid.
        return false;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
