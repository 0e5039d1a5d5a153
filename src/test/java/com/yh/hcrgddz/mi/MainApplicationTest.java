/*
 * Checks that starting MainApplication under Robolectric registers it with each context holder and
 * SDK, and that the manifest's launcher activity runs the ad start-up and then opens the game
 * screen. The main looper is idled first, so work posted while the application started has run
 * before any check.
 */
package com.yh.hcrgddz.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.c.bb.LriA;
import com.elvatra.DeepLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.core.base.common.internal.utils.Sdk;
import app.ad.nativead.core.AdManager3;
import app.core.platform.base.context.AppContext;
import app.dialog.ui.LifecycleManager;
import app.sdk.core.core.lib.ActivityContextHolder;
import app.sdk.core.core.lib.DiskCache;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startReachesEachServiceAndTheLauncherOpensTheGameScreen() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(application, AppContext.getInstance().getContext());
        assertTrue(ActivityContextHolder.getInstance().services.contains(application.adService));
        assertTrue(LifecycleManager.getInstance().inited);
        assertSame(application, app.dialog.common.base.lifecycle.ActivityContextHolder.getInstance().getContext());
        assertSame(application, LriA.getInstance().getContext());
        assertNotNull(Sdk.getContext());

        // This is reset so that a true value afterwards can only come from the launcher's
        // start-up, not from the application or an earlier test.
        DiskCache.initialized = false;
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup takes the launcher through create, start and resume before the checks run.
        DeepLinkActivity launcher = Robolectric.buildActivity(DeepLinkActivity.class, launch).setup().get();
        // the launcher's initialisation starts the ad start-up, which inits the ad service's manager
        assertTrue(DiskCache.initialized);
        assertTrue(AdManager3.getInstance().initialized);
        // The next activity the launcher started must be the game screen class named here.
        assertEquals("com.yyxx.infa.GameActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
