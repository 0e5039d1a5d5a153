/*
 * Reacts to float-window events by driving MiFloatManager through its static accessors, the static
 * mFloatView and the manager's Handler. Showing, edge expansion, touch clicks, display changes and
 * auto-hide scheduling each cancel or post Handler messages by numeric code, so the order of
 * removeMessages and send calls decides which queued work survives. moveTo persists positions
 * through FloatPositionUtils, while onTouchClick toggles the view returned by getFloatView, which
 * is separate from mFloatView.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 处理浮点状态变化的处理器实现。
 */
public class FloatStateHandler implements FloatStateListener {
    /**
     * Static hook passed to PatchProxy.a; each method here returns early when the result's a field
     * is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final MiFloatManager manager;
    
    public FloatStateHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFloatShown() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], void.class).a) {
            return;
        }
        // Order matters: any shown getFloatView view is hidden, pending state cleared and the
        // layout refreshed before mFloatView is made visible, and only then are queued 1003 and
        // 1001 messages dropped and its hide state cleared.
        if (MiFloatManager.getFloatView(manager) != null 
                && MiFloatManager.getFloatView(manager).isShown()) {
            manager.hideFloatView();
        }
        MiFloatManager.clearPendingState(manager);
        MiFloatManager.updateFloatLayout(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.mFloatView.clearHideState();
    }

    @Override
    public void moveTo(int x, int y) {
        if (PatchProxy.a(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257,
                new Class[]{int.class, int.class}, void.class).a) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 192) + x
                + HexDecryptUtils.decrypt(new byte[]{-10}, 218) + y);
        // A fresh MiFloatPosition carries only x and y; for example moveTo(0, 300) stores x 0 and
        // y 300 against the manager's context.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatPositionUtils.setPosition(MiFloatManager.getContext(manager), position);
    }

    @Override
    public void expandFromEdge() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], void.class).a) {
            return;
        }
        // Message 1001 is dropped in every case, but the view expands only for LEFT_HIDE or
        // RIGHT_HIDE; any other status leaves it untouched.
        MiFloatManager.getHandler(manager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.clearHideState();
            MiFloatManager.mFloatView.expandLeft();
        } else if (MiFloatManager.mFloatView.status == 
                MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.clearHideState();
            MiFloatManager.mFloatView.expandRight();
        }
    }

    @Override
    public void onTouchClick() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], void.class).a) {
            return;
        }
        // State is refreshed before status is read. For any status other than NORMAL or DISABLE,
        // queued 1002 is dropped and 1011 sent at once; otherwise queued 1003 and 1001 are
        // cancelled and the getFloatView view is toggled, hidden when shown and shown when null or
        // not shown.
        MiFloatManager.refreshFloatState(manager);
        if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL 
                && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        } else {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            if (MiFloatManager.getFloatView(manager) != null 
                    && MiFloatManager.getFloatView(manager).isShown()) {
                manager.hideFloatView();
            } else {
                MiFloatManager.showFloatView(manager);
            }
        }
    }

    @Override
    public void onDisplayChanged() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], void.class).a) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        MiFloatManager.updateFloatLayout(manager);
        MiFloatManager.refreshFloatState(manager);
        // When the feature is not enabled, only the layout update and state refresh above take
        // effect.
        if (MiFloatManager.isFloatEnabled(manager)) {
            if (FloatPositionUtils.isFloatAllowed(MiFloatManager.getContext(manager))) {
                MiFloatManager.handleFloatAllowed(manager);
            } else {
                // When floats are not allowed, the view stops taking clicks and gets status
                // NOTHING_CAN_DO before handleFloatDisallowed runs.
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.handleFloatDisallowed(manager);
            }
        }
    }

    @Override
    public void scheduleAutoHide() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], void.class).a) {
            return;
        }
        // Schedules only while the getFloatView view is null or hidden; removing first keeps at
        // most one 1003 message queued, due 3000 ms (3 s) after the latest call.
        if (MiFloatManager.getFloatView(manager) == null 
                || !MiFloatManager.getFloatView(manager).isShown()) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
