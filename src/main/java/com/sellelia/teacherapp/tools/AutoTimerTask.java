/*
 * Resends one command to a ring device through RingOperator over and over on a Handler until
 * stop() is called, and reports a command that gets no answer through an app-wide broadcast.
 * start() stores the target and command parameters in fields, picks the resend interval and posts
 * the first run. run() reads those fields, branches on the command type, and bumps an attempt
 * counter. It sends the command, or, once a per-type limit is reached, broadcasts a failure intent
 * carrying bleName and zeroes the counter. start() must come first, because run() relies on the
 * fields it sets.
 */
package com.sellelia.teacherapp.tools;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bletool.RingOperator;

import java.util.ArrayList;

/**
 * The object is both the Handler and the Runnable it posts, so postDelayed(this, ...) schedules
 * its own run() and removeCallbacks(this) cancels every pending run of it.
 */
public class AutoTimerTask extends Handler implements Runnable {
    private static final String TAG = "Activity_TimerTask";
    /**
     * Chooses the switch branch in run(); values 1 to 12 have branches, and any other value sends
     * nothing but still reschedules.
     */
    private int cmdType = 1;
    private String bleName;
    private String toyCode;
    /**
     * Gap between runs after the first; start() sets it to 20000 ms for type 3 and 500 ms for
     * every other type.
     */
    private long DELAY = 500;
    /**
     * Attempts since the last reset; stop(), each failure broadcast and every type 5 run put it
     * back to zero.
     */
    private int reconnectCount = 0;
    private String toy_uuid;// 教具uuid
    private String mac;// 脑环的mac

    /**
     * @param type     类型: 1代表发送开启脑控命令
     * @param bleName  ble_name
     * @param toy_uuid 教具uuid
     * @param mac      脑环的mac
     */
    public void start(int type, String bleName, String toy_uuid, String mac, String toyCode) {
        Log.i(TAG, "发送指令 前的reconnectCount: " + reconnectCount);
        // Cancels any run still queued from an earlier start() and zeroes the counter, so the new
        // command begins its limit from zero instead of interleaving with the old schedule.
        stop();
        this.bleName = bleName;
        this.cmdType = type;
        this.toy_uuid = toy_uuid;
        this.mac = mac;
        this.toyCode = toyCode;
        // Type 3 is resent every 20 s. The runs fall at 0.5 s, 20.5 s and 40.5 s, each sending
        // with counts 1 to 3. The fourth run, at 60.5 s, reaches count 4 and broadcasts the
        // failure, which matches the one-minute no-answer log in case 3.
        if (type == 3) {
            Log.i(TAG, "发送指令 教具一对一: " + "延迟时间 " + 20000);
            DELAY = 20000;
        } else {// 其它指令每隔0.5s发一次
            Log.i(TAG, "发送指令 其它指令: " + "延迟时间 " + 500);
            DELAY = 500;
        }
        // 首次发送总是在0.5s后
        postDelayed(this, 500);
    }


    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // Every branch except 5 follows the same pattern: increment, compare with a limit, then
        // send or broadcast. A limit of N means N-1 sends before the Nth run broadcasts. For
        // example, case 1 sends at 0.5, 1.0, … 3.0 s and broadcasts on the seventh run at 3.5 s.
        switch (cmdType) {
            case 1://开启脑控 1
                reconnectCount++;
                Log.i(TAG, "发送指令 开启脑控命令:" + bleName);
                // After the broadcast the counter is zero, and the repost at the end of run()
                // starts another round of six sends.
                if (reconnectCount == 7) {//第7次发送广播启动脑控失败
                    Log.i(TAG, "发送指令 开启脑控命令:超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("START_COTROL_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 继续开启脑控命令:" + bleName + "___" + reconnectCount);
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.Ring_CMD, false);// 开启脑控
                }
                break;
            case 2://发送教具uuid MAC广播
                Log.i(TAG, "发送教具uuid  mac命令: " + toy_uuid + "__" + mac + "__" + bleName);
                reconnectCount++;
                // Ten sends of the uuid/mac frame; the eleventh run broadcasts the failure.
                if (reconnectCount == 11) {//超过10次发送广播教具uuid mac命令失败
                    Log.i(TAG, "发送教具uuid  mac命令超时: " + "__" + bleName + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("TOY_MAC_UUID_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "继续发送教具uuid  mac命令: " + "__" + bleName + "___" + reconnectCount);
                    sendToyUUidCmd(toy_uuid, mac);
                }
                break;
            case 3://发送教具一对一连接
                reconnectCount++;
                if (reconnectCount == 4) {//超过3次发送广播教具一对一连接失败
                    reconnectCount = 0;
                    Log.i(TAG, "发送指令: 发送教具一对一连接命令1分钟无应答脑环编号：" + bleName + "___" + reconnectCount);

                    Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令: 继续发送教具一对一连接命令__" + bleName + "___" + reconnectCount);
                    sendToyOneToOneConnectCmd(toyCode);
                }
                break;
            case 4://发送获取教具电量 4
                reconnectCount++;
                // Ten battery queries at 500 ms spacing; the eleventh run, 5.5 s after start,
                // broadcasts the failure.
                if (reconnectCount == 11) {//超过十次发送广播获取教具电量失败
                    reconnectCount = 0;
                    Log.i(TAG, "发送指令 获取教具电量超时:" + bleName + "___" + reconnectCount);
                    Intent intent = new Intent("TOY_POWER_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 继续发送教具电量:" + bleName + "___" + reconnectCount);
                    getToyPower();
                }
                break;
            // This branch has no limit. It zeroes the counter and sends the get-mac command on
            // every run, so it repeats until stop() is called.
            case 5://获取脑环mac地址
                MyLog.i(App.getInstance(), "发送指令 5", "获取脑环mac地址__" + bleName + "___" + reconnectCount);
                reconnectCount = 0;
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.GetMac_CMD, false);
                break;
            case 6://发送单脑环凝想一对一连接
                reconnectCount++;
                // Twenty sends; the 21st run, 10.5 s after start, broadcasts.
                if (reconnectCount == 21) {//超过20次发送广播指令无应答
                    Log.i(TAG, "发送指令 发送单脑环凝想一对一连接:超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    // Cases 6 to 11 share this action string, so a receiver can tell the failing
                    // ring apart only by the bleName extra, not by which command failed.
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 发送单脑环凝想一对一连接:" + bleName + "___" + reconnectCount);
                    sendMedOneToOneConnectCmd();
                }
                break;
            case 7: // 放松度控制教具 7
                reconnectCount++;
                if (reconnectCount == 21) {//超过20次发送广播指令无应答
                    Log.i(TAG, "发送指令 放松度控制教具:" + "超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 放松度控制教具:" + bleName + "___" + reconnectCount);
                    sendToyMedCmd();
                }
                break;
            case 8://用专注度控制教具 8
                reconnectCount++;
                if (reconnectCount == 21) {//超过20次发送广播指令无应答
                    Log.i(TAG, "发送指令 用专注度控制教具:" + "超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 用专注度控制教具:" + bleName + "___" + reconnectCount);
                    sendToyConcentrationCmd();
                }
                break;
            case 9:// 发送rf教具重连指令 9
                reconnectCount++;
                if (reconnectCount == 21) {//超过20次发送广播指令无应答
                    Log.i(TAG, "发送指令 发送rf教具重连指令:" + "超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 发送rf教具重连指令:" + bleName + "___" + reconnectCount);
                    sendConnectToyCmd();
                }
                break;
            case 10:// 发送单脑环专注力一对一连接指令 10
                reconnectCount++;
                if (reconnectCount == 21) {//超过20次发送广播指令无应答
                    Log.i(TAG, "发送指令 发送单脑环专注力一对一连接指令:" + "超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 发送单脑环专注力一对一连接指令:" + bleName + "___" + reconnectCount);
                    sendConcentrationOneToOneConnectCmd();
                }
                break;
            case 11: // 打开所有数据帧
                reconnectCount++;
                // Unlike cases 6 to 10, this branch stops after ten sends.
                if (reconnectCount == 11) {//超过10次发送广播指令无应答
                    Log.i(TAG, "发送指令 打开所有数据帧:" + "超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 打开所有数据帧:" + bleName + "__reconnectCount__" + reconnectCount);
                    openAllData();
                }
                break;
            case 12: // 暂停脑控 12
                reconnectCount++;
                // Six pause commands, then the seventh run broadcasts the pause failure.
                if (reconnectCount == 7) {//第7次发送广播暂停脑控失败
                    Log.i(TAG, "发送指令 暂停脑控:" + "超时" + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("PAUSE_RING_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "发送指令 继续暂停脑控:" + bleName + "___" + reconnectCount);
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.Ring_CMD_PAUSE, false);// 暂停脑控
                }
                break;
        }
        // Runs after every branch, including failure broadcasts and unmatched types, so only
        // stop() or a new start() ends the loop.
        postDelayed(this, DELAY);
    }

    //放松度控制教具时发送的广播
    private void sendToyMedCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.SWMINXIANG_CMD, false);
    }

    //专注度控制教具时发送的广播
    private void sendToyConcentrationCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.SWZHUANZHULI_CMD, false);
    }

    //发送教具uuid  mac命令
    private void sendToyUUidCmd(String uuid, String mac) {
        // With an empty or null uuid nothing is sent, yet run() has already counted the attempt,
        // so the limit is still reached.
        if (!TextUtils.isEmpty(uuid)) {
            // Frame layout: index 0 is 3, index 1 is 0xFF, indices 2 to 6 hold the uuid bytes,
            // indices 7 to 11 hold the mac bytes, and index 12 is 0x8E. A ten-character hex uuid
            // and a ten-character processed mac fill it exactly.
            byte[] sendcmds = new byte[13];
            sendcmds[0] = 3;
            sendcmds[1] = -1;

            ArrayList<Integer> rematch = new ArrayList<>();
            // The header i++ and the body i++ together step two characters at a time, turning each
            // hex pair into one value. For example, "0A1B" gives 10 and 27. An odd-length string
            // makes the last substring throw StringIndexOutOfBoundsException.
            for (int i = 0; i < uuid.length(); i++) {
                rematch.add(Integer.parseInt(uuid.substring(i, i + 2), 16));
                i++;
            }

            for (int i = 0; i < uuid.length() / 2; i++) {
                // The & 0xFF and byte cast keep the low eight bits, so 255 is stored as -1.
                sendcmds[i + 2] = (byte) (rematch.get(i) & 0xFF);
            }

            // The mac string is passed through BleTools.removeItemFromStrArr with 4 before
            // parsing; only its result is split into the hex pairs for indices 7 onward.
            mac = BleTools.removeItemFromStrArr(mac, 4);

            ArrayList<Integer> macRematch = new ArrayList<>();
            for (int i = 0; i < mac.length(); i++) {
                macRematch.add(Integer.parseInt(mac.substring(i, i + 2), 16));
                i++;
            }

            for (int i = 0; i < mac.length() / 2; i++) {
                sendcmds[i + 7] = (byte) (macRematch.get(i) & 0xFF);
            }

            sendcmds[12] = (byte) 0x8E;
            // Logs the whole frame as hex before sending, which lets the bytes be checked against
            // the layout above.
            Log.i("Response", "cmd::: " + RingOperator.bytesToHex(sendcmds));
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, sendcmds, true);
        }
    }

    // 获取教具的电量
    private void getToyPower() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }

    /**
     * 打开所有数据帧
     */
    private void openAllData() {
        Log.i(TAG, "openAllData: ");
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.OPEN_DATA_CMD, false);
    }

    // 发送教具一对一连接指令码指令
    private void sendToyOneToOneConnectCmd(String code) {
        // SW_CMD is the default when no marker matches. The checks run in the listed order, so the
        // first marker found wins; for example, a code containing both "SC" and "KL" gets SC_CMD.
        // The code comes from the toyCode field set by start().
        byte[] sendcmds = RingOperator.SW_CMD;
        if (code.contains("SW")) {
            sendcmds = RingOperator.SW_CMD;
        } else if (code.contains("SC")) {
            sendcmds = RingOperator.SC_CMD;
        } else if (code.contains("SU")) {
            sendcmds = RingOperator.SUV_CMD;
        } else if (code.contains("UF")) {
            sendcmds = RingOperator.UFO_CMD;
        } else if (code.contains("PP")) {
            sendcmds = RingOperator.PP_CMD;
        } else if (code.contains("KL")) {
            sendcmds = RingOperator.KL_CMD;
        } else if (code.contains("JM")) {
            sendcmds = RingOperator.JM_CMD;
        }
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, sendcmds, true);
    }

    //单脑环凝聚一对一发送的指令
    private void sendMedOneToOneConnectCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.MED_CMD, true);
    }

    // 发送单脑环专注力一对一连接指令指令
    private void sendConcentrationOneToOneConnectCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.Concentration_CMD, true);
    }

    //发送RF教具重连指令
    private void sendConnectToyCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(bleName), RingOperator.HEAD, RingOperator.RECONNECT_TOY_CMD, true);
    }
}
