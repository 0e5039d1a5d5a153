/*
 * Tests AppInfo's static setup and lookups on Robolectric. init fills buildInfo and starts a
 * background task before it throws. Version codes of packages that are not installed read as zero,
 * and the channel id comes out empty. AppInfo's fields are static and shared across tests, so the
 * init test resets channelName first.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.utils.SystemInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initStopsAtTheHiddenConnectivityServiceNameAfterBuildInfoAndTheOaidTask() throws Exception {
        // channelName is reset so the polling loop below can tell when the background task writes
        // it.
        AppInfo.channelName = null;
        assertThrows(NullPointerException.class, () -> AppInfo.init(app));
        // buildInfo is already set even though init threw, which shows that it is filled before
        // the step that fails.
        assertEquals(SystemInfoUtil.getBuildInfo(), AppInfo.buildInfo);
        // Polls up to 200 times at 10 ms, about two seconds in all, because channelName is written
        // off the calling thread.
        for (int i = 0; i < 200 && AppInfo.channelName == null; i++) Thread.sleep(10);
        assertEquals("", AppInfo.channelName); // no system OAID provider here
    }

    @Test
    public void versionsOfPackagesNotInstalledAreZero() {
        assertEquals(0, AppInfo.getVersionCode(app, "com.example.not.installed"));
        assertEquals(0, AppInfo.getGameCenterVersionCode(app)); // its package name is a hidden string
    }

    @Test
    public void channelIdWithHiddenDefaultIsEmpty() {
        assertEquals("", AppInfo.getChannelId(app));
    }
}
