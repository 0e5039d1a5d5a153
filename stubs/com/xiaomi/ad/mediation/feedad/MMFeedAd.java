// Stand-in for the Xiaomi mediation SDK's feed ad: the assets of one loaded ad; registerView reports it shown.
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public Bitmap adLogo;
    public String ctaText, brand, title, description;
    public MMAdImage icon = new MMAdImage("");
    public List<MMAdImage> images = new ArrayList<>();
    public ViewGroup container;
    public List<View> clickViews;

    public Bitmap getAdLogo() { return adLogo; }
    public String getCTAText() { return ctaText; }
    public String getBrand() { return brand; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public MMAdImage getIcon() { return icon; }
    public List<MMAdImage> getImageList() { return images; }

    public View getVideoView(Activity activity) {
        return null;
    }

    /**
     * Reports the ad shown at once and wires up no click handling, so onAdClicked never fires,
     * unlike the real SDK, which tracks clicks on these views.
     */
    public void registerView(Context context, ViewGroup container, List<View> clickViews,
                             FrameLayout.LayoutParams logoParams, FeedAdInteractionListener listener) {
        this.container = container;
        this.clickViews = clickViews;
        listener.onAdShown(this);
    }
}
