/*
 * Routes ad requests for one ad SDK to per-format agents (splash, interstitial, reward video,
 * banner, message), choosing the agent by comparing the callback's source name against fixed
 * constants. loadAD, openAD, clearTimeOutAd and closeAD each run an if-else chain in which the
 * first match wins. A name with no match is reported through callback.notifyError, while a matched
 * but null agent is skipped silently. Subclasses set the agent fields and implement getName and
 * checkAD. loadAD holds requests back while the init agent exists but is not yet initialized, or
 * while a load delay is set, posting them later on the handler from Sdk.getBindAd().
 */
package app.ad.nativead.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.core.lib.util.Logger4;
import adsdk.core.base.common.internal.utils.Sdk;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.nativead.BannerAgent;
import app.ad.nativead.nativead.BaseAgent;
import app.ad.nativead.nativead.InitAgent;
import app.ad.nativead.nativead.InterstitialAgent;
import app.ad.nativead.nativead.MsgAgent;
import app.ad.nativead.nativead.RewardVideoAgent;
import app.ad.nativead.nativead.SplashAgent;
import app.ad.nativead.view.DefaultAdView;

/**
 * Base class for one ad SDK integration; most lifecycle hooks are empty defaults for subclasses to
 * override.
 */
public abstract class BaseAdSdk {

    /**
     * The agent fields are public and filled in by subclasses; any of them may stay null, and
     * every dispatch below checks for null before using one.
     */
    public InitAgent baseInitAgent;
    public SplashAgent baseSplashAgent;
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public BannerAgent baseBannerAgent;
    public MsgAgent baseMsgAgent;

    /**
     * This initializer runs during construction, before any subclass fields are set, so an
     * overriding getLogTag must not depend on subclass state.
     */
    public String TAG = getLogTag();

    public String getLogTag() {
        return BaseAdSdk.class.getSimpleName();
    }

    /**
     * By default, no time will be delayed, The default is immediate loading
     */
    private int delayLoadAdTime = 0;
    //SDK actual name
    public abstract String getName();

    /**
     * Empty hook taking the application and its base context; subclasses override it when the SDK
     * needs early setup.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    /**
     * The default does no work and reports success; subclasses override it to report whether their
     * own setup succeeded.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * Check if there is advertising
     */
    public abstract void checkAD(AdCallback callback);

    /**
     * Load the corresponding advertisement.
     */
    public void loadAD(AdCallback callback) {

        // Logs the requested source name before any routing or deferral.
        Logger4.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 226) + callback.getSourceName());

        String sourceName = callback.getSourceName();
        // SDK not initialized yet: retry later; a delay is set: load once it has passed
        final boolean waitInit = baseInitAgent != null && !baseInitAgent.initialized;
        // Example: with an init agent whose initialized flag is false, the request is posted again
        // after 2000 ms and rechecked each time until the flag turns true. With init done and
        // delayLoadAdTime set to 3, dispatch happens once, after 3000 ms.
        if (waitInit || delayLoadAdTime != 0) {
            Logger4.d(TAG, callback.getPrefix() + HexDecryptUtils.decrypt(new byte[]{}, 233) + callback.getSourceName());
            Sdk.getBindAd().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // waitInit is captured when posting. On an init retry, the whole of loadAD
                    // runs again, so the configured delay still applies once init is done.
                    if (waitInit) {
                        loadAD(callback);
                    } else {
                        dispatchLoad(sourceName, callback);
                    }
                }
            }, waitInit ? 2000L : (delayLoadAdTime*1000));
            return;
        }
        dispatchLoad(sourceName, callback);
    }

    /**
     * Maps a source name to one agent call. sourceName must be non-null, because equals is called
     * on it directly.
     */
    private void dispatchLoad(String sourceName, AdCallback callback) {
        // Each branch compares against a constant produced by the decrypt helpers; the order of
        // the branches matters only if two constants are equal.
        if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.startLoad(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.show(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadAd(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.startLoad(callback);
            }
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.show(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.reload(callback);
            }
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadAd(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))
                || sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.startLoad(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 191))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.show(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 133))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.close(callback);
            }
        } else {
            // An unmatched name produces an error with an empty first argument, and no agent is
            // called.
            callback.notifyError("", HexDecryptUtils.decrypt(new byte[]{}, 72));
        }
    }

    /**
     * Load the corresponding preloaded advertisement in the main scene and display it directly
     */
    public void loadAndShowAD(AdCallback callback) {

    }

    /**
     * Turn on related ads
     */
    public void openAD(AdCallback callback, Navigator rewardCallback) {
        Logger4.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 69) + callback.getSourceName());
        String sourceName = callback.getSourceName();
        // This chain mirrors dispatchLoad but makes display-side calls. Only the splash and banner
        // agents also receive rewardCallback.
        if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) {
                /*
                   Opening Advertisement
                */
            if (baseSplashAgent != null) {
                baseSplashAgent.loadAd(callback, rewardCallback);
            }
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125))) {
                /*
                   Open interstitial advertising
                */
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.reload(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                /*
                   Incentive video advertisements
                */
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
                /*
                   open banner
                */
            if (baseBannerAgent != null) {
                baseBannerAgent.show(callback, rewardCallback);
            }
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
                /*
                   Open interstitial advertising
                */
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.display(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 130))) {
            // known source with nothing to open here
        } else {
            callback.notifyError("", Base64DecryptUtils.decrypt(new byte[]{}, 224));
        }
    }

    /**
     * Clear the corresponding ad status
     */
    public void clearTimeOutAd(AdCallback callback) {
        Logger4.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 92) + callback.getSourceName());
        String sourceName = callback.getSourceName();
        // The agent is chosen first so that one cancelListener call serves every branch; several
        // names map to the message agent.
        BaseAgent agent;
        if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
            agent = baseMsgAgent;
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251))) {
            /*
               Opening Advertisement
            */
            agent = baseSplashAgent;
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177))) {
            agent = baseMsgAgent;
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))
                || sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 198))
                || sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))
                || sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))
                || sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 199))
                || sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
            agent = baseMsgAgent;
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
            /*
               Open banner
            */
            agent = baseBannerAgent;
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))
                || sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
            /*
               Open interstitial advertising
            */
            agent = baseIntersitialAgent;
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
            /*
               Video Advertising
            */
            agent = baseRewardVideoAgent;
        } else {
            callback.notifyError("", HexDecryptUtils.decrypt(new byte[]{}, 24));
            return;
        }
        // A recognised name whose agent was never set returns quietly, unlike an unknown name,
        // which reports an error.
        if (agent == null) return;

        // Passes the inner callback from getCallback rather than the AdCallback wrapper itself.
        agent.cancelListener(callback.getCallback());
    }

    /**
     * cancel ad
     */
    public void closeAD(AdCallback callback) {
        Logger4.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 2) + callback.getSourceName());
        String sourceName = callback.getSourceName();
        // Most branches call close on the matched agent. The first branch calls startLoad on the
        // interstitial agent, and the splash close takes no callback.
        if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
            /*
               Open interstitial advertising
            */
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.startLoad(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 62))) {
            /*
               Opening Advertisement
            */
            if (baseSplashAgent != null) {
                baseSplashAgent.close();
            }
        } else if (sourceName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
            /*
               Incentive video advertisements
            */
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
            /*
               open banner
            */
            if (baseBannerAgent != null) {
                baseBannerAgent.close(callback);
            }
        } else if (sourceName.equals(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
            /*
               Open interstitial advertising
            */
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(callback);
            }
        } else {
            // Unknown names are reported with an empty first argument, in the same way as in the
            // other routing methods.
            callback.notifyError("", HexDecryptUtils.decrypt(new byte[]{}, 80));
        }
    }

    /**
     * Native ad view; none by default
     */
    public DefaultAdView getNativeAd(final AdCallback callback) {
        // The default returns null, so callers must handle the case where no native view is
        // available.
        return null;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        // The default returns false; subclasses override it when their SDK acts on the back press.
        return false;
    }

    public void openSplash(String key, String keyPlacementType, String slotId, String keyPlacementSlotId) {
        if (baseSplashAgent != null) {
            // The splash agent is given the current init agent before loading starts, so it sees
            // the same init state used by loadAD.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.startLoad(key, keyPlacementType, slotId, keyPlacementSlotId);
        } else {
            // When there is no splash agent, the request is only logged and nothing is loaded.
            Logger4.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 199));
        }
    }

    public void loadAdSource(final AdLoader adList) {
        // Initialization is started only when an init agent exists and is not yet initialized; in
        // every other case this method does nothing.
        if ((baseInitAgent != null && !baseInitAgent.initialized)) {
            // The InitCallback passed here is an empty anonymous instance, so no completion is
            // reported back to this class.
            baseInitAgent.initialize(adList, new InitAgent.InitCallback() {
            });
        }
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * The value is stored unchecked and read on each loadAD call. Zero means immediate dispatch,
     * and any non-zero value takes the delayed path.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
