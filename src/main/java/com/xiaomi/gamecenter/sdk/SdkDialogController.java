/*
 * Process-wide singleton that reacts to SDKConnection callbacks. On connect it pushes
 * anti-addiction settings to the remote service. On timeout it shows, or shows again, one cached
 * dialog, and a canceled timeout dismisses it. A connect failure builds a new dialog each time.
 * setApplicationContext must be called before connected(), because applyAntiConfig reads
 * appContext. Dialogs attach to MiAntiSDK.getCurrentActivity() and are skipped when that is null.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class SdkDialogController implements SDKConnection.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly at class load, so getInstance always returns the same object without
     * locking.
     */
    private static final SdkDialogController instance = new SdkDialogController();
    /**
     * 连接超时时弹出的提示框
     */
    private AlertDialog consoleDialog;
    /**
     * Null until setApplicationContext is called.
     */
    private Context appContext;

    private SdkDialogController() {
    }

    public static SdkDialogController getInstance() {
        return instance;
    }

    public void setApplicationContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeping the application context rather than the passed one stops this long-lived
        // singleton from holding on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void connected(IGameCenterSDK remote) {
        if (PatchProxy.proxy(new Object[]{remote}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        applyAntiConfig(remote);
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showConnectFailedDialog();
    }

    public void applyAntiConfig(IGameCenterSDK sdk) {
        if (PatchProxy.proxy(new Object[]{sdk}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null service is ignored, with no settings pushed and no local change.
        if (sdk != null) {
            try {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 142) + MiAntiConstants.antiEnabled);
                // 尚未取得服务版本号时，从游戏中心读取
                if (MiAppInfo.sServiceVerCode <= 0) {
                    MiAppInfo.sServiceVerCode = AppInfo.getGameCenterVersionCode(appContext);
                }
                String pkg = appContext.getPackageName();
                // With a service version above 6010100, both disable flags sent are the inverse of
                // antiEnabled. For example, version 7000500 with anti off sends disableAnti(pkg,
                // true), turns local reporting off and sends disableHeartBeatReport(pkg, true). At
                // or below 6010100, anti on sends only false flags, and anti off makes no remote
                // call.
                if (MiAppInfo.sServiceVerCode > 6010100L) {
                    sdk.disableAnti(pkg, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500L) {
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        sdk.disableHeartBeatReport(pkg, MiAntiConstants.antiEnabled ? false : true);
                    }
                } else if (MiAntiConstants.antiEnabled) {
                    sdk.disableAnti(pkg, false);
                    if (MiAppInfo.sServiceVerCode >= 7000500L) {
                        sdk.disableHeartBeatReport(pkg, false);
                    }
                } else {
                    HeartBeatTimeReporter.reportEnabled = false;
                }
            } catch (RemoteException e) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 115));
            }
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reference is cleared even when the dialog is not showing, so the next timeout builds
        // a fresh dialog.
        if (consoleDialog != null && consoleDialog.isShowing()) {
            consoleDialog.dismiss();
        }
        consoleDialog = null;
    }

    public void showConnectFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no tracked activity, no dialog is shown and the failure is silent.
        if (MiAntiSDK.getCurrentActivity() == null) {
            return;
        }
        final Activity activity = MiAntiSDK.getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View contentView = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 34)), null);
        Button btnDialogConfirm = (Button) contentView.findViewById(ResourceUtils.getViewId(activity,
                Base64DecryptUtils.decrypt(new byte[]{}, 104)));
        Button btnDialogCancel = (Button) contentView.findViewById(ResourceUtils.getViewId(activity,
                Base64DecryptUtils.decrypt(new byte[]{}, 16)));
        // A new dialog is built on every call and is not stored in consoleDialog, so dismissDialog
        // does not close it. The retry listener receives this dialog instead.
        AlertDialog dialog = builder.create();
        dialog.show();
        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(contentView);
        // 17 is Gravity.CENTER.
        dialog.getWindow().setGravity(17);
        // Back presses and outside touches do not close the dialog; only its buttons act on it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        btnDialogConfirm.setOnClickListener(new RetryConnectListener(this, activity, dialog));
        btnDialogCancel.setOnClickListener(new OpenBrowserClickListener(this, activity));
    }

    private void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Touch is turned off first, even when no dialog can be shown.
        MiCommplatform.getInstance().setTouch(false);
        // At most one timeout dialog exists at a time. Later timeouts show the cached one again
        // until dismissDialog clears the reference.
        if (consoleDialog == null) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 115));
            if (MiAntiSDK.getCurrentActivity() == null) {
                return;
            }
            final Activity activity = MiAntiSDK.getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View contentView = LayoutInflater.from(activity)
                    .inflate(ResourceUtils.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 191)), null);
            Button dimissButton = (Button) contentView.findViewById(ResourceUtils.getViewId(activity,
                    Base64DecryptUtils.decrypt(new byte[]{}, 157)));
            Button cancleButton = (Button) contentView.findViewById(ResourceUtils.getViewId(activity,
                    Base64DecryptUtils.decrypt(new byte[]{}, 152)));
            Button btnOpenHylink = (Button) contentView.findViewById(ResourceUtils.getViewId(activity,
                    Base64DecryptUtils.decrypt(new byte[]{}, 80)));
            consoleDialog = builder.create();
            consoleDialog.show();
            consoleDialog.getWindow().setContentView(contentView);
            consoleDialog.getWindow().setGravity(17);
            consoleDialog.setCancelable(false);
            consoleDialog.setCanceledOnTouchOutside(false);
            // Each button listener receives the cached dialog, so it acts on the same instance
            // that dismissDialog closes.
            dimissButton.setOnClickListener(new DismissDialogListener(this, consoleDialog));
            cancleButton.setOnClickListener(new CancelDialogListener(this, consoleDialog));
            btnOpenHylink.setOnClickListener(new OpenHyLinkClickListener(this, activity));
        } else {
            if (!consoleDialog.isShowing()) {
                consoleDialog.show();
            }
        }
    }

}
