package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/***
 *   極速賽車場景（全流程）
 */
public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /***
     *  赛车数据库操作类
     */
    private GameDataDao gameDataDao;
    /***
     * 赛车数据回调handler
     */
    private RingDataHandler ringDataHandler;
    /***
     * 赛车集合
     */
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    /**
     * 设备名对应的游戏记录id，有记录id的设备才上传数据
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();

    /***
     * 记录从本地数据库获取到的数据源，每个设备对应一个集合
     */
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    /***
     * 赛车数据回调handler
     */
    private class RingDataHandler extends Handler {
        /**
         * The activity is held weakly, so a queued message does not keep it reachable. Messages
         * are ignored once it has been collected.
         */
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper looper, Activity activity) {
            super(looper);
            mActivityWeak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivityWeak.get();
            if (activity != null) {
                switch (msg.what) {
                    case 88888:
                        Bundle bundle = msg.getData();
                        // This clears the old list objects before the fields are pointed at the
                        // lists from the bundle.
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

                        // Bundle keys list1 to list4 map to speedList positions 0 to 3. For
                        // example, basic_data_info_list2 belongs to speedList.get(1). The bundle
                        // must carry all four lists, because their sizes are read right after.
                        gameData0s = bundle.getParcelableArrayList("basic_data_info_list1");
                        gameData1s = bundle.getParcelableArrayList("basic_data_info_list2");
                        gameData2s = bundle.getParcelableArrayList("basic_data_info_list3");
                        gameData3s = bundle.getParcelableArrayList("basic_data_info_list4");

                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库1数据：" + gameData0s.size() + "__" + gameData0s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库2数据：" + gameData1s.size() + "__" + gameData1s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库3数据：" + gameData2s.size() + "__" + gameData2s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库4数据：" + gameData3s.size() + "__" + gameData3s.toString());

                        // The over dialog is shown before any upload starts.
                        showOverDialog();
                        // Requires speedList to hold at least four entries, because indexes 0 to 3
                        // are read here and in the delayed runnables. A device is uploaded only if
                        // it has a ring name and a record id in gameRecordIdHashMap.
                        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(0).getRingName()))) {
                            //第一个头帽的数据list
                            sendBasicDataTohttp(gameData0s, speedList.get(0).getRingName());
                        }

                        // The remaining uploads are staggered 600 ms apart, so that each headset's
                        // data goes up separately. deleteStringBuildData runs before the second,
                        // third and fourth upload, but not before the first.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(1).getRingName()))) {
                                    //为每个头帽单独上传数据，每个之间间隔600ms
                                    deleteStringBuildData();
                                    //第二个头帽的info数据list
                                    sendBasicDataTohttp(gameData1s, speedList.get(1).getRingName());
                                }

                            }
                        }, 600);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(2).getRingName()))) {
                                    deleteStringBuildData();
                                    //第三个头帽的info数据list
                                    sendBasicDataTohttp(gameData2s, speedList.get(2).getRingName());
                                }
                            }
                        }, 1200);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(3).getRingName()))) {
                                    deleteStringBuildData();
                                    //第四个头帽的info数据list
                                    sendBasicDataTohttp(gameData3s, speedList.get(3).getRingName());
                                }
                            }
                        }, 1800);

                        // This clear is scheduled at 2400 ms so that it runs after the last upload
                        // at 1800 ms. If it ran earlier, the later runnables would find no record
                        // id and skip their upload.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != gameRecordIdHashMap) {
                                    gameRecordIdHashMap.clear();
                                }
                            }
                        }, 2400);
                        break;
                    case 66666:
                        // Each 66666 message becomes one database row. A key missing from the
                        // bundle leaves that field null.
                        Bundle data = msg.getData();
                        String sn = data.getString("sn");
                        String deltaWebsocketdata = data.getString("delta_websocketdata");
                        String thetaWebsocketdata = data.getString("theta_websocketdata");
                        String lowAlphaWebsocketdata = data.getString("low_alpha_websocketdata");
                        String highAlphaWebsocketdata = data.getString("high_alpha_websocketdata");
                        String lowBetaWebsocketdata = data.getString("low_beta_websocketdata");
                        String highBetaWebsocketdata = data.getString("high_beta_websocketdata");
                        String lowGammaWebsocketdata = data.getString("low_gamma_websocketdata");
                        String middleGammaWebsocketdata = data.getString("middle_gamma_websocketdata");
                        String theta = data.getString("theta");
                        String high_beta = data.getString("high_beta");
                        String line_med = data.getString("line_med");
                        String amp = data.getString("amp");
                        String high_alpha = data.getString("high_alpha");
                        String line = data.getString("line");
                        String low_beta = data.getString("low_beta");
                        String delta = data.getString("delta");
                        String low_alpha = data.getString("low_alpha");
                        String anxietyValue = data.getString("anxietyValue");
                        GameDataInfoBean gameDataInfoBean = new GameDataInfoBean();
                        gameDataInfoBean.setSn(sn);
                        gameDataInfoBean.setAmp(amp);
                        gameDataInfoBean.setDelta(delta);
                        gameDataInfoBean.setDelta_basic(deltaWebsocketdata);
                        gameDataInfoBean.setHigh_alpha(high_alpha);
                        gameDataInfoBean.setHigh_alpha_basic(highAlphaWebsocketdata);
                        gameDataInfoBean.setHigh_beta(high_beta);
                        gameDataInfoBean.setHigh_beta_basic(highBetaWebsocketdata);
                        gameDataInfoBean.setIntense(anxietyValue);
                        gameDataInfoBean.setLine_med(line_med);
                        gameDataInfoBean.setLow_alpha(low_alpha);
                        gameDataInfoBean.setLow_alpha_basic(lowAlphaWebsocketdata);
                        gameDataInfoBean.setLow_beta(low_beta);
                        gameDataInfoBean.setLow_beta_basic(lowBetaWebsocketdata);
                        gameDataInfoBean.setLow_gamma_basic(lowGammaWebsocketdata);
                        gameDataInfoBean.setMiddle_gamma_basic(middleGammaWebsocketdata);
                        gameDataInfoBean.setTheta(theta);
                        gameDataInfoBean.setTheta_basic(thetaWebsocketdata);
                        // The value under "line" is stored as att, and anxietyValue is stored as
                        // intense.
                        gameDataInfoBean.setAtt(line);

                        // The ring name is set to the sn, so rows are tied to the device name that
                        // the 88888 upload looks up.
                        gameDataInfoBean.setRingName(sn);
                        Log.i("SpeedRacerActivity", "RingDataHandler:插入数据库:" + gameDataInfoBean.getSn() + "___" + gameDataInfoBean.getRingName() + "___" + gameDataInfoBean.getAtt() + "___" + gameDataInfoBean.getAmp() + "__" + gameDataInfoBean.getLine_med());
                        // The insert runs on the looper this handler was built with.
                        gameDataDao.insertAll(gameDataInfoBean);
                        break;
                }
            }
        }
    }
}
