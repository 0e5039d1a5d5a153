/*
 * Stand-in for androidx.multidex (served only as an AAR): the JVM loads every class from one class path, so there is nothing to install.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
