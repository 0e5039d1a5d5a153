package app.download.receiver;

import app.download.manager.DownloadManager2;
import app.download.manager.DownloadState;
import app.links.Logger2;
import app.links.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (!HexDecryptUtils.decrypt(new byte[]{}, 250).equals(action)) {
            return;
        }
        String pkg = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 156));
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                HexDecryptUtils.decrypt(new byte[]{}, 213) + pkg);
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                int auxStatus = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 140), Integer.MIN_VALUE);
                int progress = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 62), Integer.MIN_VALUE);
                int sourceID = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 3), Integer.MIN_VALUE);
                Logger2.logValues(Base64DecryptUtils.decrypt(new byte[]{}, 137), new Object[]{});
                switch (auxStatus) {
                    case 1: {// 开始下载
                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 217),
                                HexDecryptUtils.decrypt(new byte[]{}, 36) + pkg);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadStarted(pkg);
                        }
                        // 执行状态更新
                        DownloadState state = DownloadManager2.getInstance().states.get(pkg);
                        if (state == null) {
                            DownloadManager2.getInstance().states.put(pkg, new DownloadState(1, 0));
                        } else {
                            state.status = 1;
                            state.progress = 0;
                        }
                        break;

                    }
                    case 2: { // 下载完成
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                                Base64DecryptUtils.decrypt(new byte[]{}, 165) + pkg);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFinished(pkg);
                        }
                        break;
                    }
                    case 3: { // 安装开始
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                                Base64DecryptUtils.decrypt(new byte[]{}, 14) + pkg);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallStart(pkg);
                        }
                        break;
                    }
                    case 4: { // 安装成功
                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 70),
                                HexDecryptUtils.decrypt(new byte[]{}, 162) + pkg);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallSuccess(pkg);
                        }
                        DownloadManager2.getInstance().installedApps.remove(pkg);
                        break;
                    }
                    case 5: {// 下载进度更新
                        switch (sourceID) {
                            case -2: { // 下载中
                                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 54),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 214) + pkg
                                                + HexDecryptUtils.decrypt(new byte[]{}, 76) + progress);
                                for (DownloadListener listener : listeners) {
                                    listener.onDownloadProgressUpdated(pkg, progress);
                                }
                                // 执行状态更新
                                DownloadState downloadState = DownloadManager2.getInstance().states.get(pkg);
                                if (downloadState == null) {
                                    DownloadManager2.getInstance().states.put(pkg, new DownloadState(3, progress));
                                } else {
                                    downloadState.status = 3;
                                    downloadState.progress = progress;
                                }

                                break;
                            }
                            case -3: { // 暂停下载
                                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 213),
                                        HexDecryptUtils.decrypt(new byte[]{}, 146) + pkg);
                                for (DownloadListener listener : listeners) {
                                    listener.onDownloadPaused(pkg);
                                }
                                // 执行状态更新
                                DownloadState downloadState = DownloadManager2.getInstance().states.get(pkg);
                                if (downloadState == null) {
                                    DownloadManager2.getInstance().states.put(pkg, new DownloadState(2, progress));
                                } else {
                                    downloadState.status = 2;
                                    downloadState.progress = progress;
                                }
                                break;
                            }
                        }

                        break;
                    }
                    case -8: { // 取消下载
                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 164),
                                HexDecryptUtils.decrypt(new byte[]{}, 221) + pkg);
                        for (DownloadListener listener : listeners) {
                            listener.onCancelDownload(pkg);
                        }
                        // 执行状态更新
                        DownloadState state = DownloadManager2.getInstance().states.get(pkg);
                        if (state == null) {
                            DownloadManager2.getInstance().states.put(pkg, new DownloadState(5, progress));
                        } else {
                            state.status = 5;
                            state.progress = progress;
                        }

                        break;
                    }
                    case -2: { // 下载失败
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                                Base64DecryptUtils.decrypt(new byte[]{}, 198) + pkg
                                        + HexDecryptUtils.decrypt(new byte[]{}, 185) + sourceID);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFailed(pkg, sourceID);
                        }
                        DownloadManager2.getInstance().states.remove(pkg);
                        break;
                    }
                    case -3: { // 安装失败
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                                Base64DecryptUtils.decrypt(new byte[]{}, 97) + pkg
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 44) + sourceID);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallFailed(pkg, sourceID);
                        }
                        break;
                    }
                }
            }
        });
    }
}
