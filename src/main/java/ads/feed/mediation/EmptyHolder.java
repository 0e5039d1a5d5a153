/*
 * Routes ad work by ad type string to component objects built in the constructor, and defers it
 * until MiMoSdkInitializer reports that it is initialized. loadAd and loadAdWithConfig keep one
 * pending ad and its message in topLayoutId and pendingMessage, while reportAd caches ads in
 * messageView keyed by id. requestAd starts initialization at most once, guarded by
 * adjustTextLines. Its success callback first dispatches the pending ad through handleResult, then
 * replays every cached ad through reportAd and clears the map. reportAd, handleLoad and showAd
 * share one two-stage switch that maps a type to an index from 0 to 9 and then to a handler;
 * clearTimeOut removes an ad from both waiting places so the callback skips it.
 */
package ads.feed.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import ads.core.data.model.AdShowListener;
import ads.core.data.model.DiskCache;
import ads.core.common.util.log.Logger4;
import ads.feed.mediation.MiMoSdkInitializer.LayoutKeyGuard;

public class EmptyHolder {

    /**
     * Handles type indices 0, 1, 2 and 6 in every routing switch, and receives the failure path of
     * handleResult.
     */
    public CacheConfig appVersion;

    /**
     * Handles type index 5, and shows the ad when handleResult's message matches its constant.
     */
    public AdLoader MAX_RETRIES;

    /**
     * Handles type index 7 in every routing switch.
     */
    public RewardVideoManager progressText;

    /**
     * Shared instance, created by the first getInstance call; the public constructor can still
     * build separate instances.
     */
    public static EmptyHolder bottomLayoutId;

    // 初始化完成前等待加载的广告
    public DiskCache topLayoutId;
    // 等待加载的广告随附的消息
    public String pendingMessage;
    // 初始化完成前缓存的广告
    public Map<String, DiskCache> messageView = new HashMap<>();

    // 是否已发起初始化
    public boolean adjustTextLines;

    /**
     * Created and initialized like the others, but in this class it is only passed ads in
     * destroyAd.
     */
    public AdEvent2 bindAd;
    /**
     * Handles type index 3 in every routing switch.
     */
    public AdTracker cancelListener;

    /**
     * Handles type index 8 in every routing switch.
     */
    public AdManager3 confirmButton;

    /**
     * Handles type indices 4 and 9, which differ only in the log lines written before the call.
     */
    public AdCollector flushed;


    /**
     * The first call runs the constructor, so every component is initialized before the instance
     * is returned.
     */
    public static EmptyHolder getInstance() {
        if (bottomLayoutId == null) {
            bottomLayoutId = new EmptyHolder();
        }
        return bottomLayoutId;
    }

    /**
     * Builds and starts each component here, so routing never reaches an unset field; MAX_RETRIES
     * is started with setup and progressText with isEnabled instead of init.
     */
    public EmptyHolder() {
        cancelListener = new AdTracker();
        cancelListener.init();

        bindAd = new AdEvent2();
        bindAd.init();

        confirmButton = new AdManager3();
        confirmButton.init();

        appVersion = new CacheConfig();
        appVersion.init();

        MAX_RETRIES = new AdLoader();
        MAX_RETRIES.setup();

        progressText = new RewardVideoManager();
        progressText.isEnabled();

        flushed = new AdCollector();
        flushed.init();
    }


    /**
     * Used by the anonymous callback in requestAd to read this instance's cache of ads waiting for
     * initialization.
     */
    public static Map<String, DiskCache> getMessageViews(EmptyHolder holder) {
        return holder.messageView;
    }

    /**
     * Lets the requestAd callback run handleResult on the pending ad once initialization succeeds.
     */
    public static void dispatchResult(EmptyHolder holder, DiskCache adInfoResponse, String message) {
        holder.handleResult(adInfoResponse, message);
    }

    /**
     * Returns the single pending ad slot, or null when nothing is waiting or clearTimeOut removed
     * it.
     */
    public static DiskCache getPendingAd(EmptyHolder holder) {
        return holder.topLayoutId;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so only a message equal to the decrypted
     * constant goes to MAX_RETRIES.show; every other message is routed to appVersion.onFailed.
     */
    public final void handleResult(DiskCache adInfoResponse, String message) {
        if (TextUtils.equals(message, Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
            MAX_RETRIES.show(adInfoResponse);
        } else {
            appVersion.onFailed(adInfoResponse);
        }
    }


    /**
     * 加载广告
     *
     * @param adInfoResponse 广告请求配置
     */
    public void loadAd(DiskCache adInfoResponse, String message) {
        // When initialized, the ad is handled at once. Otherwise it takes the single pending slot,
        // so a second call made before initialization replaces the first ad, and only the last one
        // is dispatched.
        if (MiMoSdkInitializer.getInstance().isInitialized()) {
            handleResult(adInfoResponse, message);
        } else {
            topLayoutId = adInfoResponse;
            pendingMessage = message;
            // The placement is used only if initialization has not yet been requested; later calls
            // just update the pending slot.
            requestAd(adInfoResponse.getPlacement(), message);
        }
    }

    /**
     * 准备广告，初始化完成前先缓存
     *
     * @param adInfoResponse 广告配置信息
     */
    public void reportAd(DiskCache adInfoResponse) {
        // The type must be non-null, because the switch below calls hashCode on it.
        String types = adInfoResponse.getType();
        // Before initialization, the ad is only cached under its id as a string, and an ad with
        // the same id replaces the earlier entry. Nothing here starts initialization: loadAd,
        // loadAdWithConfig or isEnabled must call requestAd for the cache to be replayed.
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            messageView.put(adInfoResponse.getId() + "", adInfoResponse);
            return;
        }
        // Logs the type and id together with the current size of the cache.
        Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 54)
                + types + HexDecryptUtils.decrypt(new byte[]{}, 32) + adInfoResponse.getId()
                + Base64DecryptUtils.decrypt(new byte[]{}, 109) + messageView.size());
        // -1 stands for an unrecognised type; it reaches the default branch of the second switch,
        // and nothing is done.
        int index = -1;
        // The hashCode selects a candidate, and equals confirms it, because different strings can
        // share a hash. A string with a matching hash but different text keeps index -1.
        switch (types.hashCode()) {
            case -2143881299:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 232))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 119))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 233))) {
                    index = 5;
                }
                break;
            case 108417:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 71))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 67))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Turns the index into a handler call: indices 0, 1, 2 and 6 share appVersion.prepare, and
        // 4 and 9 both reach flushed.prepare after their own log line.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                appVersion.prepare(adInfoResponse);
                break;
            case 3:
                cancelListener.track(adInfoResponse);
                break;
            case 4:
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 55) + types + Base64DecryptUtils.decrypt(new byte[]{}, 229) +
                        adInfoResponse.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 182) + adInfoResponse.getName());
                flushed.prepare(adInfoResponse);
                break;
            case 5:
                MAX_RETRIES.start(adInfoResponse);
                break;
            case 7:
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 43) + types + Base64DecryptUtils.decrypt(new byte[]{}, 92) +
                        adInfoResponse.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 113) + adInfoResponse.getName());
                progressText.loadAd(adInfoResponse);
                break;
            case 8:
                confirmButton.onConfirm(adInfoResponse);
                break;
            case 9:
                Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 180) + types + HexDecryptUtils.decrypt(new byte[]{}, 127) +
                        adInfoResponse.getId() + HexDecryptUtils.decrypt(new byte[]{}, 231) + adInfoResponse.getName());
                flushed.prepare(adInfoResponse);
                break;
            default:
                break;
        }

    }

    /**
     * Uses the same type-to-index mapping as reportAd but calls each component's load-side method.
     * It does not check initialization and does not cache.
     */
    public void handleLoad(DiskCache adInfoResponse) {
        String types = adInfoResponse.getType();
        Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 86) + types);
        int index = -1;
        switch (types.hashCode()) {
            case -2143881299:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 179))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 99))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 55))) {
                    index = 5;
                }
                break;
            case 108417:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 72))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Here indices 4 and 9 share one branch with no extra logging.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                appVersion.reportAd(adInfoResponse);
                break;
            case 3:
                cancelListener.load(adInfoResponse);
                break;
            case 4:
            case 9:
                flushed.show(adInfoResponse);
                break;
            case 5:
                MAX_RETRIES.retry(adInfoResponse);
                break;
            case 7:
                progressText.handleAdClosed(adInfoResponse);
                break;
            case 8:
                confirmButton.dismiss(adInfoResponse);
                break;
            default:
                break;
        }
    }

    /**
     * Uses only the first argument as the ad unit ids and passes a null message. Calling it with
     * no arguments throws ArrayIndexOutOfBoundsException. It returns true even when requestAd
     * returns early.
     */
    public boolean isEnabled(String... message) {
        requestAd(message[0], null);
        return true;
    }

    /**
     * 清除超时的广告：初始化完成后不再加载或打开它
     */
    public void clearTimeOut(DiskCache adInfoResponse) {
        // The pending slot is cleared only if it holds this same object, compared by reference.
        // The cache entry is removed by id whether or not it is the same object.
        if (topLayoutId == adInfoResponse) {
            topLayoutId = null;
        }
        messageView.remove(adInfoResponse.getId() + "");
    }

    /**
     * Passes the ad to all seven components, including bindAd, and each decides what it holds for
     * that ad.
     */
    public void destroyAd(DiskCache adInfoResponse) {
        cancelListener.destroy(adInfoResponse);
        bindAd.destroy(adInfoResponse);
        confirmButton.destroy(adInfoResponse);
        appVersion.destroy(adInfoResponse);
        MAX_RETRIES.destroy(adInfoResponse);
        progressText.destroyAd(adInfoResponse);
        flushed.destroy(adInfoResponse);
    }

    /**
     * 按参数组装广告配置后加载，初始化未完成时先缓存并发起初始化，成功后再加载
     */
    public void loadAdWithConfig(String adKey, String placement, String adValue, String message) {
        // Builds a six-entry parameter map: four values come from the arguments and two are fixed
        // constant pairs. DiskCache is then built from it.
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 191), adKey);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 12), placement);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), adValue);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 174), message);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 125));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 174));
        // Not initialized yet: the built config takes the pending slot, replacing any earlier one,
        // and requestAd is called with the placement.
        if (!MiMoSdkInitializer.getInstance().isInitialized()) {
            topLayoutId = new DiskCache(params);
            pendingMessage = message;
            requestAd(placement, message);
            return;
        }
        // Already initialized: a fresh DiskCache from the same parameters goes straight to
        // handleResult.
        handleResult(new DiskCache(params), message);
    }

    /**
     * Uses the same type routing and passes the listener to the chosen handler. For an
     * unrecognised type no handler runs, so this method never hands the listener on.
     */
    public void showAd(DiskCache adInfoResponse, AdShowListener listener) {
        String types = adInfoResponse.getType();
        int index = -1;
        switch (types.hashCode()) {
            case -2143881299:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 2))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 132))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                    index = 5;
                }
                break;
            case 108417:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (types.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (types.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                appVersion.showAd(adInfoResponse, listener);
                break;
            case 3:
                cancelListener.showAd(adInfoResponse, listener);
                break;
            case 4:
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 237) + types + HexDecryptUtils.decrypt(new byte[]{}, 81) +
                        adInfoResponse.getId() + HexDecryptUtils.decrypt(new byte[]{}, 72) + adInfoResponse.getName());
                flushed.showAd(adInfoResponse, listener);
                break;
            case 5:
                MAX_RETRIES.showAd(adInfoResponse, listener);
                break;
            case 7:
                Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 250) + types + HexDecryptUtils.decrypt(new byte[]{}, 98) +
                        adInfoResponse.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 146) + adInfoResponse.getName());
                progressText.show(adInfoResponse, listener);
                break;
            case 8:
                confirmButton.showAd(adInfoResponse, listener);
                break;
            case 9:
                Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 210) + types + HexDecryptUtils.decrypt(new byte[]{}, 60) +
                        adInfoResponse.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 160) + adInfoResponse.getName());
                flushed.showAd(adInfoResponse, listener);
                break;
            default:
                break;
        }
    }

    /**
     * The body is empty, so calls have no effect.
     */
    public void onActivity(Activity activity) {
    }


    /**
     * 初始化未完成且尚未发起时发起初始化，成功后处理等待中和缓存的广告
     */
    public void requestAd(String adUnitIds, String message) {
        // Returns early if the SDK is initialized or a request was already made. adjustTextLines
        // is set before initSdk and never cleared in this class, so every later call returns here.
        if (MiMoSdkInitializer.getInstance().isInitialized() || adjustTextLines) {
            return;
        }
        adjustTextLines = true;
        // Only the first caller's ad unit ids reach initSdk, because later calls return early
        // above.
        MiMoSdkInitializer.getInstance().initSdk(adUnitIds, new LayoutKeyGuard() {
            @Override
            public void onSuccess() {
                // Logs how many ads are cached and waiting to be replayed.
                Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 94) + EmptyHolder.getMessageViews(EmptyHolder.this).size());
                // The pending ad is dispatched with the message saved with it. If clearTimeOut
                // nulled the slot, nothing is dispatched.
                if (EmptyHolder.getPendingAd(EmptyHolder.this) != null) {
                    EmptyHolder.dispatchResult(EmptyHolder.this, EmptyHolder.getPendingAd(EmptyHolder.this), pendingMessage);
                }
                // Each cached ad is run through reportAd again, and routing happens there once the
                // initializer reports that it is initialized. The map is then cleared so that no
                // ad is replayed twice.
                if (EmptyHolder.getMessageViews(EmptyHolder.this) != null && EmptyHolder.getMessageViews(EmptyHolder.this).size() > 0) {
                    for (DiskCache bean : EmptyHolder.getMessageViews(EmptyHolder.this).values()) {
                        EmptyHolder.this.reportAd(bean);
                    }
                    EmptyHolder.getMessageViews(EmptyHolder.this).clear();
                }
            }
        });
    }
}
