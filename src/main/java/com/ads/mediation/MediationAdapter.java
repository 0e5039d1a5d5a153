package com.ads.mediation;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daltelix.wvottx;

import ads.core.common.util.tools.Logger;
import ads.core.sdk.app.startup.AppDelegate;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.manager.AdLoader;
import app.ad.nativead.core.AdManager3;
import app.ad.nativead.manager.BaseAdSdk;
import app.ad.nativead.manager.Navigator;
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
        EmptyHolder.getInstance().isEnabled(loader.bindAd());

        String backOpen = wvottx.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 117));
        isAcBackOpen = backOpen.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154));
        AppDelegate.preResolve();
    }

    @Override
    public void loadAD(AdCallback diskCache) {
        EmptyHolder.getInstance().reportAd(diskCache);
    }

    @Override
    public void openAD(AdCallback diskCache, Navigator callback) {
        EmptyHolder.getInstance().showAd(diskCache, callback);
    }

    @Override
    public void closeAD(AdCallback diskCache) {
        EmptyHolder.getInstance().handleLoad(diskCache);
    }

    @Override
    public void onDestroy() {
        EmptyHolder.getInstance().destroyAd(AdManager3.getInstance().getTimeoutListener());
        super.onDestroy();
    }

    @Override
    public void checkAD(AdCallback diskCache) {
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.print(HexDecryptUtils.decrypt(new byte[]{}, 230),
                Base64DecryptUtils.decrypt(new byte[]{}, 160));
    }

    @Override
    public void clearTimeOutAd(AdCallback diskCache) {
        EmptyHolder.getInstance().clearTimeOut(diskCache);
    }

    @Override
    public void openSplash(String sspId, String adId, String adxId, String codeId) {
        EmptyHolder.getInstance().loadAdWithConfig(sspId, adId, adxId, codeId);
    }

    public void openSplash(AdCallback diskCache, String sspId) {
        EmptyHolder.getInstance().loadAd(diskCache, sspId);
    }
}
