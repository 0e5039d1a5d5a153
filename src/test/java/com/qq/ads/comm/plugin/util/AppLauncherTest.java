/*
 * Tests AppLauncher.openUrlInApp. It reads a launch rule from the settings section and matches the
 * rule against Build's manufacturer. It returns the rule's intent only when the package manager
 * resolves it for the rule's package. Because the config value 1 fills every rule field, the
 * manufacturer, package and data all read "1", and the only flag the rule accepts is 1.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.PluginInitializerTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * C12: a URL opened in an app chosen by the manufacturer's rule. The rule's field names are hidden (""), so one
 * value stands for the manufacturers, the packages (split into characters), the URL format and the flags.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // launchRule holds the parsed rule, so it is cleared to make each test read the config
        // installed below.
        AppLauncher.launchRule = null;
        // The settings value is the text of a JSON array holding one rule object.
        String rules = new JSONArray().put(new JSONObject().put(KEY, 1)).toString();
        PluginEnvironment.getInstance().init(app, new JSONObject().put("settings", new JSONObject().put(KEY, rules)));
    }

    private void installHandler(String pkg, String url) {
        // The registered intent must match the one openUrlInApp queries with, in action, data and
        // package, or the shadow package manager resolves nothing.
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 226), Uri.parse(url)).setPackage(pkg);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void openUrlInApp_givesTheRulesIntent_whenTheAppResolvesIt() {
        ShadowBuild.setManufacturer("1");
        installHandler("1", "1");

        // The https URL does not reach the intent; the data comes from the rule's format instead.
        Intent intent = AppLauncher.openUrlInApp(app, "https://example.com", 1);

        assertEquals("1", intent.getPackage());
        assertEquals(Uri.parse("1"), intent.getData());
        // Only the NEW_TASK bit is compared, so any other flags the intent carries do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(AppLauncher.openUrlInApp(app, "https://example.com", 2)); // flag not in the rule
    }

    @Test
    public void noIntent_whenNoAppResolves_orForAnotherManufacturer() {
        ShadowBuild.setManufacturer("1");
        // The manufacturer matches, but no handler is installed, so nothing resolves and null
        // comes back.
        assertNull(AppLauncher.openUrlInApp(app, "https://example.com", 1));

        // Cleared again so the second call reads the rule afresh instead of reusing the one kept
        // by the first call.
        AppLauncher.launchRule = null;
        ShadowBuild.setManufacturer("other");
        installHandler("1", "1");
        assertNull(AppLauncher.openUrlInApp(app, "https://example.com", 1));
    }
}
