/*
 * Receives a broadcast whose data URI carries a package name, and uses removeInfo on the AdEvent2
 * instance to pull out the ad info kept under that name. It hands the info to schedule together
 * with the arrival time, but only if the download began no more than MAX_AGE_MILLIS earlier.
 */
package adsdk.core.base.common.internal.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.internal.impl.module.activate.AdEvent2;

/**
 * 根据广播携带的包名查找广告信息，在有效期内上报
 */
public class ActivityContextHolder extends BroadcastReceiver {

    public static final long MAX_AGE_MILLIS = adsdk.core.base.common.internal.util.ActivityContextHolder.MAX_AGE_MILLIS;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // For a URI such as "package:com.example.app", this yields "com.example.app".
        String pkgName = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        Logger3.logReceived(Base64DecryptUtils.decrypt(new byte[]{}, 96), pkgName);
        final BaseAdInfo adInfo = AdEvent2.getInstance().removeInfo(pkgName);
        if (adInfo == null) {
            return;
        }

        final long arrivalTime = System.currentTimeMillis();
        // The check is strict: an age equal to MAX_AGE_MILLIS is still scheduled, and one
        // millisecond more drops the info.
        if (arrivalTime - adInfo.getDownloadStartTime() > MAX_AGE_MILLIS) {
            return;
        }
        AdEvent2.getInstance().schedule(adInfo, arrivalTime);
    }
}
