/*
 * Holds a pair of strings that must both be non-null, and exposes them through getters rather than
 * the raw Pair fields.
 */
package sdk.core.internal.base.common.network.http;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ActivityContextHolder extends Pair<String, String> {
    public ActivityContextHolder(String str, String str2) {
        super(str, str2);
        // The superclass constructor runs first, so the pair is built before these checks; a null
        // in either position then throws IllegalArgumentException.
        if (str == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 146));
        }
        if (str2 == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 185));
        }
    }

    public String getSecondValue() {
        return this.second;
    }

    public String getFirstValue() {
        return this.first;
    }
}
