/*
 * Represents one mediation ad request, built from a map of type, id, name and placement. It serves
 * as the callback for interstitial, reward video, banner and splash managers. Every callback
 * funnels into loaded, shown, clicked, rewarded, closed or failed. Each of these updates state and
 * forwards to the show listener when one is set; with no listener, only state changes. The usual
 * order is IDLE, LOADING (startLoading), LOADED, SHOWN, CLOSED, and any failure drops back to
 * IDLE.
 */
package ads.core.data.model;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ads.core.ad.model.BannerHolder;
import ads.core.common.base.AdCallback;
import ads.core.common.base.AdRegistry;
import ads.core.mediation.common.AdBinding;
import ads.sdk.channel.slot.AdSlot;

/**
 * One mediation ad request (type, id, name, placement), and what becomes of it: each ad manager reports
 * through its own interface, and the request passes it on to its show listener.
 */
public class DiskCache implements AdCallback, AdSlot, BannerHolder, AdBinding {
    /**
     * STATE_LOADING (1) comes from BannerHolder, so the states run from 0 to 4 without a gap.
     */
    public static final int STATE_IDLE = 0, STATE_LOADED = 2, STATE_SHOWN = 3, STATE_CLOSED = 4;
    public static final String KEY_TYPE = "type", KEY_ID = "id", KEY_NAME = "name", KEY_PLACEMENT = "placement";

    /**
     * Never null: a null map given to the constructor becomes an empty one, so the getters return
     * null instead of throwing.
     */
    public final Map<String, String> params;
    public AdShowListener listener;
    public int state = STATE_IDLE;

    public DiskCache(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<>() : params;
    }

    public String getType() {
        return params.get(KEY_TYPE);
    }

    public int getId() {
        // For example, "12" gives 12, while a missing id (parseInt(null) throws) or a value such
        // as "abc" gives 0.
        try {
            return Integer.parseInt(params.get(KEY_ID));
        } catch (Exception e) {
            return 0;
        }
    }

    public String getName() {
        return params.get(KEY_NAME);
    }

    public String getPlacement() {
        return params.get(KEY_PLACEMENT);
    }

    public void setListener(AdShowListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        state = STATE_LOADING;
    }

    void loaded() {
        state = STATE_LOADED;
        // Registered under the placement, since getSlotId returns it; a later load for the same
        // placement replaces this entry.
        AdRegistry.getInstance().register(getSlotId(), this);
        if (listener != null) listener.onLoaded();
    }

    void shown() {
        state = STATE_SHOWN;
        if (listener != null) listener.onShown();
    }

    void clicked() {
        if (listener != null) listener.onClick();
    }

    void rewarded() {
        if (listener != null) listener.onReward();
    }

    void closed() {
        // A repeat close while already closed does nothing, so the several close paths
        // (notifyClose, finish, onDismissed, dismiss, bindView) produce one onClose.
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        if (listener != null) listener.onClose();
    }

    void failed(String step, String code, String message) {
        // Going back to IDLE lets the same request be loaded again; a null or empty message
        // reaches the listener as "".
        state = STATE_IDLE;
        if (listener != null) listener.onFailed(step, code, TextUtils.isEmpty(message) ? "" : message);
    }

    // AdCallback (interstitial)
    @Override public int getAdId() { return getId(); }
    /**
     * The slot id and the placement id are both the placement value.
     */
    @Override public String getSlotId() { return getPlacement(); }
    @Override public String getPlacementId() { return getPlacement(); }
    @Override public void notifyLoaded() { loaded(); }
    /**
     * Does nothing: the loaded state comes only from notifyLoaded.
     */
    @Override public void finishLoad() { }
    @Override public void notifyShown() { shown(); }
    @Override public void notifyClick() { clicked(); }
    @Override public void grantReward() { rewarded(); }
    @Override public void notifyClose() { closed(); }
    /**
     * Both reportEvent and reportError count as failure; the reason argument is dropped.
     */
    @Override public void reportEvent(String step, String reason, String code, String message) { failed(step, code, message); }
    @Override public void reportError(String step, String reason, String code, String message) { failed(step, code, message); }

    // AdSlot (reward video)
    @Override public void markLoaded() { }
    @Override public void notifyReady() { loaded(); }
    @Override public void markShown() { shown(); }
    @Override public void markClicked() { clicked(); }
    @Override public void complete() { rewarded(); }
    @Override public void finish() { closed(); }
    @Override public void fail(String step, String reason, String code, String message) { failed(step, code, message); }
    @Override public void failLoad(String step, String reason, String code, String message) { failed(step, code, message); }

    // BannerHolder (banner)
    @Override public int getKey() { return getId(); }
    /**
     * Gives the raw state, so the banner manager can compare it with STATE_LOADING.
     */
    @Override public int getState() { return state; }
    @Override public void clearPending() { }
    @Override public void onShown() { shown(); }
    @Override public void onClick() { clicked(); }
    @Override public void onDismissed() { closed(); }
    /**
     * Does nothing: a banner closes through onDismissed or dismiss.
     */
    @Override public void onFinished() { }
    @Override public void dismiss() { closed(); }
    @Override public void onFailed(String step, String reason, String code, String message) { failed(step, code, message); }

    // AdBinding (splash)
    @Override public String getAppId() { return getPlacement(); }
    /**
     * No view is supplied for a splash.
     */
    @Override public View getAdView() { return null; }
    /**
     * Binding the splash view is treated as the end of the splash and closes the request.
     */
    @Override public void bindView() { closed(); }
    @Override public void onShow() { shown(); }
    /**
     * Impression and dismiss change nothing; a splash is shown through onShow and closed through
     * bindView.
     */
    @Override public void onImpression() { }
    @Override public void onDismiss() { }
    @Override public void onError(String step, String reason, String code, String message) { failed(step, code, message); }
}
