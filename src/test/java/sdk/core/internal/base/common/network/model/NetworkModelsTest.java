package sdk.core.internal.base.common.network.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The response's field names are hidden (""); the test's JSON uses "" as the key. */
@RunWith(RobolectricTestRunner.class)
public class NetworkModelsTest {
    @Test
    public void versionsResponse_onlyWhenSuccessfulWithData() throws Exception {
        LayoutKeyGuard ok = LayoutKeyGuard.create("{\"code\":0,\"\":[\"1.0\",\"1.1\"]}");
        assertEquals(2, ok.getAppVersionIfValid().length());
        assertNull(LayoutKeyGuard.create("{\"code\":3,\"\":[\"1.0\"]}").getAppVersionIfValid());
        assertNull(LayoutKeyGuard.create("{\"code\":0}").getAppVersionIfValid());
    }

    @Test
    public void configEntry_toJson() throws Exception {
        AdConfig c = new AdConfig();
        c.value = "v";
        // the three field names are hidden (""): the last one written, the value, stands
        assertEquals("v", new JSONObject(c.toString()).getString(""));
        c.json = new JSONObject("{\"a\":1}");
        assertEquals("{\"a\":1}", c.toString());
    }
}
