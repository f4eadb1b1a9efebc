/*
 * Feeds one hex-string frame to BleDataResponseUtil.detectResponseData as if it came from a ring,
 * then reads the published values from the last broadcast with the big-data action. The device is
 * a BleDevice over a remote device taken from Robolectric's Bluetooth adapter. The arguments the
 * parse does not need here are null or zero, and the callback does nothing.
 */
package com.sellelia.teacherapp.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;

import com.clj.fastble.data.BleDevice;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A big data frame from a ring, as its notify characteristic delivers it, is parsed into the
 * attention, meditation and band values the training screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleDataResponseUtilTest {

    @Test
    public void bigDataFrameBecomesScreenValues() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // A remote device for a fixed address is enough to build the BleDevice the parser
        // receives.
        BleDevice ring = new BleDevice(adapter.getRemoteDevice("C0:11:22:33:44:55"), -50);
        // 5555 20 | okDai 00 | att 0x3c = 60 | med 0x32 = 50 | 0418 mark | eight 3-byte bands
        String frame = "55552040" + "00" + "02" + "3c" + "03" + "32" + "0418"
                + "010203" + "00000a" + "000100" + "000200" + "000300" + "000400" + "000500" + "000600";

        BleDataResponseUtil.getInstance(app).detectResponseData(app, 0, ring, frame, null, null,
                null, null, null, 0, (isConnect, name, ringP) -> { });

        Intent data = lastBroadcast(app, BleDataResponseUtil.RING_BIGDATA_BROCAST);
        assertEquals(0, data.getIntExtra("okDai", -1));
        assertEquals(60, data.getIntExtra("att", -1));
        assertEquals(50, data.getIntExtra("med", -1));
        assertEquals(95, data.getIntExtra("amp", -1));
        assertEquals(6, data.getIntExtra("delta", -1));
        // delta_websocketdata carries the first band's three bytes as one number, 0x010203,
        // alongside the delta value the screens use.
        assertEquals(0x010203, data.getIntExtra("delta_websocketdata", -1));
        assertEquals(10, data.getIntExtra("theta", -1));
        assertEquals(1, data.getIntExtra("low_alpha", -1));
        assertEquals(6, data.getIntExtra("middle_gamma", -1));
    }

    /**
     * Searches the broadcasts from newest to oldest, so a later frame's broadcast wins, and fails
     * when none has the action.
     */
    private static Intent lastBroadcast(Application app, String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no broadcast " + action);
    }
}
