/*
 * Shows the popup as an AdEvent2 floating window holding ActivatePopupStyleViewB over the current
 * top Activity, instead of a Dialog, with an image and a title built by buildMessage.
 * cancelListener forwards button clicks to the callback methods that take a View, and reports the
 * view's attach and detach as onShow and onHide. The window stays in the floatWindow field until
 * dismiss() hides and clears it. dismiss() also runs when ActivateStateManager reports a true
 * result.
 */
package UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.activate.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import sdk.app.core.base.lib.popup.PopupContent;
import sdk.app.core.base.lib.popup.contract.ActivityContextHolder;
import sdk.app.core.base.lib.widget.AdEvent2;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager.ActivateStateListener;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager.ActivateStateManager;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;
import sdk.app.core.base.lib.util.ActivityUtils;

public class LayoutKeyGuard implements ActivityContextHolder, ActivateStateListener {

    /**
     * 当前浮窗
     */
    public AdEvent2 floatWindow;

    public LayoutKeyGuard() {
        ActivateStateManager.getInstance().register(this);
    }

    @Override
    public void handleResult(boolean show) {
        if (show) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // There is no showing check here: any window that is held is hidden and the field cleared,
        // and a second call does nothing.
        if (floatWindow != null) {
            floatWindow.hide();
            floatWindow = null;
        }
    }

    /**
     * 获得提示内容
     */
    public final String buildMessage(PopupContent def) {
        // Same order as the Dialog variant's title: decoded prefix, then the message or an empty
        // string when it is null or empty, then decoded trailing text.
        StringBuilder message = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 198));
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 137))
                .append(TextUtils.isEmpty(def.getMessage()) ? "" : def.getMessage())
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 15));
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 130));
        return message.toString();
    }

    /**
     * 显示浮窗
     *
     * @param def      弹窗配置
     * @param listener 回调
     */
    @Override
    public void cancelListener(PopupContent def, ActivityContextHolder.ActionCallback listener) {

        // 获得Activity
        Activity activity = DiskCache.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // 是否显示
        if (ActivityUtils.isInvalid(activity)) {
            // When ActivityUtils rejects the Activity, no window is created and the listener is
            // not called.
            return;
        }

        // 创建视图
        ActivatePopupStyleViewB popupStyleViewB = ActivatePopupStyleViewB.a(activity);
        popupStyleViewB.setImage(def.getImage());
        popupStyleViewB.setTitle(buildMessage(def));
        // 点击打开
        popupStyleViewB.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开回调
                if (listener != null) {
                    listener.onShow(v);
                }
            }
        });
        popupStyleViewB.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消回调
                if (listener != null) {
                    listener.onHide(v);
                }
            }
        });
        // Attach and detach stand in for show and hide events, so onHide fires whenever the view
        // leaves its window, whatever removes it.
        popupStyleViewB.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onHide();
                }
            }
        });

        // 创建浮窗
        floatWindow = AdEvent2.create(popupStyleViewB, def.getDelay());
        // 显示
        floatWindow.show();
    }
}
