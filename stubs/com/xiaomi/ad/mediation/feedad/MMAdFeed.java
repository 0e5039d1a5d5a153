// Stand-in for the Xiaomi mediation SDK's feed loader: answers each load with one ad for the tag id.
package com.xiaomi.ad.mediation.feedad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public final String tagId;

    public MMAdFeed(Application app, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = MMAdError.check(tagId);
        if (error != null) {
            listener.onFeedAdLoadError(error);
            return;
        }
        MMFeedAd ad = new MMFeedAd();
        ad.title = tagId;
        listener.onFeedAdLoaded(Collections.singletonList(ad));
    }
}
