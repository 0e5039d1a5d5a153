package app.core.model.holder.handler;

import android.content.Context;

import app.core.sdk.internal.context.ActivityContextHolder;

/** Resolves a string resource name to its text in the app's resources; other text stays as given. */
public class StringResolver {
    public static String resolve(String name) {
        Context context = ActivityContextHolder.getInstance().getContext();
        if (context == null || name == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
