/*
 * Checks under Robolectric that the plain linear and grid layout managers report they can scroll
 * along their axis, while their NoScrool variants, built with the same orientation or span count,
 * report they cannot.
 */
package com.sellelia.teacherapp.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric supplies the Application context the managers' constructors need, without a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoScroolManagerTest {

    @Test
    public void fixedSlotListsDoNotScrollWhileTheOthersDo() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new CustomLinearManager(app, LinearLayoutManager.HORIZONTAL, false).canScrollHorizontally());
        assertFalse(new CustomLinearManagerNoScrool(app, LinearLayoutManager.HORIZONTAL, false).canScrollHorizontally());
        assertTrue(new CustomGridManager(app, 4).canScrollVertically());
        assertFalse(new CustomGridManagerNoScrool(app, 4, false).canScrollVertically());
    }
}
