/* Stand-in for the landing-page SDK's download/install status listener. */
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {
    void onDownloadStarted(String pkg);

    void onDownloadFinished(String pkg);

    void onInstallStart(String pkg);

    void onInstallSuccess(String pkg);

    void onDownloadProgressUpdated(String pkg, int progress);

    void onDownloadPaused(String pkg);

    void onCancelDownload(String pkg);

    void onDownloadFailed(String pkg, int code);

    void onInstallFailed(String pkg, int code);
}
