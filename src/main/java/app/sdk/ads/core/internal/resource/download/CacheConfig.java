package app.sdk.ads.core.internal.resource.download;

public interface CacheConfig {
    boolean isCached(String cancelListener, boolean isVideo);
    String getPath(String cancelListener);
    String getName(String cancelListener);
    String getKey(String cancelListener);
}
