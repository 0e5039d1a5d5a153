/*
 * Exercises a floating-view helper created by AdEvent2.create from a view and a delay. With no
 * WindowManager assigned, show is expected to add nothing. With the activity's WindowManager set,
 * show is expected to attach the view at the bottom center, offset by MAX_RETRIES, and to detach
 * it once the delay has run on the main looper, while confirmButton tracks whether it is showing.
 */
package sdk.app.core.base.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void show_hiddenWindowServiceName_addsNothing() {
        AdEvent2 f = AdEvent2.create(new TextView(activity), 0);
        f.show();
        assertFalse(f.confirmButton);
    }

    @Test
    public void show_atTheBottom_thenHidesAfterTheDelay() {
        TextView view = new TextView(activity);
        AdEvent2 f = AdEvent2.create(view, 2000);
        f.cancelListener = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        f.show();
        assertTrue(f.confirmButton);
        // The add is only attached once the main looper has idled, which is why attachment is
        // checked after this call and not right after show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, f.progressText.gravity);
        assertEquals(f.MAX_RETRIES, f.progressText.y);
        // Advancing the looper by the 2000 ms passed to create runs the delayed hide, which
        // detaches the view and clears confirmButton.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(f.confirmButton);
        assertFalse(view.isAttachedToWindow());
    }
}
