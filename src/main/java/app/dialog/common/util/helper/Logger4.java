package app.dialog.common.util.helper;

import android.util.Log;

import com.c.bb.LriA;

/** Logs an event and reports it to the statistics agents. */
public class Logger4 {
    public static void logEvent(String name, String value) {
        Log.i("dialog", name + " " + value);
        LriA.getInstance().event(LriA.getInstance().getContext(), name, value);
    }
}
