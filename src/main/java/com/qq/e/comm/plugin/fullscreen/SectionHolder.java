/*
 * Ties one reward page's DataController to its container, its ADListener and its reward state.
 * Events reach the page only through postEvent, which drops them while no listener is set.
 * renderFailed and closed are volatile flags, so a write on one thread is visible to reads on
 * another. reportReward keeps the latest RewardEvent and reports its position.
 */
package com.qq.e.comm.plugin.fullscreen;

import android.widget.FrameLayout;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;

/**
 * The reward page's controller: its data, the page's container, the page's event listener and the reward.
 */
public class SectionHolder {
    private final DataController dataController;
    private FrameLayout container;
    private ADListener listener;
    /**
     * Read through isRenderFailed; this class gives it no setter, but the field is public.
     */
    public volatile boolean renderFailed;
    public volatile boolean closed;
    public RewardEvent reward;

    public SectionHolder(DataController dataController) {
        this.dataController = dataController;
    }

    public DataController getDataController() {
        return dataController;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setListener(ADListener listener) {
        this.listener = listener;
    }

    public boolean isRenderFailed() {
        return renderFailed;
    }

    // The video is cached locally: the page sets its views up again.
    public void onVideoReady() {
        // Goes through postEvent, so the event is dropped if no listener has been set.
        postEvent(new ADEvent(109));
    }

    public void postEvent(ADEvent event) {
        // The listener is read into a local once, so a concurrent setListener(null) between the
        // check and the call cannot cause a NullPointerException.
        ADListener l = listener;
        if (l != null) {
            l.onADEvent(event);
        }
    }

    public void reportReward(AdInfo adInfo, RewardEvent event) {
        reward = event;
        // The reward's position is the reported value; the event also replaces any earlier reward
        // held.
        ReportManager.reportValue("reward", AdReport.from(adInfo), event.position);
    }

    public void onClose() {
        // Only sets the flag; the page's views and listener are left as they are.
        closed = true;
    }
}
