package adsdk.core.internal.impl.module.banner.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.banner.BannerAdView;
import ad.sdk.core.common.internal.analytics.AdEvent2;
import adsdk.core.internal.impl.module.pool.AdPool;

/**
 * The plain banner presenter: renders ads whose template type names their layout.
 */
public class LayoutKeyGuard extends BannerPresenter implements BannerAdView.BannerAdListener {

    public LayoutKeyGuard(Context context, AdPool<BaseAdInfo> pool) {
        super(context, pool);
    }

    @Override
    protected void render(Activity activity, BaseAdInfo info) {
        BannerAdView view = new BannerAdView(activity != null ? activity : context);
        view.setViewListener(this);
        view.setAdInfo(info);
    }

    @Override
    protected void releaseView(View view) {
        ((BannerAdView) view).stopAnimations();
    }

    // the banner view on screen
    public View getWidth() {
        return shownView;
    }

    public void release() {
        clear();
    }

    @Override
    public void onDismiss() {
        onRenderFailed();
    }

    @Override
    public void onClose() {
        onClosed();
    }

    @Override
    public void onShown(BannerAdView view) {
        onRendered(view);
    }

    @Override
    public void onClick2(View view, AdEvent2 touchInfo) {
        onClicked(touchInfo);
    }
}
