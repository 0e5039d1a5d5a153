package app.ad.nativead.view.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.NativeAd;
import app.sdk.core.lib.util.Logger4;
import app.ad.core.nativead.util.ViewUtils;
import app.ad.nativead.core.DiskCache;
import app.ad.nativead.view.AdViewHost;
import app.ad.nativead.view.DefaultAdView;

public abstract class LayoutKeyGuard extends FrameLayout implements ActivityContextHolder {
    public Bitmap MAX_RETRIES;
    public boolean confirmButton;
    public AdEvent2 topLayoutId;
    public List<View> messageView = new ArrayList<>();

    public DiskCache bindAd;
    public List<DefaultAdView> appVersion;
    public List<DiskCache> adjustTextLines;
    public DefaultAdView animator;
    public AdViewHost.Binding flushed;
    public Animator cancelListener;

    public LayoutKeyGuard(@NonNull Context context, DefaultAdView navigator) {
        this(context, null, navigator);
    }

    public LayoutKeyGuard(@NonNull Context context, @Nullable AttributeSet attrs, DefaultAdView navigator) {
        this(context, attrs, 0, navigator);
    }

    public LayoutKeyGuard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, DefaultAdView navigator) {
        super(context, attrs, defStyleAttr);
        animator = navigator;
        if (navigator != null && navigator.getDiskCache() != null) {
            animator = navigator;
            bindAd = navigator.getDiskCache();
            initViews();
        }
    }

    public abstract void fillAd(NativeAd navigator);

    public abstract boolean isReady();

    public abstract String getAdType();

    public abstract void setAdResources(NativeAd navigator);

    public abstract void setText(NativeAd navigator, String header);

    public abstract void setImageViewParams(Bitmap icon);

    public abstract void setMediaViewParams(View media);

    public abstract void initViews();

    public abstract void setMessageView(AdViewHost messageViewParams);

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick() {

    }

    @Override
    public void cancel() {
        release(1);
    }

    @Override
    public void setOnCloseListener(AdEvent2 listener) {
        topLayoutId = listener;
    }

    @Override
    public void bindAd(NativeAd navigator) {
        if (bindAd == null) {
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 24),
                    Base64DecryptUtils.decrypt(new byte[]{}, 116));
            return;
        }

        if (getParent() != null) {
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 9),
                    Base64DecryptUtils.decrypt(new byte[]{}, 142) + this);
            bindAd.track(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                    Base64DecryptUtils.decrypt(new byte[]{}, 75), "", "");
            return;
        }

        fillAd(navigator);
    }

    public void release(int type) {
        try {
            if (cancelListener != null) {
                cancelListener.cancel();
                cancelListener = null;
            }
        } catch (Exception e) {
            Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                    Base64DecryptUtils.decrypt(new byte[]{}, 168), e);
        }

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
        if (type == 1) {
            try {
                if (topLayoutId != null) {
                    topLayoutId.onClose();
                }
                if (bindAd != null) {
                    if (bindAd.getState() != -1) {
                        bindAd.start();
                    } else {
                        // State -1: store the three values instead of starting
                        DiskCache.putValue(bindAd.getString(Base64DecryptUtils.decrypt(new byte[]{}, 85)),
                                DiskCache.ValueType.PRIMARY, bindAd.getRootId());
                        DiskCache.putValue(bindAd.getString(HexDecryptUtils.decrypt(new byte[]{}, 172)),
                                DiskCache.ValueType.SECONDARY, bindAd.getRootId());
                        DiskCache.putValue(bindAd.getString(Base64DecryptUtils.decrypt(new byte[]{}, 235)),
                                DiskCache.ValueType.TERTIARY, bindAd.getRootId());
                    }
                    bindAd.refresh();
                }
            } catch (Exception e) {
                Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                        Base64DecryptUtils.decrypt(new byte[]{}, 73),
                        e);
            }

            try {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }

                topLayoutId = null;
                flushed = null;
                bindAd = null;
            } catch (Exception e) {
                Logger4.error(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                        HexDecryptUtils.decrypt(new byte[]{}, 227),
                        e);
            }
        }
    }
}
