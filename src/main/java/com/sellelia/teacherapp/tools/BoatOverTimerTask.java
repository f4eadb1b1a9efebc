/*
 * A Handler that posts itself as a Runnable to keep resending a close or pause command to the ring
 * named by bleName until stop() is called. start() records the type and the ring and schedules the
 * first tick. Each run() maps cmdType to a command and a failure action and hands them to resend,
 * which counts the tick; run() then reposts itself. The Handler is made with the no-argument
 * constructor, so ticks run on the looper of the thread that created the task.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

/**
 * 划龙舟结束比赛的指令重发定时器（同 GameOverTimerTask，走 GameBoatOperator）：每 DELAY 毫秒重发，
 * 第四次改发失败广播（带 bleName），直到 stop()。
 * 13：关闭数据帧，超时 GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST
 * 14：关闭脑控，超时 GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST
 * 15：暂停脑控，超时 GAME_BOAT_PAUSE_RING_FAIL_ACTION_BROCAST
 */
public class BoatOverTimerTask extends Handler implements Runnable {

    private Context context;
    private int cmdType = 13;
    private long DELAY = 1000;
    private int reconnectCount = 0;
    private GameBoatOperator gameBoatOperator;
    private String bleName;
    private static final String TAG = "OverTimerTask";

    public BoatOverTimerTask(Context context) {
        this.context = context;
        gameBoatOperator = GameBoatOperator.getInstance(context);
    }

    /**
     * The first tick fires after 100 ms, then every 1000 ms.
     */
    public void start(int cmdType, String bleName) {
        stop();// 在一次开启之前，做一次停止，防止执行多个线程
        this.bleName = bleName;
        this.cmdType = cmdType;
        DELAY = 1000;
        postDelayed(this, 100);
    }

    public void stop() {
        // Resetting the count here means a new start() counts from the first send again, even if
        // the previous run was mid-cycle.
        reconnectCount = 0;
        removeCallbacks(this);//去除队列中尚未执行的线程，防止继续运行
    }

    @Override
    public void run() {
        switch (cmdType) {
            case 13:// 关闭数据帧
                resend(GameBoatOperator.Ring_CMD_CLOSE_ALL_DATA, "GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
                break;
            case 14:// 关闭命令
                resend(GameBoatOperator.Ring_CMD_CLOSE, "GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
                break;
            case 15:// 暂停命令
                resend(GameBoatOperator.Ring_CMD_PAUSE, "GAME_BOAT_PAUSE_RING_FAIL_ACTION_BROCAST");
                break;
            // An unknown type sends nothing, yet the task still reschedules itself.
            default:
                break;
        }
        // This is scheduled after the tick's work, so the 1000 ms gap is counted from the end of
        // each send.
        postDelayed(this, DELAY);
    }

    /**
     * Ticks 1 to 3 send cmd; tick 4, about 3.1 s after start, broadcasts failAction and the count
     * starts over.
     */
    private void resend(byte[] cmd, String failAction) {
        reconnectCount++;
        if (reconnectCount == 4) {
            Log.i(TAG, "OverTimerTask: " + cmdType + ":超时___" + bleName);
            reconnectCount = 0;
            Intent intent = new Intent(failAction);
            intent.putExtra("bleName", bleName);
            App.getInstance().sendBroadcast(intent);
        } else {
            Log.i(TAG, "OverTimerTask: 继续发送" + cmdType + ":" + bleName + "___" + reconnectCount);
            gameBoatOperator.sendCmdToMcuByRing(gameBoatOperator.getRing_Device(bleName), GameBoatOperator.HEAD, cmd, false);
        }
    }
}
