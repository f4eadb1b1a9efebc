/*
 * Keeps one BLE session per racer slot and moves data between the app and those devices. Setup
 * runs in steps: initBle configures BleManager, setBleDeviceScan finds devices,
 * setBleDeviceServiceAndConnect connects and settles the MTU before reporting success, checkChar
 * finds the characteristic UUIDs, and setBleDeviceNotify subscribes. A device must be stored with
 * setRingDeviceHashMap before getToyPower, checkChar or disconnectAllRing can reach it by key.
 * Outgoing commands are framed by getOneCmdData and split into 20-byte writes by
 * sendCmdToMcuByRing; incoming frames, as hex text, are unpacked by getBigData into an app-wide
 * broadcast. disconnectAllRing ends with BleManager.destroy, so initBle must run again afterwards.
 */
package com.sellelia.teacherapp.tools;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.activity.App;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton wrapper around FastBle's BleManager for the speed racer game: scanning, connecting,
 * notify subscription, command framing and parsing of wave frames into broadcasts. It works like
 * GameSpaceOperator, but every scan, connect and notify call carries three indices (ring, toy and
 * racer slot) that come back unchanged in the SpeedRacerBleConnectDetail callbacks. Connected
 * devices are kept in deviceHashMap under caller-chosen keys; the UUID strings and mBluetoothGatt
 * exist once per instance, so every device shares them; writes look up the service and write
 * UUIDs on the device's own gatt.
 */
public class GameSpeedRacerOperator {

    private static final String TAG = "GameSpeedRacerOperator";

    /**
     * Created once by getInstance and never reset, so the Context from the first call is the one
     * kept and any later call's context is ignored.
     */
    private static GameSpeedRacerOperator speedRacerOperator;

    /**
     * Stored but not read in this class; getBigData broadcasts through App.getInstance() instead.
     */
    public Context mContext;

    //头环
    public static final String GAME_RING_ACTION_BROCAST = "GAME_BOAT_RING_ACTION_BROCAST";

    //头环的帧头标志
    public static final byte HEAD[] = {(byte) 0xAA, (byte) 0xCC,};

    /**
     * The six-byte commands already end with their checksum and are sent with needCheckSum false.
     */
    public static final byte Ring_CMD_PAUSE[] = {0x03, 0x00, 0x00, 0x00, 0x08, (byte) 0xf4};

    /**
     * Sent by getToyPower; with HEAD in front the frame is eight bytes, small enough for one
     * write.
     */
    public static final byte Get_Toy_CMD[] = {0x03, 0x00, 0x00, 0x00, (byte) 0x8a, (byte) 0x72};

    public static final byte RECONNECT_TOY_CMD[] = {0x03, 0x00, 0x01, 0x14, (byte) 0xd0};

    public static final byte Ring_CMD[] = {0x03, 0x00, 0x00, 0x00, 0x07, (byte) 0xf5};

    public static final byte Ring_CMD_CLOSE[] = {0x03, 0x00, 0x00, 0x00, 0x09, (byte) 0xf3};

    /**
     * These five-byte commands end without a checksum byte and are sent with needCheckSum true.
     */
    public static final byte DISCONNECTRing_CMD[] = {0x03, 0x00, 0x00, 0x00, 0x31};

    //    游戏  固件升级中 打开陀螺仪
    public static final byte OPEN_CMD_GYRO_OPEN[] = {0x03, 0x00, 0x00, 0x00, 0x34};

    /**
     * Thirteen bytes, so the frame is 15 bytes with HEAD alone or 16 with a checksum, both under
     * the 20-byte split limit of sendCmdToMcuByRing.
     */
    public static final byte GET_TOY_QUANCOUNT_CMD[] = {0x03, (byte) 0xFF, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x22};

    public static final byte RESET_TOY_QUANCOUNT_CMD[] = {0x03, (byte) 0xFF, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x22};

    /**
     * Set only by checkChar, which clears it before each search; together with Notify_Char it
     * decides checkChar's result.
     */
    private BluetoothGattCharacteristic Write_Char;

    private BluetoothGattCharacteristic Notify_Char;

    /**
     * Only one listener is held, and each callback reads this field when it fires, so setting a
     * new one also redirects callbacks from scans, connects and notifies already under way.
     */
    private SpeedRacerBleConnectDetail connectListener;

    private GameSpeedRacerOperator(Context context) {

        mContext = context;

    }

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each creating an instance.
     */
    public static GameSpeedRacerOperator getInstance(Context context) {
        if (speedRacerOperator == null) {
            synchronized (GameSpeedRacerOperator.class) {
                if (speedRacerOperator == null) {
                    speedRacerOperator = new GameSpeedRacerOperator(context);
                }
            }
        }
        return speedRacerOperator;
    }

    /**
     * Sends the bytes as given through BleManager, using the service and write UUIDs found on the
     * device, or whatever ServiceUUID and WriteUUID currently hold when its gatt has none.
     */
    public void writeData(BleDevice bleDevice, byte[] data) {
        // bytesToHex logs the exact bytes handed to BleManager, after any framing or splitting.
        Log.i(TAG, "writeData: " + bleDevice.getName() + "__" + bytesToHex(data));

        String[] uuids = BleRingOperator.getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        // Both write callbacks are empty, so the outcome of a write is neither logged nor passed
        // to connectListener.
        BleManager.getInstance().write(bleDevice, uuids[0], uuids[1], data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
            }
        });
    }

    /**
     * The marker is four hex characters long, which is why getBigData starts the first band at
     * dataIndex + 4.
     */
    public final String SIGN_WAVE_DATA = "0418"; //Signed Wave values 的脑电波值标志位

    public void setOnConnectDetailListener(SpeedRacerBleConnectDetail connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * data is a frame in hex text, two characters per byte, laid out as in
     * GameSpaceOperator.getBigData. The result goes out as a GAME_RING_ACTION_BROCAST broadcast
     * whose listIndex extra names the racer slot.
     */
    public void getBigData(BleDevice bleDevice, String data, int listIndex) {

        // The bands need 4 marker characters plus 8 bands × 3 bytes × 2 characters, 52 characters
        // from dataIndex. As that makes the text at least 52 long, the fixed offsets read below,
        // up to character 18, are also present.
        int dataIndex = BleDataResponseUtil.indexOfWaveData(data, SIGN_WAVE_DATA);
        if (dataIndex < 0 || data.length() < dataIndex + 4 + 8 * 6) {
            Log.i(TAG, "getBigData: no wave data");
            return;
        }

        // okDai is byte 4 of the frame (characters 8 and 9); att and med are bytes 6 and 8. A pair
        // that is not hex makes parseInt throw NumberFormatException out of this method.
        int okDai = Integer.parseInt(data.substring(8, 10), 16);

        int att = Integer.parseInt(data.substring(12, 14), 16);

        int med = Integer.parseInt(data.substring(16, 18), 16);

        int amp = BleTools.getAmp(att, med);

        // Each band takes three bytes: the plain value is their sum, the _websocketdata value
        // joins them big-endian.
        int[] bands = new int[8];
        int[] bandsWebsocket = new int[8];
        for (int i = 0; i < 8; i++) {
            // Band i starts 6i characters after the marker, so band 0 is at dataIndex + 4 and band
            // 7 at dataIndex + 46.
            int start = dataIndex + 4 + i * 6;
            int b0 = Integer.parseInt(data.substring(start, start + 2), 16);
            int b1 = Integer.parseInt(data.substring(start + 2, start + 4), 16);
            int b2 = Integer.parseInt(data.substring(start + 4, start + 6), 16);
            // When okDai is not zero the bands stay 0, yet the broadcast below is still sent with
            // those zeros.
            if (okDai == 0) {
                bands[i] = b0 + b1 + b2;
                // Example: bytes 01 02 03 give 6 as the sum and 0x010203 = 66051 when joined.
                bandsWebsocket[i] = b0 << 16 | b1 << 8 | b2;
            }
        }

        // One broadcast per frame; receivers tell the racer slots apart by listIndex, since every
        // slot uses the same action.
        Intent intent = new Intent(GameSpeedRacerOperator.GAME_RING_ACTION_BROCAST);
        intent.putExtra("okDai", okDai);
        intent.putExtra("att", att);
        intent.putExtra("med", med);
        intent.putExtra("amp", amp);
        intent.putExtra("delta", bands[0]);
        intent.putExtra("theta", bands[1]);
        intent.putExtra("low_alpha", bands[2]);
        intent.putExtra("high_alpha", bands[3]);
        intent.putExtra("low_beta", bands[4]);
        intent.putExtra("high_beta", bands[5]);
        intent.putExtra("low_gamma", bands[6]);
        intent.putExtra("middle_gamma", bands[7]);
        intent.putExtra("delta_websocketdata", bandsWebsocket[0]);
        intent.putExtra("theta_websocketdata", bandsWebsocket[1]);
        intent.putExtra("low_alpha_websocketdata", bandsWebsocket[2]);
        intent.putExtra("high_alpha_websocketdata", bandsWebsocket[3]);
        intent.putExtra("low_beta_websocketdata", bandsWebsocket[4]);
        intent.putExtra("high_beta_websocketdata", bandsWebsocket[5]);
        intent.putExtra("low_gamma_websocketdata", bandsWebsocket[6]);
        intent.putExtra("middle_gamma_websocketdata", bandsWebsocket[7]);
        intent.putExtra("listIndex", listIndex);
        intent.putExtra("bledevice", bleDevice);
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * connectCount retries a failed connect with 5000 ms between tries; a connect times out after
     * 20000 ms, at most 14 devices stay connected, and other operations time out after 5000 ms.
     */
    public void initBle(Application application, int connectCount) {
        //蓝牙信息初始化

        BleManager.getInstance().init(application);

        BleManager.getInstance()

                .enableLog(true)

                .setReConnectCount(connectCount, 5000)

                .setConnectOverTime(20000)

                .setMaxConnectCount(14)

                .setOperateTimeout(5000);

    }

    /**
     * A null device or empty key is dropped without a log, which also keeps nulls out of the
     * ConcurrentHashMap; a key already present has its device replaced.
     */
    public void setRingDeviceHashMap(String keyStr, BleDevice ring_Device) {
        if (ring_Device != null) {
            if (!TextUtils.isEmpty(keyStr)) {
                deviceHashMap.put(keyStr, ring_Device);
            }
        }
    }

    public BleDevice getRing_Device(String keyStr) {

        // The empty check also covers null, which ConcurrentHashMap.get would reject with an
        // exception.
        if (TextUtils.isEmpty(keyStr)) {
            return null;
        }
        return deviceHashMap.get(keyStr);

    }

    public void setAllDeviceNull() {

        if (deviceHashMap != null)
            deviceHashMap.clear();

    }

    /**
     * A ConcurrentHashMap lets disconnectAllRing iterate while other threads put or clear entries
     * without a ConcurrentModificationException.
     */
    public ConcurrentHashMap<String, BleDevice> deviceHashMap = new ConcurrentHashMap<String, BleDevice>();

    /**
     * The three indices are not used by the scan itself; they are passed back unchanged in every
     * callback.
     */
    public void setBleDeviceScan(int ringIndex, int toyIndex, int listIndex) {

        // Each call starts a scan with its own callback, which keeps that call's three indices.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

                if (connectListener != null) {
                    connectListener.onScanStarted(success, ringIndex, toyIndex, listIndex);
                }

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

                if (connectListener != null) {
                    connectListener.onLeScan(bleDevice, ringIndex, toyIndex, listIndex);
                }

            }

            @Override
            public void onScanning(BleDevice result) {

                if (connectListener != null) {
                    connectListener.onScanning(result, ringIndex, toyIndex, listIndex);
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                if (connectListener != null) {
                    connectListener.onScanFinished(scanResultList, ringIndex, toyIndex, listIndex);
                }

            }
        });
    }

    public void setBleDeviceServiceAndConnect(final BleDevice ring_Device, int ringIndex, int toyIndex, int listIndex) {

        // The indices are held by this callback object, so each connect reports the slot it was
        // started for.
        BleManager.getInstance().connect(ring_Device, new BleGattCallback() {
            @Override
            public void onStartConnect() {

                if (connectListener != null) {
                    connectListener.onStartConnect(ringIndex, toyIndex, listIndex);
                }

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                if (connectListener != null) {
                    connectListener.onConnectFail(bleDevice, ringIndex, toyIndex, listIndex, exception);
                }

            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, final BluetoothGatt gatt, final int status) {

                // The listener hears of the connection only after MTU negotiation ends, whether it
                // succeeds or not.
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {

                        Log.i(TAG, "setMtu 240: 设置失败");

                        // The 224 retry is made only when a listener is set; with none, nothing
                        // further happens after the first failure.
                        if (connectListener != null) {

                            // 240 失败后改用 224 再试一次
                            BleManager.getInstance().setMtu(bleDevice, 224, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMTUFailure(BleException exception) {
                                    Log.i(TAG, "setMtu 224: 设置失败");

                                    if (connectListener != null) {
                                        // Both sizes failed, yet success is still reported, so the
                                        // link goes on at the MTU it already had.
                                        connectListener.onConnectSuccess(bleDevice, ringIndex, toyIndex, listIndex, gatt, status);
                                    }

                                }

                                @Override
                                public void onMtuChanged(int mtu) {

                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess(bleDevice, ringIndex, toyIndex, listIndex, gatt, status);
                                    }

                                }
                            });

                        }

                    }

                    @Override
                    public void onMtuChanged(int mtu) {

                        Log.i(TAG, "setMtu: 设置成功 mtu值 " + mtu);

                        if (connectListener != null) {
                            connectListener.onConnectSuccess(bleDevice, ringIndex, toyIndex, listIndex, gatt, status);
                        }

                    }
                });

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

                if (connectListener != null) {
                    connectListener.onDisConnected(isActiveDisConnected, ringIndex, toyIndex, listIndex, device, gatt, status);
                }

            }
        });

    }

    public void closeNotify(BleDevice bleDevice, String serviceStr, String notifyStr) {

        // The UUIDs must match those given to setBleDeviceNotify; the disconnect methods pass the
        // shared ServiceUUID and NotifyUUID.
        BleManager.getInstance().stopNotify(bleDevice, serviceStr, notifyStr);

    }

    public void setBleDeviceNotify(final BleDevice bleDevice1, String Coffset_ServiceUUID, String Coffset_NotifyUUID, int ringIndex, int toyIndex, int listIndex) {

        // The UUIDs are given by the caller, so checkChar's shared fields are not read here.
        BleManager.getInstance().notify(bleDevice1, Coffset_ServiceUUID, Coffset_NotifyUUID, new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {

                if (connectListener != null) {
                    connectListener.onNotifySuccess(bleDevice1, ringIndex, toyIndex, listIndex);
                }

            }

            @Override
            public void onNotifyFailure(BleException exception) {

                if (connectListener != null) {
                    connectListener.onNotifyFailure(exception, ringIndex, toyIndex, listIndex);
                }

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {

                if (connectListener != null) {
                    // The bytes are passed on raw; bytesToHex turns them into the
                    // two-characters-per-byte text that getBigData reads.
                    connectListener.onCharacteristicChanged(bleDevice1, data, ringIndex, toyIndex, listIndex);
                }

            }

        });

    }

    /**
     * Two lowercase hex characters per byte, so (byte) 0xF4 gives "f4" and 0x05 gives "05".
     */
    public String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // A Java byte is signed, so adding 256 maps -128..-1 back to 128..255 before
            // formatting.
            if (digital < 0) {
                digital += 256;
            }
            // The leading zero keeps every byte at exactly two characters, which the fixed offsets
            // in getBigData depend on.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    public void getToyPower(String place) {
        if (!TextUtils.isEmpty(place)) {
            if (getRing_Device(place) != null) {
                // Get_Toy_CMD already ends with its checksum, hence false.
                sendCmdToMcuByRing(getRing_Device(place), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Get_Toy_CMD, false);
            }
        }
    }

    /**
     * Looks up the device under key and searches its discovered services for the GameRingOperator
     * UUIDs. The UUIDs found overwrite the shared ServiceUUID, NotifyUUID, NotifyUUID1 and
     * WriteUUID.
     */
    public boolean checkChar(String key) {
        BleDevice ring_device = getRing_Device(key);

        if (ring_device == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return false;
        }

        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(ring_device);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        }
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");
            return false;
        }
        // Cleared first so that characteristics from an earlier device cannot make this device
        // pass.
        Notify_Char = null;
        Write_Char = null;
        for (BluetoothGattService service : gatt.getServices()) {
            // The service UUID is written to the shared field as soon as it matches, before any
            // characteristic is checked.
            if (service.getUuid().toString().equals(GameRingOperator.Service_UUID) || service.getUuid().toString().equals(GameRingOperator.Service_UUID1)) {
                setServiceUUID(service.getUuid().toString());
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if (c.getUuid().toString().equals(GameRingOperator.Notify_UUID) ||
                            c.getUuid().toString().equals(GameRingOperator.Notify_UUID1)) {
                        setNotifyUUID(c.getUuid().toString());
                        Notify_Char = c;
                    } else if (c.getUuid().toString().equals(GameRingOperator.Notify_UUID2)) {
                        // A Notify_UUID2 characteristic also fills Notify_Char, so when a service
                        // has both kinds, whichever is listed later is kept.
                        setNotifyUUID1(c.getUuid().toString());
                        Notify_Char = c;
                    } else if (c.getUuid().toString().equals(GameRingOperator.Write_UUID)
                            || c.getUuid().toString().equals(GameRingOperator.Write_UUID1)) {
                        setWriteUUID(c.getUuid().toString());
                        Write_Char = c;
                    }
                }
                // Only the first matching service is searched; a later one is never looked at.
                break;
            }
        }

        // The shared UUID fields may already have been changed even when this returns false.
        return Notify_Char != null && Write_Char != null;

    }

    /**
     * Desc:累加校验和
     */
    public byte cmdCheckSum(byte[] dat) {
        // Bytes are added as signed values, but only the low eight bits survive the mask, so the
        // result is the same as adding them unsigned. Example: Ring_CMD_PAUSE's first five bytes
        // add to 0x0B; ~0x0B & 0xFF is 0xF4, its sixth byte.
        int bytesum = 0;
        for (int i = 0; i < dat.length; i++) {
            bytesum = bytesum + dat[i];
        }
        bytesum = (~bytesum) & 0xFF;
        return (byte) bytesum;
    }

    public void sendCmdDisConnect(BleDevice bleDevice) {

        Log.i(TAG, "sendCmdDisConnect: 发送断开脑机指令 0x31");

        // The frame becomes AA CC 03 00 00 00 31 CB: the five bytes add to 0x34 and ~0x34 & 0xFF
        // is 0xCB.
        sendCmdToMcuByRing(bleDevice, GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.DISCONNECTRing_CMD, true);

    }

    /**
     * Desc: 信息帧: 帧头(2) + 数据部分(n) + 校验和(1，可选)
     */
    public byte[] getOneCmdData(byte[] head, byte[] dat, boolean needCheckSum) {

        // Only the low eight bits of dat's length count, so up to 255 data bytes are framed; a
        // 300-byte dat would frame its first 44.
        int d = 0;
        if (dat != null) {
            d = dat.length & 0xFF;
        }
        byte[] onecmd;
        if (needCheckSum) {
            // Two head bytes, the data, and one checksum byte when asked for, so a five-byte
            // command becomes eight bytes.
            onecmd = new byte[d + 2 + 1];
        } else {
            onecmd = new byte[d + 2];
        }
        //帧头
        onecmd[0] = head[0];
        onecmd[1] = head[1];

        if (dat != null) {
            System.arraycopy(dat, 0, onecmd, 2, d);
        }
        if (needCheckSum) {
            // With needCheckSum true, dat must not be null, because cmdCheckSum reads its length.
            onecmd[d + 2] = cmdCheckSum(dat);
        }

        return onecmd;
    }

    /**
     * Writes an already framed packet as one write through the device's gatt, with no head,
     * checksum or split added.
     */
    public void sendAllCmdToMcuByRing(BleDevice bleDevice, byte[] dat) {

        if (bleDevice == null) {
            Log.i(TAG, "sendAllCmdToMcuByRing: device空");
            return;
        }

        // writeDevice writes straight to the gatt, so unlike writeData this does not go through
        // BleManager's write call.
        writeDevice(bleDevice, dat);

    }

    /**
     * Frames dat as head + dat + optional checksum and writes it in packets of at most 20 bytes,
     * 20 ms apart.
     */
    public void sendCmdToMcuByRing(BleDevice bleDevice, byte[] head, byte[] dat, boolean needCheckSum) {

        if (bleDevice == null) {
            Log.i(TAG, "sendCmdToMcuByRing: 空");
            return;
        }
        byte[] cmd = getOneCmdData(head, dat, needCheckSum);

        int length = cmd.length;
        // A frame of up to 20 bytes, the payload of a default-MTU write, goes out in one write.
        if (length <= 20) {

            writeData(bleDevice, cmd);

        } else {
            // 超过20字节分包发送
            int subpackage = length % 20 == 0 ? length / 20 : length / 20 + 1;
            // The count rounds up: a 45-byte frame gives 3 packets of 20, 20 and 5 bytes.
            for (int j = 0; j < subpackage; j++) {
                byte b[] = new byte[Math.min(20, length - j * 20)];
                System.arraycopy(cmd, j * 20, b, 0, b.length);
                writeData(bleDevice, b);
                if (j + 1 < subpackage) {
                    // The pause comes only between packets and blocks the calling thread; if it is
                    // interrupted, the stack trace is printed, the interrupt flag stays cleared
                    // and the next packet is still sent.
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * The target is the given device's gatt. If it has none, or the service or characteristic is
     * missing, nothing is sent and no error is raised.
     */
    public void writeDevice(final BleDevice bledevice, byte[] data) {

        String[] uuids = BleRingOperator.getWriteUuids(bledevice, ServiceUUID, WriteUUID);
        // UUID.fromString throws IllegalArgumentException when a string is not in UUID form.
        UUID uuid_service = UUID.fromString(uuids[0]);
        UUID uuid_write = UUID.fromString(uuids[1]);
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bledevice);

        if (gatt != null) {
            BluetoothGattService gattService = gatt.getService(uuid_service);
            if (gattService == null) {
                return;
            }

            final BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(uuid_write);
            if (characteristic == null) {
                return;
            }

            characteristic.setValue(data);
            // The default write type asks the peripheral to acknowledge each write.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            gatt.writeCharacteristic(characteristic);

        } else {

            Log.i(TAG, "writeDevice: gatt=null ");

        }

    }

    /**
     * Set by callers; nothing here reads it.
     */
    public BluetoothGatt mBluetoothGatt;

    /**
     * Defaults are 16-bit values on the Bluetooth base UUID; checkChar overwrites them when it
     * finds matching services.
     */
    public String ServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";

    public String NotifyUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Set only by checkChar, when it finds a Notify_UUID2 characteristic.
     */
    public String NotifyUUID1 = "";

    public String WriteUUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    public String getServiceUUID() {
        return ServiceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.ServiceUUID = serviceUUID;
    }

    public String getNotifyUUID() {
        return NotifyUUID;
    }

    public void setNotifyUUID(String notifyUUID) {
        this.NotifyUUID = notifyUUID;
    }

    public void setNotifyUUID1(String notify) {
        NotifyUUID1 = notify;
    }

    public String getNotifyUUID1() {
        return NotifyUUID1;
    }

    public void setWriteUUID(String writeUUID) {
        this.WriteUUID = writeUUID;
    }

    /**
     * ringIndex, toyIndex and listIndex receive the values given to the scan, connect and notify
     * calls.
     */
    public interface SpeedRacerBleConnectDetail {
        void onStartConnect(int ringIndex, int toyIndex, int listIndex);

        void onConnectFail(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BleException exception);

        /**
         * Called once MTU negotiation has ended, even when both sizes failed.
         */
        void onConnectSuccess(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BluetoothGatt gatt, int status);

        void onSetMtuFail(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BluetoothGatt gatt, int status);

        void onDisConnected(boolean isActiveDisConnected, int ringIndex, int toyIndex, int listIndex, BleDevice bleDevice, BluetoothGatt gatt, int status);

        void onNotifySuccess(BleDevice device, int ringIndex, int toyIndex, int listIndex);

        void onNotifyFailure(BleException exception, int ringIndex, int toyIndex, int listIndex);

        void onCharacteristicChanged(BleDevice device, byte[] data, int ringIndex, int toyIndex, int listIndex);

        void onScanStarted(boolean success, int ringIndex, int toyIndex, int listIndex);

        void onLeScan(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex);

        void onScanning(BleDevice result, int ringIndex, int toyIndex, int listIndex);

        void onScanFinished(List<BleDevice> scanResultList, int ringIndex, int toyIndex, int listIndex);

    }

    /**
     * Sends the disconnect command to every stored device first, then closes each link, and at
     * the end drops every connection and the BleManager. Entries stay in deviceHashMap;
     * setAllDeviceNull empties it. initBle must run again before the next scan or connect.
     */
    public void disconnectAllRing() {

        // Every device gets its disconnect command before any link is closed in the next pass.
        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {
            BleDevice deviceRing = entry.getValue();
            if (deviceRing != null) {
                Log.i(TAG, "disconnectAllRing: 断开指令" + deviceRing.getName());
                sendCmdDisConnect(deviceRing);
            }
        }

        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {
            BleDevice deviceRing = entry.getValue();
            if (deviceRing != null) {
                // The shared UUIDs are used for every device, so this relies on checkChar having
                // found the same UUIDs on each of them.
                closeNotify(deviceRing, getServiceUUID(), getNotifyUUID());
                BleManager.getInstance().clearCharacterCallback(deviceRing);
                // Only links that are still up are closed; the rest need no disconnect call.
                if (BleManager.getInstance().isConnected(deviceRing)) {
                    BleManager.getInstance().disconnect(deviceRing);
                }
            }
        }

        BleManager.getInstance().disconnectAllDevice();

        // After destroy, BleManager must be set up again through initBle before any scan or
        // connect.
        BleManager.getInstance().destroy();

    }

    /**
     * Closes the link without sending any command first; place appears only in the log, and the
     * map entry stays.
     */
    public void singDisConnectOneRing(String place, BleDevice bleDevice) {

        if (bleDevice != null) {

            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }

        } else {

            Log.i(TAG, "singDisConnectOneRing: bleDevice == null " + place);
        }

    }

    /**
     * Sends the close and disconnect commands while the link is still up, then closes this one
     * link. The other connections and BleManager stay up.
     */
    public void sendCmdAndDisConnectOneRing(String place, BleDevice bleDevice) {

        if (bleDevice != null) {

            // Ring_CMD_CLOSE carries its own checksum, while sendCmdDisConnect has one computed,
            // so the two calls pass different flags.
            sendCmdToMcuByRing(bleDevice, GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_CLOSE, false);
            sendCmdDisConnect(bleDevice);
            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }

        } else {

            Log.i(TAG, "sendCmdAndDisConnectOneRing: bleDevice == null " + place);
        }

    }

}
