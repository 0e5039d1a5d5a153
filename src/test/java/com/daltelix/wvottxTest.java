package com.daltelix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config lives in a native library that this build does not have: the native side is off and every value is "". */
@RunWith(RobolectricTestRunner.class)
public class wvottxTest {
    @Test
    public void withoutTheNativeSide_valuesAreEmpty() {
        wvottx.init();
        assertEquals("", wvottx.resolveValue("backOpen"));
        assertEquals("", wvottx.getValue("interval"));
        assertEquals("", wvottx.getConfig());
    }
}
