package app.ad.core.nativead.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** Takes the view out of its parent, if it has one. */
    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
