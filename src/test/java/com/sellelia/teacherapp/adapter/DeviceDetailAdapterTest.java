/*
 * Builds a DeviceDetailAdapter over two connected rings, changes wear state by ring name, and
 * binds one cell under a plain Application.
 */
package com.sellelia.teacherapp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.sellelia.teacherapp.bean.BleDetail;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home page's ring grid: the wear value of a ring's samples ("0" worn, other values not worn)
 * reaches only that ring's cell, and a cell shows its ring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceDetailAdapterTest {

    /**
     * Every ring made here is marked connected and differs from the others only by name.
     */
    private static BleDetail ring(String name) {
        BleDetail detail = new BleDetail();
        detail.setRingName(name);
        detail.setConnectStatus(true);
        return detail;
    }

    @Test
    public void wearStateReachesOnlyItsRingAndCellShowsRing() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceDetailAdapter adapter = new DeviceDetailAdapter(app);
        ArrayList<BleDetail> list = new ArrayList<>();
        list.add(ring("AI1001"));
        list.add(ring("AI1002"));
        // updateListCount hands the list to the adapter, and getItemCount then follows its size.
        adapter.updateListCount(list);
        assertEquals(2, adapter.getItemCount());

        // The first ring's flag is still true after the second ring is updated, so only the named
        // ring changes.
        adapter.updateOkDai("AI1002", "1", list);
        assertTrue(list.get(0).isOkWeared());
        assertFalse(list.get(1).isOkWeared());

        adapter.updateOkDai("AI1002", "0", list);
        assertTrue(list.get(1).isOkWeared());

        // View type 0 is passed, and binding position 1 must show the second ring's name.
        DeviceDetailAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("AI1002", holder.ring_name.getText().toString());
    }
}
