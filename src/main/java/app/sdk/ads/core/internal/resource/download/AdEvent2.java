/*
 * Callbacks reporting a finished download of a URL, or its failure.
 */
package app.sdk.ads.core.internal.resource.download;

public interface AdEvent2 {
    void onDownloaded(String url, boolean useMsaCache);
    void onDownloadFailed(String url, int responseCode);
}
