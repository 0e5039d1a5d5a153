/* Stand-in for the game-service SDK's connection to the game-center app's service (bound through SDKServiceConnection). */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterSdkService;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SDKConnection {
    public static final long TIMEOUT_MS = 10000;
    private static final SDKConnection INSTANCE = new SDKConnection();

    public interface Callback {
        void connected(IGameCenterSDK service);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    private Context context;
    private MiAppInfo appInfo;
    private String clientKey;
    private Callback callback;
    private volatile IGameCenterSDK service;
    private volatile CountDownLatch connectLatch = new CountDownLatch(0);
    private boolean bound;
    public volatile ErrorInfo lastError;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (callback != null) callback.onTimeout();
        }
    };
    private final SDKServiceConnection serviceConnection = new SDKServiceConnection(this);

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    public void connect(Context c, MiAppInfo info, Callback cb) {
        context = c.getApplicationContext();
        appInfo = info;
        callback = cb;
        clientKey = UUID.randomUUID().toString();
        bind();
    }

    private void bind() {
        connectLatch = new CountDownLatch(1);
        bound = context.bindService(new Intent(context, GameCenterSdkService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        if (bound) {
            handler.postDelayed(timeout, TIMEOUT_MS);
        } else {
            connectLatch.countDown();
            handleConnectFailure(this);
        }
    }

    public void reconnect(Activity activity) {
        disconnect();
        bind();
    }

    public static int waitForConnection() {
        try {
            INSTANCE.connectLatch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        return getConnectState();
    }

    public static IGameCenterSDK getService() {
        return INSTANCE.service;
    }

    public static int getConnectState() {
        return INSTANCE.service != null ? 0 : -1;
    }

    public static int getVersionCode(Context c, String packageName) {
        return AppInfo.getVersionCode(c, packageName);
    }

    public static Context getContext(SDKConnection c) {
        return c.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection c) {
        return c.appInfo;
    }

    public static String getClientKey(SDKConnection c) {
        return c.clientKey;
    }

    public static Callback getCallback(SDKConnection c) {
        return c.callback;
    }

    public static void setService(SDKConnection c, IGameCenterSDK s) {
        c.service = s;
    }

    public static CountDownLatch getConnectLatch(SDKConnection c) {
        return c.connectLatch;
    }

    public static void handleConnectFailure(SDKConnection c) {
        c.handler.removeCallbacks(c.timeout);
        final Callback cb = c.callback;
        if (cb != null) c.handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onConnectFailed();
            }
        });
    }

    public void disconnect() {
        handler.removeCallbacks(timeout);
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        service = null;
    }

    public void onBackground() {
        handler.removeCallbacks(timeout);
    }

    public void notifyLoggedIn() {
    }

    public void closeConnection() {
        handler.removeCallbacks(timeout);
        final Callback cb = callback;
        if (cb != null) handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onTimeoutCanceled();
            }
        });
    }

    public void handleRejectedConnect() {
        lastError = new ErrorInfo(2, "rejected");
    }

    public void handleConnectError(ErrorInfo error) {
        lastError = error;
    }

    public void handleUnknownConnectError() {
        lastError = new ErrorInfo(-1, "unknown");
    }
}
