/*
 * Holds one native ad's data in public fields read through getters whose names differ from the
 * fields, such as getTitle returning bindAd and getImageUrl returning contentContainer. Both
 * layout methods first pass the ad view to a registered hook. Then, when an AdCallback is present
 * and its state is not -1, they store one string entry in it and commit. release() frees the cover
 * bitmap and drops every held reference except the AdCallback, which it clears and resets.
 */
package app.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.lib.util.Logger4;
import app.ad.nativead.api.AdCallback;

public class AdLoader {

    public String configValue;
    public String contentContainer;
    public Bitmap coverImage;
    public Bitmap logoImage;
    /**
     * Starts as an empty list, so getImageList never returns null before release(), which clears
     * it and sets it to null.
     */
    public List<String> confirmButton = new ArrayList<String>();
    public String progressText;
    public Object bottomLayout;
    public ActivityContextHolder descriptionView;
    public EmptyHolder bottomLayoutId;
    public PayResultListener messageView;
    public String cancelListener;
    public String flushed;
    public View closeButton2;
    public String bindAd;
    /**
     * Optional hook that layoutInternal calls with the ViewGroup form of the ad view;
     * layoutWithHolder uses topLayoutId instead.
     */
    public Binder adjustTextLines;
    /**
     * The only value the two-argument constructor keeps; the layout methods write entries to it,
     * and release() clears and resets it but keeps the reference.
     */
    public AdCallback closeButton;
    public Refresher topLayoutId;

    public AdLoader() {
    }

    public AdLoader(Context context, AdCallback cache) {
        closeButton = cache;
    }

    public void layoutChildren(ViewGroup nativeAdView, List<View> clickViews, ViewGroup.LayoutParams params) {
        // The cast throws ClassCastException for any LayoutParams that is not a
        // FrameLayout.LayoutParams; null passes through.
        layoutInternal(nativeAdView, clickViews, (FrameLayout.LayoutParams) params);
    }

    public void layoutInternal(ViewGroup nativeAdView, List<View> clickViews, FrameLayout.LayoutParams candidateLayoutParams) {
        // The hook runs before the state check, so it still runs when closeButton is null or its
        // state is -1.
        if (adjustTextLines != null) {
            adjustTextLines.refreshLayout(nativeAdView, clickViews, candidateLayoutParams);
        }
        if (closeButton == null || closeButton.getState() == -1) {
            return;
        }
        // isSupported() chooses which of two decrypted key and value pairs is written; exactly one
        // entry goes in per call, and commit() follows either way.
        if (closeButton.isSupported()) {
            closeButton.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 40));
        } else {
            closeButton.putEntry(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 233));
        }
        closeButton.commit();
    }

    public Bitmap getImageBitmap() {
        return this.coverImage;
    }

    public Bitmap getLogoImage() {
        return this.logoImage;
    }


    public List<String> getImageList() {
        return this.confirmButton;
    }

    public String getImageUrl() {
        return this.contentContainer;
    }

    public String getDescription() {
        return this.progressText;
    }

    public void setCoverImage(Bitmap bitmap) {
        this.coverImage = bitmap;
    }

    public void layoutWithHolder(AdContainer nativeAdView, List<View> clickViews, FrameLayout.LayoutParams candidateLayoutParams) {
        // Same order as layoutInternal, but with the AdContainer form of the view and the
        // Refresher hook.
        if (topLayoutId != null) {
            topLayoutId.refreshLayout(nativeAdView, clickViews, candidateLayoutParams);
        }
        if (closeButton == null || closeButton.getState() == -1) {
            return;
        }
        if (closeButton.isSupported()) {
            closeButton.putEntry(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 228));
        } else {
            closeButton.putEntry(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 12));
        }
        closeButton.commit();
    }

    /**
     * Clears closeButton first and resets it last, so both calls reach the same callback; a second
     * call finds the fields already null and only repeats those two calls and the log.
     */
    public void release() {
        if (closeButton != null) {
            closeButton.clear();
        }
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 73));
        // The isRecycled check keeps recycle() from running twice on one bitmap; logoImage is only
        // dropped, never recycled.
        if (coverImage != null && !coverImage.isRecycled()) {
            coverImage.recycle();
        }
        coverImage = null;
        logoImage = null;
        if (bottomLayout != null) {
            bottomLayout = null;
        }
        if (confirmButton != null) {
            // From here on getImageList returns null rather than an empty list.
            confirmButton.clear();
            confirmButton = null;
        }
        if (messageView != null) {
            messageView = null;
        }
        if (adjustTextLines != null) {
            adjustTextLines = null;
        }
        if (bottomLayoutId != null) {
            bottomLayoutId = null;
        }
        if (descriptionView != null) {
            descriptionView = null;
        }
        if (closeButton != null) closeButton.reset();
        if (closeButton2 != null) {
            closeButton2 = null;
        }
    }

    /**
     * VideoCallback
     */
    public interface ActivityContextHolder {
        void onVideoAdStartPlay(); //开始播放
        void onVideoAdPaused(); //暂停播放
        void onVideoAdContinuePlay(); //继续播放
        void onVideoAdComplete(); //播放完毕

        void onVideoLoad(); //初始化完成
        void onVideoError(int what, String extra); //加载/播放失败

    }

    public interface PayResultListener {

    }

    public interface Refresher {
        void refreshLayout(AdContainer nativeAdView, List<View> clickViews, FrameLayout.LayoutParams candidateLayoutParams);
    }

    public interface Binder {
        void refreshLayout(ViewGroup nativeAdView, List<View> clickViews, FrameLayout.LayoutParams candidateLayoutParams);
    }

    public interface EmptyHolder {
    }

    public String getActionText() {
        return cancelListener;
    }

    public View getVideoView() {
        return closeButton2;
    }

    public String getButtonText() {
        return flushed;
    }

    public String getTitle() {
        return bindAd;
    }

    /**
     * The stored holder is the one release() sets back to null.
     */
    public void setDefaultAdView(EmptyHolder defaultAdView) {
        this.bottomLayoutId = defaultAdView;
    }

    public AdCallback getDiskCache() {
        return closeButton;
    }

    public String getConfigValue() {
        return configValue;
    }
}
