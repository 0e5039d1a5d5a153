/* Stand-in for the game-service SDK's statistics: a page view or click event. */
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackEventBean {
    public String curpageName;
    public String curpageId;
    public String curpageEventName;
    public String curpageEventId;

    public static class Builder {
        private final OneTrackEventBean bean = new OneTrackEventBean();

        public Builder curpageName(String v) {
            bean.curpageName = v;
            return this;
        }

        public Builder curpageId(String v) {
            bean.curpageId = v;
            return this;
        }

        public Builder curpageEventName(String v) {
            bean.curpageEventName = v;
            return this;
        }

        public Builder curpageEventId(String v) {
            bean.curpageEventId = v;
            return this;
        }

        public OneTrackEventBean build() {
            return bean;
        }
    }
}
