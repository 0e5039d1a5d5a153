package com.xiaomi.onetrack.config;

/**
 * Runs the delayed config fetch that an upload response asked for (the event name from the message).
 */
public class ResponseTask implements Runnable {
    public final CloudConfigFetcher.ConfigHandler handler;
    public final String eventName;

    public ResponseTask(CloudConfigFetcher.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CloudConfigFetcher.fetchConfig(eventName);
    }
}
