package adsdk.core.internal.impl.module.banner.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.banner.BannerAdView2;
import ad.sdk.core.common.internal.analytics.AdEvent2;
import adsdk.core.internal.impl.module.pool.AdPool;

/**
 * The template banner presenter: renders ads with the template banner view.
 */
public class ActivityContextHolder extends BannerPresenter implements BannerAdView2.BannerListener {

    public ActivityContextHolder(Context context, AdPool<BaseAdInfo> pool) {
        super(context, pool);
    }

    @Override
    protected void render(Activity activity, BaseAdInfo info) {
        BannerAdView2 view = new BannerAdView2(activity != null ? activity : context);
        view.setViewListener(this);
        view.bindAd(activity, info);
    }

    @Override
    protected void releaseView(View view) {
        ((BannerAdView2) view).release();
    }

    // the banner view on screen
    public View getHeight() {
        return shownView;
    }

    public void unbind() {
        clear();
    }

    @Override
    public void onFailed() {
        onRenderFailed();
    }

    @Override
    public void onClose() {
        onClosed();
    }

    @Override
    public void onShown(BannerAdView2 view) {
        onRendered(view);
    }

    @Override
    public void onItemClick(View view, AdEvent2 event) {
        onClicked(event);
    }
}
