/* Stand-in for the game-service SDK: how a sign-in is asked for. */
package com.xiaomi.gamecenter.sdk.entry;

public enum LoginType {
    AutoFirst,
    ManualOnly
}
