package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.activity.TabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import backend.Seed;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    @Before
    public void setUp() {
        Backend.reset();
        ShadowLog.stream = System.out;
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    static void bind(String token, String... codes) {
        for (String c : codes) {
            com.google.gson.JsonObject r = com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils.getInstance().getRetrofit()
                    .create(com.sellelia.teacherapp.okhttp.RetrofitService.class).addDeviceforPut(token, c).blockingFirst();
            assertEquals(r.toString(), 1, r.get("status").getAsInt());
        }
    }

    @Test
    public void homeListsMyRingsAndShowsExpired() {
        String token = AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
        bind(token, "AI00000001", "SW00000001");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        try { waitFor(() -> tab.findViewById(R.id.alltoy_root_expi) != null && tab.findViewById(R.id.alltoy_root_expi).isShown()); } catch (AssertionError e) {
            System.out.println("DBG frags " + tab.getSupportFragmentManager().getFragments() + " finishing=" + tab.isFinishing());
            for (androidx.fragment.app.Fragment f : tab.getSupportFragmentManager().getFragments()) System.out.println("DBG " + f + " view=" + f.getView() + " hidden=" + f.isHidden() + " added=" + f.isAdded() + " removing=" + f.isRemoving() + " state=" + f.getLifecycle().getCurrentState() + " id=" + f.getId() + " parent=" + f.getView().getParent() + " byid=" + f.getView().findViewById(R.id.alltoy_root_expi) + " container=" + tab.findViewById(R.id.fragmentContainerView) + " content=" + tab.getWindow().getDecorView());
            View v = tab.findViewById(R.id.alltoy_root_expi);
            while (v != null) { System.out.println("DBG " + v + " vis=" + v.getVisibility() + " att=" + v.isAttachedToWindow()); v = v.getParent() instanceof View ? (View) v.getParent() : null; }
            throw e;
        }
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("AI2001", ((TextView) rows.getChildAt(0).findViewById(R.id.ring_name)).getText().toString());
        assertFalse(tab.findViewById(R.id.all_selecttoy).isEnabled());
    }
}
