package UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.activate.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.activate.ActivateConfig;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.floatwindow.FloatWindow;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager.ActivateStateListener;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager.ActivateStateManager;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.manager.DiskCache;
import UpdateSettings.EmptyHolder.EmptyHolder.EmptyHolder.EmptyHolder.util.ActivityUtils;

public class LayoutKeyGuard implements ActivityContextHolder, ActivateStateListener {

    /**
     * 当前浮窗
     */
    public FloatWindow floatWindow;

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
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
    }

    /**
     * 获得提示内容
     */
    public final String buildMessage(ActivateConfig def) {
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
    public void show(ActivateConfig def, ActivityContextHolder.Listener listener) {

        // 获得Activity
        Activity activity = DiskCache.getInstance().topActivity();
        if (activity == null) {
            return;
        }
        // 是否显示
        if (ActivityUtils.isInvalid(activity)) {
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
                    listener.onOpen(v);
                }
            }
        });
        popupStyleViewB.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消回调
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
        popupStyleViewB.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAttached();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onDetached();
                }
            }
        });

        // 创建浮窗
        floatWindow = FloatWindow.create(popupStyleViewB, def.getDelay());
        // 显示
        floatWindow.showDialog();
    }
}
