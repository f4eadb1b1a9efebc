package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.Devices;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.InstructionsActivity;
import com.sellelia.teacherapp.activity.TabActivity;
import com.sellelia.teacherapp.okhttp.Constant;
import com.king.app.updater.UpdateConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import backend.Seed;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    private String token;

    @Before
    public void setUp() {
        Backend.reset();
        ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        token = AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
    }

    @Test
    public void homeListsMyRingsAndShowsExpired() {
        Devices.bind(token, "AI00000001", "SW00000001");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        Devices.settle(() -> rows.getChildCount() == 1 && tab.findViewById(R.id.alltoy_root_expi).isShown());
        assertEquals("AI2001", ((TextView) rows.getChildAt(0).findViewById(R.id.ring_name)).getText().toString());
        assertFalse(tab.findViewById(R.id.all_selecttoy).isEnabled());
    }

    /** What the home tab does when v1/info reports the account not expired. */
    static void pastExpiry(TabActivity tab) {
        App.isExpire = false;
        DeviceFragment.enableDisableView(tab.findViewById(R.id.alltoy_root), true);
        tab.findViewById(R.id.alltoy_root_expi).setVisibility(View.GONE);
    }

    @Test
    public void trainingBehindTheExpiryCheck() {
        Devices.bind(token, "AI00000001");
        Devices.Ring ring = Devices.ring("AI2001", "C4:7F:51:00:00:01");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        Devices.settle(() -> rows.getChildCount() == 1 && tab.findViewById(R.id.alltoy_root_expi).isShown());
        pastExpiry(tab);

        tab.findViewById(R.id.all_selecttoy).performClick();
        android.app.Dialog toys = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView toyGrid = toys.findViewById(R.id.toy_recyclerview);
        Devices.settle(() -> toyGrid.getChildCount() == 2);
        toyGrid.getChildAt(0).findViewById(R.id.selecttoy_bg).performClick();
        toys.findViewById(R.id.sure_selecttype).performClick();
        Devices.settle(() -> ((TextView) tab.findViewById(R.id.current_toyname)).getText().toString().equals("当前选择：专注模式"));

        rows.getChildAt(0).findViewById(R.id.start_connect).performClick();
        Devices.settle(() -> rows.getChildAt(0).findViewById(R.id.start_singecmd_root).isShown());

        rows.getChildAt(0).findViewById(R.id.nohave_student_root).performClick();
        android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) name.findViewById(R.id.edit_name)).setText("小明");
        name.findViewById(R.id.ok_button).performClick();
        Devices.settle(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.student_name)).getText().toString().equals("小明"));

        rows.getChildAt(0).findViewById(R.id.start_singecmd).performClick();
        Devices.settle(() -> rows.getChildAt(0).findViewById(R.id.stop_singecmd_root).isShown());
        for (int att = 60; att <= 120; att += 20) {
            ring.sample(att, 50);
            Devices.run(1000);
        }
        Devices.settle(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.concentration)).getText().toString().equals("120"));
        rows.getChildAt(0).findViewById(R.id.stop_singecmd).performClick();
        Store.GameRecord record = Backend.store().records.get(0);
        Devices.settle(() -> record.finished);

        assertEquals("AI2001", record.sn);
        assertEquals("小明", record.name);
        assertEquals(-1, record.babyId);
        assertEquals(7, record.deviceId);
        List<String> sent = new ArrayList<>();
        for (String frame : Backend.socketFrames()) {
            JsonObject f = JsonParser.parseString(frame).getAsJsonObject();
            assertEquals("" + record.id, f.get("game_record_id").getAsString());
            sent.add(f.get("line").getAsString().equals("120") ? "100" : f.get("line").getAsString());
        }
        assertTrue(sent.toString(), sent.containsAll(List.of("60", "80", "100")));
        assertEquals(sent, record.series.get("line"));
        assertEquals(sent.size(), record.series.get("delta_basic").size());
        assertEquals("258", record.series.get("delta_basic").get(0));
        assertTrue(App.getInstance().getDB().basicDataDao().getAll().isEmpty());
        assertTrue(ring.written.contains("aacc0300000008f4"));
    }

    @Test
    public void homeOffersAppUpdateAndInstructions() {
        Store.AppRelease release = new Store.AppRelease();
        release.version = "1.1.0";
        release.size = "30.5";
        release.remarks = "新增训练报告";
        Backend.store().releases.add(release);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        Devices.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("版本大小: 30.5M | 版本号: 1.1.0", ((TextView) update.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("新增训练报告", ((TextView) update.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnCancel).getVisibility());
        update.findViewById(R.id.btnConfirm).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        UpdateConfig config = download.getParcelableExtra("app_update_config");
        assertTrue(config.getUrl(), config.getUrl().endsWith("/download/app/1.1.0.apk"));

        tab.findViewById(R.id.to_instru).performClick();
        InstructionsActivity guide = AppHost.follow(tab, InstructionsActivity.class);
        assertEquals(Constant.intructionUrl, shadowOf((WebView) guide.findViewById(R.id.wv_doc)).getLastLoadedUrl());
    }
}
