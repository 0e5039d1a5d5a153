/*
 * Exposes two static native entry points; the private constructor prevents instantiation.
 */
package com.telmeria;

public final class vsykws {

    private vsykws() {
    }

    public static native void ussCqYCmZcOKMRRfI();

    public static native void 襵矘聰欚欚纒襵矘(int type, int product, int source, String extraJson);
}
