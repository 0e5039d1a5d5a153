/* Stand-in for the ad SDK's bidding adapter. */
package com.qq.e.comm.pi;

public interface IBidding {
}
