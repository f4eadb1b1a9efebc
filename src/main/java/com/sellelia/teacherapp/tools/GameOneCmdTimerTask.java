/*
 * Drives a retry loop on the Android Handler it extends. start() records the target ring name and
 * toy identifiers, then posts this Runnable. Each run() sends a command frame to the ring looked
 * up by that name and re-posts itself after DELAY milliseconds, until stop() removes it. Mode 1
 * builds one merged frame from stored preferences (selected toy type, LED status) and the toy
 * code, while mode 2 resends the single Ring_CMD frame. A counter shared by start, stop and run
 * limits the sends per cycle; when it reaches its threshold, run() broadcasts a failure intent
 * carrying bleName and starts counting again.
 */
package com.sellelia.teacherapp.tools;

import static com.sellelia.teacherapp.tools.GameRingOperator.Concentration_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.HEAD;
import static com.sellelia.teacherapp.tools.GameRingOperator.JM_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.KL_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.MED_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.OPENLED_CMD_SWITCH_CLOSE;
import static com.sellelia.teacherapp.tools.GameRingOperator.OPENLED_CMD_SWITCH_OPEN;
import static com.sellelia.teacherapp.tools.GameRingOperator.OPEN_CMD_GYRO_CLOSE;
import static com.sellelia.teacherapp.tools.GameRingOperator.OPEN_CMD_GYRO_OPEN;
import static com.sellelia.teacherapp.tools.GameRingOperator.OPEN_DATA_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.PP_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.QM_JM_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.RC_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.Ring_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.SC_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.SM_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.SP_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.SUV_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.SWZHUANZHULI_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.SW_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.UFO_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.WW_CMD;
import static com.sellelia.teacherapp.tools.GameRingOperator.ZQ_CMD;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Being both the Handler and the Runnable lets postDelayed(this) and removeCallbacks(this) target
 * exactly this instance's pending callback; run() executes on the Looper thread the Handler was
 * bound to when constructed.
 */
public class GameOneCmdTimerTask extends Handler implements Runnable {

    private Context context;
    /**
     * Selects the branch in run(): 1 builds the merged connection frame, 2 resends Ring_CMD, and
     * any other value sends nothing but keeps re-posting.
     */
    private int cmdType = 1;
    /**
     * Interval between runs in milliseconds; start() overwrites it with 1500 for mode 1 and 800
     * for every other mode.
     */
    private long DELAY = 1000;
    /**
     * Number of runs in the current cycle; it is reset by stop() and whenever the failure
     * threshold is reached.
     */
    private int reconnectCount = 0;
    private GameRingOperator gameRingOperator;
    private String bleName;
    private static final String TAG = "Activity_TimerTask";
    private String toy_uuid;
    private String toyCode;

    public GameOneCmdTimerTask(Context context) {
        this.context = context;
        gameRingOperator = GameRingOperator.getInstance(context);
    }

    public void start(int cmdType, String bleName, String toy_uuid, String toyCode) {
        // stop() also zeroes reconnectCount, so each start begins a fresh count of attempts.
        stop();// 在一次开启之前，做一次停止，防止执行多个线程
        this.bleName = bleName;
        this.cmdType = cmdType;
        Log.i(TAG, "Response1: " + toy_uuid);
        this.toy_uuid = toy_uuid;
        this.toyCode = toyCode;
        // Both branches post the first run after 5 ms; only the interval differs. With 1500 ms,
        // mode 1 sends on runs 1 to 7 (at about 5, 1505 … 9005 ms), and the 8th run at 10505 ms
        // broadcasts the failure.
        if (cmdType == 1) {
            DELAY = 1500;
            postDelayed(this, 5);
        } else {
            DELAY = 800;
            postDelayed(this, 5);
        }

    }

    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);//去除队列中尚未执行的线程，防止继续运行
    }

    @Override
    public void run() {
        switch (cmdType) {
            case 1:// 开启数据及教具连接
                // The count is checked before any send, so the 8th run of a cycle broadcasts
                // instead of sending; after the reset to 0 the loop keeps going and the next run
                // sends again.
                reconnectCount++;
                if (reconnectCount == 8) {
                    reconnectCount = 0;
                    Intent gameConToyConnetFailIntent = new Intent("GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    gameConToyConnetFailIntent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(gameConToyConnetFailIntent);
                    MyLog.i(App.getInstance(), "发送指令test:  ", "合并后的命令:超时___" + bleName + "___" + reconnectCount);
                } else {
                    // Every mode-1 frame begins with the OPEN_DATA_CMD segment. The segments built
                    // below are appended to it, and the whole buffer goes out in one
                    // sendAllCmdToMcuByRing call.
                    byte[] oneCmdData = gameRingOperator.getOneCmdData(HEAD, OPEN_DATA_CMD, false);
                    Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(oneCmdData));
                    byte[] bytesOne;
                    byte[] bytesTwo;
                    // Selected toy type 0 appends LED then Concentration_CMD, and 10 appends LED
                    // then MED_CMD. Type 1 and every other value append gyro, LED, UUID and
                    // one-to-one segments. getSelectToyType is read again for each comparison.
                    if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 0) {// 专注模式
                        // led灯开关
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {// 开
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_OPEN, true);
                        } else {// 关
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytesOne));
                        // 专注值开启
                        bytesTwo = gameRingOperator.getOneCmdData(HEAD, Concentration_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytesTwo));
                        // Resulting order inside the frame is OPEN_DATA, LED, Concentration.
                        byte[] bytes3 = mergeArrays(bytesOne, bytesTwo);
                        Log.i(TAG, "OneCmdTimerTask： 专注模式 " + gameRingOperator.bytesToHex(bytes3));

                        oneCmdData = mergeArrays(oneCmdData, bytes3);
                        Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + gameRingOperator.bytesToHex(oneCmdData));
                        gameRingOperator.sendAllCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), oneCmdData);

                    } else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 10) {// 放松模式
                        // led灯开关
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {// 开
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_OPEN, true);
                        } else {// 关
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytesOne));
                        // 放松值值开启
                        bytesTwo = gameRingOperator.getOneCmdData(HEAD, MED_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytesTwo));
                        byte[] bytes4 = mergeArrays(bytesOne, bytesTwo);
                        Log.i(TAG, "OneCmdTimerTask： 放松模式 " + gameRingOperator.bytesToHex(bytes4));

                        oneCmdData = mergeArrays(oneCmdData, bytes4);
                        Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + gameRingOperator.bytesToHex(oneCmdData));
                        gameRingOperator.sendAllCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), oneCmdData);

                    } else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 1) {// 有教具
                        // SW、KL、SC、BM 类教具关闭陀螺仪数据，其余打开
                        byte[] gyroData;
                        // Matching is by substring anywhere in toyCode, so any code containing one
                        // of these pairs turns the gyro off; toyCode must be non-null here because
                        // contains is called on it.
                        if (!toyCode.contains("SW") && !toyCode.contains("KL") && !toyCode.contains("SC")
                                && !toyCode.contains("BM")) {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            gyroData = openGyroData(true);
                        } else {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            gyroData = openGyroData(false);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(gyroData));
                        // 发送陀螺仪之后连接
                        byte[] swzhuanzhuli = null;
                        // Only SW codes add the SWZHUANZHULI segment, placed right after the gyro
                        // segment; for other codes STDDATA is the gyro segment alone.
                        if (toyCode.contains("SW")) {// 造物
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            swzhuanzhuli = sendToyConcentrationCmd();
                        }
                        byte[] STDDATA = swzhuanzhuli == null ? gyroData : mergeArrays(gyroData, swzhuanzhuli);


                        // led灯开关
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {// 开
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_OPEN, true);
                        } else {// 关
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytesOne));
                        // Resulting order is OPEN_DATA, gyro, optional SWZHUANZHULI, LED, UUID,
                        // one-to-one connect.
                        byte[] bytes1 = mergeArrays(STDDATA, bytesOne);
                        // uuid
                        byte[] bytes2 = sendToyUUidCmd(toy_uuid, "111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytes2));
                        // 设置一对一连接
                        byte[] bytes3 = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytes3));
                        byte[] bytes4 = mergeArrays(bytes2, bytes3);
                        bytes4 = mergeArrays(bytes1, bytes4);
                        Log.i(TAG, "OneCmdTimerTask：有教具 " + gameRingOperator.bytesToHex(bytes4));
                        oneCmdData = mergeArrays(oneCmdData, bytes4);
                        Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + gameRingOperator.bytesToHex(oneCmdData));
                        gameRingOperator.sendAllCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), oneCmdData);
                    } else {
                        // SW、KL、SC、BM 类教具关闭陀螺仪数据，其余打开
                        byte[] gyroData;
                        // Fallback for any toy type other than 0, 10 and 1. It uses the same
                        // segments as type 1, except that no SWZHUANZHULI segment is added, even
                        // for SW codes.
                        if (!toyCode.contains("SW") && !toyCode.contains("KL") && !toyCode.contains("SC")
                                && !toyCode.contains("BM")) {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            gyroData = openGyroData(true);
                        } else {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            gyroData = openGyroData(false);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(gyroData));

                        // led灯开关
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {// 开
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_OPEN, true);
                        } else {// 关
                            bytesOne = gameRingOperator.getOneCmdData(HEAD, OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytesOne));
                        byte[] STDDATA = mergeArrays(gyroData, bytesOne);
                        // uuid
                        byte[] bytes2 = sendToyUUidCmd(toy_uuid, "111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytes2));
                        // 设置一对一连接
                        byte[] bytes3 = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + gameRingOperator.bytesToHex(bytes3));
                        byte[] bytes4 = mergeArrays(bytes2, bytes3);
                        // Resulting order is OPEN_DATA, gyro, LED, UUID, one-to-one connect.
                        bytes4 = mergeArrays(STDDATA, bytes4);
                        Log.i(TAG, "OneCmdTimerTask：有教具 " + gameRingOperator.bytesToHex(bytes4));

                        oneCmdData = mergeArrays(oneCmdData, bytes4);
                        Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + gameRingOperator.bytesToHex(oneCmdData));
                        gameRingOperator.sendAllCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), oneCmdData);
                    }
                }
                // Re-posted whether or not the threshold was hit, so sending continues until
                // stop() is called.
                postDelayed(this, DELAY);
                break;
            case 2:// 开启脑控命令
                reconnectCount++;
                // Mode 2 runs every 800 ms with a threshold of 4. Ring_CMD goes out on runs 1 to 3
                // (about 5, 805, 1605 ms), run 4 at 2405 ms broadcasts the failure, and then the
                // count restarts.
                if (reconnectCount == 4) {
                    Log.i(TAG, "OneCmdTimerTask: 开启脑控命令"+":超时___"+reconnectCount);
                    MyLog.i(App.getInstance(), "发送指令test: ", "开启脑控命令"+":超时___"+reconnectCount);
                    reconnectCount = 0;
                    Intent gameCotrolFailIntent = new Intent("GAME_START_COTROL_FAIL_ACTION_BROCAST");
                    gameCotrolFailIntent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(gameCotrolFailIntent);
                } else {
                    Log.i(TAG, "OneCmdTimerTask:  继续开启脑控命令:" + bleName+"___"+reconnectCount);
                    gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), HEAD, Ring_CMD, false);
                }
                postDelayed(this, DELAY);
                break;
            default:
                // Unknown modes send nothing but keep the callback alive until stop().
                postDelayed(this, DELAY);
                break;
        }
    }

    /**
     * Builds the single SWZHUANZHULI_CMD segment with the flag false, the same as the leading
     * OPEN_DATA segment, while the other segments use true.
     */
    private byte[] sendToyConcentrationCmd() {// 造物专注度
        byte[] bytes = null;
        bytes = gameRingOperator.getOneCmdData(HEAD, SWZHUANZHULI_CMD, false);
        return bytes;
    }

    /**
     * Returns a new array holding arr1 followed by arr2; for example, lengths 4 and 6 give 10,
     * with arr2 starting at index 4. Both arguments must be non-null since their lengths are read.
     */
    public byte[] mergeArrays(byte[] arr1, byte[] arr2) {
        byte[] mergedArray = new byte[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, mergedArray, 0, arr1.length);
        System.arraycopy(arr2, 0, mergedArray, arr1.length, arr2.length);
        return mergedArray;
    }

    // 打开/关闭陀螺仪数据
    public byte[] openGyroData(boolean fsg) {
        byte[] bytes = null;
        if (fsg) {
            bytes = gameRingOperator.getOneCmdData(HEAD, OPEN_CMD_GYRO_OPEN, true);
        } else {
            bytes = gameRingOperator.getOneCmdData(HEAD, OPEN_CMD_GYRO_CLOSE, true);
        }
        return bytes;
    }

    /**
     * Packs a toy UUID and a password into a 13-byte body and wraps it with getOneCmdData under
     * HEAD; returns null without building anything when str is null or empty.
     */
    private byte[] sendToyUUidCmd(String str, String str2) {
        Log.i(TAG, "TimerTask sendToyUUidCmd: " + str);
        // 创建数组存放命令字节：0x03、0xFF、uuid、密码以及结尾的0x8E
        byte[] integersAndZeroArray = null;
        if (!TextUtils.isEmpty(str)) {
            // Layout is indices 0 and 1 fixed, 2 to 6 UUID bytes, 7 to 11 password bytes and 12
            // the trailer, so each hex string must supply at most 5 bytes (10 hex digits) to stay
            // in its slot.
            integersAndZeroArray = new byte[13];
            integersAndZeroArray[0] = (byte) (0x03 & 0xFF);
            integersAndZeroArray[1] = (byte) (0xFF & 0xFF);

            // 将十六进制字符串转换成整数列表
            List<Integer> integerList = new ArrayList<>();
            // Reads two hex digits per byte, so str must have even length and contain only hex
            // digits: an odd length makes substring throw, and a non-hex pair makes parseInt
            // throw. For "A1B2C3D4E5", the bytes A1 B2 C3 D4 E5 land at indices 2 to 6.
            for (int i = 0; i < str.length(); i += 2) {
                integerList.add(Integer.parseInt(str.substring(i, i + 2), 16));
            }
            for (int i = 0; i < str.length() / 2; i++) {
                // The byte cast keeps the low 8 bits, so parsed values 128 to 255 become negative
                // bytes with the same bit pattern.
                integersAndZeroArray[i + 2] = (byte) (integerList.get(i) & 0xFF);
            }

            // 将十六进制字符串转换成整数列表
            String password = BleTools.removeItemFromStrArr(str2, 4);
            List<Integer> passwordList = new ArrayList<>();
            for (int i = 0; i < password.length(); i += 2) {
                passwordList.add(Integer.parseInt(password.substring(i, i + 2), 16));
            }
            for (int i = 0; i < password.length() / 2; i++) {
                integersAndZeroArray[i + 7] = (byte) (passwordList.get(i) & 0xFF);
            }
            // 添加额外的0x8E
            integersAndZeroArray[12] = (byte) (0x8E & 0xFF);
            Log.i("Response1", "cmd::: " + gameRingOperator.bytesToHex(integersAndZeroArray));
        }
        return integersAndZeroArray == null ? null : gameRingOperator.getOneCmdData(HEAD, integersAndZeroArray, true);
    }

    /**
     * Maps the toy code to its one-to-one connect command by substring, testing pairs in the order
     * written and taking the first match; SW_CMD is also the result when nothing matches. A code
     * containing both "SC" and "SW" gets SW_CMD, and one containing both "JM" and "QM" gets
     * JM_CMD.
     */
    private byte[] sendToyOneToOneConnectCmd(String add_code) {
        byte[] bytes = SW_CMD;
        if (add_code.contains("SW")) {
            bytes = SW_CMD;
        } else if (add_code.contains("SC")) {
            bytes = SC_CMD;
        } else if (add_code.contains("SU")) {
            bytes = SUV_CMD;
        } else if (add_code.contains("UF")) {
            bytes = UFO_CMD;
        } else if (add_code.contains("PP")) {
            bytes = PP_CMD;
        } else if (add_code.contains("KL")) {
            bytes = KL_CMD;
        } else if (add_code.contains("JM")) {
            bytes = JM_CMD;
        } else if (add_code.contains("QM")) {
            bytes = QM_JM_CMD;
        } else if (add_code.contains("ZQ")) {
            bytes = ZQ_CMD;
        } else if (add_code.contains("SP")) {
            bytes = SP_CMD;
        } else if (add_code.contains("RC")) {
            bytes = RC_CMD;
        } else if (add_code.contains("SM")) {
            bytes = SM_CMD;
        } else if (add_code.contains("WW")) {
            bytes = WW_CMD;
        }
        return gameRingOperator.getOneCmdData(HEAD, bytes, true);
    }
}
