/*
 * Gives ad screens an ActivityInfo orientation constant that matches the app's current
 * configuration. The context is read from AppContext on every call, so the answer follows
 * rotation.
 */
package ads.core.common.ui.screen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.core.platform.base.context.AppContext;

/** The orientation ad screens follow: that of the app's current configuration. */
public final class LayoutKeyGuard {
    private static final LayoutKeyGuard INSTANCE = new LayoutKeyGuard();

    private LayoutKeyGuard() {
    }

    public static LayoutKeyGuard getInstance() {
        return INSTANCE;
    }

    /** {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE} (0) or {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT} (1) */
    public int getOrientation() {
        Context context = AppContext.getInstance().getContext();
        // With no context, or any orientation other than landscape (including undefined), the
        // answer falls back to portrait.
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // These are ActivityInfo request constants, not Configuration values: a landscape
            // configuration (value 2) comes back as 0.
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
