package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Racing game screen. It shows ring connection state in speedList and handles ring broadcasts,
 * permission results and media playback callbacks.
 */
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private RingDataHandler ringDataHandler;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    /**
     * Volatile, so a change made on one thread is seen by reads on any other thread.
     */
    private volatile boolean isGameing = false;
    /**
     * Every registered action, including Bluetooth state changes, goes to parseBigData, which
     * handles each action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Only actions listed here reach mBroadcastReceiver; a new ring or toy broadcast must be added
     * to this filter too.
     */
    private void regisBroadCastRecerver() {
        IntentFilter filter = new IntentFilter();
        //蓝牙关闭时的广播
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
        filter.addAction("GAME_RESETCONNECTTOY_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
        filter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
        filter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
        filter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST");
        filter.addAction("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST");
        filter.addAction("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_GYRO_REPONSE_ACTION_BROCAST");
        registerReceiver(mBroadcastReceiver, filter);
    }

    /*
     * 全屏
     * */
    private void fullScreen(Activity activity) {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 21 the layout extends under the status bar, and the status bar is drawn by
            // the window in transparent.
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                // On API 19 and 20 the status bar cannot be coloured, so it is made translucent
                // through the window flags instead.
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    public void rotate() {
        MyDialog.rotate(dataBindingUtil.animImage);
    }

    public void cancelRotate() {
        MyDialog.cancelRotate(dataBindingUtil.animImage);
    }

    /**
     * 结束游戏：向每个已连接并开启控制的指环发送两次暂停指令，然后弹出结束框
     */
    private void showOverDialog() {
        // Cleared before anything is scheduled, so the game counts as stopped even while the
        // delayed pause commands below are still pending.
        isGameing = false;
        pausePlay();
        // Needs speedList to hold at least four entries. Only a slot with a ring name that is
        // connected and has control open gets a command. This check runs now, not when the command
        // fires.
        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            // The four slots are staggered 150 ms apart (50, 200, 350, 500 ms) so the rings are
            // not sent pause commands at the same instant.
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ring name is read again when this runs, so the command goes to whatever
                    // name the slot holds at that moment.
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 50);
        }

        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 500);
        }

        // The same four pause commands are sent a second time, 1000 ms after the first round (1050
        // to 1500 ms).
        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1050);
        }
        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1500);
        }
        // Runs at once, so the end dialog appears before any of the delayed pause commands have
        // been sent.
        showSpeedRaceDialog();
    }

}
