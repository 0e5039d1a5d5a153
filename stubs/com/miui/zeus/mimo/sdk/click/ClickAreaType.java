// Stand-in for the MiMo ad SDK's click-area tags (com.miui.zeus.mimo.sdk.click.ClickAreaType).
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_OTHER, TYPE_COUNTDOWN, TYPE_BRAND, TYPE_SUMMARY, TYPE_ADMARK, TYPE_BUTTON, TYPE_ICON, TYPE_PICTURE,
    TYPE_FORWARD, TYPE_VIDEO;

    public String getTag() {
        return name();
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType t : values()) {
            if (t.getTag().equals(tag)) {
                return t;
            }
        }
        return TYPE_OTHER;
    }
}
