package app.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ad.nativead.api.AdCallback;

public class DefaultAdView extends AdLoader {
    public DefaultAdView(Context context, AdCallback cache) {
        super(context, cache);
    }

    public void setTitle(String bindAd) {
        this.bindAd = bindAd;
    }


    public void setImageUrls(List<String> keywords) {
        this.confirmButton.addAll(keywords);
    }

    public void setLogoImage(Bitmap logoImage) {
        this.logoImage = logoImage;
    }


    public void setImageUrl(String contentContainer) {
        this.contentContainer = contentContainer;
    }


    public void setLabel(String progressText) {
        this.progressText = progressText;
    }


    public void setTag(Object object) {
        this.bottomLayout = object;
    }

    public Object getTag() {
        return bottomLayout;
    }

    public AdCallback getCloseButton() {
        return closeButton;
    }

    public void setLayoutUpdater(Refresher assetCallback) {
        this.topLayoutId = assetCallback;
    }

    public void setBindTask(Binder eventCallback) {
        this.adjustTextLines = eventCallback;
    }

    @Override
    public String getActionText() {
        return cancelListener;
    }

    @Override
    public View getVideoView() {
        return closeButton2;
    }

    public void setAdView(View view) {
        this.closeButton2 = view;
    }

    @Override
    public String getButtonText() {
        return flushed;
    }

    public void setActionText(String s) {
        cancelListener = s;
    }

    public ActivityContextHolder getDescriptionView() {
        return descriptionView;
    }

    @Override
    public String getTitle() {
        return bindAd;
    }

    public void setButtonText(String aAdSpaceID) {
        flushed = aAdSpaceID;
    }
}
