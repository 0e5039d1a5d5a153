/*
 * Network helpers used by the plugin. getNetworkType3 gives the current mobile network type as a
 * string. For LTE, it can pass the type through resolveNetworkError, which replaces it with 10013
 * when the service state text contains a marker. followRedirects follows 301/302/303 responses by
 * hand up to a configured limit. Each new connection gets the original timeouts and request
 * headers, and the redirect counts and URLs are reported. isNetworkConnected checks the active
 * network, and the remaining methods support these checks.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class NetworkUtil {
    /**
     * Example: defaultCode 13 with the settings flag on and a matching state returns 10013. If the
     * flag is off, nothing matches, or any Throwable is caught, defaultCode comes back unchanged.
     */
    public static int resolveNetworkError(Context context, int defaultCode) {
        if(!PluginEnvironment.getInstance().getSettings().isServiceStateCheckEnabled()) {
            return defaultCode;
        } else {
            try {
                TelephonyManager ex = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 99));
                // -1 below API 24 skips the per-subscription reflection lookup.
                int ss = getDefaultDataSubId();
                ServiceState ss1 = null;
                if(ss != -1) {
                    // Service state of the default data subscription, looked up by reflection
                    String serviceState = HexDecryptUtils.decrypt(new byte[]{}, 86);

                    try {
                        // Looks up a declared TelephonyManager method taking one int. Any failure
                        // is printed and ss1 stays null, so the fallback below is used.
                        Method method = TelephonyManager.class.getDeclaredMethod(serviceState, new Class[]{Integer.TYPE});
                        method.setAccessible(true);
                        ss1 = (ServiceState)method.invoke(ex, new Object[]{Integer.valueOf(ss)});
                    } catch (Throwable reflectionError) {
                        reflectionError.printStackTrace();
                    }
                }

                if(ss1 == null) {
                    // Falls back to the service state of the default subscription.
                    ss1 = ex.getServiceState();
                }

                // The check works on ServiceState.toString() text, not on its fields.
                if(ss1 != null && isBlockedState(ss1.toString())) {
                    defaultCode = 10013;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return defaultCode;
        }
    }

    /**
     * Returns null when there is no active network, when it is not ConnectivityManager.TYPE_MOBILE
     * (0), or on any exception.
     */
    public static String getNetworkType3() {
        Context appContext = PluginEnvironment.getInstance().getAppContext();
        try {
            ConnectivityManager ex = (ConnectivityManager) appContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            NetworkInfo activeNetworkInfo = ex.getActiveNetworkInfo();
            if(activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
                TelephonyManager manager = (TelephonyManager) appContext.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 42));
                int networkType = manager.getNetworkType();
                // Uses the NetworkInfo subtype when telephony reports NETWORK_TYPE_UNKNOWN (0).
                if(networkType == 0) {
                    networkType = activeNetworkInfo.getSubtype();
                }

                // '\r' is 13, TelephonyManager.NETWORK_TYPE_LTE. On API 29+ with the config value
                // at its default of 1, LTE may be reported as "10013". Every other type is
                // returned as its number, for example "3".
                return networkType == '\r' && Build.VERSION.SDK_INT >= 29 && PluginEnvironment.getInstance().getSdkConfig().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 108), 1) == 1?String.valueOf(resolveNetworkError(appContext, networkType)):"" + networkType;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Precondition: conn must not be connected yet, since its request properties are read before
     * the first connect. On return without a throw, the connection has been connected and its
     * final response code read.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        if(conn == null) {
            return conn;
        } else {
            // Defaults to 3. A limit of 0 skips the loop and throws without connecting. A negative
            // limit returns conn unconnected.
            int maxRedirects = PluginEnvironment.getInstance().getSdkConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 122), 3);
            HttpURLConnection urlConnection = conn;
            int connectTimeout = conn.getConnectTimeout();
            int readTimeout = conn.getReadTimeout();
            Map properties = conn.getRequestProperties();

            int redirectCount;
            for(redirectCount = 0; redirectCount < maxRedirects; ++redirectCount) {
                urlConnection.connect();

                int redirectLocation;
                try {
                    redirectLocation = urlConnection.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    // Rethrown as IOException so callers only handle one exception type.
                    throw new IOException(e.getMessage());
                }

                if(!isRedirectCode(redirectLocation)) {
                    break;
                }

                // The header value must be an absolute URL; a missing or relative value makes new
                // URL throw MalformedURLException, an IOException.
                String redirectLocation1 = urlConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 208));
                urlConnection.disconnect();
                urlConnection = (HttpURLConnection)(new URL(redirectLocation1)).openConnection();
                urlConnection.setConnectTimeout(connectTimeout);
                urlConnection.setReadTimeout(readTimeout);
                // Carry the original request headers over to the redirected connection
                if(properties != null) {
                    Iterator entryIterator = properties.entrySet().iterator();

                    while(entryIterator.hasNext()) {
                        Entry prop = (Entry)entryIterator.next();
                        String key = (String)prop.getKey();
                        List values = (List)prop.getValue();
                        if(values != null && !values.isEmpty()) {
                            Iterator valueIterator = values.iterator();

                            while(valueIterator.hasNext()) {
                                String value = (String)valueIterator.next();
                                urlConnection.addRequestProperty(key, value);
                            }
                        }
                    }
                }
            }

            // Example with limit 3: three redirects in a row leave redirectCount at 3. This throws
            // and reports 100322, and the fourth connection is opened but never connected.
            if(redirectCount == maxRedirects) {
                ReportManager.report(100322, (AdReport)null, Integer.valueOf(maxRedirects));
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 240) + maxRedirects + HexDecryptUtils.decrypt(new byte[]{}, 169) + urlConnection.getURL());
            } else {
                // Example: one redirect followed by a 200 gives redirectCount 1. This reports
                // 100342 with the first and final URLs.
                if(redirectCount > 0) {
                    ReportParams params = new ReportParams();
                    String value1 = conn.getURL().toString();
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), value1);
                    String value2 = urlConnection.getURL().toString();
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 132), value2);
                    ReportManager.report(100342, (AdReport)null, Integer.valueOf(redirectCount), params);
                }

                return urlConnection;
            }
        }
    }

    /**
     * Only these three codes are followed; any other status, including other 3xx codes, ends the
     * loop.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == 302 || responseCode == 301 || responseCode == 303;
    }

    /**
     * False for a null context, a missing ConnectivityManager, no active network, or any
     * Throwable. Both isConnected and the CONNECTED state must hold.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        if(context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 36));
            if(connectivityManager != null) {
                try {
                    NetworkInfo e = connectivityManager.getActiveNetworkInfo();
                    if(e != null && e.isConnected() && e.getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        return result;
    }

    /**
     * True only for non-empty text containing either of two marker strings.
     */
    public static boolean isBlockedState(String state) {
        return !TextUtils.isEmpty(state) && (state.contains(Base64DecryptUtils.decrypt(new byte[]{}, 137)) || state.contains(HexDecryptUtils.decrypt(new byte[]{}, 112)));
    }

    public static int getDefaultDataSubId() {
        // getDefaultDataSubscriptionId exists from API 24; -1 tells resolveNetworkError to skip
        // the per-subscription lookup.
        return Build.VERSION.SDK_INT < 24?-1:SubscriptionManager.getDefaultDataSubscriptionId();
    }
}
