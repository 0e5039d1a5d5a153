package ads.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ads.callback.ObjectGuard;

public class PublicApiTest {

    @Test(expected = NullPointerException.class)
    public void guard_throwsForAnyObject() {
        assertEquals(5, AdType.values().length);
        new ObjectGuard().guard("x");
    }
}
