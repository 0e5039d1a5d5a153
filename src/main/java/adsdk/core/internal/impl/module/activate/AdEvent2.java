package adsdk.core.internal.impl.module.activate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.core.internal.impl.module.activate.dialog.PopupDialog;
import adsdk.core.internal.impl.module.lifecycle.DiskCache;
import adsdk.core.internal.impl.module.record.ReportRecord;
import adsdk.core.internal.impl.module.report.ActivationReporter;
import adsdk.core.internal.impl.module.utils.FileUtils;
import adsdk.core.base.common.internal.utils.Logger3;
import adsdk.core.base.common.internal.utils.Sdk;
import adsdk.core.internal.impl.module.utils.app.AppChecker;
import adsdk.core.internal.impl.module.utils.stats.EventRecorder;

public class AdEvent2 {

    public static class InstanceHolder {
        public static AdEvent2 getInstance() {
            return instance;
        }

        public static final AdEvent2 instance = new AdEvent2();
    }

    public static class AdManager3 extends Handler {
        public WeakReference<AdEvent2> owner;

        public AdManager3(Looper looper, AdEvent2 broadcastManager) {
            super(looper);
            this.owner = new WeakReference<>(broadcastManager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner == null) {
                return;
            }
            AdEvent2 eventLayer = owner.get();
            if (eventLayer == null) {
                return;
            }
            if (msg.what == 1001) {
                eventLayer.startLoop();
            }
        }
    }

    // true while a popup is on screen
    public boolean MAX_RETRIES;
    // true while the loop task is running
    public boolean appVersion;
    public PopupDialog messageView;
    public final Map<String, BaseAdInfo> cancelListener = new HashMap<>();
    public final Map<Long, LayoutKeyGuard> bindAd = new HashMap<>();
    public final AdManager3 confirmButton = new AdManager3(
            Looper.getMainLooper(), this);
    public ReportRecord flushed = new ReportRecord(
            FileUtils.getCacheDir());
    // set when new entries were queued; interrupts the wait for a suitable activity
    public boolean progressText;

    public static AdEvent2 getInstance() {
        return InstanceHolder.getInstance();
    }

    public AdEvent2() {
    }

    public final void startLoop() {
        AdEvent2.this.runLoop(new CacheConfig() {
            @Override
            public void onStart() {
                List<LayoutKeyGuard> bundlePool = new ArrayList<>();
                for (Map.Entry<Long, LayoutKeyGuard> entry : bindAd
                        .entrySet()) {
                    LayoutKeyGuard layoutKeyGuard = entry.getValue();
                    if (layoutKeyGuard == null) {
                        continue;
                    }
                    bundlePool.add(layoutKeyGuard);
                }
                bindAd.clear();
                progressText = !bundlePool.isEmpty();
                EmptyHolder.flush(bundlePool, true);
            }

            @Override
            public void onDone() {
            }
        });
    }

    public BaseAdInfo removeInfo(String topPackageName) {
        return cancelListener.remove(topPackageName);
    }

    public final void reportIfChanged(LayoutKeyGuard layoutKeyGuard) {
        try {
            String packageName = layoutKeyGuard.getPackageName();
            String versionName = layoutKeyGuard.getVersion();
            String adId = layoutKeyGuard.getToken();
            if (!flushed.isSame(adId, versionName, packageName)) {
                ActivationReporter.builder()
                        .report(FileUtils.getName(), packageName, versionName);
            }
        } catch (Throwable e) {
            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                    HexDecryptUtils.decrypt(new byte[]{}, 166), e);
        }
    }

    public final boolean isTopActivity(LayoutKeyGuard layoutKeyGuard) {
        Activity top = DiskCache.getInstance().getTopActivity();
        if (top == null) {
            return false;
        }
        return TextUtils.equals(layoutKeyGuard.getActivityName(),
                top.getClass().getName());
    }

    public final void dismissDialog() {
        if (messageView != null) {
            messageView.dismiss();
            messageView = null;
        }
    }

    public void schedule(BaseAdInfo result, long time) {
        if (result == null || !result.isPopupActivate()) {
            return;
        }
        LayoutKeyGuard layoutKeyGuard = LayoutKeyGuard
                .create(result, time);
        if (layoutKeyGuard == null) {
            return;
        }
        bindAd.put(layoutKeyGuard.getKey(), layoutKeyGuard);
        // coalesce bursts of scheduled ads into one loop start
        confirmButton.removeMessages(1001);
        confirmButton.sendEmptyMessageDelayed(1001, 300L);
    }

    public void putInfo(BaseAdInfo info) {
        if (info == null) {
            return;
        }
        String top = info.getPackageName();
        if (TextUtils.isEmpty(top)) {
            return;
        }
        cancelListener.put(top, info);
    }

    public void runLoop(final CacheConfig callback) {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                if (appVersion) {
                    if (callback != null) {
                        callback.onDone();
                    }
                    return;
                }
                appVersion = true;
                while (!EmptyHolder.isStopped()) {
                    if (MAX_RETRIES) {
                        try {
                            Thread.sleep(300);
                        } catch (final Exception e) {
                            Logger3
                                    .logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 24), e.getMessage());
                        }
                        continue;
                    }
                    LayoutKeyGuard layoutKeyGuard = EmptyHolder
                            .getNext();
                    if (layoutKeyGuard == null) {
                        EmptyHolder.reset();
                        try {
                            Thread.sleep(300);
                        } catch (final InterruptedException e) {
                            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 24), e.getMessage());
                        }
                        continue;
                    }
                    long baseInfo = System.currentTimeMillis();
                    if (canShowAt(layoutKeyGuard, baseInfo)) {
                        long areaDebugSize = layoutKeyGuard
                                .getDelay();
                        long lastTime = EmptyHolder.getLastTime();
                        long touchPos = baseInfo - lastTime;
                        if (touchPos < areaDebugSize) {
                            if (!canShowAt(layoutKeyGuard,
                                    baseInfo + areaDebugSize)) {
                                EmptyHolder.save(layoutKeyGuard);
                                continue;
                            }
                            try {
                                Thread.sleep(areaDebugSize - touchPos);
                            } catch (final InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // wait for a focused activity that fits this entry
                        while (!progressText) {
                            Activity activity = DiskCache.getInstance()
                                    .getTopActivity();
                            if (activity != null && activity.hasWindowFocus()
                                    && shouldShow(layoutKeyGuard)) {
                                break;
                            }
                            try {
                                Thread.sleep(300);
                            } catch (final InterruptedException e) {
                                Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                                        e.getMessage());
                            }
                        }
                        if (progressText) {
                            progressText = false;
                            continue;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        if (!canShowAt(layoutKeyGuard, currentTimeMillis)) {
                            EmptyHolder.save(layoutKeyGuard);
                            continue;
                        }
                        MAX_RETRIES = true;
                        Sdk.getBindAd().post(new Runnable() {
                            @Override
                            public void run() {
                                showPopup(layoutKeyGuard,
                                        ActivatePopupStyleType.typeOf(layoutKeyGuard
                                                .getStyleType()),
                                        System.currentTimeMillis());
                            }
                        });
                    } else {
                        EmptyHolder.save(layoutKeyGuard);
                    }
                }
                appVersion = false;
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    public final boolean canShowAt(LayoutKeyGuard layoutKeyGuard, long textSize) {
        if (!isIntervalElapsed(layoutKeyGuard, textSize)) {
            return false;
        }
        if (!AppChecker.isShowable(FileUtils.getName(),
                layoutKeyGuard.getVersion())) {
            return false;
        }
        return true;
    }

    public final boolean isIntervalElapsed(LayoutKeyGuard layoutKeyGuard,
            long textSize) {
        return textSize - layoutKeyGuard.getLastShown() >= layoutKeyGuard
                .getInterval();
    }

    public final boolean shouldShow(LayoutKeyGuard layoutKeyGuard) {
        return layoutKeyGuard.getCount() != 0 || isTopActivity(layoutKeyGuard);
    }

    public final void showPopup(final LayoutKeyGuard layoutKeyGuard,
            final ActivatePopupStyleType multiStyleType, final long areaDebugSize) {
        String adId = layoutKeyGuard.getAdId();
        String labelEventName = HexDecryptUtils.decrypt(new byte[]{}, 162);
        String labelEventValue = isTopActivity(layoutKeyGuard)
                ? HexDecryptUtils.decrypt(new byte[]{}, 251)
                : Base64DecryptUtils.decrypt(new byte[]{}, 164);
        long lastUseTime = areaDebugSize;
        String quality = "";
        EventRecorder.recordEvent(adId, labelEventName, labelEventValue, lastUseTime,
                quality);
        dismissDialog();
        messageView = multiStyleType.create();
        messageView.show(layoutKeyGuard, new PopupDialog.PopupCallback() {
            @Override
            public void onCancelClick(View v) {
                String adId = layoutKeyGuard.getAdId();
                String labelEventName = HexDecryptUtils.decrypt(new byte[]{}, 154);
                String labelEventValue = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                long lastUseTime = areaDebugSize;
                String quality = "";
                EventRecorder.recordEvent(adId,
                        labelEventName,
                        labelEventValue, lastUseTime, quality);
                AdEvent2.this.dismissDialog();
                AdEvent2.this
                        .reportIfChanged(layoutKeyGuard);
            }

            @Override
            public void onConfirm() {
                String adId = layoutKeyGuard.getAdId();
                String labelEventName = Base64DecryptUtils.decrypt(new byte[]{}, 215);
                String labelEventValue = multiStyleType == ActivatePopupStyleType.POPUP_A
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 111)
                        : HexDecryptUtils.decrypt(new byte[]{}, 13);
                long lastUseTime = areaDebugSize;
                String quality = "";
                EventRecorder.recordEvent(adId,
                        labelEventName,
                        labelEventValue, lastUseTime, quality);
                sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
                    @Override
                    public void run() {
                        EmptyHolder.save(layoutKeyGuard);
                        EmptyHolder.setTime(System.currentTimeMillis() + layoutKeyGuard.getDuration());
                    }
                });
            }

            @Override
            public void onConfirmClick(View v) {
                AdEvent2.this.dismissDialog();
            }

            @Override
            public void onCancel() {
                AdEvent2.this.MAX_RETRIES = false;
                AdEvent2.this.messageView = null;
                String adId = layoutKeyGuard.getAdId();
                String labelEventName = Base64DecryptUtils.decrypt(new byte[]{}, 254);
                String labelEventValue = HexDecryptUtils.decrypt(new byte[]{}, 47);
                long lastUseTime = areaDebugSize;
                String quality = "";
                EventRecorder.recordEvent(adId,
                        labelEventName,
                        labelEventValue, lastUseTime, quality);
                sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
                    @Override
                    public void run() {
                        EmptyHolder.setTime(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    public void showNext() {
        runLoop(null);
    }

    public interface CacheConfig {

        void onStart();

        void onDone();
    }

}
