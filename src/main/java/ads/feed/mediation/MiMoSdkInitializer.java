/*
 * Initializes the MiMo mediation SDK through one lazily created shared instance. initSdk returns
 * at once with a success callback when an earlier attempt succeeded. Otherwise it builds a config
 * from the package name and a stored flag, passes the app label as key, logs one field of a
 * tracking action, and calls MiMoNewSdk.init. The SDK listener records the first answer in
 * pendingCount and the initialized flag, and only a success reaches the caller's LayoutKeyGuard.
 */
package ads.feed.mediation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.appflags.AppFlags;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

import ads.core.common.app.context.ActivityContextHolder;
import adsdk.core.base.common.internal.utils.Sdk;
import ads.core.common.util.log.Logger4;

public class MiMoSdkInitializer {
    public String appName = HexDecryptUtils.decrypt(new byte[]{}, 92);
    /**
     * Counts answers taken for the current attempt: initSdk resets it to 0, and the first
     * onSuccess or onFailed raises it to 1, so later callbacks for that attempt are ignored.
     */
    public int pendingCount;
    public static MiMoSdkInitializer instance;
    public boolean initialized = false;

    /**
     * Post-increment returns the count before adding one, e.g. 0 while the field becomes 1;
     * callers ignore the result.
     */
    public static int incrementPendingCount(MiMoSdkInitializer initializer) {
        return initializer.pendingCount++;
    }

    public static String getAppName(MiMoSdkInitializer initializer) {
        return initializer.appName;
    }

    public static int getPendingCount(MiMoSdkInitializer initializer) {
        return initializer.pendingCount;
    }

    public static boolean setInitialized(MiMoSdkInitializer initializer, boolean value) {
        initializer.initialized = value;
        return value;
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterward.
     */
    public static MiMoSdkInitializer getInstance() {
        if (null == instance) {
            instance = new MiMoSdkInitializer();
        }
        return instance;
    }

    /**
     * Reads the host app's display label from the package manager and returns the empty string if
     * the package lookup fails; initSdk passes this value as the app key.
     */
    public String readAppLabel() {
        String applicationLabel = "";
        try {
            Context applicationContext = ActivityContextHolder.getActivityContext().getApplication();
            PackageManager packageManager = applicationContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    applicationContext.getPackageName(), 0);
            applicationLabel = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // label stays empty
        }
        return applicationLabel;
    }

    public void initSdk(String appId, final LayoutKeyGuard listener) {
        // After a success the listener is told right away on the calling thread, and no second
        // init runs; after a failure initialized is false, so the call falls through and retries.
        if (initialized) {
            if (listener != null) {
                listener.onSuccess();
            }
            String msg = appName + Base64DecryptUtils.decrypt(new byte[]{}, 98);
            String title = HexDecryptUtils.decrypt(new byte[]{}, 139);
            Logger4.log(title, msg);
            return;
        }
        String appPkgName = ActivityContextHolder.getActivityContext().getApplication().getPackageName();//获取应用包名
        // Staging is on only when the package name matches a fixed name exactly.
        boolean isStaging = TextUtils.equals(appPkgName, Base64DecryptUtils.decrypt(new byte[]{}, 190));
        String appKey = readAppLabel();
        // Debug is on only when the stored count is exactly 1.
        boolean debug = AppFlags.getStoredCount() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(debug)
                .setStaging(isStaging)  //是否为测试环境
                .build();

        // The tracking action is built only so one field of its content can be logged; any
        // exception is swallowed, so this step never stops the init call below.
        try {
            BaseAction baseAction = new BaseAction.Builder(ActivityContextHolder.getActivityContext().getApplication()).action(HexDecryptUtils.decrypt(new byte[]{}, 166)).tagId("").triggerId("").build();
            JSONObject content = baseAction.mContent;
            String optString = content.optString(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            Logger4.log(HexDecryptUtils.decrypt(new byte[]{}, 56), appName + Base64DecryptUtils.decrypt(new byte[]{}, 218) + optString);
        } catch (Exception e) {
        }

        pendingCount = 0; // each init attempt takes one answer: a failed one does not block the next
        MiMoNewSdk.init(ActivityContextHolder.getActivityContext().getApplication(), appId, appKey, config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                String str = appName + HexDecryptUtils.decrypt(new byte[]{}, 92);
                String str2 = HexDecryptUtils.decrypt(new byte[]{}, 247);
                Logger4.log(str2, str);
                // Only the first answer counts: it marks the SDK ready and hands the caller's
                // callback to Sdk.getBindAd().post rather than running it on the SDK's callback
                // thread.
                if (pendingCount == 0) {
                    incrementPendingCount(MiMoSdkInitializer.this);
                    setInitialized(MiMoSdkInitializer.this, true);
                    Sdk.getBindAd().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int i) {
                String str = appName + Base64DecryptUtils.decrypt(new byte[]{}, 67) + i;
                String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 121);
                Logger4.log(str2, str);
                // A first failure leaves initialized false and never calls the listener, so the
                // caller gets no callback.
                if (pendingCount == 0) {
                    incrementPendingCount(MiMoSdkInitializer.this);
                    setInitialized(MiMoSdkInitializer.this, false);
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Callback for initSdk, which has only a success case.
     */
    public interface LayoutKeyGuard {
        void onSuccess();
    }
}
