package adsdk.core.internal.impl.module.pool;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.core.core.core.core.tracking.EventTracker;

/**
 * The banner module's event tracker, under its own analytics key.
 */
public class AdPool<T extends BaseAdInfo> extends EventTracker<T> {
    public AdPool(Context context, String key) {
        super(context, key);
    }
}
