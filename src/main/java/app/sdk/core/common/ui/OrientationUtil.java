/*
 * Reports portrait for every orientation except landscape, including an undefined one.
 */
package app.sdk.core.common.ui;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtil {
    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
