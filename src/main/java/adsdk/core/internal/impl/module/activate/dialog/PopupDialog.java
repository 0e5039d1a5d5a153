package adsdk.core.internal.impl.module.activate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;
import com.yh.hcrgddz.mi.R;

import adsdk.core.internal.impl.module.activate.LayoutKeyGuard;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;

/**
 * The "open the app you just installed" popup over the top Activity; it closes itself after the entry's duration.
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

    public final boolean styleB;
    public Dialog dialog;

    public PopupDialog(boolean styleB) {
        this.styleB = styleB;
    }

    public void show(final LayoutKeyGuard entry, final PopupCallback callback) {
        final Activity activity = DiskCache.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            callback.onCancel();
            return;
        }
        ActivatePopupStyleViewA view = styleB ? ActivatePopupStyleViewB.a(activity) : ActivatePopupStyleViewA.a(activity);
        view.setTitle(activity.getString(R.string.mimo_activate_title, entry.getPackageName()));
        view.setClickCancelBtn(callback::onCancelClick);
        view.setClickOpenBtn(v -> {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(entry.getPackageName());
            if (launch != null) {
                activity.startActivity(launch);
            }
            callback.onConfirmClick(v);
        });
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> {
            entry.onShown(System.currentTimeMillis());
            callback.onConfirm();
        });
        dialog.setOnDismissListener(d -> callback.onCancel());
        view.postDelayed(this::dismiss, entry.getDuration());
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
