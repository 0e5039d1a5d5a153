/*
 * Implemented by ad hosts to hand over the Activity that an ad is shown in.
 */
package ads.core.common.base;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
