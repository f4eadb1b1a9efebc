package com.sellelia.teacherapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HTTP;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.DeviceManageActivity;
import com.sellelia.teacherapp.activity.FirewareReadyActivity;
import com.sellelia.teacherapp.activity.InstructionsActivity;
import com.sellelia.teacherapp.activity.LoginActivity;
import com.sellelia.teacherapp.adapter.DeviceDetailAdapter;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.adapter.SelectDljmAdapter;
import com.sellelia.teacherapp.adapter.SelectQMjmAdapter;
import com.sellelia.teacherapp.adapter.SelectStudengItemAdapter;
import com.sellelia.teacherapp.adapter.SelectToyItemAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BasicData;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.FirewareGradeInfo;
import com.sellelia.teacherapp.bean.HomeBean;
import com.sellelia.teacherapp.bean.OneCloseControlBean;
import com.sellelia.teacherapp.bean.OnePauseControlBean;
import com.sellelia.teacherapp.bean.OneStartControlBean;
import com.sellelia.teacherapp.bean.ReconnectBean;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.bean.UpdateBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.db.BasicDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpSchoolListener;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.okhttp.Constant;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.AdnNameLengthFilter;
import com.sellelia.teacherapp.tools.BleDataResponseUtil;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyLog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OldCmdTimerTask;
import com.sellelia.teacherapp.tools.OneCmdTimerTask;
import com.sellelia.teacherapp.tools.OverTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomGridManager;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.websocket.ServerUtil;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;
import rx.functions.Action1;

/**
 * Device page. It takes ring connection callbacks from BleRingOperator and permission results from
 * EasyPermissions. The static fields below belong to the class, so they outlive any one fragment
 * instance and every instance sees the same values.
 *
 * Ring device screen: scans, connects and reconnects rings, sends start and end commands, and
 * keeps the list and buttons in step with connection state.
 *
 * Device management screen. It keeps one row per ring in the shared status list. It rebuilds those
 * rows only when the devices the server reports differ from the serial numbers cached in
 * preferences.
 *
 * Device list screen. It loads the account's rings and toys from the server, keeps one
 * BleConnectStatus per ring in lists, and forwards ring readings to ringDataHandler.
 *
 * The device page lists rings with their connection and control state. It starts and stops control
 * for one ring or for all of them, and handles Bluetooth connection callbacks and permission
 * results.
 *
 * Device screen fragment. It receives ring connection details from BleRingOperator and permission
 * results from EasyPermissions, and it holds the per-kind device lists that decide which toys can
 * be picked.
 *
 * Device management screen. It tracks each ring and toy row in lists and reacts to BLE broadcasts
 * by updating rows, dialogs and the batch start, pause and close queues.
 *
 * 设备管理
 *
 * Device management page: keeps one BleConnectStatus row per ring and lets the user pick a toy
 * type, a building block, or a trial user name for each row.
 *
 * Fragment that pairs each ring row in the static lists with a toy of the type currently selected
 * in SharedPreferences.
 *
 * Fragment that owns the BLE ring connections, their per-ring state maps and their timers, and
 * tears all of it down in onDestroy.
 *
 * This fragment receives ring connection events and permission results. It also turns ring samples
 * into database rows, websocket messages and comma-joined HTTP uploads.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    public static String name;
    private static final String TAG = "DeviceFragment";
    public static final int REQUEST_ENABLE_BT = 102;//蓝牙请求码
    public static String class_name = "";
    public static String grade_name;
    public static String phone;
    /**
     * Login token, read again from preferences on every request so a new login is picked up. It is
     * static, so every instance shares the last value read.
     *
     * Overwritten with the stored login token on every refresh, so it always holds the token used
     * by the most recent request.
     *
     * Re-read from SharedPreferences at the start of every refresh, so it holds the token used by
     * the latest request.
     *
     * This field is static, so the last token read is shared by every instance of this fragment.
     */
    public static String token;
    private BasicDataDao basicDataDao;
    private boolean isTologin = false;
    //所有连接设备集合
    public volatile static ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private ArrayList<SelectToyBean> toyList = new ArrayList<>();//教具集合
    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();//学生集合
    private DeviceManageAdapter deviceManageAdapter;//设备管理布局适配器
    /**
     * -1 means no block has been clicked in the current block dialog.
     *
     * 积木弹框中选择的位置，默认是-1
     */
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
    /**
     * 神威
     *
     * One list per device kind. initToyList offers a toy only when its list is non-null and
     * non-empty.
     *
     * Each toy type has one list below, read by updateMainToyList according to the selected toy
     * type. All of them start empty, not null.
     *
     * 水舞蓝牙名单
     */
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    //钥匙圈
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    //汽车
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    //UFO
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();

    //飞盘
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();

    //陀螺
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    /**
     * 积木
     *
     * 动力积木列表
     *
     * 积木蓝牙名单
     */
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();
    /**
     * 球磨
     *
     * 启蒙积木列表
     */
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();
    /**
     * 足球
     *
     * 智脑足球蓝牙名单
     */
    private List<AlldeviceBean.DataDTO.ZQDTO> zqList = new ArrayList<>();
    /**
     * SP
     *
     * scProList holds the SP group and is saved under the sp key.
     */
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    /**
     * Spider
     *
     * 数码车蓝牙名单
     */
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    //RC遥控汽车
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    /**
     * 汪汪队
     *
     * 娃娃机蓝牙名单
     */
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();
    private AppUpdater mAppUpdater;

    public ConcurrentHashMap<String, String> detailOkDaiHashMap = new ConcurrentHashMap<>();//保存获取游戏详情id集合
    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>();//保存脑环电量集合
    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();//保存教具电量集合
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();//保存教具返回的game_record_id
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean isJump_CourseMulu = false;

    private DeviceDetailAdapter deviceDetailAdapter;//脑环数据列表适配器
    /**
     * 定时基准间隔（毫秒）
     *
     * Base period in milliseconds for the counting tick and for the close timer, which uses 30
     * times this value.
     */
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
    /**
     * Filled in onDisConnected only for rings that were connected when they dropped.
     *
     * 断开连接、待上传结束数据的手圈名
     */
    ArrayList<String> disConnectRingNameList = new ArrayList<>();
    //老接口的指令发送
    private OldCmdTimerTask oldTimerTask;
    /**
     * 结束上传
     *
     * 游戏结束定时任务
     */
    private OverTimerTask overTimerTask;
    /**
     * 新接口的指令发送
     *
     * 一键指令定时任务
     *
     * 一代控制指令定时器
     */
    private OneCmdTimerTask oneCmdTimerTask;
    private Timer onePauseControlTimer;
    /**
     * The close timer is reused once it has been created, and the start timer is recreated on
     * every call.
     */
    private Timer oneCloseControlTimer;
    private Timer oneStartControlTimer;
    private Timer oneCmdOtherResponseTimer;
    //电量的定时向硬件发送广播
    private Timer powerTimer;
    private Timer globalTimer;
    /**
     * Position in disConnectRingNameList of the next ring whose end data is uploaded.
     *
     * Index into disConnectRingNameList of the next disconnected ring whose data is uploaded.
     */
    int overRingIndex = 0;

    /**
     * On logout, the hosting activity is finished.
     */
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
    /**
     * 是否选择玩具
     */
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

    //请求所有设备，与缓存的设备序列号比较，不同时重建设备列表
    public void rxAllDeviceRequest() {
        // Fetches all devices on the io scheduler and handles the result on the main thread. The
        // loading view is hidden again after status 1 handling, on error, or on completion.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequest:刷新 " + token);
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllDevice(token,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "rxAllDeviceRequest onSubscribe: " + d.toString());

                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i("DeviceFragment", "onNsext: "+alldeviceBean .toString());
                        // Only status 1 is handled. Any other status leaves the screen as it was,
                        // and only onComplete hides the loading view.
                        if (alldeviceBean.getStatus() == 1) {
                            Log.i("DeviceFragment", "rxAllDeviceRequest onNext: " + alldeviceBean.toString());
                            // The ai, sw, sc, su, uf, pp, kl, jm and qm lists are used below
                            // without null checks, so the response must carry them, even if empty.
                            // Only zq, sp, rc, ww and sm are checked for null.
                            List<AlldeviceBean.DataDTO.AIDTO> ringListTemp = alldeviceBean.getData().getAi();
                            List<AlldeviceBean.DataDTO.SWDTO> swListTemp = alldeviceBean.getData().getSw();
                            List<AlldeviceBean.DataDTO.SCDTO> scListTemp = alldeviceBean.getData().getSc();
                            List<AlldeviceBean.DataDTO.SUDTO> suvListTemp = alldeviceBean.getData().getSu();
                            List<AlldeviceBean.DataDTO.UFDTO> ufoListTemp = alldeviceBean.getData().getUf();
                            List<AlldeviceBean.DataDTO.PPDTO> ppListTemp = alldeviceBean.getData().getPp();
                            List<AlldeviceBean.DataDTO.KLDTO> klListTemp = alldeviceBean.getData().getKl();
                            List<AlldeviceBean.DataDTO.JMDTO> jmListTemp = alldeviceBean.getData().getJm();
                            List<AlldeviceBean.DataDTO.QMDTO> qmListTemp = alldeviceBean.getData().getQm();
                            List<AlldeviceBean.DataDTO.ZQDTO> zqListTemp = alldeviceBean.getData().getZq();
                            List<AlldeviceBean.DataDTO.RCDTO> rcListTemp = alldeviceBean.getData().getRc();
                            List<AlldeviceBean.DataDTO.SPDTO> scProTemp = alldeviceBean.getData().getSP();
                            List<AlldeviceBean.DataDTO.WWDTO> wwListTemp = alldeviceBean.getData().getWw();
                            List<AlldeviceBean.DataDTO.SMDTO> smListTemp = alldeviceBean.getData().getSm();
                            //重命名后，通过rxAllDeviceRequest，修改列表名称
                            if (SharedPreferencesUtil.getOkRename(App.getInstance())) {
                                // This pass runs only while the rename flag is set. Type 7 takes
                                // names from the qm list and type 8 from the jm list. Any other
                                // type changes no names but still pushes the rows to the adapter
                                // and clears the flag.
                                if (SharedPreferencesUtil.getSelectToyType(App.getInstance())==7){
                                    // The previous list is emptied before the field moves to the
                                    // new response's list; the new list itself is untouched.
                                    if (qmjmList != null)qmjmList.clear();
                                    qmjmList = qmListTemp;
                                    // A row takes a device's name when its toy name equals that
                                    // device's serial number. If two devices share a serial, the
                                    // later one wins. A row with an empty toy name matches only an
                                    // empty serial, and toy names must be non-null here.
                                    for (BleConnectStatus item : lists) {
                                        for (AlldeviceBean.DataDTO.QMDTO qmjmDto : qmjmList) {
                                            String toyName = item.getToyName();
                                            if (toyName.equals(qmjmDto.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + item.getToyName()
                                                        + "__" + item.getJmToyReName()
                                                        +"__"+qmjmDto.getName());
                                                item.setJmToyReName(qmjmDto.getName());
                                            }
                                        }
                                    }
                                }
                                else if (SharedPreferencesUtil.getSelectToyType(App.getInstance())==8) {
                                    if (jmList != null)jmList.clear();
                                    jmList = jmListTemp;
                                    for (BleConnectStatus item : lists) {
                                        for (AlldeviceBean.DataDTO.JMDTO jmDto : jmList) {
                                            String toyName = item.getToyName();
                                            if (toyName.equals(jmDto.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + item.getToyName()
                                                        + "__" + item.getJmToyReName()
                                                        +"__"+jmDto.getName());
                                                item.setJmToyReName(jmDto.getName());
                                            }
                                        }
                                    }
                                }
                                // This runs after either type branch so the adapter redraws
                                // renamed rows. The flag is then cleared, so later refreshes skip
                                // this pass until the next rename.
                                deviceManageAdapter.setData(lists);
                                SharedPreferencesUtil.saveOkRename(App.getInstance(), false);
                            }

                            Log.i("DeviceFragment", "rxAllDeviceRequest jm: " + jmListTemp.toString());
                            // Serial numbers are joined with commas in server order. For example,
                            // A1, A2, A3 gives "A1,A2,A3", and an empty list gives "". Order
                            // counts, so the same devices in another order form a different string
                            // and trigger a rebuild.
                            StringBuffer ringSn = new StringBuffer();
                            for (int i = 0; i < ringListTemp.size(); i++) {
                                if (i == (ringListTemp.size() - 1)) {
                                    ringSn.append(ringListTemp.get(i).getSn());
                                } else {
                                    ringSn.append(ringListTemp.get(i).getSn());
                                    ringSn.append(",");
                                }
                            }
                            StringBuffer swSn = new StringBuffer();
                            for (int i = 0; i < swListTemp.size(); i++) {
                                if (i == (swListTemp.size() - 1)) {
                                    swSn.append(swListTemp.get(i).getSn());
                                } else {
                                    swSn.append(swListTemp.get(i).getSn());
                                    swSn.append(",");
                                }
                            }

                            StringBuffer scSn = new StringBuffer();
                            for (int i = 0; i < scListTemp.size(); i++) {
                                if (i == (scListTemp.size() - 1)) {
                                    scSn.append(scListTemp.get(i).getSn());
                                } else {
                                    scSn.append(scListTemp.get(i).getSn());
                                    scSn.append(",");
                                }
                            }

                            StringBuffer suvSn = new StringBuffer();
                            for (int i = 0; i < suvListTemp.size(); i++) {
                                if (i == (suvListTemp.size() - 1)) {
                                    suvSn.append(suvListTemp.get(i).getSn());
                                } else {
                                    suvSn.append(suvListTemp.get(i).getSn());
                                    suvSn.append(",");
                                }
                            }

                            StringBuffer ufoSn = new StringBuffer();
                            for (int i = 0; i < ufoListTemp.size(); i++) {
                                if (i == (ufoListTemp.size() - 1)) {
                                    ufoSn.append(ufoListTemp.get(i).getSn());
                                } else {
                                    ufoSn.append(ufoListTemp.get(i).getSn());
                                    ufoSn.append(",");
                                }
                            }

                            StringBuffer ppSn = new StringBuffer();
                            for (int i = 0; i < ppListTemp.size(); i++) {
                                if (i == (ppListTemp.size() - 1)) {
                                    ppSn.append(ppListTemp.get(i).getSn());
                                } else {
                                    ppSn.append(ppListTemp.get(i).getSn());
                                    ppSn.append(",");
                                }
                            }

                            StringBuffer klSn = new StringBuffer();
                            for (int i = 0; i < klListTemp.size(); i++) {
                                if (i == (klListTemp.size() - 1)) {
                                    klSn.append(klListTemp.get(i).getSn());
                                } else {
                                    klSn.append(klListTemp.get(i).getSn());
                                    klSn.append(",");
                                }
                            }

                            StringBuffer jmSn = new StringBuffer();
                            for (int i = 0; i < jmListTemp.size(); i++) {
                                if (i == (jmListTemp.size() - 1)) {
                                    jmSn.append(jmListTemp.get(i).getSn());
                                } else {
                                    jmSn.append(jmListTemp.get(i).getSn());
                                    jmSn.append(",");
                                }
                            }

                            StringBuffer qmSn = new StringBuffer();
                            for (int i = 0; i < qmListTemp.size(); i++) {
                                if (i == (qmListTemp.size() - 1)) {
                                    qmSn.append(qmListTemp.get(i).getSn());
                                } else {
                                    qmSn.append(qmListTemp.get(i).getSn());
                                    qmSn.append(",");
                                }
                            }

                            StringBuffer zqSn = new StringBuffer();
                            // For zq, sp, rc, ww and sm, a null list gives "", the same as an
                            // empty list, so both compare equal to a cached "".
                            if (zqListTemp != null) {
                                for (int i = 0; i < zqListTemp.size(); i++) {
                                    if (i == (zqListTemp.size() - 1)) {
                                        zqSn.append(zqListTemp.get(i).getSn());
                                    } else {
                                        zqSn.append(zqListTemp.get(i).getSn());
                                        zqSn.append(",");
                                    }
                                }
                            }

                            StringBuffer scpSn = new StringBuffer();
                            if (scProTemp != null) {
                                for (int i = 0; i < scProTemp.size(); i++) {
                                    if (i == (scProTemp.size() - 1)) {
                                        scpSn.append(scProTemp.get(i).getSn());
                                    } else {
                                        scpSn.append(scProTemp.get(i).getSn());
                                        scpSn.append(",");
                                    }
                                }
                            }

                            StringBuffer rcpSn = new StringBuffer();
                            if (rcListTemp != null) {
                                for (int i = 0; i < rcListTemp.size(); i++) {
                                    if (i == (rcListTemp.size() - 1)) {
                                        rcpSn.append(rcListTemp.get(i).getSn());
                                    } else {
                                        rcpSn.append(rcListTemp.get(i).getSn());
                                        rcpSn.append(",");
                                    }
                                }
                            }

                            StringBuffer wwpSn = new StringBuffer();
                            if (wwListTemp != null) {
                                for (int i = 0; i < wwListTemp.size(); i++) {
                                    if (i == (wwListTemp.size() - 1)) {
                                        wwpSn.append(wwListTemp.get(i).getSn());
                                    } else {
                                        wwpSn.append(wwListTemp.get(i).getSn());
                                        wwpSn.append(",");
                                    }
                                }
                            }

                            StringBuffer smpSn = new StringBuffer();
                            if (smListTemp != null) {
                                for (int i = 0; i < smListTemp.size(); i++) {
                                    if (i == (smListTemp.size() - 1)) {
                                        smpSn.append(smListTemp.get(i).getSn());
                                    } else {
                                        smpSn.append(smListTemp.get(i).getSn());
                                        smpSn.append(",");
                                    }
                                }
                            }
                            //判断数据是否有更新，有才刷新，否则不刷新
                            if (!App.intoZhinaoGame &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring)
                                            .equals(ringSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sw)
                                            .equals(swSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sc)
                                            .equals(scSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.suv)
                                            .equals(suvSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ufo)
                                            .equals(ufoSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.pp)
                                            .equals(ppSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.kl)
                                            .equals(klSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm1)
                                            .equals(jmSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm2)
                                            .equals(qmSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.zq)
                                            .equals(zqSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.rc)
                                            .equals(rcpSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sp)
                                            .equals(scpSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.wwj)
                                            .equals(wwpSn.toString()) &&
                                    SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sm)
                                            .equals(smpSn.toString())) {

                                // This branch runs only when the game flag is off and all fourteen
                                // joined strings equal their cached values. The rows are kept as
                                // they are, including student and toy bindings. If the game flag
                                // is set, the rows are rebuilt even when nothing changed.
                                Log.i("DeviceFragment", "rxAllDeviceRequest devicelist: 不刷新" + SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring));
                                if (ringListTemp == null) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (ringListTemp.size() <= 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    // Only the jm and qm fields follow the new response here. The
                                    // other per-type fields keep the lists from the last rebuild.
                                    jmList = jmListTemp;
                                    qmjmList = qmListTemp;
                                    Log.i("DeviceFragment", "rxAllDeviceRequest: 积木刷新");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.i("DeviceFragment", "rxAllDeviceRequest devicelist: 不相同刷新");
                                // The game flag forces a single rebuild. Clearing it here means
                                // the next request with unchanged serials takes the keep branch.
                                App.intoZhinaoGame = false;
                                // The old lists are emptied before the fields take the new
                                // response's lists.
                                if (ringList != null) ringList.clear();
                                if (swList != null) swList.clear();
                                if (scList != null) scList.clear();
                                if (suvList != null) suvList.clear();
                                if (ufoList != null) ufoList.clear();
                                if (ppList != null) ppList.clear();
                                if (klList != null) klList.clear();
                                if (jmList != null) jmList.clear();
                                if (qmjmList != null) qmjmList.clear();
                                if (zqList != null) zqList.clear();
                                if (scProList != null) scProList.clear();
                                if (rcList != null) rcList.clear();
                                if (wwList != null) wwList.clear();
                                if (smList != null) smList.clear();
                                ringList = ringListTemp;
                                swList = swListTemp;
                                scList = scListTemp;
                                suvList = suvListTemp;
                                ufoList = ufoListTemp;
                                ppList = ppListTemp;
                                klList = klListTemp;
                                jmList = jmListTemp;
                                qmjmList = qmListTemp;
                                zqList = zqListTemp;
                                scProList = scProTemp;
                                rcList = rcListTemp;
                                wwList = wwListTemp;
                                smList = smListTemp;
                                if (ringList == null) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (ringList.size() <= 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }
                                // Rows are rebuilt from rings only, so other device types add no
                                // rows. Each row starts unbound: no student or toy, disconnected,
                                // readings and power at "0", and id, toy device id and toy type at
                                // -1. All earlier connection and selection state in the rows is
                                // dropped. ringList cannot be null at this point because
                                // ringListTemp was already iterated.
                                if (lists.size() > 0) lists.clear();
                                for (int i = 0; i < ringList.size(); i++){
                                    BleConnectStatus ershoustatus = new BleConnectStatus();
                                    ershoustatus.setId(-1);
                                    ershoustatus.setGame_record_id("");
                                    ershoustatus.setStudentName("");
                                    ershoustatus.setStudentPhone("");
                                    ershoustatus.setConnectStatus(false);
                                    ershoustatus.setOpenRingControl(false);
                                    ershoustatus.setSelectToy(false);
                                    ershoustatus.setSelectStudent(false);
                                    ershoustatus.setStudent(true);
                                    ershoustatus.setOkWeared(true);
                                    ershoustatus.setRingName(ringList.get(i).getSn());
                                    ershoustatus.setRingDeviceId(ringList.get(i).getDeviceId());
                                    ershoustatus.setToyName("");
                                    ershoustatus.setToyDeviceId(-1);
                                    ershoustatus.setToyUUid("");
                                    ershoustatus.setConcentration("0");
                                    ershoustatus.setRelax("0");
                                    ershoustatus.setRingPower("0");
                                    ershoustatus.setToyPower("0");
                                    ershoustatus.setToyType(-1);
                                    ershoustatus.setStartTimeCount(0L);
                                    lists.add(ershoustatus);
                                }
                                deviceManageAdapter.setData(lists);
                                // The toy selection is reset together with the rows, so the label
                                // shows the select prompt again.
                                SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
                                dataBindingUtil.currentToyname.setText(App.getInstance().getResources().getString(R.string.to_select_toy));

                                // The cache is written last, after the rows exist, so the next
                                // request with identical serials keeps these rows. The argument
                                // order must match tempSpSaveToySn's parameters; here sp comes
                                // before rc, unlike in the comparison above.
                                ToolUtil.tempSpSaveToySn(ringSn.toString(), swSn.toString(), scSn.toString(),
                                        suvSn.toString(), ufoSn.toString(), ppSn.toString(), klSn.toString(),
                                        jmSn.toString(), qmSn.toString(), zqSn.toString(), scpSn.toString(),
                                        rcpSn.toString(), wwpSn.toString(), smpSn.toString());
                            }
                            // This hides the loading view for status 1 responses; onComplete hides
                            // it for every status.
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The response can arrive after the fragment has left its activity; in
                        // that case the views are not touched.
                        if (getActivity() == null) return;
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        // Any failure, not only a missing connection, shows the no-network text
                        // and hides the list.
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches all devices with the stored login token and the argument "1". On a status of 1 it
     * replaces the per-type device lists, rebuilds one connection row per ring, saves the
     * comma-joined SNs of every type and switches between the list and the empty view.
     */
    public void rxAllDeviceRequestFresh() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequestFresh:刷新 ");
        Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        Observable<AlldeviceBean> observable_listData = retrofitService.getAllDevice(token,"1");
        // The request runs on an IO thread. Callbacks run on the main thread because they change
        // views.
        observable_listData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "rxAllDeviceRequestFresh onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean itemBean) {
                        Log.i("DeviceFragment", "onNsext: " + itemBean.toString());
                        // Only status 1 changes any state. Any other status leaves the lists, rows
                        // and views as they were, and onComplete still hides the loading view.
                        if (itemBean.getStatus() == 1) {
                            Log.i("DeviceFragment", "rxAllDeviceRequestFresh onNext: " + itemBean.toString());
                            List<AlldeviceBean.DataDTO.AIDTO> _ringList = itemBean.getData().getAi();           //戒指
                            List<AlldeviceBean.DataDTO.SWDTO> _swList = itemBean.getData().getSw();             //神威
                            List<AlldeviceBean.DataDTO.SCDTO> _scList = itemBean.getData().getSc();            //钥匙圈
                            List<AlldeviceBean.DataDTO.SUDTO> _suvList = itemBean.getData().getSu();          //汽车
                            List<AlldeviceBean.DataDTO.UFDTO> _ufoList = itemBean.getData().getUf();          //飞碟
                            List<AlldeviceBean.DataDTO.PPDTO> _ppList = itemBean.getData().getPp();           //飞盘
                            List<AlldeviceBean.DataDTO.KLDTO> _klList = itemBean.getData().getKl();           //陀螺
                            List<AlldeviceBean.DataDTO.JMDTO> _jmList = itemBean.getData().getJm();           //积木
                            List<AlldeviceBean.DataDTO.QMDTO> _qmList = itemBean.getData().getQm();           //球磨
                            List<AlldeviceBean.DataDTO.ZQDTO> _zqList = itemBean.getData().getZq();           //足球
                            List<AlldeviceBean.DataDTO.RCDTO> _rcList = itemBean.getData().getRc();            //RC遥控汽车
                            List<AlldeviceBean.DataDTO.SPDTO> _spList = itemBean.getData().getSP();            //SP
                            List<AlldeviceBean.DataDTO.WWDTO> _wwList = itemBean.getData().getWw();            //汪汪队
                            List<AlldeviceBean.DataDTO.SMDTO> _smList = itemBean.getData().getSm();            //Spider

                            // Joins SNs with a comma between items and none at the end. For
                            // example, SNs "A1" and "B2" give "A1,B2", one SN gives just that SN,
                            // and an empty list gives an empty string. The blocks below use the
                            // same pattern for each device type.
                            StringBuffer ring = new StringBuffer();//拼接所有戒指Sn
                            for (int i = 0; i < _ringList.size(); i++) {
                                if (i == _ringList.size() - 1) {
                                    ring.append(_ringList.get(i).getSn());
                                } else {
                                    ring.append(_ringList.get(i).getSn());
                                    ring.append(",");
                                }
                            }
                            StringBuffer sw = new StringBuffer();//拼接所有神威Sn
                            for (int i = 0; i < _swList.size(); i++) {
                                if (i == _swList.size() - 1) {
                                    sw.append(_swList.get(i).getSn());
                                } else {
                                    sw.append(_swList.get(i).getSn());
                                    sw.append(",");
                                }
                            }
                            StringBuffer sc = new StringBuffer();//拼接所有钥匙圈Sn
                            for (int i = 0; i < _scList.size(); i++) {
                                if (i == _scList.size() - 1) {
                                    sc.append(_scList.get(i).getSn());
                                } else {
                                    sc.append(_scList.get(i).getSn());
                                    sc.append(",");
                                }
                            }
                            StringBuffer sv = new StringBuffer();//拼接所有汽车Sn
                            for (int i = 0; i < _suvList.size(); i++) {
                                if (i == _suvList.size() - 1) {
                                    sv.append(_suvList.get(i).getSn());
                                } else {
                                    sv.append(_suvList.get(i).getSn());
                                    sv.append(",");
                                }
                            }
                            StringBuffer uf = new StringBuffer();//拼接所有UFO Sn
                            for (int i = 0; i < _ufoList.size(); i++) {
                                if (i == _ufoList.size() - 1) {
                                    uf.append(_ufoList.get(i).getSn());
                                } else {
                                    uf.append(_ufoList.get(i).getSn());
                                    uf.append(",");
                                }
                            }
                            StringBuffer pp = new StringBuffer();//拼接所有飞盘 Sn
                            for (int i = 0; i < _ppList.size(); i++) {
                                if (i == _ppList.size() - 1) {
                                    pp.append(_ppList.get(i).getSn());
                                } else {
                                    pp.append(_ppList.get(i).getSn());
                                    pp.append(",");
                                }
                            }
                            StringBuffer kl = new StringBuffer();//拼接所有陀螺 Sn
                            for (int i = 0; i < _klList.size(); i++) {
                                if (i == _klList.size() - 1) {
                                    kl.append(_klList.get(i).getSn());
                                } else {
                                    kl.append(_klList.get(i).getSn());
                                    kl.append(",");
                                }
                            }
                            StringBuffer jm = new StringBuffer();//拼接所有积木 Sn
                            for (int i = 0; i < _jmList.size(); i++) {
                                if (i == _jmList.size() - 1) {
                                    jm.append(_jmList.get(i).getSn());
                                } else {
                                    jm.append(_jmList.get(i).getSn());
                                    jm.append(",");
                                }
                            }

                            StringBuffer qm = new StringBuffer();//拼接所有球磨 Sn
                            for (int i = 0; i < _qmList.size(); i++) {
                                if (i == _qmList.size() - 1) {
                                    qm.append(_qmList.get(i).getSn());
                                } else {
                                    qm.append(_qmList.get(i).getSn());
                                    qm.append(",");
                                }
                            }

                            StringBuffer zq = new StringBuffer();//拼接所有足球 Sn
                            // A null football list leaves its joined string empty rather than
                            // skipping the save below.
                            if (_zqList != null) {
                                for (int i = 0; i < _zqList.size(); i++) {
                                    if (i == _zqList.size() - 1) {
                                        zq.append(_zqList.get(i).getSn());
                                    } else {
                                        zq.append(_zqList.get(i).getSn());
                                        zq.append(",");
                                    }
                                }
                            }

                            StringBuffer rc = new StringBuffer();//拼接所有RC遥控汽车 Sn
                            // A null RC list leaves its joined string empty rather than skipping
                            // the save below.
                            if (_rcList != null) {
                                for (int i = 0; i < _rcList.size(); i++) {
                                    if (i == _rcList.size() - 1) {
                                        rc.append(_rcList.get(i).getSn());
                                    } else {
                                        rc.append(_rcList.get(i).getSn());
                                        rc.append(",");
                                    }
                                }
                            }

                            StringBuffer sp = new StringBuffer();//拼接所有SP Sn
                            for (int i = 0; i < _spList.size(); i++) {
                                if (i == _spList.size() - 1) {
                                    sp.append(_spList.get(i).getSn());
                                } else {
                                    sp.append(_spList.get(i).getSn());
                                    sp.append(",");
                                }
                            }

                            StringBuffer ww = new StringBuffer();//拼接所有汪汪队 Sn
                            for (int i = 0; i < _wwList.size(); i++) {
                                if (i == _wwList.size() - 1) {
                                    ww.append(_wwList.get(i).getSn());
                                } else {
                                    ww.append(_wwList.get(i).getSn());
                                    ww.append(",");
                                }
                            }

                            StringBuffer sm = new StringBuffer();//拼接所有Spider Sn
                            for (int i = 0; i < _smList.size(); i++) {
                                if (i == _smList.size() - 1) {
                                    sm.append(_smList.get(i).getSn());
                                } else {
                                    sm.append(_smList.get(i).getSn());
                                    sm.append(",");
                                }
                            }
                            //每次刷新接口的时候将所有的更新一下 同时更新积木 UFO 飞盘 陀螺这些数据信息

                            if (ringList != null) {
                                ringList.clear();
                            }
                            if (swList != null) {
                                swList.clear();
                            }
                            if (scList != null) {
                                scList.clear();
                            }
                            if (suvList != null) {
                                suvList.clear();
                            }
                            if (ufoList != null) {
                                ufoList.clear();
                            }
                            if (ppList != null) {
                                ppList.clear();
                            }
                            if (klList != null) {
                                klList.clear();
                            }
                            if (jmList != null) {
                                jmList.clear();
                            }

                            if (qmjmList != null) {
                                qmjmList.clear();
                            }

                            if (zqList != null) {
                                zqList.clear();
                            }
                            if (rcList != null) {
                                rcList.clear();
                            }
                            if (scProList != null) {
                                scProList.clear();
                            }

                            if (wwList != null) {
                                wwList.clear();
                            }
                            if (smList != null) {
                                smList.clear();
                            }

                            // From here the fields refer to the response's own lists. The next
                            // refresh's clear calls therefore empty these objects.
                            ringList = _ringList;
                            swList = _swList;
                            scList = _scList;
                            suvList = _suvList;
                            ufoList = _ufoList;
                            ppList = _ppList;
                            klList = _klList;
                            jmList = _jmList;
                            qmjmList = _qmList;
                            zqList = _zqList;
                            rcList = _rcList;
                            scProList = _spList;
                            wwList = _wwList;
                            smList = _smList;


                            // Only the ring list decides between the empty view and the list. Toys
                            // of other types never make the list visible on their own.
                            if (ringList == null) {
                                dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                dataBindingUtil.recyclerview.setVisibility(View.GONE);
                            } else {
                                if (ringList.size() > 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                } else {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                }
                            }


                            //只插入一遍就行
                            if (lists.size() > 0) {
                                lists.clear();
                            }
                            for (int i = 0; i < ringList.size(); i++) {
                                // Every new row starts unconnected and unpaired. Ids and toy type
                                // are -1, text fields are empty, readings are "0" and the timer is
                                // 0. It is marked as a student and as worn.
                                BleConnectStatus bleConnectStatus = new BleConnectStatus();
                                bleConnectStatus.setId(-1);
                                bleConnectStatus.setGame_record_id("");
                                bleConnectStatus.setStudentName("");
                                bleConnectStatus.setStudentPhone("");
                                bleConnectStatus.setConnectStatus(false);
                                bleConnectStatus.setOpenRingControl(false);
                                bleConnectStatus.setSelectToy(false);
                                bleConnectStatus.setSelectStudent(false);
                                bleConnectStatus.setStudent(true);
                                bleConnectStatus.setOkWeared(true);
                                // The ring's SN is used as its display name.
                                bleConnectStatus.setRingName(ringList.get(i).getSn());//戒指名称先拿SN代替
                                bleConnectStatus.setRingDeviceId(ringList.get(i).getDeviceId());//戒指DeviceId
                                bleConnectStatus.setToyName("");
                                bleConnectStatus.setToyDeviceId(-1);
                                bleConnectStatus.setToyUUid("");
                                bleConnectStatus.setConcentration("0");
                                bleConnectStatus.setRelax("0");
                                bleConnectStatus.setRingPower("0");
                                bleConnectStatus.setToyPower("0");
                                bleConnectStatus.setToyType(-1);
                                bleConnectStatus.setStartTimeCount(0L);
                                lists.add(bleConnectStatus);
                            }
                            // The adapter receives the shared static list, not a copy made here.
                            deviceManageAdapter.setData(lists);
                            //换成最新的数据库SN值存储起来
                            ToolUtil.tempSpSaveToySn(ring.toString(), sw.toString(), sc.toString(), sv.toString(), uf.toString(), pp.toString(), kl.toString(), jm.toString(), qm.toString(), zq.toString(), sp.toString(), rc.toString(), ww.toString(), sm.toString());
                            // The loading view is hidden here only on status 1. onComplete hides
                            // it for other statuses.
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no activity the fragment is detached, so it returns before touching
                        // any view.
                        if (getActivity() == null) {
                            return;
                        }
                        // Any failure, whatever its cause, shows the no-network text and hides the
                        // list.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext whatever the status was, so the loading view is never
                        // left showing after a completed request.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     *  获取所有设备列表
     */
    private void rxAllDeviceRequestByPhone(String name) {
        // The loader is shown before the request. It is hidden again in onNext only when status is
        // 1, otherwise in onComplete, or in onError.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequestByPhone:刷新 ");
        // The network call runs on the io scheduler and results arrive on the main thread, so the
        // callbacks below may touch views directly. The token is re-read from preferences on every
        // call and kept in the static field.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllDeviceBySearch(token, "1", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "rxAllDeviceRequestByPhone onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull AlldeviceBean bean) {
                        Log.i("DeviceFragment", "onNsext: " + bean.toString());
                        // Only status 1 is handled. Any other status changes nothing on screen
                        // except that onComplete hides the loader.
                        if (bean.getStatus() == 1) {
                            Log.i("DeviceFragment", "rxAllDeviceRequestByPhone onNext: " + bean.toString() );
                            List<AlldeviceBean.DataDTO.AIDTO> tempRingList = bean.getData().getAi();
                            List<AlldeviceBean.DataDTO.SWDTO> tempSwList = bean.getData().getSw();
                            List<AlldeviceBean.DataDTO.SCDTO> tempScList = bean.getData().getSc();
                            List<AlldeviceBean.DataDTO.SUDTO> tempSuvList = bean.getData().getSu();
                            List<AlldeviceBean.DataDTO.UFDTO> tempUfoList = bean.getData().getUf();
                            List<AlldeviceBean.DataDTO.PPDTO> tempPPList = bean.getData().getPp();
                            List<AlldeviceBean.DataDTO.KLDTO> tempklList = bean.getData().getKl();
                            List<AlldeviceBean.DataDTO.JMDTO> tempJmList = bean.getData().getJm();
                            List<AlldeviceBean.DataDTO.QMDTO> tempQmjmList = bean.getData().getQm();
                            List<AlldeviceBean.DataDTO.ZQDTO> tempZqList = bean.getData().getZq();
                            List<AlldeviceBean.DataDTO.RCDTO> tempRCList = bean.getData().getRc();
                            List<AlldeviceBean.DataDTO.SPDTO> tempSpList = bean.getData().getSP();
                            List<AlldeviceBean.DataDTO.WWDTO> tempwwList = bean.getData().getWw();
                            List<AlldeviceBean.DataDTO.SMDTO> tempSmList = bean.getData().getSm();

                            // This rename pass runs once per rename. The flag is cleared at the
                            // end of the block, so later refreshes skip it until the flag is set
                            // again. Toy type 7 takes names from the qm list and type 8 from the
                            // jm list. Any other type only re-sends the current entries to the
                            // adapter.
                            if (SharedPreferencesUtil.getOkRename(App.getInstance())) {
                                //重命名过
                                if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 7) {
                                    // The previous list object is emptied before the new one
                                    // replaces it. Anything still holding the old reference sees
                                    // an empty list.
                                    if (qmjmList != null) {
                                        qmjmList.clear();
                                    }
                                    qmjmList = tempQmjmList;
                                    // Entries are matched when their toy name equals a device sn,
                                    // and the matching device name is copied in. Every entry in
                                    // lists needs a non-null toy name here, because equals is
                                    // called on it.
                                    for (BleConnectStatus bleConnectStatus : lists) {
                                        for (AlldeviceBean.DataDTO.QMDTO bean2 : qmjmList) {
                                            if (bleConnectStatus.getToyName().equals(bean2.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + bleConnectStatus.getToyName() + "__" + bleConnectStatus.getJmToyReName() + "__" + bean2.getName());
                                                bleConnectStatus.setJmToyReName(bean2.getName());
                                            }
                                        }
                                    }
                                } else if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) == 8) {
                                    if (jmList != null) {
                                        jmList.clear();
                                    }
                                    jmList = tempJmList;
                                    for (BleConnectStatus bleConnectStatus : lists) {
                                        for (AlldeviceBean.DataDTO.JMDTO bean2 : jmList) {
                                            if (bleConnectStatus.getToyName().equals(bean2.getSn())) {
                                                Log.i("DeviceFragment", "rxAllDeviceRequest 更新列表: " + bleConnectStatus.getToyName() + "__" + bleConnectStatus.getJmToyReName() + "__" + bean2.getName());
                                                bleConnectStatus.setJmToyReName(bean2.getName());
                                            }
                                        }
                                    }
                                }

                                deviceManageAdapter.setData(lists);
                                SharedPreferencesUtil.saveOkRename(App.getInstance(), false);
                            }

                            // Each device group is joined into one comma-separated sn string, for
                            // example sns A1, B2, C3 give "A1,B2,C3" and an empty group gives "".
                            // These strings are compared with the saved snapshot below to detect a
                            // changed device set.
                            StringBuffer tempSbring = new StringBuffer();
                            // The first nine groups call size() without a null check, so the
                            // response has to contain them. The groups from ZQ onward are guarded,
                            // and a missing group joins to "".
                            for (int i = 0; i < tempRingList.size(); i++) {
                                if (i == tempRingList.size() - 1) {
                                    tempSbring.append(tempRingList.get(i).getSn());
                                } else {
                                    tempSbring.append(tempRingList.get(i).getSn());
                                    tempSbring.append(",");
                                }

                            }

                            StringBuffer tempSbsw = new StringBuffer();
                            for (int i = 0; i < tempSwList.size(); i++) {
                                if (i == tempSwList.size() - 1) {
                                    tempSbsw.append(tempSwList.get(i).getSn());
                                } else {
                                    tempSbsw.append(tempSwList.get(i).getSn());
                                    tempSbsw.append(",");
                                }

                            }

                            StringBuffer tempSbsg = new StringBuffer();
                            for (int i = 0; i < tempScList.size(); i++) {
                                if (i == tempScList.size() - 1) {
                                    tempSbsg.append(tempScList.get(i).getSn());
                                } else {
                                    tempSbsg.append(tempScList.get(i).getSn());
                                    tempSbsg.append(",");
                                }

                            }

                            StringBuffer tempSbts = new StringBuffer();
                            for (int i = 0; i < tempSuvList.size(); i++) {
                                if (i == tempSuvList.size() - 1) {
                                    tempSbts.append(tempSuvList.get(i).getSn());
                                } else {
                                    tempSbts.append(tempSuvList.get(i).getSn());
                                    tempSbts.append(",");
                                }

                            }

                            StringBuffer tempSbfy = new StringBuffer();
                            for (int i = 0; i < tempUfoList.size(); i++) {
                                if (i == tempUfoList.size() - 1) {
                                    tempSbfy.append(tempUfoList.get(i).getSn());
                                } else {
                                    tempSbfy.append(tempUfoList.get(i).getSn());
                                    tempSbfy.append(",");
                                }

                            }

                            StringBuffer tempSbpp = new StringBuffer();
                            for (int i = 0; i < tempPPList.size(); i++) {
                                if (i == tempPPList.size() - 1) {
                                    tempSbpp.append(tempPPList.get(i).getSn());
                                } else {
                                    tempSbpp.append(tempPPList.get(i).getSn());
                                    tempSbpp.append(",");
                                }

                            }

                            StringBuffer tempSbkl = new StringBuffer();
                            for (int i = 0; i < tempklList.size(); i++) {
                                if (i == tempklList.size() - 1) {
                                    tempSbkl.append(tempklList.get(i).getSn());
                                } else {
                                    tempSbkl.append(tempklList.get(i).getSn());
                                    tempSbkl.append(",");
                                }

                            }

                            StringBuffer tempSbJM = new StringBuffer();
                            for (int i = 0; i < tempJmList.size(); i++) {
                                if (i == tempJmList.size() - 1) {
                                    tempSbJM.append(tempJmList.get(i).getSn());
                                } else {
                                    tempSbJM.append(tempJmList.get(i).getSn());
                                    tempSbJM.append(",");
                                }

                            }

                            StringBuffer tempSbQM = new StringBuffer();
                            for (int i = 0; i < tempQmjmList.size(); i++) {
                                if (i == tempQmjmList.size() - 1) {
                                    tempSbQM.append(tempQmjmList.get(i).getSn());
                                } else {
                                    tempSbQM.append(tempQmjmList.get(i).getSn());
                                    tempSbQM.append(",");
                                }

                            }

                            StringBuffer tempSbZQ = new StringBuffer();
                            // A null group and an empty group both produce "", so switching
                            // between them does not count as a change.
                            if (tempZqList != null) {
                                for (int i = 0; i < tempZqList.size(); i++) {
                                    if (i == tempZqList.size() - 1) {
                                        tempSbZQ.append(tempZqList.get(i).getSn());
                                    } else {
                                        tempSbZQ.append(tempZqList.get(i).getSn());
                                        tempSbZQ.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbSP = new StringBuffer();
                            if (tempSpList != null) {
                                for (int i = 0; i < tempSpList.size(); i++) {
                                    if (i == tempSpList.size() - 1) {
                                        tempSbSP.append(tempSpList.get(i).getSn());
                                    } else {
                                        tempSbSP.append(tempSpList.get(i).getSn());
                                        tempSbSP.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbRC = new StringBuffer();
                            if (tempRCList != null) {
                                for (int i = 0; i < tempRCList.size(); i++) {
                                    if (i == tempRCList.size() - 1) {
                                        tempSbRC.append(tempRCList.get(i).getSn());
                                    } else {
                                        tempSbRC.append(tempRCList.get(i).getSn());
                                        tempSbRC.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbWW = new StringBuffer();
                            if (tempwwList != null) {
                                for (int i = 0; i < tempwwList.size(); i++) {
                                    if (i == tempwwList.size() - 1) {
                                        tempSbWW.append(tempwwList.get(i).getSn());
                                    } else {
                                        tempSbWW.append(tempwwList.get(i).getSn());
                                        tempSbWW.append(",");
                                    }

                                }
                            }

                            StringBuffer tempSbSM = new StringBuffer();
                            if (tempSmList != null) {
                                for (int i = 0; i < tempSmList.size(); i++) {
                                    if (i == tempSmList.size() - 1) {
                                        tempSbSM.append(tempSmList.get(i).getSn());
                                    } else {
                                        tempSbSM.append(tempSmList.get(i).getSn());
                                        tempSbSM.append(",");
                                    }

                                }
                            }

                            // The fresh strings are compared with the snapshot saved by
                            // tempSpSaveToySn in the else branch. The key order here must match
                            // the argument order there, or the comparison never succeeds. When all
                            // fourteen match, lists is left as it is, so existing connection and
                            // student state on each entry is kept. Only the visibility of the
                            // empty view is updated.
                            if (SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring).equals(tempSbring.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sw).equals(tempSbsw.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sc).equals(tempSbsg.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.suv).equals(tempSbts.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ufo).equals(tempSbfy.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.pp).equals(tempSbpp.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.kl).equals(tempSbkl.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm1).equals(tempSbJM.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm2).equals(tempSbQM.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.zq).equals(tempSbZQ.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sp).equals(tempSbSP.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.rc).equals(tempSbRC.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.wwj).equals(tempSbWW.toString())
                                    && SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sm).equals(tempSbSM.toString())
                            ) {
                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不刷新" + SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring));
                                if (tempRingList == null) {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList == null");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (tempRingList.size() <= 0) {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList.size() <= 0");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList.size() > 0" + SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance()));
                                    // In the unchanged branch only the jm and qm caches take the
                                    // new response lists. The other cached lists keep their
                                    // previous objects.
                                    jmList = tempJmList;
                                    qmjmList = tempQmjmList;
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不相同刷新");
                                // The device set differs from the snapshot, so every cached list
                                // is emptied and replaced with the lists from this response.
                                if (ringList != null) {
                                    ringList.clear();
                                }

                                if (swList != null) {
                                    swList.clear();
                                }
                                if (scList != null) {
                                    scList.clear();
                                }
                                if (suvList != null) {
                                    suvList.clear();
                                }
                                if (ufoList != null) {
                                    ufoList.clear();
                                }
                                if (ppList != null) {
                                    ppList.clear();
                                }
                                if (klList != null) {
                                    klList.clear();
                                }
                                if (jmList != null) {
                                    jmList.clear();
                                }
                                if (qmjmList != null) {
                                    qmjmList.clear();
                                }
                                if (zqList != null) {
                                    zqList.clear();
                                }
                                if (scProList != null) {
                                    scProList.clear();
                                }
                                if (rcList != null) {
                                    rcList.clear();
                                }
                                if (wwList != null) {
                                    wwList.clear();
                                }
                                if (smList != null) {
                                    smList.clear();
                                }

                                ringList = tempRingList;
                                swList = tempSwList;
                                scList = tempScList;
                                suvList = tempSuvList;
                                ufoList = tempUfoList;
                                ppList = tempPPList;
                                klList = tempklList;
                                jmList = tempJmList;
                                qmjmList = tempQmjmList;
                                zqList = tempZqList;
                                scProList = tempSpList;
                                rcList = tempRCList;
                                wwList = tempwwList;
                                smList = tempSmList;

                                // Whether the empty view shows depends only on the ring group.
                                // Toys without any ring still show the no-device message.
                                if (ringList == null) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (ringList.size() <= 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }

                                // The shared entry list is rebuilt from scratch, one entry per
                                // ring. Connection, toy and student details on the old entries are
                                // dropped.
                                if (lists.size() > 0) {
                                    lists.clear();
                                }
                                for (int i = 0; i < ringList.size(); i++) {
                                    // Each new entry starts unconnected, with no student, an empty
                                    // toy name, -1 ids and toy type, and "0" for concentration,
                                    // relax and both power readings.
                                    BleConnectStatus bleConnectStatus = new BleConnectStatus();
                                    bleConnectStatus.setId(-1);
                                    bleConnectStatus.setGame_record_id("");
                                    bleConnectStatus.setStudentName("");
                                    bleConnectStatus.setStudentPhone("");
                                    bleConnectStatus.setConnectStatus(false);
                                    bleConnectStatus.setOpenRingControl(false);
                                    bleConnectStatus.setSelectToy(false);
                                    bleConnectStatus.setSelectStudent(false);
                                    bleConnectStatus.setStudent(true);
                                    bleConnectStatus.setOkWeared(true);
                                    bleConnectStatus.setRingName(ringList.get(i).getSn());
                                    bleConnectStatus.setRingDeviceId(ringList.get(i).getDeviceId());
                                    bleConnectStatus.setToyName("");
                                    bleConnectStatus.setToyDeviceId(-1);
                                    bleConnectStatus.setToyUUid("");
                                    bleConnectStatus.setConcentration("0");
                                    bleConnectStatus.setRelax("0");
                                    bleConnectStatus.setRingPower("0");
                                    bleConnectStatus.setToyPower("0");
                                    bleConnectStatus.setToyType(-1);
                                    bleConnectStatus.setStartTimeCount(0L);
                                    lists.add(bleConnectStatus);
                                }

                                // Toy assignments were discarded above, so the toy label is reset
                                // to the selection prompt.
                                dataBindingUtil.currentToyname.setText((App.getInstance().getResources().getString(R.string.to_select_toy)));
                                deviceManageAdapter.setData(lists);
                                // The snapshot is saved only after lists has been rebuilt. The
                                // next refresh with the same device set then takes the unchanged
                                // branch. The argument order must stay in step with the keys
                                // compared above.
                                ToolUtil.tempSpSaveToySn(tempSbring.toString(), tempSbsw.toString(), tempSbsg.toString(), tempSbts.toString()
                                        , tempSbfy.toString(), tempSbpp.toString(), tempSbkl.toString(), tempSbJM.toString(), tempSbQM.toString()
                                        , tempSbZQ.toString(), tempSbSP.toString(), tempSbRC.toString(), tempSbWW.toString(), tempSbSM.toString());
                            }

                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // If the fragment is no longer attached to an activity, the error is
                        // dropped without touching any views.
                        if (getActivity() == null) return;
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        // A failed request shows the network message in the empty view and hides
                        // the list.
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxAllDeviceRequestBySearch onComplete: ");
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 按手机获取所有设备
     */
    private void rxAllDeviceRequestByPhoneFresh(String intfrist) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequestByPhoneFresh:刷新 " + token);
        // The second argument is always "1", and intfrist is passed through as the third argument.
        // subscribeOn(io) keeps the request off the main thread. observeOn(mainThread) is required
        // because every callback below touches views.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllDeviceBySearch(token, "1", intfrist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "rxAllDeviceRequestByPhoneFresh onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i("DeviceFragment", "onNsext: " + alldeviceBean.toString());
                        // Only status 1 is handled. Any other status leaves the list, the cache
                        // and the views unchanged.
                        if (alldeviceBean.getStatus() == 1) {

                            /**
                             * 获取各种设备
                             */
                            Log.i("DeviceFragment", "rxAllDeviceRequestByPhoneFresh onNext: " + alldeviceBean.toString());
                            List<AlldeviceBean.DataDTO.AIDTO> tempRingList = alldeviceBean.getData().getAi();
                            List<AlldeviceBean.DataDTO.SWDTO> tempSWList = alldeviceBean.getData().getSw();
                            List<AlldeviceBean.DataDTO.SCDTO> tempSCList = alldeviceBean.getData().getSc();
                            List<AlldeviceBean.DataDTO.SUDTO> tempSUVList = alldeviceBean.getData().getSu();
                            List<AlldeviceBean.DataDTO.UFDTO> tempUFOList = alldeviceBean.getData().getUf();
                            List<AlldeviceBean.DataDTO.PPDTO> tempPPList = alldeviceBean.getData().getPp();
                            List<AlldeviceBean.DataDTO.KLDTO> tempKLList = alldeviceBean.getData().getKl();
                            List<AlldeviceBean.DataDTO.JMDTO> tempJMList = alldeviceBean.getData().getJm();
                            List<AlldeviceBean.DataDTO.QMDTO> tempQMList = alldeviceBean.getData().getQm();
                            List<AlldeviceBean.DataDTO.ZQDTO> tempZQList = alldeviceBean.getData().getZq();
                            List<AlldeviceBean.DataDTO.RCDTO> tempRCList = alldeviceBean.getData().getRc();
                            List<AlldeviceBean.DataDTO.SPDTO> tempSCProList = alldeviceBean.getData().getSP();
                            List<AlldeviceBean.DataDTO.WWDTO> tempwwList = alldeviceBean.getData().getWw();
                            List<AlldeviceBean.DataDTO.SMDTO> tempsmList = alldeviceBean.getData().getSm();

                            /**********
                             * 将所有的设备sn码放入StringBuffer然后判断缓存是否一致
                             */

                            StringBuffer ringSnList = new StringBuffer();
                            // Joins the SNs with commas and no trailing separator. For example,
                            // SNs A1, B2, C3 become "A1,B2,C3", one SN gives "A1", and an empty
                            // list gives "". Because size() is called without a null check, this
                            // list and the next eight must be non-null in a status 1 response.
                            for (int i = 0; i < tempRingList.size(); i++) {
                                if (i == tempRingList.size() - 1) {
                                    ringSnList.append(tempRingList.get(i).getSn());
                                } else {
                                    ringSnList.append(tempRingList.get(i).getSn());
                                    ringSnList.append(",");
                                }
                            }

                            StringBuffer swSnList = new StringBuffer();
                            for (int i = 0; i < tempSWList.size(); i++) {

                                if (i == tempSWList.size() - 1) {
                                    swSnList.append(tempSWList.get(i).getSn());
                                } else {
                                    swSnList.append(tempSWList.get(i).getSn());
                                    swSnList.append(",");
                                }
                            }

                            StringBuffer scSnList = new StringBuffer();
                            for (int i = 0; i < tempSCList.size(); i++) {

                                if (i == tempSCList.size() - 1) {
                                    scSnList.append(tempSCList.get(i).getSn());
                                } else {
                                    scSnList.append(tempSCList.get(i).getSn());
                                    scSnList.append(",");
                                }
                            }

                            StringBuffer suvSnList = new StringBuffer();
                            for (int i = 0; i < tempSUVList.size(); i++) {

                                if (i == tempSUVList.size() - 1) {
                                    suvSnList.append(tempSUVList.get(i).getSn());
                                } else {
                                    suvSnList.append(tempSUVList.get(i).getSn());
                                    suvSnList.append(",");
                                }
                            }

                            StringBuffer ufoSnList = new StringBuffer();
                            for (int i = 0; i < tempUFOList.size(); i++) {

                                if (i == tempUFOList.size() - 1) {
                                    ufoSnList.append(tempUFOList.get(i).getSn());
                                } else {
                                    ufoSnList.append(tempUFOList.get(i).getSn());
                                    ufoSnList.append(",");
                                }
                            }

                            StringBuffer ppSnList = new StringBuffer();
                            for (int i = 0; i < tempPPList.size(); i++) {

                                if (i == tempPPList.size() - 1) {
                                    ppSnList.append(tempPPList.get(i).getSn());
                                } else {
                                    ppSnList.append(tempPPList.get(i).getSn());
                                    ppSnList.append(",");
                                }
                            }

                            StringBuffer klSnList = new StringBuffer();
                            for (int i = 0; i < tempKLList.size(); i++) {

                                if (i == tempKLList.size() - 1) {
                                    klSnList.append(tempKLList.get(i).getSn());
                                } else {
                                    klSnList.append(tempKLList.get(i).getSn());
                                    klSnList.append(",");
                                }
                            }

                            StringBuffer jmSnList = new StringBuffer();
                            for (int i = 0; i < tempJMList.size(); i++) {

                                if (i == tempJMList.size() - 1) {
                                    jmSnList.append(tempJMList.get(i).getSn());
                                } else {
                                    jmSnList.append(tempJMList.get(i).getSn());
                                    jmSnList.append(",");
                                }
                            }

                            StringBuffer qmSnList = new StringBuffer();
                            for (int i = 0; i < tempQMList.size(); i++) {

                                if (i == tempQMList.size() - 1) {
                                    qmSnList.append(tempQMList.get(i).getSn());
                                } else {
                                    qmSnList.append(tempQMList.get(i).getSn());
                                    qmSnList.append(",");
                                }
                            }

                            // From here on, the zq, rc, sp, ww and sm lists are null-checked. A
                            // null list joins to "", the same as an empty one, so the two cases
                            // compare equal against the cache.
                            StringBuffer zqSnList = new StringBuffer();
                            if (tempZQList != null) {
                                for (int i = 0; i < tempZQList.size(); i++) {

                                    if (i == tempZQList.size() - 1) {
                                        zqSnList.append(tempZQList.get(i).getSn());
                                    } else {
                                        zqSnList.append(tempZQList.get(i).getSn());
                                        zqSnList.append(",");
                                    }
                                }
                            }
                            StringBuffer rcSnList = new StringBuffer();
                            if (tempRCList != null) {
                                for (int i = 0; i < tempRCList.size(); i++) {

                                    if (i == tempRCList.size() - 1) {
                                        rcSnList.append(tempRCList.get(i).getSn());
                                    } else {
                                        rcSnList.append(tempRCList.get(i).getSn());
                                        rcSnList.append(",");
                                    }
                                }
                            }
                            StringBuffer SPSnList = new StringBuffer();
                            if (tempSCProList != null) {
                                for (int i = 0; i < tempSCProList.size(); i++) {

                                    if (i == tempSCProList.size() - 1) {
                                        SPSnList.append(tempSCProList.get(i).getSn());
                                    } else {
                                        SPSnList.append(tempSCProList.get(i).getSn());
                                        SPSnList.append(",");
                                    }
                                }
                            }

                            StringBuffer wwSnList = new StringBuffer();
                            if (tempwwList != null) {
                                for (int i = 0; i < tempwwList.size(); i++) {

                                    if (i == tempwwList.size() - 1) {
                                        wwSnList.append(tempwwList.get(i).getSn());
                                    } else {
                                        wwSnList.append(tempwwList.get(i).getSn());
                                        wwSnList.append(",");
                                    }
                                }
                            }

                            StringBuffer smSnList = new StringBuffer();
                            if (tempsmList != null) {
                                for (int i = 0; i < tempsmList.size(); i++) {

                                    if (i == tempsmList.size() - 1) {
                                        smSnList.append(tempsmList.get(i).getSn());
                                    } else {
                                        smSnList.append(tempsmList.get(i).getSn());
                                        smSnList.append(",");
                                    }
                                }
                            }

                            // Each cached string is read under its own key. The comparison below
                            // calls equals on these values, so getToyTemp has to return a non-null
                            // string for every key.
                            String tempRingSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring);
                            String tempsWSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sw);
                            String tempScSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sc);
                            String tempSuvSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.suv);
                            String tempUfoSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ufo);
                            String tempPPSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.pp);
                            String tempKLSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.kl);
                            String tempJMSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm1);
                            String tempQMSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.jm2);
                            String tempZQSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.zq);
                            String tempSPSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sp);
                            String tempRCSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.rc);
                            String tempWWSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.wwj);
                            String tempSMSn = SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.sm);

                            // A refresh happens only when all fourteen joined SN strings equal
                            // their cached copies. Any difference, including the same SNs in
                            // another order, rebuilds the ring list and overwrites the cache. If
                            // everything matches, the adapter and lists are left as they are.
                            if (tempRingSn.equals(ringSnList.toString()) && tempsWSn.equals(swSnList.toString()) && tempScSn.equals(scSnList.toString())
                                    && tempSuvSn.equals(suvSnList.toString()) && tempUfoSn.equals(ufoSnList.toString()) && tempPPSn.equals(ppSnList.toString())
                                    && tempKLSn.equals(klSnList.toString())
                                    && tempJMSn.equals(jmSnList.toString()) && tempQMSn.equals(qmSnList.toString()) && tempZQSn.equals(zqSnList.toString()) && tempSPSn.equals(SPSnList.toString())
                                    && tempRCSn.equals(rcSnList.toString())
                                    && tempWWSn.equals(wwSnList.toString())
                                    && tempSMSn.equals(smSnList.toString())

                            ) {
                                // 就意味着列表的和缓存的一样了，不刷新了

                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不刷新" + SharedPreferencesUtil.getToyTemp(App.getInstance(), SharedPreferencesUtil.ring));
                                // This check shows the empty state when there are no rings, even
                                // though the cache matched.
                                if (tempRingList == null) {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList == null");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (tempRingList.size() <= 0) {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList.size() <= 0");
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: tempRingList.size() > 0" + SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance()));
                                    // In the unchanged branch only jmList and qmjmList are
                                    // repointed at the new response. The other device fields keep
                                    // whatever the last differing refresh stored.
                                    jmList = tempJMList;
                                    qmjmList = tempQMList;
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }

                            } else {
                                //不相同的刷新
                                Log.i("DeviceFragment", "rxAllDeviceRequestByPhone devicelist: 不相同刷新");

                                // Empties the previous list objects before the fields are
                                // repointed. Any other holder of those old references sees them
                                // empty from this point on.
                                if (ringList != null) {
                                    ringList.clear();
                                }
                                if (swList != null) {
                                    swList.clear();
                                }
                                if (scList != null) {
                                    scList.clear();
                                }
                                if (suvList != null) {
                                    suvList.clear();
                                }
                                if (ufoList != null) {
                                    ufoList.clear();
                                }
                                if (ppList != null) {
                                    ppList.clear();
                                }
                                if (klList != null) {
                                    klList.clear();
                                }
                                if (jmList != null) {
                                    jmList.clear();
                                }
                                if (qmjmList != null) {
                                    qmjmList.clear();
                                }
                                if (zqList != null) {
                                    zqList.clear();
                                }
                                if (rcList != null) {
                                    rcList.clear();
                                }
                                if (scProList != null) {
                                    scProList.clear();
                                }
                                if (wwList != null) {
                                    wwList.clear();
                                }
                                if (smList != null) {
                                    smList.clear();
                                }

                                // The fields now refer to the response's own lists rather than to
                                // copies filled here. zqList, rcList, scProList, wwList and smList
                                // may become null, so code reading them must handle null.
                                ringList = tempRingList;
                                swList = tempSWList;
                                scList = tempSCList;
                                suvList = tempSUVList;
                                ufoList = tempUFOList;
                                ppList = tempPPList;
                                klList = tempKLList;
                                jmList = tempJMList;
                                qmjmList = tempQMList;
                                zqList = tempZQList;
                                rcList = tempRCList;
                                scProList = tempSCProList;
                                wwList = tempwwList;
                                smList = tempsmList;
                                // Visibility depends only on the ring list. Other device types
                                // being present does not hide the empty state.
                                if (ringList == null) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else if (ringList.size() <= 0) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_alldevice));
                                    dataBindingUtil.recyclerview.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.recyclerview.setVisibility(View.VISIBLE);
                                }

                                // lists is rebuilt from scratch with one entry per ring. This
                                // drops any connection, student, toy and reading state held by the
                                // previous entries.
                                if (lists.size() > 0) {
                                    lists.clear();
                                }

                                for (int i = 0; i < ringList.size(); i++) {
                                    // Default state for a fresh ring entry: not connected, no
                                    // student or toy selected, and ids set to -1. Readings and
                                    // power are the string "0", and only the ring SN and device id
                                    // come from the response.
                                    BleConnectStatus bleConnectStatus = new BleConnectStatus();
                                    bleConnectStatus.setId(-1);
                                    bleConnectStatus.setGame_record_id("");
                                    bleConnectStatus.setStudentName("");
                                    bleConnectStatus.setStudentPhone("");
                                    bleConnectStatus.setConnectStatus(false);
                                    bleConnectStatus.setOpenRingControl(false);
                                    bleConnectStatus.setSelectToy(false);
                                    bleConnectStatus.setSelectStudent(false);
                                    bleConnectStatus.setStudent(true);
                                    bleConnectStatus.setOkWeared(true);
                                    bleConnectStatus.setRingName(ringList.get(i).getSn());
                                    bleConnectStatus.setRingDeviceId(ringList.get(i).getDeviceId());
                                    bleConnectStatus.setToyName("");
                                    bleConnectStatus.setToyDeviceId(-1);
                                    bleConnectStatus.setToyUUid("");
                                    bleConnectStatus.setConcentration("0");
                                    bleConnectStatus.setRelax("0");
                                    bleConnectStatus.setRingPower("0");
                                    bleConnectStatus.setToyPower("0");
                                    bleConnectStatus.setToyType(-1);
                                    bleConnectStatus.setStartTimeCount(0);
                                    lists.add(bleConnectStatus);
                                }

                                // The new entries have no toy, so the toy label goes back to the
                                // select prompt.
                                dataBindingUtil.currentToyname.setText(App.getInstance().getResources().getString(R.string.to_select_toy));
                                deviceManageAdapter.setData(lists);
                                // Saves the joined strings so the next refresh can compare against
                                // them. The argument order (..., zq, sp, rc, ww, sm) must match
                                // this method's parameters so that each string is stored under the
                                // key read back above.
                                ToolUtil.tempSpSaveToySn(ringSnList.toString(),
                                        swSnList.toString(),
                                        scSnList.toString(),
                                        suvSnList.toString(),
                                        ufoSnList.toString(),
                                        ppSnList.toString(),
                                        klSnList.toString(),
                                        jmSnList.toString(),
                                        qmSnList.toString(),
                                        zqSnList.toString(),
                                        SPSnList.toString(),
                                        rcSnList.toString(),
                                        wwSnList.toString(),
                                        smSnList.toString()
                                );
                            }
                            // Hides the loader only when status is 1. For any other status, the
                            // views keep their state until onComplete hides the loader.
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The guard stops the UI update once the fragment has no activity. In that
                        // case the views are left untouched.
                        if (getActivity() == null) {
                            return;
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                        // Any failure of the request, whatever its cause, is shown as the
                        // no-network message with the list hidden.
                        dataBindingUtil.noText.setText(App.getInstance().getResources().getString(R.string.no_network));
                        dataBindingUtil.recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxAllDeviceRequestBySearch onComplete: ");
                        // This also covers responses whose status is not 1, since onNext does not
                        // hide the loader for those.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Packs one reading from ring sn into a Bundle and queues it to ringDataHandler. It does not
     * transform any value; every argument is forwarded as given under a fixed key.
     */
    private void handerSendData(String dbTokenWebsocketData,
                                String sn,
                                String deltaWebsocketData,
                                String thetaWebsocketData,
                                String lowAlphaWebsocketData,
                                String highAlphaWebsocketData,
                                String lowBetaWebsocketData,
                                String highBetaWebsocketData,
                                String lowGammaWebsocketData,
                                String middleGammaWebsocketData,
                                String theta,
                                String highBeta,
                                String gameRecordId,
                                String lineMed,
                                String amp,
                                String highAlpha,
                                String line,
                                String lowBeta,
                                String delta,
                                String lowAlpha,
                                String anxietyValue) {
        // ringDataHandler must already be set before this is called. The message is obtained from
        // that handler, so it targets it and is processed on that handler's looper thread, not the
        // caller's.
        Message message = ringDataHandler.obtainMessage();
        // The receiving handler must dispatch on this same what value, or the bundle is ignored.
        message.what = 666;
        // The keys below are the contract with the handler, which must read exactly these names.
        // Both the "_websocketdata" values and the short-named values travel together, and a key
        // whose value is null is still put.
        Bundle bundle = new Bundle();
        bundle.putString("db_token", dbTokenWebsocketData);
        bundle.putString("sn", sn);
        bundle.putString("delta_websocketdata", deltaWebsocketData);
        bundle.putString("theta_websocketdata", thetaWebsocketData);
        bundle.putString("low_alpha_websocketdata", lowAlphaWebsocketData);
        bundle.putString("high_alpha_websocketdata", highAlphaWebsocketData);
        bundle.putString("low_beta_websocketdata", lowBetaWebsocketData);
        bundle.putString("high_beta_websocketdata", highBetaWebsocketData);
        bundle.putString("low_gamma_websocketdata", lowGammaWebsocketData);
        bundle.putString("middle_gamma_websocketdata", middleGammaWebsocketData);
        bundle.putString("theta", theta);
        bundle.putString("high_beta", highBeta);
        bundle.putString("game_record_id", gameRecordId);
        bundle.putString("line_med", lineMed);
        bundle.putString("amp", amp);
        bundle.putString("high_alpha", highAlpha);
        bundle.putString("line", line);
        bundle.putString("low_beta", lowBeta);
        bundle.putString("delta", delta);
        bundle.putString("low_alpha", lowAlpha);
        bundle.putString("anxietyValue", anxietyValue);
        message.setData(bundle);
        Log.i("DeviceFragment", "RingDataHandler: 发送数据amp:" + amp + "__line:" + line + "__line_med:" + lineMed);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Writes one row per call. The parameter order differs from the field order, so callers must
     * pass the values in exactly this positional order. The extend fields are always stored as
     * empty strings.
     */
    private void insertDataToDb(String token, String sn, String delta_basic,
            String theta_basic, String low_alpha_basic, String high_alpha_basic,
            String low_beta_basic, String high_beta_basic, String low_gamma_basic,
            String middle_gamma_basic, String theta,
            String high_beta, String game_record_id, String line_med,
            String amp, String high_alpha,
            String line, String low_beta, String delta,
            String low_alpha, String intense) {
        BasicDataInfoBean dataInfoBean = new BasicDataInfoBean();
        dataInfoBean.game_record_id = game_record_id;
        dataInfoBean.sn = sn;
        dataInfoBean.amp = amp;
        dataInfoBean.delta = delta;
        dataInfoBean.delta_basic = delta_basic;
        dataInfoBean.high_alpha = high_alpha;
        dataInfoBean.high_alpha_basic = high_alpha_basic;
        dataInfoBean.high_beta = high_beta;
        dataInfoBean.high_beta_basic = high_beta_basic;
        dataInfoBean.intense = intense;
        dataInfoBean.line = line;
        dataInfoBean.line_med = line_med;
        dataInfoBean.low_alpha = low_alpha;
        dataInfoBean.low_alpha_basic = low_alpha_basic;
        dataInfoBean.low_beta = low_beta;
        dataInfoBean.low_beta_basic = low_beta_basic;
        dataInfoBean.low_gamma_basic = low_gamma_basic;
        dataInfoBean.middle_gamma_basic = middle_gamma_basic;
        dataInfoBean.theta = theta;
        dataInfoBean.theta_basic = theta_basic;
        dataInfoBean.token = token;
        dataInfoBean.extend1 = "";
        dataInfoBean.extend2 = "";
        dataInfoBean.extend3 = "";
        String toInsertInfo = "RingDataHandler_handleMessage  " +
                "插入到数据库: 和谐度：" + amp + "__专注力：" + line +
                "__放松度：" + line_med;
        Log.i("DeviceFragment", toInsertInfo);
        basicDataDao.insertAll(dataInfoBean);
    }

    /**
     * 手动点击连接：检查权限后先断开该设备，再延时重新连接。
     */
    private void clickConnectInit(final boolean isAutoConnect, final int position, int toyType) {
        Log.i("DeviceFragment", "去连接:脑控 列表第 " + position + "项 _选择的教具类型：_" + toyType);
        if (!toCheckPeimission()) {
            return;
        }
        if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {// 没有蓝牙扫描权限
            Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
            return;
        }
        // All-files access is only requested when MYLOG_SWITCH is on and the device runs Android
        // 11 or later. The method returns after opening settings, so the user has to start the
        // connect again.
        if (Constant.MYLOG_SWITCH && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //android 11及以上才需要
            if (!Environment.isExternalStorageManager()) { //判断是否开启所有文件访问权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + this.getActivity().getPackageName()));
                startActivityForResult(intent, 1024);
                return;
            }
        }
        // Resets the stored start time for this ring to 0 before it reconnects.
        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(position).getRingName(), 0L);
        isScaned = false;
        BleRingOperator.getInstance(App.getInstance()).sendCmdDisConnect(bleRingOperator.getRing_Device(lists.get(position).getRingName()));
        // The disconnect command goes out first, the link is dropped after 100 ms, and the
        // reconnect starts at 400 ms, so the new connection never overlaps the old one. Both
        // delayed tasks look up the ring in lists by position only when they run.
        dataBindingUtil.recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleRingOperator.singDisConnectOneRing(bleRingOperator.getRing_Device(lists.get(position).getRingName()));
            }
        }, 100);
        dataBindingUtil.recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                toConnectBleByPosition(position, isAutoConnect);
            }
        }, 400);
        Log.i("DeviceFragment", "rdun: 44");
        disMissStopTrainDialog(lists.get(position).getRingName());
    }

    // 开始连接：手动点击连接或自动重连
    private void toConnectStyle(final boolean isAutoConnect, BleDevice connectDevice, String DeviceName, final int position, int toyType) {
        if (!isAutoConnect) {
            // A manual connect runs directly only when no device is queued for reconnect.
            // Otherwise it joins the queue behind the devices already waiting.
            if (reConnectRingSet != null && reConnectRingSet.size() <= 0) {
                App.isHaveConnectingLists.add(DeviceName);
                clickConnectInit(isAutoConnect, position, toyType);
            } else {
// 前面有正在重连的设备，新设备需排在其后，不能走点击连接
                Log.i("DeviceFragment", "OneCmdTimerTask toConnectStyle: 前面有重新连接的 sn:" + DeviceName);
                // The progress dialog is shown on the UI thread because this path may run off it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(position);
                    }
                });

                ReconnectBean reconnectBean = new ReconnectBean();
                reconnectBean.setDeviceName(DeviceName);
                reconnectBean.setToyType(SharedPreferencesUtil.getSelectToyType(App.getInstance()));
                // The enqueue time is recorded with each queued entry.
                reconnectBean.setCurrentTime(System.currentTimeMillis());
                reconnectBean.setPosition(position);
                reconnectBean.setBleDevice(connectDevice);
                reConnectRingSet.add(reconnectBean);
            }
        } else {
            if (!toCheckPeimission()) {
                return;
            }
            if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {// 没有蓝牙扫描权限
                Log.i("DeviceFragment", "toCheckPeimission onConnect: 没蓝牙权限");
                return;
            }
            if (Constant.MYLOG_SWITCH && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //android 11及以上才需要
                if (!Environment.isExternalStorageManager()) { //判断是否开启所有文件访问权限
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + this.getActivity().getPackageName()));
                    startActivityForResult(intent, 1024);
                    return;
                }
            }
            ReconnectBean reconnectBean = new ReconnectBean();
            // Auto-reconnect entries carry -1 instead of the currently selected toy type that
            // queued manual entries carry.
            reconnectBean.setToyType(-1);
            reconnectBean.setPosition(position);
            reconnectBean.setCurrentTime(System.currentTimeMillis());
            reconnectBean.setDeviceName(DeviceName);
            reconnectBean.setBleDevice(connectDevice);
            reConnectRingSet.add(reconnectBean);
            // Only the auto-reconnect path starts the reconnect timer here. Queued manual entries
            // are only added to the same list.
            bleReConnectTimer(reConnectRingSet);
        }
    }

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
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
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
                if (ringList == null || ringList.size() <= 0) {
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
                if (ringList == null || ringList.size() <= 0) {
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

    /**
     * Drops detail entries whose ring name equals ringName. A detail with a null ring name would
     * throw here.
     */
    private void cleanDetailList(String ringName) {
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i).getRingName().equals(ringName)) {
                detailList.remove(i);
            }
        }
    }

    /**
     * delete(0, length) empties each builder but keeps the same instance and its capacity, so any
     * holder of these builders sees the cleared content. Keep this list in step with the fields
     * above.
     */
    private void deleteStringBuildData() {
        linerrays.delete(0, linerrays.length());
        line_medrrays.delete(0, line_medrrays.length());
        amprrays.delete(0, amprrays.length());
        deltarrays.delete(0, deltarrays.length());
        thetarrays.delete(0, thetarrays.length());
        low_alpharrays.delete(0, low_alpharrays.length());
        high_alpharrays.delete(0, high_alpharrays.length());
        low_betarrays.delete(0, low_betarrays.length());
        high_betarrays.delete(0, high_betarrays.length());
        intenserrays.delete(0, intenserrays.length());
        delta_basicrrays.delete(0, delta_basicrrays.length());
        theta_basicrrays.delete(0, theta_basicrrays.length());
        low_alpha_basicrrays.delete(0, low_alpha_basicrrays.length());
        high_alpha_basicrrays.delete(0, high_alpha_basicrrays.length());
        low_beta_basicrrays.delete(0, low_beta_basicrrays.length());
        high_beta_basicrrays.delete(0, high_beta_basicrrays.length());
        low_gamma_basic_basicrrays.delete(0, low_gamma_basic_basicrrays.length());
        middle_gamma_basicrrays.delete(0, middle_gamma_basicrrays.length());
    }

    /**
     * Asks the server whether firmware needs upgrading. The result is observed on the main thread,
     * so the dialog can be built directly in onNext.
     */
    private  void getFireWareGrade() {
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        retrofitService.getFireWareInfo(loginToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "getFireWareGrade onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("DeviceFragment", "getFireWareGrade onNext: " + jsonObject.toString());
                        try {
                            JSONObject json = new JSONObject(jsonObject.toString());
                            int status = json.getInt("status");
                            // getString throws JSONException when "message" is absent. In that
                            // case the reply is dropped even if status is 1.
                            json.getString("message");
                            if (status == 1) {
                                FirewareGradeInfo firewareGradeInfo = new Gson().fromJson(jsonObject.toString(), FirewareGradeInfo.class);
                                // The dialog is shown only when is_upgrade is 1. Any other value
                                // leaves the screen unchanged.
                                if (firewareGradeInfo.getData().getIs_upgrade() == 1) {
                                    // 有升级，弹出升级框
                                    Dialog dialog = MyDialog.nonFirmGradeDialog(getActivity(), R.layout.dialog_firmware_update, firewareGradeInfo.getData().getStatus());
                                    // 升级
                                    Button updateButton = dialog.findViewById(R.id.okButton);
                                    // Throttled so that repeated taps do not start
                                    // FirewareReadyActivity more than once.
                                    ToolUtil.throttleClick(updateButton, new Action1<Void>() {
                                        @Override
                                        public void call(Void unused) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), FirewareReadyActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                    // 取消升级
                                    TextView cancelButton = dialog.findViewById(R.id.cancel_button);
                                    // data.status 1 hides cancel, so this dialog offers only the
                                    // upgrade button. The same value is also passed to
                                    // nonFirmGradeDialog.
                                    if (firewareGradeInfo.getData().getStatus() == 1) {
                                        // 不许取消，设置按钮不可见
                                        cancelButton.setVisibility(View.GONE);
                                    } else {
                                        cancelButton.setVisibility(View.VISIBLE);
                                    }
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });

                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged. No dialog is shown and no retry is
                            // made.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged. The user is not told.
                        Log.i("DeviceFragment", "getFireWareGrade onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "getFireWareGrade onComplete: ");
                    }
                });
    }

    /**
     * Runs on every resume, so the device list is fetched again and the BLE listener is
     * re-attached each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        String otherPhoneDevice = SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance());
        Log.i("DeviceFragment", "onResume: " + otherPhoneDevice);
        // A saved other-phone device value takes precedence. The default device request is used
        // only when that value is empty or null.
        if (!TextUtils.isEmpty(otherPhoneDevice)) {
            rxAllDeviceRequestByPhone(otherPhoneDevice);
        } else {
            Log.i("DeviceFragment", "rxAllDeviceRequest: onresume");
            rxAllDeviceRequest();
        }

        bleRingOperator = BleRingOperator.getInstance(App.getInstance());
        bleRingOperator.initBle(App.getInstance(), 2);
        // Registers this fragment for connect-detail callbacks. This is needed after initBle so
        // that callbacks reach this instance.
        bleRingOperator.setOnConnectDetailListener(this);
    }

    /**
     * Checks for an app update by sending the current version name and the login token as the
     * access-token header.
     */
    private void getAppUpdateHttp() {
        String appVersionName = ToolUtil.getAppVersionName(App.getInstance());
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        HTTP http = HTTP.builder()
                .baseUrl("https://app.example/teacher/")
                .build();

        ((AHttpTask)http.async("v1/version/" + appVersionName + "?is_android=1").addHeader("access-token", loginToken))
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getAppUpdateHttp", body);

                    try {
                        JSONObject json = new JSONObject(body);
                        int status = json.getInt("status");
                        // As in getFireWareGrade, a reply without "message" throws and is
                        // swallowed by the catch below.
                        json.getString("message");
                        Log.i("DeviceFragment", "getAppUpdateHttp: " + json.toString());
                        if (status == 1) {
                            UpdateBean updateBean = new Gson().fromJson(body, UpdateBean.class);
                            int upgrade = updateBean.getData().getUpgrade();
                            int forceUpgrade = updateBean.getData().getStatus();
                            String size = updateBean.getData().getSize();
                            String remarks = updateBean.getData().getRemarks();
                            String versionName = updateBean.getData().getVersion();
                            String link = updateBean.getData().getLink();
                            // The response callback is not assumed to be on the UI thread, so the
                            // dialog is posted to it.
                            getActivity().runOnUiThread(() -> {
                                if (upgrade == 1) {
                                    updateAppDialog(forceUpgrade, size, remarks, versionName, link);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Builds the app update dialog. size is shown with "M" appended, e.g. size "25.3" and version
     * "1.2.0" give "版本大小: 25.3M | 版本号: 1.2.0". When versionName is empty or null, only the size
     * part is shown.
     */
    final void updateAppDialog(int forceUpdate, String size, String remarks, String versionName, String link){
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        if (TextUtils.isEmpty(versionName)) {
            tvTitle.setText("版本大小: " + size + "M");
        } else {
            tvTitle.setText("版本大小: " + size + "M" + " | 版本号: " + versionName);
        }
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        tvContent.setText(remarks);
        View btnCancel = dialogView.findViewById(R.id.btnCancel);

        // forceUpdate 1 hides cancel, leaving confirm as the only button.
        if (forceUpdate == 1) {
            // 强制更新
            btnCancel.setVisibility(View.GONE);

        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        View btnConfirm = dialogView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no link, confirm does nothing and the dialog stays open.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                // The file name is fixed, so each download uses the same file name.
                mAppUpdater = new AppUpdater.Builder()
                        .setUrl(link)
                        .setVersionCode(11)
                        .setFilename("teacherapp_update.apk")
                        .setVibrate(true)
                        .build(getActivity());
                mAppUpdater.setHttpManager(OkHttpManager.getInstance()).start();
                // The dialog is dismissed only after start has been called on the updater.
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(getActivity(), dialogView, false);

    }

    private void initSocket() {
        serverUtil.initSocket(App.getInstance());
    }

    /**
     * Creates every status dialog at once and keeps a reference to each. The views looked up here
     * are kept in fields for later text changes, so this must run before any code that uses them.
     */
    private void initDialog() {
        getStudentDialog = MyDialog.showConnectDialog(getActivity(), R.layout.showstu_dialog, false);
        disConnectDialog = MyDialog.showConnectDialog(getActivity(), R.layout.disconnecting_dialog, false);
        startControlDialog = MyDialog.showConnectDialog(getActivity(), R.layout.startcontrol_dialog, false);
        startcontrol_text = startControlDialog.findViewById(R.id.startcontrol_text);
        progressDialog = MyDialog.showConnectDialog(getActivity(), R.layout.connect_dialog, false);

        failDialog = MyDialog.showFailDialog(getActivity(), R.layout.connect_fail_dialog, false);
        fail_title = failDialog.findViewById(R.id.fail_title);
        // The fail title is reset from the string resource each time the dialogs are created.
        fail_title.setText(App.getInstance().getResources().getString(R.string.fail_title));
        stopTrainDialog = MyDialog.showConnectDialog(getActivity(), R.layout.stop_train_dialog, false);

        noDataDialog = MyDialog.showConnectDialog(getActivity(), R.layout.nodata_dialog, false);
        back_btn = noDataDialog.findViewById(R.id.back_btn);
        nodata = noDataDialog.findViewById(R.id.nodata);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                disMissNodataDialog();
            }
        });
    }

    /**
     * 初始化玩具列表
     */
    private void initToyList() {
        // Cleared first so that repeated calls do not append a second copy of each toy.
        if (toyList.size() > 0) {
            toyList.clear();
        }

        // The saved type marks which entry starts selected. If it matches no toy that was added,
        // nothing is selected.
        int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());

        // 专注模式
        SelectToyBean focusToy = new SelectToyBean();
        // The type values are not in display order: 12 comes after 5 and 14 after 11. The values
        // must stay equal to the saved select type for the selection to match.
        focusToy.setType(0);
        focusToy.setSelect(selectToyType == 0);
        focusToy.setToyName("专注模式");
        toyList.add(focusToy);

        if (swList != null && swList.size() > 0) {
            // 智脑水舞
            SelectToyBean toy = new SelectToyBean();
            toy.setType(1);
            toy.setSelect(selectToyType == 1);
            toy.setToyName("智脑水舞");
            toyList.add(toy);
        }
        Log.i("DeviceFragment", "initToyList: " + (klList == null ? 0 : klList.size()));
        if (klList != null && klList.size() > 0) {
            // 智脑恐龙
            Log.i("DeviceFragment", "initToyList: 099");
            SelectToyBean toy = new SelectToyBean();
            toy.setType(2);
            toy.setSelect(selectToyType == 2);
            toy.setToyName("智脑恐龙");
            toyList.add(toy);
        }
        if (ppList != null && ppList.size() > 0) {
            // 智脑碰碰车
            SelectToyBean toy = new SelectToyBean();
            toy.setType(3);
            toy.setSelect(selectToyType == 3);
            toy.setToyName("智脑碰碰车");
            toyList.add(toy);
        }
        if (ufoList != null && ufoList.size() > 0) {
            // 智脑UFO
            SelectToyBean toy = new SelectToyBean();
            toy.setType(4);
            toy.setSelect(selectToyType == 4);
            toy.setToyName("智脑UFO");
            toyList.add(toy);
        }
        if (suvList != null && suvList.size() > 0) {
            // 智脑SUV
            SelectToyBean toy = new SelectToyBean();
            toy.setType(5);
            toy.setSelect(selectToyType == 5);
            toy.setToyName("智脑SUV");
            toyList.add(toy);
        }
        if (rcList != null && rcList.size() > 0) {
            // 智脑攀爬车
            SelectToyBean toy = new SelectToyBean();
            toy.setType(12);
            toy.setSelect(selectToyType == 12);
            toy.setToyName("智脑攀爬车");
            toyList.add(toy);
        }
        if (scList != null && scList.size() > 0) {
            // 智脑赛车
            SelectToyBean toy = new SelectToyBean();
            toy.setType(6);
            toy.setSelect(selectToyType == 6);
            toy.setToyName("智脑赛车");
            toyList.add(toy);
        }
        if (scProList != null && scProList.size() > 0) {
            // 智脑赛车Pro
            Log.i("DeviceFragment", "initToyList: 智脑赛车PRO" + scProList.toString());
            SelectToyBean toy = new SelectToyBean();
            toy.setType(11);
            toy.setSelect(selectToyType == 11);
            toy.setToyName("智脑赛车Pro");
            toyList.add(toy);
        }
        if (smList != null && smList.size() > 0) {
            // 智脑数码车
            Log.i("DeviceFragment", "initToyList: 智脑数码车" + smList.toString());
            SelectToyBean toy = new SelectToyBean();
            toy.setType(14);
            toy.setSelect(selectToyType == 14);
            toy.setToyName("智脑数码车");
            toyList.add(toy);
        }

        if (qmjmList != null && qmjmList.size() > 0) {
            // 启蒙积木
            SelectToyBean toy = new SelectToyBean();
            toy.setType(7);
            toy.setSelect(selectToyType == 7);
            toy.setToyName("启蒙积木");
            toyList.add(toy);
        }

        if (jmList != null && jmList.size() > 0) {
            // 动力积木
            SelectToyBean toy = new SelectToyBean();
            toy.setType(8);
            toy.setSelect(selectToyType == 8);
            toy.setToyName("动力积木");
            toyList.add(toy);
        }

        if (zqList != null && zqList.size() > 0) {
            // 智脑足球
            SelectToyBean toy = new SelectToyBean();
            toy.setType(9);
            toy.setSelect(selectToyType == 9);
            toy.setToyName("智脑足球");
            toyList.add(toy);
        }


        if (wwList != null && wwList.size() > 0) {
            // 智脑娃娃机
            SelectToyBean toy = new SelectToyBean();
            toy.setType(13);
            toy.setSelect(selectToyType == 13);
            toy.setToyName("智脑娃娃机");
            toyList.add(toy);
        }

        // 放松模式
        SelectToyBean relaxToy = new SelectToyBean();
        relaxToy.setType(10);
        relaxToy.setSelect(selectToyType == 10);
        relaxToy.setToyName("放松模式");
        toyList.add(relaxToy);
    }

    /**
     * A single receiver takes the Bluetooth state change plus the app's own action strings, and
     * every intent goes to parseBigData. Each string must match its sender exactly, and a new
     * action must be added here before it is received.
     */
    private void regisBroadCastRecerver() {
        IntentFilter globalFilter = new IntentFilter();
        globalFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        globalFilter.addAction("RING_BIGDATA_BROCAST");
        globalFilter.addAction("RING_POWER_ACTION_BROCAST");
        globalFilter.addAction("DEVICE_DISCONNECT_ACTION");
        globalFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        globalFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        globalFilter.addAction("TOY_POWER_ACTION_BROCAST");
        //脑模块断电
        globalFilter.addAction("DEVICE_RING_POWER_CLOSE");
        globalFilter.addAction("TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        globalFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        //关闭脑模块数据返回的数据
        globalFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        //发送打开脑模块数据返回的结果
        globalFilter.addAction("OPEN_RING_RESPONSE_ACTION_BROCAST");
        globalFilter.addAction("START_COTROL_FAIL_ACTION_BROCAST");
        globalFilter.addAction("ONECMD_START_FAIL_ACTION_BROCAST");
        globalFilter.addAction("PAUSE_RING_FAIL_ACTION_BROCAST");
        //收到暂停脑模块返回的结果
        globalFilter.addAction("PAUSE_RING_RESPONSE_ACTION_BROCAST");
        //有直接发送命令并且失败的广播
        globalFilter.addAction("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        globalFilter.addAction("ONE_TO_ONE_RESPONSE_ACTION");
        globalFilter.addAction("ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        globalFilter.addAction("OPEN_RING_LED_FAIL_ACTION_BROCAST");
        //关闭模块传输发送数据失败
        globalFilter.addAction("CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        globalFilter.addAction("CLOSE_COTROL_FAIL_ACTION_BROCAST");
        globalFilter.addAction("TOY_RESETCONNECTTOY_ACTION_BROCAST");
        globalFilter.addAction("TOY_RESETCONNECTTOY_TIMEOUT_ACTION_BROCAST");

        globalFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        // This uses getActivity(), so it must be called while the fragment is attached.
        getActivity().registerReceiver(mBroadcastReceiver, globalFilter);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        // This runs after checkGpsIsOpen, so the permission overlay ends up hidden even when GPS
        // is off and that call has just made it visible.
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
        Log.i("DeviceFragment", "toCheckPeimission 申请权限: onPermissionsGranted");
        // On the first grant the app only records the flag and skips the Bluetooth prompt. The
        // prompt below shows only once the flag was already true.
        if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
            Log.i("DeviceFragment", "toCheckPeimission 申请权限: !SharedPreferencesUtil.getOkPermission");
            SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
        } else {
            Log.i("DeviceFragment", "toCheckPeimission 申请权限: SharedPreferencesUtil.getOkPermission");
            //检测手机蓝牙开状态
            if (mBluetoothAdapter != null && GpsUtil.isOPenGps(App.getInstance()) && !mBluetoothAdapter.isEnabled()) {
                //没有打开蓝牙，要打开蓝牙
                Dialog bleDialog = showBleSwitchDialog();
                // checkGpsIsOpen above may already have shown this same reused dialog, and the
                // isShowing check keeps it from being shown twice.
                if (bleDialog != null) {
                    if (!bleDialog.isShowing()) {
                        bleDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("DeviceFragment", "toCheckPeimission onPermissionsDenied: ");
        SharedPreferencesUtil.saveOkPermission(App.getInstance(), false);
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
        // The settings dialog appears only when a permission is permanently denied. An ordinary
        // denial just records false and hides the overlay.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位和相机等权限后再使用")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {
        }
        // This forwards the result so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private Dialog showBleSwitchDialog() {
        // The dialog is built lazily, but its text and listener are reset on every call. Either
        // button nulls the field, so the next call builds a new dialog.
        if (bleSwitchDialog == null) {
            bleSwitchDialog = new CommonDialog(getActivity());
        }
        bleSwitchDialog.setMessage(App.getInstance().getResources().getString(R.string.ble_title))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                bleSwitchDialog.dismiss();
                bleSwitchDialog = null;
                //申请打开蓝牙
                Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // This is started from the fragment, so the result comes back to this fragment
                // with request code 102.
                startActivityForResult(bleIntent, 102);
            }

            @Override
            public void onNegtiveClick() {
                bleSwitchDialog.dismiss();
                bleSwitchDialog = null;
            }

        });
        return bleSwitchDialog;
    }

    private Dialog showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new CommonDialog(getActivity());
        }
        gpsDialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                gpsDialog.dismiss();
                gpsDialog = null;
                Intent gpsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // This is started from the fragment, so the result returns here with request code
                // 101.
                startActivityForResult(gpsIntent, 101);
            }

            @Override
            public void onNegtiveClick() {
                gpsDialog.dismiss();
                gpsDialog = null;
            }
        });
        return gpsDialog;
    }

    /**
     * Returns true only when both GPS and Bluetooth are enabled. GPS is checked first, so a single
     * call raises at most one prompt. The overlay is shown only for missing GPS.
     */
    public boolean checkGpsIsOpen() {
        boolean isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
            //如果没有打开GPS，先去打开GPS
            Dialog gpsDialog = showGpsDialog();
            if (gpsDialog != null) {
                if (!gpsDialog.isShowing()) {
                    gpsDialog.show();
                }
            }
            return false;
        } else {
            dataBindingUtil.permissRoot.setVisibility(View.GONE);
            //检测手机蓝牙开状态
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!mBluetoothAdapter.isEnabled()) {
                //没有打开蓝牙，要打开蓝牙
                Dialog bleDialog = showBleSwitchDialog();
                if (bleDialog != null) {
                    if (!bleDialog.isShowing()) {
                        bleDialog.show();
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Uses PERMISSIONS on API 31 and above and PERMISSIONS1 below it. Returns true only when the
     * permissions are held and both GPS and Bluetooth are on. When permissions are missing, the
     * answer arrives later through onRequestPermissionsResult with code 100, so this returns
     * false.
     */
    private boolean toCheckPeimission() {
        //SDK 31以上或以下的设备，动态权限申请方式发生了变化
        if (Build.VERSION.SDK_INT >= 31) {
            boolean hasPermission = EasyPermissions.hasPermissions(getActivity(), ToolConstant.PERMISSIONS);
            if (hasPermission) {
                //已经开放必须的权限
                Log.i("DeviceFragment", "toCheckPeimission: >=31 有权限");
                boolean open = checkGpsIsOpen();
                // This overrides the VISIBLE that checkGpsIsOpen sets when GPS is off, so the
                // overlay is hidden whenever the permissions are held.
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return open;
            } else {
                Log.i("DeviceFragment", "toCheckPeimission: >=31 没有权限");
                //没有取得权限
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                return false;
            }
        } else {
            boolean hasPermission = EasyPermissions.hasPermissions(getActivity(), ToolConstant.PERMISSIONS1);
            if (hasPermission) {
                //已经开放必须的权限
                Log.i("DeviceFragment", "toCheckPeimission: <31 有权限");
                boolean open = checkGpsIsOpen();
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return open;
            } else {
                Log.i("DeviceFragment", "toCheckPeimission: <31 没有权限");
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                //没有取得权限
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS1);
                return false;
            }
        }
    }

    /**
     * The position selects the device both in bleRingOperator's scan list and in lists. When
     * isManageQuit is true, the connection starts without the progress dialog.
     */
    private void toConnectBleByPosition(int position, boolean isManageQuit) {
        bleRingOperator.setBleDeviceScan(position);
        if (!isManageQuit) {
            showProgressDialog(position);
        }
    }

    private void showStartControlDialog(int postion) {
        //开启检测的弹窗
        ImageView imageView = (ImageView) startControlDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        if (!startControlDialog.isShowing()) {
            startControlDialog.show();
        }
    }

    private void dismissStartControlDialog(int position) {
        //关闭开启检测的弹窗
        ImageView imageView = (ImageView) startControlDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (startControlDialog.isShowing()) {
            startControlDialog.dismiss();
        }
    }

    private void showGetStudentDialog() {
        if (!getStudentDialog.isShowing()) {
            getStudentDialog.show();
        }
    }

    private void dismissGetStudentDialog() {
        if (getStudentDialog.isShowing()) {
            getStudentDialog.dismiss();
        }
    }

    private void showBleDisconnectDialog(int position) {
        // disConnectDialog must already be built, and the same applies to the other dialogs that
        // have no null check.
        ImageView imageView = (ImageView) disConnectDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        if (!disConnectDialog.isShowing()) {
            disConnectDialog.show();
        }
    }

    private void dismissBleDisconnectDialog() {
        ImageView imageView = (ImageView) disConnectDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (disConnectDialog.isShowing()) {
            disConnectDialog.dismiss();
        }
    }

    private void showProgressDialog(int postion) {
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        TextView textView = (TextView) progressDialog.findViewById(R.id.progress_text);
        // The position must be a valid index into lists, or get() throws.
        textView.setText(lists.get(postion).getRingName() + "设备模块连接中...");
        if (!progressDialog.isShowing()) {
            MyLog.i(App.getInstance(), "","进度条显示");
            Log.i("DeviceFragment", "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        // This check comes after show(), so with Bluetooth off the dialog is shown and at once
        // dismissed, and its animation is stopped too.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("DeviceFragment", "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (progressDialog.isShowing()) {
            Log.i("DeviceFragment", "OneCmdTimerTask: 进度条消失");
            MyLog.i(App.getInstance(), "","进度条消失");
            progressDialog.dismiss();
        }
    }

    private void showSuccessDialog() {
        // The connect toast needs an attached activity, so nothing is shown once the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        MyDialog.showConnectSuccessToast(getActivity());
    }

    private void showFailDialog(boolean http, BleDevice device) {
        if (!failDialog.isShowing()) {
            // The dialog is shown only while Bluetooth is enabled. The listener below is still set
            // even when nothing is shown.
            if (mBluetoothAdapter.isEnabled()) {
                failDialog.show();
            }
        }
        // The OK button's listener is replaced only for an http failure with a known device.
        // Otherwise it keeps whatever listener it had before.
        if (http && device != null) {
            failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    failDialog.dismiss();
                    Log.i("DeviceFragment", "TimerTask: 再次去断开");
                    bleRingOperator.sendCmdDisConnect(device);
                    // The disconnect command is sent first. The single-ring disconnect follows 300
                    // ms later on the main thread, through the list view's handler.
                    dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleRingOperator.singDisConnectOneRing(device);
                        }
                    }, 300);
                }
            });
        }
    }

    private void dismissFailDialog() {
        // This is the only dismiss method that allows the dialog to be null.
        if (failDialog != null) {
            if (failDialog.isShowing()) {
                failDialog.dismiss();
            }
        }
    }

    private void showNodataDialog(String mac) {
        // The MAC text is set only when the dialog is not already showing. A second report while
        // it is open keeps the first MAC.
        if (!noDataDialog.isShowing()) {
            nodata.setText("脑机" + " " + mac + " 数据传输异常，设备已断开，请重启脑机后开始训练！");
            noDataDialog.show();
        }
    }

    private void disMissNodataDialog() {
        if (noDataDialog.isShowing()) {
            noDataDialog.dismiss();
        }
    }

    private void showStopTrainDialog(String msg) {
        ImageView imageView = (ImageView) stopTrainDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        if (!stopTrainDialog.isShowing()) {
            stopTrainDialog.show();
        }
    }

    private void disMissStopTrainDialog(String msg) {
        ImageView imageView = (ImageView) stopTrainDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (stopTrainDialog.isShowing()) {
            stopTrainDialog.dismiss();
        }
    }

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
     * Applies a connection change to the entry at this index and mirrors it in the adapter. Toy
     * types 7 and 8 keep their student selection and name; every other type has its selection set
     * to b2 and its name cleared. The index must be valid in lists.
     */
    private void setConectControl(int childAdapterPostion, boolean b, boolean b2, boolean b3) {
        lists.get(childAdapterPostion).setOkScanned(b);
        if (7 != lists.get(childAdapterPostion).getToyType() && 8 != lists.get(childAdapterPostion).getToyType()) {
            lists.get(childAdapterPostion).setSelectStudent(b2);
            lists.get(childAdapterPostion).setStudentName("");
        }
        lists.get(childAdapterPostion).setConnectStatus(b2);
        lists.get(childAdapterPostion).setOpenRingControl(b3);
        // The adapter finds the connect status by position but the ring control by ring name, so
        // both the list index and the ring name must match the same device.
        deviceManageAdapter.setConnectStatusAndSelectStudent(false, childAdapterPostion, b2);
        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(childAdapterPostion).getRingName(), b3);
    }

    /**
     * 训练结束，上传到服务器数据，然后在服务器停止训练
     */
    private void OverGameHttp(String bleName) {
        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameHttp: gameRecordId为空");
            return;
        }
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "OverGameHttp: " + gameRecordId + "__" + bleName);



        // This sends a PUT to v1/game/{gameRecordId}, with the ring name as the "sn" body
        // parameter.
        AHttpTask put = HTTP.builder()
                .baseUrl("https://app.teacher-api.example/teacher/")
                .build()
                .async("v1/game/" + gameRecordId)
                .addHeader("access-token", token)
                .addBodyPara("sn", bleName);
        put.setOnResponse(result -> {
            String s = result.getBody().toString();
            Log.i("DeviceFragment", "OverGameHttp: " + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                // getString throws JSONException when "message" is absent, so such a response ends
                // up in the catch block just like unparseable JSON.
                jsonObject.getString("message");
                if (status == 0) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new RemoveGameRecordRunnable(this, bleName));
                } else {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new RemoveBleRecordRunnable(this, bleName));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> {
            e.printStackTrace();
        }).put();

    }

    /**
     * Same PUT as OverGameHttp, used when a ring has disconnected.
     */
    private void OverGameHttpByCatchDisconnect(String bleName) {
        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: gameRecordId为空");
            return;
        }
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: " + gameRecordId + "__" + bleName);



        AHttpTask put = HTTP.builder()
                .baseUrl("https://app.teacher-api.example/teacher/")
                .build()
                .async("v1/game/" + gameRecordId)
                .addHeader("access-token", token)
                .addBodyPara("sn", bleName);
        put.setOnResponse(result -> {
            String s = result.getBody().toString();
            Log.i("DeviceFragment", "OverGameHttpByCatchDisconnect: " + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 0) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new OverGameRunnable(this, message, bleName));
                } else {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new NextRingRunnable(this, bleName));
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }).setOnException(e -> {
            // A network failure drops the whole queue of disconnected rings. A reply moves on to
            // the next ring in the queue (OverGameRunnable, NextRingRunnable).
            removeDisconnectRingName();
            e.printStackTrace();

        }).put();
    }

    private void OverGameDataToHttp(String bleName) {


        // The one-command buttons are refreshed before the record id is checked, so they still
        // update when this ring never started a game. Three states: start enabled when devices are
        // connected with students and none is training, stop when they are connected, have
        // students and are under control, otherwise start shown greyed out.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //根据当前训练状态切换一键开始/一键停止按钮
                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                        //一键开始状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                        //一键停止状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.GONE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.VISIBLE);
                    } else {
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    }
                }
            });
        }

        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameDataToHttp: gameRecordId为空");
            return;
        }
        // The DAO result is cast to ArrayList, and putParcelableArrayList needs its elements to be
        // Parcelable; any other list type or element type fails here.
        ArrayList basicDataInfos = (ArrayList) basicDataDao.getBasicData(gameRecordId);
        Log.d("DeviceFragment", "RingDataHandler 查询并发送的列表大小: " + basicDataInfos.size());
        // The message comes from the handler itself, so it is routed back to that handler. Code
        // 888 marks a normal end; the disconnect path uses 999 with the same bundle keys.
        Message message = ringDataHandler.obtainMessage();
        message.what = 888;
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("basic_data_info_list", basicDataInfos);//查询数据库数据发送到主线程处理
        bundle1.putString("gameRecordId", gameRecordIdHashMap.get(bleName));
        bundle1.putString("bleName", bleName);
        message.setData(bundle1);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Same as OverGameDataToHttp, but the handler gets code 999 so it can treat the data as coming
     * from a disconnect.
     */
    final void OverGameDataToHttpByCatchDisconnect(String bleName) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //根据当前训练状态切换一键开始/一键停止按钮
                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                        //一键开始状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                        //一键停止状态
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.GONE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.VISIBLE);
                    } else {
                        DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                        deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                        deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                    }
                }
            });
        }

        String gameRecordId = gameRecordIdHashMap.get(bleName);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect: gameRecordId为空");
            return;
        }
        ArrayList basicDataInfos = (ArrayList) basicDataDao.getBasicData(gameRecordId);
        Log.d("DeviceFragment", "OverGameDataToHttpByCatchDisconnect 查询到的列表大小: " + basicDataInfos.size());
        Message message = ringDataHandler.obtainMessage();
        message.what = 999;
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("basic_data_info_list", basicDataInfos);//查询数据库数据发送到主线程处理
        bundle1.putString("gameRecordId", gameRecordIdHashMap.get(bleName));
        bundle1.putString("bleName", bleName);
        message.setData(bundle1);
        ringDataHandler.sendMessage(message);
    }

    /**
     * i is the position in lists. The baby id sent to the server is the entry's getId(), not i.
     */
    private void getBabyIdAndDeviceId(int i, String ringName) {
        Log.i("DeviceFragment", "getBabyIdAndDeviceId: babyid:" + i + "__" + lists.get(i).getId() + "_deviceid_" + lists.get(i).getToyDeviceId() + "__" + ringName
                + "___" + lists.get(i).getStudentName()
        );
        startGameHttp(i, lists.get(i).getId(), lists.get(i).getToyDeviceId(), ringName, lists.get(i).getStudentName());
    }

    private void startGameHttp(int postion, int bayId, int devieId, String ringName, String babayName) {


        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        // The request runs on the io scheduler, and the callbacks run on the main thread, so they
        // may touch views and the adapter directly.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).
                startGame(token, ringName, bayId, devieId, babayName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "startGameHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {
                            // play_time is multiplied by 1000 to get milliseconds; for example,
                            // 300 becomes 300000.
                            App.totalStartTime = 1000 * startGameBean.getData().getPlay_time();
                            Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp onNext: 训练时长  " + startGameBean.getData().getPlay_time());
                            // Keyed by ring name so that every ring ends its own game record.
                            gameRecordIdHashMap.put(ringName, startGameBean.getData().getGame_record_id());//获取到一次的gameRecordId后缓存下来，防止不同睿表之间获取的gameRecordId相同


                            //当前玩具是金马的
                            if (lists.get(postion).getToyType() == 8 || lists.get(postion).getToyType() == 7) {
                                lists.get(postion).setJmJumpStatus(3);
                            }
                        } else {
                            MyToast.showModelToast(getActivity(), startGameBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "startGameHttp onError: " + e.toString());
                        // When the fragment is detached, nothing is rolled back: no start time
                        // reset, no pause command, no button update.
                        if (getActivity() == null) return;
                        SharedPreferencesUtil.saveStartTime(App.getInstance(), ringName, 0L);
                        lists.get(postion).setOpenRingControl(false);
                        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(postion).getRingName(), false);
                        Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp: 发送暂停指令" + lists.get(postion).getRingName());
                        // The pause command goes out three times, now and again after 200 ms and
                        // 400 ms. The start-control dialog for this position is dismissed only
                        // after the third send.
                        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(lists.get(postion).getRingName()), BleRingOperator.HEAD, BleRingOperator.Ring_CMD_PAUSE, false);
                        ((DeviceFragmentBinding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed sends read lists.get(postion) when they run, so if
                                // the list changes within 400 ms they act on whatever entry is
                                // then at that index.
                                Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp: 发送暂停指令1" + lists.get(postion).getRingName());
                                bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(lists.get(postion).getRingName()), BleRingOperator.HEAD, BleRingOperator.Ring_CMD_PAUSE, false);
                            }
                        }, 200);
                        ((DeviceFragmentBinding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("DeviceFragment", "OneCmdTimerTask startGameHttp: 发送暂停指令2" + lists.get(postion).getRingName());
                                bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(lists.get(postion).getRingName()), BleRingOperator.HEAD, BleRingOperator.Ring_CMD_PAUSE, false);
                                dismissStartControlDialog(postion);

                            }
                        }, 400);

                        // During a one-command start for all devices, no toast is shown and the
                        // buttons are not refreshed for each failing device.
                        if (!App.isAllStartControl) {
                            MyToast.showModelToast(getActivity(), "开始训练执行失败,请检查您的设备运行和网络信号是否异常");
                            if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                                //一键开始状态
                                DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                                deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                                deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                                deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                            } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                                //一键停止状态
                                DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                                deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                                deviceFragmentBinding.onecmdStartControl.setVisibility(View.GONE);
                                deviceFragmentBinding.onecmdStopControl.setVisibility(View.VISIBLE);
                            } else {
                                DeviceFragmentBinding deviceFragmentBinding = (DeviceFragmentBinding) dataBindingUtil;
                                deviceFragmentBinding.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                                deviceFragmentBinding.onecmdStartControl.setVisibility(View.VISIBLE);
                                deviceFragmentBinding.onecmdStopControl.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "startGameHttp onComplete: ");
                    }
                });
    }

    /**
     * Fetches the account profile with the stored login token and applies it to the UI, the App
     * flags and the saved preferences. A non-1 status clears the session and leaves for the login
     * screen.
     */
    private void rxUserInfoRequest() {

        token= SharedPreferencesUtil.getLoginToken(App.getInstance());
        Observable<JsonObject> getRingInfoRx = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getRingInfoRx(token);
        getRingInfoRx
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "rxUserInfoRequest onSubscribe: "+d.toString());
                    }


                    @Override
                    public void onNext(JsonObject value) {

                        Log.i("DeviceFragment", "rxUserInfoRequest onNext: "+value.toString());
                        try {
                            JSONObject object = new JSONObject(value.toString());
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            Log.i("DeviceFragment", "rxUserInfoRequest status message: "+status+"__"+message);
                            if (status == 1) {
                                HomeBean homeBean = new Gson().fromJson(value.toString(), HomeBean.class);
                                // A data status of 1 sends the user back to login. The code after
                                // it in this block still runs on the finishing activity.
                                if (homeBean.getData().getStatus() == 1) {
                                    SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                // Type 1 stores "not a teacher" and shows the school name. Type 2
                                // stores "teacher" and shows the grade. Any other type leaves both
                                // the flag and the label as they were.
                                if (homeBean.getData().getType() == 1) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), false);
                                    dataBindingUtil.gradeName.setText(""+homeBean.getData().getSchool_name());
                                } else if (homeBean.getData().getType() == 2) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), true);
                                    grade_name = homeBean.getData().getGrade_name();
                                    // An empty or null grade name falls back to the no_grade
                                    // string rather than showing blank text.
                                    if (!TextUtils.isEmpty(grade_name)) {
                                        Log.i("DeviceFragment", "onNextd: " + grade_name);
                                        dataBindingUtil.gradeName.setText(""+grade_name);
                                    } else {
                                        Log.i("DeviceFragment", "onNextd: 3");
                                        dataBindingUtil.gradeName.setText(App.getInstance().getResources().getString(R.string.no_grade));
                                    }
                                }
                                // Both branches set the flag and the overlay, because a later
                                // refresh can flip the expiry state either way. Re-enabling must
                                // undo an earlier disable.
                                if(homeBean.getData().getExpire_status() == 1){
                                    App.isExpire = true;
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.VISIBLE);
                                    enableDisableView(dataBindingUtil.alltoyRoot,false);
                                }else{
                                    App.isExpire = false;
                                    enableDisableView(dataBindingUtil.alltoyRoot,true);
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.GONE);

                                }
                                // Scaled by 1000, so a play_time of 90 is stored as 90000.
                                App.totalStartTime = homeBean.getData().getPlay_time() * 1000;
                                // Only the value 1 turns logging on. Every other value turns it
                                // off.
                                App.isOpenLogid = homeBean.getData().getLog_on() == 1;
                                App.schoolId = homeBean.getData().getSchool_id();
                                SharedPreferencesUtil.saveLedStatus(App.getInstance(),homeBean.getData().getLight_status());
                                SharedPreferencesUtil.saveUserId(App.getInstance(),""+homeBean.getData().getId());
                                phone = homeBean.getData().getPhone();
                                name = homeBean.getData().getName();

                                Log.i("DeviceFragment", "onNexdt: " + phone+"___"+name);

                            } else {
                                MyToast.showModelToast(getActivity(), message);
                                SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                // isTologin makes sure LoginActivity is started at most once per
                                // fragment instance, even if this reply arrives again. The
                                // activity is finished every time.
                                if (!isTologin) {
                                    isTologin = true;
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                                getActivity().finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "rxUserInfoRequest : onError"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxUserInfoRequest onComplete: ");
                    }

                });
    }

    /**
     * Sets the view first, then every descendant, depth first. Re-enabling turns on all children,
     * including ones that were disabled on their own before.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup) view;
            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled );
            }
        }
    }

    /**
     * postion is the index in lists of the ring that will receive the chosen student.
     */
    private void getAllStudent(int postion) {
        Log.i("DeviceFragment", "getAllStudent: "+postion);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

        Observable<StudentBean> allSelectRx = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllSelectRx(token);
        allSelectRx.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StudentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "getAllStudent onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StudentBean value) {
                        Log.i("DeviceFragment", "getAllStudent onNext:babyid   " + value.toString());
                        if (value.getStatus() == 1) {
                            // Clearing first keeps repeated fetches from piling up entries,
                            // including the trial-user entry that the select dialog appends to
                            // this same list.
                            if (studentLists.size() > 0) {
                                studentLists.clear();
                            }

                            // Copies only id, name and phone, and marks each copy as a real
                            // student so the confirm handler can tell it from the trial entry.
                            for (StudentBean.DataDTO dataDTO : value.getData()) {
                                StudentBean.DataDTO bean = new StudentBean.DataDTO();
                                bean.setStudent(true);
                                bean.setId(dataDTO.getId());
                                bean.setName(dataDTO.getName());
                                bean.setPhone(dataDTO.getPhone());
                                studentLists.add(bean);
                            }
                            // Only one select dialog is shown at a time. studentLists is still
                            // replaced even when a dialog is already open.
                            if (dialog != null && dialog.isShowing()) {
                                Log.i("DeviceFragment", "allstudentdialog: 有弹框了");

                            } else {
                                Log.i("DeviceFragment", "allstudentdialog: 没有弹框");

                                showSelectStudengDialog(postion, studentLists);
                            }
                        } else {
                            MyToast.showModelToast(getActivity(), value.getMessage());


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null ) {
                            Log.i("DeviceFragment", "getAllStudent onError: " + e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "getAllStudent onComplete: ");
                    }
                });
    }

    /**
     * Asks for a trial-user name for the ring at position. With studentName set, the field is
     * prefilled with the ring's current name.
     */
    private void showSelectStudengTiyanDialog(boolean studentName, int position) {

        Dialog dialog = MyDialog.showEditStudent(getActivity(), R.layout.show_edit_student, false);
        EditText editName = dialog.findViewById(R.id.edit_name);
        if (studentName) {
            editName.setText(""+lists.get(position).getStudentName());
        }
        editName.setFilters(new InputFilter[]{new AdnNameLengthFilter()});
        View cancel = dialog.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        View ok = dialog.findViewById(R.id.ok_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = editName.getText().toString().trim();
                // A blank or all-space name keeps the dialog open.
                if (TextUtils.isEmpty(trim)) {
                    MyToast.showModelToast(getActivity(),"请输入体验用户名称");
                } else {
                    Log.i("DeviceFragment", "OneCmdTimerTask: 学生名字"+trim);
                    dialog.dismiss();
                    lists.get(position).setStudentName(trim);
                    lists.get(position).setSelectStudent(true);
                    // An id of -1, an empty phone and isStudent false together mark the ring as
                    // held by a trial user, not an enrolled student.
                    lists.get(position).setId(-1);
                    lists.get(position).setStudentPhone("");
                    lists.get(position).setStudent(false);
                    deviceManageAdapter.setData(lists);

                    // The one-tap button has three states. Start is active when rings are
                    // connected with students and none has trained yet. Only stop shows while
                    // control is running. Otherwise start shows in its inactive style.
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



            }
        });
        dialog.show();


    }

    /**
     * Bottom-sheet picker of students for ring postion. students is normally studentLists itself,
     * so the trial entry added here also ends up in that list.
     */
    private void showSelectStudengDialog(int postion, List<StudentBean.DataDTO> students) {
        // -1 means nothing has been chosen yet. Confirm refuses until a real student is tapped.
        selectStudentPosition = -1;
        StudentBean.DataDTO bean = new StudentBean.DataDTO();
        bean.setName(App.getInstance().getResources().getString(R.string.tiyan_user));
        bean.setPhone("");
        // The trial entry goes last and is recognised by id -1 in the click handler.
        bean.setId(-1);
        bean.setStudent(false);
        students.add(bean);
        dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_selectstudent, null);
        LinearLayout close = (LinearLayout) inflate.findViewById(R.id.close);
        TextView sure_selecttype = inflate.findViewById(R.id.sure_selecttype);
        // The grid has four columns.
        CustomGridManager layoutManager = new CustomGridManager(getActivity(), 4);
        RecyclerView showToyRecyclerView = (RecyclerView) inflate.findViewById(R.id.toy_recyclerview);
        showToyRecyclerView.setLayoutManager(layoutManager);
        SelectStudengItemAdapter toyItemAdapter = new SelectStudengItemAdapter(getContext());
        showToyRecyclerView.setAdapter(toyItemAdapter);
        toyItemAdapter.setData(students, lists);
        toyItemAdapter.setOnItemClickListener(new SelectStudengItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectStudent(int position, int id) {
                Log.i("DeviceFragment", "tiyanName: " + id);
                if (id == -1) {
                    tiyanName(dialog,postion);
                } else {
                    selectStudentPosition = position;
                    toyItemAdapter.updateSelectPosition(position);
                }
            }

        });
        dialog.setContentView(inflate);
        // Outside taps and back cannot close the dialog. Only the close button or a completed
        // choice dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        sure_selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectStudentPosition == -1) {
                    MyToast.showModelToast(getActivity(), "未选择学生");

                } else {
                    Log.i("DeviceFragment", "选择的学生: 主列表的index: "+postion+"—————学生列表index_"+selectStudentPosition+"——————————选择的学生__"+studentLists.get(selectStudentPosition));

                    // The trial entry has isStudent false and is routed to naming, the same as
                    // tapping it directly.
                    if (studentLists.get(selectStudentPosition).isStudent()) {
                        //去重
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getStudentName().equals(studentLists.get(selectStudentPosition).getName()) &&lists.get(i).getStudentId() == studentLists.get(selectStudentPosition).getId() &&
                                    !lists.get(i).isOpenRingControl()) {
                                Log.i("DeviceFragment", "selecnt: 有相同名字"+lists.get(i).getStudentName());
                                lists.get(i).setSelectStudent(false);
                                lists.get(i).setOpenRingControl(false);
                                lists.get(i).setStudentName("");
                                lists.get(i).setStudentId(0);

                                deviceManageAdapter.setSelectStudentBool(false, i, false);
                                deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), false);
                                break;
                            }

                        }
                        dialog.dismiss();
                        lists.get(postion).setStudentName(studentLists.get(selectStudentPosition).getName());
                        lists.get(postion).setSelectStudent(true);
                        lists.get(postion).setStudentId(studentLists.get(selectStudentPosition).getId());
                        // Both id and studentId take the student's id, while a trial user gets id
                        // -1 only.
                        lists.get(postion).setId(studentLists.get(selectStudentPosition).getId());
                        lists.get(postion).setStudentPhone(studentLists.get(selectStudentPosition).getPhone());
                        lists.get(postion).setStudent(true);

                        deviceManageAdapter.setData(lists);
                        Log.i("DeviceFragment", "OneCmdTimerTask: " + lists.get(postion).isSelectStudent()+"__"+lists.get(postion).isConnectStatus()+"__"+lists.get(postion).isOpenRingControl());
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

                    } else {
                        tiyanName(dialog,postion);
                    }

                }

            }
        });
        // The guard keeps the same dialog instance from being shown twice.
        if (!dialog.isShowing()) {
            dialog.show();

        }
    }

    //编辑体验用户名称
    private void tiyanName(Dialog dialog,int position){

        dialog.dismiss();
        //编辑体验用户名称
        Dialog studentdialog = MyDialog.showEditStudent(getActivity(), R.layout.show_edit_student, false);

        EditText edit_name = studentdialog.findViewById(R.id.edit_name);
        // The name length is limited by AdnNameLengthFilter.
        edit_name.setFilters(new InputFilter[]{new AdnNameLengthFilter()});
        // 取消
        studentdialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentdialog.dismiss();

            }
        });
        // 确定
        studentdialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edit_name.getText().toString().trim();
                // A name made only of spaces counts as empty and keeps the dialog open.
                if (TextUtils.isEmpty(name)) {
                    MyToast.showModelToast(getActivity(), "请输入体验用户名称");
                } else {
                    Log.i("DeviceFragment", "tiyanName: "+name);
                    studentdialog.dismiss();

                    // position must be a valid index in lists, or get throws
                    // IndexOutOfBoundsException. A trial user gets id -1, an empty phone number
                    // and the student flag off.
                    lists.get(position).setStudentName(name);
                    lists.get(position).setSelectStudent(true);
                    lists.get(position).setId(-1);
                    lists.get(position).setStudentPhone("");
                    lists.get(position).setStudent(false);
                    deviceManageAdapter.setData(lists);

                    Log.i("DeviceFragment", "tiyanName: "+lists.get(position).isSelectStudent()+"__"+lists.get(position).isConnectStatus()+"__"+lists.get(position).isOpenRingControl());

                    // Start is offered when every connected ring has a user and none is trained.
                    // Stop is shown when they are connected, have users and are under control.
                    // Otherwise start is shown with the inactive background.
                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)){
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                    }else {

                        if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)){
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                        }else {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                        }

                    }

                }
            }
        });
        studentdialog.show();
    }

    /**
     * The dialog starts from the saved toy type. It only shows that type as selected if a toy has
     * already been chosen, meaning the label is not the placeholder text.
     */
    private void selectToyDialog(ArrayList<SelectToyBean> datas){
        //打开选择玩具类型弹框
        selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        Log.i("DeviceFragment", "selectToyDialdog: "+selectToyPosition);
        Dialog xialaDialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_selecttoy, null);
        ImageView close = inflate.findViewById(R.id.close);
        TextView sure_selecttype = inflate.findViewById(R.id.sure_selecttype);
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        RecyclerView toy_recyclerview = inflate.findViewById(R.id.toy_recyclerview);
        toy_recyclerview.setLayoutManager(gm);
        SelectToyItemAdapter selectToyItemAdapter = new SelectToyItemAdapter(getContext());
        toy_recyclerview.setAdapter(selectToyItemAdapter);
        selectToyItemAdapter.setData(datas);
        if (!dataBindingUtil.currentToyname.getText().toString().trim().equals(App.getInstance().getResources().getString(R.string.to_select_toy))){
            //设置选中
            selectToyItemAdapter.updateSelectPosition(selectToyPosition);
        }

        selectToyItemAdapter.setOnItemClickListener(new SelectToyItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectToy(int position) {
                Log.i("DeviceFragment", "toSelectToy: "+position);
                isSelectToy = true;
                //设置选中
                selectToyPosition = position;
                selectToyItemAdapter.updateSelectPosition(position);

            }
        });

        xialaDialog.setContentView(inflate);
        // Back and outside taps are ignored, so the dialog closes only through close or confirm.
        xialaDialog.setCanceledOnTouchOutside(false);
        xialaDialog.setCancelable(false);
        Window dialogWindow = xialaDialog.getWindow();
        // Full width and pinned to the bottom of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xialaDialog.dismiss();
                // Dropping an unconfirmed click restores the saved type, so the next opening
                // starts from the saved value.
                selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            }
        });


        sure_selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                if (!isSelectToy){
                    // With no new click and no saved type (-1), confirming does nothing and the
                    // dialog stays open.
                    if (selectToyPosition==-1) return;
                }
                xialaDialog.dismiss();

                // The type is saved before the label is set. Positions 0 to 14 each have a label.
                // Any other value is still saved but leaves the label unchanged.
                SharedPreferencesUtil.saveSelectToyType(App.getInstance(),selectToyPosition);

                if (selectToyPosition==0){
                    dataBindingUtil.currentToyname.setText("当前选择：专注模式");
                }else if (selectToyPosition==1){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑水舞");
                }else if (selectToyPosition==2){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑恐龙");
                }else if (selectToyPosition==3){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑碰碰车");
                }else if (selectToyPosition==4){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑UFO");
                }else if (selectToyPosition==5){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑SUV");
                }else if (selectToyPosition==6){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑赛车");
                }else if (selectToyPosition==7){
                    dataBindingUtil.currentToyname.setText("当前选择：启蒙积木");
                }else if (selectToyPosition==8){
                    dataBindingUtil.currentToyname.setText("当前选择：动力积木");
                }else if (selectToyPosition==9){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑足球");
                }else if (selectToyPosition==10){
                    dataBindingUtil.currentToyname.setText("当前选择：放松模式");
                }else if (selectToyPosition==11){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑赛车Pro");
                }else if (selectToyPosition==12){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑攀爬车");
                }
                else if (selectToyPosition==13){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑娃娃机");
                }
                else if (selectToyPosition==14){
                    dataBindingUtil.currentToyname.setText("当前选择：智脑数码车");
                }

                Log.i("DeviceFragment", "onCslidck: "+SharedPreferencesUtil.getSelectToyType(App.getInstance()));
                //更新主界面玩具列表
                updateMainToyList();

                // Clear the flag so the next opening again requires a click or a saved type.
                isSelectToy = false;
            }
        });

        xialaDialog.show();
    }

    /**
     * position is the row in lists. id is the chosen toy type: 7 shows the 启蒙积木 list, 8 the 动力积木
     * list, and any other id leaves the grid without an adapter.
     */
    private void selectJMName(int position,int id){
        //打开选择积木弹框
        clickPosition = -1;
        selectPosition = 0;

        jm_sn = "";
        jm_uuid = "";
        jm_name = "";

        Dialog xialaDialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_selectjmname, null);
        LinearLayout close = inflate.findViewById(R.id.close);
        TextView sure_selecttype = inflate.findViewById(R.id.sure_selecttype);
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        RecyclerView jm_recyclerview = inflate.findViewById(R.id.jm_recyclerview);
        jm_recyclerview.setLayoutManager(gm);

        if (id==7){
            SelectQMjmAdapter adapter = new SelectQMjmAdapter(getContext());
            jm_recyclerview.setAdapter(adapter);
            adapter.setData(qmjmList,lists);
            adapter.setOnItemClickListener(new SelectQMjmAdapter.OnItemClickListener() {
                @Override
                public void toSelectJm(int position, String jm_sn_,String uuid,String reName_) {

                    selectPosition = position;
                    jm_sn = jm_sn_;
                    jm_uuid = uuid;
                    jm_name = reName_;
                    clickPosition = position;
                    adapter.updateSelectPosition(clickPosition);
                }
            });
        }else if (id==8){
            SelectDljmAdapter adapter = new SelectDljmAdapter(getContext());
            jm_recyclerview.setAdapter(adapter);
            adapter.setData(jmList,lists);
            adapter.setOnItemClickListener(new SelectDljmAdapter.OnItemClickListener() {
                @Override
                public void toSelectJm(int index, String jm_sn_,String uuid,String reName_) {

                    selectPosition = index;
                    jm_sn = jm_sn_;
                    jm_uuid = uuid;
                    jm_name = reName_;
                    clickPosition = index;
                    adapter.updateSelectPosition(clickPosition);

                    // Here position is the outer row index, because this listener names its own
                    // parameter index.
                    Log.i("DeviceFragment", "toSelectJm: "+lists.get(position).getRingName()+"___"+jm_sn_);
                }
            });
        }



        sure_selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                if (TextUtils.isEmpty(jm_sn)){
                    MyToast.showModelToast(getActivity(),"请选择积木");
                }else {

                    // Another row already jumping to the same block sn, and not under ring
                    // control, is unbound first, so the block follows the newly chosen row. Only
                    // the first match is cleared, and rows under control keep their binding.
                    for (int i=0;i<lists.size();i++){
                        if (lists.get(i).getToyName().equals(jm_sn)){
                            if (lists.get(i).isJmJump()&&!lists.get(i).isOpenRingControl()){
                                //已经在跳转了
                                Log.i("DeviceFragment", "toSelectJm: 有相同编号的积木:"+i+"___"+selectPosition+"____"+lists.get(i).getToyName());
                                lists.get(i).setJmJump(false);
                                lists.get(i).setJmJumpStatus(-1);
                                lists.get(i).setJmToyReName("");
                                lists.get(i).setToyUUid("");
                                lists.get(i).setToyType(id);
                                deviceManageAdapter.setData(lists);
                                break;
                            }
                        }
                    }
                    // Status 1 marks the row as bound to a block. The cleared row above gets -1.
                    lists.get(position).setJmJump(true);
                    lists.get(position).setToyName(jm_sn);
                    lists.get(position).setJmToyReName(jm_name);

                    Log.i("DeviceFragment", "toSelectJm: 去设置:"+position+"___"+jm_sn);
                    lists.get(position).setToyUUid(jm_uuid);

                    lists.get(position).setJmJumpStatus(1);

                    deviceManageAdapter.setData(lists);

                    xialaDialog.dismiss();
                }

            }
        });

        xialaDialog.setContentView(inflate);
        xialaDialog.setCanceledOnTouchOutside(false);
        xialaDialog.setCancelable(false);
        Window dialogWindow = xialaDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xialaDialog.dismiss();
            }
        });

        if (xialaDialog.isShowing()){

        }else {
            xialaDialog.show();
        }




    }

    /**
     * 更新主界面教具列表,
     * 蓝牙名单为空，提醒用户添加
     * 手环数量大于蓝牙设备数量1
     * 手环数量等于蓝牙设备数量2
     * 手环数量小于蓝牙设备数量3
     */
    private void updateMainToyList() {
        // The stored toy type picks the source list. A value outside 0 to 14 matches no case, so
        // no row changes and setData is not called.
        switch (SharedPreferencesUtil.getSelectToyType(App.getInstance())) {
            case 0:
                Log.i("DeviceFragment", "updateMainToyList: 没");
                // Type 0 reads no toy list. Every row is marked as having a toy, with a fixed
                // device id of 7. The uuid is not touched, so it keeps whatever value it had
                // before.
                for (int i = 0; i < ringList.size(); i++) {
                    lists.get(i).setToyType(0);
                    lists.get(i).setToyName("");
                    lists.get(i).setSelectStudent(false);
                    lists.get(i).setToyDeviceId(7);
                    lists.get(i).setSelectToy(true);
                }
                // The adapter gets the same shared list instance, not a copy.
                deviceManageAdapter.setData(lists);
                break;
            case 1://水舞
                // Only null stops here. An empty list passes and reaches the else branch, where
                // every row is marked with toyType -1.
                if (swList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 水舞列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑水舞哦！");
                    // Returning here skips setData, so the adapter keeps showing its previous
                    // rows.
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 水舞数量" + swList.size());
                // Rings and toys are paired by index: ring i gets toy i, so the order of swList
                // decides the pairing. With more toys than rings, only the first ringList.size()
                // toys are used. For example, with 3 rings and 5 toys, toys 3 and 4 stay
                // unassigned.
                if (ringList.size() < swList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(1);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(swList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        Log.i("DeviceFragment", "updateMainToyList:教具deviceid： " + swList.get(i).getDeviceId());
                        lists.get(i).setToyDeviceId(swList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(swList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    // Equal counts also land here. In that case the loop below runs zero times.
                    for (int i = 0; i < swList.size(); i++) {
                        lists.get(i).setToyType(1);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(swList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        Log.i("DeviceFragment", "updateMainToyList:教具deviceid： " + swList.get(i).getDeviceId());
                        lists.get(i).setToyDeviceId(swList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(swList.get(i).getUuid());
                    }
                    // Rings left without a toy start at index swList.size(). For example, with 5
                    // rings and 3 toys, rows 0 to 2 get toys and rows 3 and 4 get toyType -1.
                    // Their toy name, device id and uuid are not cleared, so toyType -1 is the
                    // only mark that they have no toy.
                    for (int i = 0; i < ringList.size() - swList.size(); i++) {
                        lists.get(swList.size() + i).setToyType(-1);
                        lists.get(swList.size() + i).setSelectStudent(false);
                        // Only rows without a toy lose their student name. Rows that get a toy
                        // keep it and only have their student selection reset.
                        lists.get(swList.size() + i).setStudentName("");
                        lists.get(swList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 2://恐龙
                // Same pairing as the water-dance case, with toyType 2 and klList.
                if (klList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 恐龙列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑恐龙哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 恐龙数量" + klList.size());
                // With more dinosaurs than rings, only the first ringList.size() entries are used.
                if (ringList.size() < klList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(2);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(klList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(klList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(klList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < klList.size(); i++) {
                        lists.get(i).setToyType(2);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(klList.get(i).getSn());
                        lists.get(i).setToyDeviceId(klList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(klList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - klList.size(); i++) {
                        lists.get(klList.size() + i).setToyType(-1);
                        lists.get(klList.size() + i).setSelectStudent(false);
                        lists.get(klList.size() + i).setStudentName("");
                        lists.get(klList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 3://ppc
                // Same pairing as the water-dance case, with toyType 3 and ppList. The numbered
                // log lines only trace which branch ran.
                if (ppList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 碰碰车列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑碰碰车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 碰碰车数量" + ppList.size());
                if (ringList.size() < ppList.size()) {
                    Log.i("DeviceFragment", "updateMainToyList: 111");
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(3);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ppList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ppList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ppList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    Log.i("DeviceFragment", "updateMainToyList: 222");
                    for (int i = 0; i < ppList.size(); i++) {
                        Log.i("DeviceFragment", "updateMainToyList: 333");
                        lists.get(i).setToyType(3);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ppList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ppList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ppList.get(i).getUuid());
                    }
                    Log.i("DeviceFragment", "updateMainToyList: " + (ringList.size() - ppList.size()));
                    // The logged difference above is exactly this loop's iteration count. For
                    // example, 4 rings and 4 cars give 0.
                    for (int i = 0; i < ringList.size() - ppList.size(); i++) {
                        Log.i("DeviceFragment", "updateMainToyList: 444");
                        lists.get(ppList.size() + i).setToyType(-1);
                        lists.get(ppList.size() + i).setSelectStudent(false);
                        lists.get(ppList.size() + i).setStudentName("");
                        lists.get(ppList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 4://ufo
                // Same pairing as the water-dance case, with toyType 4 and ufoList.
                if (ufoList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: ufo列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑UFO哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: UFO数量" + ufoList.size());
                if (ringList.size() < ufoList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(4);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ufoList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ufoList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ufoList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < ufoList.size(); i++) {
                        lists.get(i).setToyType(4);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(ufoList.get(i).getSn());
                        lists.get(i).setToyDeviceId(ufoList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(ufoList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - ufoList.size(); i++) {
                        lists.get(ufoList.size() + i).setToyType(-1);
                        lists.get(ufoList.size() + i).setSelectStudent(false);
                        lists.get(ufoList.size() + i).setStudentName("");
                        lists.get(ufoList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 5://suv
                // Same pairing as the water-dance case, with toyType 5 and suvList.
                if (suvList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: suv列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑SUV哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: suv数量" + suvList.size());
                if (ringList.size() < suvList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(5);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(suvList.get(i).getSn());
                        lists.get(i).setToyDeviceId(suvList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(suvList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < suvList.size(); i++) {
                        lists.get(i).setToyType(5);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(suvList.get(i).getSn());
                        lists.get(i).setToyDeviceId(suvList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(suvList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - suvList.size(); i++) {
                        lists.get(suvList.size() + i).setToyType(-1);
                        lists.get(suvList.size() + i).setSelectStudent(false);
                        lists.get(suvList.size() + i).setStudentName("");
                        lists.get(suvList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 6://赛车
                // Same pairing as the water-dance case, with toyType 6 and scList.
                if (scList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 赛车列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加智脑赛车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 赛车数量" + scList.size());
                if (ringList.size() < scList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(6);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(scList.get(i).getSn());
                        lists.get(i).setToyDeviceId(scList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < scList.size(); i++) {
                        lists.get(i).setToyType(6);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyName(scList.get(i).getSn());
                        lists.get(i).setToyDeviceId(scList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - scList.size(); i++) {
                        lists.get(scList.size() + i).setToyType(-1);
                        lists.get(scList.size() + i).setSelectStudent(false);
                        lists.get(scList.size() + i).setStudentName("");
                        lists.get(scList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 7://启蒙积木
                // Unlike the named toys, block rows get an empty toy name instead of the sn. They
                // also have their jump flag and jump status reset to false and 0.
                if (qmjmList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 积木列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加启蒙积木哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 积木数量" + qmjmList.size());
                if (ringList.size() < qmjmList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(7);
                        lists.get(i).setSelectToy(true);
                        // Resetting the jump state here means a row re-paired to a block does not
                        // keep a jump flag from an earlier session.
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(qmjmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(qmjmList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < qmjmList.size(); i++) {
                        lists.get(i).setToyType(7);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(qmjmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(qmjmList.get(i).getUuid());
                    }
                    // Extra rings are marked -1 here as well, but their jump flag and status are
                    // left unchanged.
                    for (int i = 0; i < ringList.size() - qmjmList.size(); i++) {
                        lists.get(qmjmList.size() + i).setToyType(-1);
                        lists.get(qmjmList.size() + i).setSelectStudent(false);
                        lists.get(qmjmList.size() + i).setStudentName("");
                        lists.get(qmjmList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 8://积木
                // Same handling as the previous block case, with toyType 8 and jmList. The toy
                // name is empty and the jump state is reset.
                if (jmList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 积木列表为空");
                    MyToast.showModelToast(getActivity(), "还没添加动力积木哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 积木数量" + jmList.size());
                if (ringList.size() < jmList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(8);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(jmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(jmList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < jmList.size(); i++) {
                        lists.get(i).setToyType(8);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setJmJump(false);
                        lists.get(i).setJmJumpStatus(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(jmList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(jmList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - jmList.size(); i++) {
                        lists.get(jmList.size() + i).setToyType(-1);
                        lists.get(jmList.size() + i).setSelectStudent(false);
                        lists.get(jmList.size() + i).setStudentName("");
                        lists.get(jmList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 9://智脑足球
                // Same pairing as the water-dance case, with toyType 9 and zqList. The log line
                // also prints the whole list.
                if (zqList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑足球");
                    MyToast.showModelToast(getActivity(), "还没添加智脑足球哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑足球数量" + zqList.size() + "__" + zqList.toString());
                if (ringList.size() < zqList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(9);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(zqList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(zqList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(zqList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < zqList.size(); i++) {
                        lists.get(i).setToyType(9);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(zqList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(zqList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(zqList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - zqList.size(); i++) {
                        lists.get(zqList.size() + i).setToyType(-1);
                        lists.get(zqList.size() + i).setSelectStudent(false);
                        lists.get(zqList.size() + i).setStudentName("");
                        lists.get(zqList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 10:
                // Type 10 reads no toy list. Every row is marked as having a toy, with device id 0
                // and an empty name. The uuid is left as it was.
                for (int i = 0; i < ringList.size(); i++) {
                    lists.get(i).setToyType(10);
                    lists.get(i).setToyName("");
                    lists.get(i).setSelectStudent(false);
                    lists.get(i).setToyDeviceId(0);
                    lists.get(i).setSelectToy(true);
                }
                deviceManageAdapter.setData(lists);
                break;
            case 11://智脑赛车PRO
                // Same pairing as the water-dance case, with toyType 11 and scProList.
                if (scProList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑赛车PRO");
                    MyToast.showModelToast(getActivity(), "还没添加智脑赛车PRO哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑赛车PRO数量" + scProList.size() + "__" + scProList.toString());
                if (ringList.size() < scProList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(11);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(scProList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(scProList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scProList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < scProList.size(); i++) {
                        lists.get(i).setToyType(11);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(scProList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(scProList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(scProList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - scProList.size(); i++) {
                        lists.get(scProList.size() + i).setToyType(-1);
                        lists.get(scProList.size() + i).setSelectStudent(false);
                        lists.get(scProList.size() + i).setStudentName("");
                        lists.get(scProList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 12://智脑攀爬车
                // Same pairing as the water-dance case, with toyType 12 and rcList.
                if (rcList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑攀爬车");
                    MyToast.showModelToast(getActivity(), "还没添加智脑攀爬车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑赛车PRO数量" + rcList.size() + "__" + rcList.toString());
                if (ringList.size() < rcList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(12);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(rcList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(rcList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(rcList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < rcList.size(); i++) {
                        lists.get(i).setToyType(12);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(rcList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(rcList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(rcList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - rcList.size(); i++) {
                        lists.get(rcList.size() + i).setToyType(-1);
                        lists.get(rcList.size() + i).setSelectStudent(false);
                        lists.get(rcList.size() + i).setStudentName("");
                        lists.get(rcList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 13://智脑娃娃机
                // Same pairing as the water-dance case, with toyType 13 and wwList.
                if (wwList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑娃娃机");
                    MyToast.showModelToast(getActivity(), "还没添加智脑娃娃机哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑娃娃机数量" + wwList.size() + "__" + wwList.toString());
                if (ringList.size() < wwList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(13);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(wwList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(wwList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(wwList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < wwList.size(); i++) {
                        lists.get(i).setToyType(13);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(wwList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(wwList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(wwList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - wwList.size(); i++) {
                        lists.get(wwList.size() + i).setToyType(-1);
                        lists.get(wwList.size() + i).setSelectStudent(false);
                        lists.get(wwList.size() + i).setStudentName("");
                        lists.get(wwList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            case 14://智脑数码车
                // Same pairing as the water-dance case, with toyType 14 and smList.
                if (smList == null) {
                    Log.i("DeviceFragment", "updateMainToyList: 智脑数码车");
                    MyToast.showModelToast(getActivity(), "还没添加智脑数码车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 智脑数码车数量" + smList.size() + "__" + smList.toString());
                if (ringList.size() < smList.size()) {
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(14);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(smList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(smList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(smList.get(i).getUuid());
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    for (int i = 0; i < smList.size(); i++) {
                        lists.get(i).setToyType(14);
                        lists.get(i).setSelectToy(true);
                        lists.get(i).setToyName(smList.get(i).getSn());
                        lists.get(i).setSelectStudent(false);
                        lists.get(i).setToyDeviceId(smList.get(i).getDeviceId());
                        lists.get(i).setToyUUid(smList.get(i).getUuid());
                    }
                    for (int i = 0; i < ringList.size() - smList.size(); i++) {
                        lists.get(smList.size() + i).setToyType(-1);
                        lists.get(smList.size() + i).setSelectStudent(false);
                        lists.get(smList.size() + i).setStudentName("");
                        lists.get(smList.size() + i).setSelectToy(false);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {


        super.onDestroy();
        disposables.clear();

        Log.i("DeviceFragment", "onDestroy: ");
        isTologin = false;
        isJump_CourseMulu = false;
        // Empty strings overwrite the saved phone device and toy values, so the next session does
        // not reuse the previous devices.
        SharedPreferencesUtil.saveOtherPhoneDevice(App.getInstance(), "");
        ToolUtil.tempSpSaveToySn("",
                "",
                "",
                "",
                "",
                "",
                "", "",
                "",
                "",
                "",
                "",
                "",
                "");
        // The listener registries are static, so removing these listeners stops them from keeping
        // the destroyed fragment reachable.
        AddDeviceSuccessListener.removeOnAddDeviceListener(listener);
        OutLoginlListener.removeOnOutLoginListener(outListener);
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        JumpSchoolListener.removeOnJumpSchoolListener(jumpSchoolListener);

        // Rings are disconnected before the operator drops its device references.
        bleRingOperator.disconnectAllRing();
        bleRingOperator.setAllDeviceNull();
        // Each handler task is stopped first, then all its queued messages are purged (a null
        // token matches every message). The field is nulled so a repeated teardown skips it.
        if (oneCmdTimerTask != null) {
            oneCmdTimerTask.stop();
            oneCmdTimerTask.removeCallbacksAndMessages(null);
            oneCmdTimerTask = null;
        }

        if (oldTimerTask != null) {
            oldTimerTask.stop();
            oldTimerTask.removeCallbacksAndMessages(null);
            oldTimerTask = null;
        }


        if (ringDataHandler != null) ringDataHandler.removeCallbacksAndMessages(null);
        if (ringDataHandlerThread != null) ringDataHandlerThread.quit();

        if (overTimerTask != null) {
            overTimerTask.stop();
            overTimerTask.removeCallbacksAndMessages(null);
            overTimerTask = null;
        }

        // A cancelled Timer cannot be rescheduled, so the field is nulled and a new Timer is
        // needed later.
        if (oneCmdOtherResponseTimer != null) {
            oneCmdOtherResponseTimer.cancel();
            oneCmdOtherResponseTimer = null;
        }


        if (reConnectRingSet != null) reConnectRingSet.clear();
        serverUtil.closeConnectAndNull();


        if (mBroadcastReceiver != null) getActivity().unregisterReceiver(mBroadcastReceiver);
        if (lists != null && lists.size() > 0) {
            // Resets the stored start time to 0 for every listed ring name. The static list itself
            // is kept.
            for (BleConnectStatus bInfo : lists) {
                SharedPreferencesUtil.saveStartTime(App.getInstance(), bInfo.getRingName(), 0L);
            }
        }


        deleteStringBuildData();

        // Clears both the stored table and the in-memory maps, including the app-wide
        // basicDataHashMap, so the next session starts empty.
        basicDataDao.deleteAll();
        if (detailList != null && detailList.size() > 0) detailList.clear();
        if (toyPowerHashMap != null) toyPowerHashMap.clear();
        if (gameRecordIdHashMap != null) gameRecordIdHashMap.clear();
        if (ringPowerHashMap != null) ringPowerHashMap.clear();
        if (detailOkDaiHashMap != null) detailOkDaiHashMap.clear();
        if (App.basicDataHashMap != null) App.basicDataHashMap.clear();
        if (onePauseControlTimer != null) {
            onePauseControlTimer.cancel();
            onePauseControlTimer = null;
        }
        if (oneStartControlTimer != null) {
            oneStartControlTimer.cancel();
            oneStartControlTimer = null;
        }

        if (oneCloseControlTimer != null) {
            oneCloseControlTimer.cancel();
            oneCloseControlTimer = null;
        }
        if (reConnectTimer != null) {
            reConnectTimer.cancel();
            reConnectTimer = null;
        }
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (globalTimer != null) {
            globalTimer.cancel();
            globalTimer = null;
        }
        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
    }

    /**
     * 处理手环数据的handler
     *
     * Holds the Activity through a WeakReference so queued messages do not keep a finished
     * Activity in memory.
     */
    private class RingDataHandler extends Handler {
        /**
         * The handler keeps only a weak link to the activity, so a queued message does not keep a
         * finished activity alive. Once the activity is gone, every message is dropped, including
         * the upload and end-of-game cases.
         */
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper looper, Activity activity) {
            super(looper);
            this.mActivityWeak = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null result means the activity has been collected, so the message is discarded
            // without any database, socket or HTTP work.
            Activity theActivity = mActivityWeak.get();
            if (null == theActivity) {
                return;
            }
            // Only the codes 666, 777, 888 and 999 are handled; any other code is ignored.
            switch (msg.what) {
                //上传数据至db
                case 666:
                    Bundle bundle = msg.getData();
                    String db_token = bundle.getString("db_token");
                    String sn = bundle.getString("sn");
                    String delta_websocketData = bundle.getString("delta_websocketdata");
                    String theta_websocketData = bundle.getString("theta_websocketdata");
                    String low_alpha_websocketData = bundle.getString("low_alpha_websocketdata");
                    String high_alpha_websocketData = bundle.getString("high_alpha_websocketdata");
                    String low_beta_websocketData = bundle.getString("low_beta_websocketdata");
                    String high_beta_websocketData = bundle.getString("high_beta_websocketdata");
                    String low_gamma_websocketData = bundle.getString("low_gamma_websocketdata");
                    String middle_gamma_websocketData = bundle.getString("middle_gamma_websocketdata");
                    String theta = bundle.getString("theta");
                    String high_beta = bundle.getString("high_beta");
                    String game_record_id = bundle.getString("game_record_id");
                    String line_med = bundle.getString("line_med");
                    String amp = bundle.getString("amp");
                    String high_alpha = bundle.getString("high_alpha");
                    String line = bundle.getString("line");
                    String low_beta = bundle.getString("low_beta");
                    String delta = bundle.getString("delta");
                    String low_alpha = bundle.getString("low_alpha");
                    String anxietyValue = bundle.getString("anxietyValue");

                    Log.i("DeviceFragment", "RingDataHandler_\u63a5\u6536\u6570\u636e: __sn:" + sn +
                            "__game_record_id:" + game_record_id +
                            "__amp:" + amp +
                            "__line:" + line +
                            "__line_med:" + line_med
                    );
                    // Concatenating with "" turns a missing bundle value into the four-letter text
                    // "null" rather than a null reference. insertDataToDb therefore always
                    // receives non-null strings.
                    insertDataToDb(db_token, sn, delta_websocketData + "",
                            theta_websocketData + "",
                            low_alpha_websocketData + "",
                            high_alpha_websocketData + "",
                            low_beta_websocketData + "",
                            high_beta_websocketData + "",
                            low_gamma_websocketData + "",
                            middle_gamma_websocketData + "",
                            theta + "",
                            high_beta + "",
                            game_record_id + "",
                            line_med + "",
                            amp + "",
                            high_alpha + "",
                            line + "",
                            low_beta + "",
                            delta + "",
                            low_alpha + "",
                            anxietyValue + ""
                    );


                    break;

                //拼接数据后通过http上传, 成功后结束游戏
                case 888:
                    Bundle bundle1 = msg.getData();
                    String game_RecordId = bundle1.getString("gameRecordId");
                    String ble_Name = bundle1.getString("bleName");
                    Log.i("DeviceFragment", "RingDataHandler:\u63a5\u6536\u5230\u7684bleName:" + ble_Name + "__gameRecordId:" + game_RecordId);
                    // This clears the list left over from the previous message before the field is
                    // pointed at the new bundle's list.
                    if (basicDataInfoBeans.size() > 0) {
                        basicDataInfoBeans.clear();
                    }
                    // getParcelableArrayList returns null when the key is missing, and size()
                    // below would then throw. The sender must always include
                    // "basic_data_info_list", even when it is empty.
                    basicDataInfoBeans = bundle1.getParcelableArrayList("basic_data_info_list");
                    // The last element is written without a trailing comma, so the column has
                    // exactly one value per bean and no dangling separator. An empty list leaves
                    // every column empty, and an upload with empty columns is still posted.
                    for (int i = 0; i < basicDataInfoBeans.size(); i++) {
                        if (i == basicDataInfoBeans.size() - 1) {
                            // Each line, line_med and amp value must be integer text. A null or
                            // non-numeric value makes parseInt throw, which aborts this message
                            // before anything is posted. Values above 100 are sent as 100.
                            // Example: line values "80","120","95" become "80,100,95".
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line);
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }

                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med);
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp);
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            // The band fields are appended as they are, with no range check. Only
                            // line, line_med and amp are capped.
                            deltarrays.append(basicDataInfoBeans.get(i).delta);
                            thetarrays.append(basicDataInfoBeans.get(i).theta);
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha);
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha);
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta);
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta);
                            intenserrays.append(basicDataInfoBeans.get(i).intense);
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic);
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic);
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic);
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic);
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic);
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic);
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic);
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic);
                        } else {
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            deltarrays.append(basicDataInfoBeans.get(i).delta).append(",");
                            thetarrays.append(basicDataInfoBeans.get(i).theta).append(",");
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha).append(",");
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha).append(",");
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta).append(",");
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta).append(",");
                            intenserrays.append(basicDataInfoBeans.get(i).intense).append(",");
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic).append(",");
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic).append(",");
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic).append(",");
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic).append(",");
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic).append(",");
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic).append(",");
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic).append(",");
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic).append(",");
                        }
                    }
                    // The static token is re-read from preferences before every upload, so a login
                    // change between games is picked up.
                    token = SharedPreferencesUtil.getLoginToken(App.getInstance());
                    RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
                    Log.i("DeviceFragment", "OneCmdTimerTask linerrays-1: " + ble_Name + "___" + game_RecordId + "___" + linerrays.toString());
                    // All columns are built from the same list, so they have the same number of
                    // values in the same sample order. The server can pair them by position.
                    retrofitService.toBasicDataForPost(token,
                            game_RecordId, ble_Name,
                            linerrays.toString(), line_medrrays.toString(),
                            amprrays.toString(),
                            deltarrays.toString(),
                            thetarrays.toString(),
                            low_alpharrays.toString(), high_alpharrays.toString(), low_betarrays.toString(), high_betarrays.toString(),
                            intenserrays.toString(),
                            delta_basicrrays.toString(), theta_basicrrays.toString(), low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString(),
                            low_beta_basicrrays.toString(), high_beta_basicrrays.toString(), low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString()
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<JsonObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    Log.i("DeviceFragment", "OverGameDataToHttp onSubscribe: " + d.toString());

                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                    Log.i("DeviceFragment", "OneCmdTimerTask RingDataHandler OverGame onNext: " + jsonObject.toString());
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                                        int status = jsonObject1.getInt("status");
                                        // The value is unused, but getString throws when "message"
                                        // is absent. In that case, and when "status" is missing,
                                        // the catch below is reached before the rows and builders
                                        // are cleared.
                                        jsonObject1.getString("message");
                                        // Stored rows and builders are cleared on any parsable
                                        // reply, whatever the status. The game is ended only when
                                        // the status is 1.
                                        basicDataDao.deleteAllByGameId(game_RecordId);
                                        deleteStringBuildData();
                                        if (status == 1) {
                                            OverGameHttp(ble_Name);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    basicDataDao.deleteAllByGameId(game_RecordId);
                                    deleteStringBuildData();
                                    OverGameHttp(ble_Name);
                                    Log.i("DeviceFragment", "OverGameDataToHttp onError: " + e.toString());

                                }

                                @Override
                                public void onComplete() {
                                    basicDataDao.deleteAllByGameId(game_RecordId);
                                    deleteStringBuildData();
                                    Log.i("DeviceFragment", "OverGameDataToHttp onComplete: ");

                                }
                            });
                    break;

                //通过websocket发送游戏结束数据
                case 777:
                    Bundle bundle2 = msg.getData();
                    String bleName = bundle2.getString("bleName");
                    String delta_basic = bundle2.getString("delta_basic");
                    String theta_basic = bundle2.getString("theta_basic");
                    String low_alpha_basic = bundle2.getString("low_alpha_basic");
                    String high_alpha_basic = bundle2.getString("high_alpha_basic");
                    String low_beta_basic = bundle2.getString("low_beta_basic");
                    String high_beta_basic = bundle2.getString("high_beta_basic");
                    String low_gamma_basic = bundle2.getString("low_gamma_basic");
                    String middle_gamma_basic = bundle2.getString("middle_gamma_basic");
                    String game_RecordId2 = bundle2.getString("game_record_id");
                    String line_med2 = bundle2.getString("line_med");
                    String amp2 = bundle2.getString("amp");
                    String line2 = bundle2.getString("line");
                    String low_beta2 = bundle2.getString("low_beta");
                    String high_beta2 = bundle2.getString("high_beta");
                    String delta2 = bundle2.getString("delta");
                    String theta2 = bundle2.getString("theta");
                    String low_alpha2 = bundle2.getString("low_alpha");
                    String high_alpha2 = bundle2.getString("high_alpha");
                    String intense2 = bundle2.getString("intense");

                    // With Gson, a null string passed to addProperty is stored as JSON null, so a
                    // missing bundle value is sent as null rather than being left out.
                    JsonObject jsonObject = new JsonObject();
                    // The ring name is sent under the key "sn". The same name also selects the
                    // websocket target below.
                    jsonObject.addProperty("sn", bleName);
                    jsonObject.addProperty("delta_basic", delta_basic);
                    jsonObject.addProperty("theta_basic", theta_basic);
                    jsonObject.addProperty("low_alpha_basic", low_alpha_basic);
                    jsonObject.addProperty("high_alpha_basic", high_alpha_basic);
                    jsonObject.addProperty("low_beta_basic", low_beta_basic);
                    jsonObject.addProperty("high_beta_basic", high_beta_basic);
                    jsonObject.addProperty("low_gamma_basic", low_gamma_basic);
                    jsonObject.addProperty("middle_gamma_basic", middle_gamma_basic);
                    jsonObject.addProperty("theta", theta2);
                    jsonObject.addProperty("high_beta", high_beta2);
                    jsonObject.addProperty("game_record_id", game_RecordId2);
                    jsonObject.addProperty("line_med", line_med2);
                    jsonObject.addProperty("amp", amp2);
                    jsonObject.addProperty("high_alpha", high_alpha2);
                    jsonObject.addProperty("line", line2);
                    jsonObject.addProperty("low_beta", low_beta2);
                    jsonObject.addProperty("delta", delta2);

                    jsonObject.addProperty("low_alpha", low_alpha2);
                    // This payload includes "intense", which the database path in case 666 does
                    // not carry.
                    jsonObject.addProperty("intense", intense2);
                    String massageEndGame = jsonObject.toString();
                    serverUtil.sendMessage(bleName, massageEndGame);
                    break;

                //断连时拼接数据后通过http上传的备用方案
                case 999:
                    Bundle bundle3 = msg.getData();
                    String game_RecordId3 = bundle3.getString("gameRecordId");
                    String ble_Name3 = bundle3.getString("bleName");
                    Log.i("DeviceFragment", "RingDataHandler:\u63a5\u6536\u5230\u7684bleName:" + ble_Name3 + "__gameRecordId:" + game_RecordId3);
                    if (basicDataInfoBeans.size() > 0) {
                        basicDataInfoBeans.clear();
                    }
                    basicDataInfoBeans = bundle3.getParcelableArrayList("basic_data_info_list");
                    // These are the same rules as in case 888: line, line_med and amp must be
                    // integer text, and values are capped at 100. The last value has no trailing
                    // comma.
                    for (int i = 0; i < basicDataInfoBeans.size(); i++) {
                        if (i == basicDataInfoBeans.size() - 1) {
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line);
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }

                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med);
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp);
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            deltarrays.append(basicDataInfoBeans.get(i).delta);
                            thetarrays.append(basicDataInfoBeans.get(i).theta);
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha);
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha);
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta);
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta);
                            intenserrays.append(basicDataInfoBeans.get(i).intense);
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic);
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic);
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic);
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic);
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic);
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic);
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic);
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic);
                        } else {
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line) > 100) {
                                linerrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5927\u4e8e100 ");
                            } else {
                                linerrays.append(basicDataInfoBeans.get(i).line).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).line_med) > 100) {
                                line_medrrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5927\u4e8e100 ");
                            } else {
                                line_medrrays.append(basicDataInfoBeans.get(i).line_med).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:line_med\u5c0f\u4e8e100 ");
                            }
                            if (Integer.parseInt(basicDataInfoBeans.get(i).amp) > 100) {
                                amprrays.append("100").append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5927\u4e8e100 ");
                            } else {
                                amprrays.append(basicDataInfoBeans.get(i).amp).append(",");
                                Log.i("DeviceFragment", "insertDataToDb:amp\u5c0f\u4e8e100 ");
                            }
                            deltarrays.append(basicDataInfoBeans.get(i).delta).append(",");
                            thetarrays.append(basicDataInfoBeans.get(i).theta).append(",");
                            low_alpharrays.append(basicDataInfoBeans.get(i).low_alpha).append(",");
                            high_alpharrays.append(basicDataInfoBeans.get(i).high_alpha).append(",");
                            low_betarrays.append(basicDataInfoBeans.get(i).low_beta).append(",");
                            high_betarrays.append(basicDataInfoBeans.get(i).high_beta).append(",");
                            intenserrays.append(basicDataInfoBeans.get(i).intense).append(",");
                            delta_basicrrays.append(basicDataInfoBeans.get(i).delta_basic).append(",");
                            theta_basicrrays.append(basicDataInfoBeans.get(i).theta_basic).append(",");
                            low_alpha_basicrrays.append(basicDataInfoBeans.get(i).low_alpha_basic).append(",");
                            high_alpha_basicrrays.append(basicDataInfoBeans.get(i).high_alpha_basic).append(",");
                            low_beta_basicrrays.append(basicDataInfoBeans.get(i).low_beta_basic).append(",");
                            high_beta_basicrrays.append(basicDataInfoBeans.get(i).high_beta_basic).append(",");
                            low_gamma_basic_basicrrays.append(basicDataInfoBeans.get(i).low_gamma_basic).append(",");
                            middle_gamma_basicrrays.append(basicDataInfoBeans.get(i).middle_gamma_basic).append(",");
                        }
                    }
                    token = SharedPreferencesUtil.getLoginToken(App.getInstance());
                    RetrofitService retrofitService3 = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect: " + game_RecordId3);
                    Log.i("DeviceFragment", "OneCmdTimerTask linerrays-2: " + linerrays.toString());

                    retrofitService3.toBasicDataForPost(token,
                            game_RecordId3, ble_Name3,
                            linerrays.toString(), line_medrrays.toString(),
                            amprrays.toString(),
                            deltarrays.toString(),
                            thetarrays.toString(),
                            low_alpharrays.toString(), high_alpharrays.toString(), low_betarrays.toString(), high_betarrays.toString(),
                            intenserrays.toString(),
                            delta_basicrrays.toString(), theta_basicrrays.toString(), low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString(),
                            low_beta_basicrrays.toString(), high_beta_basicrrays.toString(), low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString()
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<JsonObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect onSubscribe: " + d.toString());

                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                    Log.i("DeviceFragment", "RingDataHandler OverGame onNext: " + jsonObject.toString());
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                                        int status = jsonObject1.getInt("status");
                                        // The value is unused, but getString throws when "message"
                                        // is absent. In that case the stored rows and builders are
                                        // not cleared.
                                        jsonObject1.getString("message");
                                        // Stored rows and builders are cleared on any parsable
                                        // reply. The disconnect end-of-game call runs only when
                                        // the status is 1.
                                        basicDataDao.deleteAllByGameId(game_RecordId3);
                                        deleteStringBuildData();
                                        if (status == 1) {
                                            OverGameHttpByCatchDisconnect(ble_Name3);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    basicDataDao.deleteAllByGameId(game_RecordId3);
                                    // Even when the request fails, the stored rows are dropped and
                                    // the disconnect path still ends the game.
                                    deleteStringBuildData();
                                    OverGameHttpByCatchDisconnect(ble_Name3);
                                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect onError: " + e.toString());

                                }

                                @Override
                                public void onComplete() {
                                    basicDataDao.deleteAllByGameId(game_RecordId3);
                                    deleteStringBuildData();
                                    Log.i("DeviceFragment", "OverGameDataToHttpByCatchDisconnect onComplete: ");

                                }
                            });
                    break;
            }
        }

    }
}
