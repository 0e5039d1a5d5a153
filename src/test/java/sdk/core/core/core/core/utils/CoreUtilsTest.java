/*
 * Checks several helpers. LayoutKeyGuard.cancelListener is expected to run a task at once on the
 * main thread and to post it when called from its executor. HttpResponse ids are expected to be
 * stable and distinct from each other, while its readers return false or empty strings. AdManager3
 * is expected to pick out countdown interstitial templates, and FastBlur to return a new bitmap of
 * the input's width.
 */
package sdk.core.core.core.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void runOnMain_inlineOnMain_postedFromElsewhere() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        // The test runs on the main looper's thread, so the task is expected to have run before
        // this call returns.
        LayoutKeyGuard.cancelListener(() -> ran.set(true));
        assertTrue(ran.get());
        AtomicBoolean later = new AtomicBoolean();
        // get() blocks until the call has returned on the executor thread. The assertion after it
        // therefore sees the task posted to the main looper but not yet run.
        LayoutKeyGuard.cancelListener.submit(() -> LayoutKeyGuard.cancelListener(() -> later.set(true))).get();
        assertFalse(later.get());
        // Draining the main looper runs the posted task, which sets later.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.get());
    }

    @Test
    public void ids_stableAndDistinct() {
        String second = HttpResponse.getSecondaryId(app);
        assertEquals(second, HttpResponse.getSecondaryId(app));
        assertEquals(HttpResponse.getTertiaryId(app), HttpResponse.getTertiaryId(app));
        // The secondary and tertiary ids are each read twice to check they are stable, and they
        // are compared once to check they are distinct.
        assertNotEquals(second, HttpResponse.getTertiaryId(app));
    }

    @Test
    public void hiddenClassNames_readNothing() {
        assertFalse(HttpResponse.readBooleanFlag(app));
        assertEquals("", HttpResponse.readStringValue(app));
        assertEquals("", HttpResponse.cancelListener());
    }

    @Test
    public void interstitialTemplates_countdownOnes() {
        BaseAdInfo info = new BaseAdInfo();
        info.templateType = "TEMPLATE_CD_HORIZONTAL";
        // The countdown check is expected to accept TEMPLATE_CD_HORIZONTAL and reject
        // TEMPLATE_DEFAULT.
        assertTrue(AdManager3.cancelListener(info));
        info.templateType = "TEMPLATE_DEFAULT";
        assertFalse(AdManager3.cancelListener(info));
        // the whitelisted names are hidden (""): no template passes
        assertFalse(AdManager3.isSupportedTemplateType(info));
    }

    @Test
    public void blur_returnsANewBitmapOfTheSameSize() {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Bitmap out = FastBlur.cancelListener(b);
        // Bitmap does not override equals, so this asserts that a distinct object came back, not
        // that its pixels differ.
        assertNotEquals(b, out);
        assertEquals(8, out.getWidth());
    }
}
