package com.xiaomi.onetrack.api;

/**
 * Receives the (package, type) pairs replayed from the day-file log.
 */
public interface EventCallback {
    void onEvent(String packageName, String type);
}
