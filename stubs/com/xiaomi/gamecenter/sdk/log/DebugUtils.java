/* Stand-in for the game-service SDK's debug switch: on when the system property "gamesdk.debug" is "true". */
package com.xiaomi.gamecenter.sdk.log;

public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return Boolean.getBoolean("gamesdk.debug");
    }
}
