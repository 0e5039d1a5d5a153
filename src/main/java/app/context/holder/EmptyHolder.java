/*
 * Forwards the string to StringResolver.resolve and returns its result unchanged.
 */
package app.context.holder;

import app.core.model.holder.handler.StringResolver;

public class EmptyHolder {

    public static String resolve(String str) {
        return StringResolver.resolve(str);
    }
}
