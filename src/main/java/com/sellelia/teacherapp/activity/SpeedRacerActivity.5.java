package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerGameDataBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Game screen driven by an H5 page through android_message, with BLE connection callbacks from
 * GameSpeedRacerOperator; per-slot state lives in speedList and is mirrored into ringList and
 * scProList by serial number.
 */
public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();

    private RingDataHandler ringDataHandler;
    private BluetoothAdapter mBluetoothAdapter;

    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private boolean isSmSc = false;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();

    /**
     * Volatile because it is written on the JavaScript bridge thread and read in runnables posted
     * to ringDataHandler.
     */
    private volatile boolean isGameing = false;
    private int duration = 0;

    /**
     * Kept between calls, so a message without a "code" key is handled under the last code
     * received.
     */
    private int code = -1;
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    private GameDataDao gameDataDao;

    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();


    /**
     * 检查gps是否打开，检查蓝牙是否打开
     */
    public void checkGpsIsOpen() {
        // When GPS is off, only the dialog is shown and Bluetooth is not checked; the two request
        // codes, 101 and 102, tell the two settings results apart.
        if (!GpsUtil.isOPenGps(App.getInstance())) {
            CommonDialog dialog = new CommonDialog(SpeedRacerActivity.this);
            dialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // mBluetoothAdapter must already be assigned before this runs.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }

            Log.i("SpeedRacerActivity", "申请权限: 00");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The saved toy type, 11 or 14, depends on isSmSc and is rewritten on every resume.
        if (!isSmSc) {
            SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 11);
        } else {
            SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 14);
        }

        // Fetched and re-registered on each resume so this activity is again the connect-detail
        // listener after returning from settings or another screen.
        gameSpeedRacerOperator = GameSpeedRacerOperator.getInstance(App.getInstance());
        gameSpeedRacerOperator.initBle(App.getInstance(), 2);
        gameSpeedRacerOperator.setOnConnectDetailListener(this);

    }

    /**
     * Called by the page on a bridge thread, so view work goes through runOnUiThread. Always
     * returns an empty string; malformed JSON or missing fields are caught and only logged.
     */
    @JavascriptInterface
    public String android_message(String data) {
        Log.i("SpeedRacerActivity", "toH5GameData: " + data);
        try {
            JSONObject jsonData = new JSONObject(data);

            if (jsonData.has("code")) {
                code = jsonData.getInt("code");

            }

            if (code == 0) {
                Log.i("SpeedRacerActivity", "android_message: 加载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadRoot.setVisibility(View.GONE);
                        mediaStartPlay();
                    }
                });

            } else if (code == 16) {

                if (jsonData.has("data")) {
                    int listIndex = jsonData.getInt("data");
                    Log.i("SpeedRacerActivity", "android_message:选项： " + listIndex);
                    clickToConnect(listIndex);
                }

            } else if (code == 17) {
                Log.i("SpeedRacerActivity", "开始游戏: ");
                // Slots that are not connected are fully cleared; connected slots keep their ring
                // and only have lap count and meter reset.
                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus()) {
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 未连接上的-点击开始游戏,索引:" + i);
                        speedList.get(i).setRingJumpStatus(0);
                        speedList.get(i).setDisconnect(false);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setToyName("");

                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setMeter("0.00");
                        speedList.get(i).setRingName("");
                        speedList.get(i).setRingPower("0");//电量
                    } else {
                        //重置圈数为0，里程为0.00
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setMeter("0.00");

                        //没有重连回复时，发送教具重连指令
                        if (!speedList.get(i).isReConnectToyReponse()) {
                            Log.i("SpeedRacerActivity", "发送教具重连指令: " + speedList.get(i).getRingName());
                            gameSpeedRacerOperator.sendCmdToMcuByRing(
                                    gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName())
                                    , GameSpeedRacerOperator.HEAD,
                                    GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);

                        }

                        //没有复位回复时，延时再次发送复位圈数指令
                        if (!speedList.get(i).isResetQuanCountReponse()) {
                            // Copied to a final local for the delayed runnable, which reads
                            // speedList at that index 100 ms later rather than at post time.
                            final int finalI = i;
                            ringDataHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SpeedRacerActivity", "游戏开始后 没有复位回复 再次发送: " + speedList.get(finalI).getRingName());

                                    gameSpeedRacerOperator.sendCmdToMcuByRing(
                                            gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName())
                                            , GameSpeedRacerOperator.HEAD,
                                            GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                                }
                            }, 100);
                        }

                        startGameHttp(i, -1, 24, speedList.get(i).getRingName());
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 连接上的-点击开始游戏,索引:" + i);
                    }
                }

                // Set before the timers start and before the 10-second check, which does nothing
                // once this is false.
                isGameing = true;
                SpeedRacerGameDataBean bean = new SpeedRacerGameDataBean();

                initSpeedRacerGameData(bean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toH5GameData(bean);
                    }
                });


                countTimer0();
                countTimer1();
                countTimer2();
                countTimer3();

                // Checks 10000 ms after start for slots that are connected but never reported
                // brain control.
                toGetOpenControlStatus();//超时仍没有开启脑控响应的，断开处理
            } else if (code == 3) {

                if (jsonData.has("data")) {

                    Log.i("SpeedRacerActivity", "awardsLists列表 android_message: " + data);

                    JSONObject object = jsonData.getJSONObject("data");

                    // Only overwritten when present, so a message without it keeps the previous
                    // duration.
                    if (object.has("duration")) {
                        duration = object.getInt("duration");
                    }

                    if (object.has("isTimeOut")) {
                        boolean isTimeOut = object.getBoolean("isTimeOut");
                        Log.i("SpeedRacerActivity", "android_message: " + isTimeOut);

                        // Only a true isTimeOut ends the game; false is just logged.
                        if (isTimeOut) {
                            dismissExitDialog();
                            dismissExitConnectDialog();
                            overGameDataToHttp();
                        }
                    }

                }

            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }

        return "";
    }

    /**
     * 开始游戏10秒后检查，已连接但没有开启脑控响应的，需要断开处理
     */
    private void toGetOpenControlStatus() {
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < speedList.size(); i++) {
                    if (isGameing) {
                        if (speedList.get(i).isConnectStatus() && !speedList.get(i).isOpenCotrol()) {
                            Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: " + speedList.get(i).getRingName());

                            for (int q = 0; q < scProList.size(); q++) {
                                // Empty ring names are skipped so they never match an entry by
                                // serial.
                                if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {

                                    if (scProList.get(q).getSn().equals(speedList.get(i).getRingName())) {

                                        scProList.get(q).setRingJumpStatus(0);
                                        scProList.get(q).setConnectStatus(false);
                                    }

                                }
                            }

                            for (int w = 0; w < ringList.size(); w++) {

                                if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {

                                    if (ringList.get(w).getSn().equals(speedList.get(i).getRingName())) {

                                        ringList.get(w).setRingJumpStatus(0);
                                        ringList.get(w).setConnectStatus(false);
                                    }

                                }

                            }

                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(true);
                            speedList.get(i).setRetire(true);
                            speedList.get(i).setToyName("");
                            speedList.get(i).setResetQuanCountReponse(false);
                            speedList.get(i).setGyro(false);
                            speedList.get(i).setReConnectToyReponse(false);
                            speedList.get(i).setToyUUid("");
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSpeedRacerConnectData();
                                }
                            });

                            // The ring name is cleared only inside the delayed runnable, after it
                            // has been used to find the device and disconnect it; clearing it
                            // earlier would leave nothing to disconnect.
                            if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {

                                final int finalI = i;
                                ringDataHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: 断开i=" + finalI);
                                        gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(speedList.get(finalI).getRingName(), gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()));
                                        speedList.get(finalI).setRingName("");
                                        MyToast.showModelToast(SpeedRacerActivity.this, "开始游戏失败");
                                    }
                                }, 150);

                            }

                            // Posted once per dropped slot, so several of these can run. The first
                            // one that finds all slots disconnected sets isGameing to false, and
                            // the rest only log.
                            ringDataHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 4 matches the four per-slot data lists and timers, so
                                    // cleanup happens only when every slot is disconnected.
                                    if (isAllDisconnect() == 4 && isGameing) {
                                        Log.i("SpeedRacerActivity", "开始游戏: 全部断开");
                                        isGameing = false;
                                        deleteStringBuildData();
                                        Log.i("SpeedRacerActivity", "删除数据库数据1: ");
                                        // Stored game data, medals and per-slot data are all
                                        // discarded, because no slot is left to finish the race.
                                        gameDataDao.deleteAll();
                                        awardsLists.clear(); //奖牌清空
                                        gameData0s.clear();
                                        gameData1s.clear();
                                        gameData2s.clear();
                                        gameData3s.clear();

                                        for (int i = 0; i < speedList.size(); i++) {
                                            speedList.get(i).setRingName("");
                                            speedList.get(i).setToyName("");
                                            speedList.get(i).setToyUUid("");
                                            speedList.get(i).setQuanCount(0);
                                            speedList.get(i).setMeter("0.00");
                                            speedList.get(i).setRetire(false);
                                            speedList.get(i).setRingJumpStatus(0);
                                            speedList.get(i).setResetQuanCountReponse(false);
                                            speedList.get(i).setGyro(false);
                                            speedList.get(i).setReConnectToyReponse(false);
                                        }

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                toH5Code12(12, -1);
                                            }
                                        });
                                    } else {
                                        Log.i("SpeedRacerActivity", "开始游戏: 不是全部断开");
                                    }
                                }
                            }, 300);

                        }
                    }
                }

            }
        }, 10000);
    }




}
