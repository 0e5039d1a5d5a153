// Stand-in for the Xiaomi mediation SDK's feed loader: answers each load with one ad for the tag id, its image cached as a file.
package com.xiaomi.ad.mediation.feedad;

import android.app.Application;
import android.graphics.Bitmap;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public final String tagId;
    private final Application app;

    public MMAdFeed(Application app, String tagId) {
        this.app = app;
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
        // The ad is built locally: its title is the tag id and its one image is a blank 64x40 PNG
        // in the cache dir. The real SDK fetches ad content from its server.
        MMFeedAd ad = new MMFeedAd();
        ad.title = tagId;
        File image = new File(app.getCacheDir(), "mm_feed_" + tagId.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            ad.images.add(new MMAdImage(image.getPath()));
        } catch (Exception e) {
            // an ad without its image
        }
        listener.onFeedAdLoaded(Collections.singletonList(ad));
    }
}
