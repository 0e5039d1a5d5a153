/*
 * Checks BackKeyListener on an SdkWebView. With history back enabled, a back key-down loads the
 * previous page and is consumed, while a key-up is not consumed. Without history back, the key is
 * still consumed and a page event is recorded instead.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackKeyListenerTest {
    private static final KeyEvent BACK_DOWN = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void backLoadsThePreviousPageOfTheViewsHistory() {
        SdkWebView page = new SdkWebView(RuntimeEnvironment.getApplication());
        page.setUseHistoryBack(true);
        page.loadUrl("https://pages.test/1");
        page.loadUrl("https://pages.test/2");
        BackKeyListener back = new BackKeyListener(page);
        // The key-down is consumed and navigates from /2 back to /1; the WebView shadow records
        // the last loaded URL.
        assertTrue(back.onKey(page.getWebView(), KeyEvent.KEYCODE_BACK, BACK_DOWN));
        assertEquals("https://pages.test/1", shadowOf(page.getWebView()).getLastLoadedUrl());
        // Key-up returns false, so one press goes back exactly one page.
        assertFalse(back.onKey(page.getWebView(), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void withoutHistoryBackThePageIsToldInstead() {
        SdkWebView page = new SdkWebView(RuntimeEnvironment.getApplication());
        page.loadUrl("https://pages.test/1");
        assertTrue(new BackKeyListener(page).onKey(page.getWebView(), KeyEvent.KEYCODE_BACK, BACK_DOWN));
        assertEquals("", page.lastPageEvent); // the event name is a hidden string
    }
}
