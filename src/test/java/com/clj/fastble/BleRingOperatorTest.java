/*
 * Two Robolectric tests drive BleRingOperator against rings simulated by Bluetooth shadows. The
 * first follows one ring from scan through connect, registration, notifications, a command and a
 * notified answer, running the main looper after each step so queued callbacks arrive. The second
 * connects two rings and checks that a command for the first reaches only that ring, even after
 * the shared static gatt points at the second. Recorder turns callbacks into strings in events and
 * frames into received, which the asserts read, and tearDown resets the shared singletons between
 * tests.
 */
package com.clj.fastble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.Devices;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A ring, played by Robolectric's Bluetooth shadows, is found by BleRingOperator's scan, connects,
 * gets its notifications switched on and is sent a command, as the home screen does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleRingOperatorTest {
    /**
     * The advertised name also serves as the scan rule and as the key the ring is registered
     * under.
     */
    private static final String RING_NAME = "AI2001";
    /**
     * The descriptor on the notify characteristic that switching on notifications writes to; the
     * test checks it ends up holding ENABLE_NOTIFICATION_VALUE.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Filled by Recorder: events gets one string per callback, received each notified frame, and
     * found the last scanned device.
     */
    private final List<String> events = new ArrayList<>();
    private final List<byte[]> received = new ArrayList<>();
    private BleDevice found;

    @After
    public void tearDown() {
        // Both managers are singletons, so without this reset their devices and connections would
        // carry into the next test.
        BleManager.getInstance().destroy();
        BleRingOperator.getInstance(RuntimeEnvironment.getApplication()).setAllDeviceNull();
    }

    @Test
    public void ringFoundByScanConnectsGetsNotifyAndCommand() {
        Application app = RuntimeEnvironment.getApplication();
        // The runtime Bluetooth permissions are granted before any scan or connect.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // The ring: advertises under its name and serves the ring service.
        BluetoothDevice ring = adapter.getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(ring).setName(RING_NAME);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString(BleRingOperator.Service_UUID1), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(
                UUID.fromString(BleRingOperator.Notify_UUID1), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattDescriptor ccc = new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE);
        notifyChar.addDescriptor(ccc);
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(
                UUID.fromString(BleRingOperator.Write_UUID1), BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(writeChar);
        // Runs when a gatt is opened to the ring, giving that gatt the ring service to discover
        // and allowing notifications on notifyChar.
        shadowOf(ring).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notifyChar);
        });
        // A single scan result for the ring, reported once the operator starts scanning.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(ring, null, -50, 0));

        BleRingOperator operator = BleRingOperator.getInstance(app);
        operator.initBle(app, 1);
        operator.setOnConnectDetailListener(new Recorder());
        operator.setScanRule(RING_NAME);
        // 7 is passed as the type and returns in the callbacks, which is why events later read
        // "connected 7" and "notify 7".
        operator.setBleDeviceScan(7);
        // Idling delivers the scan result, and Recorder.onScanning stores it in found.
        idle();
        assertEquals(RING_NAME, found.getName());

        BleManager.getInstance().cancelScan();
        operator.setBleDeviceServiceAndConnect(found, 7);
        // The shadow reports the connection as established here; the operator's connect callback
        // turns that into "connected 7".
        shadowOf(ring).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        assertTrue(events.toString(), events.contains("connected 7"));
        assertTrue(BleManager.getInstance().isConnected(found));

        // Registering under the name lets checkChar and getRing_Device find the ring by name.
        operator.setRingDeviceHashMap(RING_NAME, found);
        assertTrue(operator.checkChar(RING_NAME));
        operator.setBleDeviceNotify(found, operator.getServiceUUID(), operator.getNotifyUUID(), 7);
        idle();
        assertTrue(events.toString(), events.contains("notify 7"));
        // The enable value must have reached the descriptor for notifications to be on at the
        // ring's side.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, ccc.getValue());

        // The frame built from HEAD and Ring_CMD is compared byte for byte below with what the
        // gatt last wrote.
        operator.sendCmdToMcuByRing(operator.getRing_Device(RING_NAME), BleRingOperator.HEAD, BleRingOperator.Ring_CMD, false);
        idle();
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(found);
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xCC, 0x03, 0x00, 0x00, 0x00, 0x07, (byte) 0xF5},
                shadowOf(gatt).getLatestWrittenBytes());

        // The ring answers on the notify characteristic; the frame reaches the listener.
        byte[] answer = {(byte) 0xAA, (byte) 0xDD, 0x07, 0x00};
        // The callback is invoked directly as if the ring had notified; after idling the frame
        // must arrive unchanged in received.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyChar, answer);
        idle();
        assertEquals(1, received.size());
        assertArrayEquals(answer, received.get(0));
    }

    @Test
    public void commandToFirstRingGoesOutOnItsOwnGattWhileSharedGattIsSecond() {
        Application app = RuntimeEnvironment.getApplication();
        // The asserts read what each ring received from its written list.
        Devices.Ring first = Devices.ring("AI2001", "C0:11:22:33:44:55");
        Devices.Ring second = Devices.ring("AI2002", "C0:11:22:33:44:66");
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        BleRingOperator operator = BleRingOperator.getInstance(app);
        operator.initBle(app, 1);
        operator.setOnConnectDetailListener(new Recorder());

        // Both rings connect; as the home tab does on each connect, the shared gatt is the latest one.
        for (String mac : new String[]{"C0:11:22:33:44:55", "C0:11:22:33:44:66"}) {
            BleDevice ring = new BleDevice(adapter.getRemoteDevice(mac), -50);
            operator.setBleDeviceServiceAndConnect(ring, 1);
            Devices.settle(() -> BleManager.getInstance().isConnected(ring) && events.contains("connected 1"));
            // Cleared after each ring, so the second ring's wait cannot be met by the first ring's
            // entry.
            events.clear();
            operator.setRingDeviceHashMap(ring.getName(), ring);
            assertTrue(operator.checkChar(ring.getName()));
            // The static shared gatt is set to each ring's gatt in turn, so after the loop it
            // belongs to the second ring.
            BleRingOperator.mBluetoothGatt = BleManager.getInstance().getBluetoothGatt(ring);
        }

        // The home tab's command task sends the open-brain-control frame to the first ring.
        operator.sendAllCmdToMcuByRing(operator.getRing_Device("AI2001"),
                operator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.Ring_CMD, false));
        // Waits for a write to either ring, so a write to the wrong ring also ends the wait and
        // then fails the asserts.
        Devices.settle(() -> !first.written.isEmpty() || !second.written.isEmpty());
        // The command must appear exactly once on the first ring and not at all on the second.
        assertEquals(List.of("aacc0300000007f5"), first.written);
        assertEquals(List.of(), second.written);
    }

    private static void idle() {
        // Runs everything queued on the main looper, so callbacks posted there reach Recorder
        // before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class Recorder implements BleRingOperator.BleConnectDetail {
        @Override public void onScanStarted(boolean success, int type) { events.add("scan " + success); }
        @Override public void onLeScan(BleDevice bleDevice, int type) { }
        @Override public void onScanning(BleDevice bleDevice, int type) { found = bleDevice; }
        @Override public void onScanFinished(List<BleDevice> scanResultList, int type) { events.add("finished " + scanResultList.size()); }
        @Override public void onStartConnect(int type) { events.add("start " + type); }
        @Override public void onConnectFail(BleDevice bleDevice, int type, BleException exception) { events.add("fail " + exception); }
        @Override public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status) { events.add("connected " + type); }
        @Override public void onDisConnected(boolean active, int type, BleDevice bleDevice, BluetoothGatt gatt, int status) { events.add("disconnected " + type); }
        @Override public void onNotifySuccess(BleDevice bleDevice, int type) { events.add("notify " + type); }
        @Override public void onNotifyFailure(BleException exception, int type) { events.add("notify fail " + exception); }
        @Override public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type) { received.add(data); }
        @Override public void onSetMtuFail(BleDevice bleDevice, int type, BluetoothGatt gatt, int status) { }
        @Override public void sendLog(BleDevice bleDevice, byte[] writeBuffer) { }
    }
}
