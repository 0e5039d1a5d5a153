/*
 * Loads one splash ad for a tag id, makes sure its image is stored locally, then hands the ad to a
 * display helper. load clears the container, keeps the caller's listener and sends a one-ad
 * request. Its callback leads either to contentView or to notifyFailed. contentView takes the
 * first ad, and loadImage either finds the image in the cache or registers a per-ad
 * ActivityContextHolder and starts a download. Success ends in notifyLoaded, which tells the
 * listener and passes the ad, the container and the listener to showAd. Failures end in
 * notifyFailed. The container and listener fields are set by load, so load must run before any
 * result arrives.
 */
package adsdk.core.internal.base.module.splash.loader;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.internal.impl.module.common.AdCallback;
import adsdk.core.internal.impl.module.common.model.AdRequest;
import adsdk.core.internal.impl.module.common.request.AdRequestManager;
import adsdk.core.internal.impl.module.util.error.AdError;
import app.core.ads.sdk.lib.download.cache.AdController;
import app.sdk.core.internal.base.resource.cache.ViewFinder;

public class SplashAdLoader {

    /**
     * Ad container given to load; it is cleared there and later passed to showAd in notifyLoaded.
     */
    public ViewGroup MAX_RETRIES;
    /**
     * Image cache used both to read a stored local path and to download a missing image, reporting
     * back through registered listeners.
     */
    public ViewFinder confirmButton = AdController.getInstance();
    public LayoutKeyGuard cancelListener = new LayoutKeyGuard();
    /**
     * Caller's listener, set in load; notifyFailed and notifyLoaded skip it when it is null.
     */
    public SplashAd.SplashAdListener bindAd;
    public ActivityContextHolder appVersion;


    public void load(ViewGroup adContainer, String idStr, final SplashAd.SplashAdListener splashAdListener) {
        Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 219));
        this.MAX_RETRIES = adContainer;
        //清空广告容器
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener(new Runnable() {
            @Override
            public void run() {
                MAX_RETRIES.removeAllViews();

            }
        });

        // Stored before the request is sent, so any callback from the request finds it set.
        bindAd = splashAdListener;

        AdRequest adRequest = new AdRequest();
        // Only one ad is asked for, and contentView uses only the first element of the result.
        adRequest.adCount = 1;
        adRequest.tagId = idStr;
        adRequest.requestIndex = String.valueOf(0);
        adRequest.callback = new AdCallback() {
            @Override
            public void onAdLoaded(List<BaseAdInfo> adCacheList) {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 208));
                SplashAdLoader.this.contentView(adCacheList);
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 172) + adError.getErrorCode());
                SplashAdLoader.this.notifyFailed(adError);
            }
        };
        // Results come back through the callback above, to contentView on success or notifyFailed
        // on error.
        AdRequestManager.getInstance().load(adRequest);
    }


    //拉取到了广告，处理逻辑。
    public final void loadImage(BaseAdInfo adInfo) {
        String imgInnerId = adInfo.getAssetImageUrl();
        //检查是否存在图片本地cache文件，有就获取本地路径，加载
        String assetImagePath = confirmButton.read(imgInnerId, adInfo.isUseMsaDiskLruCache());
        // A cache hit sets the local path and notifies straight away, with no download.
        if (!TextUtils.isEmpty(assetImagePath)) {
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 232));
            adInfo.setImgLocalPath(assetImagePath);
            notifyLoaded(adInfo);
        } else {//没有本地文件，去下载图片
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 212));
            // The holder is registered before the download starts and filters reports by this ad's
            // image URL.
            ActivityContextHolder activityContextHolder = new ActivityContextHolder(adInfo);
            confirmButton.addListener(activityContextHolder);
            confirmButton.load(imgInnerId, adInfo.isUseMsaDiskLruCache());
        }
    }

    public final void contentView(List<BaseAdInfo> adCacheList) {
        // A null or empty list and a null first element all fail with ERROR_2001.
        if (adCacheList != null && adCacheList.size() > 0) {
            BaseAdInfo adInfo = adCacheList.get(0);
            if (adInfo != null) {
                loadImage(adInfo);
                return;
            } else {
                instance(new AdError(MimoAdError.ERROR_2001));
            }
        } else {
            instance(new AdError(MimoAdError.ERROR_2001));
        }


    }


    public class ActivityContextHolder implements ViewFinder.ActivityContextHolder {
        public BaseAdInfo info;

        public ActivityContextHolder(BaseAdInfo adInfo) {
            this.info = adInfo;
        }

        @Override
        public void onFailed(String imgPath) {
            String fullPath = HexDecryptUtils.decrypt(new byte[]{}, 226) + imgPath;
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 153), fullPath);
            // Reports for other URLs are ignored; on a match the holder fails the load with
            // ERROR_3000 and unregisters itself so it fires at most once.
            if (info != null && TextUtils.equals(imgPath, info.getAssetImageUrl())) {
                //存储图片到本地失败，通知加载失败
                instance(new AdError(MimoAdError.ERROR_3000));
                confirmButton.removeListener(ActivityContextHolder.this);
                appVersion = null;
            }
        }

        @Override
        public void onLoaded(String imgPath) {
            Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            if (info != null && TextUtils.equals(imgPath, info.getAssetImageUrl())) {
                // The local path is read back from the cache, because imgPath here is the image
                // URL, not a file path.
                info.setImgLocalPath(confirmButton.read(imgPath, info.isUseMsaDiskLruCache()));
                notifyLoaded(info);
                confirmButton.removeListener(ActivityContextHolder.this);
                appVersion = null;
            }
        }

    }


    public void cancel() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 223));
        // Only releases the display helper; the caller's listener and any registered image
        // listener are left as they are.
        if (cancelListener != null) {
            cancelListener.release();
        }
    }


    /**
     * Forwards to notifyFailed with no further handling.
     */
    public final void instance(AdError adError) {
        notifyFailed(adError);

    }

    public final void notifyFailed(AdError adError) {
        // Code and message are joined only for the log line; the listener receives them as
        // separate values.
        String info = HexDecryptUtils.decrypt(new byte[]{}, 196) + adError.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 2) + adError.getErrorMessage();
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 209), info);
        if (bindAd != null) {
            bindAd.onAdLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
        }
    }


    public final void notifyLoaded(BaseAdInfo adInfo) {
        if (bindAd != null) {
            bindAd.onAdLoaded();
        }
        // showAd runs even when the listener is null, using the container stored by load.
        cancelListener.showAd(adInfo, MAX_RETRIES, bindAd);
    }


}
