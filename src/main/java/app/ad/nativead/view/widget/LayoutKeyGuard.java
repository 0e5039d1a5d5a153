/*
 * Abstract frame that shows a native ad in a template the subclass builds, and tears it down on
 * close. The constructor keeps the ad and its tracker, and calls the subclass's initViews only
 * when the tracker exists. bindAd refuses to bind without a tracker or while the view already has
 * a parent. Otherwise fillAd either loads the main media and texts when isReady holds, or falls
 * back to the binder's media bitmap; then setText hands the view and its click views to the ad.
 * Remote or file images are decoded on a shared two-thread pool and delivered on the main thread,
 * and cancel runs release(1) to stop the animator, empty the view, notify the close listener,
 * start or store the tracker's values and drop every reference.
 */
package app.ad.nativead.view.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ad.core.nativead.loader.nativead.ImageLoadCallback;
import app.sdk.core.lib.util.Logger4;
import app.ad.core.nativead.util.ViewUtils;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.AdViewBinder;
import app.ad.nativead.view.DefaultAdView;

public abstract class LayoutKeyGuard extends FrameLayout implements ActivityContextHolder {
    /**
     * Bitmap reference that release clears.
     */
    public Bitmap MAX_RETRIES;
    public boolean confirmButton;
    /**
     * Notified by release(1), then cleared.
     */
    public AdEvent2 closeListener;
    /**
     * Click views passed to the ad in setText, whose size setText logs; release empties the list.
     */
    public List<View> messageView = new ArrayList<>();

    /**
     * The ad's tracker, from getDiskCache: bindAd does nothing without it, logClick reports to it,
     * and release(1) starts or stores its values before clearing it.
     */
    public AdCallback appVersion;
    public List<AdCallback> adjustTextLines;
    public DefaultAdView nativeAd;
    /**
     * Binder set by setMessageView; its media bitmap is fillAd's fallback image when isReady is
     * false.
     */
    public AdViewBinder flushed;
    /**
     * Animator that release cancels and clears.
     */
    public Animator topLayoutId;
    /**
     * Set true by logClick and never reset here; sent to the tracker as its second value.
     */
    public boolean clicked;
    /**
     * True once a media view, bitmap or loaded image is placed; false after a failed load.
     */
    public boolean imageLoaded;
    public boolean sizeResolved;
    public Bitmap closeBitmap;

    /**
     * Static pool shared by every instance, so at most two image decodes run at once across all
     * views.
     */
    private static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(2);

    public LayoutKeyGuard(@NonNull Context context, DefaultAdView navigator) {
        this(context, null, navigator);
    }

    public LayoutKeyGuard(@NonNull Context context, @Nullable AttributeSet attrs, DefaultAdView navigator) {
        this(context, attrs, 0, navigator);
    }

    /**
     * Fields are set before initViews so subclasses can read nativeAd and appVersion there.
     */
    public LayoutKeyGuard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, DefaultAdView navigator) {
        super(context, attrs, defStyleAttr);
        nativeAd = navigator;
        // With a null ad or no cache, initViews is skipped and the frame stays empty.
        if (navigator != null && navigator.getDiskCache() != null) {
            nativeAd = navigator;
            appVersion = navigator.getDiskCache();
            initViews();
        }
    }

    /** Shows the ad: its main image or media when the layout fits, else what the media frame holds; then its texts. */
    public void fillAd(DefaultAdView navigator) {
        // E.g. isReady true: media, then texts; false: only the binder's bitmap, if it has one,
        // then texts.
        if (isReady()) {
            loadMain(navigator);
        } else {
            if (flushed != null) {
                bindMediaBitmap(flushed.getMediaBitmap());
            }
            setText(navigator, getAdType());
        }
    }

    public abstract boolean isReady();

    public abstract String getAdType();

    /** Puts the ad's media view, bitmap or (loaded) image into the template. */
    public void setAdResources(DefaultAdView navigator) {
        // Priority is video view, then ready bitmap, then image URL; with none of them imageLoaded
        // keeps its old value.
        View media = navigator.getVideoView();
        if (media != null) {
            // The media view is detached from any earlier parent first, since a view can have only
            // one parent.
            ViewUtils.detach(media);
            setMediaViewParams(media);
            imageLoaded = true;
        } else if (navigator.getImageBitmap() != null) {
            setImageViewParams(navigator.getImageBitmap());
            imageLoaded = true;
        } else if (!TextUtils.isEmpty(getImageUrl())) {
            // Asynchronous: in loadMain, setText runs before the image arrives.
            loadImage(getImageUrl(), new ImageLoadCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    // A null bitmap or a null tracker, as after release(1) or for an ad without a
                    // cache, leaves the template untouched.
                    if (bitmap != null && appVersion != null) {
                        imageLoaded = true;
                        setImageViewParams(bitmap);
                    }
                }

                @Override
                public void onImageFailed(String url, String message) {
                    imageLoaded = false;
                }
            });
        }
    }

    /**
     * Used by fillAd when isReady holds; media is placed before setText hands the view to the ad.
     */
    public void loadMain(DefaultAdView navigator) {
        setAdResources(navigator);
        setText(navigator, getAdType());
    }

    public void bindMediaBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setImageViewParams(bitmap);
        }
    }

    /** The ad is on screen: hands this view and its click views to the ad's bind task. */
    public void setText(DefaultAdView navigator, String header) {
        // The header is the subclass's ad type; the logged value is the number of click views.
        Logger4.info(header, String.valueOf(messageView.size()));
        if (navigator != null) {
            // Passes this frame, the click views and its current layout params, which may be null
            // before the view is attached.
            navigator.layoutChildren(this, messageView, getLayoutParams());
        }
    }

    public abstract void setImageViewParams(Bitmap icon);

    public abstract void setMediaViewParams(View media);

    public abstract void initViews();

    public void setMessageView(AdViewBinder messageViewParams) {
        // Must be set before bindAd for fillAd's fallback to find a bitmap.
        flushed = messageViewParams;
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // Fills the view and crops whatever of the bitmap overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    /** The ad's first image URL, else its image URL. */
    public String getImageUrl() {
        if (nativeAd == null) {
            return null;
        }
        List<String> images = nativeAd.getImageList();
        // E.g. a list [a, b] gives a; a null or empty list falls back to getImageUrl, which may
        // also be null.
        return images != null && !images.isEmpty() ? images.get(0) : nativeAd.getImageUrl();
    }

    /** Loads an image from a URL or a file path off the main thread; the callback runs on the main thread. */
    public void loadImage(final String url, final ImageLoadCallback callback) {
        // Bound to the main looper, so callbacks reach the main thread whichever thread calls
        // loadImage.
        final Handler main = new Handler(Looper.getMainLooper());
        IMAGE_LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                // A string containing "://" is opened as a URL, anything else as a file path; a
                // null url throws inside the resource expression and is caught, so it reports a
                // failure, and the stream is always closed.
                try (InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(new File(url))) {
                    // decodeStream returns null without throwing on unreadable data, so
                    // onImageLoaded can get a null bitmap.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // A non-null message selects onImageFailed below.
                    error = String.valueOf(e);
                }
                final Bitmap result = bitmap;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onImageLoaded(url, result);
                        } else {
                            callback.onImageFailed(url, message);
                        }
                    }
                });
            }
        });
    }

    /** Adds the ad's logo to the logo row. */
    public void setGGLogo(LinearLayout logoLayout) {
        // Does nothing without a row, an ad or a logo bitmap; each call adds one more logo view.
        if (logoLayout == null || nativeAd == null || nativeAd.getLogoImage() == null) {
            return;
        }
        ImageView logo = new ImageView(getContext());
        logo.setImageBitmap(nativeAd.getLogoImage());
        logoLayout.addView(logo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** A tap on the ad's button counts as a click on the ad. */
    public void setDownloadListener(TextView view) {
        // Replaces any click listener the view already had.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logClick();
            }
        });
    }

    public void logClick() {
        // Set before onClick so an overriding onClick sees it.
        clicked = true;
        onClick();
        if (appVersion != null) {
            // Reports the ad type and "true" to the tracker, if there is one.
            appVersion.track(getAdType(), String.valueOf(clicked), "", "");
        }
    }

    /** How long the close button waits before it shows, in ms. */
    public int getDelay(AdCallback tracker) {
        // Zero when there is no tracker.
        return tracker == null ? 0 : tracker.getCloseDelay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void cancel() {
        // Type 1 is the only value that runs the close notification and full cleanup.
        release(1);
    }

    @Override
    public void setOnCloseListener(AdEvent2 listener) {
        closeListener = listener;
    }

    @Override
    public void bindAd(DefaultAdView navigator) {
        // No tracker means nothing is bound, as when the constructor got an ad without a cache.
        if (appVersion == null) {
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 24),
                    Base64DecryptUtils.decrypt(new byte[]{}, 116));
            return;
        }

        // A view that already has a parent is not filled again; the event is logged and reported
        // to the tracker instead.
        if (getParent() != null) {
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 9),
                    Base64DecryptUtils.decrypt(new byte[]{}, 142) + this);
            appVersion.track(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                    Base64DecryptUtils.decrypt(new byte[]{}, 75), "", "");
            return;
        }

        fillAd(navigator);
    }

    public void release(int type) {
        try {
            if (topLayoutId != null) {
                topLayoutId.cancel();
                topLayoutId = null;
            }
        } catch (Exception e) {
            Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                    Base64DecryptUtils.decrypt(new byte[]{}, 168), e);
        }

        // Each stage has its own try, so a failure in one still lets the later stages run.
        try {
            removeAllViews();
            ViewUtils.detach(this);
            messageView.clear();
        } catch (Exception e) {
            Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 25),
                    HexDecryptUtils.decrypt(new byte[]{}, 70),
                    e);
        }

        if (MAX_RETRIES != null && !MAX_RETRIES.isRecycled()) {
            MAX_RETRIES = null;
        }
        // Other types only clear the animation, views and bitmap; the ad, tracker and listener are
        // kept.
        if (type == 1) {
            try {
                if (closeListener != null) {
                    // The listener runs before the tracker's start or refresh.
                    closeListener.onClose();
                }
                if (appVersion != null) {
                    // Any state other than -1 starts the tracker; refresh runs in both cases.
                    if (appVersion.getState() != -1) {
                        appVersion.start();
                    } else {
                        // State -1: store the three values instead of starting
                        AdCallback.putValue(appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 85)),
                                AdCallback.ValueType.PRIMARY, appVersion.getRootId());
                        AdCallback.putValue(appVersion.getString(HexDecryptUtils.decrypt(new byte[]{}, 172)),
                                AdCallback.ValueType.SECONDARY, appVersion.getRootId());
                        AdCallback.putValue(appVersion.getString(Base64DecryptUtils.decrypt(new byte[]{}, 235)),
                                AdCallback.ValueType.TERTIARY, appVersion.getRootId());
                    }
                    appVersion.refresh();
                }
            } catch (Exception e) {
                Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                        Base64DecryptUtils.decrypt(new byte[]{}, 73),
                        e);
            }

            try {
                if (nativeAd != null) {
                    // With the ad, listener and tracker nulled, a second cancel skips the close
                    // notification and the tracker calls.
                    nativeAd.release();
                    nativeAd = null;
                }

                closeListener = null;
                flushed = null;
                appVersion = null;
            } catch (Exception e) {
                Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                        HexDecryptUtils.decrypt(new byte[]{}, 227),
                        e);
            }
        }
    }
}
