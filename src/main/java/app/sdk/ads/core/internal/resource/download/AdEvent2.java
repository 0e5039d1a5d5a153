package app.sdk.ads.core.internal.resource.download;

public interface AdEvent2 {
    void onDownloaded(String cancelListener, boolean bindAd);
    void onDownloadFailed(String cancelListener, int bindAd);
}
