/*
 * Samples keys by a remote percentage switch: a key whose hash bucket falls below the switch value
 * gets a freshly generated id stored in shared preferences. Keys outside the sample, empty keys
 * and a switch value of 0 remove the stored entry instead. The recorder is a lazily created
 * singleton.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.env.PluginEnvironment;

public class SampleRecorder {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    public volatile static SampleRecorder instance;

    public static SampleRecorder getInstance() {
        if (instance == null) {
            synchronized (SampleRecorder.class) {
                if (instance == null) {
                    instance = new SampleRecorder();
                }
            }
        }
        return instance;
    }

    public void recordSample(String samplerKey) {

        try {
            String sampleName = HexDecryptUtils.decrypt(new byte[]{}, 98);
            int valueInt = PluginEnvironment.getInstance().getUrlResolver().getIntValue(sampleName, 0);
            if (valueInt != 0) {
                if (!TextUtils.isEmpty(samplerKey)) {
                    // the abs() method returns the absolute value of an integer or floating point number.
                    int absInt = Math.abs(samplerKey.hashCode() % 100);
                    // hashCode % 100 lies in -99..99 and abs maps it to 0..99, so a value of 30
                    // samples keys in buckets 0–29, about 30 percent; the result is the same every
                    // time for a given key, and 100 or more includes every non-empty key.
                    if (absInt < valueInt) {
                        // Each sampled call writes a new id, replacing the one stored earlier.
                        saveGeneratedId();
                    } else {
                        clearCache();
                    }
                } else {
                    clearCache();
                }
            } else {
                clearCache();
            }
        } catch (Exception e) {
            PluginLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 14) + e.getMessage());
        }
    }

    private void saveGeneratedId() {
        SharedPreferences sharedPrefs = PluginEnvironment.getInstance().getContext().getApplicationContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 59), 0);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        String generatedId = IdGenerator.generateId();
        String sampleId = HexDecryptUtils.decrypt(new byte[]{}, 0);
        prefsEditor.putString(sampleId, generatedId);
        // apply() commits asynchronously, so the value may not be on disk yet when this returns.
        prefsEditor.apply();
    }

    private void clearCache() {
        SharedPreferences sharedPrefs = PluginEnvironment.getInstance().getContext().getApplicationContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 128), 0);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        String generatedId = Base64DecryptUtils.decrypt(new byte[]{}, 79);
        prefsEditor.remove(generatedId);
        prefsEditor.apply();
    }

}
