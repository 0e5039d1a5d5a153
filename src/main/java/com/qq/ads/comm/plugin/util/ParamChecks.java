/*
 * Three independent predicates: a validator whose status is 100, a non-empty text of at most 12
 * characters, and a prefix test against one configured string.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.validation.state.ConfigValidator;

public class ParamChecks {

	public static boolean isReadyState(ConfigValidator validator) {
		return validator.getStatus() == 100;
	}

    public static boolean isShortText(String text) {
        return !TextUtils.isEmpty(text) && text.length() <= 0xc;
    }

    public static boolean hasKnownPrefix(String str) {
        // A null argument throws NullPointerException, whereas isShortText simply returns false
        // for null.
        return str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 99));
    }
}
