/*
 * Abstract base with two public flags and two context-taking methods that subclasses must
 * implement.
 */
package app.dialog.ui;

import android.content.Context;

public abstract class EmptyHolder {
    public boolean bindAdFlag;
    public boolean cancelListenerFlag;

    public abstract void bindAd(Context context);

    public abstract void cancelListener(Context context);
}
