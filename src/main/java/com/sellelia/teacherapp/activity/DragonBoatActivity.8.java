package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.BoatOneCmdTimerTask;
import com.sellelia.teacherapp.tools.BoatOverTimerTask;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding> implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {
    private GameBoatOperator gameBoatOperator;
    private BroadcastReceiver mBroadcastReceiver;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        // This also drops the staggered upload runnables still queued by message 22222. Uploads
        // not yet sent when the screen closes are lost.
        if (ringDataHandler != null) {
            ringDataHandler.removeCallbacksAndMessages(null);
        }

        // Resets the saved toy selection to -1 so the next screen does not inherit the boat
        // choice.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
        gameBoatOperator.disconnectAllRing();
        gameBoatOperator.setAllDeviceNull();
        // The WebView is detached from its parent and emptied before destroy(), so the view tree
        // no longer holds a destroyed view.
        ViewGroup parent = (ViewGroup) dataBindingUtil.webview.getParent();
        if (parent != null) {
            parent.removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();

        deleteStringBuildData();
        Log.i("DragonBoatActivity", "showAwardsDialog: 删除数据库5");
        // Local game samples are deleted here, so data not uploaded before this point is gone.
        gameDataDao.deleteAll();

        if (boatOneCmdTimerTask != null) {
            boatOneCmdTimerTask.stop();
            boatOneCmdTimerTask.removeCallbacksAndMessages(null);
            boatOneCmdTimerTask = null;
        }

        if (boatOverTimerTask != null) {
            boatOverTimerTask.stop();
            boatOverTimerTask.removeCallbacksAndMessages(null);
            boatOverTimerTask = null;
        }

        // These maps are app-wide. They are cleared so the next game does not start with this
        // game's values.
        if (App.boatTopDataHashMap != null) {
            App.boatTopDataHashMap.clear();
        }
        if (App.boatBottomDataHashMap != null) {
            App.boatBottomDataHashMap.clear();
        }
        releasePlay();
    }

    private ArrayList<BoatTopConnectStatusBean> topLists;
    private ArrayList<BoatBottomConnectStatusBean> bottomLists;

    private void showAllOver(String name, String ringName) {
        // The check runs one second later and reads the connection flags as they stand then, not
        // as they were when the disconnect was reported.
        dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!checkHaveOneConnected()) {
                    //进入这说明两个队伍所有脑机都未连接
                    Log.i("DragonBoatActivity", "showAllOver: 所有脑机都未连接:" + isGameing);
                    // With no ring connected, the game-over dialog is shown only while a game is
                    // running. Otherwise the start button is hidden so a game cannot begin with no
                    // rings.
                    if (isGameing) {
                        showGameOverDialog();
                    } else {
                        dataBindingUtil.startBtn.setVisibility(View.GONE);
                    }
                } else {
                    Log.i("DragonBoatActivity", "showAllOver: 不是所有脑机都未连接:" + (ontTeamAllDisconnect(name)));
                    // A count of 3 means every member of the named team is disconnected, because
                    // each team holds three slots. Any smaller count shows only the single ring's
                    // power-off toast.
                    if (ontTeamAllDisconnect(name) == 3) {
                        Log.i("DragonBoatActivity", "showAllOver: 脑机关机全部结束:" + ringName + "___" + name);
                        if (name.equals(DragonBoatState.TOPLIST.name())) {
                            MyToast.showOneTeamAllDisconnect(DragonBoatActivity.this, "神州队脑机全部中断，全员退出比赛");
                        } else {
                            MyToast.showOneTeamAllDisconnect(DragonBoatActivity.this, "华夏队脑机全部中断，全员退出比赛");
                        }
                    } else {
                        Log.i("DragonBoatActivity", "showAllOver: 脑机关机:" + ringName + "___" + name);
                        MyToast.showBoatToast1(DragonBoatActivity.this, ringName, "脑机已关机");
                    }
                }
            }
        }, 1000);
    }

    /**
     * Required by BoatBleConnectDetail. This screen takes no action on scan, connect-start, MTU or
     * notify events.
     */
    @Override
    public void onStartConnect(DragonBoatState dragonBoatState, int position, int operator) {

    }

    @Override
    public void onLeScan(DragonBoatState dragonBoatState, BleDevice bleDevice, int position, int operator) {
    }

    @Override
    public void onScanStarted(DragonBoatState dragonBoatState, boolean success, int position, int operator) {
    }

    @Override
    public void onSetMtuFail(DragonBoatState dragonBoatState, BleDevice bleDevice, int operator, int position, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onNotifySuccess(DragonBoatState dragonBoatState, BleDevice bleDevice, int position, int operator) {
    }

    @Override
    public void onNotifyFailure(DragonBoatState dragonBoatState, BleException exception, int position, int operator) {

    }

    /**
     * True only when each team has at least one connected ring. If either list is empty, the
     * result is false.
     */
    private boolean topAndBottomAllOneConnected() {
        boolean topOk = false;
        boolean bottomOk = false;
        for (BoatTopConnectStatusBean aidto : topLists) {
            if (aidto.isConnectStatus()) {
                topOk = true;
                break;
            }
        }
        for (BoatBottomConnectStatusBean aidto : bottomLists) {
            if (aidto.isConnectStatus()) {
                bottomOk = true;
                break;
            }
        }
        Log.i("DragonBoatActivity", "checkTwoOk: " + topOk + "__" + bottomOk);
        return topOk && bottomOk;
    }

    /**
     * Counts disconnected members of one team. Any name other than TOPLIST is counted against the
     * bottom team. An empty team list gives 0.
     */
    private int ontTeamAllDisconnect(String name) {
        int disconnectSize = 0;

        if (name.equals(DragonBoatState.TOPLIST.name())) {
            for (BoatTopConnectStatusBean aidto : topLists) {
                if (!aidto.isConnectStatus()) {
                    disconnectSize++;
                }
            }
        } else {
            for (BoatBottomConnectStatusBean aidto : bottomLists) {
                if (!aidto.isConnectStatus()) {
                    disconnectSize++;
                }
            }
        }
        Log.i("DragonBoatActivity", "showAllOver ontTeamAllDisconnect: " + disconnectSize);
        return disconnectSize;
    }

    /**
     * True if any ring in ringList is connected. An empty list gives false. The loop does not stop
     * early, but the result is the same.
     */
    private boolean checkHaveOneConnected() {
        boolean topOk = false;
        for (AlldeviceBean.DataDTO.AIDTO aidto : ringList) {
            if (aidto.isConnectStatus()) {
                topOk = true;
            }
        }
        Log.i("DragonBoatActivity", "checkTwoAllRing: " + topOk);
        return topOk;
    }

    /**
     * This flag is static and volatile because it is read from delayed runnables. It is shared by
     * every instance of this screen.
     */
    public volatile static boolean isGameing;
    private GameDataDao gameDataDao;
    private RingDataHandler ringDataHandler;

    /**
     * The handler runs on the looper it is given. Messages are processed only while the activity
     * it refers to is still reachable.
     */
    private class RingDataHandler extends Handler {
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper takeoffLooper, Activity homeActivity) {
            super(takeoffLooper);
            mActivityWeak = new WeakReference<>(homeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivityWeak.get();
            if (activity != null) {
                switch (msg.what) {
                    case 22222:
                        Bundle bundle = msg.getData();
                        // The previous lists are emptied before the bundle's lists replace them.
                        // The new lists come only from the message, under keys
                        // basic_data_info_list1 to basic_data_info_list6.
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
                        if (gameData4s.size() > 0) {
                            gameData4s.clear();
                        }
                        if (gameData5s.size() > 0) {
                            gameData5s.clear();
                        }
                        gameData0s = bundle.getParcelableArrayList("basic_data_info_list1");
                        gameData1s = bundle.getParcelableArrayList("basic_data_info_list2");
                        gameData2s = bundle.getParcelableArrayList("basic_data_info_list3");
                        gameData3s = bundle.getParcelableArrayList("basic_data_info_list4");
                        gameData4s = bundle.getParcelableArrayList("basic_data_info_list5");
                        gameData5s = bundle.getParcelableArrayList("basic_data_info_list6");

                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库1数据："+gameData0s.size()+"__"+gameData0s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库2数据："+gameData1s.size()+"__"+gameData1s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库3数据："+gameData2s.size()+"__"+gameData2s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库4数据："+gameData3s.size()+"__"+gameData3s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库5数据："+gameData4s.size()+"__"+gameData4s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库6数据："+gameData5s.size()+"__"+gameData5s.toString());
                        showOverDialog();

                        // Upload order is fixed: list 0 to 2 belong to top-team slots 0 to 2, and
                        // list 3 to 5 to bottom-team slots 0 to 2. Each upload runs only if that
                        // slot has a ring name and a record id in gameRecordIdHashMap. Both team
                        // lists must hold at least three entries, or the index calls here throw.
                        if ((!TextUtils.isEmpty(topLists.get(0).getRingName())
                                && !TextUtils.isEmpty(gameRecordIdHashMap.get(topLists.get(0).getRingName())))) {
                            sendBasicDataTohttp(gameData0s, topLists.get(0).getRingName());
                        }

                        // Uploads are spaced 400 ms apart (0, 400, 800, 1200, 1600, 2000). Each
                        // later upload clears the string buffer before it sends, so one ring's
                        // data does not run into the next. The first upload skips that step.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(topLists.get(1).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(topLists.get(1).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData1s, topLists.get(1).getRingName());
                                }
                            }
                        }, 400);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(topLists.get(2).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(topLists.get(2).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData2s, topLists.get(2).getRingName());
                                }
                            }
                        }, 800);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(bottomLists.get(0).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(bottomLists.get(0).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData3s, bottomLists.get(0).getRingName());
                                }
                            }
                        }, 1200);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(bottomLists.get(1).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(bottomLists.get(1).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData4s, bottomLists.get(1).getRingName());
                                }
                            }
                        }, 1600);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(bottomLists.get(2).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(bottomLists.get(2).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData5s, bottomLists.get(2).getRingName());
                                }
                            }
                        }, 2000);
                        // The record ids are cleared at 2400 ms, after the last upload at 2000 ms.
                        // Moving this earlier would make the pending uploads fail their id check
                        // and send nothing.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameRecordIdHashMap != null) {
                                    gameRecordIdHashMap.clear();
                                }

                            }
                        }, 2400);
                        break;
                    // Stores one sample per message in the local database. Keys missing from the
                    // bundle leave that field null. The sn value doubles as the ring name, and the
                    // "line" value is stored as att.
                    case 33333:
                        Bundle bundle1 = msg.getData();
                        String sn = bundle1.getString("sn");
                        String deltaWebsocketData = bundle1.getString("delta_websocketdata");
                        String thetaWebsocketData = bundle1.getString("theta_websocketdata");
                        String low_alphaWebsocketData = bundle1.getString("low_alpha_websocketdata");
                        String high_alphaWebsocketData = bundle1.getString("high_alpha_websocketdata");
                        String low_betaWebsocketData = bundle1.getString("low_beta_websocketdata");
                        String high_betaWebsocketData = bundle1.getString("high_beta_websocketdata");
                        String low_gammaWebsocketData = bundle1.getString("low_gamma_websocketdata");
                        String middle_gammaWebsocketData = bundle1.getString("middle_gamma_websocketdata");

                        String theta = bundle1.getString("theta");
                        String high_beta = bundle1.getString("high_beta");
                        String line_med = bundle1.getString("line_med");
                        String amp = bundle1.getString("amp");
                        String high_alpha = bundle1.getString("high_alpha");
                        String line = bundle1.getString("line");
                        String low_beta = bundle1.getString("low_beta");
                        String delta = bundle1.getString("delta");
                        String low_alpha = bundle1.getString("low_alpha");
                        String anxiety_value = bundle1.getString("anxietyValue");
                        GameDataInfoBean gameDataDTO = new GameDataInfoBean();
                        gameDataDTO.setSn(sn);
                        gameDataDTO.setAmp(amp);
                        gameDataDTO.setDelta(delta);
                        gameDataDTO.setDelta_basic(deltaWebsocketData);
                        gameDataDTO.setHigh_alpha(high_alpha);
                        gameDataDTO.setHigh_alpha_basic(high_alphaWebsocketData);
                        gameDataDTO.setHigh_beta(high_beta);
                        gameDataDTO.setHigh_beta_basic(high_betaWebsocketData);
                        gameDataDTO.setIntense(anxiety_value);
                        gameDataDTO.setLine_med(line_med);
                        gameDataDTO.setLow_alpha(low_alpha);
                        gameDataDTO.setLow_alpha_basic(low_alphaWebsocketData);
                        gameDataDTO.setLow_beta(low_beta);
                        gameDataDTO.setLow_beta_basic(low_betaWebsocketData);
                        gameDataDTO.setLow_gamma_basic(low_gammaWebsocketData);
                        gameDataDTO.setMiddle_gamma_basic(middle_gammaWebsocketData);
                        gameDataDTO.setTheta(theta);
                        gameDataDTO.setTheta_basic(thetaWebsocketData);
                        gameDataDTO.setAtt(line);
                        gameDataDTO.setRingName(sn);
                        gameDataDao.insertAll(gameDataDTO);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private Timer timeTimer;

    /**
     * Returns the index of the strict maximum (0 for a, 1 for b, 2 for c). Tie codes are reached
     * only when the tied pair is the top value. For a=b=5, c=2 it returns 3; for a=b=2, c=5 it
     * already returned 2. Code 4 means b==c above a, code 5 means a==c above b, and code 6 means
     * all three are equal. With NaN every comparison is false, so it falls through to 0.
     */
    private int MaxNum(float a, float b, float c) {
        if (a > b && a > c) {
            return 0;
        }
        if (b > c && b > a) {
            return 1;
        }
        if (c > b && c > a) {
            return 2;
        }
        if (a == b && b != c) {
            return 3;
        }
        if (b == c && a != c) {
            return 4;
        }
        if (a == c && b != c) {
            return 5;
        }
        if (a == c && b == c) {
            return 6;
        }
        return 0;
    }

    /**
     * Maps ring name to the record id the uploads need. A ring with no entry here is skipped when
     * data is sent.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap;

    private BoatOneCmdTimerTask boatOneCmdTimerTask;
    private ArrayList<GameDataInfoBean> gameData0s;
    private ArrayList<GameDataInfoBean> gameData1s;
    private ArrayList<GameDataInfoBean> gameData2s;
    private ArrayList<GameDataInfoBean> gameData3s;
    private ArrayList<GameDataInfoBean> gameData4s;
    private ArrayList<GameDataInfoBean> gameData5s;

    private BoatOverTimerTask boatOverTimerTask;

}
