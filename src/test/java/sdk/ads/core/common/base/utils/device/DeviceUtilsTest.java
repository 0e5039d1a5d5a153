/*
 * Exercises DeviceUtils against Robolectric's application. It covers installing an APK through a
 * content URI from AppFileProvider and refusing a path outside the provider's roots. It also
 * checks that the Android ID is hashed with DiskCacheKeys.hash, that no IMEI is returned without
 * permission, and that the foreground is judged by the importance of the app's own process. The
 * install test registers the provider first, then reads the started intent and queries its URI
 * back through the content resolver.
 */
package sdk.ads.core.common.base.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;

import com.file.provider.AppFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import sdk.ads.core.common.base.utils.DiskCacheKeys;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installApk_startsInstallerWithAContentUriFromTheAppFileProvider() throws Exception {
        // The expected URI uses the package name as its authority, so the provider is registered
        // under that authority before installApk builds the URI.
        Robolectric.setupContentProvider(AppFileProvider.class, app.getPackageName());
        File apk = new File(app.getFilesDir(), "update.apk");
        // Exactly three bytes are written, so the SIZE column read back through the provider can
        // be checked as 3.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }
        DeviceUtils.installApk(app, apk.getPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        Uri uri = started.getData();
        assertEquals("content://" + app.getPackageName() + "/files/update.apk", uri.toString());
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("update.apk", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void installApk_fileOutsideTheSharedRoots_startsNothing() {
        // A path under /tmp lies outside the configured roots, so installApk is expected to start
        // nothing and not throw, since an exception would fail this test.
        DeviceUtils.installApk(app, "/tmp/elsewhere.apk");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void androidId_isHashed() {
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The raw Android ID is read from Settings.Secure and hashed here, so the test only checks
        // that DeviceUtils applies DiskCacheKeys.hash to that same value.
        assertEquals(DiskCacheKeys.hash(id), DeviceUtils.getAndroidId(app));
    }

    @Test
    public void imei_withoutPermissionOnNewSystems_isNull() {
        assertNull(DeviceUtils.getImei(app));
    }

    @Test
    public void appIsInTheForegroundOnlyWhileItsProcessIsForeground() {
        ActivityManager manager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        // The wrapper returns the shadowed ActivityManager for every service name and reports the
        // real package name, so isAppInForeground sees exactly the process list set below.
        Application withManager = new Application() {
            @Override public Object getSystemService(String name) { return manager; }
            @Override public String getPackageName() { return app.getPackageName(); }
        };
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        shadowOf(manager).setProcesses(List.of(process));

        // The same process object is changed in place between the two checks. FOREGROUND is
        // expected to count as in the foreground and CACHED not to.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertTrue(DeviceUtils.isAppInForeground(withManager));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertFalse(DeviceUtils.isAppInForeground(withManager));
    }
}
