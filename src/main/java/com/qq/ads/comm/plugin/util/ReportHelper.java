/*
 * Maps each call to a ReportManager or DurationReporter call under a fixed numeric event id.
 * AdReport identifies the ad and is built from AdData where a method takes AdData. ReportParams
 * carries extra key/value pairs. Duration-style values are handed to DurationReporter rather than
 * ReportManager. Apart from the two result-selecting methods, each method is a single call with no
 * state kept between calls.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class ReportHelper {

    /**
     * isLoad only selects between two event ids. The middle two arguments stay null, so all detail
     * travels in reportParams.
     */
    public static void reportResultParams(boolean isLoad, AdReport report, ReportParams reportParams) {
        ReportManager.report(isLoad ? 1030020 : 1030017, report, null, null, reportParams);
    }

    /**
     * cost, code and reportId become three separate params entries under their own keys and are
     * sent with null middle arguments.
     */
    public static void reportLoadCost(AdData data, int cost, long code, long reportId) {
        AdReport adReport = AdReport.from(data);
        ReportParams adParams = new ReportParams()
                .put(Base64DecryptUtils.decrypt(new byte[0], 190), cost)
                .put(Base64DecryptUtils.decrypt(new byte[0], 185), code);
        adParams = adParams.put(HexDecryptUtils.decrypt(new byte[0], 55), reportId);
        ReportManager.report(1130104, adReport, null, null, adParams);
    }

    public static void reportRenderStart(AdData data) {
        AdReport adReport = AdReport.from(data);
        ReportManager.report(1130103, adReport);
    }

    /**
     * Uses the same shape as reportLoadCost under a different event id, carrying a code and two
     * time values as params.
     */
    public static void reportLoadTiming(AdData data, int code, long sysTime, long timestamp) {
        AdReport adReport = AdReport.from(data);
        ReportParams adParams = new ReportParams()
                .put(HexDecryptUtils.decrypt(new byte[0], 35), code)
                .put(Base64DecryptUtils.decrypt(new byte[0], 174), sysTime)
                .put(HexDecryptUtils.decrypt(new byte[0], 123), timestamp);
        ReportManager.report(1130105, adReport, null, null, adParams);
    }

    /**
     * An entry is added only for a non-null argument, so two nulls give an empty ReportParams, not
     * null. Only the exception's message is kept, and that message may itself be null.
     */
    public static ReportParams buildErrorParams(Exception cause, String errorMsg) {
        ReportParams params = new ReportParams();
        if (cause != null) {
            params.put(HexDecryptUtils.decrypt(new byte[0], 225), cause.getMessage());
        }
        if (errorMsg != null) {
            params.put(Base64DecryptUtils.decrypt(new byte[0], 216), errorMsg);
        }
        return params;
    }

    /**
     * Shares event id 1401007 with reportRenderEndAlt; the result values 1001 and 1002 tell the
     * two apart.
     */
    public static void reportFailure(AdReport report) {
        ReportManager.reportResult(1401007, report, 1001);
    }

    public static void reportErrorCode(AdReport report, int errorCode) {
        ReportManager.report(9411007, report, errorCode);
    }

    /**
     * Duration, range, delay, timeout and page-duration values all pass through to
     * DurationReporter unchanged.
     */
    public static void reportDuration(AdReport report, long duration) {
        DurationReporter.reportDuration(report, duration);
    }

    public static void reportDurations(AdReport report, long start, long end) {
        DurationReporter.reportDurationRange(report, start, end);
    }

    public static void reportRenderEnd(AdReport report, ReportParams params) {
        ReportManager.report(9411005, report, 3, params);
    }

    public static void reportExposureBranch(boolean isLoad, AdReport report) {
        ReportManager.report(isLoad ? 1030023 : 1030022, report);
    }

    public static void reportRenderEndAlt(AdReport report) {
        ReportManager.reportResult(1401007, report, 1002);
    }

    public static void reportAltErrorCode(AdReport report, int errorCode) {
        ReportManager.report(9411006, report, errorCode);
    }

    public static void reportDelayed(AdReport report, long duration) {
        DurationReporter.reportDelay(report, duration);
    }

    public static void reportClick(AdReport report) {
        ReportManager.report(1401005, report);
    }

    public static void reportStatusCode(AdReport report, int statusCode) {
        ReportManager.report(9411004, report, statusCode);
    }

    public static void reportTimeout(AdReport report, long timeout) {
        DurationReporter.reportTimeout(report, timeout);
    }

    public static void reportPageEnd(AdReport report) {
        ReportManager.report(9411009, report, 3);
    }

    public static void reportPageCode(AdReport report, int code) {
        ReportManager.report(9411008, report, code);
    }

    public static void reportPageDuration(AdReport report, long duration) {
        DurationReporter.reportPageDuration(report, duration);
    }

    public static void reportCloseStart(AdReport report) {
        ReportManager.report(1401000, report);
    }

    public static void reportCloseCode(AdReport report, int code) {
        ReportManager.report(9411002, report, code);
    }

    public static void reportCloseEnd(AdReport report) {
        ReportManager.report(1401002, report);
    }

    public static void reportCloseStatus(AdReport report, int code) {
        ReportManager.report(9411000, report, code);
    }

    public static void reportSkip(AdReport report) {
        ReportManager.report(1030013, report);
    }

    public static void reportSkipCode(AdReport report, int code) {
        ReportManager.report(9411001, report, code);
    }

    public static void reportAltStatusCode(AdReport report, int code) {
        ReportManager.report(9411003, report, code);
    }

    /**
     * Unlike the other single-code reporters, this one passes the code in the fourth argument
     * slot, with the third argument and params null.
     */
    public static void reportExtraCode(AdReport report, int code) {
        ReportManager.report(1401001, report, null, code, null);
    }

    /**
     * Only the two unified interstitial types are reported; any other AdType returns without
     * reporting. For example, a failed UNIFIED_INTERSTITIAL sends 1031008 with params holding the
     * cause's message, and a success sends null params.
     */
    public static void reportInterstitialEvent(AdType type, boolean success, AdReport report, int code, Exception cause) {
        int appId;
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            if (success) {
                appId = 1030009;
            } else {
                appId = 1030007;
            }
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            if (success) {
                appId = 1031007;
            } else {
                appId = 1031008;
            }
        } else {
            return;
        }
        ReportParams adParams = success ? null : buildErrorParams(cause, null);
        ReportManager.reportResult(appId, report, code, adParams);
    }
}
