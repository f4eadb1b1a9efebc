/*
 * Drives the tab host activity under Robolectric. Each test resets the backend, signs in as the
 * manager and builds a TabActivity through its full lifecycle, then clicks bottom-navigation items
 * or sends the back key. The ring list on DeviceFragment is static and shared between tests, so it
 * is cleared after each one. A connected entry in that list makes the activity refuse tab switches
 * and ask before closing. Two helpers read the screen: one joins the visible texts of the tab bar,
 * and the other lists the fragments whose views are attached and not hidden.
 */
package com.sellelia.teacherapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellelia.teacherapp.AppHost;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.fragment.ClassManagementFragment;
import com.sellelia.teacherapp.fragment.DeviceFragment;
import com.sellelia.teacherapp.fragment.GameFragment;
import com.sellelia.teacherapp.fragment.MeFragment;
import com.sellelia.teacherapp.fragment.RecordFragment;

import backend.Backend;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabActivityTest {

    private TabActivity tab;

    @Before
    public void start() {
        // The reset comes before the sign-in, so the sign-in reaches a fresh backend and the
        // activity loads its data from it.
        Backend.reset();
        AppHost.signIn(AppHost.MANAGER, AppHost.MANAGER_PASSWORD);
        // setup() runs create, start and resume and lays out the first frame, so the home fragment
        // is already added when each test begins.
        tab = Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    @After
    public void noRing() {
        // DeviceFragment.lists is static and outlives the activity; a ring left connected here
        // would block tab switches in the next test.
        DeviceFragment.lists.clear();
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        // items[i] and shown[i] pair a bottom-navigation id with the fragment class it must bring
        // up; the loop ends on the home tab.
        int[] items = {R.id.recordFragment, R.id.gameFragment, R.id.classFragment, R.id.meFragment, R.id.deviceFragment};
        Class<?>[] shown = {RecordFragment.class, GameFragment.class, ClassManagementFragment.class, MeFragment.class, DeviceFragment.class};
        for (int i = 0; i < items.length; i++) {
            // This is checked before every click, so the bar's visible titles must stay the same
            // whichever tab is selected.
            assertEquals("首页记录游戏班级我的", titlesShown(tab.findViewById(R.id.bottom_navigation_view)));
            tab.findViewById(items[i]).performClick();
            Class<?> type = shown[i];
            // The test waits instead of asserting at once, because the switch may complete later;
            // exactly one fragment may be visible, and it must be of the expected type.
            AppHost.until(() -> visible().size() == 1 && type.isInstance(visible().get(0)));
        }
        // Five fragments are still held after each tab was shown once, so switching tabs hides
        // fragments instead of removing them.
        assertEquals(5, tab.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void homeCannotBeLeftWhileARingIsConnected() {
        // A connected ring in the shared static list is what the activity checks before a switch.
        BleConnectStatus ring = new BleConnectStatus();
        ring.setConnectStatus(true);
        DeviceFragment.lists.add(ring);
        tab.findViewById(R.id.meFragment).performClick();
        // The click is refused with a toast, the selection stays on the home item and no second
        // fragment is added.
        assertEquals("当前已有设备连接，不能进行此操作", AppHost.toast());
        assertEquals(R.id.deviceFragment, ((BottomNavigationView) tab.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        assertEquals(1, tab.getSupportFragmentManager().getFragments().size());
        assertFalse(tab.isFinishing());
    }

    @Test
    public void leavingWithARingConnectedIsConfirmedFirst() {
        BleConnectStatus ring = new BleConnectStatus();
        ring.setConnectStatus(true);
        DeviceFragment.lists.add(ring);
        // The back key goes straight to onKeyDown; with a ring connected, it opens a confirm
        // dialog instead of finishing.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.whole(confirm);
        // Cancel keeps the activity open. The second back press opens a new dialog, and its OK
        // button finishes the activity.
        confirm.findViewById(R.id.cancelButton).performClick();
        assertFalse(tab.isFinishing());
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(tab.isFinishing());
    }

    /** The texts of the tab bar that the user sees, in order. */
    private static String titlesShown(View v) {
        // A text view counts only when isShown() is true, which also needs every ancestor to be
        // visible; a hidden label adds an empty string.
        if (v instanceof TextView) return v.isShown() ? ((TextView) v).getText().toString() : "";
        StringBuilder s = new StringBuilder();
        // Children are read depth-first and in order; a view that is neither a TextView nor a
        // ViewGroup adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(titlesShown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Works on a copy of the manager's list, so removing the hidden, viewless and detached
     * fragments leaves the manager's own list unchanged.
     */
    private List<Fragment> visible() {
        List<Fragment> all = new java.util.ArrayList<>(tab.getSupportFragmentManager().getFragments());
        all.removeIf(f -> f.isHidden() || f.getView() == null || f.getView().getParent() == null);
        return all;
    }
}
