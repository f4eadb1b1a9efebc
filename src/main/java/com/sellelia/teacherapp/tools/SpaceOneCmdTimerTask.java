/*
 * Resends Bluetooth command bytes to a ring device on a repeating timer, through
 * GameSpaceOperator. start records the target name, mode, uuid and toy code, cancels any pending
 * run, and posts run after 5 ms; run then posts itself again every DELAY ms (1500 in mode 1, 1000
 * otherwise). Mode 2 resends the ring command and sends a failure broadcast on the sixth tick.
 * Mode 1 builds one combined command from the saved toy type, the saved LED status and the toy
 * code, and sends a failure broadcast on the eighth tick. The counter resets after each failure
 * broadcast and the loop keeps going, so only stop ends it.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;

public class SpaceOneCmdTimerTask extends Handler implements Runnable {
    private String bleName;
    /**
     * Mode that run switches on: 1 builds the full one-to-one command, 2 resends the ring command,
     * and any other value sends nothing but still reschedules.
     */
    private int cmdType = 1;
    /**
     * Milliseconds between ticks; start sets it for each mode.
     */
    private long DELAY = 1000;
    private GameSpaceOperator gameSpaceOperator;
    /**
     * Number of ticks since start, stop or the last failure broadcast; run compares it with 6 or
     * 8.
     */
    private int reconnectCount = 0;
    private Context context;
    private static final String TAG = "SpaceOneCmdTimerTask";
    private String toy_uuid;
    private String toyCode;


    /**
     * The no-argument Handler constructor ties this task to the Looper of the thread that creates
     * it, so every run executes on that thread.
     */
    public SpaceOneCmdTimerTask(Context context) {
        this.context = context;
        gameSpaceOperator = GameSpaceOperator.getInstance(context);
    }

    /**
     * 1：打开教具消息数据
     * 2：开启脑控命令
     */
    public void start(int cmdType, String bleName, String toy_uuid, String toyCode) {
        // Calling stop first removes a run still queued from an earlier start and resets the
        // counter; without it, two schedules of this runnable would both fire.
        stop();
        this.bleName = bleName;
        this.cmdType = cmdType;
        Log.i(TAG, "Response1: " + toy_uuid);
        this.toy_uuid = toy_uuid;
        this.toyCode = toyCode;
        // Both branches post the first run after 5 ms; they differ only in DELAY, and any cmdType
        // other than 1 gets 1000 ms.
        if (cmdType == 1) {
            DELAY = 1500;
            postDelayed(this, 5);
        } else {
            DELAY = 1000;
            postDelayed(this, 5);
        }

    }

    public void stop() {
        reconnectCount = 0;
        // Removes every queued post of this runnable, so no further tick fires after this returns,
        // unless something posts it again.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        switch (cmdType) {
            case 2:
                // Ticks 1 to 5 resend the command. On tick 6 the failure broadcast goes out and
                // the counter returns to 0, so at 1000 ms per tick a failure is reported about 5 s
                // after start, and again every 6 s if nothing calls stop.
                reconnectCount++;
                if (reconnectCount == 6) {
                    Log.i(TAG, "OneCmdTimerTask: 开启脑控命令:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent_fail = new Intent("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
                    intent_fail.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent_fail);
                } else {
                    Log.i(TAG, "OneCmdTimerTask:  继续开启脑控命令:" + bleName + "___" + reconnectCount);
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(bleName), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                }
                break;
            //一对一连接
            case 1:
                reconnectCount++;
                // Ticks 1 to 7 send the command and tick 8 broadcasts failure; at 1500 ms per
                // tick, the first failure arrives about 10.5 s after start.
                if (reconnectCount == 8) {
                    reconnectCount = 0;
                    Intent intent_fail = new Intent("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    intent_fail.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent_fail);
                } else {
                    //打开数据
                    byte[] open_data_data = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPEN_DATA_CMD, false);
                    Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_data_data));

                    //数据是否处理根据 手机设置led开关的状态
                    //1 开 其他 关
                    byte[] open_ledCmdData;
                    byte[] open_ConcentrationData;
                    byte[] open_MedCmdData;
                    byte[] open_LedAndMed;
                    byte[] sendByteLight;
                    //专注模式
                    if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 0) {
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            open_ledCmdData = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            open_ledCmdData = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_ledCmdData));
                        open_ConcentrationData = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.Concentration_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_ConcentrationData));
                        //发送led和专注模式
                        open_LedAndMed = mergeArrays(open_ledCmdData, open_ConcentrationData);
                        sendByteLight = open_LedAndMed;
                        Log.i(TAG, "OneCmdTimerTask： 专注模式 " + gameSpaceOperator.bytesToHex(sendByteLight));
                        // 放松模式  10
                    }else if(SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 10){
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            open_ledCmdData = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            open_ledCmdData = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_ledCmdData));
                        open_MedCmdData = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.MED_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_MedCmdData));
                        //发送led和放松模式
                        open_LedAndMed = mergeArrays(open_ledCmdData, open_MedCmdData);
                        sendByteLight = open_LedAndMed;
                        Log.i(TAG, "OneCmdTimerTask： 放松模式 " + gameSpaceOperator.bytesToHex(sendByteLight));
                    }else if(SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 1){
                        //包含关闭陀螺仪数据
                        byte[] open_gyro;
                        // The match uses contains, so these letters anywhere in the code close the
                        // gyro and every other code opens it; toyCode must be non-null here or
                        // contains throws.
                        if (toyCode.contains("SW") || toyCode.contains("KL") || toyCode.contains("SC") || toyCode.contains("BM")) {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            open_gyro = openGyroData(false);
                        } else {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            open_gyro = openGyroData(true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_gyro));
                        // Stays null unless the code contains SW; mergeArrays then returns
                        // open_gyro unchanged, so no concentration bytes are added.
                        byte[] open_zz = null;
                        if (toyCode.contains("SW")) {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            open_zz = sendToyConcentrationCmd();
                        }
                        byte[] open_gyroAndLed = mergeArrays(open_gyro, open_zz);
                        //数据是否处理根据 手机设置led开关的状态
                        //1 开 其他 关
                        byte[] open_led;
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            open_led = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            open_led = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_led));
                        byte[] open_gyroAndLedAndZZ = mergeArrays(open_gyroAndLed, open_led);

                        // Returns null when toy_uuid is null or empty, and mergeArrays drops the
                        // null, so only the one-to-one command is left in uuidAndOne2one.
                        byte[] send_uuid = sendToyUUidCmd(toy_uuid, "111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(send_uuid));

                        //教具一对一连接指令
                        byte[] send_one2one = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(send_one2one));

                        byte[] uuidAndOne2one = mergeArrays(send_uuid, send_one2one);
                        byte[] send_no_ToyBle = mergeArrays(open_gyroAndLedAndZZ, uuidAndOne2one);
                        sendByteLight = send_no_ToyBle;
                        Log.i(TAG, "OneCmdTimerTask：有教具 " + gameSpaceOperator.bytesToHex(sendByteLight));
                    } else {

                        byte[] open_gyro;
                        // Same gyro rule as the type-1 branch, but this branch adds no
                        // concentration command and merges gyro with LED directly.
                        if (toyCode.contains("SW")
                                || toyCode.contains("KL")
                                || toyCode.contains("SC")
                                || toyCode.contains("BM")) {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            open_gyro = openGyroData(false);
                        } else {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            open_gyro = openGyroData(true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_gyro));

                        //数据是否处理根据 手机设置led开关的状态
                        //1 开 其他 关
                        byte[] open_led;
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            open_led = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            open_led = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(open_led));
                        byte[] open_gyroAndLed = mergeArrays(open_gyro, open_led);

                        byte[] send_uuid = sendToyUUidCmd(toy_uuid, "111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(send_uuid));

                        //教具一对一连接指令
                        byte[] send_one2one = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + gameSpaceOperator.bytesToHex(send_one2one));

                        byte[] uuidAndOne2one = mergeArrays(send_uuid, send_one2one);

                        byte[] send_no_ToyBle = mergeArrays(open_gyroAndLed, uuidAndOne2one);
                        sendByteLight = send_no_ToyBle;
                        Log.i(TAG, "OneCmdTimerTask：有教具 " + gameSpaceOperator.bytesToHex(sendByteLight));
                    }

                    // Final order: open-data, then the branch bytes (for type 0, LED then
                    // concentration; for type 1, gyro, optional concentration, LED, uuid,
                    // one-to-one).
                    byte[] cmd_new = mergeArrays(open_data_data, sendByteLight);
                    Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + gameSpaceOperator.bytesToHex(cmd_new));

                    gameSpaceOperator.sendAllCmdToMcuByRing(gameSpaceOperator.getRing_Device(bleName), cmd_new);
                }

                break;

            default:
                break;
        }
        // Posted on every path, including the default case and right after a failure broadcast, so
        // ticks continue until stop removes them.
        postDelayed(this, DELAY);
    }

    private byte[] sendToyConcentrationCmd() {
        return gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.SWZHUANZHULI_CMD, false);
    }


    /**
     * Concatenates a1 then a2; for lengths 5 and 7 the result has 12 bytes, with a2 starting at
     * index 5. If one side is null, the other array itself is returned, not a copy; if both are
     * null, the result is null.
     */
    public byte[] mergeArrays(byte[] a1, byte[] a2) {
        // a missing part (no command built) is left out of the merged command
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

    //陀螺仪
    public byte[] openGyroData(boolean type) {
        // true selects the gyro-open command and false the gyro-close command, each wrapped with
        // HEAD by getOneCmdData.
        if (type) {
            return gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPEN_CMD_GYRO_OPEN, true);
        } else {
            return gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, GameSpaceOperator.OPEN_CMD_GYRO_CLOSE, true);
        }
    }

    /**
     * 发送UUID
     */
    private byte[] sendToyUUidCmd(String uuid, String mac) {
        Log.i(TAG, "TimerTask sendToyUUidCmd: " + uuid);
        if (!TextUtils.isEmpty(uuid)) {
            byte[] result = new byte[13];
            result[0] = 0x03;
            result[1] = (byte) 0xff;
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < uuid.length(); i += 2) {
                int a = Integer.parseInt(uuid.substring(i, i + 2), 16);
                list.add(a);
            }
            for (int j = 0; j < uuid.length() / 2; j++) {
                result[j + 2] = (byte) (list.get(j) & 0xFF);
            }
            // The mac string passes through BleTools.removeItemFromStrArr with 4 before being
            // parsed, and its hex pairs fill the body from index 7.
            String removeMac = BleTools.removeItemFromStrArr(mac, 4);
            ArrayList<Integer> macList = new ArrayList<>();
            for (int i = 0; i < removeMac.length(); i += 2) {
                int a = Integer.parseInt(removeMac.substring(i, i + 2), 16);
                macList.add(a);
            }

            for (int j = 0; j < removeMac.length() / 2; j++) {
                result[j + 7] = (byte) (macList.get(j) & 0xFF);
            }

            result[12] = (byte) 0x8e;
            Log.i("Response1", "cmd::: " + gameSpaceOperator.bytesToHex(result));
            // The finished body is wrapped with HEAD and the true flag, just like the other
            // commands this class merges.
            return gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, result,true);
        }
        // Returned when uuid is null or empty; mergeArrays then drops this part.
        return null;
    }


    /**
     * 一对一连接教具指令
     */
    private byte[] sendToyOneToOneConnectCmd(String toyCode) {
        byte[] send_toy;
        byte[] cmd = GameSpaceOperator.SW_CMD;
        //一对一连接教具
        if (toyCode.contains("SW")) {
            cmd = GameSpaceOperator.SW_CMD;
        } else if (toyCode.contains("SC")) {
            cmd = GameSpaceOperator.SC_CMD;
        } else if (toyCode.contains("SU")) {
            cmd = GameSpaceOperator.SUV_CMD;
        } else if (toyCode.contains("UF")) {
            cmd = GameSpaceOperator.UFO_CMD;
        } else if (toyCode.contains("PP")) {
            cmd = GameSpaceOperator.PP_CMD;
        } else if (toyCode.contains("KL")) {
            cmd = GameSpaceOperator.KL_CMD;
        } else if (toyCode.contains("JM")) {
            cmd = GameSpaceOperator.JM_CMD;
        } else if (toyCode.contains("QM")) {
            cmd = GameSpaceOperator.QM_JM_CMD;
        } else if (toyCode.contains("ZQ")) {
            cmd = GameSpaceOperator.ZQ_CMD;
        } else if (toyCode.contains("SP")) {
            cmd = GameSpaceOperator.SP_CMD;
        } else if (toyCode.contains("RC")) {
            cmd = GameSpaceOperator.RC_CMD;
        } else if (toyCode.contains("SM")) {
            cmd = GameSpaceOperator.SM_CMD;
        } else if (toyCode.contains("WW")) {
            cmd = GameSpaceOperator.WW_CMD;
        }
        send_toy = gameSpaceOperator.getOneCmdData(GameSpaceOperator.HEAD, cmd, true);
        return send_toy;
    }

}
