package com.xiaomi.onetrack.config;

/**
 * Fetches one event's remote config on the background worker.
 */
public class RequestTask implements Runnable {
    public final String feature;

    public RequestTask(String feature) {
        this.feature = feature;
    }

    @Override
    public void run() {
        CloudConfigFetcher.fetchConfig(feature);
    }
}
