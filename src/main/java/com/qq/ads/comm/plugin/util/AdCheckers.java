/*
 * Decides whether an ad may be used by running it through a chain of checks, most of which are
 * switched on or off per position id by integer values read from the URL resolver. checkAll walks
 * the static list in insertion order and stops at the first check that fails. The placement-null
 * check is added first, so when the checks run through checkAll, the later ones, which call
 * getPlacement() and use it without a null test, only see ads that have a placement. The remote
 * check can also start warmup preloads as a side effect.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.extension.ExtendedAd;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdPlacement;
import com.qq.e.comm.plugin.warmup.SdkWarmup;
import com.qq.e.comm.plugin.warmup.WarmupUtils;

import java.util.ArrayList;
import java.util.List;

public class AdCheckers {

    public final static String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 196);


    /**
     * Shared static list filled once in the static block; its order is the order checkAll runs
     * them, and any checker added later runs after these four.
     */
    public final static List<AdCheckers.Checker> checkers = new ArrayList<>();

    static {
        checkers.add(new NonNullChecker());
        checkers.add(new TimeWindowChecker());
        checkers.add(new AdCheckers.ValidityChecker());
        checkers.add(new AdCheckers.RemoteCheckChecker());
    }

    public interface Checker {
        public boolean check(AdData adData);
    }


    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns true only when every checker passes, and true for an empty list; it short-circuits,
     * so later checkers and their preloads are skipped once one fails.
     */
    public static boolean checkAll(AdData adData) {
        for (Checker checker : checkers) {
            if (!checker.check(adData)) {
                return false;
            }
        }
        return true;
    }

    public static class NonNullChecker implements Checker {

        @Override
        public boolean check(AdData adData) {
            return adData.getPlacement() != null;
        }
    }

    public static class TimeWindowChecker implements Checker {

        @Override
        public boolean check(AdData adData) {
            // The switch defaults to 0, so the time window is enforced only when the config sets a
            // non-zero value for this position.
            int checkTime = PluginEnvironment.getInstance().getUrlResolver().getIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 162), adData.getPosId(), 0);
            if (checkTime != 0) // 1: check on
            {
                AdPlacement adPlacement = adData.getPlacement();
                int minTime = adPlacement.getMinTime();
                int maxTime = adPlacement.getMaxTime();
                int serverTime = PluginEnvironment.getInstance().getClock().getCurrentTime();

                // A maxTime of 0 or less means no upper bound, while the minimum always applies;
                // e.g. min 100 and max 0 with server time 50 fails, and server time 500 passes.
                if (serverTime < minTime || (maxTime > 0 && serverTime > maxTime)) {
                    return false;
                }
            }
            return true;
        }
    }


    public static class RemoteCheckChecker implements Checker {
        @Override
        public boolean check(AdData adData) {
            // Unlike the other switches this one defaults to 1, so the check runs unless the
            // config sets 0 for this position.
            int checkFlag = PluginEnvironment.getInstance().getUrlResolver().getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 244), adData.getPosId(), 1);
            if (checkFlag != 0) // 1: check on
            {
                AdPlacement adPlacement = adData.getPlacement();
                String placementId = adPlacement.getPosId();

                // A non-empty placement id passes unless it equals the one configured string; the
                // preload path below is reached only when the id is empty.
                if (!TextUtils.isEmpty(placementId)) {
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 211).equals(placementId)) {
                        return false;
                    }
                    return true;
                }

                boolean ret = false;

                // Starts a preload with first argument 0 and then asks the warmup cache; an ad
                // already cached for this placement passes. On a miss a second preload with first
                // argument 1 is started and the ad fails this time.
                WarmupUtils.preload(0, adData.getAdType(), adPlacement);
                if (SdkWarmup.getInstance().getCachedAd(adPlacement) != null) {
                    ret = true;
                }

                if (!ret) {
                    WarmupUtils.preload(1, adData.getAdType(), adPlacement);
                }
                return ret;
            }
            return true;
        }
    }

    public static class ValidityChecker implements AdCheckers.Checker {

        @Override
        public boolean check(AdData adData) {

            // Off by default; only valid placements on ExtendedAd instances are examined, and
            // every other ad passes this check.
            int checkValidity = PluginEnvironment.getInstance().getUrlResolver().getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 255), adData.getPosId(), 0);
            if (checkValidity != 0) {
                AdPlacement adPlacement = adData.getPlacement();

                if (adPlacement.isValid() && adData instanceof ExtendedAd) {
                    ExtendedAd extendedAd = (ExtendedAd) adData;
                    String token = extendedAd.getToken();
                    // An empty or missing token fails at once, before anything is logged.
                    if (TextUtils.isEmpty(token)) {
                        return false;
                    }
                    final String source = extendedAd.getSource();
                    int adType = extendedAd.getType();
                    boolean ready = extendedAd.isReady();

                    boolean specialAd = PluginAdUtils.isSpecialAd(((ExtendedAd) adData).getAdData());
                    // Null inner ad data counts as not special type instead of throwing.
                    boolean isSpecialType = (null == ((ExtendedAd) adData).getAdData() ? false : ((ExtendedAd) adData).getAdData().isSpecialType());
                    PluginLogger.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 181) + token + Base64DecryptUtils.decrypt(new byte[]{}, 240) + adType + HexDecryptUtils.decrypt(new byte[]{}, 198) + source + HexDecryptUtils.decrypt(new byte[]{}, 88) + !ready + Base64DecryptUtils.decrypt(new byte[]{}, 157) + specialAd);
                    // Only types 30 and 1000 can pass, and only with an empty source, the ad ready
                    // and neither special flag set; any other type fails.
                    if (adType == 30 || adType == 1000) {
                        return TextUtils.isEmpty(source) && ready && !specialAd && !isSpecialType;
                    }
                    return false;
                }
            }
            return true;
        }

    }
}
