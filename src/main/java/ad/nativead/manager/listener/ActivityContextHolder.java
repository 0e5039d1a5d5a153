package ad.nativead.manager.listener;

import android.view.View;

/**
 * The view a native ad was acted on in, passed along with cancel and action events.
 */
public class ActivityContextHolder {
    public final View view;

    public ActivityContextHolder(View view) {
        this.view = view;
    }
}
