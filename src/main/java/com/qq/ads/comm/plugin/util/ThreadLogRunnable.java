/*
 * Logs the current thread's name, then runs SdkFeatureInit.initFeatures with the running flag set
 * true beforehand and false afterwards; if initFeatures throws, the reset is skipped and the flag
 * stays true.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class ThreadLogRunnable implements Runnable {
    @Override
    public void run() {

        Object[] objArr = new Object[1];
        objArr[0] = Thread.currentThread().getName();
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 24);
        PluginLogger.log(message, objArr);
        SdkFeatureInit.setRunning(true);
        SdkFeatureInit.initFeatures();
        SdkFeatureInit.setRunning(false);
    }
}
