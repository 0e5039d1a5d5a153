/*
 * Puts the manager's float view on screen at a given MiFloatPosition and updates the manager's
 * showing state. It first detaches the view and drops pending handler messages 1003, 1001 and
 * 1012, so work scheduled for those codes before this show no longer runs. It then resets the
 * view, makes it visible and clears its animation, tracks events, attaches the view to the
 * container and moves it. Finally it notifies the manager, logs, sets the showing flag and reports
 * the show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class ShowFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    /**
     * Coordinates are read through getX and getY only after the view is in the container.
     */
    public final MiFloatPosition position;

    public ShowFloatRunnable(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }


    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).a) {
            return;
        }
        FloatViewUtils.removeFromParent(manager.mFloatView);
        manager.getHandler(manager).removeMessages(1003);
        manager.getHandler(manager).removeMessages(1001);
        manager.getHandler(manager).removeMessages(1012);
        // Reset, VISIBLE and clearAnimation together bring the view back to a plain visible state,
        // whatever a previous hide or animation left behind.
        manager.mFloatView.resetState();
        manager.mFloatView.setVisibility(View.VISIBLE);
        manager.mFloatView.clearAnimation();
        //上报
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 216))
                .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 208))
                .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 198)).build());

        // NativeActivity hosts get one more event on top of the common one tracked just above.
        if (manager.getContainer(manager).getContext() instanceof NativeActivity) {
            //上报
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 174))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 8))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 141)).build());

        }
        manager.getContainer(manager).addView(manager.mFloatView);
        // Positioning follows addView, once the view sits in its container.
        manager.mFloatView.moveTo(position.getX(), position.getY());

        manager.onFloatViewShown(manager);
        Logger.d(manager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 255) + position);
        // The flag and reportShow come last, so they happen only if every step above finished
        // without throwing.
        manager.setFloatShowing(manager, true);
        MiFloatDataReport.reportShow();
    }
}
