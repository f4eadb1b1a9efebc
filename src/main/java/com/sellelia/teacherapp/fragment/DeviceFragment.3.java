package com.sellelia.teacherapp.fragment;

import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceDetailAdapter;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.OneCloseControlBean;
import com.sellelia.teacherapp.bean.ReconnectBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.okhttp.Constant;
import com.sellelia.teacherapp.tools.BleDataResponseUtil;
import com.sellelia.teacherapp.tools.MyLog;
import com.sellelia.teacherapp.tools.OldCmdTimerTask;
import com.sellelia.teacherapp.tools.OneCmdTimerTask;
import com.sellelia.teacherapp.tools.OverTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    /**
     * A static list shared across instances. touchPosition values from the callbacks are indexes
     * into it.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    private BleRingOperator bleRingOperator;//管理连接的脑环，将scan和connect的结果分别回调

    private DeviceDetailAdapter deviceDetailAdapter;
    private DeviceManageAdapter deviceManageAdapter;
    private TextView fail_title;
    private boolean isScaned;

    private OldCmdTimerTask oldTimerTask;
    private OneCmdTimerTask oneCmdTimerTask;//一键指令定时任务
    private OverTimerTask overTimerTask;//游戏结束定时任务

    private Timer powerTimer;//电量的定时向硬件发送广播
    private Timer reConnectTimer;

    //脑环佩戴状态，按脑环名称保存
    public ConcurrentHashMap<String, String> detailOkDaiHashMap = new ConcurrentHashMap<>();
    private boolean isJump_CourseMulu = false;

    // 定时基准间隔（毫秒）
    private long intervalTime = 1000L;

    private ArrayList<BleDetail> detailList = new ArrayList<>();// 连接详情列表集合
    /**
     * volatile covers only the reference. The list itself is read and changed from both the Timer
     * thread and the UI thread.
     */
    private volatile ArrayList<ReconnectBean> reConnectRingSet = new ArrayList<>();//待重连的脑环列表
    private volatile ArrayList<OneCloseControlBean> oneCloseControlList = new ArrayList<>();//一键关闭是否完成方案

    @Override
    public void onScanFinished(List<BleDevice> bleDevices, int touchPosition) {
        Log.i("DeviceFragment", "onScanFinished:正在连接是列表的 " + (touchPosition + 1) + "列___一共扫描到脑环设备数量为：_" + bleRingOperator.getHashMapCount());
        isJump_CourseMulu = false;//扫描完毕 开启跳转课程目录判断
        // When isScaned is set, one scan-finished callback is swallowed and the flag is cleared,
        // so only the next scan result is acted on.
        if (!isScaned) {
            // This branch handles a reconnect pass: a reconnect queue is pending, the ring was
            // scanned before, but it is not connected now.
            if (reConnectRingSet != null && reConnectRingSet.size() > 0 && bleRingOperator.getRing_Device(lists.get(touchPosition).getRingName()) != null
                    && !BleManager.getInstance().isConnected(bleRingOperator.getRing_Device(lists.get(touchPosition).getRingName()))) {
                Log.i("DeviceFragment", "TimerTask 自动重新连接的扫描: 没有扫描到--" + lists.get(touchPosition).getRingName());
                boolean isHave = false;
                // The loop has no break. It only records whether the ring name is in the
                // connecting list.
                for (String isHaveS : App.isHaveConnectingLists) {
                    if (isHaveS.equals(lists.get(touchPosition).getRingName())) {
                        isHave = true;
                    }
                }
                // The failure dialog is shown only if this ring was in the connecting list, so
                // unrelated scans stay silent.
                if (isHave) {//是否在连接中
                    Log.i("DeviceFragment", "TimerTask showFailDialog5: ");
                    dismissProgressDialog();
                    showFailDialog(false, null);
                }
                cleanDetailList(lists.get(touchPosition).getRingName());
                deviceDetailAdapter.updateListCount(detailList);

                //此处没断开 直接发送失败的回调
                OverGameDataToHttp(lists.get(touchPosition).getRingName());
                lists.get(touchPosition).setOpenRingControl(false);
                Log.i("DeviceFragment", "TimerTask 自动重新连接的扫描: 刷新列表，表示断开 " + lists.get(touchPosition).getRingName());
                deviceManageAdapter.setConnectStatusAndSelectStudent(false, touchPosition, false);
                deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(touchPosition).getRingName(), false);
                //清空开始时间
                SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(touchPosition).getRingName(), 0L);
                //扫描结束 发起连接
                if (reConnectRingSet != null && reConnectRingSet.size() > 0) {//重新连接中
                    Log.i("DeviceFragment", "TimerTask 重新连接 连接下一个 ");
                    // Each failed reconnect starts the next one, so the queue drains one ring per
                    // scan-finished callback.
                    bleReConnectTimer(reConnectRingSet);
                }
            } else {
                Log.i("DeviceFragment", "TimerTask 手动重新连接的扫描: 没有扫描到--");
                if (reConnectRingSet != null && reConnectRingSet.size() > 0) {//重新连接中
                    Log.i("DeviceFragment", "TimerTask: dismissProgressDialog00");
                } else {
                    Log.i("DeviceFragment", "TimerTask: dismissProgressDialog11");
                    dismissProgressDialog();
                    // The size check only guards an empty list before the ring is disconnected.
                    if (lists.size() > 0) {
                        bleRingOperator.singDisConnectOneRing(bleRingOperator.getRing_Device(lists.get(touchPosition).getRingName()));
                    }
                }
                // The 100 ms delay runs the failure prompt on the UI thread through the view's
                // message queue. During a reconnect pass it only logs.
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //提示设备连接失败
                        fail_title.setText(App.getInstance().getResources().getString(R.string.shebeimk) + (touchPosition + 1) + " " + App.getInstance().getResources().getString(R.string.fail_title));

                        if (reConnectRingSet != null && reConnectRingSet.size() > 0) {//重新连接中
                            Log.i("DeviceFragment", "TimerTask 重新连接: faildialog8");
                        } else {
                            Log.i("DeviceFragment", "TimerTask showFailDialog5 没有扫描到 ");
                            boolean isHave = false;
                            for (String isHaveS : App.isHaveConnectingLists) {
                                if (lists.size() > 0 && isHaveS.equals(lists.get(touchPosition).getRingName())) {
                                    isHave = true;
                                }
                            }
                            if (isHave) {//是否在连接中
                                Log.i("DeviceFragment", "TimerTask showFailDialog5: ");
                                showFailDialog(false, null);
                            }
                        }
                    }
                }, 100);
            }
        } else {
            isScaned = false;
        }
    }

    @Override
    public void onNotifySuccess(BleDevice ring_Device, int touchPosition) {
        Log.i("DeviceFragment", "OneCmdTimerTask 打开通知成功 ");
    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int touchPosition, BluetoothGatt mgtt, int status) {
        Log.i("DeviceFragment", "onSetMtuFail: ");
    }

    @Override
    public void onNotifyFailure(BleException exception, int touchPosition) {
        Log.i("DeviceFragment", "OneCmdTimerTask 打开通知失败: " + touchPosition);
    }

    /**
     * 脑环返回的数据
     */
    @Override
    public void onCharacteristicChanged(BleDevice mBleDevice, byte[] data, int touchPosition) {
        // Data is dropped unless the device is still connected. touchPosition must index lists,
        // since the toy UUID and name come from it.
        if (BleManager.getInstance().isConnected(mBleDevice)) {
            String Ring_str = HexUtil.formatHexString(data);
            // 日志提示信息
            ToolUtil.getDataLogInfo(mBleDevice, Ring_str);
            // 指令解析
            int toyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            Log.i("DeviceFragment", "onCharacanged: " + touchPosition);
            BleDataResponseUtil.getInstance(App.getInstance()).detectResponseData(App.getInstance(), touchPosition, mBleDevice, Ring_str, lists.get(touchPosition).getToyUUid(), lists.get(touchPosition).getToyName(), oneCmdTimerTask, overTimerTask, oldTimerTask, toyType, new BleDataResponseUtil.BleCmdListener() {
                @Override
                public void okConnect(boolean status, String msg, int toyPower) {
                    Log.i("DeviceFragment", "detectResponseForToy okConnect: " + status + "__" + isJump_CourseMulu);
                    // Only the first successful response per scan is handled, and only while the
                    // ring is still marked disconnected. isJump_CourseMulu is reset in
                    // onScanFinished.
                    if (status && !isJump_CourseMulu && !lists.get(touchPosition).isConnectStatus()) {//连接成功 判断戴好
                        isJump_CourseMulu = true;
                        Log.i("DeviceFragment", "dismissProgressDialog: 1616");
                        dismissProgressDialog();
                        // Toy types -1, 0 and 10 get no reconnect command. Every other type gets
                        // one after a 1500 ms delay.
                        if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) != -1 && SharedPreferencesUtil.getSelectToyType(App.getInstance()) != 0 && SharedPreferencesUtil.getSelectToyType(App.getInstance()) != 10) {
                            Log.i("DeviceFragment", "发送教具重连指令: " + mBleDevice.getName());
                            dataBindingUtil.onecmdStopControl.postDelayed(new Runnable() {//此指定延迟执行
                                @Override
                                public void run() {
                                    if (oneCmdTimerTask != null) {
                                        Log.i("DeviceFragment", "发送教具重连指令: 不为空");
                                        oneCmdTimerTask.start(3, lists.get(touchPosition).getRingName(), lists.get(touchPosition).getToyUUid(), lists.get(touchPosition).getToyName());
                                    } else {
                                        Log.i("DeviceFragment", "发送教具重连指令: 为空");
                                    }
                                }
                            }, 1500);// 延迟1500毫秒再发送
                        } else {
                            Log.i("DeviceFragment", "不发送教具重连指令: ");
                        }

                        Log.i("DeviceFragment", "TimerTask: onCharacteristicChanged 清除App.isHaveConnectingLists");
                        // Clears the whole connecting list, not just this ring, once any ring
                        // reports a good connection.
                        App.isHaveConnectingLists.clear();//清空正在连接的列表
                        Log.i("DeviceFragment", "okConnect: 电量 " + lists.get(touchPosition).getToyType() + "__" + lists.get(touchPosition).getToyName() + "__" + toyPower);
                        // This runs before a new BleDetail for the ring is added to detailList.
                        cleanDetailList(mBleDevice.getName());
                        BleDetail detailBean = new BleDetail();
                        // This holds the wear state saved per ring name, not a toy type. "0" means
                        // worn, any other value means not worn, and a missing or empty value
                        // counts as worn.
                        String toyType = detailOkDaiHashMap.get(mBleDevice.getName());
                        if (!TextUtils.isEmpty(toyType)) {
                            if (toyType.equals("0")) {//戴好
                                detailBean.setOkWeared(true);
                            } else {//没戴好
                                detailBean.setOkWeared(false);
                            }
                        } else {
                            // With no stored wear state, the ring is treated as worn.
                            detailBean.setOkWeared(true);
                        }
                        detailBean.setConnectStatus(true);
                        detailBean.setPosition(touchPosition);
                        detailBean.setRingName(mBleDevice.getName());
                        detailList.add(detailBean);
                        if (lists.get(touchPosition).getToyType() == 8 || lists.get(touchPosition).getToyType() == 7) {
                            lists.get(touchPosition).setJmJumpStatus(2);
                        }
                        deviceDetailAdapter.updateListCount(detailList);
                        lists.get(touchPosition).setConnectStatus(true);
                        deviceManageAdapter.setRingPower(false, touchPosition, toyPower);
                        deviceManageAdapter.setConnectStatus(false, touchPosition, true);
                        // Start is shown when rings are connected with students but untrained.
                        // Stop is shown when control is running. Otherwise start is shown with the
                        // inactive background.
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
                        dismissFailDialog();
                        showSuccessDialog();
                        // Both timers start on every successful connect. toyPowerTimer creates its
                        // timer only when none exists, so repeated calls do not stack.
                        countTimer();
                        toyPowerTimer();//开启固定向硬件发送读取电量的值
                    }
                }
            });
        }
    }

    /**
     * 开启一键开启时 10秒后检测该设备是否有数据上报
     *
     * @param mBleDevice
     * @param bleConnectStatus
     * @param touchPosition
     */
    private void startTimerHaveData(BleDevice mBleDevice, BleConnectStatus bleConnectStatus, int touchPosition) {
        Log.i("DeviceFragment", "TimerTask startTimerHaveData: 数据传输异常 10秒倒计时开始");
        dataBindingUtil.recyclerview.postDelayed(new Runnable() {//此指定延迟执行
            @Override
            public void run() {
                if (bleConnectStatus != null && bleConnectStatus.isConnectStatus() && bleConnectStatus.isOpenRingControl()) {
                    // No data means the ring has an entry in basicDataHashMap whose BleDevice is
                    // still null. A ring with no entry at all does not trigger the dialog.
                    if (App.basicDataHashMap != null && !TextUtils.isEmpty(bleConnectStatus.getRingName()) && App.basicDataHashMap.get(bleConnectStatus.getRingName()) != null && App.basicDataHashMap.get(bleConnectStatus.getRingName()).getBleDevice() == null
                    ) {//需要弹框
                        if (Constant.NODATADIALOG_SWITCH && getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("DeviceFragment", "startTimerHaveData TimerTask:  数据传输异常弹框" + mBleDevice.getName());

                                    MyLog.i(App.getInstance(), "", bleConnectStatus.getRingName() + " 数据传输异常弹框");
                                    // Resetting the saved start time to 0 marks this ring as no
                                    // longer timing a session.
                                    SharedPreferencesUtil.saveStartTime(App.getInstance(), bleConnectStatus.getRingName(), 0L);
                                    bleConnectStatus.setConnectStatus(false);
                                    bleConnectStatus.setOpenRingControl(false);
                                    // For toy types 7 and 8, the student selection is kept after a
                                    // data failure. Other types lose it.
                                    if (bleConnectStatus.getToyType() != 7 && bleConnectStatus.getToyType() != 8) {
                                        bleConnectStatus.setSelectStudent(false);
                                        bleConnectStatus.setStudentName("");
                                        deviceManageAdapter.setSelectStudentBool(false, touchPosition, false);
                                    }

                                    deviceManageAdapter.updateOpenRingControlStatus(false, bleConnectStatus.getRingName(), false);
                                    cleanDetailList(bleConnectStatus.getRingName());
                                    deviceDetailAdapter.updateListCount(detailList);
                                    // Types 7 and 8 move to jump status 1 here, while a successful
                                    // connect sets status 2.
                                    if (bleConnectStatus.getToyType() == 8 || bleConnectStatus.getToyType() == 7) {
                                        bleConnectStatus.setJmJumpStatus(1);
                                    }
                                    OneCloseControlBean bean = new OneCloseControlBean();
                                    bean.setControlStatus(false);
                                    bean.setClickConnect(false);
                                    bean.setOverType(0);
                                    bean.setPosition(touchPosition);
                                    bean.setCurrentTime(System.currentTimeMillis());
                                    // The name is read from lists at touchPosition, not from
                                    // bleConnectStatus. Both must refer to the same ring.
                                    bean.setDeviceName(lists.get(touchPosition).getRingName());
                                    // Adds to the shared close queue, and the close timer
                                    // processes the whole list, not only this ring.
                                    oneCloseControlList.add(bean);
                                    oneCmdCloseControlTimer(oneCloseControlList);
                                    showNodataDialog(bleConnectStatus.getRingName());
                                }
                            });
                        }
                    }
                }
            }
        }, intervalTime * 10);
    }

    /**
     * 连接
     *
     * @param Ring_Device
     */
    private void connect(BleDevice Ring_Device, int touchPosition) {
        // Each call posts its own 200 ms delayed connect, so rapid calls are not merged.
        dataBindingUtil.recyclerview.postDelayed(new Runnable() {//此指定延迟执行
            @Override
            public void run() {
                Log.i("DeviceFragment", "connecting...connect: " + touchPosition + "__" + Ring_Device.getMac());
                bleRingOperator.setBleDeviceServiceAndConnect(Ring_Device, touchPosition);
            }
        }, 200);
    }

    /**
     * 打开脑环通知
     *
     * @param ring_Mac_Name 脑环名称
     */
    private void bleDeviceNotify(String ring_Mac_Name, int touchPosition) {
        BleDevice Ring_Device = bleRingOperator.getRing_Device(ring_Mac_Name);
        // An unknown ring name returns silently, and no notify is enabled.
        if (Ring_Device == null)
            return;
        String Ring_ServiceUUID = bleRingOperator.getServiceUUID();
        String Ring_StudyUUID = bleRingOperator.getNotifyUUID();
        bleRingOperator.setBleDeviceNotify(Ring_Device, Ring_ServiceUUID, Ring_StudyUUID, touchPosition);
        // The second notify is sent 300 ms after the first because Android's BluetoothGatt handles
        // one outstanding operation at a time. It is sent only when a second notify UUID exists.
        dataBindingUtil.recyclerview.postDelayed(new Runnable() {//此指定延迟执行
            @Override
            public void run() {
                String Ring_StudyUUID02 = bleRingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(Ring_StudyUUID02)) {
                    bleRingOperator.setBleDeviceNotify(Ring_Device, Ring_ServiceUUID, Ring_StudyUUID02, touchPosition);
                } else {
                    Log.i("DeviceFragment", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    /**
     * 获取电量的定时向硬件发送广播
     */
    private void toyPowerTimer() {
        // Toy types 0 and 10 never poll power. Any running power timer is also stopped for them.
        if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 0 || SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 10) {
            if (powerTimer != null) {
                powerTimer.cancel();
                powerTimer = null;
            }
            return;
        }
        if (powerTimer == null) {
            powerTimer = new Timer();
            // The first run is immediate, then every 3 * 1000 = 3000 ms. It hops to the UI thread
            // and queries only rings marked connected.
            powerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).isConnectStatus()) {//连接成功的设备获取电量
                                    BleRingOperator.getInstance(App.getInstance()).getToyPower(lists.get(i).getRingName());
                                }
                            }
                        }
                    });
                }
            }, 0, 3 * intervalTime);
        }
    }

    /**
     * 定时重连列表中的第一个设备
     */
    private void bleReConnectTimer(ArrayList<ReconnectBean> mreConnectRingSet) {
        // Cancelling first leaves at most one pending reconnect at a time, so the null check below
        // always passes.
        if (reConnectTimer != null) {
            Log.i("DeviceFragment", "TimerTask 重新连接 bleReConnectTimer:  清空定时器");
            reConnectTimer.cancel();
            reConnectTimer = null;
        }
        if (reConnectTimer == null) {
            reConnectTimer = new Timer();
            // One-shot run 100 ms later on the Timer thread, not the UI thread. It takes only the
            // first queued entry and connects it by MAC. It then drops entries with that name, so
            // an entry with a null device is removed without a connect attempt.
            reConnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mreConnectRingSet != null && mreConnectRingSet.size() > 0) {//重新连接中
                        Iterator<ReconnectBean> iterator = mreConnectRingSet.iterator();
                        if (iterator.hasNext()) {
                            ReconnectBean next = iterator.next();
                            if (next.getBleDevice() != null) {
                                Log.i("DeviceFragment", "TimerTask 重新连接 去重连: " + next.getDeviceName() + "___" + next.getBleDevice().getMac() + "__" + next.getPosition());
                                bleRingOperator.setBleDeviceServiceAndConnectByMac(next.getBleDevice().getMac(), next.getPosition());
                            }
                            for (int i = 0; i < mreConnectRingSet.size(); i++) {
                                if (mreConnectRingSet.get(i).getDeviceName().equals(next.getDeviceName())) {
                                    Log.i("DeviceFragment", "TimerTask 重新连接 移除: " + next.getDeviceName());
                                    mreConnectRingSet.remove(i);
                                }
                            }
                        }
                    } else {
                        Log.i("DeviceFragment", "TimerTask 重新连接 列表: 为空");
                    }
                }
            }, 100L);
        } else {
            Log.i("DeviceFragment", "TimerTask 重新连接 定时器: 为空");
        }
    }
}
