package app.sdk.common.util.sdk;

import app.sdk.common.util.sdk.app.AdCounter2;

public class AdCache {
    /** The outside counter of paid amounts, when one is set. */
    public static AdCounter2 onNewIntent;
}
