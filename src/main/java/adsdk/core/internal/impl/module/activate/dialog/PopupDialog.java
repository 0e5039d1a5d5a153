package adsdk.core.internal.impl.module.activate.dialog;

import android.app.Activity;
import android.view.View;

import adsdk.core.internal.impl.module.activate.LayoutKeyGuard;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;
import sdk.app.core.base.lib.popup.PopupContent;
import sdk.app.core.base.lib.popup.contract.ActivityContextHolder;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

/**
 * The "open the app you just installed" popup over the top Activity, shown by one of the popup views (style A, a
 * Dialog; style B, a floating window); it closes itself after the entry's duration.
 */
public class PopupDialog {
    public interface PopupCallback {
        void onCancelClick(View v);

        // the popup is on screen
        void onConfirm();

        void onConfirmClick(View v);

        // the popup went away
        void onCancel();
    }

    public final ActivityContextHolder view;

    public PopupDialog(ActivityContextHolder view) {
        this.view = view;
    }

    public void show(final LayoutKeyGuard entry, final PopupCallback callback) {
        view.cancelListener(new PopupContent(entry.getPackageName(), null, entry.getDuration()), new ActivityContextHolder.ActionCallback() {
            @Override
            public void onShow() {
                entry.onShown(System.currentTimeMillis());
                callback.onConfirm();
            }

            @Override
            public void onShow(View v) {
                Activity activity = DiskCache.getInstance().getTopActivity();
                if (activity != null) {
                    DeviceUtils.launchApp(activity, entry.getPackageName());
                }
                callback.onConfirmClick(v);
            }

            @Override
            public void onHide() {
                callback.onCancel();
            }

            @Override
            public void onHide(View v) {
                callback.onCancelClick(v);
            }
        });
    }

    public void dismiss() {
        view.dismiss();
    }
}
