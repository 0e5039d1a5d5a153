/*
 * Starts the program as a Robolectric test. It takes the launch intent from the package manager,
 * builds each Activity with setup, prints its class and visible texts, and follows the next
 * started intent until none is left. When an activity asks for permissions and has started nothing
 * yet, the permissions are granted on the app and answered through onRequestPermissionsResult,
 * which may lead it to start the next activity. The last activity's decor view is laid out, drawn
 * into a bitmap with native graphics and written as a PNG to the path given by the start.png
 * property.
 */
package com.yh.hcrgddz.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric, its host here: the Application, the launcher from the manifest and each
 * Activity it starts in turn, printing their names and texts; the last screen goes to the PNG given as
 * -Dstart.png (default target/start.png). Run: mvn -q test -Dtest=StartProgram -Dstart.png=/tmp/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity last = null;
        // The loop stops when no activity was started or when the intent names no component, which
        // Class.forName could not load.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible, so its views
            // exist when the texts are printed.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("Activity: " + cls.getName());
            printTexts(activity.getWindow().getDecorView());
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            // Permissions are granted only when nothing was started yet, so a request made while
            // the activity moves on does not hold up the chain.
            if (asked != null && shadow.peekNextStartedActivity() == null) {
                System.out.println("  grants " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Every result is PERMISSION_GRANTED, and the activity's own handler then decides
                // what to start next.
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            last = activity;
            // getNextStartedActivity also removes the intent from the shadow's queue, so each
            // started intent is followed once.
            intent = shadow.getNextStartedActivity();
        }
        if (last != null) {
            View root = last.getWindow().getDecorView();
            // A view that was never laid out has size 0, so each dimension falls back on its own:
            // a width of 0 becomes 480 and a height of 0 becomes 800.
            int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
            // The view is measured and laid out at exactly that size, so the drawing fills the
            // whole bitmap.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("start.png", "target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png);
        }
    }

    /**
     * Walks the view tree depth first, printing each shown TextView with non-empty text and
     * writing its line breaks as " | ".
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
