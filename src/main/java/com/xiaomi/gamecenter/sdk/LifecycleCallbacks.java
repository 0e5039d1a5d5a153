/*
 * Passes activity lifecycle events to the SDK's singletons. Foreground events go to the float
 * window and message managers. Background events close the SDK dialog and notify the connection
 * and the float window, and app exit releases these singletons. Foreground also records the
 * current activity in MiCommplatform and may divert it to ForceInterceptActivity while a crash
 * notice is pending. Page change and page leave events are ignored.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuSize;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

public class LifecycleCallbacks implements ActivityWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public LifecycleCallbacks(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onActivityForeground(Activity activity) {
        // A hot-fix patch may take over this method.
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            MiFloatManager.getInstance().onForeground(activity);
            MiMsgManager.getInstance().onForeground(activity);
            // The activity is held weakly so the static field does not keep a finished activity
            // from being garbage-collected.
            MiCommplatform.foregroundActivity = new WeakReference<>(activity);
            // A pending crash notice of type 1 redirects every other activity to the intercept screen.
            if (!activity.getLocalClassName().equals(HexDecryptUtils.decrypt(new byte[]{}, 250)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getType() == 1) {
                // crashNotice is checked for null before getType() is called, and the same notice
                // object is handed to the intercept activity.
                MiCommplatform.startInterceptActivity(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
            }
        }
    }

    @Override
    public void onAppExit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            // MiAntiSDK's activity is cleared, and the message, float window and menu size
            // singletons are released or reset.
            MiAntiSDK.setActivity((Activity) null);
            SDKMessageManager.getInstance().release();
            MiFloatManager.getInstance().release();
            MenuSize.getInstance().reset();
        }
    }

    @Override
    public void onActivityBackground(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            SdkDialogController.getInstance().dismissDialog();
            SDKConnection.getInstance().onBackground();
            MiFloatManager.getInstance().onBackground();
        }
    }

    /**
     * Page events need no handling here.
     */
    @Override
    public void onPageChanged(String s) {
    }

    @Override
    public void onPageLeft(String s) {
    }
}
