package ads.core.ad.model;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The host screen of a banner: its Activity, and a place for the banner container.
 */
public interface Navigator {
    Activity getActivity();

    void addView(FrameLayout container, String tag);
}
