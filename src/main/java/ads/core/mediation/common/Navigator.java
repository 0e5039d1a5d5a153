package ads.core.mediation.common;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The host screen of a splash: its Activity, and a place for the splash container.
 */
public interface Navigator {
    Activity getActivity();

    void setContainer(FrameLayout container, String tag);
}
