/*
 * Runs the tab activity on its home tab against Backend, with rings from Devices.ring, and
 * advances time or waits with Devices.run and Devices.settle. Each test resets the backend,
 * declares Bluetooth LE support, signs in as the seeded manager and binds serials to an account
 * before opening the activity. tearDown takes the activity through pause, stop and destroy and
 * then calls Devices.tearDown. To reach controls that the expired state disables, tests call
 * pastExpiry, and chooseToy picks a mode from the toy dialog. Uploads are checked against the
 * store's game records and the socket frames that the backend received.
 */
package com.sellelia.teacherapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.app.updater.service.DownloadService;
import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.Devices;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.SchoolData;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.InstructionsActivity;
import com.sellelia.teacherapp.activity.TabActivity;
import com.sellelia.teacherapp.okhttp.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Seed;
import backend.Store;

/**
 * The home tab from the start: the rings, the expired state (the stand-in reports every account
 * expired), the update and guide; and, started behind the expiry check, choosing a mode or block,
 * assigning a student, connecting a ring (Devices.Ring) and a training to its upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    private String token;
    private ActivityController<TabActivity> home;

    @Before
    public void setUp() {
        Backend.reset();
        Devices.forgetOtherScreens();
        // Robolectric reports no system features by default, so Bluetooth LE support is declared
        // for every test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        token = AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
    }

    @After
    public void tearDown() {
        // home stays null in a test that never opened the activity.
        if (home != null) home.pause().stop().destroy();
        Devices.tearDown();
    }

    /** The app after log-in: the tabs, on the home tab. */
    private TabActivity open() {
        // The controller is kept in a field so that tearDown can take the activity down.
        home = Robolectric.buildActivity(TabActivity.class).setup();
        return home.get();
    }

    @Test
    public void homeListsMyRingsAndShowsExpired() {
        Devices.bind(token, "AI00000001", "SW00000001");
        TabActivity tab = open();
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        // Waits until the one bound ring has a row and the expired overlay shows.
        Devices.settle(() -> rows.getChildCount() == 1 && tab.findViewById(R.id.alltoy_root_expi).isShown());
        assertEquals("AI2001", text(rows, 0, R.id.ring_name));
        // While the account is expired, the mode selector is disabled.
        assertFalse(tab.findViewById(R.id.all_selecttoy).isEnabled());
    }

    /** The text of a view in row i of the list, or "" while the row is not laid out. */
    static String text(RecyclerView rows, int i, int id) {
        // getChildAt counts laid-out children, so i is a position on screen, not an adapter
        // position.
        View row = rows.getChildAt(i);
        // Returning empty text for a missing row lets settle conditions call equals without a null
        // check.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Chooses the toy or mode at this place of the toy dialog. */
    static void chooseToy(TabActivity tab, int index) {
        tab.findViewById(R.id.all_selecttoy).performClick();
        Dialog toys = ShadowDialog.getLatestDialog();
        RecyclerView toyGrid = toys.findViewById(R.id.toy_recyclerview);
        // The grid fills later; waiting for more than index children makes getChildAt(index)
        // non-null.
        Devices.settle(() -> toyGrid.getChildCount() > index);
        toyGrid.getChildAt(index).findViewById(R.id.selecttoy_bg).performClick();
        toys.findViewById(R.id.sure_selecttype).performClick();
        // Returns only once the toy dialog has closed.
        Devices.settle(() -> !toys.isShowing());
    }

    /** What the home tab does when v1/info reports the account not expired. */
    static void pastExpiry(TabActivity tab) {
        // Only the expiry flag and two views are changed here; no request is made.
        App.isExpire = false;
        DeviceFragment.enableDisableView(tab.findViewById(R.id.alltoy_root), true);
        tab.findViewById(R.id.alltoy_root_expi).setVisibility(View.GONE);
    }

    @Test
    public void trainingBehindTheExpiryCheck() {
        Devices.bind(token, "AI00000001");
        // Creates the ring that the connect button reaches; the test feeds it samples and reads
        // what the app writes to it.
        Devices.Ring ring = Devices.ring("AI2001", "C4:7F:51:00:00:01");
        TabActivity tab = open();
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        Devices.settle(() -> rows.getChildCount() == 1 && tab.findViewById(R.id.alltoy_root_expi).isShown());
        pastExpiry(tab);

        chooseToy(tab, 0);
        // Index 0 of the toy grid is the focus mode.
        assertEquals("当前选择：专注模式", ((TextView) tab.findViewById(R.id.current_toyname)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.start_connect).performClick();
        // Connecting replaces the row's connect area with its start-command area.
        Devices.settle(() -> rows.getChildAt(0).findViewById(R.id.start_singecmd_root).isShown());

        // For the manager, who has no class here, the student dialog takes a typed name.
        rows.getChildAt(0).findViewById(R.id.nohave_student_root).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_name)).setText("小明");
        name.findViewById(R.id.ok_button).performClick();
        Devices.settle(() -> text(rows, 0, R.id.student_name).equals("小明"));

        // Start-all creates a game record and shows the row's stop button.
        tab.findViewById(R.id.onecmd_start_control).performClick();
        Devices.settle(() -> rows.getChildAt(0).findViewById(R.id.stop_singecmd_root).isShown());
        // Four samples one second apart, with attention values 60, 80, 100 and 120, each paired
        // with 50.
        for (int att = 60; att <= 120; att += 20) {
            ring.sample(att, 50);
            Devices.run(1000);
        }
        // The row shows the last attention value, 120.
        Devices.settle(() -> text(rows, 0, R.id.concentration).equals("120"));
        rows.getChildAt(0).findViewById(R.id.stop_singecmd).performClick();
        // The record exists once training has started; the stop click finishes and uploads it.
        Store.GameRecord record = Backend.store().records.get(0);
        Devices.settle(() -> record.finished);

        assertEquals("AI2001", record.sn);
        assertEquals("小明", record.name);
        // The name was typed rather than picked, and the record stores -1 as its student id.
        assertEquals(-1, record.babyId);
        assertEquals(7, record.deviceId);
        List<String> sent = new ArrayList<>();
        for (String frame : Backend.socketFrames()) {
            JsonObject f = JsonParser.parseString(frame).getAsJsonObject();
            assertEquals("" + record.id, f.get("game_record_id").getAsString());
            // A frame carrying 120 is stored as 100 in the line series, so sent holds 100 in its
            // place while other values match as sent.
            sent.add(f.get("line").getAsString().equals("120") ? "100" : f.get("line").getAsString());
        }
        // Every frame must name this record's id, and 60, 80 and 100 must each have been sent.
        assertTrue(sent.toString(), sent.containsAll(List.of("60", "80", "100")));
        assertEquals(sent, record.series.get("line"));
        // delta_basic has one entry per line entry.
        assertEquals(sent.size(), record.series.get("delta_basic").size());
        // a second counted before the first frame arrives stores the empty entry put at connect
        for (int i = 0; i < sent.size(); i++) {
            assertEquals(sent.get(i).equals("0") ? "0" : "258", record.series.get("delta_basic").get(i));
        }
        // After the upload, no basic-data rows remain in the local database.
        assertTrue(App.getInstance().getDB().basicDataDao().getAll().isEmpty());
        // Waits until that exact frame has been written to the ring after the stop.
        Devices.settle(() -> ring.written.contains("aacc0300000008f4"));
    }

    @Test
    public void homeOffersAppUpdateAndInstructions() {
        // A release in the store makes the app offer an update when it opens.
        Store.AppRelease release = new Store.AppRelease();
        release.version = "1.1.0";
        release.size = "30.5";
        release.remarks = "新增训练报告";
        Backend.store().releases.add(release);
        // Robolectric does not bind services by itself, so the updater's download service is
        // created and registered for bindService by hand.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        TabActivity tab = open();
        // The title view tells the update dialog apart from other dialogs that may be latest.
        Devices.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // The title is built from the release: its size with M appended, then its version, 1.1.0.
        assertEquals("版本大小: 30.5M | 版本号: 1.1.0", ((TextView) update.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("新增训练报告", ((TextView) update.findViewById(R.id.tvContent)).getText().toString());
        // The update can be declined, since cancel is visible.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnCancel).getVisibility());
        // Confirming closes the dialog; the download that follows ends by starting the package
        // installer.
        update.findViewById(R.id.btnConfirm).performClick();
        assertFalse(update.isShowing());
        // A one-element array lets the lambda keep the intent it found.
        Intent[] install = new Intent[1];
        Devices.settle(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The install intent carries the APK MIME type and points at the downloaded file.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().toString(), install[0].getData().getPath().endsWith("/teacherapp_update.apk"));

        tab.findViewById(R.id.to_instru).performClick();
        InstructionsActivity guide = AppHost.follow(tab, InstructionsActivity.class);
        // The guide's web view must load the instruction URL from Constant.
        assertEquals(Constant.intructionUrl, shadowOf((WebView) guide.findViewById(R.id.wv_doc)).getLastLoadedUrl());
    }

    @Test
    public void teacherPicksBlockAndClassStudentBehindTheExpiryCheck() {
        // The rings are bound with the teacher's token, and that sign-in is the one the home tab
        // opens with.
        int grade = SchoolData.grade(token, "一班");
        SchoolData.teacher("13922223333", "张老师", grade);
        SchoolData.students(grade, "小红", "小刚");
        Devices.bind(AppHost.signIn("13922223333", "123456"), "AI00000001", "AI00000002", "JM00000001", "JM00000002");
        TabActivity tab = open();
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        // Only the two AI serials get rows; the two JM serials appear later in the block dialog.
        Devices.settle(() -> rows.getChildCount() == 2 && tab.findViewById(R.id.alltoy_root_expi).isShown());
        assertEquals("一班", ((TextView) tab.findViewById(R.id.grade_name)).getText().toString());
        pastExpiry(tab);
        Devices.switchOn();

        chooseToy(tab, 1);
        assertEquals("当前选择：动力积木", ((TextView) tab.findViewById(R.id.current_toyname)).getText().toString());
        // After blocks are chosen, each row waits for a block number to be picked.
        Devices.settle(() -> text(rows, 0, R.id.toy_name).equals("请选择编号"));

        rows.getChildAt(0).findViewById(R.id.toy_select_root).performClick();
        Dialog blocks = ShadowDialog.getLatestDialog();
        RecyclerView blockGrid = blocks.findViewById(R.id.jm_recyclerview);
        Devices.settle(() -> blockGrid.getChildCount() == 2);
        // The second block, shown as JM0002, is picked for the first row.
        blockGrid.getChildAt(1).findViewById(R.id.toy_bg).performClick();
        blocks.findViewById(R.id.sure_selecttype).performClick();
        Devices.settle(() -> text(rows, 0, R.id.toy_name).equals("JM0002"));

        rows.getChildAt(0).findViewById(R.id.nohave_student_root).performClick();
        Devices.settle(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.toy_recyclerview) != null);
        Dialog students = ShadowDialog.getLatestDialog();
        RecyclerView studentGrid = students.findViewById(R.id.toy_recyclerview);
        // The two class students plus the trial-user entry make three cells.
        Devices.settle(() -> studentGrid.getChildCount() == 3);
        assertEquals("体验用户", ((TextView) studentGrid.getChildAt(2).findViewById(R.id.student_name)).getText().toString());
        studentGrid.getChildAt(1).findViewById(R.id.selectstudent_bg).performClick();
        students.findViewById(R.id.sure_selecttype).performClick();
        Devices.settle(() -> text(rows, 0, R.id.student_name).equals("小刚"));
        // The row also shows the chosen student's stored phone number.
        assertEquals("13900000000", text(rows, 0, R.id.student_phone));
    }

    @Test
    public void ringOutOfReachIsReportedBehindTheExpiryCheck() {
        // No Devices.ring is made for this serial, so the connect attempt finds nothing in reach.
        Devices.bind(token, "AI00000001");
        Devices.switchOn();
        TabActivity tab = open();
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        Devices.settle(() -> rows.getChildCount() == 1 && tab.findViewById(R.id.alltoy_root_expi).isShown());
        pastExpiry(tab);
        chooseToy(tab, 0);
        rows.getChildAt(0).findViewById(R.id.start_connect).performClick();
        // The failure dialog names the ring by its position, device 1.
        Devices.settle(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && d.findViewById(R.id.fail_title) != null
                    && ((TextView) d.findViewById(R.id.fail_title)).getText().toString().equals("设备1 连接失败");
        });
        // The row keeps its connect area, so the ring can be tried again.
        assertTrue(rows.getChildAt(0).findViewById(R.id.start_connect_root).isShown());
    }

    @Test
    @Config(qualifiers = "w600dp-h1600dp")
    public void bluetoothOffUploadsEveryTrainingBehindTheExpiryCheck() {
        Devices.bind(token, "AI00000001", "AI00000002");
        Devices.Ring[] rings = {Devices.ring("AI2001", "C4:7F:51:00:00:01"), Devices.ring("AI2002", "C4:7F:51:00:00:02")};
        TabActivity tab = open();
        RecyclerView rows = tab.findViewById(R.id.recyclerview);
        Devices.settle(() -> rows.getChildCount() == 2 && tab.findViewById(R.id.alltoy_root_expi).isShown());
        pastExpiry(tab);
        chooseToy(tab, 0);
        // Each row is connected and named in turn; row is copied to a final local so the lambdas
        // can use it.
        for (int i = 0; i < 2; i++) {
            int row = i;
            rows.getChildAt(row).findViewById(R.id.start_connect).performClick();
            Devices.settle(() -> rows.getChildAt(row).findViewById(R.id.start_singecmd_root).isShown());
            rows.getChildAt(row).findViewById(R.id.nohave_student_root).performClick();
            Dialog name = ShadowDialog.getLatestDialog();
            ((EditText) name.findViewById(R.id.edit_name)).setText("学员" + row);
            name.findViewById(R.id.ok_button).performClick();
        }
        tab.findViewById(R.id.onecmd_start_control).performClick();
        // Start-all makes one record per ring.
        Devices.settle(() -> Backend.store().records.size() == 2);
        // Two seconds of samples, one per ring each second.
        for (int s = 0; s < 2; s++) {
            for (Devices.Ring ring : rings) ring.sample(70, 40);
            Devices.run(1000);
        }

        // Bluetooth turning off arrives as the system broadcast; each running training must then
        // finish and upload.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        Devices.settle(() -> Backend.store().records.stream().allMatch(r -> r.finished));
        for (Store.GameRecord record : Backend.store().records) {
            // Each record keeps the samples taken before the broadcast.
            assertFalse(record.sn, record.series.get("line").isEmpty());
            assertTrue(record.series.toString(), record.series.get("line").contains("70"));
        }
        // Afterwards the rows fall back to their connect area.
        Devices.settle(() -> rows.getChildAt(1).findViewById(R.id.start_connect_root).isShown());
    }
}
