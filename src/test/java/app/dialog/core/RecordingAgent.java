/*
 * Acts as a statistics agent that overrides every Navigator callback. It logs a short tag into
 * calls for init, the three event forms and the application and activity lifecycle hooks, and
 * ignores the rest. Tests add it to the shared agent list and compare calls with the order they
 * expect. values keeps the map or string argument of the event forms that carry one, so a test can
 * check which object was passed.
 */
package app.dialog.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** A statistics agent for tests: records the calls the dispatcher hands it. */
public class RecordingAgent extends Navigator {
    /**
     * Tags in arrival order: "init", "event:" plus the name, "attach", "appCreate", "create",
     * "resume" and "pause".
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Only the two event forms with a second argument add here, so values lines up index for index
     * with the event tags only when the name-only form is not used.
     */
    public final List<Object> values = new ArrayList<>();

    @Override public void setDebugMode(boolean debug) { }
    @Override public boolean init(Context context) { calls.add("init"); return true; }
    /**
     * Stores the map itself, which lets a test use assertSame against the map it reported.
     */
    @Override public void event(Context context, String name, HashMap<String, String> properties) { calls.add("event:" + name); values.add(properties); }
    @Override public void event(Context context, String name, String collector) { calls.add("event:" + name); values.add(collector); }
    /**
     * Adds a tag but no value, so for this call values gets no entry.
     */
    @Override public void event(Context context, String name) { calls.add("event:" + name); }
    /**
     * Records nothing, so events sent through eventValue never appear in calls.
     */
    @Override public void eventValue(Context context, String name, HashMap<String, String> params, int eventVale) { }
    @Override public void profileSignIn(String loginId) { }
    @Override public void profileSignIn(String loginId, String paramType) { }
    @Override public void profileSignOff() { }
    @Override public void pay(double amount, double value, int type) { }
    @Override public void pay(double amount, String amountId, int addCurrency, double realAmount, int realAmountType) { }
    @Override public void buy(String product, int count, double price) { }
    @Override public void use(String product, int count, double price) { }
    @Override public void bonus(double coinAmount, int bonus) { }
    @Override public void bonus(String product, int count, double price, int soldCurency) { }
    @Override public void startLevel(String lv) { }
    @Override public void finishLevel(String lv, String type) { }
    @Override public void failLevel(String lv, String cause) { }
    @Override public void setPlayerLevel(int level) { }
    @Override public void applicationAttachBaseContext(Application application) { calls.add("attach"); }
    @Override public void applicationOnCreate(Application application) { calls.add("appCreate"); }
    @Override public void onCreate(Activity activity) { calls.add("create"); }
    @Override public void onResume(Activity activity) { calls.add("resume"); }
    @Override public void onPause(Activity activity) { calls.add("pause"); }
    /**
     * onDestroy and onActivityResult are ignored, so a tag list covering a whole activity run ends
     * at "pause".
     */
    @Override public void onDestroy(Activity activity) { }
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    @Override public void setOpenGLContext(GL10 glContext) { }
}
