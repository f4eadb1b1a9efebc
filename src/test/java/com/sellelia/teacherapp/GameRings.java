package com.sellelia.teacherapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.tools.GameRingOperator;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * For the game tests: rings played by Robolectric's Bluetooth shadows. Each advertises under its
 * name, connects when the app connects to it, answers the commands a ring answers (the merged
 * connect command, opening and closing brain control) and sends the attention frames a test asks
 * for. Bluetooth, location and the permissions the games check are switched on.
 */
public final class GameRings {

    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private GameRings() {
    }

    /** Bluetooth on, location on, the scan and location permissions granted. */
    public static void switchOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Disconnects everything the games left behind, so the next test starts without links. */
    public static void tearDown() {
        BleManager.getInstance().destroy();
        GameRingOperator.getInstance(RuntimeEnvironment.getApplication()).setAllDeviceNull();
    }

    private static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** A ring in reach under this name. */
    public static Ring ring(String name, String mac) {
        return new Ring(name, mac);
    }

    /** A ring of the games; Devices.Ring answers the home tab's commands too. */
    public static class Ring {
        public final String name;
        /** Every frame the app wrote to the ring, as hex. */
        public final List<String> written = new CopyOnWriteArrayList<>();
        private final BluetoothGattCharacteristic notifyChar;
        private final Handler main = new Handler(Looper.getMainLooper());
        private BluetoothGatt gatt;
        private BluetoothGattCallback app;

        Ring(String name, String mac) {
            this.name = name;
            BluetoothDevice device = adapter().getRemoteDevice(mac);
            shadowOf(device).setName(name);
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString(GameRingOperator.Service_UUID1), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            notifyChar = new BluetoothGattCharacteristic(
                    UUID.fromString(GameRingOperator.Notify_UUID1), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            notifyChar.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(
                    UUID.fromString(GameRingOperator.Write_UUID1), BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(notifyChar);
            service.addCharacteristic(writeChar);
            shadowOf(device).setGattConnectionInterceptor(g -> {
                shadowOf(g).addDiscoverableService(service);
                shadowOf(g).allowCharacteristicNotification(notifyChar);
                gatt = g;
                main.post(() -> {
                    app = shadowOf(g).getGattCallback();
                    shadowOf(g).setGattCallback(new Listening());
                    shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                });
            });
            shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        }

        /** An attention frame as the ring sends it once a second (worn, att and med as given). */
        public void attention(int att, int med) {
            StringBuilder frame = new StringBuilder(String.format("555520000000%02x00%02x0418", att, med));
            for (int i = 0; i < 8; i++) frame.append("010203");
            send(frame.toString());
        }

        /** The ring goes out of reach. */
        public void drop() {
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        }

        public void send(String hex) {
            main.post(() -> app.onCharacteristicChanged(gatt, notifyChar, bytes(hex)));
        }

        private static byte[] bytes(String hex) {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            return b;
        }

        /** What the ring answers to a frame the app wrote. */
        protected void answer(String frame) {
            written.add(frame);
            if (frame.startsWith("aacc03000000fffd")) {
                send("aadd0a00");//一对一连接
            } else if (frame.equals("aacc0300000007f5")) {
                send("aadd0700");//开启脑控
            } else if (frame.equals("aacc0300000009f3")) {
                send("aadd0900");//关闭脑控
            }
        }

        private class Listening extends BluetoothGattCallback {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                answer(HexUtil.formatHexString(characteristic.getValue()));
                app.onCharacteristicWrite(g, characteristic, status);
            }
        }
    }
}
