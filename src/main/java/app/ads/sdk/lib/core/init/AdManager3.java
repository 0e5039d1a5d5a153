/*
 * Builds instances from a fixed list of SdkModule classes and calls each one's cancelListener with
 * the application. bindAd walks getModules and creates each class through its no-argument
 * constructor. It then routes the instance by isEnabled: true goes to runModuleSafely, which posts
 * to Sdk.getBindAd(), and false goes to runModule, which submits to the
 * LayoutKeyGuard.cancelListener executor. The class list is a public static field filled on first
 * use and shared by every caller.
 */
package app.ads.sdk.lib.core.init;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.base.common.internal.utils.Sdk;
import app.sdk.ads.core.internal.common.Logger3;

public class AdManager3 {

    /**
     * Filled by getModules on first use. Because it is public and mutable, classes added before
     * bindAd are dispatched too, and null entries are skipped.
     */
    public static List<Class<? extends SdkModule>> modules;

    public static void bindAd(Application application) {
        for (Class<? extends SdkModule> cls : getModules()) {
            if (cls == null) {
                continue;
            }
            SdkModule module = null;
            // A class that fails to instantiate is only logged and skipped, and the remaining
            // modules still run.
            try {
                module = cls.newInstance();
            } catch (Exception e) {
                String msg = e.getMessage();
                Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 6), msg);
            }
            if (module == null) {
                continue;
            }
            // Modules reporting true go to the main thread, the others run on the background executor
            if (module.isEnabled()) {
                runModuleSafely(module, application);
            } else {
                runModule(module, application);
            }
        }
    }

    public static void runModuleSafely(final SdkModule module, final Application application) {
        // The null check only matters for direct callers, because bindAd never passes a null
        // module.
        Sdk.getBindAd().post(new Runnable() {
            @Override
            public void run() {
                if (module != null) {
                    module.cancelListener(application);
                }
            }
        });
    }

    public static void runModule(final SdkModule module, final Application application) {
        sdk.core.core.core.core.utils.LayoutKeyGuard.cancelListener.execute(new Runnable() {
            @Override
            public void run() {
                if (module != null) {
                    module.cancelListener(application);
                }
            }
        });
    }

    public static List<Class<? extends SdkModule>> getModules() {
        // The order of these adds is the order in which bindAd submits the modules to the two
        // dispatch paths.
        if (modules == null) {
            modules = new ArrayList<>();
            modules.add(CoreModule.class);
            modules.add(AdEvent2.class);
            modules.add(AdLoader.class);
            modules.add(LayoutKeyGuard.class);
            modules.add(CacheConfig.class);
            modules.add(ExtraModule.class);
            modules.add(DiskCache.class);
        }
        return modules;
    }

}
