/*
 * Token-bucket limiter: it holds up to ratePerMinute tokens, starts full and refills continuously
 * at ratePerMinute per 60000 ms. Each call to isThrottled that is allowed spends one token.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class RateLimiter {

    public long lastTickTime = -1;

    public final int ratePerMinute;
    public int tokens;

    public RateLimiter(int ratePerMinute) {
        this.ratePerMinute = ratePerMinute;
        this.tokens = ratePerMinute;
    }

    public int getRatePerMinute() {
        return ratePerMinute;
    }


    public boolean isThrottled() {
        long before = lastTickTime;
        long now = SystemClock.elapsedRealtime();

        // The first call only records the time and is allowed without spending a token.
        if (before == -1) {
            lastTickTime = now;
            return false;
        }

        long timeLapsed = now - before;
        double tokensGained = timeLapsed * (ratePerMinute / 60000d);
        // The reference time moves only once a whole token has accrued, so smaller gains carry to
        // the next call. E.g. at rate 60 (0.001 per ms), 500 ms adds nothing; at 1200 ms the gain
        // is 1.2, one token is added and the leftover 0.2 is lost.
        if (tokensGained >= 1) {
            lastTickTime = now;
        }
        String tokenGainedMessage = Base64DecryptUtils.decrypt(new byte[]{}, 215) + tokens + HexDecryptUtils.decrypt(new byte[]{}, 23) + tokensGained;
        PluginLogger.log(tokenGainedMessage);
        tokens = (int) (tokensGained + tokens);

        if (tokens > ratePerMinute) {
            tokens = ratePerMinute;
        }

        if (tokens < 1) {
            return true;
        }

        --tokens;
        return false;
    }
}
