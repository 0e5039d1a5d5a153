/*
 * Tests RateLimiter's token bucket, SampleRecorder's stored id and JsonWrapper's skipping of empty
 * entries. The limiter is driven by Robolectric's shadow SystemClock and advanced with
 * ShadowSystemClock.advanceBy, so refill timing is exact and no test sleeps.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.PluginInitializerTest.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** C15: the token bucket, the hash-sampled id, the null-safe JSON puts. */
@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {
    @Test
    public void rateLimiter_spendsItsTokens_andRefillsThemOverAMinute() {
        // With capacity 2, the call that starts the clock plus two tokens let three calls through,
        // and the fourth is throttled.
        RateLimiter limiter = new RateLimiter(2);
        assertFalse(limiter.isThrottled()); // first call starts the clock
        assertFalse(limiter.isThrottled());
        assertFalse(limiter.isThrottled());
        assertTrue(limiter.isThrottled());

        // At 2 tokens a minute, 30 s brings back one token: one call passes and the next is
        // throttled.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.isThrottled());
        assertTrue(limiter.isThrottled());
        // Ten minutes would be worth 20 tokens, but the bucket caps at 2: two calls pass and the
        // third is throttled.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        assertFalse(limiter.isThrottled());
        assertFalse(limiter.isThrottled());
        assertTrue(limiter.isThrottled());
    }

    @Test
    public void rateLimiter_refills_whenCallsComeFasterThanOneToken() {
        RateLimiter limiter = new RateLimiter(2);
        limiter.isThrottled();
        limiter.isThrottled();
        limiter.isThrottled();
        // 20 s is short of the 30 s one token needs, so this call is throttled.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertTrue(limiter.isThrottled());
        // The throttled call did not restart the refill time: 20 + 20 = 40 s is at least 30 s, so
        // one token is back.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(limiter.isThrottled()); // 40 s in all: one token back
    }

    @Test
    public void sampleRecorder_keepsAnIdForSampledKeys_andDropsItOtherwise() throws Exception {
        // The value 100 under urlResolver is the config under which the key "device" gets a stored
        // id.
        PluginEnvironment.getInstance().init(RuntimeEnvironment.getApplication(),
                new JSONObject().put("urlResolver", new JSONObject().put(KEY, 100)));
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 59), 0);
        String idKey = HexDecryptUtils.decrypt(new byte[]{}, 0);

        SampleRecorder.getInstance().recordSample("device");
        String id = prefs.getString(idKey, null);
        // 36 characters is the length of a UUID's text form with hyphens.
        assertEquals(36, id.length());

        SampleRecorder.getInstance().recordSample(null);
        // Recording with a null key removes the stored id instead of keeping it.
        assertNull(prefs.getString(idKey, null));
    }

    @Test
    public void jsonWrapper_skipsEmptyKeysAndValues() {
        // "a"→"x" and "d"→2L are kept. "b" with an empty string, "c" with null and the empty key
        // are dropped, so only a and d remain.
        JsonWrapper json = new JsonWrapper((String) null).putString("a", "x").putString("b", "")
                .putObject("c", null).putInt("", 1).putLong("d", 2L);
        assertEquals("{\"a\":\"x\",\"d\":2}", json.toString());
    }
}
