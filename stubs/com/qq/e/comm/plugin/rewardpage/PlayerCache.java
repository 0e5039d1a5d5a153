/* Stand-in for the ad SDK's cache of prepared players. */
package com.qq.e.comm.plugin.rewardpage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerCache {
    private static final PlayerCache INSTANCE = new PlayerCache();
    public final Map<String, Object> players = new ConcurrentHashMap<>();

    public static PlayerCache getInstance() { return INSTANCE; }

    public void release(String cacheKey) {
        if (cacheKey != null) {
            players.remove(cacheKey);
        }
    }
}
