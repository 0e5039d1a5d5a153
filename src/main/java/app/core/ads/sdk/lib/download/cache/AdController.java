/*
 * Keeps one process-wide AdController, built from a disk cache and an AdManager3 context holder
 * that both go to the ViewFinder superclass. init must run before getInstance, which returns null
 * until then; later init calls keep the first instance.
 */
package app.core.ads.sdk.lib.download.cache;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.core.ads.sdk.lib.manager.AdManager;
import app.sdk.ads.core.internal.resource.download.AdManager3;
import app.sdk.ads.core.internal.resource.download.CacheConfig;
import app.sdk.core.internal.base.resource.cache.ViewFinder;

public class AdController extends ViewFinder {

    // 单例实例
    public static volatile AdController progressText;

    public AdController(CacheConfig cacheConfig, app.core.ads.sdk.lib.download.cache.ActivityContextHolder contextHolder) {
        super(cacheConfig, contextHolder);
    }

    public static AdController getInstance() {
        return progressText;
    }

    // 双重检查加锁，只创建一次实例，磁盘缓存上限 200MB
    public static void init(Context context){
        if (progressText == null){
            synchronized (AdController.class){
                if (progressText == null){
                    DiskCache cacheConfig = DiskCache.ads(AdManager.application(context, Base64DecryptUtils.decrypt(new byte[]{70, 72, 48, 81, 102, 121, 66, 83, 78, 48, 81, 61, 10}, 121)), 200 * 1024 * 1024L);
                    AdManager3 contextHolder = new AdManager3(context);
                    progressText = new AdController(cacheConfig, contextHolder);
                }
            }
        }

    }




}
