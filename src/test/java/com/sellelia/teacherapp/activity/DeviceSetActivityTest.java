/*
 * Robolectric tests of toy parameter setting, opened from the Me tab of TabActivity. connect()
 * binds a ring and a racer Pro, walks DeviceSetActivity's three pickers in order (ring, toy type,
 * toy serial) and opens ToyParamSetActivity. A Devices.Ring stands for the ring reached over BLE
 * and records every frame written to it. tearDown needs `home`, so every test must go through
 * connect().
 */
package com.sellelia.teacherapp.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.Devices;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.SchoolData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Seed;

/**
 * Toy parameters, from the Me tab: a ring and a racer Pro picked, the ring connected to the toy
 * (Devices.Ring), the top speed written and saved, and the success the user is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetActivityTest {

    /**
     * Created in connect(); tearDown pauses, stops and destroys it.
     */
    private ActivityController<TabActivity> home;
    /**
     * Kept so that the first test can check that the picker screen finishes after a successful
     * save.
     */
    private DeviceSetActivity set;

    @Before
    public void setUp() {
        Backend.reset();
        Devices.forgetOtherScreens();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        Devices.tearDown();
    }

    private static void pick(RecyclerView list, int index) {
        // Waits until the row at the index is laid out; for index 0 that means at least one row.
        Devices.settle(() -> list.getChildCount() > index);
        list.getChildAt(index).findViewById(R.id.selectclass_bg).performClick();
    }

    @Test
    public void racerProTopSpeedIsSetThroughTheRing() {
        // The ring's name and address must match the bound device, so that the picker lists it and
        // the connection reaches it.
        Devices.Ring ring = Devices.ring("AI2002", "C4:7F:51:00:00:02");
        ToyParamSetActivity param = connect(true);

        ((EditText) param.findViewById(R.id.param_num)).setText("800");
        param.findViewById(R.id.sure_ok).performClick();
        Devices.settle(() -> ShadowDialog.getLatestDialog().isShowing()
                && SchoolData.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "参数设置成功") != null);
        // The expected frame must be among all frames written to the ring; on failure the message
        // prints everything written.
        assertTrue(ring.written.toString(), ring.written.contains("aacc03ff0300200300000000000022b5"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_cancel).performClick();
        // Dismissing the success dialog finishes both the parameter screen and the picker screen.
        assertTrue(param.isFinishing() && set.isFinishing());
    }

    @Test
    public void aToyListedWithoutUuidStillConnects() {
        Devices.ring("AI2002", "C4:7F:51:00:00:02");
        connect(false);
    }

    /** Binds the ring and the racer Pro, picks both and connects them; the toy's parameters open. */
    private ToyParamSetActivity connect(boolean toyUuid) {
        if (!toyUuid) {
            // Blanks the uuid of the racer device in the store before binding, so its listing has
            // an empty uuid; connecting must still open the parameter screen.
            Backend.store().devices.stream().filter(d -> d.code.equals("SP00000001")).forEach(d -> d.uuid = "");
        }
        Devices.bind(AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD), "AI00000002", "SP00000001");
        home = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tab = home.get();
        ((BottomNavigationView) tab.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.meFragment);
        Devices.settle(() -> tab.findViewById(R.id.deviceset_root) != null && tab.findViewById(R.id.deviceset_root).isShown());
        tab.findViewById(R.id.deviceset_root).performClick();
        set = AppHost.follow(tab, DeviceSetActivity.class);

        RecyclerView ringList = set.findViewById(R.id.ring_recyclerview);
        // The wait is on the adapter count, not on the children, because the list is opened only
        // by the ring_root click that follows.
        Devices.settle(() -> ringList.getAdapter().getItemCount() == 1);
        // Each root click opens its picker list, and pick() then chooses the first row. The
        // toy-type choice comes before the serial list is opened.
        set.findViewById(R.id.ring_root).performClick();
        pick(ringList, 0);
        set.findViewById(R.id.toy_root).performClick();
        pick(set.findViewById(R.id.toytype_recyclerview), 0);
        set.findViewById(R.id.toy_snroot).performClick();
        pick(set.findViewById(R.id.toy_recyclerview), 0);
        set.findViewById(R.id.to_connect).performClick();
        Intent next = AppHost.started(set, ToyParamSetActivity.class);
        return AppHost.open(ToyParamSetActivity.class, next);
    }
}
