/*
 * Starts the resend timers directly on the application, moves Robolectric's main-looper clock
 * forward by set amounts, and then reads which ring names were sent in failure broadcasts.
 * OneCmdTimerTask is checked to report a silent ring between 10 and 10.6 seconds. OverTimerTask is
 * checked both for a timeout and for stop() cancelling a pending one.
 */
package com.sellelia.teacherapp.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab's resend timers: a ring that never answers is reported once the retries are spent,
 * and an answer (stop) ends the retries.
 */
@RunWith(RobolectricTestRunner.class)
public class CmdTimerTaskTest {

    @Test
    public void unansweredConnectIsReportedAfterSevenSends() {
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 0);
        OneCmdTimerTask task = new OneCmdTimerTask(App.getInstance());
        task.start(1, "AI0000000001", null, null);
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertEquals(0, failures("ONECMD_START_FAIL_ACTION_BROCAST").size());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Exactly one failure broadcast is sent, carrying the ring name in bleName.
        assertEquals(List.of("AI0000000001"), failures("ONECMD_START_FAIL_ACTION_BROCAST"));
    }

    @Test
    public void stopControlTimesOutUnlessStopped() {
        OverTimerTask task = new OverTimerTask(App.getInstance());
        task.start(14, "AI0000000002");
        ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
        assertEquals(List.of("AI0000000002"), failures("CLOSE_COTROL_FAIL_ACTION_BROCAST"));

        // Stopped 1.5 s in, the second control sends no pause failure even 5 s later.
        task.start(15, "AI0000000003");
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        task.stop();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(0, failures("PAUSE_RING_FAIL_ACTION_BROCAST").size());
    }

    /**
     * Collects the bleName extra of every broadcast with the action, in send order. Robolectric
     * keeps every broadcast of the test, so earlier ones count too.
     */
    private static List<String> failures(String action) {
        List<String> names = new ArrayList<>();
        for (Intent intent : shadowOf(App.getInstance()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                names.add(intent.getStringExtra("bleName"));
            }
        }
        return names;
    }
}
