/*
 * Shows a splash ad's local image in a caller's container and later takes it out again. showAd and
 * release both wrap their work in a Runnable passed to cancelListener, and the container and
 * imageView fields carry what showAd put on screen over to release.
 */
package adsdk.core.internal.base.module.splash.loader;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import adsdk.core.impl.ui.common.util.display.AdEvent2;

/**
 * Puts a loaded splash ad's image into the container until released.
 */
public class LayoutKeyGuard {
    public ViewGroup container;
    public ImageView imageView;

    public void showAd(final BaseAdInfo info, final ViewGroup container, final SplashAd.SplashAdListener listener) {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                // With no container, nothing is stored or shown, and the listener hears nothing.
                if (container == null) {
                    return;
                }
                LayoutKeyGuard.this.container = container;
                imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(BitmapFactory.decodeFile(info.getImgLocalPath(), AdEvent2.getOptions()));
                // decodeFile returns null for a missing or unreadable file, so the ImageView has
                // no drawable. That failure goes to the listener as ERROR_3000 and the view is not
                // added. With a null listener, the empty view is still added.
                if (imageView.getDrawable() == null && listener != null) {
                    listener.onAdLoadFailed(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
                    return;
                }
                // -1 is MATCH_PARENT for both width and height, so CENTER_CROP fills the whole
                // container.
                container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
            }
        });
    }

    public void release() {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                if (container != null && imageView != null) {
                    container.removeView(imageView);
                }
                // The field is cleared even if the view was never attached, so a second release
                // removes nothing more.
                imageView = null;
            }
        });
    }
}
