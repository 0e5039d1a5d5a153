/*
 * Passes activity lifecycle events and initialization to the oapi singleton, one call per hook.
 * Each lifecycle method passes its Activity through unchanged. init ignores its Context and calls
 * getInstance().init(). prepare only obtains the instance.
 */
package app.core.listener;

import android.app.Activity;
import android.content.Context;

import com.nornero.oapi;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.model.holder.core.app.OapiLifecycle;

@ServiceImpl
public class OapiLifecycleHook implements OapiLifecycle {

    /** 页面恢复方法 */
    @Override
    public void onActivityResumed(Activity activity) {
        oapi.getInstance().activityOnResume(activity);
    }

    /** 页面暂停方法 */
    @Override
    public void onActivityPaused(Activity activity) {
        oapi.getInstance().activityOnPause(activity);
    }

    /** 页面创建方法 */
    @Override
    public void onActivityCreated(Activity activity) {
        oapi.getInstance().activityOnCreate(activity);
    }

    /** 初始化 */
    @Override
    public void init(Context context) {
        oapi.getInstance().init();
    }

    /** 初始化实例 */
    @Override
    public void prepare() {
        // The returned instance is discarded, so this call matters only for whatever getInstance
        // itself does.
        oapi.getInstance();
    }
}
