// Stand-in for the Xiaomi mediation SDK's load settings (com.xiaomi.ad.mediation.MMAdConfig).
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public static class Orientation {
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_HORIZONTAL = 2;
    }

    public boolean supportDeeplink;
    public int imageWidth, imageHeight, viewWidth, viewHeight, rewardCount, splashAdTimeOut, sloganColor, videoOrientation;
    public String rewardName, userId;
    public Activity insertActivity, bannerActivity, rewardVideoActivity, splashActivity;
    public ViewGroup bannerContainer, splashContainer;

    public void setInsertActivity(Activity a) { insertActivity = a; }
    public void setBannerActivity(Activity a) { bannerActivity = a; }
    public void setRewardVideoActivity(Activity a) { rewardVideoActivity = a; }
    public void setSplashActivity(Activity a) { splashActivity = a; }
    public void setBannerContainer(ViewGroup g) { bannerContainer = g; }
    public void setSplashContainer(ViewGroup g) { splashContainer = g; }
}
