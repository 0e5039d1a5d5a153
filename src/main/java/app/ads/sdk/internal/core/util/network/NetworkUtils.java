/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and
 * whether that network matches a requested AdNetType.
 */
package app.ads.sdk.internal.core.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

public class NetworkUtils {
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the active network is of the given AdNetType value (Wi-Fi, or LTE for 4G). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkType(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        // On Wi-Fi only NETWORK_WIFI matches; asking for NETWORK_4G while on Wi-Fi returns false.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return type == AdNetType.NETWORK_WIFI.value();
        }
        // Mobile networks match only when the subtype is LTE and NETWORK_4G was asked for; for
        // example, a 3G connection returns false for every type.
        return info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE
                && type == AdNetType.NETWORK_4G.value();
    }
}
