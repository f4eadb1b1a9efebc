/*
 * Stand-in for FastBle's BleManager (com.clj.fastble is not served here). Only the members the
 * app calls, done on Android's Bluetooth API: scans through the adapter's BluetoothLeScanner,
 * connections through BluetoothDevice.connectGatt and discoverServices, requestMtu,
 * notifications through setCharacteristicNotification and the client configuration descriptor,
 * writes in 20-byte packets one after another. Every callback comes on the main thread.
 */
package com.clj.fastble;

import android.annotation.SuppressLint;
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
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public class BleManager {

    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int SPLIT_WRITE_NUM = 20;

    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCONNECTING = 3;
    private static final int STATE_CLOSED = 4;

    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private boolean enableLog;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int maxConnectCount = 7;
    private int operateTimeout = 5000;

    /** Every connection not yet closed, keyed by device address. */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;
    private final List<BleDevice> scanResultList = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        handler = new Handler(Looper.getMainLooper());
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager != null ? manager.getAdapter() : null;
    }

    public BleManager enableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    /** Failed connection attempts are retried count times, intervalMillis apart. */
    public BleManager setReConnectCount(int count, long intervalMillis) {
        // This stub accepts any count of retries, while FastBle caps the count at 10.
        reConnectCount = Math.max(count, 0);
        reConnectInterval = Math.max(intervalMillis, 0);
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        // Any count is stored as given, while FastBle lowers a count above 7 to 7.
        maxConnectCount = count;
        return this;
    }

    /** Time-out of MTU requests, notification set-up and each written packet. */
    public BleManager setOperateTimeout(int millis) {
        operateTimeout = millis;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    private boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    private void log(String msg) {
        if (enableLog) {
            Log.i(TAG, msg);
        }
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    // ---- scan ----

    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null || leScanCallback != null) {
            log(scanner == null ? "scan: Bluetooth not enabled" : "scan: a scan is already running");
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanResultList.clear();
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanCallback self = this;
                handler.post(() -> onFound(self, result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
                ScanCallback self = this;
                handler.post(() -> {
                    if (leScanCallback == self) {
                        cancelScan();
                    }
                });
            }
        };
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // The scan runs without filters, and only the rule's device names (with the fuzzy flag),
        // its time-out and its auto-connect flag are used in this stub. FastBle also filters by
        // the rule's service UUIDs and device MAC.
        scanner.startScan(null, settings, leScanCallback);
        callback.onScanStarted(true);
        if (scanRuleConfig.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    private void onFound(ScanCallback from, ScanResult result) {
        if (from != leScanCallback) {
            return;
        }
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
        if (!matchesRule(device.getName())) {
            return;
        }
        scanCallback.onLeScan(device);
        for (BleDevice seen : scanResultList) {
            if (seen.getMac().equals(device.getMac())) {
                return;
            }
        }
        scanResultList.add(device);
        scanCallback.onScanning(device);
    }

    private boolean matchesRule(String name) {
        String[] names = scanRuleConfig.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String wanted : names) {
            if (wanted != null && (scanRuleConfig.isFuzzy() ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    /** Stops the running scan; its callback then hears onScanFinished with the devices found. */
    public void cancelScan() {
        if (leScanCallback == null) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
        leScanCallback = null;
        BleScanCallback callback = scanCallback;
        List<BleDevice> found = new ArrayList<>(scanResultList);
        scanCallback = null;
        handler.post(() -> callback.onScanFinished(found));
    }

    // ---- connections ----

    public void connect(String mac, BleGattCallback callback) {
        if (!isBlueEnable()) {
            callback.onConnectFail(null, other("Bluetooth not enable!"));
            return;
        }
        connect(new BleDevice(bluetoothAdapter.getRemoteDevice(mac), 0), callback);
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, other("Bluetooth not enable!"));
            return;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, other("Not Found Device Exception Occurred!"));
            return;
        }
        Connection old = connections.get(bleDevice.getMac());
        // When the limit is reached, this stub refuses the new device with onConnectFail. FastBle
        // instead keeps its connections in an LRU map that disconnects the eldest one to make
        // room.
        if (old == null && connections.size() >= maxConnectCount) {
            callback.onConnectFail(bleDevice, other("max connect count " + maxConnectCount + " reached"));
            return;
        }
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        callback.onStartConnect();
        connection.open();
    }

    private Connection connected(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return connection != null && connection.state == STATE_CONNECTED ? connection : null;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return connected(bleDevice) != null;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return connection != null ? connection.gatt : null;
    }

    /** Drops the notify, MTU and pending write callbacks of the device. */
    public void clearCharacterCallback(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection != null) {
            connection.clearCallbacks();
        }
    }

    /** The device's BleGattCallback hears onDisConnected(true, ...) once the link is down. */
    public void disconnect(BleDevice bleDevice) {
        Connection connection = connected(bleDevice);
        if (connection != null) {
            connection.activeDisconnect = true;
            connection.state = STATE_DISCONNECTING;
            connection.gatt.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.bleDevice);
        }
    }

    /** Closes every connection at once, without further callbacks. */
    public void destroy() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            connection.close();
        }
        connections.clear();
    }

    // ---- GATT operations ----

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        // Unlike FastBle, this stub does not first fail on API levels below 21.
        if (mtu > 512) {
            callback.onSetMTUFailure(other("requiredMtu should lower than 512 !"));
            return;
        }
        if (mtu < 23) {
            callback.onSetMTUFailure(other("requiredMtu should higher than 23 !"));
            return;
        }
        Connection connection = connected(bleDevice);
        if (connection == null) {
            callback.onSetMTUFailure(other("This device not connect!"));
            return;
        }
        connection.requestMtu(mtu, callback);
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection connection = connected(bleDevice);
        if (connection == null) {
            callback.onNotifyFailure(other("This device not connect!"));
            return;
        }
        connection.enableNotify(serviceUuid, notifyUuid, callback);
    }

    public void stopNotify(BleDevice bleDevice, String serviceUuid, String notifyUuid) {
        Connection connection = connected(bleDevice);
        if (connection != null) {
            connection.disableNotify(serviceUuid, notifyUuid);
        }
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            callback.onWriteFailure(other("the data to be written is empty"));
            return;
        }
        Connection connection = connected(bleDevice);
        if (connection == null) {
            callback.onWriteFailure(other("This device not connect!"));
            return;
        }
        connection.write(serviceUuid, writeUuid, data, callback);
    }

    /** One device's GATT link; gets the framework's callbacks and answers on the main thread. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        int state = STATE_CONNECTING;
        boolean activeDisconnect;
        int retries;

        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<UUID, NotifyOp> notifyOps = new HashMap<>();
        final ArrayDeque<WriteOp> writeQueue = new ArrayDeque<>();
        BleMtuChangedCallback mtuCallback;

        final Runnable connectTimeout = () -> {
            if (state == STATE_CONNECTING) {
                connectFailed(new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
            }
        };
        final Runnable mtuTimeout = () -> {
            BleMtuChangedCallback callback = mtuCallback;
            mtuCallback = null;
            if (callback != null) {
                callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback gattCallback) {
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }

        void open() {
            if (state != STATE_CONNECTING) {
                return;
            }
            gatt = bleDevice.getDevice().connectGatt(context, scanRuleConfig.isAutoConnect(), this,
                    BluetoothDevice.TRANSPORT_LE);
            if (gatt == null) {
                connectFailed(other("connectGatt returned no gatt"));
                return;
            }
            handler.postDelayed(connectTimeout, connectOverTime);
        }

        private void closeGatt() {
            handler.removeCallbacks(connectTimeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        }

        private void connectFailed(BleException exception) {
            closeGatt();
            if (retries < reConnectCount) {
                retries++;
                log("connect failed, retry " + retries + ": " + exception);
                handler.postDelayed(this::open, reConnectInterval);
                return;
            }
            state = STATE_CLOSED;
            connections.remove(bleDevice.getMac(), this);
            gattCallback.onConnectFail(bleDevice, exception);
        }

        void close() {
            state = STATE_CLOSED;
            clearCallbacks();
            closeGatt();
        }

        void clearCallbacks() {
            notifyCallbacks.clear();
            for (NotifyOp op : notifyOps.values()) {
                handler.removeCallbacks(op);
            }
            notifyOps.clear();
            for (WriteOp op : writeQueue) {
                handler.removeCallbacks(op);
            }
            writeQueue.clear();
            handler.removeCallbacks(mtuTimeout);
            mtuCallback = null;
        }

        private BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
            try {
                BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
            } catch (IllegalArgumentException | NullPointerException e) {
                return null;
            }
        }

        void requestMtu(int mtu, BleMtuChangedCallback callback) {
            handler.removeCallbacks(mtuTimeout);
            mtuCallback = callback;
            handler.postDelayed(mtuTimeout, operateTimeout);
            if (!gatt.requestMtu(mtu)) {
                handler.removeCallbacks(mtuTimeout);
                mtuCallback = null;
                callback.onSetMTUFailure(other("gatt requestMtu fail"));
            }
        }

        void enableNotify(String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
            BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, notifyUuid);
            if (characteristic == null || (characteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
                callback.onNotifyFailure(other("this characteristic not support notify!"));
                return;
            }
            if (!gatt.setCharacteristicNotification(characteristic, true)) {
                callback.onNotifyFailure(other("gatt setCharacteristicNotification fail"));
                return;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                callback.onNotifyFailure(other("descriptor equals null"));
                return;
            }
            UUID key = characteristic.getUuid();
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            notifyCallbacks.put(key, callback);
            NotifyOp op = new NotifyOp(key, callback);
            notifyOps.put(key, op);
            handler.postDelayed(op, operateTimeout);
            if (!gatt.writeDescriptor(descriptor)) {
                op.finish();
                notifyCallbacks.remove(key);
                callback.onNotifyFailure(other("gatt writeDescriptor fail"));
            }
        }

        void disableNotify(String serviceUuid, String notifyUuid) {
            BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, notifyUuid);
            if (characteristic == null) {
                return;
            }
            notifyCallbacks.remove(characteristic.getUuid());
            gatt.setCharacteristicNotification(characteristic, false);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        void write(String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
            BluetoothGattCharacteristic characteristic = characteristic(serviceUuid, writeUuid);
            if (characteristic == null || (characteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                callback.onWriteFailure(other("this characteristic not support write!"));
                return;
            }
            List<byte[]> packets = new ArrayList<>();
            for (int from = 0; from < data.length; from += SPLIT_WRITE_NUM) {
                packets.add(Arrays.copyOfRange(data, from, Math.min(from + SPLIT_WRITE_NUM, data.length)));
            }
            writeQueue.add(new WriteOp(characteristic, packets, callback));
            if (writeQueue.size() == 1) {
                writeQueue.peek().sendNext();
            }
        }

        private void nextWrite() {
            writeQueue.poll();
            if (!writeQueue.isEmpty()) {
                writeQueue.peek().sendNext();
            }
        }

        // -- framework callbacks, handed to the main thread --

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                gattCallback.onConnectionStateChange(g, status, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (state == STATE_CONNECTING && !g.discoverServices()) {
                        connectFailed(other("gatt discoverServices fail"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (state == STATE_CONNECTING) {
                        connectFailed(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    } else if (state == STATE_CONNECTED || state == STATE_DISCONNECTING) {
                        state = STATE_CLOSED;
                        clearCallbacks();
                        connections.remove(bleDevice.getMac(), this);
                        gatt = null;
                        g.close();
                        gattCallback.onDisConnected(activeDisconnect, bleDevice, g, status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt || state != STATE_CONNECTING) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    handler.removeCallbacks(connectTimeout);
                    state = STATE_CONNECTED;
                    gattCallback.onConnectSuccess(bleDevice, g, status);
                } else {
                    connectFailed(new BleException(BleException.ERROR_CODE_GATT, "discover services status " + status));
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                BleMtuChangedCallback callback = mtuCallback;
                if (g != gatt || callback == null) {
                    return;
                }
                handler.removeCallbacks(mtuTimeout);
                mtuCallback = null;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onMtuChanged(mtu);
                } else {
                    callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                NotifyOp op = g == gatt ? notifyOps.get(descriptor.getCharacteristic().getUuid()) : null;
                if (op == null) {
                    return;
                }
                op.finish();
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    op.callback.onNotifySuccess();
                } else {
                    notifyCallbacks.remove(op.key);
                    op.callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            UUID key = characteristic.getUuid();
            handler.post(() -> {
                BleNotifyCallback callback = g == gatt ? notifyCallbacks.get(key) : null;
                if (callback != null) {
                    callback.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            onCharacteristicChanged(g, characteristic, value == null ? new byte[0] : value.clone());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                WriteOp op = writeQueue.peek();
                if (g == gatt && op != null && op.characteristic.getUuid().equals(characteristic.getUuid())) {
                    op.onWritten(status);
                }
            });
        }

        /** A notification being switched on; run() is its time-out. */
        private class NotifyOp implements Runnable {
            final UUID key;
            final BleNotifyCallback callback;

            NotifyOp(UUID key, BleNotifyCallback callback) {
                this.key = key;
                this.callback = callback;
            }

            void finish() {
                handler.removeCallbacks(this);
                notifyOps.remove(key, this);
            }

            @Override
            public void run() {
                finish();
                notifyCallbacks.remove(key);
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
            }
        }

        /** One write call, sent packet by packet; run() is the time-out of the packet in flight. */
        private class WriteOp implements Runnable {
            final BluetoothGattCharacteristic characteristic;
            final List<byte[]> packets;
            final BleWriteCallback callback;
            int sent;

            WriteOp(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
                this.characteristic = characteristic;
                this.packets = packets;
                this.callback = callback;
            }

            @SuppressWarnings("deprecation")
            void sendNext() {
                characteristic.setValue(packets.get(sent));
                handler.postDelayed(this, operateTimeout);
                if (!gatt.writeCharacteristic(characteristic)) {
                    handler.removeCallbacks(this);
                    nextWrite();
                    callback.onWriteFailure(other("gatt writeCharacteristic fail"));
                }
            }

            void onWritten(int status) {
                handler.removeCallbacks(this);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    nextWrite();
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    return;
                }
                sent++;
                callback.onWriteSuccess(sent, packets.size(), packets.get(sent - 1));
                if (sent < packets.size()) {
                    sendNext();
                } else {
                    nextWrite();
                }
            }

            @Override
            public void run() {
                nextWrite();
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
            }
        }
    }
}
