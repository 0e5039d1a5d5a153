/*
 * Stand-in for Umeng's game analytics agent (vendor SDK, not served): reports go to MobclickAgent.calls.
 */
package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;

public final class UMGameAgent {
    private UMGameAgent() {
    }

    /**
     * Each report is only appended to MobclickAgent.calls under that class's lock; unlike Umeng's
     * game agent, nothing is sent to Umeng.
     */
    private static void add(String call) {
        synchronized (MobclickAgent.class) {
            MobclickAgent.calls.add(call);
        }
    }

    public static void bonus(double coin, int trigger) { add("bonus " + coin + " " + trigger); }
    public static void bonus(String item, int n, double price, int trigger) { add("bonus " + item + " " + n + " " + price + " " + trigger); }
    public static void buy(String item, int n, double price) { add("buy " + item + " " + n + " " + price); }
    public static void use(String item, int n, double price) { add("use " + item + " " + n + " " + price); }
    public static void failLevel(String level) { add("failLevel " + level); }
    public static void finishLevel(String level) { add("finishLevel " + level); }
    public static void startLevel(String level) { add("startLevel " + level); }
    public static void pay(double money, double coin, int source) { add("pay " + money + " " + coin + " " + source); }
    public static void pay(double money, String item, int n, double price, int source) { add("pay " + money + " " + item + " " + n + " " + price + " " + source); }
    public static void setPlayerLevel(int level) { add("playerLevel " + level); }
}
