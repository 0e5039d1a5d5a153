/*
 * Checks the HTTP and crypto helpers against a loopback server that counts requests. Posts, gets
 * and byte uploads return null without reaching the server, while the redirect check still reports
 * true. The AES and digest calls fail into null, an exception or an empty string, and only hex
 * encoding, which needs no algorithm, returns a real value.
 */
package com.xiaomi.onetrack.net;

import android.app.Application;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.TrackerTestSupport;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.util.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** B12: HTTP and crypto helpers, whose method and algorithm names are hidden. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "app-id");
    }

    @Test
    public void requestsNeverLeaveWhileTheHttpMethodNameIsHidden() throws Exception {
        try (TrackerTestSupport.Loopback server = new TrackerTestSupport.Loopback()) {
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 150), "value");
            // Each of the three request forms answers null, and the server's request counter,
            // checked at the end, stays at 0.
            assertNull(HttpClient.post(ConfigStore.getInstance().getConfigUrl(), params, false));
            assertNull(HttpClient.get(ConfigStore.getInstance().getConfigUrl()));
            assertNull(HttpClient.postBytes(ConfigStore.getInstance().getUploadUrl(), new byte[]{1, 2, 3}));
            // The redirect check takes the refused method's message (which contains "") as success.
            assertTrue(HttpClient.checkRedirect(ConfigStore.getInstance().getUploadUrl()));
            assertTrue(HttpClient.checkRedirect(""));
            assertEquals(0, server.requests.get());
        }
    }

    @Test
    public void aesAndDigestsFailWhileTheirAlgorithmNamesAreHidden() {
        assertNull(AesUtil.encrypt(new byte[]{1}, new byte[16]));
        assertNull(AesUtil.decrypt(new byte[16], new byte[16]));
        try {
            // digestHex lets the exception from the digest lookup escape, while formattedDigest
            // below catches it and answers an empty string.
            DigestUtil.digestHex("x");
            fail();
        } catch (RuntimeException expected) {
            // MessageDigest.getInstance("")
        }
        assertEquals("", DigestUtil.formattedDigest("x".getBytes()));
        // Each byte becomes two lower-case hex digits with its leading zero kept, so 10 gives 0a
        // and (byte) 255 gives ff.
        assertEquals("0aff", DigestUtil.encodeHex(new byte[]{10, (byte) 255}, true));
    }

    @Test
    public void aesStringHelpersAnswerNullWhenTheCipherFails() {
        // Each of the four string helpers, whether it reads or writes Base64 or hex, answers null
        // instead of throwing when the cipher step fails.
        assertNull(AesUtil.decryptBase64("AAAA", "bad-key"));
        assertNull(AesUtil.decryptHex("00ff", "bad-key"));
        assertNull(AesUtil.encryptToBase64("x", "bad-key"));
        assertNull(AesUtil.encryptToHex("x", "bad-key"));
    }
}
