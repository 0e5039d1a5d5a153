package ads.core.ad.model;

/**
 * A banner request as the banner manager sees it.
 */
public interface BannerHolder {
    int STATE_LOADING = 1;

    String getSlotId();

    int getKey();

    int getState();

    void clearPending();

    void onShown();

    void onClick();

    void onDismissed();

    void onFinished();

    void dismiss();

    void onFailed(String step, String reason, String code, String message);
}
