package app.sdk.ads.core.internal.resource.download;

/**
 * Per-URL cache state: flags, local paths and download targets keyed by URL.
 */
public interface CacheConfig {
    boolean setCached(String url, boolean cached);
    String getDownloadTarget(String url);
    String getCachedPath(String url);
    String getFilePath(String url);
}
