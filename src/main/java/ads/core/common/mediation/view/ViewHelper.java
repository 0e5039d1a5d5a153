/*
 * Removes an ad view from its parent through ViewUtils; null or parentless views are ignored.
 */
package ads.core.common.mediation.view;

import android.view.View;

import ads.core.base.common.view.ViewUtils;

public final class ViewHelper {
    public static void dismissView(View view) {
        ViewUtils.removeView(view);
    }
}
