/*
 * The calls a reward-video slot takes from its manager as the ad loads, shows, is clicked,
 * completes or fails.
 */
package ads.sdk.channel.slot;

/**
 * A reward-video slot as its manager sees it.
 */
public interface AdSlot {
    int getId();

    String getPlacementId();

    void markLoaded();

    void notifyReady();

    void markShown();

    void markClicked();

    void complete();

    void finish();

    void fail(String step, String reason, String code, String message);

    void failLoad(String step, String reason, String code, String message);
}
