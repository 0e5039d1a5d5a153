/*
 * Bridges an asynchronous real-name answer to a thread blocked on the latch. The answer goes into
 * the first slot of the shared one-element array, then the latch counts down.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the real-name answer to the waiting AntiStateChecker.
 */
public class VerifyCallback implements VerifyID.VerifyListener {
    public final AntiStateChecker checker;
    public final boolean[] result;
    public final CountDownLatch latch;

    public VerifyCallback(AntiStateChecker checker, boolean[] result, CountDownLatch latch) {
        this.checker = checker;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onVerifyResult(boolean verified) {
        // The value is stored before countDown, so a thread returning from await is guaranteed to
        // see it.
        result[0] = verified;
        latch.countDown();
    }
}
