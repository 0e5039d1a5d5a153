/*
 * Shows a modal Dialog built around ActivatePopupStyleViewA over the current top Activity, and
 * reports its clicks and its show and hide events to an ActionCallback. cancelListener builds the
 * view, sets its title with buildMessage, sizes the window with adjustWindow, then shows the
 * Dialog and keeps it in the dialog field. dismiss() clears that field. It runs when the content's
 * delay has passed, when ActivateStateManager passes a true result to handleResult, or when it is
 * called directly.
 */
package UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.activate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import sdk.app.core.base.lib.popup.PopupContent;
import sdk.app.core.base.lib.popup.contract.ActivityContextHolder;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager.ActivateStateListener;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager.ActivateStateManager;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;
import sdk.app.core.base.lib.util.ActivityUtils;
import sdk.ads.core.common.base.utils.FileUtils;
import adsdk.core.base.common.internal.utils.ResourceIds;
import sdk.ads.core.common.base.utils.device.DeviceUtils;

public class EmptyHolder implements ActivityContextHolder, ActivateStateListener {

    /**
     * 当前对话框
     */
    public Dialog dialog;

    /**
     * Registering here means each instance gets state results from ActivateStateManager from
     * creation on, even if it never shows a dialog.
     */
    public EmptyHolder() {
        ActivateStateManager.getInstance().register(this);
    }

    @Override
    public void handleResult(boolean show) {
        // Only a true result closes the popup; false leaves a showing dialog in place.
        if (show) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Acts only on a dialog that is showing, so repeated calls do nothing; a dialog that was
        // created but not shown keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 获得提示内容
     */
    public final String buildMessage(PopupContent def) {
        // The title is decoded prefix text, then the content's message (an empty string when it is
        // null or empty), then decoded trailing text. def must not be null here.
        StringBuilder message = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 83))
                .append(TextUtils.isEmpty(def.getMessage()) ? "" : def.getMessage())
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 89));
        message.append(HexDecryptUtils.decrypt(new byte[]{}, 159));
        return message.toString();
    }

    /**
     * 创建并显示对话框
     *
     * @param def      弹窗配置
     * @param listener 回调
     */
    @Override
    public void cancelListener(PopupContent def, ActivityContextHolder.ActionCallback listener) {
        // def不为空
        if (def == null) {
            return;
        }

        // 获得Activity
        Activity activity = DiskCache.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // 是否显示
        if (ActivityUtils.isInvalid(activity)) {
            // When ActivityUtils rejects the Activity, no Dialog is built and the listener gets no
            // callback.
            return;
        }

        // 创建视图
        ActivatePopupStyleViewA styleViewA = ActivatePopupStyleViewA.a(activity);
        styleViewA.setTitle(buildMessage(def));
        // 点击取消
        styleViewA.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消回调
                if (listener != null) {
                    listener.onHide(v);
                }
            }
        });
        // Both buttons only pass the clicked view to the listener and do not close the dialog, so
        // closing is left to dismiss().
        styleViewA.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开回调
                if (listener != null) {
                    listener.onShow(v);
                }
            }
        });


        // 延迟关闭
        styleViewA.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs def.getDelay() milliseconds after posting and closes whatever dialog the
                // field holds at that time.
                dismiss();
            }
        }, def.getDelay());

        // 创建对话框
        this.dialog = new Dialog(activity, ResourceIds.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 229)));
        // 设置内容
        this.dialog.setContentView(styleViewA);

        // The no-argument onShow and onHide report the Dialog's own show and dismiss, separate
        // from the button clicks.
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (listener != null) {
                    listener.onHide();
                }
            }
        });
        // 设置宽高
        adjustWindow(dialog);
        // 设置取消
        this.dialog.setCanceledOnTouchOutside(false);
        // Back key and outside touches are both disabled, so the dialog closes only through
        // dismiss() or other code that holds the dialog field.
        this.dialog.setCancelable(false); // 不允许使用回退键取消
        // 显示
        this.dialog.show();
    }


    /**
     * 修改宽高：屏幕宽度减去两侧各 12dp，高度自适应
     */
    public final void adjustWindow(Dialog pHideDialog) {
        // With no window or no attributes, the Dialog keeps its theme's default size.
        Window window = pHideDialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // Width is the screen width minus 12dp on each side. For example, a 1080px screen where
        // 12dp becomes 36px gives 1080 - 72 = 1008px. The height follows the content.
        layoutParams.width = DeviceUtils.getScreenWidth(FileUtils.getContext())
                - DeviceUtils.dp2px(FileUtils.getContext(), 12.0F) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
