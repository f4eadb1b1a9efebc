package com.sellelia.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the program's screens under Robolectric against the backend stand-in (started for every
 * test run by surefire's listener backend.StartBackend): waits for the io thread calls, reads the
 * toast the user sees, follows the activity a screen starts, and signs in the way LoginActivity
 * does.
 */
public final class AppHost {

    /** The seeded school number and its manager (README, Stand-ins). */
    public static final String SCHOOL = "32010220190000001";
    public static final String MANAGER = "13800000000";
    public static final String MANAGER_PASSWORD = "123456";

    private AppHost() {
    }

    /**
     * Runs the main looper, its clock going on as the real one does, until cond holds, giving the
     * io threads time to answer; fails after 15 seconds.
     */
    public static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    public static void untilToast(String text) {
        until(() -> text.equals(toast()));
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen starts an activity and returns its intent, checking its class. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until the screen starts an activity of this class and opens it the way Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Every text the shown dialog holds is whole: inside its window and its parents (a list that
     * scrolls may cut its rows at the top or bottom), on the lines its text has, none cut or broken
     * onto another line.
     */
    public static void whole(Dialog dialog) {
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        StringBuilder cut = new StringBuilder();
        whole(dialog.getWindow().getDecorView(), cut, false);
        assertTrue(cut.toString(), cut.length() == 0);
    }

    /** The image is on screen and has a picture. */
    public static void pictured(View image) {
        assertTrue(image.isShown() && ((ImageView) image).getDrawable() != null);
    }

    private static void whole(View view, StringBuilder cut, boolean scrolled) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            int room = text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight();
            Rect seen = new Rect();
            for (String line : text.getText().toString().split("\n")) {
                float needs = Layout.getDesiredWidth(line, text.getPaint());
                if (needs > room + 0.5f) {
                    cut.append("\"").append(line).append("\" needs ").append(needs).append(" px, has ").append(room).append('\n');
                }
            }
            if (!text.getGlobalVisibleRect(seen) || seen.width() < text.getWidth() || !scrolled && seen.height() < text.getHeight()
                    || text.getLayout().getHeight() > text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom()) {
                cut.append("\"").append(text.getText()).append("\" is cut off\n");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            whole(((ViewGroup) view).getChildAt(i), cut, scrolled || view.canScrollVertically(1) || view.canScrollVertically(-1));
        }
    }

    /**
     * Registers a teacher of the seeded school on the stand-in through the app's RetrofitService
     * and stores nothing.
     */
    public static void register(String phone, String name, String password) {
        JsonObject reply = service().getRegisRxForPost(SCHOOL, name, phone, password, password).blockingFirst();
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
    }

    /** The device has Bluetooth LE, as TabActivity requires (it closes on a device without). */
    public static void bleDevice() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /**
     * Logs in on the stand-in and keeps the session as LoginActivity does, on a device with
     * Bluetooth LE; returns the token.
     */
    public static String signIn(String phone, String password) {
        bleDevice();
        JsonObject reply = service().getLoginRxForPost(phone, password).blockingFirst();
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        String token = reply.getAsJsonObject("data").get("token").getAsString();
        assertNotNull(token);
        SharedPreferencesUtil.saveLoginToken(App.getInstance(), token);
        SharedPreferencesUtil.saveFirstLogin(App.getInstance(), false);
        return token;
    }

    private static RetrofitService service() {
        return RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
    }
}
