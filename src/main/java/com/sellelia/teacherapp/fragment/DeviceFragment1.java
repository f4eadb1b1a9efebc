package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpGradeListener;
import com.sellelia.teacherapp.listener.JumpMultiRingListener;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.AutoTimerTask;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.websocket.ServerUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives BLE callbacks from RingOperator for the rows in lists. In all-connect mode the rows are
 * connected one after another. The index given to scan callbacks is the position in lists of the
 * ring being looked for.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    private ArrayList<SelectToyBean> toyList = new ArrayList<>();
    private RingOperator ringOperator;

    private String grade_name;
    private JumpGradeListener jumpGradeListener;
    private int selectToyPosition;
    private Dialog startTrainDialog;
    private Dialog stopTrainDialog;
    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();
    /**
     * Starts at -1, which is not a valid row position.
     */
    private int selectStudentPosition = -1;
    private String class_name = "";


    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();

    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();

    private Dialog failDialog;
    private TextView fail_content;
    private int allConnectIndex;

    private String serviceName;


    private ServerUtil serverUtil;




    /***************************************蓝牙相关**********************/
    private static final String TAG = "DeviceFragment";

    private DeviceManageAdapter deviceManageAdapter;

    /**
     * Static, so every instance of this fragment shares the same rows.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;


    /**
     * Starts at -1, which is not a valid row position.
     */
    private int singeClickConnectIndex = -1;

    private String name, token;
    private boolean isTologin = false, isScaned = false;
    public static String phone = "";

    private AutoTimerTask mTask;

    private Dialog progressDialog;

    private Timer timeOutTimer, powerTimer, timeTimer;


    private boolean isAllConnect = false;

    private int classID = 0;

    private int allOpenCotrolIndex = 0, allStopCotrolIndex = 0;

    //控制获取电量，开始游戏的时间间隔
    private long intervalTime = 1000;

    private boolean hasPermission = false;

    /**
     * 30000 ms, which is 30 seconds.
     */
    private long timeOutDelayTime = 30000L;

    /**
     * Keyed by ring name.
     */
    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>(); //保存脑环的电量
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    public static volatile boolean isJump_CourseMulu = false;









    /**
     * The host activity is finished only when isOut is true.
     */
    OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean isOut) {
            if (isOut) {
                getActivity().finish();
            }

        }
    };




    private Dialog allConnectProgressDialog;
    private TextView allConnectProgressValue;


    private AddDeviceSuccessListener.Listener listener = new AddDeviceSuccessListener.Listener() {
        @Override
        public void toSuccess(boolean toAdd) {
            if (toAdd) {
                // The device list is reloaded only when ToolUtil.isConneced reports false for
                // lists.
                if (!ToolUtil.isConneced(lists)) {
                    rxAllDeviceRequest();

                    dataBindingUtil.currentToyname.setText("");
                    dataBindingUtil.connectCurrentToyname.setText("");

                }

            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * The jump flag is ignored. The view is always reset to the toy-selection state and the device
     * list is requested again.
     */
    private JumpMultiRingListener.Listener jumpListener = new JumpMultiRingListener.Listener() {
        @Override
        public void jumpRingSuccess(boolean jump) {
            dataBindingUtil.currentToyname.setText("");

            dataBindingUtil.connectCurrentToyname.setText("");

            dataBindingUtil.allSelecttoy.setVisibility(View.VISIBLE);
            dataBindingUtil.allConnectRoot.setVisibility(View.GONE);
            dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
            dataBindingUtil.allStopTrain.setVisibility(View.GONE);

            rxAllDeviceRequest();
        }
    };

    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean disconnect, String ringName, BleDevice bleDevice) {
            for (int i = 0; i < 1; i++) {
                Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
            }
            // During all-connect, the NoClearStudent adapter calls are used and no toast is shown.
            // Single mode uses the plain calls and shows a toast.
            if (isAllConnect) {
                if (!TextUtils.isEmpty(ringName)) {
                    Log.i(TAG, "发送教具一对一连接命令: " + "无应答 " + "脑环编号："+ringName);
                    for (int k = 0; k < lists.size(); k++) {
                        // Only the first row with this ring name is updated; break stops the
                        // search.
                        if (lists.get(k).getRingName().equals(ringName)) {
                            Log.i(TAG, "发送教具一对一连接命令:" + "第" + (k + 1) + "几个连接教具失败: ");

                            // A game end is reported only for rings whose control was open, and
                            // before the ring is disconnected.
                            if (lists.get(k).isOpenRingControl()) {
                                //上报结束游戏接口
                                OverGameHttp(lists.get(k).getRingName());
                            }

                            RingOperator.disConnectOneRing(ringName, bleDevice);

                            lists.get(k).setConnectStatus(false);

                            Log.i(TAG, "adapter_setConnectStatus: 68686868");
                            deviceManageAdapter.setConnectStatusNoClearStudent(false, k, false);

                            deviceManageAdapter.updateOpenRingControlStatusNoClearStudent(false, ringName, false);
                            break;
                        }

                    }
                }
            } else {
                if (!TextUtils.isEmpty(ringName)) {
                    Log.i(TAG, "发送教具一对一连接命令: " + "无应答 " + "脑环编号："+ringName);
                    for (int k = 0; k < lists.size(); k++) {
                        if (lists.get(k).getRingName().equals(ringName)) {
                            Log.i(TAG, "发送教具一对一连接命令:" + "第" + (k + 1) + "几个连接教具失败: ");
                            if (lists.get(k).isOpenRingControl()) {
                                //上报结束游戏接口
                                OverGameHttp(lists.get(k).getRingName());
                            }
                            RingOperator.disConnectOneRing(ringName, bleDevice);
                            lists.get(k).setConnectStatus(false);

                            Log.i(TAG, "adapter_setConnectStatus: 68686868");

                            deviceManageAdapter.setConnectStatus(false, k, false);

                            deviceManageAdapter.updateOpenRingControlStatus(false, ringName, false);

                            MyToast.showModelToast(getActivity(), "教具断开");
                            break;
                        }

                    }

                }
            }
        }
    };

    //监听网络变化,重连或关闭socket
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // initSocket runs on every connectivity broadcast that reports a connected network. When
        // there is no active network, or it is not connected, the socket is closed.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    // 处理网络连接状态变化
                    if (info.isConnected()) {
                        // 网络连接成功
                        Log.i(TAG, "networkReceiver: socket 连接");
                        initSocket();
                    } else {
                        Log.i(TAG, "networkReceiver: socket 断开");
                        serverUtil.closeSocket(App.getInstance());
                    }
                } else {
                    // 网络连接断开;
                    Log.i(TAG, "networkReceiver: socket 断开断开");
                    serverUtil.closeSocket(App.getInstance());
                }
            }
        }
    };

    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();

    @Override
    public void onConnectFail(BleDevice bleDevice, int i, BleException e) {
        if (isAllConnect) {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "onConnectFail: " + bleDevice.getName()+"__"+i);
            }
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                for (int k = 0; k < lists.size(); k++) {
                    if (lists.get(k).getRingName().equals(bleDevice.getName())) {
                        Log.i(TAG, "发送教具一对一连接命令:" + "第" + (k + 1) + "个连接教具失败: ");

                        RingOperator.disConnectOneRing(bleDevice.getName(), bleDevice);

                        // This is the position of the next row to connect, one past the failed
                        // one.
                        allConnectIndex = k + 1;

                        // If the failed row was the last one, the batch ends. The return also
                        // skips the status reset below for that row.
                        if (allConnectIndex == lists.size()) {
                            //最后一个教具如果为无法连接，应该关闭总进度框
                            dismissAllConnectProgressDialog();
                            return;
                        }
                        Log.i(TAG, "allprogress: 11");
                        // The next connection is started before this row is marked disconnected.
                        toAllConnectBleByIndex(allConnectIndex);

                        lists.get(k).setConnectStatus(false);
                        Log.i(TAG, "adapter_setConnectStatus: 0000");

                        deviceManageAdapter.setConnectStatus(false, k, false);
                        break;
                    }

                }
            }
        } else {
            dismissProgressDialog();
            // The fail dialog is posted 100 ms after the progress dialog has been closed.
            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fail_content.setText(getResources().getString(R.string.fail_content));
                    showFailDialog();
                }
            }, 100);
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "onConnectFail: " + bleDevice.getName()+"__"+i);
            }
            RingOperator.disConnectOneRing(bleDevice.getName(), bleDevice);

            lists.get(i).setConnectStatus(false);
            Log.i(TAG, "adapter_setConnectStatus: 1111");

            deviceManageAdapter.setConnectStatus(false, i, false);
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i, BluetoothGatt bluetoothGatt, int i1) {
        // Notifications are opened only for names that RingOperator.checkChar accepts. Otherwise
        // only a log line is written and no dialog is closed.
        if (RingOperator.checkChar(bleDevice.getName())) {
            Log.i(TAG, "去打开通知: " + bleDevice.getName());
            bleDeviceNotify(bleDevice.getName(),i);
        } else {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
    }

    /**
     * The row is matched by device name, but the dialog is closed only when the callback index i
     * is the last position. The two can refer to different rows.
     */
    @Override
    public void onDisConnected(boolean b, int i, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i1) {
        Log.i(TAG, "onDisConnected: "+i+"__"+isAllConnect);
        if (isAllConnect){
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "onDisConnected: "+i+"__"+bleDevice.getName());
                for (int k = 0; k < lists.size(); k++) {
                    if (lists.get(k).getRingName().equals(bleDevice.getName())) {
                        Log.i(TAG, "onDisConnected:断开脑环： " + k);

                        // The end-of-game report is sent while the row still shows control as
                        // open, before the flags below are cleared.
                        if (lists.get(k).isOpenRingControl()) {
                            Log.i(TAG, "onDisConnected:断开脑环：结束游戏接口 ");
                            OverGameHttp(lists.get(k).getRingName());
                        }
                        RingOperator.disConnectOneRing(bleDevice.getName(), bleDevice);
                        lists.get(k).setConnectStatus(false);
                        lists.get(k).setOpenRingControl(false);
                        Log.i(TAG, "adapter_setConnectStatus: 2222");

                        deviceManageAdapter.setConnectStatusNoClearStudent(false, k, false);

                        deviceManageAdapter.updateOpenRingControlStatusNoClearStudent(false, bleDevice.getName(), false);

                        if ((i == (lists.size() - 1))) {
                            dismissAllConnectProgressDialog();
                        }

                        // The saved start time for this ring is reset to 0 once it disconnects.
                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(k).getRingName(), 0L);
                        break;
                    }

                }
            }
        }else{
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "onDisConnected: "+i+"__"+bleDevice.getName());
                for (int k = 0; k < lists.size(); k++) {
                    if (lists.get(k).getRingName().equals(bleDevice.getName())) {
                        Log.i(TAG, "onDisConnected:断开脑环： " + k);

                        if (lists.get(k).isOpenRingControl()) {
                            Log.i(TAG, "onDisConnected:断开脑环：结束游戏接口 ");
                            OverGameHttp(lists.get(k).getRingName());
                        }
                        RingOperator.disConnectOneRing(bleDevice.getName(), bleDevice);
                        lists.get(k).setConnectStatus(false);
                        lists.get(k).setOpenRingControl(false);
                        Log.i(TAG, "adapter_setConnectStatus: 2222");

                        deviceManageAdapter.setConnectStatus(false, k, false);

                        deviceManageAdapter.updateOpenRingControlStatus(false, bleDevice.getName(), false);

                        if ((i == (lists.size() - 1))) {
                            dismissProgressDialog();
                        }

                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(k).getRingName(), 0L);
                        break;
                    }

                }
            }
        }
    }



    @Override
    public void onScanStarted(boolean b, int i) {
        Log.i(TAG, "onScanStarted: "+i);
    }

    /**
     * Only row i is looked for. The first device whose name equals that row's ring name is stored,
     * the scan is cancelled, and that device is connected. Names that are empty or belong to other
     * rows are ignored.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int i) {
        if (isAllConnect){
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "setBleDeviceScan onScanning 扫描到脑机" +bleDevice.getName()+"__"+i );
            }
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName()) ) {
                // Guards lists.get(i) against an index past the end when the list has shrunk.
                if (i <= (lists.size() - 1)){
                    if (!TextUtils.isEmpty(lists.get(i).getRingName())){
                        if (bleDevice.getName().equals(lists.get(i).getRingName())) {
                            Log.i(TAG, "setBleDeviceScan onScanning isAllConnect 连接脑环"+i+"__"+bleDevice.getName());
                            RingOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
                            BleManager.getInstance().cancelScan();
                            connect(bleDevice,i);
                            // Tells onScanFinished that the scan ended because of a match, not
                            // because it timed out.
                            isScaned = true;
                        }
                    }
                }
            }
        }else {
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName()) ) {
                if (i <= (lists.size() - 1)){
                    if (!TextUtils.isEmpty(lists.get(i).getRingName())){
                        if (bleDevice.getName().equals(lists.get(i).getRingName())) {
                            Log.i(TAG, "setBleDeviceScan onScanning 连接脑环"+i+"__"+bleDevice.getName());
                            RingOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
                            BleManager.getInstance().cancelScan();
                            connect(bleDevice,i);
                            isScaned = true;
                        }
                    }
                }
            }
        }


    }

    /**
     * Any scan that found no matching ring ends here. In all-connect mode the batch moves to i +
     * 1. For example, with 3 rows and i = 1, allConnectIndex becomes 2 and row 2 is tried next;
     * with i = 2 it becomes 3, which is not below 3, so the batch stops.
     */
    @Override
    public void onScanFinished(List<BleDevice> list, int i) {
        Log.i(TAG, "onScanFinished:正在连接是列表的 " + (i + 1) + "列___一共扫描到脑环设备数量为："+RingOperator.getHashMapCount());
        isJump_CourseMulu = false;
        // isScaned is set only by onScanning on a name match, so false here means row i was not
        // seen during this scan.
        if (!isScaned) {
            if (isAllConnect) {
                allConnectIndex = i + 1;
                if (allConnectIndex < lists.size()) {
                    //全连状态没有获取到设备，开始连接下一个设备.
                    Log.i(TAG, "setBleDeviceScan onScanFinished: 全连！" + allConnectIndex + "__"+lists.get(allConnectIndex).getRingName());
                    // The failed row is marked disconnected before the next connection is started.
                    lists.get(i).setConnectStatus(false);
                    Log.i(TAG, "setBleDeviceScan onScanFinished adapter_setConnectStatus: "+lists.get(i).getRingName());

                    deviceManageAdapter.setConnectStatus(false, i, false);

                    Log.i(TAG, "allprogress: 22");
                    toAllConnectBleByIndex(allConnectIndex);
                } else {
                    Log.i(TAG, "setBleDeviceScan onScanFinished: 全连！最后一个");
                    // The batch ends here, so the timer task is stopped and the batch progress
                    // dialog is closed 100 ms later.
                    if (mTask != null) {
                        mTask.stop();
                    }

                    dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllConnectProgressDialog();
                        }
                    } , 100);

                }
            } else {
                Log.i(TAG, "setBleDeviceScan onScanFinished: 单连！");
                dismissProgressDialog();
                dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fail_content.setText(getResources().getString(R.string.power_fail_content));
                        showFailDialog();
                    }
                }, 100);
            }
        } else {
            // A match was found and connecting continues elsewhere. Only the flag is reset here,
            // so the next scan starts out as "not found".
            if (lists != null && lists.size() > 0 && !TextUtils.isEmpty(lists.get(i).getRingName())){
                Log.i(TAG, "setBleDeviceScan onScanFinished: 扫描到"+lists.get(i).getRingName()+"完成");
            }
            // Must be cleared before the next scan, or a later miss would be taken as a hit.
            isScaned = false;
        }
    }

    /**
     * The request with code 11 is sent only once notifications are on. If mTask is null, nothing
     * is requested and only a log line is written.
     */
    @Override
    public void onNotifySuccess(BleDevice bleDevice, int i) {

        if (mTask != null) {
            Log.i(TAG, "去打开通知 onNotifySuccess: " + bleDevice.getName());
            //获取脑环电量
            mTask.start(11, bleDevice.getName(), null, null, null);
        } else {
            Log.i(TAG, "detectResponse: " + "mTask为空");
        }
    }

    @Override
    public void onNotifyFailure(BleException e, int i) {
        Log.i(TAG, "去打开通知 onNotifyFailure: "+i);
    }

    /**
     * In all-connect mode this closes the batch dialog without showing a fail dialog and without
     * moving to the next row.
     */
    @Override
    public void onSetMtuFail(BleDevice bleDevice, int i, BluetoothGatt bluetoothGatt, int i1) {
        if (isAllConnect){
            dismissAllConnectProgressDialog();
        }else {
            dismissProgressDialog();
            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fail_content.setText(getResources().getString(R.string.fail_content));
                    showFailDialog();
                }
            }, 100);
        }
    }

}
