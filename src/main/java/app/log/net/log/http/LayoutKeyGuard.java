/*
 * Abstract callback that subclasses extend to receive either an IOException or an AdEvent2 result,
 * each delivered with an ActivityContextHolder; progress reporting is optional.
 */
package app.log.net.log.http;

import java.io.IOException;

import app.log.net.log.http.net.ActivityContextHolder;

public abstract class LayoutKeyGuard {
    public abstract void onFailure(ActivityContextHolder holder, IOException e);

    public abstract void onResponse(ActivityContextHolder holder, AdEvent2 event);

    // Optional progress hook; does nothing unless overridden.
    public void onProgress(ActivityContextHolder holder, long current, long total) {
    }
}
