package adsdk.sdk.core.internal.common.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ServerResponseTest {

    static class Answer extends AdManager3 {
        boolean hasAds;

        Answer(String json) throws Exception {
            super(json);
        }

        @Override
        public void parseExtra(JSONObject res) {
            hasAds = res.has("ads");
        }

        @Override
        public boolean isValid() {
            return hasAds;
        }
    }

    // the response's field names are hidden (""): the code is read from the "" field
    @Test
    public void response_isOkOnlyWithCodeZero_andResultsCarryTheirError() throws Exception {
        String codeKey = Base64DecryptUtils.decrypt(new byte[]{}, 91);
        Answer ok = new Answer(new JSONObject().put(codeKey, 0).put("ads", 1).toString());
        Answer refused = new Answer(new JSONObject().put(codeKey, 7).toString());

        assertTrue(ok.isOk());
        assertFalse(refused.isOk());
        assertTrue(AdEvent2.success(ok).isSuccess());
        assertEquals(Error.SERVER, AdEvent2.partial(refused, Error.SERVER).getError());
        assertFalse(AdEvent2.failure(Error.NULL_RESPONSE).isSuccess());
        LayoutKeyGuard http = new LayoutKeyGuard(200, "{}", 2, new ByteArrayInputStream(new byte[2]));
        assertTrue(http.isSuccess());
    }
}
