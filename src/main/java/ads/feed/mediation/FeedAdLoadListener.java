/*
 * Receives feed ad load results, turns the first returned ad into a DefaultAdView and reports the
 * outcome through the AdCallback. On success it fills the view with logo, title, label, icon,
 * images and call-to-action text, and attaches retry, refresh and bind tasks that share this
 * listener. It then stores the view in the manager's map under the callback id and signals
 * onAdReady. A load error, an empty list or an ad with nothing visual ends in onLoadFailed or
 * onNoAd instead.
 */
package ads.feed.mediation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.yh.hcrgddz.mi.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.api.api.nativead.AdContext;
import app.ad.api.nativead.log.Logger;
import app.ad.nativead.api.AdCallback;
import app.ad.nativead.view.DefaultAdView;

public class FeedAdLoadListener implements MMAdFeed.FeedAdListener {

    public final FeedAdManager adManager;
    public final AdCallback loadCallback;
    public final Activity activity;


    public FeedAdLoadListener(FeedAdManager manager, AdCallback callback, Activity activity) {
        this.adManager = manager;
        this.loadCallback = callback;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        // The log entry joins the error code, external code and message, so all three appear
        // together.
        String d = Base64DecryptUtils.decrypt(new byte[]{}, 164) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 221) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 79) + mmAdError.errorMessage;
        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 91), d);
        // The failure report carries both codes joined in one string, followed by the message.
        loadCallback.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 52), "",
                mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 210) + mmAdError.externalErrorCode, Base64DecryptUtils.decrypt(new byte[]{}, 187) + mmAdError.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // onLoadStart is signalled before the list is checked, so it precedes even an empty
        // result.
        loadCallback.onLoadStart();
        // A null or empty list, or a null first entry, ends in onNoAd; only the first ad is used
        // and later entries are ignored.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 202));
            loadCallback.onNoAd("", Base64DecryptUtils.decrypt(new byte[]{}, 216));
            return;
        }
        MMFeedAd feedAd = list.get(0);
        // The view is built on the application context, while the activity is still used below for
        // resources and the video view.
        DefaultAdView adView = new DefaultAdView(AdContext.getInstance().getApplication(), loadCallback);
        adView.setTag(feedAd);
        Bitmap bitmap;
        if (feedAd.getAdLogo() != null) {
            bitmap = feedAd.getAdLogo();
        } else {
            // fall back to the bundled ad logo
            bitmap = ((BitmapDrawable)this.activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap();
        }
        adView.setCoverImage(bitmap);
        String str1 = feedAd.getCTAText();
        String str2 = feedAd.getBrand();
        String d = HexDecryptUtils.decrypt(new byte[]{}, 204) + str1 + HexDecryptUtils.decrypt(new byte[]{}, 29) + str2;
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 23),d );
        adView.setTitle(feedAd.getTitle());
        adView.setImageUrl(feedAd.getIcon().getUrl());
        adView.setLabel(feedAd.getDescription());
        if (TextUtils.isEmpty(adView.getTitle())) {
            adView.setLabel(feedAd.getTitle());
        }
        adView.setActionText(feedAd.getCTAText());
        adView.setButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        List<String> images = new ArrayList<String>();
        // getImageList is iterated without a null check, and only each image's URL is kept.
        for (MMAdImage image : feedAd.getImageList()) {
            images.add(image.getUrl());
        }

        adView.setImageUrls(images);
        // All three tasks hold this listener, so they reach the same manager, callback and
        // activity.
        loadCallback.setRetryTask(new FeedAdRetryTask(this));
        adView.setLayoutUpdater(new FeedLayoutUpdater(this, adView ));
        adView.setBindTask(new FeedAdBindTask(this, adView ));

        // A video view takes priority; without one, the ad is rejected only when it has no image
        // list and no icon URL.
        View adViewObj = feedAd.getVideoView(this.activity);
        if (adViewObj != null) {
            adView.setAdView(adViewObj);

        }else if (adView.getVideoView() == null
                && adView.getImageList().size() == 0
                && TextUtils.isEmpty(adView.getImageUrl())) {
            // nothing to show: no video, no images and no image url
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 212));
            this.loadCallback.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 35));
            return;
        }

        // The view is put in the map under the callback id before onAdReady is called.
        FeedAdManager.getAdMap(adManager).put(loadCallback.getId(), adView);
        loadCallback.onAdReady(adView);

    }

}
