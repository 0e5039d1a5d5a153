/*
 * Records uncaught exceptions so they can be reported on a later start. The installed default
 * handler writes a matching stack trace to a file in the app cache directory, then passes the
 * exception to the handler it replaced, or kills the process if there was none. Each install reads
 * any saved trace, deletes the file, logs the trace and reports it. scheduleCrashCheck, when
 * enabled by config, stores the current time in lastCrashTime and installs the handler about two
 * seconds later. A crash saved within 3000 ms of that time raises a counter in SharedPreferences.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashReporter {
    /**
     * Set only by scheduleCrashCheck; while it is still 0 the difference in saveCrash is far above
     * 3000, so nothing is counted.
     */
    public static long lastCrashTime;

    /**
     * Each call wraps whatever default handler is current, so calling it twice chains two
     * reporting handlers.
     */
    public static void init() {
        installHandler();
    }

    public static void reportThrowable(Throwable throwable) {
        saveCrash(throwable);
    }

    /**
     * Returns null when the cache subdirectory is missing and cannot be created; callers then do
     * nothing.
     */
    public static File getCrashFile() {
        File dir = new File(PluginEnvironment.getInstance().getAppContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 220));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        } else {
            return new File(dir, Base64DecryptUtils.decrypt(new byte[]{}, 50));
        }
    }

    /**
     * If getCrashFile returns null the method returns early, so the crash count is not raised
     * either.
     */
    public static void saveCrash(Throwable ex) {
        File file = getCrashFile();
        if (file == null) {
            return;
        }
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String stringStackTrace = writer.toString();
        // Only traces containing a marker string are written; the count below is raised whether or
        // not the trace was written.
        if (!TextUtils.isEmpty(stringStackTrace) && stringStackTrace.contains(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
            FileCacheUtil.writeString(file, stringStackTrace);
        }
        // A crash shortly after the check was scheduled is counted
        if (System.currentTimeMillis() - lastCrashTime <= 3000) {
            incrementCrashCount();
        }
    }

    /**
     * The config value defaults to 0, which means disabled: no time is recorded and nothing is
     * scheduled.
     */
    public static void scheduleCrashCheck() {
        if (PluginEnvironment
                .getInstance()
                .getSdkConfig()
                .getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 91), 0) == 0) {
            return;
        }
        lastCrashTime = System.currentTimeMillis();
        // The 1000 ms delay plus the 1000 ms sleep inside run put installation about 2 s after
        // this call; the sleep also ties up an executor thread.
        ThreadPools.scheduledThreadExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                CrashReporter.init();
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    public static void installHandler() {
        // Captured before replacing it so the existing handler chain still runs after the report.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Written to disk first because the process is expected to end right after this
                // handler.
                reportThrowable(e);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                } else {
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Traces are sent here, on a later start, not at crash time while the process is ending.
        reportSavedCrash();
    }

    public static void reportSavedCrash() {
        File crashFile = getCrashFile();
        if (crashFile == null || !crashFile.exists()) {
            return;
        }
        String content = FileCacheUtil.readFileToString(crashFile);
        // Deleted before reporting, even when empty, so a failed report is not sent again on the
        // next start.
        crashFile.delete();
        if (!TextUtils.isEmpty(content)) {
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 48) + content);
            ReportParams reportParams = new ReportParams();
            reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 25), content);
            ReportManager.reportNow(9120017, new AdReport(), Integer.valueOf(0), reportParams);
        }
    }

    public static void incrementCrashCount() {
        PluginLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        // The count is read with default 0, incremented and committed synchronously, so the first
        // counted crash stores 1.
        SharedPreferences preferences = PluginEnvironment.getInstance().getAppContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 166), 0);
        int flagCount = preferences.getInt(HexDecryptUtils.decrypt(new byte[]{}, 125), 0);
        flagCount++;
        preferences.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 95), flagCount).commit();
    }
}
