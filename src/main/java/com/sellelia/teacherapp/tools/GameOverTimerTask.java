/*
 * Resends one ring command once per second until stop() is called, chosen by cmdType: 13 sends
 * Ring_CMD_CLOSE_ALL_DATA, 14 sends Ring_CMD_CLOSE and 15 sends Ring_CMD_PAUSE to the ring looked
 * up by bleName. start() cancels any pending run, stores the target and mode, and posts the first
 * run after 100 ms. Each run counts an attempt and re-posts itself. On the fourth run of a cycle
 * it broadcasts a mode-specific intent with bleName instead of sending, resets the count and keeps
 * going.
 */
package com.sellelia.teacherapp.tools;

import static com.sellelia.teacherapp.tools.GameRingOperator.HEAD;
import static com.sellelia.teacherapp.tools.GameRingOperator.Ring_CMD_CLOSE;
import static com.sellelia.teacherapp.tools.GameRingOperator.Ring_CMD_CLOSE_ALL_DATA;
import static com.sellelia.teacherapp.tools.GameRingOperator.Ring_CMD_PAUSE;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

/**
 * Handler and Runnable in one, so removeCallbacks(this) removes just this instance's pending run.
 */
public class GameOverTimerTask extends Handler implements Runnable {

    private Context context;
    /**
     * Selects the command in run(); values other than 13, 14 and 15 send nothing but keep
     * re-posting.
     */
    private int cmdType = 13;
    private long DELAY = 1000;
    private int reconnectCount = 0;
    private GameRingOperator gameRingOperator;
    private String bleName;
    private static final String TAG = "OverTimerTask";

    public GameOverTimerTask(Context context) {
        this.context = context;
        gameRingOperator = GameRingOperator.getInstance(context);
    }

    public void start(int cmdType, String bleName) {
        // stop() also resets reconnectCount, so a new start begins with a fresh attempt count.
        stop();// 在一次开启之前，做一次停止，防止执行多个线程
        this.bleName = bleName;
        this.cmdType = cmdType;
        // Same fixed 1000 ms interval for every mode.
        DELAY = 1000;
        postDelayed(this, 100);

    }

    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);//去除队列中尚未执行的线程，防止继续运行
    }

    @Override
    public void run() {
        switch (cmdType) {
            case 13:// 关闭数据帧
                // Sends on runs 1 to 3 (about 100, 1100 and 2100 ms after start) and broadcasts on
                // run 4 at about 3100 ms; modes 14 and 15 use the same threshold.
                reconnectCount++;
                if (reconnectCount == 4) {
                    Log.i(TAG, "OverTimerTask:  关闭数据帧"+":超时___"+reconnectCount);
                    reconnectCount = 0;
                    Intent gameCloseDataFailIntent = new Intent("GAME_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
                    gameCloseDataFailIntent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(gameCloseDataFailIntent);
                } else {
                    Log.i(TAG, "OverTimerTask:  继续关闭数据帧:" + bleName+"___"+reconnectCount);
                    gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), HEAD, Ring_CMD_CLOSE_ALL_DATA, false);
                }
                // Re-posted in both branches, so attempts resume after the broadcast until stop().
                postDelayed(this, DELAY);
                break;
            case 14:// 关闭命令
                reconnectCount++;
                if (reconnectCount == 4) {
                    Log.i(TAG, "OverTimerTask:  关闭脑控"+":超时___"+reconnectCount);
                    reconnectCount = 0;
                    Intent gameCotrolFailIntent = new Intent("GAME_CLOSE_COTROL_FAIL_ACTION_BROCAST");
                    gameCotrolFailIntent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(gameCotrolFailIntent);
                } else {
                    Log.i(TAG, "OverTimerTask:  继续关闭脑控:" + bleName+"___"+reconnectCount);
                    gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), HEAD, Ring_CMD_CLOSE, false);
                }
                postDelayed(this, DELAY);
                break;
            case 15:// 暂停命令
                reconnectCount++;
                if (reconnectCount == 4) {
                    Log.i(TAG, "OverTimerTask:  暂停脑控"+":超时___"+reconnectCount);
                    reconnectCount = 0;
                    Intent gamePauseCotrolFailIntent = new Intent("GAME_PAUSE_RING_RESPONSE_ACTION_BROCAST");
                    gamePauseCotrolFailIntent.putExtra("bleName", bleName);
                    App.getInstance().sendBroadcast(gamePauseCotrolFailIntent);
                } else {
                    Log.i(TAG, "OverTimerTask:  继续暂停脑控:" + bleName+"___"+reconnectCount);
                    gameRingOperator.sendCmdToMcuByRing(gameRingOperator.getRing_Device(bleName), HEAD, Ring_CMD_PAUSE, false);
                }
                postDelayed(this, DELAY);
                break;
            default:
                postDelayed(this, DELAY);
                break;
        }
    }

}
