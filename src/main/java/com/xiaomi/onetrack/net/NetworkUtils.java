/*
 * Reports the state of the device's network connection. One method says whether the active network
 * is connected or connecting, using the app-wide context. The other sorts the active network into
 * Wi-Fi, Ethernet, a mobile generation, not connected or unknown, using a context from the caller.
 * Both read the active NetworkInfo from ConnectivityManager, log any exception, and then return
 * their default result; they share no state.
 */
package com.xiaomi.onetrack.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;
    /**
     * Subtype codes beyond the named TelephonyManager constants in getNetType's switch: 16 maps to
     * 2G, 17 to 3G, 18 and 19 to 4G, and 20 to 5G.
     */
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;

    /**
     * Returns true only when the app context exists and the active network is connected or still
     * connecting. A null context, no active network or any exception leaves result at false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context c = AppContext.getContext();
        boolean result = false;
        if (c != null) {
            try {
                // A null manager from getSystemService makes the next call throw a
                // NullPointerException, which the catch turns into a false result.
                ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(
                        HexDecryptUtils.decrypt(new byte[]{}, 175));
                NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
                if (nwInfo != null) {
                    result = nwInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // The failure is logged at debug level only, and the method still returns the
                // default false.
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 126),
                        Base64DecryptUtils.decrypt(new byte[]{}, 221));
            }
        }
        return result;
    }

    /**
     * Starts from UNKNOWN. A connected network that is not Wi-Fi, mobile or Ethernet returns
     * UNKNOWN, and so does any exception, including the NullPointerException from a null context.
     * No active network, or one that is not yet connected, returns NOT_CONNECTED.
     */
    public static OneTrack.NetType getNetType(Context context) {
        OneTrack.NetType type = OneTrack.NetType.UNKNOWN;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Base64DecryptUtils.decrypt(new byte[]{}, 28));
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Unlike isNetworkConnected, this needs isConnected, so a network that is still
            // connecting is reported as NOT_CONNECTED.
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = OneTrack.NetType.WIFI;
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype gives the radio technology, and the switch maps it to a
                    // generation. For example, LTE gives MOBILE_4G, HSPAP gives MOBILE_3G and EDGE
                    // gives MOBILE_2G.
                    int subType = mNetworkInfo.getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            type = OneTrack.NetType.MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            type = OneTrack.NetType.MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            type = OneTrack.NetType.MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            type = OneTrack.NetType.MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = OneTrack.NetType.MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = OneTrack.NetType.MOBILE_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case CODE_16:
                            type = OneTrack.NetType.MOBILE_2G;
                            break;
                        case CODE_17:
                            type = OneTrack.NetType.MOBILE_3G;
                            break;
                        case CODE_18:
                            type = OneTrack.NetType.MOBILE_4G;
                            break;
                        case CODE_19:
                            type = OneTrack.NetType.MOBILE_4G;
                            break;
                        case CODE_20:
                            type = OneTrack.NetType.MOBILE_5G;
                            break;
                        // Any subtype not listed, such as 0 or a code above 20, reports UNKNOWN
                        // even though the mobile network is connected.
                        default:
                            type = OneTrack.NetType.UNKNOWN;
                            break;
                    }
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    type = OneTrack.NetType.ETHERNET;
                }
            } else {
                type = OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // The error is logged with the exception. type is still UNKNOWN here because every
            // assignment comes after the calls that can throw.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 157),
                    HexDecryptUtils.decrypt(new byte[]{}, 1), e);
        }
        return type;
    }
}
