/* Stand-in for the game-service SDK: account properties from the platform's long-link channel. */
package com.xiaomi.gamecenter.sdk.account;

public class MilinkAccountProps {
    public String fuid;
}
