// Stand-in for the Xiaomi mediation SDK's feed ad: the assets of one loaded ad.
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    public Bitmap adLogo;
    public String ctaText, brand, title, description;
    public MMAdImage icon = new MMAdImage("");
    public List<MMAdImage> images = new ArrayList<>();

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
}
