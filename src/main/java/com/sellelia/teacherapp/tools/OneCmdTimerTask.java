/*
 * Resends one BLE command at a fixed period to the ring named bleName until stop() is called. It
 * counts attempts and sends a failure broadcast when the count reaches its limit. start records
 * the target, command type and toy identifiers, picks the period and posts the first tick. run
 * sends the frame for the current cmdType and reposts itself, so the sending loop lives entirely
 * in this Handler's message queue. For type 1 the frame is rebuilt on each tick from stored
 * settings (toy type, LED state) plus toyCode and toy_uuid, so a settings change between ticks
 * shows up in the next send.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（DeviceFragment）新脑机的指令重发定时器，和 GameOneCmdTimerTask 同样的做法，走 BleRingOperator。
 * run() 每次发送后重新排队，直到 stop()；超过次数发失败广播（带 bleName）后计数归零继续。
 * 1：打开数据 + led + 专注/放松或教具一对一连接的合并指令，超时发 ONECMD_START_FAIL_ACTION_BROCAST
 * 2：开启脑控，超时发 START_COTROL_FAIL_ACTION_BROCAST
 * 3：教具重连，超时发 TOY_RESETCONNECTTOY_TIMEOUT_ACTION_BROCAST
 */
public class OneCmdTimerTask extends Handler implements Runnable {

    private Context context;
    private int cmdType = 1;
    /**
     * Period between ticks; start sets it again for each command type.
     */
    private long DELAY = 1000;
    /**
     * Attempts in the current cycle; all command types share it, and stop clears it, so start does
     * too.
     */
    private int reconnectCount = 0;
    private BleRingOperator bleRingOperator;
    private String bleName;
    private static final String TAG = "Activity_TimerTask";
    private String toy_uuid;
    private String toyCode;

    public OneCmdTimerTask(Context context) {
        this.context = context;
        bleRingOperator = BleRingOperator.getInstance(context);
    }

    /**
     * The first tick fires 5 ms after start, then every 1500 ms for type 1, 800 ms for type 2 and
     * 1000 ms for type 3.
     */
    public void start(int cmdType, String bleName, String toy_uuid, String toyCode) {
        stop();// 在一次开启之前，做一次停止，防止执行多个线程
        this.bleName = bleName;
        this.cmdType = cmdType;
        this.toy_uuid = toy_uuid;
        this.toyCode = toyCode;
        if (cmdType == 1) {
            DELAY = 1500;
        } else if (cmdType == 2) {
            DELAY = 800;
        } else {
            DELAY = 1000;
        }
        // The implicit no-argument Handler constructor binds this task to the Looper of the thread
        // that created it, so every tick runs on that thread.
        postDelayed(this, 5);
    }

    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);//去除队列中尚未执行的线程，防止继续运行
    }

    @Override
    public void run() {
        switch (cmdType) {
            case 1:// 开启数据及教具连接
                reconnectCount++;
                // Seven ticks send; the eighth broadcasts the failure, about 10.5 s after start.
                if (reconnectCount == 8) {
                    reconnectCount = 0;
                    MyLog.i(App.getInstance(), "发送指令test:  ", "合并后的命令:超时___" + bleName);
                    sendFail("ONECMD_START_FAIL_ACTION_BROCAST");
                } else {
                    byte[] oneCmdData = mergeArrays(bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPEN_DATA_CMD, false), getModeData());
                    Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + bleRingOperator.bytesToHex(oneCmdData));
                    bleRingOperator.sendAllCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), oneCmdData);
                }
                break;
            case 2:// 开启脑控命令
                reconnectCount++;
                // Three ticks send; the fourth broadcasts the failure, about 2.4 s after start.
                if (reconnectCount == 4) {
                    reconnectCount = 0;
                    MyLog.i(App.getInstance(), "发送指令test: ", "开启脑控命令:超时___" + bleName);
                    sendFail("START_COTROL_FAIL_ACTION_BROCAST");
                } else {
                    Log.i(TAG, "OneCmdTimerTask:  继续开启脑控命令:" + bleName + "___" + reconnectCount);
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, BleRingOperator.Ring_CMD, false);
                }
                break;
            case 3:// 教具重连
                reconnectCount++;
                // Four ticks send the reconnect frame; the fifth, about 4 s after start,
                // broadcasts the timeout.
                if (reconnectCount == 5) {
                    reconnectCount = 0;
                    Log.i(TAG, "OneCmdTimerTask: 教具重连:超时___" + bleName);
                    sendFail("TOY_RESETCONNECTTOY_TIMEOUT_ACTION_BROCAST");
                } else {
                    Log.i(TAG, "OneCmdTimerTask: 继续教具重连:" + bleName + "___" + reconnectCount);
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, BleRingOperator.RECONNECT_TOY_CMD, true);
                }
                break;
            // Any other cmdType sends nothing, but the repost below still keeps the task ticking
            // until stop.
            default:
                break;
        }
        // The task reposts after a failure broadcast too, so once a limit is reached the count
        // starts again from zero and the sends begin again.
        postDelayed(this, DELAY);
    }

    private void sendFail(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("bleName", bleName);
        // Sent through the App instance; receivers match on the action and read which ring failed
        // from the bleName extra.
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * The frames after the open-data frame. Types 0 (专注) and 10 (放松) send the LED frame and the
     * value frame; every other type sends gyro (plus the SW frame for type 1 SW toys), LED, toy
     * UUID and one-to-one connect, which need toyCode, and toy_uuid for the UUID frame.
     */
    private byte[] getModeData() {
        // Read on every call, so the merged frame follows the current toy type and LED switch.
        int toyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        byte[] led = bleRingOperator.getOneCmdData(BleRingOperator.HEAD,
                SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1 ? BleRingOperator.OPENLED_CMD_SWITCH_OPEN : BleRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
        if (toyType == 0) {// 专注模式
            return mergeArrays(led, bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.Concentration_CMD, true));
        }
        if (toyType == 10) {// 放松模式
            return mergeArrays(led, bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.MED_CMD, true));
        }
        // SW、KL、SC、BM 类教具关闭陀螺仪数据，其余打开
        boolean gyroOff = toyCode.contains("SW") || toyCode.contains("KL") || toyCode.contains("SC") || toyCode.contains("BM");
        // A code that matches several tags still gets one frame: any of SW, KL, SC or BM closes
        // gyro data, otherwise gyro data is opened.
        byte[] data = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, gyroOff ? BleRingOperator.OPEN_CMD_GYRO_CLOSE : BleRingOperator.OPEN_CMD_GYRO_OPEN, true);
        if (toyType == 1 && toyCode.contains("SW")) {// 造物专注度
            data = mergeArrays(data, bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.SWZHUANZHULI_CMD, false));
        }
        data = mergeArrays(data, led);
        // With an empty toy_uuid the UUID frame is null and mergeArrays drops it, so the LED frame
        // is followed directly by the one-to-one connect frame.
        data = mergeArrays(data, sendToyUUidCmd(toy_uuid, "111111111111"));
        return mergeArrays(data, sendToyOneToOneConnectCmd(toyCode));
    }

    /**
     * a1 followed by a2; a null side is left out.
     */
    public byte[] mergeArrays(byte[] a1, byte[] a2) {
        // With both inputs null the result is null; otherwise a new array is built, so lengths 5
        // and 7 give 12 bytes with a2 starting at index 5.
        if (a1 == null) {
            return a2;
        }
        if (a2 == null) {
            return a1;
        }
        byte[] result = new byte[a1.length + a2.length];
        System.arraycopy(a1, 0, result, 0, a1.length);
        System.arraycopy(a2, 0, result, a1.length, a2.length);
        return result;
    }

    /**
     * Body [0]=0x03, [1]=0xFF, [2..6] uuid bytes, [7..11] password bytes, [12]=0x8E, wrapped by
     * getOneCmdData. Null when the uuid is empty.
     */
    private byte[] sendToyUUidCmd(String uuid, String password) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        // The thirteen bytes start zero-filled, so a uuid shorter than ten hex digits leaves zeros
        // before the password section.
        byte[] body = new byte[13];
        body[0] = (byte) 0x03;
        body[1] = (byte) 0xFF;
        List<Integer> uuidList = hexToInts(uuid);
        for (int i = 0; i < uuidList.size(); i++) {
            body[i + 2] = (byte) (uuidList.get(i) & 0xFF);
        }
        // The password goes through BleTools.removeItemFromStrArr first, and its resulting bytes
        // are written from index 7.
        List<Integer> passwordList = hexToInts(BleTools.removeItemFromStrArr(password, 4));
        for (int i = 0; i < passwordList.size(); i++) {
            body[i + 7] = (byte) (passwordList.get(i) & 0xFF);
        }
        body[12] = (byte) 0x8E;
        return bleRingOperator.getOneCmdData(BleRingOperator.HEAD, body, true);
    }

    private List<Integer> hexToInts(String hex) {
        List<Integer> list = new ArrayList<>();
        // Reads two hex digits per byte and ignores a trailing odd digit, so "a1b2c" gives 0xA1
        // and 0xB2; a pair that is not hex makes parseInt throw NumberFormatException.
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            list.add(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return list;
    }

    /**
     * The first matching code wins, in this order; no match falls back to SW_CMD.
     */
    private byte[] sendToyOneToOneConnectCmd(String code) {
        // The first tag found wins, so a code holding both JM and QM gets JM_CMD, because JM is
        // tested before QM.
        byte[] cmd = BleRingOperator.SW_CMD;
        if (code.contains("SW")) {
            cmd = BleRingOperator.SW_CMD;
        } else if (code.contains("SC")) {
            cmd = BleRingOperator.SC_CMD;
        } else if (code.contains("SU")) {
            cmd = BleRingOperator.SUV_CMD;
        } else if (code.contains("UF")) {
            cmd = BleRingOperator.UFO_CMD;
        } else if (code.contains("PP")) {
            cmd = BleRingOperator.PP_CMD;
        } else if (code.contains("KL")) {
            cmd = BleRingOperator.KL_CMD;
        } else if (code.contains("JM")) {
            cmd = BleRingOperator.JM_CMD;
        } else if (code.contains("QM")) {
            cmd = BleRingOperator.QM_JM_CMD;
        } else if (code.contains("ZQ")) {
            cmd = BleRingOperator.ZQ_CMD;
        } else if (code.contains("SP")) {
            cmd = BleRingOperator.SP_CMD;
        } else if (code.contains("RC")) {
            cmd = BleRingOperator.RC_CMD;
        } else if (code.contains("SM")) {
            cmd = BleRingOperator.SM_CMD;
        } else if (code.contains("WW")) {
            cmd = BleRingOperator.WW_CMD;
        }
        // Wrapped with the same HEAD and true flag as the other mode frames.
        return bleRingOperator.getOneCmdData(BleRingOperator.HEAD, cmd, true);
    }
}
