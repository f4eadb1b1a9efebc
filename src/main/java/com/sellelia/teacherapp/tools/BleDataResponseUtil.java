/*
 * Parses hex-string notifications from a Bluetooth LE device and turns them into Android
 * broadcasts, timer-task control and listener callbacks. detectResponseData is the entry point: it
 * lazily creates a shared disconnect listener, tests the string against each response marker in
 * turn, and for frames headed "5555" either reads the battery level or hands big packets to
 * getBigData. getBigData slices eight three-byte wave bands at fixed offsets from a marker and
 * gets amp from getAmp. Static fields hold the last ringPower and toyPower, plus the firmware
 * header bytes that downloadFileAndWriteFile takes from the first 16-byte block of a download. The
 * hex helpers convert between byte arrays and lowercase hex strings.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 判断蓝牙返回的数据
 */
@SuppressWarnings("all")
public class BleDataResponseUtil {

    private static final String TAG = "OneResponseHandler";
    /**
     * The response markers below are found with String.contains anywhere in the hex string. Their
     * lowercase form must therefore match the incoming data, and one string can hit several of
     * them.
     */
    public static final String $okaadd5a = "aadd5a";//脑机关机指令
    public static final String $okaadd09 = "aadd09";//关闭脑控
    public static final String $aadd00 = "aadd0000";//关闭数据帧
    public static String $okaadd24 = "aadd24";//水舞专注力
    public static final String $555502 = "555502";
    public static final String $55552001 = "55552001";
    public static final String $aadd34 = "aadd34";//陀螺仪响应
    public static final String $okd0 = "aaddd0";//教具重连
    /**
     * Compared only with the first four hex characters rather than searched for, so a data frame
     * is recognised only when this leads the string.
     */
    public static final String $data = "5555";
    /**
     * The SIGN_ values are compared with hex characters 4-6 of a data frame. For example,
     * "55552004..." has "20" there and goes to getBigData.
     */
    public static final String SIGN_LITTLE_DATA = "04";//表示小包数据
    public static final String SIGN_BIG_DATA = "20";//表示大包数据
    /**
     * Not a frame sign: getBigData searches for this past the med field to locate the wave bands.
     */
    public static final String SIGN_WAVE_DATA = "0418";//大包中脑电波数据的标志
    public static final String SIGN_RING_POWER = "02";//表示上报脑环电量
    public static final String $ok70 = "aaee70";//教具断开  属于上报数据
    public static final String $ok71 = "aaee71";//教具断开  属于上报数据
    public static final String $ok86 = "aadd86";
    public static final String $ok8a = "aadd8a";//教具电量
    public static final String $ok8e = "aadd8e";//教具uuid
    public static final String $okdd31 = "aadd31";//关闭蓝牙
    public static final String $okff = "aaddff";//打开所有数据帧
    public static final String $ok08 = "aadd08";//暂停脑控
    public static final String $okaaddec = "aaddec";//LED灯
    public static final String $ok07 = "aadd07";//开启脑控
    public static final String $ok0a = "aadd0a";//一对一连接
    /**
     * Lowercase only. decode looks characters up here by indexOf, so an uppercase digit yields -1.
     */
    private static final String hexString = "0123456789abcdef";
    /**
     * Used by getBigData for its broadcast. Inside detectResponseData the parameter of the same
     * name hides it.
     */
    private Context context;
    /**
     * Singleton holder filled by getInstance.
     */
    private static BleDataResponseUtil bleDataResponseUtil;

    public static int amp;
    public static int att;
    public static int delta;
    public static int high_alpha;
    public static int high_beta;
    public static int low_alpha;
    public static int low_beta;
    public static int low_gamma;
    public static int med;
    public static int okDai;
    /**
     * Last battery value parsed from a "5555" frame with sign "02". It is stored before the 100
     * check and passed to okConnect, so it reads 0 until the first such frame arrives.
     */
    public static int ringPower;
    public static int theta;
    /**
     * Last byte read after the $ok8a marker. It is stored even when above 100, in which case it is
     * not broadcast.
     */
    public static int toyPower;

    /**
     * Adds the signed bytes into an int and returns its bitwise complement cast to a byte. Only
     * the low eight bits of the sum matter, so signedness makes no difference. Example: {0x01,
     * 0x02} sums to 3, and ~3 is -4, giving 0xFC. An empty array gives 0xFF.
     */
    public byte cmdCheckSum(byte[] cmdbuf) {
        byte cmdsum = 0;
        byte cs;
        int sum = 0;
        for (int i = 0; i < cmdbuf.length; i++) {
            cs = (byte) cmdbuf[i];
            sum = sum + cs;
        }
        cs = (byte) ~sum;
        cmdsum = cs;
        return cmdsum;
    }

    /**
     * Because this returns true whatever it is given, every isOkCheck gate in detectResponseData
     * passes, and each branch is chosen by the marker match alone.
     */
    public boolean checkSumByGetData(String data, String cmd) {
        //暂不校验，所有数据都视为有效
        return true;
    }

    /**
     * Keeps the context that getBigData sends its broadcast through. getInstance calls this once.
     */
    public BleDataResponseUtil(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one shared instance under a class lock. The context from the first call is
     * kept, and contexts passed in later calls are ignored.
     */
    public static BleDataResponseUtil getInstance(Context context) {
        if (bleDataResponseUtil == null) {
            synchronized (BleDataResponseUtil.class) {
                if (bleDataResponseUtil == null) {
                    bleDataResponseUtil = new BleDataResponseUtil(context);
                }
            }
        }
        return bleDataResponseUtil;
    }

    /**
     * Static, so shared by all calls. It is created on the first detectResponseData call with that
     * call's context and reused afterwards.
     */
    private static ToyDisconnctListener toyDisconnctListener;

    /**
     * Intent action strings. The ones sent in this class carry "bleName" (the device name) or
     * "ble_device"/"bledevice" (the BleDevice itself) as extras, plus toyPower, ringPower or the
     * wave values. Receivers must read the same keys.
     */
    public static final String TOY_RESETCONNECTTOY_TIMEOUT_ACTION_BROCAST = "TOY_RESETCONNECTTOY_TIMEOUT_ACTION_BROCAST";//教具重连超时广播
    public static final String TOY_RESETCONNECTTOY_ACTION_BROCAST = "TOY_RESETCONNECTTOY_ACTION_BROCAST";//教具重连成功广播
    public static final String TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST = "TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST";//一对一连接指令超时未响应广播
    public static final String ONE_CMD_OTHER_REPONSE_ACTION_BROCAST = "ONE_CMD_OTHER_REPONSE_ACTION_BROCAST";//其他指令响应广播
    public static final String CLOSE_COTROL_FAIL_ACTION_BROCAST = "CLOSE_COTROL_FAIL_ACTION_BROCAST";//关闭控制指令失败广播
    public static final String CLOSE_ALL_DATA_FAIL_ACTION_BROCAST = "CLOSE_ALL_DATA_FAIL_ACTION_BROCAST";//关闭所有数据帧指令失败广播
    public static final String DEVICE_BLECONNECTFIAL_ACTION = "DEVICE_BLECONNECTFIAL_ACTION";//脑环连接失败
    public static final String DEVICE_BLECONNECTSUCCESS_ACTION = "DEVICE_BLECONNECTSUCCESS_ACTION";//脑环连接成功
    public static final String SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST = "SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST";//发送指令没有响应失败广播
    public static final String DEVICE_DISCONNECT_ACTION = "DEVICE_DISCONNECT_ACTION";//脑环断开的广播
    public static final String ONE_TO_ONE_RESPONSE_ACTION = "ONE_TO_ONE_RESPONSE_ACTION";//一对一连接响应广播
    public static final String CLOSE_RING_RESPONSE_ACTION_BROCAST = "CLOSE_RING_RESPONSE_ACTION_BROCAST";//关闭脑控响应广播
    public static final String ONECMD_START_FAIL_ACTION_BROCAST = "ONECMD_START_FAIL_ACTION_BROCAST";
    public static final String PAUSE_RING_RESPONSE_ACTION_BROCAST = "PAUSE_RING_RESPONSE_ACTION_BROCAST";//暂停脑控响应广播
    public static final String PAUSE_RING_FAIL_ACTION_BROCAST = "PAUSE_RING_FAIL_ACTION_BROCAST";//暂停脑控指令发送失败
    public static final String TOY_MAC_UUID_FAIL_ACTION_BROCAST = "TOY_MAC_UUID_FAIL_ACTION_BROCAST";//获取教具uuid失败广播
    public static final String SET_RC_MODE_FAIL_ACTION_BROCAST = "SET_RC_MODE_FAIL_ACTION_BROCAST";
    public static final String SET_RC_MODE_SAVEFAIL_ACTION_BROCAST = "SET_RC_MODE_SAVEFAIL_ACTION_BROCAST";
    public static final String START_COTROL_FAIL_ACTION_BROCAST = "START_COTROL_FAIL_ACTION_BROCAST";//开始控制指令失败广播
    public static final String SET_SCPRO_SPEED_FAIL_ACTION_BROCAST = "SET_SCPRO_SPEED_FAIL_ACTION_BROCAST";
    public static final String SET_SCPRO_SPEED_SAVEFAIL_ACTION_BROCAST = "SET_SCPRO_SPEED_SAVEFAIL_ACTION_BROCAST";
    public static final String SET_SCPRO_OPEN_DECELERATIONMODE_ACTION_BROCAST = "SET_SCPRO_OPEN_DECELERATIONMODE_ACTION_BROCAST";
    public static final String SET_SCPRO_CLOSE_DECELERATIONMODE_ACTION_BROCAST = "SET_SCPRO_CLOSE_DECELERATIONMODE_ACTION_BROCAST";
    public static final String LED_NORESPONSE_FAIL_ACTION_BROCAST = "LED_NORESPONSE_FAIL_ACTION_BROCAST";
    public static final String RING_POWER_CLOSE = "DEVICE_RING_POWER_CLOSE";//脑环关机广播
    public static final String RING_BIGDATA_BROCAST = "RING_BIGDATA_BROCAST";
    public static final String OPEN_RING_RESPONSE_ACTION_BROCAST = "OPEN_RING_RESPONSE_ACTION_BROCAST";//开启脑控响应广播
    public static final String OPEN_RING_LED_FAIL_ACTION_BROCAST = "OPEN_RING_LED_FAIL_ACTION_BROCAST";
    public static final String RING_POWER_ACTION_BROCAST = "RING_POWER_ACTION_BROCAST";//脑环有电量
    public static final String TOY_POWER_ACTION_BROCAST = "TOY_POWER_ACTION_BROCAST";//教具有电量

    /**
     * Called from the one-to-one connection branch with true, the device name and the current
     * static ringPower, and only when the matching timer task is not null.
     */
    public interface BleCmdListener {
        void okConnect(boolean isConnect, String name,int ringP);
    }

    /**
     * Each marker check below is a separate if, not else-if. A string containing several markers
     * therefore runs every matching branch in the order written, and the "5555" data check still
     * runs last. The timer tasks may be null and are checked. bleCmdListener is dereferenced
     * without a check when a one-to-one reply arrives with a non-null task. For names containing
     * "AI1", isNewOld 0 and 10 take paths separate from any other value.
     */
    public void detectResponseData(Context context, int isTeacherOrStudent, BleDevice bleDevice,
                                   String hexData1, String cmdByte, String address, OneCmdTimerTask testKentTask,
                                   OverTimerTask overTimerTask, OldCmdTimerTask oldCmdTimerTask,int isNewOld,BleCmdListener bleCmdListener) {
        //校验数据
        String hexData = hexData1;
        // Strings shorter than eight hex characters (four bytes) are dropped. This also keeps the
        // header slice and the 4-6 sign slice below in range.
        if (hexData.length() < 8) {
            return;
        }
        // Created once with the first caller's context; later contexts do not replace it.
        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        boolean isOkCheck;

        // Used only by the data-frame test at the end; all earlier checks search the whole string.
        String header = hexData.substring(0, 4);
        //教具是否断开
        if (hexData.contains($ok70) || hexData.contains($ok71)) {
            Log.i(TAG, "TimerTask: 响应:教具是否断开 yesok响应" + bleDevice.getName());
            isOkCheck = checkSumByGetData(hexData, $ok70);
            if (isOkCheck) {
                Log.i(TAG, "isOkCheck:教具是否断开  " + isOkCheck);
                // The reporting call runs only while App.isOpenLogid is set. It receives the login
                // token, school id, device name, a timestamp and a label followed by the raw hex.
                // The same pattern repeats in the later branches.
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance())
                            , "" + App.schoolId, bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " "
                            , "教具断开响应 notify " + hexData);
                }
                // Hands the device to the shared listener with true; this branch sends no
                // broadcast of its own.
                toyDisconnctListener.toDisconnect(true, bleDevice.getName(), bleDevice);
            }
        }

        if (hexData.contains($okaadd5a)) {
            Log.i(TAG, "TimerTask: 响应:脑机关机指令  yesok响应");
            isOkCheck = checkSumByGetData(hexData, $okaadd5a);
            if (isOkCheck) {
                Log.i(TAG, "isOkCheck:脑机关机  " + isOkCheck);
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance())
                            , "" + App.schoolId, bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " "
                            , "脑环关机响应 notify " + hexData);
                }
                // Receivers tell devices apart by the "bleName" extra.
                Intent intent1 = new Intent(RING_POWER_CLOSE);
                intent1.putExtra("bleName", bleDevice.getName());
                context.sendBroadcast(intent1);//发送脑环已经关机
            }
        }


        if (hexData.contains($okaadd09)) {
            Log.i(TAG, "TimerTask: 响应 :关闭脑控  yesok响应"+bleDevice.getName());
            isOkCheck = checkSumByGetData(hexData, $okaadd09);
            Log.i(TAG, "isOkCheck:关闭脑控  " + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance())
                            , "" + App.schoolId, bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " "
                            , "关闭脑控响应 notify " + hexData);
                }
                // Stopping overTimerTask ends its wait for this reply. A null task is skipped and
                // the broadcast still goes out.
                if (overTimerTask != null) {
                    overTimerTask.stop();
                }
                Intent intent = new Intent(CLOSE_RING_RESPONSE_ACTION_BROCAST);
                intent.putExtra("bleName", bleDevice.getName());
                context.sendBroadcast(intent);
            }
        }

        if (hexData.contains($aadd00)) {
            Log.i(TAG, "TimerTask: 响应 :关闭数据帧 yesok响应");
            isOkCheck = checkSumByGetData(hexData, $aadd00);
            Log.i(TAG, "isOkCheck:关闭数据帧 " + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid){
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance())
                            , "" + App.schoolId, bleDevice.getName()
                            , "" + ToolUtil.currentTimeToHttp() + " ", "关闭数据帧响应 notify " + hexData);
                }
                // Stop then start cancels the running timer and begins a fresh one with 14 and
                // this device name. Nothing happens when the task is null.
                if (overTimerTask != null) {
                    overTimerTask.stop();
                    overTimerTask.start(14, bleDevice.getName());
                }
            }
        }

        // The raw string is logged before the check here, whether or not the branch goes on.
        if (hexData.contains($ok0a)) {
            Log.i(TAG, "detectResponseData: "+hexData);
            isOkCheck = checkSumByGetData(hexData, $ok0a);
            Log.i(TAG, "isOkCheck:一对一连接  " + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance())
                            , "" + App.schoolId, bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " "
                            , "一对一连接响应 notify " + hexData);
                }
                // Names containing "AI1" take the oldCmdTimerTask path. All other names use
                // testKentTask and also get the ONE_TO_ONE_RESPONSE_ACTION broadcast.
                if (bleDevice.getName().contains("AI1")) {
                    Log.i(TAG, "TimerTask: 响应:一对一连接 二代 yesok响应");
                    // With isNewOld 0 or 10 the reply only stops the timer and calls okConnect.
                    // Any other value also sends RECONNECT_TOY_CMD through BleRingOperator before
                    // okConnect. Both do nothing when oldCmdTimerTask is null.
                    if (isNewOld == 0 || isNewOld==10){
                        if (oldCmdTimerTask != null) {
                            oldCmdTimerTask.stop();
                            bleCmdListener.okConnect(true,bleDevice.getName(),ringPower);
                        }
                    }else {
                        if (oldCmdTimerTask != null) {
                            oldCmdTimerTask.stop();
                            BleRingOperator.getInstance(App.getInstance()).sendCmdToMcuByRing(bleDevice,BleRingOperator.HEAD,BleRingOperator.RECONNECT_TOY_CMD,true);
                            bleCmdListener.okConnect(true,bleDevice.getName(),ringPower);
                        }
                    }
                } else {
                    Log.i(TAG, "TimerTask: 响应:一对一连接 yesok响应");
                    if (testKentTask != null) {
                        testKentTask.stop();
                        bleCmdListener.okConnect(true,bleDevice.getName(),ringPower);
                    }
                    // Sent even when testKentTask is null, unlike the okConnect call above.
                    Intent intent = new Intent(ONE_TO_ONE_RESPONSE_ACTION);
                    intent.putExtra("bleName", bleDevice.getName());
                    context.sendBroadcast(intent);
                }
            }
        }

        if (hexData.contains($ok07)) {
            isOkCheck = checkSumByGetData(hexData, $ok07);
            Log.i(TAG, "isOkCheck:开启脑控  " + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance())
                            , "" + App.schoolId, bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " "
                            , "开启脑控响应 notify " + hexData);
                }
                // The name picks which timer is stopped, as in the one-to-one branch. The
                // broadcast below is sent either way and carries the whole BleDevice.
                if (bleDevice.getName().contains("AI1")) {
                    Log.i(TAG, "TimerTask: 响应:开启脑控 二代 yesok响应");
                    if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                    }
                } else {
                    Log.i(TAG, "TimerTask: 响应:开启脑控 yesok响应"+bleDevice.getName());
                    if (testKentTask != null) {
                        testKentTask.stop();
                    }
                }
                Intent intent = new Intent(OPEN_RING_RESPONSE_ACTION_BROCAST);
                intent.putExtra("ble_device", bleDevice);
                context.sendBroadcast(intent);
            }
        }

        if (hexData.contains($ok8a)) {
            isOkCheck = checkSumByGetData(hexData, $ok8a);
            Log.i(TAG, "isOkCheck: 教具有电量 " + isOkCheck);
            if (isOkCheck) {
                // The value is the two hex characters right after the six-character marker.
                // Example: in "aadd8a4b" the marker is at 0, so characters 6-8 "4b" parse to 75,
                // which is broadcast. 0x65 = 101 would be stored but not broadcast.
                int byteQuantity = hexData.indexOf($ok8a);
                int hexDatalength = hexData.length();
                int byteQuantityEnd = byteQuantity + 6;
                // Guards the two-character read, so a string that ends right after the marker is
                // ignored.
                if (hexDatalength >= byteQuantityEnd + 2) {
                    toyPower = Integer.parseInt(hexData.substring(byteQuantityEnd, byteQuantityEnd + 2), 16);
                    if (toyPower<=100){
                        Intent intent = new Intent(TOY_POWER_ACTION_BROCAST);
                        Log.i(TAG, "教具有电量: "+toyPower);
                        intent.putExtra("toyPower", toyPower);
                        intent.putExtra("ble_device", bleDevice);
                        context.sendBroadcast(intent);
                    }
                }
            }
        }

        // Apart from logs, this branch and the LED, gyro and close-Bluetooth branches below only
        // make the optional report.
        if (hexData.contains($okaadd24)) {
            Log.i(TAG, "TimerTask: 响应:水舞专注力  yesok响应");
            isOkCheck = checkSumByGetData(hexData, $okaadd24);
            Log.i(TAG, "isOkCheck: 水舞专注力 " + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "水舞专注力响应 notify " + hexData);
                }
            }
        }

        if (hexData.contains($okff)) {
            isOkCheck = checkSumByGetData(hexData, $okff);
            Log.i(TAG, "isOkCheck:打开所有数据帧  " + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "打开所有数据帧响应 notify " + hexData);
                }
                // For names containing "AI1" the reply restarts oldCmdTimerTask with an argument
                // chosen by isNewOld: 10 for 0, 6 for 10, and 2 with cmdByte and a fixed string
                // for any other value. Other names get only the broadcast.
                if (bleDevice.getName().contains("AI1")) {
                    Log.i(TAG, "TimerTask: 响应:打开所有数据帧 二代 yesok响应");
                    if (isNewOld == 0) {
                        if (oldCmdTimerTask != null) {
                            oldCmdTimerTask.stop();
                            oldCmdTimerTask.start(10, bleDevice.getName(), null, null, null);
                        }
                    } else if (isNewOld == 10) {
                        if (oldCmdTimerTask != null) {
                            oldCmdTimerTask.stop();
                            oldCmdTimerTask.start(6, bleDevice.getName(), null, null, null);
                        }
                    } else if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                        oldCmdTimerTask.start(2, bleDevice.getName(), cmdByte, "111111111111", null);
                    }
                } else {
                    Log.i(TAG, "TimerTask: 响应:打开所有数据帧  yesok响应");
                    Intent intent = new Intent(ONE_CMD_OTHER_REPONSE_ACTION_BROCAST);
                    intent.putExtra("bleName", bleDevice.getName());
                    context.sendBroadcast(intent);
                }
            }
        }

        if (hexData.contains($ok08)) {
            isOkCheck = checkSumByGetData(hexData, $ok08);
            Log.i(TAG, "isOkCheck: 暂停脑控 " + isOkCheck);
            if (isOkCheck) {
                Log.i(TAG, "TimerTask: 响应 :暂停脑控 yesok响应");
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "暂停脑控响应 notify " + hexData);
                }
                Intent intent = new Intent(PAUSE_RING_RESPONSE_ACTION_BROCAST);
                intent.putExtra("bleName", bleDevice.getName());
                // This branch and the reconnect branch send through App.getInstance() rather than
                // the context parameter.
                App.getInstance().sendBroadcast(intent);
            }
        }

        if (hexData.contains($okaaddec)) {
            Log.i(TAG, "TimerTask: 响应 :开启LED灯 yesok响应");
            isOkCheck = checkSumByGetData(hexData, $okaaddec);
            if (isOkCheck) {
                Log.i(TAG, "isOkCheck: LED灯 " + isOkCheck);
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "LED灯响应 notify " + hexData);
                }
            }
        }

        if (hexData.contains($aadd34)) {
            isOkCheck = checkSumByGetData(hexData, $aadd34);
            Log.i(TAG, "isOkCheck:陀螺仪响应  " + isOkCheck);
            if (isOkCheck) {
                Log.i(TAG, "TimerTask: 响应 :陀螺仪响应 yesok响应");
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "陀螺仪响应 notify " + hexData);
                }
            }
        }

        if (hexData.contains($okd0)) {
            isOkCheck = checkSumByGetData(hexData, $okd0);
            if (isOkCheck) {
                Log.i(TAG, "教具重连响应 " + isOkCheck);
                // Here the broadcast goes out before the optional report.
                Intent intent = new Intent(TOY_RESETCONNECTTOY_ACTION_BROCAST);
                intent.putExtra("bleName", bleDevice.getName());
                App.getInstance().sendBroadcast(intent);
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "教具重连响应 notify " + hexData);
                }
            }
        }

        if (hexData.contains($okdd31)) {
            Log.i(TAG, "TimerTask: 响应: 关闭蓝牙 yesok响应");
            isOkCheck = checkSumByGetData(hexData, $okdd31);
            Log.i(TAG, "isOkCheck: 脑机断开 " + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "关闭蓝牙响应 notify " + hexData);
                }
            }
        }

        if (hexData.contains($ok8e)) {
            isOkCheck = checkSumByGetData(hexData, $ok8e);
            Log.i(TAG, "isOkCheck: 教具uuid：" + isOkCheck);
            if (isOkCheck) {
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            bleDevice.getName(), "" + ToolUtil.currentTimeToHttp() + " ", "教具uuid响应 notify " + hexData);
                }
                // For "AI1" names the timer is stopped. When address is non-empty, gyro data is
                // switched off if the address contains SW, KL, SC or BM and on otherwise, and then
                // oldCmdTimerTask restarts with 3 and the address. With an empty or null address
                // the task stays stopped and only a log line is written.
                if (bleDevice.getName().contains("AI1")) {
                    Log.i(TAG, "TimerTask: 响应:教具uuid 二代 yesok响应");
                    if (oldCmdTimerTask != null) {
                        oldCmdTimerTask.stop();
                        if (!TextUtils.isEmpty(address)){
                            if (address.contains("SW") || address.contains("KL")
                                    || address.contains("SC") || address.contains("BM")) {
                                Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                                BleRingOperator.getInstance(context).openGyroData(bleDevice,false);
                            } else {
                                Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                                BleRingOperator.getInstance(context).openGyroData(bleDevice,true);
                            }
                            oldCmdTimerTask.start(3,bleDevice.getName(),null,null,address);
                        }else {
                            Log.i(TAG, "detectResponseForToy: toyCode为空");
                        }
                    }
                } else {
                    Log.i(TAG, "TimerTask: 响应:教具uuid yesok响应");
                    Intent intent = new Intent(ONE_CMD_OTHER_REPONSE_ACTION_BROCAST);
                    intent.putExtra("bleName", bleDevice.getName());
                    context.sendBroadcast(intent);
                }
            }
        }

        // Characters 4-6 pick the data kind. Example: in "5555020064" the sign is "02", and
        // characters 8-10 "64" give 100, which is stored and broadcast. 101 or more is stored
        // only.
        if (header.equals($data)) {
            String dataSign = hexData.substring(4, 6);
            if (dataSign.equals(SIGN_RING_POWER)) {//是否上报脑环电量
                // The 8-10 slice needs ten characters, so a short power frame ends the method.
                if (hexData.length() < 10) {
                    return;
                }
                ringPower = Integer.parseInt(hexData.substring(8, 10), 16);
                if (ringPower<=100){
                    Intent intent = new Intent(RING_POWER_ACTION_BROCAST);
                    Log.i(TAG, "脑环有电量: "+ringPower);
                    intent.putExtra("ringPower", ringPower);
                    intent.putExtra("ble_device", bleDevice);
                    App.getInstance().sendBroadcast(intent);
                }
            } else if (dataSign.equals(SIGN_BIG_DATA)) {//是否大包数据
                // Big packets are parsed and broadcast by getBigData with this same device.
                getBigData(bleDevice, hexData);
            } else if (dataSign.equals(SIGN_LITTLE_DATA)) {//是否小包数据

            }
        }
    }

    //解析大包数据
    public void getBigData(BleDevice bleDevice, String hexData) {
        // Layout by hex-character offset: okDai at 8-10, att at 12-14, med at 16-18, then the wave
        // mark. Four characters after the mark come eight bands of three bytes each: delta, theta,
        // low alpha, high alpha, low beta, high beta, low gamma and middle gamma. Each band is
        // sent twice, once as the sum of its three bytes and once as those bytes packed big-endian
        // into one int.
        int byteOfMask;
        int byteOfokDai;
        int byteOfatt;
        int byteOfamp;
        int byteOfmed;

        // These locals share names with the static fields, so this method updates none of the
        // statics; its results leave only through the broadcast.
        int delta;
        int theta;
        int low_alpha;
        int high_alpha;
        int low_beta;
        int high_beta;
        int low_gamma;
        int middle_gamma;

        int byteOfdelta_websocketdata;
        int byteOftheta_websocketdata;
        int byteOflow_alpha_websocketdata;
        int byteOfhigh_alpha_websocketdata;
        int byteOflow_beta_websocketdata;
        int byteOfhigh_beta_websocketdata;
        int byteOflow_gamma_websocketdata;
        int byteOfmiddle_gamma_websocketdata;

        // The first "0418" at an even offset after the med field is taken as the mark. The eight
        // bands end exactly 52 chars after it, so shorter packets are dropped before any substring
        // call can run past the end.
        byteOfMask = indexOfWaveData(hexData, SIGN_WAVE_DATA);
        if (byteOfMask < 0 || hexData.length() < 18 || hexData.length() < byteOfMask + 52) {
            Log.i(TAG, "大包数据长度不足: " + hexData);
            return;
        }
        // Single bytes at fixed positions before the mark, so each is 0-255.
        byteOfokDai = Integer.parseInt(hexData.substring(8, 10), 16);
        byteOfatt = Integer.parseInt(hexData.substring(12, 14), 16);
        byteOfmed = Integer.parseInt(hexData.substring(16, 18), 16);

        // amp depends only on att and med, so it is computed before any band is read.
        byteOfamp = getAmp(byteOfatt, byteOfmed);
        // by10, by12, by14 and by16 bound one band's three two-character bytes. Each following
        // band shifts them six characters further.
        int by10 = byteOfMask + 4;
        int by12 = byteOfMask + 6;

        int by14 = byteOfMask + 8;
        int by16 = byteOfMask + 10;

        // Example: band bytes 01 02 03 give a sum of 6 and a packed value of 0x010203 = 66051. The
        // packed form keeps which byte is which, while the sum does not.
        delta = (Integer.parseInt((hexData.substring(by10, by12)), 16) + Integer.parseInt((hexData.substring(by12, by14)), 16) + Integer.parseInt((hexData.substring(by14, by16)), 16));
        byteOfdelta_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "大包数据 delta: " + delta + "__" + byteOfdelta_websocketdata);
        by10 = byteOfMask + 10;
        by12 = byteOfMask + 12;
        by14 = byteOfMask + 14;
        by16 = byteOfMask + 16;
        int theta0 = Integer.parseInt((hexData.substring(by10, by12)), 16);
        int theta1 = Integer.parseInt((hexData.substring(by12, by14)), 16);
        int theta2 = Integer.parseInt((hexData.substring(by14, by16)), 16);
        theta = theta0 + theta1 + theta2;
        byteOftheta_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "大包数据 theta: " + theta0 + "__" + theta1 + "__" + theta2 + "__" + theta);
        by10 = byteOfMask + 16;
        by12 = byteOfMask + 18;
        by14 = byteOfMask + 20;
        by16 = byteOfMask + 22;
        int alpha_l0 = Integer.parseInt((hexData.substring(by10, by12)), 16);
        int alpha_l1 = Integer.parseInt((hexData.substring(by12, by14)), 16);
        int alpha_l2 = Integer.parseInt((hexData.substring(by14, by16)), 16);
        low_alpha = alpha_l0 + alpha_l1 + alpha_l2;
        byteOflow_alpha_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "大包数据 low_alpha: " + alpha_l0 + "__" + alpha_l1 + "__" + alpha_l2 + "__" + low_alpha);
        by10 = byteOfMask + 22;
        by12 = byteOfMask + 24;
        by14 = byteOfMask + 26;
        by16 = byteOfMask + 28;
        int alpha_h0 = Integer.parseInt((hexData.substring(by10, by12)), 16);
        int alpha_h1 = Integer.parseInt((hexData.substring(by12, by14)), 16);
        int alpha_h2 = Integer.parseInt((hexData.substring(by14, by16)), 16);
        high_alpha = alpha_h0 + alpha_h1 + alpha_h2;
        byteOfhigh_alpha_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "大包数据 high_alpha: " + alpha_h0 + "__" + alpha_h1 + "__" + alpha_h2 + "__" + high_alpha);
        by10 = byteOfMask + 28;
        by12 = byteOfMask + 30;
        by14 = byteOfMask + 32;
        by16 = byteOfMask + 34;
        int beta_l0 = Integer.parseInt((hexData.substring(by10, by12)), 16);
        int beta_l1 = Integer.parseInt((hexData.substring(by12, by14)), 16);
        int beta_l2 = Integer.parseInt((hexData.substring(by14, by16)), 16);
        low_beta = beta_l0 + beta_l1 + beta_l2;
        byteOflow_beta_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "大包数据 low_beta: " + beta_l0 + "__" + beta_l1 + "__" + beta_l2 + "__" + low_beta);
        by10 = byteOfMask + 34;
        by12 = byteOfMask + 36;
        by14 = byteOfMask + 38;
        by16 = byteOfMask + 40;
        int beta_h0 = Integer.parseInt((hexData.substring(by10, by12)), 16);
        int beta_h1 = Integer.parseInt((hexData.substring(by12, by14)), 16);
        int beta_h2 = Integer.parseInt((hexData.substring(by14, by16)), 16);
        high_beta = beta_h0 + beta_h1 + beta_h2;
        byteOfhigh_beta_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "大包数据 high_beta: " + beta_h0 + "__" + beta_h1 + "__" + beta_h2 + "__" + high_beta);
        by10 = byteOfMask + 40;
        by12 = byteOfMask + 42;
        by14 = byteOfMask + 44;
        by16 = byteOfMask + 46;
        int gamma_l0 = Integer.parseInt((hexData.substring(by10, by12)), 16);
        int gamma_l1 = Integer.parseInt((hexData.substring(by12, by14)), 16);
        int gamma_l2 = Integer.parseInt((hexData.substring(by14, by16)), 16);
        low_gamma = gamma_l0 + gamma_l1 + gamma_l2;
        byteOflow_gamma_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "大包数据 low_gamma: " + gamma_l0 + "__" + gamma_l1 + "__" + gamma_l2 + "__" + low_gamma);
        by10 = byteOfMask + 46;
        by12 = byteOfMask + 48;
        by14 = byteOfMask + 50;
        // The last band ends at byteOfMask + 52, the exact bound the length check above permits.
        by16 = byteOfMask + 52;
        int middle_gamma0 = Integer.parseInt((hexData.substring(by10, by12)), 16);
        int middle_gamma1 = Integer.parseInt((hexData.substring(by12, by14)), 16);
        int middle_gamma2 = Integer.parseInt((hexData.substring(by14, by16)), 16);
        middle_gamma = middle_gamma0 + middle_gamma1 + middle_gamma2;
        byteOfmiddle_gamma_websocketdata = Integer.parseInt((hexData.substring(by10, by12)), 16) << 16 | (Integer.parseInt((hexData.substring(by12, by14)), 16) << 8 | Integer.parseInt((hexData.substring(by14, by16)), 16));
        Log.i(TAG, "setDataToMap  middle_gamma: " + middle_gamma0 + "__" + middle_gamma1 + "__" + middle_gamma2 + "__" + middle_gamma);
        Intent intent = new Intent(RING_BIGDATA_BROCAST);
        intent.putExtra("okDai", byteOfokDai);
        // A non-zero okDai zeroes every band sum and packed value. att, med and amp are still sent
        // unchanged, along with okDai itself.
        if (byteOfokDai != 0) {
            byteOfdelta_websocketdata = 0;
            delta = 0;
            byteOftheta_websocketdata = 0;
            theta = 0;
            byteOflow_alpha_websocketdata = 0;
            low_alpha = 0;
            byteOfhigh_alpha_websocketdata = 0;
            high_alpha = 0;
            byteOflow_beta_websocketdata = 0;
            low_beta = 0;
            byteOfhigh_beta_websocketdata = 0;
            high_beta = 0;
            byteOfmiddle_gamma_websocketdata = 0;
            middle_gamma = 0;
            byteOflow_gamma_websocketdata = 0;
            low_gamma = 0;
        }
        intent.putExtra("att", byteOfatt);
        intent.putExtra("med", byteOfmed);
        intent.putExtra("amp", byteOfamp);
        intent.putExtra("delta", delta);
        intent.putExtra("theta", theta);
        intent.putExtra("low_alpha", low_alpha);
        intent.putExtra("high_alpha", high_alpha);
        intent.putExtra("low_beta", low_beta);
        intent.putExtra("high_beta", high_beta);
        intent.putExtra("low_gamma", low_gamma);
        intent.putExtra("middle_gamma", middle_gamma);

        intent.putExtra("delta_websocketdata", byteOfdelta_websocketdata);
        intent.putExtra("theta_websocketdata", byteOftheta_websocketdata);
        intent.putExtra("low_alpha_websocketdata", byteOflow_alpha_websocketdata);
        intent.putExtra("high_alpha_websocketdata", byteOfhigh_alpha_websocketdata);
        intent.putExtra("low_beta_websocketdata", byteOflow_beta_websocketdata);
        intent.putExtra("high_beta_websocketdata", byteOfhigh_beta_websocketdata);
        intent.putExtra("low_gamma_websocketdata", byteOflow_gamma_websocketdata);
        intent.putExtra("middle_gamma_websocketdata", byteOfmiddle_gamma_websocketdata);
        intent.putExtra("bledevice", bleDevice);
        // Sent through the context kept by the constructor, not through one passed per call.
        context.sendBroadcast(intent);
    }

    /**
     * Maps att and med to amp by piecewise rules, depending on whether each value is below 40, in
     * 40-59, or 60 and up. The result shrinks as the gap between them grows, and the int casts
     * drop fractional parts. Examples: att 50 with med 70 gives 70 - (int)(20 * 0.25) = 65. att 50
     * with med 45 gives 75 - (int)(5 * 0.75) = 72.
     */
    public int getAmp(int att, int med) {
        int diff;
        int amp;
        int base = 100;
        if (att < 60) {
            if (att >= 40 && att < 60) {
                if (med >= 60) {
                    amp = base - 30;
                    diff = Math.abs(att - med);
                    amp -= (int) ((double) diff * 0.25D);
                } else if (med < 60 && med >= 40) {
                    amp = base - 25;
                    diff = Math.abs(att - med);
                    amp -= (int) ((double) diff * 0.75D);
                } else {
                    if (med >= 40) {
                        return 0;
                    }

                    // att 40-59 with med below 40: e.g. att 50, med 30 gives (int)(55 - 20 * 0.25)
                    // = 50.
                    amp = base - 45;
                    diff = Math.abs(att - med);
                    amp = (int) ((double) amp - (double) diff * 0.25D);
                }
            } else {
                // Within this branch att is below 40, so only att 0 or less returns here. That
                // returns 0 when med is also 0 or less, and otherwise 100 minus the gap: att 0,
                // med 30 gives 70, and a large med makes it negative.
                if (att >= 40 || att <= 0) {
                    return att <= 0 && med <= 0 ? 0 : base - Math.abs(att - med);
                }

                if (med < 60) {
                    if (med < 60 && med >= 40) {
                        // att 1-39 with med 40-59: e.g. att 30, med 50 gives (int)(47.5 - 20 *
                        // 0.375) = 40.
                        amp = 95;
                        diff = Math.abs(att - med);
                        amp = (int) ((double) amp * 0.5D - (double) diff * 0.375D);
                    } else {
                        if (med >= 40) {
                            return 0;
                        }

                        // att 1-39 with med below 40: e.g. att 30, med 20 gives (int)(30 - 10 *
                        // 0.75) = 22.
                        amp = 100;
                        diff = Math.abs(att - med);
                        amp = (int) ((double) amp * 0.3D - (double) diff * 0.75D);
                    }
                } else {
                    // att 1-39 with med 60 or more: e.g. att 30, med 70 gives (int)(53.75 - 40 *
                    // 0.1875) = 46.
                    diff = Math.abs(att - med);
                    amp = (int) (53.75D - (double) diff * 0.1875D);
                }
            }
        } else if (med >= 60) {
            // att 60 or more with med 40 or more takes half the gap off 100. For example, att 70
            // with med 80 gives 95, and att 70 with med 50 gives 90.
            amp = Math.abs(att - med);
            amp = base - (int) ((double) amp * 0.5D);
        } else if (med < 60 && med >= 40) {
            amp = Math.abs(att - med);
            amp = base - (int) ((double) amp * 0.5D);
        } else {
            if (med >= 40) {
                return 0;
            }

            // att 60 or more with med below 40: e.g. att 70, med 20 gives (int)(63.75 - 9.375) =
            // 54.
            diff = Math.abs(att - med);
            amp = (int) (63.75D - (double) diff * 0.1875D);
        }

        return amp;
    }

    /**
     * Header fields filled by downloadFileAndWriteFile from the first 16-byte block: bytes 4-7,
     * byte 12 and bytes 8-11 respectively. Each call assigns new arrays, and volatile makes the
     * new references visible to other threads.
     */
    public static volatile byte[] firmUpgradeByte0;
    public static volatile byte payload;
    public static volatile byte[] firmUpgradeCRC32;


    /**
     * 下载固件升级文件并解析文件头
     */
    public void downloadFileAndWriteFile(Context context, String readfile_hex) {
        // A null or empty address returns before any connection is opened.
        if (TextUtils.isEmpty(readfile_hex)) {
            Log.i(TAG, "固件升级 readfile_hex 下载地址为空 __: ");
            return;
        }

        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;

        // Network I/O runs on the calling thread, and Android rejects that on the main thread.
        // Only the first two 16-byte blocks are read, and nothing is written to storage.
        try {
            URL url = new URL(readfile_hex);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            inputStream = httpURLConnection.getInputStream();
            // Only logged. HttpURLConnection reports -1 when the length is unknown.
            int contentLen = httpURLConnection.getContentLength();
            Log.i(TAG, "readfile_hex 原始大小 开始 __: " + contentLen);
            int read1 = 0;
            byte[] buffer = new byte[16];
            // The loop counts 16-byte blocks. The first fills the header fields and the second is
            // only decoded for the log, then the loop stops.
            while (readFull(inputStream, buffer) != -1) {
                read1++;
                if (read1 == 1) {
                    // If the stream ends inside the first block, readFull returns a partial count
                    // and the rest of buffer keeps the zeros it was allocated with.
                    firmUpgradeByte0 = new byte[4];
                    firmUpgradeByte0[0] = buffer[4];
                    firmUpgradeByte0[1] = buffer[5];
                    firmUpgradeByte0[2] = buffer[6];
                    firmUpgradeByte0[3] = buffer[7];
                    firmUpgradeCRC32 = new byte[4];
                    firmUpgradeCRC32[0] = buffer[8];
                    firmUpgradeCRC32[1] = buffer[9];
                    firmUpgradeCRC32[2] = buffer[10];
                    firmUpgradeCRC32[3] = buffer[11];
                    payload = (byte) buffer[12];
                    String bytesToHex0 = bytesToHex(firmUpgradeCRC32);
                    String bytesToHex = bytesToHex(firmUpgradeByte0);
                    String bytesToHex1 = bytesToHex(buffer);
                    Log.i(TAG, "固件升级文件头 readfile_hex byte0 __: " + payload + "____" + bytesToHex0
                            + "___" + bytesToHex + "____" + bytesToHex1);
                } else if (read1 == 2) {
                    // Round-trips the second block through hex to get a String of its bytes for
                    // the log.
                    String bytesToHex3 = bytesToHex(buffer);
                    String bytesToHex2 = decode(bytesToHex3);
                    Log.i(TAG, "固件升级文件头 readfile_hex byte1 __: " + bytesToHex3 + "__" + bytesToHex2);
                    break;
                }
            }

            Log.i(TAG, "固件升级 readfile_hex 结束 __: ");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream before disconnecting, whether the loop ended by break, by end of
            // stream or by an exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Index of the first marker at an even offset after the med field (hex offset 18); the eight
     * wave bands start four characters after it. -1 when there is none.
     */
    public static int indexOfWaveData(String hexData, String marker) {
        // Example: a match at index 19 straddles two bytes and is skipped, so the search resumes
        // at 20. The next match at an even index, such as 24, is returned.
        int index = hexData.indexOf(marker, 18);
        while (index > 0 && index % 2 != 0) {
            index = hexData.indexOf(marker, index + 1);
        }
        return index;
    }

    /**
     * Reads until buf is full or the stream ends; returns the bytes read, or -1 at the end.
     */
    public static int readFull(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            // InputStream.read may return fewer bytes than asked, so the loop repeats. A short
            // final block returns its count rather than -1, and bytes past that count keep their
            // earlier contents.
            int n = in.read(buf, total, buf.length - total);
            if (n == -1) {
                return total == 0 ? -1 : total;
            }
            total += n;
        }
        return total;
    }

    public String decode(String bytes) {
        // Each pair of lowercase hex digits becomes one byte, with the first digit shifted left
        // four bits: "4142" gives bytes 0x41 and 0x42. The length must be even, or charAt(i + 1)
        // throws on the last pair. The bytes are turned into a String with the platform default
        // charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
        String hexString1 = hexString;
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString1.indexOf(bytes.charAt(i)) << 4 | hexString1.indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }

    public String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 256 maps a negative byte into 0-255: (byte) 0xF3 is -13 and becomes 243,
            // printed "f3". Values below 16 get a leading zero, so every byte gives exactly two
            // lowercase characters, and {0x0A, 0xF3} gives "0af3".
            int digital = bytes[i];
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

}
