package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/**
 * A request handed to a platform screen and filled with its answer.
 */
public final class ActionTransfor {
    private ActionTransfor() {
    }

    public static class DataAction {
        public Bundle bundle = new Bundle();
        public int resultCode = -1;
    }

    public interface ActionCallback {
        void onActionResult(int resultCode, Bundle data);
    }
}
