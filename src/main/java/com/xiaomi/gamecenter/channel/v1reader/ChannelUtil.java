package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * Reads the channel id that v1-signed packages carry in the APK's ZIP comment ("" when there is none).
 */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String readChannelId(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
