// Stand-in for the Xiaomi mediation SDK's tracking action: its content is a JSON object of the given fields.
package com.xiaomi.ad.mediation.internal.track;

import android.app.Application;

import org.json.JSONObject;

public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Application app) {
            put("packageName", app.getPackageName());
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        public Builder action(String value) { return put("action", value); }
        public Builder tagId(String value) { return put("tagId", value); }
        public Builder triggerId(String value) { return put("triggerId", value); }

        public BaseAction build() {
            return action;
        }
    }
}
