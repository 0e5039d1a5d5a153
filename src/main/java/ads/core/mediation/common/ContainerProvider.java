/*
 * Finds the content root of the current top Activity, which is taken from the mediation AdManager.
 */
package ads.core.mediation.common;

import android.app.Activity;
import android.view.ViewGroup;

import ads.core.common.common.mediation.AdManager;

public class ContainerProvider {
    private static final ContainerProvider INSTANCE = new ContainerProvider();

    public static ContainerProvider instance() {
        return INSTANCE;
    }

    // the current screen's content root
    public ViewGroup attachView(String tag) {
        Activity activity = AdManager.instance().currentActivity();
        // android.R.id.content holds the Activity's set content, so views added here lie over the
        // app's layout. With no Activity on top, the result is null.
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
