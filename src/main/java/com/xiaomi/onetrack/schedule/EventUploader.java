/*
 * Uploads stored analytics events to a server in batches, on demand from a background handler
 * thread. Callers use post to hand a code to the retry handler, which runs on its own looper
 * thread. uploadRecords repeatedly queries a batch from EventStore, sends it through sendPayload
 * and deletes the sent rows, until a query finds nothing, a batch is marked last, or a send fails.
 * Each payload is serialized to JSON, gzipped, AES-encrypted with the first configured key and
 * POSTed. The server's JSON code then decides whether the batch counts as delivered.
 */
package com.xiaomi.onetrack.schedule;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.CloudConfigFetcher;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件上传
 */
public class EventUploader {

    public static final String TAG = null;

    public static final String KEY_CONFIG = null;
    public static final String KEY_EVENT = null;
    private static final String KEY_CODE = null;
    private static final String KEY_RESULT = null;
    private static final String KEY_DATA = null;
    /**
     * Set once in the constructor; post still checks it for null before use.
     */
    private NetworkRetryHandler handler;

    /**
     * Holder idiom: the JVM creates the instance, and with it the handler thread, on the first
     * call, with thread-safe class initialization.
     */
    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The handler is bound to this thread's looper, so scheduled upload messages run off the
     * caller's thread.
     */
    private void startHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 110));
        handlerThread.start();
        handler = new NetworkRetryHandler(handlerThread.getLooper());
    }

    private EventUploader() {
        startHandlerThread();
    }

    /**
     * Synchronized so concurrent callers hand code and delay to the handler one at a time.
     */
    public synchronized void post(int code, boolean delay) {
        if (handler != null) {
            handler.scheduleMessage(code, delay);
        } else {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 112),
                    HexDecryptUtils.decrypt(new byte[]{}, 184));
        }
    }

    /**
     * Returns true only when code is 0, in which case the whole response object is passed to
     * CloudConfigFetcher. Because optInt yields 0 for a missing field, a valid JSON response
     * without a code also counts as success. Code -3 starts a config fetch but still returns
     * false. A parse failure is logged and returns false.
     */
    private boolean handleResponse(String netResponse) {
        boolean handleSuccess = false;
        try {
            JSONObject object = new JSONObject(netResponse);
            int code = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 159));
            if (code == 0) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 10),
                        HexDecryptUtils.decrypt(new byte[]{}, 78));
                CloudConfigFetcher.submitConfig(object);
                handleSuccess = true;
            } else if (code == -3) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 196),
                        Base64DecryptUtils.decrypt(new byte[]{}, 63));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                        HexDecryptUtils.decrypt(new byte[]{}, 189) + code);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 114),
                    HexDecryptUtils.decrypt(new byte[]{}, 197), e);
        }
        return handleSuccess;
    }


    /**
     * 同步数据
     */
    public boolean uploadRecords(int currCode) {
        //同步事件
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 71));

        //同步记录，直到失败，或者所有记录同步完成
        while (true) {
            //查询数据同步
            EventQueryResult queryResult = EventStore.getInstance().queryEvents(currCode);
            // No batch left for this code means everything was sent, so this counts as success.
            if (queryResult == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 179),
                        Base64DecryptUtils.decrypt(new byte[]{}, 165)
                                + currCode);
                return true;
            }

            //上传记录
            ArrayList<Long> idArray = queryResult.ids;
            // On failure nothing is deleted, so the same rows are queried again on the next run.
            boolean uploadSuccess = sendPayload(queryResult.events);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                    Base64DecryptUtils.decrypt(new byte[]{}, 111) + uploadSuccess);

            //上传失败，退出
            if (!uploadSuccess) {
                return false;
            }

            //标记数据已同步
            int updateCount = EventStore.getInstance().deleteEvents(idArray);
            // Returning here, rather than looping, stops a batch whose rows could not be deleted
            // from being queried and sent again in this call.
            if (updateCount == 0) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 46), new Throwable());
                return true;
            }

            //退出条件
            if (queryResult.isLast) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 113),
                        HexDecryptUtils.decrypt(new byte[]{}, 159) + currCode);
                return true;
            }
        }
    }


    /**
     * 同步数据到服务器
     */
    private boolean sendPayload(JSONArray payload) {
        try {
            //发送请求
            String url = ConfigStore.getInstance().getUploadUrl();
            String json = payload.toString();
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{48, 75, 68, 77, 111, 56, 75, 109, 119, 55, 72, 48, 109, 118, 50, 85, 43, 112, 56, 61, 10},
                    133), HexDecryptUtils.decrypt(new byte[]{}, 100) + json);
            // Compression runs before encryption because encrypted bytes no longer compress. If
            // gzip returns null, encrypt also returns null. The later data.length then throws, and
            // the catch below returns false.
            byte[] data = gzip(json);
            data = encrypt(data);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 197) + json.length()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 80) + data.length);
            String result = HttpClient.postBytes(url, data);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 41) + result);
            //解析响应结果
            boolean handleSuccess = false;
            // A null or empty body leaves handleSuccess false, so the batch is kept.
            if (!TextUtils.isEmpty(result)) {
                handleSuccess = handleResponse(result);
            }
            return handleSuccess;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 67),
                    Base64DecryptUtils.decrypt(new byte[]{}, 184), e);
        }
        return false;
    }

    /**
     * Returns the complete gzip stream, or null on any exception. finish writes the trailer before
     * toByteArray reads the buffer. Both streams are closed afterwards in finally.
     */
    private static byte[] gzip(String data) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;
        try {
            // 准备
            byte[] byteArray = data.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 127));
            // Initial capacity is the uncompressed length, which compressed output normally stays
            // below.
            bos = new ByteArrayOutputStream(byteArray.length);
            gzip = new GZIPOutputStream(bos);

            // 写数据
            gzip.write(data.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 116)));
            gzip.finish();

            // 返回
            return bos.toByteArray();
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 175),
                    Base64DecryptUtils.decrypt(new byte[]{}, 225) + ex.toString());
            return null;
        } finally {
            HexEncoder.closeQuietly(bos);
            HexEncoder.closeQuietly(gzip);
        }
    }

    private byte[] encrypt(byte[] data) {
        if (null == data) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                    HexDecryptUtils.decrypt(new byte[]{}, 125));
            return null;
        }
        ConfigManager config = ConfigManager.getInstance();
        // The AES key is the first element of the config values, decoded by Codec into raw bytes.
        String key = config.getConfigValues()[0];
        return AesUtil.encrypt(data, Codec.decode(key));
    }

    public static class InstanceHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private InstanceHolder() {}

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }
}
