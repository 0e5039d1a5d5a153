/*
 * Opens web pages from a singleton that the parent class's getInstance provides. bindAd starts
 * WebViewActivity with three string extras when given an Activity, and otherwise only logs.
 * openWebView posts work to the object from Sdk.getBindAd; that work starts WebViewActivity2 with
 * a Parcelable bean holding both layout ids. openWebPage delegates to openWebView.
 */
package app.core.model.model.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.braratra.WebViewActivity;
import com.webpage.WebViewActivity2;

import app.sdk.core.lib.util.Logger4;
import adsdk.core.base.common.internal.utils.Sdk;

public class ActivityContextHolder extends app.cache.core.ui.base.EmptyHolder {

    /**
     * 获取单例对象
     *
     * @return 返回ActivityContextHolder对象
     */
    public static app.core.model.model.bean.ActivityContextHolder getInstance() {
        // Whatever the parent stores for this class is cast to this type, so an object of any
        // other type would throw ClassCastException here.
        return (app.core.model.model.bean.ActivityContextHolder) app.cache.core.ui.base.EmptyHolder.getInstance(app.core.model.model.bean.ActivityContextHolder.class);
    }

    /**
     * 打开网页，非Activity上下文时只记录日志
     * @param context    上下文
     */
    public void bindAd(final Context context, final String bindAd, final String topLayoutId, final String bottomLayoutId) {
        // Only an Activity context launches the page; any other context, including null, goes to
        // the log branch.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 161), bindAd);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 51), topLayoutId);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 147), bottomLayoutId);
            context.startActivity(intent);
        } else {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 230) + bindAd;
            Logger4.log(Base64DecryptUtils.decrypt(new byte[]{}, 173), msg);
        }
    }

    /**
     * 在主线程打开网页
     * @param context     上下文
     */
    public void openWebView(final Context context, final String topLayoutId, final String bottomLayoutId) {
        Sdk.getBindAd().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity2.class);
                // The simple name resolves to the Parcelable bean in this package, not the
                // superclass, so it can be put into the intent as an extra.
                EmptyHolder holder = new EmptyHolder();
                holder.topLayoutId = topLayoutId;
                holder.bottomLayoutId = bottomLayoutId;
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 90), holder);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 打开网页
     * @param context    上下文
     */
    public void openWebPage(final Context context, final String bindAd) {
        // The bindAd argument becomes the top layout id and the bottom id is null.
        openWebView(context, bindAd, null);
    }
}
