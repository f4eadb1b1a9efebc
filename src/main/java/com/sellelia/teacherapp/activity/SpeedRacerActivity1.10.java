package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import pub.devrel.easypermissions.EasyPermissions;

public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    /**
     * volatile because the game state is read and written from callbacks that can run on other
     * threads.
     */
    private volatile boolean isGameing = false;
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    /**
     * Per-band text accumulators, emptied together by deleteStringBuildData.
     */
    private StringBuilder linerrays = new StringBuilder();
    private StringBuilder line_medrrays = new StringBuilder();
    private StringBuilder amprrays = new StringBuilder();
    private StringBuilder deltarrays = new StringBuilder();
    private StringBuilder thetarrays = new StringBuilder();
    private StringBuilder low_alpharrays = new StringBuilder();
    private StringBuilder high_alpharrays = new StringBuilder();
    private StringBuilder low_betarrays = new StringBuilder();
    private StringBuilder high_betarrays = new StringBuilder();
    private StringBuilder intenserrays = new StringBuilder();
    private StringBuilder delta_basicrrays = new StringBuilder();
    private StringBuilder theta_basicrrays = new StringBuilder();
    private StringBuilder low_alpha_basicrrays = new StringBuilder();
    private StringBuilder high_alpha_basicrrays = new StringBuilder();
    private StringBuilder low_beta_basicrrays = new StringBuilder();
    private StringBuilder high_beta_basicrrays = new StringBuilder();
    private StringBuilder low_gamma_basic_basicrrays = new StringBuilder();
    private StringBuilder middle_gamma_basicrrays = new StringBuilder();
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();
    private GameDataDao gameDataDao;
    private RingDataHandler ringDataHandler;
    private Timer timeTimer;
    private Timer powerTimer;
    private Timer timer0, timer1, timer2, timer3;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast this receiver gets is passed to parseBigData, with no filtering
            // here.
            parseBigData(intent);
        }
    };
    /**
     * The player is created with the activity, so it is non-null until releasePlay, which does not
     * null the field.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();


    // 向已连接的戒指依次下发重置圈数指令
    private void sendResetQuanCountCmd() {
        // The first pass posts one reset per connected ring, 100 ms apart at 50, 150, 250 and 350
        // ms, so the commands don't go out together. Each slot keeps its fixed delay even when an
        // earlier ring is skipped. The list must hold at least four entries or this throws
        // IndexOutOfBoundsException.
        if (speedList.get(0).isConnectStatus()) {
            // Posting to ringDataHandler ties these runnables to its queue, so
            // removeCallbacksAndMessages(null) in onDestroy drops any reset that is still pending.
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 50);
        }
        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 150);
        }
        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 250);
        }
        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 350);
        }
        // 再下发一遍
        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 450);
        }
        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 550);
        }
        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 650);
        }
        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 750);
        }
    }


    // 清空所有的数据
    private void deleteStringBuildData() {
        // Each builder is cleared in place with delete(0, length()), so the same instances are
        // reused.
        linerrays.delete(0, linerrays.length());
        line_medrrays.delete(0, line_medrrays.length());
        amprrays.delete(0, amprrays.length());
        deltarrays.delete(0, deltarrays.length());
        thetarrays.delete(0, thetarrays.length());
        low_alpharrays.delete(0, low_alpharrays.length());
        high_alpharrays.delete(0, high_alpharrays.length());
        low_betarrays.delete(0, low_betarrays.length());
        high_betarrays.delete(0, high_betarrays.length());
        intenserrays.delete(0, intenserrays.length());
        delta_basicrrays.delete(0, delta_basicrrays.length());
        theta_basicrrays.delete(0, theta_basicrrays.length());
        low_alpha_basicrrays.delete(0, low_alpha_basicrrays.length());
        high_alpha_basicrrays.delete(0, high_alpha_basicrrays.length());
        low_beta_basicrrays.delete(0, low_beta_basicrrays.length());
        high_beta_basicrrays.delete(0, high_beta_basicrrays.length());
        low_gamma_basic_basicrrays.delete(0, low_gamma_basic_basicrrays.length());
        middle_gamma_basicrrays.delete(0, middle_gamma_basicrrays.length());
    }


    // 判断有几个设备已经断开连接
    private int isAllDisconnect() {
        int i = 0;
        for (int j = 0; j < speedList.size(); j++) {
            if (!speedList.get(j).isConnectStatus()) {
                i++;
            }
        }
        return i;
    }


    /**
     * 暂停播放
     */
    private void pausePlay() {
        try {
            // This pauses only when the player is actually playing. Other states are left alone,
            // and exceptions are swallowed.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.i("SpeedRacerActivity", "pausePlay: 暂停音乐播放器");
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "pausePlay: exception");
            e.printStackTrace();
        }
    }


    /**
     * 释放播放器
     */
    private void releasePlay() {
        // The player is stopped only if it is playing and is always released when non-null.
        // Exceptions are logged rather than thrown to the caller.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i("SpeedRacerActivity", "releasePlay: 释放音乐播放器");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "releasePlay: exception");
            e.printStackTrace();
        }
    }


    /**
     * 初始化音乐播放源
     */
    private void initHttpMediaPlayer(String url) {
        try {
            // reset() puts the player back to the idle state, because setDataSource is only valid
            // there. This lets a used player be loaded again.
            mediaPlayer.reset();
            // With looping on, playback restarts by itself, and onCompletion is not expected while
            // looping stays enabled.
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(url);
            //异步准备播放器
            mediaPlayer.prepareAsync();
            //准备完毕监听
            mediaPlayer.setOnPreparedListener(this);
            //播放完毕监听
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "android_message initHttpMediaPlayer: " + e.toString());
            e.printStackTrace();
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("SpeedRacerActivity", "onPrepared: 音乐准备好了");
    }


    /**
     * 开始播放音乐
     */
    private void mediaStartPlay() {
        // start is skipped when playback is already running, so repeated calls don't restart the
        // track.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 去播放音乐");
            mediaPlayer.start();
        } else {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 没有在播放");
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("SpeedRacerActivity", "android_message 播放音乐完成: ");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
        // 移除断开连接监听
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        isGameing = false;
        if (ringDataHandler != null) {
            // This clears queued brain-data messages and delayed reset commands, so none of them
            // run against a destroyed activity.
            ringDataHandler.removeCallbacksAndMessages(null);
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (speedRacerOneCmdTimerTask != null) {
            // The task is stopped before its queue is cleared, so no new callbacks are posted
            // after the clear.
            speedRacerOneCmdTimerTask.stop();
            speedRacerOneCmdTimerTask.removeCallbacksAndMessages(null);
            speedRacerOneCmdTimerTask = null;
        }
        if (speedRacerOverTimerTask != null) {
            speedRacerOverTimerTask.stop();
            speedRacerOverTimerTask.removeCallbacksAndMessages(null);
            speedRacerOverTimerTask = null;
        }
        // 清空所有的数据源
        deleteStringBuildData();

        // 释放音乐播放源
        releasePlay();

        // 删除本地数据库数据
        Log.i("SpeedRacerActivity", "showAwardsDialog: 删除数据库5");
        // This wipes every locally stored sample, so data not yet used by the end-of-game flow is
        // lost once the screen closes.
        gameDataDao.deleteAll();
        // 释放资源
        ViewGroup webview_parent = (ViewGroup) dataBindingUtil.webview.getParent();
        if (webview_parent != null) {
            webview_parent.removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();
        // Rings are disconnected first, then the device references are cleared.
        gameSpeedRacerOperator.disconnectAllRing();
        gameSpeedRacerOperator.setAllDeviceNull();
        cancelRotate();
        // 清空所有的数据源
        if (App.speedRacerDataHashMap != null) {
            // The shared map in App is emptied, not replaced.
            App.speedRacerDataHashMap.clear();
        }
        // 重置选择的玩具类型
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);

        if (timer0 != null) {
            timer0.cancel();
            timer0 = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (timer3 != null) {
            timer3.cancel();
            timer3 = null;
        }
    }


    @Override
    public void onLeScan(BleDevice bleDevice, int count, int index, int maxCount) {

    }


    @Override
    public void onStartConnect(int count, int index, int maxCount) {

    }


    @Override
    public void onNotifySuccess(BleDevice bleDevice, int count, int index, int maxCount) {

    }


    @Override
    public void onNotifyFailure(BleException exception, int count, int index, int maxCount) {

    }


    @Override
    public void onSetMtuFail(BleDevice bleDevice, int mtu, int count, int index, BluetoothGatt gatt, int status) {

    }


    @Override
    public void onScanStarted(boolean success, int count, int index, int maxCount) {

    }


    /**
     * The handler holds the activity through a WeakReference and drops every message once the
     * activity has been collected.
     */
    private class RingDataHandler extends Handler {
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper looper, Activity activity) {
            super(looper);
            mActivityWeak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity mActivity = mActivityWeak.get();
            if (mActivity != null) {
                switch (msg.what) {
                    // 单条脑电数据
                    case 66666:
                        Bundle bundle = msg.getData();
                        GameDataInfoBean gamedatainfo = new GameDataInfoBean();
                        String sn = bundle.getString("sn");
                        String delta_websocketdata_new = bundle.getString("delta_websocketdata");
                        String theta_websocketdata_new = bundle.getString("theta_websocketdata");
                        String low_alpha_websocketdata_new = bundle.getString("low_alpha_websocketdata");
                        String high_alpha_websocketdata_new = bundle.getString("high_alpha_websocketdata");
                        String low_beta_websocketdata_new = bundle.getString("low_beta_websocketdata");
                        String high_beta_websocketdata_new = bundle.getString("high_beta_websocketdata");
                        String low_gamma_websocketdata_new = bundle.getString("low_gamma_websocketdata");
                        String middle_gamma_websocketdata_new = bundle.getString("middle_gamma_websocketdata");
                        String theta = bundle.getString("theta");
                        String high_beta = bundle.getString("high_beta");
                        String line_med = bundle.getString("line_med");
                        String amp = bundle.getString("amp");
                        String high_alpha = bundle.getString("high_alpha");
                        String line = bundle.getString("line");
                        String low_beta = bundle.getString("low_beta");
                        String delta = bundle.getString("delta");
                        String low_alpha = bundle.getString("low_alpha");
                        String anxietyValue = bundle.getString("anxietyValue");
                        gamedatainfo.setSn(sn);
                        gamedatainfo.setAmp(amp);
                        gamedatainfo.setDelta(delta);
                        gamedatainfo.setDelta_basic(delta_websocketdata_new);
                        gamedatainfo.setHigh_alpha(high_alpha);
                        gamedatainfo.setHigh_alpha_basic(high_alpha_websocketdata_new);
                        gamedatainfo.setHigh_beta(high_beta);
                        gamedatainfo.setHigh_beta_basic(high_beta_websocketdata_new);
                        gamedatainfo.setIntense(anxietyValue);
                        gamedatainfo.setLine_med(line_med);
                        gamedatainfo.setLow_alpha(low_alpha);
                        gamedatainfo.setLow_alpha_basic(low_alpha_websocketdata_new);
                        gamedatainfo.setLow_beta(low_beta);
                        gamedatainfo.setLow_beta_basic(low_beta_websocketdata_new);
                        gamedatainfo.setLow_gamma_basic(low_gamma_websocketdata_new);
                        gamedatainfo.setMiddle_gamma_basic(middle_gamma_websocketdata_new);
                        gamedatainfo.setTheta(theta);
                        gamedatainfo.setTheta_basic(theta_websocketdata_new);
                        // The "line" value is stored as att, and anxietyValue is stored as
                        // intense.
                        gamedatainfo.setAtt(line);
                        // The same sn value is used for both the sn and the ring name.
                        gamedatainfo.setRingName(sn);
                        // 本地数据库保存数据
                        gameDataDao.insertAll(gamedatainfo);
                        break;
                    // 本局结束
                    case 88888:
                        Bundle overBundle = msg.getData();
                        // The old lists are emptied before being swapped out, so anything else
                        // holding them also sees them empty.
                        if (gameData0s.size() > 0) {
                            gameData0s.clear();
                        }
                        if (gameData1s.size() > 0) {
                            gameData1s.clear();
                        }
                        if (gameData2s.size() > 0) {
                            gameData2s.clear();
                        }
                        if (gameData3s.size() > 0) {
                            gameData3s.clear();
                        }
                        // Bundle keys are numbered 1 to 4, while the fields are numbered 0 to 3.
                        gameData0s = overBundle.getParcelableArrayList("basic_data_info_list1");
                        gameData1s = overBundle.getParcelableArrayList("basic_data_info_list2");
                        gameData2s = overBundle.getParcelableArrayList("basic_data_info_list3");
                        gameData3s = overBundle.getParcelableArrayList("basic_data_info_list4");
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库1数据：" + gameData0s.size() + "__" + gameData0s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库2数据：" + gameData1s.size() + "__" + gameData1s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库3数据：" + gameData2s.size() + "__" + gameData2s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库4数据：" + gameData3s.size() + "__" + gameData3s.toString());
                        // The dialog is shown only after all four lists are assigned.
                        showOverDialog();
                        break;
                }
            }
        }
    }
}
