package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * The SDK's resources looked up by name in the host app's package (0 when there is none).
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int getBackgroundId(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static String getString(Context context, String name) {
        return context.getString(id(context, name, "string"));
    }
}
