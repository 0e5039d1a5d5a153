/* Stand-in for the anti-addiction SDK's state refresher. */
package com.xiaomi.gamecenter.sdk.anti;

public final class AntiCheatHelper {
    private static final AntiCheatHelper INSTANCE = new AntiCheatHelper();

    public static AntiCheatHelper getInstance() {
        return INSTANCE;
    }

    public void refresh() {
    }
}
