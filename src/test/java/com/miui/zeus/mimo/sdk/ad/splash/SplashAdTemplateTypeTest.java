/*
 * Checks how SplashAdTemplateType.typeOf picks a splash template from the running activity's
 * configuration, with Robolectric qualifiers setting orientation and screen size. A portrait phone
 * gets TEMPLATE, while landscape, a large screen or a null activity get TEMPLATE_HORIZONTAL. The
 * portrait case also checks that TEMPLATE's layout id resolves to 0.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adsdk.core.base.common.internal.utils.Sdk;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTemplateTypeTest {
    @Test
    @Config(qualifiers = "port")
    public void portraitPhoneTakesThePortraitTemplateWhoseLayoutTypeIsHidden() {
        // Only this test initialises Sdk with the application, and it is also the only test that
        // calls getLayoutId besides typeOf.
        Sdk.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(SplashAdTemplateType.TEMPLATE, SplashAdTemplateType.typeOf(activity));
        // the resource type of the lookup is a hidden string (""), so no layout id is found
        assertEquals(0, SplashAdTemplateType.TEMPLATE.getLayoutId());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeOrNoActivityTakesTheHorizontalTemplate() {
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL,
                SplashAdTemplateType.typeOf(Robolectric.buildActivity(Activity.class).setup().get()));
        // A null activity gives no configuration to read, and typeOf still answers with the
        // horizontal template.
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(null));
    }

    /**
     * large-port keeps portrait orientation, so the horizontal result here comes from the large
     * screen size alone.
     */
    @Test
    @Config(qualifiers = "large-port")
    public void largeScreenTakesTheHorizontalTemplate() {
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL,
                SplashAdTemplateType.typeOf(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
