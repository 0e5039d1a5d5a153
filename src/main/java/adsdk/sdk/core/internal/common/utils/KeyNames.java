package adsdk.sdk.core.internal.common.utils;

/** The SDK's public key that goes with each server request; a setting (-Dmimo.sdk.key), empty when not set. */
public final class KeyNames {
    public static String getKey() {
        return System.getProperty("mimo.sdk.key", "");
    }
}
