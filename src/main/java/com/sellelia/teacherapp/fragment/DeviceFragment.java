package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.king.app.updater.AppUpdater;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceDetailAdapter;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.OneCloseControlBean;
import com.sellelia.teacherapp.bean.OnePauseControlBean;
import com.sellelia.teacherapp.bean.OneStartControlBean;
import com.sellelia.teacherapp.bean.ReconnectBean;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.db.BasicDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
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
import com.sellelia.teacherapp.websocket.ServerUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device page. It takes ring connection callbacks from BleRingOperator and permission results from
 * EasyPermissions. The static fields below belong to the class, so they outlive any one fragment
 * instance and every instance sees the same values.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    public static String name;
    private static final String TAG = "DeviceFragment";
    public static final int REQUEST_ENABLE_BT = 102;//蓝牙请求码
    public static String class_name = "";
    public static String grade_name;
    public static String phone;
    public static String token;
    private BasicDataDao basicDataDao;
    private boolean isTologin = false;
    //所有连接设备集合
    public volatile static ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private ArrayList<SelectToyBean> toyList = new ArrayList<>();//教具集合
    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();//学生集合
    private DeviceManageAdapter deviceManageAdapter;//设备管理布局适配器
    private int clickPosition = -1;
    private BluetoothAdapter mBluetoothAdapter;//蓝牙管理类
    private BleRingOperator bleRingOperator;//蓝牙连接类
    private boolean isScaned = false;

    private CommonDialog bleSwitchDialog;//蓝牙开关弹窗
    private CommonDialog gpsDialog;//GPS弹窗

    /**
     * Static and volatile, so a single flag is shared across instances and writes are visible to
     * other threads.
     */
    private static volatile boolean isMultipleConnect = false;

    private ServerUtil serverUtil;
    private TextView startcontrol_text;
    //各类设备集合
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();

    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();

    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.ZQDTO> zqList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();
    private AppUpdater mAppUpdater;

    public ConcurrentHashMap<String, String> detailOkDaiHashMap = new ConcurrentHashMap<>();//保存获取游戏详情id集合
    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>();//保存脑环电量集合
    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();//保存教具电量集合
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();//保存教具返回的game_record_id
    private boolean isJump_CourseMulu = false;

    private DeviceDetailAdapter deviceDetailAdapter;//脑环数据列表适配器
    private long intervalTime = 1000;
    private Dialog dialog, failDialog, disConnectDialog, progressDialog, noDataDialog, startControlDialog, getStudentDialog, stopTrainDialog;
    private TextView nodata, fail_title, back_btn;
    private ArrayList<BleDetail> detailList = new ArrayList<>();//脑环数据集合

    //脑环数据拼接
    private StringBuilder linerrays = new StringBuilder();
    private StringBuilder line_medrrays = new StringBuilder();
    private StringBuilder amprrays = new StringBuilder();
    private StringBuilder deltarrays = new StringBuilder();
    private StringBuilder thetarrays = new StringBuilder();
    private StringBuilder low_alpharrays = new StringBuilder();
    private StringBuilder high_alpharrays = new StringBuilder();
    private StringBuilder low_betarrays = new StringBuilder();
    private StringBuilder high_betarrays = new StringBuilder();
    private StringBuilder intenserrays = new StringBuilder();

    private StringBuilder delta_basicrrays = new StringBuilder();
    private StringBuilder theta_basicrrays = new StringBuilder();
    private StringBuilder low_alpha_basicrrays = new StringBuilder();
    private StringBuilder high_alpha_basicrrays = new StringBuilder();
    private StringBuilder low_beta_basicrrays = new StringBuilder();
    private StringBuilder high_beta_basicrrays = new StringBuilder();
    private StringBuilder low_gamma_basic_basicrrays = new StringBuilder();
    private StringBuilder middle_gamma_basicrrays = new StringBuilder();

    private int selectPosition;
    private int selectToyPosition;
    private int selectStudentPosition;

    private RingDataHandler ringDataHandler;
    private HandlerThread ringDataHandlerThread = null;
    private Timer timeTimer;

    /**
     * A non-empty set means a reconnect pass is running. onConnectFail uses this to choose between
     * moving on to the next queued ring and showing the first-connect failure.
     */
    private volatile ArrayList<ReconnectBean> reConnectRingSet = new ArrayList<>();//重连脑环集合
    private Timer reConnectTimer;

    private volatile ArrayList<OneStartControlBean> oneStartControlList = new ArrayList<>();//一键开始控制空指令标识集合
    private volatile ArrayList<OneCloseControlBean> oneCloseControlList = new ArrayList<>();//一键结束控制空指令标识集合
    private volatile ArrayList<OnePauseControlBean> onePauseControlList = new ArrayList<>();//一键暂停控制空指令标识集合

    private ArrayList<BasicDataInfoBean> basicDataInfoBeans = new ArrayList<>();
    ArrayList<String> disConnectRingNameList = new ArrayList<>();
    private OldCmdTimerTask oldTimerTask;
    private OverTimerTask overTimerTask;
    private OneCmdTimerTask oneCmdTimerTask;
    private Timer onePauseControlTimer;
    private Timer oneCloseControlTimer;
    private Timer oneStartControlTimer;
    private Timer oneCmdOtherResponseTimer;
    private Timer powerTimer;
    private Timer globalTimer;
    int overRingIndex = 0;

    private OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean isOut) {
            if (isOut) {
                // Finishes the host activity when a logout is reported.
                getActivity().finish();
            }
        }
    };


    /**
     * 重新获取列表数据
     */
    private AddDeviceSuccessListener.Listener listener = new AddDeviceSuccessListener.Listener() {
        // The device list is refetched only when no ring in lists is connected. This keeps a
        // refresh from replacing rows that are in use.
        @Override
        public void toSuccess(boolean isToSuccess, boolean isCallBack) {
            if (isToSuccess) {
                Log.i(TAG, "getcuretoy: " + ToolUtil.isConneced(lists) + "__" + isCallBack);
                if (!ToolUtil.isConneced(lists)) {
                    String otherPhone = SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance());
                    // isCallBack picks the "Fresh" request variants. A saved other-phone value
                    // switches to the by-phone request.
                    if (isCallBack) {
                        if (!TextUtils.isEmpty(otherPhone)) {
                            Log.i(TAG, "getcuretoy: " + otherPhone);
                            rxAllDeviceRequestByPhoneFresh(otherPhone);
                        } else {
                            rxAllDeviceRequestFresh();
                        }
                    } else {
                        if (!TextUtils.isEmpty(otherPhone)) {
                            Log.i(TAG, "getcuretoy: " + otherPhone);
                            rxAllDeviceRequestByPhone(otherPhone);
                        } else {
                            Log.i(TAG, "getcuretoy: 33");
                            rxAllDeviceRequest();
                        }
                    }
                }
            }
        }
    };


    /**
     * 跳转成功后重置当前教具名称
     */
    private JumpSchoolListener.Listener jumpSchoolListener = new JumpSchoolListener.Listener() {
        @Override
        public void jumpGradeSuccess(boolean isJump) {
            if (isJump) {
                ((DeviceFragmentBinding) dataBindingUtil).currentToyname.setText(App.getInstance().getResources().getString(R.string.to_select_toy));
            }
        }

    };

    /***
     * 事件监听接收数据类
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * 教具断开监听
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isDisconnect, String ringName, BleDevice device) {
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
            // Without a ring name there is nothing to match, and the buttons are left unchanged.
            if (TextUtils.isEmpty(ringName)) {
                return;
            }
            Log.i(TAG, "发送教具一对一连接命令: 无应答 脑环编号：" + ringName);
            // Only the first entry whose ring name matches is handled; the break stops the loop
            // there.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(ringName)) {
                    Log.i(TAG, "OneCmdTimerTask: 教具断开" + ringName);
                    MyLog.i(App.getInstance(), "", "教具断开了 ");
                    ToolUtil.dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId,
                            ringName, ToolUtil.currentTimeToHttp() + " ", "教具断开了");
                    // Game data is uploaded and detail rows are cleared only when the ring was
                    // still marked connected. A ring already marked disconnected has no session
                    // left to close.
                    if (lists.get(i).isConnectStatus()) {
                        OverGameDataToHttp(lists.get(i).getRingName());
                        cleanDetailList(ringName);
                        deviceDetailAdapter.updateListCount(detailList);
                    }
                    // The disconnect command is sent for the matched ring whatever its connection
                    // flag says.
                    bleRingOperator.sendCmdAndDisConnectOneRing(ringName, device);
                    setConectControl(i, false, false, false);
                    MyToast.showModelToast(getActivity(), "教具断开");
                    // Selected toy types 7 and 8 also get their jump status reset to 1.
                    if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 8 || SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 7) {
                        lists.get(i).setJmJumpStatus(1);
                    }
                    break;
                }
            }
            // Button state after the disconnect. If connected rings with students exist and none
            // is training, the start button is active. If they are under control, only the stop
            // button shows. Otherwise the start button is greyed out.
            if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                ((DeviceFragmentBinding) dataBindingUtil).onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                ((DeviceFragmentBinding) dataBindingUtil).onecmdStartControl.setVisibility(View.VISIBLE);
                ((DeviceFragmentBinding) dataBindingUtil).onecmdStopControl.setVisibility(View.GONE);
                return;
            }
            if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                ((DeviceFragmentBinding) dataBindingUtil).onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                ((DeviceFragmentBinding) dataBindingUtil).onecmdStartControl.setVisibility(View.GONE);
                ((DeviceFragmentBinding) dataBindingUtil).onecmdStopControl.setVisibility(View.VISIBLE);
                return;
            }
            ((DeviceFragmentBinding) dataBindingUtil).onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
            ((DeviceFragmentBinding) dataBindingUtil).onecmdStartControl.setVisibility(View.VISIBLE);
            ((DeviceFragmentBinding) dataBindingUtil).onecmdStopControl.setVisibility(View.GONE);
        }

        @Override
        public void disconnectToy(int index, String ringName, BleDevice device, int value1, int value2, int value3) {
        }
    };
    private boolean isSelectToy = false;
    private String jm_sn = "";
    private String jm_uuid = "";
    private String jm_name = "";

    public void sendSocketData(String name, String delta_basic2,
                               String theta_basic2,
                               String low_alpha_basic2,
                               String high_alpha_basic2,
                               String low_beta_basic2,
                               String high_beta_basic2,
                               String low_gamma_basic2,
                               String middle_gamma_basic2,
                               String theta2,
                               String high_beta2,
                               String game_record_id,
                               String line_med,
                               String amp,
                               String high_alpha2,
                               String line,
                               String low_beta2,
                               String delta2,
                               String low_alpha2,
                               String intense

    ) {
        // Hands one ring sample to ringDataHandler as message 777, so it is processed on that
        // handler's looper rather than on the caller's thread. ringDataHandler must already be
        // created. The Bundle keys drop the "2" suffix of the parameter names, so the receiving
        // side must read these exact keys.
        Message message = ringDataHandler.obtainMessage();
        Bundle bundle = new Bundle();
        message.what = 777;
        bundle.putString("bleName", name);
        bundle.putString("delta_basic", delta_basic2);
        bundle.putString("theta_basic", theta_basic2);
        bundle.putString("low_alpha_basic", low_alpha_basic2);
        bundle.putString("high_alpha_basic", high_alpha_basic2);
        bundle.putString("low_beta_basic", low_beta_basic2);
        bundle.putString("high_beta_basic", high_beta_basic2);
        bundle.putString("low_gamma_basic", low_gamma_basic2);
        bundle.putString("middle_gamma_basic", middle_gamma_basic2);
        bundle.putString("theta", theta2);
        bundle.putString("high_beta", high_beta2);
        bundle.putString("game_record_id", game_record_id);
        bundle.putString("line_med", line_med);
        bundle.putString("amp", amp);
        bundle.putString("high_alpha", high_alpha2);
        bundle.putString("line", line);
        bundle.putString("low_beta", low_beta2);
        bundle.putString("delta", delta2);
        bundle.putString("low_alpha", low_alpha2);
        bundle.putString("intense", intense);
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    /**
     * 脑环连接结果回调
     */
    @Override
    public void onStartConnect(int index) {
        //正在连接
        Log.i(TAG, "OneCmdTimerTask 重新连接 onStartConnect 准备去连接" + lists.get(index).getRingName());

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int index, BleException bleException) {

        //连接失败结果回调
        if (reConnectRingSet != null && reConnectRingSet.size() > 0) {//重新连接
            dismissProgressDialog();
            Log.i(TAG, "OneCmdTimerTask onConnectFail:重连失败 " + lists.get(index).getRingName() + "__信号值:" + bleDevice.getRssi());
            boolean iscrucialError = false;

            // The failure dialog shows only for a ring named in App.isHaveConnectingLists. Other
            // failed reconnects are torn down without a dialog.
            for (String isHaveConnectName : App.isHaveConnectingLists) {
                if (isHaveConnectName.equals(lists.get(index).getRingName())) {
                    iscrucialError = true;
                }
            }
            if (iscrucialError) {
                showFailDialog(false, null);
            }
            bleRingOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);
            cleanDetailList(lists.get(index).getRingName());
            deviceDetailAdapter.updateListCount(detailList);
            OverGameDataToHttp(lists.get(index).getRingName());
            lists.get(index).setOpenRingControl(false);
            Log.i(TAG, "TimerTask 自动重新连接的onConnectFail:: 刷新列表，表示断开 " + lists.get(index).getRingName());
            deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(index).getRingName(), false);
            // Resetting the saved start time to 0 stops a later session on this ring from reusing
            // the old start.
            SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(index).getRingName(), 0L);


            // The reconnect timer is restarted only while the set still holds entries. It runs
            // once per failure, which is how the pass reaches the next ring.
            if (reConnectRingSet != null && reConnectRingSet.size() > 0) {
                Log.i(TAG, "TimerTask 重新连接 onConnectFail: 连接下一个 ");
                bleReConnectTimer(reConnectRingSet);
            }
        } else {
            Log.i(TAG, "OneCmdTimerTask onConnectFail 重新连接 连接失败:" + lists.get(index).getRingName() + "__" + bleDevice.getRssi());

            ((DeviceFragmentBinding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {

                    dismissProgressDialog();
                    if (!mBluetoothAdapter.isEnabled()) {
                        return;
                    }
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getRingName().equals(bleDevice.getName())) {
                            // The device number shown is 1-based: the ring at position 0 appears
                            // as device 1.
                            fail_title.setText(App.getInstance().getResources().getString(R.string.shebeimk) + (i + 1) + " " + App.getInstance().getResources().getString(R.string.fail_title));
                            break;
                        }
                    }

                    boolean iscrucialError = false;
                    Log.i(TAG, "TimerTask showFailDialog2: ");
                    for (String isHaveConnectName : App.isHaveConnectingLists) {
                        if (isHaveConnectName.equals(lists.get(index).getRingName())) {
                            iscrucialError = true;
                        }
                    }
                    if (iscrucialError) {
                        showFailDialog(false, null);
                    }
                }
            }, 100);
        }

        // This shared teardown runs on both paths. It marks the ring disconnected and not under
        // control, and removes its rows from the data list.
        if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 8 || SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 7) {
            lists.get(index).setJmJumpStatus(1);
        }
        bleRingOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);
        lists.get(index).setConnectStatus(false);
        lists.get(index).setOpenRingControl(false);
        deviceManageAdapter.updateOpenRingControlStatus(false, bleDevice.getName(), false);
        deviceManageAdapter.setConnectStatusAndSelectStudent(false, index, false);

        cleanDetailList(lists.get(index).getRingName());
        deviceDetailAdapter.updateListCount(detailList);
        ((DeviceFragmentBinding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "TimerTask:onConnectFail 清除App.isHaveConnectingLists");
                App.isHaveConnectingLists.clear();
            }
        }, 200);
    }

    /**
     * 脑环回复原始数据回调
     */
    @Override
    public void sendLog(BleDevice bleDevice, byte[] value) {
        // The raw reply bytes are forwarded as hex text for logging.
        ToolUtil.sendLogInfo(bleDevice, BleRingOperator.getInstance(App.getInstance()).bytesToHex(value));
    }

}
