/*
 * Converts a size in scaled pixels to pixels through the device's display metrics, so the result
 * follows the user's font scale.
 */
package CydeVia.sdk.core.support.display;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** sp to px */
    public static float toPx(Context context, float sp) {
        // For example, with a scaled density of 2.0, a size of 16 sp comes back as 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
