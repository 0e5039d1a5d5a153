/*
 * A WorkManager worker. doWork reads its settings from the input data, calls download up to tries
 * times, and posts one ActivityContextHolder event for the outcome. The state the two methods
 * share is Navigator's per-URL byte count. download saves that count after each chunk when resume
 * is set, and doWork resets it to zero after a success. For an append to give a correct file,
 * three things must agree: the Range request, the server's 206 reply and the truncation of the
 * file to the offset.
 */
package app.cache.core.ui.guard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.cache.core.ui.ActivityContextHolder;
import app.cache.core.ui.download.Navigator;

/**
 * The download worker of LayoutKeyGuard: fetches the URL into the given file (resuming when asked),
 * trying as often as asked with the given pause, and posts its progress, result or failure on EventBus.
 */
public class AdEvent2 extends Worker {
    /**
     * Status codes carried in ActivityContextHolder events: progress while reading, then exactly
     * one of success or failure.
     */
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = -1;

    public AdEvent2(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String url = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 237));
        String path = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 143));
        long workId = data.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 81), 0);
        boolean resume = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 61), false);
        // This is clamped to at least one, so a zero or negative count still makes a single
        // attempt.
        int tries = Math.max(1, data.getInt(HexDecryptUtils.decrypt(new byte[]{}, 215), 1));
        int pauseSeconds = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 137), 1);
        boolean reportProgress = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 70), false);
        String error = null;
        // isStopped ends the retries early when WorkManager cancels the work.
        for (int i = 0; i < tries && !isStopped(); i++) {
            try {
                download(url, new File(path), workId, resume, reportProgress);
                // After a full download the stored offset is reset, so a later download of the
                // same URL starts from byte zero.
                Navigator.getInstance(getApplicationContext()).clearOffset(url);
                EventBus.getDefault().post(new ActivityContextHolder(workId, STATUS_SUCCESS, path));
                return Result.success();
            } catch (Exception e) {
                // Only the last attempt's exception text is kept for the failure event.
                error = String.valueOf(e);
            }
            // There is no pause after the final attempt. For example, tries 3 and pauseSeconds 2
            // sleep twice, 2000 ms each time.
            if (i + 1 < tries) {
                try {
                    Thread.sleep(pauseSeconds * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt gives up the remaining attempts and falls through to the
                    // failure event.
                    break;
                }
            }
        }
        // error is still null here when the work was stopped before any attempt ran.
        EventBus.getDefault().post(new ActivityContextHolder(workId, STATUS_FAILED, error));
        return Result.failure();
    }

    private void download(String url, File file, long workId, boolean resume, boolean reportProgress) throws Exception {
        Navigator records = Navigator.getInstance(getApplicationContext());
        // The resume point is the smaller of the file length and the stored count, so no gap is
        // left. For example, a 500-byte file with a record of 800 resumes at 500. Without resume,
        // or without a file, it is 0.
        long offset = resume && file.exists() ? Math.min(file.length(), records.getOffset(url)) : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            int code = conn.getResponseCode();
            // Only 200 and 206 are accepted. Any other code throws, and doWork counts it as a
            // failed attempt.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            // A 200 reply to a Range request carries the whole body, so the file is rewritten from
            // the start rather than appended to.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? offset : 0;
            // A 206 length covers only the remainder, so the offset is added. For example, offset
            // 500 and length 1500 give 2000. An unknown length gives -1.
            long total = conn.getContentLengthLong() < 0 ? -1 : done + conn.getContentLengthLong();
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            // Bytes past the offset are cut off so the appended data lands right after the resumed
            // range.
            if (append && file.length() > offset) {
                try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw")) {
                    raf.setLength(offset);
                }
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    // Cancellation is checked once per chunk, and throwing here ends the attempt.
                    if (isStopped()) {
                        throw new java.io.IOException("stopped");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (resume) {
                        // Saving after every chunk of up to 8192 bytes lets an interrupted
                        // download resume close to where it stopped.
                        records.saveOffset(url, done);
                    }
                    if (reportProgress && total > 0) {
                        // The percentage is done over total, so 1000 of 2000 gives 50. It is
                        // skipped when the length is unknown.
                        EventBus.getDefault().post(new ActivityContextHolder(workId, STATUS_PROGRESS, (int) (done * 100 / total), 0));
                    }
                }
            }
        } finally {
            // The connection is released whether the read succeeds or throws.
            conn.disconnect();
        }
    }
}
