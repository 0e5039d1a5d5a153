package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadReceiver;
import app.links.ContextHolder;
import app.links.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {
    public static DownloadManager2 instance = null;
    public boolean registered = false;
    public DownloadReceiver receiver;
    public Context context = ContextHolder.getContext();

    public HashMap<String, DownloadState> states = new HashMap<>();

    public static ConcurrentHashMap<String, String> installedApps = new ConcurrentHashMap<>();

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 11),
                HexDecryptUtils.decrypt(new byte[]{}, 17));
        if (!registered) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 42),
                    Base64DecryptUtils.decrypt(new byte[]{}, 209));
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            receiver = new DownloadReceiver();
            context.registerReceiver(receiver, filter);
            registered = true;
            if (ReceiverHolder.instance == null) {
                synchronized (ReceiverHolder.class) {
                    if (ReceiverHolder.instance == null) {
                        ReceiverHolder.instance = new ReceiverHolder();
                    }
                }
            }
            ReceiverHolder holder = ReceiverHolder.instance;
            IntentFilter schemeFilter = new IntentFilter();
            schemeFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 182));
            schemeFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 75));
            Context appContext = ContextHolder.getContext();
            BroadcastReceiver holderReceiver = holder.receiver;
            if (ContextHolder.context == null) {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 78));
            }
            // 懒加载后台 Handler，接收广播回调
            if (ContextHolder.backgroundHandler == null) {
                synchronized (ContextHolder.class) {
                    if (ContextHolder.backgroundHandler == null) {
                        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 216)
                                + ContextHolder.context.getPackageName());
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        ContextHolder.backgroundHandler = new Handler(thread.getLooper());
                    }
                }
            }
            appContext.registerReceiver(holderReceiver, schemeFilter, null, ContextHolder.backgroundHandler);
        }
        if (listener != null) {
            receiver.listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 157),
                HexDecryptUtils.decrypt(new byte[]{}, 89));
        try {
            if (receiver != null) {
                receiver.listeners.remove(listener);
            }
        } catch (Exception e) {
            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 255),
                    Base64DecryptUtils.decrypt(new byte[]{}, 149), e);
        }
    }
}
