/*
 * Checks LayoutKeyGuard.fromAdInfo, which builds a config from a BaseAdInfo and a layout id. The
 * test expects the id, package name and layout id to come back unchanged, and second counts given
 * as strings to come back in milliseconds. Unparsable, negative, out-of-range or absent values are
 * expected to fall back to defaults, and an info with no parameters is expected to give no config
 * at all.
 */
package mimo.sdk.ad.core.common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupConfigTest {
    @Test
    public void fromAdInfo_parsesTimesAndScene() {
        BaseAdInfo info = new BaseAdInfo();
        info.id = 7;
        info.packageName = "com.game";
        info.parameters = new BaseAdInfo.Parameters();
        info.parameters.popExposedIntervalTime = "30";
        info.parameters.popExposedTime = "2";
        info.parameters.installCacheTime = "60";
        info.parameters.popScene = "1";
        LayoutKeyGuard c = LayoutKeyGuard.fromAdInfo(info, 99);
        assertEquals(7, c.getCancelListener());
        assertEquals("com.game", c.getBindAd());
        assertEquals(99, c.getBottomLayoutId());
        // The string "30" is expected to come back as 30 * 1000 = 30_000 ms, and the next two
        // values follow the same scaling: "2" gives 2_000 and "60" gives 60_000.
        assertEquals(30_000, c.parseMaxRetries());
        assertEquals(2_000, c.parseAppVersion());
        assertEquals(60_000, c.parseProgressText());
        assertEquals(1, c.parseTopLayoutId());
    }

    @Test
    public void badOrMissingValues_useDefaults() {
        BaseAdInfo info = new BaseAdInfo();
        info.parameters = new BaseAdInfo.Parameters();
        info.parameters.popExposedIntervalTime = "x";
        info.parameters.popExposedTime = "-1";
        info.parameters.popScene = "5";
        LayoutKeyGuard c = LayoutKeyGuard.fromAdInfo(info, 0);
        assertEquals(15_000, c.parseMaxRetries());
        assertEquals(5_000, c.parseAppVersion());
        // installCacheTime is never set in this test, so the expected 24 * 3600 * 1000 =
        // 86_400_000 ms, one day, is the default for an absent value.
        assertEquals(24L * 3600 * 1000, c.parseProgressText());
        assertEquals(0, c.parseTopLayoutId());
        assertNull(LayoutKeyGuard.fromAdInfo(new BaseAdInfo(), 0));
    }
}
