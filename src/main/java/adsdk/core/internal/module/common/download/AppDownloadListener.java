package adsdk.core.internal.module.common.download;

/**
 * What an app download reports: start, progress, hand-over to the installer, and its outcome.
 */
public interface AppDownloadListener {
    void onLoad();

    void onProgress(int percent);

    void onInstallStart();

    void onInstallSuccess();

    // a click on the download button, by click type
    void bindAd(AppDownloader downloader, int clickType);

    // a failure message
    void onMessage(AppDownloader downloader, String message);

    // the server's answer code
    void onCode(AppDownloader downloader, int code);

    // the download was cancelled
    void cancelListener(AppDownloader downloader);

    // the download is over (done or failed)
    void onClose(AppDownloader downloader);
}
