/*
 * Builds a new SurveyState from the app's current screen width in dp on every call.
 */
package ads.core.base.common.util;

import android.app.Application;

public final class StateProvider {
    public static SurveyState instance(Application app) {
        return new SurveyState(app.getResources().getConfiguration().screenWidthDp);
    }
}
