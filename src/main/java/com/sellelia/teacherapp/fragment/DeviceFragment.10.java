package com.sellelia.teacherapp.fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.DeviceManageActivity;
import com.sellelia.teacherapp.activity.InstructionsActivity;
import com.sellelia.teacherapp.adapter.DeviceDetailAdapter;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BasicData;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.OneCloseControlBean;
import com.sellelia.teacherapp.bean.OnePauseControlBean;
import com.sellelia.teacherapp.bean.OneStartControlBean;
import com.sellelia.teacherapp.bean.ReconnectBean;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpSchoolListener;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.MyLog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OldCmdTimerTask;
import com.sellelia.teacherapp.tools.OneCmdTimerTask;
import com.sellelia.teacherapp.tools.OverTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomGridManager;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.websocket.ServerUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * The device page lists rings with their connection and control state. It starts and stops control
 * for one ring or for all of them, and handles Bluetooth connection callbacks and permission
 * results.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    //页面存储的戒指的连接状态
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private BluetoothAdapter mBluetoothAdapter;
    private TextView startcontrol_text;
    //教具选择列表
    private ArrayList<SelectToyBean> toyList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private DeviceDetailAdapter deviceDetailAdapter;
    private ArrayList<BleDetail> detailList = new ArrayList<>();

    private DeviceManageAdapter deviceManageAdapter;
    /**
     * Emptied at the end of initData.
     */
    private volatile ArrayList<ReconnectBean> reConnectRingSet = new ArrayList<>();

    private BasicDataDao basicDataDao;

    private OldCmdTimerTask oldTimerTask;
    //一代控制指令定时器
    private OneCmdTimerTask oneCmdTimerTask;
    /**
     * volatile covers only the list reference; the lists themselves are ArrayLists that are filled
     * and read without locks.
     */
    private volatile ArrayList<OneStartControlBean> oneStartControlList = new ArrayList<>();
    private Timer globalTimer;
    private Timer oneCloseControlTimer;
    private volatile ArrayList<OneCloseControlBean> oneCloseControlList = new ArrayList<>();
    private volatile ArrayList<OnePauseControlBean> onePauseControlList = new ArrayList<>();
    private OverTimerTask overTimerTask;
    private ServerUtil serverUtil;
    private HandlerThread ringDataHandlerThread = null;
    private RingDataHandler ringDataHandler;


    /**
     * On logout, the hosting activity is finished.
     */
    private OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean outlogin) {
            if (outlogin) {
                getActivity().finish();
            }
        }
    };

    @Override
    protected void initData() {
        // The jump-school, add-device and logout listeners are registered on every initData call.
        JumpSchoolListener.addOnJumpSchoolListener(jumpSchoolListener);
        AddDeviceSuccessListener.addOnAddDeviceListener(listener);

        OutLoginlListener.addOnOutLoginListener(outListener);

        // Each task is created once and then kept, so repeated initData calls reuse the same
        // instance.
        if (oldTimerTask == null) {
            oldTimerTask = new OldCmdTimerTask(App.getInstance());
        }
        //控制一代设备的定时器
        if (oneCmdTimerTask == null) {
            oneCmdTimerTask = new OneCmdTimerTask(App.getInstance());
        }
        //结束控制定时器
        if (overTimerTask == null) {
            overTimerTask = new OverTimerTask(App.getInstance());
        }
        //蓝牙关闭时收起弹窗并停止指令定时器
        globalTimer = new Timer();
        // First run after 3000 ms, then every 1000 ms, until globalTimer is cancelled. Each
        // initData call creates a new Timer and overwrites the field.
        globalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not the main thread. It relies on
                // mBluetoothAdapter being assigned before the first run, 3 s after scheduling.
                // While Bluetooth stays off, every tick closes the three dialogs again and stops
                // both command tasks.
                if (!mBluetoothAdapter.isEnabled()) {
                    Log.i("DeviceFragment", "TimerTask 关闭蓝牙开关: disc");
                    dismissProgressDialog();
                    dismissBleDisconnectDialog();
                    dismissFailDialog();

                    if (null != oneCmdTimerTask) {
                        oneCmdTimerTask.stop();
                    }
                    if (null != oldTimerTask) {
                        oldTimerTask.stop();
                    }
                }
            }
        }, 3000, 1000);

        // basicDataDao must be assigned before the click handlers that call deleteAll() can run,
        // and before the final cleanup below.
        basicDataDao = App.getInstance().getDB().basicDataDao();

        //扫描到的戒指的数据
        ringDataHandlerThread = new HandlerThread("RING_LOOPER");
        // The thread must be started before getLooper() is called; on a thread that has not
        // started, getLooper() returns null and the handler would have no looper.
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this.getActivity());

        //批量结束控制
        ToolUtil.throttleClick(dataBindingUtil.onecmdStopControl, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Only rings that are both under control and connected are handled. Types 7 and 8
                // are disconnected and get a close command. Every other type is paused, and its
                // student selection is cleared.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isOpenRingControl()) {
                        if (lists.get(i).isConnectStatus()) {
                            // The saved start time for this ring is reset to 0 before any state
                            // changes, in both branches.
                            SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), 0L);
                            if (lists.get(i).getToyType() == 8 || lists.get(i).getToyType() == 7) {
                                //弹出断连提示
                                showBleDisconnectDialog(i);

                                // For types 7 and 8, JmJumpStatus 1 marks the disconnect path; 2
                                // is set on the pause path.
                                lists.get(i).setJmJumpStatus(1);

                                setConectControl(i, false, false, false);

                                cleanDetailList(lists.get(i).getRingName());
                                deviceDetailAdapter.updateListCount(detailList);

                                // Batch stop uses overType 0 and the single stop uses 1. Each bean
                                // is appended to the shared close list, and then the whole list is
                                // handed to the close timer.
                                OneCloseControlBean closeControl = new OneCloseControlBean();
                                closeControl.setControlStatus(false);
                                closeControl.setClickConnect(false);
                                closeControl.setOverType(0);
                                closeControl.setPosition(i);
                                closeControl.setCurrentTime(System.currentTimeMillis());
                                closeControl.setDeviceName(lists.get(i).getRingName());
                                oneCloseControlList.add(closeControl);

                                oneCmdCloseControlTimer(oneCloseControlList);


                                Log.i("DeviceFragment", "TimerTask: 积木点击批量结束训练");


                                if (App.isOpenLogid) {
                                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, lists.get(i).getRingName(), ToolUtil.currentTimeToHttp() + " ", "积木点击批量结束训练");
                                }

                            } else {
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
                                // Pause beans always use overType 0, whether the stop came from
                                // the batch or a single ring.
                                OnePauseControlBean pause = new OnePauseControlBean();
                                pause.setOverType(0);
                                pause.setPosition(i);
                                pause.setCurrentTime(System.currentTimeMillis());
                                pause.setDeviceName(lists.get(i).getRingName());
                                onePauseControlList.add(pause);
                                oneCmdPauseControlTimer(onePauseControlList);

                                Log.i("DeviceFragment", "TimerTask: 非积木点击批量结束训练");

                                if (App.isOpenLogid) {
                                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, lists.get(i).getRingName(), ToolUtil.currentTimeToHttp() + " ", "非积木点击批量结束训练");
                                }
                            }
                        }
                    }
                }
            }
        });

        //批量开始控制
        ToolUtil.throttleClick(dataBindingUtil.onecmdStartControl, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Log.i("DeviceFragment", "onClicdk: 选择教具");
                // A stored toy type of -1 means no toy is selected yet; the click is ignored
                // without any message.
                if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == -1) {
                    return;
                }
                if (ringList.size() <= 0) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.no_ring));
                    return;
                }

                // The checks run in this order: no ring already trained, then at least one ring
                // connected, then at least one ring that is connected and has a student selected.
                // Each failure shows its own toast.
                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.has_control));
                    return;
                }
                boolean hasConnect = false;
                for (BleConnectStatus status : lists) {
                    if (status.isConnectStatus()) {
                        hasConnect = true;
                        break;
                    }
                }
                if (!hasConnect) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.has_connected));
                    return;
                }
                boolean hasStudent = false;
                for (BleConnectStatus status : lists) {
                    if (status.isConnectStatus() && status.isSelectStudent()) {
                        hasStudent = true;
                        break;
                    }
                }
                if (!hasStudent) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.has_student));
                    return;
                }

                // Offline, no start commands are sent. The toast lists eligible rings by 1-based
                // position, with a trailing comma after each. For example, eligible rings at
                // indexes 0 and 2 give "设备模块1,3,执行失败。…". No toast appears when no ring is
                // eligible, but the method still returns.
                if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append("设备模块");
                    boolean mGiveHint = false;
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).isSelectStudent()) {
                            if (lists.get(i).isConnectStatus() && !lists.get(i).isOpenRingControl()) {
                                mGiveHint = true;
                                Log.i("DeviceFragment", "OneCmdTimerTask: 执行失败***" + (i + 1) + "__" + lists.get(i).isConnectStatus() + "___" + lists.get(i).isOpenRingControl());
                                sb1.append((i + 1));
                                sb1.append(",");
                            }
                        }
                    }
                    sb1.append("执行失败。\n请检查您的设备运行和网络信号是否异常");

                    if (mGiveHint) {
                        MyToast.showModelToast(getActivity(), sb1.toString());
                    }
                    return;
                }
                // Both checks are needed: the result of toCheckPeimission() and the stored
                // permission flag. Either one failing stops the action without a toast.
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                startcontrol_text.setText("" + App.getInstance().getResources().getString(R.string.all_control));
                showStartControlDialog(0);

                // The list is emptied so that a batch holds only the rings eligible now. A ring is
                // eligible when it has a student selected, is connected and is not yet under
                // control. The list may already be empty.
                if (oneStartControlList.size() > 0) {
                    oneStartControlList.clear();
                }
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isSelectStudent()) {
                        if (lists.get(i).isConnectStatus() && !lists.get(i).isOpenRingControl()) {
                            OneStartControlBean startControl = new OneStartControlBean();
                            startControl.setControlStatus(false);
                            startControl.setPosition(i);
                            startControl.setCurrentTime(System.currentTimeMillis());
                            startControl.setDeviceName(lists.get(i).getRingName());
                            oneStartControlList.add(startControl);
                        }
                    }
                }
                // True marks a batch start; startSingeStartCmd sets it back to false.
                App.isAllStartControl = true;
                Log.i("DeviceFragment", "OneCmdTimerTask oneCmdStartControlTimer: " + oneStartControlList.size() + "___" + oneStartControlList.toString());

                oneCmdStartControlTimer(oneStartControlList);
            }
        });

        //选择教具
        ToolUtil.throttleClick(dataBindingUtil.allSelecttoy, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                Log.i("DeviceFragment", "onClicdk: 选择教具");
                if (ringList.size() <= 0) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.no_ring));
                    return;
                }
                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.istrain));
                    return;
                }
                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.isGameing));
                    return;
                }
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                // Details from the previous toy and every row in basicDataDao are cleared before a
                // new toy is chosen. Selection is blocked while any ring is trained or connected.
                if (null != detailList && detailList.size() > 0) {
                    detailList.clear();
                }
                basicDataDao.deleteAll();
                //初始化可选玩具
                initToyList();

                //弹出选择玩具弹窗
                selectToyDialog(toyList);
            }
        });
        //管理戒指
        ToolUtil.throttleClick(dataBindingUtil.deviceManage, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Managing rings is blocked while any ring is trained or connected. The database
                // rows are cleared right after the manage screen is launched.
                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.train_nomanage));
                    return;
                }
                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.isGameing_nomanage));
                    return;
                }
                startActivity(new Intent(getActivity(), DeviceManageActivity.class));
                basicDataDao.deleteAll();

            }
        });
        //使用说明
        ToolUtil.throttleClick(dataBindingUtil.toInstru, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.no_network));
                    return;
                }
                startActivity(new Intent(getActivity(), InstructionsActivity.class));

            }
        });

        //设置戒指详细数据的列表
        CustomGridManager teganagermanager = new CustomGridManager(getActivity(), 6);
        dataBindingUtil.trainDetailList.setLayoutManager(teganagermanager);
        dataBindingUtil.trainDetailList.setNestedScrollingEnabled(false);
        deviceDetailAdapter = new DeviceDetailAdapter(App.getInstance());
        dataBindingUtil.trainDetailList.setAdapter(deviceDetailAdapter);

        //设置戒指动作数据的列表（1 为纵向）
        CustomLinearManager linearLayoutManager = new CustomLinearManager(getActivity(), 1, false);
        dataBindingUtil.recyclerview.setLayoutManager(linearLayoutManager);
        dataBindingUtil.recyclerview.setNestedScrollingEnabled(false);
        deviceManageAdapter = new DeviceManageAdapter(getContext());
        dataBindingUtil.recyclerview.setAdapter(deviceManageAdapter);

        deviceManageAdapter.setOnItemClickListener(new DeviceManageAdapter.OnItemClickListener() {
            @Override
            public void jumpToy(int pos, int type) {
                Log.i("DeviceFragment", "jumpToy: " + pos + "___" + type);
                selectJMName(pos, type);
            }

            @Override
            public void toJumpStudent(int pos) {
                // pos must be a valid index into lists; every handler in this listener reads
                // lists.get(pos) without a bounds check.
                Log.i("DeviceFragment", "toJumpStudent: " + lists.get(pos).getStudentName());

                boolean isTeacher = SharedPreferencesUtil.getIsTeacher(App.getInstance());
                if (isTeacher) {
                    getAllStudent(pos);
                } else {
                    Log.i("DeviceFragment", "toSelectStudent: 是管理");
                    showSelectStudengTiyanDialog(true, pos);
                }
            }

            @Override
            public void toSelectStudent(int pos) {
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                boolean isTeacher = SharedPreferencesUtil.getIsTeacher(App.getInstance());
                if (isTeacher) {
                    // The old student name is cleared before the student list is fetched again.
                    // Non-teachers get the selection dialog instead, with false here and true from
                    // toJumpStudent.
                    lists.get(pos).setStudentName("");
                    getAllStudent(pos);
                } else {
                    Log.i("DeviceFragment", "toSelectStudent: 是管理");
                    showSelectStudengTiyanDialog(false, pos);
                }
            }

            @Override
            public void stopSingeStartCmd(int pos) {
                Log.i("DeviceFragment", "stopSingeStartCmd: 去关闭单个脑控");
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                // Single stop has the same split by toy type as the batch stop. The close command
                // here uses overType 1, while the pause command keeps overType 0.
                if (lists.get(pos).getToyType() == 8 || lists.get(pos).getToyType() == 7) {
                    SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(pos).getRingName(), 0L);

                    //弹出断连提示
                    showBleDisconnectDialog(pos);

                    lists.get(pos).setJmJumpStatus(1);

                    setConectControl(pos, false, false, false);

                    cleanDetailList(lists.get(pos).getRingName());
                    deviceDetailAdapter.updateListCount(detailList);

                    OneCloseControlBean closeControl = new OneCloseControlBean();
                    closeControl.setControlStatus(false);
                    closeControl.setClickConnect(false);
                    closeControl.setOverType(1);
                    closeControl.setPosition(pos);
                    closeControl.setCurrentTime(System.currentTimeMillis());
                    closeControl.setDeviceName(lists.get(pos).getRingName());
                    oneCloseControlList.add(closeControl);

                    oneCmdCloseControlTimer(oneCloseControlList);

                    Log.i("DeviceFragment", "TimerTask: 积木点击结束训练");

                    if (App.isOpenLogid) {
                        ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, lists.get(pos).getRingName(), ToolUtil.currentTimeToHttp() + " ", "积木点击结束训练");
                    }
                } else {
                    // On the pause path, the student is cleared both in lists and in the adapter,
                    // name and flag alike.
                    showStopTrainDialog(lists.get(pos).getRingName());
                    //结束控制
                    SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(pos).getRingName(), 0L);
                    lists.get(pos).setOpenRingControl(false);
                    lists.get(pos).setSelectStudent(false);
                    lists.get(pos).setStudentName("");
                    deviceManageAdapter.setSelectStudentBool(false, pos, false);
                    deviceManageAdapter.setStudentName(false, pos, "");
                    deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(pos).getRingName(), false);
                    OnePauseControlBean pauseControl = new OnePauseControlBean();
                    pauseControl.setOverType(0);
                    pauseControl.setPosition(pos);
                    pauseControl.setCurrentTime(System.currentTimeMillis());
                    pauseControl.setDeviceName(lists.get(pos).getRingName());
                    onePauseControlList.add(pauseControl);

                    oneCmdPauseControlTimer(onePauseControlList);

                    Log.i("DeviceFragment", "TimerTask: 非积木点击结束训练");

                    if (App.isOpenLogid) {
                        ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, lists.get(pos).getRingName(), ToolUtil.currentTimeToHttp() + " ", "非积木点击结束训练");
                    }
                }
            }

            @Override
            public void startSingeStartCmd(int pos, int currentPos) {
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                App.isAllStartControl = false;
                //开始单个控制
                if (!TextUtils.isEmpty(lists.get(pos).getRingName()) && lists.get(pos).getRingName().contains("AI1")) {
                    if (null != oldTimerTask) {
                        oldTimerTask.stop();
                        Log.i("DeviceFragment", "OldCmdTimerTask: 二代开始发送指令");
                        startcontrol_text.setText("" + App.getInstance().getResources().getString(R.string.singer_control));
                        showStartControlDialog(pos);
                        oldTimerTask.start(1, lists.get(pos).getRingName(), null, null, null);
                    }
                } else {
                    Log.i("DeviceFragment", "OneCmdTimerTask: 开始发送指令");
                    if (null != oneCmdTimerTask) {
                        oneCmdTimerTask.stop();
                        startcontrol_text.setText("" + App.getInstance().getResources().getString(R.string.singer_control));
                        showStartControlDialog(pos);
                        oneCmdTimerTask.start(2, lists.get(pos).getRingName(), null, null);
                    }
                }
            }

            @Override
            public void startBleConnect(int pos, int position) {
                // A fresh BasicData entry replaces any earlier one for this ring before
                // connecting. A ring with an empty name gets no entry, but connecting still goes
                // ahead.
                if (!TextUtils.isEmpty(lists.get(pos).getRingName())) {
                    App.basicDataHashMap.put(lists.get(pos).getRingName(), new BasicData());
                }
                Log.i("DeviceFragment", "TimerTask: 开始扫描");

                MyLog.i(App.getInstance(), "", lists.get(pos).getRingName() + "开始扫描 ");
                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, lists.get(pos).getRingName(), ToolUtil.currentTimeToHttp() + " ", "开始扫描");
                }
                // okToConnect must be true before toConnectStyle runs.
                App.okToConnect = true;
                toConnectStyle(false, null, lists.get(pos).getRingName(), pos, position);
            }

            @Override
            public void disBleConnect(int pos) {
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(pos).getRingName(), 0L);

                // The disconnect dialog is shown for every toy type. Types 7 and 8 keep their
                // selected student and get JmJumpStatus 1; all other types lose the student.
                showBleDisconnectDialog(pos);
                if (lists.get(pos).getToyType() == 8 || lists.get(pos).getToyType() == 7) {
                    lists.get(pos).setJmJumpStatus(1);
                }

                if (lists.get(pos).getToyType() != 7 && lists.get(pos).getToyType() != 8) {
                    lists.get(pos).setSelectStudent(false);
                    lists.get(pos).setStudentName("");
                    deviceManageAdapter.setStudentName(false, pos, "");
                    deviceManageAdapter.setSelectStudentBool(false, pos, false);
                }

                setConectControl(pos, false, false, false);

                cleanDetailList(lists.get(pos).getRingName());
                deviceDetailAdapter.updateListCount(detailList);

                OneCloseControlBean closeControl = new OneCloseControlBean();
                closeControl.setControlStatus(false);
                closeControl.setClickConnect(false);
                closeControl.setOverType(1);
                closeControl.setPosition(pos);
                closeControl.setCurrentTime(System.currentTimeMillis());
                closeControl.setDeviceName(lists.get(pos).getRingName());
                oneCloseControlList.add(closeControl);

                // Only this path cancels a running close timer before scheduling a new one for the
                // whole accumulated list.
                if (oneCloseControlTimer != null) {
                    oneCloseControlTimer.cancel();
                    oneCloseControlTimer = null;
                }
                oneCmdCloseControlTimer(oneCloseControlList);

                Log.i("DeviceFragment", "OneCmdTimerTask: 点击断开连接");

                if (App.isOpenLogid) {
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, lists.get(pos).getRingName(), ToolUtil.currentTimeToHttp() + " ", "点击断开连接");
                }
            }
        });

        //断连之后关闭脑控
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        //注册广播接收
        regisBroadCastRecerver();
        serverUtil = new ServerUtil();
        //初始化Socket连接
        initSocket();
        //初始化可选择的教具
        initToyList();
        //初始化弹窗和提示
        initDialog();
        //获取戒指的固件版本号
        getFireWareGrade();
        //检查app更新
        dataBindingUtil.trainDetailList.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAppUpdateHttp();
            }
        }, 1000);
        //清空重连列表
        reConnectRingSet.clear();
        //清空之前训练的数据
        deleteStringBuildData();
        //清空数据库的戒指相关数据
        basicDataDao.deleteAll();
    }

}
