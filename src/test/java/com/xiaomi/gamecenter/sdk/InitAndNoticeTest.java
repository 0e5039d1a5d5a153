package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitAndNoticeTest extends PlatformTestBase {

    @Test
    public void initStoresTheServerConfigAndACrashNoticeSendsPlayToTheInterceptScreen() {
        MiCommplatform.crashNotice = null;
        MiFloatConfig.getInstance().config = null;
        answers.put("/sdk/init", "{\"code\":200,\"crashNotice\":{\"status\":1,\"type\":1,\"message\":\"down\"}}");
        connect();
        waitFor(() -> MiCommplatform.crashNotice != null);
        assertEquals("", MiFloatConfig.getInstance().config); // its key is a hidden string
        assertNotNull(app.getSharedPreferences("gamesdk_init", 0).getString(info.getAppId(), null));
        assertTrue(DataCollectFactory.getInstance().hasNum(4160));
        Activity game = startActivity(Activity.class);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), next.getComponent().getClassName());
        MiCommplatform.crashNotice = null;
    }

    @Test
    public void initCode1549ShowsTheInitFailedToast() {
        answers.put("/sdk/init", "{\"code\":1549}");
        connect();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(MiCommplatform.crashNotice);
    }

    @Test
    public void anActiveFaultNoticeOpensTheFaultScreen() {
        answers.put("/sdk/fault", "{\"errCode\":0,\"message\":\"maintenance\"}");
        connect();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ViewFaultNoticeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void withoutAFaultTheNoticesLoadAndEachShownOneIsTracked() {
        answers.put("/sdk/notice", "{\"notices\":[{\"id\":\"n1\",\"type\":1},{\"id\":\"n2\",\"type\":2}]}");
        connect();
        waitFor(() -> DataCollectFactory.getInstance().hasNum(220));
        boolean n1 = false;
        for (OneTrackNumBean b : DataCollectFactory.getInstance().nums) n1 |= b.num == 210 && "n1".equals(b.step);
        assertTrue(n1);
    }

    @Test
    public void noticeClicksAreTrackedByKind() {
        NoticeTracker tracker = new NoticeTracker(MiCommplatform.getInstance());
        tracker.trackNoticeButtonClick(new NoticeConfig("a", 0, ""), true);
        tracker.trackNoticeActionClick(new NoticeConfig("b", 2, ""), false);
        tracker.trackNoticeClose(new NoticeConfig("c", 5, ""));
        assertTrue(DataCollectFactory.getInstance().hasNum(201));
        assertTrue(DataCollectFactory.getInstance().hasNum(222));
        assertTrue(!DataCollectFactory.getInstance().hasNum(2020)); // unknown kind: no number
    }
}
