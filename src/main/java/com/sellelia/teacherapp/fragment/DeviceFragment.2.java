package com.sellelia.teacherapp.fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceDetailAdapter;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.ReconnectBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.tools.MyLog;
import com.sellelia.teacherapp.tools.OldCmdTimerTask;
import com.sellelia.teacherapp.tools.OneCmdTimerTask;
import com.sellelia.teacherapp.tools.OverTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Ring device screen: scans, connects and reconnects rings, sends start and end commands, and
 * keeps the list and buttons in step with connection state.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    private BluetoothAdapter mBluetoothAdapter; // 蓝牙适配器
    private boolean isScaned;
    /**
     * Shared across instances. volatile covers the reference, not the list contents, which
     * callbacks and posted runnables both read.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private BleRingOperator bleRingOperator;
    private DeviceManageAdapter deviceManageAdapter;
    private DeviceDetailAdapter deviceDetailAdapter;
    private ArrayList<BleDetail> detailList = new ArrayList<>();
    /**
     * Rings waiting to be reconnected. onConnectSuccess reads an entry's toy type and time, then
     * moves on to the next.
     */
    private volatile ArrayList<ReconnectBean> reConnectRingSet = new ArrayList<>();//需要重新连接的环列表
    private OldCmdTimerTask oldTimerTask;//老接口的指令发送
    private OneCmdTimerTask oneCmdTimerTask;//新接口的指令发送
    private OverTimerTask overTimerTask;//结束上传
    /**
     * Filled in onDisConnected only for rings that were connected when they dropped.
     */
    ArrayList<String> disConnectRingNameList = new ArrayList<>();//断开连接、待上传结束数据的手圈名


    /**
     * 连接成功 状态回调
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int position, BluetoothGatt mBluetoothGatt, int type) {
        // Only devices whose name passes checkChar are handled; anything else is just logged.
        if (bleDevice != null && bleRingOperator.checkChar(bleDevice.getName())) {
            // A single static GATT slot, so each successful connect replaces the previous ring's
            // handle.
            BleRingOperator.mBluetoothGatt = mBluetoothGatt;
            if (reConnectRingSet != null && reConnectRingSet.size() > 0) {//重新连接的列表
                long reFirther = 0;
                int reConnectingToyType = -1;
                Log.i("DeviceFragment", "TimerTask 重新连接 onConnectSuccess:" + bleDevice.getName());
                // The loop does not break, so if several entries share the name, the last one's
                // toy type and time win. No entry is removed here.
                for (ReconnectBean connectBean : reConnectRingSet) {
                    if (!TextUtils.isEmpty(connectBean.getDeviceName()) && connectBean.getDeviceName().equals(bleDevice.getName())) {
                        Log.i("DeviceFragment", "TimerTask 重新连接 onConnectSuccess:移除--" + bleDevice.getName());
                        reConnectingToyType = connectBean.getToyType();
                        reFirther = connectBean.getCurrentTime();
                    }
                }
                // -1 means this ring has no entry in the reconnect set. A set entry takes the else
                // branch.
                if (reConnectingToyType == -1) {
                    bleDeviceNotify(bleDevice.getName(), position);
                    Log.i("DeviceFragment", "TimerTask 连接成功 " + bleDevice.getName() + " 信号值：" + bleDevice.getRssi());
                    //判断是否为结束训练的状态
                    long startTimes = SharedPreferencesUtil.getStartTime(App.getInstance(), bleDevice.getName());
                    // A start time of 0 means training has ended (onDisConnected writes 0). The
                    // ring's control state is reset only if the entry is still marked connected
                    // and controlling.
                    if (startTimes == 0 && lists.get(position).isConnectStatus() && lists.get(position).isOpenRingControl()) {//说明已经结束训练了，需要将相对应参数初始化
                        lists.get(position).setOpenRingControl(false);
                        if (lists.get(position).getToyType() != 7 && lists.get(position).getToyType() != 8) {
                            lists.get(position).setSelectStudent(false);
                            deviceManageAdapter.setSelectStudentBool(false, position, false);
                        }
                        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(position).getRingName(), false);
                        OverGameDataToHttp(lists.get(position).getRingName());
                        bleRingOperator.openLedCmd(lists.get(position).getRingName());
                        Log.i("DeviceFragment", "TimerTask 重新连接 onConnectSuccess: 倒计时已到，结束训练");
                        if (lists.get(position).getToyType() == 8 || lists.get(position).getToyType() == 7) {
                            lists.get(position).setJmJumpStatus(1);
                        }

                        // The runnable reads lists.get(position) when it runs, 200 ms later, so
                        // that index must still hold the same ring then.
                        dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (overTimerTask != null) {
                                    overTimerTask.start(15, lists.get(position).getRingName());
                                }
                            }
                        }, 200);

                        Log.i("DeviceFragment", "dismissProgressDialog: 1212");
                        dismissProgressDialog();
                    } else {
                        //超过30S重新连接上的，断开连接并结束训练；否则继续训练
                        long timeGaps = (System.currentTimeMillis() - reFirther) / 1000;
                        // Whole seconds since the time stored for the reconnect. Example: stored
                        // 10:00:00, reconnected 10:00:25 gives 25, so training continues. 10:00:31
                        // gives 31, so the ring is reset and the end upload starts.
                        if (timeGaps <= 30) {//不超过30S 继续训练
                            Log.i("DeviceFragment", "TimerTask 重新连接 onConnectSuccess: 没有超时闲置：" + lists.get(position).getRingName() + "___" + timeGaps);
                        } else {//大于30S断开连接并结束训练
                            Log.i("DeviceFragment", "TimerTask 重新连接 onConnectSuccess: 超时闲置了，断开连接：" + lists.get(position).getRingName() + "___" + timeGaps);
                            lists.get(position).setOpenRingControl(false);
                            lists.get(position).setConnectStatus(false);
                            if (lists.get(position).getToyType() == 8 || lists.get(position).getToyType() == 7) {
                                lists.get(position).setJmJumpStatus(1);
                            }
                            if (lists.get(position).getToyType() != 7 && lists.get(position).getToyType() != 8) {
                                lists.get(position).setSelectStudent(false);
                                deviceManageAdapter.setSelectStudentBool(false, position, false);
                            }
                            deviceManageAdapter.setConnectStatus(false, position, false);
                            deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(position).getRingName(), false);
                            cleanDetailList(lists.get(position).getRingName());
                            deviceDetailAdapter.updateListCount(detailList);

                            OverGameDataToHttp(lists.get(position).getRingName());

                            bleRingOperator.openLedCmd(lists.get(position).getRingName());

                            Log.i("DeviceFragment", "TimerTask 重新连接 onConnectSuccess: 倒计时已到，结束训练");
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (overTimerTask != null) {
                                        Log.i("DeviceFragment", "发送指令test ： ");
                                        overTimerTask.start(13, lists.get(position).getRingName());
                                    }
                                }
                            }, 200);
                        }
                        Log.i("DeviceFragment", "TimerTask 重新连接 onConnectSuccess: 倒计时没有到，继续训练 连接上的时间--" + timeGaps);
                    }

                    // Here the next reconnect starts at once, while the matched branch waits 800
                    // ms.
                    if (reConnectRingSet != null && reConnectRingSet.size() > 0) {
                        Log.i("DeviceFragment", "TimerTask 重新连接 连接下一个 ");
                        bleReConnectTimer(reConnectRingSet);//连接下一个
                    }
                } else {
                    bleDeviceNotify(bleDevice.getName(), position);
                    Log.i("DeviceFragment", "TimerTask 连接成功 信号值：" + bleDevice.getRssi());
                    // The delays are ordered: 600 ms to send the start command, 800 ms to go on to
                    // the next reconnect, 1000 ms to close the stop dialog. The command to this
                    // ring is posted before the next ring's connect.
                    dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("DeviceFragment", "rdun: 11");
                            disMissStopTrainDialog(bleDevice.getName());
                        }
                    }, 1000);

                    //连接上了就要发送指令到脚环中
                    dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Names containing "AI1" use the old command interface. Every other
                            // name, including an empty one, uses the new one.
                            if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains("AI1")) {//老接口的发送指令
                                if (oldTimerTask != null) {
                                    oldTimerTask.start(11, bleDevice.getName(), null, null, null);
                                }
                            } else {//新接口的发送指令
                                if (oneCmdTimerTask != null) {
                                    oneCmdTimerTask.start(1, bleDevice.getName(), lists.get(position).getToyUUid(), lists.get(position).getToyName());
                                }
                            }
                        }
                    }, 600);

                    dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (reConnectRingSet != null && reConnectRingSet.size() > 0) {
                                Log.i("DeviceFragment", "TimerTask 重新连接 连接下一个 ");
                                bleReConnectTimer(reConnectRingSet);//连接下一个
                            }
                        }
                    }, 800);
                }
            } else {
                Log.i("DeviceFragment", "OneCmdTimerTask 重新连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
                MyLog.i(App.getInstance(), "", bleDevice.getName() + "连接成功 信号值：" + bleDevice.getRssi());
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "", bleDevice.getName(), ToolUtil.currentTimeToHttp() + " ", "连接成功 信号值:" + bleDevice.getRssi());
                }

                bleDeviceNotify(bleDevice.getName(), position);
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("DeviceFragment", "rdun: 22");
                        disMissStopTrainDialog(bleDevice.getName());
                    }
                }, 500);

                // A membership test against the user-started connection list. A match only sets
                // the flag; later matches change nothing.
                boolean isOkUnderLine = false;
                for (String deviceName : App.isHaveConnectingLists) {
                    if (deviceName.equals(bleDevice.getName())) {
                        isOkUnderLine = true;
                    }
                }

                if (isOkUnderLine) {
                    dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().contains("AI1")) {//老接口的发送指令
                                Log.i("DeviceFragment", "OldCmdTimerTask: 二代开始发送指令");
                                if (oldTimerTask != null) {
                                    oldTimerTask.start(11, bleDevice.getName(), null, null, null);
                                }
                            } else {//新接口的发送指令
                                Log.i("DeviceFragment", "OneCmdTimerTask: 开始发送指令");
                                if (oneCmdTimerTask != null) {
                                    oneCmdTimerTask.start(1, bleDevice.getName(), lists.get(position).getToyUUid(), lists.get(position).getToyName());
                                }
                            }
                        }
                    }, 600);
                }
            }
        } else {
            Log.i("DeviceFragment", "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
    }

    /**
     * 断开连接
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice device, BluetoothGatt gatt, int status) {
        if (device != null && !TextUtils.isEmpty(device.getName())) {
            Log.i("DeviceFragment", "TimerTask onDisConnected: 重新连接 isActiveDisConnected:"+isActiveDisConnected+"__type:"+type+"___status:"+status+"_是否有重新连接的列表_"+reConnectRingSet.toString()+"__是否有点击去连接的_"+App.isHaveConnectingLists.toString());
            boolean isOkUnderLine = false;
            for (String deviceName : App.isHaveConnectingLists) {
                if (deviceName.equals(device.getName())) {
                    isOkUnderLine = true;
                }
            }
            // Auto-reconnect only when the link dropped on its own (not active), with GATT status
            // 0 (success) or 8 (connection timeout), Bluetooth still on, and the ring not in
            // App.isHaveConnectingLists. Any other status, or Bluetooth off, tears the ring down
            // below.
            if ((!isActiveDisConnected && (status == 0 || status == 8)) && mBluetoothAdapter.isEnabled() && !isOkUnderLine) {
                Log.i("DeviceFragment", "TimerTask onDisConnected:  加入到重新连接队伍——————" + device.getName() + "__" + reConnectRingSet.toString());
                toConnectStyle(true, device, device.getName(), type, SharedPreferencesUtil.getSelectToyType(App.getInstance()));
            } else if (isActiveDisConnected || (status != 0 && status != 8) || !mBluetoothAdapter.isEnabled() || !isOkUnderLine) {
                Log.i("DeviceFragment", "TimerTask onDisConnected: 蓝牙断开 脑机：" + device.getName());
                // Only the first entry with this ring name is handled, then the loop breaks.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getRingName().equals(device.getName())) {
                        // The log is cleared and the ring queued for the end upload only if it was
                        // connected. The disconnect and state reset below run either way.
                        if (lists.get(i).isConnectStatus()) {
                            if (App.isOpenLogid) {
                                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "", device.getName(), ToolUtil.currentTimeToHttp() + " ", device.getName() + "蓝牙断开了");
                            }

                            //清空对应脚环的log日志
                            cleanDetailList(device.getName());
                            deviceDetailAdapter.updateListCount(detailList);

                            //添加到上传队列
                            addDisconnectRingName(lists.get(i).getRingName());
                        }

                        bleRingOperator.singDisConnectOneRing(device);
                        setConectControl(i, false, false, false);

                        Log.i("DeviceFragment", "dismissProgressDialog: 1313");
                        // The progress dialog is closed only when Bluetooth is off or the ring was
                        // not a user-started connection.
                        if (!mBluetoothAdapter.isEnabled() || !isOkUnderLine) {
                            dismissProgressDialog();
                        }

                        // Writing 0 here is what makes a later onConnectSuccess treat this ring's
                        // training as finished.
                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), 0L);
                        Log.i("DeviceFragment", "setDataToMap6:  false");
                        // This uses the saved selected toy type, not the entry's own type as
                        // onConnectSuccess does.
                        if(SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 8 || SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 7){
                            lists.get(i).setJmJumpStatus(1);
                        }
                        break;
                    }
                }


                Log.i("DeviceFragment", "onDisConnected:全部结束： ");
                // Uploads the ring at overRingIndex. This relies on overRingIndex being within
                // disConnectRingNameList.
                if (disConnectRingNameList != null && disConnectRingNameList.size() > 0 ) {
                    OverGameDataToHttpByCatchDisconnect( disConnectRingNameList.get(overRingIndex));
                }

                //判断是否可以开始训练 开始按钮是否显示
                if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {//开始按钮是否显示
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {//停止按钮是否显示
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                } else {//开始是否给显示
                    dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                    dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                    dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                }
            } else {
                Log.i("DeviceFragment", "TimerTask onDisConnected:  不加入到重新连接队伍——————" + device.getName() + "__" + reConnectRingSet.toString());
                toConnectStyle(false, device, device.getName(), type, SharedPreferencesUtil.getSelectToyType(App.getInstance()));
            }
        }
    }

    /**
     * Duplicates are kept; the same ring can be queued more than once.
     */
    private void addDisconnectRingName(String deviceName) {
        disConnectRingNameList.add(deviceName);
    }

    /**
     * Empties the whole queue, not one name.
     */
    final void removeDisconnectRingName() {
        disConnectRingNameList.clear();
    }

    /**
     * Position in disConnectRingNameList of the next ring whose end data is uploaded.
     */
    int overRingIndex = 0;


    @Override
    public void onScanStarted(boolean success, int type) {
        Log.i("DeviceFragment", "onScanStarted: " + type);
    }

    @Override
    public void onLeScan(BleDevice device, int type) {
        Log.i("DeviceFragment", "onLeScan: ");
    }

    /**
     * A result counts only if position is inside lists and the name matches that entry's ring
     * name. Empty names are ignored.
     */
    @Override
    public void onScanning(BleDevice device, int position) {
        //扫描到的手圈
        if (device != null && !TextUtils.isEmpty(device.getName()) && position <= lists.size() - 1 && !TextUtils.isEmpty(lists.get(position).getRingName()) && device.getName().equals(lists.get(position).getRingName())) {
            bleRingOperator.setRingDeviceHashMap(device.getName(), device);
            // Scanning stops at the first matching ring, so one scan finds at most one ring.
            BleManager.getInstance().cancelScan();
            isScaned = true;
            Log.i("DeviceFragment", "TimerTask: 扫描到了__" + device.getName() + "信号值:" + device.getRssi());
            MyLog.i(App.getInstance(), "", device.getName() + "扫描到了__信号值:" + device.getRssi());
            if (App.isOpenLogid) {
                ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), App.schoolId + "", device.getName(), ToolUtil.currentTimeToHttp() + " ", "扫描到了__信号值:" + device.getRssi());
            }

            // connect is skipped for a ring that is already connected, so no second connection is
            // opened.
            if (!BleManager.getInstance().isConnected(device)) {
                connect(device, position);
            }
            // Every entry with this name is marked scanned, not only the one at position.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(device.getName())) {
                    lists.get(i).setOkScanned(true);
                }
            }
        }
    }
}
