/*
 * Handler on the main looper, reached through one shared instance held by a nested class, that
 * passes each incoming message to the callbacks in a public vector. handleMessage checks the
 * callback count and either forwards the message to every callback in reverse order or logs an
 * error.
 */
package app.cache.core.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Vector;

public class EmptyHolder extends Handler {

    public static final String TAG = EmptyHolder.class.getSimpleName();

    public synchronized int getCallbackCount() {
        return callbacks.size();
    }

    public Vector<ImageLoadCallback> callbacks = new Vector<>();

    public EmptyHolder() {
        // Binding to the main looper makes handleMessage, and so every callback, run on the UI
        // thread, whichever thread sends the message.
        super(Looper.getMainLooper());
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 253));
    }

    public static EmptyHolder getInstance() {
        return ActivityContextHolder.getInstance();
    }

    public static class ActivityContextHolder {
        public static final EmptyHolder INSTANCE = new EmptyHolder();

        public static EmptyHolder getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getCallbackCount() > 0) {
            notifyListeners(msg);
        } else
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[] {},
                    39));
    }

    public interface ImageLoadCallback {
        void handleMsg(Message msg);
    }

    // Delivers the message to every registered callback, newest first.
    public final void notifyListeners(Message msg) {
        // Looping over a copied array means a callback that changes the vector mid-loop cannot
        // disturb this pass.
        Object[] listeners = callbacks.toArray();
        for (int i = listeners.length - 1; i >= 0; i--) {
            ((ImageLoadCallback) listeners[i]).handleMsg(msg);
        }
    }
}
