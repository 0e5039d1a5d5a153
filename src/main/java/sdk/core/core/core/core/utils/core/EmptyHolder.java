package sdk.core.core.core.core.utils.core;

import android.os.Looper;

public final class EmptyHolder {
    private EmptyHolder() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
