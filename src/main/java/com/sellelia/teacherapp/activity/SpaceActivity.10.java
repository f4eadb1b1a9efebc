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
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.SpaceOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpaceOverTimerTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen that runs a game in a WebView for up to four rings and uploads each ring's data under its
 * record id when the game ends.
 */
public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Indexed by slot 0 to 3 when a game ends, so it must hold at least four entries by then.
     */
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();
    private GameDataDao gameDataDao;
    private GameSpaceOperator gameSpaceOperator;

    private volatile boolean isGameing = false;//判断游戏是否打开
    private Timer powerTimer;
    private RingDataHandler ringDataHandler;

    //向游戏界面发送指令的定时器
    private SpaceOneCmdTimerTask spaceOneCmdTimerTask;
    private SpaceOverTimerTask spaceOverTimerTask;

    private Timer timeTimer;
    private Timer timer0;
    private Timer timer1;
    private Timer timer2;
    private Timer timer3;

    //数据库对应的数据
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    /**
     * Filled elsewhere. Each upload needs an entry for its ring, and the handler clears the map
     * 2400 ms after a game ends.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();//<SN,record_id>

    @Override
    protected void onDestroy() {
        // Cleanup runs only after the superclass has finished destroying.
        super.onDestroy();
        releasePlay();
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
        isGameing = false;
        // Removing queued callbacks drops any staggered uploads still waiting, so none run against
        // a destroyed screen.
        if (ringDataHandler != null) {
            ringDataHandler.removeCallbacksAndMessages(null);
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }
        if (spaceOneCmdTimerTask != null) {
            spaceOneCmdTimerTask.stop();
            spaceOneCmdTimerTask.removeCallbacksAndMessages(null);
            spaceOneCmdTimerTask = null;
        }
        if (spaceOverTimerTask != null) {
            spaceOverTimerTask.stop();
            spaceOverTimerTask.removeCallbacksAndMessages(null);
            spaceOverTimerTask = null;
        }
        // The string buffer is cleared before the database rows are deleted, so nothing from this
        // game is left for the next one.
        deleteStringBuildData();//删除string
        Log.i("SpaceActivity", "showAwardsDialog: 删除数据库5");
        gameDataDao.deleteAll();//删除数据库
        // The WebView is taken out of its parent before destroy(), because Android expects a
        // WebView to be detached before it is destroyed.
        ViewGroup view = (ViewGroup) dataBindingUtil.webview.getParent();
        if (view != null) {
            view.removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();
        // Rings are disconnected before the device references are dropped; the other order would
        // leave nothing to disconnect.
        gameSpaceOperator.disconnectAllRing();
        gameSpaceOperator.setAllDeviceNull();
        if (App.speedRacerDataHashMap != null) {
            App.speedRacerDataHashMap.clear();
        }
        // Storing -1 resets the chosen toy type, so the next screen starts with none selected.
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

    /**
     * Runs on the looper given to it. Messages are dropped without effect once the weakly held
     * activity is gone.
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
                    // Stores one ring sample as a database row. The "line" value goes into att,
                    // and the serial number doubles as the ring name.
                    case 444444:
                        Bundle data1 = msg.getData();
                        String websiteRingSn = data1.getString("sn");
                        String website_deltaWebsocketdata = data1.getString("delta_websocketdata");
                        String website_thetaWebsocketdata = data1.getString("theta_websocketdata");
                        String website_lowAlphaWebsocketdata = data1.getString("low_alpha_websocketdata");
                        String website_highAlphaWebsocketdata = data1.getString("high_alpha_websocketdata");
                        String website_lowBetaWebsocketdata = data1.getString("low_beta_websocketdata");
                        String website_highBetaWebsocketdata = data1.getString("high_beta_websocketdata");
                        String website_lowGammaWebsocketdata = data1.getString("low_gamma_websocketdata");
                        String website_middleGammaWebsocketdata = data1.getString("middle_gamma_websocketdata");
                        String website_theta = data1.getString("theta");
                        String website_high_beta = data1.getString("high_beta");
                        String website_line_med = data1.getString("line_med");
                        String website_amp = data1.getString("amp");
                        String website_high_alpha = data1.getString("high_alpha");
                        String website_line = data1.getString("line");
                        String website_low_beta = data1.getString("low_beta");
                        String website_delta = data1.getString("delta");
                        String website_low_alpha = data1.getString("low_alpha");
                        String anxietyValue = data1.getString("anxietyValue");
                        GameDataInfoBean gameDataInfoBean = new GameDataInfoBean();
                        gameDataInfoBean.setSn(websiteRingSn);

                        gameDataInfoBean.setAmp(website_amp);
                        gameDataInfoBean.setDelta(website_delta);
                        gameDataInfoBean.setDelta_basic(website_deltaWebsocketdata);
                        gameDataInfoBean.setHigh_alpha(website_high_alpha);
                        gameDataInfoBean.setHigh_alpha_basic(website_highAlphaWebsocketdata);
                        gameDataInfoBean.setHigh_beta(website_high_beta);
                        gameDataInfoBean.setHigh_beta_basic(website_highBetaWebsocketdata);
                        gameDataInfoBean.setIntense(anxietyValue);
                        gameDataInfoBean.setLine_med(website_line_med);
                        gameDataInfoBean.setLow_alpha(website_low_alpha);
                        gameDataInfoBean.setLow_alpha_basic(website_lowAlphaWebsocketdata);
                        gameDataInfoBean.setLow_beta(website_low_beta);
                        gameDataInfoBean.setLow_beta_basic(website_lowBetaWebsocketdata);
                        gameDataInfoBean.setLow_gamma_basic(website_lowGammaWebsocketdata);
                        gameDataInfoBean.setMiddle_gamma_basic(website_middleGammaWebsocketdata);
                        gameDataInfoBean.setTheta(website_theta);
                        gameDataInfoBean.setTheta_basic(website_thetaWebsocketdata);
                        gameDataInfoBean.setAtt(website_line);
                        gameDataInfoBean.setRingName(websiteRingSn);
                        Log.i("SpaceActivity", "RingDataHandler:插入数据库:" + gameDataInfoBean.getSn() + "___" + gameDataInfoBean.getRingName() + "___" + gameDataInfoBean.getAtt() + "___" + gameDataInfoBean.getAmp() + "__" + gameDataInfoBean.getLine_med());
                        SpaceActivity.this.gameDataDao.insertAll(gameDataInfoBean);
                        break;
                    // End of game. Replaces the four per-slot lists with the ones carried in the
                    // message, then shows the result dialog and uploads each slot in turn.
                    case 333333:
                        Bundle data2 = msg.getData();
                        if (SpaceActivity.this.gameData0s.size() > 0) {
                            SpaceActivity.this.gameData0s.clear();
                        }
                        if (SpaceActivity.this.gameData1s.size() > 0) {
                            SpaceActivity.this.gameData1s.clear();
                        }
                        if (SpaceActivity.this.gameData2s.size() > 0) {
                            SpaceActivity.this.gameData2s.clear();
                        }
                        if (SpaceActivity.this.gameData3s.size() > 0) {
                            SpaceActivity.this.gameData3s.clear();
                        }
                        // The bundle must carry all four lists, because each one's size() is
                        // logged right below.
                        SpaceActivity.this.gameData0s = data2.getParcelableArrayList("basic_data_info_list1");
                        SpaceActivity.this.gameData1s = data2.getParcelableArrayList("basic_data_info_list2");
                        SpaceActivity.this.gameData2s = data2.getParcelableArrayList("basic_data_info_list3");
                        SpaceActivity.this.gameData3s = data2.getParcelableArrayList("basic_data_info_list4");
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库1数据：" + SpaceActivity.this.gameData0s.size() + "__" + SpaceActivity.this.gameData0s.toString());
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库2数据：" + SpaceActivity.this.gameData1s.size() + "__" + SpaceActivity.this.gameData1s.toString());
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库3数据：" + SpaceActivity.this.gameData2s.size() + "__" + SpaceActivity.this.gameData2s.toString());
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库4数据：" + SpaceActivity.this.gameData3s.size() + "__" + SpaceActivity.this.gameData3s.toString());

                        // The result dialog is shown before any upload starts.
                        SpaceActivity.this.showOverDialog();

                        // Slot 0 uploads at once, and only when its ring has a name and a record
                        // id. Unlike the later slots, the string buffer is not cleared first.
                        if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(0).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(0).getRingName()))) {
                            SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData0s, SpaceActivity.this.speedList.get(0).getRingName());
                        }
                        // Slots 1 to 3 are spaced 600 ms apart (600, 1200 and 1800 ms). Each
                        // clears the string buffer before its upload, so one ring's data does not
                        // carry into the next.
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(1).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(1).getRingName()))) {
                                    SpaceActivity.this.deleteStringBuildData();
                                    SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData1s, SpaceActivity.this.speedList.get(1).getRingName());
                                }
                            }
                        }, 600);
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(2).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(2).getRingName()))) {
                                    SpaceActivity.this.deleteStringBuildData();
                                    SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData2s, SpaceActivity.this.speedList.get(2).getRingName());
                                }
                            }
                        }, 1200);
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(3).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(3).getRingName()))) {
                                    SpaceActivity.this.deleteStringBuildData();
                                    SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData3s, SpaceActivity.this.speedList.get(3).getRingName());
                                }
                            }
                        }, 1800);
                        // The record ids are cleared at 2400 ms, after the last upload at 1800 ms.
                        // Clearing them sooner would skip the later slots.
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (SpaceActivity.this.gameRecordIdHashMap != null) {
                                    SpaceActivity.this.gameRecordIdHashMap.clear();
                                }
                            }
                        }, 2400);
                        break;
                }
            }
        }

    }

    /**
     * The scan, connect, MTU and notify callbacks need no handling on this screen.
     */
    @Override
    public void onScanStarted(boolean success, int index, int total) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int index, int total) {

    }

    @Override
    public void onStartConnect(int index, int total) {

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int indexflag, int mtu, BluetoothGatt
            gatt, int total) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int index, int total) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int index, int total) {

    }

    /**
     * Every broadcast this receiver gets goes straight to parseBigData without any filtering here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
}
