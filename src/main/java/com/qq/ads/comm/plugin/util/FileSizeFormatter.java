/*
 * Formats a byte count as kilobytes or megabytes with English-locale number formatting.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

/**
 *   格式化APP大小
 *
 */
public class FileSizeFormatter {

	public static String formatSize(long size) {
		// Exactly 1048576 bytes still takes the kilobyte path, giving 1024.0 before formatting.
		return size > 1048576L ? formatMegabytes(size) : formatKilobytes(size);
	}

	public static String formatKilobytes(long size) {
		return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 248) , size / 1024.0F);
	}

	public static String formatMegabytes(long size) {
		return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 113) , size / 1.048576E06F);
	}
}
