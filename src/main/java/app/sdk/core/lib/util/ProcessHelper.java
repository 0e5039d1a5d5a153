/*
 * Decides whether the app runs in its main process by comparing the process name with the package
 * name.
 */
package app.sdk.core.lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessHelper {
    /** True when this process carries the package's own name (not a ":sub" process). */
    public static boolean isMainProcess(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            // Finds this process by pid in the running-process list, whose entries carry the
            // process name.
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        // Fallback when the list is missing or lacks this pid; Application.getProcessName needs
        // API 28.
        return application.getPackageName().equals(Application.getProcessName());
    }
}
