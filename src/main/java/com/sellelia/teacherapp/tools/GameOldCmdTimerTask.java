/*
 * Resends one command at a time to a ring on a one-second Handler loop until stop() is called or
 * the attempt limit is reached. start() stores the ring name and any toy data, then posts the
 * first tick. Each run() increments reconnectCount and either resends through
 * GameRingOperator.sendCmdToMcuByRing or, at the limit, broadcasts a failure Intent carrying
 * bleName and lets the loop lapse. The loop has no success check of its own, so only stop() ends
 * it before the limit. All state lives in instance fields, so a new start() replaces whatever
 * command was looping before.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Retry loop for one ring command at a time: each run() resends the command selected by cmdType to
 * the ring named bleName, then reposts itself every DELAY ms until stop() is called or the failure
 * broadcast goes out.
 */
public class GameOldCmdTimerTask extends Handler implements Runnable {
    private static final String TAG = "Activity_TimerTask";
    /**
     * Passed to getRing_Device on every send and copied into each failure broadcast as the
     * "bleName" extra.
     */
    private String bleName;//脑环编号
    /**
     * Read only by cmdType 2, where it is parsed as hex into the frame.
     */
    private String toy_uuid;
    private String mac;
    /**
     * Read only by cmdType 3, to choose the connect frame.
     */
    private String toyCode;
    private Context context;
    /**
     * Fetched once as a shared instance; every send goes through it.
     */
    private GameRingOperator gameRingOperator;

    private int cmdType = 1;//默认-开启脑控
    /**
     * Gap between ticks after the first one; start() sets it to 1000 ms in both branches.
     */
    private long DELAY = 1000;
    /**
     * Ticks taken for the current command. It is both the attempt counter and the reschedule flag:
     * 0 means no further post is made.
     */
    private int reconnectCount = 0;

    /**
     * The implicit no-argument Handler constructor binds to the calling thread's Looper, so run()
     * executes on the thread that built this task.
     */
    public GameOldCmdTimerTask(Context context) {
        this.context = context;
        gameRingOperator=GameRingOperator.getInstance(context);
    }


    /**
     * stop() runs first so the counter restarts at 0 and any queued tick is dropped. Example for
     * cmdType 1: sends at about 5, 1005, 2005 and 3005 ms, then the failure broadcast comes at
     * about 4005 ms.
     */
    public void start(int cmdType, String bleName,String toy_uuid, String mac,String toyCode) {
        stop();//停止旧任务
        this.bleName = bleName;
        this.cmdType = cmdType;
        Log.i(TAG, "toy_uuid: "+toy_uuid);
        this.toy_uuid = toy_uuid;
        this.mac = mac;
        this.toyCode = toyCode;
        switch (cmdType) {
            // cmdType 3 gets a 200 ms first tick and, in run(), ten sends instead of four, so its
            // failure broadcast comes at about 10.2 s.
            case 3://教具一对一连接
                DELAY = 1000;
                postDelayed(this, 200);
                break;
            default:
                DELAY = 1000;
                postDelayed(this, 5);
        }
    }

    /**
     * Ends the loop early; run() ends it on its own only after a failure broadcast.
     */
    public void stop() {
        // Clearing the count matters as much as removing the post, because run() reschedules only
        // while the count is non-zero.
        reconnectCount = 0;
        this.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Each case follows one pattern: increment, then on reaching the limit reset and
        // broadcast, otherwise resend. With a limit of 5, ticks 1 to 4 send and tick 5 broadcasts.
        switch (cmdType) {
            case 11://给设备发送开启所有数据指令
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 打开所有数据帧:超时___" + reconnectCount);
                    // The count is reset, so run() stops posting after this failure broadcast.
                    reconnectCount = 0;
                    // Cases 6, 7, 8, 9, 10 and 11 all use this same action, so the Intent alone
                    // does not say which command failed; only the bleName extra identifies the
                    // ring.
                    Intent intent = new Intent("GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机  继续打开所有数据帧:" + bleName + "__reconnectCount__" + reconnectCount);
                    openAllData();
                }
                break;
            case 12://暂停脑控
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 暂停脑控:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_PAUSE_RING_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 继续暂停脑控:" + bleName + "___" + reconnectCount);
                    gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, gameRingOperator.Ring_CMD_PAUSE, false);
                }
                break;
            case 1://开启脑控
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 开启脑控命令:超时___" + reconnectCount);
                    MyLog.i(App.getInstance(), "发送指令test: ", "开启脑控命令:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_START_COTROL_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续开启脑控命令:" + bleName + "___" + reconnectCount);
                    // Sent with false as the last argument, like the other fixed single-frame
                    // commands; the toy and connect senders pass true.
                    gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, gameRingOperator.Ring_CMD, false);
                }
                break;
            case 2://教具uuid和mac
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 教具uuid  mac命令超时: __" + bleName + "___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 继续发送教具uuid  mac命令: __" + bleName + "___" + reconnectCount);
                    // If toy_uuid is empty, nothing is sent, yet the tick still counts, so the
                    // failure broadcast still follows on tick 5.
                    sendToyUUidCmd(toy_uuid, mac);
                }
                break;
            case 3://教具一对一连接
                reconnectCount++;
                // Limit 11 gives ten sends before failing, unlike the limit of 5 used by every
                // other case.
                if (reconnectCount == 11) {//次数满了就广播失败
                    reconnectCount = 0;
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送教具一对一连接命令1分钟无应答脑环编号：" + bleName + "___" + reconnectCount);
                    Intent intent = new Intent("GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送教具一对一连接命令__" + bleName + "___" + reconnectCount);
                    sendToyOneToOneConnectCmd(toyCode);
                }
                break;
            case 6://单脑环冥想一对一连接
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 发送单脑环冥想一对一连接:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 继续发送单脑环冥想一对一连接:" + bleName + "___" + reconnectCount);
                    sendMedOneToOneConnectCmd();
                }
                break;
            case 7://放松度控制教具
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送放松度控制教具:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送放松度控制教具:" + bleName + "___" + reconnectCount);
                    sendToyMedCmd();
                }
                break;
            case 8://专注度控制教具
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送专注度控制教具:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送专注度控制教具:" + bleName + "___" + reconnectCount);
                    sendToyConcentrationCmd();
                }
                break;
            case 9://rf教具重连
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask:  二代脑机 发送rf教具重连指令:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送rf教具重连指令:" + bleName + "___" + reconnectCount);
                    sendConnectToyCmd();
                }
                break;
            case 10://单脑环专注力一对一连接
                reconnectCount++;
                if (reconnectCount == 5) {//次数满了就广播失败
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 发送单脑环专注力一对一连接指令:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intent);
                } else {
                    Log.i(TAG, "OldCmdTimerTask: 二代脑机 继续发送单脑环专注力一对一连接指令:" + bleName + "___" + reconnectCount);
                    sendConcentrationOneToOneConnectCmd();
                }
                break;
            // An unknown cmdType sends nothing and never counts, so run() does not reschedule.
            default:
                break;
        }
        // 每隔1s循环执行run方法
        if (reconnectCount != 0) {
            // DELAY spaces every tick after the first, whatever the initial 5 or 200 ms delay was.
            postDelayed(this, DELAY);
        }
    }

    /**
     * Frame for cmdType 7.
     */
    private  void sendToyMedCmd() {

        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, gameRingOperator.SWMINXIANG_CMD, false);
    }

    /**
     * Frame for cmdType 8.
     */
    private  void sendToyConcentrationCmd() {
        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, gameRingOperator.SWZHUANZHULI_CMD, false);
    }

    /**
     * Builds a 13-byte frame: 0x03 and 0xff at indices 0 and 1, uuid bytes from index 2, bytes
     * from the processed mac from index 7, and 0x8e at index 12. Each pair of hex characters
     * becomes one byte, so toy_uuid needs even length and at most 10 characters to stay within
     * indices 2 to 6. Example: "0A1B2C3D4E" fills cmd[2..6] with 0x0A, 0x1B, 0x2C, 0x3D, 0x4E.
     */
    private  void sendToyUUidCmd(String toy_uuid, String mac) {
        if (!TextUtils.isEmpty(toy_uuid)) {
            byte[] cmd = new byte[13];
            cmd[0] = 0x03;
            cmd[1] = (byte) 0xff;
            List<Integer> uuid = new ArrayList<>();
            for (int i = 0; i < toy_uuid.length(); i += 2) {
                // Radix 16 accepts either letter case; a pair that is not hex throws
                // NumberFormatException out of run(), and then no next tick is posted.
                uuid.add(Integer.parseInt(toy_uuid.substring(i, i + 2), 16));
            }
            for (int j = 0; j < toy_uuid.length() / 2; j++) {
                int toy = 2 + j;
                cmd[toy] = (byte) (uuid.get(j) & 0xFF);
            }
            // The returned string is read the same way, two hex characters per byte, so it must
            // hold at most 10 characters to fill indices 7 to 11 without reaching index 12.
            String newStr = BleTools.removeItemFromStrArr(mac, 4);
            List<Integer> macList = new ArrayList<>();
            for (int k = 0; k < newStr.length(); k += 2) {
                macList.add(Integer.parseInt(newStr.substring(k, k + 2), 16));
            }
            for (int m = 0; m < newStr.length() / 2; m++) {
                int toy = 7 + m;
                cmd[toy] = (byte) (macList.get(m) & 0xFF);
            }
            cmd[12] = (byte) 0x8e;
            gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, cmd, true);
        }
    }

    private  void getToyPower() {
        // Same routing as the other single-frame senders, with Get_Toy_CMD as the payload.
        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, gameRingOperator.Get_Toy_CMD, false);
    }

    private void openAllData() {
        // Frame for cmdType 11.
        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, gameRingOperator.OPEN_DATA_CMD, false);
    }

    /**
     * Picks the frame from the first two-letter tag found in toyCode, tested in the order below.
     * If nothing matches, SW_CMD is kept. Example: a code containing both "SC" and "UF" gets
     * SC_CMD, because SC is tested first. toyCode must be non-null, since contains is called on it
     * directly.
     */
    private  void sendToyOneToOneConnectCmd(String toyCode) {
        byte[] cmd = GameRingOperator.SW_CMD;
        if (toyCode.contains("SW")) {
            cmd = GameRingOperator.SW_CMD;
        } else if (toyCode.contains("SC")) {
            cmd = GameRingOperator.SC_CMD;

        } else if (toyCode.contains("SU")) {
            cmd = GameRingOperator.SUV_CMD;

        } else if (toyCode.contains("UF")) {
            cmd = GameRingOperator.UFO_CMD;

        } else if (toyCode.contains("PP")) {
            cmd = GameRingOperator.PP_CMD;

        } else if (toyCode.contains("KL")) {
            cmd = GameRingOperator.KL_CMD;

        } else if (toyCode.contains("JM")) {
            cmd = GameRingOperator.JM_CMD;

        } else if (toyCode.contains("QM")) {
            // This tag is tested only after "JM", so a code containing both gets JM_CMD.
            cmd = GameRingOperator.QM_JM_CMD;

        } else if (toyCode.contains("ZQ")) {
            cmd = GameRingOperator.ZQ_CMD;

        } else if (toyCode.contains("SP")) {
            cmd = GameRingOperator.SP_CMD;

        } else if (toyCode.contains("RC")) {
            cmd = GameRingOperator.RC_CMD;

        } else if (toyCode.contains("SM")) {
            cmd = GameRingOperator.SM_CMD;

        } else if (toyCode.contains("WW")) {
            cmd = GameRingOperator.WW_CMD;

        }
        // Sent with true as the last argument, as the other connect senders do.
        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, cmd, true);

    }

    private  void sendMedOneToOneConnectCmd() {
        // Frame for cmdType 6.
        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, GameRingOperator.MED_CMD, true);
    }

    private  void sendConcentrationOneToOneConnectCmd() {
        // Frame for cmdType 10.
        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, GameRingOperator.Concentration_CMD, true);
    }

    private  void sendConnectToyCmd() {
        // Frame for cmdType 9.
        gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), gameRingOperator.HEAD, gameRingOperator.RECONNECT_TOY_CMD, true);
    }

}
