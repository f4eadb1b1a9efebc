package com.sellelia.teacherapp.activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpaceOperator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * sendResetQuanCountCmd reads indexes 0 to 3, one entry per ring.
     */
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();
    private RingDataHandler ringDataHandler; //接受蓝牙数据回调
    private GameSpaceOperator gameSpaceOperator;
    /**
     * There is one builder per uploaded series, in the same order as the overHttpData parameters.
     * The builders are shared across uploads and are emptied only by deleteStringBuildData.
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
    private String token;
    /**
     * This maps a ring name to its game record id for the upload. A name with no entry gives null.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();

    /**
     * 校准命令
     */
    private void sendResetQuanCountCmd() {
        // Calibration sends the reset command to every connected ring in two rounds. Rings 0 to 3
        // get it at 50, 150, 250 and 350 ms, then again at 450, 550, 650 and 750 ms, so each
        // connected ring receives it twice and no two writes share a time slot. Connection is
        // checked when the task is scheduled, not when it runs. speedList must hold at least four
        // entries, or this throws IndexOutOfBoundsException.
        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ring name is read again when the task runs, so a change to speedList in
                    // the meantime changes which device gets the command.
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 50);

        }

        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 150);
        }

        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 250);
        }

        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 350);
        }

        // The second round keeps the same ring order and the same 100 ms spacing as the first.
        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 450);

        }

        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 550);
        }

        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 650);
        }

        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 750);
        }

    }

    /**
     * sendBasicDataTohttp only appends to these builders, so they must be cleared before each
     * upload. Otherwise the previous upload's values stay at the front of every series.
     */
    private void deleteStringBuildData() {

        linerrays.delete(0, linerrays.length()); //删除StringBuilder字符串
        line_medrrays.delete(0, line_medrrays.length()); //删除StringBuilder字符串
        amprrays.delete(0, amprrays.length()); //删除StringBuilder字符串
        deltarrays.delete(0, deltarrays.length()); //删除StringBuilder字符串
        thetarrays.delete(0, thetarrays.length()); //删除StringBuilder字符串
        low_alpharrays.delete(0, low_alpharrays.length()); //删除StringBuilder字符串
        high_alpharrays.delete(0, high_alpharrays.length()); //删除StringBuilder字符串
        low_betarrays.delete(0, low_betarrays.length()); //删除StringBuilder字符串
        high_betarrays.delete(0, high_betarrays.length()); //删除StringBuilder字符串
        intenserrays.delete(0, intenserrays.length()); //删除StringBuilder字符串

        delta_basicrrays.delete(0, delta_basicrrays.length()); //删除StringBuilder字符串
        theta_basicrrays.delete(0, theta_basicrrays.length()); //删除StringBuilder字符串
        low_alpha_basicrrays.delete(0, low_alpha_basicrrays.length()); //删除StringBuilder字符串
        high_alpha_basicrrays.delete(0, high_alpha_basicrrays.length()); //删除StringBuilder字符串
        low_beta_basicrrays.delete(0, low_beta_basicrrays.length()); //删除StringBuilder字符串
        high_beta_basicrrays.delete(0, high_beta_basicrrays.length()); //删除StringBuilder字符串
        low_gamma_basic_basicrrays.delete(0, low_gamma_basic_basicrrays.length()); //删除StringBuilder字符串
        middle_gamma_basicrrays.delete(0, middle_gamma_basicrrays.length()); //删除StringBuilder字符串

    }

    /**
     * @return 0 代表全部连接，不为0 代表还有手环未连接
     */
    private int isAllDisconnect() {
        // This counts entries that are not connected. 0 means every ring is connected or the list
        // is empty; for example, four rings with one disconnected gives 1.
        int ran = 0;
        for (int i = 0; i < speedList.size(); i++) {

            if (!speedList.get(i).isConnectStatus()) {
                ran = ran + 1;
            }

        }

        return ran;
    }

    /**
     * This first player has no data source until initHttpMediaPlayer replaces it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();//音乐播放器

    /**
     * 暂停播放
     */
    private void pausePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())// 如果正在播放，就暂停播放
                {
                    Log.i("SpaceActivity", "pausePlay: 暂停音乐播放器");
                    mediaPlayer.pause();
                }
            }


        } catch (Exception e) {
            Log.i("SpaceActivity", "pausePlay: exception");
            e.printStackTrace();
        }

    }

    /**
     * 释放播放器
     */
    private void releasePlay() {
        // The player stops only if it is playing, and it is always released. The field still holds
        // the released player afterwards, and any failure is only logged.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())// 如果正在播放，就停止播放
                {
                    Log.i("SpaceActivity", "releasePlay: 释放音乐播放器");
                    mediaPlayer.stop();
                }
                mediaPlayer.release(); // 释放资源
            }

        } catch (Exception e) {
            Log.i("SpaceActivity", "releasePlay: exception");
            e.printStackTrace();
        }

    }

    /**
     * 初始化MediaPlayer
     */
    private void initHttpMediaPlayer(int url, boolean isLoop) {

        // url is a raw resource id for MediaPlayer.create. The old player is stopped and released
        // before the field is replaced. If create returns null, setLooping throws, the exception
        // is caught, and mediaPlayer stays null; the null checks in the other playback methods
        // rely on that.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i("SpaceActivity", "initMediaPlayer: isPlaying");
                    mediaPlayer.stop(); // 停止播放
                }
                mediaPlayer.release(); // 释放资源
            }
            Log.i("SpaceActivity", "initMediaPlayer: 是否循环：" + isLoop);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), url);
            // 设置循环播放
            mediaPlayer.setLooping(isLoop);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * MediaPlayer.create returns a player that is already prepared, so this only logs.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("SpaceActivity", "onPrepared: 音乐准备好了");

    }

    /**
     * 开始播放
     */
    private void mediaStartPlay() {
        // The player starts only if one exists and it is not already playing. The else branch is
        // also reached when mediaPlayer is null.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) { // 没有播放时
            Log.i("SpaceActivity", "mediaStartPlay: 去播放音乐");
            mediaPlayer.start(); // 播放
        } else {
            Log.i("SpaceActivity", "mediaStartPlay: 没有在播放");

        }

    }


    @Override
    public void onCompletion(MediaPlayer mp) {

        Log.i("SpaceActivity", "android_message 播放音乐完成: ");
    }

    private void playControlInit(ImageView iv) {
//初始图
        Glide.with(getApplicationContext()).asGif().load(R.drawable.chichengtaikong).into(iv);
        Log.i("SpaceActivity", "playControlInit: init");

    }


    /**
     * This builds one comma-separated string per series and uploads them for ringName. Each series
     * has one value per entry, in list order, with no trailing comma. An empty list sends "0" in
     * every series. att, line_med and amp are parsed as int and capped at 100; for example, att
     * values 85, 120 and 90 give line "85,100,90". A value that is not an integer throws
     * NumberFormatException here.
     */
    private void sendBasicDataTohttp(ArrayList<GameDataInfoBean> overGameInfoBeanList, String ringName) {
        Log.i("SpaceActivity", "overHttpData linerrays.length(): " + linerrays.length());
        if (overGameInfoBeanList.size() == 0) {
            linerrays.append("0");
            line_medrrays.append("0");
            amprrays.append("0");
            deltarrays.append("0");
            thetarrays.append("0");
            low_alpharrays.append("0");
            high_alpharrays.append("0");
            low_betarrays.append("0");
            high_betarrays.append("0");
            intenserrays.append("0");
            delta_basicrrays.append("0");
            theta_basicrrays.append("0");
            low_alpha_basicrrays.append("0");
            high_alpha_basicrrays.append("0");
            low_beta_basicrrays.append("0");
            high_beta_basicrrays.append("0");
            low_gamma_basic_basicrrays.append("0");
            middle_gamma_basicrrays.append("0");
        } else {
            for (int i = 0; i < overGameInfoBeanList.size(); i++) {
                // The last entry is appended without a comma, and every earlier entry gets one
                // after it.
                if (i == overGameInfoBeanList.size() - 1) { //最后一个

                    // att feeds the line series.
                    if (Integer.parseInt(overGameInfoBeanList.get(i).att) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(overGameInfoBeanList.get(i).att);
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).line_med) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(overGameInfoBeanList.get(i).line_med);
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).amp) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(overGameInfoBeanList.get(i).amp);
                    }

                    // Band values are appended as they are, with no parsing or cap.
                    deltarrays.append(overGameInfoBeanList.get(i).delta);
                    thetarrays.append(overGameInfoBeanList.get(i).theta);
                    low_alpharrays.append(overGameInfoBeanList.get(i).low_alpha);
                    high_alpharrays.append(overGameInfoBeanList.get(i).high_alpha);
                    low_betarrays.append(overGameInfoBeanList.get(i).low_beta);
                    high_betarrays.append(overGameInfoBeanList.get(i).high_beta);
                    intenserrays.append(overGameInfoBeanList.get(i).intense);

                    delta_basicrrays.append(overGameInfoBeanList.get(i).delta_basic);
                    theta_basicrrays.append(overGameInfoBeanList.get(i).theta_basic);
                    low_alpha_basicrrays.append(overGameInfoBeanList.get(i).low_alpha_basic);
                    high_alpha_basicrrays.append(overGameInfoBeanList.get(i).high_alpha_basic);
                    low_beta_basicrrays.append(overGameInfoBeanList.get(i).low_beta_basic);
                    high_beta_basicrrays.append(overGameInfoBeanList.get(i).high_beta_basic);
                    low_gamma_basic_basicrrays.append(overGameInfoBeanList.get(i).low_gamma_basic);
                    middle_gamma_basicrrays.append(overGameInfoBeanList.get(i).middle_gamma_basic);

                } else {

                    if (Integer.parseInt(overGameInfoBeanList.get(i).att) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100").append(",");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(overGameInfoBeanList.get(i).att).append(",");
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).line_med) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100").append(",");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(overGameInfoBeanList.get(i).line_med).append(",");
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).amp) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100").append(",");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(overGameInfoBeanList.get(i).amp).append(",");
                    }

                    deltarrays.append(overGameInfoBeanList.get(i).delta).append(",");
                    thetarrays.append(overGameInfoBeanList.get(i).theta).append(",");
                    low_alpharrays.append(overGameInfoBeanList.get(i).low_alpha).append(",");
                    high_alpharrays.append(overGameInfoBeanList.get(i).high_alpha).append(",");
                    low_betarrays.append(overGameInfoBeanList.get(i).low_beta).append(",");
                    high_betarrays.append(overGameInfoBeanList.get(i).high_beta).append(",");
                    intenserrays.append(overGameInfoBeanList.get(i).intense).append(",");

                    delta_basicrrays.append(overGameInfoBeanList.get(i).delta_basic).append(",");
                    theta_basicrrays.append(overGameInfoBeanList.get(i).theta_basic).append(",");
                    low_alpha_basicrrays.append(overGameInfoBeanList.get(i).low_alpha_basic).append(",");
                    high_alpha_basicrrays.append(overGameInfoBeanList.get(i).high_alpha_basic).append(",");
                    low_beta_basicrrays.append(overGameInfoBeanList.get(i).low_beta_basic).append(",");
                    high_beta_basicrrays.append(overGameInfoBeanList.get(i).high_beta_basic).append(",");
                    low_gamma_basic_basicrrays.append(overGameInfoBeanList.get(i).low_gamma_basic).append(",");
                    middle_gamma_basicrrays.append(overGameInfoBeanList.get(i).middle_gamma_basic).append(",");

                }

            }
        }

        // The record id is looked up by ring name. If none was stored, null is passed as
        // gameRecordId.
        overHttpData(ringName, gameRecordIdHashMap.get(ringName), linerrays.toString(), line_medrrays.toString(),
                amprrays.toString(), deltarrays.toString(), thetarrays.toString(), low_alpharrays.toString(), high_alpharrays.toString(),
                low_betarrays.toString(), high_betarrays.toString(), intenserrays.toString(), delta_basicrrays.toString(), theta_basicrrays.toString(),
                low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString(), low_beta_basicrrays.toString(), high_beta_basicrrays.toString(),
                low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString());

    }

    /**
     * All series for one ring go out in a single request. A new service instance is created on
     * every call.
     */
    private void overHttpData(String ringName, String gameRecordId, String line, String line_med, String amp,
                              String delta, String theta, String low_alpha, String high_alpha, String low_beta, String high_beta, String intense,
                              String delta_basic, String theta_basic, String low_alpha_basic, String high_alpha_basic, String low_beta_basic, String high_beta_basic,
                              String low_gamma_basic, String middle_gamma_basic) {

        Log.i("SpaceActivity", "overHttpData 增加后linerrays.length(): " + line.length());
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance()
                .getRetrofit()
                .create(RetrofitService.class);
        Log.i("SpaceActivity", "overHttpData : " + gameRecordId + "___" + ringName);

        Observable<JsonObject> observable = retrofitService.toBasicDataForPost(token,
                gameRecordId, ringName, line.toString(), line_med.toString(), amp.toString(), delta.toString(), theta.toString(), low_alpha.toString(),
                high_alpha.toString(), low_beta.toString(), high_beta.toString(), intense.toString(), delta_basic.toString(),
                theta_basic.toString(), low_alpha_basic.toString(), high_alpha_basic.toString(), low_beta_basic.toString(), high_beta_basic.toString(),
                low_gamma_basic.toString(), middle_gamma_basic.toString());

        // The request runs on the io scheduler, and its callbacks run on the main thread. Success
        // and error are only logged: nothing retries, and the response body is not checked. The
        // Disposable is not kept, so leaving the activity does not cancel the request.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i("SpaceActivity", "overHttpData onSubscribe: " + d.toString());


            }

            @Override
            public void onNext(JsonObject jsonObject) {

                Log.i("SpaceActivity", "overHttpData onNext: " + jsonObject.toString());
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload ends at this log line, and the throwable's details are not
                // written out.
                Log.i("SpaceActivity", "onError: ");
            }

            @Override
            public void onComplete() {
                Log.i("SpaceActivity", "overHttpData onComplete: ");


            }
        });

    }

}
