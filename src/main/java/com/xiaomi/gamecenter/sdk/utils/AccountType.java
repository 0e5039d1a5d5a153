package com.xiaomi.gamecenter.sdk.utils;

/**
 * The kind of account a game's players sign in with.
 */
public enum AccountType {
    AccountType_Mi,
    AccountType_App
}
