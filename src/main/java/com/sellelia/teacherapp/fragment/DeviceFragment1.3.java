package com.sellelia.teacherapp.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.DeviceManageActivity;
import com.sellelia.teacherapp.activity.MultiLineChooseRingListActivity;
import com.sellelia.teacherapp.activity.SetActivity;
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
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.websocket.ServerUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * Fragment that lists the rings and drives connecting, training and disconnecting them, one at a
 * time or all at once. Every guard below reads the static lists of BleConnectStatus.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    //用来记录设备连接状态
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    /**
     * Static and volatile, so every instance and thread sees one shared flag. The disconnect-all
     * and connect-all handlers clear it before they start.
     */
    public static volatile boolean isJump_CourseMulu = false;

    private int allConnectIndex;

    private DeviceManageAdapter deviceManageAdapter;

    private JumpGradeListener jumpGradeListener;

    private AutoTimerTask mTask;

    private Timer powerTimer;

    private RingOperator ringOperator;

    private ServerUtil serverUtil;

    private Timer timeOutTimer;

    private Timer timeTimer;

    private ArrayList<SelectToyBean> toyList = new ArrayList<>();

    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();

    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();

    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();

    /**
     * Stays -1 until a row's connect button is tapped, then holds that row's position.
     */
    private int singeClickConnectIndex = -1;

    private boolean isScaned = false;

    private boolean isAllConnect = false;

    private int allOpenCotrolIndex = 0;

    private int allStopCotrolIndex = 0;

    private boolean hasPermission = false;

    /**
     * On logout the host activity is finished along with this fragment.
     */
    OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {

        @Override
        public void out(boolean isOut) {//退出登录
            if (isOut) {
                getActivity().finish();
            }
        }
    };

    /**
     * Sets up the device request, ring operator, listeners, click handlers and list adapter, then
     * the receivers and socket. The ring operator exists before any handler that calls it is
     * registered.
     */
    @Override
    protected void initData() {
        Log.i("DeviceFragment", "initData: ");

        rxAllDeviceRequest();

        jumpGradeListener = new JumpGradeListener(App.getInstance());

        JumpMultiRingListener.addOnJumpRingListener(jumpListener);

        ringOperator = new RingOperator(App.getInstance());
        ringOperator.setOnConnectDetailListener(this);

        AddDeviceSuccessListener.addOnAddDeviceListener(listener);

        OutLoginlListener.addOnOutLoginListener(outListener);

        // Created only once, so a repeated initData keeps the same task that the disconnect-all
        // handler stops.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        //点击选择教具

        ToolUtil.throttleClick(dataBindingUtil.connectAllSelecttoy, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i("DeviceFragment", "onClicdk: 选择教具");
                // The guards run in a fixed order: no rings, then a ring training, then a ring
                // connected, then permission. Only the first failing one shows a message.
                if (ringList.size() <= 0) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring));
                    return;
                }

                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.istrain));
                    return;
                }
                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.isGameing));
                    return;
                }
                // hasPermission is read straight after this call, so the call must update it
                // before it returns. Otherwise the check sees the previous result.
                toCheckPeimission();
                if (!hasPermission) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没权限");
                    return;
                }
                // The toy list is rebuilt on every tap, so the dialog reflects the current state
                // and not the list built at the end of initData.
                initToyList();
                selectToyDialog(toyList);
            }
        });

        // Same handler as the connectAllSelecttoy button above. Keep the two in step.
        ToolUtil.throttleClick(dataBindingUtil.allSelecttoy, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i("DeviceFragment", "onClicdk: 选择教具");
                if (ringList.size() <= 0) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.no_ring));
                    return;
                }

                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.istrain));
                    return;
                }
                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.isGameing));
                    return;
                }
                toCheckPeimission();
                if (!hasPermission) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没权限");
                    return;
                }
                initToyList();
                selectToyDialog(toyList);
            }
        });

        // setRoot and setRoot1 open the same SetActivity behind the same guards. Settings are
        // blocked while any ring trains or is connected.
        ToolUtil.throttleClick(dataBindingUtil.setRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备正在训练，不能进行设置操作，请结束训练并断开后再进行操作");
                    return;
                }

                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备连接，不能进行设置操作，请断开设备后再进行操作");
                    return;
                }

                Intent intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.multilineRing, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备正在训练，不能进行设置操作，请结束训练并断开后再进行操作");
                    return;
                }

                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备连接，不能进行设置操作，请断开设备后再进行操作");
                    return;
                }

                Intent intent = new Intent(getActivity(), MultiLineChooseRingListActivity.class);
                startActivity(intent);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.setRoot1, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备正在训练，不能进行设置操作，请结束训练并断开后再进行操作");
                    return;
                }

                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备连接，不能进行设置操作，请断开设备后再进行操作");
                    return;
                }

                Intent intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.jumpClassRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // An expired account returns here with no message.
                if (App.isExpire) return;
                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.class_istrain));
                    return;
                }
                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.isGameing_nojumpclass));
                    return;
                }
                // The class lookup uses the trimmed text of the grade label.
                String tempGradeName = dataBindingUtil.gradeName.getText().toString().trim();
                getAllClassByHttp(tempGradeName);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.deviceManage, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.train_nomanage));
                    return;
                }
                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.isGameing_nomanage));
                    return;
                }
                Intent intent = new Intent(getActivity(), DeviceManageActivity.class);
                startActivity(intent);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.alldisconnect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                // The flags are reset before the disconnect so later callbacks treat this as an
                // all-rings operation starting from index 0.
                isJump_CourseMulu = false;
                isScaned = false;
                isAllConnect = true;
                allConnectIndex = 0;

                // Each ring's displayed values are zeroed before the adapter refresh, so rows show
                // 0 power and 0 concentration after disconnecting.
                for (int j = 0; j < lists.size(); j++) {
                    lists.get(j).setOpenRingControl(false);
                    lists.get(j).setRingPower("0");
                    lists.get(j).setConcentration("0");
                    lists.get(j).setOkWeared(false);
                    lists.get(j).setStartTimeCount(0);
                }

                Log.i("DeviceFragment", "adapter_setConnectStatus: 6666");
                deviceManageAdapter.setConnectStatus(true, 0, false);
                deviceManageAdapter.updateOpenRingControlStatus(true, "all", false);

                // Each ring's saved start time is reset to 0 and its game is ended on the server
                // before the BLE links are dropped.
                for (BleConnectStatus status : lists) {
                    SharedPreferencesUtil.saveStartTime(App.getInstance(), status.getRingName(), 0);
                    OverGameHttp(status.getRingName());
                }

                // Disconnects only after the bookkeeping above, so the rows already show the idle
                // state.
                ringOperator.disconnectAllRing();

                dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                dataBindingUtil.allConnectRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
                dataBindingUtil.allStopTrain.setVisibility(View.GONE);

                // The power and record maps are emptied so readings from before the disconnect are
                // not reused on the next connect.
                if (ringPowerHashMap != null) {
                    ringPowerHashMap.clear();
                }
                if (toyPowerHashMap != null) {
                    toyPowerHashMap.clear();
                }
                if (gameRecordIdHashMap != null) {
                    gameRecordIdHashMap.clear();
                }
                // Timers are cancelled and set to null, because a cancelled Timer cannot be
                // scheduled again.
                if (mTask != null) {
                    mTask.stop();
                }
                if (timeTimer != null) {
                    timeTimer.cancel();
                    timeTimer = null;
                }
                if (powerTimer != null) {
                    powerTimer.cancel();
                    powerTimer = null;
                }

            }
        });
        ToolUtil.throttleClick(dataBindingUtil.allconnect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i("DeviceFragment", "开始批量连接: ");
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                // Both toy name labels must be non-empty. A blank in either one counts as no toy
                // chosen.
                if (TextUtils.isEmpty(dataBindingUtil.currentToyname.getText().toString().trim()) || TextUtils.isEmpty(dataBindingUtil.connectCurrentToyname.getText().toString().trim())) {
                    MyToast.showModelToast(getActivity(), "当前没有选择教具");
                    return;
                }

                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备在连接中，不能再进行批量连接了");
                    return;
                }

                // This compares the count of connected rings with the list size. With an empty
                // list and nothing connected both are 0, so this message shows first.
                if (RingOperator.getHashMapCount() == lists.size()) {
                    MyToast.showModelToast(getActivity(), "全部都连上了，不需要再连接");
                    return;
                }
                if (lists.size() <= 0) {
                    MyToast.showModelToast(getActivity(), "你当前没有脑机");
                    return;
                }
                isJump_CourseMulu = false;
                isScaned = false;
                isAllConnect = true;
                allConnectIndex = 0;
                Log.i("DeviceFragment", "allprogress: 44");
                // Connecting is sequential, starting at index 0. allConnectIndex tracks how far
                // the chain has gone.
                toAllConnectBleByIndex(allConnectIndex);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.allStopTrain, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                // Clears each ring's student and training state before the server calls, so the
                // adapter refresh shows every row as stopped.
                for (int i = 0; i < lists.size(); i++) {
                    lists.get(i).setSelectStudent(false);
                    lists.get(i).setStudentName("");
                    lists.get(i).setOpenRingControl(false);
                    lists.get(i).setStartTimeCount(0);
                }
                deviceManageAdapter.updateOpenRingControlStatus(true, "all", false);
                isAllConnect = true;


                // Every ring's game is ended on the server, though the stop command below goes
                // only to the ring at allStopCotrolIndex.
                for (BleConnectStatus status : lists) {
                    SharedPreferencesUtil.saveStartTime(App.getInstance(), status.getRingName(), 0);
                    OverGameHttp(status.getRingName());
                }

                allStopCotrolIndex = 0;

                // The stop chain starts at index 0. allStopCotrolIndex holds the chain's position.
                stopRingCmd(lists.get(allStopCotrolIndex).getRingName());
                if (gameRecordIdHashMap != null) {
                    gameRecordIdHashMap.clear();
                }

            }
        });

        ToolUtil.throttleClick(dataBindingUtil.startRingCmd, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }

                if (TextUtils.isEmpty(dataBindingUtil.currentToyname.getText().toString().trim()) || TextUtils.isEmpty(dataBindingUtil.connectCurrentToyname.getText().toString().trim())) {
                    MyToast.showModelToast(getActivity(), "当前没有选择教具");
                    return;
                }

                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有开始训练的，请单独点击开始训练");
                    return;
                }

                // Batch training needs every ring connected and every ring given a student. Both
                // counts must equal lists.size().
                if (ToolUtil.isConnectedCount(lists) != lists.size()) {
                    MyToast.showModelToast(getActivity(), "还有设备未连接上");
                    return;
                }

                if (ToolUtil.isAllSelectStudent(lists) != lists.size()) {
                    MyToast.showModelToast(getActivity(), "请全部选择学生后再试");
                    return;
                }

                isAllConnect = true;

                allOpenCotrolIndex = 0;


                // Starts the open chain at index 0 by looking up the ids for that ring.
                // allOpenCotrolIndex holds the chain's position.
                getBabyIdAndDeviceIdByAll(allOpenCotrolIndex, lists.get(allOpenCotrolIndex).getRingName());

            }
        });

        // 1 = vertical orientation
        dataBindingUtil.recyclerview.setLayoutManager(new CustomLinearManager(getActivity(), 1, false));
        dataBindingUtil.recyclerview.setNestedScrollingEnabled(false);
        deviceManageAdapter = new DeviceManageAdapter(getContext());
        dataBindingUtil.recyclerview.setAdapter(deviceManageAdapter);
        deviceManageAdapter.setOnItemClickListener(new DeviceManageAdapter.OnItemClickListener() {
            @Override
            public void startSingeStartCmd(int position, int toolType) {
                // The pending timeout is cancelled before a new one starts, so only one connect
                // timeout runs at a time. The new one is armed before the permission check.
                if (timeOutTimer != null) {
                    Log.i("DeviceFragment", "toCheckPeimission:置空超时定时器 ");
                    timeOutTimer.cancel();
                    timeOutTimer = null;
                }
                singeClickConnectIndex = position;
                connectTimeOut();
                Log.i("DeviceFragment", "去连接:脑控 列表第 " + position + "项_选择的教具类型：_" + toolType);

                toCheckPeimission();
                if (!hasPermission) {
                    Log.i("DeviceFragment", "toCheckPeimission onConnect: 没权限");
                    return;
                }

                isScaned = false;
                isAllConnect = false;

                // The ring is disconnected before it is reconnected, so a tap always starts from a
                // fresh connection.
                ringOperator.disConnectOneRing(lists.get(position).getRingName(), RingOperator.getRing_Device(lists.get(position).getRingName()));
                toConnectBleByPosition(position);

            }

            @Override
            public void stopSingeStartCmd(int position) {
                Log.i("DeviceFragment", "stopSingeStartCmd: 去关闭单个脑控");
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                isAllConnect = false;
                // The stop command and the server call go out before the row is cleared. The
                // adapter update is keyed by ring name, not position.
                stopRingCmd(lists.get(position).getRingName());
                OverGameHttp(lists.get(position).getRingName());
                lists.get(position).setSelectStudent(false);
                lists.get(position).setStudentName("");

                lists.get(position).setOpenRingControl(false);

                deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(position).getRingName(), false);

                SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(position).getRingName(), 0);

            }

            @Override
            public void toSelectStudent(int position) {
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                // Teachers fetch their students over the network after the row's student is
                // cleared. Other accounts get the dialog with an emptied list.
                if (SharedPreferencesUtil.getIsTeacher(App.getInstance())) {
                    lists.get(position).setStudentName("");
                    getAllStudent(position);
                } else {
                    Log.i("DeviceFragment", "toSelectStudent: 是管理");
                    // The list is emptied so the dialog does not show students left from an
                    // earlier fetch.
                    if (studentLists.size() > 0) {
                        studentLists.clear();
                    }
                    showSelectStudengDialog(position, studentLists);
                }
            }

            @Override
            public void toJumpStudent(int position) {

                Log.i("DeviceFragment", "toJumpStudent: " + lists.get(position).getStudentName());

                if (SharedPreferencesUtil.getIsTeacher(App.getInstance())) {
                    getAllStudent(position);
                } else {
                    Log.i("DeviceFragment", "toSelectStudent: 是管理");
                    if (studentLists.size() > 0) {
                        studentLists.clear();
                    }
                    showSelectStudengDialog(position, studentLists);
                }
            }

            @Override
            public void onListCallBack(List<BleConnectStatus> list) {

                // The counts come from the adapter's list but are compared with the size of the
                // static lists. allStopTrain shows only when every ring is connected and training.
                // allTrainRoot shows when all are connected but not all train. allConnectRoot
                // shows otherwise. allSelecttoy is always hidden here. With an empty list both
                // counts equal 0, so the stop-training button shows.
                if (ToolUtil.isConnectedCount(list) == lists.size()) {
                    Log.i("DeviceFragment", "onListCallBack: 全部连接上");
                    if (ToolUtil.isStartControlCount(list) == lists.size()) {
                        Log.i("DeviceFragment", "onListCallBack: 全部开启了训练");
                        dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                        dataBindingUtil.allConnectRoot.setVisibility(View.GONE);
                        dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
                        dataBindingUtil.allStopTrain.setVisibility(View.VISIBLE);
                    } else if (ToolUtil.isStartControlCount(list) == 0) {
                        Log.i("DeviceFragment", "onListCallBack: 全部结束了训练");
                        dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                        dataBindingUtil.allConnectRoot.setVisibility(View.GONE);
                        dataBindingUtil.allTrainRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.allStopTrain.setVisibility(View.GONE);
                    } else {
                        Log.i("DeviceFragment", "onListCallBack: 只有部分开启训练了");
                        dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                        dataBindingUtil.allConnectRoot.setVisibility(View.GONE);
                        dataBindingUtil.allTrainRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.allStopTrain.setVisibility(View.GONE);
                    }
                } else if (ToolUtil.isConnectedCount(list) == 0) {
                    Log.i("DeviceFragment", "onListCallBack: 全部没连接上");
                    dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                    dataBindingUtil.allConnectRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
                    dataBindingUtil.allStopTrain.setVisibility(View.GONE);
                } else {
                    Log.i("DeviceFragment", "onListCallBack: 只连接上一部分");
                    dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                    dataBindingUtil.allConnectRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
                    dataBindingUtil.allStopTrain.setVisibility(View.GONE);
                }


            }
        });

        // Like the other listeners above, this one is added through a static method.
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);

        regisBroadCastRecerver();

        registNetReceiver();

        // serverUtil is created just before initSocket.
        serverUtil = new ServerUtil();

        initSocket();//令环wesSocket连接

        // Builds the toy list once at setup. The select-toy buttons rebuild it on each tap.
        initToyList();

        initDialog();
    }

}
