/*
 * Inflates an ad layout against the current top Activity, which comes from the mediation
 * AdManager.
 */
package ads.core.common.common.render;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import ads.core.common.common.mediation.AdManager;

public class ViewFactory {
    private static final ViewFactory INSTANCE = new ViewFactory();

    public static ViewFactory instance() {
        return INSTANCE;
    }

    public View createView(int layoutId, boolean attach) {
        Activity activity = AdManager.instance().currentActivity();
        // Returns null when no Activity is on top or the layout id is 0.
        if (activity == null || layoutId == 0) {
            return null;
        }
        // With a null root the attach flag has no effect, and the layout's root parameters are not
        // applied until the view is added somewhere.
        return LayoutInflater.from(activity).inflate(layoutId, null, attach);
    }
}
