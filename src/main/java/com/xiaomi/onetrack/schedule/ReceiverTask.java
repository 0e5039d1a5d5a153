/*
 * Handles a broadcast Intent away from the receiver thread. For either of two actions it logs,
 * posts to EventUploader with a type chosen from the action, and requests an upload from
 * UploadScheduler. Any other action is ignored.
 */
package com.xiaomi.onetrack.schedule;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class ReceiverTask implements Runnable {

    public final ActionReceiver receiver;

    public final Intent intent;

    public ReceiverTask(ActionReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[0], 241)) || action.equals(HexDecryptUtils.decrypt(new byte[0], 4))) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[0], 106), Base64DecryptUtils.decrypt(new byte[0], 7));

            // 上传日志和事件
            int type = action.equals(HexDecryptUtils.decrypt(new byte[0], 57)) ? 0 : 2;
            EventUploader.getInstance().post(type, false);
            // Upload is requested whichever type was chosen.
            UploadScheduler.getInstance().requestUpload();
        }
    }

}
