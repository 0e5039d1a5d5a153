/* Stand-in for the game-service SDK: the account's level and VIP data shown in the floating menu. */
package com.xiaomi.gamecenter.sdk.entry;

public class UserLevelAndVipInfo {
}
