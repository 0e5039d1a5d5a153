package UpdateSettings.ads.sdk.core.internal.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import UpdateSettings.ads.sdk.core.internal.util.PermissionHelper;

public class ActivityContextHolder extends LayoutKeyGuard {

    public ActivityContextHolder(Context context, String attrs) {
        super(context, attrs);
    }

    public void reportEvent(final AdEvent adEvent, final String adPassBack) {
        PermissionHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction action = buildAction(url, adEvent, null, adPassBack);
                confirmButton(action);
            }
        });
    }

}
