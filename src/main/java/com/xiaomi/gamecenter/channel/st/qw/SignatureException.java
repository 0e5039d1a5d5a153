package com.xiaomi.gamecenter.channel.st.qw;

/**
 * The APK's signing block or ZIP structure is not as expected.
 */
public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }
}
