package com.ads.mediation;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daltelix.wvottx;

import ads.core.common.util.tools.Logger;
import ads.core.sdk.app.startup.AppDelegate;
import ads.core.sdk.source.AdCallback;
import ads.core.sdk.source.AdLoader;
import ads.core.sdk.source.AdManager;
import app.ad.nativead.manager.BaseAdSdk;
import ads.core.sdk.source.DiskCache;
import ads.feed.mediation.EmptyHolder;

public class MediationAdapter extends BaseAdSdk {
    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 221);
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 67);
    public static boolean isAcBackOpen;
    public boolean isinitBH = false;

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 86);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 8),
                Base64DecryptUtils.decrypt(new byte[]{}, 251));
        return true;
    }

    @Override
    public void loadAdSource(AdLoader loader) {
        EmptyHolder.getInstance().loadSource(loader.bindAd());

        String backOpen = wvottx.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 117));
        isAcBackOpen = backOpen.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154));
        AppDelegate.preResolve();
    }

    @Override
    public void loadAD(DiskCache diskCache) {
        EmptyHolder.getInstance().load(diskCache);
    }

    @Override
    public void openAD(DiskCache diskCache, AdCallback callback) {
        EmptyHolder.getInstance().open(diskCache, callback);
    }

    @Override
    public void closeAD(DiskCache diskCache) {
        EmptyHolder.getInstance().close(diskCache);
    }

    @Override
    public void onDestroy() {
        EmptyHolder.getInstance().destroy(AdManager.getInstance().getTimeoutListener());
        super.onDestroy();
    }

    @Override
    public void checkAD(DiskCache diskCache) {
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.print(HexDecryptUtils.decrypt(new byte[]{}, 230),
                Base64DecryptUtils.decrypt(new byte[]{}, 160));
    }

    @Override
    public void clearTimeOutAd(DiskCache diskCache) {
        EmptyHolder.getInstance().clearTimeOut(diskCache);
    }

    @Override
    public void openSplash(String sspId, String adId, String adxId, String codeId) {
        EmptyHolder.getInstance().openSplash(sspId, adId, adxId, codeId);
    }

    public void openSplash(DiskCache diskCache, String sspId) {
        EmptyHolder.getInstance().openSplash(diskCache, sspId);
    }
}
