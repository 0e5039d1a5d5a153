/*
 * Stand-in for the game-service platform's hub (sign-in, payment, exit, init). It wires the SDK helpers of this
 * app the way the platform creates them and runs them on its threads; the service it talks to is the in-app
 * stand-in GameCenterSdkService, and its server the one named by the setting "gamesdk.server".
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.service.GameCenterSdkService;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final String SDK_VERSION = "1.0.0";
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELED = 10002;
    public static final int PAY_RUNNING = -18006;
    public static final int ACCOUNT_CHANGED = -18009;
    public static final String EXTRA_CALL_KEY = "callKey";
    public static final String EXTRA_BUY_INFO = "buyInfo";
    public static final String EXTRA_CRASH_NOTICE = "crashNotice";

    public static final Object serviceLock = new Object();
    public static volatile boolean IS_LOGGED_IN;
    public static Application sApplication;
    public static MiAppInfo appInfo;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static WeakReference<Activity> foregroundActivity;
    public static volatile SdkInitResult.CrashNotice crashNotice;
    public static Handler MainHandler;
    private static volatile MiCommplatform instance;

    private final Executor background = AppExecutors.getInstance().getBackgroundExecutor();
    private volatile OnExitListner exitListener;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            synchronized (MiCommplatform.class) {
                if (instance == null) instance = new MiCommplatform();
            }
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** Starts the platform: watchers, the service connection, device info, the report header, init and notices. */
    public static void Init(final Application app, final MiAppInfo info, final OnInitProcessListener listener) {
        sApplication = app;
        appInfo = info;
        MainHandler = new Handler(Looper.getMainLooper());
        final MiCommplatform p = getInstance();
        MiAntiSDK.init(app);
        ActivityWatcher.register(app, new LifecycleCallbacks(p));
        AppAntiStateChangeListener.setCallback(new AntiStateChecker(p));
        NoticeManager.getInstance().setEventListener(new NoticeTracker(p));
        MiMsgManager.getInstance().setListener(new MiFloatEventListener(p, app));
        SdkDialogController.getInstance().setApplicationContext(app);
        SDKConnection.getInstance().connect(app, info, SdkDialogController.getInstance());
        AppInfo.sdkVersion = SDK_VERSION;
        p.background.execute(new Runnable() {
            @Override
            public void run() {
                AppInfo.init(app);
            }
        });
        p.background.execute(new Runnable() {
            @Override
            public void run() {
                ReportData.init(app, info.getAppId(), SDK_VERSION, String.valueOf(MiAppInfo.sServiceVerCode), AppInfo.getClientVersion(app));
                new SdkInitTask(p, info, app).run();
                new FaultNoticeTask(p, info).run();
                if (listener != null) MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.finishInitProcess(new ArrayList<String>(), 0);
                    }
                });
            }
        });
    }

    public static boolean isSdkServiceExist(Activity activity) {
        return activity.getPackageManager().resolveService(new Intent(activity, GameCenterSdkService.class), 0) != null;
    }

    public static void startInterceptActivity(Activity activity, Class<?> screen, SdkInitResult.CrashNotice notice) {
        activity.startActivity(new Intent(activity, screen).putExtra(EXTRA_CRASH_NOTICE, notice));
    }

    public static void access$400(MiCommplatform p) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        setTouch(true);
        if (isSdkServiceExist(activity)) {
            background.execute(new LoginTask2(activity, listener, LoginType.AutoFirst, extra));
        } else {
            background.execute(new LoginTask(extra == null, activity, listener));
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (!SDKPaymentUtil.startPay()) {
            listener.finishPayProcess(PAY_RUNNING);
            return;
        }
        setTouch(true);
        if (isSdkServiceExist(activity)) {
            background.execute(new MiUniPayTask(activity, buyInfo, listener));
        } else {
            String key = CallModel.add(new PayProcessCallback(activity.getPackageName(), activity, listener));
            activity.startActivity(new Intent(activity, PayListActivity.class).putExtra(EXTRA_CALL_KEY, key)
                    .putExtra(EXTRA_BUY_INFO, buyInfo));
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        exitListener = listener;
        activity.runOnUiThread(SDKConnection.getConnectState() == 0
                ? new ExitConfirmDialog(this, activity) : new ExitConfirmTask(this, activity));
    }

    /** The exit dialog's choice. */
    public void onExitChosen(int code) {
        setTouch(false);
        if (code == EXIT_CONFIRMED) background.execute(new DisconnectTask(this));
        if (exitListener != null) exitListener.onExit(code);
    }

    public void miReportOrder(MiReportOrder order) {
        background.execute(new ReportOrderTask(this, order));
    }

    public void requestReward(Activity activity, RewardListener listener) {
        MiAccountInfo account = getMiAccountInfo();
        PackageInfo info = AppInfo.getPackageInfo(activity, activity.getPackageName(), 0);
        background.execute(new RewardRequestTask(this, account == null ? null : account.getUid(), info, listener));
    }

    public void setTouch(boolean touch) {
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public int getVersion() {
        return 1;
    }

    public String getFuidFromService() {
        IGameCenterSDK service = SDKConnection.getService();
        try {
            return service == null ? null : service.getFuid();
        } catch (RemoteException e) {
            return null;
        }
    }

    public MilinkAccountProps getMilinkAccountProps() {
        String fuid = getFuidFromService();
        if (fuid == null) return null;
        MilinkAccountProps props = new MilinkAccountProps();
        props.fuid = fuid;
        return props;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public void sendToastMsg() {
        Activity a = foregroundActivity == null ? null : foregroundActivity.get();
        if (a != null && MainHandler != null) MainHandler.post(new ShowToastRunnable(a));
    }

    public boolean checkUserChanged(Activity activity, int result) {
        if (result != ACCOUNT_CHANGED) return false;
        IS_LOGGED_IN = false;
        if (appInfo != null) appInfo.setAccount(null);
        return true;
    }

    public void sendLogToSDKSerivce(String message) {
        Logger.i(TAG, message);
    }
}
