package app.sdk.core.internal.base.resource.cache;

/**
 * Where each cached resource lives and whether it is there.
 */
public interface CacheConfig {
    /** The file a download of id is written to. */
    String getDownloadTarget(String id);

    /** The file of id when it is cached, else null. */
    String getCachedPath(String id);

    /** The file of id, cached or not. */
    String getFilePath(String id);

    /** Marks id cached (or not); true when the mark is kept. */
    boolean setCached(String id, boolean cached);
}
