/*
 * Checks the two ways the page opener starts screens. bindAd starts WebViewActivity only when it
 * is handed an Activity; from the Application it starts nothing. openWebPage posts a start of
 * WebViewActivity2 to the main looper, and the intent it builds carries the address that the
 * page's web view then loads.
 */
package app.core.model.model.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braratra.WebViewActivity;
import com.webpage.WebViewActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageOpenerTest {
    @Test
    public void opensTheBrowserFromAnActivityAndOnlyLogsOtherwise() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityContextHolder opener = ActivityContextHolder.getInstance();
        opener.bindAd(app, "https://example.test/page", "a", "b");
        // Nothing was started from the Application context.
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        opener.bindAd(activity, "https://example.test/page", "a", "b");
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openWebPageStartsThePageScreenWithItsParametersOnTheMainThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityContextHolder.getInstance().openWebPage(activity, "https://example.test/page");
        // The start is posted to the main looper, so the queue has to be drained before the
        // started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), intent.getComponent().getClassName());
        // Building the page from the captured intent shows that the address travels inside the
        // intent and reaches webView.
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        assertEquals("https://example.test/page", shadowOf(page.webView).getLastLoadedUrl());
    }
}
