// Stand-in for the MiMo ad SDK's activation popup styles (com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType).
package com.miui.zeus.mimo.sdk.activate;

import adsdk.core.internal.impl.module.activate.dialog.PopupDialog;

public enum ActivatePopupStyleType {
    POPUP_A, POPUP_B;

    public static ActivatePopupStyleType typeOf(String style) {
        return POPUP_B.name().equals(style) || "1".equals(style) ? POPUP_B : POPUP_A;
    }

    public PopupDialog create() {
        return new PopupDialog(this == POPUP_B);
    }
}
