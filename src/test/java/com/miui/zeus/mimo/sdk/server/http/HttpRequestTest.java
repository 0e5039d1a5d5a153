/*
 * Exercises HttpRequest.create and buildUrl. create splits a URL into host and path, with GET as
 * the default method. buildUrl appends the added params to the query, and only for GET.
 */
package com.miui.zeus.mimo.sdk.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void urlIsSplitAndGetParamsAreAppended() {
        HttpRequest r = HttpRequest.create("https://h.test/v1/get?a=1");
        assertEquals("h.test", r.getHost());
        assertEquals("/v1/get", r.getPath());
        assertEquals(HttpRequest.Method.GET, r.getMethod());
        r.addParam("k", "v w");
        r.addParam("k2", "x");
        // buildUrl form-encodes values, so the space becomes +, and joins them with & after the
        // existing a=1. toString shows the same URL with the values unencoded.
        assertEquals("https://h.test/v1/get?a=1&k=v+w&k2=x", r.buildUrl());
        assertEquals("https://h.test/v1/get?a=1&k=v w&k2=x", r.toString());
    }

    @Test
    public void urlWithoutQueryGetsOne() {
        HttpRequest r = HttpRequest.create("https://h.test/p");
        r.addParam("k", "v");
        assertEquals("https://h.test/p?k=v", r.buildUrl());
        r.setMethod(HttpRequest.Method.POST);
        // After the switch to POST the params stay out of the URL, so buildUrl gives the bare URL.
        assertEquals("https://h.test/p", r.buildUrl());
    }

    @Test
    public void urlWithoutPathGivesNoRequest() {
        // A URL with no path after the host makes create return null instead of a request.
        assertNull(HttpRequest.create("https://h.test"));
    }
}
