package sdk.app.core.base.lib.util;

import android.app.Activity;
import android.view.View;

import com.qq.ads.comm.plugin.util.ContextUtil;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** the Activity a view lives in, unwrapping context wrappers; null if none */
    public static Activity getActivity(View view) {
        return view == null ? null : ContextUtil.findActivity(view.getContext());
    }

    /** finishing or destroyed */
    public static boolean isInvalid(Activity activity) {
        return !ContextUtil.isActivityAlive(activity);
    }
}
