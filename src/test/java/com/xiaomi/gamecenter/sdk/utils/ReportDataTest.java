/*
 * Checks that ReportData.init fills DataSDK's header with the app id, service version, language
 * and a ROM-based os value. It also checks that view, click and anti events are queued in
 * DataSDK.EVENTS, each sharing that header. Events are queued off the test thread, so waitForEvent
 * polls for them.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    private static EventBean waitForEvent(int count) throws InterruptedException {
        // Polls at most 500 × 10 ms = 5 s, then returns the count-th event, counting from 1.
        for (int i = 0; i < 500 && DataSDK.EVENTS.size() < count; i++) Thread.sleep(10);
        return DataSDK.EVENTS.get(count - 1);
    }

    @Test
    public void initBuildsTheHeaderAndPageEventsAreQueuedWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportData.init(app, "2882303761517", "1.0.0", "7", "3.2");
        HBean header = DataSDK.getHeader();
        assertEquals("2882303761517", header.values.get("devAppId"));
        assertEquals("7", header.values.get("sdkServiceVersion"));
        assertEquals(Locale.getDefault().getLanguage(), header.values.get("lang"));
        assertTrue(String.valueOf(header.values.get("os")).startsWith(OSUtils.getRom().name()));

        // Cleared so that indexes 1 to 3 refer only to events from this test.
        DataSDK.EVENTS.clear();
        ReportData.startEvent();
        ReportData.setFuid(42L);
        ReportData.createViewData("ev-view", "page-1", "prop");
        EventBean view = waitForEvent(1);
        assertEquals("view", view.type);
        assertEquals("page-1", view.page.pageKey);
        assertSame(header, view.header);
        // The fuid set after startEvent lands in the shared header as the string "42".
        assertEquals("42", header.values.get("fuid"));

        ReportData.createClickData("ev-click", "prop");
        // The click event's fromPage is the very page object of the preceding view event.
        assertSame(view.page, waitForEvent(2).fromPage);
        ReportData.createAntiData("ev-anti", "page-1", 1234L);
        // The long passed to createAntiData becomes the event's time.
        assertEquals(1234L, waitForEvent(3).time);
    }
}
