package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerToHttpBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private static ArrayList<SpeedRacerToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    private String token;
    private boolean isSmSc = false;

    //圆环的蓝牙设备连接状态
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();


    private Timer timer0, timer1, timer2, timer3;
    /**
     * Volatile because the game flag is read from threads other than the one that sets it.
     */
    private volatile boolean isGameing = false;
    private int duration = 0;
    private GameDataDao gameDataDao;
    private Timer timeTimer;
    private Timer powerTimer;
    /**
     * Concurrent map, since record ids can be written from callback threads while the UI thread
     * reads them.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();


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

    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask; //检测单次发送接受指令任务
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    private RingDataHandler ringDataHandler;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only forwards the intent, and all parsing happens in parseBigData.
            parseBigData(intent);
        }
    };


    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();

    /**
     * 最终发送给后台的数据
     */
    private void toSendHttpData(ArrayList<SpeedRacerCompleteBean> awardsList, Integer[] ranks_shows) {
        // httpList is static and shared across instances. It is emptied before each rebuild, and
        // the request body refers to this same list.
        if (httpList.size() > 0) httpList.clear();

        SpeedRacerToHttpBean speedRacerToHttpBean = new SpeedRacerToHttpBean();
        speedRacerToHttpBean.setGameType(4);
        speedRacerToHttpBean.setPlayTime(duration);
        speedRacerToHttpBean.setStatus(0);
        speedRacerToHttpBean.setType(2);
        if (isSmSc) {
            speedRacerToHttpBean.setSm(1);
        } else {
            speedRacerToHttpBean.setSm(0);
        }


        for (int i = 0; i < awardsList.size(); i++) {
            SpeedRacerToHttpBean.DetailsDTO detailsDTO = new SpeedRacerToHttpBean.DetailsDTO();
            detailsDTO.setAttAverage("" + awardsList.get(i).getAttAttAverage());
            // Team names count from 1, and the server index counts from 0. The rank is shifted the
            // same way.
            detailsDTO.setIndex(awardsList.get(i).getTeamName() - 1);
            detailsDTO.setLaps(awardsList.get(i).getQuanCount());
            detailsDTO.setMeter(awardsList.get(i).getMeter());
            // 0 means the player entered the game, and 1 means they did not.
            detailsDTO.setStatus(awardsList.get(i).isIntoGame() ? 0 : 1);
            detailsDTO.setIsException(awardsList.get(i).isException());
            // ranks_shows is read by the same position as awardsList, so it needs at least
            // awardsList.size() entries.
            detailsDTO.setRank(ranks_shows[i] - 1);
            httpList.add(detailsDTO);
        }
        speedRacerToHttpBean.setDetails(httpList);


        Log.i("SpeedRacerActivity", "toSendHttpData SpeedRacerToHttpBean: " + speedRacerToHttpBean.toString());

        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class).getBrainGameSpeedRacerRxForPost(token, speedRacerToHttpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onSubscribe: " + d.toString());

                    }

                    @Override
                    public void onNext(JsonObject commonBean) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onNext: " + commonBean.toString());

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onError: " + e.toString());
                        // Only a failed request gives feedback on screen. A successful reply is
                        // just logged.
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpeedRacerActivity", "toSendHttpData onComplete: ");

                    }
                });
    }

    private void sendResetQuanCountCmd() {
        if (speedList.get(0).isConnectStatus()) {
            // Every connected ring gets the reset twice. Sends are staggered 100 ms apart, with a
            // second round starting at 450 ms. For example, ring 2 is sent at 250 ms and again at
            // 650 ms. Connection state is read when the send is scheduled, not when it runs.
            // speedList must hold at least four entries.
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 50);
        }

        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 150);
        }

        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 250);
        }

        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 350);
        }


        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 450);
        }


        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 550);
        }


        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 650);
        }


        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 750);
        }

    }

    /**
     * Empties every builder but keeps the same instances, so fields that refer to them stay valid.
     */
    private void deleteStringBuildData() {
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

    /**
     * Returns the number of disconnected rings, not a flag. It equals speedList.size() only when
     * every ring is disconnected, and it is 0 for an empty list.
     */
    private int isAllDisconnect() {
        int size = 0;
        for (int i = 0; i < speedList.size(); i++) {
            if (!speedList.get(i).isConnectStatus()) {
                size++;
            }
        }
        return size;
    }

    /**
     * 音乐播放器暂停
     */
    private void pausePlay() {
        try {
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
     * 音乐播放器释放 释放掉MediaPlayer实例
     */
    private void releasePlay() {
        try {
            // The player is stopped only if it is playing but released in every case. The field
            // keeps pointing at the released instance afterwards.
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
     * 循环比较相邻两项：前一项专注度平均值小于后一项时，
     * 若米数差占比 > 0.05 或专注度差 > 8，则把后一项标记为异常并移除，然后重新遍历
     */
    public void forList(List<SpeedRacerCompleteBean> list) {
        // Repeats full passes until one finds nothing to remove. Each pass removes at most one
        // entry and then starts over, so the loop ends after at most size - 1 removals. The list
        // is shrunk in place, so the caller's list loses the flagged entries.
        boolean isExcept = false;
        while (true) {
            isExcept = false;
            for (int i = 0; i < list.size() - 1; i++) {
                float meter1 = Float.valueOf(list.get(i).getMeter());
                float meter2 = Float.valueOf(list.get(i + 1).getMeter());
                float attAverage1 = list.get(i).getAttAttAverage();
                float attAverage2 = list.get(i + 1).getAttAttAverage();
                if (attAverage1 < attAverage2) {
                    // A pair where the earlier entry has the lower attention average is tolerated
                    // when the meter gap ratio is at most 0.05 and the attention gap is at most 8.
                    // For example, meters 100 and 97 give 0.03, and averages 60 and 66 differ by
                    // 6, so the pair is kept. Meters 100 and 90 give 0.10, so the later entry is
                    // removed.
                    if ((meter1 - meter2) / meter1 <= 0.05 && (attAverage2 - attAverage1 <= 8)) {
                        Log.i("SpeedRacerActivity", "软冲突数据: " + i);
                        continue;
                    }

                    Log.i("SpeedRacerActivity", "标记异常，移除数据 " + String.valueOf(list.get(i + 1)));
                    // Entries are matched only by an equal attention average, so every entry in
                    // awardsLists that shares that value is marked, not just one.
                    for (int j = 0; j < awardsLists.size(); j++) {
                        if (awardsLists.get(j).getAttAttAverage() == list.get(i + 1).getAttAttAverage()) {
                            Log.i("SpeedRacerActivity", "设置数据异常: " + j);
                            awardsLists.get(j).setException(1);
                        }
                    }
                    list.remove(i + 1);
                    isExcept = true;
                    break;
                }
            }

            if (!isExcept) {
                break;
            }
        }
    }

    /**
     * 初始化音乐播放器 播放网络音频
     */
    private void initHttpMediaPlayer(String music_url) {
        try {
            // Resets first so the same player instance can be loaded again. Looping playback means
            // onCompletion is not called while looping stays on.
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);//setLooping 循环播放
            mediaPlayer.setDataSource(music_url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "android_message initHttpMediaPlayer: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.i("SpeedRacerActivity", "onPrepared: 音乐准备好了");
    }

    private void mediaStartPlay() {
        // Start is skipped when the player is already playing, so repeated calls do not restart
        // the track.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 去播放音乐");
            mediaPlayer.start();
        } else {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 没有在播放");
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.i("SpeedRacerActivity", "android_message 播放音乐完成: ");
    }


    @Override
    protected void onDestroy() {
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

        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }


        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);

        isGameing = false;

        if (ringDataHandler != null) {
            // Pending reset commands are dropped here, before the rings are disconnected further
            // down, so no queued send runs against a ring that is being torn down.
            ringDataHandler.removeCallbacksAndMessages(null);
        }

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }


        if (speedRacerOneCmdTimerTask != null) {
            speedRacerOneCmdTimerTask.stop();
            speedRacerOneCmdTimerTask.removeCallbacksAndMessages(null);
            speedRacerOneCmdTimerTask = null;
        }

        if (speedRacerOverTimerTask != null) {
            speedRacerOverTimerTask.stop();
            speedRacerOverTimerTask.removeCallbacksAndMessages(null);
            speedRacerOverTimerTask = null;
        }
        deleteStringBuildData();
        Log.i("SpeedRacerActivity", "showAwardsDialog: 删除数据库5");
        // Stored game rows are wiped every time this screen closes.
        gameDataDao.deleteAll();

        // The WebView is detached from its parent before destroy() is called, which is the order
        // Android expects for releasing a WebView.
        ViewParent parent = dataBindingUtil.webview.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();


        gameSpeedRacerOperator.disconnectAllRing();
        gameSpeedRacerOperator.setAllDeviceNull();

        cancelRotate();
        // The App-wide map is shared, so clearing it here also affects any other reader of it.
        if (App.speedRacerDataHashMap != null) {
            App.speedRacerDataHashMap.clear();
        }
        // -1 clears the saved toy selection for later screens.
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
     * Created with the activity, so the null checks in the player helpers only matter after the
     * field is changed elsewhere.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();


    @Override
    protected int getLayoutId() {
        return R.layout.speed_activity;
    }

    /**
     * The scan, MTU, connect-start and notify callbacks from the operator do nothing in this
     * screen.
     */
    @Override
    public void onScanStarted(boolean success, int bw, int aw, int bh) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bh, int aw, int ah) {

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int y, int x, int z, BluetoothGatt bluetoothGatt, int xx) {

    }

    @Override
    public void onStartConnect(int success, int bw, int aw) {

    }





    @Override
    public void onNotifyFailure(BleException exception, int success, int y, int x) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int success, int y, int x) {

    }
}
