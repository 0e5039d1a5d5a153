/*
 * Drives the launcher Activity through the start-up gate. handleLaunch stores the launch Uri and
 * extras, then either goes straight to the permission step or first shows the agreement dialog,
 * whose callback continues to that step. askPermissions collects the dangerous requested
 * permissions not yet granted. With none missing it opens the target at once; otherwise it stops
 * after requestPermissions, and nothing here continues from the permission result, so the caller
 * must invoke openTargetActivity. The launch data lives in the singleton between calls, so
 * openTargetActivity forwards whatever the last handleLaunch saved.
 */
package app.payment.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.payment.core.support.util.Logger4;
import core.core.LayoutKeyGuard;

/**
 * The launcher's way to the game: the user agreement first when the launcher's meta-data {@link #AGREEMENT_META}
 * asks for it (once accepted it is not shown again), then the dangerous permissions the manifest asks for (result
 * code 1 comes back to the launcher), then the target screen named by the meta-data {@link #TARGET_META}, handed the
 * launch data and extras.
 */
public final class StartupGate {
    public static final String TARGET_META = "startup.target";
    public static final String AGREEMENT_META = "startup.agreement";
    public static final int PERMISSION_REQUEST = 1;
    private static final StartupGate INSTANCE = new StartupGate();
    /**
     * Set by handleLaunch and read by openTargetActivity; either may be null, and then that part
     * is not copied onto the Intent.
     */
    private Uri launchData;
    private Bundle launchExtras;

    private StartupGate() {
    }

    public static StartupGate getInstance() {
        return INSTANCE;
    }

    public void onActivityStarted(Activity activity) {
        Logger4.log("Gate", "launcher started: " + activity.getClass().getName());
    }

    public void handleLaunch(final Activity activity, Uri data, Bundle extras) {
        launchData = data;
        launchExtras = extras;
        LayoutKeyGuard agreement = LayoutKeyGuard.bindAd(activity);
        Bundle meta = launcherMeta(activity);
        // Skips the agreement when the launcher has no meta-data, when the flag is absent or false
        // (getBoolean defaults to false), or when it was already accepted.
        if (meta == null || !meta.getBoolean(AGREEMENT_META) || agreement.isAccepted()) {
            askPermissions(activity);
            return;
        }
        // Reached only when the agreement is required and not yet accepted: accepting continues to
        // the permission step, and declining finishes the launcher, so the target never opens.
        agreement.bindAd = new LayoutKeyGuard.AgreementCallback() {
            @Override
            public void bindAd() {
                askPermissions(activity);
            }

            @Override
            public void cancelListener() {
                Logger4.info("Gate", "agreement declined");
                activity.finish();
            }
        };
        agreement.show(activity);
    }

    private void askPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Runtime permissions exist from API 23; below that the list stays empty and the target
        // opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            PackageManager pm = activity.getPackageManager();
            try {
                // If the package lookup fails, missing stays empty and the target opens without
                // asking.
                PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    for (String p : info.requestedPermissions) {
                        // Only dangerous permissions need a runtime grant, so normal and signature
                        // ones are skipped.
                        if (isDangerous(pm, p) && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(p);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (missing.isEmpty()) {
            openTargetActivity(activity);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo pi = pm.getPermissionInfo(permission, 0);
            // The mask keeps only the base protection level, so a dangerous permission that also
            // carries flag bits still matches; an unknown permission throws and counts as not
            // dangerous.
            return (pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the meta-data of the launcher Activity itself, not of the application; null when none
     * is declared or the lookup fails.
     */
    private static Bundle launcherMeta(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void openTargetActivity(Activity activity) {
        Bundle meta = launcherMeta(activity);
        // Re-reads the meta-data on each call; with no target name the launcher just finishes.
        String target = meta == null ? null : meta.getString(TARGET_META);
        if (target == null) {
            Logger4.info("Gate", "no target screen declared");
            activity.finish();
            return;
        }
        Intent intent = new Intent();
        // This overload resolves the class name within this app's package.
        intent.setClassName(activity, target);
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        if (launchData != null) {
            intent.setData(launchData);
        }
        Logger4.log("Gate", "opening " + target);
        activity.startActivity(intent);
        // Finishing the launcher keeps it off the back stack, so Back from the target does not
        // return to it.
        activity.finish();
    }
}
