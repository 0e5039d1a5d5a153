/*
 * Contract for dismissing content and attaching an ActionCallback to a PopupContent; the callback
 * reports show and hide, with or without a view.
 */
package sdk.app.core.base.lib.popup.contract;

import android.view.View;

import sdk.app.core.base.lib.popup.PopupContent;

public interface ActivityContextHolder {

    void dismiss();

    void cancelListener(PopupContent button, ActionCallback callback);

    interface ActionCallback {
        void onShow();

        void onShow(View view);

        void onHide();

        void onHide(View view);
    }

}
