/*
 * Resends one command to a ring device on a repeating timer, broadcasting a failure for that
 * device after every three resends. start() records the command code and device name, cancels any
 * queued run and schedules run() on this Handler. run() either resends or broadcasts, then
 * reschedules itself, so only stop() ends the loop.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

public class SpeedRacerOverTimerTask extends Handler implements Runnable {
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private Context context;//上下文信息
    /**
     * Picks the branch in run(): 13 closes all data, 14 closes control, 15 pauses; any other value
     * sends nothing but keeps the timer going.
     */
    private int cmdType = 13;
    /**
     * Interval between runs after the first one; start() resets it to 1000 ms.
     */
    private long DELAY = 1000;
    private String bleName;//当前设备蓝牙名称
    private static final String TAG = "OverTimerTask";
    /**
     * Runs since the last failure broadcast or stop(); it reaches 4 and is then cleared.
     */
    private int reconnectCount = 0;

    public SpeedRacerOverTimerTask(Context context) {
        this.context = context;
        this.gameSpeedRacerOperator = GameSpeedRacerOperator.getInstance(context);
    }

    /**
     * stop() runs first, so a restart never leaves two queued loops or a stale count. Timing:
     * resends at 100, 1100 and 2100 ms, then the failure broadcast at 3100 ms.
     */
    public void start(int cmdType, String bleName) {
        this.stop();
        this.bleName = bleName;
        this.cmdType = cmdType;
        DELAY = 1000;
        this.postDelayed(this, 100);
    }

    public void stop() {
        reconnectCount = 0;
        this.removeCallbacks(this);
    }


    @Override
    public void run() {
        // 每次重发命令，第4次时广播超时并重新计数
        switch (cmdType) {
            case 13://关闭数据帧
                // Pre-increment means runs 1 to 3 resend, and run 4 broadcasts and resets the
                // count, so the cycle repeats.
                if (++reconnectCount == 4) {
                    Log.i(TAG, "OverTimerTask:  关闭数据帧:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intents = new Intent("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
                    intents.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intents);
                    break;
                }

                Log.i(TAG, "OverTimerTask:  继续关闭数据帧:" + bleName + "___" + reconnectCount);
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameRingOperator.HEAD, GameRingOperator.Ring_CMD_CLOSE_ALL_DATA, false);
                break;
            case 14://关闭脑控
                if (++reconnectCount == 4) {
                    Log.i(TAG, "OverTimerTask:  关闭脑控:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intents = new Intent("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
                    intents.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intents);
                    break;
                }
                Log.i(TAG, "OverTimerTask:  继续关闭脑控:" + bleName + "___" + reconnectCount);
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameRingOperator.HEAD, GameRingOperator.Ring_CMD_CLOSE, false);
                break;
            case 15://暂停脑控
                if (++reconnectCount == 4) {
                    Log.i(TAG, "OverTimerTask:  暂停脑控:超时___" + reconnectCount);
                    reconnectCount = 0;
                    Intent intents = new Intent("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
                    intents.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(intents);
                    break;
                }
                Log.i(TAG, "OverTimerTask:  继续暂停脑控:" + bleName + "___" + reconnectCount);
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameRingOperator.HEAD, GameRingOperator.Ring_CMD_PAUSE, false);
                break;
        }
        // Reached from every branch, including the broadcast, so the loop continues until stop()
        // removes it.
        this.postDelayed(this, DELAY);
    }
}
