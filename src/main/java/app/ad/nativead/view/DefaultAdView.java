package app.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ad.nativead.core.DiskCache;

public class DefaultAdView extends LayoutKeyGuard {
    public DefaultAdView(Context context, DiskCache cache) {
        super(context, cache);
    }

    public void setBindAd(String bindAd) {
        this.bindAd = bindAd;
    }


    public void addKeywords(List<String> keywords) {
        this.confirmButton.addAll(keywords);
    }

    public void setLogoImage(Bitmap logoImage) {
        this.logoImage = logoImage;
    }


    public void setContentContainer(String contentContainer) {
        this.contentContainer = contentContainer;
    }


    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }


    public void setBottomLayout(Object object) {
        this.bottomLayout = object;
    }

    public Object getBottomLayout() {
        return bottomLayout;
    }

    public DiskCache getCloseButton() {
        return closeButton;
    }

    public void setTopLayoutId(AssetCallback assetCallback) {
        this.topLayoutId = assetCallback;
    }

    public void setAdjustTextLines(AdEvent2 eventCallback) {
        this.adjustTextLines = eventCallback;
    }

    @Override
    public String getCancelListener() {
        return cancelListener;
    }

    @Override
    public View getCloseButton2() {
        return closeButton2;
    }

    public void setCloseButton2(View view) {
        this.closeButton2 = view;
    }

    @Override
    public String getFlushed() {
        return flushed;
    }

    public void setCancelListener(String s) {
        cancelListener = s;
    }

    public ActivityContextHolder getDescriptionView() {
        return descriptionView;
    }

    @Override
    public String getBindAd() {
        return bindAd;
    }

    public void setFlushed(String aAdSpaceID) {
        flushed = aAdSpaceID;
    }
}
