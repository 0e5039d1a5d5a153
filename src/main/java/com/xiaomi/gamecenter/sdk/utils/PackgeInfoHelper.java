package com.xiaomi.gamecenter.sdk.utils;

/**
 * The account kind known for each package: nothing in the SDK records one, so there is none.
 */
public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        return null;
    }
}
