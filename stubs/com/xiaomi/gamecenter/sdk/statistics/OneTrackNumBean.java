/* Stand-in for the game-service SDK's statistics: a numbered tracking point. */
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    public int num;
    public String step;
    public String eventType;
    public String exStack;

    @Override
    public String toString() {
        return "num=" + num + " step=" + step + " type=" + eventType;
    }

    public static class Builder {
        private final OneTrackNumBean bean = new OneTrackNumBean();

        public Builder num(int num) {
            bean.num = num;
            return this;
        }

        public Builder step(String step) {
            bean.step = step;
            return this;
        }

        public Builder eventType(String type) {
            bean.eventType = type;
            return this;
        }

        public Builder exStack(String stack) {
            bean.exStack = stack;
            return this;
        }

        public OneTrackNumBean build() {
            return bean;
        }
    }
}
