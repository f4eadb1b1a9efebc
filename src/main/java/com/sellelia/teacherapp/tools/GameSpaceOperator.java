/*
 * Connects to headband devices over BLE through FastBle's BleManager, sends them framed command
 * bytes and turns their wave notifications into app broadcasts. Callers call initBle and
 * setScanRule first, then scan, connect and subscribe to notifications. Every BleManager callback
 * is forwarded to the single SpaceBleConnectDetail listener, together with the two index values
 * the caller passed in. checkChar finds the service, notify and write characteristics and
 * overwrites the shared UUID strings. Outgoing commands are wrapped with the two-byte HEAD and an
 * optional checksum, and anything over 20 bytes is split into 20-byte chunks. getBigData parses
 * one hex-encoded frame into band values and broadcasts them.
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
import com.clj.fastble.scan.BleScanRuleConfig;
import com.sellelia.teacherapp.activity.App;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton wrapper around FastBle's BleManager for the headband devices: scanning, connecting,
 * notify subscription, command framing and parsing of wave frames into broadcasts. Connected
 * devices are kept in deviceHashMap under caller-chosen keys. The UUID strings, the two
 * characteristic fields and mBluetoothGatt exist once per instance, so every device shares them;
 * writes look up the service and write UUIDs on the device's own gatt.
 */
public class GameSpaceOperator {

    private static final String TAG = "GameSpaceOperator";

    /**
     * The one shared instance, created lazily by getInstance; every caller shares its listener,
     * UUIDs, device map and characteristics.
     */
    private static GameSpaceOperator bleRingOperator;

    /**
     * Set from the context passed to the first getInstance call. Nothing in this class reads it;
     * getBigData broadcasts through App.getInstance() instead.
     */
    public Context mContext;


    /**
     * Intent action strings. Of these, only GAME_RING_ACTION_BROCAST is sent from this class, by
     * getBigData.
     */
    public static final String GAME_ONE_TO_ONE_RESPONSE_ACTION = "GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION";
    public static final String GAME_ONECMD_START_FAIL_ACTION_BROCAST = "GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST";
    public static final String GAME_DEVICE_DISCONNECT_ACTION = "GAME_BOAT_DEVICE_DISCONNECT_ACTION";
    public static final String GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST = "GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST";//其他指令的返回

    public static final String GAME_START_COTROL_FAIL_ACTION_BROCAST = "GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST";//开始脑控以及数值视窗或者脑控检测指令没有响应时

    public static final String GAME_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST = "GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST";//关闭全部数据指令没有响应


    public static final String GAME_TOY_MAC_UUID_FAIL_ACTION_BROCAST = "GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST";

    public static final String GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST = "GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST";//开启圈数指令跟重置指令，教具那边没有响应时

    public static final String GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST = "GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST";// 查询圈数指令

    public static final String GAME_CLOSE_COTROL_FAIL_ACTION_BROCAST = "GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST";//关闭脑控以及数值视窗或者脑控检测指令没有响应时

    public static final String GAME_TOY_POWER_ACTION_BROCAST = "GAME_BOAT_TOY_POWER_ACTION_BROCAST";//返回教具电量信息

    public static final String GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST = "GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST";//一对一重连教具指令发完没有响应时

    public static final String GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST = "GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST";//指令无回复的结果集

    public static final String GAME_RESETCONNECTTOY_ACTION_BROCAST = "GAME_RESETCONNECTTOY_ACTION_BROCAST";//复位指令，教具没有收到指令，没有回复时

    public static final String GAME_DEVICE_BLECONNECTFIAL_ACTION = "GAME_BOAT_DEVICE_BLECONNECTFIAL_ACTION";

    public static final String GAME_OPEN_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST";

    public static final String GAME_OPEN_RING_LED_FAIL_ACTION_BROCAST = "GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST";//打开连接和打开灯结果集

    public static final String GAME_PAUSE_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST";

    public static final String GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST = "GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST";

    public static final String GAME_CLOSE_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST";


    //游戏 固件升级开启陀螺仪

    public static final String GAME_GYRO_REPONSE_ACTION_BROCAST = "GAME_GYRO_REPONSE_ACTION_BROCAST";



    //头环

    public static final String GAME_RING_ACTION_BROCAST = "GAME_BOAT_RING_ACTION_BROCAST";
    // 电量
    public static final String GAME_RING_POWER_ACTION_BROCAST = "GAME_BOAT_RING_POWER_ACTION_BROCAST";
    //关闭头环led
    public static final String GAME_RING_POWER_CLOSE = "GAME_BOAT_DEVICE_RING_POWER_CLOSE";

    //头环的帧头标志
    public static final byte HEAD[] = {(byte) 0xAA, (byte) 0xCC,};

    /**
     * Command bodies without the frame head; sendCmdToMcuByRing adds HEAD in front. Where this
     * class sends them, the six-byte bodies (Ring_CMD_CLOSE, Get_Toy_CMD) go with needCheckSum
     * false and the five-byte ones (DISCONNECTRing_CMD, OPENLED_CMD_SWITCH_OPEN, the gyro pair)
     * with true.
     */
    public static final byte Ring_CMD_PAUSE[] = {0x03, 0x00, 0x00, 0x00, 0x08, (byte) 0xf4};


    public static final byte OPEN_DATA_CMD[] = {0x03, 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFD};


    public static final byte Get_Toy_CMD[] = {0x03, 0x00, 0x00, 0x00, (byte) 0x8a, (byte) 0x72};

    public static final byte SWZHUANZHULI_CMD[] = {0x03, 0x00, 0x00, 0x00, 0x24, (byte) 0xd8};

    public static final byte SWMINXIANG_CMD[] = {0x03, 0x00, 0x00, 0x01, 0x24, (byte) 0xd7};

    public static final byte SW_CMD[] = {0x03, 0x00, 0x01, 0x02, (byte) 0x0A};

    public static final byte KL_CMD[] = {0x03, 0x00, 0x02, 0x02, (byte) 0x0A};

    public static final byte SC_CMD[] = {0x03, 0x00, 0x04, 0x02, (byte) 0x0A};

    public static final byte PP_CMD[] = {0x03, 0x00, 0x05, 0x02, (byte) 0x0A};

    public static final byte SUV_CMD[] = {0x03, 0x00, 0x06, 0x02, (byte) 0x0A};

    public static final byte UFO_CMD[] = {0x03, 0x00, 0x09, 0x02, (byte) 0x0A};

    public static final byte JM_CMD[] = {0x03, 0x00, 0x12, 0x02, (byte) 0x0A};

    public static final byte QM_JM_CMD[] = {0x03, 0x00, 0x13, 0x02, (byte) 0x0A};

    public static final byte ZQ_CMD[] = {0x03, 0x00, 0x14, 0x02, (byte) 0x0A};

    public static final byte SP_CMD[] = {0x03, 0x00, 0x28, 0x02, (byte) 0x0A};

    public static final byte SM_CMD[] = {0x03, 0x00, 0x29, 0x02, (byte) 0x0A};

    public static final byte RC_CMD[] = {0x03, 0x00, 0x2A, 0x02, (byte) 0x0A};

    public static final byte WW_CMD[] = {0x03, 0x00, 0x25, 0x02, (byte) 0x0A};

    public static final byte MED_CMD[] = {0x03, 0x00, (byte) 0x80, 0x02, (byte) 0x0A};

    public static final byte Concentration_CMD[] = {0x03, 0x00, (byte) 0x90, 0x02, (byte) 0x0A};


    public static final byte RECONNECT_TOY_CMD[] = {0x03, 0x00, 0x01, 0x14, (byte) 0xd0};


    public static final byte Ring_CMD[] = {0x03, 0x00, 0x00, 0x00, 0x07, (byte) 0xf5};

    public static final byte Ring_CMD_CLOSE_ALL_DATA[] = {0x03, 0x00, 0x00, 0x00, 0x00, (byte) 0xfc};

    public static final byte Ring_CMD_CLOSE[] = {0x03, 0x00, 0x00, 0x00, 0x09, (byte) 0xf3};

    public static final byte DISCONNECTRing_CMD[] = {0x03, 0x00, 0x00, 0x00, 0x31};

    public static final byte OPENLED_CMD_SWITCH_OPEN[] = {0x03, 0x00, 0x00, 0x01, (byte) 0xec};

    public static final byte OPENLED_CMD_SWITCH_CLOSE[] = {0x03, 0x00, 0x00, 0x00, (byte) 0xec};

    //    游戏  固件升级中 打开和关闭陀螺仪
    public static final byte OPEN_CMD_GYRO_OPEN[] = {0x03, 0x00, 0x00, 0x00, 0x34};

    public static final byte OPEN_CMD_GYRO_CLOSE[] = {0x03, 0x00, 0x00, 0x01, 0x34};


    public static final byte GET_TOY_QUANCOUNT_CMD[] = {0x03, (byte) 0xFF, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x22};

    public static final byte RESET_TOY_QUANCOUNT_CMD[] = {0x03, (byte) 0xFF, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x22};


    /**
     * Lookup table for decode: a character's index in this string is its nibble value, so only
     * lowercase hex digits map correctly.
     */
    private String hexString = "0123456789abcdef";


    /**
     * Set together with Notify_Char by checkChar or firewareCheckChar. Both are cleared at the
     * start of each check, so after a failed check at least one of them is null.
     */
    private BluetoothGattCharacteristic Write_Char;

    private BluetoothGattCharacteristic Notify_Char;

    /**
     * The single receiver for scan, connect and notify callbacks. Callbacks read this field when
     * they fire, so replacing it also redirects callbacks of operations already in progress.
     */
    private SpaceBleConnectDetail connectListener;

    /**
     * A single "current" device, kept apart from deviceHashMap; disconnectRing clears it.
     */
    private BleDevice ringDevice;

    /**
     * Private so that instances come only from getInstance.
     */
    private GameSpaceOperator(Context context) {

        mContext = context;

    }


    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner one stops two threads that both saw null from creating two instances. The context from
     * later calls is ignored.
     */
    public static GameSpaceOperator getInstance(Context context) {
        if (bleRingOperator == null) {
            synchronized (GameSpaceOperator.class) {
                //在同步代码块中检查一次 singalton 状态，避免多次重复创建单例对象
                if (bleRingOperator == null) {
                    bleRingOperator = new GameSpaceOperator(context);
                }
            }
        }
        return bleRingOperator;
    }


    /**
     * Sends the bytes as given through BleManager, using the service and write UUIDs found on the
     * device, or whatever ServiceUUID and WriteUUID currently hold when its gatt has none.
     */
    public void writeData(BleDevice bleDevice, byte[] data) {
        // The hex text is lowercase, as bytesToHex produces it, so the log patterns below are
        // lowercase too. The checks only choose log lines and the write goes ahead either way.
        String s2 = bytesToHex(data);
        if (s2.contains("aacc03ff01")) {
            Log.i(TAG, "复位圈数  writeDevice : " + bleDevice.getName() + "__" + s2);
        }
        if (s2.contains("aacc03000114d0")) {
            Log.i(TAG, "教具重连指令 writeData: " + bleDevice.getName() + "__" + s2);
        }

        if (s2.contains("07f5")) {
            Log.i(TAG, "开启脑控指令 writeData: " + bleDevice.getName() + "__" + s2);
        }

        // Two-element result: [0] is the service UUID and [1] the write UUID, both passed as
        // strings to BleManager.write.
        String[] uuids = BleRingOperator.getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        // Both callbacks are empty, so a failed write is neither logged nor reported to the
        // listener.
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
     * Converts pairs of hex characters into bytes, then into a String in the platform default
     * charset; for example "4142" gives bytes 0x41, 0x42 and the text "AB". Input of odd length
     * throws StringIndexOutOfBoundsException on the last charAt(i + 1).
     */
    public String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
        // 将每2位16进制整数组装成一个字节
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString.indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }


    /**
     * The marker passed to BleDataResponseUtil.indexOfWaveData to locate the band block in a
     * frame; the band offsets below count from the index that call returns.
     */
    public final String SIGN_WAVE_DATA = "0418"; //Signed Wave values 的脑电波值标志位

    public int spitDataLen = 16;


    /**
     * Replaces any earlier listener. Only one listener is held, for all devices.
     */
    public void setOnConnectDetailListener(SpaceBleConnectDetail connectListener) {
        this.connectListener = connectListener;
    }


    /**
     * Parses one frame given as a hex string, two characters per byte. The fixed fields sit at
     * character offsets 8, 12 and 16. Eight bands of three bytes each follow the 4-character
     * marker. The frame must have at least dataIndex + 52 characters, or substring throws, and
     * parseInt throws on non-hex text. listIndex and bleDevice are only copied into the broadcast.
     */
    public void getBigData(BleDevice bleDevice, String data, int listIndex) {

        // A negative index means the marker was not found; the frame is dropped with no broadcast.
        int dataIndex = BleDataResponseUtil.indexOfWaveData(data, SIGN_WAVE_DATA);
        if (dataIndex < 0) {
            return;
        }


        // The fifth byte (characters 8–9) is read as an unsigned value from 0 to 255; the same
        // applies to att at characters 12–13 and med at 16–17.
        int okDai = Integer.parseInt(data.substring(8, 10), 16);

        int att = Integer.parseInt(data.substring(12, 14), 16);

        int med = Integer.parseInt(data.substring(16, 18), 16);

        // Derived from att and med only, by BleTools.getAmp.
        int amp = BleTools.getAmp(att, med);

        // Each band has two forms. The first is the plain sum of its three bytes: bytes 01 02 03
        // give 1 + 2 + 3 = 6, so the sum stays within 0..765.
        int delta = Integer.parseInt(data.substring(dataIndex + 4, dataIndex + 6), 16) +
                Integer.parseInt(data.substring(dataIndex + 6, dataIndex + 8), 16) +
                Integer.parseInt(data.substring(dataIndex + 8, dataIndex + 10), 16);

        // The second form packs the same three bytes big-endian into one 24-bit value: 01 02 03
        // gives 0x010203 = 66051. It ranges from 0 to 16777215 and fits an int without sign
        // issues.
        int delta_websocketdata = Integer.parseInt(data.substring(dataIndex + 4, dataIndex + 6), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 6, dataIndex + 8), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 8, dataIndex + 10), 16);

        // The remaining bands follow at 6-character steps after the marker: theta +10, low_alpha
        // +16, high_alpha +22, low_beta +28, high_beta +34, low_gamma +40, middle_gamma +46. Each
        // one gets both a sum and a packed value.
        int theta = Integer.parseInt(data.substring(dataIndex + 10, dataIndex + 12), 16) +
                Integer.parseInt(data.substring(dataIndex + 12, dataIndex + 14), 16) +
                Integer.parseInt(data.substring(dataIndex + 14, dataIndex + 16), 16);

        int theta_websocketdata = Integer.parseInt(data.substring(dataIndex + 10, dataIndex + 12), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 12, dataIndex + 14), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 14, dataIndex + 16), 16);


        int low_alpha = Integer.parseInt(data.substring(dataIndex + 16, dataIndex + 18), 16) +
                Integer.parseInt(data.substring(dataIndex + 18, dataIndex + 20), 16) +
                Integer.parseInt(data.substring(dataIndex + 20, dataIndex + 22), 16);
        int low_alpha_websocketdata = Integer.parseInt(data.substring(dataIndex + 16, dataIndex + 18), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 18, dataIndex + 20), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 20, dataIndex + 22), 16);


        int high_alpha = Integer.parseInt(data.substring(dataIndex + 22, dataIndex + 24), 16) +
                Integer.parseInt(data.substring(dataIndex + 24, dataIndex + 26), 16) +
                Integer.parseInt(data.substring(dataIndex + 26, dataIndex + 28), 16);


        int high_alpha_websocketdata = Integer.parseInt(data.substring(dataIndex + 22, dataIndex + 24), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 24, dataIndex + 26), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 26, dataIndex + 28), 16);


        int low_beta = Integer.parseInt(data.substring(dataIndex + 28, dataIndex + 30), 16) +
                Integer.parseInt(data.substring(dataIndex + 30, dataIndex + 32), 16) +
                Integer.parseInt(data.substring(dataIndex + 32, dataIndex + 34), 16);


        int low_beta_websocketdata = Integer.parseInt(data.substring(dataIndex + 28, dataIndex + 30), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 30, dataIndex + 32), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 32, dataIndex + 34), 16);


        int high_beta = Integer.parseInt(data.substring(dataIndex + 34, dataIndex + 36), 16) +
                Integer.parseInt(data.substring(dataIndex + 36, dataIndex + 38), 16) +
                Integer.parseInt(data.substring(dataIndex + 38, dataIndex + 40), 16);

        int high_beta_websocketdata = Integer.parseInt(data.substring(dataIndex + 34, dataIndex + 36), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 36, dataIndex + 38), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 38, dataIndex + 40), 16);

        int low_gamma = Integer.parseInt(data.substring(dataIndex + 40, dataIndex + 42), 16) +
                Integer.parseInt(data.substring(dataIndex + 42, dataIndex + 44), 16) +
                Integer.parseInt(data.substring(dataIndex + 44, dataIndex + 46), 16);


        int low_gamma_websocketdata = Integer.parseInt(data.substring(dataIndex + 40, dataIndex + 42), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 42, dataIndex + 44), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 44, dataIndex + 46), 16);


        int middle_gamma = Integer.parseInt(data.substring(dataIndex + 46, dataIndex + 48), 16) +
                Integer.parseInt(data.substring(dataIndex + 48, dataIndex + 50), 16) +
                Integer.parseInt(data.substring(dataIndex + 50, dataIndex + 52), 16);

        int middle_gamma_websocketdata = Integer.parseInt(data.substring(dataIndex + 46, dataIndex + 48), 16) << 16 |
                Integer.parseInt(data.substring(dataIndex + 48, dataIndex + 50), 16) << 8 |
                Integer.parseInt(data.substring(dataIndex + 50, dataIndex + 52), 16);


        // The raw okDai value is sent as it is, so receivers can tell whether the band values
        // below were zeroed.
        Intent intent = new Intent(GameSpaceOperator.GAME_RING_ACTION_BROCAST);
        intent.putExtra("okDai", okDai);

        // Any non-zero okDai zeroes all sixteen band values, both sums and packed forms, before
        // they are added to the intent.
        if (okDai != 0) {

            delta_websocketdata = 0;

            theta_websocketdata = 0;

            low_alpha_websocketdata = 0;

            high_alpha_websocketdata = 0;

            low_beta_websocketdata = 0;

            high_beta_websocketdata = 0;

            low_gamma_websocketdata = 0;

            middle_gamma_websocketdata = 0;

            delta = 0;
            theta = 0;
            low_alpha = 0;
            high_beta = 0;
            low_beta = 0;
            high_alpha = 0;
            low_gamma = 0;
            middle_gamma = 0;


        }

        // att, med and amp are not covered by the zeroing above and are sent as parsed, whatever
        // okDai is.
        intent.putExtra("att", att);
        intent.putExtra("med", med);
        intent.putExtra("amp", amp);
        intent.putExtra("delta", delta);
        intent.putExtra("theta", theta);
        intent.putExtra("low_alpha", low_alpha);
        intent.putExtra("high_alpha", high_alpha);
        intent.putExtra("low_beta", low_beta);
        intent.putExtra("high_beta", high_beta);
        intent.putExtra("low_gamma", low_gamma);
        intent.putExtra("middle_gamma", middle_gamma);
        intent.putExtra("delta_websocketdata", delta_websocketdata);
        intent.putExtra("theta_websocketdata", theta_websocketdata);
        intent.putExtra("low_alpha_websocketdata", low_alpha_websocketdata);
        intent.putExtra("high_alpha_websocketdata", high_alpha_websocketdata);
        intent.putExtra("low_beta_websocketdata", low_beta_websocketdata);
        intent.putExtra("high_beta_websocketdata", high_beta_websocketdata);
        intent.putExtra("low_gamma_websocketdata", low_gamma_websocketdata);
        intent.putExtra("middle_gamma_websocketdata", middle_gamma_websocketdata);
        // Passed through unchanged so a receiver can tell which list slot the frame belongs to.
        intent.putExtra("listIndex", listIndex);
        intent.putExtra("bledevice", bleDevice);
        // Sent through the application instance rather than mContext, so the broadcast does not
        // depend on the context given to getInstance.
        App.getInstance().sendBroadcast(intent);
    }


    /**
     * Must run before any scan, connect or write through BleManager. connectCount sets how many
     * times a dropped connection is retried, at 5000 ms intervals.
     */
    public void initBle(Application application, int connectCount) {
        //蓝牙信息初始化

        BleManager.getInstance().init(application);

        // Connect timeout is 20000 ms, at most 14 devices may be connected at once, and each read,
        // write or notify operation times out after 5000 ms.
        BleManager.getInstance()

                .enableLog(true)

                .setReConnectCount(connectCount, 5000)

                .setConnectOverTime(20000)

                .setMaxConnectCount(14)

                .setOperateTimeout(5000);

    }

    public BleDevice getRingDevice() {
        return ringDevice;
    }

    public void setRingDevice(BleDevice ringDevice) {
        this.ringDevice = ringDevice;
    }

    /**
     * Null devices and null or empty keys are ignored, which keeps ConcurrentHashMap from throwing
     * on a null key or value. An existing key is overwritten by the new device.
     */
    public void setRingDeviceHashMap(String keyStr, BleDevice ring_Device) {
        if (ring_Device != null) {
            if (!TextUtils.isEmpty(keyStr)) {

                deviceHashMap.put(keyStr, ring_Device);


            }

        }

    }


    /**
     * The empty-key guard matters because ConcurrentHashMap.get(null) throws NullPointerException;
     * an unknown key returns null.
     */
    public BleDevice getRing_Device(String keyStr) {

        if (TextUtils.isEmpty(keyStr)) {
            return null;
        }
        return deviceHashMap.get(keyStr);

    }


    public int getHashMapCount() {

        return deviceHashMap.size();

    }


    /**
     * Drops every key-to-device entry. It does not disconnect anything at the BLE level.
     */
    public void setAllDeviceNull() {

        if (deviceHashMap != null)
            deviceHashMap.clear();

    }

    /**
     * Removes the entry whose key equals str through the iterator, which ConcurrentHashMap allows
     * during iteration. A null str matches no key, because equals(null) is false.
     */
    public void setOneDeviceNull(String str) {
        Iterator<Map.Entry<String, BleDevice>> iterator = deviceHashMap.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<String, BleDevice> next = iterator.next();

            if (next.getKey().equals(str)) {

                Log.i(TAG, "onDisConnected 移除map: " + str);

                iterator.remove();

            }

        }
    }


    /**
     * Thread-safe map from caller-chosen keys to connected devices, read by getRing_Device,
     * getToyPower, openLedCmd and disconnectAllRing.
     */
    public ConcurrentHashMap<String, BleDevice> deviceHashMap = new ConcurrentHashMap<String, BleDevice>();

    /**
     * Uses the rule set by setScanRule: a 10000 ms timeout and no auto-connect. ringIndex and
     * listIndex are captured and handed back unchanged with each callback, so the listener knows
     * which slot the scan is for.
     */
    public void setBleDeviceScan(int ringIndex, int listIndex) {

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

                // With no listener set, scan results are dropped; only onScanStarted logs that
                // case.
                if (connectListener != null) {
                    Log.i(TAG, "onScanStarted: ");
                    connectListener.onScanStarted(success, ringIndex, listIndex);


                } else {

                    Log.i(TAG, "空的");

                }

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

                if (connectListener != null) {
                    Log.i(TAG, "onLeScan: ");
                    connectListener.onLeScan(bleDevice, ringIndex, listIndex);

                }

            }

            @Override
            public void onScanning(BleDevice result) {

                if (connectListener != null) {
                    Log.i(TAG, "onScanning: ");
                    connectListener.onScanning(result, ringIndex, listIndex);


                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                if (connectListener != null) {
                    Log.i(TAG, "onScanFinished: ");
                    connectListener.onScanFinished(scanResultList, ringIndex, listIndex);

                }


            }
        });
    }


    /**
     * After a successful connection the MTU is negotiated before the listener hears of it, so
     * onConnectSuccess arrives only after the MTU step has finished or failed.
     */
    public void setBleDeviceServiceAndConnect(final BleDevice ring_Device, int ringIndex, int listIndex) {

        BleManager.getInstance().connect(ring_Device, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                // Calling super keeps BleGattCallback's own state handling; this override only
                // adds a log line.
                super.onConnectionStateChange(gatt, status, newState);
                Log.i(TAG, "TimerTask onConnectionStateChange: " + status + "__" + newState);

            }

            @Override
            public void onStartConnect() {

                if (connectListener != null) {

                    connectListener.onStartConnect(ringIndex, listIndex);

                }


            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("TimerTask tugofwarringoperator", "onConnectFail: ");

                if (connectListener != null) {

                    connectListener.onConnectFail(bleDevice, ringIndex, listIndex, exception);

                }


            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, final BluetoothGatt gatt, final int status) {
                Log.i("TimerTask tugofwarringoperator", "onConnectSuccess: ");

                // First asks for 240. Success reports onConnectSuccess; failure leads to a second
                // request for 224.
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {

                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");

                        // The 224 retry is made only if a listener is set when the first request
                        // fails; otherwise no result is reported for this connection.
                        if (connectListener != null) {

                            // 240 失败后改用 224 再试一次
                            BleManager.getInstance().setMtu(bleDevice, 224, new BleMtuChangedCallback() {


                                // Even if 224 also fails, the connection is reported as
                                // successful, because the link is up and only the MTU stayed at
                                // its previous value.
                                @Override
                                public void onSetMTUFailure(BleException exception) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");

                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess(bleDevice, ringIndex, listIndex, gatt, status);

                                    }

                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);

                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess(bleDevice, ringIndex, listIndex, gatt, status);

                                    }


                                }
                            });

                        }

                    }

                    @Override
                    public void onMtuChanged(int mtu) {

                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);

                        if (connectListener != null) {
                            connectListener.onConnectSuccess(bleDevice, ringIndex, listIndex, gatt, status);

                        }

                    }
                });


            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {


                if (connectListener != null) {

                    connectListener.onDisConnected(isActiveDisConnected, ringIndex, listIndex, device, gatt, status);

                }


            }


        });


    }


    /**
     * Connects by MAC address rather than by a scanned BleDevice. Unlike
     * setBleDeviceServiceAndConnect, it makes a single MTU attempt with no fallback size.
     */
    public void setBleDeviceServiceAndConnectByMac(final String Mac, int ringIndex, int index) {


        BleManager.getInstance().connect(Mac, new BleGattCallback() {

            @Override

            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                super.onConnectionStateChange(gatt, status, newState);

                Log.i(TAG, "重新连接 onConnectionStateChange: " + status + "__" + newState);
            }

            @Override
            public void onStartConnect() {

                if (connectListener != null) {

                    connectListener.onStartConnect(ringIndex, index);

                }

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                Log.i("onClicddk", "onConnectFail: ");

                if (connectListener != null) {

                    connectListener.onConnectFail(bleDevice, ringIndex, index, exception);

                }

            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, final BluetoothGatt gatt, final int status) {
                // Only 240 is requested here; there is no 224 retry.
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");

                        if (connectListener != null) {
                            // An MTU failure is reported as onConnectFail with the MTU exception,
                            // although the GATT link is not closed here.
                            connectListener.onConnectFail(bleDevice, ringIndex, index, exception);

                        }


                    }

                    @Override
                    public void onMtuChanged(int mtu) {

                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(bleDevice, ringIndex, index, gatt, status);

                        }

                    }
                });


            }


            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

                if (connectListener != null) {

                    connectListener.onDisConnected(isActiveDisConnected, ringIndex, index, device, gatt, status);

                }


            }


        });

    }


    /**
     * Callers pass the shared getServiceUUID and getNotifyUUID values, so those UUIDs must match
     * what was subscribed on this device.
     */
    public void closeNotify(BleDevice bleDevice, String serviceStr, String notifyStr) {

        Log.i("connecting", "closeNotify: ");
        BleManager.getInstance().stopNotify(bleDevice, serviceStr, notifyStr);

    }


    /**
     * Notifications for any number of devices can run at once; each callback carries its own
     * bleDevice1 and indexes, while the listener is shared.
     */
    public void setBleDeviceNotify(final BleDevice bleDevice1, String Coffset_ServiceUUID, String Coffset_NotifyUUID, int ringIndex, int listIndex) {


        BleManager.getInstance().notify(bleDevice1, Coffset_ServiceUUID, Coffset_NotifyUUID, new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {

                if (connectListener != null) {

                    connectListener.onNotifySuccess(bleDevice1, ringIndex, listIndex);

                }


            }

            @Override
            public void onNotifyFailure(BleException exception) {

                if (connectListener != null) {

                    Log.i("connecting", "tugofwarringoperator onNotifyFailure: ");
                    connectListener.onNotifyFailure(exception, ringIndex, listIndex);

                } else {

                    Log.i("connecting", "tugofwarringoperator onNotifyFailure: notifyResponse==null");

                }


            }

            // The raw notification bytes go to the listener unparsed. Nothing here converts them
            // to hex or calls getBigData.
            @Override
            public void onCharacteristicChanged(byte[] data) {

                if (connectListener != null) {

                    connectListener.onCharacteristicChanged(bleDevice1, data, ringIndex, listIndex);

                } else {
                    Log.i("connecting", "tugofwarringoperator onCharacteristicChanged: notifyResponse==null");

                }


            }

        });

    }


    /**
     * Renders each byte as two lowercase hex digits with no separators; writeData's log checks
     * depend on this format.
     */
    public String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so values of 0x80 and above come in negative: (byte) 0xAA is
            // -86, and adding 256 gives 170, which prints as "aa".
            if (digital < 0) {
                digital += 256;
            }
            // Pads single-digit values so that every byte takes exactly two characters: 0x03
            // becomes "03", not "3".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }


    /**
     * The name parameter is only logged. The rule applies to every later BleManager scan until it
     * is set again.
     */
    public void setScanRule(String name) {
        Log.i("HpBleFragment", "setScanRule: " + name);

        // Scans stop after 10000 ms, and found devices are not connected automatically.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()


                .setScanTimeOut(10000)
                .setAutoConnect(false)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

    }

    /**
     * Sends nothing when the key is empty or not in deviceHashMap. Get_Toy_CMD is framed without a
     * checksum byte.
     */
    public void getToyPower(String place) {
        if (!TextUtils.isEmpty(place)) {
            if (getRing_Device(place) != null) {
                sendCmdToMcuByRing(getRing_Device(place), GameSpaceOperator.HEAD, GameSpaceOperator.Get_Toy_CMD, false);


            }

        }


    }

    /**
     * Only devices in deviceHashMap are addressed. The body is sent with a checksum byte, so the
     * frame is 2 + 5 + 1 = 8 bytes.
     */
    public void openLedCmd(String place) {
        Log.i(TAG, "TimerTask 发送 重新打开led灯指令");

        if (getRing_Device(place) != null) {

            sendCmdToMcuByRing(getRing_Device(place), GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_OPEN, true);

        } else {
            return;
        }
    }


    /**
     * Builds one firmware-data packet: idcode's first two bytes, a five-byte command part, dat,
     * and a checksum. The whole packet goes as a single write with no 20-byte split, so dat must
     * fit the negotiated MTU. idcode needs at least two bytes.
     */
    public void updateMCUByyuansheng(BleDevice bleDevice, byte[] idcode, int offset, byte[] dat) {

        if (bleDevice == null) {

            Log.i(TAG, "固件 sendCmdToMcuByRing: bleDevice == null");

            return;
        }

        // offset is 1-based. offset - 1 is split into a low and a high byte: offset 300 gives 299,
        // so os = 299 % 256 = 43 (0x2B) and oe = 299 / 256 = 1.
        int offsetOne = offset - 1;
        byte os = (byte) (offsetOne % 256);

        byte oe = (byte) (offsetOne / 256);

        // The length is a single byte, so dat longer than 255 bytes does not fit this field.
        byte Data_Len = (byte) (dat.length); //包长度


        byte[] bytes = new byte[]{0x03, 0x31,
                os,
                oe,
                Data_Len,
        };

        // 帧头(2) + 命令部分(5) + 数据部分(n) + 校验字(1)
        int currentByte = 2 + bytes.length + dat.length + 1;

        byte[] bys = new byte[currentByte];

        bys[0] = idcode[0];

        bys[1] = idcode[1];

        System.arraycopy(bytes, 0, bys, 2, bytes.length);

        System.arraycopy(dat, 0, bys, bytes.length + 2, dat.length);

        // The checksum covers only the command part and dat; the two idcode bytes are left out of
        // it.
        byte sum = cmdCheckSumMerge(bytes, dat);

        bys[currentByte - 1] = sum;

        Log.i(TAG, "发送固件升级的数据 sendCommand: " + currentByte + "___" + bytesToHex(bys));

        // Goes through writeDevice on this device's gatt, not through BleManager.
        writeDevice(bleDevice, bys);


    }

    /**
     * Sends the close and disconnect commands, stops notifications and drops this device. After
     * that it disconnects and destroys every BleManager connection, even when bleDevice is null,
     * so initBle is needed before BleManager is used again.
     */
    public void disconnectRing(BleDevice bleDevice) {

        if (bleDevice != null) {
            Log.i(TAG, "disconnectRing: ");
            // The two commands go out first, while the device is still connected and its write
            // characteristic can still be reached.
            sendCmdToMcuByRing(bleDevice, GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_CLOSE, false);

            sendCmdDisConnect(bleDevice);

            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());

            BleManager.getInstance().clearCharacterCallback(bleDevice);

            if (BleManager.getInstance().isConnected(bleDevice)) {


                BleManager.getInstance().disconnect(bleDevice);


            }

            setRingDevice(null);

        }

        // This tears down every other connected device too, not only the one passed in.
        BleManager.getInstance().disconnectAllDevice();

        BleManager.getInstance().destroy();



    }

    /**
     * Looks up the device by key, then scans its discovered services for a known service UUID from
     * GameRingOperator. It returns true only when both a notify and a write characteristic were
     * found. The matching UUIDs are stored in the shared fields.
     */
    public boolean checkChar(String key) {
        BleDevice ring_device = getRing_Device(key);

        // Cleared first, so a stale characteristic from an earlier device cannot make this check
        // pass.
        Notify_Char = null;
        Write_Char = null;

        if (ring_device == null) {
            Log.i(TAG, "checkChar: bleDevice==null");

            return false;
        }

        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(ring_device);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        } else {

            Log.i(TAG, "checkChar: gatt不为空");


        }
        // Null services means discovery gave nothing to search, so the check fails.
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");

            return false;
        }
        {
            // Only the first service whose UUID matches either known value is searched; its
            // characteristics are the only ones considered.
            for (BluetoothGattService service : gatt.getServices()) {
                if (service.getUuid().toString().equals(GameRingOperator.Service_UUID) || service.getUuid().toString().equals(GameRingOperator.Service_UUID1)) {
                    // The UUIDs found here overwrite the shared ServiceUUID, NotifyUUID and
                    // WriteUUID used by every later closeNotify, for all devices.
                    setServiceUUID(service.getUuid().toString());
                    Log.i(TAG, "HpBleFragment checkChar: " + service.getUuid().toString());
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        Log.i(TAG, "HpBleFragment checkChar.getUuid():" + c.getUuid().toString());
                        if (c.getUuid().toString().equals(GameRingOperator.Notify_UUID) ||
                                c.getUuid().toString().equals(GameRingOperator.Notify_UUID1)) {
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + c.getUuid().toString() + "__" + service.getUuid().toString());
                            setNotifyUUID(c.getUuid().toString());
                            Notify_Char = c;
                        } else if (c.getUuid().toString().equals(GameRingOperator.Notify_UUID2)) {

                            Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + c.getUuid().toString() + "__" + service.getUuid().toString());
                            // A match on Notify_UUID2 is stored in NotifyUUID1, not NotifyUUID,
                            // yet it still counts as the notify characteristic for the result.
                            setNotifyUUID1(c.getUuid().toString());
                            Notify_Char = c;

                        } else if (c.getUuid().toString().equals(GameRingOperator.Write_UUID)
                                 || c.getUuid().toString().equals(GameRingOperator.Write_UUID1)) {

                            setWriteUUID(c.getUuid().toString());
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + c.getUuid().toString());
                            Write_Char = c;

                        }
                    }
                    // Stops after the first matching service, even if it lacked a needed
                    // characteristic; a second matching service is never examined.
                    break;
                }
            }
        }

        // Both characteristics must be present; finding only the notify one, or only the write
        // one, returns false.
        if (Notify_Char != null) {
            if (Write_Char != null) {
                return true;
            }
        }

        return false;

    }

    /**
     * Same search and result as checkChar, but it takes the device directly instead of looking it
     * up in deviceHashMap, so it works for devices not stored there.
     */
    public boolean firewareCheckChar(BleDevice boleDevice) {
        BleDevice ring_device = boleDevice;

        Notify_Char = null;
        Write_Char = null;

        if (ring_device == null) {
            Log.i(TAG, "checkChar: bleDevice==null");

            return false;
        }

        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(ring_device);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        } else {

            Log.i(TAG, "checkChar: gatt不为空");


        }
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");

            return false;
        }
        {
            for (BluetoothGattService service : gatt.getServices()) {
                if (service.getUuid().toString().equals(GameRingOperator.Service_UUID) || service.getUuid().toString().equals(GameRingOperator.Service_UUID1)) {
                    // As in checkChar, the found UUIDs replace the shared ServiceUUID, NotifyUUID
                    // and WriteUUID for every device.
                    setServiceUUID(service.getUuid().toString());
                    Log.i(TAG, "HpBleFragment checkChar: " + service.getUuid().toString());
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        Log.i(TAG, "HpBleFragment checkChar.getUuid():" + c.getUuid().toString());
                        if (c.getUuid().toString().equals(GameRingOperator.Notify_UUID) ||
                                c.getUuid().toString().equals(GameRingOperator.Notify_UUID1)) {
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + c.getUuid().toString() + "__" + service.getUuid().toString());
                            setNotifyUUID(c.getUuid().toString());
                            Notify_Char = c;
                        } else if (c.getUuid().toString().equals(GameRingOperator.Notify_UUID2)) {

                            Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + c.getUuid().toString() + "__" + service.getUuid().toString());
                            setNotifyUUID1(c.getUuid().toString());
                            Notify_Char = c;

                        } else if (c.getUuid().toString().equals(GameRingOperator.Write_UUID)
                                || c.getUuid().toString().equals(GameRingOperator.Write_UUID1)) {

                            setWriteUUID(c.getUuid().toString());
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + c.getUuid().toString());
                            Write_Char = c;

                        }
                    }
                    break;
                }
            }
        }

        if (Notify_Char != null) {
            if (Write_Char != null) {
                return true;
            }
        }

        return false;

    }


    /**
     * Desc:累加校验和
     */
    public byte cmdCheckSum(byte[] dat) {
        // Summing signed bytes leaves the same low eight bits as summing them unsigned, so the
        // masked result matches an unsigned one-byte sum. A null dat throws NullPointerException.
        int bytesum = 0;
        byte cmd[] = dat;
        for (int i = 0; i < cmd.length; i++) {
            bytesum = bytesum + cmd[i];
        }
        // Worked example: {0x01, 0x02} sums to 3, and ~3 & 0xFF = 0xFC. {(byte) 0x80, (byte) 0x80}
        // sums to -256, and ~(-256) & 0xFF = 0xFF, the same as the complement of (128 + 128) mod
        // 256.
        bytesum = (~bytesum) & 0xFF;
        return (byte) bytesum;
    }

    /**
     * Desc:累加校验和，两个数组拼接运算
     */
    public byte cmdCheckSumMerge(byte[] dat1, byte[] dat2) {

        // Concatenating first gives the same result as cmdCheckSum on dat1 followed by dat2.
        byte dat3[] = new byte[dat1.length + dat2.length];
        System.arraycopy(dat1, 0, dat3, 0, dat1.length);
        System.arraycopy(dat2, 0, dat3, dat1.length, dat2.length);

        int bytesum = 0;
        for (int i = 0; i < dat3.length; i++) {
            bytesum = bytesum + dat3[i];
        }
        bytesum = (~bytesum) & 0xFF;
        return (byte) bytesum;
    }

    /**
     * Sends DISCONNECTRing_CMD with a checksum. It is only a command to the device; the BLE link
     * stays up until disconnect is called.
     */
    public void sendCmdDisConnect(BleDevice bleDevice) {

        Log.i(TAG, "TimerTask sendCmdDisConnect: 发送断开脑机指令 0x31");

        sendCmdToMcuByRing(bleDevice, GameSpaceOperator.HEAD, GameSpaceOperator.DISCONNECTRing_CMD, true);

    }

    /**
     * Desc: 信息帧: 帧头(2) + 数据部分(n) + 校验和(1，可选)
     */
    public byte[] getOneCmdData(byte[] head, byte[] dat, boolean needCheckSum) {

        // Builds the same frame as sendCmdToMcuByRing but returns it without sending, so callers
        // can send it with sendAllCmdToMcuByRing. A null dat yields a two-byte frame holding only
        // the head.
        int d = 0;
        if (dat != null) {
            d = dat.length & 0xFF;
        }
        byte[] onecmd;
        // The frame is d + 3 bytes with a checksum and d + 2 without; a five-byte body gives 8 or
        // 7 bytes.
        if (needCheckSum) {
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
        // The checksum covers dat only, not the head. With needCheckSum true, dat must not be null
        // or cmdCheckSum throws.
        if (needCheckSum) {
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
            Log.i(TAG, "OneCmdTimerTask: device空");
            return;
        }


        writeDevice(bleDevice, dat);

    }

    /**
     * Frames the body like getOneCmdData, then writes through writeData using BleManager. Frames
     * longer than 20 bytes are split into chunks. A null device sends nothing; head must have at
     * least two bytes.
     */
    public void sendCmdToMcuByRing(BleDevice bleDevice, byte[] head, byte[] dat, boolean needCheckSum) {

        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: 空");
            return;
        }
        // d is the body length that gets copied; the frame is built from it exactly as in
        // getOneCmdData.
        int d = 0;
        if (dat != null) {
            d = dat.length & 0xFF;
        }
        byte[] cmd;
        if (needCheckSum) {
            cmd = new byte[d + 2 + 1];
        } else {
            cmd = new byte[d + 2];
        }

        cmd[0] = head[0];
        cmd[1] = head[1];

        if (dat != null) {
            System.arraycopy(dat, 0, cmd, 2, d);
        }
        if (needCheckSum) {
            cmd[d + 2] = cmdCheckSum(dat);
        }

        {

            int length = cmd.length;
            // Frames of 20 bytes or fewer go in one write; HEAD plus a six-byte body is 8 bytes.
            if (length <= 20) {

                writeData(bleDevice, cmd);

            } else {
                // 超过20字节分包发送
                int subpackage = 0;
                // Number of chunks, rounded up: a 45-byte frame gives 45 / 20 + 1 = 3, and a
                // 40-byte frame gives exactly 2.
                if (length % 20 == 0) {
                    subpackage = length / 20;
                } else {
                    subpackage = length / 20 + 1;
                }
                for (int j = 0; j < subpackage; j++) {
                    int ii = j + 1;
                    // The last chunk takes whatever is left: for 45 bytes that is 45 - 2 * 20 = 5
                    // bytes. For 40 bytes the last chunk is a full 20.
                    if (ii == subpackage) {
                        byte b[] = new byte[length - j * 20];
                        System.arraycopy(cmd, j * 20, b, 0, b.length);
                        writeData(bleDevice, b);
                    } else {
                        byte b[] = new byte[20];

                        System.arraycopy(cmd, j * 20, b, 0, b.length);
                        writeData(bleDevice, b);

                        try {
                            // Blocks the calling thread for 20 ms after each chunk except the
                            // last, so a 45-byte frame holds the caller for about 40 ms.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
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

        // Same UUID choice as writeData. UUID.fromString throws IllegalArgumentException if either
        // string is not a valid UUID.
        String[] uuids = BleRingOperator.getWriteUuids(bledevice, ServiceUUID, WriteUUID);
        UUID uuid_service = UUID.fromString(uuids[0]);
        UUID uuid_write = UUID.fromString(uuids[1]);
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bledevice);

        if (gatt != null) {
            BluetoothGattService gattService = gatt.getService(uuid_service);
            if (gattService == null) {

                return;
            }


            final BluetoothGattCharacteristic characteristic = getCharacteristic(gattService, uuid_write);
            if (characteristic == null) {
                return;
            }

            // setValue changes the characteristic object held by the gatt, so two writes to the
            // same device in quick succession can overwrite each other's value before it is sent.
            characteristic.setValue(data);
            // WRITE_TYPE_DEFAULT asks the device for a write response.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            // The boolean result of writeCharacteristic is ignored, so a refused write goes
            // unnoticed.
            gatt.writeCharacteristic(characteristic);

        } else {


            Log.i(TAG, "复位 OneCmdTimerTask:准备发送出去的数据：gatt=null ");

        }

    }


    /**
     * Set by callers; nothing here reads it.
     */
    public BluetoothGatt mBluetoothGatt;


    /**
     * Null-safe lookup: a null service gives null instead of throwing.
     */
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService service, UUID uuid) {
        BluetoothGattCharacteristic rsp = null;
        if (service != null) {
            rsp = service.getCharacteristic(uuid);
        }
        return rsp;
    }


    /**
     * Defaults used until checkChar or firewareCheckChar finds a matching service; after that they
     * hold the UUIDs of the last device checked.
     */
    public String ServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";//第一组UUID


    public String NotifyUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Written only when a characteristic matches Notify_UUID2 in checkChar or firewareCheckChar.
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

    public String getWriteUUID() {
        return WriteUUID;
    }

    /**
     * Logs each change, since this value decides where every later write goes whenever a device's
     * own gatt yields no UUIDs.
     */
    public void setWriteUUID(String writeUUID) {
        Log.i(TAG, "setWriteUUsID: " + writeUUID);
        this.WriteUUID = writeUUID;
    }


    /**
     * Every method gets back the two index values the caller passed to the scan, connect or notify
     * method, unchanged, so one listener can serve many device slots.
     */
    public interface SpaceBleConnectDetail {
        void onStartConnect(int poition, int lentype);

        void onConnectFail(BleDevice bleDevice, int poition, int lentype, BleException exception);

        void onConnectSuccess(BleDevice bleDevice, int poition, int lentype, BluetoothGatt gatt, int status);

        /**
         * No code in this class calls this method; MTU failures come through as onConnectSuccess
         * or onConnectFail.
         */
        void onSetMtuFail(BleDevice bledevice, int poition, int lentype, BluetoothGatt gatt, int status);

        void onDisConnected(boolean isActiveDisConnected, int poition, int lentype, BleDevice bleDevice, BluetoothGatt gatt, int status);

        void onNotifySuccess(BleDevice device, int poition, int lentype);

        void onNotifyFailure(BleException exception, int poition, int lentype);

        void onCharacteristicChanged(BleDevice device, byte[] data, int poition, int lentype);

        void onScanStarted(boolean success, int poition, int lentype);

        void onLeScan(BleDevice bleDevice, int poition, int lentype);

        void onScanning(BleDevice result, int poition, int lentype);

        void onScanFinished(List<BleDevice> scanResultList, int poition, int lentype);

    }


    /**
     * Sends the disconnect command to every mapped device first, then tears each one down locally,
     * then disconnects and destroys BleManager as a whole. The map entries are not removed;
     * setAllDeviceNull does that.
     */
    public void disconnectAllRing() {


        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {

            BleDevice deviceRing = entry.getValue();

        }


        // All the disconnect commands go out before any link is dropped, so each write can still
        // reach its device.
        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {

            BleDevice deviceRing = entry.getValue();

            if (deviceRing != null) {
                Log.i(TAG, "disconnectAllRing: 断开指令" + deviceRing.getName());

                sendCmdDisConnect(deviceRing);
            }

        }

        // Notifications are stopped using the shared service and notify UUIDs, the same for every
        // device.
        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {

            String mapKey = entry.getKey();

            BleDevice deviceRing = entry.getValue();

            if (deviceRing != null) {
                Log.i(TAG, "disconnectAllRing: 断开本地蓝牙" + deviceRing.getName());

                closeNotify(deviceRing, getServiceUUID(), getNotifyUUID());
                BleManager.getInstance().clearCharacterCallback(deviceRing);
                if (BleManager.getInstance().isConnected(deviceRing)) {
                    BleManager.getInstance().disconnect(deviceRing);
                }
            }

        }


        Log.i(TAG, "disconnectAllRing: 请空蓝牙");

        // After destroy, initBle is needed again before BleManager can scan or connect.
        BleManager.getInstance().disconnectAllDevice();

        BleManager.getInstance().destroy();

    }


    /**
     * Local teardown only: no command is sent to the device. Stops notify with the shared UUIDs,
     * clears callbacks, and disconnects if a connection is open.
     */
    public void singDisConnectOneRing(String place, BleDevice bleDevice) {

        if (bleDevice != null) {

            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                Log.i(TAG, "TimerTask singDisConnectOneRing: 是连接的");
                BleManager.getInstance().disconnect(bleDevice);
            } else
                Log.i(TAG, "TimerTask singDisConnectOneRing: 未连接的");

        } else {

            Log.i(TAG, "DeviceFragment singDisConnectOneRing: bleDevice == null");
        }

    }


    /**
     * Sends the close and disconnect commands, then runs the same local teardown as
     * singDisConnectOneRing. Unlike disconnectRing, it leaves other devices and BleManager itself
     * untouched.
     */
    public void sendCmdAndDisConnectOneRing(String place, BleDevice bleDevice) {

        if (bleDevice != null) {

            Log.i(TAG, "开始游戏 sendCmdAndDisConnectOneRing: bleDevice != null");
            sendCmdToMcuByRing(bleDevice, GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_CLOSE, false);
            sendCmdDisConnect(bleDevice);
            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }

        } else {

            Log.i(TAG, "开始游戏 sendCmdAndDisConnectOneRing: bleDevice == null");
        }


        if (TextUtils.isEmpty(place)) {

            return;
        }

    }


    /**
     * Both gyro commands are sent with a checksum byte; a null device sends nothing, because of
     * the guard in sendCmdToMcuByRing.
     */
    public void openGyroData(BleDevice bleDevice, boolean isOpen) {


        if (isOpen) {

//打开陀螺仪数据
            sendCmdToMcuByRing(bleDevice, GameSpaceOperator.HEAD, GameSpaceOperator.OPEN_CMD_GYRO_OPEN, true);


        } else {
//关闭陀螺仪数据
            sendCmdToMcuByRing(bleDevice, GameSpaceOperator.HEAD, GameSpaceOperator.OPEN_CMD_GYRO_CLOSE, true);

        }


    }


}
