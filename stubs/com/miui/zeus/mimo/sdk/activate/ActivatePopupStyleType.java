// Stand-in for the MiMo ad SDK's activation popup styles (com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType):
// style A is the Dialog popup view, style B the floating-window one.
package com.miui.zeus.mimo.sdk.activate;

import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.activate.popup.EmptyHolder;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.activate.popup.LayoutKeyGuard;
import adsdk.core.internal.impl.module.activate.dialog.PopupDialog;

public enum ActivatePopupStyleType {
    POPUP_A, POPUP_B;

    public static ActivatePopupStyleType typeOf(String style) {
        return POPUP_B.name().equals(style) || "1".equals(style) ? POPUP_B : POPUP_A;
    }

    public PopupDialog create() {
        return new PopupDialog(this == POPUP_B ? new LayoutKeyGuard() : new EmptyHolder());
    }
}
