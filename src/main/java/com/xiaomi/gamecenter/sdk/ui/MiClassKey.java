package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.ui.login.MiLoginActivity;

/**
 * The platform screens ActionTransferUtils can open, by class name.
 */
public final class MiClassKey {
    public static final String LOGIN = MiLoginActivity.class.getName();

    private MiClassKey() {
    }
}
