/*
 * Wraps BleManager to scan for, connect to and drive BLE devices that offer one of two service
 * families, relaying every library callback to one BleConnectDetail listener together with a
 * caller-chosen type tag. Connected devices are kept in a static address-keyed map, and checkChar
 * records the found service, notify and write UUIDs in static fields that closeNotify and the
 * write fallback later read. Outgoing frames are HEAD plus command bytes plus an optional
 * one's-complement checksum. sendCmdToMcuByRing sends a frame through BleManager.write in pieces
 * of at most 20 bytes, while writeDevice writes a buffer whole, straight to the gatt. checkChar
 * and both write paths read the gatt BleManager holds for a device, so they only find
 * characteristics once a connection has succeeded.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Instance state is only ringDevice and connectListener; the device map, the current UUIDs and the
 * found characteristics are static, so every instance and every device share them.
 */
public class BleRingOperator {
    public static final String SIGN_WAVE_DATA = "0418";
    /**
     * Holder for the instance handed out by getInstance.
     */
    private static BleRingOperator bleRingOperator;
    private static final String TAG = "RingOperator";
    /**
     * Overwritten by each constructor call, including direct calls to the public constructor.
     */
    private static Context context;
    private BleDevice ringDevice;
    public static BluetoothGatt mBluetoothGatt;
    /**
     * A device's service counts as a ring service when its UUID string equals Service_UUID or
     * Service_UUID1. UUID.toString yields lowercase hex, so these constants must stay lowercase to
     * match.
     */
    public static String Service_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String Service_UUID1 = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Set by the last checkChar or firewareCheckChar call; both clear it on entry.
     */
    private static BluetoothGattCharacteristic Notify_Char;
    public static String Notify_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static String Notify_UUID1 = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * A characteristic with this UUID is recorded in NotifyUUID1 rather than NotifyUUID.
     */
    public static String Notify_UUID2 = "6e400005-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * ConcurrentHashMap rejects null keys and values, which is why setRingDeviceHashMap and
     * getRing_Device screen out null or empty input before touching it.
     */
    public static ConcurrentHashMap<String, BleDevice> deviceHashMap = new ConcurrentHashMap<>();

    private static BluetoothGattCharacteristic Write_Char;
    public static String Write_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static String Write_UUID1 = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * ServiceUUID, NotifyUUID and WriteUUID start at the first-family values and are overwritten
     * by checkChar and firewareCheckChar; the write paths use ServiceUUID and WriteUUID only as
     * the fallback pair for getWriteUuids.
     */
    public static String ServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";//当前连接的蓝牙服务
    public static String NotifyUUID = "0000fff1-0000-1000-8000-00805f9b34fb";//接收数据的通知特征
    /**
     * Filled only when checkChar or firewareCheckChar meets a Notify_UUID2 characteristic.
     */
    public static String NotifyUUID1 = "";

    public static String WriteUUID = "0000fff2-0000-1000-8000-00805f9b34fb";


    /**
     * Two bytes placed in front of every frame built by sendCmdToMcuByRing, getOneCmdData and
     * updateMCUByyuansheng.
     */
    public static final byte[] HEAD = {(byte) 0xAA, (byte) 0xCC};
    /**
     * Six-byte commands such as Get_Toy_CMD and Ring_CMD_CLOSE are sent here with b false, while
     * five-byte ones such as DISCONNECTRing_CMD, OPENLED_CMD_SWITCH_OPEN and the gyro commands are
     * sent with b true, which appends a checksum byte.
     */
    public static final byte[] GetMac_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0x86, 0x76};
    public static final byte[] Ring_CMD_PAUSE = {0x03, 0x00, 0x00, 0x00, 0x08, (byte) 0xF4};
    public static final byte[] OPEN_DATA_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFD};
    public static final byte[] Get_Toy_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0x8a, 0x72};//获取当前机器工作状态 和耗时
    public static final byte[] SWZHUANZHULI_CMD = {0x03, 0x00, 0x00, 0x00, 0x24, (byte) 0xD8};
    public static final byte[] SWMINXIANG_CMD = {0x03, 0x00, 0x00, 0x01, 0x24, (byte) 0xD7};

    public static final byte[] SW_CMD = {0x03, 0x00, 0x01, 0x2, 0x0a};
    public static final byte[] KL_CMD = {0x03, 0x00, 0x02, 0x2, 0x0a};
    public static final byte[] SC_CMD = {0x03, 0x00, 0x04, 0x2, 0x0a};
    public static final byte[] PP_CMD = {0x03, 0x00, 0x05, 0x2, 0x0a};
    public static final byte[] SUV_CMD = {0x03, 0x00, 0x06, 0x2, 0x0a};
    public static final byte[] UFO_CMD = {0x03, 0x00, 0x09, 0x2, 0x0a};
    public static final byte[] JM_CMD = {0x03, 0x00, 0x12, 0x2, 0x0a};//将军令
    public static final byte[] QM_JM_CMD = {0x03, 0x00, 0x13, 0x2, 0x0a};//枪秒将军
    public static final byte[] ZQ_CMD = {0x03, 0x00, 0x14, 0x02, 0x0a};//紫卿
    public static final byte[] SP_CMD = {0x03, 0x00, 0x28, 0x02, 0x0a};//水炮
    public static final byte[] RC_CMD = {0x03, 0x00, 0x2a, 0x02, 0x0a};//热操枪
    public static final byte[] SM_CMD = {0x03, 0x00, 0x29, 0x02, 0x0a};//声魔
    public static final byte[] WW_CMD = {0x03, 0x00, 0x25, 0x02, 0x0a};//旺旺枪
    public static final byte[] MED_CMD = {0x03, 0x00, (byte) 0x80, 0x02, 0x0a};//核弹
    public static final byte[] Concentration_CMD = {0x03, 0x00, (byte) 0x90, 0x02, 0x0a};//汽动炮

    public static final byte[] RECONNECT_TOY_CMD = {0x03, 0x00, 0x01, 0x14, (byte) 0xD0};

    public static final byte[] Ring_CMD = {0x03, 0x00, 0x00, 0x00, 0x07, (byte) 0xF5};

    public static final byte[] Ring_CMD_CLOSE_ALL_DATA = {0x03, 0x00, 0x00, 0x00, 0x00, (byte) 0xFC};
    public static final byte[] Ring_CMD_CLOSE = {0x03, 0x00, 0x00, 0x00, 0x09, (byte) 0xF3};
    public static final byte[] DISCONNECTRing_CMD = {0x03, 0x00, 0x00, 0x00, 0x31};

    public static final byte[] OPENLED_CMD_SWITCH_OPEN = {0x03, 0x00, 0x00, 0x01, (byte) 0xEC};//设备主个开关 重新打开

    public static final byte[] OPENLED_CMD_SWITCH_CLOSE = {0x03, 0x00, 0x00, 0x00, (byte) 0xEC};//设备主个开关 全部关闭

    public static final byte[] OPEN_CMD_GYRO_OPEN = {0x03, 0x00, 0x00, 0x00, 0x34};//陀螺仪

    public static final byte[] OPEN_CMD_GYRO_CLOSE = {0x03, 0x00, 0x00, 0x01, 0x34};//陀螺仪
    public static int spitDataLen = 16;


    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from building two instances. Only the first call's context is used to
     * build the instance; later arguments are ignored.
     */
    public static BleRingOperator getInstance(Context context) {
        if (bleRingOperator == null) {
            synchronized (BleRingOperator.class) {
                if (bleRingOperator == null) {
                    //线程同步  第二次判空
                    bleRingOperator = new BleRingOperator(context);
                }
            }

        }
        return bleRingOperator;
    }

    public BleRingOperator(Context context) {
        BleRingOperator.context = context;
    }

    /**
     * Writes through BleManager using the service and write UUIDs found on the given device,
     * falling back to the shared ServiceUUID and WriteUUID when the device's gatt has none.
     * The listener logs the frame before the outcome is known, and a failed write is dropped.
     */
    public void writeData(BleDevice bleDevice, byte[] data) {
        Log.i("RingOperator", "发送的 hex: " + bytesToHex(data));
        if (connectListener != null) {
            connectListener.sendLog(bleDevice, data);
        }
        // getWriteUuids is asked on every call, so a device exposing the second service family is
        // written on its own UUIDs even when ServiceUUID still holds the other family's value.
        String[] uuids = getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        BleManager.getInstance().write(
                bleDevice,
                uuids[0],
                uuids[1],
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // 发送数据到设备成功（分包发送的情况下，可以通过方法中返回的参数可以查看发送进度）
                        Log.i("OneCmdTimerTask:发送出去的数据  成功", "数据： " + bytesToHex(justWrite));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // 发送数据到设备失败
                    }
                });
    }

    /**
     * The service and write UUIDs of a ring service found on the device's gatt, or the given ones
     * when the gatt has none.
     */
    public static String[] getWriteUuids(BleDevice bleDevice, String serviceUuid, String writeUuid) {
        // Only the first service whose UUID matches is examined: the break ends the search even
        // when that service has no write characteristic, and the fallback pair is returned. A null
        // gatt or a null service list also yields the fallback pair.
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        if (gatt != null && gatt.getServices() != null) {
            for (BluetoothGattService service : gatt.getServices()) {
                String s = service.getUuid().toString();
                if (!s.equals(Service_UUID) && !s.equals(Service_UUID1)) continue;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    String w = c.getUuid().toString();
                    if (w.equals(Write_UUID) || w.equals(Write_UUID1)) return new String[]{s, w};
                }
                break;
            }
        }
        return new String[]{serviceUuid, writeUuid};
    }

    /**
     * init must run before the configuration calls, which act on the same BleManager singleton;
     * count is the reconnect count, paired with 5000 as its interval argument.
     */
    public void initBle(Application application, int count) {
        // 初始化参数配置
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(count, 5000)
                .setConnectOverTime(20000)
                .setMaxConnectCount(14)
                .setOperateTimeout(5000);
    }


    /**
     * ringDevice is kept apart from deviceHashMap; disconnectRing clears it but leaves the map as
     * it is.
     */
    public BleDevice getRingDevice() {
        return this.ringDevice;
    }

    public void setRingDevice(BleDevice bleDevice) {
        this.ringDevice = bleDevice;
    }

    /**
     * 加入到可控制的设备管理Map集合中
     */
    public void setRingDeviceHashMap(String address, BleDevice bleDevice) {
        // Null devices and null or empty addresses are skipped; a repeated address replaces the
        // earlier device.
        if (bleDevice != null && !TextUtils.isEmpty(address)) {
            deviceHashMap.put(address, bleDevice);
        }
    }

    public BleDevice getRing_Device(String address) {
        // A null address would make ConcurrentHashMap.get throw, so empty or null input returns
        // null before the lookup; an unknown address also yields null.
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        BleDevice device = deviceHashMap.get(address);
        return device;
    }

    public int getHashMapCount() {
        return deviceHashMap.size();
    }

    /**
     * Only forgets the devices; nothing here closes a link or stops a notification.
     */
    public void setAllDeviceNull() {
        if (deviceHashMap != null) {
            deviceHashMap.clear();
        }
    }

    /**
     * 根据mac地址 从map集合中移除这个设备
     */
    public void setOneDeviceNull(String mac) {
        // Keys match exactly and case-sensitively; a null mac matches nothing because
        // key.equals(null) is false. Removing through the iterator is allowed while walking a
        // ConcurrentHashMap. The device stays connected; only the map entry goes.
        Iterator<Map.Entry<String, BleDevice>> it = deviceHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BleDevice> entry = it.next();
            String key = entry.getKey();
            if (key.equals(mac)) {
                Log.i("RingOperator", "onDisConnected 移除map: " + mac);
                it.remove();
            }
        }
    }

    /**
     * type is carried unchanged into every listener callback so the receiver can tell which
     * request the events belong to. Timeout and auto-connect come from the scan rule last given to
     * BleManager, as setScanRule does.
     */
    public void setBleDeviceScan(int type) {
        BleManager.getInstance().scan(
                new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        // The listener is read when each event arrives, not when the scan starts,
                        // so replacing it mid-scan redirects later events; with no listener, only
                        // onScanStarted logs and the other events are dropped.
                        if (connectListener != null) {
                            Log.i(TAG, "onScanStarted: ");
                            connectListener.onScanStarted(success, type);
                        } else {
                            Log.i(TAG, "空的");
                        }
                    }

                    @Override
                    public void onLeScan(BleDevice bleDevice) {
                        if (connectListener != null) {
                            Log.i(TAG, "onLeScan: ");
                            connectListener.onLeScan(bleDevice, type);
                        }
                    }

                    @Override
                    public void onScanning(BleDevice result) {
                        if (connectListener != null) {
                            Log.i(TAG, "onScanning: ");
                            connectListener.onScanning(result, type);
                        }
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        if (connectListener != null) {
                            Log.i(TAG, "onScanFinished: ");
                            connectListener.onScanFinished(scanResultList, type);
                        }
                    }
                });
    }


    /**
     * The listener hears of success only after the MTU step inside onConnectSuccess, not when the
     * link comes up.
     */
    public void setBleDeviceServiceAndConnect(BleDevice bleDevice, int type) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.i(TAG, "TimerTask onConnectionStateChange: " + status + "__" + newState);
            }

            @Override
            public void onStartConnect() {
                if (connectListener != null) {
                    connectListener.onStartConnect(type);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("TimerTask ringoperator", "onConnectFail: ");
                if (connectListener != null) {
                    connectListener.onConnectFail(bleDevice, type, exception);
                }
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, final int status) {
                Log.i("TimerTask ringoperator", "onConnectSuccess: ");
                // Asks for MTU 240 first. If that fails and a listener is set, 224 is tried;
                // success or failure of that second request both report onConnectSuccess, so the
                // connection is handed on even at the default MTU. Example: 240 rejected, 224
                // accepted gives one onConnectSuccess after two requests.
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                        // With no listener, no second request is made and nothing is reported.
                        if (connectListener != null) {
                            BleManager.getInstance().setMtu(bleDevice, 224, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMTUFailure(BleException exception) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess(bleDevice, type, gatt, status);
                                        return;
                                    }

                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess(bleDevice, type, gatt, status);
                                    }
                                }
                            });

                        }

                    }

                    // Reports the gatt and status captured from the connect callback, not anything
                    // from the MTU result.
                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(bleDevice, type, gatt, status);
                        }
                    }
                });

            }


            // Both active and passive disconnects are relayed with the same type tag; the map
            // entry for the device is left as it is.
            @Override
            public void onDisConnected(boolean isActiveDisConnected,
                                       BleDevice device, BluetoothGatt gatt, int status) {
                if (connectListener != null) {
                    connectListener.onDisConnected(isActiveDisConnected, type, device, gatt, status);
                }

            }
        });
    }

    /**
     * Unlike setBleDeviceServiceAndConnect, only MTU 240 is tried, and its failure is reported as
     * onConnectFail with the MTU exception. Nothing here closes the link in that case.
     */
    public void setBleDeviceServiceAndConnectByMac(String mac, int type) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.i(TAG, "重新连接 onConnectionStateChange: " + status + "__" + newState);
            }

            @Override
            public void onStartConnect() {
                if (connectListener != null) {
                    connectListener.onStartConnect(type);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("onClicddk", "onConnectFail: ");
                if (connectListener != null) {
                    connectListener.onConnectFail(bleDevice, type, exception);
                }

            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, final int status) {

                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                        if (connectListener != null) {
                            connectListener.onConnectFail(bleDevice, type, exception);
                        }

                    }

                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(bleDevice, type, gatt, status);
                        }
                    }
                });

            }


            @Override
            public void onDisConnected(boolean isActiveDisConnected,
                                       BleDevice device, BluetoothGatt gatt, int status) {
                if (connectListener != null) {
                    connectListener.onDisConnected(isActiveDisConnected, type, device, gatt, status);
                }
            }
        });
    }


    /**
     * The parameters shadow the static ServiceUUID and NotifyUUID; every shown caller passes
     * getServiceUUID() and getNotifyUUID().
     */
    public void closeNotify(BleDevice bleDevice, String ServiceUUID, String NotifyUUID) {
        Log.i("connecting", "closeNotify: ");
        BleManager.getInstance().stopNotify(
                bleDevice,
                ServiceUUID,
                NotifyUUID);

    }

    /**
     * device and type are captured by the callback, so every notification arriving later is
     * forwarded with them. With no listener, notifications are only logged and their data is
     * dropped.
     */
    public void setBleDeviceNotify(BleDevice device, String serviceUUID, String notifyUUID, int type) {
        BleManager.getInstance().notify(
                device,
                serviceUUID,
                notifyUUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        if (connectListener != null) {
                            connectListener.onNotifySuccess(device, type);
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        if (connectListener != null) {
                            Log.i("connecting", "Ringoperator onNotifyFailure: ");
                            connectListener.onNotifyFailure(exception, type);
                        } else {
                            Log.i("connecting", "Ringoperator onNotifyFailure: notifyResponse==null");
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (connectListener != null) {
                            connectListener.onCharacteristicChanged(device, data, type);
                        } else {
                            Log.i("connecting", "Ringoperator onCharacteristicChanged: notifyResponse==null");
                        }
                    }
                });
    }

    /**
     * Each byte is masked with 0xFF before conversion so negative bytes do not sign-extend: (byte)
     * 0xFF gives "ff", not "ffffffff". Single digits are zero-padded, so {0x0A, (byte) 0xFF}
     * yields "0aff" in lowercase.
     */
    public String bytesToHex(byte[] bytes) {
        StringBuffer hexSB = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String strHex = Integer.toHexString(bytes[i] & 0xFF);

            if (strHex.length() < 2) {
                hexSB.append(0);
            }
            hexSB.append(strHex);
        }
        return hexSB.toString();
    }

    /**
     * The built rule has a 10000 scan timeout and autoConnect false; it applies to scans started
     * afterwards through BleManager.
     */
    public void setScanRule(String filterDevice) {
        //过滤规则
        Log.i("HpBleFragment", "setScanRule: " + filterDevice);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .setAutoConnect(false)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

    }

    //发送查询查询刮锐的工作状态
    public void getToyPower(String address) {
        // Empty or unknown addresses send nothing. The frame is HEAD plus six command bytes, 8
        // bytes in all, so it goes out in a single write.
        if (!TextUtils.isEmpty(address) && getRing_Device(address) != null) {
            sendCmdToMcuByRing(getRing_Device(address), HEAD, Get_Toy_CMD, false);
        }
    }

    //重新打开LED 指令
    public void openLedCmd(String address) {
        Log.i("RingOperator", "TimerTask 发送 重新打开led灯指令");
        // With b true a checksum byte is appended: HEAD, five command bytes and the checksum make
        // 8 bytes.
        if (getRing_Device(address) == null) return;
        sendCmdToMcuByRing(getRing_Device(address), HEAD, OPENLED_CMD_SWITCH_OPEN, true);

    }

    //固件升级
    public void updateMCUByyuansheng(BleDevice bleDevice, byte[] head,
                                     int meStr, byte[] code) {
        // meStr is a one-based packet count turned into a zero-based counter split into low and
        // high bytes. Example: meStr 300 gives meC 299, so bytes 0x2B and 0x01. The counter's high
        // byte holds only meC / 256, and the length byte holds code.length cast to a byte.
        if (bleDevice == null) {
            Log.i("RingOperator", "固件 sendCmdToMcuByRing: bleDevice == null");
            return;
        }
        int meC = (meStr - 1);//包计数
        byte[] miAddress = {0x03, 0x31, (byte) (meC % 256), (byte) (meC / 256), (byte) (code.length)};
        // Eight bytes beyond the code: two of HEAD, five of miAddress and one checksum. Example:
        // 16 bytes of code give a 24-byte frame with the checksum at index 23.
        int AllLen = code.length + 8;//cmd + 数据长
        byte[] sendBuffer = new byte[AllLen];
        sendBuffer[0] = head[0];
        sendBuffer[1] = head[1];
        sendBuffer[2] = miAddress[0];
        sendBuffer[3] = miAddress[1];
        sendBuffer[4] = miAddress[2];
        sendBuffer[5] = miAddress[3];
        sendBuffer[6] = miAddress[4];
        System.arraycopy(code, 0, sendBuffer, 7, code.length);
        // The checksum covers the five header bytes and the code but not HEAD, just as
        // sendCmdToMcuByRing leaves HEAD out of cmdCheckSum.
        sendBuffer[7 + code.length] = (cmdCheckSumMerge(miAddress, code));
        Log.i(TAG, "发送固件升级的数据 sendCommand: " + AllLen + "___" + bytesToHex(sendBuffer));
        // This goes through writeDevice, so the frame is not split into 20-byte packets.
        writeDevice(bleDevice, sendBuffer);
    }


    /**
     * Returns false when the address is unknown, the gatt or its service list is null, no ring
     * service exists, or the first ring service lacks either a notify or a write characteristic.
     * Both notify branches continue, so a notify characteristic is never also tested as a write
     * one.
     */
    public boolean checkChar(String address) {
        Notify_Char = null;
        Write_Char = null;
        BleDevice bleDevice = getRing_Device(address);
        if (bleDevice == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return false;
        }
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        } else {
            Log.i(TAG, "checkChar: gatt不为空");
            if (gatt.getServices() == null) {
                Log.i(TAG, "checkChar: 服务为空");
                return false;
            }
                // Only the first ring service is walked; the break after it ignores any later one.
                for (BluetoothGattService service : gatt.getServices()) {
                    if (!service.getUuid().toString().equals(Service_UUID) && !service.getUuid().toString().equals(Service_UUID1)) continue;
                    // The UUIDs are recorded in static fields shared by every device. Later
                    // closeNotify calls therefore use the UUIDs of whichever device was
                    // checked last.
                    setServiceUUID(service.getUuid().toString());
                    Log.i(TAG, "HpBleFragment checkChar: " + service.getUuid().toString());
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        Log.i(TAG, "HpBleFragment checkChar.getUuid():" + characteristic.getUuid().toString());
                        // When one service holds both Notify_UUID and Notify_UUID2, both
                        // NotifyUUID and NotifyUUID1 are set, and Notify_Char ends as whichever
                        // comes later in the characteristic list.
                        if (characteristic.getUuid().toString().equals(Notify_UUID) || characteristic.getUuid().toString().equals(Notify_UUID1)) {
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                            setNotifyUUID(characteristic.getUuid().toString());
                            Notify_Char = characteristic;
                            continue;
                        }else if (characteristic.getUuid().toString().equals(Notify_UUID2)) {
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                            setNotifyUUID1(characteristic.getUuid().toString());
                            Notify_Char = characteristic;
                            continue;
                        }
                        if (characteristic.getUuid().toString().equals(Write_UUID) || characteristic.getUuid().toString().equals(Write_UUID1)) {
                            setWriteUUID(characteristic.getUuid().toString());
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + characteristic.getUuid().toString());
                            Write_Char = characteristic;
                        }
                    }
                    break;
                }

            // Notify_Char and Write_Char are static and cleared on entry, so only values found in
            // this call count here.
            if (Notify_Char != null && Write_Char != null) {
                return true;

            } else {

                return false;
            }


        }

    }


    /**
     * Same walk and same static updates as checkChar, but the device is passed in directly, so it
     * works for a device not stored in deviceHashMap.
     */
    public boolean firewareCheckChar(BleDevice device) {
        Notify_Char = null;
        Write_Char = null;
        BleDevice bleDevice = device;
        if (bleDevice == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return false;
        }
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        } else {
            Log.i(TAG, "checkChar: gatt不为空");
            if (gatt.getServices() == null) {
                Log.i(TAG, "checkChar: 服务为空");
                return false;
            }


            for (BluetoothGattService service : gatt.getServices()) {
                if (!service.getUuid().toString().equals(Service_UUID) && !service.getUuid().toString().equals(Service_UUID1))
                    continue;
                setServiceUUID(service.getUuid().toString());
                Log.i(TAG, "HpBleFragment checkChar: " + service.getUuid().toString());
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Log.i(TAG, "HpBleFragment checkChar.getUuid():" + characteristic.getUuid().toString());
                    if (characteristic.getUuid().toString().equals(Notify_UUID) || characteristic.getUuid().toString().equals(Notify_UUID1)) {
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                        setNotifyUUID(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                        continue;
                    }else if (characteristic.getUuid().toString().equals(Notify_UUID2)) {
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                        setNotifyUUID1(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                        continue;
                    }
                    if (characteristic.getUuid().toString().equals(Write_UUID) || characteristic.getUuid().toString().equals(Write_UUID1)) {
                        setWriteUUID(characteristic.getUuid().toString());
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + characteristic.getUuid().toString());
                        Write_Char = characteristic;
                    }
                }
                break;
            }
            if (Notify_Char != null && Write_Char != null) {
                return true;

            } else {

                return false;
            }


        }

    }

    /**
     * 校验规则
     */
    public byte cmdCheckSum(byte[] bData) {
        // Adds the bytes as signed values and returns the one's complement of the low eight bits.
        // Signedness does not change the low byte: (byte) 0xFF adds -1, which is 255 modulo 256.
        // Example: {0x01, 0x02} sums to 3, and ~3 & 0xff is 0xFC.
        int iSum = 0;
        int iLen = bData.length;
        for (int i = 0; i < iLen; i++) {
            iSum += bData[i];
        }
        return (byte) (~iSum & 0xff);
    }

    /**
     * 固件合并
     */
    public byte cmdCheckSumMerge(byte[] source, byte[] code) {
        // Concatenates source then code and applies the same sum as cmdCheckSum, so the result
        // equals cmdCheckSum over the joined array. Example: source {0x01} and code {0x02} give
        // 0xFC.
        byte[] result = new byte[source.length + code.length];
        System.arraycopy(source, 0, result, 0, source.length);
        System.arraycopy(code, 0, result, source.length, code.length);
        int length = result.length;
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += result[i];
        }
        return (byte) (~sum & 0xff);
    }

    /**
     * 发送断开脑机子的指令
     */
    public void sendCmdDisConnect(BleDevice bleDevice) {
        // Sent with b true, so the frame is HEAD, five command bytes and a checksum: 8 bytes.
        Log.i(TAG, "TimerTask sendCmdDisConnect: 发送断开脑机指令 0x31");
        sendCmdToMcuByRing(bleDevice, HEAD, DISCONNECTRing_CMD, true);//断开脑机
    }

    /**
     * Builds the same frame as sendCmdToMcuByRing but returns it unsent; the result can be passed
     * to sendAllCmdToMcuByRing, which writes it whole. len keeps only the low eight bits of
     * cmd.length.
     */
    public byte[] getOneCmdData(byte[] head, byte[] cmd, boolean b) {
        int len = 0;
        byte[] cmdSendBuffer;
        if (cmd != null) {
            len = (cmd.length) & 0xff;
        }
        if (b) {
            cmdSendBuffer = new byte[2 + len + 1];
        } else {
            cmdSendBuffer = new byte[2 + len];
        }
        cmdSendBuffer[0] = head[0];
        cmdSendBuffer[1] = head[1];
        if (cmd != null) {
            System.arraycopy(cmd, 0, cmdSendBuffer, 2, len);
        }
        if (b) {
            cmdSendBuffer[cmdSendBuffer.length - 1] = cmdCheckSum(cmd);
        }
        return cmdSendBuffer;

    }

    /**
     * Writes buffer as given through writeDevice: no HEAD, no checksum and no 20-byte splitting
     * are added here.
     */
    public void sendAllCmdToMcuByRing(final BleDevice bleDevice, byte[] buffer) {
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: device空");
            return;
        }
        writeDevice(bleDevice, buffer);

    }

    /**
     * 数据发送指令
     *
     * @param bleDevice 设备实体
     * @param head      头文件
     * @param cmd       要发送的指令
     * @param b         确认是否需要加和
     */
    public void sendCmdToMcuByRing(final BleDevice bleDevice, byte[] head, byte[] cmd, boolean b) {
        // Frame layout: HEAD, then cmd, then, when b is true, cmdCheckSum(cmd), which leaves HEAD
        // out. Example: a five-byte cmd with b true gives 2 + 5 + 1 = 8 bytes, sent in one
        // writeData call.
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: 空");
            return;
        }
        int len = 0;
        byte[] cmdSendBuffer;
        if (cmd != null) {
            len = (cmd.length) & 0xff;
        }
        if (b) {
            cmdSendBuffer = new byte[2 + len + 1];
        } else {
            cmdSendBuffer = new byte[2 + len];
        }
        cmdSendBuffer[0] = head[0];
        cmdSendBuffer[1] = head[1];
        if (cmd != null) {
            System.arraycopy(cmd, 0, cmdSendBuffer, 2, len);
        }
        if (b) {
            cmdSendBuffer[cmdSendBuffer.length - 1] = cmdCheckSum(cmd);
        }
        // 超过20字节时分包发送
        if (cmdSendBuffer.length <= 20) {
            writeData(bleDevice, cmdSendBuffer);
        } else {
            // Ceiling division into 20-byte packets: a 45-byte frame gives 45 / 20 + 1 = 3 packets
            // of 20, 20 and 5 bytes, the last one taking the remainder.
            int num = cmdSendBuffer.length % 20 == 0 ? cmdSendBuffer.length / 20 : cmdSendBuffer.length / 20 + 1;
            for (int i = 0; i < num; i++) {
                if (i + 1 == num) {
                    int remainder = cmdSendBuffer.length - 20 * i;
                    byte[] remainder_buffer = new byte[remainder];
                    System.arraycopy(cmdSendBuffer, 20 * i, remainder_buffer, 0, remainder);
                    writeData(bleDevice, remainder_buffer);
                } else {
                    byte[] packet_buffer = new byte[20];
                    System.arraycopy(cmdSendBuffer, 20 * i, packet_buffer, 0, 20);
                    writeData(bleDevice, packet_buffer);
                    // The caller's thread sleeps 20 ms after each full packet but not after the
                    // last one, so a 45-byte frame blocks for about 40 ms. An interrupt is printed
                    // and the loop goes on with the next packet.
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
     * Writes through the given device's gatt with the service and write UUIDs found on it. Nothing
     * is written when the gatt, the service or the characteristic is missing, and no result is
     * reported.
     */
    public void writeDevice(BleDevice bleDevice, byte[] writeBuffer) {
        Log.i(TAG, "write_Device: " + bytesToHex(writeBuffer));
        if (connectListener != null) {
            connectListener.sendLog(bleDevice, writeBuffer);

        }
        String[] uuids = getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        UUID SERVICE_UUID = UUID.fromString(uuids[0]);
        UUID WRITE_DATA_ID = UUID.fromString(uuids[1]);
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        if (gatt != null) {
            Log.i(TAG, "OneCmdTimerTask:准备发送出去的数据： " + bytesToHex(writeBuffer));
            // A null service means the device does not expose the chosen service UUID; the buffer
            // is dropped without any report.
            BluetoothGattService mService = gatt.getService(SERVICE_UUID);
            if (mService == null) {
                return;
            }
            BluetoothGattCharacteristic mWriteCharacteristic = getCharacteristic(mService, WRITE_DATA_ID);
            if (mWriteCharacteristic == null) {
                return;
            }
            mWriteCharacteristic.setValue(writeBuffer);
            // WRITE_TYPE_DEFAULT asks the device to acknowledge the write; the value is set on the
            // characteristic object just before the write so the gatt sends this buffer.
            mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            gatt.writeCharacteristic(mWriteCharacteristic);
        } else {
            Log.i(TAG, "OneCmdTimerTask:准备发送出去的数据：gatt=null ");

        }


    }

    /**
     * Null-tolerant wrapper: a null service yields null instead of a NullPointerException.
     */
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService mService, UUID uuid) {
        if (mService != null) {
            return mService.getCharacteristic(uuid);
        } else {
            return null;
        }
    }

    /**
     * These accessors are instance methods over static fields, so a value set through any
     * instance, or found on any device, is seen by all.
     */
    public String getServiceUUID() {
        return ServiceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        ServiceUUID = serviceUUID;
    }

    public String getNotifyUUID() {
        return NotifyUUID;
    }

    public void setNotifyUUID(String notifyUUID) {
        NotifyUUID = notifyUUID;
    }

    public void setNotifyUUID1(String notifyUUID) {
        NotifyUUID1 = notifyUUID;
    }
    public String getNotifyUUID1(){
        return NotifyUUID1;
    }
    public String getWriteUUID() {
        return WriteUUID;
    }

    public void setWriteUUID(String writeUUID) {
        Log.i(TAG, "setWriteUUsID: " + writeUUID);
        // Changes the fallback write UUID used by writeData and writeDevice for every device whose
        // gatt has no ring write characteristic.
        WriteUUID = writeUUID;
    }

    /**
     * The close and disconnect commands are handed to writeData first, while the link is still up,
     * then notifications stop, callbacks are cleared and the link is closed. The device's
     * deviceHashMap entry is not removed here.
     */
    public void disconnectRing(BleDevice gmDevice) {
        if (gmDevice != null) {
            Log.i(TAG, "disconnectRing: ");
            sendCmdToMcuByRing(gmDevice, HEAD, Ring_CMD_CLOSE, false);//关闭刮锐
            sendCmdDisConnect(gmDevice);//断开刮锐
            closeNotify(gmDevice, getServiceUUID(), getNotifyUUID());//关闭通知
            BleManager.getInstance().clearCharacterCallback(gmDevice);
            if (BleManager.getInstance().isConnected(gmDevice)) {
                BleManager.getInstance().disconnect(gmDevice);
            }
            setRingDevice(null);
        }
        // These two calls run whether or not gmDevice is null.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    /**
     * 断开所有刮锐
     */
    public void disconnectAllRing() {
        // Three passes over the map: close commands to every device, then disconnect commands to
        // every device, then local teardown of each. The map keeps its entries afterwards;
        // setAllDeviceNull clears them.
        for (Map.Entry<String, BleDevice> dev : deviceHashMap.entrySet()) {

            BleDevice dev_device = dev.getValue();
            if (dev_device != null) {
                Log.i(TAG, "disconnectAllRing: 关闭脑控" + dev_device.getName());
                sendCmdToMcuByRing(dev_device, HEAD, Ring_CMD_CLOSE, false);//关闭刮锐
            }
        }
        for (Map.Entry<String, BleDevice> dev : deviceHashMap.entrySet()) {
            BleDevice dev_devcie = dev.getValue();
            if (dev_devcie != null) {
                Log.i(TAG, "disconnectAllRing: 断开指令" + dev_devcie.getName());
                sendCmdDisConnect(dev_devcie);//发送断开指令
            }
        }
        for (Map.Entry<String, BleDevice> dev : deviceHashMap.entrySet()) {
            String getKey = dev.getKey();
            BleDevice dev_getDevice = dev.getValue();
            if (dev_getDevice != null) {
                Log.i(TAG, "disconnectAllRing: 断开本地蓝牙" + dev_getDevice.getName());
                // Every device is unsubscribed with the same static UUID pair, whatever family it
                // belongs to.
                closeNotify(dev_getDevice, getServiceUUID(), getNotifyUUID());//关闭通知
                BleManager.getInstance().clearCharacterCallback(dev_getDevice);

                if (BleManager.getInstance().isConnected(dev_getDevice)) {
                    BleManager.getInstance().disconnect(dev_getDevice);

                }
            }
        }
        Log.i(TAG, "disconnectAllRing: 请空蓝牙");
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();

    }


    /**
     * Local teardown only: no command is sent to the device, and the map entry and ringDevice stay
     * as they are.
     */
    public void singDisConnectOneRing(BleDevice dev_device) {
        if (dev_device != null) {
            closeNotify(dev_device, getServiceUUID(), getNotifyUUID());//关闭通知
            BleManager.getInstance().clearCharacterCallback(dev_device);
            if (BleManager.getInstance().isConnected(dev_device)) {
                Log.i(TAG, "TimerTask singDisConnectOneRing: 是连接的");
                BleManager.getInstance().disconnect(dev_device);
            } else {
                Log.i(TAG, "TimerTask singDisConnectOneRing: 未连接的");
            }
        } else {
            Log.i(TAG, "DeviceFragment singDisConnectOneRing: bleDevice == null");
        }
    }

    /**
     * Same per-device steps as disconnectRing, but without the BleManager-wide calls that follow
     * them there, and ringDevice and deviceHashMap stay unchanged.
     */
    public void sendCmdAndDisConnectOneRing(String address, BleDevice dev_device) {
        if (dev_device != null) {
            Log.i(TAG, "DeviceFragment sendCmdAndDisConnectOneRing: bleDevice != null");
            sendCmdToMcuByRing(dev_device, HEAD, Ring_CMD_CLOSE, false);//关闭刮锐
            sendCmdDisConnect(dev_device);//断开刮锐
            closeNotify(dev_device, getServiceUUID(), getNotifyUUID());//关闭通知
            BleManager.getInstance().clearCharacterCallback(dev_device);
            if (BleManager.getInstance().isConnected(dev_device)) {
                BleManager.getInstance().disconnect(dev_device);
            }
        } else {
            Log.i(TAG, "DeviceFragment sendCmdAndDisConnectOneRing: bleDevice == null");
        }
        if (!TextUtils.isEmpty(address)) {

        }
    }

    //陀螺仪打开关闭指令
    public void openGyroData(BleDevice bleDevice, boolean isClose) {
        // isClose true sends OPEN_CMD_GYRO_OPEN and false sends OPEN_CMD_GYRO_CLOSE, both with a
        // checksum; a null bleDevice is caught inside sendCmdToMcuByRing.
        if (isClose) {
            sendCmdToMcuByRing(bleDevice, HEAD, OPEN_CMD_GYRO_OPEN, true);//打开陀螺仪
        } else {
            sendCmdToMcuByRing(bleDevice, HEAD, OPEN_CMD_GYRO_CLOSE, true);//关闭陀螺仪
        }
    }

    /**
     * One listener per instance; each set call replaces the previous one, and while it is null the
     * relayed events are dropped or only logged.
     */
    private BleConnectDetail connectListener;

    public void setOnConnectDetailListener(BleConnectDetail connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Each type parameter echoes the value given to the scan, connect or notify call that produced
     * the event.
     */
    public interface BleConnectDetail {
        void onScanStarted(boolean success, int type);

        void onLeScan(BleDevice bleDevice, int type);

        void onScanning(BleDevice bleDevice, int type);

        void onScanFinished(List<BleDevice> scanResultList, int type);

        void onStartConnect(int type);

        void onConnectFail(BleDevice bleDevice, int type, BleException exception);

        void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status);

        void onDisConnected(boolean isActiveDisConnected, int type, BleDevice bleDevice, BluetoothGatt gatt, int status);

        void onNotifySuccess(BleDevice bleDevice, int type);

        void onNotifyFailure(BleException exception, int type);

        //实时数据回传
        void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type);

        void onSetMtuFail(BleDevice bleDevice, int type, BluetoothGatt gatt, int status);

        /**
         * Called by writeData and writeDevice before each write, so when sendCmdToMcuByRing splits
         * a frame, each piece of at most 20 bytes arrives here on its own.
         */
        void sendLog(BleDevice bleDevice, byte[] writeBuffer);
    }


}
