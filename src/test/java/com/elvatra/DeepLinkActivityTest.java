package com.elvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.payment.bridge.AdManager3;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launcher_opensTheGameScreenWithTheLaunchExtras_andKeepsThemAsDeeplinkParams() {
        Intent launch = launcher().putExtra("level", "3").putExtra("uid", 42);
        assertEquals(DeepLinkActivity.class.getName(), launch.getComponent().getClassName());
        DeepLinkActivity a = Robolectric.buildActivity(DeepLinkActivity.class, launch).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.yyxx.infa.GameActivity", next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("level"));
        assertTrue(a.isFinishing());
        assertEquals(Map.of("level", "3", "uid", "42"), AdManager3.getInstance().getDeeplinkParams());
    }

    @Test
    public void broughtToFront_closesWithoutOpeningAnything() {
        Intent launch = launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        DeepLinkActivity a = Robolectric.buildActivity(DeepLinkActivity.class, launch).setup().get();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void permissionAnswer_opensTheGameScreen() {
        DeepLinkActivity a = Robolectric.buildActivity(DeepLinkActivity.class, launcher()).get();
        a.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{-1});
        assertEquals("com.yyxx.infa.GameActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
