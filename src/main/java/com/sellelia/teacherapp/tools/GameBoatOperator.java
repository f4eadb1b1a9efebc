/*
 * Manages Bluetooth LE links to a group of devices through the BleManager singleton: scanning,
 * connecting with an MTU request, enabling notifications, building and writing command frames,
 * parsing wave-data notifications and closing links. getInstance hands out one shared instance.
 * That instance holds three things used by every device: a MAC-keyed map of devices, the single
 * listener that gets every scan, connect and notify event tagged with the caller's state and
 * indexes, and UUID fields. initBle must configure BleManager before the scan, connect and write
 * calls work. Commands go out as two head bytes, the command bytes and an optional one-byte
 * checksum, split into 20-byte writes. Parsed wave values leave as a broadcast Intent sent through
 * App, not through the listener.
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
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.DragonBoatState;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameBoatOperator {
    private static final String TAG = "GameRingOperator";
    /**
     * The one instance from getInstance. Once created it lasts for the rest of the process,
     * together with the first Context and any listener set on it.
     */
    private static GameBoatOperator bleRingOperator;

    /**
     * Intent action names. Every value carries the GAME_BOAT_ prefix, so receivers must match the
     * string value, which differs from the constant's name; getBigData broadcasts
     * GAME_RING_ACTION_BROCAST.
     */
    public final static String GAME_DEVICE_DISCONNECT_ACTION = "GAME_BOAT_DEVICE_DISCONNECT_ACTION";
    public final static String GAME_TOY_POWER_ACTION_BROCAST = "GAME_BOAT_TOY_POWER_ACTION_BROCAST";
    public final static String GAME_DEVICE_BLECONNECTFIAL_ACTION = "GAME_BOAT_DEVICE_BLECONNECTFIAL_ACTION";
    public final static String GAME_DEVICE_BLECONNECTSUCCESS_ACTION = "GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION";
    public final static String GAME_ONE_TO_ONE_RESPONSE_ACTION = "GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION";
    public final static String GAME_TOY_MAC_UUID_FAIL_ACTION_BROCAST = "GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST";
    public final static String GAME_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST = "GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST";
    public final static String GAME_RING_POWER_ACTION_BROCAST = "GAME_BOAT_RING_POWER_ACTION_BROCAST";
    public final static String GAME_RING_ACTION_BROCAST = "GAME_BOAT_RING_ACTION_BROCAST";
    public final static String GAME_OPEN_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST";
    public final static String GAME_OPEN_RING_LED_FAIL_ACTION_BROCAST = "GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST";

    public final static String GAME_START_COTROL_FAIL_ACTION_BROCAST = "GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST";
    public final static String GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST = "GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST";

    public final static String GAME_PAUSE_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST";
    public final static String GAME_PAUSE_RING_FAIL_ACTION_BROCAST = "GAME_BOAT_PAUSE_RING_FAIL_ACTION_BROCAST";
    public final static String GAME_CLOSE_RING_RESPONSE_ACTION_BROCAST = "GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST";
    public final static String GAME_CLOSE_COTROL_FAIL_ACTION_BROCAST = "GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST";
    public final static String GAME_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST="GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST";
    public final static String GAME_ONECMD_START_FAIL_ACTION_BROCAST="GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST";
    public final static String GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST = "GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST";

    public static final String GAME_RING_POWER_CLOSE="GAME_BOAT_DEVICE_RING_POWER_CLOSE";//脑机正常断开连接

    /**
     * Copied into the first two bytes of each frame built by sendCmdToMcuByRing and getOneCmdData,
     * and by updateMCUByyuansheng when a caller passes it as CMDHead.
     */
    public static final byte HEAD []={(byte) 0xaa, (byte) 0xcc};//包头
    /**
     * Command bodies placed after HEAD. In the calls shown here, six-byte arrays such as
     * Ring_CMD_CLOSE and Get_Toy_CMD are sent with isEnableCRC false. Five-byte arrays such as
     * DISCONNECTRing_CMD and the LED and gyro commands are sent with true. Either way the frame is
     * eight bytes: two of HEAD and six after it.
     */
    public static final byte Ring_CMD_PAUSE []={0x03,0x00,0x00,0x00,8,-12};//暂停指令
    public static final byte OPEN_DATA_CMD []={0x03,0x00,0x00,0x00,-1,-3};//开启原始数据，情绪数据和睡眠状态测试
    public static final byte  Get_Toy_CMD[]={0x03, 0x00, 0x00, 0x00, (byte) 0x8A, 0x72,};//获取设备电量，设备供电状态，和电池的情况的数据

    public static final byte SWZHUANZHULI_CMD[]={0x03, 0x00, 0x00, 0x00, 0x24, (byte) 0xD8, };//游戏控制模式  获取专注力
    public static final byte SWMINXIANG_CMD[]={0x03, 0x00, 0x00, 0x01, 0x24, (byte) 0xD7, };//游戏控制模式  获取冥想
    public static final byte SW_CMD[]={0x03, 0x00, 0x01, 0x02, 0x0A, };//游戏控制模式
    public static final byte KL_CMD[]={0x03, 0x00, 0x02, 0x02, 0x0A, };//游戏控制模式
    public static final byte SC_CMD[]={0x03, 0x00, 0x04, 0x02, 0x0A, };//游戏控制模式  赛车
    public static final byte PP_CMD[]={0x03, 0x00, 0x05, 0x02, 0x0A, };//游戏控制模式
    public static final byte SUV_CMD[]={0x03, 0x00, 0x06, 0x02, 0x0A, };//游戏控制模式  SUV
    public static final byte UFO_CMD[]={0x03, 0x00, 0x09, 0x02, 0x0A, };//游戏控制模式  UFO
    public static final byte JM_CMD[]={0x03, 0x00, 0x12, 0x02, 0x0A, };//游戏控制模式
    public static final byte QM_JM_CMD[]={0x03, 0x00, 0x13, 0x02, 0x0A, };//游戏控制模式
    public static final byte ZQ_CMD[]={0x03, 0x00, 0x14, 0x02, 0x0A, };//游戏控制模式
    public static final byte MED_CMD[]={0x03, 0x00, -128, 0x02, 0x0A, };//游戏控制模式  冥想练习
    public static final byte Concentration_CMD[]={0x03, 0x00, -112, 0x02, 0x0A, };//游戏控制模式  专注训练
    public static final byte RECONNECT_TOY_CMD[]={0x03, 0x00, 0x01, 0x14, (byte) 0xD0 };//发送重连后进入下一个关卡，否则继续



    public static  final byte Ring_CMD[]={3,0,0,0,7,-11};
    public static  final byte Ring_CMD_CLOSE_ALL_DATA[]={3,0,0,0,0,-4};//关灯之后关闭所有的数据
    /**
     * Sent by disconnectRing, disconnectAllRing and sendCmdAndDisConnectOneRing before the
     * disconnect command, with no checksum appended.
     */
    public static  final byte Ring_CMD_CLOSE[]={3,0,0,0,9,-13};
    /**
     * Sent by sendCmdDisConnect with a checksum appended, right after Ring_CMD_CLOSE in each
     * teardown path that sends commands.
     */
    public static  final byte DISCONNECTRing_CMD[]={3,0,0,0,49};//断开脑机
    /**
     * Each open/close pair differs only in its fourth byte. openLedCmd sends the open LED array,
     * and openGyroData chooses a gyro array by its flag.
     */
    public static  final byte OPENLED_CMD_SWITCH_OPEN[]={3,0,0,1,-20,};
    public static  final byte OPENLED_CMD_SWITCH_CLOSE[]={3,0,0,0,-20,};
    public static  final byte OPEN_CMD_GYRO_OPEN[]={3,0,0,0,52};
    public static  final byte OPEN_CMD_GYRO_CLOSE[]={3,0,0,1,52};


    /**
     * Two service families are recognised. The 6e400001 family has write 6e400002 and notify
     * 6e400003 or 6e400005; the fff0 family has write fff2 and notify fff1. These strings are
     * compared with UUID.toString(), which yields lowercase text, so they must stay lowercase to
     * match.
     */
    public static String Service_UUID1 = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static String Notify_UUID2 = "6e400005-b5a3-f393-e0a9-e50e24dcca9e";
    public static String Notify_UUID1 = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    public static String Write_UUID1 = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static String Service_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String Notify_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static String Write_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";



    /**
     * Kept from the first getInstance call. Broadcasts in this class go through App.getInstance()
     * instead.
     */
    public Context mContext;
    /**
     * The single listener for scan, connect and notify events of every device. A later
     * setOnConnectDetailListener replaces it, and events that fire while it is null are dropped
     * after at most a log line.
     */
    private BoatBleConnectDetail connectListener;
    /**
     * Not assigned in this class. writeDevice uses it only when BleManager has no GATT for a
     * device and this GATT's device address equals that device's MAC.
     */
    public BluetoothGatt mBluetoothGatt;
    /**
     * A single-device slot kept apart from deviceHashMap; disconnectRing sets it back to null.
     */
    private BleDevice ringDevice;
    /**
     * Devices keyed by MAC address. Being a ConcurrentHashMap, it can be read and changed from
     * callback and caller threads without extra locking, and its iterators allow removal during a
     * walk.
     */
    public ConcurrentHashMap<String, BleDevice> deviceHashMap = new ConcurrentHashMap<>();

    /**
     * These fields start on the fff0 family and are overwritten by checkChar. Writes and notify
     * stops fall back to them when a device's own service cannot be found.
     */
    public String ServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public String NotifyUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Starts empty and is set only when checkChar finds the 6e400005 characteristic;
     * getDeviceUUIDs never returns it.
     */
    public String NotifyUUID1 = "";
    public String WriteUUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    /**
     * Set by checkChar while it walks one device's services, and read only to compute that
     * method's result.
     */
    private BluetoothGattCharacteristic Notify_Char;
    private BluetoothGattCharacteristic Write_Char;
    /**
     * Digit table for decode: the position of a character is its nibble value, so only lowercase
     * hex digits are found.
     */
    private String hexString = "0123456789abcdef";
    /**
     * Marker text that getBigData passes to BleDataResponseUtil.indexOfWaveData. It is lowercase
     * to match the text bytesToHex produces.
     */
    public final String SIGN_WAVE_DATA ="0418";

    public int spitDataLen=16;

    private GameBoatOperator(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on first use under a class lock, checking for null both before and
     * after locking so that two first callers do not each build one. The context from the first
     * call is kept, and later context arguments are ignored.
     */
    public static GameBoatOperator getInstance(Context context) {
        if (bleRingOperator == null) {
            synchronized (GameBoatOperator.class) {
                if (bleRingOperator == null) {
                    bleRingOperator = new GameBoatOperator(context);
                }
            }
        }
        return bleRingOperator;
    }


    /**
     * The write goes through BleManager using the service and write UUIDs of the device's own
     * family. Success and failure are not reported to anyone.
     */
    public void writeData(BleDevice bleDevice, byte[] data) {
        bytesToHex(data);
        // The family comes from this device's GATT as BleManager knows it. With no GATT, the
        // shared fields last set by checkChar decide.
        String[] uuids = getDeviceUUIDs(BleManager.getInstance().getBluetoothGatt(bleDevice));
        // uuids[0] is the service and uuids[1] the write characteristic; the notify UUID at index
        // 2 is not needed for a write.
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
     * Turns hex text back into bytes, two characters per byte, then into a String in the platform
     * default charset. Example: "4142" gives bytes 0x41 and 0x42, which read as "AB" in an
     * ASCII-compatible charset. Input must be even-length lowercase hex, as bytesToHex produces.
     */
    public String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bytes.length() / 2);

        // Each pair forms one byte: the high nibble shifted left four, OR the low nibble.
        // ByteArrayOutputStream.write keeps only the low eight bits.
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString
                    .indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }



    /**
     * Replaces the listener for all devices at once; passing null stops delivery of every event.
     */
    public void setOnConnectDetailListener(BoatBleConnectDetail connectListener) {
        this.connectListener = connectListener;
    }



    /**
     * Parses one notification given as hex text (two characters per byte, as bytesToHex produces)
     * and broadcasts it as GAME_RING_ACTION_BROCAST. OKDai, att and med sit at fixed character
     * offsets 8, 12 and 16, which are bytes 4, 6 and 8 of the packet. The band values are read
     * relative to the first "0418" at an even offset after the med field.
     */
    public void getBigData(BleDevice bleDevice, String bigdata, DragonBoatState dragonBoatState, int ringIndex) {

        // The marker is found first. Without it the packet is ignored and nothing is broadcast,
        // not even the att and med values.
        int i = BleDataResponseUtil.indexOfWaveData(bigdata, SIGN_WAVE_DATA);
        if (i < 0) {
            return;
        }
        // Precondition: bigdata must be hex text long enough for every substring below, at least
        // i+52 characters for the bands. Shorter text makes substring throw
        // StringIndexOutOfBoundsException, and non-hex characters make parseInt throw
        // NumberFormatException.
        int OKDai =Integer.parseInt(bigdata.substring(8,10),16);
        int att =Integer.parseInt(bigdata.substring(12,14),16);
        //med 2位
        int med =Integer.parseInt(bigdata.substring(16,18),16);

        // amp is whatever BleTools.getAmp returns for att and med. It is broadcast even when OKDai
        // zeroes the bands.
        int amp= BleTools.getAmp(att,med);

        //delta 6位
        int delta=Integer.parseInt(bigdata.substring(i+4,i+6),16)+Integer.parseInt(bigdata.substring(i+6,i+8),16)+Integer.parseInt(bigdata.substring(i+8,i+10),16);
        // Each band takes the next three bytes after the two marker bytes, from character i+4
        // through i+51. The same three bytes give two values: a plain sum (delta above) and a
        // 24-bit big-endian number (websocket_delta here). Example: bytes 01 02 03 give delta
        // 1+2+3 = 6 and websocket_delta 0x010203 = 66051.
        int websocket_delta=(Integer.parseInt(bigdata.substring(i+4,i+6),16)<<16
                |Integer.parseInt(bigdata.substring(i+6,i+8),16)<<8
                |Integer.parseInt(bigdata.substring(i+8,i+10),16));

        //theta 6位
        int theta=Integer.parseInt(bigdata.substring(i+10,i+12),16)+Integer.parseInt(bigdata.substring(i+12,i+14),16)+Integer.parseInt(bigdata.substring(i+14,i+16),16);
        // theta reads characters i+10 to i+15, and each later band moves on by six characters,
        // three bytes.
        int websocket_theta=(Integer.parseInt(bigdata.substring(i+10,i+12),16)<<16
                |Integer.parseInt(bigdata.substring(i+12,i+14),16)<<8
                |Integer.parseInt(bigdata.substring(i+14,i+16),16));


        //low_alpha 6位
        int low_alpha=Integer.parseInt(bigdata.substring(i+16,i+18),16)+Integer.parseInt(bigdata.substring(i+18,i+20),16)+Integer.parseInt(bigdata.substring(i+20,i+22),16);
        int websocket_lowalpha=(Integer.parseInt(bigdata.substring(i+16,i+18),16)<<16
                |Integer.parseInt(bigdata.substring(i+18,i+20),16)<<8
                |Integer.parseInt(bigdata.substring(i+20,i+22),16));

        //high_alpha 6位
        int high_alpha=Integer.parseInt(bigdata.substring(i+22,i+24),16)+Integer.parseInt(bigdata.substring(i+24,i+26),16)+Integer.parseInt(bigdata.substring(i+26,i+28),16);
        int websocket_highalpha=(Integer.parseInt(bigdata.substring(i+22,i+24),16)<<16
                |Integer.parseInt(bigdata.substring(i+24,i+26),16)<<8
                |Integer.parseInt(bigdata.substring(i+26,i+28),16));


        //low_beta 6位
        int low_beta=Integer.parseInt(bigdata.substring(i+28,i+30),16)+Integer.parseInt(bigdata.substring(i+30,i+32),16)+Integer.parseInt(bigdata.substring(i+32,i+34),16);
        int websocket_lowbeta=(Integer.parseInt(bigdata.substring(i+28,i+30),16)<<16
                |Integer.parseInt(bigdata.substring(i+30,i+32),16)<<8
                |Integer.parseInt(bigdata.substring(i+32,i+34),16));


        //high_beta 6位
        int high_beta=Integer.parseInt(bigdata.substring(i+34,i+36),16)+Integer.parseInt(bigdata.substring(i+36,i+38),16)+Integer.parseInt(bigdata.substring(i+38,i+40),16);

        int websocket_highbeta=(Integer.parseInt(bigdata.substring(i+34,i+36),16)<<16
                |Integer.parseInt(bigdata.substring(i+36,i+38),16)<<8
                |Integer.parseInt(bigdata.substring(i+38,i+40),16));


        //low_gamma 6位
        int low_gamma=Integer.parseInt(bigdata.substring(i+40,i+42),16)+Integer.parseInt(bigdata.substring(i+42,i+44),16)+Integer.parseInt(bigdata.substring(i+44,i+46),16);
        int websocket_lowgamma=(Integer.parseInt(bigdata.substring(i+40,i+42),16)<<16
                |Integer.parseInt(bigdata.substring(i+42,i+44),16)<<8
                |Integer.parseInt(bigdata.substring(i+44,i+46),16));


        //middle_gamma 6位
        int middle_gamma= Integer.parseInt(bigdata.substring(i+46,i+48),16)+Integer.parseInt(bigdata.substring(i+48,i+50),16)+Integer.parseInt(bigdata.substring(i+50,i+52),16);

        // There are no outer parentheses here, but the result matches the other bands because
        // shifts bind tighter than OR.
        int websocket_middlegamma=Integer.parseInt(bigdata.substring(i+46,i+48),16)<<16
                |Integer.parseInt(bigdata.substring(i+48,i+50),16)<<8
                |Integer.parseInt(bigdata.substring(i+50,i+52),16);

        // Extras are added below once the OKDai check has chosen which band values go out.
        final Intent intent = new Intent(GAME_RING_ACTION_BROCAST);
        intent.putExtra("okDai",OKDai);
        int sendDelta=delta;
        int sendTheta=theta;
        int sendLowAlpha=low_alpha;
        int sendHighAlpha=high_alpha;
        int sendLowBeta=low_beta;
        int sendHighBeta=high_beta;
        int sendLowGamma=low_gamma;
        int sendMiddleGamma=middle_gamma;
        int send_websocket_delta=websocket_delta;
        int send_websocket_theta=websocket_theta;
        int send_websocket_lowalpha=websocket_lowalpha;
        int send_websocket_highalpha=websocket_highalpha;
        int send_websocket_lowbeta=websocket_lowbeta;
        int send_websocket_highbeta=websocket_highbeta;
        int send_websocket_lowgamma=websocket_lowgamma;
        int send_websocket_middlegamma=websocket_middlegamma;
        //OKDai不为0时，所有脑波数据都按0发送
        if(OKDai!=0){
            sendDelta=0;
            sendTheta=0;
            sendLowAlpha=0;
            sendHighAlpha=0;
            sendLowBeta=0;
            sendHighBeta=0;
            sendLowGamma=0;
            sendMiddleGamma=0;
            send_websocket_delta=0;
            send_websocket_theta=0;
            send_websocket_lowalpha=0;
            send_websocket_highalpha=0;
            send_websocket_lowbeta=0;
            send_websocket_highbeta=0;
            send_websocket_lowgamma=0;
            send_websocket_middlegamma=0;

        }
        // att, med and amp are sent unchanged whatever OKDai holds; only the sixteen band extras,
        // eight sums and eight 24-bit values, are zeroed.
        intent.putExtra("att",att);
        intent.putExtra("med",med);
        intent.putExtra("amp",amp);
        intent.putExtra("delta", sendDelta);
        intent.putExtra("theta", sendTheta);
        intent.putExtra("low_alpha", sendLowAlpha);
        intent.putExtra("high_alpha",sendHighAlpha);
        intent.putExtra("low_beta", sendLowBeta);
        intent.putExtra("high_beta", sendHighBeta);
        intent.putExtra("low_gamma",sendLowGamma);
        intent.putExtra("middle_gamma", sendMiddleGamma);
        intent.putExtra("delta_websocketdata",send_websocket_delta);
        intent.putExtra("theta_websocketdata", send_websocket_theta);
        intent.putExtra("low_alpha_websocketdata", send_websocket_lowalpha);
        intent.putExtra("high_alpha_websocketdata",send_websocket_highalpha);
        intent.putExtra("low_beta_websocketdata", send_websocket_lowbeta);
        intent.putExtra("high_beta_websocketdata", send_websocket_highbeta);
        intent.putExtra("low_gamma_websocketdata",send_websocket_lowgamma);
        intent.putExtra("middle_gamma_websocketdata", send_websocket_middlegamma);
        // The BleDevice rides along as an extra so receivers can tell which device the values came
        // from.
        intent.putExtra("bledevice",bleDevice);
        // dragonBoatState must not be null; its name travels as a String.
        intent.putExtra("dragonBoatState",dragonBoatState.name());

        // listIndex is ringIndex plus 1 in TOPLIST and plus 4 in any other state. Example:
        // ringIndex 2 gives listIndex 3 in TOPLIST and 6 otherwise.
        if(dragonBoatState.name().equals(DragonBoatState.TOPLIST.name())){
            Log.i(TAG, "onCharacteristicChangewd: "+ringIndex);
            intent.putExtra("listIndex",ringIndex+1);
        }else {
            Log.i(TAG, "onCharacteristicChangewd: "+(ringIndex+3));
            intent.putExtra("listIndex",ringIndex+4);
        }

        // Sent through Context.sendBroadcast on the App instance, so it reaches each receiver
        // registered for GAME_RING_ACTION_BROCAST.
        App.getInstance().sendBroadcast(intent);

    }

    /**
     * Must run before the scan, connect, notify and write calls in this class, because they all go
     * through the BleManager it configures. reconnectionTime is passed straight through as the
     * retry count.
     */
    public void initBle(Application application, int reconnectionTime) {
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(true)//是否开启log打印
                .setReConnectCount(reconnectionTime, 5000)//设置重连次数 reconnectionTime, 5000设置每次重连的间隔时间为5秒
                .setConnectOverTime(1000 * 20)//设置连接超时时间
                .setMaxConnectCount(14)//设置最大蓝牙连接数量  （连接的时候）
                .setOperateTimeout(5000);//设置操作超时时间
    }

    public BleDevice getRingDevice() {
        return ringDevice;
    }

    public void setRingDevice(BleDevice ringDevice) {
        this.ringDevice = ringDevice;
    }

    /**
     * Adds the entry for macAddress, or replaces it if one exists. A null device or empty MAC is
     * ignored, so the map never holds a null value.
     */
    public void setRingDeviceHashMap(String macAddress, BleDevice bleDevice) {
        if (bleDevice == null || TextUtils.isEmpty(macAddress)) {
            return;
        }
        deviceHashMap.put(macAddress, bleDevice);
    }

    /**
     * A null or empty MAC returns null without touching the map, and an unknown MAC also returns
     * null.
     */
    public BleDevice getRing_Device(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        return deviceHashMap.get(macAddress);
    }
    public int getHashMapCount(){
        return deviceHashMap.size();
    }
    /**
     * Empties the map only; no device is disconnected and no command is sent.
     */
    public  void setAllDeviceNull(){
        if(deviceHashMap!=null)
            deviceHashMap.clear();
    }
    /**
     * Walks the entries and removes the one whose key equals macAddress, using the iterator's
     * remove. A null or unknown MAC removes nothing, and the Bluetooth link itself is left open.
     */
    public  void setOneDeviceNull(String macAddress){
        Iterator<Map.Entry<String, BleDevice>> iterator = deviceHashMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, BleDevice> next = iterator.next();
            String key = next.getKey();
            if(key.equals(macAddress)){
                Log.i(TAG, "onDisConnected 移除map: "+macAddress);
                iterator.remove();
            }

        }

    }




    /**
     * Starts a scan under the rule from setScanRule and forwards each scan event to the listener.
     * The callbacks capture dragonBoatState, ringIndex and ringOrderIndex, so the listener can
     * tell which request a result belongs to. The listener is read when each event fires, not when
     * the scan starts.
     */
    public void setBleDeviceScan(DragonBoatState dragonBoatState,int ringIndex, int ringOrderIndex) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (connectListener != null) {
                    Log.i(TAG, "onScanStarted: ");
                    connectListener.onScanStarted(dragonBoatState,success,ringIndex,ringOrderIndex);
                }else {
                    Log.i(TAG, "空的");
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                if (connectListener != null) {
                    Log.i(TAG, "onLeScan: ");
                    connectListener.onLeScan(dragonBoatState,bleDevice,ringIndex,ringOrderIndex);
                }
            }

            @Override
            public void onScanning(BleDevice result) {
                if (connectListener != null) {
                    Log.i(TAG, "onScanning: ");
                    connectListener.onScanning(dragonBoatState,result,ringIndex,ringOrderIndex);
                }
            }


            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (connectListener != null) {
                    Log.i(TAG, "onScanFinished: ");
                    connectListener.onScanFinished(dragonBoatState,scanResultList,ringIndex,ringOrderIndex);
                }
            }


        });
    }





    /**
     * Connects to a scanned BleDevice. Success reaches the listener only after an MTU request
     * finishes, whether that request succeeded or failed.
     */
    public void setBleDeviceServiceAndConnect(DragonBoatState dragonBoatState,BleDevice bleDevice, int ringIndex,int ringOrderIndex) {
      BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
          @Override
          public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
              // The base callback gets the state change before logging; the listener is not told
              // of raw state changes.
              super.onConnectionStateChange(gatt, status, newState);
              Log.i(TAG, "TimerTask onConnectionStateChange: "+status+"__"+newState);

           }

          @Override
          public void onStartConnect() {
              if (connectListener != null) {
                  connectListener.onStartConnect(dragonBoatState,ringIndex,ringOrderIndex);
              }
          }

          @Override
          public void onConnectFail(BleDevice bleDevice, BleException exception) {

              Log.i("TimerTask tugofwarringoperator", "onConnectFail: ");
                if (connectListener != null) {
                    connectListener.onConnectFail(dragonBoatState,bleDevice,ringIndex,ringOrderIndex,exception);
                }
          }

          @Override
          public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
              Log.i("TimerTask tugofwarringoperator", "onConnectSuccess: ");
                // Asks for a 240-byte MTU before reporting the connection as successful.
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                            // The retry at 224 runs only while a listener is set; with none, the
                            // first MTU failure ends the flow silently.
                            if (connectListener != null) {
                                // 240 设置失败后改用 224 再试一次
                                BleManager.getInstance().setMtu(bleDevice, 240-16, new BleMtuChangedCallback() {
                                    @Override
                                    public void onSetMTUFailure(BleException exception) {
                                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                                        if (connectListener != null) {
                                            // A second MTU failure is still reported as a
                                            // successful connection, with the original gatt and
                                            // status.
                                            connectListener.onConnectSuccess(dragonBoatState,bleDevice,ringIndex,ringOrderIndex,gatt,status);
                                        }
                                    }

                                    @Override
                                    public void onMtuChanged(int mtu) {
                                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                                        if (connectListener != null) {
                                            connectListener.onConnectSuccess(dragonBoatState,bleDevice,ringIndex,ringOrderIndex,gatt,status);
                                        }
                                    }
                                });
                            }
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                            if (connectListener != null) {
                                connectListener.onConnectSuccess(dragonBoatState,bleDevice,ringIndex,ringOrderIndex,gatt,status);
                            }

                    }
                });
            }

          // isActiveDisConnected, bleDevice, gatt and status come from BleManager; the state and
          // indexes are the ones captured when this connect was requested.
          @Override
          public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
              if (connectListener != null) {
                  connectListener.onDisConnected(dragonBoatState,isActiveDisConnected, ringIndex,ringOrderIndex, bleDevice, gatt, status);
              }
          }
      });
    }

    /**
     * Follows the same flow as setBleDeviceServiceAndConnect, but connects by MAC string. An MTU
     * failure here is reported as onConnectFail carrying the MTU exception, with no retry at 224,
     * and nothing in this method disconnects the link in that case.
     */
    public void setBleDeviceServiceAndConnectByMac(DragonBoatState dragonBoatState,String macAddress, int index,int ringOrderIndex) {
        BleManager.getInstance().connect(macAddress, new BleGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.i(TAG, "重新连接 onConnectionStateChange: "+status+"__"+newState);
            }

            @Override
            public void onStartConnect() {
                if (connectListener != null) {
                    connectListener.onStartConnect(dragonBoatState,index,ringOrderIndex);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("onClicddk", "onConnectFail: ");
                if (connectListener != null) {
                    connectListener.onConnectFail(dragonBoatState,bleDevice,index, ringOrderIndex,exception);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleManager.getInstance().setMtu(bleDevice, 240, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置失败");
                        if (connectListener != null) {
                            connectListener.onConnectFail(dragonBoatState,bleDevice,index,ringOrderIndex,exception);
                        }
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.i(TAG, "固件 OneCmdTimerTask setMtu: 设置成功 mtu值 " + mtu);
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(dragonBoatState,bleDevice,index, ringOrderIndex,gatt,status);
                        }
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (connectListener != null) {
                    connectListener.onDisConnected(dragonBoatState,isActiveDisConnected,index,ringOrderIndex, device, gatt, status);
                }
            }
        });
    }


    /**
     * The UUIDs passed in decide which characteristic is stopped. Callers in this class pass the
     * device's own family.
     */
    public void closeNotify(BleDevice bleDevice,String serviceUUID,String characteristic) {
        Log.i("connecting", "closeNotify: ");
        BleManager.getInstance().stopNotify(bleDevice,serviceUUID,characteristic);
    }

    /**
     * Each notification's raw bytes go to the listener's onCharacteristicChanged with the captured
     * state and indexes. Nothing here parses them, and getBigData takes hex text rather than
     * bytes.
     */
    public void setBleDeviceNotify(DragonBoatState dragonBoatState,BleDevice bleDevice, String serviceUUID, String characterUUID,int ringIndex,int ringOrderIndex) {
      BleManager.getInstance().notify(bleDevice, serviceUUID, characterUUID, new BleNotifyCallback() {
          @Override
          public void onNotifySuccess() {
              if (connectListener != null) {
                  connectListener.onNotifySuccess(dragonBoatState,bleDevice,ringIndex,ringOrderIndex);
              }
          }

          @Override
          public void onNotifyFailure(BleException exception) {
              if (connectListener != null) {
                  Log.i("connecting", "tugofwarringoperator onNotifyFailure: ");
                  connectListener.onNotifyFailure(dragonBoatState,exception,ringIndex,ringOrderIndex);
              }else {
                Log.i("connecting", "tugofwarringoperator onNotifyFailure: notifyResponse==null");
              }
          }

          @Override
          public void onCharacteristicChanged(byte[] data) {
              if (connectListener != null) {
                  connectListener.onCharacteristicChanged(dragonBoatState,bleDevice,data,ringIndex,ringOrderIndex);
              }else {
                Log.i("connecting", "tugofwarringoperator onCharacteristicChanged: notifyResponse==null");
              }
          }
      });
    }


    /**
     * Masks each byte to 0..255 and writes it as two lowercase hex digits, adding a leading 0 when
     * needed, so the output is twice the input length. Example: {5, -20} gives "05ec"; an empty
     * array gives "".
     */
    public String bytesToHex(byte[] bytes) {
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
     * deviceToy is only logged. The rule sets a 10-second scan timeout and autoConnect false, with
     * no name, MAC or service filter.
     */
    public void setScanRule(String deviceToy) {
        Log.i("HpBleFragment", "setScanRule: " + deviceToy);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(1000 * 10)              // 扫描超时时间
                .setAutoConnect(false)
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    /**
     * Sends Get_Toy_CMD as it is, with no checksum appended, to the device stored under
     * macAddress. An empty or unknown MAC sends nothing.
     */
    public void getToyPower(String macAddress) {
        if (!TextUtils.isEmpty(macAddress)) {
            if (getRing_Device(macAddress) != null) {
               sendCmdToMcuByRing(getRing_Device(macAddress), HEAD, Get_Toy_CMD, false);
            }
        }
    }

     //发送打开led灯指令
    public void openLedCmd(String macAddress) {
        Log.i(TAG, "TimerTask 发送 重新打开led灯指令");
        // An empty or unknown MAC sends nothing; the command goes out with a checksum appended.
        if (getRing_Device(macAddress) != null) {
            sendCmdToMcuByRing(getRing_Device(macAddress), HEAD, OPENLED_CMD_SWITCH_OPEN, true);
        }
    }

    /**
     * Builds one firmware chunk and writes it in a single writeDevice call, without the 20-byte
     * split that sendCmdToMcuByRing applies. A null device is logged and nothing is sent.
     */
    public void updateMCUByyuansheng(BleDevice bleDevice, byte[] CMDHead, int counter, byte[] updateData) {
        if (bleDevice == null) {
            Log.i(TAG, "固件 sendCmdToMcuByRing: bleDevice == null");
            return;
        } else {
            //包头2字节 + 指令5字节 + 升级数据 + 校验和1字节，包序号从0开始
            int order = counter - 1;
            // counter is one-based, and the order goes low byte first. Example: counter 300 gives
            // order 299, then 299 % 256 = 43 (0x2B) and 299 / 256 = 1. The last byte is
            // updateData.length cast to a byte.
            byte[] CMD = new byte[]{0x03, 0x31, (byte) (order % 256), (byte) (order / 256), (byte) updateData.length};
            // The packet length is updateData.length + 8. Example: 16 data bytes make a 24-byte
            // packet.
            byte[] data = new byte[updateData.length + CMD.length + 3];

            data[0] = CMDHead[0];
            data[1] = CMDHead[1];
            data[2] = CMD[0];
            data[3] = CMD[1];
            data[4] = CMD[2];
            data[5] = CMD[3];
            data[6] = CMD[4];
            System.arraycopy(updateData, 0, data, CMD.length + 2, updateData.length);
            // The checksum covers the five command bytes and the data, but not the two CMDHead
            // bytes.
            data[data.length - 1] = cmdCheckSumMerge(CMD, updateData);
            Log.i(TAG, "发送固件升级的数据 sendCommand: " + data.length + "___" + bytesToHex(data));
            writeDevice(bleDevice, data);
        }
    }

    /**
     * Looks up the device for mac and walks its GATT services to the first service in either known
     * family, taking that service's notify and write characteristics. A missing device, GATT or
     * service list, or no matching service, gives false.
     */
    public boolean checkChar(String mac) {
        Notify_Char = null;
        Write_Char = null;
        BleDevice bleDevice = getRing_Device(mac);
        if (bleDevice == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return  false;
        } else {
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            if (gatt == null) {
                Log.i(TAG, "checkChar: gatt为空");
                return false;
            } else {
                Log.i(TAG, "checkChar: gatt不为空");
                if (gatt.getServices() == null) {
                    Log.i(TAG, "checkChar: 服务为空");
                    return  false;
                } else {

                    // Services are visited in the order the GATT lists them. The break after the
                    // first match means a device exposing both families is judged only by
                    // whichever comes first.
                    for (BluetoothGattService service : gatt.getServices()) {

                        if (service.getUuid().toString().equals(Service_UUID) || service.getUuid().toString().equals(Service_UUID1)) {
                            // These setters change fields shared by every device, because the
                            // operator is a singleton. Writes and notify stops here use them
                            // only when a device's own service cannot be found.
                            setServiceUUID(service.getUuid().toString());
                            Log.i(TAG, "HpBleFragment checkChar: " + service.getUuid().toString());
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                Log.i(TAG, "HpBleFragment checkChar.getUuid():" + characteristic.getUuid().toString());

                                if (characteristic.getUuid().toString().equals(Notify_UUID)|| characteristic.getUuid().toString().equals(Notify_UUID1)) {

                                    Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());

                                    setNotifyUUID(characteristic.getUuid().toString());
                                    Notify_Char = characteristic;
                                }
                                else if (characteristic.getUuid().toString().equals(Notify_UUID2)) {
                                    Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" + characteristic.getUuid().toString() + "__" + service.getUuid().toString());
                                    setNotifyUUID1(characteristic.getUuid().toString());
                                    Notify_Char = characteristic;
                                }
                                else if (characteristic.getUuid().toString().equals(Write_UUID)|| characteristic.getUuid().toString().equals(Write_UUID1)) {
                                    setWriteUUID(characteristic.getUuid().toString());
                                    Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" + characteristic.getUuid().toString());
                                    Write_Char = characteristic;
                                }
                            }
                            break;
                        }
                    }

                }
            }
        }
        // Notify_Char and Write_Char are cleared at the start of this method, so only values
        // found for this device count here.
        if (Notify_Char != null  && Write_Char != null) {
            return  true;
        } else {
            return  false;
        }
    }

    /*****校验和 */
   public byte cmdCheckSum(byte[] cmd) {
        int sum = 0;
        for (int i = 0; i < cmd.length; i++) {
            sum = sum + cmd[i];
        }
        return (byte) (~sum & 0xFF);
    }

  /**
   * Copies cmd and then data into one array and applies the same sum, invert and mask. The result
   * equals cmdCheckSum over the joined bytes.
   */
  public byte cmdCheckSumMerge(byte[] cmd, byte[] data) {
        byte[] ChSumData = new byte[cmd.length + data.length];
        System.arraycopy(cmd, 0, ChSumData, 0, cmd.length);
        System.arraycopy(data, 0, ChSumData, cmd.length, data.length);
        int sum = 0;
        for (int i = 0; i < ChSumData.length; i++) {
            sum = sum + ChSumData[i];
        }
        return (byte) (~sum & 0xFF);
    }


    /**
     * Sends DISCONNECTRing_CMD with a checksum appended. A null device is logged and skipped by
     * sendCmdToMcuByRing.
     */
    public void sendCmdDisConnect(BleDevice bleDevice) {
        Log.i(TAG, "TimerTask sendCmdDisConnect: 发送断开脑机指令 0x31");
        sendCmdToMcuByRing(bleDevice, HEAD, DISCONNECTRing_CMD, true);
    }
    /**
     * Builds the same frame as sendCmdToMcuByRing but returns it instead of writing it. Example:
     * HEAD with OPENLED_CMD_SWITCH_OPEN and isEnableCRC true gives aa cc 03 00 00 01 ec 0f. A null
     * CMD with isEnableCRC false yields just the two head bytes.
     */
    public byte[] getOneCmdData(byte[] CMDHead, byte[] CMD,boolean isEnableCRC) {
        int cmdLength = 0;
        if (CMD != null) {
            // The mask keeps the length within 0..255; each command array in this class is much
            // shorter, so its length is unchanged.
            cmdLength = (CMD.length & 0xff);
        }
        byte[] dataB;
        if(isEnableCRC){
            dataB = new byte[2 + cmdLength + 1];
        }else
        dataB = new byte[2 + cmdLength];

        dataB[0] = CMDHead[0];
        dataB[1] = CMDHead[1];

        if (CMD != null) {
            System.arraycopy(CMD, 0, dataB, 2, cmdLength);
        }

        if(isEnableCRC){
            dataB[2 + cmdLength] = cmdCheckSum(CMD);
        }

        return dataB;
    }
    /**
     * Writes a ready-made frame as it is, with no head, checksum or 20-byte split, through
     * writeDevice rather than BleManager.write.
     */
    public void sendAllCmdToMcuByRing(BleDevice bleDevice, byte[] data){
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: device空");
            return;
        }
        writeDevice(bleDevice, data);
    }
    /**
     * Frames CMD in the same way as getOneCmdData and sends it through writeData. A null device is
     * logged and nothing is sent.
     */
    public void sendCmdToMcuByRing(BleDevice bleDevice, byte[] CMDHead, byte[] CMD, boolean isEnableCRC) {
        if (bleDevice == null) {
            Log.i(TAG, "OneCmdTimerTask: 空");
            return;
        }
        int cmdLength = 0;
        if (CMD != null) {
            cmdLength = (CMD.length & 0xff);
        }
        byte[] dataB;
        if (isEnableCRC) {
            dataB = new byte[2 + cmdLength + 1];
        } else {
            dataB = new byte[2 + cmdLength];
        }
        dataB[0] = CMDHead[0];
        dataB[1] = CMDHead[1];

        if (CMD != null) {
            System.arraycopy(CMD, 0, dataB, 2, cmdLength);
        }

        if (isEnableCRC) {
            dataB[2 + cmdLength] = cmdCheckSum(CMD);
        }
        // 超过20字节时分包发送
        int sendLength = dataB.length;
        // A frame of up to 20 bytes goes in one write. A longer frame goes in 20-byte pieces, with
        // a 20 ms sleep on the calling thread after each piece except the last. Example: 45 bytes
        // give sendCount 3 (45 / 20 = 2, remainder 5), so pieces of 20, 20 and 5.
        if (sendLength <= 20) {
            writeData(bleDevice, dataB);
        } else {
            int sendCount = sendLength % 20 == 0 ? sendLength / 20 : sendLength / 20 + 1;
            for (int indx = 0; indx < sendCount; indx++) {
                if (indx + 1 == sendCount) {
                    // The last piece takes whatever remains, between 1 and 20 bytes.
                    byte[] data = new byte[sendLength - 20 * indx];
                    System.arraycopy(dataB, 20 * indx, data, 0, data.length);
                    writeData(bleDevice, data);
                } else {
                    byte[] data = new byte[20];
                    System.arraycopy(dataB, 20 * indx, data, 0, data.length);
                    writeData(bleDevice, data);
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
     * Writes go to the GATT of the given device, or to mBluetoothGatt when it belongs to that
     * device. With no such GATT, or a missing service or characteristic, nothing is sent.
     */
    public void writeDevice(BleDevice bleDevice ,byte[] dataB) {
        // BleManager's GATT for the device is tried first.
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        if (gatt == null && bleDevice != null && mBluetoothGatt != null
                && mBluetoothGatt.getDevice().getAddress().equals(bleDevice.getMac())) {
            gatt = mBluetoothGatt;
        }
        // The family is chosen from whichever GATT was found above. With no GATT the shared fields
        // decide, but nothing is written in that case anyway.
        String[] uuids = getDeviceUUIDs(gatt);
        // UUID.fromString throws on malformed text, so the service and write fields must always
        // hold valid UUID strings.
        UUID serviceUid = UUID.fromString(uuids[0]);
        UUID writeUid = UUID.fromString(uuids[1]);
        BluetoothGattCharacteristic characteristic;

        if (gatt != null) {
            Log.i(TAG, "OneCmdTimerTask:准备发送出去的数据： " + bytesToHex(dataB));
            BluetoothGattService service = gatt.getService(serviceUid);
            if (service == null) {
                return;
            }
            characteristic = getCharacteristic(service, writeUid);
            if (characteristic == null) {
                return;
            }
            characteristic.setValue(dataB);
            // WRITE_TYPE_DEFAULT asks for a write with a response from the device.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            gatt.writeCharacteristic(characteristic);
        } else {
            Log.i(TAG, "OneCmdTimerTask:准备发送出去的数据：mBluetoothGatt=null ");
        }
    }


    /**
     * A null service gives null instead of throwing.
     */
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService service, UUID characteristicUuid) {
        return (service != null) ? service.getCharacteristic(characteristicUuid) : null;
    }

    /**
     * Returns {service, write, notify} for the device's family, checking the fff0 family first and
     * then 6e400001 with notify 6e400003. With a null GATT, or neither service present, it returns
     * the shared fields checkChar last set, which may belong to another device.
     */
    private String[] getDeviceUUIDs(BluetoothGatt gatt) {
        if (gatt != null && gatt.getService(UUID.fromString(Service_UUID)) != null) {
            return new String[]{Service_UUID, Write_UUID, Notify_UUID};
        }
        if (gatt != null && gatt.getService(UUID.fromString(Service_UUID1)) != null) {
            return new String[]{Service_UUID1, Write_UUID1, Notify_UUID1};
        }
        return new String[]{ServiceUUID, WriteUUID, NotifyUUID};
    }

    public String getServiceUUID() {
        return ServiceUUID;
    }

    public void setServiceUUID(String ServiceUUID) {
        this.ServiceUUID = ServiceUUID;
    }

    public String getNotifyUUID() {
        return NotifyUUID;
    }

    public void setNotifyUUID(String NotifyUUID) {
        this.NotifyUUID = NotifyUUID;
    }

    public void setNotifyUUID1(String notifyUUID1) {
        NotifyUUID1 = notifyUUID1;
    }

    public String getNotifyUUID1() {
        return NotifyUUID1;
    }

    public String getWriteUUID() {
        return WriteUUID;
    }

    public void setWriteUUID(String WriteUUID) {
        Log.i(TAG, "setWriteUUsID: " + WriteUUID);
        this.WriteUUID = WriteUUID;
    }


    /**
     * Teardown for one device runs in this order: close command, disconnect command, stop
     * notifications on its family's notify UUID, clear its callbacks, disconnect if still
     * connected, then clear ringDevice. After that, even when bleDevice is null, every BleManager
     * connection is dropped and BleManager is destroyed, so other devices lose their links too.
     * deviceHashMap is left unchanged.
     */
    public void disconnectRing(BleDevice bleDevice) {

        if (bleDevice != null) {
            Log.i(TAG, "disconnectRing: ");
            sendCmdToMcuByRing(bleDevice, HEAD, Ring_CMD_CLOSE, false); //断开连接前发送关闭指令

            sendCmdDisConnect(bleDevice);

            String[] uuids = getDeviceUUIDs(BleManager.getInstance().getBluetoothGatt(bleDevice));
            closeNotify(bleDevice, uuids[0], uuids[2]);
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice))
                BleManager.getInstance().disconnect(bleDevice);
            setRingDevice(null);
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();

    }

    /**
     * Works in three passes over the map. Each device gets the close command before any device
     * gets the disconnect command, and all commands are sent before any notification is stopped or
     * link closed. Entries stay in deviceHashMap afterwards.
     */
    public void disconnectAllRing(){
        Set<Map.Entry<String, BleDevice>> entries = deviceHashMap.entrySet();
        for (Map.Entry<String, BleDevice> entry : entries) {
            BleDevice ringDevice = entry.getValue();
            if(ringDevice!=null) {
                Log.i(TAG, "disconnectAllRing: 关闭脑控"+ringDevice.getName());
                sendCmdToMcuByRing(ringDevice, HEAD, Ring_CMD_CLOSE, false);
            }
        }

        for (Map.Entry<String, BleDevice> entry : entries) {
            BleDevice ringDevice = entry.getValue();
            if(ringDevice!=null){
                Log.i(TAG, "disconnectAllRing: 断开指令"+ringDevice.getName());
                sendCmdDisConnect(ringDevice);
            }
        }
        // Third pass: local teardown only, using each device's own UUID family for the notify
        // stop.
        for (Map.Entry<String, BleDevice> entry : entries) {
            String key = entry.getKey();
            BleDevice ringDevice = entry.getValue();
            if(ringDevice!=null){
                Log.i(TAG, "disconnectAllRing: 断开本地蓝牙"+ringDevice.getName());
                String[] uuids = getDeviceUUIDs(BleManager.getInstance().getBluetoothGatt(ringDevice));
                closeNotify(ringDevice, uuids[0], uuids[2]);
                BleManager.getInstance().clearCharacterCallback(ringDevice);
                if (BleManager.getInstance().isConnected(ringDevice))
                    BleManager.getInstance().disconnect(ringDevice);
            }
        }
        Log.i(TAG, "disconnectAllRing: 请空蓝牙");
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }


    /**
     * Local teardown only: no close or disconnect command is sent to the device, and its map entry
     * is kept.
     */
    public void singDisConnectOneRing(String macAddress, BleDevice bleDevice) {
        if (bleDevice != null) {
            String[] uuids = getDeviceUUIDs(BleManager.getInstance().getBluetoothGatt(bleDevice));
            closeNotify(bleDevice, uuids[0], uuids[2]);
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

    /*****
     * 蓝牙脑机主动断开
     */

    public void sendCmdAndDisConnectOneRing(String macAddress, BleDevice bleDevice) {
        // Runs the same sequence as disconnectRing for one device, but without disconnectAllDevice
        // and destroy, so other links stay up, and without clearing ringDevice.
        if (bleDevice != null) {
            Log.i(TAG, "gameboatoperator sendCmdAndDisConnectOneRing: bleDevice != null");
            sendCmdToMcuByRing(bleDevice, HEAD, Ring_CMD_CLOSE, false);
            sendCmdDisConnect(bleDevice);

            String[] uuids = getDeviceUUIDs(BleManager.getInstance().getBluetoothGatt(bleDevice));
            closeNotify(bleDevice, uuids[0], uuids[2]);
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice))
                BleManager.getInstance().disconnect(bleDevice);
        } else {
            Log.i(TAG, "gameboatoperator sendCmdAndDisConnectOneRing: bleDevice == null");
        }
    }

    /**
     * Picks the open or close gyro command and sends it with a checksum appended; a null device is
     * logged and skipped.
     */
    public void openGyroData(BleDevice bleDevice,boolean isOpen) {
        if(isOpen){
            sendCmdToMcuByRing(bleDevice, HEAD, OPEN_CMD_GYRO_OPEN, true);
        }else {
            sendCmdToMcuByRing(bleDevice, HEAD, OPEN_CMD_GYRO_CLOSE, true);
        }
    }


    /**
     * Callback contract for the single listener. Each method carries the dragonBoatState, ring
     * index and order index given when the scan, connect or notify request was made, so one
     * listener can route events from many devices.
     */
    public interface BoatBleConnectDetail {
        void onStartConnect(DragonBoatState dragonBoatState,int ringIndex,int ringOrderIndex);

        void onConnectFail(DragonBoatState dragonBoatState,BleDevice bleDevice, int ringIndex,int ringOrderIndex, BleException e);

        /**
         * Called only after the MTU request finishes; the two connect methods differ on whether an
         * MTU failure still ends up here.
         */
        void onConnectSuccess(DragonBoatState dragonBoatState,BleDevice bleDevice, int ringIndex,int ringOrderIndex, BluetoothGatt gatt, int status);

        void onSetMtuFail(DragonBoatState dragonBoatState,BleDevice bleDevice, int ringIndex,int ringOrderIndex, BluetoothGatt gatt, int status);

        void onDisConnected(DragonBoatState dragonBoatState,boolean isActiveDisConnected,int ringIndex,int ringOrderIndex, BleDevice device, BluetoothGatt gatt, int status);

        void onScanStarted(DragonBoatState dragonBoatState,boolean success,int ringIndex,int ringOrderIndex);

        void onScanning(DragonBoatState dragonBoatState,BleDevice bleDevice,int ringIndex,int ringOrderIndex);

        void onLeScan(DragonBoatState dragonBoatState,BleDevice bleDevice,int ringIndex,int ringOrderIndex);

        void onScanFinished(DragonBoatState dragonBoatState,List<BleDevice> scanResults,int ringIndex,int ringOrderIndex);

        void onNotifySuccess(DragonBoatState dragonBoatState,BleDevice bleDevice,int ringIndex, int ringOrderIndex);

        void onNotifyFailure(DragonBoatState dragonBoatState,BleException exception,int ringIndex,int ringOrderIndex);

        /**
         * data holds the raw notification bytes as BleManager delivered them.
         */
        void onCharacteristicChanged(DragonBoatState dragonBoatState,BleDevice bleDevice,byte[] data,int ringIndex,int ringOrderIndex);
    }
}
