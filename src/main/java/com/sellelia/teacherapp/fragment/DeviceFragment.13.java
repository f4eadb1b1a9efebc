package com.sellelia.teacherapp.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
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
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OldCmdTimerTask;
import com.sellelia.teacherapp.tools.OneCmdTimerTask;
import com.sellelia.teacherapp.tools.OverTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device management screen. It tracks each ring and toy row in lists and reacts to BLE broadcasts
 * by updating rows, dialogs and the batch start, pause and close queues.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private Timer oneCloseControlTimer;
    private Timer oneCmdOtherResponseTimer;
    private boolean isScaned;
    /**
     * volatile covers only the list reference. Reads and writes of the list contents are not
     * synchronized by it.
     */
    private volatile ArrayList<OneStartControlBean> oneStartControlList = new ArrayList<>();
    private volatile ArrayList<OneCloseControlBean> oneCloseControlList = new ArrayList<>();
    ArrayList<String> disConnectRingNameList = new ArrayList<>();
    private BleRingOperator bleRingOperator;
    /**
     * Static, so the row state outlives this fragment instance and is read by ToolUtil for the
     * button rules.
     */
    public volatile static ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private DeviceManageAdapter deviceManageAdapter;
    private TextView fail_title;
    private OldCmdTimerTask oldTimerTask;
    private OneCmdTimerTask oneCmdTimerTask;
    private Timer onePauseControlTimer;
    private OverTimerTask overTimerTask;
    private volatile ArrayList<OnePauseControlBean> onePauseControlList = new ArrayList<>();
    /**
     * Index into disConnectRingNameList of the next disconnected ring whose data is uploaded.
     */
    int overRingIndex = 0;

    /**
     * Dispatches one broadcast by its action. Exactly one branch runs. Rows are matched by ring
     * name, and an unknown action does nothing.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_BIGDATA_BROCAST".equals(action)) {
            //RING_BIGDATA_BROCAST广播 里包含了8中r脑波数据
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int low_alpha = intent.getIntExtra("low_alpha", 0);
            int high_alpha = intent.getIntExtra("high_alpha", 0);
            int low_beta = intent.getIntExtra("low_beta", 0);
            int high_beta = intent.getIntExtra("high_beta", 0);
            int low_gamma = intent.getIntExtra("low_gamma", 0);
            int middle_gamma = intent.getIntExtra("middle_gamma", 0);
            int amp = intent.getIntExtra("amp", 0);
            // The data-frame broadcast must carry a "bledevice" extra. It is dereferenced below
            // without a null check.
            BleDevice bleDevice = intent.getParcelableExtra("bledevice");
            // A non-zero okDai forces att and med to 0 before storing, whatever the frame carried.
            // For example okDai=1 with att=60 and med=45 is stored as att=0 and med=0.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            BasicData basicData = new BasicData();
            basicData.setBleDevice(bleDevice);
            basicData.setDelta_websocketdata(delta_websocketdata);
            basicData.setTheta_websocketdata(theta_websocketdata);
            basicData.setLow_alpha_websocketdata(low_alpha_websocketdata);
            basicData.setHigh_alpha_websocketdata(high_alpha_websocketdata);
            basicData.setLow_beta_websocketdata(low_beta_websocketdata);
            basicData.setHigh_beta_websocketdata(high_beta_websocketdata);
            basicData.setLow_gamma_websocketdata(low_gamma_websocketdata);
            basicData.setMiddle_gamma_websocketdata(middle_gamma_websocketdata);
            basicData.setOkDai(okDai);
            basicData.setAtt(att);
            basicData.setMed(med);
            basicData.setDelta(delta);
            basicData.setTheta(theta);
            basicData.setLow_alpha(low_alpha);
            basicData.setHigh_alpha(high_alpha);
            basicData.setLow_beta(low_beta);
            basicData.setHigh_beta(high_beta);
            basicData.setLow_gamma(low_gamma);
            basicData.setMiddle_gamma(middle_gamma);
            basicData.setAmp(amp);
            Log.i("DeviceFragment", "有数据帧 " + bleDevice.getName() + "__" + med);

            // The map holds one entry per device name, so each new frame replaces the previous one
            // for that ring.
            App.basicDataHashMap.put(bleDevice.getName(), basicData);
        } else if ("TOY_RESETCONNECTTOY_ACTION_BROCAST".equals(action)) {
            //教具重连响应
            String bleName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "OneCmdTimerTask: 教具重连响应：" + bleName);
            if (oneCmdTimerTask != null) {
                oneCmdTimerTask.stop();

            }
        } else if ("TOY_RESETCONNECTTOY_TIMEOUT_ACTION_BROCAST".equals(action)) {
            //教具重连超时广播
            String bleName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "OneCmdTimerTask: 教具重连超时：" + bleName);
            if (oneCmdTimerTask != null) {
                oneCmdTimerTask.stop();

            }
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            // Re-creates the socket after the network dropped. No row state changes.
            initSocket();
            return;
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //关闭脑控响应广播
            String bleName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "OneCmdTimerTask: 关闭脑控应答");
            // A non-empty oneCloseControlList means a batch close is still in progress. This ring
            // is closed and the next close is sent right away, without a final UI refresh.
            if (oneCloseControlList != null && oneCloseControlList.size() > 0) {
                BleRingOperator.getInstance(App.getInstance()).sendCmdDisConnect(bleRingOperator.getRing_Device(bleName));
                // The full disconnect runs 200 ms after sendCmdDisConnect, so the two calls for
                // the same ring never go out back to back.
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        bleRingOperator.sendCmdAndDisConnectOneRing(bleName, bleRingOperator.getRing_Device(bleName));
                    }
                }, 200);
                //把该成功的按钮改下

                for (int i = 0; i < lists.size(); i++) {
                    // There is no break here, so every row with this ring name is reset and its
                    // detail entries cleaned.
                    if (lists.get(i).getRingName().equals(bleName)) {
                        setConectControl(i, false, false, false);
                        // Types 8 and 7 are checked on the row's own toy type here. The power-off
                        // and Bluetooth-off branches read the type from SharedPreferences instead.
                        if (lists.get(i).getToyType() == 8 || lists.get(i).getToyType() == 7) {
                            lists.get(i).setJmJumpStatus(1);
                        }
                        Log.i("DeviceFragment", "parseBidgData无响应位置: " + i);
                        cleanDetailList(bleName);
                        deviceDetailAdapter.updateListCount(detailList);
                    }
                }

                // The pending close timer is cancelled before oneCmdCloseControlTimer schedules
                // the next one, so at most one close timer is alive.
                if (oneCloseControlTimer != null) {
                    oneCloseControlTimer.cancel();
                    oneCloseControlTimer = null;
                }
                Log.i("DeviceFragment", "OneCmdTimerTask: 当前关闭脑控响应" + bleName + "___继续去结束别的");
                oneCmdCloseControlTimer(oneCloseControlList);
                return;
            } else {//说明整个关闭脑控流程结束
                if (oneCloseControlTimer != null) {
                    oneCloseControlTimer.cancel();
                    oneCloseControlTimer = null;
                }
                if (overTimerTask != null) {
                    overTimerTask.stop();
                }
                Log.i("DeviceFragment", "OneCmdTimerTask 没有批量结束的了: " + bleName + "__" + detailList.size());

                deviceDetailAdapter.updateListCount(detailList);
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(bleName)) {
                        setConectControl(i, false, false, false);
                        Log.i("DeviceFragment", "parseBidgData无响应位置: " + i);
                        cleanDetailList(bleName);
                        deviceDetailAdapter.updateListCount(detailList);
                    }
                }


                bleRingOperator.sendCmdDisConnect(bleRingOperator.getRing_Device(bleName));

                // The dialogs are dismissed only 500 ms later, together with the final disconnect
                // of this ring.
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleRingOperator.singDisConnectOneRing(bleRingOperator.getRing_Device(bleName));
                        Log.i("DeviceFragment", "rdun: 55");
                        disMissStopTrainDialog(bleName);
                        dismissBleDisconnectDialog();
                    }
                }, 500);


                // Button rule: if any selected student is connected and none is training, show the
                // start button with the active background. If a connected, selected ring is under
                // control, show only the stop button. Otherwise show the start button with the
                // inactive background. The same rule is repeated after every state change below.
                if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                } else {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                }
            }
        } else if ("ONECMD_START_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "快速连接无响应 : " + bleName);
            if (oneCmdTimerTask != null) {
                oneCmdTimerTask.stop();
            }

            if (oldTimerTask != null) {
                oldTimerTask.stop();
            }
            // The fail dialog is built 100 ms later. Its title uses the 1-based row number, so row
            // index 0 shows as module 1. If no row matches, the title keeps its previous text.
            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {


                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getRingName().equals(bleName)) {
                            fail_title.setText(App.getInstance().getResources().getString(R.string.shebeimk) + (i + 1) + " " + App.getInstance().getResources().getString(R.string.fail_title));
                            break;
                        }

                    }
                    Log.i("DeviceFragment", "TimerTask showFailDialog7: ");
                    showFailDialog(false, null);
                    disMissStopTrainDialog(bleName);
                    Log.i("DeviceFragment", "dismissProgressDialog: 11");

                    dismissProgressDialog();
                }
            }, 100);
        } else if ("START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            //开启脑控无响应广播
            String bleName = intent.getStringExtra("bleName");
            // With start requests still queued, a ring that did not answer is skipped and the next
            // start is sent. No dialog is dismissed, and only oldTimerTask is stopped in this
            // branch.
            if (oneStartControlList != null && oneStartControlList.size() > 0) {//有第二个，继续去发送批量开启脑控

                Log.i("DeviceFragment", "OneCmdTimerTask 开启脑控无响应 :批量开始训练 " + bleName);
                oneCmdStartControlTimer(oneStartControlList);
                if (oldTimerTask != null) {
                    oldTimerTask.stop();
                }
                return;
            } else {
                Log.i("DeviceFragment", "OneCmdTimerTask 开启脑控无响应 : " + bleName);
                if (oneCmdTimerTask != null) {
                    oneCmdTimerTask.stop();
                }

                if (oldTimerTask != null) {
                    oldTimerTask.stop();
                }
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disMissStopTrainDialog(bleName);
                        Log.i("DeviceFragment", "dismissProgressDialog: 22");

                        dismissProgressDialog();
                        // The start-control dialog is dismissed 100 ms later, after the timers
                        // above are stopped.
                        dismissStartControlDialog(0);
                    }
                }, 100);
            }
        } else if ("PAUSE_RING_FAIL_ACTION_BROCAST".equals(action)) {
            //暂停脑控无响应
            String bleName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "暂停脑控无响应: " + bleName);
            if (oneCmdTimerTask != null) {
                oneCmdTimerTask.stop();
            }

            if (oldTimerTask != null) {
                oldTimerTask.stop();
            }
            isScaned = false;
            bleRingOperator.sendCmdAndDisConnectOneRing(bleName, bleRingOperator.getRing_Device(bleName));
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(bleName)) {
                    setConectControl(i, false, false, false);
                    cleanDetailList(bleName);
                    deviceDetailAdapter.updateListCount(detailList);
                }
            }

            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("DeviceFragment", "rdun: 66");
                    disMissStopTrainDialog(bleName);
                }
            }, 500);
        } else if ("PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            // Same batch pattern as the close path: while pause requests remain queued, the next
            // one is sent and this response ends there.
            if (onePauseControlList != null && onePauseControlList.size() > 0) {
                if (onePauseControlTimer != null) {
                    onePauseControlTimer.cancel();
                    onePauseControlTimer = null;
                }
                Log.i("DeviceFragment", "OneCmdTimerTask: 当前暂停脑控响应" + bleName + "___继续去结束别的");
                oneCmdPauseControlTimer(onePauseControlList);
                return;
            } else {//说明整个暂停脑控流程结束
                if (onePauseControlTimer != null) {
                    onePauseControlTimer.cancel();
                    onePauseControlTimer = null;
                }
                if (overTimerTask != null) {
                    overTimerTask.stop();
                }
                Log.i("DeviceFragment", "OneCmdTimerTask 没有批量结束的了: " + bleName + "__" + detailList.size());

                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("DeviceFragment", "rdun: 55");
                        disMissStopTrainDialog(bleName);
                    }
                }, 200);


                if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                } else {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                }
            }
        } else if ("OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // This action carries its device under "ble_device", not the "bledevice" key used by
            // data frames. A missing extra or an empty name makes the branch do nothing.
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {

                Log.i("DeviceFragment", "OneCmdTimerTask 开启脑控响应：" + bleDevice.getName());
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(bleDevice.getName())) {
                        // In a batch, the next queued start is sent before this ring's row is
                        // updated, so the requests keep flowing while the UI catches up.
                        if (oneStartControlList != null && oneStartControlList.size() > 0) {
                            //已经有开启脑控的请求响应了
                            Log.i("DeviceFragment", "OneCmdTimerTask:批量开始训练 继续去开启脑控");
                            oneCmdStartControlTimer(oneStartControlList);
                            getBabyIdAndDeviceId(i, bleDevice.getName());
                            if (oneCmdTimerTask != null) {
                                oneCmdTimerTask.stop();
                            }
                            if (oldTimerTask != null) {
                                oldTimerTask.stop();
                            }
                        } else {
                            Log.i("DeviceFragment", "OneCmdTimerTask: 不需要继续去开启脑控");
                            getBabyIdAndDeviceId(i, bleDevice.getName());
                            if (oneCmdTimerTask != null) {
                                oneCmdTimerTask.stop();
                            }
                            if (oldTimerTask != null) {
                                oldTimerTask.stop();
                            }
                            // The summary toast waits 1000 ms so late responses can still mark
                            // their rows. It lists the 1-based positions of selected, connected
                            // rows not yet under control. For example, failures on rows 2 and 4
                            // give "设备模块2,4,执行失败。" followed by the network hint.
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (App.isAllStartControl) {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append("设备模块");
                                        boolean flag = false;
                                        for (int j = 0; j < lists.size(); j++) {
                                            if (lists.get(j).isSelectStudent()) {
                                                if (lists.get(j).isConnectStatus()) {
                                                    if (!lists.get(j).isOpenRingControl()) {
                                                        flag = true;
                                                        Log.i("DeviceFragment", "OneCmdTimerTask: 执行失败***" + (j + 1) + "__" + lists.get(j).isConnectStatus() + "___" + lists.get(j).isOpenRingControl());
                                                        stringBuilder.append((j + 1)).append(",");
                                                    }
                                                }
                                            }

                                        }
                                        stringBuilder.append("执行失败。").append("\n请检查您的设备运行和网络信号是否异常");
                                        if (flag) {
                                            MyToast.showModelToast(getActivity(), stringBuilder.toString());
                                        }
                                    }
                                }
                            }, 1000);

                            // In the single case the start-control dialog for this row is
                            // dismissed at once. The failure toast above is still pending.
                            dismissStartControlDialog(i);
                        }
                        // Reached in both the batch and the single case, so a ring that answered
                        // is always marked under control.
                        lists.get(i).setOpenRingControl(true);
                        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), true);
                        if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                        } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                        } else {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                        }

                        // Returns after the first row with this name, so a duplicate name further
                        // down is never updated.
                        startTimerHaveData(bleDevice, lists.get(i), i);
                        return;
                    }
                }
            }
        } else if ("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DeviceFragment", "发送指令 : " + "单连无应答 脑环编号：" + bleName);
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(bleName)) {
                        Log.i("DeviceFragment", "发送指令 :" + "第" + (i + 1) + "个连接教具失败: ");
                        BleDevice ring_device = bleRingOperator.getRing_Device(bleName);
                        Log.i("DeviceFragment", "发送指令 :" + "第" + (i + 1) + bleName);

                        bleRingOperator.sendCmdAndDisConnectOneRing(bleName, ring_device);
                        // A copy of i, because the delayed Runnable can capture only an
                        // effectively final local.
                        int finalI = i;
                        setConectControl(i, false, false, false);
                        Log.i("DeviceFragment", "dismissProgressDialog: 33");
                        dismissProgressDialog();
                        dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fail_title.setText(App.getInstance().getResources().getString(R.string.shebeimk) + (finalI + 1) + " " + App.getInstance().getResources().getString(R.string.fail_title));
                                Log.i("DeviceFragment", "TimerTask showFailDialog9: ");
                                showFailDialog(false, null);
                            }
                        }, 100);
                        if (oneCmdTimerTask != null) {
                            oneCmdTimerTask.stop();
                        }
                        if (oldTimerTask != null) {
                            oldTimerTask.stop();
                        }
                        break;

                    }
                }
                return;
            }
        } else if ("TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DeviceFragment", "发送mac地址 教具uuid命令: " + "单连无应答 脑环编号：" + bleName);
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(bleName)) {
                        Log.i("DeviceFragment", "发送mac地址 教具uuid命令:" + "第" + (i + 1) + "个连接教具失败: ");
                        BleDevice ring_device = bleRingOperator.getRing_Device(bleName);
                        Log.i("DeviceFragment", "发送mac地址 教具uuid命令:" + "第" + (i + 1) + bleName);
                        bleRingOperator.sendCmdAndDisConnectOneRing(bleName, ring_device);
                        int finalI = i;
                        setConectControl(i, false, false, false);
                        Log.i("DeviceFragment", "dismissProgressDialog: 44");

                        dismissProgressDialog();
                        dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fail_title.setText(App.getInstance().getResources().getString(R.string.shebeimk) + (finalI + 1) + " " + App.getInstance().getResources().getString(R.string.fail_title));
                                Log.i("DeviceFragment", "TimerTask showFailDialog10: ");
                                showFailDialog(false, null);
                            }
                        }, 100);
                        if (oneCmdTimerTask != null) {
                            oneCmdTimerTask.stop();
                        }
                        if (oldTimerTask != null) {
                            oldTimerTask.stop();
                        }
                        break;
                    }
                }
                return;

            }
        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "发送教具一对一连接命令: " + "单连接");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DeviceFragment", "发送教具一对一连接命令: " + "无应答 脑环编号：" + bleName);

                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(bleName)) {
                        Log.i("DeviceFragment", "发送教具一对一连接命令:" + "第" + (i + 1) + "个连接教具失败: " + (bleName));
                        BleDevice ring_device = bleRingOperator.getRing_Device(bleName);
                        bleRingOperator.sendCmdAndDisConnectOneRing(bleName, ring_device);
                        int finalI = i;
                        setConectControl(i, false, false, false);
                        Log.i("DeviceFragment", "dismissProgressDialog: 55");
                        cleanDetailList(bleName);
                        deviceDetailAdapter.updateListCount(detailList);
                        dismissProgressDialog();
                        dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fail_title.setText(App.getInstance().getResources().getString(R.string.shebeimk) + (finalI + 1) + " " + App.getInstance().getResources().getString(R.string.fail_title));
                                Log.i("DeviceFragment", "TimerTask showFailDialog11: ");
                                boolean flag = false;
                                // The dialog is shown only if the ring is still in
                                // App.isHaveConnectingLists when the 100 ms delay ends.
                                for (String name : App.isHaveConnectingLists) {
                                    if (name.equals(bleName)) {
                                        flag = true;
                                    }
                                }
                                if (flag) {
                                    showFailDialog(false, null);
                                }
                            }
                        }, 100);

                        if (oneCmdTimerTask != null) {
                            oneCmdTimerTask.stop();
                        }
                        if (oldTimerTask != null) {
                            oldTimerTask.stop();
                        }
                        break;
                    }
                }
                return;
            }
        } else if ("TOY_POWER_ACTION_BROCAST".equals(action)) {
            int toyPower = intent.getIntExtra("toyPower", 0);
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            // The power value is stored as a String even while the ring is under control. Only the
            // row display skips rings under control. The "ble_device" extra is dereferenced
            // without a null check.
            toyPowerHashMap.put(bleDevice.getName(), "" + toyPower);
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(bleDevice.getName())
                        && !lists.get(i).isOpenRingControl()) {
                    deviceManageAdapter.setToyPower(false, i, toyPower);
                    return;
                }
            }
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            // Same as toy power: always recorded, shown only for a row not under control.
            ringPowerHashMap.put(bleDevice.getName(), "" + ringPower);
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(bleDevice.getName())
                        && !lists.get(i).isOpenRingControl()) {
                    deviceManageAdapter.setRingPower(false, i, ringPower);
                    return;
                }
            }
        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            Log.i("DeviceFragment", "蓝牙重连成功 ");
        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            //断开连接广播在这里不处理
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            Log.i("DeviceFragment", "parseBigData: 脑环关机");
            String bleName = intent.getStringExtra("bleName");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DeviceFragment", "脑环关机: 脑环编号：" + bleName);
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(bleName)) {
                        MyLog.i(App.getInstance(), "", "脑环关机");
                        // The connection flag is read before setConectControl runs on this row.
                        // Detail cleanup and the game-data upload therefore happen only for a ring
                        // that was connected.
                        if (lists.get(i).isConnectStatus()) {
                            cleanDetailList(bleName);
                            deviceDetailAdapter.updateListCount(detailList);
                            OverGameDataToHttp(lists.get(i).getRingName());
                        }
                        bleRingOperator.sendCmdAndDisConnectOneRing(bleName, bleRingOperator.getRing_Device(bleName));
                        setConectControl(i, false, false, false);
                        Log.i("DeviceFragment", "dismissProgressDialog: 66");

                        dismissProgressDialog();

                        // Toast is shown for the matched row only, once per power-off broadcast.
                        MyToast.showModelToast(getActivity(), "脑机" + lists.get(i).getRingName() + "已关机");
                        int toyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
                        if (toyType == 8 || toyType == 7) {
                            lists.get(i).setJmJumpStatus(1);
                        }
                        break;
                    }
                }
                //判断 开启脑控或者暂停脑控的状态
                if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                } else {
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                }
            }
        } else if ("OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("DeviceFragment", "parseBigData: led灯无响应：" + intent.getStringExtra("bleName"));
            Log.i("DeviceFragment", "dismissProgressDialog: 77");

            dismissProgressDialog();
            if (oneCmdTimerTask != null) {
                oneCmdTimerTask.stop();
            }
        } else if ("CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "parseBigData: 关闭数据帧无响应：" + bleName);
            Log.i("DeviceFragment", "dismissProgressDialog: 88");
            dismissProgressDialog();
            if (overTimerTask != null) {
                overTimerTask.stop();
                // overTimerTask is stopped and started again for this ring. If it is null, a
                // failed close-data request is not retried here.
                overTimerTask.start(14, bleName);
            }
        } else if ("CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            //关闭脑控无响应
            String bleName = intent.getStringExtra("bleName");
            // In a batch close, a ring that did not answer is handled as if it had closed, and the
            // next close is sent.
            if (oneCloseControlList != null && oneCloseControlList.size() > 0) {
                bleRingOperator.sendCmdDisConnect(bleRingOperator.getRing_Device(bleName));
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleRingOperator.sendCmdAndDisConnectOneRing(bleName, bleRingOperator.getRing_Device(bleName));
                    }
                }, 200);
                //把该成功的按钮改下

                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(bleName)) {
                        setConectControl(i, false, false, false);
                        if (lists.get(i).getToyType() == 8 || lists.get(i).getToyType() == 7) {
                            lists.get(i).setJmJumpStatus(1);
                        }
                        cleanDetailList(bleName);
                        deviceDetailAdapter.updateListCount(detailList);
                    }
                }
                if (oneCloseControlTimer != null) {
                    oneCloseControlTimer.cancel();
                    oneCloseControlTimer = null;
                }
                Log.i("DeviceFragment", "OneCmdTimerTask: 当前关闭脑控响应" + bleName + "___继续去结束别的");
                oneCmdCloseControlTimer(oneCloseControlList);
            } else {
                if (oneCloseControlTimer != null) {
                    oneCloseControlTimer.cancel();
                    oneCloseControlTimer = null;
                }
                Log.i("DeviceFragment", "parseBigData: 关闭脑控无响应：" + bleName);
                BleRingOperator.getInstance(App.getInstance()).sendCmdDisConnect(bleRingOperator.getRing_Device(bleName));
                // Final disconnect at 300 ms, then dialog dismissal at 600 ms, so the dialogs
                // close after this ring's teardown has run.
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleRingOperator.sendCmdAndDisConnectOneRing(bleName, bleRingOperator.getRing_Device(bleName));
                    }
                }, 300);
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("DeviceFragment", "rdun: 88");
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getRingName().equals(bleName)) {
                                dismissStartControlDialog(i);
                                dismissBleDisconnectDialog();
                                disMissStopTrainDialog(lists.get(i).getRingName());
                            }
                        }
                    }
                }, 600);
                if (overTimerTask != null) {
                    overTimerTask.stop();
                }
            }
        } else if ("ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {
            //合并指令只回来了部分响应广播，11秒后仍未连接则弹出失败弹框
            String bleName = intent.getStringExtra("bleName");

            if (oneCmdTimerTask != null) {
                oneCmdTimerTask.stop();
            }

            if (oldTimerTask != null) {
                oldTimerTask.stop();
            }

            if (oneCmdOtherResponseTimer != null) {
                Log.i("DeviceFragment", "OneCmdTimerTask: 合并指令只回来了部分响应，定时器清除");
                oneCmdOtherResponseTimer.cancel();
                oneCmdOtherResponseTimer = null;
            }
            if (oneCmdOtherResponseTimer == null) {
                oneCmdOtherResponseTimer = new Timer();
                // Timer runs its task on its own background thread, so the row update and dialogs
                // go through runOnUiThread. If the fragment is detached by then, getActivity() is
                // null and the check is dropped.
                oneCmdOtherResponseTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (!TextUtils.isEmpty(bleName)) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        if (lists.get(i).getRingName().equals(bleName)) {
                                            // After 11000 ms a ring that has since connected is
                                            // left alone. Only a ring that is still not connected
                                            // is disconnected, unselected and reported in the fail
                                            // dialog.
                                            if (lists.get(i).isConnectStatus()) {
                                                Log.i("DeviceFragment", "OneCmdTimerTask: 合并指令只回来了部分响应 不需要弹框");
                                            } else {
                                                BleDevice ring_device = bleRingOperator.getRing_Device(bleName);
                                                bleRingOperator.sendCmdAndDisConnectOneRing(bleName, ring_device);
                                                lists.get(i).setConnectStatus(false);
                                                Log.i("DeviceFragment", "OneCmdTimerTask: 合并指令只回来了部分响应  弹出失败弹框");
                                                deviceManageAdapter.setConnectStatusAndSelectStudent(false, i, false);
                                                dismissProgressDialog();
                                                int finalI = i;
                                                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        fail_title.setText(App.getInstance().getResources().getString(R.string.shebeimk) + (finalI + 1) + " " + App.getInstance().getResources().getString(R.string.fail_title));
                                                        Log.i("DeviceFragment", "TimerTask showFailDialog12: ");
                                                        showFailDialog(false, null);
                                                    }
                                                }, 100);
                                            }
                                        }
                                    }

                                }
                            }
                        });
                    }
                }, 11000);
            }
        } else if ("ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {

            // A full one-to-one response cancels the 11 s partial-response check started above.
            String bleName = intent.getStringExtra("bleName");
            if (oneCmdOtherResponseTimer != null) {
                oneCmdOtherResponseTimer.cancel();
                oneCmdOtherResponseTimer = null;
            }
            if (oldTimerTask != null) {
                oldTimerTask.stop();
            }
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            int blueState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);

            // The values are the BluetoothAdapter states: 10 off, 11 turning on, 12 on, 13 turning
            // off. A missing extra gives 0, which matches no case.
            switch (blueState) {
                case 10:
                    Log.i("DeviceFragment", "蓝牙开关正在关闭: ");
                    break;
                case 11:
                    Log.i("DeviceFragment", "蓝牙开关正在打开: ");
                    break;
                case 12:
                    Log.i("DeviceFragment", "蓝牙开关已打开: ");
                    break;
                // All rows are reset on state 13. Only rows that were connected get detail cleanup
                // and are queued for the disconnect upload.
                case 13:
                    Log.i("DeviceFragment", "TimerTask 蓝牙开关已关闭: ");
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).isConnectStatus()) {
                            cleanDetailList(lists.get(i).getRingName());
                            deviceDetailAdapter.updateListCount(detailList);
                            addDisconnectRingName(lists.get(i).getRingName());
                        }
                        setConectControl(i, false, false, false);

                        Log.i("DeviceFragment", "TimerTask dismissProgressDialog: " + lists.get(i).getRingName());
                        dismissProgressDialog();
                        // The stored start time is zeroed for every row, connected or not.
                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), 0L);
                        int toyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
                        if (toyType == 8 || toyType == 7) {
                            lists.get(i).setJmJumpStatus(1);
                        }
                    }

                    Log.i("DeviceFragment", "TimerTask onDisConnected:全部结束： ");
                    // Only the name at overRingIndex is uploaded from this branch, and only if at
                    // least one ring was queued.
                    if (disConnectRingNameList != null && disConnectRingNameList.size() > 0) {
                        OverGameDataToHttpByCatchDisconnect(disConnectRingNameList.get(overRingIndex));
                    }

                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                    } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                    } else {
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Latest power per ring or toy name, stored as text. ConcurrentHashMap allows writes from any
     * thread.
     */
    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();
    private DeviceDetailAdapter deviceDetailAdapter;
    private ArrayList<BleDetail> detailList = new ArrayList<>();


}
