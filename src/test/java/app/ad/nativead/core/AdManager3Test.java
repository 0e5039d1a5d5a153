/*
 * Checks that destroying the mediation adapter removes one watched request's loaded ad from
 * AdRegistry and keeps the other's. The main looper is idled first so that work posted at startup
 * runs. The adapter taken from the singleton manager is then destroyed once before any load and
 * again after two requests report loaded.
 */
package app.ad.nativead.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.mediation.MediationAdapter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import ads.core.common.base.AdRegistry;
import app.ad.nativead.api.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class AdManager3Test {
    /**
     * Builds a request whose placement parameter is the given slot; AdRegistry is later checked by
     * these slot names.
     */
    static AdCallback request(int id, String slot) {
        AdCallback request = new AdCallback(id, Base64DecryptUtils.decrypt(new byte[]{}, 4));
        request.params.put(AdCallback.KEY_PLACEMENT, slot);
        return request;
    }

    // The hidden type names route no load to an SDK handler, so each load is reported on its request as a handler does.
    @Test
    public void adapterDestroy_afterTheStartAndAfterTwoLoads_dropsTheWatchedRequestsAd_hiddenTypesRouteNoLoad() {
        RuntimeEnvironment.getApplication();
        // Idling runs the tasks queued on the main looper at application start before the manager
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AdManager3 manager = AdManager3.getInstance();
        MediationAdapter adapter = (MediationAdapter) manager.getAdapter(HexDecryptUtils.decrypt(new byte[]{}, 86));
        // This first destroy happens before any request exists.
        adapter.onDestroy();

        AdCallback first = request(1, "slot-1");
        AdCallback second = request(2, "slot-2");
        manager.loadAD(first);
        manager.loadAD(second);
        // notifyLoaded is called on first and then on second, before the second destroy.
        first.notifyLoaded();
        second.notifyLoaded();
        adapter.onDestroy();

        Map<String, ?> loaded = AdRegistry.getInstance().loaded;
        // slot-1 stays and slot-2 is gone, so the second destroy drops only the second request's
        // ad.
        assertTrue(loaded.containsKey("slot-1"));
        assertFalse(loaded.containsKey("slot-2"));
    }
}
