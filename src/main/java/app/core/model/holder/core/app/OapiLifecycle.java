package app.core.model.holder.core.app;

import android.app.Activity;
import android.content.Context;

/** Lifecycle service of the social/open API (implemented by app.core.listener.OapiLifecycleHook). */
public interface OapiLifecycle {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityCreated(Activity activity);

    void init(Context context);

    void prepare();
}
