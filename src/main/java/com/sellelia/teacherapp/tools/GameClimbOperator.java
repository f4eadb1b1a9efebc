/*
 * Manages Bluetooth LE links to rings through the FastBle BleManager singleton, and tells a single
 * ClimbBleConnectDetail listener about each scan, connect, notify and disconnect event, passing
 * along the three index values the caller supplied. Commands are framed as the two-byte HEAD, then
 * the payload, then an optional complement checksum. They are written either through BleManager in
 * chunks of at most 20 bytes, or straight onto the device's gatt. getBigData parses a hex-string
 * packet into attention, meditation and eight band values, and sends them out as a broadcast. All
 * callers share one instance, which holds the device map, the listener and the service, notify and
 * write UUID strings; checkChar rewrites those strings, and every later write and notify uses
 * them. initBle has to run before any scan or connect, and setScanRule should run before
 * setBleDeviceScan so that its rule applies.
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
 * One process-wide instance, reached through getInstance. Its listener, UUID strings, ringDevice
 * and deviceHashMap are shared by every screen that uses it, so a change made by one caller is
 * seen by all of them.
 */
public class GameClimbOperator {
    /**
     * Broadcast action strings. Receivers must filter on these values, and many of the values
     * begin with GAME_BOAT_ even though the field names do not. Within this class, only
     * GAME_RING_ACTION_BROCAST is actually sent, by getBigData.
     */
    public static final String GAME_CLOSE_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST";
    public static final String GAME_OPEN_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST";//开始游戏，戒指回复广播消息
    public static final String GAME_PAUSE_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST";//暂停游戏。戒指回复广播消息
    public static final String GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST = "GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST";//戒指未回复广播消息
    public static final String GAME_START_COTROL_FAIL_ACTION_BROCAST = "GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST";//开启脑控失败广播
    public static final String GAME_CLOSE_COTROL_FAIL_ACTION_BROCAST = "GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST";//关闭脑控失败广播
    public static final String GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST = "GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST";//单指令戒指单回复
    public static final String GAME_ONE_TO_ONE_RESPONSE_ACTION = "GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION";//拔河戒指回复
    public static final String GAME_RING_ACTION_BROCAST = "GAME_BOAT_RING_ACTION_BROCAST";//戒指广播
    public static final String GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST = "GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST";//多指令发送无回复广播
    public static final String GAME_DEVICE_BLECONNECTSUCCESS_ACTION = "GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION";//设备连接成功广播
    public static final String GAME_DEVICE_BLECONNECTFIAL_ACTION = "GAME_BOAT_DEVICE_BLECONNECTFIAL_ACTION";//设备连接失败广播
    public static final String GAME_TOY_MAC_UUID_FAIL_ACTION_BROCAST = "GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST";//设备获取特征值失败广播
    public static final String GAME_RING_POWER_ACTION_BROCAST = "GAME_BOAT_RING_POWER_ACTION_BROCAST";//戒指电量广播
    public static final String GAME_ONECMD_START_FAIL_ACTION_BROCAST = "GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST";//单指令开始游戏戒指无回复广播
    public static final String GAME_OPEN_RING_LED_FAIL_ACTION_BROCAST = "GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST";//发送开灯指令失败
    public static final String GAME_DEVICE_DISCONNECT_ACTION = "GAME_BOAT_DEVICE_DISCONNECT_ACTION";//戒指断开
    public static final String GAME_RING_POWER_CLOSE = "GAME_BOAT_DEVICE_RING_POWER_CLOSE";//戒指低电量关机
    public static final String GAME_RESETCONNECTTOY_ACTION_BROCAST = "GAME_RESETCONNECTTOY_ACTION_BROCAST";
    public static final String GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST = "GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST";//1对1重连失败广播
    public static final String GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST = "GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST";
    public static final String GAME_GYRO_REPONSE_ACTION_BROCAST = "GAME_GYRO_REPONSE_ACTION_BROCAST";//广播U型/六轴
    public static final String GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST = "GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST";//教具进度广播
    public static final String GAME_TOY_POWER_ACTION_BROCAST = "GAME_BOAT_TOY_POWER_ACTION_BROCAST";//教具电量信息广播消息

    public static final String GAME_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST = "GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST";//游戏结束发送关闭所有数据指令失败



    private static final String TAG = "GameClimbOperator";
    /**
     * Set once by getInstance, on the first call, and never replaced after that.
     */
    private static GameClimbOperator bleRingOperator = null;
    /**
     * Holds the context from the first getInstance call. Broadcasts in this class go through
     * App.getInstance(), not through this field.
     */
    public Context mContext;
    /**
     * There is a single listener slot, and each callback reads it when the event fires rather than
     * when the operation starts. Swapping the listener therefore redirects callbacks from
     * operations already in flight, and a null listener drops them.
     */
    private ClimbBleConnectDetail connectListener;
    /**
     * Keys are whatever strings callers pass to setRingDeviceHashMap. getRing_Device, getToyPower
     * and openLedCmd look devices up by their ringMac argument, so callers must use the same key
     * form in both places.
     */
    public ConcurrentHashMap<String, BleDevice> deviceHashMap = new ConcurrentHashMap<String, BleDevice>();
    public BluetoothGatt mBluetoothGatt;
    //教具 特征 UUID
    public String ServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * These defaults stay in effect until checkChar or firewareCheckChar overwrites them. Both
     * writeData and writeDevice fall back to ServiceUUID and WriteUUID, and every closeNotify call
     * in this class passes ServiceUUID and NotifyUUID, whichever device is involved.
     */
    public String NotifyUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Stays empty until a check method finds the characteristic that matches
     * GameRingOperator.Notify_UUID2. The disconnect paths here pass NotifyUUID to closeNotify,
     * never this value.
     */
    public String NotifyUUID1 = "";
    public String WriteUUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * Only the two check methods write these fields. They reset both to null before searching, and
     * the search result decides what the methods return.
     */
    private BluetoothGattCharacteristic Notify_Char;
    private BluetoothGattCharacteristic Write_Char;
    /**
     * decode uses this as its lookup table, so it only recognises lowercase hex digits.
     */
    private String hexString = "0123456789abcdef";
    /**
     * A single-device slot kept apart from deviceHashMap. Only setRingDevice and disconnectRing
     * change it.
     */
    private BleDevice ringDevice;
    /**
     * The two-byte prefix that sendCmdToMcuByRing and getOneCmdData put at the front of every
     * frame.
     */
    public static final byte[] HEAD = {(byte) 0xAA, (byte) 0xCC};
    /**
     * The six-byte arrays already end in a byte equal to cmdCheckSum of their first five bytes.
     * For example, Ring_CMD_PAUSE sums to 0x03 + 0x08 = 0x0B, and its complement is 0xF4. For that
     * reason getToyPower, disconnectRing and sendCmdAndDisConnectOneRing send such arrays with
     * checkSum false.
     */
    public static final byte[] Ring_CMD_PAUSE = {0x03, 0x00, 0x00, 0x00, 0x08, (byte) 0xF4};//暂停指令
    public static final byte[] OPEN_DATA_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xFD};//打开数据指令
    public static final byte[] Get_Toy_CMD = {0x03, 0x00, 0x00, 0x00, (byte) 0x8A, 0x72};//获取教具电量
    public static final byte[] SWZHUANZHULI_CMD = {0x03, 0x00, 0x00, 0x00, 0x24, (byte) 0xD8};
    public static final byte[] SWMINXIANG_CMD = {0x03, 0x00, 0x00, 0x01, 0x24, (byte) 0xD7};
    /**
     * These five-byte arrays differ only in their third byte and have no trailing check byte of
     * their own. With checkSum true, SW_CMD sums to 0x10 and gains 0xEF as its last byte.
     */
    public static final byte[] SW_CMD = {0x03, 0x00, 0x01, 0x02, 0x0A};
    public static final byte[] KL_CMD = {0x03, 0x00, 0x02, 0x02, 0x0A};
    public static final byte[] SC_CMD = {0x03, 0x00, 0x04, 0x02, 0x0A};
    public static final byte[] PP_CMD = {0x03, 0x00, 0x05, 0x02, 0x0A};
    public static final byte[] SUV_CMD = {0x03, 0x00, 0x06, 0x02, 0x0A};
    public static final byte[] UFO_CMD = {0x03, 0x00, 0x09, 0x02, 0x0A};
    public static final byte[] JM_CMD = {0x03, 0x00, 0x12, 0x02, 0x0A};
    public static final byte[] QM_JM_CMD = {0x03, 0x00, 0x13, 0x02, 0x0A};
    public static final byte[] ZQ_CMD = {0x03, 0x00, 0x14, 0x02, 0x0A};
    public static final byte[] SP_CMD = {0x03, 0x00, 0x28, 0x02, 0x0A};
    public static final byte[] SM_CMD = {0x03, 0x00, 0x29, 0x02, 0x0A};
    public static final byte[] RC_CMD = {0x03, 0x00, 0x2A, 0x02, 0x0A};
    public static final byte[] WW_CMD = {0x03, 0x00, 0x25, 0x02, 0x0A};
    public static final byte[] MED_CMD = {0x03, 0x00, (byte) 0x80, 0x02, 0x0A};
    public static final byte[] Concentration_CMD = {0x03, 0x00, (byte) 0x90, 0x02, 0x0A};//专注力游戏指令
    public static final byte[] RECONNECT_TOY_CMD = {0x03, 0x00, 0x01, 0x14, (byte) 0xD0};//重新连接教具指令
    public static final byte[] Ring_CMD = {0x03, 0x00, 0x00, 0x00, 0x07, (byte) 0xF5};//游戏开始指令
    public static final byte[] Ring_CMD_CLOSE_ALL_DATA = {0x03, 0x00, 0x00, 0x00, 0x00, (byte) 0xFC};//游戏结束关闭所有数据指令
    public static final byte[] Ring_CMD_CLOSE = {0x03, 0x00, 0x00, 0x00, 0x09, (byte) 0xF3};//游戏结束关闭指令
    /**
     * sendCmdDisConnect sends this with checkSum true. The bytes sum to 0x34, so the frame that
     * goes out is AA CC 03 00 00 00 31 CB.
     */
    public static final byte[] DISCONNECTRing_CMD = {0x03, 0x00, 0x00, 0x00, 0x31};//断开戒指指令
    public static final byte[] OPENLED_CMD_SWITCH_OPEN = {0x03, 0x00, 0x00, 0x01, (byte) 0xEC};//戒指LED开关打开
    public static final byte[] OPENLED_CMD_SWITCH_CLOSE = {0x03, 0x00, 0x00, 0x00, (byte) 0xEC};//戒指LED开关关闭
    public static final byte[] OPEN_CMD_GYRO_OPEN = {0x03, 0x00, 0x00, 0x00, 0x34};//打开戒指陀螺仪
    public static final byte[] OPEN_CMD_GYRO_CLOSE = {0x03, 0x00, 0x00, 0x01, 0x34};//关闭戒指陀螺仪

    /**
     * Together with HEAD and no check byte, these 13 bytes make a 15-byte frame. That is under the
     * 20-byte limit in sendCmdToMcuByRing, so the frame goes out in a single write.
     */
    public static final byte[] GET_TOY_QUANCOUNT_CMD = {0x03, (byte) 0xFF, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x22};//进度
    public static final byte[] RESET_TOY_QUANCOUNT_CMD = {0x03, (byte) 0xFF, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x22};//重置进度

    /**
     * getBigData passes this marker to BleDataResponseUtil.indexOfWaveData to find where the band
     * data starts.
     */
    public final String SIGN_WAVE_DATA = "0418";
    public int spitDataLen = 16;

    /**
     * Private, so instances are only created through getInstance.
     */
    private GameClimbOperator(Context context) {
        mContext = context;
    }

    /**
     * Goes through BleManager with the service and write UUIDs found on this device, or the
     * current ServiceUUID and WriteUUID fields when its gatt has none. Both write outcomes are
     * ignored.
     */
    public void writeData(BleDevice bleDevice, byte[] value) {
        // bytesToHex produces lowercase text, which is why the lowercase patterns below can match.
        // contains checks the whole frame, so a pattern also matches when it straddles byte
        // boundaries. For example, the Ring_CMD frame is aacc0300000007f5, which contains 07f5.
        String cmds = bytesToHex(value);
        if (cmds.contains("aacc03ff01")) {
            Log.i(TAG, "复位圈数  writeDevice : " + bleDevice.getName()+"__"+cmds);
        }
        if (cmds.contains("aacc03000114d0")) {
            Log.i(TAG, "教具重连指令 writeData: " + bleDevice.getName()+"__"+cmds);
        }
        if (cmds.contains("07f5")) {
            Log.i(TAG, "开启脑控指令 writeData: " + bleDevice.getName()+"__"+cmds);
        }
        // getWriteUuids returns the service UUID at index 0 and the write characteristic UUID at
        // index 1. writeDevice picks its UUIDs the same way.
        String[] uuids = BleRingOperator.getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        BleManager.getInstance().write(
                bleDevice,
                uuids[0],
                uuids[1],
                value,
                new BleWriteCallback() {
                    // Both callbacks do nothing. A failed write is not reported to the listener,
                    // and sendCmdToMcuByRing carries on with its next chunk either way.
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // 发送数据到设备成功
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        // 发送数据到设备失败

                    }
                });
    }

    /**
     * Converts each pair of lowercase hex digits into one byte and builds a String from the bytes
     * in the platform default charset. For example, "3031" becomes the bytes 0x30 and 0x31, which
     * gives "01". An odd-length input throws StringIndexOutOfBoundsException at charAt(i + 1).
     */
    public String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
        for (int i = 0; i < bytes.length(); i += 2) {
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString.indexOf(bytes.charAt(i + 1))));
        }
        return new String(baos.toByteArray());
    }

    /**
     * Only the last listener set is kept. Every callback forwarder in this class reads it.
     */
    public void setOnConnectDetailListener(ClimbBleConnectDetail l) {
        connectListener = l;
    }

    /**
     * spitData is a hex string of a notified packet, and i is passed through unchanged as the
     * listIndex extra. If there is no marker, the method returns without broadcasting.
     */
    public void getBigData(BleDevice device, String spitData, int i) {
        // The marker is lowercase to match bytesToHex output. It is the first one at an even
        // offset after the med field, and the first band starts 4 characters after it.
        int idx = BleDataResponseUtil.indexOfWaveData(spitData, SIGN_WAVE_DATA);
        if (idx < 0) {
            return;
        }
        int att = 0;
        int med = 0;
        int amp = 0;
        int delta = 0;
        int theta = 0;
        int low_alpha = 0;
        int hign_alpha = 0;
        int low_beta = 0;
        int hign_beta = 0;
        int low_gamma = 0;
        int mid_gamma = 0;
        int delta_WebSocket = 0;
        int theta_websocket = 0;
        int low_alpha_websocketdata = 0;
        int hign_alpha_websocketdata = 0;
        int low_beta_websocketdata = 0;
        int hign_beta_websocketdata = 0;
        int low_gamma_aebsocketdata = 0;
        int mid_gamma_websocketdata = 0;

        // 佩戴状态、att、med 取自数据包的固定位置
        int okDai = Integer.parseInt(spitData.substring(8, 10), 16);//佩戴状态
        att = Integer.parseInt(spitData.substring(12, 14), 16);
        med = Integer.parseInt(spitData.substring(16, 18), 16);
        amp = BleTools.getAmp(att, med);
        //0.5δ=Delta
        delta = Integer.parseInt(spitData.substring(idx + 4, idx + 6), 16) + Integer.parseInt(spitData.substring(idx + 6, idx + 8), 16) + Integer.parseInt(spitData.substring(idx + 8, idx + 10), 16);
        //delta的32bit数
        delta_WebSocket = (Integer.parseInt(spitData.substring(idx + 4, idx + 6), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 6, idx + 8), 16) << 8) | Integer.parseInt(spitData.substring(idx + 8, idx + 10), 16);
        //1.5θTHETA
        theta = Integer.parseInt(spitData.substring(idx + 10, idx + 12), 16) + Integer.parseInt(spitData.substring(idx + 12, idx + 14), 16) + Integer.parseInt(spitData.substring(idx + 14, idx + 16), 16);
        //theta的32bit数
        theta_websocket = (Integer.parseInt(spitData.substring(idx + 10, idx + 12), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 12, idx + 14), 16) << 8) | Integer.parseInt(spitData.substring(idx + 14, idx + 16), 16);
        //2.5Low_ALPHA,
        low_alpha = Integer.parseInt(spitData.substring(idx + 16, idx + 18), 16) + Integer.parseInt(spitData.substring(idx + 18, idx + 20), 16) + Integer.parseInt(spitData.substring(idx + 20, idx + 22), 16);
        //Low_ALPHA的32bit数
        low_alpha_websocketdata = (Integer.parseInt(spitData.substring(idx + 16, idx + 18), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 18, idx + 20), 16) << 8) | Integer.parseInt(spitData.substring(idx + 20, idx + 22), 16);
        //3.5High_ALPHA,
        hign_alpha = Integer.parseInt(spitData.substring(idx + 22, idx + 24), 16) + Integer.parseInt(spitData.substring(idx + 24, idx + 26), 16) + Integer.parseInt(spitData.substring(idx + 26, idx + 28), 16);
        //High_ALPHA的32bit数
        hign_alpha_websocketdata = (Integer.parseInt(spitData.substring(idx + 22, idx + 24), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 24, idx + 26), 16) << 8) | Integer.parseInt(spitData.substring(idx + 26, idx + 28), 16);
        //4.5Low_BETA,
        low_beta = Integer.parseInt(spitData.substring(idx + 28, idx + 30), 16) + Integer.parseInt(spitData.substring(idx + 30, idx + 32), 16) + Integer.parseInt(spitData.substring(idx + 32, idx + 34), 16);
        //Low_BETA的32bit数
        low_beta_websocketdata = (Integer.parseInt(spitData.substring(idx + 28, idx + 30), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 30, idx + 32), 16) << 8) | Integer.parseInt(spitData.substring(idx + 32, idx + 34), 16);
        //5.5High_BETA,
        hign_beta = Integer.parseInt(spitData.substring(idx + 34, idx + 36), 16) + Integer.parseInt(spitData.substring(idx + 36, idx + 38), 16) + Integer.parseInt(spitData.substring(idx + 38, idx + 40), 16);
        //High_BETA的32bit数
        hign_beta_websocketdata = (Integer.parseInt(spitData.substring(idx + 34, idx + 36), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 36, idx + 38), 16) << 8) | Integer.parseInt(spitData.substring(idx + 38, idx + 40), 16);
        //6.5Low_GAMMA,
        low_gamma = Integer.parseInt(spitData.substring(idx + 40, idx + 42), 16) + Integer.parseInt(spitData.substring(idx + 42, idx + 44), 16) + Integer.parseInt(spitData.substring(idx + 44, idx + 46), 16);
        //Low_GAMMA的32bit数
        low_gamma_aebsocketdata = (Integer.parseInt(spitData.substring(idx + 40, idx + 42), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 42, idx + 44), 16) << 8) | Integer.parseInt(spitData.substring(idx + 44, idx + 46), 16);
        //7.5Mid_GAMMA
        mid_gamma = Integer.parseInt(spitData.substring(idx + 46, idx + 48), 16) + Integer.parseInt(spitData.substring(idx + 48, idx + 50), 16) + Integer.parseInt(spitData.substring(idx + 50, idx + 52), 16);
        //Mid_GAMMA的32bit数
        mid_gamma_websocketdata = (Integer.parseInt(spitData.substring(idx + 46, idx + 48), 16) << 16) | (Integer.parseInt(spitData.substring(idx + 48, idx + 50), 16) << 8) | Integer.parseInt(spitData.substring(idx + 50, idx + 52), 16);

        // Sent through Context.sendBroadcast from App.getInstance(), so any receiver registered
        // for GAME_RING_ACTION_BROCAST receives it.
        Intent intent = new Intent(GAME_RING_ACTION_BROCAST);
        intent.putExtra("okDai", okDai);
        intent.putExtra("att", att);
        intent.putExtra("med", med);
        intent.putExtra("amp", amp);
        // All sixteen band extras are forced to 0 unless okDai is 0. okDai, att, med and amp are
        // always sent as parsed.
        intent.putExtra("delta", okDai == 0 ? delta : 0);
        intent.putExtra("theta", okDai == 0 ? theta : 0);
        intent.putExtra("low_alpha", okDai == 0 ? low_alpha : 0);
        intent.putExtra("high_alpha", okDai == 0 ? hign_alpha : 0);
        intent.putExtra("low_beta", okDai == 0 ? low_beta : 0);
        intent.putExtra("high_beta", okDai == 0 ? hign_beta : 0);
        intent.putExtra("low_gamma", okDai == 0 ? low_gamma : 0);
        intent.putExtra("middle_gamma", okDai == 0 ? mid_gamma : 0);
        intent.putExtra("delta_websocketdata", okDai == 0 ? delta_WebSocket : 0);
        intent.putExtra("theta_websocketdata", okDai == 0 ? theta_websocket : 0);
        intent.putExtra("low_alpha_websocketdata", okDai == 0 ? low_alpha_websocketdata : 0);
        intent.putExtra("high_alpha_websocketdata", okDai == 0 ? hign_alpha_websocketdata : 0);
        intent.putExtra("low_beta_websocketdata", okDai == 0 ? low_beta_websocketdata : 0);
        intent.putExtra("high_beta_websocketdata", okDai == 0 ? hign_beta_websocketdata : 0);
        intent.putExtra("low_gamma_websocketdata", okDai == 0 ? low_gamma_aebsocketdata : 0);
        intent.putExtra("middle_gamma_websocketdata", okDai == 0 ? mid_gamma_websocketdata : 0);
        intent.putExtra("listIndex", i);
        // BleDevice is a FastBle Parcelable, so receivers read it back with getParcelableExtra
        // under the key "bledevice".
        intent.putExtra("bledevice", device);
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * Double-checked creation. The context is only used on the first call, and any context passed
     * later is ignored.
     */
    public static GameClimbOperator getInstance(Context context) {
        if (bleRingOperator == null) {
            synchronized (GameClimbOperator.class) {
                if (bleRingOperator == null) {
                    bleRingOperator = new GameClimbOperator(context);
                }
            }
        }

        return bleRingOperator;
    }

    /**
     * init must run before the builder calls. The settings are: reConnectNum retries spaced 5000
     * ms apart, a 20000 ms connect timeout, at most 14 simultaneous links, and a 5000 ms operation
     * timeout. They apply to every later scan, connect and notify.
     */
    public void initBle(Application app, int reConnectNum) {
        BleManager.getInstance().init(app);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(reConnectNum, 5000)
                .setConnectOverTime(20000)
                .setMaxConnectCount(14)
                .setOperateTimeout(5_000);

    }

    /**
     * Each method receives the ring, toy and list positions exactly as they were given to
     * setBleDeviceScan, the connect methods or setBleDeviceNotify. There they are named ringPos,
     * huPos and listPos.
     */
    public interface ClimbBleConnectDetail {
        void onScanStarted(boolean success, int ringIndex, int toyIndex, int listIndex);
        void onScanning(BleDevice result, int ringIndex, int toyIndex, int listIndex);
        void onLeScan(BleDevice bleDevice,int ringIndex,int toyIndex,int listIndex);
        void onScanFinished(List<BleDevice> scanResultList,int ringIndex, int toyIndex, int listIndex);

        void onStartConnect(int ringIndex,int toyIndex,int listIndex);
        void onConnectFail(BleDevice bleDevice,int ringIndex,int toyIndex,int listIndex,BleException exception);
        /**
         * The connect methods call this only after their MTU request has finished, never directly
         * on link-up.
         */
        void onConnectSuccess(BleDevice bleDevice,int ringIndex,int toyIndex,int listIndex, BluetoothGatt gatt, int status);

        void onDisConnected(boolean isActiveDisConnected,int ringIndex,int toyIndex,int listIndex,BleDevice device, BluetoothGatt gatt, int status);

        void onNotifySuccess(BleDevice ringDevice,int ringIndex,int toyIndex,int listIndex);
        void onNotifyFailure(BleException exception,int ringIndex,int toyIndex,int listIndex);
        void onCharacteristicChanged(BleDevice ringDevice,byte[] data,int ringIndex,int toyIndex,int listIndex);

        void onSetMtuFail(BleDevice bleDevice,int ringIndex,int toyIndex,int listIndex, BluetoothGatt gatt, int status);
    }
    /**
     * Returns the separate single-device slot, which may differ from anything stored in
     * deviceHashMap.
     */
    public BleDevice getRingDevice() {
        return ringDevice;
    }

    public void setRingDevice(BleDevice ring_Device) {
        this.ringDevice = ring_Device;
    }




    /**
     * A null device or an empty key is ignored. Putting an existing key again replaces its device.
     */
    public void setRingDeviceHashMap(String pos, BleDevice device) {
        if (device != null && !TextUtils.isEmpty(pos)) {
            deviceHashMap.put(pos, device);
        }
    }

    /**
     * An empty key and an unknown key both return null. getToyPower and openLedCmd rely on that
     * null to skip sending.
     */
    public BleDevice getRing_Device(String ringMac) {
        if (TextUtils.isEmpty(ringMac)) {
            return null;
        }
        return deviceHashMap.get(ringMac);
    }

    /**
     * Counts stored entries, whether or not those devices are still connected.
     */
    public int getHashMapCount(){
        return deviceHashMap.size();
    }

    /**
     * Only empties the map. No device is disconnected and ringDevice is untouched.
     */
    public void setAllDeviceNull() {
        if (deviceHashMap != null) {
            deviceHashMap.clear();
        }
    }
    /**
     * Removes the entry whose key equals pos, which is the same as deviceHashMap.remove(pos). A
     * null or unknown pos removes nothing. The device stays connected.
     */
    public void setOneDeviceNull(String pos){
        Iterator<Map.Entry<String, BleDevice>> iterator = deviceHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey().equals(pos)) {
                Log.i(TAG, "onDisConnected 移除map: " + pos);
                iterator.remove();
            }

        }
    }
    /**
     * Scans with whatever rule setScanRule last installed. The three positions are captured by the
     * callback and passed back unchanged on every scan event.
     */
    public void setBleDeviceScan(int ringPos,int huPos,int listPos){
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Only this callback logs when no listener is set. The other scan callbacks drop
                // the event silently.
                if (connectListener != null) {
                    Log.i(TAG, "onScanStarted: ");
                    connectListener.onScanStarted(success,ringPos,huPos,listPos);
                }else {
                    Log.i(TAG, "空的");
                }
            }
            @Override
            public void onLeScan(BleDevice bleDevice) {
                if (connectListener != null) {
                    Log.i(TAG, "onLeScan: ");
                    connectListener.onLeScan(bleDevice,ringPos,huPos,listPos);

                }
            }
            @Override
            public void onScanning(BleDevice bleDevice) {
                if (connectListener != null) {
                    Log.i(TAG, "onScanning: ");
                    connectListener.onScanning(bleDevice,ringPos,huPos,listPos);

                }
            }
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (connectListener != null){
                    Log.i(TAG, "onScanFinished: ");

                    connectListener.onScanFinished(scanResultList,ringPos,huPos,listPos);
                }
            }
        });
    }
    /**
     * The three positions come back through every connection callback, which lets the listener
     * tell apart several connections that are in progress at once.
     */
    public void setBleDeviceServiceAndConnect(BleDevice bleDevice, int ringPos,int huPos,int listPos) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.i(TAG, "TimerTask onConnectionStateChange: " + status + "__" + newState);
            }

            @Override
            public void onStartConnect() {
                if (connectListener != null) {
                    connectListener.onStartConnect(ringPos,huPos,listPos);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("TimerTask tugofwarringoperator", "onConnectFail: ");
                if (connectListener != null) {
                    connectListener.onConnectFail(bleDevice, ringPos,huPos,listPos,exception);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i("TimerTask tugofwarringoperator", "onConnectSuccess: ");
                // MTU 240 设置失败时再尝试 224
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                        // If no listener is set when the 240 request fails, the 224 attempt is
                        // skipped and nothing is reported.
                        if (connectListener != null) {
                            BleManager.getInstance().setMtu(bleDevice, 224, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMTUFailure(BleException exception) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess(bleDevice, ringPos,huPos,listPos,gatt, status);
                                    }
                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess(bleDevice, ringPos,huPos,listPos,gatt, status);
                                    }
                                }
                            });

                        }

                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(bleDevice, ringPos,huPos,listPos,gatt, status);
                        }
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (connectListener != null) {
                    connectListener.onDisConnected(isActiveDisConnected, ringPos,huPos,listPos,device, gatt, status);
                }
            }
        });
    }
    /**
     * Connects by MAC string instead of BleDevice. On success it requests only MTU 240, with no
     * 224 retry.
     */
    public void setBleDeviceServiceAndConnectByMac(String mac, int ringPos,int huPos,int listPos) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.i(TAG, "重新连接 onConnectionStateChange: " + status + "__" + newState);
            }

            @Override
            public void onStartConnect() {
                if (connectListener != null) {
                    connectListener.onStartConnect(ringPos,huPos,listPos);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("onClicddk","onConnectFail: ");
                if (connectListener != null) {
                    connectListener.onConnectFail(bleDevice, ringPos,huPos,listPos,exception);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        // A refused MTU is reported as onConnectFail carrying the MTU exception,
                        // but the link itself is not closed here, so the device may still count as
                        // connected.
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                        if (connectListener != null) {
                            connectListener.onConnectFail(bleDevice, ringPos,huPos,listPos,exception);
                        }
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(bleDevice, ringPos,huPos,listPos,gatt, status);
                        }
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (connectListener != null) {
                    connectListener.onDisConnected(isActiveDisConnected,ringPos,huPos,listPos, device, gatt, status);
                }
            }
        });
    }
    /**
     * Stops notifications on the given characteristic. The callers in this class pass the shared
     * ServiceUUID and NotifyUUID.
     */
    public void closeNotify(BleDevice bleDevice, String serviceUUID, String notifyUUID) {
        Log.i("connecting", "closeNotify: ");
        BleManager.getInstance().stopNotify(bleDevice, serviceUUID, notifyUUID);
    }

    /**
     * Forwards each notified packet to the listener as raw bytes. getBigData takes a lowercase hex
     * string, which is what bytesToHex produces.
     */
    public void setBleDeviceNotify(BleDevice ringDevice, String serviceUUID, String notifyUUID, int ringPos,int huPos,int listPos) {
        BleManager.getInstance().notify(
                ringDevice,
                serviceUUID,
                notifyUUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        if (connectListener != null) {
                            connectListener.onNotifySuccess(ringDevice, ringPos,huPos,listPos);
                        }
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        if (connectListener != null) {
                            Log.i("connecting", "tugofwarringoperator onNotifyFailure: ");
                            connectListener.onNotifyFailure(exception, ringPos,huPos,listPos);
                        } else {
                            Log.i("connecting", "tugofwarringoperator onNotifyFailure: notifyResponse==null");
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        if (connectListener != null) {
                            connectListener.onCharacteristicChanged(ringDevice, data, ringPos,huPos,listPos);
                        } else {
                            Log.i("connecting", "tugofwarringoperator onCharacteristicChanged: notifyResponse==null");
                        }
                    }
                });
    }



    /**
     * Writes two lowercase hex digits per byte and adds 256 to negative values first. For example,
     * {(byte) 0xAA, 0x05} becomes "aa05", and an empty array gives "".
     */
    public String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();

    }

    /**
     * The name argument is only logged. The rule sets a 10 s scan timeout and turns off
     * auto-connect, with no name or address filter, so every advertised device is reported. It
     * must be installed before setBleDeviceScan for these settings to apply.
     */
    public void setScanRule(String name) {
        Log.i("HpBleFragment", "setScanRule: " + name);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .setAutoConnect(false)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

    }


    /**
     * Get_Toy_CMD already ends in its own check byte: 0x03 + 0x8A = 0x8D, and its complement is
     * 0x72. That is why it goes out with checkSum false.
     */
    public void getToyPower(String ringMac) {
        if (!TextUtils.isEmpty(ringMac) && getRing_Device(ringMac) != null) {
            sendCmdToMcuByRing(getRing_Device(ringMac), HEAD, Get_Toy_CMD, false);
        }
    }

    /**
     * 戒指打开灯
     *
     * @param ringMac
     */
    public void openLedCmd(String ringMac) {
        Log.i(TAG, "TimerTask 发送 重新打开led灯指令");
        if (getRing_Device(ringMac) == null) {
            return;
        }
        // With checkSum true, 0x03 + 0x01 + 0xEC = 0xF0, so the frame sent is AA CC 03 00 00 01 EC
        // 0F.
        sendCmdToMcuByRing(getRing_Device(ringMac), HEAD, OPENLED_CMD_SWITCH_OPEN, true);
    }

    /**
     * Builds the frame as HEAD, then five header bytes, then data, then a checksum, for
     * data.length + 8 bytes in total. The HEAD parameter hides the class constant. The checksum
     * covers the header and data but not HEAD.
     */
    public void updateMCUByyuansheng(BleDevice device, byte[] HEAD, int i, byte[] data) {
        if (device == null) {
            Log.i(TAG, "固件 sendCmdToMcuByRing: bleDevice == null");
            return;
        }
        // num is stored low byte first. For example, i = 300 gives num = 299, which is written as
        // 2B 01, and i = 1 gives 00 00. Both bytes are narrowed by the byte casts, so values above
        // 65535, and data lengths above 255, wrap.
        final int num = i - 1;
        byte[] myHeaderVersion = new byte[]{0x03, 0x31, (byte) (num % 256), (byte) (num / 256), (byte) data.length};
        int length = data.length + 8;//HEAD+myHeaderVersion(5)+data.length+CheckSum
        byte[] cmdData = new byte[length];
        cmdData[0] = HEAD[0];
        cmdData[1] = HEAD[1];
        for (int j = 0; j < myHeaderVersion.length; j++) {
            cmdData[2 + j] = myHeaderVersion[j];
        }
        System.arraycopy(data, 0, cmdData, 7, data.length);

        final byte checkSum = cmdCheckSumMerge(myHeaderVersion, data);
        cmdData[cmdData.length - 1] = checkSum;
        String sendDataString = bytesToHex(cmdData);
        Log.i(TAG, "发送固件升级的数据 sendCommand: " + cmdData.length + "___" + sendDataString);
        // This frame goes through writeDevice on the device's gatt, not through BleManager. It is
        // written as one frame, without the 20-byte split used by sendCmdToMcuByRing.
        writeDevice(device, cmdData);
    }

    /**
     * On a match, this replaces ServiceUUID, NotifyUUID, NotifyUUID1 and WriteUUID on the
     * singleton. Every later notify and closeNotify for every device then uses those values, as
     * does a write to a device whose gatt has no ring service.
     */
    public boolean checkChar(String ringMac) {
        if (getRing_Device(ringMac) == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return false;
        }
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(getRing_Device(ringMac));
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        }
        Log.i(TAG, "checkChar: gatt不为空");
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");
            return false;
        }
        // Clearing both fields first means a device without a matching service returns false,
        // instead of keeping the characteristics found on an earlier device.
        Notify_Char = null;
        Write_Char = null;
        // Only the first service matching either GameRingOperator service UUID is searched,
        // because of the break below. A second matching service is never looked at.
        for (BluetoothGattService gattService : gatt.getServices()) {
            if (gattService.getUuid().toString().equals(GameRingOperator.Service_UUID) || gattService.getUuid().toString().equals(GameRingOperator.Service_UUID1)) {
                setServiceUUID(gattService.getUuid().toString());
                Log.i(TAG, "HpBleFragment checkChar: " + gattService.getUuid().toString());
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    Log.i(TAG, "HpBleFragment checkChar.getUuid():" + characteristic.getUuid().toString());
                    // A Notify_UUID2 match also fills Notify_Char, so either kind of notify
                    // characteristic satisfies the check. When both are present, the one later in
                    // the characteristic order is the one kept.
                    if (characteristic.getUuid().toString().equals(GameRingOperator.Notify_UUID) || characteristic.getUuid().toString().equals(GameRingOperator.Notify_UUID1)) {
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + characteristic.getUuid().toString() + "__" + gattService.getUuid().toString());
                        setNotifyUUID(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(GameRingOperator.Notify_UUID2)) {
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + characteristic.getUuid().toString() + "__" + gattService.getUuid().toString());
                        setNotifyUUID1(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(GameRingOperator.Write_UUID) || characteristic.getUuid().toString().equals(GameRingOperator.Write_UUID1)) {
                        setWriteUUID(characteristic.getUuid().toString());
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + characteristic.getUuid().toString());
                        Write_Char = characteristic;
                    }
                }
                break;
            }
        }
        // Returns true only when a write characteristic and at least one notify characteristic
        // were found in that service. The UUID setters above may already have run even when this
        // returns false.
        if (Notify_Char == null || Write_Char == null) {
            return false;
        }
        return true;
    }
    /**
     * Performs the same search as checkChar on a device passed in directly, instead of one looked
     * up in deviceHashMap, and changes the same shared UUID strings and characteristic fields.
     */
    public boolean firewareCheckChar(BleDevice device) {
        if (device == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return false;
        }
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(device);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        }
        Log.i(TAG, "checkChar: gatt不为空");
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");
            return false;
        }
        Notify_Char = null;
        Write_Char = null;
        for (BluetoothGattService gattService : gatt.getServices()) {
            if (gattService.getUuid().toString().equals(GameRingOperator.Service_UUID) || gattService.getUuid().toString().equals(GameRingOperator.Service_UUID1)) {
                setServiceUUID(gattService.getUuid().toString());
                Log.i(TAG, "HpBleFragment checkChar: " + gattService.getUuid().toString());
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    Log.i(TAG, "HpBleFragment checkChar.getUuid():" + characteristic.getUuid().toString());
                    if (characteristic.getUuid().toString().equals(GameRingOperator.Notify_UUID) || characteristic.getUuid().toString().equals(GameRingOperator.Notify_UUID1)) {
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + characteristic.getUuid().toString() + "__" + gattService.getUuid().toString());
                        setNotifyUUID(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(GameRingOperator.Notify_UUID2)) {
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + characteristic.getUuid().toString() + "__" + gattService.getUuid().toString());
                        setNotifyUUID1(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(GameRingOperator.Write_UUID) || characteristic.getUuid().toString().equals(GameRingOperator.Write_UUID1)) {
                        setWriteUUID(characteristic.getUuid().toString());
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + characteristic.getUuid().toString());
                        Write_Char = characteristic;
                    }
                }
                break;
            }
        }
        if (Notify_Char == null || Write_Char == null) {
            return false;
        }
        return true;
    }

    /**
     * Adds up the signed bytes. The low eight bits of that sum are the same as for an unsigned
     * sum, and they are complemented. For example, 03 00 00 00 09 sums to 0x0C, which gives 0xF3,
     * matching Ring_CMD_CLOSE's last byte. An empty array gives 0xFF, and a null array throws.
     */
    public byte cmdCheckSum(byte[] byteOriginal) {
        int sum = 0;
        for (int i = 0; i < byteOriginal.length; i++) {
            sum += byteOriginal[i];
        }
        return (byte) ((~sum) & (0xFF));
    }

    /**
     * Gives the same result as cmdCheckSum run over bytes1 followed by bytes2.
     * updateMCUByyuansheng uses it to cover both the header and the data.
     */
    public byte cmdCheckSumMerge(byte[] bytes1, byte[] bytes2) {
        byte[] byteOriginal = new byte[bytes1.length + bytes2.length];
        System.arraycopy(bytes1, 0, byteOriginal, 0, bytes1.length);
        System.arraycopy(bytes2, 0, byteOriginal, bytes1.length, bytes2.length);
        int sum = 0;
        for (int i = 0; i < byteOriginal.length; i++) {
            sum += byteOriginal[i];
        }
        return (byte) ((~sum) & (0xFF));
    }

    public void sendCmdDisConnect(BleDevice bleDevice) {
        Log.i(TAG, "TimerTask sendCmdDisConnect: 发送断开脑机指令 0x31");
        sendCmdToMcuByRing(bleDevice, HEAD, DISCONNECTRing_CMD, true);
    }

    /**
     * 拼接指令数据
     * 新的帧头HEAD（2bytes）+ DATA + CheckSum(1byte)
     *
     * @param HEAD     新帧头
     * @param data     指令数据
     * @param checkSum 是否加校验位
     */
    public byte[] getOneCmdData(byte[] HEAD, byte[] data, boolean checkSum) {
        // The length is masked to its low eight bits, so an array of 260 bytes gives len 4 and
        // only its first 4 bytes are copied. HEAD needs at least two bytes. checkSum true with
        // null data throws inside cmdCheckSum.
        int len = data != null ? data.length & 0xFF : 0;//过滤高位
        //新的帧头HEAD（2bytes）+ DATA + CheckSum(1byte)
        byte[] cmdData = checkSum ? new byte[len + 2 + 1] : new byte[len + 2];

        cmdData[0] = HEAD[0];
        cmdData[1] = HEAD[1];
        if (data != null) {
            System.arraycopy(data, 0, cmdData, 2, len);
        }
        if (checkSum) {
            cmdData[len + 2] = cmdCheckSum(data);
        }
        return cmdData;
    }



    /**
     * Writes data exactly as given, with no HEAD, checksum or 20-byte split, through writeDevice.
     */
    public void sendAllCmdToMcuByRing(BleDevice bleDevice, byte[] data) {
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: device空");
            return;
        }
        writeDevice(bleDevice, data);
    }

    /**
     * Frames the data the same way getOneCmdData does, then writes through writeData. A null
     * device only logs.
     */
    public void sendCmdToMcuByRing(BleDevice bleDevice, byte[] HEAD, byte[] data, boolean checkSum) {
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: 空");
            return;
        }
        int len = data != null ? data.length & 0xFF : 0;//过滤高位
        //新的帧头HEAD（2bytes）+ DATA + CheckSum(1byte)
        byte[] cmdData = checkSum ? new byte[len + 2 + 1] : new byte[len + 2];

        cmdData[0] = HEAD[0];
        cmdData[1] = HEAD[1];
        if (data != null) {
            System.arraycopy(data, 0, cmdData, 2, len);
        }
        if (checkSum) {
            cmdData[len + 2] = cmdCheckSum(data);
        }

        // 超过20字节时分包发送
        if (cmdData.length <= 20) {
            writeData(bleDevice, cmdData);
        } else {
            int packetCount = cmdData.length % 20 == 0 ? cmdData.length / 20 : cmdData.length / 20 + 1;
            for (int i = 0; i < packetCount; i++) {
                if (i + 1 == packetCount) {
                    byte[] nowData = new byte[cmdData.length - i * 20];
                    System.arraycopy(cmdData, i * 20, nowData, 0, nowData.length);
                    writeData(bleDevice, nowData);
                } else {
                    byte[] nowData = new byte[20];
                    System.arraycopy(cmdData, i * 20, nowData, 0, 20);
                    writeData(bleDevice, nowData);
                    // writeData does not wait for a write to finish, so this 20 ms pause after
                    // each chunk except the last is the only spacing between them. It blocks the
                    // calling thread. An interrupt is printed, and sending continues.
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
     * Writes through the given device's gatt directly, with the service and write UUIDs found on
     * it. Without a gatt the call only logs. UUID.fromString throws on a malformed ServiceUUID or
     * WriteUUID. A missing service or characteristic returns silently.
     */
    public void writeDevice(BleDevice bleDevice, byte[] data) {
        String[] uuids = BleRingOperator.getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        UUID service_uuid = UUID.fromString(uuids[0]);
        UUID character_uuid = UUID.fromString(uuids[1]);
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);

        //写数据
        if (gatt != null) {
            BluetoothGattService gattService = gatt.getService(service_uuid);
            if (gattService == null) {
                return;
            }
            BluetoothGattCharacteristic character = getCharacteristic(gattService, character_uuid);
            if (character == null) {
                return;
            }
            character.setValue(data);
            // WRITE_TYPE_DEFAULT asks the remote device for a write response. The boolean returned
            // by writeCharacteristic is ignored, so a write that is refused at once goes
            // unnoticed.
            character.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            gatt.writeCharacteristic(character);
        } else {
            Log.i(TAG, "复位 OneCmdTimerTask:准备发送出去的数据：gatt=null ");
        }
    }

    /**
     * Returns null when the service is null or does not contain the characteristic.
     */
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService gattService, UUID character_uuid) {
        BluetoothGattCharacteristic characteristic = null;
        if (gattService != null) {
            characteristic = gattService.getCharacteristic(character_uuid);
        }
        return characteristic;
    }

    public String getServiceUUID() {
        return ServiceUUID;
    }

    /**
     * The check methods call this. Every later write fallback and closeNotify call for every
     * device then uses the new value.
     */
    public void setServiceUUID(String serviceUUID) {
        ServiceUUID = serviceUUID;
    }

    public String getNotifyUUID() {
        return NotifyUUID;
    }

    public void setNotifyUUID(String notifyUUID) {
        NotifyUUID = notifyUUID;
    }

    public void setNotifyUUID1(String NotifyUUID1) {
        this.NotifyUUID1 = NotifyUUID1;
    }

    public String getNotifyUUID1() {
        return NotifyUUID1;
    }


    public String getWriteUUID() {
        return WriteUUID;
    }

    /**
     * Overwrites the fallback write characteristic that writeData and writeDevice use for every
     * device whose gatt lacks a ring service.
     */
    public void setWriteUUID(String writeUUID) {
        Log.i(TAG, "setWriteUUsID: " + writeUUID);
        WriteUUID = writeUUID;
    }

    /**
     * 断开硬件
     *
     * @param bleDevice 断开本地蓝牙
     */
    public void disconnectRing(BleDevice bleDevice) {
        // The close command goes out without a checksum because Ring_CMD_CLOSE already ends in
        // one. The disconnect command goes out with one. Both writes are asynchronous through
        // BleManager. Notifications are stopped and callbacks cleared before the link is dropped.
        if (bleDevice != null) {
            Log.i(TAG, "disconnectRing: ");
            sendCmdToMcuByRing(bleDevice, HEAD, Ring_CMD_CLOSE, false);
            sendCmdDisConnect(bleDevice);
            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }
            // ringDevice is cleared only when a device was passed in. deviceHashMap is left as it
            // is.
            setRingDevice(null);
        }
        // Runs even when bleDevice is null. It drops every link BleManager holds, not only this
        // ring, and destroy tears down the BleManager state that initBle set up.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    public void disconnectAllRing() {
        Iterator it = deviceHashMap.entrySet().iterator();
        while (it.hasNext()) {
            ConcurrentHashMap.Entry entry = (ConcurrentHashMap.Entry) it.next();
            String key = (String) entry.getKey();
            BleDevice bleDevice = (BleDevice) entry.getValue();
        }
        // Every mapped device is sent its disconnect command first. Only after that does the next
        // loop stop notifications and drop the links.
        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {
            BleDevice bleDevice = entry.getValue();
            if (bleDevice != null) {
                Log.i(TAG, "disconnectAllRing: 断开指令" + bleDevice.getName());
                sendCmdDisConnect(bleDevice);//断开指令，
            }
        }
        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {
            String s = entry.getKey();
            BleDevice bleDevice = entry.getValue();
            if (bleDevice != null) {
                Log.i(TAG, "disconnectAllRing: 断开本地蓝牙" + bleDevice.getName());
                // Uses the shared ServiceUUID and NotifyUUID for every device, whatever its own
                // characteristics are.
                closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());//关闭通道
                BleManager.getInstance().clearCharacterCallback(bleDevice);
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

        }
        Log.i(TAG, "disconnectAllRing: 请空蓝牙");

        // The map keeps its entries after this. setAllDeviceNull is a separate call.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    /**
     * Stops notifications and drops the link without sending any command to the ring. The device
     * stays in deviceHashMap.
     */
    public void singDisConnectOneRing(String ringMac, BleDevice bleDevice) {
        if (bleDevice != null) {
            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());//关闭通道
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                Log.i(TAG, "TimerTask singDisConnectOneRing: 是连接的");
                BleManager.getInstance().disconnect(bleDevice);
            } else {
                Log.i(TAG, "TimerTask singDisConnectOneRing: 未连接的");
            }
        } else {
            Log.i(TAG, "DeviceFragment singDisConnectOneRing: bleDevice == null");
        }
    }

    /**
     * Sends the same close and disconnect commands as disconnectRing for this one device. Unlike
     * disconnectRing, it leaves other links, BleManager state and ringDevice untouched.
     */
    public void sendCmdAndDisConnectOneRing(String ringMac, BleDevice bleDevice) {
        if (bleDevice != null) {
            Log.i(TAG, "开始游戏 sendCmdAndDisConnectOneRing: bleDevice != null");
            sendCmdToMcuByRing(bleDevice, HEAD, Ring_CMD_CLOSE, false);
            sendCmdDisConnect(bleDevice);//断开指令，
            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());//关闭通道
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }
        } else {
            Log.i(TAG, "开始游戏 sendCmdAndDisConnectOneRing: bleDevice == null");
        }
        if (!TextUtils.isEmpty(ringMac)) {

        }
    }

    /**
     * Both commands go out with checkSum true. OPEN_CMD_GYRO_OPEN sums to 0x37 and gains 0xC8, and
     * OPEN_CMD_GYRO_CLOSE sums to 0x38 and gains 0xC7. A null device only logs, inside
     * sendCmdToMcuByRing.
     */
    public void openGyroData(BleDevice bleDeviece, boolean isOpen) {
        if (isOpen) {
            sendCmdToMcuByRing(bleDeviece, HEAD, OPEN_CMD_GYRO_OPEN, true);

            return;
        }
        sendCmdToMcuByRing(bleDeviece, HEAD, OPEN_CMD_GYRO_CLOSE, true);
    }

}
