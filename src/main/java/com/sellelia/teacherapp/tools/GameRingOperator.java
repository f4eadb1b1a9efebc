/*
 * Manages Bluetooth LE links to several devices through FastBle's BleManager. It sets up scans and
 * connections and opens notifications, and passes every scan, connection and notification event to
 * one registered TugofWarBleConnectDetail listener along with the caller's position and reGong
 * values. Devices are stored in deviceHashMap by MAC address. Commands are framed as HEAD, command
 * bytes and an optional one-byte inverted-sum checksum, then written either through BleManager or
 * straight to the device's gatt. checkChar and firewareCheckChar store the UUIDs a device exposes
 * in fields that all devices share, so the last check wins. Hex wave data is parsed by getBigData
 * and broadcast through the App instance.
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
 * Singleton that holds the listener, the device map and the shared UUID fields for the whole app,
 * so every caller of getInstance sees and changes the same state.
 */
public class GameRingOperator {
    /**
     * Created lazily by getInstance and never reset, so the Context passed on the very first call
     * is the one kept in mContext.
     */
    private static GameRingOperator bleRingOperator;
    private static final String TAG = "GameRingOperator";
    /**
     * Two-byte start marker copied to offsets 0 and 1 of every frame built by sendCmdToMcuByRing,
     * getOneCmdData and updateMCUByyuansheng; it is never included in the checksum byte.
     */
    public static final  byte[]HEAD= new byte[]{(byte) 0xAA, (byte) 0xCC};
    public static final String GAME_RESETCONNECTTOY_ACTION_BROCAST="GAME_RESETCONNECTTOY_ACTION_BROCAST";
    /**
     * Command bodies are passed as commByte to sendCmdToMcuByRing, which adds HEAD and, when
     * asked, a checksum; the six-byte bodies used in this class are sent without that extra byte,
     * the five-byte ones with it.
     */
    public static final byte[]Ring_CMD_PAUSE = new byte[]{0x03,0x00,0x00,0x00, (byte) 0x08,(byte)0xF4};//暂停脑波
    public static final byte[]OPEN_DATA_CMD= new byte[]{0x03,0x00,0x00,0x00, (byte) 0xFF,(byte)0xFD};
    public static final byte[]Get_Toy_CMD= new byte[]{0x03,0x00,0x00,0x00, (byte) 0x8A,(byte)0x72};//获取电量
    public static final byte[]SWZHUANZHULI_CMD= new byte[]{0x03,0x00,0x00,0x00, (byte) 0x24,(byte)0xD8};//转注力
    public static final byte[]SWMINXIANG_CMD= new byte[]{0x03,0x00,0x00,0x01, (byte) 0x24,(byte)0xD7};//冥想
    /**
     * These five-byte bodies differ only in their third byte, and none of them is sent from this
     * class.
     */
    public static final byte[] SW_CMD = new byte[]{0x03, 0x00, 0x01, 0x02, 0x0A}; //随机
    public static final byte[] KL_CMD = new byte[]{0x03, 0x00, 0x02, 0x02, 0x0A}; //可乐
    public static final byte[] SC_CMD = new byte[]{0x03, 0x00, 0x04, 0x02, 0x0A}; //赛车
    public static final byte[] PP_CMD = new byte[]{0x03, 0x00, 0x05, 0x02, 0x0A}; //泡泡
    public static final byte[] SUV_CMD = new byte[]{0x03, 0x00, 0x06, 0x02, 0x0A}; //suv
    public static final byte[] UFO_CMD = new byte[]{0x03, 0x00, 0x09, 0x02, 0x0A}; //UFO
    public static final byte[] JM_CMD = new byte[]{0x03, 0x00, 0x12, 0x02, 0x0A};
    public static final byte[] QM_JM_CMD = new byte[]{0x03, 0x00, 0x13, 0x02, 0x0A};
    public static final byte[] ZQ_CMD = new byte[]{0x03, 0x00, 0x14, 0x02, 0x0A};
    public static final byte[] SP_CMD = new byte[]{0x03, 0x00, 0x28, 0x02, 0x0A};
    public static final byte[] SM_CMD = new byte[]{0x03, 0x00, 0x29, 0x02, 0x0A};
    public static final byte[] RC_CMD = new byte[]{0x03, 0x00, 0x2A, 0x02, 0x0A};
    public static final byte[] WW_CMD = new byte[]{0x03, 0x00, 0x25, 0x02, 0x0A};
    public static final byte[] MED_CMD = new byte[]{0x03, 0x00,(byte) 0x80, 0x02, 0x0A};
    public static final byte[] Concentration_CMD = new byte[]{0x03, 0x00,(byte) 0x90, 0x02, 0x0A}; //专注
    public static final byte[] RECONNECT_TOY_CMD= new byte[]{0x03,0x00,(byte)0x01,0x14, (byte) 0xD0};
    public static final byte[] Ring_CMD = new byte[]{0x03, 0x00, 0x00, 0x00, (byte) 0x07, (byte) 0xF5};//开脑波
    public static final byte[] Ring_CMD_CLOSE_ALL_DATA = new byte[]{0x03, 0x00, 0x00, 0x00, (byte) 0x00, (byte) 0xFC};
    public static final byte[] Ring_CMD_CLOSE = new byte[]{0x03, 0x00, 0x00, 0x00, (byte) 0x09, (byte) 0xF3};//关掉数据 放入关闭灯
    public static final byte[] DISCONNECTRing_CMD = new byte[]{0x03, 0x00, 0x00, 0x00, (byte) 0x31};//通知MCU 断开蓝牙
    public static final byte[] OPENLED_CMD_SWITCH_OPEN = new byte[]{0x03, 0x00, 0x00, 0x01, (byte) 0xEC}; //打开灯指令
    public static final byte[] OPENLED_CMD_SWITCH_CLOSE = new byte[]{0x03, 0x00, 0x00, 0x00, (byte) 0xEC}; //关闭灯指令
    public static final byte[] OPEN_CMD_GYRO_OPEN = new byte[]{0x03,0x00,0x00,0x00, (byte) 0x34};//体感遥控功能打开
    public static final byte[] OPEN_CMD_GYRO_CLOSE = new byte[]{0x03,0x00,0x00,0x01, (byte) 0x34};//体感遥控功能关闭


    /**
     * Of the action strings declared here, only GAME_RING_ACTION_BROCAST is broadcast by this
     * class, from getBigData.
     */
    public static final String GAME_DEVICE_BLECONNECTSUCCESS_ACTION="GAME_DEVICE_BLECONNECTSUCCESS_ACTION";//蓝牙设备连接成功
    public static final String GAME_DEVICE_BLECONNECTFIAL_ACTION="GAME_DEVICE_BLECONNECTFIAL_ACTION";//蓝牙设备连接失败
    public static final String GAME_DEVICE_DISCONNECT_ACTION="GAME_DEVICE_DISCONNECT_ACTION";//蓝牙设备断开连接
    public static final String GAME_RING_POWER_CLOSE="GAME_DEVICE_RING_POWER_CLOSE";
    /**
     * Read when each callback fires, not when the scan, connect or notify call starts, so
     * replacing it redirects events of operations already running, and while it is null those
     * events are only logged or dropped.
     */
    private TugofWarBleConnectDetail connectListener;
    /**
     * Set once by the constructor; getBigData broadcasts through App.getInstance() instead of this
     * context.
     */
    public Context mContext;
    /**
     * Holds a single device, separate from deviceHashMap; it changes only through setRingDevice,
     * and disconnectRing sets it back to null.
     */
    private BleDevice ringDevice;//脑环的设备
    /**
     * Keyed by MAC address; filled by setRingDeviceHashMap and read by getRing_Device, so
     * openLedCmd, getToyPower and checkChar find nothing for a MAC that was never stored. As a
     * ConcurrentHashMap it lets setOneDeviceNull remove entries through its iterator and lets
     * other threads change it while disconnectAllRing loops over it, without
     * ConcurrentModificationException.
     */
    public ConcurrentHashMap<String, BleDevice> deviceHashMap = new ConcurrentHashMap<>();//脑环设备集合
    public static final String GAME_RING_ACTION_BROCAST = "GAME_RING_ACTION_BROCAST";
    public static final String GAME_TOY_POWER_ACTION_BROCAST = "GAME_TOY_POWER_ACTION_BROCAST";
    public static final String GAME_RING_POWER_ACTION_BROCAST="GAME_RING_POWER_ACTION_BROCAST";

    public static  final String GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST="GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST";//一对一 toy终端数字不存在
    public static  final String GAME_TOY_MAC_UUID_FAIL_ACTION_BROCAST="GAME_TOY_MAC_UUID_FAIL_ACTION_BROCAST";//一对一 toy的服务发现和特征发现失败
    public static  final String GAME_OPEN_RING_LED_FAIL_ACTION_BROCAST="GAME_OPEN_RING_LED_FAIL_ACTION_BROCAST";//一对一 多功能模式发送打开led失败
    public static  final String GAME_ONECMD_START_FAIL_ACTION_BROCAST="GAME_ONECMD_START_FAIL_ACTION_BROCAST";//一对一 多功能模式发送打开数据流失败

    public static  final String GAME_ONE_TO_ONE_RESPONSE_ACTION="GAME_ONE_TO_ONE_RESPONSE_ACTION";
    public static  final String GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST="GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST";//对战模式的错误指令，脑脑环主动断开

    public static  final String GAME_OPEN_RING_RESPONSE_ACTION_BROCAST="GAME_OPEN_RING_RESPONSE_ACTION_BROCAST";//多功能模式开启设备指令 错误response
    public static  final String GAME_START_COTROL_FAIL_ACTION_BROCAST="GAME_START_COTROL_FAIL_ACTION_BROCAST";//多功能模式开启控制玩具指令 错误response

    public static  final String GAME_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST="GAME_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST";//多功能模式关闭所有数据 错误response
    public static  final String GAME_CLOSE_COTROL_FAIL_ACTION_BROCAST="GAME_CLOSE_COTROL_FAIL_ACTION_BROCAST";//多功能模式关闭控制设备指令 错误response
    public static  final String GAME_CLOSE_RING_RESPONSE_ACTION_BROCAST="GAME_CLOSE_RING_RESPONSE_ACTION_BROCAST";//多功能模式关闭设备指令 错误response
    public static  final String GAME_PAUSE_RING_RESPONSE_ACTION_BROCAST="GAME_PAUSE_RING_RESPONSE_ACTION_BROCAST";//多功能模式暂停脑波指令 错误response
    public static  final String GAME_PAUSE_RING_FAIL_ACTION_BROCAST="GAME_PAUSE_RING_FAIL_ACTION_BROCAST";//多功能模式暂停脑波失败指令 错误response
    public static  final String GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST="GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST";//通用的指令错误response

    public static  final String SET_RC_MODE_RESPONSE_ACTION_BROCAST="SET_RC_MODE_RESPONSE_ACTION_BROCAST";
    public static  final String SET_SCPRO_SPEED_RESPONSE_ACTION_BROCAST="SET_SCPRO_SPEED_RESPONSE_ACTION_BROCAST";
    public static  final String SET_RC_MODESAVE_RESPONSE_ACTION_BROCAST="SET_RC_MODESAVE_RESPONSE_ACTION_BROCAST";
    public static  final String SET_SCPRO_SPEEDSAVE_RESPONSE_ACTION_BROCAST="SET_SCPRO_SPEEDSAVE_RESPONSE_ACTION_BROCAST";
    public BluetoothGatt mBluetoothGatt;
    /**
     * These UUID strings are public and not final, and checkChar compares against their values at
     * call time, so changing them changes which services and characteristics are accepted.
     */
    public static String Service_UUID1 = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static String Notify_UUID2 = "6e400005-b5a3-f393-e0a9-e50e24dcca9e";
    public static String Notify_UUID1 = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    public static String Write_UUID1 = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Shared by all devices; checkChar and firewareCheckChar reset and set them on each call.
     */
    private BluetoothGattCharacteristic Notify_Char, Write_Char;


    /**
     * 下面是连接脑环的端口和用到的UUID
     */
    public static String Service_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * Defaults to the fff0 service. checkChar replaces it with the service actually found, and
     * every closeNotify uses the current value, as does a write to a device whose gatt has no ring
     * service.
     */
    public String ServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String Notify_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Replaced by checkChar when an fff1 or 6e400003 characteristic is found, and read by every
     * teardown method when it stops notifications.
     */
    public String NotifyUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Stays empty until checkChar or firewareCheckChar meets a 6e400005 characteristic; in this
     * class it is read only by getNotifyUUID1.
     */
    public String NotifyUUID1 = "";
    public static String Write_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * Passed together with ServiceUUID as the fallback pair to BleRingOperator.getWriteUuids by
     * writeData and writeDevice; checkChar replaces it with the write characteristic actually
     * found.
     */
    public String WriteUUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    /**
     * Lowercase digit table for decode: a character's index here is its digit value, and a
     * character not in the table gives -1.
     */
    private String hexString = "0123456789abcdef";
    //起始符的后五位值
    public final String SIGN_WAVE_DATA = "0418";
    public int spitDataLen = 16;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private GameRingOperator(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the one shared instance, creating it on the first call; the context argument of any
     * later call is ignored. The second null check inside the synchronized block stops two threads
     * that both saw null from each building an instance.
     */
    public static GameRingOperator getInstance(Context context) {
        if (bleRingOperator == null) {
            synchronized (GameRingOperator.class) {
                if (bleRingOperator == null) {
                    bleRingOperator = new GameRingOperator(context);
                }
            }
        }
        return bleRingOperator;
    }

    /**
     * 发送数据
     */
    public void writeData(BleDevice bleDevice, byte[] data) {
        // Goes through BleManager using the service and write UUIDs found on this device, or the
        // shared ServiceUUID and WriteUUID when its gatt has none.
        ToolUtil.sendLogInfo(bleDevice, bytesToHex(data));
        String[] uuids = BleRingOperator.getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        // The callbacks are empty, so the caller learns nothing about whether the write succeeded
        // or failed.
        BleManager.getInstance().write(
                bleDevice,
                uuids[0],
                uuids[1],
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });

    }


    /**
     * code解码
     */
    public String decode(String bt) {
        // Turns each pair of hex characters into one byte: "4142" gives 0x41 and 0x42, which
        // become a String in the platform default charset. It expects lowercase digits such as
        // bytesToHex produces, and an odd-length input throws StringIndexOutOfBoundsException at
        // charAt(i + 1).
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bt.length() / 2);
        for (int i = 0; i < bt.length(); i += 2)
            baos.write((hexString.indexOf(bt.charAt(i)) << 4 | hexString.indexOf(bt.charAt(i + 1))));
        return new String(baos.toByteArray());
    }

    /**
     * Replaces any earlier listener; passing null makes every later callback log or do nothing.
     */
    public void setOnConnectDetailListener(TugofWarBleConnectDetail listener) {
        connectListener = listener;
    }


    public void getBigData(BleDevice bleDevice,String s) {
        // The bands are located after the first "0418" at an even offset after the med field.
        // This literal is the same text as SIGN_WAVE_DATA, but the constant is not used, so
        // changing it does not move this search. s must reach at least index + 52 characters or
        // substring throws. If "0418" is absent, nothing is parsed.
        int index = BleDataResponseUtil.indexOfWaveData(s, "0418");
        if (index < 0) {
            return;
        }

        // The status, attention and meditation bytes are read at fixed character offsets 8, 12 and
        // 16 of the whole string, whatever index is. Each two-character slice is one byte, so each
        // value lies from 0 to 255.
        int ok=Integer.parseInt(s.substring(8,10),16);
        int att=Integer.parseInt(s.substring(12,14),16);
        int med=Integer.parseInt(s.substring(16,18),16);
        // amp is computed by BleTools.getAmp from att and med, and it is broadcast even when ok
        // marks the band values as unusable.
        int amp=BleTools.getAmp(att,med);

        int delta,theta,low_alpha,high_alpha,low_beta,high_beta,low_gamma,middle_gamma;
        int deltaData,thetaData,low_alphaData,high_alphaData,low_betaData,high_betaData,low_gammaData,middle_gammaData;

        // Each band is three bytes. The plain value is their sum and the Data value packs them
        // big-endian into 24 bits: bytes 01 02 03 give delta 6 and deltaData 0x010203, that is
        // 66051. The same pattern repeats for the seven bands that follow, at offsets six
        // characters apart.
        delta=Integer.parseInt(s.substring(index+4,index+6),16)+
                Integer.parseInt(s.substring(index+6,index+8),16)+
                Integer.parseInt(s.substring(index+8,index+10),16);
        deltaData=(Integer.parseInt(s.substring(index+4,index+6),16)<<16)|
                (Integer.parseInt(s.substring(index+6,index+8),16)<<8)|
                (Integer.parseInt(s.substring(index+8,index+10),16));

        theta=Integer.parseInt(s.substring(index+10,index+12),16)+
                Integer.parseInt(s.substring(index+12,index+14),16)+
                Integer.parseInt(s.substring(index+14,index+16),16);
        thetaData=(Integer.parseInt(s.substring(index+10,index+12),16)<<16)|
                (Integer.parseInt(s.substring(index+12,index+14),16)<<8)|
                (Integer.parseInt(s.substring(index+14,index+16),16));

        low_alpha=Integer.parseInt(s.substring(index+16,index+18),16)+
                Integer.parseInt(s.substring(index+18,index+20),16)+
                Integer.parseInt(s.substring(index+20,index+22),16);
        low_alphaData=(Integer.parseInt(s.substring(index+16,index+18),16)<<16)|
                (Integer.parseInt(s.substring(index+18,index+20),16)<<8)|
                (Integer.parseInt(s.substring(index+20,index+22),16));

        high_alpha=Integer.parseInt(s.substring(index+22,index+24),16)+
                Integer.parseInt(s.substring(index+24,index+26),16)+
                Integer.parseInt(s.substring(index+26,index+28),16);
        high_alphaData=(Integer.parseInt(s.substring(index+22,index+24),16)<<16)|
                (Integer.parseInt(s.substring(index+24,index+26),16)<<8)|
                (Integer.parseInt(s.substring(index+26,index+28),16));

        low_beta=Integer.parseInt(s.substring(index+28,index+30),16)+
                Integer.parseInt(s.substring(index+30,index+32),16)+
                Integer.parseInt(s.substring(index+32,index+34),16);
        low_betaData=(Integer.parseInt(s.substring(index+28,index+30),16)<<16)|
                (Integer.parseInt(s.substring(index+30,index+32),16)<<8)|
                (Integer.parseInt(s.substring(index+32,index+34),16));

        high_beta=Integer.parseInt(s.substring(index+34,index+36),16)+
                Integer.parseInt(s.substring(index+36,index+38),16)+
                Integer.parseInt(s.substring(index+38,index+40),16);
        high_betaData=(Integer.parseInt(s.substring(index+34,index+36),16)<<16)|
                (Integer.parseInt(s.substring(index+36,index+38),16)<<8)|
                (Integer.parseInt(s.substring(index+38,index+40),16));

        low_gamma=Integer.parseInt(s.substring(index+40,index+42),16)+
                Integer.parseInt(s.substring(index+42,index+44),16)+
                Integer.parseInt(s.substring(index+44,index+46),16);
        low_gammaData=(Integer.parseInt(s.substring(index+40,index+42),16)<<16)|
                (Integer.parseInt(s.substring(index+42,index+44),16)<<8)|
                (Integer.parseInt(s.substring(index+44,index+46),16));


        middle_gamma=Integer.parseInt(s.substring(index+46,index+48),16)+
                Integer.parseInt(s.substring(index+48,index+50),16)+
                Integer.parseInt(s.substring(index+50,index+52),16);
        middle_gammaData=(Integer.parseInt(s.substring(index+46,index+48),16)<<16)|
                (Integer.parseInt(s.substring(index+48,index+50),16)<<8)|
                (Integer.parseInt(s.substring(index+50,index+52),16));

        // Receivers register for this action and read the values by the extra keys put below.
        Intent intent=new Intent(GAME_RING_ACTION_BROCAST);
        intent.putExtra( "okDai",ok);
        // Any nonzero status byte sets all sixteen band values to 0, while okDai, att, med and amp
        // keep their parsed values, so receivers should check okDai before using the bands.
        if(ok!=0){
            delta=0;
            theta=0;
            low_alpha=0;
            high_alpha=0;
            low_beta=0;
            high_beta=0;
            low_gamma=0;
            middle_gamma=0;
            deltaData=0;
            thetaData=0;
            low_alphaData=0;
            high_alphaData=0;
            low_betaData=0;
            high_betaData=0;
            low_gammaData=0;
            middle_gammaData=0;

        }


        intent.putExtra( "att",att);
        intent.putExtra( "med",med);
        intent.putExtra( "amp",amp);



        intent.putExtra( "delta",delta);
        intent.putExtra( "theta",theta);
        intent.putExtra( "low_alpha",low_alpha);
        intent.putExtra( "high_alpha",high_alpha);
        intent.putExtra( "low_beta",low_beta);
        intent.putExtra( "high_beta",high_beta);
        intent.putExtra( "low_gamma",low_gamma);
        intent.putExtra( "middle_gamma",middle_gamma);


        intent.putExtra( "delta_websocketdata",deltaData);
        intent.putExtra( "theta_websocketdata",thetaData);
        intent.putExtra( "low_alpha_websocketdata",low_alphaData);
        intent.putExtra( "high_alpha_websocketdata",high_alphaData);
        intent.putExtra( "low_beta_websocketdata",low_betaData);
        intent.putExtra( "high_beta_websocketdata",high_betaData);
        intent.putExtra( "low_gamma_websocketdata",low_gammaData);
        intent.putExtra( "middle_gamma_websocketdata",middle_gammaData);

        // The device travels with the values so a receiver handling several devices can tell which
        // one they came from.
        intent.putExtra( "bledevice",bleDevice);

        // Sent as an app-wide broadcast through the App instance, not through mContext.
        App.getInstance().sendBroadcast(intent);
    }


    /**
     * Initialises BleManager with the application before any scan, connect or write in this class
     * can use it. reConnectCount retries are spaced 5000 ms apart, a connect attempt times out
     * after 20000 ms, at most 14 devices may be connected at once, and other operations time out
     * after 5000 ms.
     */
    public void initBle(Application application, int reConnectCount) {
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(reConnectCount, 5000)
                .setConnectOverTime(20000)
                .setMaxConnectCount(14)
                .setOperateTimeout(5000);
    }

    public BleDevice getRingDevice() {
        return ringDevice;
    }

    /**
     * Only stores the reference; it neither connects nor adds the device to deviceHashMap.
     */
    public void setRingDevice(BleDevice ringDevice) {
        this.ringDevice = ringDevice;
    }


    /**
     * Ignores a null device or an empty MAC; storing the same MAC again replaces the earlier
     * device.
     */
    public void setRingDeviceHashMap(String mac, BleDevice bleDevice) {//存设备mac为key，蓝牙设备为value 并存放到集合中
        if (bleDevice != null && !TextUtils.isEmpty(mac)) {
            deviceHashMap.put(mac, bleDevice);
        }
    }


    /**
     * Returns null both for an empty MAC and for a MAC that was never stored, so callers cannot
     * tell the two apart.
     */
    public BleDevice getRing_Device(String deviceMacAddress) {
        if (TextUtils.isEmpty(deviceMacAddress)) {
            return null;
        }
        return deviceHashMap.get(deviceMacAddress);
    }

    /**
     * Counts stored entries, which may include devices that have already disconnected unless
     * setOneDeviceNull removed them.
     */
    public int getHashMapCount() {
        return deviceHashMap.size();
    }

    /**
     * Empties the map without disconnecting any device or sending any command.
     */
    public void setAllDeviceNull() {//清空所有设备数据
        if (deviceHashMap != null) {
            deviceHashMap.clear();
        }
    }

    /**
     * Removes the entry whose key equals str and disconnects nothing. A null str matches no key,
     * so nothing is removed and no exception is thrown.
     */
    public void setOneDeviceNull(String str) {//设备断开需要移除对应哈希表数据
        // 移除该设备数据
        for (Iterator<Map.Entry<String, BleDevice>> it = deviceHashMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, BleDevice> map = it.next();
            if (map.getKey().equals(str)) {
                Log.i(TAG, "onDisConnected 移除map: " + str);
                it.remove();
            }
        }
    }


    /**
     * 扫描蓝牙设备，结果通过回调返回
     */
    public void setBleDeviceScan(int position, int reGong) {
        // Scans with the rule last given to setScanRule. position and reGong are captured by the
        // callback and passed back unchanged on every event, so one listener can match events to
        // the request that started them.
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
                // Only onScanStarted logs when no listener is set; the other scan events are
                // silently dropped in that case.
                if (connectListener != null) {
                    Log.i(TAG, "onScanStarted: ");
                    connectListener.onScanStarted(success, position, reGong);
                } else {
                    Log.i(TAG, "空的");
                }

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

                if (connectListener != null) {
                    Log.i(TAG, "onLeScan: ");
                    connectListener.onLeScan(bleDevice, position, reGong);
                }


            }

            @Override
            public void onScanning(BleDevice result) {
                if (connectListener != null) {
                    Log.i(TAG, "onScanning: ");
                    connectListener.onScanning(result, position, reGong);

                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (connectListener != null) {
                    Log.i(TAG, "onScanFinished: ");
                    connectListener.onScanFinished(scanResultList, position, reGong);
                }
            }
        });
    }

    public void setBleDeviceServiceAndConnect(BleDevice bleDevice, int position, int reGong) {
        // Connects and, once connected, negotiates the MTU before reporting success, so the
        // listener hears onConnectSuccess only after an MTU outcome.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // Only logs the raw status and state; the super call keeps BleGattCallback's own
                // handling in place.
                Log.i(TAG, "TimerTask onConnectionStateChange: " + status + "__" + newState);
            }

            @Override
            public void onStartConnect() {
                if(connectListener!=null){
                    connectListener.onStartConnect(position,reGong);//开始连接
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                Log.i("TimerTask tugofwarringoperator", "onConnectFail: ");
                if(connectListener!=null){
                    connectListener.onConnectFail(bleDevice,position,reGong,exception);//连接失败
                }

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {


                Log.i("TimerTask tugofwarringoperator", "onConnectSuccess: ");
                // Asks for an MTU of 240 first. On failure a second request for 224 follows, but
                // only if a listener is set at that moment. Whatever the second request returns,
                // the listener is told the connection succeeded, so success here does not promise
                // either MTU.
                BleManager.getInstance().setMtu(bleDevice,240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                        if(connectListener!=null){
                            BleManager.getInstance().setMtu(bleDevice, 224, new BleMtuChangedCallback() {
                                @Override
                                public void onSetMTUFailure(BleException exception) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                                    if(connectListener!=null){

                                        connectListener.onConnectSuccess(bleDevice,position,reGong,gatt,status);//连接成功

                                    }
                                }

                                @Override
                                public void onMtuChanged(int mtu) {
                                    Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 "+mtu);
                                    if(connectListener!=null){

                                        connectListener.onConnectSuccess(bleDevice,position,reGong,gatt,status);//连接成功

                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 "+mtu);
                        if(connectListener!=null){

                            connectListener.onConnectSuccess(bleDevice,position,reGong,gatt,status);//连接成功

                        }
                    }
                });

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

                if(connectListener!=null){
                    connectListener.onDisConnected(isActiveDisConnected,position,reGong,device,gatt,status);//断开连接
                }
            }
        });
    }

    public void setBleDeviceServiceAndConnectByMac(String mac, int position, int reGong) {
        // Same flow as setBleDeviceServiceAndConnect, but started from a MAC string and with a
        // stricter MTU step.
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.i(TAG, "重新连接 onConnectionStateChange: " + status + "__" + newState);
            }

            @Override
            public void onStartConnect() {
                if(connectListener!=null){
                    connectListener.onStartConnect(position,reGong);//开始连接
                }

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                Log.i("onClicddk", "onConnectFail: ");
                if(connectListener!=null){
                    connectListener.onConnectFail(bleDevice,position,reGong,exception);//连接失败
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {//连接成功


                // Makes a single MTU request of 240. Its failure reaches the listener as
                // onConnectFail carrying the MTU exception, yet this method does not disconnect,
                // so the link stays up unless the listener closes it.
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {

                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                        if(connectListener!=null){
                            connectListener.onConnectFail(bleDevice,position,reGong,exception);
                        }
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 "+mtu);

                        if(connectListener!=null){

                            connectListener.onConnectSuccess(bleDevice,position,reGong,gatt,status);//连接成功

                        }
                    }
                });


            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

                if(connectListener!=null){
                    connectListener.onDisConnected(isActiveDisConnected,position,reGong,device,gatt,status);//断开连接
                }

            }
        });
    }


    /**
     * The parameters shadow the fields of the same name, so the UUIDs passed in are used; the
     * teardown methods pass the shared ones through the getters.
     */
    public void closeNotify(BleDevice bleDevice, String ServiceUUID, String NotifyUUID) {
        Log.i("connecting", "closeNotify: ");
        BleManager.getInstance().stopNotify(bleDevice, ServiceUUID, NotifyUUID);
    }

    /**
     * Turns on notifications for the given characteristic. Every packet then arrives through
     * onCharacteristicChanged with this device and the caller's position and rgGong, and is
     * dropped with a log line while no listener is set.
     */
    public void setBleDeviceNotify(BleDevice bleDevice, String ServiceUUID, String NotifyUUID, int position, int rgGong) {

        BleManager.getInstance().notify(bleDevice, ServiceUUID, NotifyUUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                // 打开通知操作成功
                if (connectListener != null) {
                    connectListener.onNotifySuccess(bleDevice, position, rgGong);//打开通知操作成功
                }
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                if (connectListener != null) {
                    Log.i("connecting", "tugofwarringoperator onNotifyFailure: ");//打开通知操作失败
                    connectListener.onNotifyFailure(exception,position,rgGong);
                } else {
                    Log.i("connecting", "tugofwarringoperator onNotifyFailure: notifyResponse==null");//打开通知操作失败
                }
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                //读取蓝牙返回的数据
                if (connectListener != null) {
                    connectListener.onCharacteristicChanged(bleDevice, data, position, rgGong);//打开通知后，设备发过来的数据将在这里出现
                } else {
                    Log.i("connecting", "tugofwarringoperator onCharacteristicChanged: notifyResponse==null");
                }
            }
        });
    }


    /**
     * 字节数组转十六进制字符串
     */
    public String bytesToHex(byte[] bytes) {
        // Writes each byte as two lowercase hex characters. The & 0xFF maps negative bytes into 0
        // to 255, so (byte) 0x9C gives "9c", and the padding turns 0x0A into "0a". A null array
        // throws NullPointerException.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 设置扫描规则
     */
    public void setScanRule(String name) {
        // The name is only logged. The rule has no name or MAC filter, ends each scan after 10000
        // ms and does not auto-connect.
        Log.i("HpBleFragment", "setScanRule: " + name);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .setAutoConnect(false)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    /**
     * 接口回调 返回连接信息给项目使用
     */
    public interface TugofWarBleConnectDetail {
        /**
         * 连接成功了
         *
         * @param bleDevice 连接上的蓝牙设备
         * @param position  第几个玩家
         */
        void onConnectSuccess(BleDevice bleDevice, int position, int isToy, BluetoothGatt gatt, int status);

        /**
         * 连接断开了
         *
         * @param isActiveDisConnected 是否是主动断开（true 是主动断开，false 是被动断开）
         * @param position             第几个玩家
         */
        void onDisConnected(boolean isActiveDisConnected, int position, int isToy, BleDevice device, BluetoothGatt gatt, int status);

        /**
         * 扫描完毕
         *
         * @param scanResultList 本次扫描得到的设备数据列表
         * @param position       第几个玩家
         */
        void onScanFinished(List<BleDevice> scanResultList, int position, int isToy);

        /**
         * 正在扫描
         *
         * @param bleDevice 本次扫描到的设备数据
         * @param position  第几个玩家
         */
        void onScanning(BleDevice bleDevice, int position, int isToy);

        /**
         * 开始扫描
         *
         * @param success  true 已经开始
         * @param position 第几个玩家
         */
        void onScanStarted(boolean success, int position, int isToy);

        /**
         * 正在进行扫描
         *
         * @param bleDevice 扫描到的设备数据
         * @param position  第几个玩家
         */
        void onLeScan(BleDevice bleDevice, int position, int isToy);


        /**
         * 设置MTU失败
         *
         * @param bleDevice    连接的蓝牙设备
         * @param position     第几个玩家
         */
        void onSetMtuFail(BleDevice bleDevice, int position, int isToy, BluetoothGatt bluetoothGatt, int status);

        /**
         * 打开通知操作成功
         */
        void onNotifySuccess(BleDevice bleDevice,int position,int isToy);//通知成功

        /**
         * 打开通知失败
         */
        void onNotifyFailure(BleException exception,int position,int isToy);
        /**
         * 打开通知后，设备发过来的数据将在这里出现
         */
        void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int position, int isToy);

        /**
         * 开始连接 也就是即将发送连接请求的时候
         */
        void onStartConnect(int position, int isToy);


        /**
         * 连接失败
         * @param bleDevice 连接的蓝牙设备
         * @param position  第几个玩家
         * @param e         失败的异常
         */
        void onConnectFail(BleDevice bleDevice,int position, int isToy, BleException e);
    }


    /**
     * Looks the device up by MAC and sends the LED-open body with a checksum byte appended; an
     * unknown MAC sends nothing.
     */
    public void openLedCmd(String bluetoothMacAdress) {
        Log.i(TAG, "TimerTask 发送 重新打开led灯指令");
        if (getRing_Device(bluetoothMacAdress) == null) {
            return;
        }
        sendCmdToMcuByRing(getRing_Device(bluetoothMacAdress), GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
    }

    /**
     * 发送指令获取电量
     */
    public void getToyPower(String bluetoothMacAdress) {
        // Sends the body without a checksum byte; an empty or unknown MAC sends nothing.
        if (!TextUtils.isEmpty(bluetoothMacAdress)) {
            if (getRing_Device(bluetoothMacAdress) != null) {
                sendCmdToMcuByRing(getRing_Device(bluetoothMacAdress), GameRingOperator.HEAD, GameRingOperator.Get_Toy_CMD, false);//getpower
            }
        }
    }


    /**
     * 发送固件升级数据包
     */
    public void updateMCUByyuansheng(BleDevice bleDevice, byte[] head, int curPkgSeq, byte[] pktBuff) {

        if (bleDevice == null) {
            Log.i(TAG, "固件 sendCmdToMcuByRing: bleDevice == null");
            return;
        }

        // The sequence number sent is curPkgSeq minus one, split into a low and a high byte:
        // curPkgSeq 300 gives 299, sent as 43 then 1, and curPkgSeq 0 gives -1, sent as 0xFF then
        // 0x00.
        int seq = curPkgSeq - 1;
        // The length byte keeps only the low 8 bits of pktBuff.length, so a payload over 255 bytes
        // gets a length byte smaller than the data actually copied.
        byte[] mHeader = new byte[]{0x03, 0x31, (byte) (seq % 256), (byte) (seq / 256), (byte) pktBuff.length};//帧头

        // Frame size is two HEAD bytes, five header bytes, the payload and one checksum byte, so a
        // 16-byte payload gives a 24-byte frame.
        byte[] openBciCmd = new byte[mHeader.length + pktBuff.length + 3];//两个字节的起始符，一个字节的校验码

        openBciCmd[0] = head[0];
        openBciCmd[1] = head[1];
        openBciCmd[2] = mHeader[0];
        openBciCmd[3] = mHeader[1];//命令
        openBciCmd[4] = mHeader[2];//编号低8位
        openBciCmd[5] = mHeader[3];//编号高8位
        openBciCmd[6] = mHeader[4];//数据内容长度


        System.arraycopy(pktBuff, 0, openBciCmd, 7, pktBuff.length);
        // The checksum covers the header and payload but not HEAD, and sits in the last slot, at
        // index 7 plus the payload length.
        openBciCmd[mHeader.length + pktBuff.length + 2] = cmdCheckSumMerge(mHeader, pktBuff);//校验码，

        Log.i(TAG, "发送固件升级的数据 sendCommand: " + openBciCmd.length + "___" + bytesToHex(openBciCmd));
        // The frame is sent whole through writeDevice, without the 20-byte splitting of
        // sendCmdToMcuByRing. It depends on the negotiated MTU being large enough for the frame.
        writeDevice(bleDevice, openBciCmd);


    }


    /**
     * Looks the device up by MAC and inspects only the first discovered service matching
     * Service_UUID or Service_UUID1; the loop breaks after it, so a second matching service is
     * ignored. Returns true when that service has both a notify and a write characteristic. The
     * shared ServiceUUID, NotifyUUID, NotifyUUID1 and WriteUUID are overwritten along the way,
     * even when the result is false.
     */
    public boolean checkChar(String bluetoothMacAdress) {

        Notify_Char = null;
        Write_Char = null;
        BleDevice device = getRing_Device(bluetoothMacAdress);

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
        // An empty service list leaves both characteristics null, so the call returns false.
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");
            return false;
        }

        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getUuid().toString().equals(Service_UUID) || service.getUuid().toString().equals(Service_UUID1)) {
                setServiceUUID(service.getUuid().toString());
                Log.i(TAG, "HpBleFragment checkChar: " + service.getUuid().toString());

                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Log.i(TAG, "HpBleFragment checkChar.getUuid():" + characteristic.getUuid().toString());
                    // fff1, 6e400003 and 6e400005 all set Notify_Char, so whichever comes later in
                    // the service's list is the one kept; only the first two also change
                    // NotifyUUID.
                    if (characteristic.getUuid().toString().equals(Notify_UUID) || characteristic.getUuid().toString().equals(Notify_UUID1)) {//11服务
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                        setNotifyUUID(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(Notify_UUID2)) {//22服务提醒
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                        setNotifyUUID1(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(Write_UUID) || characteristic.getUuid().toString().equals(Write_UUID1)) {//写入的服务
                        setWriteUUID(characteristic.getUuid().toString());
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + characteristic.getUuid().toString());
                        Write_Char = characteristic;
                    }
                }

                break;
            }

        }

        // Notify_Char and Write_Char are reset at the start of each call, so only
        // characteristics found on this device count.
        if (Notify_Char != null && Write_Char != null) {
            return true;
        } else {
            return false;
        }

    }
    /**
     * Runs the same checks as checkChar on a device passed in directly, so it works for a device
     * never stored in deviceHashMap; it changes the same shared fields and Notify_Char and
     * Write_Char.
     */
    public boolean firewareCheckChar(BleDevice device) {
        Notify_Char = null;
        Write_Char = null;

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

        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getUuid().toString().equals(Service_UUID) || service.getUuid().toString().equals(Service_UUID1)) {
                setServiceUUID(service.getUuid().toString());
                Log.i(TAG, "HpBleFragment checkChar: " + service.getUuid().toString());

                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    Log.i(TAG, "HpBleFragment checkChar.getUuid():" + characteristic.getUuid().toString());
                    if (characteristic.getUuid().toString().equals(Notify_UUID) || characteristic.getUuid().toString().equals(Notify_UUID1)) {//11服务
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                        setNotifyUUID(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(Notify_UUID2)) {//22服务提醒
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                        setNotifyUUID1(characteristic.getUuid().toString());
                        Notify_Char = characteristic;
                    } else if (characteristic.getUuid().toString().equals(Write_UUID) || characteristic.getUuid().toString().equals(Write_UUID1)) {//写入的服务
                        setWriteUUID(characteristic.getUuid().toString());
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + characteristic.getUuid().toString());
                        Write_Char = characteristic;
                    }
                }

                break;
            }

        }

        if (Notify_Char != null && Write_Char != null) {
            return true;
        } else {
            return false;
        }

    }



    /**
     * Adds the bytes as signed values, keeps the low 8 bits and inverts them: {0x01, 0x02} sums to
     * 3 and gives 0xFC, and a sum of 256 keeps 0 and gives 0xFF. A null array throws
     * NullPointerException.
     */
    public byte cmdCheckSum(byte[] cmd) {

        int sum = 0;
        for (int i = 0; i < cmd.length; i++) {
            sum += cmd[i];
        }
        // Casting to byte drops everything above the low 8 bits before the inversion, and the &
        // 0xFF clears the high bits that the inversion sets.
        int res = (byte) sum;
        res = (~res) & 0xFF;
        return (byte) res;

    }


    /**
     * Gives the same checksum as cmdCheckSum would for the two arrays joined into one, so
     * updateMCUByyuansheng need not build the joined array itself.
     */
    public byte cmdCheckSumMerge(byte[] cmd, byte[] data) {

        // 合并两个数组后计算校验码
        byte[] mergedArray = new byte[cmd.length + data.length];
        System.arraycopy(cmd, 0, mergedArray, 0, cmd.length);
        System.arraycopy(data, 0, mergedArray, cmd.length, data.length);

        int sum = 0;
        for (int i = 0; i < mergedArray.length; i++) {
            sum += mergedArray[i];
        }
        int res = (byte) sum;
        res = (~res) & 0xFF;
        return (byte) res;
    }


    /**
     * 发送命令 断开蓝牙
     */
    public void sendCmdDisConnect(BleDevice bleDevice) {//断开蓝牙
        Log.i(TAG, "TimerTask sendCmdDisConnect: 发送断开脑机指令 0x31");
        // Sent with a checksum byte appended, so the frame is HEAD, the five-byte body and one
        // checksum byte.
        sendCmdToMcuByRing(bleDevice, HEAD, DISCONNECTRing_CMD, true);
    }


    /**
     * Builds the same frame as sendCmdToMcuByRing and returns it without sending. With isSum true
     * and commBytes null, cmdCheckSum throws NullPointerException.
     */
    public byte[] getOneCmdData(byte[] head, byte[] commBytes, boolean isSum) {
        int commLen = 0;
        if (commBytes != null) {
            // The & 0xFF wraps lengths over 255: a 300-byte command gives commLen 44, and only its
            // first 44 bytes are copied.
            commLen = (commBytes.length & 0xFF);
        }
//取长度为下块内存分配 大小
        byte[] result;
//开辟内存，判断是否有长度校验位
        if (isSum) {
            result = new byte[commLen + 2 + 1];
        } else {
            result = new byte[commLen + 2];
        }
//内存头部分赋值 拼接data
        result[0] = head[0];
        result[1] = head[1];

        if (commBytes != null) {
            System.arraycopy(commBytes, 0, result, 2, commLen);
        }

        if (isSum) {
            result[commLen + 2] = cmdCheckSum(commBytes);
        }
        return result;
    }


    /**
     *  OneCmd 指令
     */

    public void sendAllCmdToMcuByRing(BleDevice bleDevice,byte[] commByte){

        // Writes commByte exactly as given, with no HEAD, no checksum and no 20-byte split,
        // through writeDevice.
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: device空");
        } else {

            writeDevice(bleDevice, commByte);

        }
    }


    /**
     * 发送OneCmd指令
     */
    public void sendCmdToMcuByRing(BleDevice bleDevice, byte[] head, byte[] commByte, boolean IniUartFlag) {

//公用的
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: 空");
        } else {
//取长度为下块内存分配 大小
            int commLen = 0;
            if (commByte != null) {
                // Lengths over 255 wrap here as in getOneCmdData, shrinking the frame and dropping
                // the rest of the command.
                commLen = (commByte.length & 0xFF);
            }

            byte[] openBciCmd;
//开辟内存，判断是否有长度校验位
            if (IniUartFlag) {
                openBciCmd = new byte[commLen + 2 + 1];
            } else {
                openBciCmd = new byte[commLen + 2];
            }
//内存头部分赋值 拼接data
            openBciCmd[0] = head[0];
            openBciCmd[1] = head[1];

            if (commByte != null) {
                System.arraycopy(commByte, 0, openBciCmd, 2, commLen);
            }

            // The checksum covers only the command bytes; HEAD is left out.
            if (IniUartFlag) {
                openBciCmd[commLen + 2] = cmdCheckSum(commByte);
            }

            byte[] data = openBciCmd;
            int length = data.length;

            // Frames of up to 20 bytes go out in one write. Longer frames are split into 20-byte
            // chunks written in order through writeData, with a 20 ms pause after every chunk
            // except the last. For example, a 45-byte frame goes out as 20, 20 and 5 bytes.
            if (length <= 20) {//传输字节数小于或等于20，直接写入
                writeData(bleDevice, data);
            } else {
                int dateCount;
                if (length % 20 == 0) {
                    dateCount = length / 20;
                } else {
                    // Rounds up, so the leftover bytes get their own chunk: 45 / 20 is 2, plus one
                    // for the remaining 5.
                    dateCount = (length / 20) + 1;
                }

                for (int i = 0; i < dateCount; i++) {
                    byte[] subData;
                    if (i + 1 == dateCount) {
                        subData = new byte[length - (i * 20)];
                        System.arraycopy(data, i * 20, subData, 0, length - (i * 20));
                        writeData(bleDevice, subData);
                    } else {
                        subData = new byte[20];
                        System.arraycopy(data, i * 20, subData, 0, 20);
                        writeData(bleDevice, subData);
                        try {
                            // The pause blocks the calling thread, so calling this on the main
                            // thread with a long frame stalls it.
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
     * Writes through the given device's gatt using the service and write UUIDs found on it. While
     * the device has no gatt the frame is only logged.
     */
    public void writeDevice(BleDevice bleDevice, byte[] result) {
            ToolUtil.sendLogInfo(bleDevice,bytesToHex(result));//log
        String[] uuids = BleRingOperator.getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        // UUID.fromString throws IllegalArgumentException if either string is not in UUID form.
        UUID UUID_SERVICE = UUID.fromString(uuids[0]);//获取uuid
        UUID UUID_WRITE = UUID.fromString(uuids[1]);//获取uuid
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);

        if (gatt != null) {
            Log.i(TAG, "OneCmdTimerTask:准备发送出去的数据： " + bytesToHex(result));

            // A missing service or characteristic ends the call silently; nothing is logged and
            // the caller is not told.
            BluetoothGattService ser = gatt.getService(UUID_SERVICE);
            if (ser == null) {
                //没有找到服务
                return;
            }
            BluetoothGattCharacteristic characteristic = getCharacteristic(ser, UUID_WRITE);
            if (characteristic == null) {
                //没有找到指定特征
                return;
            }
            // Unlike writeData, this bypasses BleManager's write call and writes on the gatt
            // directly, and the result of writeCharacteristic is not checked.
            characteristic.setValue(result);
            //WRITE
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            gatt.writeCharacteristic(characteristic);
        } else {
            Log.i(TAG, "OneCmdTimerTask:准备发送出去的数据：gatt=null ");
        }
    }



    /**
     * 获取特征
     *
     * @param ser  服务
     * @param uuid 主UUID
     * @return 特征
     */
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService ser,
                                                         UUID uuid) {

        // Returns null for a null service instead of throwing.
        if (ser != null) {
            return ser.getCharacteristic(uuid);
        } else {
            return null;
        }
    }


    public String getServiceUUID() {
        return ServiceUUID;
    }

    /**
     * Changes the value shared by all devices, which closeNotify calls and fallback writes then
     * use.
     */
    public void setServiceUUID(String serviceUUID) {
        ServiceUUID = serviceUUID;
    }

    public String getNotifyUUID() {
        return NotifyUUID;
    }

    public void setNotifyUUID(String notifyUUID) {
        this.NotifyUUID = notifyUUID;
    }

    public void setNotifyUUID1(String notifyUUID1) {
        this.NotifyUUID1 = notifyUUID1;
    }
    public String getNotifyUUID1() {
        return this.NotifyUUID1;
    }

    public String getWriteUUID() {
        return WriteUUID;
    }

    public void setWriteUUID(String writeUUIDs) {
        Log.i(TAG, "setWriteUUsID: "+writeUUIDs);
        // Changes the write UUID shared by all devices and logs the new value.
        WriteUUID = writeUUIDs;
    }

    /**
     * For the given device, the close and disconnect commands go out while the link still exists,
     * then notifications stop and callbacks are cleared before the link is dropped. After that,
     * disconnectAllDevice and destroy run whether or not bleDevice was null, so every device
     * BleManager manages is disconnected, not only this one, and deviceHashMap keeps its entries.
     */
    public void disconnectRing(BleDevice bleDevice) {
        if (bleDevice != null) {
            Log.i(TAG, "disconnectRing: ");
            //        关闭头环数据 关闭大灯
            sendCmdToMcuByRing(bleDevice, HEAD, Ring_CMD_CLOSE,false);
            //        发生断开脑机指令
            sendCmdDisConnect(bleDevice);
            //        关闭通知
            closeNotify(bleDevice,getServiceUUID(),getNotifyUUID());
            //        清除数据
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            //        如果连接了蓝牙，就断开数据
            if (BleManager.getInstance().isConnected(bleDevice)){
                //            断开脑机
                BleManager.getInstance().disconnect(bleDevice);
            }
            //        置空设备
            setRingDevice(null);
        }
        //        断开所有
        BleManager.getInstance().disconnectAllDevice();
        //        销毁蓝芽
        BleManager.getInstance().destroy();
    }
    /**
     * 断开所有脑环
     */
    public void disconnectAllRing() {
        //        关闭头环数据 关闭大灯
        for (Map.Entry<String, BleDevice> oo : deviceHashMap.entrySet()) {
            // Three separate passes: every stored device gets the close command before any gets
            // the disconnect command, and every command is issued before any link is closed.
            BleDevice bleDevice = oo.getValue();
            if (bleDevice != null) {
                Log.i(TAG, "disconnectAllRing: 关闭脑控"+bleDevice.getName());
                sendCmdToMcuByRing(bleDevice, HEAD, Ring_CMD_CLOSE,false);
            }
        }
        //        发生断开脑机指令
        for (Map.Entry<String, BleDevice> oo : deviceHashMap.entrySet()) {
            BleDevice bleDevice = oo.getValue();
            if (bleDevice != null) {
                Log.i(TAG, "disconnectAllRing: 断开指令"+bleDevice.getName());
                sendCmdDisConnect(bleDevice);
            }
        }
        //        断开连接 断开本地蓝牙
        for (Map.Entry<String, BleDevice> oo : deviceHashMap.entrySet()) {
            String key = oo.getKey();
            BleDevice bleDevice = oo.getValue();
            if (bleDevice != null) {
                Log.i(TAG, "disconnectAllRing: 断开本地蓝牙"+bleDevice.getName());
                //        关闭通知
                closeNotify(bleDevice,getServiceUUID(),getNotifyUUID());
                //        清除数据
                BleManager.getInstance().clearCharacterCallback(bleDevice);
                //        如果连接了蓝牙，就断开数据
                if (BleManager.getInstance().isConnected(bleDevice)){
                    //            断开脑机
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }
        }
        //        断开所有
        Log.i(TAG, "disconnectAllRing: 请空蓝牙");
        // deviceHashMap is left unchanged; setAllDeviceNull is the method that empties it.
        BleManager.getInstance().disconnectAllDevice();
        //        销毁蓝芽
        BleManager.getInstance().destroy();
    }

    /**
     * 断开一个脑环
     */
    public void singDisConnectOneRing(String key, BleDevice bleDevice) {
        // Only stops notifications and disconnects. Unlike sendCmdAndDisConnectOneRing it sends no
        // commands first, and the device stays in deviceHashMap.
        if (bleDevice != null) {
            //        关闭通知
            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());
            //        清除数据
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            //        如果连接了蓝牙，就断开数据
            if (BleManager.getInstance().isConnected(bleDevice)) {
                //            断开脑机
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
     * 发送断开指令并断开一个脑环
     */
    public void sendCmdAndDisConnectOneRing(String key, BleDevice bleDevice) {
        // Runs disconnectRing's per-device sequence on this one device only, without disconnecting
        // the others or destroying BleManager; the device stays in deviceHashMap.
        if (bleDevice != null) {
            Log.i(TAG, "DeviceFragment sendCmdAndDisConnectOneRing: bleDevice != null");
            //        关闭头环数据 关闭大灯
            sendCmdToMcuByRing(bleDevice, HEAD, Ring_CMD_CLOSE,false);
            //        发生断开脑机指令
            sendCmdDisConnect(bleDevice);
            //        关闭通知
            closeNotify(bleDevice, getServiceUUID(), getNotifyUUID());
            //        清除数据
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            //        如果连接了蓝牙，就断开数据
            if (BleManager.getInstance().isConnected(bleDevice)) {
                //            断开脑机
                BleManager.getInstance().disconnect(bleDevice);
            }
        } else {
            Log.i(TAG, "DeviceFragment sendCmdAndDisConnectOneRing: bleDevice == null");
        }
        if(TextUtils.isEmpty(key)){
            return;
        }
    }



    /**
     * Both bodies are sent with a checksum byte appended; a null device is only logged by
     * sendCmdToMcuByRing.
     */
    public void openGyroData(BleDevice ring_device, boolean isOpen) {
        if(isOpen){
            sendCmdToMcuByRing(ring_device, HEAD, OPEN_CMD_GYRO_OPEN,true);
        }else{
            sendCmdToMcuByRing(ring_device, HEAD, OPEN_CMD_GYRO_CLOSE,true);
        }

    }


}
