/*
 * Loads, shows and tears down mediation banner ads, one per BannerHolder key. init sets the banner
 * width, loadBanner posts loadBannerNow, and loadBannerNow builds a bottom-anchored container and
 * asks MMAdBanner for an ad. On a successful load, showBanner displays the first ad and forwards
 * its events to the holder. Three SparseArrays keyed by BannerHolder.getKey() are shared state:
 * the banner object, its container view, and holders parked by putBanner. removeBanner,
 * clearBindAds and putBanner drop these entries and detach the containers.
 */
package ads.feed.mediation;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ads.core.ad.model.BannerHolder;
import ads.core.ad.model.Navigator;
import ads.feed.mediation.DebugLog;
import ads.core.base.app.sdk.HttpHelper;
import ads.core.common.util.log.Logger4;
import adsdk.core.base.common.internal.utils.Sdk;
import ads.core.base.common.util.StateProvider;
import ads.core.base.common.util.SurveyState;
import sdk.ads.core.common.base.utils.device.DeviceUtils;
import ads.core.base.common.view.ViewUtils;

public class LayoutKeyGuard {

    /**
     * MMAdBanner for each holder key, written by loadBannerNow and removed by removeBanner,
     * clearBindAds and putBanner.
     */
    public SparseArray<MMAdBanner> bindAd = new SparseArray<>();
    /**
     * Container FrameLayout for each holder key, kept in step with bindAd so the view can be
     * detached when the banner goes.
     */
    public SparseArray<FrameLayout> confirmButton = new SparseArray<>();
    /**
     * Holders parked by putBanner; onAdShow scans this array and then clears it.
     */
    public SparseArray<BannerHolder> appVersion = new SparseArray<>();
    /**
     * Banner width in dp, set by init and read by loadBannerNow.
     */
    public int cancelListener;
    /**
     * Delay handed to postDelayed in loadBanner; it is 0 unless changed.
     */
    public int MAX_RETRIES = 0;

    /**
     * Reads two values from the shared SurveyState and keeps the smaller as the banner width, so
     * call it before loadBannerNow. It returns true on every path.
     */
    public boolean init(String... ids) {
        SurveyState mMManager4 = StateProvider.instance(HttpHelper.getInstance().getApplication());
        cancelListener = mMManager4.bindAd();
        int maxWidth = mMManager4.getVersion();
        // For example, 400 and 360 give a width of 360, while 320 and 360 keep 320.
        if (cancelListener > maxWidth) {
            cancelListener = maxWidth;
        }
        return true;
    }

    /**
     * Drops every registered banner, not one key, and detaches each container that is still
     * registered; appVersion is left as is.
     */
    public void clearBindAds() {
        // walk backwards: removing shifts the indices of later entries
        for (int i = bindAd.size() - 1; i >= 0; i--) {
            int key = bindAd.keyAt(i);
            bindAd.remove(key);
            FrameLayout container = confirmButton.get(key);
            if (container != null) {
                ViewUtils.removeView(container);
                confirmButton.remove(key);
            }
        }
    }

    /**
     * Defers the load through the handler from Sdk.getBindAd() instead of loading in the caller's
     * stack.
     */
    public void loadBanner(final BannerHolder bannerHolder, final Navigator operationCallback) {
        String TAG = HexDecryptUtils.decrypt(new byte[]{}, 226);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 123);
        Logger4.log(TAG, msg);
        Sdk.getBindAd().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBannerNow(bannerHolder, operationCallback);
            }
        }, MAX_RETRIES);
    }

    /**
     * Needs a live Activity from the Navigator; without one the holder gets onFailed and nothing
     * is registered.
     */
    public void loadBannerNow(final BannerHolder bannerHolder, Navigator operationCallback) {
        Activity mActivity = operationCallback.getActivity();
        if (mActivity == null) {
            String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 12);
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 67);
            Logger4.error(TAG, msg);
            bannerHolder.onFailed(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 196), "", "");
            return;
        }
        String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 223);
        Logger4.log(TAG, msg);
        MMAdConfig banner = new MMAdConfig();
        final FrameLayout adContainer = new FrameLayout(mActivity);
        // Full width, height wraps the ad, anchored bottom-centre in the Navigator's view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adContainer.setLayoutParams(layoutParams);
        operationCallback.addView(adContainer, HexDecryptUtils.decrypt(new byte[]{}, 46));
        banner.supportDeeplink = true;
        banner.imageWidth = 640;
        banner.imageHeight = 100;
        // The dp width becomes pixels, and the height is derived from it: 1080 px gives
        // 1080*54/360 = 162 px, and integer division drops any fraction.
        int density = DeviceUtils.dp2px(mActivity, cancelListener);
        banner.viewWidth = density;
        // banner height follows a 360:54 aspect ratio of the width
        banner.viewHeight = density * 54 / 360;
        banner.setBannerContainer(adContainer);
        banner.setBannerActivity(mActivity);
        final MMAdBanner adBanner = new MMAdBanner(mActivity, bannerHolder.getSlotId());
        // onCreate is called before load on the same MMAdBanner instance.
        adBanner.onCreate();
        adBanner.load(banner, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                StringBuilder sb = new StringBuilder("");
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 215)).append(error.errorCode);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 40)).append(error.externalErrorCode);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 74)).append(error.errorMessage);
                String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 93);
                String loadError = sb.toString();
                Logger4.error(TAG, loadError);
                bannerHolder.onFailed(HexDecryptUtils.decrypt(new byte[]{}, 115), "", "" + error.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 222) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 230) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                // The pending mark is cleared before the state check, so it is gone on every
                // branch below.
                bannerHolder.clearPending();
                // A result that comes back after the holder has left STATE_LOADING is reported as
                // a failure and not shown.
                if (bannerHolder.getState() == BannerHolder.STATE_LOADING) {
                    if (adList != null && adList.size() > 0) {
                        String TAG = HexDecryptUtils.decrypt(new byte[]{}, 63);
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 226);
                        Logger4.log(TAG, msg);
                        // Only the first ad of the list is shown; any others are ignored.
                        showBannerFor(LayoutKeyGuard.this, bannerHolder, adList.get(0));
                    } else {
                        String TAG = HexDecryptUtils.decrypt(new byte[]{}, 83);
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 253);
                        Logger4.error(TAG, msg);
                        bannerHolder.onFailed(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 37), "", "");
                    }
                } else {
                    bannerHolder.onFailed(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 110), "", "");
                }
            }
        });
        // Registration comes after load() is started; a second load with the same key overwrites
        // both entries without detaching the earlier container.
        bindAd.put(bannerHolder.getKey(), adBanner);
        confirmButton.put(bannerHolder.getKey(), adContainer);
    }

    /**
     * Only tells the holder to dismiss; the banner and container stay registered until
     * removeBanner.
     */
    public void hideBanner(BannerHolder bannerHolder) {
        bannerHolder.dismiss();
    }

    /**
     * Clears the key from all three arrays and detaches its container. Any exception is swallowed,
     * so a failed removal leaves the arrays as far as it got.
     */
    public void removeBanner(BannerHolder bannerHolder) {
        try {
            int kind = bannerHolder.getKey();
            bindAd.remove(kind);
            FrameLayout container = confirmButton.get(kind);
            if (container != null) {
                ViewUtils.removeView(container);
                confirmButton.remove(kind);
            }
            appVersion.remove(kind);
        } catch (Exception e) {
        }
    }

    public final void showBanner(final BannerHolder holder, MMBannerAd ad) {
        // Routes the ad's click, dismiss, render-fail and show events to the holder.
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                String TAG = HexDecryptUtils.decrypt(new byte[]{}, 254);
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 105);
                Logger4.log(TAG, msg);
                holder.onClick();
            }

            @Override
            public void onAdDismissed() {
                String TAG = HexDecryptUtils.decrypt(new byte[]{}, 195);
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 254);
                Logger4.log(TAG, msg);
                holder.onDismissed();
            }

            @Override
            public void onAdRenderFail(int errorCode, String message) {
                String TAG = HexDecryptUtils.decrypt(new byte[]{}, 87);
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 163);
                Logger4.error(TAG, msg);
                // A render failure is reported with its code and message, then followed by
                // onDismissed so the holder also closes.
                holder.onFailed(HexDecryptUtils.decrypt(new byte[]{}, 106), "", "" + errorCode, message);
                holder.onDismissed();
            }

            @Override
            public void onAdShow() {
                holder.onShown();
                DebugLog.notifyShown(holder);
                // Size is re-read on each pass. putBanner puts an existing key back, so the size
                // stays the same, but its clearBindAds empties bindAd and confirmButton.
                for (int i = 0; i < getAppVersion(LayoutKeyGuard.this).size(); i++) {
                    int key = appVersion.keyAt(i);
                    BannerHolder tempHolder = appVersion.get(key);
                    if (tempHolder.getKey() == holder.getKey()) {
                        String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 21);
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 152) + key;
                        Logger4.log(TAG, msg);
                        putBanner(tempHolder);
                    }

                }
                // The clear runs after the loop and also drops any holders that putBanner put back
                // during it.
                appVersion.clear();

                holder.onFinished();
            }
        });
    }

    /**
     * Static accessor that returns the live array, not a copy.
     */
    public static SparseArray getAppVersion(LayoutKeyGuard mMBannerAd) {
        return mMBannerAd.appVersion;
    }

    /**
     * Static forwarder the load listener uses to reach showBanner on the given instance.
     */
    public static void showBannerFor(LayoutKeyGuard layoutKeyGuard, BannerHolder holder, MMBannerAd ad) {
        layoutKeyGuard.showBanner(holder, ad);
    }

    /**
     * Clears every banner through clearBindAds and then parks the holder by key and dismisses it.
     * A null holder only causes the clearing.
     */
    public void putBanner(BannerHolder holder) {
        clearBindAds();
        if (holder != null) {
            if (bindAd.get(holder.getKey()) != null) {
                bindAd.remove(holder.getKey());
            }
            appVersion.put(holder.getKey(), holder);
            holder.onDismissed();
        }
    }

}
