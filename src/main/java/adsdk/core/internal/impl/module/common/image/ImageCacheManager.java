package adsdk.core.internal.impl.module.common.image;

public final class ImageCacheManager {
    private static final ImageCache CACHE = new ImageCache();

    public static ImageCache getImageCache() {
        return CACHE;
    }
}
