/*
 * Immutable holder for one event built by the host, with no checks on its values. The constructor
 * takes all six values in a fixed order (name, app id, channel, timestamp, serial, OAID token),
 * and the getters return them unchanged. Five of the six are strings, so swapped arguments compile
 * without error. Null strings pass through as given.
 */
package com.xiaomi.onetrack.api;

/**
 * An event built by the host with its own name, app id, channel, time and OAID token.
 */
public class CustomEvent {
    private final String name;
    private final String appId;
    private final String channel;
    private final long timestamp;
    private final String serial;
    private final String oaidToken;

    public CustomEvent(String name, String appId, String channel, long timestamp, String serial, String oaidToken) {
        this.name = name;
        this.appId = appId;
        this.channel = channel;
        this.timestamp = timestamp;
        this.serial = serial;
        this.oaidToken = oaidToken;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSerial() {
        return serial;
    }

    public String getOaidToken() {
        return oaidToken;
    }
}
