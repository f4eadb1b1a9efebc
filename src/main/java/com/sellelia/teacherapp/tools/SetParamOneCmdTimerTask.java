/*
 * Sends a Bluetooth command to the ring named bleName again and again on a timer, and broadcasts a
 * failure Intent when too many sends go by. start() stores the target and parameters, cancels any
 * pending run, and posts this object to its own Handler queue after 5 ms. run() then builds and
 * sends the frame for the current cmdType, bumps reconnectCount and reposts itself every DELAY
 * milliseconds. When the count reaches the limit for that command type, it broadcasts the failure
 * through App and resets the count. The cycle continues until stop() removes the pending callback,
 * so callers must call stop() once the command is no longer wanted.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleRingOperator;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含了开启重连机制和断开连接
 */
public class SetParamOneCmdTimerTask extends Handler implements Runnable {

    /**
     * Used on every tick to look up the device with getRing_Device, and put into each failure
     * broadcast as an extra.
     */
    private String bleName;
    private Context context;
    private BleRingOperator bleRingOperator;
    private final static String TAG = SetParamOneCmdTimerTask.class.getSimpleName();
    /**
     * Interval between runs. start() overwrites it with 1500 ms for cmdType 1 and 1000 ms for
     * every other type.
     */
    private long DELAY = 1 * 1000;
    // 1: 合并出来的命令 2：开启脑控 3: 设置赛车pro速度 4：获取赛车pro速度 5：设置赛车对战模式  6：获取赛车对战模式
    //7：赛车pro设置减速模式 打开 8：赛车pro设置减速模式 关闭
    private int cmdType = 1;
    /**
     * Counts ticks since start() or since the last failure broadcast. It is reset both by stop()
     * and by each failure branch in run().
     */
    private int reconnectCount = 0;
    // 赛车pro设置的速度
    private int scProSpeed;
    //赛车对战模式
    private int rcMode;
    /**
     * Handler's implicit no-arg constructor binds to the Looper of the constructing thread, so
     * run() executes on that thread. It must therefore be created on a thread that has a Looper.
     */
    public SetParamOneCmdTimerTask(Context context) {
        this.context = context;
        bleRingOperator = bleRingOperator.getInstance(context);
    }

    /**
     * Hex string, read only by cmdType 1 through sendToyUUidCmd; toyCode picks the gyro frame and
     * the connect command in that same path.
     */
    private String toy_uuid;
    private String toyCode;

    /**
     * The parameters are stored before the first post, and run() reads them on every tick. Calling
     * start() again replaces them and begins a new round.
     */
    public void start(int cmdType, String bleName,String toy_uuid,String toyCode,int speed,int mode) {
        // Cancels a pending run and zeroes the counter first. Without this, an earlier chain would
        // keep reposting alongside the new one, and the sends would interleave.
        stop();
        this.bleName = bleName;
        this.cmdType = cmdType;
        this.scProSpeed = speed;
        this.rcMode = mode;
        this.toy_uuid = toy_uuid;
        this.toyCode = toyCode;

        // Both branches post the first run after 5 ms; only the repeat interval differs.
        if (this.cmdType == 1) {
            DELAY = 1500;
            postDelayed(this, 5);
        } else{
            DELAY = 1 * 1000;
            postDelayed(this, 5);
        }
    }

    // 停止活动
    public void stop() {
        reconnectCount = 0;
        this.removeCallbacks(this);
    }

    // 每DELAY毫秒会执行的操作
    public void run() {
        // Passed as the last argument to sendCmdToMcuByRing. It stays true for every case except
        // case 2, which sets it to false before sending.
        boolean control_type = true;
        switch (cmdType) {
            case 1:// 1 是手环开启命令
                // With a limit of 8, seven sends go out, at 5, 1505, … 9005 ms. The eighth tick,
                // at 10505 ms, broadcasts the failure instead of sending.
                if (++reconnectCount == 8) {
                    reconnectCount = 0;
                    Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                    MyLog.i(App.getInstance(), "", "合并后的命令:超时___" + bleName + "___" + reconnectCount);
                }else {

                    // Built with the flag false, unlike the other frames in this branch. It always
                    // goes first in the final command (see the merge after the if-chain).
                    byte[] open = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPEN_DATA_CMD, false);
                    Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(open));
                    // 合并命令
                    byte[] cmdMerge;
                    // 1 开火灯    2 开专注力
                    if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 0){
                        byte[] fire = null;
                        //开火
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                            fire = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }else {
                            fire = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }

                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(fire));
                        //开专注力
                        byte[] concentration = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.Concentration_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask：一对一 " + bleRingOperator.bytesToHex(concentration));
                        //开火和开专注力
                        byte[] fire_concentration = mergeArrays(fire,concentration);
                        Log.i(TAG,"" + bleRingOperator.bytesToHex(fire_concentration));
                        cmdMerge = fire_concentration;
                    }else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 10){
                        byte[] fire2 = null;
                        //开火
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                            fire2 = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }else {
                            fire2 = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(fire2));
                        // MED 命令
                        byte[] med = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.MED_CMD, true);
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(med));
                        //开火和 MED 命令
                        byte[] fire_med = mergeArrays(fire2,med);
                        Log.i(TAG,"" + bleRingOperator.bytesToHex(fire_med));
                        cmdMerge = fire_med;
                    }else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 1){
                        // For toy type 1 the frame order is gyro, concentration, LED, UUID, then
                        // connect command.
                        byte[] gyro = null;
                        byte[] sw_conCmd = null;

                        // 判断开启陀螺仪还是教具陀螺仪
                        if (toyCode.contains("") ||
                                toyCode.contains("") ||
                                toyCode.contains("") ||
                                toyCode.contains("")) {
                            Log.i("发送教具一对一连接前", "");
                            gyro = openGyroData(false);

                        } else {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            // 打开陀螺仪数据
                            gyro = openGyroData(true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(gyro));

                        if (toyCode.contains("")) {
                            Log.i("发送教具一对一连接前", "");
                            sw_conCmd = sendToyConcentrationCmd();
                        }
                        //merge两个命令
                        byte[] merge_gyro_conCmd = mergeArrays(gyro, sw_conCmd);

                        byte[] fireLed = null;
                        //开火
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                            fireLed = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }else {
                            fireLed = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(fireLed));

                        // Appends the LED frame after the gyro and concentration frames.
                        byte[] merge_gyro_conCmd_led = mergeArrays(merge_gyro_conCmd,fireLed);

                        byte[] conCmd = null;

                        // When toy_uuid is empty this returns an empty array, and the following
                        // merge simply copies connectCmd.
                        byte[] UUidCmd = sendToyUUidCmd(toy_uuid,"111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(UUidCmd));
                        byte[] connectCmd = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(connectCmd));
                        // 合并uuid和连接命令
                        conCmd = mergeArrays(UUidCmd,connectCmd);
                        // The result is gyro + concentration + LED + UUID + connect. The open
                        // frame is put in front later, before sending.
                        cmdMerge = mergeArrays(merge_gyro_conCmd_led,conCmd);
                        Log.i(TAG, "OneCmdTimerTask：有教具 " + bleRingOperator.bytesToHex(cmdMerge));

                    }else {
                        // 如果有教具，合并连接中转命令，打开陀螺仪
                        //判断开启教具陀螺仪还是平板自带陀螺仪
                        byte[] gyro = null;
                        // 判断开启陀螺仪还是教具陀螺仪
                        if (toyCode.contains("") ||
                                toyCode.contains("") ||
                                toyCode.contains("") ||
                                toyCode.contains("")) {
                            Log.i("发送教具一对一连接前", "");
                            gyro = openGyroData(false);

                        } else {
                            Log.i("发送教具一对一连接前", "打开陀螺仪数据");
                            // 打开陀螺仪数据
                            gyro = openGyroData(true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(gyro));

                        byte[] fireLed = null;
                        //开火
                        if (SharedPreferencesUtil.getLedStatus(App.getInstance()) == 1){
                            fireLed = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }else {
                            fireLed = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                        }
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(fireLed));
                        // The same layout as toy type 1 but without the concentration frame: gyro
                        // + LED, followed by UUID + connect.
                        byte[] merge_gyro_led = mergeArrays(gyro,fireLed);

                        byte[] conCmd = null;
                        byte[] UUidCmd = sendToyUUidCmd(toy_uuid,"111111111111");
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(UUidCmd));
                        byte[] connectCmd = sendToyOneToOneConnectCmd(toyCode);
                        Log.i(TAG, "OneCmdTimerTask： " + bleRingOperator.bytesToHex(connectCmd));
                        // 合并uuid和连接命令
                        conCmd = mergeArrays(UUidCmd,connectCmd);
                        cmdMerge = mergeArrays(merge_gyro_led,conCmd);
                        Log.i(TAG, "OneCmdTimerTask：有教具 " + bleRingOperator.bytesToHex(cmdMerge));
                    }

                    byte[] command = mergeArrays(open, cmdMerge);
                    Log.i(TAG, "OneCmdTimerTask：合并后的指令  " + bleRingOperator.bytesToHex(command));

                    //发送指令给固件
                    bleRingOperator.sendAllCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), command);
                }
                break;
            case 2:// 2 开启脑控命令
                // With a limit of 6 and DELAY at 1000 ms, five sends go out at 5, 1005, … 4005 ms.
                // The failure is broadcast at 5005 ms.
                if (++reconnectCount == 6) {
                    Log.i(TAG, "OneCmdTimerTask: 开启脑控命令:超时___" + reconnectCount);
                    MyLog.i(App.getInstance(), "", "开启脑控命令:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("START_COTROL_FAIL_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    // The only case that passes false to sendCmdToMcuByRing.
                    control_type = false;
                    Log.i(TAG, "OneCmdTimerTask:  继续开启脑控命令:" + bleName + "___" + reconnectCount);
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, bleRingOperator.Ring_CMD, control_type);//发送指令给固件
                }
                break;
            case 3:// 3 设置赛车pro速度
                // Cases 3 through 8 share a limit of 3. Two sends go out, at 5 ms and 1005 ms, and
                // the failure broadcast comes at 2005 ms.
                if (++reconnectCount == 3) {
                    Log.i(TAG, "" + reconnectCount);
                    MyLog.i(App.getInstance(), "", "" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SET_SCPRO_SPEED_FAIL_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "" + bleName + "___" + reconnectCount);

                    // A fixed 13-byte frame: byte 0 is 0x03, byte 1 is 0xFF (written as -1), byte
                    // 2 selects the setting, the following bytes carry the value, and byte 12 is
                    // the constant 34.
                    byte[] conCmd = new byte[13];

                    conCmd[0] = 0x03;
                    conCmd[1] = -1;
                    //设置赛车pro的命令类型 速度
                    conCmd[2] = 0x03;
                    conCmd[3] = 0x00;
                    //设置的速度进行解析
                    int speed = this.scProSpeed;
                    // The two bytes from intToTwoBytes go into the frame in swapped order:
                    // speedByte[1] goes to index 4 and speedByte[0] to index 5.
                    byte[] speedByte = ToolUtil.intToTwoBytes(speed);
                    // byte[] 转化格式为 十六进制字符串 01 02 03
                    Log.i(TAG, "" + HexUtil.formatHexString(speedByte));
                    conCmd[4] = speedByte[1];
                    conCmd[5] = speedByte[0];

                    // The unused slots are zeroed explicitly, although a new byte array already
                    // starts with all zeros.
                    conCmd[6] = 0;
                    conCmd[7] = 0;
                    conCmd[8] = 0;
                    conCmd[9] = 0;
                    conCmd[10] = 0;
                    conCmd[11] = 0;
                    conCmd[12] = 34;

                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, conCmd, control_type);
                }
                break;
            case 4:// 4 获取赛车pro速度
                if (++reconnectCount == 3) {
                    Log.i(TAG, "" + reconnectCount);
                    MyLog.i(App.getInstance(), "", "" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SET_SCPRO_SPEED_SAVEFAIL_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    // Cases 4, 6, 7 and 8 all send HEAD with an empty payload and control_type
                    // true. They differ only in the action of the failure broadcast.
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, new byte[]{}, control_type);
                }
                break;
            case 5:// 5 设置赛车对战模式
                if (++reconnectCount == 3) {
                    Log.i(TAG, "" + reconnectCount);
                    MyLog.i(App.getInstance(), "", "" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SET_RC_MODE_FAIL_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    byte[] conCmd = new byte[13];
                    conCmd[0] = 0x03;
                    conCmd[1] = -1;
                    conCmd[2] = 0x01;
                    Log.i(TAG, "mode: " + this.rcMode);
                    // The cast keeps only the low 8 bits of rcMode, so a mode of 258 is sent as 2.
                    conCmd[3] = (byte) this.rcMode;
                    conCmd[4] = 0;
                    conCmd[5] = 0;
                    conCmd[6] = 0;
                    conCmd[7] = 0;
                    conCmd[8] = 0;
                    conCmd[9] = 0;
                    conCmd[10] = 0;
                    conCmd[11] = 0;
                    conCmd[12] = 34;

                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, conCmd, control_type);
                }
                break;
            case 6:// 6 获取赛车对战模式
                if (++reconnectCount == 3) {
                    Log.i(TAG, "" + reconnectCount);
                    MyLog.i(App.getInstance(), "", "" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SET_RC_MODE_SAVEFAIL_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {

                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, new byte[]{}, control_type);//发送指令给固件
                }
                break;
            case 7:// 7 赛车pro设置减速模式 打开
                if (++reconnectCount == 3) {
                    Log.i(TAG, "OneCmdTimerTask: 赛车pro设置减速模式 打开:超时___" + reconnectCount);
                    MyLog.i(App.getInstance(), "", "" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SET_SCPRO_OPEN_DECELERATIONMODE_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    //打开赛车pro减速模式
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, new byte[]{}, control_type);//发送指令给固件
                }
                break;
            case 8:// 8 赛车pro设置减速模式 关闭
                if (++reconnectCount == 3) {
                    Log.i(TAG, "" + reconnectCount);
                    MyLog.i(App.getInstance(), "", "" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SET_SCPRO_CLOSE_DECELERATIONMODE_ACTION_BROCAST");
                    intent.putExtra("", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    //关闭赛车pro减速模式
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(bleName), BleRingOperator.HEAD, new byte[]{}, control_type);//发送指令给固件
                }
                break;
            default:
                break;
        }

        // Reposts on every path: after a send, after a failure broadcast, and for an unknown
        // cmdType, where nothing is sent. After a failure the reset counter starts a new round,
        // and only stop() ends the chain.
        postDelayed(this, DELAY);
    }

    /**
     * 发送中专力
     */
    private byte[] sendToyConcentrationCmd() {
        // Built with the flag false, like the open frame in run().
        byte[] conCmd = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.SWZHUANZHULI_CMD, false);
        return conCmd;
    }

    /**
     * 合并数组
     */
    public byte[] mergeArrays(byte[] one, byte[] two) {
        // Concatenates the arrays into a new one, with the bytes of one first. For example, {1,2}
        // and {3} give {1,2,3}. If either argument is null, the length read throws a
        // NullPointerException. An empty argument yields a copy of the other array.
        byte[] result = new byte[one.length + two.length];
        System.arraycopy(one, 0, result, 0, one.length);
        System.arraycopy(two, 0, result, one.length, two.length);

        return result;
    }

    /**
     * 打开陀螺仪数据
     */
    public byte[] openGyroData(boolean use_ring) {

        // true picks the OPEN_CMD_GYRO_OPEN frame, and false picks OPEN_CMD_GYRO_CLOSE; both are
        // built with the flag true.
        if (use_ring) {
            byte[] openGyro = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPEN_CMD_GYRO_OPEN, true);
            return openGyro;
        } else {
            byte[] closeGyro = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, BleRingOperator.OPEN_CMD_GYRO_CLOSE, true);
            return closeGyro;
        }
    }

    /**
     * 发送设置玩具名字
     */
    private byte[] sendToyUUidCmd(String toy_uuid,String toy_name) {

        Log.i(TAG, "TimerTask sendToyUUidCmd: " + toy_uuid);
        //字符串转化为十六进制转化为十进制
        // An empty toy_uuid gives an empty frame, so the command goes out without a UUID part.
        byte[] cmd = new byte[0];
        if (!TextUtils.isEmpty(toy_uuid)) {
            // The layout is 0x03, 0xFF, then the UUID bytes from index 2, the name bytes from
            // index 7, and a trailer at index 12. That gives five slots (2–6) for the UUID and
            // five (7–11) for the name.
            byte[] new_cmd = new byte[13];
            new_cmd[0] = 0x03;
            new_cmd[1] = -1;

            List<Integer> intValue = new ArrayList<>();
            // Reads two hex characters at a time. For example, "A1B2" gives 0xA1 and 0xB2. The
            // string must have an even length: an odd length makes substring throw
            // StringIndexOutOfBoundsException, and a non-hex pair makes parseInt throw
            // NumberFormatException.
            for (int i = 0; i < toy_uuid.length(); i += 2) {
                intValue.add(Integer.parseInt(toy_uuid.substring(i, i + 2), 16));
            }

            for (int i = 0; i < toy_uuid.length() / 2; i++) {
                // Masking with 0xFF and casting keeps each parsed value as its raw byte, so 0xA1
                // is stored as -95.
                new_cmd[2 + i] = (byte) (intValue.get(i) & 0xFF);
            }

            // The result of removeItemFromStrArr is parsed in pairs, the same way as the UUID, and
            // written starting at index 7. The same even-length hex rule applies to it.
            String temp = BleTools.removeItemFromStrArr(toy_name, 4);
            List<Integer> intValue1 = new ArrayList<>();
            for (int i = 0; i < temp.length(); i += 2) {
                intValue1.add(Integer.parseInt(temp.substring(i, i + 2), 16));
            }

            for (int i = 0; i < temp.length() / 2; i++) {
                new_cmd[7 + i] = (byte) (intValue1.get(i) & 0xFF);
            }
            // A fixed trailer byte, different from the 34 used by the race-car setting frames in
            // run().
            new_cmd[12] = (byte) 0x8E;
            Log.i("Response1", "cmd::: " + bleRingOperator.bytesToHex(new_cmd));
            // The raw 13 bytes are wrapped with HEAD by getOneCmdData. The result is what gets
            // merged into the command in run().
            cmd = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, new_cmd, true);
        }
        return cmd;
    }

    /**
     * 发送教具连接命令
     */
    private byte[] sendToyOneToOneConnectCmd(String toyCode) {

        // SW_CMD is the default when no branch below matches.
        byte[] cmd = BleRingOperator.SW_CMD;
        // The checks run in order and the first match wins. If a code contains several of the
        // tested substrings, it gets the command of the earliest check.
        if (toyCode.contains("")) {
            cmd = BleRingOperator.SW_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.SC_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.SUV_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.UFO_CMD;
        } else if (toyCode.contains("PP")) {
            cmd = BleRingOperator.PP_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.KL_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.JM_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.QM_JM_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.ZQ_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.SP_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.RC_CMD;
        } else if (toyCode.contains("")) {
            cmd = BleRingOperator.SM_CMD;
        } else if (toyCode.contains("WW")) {
            cmd = BleRingOperator.WW_CMD;
        }
        // The chosen command constant is wrapped with HEAD, flag true, the same way as the other
        // frames merged in run().
        byte[] conCmd = bleRingOperator.getOneCmdData(BleRingOperator.HEAD, cmd, true);
        return conCmd;
    }

}
