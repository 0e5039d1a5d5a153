/*
 * Loads, holds, shows and tears down full-screen interstitial ads from the mediation SDK, keyed by
 * each callback's ad id. loadAd builds a config sized to the stored orientation and, on success,
 * stores the loaded ad in the ads map and tells the callback it loaded. showAd later looks the ad
 * up by the same id, attaches an interaction listener and shows it on the provider's activity
 * after a 500 ms delay. Close and render-failure events remove the entry and destroy the ad, as
 * does destroyAd, while release destroys the ad without removing it. The bindAd flag is set only
 * once an ad reports it was shown and decides whether closing grants the reward.
 */
package ads.feed.mediation;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ads.core.base.base.common.AppHolder;
import ads.core.base.base.device.OrientationHolder;
import ads.core.common.util.log.Logger4;
import adsdk.core.base.common.internal.utils.Sdk;
import ads.core.common.base.ActivityProvider;
import ads.core.common.base.AdCallback;
import ads.core.common.base.AdRegistry;
import ads.core.common.track.common.ShowTracker;

public class DiskCache {
    /**
     * Loaded ads keyed by the int ad id of their callback; entries are added in the load listener
     * and removed on close, on render failure or by destroyAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * One flag shared by every ad held here: reset to false when showAd attaches a listener, set
     * true in onAdShown and read in onAdClosed to decide on the reward.
     */
    public boolean bindAd;

    /**
     * Removes the entry before destroying it; when no ad is stored for the id, get returns null
     * and the onDestroy call throws, which the catch absorbs after the harmless remove.
     */
    public void destroyAd(AdCallback feedbackCallback) {
        try {
            int adId = feedbackCallback.getAdId();
            MMFullScreenInterstitialAd tmpAd = this.ads.get(adId);
            this.ads.remove(adId);
            tmpAd.onDestroy();
        } catch (Exception e) {
            // A missing ad is ignored.
        }
    }

    /**
     * Accepts any arguments, including none, and always returns true.
     */
    public boolean isValid(String... strArr) {
        return true;
    }

    /**
     * Notifies close, destroys any ad stored for the callback's id and cancels the callback's slot
     * in the registry; a null callback does nothing, and the map entry itself stays in place.
     */
    public void release(AdCallback feedbackCallback) {
        if (feedbackCallback != null) {
            feedbackCallback.notifyClose();
            MMFullScreenInterstitialAd tmpAd = this.ads.get(feedbackCallback.getAdId());
            if (tmpAd != null) {
                tmpAd.onDestroy();
            }
            AdRegistry.getInstance().cancel(feedbackCallback.getSlotId());
        }
    }

    /**
     * Reports an event instead of showing when the provider has no activity or when no ad is
     * stored for this callback's id.
     */
    public void showAd(AdCallback feedbackCallback, ActivityProvider fullScreenInterstitialAd) {
        StringBuilder tmpStr = new StringBuilder();
        tmpStr.append(HexDecryptUtils.decrypt(new byte[]{}, 13));
        tmpStr.append(feedbackCallback.getAdId());
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 39), tmpStr.toString());
        final MMFullScreenInterstitialAd tmpAd = this.ads.get(feedbackCallback.getAdId());
        if (fullScreenInterstitialAd.getActivity() == null) {
            Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 5));
            feedbackCallback.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 72), "", "");
        } else if (tmpAd == null || fullScreenInterstitialAd.getActivity() == null) {
            Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 176));
            feedbackCallback.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 21), "", "");
        } else {
            // Cleared before showing so that a close arriving without a preceding shown event
            // grants no reward.
            this.bindAd = false;
            tmpAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                public void onAdShown(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                    StringBuilder tmpStr = new StringBuilder();
                    tmpStr.append(HexDecryptUtils.decrypt(new byte[]{}, 129));
                    tmpStr.append(feedbackCallback.getAdId());
                    Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 11), tmpStr.toString());
                    // Marks the ad as actually displayed; onAdClosed checks this before calling
                    // grantReward.
                    DiskCache.this.bindAd = true;
                    feedbackCallback.notifyShown();
                    ShowTracker.onShown(feedbackCallback);
                }

                public void onAdClicked(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                    Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 157));
                    feedbackCallback.notifyClick();
                }

                // The error code and message from the SDK are logged and passed on to reportEvent,
                // the code converted to a string.
                public void onAdRenderFail(MMFullScreenInterstitialAd mMFullScreenInterstitialAd, int i, String str) {
                    StringBuilder tmpStr = new StringBuilder();
                    tmpStr.append(HexDecryptUtils.decrypt(new byte[]{}, 121));
                    tmpStr.append(i);
                    tmpStr.append(HexDecryptUtils.decrypt(new byte[]{}, 7));
                    tmpStr.append(str);
                    Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 77), tmpStr.toString());
                    feedbackCallback.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 222), "", "" + i, str);
                    // Dropping and destroying the ad here means a later showAd for this id finds
                    // nothing and reports instead of showing.
                    DiskCache.this.ads.remove(feedbackCallback.getAdId());
                    mMFullScreenInterstitialAd.onDestroy();
                }

                public void onAdVideoComplete(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                    Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 153));
                }

                public void onAdVideoSkipped(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                    Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 53));
                }

                public void onAdClosed(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                    Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 23));
                    // Only an ad that was actually shown grants the reward.
                    if (DiskCache.this.bindAd) {
                        feedbackCallback.grantReward();
                    }
                    feedbackCallback.notifyClose();
                    // After close the entry is removed and the ad destroyed, so this id needs a
                    // new loadAd before it can be shown again.
                    DiskCache.this.ads.remove(feedbackCallback.getAdId());
                    mMFullScreenInterstitialAd.onDestroy();
                }
            });
            // The show runs 500 ms later on the handler that Sdk.getBindAd returns; the activity
            // is read again at that moment, not captured now.
            Sdk.getBindAd().postDelayed(new Runnable() {
                public void run() {
                    tmpAd.showAd(fullScreenInterstitialAd.getActivity());
                }
            }, 500L);
        }
    }

    /**
     * Returns early with a reported event when no current activity is held, because the config
     * needs that activity as its insert activity.
     */
    public void loadAd(AdCallback feedbackCallback) {
        StringBuilder tmpStr = new StringBuilder();
        tmpStr.append(HexDecryptUtils.decrypt(new byte[]{}, 233));
        tmpStr.append(feedbackCallback.getAdId());
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 228), tmpStr.toString());
        Activity curActivity =  AppHolder.getInstance().getActivity();
        if (curActivity == null) {
            Logger4.logError(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 123));
            feedbackCallback.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 28), "", "");
            return;
        }
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.setInsertActivity(curActivity);
        // Orientation value 0 selects the landscape layout.
        boolean horizontal = OrientationHolder.getInstance().getOrientation() != 0 ? false : true;
        // Landscape uses 1920 wide by 1080 high for both image and view; portrait swaps them to
        // 1080 wide by 1920 high.
        if (horizontal) {
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mMAdConfig.imageHeight = 1080;
            mMAdConfig.imageWidth = 1920;
            mMAdConfig.viewWidth = 1920;
            mMAdConfig.viewHeight = 1080;
        } else {
            mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mMAdConfig.imageHeight = 1920;
            mMAdConfig.imageWidth = 1080;
            mMAdConfig.viewWidth = 1080;
            mMAdConfig.viewHeight = 1920;
        }
        // Built with the application context and the callback's placement id; onCreate runs on it
        // before load is called.
        MMAdFullScreenInterstitial mMAdFullScreenInterstitial = new MMAdFullScreenInterstitial(AppHolder.getInstance().getApplication(), feedbackCallback.getPlacementId());
        mMAdFullScreenInterstitial.onCreate();
        mMAdFullScreenInterstitial.load(mMAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                StringBuilder tmpStr = new StringBuilder();
                tmpStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                tmpStr.append(feedbackCallback.getAdId());
                Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 197), tmpStr.toString());
                // Stored under the same ad id that showAd, release and destroyAd later read; a
                // second successful load for the same id replaces the earlier entry in the map.
                DiskCache.this.ads.put(feedbackCallback.getAdId(), mMFullScreenInterstitialAd);
                feedbackCallback.notifyLoaded();
                feedbackCallback.finishLoad();
            }

            // Builds two messages: one logged with the error code, the full error text and the
            // message, and one with the external error code and message that goes to reportError
            // alongside the internal code as a string; the ads map is left unchanged.
            public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
                StringBuilder tmpStr = new StringBuilder();
                tmpStr.append(HexDecryptUtils.decrypt(new byte[]{}, 34));
                tmpStr.append(mMAdError.errorCode);
                tmpStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 178));
                tmpStr.append(mMAdError.toString());
                tmpStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                tmpStr.append(mMAdError.errorMessage);
                Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 168), tmpStr.toString());
                StringBuilder tmpStr2 = new StringBuilder();
                tmpStr2.append(Base64DecryptUtils.decrypt(new byte[]{}, 233));
                tmpStr2.append(mMAdError.externalErrorCode);
                tmpStr2.append(HexDecryptUtils.decrypt(new byte[]{}, 31));
                tmpStr2.append(mMAdError.errorMessage);
                feedbackCallback.reportError(HexDecryptUtils.decrypt(new byte[]{}, 128), "", "" + mMAdError.errorCode, tmpStr2.toString());
            }
        });
    }

    /**
     * Static accessor returning the shown flag of the given instance; a null argument throws.
     */
    public static boolean attachBaseContext(DiskCache cache) {
        return cache.bindAd;
    }

    /**
     * Sets the shown flag on the given instance and returns the same value it was given.
     */
    public static boolean instance(DiskCache cache, boolean value) {
        cache.bindAd = value;
        return value;
    }

    /**
     * Returns the live map held by the instance, so changes made through it affect that instance
     * directly.
     */
    public static SparseArray ads(DiskCache cache) {
        return cache.ads;
    }
}
