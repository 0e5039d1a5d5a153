/*
 * Sets a view's click listener, quietly skipping a null view instead of throwing.
 */
package sdk.view;

import android.view.View;

public final class ClickBinder {
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
