// Stand-in for the Xiaomi mediation SDK's reward grant.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
