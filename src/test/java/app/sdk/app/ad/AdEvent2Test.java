/*
 * Tests the payment cap by age. capFor stores an age in the default preferences, then builds a new
 * AdEvent2 and calls init("pay"), so each cap sees the age stored just before it was made.
 * tryShow(amount) returns false when the payment stays within the limit for the age band and the
 * month's total, and otherwise returns true and shows a notice dialog. ConfigHolder's open flag
 * turns the check off entirely. handleAd adds paid results to the monthly total.
 */
package app.sdk.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.hcrgddz.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.sdk.common.common.config.ConfigHolder;
import app.sdk.core.core.lib.ActivityContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AdEvent2Test {
    // Without its native library the config switch (com.daltelix.wvottx) answers "", so the gate is ConfigHolder.
    // The prefs key of the stored age is hidden (""), and so are the notice texts around the amount.
    private static final String AGE_KEY = HexDecryptUtils.decrypt(new byte[]{}, 59);
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityContextHolder.getInstance().application = app;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityContextHolder.getInstance().setActivity(activity);
        ConfigHolder.getInstance().open = true;
    }

    private AdEvent2 capFor(String age) {
        // commit writes synchronously, so the age is stored before the cap is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AGE_KEY, age).commit();
        AdEvent2 cap = new AdEvent2();
        cap.init("pay");
        return cap;
    }

    @Test
    public void payingOverTheCapOfA10YearOldShowsTheNotice() {
        AdEvent2 cap = capFor("10");
        // For a 10-year-old, 100 stays within the limit and 6000 goes over it.
        assertFalse(cap.tryShow(100));
        assertTrue(cap.tryShow(6000));
        // The dialog is shown through the main looper, so the queue is drained before looking for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The notice text shows 200.0 for this age band.
        assertEquals("200.0", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Pressing OK has to dismiss the notice.
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void monthlyTotalCountsPaidResultsOnce() {
        AdEvent2 cap = capFor("16");
        // Only the result with first argument 0 adds to the total; the one with 1 is left out, so
        // getTotal gives 30000, not 35000.
        cap.handleAd(new AdManager2(0, 30000));
        cap.handleAd(new AdManager2(1, 5000));
        assertEquals(30000, cap.getTotal());
        // After 30000 has been counted, 10000 more is still allowed and 10001 is not, so at 16 the
        // room left is exactly 10000.
        assertFalse(cap.tryShow(10000));
        assertTrue(cap.tryShow(10001));
    }

    @Test
    public void ageBandsAndGate() {
        // At 5 even a payment of 1 goes over, at 18 no amount does, and with the gate closed
        // nothing is shown.
        assertTrue(capFor("5").tryShow(1));
        assertFalse(capFor("18").tryShow(1000000));
        ConfigHolder.getInstance().open = false;
        assertFalse(capFor("5").tryShow(1));
    }
}
