// Stand-in for the timing library's clock: milliseconds since boot.
package com.timing;

import android.os.SystemClock;

public class TimeUtils {
    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
