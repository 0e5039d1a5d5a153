/*
 * Covers three UI helpers: the main-thread handler EmptyHolder in this package, which passes each
 * message to its callbacks; the class-keyed singleton in the base package; and the toast helper.
 */
package app.cache.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CacheUiTest {
    /**
     * A minimal subclass used only as a key for the class-keyed singleton.
     */
    public static class Single extends app.cache.core.ui.base.EmptyHolder {
    }

    @Test
    public void mainThreadMessagesReachEveryCallbackNewestFirst() {
        List<String> seen = new ArrayList<>();
        EmptyHolder handler = EmptyHolder.getInstance();
        handler.callbacks.add(msg -> seen.add("first:" + msg.what));
        handler.callbacks.add(msg -> seen.add("second:" + msg.what));
        // A message with what 7 is sent once; after the looper is idled both callbacks must have
        // run, the one added last running first.
        handler.sendMessage(Message.obtain(handler, 7));
        shadowOf(Looper.getMainLooper()).idle();
        // The handler is a singleton, so the callbacks are cleared to keep them from reaching
        // later tests.
        handler.callbacks.clear();
        assertEquals(List.of("second:7", "first:7"), seen);
    }

    @Test
    public void classKeyedSingletonGivesOneInstancePerClass() {
        // Two lookups with the same class must return the very same object.
        assertSame(app.cache.core.ui.base.EmptyHolder.getInstance(Single.class),
                app.cache.core.ui.base.EmptyHolder.getInstance(Single.class));
    }

    @Test
    public void toastShowsTheMessage() {
        app.cache.core.ui.toast.LayoutKeyGuard.showToast(RuntimeEnvironment.getApplication(), "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
