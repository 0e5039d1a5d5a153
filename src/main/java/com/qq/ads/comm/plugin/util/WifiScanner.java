package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yaq.gdtadv;

/**
 * Produces a bounded, RSSI-sorted list of formatted scan results. The result
 * is cached on a static field for the whole application process.
 */
public class WifiScanner {
    public static volatile List<String> cachedScanResults;

    /** Resolved by the native gdtadv bridge. */
    public static String getWifiSummary(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    /**
     * Return a formatted list of entries built from each scan result's BSSID
     * (separators removed, uppercase) and RSSI level, sorted by descending RSSI
     * and limited to {@code maxResults} entries.
     *
     * Side effect: reports WiFi scan duration if it exceeds the reporting threshold
     */
    public static List<String> scanWifi(Context context, int maxResults) {
        if (!PermissionUtils.hasPermission(context)) {
            return null;
        }

        if (cachedScanResults == null) {
            synchronized (WifiScanner.class) {
                if (cachedScanResults != null) {
                    return cachedScanResults;
                }

                ArrayList<String> results = new ArrayList<String>();
                try {
                    long periodStart = System.currentTimeMillis();
                    String wifiServiceName = HexDecryptUtils.decrypt(new byte[]{}, 81);
                    WifiManager wm = (WifiManager) context.getSystemService(wifiServiceName);

                    List<ScanResult> scanResults = wm.getScanResults();
                    long elapsed = System.currentTimeMillis() - periodStart;

                    // Report WiFi scan time when it exceeds the reporting threshold with custom bucketing.
                    WifiScanner.reportScanTime((int) elapsed);

                    if (scanResults == null || scanResults.size() == 0) {
                        return null;
                    }

                    Collections.sort(scanResults, new ScanResultComparator());

                    int idx = 0;
                    for (ScanResult wifiScanResult : scanResults) {
                        String logLine = wifiScanResult.SSID
                                + Base64DecryptUtils.decrypt(new byte[]{}, 116)
                                + wifiScanResult.BSSID
                                + HexDecryptUtils.decrypt(new byte[]{}, 228)
                                + wifiScanResult.level;
                        PluginLogger.log(logLine, new Object[0]);

                        String bssidFormatted = wifiScanResult.BSSID
                                .replace(Base64DecryptUtils.decrypt(new byte[]{}, 205), "")
                                .toUpperCase() + HexDecryptUtils.decrypt(new byte[]{}, 59) + wifiScanResult.level;
                        results.add(bssidFormatted);

                        idx++;
                        if (idx == maxResults) {
                                break;
                            }
                    }

                } catch (Exception e) {
                    String errMsg = HexDecryptUtils.decrypt(new byte[]{}, 186);
                    PluginLogger.log(errMsg + e.getMessage(), new Object[0]);
                }
                cachedScanResults = new ArrayList<>(results);
            }
        }
        return cachedScanResults;
    }

    /**
     * Reports the scan duration in buckets when it exceeds 100 ms.
     * @param elapsed elapsed time in milliseconds
     */
    public static void reportScanTime(int elapsed) {
        int code10ms = 100;
        int code100ms = 1000;

        if (elapsed > code10ms) {
            int code;
            if (elapsed <= code10ms || elapsed > code100ms) {
                code = elapsed / code100ms + 10;
            } else {
                code = elapsed / code10ms;
            }
            ReportManager.report(9120001, null, code);
        }
    }


    /** ScanResult comparator, descending by RSSI level. */
    public static class ScanResultComparator implements Comparator {
        public ScanResultComparator() {
        }

        @Override
        public int compare(Object a, Object b) {
            ScanResult ra = (ScanResult) a;
            ScanResult rb = (ScanResult) b;
            return rb.level - ra.level;
        }
    }
}
