package app.sdk.lib.core.ads.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSourceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unknownStyleResolvesToPortraitNineSixteenWithMinimumHeight() {
        assertArrayEquals(new int[]{562, 1000}, AdSource.resolveSize("x", 100, 100));
        assertArrayEquals(new int[]{675, 1200}, AdSource.resolveSize("x", 10, 1200));
    }

    @Test
    public void unknownStyleTakesScreenWidthAndNoOffsets() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        assertEquals(width, AdSource.getPrimarySize(context, "x"));
        assertEquals(height, AdSource.getSecondarySize(context, "x"));
        assertEquals(0, AdSource.getStyleOffset(context, "x"));
        assertEquals(0, AdSource.getStyleInset(context, "x"));
    }

    @Test
    public void styleFlagsAndHiddenValues() {
        // Style names are hidden; undecoded they are "" and an empty name is never a small/large style.
        String hidden = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        assertFalse(AdSource.isNotSmallStyle(hidden));
        assertTrue(AdSource.isNotSmallStyle("x"));
        // Hidden numeric values parse as 0
        assertEquals(0, AdSource.getSmallStyleValue(hidden));
        assertEquals(0, AdSource.getMediumStyleValue("x"));
    }
}
