/*
 * Robolectric test of the firmware prompt on the home tab and the ring upgrade it leads to. Two
 * rings are bound and one of them is made reachable through Devices.Ring. The test waits for the
 * prompt dialog, follows it into FirewareReadyActivity, picks the ring and starts
 * FirewareActivity. It then waits until the screen reports completion and the backend records the
 * new software version.
 */
package com.sellelia.teacherapp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.Devices;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.tools.BleDataResponseUtil;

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
 * The firmware prompt on the home tab for a ring behind the latest firmware, and the upgrade it
 * leads to: the ring picked, the stand-in's firmware file sent to the ring (Devices.Ring) packet by
 * packet, and the new version reported to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FirewareActivityTest {

    private ActivityController<TabActivity> home;

    @Before
    public void setUp() {
        Backend.reset();
        Devices.forgetOtherScreens();
        // This static field is cleared before each test, because the test later waits for it to
        // become non-null as the sign that the ring is ready to upgrade.
        BleDataResponseUtil.firmUpgradeCRC32 = null;
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        Devices.tearDown();
    }

    @Test
    public void homePromptLeadsToRingUpgrade() {
        Devices.bind(AppHost.signIn(Seed.MANAGER_PHONE, Seed.MANAGER_PASSWORD), "AI00000001", "AI00000005");
        Devices.ring("AI2005", "C4:7F:51:00:00:05");
        home = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tab = home.get();
        // A one-element array lets the lambda keep the dialog it finds.
        Dialog[] prompt = new Dialog[1];
        Devices.settle(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The prompt is recognised as a showing dialog with both okButton and
                // cancel_button. If several match, the last one shown wins.
                if (d.isShowing() && d.findViewById(R.id.okButton) != null && d.findViewById(R.id.cancel_button) != null) prompt[0] = d;
            }
            return prompt[0] != null;
        });
        assertEquals(View.VISIBLE, prompt[0].findViewById(R.id.cancel_button).getVisibility());
        prompt[0].findViewById(R.id.okButton).performClick();
        FirewareReadyActivity ready = AppHost.follow(tab, FirewareReadyActivity.class);

        RecyclerView rings = ready.findViewById(R.id.recyclerview);
        // Waits for the adapter to hold one ring before the list is opened with to_select, after
        // which its row is laid out.
        Devices.settle(() -> rings.getAdapter().getItemCount() == 1);
        ready.findViewById(R.id.to_select).performClick();
        Devices.settle(() -> rings.getChildCount() == 1);
        assertEquals("AI2005", ((TextView) rings.getChildAt(0).findViewById(R.id.name)).getText().toString());
        rings.getChildAt(0).findViewById(R.id.line_root).performClick();
        // Selecting the ring sets the CRC; the upgrade is started only after that.
        Devices.settle(() -> BleDataResponseUtil.firmUpgradeCRC32 != null);
        ready.findViewById(R.id.to_upgrade).performClick();
        FirewareActivity upgrade = AppHost.follow(ready, FirewareActivity.class);

        Devices.settle(() -> upgrade.findViewById(R.id.over_root).getVisibility() == View.VISIBLE);
        // The upgrade is complete only when the backend store holds the new version for the
        // upgraded ring.
        Devices.settle(() -> "2.0.3".equals(Backend.store().deviceByCode("AI00000005").softwareVersion));
    }
}
