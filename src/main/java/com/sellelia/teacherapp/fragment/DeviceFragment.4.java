package com.sellelia.teacherapp.fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;
import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceDetailAdapter;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.BasicData;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.OneCloseControlBean;
import com.sellelia.teacherapp.bean.OnePauseControlBean;
import com.sellelia.teacherapp.bean.OneStartControlBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.tools.MyLog;
import com.sellelia.teacherapp.tools.OldCmdTimerTask;
import com.sellelia.teacherapp.tools.OneCmdTimerTask;
import com.sellelia.teacherapp.tools.OverTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    public static String token;
    /**
     * Static, so every instance of this fragment shares the same ring list.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private BleRingOperator bleRingOperator;
    private DeviceDetailAdapter deviceDetailAdapter;
    private DeviceManageAdapter deviceManageAdapter;
    private OverTimerTask overTimerTask;
    private OldCmdTimerTask oldTimerTask;
    private OneCmdTimerTask oneCmdTimerTask;
    public ConcurrentHashMap<String, String> detailOkDaiHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    private Timer timeTimer;
    /**
     * Base period in milliseconds for the counting tick and for the close timer, which uses 30
     * times this value.
     */
    private long intervalTime = 1000;
    private ArrayList<BleDetail> detailList = new ArrayList<>();
    private volatile ArrayList<OneCloseControlBean> oneCloseControlList = new ArrayList<>();
    private volatile ArrayList<OnePauseControlBean> onePauseControlList = new ArrayList<>();

    //一代倒计时结束训练
    private void oneCmdCloseControlTimer(final ArrayList<OneCloseControlBean> mOneCloseControlList) {
        // Created only on the first call; later calls just add to the same list, which this task
        // keeps reading. It runs 200 ms after creation and then every intervalTime * 30 (30000
        // ms), and each run handles only the entry at the head of the list.
        if (oneCloseControlTimer == null) {
            oneCloseControlTimer = new Timer();
            oneCloseControlTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mOneCloseControlList != null && mOneCloseControlList.size() > 0) {
                        Iterator<OneCloseControlBean> control = mOneCloseControlList.iterator();
                        // 设备
                        OneCloseControlBean next = control.next();
                        Log.i("DeviceFragment", "TimerTask oneCmdCloseControlTimer: 没有在连接中的，去断开连接");
                        // Without an overTimerTask nothing is sent for this device, but its entry
                        // is still removed below.
                        if (overTimerTask != null) {
                            // The close path calls openLedCmd, uploads the game data, then starts
                            // command 13. The pause path skips the LED call and uses command 15.
                            bleRingOperator.openLedCmd(next.getDeviceName());
                            OverGameDataToHttp(next.getDeviceName());
                            overTimerTask.start(13, next.getDeviceName());
                        }
                        // Every queued entry with the same device name is dropped, so a device
                        // queued more than once is not handled again on a later run.
                        for (int i = 0; i < mOneCloseControlList.size(); i++) {
                            if (mOneCloseControlList.get(i).getDeviceName().equals(next.getDeviceName())) {
                                mOneCloseControlList.remove(i);
                            }
                        }
                    } else {
                        Log.i("DeviceFragment", "TimerTask oneCmdCloseControlTimer 列表: 为空");
                    }
                }
            }, 200, intervalTime * 30);
        }

    }

    //一代发送倒计时结束指令
    private void oneCmdPauseControlTimer(final ArrayList<OnePauseControlBean> mOnePauseLists) {
        // Unlike the close timer, this schedule has no period: the task runs once, 200 ms after
        // the timer is created, and handles only the head entry.
        if (onePauseControlTimer == null) {
            onePauseControlTimer = new Timer();
            onePauseControlTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mOnePauseLists != null && mOnePauseLists.size() > 0) {
                        Iterator<OnePauseControlBean> pause = mOnePauseLists.iterator();
                        // 设备
                        OnePauseControlBean next = pause.next();
                        if (overTimerTask != null) {
                            Log.i("DeviceFragment", "TimerTask oneCmdStopControlTimer: 去结束训练：" + next.getDeviceName());
                            OverGameDataToHttp(next.getDeviceName());
                            // 倒计时结束指令
                            overTimerTask.start(15, next.getDeviceName());
                        }
                        for (int i = 0; i < mOnePauseLists.size(); i++) {
                            if (mOnePauseLists.get(i).getDeviceName().equals(next.getDeviceName())) {
                                mOnePauseLists.remove(i);
                            }
                        }
                    } else {
                        Log.i("DeviceFragment", "TimerTask oneCmdStopControlTimer 列表: 为空");
                    }

                }
            }, 200);
        }

    }


    /**
     * The close timer is reused once it has been created, and the start timer is recreated on
     * every call.
     */
    private Timer oneCloseControlTimer, onePauseControlTimer, oneStartControlTimer;

    //一代发送开始指令
    private void oneCmdStartControlTimer(final ArrayList<OneStartControlBean> mOneStartControlList) {
        // Any pending start timer is cancelled and replaced, so each call gets its own fresh
        // one-shot run 200 ms later on the list passed in this time.
        if (oneStartControlTimer != null) {
            oneStartControlTimer.cancel();
            oneStartControlTimer = null;
        }
        if (oneStartControlTimer == null) {
            oneStartControlTimer = new Timer();
            oneStartControlTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (mOneStartControlList != null && mOneStartControlList.size() > 0) {
                        Iterator<OneStartControlBean> next = mOneStartControlList.iterator();
                        // 设备
                        OneStartControlBean startControlBean = next.next();
                        // Names containing "AI1" are started through oldTimerTask with command 1;
                        // all other names go through oneCmdTimerTask with command 2. Each task is
                        // stopped before it is restarted.
                        if (!TextUtils.isEmpty(startControlBean.getDeviceName()) && startControlBean.getDeviceName().contains("AI1")) {
                            if (oldTimerTask != null) {
                                oldTimerTask.stop();
                                Log.i("DeviceFragment", "OldCmdTimerTask: 二代开始发送指令");
                                oldTimerTask.start(1, startControlBean.getDeviceName(), null, null, null);
                            }
                        } else {
                            Log.i("DeviceFragment", "OneCmdTimerTask oneCmdStartControlTimer:发送开启脑控指令 " + startControlBean.getDeviceName() + "__" + mOneStartControlList.size());
                            if (oneCmdTimerTask != null) {
                                oneCmdTimerTask.stop();
                                oneCmdTimerTask.start(2, startControlBean.getDeviceName(), null, null);
                            }

                        }
                        for (int i = 0; i < mOneStartControlList.size(); i++) {
                            if (mOneStartControlList.get(i).getDeviceName().equals(startControlBean.getDeviceName())) {
                                mOneStartControlList.remove(i);
                            }
                        }
                    } else {
                        Log.i("DeviceFragment", "OneCmdTimerTask oneCmdStartControlTimer 列表: 为空");
                    }

                }
            }, 200);
        }
    }

    /**
     * Ticks every intervalTime (1000 ms), starting immediately. The body is posted to the UI
     * thread because it changes adapters and shows dialogs.
     */
    private void countTimer() {
        // Only one counting timer is ever created; calling this again once it exists only writes a
        // log line.
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).isOpenRingControl() && lists.get(i).isConnectStatus()) {
                                    // Elapsed training time is kept per ring name in shared
                                    // preferences and advanced by exactly 1000 ms per tick, so
                                    // training ends on the tick where it equals
                                    // App.totalStartTime; with a total of 600000, that is the
                                    // 600th tick after a reset to 0.
                                    long time = SharedPreferencesUtil.getStartTime(App.getInstance(), lists.get(i).getRingName());

                                    //训练时长已到
                                    if (time == App.totalStartTime) {
                                        Log.i("DeviceFragment", "oneCmdCloseControlTimerTask: 结束训练" + lists.get(i).getRingName());
                                        // Toy types 7 and 8 are fully disconnected and queued for
                                        // the repeating close timer, while every other type only
                                        // has ring control switched off and is queued for the
                                        // one-shot pause timer.
                                        if ((lists.get(i).getToyType() == 8 || lists.get(i).getToyType() == 7)) {
                                            // Resetting the stored time to 0 first means the next
                                            // tick no longer sees it equal to the total, so this
                                            // end branch runs only once per session.
                                            SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), 0);
                                            showBleDisconnectDialog(i);
                                            lists.get(i).setJmJumpStatus(1);
                                            setConectControl(i, false, false, false);
                                            cleanDetailList(lists.get(i).getRingName());
                                            deviceDetailAdapter.updateListCount(detailList);
                                            OneCloseControlBean oneCloseControlBean = new OneCloseControlBean();
                                            oneCloseControlBean.setControlStatus(false);
                                            oneCloseControlBean.setClickConnect(false);
                                            oneCloseControlBean.setOverType(0);
                                            oneCloseControlBean.setPosition(i);
                                            oneCloseControlBean.setCurrentTime(System.currentTimeMillis());
                                            oneCloseControlBean.setDeviceName(lists.get(i).getRingName());
                                            // The queue is added to before the timer is started,
                                            // so the first run 200 ms later already sees this
                                            // device.
                                            oneCloseControlList.add(oneCloseControlBean);
                                            oneCmdCloseControlTimer(oneCloseControlList);
                                            Log.i("DeviceFragment", "TimerTask: 积木倒计时结束训练");
                                            if (App.isOpenLogid) {
                                                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                                                        lists.get(i).getRingName(), ToolUtil.currentTimeToHttp() + " ", "积木倒计时结束训练");
                                            }
                                        } else {
                                            SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), 0);
                                            showStopTrainDialog(lists.get(i).getRingName());
                                            if (lists.get(i).getToyType() == 8 || lists.get(i).getToyType() == 7) {
                                                lists.get(i).setJmJumpStatus(2);
                                            }
                                            lists.get(i).setOpenRingControl(false);
                                            if (lists.get(i).getToyType() != 7 && lists.get(i).getToyType() != 8) {
                                                lists.get(i).setSelectStudent(false);
                                                lists.get(i).setStudentName("");
                                                deviceManageAdapter.setSelectStudentBool(false, i, false);
                                            }
                                            deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), false);
                                            OnePauseControlBean oneCloseControlBean = new OnePauseControlBean();
                                            oneCloseControlBean.setOverType(0);
                                            oneCloseControlBean.setPosition(i);
                                            oneCloseControlBean.setCurrentTime(System.currentTimeMillis());
                                            oneCloseControlBean.setDeviceName(lists.get(i).getRingName());
                                            // Added before oneCmdPauseControlTimer is called, so
                                            // the one-shot run finds this entry when it fires.
                                            onePauseControlList.add(oneCloseControlBean);
                                            oneCmdPauseControlTimer(onePauseControlList);
                                            Log.i("DeviceFragment", "TimerTask: 非积木倒计时结束训练");
                                            if (App.isOpenLogid) {
                                                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "",
                                                        lists.get(i).getRingName(), ToolUtil.currentTimeToHttp() + " ", "倒计时结束训练");
                                            }
                                        }
                                    } else {
                                        // Elapsed time moves forward only while the ring is both
                                        // connected and under ring control.
                                        long currentTime = time + 1000;
                                        Log.i("DeviceFragment", "倒计时:正在训练 " + lists.get(i).getRingName() + "__" + currentTime);
                                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), currentTime);
                                        BasicData basicData = App.basicDataHashMap.get(lists.get(i).getRingName());
                                        if (basicData != null) {
                                            // The time shown is read back from preferences, so it
                                            // already includes the 1000 ms just saved.
                                            deviceManageAdapter.updateConcentrationPowerAndTimer(false, lists.get(i).getRingName(),
                                                    "" + basicData.getMed(), "" + basicData.getAtt(), basicData.getOkDai(),
                                                    ringPowerHashMap.get(lists.get(i).getRingName()), toyPowerHashMap.get(lists.get(i).getRingName()),
                                                    SharedPreferencesUtil.getStartTime(App.getInstance(), lists.get(i).getRingName()));
                                            String gameRecordId = gameRecordIdHashMap.get(lists.get(i).getRingName());
                                            // Live data is sent only once a game record id exists
                                            // for this ring. The socket send also needs a network
                                            // connection, but handerSendData is called either way.
                                            if (!TextUtils.isEmpty(gameRecordId)) {
                                                // Integer arithmetic: med 60 gives 40 * 40 / 100 =
                                                // 16, med 100 gives 0, and med 0 gives 100.
                                                int np2 = (100 - basicData.getMed()) * (100 - basicData.getMed()) / 100;
                                                if (ToolUtil.isNetworkConnected(App.getInstance())) {
                                                    sendSocketData(lists.get(i).getRingName(), "" + basicData.getDelta_websocketdata() + "",
                                                            "" + basicData.getTheta_websocketdata() + "", "" + basicData.getLow_alpha_websocketdata(),
                                                            "" + basicData.getHigh_alpha_websocketdata() + "",
                                                            "" + basicData.getLow_beta_websocketdata() + "",
                                                            "" + basicData.getHigh_beta_websocketdata() + "",
                                                            "" + basicData.getLow_gamma_websocketdata() + "",
                                                            "" + basicData.getMiddle_gamma_websocketdata() + "",
                                                            "" + basicData.getTheta() + "", "" + basicData.getHigh_beta() + "", "" + gameRecordId + "",
                                                            "" + basicData.getMed() + "", "" + basicData.getAmp() + "",
                                                            "" + basicData.getHigh_alpha() + "", "" + basicData.getAtt() + "",
                                                            "" + basicData.getLow_beta() + "", "" + basicData.getDelta() + "",
                                                            "" + basicData.getLow_alpha() + "", "" + np2);
                                                } else {
                                                    Log.i("DeviceFragment", "parseBigData: 无网络");
                                                    if (App.isOpenLogid) {
                                                        MyLog.i(App.getInstance(), "网络断开了 : ", "");
                                                    }
                                                }
                                                // The okDai value is cached per ring name, and the
                                                // detail adapter is given that cached string.
                                                detailOkDaiHashMap.put(lists.get(i).getRingName(), "" + basicData.getOkDai());
                                                deviceDetailAdapter.updateOkDai(lists.get(i).getRingName(), detailOkDaiHashMap.get(lists.get(i).getRingName()), detailList);
                                                handerSendData(token, lists.get(i).getRingName(), "" + basicData.getDelta_websocketdata() + "",
                                                        "" + basicData.getTheta_websocketdata() + "", "" + basicData.getLow_alpha_websocketdata(),
                                                        "" + basicData.getHigh_alpha_websocketdata() + "",
                                                        "" + basicData.getLow_beta_websocketdata() + "",
                                                        "" + basicData.getHigh_beta_websocketdata() + "",
                                                        "" + basicData.getLow_gamma_websocketdata() + "",
                                                        "" + basicData.getMiddle_gamma_websocketdata() + "",
                                                        "" + basicData.getTheta() + "", "" + basicData.getHigh_beta() + "", "" + gameRecordId + "",
                                                        "" + basicData.getMed() + "", "" + basicData.getAmp() + "",
                                                        "" + basicData.getHigh_alpha() + "", "" + basicData.getAtt() + "",
                                                        "" + basicData.getLow_beta() + "", "" + basicData.getDelta() + "",
                                                        "" + basicData.getLow_alpha() + "", "" + np2);
                                            }
                                        }
                                    }
                                } else {
                                    // A ring that is connected but not under control only gets its
                                    // display refreshed; its stored time is left unchanged.
                                    if (!lists.get(i).isOpenRingControl() && lists.get(i).isConnectStatus()) {
                                        BasicData bd = App.basicDataHashMap.get(lists.get(i).getRingName());
                                        if (bd != null) {
                                            Log.i("DeviceFragment", "连接上 startBleConnect: " + bd.getBleDevice());
                                            deviceManageAdapter.updateConcentrationPowerAndTimer(false, lists.get(i).getRingName(), "" + bd.getMed(), "" + bd.getAtt(), bd.getOkDai(), ringPowerHashMap.get(lists.get(i).getRingName()), toyPowerHashMap.get(lists.get(i).getRingName()), SharedPreferencesUtil.getStartTime(App.getInstance(), lists.get(i).getRingName()));
                                            detailOkDaiHashMap.put(lists.get(i).getRingName(), "" + bd.getOkDai());
                                            deviceDetailAdapter.updateOkDai(lists.get(i).getRingName(), detailOkDaiHashMap.get(lists.get(i).getRingName()), detailList);
                                        }

                                    }
                                }
                            }
                        }
                    });
                }
            }, 0, intervalTime);
        } else {
            Log.i("DeviceFragment", "countTimer: 计时器未初始化");
        }

    }

    @Override
    protected void initView(View view) {
        ToolUtil.tempSpSaveToySn("","","","","","","","","","","","","","");
        initBluetooth();
        rxUserInfoRequest();
        // Clears the stored phone-device marker, so onHiddenChanged falls back to
        // rxAllDeviceRequest until something stores it again.
        SharedPreferencesUtil.saveOtherPhoneDevice(App.getInstance(),"");
    }

    private BluetoothAdapter mBluetoothAdapter;

    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter means the device has no Bluetooth; the user gets a toast and the view
        // setup still continues.
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Device and user data are reloaded only when no ring in lists is connected, so a
            // running session is never replaced when the page is shown again.
            if (lists == null) return;
            if (!ToolUtil.isConneced(lists)) {
                if (detailList != null && detailList.size() > 0) {
                    detailList.clear();
                }
                rxUserInfoRequest();
                // A non-empty stored value switches the reload to the device list requested by
                // phone; initView clears it, so the first load uses rxAllDeviceRequest.
                String isOtherPhoneDevice = SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance());
                if (!TextUtils.isEmpty(isOtherPhoneDevice)) {
                    rxAllDeviceRequestByPhone(isOtherPhoneDevice);
                } else {
                    rxAllDeviceRequest();
                }
                Log.i("DeviceFragment", "onHiddenChanged: 清空教具选择");
            }
        }
    }
}
