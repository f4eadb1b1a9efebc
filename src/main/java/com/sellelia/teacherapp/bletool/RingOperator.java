/*
 * Drives BLE devices through the FastBle BleManager: it configures the manager, filters scans by
 * name, connects and requests a larger MTU, finds the service, notify and write characteristics,
 * subscribes to notifications, frames and writes commands, and tears connections down. Instance
 * methods wrap each FastBle callback and pass it to one BleConnectDetail listener, together with
 * the caller's type code. Static methods share the device map, the discovered UUIDs, the single
 * GATT handle used for firmware packets and the firmware header fields read from a download. The
 * send and disconnect paths read UUID statics that checkChar or firewareCheckChar set, so those
 * checks belong after connecting and before commands go out. getBigData turns a hex notification
 * packet into band values and broadcasts them.
 */
package com.sellelia.teacherapp.bletool;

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
import com.sellelia.teacherapp.bean.FirewareUpgradeBean;
import com.sellelia.teacherapp.tools.BleDataResponseUtil;
import com.sellelia.teacherapp.tools.BleTools;
import com.sellelia.teacherapp.tools.ToolConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**BLE  相关协议 字符解析
 *
 */
public class RingOperator {

    /**
     * Static, so each new RingOperator replaces the context seen by every instance and by the
     * static methods; the constructor is the only writer here.
     */
    public static Context mContext;

    /**
     * Action of the broadcast that getBigData sends through App.getInstance(). Receivers
     * registered for it read the band values from int extras and the source device from the
     * "bledevice" extra.
     */
    public static final String RING_ACTION_BROCAST = "RING_ACTION_BROCAST";

    public static final String  TOY_POWER_ACTION_BROCAST= "TOY_POWER_ACTION_BROCAST";//电量回调的广播

    public static final String RING_POWER_ACTION_BROCAST   = "RING_POWER_ACTION_BROCAST";

    //发送指令 没有应答 发送失败
    public static final String SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST   = "SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST";

    public static final String START_COTROL_FAIL_ACTION_BROCAST = "START_COTROL_FAIL_ACTION_BROCAST";//开始脑脑控 失败

    public static final String STOP_COTROL_FAIL_ACTION_BROCAST = "STOP_COTROL_FAIL_ACTION_BROCAST";//停止 脑脑控 失败

    public static final String DEVICE_BLECONNECTFIAL_ACTION = "DEVICE_BLECONNECTFIAL_ACTION";//连接失败

    public static final String DEVICE_BLECONNECTSUCCESS_ACTION = "DEVICE_BLECONNECTSUCCESS_ACTION";//连接成功

    public static final String DEVICE_DISCONNECT_ACTION = "DEVICE_DISCONNECT_ACTION";//断开连接

    public static final String RING_POWER_CLOSE = "DEVICE_RING_POWER_CLOSE";

    public static final String TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST = "TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST";//一对一连接失败


    public static  final String CLOSE_RING_RESPONSE_ACTION_BROCAST = "CLOSE_RING_RESPONSE_ACTION_BROCAST";//关闭睁眼的广播

    public static  final String PAUSE_RING_RESPONSE_ACTION_BROCAST = "PAUSE_RING_RESPONSE_ACTION_BROCAST";//暂停睁眼的广播

    public static  final String  PAUSE_RING_FAIL_ACTION_BROCAST ="PAUSE_RING_FAIL_ACTION_BROCAST" ;//暂停睁眼失败
    public static  final String  OPEN_RING_RESPONSE_ACTION_BROCAST = "OPEN_RING_RESPONSE_ACTION_BROCAST";

    public static  final String  TOY_MAC_UUID_FAIL_ACTION_BROCAST = "TOY_MAC_UUID_FAIL_ACTION_BROCAST";//获取Mac服务特征值失败

    public static  final String  OPEN_RING_LED_FAIL_ACTION_BROCAST = "OPEN_RING_LED_FAIL_ACTION_BROCAST";//打开led 灯光失败

    public static  final String  FIRMWARE_TIME_ACTION_BROCAST = "FIRMWARE_TIME_ACTION_BROCAST";//固件升级连接超时

    public static  final String FIRMWARE_UPDATE_ACTION_BROCAST = "FIRMWARE_UPDATE_ACTION_BROCAST";//固件升级消息广播

    /**
     * Byte 12 of the first 16-byte block of the last firmware download. Volatile because the
     * download has to run off the main thread while other threads read the result. A failed
     * download leaves the previous value in place.
     */
    public static  volatile byte payload;

    /**
     * Bytes 4 to 7 of the first downloaded block, copied in file order. It is replaced as a whole
     * array, so a reader never sees a half-written value.
     */
    public static  volatile  byte [ ] firmUpgradeByte0;

    /**
     * Bytes 8 to 11 of the first downloaded block, kept in file order with no byte swapping.
     */
    public static volatile  byte [ ] firmUpgradeCRC32;

    public static FirewareUpgradeBean.DataDTO upgradeInfoDTO;  // 升级的 固件包信息

    /**
     * Keyed by the string that checkChar and setOneDeviceNull call mBLemac. A ConcurrentHashMap
     * lets BLE callbacks add and remove entries while the disconnect loops iterate, without
     * ConcurrentModificationException. It rejects null keys and null values.
     */
    public static ConcurrentHashMap<String, BleDevice> deviceHashMap =  new ConcurrentHashMap<>();//双脑蓝牙设备集合

    /**
     * A single-device slot kept apart from deviceHashMap. disconnectRing clears it but leaves the
     * map as it is.
     */
    private static BleDevice ringDevice;//脑机 BleDevice 对象

    /**
     * Written only by checkChar and firewareCheckChar, which reset both to null before each
     * search. In this code they act only as "found" flags for the boolean result, and all devices
     * share them.
     */
    private static BluetoothGattCharacteristic Notify_Char;
    private static BluetoothGattCharacteristic Write_Char;

    /**
     * writeDevice writes only through this handle and ignores its BleDevice argument. It has to be
     * assigned before firmware packets are sent; while it is null those packets are dropped
     * without any signal.
     */
    public static BluetoothGatt mBluetoothGatt;

    /**
     * These defaults hold until checkChar or firewareCheckChar overwrites them. All devices share
     * one copy, so checking device B also changes the UUIDs that the disconnect methods later use
     * for device A.
     */
    public static String ServiceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String NotifyUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * Empty by default, so the disconnect methods skip the second closeNotify until a
     * characteristic matching Notify_UUID2 is found. Nothing here clears it afterwards, so the
     * value carries over to later devices.
     */
    public static String NotifyUUID1 = "";
    public static String WriteUUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    /**
     * getBigData looks for this marker in the hex packet. The eight band fields start four
     * characters after it.
     */
    public static final String SIGN_WAVE_DATA="0418";

    private static final String TAG = "RingOperator";
    /**
     * sendCmdToMcuByRing prepends these two bytes to every frame when it is passed as cmdHead.
     * updateMCUByyuansheng copies its own cmdHead the same way.
     */
    public static final byte[] HEAD = {(byte)0xaa, (byte)0xcc};
    public static final byte[] Ring_CMD_PAUSE = {0x03, 0x00, 0x00, 0x00, 0x08,(byte)0xf4};//暂停数据
    public static final byte[] Ring_CMD_CLOSE = {0x03, 0x00, 0x00, 0x00, 0x09,(byte)0xf3};//关闭睁眼数据

    public static final byte[] Ring_CMD = {0x03, 0x00, 0x00, 0x00, 0x07,(byte)0xf5};
    public static final byte[] GetMac_CMD = {0x03, 0x00, 0x00, 0x00,(byte)0x86, 0x76};  //获取ble Mac 指令
    public static final byte[] Get_Toy_CMD = {0x03, 0x00, 0x00, 0x00,(byte)0x8a, 0x72};  //获取Toy版本号指令
    public static final byte[] OPEN_DATA_CMD = {0x03, 0x00, 0x00, 0x00,(byte)0xff,(byte)0xfd};//3 0 0 0 255 253	打开数据流



    public static final byte[] SWZHUANZHULI_CMD = {0x03,0x00,0x00,0x00,0x24,(byte)0xd8};
    public static final byte[] SWMINXIANG_CMD = {0x03,0x00,0x00,0x01,0x24,(byte)0xd7};
    public static final byte[] SW_CMD = {0x03,0x00,0x01,0x02,0x0A}; //睁眼
    public static final byte[] KL_CMD = {0x03,0x00,0x02,0x02,0x0A}; //睁眼
    public static final byte[] SC_CMD = {0x03,0x00,0x04,0x02,0x0A}; //睁眼
    public static final byte[] PP_CMD = {0x03,0x00,0x05,0x02,0x0A}; //睁眼
    public static final byte[] SUV_CMD = {0x03,0x00,0x06,0x02,0x0A}; //睁眼
    public static final byte[] UFO_CMD = {0x03,0x00,(byte)0x09,0x02,0x0A}; //睁眼
    public static final byte[] JM_CMD = {0x03,0x00,0x0012,0x02,0x0A}; //睁眼
    public static final byte[] MED_CMD = {0x03,0x00,(byte)0x80,0x02,0x0A}; //睁眼
    public static final byte[] Concentration_CMD = {0x03,0x00,(byte)0x90,0x02,0x0A}; //睁眼


    public static final byte[] RECONNECT_TOY_CMD = {0x03,0x00,0x01,0x14,(byte)0xD0}; //重新连接脑玩的CMD 指令

    public static final byte[] DISCONNECTRing_CMD = {0x03,0x00,0x00,0x00,0x31}; //断开脑機的CMD 指令

    public static final byte[] OPENLED_CMD_SWITCH_OPEN = {0x03,0x00,0x00,0x01,(byte)0xEC}; //打开led 灯光

    public static final byte[] OPENLED_CMD_SWITCH_CLOSE = {0x03,0x00,0x00,0x00,(byte)0xEC}; //关闭led 灯光

//-----------------------------解码------------------------------------------------------------

    private static String hexString = "0123456789abcdef";

    /**
     * 下载固件文件 读取头部的 byte0、CRC32 和 payload
     * @param context
     * @param url
     */
    public static void downloadFileAndWriteFile(Context context, String url) {
        // Null or empty URLs return here before any network work, so the firmware header statics
        // keep their earlier values.
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "固件升级 readfile_hex 下载地址为空 __: ");
            return;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            // openConnection and getInputStream do blocking network I/O, which Android refuses on
            // the main thread. An HTTP error status surfaces from getInputStream as an
            // IOException, which is only printed.
            connection = (HttpURLConnection) new URL(url).openConnection();
            inputStream = connection.getInputStream();
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            Log.i(TAG, "readfile_hex 原始大小 开始 __: " + connection.getContentLength());
            // Each readFull call is expected to fill the whole 16-byte block, so the fixed indices
            // below line up with the file header.
            byte[] buffer = new byte[16];
            int readCount = 0;
            //只读取前两个 16 字节的数据块
            while (BleDataResponseUtil.readFull(inputStream, buffer) != -1) {
                readCount++;
                // Only the first block supplies the header. Indices 4-7, 8-11 and 12 are copied
                // out, and bytes 0-3 and 13-15 are ignored.
                if (readCount == 1) {
                    firmUpgradeByte0 = new byte[]{buffer[4], buffer[5], buffer[6], buffer[7]};
                    firmUpgradeCRC32 = new byte[]{buffer[8], buffer[9], buffer[10], buffer[11]};
                    payload = buffer[12];
                    Log.i(TAG, "readfile_hex byte0 __: " + (int) payload + "____" + bytesToHex(firmUpgradeCRC32)
                            + "____" + bytesToHex(buffer));
                } else if (readCount == 2) {
                    // The second block is turned into text only for the log. The break then stops
                    // reading, so the rest of the file is never pulled from the connection.
                    String hexLine = bytesToHex(buffer);
                    Log.i(TAG, "readfile_hex byte1 __: " + hexLine + "__" + decode(hexLine));
                    break;
                }
            }
            Log.i(TAG, "固件升级 readfile_hex 结束 __: ");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on success, on the break and on any exception. It closes the
            // stream first and then drops the connection.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 解码
     * @param
     * @return
     */
    public static String decode(String bytes) {
        // Each pair of hex digits becomes one byte, so "4142" gives 0x41 and 0x42, and the bytes
        // are decoded with the platform default charset (UTF-8 on Android). The input must have
        // even length, because charAt(i + 1) is read for each pair. It must also use lowercase
        // digits, because indexOf returns -1 for characters outside hexString. bytesToHex output
        // meets both rules.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
        // 将每2位16进制整数组装成一个字节
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString.indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }


    /**
     * One listener per instance. Each wrapped callback checks it for null, so events that arrive
     * before setOnConnectDetailListener are lost, and scan start is only logged.
     */
    private BleConnectDetail connectListener;

    public void setOnConnectDetailListener(BleConnectDetail listener) {
        connectListener = listener;
    }

    /**
     * Stores the context in the shared static field, so it also affects every other instance.
     */
    public RingOperator(Context context){
        mContext = context;
    }

    //双脑回调数据的通道
    public interface BleConnectDetail {
        /**
         * Every method gets the type code passed to setBleDeviceScan,
         * setBleDeviceServiceAndConnect or setBleDeviceNotify unchanged. One listener can use it
         * to tell several operations apart.
         */
        void onScanStarted(boolean success, int type);

        void onLeScan(BleDevice bleDevice, int type);

        void onScanning(BleDevice result, int type);

        void onScanFinished(List<BleDevice> disList, int type);

        void onStartConnect(int type);

        void onConnectFail(BleDevice bleDevice, int type, BleException exception);

        /**
         * Called only after the MTU request succeeds, not when the link first comes up.
         */
        void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt gatt, int status);

        void onDisConnected(boolean isActiveDisConnected, int type, BleDevice device, BluetoothGatt gatt, int status);

        void onNotifySuccess(BleDevice device, int type);

        void onNotifyFailure(BleException exception, int type);

        void onCharacteristicChanged(BleDevice device, byte[] data, int type);

        /**
         * Sent in place of onConnectSuccess when the MTU request fails. The link that FastBle
         * reported as connected may still be open.
         */
        void onSetMtuFail(BleDevice bleDevice, int type, BluetoothGatt gatt, int status);
    }

    public static void getBigData(BleDevice device, String hexData) {
        // hexData must contain the marker "0418", and the first occurrence at an even offset
        // after the med field is used. The eight bands follow 4 characters after it, each taking 6
        // characters, so the string must reach startIndex + 52.
        int startIndex = BleDataResponseUtil.indexOfWaveData(hexData, SIGN_WAVE_DATA);
        // A negative index means no usable marker was found, so no broadcast goes out for this
        // packet.
        if (startIndex < 0) {
            return;
        }

        //OkDai
        String okDaiStr = hexData.substring(8, 10);
        int okDai = Integer.parseInt(okDaiStr, 16);
        //att
        String attStr = hexData.substring(12, 14);
        int  att=Integer.parseInt(attStr, 16);
        //med
        String medStr = hexData.substring(16, 18);
        int med =Integer.parseInt(medStr, 16);

        int amp= BleTools.getAmp(att,med);
        //delta
        String delta3Str = hexData.substring(startIndex + 4, startIndex + 6);
        String delta2Str = hexData.substring(startIndex + 6, startIndex + 8);
        String delta1Str =  hexData.substring(startIndex + 8, startIndex + 10);
        // Each band is three bytes, and two results are kept. One is the plain sum of the three
        // bytes. The other packs them high byte first into a 24-bit value. For bytes 01 02 03 the
        // sum is 6 and the packed value is 0x010203 = 66051. The packed value is at most 16777215,
        // so it fits in an int.
        int delta=Integer.parseInt(delta3Str, 16)+Integer.parseInt(delta2Str, 16)+Integer.parseInt(delta1Str, 16);
        int deltaWebsocket= Integer.parseInt(delta3Str, 16)<<16|Integer.parseInt(delta2Str, 16)<<8|Integer.parseInt(delta1Str, 16);
        Log.i("RingOperator", "大包数据 delta: "+delta+"__"+deltaWebsocket);

        //theta
        String theta3Str = hexData.substring(startIndex + 10, startIndex + 12);
        String theta2Str = hexData.substring(startIndex + 12, startIndex + 14);
        String theta1Str = hexData.substring(startIndex + 14, startIndex + 16);
        // Every band uses the same layout: band k, counting delta as 0, starts at startIndex + 4 +
        // 6k. Theta starts at +10, low_alpha at +16 and middle_gamma at +46, and each band is
        // three two-character bytes.
        int theta =Integer.parseInt(theta3Str, 16)+Integer.parseInt(theta2Str, 16)+Integer.parseInt(theta1Str, 16);

        int thetaWebsocket= Integer.parseInt(theta3Str, 16)<<16|Integer.parseInt(theta2Str, 16)<<8|Integer.parseInt(theta1Str, 16);
        Log.i("RingOperator", "大包数据 theta: "+Integer.parseInt(theta3Str, 16)+"__"+Integer.parseInt(theta2Str, 16)+"__"+Integer.parseInt(theta1Str, 16)+"__"+theta);
        //low_alpha
        String lowalpha3Str = hexData.substring(startIndex + 16, startIndex + 18);
        String lowalpha2Str = hexData.substring(startIndex + 18, startIndex + 20);
        String lowalpha1Str = hexData.substring(startIndex + 20, startIndex + 22);
        int low_alpha =Integer.parseInt(lowalpha3Str, 16)+Integer.parseInt(lowalpha2Str, 16)+Integer.parseInt(lowalpha1Str, 16);

        int low_alphaWebsocket= Integer.parseInt(lowalpha3Str, 16)<<16|Integer.parseInt(lowalpha2Str, 16)<<8|Integer.parseInt(lowalpha1Str, 16);

        Log.i("RingOperator", "大包数据 low_alpha: "+Integer.parseInt(lowalpha3Str, 16)+"__"+Integer.parseInt(lowalpha2Str, 16)+"__"+Integer.parseInt(lowalpha1Str, 16)+"__"+low_alpha);

        //high_alpha
        String highalpha3Str = hexData.substring(startIndex + 22, startIndex + 24);
        String highalpha2Str = hexData.substring(startIndex + 24, startIndex + 26);
        String highalpha1Str = hexData.substring(startIndex + 26, startIndex + 28);
        int high_alpha =Integer.parseInt(highalpha3Str, 16)+Integer.parseInt(highalpha2Str, 16)+Integer.parseInt(highalpha1Str, 16);
        int high_alphaWebsocket= Integer.parseInt(highalpha3Str, 16)<<16|Integer.parseInt(highalpha2Str, 16)<<8|Integer.parseInt(highalpha1Str, 16);

        Log.i("RingOperator", "大包数据 high_alpha: "+Integer.parseInt(highalpha3Str, 16)+"__"+Integer.parseInt(highalpha2Str, 16)+"__"+Integer.parseInt(highalpha1Str, 16)+"__"+high_alpha);
        //low_beta
        String lowbeta3Str = hexData.substring(startIndex + 28, startIndex + 30);
        String lowbeta2Str = hexData.substring(startIndex + 30, startIndex + 32);
        String lowbeta1Str = hexData.substring(startIndex + 32, startIndex + 34);
        int low_beta =Integer.parseInt(lowbeta3Str, 16)+Integer.parseInt(lowbeta2Str, 16)+Integer.parseInt(lowbeta1Str, 16);
        int low_betaWebsocket= Integer.parseInt(lowbeta3Str, 16)<<16|Integer.parseInt(lowbeta2Str, 16)<<8|Integer.parseInt(lowbeta1Str, 16);

        Log.i("RingOperator", "大包数据 low_beta: "+Integer.parseInt(lowbeta3Str, 16)+"__"+Integer.parseInt(lowbeta2Str, 16)+"__"+Integer.parseInt(lowbeta1Str, 16)+"__"+low_beta);

        //high_beta
        String highbeta3Str = hexData.substring(startIndex + 34, startIndex + 36);
        String highbeta2Str = hexData.substring(startIndex + 36, startIndex + 38);
        String highbeta1Str = hexData.substring(startIndex + 38, startIndex + 40);
        int high_beta =Integer.parseInt(highbeta3Str, 16)+Integer.parseInt(highbeta2Str, 16)+Integer.parseInt(highbeta1Str, 16);
        int high_betaWebsocket= Integer.parseInt(highbeta3Str, 16)<<16|Integer.parseInt(highbeta2Str, 16)<<8|Integer.parseInt(highbeta1Str, 16);

        Log.i("RingOperator", "大包数据 high_beta: "+Integer.parseInt(highbeta3Str, 16)+"__"+Integer.parseInt(highbeta2Str, 16)+"__"+Integer.parseInt(highbeta1Str, 16)+"__"+high_beta);

        //low_gamma
        String lowgamma3Str = hexData.substring(startIndex + 40, startIndex + 42);
        String lowgamma2Str = hexData.substring(startIndex + 42, startIndex + 44);
        String lowgamma1Str = hexData.substring(startIndex + 44, startIndex + 46);
        int low_gamma =Integer.parseInt(lowgamma3Str, 16)+Integer.parseInt(lowgamma2Str, 16)+Integer.parseInt(lowgamma1Str, 16);
        int low_gammaWebsocket= Integer.parseInt(lowgamma3Str, 16)<<16|Integer.parseInt(lowgamma2Str, 16)<<8|Integer.parseInt(lowgamma1Str, 16);

        Log.i("RingOperator", "大包数据 low_gamma: "+Integer.parseInt(lowgamma3Str, 16)+"__"+Integer.parseInt(lowgamma2Str, 16)+"__"+Integer.parseInt(lowgamma1Str, 16)+"__"+low_gamma);

        //middle_gamma
        String middlegamma3Str = hexData.substring(startIndex + 46, startIndex + 48);
        String middlegamm2Str = hexData.substring(startIndex + 48, startIndex + 50);
        String middlegamm1Str = hexData.substring(startIndex + 50, startIndex + 52);
        int middle_gamma =Integer.parseInt(middlegamma3Str, 16)+Integer.parseInt(middlegamm2Str, 16)+Integer.parseInt(middlegamm1Str, 16);
        int middle_gammaWebsocket= Integer.parseInt(middlegamma3Str, 16)<<16|Integer.parseInt(middlegamm2Str, 16)<<8|Integer.parseInt(middlegamm1Str, 16);

        Log.i("RingOperator", "大包数据 middle_gamma: "+Integer.parseInt(middlegamma3Str, 16)+"__"+Integer.parseInt(middlegamm2Str, 16)+"__"+Integer.parseInt(middlegamm1Str, 16)+"__"+middle_gamma);

        // The plain band names carry the three-byte sums. The packed 24-bit values go under the
        // matching "_websocketdata" keys.
        Intent intent = new Intent(RING_ACTION_BROCAST);
        intent.putExtra("okDai",okDai);
        intent.putExtra("att",att);
        intent.putExtra("med",med);
        intent.putExtra("amp",amp);

        intent.putExtra("delta",delta);
        intent.putExtra("theta",theta);
        intent.putExtra("low_alpha",low_alpha);
        intent.putExtra("high_alpha",high_alpha);
        intent.putExtra("low_beta",low_beta);
        intent.putExtra("high_beta",high_beta);
        intent.putExtra("low_gamma",low_gamma);
        intent.putExtra("middle_gamma",middle_gamma);

        intent.putExtra("delta_websocketdata",deltaWebsocket);
        intent.putExtra("theta_websocketdata",thetaWebsocket);
        intent.putExtra("low_alpha_websocketdata",low_alphaWebsocket);
        intent.putExtra("high_alpha_websocketdata",high_alphaWebsocket);
        intent.putExtra("low_beta_websocketdata",low_betaWebsocket);
        intent.putExtra("high_beta_websocketdata",high_betaWebsocket);
        intent.putExtra("low_gamma_websocketdata",low_gammaWebsocket);
        intent.putExtra("middle_gamma_websocketdata",middle_gammaWebsocket);


        // device must not be null, because the log line below calls getName on it.
        intent.putExtra("bledevice",device);

        Log.i("RingOperator", "getBigData: "+device.getName()+"___"+hexData);

        // A normal system broadcast: any receiver registered for RING_ACTION_BROCAST gets it, and
        // it runs once per decoded packet.
        App.getInstance().sendBroadcast(intent);



    }

    /** 初始化
     */
    public static void initBle(Application application){
        //初始化
        BleManager.getInstance()
                .init(application);
        // init must come before these setters and before any scan or connect. Each connect may
        // retry once after 5000 ms, gives up after 20000 ms, allows up to 11 links, and sets
        // operations to time out at 5000 ms.
        BleManager.getInstance()
                .enableLog(true)//全局设置
                .setReConnectCount(1, 5000)//可以设置重连次数
                .setConnectOverTime(20000)
                .setMaxConnectCount(11)
                .setOperateTimeout(5000);
    }

    //获取 脑机bledevice 蓝牙设备
    public static BleDevice getRingDevice() {
        return ringDevice;
    }
    //设置 脑机bledevice 蓝牙设备
    public static void setRingDevice(BleDevice ringDevice) {
        RingOperator.ringDevice = ringDevice;
    }

    public static void setRingDeviceHashMap(String s,  BleDevice ringDevice) {
        // ConcurrentHashMap.put throws NullPointerException on a null key or a null device. A
        // second put with the same key replaces the earlier device.
        deviceHashMap.put(s,ringDevice);

    }

    public static BleDevice getRing_Device(String s){

        // Returns null when the key is absent. A null key throws NullPointerException instead.
        return deviceHashMap.get(s);
    }
    // 获取hasapMap 集合的总数量
    public static int getHashMapCount(){
        int count = deviceHashMap.size();
        return count;
    }

    public static void setAllDeviceNull(){
        // Only empties the map. Open connections and notifications stay up; disconnectAllRing
        // handles those.
        deviceHashMap.clear();
        Log.i(TAG, "onDisConnected: 清除所有");
    }

    public static void setOneDeviceNull(String mBLemac){
        // Removes every entry whose key exactly equals mBLemac, case included. A null mBLemac
        // matches nothing and removes nothing. Removing through the iterator is allowed on a
        // ConcurrentHashMap.
        for (Iterator<Map.Entry<String, BleDevice>> it = deviceHashMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, BleDevice> item = it.next();
            String key = item.getKey();
            if (key.equals(mBLemac)) {
                Log.i(TAG, "onDisConnected 移除map: "+mBLemac);
                it.remove();
            }
        }
    }


    // 双脑的搜索方法  BleScanRuleConfig  setBleDeviceScan
    public void setBleDeviceScan(int type) {
        // The scan uses whatever rule setScanRule last installed on the manager. The type argument
        // is captured and returned with every callback.
        BleManager.getInstance().scan( new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Without a listener, scan start is only logged and the success flag is lost.
                if (connectListener != null)
                {Log.i(TAG, "onScanStarted: ");
                    connectListener.onScanStarted( success,type);}
                else
                {Log.i(TAG, "空的");}
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                if (connectListener != null){
                    Log.i(TAG, "onLeScan: ");
                    connectListener.onLeScan(bleDevice,type);
                }
            }

            @Override
            public void onScanning( BleDevice result) {
                if (connectListener != null){
                    Log.i(TAG, "onScanning: ");
                    connectListener.onScanning(result,type);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> disList) {
                if (connectListener != null){
                    Log.i(TAG, "onScanFinished: ");
                    connectListener.onScanFinished(disList,type);
                }
            }
        });

    }


    //开始连接 双脑设备 同时 设置MTU 为 250 个字节数
    public void setBleDeviceServiceAndConnect(final BleDevice bleDevice, int type){
        // Each call registers its own BleGattCallback, with type captured. A later call for
        // another device does not replace an earlier device's callbacks.
        BleManager.getInstance().connect( bleDevice , new BleGattCallback() {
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
            public void onConnectSuccess(final BleDevice bleDevice, final BluetoothGatt gatt, final int status) {
                // Asks for a 250-byte MTU right after the link comes up. The peer may grant less;
                // the value granted is only logged.
                BleManager.getInstance().setMtu(bleDevice, 250, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.i("RingOperator", "固件 connecting setMtu: 设置失败");
                        if (connectListener != null) {
                            connectListener.onSetMtuFail(bleDevice, type, gatt, status);
                        }
                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.i("RingOperator", "固件 connecting setMtu: 设置成功 mtu值 "+mtu);
                        if (connectListener != null) {
                            // This is the only place connection success reaches the listener, so a
                            // failed MTU request never produces onConnectSuccess.
                            connectListener.onConnectSuccess(bleDevice, type, gatt, status);
                        }
                    }
                });

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.i("onClicddk", "onDisConnected: ");
                if (connectListener != null) {
                    // isActiveDisConnected is passed through as FastBle reports it, letting the
                    // listener tell a requested disconnect from a lost link.
                    connectListener.onDisConnected(isActiveDisConnected, type, device, gatt, status);
                }
            }
        });
    }

   //关闭 通知
    public static void closeNotify(BleDevice bleDevice,String service_uuid,String character_uuid) {
        Log.i("connecting", "closeNotify: ");
        // Called by all three disconnect methods with the shared ServiceUUID and notify UUIDs, not
        // with values looked up per device.
        BleManager.getInstance().stopNotify(bleDevice, service_uuid,character_uuid );
    }

    //设置 大包数据 双脑的
    public void setBleDeviceNotify(final BleDevice ring_Device,String service_uuid, String character_uuid, int type) {
        Log.i("connecting", "通知UUID: "+character_uuid+"__"+service_uuid);

        // The anonymous callback captures ring_Device and type, so each subscription reports its
        // own device even though the listener is shared.
        BleManager.getInstance().notify(ring_Device, service_uuid, character_uuid, new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {
                if (connectListener!=null) {
                    Log.i("connecting", "Ringoperator onNotifySuccess: "+type);
                    connectListener.onNotifySuccess(ring_Device, type);
                }else
                    Log.i("connecting", "Ringoperator onNotifySuccess: notifyResponse==null");
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                if (connectListener!=null) {
                    Log.i("connecting", "Ringoperator onNotifyFailure: ");
                    connectListener.onNotifyFailure(exception, type);
                }else
                    Log.i("connecting", "Ringoperator onNotifyFailure: notifyResponse==null");

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                if (connectListener!=null) {
                    connectListener.onCharacteristicChanged(ring_Device, data,  type);
                }else
                    Log.i("connecting", "Ringoperator onCharacteristicChanged: notifyResponse==null");
            }
        });
    }


    //hexByte
    public static String bytesToHex(byte[] bytes){
        // Each byte becomes two lowercase hex characters, so the output is always twice the array
        // length. An empty array gives an empty string.
        StringBuffer md5str = new StringBuffer();

        //把数组每一字节换成两位16进制 连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++){
            digital = bytes[i];
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, (byte)
            // 0xaa is -86, becomes 170 and prints as "aa".
            if (digital < 0){
                digital += 256;
            }
            // Pads values below 16 to two characters, so 5 gives "05" rather than "5". decode
            // depends on this even length.
            if (digital < 16){
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    public static void setScanRule(String BLEName) {
        Log.i("HpBleFragment", "setScanRule: "+BLEName);
        // Filters scans to devices advertising this name and stops scanning after 10000 ms.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, BLEName)
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();
        // Installs the rule on the shared manager, so it applies to every later setBleDeviceScan
        // call on any instance.
        BleManager.getInstance().initScanRule(scanRuleConfig);

    }


    /**
     * 组装固件升级数据包 发送出去
     * @param device
     * @param cmdHead
     * @param serial
     * @param payload
     */
    public static void updateMCUByyuansheng(BleDevice device, byte[] cmdHead, int serial, byte[] payload) {//不可以为空
        // device is only checked for null. The write below goes through mBluetoothGatt, not
        // through this device.
        if (device == null) {
            Log.i(TAG, "固件 sendCmdToMcuByRing: bleDevice == null");
            return;
        }
        // Callers count packets from 1 and the frame counts from 0. Serial 300 becomes 299, sent
        // low byte first as 299 % 256 = 43 (0x2b), then 299 / 256 = 1.
        serial--;
        // The length byte is payload.length cast to a byte, so payloads longer than 255 bytes
        // wrap. payload must not be null.
        byte[] head = {0x03, 0x31, (byte)(serial % 256), (byte)(serial / 256), (byte)payload.length};
        // The layout is 2 cmdHead bytes, 5 head bytes, the payload, then 1 checksum byte. That is
        // payload.length + 8 in total, which equals head.length + payload.length + 3.
        byte[] data = new byte[head.length + payload.length + 3];
        data[0] = cmdHead[0];
        data[1] = cmdHead[1];
        data[2] = head[0];
        data[3] = head[1];
        data[4] = head[2];
        data[5] = head[3];
        data[6] = head[4];
        System.arraycopy(payload, 0, data, 7, payload.length);
        // The checksum covers the five head bytes and the payload, but not the two cmdHead bytes.
        data[data.length - 1] = cmdCheckSumMerge(head, payload);

        Log.i(TAG, "发送固件升级的数据 sendCommand: "+data.length+"___"+bytesToHex(data));
        // Goes straight to BluetoothGatt through writeDevice rather than the FastBle write queue,
        // and does no 20-byte splitting.
        writeDevice(device, data);

    }

    //判断设备是否已经连接成功了
    public static boolean checkChar(String mBLemac) {
        // Only devices registered in deviceHashMap under this key can be checked. An unknown key
        // returns false.
        BleDevice bleDevice = RingOperator.getRing_Device(mBLemac);
        if (bleDevice == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return false;
        }

        // Returns false when FastBle has no GATT for the device, for example when it is not
        // connected.
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        } else
        {  Log.i(TAG, "checkChar: gatt不为空");}
        // If service discovery has not filled the list yet, the loop below finds nothing and the
        // method returns false.
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");
            return false;
        }
        // Reset first, so a failed search cannot return true because of characteristics left over
        // from an earlier device.
        Notify_Char = null;
        Write_Char = null;
        for (final BluetoothGattService gattService : gatt.getServices()) {
            // Only the first service whose UUID matches either constant is scanned, because of the
            // break below. Its UUIDs are written into the static fields that every later
            // closeNotify uses for all devices.
            if(gattService.getUuid().toString().equals(ToolConstant.Service_UUID)|| gattService.getUuid().toString().equals(ToolConstant.Service_UUID1))
            {   setServiceUUID(gattService.getUuid().toString());
                Log.i(TAG, "HpBleFragment checkChar: "+gattService.getUuid().toString());
                for (final BluetoothGattCharacteristic ch : gattService.getCharacteristics()) {
                    //设置 通知通道
                    Log.i(TAG, "HpBleFragment checkChar.getUuid():" +ch.getUuid().toString());
                    if (ch.getUuid().toString().equals(ToolConstant.Notify_UUID) || ch.getUuid().toString().equals(ToolConstant.Notify_UUID1))
                    { Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" +ch.getUuid().toString()+"__"+gattService.getUuid().toString());
                        setNotifyUUID(ch.getUuid().toString());
                        Notify_Char=ch;
                    }
                    else if (ch.getUuid().toString().equals(ToolConstant.Notify_UUID2))
                    {   Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" +ch.getUuid().toString()+"__"+gattService.getUuid().toString());

                        // A match on Notify_UUID2 goes to NotifyUUID1 and leaves NotifyUUID
                        // unchanged, so the disconnect calls stop NotifyUUID1 as well.
                        setNotifyUUID1(ch.getUuid().toString());
                          Notify_Char=ch;
                    }
                    else

                        //发送指令 通道
                    if (ch.getUuid().toString().equals(ToolConstant.Write_UUID) ||  ch.getUuid().toString().equals(ToolConstant.Write_UUID1))
                    {   setWriteUUID(ch.getUuid().toString());
                        Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" +ch.getUuid().toString());

                        Write_Char=ch;
                    }
                }
                break;
            }
        }

        // These are static fields that this method resets and then sets. A true result means both
        // characteristics have been found for this device.
        if(Notify_Char==null||Write_Char==null){

            return false;
        }


        return true;
    }

    /**
     * Runs the same service and characteristic search as checkChar and updates the same shared
     * UUID statics. It takes the device directly, so the device need not be in deviceHashMap.
     */
    public static boolean firewareCheckChar(BleDevice mBLeDevice ) {
        BleDevice bleDevice = mBLeDevice;
        if (bleDevice == null) {
            Log.i(TAG, "checkChar: bleDevice==null");
            return false;
        }

        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        if (gatt == null) {
            Log.i(TAG, "checkChar: gatt为空");
            return false;
        } else
        {  Log.i(TAG, "checkChar: gatt不为空");}
        if (gatt.getServices() == null) {
            Log.i(TAG, "checkChar: 服务为空");
            return false;
        }
        // Reset for the same reason as in checkChar: only characteristics found on this device
        // count toward a true result.
        Notify_Char = null;
        Write_Char = null;
        for (final BluetoothGattService gattService : gatt.getServices()) {
            if(gattService.getUuid().toString().equals(ToolConstant.Service_UUID)|| gattService.getUuid().toString().equals(ToolConstant.Service_UUID1))
            {   setServiceUUID(gattService.getUuid().toString());
                Log.i(TAG, "HpBleFragment checkChar: "+gattService.getUuid().toString());
                for (final BluetoothGattCharacteristic ch : gattService.getCharacteristics()) {
                    //设置 通知通道
                    Log.i(TAG, "HpBleFragment checkChar.getUuid():" +ch.getUuid().toString());
                    if (ch.getUuid().toString().equals(ToolConstant.Notify_UUID) || ch.getUuid().toString().equals(ToolConstant.Notify_UUID1))
                    { Log.i(TAG, "HpBleFragment:checkChar tzhi 11_" +ch.getUuid().toString()+"__"+gattService.getUuid().toString());
                        setNotifyUUID(ch.getUuid().toString());
                        Notify_Char=ch;
                    }
                    else if (ch.getUuid().toString().equals(ToolConstant.Notify_UUID2))
                    {   Log.i(TAG, "HpBleFragment:checkChar tzhi 22_" +ch.getUuid().toString()+"__"+gattService.getUuid().toString());

                        setNotifyUUID1(ch.getUuid().toString());
                        Notify_Char=ch;
                    }
                    else

                        //发送指令 通道
                        if (ch.getUuid().toString().equals(ToolConstant.Write_UUID) ||  ch.getUuid().toString().equals(ToolConstant.Write_UUID1))
                        {   setWriteUUID(ch.getUuid().toString());
                            Log.i(TAG, "HpBleFragment:checkChar tzhi 33_" +ch.getUuid().toString());

                            Write_Char=ch;
                        }
                }
                break;
            }
        }

        if(Notify_Char==null||Write_Char==null){

            return false;
        }


        return true;
    }


    /**
     * Sum of all bytes, bitwise negated
     *
     * @param bArr
     * @return
     */
    public static byte cmdCheckSum(byte[] bArr){
        // Adds the signed byte values and keeps only the low 8 bits of their complement. The
        // signedness therefore does not change the result. For bytes 0x01 and 0x02 the sum is 3,
        // ~3 is ...fffc, and masking gives 0xfc. An empty array gives 0xff.
        int any=0;
        for (int i=0;i<bArr.length;i++){
            any+=bArr[i];
        }
        return (byte) (~any&0xFF);
    }

    /**
     * Sum of all bytes of head and body, bitwise negated
     * @param head
     * @param body
     * @return
     */
    public static byte cmdCheckSumMerge(byte[] head, byte[] body){
        // Joins head and body into one array and runs the same complement-of-sum rule as
        // cmdCheckSum over both.
        int any=0;
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        for (int i=0;i<data.length;i++){
            any += data[i];
        }
        return (byte) (~any&0xFF);
    }
//断开脑机 给脑机 发其指令
    public static void sendCmdDisConnect(BleDevice bleDevice) {
        Log.i(TAG, "sendCmdDisConnect: 断开脑机指令 ");
        // Frames the command with HEAD and appends a checksum byte computed over the command bytes
        // only.
        sendCmdToMcuByRing(bleDevice,HEAD,DISCONNECTRing_CMD,true);

    }


    /**发送指令
     * @param cmdHead
     * @param cmd
     * @param checkSum
     */
    public static void sendCmdToMcuByRing(BleDevice bleDevice, byte[] cmdHead, byte[] cmd, boolean checkSum){
        // A null device sends nothing. cmdHead must hold at least two bytes, and cmd must be
        // non-null when checkSum is true, because cmdCheckSum reads its length.
        if (bleDevice == null) {
            Log.i(TAG, "sendCmddToMcuByRing: 空");
            return;
        }else {
            Log.i(TAG, " sendCmddToMcuByRing: "+bleDevice.getName()+"发送数据");
        }
        int cmdLen = 0;
        if (cmd != null) {
            // Masking with 0xFF limits cmdLen to 0 to 255. Both the buffer size and the copy use
            // this value, so only the first cmdLen bytes of cmd are sent.
            cmdLen = cmd.length & 0xFF;
        }
        byte[] sendBuffer = null;
        // The frame is two head bytes, then the command, then one checksum byte when checkSum is
        // true. A six-byte command gives 9 bytes with a checksum and 8 without.
        if (checkSum) {
            sendBuffer = new byte[2 + cmdLen + 1];
        } else {
            sendBuffer = new byte[2 + cmdLen];
        }
        sendBuffer[0] = cmdHead[0];
        sendBuffer[1] = cmdHead[1];
        if (cmd != null) {
            System.arraycopy(cmd, 0, sendBuffer, 2, cmdLen);
        }
        if (checkSum) {
            // The checksum is taken over cmd alone. The two head bytes do not count toward it.
            sendBuffer[2 + cmdLen] = cmdCheckSum(cmd);
        }

        Log.i("HpBleFragment", "sendCmdToMcuByRing: "+bytesToHex(sendBuffer));
        int bufLength = sendBuffer.length;
        // Frames of up to 20 bytes go out in one write.
        if (bufLength <= 20) { //超过20字节才拆包
            writeData(bleDevice,sendBuffer);
        } else {
            int bufCount = 0;
            // Longer frames are cut into 20-byte chunks, with the last one shorter. A 45-byte
            // frame has 45 % 20 = 5, so the count is 45 / 20 + 1 = 3 chunks of 20, 20 and 5 bytes.
            bufCount = bufLength % 20 == 0 ? bufLength / 20 : (bufLength / 20 + 1);
            for (int i = 0; i < bufCount; i++) {
                byte[] writeBuf;
                if ((i+1) == bufCount) {
                    int leftLength = bufLength - i * 20;
                    writeBuf = new byte[leftLength];
                    System.arraycopy(sendBuffer, i * 20, writeBuf, 0, leftLength);
                    writeData(bleDevice,writeBuf);
                } else {
                    writeBuf = new byte[20];
                    System.arraycopy(sendBuffer, i * 20, writeBuf, 0, 20);
                    writeData(bleDevice,writeBuf);
                    try {
                        // Blocks the calling thread for 20 ms after every chunk except the last.
                        // writeData only queues asynchronous writes, so this sleep spaces out the
                        // queuing, not the delivery.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }

    //底层 sdk 往特征 写数据的方法
    public static void writeDevice(BleDevice bleDevice, byte[] data) {
        // The UUIDs come from the shared statics, so they are whatever checkChar or
        // firewareCheckChar last found on any device.
        UUID serviceuuid = UUID.fromString(ServiceUUID);
        UUID characteristicuuid = UUID.fromString(WriteUUID);
        // With no GATT handle, or when the service or characteristic is missing, the method
        // returns without writing or logging.
        if (mBluetoothGatt != null) {
            BluetoothGattService service = mBluetoothGatt.getService(serviceuuid);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic characteristic = getCharacteristic(service, characteristicuuid);
            if (characteristic == null) {
                return;
            }
            // setValue's result is only logged, and the write is attempted even if it returned
            // false.
            boolean result = characteristic.setValue(data);
            Log.i(TAG, "固件 writeDevice: ___" + result);
            // WRITE_TYPE_DEFAULT asks the peer to acknowledge the write.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            // The boolean result is not checked. A write the stack rejects, for example while
            // another GATT operation is in progress, is lost without any signal.
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    public static BluetoothGattCharacteristic getCharacteristic(BluetoothGattService service,UUID characteristicUuid){
        // Returns null for a null service, or when the service has no characteristic with that
        // UUID.
        if (service != null) {
            BluetoothGattCharacteristic characteristic =
                    service.getCharacteristic(characteristicUuid);
            return characteristic;
        }
        return null;
    }
    public static void writeData(BleDevice bleDevice, byte[] data) {
        // The hex form is built once and reused in the log lines. bleDevice must not be null,
        // because getName and getMac are called on it.
        String writeDadsta= RingOperator.bytesToHex(data);
        Log.i(TAG," MainActivity:发送出去的数据： "+writeDadsta);


        String[] uuids = BleRingOperator.getWriteUuids(bleDevice, ServiceUUID, WriteUUID);
        Log.i(TAG, "sendCmddToMcuByRing 固件 writeDevice : "+bleDevice.getName()+"__"+uuids[0]+"__"+uuids[1]);
        Log.i(TAG, "writeDadsta: "+bleDevice.getMac()+"__"+uuids[0]+"__"+uuids[1]+"___"+writeDadsta);
        // The write is asynchronous and uses the service and write UUIDs found on this device, or
        // the shared ServiceUUID and WriteUUID when its gatt has none. A failure is only logged,
        // so callers get no signal that a command was lost.
        BleManager.getInstance().write(bleDevice, uuids[0], uuids[1], data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // Only chooses a log label. Ring_CMD's hex contains "07f5", but any packet that
                // contains that substring gets the same label.
                if ((RingOperator.bytesToHex(justWrite)).contains("07f5")){
                    Log.i("开启脑控 发送数据成功","数据： "+RingOperator.bytesToHex(justWrite));
                }

                Log.i("发送数据成功","数据： "+RingOperator.bytesToHex(justWrite));

            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.i("发送数据失败"," 发送指令 Failure: "+exception.toString());

            }
        });

    }

    public static String getServiceUUID() {
        return ServiceUUID;
    }

    public static void setServiceUUID(String serviceUUID) {
        ServiceUUID = serviceUUID;
    }

    public static String getNotifyUUID() {
        return NotifyUUID;
    }

    public static void setNotifyUUID(String notifyUUID) {
        NotifyUUID = notifyUUID;
    }

    public static void setNotifyUUID1(String notifyUUID1) {
        NotifyUUID1 = notifyUUID1;
    }

    public static String getNotifyUUID1() {
        return NotifyUUID1;
    }

    public static String getWriteUUID() {
        return WriteUUID;
    }

    public static void setWriteUUID(String writeUUID) {
        Log.i(TAG, "setWriteUUsID: "+writeUUID);
        WriteUUID = writeUUID;
    }
    //断开脑机 连接
    public static void disconnectRing(BleDevice bleDevice) {
        // Tears down one device in a fixed order. It first queues the close command without a
        // checksum, then the disconnect command, before notifications are stopped and the link
        // dropped. Both sends are asynchronous, so the link may be dropped before they are
        // delivered.
        if (bleDevice != null) {
            Log.i(TAG, "disconnectRing: ");
            sendCmdToMcuByRing(bleDevice,HEAD,Ring_CMD_CLOSE,false);
            sendCmdDisConnect(bleDevice);
            closeNotify(bleDevice, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID());
            if (!TextUtils.isEmpty(RingOperator.getNotifyUUID1())) {
                closeNotify(bleDevice, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID1());
            }
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            // Disconnects only while FastBle still reports the link as connected.
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }
            // Clears the single-device slot; any entry for this device in deviceHashMap stays.
            setRingDevice(null);
        }
        // Runs even when bleDevice is null, so every call drops every connection the manager holds
        // and destroys the manager.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }
    //断开所有脑机 连接
    public static void disconnectAllRing( ) {

        // First pass: queues the close command to every mapped device before any disconnect
        // command is sent.
        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {//关闭脑机
            BleDevice value = entry.getValue();
            if (value!= null) {
                Log.i(TAG, "disconnectAllRing: 关闭脑控"+value.getName());
                sendCmdToMcuByRing(value,HEAD,Ring_CMD_CLOSE,false);
            }
        }
        // Second pass: queues the disconnect command, with checksum, to each device after all the
        // close commands.
        for (Map.Entry<String, BleDevice> entry : deviceHashMap.entrySet()) {//断开脑机指令
            BleDevice value = entry.getValue();
            if (value!= null) {
                Log.i(TAG, "disconnectAllRing: 断开指令"+value.getName());
                sendCmdDisConnect(value);
            }
        }

        // Third pass: stops notifications, clears callbacks and drops each link. It iterates the
        // live map without removing entries; the map is emptied in one step afterwards.
        for (Iterator<Map.Entry<String, BleDevice>> it = deviceHashMap.entrySet().iterator(); it.hasNext();) { //断开本地蓝牙 连接
            Map.Entry<String, BleDevice> item = it.next();
            String key = item.getKey();
            BleDevice bleDevice =item.getValue();
            if (bleDevice != null) {
                Log.i(TAG, "disconnectAllRing: 断开本地蓝牙"+bleDevice.getName());
                closeNotify(bleDevice, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID());
                if (!TextUtils.isEmpty(RingOperator.getNotifyUUID1())) {
                    closeNotify(bleDevice, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID1());
                }
                BleManager.getInstance().clearCharacterCallback(bleDevice);
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }
        }
        Log.i(TAG, "disconnectAllRing: 请空蓝牙");
        // The map is cleared only after every device has been handled, so the loops above see the
        // full set.
        setAllDeviceNull();
        BleManager.getInstance().disconnectAllDevice();
        // Ends every remaining connection and destroys the shared manager, as disconnectRing does.
        BleManager.getInstance().destroy();
    }

    //删除一个指定的设备
    public static void disConnectOneRing(String mBLemac,BleDevice bleDevice) {
        // Sends the same commands and teardown as disconnectRing, but leaves the other devices
        // connected and the manager running.
        if (bleDevice != null) {
            sendCmdToMcuByRing(bleDevice,HEAD,Ring_CMD_CLOSE,false);
            sendCmdDisConnect(bleDevice);
            closeNotify(bleDevice, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID());
            if (!TextUtils.isEmpty(RingOperator.getNotifyUUID1())) {
                closeNotify(bleDevice, RingOperator.getServiceUUID(), RingOperator.getNotifyUUID1());
            }
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            if (BleManager.getInstance().isConnected(bleDevice)) {
                BleManager.getInstance().disconnect(bleDevice);
            }
        }

        // The map entry is removed whenever the key is non-empty, even if bleDevice was null and
        // nothing was sent or disconnected.
        if (!TextUtils.isEmpty(mBLemac)){
            setOneDeviceNull(mBLemac);

        }
    }

}
