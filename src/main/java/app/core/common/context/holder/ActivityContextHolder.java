package app.core.common.context.holder;

import com.bridge.NativeBridge;

/** Whether the native config side is there to be asked: only once its library has answered the bridge. */
public final class ActivityContextHolder {
    private static final ActivityContextHolder INSTANCE = new ActivityContextHolder();

    private ActivityContextHolder() {
    }

    public static ActivityContextHolder getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return NativeBridge.isLoaded();
    }
}
