/*
 * Detaches a view from its parent; a null view, or one whose parent is not a ViewGroup, is left as
 * it is.
 */
package ads.core.base.common.view;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
