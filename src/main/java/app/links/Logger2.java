/*
 * Writes Android log lines gated by the static logLevel. Errors and exceptions are written at
 * level 0 and above, debug and value dumps only at 3 and above, so the default of 1 lets through
 * only the first group. formatMessage rebuilds each tag from a fixed prefix, the caller's tag and
 * the current thread's name. printChunked splits long messages so that no single Log call gets
 * more than 3000 characters.
 */
package app.links;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;

public class Logger2 {
    public static int logLevel = 1;
    /**
     * Captured once when the class loads. formatMessage compares it with the current thread's id
     * to detect the main thread.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    public static String tagPrefix = HexDecryptUtils.decrypt(new byte[]{}, 128);

    public static String formatMessage(String tag) {
        String obj = "";
        String sempty = "";
        // The main thread gets a fixed label. Other threads show their name, or their numeric id
        // when the name is empty.
        String threadName = mainThreadId == Thread.currentThread().getId() ? Base64DecryptUtils.decrypt(new byte[]{}, 24) : (TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName());
        StringBuilder msg = new StringBuilder();
        msg.append(tagPrefix);
        msg.append(HexDecryptUtils.decrypt(new byte[]{}, 245));
        msg.append(tag);
        msg.append(HexDecryptUtils.decrypt(new byte[]{}, 152));
        if (!TextUtils.isEmpty((String) sempty)) {
            msg.append((String) sempty);
            msg.append(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        }
        if (!TextUtils.isEmpty((String) obj)) {
            msg.append(Base64DecryptUtils.decrypt(new byte[]{}, 32));
            msg.append((String) obj);
            msg.append(Base64DecryptUtils.decrypt(new byte[]{}, 155));
            msg.append(HexDecryptUtils.decrypt(new byte[]{}, 184));
        }
        // The thread label goes last, between two fixed strings, so log lines can be told apart by
        // thread.
        msg.append(HexDecryptUtils.decrypt(new byte[]{}, 240)).append(threadName).append(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        return msg.toString();

    }

    public static void logDebug(String tag, String message) {
        // Level 3 and above only, so at the default level debug output is dropped before any
        // formatting work.
        if (logLevel >= 3) {
            printChunked(formatMessage(tag), message, 3);
        }
    }

    // splits the text into pieces of at most 3000 characters for logcat
    public static void printChunked(final String tag, final String text, int type) {
        // A null or empty text writes nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.length() <= 3000) {
            // type maps 0 to error, 1 to warn, 2 to info, 3 to debug and 4 to verbose. Any other
            // value writes nothing.
            switch (type) {
                case 0:
                    Log.e(tag, text);
                    break;
                case 1:
                    Log.w(tag, text);
                    break;
                case 2:
                    Log.i(tag, text);
                    break;
                case 3:
                    Log.d(tag, text);
                    break;
                case 4:
                    Log.v(tag, text);
                    break;

            }
        } else {
            // For example, 7000 characters gives cnt 2 and chunks 0–3000, 3000–6000 and 6000–7000.
            // For exactly 6000 characters, the third pass has start equal to end and is skipped by
            // the check below.
            int cnt = text.length() / 3000;
            for (int i = 0; i <= cnt; ++i) {
                int start = i * 3000;
                int end = Math.min(text.length(), 3000 * (i + 1));
                if (start < end) {
                    String part = text.substring(start, end);
                    switch (type) {
                        case 0:
                            Log.e(tag, part);
                            break;
                        case 1:
                            Log.w(tag, part);
                            break;
                        case 2:
                            Log.i(tag, part);
                            break;
                        case 3:
                            Log.d(tag, part);
                            break;
                        case 4:
                            Log.v(tag, part);
                            break;

                    }
                }
            }
        }
    }

    public static void logException(String tag, String message, Throwable excp) {
        if (logLevel >= 0) {
            tag = formatMessage(tag);
            // Every match of Patterns.IP_ADDRESS in the stack trace is replaced by a fixed string
            // before logging. The result goes out as one Log.e call without chunking.
            Matcher matcher = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(excp));
            String ipFilteredStackTraceString = matcher.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 252));
            Log.e(tag, message + HexDecryptUtils.decrypt(new byte[]{}, 220) + ipFilteredStackTraceString);
        }

    }

    /**
     * Joins the parts with no separator and skips nulls, so ("a", null, 5) becomes "a5". logDebug
     * then checks the level again before writing.
     */
    public static void logValues(String tag, Object... messageParts) {
        if (logLevel >= 3) {
            StringBuilder valuesBuilder = new StringBuilder();
            int partCount = messageParts.length;

            for (int i = 0; i < partCount; ++i) {
                Object messagePart = messageParts[i];
                if (messagePart != null) {
                    valuesBuilder.append(messagePart.toString());
                }
            }

            logDebug(tag, valuesBuilder.toString());
        }

    }

    public static void logError(String tag, String message) {
        if (logLevel >= 0) {
            // Uses the error type, so long messages are split into 3000-character Log.e calls
            // under the same formatted tag.
            printChunked(formatMessage(tag), message, 0);
        }
    }
}
