/*
 * Splits a count of seconds into hours, minutes and seconds. It then joins them with decrypted
 * separator text, always in hours, minutes, seconds order, even when hours is zero.
 */
package app.dialog.ui.exit.support;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LayoutKeyGuard {
    public static String formatDuration(int seconds) {
        int hours = 0;
        int minutes = 0;
        int secs = 0;

        // 计算时间
        if (seconds >= 3600) {
            hours = seconds / 3600;
            int remainingSeconds = seconds % 3600;
            if (remainingSeconds >= 60) {
                minutes = remainingSeconds / 60;
                secs = remainingSeconds % 60;
            } else {
                secs = remainingSeconds;
            }
        } else {
            minutes = seconds / 60;
            secs = seconds % 60;
        }

        // 构造格式化的时间字符串
        StringBuilder formattedTime = new StringBuilder();
        formattedTime.append(hours).append(Base64DecryptUtils.decrypt(new byte[]{

        }, 0x34))
                .append(minutes).append(Base64DecryptUtils.decrypt(new byte[]{

                }, 0x1b))
                .append(secs).append(HexDecryptUtils.decrypt(new byte[]{

                }, 0x7f));

        return formattedTime.toString();
    }
}
