/*
 * Retries one of three ring commands until the caller stops it, using this Handler's own message
 * queue as the timer. start() clears any pending run, stores the command code and device name, and
 * schedules run() after 100 ms. Each run() then reschedules itself every DELAY ms. For code 13, 14
 * or 15, runs 1 to 3 resend the matching command through the shared GameSpaceOperator, and run 4
 * broadcasts a failure intent that carries bleName. The counter then resets, so the cycle repeats
 * until stop() removes the pending callback.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.sellelia.teacherapp.activity.App;

public class SpaceOverTimerTask extends Handler implements Runnable {
    private static final String TAG = "OverTimerTask";
    private Context context;
    private GameSpaceOperator gameSpaceOperator;
    /**
     * Chooses the branch in run(). Any value other than 13, 14 or 15 makes run() do nothing except
     * reschedule itself.
     */
    private int cmdType = 13;
    /**
     * Gap between runs after the first one. start() resets it to 1000 ms.
     */
    private long DELAY = 1000;
    /**
     * Counts runs since start() or since the last timeout broadcast. It drives the
     * three-resends-then-fail rule.
     */
    private int reconnectCount = 0;

    private String bleName;
    public SpaceOverTimerTask(Context context) {
        this.context = context;
        gameSpaceOperator = GameSpaceOperator.getInstance(context);
    }

    public void start(int cmdType, String bleName) {
        // Calling stop() first removes every pending post of this runnable and zeroes the counter,
        // so a second start() never leaves two schedules running on one instance.
        stop();
        this.bleName  = bleName;
        this.cmdType = cmdType;
        DELAY = 1000;
        // Example timing: resends at about 100, 1100 and 2100 ms, then the timeout broadcast at
        // about 3100 ms.
        postDelayed(this, 100);
    }

    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        switch (cmdType){
            case 13:
                // The counter is raised before the test, so the first run sees 1. The command
                // therefore goes out three times before the fourth run gives up.
                reconnectCount ++;
                if (reconnectCount == 4){
                    Log.i(TAG,"OverTimerTask:  关闭数据帧:"+"超时___"+reconnectCount);
                    // Resetting here means that if nobody calls stop(), four more runs later
                    // another resend cycle and timeout broadcast follow.
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG,"OverTimerTask:  继续关闭数据帧:"+bleName+"___"+reconnectCount);
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(bleName),GameSpaceOperator.HEAD,GameSpaceOperator.Ring_CMD_CLOSE_ALL_DATA,false);
                }
                break;
            case 14:
                reconnectCount ++;
                if (reconnectCount == 4){
                    Log.i(TAG,"OverTimerTask:  关闭脑控:"+"超时___"+reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG,"OverTimerTask:  继续关闭脑控:"+bleName+"___"+reconnectCount);
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(bleName),GameSpaceOperator.HEAD,GameSpaceOperator.Ring_CMD_CLOSE,false);
                }
                break;
            case 15:
                reconnectCount ++;
                if (reconnectCount == 4){
                    Log.i(TAG,"OverTimerTask:  暂停脑控:"+"超时___"+reconnectCount);
                    reconnectCount = 0;
                    Intent intent = new Intent("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
                    intent.putExtra("bleName",bleName);
                    App.getInstance().sendBroadcast(intent);
                }else {
                    Log.i(TAG,"OverTimerTask:  继续暂停脑控:"+bleName+"___"+reconnectCount);
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(bleName),GameSpaceOperator.HEAD,GameSpaceOperator.Ring_CMD_PAUSE,false);
                }
                break;
            default:
                break;
        }
        // This is reached on every branch, including the default and the timeout branch. The task
        // only ends through stop().
        postDelayed(this, DELAY);
    }
}
