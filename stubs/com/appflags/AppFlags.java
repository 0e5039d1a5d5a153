// Stand-in for the app-flags library: a stored counter (1 turns the ad SDK's debug mode on).
package com.appflags;

public class AppFlags {
    public static int storedCount;

    public static int getStoredCount() {
        return storedCount;
    }
}
