/*
 * Declares a single callback that receives a reward flag and a string.
 */
package ads.api;

public interface ActivityContextHolder {

    void onReward(boolean z, String str);

}
