/*
 * Stand-in for the game-service SDK's OAID reader until com.xiaomi.onetrack.util.oaid.OaidManager (area B) compiles:
 * then OaidFetchTask points at OaidManager and this file goes. No device OAID service here: it gives "".
 */
package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;

public final class OaidUtil {
    private static final OaidUtil INSTANCE = new OaidUtil();

    public static OaidUtil getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return "";
    }
}
