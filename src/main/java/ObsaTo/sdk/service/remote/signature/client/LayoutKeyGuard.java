/*
 * Fetches a string from a remote service synchronously. fetchResult binds the service on first use
 * and blocks its worker thread for up to three seconds, until the connection callback stores the
 * remote interface and notifies the shared lock; it then calls querySignedResult. That method
 * sends the app's package name, a lowercase hex digest of its first signing certificate and the
 * caller's argument, and caches the name and digest across calls. One shared instance lives in a
 * nested holder class. A failed bind, a timeout or a RemoteException yields an empty string.
 */
package ObsaTo.sdk.service.remote.signature.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.a.a.a.a_2;

public class LayoutKeyGuard {

    /**
     * Package name cached by querySignedResult; it is filled from the context on first use.
     */
    public String bindAd= null;
    /**
     * Hex certificate digest cached by querySignedResult; if it could not be computed it stays
     * null and is tried again on the next call.
     */
    public String confirmButton = null;
    /**
     * Remote interface set by the connection callback and cleared on disconnect; null means
     * fetchResult must bind first.
     */
    public a_2 cancelListener = null;
    /**
     * Lock shared by the wait in fetchResult and the notify in onServiceConnected.
     */
    public final Object appVersion = new Object();

    private LayoutKeyGuard() {
    }

    /**
     * 单例模式
     */
    public static class PayResultListener {
        /**
         * Created when PayResultListener is first used, so the single instance is built lazily
         * under class-loading guarantees; the private constructor prevents other instances.
         */
        public static final LayoutKeyGuard cancelListener = new LayoutKeyGuard();
    }


    /**
     * 判断设备内是否安装了目标应用（版本号不低于1）
     * @param context 上下文
     * @return 如果返回true，表示设备内安装了目标应用，
     * 否则表示没有安装
     */
    public boolean isInstalled(Context context)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 156), 0);
            // getLongVersionCode exists from API 28; older releases only have the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28)
            {
                return (packageInfo != null) && (packageInfo.getLongVersionCode() >= 1L);
            }
            return (packageInfo != null) && (packageInfo.versionCode >= 1);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 绑定远程服务并获取结果
     * @param context 上下文
     * @param sign 传给远程服务的参数
     * @return 返回远程服务的结果，如果返回为空字符串，
     * 表示服务绑定失败或远程调用出错
     */
    public synchronized String fetchResult(Context context, String sign) {
        // 如果是主线程，则抛出异常
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The method blocks for up to three seconds, and binding callbacks arrive on the main
            // thread, so waiting here could not be woken before the timeout.
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 113));
        }
        if (cancelListener == null) {
            Intent service = new Intent();
            service.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 92)));
            service.setAction(HexDecryptUtils.decrypt(new byte[]{}, 113));
            boolean bind = context.bindService(service,MAX_RETRIES, Context.BIND_AUTO_CREATE);
            if (bind) {
                synchronized (appVersion) {
                    try {
                        // Returns early when onServiceConnected notifies; otherwise it returns
                        // after 3000 ms, and the null check below decides the outcome.
                        appVersion.wait(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (cancelListener == null) {
                return "";
            }
            try {
                return querySignedResult(context, sign);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return "";
        }
        try {
            return querySignedResult(context, sign);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public ServiceConnection MAX_RETRIES = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cancelListener = a_2.a_3.a(service);
            synchronized (appVersion) {
                appVersion.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes the next fetchResult bind again.
            cancelListener = null;
        }
    };

    /**
     * 调用远程服务，传入包名、签名证书摘要和参数
     *
     * @param context 上下文
     * @param sign    传给远程服务的参数
     * @return 远程服务的结果，为空时返回空字符串
     * @throws RemoteException
     */
    public final String querySignedResult(Context context, String sign) throws RemoteException {
        if (TextUtils.isEmpty(bindAd)) {
            bindAd = context.getPackageName();
        }
        if (TextUtils.isEmpty(confirmButton)) {
            String packageName = bindAd;
            Signature[] signatures = null;
            try {
                PackageInfo packgeInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = packgeInfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String pwd = null;
            if (signatures != null && signatures.length > 0) {
                // Only the first certificate is hashed; if none are found, the digest stays null.
                Signature signature = signatures[0];
                String algorithm = HexDecryptUtils.decrypt(new byte[]{}, 190);
				byte[] data = signature.toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        byte[] digestArray = messageDigest.digest(data);
						StringBuilder buffer = new StringBuilder();
						for (byte each : digestArray) {
							// Adding 0x100 forces three hex digits, and the substring keeps the
							// last two. For example, byte -1 becomes 255, then 511, giving "1ff"
							// and so "ff"; byte 10 becomes 266, giving "10a" and so "0a".
							buffer.append(Integer.toHexString(0x0100 + (each & 0x00FF)).substring(1, 3));
						}
                        pwd = buffer.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            confirmButton = pwd;
        }
        String result = ((a_2.a_3.a_4) cancelListener).a(bindAd, confirmButton, sign);
        // A null or empty remote reply becomes an empty string.
        return TextUtils.isEmpty(result) ? "" : result;
    }
}
