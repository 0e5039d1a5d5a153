/* Stand-in for the ad SDK's service registry. */
package com.qq.e.comm.plugin.env.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    public static void register(String key, Object service) { SERVICES.put(key, service); }

    public static <T> T get(String key, Class<T> type) { return type.cast(key == null ? null : SERVICES.get(key)); }
}
