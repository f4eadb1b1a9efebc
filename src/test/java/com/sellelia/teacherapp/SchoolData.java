package com.sellelia.teacherapp;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.TabActivity;
import com.sellelia.teacherapp.fragment.ClassManagementFragment;
import com.sellelia.teacherapp.listener.DeleteStudentListener;
import com.sellelia.teacherapp.listener.JumpGradeListener;
import com.sellelia.teacherapp.listener.JumpSchoolListener;
import com.sellelia.teacherapp.listener.TabJumpListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * For the class and record tests: a class with its teacher and students on the backend stand-in
 * (made as the manager's screens and the students' side would make them), training records as the
 * home tab leaves them, finding a shown text, and calling the code that lies behind the expiry
 * check (which the stand-in always reports as expired).
 */
public final class SchoolData {

    private SchoolData() {
    }

    /** The manager creates a class of course level 1 in the seeded school; returns its id. */
    public static int grade(String managerToken, String name) {
        JsonObject reply = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .createGrade(managerToken, 1, name, "1").blockingFirst();
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply.getAsJsonObject("data").get("id").getAsInt();
    }

    /** The teacher registers, the manager gives him the class (his current one). */
    public static void teacher(String phone, String name, int gradeId) {
        AppHost.register(phone, name, "123456");
        synchronized (Backend.store()) {
            Store.User t = Backend.account(phone);
            Backend.store().grade(gradeId).teacherId = t.id;
            t.gradeId = gradeId;
        }
    }

    /** Students join the class from their side; returns their ids. */
    public static List<Integer> students(int gradeId, String... names) {
        List<Integer> ids = new ArrayList<>();
        for (String n : names) ids.add(Backend.joinClass(gradeId, n, "13900000000"));
        return ids;
    }

    /**
     * A finished training of a student (babyId > 0) or trial user (babyId -1, by name) with the
     * toy of deviceId, with one attention sample a second; returns its id.
     */
    public static int record(String teacherPhone, int babyId, String name, int deviceId, int seconds, int id) {
        synchronized (Backend.store()) {
            Store.User t = Backend.account(teacherPhone);
            Store.GameRecord r = new Store.GameRecord();
            r.id = id;
            r.userId = t.id;
            r.schoolId = t.schoolId;
            r.babyId = babyId;
            Store.Student st = Backend.store().student(babyId);
            r.gradeId = st == null ? t.gradeId : st.gradeId;
            r.deviceId = deviceId;
            r.sn = "AI2001";
            r.name = name;
            r.createTime = "2024-05-0" + (1 + id % 9) + " 09:30:00";
            r.finished = true;
            r.series.put("line", new ArrayList<>(Collections.nCopies(seconds, "60")));
            Backend.store().records.add(r);
            return id;
        }
    }

    /** Opens the tab bar as the login leaves it and goes to a tab; returns its fragment once shown. */
    public static <T extends Fragment> T tab(int item, Class<T> type) {
        // The screens of earlier tests are never destroyed and would still hear the app's static
        // listeners; in the program one tab bar lives at a time.
        for (Class<?> c : new Class<?>[]{DeleteStudentListener.class, TabJumpListener.class, JumpSchoolListener.class, JumpGradeListener.class}) {
            try {
                Field listeners = c.getDeclaredField("listeners");
                listeners.setAccessible(true);
                ((List<?>) listeners.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        TabActivity tabs = AppHost.open(TabActivity.class, new Intent(App.getInstance(), TabActivity.class));
        // The home tab shows first and checks the profile (it keeps the role the other tabs read).
        AppHost.until(() -> !SharedPreferencesUtil.getUserId(App.getInstance()).isEmpty());
        tabs.findViewById(item).performClick();
        List<T> f = new ArrayList<>();
        AppHost.until(() -> {
            for (Fragment o : tabs.getSupportFragmentManager().getFragments()) if (type.isInstance(o)) f.add(type.cast(o));
            return !f.isEmpty() && f.get(0).getView() != null;
        });
        return f.get(0);
    }

    /** The class tab, once its header shows the seeded school. */
    public static ClassManagementFragment classTab() {
        ClassManagementFragment f = tab(R.id.classFragment, ClassManagementFragment.class);
        AppHost.until(() -> text(f.getView(), "阳光实验小学") != null);
        return f;
    }

    public static String shown(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Waits for the dialog the screen shows and returns it. */
    public static Dialog dialog() {
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a dialog's drop-down list and taps the row showing this text. */
    public static void pick(Dialog d, String row) {
        d.findViewById(R.id.to_select).performClick();
        AppHost.until(() -> text(d.getWindow().getDecorView(), row) != null);
        ((View) text(d.getWindow().getDecorView(), row).getParent()).performClick();
    }

    /**
     * The first view under root whose text is this, or null; lists lay out their rows on the next
     * frame, so the main looper's clock goes on by one first.
     */
    public static View text(View root, String text) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return find(root, text);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** In the list row that shows this text, the view with this id. */
    public static View inRow(View list, String text, int id) {
        for (View v = text(list, text); v != null; v = (View) v.getParent()) {
            View found = v.findViewById(id);
            if (found != null) return found;
        }
        throw new AssertionError("no row " + text);
    }

    /** Calls a screen's own method that the expiry check guards, as the check would when passed. */
    public static void behindExpiry(Object screen, String method, Object... args) {
        for (Method m : screen.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(screen, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + method);
    }
}
