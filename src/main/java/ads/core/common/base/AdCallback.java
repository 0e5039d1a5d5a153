package ads.core.common.base;

/**
 * A full-screen ad request as its manager sees it: ids and the outcomes it reports.
 */
public interface AdCallback {
    int getAdId();

    String getSlotId();

    String getPlacementId();

    void notifyLoaded();

    void finishLoad();

    void notifyShown();

    void notifyClick();

    void grantReward();

    void notifyClose();

    void reportEvent(String step, String reason, String code, String message);

    void reportError(String step, String reason, String code, String message);
}
