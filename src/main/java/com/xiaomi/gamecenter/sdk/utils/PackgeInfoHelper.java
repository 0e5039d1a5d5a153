package com.xiaomi.gamecenter.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account kind known for each package (null until one is set).
 */
public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();
    private final Map<String, AccountType> types = new ConcurrentHashMap<>();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        return packageName == null ? null : types.get(packageName);
    }

    public void setAccountType(String packageName, AccountType type) {
        types.put(packageName, type);
    }
}
