package ads.core.core.core.core.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.core.core.core.core.tracking.EventTracker;
import adsdk.core.base.common.internal.utils.Logger3;

/**
 * Carries out an ad click: the deep link when an app takes it, else the ad's landing url.
 */
public class AdActionHandler<T extends BaseAdInfo> {
    public Context context;
    public EventTracker<T> tracker;

    public AdActionHandler(Context context, EventTracker<T> tracker) {
        this.context = context.getApplicationContext();
        this.tracker = tracker;
    }

    public boolean handleClick(T info) {
        if (context == null || info == null) {
            return false;
        }
        return open(info.getDeeplink()) || open(info.getActionUrl());
    }

    // a click on any area counts while the handler is live and an ad is bound
    public boolean isClickAllowed(T info, ClickAreaType area) {
        return context != null && info != null;
    }

    public boolean handleClick(T info, ClickAreaType area) {
        return handleClick(info);
    }

    boolean open(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger3.logError("AdActionHandler", url, e);
            return false;
        }
    }

    public void destroy() {
        context = null;
        tracker = null;
    }
}
