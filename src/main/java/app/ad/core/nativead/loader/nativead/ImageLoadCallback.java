package app.ad.core.nativead.loader.nativead;

import android.graphics.Bitmap;

/** Result of loading one ad image (one type for every template). */
public interface ImageLoadCallback {
    void onImageLoaded(String url, Bitmap bitmap);

    void onImageFailed(String url, String message);
}
