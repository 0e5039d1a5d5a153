/* Stand-in for the anti-addiction SDK's state refresher: counts refreshes. */
package com.xiaomi.gamecenter.sdk.anti;

public final class AntiCheatHelper {
    private static final AntiCheatHelper INSTANCE = new AntiCheatHelper();
    public volatile int refreshCount;

    public static AntiCheatHelper getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        refreshCount++;
    }
}
