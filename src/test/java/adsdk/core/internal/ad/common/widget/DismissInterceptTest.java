/*
 * Shows that dismissing the popup closes it even when a listener is bound through bindAd. The
 * popup is shown over the decor view of a fully set-up Robolectric activity, so isShowing reflects
 * a real show and dismiss.
 */
package adsdk.core.internal.ad.common.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DismissInterceptTest {

    // The caller name it intercepts is hidden; undecoded it names no method, so every dismiss closes.
    @Test
    public void dismiss_callerNeverMatchesTheHiddenName_closesEvenWithAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityContextHolder popup = new ActivityContextHolder(new View(activity));
        // A one-element array lets the lambda set a flag the test can read afterwards, since
        // captured locals must be effectively final.
        boolean[] intercepted = {false};
        popup.bindAd(() -> intercepted[0] = true);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());

        popup.dismiss();

        assertFalse(popup.isShowing());
        // The bound listener was never run, so the dismiss was not intercepted.
        assertFalse(intercepted[0]);
    }
}
