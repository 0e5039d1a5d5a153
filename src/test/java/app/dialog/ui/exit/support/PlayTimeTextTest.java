/*
 * Checks that formatDuration splits a count of seconds into hours, minutes and seconds, each
 * followed by a separator and printed without zero padding.
 */
package app.dialog.ui.exit.support;

import static org.junit.Assert.assertEquals;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeTextTest {
    // The unit separators are hidden strings; undecoded they are empty.
    private static final String SEP = Base64DecryptUtils.decrypt(new byte[]{}, 0x34);

    @Test
    public void splitsSecondsIntoHoursMinutesSecondsWithHiddenSeparators() {
        // 3725 = 3600 + 120 + 5, giving 1 hour, 2 minutes and 5 seconds.
        assertEquals("1" + SEP + "2" + SEP + "5" + SEP, LayoutKeyGuard.formatDuration(3725));
        assertEquals("0" + SEP + "1" + SEP + "5" + SEP, LayoutKeyGuard.formatDuration(65));
        // 7205 = 2 × 3600 + 5, so the minutes print as a bare 0.
        assertEquals("2" + SEP + "0" + SEP + "5" + SEP, LayoutKeyGuard.formatDuration(7205));
    }
}
