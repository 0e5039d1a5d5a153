/*
 * Stand-in for the publishing channel's id library (outside code, not served): no push device token here.
 */
package com.channel;

public final class ChannelId {
    private ChannelId() {
    }

    public static String getDeviceToken() {
        return "";
    }
}
