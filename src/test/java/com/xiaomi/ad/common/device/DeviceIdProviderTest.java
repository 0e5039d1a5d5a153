/*
 * Checks DeviceIdProvider on a plain Robolectric device: getDeviceId returns null, and hasValidIds
 * reports false.
 */
package com.xiaomi.ad.common.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void withoutTheRomsIdClassThereIsNoDeviceId() {
        assertNull(new DeviceIdProvider().getDeviceId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void hiddenIdsAreNotValid() {
        assertFalse(DeviceIdProvider.hasValidIds());
    }
}
