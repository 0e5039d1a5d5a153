// Stand-in for the Xiaomi mediation SDK's error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NOT_INITIALIZED = -300, NO_FILL = -100;
    public int errorCode, externalErrorCode;
    public String errorMessage;

    public MMAdError(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    // a load is refused before init ends, and an empty tag id gets no fill
    public static MMAdError check(String tagId) {
        if (!com.xiaomi.ad.mediation.mimonew.MiMoNewSdk.isInitialized()) {
            return new MMAdError(NOT_INITIALIZED, "sdk not initialized");
        }
        return tagId == null || tagId.isEmpty() ? new MMAdError(NO_FILL, "no fill") : null;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
