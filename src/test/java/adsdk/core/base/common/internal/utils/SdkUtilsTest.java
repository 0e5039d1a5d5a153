/*
 * Checks Sdk and two helpers. Sdk refuses getContext before init; afterwards it serves the
 * Application and a handler on a live thread. ResourceIds resolves resources by name. ViewFinder
 * sets click areas and cuts text to fit a laid-out TextView.
 */
package adsdk.core.base.common.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.yh.hcrgddz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void beforeInit_contextIsRefused_afterInit_resourcesResolveByName() {
        Sdk.cancelListener = null;
        // getContext is called before AreaF.start and must throw IllegalStateException.
        try {
            Sdk.getContext();
            fail();
        } catch (IllegalStateException expected) {
        }
        Application app = AreaF.start();

        assertSame(app, Sdk.getApplication());
        // findResource, given both type and name, resolves the generated R id.
        assertEquals(R.layout.mimo_banner_template, ResourceIds.findResource("layout", "mimo_banner_template"));
        // the resource type names are hidden (""), so lookups by type find nothing
        assertEquals(0, ResourceIds.getLayoutId("mimo_banner_template"));
        // After init, Sdk's handler runs on a looper whose thread is alive.
        assertTrue(Sdk.getHandler().getLooper().getThread().isAlive());
    }

    @Test
    public void setClickArea_hiddenTagKeyName_isRefusedByTheView() {
        Application app = AreaF.start();
        try {
            ViewFinder.setClickArea(new View(app), ClickAreaType.TYPE_BUTTON);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void ellipsize_narrowText_keepsSixCharacters() {
        Application app = AreaF.start();
        TextView text = new TextView(app);
        // A 10 by 10 pixel box fits only a few characters: after adjustTextWhenLaidOut the text is
        // cut to its first six, "Downlo", with no ellipsis added.
        text.setLayoutParams(new android.view.ViewGroup.LayoutParams(10, 10));
        text.setText("Download the game now");
        text.layout(0, 0, 10, 10);

        ViewFinder.adjustTextWhenLaidOut(text);

        assertEquals("Downlo", text.getText().toString());
    }
}
