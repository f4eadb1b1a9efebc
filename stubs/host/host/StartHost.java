/*
 * The start command (README "Start"): stands in for a device that launches the app. It runs the
 * program in its host, Robolectric, with the backend stand-in (backend.Backend, started here and by
 * surefire's listener): App, then the manifest's launcher activity, and prints what the screen
 * shows (texts, [hints], (buttons), open dialogs). With -Dstart.phone=... -Dstart.password=... it
 * logs in through the launcher's own views; with -Dstart.school=<17-digit number> -Dstart.name=...
 * as well, it first registers that teacher through RegisActivity. Then it prints the screen that
 * follows (the home tab).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void start() throws Exception {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        // a device with Bluetooth LE, as TabActivity requires
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        print(screen);
        String phone = System.getProperty("start.phone");
        if (phone == null) {
            return;
        }
        String password = System.getProperty("start.password", "");
        String school = System.getProperty("start.school");
        if (school != null) {
            click(screen, "regis_text");
            screen = open(shadowOf(screen).getNextStartedActivity());
            type(screen, "school_num", school);
            type(screen, "phone", phone);
            type(screen, "name", System.getProperty("start.name", phone));
            type(screen, "password", password);
            type(screen, "ok_password", password);
        } else {
            type(screen, "phone", phone);
            type(screen, "password", password);
        }
        ((CompoundButton) find(screen, "login_terms_checkbox")).setChecked(true);
        click(screen, school != null ? "regis_button" : "login_button");
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + texts(ShadowToast.getLatestToast().getView()));
        }
        if (next == null) {
            System.out.println("stays on " + screen.getClass().getSimpleName());
            return;
        }
        screen = open(next);
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        print(screen);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View find(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static void type(Activity activity, String id, String text) {
        ((EditText) find(activity, id)).setText(text);
    }

    private static void click(Activity activity, String id) {
        find(activity, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println(texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog:");
            System.out.println(texts(dialog.getWindow().getDecorView()));
        }
    }

    /** The texts of the visible views under root, one a line. */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String text = t.getText().toString();
            if (t instanceof EditText) {
                out.append("[").append(t.getHint()).append("] ").append(text).append('\n');
            } else if (t instanceof CompoundButton) {
                out.append(((CompoundButton) t).isChecked() ? "[x] " : "[ ] ").append(text).append('\n');
            } else if (!text.trim().isEmpty()) {
                out.append(t.isClickable() ? "(" + text + ")" : text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
