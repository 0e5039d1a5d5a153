/*
 * Tests ClientInfoProvider. c() builds the map of request parameters, while a and b store, read
 * and remove single values by key.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoProviderTest {

    @Test
    public void requestParamsCollapseIntoOneEntryBecauseEveryKeyIsAHiddenString() {
        HashMap<String, String> params = new ClientInfoProvider("2882303761517", RuntimeEnvironment.getApplication()).c();
        // Every put uses the same key, so each one overwrites the last and one entry is left. Its
        // value is the SDK level, which shows that the SDK level is written last.
        assertEquals(1, params.size());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), params.get(""));
    }

    @Test
    public void valuesAreStoredReadAndRemoved() {
        ClientInfoProvider p = new ClientInfoProvider("2882303761517", RuntimeEnvironment.getApplication());
        p.a("patch", "v2");
        assertEquals("v2", p.b("patch"));
        // The one-argument a removes the value, after which b returns null just as it does for a
        // key that was never set.
        p.a("patch");
        assertNull(p.b("patch"));
    }
}
