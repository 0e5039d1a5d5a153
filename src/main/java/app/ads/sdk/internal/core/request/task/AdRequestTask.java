package app.ads.sdk.internal.core.request.task;

import app.ads.sdk.internal.core.util.error.AdError;

/** One ad request: the address to ask and the callback that gets the answer or the error. */
public class AdRequestTask {
    public final String url;
    public final Callback callback;

    public AdRequestTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public interface Callback {
        void onSuccess(String response);

        void onError(AdError error);
    }
}
