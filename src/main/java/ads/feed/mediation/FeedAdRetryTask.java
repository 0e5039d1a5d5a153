/*
 * Lets the callback re-request an ad: execute hands the listener's callback back to the manager's
 * retryLoad.
 */
package ads.feed.mediation;

import app.ad.nativead.api.AdCallback;

public class FeedAdRetryTask implements AdCallback.Task {

    public final FeedAdLoadListener listener;

    public FeedAdRetryTask(FeedAdLoadListener listener) {
        this.listener = listener;

    }

    @Override
    public void execute() {
        listener.adManager.retryLoad(listener.loadCallback);
    }
}
