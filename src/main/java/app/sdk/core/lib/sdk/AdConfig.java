package app.sdk.core.lib.sdk;

/**
 * The ad modules of the app, one slot each; an empty slot is skipped.
 */
public class AdConfig {
    public static AdModule bannerAd;
    public static AdModule splashAd;
    public static AdModule interstitialAd;
    public static AdModule rewardAd;
    public static AdModule nativeAd;
    public static AdModule videoAd;
    public static AdModule locationProvider;
    public static AdModule permissionHelper;
}
