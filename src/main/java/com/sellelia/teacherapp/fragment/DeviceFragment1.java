/*
 * Turns server data into ring rows and walks each row through a fixed sequence. rxAllDeviceRequest
 * builds the rows in lists, and updateMainToyList pairs them with toys of the saved type. A
 * connect goes scan, connect, notify, then a characteristic reply that ResponseHandler reports
 * through okConnect. A start first asks the server for a game record and only then sends the start
 * command; while the record id is in gameRecordIdHashMap, data broadcasts go out over the socket
 * and countTimer adds a second per tick until App.totalStartTime is reached. OverGameHttp ends a
 * game, and isAllConnect picks the batch or single branch in every callback.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.HTTP;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.DeviceManageActivity;
import com.sellelia.teacherapp.activity.LoginActivity;
import com.sellelia.teacherapp.activity.MultiLineChooseRingListActivity;
import com.sellelia.teacherapp.activity.SetActivity;
import com.sellelia.teacherapp.adapter.ClassItemAdapter;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.adapter.SelectStudengItemAdapter;
import com.sellelia.teacherapp.adapter.SelectToyItemAdapter;
import com.sellelia.teacherapp.bean.AllJumpGradeBean;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.ChangeClassBean;
import com.sellelia.teacherapp.bean.HomeBean;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpGradeListener;
import com.sellelia.teacherapp.listener.JumpMultiRingListener;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.AdnNameLengthFilter;
import com.sellelia.teacherapp.tools.AutoTimerTask;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ResponseHandler;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.websocket.ServerUtil;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import rx.functions.Action1;

/**
 * Receives BLE callbacks from RingOperator for the rows in lists. In all-connect mode the rows are
 * connected one after another. The index given to scan callbacks is the position in lists of the
 * ring being looked for.
 *
 * Fragment that lists the rings and drives connecting, training and disconnecting them, one at a
 * time or all at once. Every guard below reads the static lists of BleConnectStatus.
 *
 * Connection screen for the rings held in the shared lists: single and all-device connect through
 * RingOperator, their progress, fail and train dialogs, runtime permissions via EasyPermissions,
 * and class switching over HTTP.
 *
 * Shows and drives the ring and toy connection rows. It reacts to broadcasts from the BLE side and
 * steps through batch connect, start and pause one ring at a time by list position.
 *
 * Device management screen: each row of the shared lists is one connected ring, and the dialogs
 * here bind a student or a typed trial name to a row and pick the toy mode.
 *
 * Fragment that lists rings, each row tied to a toy. It gets BLE connection callbacks through
 * RingOperator.BleConnectDetail and permission results through
 * EasyPermissions.PermissionCallbacks.
 *
 * Device page fragment; it gets BLE ring callbacks and permission results, and on destroy it tears
 * down every listener, timer, socket and receiver it holds.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    /**
     * Toy modes offered in the picker dialog. initToyList clears and refills it before each
     * opening, always with type 0 first and type 8 last, so the entries follow whichever toy kinds
     * the last device response held.
     */
    private ArrayList<SelectToyBean> toyList = new ArrayList<>();
    /**
     * Created in initData and given this fragment as its BleConnectDetail, so the scan, connect,
     * notify, characteristic and disconnect results for every row come back through the callback
     * methods of this class.
     */
    private RingOperator ringOperator;

    /**
     * Grade name from the user-info response. When it is empty the grade label shows the no_grade
     * string and the class-switch button is hidden, even if there are two or more classes.
     */
    private String grade_name;
    /**
     * Created in initData and told jumpSuccess(true) after the server accepts a class change in
     * jumpClassHttp; failed changes do not reach it.
     */
    private JumpGradeListener jumpGradeListener;
    /**
     * Toy type being picked in selectToyDialog. It starts from the saved type, follows each tap,
     * and on confirm is written back as the saved type; closing the dialog resets it to the saved
     * type.
     */
    private int selectToyPosition;
    /**
     * Reusable start dialog built once in initDialog. startRingCmd shows it before the start
     * command goes out; the OPEN_RING response or the START_COTROL_FAIL broadcast closes it, in
     * batch mode only after the last ring.
     */
    private Dialog startTrainDialog;
    /**
     * 一键暂停脑控对话框
     */
    private Dialog stopTrainDialog;
    //总的学生列表
    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();
    /**
     * Index into studentLists of the entry tapped in the student dialog. It is reset to -1 each
     * time the dialog opens, and -1 makes the confirm button show a toast and do nothing else.
     */
    private int selectStudentPosition = -1;
    /**
     * Class name sent with classID to jumpClassHttp. It is set from the grade matching the current
     * label when the class dialog opens and changed when the user taps another class in the list.
     */
    private String class_name = "";


    /**
     * Ring devices from the last successful device-list response. Each row in lists is built from
     * one serial here, and updateMainToyList uses this list's size as the row count when no
     * multi-line ring selection is saved.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    /**
     * Toy lists by kind from the same response, each mapped to one picker type: this one is type
     * 1, then kl 2, pp 3, ufo 4, suv 5, sc 6 and jm 7. initToyList offers a type only if its list
     * is non-null and non-empty.
     */
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();

    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();

    /**
     * Shared fail dialog built once in initDialog. Callers write fail_content first, choosing the
     * general fail text or power_fail_content when the scan found no ring, and then call
     * showFailDialog.
     */
    private Dialog failDialog;
    /**
     * 失败对话框的提示文本
     */
    private TextView fail_content;
    /**
     * Index in lists of the ring currently being connected in batch mode.
     *
     * 批量连接的数组下标
     */
    private int allConnectIndex;

    /**
     * Service time text from the user-info response; when non-empty it is written to both the
     * teacher and the manager expiry labels.
     */
    private String serviceName;


    /**
     * socket 数据上传
     */
    private ServerUtil serverUtil;




    /***************************************蓝牙相关**********************/
    private static final String TAG = "DeviceFragment";

    /**
     * 设备管理适配器
     *
     * updateMainToyList calls setData on this with no null check, so it must be assigned before
     * that method runs or a NullPointerException is thrown.
     */
    private DeviceManageAdapter deviceManageAdapter;

    /**
     * Ring rows shared through the static field. Callbacks find a row by ring name, batch steps
     * address rows by index, and rxAllDeviceRequest clears and rebuilds them. volatile covers only
     * the field reference; adds, removes and row changes on the list itself are not synchronised
     * by it.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    /**
     * Stays null on a device without Bluetooth. checkGpsIsOpen and onPermissionsGranted test it
     * for null, but the two progress-dialog show methods call isEnabled on it directly, so they
     * need it set.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Same value as the literal request code that checkGpsIsOpen and onPermissionsGranted pass
     * with ACTION_REQUEST_ENABLE.
     */
    public static final int REQUEST_ENABLE_BT = 102;


    /**
     * Row of the current single connect, read by the timeout task. dismissProgressDialog sets it
     * back to -1, so a timeout that fires after the attempt already succeeded or failed finds -1
     * and leaves the screen alone.
     */
    private int singeClickConnectIndex = -1;

    /**
     * name holds the display name from rxUserInfoRequest; token is reloaded from SharedPreferences
     * at the start of each request rather than trusted from an earlier one.
     */
    private String name, token;
    /**
     * isTologin makes the failed user-info path start LoginActivity once until onDestroy resets
     * it. isScaned records that onScanning matched the wanted ring, so onScanFinished can tell a
     * hit from a miss and resets it for the next scan.
     */
    private boolean isTologin = false, isScaned = false;
    /**
     * Static, so other code can read the user's phone number; it stays empty until
     * rxUserInfoRequest sets it.
     */
    public static String phone = "";

    //开启自动练习模式
    private AutoTimerTask mTask;

    /**
     * Single-connect progress dialog, built once in initDialog and reused for every row;
     * showProgressDialog rewrites its text with the ring name each time.
     */
    private Dialog progressDialog;

    /**
     * timeOutTimer bounds one single connect, powerTimer polls toy power every 3 s and timeTimer
     * counts training seconds. Each is created only while its field is null, so it must be
     * cancelled and set to null before it can be started again.
     */
    private Timer timeOutTimer, powerTimer, timeTimer;


    /**
     * True only while a batch connect runs, and it changes how okConnect proceeds after each ring
     * connects.
     *
     * 是否开启了批量连接,开启了true，关闭了false
     *
     * 是否批量连接
     */
    private boolean isAllConnect = false;

    /**
     * Id of the class to switch to. When no class name matches the current grade label it keeps
     * its previous value, starting at 0.
     */
    private int classID = 0;

    /**
     * Row of the next ring to start or stop in a batch start or stop. The open and pause
     * broadcasts set it to the answering row plus one, and back to 0 once it reaches the row
     * count.
     */
    private int allOpenCotrolIndex = 0, allStopCotrolIndex = 0;

    //控制获取电量，开始游戏的时间间隔
    private long intervalTime = 1000;

    /**
     * Set true by toCheckPeimission only when the permissions are already held, and by the first
     * onPermissionsGranted; set false by onPermissionsDenied. Click handlers return while it is
     * false.
     */
    private boolean hasPermission = false;

    /**
     * Single-connect timeout in ms. connectTimeOut sets it each time it arms the timer: 30000 for
     * toy types 0 and 8, 70000 for every other type.
     */
    private long timeOutDelayTime = 30000L;

    /**
     * Last reported ring power per ring name, stored as text by RING_POWER broadcasts and passed
     * to the adapter with every data broadcast; it is null for a ring until its first report.
     * Cleared on disconnect-all and in onDestroy.
     */
    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>(); //保存脑环的电量
    /**
     * 各脑环对应的游戏记录id
     *
     * 点击退出游戏的游戏ID
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    /**
     * Holds the request subscriptions added in onSubscribe so onDestroy can dispose them.
     * jumpClassHttp, startGameHttp and startGameHttpByAll do not add theirs, and OverGameHttp uses
     * another HTTP client.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Static, so the flag outlives this fragment instance and is read across the whole app.
     *
     * 是否可以跳转页面了
     *
     * Static and volatile, so every instance and thread sees one shared flag. The disconnect-all
     * and connect-all handlers clear it before they start.
     *
     * Static, so it stays set across fragment instances unless onDestroy resets it.
     */
    public static volatile boolean isJump_CourseMulu = false;









    /**
     * Finishes the host activity when OutLoginlListener reports isOut; registered in initData and
     * removed in onDestroy.
     */
    OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean isOut) {
            if (isOut) {
                getActivity().finish();
            }

        }
    };




    /**
     * Batch connect dialog, reused for every ring of the batch; allConnectProgressValue shows the
     * name of the ring being connected and is bound once in initDialog.
     */
    private Dialog allConnectProgressDialog;
    private TextView allConnectProgressValue;


    /**
     * After a device is added elsewhere, reloads the device list and clears both toy labels, but
     * only while ToolUtil.isConneced reports no connection, so rows in use are not rebuilt under a
     * live link.
     */
    private AddDeviceSuccessListener.Listener listener = new AddDeviceSuccessListener.Listener() {
        @Override
        public void toSuccess(boolean toAdd) {
            if (toAdd) {
                if (!ToolUtil.isConneced(lists)) {
                    rxAllDeviceRequest();

                    dataBindingUtil.currentToyname.setText("");
                    dataBindingUtil.connectCurrentToyname.setText("");

                }

            }
        }
    };

    //接收蓝牙广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Every action registered in regisBroadCastRecerver is passed to parseBigData on the main
        // thread.
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * After the multi-line ring selection changes, clears the chosen toy, returns to the
     * toy-select panel and reloads the device list so the rows follow the new selection.
     */
    private JumpMultiRingListener.Listener jumpListener = new JumpMultiRingListener.Listener() {
        @Override
        public void jumpRingSuccess(boolean jump) {
            dataBindingUtil.currentToyname.setText("");

            dataBindingUtil.connectCurrentToyname.setText("");

            // Of the four bottom panels (select toy, connect all, start all, stop all) the code
            // shows one and hides the other three each time it switches.
            dataBindingUtil.allSelecttoy.setVisibility(View.VISIBLE);
            dataBindingUtil.allConnectRoot.setVisibility(View.GONE);
            dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
            dataBindingUtil.allStopTrain.setVisibility(View.GONE);

            rxAllDeviceRequest();
        }
    };

    /**
     * Called when a toy drops for a ring. The row is found by ring name; a running game is
     * reported with OverGameHttp, then the ring is dropped and the row marked disconnected.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean disconnect, String ringName, BleDevice bleDevice) {
            // The loop body runs once and only logs.
            for (int i = 0; i < 1; i++) {
                Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
            }
            // In batch mode the NoClearStudent adapter calls keep the student chosen for the row
            // and no toast appears; the single branch uses the plain calls and shows a toast.
            if (isAllConnect) {
                if (!TextUtils.isEmpty(ringName)) {
                    Log.i(TAG, "发送教具一对一连接命令: " + "无应答 " + "脑环编号："+ringName);
                    for (int k = 0; k < lists.size(); k++) {
                        if (lists.get(k).getRingName().equals(ringName)) {
                            Log.i(TAG, "发送教具一对一连接命令:" + "第" + (k + 1) + "几个连接教具失败: ");

                            // Only a row in control has a game to close; OverGameHttp also returns
                            // at once when no record id is stored for the ring.
                            if (lists.get(k).isOpenRingControl()) {
                                //上报结束游戏接口
                                OverGameHttp(lists.get(k).getRingName());
                            }

                            RingOperator.disConnectOneRing(ringName, bleDevice);

                            lists.get(k).setConnectStatus(false);

                            Log.i(TAG, "adapter_setConnectStatus: 68686868");
                            deviceManageAdapter.setConnectStatusNoClearStudent(false, k, false);

                            deviceManageAdapter.updateOpenRingControlStatusNoClearStudent(false, ringName, false);
                            // Stops at the first row with this ring name.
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

                            // Shown only outside batch mode, so a batch of drops does not stack
                            // toasts.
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
        // Reacts only to CONNECTIVITY_ACTION. A connected active network re-opens the socket; no
        // active network, or one that is not connected, closes it.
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
                        // initSocket is also reached from the socket-reconnect broadcast, so it
                        // can run more than once while the network stays up.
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

    /**
     * 保存玩具的电量
     *
     * key:玩具名称，value：已播报电量
     */
    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();

    /**
     * Connect failure for the ring at index i. In batch mode the row is found by name, the ring is
     * dropped and the next index is scanned; on the last row the batch dialog closes and the
     * method returns before the row is marked. In single mode the progress dialog closes, the fail
     * dialog follows 100 ms later and row i is marked disconnected.
     */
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

                        // Example: with 4 rows, a failure on row 1 sets the index to 2 and row 2
                        // is scanned; a failure on row 3 sets 4, equal to the size, and ends the
                        // batch.
                        allConnectIndex = k + 1;

                        if (allConnectIndex == lists.size()) {
                            //最后一个教具如果为无法连接，应该关闭总进度框
                            dismissAllConnectProgressDialog();
                            return;
                        }
                        Log.i(TAG, "allprogress: 11");
                        // The next scan is posted 500 ms later by toAllConnectBleByIndex, so the
                        // row updates that follow still run before it starts.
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
            // Posted 100 ms after the progress dialog is dismissed, so the fail dialog opens once
            // the progress dialog has gone.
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

            // The single branch takes the row from the callback index i, not from a name match as
            // the batch branch does.
            lists.get(i).setConnectStatus(false);
            Log.i(TAG, "adapter_setConnectStatus: 1111");

            deviceManageAdapter.setConnectStatus(false, i, false);
        }
    }

    /**
     * The ring is used only when RingOperator.checkChar accepts its name; then notifications are
     * opened and the handshake goes on in onNotifySuccess and onCharacteristicChanged. A rejected
     * name is only logged and nothing else changes.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i, BluetoothGatt bluetoothGatt, int i1) {
        if (RingOperator.checkChar(bleDevice.getName())) {
            Log.i(TAG, "去打开通知: " + bleDevice.getName());
            bleDeviceNotify(bleDevice.getName(),i);
        } else {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
    }

    /**
     * Ring disconnected. The row is found by name; a running game is closed, the ring dropped, the
     * row marked disconnected and out of control, and its saved training time set to 0. The
     * callback index i decides whether to close a dialog: only when it is the last position in
     * lists.
     */
    @Override
    public void onDisConnected(boolean b, int i, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i1) {
        Log.i(TAG, "onDisConnected: "+i+"__"+isAllConnect);
        if (isAllConnect){
            // A null device or empty name is ignored, since the row can only be found by its ring
            // name.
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

                        deviceManageAdapter.setConnectStatusNoClearStudent(false, k, false);

                        deviceManageAdapter.updateOpenRingControlStatusNoClearStudent(false, bleDevice.getName(), false);

                        // Example: with 3 rows, only a disconnect reported with i == 2 closes the
                        // batch dialog.
                        if ((i == (lists.size() - 1))) {
                            dismissAllConnectProgressDialog();
                        }

                        // Resetting the saved time means countTimer starts from 0 the next time
                        // this ring is put in control.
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



    /**
     * Only logs; i is the row whose ring is being looked for.
     */
    @Override
    public void onScanStarted(boolean b, int i) {
        Log.i(TAG, "onScanStarted: "+i);
    }

    /**
     * Scan result while looking for row i. A device is taken only when i is a valid row and the
     * device name equals that row's ring name; it is then stored by name in RingOperator, the scan
     * is cancelled, connecting is posted and isScaned set. The batch and single branches differ
     * only in their log line.
     */
    @Override
    public void onScanning(BleDevice bleDevice, int i) {
        if (isAllConnect){
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
                Log.i(TAG, "setBleDeviceScan onScanning 扫描到脑机" +bleDevice.getName()+"__"+i );
            }
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName()) ) {
                // Keeps lists.get(i) within the list; a device seen for an index past the end is
                // ignored.
                if (i <= (lists.size() - 1)){
                    if (!TextUtils.isEmpty(lists.get(i).getRingName())){
                        if (bleDevice.getName().equals(lists.get(i).getRingName())) {
                            Log.i(TAG, "setBleDeviceScan onScanning isAllConnect 连接脑环"+i+"__"+bleDevice.getName());
                            RingOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
                            // Stopping the scan on the first match leaves the radio to the connect
                            // posted next; isScaned then tells onScanFinished the scan was a hit.
                            BleManager.getInstance().cancelScan();
                            connect(bleDevice,i);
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
     * End of the scan for row i. isJump_CourseMulu is cleared so the next okConnect can act. With
     * no match, batch mode marks row i down and scans i + 1, or after the last row stops mTask and
     * closes the batch dialog 100 ms later; single mode closes the progress dialog and shows
     * power_fail_content. With a match, isScaned is only reset.
     */
    @Override
    public void onScanFinished(List<BleDevice> list, int i) {
        Log.i(TAG, "onScanFinished:正在连接是列表的 " + (i + 1) + "列___一共扫描到脑环设备数量为："+RingOperator.getHashMapCount());
        isJump_CourseMulu = false;
        if (!isScaned) {
            if (isAllConnect) {
                // Example: 3 rows and nothing found for row 1 gives index 2 < 3, so row 2 is
                // scanned; nothing found for row 2 gives 3, and the batch ends.
                allConnectIndex = i + 1;
                if (allConnectIndex < lists.size()) {
                    //全连状态没有获取到设备，开始连接下一个设备.
                    Log.i(TAG, "setBleDeviceScan onScanFinished: 全连！" + allConnectIndex + "__"+lists.get(allConnectIndex).getRingName());
                    lists.get(i).setConnectStatus(false);
                    Log.i(TAG, "setBleDeviceScan onScanFinished adapter_setConnectStatus: "+lists.get(i).getRingName());

                    deviceManageAdapter.setConnectStatus(false, i, false);

                    Log.i(TAG, "allprogress: 22");
                    toAllConnectBleByIndex(allConnectIndex);
                } else {
                    Log.i(TAG, "setBleDeviceScan onScanFinished: 全连！最后一个");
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
            if (lists != null && lists.size() > 0 && !TextUtils.isEmpty(lists.get(i).getRingName())){
                Log.i(TAG, "setBleDeviceScan onScanFinished: 扫描到"+lists.get(i).getRingName()+"完成");
            }
            isScaned = false;
        }
    }

    /**
     * Notifications are open; the ring is handed to mTask with code 11. Without mTask only a log
     * line is written and nothing is sent to the ring.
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

    /**
     * Only logged; no row or dialog changes.
     */
    @Override
    public void onNotifyFailure(BleException e, int i) {
        Log.i(TAG, "去打开通知 onNotifyFailure: "+i);
    }

    /**
     * MTU setup failed. Batch mode only closes the batch dialog, without stepping to the next
     * ring; single mode closes the progress dialog and shows the fail dialog 100 ms later. Rows
     * are not changed here.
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

    /**
     * Data from a ring; type is its row index and must be within lists. The bytes are formatted as
     * hex and passed with that row's toy UUID and name, the saved toy type and mTask to
     * ResponseHandler.detectResponseForToy, which reports a finished handshake through okConnect.
     */
    @Override
    public void onCharacteristicChanged(BleDevice ring_Device, byte[] data, int type) {
        // Data from a ring that is no longer connected is dropped.
        if (BleManager.getInstance().isConnected(ring_Device)) {
            final String show = HexUtil.formatHexString(data);
            //解析返回的数据
            int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            ResponseHandler.detectResponseForToy(App.getInstance(), ring_Device, show, lists.get(type).getToyUUid(), lists.get(type).getToyName(), mTask, selectToyType, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean isok, String str, int position) {
                    Log.i("DeviceFragment", "setBleDeviceScan okConnect: " + isok + "__" + isJump_CourseMulu + "__" + isAllConnect);
                    // Only the first successful report acts: the flag is set at once and is
                    // cleared in onScanFinished and by the connect-all and disconnect-all buttons,
                    // so repeats for the same ring are ignored until then.
                    if (isok && !isJump_CourseMulu) {
                        if (isAllConnect) {
                            isJump_CourseMulu = true;
                            Log.i("DeviceFragment", "okConndect: " + lists.get(type).getRingName());
                            lists.get(type).setConnectStatus(true);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: 4444");
                            deviceManageAdapter.setConnectStatus(false, type, true);

                            Log.i("DeviceFragment", "setBleDeviceScan: " + type + "__" + lists.get(type).getRingName());
                            //连接下一个
                            if (type < lists.size() - 1) {
                                // Not the last row: the dialog shows the next ring's name and that
                                // row is scanned. Example: with 4 rows, success on row 2 moves to
                                // row 3; success on row 3 ends the batch.
                                allConnectIndex = type + 1;
                                allConnectProgressValue.setText(lists.get(allConnectIndex).getRingName());
                                Log.i("DeviceFragment", "setBleDeviceScan 去连接第: " + allConnectIndex + "个" + lists.get(allConnectIndex).getRingName());
                                Log.i("DeviceFragment", "allprogress: 33");
                                toAllConnectBleByIndex(allConnectIndex);
                            } else if (type >= lists.size() - 1) {//批量连接结束，隐藏弹窗
                                // Last row done: the batch index goes to 0, the batch flag is
                                // cleared so later callbacks take the single branch, the dialog
                                // closes, the success toast follows 100 ms later, toy power
                                // polling starts and the start-all panel is shown.
                                allConnectIndex = 0;
                                isAllConnect = false;
                                Log.i("DeviceFragment", "setBleDeviceScan" + lists.size() + "个批量连接完成: ");
                                dismissAllConnectProgressDialog();
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSuccessDialog();
                                    }
                                }, 100);
                                toyPowerTimer();
                                ((DeviceFragment1Binding) dataBindingUtil).allSelecttoy.setVisibility(View.GONE);
                                ((DeviceFragment1Binding) dataBindingUtil).allConnectRoot.setVisibility(View.GONE);
                                ((DeviceFragment1Binding) dataBindingUtil).allTrainRoot.setVisibility(View.VISIBLE);
                                ((DeviceFragment1Binding) dataBindingUtil).allStopTrain.setVisibility(View.GONE);
                            }
                        } else {
                            // Single connect: the flag is set the same way and the row marked
                            // connected; dismissing the progress dialog also resets
                            // singeClickConnectIndex, so the pending timeout does nothing.
                            isJump_CourseMulu = true;
                            Log.i("DeviceFragment", "toCheckPeimission: 连接上");
                            Log.i("DeviceFragment", "ResponseHandler:okConnectf: " + type + "___" + ring_Device.getName() + "__" + BleManager.getInstance().isConnected(ring_Device));
                            lists.get(type).setConnectStatus(true);
                            deviceManageAdapter.setConnectStatus(false, type, true);
                            dismissProgressDialog();
                            ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showSuccessDialog();
                                }
                            }, 100);
                            //开启获取电量计时器
                            toyPowerTimer();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取教具电量
     */
    private void getToyPower(String ringName) {
        // Sends the toy power query through the ring found by name in RingOperator's device map.
        // Power values reach toyPowerHashMap only through TOY_POWER broadcasts in parseBigData.
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(ringName), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }

    /**
     * 发送开启脑控命令
     */
    private void startRingCmd(String ringName) {
        // The start dialog is shown before the ring is handed to mTask with code 1. mTask is null
        // after onDestroy, so this must not be called after it.
        showStartTrainDialog();
        mTask.start(1, ringName, null, null, null);
        Log.i("DeviceFragment", "去发送命令 开启脑控 startRingCmd: " + ringName);
    }

    /**
     * 发送停止脑控命令
     */
    private void stopRingCmd(String ringName) {
        Log.i("DeviceFragment", "去发送命令 暂停脑控 stopRingCmd: " + ringName);
        // Shows the stop dialog, then hands the ring to mTask with code 12; PAUSE_RING broadcasts
        // close the dialog and, in batch mode, stop the next ring.
        showStopTrainDialog();
        mTask.start(12, ringName, null, null, null);
    }

    /**
     * Posts the connect 200 ms later on the list view, after onScanning has cancelled the scan.
     * position goes with the connect so later callbacks know the row.
     */
    private void connect(BleDevice ring_Device, int position) {
        ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("DeviceFragment", "connecting...connect: " + position + "__" + ring_Device.getMac());
                ringOperator.setBleDeviceServiceAndConnect(ring_Device, position);
            }
        }, 200);
    }

    /**
     * Opens notifications on the ring's service: the main notify UUID now and, 1 s later, the
     * second notify UUID if RingOperator supplies one. The mac parameter receives the ring name
     * from onConnectSuccess and is used as the key into RingOperator's device map.
     */
    private void bleDeviceNotify(String mac, int index) {
        Log.i("DeviceFragment", "bleDeviceNotify: " + mac + "__" + index);
        //连接之后开启监听
        BleDevice ring_Device = RingOperator.getRing_Device(mac);
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, index);
        //延时打开第二个通知通道
        ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID = RingOperator.getNotifyUUID1();
                // An empty second UUID means the ring has only one notify channel, so nothing more
                // is opened.
                if (!TextUtils.isEmpty(notifyUUID)) {
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, index);
                } else {
                    Log.i("DeviceFragment", "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 1000);
    }

    /**
     * Polls toy power every intervalTime * 3 = 3000 ms, first run at once, asking each connected
     * row's toy on the UI thread. Toy types 0 and 8 never start polling and cancel a running
     * timer. A second call while the timer runs only logs, so both the batch and single success
     * paths can call it.
     */
    private void toyPowerTimer() {
        if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) != 0 && SharedPreferencesUtil.getSelectToyType(App.getInstance()) != 8) {//教具类型为0和8时不定时获取电量
            if (powerTimer == null) {
                Log.i("DeviceFragment", "countTimer: 电量开始计时");
                // 重新初始化对象
                powerTimer = new Timer();
                powerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 由于TimeTask并不在主线程，所以在这里不可以操作UI，否者会出现异常
                        // 这里在runOnUiThread中对UI线程中的对象进行操作
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //循环去获取教具电量
                                for (int i = 0; i < lists.size(); i++) {
                                    // Rows not connected are skipped, so no command is sent to a
                                    // dropped ring.
                                    if (lists.get(i).isConnectStatus()) {//只有在连接的情况下才会去获取电量
                                        getToyPower(lists.get(i).getRingName());
                                    }
                                }
                            }
                        });
                    }
                }, 0, intervalTime * 3);
            } else {
                Log.i("DeviceFragment", "countTimer: 教具电量计时器未初始化");
            }
        } else {
            Log.i("DeviceFragment", "countTimer: 不要获取教具电量");
            if (powerTimer != null) {
                powerTimer.cancel();
                powerTimer = null;
            }
        }

    }

    /**
     * Counts training time once per second for every row in control, storing the total per ring
     * name in SharedPreferences. When the stored time equals App.totalStartTime the row is
     * stopped, its student cleared, the stop command sent and the game closed. Calling it while
     * timeTimer exists only logs, so each open response can call it.
     */
    private void countTimer() {
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 由于TimeTask并不在主线程，所以在这里不可以操作UI，否者会出现异常
                    // 这里在runOnUiThread中对UI线程中的对象进行操作
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).isOpenRingControl()) {
                                    //从SharedPreferencesUtil 中获取 该戒指名称的开启时间的数据，
                                    long time = SharedPreferencesUtil.getStartTime(App.getInstance(), lists.get(i).getRingName());
                                    //到达总时长就停止计时
                                    if (time == App.totalStartTime) {
                                        //将open状态设置回来，将数据库存储的值也更新了
                                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), 0L);
                                        // The row leaves control before stopRingCmd and
                                        // OverGameHttp run, so the next tick no longer counts it.
                                        lists.get(i).setSelectStudent(false);
                                        lists.get(i).setOpenRingControl(false);
                                        lists.get(i).setStudentName("");
                                        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), false);
                                        //发送指令给MCU，停止脑控
                                        stopRingCmd(lists.get(i).getRingName());
                                        //保存下训练数据
                                        OverGameHttp(lists.get(i).getRingName());
                                    } else {
                                        // Adds one tick. Example: play_time 600 gives a limit of
                                        // 600000; from 0 the stored value reaches 600000 on tick
                                        // 600 and tick 601 stops the ring. The equality test
                                        // matches because both sides are whole multiples of 1000.
                                        // One limit is shared by every ring.
                                        time += 1000;
                                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), time);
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

    /**
     * Runs each time the fragment is shown again. It sets the status bar colour with dark icons;
     * when ToolUtil.isConneced reports no connection it reloads user info and devices, clears both
     * toy labels and returns to the toy-select panel. With a connection open the rows and labels
     * are left as they are.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            //设置状态栏字体颜色为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (lists == null) return;
            if (!ToolUtil.isConneced(lists)) {//当前没有连接的时候，需要进行清空班级，如果是已经连接的情况下，不需要，只有全部是断开连接的情况下才去清空
                //请求当前老师所属班级数据和所有设备列表
                rxUserInfoRequest();
                rxAllDeviceRequest();
                Log.i("DeviceFragment", "onHiddenChanged: 清空教具选择");
                ((DeviceFragment1Binding) dataBindingUtil).currentToyname.setText("");
                ((DeviceFragment1Binding) dataBindingUtil).connectCurrentToyname.setText("");
                ((DeviceFragment1Binding) dataBindingUtil).allSelecttoy.setVisibility(View.VISIBLE);
                ((DeviceFragment1Binding) dataBindingUtil).allConnectRoot.setVisibility(View.GONE);
                ((DeviceFragment1Binding) dataBindingUtil).allTrainRoot.setVisibility(View.GONE);
                ((DeviceFragment1Binding) dataBindingUtil).allStopTrain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks for a Bluetooth adapter and loads the user profile; the device list, buttons,
     * listeners and dialogs are set up in initData.
     */
    @Override
    protected void initView(View view) {
        initBluetooth();
        rxUserInfoRequest();
    }

    /**
     * Keeps the adapter for the later enable checks; without one only a toast appears and the
     * field stays null.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求所有设备列表
     */
    public void rxAllDeviceRequest() {
        ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.VISIBLE);

        // The loading view shown at the start is hidden in onNext on success, in onError and in
        // onComplete, so a response with another status still clears it through onComplete.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequest:刷新 ");
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Observable<AlldeviceBean> Observable = service.getAllDevice(token, "1");
        Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "rxAllDeviceRequest onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i("DeviceFragment", "onNsext: " + alldeviceBean.toString());
                        // Only status 1 replaces data; any other status leaves the toy lists and
                        // rows as they were.
                        if (alldeviceBean.getStatus() == 1) {//返回正确数据
                            Log.i("DeviceFragment", "rxAllDeviceRequest onNext: " + alldeviceBean.toString());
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
                            // The fields now refer to the response's lists, which may be null;
                            // initToyList tests each toy list for null before reading it.
                            ringList = alldeviceBean.getData().getAI();
                            swList = alldeviceBean.getData().getSW();
                            scList = alldeviceBean.getData().getSC();
                            suvList = alldeviceBean.getData().getSU();
                            ufoList = alldeviceBean.getData().getUF();
                            ppList = alldeviceBean.getData().getPP();
                            klList = alldeviceBean.getData().getKL();
                            jmList = alldeviceBean.getData().getJM();
                            // A null or empty ring list both show the no-device view with the
                            // no_alldevice text and hide the list.
                            if (ringList == null) {
                                ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.VISIBLE);
                                ((DeviceFragment1Binding) dataBindingUtil).noText.setText(getResources().getString(R.string.no_alldevice));
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.GONE);
                            } else if (ringList.size() > 0) {
                                ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.GONE);
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.VISIBLE);
                            } else {
                                ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.VISIBLE);
                                ((DeviceFragment1Binding) dataBindingUtil).noText.setText(getResources().getString(R.string.no_alldevice));
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.GONE);
                            }
                            // Rows are rebuilt from scratch, so connection, student and toy state
                            // held on the old rows is dropped.
                            if (lists.size() > 0) {
                                lists.clear();
                            }
                            //从缓存中获取批量重连的戒指列表
                            ArrayList<AlldeviceBean.DataDTO.AIDTO> multiLineRingList = SharedPreferencesUtil.getMultiLineRingList(getContext());
                            // With a saved multi-line selection, a ring gets one row for each
                            // saved entry with the same serial, in the server's order; an empty or
                            // missing selection gives every ring a row. Example: server rings A,
                            // B, C and saved C, B give rows B, C.
                            if (ringList != null) {
                                for (int i = 0; i < ringList.size(); i++) {
                                    if (multiLineRingList != null && multiLineRingList.size() > 0) {
                                        for (AlldeviceBean.DataDTO.AIDTO bean : multiLineRingList) {
                                            if (ringList.get(i).getSn().equals(bean.getSn())) {
                                                Log.i("DeviceFragment", "onNedxt: " + bean.getSn());
                                                // Each new row starts disconnected and out of
                                                // control, with no student, no toy (device id and
                                                // type -1), zero readings and zero time;
                                                // setStudent(true) and setOkWeared(true) are its
                                                // defaults.
                                                BleConnectStatus ringDevice = new BleConnectStatus();
                                                ringDevice.setId(-1);
                                                ringDevice.setGame_record_id("");
                                                ringDevice.setStudentName("");
                                                ringDevice.setStudentPhone("");
                                                ringDevice.setConnectStatus(false);
                                                ringDevice.setOpenRingControl(false);
                                                ringDevice.setSelectToy(false);
                                                ringDevice.setSelectStudent(false);
                                                ringDevice.setStudent(true);
                                                ringDevice.setOkWeared(true);
                                                ringDevice.setRingName(ringList.get(i).getSn());
                                                ringDevice.setRingDeviceId(ringList.get(i).getDevice_id());
                                                ringDevice.setToyName("");
                                                ringDevice.setToyDeviceId(-1);
                                                ringDevice.setToyUUid("");
                                                ringDevice.setConcentration("0");
                                                ringDevice.setRelax("0");
                                                ringDevice.setRingPower("0");
                                                ringDevice.setToyPower("0");
                                                ringDevice.setToyType(-1);
                                                ringDevice.setStartTimeCount(0);
                                                lists.add(ringDevice);
                                            }
                                        }
                                    } else {//没有数据就直接添加
                                        BleConnectStatus ringDevice = new BleConnectStatus();
                                        ringDevice.setId(-1);
                                        ringDevice.setGame_record_id("");
                                        ringDevice.setStudentName("");
                                        ringDevice.setStudentPhone("");
                                        ringDevice.setConnectStatus(false);
                                        ringDevice.setOpenRingControl(false);
                                        ringDevice.setSelectToy(false);
                                        ringDevice.setSelectStudent(false);
                                        ringDevice.setStudent(true);
                                        ringDevice.setOkWeared(true);
                                        ringDevice.setRingName(ringList.get(i).getSn());
                                        ringDevice.setRingDeviceId(ringList.get(i).getDevice_id());
                                        ringDevice.setToyName("");
                                        ringDevice.setToyDeviceId(-1);
                                        ringDevice.setToyUUid("");
                                        ringDevice.setConcentration("0");
                                        ringDevice.setRelax("0");
                                        ringDevice.setRingPower("0");
                                        ringDevice.setToyPower("0");
                                        ringDevice.setToyType(-1);
                                        ringDevice.setStartTimeCount(0);
                                        lists.add(ringDevice);
                                    }
                                }
                            }
                            deviceManageAdapter.setData(lists);
                            ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.GONE);
                        }
                    }

                    // On a network error the list is hidden and no_network is shown; lists keeps
                    // its old rows.
                    @Override
                    public void onError(Throwable e) {
                        ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.GONE);
                        ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.VISIBLE);
                        ((DeviceFragment1Binding) dataBindingUtil).noText.setText(getResources().getString(R.string.no_network));
                        ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.GONE);
                    }

                    // Also runs after a successful onNext, hiding the loading view a second time.
                    @Override
                    public void onComplete() {
                        ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.GONE);
                        Log.i("DeviceFragment", "list onComplete: ");
                    }
                });
    }

    /**
     * Sets up the screen once. It starts the device request, creates RingOperator and mTask,
     * registers the grade, ring-jump, add, out and toy-disconnect listeners, wires the buttons and
     * the row adapter, then registers both receivers, opens the socket and builds the toy list and
     * dialogs. onDestroy removes each registration.
     */
    @Override
    protected void initData() {
        Log.i("DeviceFragment", "initData: ");

        // The response is delivered through the main-thread scheduler, so its onNext can only run
        // after this method returns and deviceManageAdapter has been created further down.
        rxAllDeviceRequest();

        jumpGradeListener = new JumpGradeListener(App.getInstance());

        JumpMultiRingListener.addOnJumpRingListener(jumpListener);

        ringOperator = new RingOperator(App.getInstance());
        // Without this registration none of the BLE callbacks of this class would be called.
        ringOperator.setOnConnectDetailListener(this);

        AddDeviceSuccessListener.addOnAddDeviceListener(listener);

        OutLoginlListener.addOnOutLoginListener(outListener);

        // mTask is created only when null; onDestroy stops it and sets it to null.
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        //点击选择教具

        ToolUtil.throttleClick(dataBindingUtil.connectAllSelecttoy, new Action1<Void>() {
            // Toy picker on the connect panel. It needs rings, no ring in training, no ring
            // connected and permissions already held; when toCheckPeimission starts a request the
            // handler returns, so the user taps again after granting.
            @Override
            public void call(Void aVoid) {
                Log.i("DeviceFragment", "onClicdk: 选择教具");
                if (ringList == null || ringList.size() <= 0) {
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

        // Toy picker on the select-toy panel, with the same checks as the connect-panel picker.
        ToolUtil.throttleClick(dataBindingUtil.allSelecttoy, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i("DeviceFragment", "onClicdk: 选择教具");
                if (ringList == null || ringList.size() <= 0) {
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

        // Settings open only when no ring is training or connected, so no live ring loses its
        // settings mid-session.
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
        // The multi-line ring chooser uses the same rule; its result comes back through
        // jumpListener, which reloads the rows.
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

        // Second settings entry, with the same checks.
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

        // Class switch: does nothing once App.isExpire is set, is refused while rings train or are
        // connected, and passes the grade label text so the dialog can preselect the matching
        // class.
        ToolUtil.throttleClick(dataBindingUtil.jumpClassRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (App.isExpire) return;
                if (ToolUtil.isTrained(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.class_istrain));
                    return;
                }
                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), getResources().getString(R.string.isGameing_nojumpclass));
                    return;
                }
                String tempGradeName = dataBindingUtil.gradeName.getText().toString().trim();
                getAllClassByHttp(tempGradeName);
            }
        });

        // Device management opens only with nothing training or connected.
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

        // Disconnect-all. isAllConnect is set true so the onDisConnected callbacks that follow
        // take the batch branch, whose NoClearStudent calls keep each row's student. Rows are
        // reset, games reported and saved times zeroed before the rings drop; then the power and
        // record maps, mTask and both periodic timers are cleared and the connect panel shown.
        ToolUtil.throttleClick(dataBindingUtil.alldisconnect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                isJump_CourseMulu = false;
                isScaned = false;
                isAllConnect = true;
                allConnectIndex = 0;

                for (int j = 0; j < lists.size(); j++) {
                    lists.get(j).setOpenRingControl(false);
                    lists.get(j).setRingPower("0");
                    lists.get(j).setConcentration("0");
                    lists.get(j).setOkWeared(false);
                    lists.get(j).setStartTimeCount(0);
                }

                Log.i("DeviceFragment", "adapter_setConnectStatus: 6666");
                // The adapter calls pass true and "all" rather than one row or ring name, so they
                // cover the whole reset.
                deviceManageAdapter.setConnectStatus(true, 0, false);
                deviceManageAdapter.updateOpenRingControlStatus(true, "all", false);

                // OverGameHttp reads each ring's record id from gameRecordIdHashMap, so it has to
                // run before that map is cleared a few steps later.
                for (BleConnectStatus status : lists) {
                    SharedPreferencesUtil.saveStartTime(App.getInstance(), status.getRingName(), 0);
                    OverGameHttp(status.getRingName());
                }

                ringOperator.disconnectAllRing();

                dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                dataBindingUtil.allConnectRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
                dataBindingUtil.allStopTrain.setVisibility(View.GONE);

                if (ringPowerHashMap != null) {
                    ringPowerHashMap.clear();
                }
                if (toyPowerHashMap != null) {
                    toyPowerHashMap.clear();
                }
                if (gameRecordIdHashMap != null) {
                    gameRecordIdHashMap.clear();
                }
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
        // Connect-all: needs permissions, a toy shown on both labels, no ring connected and at
        // least one ring not yet in RingOperator's device map. It starts at row 0 and each
        // callback moves the index on.
        ToolUtil.throttleClick(dataBindingUtil.allconnect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Log.i("DeviceFragment", "开始批量连接: ");
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                if (TextUtils.isEmpty(dataBindingUtil.currentToyname.getText().toString().trim()) || TextUtils.isEmpty(dataBindingUtil.connectCurrentToyname.getText().toString().trim())) {
                    MyToast.showModelToast(getActivity(), "当前没有选择教具");
                    return;
                }

                if (ToolUtil.isConneced(lists)) {
                    MyToast.showModelToast(getActivity(), "当前已有设备在连接中，不能再进行批量连接了");
                    return;
                }

                // Checked before the empty-list test, so with no rows and a device count of 0 this
                // toast is the one shown.
                if (RingOperator.getHashMapCount() == lists.size()) {
                    MyToast.showModelToast(getActivity(), "全部都连上了，不需要再连接");
                    return;
                }
                if (lists.size() <= 0) {
                    MyToast.showModelToast(getActivity(), "你当前没有脑机");
                    return;
                }
                // Clears the scan and okConnect flags left by an earlier run before the first
                // scan.
                isJump_CourseMulu = false;
                isScaned = false;
                isAllConnect = true;
                allConnectIndex = 0;
                Log.i("DeviceFragment", "allprogress: 44");
                toAllConnectBleByIndex(allConnectIndex);
            }
        });

        // Stop-all: clears the student, control flag and time of every row, reports every game,
        // then stops the rings one by one from row 0; PAUSE_RING broadcasts move
        // allStopCotrolIndex on. isAllConnect is set true so those broadcasts take the batch
        // branch.
        ToolUtil.throttleClick(dataBindingUtil.allStopTrain, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                for (int i = 0; i < lists.size(); i++) {
                    lists.get(i).setSelectStudent(false);
                    lists.get(i).setStudentName("");
                    lists.get(i).setOpenRingControl(false);
                    lists.get(i).setStartTimeCount(0);
                }
                deviceManageAdapter.updateOpenRingControlStatus(true, "all", false);
                isAllConnect = true;


                for (BleConnectStatus status : lists) {
                    SharedPreferencesUtil.saveStartTime(App.getInstance(), status.getRingName(), 0);
                    OverGameHttp(status.getRingName());
                }

                allStopCotrolIndex = 0;

                stopRingCmd(lists.get(allStopCotrolIndex).getRingName());
                // OverGameHttp has already taken each record id out of the map, so this only
                // clears anything left.
                if (gameRecordIdHashMap != null) {
                    gameRecordIdHashMap.clear();
                }

            }
        });

        // Start-all: needs a toy shown, no ring training, every row connected and every row with a
        // student. It then requests a game for row 0; each OPEN_RING response or START_COTROL_FAIL
        // broadcast moves allOpenCotrolIndex on and requests the next.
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

                // Example: 4 rows with 3 connected gives 3 != 4, so the start is refused.
                if (ToolUtil.isConnectedCount(lists) != lists.size()) {
                    MyToast.showModelToast(getActivity(), "还有设备未连接上");
                    return;
                }

                if (ToolUtil.isAllSelectStudent(lists) != lists.size()) {
                    MyToast.showModelToast(getActivity(), "请全部选择学生后再试");
                    return;
                }

                // Makes the open broadcasts take the batch branch that chains to the next row.
                isAllConnect = true;

                allOpenCotrolIndex = 0;


                getBabyIdAndDeviceIdByAll(allOpenCotrolIndex, lists.get(allOpenCotrolIndex).getRingName());

            }
        });

        // 1 = vertical orientation
        dataBindingUtil.recyclerview.setLayoutManager(new CustomLinearManager(getActivity(), 1, false));
        dataBindingUtil.recyclerview.setNestedScrollingEnabled(false);
        // The adapter's item callbacks below drive single connect, single stop, student choice and
        // the bottom-panel switch.
        deviceManageAdapter = new DeviceManageAdapter(getContext());
        dataBindingUtil.recyclerview.setAdapter(deviceManageAdapter);
        deviceManageAdapter.setOnItemClickListener(new DeviceManageAdapter.OnItemClickListener() {
            // Single connect for a row. The previous timeout is cancelled and a new one armed
            // before the permission check; then the ring is dropped and scanned for again.
            // toolType is only logged.
            @Override
            public void startSingeStartCmd(int position, int toolType) {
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

                // isScaned is cleared so onScanFinished judges this scan alone, and isAllConnect
                // false sends every callback down the single branch.
                isScaned = false;
                isAllConnect = false;

                // Dropping the ring first makes the scan start from a disconnected ring even if
                // the row was connected.
                ringOperator.disConnectOneRing(lists.get(position).getRingName(), RingOperator.getRing_Device(lists.get(position).getRingName()));
                toConnectBleByPosition(position);

            }

            // Stops one ring: sends the stop command, reports the game, clears the row's student
            // and control flag and zeroes its saved time. With isAllConnect false the PAUSE_RING
            // broadcast only closes the stop dialog.
            @Override
            public void stopSingeStartCmd(int position) {
                Log.i("DeviceFragment", "stopSingeStartCmd: 去关闭单个脑控");
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                isAllConnect = false;
                stopRingCmd(lists.get(position).getRingName());
                OverGameHttp(lists.get(position).getRingName());
                lists.get(position).setSelectStudent(false);
                lists.get(position).setStudentName("");

                lists.get(position).setOpenRingControl(false);

                deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(position).getRingName(), false);

                SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(position).getRingName(), 0);

            }

            // Teachers clear the row's student and fetch the class's students before the dialog
            // opens; other users get studentLists emptied, so the dialog offers only the trial
            // entry.
            @Override
            public void toSelectStudent(int position) {
                toCheckPeimission();
                if (!hasPermission) {
                    return;
                }
                if (SharedPreferencesUtil.getIsTeacher(App.getInstance())) {
                    lists.get(position).setStudentName("");
                    getAllStudent(position);
                } else {
                    Log.i("DeviceFragment", "toSelectStudent: 是管理");
                    if (studentLists.size() > 0) {
                        studentLists.clear();
                    }
                    showSelectStudengDialog(position, studentLists);
                }
            }

            // Same as toSelectStudent but without the permission check and without clearing the
            // row's student before the fetch.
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

            // Picks the bottom panel from the adapter's list: all connected and all in control
            // gives stop-all; all connected with some or none in control gives start-all; none or
            // only some connected gives connect-all. Example: 4 rows, 4 connected, 2 in control
            // shows the start-all panel.
            @Override
            public void onListCallBack(List<BleConnectStatus> list) {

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

        // Registered after the adapter exists, since toy-disconnect callbacks update it.
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);

        // The data receiver and the network receiver are both unregistered in onDestroy.
        regisBroadCastRecerver();

        registNetReceiver();

        // Socket helper used by initSocket, networkReceiver, the RING_ACTION upload and onDestroy.
        serverUtil = new ServerUtil();

        initSocket();//令环wesSocket连接

        initToyList();

        // Dialogs are built last; every show and dismiss method reads these fields, so they rely
        // on initData having finished.
        initDialog();
    }

    /**
     * Arms a one-shot timer for the current single connect unless one is pending. When it fires it
     * clears itself and, on the UI thread, closes the progress dialog if the row is still not
     * connected. No fail dialog is shown on this path.
     */
    private void connectTimeOut() {
        if (timeOutTimer == null) {
            Log.i("DeviceFragment", "toCheckPeimission:创建超时定时器 ");
            timeOutTimer = new Timer();
            int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            Log.i("DeviceFragment", "toCheckPeimission: selectToyType:" + selectToyType);
            // Toy types other than the focus and relax modes get a longer connection timeout
            if (selectToyType == 0 || selectToyType == 8) {
                timeOutDelayTime = 30 * 1000;
            } else {
                timeOutDelayTime = 70 * 1000;
            }
            timeOutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Clearing the field lets the next single connect arm a fresh timer.
                    if (timeOutTimer != null) {
                        Log.i("DeviceFragment", "toCheckPeimission:置空超时定时器 ");
                        timeOutTimer.cancel();
                        timeOutTimer = null;
                    }
                    // The fragment may have been detached by the time the timer fires.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // singeClickConnectIndex is -1 once any path has called
                            // dismissProgressDialog, so an attempt that already ended is left
                            // alone.
                            if (singeClickConnectIndex != -1 && lists != null && singeClickConnectIndex < lists.size()) {
                                if (!lists.get(singeClickConnectIndex).isConnectStatus()) {
                                    Log.i("DeviceFragment", "toCheckPeimission:单连时，60秒后消失进度条 弹框失败匡 ");
                                    dismissProgressDialog();
                                } else {
                                    Log.i("DeviceFragment", "toCheckPeimission:单连时，60秒后连接上 ");
                                }
                            } else {
                                Log.i("DeviceFragment", "toCheckPeimission:单连时，sic " + singeClickConnectIndex);
                            }
                        }
                    });
                }
            }, timeOutDelayTime);
        }
    }

    /**
     * Fetches every class for the token and opens the class dialog with the current grade name. A
     * non-1 status shows the server message and a network error asks to check the network.
     */
    private void getAllClassByHttp(String tempGradeName) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "getAllClassByHttp:token " + token);
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .getJumpAllGrade(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllJumpGradeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "getAllClassByHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AllJumpGradeBean allJumpGradeBean) {
                        Log.i("DeviceFragment", "getAllClassByHttp onNext: " + allJumpGradeBean.toString());
                        if (allJumpGradeBean.getStatus() == 1) {
                            List<AllJumpGradeBean.DataDTO> data = allJumpGradeBean.getData();
                            showAllClassDialog(tempGradeName, data);
                        } else {
                            MyToast.showModelToast(getActivity(), allJumpGradeBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "getAllClassByHttp onError: " + e.toString());
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "getAllClassByHttp onComplete: ");
                    }
                });
    }

    /**
     * Preselects the class whose name equals the current grade label. Tapping the header shows the
     * list, tapping a class stores its id and name and hides the list, and OK sends the stored
     * pair to jumpClassHttp.
     */
    private void showAllClassDialog(String gradeName, List<AllJumpGradeBean.DataDTO> gradeLists) {
        for (AllJumpGradeBean.DataDTO node : gradeLists) {
            Log.i("DeviceFragment", "showAllClassDialogd: " + node.getId() + "__" + node.getName());
            // If no name matches, classID and class_name keep their previous values.
            if (node.getName().equals(gradeName)) {
                classID = node.getId();
                class_name = node.getName();
                Log.i("DeviceFragment", "showAllClassDialogd:classID " + node.getId());
                break;
            }
        }
        Dialog dialog = MyDialog.nonCancelDialogJumpClass(getActivity(), R.layout.jump_class_layout);
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.to_select);
        TextView c_name = (TextView) dialog.findViewById(R.id.class_name);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) dialog.findViewById(R.id.ok_button);
        // Shows the grade label text, which is the no_grade string when the user has no grade.
        c_name.setText(gradeName + "");
        LinearLayout list_root = (LinearLayout) dialog.findViewById(R.id.list_root);
        CustomLinearManager manager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        RecyclerView classRecyclerView = (RecyclerView) dialog.findViewById(R.id.class_recyclerview);
        classRecyclerView.setLayoutManager(manager);
        ClassItemAdapter adapter = new ClassItemAdapter(getContext());
        classRecyclerView.setAdapter(adapter);
        adapter.setData(gradeLists);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                jumpClassHttp(classID, class_name);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        adapter.setOnItemClickListener(new ClassItemAdapter.OnItemClickListener() {
            @Override
            public void selectClassName(int position, int id) {
                classID = id;
                class_name = gradeLists.get(position).getName();
                Log.i("DeviceFragment", "selectClassName: " + position + "_id:_" + id);
                list_root.setVisibility(View.GONE);
                c_name.setText(gradeLists.get(position).getName() + "");
            }
        });
        adapter.setData(gradeLists);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list_root.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    /**
     * On status 1 writes the new class name to the grade label and notifies jumpGradeListener.
     * Other statuses and errors are only logged.
     */
    private void jumpClassHttp(int classId, String c_name) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class)
                .changeClass(token, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(ChangeClassBean allJumpGradeBean) {
                        Log.i("DeviceFragment", "jumpClassHttp onNext: " + allJumpGradeBean.toString());
                        if (allJumpGradeBean.getStatus() == 1) {
                            dataBindingUtil.gradeName.setText("" + c_name);
                            jumpGradeListener.jumpSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "jumpClassHttp onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "jumpClassHttp onComplete: ");
                    }
                });
    }

    /**
     * Registers for CONNECTIVITY_ACTION on the activity so networkReceiver can open or close the
     * socket.
     */
    private void registNetReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    /**
     * Also called by networkReceiver and by the DISCONNECT_NETWORK_RECONNECT_SOCKET broadcast.
     */
    private void initSocket() {
        serverUtil.initSocket(App.getInstance());
    }

    /**
     * Builds the five reusable dialogs once and binds the two views changed later: the batch ring
     * name and the fail text, which starts as fail_content.
     */
    private void initDialog() {
        progressDialog = MyDialog.showConnectDialog(getActivity(), R.layout.connect_dialog, false);
        allConnectProgressDialog = MyDialog.showConnectDialog(getActivity(), R.layout.allconnect_dialog, false);
        allConnectProgressValue = allConnectProgressDialog.findViewById(R.id.progress_value);
        failDialog = MyDialog.showFailDialog(getActivity(), R.layout.connect_fail_dialog, false);
        fail_content = failDialog.findViewById(R.id.fail_content);
        fail_content.setText(getResources().getString(R.string.fail_content));
        stopTrainDialog = MyDialog.showConnectDialog(getActivity(), R.layout.stop_train_dialog, false);
        startTrainDialog = MyDialog.showConnectDialog(getActivity(), R.layout.start_train_dialog, false);
    }

    /**
     * Rebuilds the picker entries: type 0 first, types 1 to 7 only for toy kinds the server
     * returned at least one of, type 8 last, marking the entry equal to the saved type. Example:
     * only sw and sc returned gives types 0, 1, 6, 8.
     */
    private void initToyList() {
        if (toyList.size() > 0) {
            toyList.clear();
        }
        int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        SelectToyBean bean = new SelectToyBean();
        bean.setType(0);
        bean.setSelect(selectToyType == 0);
        bean.setToyName("专注模式");
        toyList.add(bean);

        if (swList != null && swList.size() > 0) {
            SelectToyBean bean1 = new SelectToyBean();
            bean1.setType(1);
            bean1.setSelect(selectToyType == 1);
            bean1.setToyName("智脑水舞");
            toyList.add(bean1);
        }
        Log.i("DeviceFragment", "initToyList: " + (klList == null ? 0 : klList.size()));
        if (klList != null && klList.size() > 0) {
            Log.i("DeviceFragment", "initToyList: 099");
            SelectToyBean bean1 = new SelectToyBean();
            bean1.setType(2);
            bean1.setSelect(selectToyType == 2);
            bean1.setToyName("智脑恐龙");
            toyList.add(bean1);
        }
        if (ppList != null && ppList.size() > 0) {
            SelectToyBean bean1 = new SelectToyBean();
            bean1.setType(3);
            bean1.setSelect(selectToyType == 3);
            bean1.setToyName("智脑碰碰车");
            toyList.add(bean1);
        }
        if (ufoList != null && ufoList.size() > 0) {
            SelectToyBean bean1 = new SelectToyBean();
            bean1.setType(4);
            bean1.setSelect(selectToyType == 4);
            bean1.setToyName("智脑UFO");
            toyList.add(bean1);
        }
        if (suvList != null && suvList.size() > 0) {
            SelectToyBean bean1 = new SelectToyBean();
            bean1.setType(5);
            bean1.setSelect(selectToyType == 5);
            bean1.setToyName("智脑SUV");
            toyList.add(bean1);
        }
        if (scList != null && scList.size() > 0) {
            SelectToyBean bean1 = new SelectToyBean();
            bean1.setType(6);
            bean1.setSelect(selectToyType == 6);
            bean1.setToyName("智脑赛车");
            toyList.add(bean1);
        }
        if (jmList != null && jmList.size() > 0) {
            SelectToyBean bean1 = new SelectToyBean();
            bean1.setType(7);
            bean1.setSelect(selectToyType == 7);
            bean1.setToyName("智脑积木");
            toyList.add(bean1);
        }
        SelectToyBean bean1 = new SelectToyBean();
        bean1.setType(8);
        bean1.setSelect(selectToyType == 8);
        bean1.setToyName("放松模式");
        toyList.add(bean1);

    }

    /**
     * The first grant after hasPermission was false only sets the flag. Once it is already true,
     * with GPS on, a disabled adapter triggers the enable-Bluetooth request (code 102) here as well
     * as in checkGpsIsOpen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached after EasyPermissions gets a grant for request 100.
        checkGpsIsOpen();
        Log.i("DeviceFragment", "toCheckPeimission 申请权限: onPermissionsGranted");
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (mBluetoothAdapter != null && GpsUtil.isOPenGps(App.getInstance()) && !mBluetoothAdapter.isEnabled()) {
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enabler, 102);
            }
        }
    }

    /**
     * Any denial clears hasPermission. A permanent denial opens the app-settings dialog, since
     * such a permission can only be granted there.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i("DeviceFragment", "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i("DeviceFragment", "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String o : permissions) {
            Log.i("DeviceFragment", "onRequestPermissionsResult: " + o);
        }


        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * With location off, offers to open the location settings (request 101). With it on, toasts
     * when there is no Bluetooth adapter, or asks to turn Bluetooth on (request 102) when it is
     * off.
     */
    public void checkGpsIsOpen() {
        if (!GpsUtil.isOPenGps(App.getInstance())) {
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(getResources().getString(R.string.text_cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle)).setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enabler, 102);
            }
            Log.i("DeviceFragment", "申请权限: 00");
        }

    }

    /**
     * Checks the permission set. When held, it also runs the location and Bluetooth prompts and
     * sets hasPermission. Otherwise it starts an asynchronous request with code 100, using
     * PERMISSIONS from API level S and PERMISSIONS1 below it, and leaves hasPermission unchanged
     * for the caller.
     */
    private void toCheckPeimission() {
        if (EasyPermissions.hasPermissions(getActivity(), ToolConstant.PERMISSIONS)) {
            Log.i("DeviceFragment", "toCheckPeimission: 111" + hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(
                        this, getString(R.string.camera_and_location_rationale),
                        100, ToolConstant.PERMISSIONS);
                Log.i("DeviceFragment", "toCheckPeimission: 222" + hasPermission);
            } else {
                Log.i("DeviceFragment", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(
                        this, getString(R.string.camera_and_location_rationale),
                        100, ToolConstant.PERMISSIONS1);
            }
            Log.i("DeviceFragment", "toCheckPeimission: 333" + hasPermission);

        }
    }

    /**
     * Starts scanning for the row at once and shows its progress dialog; results arrive in
     * onScanning and onScanFinished.
     */
    private void toConnectBleByPosition(int position) {
        ringOperator.setBleDeviceScan(position);
        showProgressDialog(position);
    }

    /**
     * Shows the batch dialog for this row now and starts the row's scan 500 ms later on the list
     * view.
     */
    private void toAllConnectBleByIndex(final int index) {
        dataBindingUtil.recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("DeviceFragment", "onScanning  去扫描:" + index);
                ringOperator.setBleDeviceScan(index);
            }
        }, 500L);
        showAllConnectProgressDialog(index);
    }

    /**
     * Restarts the rotation and names the ring; if Bluetooth is off the dialog is closed again at
     * once, and the scan still runs.
     */
    private void showAllConnectProgressDialog(int index) {
        ImageView imageView = allConnectProgressDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        allConnectProgressValue.setText(lists.get(index).getRingName());
        if (!allConnectProgressDialog.isShowing()) {
            allConnectProgressDialog.show();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            dismissAllConnectProgressDialog();
        }
    }

    /**
     * Same as the batch version for the single dialog, with the ring name followed by the
     * connecting text.
     */
    private void showProgressDialog(int index) {
        ImageView imageView = progressDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        TextView progress_text = progressDialog.findViewById(R.id.progress_text);
        progress_text.setText(lists.get(index).getRingName() + "设备模块连接中...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            dismissProgressDialog();
        }
    }

    /**
     * Also resets singeClickConnectIndex, which leaves the pending connect timeout nothing to act
     * on.
     */
    public void dismissProgressDialog() {
        singeClickConnectIndex = -1;
        ImageView imageView = progressDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissAllConnectProgressDialog() {
        ImageView imageView = allConnectProgressDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (allConnectProgressDialog.isShowing()) {
            allConnectProgressDialog.dismiss();
        }
    }

    /**
     * Skipped once the fragment has no activity, which can happen because callers post it 100 ms
     * later.
     */
    private void showSuccessDialog() {
        if (getActivity() == null) return;
        MyDialog.showConnectSuccessToast(getActivity());
    }

    /**
     * Shows whatever fail_content currently holds, so callers set the text first.
     */
    private void showFailDialog() {
        if (!failDialog.isShowing()) {
            failDialog.show();
        }
    }

    /**
     * Cancels any earlier rotation before starting a new one, since the same dialog is shown again
     * for each ring in a batch start.
     */
    private void showStartTrainDialog() {
        ImageView imageView = startTrainDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        MyDialog.rotate(imageView);
        if (!startTrainDialog.isShowing()) {
            startTrainDialog.show();
        }
    }

    private void disMissStartTrainDialog() {
        ImageView imageView = startTrainDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (startTrainDialog.isShowing()) {
            startTrainDialog.dismiss();
        }
    }

    private void showStopTrainDialog() {
        ImageView imageView = stopTrainDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        if (!stopTrainDialog.isShowing()) {
            stopTrainDialog.show();
        }
    }

    /**
     * 关闭暂停脑控对话框
     */
    private void disMissStopTrainDialog() {
        MyDialog.cancelRotate((ImageView) stopTrainDialog.findViewById(R.id.anim_image));
        if (stopTrainDialog.isShowing()) {
            stopTrainDialog.dismiss();
        }
    }

    /**
     * 注册广播
     */
    private void regisBroadCastRecerver() {
        // Registers every ring, toy and socket action handled in parseBigData.
        // RECEIVER_NOT_EXPORTED keeps other apps from sending these actions to it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST"); // 脑波
        intentFilter.addAction("RING_POWER_ACTION_BROCAST"); // 脑环电量
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION"); // 蓝牙断开
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION"); // 蓝牙重连失败
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION"); // 蓝牙重连成功
        intentFilter.addAction("TOY_POWER_ACTION_BROCAST"); // 玩具电量
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE"); // 脑环关机
        intentFilter.addAction("TOY_MAC_UUID_FAIL_ACTION_BROCAST"); // 发送教具uuid命令 脑控应答（无应答）
        intentFilter.addAction("TOY_POWER_FAIL_ACTION_BROCAST"); // 读取玩具电量命令 无应答
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST"); // 发送教具一对一连接命令 脑控应答（无应答）
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST"); // 关闭脑控应答
        intentFilter.addAction("OPEN_RING_RESPONSE_ACTION_BROCAST"); // 开启脑控应答
        intentFilter.addAction("START_COTROL_FAIL_ACTION_BROCAST"); // 开启脑控无应答
        intentFilter.addAction("PAUSE_RING_FAIL_ACTION_BROCAST"); // 暂停脑控无应答
        intentFilter.addAction("PAUSE_RING_RESPONSE_ACTION_BROCAST"); // 暂停脑控应答
        intentFilter.addAction("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST"); // 发送指令无应答
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET"); // socket重连

        ContextCompat.registerReceiver(getActivity(), mBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // 收到广播，处理 服务回调数据
    private void parseBigData(Intent intent) {
        // Handles each registered action. Data broadcasts update a row and feed the socket; open
        // and pause replies and their no-response versions advance the batch start or stop; toy
        // and command failures drop a ring and in batch mode move on; power broadcasts fill the
        // power maps; power-off closes the ring's game and row.
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) { // 传递过来的全部都是 需要显示的数据
            // 全部或者单个脑控后给服务器上传脑波数据，在这里做处理
            int deltaWebSocket = intent.getIntExtra("delta_websocketdata",0); // delta的值
            int thetaWebSocket = intent.getIntExtra("theta_websocketdata",0); // theta的值
            int low_alphaWebSocket = intent.getIntExtra("low_alpha_websocketdata",0); // low_alpha的值
            int high_alphaWebSocket = intent.getIntExtra("high_alpha_websocketdata",0); // high_alpha的值
            int low_betaWebSocket = intent.getIntExtra("low_beta_websocketdata",0); // low_beta的值
            int high_betaWebSocket = intent.getIntExtra("high_beta_websocketdata",0); // high_beta的值
            int low_gammaWebSocket = intent.getIntExtra("low_gamma_websocketdata",0); // low_gamma的值
            int middle_gammaWebSocket = intent.getIntExtra("middle_gamma_websocketdata",0); // middle_gamma的值

            // A non-zero okDai value counts as poor contact, so both readings are zeroed before
            // display and upload.
            int signal = intent.getIntExtra("okDai",0 );
            int concentration = intent.getIntExtra("att",0 ); // 专注度
            int relaxation = intent.getIntExtra("med",0 );
            int delta = intent.getIntExtra("delta",0 ); //delta的值
            int theta = intent.getIntExtra("theta",0 ); //theta的值
            int low_alpha = intent.getIntExtra("low_alpha",0 ); //low_alpha的值
            int high_alpha = intent.getIntExtra("high_alpha",0 ); //high_alpha的值
            int low_beta = intent.getIntExtra("low_beta",0 ); //low_beta的值
            int high_beta = intent.getIntExtra("high_beta",0 ); //high_beta的值
            intent.getIntExtra("low_gamma",0 );
            intent.getIntExtra("middle_gamma",0 );
            int xindiantu = intent.getIntExtra("amp",0 ); //amp的值

            // The bledevice extra must be present: its name keys the row, both power maps and the
            // record id.
            BleDevice bleDevice = intent.getParcelableExtra("bledevice");

            if (signal != 0){ // 信号不好 专注度和放松度置0
                relaxation = 0;
                concentration = 0;
            }

            Log.i("DeviceFragment", "广播过来的parseBigData: " + bleDevice.getName() + "____" + ringPowerHashMap.get(bleDevice.getName())
                    + "__" + concentration);
            // Updates the row matched by name with relaxation, concentration, signal, the last
            // ring and toy power and the saved training time.
            deviceManageAdapter.updateConcentrationPowerAndTimer(false,
                    bleDevice.getName(), relaxation + "", concentration + "", signal,
                    ringPowerHashMap.get(bleDevice.getName()),
                    toyPowerHashMap.get(bleDevice.getName()),
                    SharedPreferencesUtil.getStartTime(App.getInstance(), bleDevice.getName()));

            String recordId = gameRecordIdHashMap.get(bleDevice.getName());
            // Data goes to the socket only while the ring has a record id, that is from a
            // successful game start until OverGameHttp.
            if (!TextUtils.isEmpty(recordId)){ // 发送socket
                // (100 - 放松度) 的平方 / 100
                int degree = (100 - relaxation) * (100 - relaxation) / 100;
                // Example for degree: relaxation 40 gives 60 * 60 / 100 = 36; relaxation 35 gives
                // 4225 / 100 = 42 with the fraction dropped; 0 gives 100 and 100 gives 0.
                serverUtil.sendSocketData(deltaWebSocket + "", thetaWebSocket + "",
                        low_alphaWebSocket + "", high_alphaWebSocket + "",
                        low_betaWebSocket + "", high_betaWebSocket + "",
                        low_gammaWebSocket + "", middle_gammaWebSocket + "",
                        theta + "", high_beta + "",
                        recordId, relaxation + "" ,xindiantu + "",
                        high_alpha + "", concentration + "", low_beta + "",
                        delta + "", low_alpha + "", degree + "");
            }

        }else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) { // socket重连
            Log.i("DeviceFragment", "socket 断开重连: ");
            initSocket(); // 重连
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) { // 关闭脑控应答 返回的脑环名称
            // Only logged; no row changes.
            String ringName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "关闭脑控应答指令: " + ringName);

        } else if ("START_COTROL_FAIL_ACTION_BROCAST".equals(action)) { // 开启脑控发送指令无应答
            String ringName = intent.getStringExtra("bleName");
            // In batch mode the row is marked out of control and the chain still moves on, so one
            // silent ring does not end the batch start. countTimer only logs when already running.
            if (isAllConnect){ // 批量
                Log.i("DeviceFragment", "批量开启脑控无响应 : " + ringName);
                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ringName)){
                        lists.get(i).setOpenRingControl(false);
                        deviceManageAdapter.updateOpenRingControlStatus(false,lists.get(i).getRingName(),false);

                        countTimer();
                        allOpenCotrolIndex = i + 1;
                        // Example: 3 rows and no reply from row 2 gives 3, equal to the size, so
                        // the chain ends and the stop-all panel is shown.
                        if (allOpenCotrolIndex == lists.size()){ // 全部开启完毕

                            Log.i("DeviceFragment", "全部开启脑控 无响应完毕: ");
                            allOpenCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStartTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.GONE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.VISIBLE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "继续开启脑控 无响应继续: ");
                            getBabyIdAndDeviceIdByAll(allOpenCotrolIndex, lists.get(allOpenCotrolIndex).getRingName());
                        }
                        break;
                    }
                }
            }else { // 单个
                // Single start without a reply: the dialog closes and mTask stops; row flags are
                // not changed here.
                Log.i("DeviceFragment", "开启脑控无响应 : " + ringName);
                if (mTask != null) {
                    mTask.stop();
                }
                disMissStartTrainDialog();
            }

        } else if ("PAUSE_RING_FAIL_ACTION_BROCAST".equals(action)) { // 暂停脑控发送指令无应答
            String ringName = intent.getStringExtra("bleName");
            Log.i("DeviceFragment", "暂停脑控无响应: " + ringName);
            // Treated like a reply: in batch mode the next ring is stopped, and after the last one
            // the start-all panel returns. The rows were already cleared by the stop-all button.
            if (isAllConnect){
                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ringName)){
                        allStopCotrolIndex = i + 1;
                        Log.i("DeviceFragment", "暂停脑控无响应: " + allStopCotrolIndex);
                        if (allStopCotrolIndex == lists.size()){ // 全部暂停完毕

                            Log.i("DeviceFragment", "暂停脑控无响应完毕: ");
                            allStopCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStopTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.VISIBLE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.GONE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "暂停脑控无响应继续: ");
                            stopRingCmd(lists.get(allStopCotrolIndex).getRingName());
                        }
                        break;
                    }
                }
                
            }else {
                // Single stop without a reply: mTask stops and the dialog closes.
                if (mTask != null) {
                    mTask.stop();
                }
                disMissStopTrainDialog();
            }



        } else if ("PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) { // 暂停脑控应答
            BleDevice ring_device = intent.getParcelableExtra("ble_device");

            Log.i("DeviceFragment", "暂停脑控响应: " + ring_device.getName());
            // Same stepping as the no-response case. Example: 3 rows and a reply from row 2 gives
            // 3, ending the batch stop.
            if (isAllConnect){
                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ring_device.getName())){
                        allStopCotrolIndex = i + 1;
                        Log.i("DeviceFragment", "暂停脑控响应: " + allStopCotrolIndex);
                        if (allStopCotrolIndex == lists.size()){ // 全部暂停完毕

                            Log.i("DeviceFragment", "暂停脑控响应完毕: ");
                            allStopCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStopTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.VISIBLE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.GONE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "暂停脑控响应继续: ");
                            stopRingCmd(lists.get(allStopCotrolIndex).getRingName());
                        }
                        break;
                    }
                }
            }else {
                // Single stop reply: only the dialog closes; mTask is not stopped on this path.
                disMissStopTrainDialog();
            }

        } else if ("OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) { // 开启脑控应答
            BleDevice ring_device = intent.getParcelableExtra("ble_device");

            // Batch: marks the answering row in control, starts countTimer if needed and requests
            // the next row's game, or after the last closes the dialog and shows stop-all. Single:
            // only the dialog closes, since startGameHttp already marked the row.
            if (isAllConnect){ // 批量
                Log.i("DeviceFragment", "批量开启脑控响应 : " + ring_device.getName());

                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ring_device.getName())){
                        lists.get(i).setOpenRingControl(true);
                        deviceManageAdapter.updateOpenRingControlStatus(false,lists.get(i).getRingName(),true);

                        countTimer();
                        // Example: 3 rows and a reply from row 0 gives 1, so row 1's game is
                        // requested next.
                        allOpenCotrolIndex = i + 1;
                        if (allOpenCotrolIndex == lists.size()){ // 全部开启完毕

                            Log.i("DeviceFragment", "全部开启脑控完毕: ");
                            allOpenCotrolIndex = 0;
                            if (mTask != null) {
                                mTask.stop();
                            }
                            disMissStartTrainDialog();

                            dataBindingUtil.allSelecttoy.setVisibility(View.GONE); // 全选
                            dataBindingUtil.allConnectRoot.setVisibility(View.GONE); // 全部连接
                            dataBindingUtil.allTrainRoot.setVisibility(View.GONE); // 全部开始脑控

                            dataBindingUtil.allStopTrain.setVisibility(View.VISIBLE); // 全部停止

                        }else {
                            Log.i("DeviceFragment", "继续开启脑控: " + allOpenCotrolIndex);
                            getBabyIdAndDeviceIdByAll(allOpenCotrolIndex, lists.get(allOpenCotrolIndex).getRingName());
                        }
                        break;
                    }
                }

            }else { // 单个
                Log.i("DeviceFragment", "开启脑控响应 : " + ring_device.getName());
                disMissStartTrainDialog();
            }

        } else if ("TOY_POWER_FAIL_ACTION_BROCAST".equals(action)) { // 读取玩具电量命令 无应答
            String ringName = intent.getStringExtra("bleName");
            // A toy that did not answer the power query. Batch mode drops the ring and moves on,
            // ending with a toast after the last row; single mode drops it, marks the row down,
            // shows a toast and closes the progress dialog, without the fail dialog.
            if (!TextUtils.isEmpty(ringName)){
                if (isAllConnect){ // 批量无应答
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 批量无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);
                            // Example: with 5 rows, a failure on row 4 gives 5, equal to the size,
                            // ending the batch; a failure on row 2 scans row 3 next.
                            allConnectIndex = i + 1;
                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                MyToast.showModelToast(getActivity(), "请检查教具");
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 55");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 8888");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }

                }else { // 单个
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 单连无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);

                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: 8888");
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            MyToast.showModelToast(getActivity(), "请检查教具");
                            dismissProgressDialog();
                            if (mTask != null) {
                                mTask.stop();
                            }
                            break;
                        }
                    }
                }

            }

        }else if ("SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)){ // 发送指令无应答
            String ringName = intent.getStringExtra("bleName");
            // A command with no reply. Batch stepping matches the toy-power case without the
            // toast; single mode closes the progress dialog and shows the fail dialog 100 ms
            // later.
            if (!TextUtils.isEmpty(ringName)){


                if (isAllConnect){ // 批量无应答
                    Log.i("DeviceFragment", "发送指令 : 批量无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送指令 :第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送指令 :第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);
                            allConnectIndex = i + 1;
                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 66");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 99999");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }

                }else { // 单个
                    Log.i("DeviceFragment", "发送指令 : 单连无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {
                            int finalI = i + 1;
                            Log.i("DeviceFragment", "发送指令 :第" + finalI + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送指令 :第" + finalI + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);

                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            dismissProgressDialog();
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fail_content.setText(getResources().getString(R.string.fail_content));
                                    showFailDialog();
                                }
                            }, 100); // 延迟显示失败对话框
                            if (mTask != null) {
                                mTask.stop();
                            }
                            break;

                        }
                    }
                }


            }

        } else if ("TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) { // 发送教具uuid命令 脑控应答（无应答）
            String ringName = intent.getStringExtra("bleName");
            // Same handling as the command no-reply case, for the toy UUID command.
            if (!TextUtils.isEmpty(ringName)){
                if (isAllConnect){ // 批量无应答
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 批量无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI1 + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);
                            allConnectIndex = i + 1;
                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 77");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 99999");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }

                }else { // 单个
                    Log.i("DeviceFragment", "发送mac地址 教具uuid命令: 单连无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {
                            int finalI = i + 1;
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);
                            Log.i("DeviceFragment", "发送mac地址 教具uuid命令:第" + finalI + ringName);
                            RingOperator.disConnectOneRing(ringName, ring_device);

                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: 123456789");
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            dismissProgressDialog();
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fail_content.setText(getResources().getString(R.string.fail_content));
                                    showFailDialog();
                                }
                            }, 100); // 延迟显示失败对话框
                            if (mTask != null) {
                                mTask.stop();
                            }

                            break;
                        }
                    }
                }

            }

        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) { // 发送教具一对一连接命令 脑控应答（无应答）
            String ringName = intent.getStringExtra("bleName");
            // Same batch stepping and single failure handling as the two cases before, for the
            // one-to-one toy connect command.
            if (isAllConnect){ // 批量无应答
                Log.i("DeviceFragment", "发送教具一对一连接命令: 批量连接");
                if (!TextUtils.isEmpty(ringName)){
                    Log.i("DeviceFragment", "发送教具一对一连接命令: 无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {
                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送教具一对一连接命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);

                            RingOperator.disConnectOneRing(ringName, ring_device);

                            allConnectIndex = i + 1;

                            if (allConnectIndex == lists.size()) {
                                dismissAllConnectProgressDialog();
                                if (mTask != null) {
                                    mTask.stop();
                                }
                            } else {
                                Log.i("DeviceFragment", "allprogress: 88");
                                toAllConnectBleByIndex(allConnectIndex);
                                lists.get(i).setConnectStatus(false);
                                lists.get(i).setOpenRingControl(false);
                                Log.i("DeviceFragment", "adapter_setConnectStatus: 987654321");
                                deviceManageAdapter.setConnectStatus(false, i, false);
                            }
                            break;
                        }
                    }
                }

            }else { // 单连接
                Log.i("DeviceFragment", "发送教具一对一连接命令: 单连接");
                if (!TextUtils.isEmpty(ringName)){
                    Log.i("DeviceFragment", "发送教具一对一连接命令: 无应答 脑环编号：" + ringName);
                    for (int i = 0; i < lists.size() ; i++) {
                        if (lists.get(i).getRingName().equals(ringName)) {

                            int finalI1 = i + 1;
                            Log.i("DeviceFragment", "发送教具一对一连接命令:第" + finalI1 + "个连接教具失败: ");

                            BleDevice ring_device = RingOperator.getRing_Device(ringName);

                            RingOperator.disConnectOneRing(ringName, ring_device);
                            lists.get(i).setConnectStatus(false);
                            lists.get(i).setOpenRingControl(false);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: ----------");
                            deviceManageAdapter.setConnectStatus(false, i, false);

                            dismissProgressDialog();
                            dataBindingUtil.recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fail_content.setText(getResources().getString(R.string.fail_content));
                                    showFailDialog();
                                }
                            }, 100); // 延迟显示失败对话框
                            if (mTask != null) {
                                mTask.stop();
                            }
                            break;
                        }
                    }
                }

            }

        } else if ("TOY_POWER_ACTION_BROCAST".equals(action)) { // 玩具电量
            int toyPower = intent.getIntExtra("toyPower",0 );
            BleDevice ring_device = intent.getParcelableExtra("ble_device");
            // Stores the toy power as text under the ring name; the next data broadcast for that
            // ring passes it to the adapter.
            toyPowerHashMap.put(ring_device.getName(), toyPower + "");

        }else if ("RING_POWER_ACTION_BROCAST".equals(action)) { // 脑环电量
            int ringPower = intent.getIntExtra("ringPower",0 );
            BleDevice ring_device = intent.getParcelableExtra("ble_device");
            // Stores the ring power the same way for the data broadcasts.
            ringPowerHashMap.put(ring_device.getName(), ringPower + "");
        }else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)){ // 蓝牙重连成功
            // Only logged.
            Log.i("DeviceFragment", "蓝牙重连成功 ");

        }else if ("DEVICE_DISCONNECT_ACTION".equals(action)){ // 蓝牙断开 不做处理
        }else if ("DEVICE_RING_POWER_CLOSE".equals(action)){ // 脑环关机
            // Ring switched off: a running game is closed, the ring dropped, the row marked
            // disconnected and out of control, the single progress dialog closed and the ring
            // named in a toast. No batch stepping happens here.
            Log.i("DeviceFragment", "parseBigData: 脑环关机");
            String ringName = intent.getStringExtra("bleName");
            if (!TextUtils.isEmpty(ringName)){
                Log.i("DeviceFragment", "脑环关机: 脑环编号：" + ringName);
                for (int i = 0; i < lists.size() ; i++) {
                    if (lists.get(i).getRingName().equals(ringName)) {

                        if (lists.get(i).isOpenRingControl()){
                            OverGameHttp(lists.get(i).getRingName());
                        }

                        BleDevice ring_device = RingOperator.getRing_Device(ringName);
                        RingOperator.disConnectOneRing(ringName, ring_device);

                        lists.get(i).setConnectStatus(false);
                        lists.get(i).setOpenRingControl(false);
                        Log.i("DeviceFragment", "adapter_setConnectStatus: 89898989");
                        deviceManageAdapter.setConnectStatus(false, i, false);


                        deviceManageAdapter.updateOpenRingControlStatus(false,ringName,false);

                        dismissProgressDialog();

                        MyToast.showModelToast(getActivity(), "脑机" + lists.get(i).getRingName() + "已关机");

                        break;
                    }
                }

            }

        }
    }

    /**
     * Ends the ring's game on the server. The record id is taken out of the map before the
     * request, so a second call for the same ring, or a call for a ring that never started,
     * returns at once. The request is a PUT to game/ plus the id, with the token header and the
     * serial; UI work in the reply goes through runOnUiThread.
     */
    private void OverGameHttp(String sn) {
        String gameRecordId = gameRecordIdHashMap.remove(sn);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameHttp: gameRecordId为空");
            return;
        }
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "OverGameHttp: " + token + "__" + gameRecordId + "__" + sn);
        HTTP.builder()
                .baseUrl("https://api.example/teacher/v1/")
                .build()
                .async("game/" + gameRecordId)
                .addHeader("access-token", token)
                .addBodyPara("sn", sn)
                .setOnResponse(result -> {
                    String jsonString = result.getBody().toString();
                    Log.i("DeviceFragment", "OverGameHttp: " + jsonString);
                    try {
                        // A reply that is not JSON or lacks status or message ends in the
                        // JSONException handler with only a stack trace.
                        JSONObject jsonObject = new JSONObject(jsonString);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Status 0 only shows the server message.
                        if (status == 0) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });

                        } else {
                            // Any other status, on the UI thread: ends the ring's client and BLE
                            // service through RingOperator, adds a bare row for the ring when
                            // isBliContain reports none, clears the coming, control and connect
                            // flags of the first row with that name and refreshes it in the
                            // adapter.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String bleName = sn;
                                    // 清除监听
                                    RingOperator.unregisterYCBTClient(bleName);
                                    // 切断BLE连接
                                    RingOperator.RingBleStopService(bleName);
                                    BleConnectStatus bean = new BleConnectStatus();
                                    bean.sdkType = RingOperator.SDK_TYPE_YC;
                                    bean.ringName = bleName;
                                    bean.isConnect = false;
                                    if (!isBliContain(bleName)) {
                                        lists.add(bean);
                                    }

                                    for (int i = 0; i < lists.size(); i++) {
                                        if (lists.get(i).getRingName().equals(bleName)) {
                                            lists.get(i).setComming(false);
                                            lists.get(i).setOpenRingControl(false);
                                            lists.get(i).setIsConnect(false);
                                            if (lists.get(i).isOpenRingControl()) {
                                                deviceManageAdapter.updateOpenRingControlStatus(true, lists.get(i).getRingName(), false);
                                            } else {
                                                deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), false);
                                            }
                                            Log.i("DeviceFragment", "退出游戏 run:更新当前居家状态__" + lists.get(i).isComming() + "___" + lists.get(i).getRingName());
                                            break;
                                        }
                                    }
                                    Log.i("DeviceFragment", "OverGameHttp run退出游戏: ------" + lists.toString());
                                    uncheckCouresList = getRandomSerires();
                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .put();
    }

    /**
     * babyid is used as a row index in lists; that row's student id, toy device id and student
     * name go to startGameHttpByAll with the ring name.
     */
    private void getBabyIdAndDeviceIdByAll(int babyid, String currentDeviceName) {
        Log.i("DeviceFragment", "getBabyIdAndDeviceIdByAll: babyid:" + babyid + "__" + lists.get(babyid).getId() + "_deviceid_" + lists.get(babyid).getToyDeviceId() + "__" + currentDeviceName + "___" + lists.get(babyid).getStudentName());
        startGameHttpByAll(babyid, lists.get(babyid).getId(), lists.get(babyid).getToyDeviceId(), currentDeviceName, lists.get(babyid).getStudentName());
    }

    /**
     * Same lookup for the single start path, calling startGameHttp.
     */
    private void getBabyIdAndDeviceId(int babyid, String currentDeviceName) {
        Log.i("DeviceFragment", "getBabyIdAndDeviceId: babyid:" + babyid + "__" + lists.get(babyid).getId() + "_deviceid_" + lists.get(babyid).getToyDeviceId() + "__" + currentDeviceName + "___" + lists.get(babyid).getStudentName());
        startGameHttp(babyid, lists.get(babyid).getId(), lists.get(babyid).getToyDeviceId(), currentDeviceName, lists.get(babyid).getStudentName());
    }

    /**
     * Single start. On status 1 the play time sets App.totalStartTime, the row is marked in
     * control, the start command sent, the adapter updated, countTimer started and the record id
     * stored under the ring name, which turns on socket upload and lets OverGameHttp close the
     * game. Other statuses only show the message.
     */
    private void startGameHttp(int babyid, int student_id, int toyDeivice_id, String currentDeviceName, String studentName) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i("DeviceFragment", "startGameHttp: " + student_id + "__" + name);
        service.startGame(token, currentDeviceName, student_id, toyDeivice_id, studentName)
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

                            // Example: play_time 300 gives 300000 ms, the limit countTimer
                            // compares with. The value is global, so the last game started sets it
                            // for every ring.
                            App.totalStartTime = startGameBean.getData().getPlay_time() * 1000;
                            lists.get(babyid).setOpenRingControl(true);
                            startRingCmd(lists.get(babyid).getRingName());
                            deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(babyid).getRingName(), true);
                            countTimer();
                            Log.i("DeviceFragment", "startGameHttp onNext: 训练时长  " + startGameBean.getData().getPlay_time());
                            gameRecordIdHashMap.put(currentDeviceName, startGameBean.getData().getGame_record_id());
                        } else {
                            MyToast.showModelToast(getActivity(), startGameBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "startGameHttp onError: " + e.toString());
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "startGameHttp onComplete: ");
                    }
                });
    }

    /**
     * Batch start. Unlike startGameHttp it leaves the row's control flag, adapter update and
     * countTimer to the OPEN_RING response or START_COTROL_FAIL broadcast, which also requests the
     * next row.
     */
    private void startGameHttpByAll(int babyid, int student_id, int toyDeivice_id, String currentDeviceName, String studentName) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i("DeviceFragment", "startGameHttp: " + student_id + "__" + name);
        service.startGame(token, currentDeviceName, student_id, toyDeivice_id, studentName)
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
                            Log.i("DeviceFragment", "startGameHttp onNext: " + startGameBean.toString());
                            App.totalStartTime = startGameBean.getData().getPlay_time() * 1000;
                            startRingCmd(lists.get(babyid).getRingName());
                            gameRecordIdHashMap.put(currentDeviceName, startGameBean.getData().getGame_record_id());
                        } else {
                            MyToast.showModelToast(getActivity(), startGameBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "startGameHttp onError: " + e.toString());
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "startGameHttp onComplete: ");
                    }
                });
    }

    /**
     * Loads the user profile and applies it: role panel, expiry state, play time, user id, names,
     * phone, class count, grade and service time. A response whose status is not 1 sends the user
     * to LoginActivity once and finishes the activity.
     */
    private void rxUserInfoRequest() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        retrofitService.getRingInfoRx(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "rxUserInfoRequest onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("DeviceFragment", "rxUserInfoRequest onNext: " + jsonObject.toString());
                        try {
                            JSONObject object = new JSONObject(jsonObject.toString());
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            Log.i("DeviceFragment", "rxUserInfoRequest status message: " + status + "__" + message);
                            if (status == 1) {
                                Gson gson = new Gson();
                                HomeBean bean = gson.fromJson(jsonObject.toString(), HomeBean.class);
                                // A data status of 1 saves the first-login flag, clears the saved
                                // multi-line rings, starts LoginActivity and finishes the
                                // activity; the rest of this response is still applied.
                                if (bean.getData().getStatus() == 1) {
                                    SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                    SharedPreferencesUtil.SaveMultiLineRingArrayList(App.getInstance(), null);
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();

                                }
                                // Type 1 is saved as not a teacher and shows the manage panel;
                                // type 2 is saved as a teacher and shows the teacher panel. Other
                                // values leave the saved flag and panels as they were.
                                if (bean.getData().getType() == 1) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), false);
                                    dataBindingUtil.manageRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.teacherRoot.setVisibility(View.GONE);
                                } else if (bean.getData().getType() == 2) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), true);
                                    dataBindingUtil.manageRoot.setVisibility(View.GONE);
                                    dataBindingUtil.teacherRoot.setVisibility(View.VISIBLE);
                                }

                                // Expired: App.isExpire blocks the class switch and
                                // enableDisableView disables the whole toy area; the else branch
                                // enables it again.
                                if (bean.getData().getExpire_status() == 1) {//服务过期
                                    App.isExpire = true;
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.VISIBLE);
                                    dataBindingUtil.imgaJump.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.jump_class_huiicon));
                                    dataBindingUtil.jumpText.setTextColor(Color.parseColor("#ACADC3"));
                                    dataBindingUtil.expiText.setTextColor(Color.parseColor("#F45028"));
                                    dataBindingUtil.expiText.setText("" + getResources().getString(R.string.expi_texted));
                                    dataBindingUtil.teacherExpiText.setTextColor(Color.parseColor("#F45028"));
                                    dataBindingUtil.teacherExpiText.setText("" + getResources().getString(R.string.expi_texted));
                                    dataBindingUtil.manageExpire.setTextColor(Color.parseColor("#F45028"));
                                    //disabled all toys
                                    enableDisableView(dataBindingUtil.alltoyRoot, false);

                                } else {
                                    App.isExpire = false;
                                    enableDisableView(dataBindingUtil.alltoyRoot, true);
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.GONE);
                                    dataBindingUtil.imgaJump.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.jump_class_icon));
                                    dataBindingUtil.jumpText.setTextColor(Color.parseColor("#585B87"));
                                    dataBindingUtil.expiText.setTextColor(Color.parseColor("#999999"));
                                    dataBindingUtil.expiText.setText("" + getResources().getString(R.string.expi_text));
                                    dataBindingUtil.teacherExpire.setTextColor(Color.parseColor("#7078FF"));
                                }


                                // Gives countTimer a limit before any game has started; each
                                // successful game start replaces it.
                                App.totalStartTime = bean.getData().getPlay_time() * 1000;
                                SharedPreferencesUtil.saveUserId(App.getInstance(), bean.getData().getId() + "");
                                name = bean.getData().getName();
                                if (!TextUtils.isEmpty(name)) {
                                    dataBindingUtil.teacherName.setText(name + "");
                                    dataBindingUtil.manageName.setText("" + name);
                                }
                                int gradeCount = bean.getData().getGrade_count();
                                Log.i("DeviceFragment", "班级数量 onNext: " + gradeCount);
                                // The class switch is offered only with two or more classes: 1
                                // hides it, 2 shows it.
                                if (gradeCount >= 2) {
                                    dataBindingUtil.jumpClassRoot.setVisibility(View.VISIBLE);
                                } else {
                                    dataBindingUtil.jumpClassRoot.setVisibility(View.GONE);
                                }
                                phone = bean.getData().getPhone();
                                if (!TextUtils.isEmpty(phone)) {
                                    dataBindingUtil.teacherPhone.setText(phone + "");
                                    dataBindingUtil.managePhone.setText("" + phone);
                                }
                                grade_name = bean.getData().getGrade_name();
                                if (!TextUtils.isEmpty(grade_name)) {
                                    dataBindingUtil.gradeName.setText(grade_name + "");
                                    dataBindingUtil.gradeRoot.setVisibility(View.VISIBLE);
                                } else {
                                    // Without a grade the class switch is hidden even when the
                                    // class count would show it.
                                    dataBindingUtil.gradeName.setText(getResources().getString(R.string.no_grade));
                                    dataBindingUtil.jumpClassRoot.setVisibility(View.GONE);
                                }
                                serviceName = bean.getData().getService_time();
                                if (!TextUtils.isEmpty(serviceName)) {
                                    dataBindingUtil.teacherExpire.setText(serviceName + "");
                                    dataBindingUtil.manageExpire.setText("" + serviceName);
                                }
                            } else {
                                MyToast.showModelToast(getActivity(), message);
                                SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                // isTologin makes repeated failures start LoginActivity only once
                                // per fragment instance, while the activity is finished each time.
                                if (!isTologin) {
                                    isTologin = true;
                                    SharedPreferencesUtil.SaveMultiLineRingArrayList(App.getInstance(), null);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                                getActivity().finish();

                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "rxUserInfoRequest : onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxUserInfoRequest onComplete: ");
                    }
                });
    }

    /**
     * Sets enabled on the view and, for a ViewGroup, on each child recursively; disabling a parent
     * alone does not disable its children.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * 获取所有的学生
     */
    private void getAllStudent(int position) {
        // Fetches the class's students, copies id, name and phone into new entries marked as
        // students, and opens the picker for the row. studentLists is cleared first, so the picker
        // never mixes two fetches.
        Log.i("DeviceFragment", "getAllStudent: " + position);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        service.getAllSelectRx(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StudentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.i("DeviceFragment", "getAllStudent onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StudentBean studentBean) {
                        Log.i("DeviceFragment", "getAllStudent onNext:babyid   " + studentBean.toString());
                        if (studentBean.getStatus() == 1) {
                            if (studentLists.size() > 0) {
                                studentLists.clear();
                            }
                            for (StudentBean.DataDTO dto : studentBean.getData()) {
                                StudentBean.DataDTO list = new StudentBean.DataDTO();
                                list.setStudent(true);
                                list.setId(dto.getId());
                                list.setName(dto.getName());
                                list.setPhone(dto.getPhone());
                                studentLists.add(list);
                            }
                            //弹出选择对话框
                            showSelectStudengDialog(position, studentLists);
                        } else {
                            MyToast.showModelToast(getActivity(), studentBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.showModelToast(getActivity(), "请检查网络");
                        Log.i("DeviceFragment", "getAllStudent onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "getAllStudent onComplete: ");
                    }
                });
    }

    /**
     * Bottom sheet of students in 4 columns for row position. A trial entry with id -1 is appended
     * to the passed list each time, and the confirm handler reads the studentLists field, so
     * callers must pass that field freshly cleared or refilled.
     */
    private void showSelectStudengDialog(int position, List<StudentBean.DataDTO> studentList) {// 选择学生
        selectStudentPosition = -1;

        StudentBean.DataDTO dataDTO = new StudentBean.DataDTO();//加上试用用户
        dataDTO.setName(getResources().getString(R.string.tiyan_user));
        dataDTO.setPhone("");
        dataDTO.setId(-1);
        dataDTO.setStudent(false);
        studentList.add(dataDTO);

        Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_selectstudent, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView sure = (TextView) view.findViewById(R.id.sure_selecttype);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.toy_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        SelectStudengItemAdapter selectStudengItemAdapter = new SelectStudengItemAdapter(getContext());
        recyclerView.setAdapter(selectStudengItemAdapter);
        // The adapter also gets lists, the ring rows.
        selectStudengItemAdapter.setData(studentList, lists);
        selectStudengItemAdapter.setOnItemClickListener(new SelectStudengItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectStudent(int i) {
                Log.i("DeviceFragment", "selectStudent  选择后: " + i);
                selectStudentPosition = i;
                selectStudengItemAdapter.updateSelectPosition(i);
            }

        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectStudentPosition == -1) {//没选择学生
                    MyToast.showModelToast(getActivity(), "未选择学生");
                    return;
                }
                Log.i("DeviceFragment", "选择的学生: 主列表的index: " + position + "—————学生列表index_" + selectStudentPosition + "————————选择的学生__" + studentLists.get(selectStudentPosition));
                dialog.dismiss();
                // Real student: refused when any row, this one included, already holds the same
                // name; otherwise the name, id and phone are written to the row and the adapter is
                // given the list again.
                if (studentLists.get(selectStudentPosition).isStudent()) {//是学生
                    boolean isSame = false;
                    for (BleConnectStatus bleConnectStatus : lists) {
                        if (bleConnectStatus.getStudentName().equals(studentLists.get(selectStudentPosition).getName())) {
                            isSame = true;
                            break;
                        }
                    }
                    if (isSame) {
                        MyToast.showModelToast(getActivity(), "该学生已选择，请选择别的学生");
                        return;
                    }
                    lists.get(position).setStudentName(studentLists.get(selectStudentPosition).getName());
                    lists.get(position).setSelectStudent(true);
                    lists.get(position).setId(studentLists.get(selectStudentPosition).getId());
                    lists.get(position).setStudentPhone(studentLists.get(selectStudentPosition).getPhone());
                    lists.get(position).setStudent(true);
                    deviceManageAdapter.setData(lists);

                } else {//不是学生
                    //弹出输入名称窗口
                    Dialog studentEditDialog = MyDialog.showEditStudent(getActivity(), R.layout.show_edit_student, false);
                    // Trial entry: a typed name, limited by AdnNameLengthFilter and required
                    // non-blank after trimming, is stored on the row with id -1 and no phone.
                    EditText editText = studentEditDialog.findViewById(R.id.edit_name);
                    editText.setFilters(new InputFilter[]{new AdnNameLengthFilter()});
                    studentEditDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            studentEditDialog.dismiss();
                        }
                    });
                    studentEditDialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String studentName = editText.getText().toString().trim();
                            if (TextUtils.isEmpty(studentName)) {
                                MyToast.showModelToast(getActivity(), "请输入体验用户名称");
                            } else {
                                Log.i("DeviceFragment", "onClickd: " + studentName);
                                studentEditDialog.dismiss();
                                lists.get(position).setStudentName(studentName);
                                lists.get(position).setSelectStudent(true);
                                lists.get(position).setId(-1);//-1 代表是普通用户名字
                                lists.get(position).setStudentPhone("");
                                lists.get(position).setStudent(false);
                                deviceManageAdapter.setData(lists);
                            }
                        }
                    });
                    studentEditDialog.show();
                }
            }
        });
        dialog.show();

    }

    /**
     * Bottom sheet of toy modes in 3 columns. The saved type is highlighted only when a toy label
     * already shows a choice. Close restores the saved type; confirm saves it, writes the same
     * label on both panels, pairs toys with rows and shows the connect panel.
     */
    private void selectToyDialog(ArrayList<SelectToyBean> selectToyBeans) {

        selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        Log.i("DeviceFragment", "selectToyDialdog: " + selectToyPosition);
        Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_selecttoy, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView sure = (TextView) view.findViewById(R.id.sure_selecttype);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.toy_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        SelectToyItemAdapter selectToyItemAdapter = new SelectToyItemAdapter(getContext());
        recyclerView.setAdapter(selectToyItemAdapter);
        selectToyItemAdapter.setData(selectToyBeans);
        //更新当前选择的玩具类型

        if (!dataBindingUtil.currentToyname.getText().toString().trim().equals("") ||
                !dataBindingUtil.connectCurrentToyname.getText().toString().trim().equals("")) {
            selectToyItemAdapter.updateSelectPosition(selectToyPosition);
        }

        selectToyItemAdapter.setOnItemClickListener(new SelectToyItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectToy(int i) {
                Log.i("DeviceFragment", "toSelectToy: " + i);
                // The value the adapter reports is stored as it is and saved as the toy type on
                // confirm.
                selectToyPosition = i;
                selectToyItemAdapter.updateSelectPosition(i);
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectToyPosition = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferencesUtil.saveSelectToyType(App.getInstance(), selectToyPosition);
                // Types 0 to 8 each set the same text on both labels; any other value leaves both
                // labels as they were.
                if (selectToyPosition == 0) {
                    dataBindingUtil.currentToyname.setText("当前选择：专注模式");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：专注模式");
                } else if (selectToyPosition == 1) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑水舞");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑水舞");
                } else if (selectToyPosition == 2) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑恐龙");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑恐龙");
                } else if (selectToyPosition == 3) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑碰碰车");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑碰碰车");
                } else if (selectToyPosition == 4) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑UFO");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑UFO");
                } else if (selectToyPosition == 5) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑SUV");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑SUV");
                } else if (selectToyPosition == 6) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑赛车");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑赛车");
                } else if (selectToyPosition == 7) {
                    dataBindingUtil.currentToyname.setText("当前选择：智脑积木");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：智脑积木");
                } else if (selectToyPosition == 8) {
                    dataBindingUtil.currentToyname.setText("当前选择：放松模式");
                    dataBindingUtil.connectCurrentToyname.setText("当前选择：放松模式");
                }
                Log.i("DeviceFragment", "onCslidck: " + SharedPreferencesUtil.getSelectToyType(App.getInstance()));
                //更新list
                updateMainToyList();
                //显示连接页面
                dataBindingUtil.allSelecttoy.setVisibility(View.GONE);
                dataBindingUtil.allConnectRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.allTrainRoot.setVisibility(View.GONE);
                dataBindingUtil.allStopTrain.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    // Assigns the selected toy type to each ring row, pairing rows with toys of that type in order;
    // rows left over without a toy are marked unselected.
    private void updateMainToyList() {

        // The row count is the saved multi-line size when there is one, else ringList.size(), and
        // each is used as an index bound into lists, so lists must have been built by
        // rxAllDeviceRequest from the same data. A toy kind with a null list shows a toast and
        // returns with the rows unchanged.
        int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
        ArrayList multiLineRingList = SharedPreferencesUtil.getMultiLineRingList(App.getInstance());

        switch (selectToyType) {
            // Type 0 needs no toy: each row gets an empty toy name, toy device id 7 and is marked
            // as having a toy.
            case 0:
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    Log.i("DeviceFragment", "updateMainToyList:大小 "+multiLineRingList.size());
                    for (int i = 0; i < multiLineRingList.size(); i++) {
                        lists.get(i).setToyType(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(7);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                } else {
                    Log.i("DeviceFragment", "updateMainToyList: 没");
                    for (int i = 0; i < ringList.size(); i++) {
                        lists.get(i).setToyType(0);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(7);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                }
                break;
            //水舞
            case 1:
                if (swList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 水舞列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑水舞哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 水舞数量"+swList.size());
                // Example with no saved selection: 5 rings and 3 toys of this kind give rows 0 to
                // 2 toys 0 to 2 with serial, device id and UUID, and rows 3 and 4 type -1,
                // unselected. With 2 rings and 3 toys, rows 0 and 1 get toys 0 and 1 and toy 2 is
                // left over.
                if (multiLineRingList!=null&&multiLineRingList.size()>0){
                    if (multiLineRingList.size()<swList.size()){
                        for (int i=0;i<multiLineRingList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i=0;i< swList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        // Loops for the rows past the last toy; with equal counts it runs zero
                        // times.
                        for (int i=0;i<multiLineRingList.size()-swList.size();i++){
                              lists.get(swList.size()+i).setToyType(-1);
                              lists.get(swList.size()+i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<swList.size()){
                        for (int i=0;i<ringList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i=0;i<swList.size();i++){
                            lists.get(i).setToyType(1);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(swList.get(i).getSn());
                            Log.i("DeviceFragment", "updateMainToyList:教具deviceid： "+swList.get(i).getDevice_id());
                            lists.get(i).setToyDeviceId(swList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(swList.get(i).getUUID());
                        }
                        for (int i=0;i<ringList.size()-swList.size();i++){
                            lists.get(swList.size()+i).setToyType(-1);
                            lists.get(swList.size()+i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }


                break;
            //恐龙
            case 2:
                // Same pairing as type 1, using the kl list and type 2.
                if (klList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 恐龙列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑恐龙哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 恐龙数量"+klList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < klList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < klList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - klList.size(); i++) {
                            lists.get(klList.size() + i).setToyType(-1);
                            lists.get(klList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<klList.size()){
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < klList.size(); i++) {
                            lists.get(i).setToyType(2);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(klList.get(i).getSn());
                            lists.get(i).setToyDeviceId(klList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(klList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - klList.size(); i++) {
                            lists.get(klList.size() + i).setToyType(-1);
                            lists.get(klList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }
                break;
            //碰碰车
            case 3:
                // Same pairing, using the pp list and type 3.
                if (ppList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 碰碰车列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑碰碰车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 碰碰车数量"+ppList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < ppList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < ppList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        Log.i("DeviceFragment", "updateMainToyList: "+(multiLineRingList.size()-ppList.size()));
                        for (int i = 0; i < multiLineRingList.size() - ppList.size(); i++) {

                            lists.get(ppList.size() + i).setToyType(-1);
                            lists.get(ppList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<ppList.size()){
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < ppList.size(); i++) {
                            lists.get(i).setToyType(3);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ppList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ppList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ppList.get(i).getUUID());
                        }
                        Log.i("DeviceFragment", "updateMainToyList: "+(ringList.size()-ppList.size()));
                        for (int i = 0; i < ringList.size() - ppList.size(); i++) {

                            lists.get(ppList.size() + i).setToyType(-1);
                            lists.get(ppList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }


                break;
            //UFO
            case 4:
                // Same pairing, using the ufo list and type 4.
                if (ufoList==null){
                    Log.i("DeviceFragment", "updateMainToyList: ufo列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑UFO哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: UFO数量"+ufoList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < ufoList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < ufoList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - ufoList.size(); i++) {

                            lists.get(ufoList.size() + i).setToyType(-1);
                            lists.get(ufoList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<ufoList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < ufoList.size(); i++) {
                            lists.get(i).setToyType(4);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(ufoList.get(i).getSn());
                            lists.get(i).setToyDeviceId(ufoList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(ufoList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - ufoList.size(); i++) {

                            lists.get(ufoList.size() + i).setToyType(-1);
                            lists.get(ufoList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            //suv
            case 5:
                // Same pairing, using the suv list and type 5.
                if (suvList==null){
                    Log.i("DeviceFragment", "updateMainToyList: suv列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑SUV哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: suv数量"+suvList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < suvList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < suvList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - suvList.size(); i++) {

                            lists.get(suvList.size() + i).setToyType(-1);
                            lists.get(suvList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<suvList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < suvList.size(); i++) {
                            lists.get(i).setToyType(5);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(suvList.get(i).getSn());
                            lists.get(i).setToyDeviceId(suvList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(suvList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - suvList.size(); i++) {

                            lists.get(suvList.size() + i).setToyType(-1);
                            lists.get(suvList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            //赛车
            case 6:
                // Same pairing, using the sc list and type 6.
                if (scList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 赛车列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑赛车哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 赛车数量"+scList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < scList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < scList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - scList.size(); i++) {

                            lists.get(scList.size() + i).setToyType(-1);
                            lists.get(scList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<scList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < scList.size(); i++) {
                            lists.get(i).setToyType(6);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(scList.get(i).getSn());
                            lists.get(i).setToyDeviceId(scList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(scList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - scList.size(); i++) {

                            lists.get(scList.size() + i).setToyType(-1);
                            lists.get(scList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            //积木
            case 7:
                // Same pairing, using the jm list and type 7.
                if (jmList==null){
                    Log.i("DeviceFragment", "updateMainToyList: 积木列表为空");
                    MyToast.showModelToast(getActivity(),"还没添加智脑积木哦！");
                    return;
                }
                Log.i("DeviceFragment", "updateMainToyList: 积木数量"+jmList.size());
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    if (multiLineRingList.size() < jmList.size()) {
                        for (int i = 0; i < multiLineRingList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    } else {
                        for (int i = 0; i < jmList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        for (int i = 0; i < multiLineRingList.size() - jmList.size(); i++) {

                            lists.get(jmList.size() + i).setToyType(-1);
                            lists.get(jmList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }else {
                    if (ringList.size()<jmList.size()) {
                        for (int i = 0; i < ringList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        deviceManageAdapter.setData(lists);
                    }else {
                        for (int i = 0; i < jmList.size(); i++) {
                            lists.get(i).setToyType(7);
                            lists.get(i).setSelectToy(true);
                            lists.get(i).setToyName(jmList.get(i).getSn());
                            lists.get(i).setToyDeviceId(jmList.get(i).getDevice_id());
                            lists.get(i).setToyUUid(jmList.get(i).getUUID());
                        }
                        for (int i = 0; i < ringList.size() - jmList.size(); i++) {

                            lists.get(jmList.size() + i).setToyType(-1);
                            lists.get(jmList.size() + i).setSelectToy(false);
                        }
                        deviceManageAdapter.setData(lists);
                    }
                }

                break;
            // Like type 0, with toy device id 0 and type 8.
            case 8:
                if (multiLineRingList!=null&&multiLineRingList.size()>0) {
                    for (int i = 0; i < multiLineRingList.size();i++){
                        lists.get(i).setToyType(8);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(0);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                }else {
                    for (int i = 0; i < ringList.size();i++){
                        lists.get(i).setToyType(8);
                        lists.get(i).setToyName("");
                        lists.get(i).setToyDeviceId(0);
                        lists.get(i).setSelectToy(true);
                    }
                    deviceManageAdapter.setData(lists);
                }

                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment1;
    }

    /**
     * Left empty; loading runs in initView and initData.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Undoes initData. It disposes tracked requests, resets isTologin and the static
     * isJump_CourseMulu, removes the four listeners, drops all rings, stops mTask, closes the
     * socket and unregisters both receivers. It also zeroes saved training times, clears the three
     * maps and cancels the three timers. The static rows in lists are kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();

        isTologin = false;
        // The flag is static, so without this reset a new instance would start with okConnect
        // blocked.
        isJump_CourseMulu = false;

        //移除监听
        JumpMultiRingListener.removeOnJumpRingListener(jumpListener);
        AddDeviceSuccessListener.removeOnAddDeviceListener(listener);
        OutLoginlListener.removeOnOutLoginListener(outListener);
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);

        //断开所有连接
        RingOperator.disconnectAllRing();


        //关闭练习定时器
        if (mTask != null) {
            mTask.stop();
            // Removes callbacks and messages still queued on mTask before it is dropped.
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }


        serverUtil.closeSocket(App.getInstance());


        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }

        // Zeroing every ring's saved time keeps countTimer from resuming old totals in a new
        // instance.
        if (lists != null && lists.size() > 0) {
            for (BleConnectStatus status : lists) {
                SharedPreferencesUtil.saveStartTime(App.getInstance(), status.getRingName(), 0L);
            }
        }

        if (ringPowerHashMap != null) {
            ringPowerHashMap.clear();
        }


        if (toyPowerHashMap != null) {
            toyPowerHashMap.clear();
        }


        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }


        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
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

    /**
     * Left empty; this screen follows the scan and connect callbacks instead.
     */
    @Override
    public void onStartConnect(int type) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {

    }
}

/**
 * Runnable that shows message as a toast through the fragment's activity; it has to run on the UI
 * thread.
 */
class DeviceFragment1$39 implements Runnable {
    final DeviceFragment1 fragment;
    final String message;

    DeviceFragment1$39(final DeviceFragment1 fragment, final String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MyToast.showModelToast(this.fragment.getActivity(), message);
    }
}

/**
 * Runnable that removes the record id stored under bleName from the fragment's map.
 * ConcurrentHashMap keys are unique, so at most one entry goes, and its entry-set iterator
 * supports remove.
 */
class DeviceFragment1$40 implements Runnable {
    final DeviceFragment1 fragment;
    final String bleName;

    DeviceFragment1$40(final DeviceFragment1 fragment, final String bleName) {
        this.fragment = fragment;
        this.bleName = bleName;
    }

    @Override
    public void run() {
        final Iterator<Map.Entry<String, String>> iterator = this.fragment.gameRecordIdHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey().equals(this.bleName)) {
                iterator.remove();
            }
        }
    }
}
