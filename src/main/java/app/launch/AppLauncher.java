/*
 * Starts an installed app by package name and returns true only when a launch intent was found and
 * startActivity did not throw.
 */
package app.launch;

import app.links.Logger2;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AppLauncher {
    /**
     * 根据包名启动应用
     * @param context 应用上下文
     * @param packageName 目标应用的包名
     */
    public static boolean launchByPackage(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A null intent, such as for a missing package or one with no launcher activity, falls
            // through to false.
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            // Any failure is logged and the method returns false.
            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 19),
                    HexDecryptUtils.decrypt(new byte[]{}, 232), e);
        }
        return false;
    }
}
