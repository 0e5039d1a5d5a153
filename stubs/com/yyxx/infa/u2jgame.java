/*
 * Stand-in for the host game's Java bridge: its toast shows the text over the running app.
 */
package com.yyxx.infa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class u2jgame {
    private u2jgame() {
    }

    public static void toast(final String msg) {
        try {
            final Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ignored) {
        }
    }
}
