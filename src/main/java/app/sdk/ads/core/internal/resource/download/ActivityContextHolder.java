package app.sdk.ads.core.internal.resource.download;

/**
 * Base of the resource downloaders: a subclass fetches a URL into a file, then reports the result through
 * bindAd (failed) or appVersion (done) to the registered listener.
 */
public abstract class ActivityContextHolder {
    public volatile AdEvent2 listener;

    public void register(AdEvent2 listener) {
        this.listener = listener;
    }

    /** Downloads url to path; checkNetwork asks AdapterFactory first. */
    public abstract void confirmButton(String url, String path, boolean isVideo, boolean checkNetwork);

    public void bindAd(String url, int code) {
        AdEvent2 l = listener;
        if (l != null) {
            l.onDownloadFailed(url, code);
        }
    }

    public void appVersion(String url, boolean isVideo) {
        AdEvent2 l = listener;
        if (l != null) {
            l.onDownloaded(url, isVideo);
        }
    }
}
