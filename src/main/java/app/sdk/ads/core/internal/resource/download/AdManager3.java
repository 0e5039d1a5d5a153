package app.sdk.ads.core.internal.resource.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.qq.ads.comm.plugin.util.FileCacheUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ads.sdk.lib.download.cache.ActivityContextHolder;
import app.sdk.ads.core.internal.common.Constants;
import app.sdk.ads.core.internal.common.Logger3;
import app.sdk.ads.core.internal.common.adapter.AdapterFactory;
import app.sdk.ads.core.internal.resource.http.HttpFactory;
import app.sdk.ads.core.internal.resource.http.HttpResult;

public class AdManager3 extends ActivityContextHolder {

    public Context appVersion;
    public ExecutorService bindAd = Executors.newFixedThreadPool(4);
    public Set<String> confirmButton = new HashSet<>();
    public static final int MAX_ATTEMPTS = Constants.RETRY_COUNT_PER_THREAD * 3;

    public AdManager3(Context context) {
        this.appVersion = context.getApplicationContext();
    }

    @Override
    public void handleResult(String cancelListener, String bindAd, boolean outputStream, boolean appVersion) {
        if (confirmButton.contains(cancelListener)) {
            return;
        }

        if (appVersion && !AdapterFactory.confirmButton(this.appVersion)) {
            return;
        }

        if (TextUtils.isEmpty(bindAd)) {
            return;
        }

        confirmButton.add(cancelListener);
        this.bindAd.execute(new DownloadTask(cancelListener, bindAd, outputStream));
    }

    public class DownloadTask implements Runnable {

        public String cancelListener;
        public String bindAd;
        public boolean confirmButton;

        public DownloadTask(String cancelListener, String bindAd, boolean confirmButton) {
            this.cancelListener = cancelListener;
            this.bindAd = bindAd;
            this.confirmButton = confirmButton;
        }

        @Override
        public void run() {
            HttpResult inputStream = new HttpFactory().execute(HttpRequest.create(cancelListener), MAX_ATTEMPTS);
            if (inputStream == null || !inputStream.isSuccess()) {
                if (inputStream == null) {
                    Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 30),
                            Base64DecryptUtils.decrypt(new byte[]{}, 143));
                } else {
                    if (TextUtils.isEmpty(inputStream.getMessage())) {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 113),
                                Base64DecryptUtils.decrypt(new byte[]{}, 13) + inputStream.getStatusCode()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 228) + cancelListener);
                    } else {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                                HexDecryptUtils.decrypt(new byte[]{}, 164) + inputStream.getStatusCode()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 218) + inputStream.getMessage()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 192) + cancelListener);
                    }
                }
                notifyDownloadFailed(cancelListener, -1);
                return;
            }

            InputStream outputStream = inputStream.getBody();
            FileOutputStream fileOutputStream = null;
            if (outputStream != null) {
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        Files.copy(outputStream, Paths.get(bindAd), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        // 适配 API 26 以下
                        byte[] buffer = new byte[8 * 1024];
                        int bytesRead;
                        fileOutputStream = new FileOutputStream(bindAd);
                        while ((bytesRead = outputStream.read(buffer, 0, 1024)) != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                        }
                    }
                } catch (Exception e) {
                    Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 221),
                            HexDecryptUtils.decrypt(new byte[]{}, 146) + e.getMessage()
                            + HexDecryptUtils.decrypt(new byte[]{}, 22) + cancelListener);
                    notifyDownloadFailed(cancelListener, -1);
                    return;
                } finally {
                    FileCacheUtil.closeQuietly(fileOutputStream);
                    FileCacheUtil.closeQuietly(outputStream);
                    if (AdManager3.this.confirmButton != null && !AdManager3.this.confirmButton.isEmpty()) {
                        AdManager3.this.confirmButton.remove(cancelListener);
                    }
                }
            }
            notifyFinished(cancelListener, confirmButton);
        }
    }
}
