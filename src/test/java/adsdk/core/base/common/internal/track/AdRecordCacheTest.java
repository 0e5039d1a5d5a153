package adsdk.core.base.common.internal.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adsdk.AreaF;

@RunWith(RobolectricTestRunner.class)
public class AdRecordCacheTest {

    // The record list and the count are stored under hidden keys, which are both "" here: the count written
    // last takes the key, so the list is only seen as it is written.
    @Test
    public void saveRecords_writesThemByPriority_thenTheCountTakesTheSharedHiddenKey() {
        AreaF.start();
        AdRecordCache.store = null;
        SharedPreferences prefs = AdRecordCache.getStore().prefs;
        List<String> written = new ArrayList<>();
        prefs.registerOnSharedPreferenceChangeListener((p, key) -> {
            Object v = p.getAll().get(key);
            if (v instanceof String) {
                written.add((String) v);
            }
        });

        AdRecordCache.saveRecords(Arrays.asList(new AdRecord(1, 2, "a"), new AdRecord(2, 1, "b")), false);

        List<AdRecord> saved = GsonHolder.b().fromJson(written.get(0), new TypeToken<List<AdRecord>>() {}.getType());
        assertEquals(2, saved.get(0).getId());
        assertEquals(1, saved.get(1).getId());
        assertEquals(2, AdRecordCache.getCount());
        assertNull(AdRecordCache.loadRecords());
    }
}
