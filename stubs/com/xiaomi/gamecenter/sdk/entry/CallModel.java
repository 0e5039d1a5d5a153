/* Stand-in for the game-service SDK: callbacks kept under a call key while a screen of the platform runs. */
package com.xiaomi.gamecenter.sdk.entry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CallModel {
    private static final Map<String, Object> CALLS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger();

    private CallModel() {
    }

    public static String add(Object callback) {
        String key = "call-" + NEXT.incrementAndGet();
        CALLS.put(key, callback);
        return key;
    }

    public static Object get(String key) {
        return key == null ? null : CALLS.get(key);
    }

    public static Object remove(String key) {
        return key == null ? null : CALLS.remove(key);
    }
}
