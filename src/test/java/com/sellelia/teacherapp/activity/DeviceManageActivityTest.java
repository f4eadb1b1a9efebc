/*
 * Robolectric tests of device management, opened from the home tab of TabActivity. setUp resets
 * the backend and the Devices helper and signs in the seeded manager. Each test binds devices with
 * Devices.bind, calls home() and follows the click into DeviceManageActivity. Every test must call
 * home(), because tearDown drives the controller that home() creates. Scanned codes are passed
 * back to the manage screen through scan(). Later checks go back to the home tab through
 * pause/resume to see which devices it lists.
 */
package com.sellelia.teacherapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.Devices;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Seed;

/**
 * Device management, opened from the home tab: the devices by category, binding by the code on a
 * device's label (ScannerActivity), unbinding, naming a block, another teacher's devices (which the
 * home tab then uses), and the refusals the user is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceManageActivityTest {

    /**
     * The manager's token. Tests that sign in another account sign the manager in again and
     * reassign it, because each sign-in replaces the session.
     */
    private String token;
    /**
     * Kept so that tearDown can take the activity through pause, stop and destroy, and so that
     * tests can pause and resume it to make the home tab reload.
     */
    private ActivityController<TabActivity> home;

    @Before
    public void setUp() {
        Backend.reset();
        Devices.forgetOtherScreens();
        token = AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        Devices.tearDown();
    }

    /** The home tab, from which the user opens device management. */
    private void home() {
        // The Bluetooth LE feature flag is set on the package manager before the activity is
        // built, so it is already in place when TabActivity starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        home = Robolectric.buildActivity(TabActivity.class).setup();
        // Waits for the home tab's device area to be shown before clicking into device management.
        Devices.settle(() -> home.get().findViewById(R.id.alltoy_root_expi).isShown());
        home.get().findViewById(R.id.device_manage).performClick();
    }

    /** Add device: the scan screen reads the code on a device's label and hands it back. */
    private static void scan(DeviceManageActivity manage, String code) {
        manage.findViewById(R.id.add_device).performClick();
        // The scanner is built from the intent the manage screen started. Its result is handed
        // back by hand with receiveResult, because Robolectric does not pass results between
        // activities on its own.
        Intent scan = AppHost.started(manage, ScannerActivity.class);
        ScannerActivity scanner = AppHost.open(ScannerActivity.class, scan);
        assertEquals("请扫描设备上的二维码", ((TextView) scanner.findViewById(R.id.scan_title)).getText().toString());
        ((EditText) scanner.findViewById(R.id.scan_code)).setText(code);
        scanner.findViewById(R.id.scan_ok).performClick();
        // The scanner must have finished with RESULT_OK before its result intent is relayed.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(manage).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    private static String names(RecyclerView grid) {
        return texts(grid, R.id.toy_name);
    }

    /**
     * Joins the given text of each laid-out row with single spaces, so rows "AI2001" and "AI2002"
     * give "AI2001 AI2002" and an empty grid gives "". Rows that are not attached to the grid are
     * not counted.
     */
    private static String texts(RecyclerView grid, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            s.append(((TextView) grid.getChildAt(i).findViewById(id)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void bindByScanningThenUnbind() {
        Devices.bind(token, "AI00000001", "SW00000001");
        // Camera permission is granted up front; scan() expects ScannerActivity to start straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home();
        DeviceManageActivity manage = AppHost.follow(home.get(), DeviceManageActivity.class);
        RecyclerView rings = manage.findViewById(R.id.ai_recycleview);
        AppHost.until(() -> names(rings).equals("AI2001"));
        // Only the sections of categories that have bound devices are visible.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.sw_root).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.sc_root).getVisibility());

        // A full link whose path ends in the device code is accepted, and the second ring is bound
        // from it.
        scan(manage, "https://qr.example/d/AI00000002");
        AppHost.untilToast("绑定成功");
        AppHost.until(() -> names(rings).equals("AI2001 AI2002"));

        rings.getChildAt(0).findViewById(R.id.delete_img).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("AI2001", ((TextView) confirm.findViewById(R.id.sn_text)).getText().toString());
        confirm.findViewById(R.id.ok_exit).performClick();
        AppHost.until(() -> names(rings).equals("AI2002"));
        // Unbinding clears the owner of device 1 (the first one bound) to 0 rather than removing
        // the device.
        assertEquals(0, Backend.store().device(1).ownerId);

        manage.findViewById(R.id.back_imageView).performClick();
        // Pausing and resuming the home tab makes it reload, and it then lists only the remaining
        // ring.
        home.pause().resume();
        RecyclerView rows = home.get().findViewById(R.id.recyclerview);
        Devices.settle(() -> rows.getChildCount() == 1 && texts(rows, R.id.ring_name).equals("AI2002"));
    }

    @Test
    public void renameBlockAndUseAnotherTeachersDevices() {
        // A second teacher owns one device, which the manager later views through the replace
        // flow.
        AppHost.register("13911112222", "李老师", "123456");
        Devices.bind(AppHost.signIn("13911112222", "123456"), "AI00000003");
        token = AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
        Devices.bind(token, "JM00000001");
        home();
        DeviceManageActivity manage = AppHost.follow(home.get(), DeviceManageActivity.class);
        RecyclerView blocks = manage.findViewById(R.id.jm_recycleview);
        AppHost.until(() -> names(blocks).equals("JM0001"));

        // Clicking a block row opens a rename dialog whose name list is loaded asynchronously,
        // hence the wait for the list view.
        blocks.getChildAt(0).findViewById(R.id.root).performClick();
        AppHost.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.jm_recyclerview) != null);
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.to_select).performClick();
        RecyclerView numbers = rename.findViewById(R.id.jm_recyclerview);
        Devices.settle(() -> numbers.getChildCount() > 2);
        // The open list of names leaves the buttons on screen.
        AppHost.whole(rename);
        // The third entry (index 2) is picked, and it becomes the name the row and the store show
        // afterwards.
        numbers.getChildAt(2).findViewById(R.id.selectjm_bg).performClick();
        rename.findViewById(R.id.ok_button).performClick();
        AppHost.until(() -> texts(blocks, R.id.rename_text).equals("动力积木3号"));
        // The rename success is also recorded in SharedPreferences.
        AppHost.until(() -> SharedPreferencesUtil.getOkRename(manage));
        assertEquals("动力积木3号", Backend.store().deviceByCode("JM00000001").name);

        // The replace flow asks for another teacher's phone. On success the screen lists that
        // teacher's devices, hides the block section, shows the cancel button and stores the phone
        // in preferences, and the home tab uses the same devices after resuming.
        manage.findViewById(R.id.modify_device).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.phone)).setText("13911112222");
        ask.findViewById(R.id.ok_button).performClick();
        RecyclerView rings = manage.findViewById(R.id.ai_recycleview);
        AppHost.until(() -> names(rings).equals("AI2003"));
        assertEquals(View.GONE, manage.findViewById(R.id.jm_root).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.cancel_modify).getVisibility());
        assertEquals("13911112222", SharedPreferencesUtil.getIsOtherPhoneDevice(manage));
        home.pause().resume();
        RecyclerView rows = home.get().findViewById(R.id.recyclerview);
        Devices.settle(() -> texts(rows, R.id.ring_name).equals("AI2003"));

        // Cancelling restores the account's own devices: the earlier rename is still shown, the
        // ring list is empty and the stored phone is cleared to "".
        manage.findViewById(R.id.cancel_modify).performClick();
        AppHost.untilToast("取消替换成功，恢复至原账号设备");
        AppHost.until(() -> texts(blocks, R.id.rename_text).equals("动力积木3号") && rings.getChildCount() == 0);
        assertEquals("", SharedPreferencesUtil.getIsOtherPhoneDevice(manage));
    }

    @Test
    public void refusedBindsAndSearchesAreShown() {
        AppHost.register("13911112222", "李老师", "123456");
        Devices.bind(AppHost.signIn("13911112222", "123456"), "AI00000003");
        token = AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home();
        DeviceManageActivity manage = AppHost.follow(home.get(), DeviceManageActivity.class);

        // A short code is scanned first and no toast is awaited for it. Then a code bound to
        // another account is refused, and the store keeps the other owner.
        scan(manage, "AI0003");
        scan(manage, "AI00000003");
        AppHost.untilToast("该设备已被其他账号绑定");
        assertEquals(Backend.account("13911112222").id, Backend.store().deviceByCode("AI00000003").ownerId);

        manage.findViewById(R.id.modify_device).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // An empty phone is refused at once, so the toast is read without waiting. An unknown
        // phone is refused only after the backend replies, and nothing is switched.
        ask.findViewById(R.id.ok_button).performClick();
        assertEquals("请输入替换设备的教师账号", AppHost.toast());
        ((EditText) ask.findViewById(R.id.phone)).setText("13999999999");
        ask.findViewById(R.id.ok_button).performClick();
        AppHost.untilToast("未找到该手机号的教师");
        assertEquals(View.GONE, manage.findViewById(R.id.cancel_modify).getVisibility());
        assertEquals("", SharedPreferencesUtil.getIsOtherPhoneDevice(manage));
    }
}
