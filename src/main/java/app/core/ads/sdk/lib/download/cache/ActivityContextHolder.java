/*
 * Base for download-result receivers: subclasses implement handleResult, and the notify methods
 * pass failures and completions to an optional AdEvent2 listener.
 */
package app.core.ads.sdk.lib.download.cache;

import app.sdk.ads.core.internal.resource.download.AdEvent2;

public abstract class ActivityContextHolder {
    public AdEvent2 cancelListener;

    public abstract void handleResult(String content, String pluginPath, boolean isVideo, boolean success);

    public void notifyDownloadFailed(String content, int responseCode) {
        // The field is read once into a local, so a concurrent setCancelListener(null) cannot
        // clear it between the check and the call.
        AdEvent2 listener = cancelListener;
        if (listener != null) {
            listener.onDownloadFailed(content, responseCode);
        }
    }

    public void notifyFinished(String content, boolean isVideo) {
        AdEvent2 listener = cancelListener;
        if (listener != null) {
            listener.onDownloaded(content, isVideo);
        }
    }

    public void setCancelListener(AdEvent2 cancelListener) {
        this.cancelListener = cancelListener;
    }
}
