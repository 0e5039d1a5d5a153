/*
 * Attaches the manager's float view to the manager's container when FloatCheckUtils allows it, and
 * tracks a page-view event whether or not it does. It reads the container and mFloatView from the
 * MiFloatManager passed in, so the manager needs both ready before this runs. The view is first
 * detached from any current parent, because an Android view can have only one parent and addView
 * would throw otherwise.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class AddFloatViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public AddFloatViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Dispatch check with id 1265; when the returned result has a set, the whole body is
        // skipped.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).a) {
            return;
        }
        // The check uses the container's context; when it fails, nothing is attached and only the
        // event in the else branch is tracked.
        if (FloatCheckUtils.canShowFloat(manager.getContainer(manager).getContext())) {
            FloatViewUtils.removeFromParent(manager.mFloatView);

            // A NativeActivity host gets an extra event before the common one, so such hosts
            // record two events for each attach.
            if (manager.getContainer(manager).getContext() instanceof NativeActivity) {
                //上报
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 248))
                        .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 45))
                        .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 221)).build());
            }
            //上报
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 235))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 32))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 55)).build());

            manager.getContainer(manager).addView(manager.mFloatView);
        } else {
            //上报
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 51))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 45))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 54)).build());
        }
    }
}
