/* Stand-in for the game-service platform: one notice to show (id, kind, text). */
package com.xiaomi.gamecenter.sdk.protocol.result;

public class NoticeConfig {
    private final String id;
    public final int type;
    public final String text;

    public NoticeConfig(String id, int type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" + id + "," + type + "}";
    }
}
