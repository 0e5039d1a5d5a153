package app.sdk.ads.core.internal.resource.download;

public interface CacheConfig {
    boolean setCached(String cancelListener, boolean isVideo);
    String getDownloadTarget(String cancelListener);
    String getCachedPath(String cancelListener);
    String getFilePath(String cancelListener);
}
