/*
 * Turns scheduled ad entries into activation popups shown over the app's current activity.
 * schedule() queues an entry in pendingEntries and posts message 1001 to a main-looper handler.
 * That message calls startLoop(), which hands the queued entries to EmptyHolder and runs a polling
 * loop on the executor. The loop waits out each entry's interval and delay and for a focused
 * matching activity, then posts showPopup(). The popup callbacks record events and set
 * EmptyHolder's next time. The flags popupShowing, loopRunning and entriesAdded are shared between
 * the loop thread and the callbacks.
 */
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

    /**
     * Holds the single instance; the static final field is set when this nested class is first
     * loaded.
     */
    public static class InstanceHolder {
        public static AdEvent2 getInstance() {
            return instance;
        }

        public static final AdEvent2 instance = new AdEvent2();
    }

    /**
     * Main-looper handler whose only job is to start the loop when message 1001 arrives.
     */
    public static class AdManager3 extends Handler {
        /**
         * Weak, so a pending message does not keep the manager alive; if it has been collected,
         * handleMessage does nothing.
         */
        public WeakReference<AdEvent2> owner;

        public AdManager3(Looper looper, AdEvent2 manager) {
            super(looper);
            this.owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner == null) {
                return;
            }
            AdEvent2 manager = owner.get();
            if (manager == null) {
                return;
            }
            if (msg.what == 1001) {
                manager.startLoop();
            }
        }
    }

    // true while a popup is on screen
    public boolean popupShowing;
    // true while the loop task is running
    public boolean loopRunning;
    public PopupDialog popupDialog;
    /**
     * Latest ad info per package name; a later putInfo for the same package replaces the earlier
     * one.
     */
    public final Map<String, BaseAdInfo> adInfoByPackage = new HashMap<>();
    /**
     * Entries waiting for the next startLoop, keyed by entry key, so scheduling the same key twice
     * keeps only the newer entry.
     */
    public final Map<Long, LayoutKeyGuard> pendingEntries = new HashMap<>();
    /**
     * Bound to the main looper, so startLoop itself runs on the main thread and only hands work to
     * the executor.
     */
    public final AdManager3 handler = new AdManager3(
            Looper.getMainLooper(), this);
    /**
     * Remembers what was already reported, so reportIfChanged can skip repeats.
     */
    public ReportRecord reportRecord = new ReportRecord(
            FileUtils.getCacheDir());
    // set when new entries were queued; interrupts the wait for a suitable activity
    public boolean entriesAdded;

    public static AdEvent2 getInstance() {
        return InstanceHolder.getInstance();
    }

    public AdEvent2() {
    }

    /**
     * onStart runs on the executor before runLoop's loopRunning check. Entries are therefore
     * flushed even when a loop is already running, and entriesAdded then breaks that loop out of
     * its activity wait.
     */
    public final void startLoop() {
        AdEvent2.this.runLoop(new LoopCallback() {
            @Override
            public void onStart() {
                List<LayoutKeyGuard> added = new ArrayList<>();
                // Null values are skipped. The map is cleared afterwards, so each entry is flushed
                // once.
                for (Map.Entry<Long, LayoutKeyGuard> entry : pendingEntries
                        .entrySet()) {
                    LayoutKeyGuard value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    added.add(value);
                }
                pendingEntries.clear();
                entriesAdded = !added.isEmpty();
                EmptyHolder.flush(added, true);
            }

            @Override
            public void onDone() {
            }
        });
    }

    public BaseAdInfo removeInfo(String packageName) {
        return adInfoByPackage.remove(packageName);
    }

    /**
     * Reports only when reportRecord says this token, version and package differ from the last
     * record. Any Throwable is logged and swallowed, so the cancel path still completes.
     */
    public final void reportIfChanged(LayoutKeyGuard entry) {
        try {
            String packageName = entry.getPackageName();
            String versionName = entry.getVersion();
            String adId = entry.getToken();
            if (!reportRecord.isSame(adId, versionName, packageName)) {
                ActivationReporter.builder()
                        .report(FileUtils.getName(), packageName, versionName);
            }
        } catch (Throwable e) {
            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                    HexDecryptUtils.decrypt(new byte[]{}, 166), e);
        }
    }

    /**
     * Matches the entry's activity name against the full class name of the top activity; with no
     * top activity the answer is false.
     */
    public final boolean isTopActivity(LayoutKeyGuard entry) {
        Activity top = DiskCache.getInstance().getTopActivity();
        if (top == null) {
            return false;
        }
        return TextUtils.equals(entry.getActivityName(),
                top.getClass().getName());
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    public final void dismissDialog() {
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    public void schedule(BaseAdInfo info, long time) {
        // Only infos flagged for popup activation are queued. create may also return null, and
        // then nothing is queued.
        if (info == null || !info.isPopupActivate()) {
            return;
        }
        LayoutKeyGuard entry = LayoutKeyGuard
                .create(info, time);
        if (entry == null) {
            return;
        }
        pendingEntries.put(entry.getKey(), entry);
        // coalesce bursts of scheduled ads into one loop start
        handler.removeMessages(1001);
        // Three calls 100 ms apart therefore deliver a single 1001 message, 300 ms after the last
        // call.
        handler.sendEmptyMessageDelayed(1001, 300L);
    }

    public void putInfo(BaseAdInfo info) {
        if (info == null) {
            return;
        }
        String packageName = info.getPackageName();
        // Infos with a null or empty package name are not stored.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        adInfoByPackage.put(packageName, info);
    }

    public void runLoop(final LoopCallback callback) {
        // All loop work runs on this executor, so the 300 ms sleeps below never block the main
        // thread.
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                // Only one loop runs at a time; a second call just completes its callback after
                // onStart has flushed entries.
                if (loopRunning) {
                    if (callback != null) {
                        callback.onDone();
                    }
                    return;
                }
                loopRunning = true;
                // Polls until EmptyHolder reports stopped; each idle pass sleeps 300 ms.
                while (!EmptyHolder.isStopped()) {
                    // popupShowing is cleared only in onCancel, so the loop idles while a popup is
                    // up.
                    if (popupShowing) {
                        try {
                            Thread.sleep(300);
                        } catch (final Exception e) {
                            Logger3
                                    .logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 24), e.getMessage());
                        }
                        continue;
                    }
                    LayoutKeyGuard entry = EmptyHolder
                            .getNext();
                    // Nothing ready: EmptyHolder is reset before sleeping and polling again.
                    if (entry == null) {
                        EmptyHolder.reset();
                        try {
                            Thread.sleep(300);
                        } catch (final InterruptedException e) {
                            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 24), e.getMessage());
                        }
                        continue;
                    }
                    long now = System.currentTimeMillis();
                    // Example: delay 5000, last show 2000 ms ago, so sinceLast is 2000. If the
                    // entry would still be showable 5000 ms from now, the loop sleeps 3000 ms;
                    // otherwise the entry is saved back and skipped.
                    if (canShowAt(entry, now)) {
                        long delay = entry
                                .getDelay();
                        long lastTime = EmptyHolder.getLastTime();
                        long sinceLast = now - lastTime;
                        if (sinceLast < delay) {
                            if (!canShowAt(entry,
                                    now + delay)) {
                                EmptyHolder.save(entry);
                                continue;
                            }
                            try {
                                Thread.sleep(delay - sinceLast);
                            } catch (final InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // wait for a focused activity that fits this entry
                        while (!entriesAdded) {
                            Activity activity = DiskCache.getInstance()
                                    .getTopActivity();
                            if (activity != null && activity.hasWindowFocus()
                                    && shouldShow(entry)) {
                                break;
                            }
                            try {
                                Thread.sleep(300);
                            } catch (final InterruptedException e) {
                                Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                                        e.getMessage());
                            }
                        }
                        // Newly flushed entries take priority; the current entry is dropped from
                        // this pass and the flag is reset before polling again.
                        if (entriesAdded) {
                            entriesAdded = false;
                            continue;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // Rechecked because the waits above may have taken long enough for the
                        // interval or app state to change.
                        if (!canShowAt(entry, currentTimeMillis)) {
                            EmptyHolder.save(entry);
                            continue;
                        }
                        // Set before posting so the next pass idles instead of picking another
                        // entry while the post is pending.
                        popupShowing = true;
                        Sdk.getBindAd().post(new Runnable() {
                            @Override
                            public void run() {
                                showPopup(entry,
                                        ActivatePopupStyleType.typeOf(entry
                                                .getStyleType()),
                                        System.currentTimeMillis());
                            }
                        });
                    } else {
                        // Not showable now: handed back to EmptyHolder.
                        EmptyHolder.save(entry);
                    }
                }
                loopRunning = false;
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Both the entry's own interval and AppChecker's check for this app name and entry version
     * must pass.
     */
    public final boolean canShowAt(LayoutKeyGuard entry, long time) {
        if (!isIntervalElapsed(entry, time)) {
            return false;
        }
        if (!AppChecker.isShowable(FileUtils.getName(),
                entry.getVersion())) {
            return false;
        }
        return true;
    }

    public final boolean isIntervalElapsed(LayoutKeyGuard entry,
            long time) {
        // Example: last shown at 1000, interval 600. At 1500 the gap is 500, so false; at 1600 it
        // is true.
        return time - entry.getLastShown() >= entry
                .getInterval();
    }

    public final boolean shouldShow(LayoutKeyGuard entry) {
        // An entry with count 0 shows only while its own activity is on top; any other count shows
        // over any activity.
        return entry.getCount() != 0 || isTopActivity(entry);
    }

    /**
     * Runs on the thread behind Sdk.getBindAd(), because it creates and shows a dialog.
     */
    public final void showPopup(final LayoutKeyGuard entry,
            final ActivatePopupStyleType styleType, final long time) {
        String adId = entry.getAdId();
        String labelEventName = HexDecryptUtils.decrypt(new byte[]{}, 162);
        // The event value records whether the entry's own activity was on top when the popup
        // appeared.
        String labelEventValue = isTopActivity(entry)
                ? HexDecryptUtils.decrypt(new byte[]{}, 251)
                : Base64DecryptUtils.decrypt(new byte[]{}, 164);
        EventRecorder.recordEvent(adId, labelEventName, labelEventValue, time, "");
        // Any earlier dialog is dismissed first, so at most one is held in popupDialog.
        dismissDialog();
        popupDialog = styleType.create();
        // time is the show time and is reused for every event of this popup.
        popupDialog.show(entry, new PopupDialog.PopupCallback() {
            @Override
            public void onCancelClick(View v) {
                String adId = entry.getAdId();
                String labelEventName = HexDecryptUtils.decrypt(new byte[]{}, 154);
                String labelEventValue = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                EventRecorder.recordEvent(adId,
                        labelEventName,
                        labelEventValue, time, "");
                AdEvent2.this.dismissDialog();
                AdEvent2.this
                        .reportIfChanged(entry);
            }

            @Override
            public void onConfirm() {
                String adId = entry.getAdId();
                String labelEventName = Base64DecryptUtils.decrypt(new byte[]{}, 215);
                String labelEventValue = styleType == ActivatePopupStyleType.POPUP_A
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 111)
                        : HexDecryptUtils.decrypt(new byte[]{}, 13);
                EventRecorder.recordEvent(adId,
                        labelEventName,
                        labelEventValue, time, "");
                sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
                    @Override
                    public void run() {
                        EmptyHolder.save(entry);
                        EmptyHolder.setTime(System.currentTimeMillis() + entry.getDuration());
                    }
                });
            }

            @Override
            public void onConfirmClick(View v) {
                AdEvent2.this.dismissDialog();
            }

            @Override
            public void onCancel() {
                AdEvent2.this.popupShowing = false;
                AdEvent2.this.popupDialog = null;
                String adId = entry.getAdId();
                String labelEventName = Base64DecryptUtils.decrypt(new byte[]{}, 254);
                String labelEventValue = HexDecryptUtils.decrypt(new byte[]{}, 47);
                EventRecorder.recordEvent(adId,
                        labelEventName,
                        labelEventValue, time, "");
                sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Sets EmptyHolder's time to now, so the next entry's delay is measured
                        // from this close.
                        EmptyHolder.setTime(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    /**
     * Starts or joins the loop without a callback, so no pending entries are flushed.
     */
    public void showNext() {
        runLoop(null);
    }

    /**
     * onStart runs on the loop thread before the single-loop check. onDone runs at once if a loop
     * is already running, or else after the loop stops.
     */
    public interface LoopCallback {

        void onStart();

        void onDone();
    }

}
