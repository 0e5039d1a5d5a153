/*
 * Wraps a reward video ad from the MMAdRewardVideo SDK for the app's ad slots, in two phases.
 * loadAd builds an MMAdConfig sized by screen orientation and requests a video for the slot's
 * placement. On success it stores the video in ads under the slot id, then marks the slot loaded
 * and ready. show looks the video up by the same id, resets the shared rewarded flag, attaches
 * listeners that forward click, show and error events to the slot, and plays it. On close,
 * handleAdClosed turns rewarded into complete or fail, finishes the slot and drops its entry, so
 * each slot id needs a successful loadAd before show.
 */
package ads.feed.mediation;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.sdk.channel.interact.common.util.AdUtils;
import ads.sdk.channel.slot.AdSlot;
import ads.sdk.channel.slot.Navigator;
import ads.core.common.util.log.Logger4;
import ads.sdk.platform.core.app.XmAds;
import ads.sdk.platform.core.device.ScreenInfo;

public class RewardVideoManager {
    /**
     * Prefixed to every log message this instance writes.
     */
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 106);
    /**
     * One flag shared by all slots of this manager, so it only reflects the latest show: show
     * clears it, onAdVideoComplete or onAdReward sets it, and handleAdClosed reads it.
     */
    public boolean rewarded;

    //保存视频广告
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();

    // 供监听器回调访问字段
    public static boolean setRewarded(RewardVideoManager manager, boolean rewarded) {
        manager.rewarded = rewarded;
        return rewarded;
    }

    public static HashMap getAds(RewardVideoManager manager) {
        return manager.ads;
    }

    public static String getLogTag(RewardVideoManager manager) {
        return manager.logTag;
    }

    /**
     * Uses the main activity, not the current one; without it the slot fails at once and no SDK
     * request is made.
     */
    public void loadAd(final AdSlot slot) {
        final Activity activity = XmAds.getInstance().getMainActivity();
        if (activity == null) {
            String logText = this.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 164);
            Logger4.logError(HexDecryptUtils.decrypt(new byte[]{}, 181), logText);
            slot.fail(HexDecryptUtils.decrypt(new byte[]{}, 5),
                    Base64DecryptUtils.decrypt(new byte[]{}, 193), "", "");
            return;
        }

        // The SDK object is bound to the application context and the slot's placement id.
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), slot.getPlacementId());
        String logText = this.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 145);
        Logger4.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 180), logText);

        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        // Reward count and reward name are passed to the SDK inside the config.
        config.rewardCount = 5;
        config.rewardName = Base64DecryptUtils.decrypt(new byte[]{}, 212);
        config.userId = Base64DecryptUtils.decrypt(new byte[]{}, 31); // 用户id
        // Orientation 0 selects landscape (1920x1080 image and view); any other value selects
        // portrait (1080x1920), overwriting the sizes set above.
        boolean swipeUp = ScreenInfo.getInstance().getOrientation() != 0;
        if (swipeUp) {
            // 设置视频流动的方向
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            // 设置view布局大小
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        }
        // The config also carries the activity the SDK will use for playback.
        config.setRewardVideoActivity(activity);

        // Loading is asynchronous; both callbacks capture slot and report back through it.
        rewardVideoAd.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                        + HexDecryptUtils.decrypt(new byte[]{}, 228)
                        + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 195) + error.externalErrorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 127) + error.errorMessage;
                Logger4.logError(HexDecryptUtils.decrypt(new byte[]{}, 200), logText);
                // The numeric code becomes the code string by concatenation, e.g. errorCode 3
                // gives "3", while detail joins the external code and the message.
                String code = "" + error.errorCode;
                String detail = HexDecryptUtils.decrypt(new byte[]{}, 54) + error.externalErrorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 146)
                        + error.errorMessage;
                // Load errors go through failLoad, unlike playback errors, which use fail.
                slot.failLoad(Base64DecryptUtils.decrypt(new byte[]{}, 34), "", code, detail);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideo) {
                String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                        + HexDecryptUtils.decrypt(new byte[]{}, 175);
                Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 69), logText);
                // The video is stored before the slot is marked loaded and announced ready, so the
                // map already holds it when those calls run.
                RewardVideoManager.getAds(RewardVideoManager.this).put(slot.getId(), rewardVideo);
                slot.markLoaded();
                slot.notifyReady();
            }
        });
    }

    /**
     * Ignores params and always reports enabled.
     */
    public boolean isEnabled(String... params) {
        return true;
    }

    /**
     * Uses the current activity, unlike loadAd; the ad is looked up before the activity check.
     */
    public void show(AdSlot slot, final Navigator nav) {
        Activity activity = XmAds.getInstance().getCurrentActivity();
        final MMRewardVideoAd ad = ads.get(slot.getId());
        if (activity == null) {
            String logText = this.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 129);
            Logger4.logError(HexDecryptUtils.decrypt(new byte[]{}, 167), logText);
            slot.fail(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                    Base64DecryptUtils.decrypt(new byte[]{}, 44), "", "");
            return;
        }

        if (ad != null) {
            //初始化
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd rewardVideo) {
                    String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                            + HexDecryptUtils.decrypt(new byte[]{}, 154);
                    Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 56), logText);
                    slot.markClicked();
                }

                @Override
                public void onAdShown(MMRewardVideoAd rewardVideo) {
                    String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                            + HexDecryptUtils.decrypt(new byte[]{}, 159);
                    Logger4.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 59), logText);
                    // The slot is marked shown before AdUtils.bindAd runs on it.
                    slot.markShown();
                    AdUtils.bindAd(slot);

                }

                @Override
                public void onAdError(MMRewardVideoAd rewardVideo, MMAdError error) {
                    String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                            + Base64DecryptUtils.decrypt(new byte[]{}, 60) + error.errorCode
                            + HexDecryptUtils.decrypt(new byte[]{}, 124) + error.externalErrorCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 253) + error.errorMessage;
                    Logger4.logError(HexDecryptUtils.decrypt(new byte[]{}, 180), logText);
                    String code = "" + error.errorCode;
                    String detail = Base64DecryptUtils.decrypt(new byte[]{}, 76) + error.externalErrorCode
                            + Base64DecryptUtils.decrypt(new byte[]{}, 91) + error.errorMessage;
                    // Playback errors pass the error code and detail to the slot.
                    slot.fail(Base64DecryptUtils.decrypt(new byte[]{}, 64), "", code, detail);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd rewardVideo) {
                    String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                            + Base64DecryptUtils.decrypt(new byte[]{}, 14);
                    Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 211), logText);
                    // Reward outcome, slot finish and map cleanup all happen in handleAdClosed.
                    RewardVideoManager.this.handleAdClosed(slot);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd rewardVideo) {
                    String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                            + Base64DecryptUtils.decrypt(new byte[]{}, 35);
                    Logger4.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 102), logText);
                    // Finishing the video counts as earning the reward, the same as onAdReward.
                    RewardVideoManager.setRewarded(RewardVideoManager.this, true);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd rewardVideo) {
                    String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                            + HexDecryptUtils.decrypt(new byte[]{}, 58);
                    // A skip only logs; rewarded stays as it was, so a skip before completion or
                    // reward ends in fail on close.
                    Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 144), logText);

                }

                @Override
                public void onAdReward(MMRewardVideoAd rewardVideo, MMAdReward info) {
                    String logText = RewardVideoManager.getLogTag(RewardVideoManager.this)
                            + Base64DecryptUtils.decrypt(new byte[]{}, 173);
                    Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 67), logText);
                    RewardVideoManager.setRewarded(RewardVideoManager.this, true);
                }

            });

            // Plays in the activity found above, with the listener already attached.
            ad.showAd(activity);

        } else {
            // No video is stored for this slot id: it was never loaded, its load failed, or it was
            // closed or destroyed.
            String logText = this.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 157);
            Logger4.logError(Base64DecryptUtils.decrypt(new byte[]{}, 223), logText);
            slot.fail(HexDecryptUtils.decrypt(new byte[]{}, 101),
                    Base64DecryptUtils.decrypt(new byte[]{}, 192), "", "");
        }


    }

    /**
     * Keeps the key but maps it to null before destroying the video, so a later show takes the
     * no-ad branch; any exception here is swallowed.
     */
    public void destroyAd(AdSlot slot) {

        try {
            int id = slot.getId();

            MMRewardVideoAd ad = ads.get(id);

            if (ad != null) {
                ads.put(id, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null slot is ignored entirely.
     */
    public void handleAdClosed(AdSlot slot) {

        if (slot != null) {

            // The single rewarded flag decides between complete and fail.
            if (rewarded) {
                slot.complete();
            } else {
                slot.fail(HexDecryptUtils.decrypt(new byte[]{}, 175),
                        HexDecryptUtils.decrypt(new byte[]{}, 245), "", "");
            }

            // The log records the final rewarded value after the outcome is reported.
            String logText = logTag + HexDecryptUtils.decrypt(new byte[]{}, 193) + rewarded;
            Logger4.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 219), logText);

            // finish runs after complete or fail, whichever outcome was reported.
            slot.finish();

            // Removal goes through the iterator, since removing from the map inside the loop would
            // throw ConcurrentModificationException; keys are unique, so at most one entry goes.
            if (ads != null && ads.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = ads.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = it.next();
                    int id = entry.getKey();

                    if (id == slot.getId()) {
                        it.remove();
                    }
                }
            }
        }
    }

}
