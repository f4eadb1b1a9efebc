/*
 * Drives a retry loop on a Handler: start posts this Runnable, and each run sends one command
 * burst to the ring device named by bleName, then reposts itself after DELAY milliseconds until
 * stop is called. Mode 1 builds a one-to-one connect packet from a data-open command, the LED
 * state, a gyro switch, a toy UUID block and a toy-specific connect command; the mix depends on
 * the toy type stored in shared preferences. Mode 2 resends a single ring command. reconnectCount
 * counts ticks, and when it reaches the limit a failure broadcast goes out and the count restarts.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;

/**
 * 周期性发送教具一对一连接命令或开启脑控命令，
 * 超过重试次数后发送失败广播
 */
public class BoatOneCmdTimerTask extends Handler implements Runnable {
    private static final String TAG = "Activity_TimerTask";
    private GameBoatOperator gameBoatOperator;
    private Context context;
    /**
     * run handles only 1 and 2; any other value sends nothing, yet the loop keeps reposting.
     */
    private int cmdType = 1;//1、发送一对一连接的命令  2、开始脑控的命令
    /**
     * Interval between ticks in milliseconds; start sets it to 1500 for mode 1 and 1000 otherwise.
     */
    private long DELAY = 1000;
    /**
     * Ticks since the last start, stop or failure broadcast.
     */
    private int reconnectCount = 0;
    private String toy_uuid;
    private String toyCode;
    private String bleName;

    /**
     * The Handler superclass uses the no-argument constructor, so it binds to the looper of the
     * constructing thread, which must have one; run executes on that thread.
     */
    public BoatOneCmdTimerTask(Context context) {
        this.context = context;
        gameBoatOperator = GameBoatOperator.getInstance(context);
    }

    public void start(int cmdType, String bleName, String toy_uuid, String toyCode) {
        // stop resets the counter and removes any pending run, so calling start again restarts the
        // loop instead of running two loops at once.
        stop();
        this.bleName = bleName;
        this.cmdType = cmdType;
        Log.i(TAG, "Response1: " + toy_uuid);
        this.toy_uuid = toy_uuid;
        this.toyCode = toyCode;
        if (cmdType == 1) {
            DELAY = 1500;
            // The first tick runs after 5 ms rather than after a full interval.
            postDelayed(this, 5);
        } else {
            DELAY = 1000;
            postDelayed(this, 5);
        }
    }

    /**
     * 停止循环
     */
    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        switch (cmdType) {
            case 1:
                // The pre-increment makes ticks 1 to 7 send and tick 8 broadcast. At 1500 ms
                // spacing the broadcast lands about 5 + 7 × 1500 = 10505 ms after start, and the
                // loop then continues.
                if (++reconnectCount == 8) {
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    byte[] oneCmdData;
                    // This data-open command always leads the merged packet.
                    oneCmdData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPEN_DATA_CMD, false);
                    Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(oneCmdData));
                    byte[] toyCmdData = null;
                    //=============专注模式的命令=============
                    if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 0) {
                        byte[] ledData;
                        //灯开启状态，根据状态发送指定的指令
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(ledData));
                        byte[] zhuanzhuData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.Concentration_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(zhuanzhuData));
                        toyCmdData = mergeArrays(ledData, zhuanzhuData);
                        Log.i(TAG, "OneCmdTimerTask： 专注模式 " + gameBoatOperator.bytesToHex(toyCmdData));
                    } else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 10) {
                        //灯开启状态，根据状态发送指定的指令
                        byte[] ledData;
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(ledData));
                        byte[] fansongData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.MED_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(fansongData));
                        toyCmdData = mergeArrays(ledData, fansongData);
                        Log.i(TAG, "OneCmdTimerTask： 放松模式 " + gameBoatOperator.bytesToHex(toyCmdData));
                    } else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 1) {
                        byte[] yzhuanzhuData = null;
                        //SW、KL、SC、BM教具关闭陀螺仪数据，其它教具打开
                        if (toyCode.contains("SW") || toyCode.contains("KL") || toyCode.contains("SC") || toyCode.contains("BM")) {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            yzhuanzhuData = openGyroData(false);
                        } else {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            yzhuanzhuData = openGyroData(true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(yzhuanzhuData));
                        byte[] yzhuanzhu2Data = null;
                        // SW codes also get the command from sendToyConcentrationCmd. For other
                        // codes yzhuanzhu2Data stays null, and mergeArrays drops it.
                        if (toyCode.contains("SW")) {//SW教具额外发送专注指令
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            yzhuanzhu2Data = sendToyConcentrationCmd();
                        }
                        byte[] tuoluoyiData = mergeArrays(yzhuanzhuData, yzhuanzhu2Data);
                        byte[] ledData;
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(ledData));

                        byte[] tuoluoyi3Data = mergeArrays(tuoluoyiData, ledData);
                        // The UUID block is null when toy_uuid is empty, and mergeArrays treats
                        // null as empty, so the packet then has no UUID section.
                        byte[] zhisu3Data = sendToyUUidCmd(toy_uuid, "111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(zhisu3Data));
                        byte[] toyConnectCmdData = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(toyConnectCmdData));
                        byte[] deleteKongBaise3Data = mergeArrays(zhisu3Data, toyConnectCmdData);
                        // Resulting order: gyro (plus the SW extra), LED, UUID block, connect
                        // command.
                        byte[] linsfen13Data = mergeArrays(tuoluoyi3Data, deleteKongBaise3Data);
                        toyCmdData = linsfen13Data;
                        Log.i(TAG, "OneCmdTimerTask：有教具 " + gameBoatOperator.bytesToHex(toyCmdData));
                    } else {
                        byte[] yzhuanzhuData = null;
                        //SW、KL、SC、BM教具关闭陀螺仪数据，其它教具打开
                        if (toyCode.contains("SW") || toyCode.contains("KL") ||toyCode.contains("SC") || toyCode.contains("BM")) {
                            Log.i("发送教具一对一连接前", "关闭陀螺仪数据");
                            yzhuanzhuData = openGyroData(false);
                        } else {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            yzhuanzhuData = openGyroData(true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(yzhuanzhuData));

                        byte[] ledData;
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1) {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        } else {
                            ledData = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(ledData));
                        byte[] tuoluoyi3Data = mergeArrays(yzhuanzhuData, ledData);
                        byte[] zhisu3Data = sendToyUUidCmd(toy_uuid, "111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(zhisu3Data));
                        byte[] toyConnectCmdData = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + gameBoatOperator.bytesToHex(toyConnectCmdData));
                        byte[] deleteKongBaise3Data = mergeArrays(zhisu3Data, toyConnectCmdData);
                        byte[] linsfen13Data = mergeArrays(tuoluoyi3Data, deleteKongBaise3Data);
                        toyCmdData = linsfen13Data;

                        Log.i(TAG, "OneCmdTimerTask：有教具 " + gameBoatOperator.bytesToHex(toyCmdData));
                    }
                    // The data-open command followed by the toy-specific part goes out in one send
                    // call.
                    byte[] allData = mergeArrays(oneCmdData, toyCmdData);
                    Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + gameBoatOperator.bytesToHex(allData));
                    gameBoatOperator.sendAllCmdToMcuByRing(gameBoatOperator.getRing_Device(bleName), allData);
                }
                break;
            case 2:
                // Ticks 1 to 5 resend. Tick 6, about 5 + 5 × 1000 = 5005 ms after start,
                // broadcasts the failure.
                if (++reconnectCount == 6) {
                    Log.i(TAG, "OneCmdTimerTask: 开启脑控命令:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OneCmdTimerTask:  继续开启脑控命令:" + bleName + "___" + reconnectCount);

                    gameBoatOperator.sendCmdToMcuByRing(gameBoatOperator.getRing_Device(bleName), GameRingOperator.HEAD, GameRingOperator.Ring_CMD, false);

                }
                break;

        }
        // Reposts in every mode, including after a failure broadcast, so only stop ends the loop.
        postDelayed(this, DELAY);
    }

    /**
     * 脑浪器专注指令
     */
    private byte[] sendToyConcentrationCmd() {
        byte[] tuoluoyi2Data = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.SWZHUANZHULI_CMD, false);
        return tuoluoyi2Data;
    }

    /**
     * 合并教具数组，为null的数组视为空
     */
    public byte[] mergeArrays(byte[] array1, byte[] array2) {
        // When one array is null the other is returned as is, not copied; if both are null the
        // result is null.
        if (array1 == null) {
            return array2;
        }
        if (array2 == null) {
            return array1;
        }
        byte[] merged = new byte[array1.length + array2.length];
        System.arraycopy(array1, 0, merged, 0, array1.length);
        System.arraycopy(array2, 0, merged, array1.length, array2.length);
        return merged;
    }

    /**
     * 打开或关闭陀螺仪数据
     */
    public byte[] openGyroData(boolean flag) {
        // Picks the gyro open or close command, wrapped by getOneCmdData like the other toy
        // commands.
        byte[] bytes = flag ? gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPEN_CMD_GYRO_OPEN, true) : gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, GameRingOperator.OPEN_CMD_GYRO_CLOSE, true);
        return bytes;
    }

    //组装直流的脑控命令
    private byte[] sendToyUUidCmd(String toyUUID, String concentrationValue) {
        Log.i(TAG, "TimerTask sendToyUUidCmd: " + toyUUID);
        byte[] cmd = null;
        // For a non-empty UUID the 13-byte body holds two fixed header bytes, the UUID bytes from
        // index 2, the value bytes from index 7, and a fixed last byte at index 12.
        if (!TextUtils.isEmpty(toyUUID)) {
            cmd = new byte[13];
            cmd[0] = 0x03;//填充表头
            cmd[1] = (byte) 0xff;//填充表头
            //UUID按两位十六进制解析
            ArrayList<Integer> integers = new ArrayList<Integer>();
            // Each pair of hex digits becomes one byte. The length must be even or substring
            // throws; a 10-digit UUID fills exactly indexes 2 to 6.
            for (int i = 0; i < toyUUID.length(); i += 2) {
                integers.add(Integer.parseInt(toyUUID.substring(i, i + 2), 16));
            }
            for (int i = 0; i < toyUUID.length() / 2; i++) {
                cmd[2 + i] = (byte) (integers.get(i) & 0xff);
            }
            // Removing the pair at index 4 turns "111111111111" into ten digits, which parse into
            // five 0x11 bytes at indexes 7 to 11.
            String valueStr = BleTools.removeItemFromStrArr(concentrationValue, 4);

            ArrayList<Integer> values = new ArrayList<Integer>();
            for (int i = 0; i < valueStr.length(); i += 2) {
                values.add(Integer.parseInt(valueStr.substring(i, i + 2), 16));
            }
            for (int i = 0; i < valueStr.length() / 2; i++) {
                cmd[7 + i] = (byte) (values.get(i) & 0xff);
            }
            cmd[12] = (byte) 0x8e;
            Log.i("Response1", "cmd::: " + gameBoatOperator.bytesToHex(cmd));
            // The raw body is then wrapped by getOneCmdData in the same way as the other commands.
            cmd = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, cmd, true);
        }
        return cmd;
    }

    /**
     * 发送玩具一对一连接命令
     */
    private byte[] sendToyOneToOneConnectCmd(String toyCode) {
        // The first substring match in this order wins, so a code containing both "SW" and "SC"
        // maps to SW_CMD. A code matching none of them falls back to SW_CMD.
        byte[] toyCmd = GameRingOperator.SW_CMD;
        if (toyCode.contains("SW")) {
            toyCmd = GameRingOperator.SW_CMD;
        } else if (toyCode.contains("SC")) {
            toyCmd = GameRingOperator.SC_CMD;
        } else if (toyCode.contains("SU")) {
            toyCmd = GameRingOperator.SUV_CMD;
        } else if (toyCode.contains("UF")) {
            toyCmd = GameRingOperator.UFO_CMD;
        } else if (toyCode.contains("PP")) {
            toyCmd = GameRingOperator.PP_CMD;
        } else if (toyCode.contains("KL")) {
            toyCmd = GameRingOperator.KL_CMD;
        } else if (toyCode.contains("JM")) {
            toyCmd = GameRingOperator.JM_CMD;
        } else if (toyCode.contains("QM")) {
            toyCmd = GameRingOperator.QM_JM_CMD;
        } else if (toyCode.contains("ZQ")) {
            toyCmd = GameRingOperator.ZQ_CMD;
        } else if (toyCode.contains("SP")) {
            toyCmd = GameRingOperator.SP_CMD;
        } else if (toyCode.contains("RC")) {
            toyCmd = GameRingOperator.RC_CMD;
        } else if (toyCode.contains("SM")) {
            toyCmd = GameRingOperator.SM_CMD;
        } else if (toyCode.contains("WW")) {
            toyCmd = GameRingOperator.WW_CMD;
        }

        byte[] swCmd = gameBoatOperator.getOneCmdData(GameRingOperator.HEAD, toyCmd, true);
        return swCmd;
    }
}
