/*
 * Runs a four-slot session screen in which each slot pairs one ring device from ringList with one
 * toy from rcList over Bluetooth LE, shows live band readings per slot and uploads each recorded
 * game when it ends. A tap on a slot leads through permission checks, a scan, a GATT connect,
 * notification setup and a one-to-one command handshake, all reported back through the
 * GameClimbOperator callbacks this class implements. Ring readings arrive as broadcasts and are
 * cached in App.climbDataHashMap; while a game runs they are also stored through GameDataDao on a
 * background HandlerThread. A one-second timer counts each ring's game time in SharedPreferences,
 * re-sends control commands until they are acknowledged and ends the game when time is up. The
 * stop button, disconnects, ring power-off, Bluetooth turning off and the exit dialog also pause
 * the ring, queue the upload and reset the slot.
 */
package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.ClimbItemAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.ClimbConnectStatusBean;
import com.sellelia.teacherapp.bean.ClimbData;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.ClimbActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.ClimbOneCmdTimerTask;
import com.sellelia.teacherapp.tools.ClimbOverTimerTask;
import com.sellelia.teacherapp.tools.GameClimbOperator;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomGridManagerNoScrool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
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
 * Receives scan, connect, notify and data callbacks from GameClimbOperator through
 * ClimbBleConnectDetail, and permission results from EasyPermissions through PermissionCallbacks.
 */
public class ClimbActivity extends BaseActivity<ClimbActivityBinding> implements GameClimbOperator.ClimbBleConnectDetail, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "ClimbActivity";
    /**
     * ringList and rcList are replaced in initView by the lists passed in the Intent; every
     * ringIndex and toyIndex handled in this class is a position in these two lists, and their
     * connect flags and jump status are cleared on each disconnect path.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();

    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;
    private GameClimbOperator gameClimbOperator;
    private boolean hasPermission = false;
    private ClimbItemAdapter climbItemAdapter;
    /**
     * One entry per on-screen slot, rebuilt in initData with four entries; every listIndex refers
     * to a position here, and the adapter renders from this same list.
     */
    private ArrayList<ClimbConnectStatusBean> climbLists = new ArrayList<>();
    /**
     * Set by onScanning when the selected ring's name is seen, and read by onScanFinished to
     * decide whether the scan failed; clickConnectInit clears it before each new scan.
     */
    private boolean isScaned;
    /**
     * Created once in initData and handed to OneResponseHandler together with climbOverTimerTask,
     * so that either can be stopped when a ring response or a failure broadcast arrives; onDestroy
     * stops both and sets them to null.
     */
    private ClimbOneCmdTimerTask climbOneCmdTimerTask;
    private ClimbOverTimerTask climbOverTimerTask;
    /**
     * Guard so that only the first successful one-to-one reply per scan cycle runs the
     * post-connect sequence; set in cmdConnectSuccess and cleared again in onScanFinished.
     */
    private boolean isJump_CourseMulu = false;
    private Dialog progressDialog;
    private Dialog failDialog;
    private Dialog exitConnectDialog;
    private Dialog overDialog;
    /**
     * Runs on ringDataHandlerThread, not on the UI thread, so every runnable posted to it that
     * touches the adapter hops back with runOnUiThread.
     */
    private RingDataHandler ringDataHandler;
    private HandlerThread ringDataHandlerThread = null;

    /**
     * Maps a ring name to the game record id returned by startGameHttp; overGameDataToHttp reads
     * it for the upload, and codeClickBack removes the entry once the report code is dismissed.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    private String token;
    private GameDataDao gameDataDao;
    /**
     * Replaced on each upload message with the rows read from the DAO for one ring; only
     * RingDataHandler touches it.
     */
    private ArrayList<GameDataInfoBean> dataBeanLists = new ArrayList<>();
    /**
     * Period in milliseconds of the countdown timer; the power timer uses three times this value,
     * so 3000 ms.
     */
    private long intervalTime = 1000;
    private Timer timeTimer;
    private Timer powerTimer;
    /**
     * These eighteen builders hold the comma-joined upload strings for one ring at a time;
     * RingDataHandler fills them under the activity lock and deleteStringBuildData clears them
     * under the same lock.
     */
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
    private Dialog noNetworkDialog;

    @Override
    protected int getLayoutId() {
        // Window flags are applied here, while the layout id is being requested, so they are set
        // before the content view is built.
        fullScreen(this);
        return R.layout.climb_activity;
    }

    private void fullScreen(Activity activity) {
        // API 21 and above draws behind a transparent status bar with a light navigation bar; API
        // 19 and 20 only get the translucent-status flag, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * Registered with ToyDisconnctListener in initData and removed in onDestroy; it handles a toy
     * dropping while its ring is still linked.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {

        @Override
        public void disconnectToy(int connectType, String bleName, BleDevice toy_Device, int ringIndex, int toyIndex, int listIndex) {
            Log.i(TAG, "教具断开: " + bleName + "__" + ringIndex + "__" + toyIndex + "__" + listIndex);
            // Only connectType 1 with a known ring name is handled; every other call only logs.
            if (connectType == 1 && !TextUtils.isEmpty(bleName)) {
                Log.i(TAG, "发送教具一对一连接命令: 无应答 脑环编号：" + bleName);
                gameClimbOperator.sendCmdAndDisConnectOneRing(bleName, gameClimbOperator.getRing_Device(bleName));
                ringList.get(ringIndex).setRingJumpStatus(0);
                ringList.get(ringIndex).setConnectStatus(false);
                rcList.get(toyIndex).setRingJumpStatus(0);
                rcList.get(toyIndex).setConnectStatus(false);
                // Tells the user which toy dropped, then pauses and uploads the game only if this
                // slot was connected and playing, so an idle slot loses nothing.
                MyToast.showClimbToyToastDialog(ClimbActivity.this, climbLists.get(listIndex).getToyName(), ringDataHandler).show();

                if (climbLists.get(listIndex).isConnectStatus() && climbLists.get(listIndex).isStartGame()) {
                    sendPauseControl(listIndex, climbLists.get(listIndex).getRingName());
                    Log.i(TAG, "updateUiStatus 关机: 连接中并且开始训练中ing");
                    dismissExitConnectDialog();
                    overGameDataToHttp(climbLists.get(listIndex).getRingName(), listIndex);

                } else {
                    Log.i(TAG, "updateUiStatus 关机: 是否连接中：" + climbLists.get(listIndex).isConnectStatus() + "__是否开始训练：" + climbLists.get(listIndex).isStartGame());
                }

                // The slot reset runs 200 ms later on the handler thread; the upload message
                // queued just above on the same handler has an earlier time and is handled first,
                // with the ring name already copied into its bundle.
                ringDataHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        climbLists.get(listIndex).setRingName("");
                        climbLists.get(listIndex).setRingJumpStatus(0);
                        climbLists.get(listIndex).setConnectStatus(false);
                        climbLists.get(listIndex).setOkWeared(false);
                        climbLists.get(listIndex).setStartGame(false);
                        climbLists.get(listIndex).setToyName("");
                        climbLists.get(listIndex).setCurrentGameRunTimeCount(0);

                        climbLists.get(listIndex).setCurrentTimeSelectIndex(0);
                        // Restores the default player name for each of the four slot positions; an
                        // index above 3 keeps whatever name it had.
                        if (listIndex == 0) {
                            climbLists.get(listIndex).setPlayName("车手一号");
                        } else if (listIndex == 1) {
                            climbLists.get(listIndex).setPlayName("车手二号");
                        } else if (listIndex == 2) {
                            climbLists.get(listIndex).setPlayName("车手三号");
                        } else if (listIndex == 3) {
                            climbLists.get(listIndex).setPlayName("车手四号");
                        }
                        // Ring and toy power go back to the placeholder "50" and game time to 600
                        // seconds, the same defaults used by every other slot reset in this class.
                        climbLists.get(listIndex).setToyPower("50");
                        climbLists.get(listIndex).setToyUUid("");
                        climbLists.get(listIndex).setGyro(false);
                        climbLists.get(listIndex).setGameTime(600);
                        climbLists.get(listIndex).setReConnectToyReponse(false);
                        climbLists.get(listIndex).setToyUUid("");
                        climbLists.get(listIndex).setRingPower("50");
                        climbLists.get(listIndex).setOpenControl(false);
                        // The adapter is a UI object and this runnable is on the handler thread,
                        // so the refresh is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                climbItemAdapter.setConnectStautus(false, listIndex, false);
                            }
                        });
                    }
                }, 200);
            }
        }

        @Override
        public void disconnect(boolean isActiveDisConnected, String bleName, BleDevice ring_Device) {
            Log.i(TAG, "教具断开 onDisConnected: 教具断开");
        }
    };

    /**
     * A failed GATT connect closes the progress dialog, shows the failure dialog, sends the
     * disconnect command for that ring and marks both the ring and the toy entries as not
     * connected.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BleException e) {
        //连接失败
        dismissProgressDialog();
        showFailDialog();
        Log.i(TAG, "onConnectFail: " + ringIndex + "__" + listIndex);
        //发断开命令
        gameClimbOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);

        ringList.get(ringIndex).setRingJumpStatus(0);
        ringList.get(ringIndex).setConnectStatus(false);
        rcList.get(toyIndex).setRingJumpStatus(0);
        rcList.get(toyIndex).setConnectStatus(false);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BluetoothGatt gatt, int status) {
        //连接成功，打开通知
        Log.i(TAG, "onConnectSuccess: ");

        // A null device, or one for which checkChar reports false for its name, is dropped at once
        // and shown as a failed connect, so no notification setup or handshake starts.
        if (bleDevice == null || !gameClimbOperator.checkChar(bleDevice.getName())) {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            if (bleDevice != null) {
                BleManager.getInstance().disconnect(bleDevice);
            }
            dismissProgressDialog();
            showFailDialog();
            return;
        }
        // The operator keeps this GATT handle in a public field; later command sends go through
        // the operator rather than through this class.
        gameClimbOperator.mBluetoothGatt = gatt;
        Log.i(TAG, "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
        // Notifications are opened first and the handshake is started from one() after a longer
        // delay, so both notify channels are set up before the first command is sent.
        bleDeviceNotify(bleDevice.getName(), ringIndex, toyIndex, listIndex);
        one(bleDevice,toyIndex);
    }

    /**
     * Waits 600 ms and then starts the one-to-one command task with the selected toy's uuid and
     * sn; bleDeviceNotify posts its second notify 300 ms after its first, so the handshake begins
     * after both notify requests.
     */
    private void one(BleDevice bleDevice,int toyIndex) {
        //发送一对一连接命令
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task is null only after onDestroy, so a connect that completes during
                // teardown does not start a handshake.
                if (climbOneCmdTimerTask != null) {
                    Log.i(TAG, "OneCmdTimerTask: 开始发送指令--" + bleDevice.getName() + "__" + rcList.get(toyIndex).getUuid() + "__" + rcList.get(toyIndex).getSn());
                    climbOneCmdTimerTask.start(1, bleDevice.getName(), rcList.get(toyIndex).getUuid(), rcList.get(toyIndex).getSn());
                }
            }
        }, 600);
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int ringIndex, int toyIndex, int listIndex, BleDevice ring_Device, BluetoothGatt gatt, int status) {
        if (null != ring_Device && !TextUtils.isEmpty(ring_Device.getName())) {
            Log.i(TAG, "parseBigData onDisConnected:  isActiveDisConnected:" + isActiveDisConnected + "__ringIndex:" + ringIndex + "__listIndex:" + listIndex + "___status:" + status);
            // A non-active disconnect with status 0 or 8 while the adapter is still on is handled
            // as the ring dropping: both list entries are cleared, a running game is uploaded, the
            // ring is sent its disconnect command, the user is told and the slot is reset 400 ms
            // later.
            if (!isActiveDisConnected && ( status == 0||status==8) && mBluetoothAdapter.isEnabled()) {
                Log.i(TAG, "parseBigData  onDisConnected: 111");
                ringList.get(ringIndex).setRingJumpStatus(0);
                ringList.get(ringIndex).setConnectStatus(false);
                rcList.get(toyIndex).setRingJumpStatus(0);
                rcList.get(toyIndex).setConnectStatus(false);

                // Upload happens only while the slot is connected and in a game, so a drop before
                // start or after the report was shown sends nothing.
                if (climbLists.get(listIndex).isConnectStatus() && climbLists.get(listIndex).isStartGame()) {
                    Log.i(TAG, "overHttpData: 去提交数据并获取二维码");
                    overGameDataToHttp(climbLists.get(listIndex).getRingName(), listIndex);
                }
                // The ring name is read from the slot, not from ring_Device, because the slot
                // holds the name that was used as the key when the device was cached.
                gameClimbOperator.sendCmdAndDisConnectOneRing(climbLists.get(listIndex).getRingName(), gameClimbOperator.getRing_Device(climbLists.get(listIndex).getRingName()));
                MyToast.showClimbDisconnectDialog(ClimbActivity.this, climbLists.get(listIndex).getRingName(), climbLists.get(listIndex).getToyName(), ringDataHandler).show();
                ringDataHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        climbLists.get(listIndex).setRingName("");
                        climbLists.get(listIndex).setRingJumpStatus(0);
                        climbLists.get(listIndex).setConnectStatus(false);
                        climbLists.get(listIndex).setOkWeared(false);
                        climbLists.get(listIndex).setStartGame(false);

                        climbLists.get(listIndex).setCurrentGameRunTimeCount(0);
                        climbLists.get(listIndex).setCurrentTimeSelectIndex(0);
                        climbLists.get(listIndex).setToyName("");
                        if (listIndex == 0) {
                            climbLists.get(listIndex).setPlayName("车手一号");
                        } else if (listIndex == 1) {
                            climbLists.get(listIndex).setPlayName("车手二号");
                        } else if (listIndex == 2) {
                            climbLists.get(listIndex).setPlayName("车手三号");
                        } else if (listIndex == 3) {
                            climbLists.get(listIndex).setPlayName("车手四号");
                        }
                        climbLists.get(listIndex).setToyPower("50");
                        climbLists.get(listIndex).setToyUUid("");
                        climbLists.get(listIndex).setGyro(false);
                        climbLists.get(listIndex).setGameTime(600);
                        climbLists.get(listIndex).setReConnectToyReponse(false);
                        climbLists.get(listIndex).setToyUUid("");
                        climbLists.get(listIndex).setRingPower("50");
                        climbLists.get(listIndex).setOpenControl(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                climbItemAdapter.setConnectStautus(false, listIndex, false);
                            }
                        });
                    }
                }, 400);
            } else if (!isActiveDisConnected && ( status == 0||status==8) && mBluetoothAdapter.isEnabled()) {
                Log.i(TAG, "parseBigData  onDisConnected: 222");

            } else {
                // Active disconnects, other status codes and drops while Bluetooth is off only
                // clear the ring and toy connect flags; the slot itself is left for the
                // Bluetooth-off broadcast or a later connect to reset.
                Log.i(TAG, "TimerTask onDisConnected: 蓝牙断开 " + ring_Device.getName());
                // With the adapter off no connect can finish, so a progress dialog still showing
                // is closed here.
                if (!mBluetoothAdapter.isEnabled()) {
                    dismissProgressDialog();
                }
                ringList.get(ringIndex).setRingJumpStatus(0);
                ringList.get(ringIndex).setConnectStatus(false);
                rcList.get(toyIndex).setRingJumpStatus(0);
                rcList.get(toyIndex).setConnectStatus(false);
            }
        }
    }

    @Override
    public void onScanning(BleDevice ring_Device, int ringIndex, int toyIndex, int listIndex) {
        // Ignores results with no device, no name or a ringIndex outside ringList, so the get
        // calls below cannot go out of range.
        if (ring_Device == null || TextUtils.isEmpty(ring_Device.getName()) || ringIndex > ringList.size() - 1)
            return;
        //扫描到指定设备停止扫描，开始连接
        if (!TextUtils.isEmpty(ringList.get(ringIndex).getSn()) && ring_Device.getName().equals(ringList.get(ringIndex).getSn())) {
            // A result counts only when its advertised name equals the selected ring's sn; the
            // device is cached under that name so later lookups by name find it, then the scan is
            // cancelled and isScaned is set.
            gameClimbOperator.setRingDeviceHashMap(ring_Device.getName(), ring_Device);
            BleManager.getInstance().cancelScan();
            isScaned = true;
            Log.i(TAG, "onScanning:top: 扫描到了__" + ring_Device.getName() + "信号值:" + ring_Device.getRssi());
            // An already connected device is not connected again; the scan still stops and the
            // attempt ends there.
            if (!BleManager.getInstance().isConnected(ring_Device)) {
                connect(ring_Device, ringIndex, toyIndex, listIndex);
            }
        }
    }

    /**
     * The connect is posted 200 ms later on the root view's UI handler, giving the cancelled scan
     * time to stop before the GATT connect starts.
     */
    private void connect(BleDevice Ring_Device, int ringIndex, int toyIndex, int listIndex) {
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "connecting...connect: " + ringIndex + "__" + Ring_Device.getMac());
                gameClimbOperator.setBleDeviceServiceAndConnect(Ring_Device, ringIndex, toyIndex, listIndex);
            }
        }, 200);
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int ringIndex, int toyIndex, int listIndex) {
        isJump_CourseMulu = false;
        // No match during this scan means failure: the progress dialog closes, the single-ring
        // disconnect is sent and the failure dialog shows; a match only clears isScaned for the
        // next attempt.
        if (!isScaned) {
            Log.i(TAG, "TimerTask 手动重新连接的扫描: 没有扫描到--" + ringList.get(ringIndex).getSn() + "__" + rcList.get(toyIndex).getSn());
            //没扫描到的时候，发断开命令
            dismissProgressDialog();
            //调用单独的重连断开
            gameClimbOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(), gameClimbOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            showFailDialog();
        } else {
            isScaned = false;
        }
    }

    /**
     * These listener callbacks do nothing here; scan and connect progress is tracked through
     * onScanning, onScanFinished, the connect callbacks and the broadcasts.
     */
    @Override
    public void onLeScan(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex) {

    }

    @Override
    public void onScanStarted(boolean success, int ringIndex, int toyIndex, int listIndex) {

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onStartConnect(int ringIndex, int toyIndex, int listIndex) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int ringIndex, int toyIndex, int listIndex) {

    }

    @Override
    public void onCharacteristicChanged(BleDevice ring_Device, byte[] data, int ringIndex, int toyIndex, int listIndex) {
        // Data that arrives after the device has disconnected is dropped.
        if (BleManager.getInstance().isConnected(ring_Device)) {

            String hexData = HexUtil.formatHexString(data);
            OneResponseHandler.detectResponseForClimbGame(App.getInstance(), ring_Device, hexData, climbOneCmdTimerTask, climbOverTimerTask, ringIndex, toyIndex, listIndex, new OneResponseHandler.ClimbBleCmdListener() {
                @Override
                public void cmdConnectSuccess(boolean okConnect, String ringName, int toyIndex, int ringpower) {
                    Log.i(TAG, "detectResponseForToy okConnect: " + okConnect + "__" + isJump_CourseMulu + "___" + listIndex);
                    // The sequence runs only on a positive reply and only once per scan cycle, so
                    // repeated replies do not queue duplicate commands or timers.
                    if (okConnect && !isJump_CourseMulu) {
                        isJump_CourseMulu = true;
                        // Two commands go out in order on the handler thread: the toy reconnect
                        // command at 100 ms and the gyro-close command at 300 ms, so the two
                        // writes to the ring do not overlap.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送教具重连指令: " + ringName);
                                gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringName), GameClimbOperator.HEAD, GameClimbOperator.RECONNECT_TOY_CMD, true);
                            }
                        }, 100);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "发送陀螺仪: " + ringName);
                                gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringName), GameClimbOperator.HEAD, GameClimbOperator.OPEN_CMD_GYRO_CLOSE, true);

                            }
                        }, 300);
                        // Both the ring and the toy entry get connect true and jump status 2, the
                        // value every disconnect path sets back to 0.
                        ringList.get(ringIndex).setConnectStatus(true);
                        ringList.get(ringIndex).setRingJumpStatus(2);
                        rcList.get(toyIndex).setConnectStatus(true);
                        rcList.get(toyIndex).setRingJumpStatus(2);

                        //当前列表条目未连接时更新连接状态
                        if (!climbLists.get(listIndex).isConnectStatus()) {
                            Log.i(TAG, "okConnect11-: " + listIndex + "__" + ringList.get(ringIndex).getSn() + "___" + rcList.get(toyIndex).getSn());
                            climbLists.get(listIndex).setRingJumpStatus(2);
                            climbLists.get(listIndex).setConnectStatus(true);
                            climbLists.get(listIndex).setDisconnect(false);
                            climbLists.get(listIndex).setToyName(rcList.get(toyIndex).getSn());
                            climbLists.get(listIndex).setToyUUid(rcList.get(toyIndex).getUuid());
                            climbLists.get(listIndex).setRingName(ring_Device.getName());
                            climbLists.get(listIndex).setRingPower(ringpower + "");
                            climbItemAdapter.setConnectStautus(false, listIndex, true);
                        } else {
                            Log.i(TAG, "okConnect22-: " + listIndex);
                        }
                        Log.i(TAG, "okConnect: " + ringIndex + "__" + toyIndex + "__" + listIndex);
                        // Success closes both the progress and the failure dialog.
                        dismissProgressDialog();
                        dismissFailDialog();
                        //启动倒计时
                        countTimer();
                        //启动获取电量定时器
                        toyPowerTimer();
                    }
                }
            });
        }
    }

    /**
     * Starts the one-second tick only once; it fires immediately (delay 0) and every intervalTime
     * after that, and each tick runs on the UI thread and walks all slots.
     */
    private void countTimer() {
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //每秒更新一次
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < climbLists.size(); i++) {
                                // A slot is handled only when connected and when a ClimbData for
                                // its ring name has already arrived by broadcast; a connected slot
                                // with no data yet gets no commands and no display update on this
                                // tick.
                                if (climbLists.get(i).isConnectStatus()) {
                                    ClimbData climbData = App.climbDataHashMap.get(climbLists.get(i).getRingName());
                                    if (climbData != null) {
                                        //没有重连的话发送重连指令，
                                        if (!climbLists.get(i).isReConnectToyReponse()) {
                                            Log.i(TAG, "countTimer 没有重连教具回复 再次发送: " + climbLists.get(i).getRingName());
                                            //重连教具
                                            gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(climbLists.get(i).getRingName()), GameClimbOperator.HEAD, GameClimbOperator.RECONNECT_TOY_CMD, true);
                                        }

                                        // Only a running game whose report has not yet been shown
                                        // goes on; isDisconnect becomes true when the upload
                                        // result marks the slot.
                                        if (climbLists.get(i).isStartGame() && !climbLists.get(i).isDisconnect()) {
                                            Log.i(TAG, "countTimer 开始游戏并且没有结束: " + climbLists.get(i).getRingName());

                                            //按顺序发，脑控-陀螺仪，间隔150ms
                                            int finalI = i;
                                            ringDataHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Connect and the open flags are checked again when
                                                    // each delayed send runs, because a broadcast or
                                                    // disconnect may have changed them in the 150 or 300
                                                    // ms since the tick.
                                                    if (climbLists.get(finalI).isConnectStatus()) {
                                                        if (!climbLists.get(finalI).isOpenControl()) {
                                                            Log.i(TAG, "countTimer : 没有开启脑控，继续开启脑控:" + climbLists.get(finalI).getRingName());
                                                            gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(climbLists.get(finalI).getRingName()), GameClimbOperator.HEAD, GameClimbOperator.Ring_CMD, false);

                                                        }
                                                    }

                                                }
                                            }, 150);

                                            ringDataHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (climbLists.get(finalI).isConnectStatus()) {
                                                        if (!climbLists.get(finalI).isGyro()) {
                                                            Log.i(TAG, "countTimer : 没有开启陀螺仪，继续开启陀螺仪:" + climbLists.get(finalI).getRingName());
                                                            gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(climbLists.get(finalI).getRingName()), GameClimbOperator.HEAD, GameClimbOperator.OPEN_CMD_GYRO_OPEN, true);

                                                        }
                                                    }
                                                }
                                            }, 300);

                                            //游戏时间走完了，去结束游戏
                                            long runTime = SharedPreferencesUtil.getClimbCurrentRunGameTime(App.getInstance(), climbLists.get(i).getRingName());
                                            if (runTime == climbLists.get(i).getGameTime() * 1000L) {
                                                Log.i(TAG, "countTimer 倒计时:时间已到： " + runTime);
                                                // The stored time is cleared first so the next tick
                                                // does not meet the end condition a second time
                                                // while the delayed resets below are pending.
                                                SharedPreferencesUtil.saveClimbCurrentRunGameTime(App.getInstance(), climbLists.get(i).getRingName(), 0);
                                                sendPauseControl(i, climbLists.get(i).getRingName());
                                                overGameDataToHttp(climbLists.get(i).getRingName(), i);

                                                //默认10分钟
                                                int finalI1 = i;
                                                // At 100 ms the game time goes back to 600 seconds
                                                // and the brain-control flag is cleared; at 1100 ms
                                                // the game is marked stopped, after the last
                                                // repeated pause command at 750 ms.
                                                ringDataHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        climbLists.get(finalI1).setGameTime(600);
                                                        climbLists.get(finalI1).setOpenControl(false);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                climbItemAdapter.setGameTime(false, finalI1, 600);
                                                                dismissOverDialog();
                                                            }
                                                        });
                                                    }
                                                }, 100);

                                                ringDataHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        climbLists.get(finalI1).setStartGame(false);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                climbItemAdapter.setStartGame(false, finalI1, false);
                                                            }
                                                        });
                                                        String ringName = climbLists.get(finalI1).getRingName();
                                                        Log.i(TAG, "stopControl: " + finalI1 + "__" + ringName);
                                                        SharedPreferencesUtil.saveClimbCurrentRunGameTime(App.getInstance(), ringName, 0);
                                                    }
                                                }, 1100);
                                            } else {
                                                // Example: gameTime 600 and a stored 4000 give
                                                // newRunTime 5000, so the adapter is told 600 × 1000
                                                // − 5000 = 595000 ms remain.
                                                long newRunTime = runTime + 1000;
                                                Log.i(TAG, "countTimer 倒计时:正在训练 " + climbLists.get(i).getRingName() + "__" + newRunTime);
                                                SharedPreferencesUtil.saveClimbCurrentRunGameTime(App.getInstance(), climbLists.get(i).getRingName(), newRunTime);
                                                // The display merges bands pairwise: low plus middle
                                                // gamma, low plus high beta, low plus high alpha;
                                                // delta and theta are shown as they are.
                                                float low_gamma = climbData.getLow_gamma() + climbData.getMiddle_gamma();
                                                float high_beta = climbData.getLow_beta() + climbData.getHigh_beta();
                                                float high_alpha = climbData.getLow_alpha() + climbData.getHigh_alpha();
                                                float delta = climbData.getDelta();
                                                float theta = climbData.getTheta();

                                                // The largest of the five shown values goes to the
                                                // adapter with them; for delta 30, alpha 50, beta
                                                // 20, theta 10 and gamma 40 it is 50.
                                                float topnum = ToolUtil.getArrayMaxFloatData(new float[]{delta, high_alpha, high_beta, theta, low_gamma});

                                                // Wear status is passed as true only when okDai is
                                                // 0; the same okDai check forces att and med to 0 in
                                                // parseBigData.
                                                climbItemAdapter.updateAllDataAndTimer(false, climbData.getBleDevice().getName(), climbData.getOkDai() == 0, climbData.getAtt(), delta, theta, high_alpha, high_beta, low_gamma, climbLists.get(i).getRingPower() + "", climbLists.get(i).getToyPower() + "", topnum, climbLists.get(i).getGameTime() * 1000L - newRunTime);
                                            }
                                        } else {
                                            Log.i(TAG, "countTimer: 设置是否佩戴正确：" + climbData.getOkDai());
                                            //只更新佩戴和电量
                                            climbItemAdapter.setOkdaiAndPower(false, i, climbData.getOkDai() == 0, climbLists.get(i).getRingPower() + "", climbLists.get(i).getToyPower() + "");
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            }, 0, intervalTime);
        } else {
            Log.i(TAG, "countTimer: 计时器未初始化");
        }
    }

    /**
     * Every 3000 ms, starting at once, asks each connected slot's toy for its power; the reply
     * arrives as the GAME_BOAT_TOY_POWER broadcast and is shown on the next countdown tick.
     */
    private void toyPowerTimer() {
        if (powerTimer == null) {
            powerTimer = new Timer();
            powerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //3S获取一次电量
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < climbLists.size(); i++) {
                                if (climbLists.get(i).isConnectStatus()) {
                                    gameClimbOperator.getToyPower(climbLists.get(i).getRingName());
                                }
                            }
                        }
                    });
                }
            }, 0, 3 * intervalTime);
        }
    }

    /**
     * Opens notifications for a ring already cached in the operator; an unknown name returns
     * before any BLE call.
     */
    private void bleDeviceNotify(String ringName, int ringIndex, int toyIndex, int listIndex) {
        BleDevice bleDevice = gameClimbOperator.getRing_Device(ringName);
        if (bleDevice == null) {
            return;
        }
        String serviceUUID = gameClimbOperator.getServiceUUID();
        String notifyUUID = gameClimbOperator.getNotifyUUID();
        gameClimbOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, ringIndex, toyIndex, listIndex);
        // The optional second notify characteristic is enabled 300 ms after the first, and only
        // when the operator reports a non-empty UUID for it.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUId1 = gameClimbOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUId1)) {
                    gameClimbOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUId1, ringIndex, toyIndex, listIndex);
                } else {
                    Log.i(TAG, "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);

    }


    /**
     * Each resume takes the shared operator, initialises BLE with mode 2 and makes this activity
     * its callback listener again; the saved toy type 12 is set back to -1 in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 12);
        gameClimbOperator = GameClimbOperator.getInstance(App.getInstance());
        gameClimbOperator.initBle(App.getInstance(), 2);
        gameClimbOperator.setOnConnectDetailListener(this);
    }

    @Override
    protected void initData() {
        //车手类型数据
        climbLists = ToolUtil.initClimbListData(4);
        // Clears the stored elapsed time for every ring in ringList so no count carries over from
        // an earlier session; if ringList is still the empty initial list, nothing is cleared.
        for (int i = 0; i < ringList.size(); i++) {
            SharedPreferencesUtil.saveClimbCurrentRunGameTime(App.getInstance(), ringList.get(i).getSn(), 0);

        }
        Log.i(TAG, "initDadta: " + climbLists.get(0).getTimeDTO().getTimes().size() + "__" + climbLists.get(0).getTimeDTO().getTimes().toString());
        Log.i(TAG, "initDadta------: " + climbLists.get(1).getTimeDTO().getTimes().size() + "__" + climbLists.get(1).getTimeDTO().getTimes().toString());
        //初始化列表
        initRecyclerView();
        //注册广播
        regisBroadCastRecerver();
        //数据库
        gameDataDao = App.getInstance().getDB().gameDataDao();
        // Stored rows from any earlier session are deleted and the upload builders emptied before
        // any new data is recorded.
        gameDataDao.deleteAll();
        deleteStringBuildData();
        //初始化教具断开监听
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);

        //初始化handler
        ringDataHandlerThread = new HandlerThread("RINGTOY_LOOPER");
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), ClimbActivity.this);

        // The null checks keep the existing tasks if initData runs again while they are alive.
        if (climbOneCmdTimerTask == null) {
            climbOneCmdTimerTask = new ClimbOneCmdTimerTask(App.getInstance());
        }
        if (climbOverTimerTask == null) {
            climbOverTimerTask = new ClimbOverTimerTask(App.getInstance());
        }
        //网络请求用的token
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

        // The back control is throttled against repeated taps; while any slot is connected it asks
        // for confirmation instead of closing.
        ToolUtil.throttleClick(dataBindingUtil.backRoot, new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                if (getIsConnect()) {
                    //断开连接，弹框
                    showExitConnectDialog();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIsConnect()) {
                //断开连接，弹框
                showExitConnectDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True as soon as one slot is connected; an empty list gives false.
     */
    private boolean getIsConnect() {
        boolean isConnect = false;
        for (int i = 0; i < climbLists.size(); i++) {
            if (climbLists.get(i).isConnectStatus()) {
                isConnect = true;
                break;
            }
        }
        return isConnect;
    }

    /**
     * True only when one slot is both connected and in a game; the exit dialog uses it to decide
     * between tearing down connections and simply finishing.
     */
    private boolean getIsConnectAndGameing() {
        boolean isConnectAndStartGame = false;
        for (int i = 0; i < climbLists.size(); i++) {
            if (climbLists.get(i).isConnectStatus() && climbLists.get(i).isStartGame()) {
                isConnectAndStartGame = true;
                break;
            }
        }
        return isConnectAndStartGame;
    }

    /**
     * Hands the upload to the handler thread as message 999999, with the ring's stored rows, its
     * record id, its name and its slot index.
     */
    private void overGameDataToHttp(String bleName, int listIndex) {
        Message message = ringDataHandler.obtainMessage();
        message.what = 999999;//过程训练数据
        Bundle bundle = new Bundle();
        // The rows are read from the DAO on the calling thread at call time, so only data inserted
        // before this call is uploaded.
        bundle.putParcelableArrayList("basic_data_info_list", (ArrayList<? extends Parcelable>) gameDataDao.getClimbData(bleName));
        // The record id is null if startGameHttp never stored one for this ring, for example when
        // the start request failed or has not yet answered.
        bundle.putString("gameRecordId", gameRecordIdHashMap.get(bleName));
        bundle.putString("bleName", bleName);
        bundle.putInt("listIndex", listIndex);
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Packs one reading into message 777777 for the handler thread, all values as strings; line
     * carries att, line_med carries med and anxietyValue carries the derived intense value.
     */
    private void handerSendData(String sn, String websocket_delta, String websocket_theta, String websocket_low_alpha, String websocket_high_alpha, String websocket_low_beta, String websocket_high_beta, String websocket_low_gamma, String websocket_middle_gamma, String theta, String high_beta, String line_med, String amp, String high_alpha, String line, String low_beta, String delta, String low_alpha, String anxietyValue) {
        Message message = ringDataHandler.obtainMessage();
        message.what = 777777;//脑机数据
        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);
        bundle.putString("delta_websocketdata", websocket_delta);
        bundle.putString("theta_websocketdata", websocket_theta);
        bundle.putString("low_alpha_websocketdata", websocket_low_alpha);
        bundle.putString("high_alpha_websocketdata", websocket_high_alpha);
        bundle.putString("low_beta_websocketdata", websocket_low_beta);
        bundle.putString("high_beta_websocketdata", websocket_high_beta);
        bundle.putString("low_gamma_websocketdata", websocket_low_gamma);
        bundle.putString("middle_gamma_websocketdata", websocket_middle_gamma);
        bundle.putString("theta", theta);
        bundle.putString("high_beta", high_beta);
        bundle.putString("line_med", line_med);
        bundle.putString("amp", amp);
        bundle.putString("high_alpha", high_alpha);
        bundle.putString("line", line);
        bundle.putString("low_beta", low_beta);
        bundle.putString("delta", delta);
        bundle.putString("low_alpha", low_alpha);
        bundle.putString("anxietyValue", anxietyValue);
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    /**
     * The string parameters share the builder fields' names and hide them inside this method, so
     * the request and the retry in onError send the same text snapshot even after the builders
     * have been cleared.
     */
    private void overHttpData(String bleName, String gameRecordId, int listIndex,String linerrays,String line_medrrays,String amprrays,String deltarrays,String thetarrays,String low_alpharrays,String high_alpharrays,String low_betarrays,String high_betarrays,String intenserrays,String delta_basicrrays,String theta_basicrrays,String low_alpha_basicrrays,String high_alpha_basicrrays,String low_beta_basicrrays,String high_beta_basicrrays,String low_gamma_basic_basicrrays,String middle_gamma_basicrrays) {
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i(TAG, "overHttpData : " + gameRecordId + "___" + bleName + "__" +  climbLists.get(listIndex).getGameTime());
        // Game time is sent in seconds as text, read from the slot when the request is built; each
        // CSV string holds one value per stored row for this ring.
        Observable<JsonObject> observable = retrofitService.toBasicDataForClimb(token, gameRecordId, "" + climbLists.get(listIndex).getGameTime(), bleName, linerrays.toString(),line_medrrays.toString(), amprrays.toString(), deltarrays.toString(), thetarrays.toString(), low_alpharrays.toString(), high_alpharrays.toString(), low_betarrays.toString(), high_betarrays.toString(), intenserrays.toString(),delta_basicrrays.toString(), theta_basicrrays.toString(), low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString(),low_beta_basicrrays.toString(), high_beta_basicrrays.toString(), low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString());

        // The request runs on the RxJava io scheduler and its result handlers run on the main
        // thread, so they can update dialogs and the adapter directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i(TAG, "overHttpData onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i(TAG, "overHttpData onNext: " + jsonObject.toString());
                try {
                    // The Gson tree is re-parsed with org.json; a missing status, message or data
                    // field throws JSONException, which is only printed, leaving the stored rows
                    // and the slot as they were.
                    JSONObject object = new JSONObject(jsonObject.toString());
                    int code = object.getInt("status");
                    String message = object.getString("message");
                    JSONObject dataObj = object.getJSONObject("data");

                    // Once a response with all three fields arrives, the builders and this ring's
                    // stored rows are discarded before the status is checked, so a non-success
                    // status does not keep them for a retry.
                    deleteStringBuildData();
                    gameDataDao.deleteAllBySn(bleName);
                    // Status 1 means success; complete 1 with a record id shows the report code,
                    // complete other than 1 shows the empty-report address, and any other status
                    // shows the server message.
                    if (code == 1) {
                        int complete = 0;
                        if (dataObj.has("complete")) {
                            complete = dataObj.getInt("complete");
                        }

                        //complete为1时显示报告二维码，否则显示空报告
                        if (complete == 1) {
                            // The report address is built from the login token and the returned
                            // record id; with complete 1 but no game_record_id field, nothing on
                            // the slot changes.
                            if (dataObj.has("game_record_id")) {
                                String game_record_id = dataObj.getString("game_record_id");
                                String codeAddress = "https://report.example?mode=1&token=" + token + "&record_id=" + game_record_id + "&mp=1";
                                Log.i(TAG, "overHttpData: 二维码记录id：" + game_record_id);
                                // Setting the disconnect flag stops the countdown's game branch
                                // and stops parseBigData from recording for this slot until
                                // codeClickBack clears it.
                                climbLists.get(listIndex).setDisconnect(true);
                                climbLists.get(listIndex).setCodeAddress(codeAddress);

                                climbLists.get(listIndex).setCurrentTimeSelectIndex(0);
                                climbItemAdapter.setGameStatus(false, listIndex, codeAddress, true);
                            }
                        } else {
                            // Any complete value other than 1, including a missing field read as
                            // 0, takes this branch and marks the slot with the empty-report
                            // address.
                            Log.i(TAG, "overHttpData: 二维码地址：" + "https://r.example/#/app/report/empty");
                            climbLists.get(listIndex).setDisconnect(true);
                            climbLists.get(listIndex).setCodeAddress("https://r.example/#/app/report/empty");

                            climbLists.get(listIndex).setCurrentTimeSelectIndex(0);
                            climbItemAdapter.setGameStatus(false, listIndex, "https://r.example/#/app/report/empty", true);
                        }

                    } else {
                        //显示返回的消息
                        MyToast.showDialogToast(ClimbActivity.this, message, ringDataHandler).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "onError: ");
                Dialog nonetworkDialog = MyDialog.nonCancelDialog(ClimbActivity.this, R.layout.dialog_nonetwork_game);
                nonetworkDialog.show();
                nonetworkDialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nonetworkDialog.dismiss();
                        // The retry passes the saved strings again, so the builders, which may
                        // already hold another ring's data, are not read.
                        overHttpData(bleName, gameRecordId, listIndex,linerrays,line_medrrays,amprrays,deltarrays,thetarrays,low_alpharrays,high_alpharrays,low_betarrays,high_betarrays,intenserrays,delta_basicrrays,theta_basicrrays,low_alpha_basicrrays,high_alpha_basicrrays,low_beta_basicrrays,high_beta_basicrrays,low_gamma_basic_basicrrays,middle_gamma_basicrrays);
                    }
                });
                nonetworkDialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nonetworkDialog.dismiss();

                        // Cancelling discards this ring's upload strings and stored rows and after
                        // 100 ms resets the slot to the 600-second default and the first time
                        // option.
                        deleteStringBuildData();
                        gameDataDao.deleteAllBySn(bleName);
                        //默认10分钟
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                climbLists.get(listIndex).setGameTime(600);
                                climbLists.get(listIndex).setCurrentTimeSelectIndex(0);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        climbItemAdapter.setGameTime(false, listIndex, 600);
                                    }
                                });
                            }
                        }, 100);

                    }
                });
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "overHttpData onComplete: ");
            }
        });
    }

    /**
     * 点击开始游戏请求
     */
    private void startGameHttp(int position, int experience, int mode, String bleName, String playName) {
        // Starts a server game record for the ring; startControl calls it with experience -1 and
        // mode 21 and marks the slot as playing before the reply comes.
        Log.i(TAG, "overHttpData startGameHttp: " + position + "___" + experience + "___" + mode + "___" + bleName + "___" + playName);
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Observable<StartGameBean> observable = retrofitService.startGame( token, bleName, experience, mode, playName);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "startGameHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        // On status 1 the returned game record id is kept under the ring name for
                        // the later upload; any other status only shows the server message and the
                        // slot stays in its game.
                        if (startGameBean.getStatus() == 1) {
                            Log.i(TAG, "overHttpData startGameHttp onNext:   " + startGameBean.getData().getGame_record_id());
                            gameRecordIdHashMap.put(bleName, startGameBean.getData().getGame_record_id());
                        } else {
                            MyToast.showDialogToast(ClimbActivity.this, startGameBean.getMessage(), ringDataHandler).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "startGameHttp onError: " + bleName);
                        climbLists.get(position).setStartGame(false);
                        climbItemAdapter.setStartGame(false, position, false);
                        sendPauseControl(position, bleName);
                        SharedPreferencesUtil.saveClimbCurrentRunGameTime(App.getInstance(), bleName, 0);
                        gameDataDao.deleteAllBySn(bleName);
                        MyToast.showDialogToast(ClimbActivity.this, "网络异常，请重试", ringDataHandler).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "startGameHttp onComplete: ");
                    }
                });

    }

    /**
     * A four-column grid that does not scroll shows one cell per slot; the adapter renders from
     * climbLists directly, so slot changes followed by an adapter call reach the screen.
     */
    private void initRecyclerView() {
        CustomGridManagerNoScrool customGridManagerNoScrool = new CustomGridManagerNoScrool(ClimbActivity.this, 4, false);
        dataBindingUtil.gameRecyclerview.setLayoutManager(customGridManagerNoScrool);
        dataBindingUtil.gameRecyclerview.setNestedScrollingEnabled(false);

        climbItemAdapter = new ClimbItemAdapter(ClimbActivity.this);
        climbItemAdapter.setData(climbLists);
        dataBindingUtil.gameRecyclerview.setNestedScrollingEnabled(false);
        dataBindingUtil.gameRecyclerview.setAdapter(climbItemAdapter);

        //点击事件
        climbItemAdapter.setOnItemClickListener(new ClimbItemAdapter.OnItemClickListener() {

            @Override
            public void codeClickBack(int listIndex) {
                Log.i(TAG, "overHttpData codeClickBack: " + listIndex);
                Iterator<Map.Entry<String, String>> iterator = gameRecordIdHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> e = iterator.next();
                    // The map is walked with its iterator and matching entries removed through it;
                    // at most one key can equal the slot's ring name.
                    if (e.getKey().equals(climbLists.get(listIndex).getRingName())) {
                        Log.i(TAG, "overHttpData codeClickBack: " + climbLists.get(listIndex).getRingName());
                        iterator.remove();
                    }
                }
                gameDataDao.deleteAllBySn(climbLists.get(listIndex).getRingName());
                climbLists.get(listIndex).setCodeAddress("");
                climbLists.get(listIndex).setDisconnect(false);
                climbItemAdapter.setGameStatus(false, listIndex, "", false);
            }

            @Override
            public void selectDeviceToConnect(int position) {
                Log.i(TAG, "selectDeviceToConnect: " + position);
                clickToConnect(position);
            }

            @Override
            public void stopControl(int position) {
                showOverDialog(position, climbLists.get(position).getRingName());
            }

            @Override
            public void setPlayerName(int position) {
                Log.i(TAG, "setPlayerName: " + position);
                modifyPlayerNameDialog(position, climbLists.get(position).getPlayName().trim().toString());
            }

            @Override
            public void startControl(int position) {
                Log.i(TAG, "startControl: " + position);
                startGameHttp(position, -1, 21, climbLists.get(position).getRingName(), climbLists.get(position).getPlayName().trim());
                climbLists.get(position).setStartGame(true);
                climbItemAdapter.setStartGame(false, position, true);
            }

            @Override
            public void setGameTime(int position, int timeindex) {
                int timer = Integer.parseInt(climbLists.get(position).getTimeDTO().getTimes().get(timeindex).getTime()) * 60;
                Log.i(TAG, "setGameTime: " + position + "__" + timeindex + "__" + timer);
                climbLists.get(position).setGameTime(timer);
                climbLists.get(position).setCurrentTimeSelectIndex(timeindex);
                climbItemAdapter.setCurrentTimeIndex(false, position, timeindex);
            }
        });
    }

    /**
     * Edits a slot's player name in a dialog prefilled with the current name; the name is only
     * saved when it is non-empty after trimming.
     */
    private void modifyPlayerNameDialog(int position, String playerName) {
        Dialog dialog = MyDialog.showEditStudent(ClimbActivity.this, R.layout.edit_player_name, false);
        EditText edit_name = dialog.findViewById(R.id.edit_name);
        if (!TextUtils.isEmpty(playerName)) {
            edit_name.setText(playerName);
        } else {
            edit_name.setText("");
        }
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String modifiedName = edit_name.getText().toString().trim();
                // An empty or all-space name keeps the dialog open and shows a prompt instead of
                // saving.
                if (TextUtils.isEmpty(modifiedName)) {
                    MyToast.showDialogToast(ClimbActivity.this, "请输入车手名称", ringDataHandler).show();
                } else {
                    dialog.dismiss();
                    climbLists.get(position).setPlayName(modifiedName);
                    for (int i = 0; i < climbLists.size(); i++) {
                        Log.i(TAG, "编辑名称: " + climbLists.get(i).getPlayName() + "__" + climbLists.get(i).getGameTime());
                    }

                    climbItemAdapter.setPlayerName(false, position, modifiedName);

                }

            }


        });
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        checkGpsIsOpen();
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        if (!hasPermission) {
            hasPermission = true;

        } else {
            if (!mBluetoothAdapter.isEnabled() && !GpsUtil.isOPenGps(App.getInstance())) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        hasPermission = false;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            Log.i(TAG, "onRequestPermissionsResult: " + permissions[i]);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * With GPS off, a dialog offers the location settings screen (request code 101); with GPS on
     * and Bluetooth off, the Bluetooth enable request is started with REQUEST_ENABLE_BT.
     */
    public void checkGpsIsOpen() {
        if (!GpsUtil.isOPenGps(App.getInstance())) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
            Log.i(TAG, "申请权限: 00");
        }
    }


    /**
     * Already granted permissions set hasPermission and run the GPS check; otherwise request code
     * 100 asks for ToolConstant.PERMISSIONS on API 31 and above and TUGOFWAR_PERMISSIONS1 below,
     * and hasPermission stays false until a result arrives.
     */
    private void toCheckPeimission() {
        if (EasyPermissions.hasPermissions(ClimbActivity.this, ToolConstant.TUGOFWAR_PERMISSIONS)) {
            Log.i(TAG, "toCheckPeimission: 111" + hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            // 没有权限申请权限，传递参数
            if (Build.VERSION.SDK_INT >= 31/*Build.VERSION_CODES.S*/) {
                // The request is asynchronous, so the calling connect returns on its hasPermission
                // check and the user has to tap the slot again after granting.
                EasyPermissions.requestPermissions(ClimbActivity.this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);

                Log.i(TAG, "toCheckPeimission: 222" + hasPermission);

            } else {
                Log.i(TAG, "toCheckPeimission: ");
                EasyPermissions.requestPermissions(ClimbActivity.this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i(TAG, "toCheckPeimission: 333" + hasPermission);
        }
    }

    /**
     * Entry point for a slot tap: it stops when App.isExpire is true or permissions are missing,
     * otherwise shows the ring and toy selection dialog for this slot.
     */
    private void clickToConnect(int listIndex) {
        if (App.isExpire == true) {
            return;
        }
        // Each tap re-runs the permission check, which also re-runs the GPS and Bluetooth prompts
        // when permissions are already granted.
        toCheckPeimission();
        if (!hasPermission) {
            Log.i(TAG, "toCheckPeimission onConnect: 没权限");
            return;
        }

        ToolUtil.showClimbSelectRingAndToyDialog(ClimbActivity.this, ringList, rcList, new ToolUtil.ClimbRingToySelectPosition() {
            @Override
            public void selectPosition(int ringIndex, int toyIndex) {
                Log.i(TAG, "selectPosition: " + ringIndex + "__" + ringList.get(ringIndex).getSn() + "__" + toyIndex + "__" + rcList.get(toyIndex).getSn());
                String selectRingMac = ringList.get(ringIndex).getSn();
                // A selected ring with no sn cannot be matched during the scan, so the user is
                // asked to pick a ring and nothing starts.
                if (TextUtils.isEmpty(selectRingMac)) {
                    MyToast.showDialogToast(ClimbActivity.this, "请选择脑机", ringDataHandler).show();
                    return;
                }

                Log.i(TAG, "OneCmdTimerTask 开始扫描脑机索引：__" + "编号：" + selectRingMac);
                clickConnectInit(false, ringIndex, toyIndex, listIndex, 12);
            }
        });
    }

    /**
     * 去连接入口
     *
     * @param ringIndex
     * @param isAutotoToy 是否自动连接，自动连接时不显示进度框
     */
    private void clickConnectInit(boolean isAutotoToy, int ringIndex, int toyIndex, int listIndex, int selectType) {
        // Prepares a fresh attempt: clears isScaned and the ring's stored rows, sends the ring a
        // disconnect command, sends the single-ring disconnect at 100 ms, then at 400 ms clears
        // its stored time and starts the scan.
        Log.i(TAG, "去连接:列表第 " + listIndex + "项 _脑机第__" + ringIndex + "项_选择的教具类型：_" + selectType);
        // The permission check is repeated here because this method can be reached without going
        // through clickToConnect.
        toCheckPeimission();
        if (!hasPermission) {
            Log.i(TAG, "toCheckPeimission onConnect: 没权限");
            return;
        }
        isScaned = false;
        // Rows left from an earlier game of this ring are deleted so they cannot be uploaded with
        // the next game.
        gameDataDao.deleteAllBySn(ringList.get(ringIndex).getSn());

        //连接前先发送断开
        gameClimbOperator.sendCmdDisConnect(gameClimbOperator.getRing_Device(ringList.get(ringIndex).getSn()));

        // Both steps are posted on the root view's UI handler; the 100 ms and 400 ms delays keep
        // the disconnect commands ahead of the new scan.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameClimbOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(), gameClimbOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            }
        }, 100);

        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferencesUtil.saveClimbCurrentRunGameTime(App.getInstance(), ringList.get(ringIndex).getSn(), 0);
                toConnectBleByPosition(ringIndex, toyIndex, listIndex, isAutotoToy);
            }
        }, 400);
    }

    /**
     * Starts the operator's scan for the selected pair; results come back through onScanning and
     * onScanFinished with the same three indexes, and the progress dialog is shown unless
     * isAutoToy is true.
     */
    private void toConnectBleByPosition(int ringIndex, int toyIndex, int listIndex, boolean isAutoToy) {
        Log.i(TAG, "toConnectBleByPosition: 脑机列表索引：" + ringIndex + "教具列表索引：" + toyIndex + "__列表索引：" + listIndex);
        gameClimbOperator.setBleDeviceScan(ringIndex, toyIndex, listIndex);
        if (!isAutoToy) {
            showProgressDialog(ringIndex);
        }
    }

    /**
     * Runs on ringDataHandlerThread and handles message 777777, which stores one reading, and
     * message 999999, which builds the upload strings and sends them.
     */
    private class RingDataHandler extends Handler {
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper looper, Activity activity) {
            super(looper);
            mActivityWeak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity reference has been cleared, messages are ignored.
            Activity activity = mActivityWeak.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {

                case 777777: {
                    Bundle dataBundle = msg.getData();
                    String sn = dataBundle.getString("sn");

                    String delta_websocketdata = dataBundle.getString("delta_websocketdata");
                    String theta_websocketdata = dataBundle.getString("theta_websocketdata");
                    String low_alpha_websocketdata = dataBundle.getString("low_alpha_websocketdata");
                    String high_alpha_websocketdata = dataBundle.getString("high_alpha_websocketdata");
                    String low_beta_websocketdata = dataBundle.getString("low_beta_websocketdata");
                    String high_beta_websocketdata = dataBundle.getString("high_beta_websocketdata");
                    String low_gamma_websocketdata = dataBundle.getString("low_gamma_websocketdata");
                    String middle_gamma_websocketdata = dataBundle.getString("middle_gamma_websocketdata");
                    String theta = dataBundle.getString("theta");
                    String high_beta = dataBundle.getString("high_beta");
                    String line_med = dataBundle.getString("line_med");
                    String amp = dataBundle.getString("amp");
                    String high_alpha = dataBundle.getString("high_alpha");
                    // The value sent under "line" is the att reading, and "anxietyValue" holds the
                    // derived intense value from parseBigData.
                    String att = dataBundle.getString("line");
                    String low_beta = dataBundle.getString("low_beta");
                    String delta = dataBundle.getString("delta");
                    String low_alpha = dataBundle.getString("low_alpha");
                    String intense = dataBundle.getString("anxietyValue");

                    GameDataInfoBean bean = new GameDataInfoBean();
                    bean.setSn(sn);
                    bean.setAmp(amp);
                    bean.setDelta(delta);
                    bean.setDelta_basic(delta_websocketdata);
                    bean.setHigh_alpha(high_alpha);
                    bean.setHigh_alpha_basic(high_alpha_websocketdata);
                    bean.setHigh_beta(high_beta);
                    bean.setHigh_beta_basic(high_beta_websocketdata);
                    bean.setIntense(intense);
                    bean.setLine_med(line_med);
                    bean.setLow_alpha(low_alpha);
                    bean.setLow_alpha_basic(low_alpha_websocketdata);
                    bean.setLow_beta(low_beta);
                    bean.setLow_beta_basic(low_beta_websocketdata);
                    bean.setLow_gamma_basic(low_gamma_websocketdata);
                    bean.setMiddle_gamma_basic(middle_gamma_websocketdata);
                    bean.setTheta(theta);
                    bean.setTheta_basic(theta_websocketdata);
                    bean.setAtt(att);
                    bean.setRingName(sn);
                    Log.i(TAG, "RingDataHandler:插入数据库:" + bean.getSn() + "___" + bean.getRingName() + "___" + bean.getAtt() + "___" + bean.getAmp() + "__" + bean.getLine_med());
                    // Each reading becomes one row tagged with the ring name, which is the key
                    // used later by getClimbData and deleteAllBySn.
                    gameDataDao.insertAll(bean);

                    break;
                }
                case 999999: {//过程训练数据

                    Bundle bundle = msg.getData();
                    if (dataBeanLists.size() > 0) {
                        dataBeanLists.clear();
                    }
                    // The list from the bundle replaces the field; clearing first empties the
                    // previous list object before it is dropped.
                    dataBeanLists = bundle.getParcelableArrayList("basic_data_info_list");
                    String gameRecordId = bundle.getString("gameRecordId");
                    String bleName = bundle.getString("bleName");
                    int listIndex = bundle.getInt("listIndex");
                    Log.i(TAG, "overHttpData RingDataHandler: 获取到数据库数据：" + dataBeanLists.size() + "___" + gameRecordId + "__" + bleName + "__" + listIndex + "__" + dataBeanLists.toString());
                    // Uses the same lock as the synchronized deleteStringBuildData, so a clear
                    // from the main thread cannot interleave with building the strings here.
                    synchronized (ClimbActivity.this) {
                        deleteStringBuildData();
                        // A ring with no stored rows still uploads, with "0" as the single value
                        // in every field.
                        if (dataBeanLists.size() == 0) {
                            linerrays.append("0");
                            line_medrrays.append("0");
                            amprrays.append("0");
                            deltarrays.append("0");
                            thetarrays.append("0");
                            low_alpharrays.append("0");
                            high_alpharrays.append("0");
                            low_betarrays.append("0");
                            high_betarrays.append("0");
                            intenserrays.append("0");

                            delta_basicrrays.append("0");
                            theta_basicrrays.append("0");
                            low_alpha_basicrrays.append("0");
                            high_alpha_basicrrays.append("0");
                            low_beta_basicrrays.append("0");
                            high_beta_basicrrays.append("0");
                            low_gamma_basic_basicrrays.append("0");
                            middle_gamma_basicrrays.append("0");

                        } else {
                            // Joins each field's values with commas and no trailing comma; three
                            // rows with att 50, 120 and 80 give "50,100,80".
                            for (int i = 0; i < dataBeanLists.size(); i++) {
                                //组装需要上传的数据集合
                                if (i == dataBeanLists.size() - 1) {//拼接数据最后一个不加逗号
                                    // att, line_med and amp are parsed back to int and capped at
                                    // 100; values at or below 100, including negatives, are copied
                                    // as stored, and the band fields are never capped.
                                    if (Integer.parseInt(dataBeanLists.get(i).getAtt()) > 100) {
                                        Log.i(TAG, "insertDataToDb:line大于100 ");
                                        linerrays.append("100");
                                    } else {
                                        Log.i(TAG, "insertDataToDb:line小于100 ");
                                        linerrays.append(dataBeanLists.get(i).getAtt());
                                    }

                                    if (Integer.parseInt(dataBeanLists.get(i).getLine_med()) > 100) {
                                        Log.i(TAG, "insertDataToDb:line_med大于100 ");
                                        line_medrrays.append("100");
                                    } else {
                                        Log.i(TAG, "insertDataToDb:line_med小于100 ");
                                        line_medrrays.append(dataBeanLists.get(i).getLine_med());
                                    }

                                    if (Integer.parseInt(dataBeanLists.get(i).getAmp()) > 100) {
                                        Log.i(TAG, "insertDataToDb:amp大于100 ");
                                        amprrays.append("100");
                                    } else {
                                        Log.i(TAG, "insertDataToDb:amp小于100 ");
                                        amprrays.append(dataBeanLists.get(i).getAmp());
                                    }

                                    deltarrays.append(dataBeanLists.get(i).getDelta());
                                    thetarrays.append(dataBeanLists.get(i).getTheta());
                                    low_alpharrays.append(dataBeanLists.get(i).getLow_alpha());
                                    high_alpharrays.append(dataBeanLists.get(i).getHigh_alpha());
                                    low_betarrays.append(dataBeanLists.get(i).getLow_beta());
                                    high_betarrays.append(dataBeanLists.get(i).getHigh_beta());
                                    intenserrays.append(dataBeanLists.get(i).getIntense());

                                    delta_basicrrays.append(dataBeanLists.get(i).getDelta_basic());
                                    theta_basicrrays.append(dataBeanLists.get(i).getTheta_basic());
                                    low_alpha_basicrrays.append(dataBeanLists.get(i).getLow_alpha_basic());
                                    high_alpha_basicrrays.append(dataBeanLists.get(i).getHigh_alpha_basic());
                                    low_beta_basicrrays.append(dataBeanLists.get(i).getLow_beta_basic());
                                    high_beta_basicrrays.append(dataBeanLists.get(i).getHigh_beta_basic());
                                    low_gamma_basic_basicrrays.append(dataBeanLists.get(i).getLow_gamma_basic());
                                    middle_gamma_basicrrays.append(dataBeanLists.get(i).getMiddle_gamma_basic());

                                } else {
                                    if (Integer.parseInt(dataBeanLists.get(i).getAtt()) > 100) {
                                        Log.i(TAG, "insertDataToDb:line大于100 ");
                                        linerrays.append("100").append(",");
                                    } else {
                                        Log.i(TAG, "insertDataToDb:line小于100 ");
                                        linerrays.append(dataBeanLists.get(i).getAtt()).append(",");
                                    }

                                    if (Integer.parseInt(dataBeanLists.get(i).getLine_med()) > 100) {
                                        Log.i(TAG, "insertDataToDb:line_med大于100 ");
                                        line_medrrays.append("100").append(",");
                                    } else {
                                        Log.i(TAG, "insertDataToDb:line_med小于100 ");
                                        line_medrrays.append(dataBeanLists.get(i).getLine_med()).append(",");
                                    }

                                    if (Integer.parseInt(dataBeanLists.get(i).getAmp()) > 100) {
                                        Log.i(TAG, "insertDataToDb:amp大于100 ");
                                        amprrays.append("100").append(",");
                                    } else {
                                        Log.i(TAG, "insertDataToDb:amp小于100 ");
                                        amprrays.append(dataBeanLists.get(i).getAmp()).append(",");
                                    }

                                    deltarrays.append(dataBeanLists.get(i).getDelta()).append(",");
                                    thetarrays.append(dataBeanLists.get(i).getTheta()).append(",");
                                    low_alpharrays.append(dataBeanLists.get(i).getLow_alpha()).append(",");
                                    high_alpharrays.append(dataBeanLists.get(i).getHigh_alpha()).append(",");
                                    low_betarrays.append(dataBeanLists.get(i).getLow_beta()).append(",");
                                    high_betarrays.append(dataBeanLists.get(i).getHigh_beta()).append(",");
                                    intenserrays.append(dataBeanLists.get(i).getIntense()).append(",");

                                    delta_basicrrays.append(dataBeanLists.get(i).getDelta_basic()).append(",");
                                    theta_basicrrays.append(dataBeanLists.get(i).getTheta_basic()).append(",");
                                    low_alpha_basicrrays.append(dataBeanLists.get(i).getLow_alpha_basic()).append(",");
                                    high_alpha_basicrrays.append(dataBeanLists.get(i).getHigh_alpha_basic()).append(",");
                                    low_beta_basicrrays.append(dataBeanLists.get(i).getLow_beta_basic()).append(",");
                                    high_beta_basicrrays.append(dataBeanLists.get(i).getHigh_beta_basic()).append(",");
                                    low_gamma_basic_basicrrays.append(dataBeanLists.get(i).getLow_gamma_basic()).append(",");
                                    middle_gamma_basicrrays.append(dataBeanLists.get(i).getMiddle_gamma_basic()).append(",");

                                }
                            }
                        }
                        // The finished strings are passed by value, so the request and any retry
                        // keep this snapshot even after the builders are cleared.
                        overHttpData(bleName, gameRecordId, listIndex,linerrays.toString(),line_medrrays.toString(),amprrays.toString(),deltarrays.toString(),thetarrays.toString(),low_alpharrays.toString(),high_alpharrays.toString(),low_betarrays.toString(),high_betarrays.toString(),intenserrays.toString(),delta_basicrrays.toString(),theta_basicrrays.toString(),low_alpha_basicrrays.toString(),high_alpha_basicrrays.toString(),low_beta_basicrrays.toString(),high_beta_basicrrays.toString(),low_gamma_basic_basicrrays.toString(),middle_gamma_basicrrays.toString());
                    }
                    break;
                }


                default:
                    break;
            }
        }
    }


    /**
     * Requires initDialog to have run; starts the spinner animation and shows the dialog once, and
     * closes it again at once when Bluetooth is off.
     */
    private void showProgressDialog(int classIndex) {
        ImageView animImg = progressDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(animImg);
        if (!progressDialog.isShowing()) {
            Log.i(TAG, "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i(TAG, "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }
    }

    /**
     * Stops the spinner animation and closes the dialog only if it is showing, so repeated calls
     * from several failure paths are harmless.
     */
    public void dismissProgressDialog() {
        ImageView animImg = progressDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(animImg);
        if (progressDialog.isShowing()) {
            Log.i(TAG, "OneCmdTimerTask: 进度条消失");
            progressDialog.dismiss();
        }
    }

    /**
     * The failure dialog is not shown while Bluetooth is off or when it is already showing.
     */
    private void showFailDialog() {
        if (!failDialog.isShowing()) {
            if (mBluetoothAdapter.isEnabled()) {
                failDialog.show();
            }
        }
    }

    private void dismissFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    /**
     * Shows the stop confirmation with the one-based slot number and ring name; the OK handler
     * pauses the ring, queues the upload, restores the 600-second default at 100 ms and marks the
     * game stopped at 1100 ms.
     */
    private void showOverDialog(int position, String ringName) {
        if (!isFinishing() && !overDialog.isShowing()) {
            overDialog.show();
            TextView ring_bianhao = overDialog.findViewById(R.id.ring_bianhao);
            TextView ring_name = overDialog.findViewById(R.id.ring_name);
            ring_bianhao.setText((position + 1) + "");
            ring_name.setText("“" + ringName + "“");
            // The listeners are set again on each show, so they always use the current position
            // and ring name.
            overDialog.findViewById(R.id.ok_over).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissOverDialog();
                    sendPauseControl(position, ringName);

                    overGameDataToHttp(ringName, position);
                    //默认10分钟
                    ringDataHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            climbLists.get(position).setGameTime(600);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    climbItemAdapter.setGameTime(false, position, 600);
                                }
                            });
                        }
                    }, 100);

                    // The game flag is cleared at 1100 ms, after the repeated pause commands
                    // ending at 750 ms; the ring name is read again from the slot when this runs.
                    ringDataHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            climbLists.get(position).setStartGame(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    climbItemAdapter.setStartGame(false, position, false);
                                }
                            });
                            String ringName = climbLists.get(position).getRingName();
                            Log.i(TAG, "stopControl: " + position + "__" + ringName);
                            SharedPreferencesUtil.saveClimbCurrentRunGameTime(App.getInstance(), ringName, 0);
                        }
                    }, 1100);

                }
            });
            overDialog.findViewById(R.id.cancel_over).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOverDialog();
                }
            });
        }
    }

    /**
     * Sends the pause command at once and, if the slot is connected with brain control on, repeats
     * it at 150, 300, 450, 600 and 750 ms; the command constants come from GameSpeedRacerOperator.
     */
    private void sendPauseControl(int position, String ringname) {
        gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringname), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);

        // Each condition is evaluated now, when the sends are scheduled; a pause reply that clears
        // isOpenControl later does not cancel repeats already queued.
        if (climbLists.get(position).isConnectStatus() && climbLists.get(position).isOpenControl()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringname), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }

            }, 150);
        }
        if (climbLists.get(position).isConnectStatus() && climbLists.get(position).isOpenControl()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringname), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }

            }, 300);
        }
        if (climbLists.get(position).isConnectStatus() && climbLists.get(position).isOpenControl()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringname), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }

            }, 450);
        }
        if (climbLists.get(position).isConnectStatus() && climbLists.get(position).isOpenControl()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringname), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }

            }, 600);
        }
        if (climbLists.get(position).isConnectStatus() && climbLists.get(position).isOpenControl()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameClimbOperator.sendCmdToMcuByRing(gameClimbOperator.getRing_Device(ringname), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }

            }, 750);
        }
    }


    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing.
     */
    private void dismissOverDialog() {
        if (!isFinishing() && overDialog != null && overDialog.isShowing()) {
            overDialog.dismiss();
        }
    }

    private void dismissExitConnectDialog() {
        if (exitConnectDialog.isShowing()) {
            exitConnectDialog.dismiss();
        }
    }

    private void showExitConnectDialog() {
        if (!exitConnectDialog.isShowing()) {
            exitConnectDialog.show();
        }
    }

    /**
     * Creates all dialogs once from their layouts; showProgressDialog, dismissProgressDialog,
     * showFailDialog and the exit dialog methods depend on this having run.
     */
    private void initDialog() {
        progressDialog = MyDialog.showConnectDialog(ClimbActivity.this, R.layout.speedracer_connect_dialog, false);

        failDialog = MyDialog.showFailDialog(ClimbActivity.this, R.layout.speedracergame_connect_fail_dialog, false);
        failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFailDialog();
            }
        });

        overDialog = MyDialog.showConnectDialog(ClimbActivity.this, R.layout.climb_over_dialog, false);

        // OK in the exit dialog either tears down the session, when any slot is connected and in a
        // game, or simply finishes; a session with connected but idle slots is finished directly.
        exitConnectDialog = MyDialog.showConnectDialog(ClimbActivity.this, R.layout.speedconnect_exit_dialog, false);
        exitConnectDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissExitConnectDialog();
                // Every ring is disconnected and every running slot is paused and uploaded; after
                // 500 ms all slots go back to their defaults.
                if (getIsConnectAndGameing()) {
                    // 断开所有脑环
                    gameClimbOperator.disconnectAllRing();
                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }
                    for (int i = 0; i < rcList.size(); i++) {
                        rcList.get(i).setRingJumpStatus(0);
                        rcList.get(i).setConnectStatus(false);
                    }
                    for (int i = 0; i < climbLists.size(); i++) {
                        if (climbLists.get(i).isConnectStatus() && climbLists.get(i).isStartGame()) {
                            //训练中则暂停并提交数据
                            Log.i(TAG, "updateUiStatus 退出: 连接中并且开始训练中ing:" + i);
                            sendPauseControl(i, climbLists.get(i).getRingName());
                            overGameDataToHttp(climbLists.get(i).getRingName(), i);

                        } else {
                            Log.i(TAG, "updateUiStatus 退出: 是否连接中：" + climbLists.get(i).isConnectStatus() + "__是否开始训练：" + climbLists.get(i).isStartGame());
                        }

                    }
                    // The upload messages were queued earlier on the same handler, so they read
                    // the ring names before this reset clears them.
                    ringDataHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < climbLists.size(); i++) {
                                climbLists.get(i).setRingName("");
                                climbLists.get(i).setRingJumpStatus(0);
                                climbLists.get(i).setConnectStatus(false);
                                climbLists.get(i).setOkWeared(false);
                                climbLists.get(i).setStartGame(false);
                                climbLists.get(i).setToyName("");
                                climbLists.get(i).setCurrentGameRunTimeCount(0);
                                climbLists.get(i).setCurrentTimeSelectIndex(0);
                                if (i == 0) {
                                    climbLists.get(i).setPlayName("车手一号");
                                } else if (i == 1) {
                                    climbLists.get(i).setPlayName("车手二号");
                                } else if (i == 2) {
                                    climbLists.get(i).setPlayName("车手三号");
                                } else if (i == 3) {
                                    climbLists.get(i).setPlayName("车手四号");
                                }

                                climbLists.get(i).setToyPower("50");
                                climbLists.get(i).setToyUUid("");
                                climbLists.get(i).setGyro(false);
                                climbLists.get(i).setGameTime(600);
                                climbLists.get(i).setReConnectToyReponse(false);
                                climbLists.get(i).setToyUUid("");
                                climbLists.get(i).setRingPower("50");
                                climbLists.get(i).setOpenControl(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // After the full reset the adapter is called with its first
                                    // argument true, unlike the per-slot calls that pass false
                                    // with one slot index.
                                    climbItemAdapter.setConnectStautus(true, 0, false);
                                }
                            });
                        }
                    }, 500);
                } else {
                    // Closing without active games also covers slots that are connected but not
                    // playing; their rings are disconnected in onDestroy.
                    finish();
                }
            }
        });

        exitConnectDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissExitConnectDialog();
            }
        });

        // The no-network dialog is built with empty button handlers; showNoNetWorkDialog and
        // dismissNoNetWorkDialog only show or hide it.
        noNetworkDialog = MyDialog.showConnectDialog(ClimbActivity.this, R.layout.boatgame_nonetwork_dialog, false);
        noNetworkDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        noNetworkDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void showNoNetWorkDialog() {
        if (!isFinishing()) {
            if (noNetworkDialog != null && !noNetworkDialog.isShowing()) {
                noNetworkDialog.show();
            }
        }
    }

    private void dismissNoNetWorkDialog() {
        if (!isFinishing()) {
            if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
                noNetworkDialog.dismiss();
            }
        }
    }

    /**
     * Reads the ring and toy lists from the Intent, sets the status bar colour, gets the Bluetooth
     * adapter and builds the dialogs that the connect flow relies on.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //接收脑机数据和教具数据
        Intent intent = getIntent();
        if (intent != null) {
            // Each list is replaced by the Intent extra; an Intent without these extras leaves
            // them null.
            ringList = intent.getParcelableArrayListExtra("ringlist");
            rcList = intent.getParcelableArrayListExtra("rcList");
             Log.i(TAG, "initView:ringList-- " + ringList.toString() );
            Log.i(TAG, "initView:rcList-- " + rcList.toString());
        }

        //设置状态栏颜色
        initSystemBar(this, R.color.rant);
        //蓝牙初始化
        mBluetoothAdapter = ToolUtil.initBluetooth(ClimbActivity.this);
        //初始化dialog
        initDialog();
    }

    /**
     * Every action registered in regisBroadCastRecerver is passed straight to parseBigData on the
     * main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }

    };

    /**
     * Registers the Bluetooth state action and the operator's game actions in one filter;
     * onDestroy unregisters the receiver.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("GAME_RESETCONNECTTOY_ACTION_BROCAST");

        intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");

        intentFilter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");

        intentFilter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");

        intentFilter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");

        intentFilter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");

        intentFilter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");

        intentFilter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");

        intentFilter.addAction("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST");
        intentFilter.addAction("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST");
        intentFilter.addAction("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_GYRO_REPONSE_ACTION_BROCAST");

        intentFilter.addAction("GAME_BOAT_TOY_POWER_ACTION_BROCAST");

        // From API 33 the receiver is registered with the RECEIVER_NOT_EXPORTED flag, so only
        // broadcasts from this app are delivered.
        if (Build.VERSION.SDK_INT >= 33/*Build.VERSION_CODES.TIRAMISU*/) {
            registerReceiver(mBroadcastReceiver, intentFilter, 4/*Context.RECEIVER_NOT_EXPORTED*/);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Routes each broadcast by action: ring readings, power values, command replies, command
     * timeouts, ring power-off and Bluetooth state changes each update slot state, timers or
     * dialogs.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)) {

            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);


            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int low_alpha = intent.getIntExtra("low_alpha", 0);
            int high_alpha = intent.getIntExtra("high_alpha", 0);
            int low_beta = intent.getIntExtra("low_beta", 0);
            int high_beta = intent.getIntExtra("high_beta", 0);
            int low_gamma = intent.getIntExtra("low_gamma", 0);
            int middle_gamma = intent.getIntExtra("middle_gamma", 0);

            int listIndex = intent.getIntExtra("listIndex", 0);


            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            int amp = intent.getIntExtra("amp", 0);

            BleDevice ring_device = intent.getParcelableExtra("bledevice");
            Log.i(TAG, "parseBddigData: " + ring_device.getName() + "___" + okDai + "___" + att + "___" + delta + "___" + listIndex);
            // Any okDai other than 0 zeroes att and med, so a badly worn ring reads as 0 and med 0
            // yields the maximum intense of 100.
            if (okDai != 0) {
                med = 0;
                att = 0;
            }

            // Readings are cached by ring name for the countdown, which shows the latest values
            // once a second rather than on every broadcast.
            if (ring_device != null) {
                ClimbData climbData = new ClimbData();
                climbData.setListIndex(listIndex);
                climbData.setBleDevice(ring_device);

                climbData.setDelta_websocketdata(delta_websocketdata);
                climbData.setTheta_websocketdata(theta_websocketdata);
                climbData.setLow_alpha_websocketdata(low_alpha_websocketdata);
                climbData.setHigh_alpha_websocketdata(high_alpha_websocketdata);
                climbData.setLow_beta_websocketdata(low_beta_websocketdata);
                climbData.setHigh_beta_websocketdata(high_beta_websocketdata);
                climbData.setLow_gamma_websocketdata(low_gamma_websocketdata);
                climbData.setMiddle_gamma_websocketdata(middle_gamma_websocketdata);

                climbData.setOkDai(okDai);
                climbData.setAtt(att);
                climbData.setMed(med);
                climbData.setDelta(delta);
                climbData.setTheta(theta);
                climbData.setLow_alpha(low_alpha);
                climbData.setHigh_alpha(high_alpha);
                climbData.setLow_beta(low_beta);
                climbData.setHigh_beta(high_beta);
                climbData.setLow_gamma(low_gamma);
                climbData.setMiddle_gamma(middle_gamma);
                climbData.setAmp(amp);
                //上传前的数据集合
                App.climbDataHashMap.put(ring_device.getName(), climbData);

                Log.i(TAG, "RingDataHandler parseBigData: __" + ring_device.getName() + "__" + listIndex + "__" + climbLists.get(listIndex).isStartGame() + "__" + climbLists.get(listIndex).isDisconnect());
                //发送数据
                if (climbLists.get(listIndex).isStartGame() && !climbLists.get(listIndex).isDisconnect()) {
                    // Integer arithmetic: med 40 gives 60 × 60 / 100 = 36, med 33 gives 4489 / 100
                    // = 44, and med 0 gives 100.
                    int intense = (100 - climbData.getMed()) * (100 - climbData.getMed()) / 100;
                    handerSendData(climbData.getBleDevice().getName(), climbData.getDelta_websocketdata() + "", climbData.getTheta_websocketdata() + "", climbData.getLow_alpha_websocketdata() + "", climbData.getHigh_alpha_websocketdata() + "", climbData.getLow_beta_websocketdata() + "", climbData.getHigh_beta_websocketdata() + "", climbData.getLow_gamma_websocketdata() + "", climbData.getMiddle_gamma_websocketdata() + "", climbData.getTheta() + "", climbData.getHigh_beta() + "", climbData.getMed() + "", climbData.getAmp() + "", climbData.getHigh_alpha() + "", climbData.getAtt() + "", climbData.getLow_beta() + "", climbData.getDelta() + "", climbData.getLow_alpha() + "", intense + "");

                }
            }
        } else if ("GAME_BOAT_TOY_POWER_ACTION_BROCAST".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int toyPower = intent.getIntExtra("toyPower", 0);
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            // Only the stored toy power changes here; the countdown shows it on its next tick.
            climbLists.get(listIndex).setToyPower(toyPower + "");
        } else if ("GAME_RESETCONNECTTOY_ACTION_BROCAST".equals(action)) {
            //教具重连的回应
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i(TAG, "countTimer 攀爬车重连指令响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__索引" + listIndex);
            // Marks that the toy answered the reconnect command, which stops the countdown from
            // sending it again.
            if (!climbLists.get(listIndex).isReConnectToyReponse()) {
                climbLists.get(listIndex).setReConnectToyReponse(true);
            }

        } else if ("GAME_GYRO_REPONSE_ACTION_BROCAST".equals(action)) {
            //开启陀螺仪的回应
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            // Marks that the gyro is on, which stops the countdown from sending the gyro-open
            // command again.
            if (!climbLists.get(listIndex).isGyro()) {
                Log.i(TAG, "陀螺仪响应: " + bleDevice.getName() + "__索引" + listIndex);
                climbLists.get(listIndex).setGyro(true);
            }
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //关闭脑控的应答
            Log.i(TAG, "发送关闭脑控后应答后的处理: ");

        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String nameTag = intent.getStringExtra("bleName");
            Log.i(TAG, "countTimer 开启脑控无响应广播" + nameTag);
            // A failed start of brain control only stops both command timer tasks; the countdown
            // keeps resending the start command while the game runs and the flag is false.
            if (climbOneCmdTimerTask != null) {
                climbOneCmdTimerTask.stop();
            }
            if (climbOverTimerTask != null) {
                climbOverTimerTask.stop();
            }
            Log.i(TAG, "countTimer 开启脑控无响应广播: " + nameTag);

        } else if ("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST".equals(action)) {
            //暂停脑控超时无应答
            String nameTag = intent.getStringExtra("bleName");
            Log.i(TAG, "暂停脑控超时无响应广播" + nameTag);
            if (climbOneCmdTimerTask != null) {
                climbOneCmdTimerTask.stop();
            }
            if (climbOverTimerTask != null) {
                climbOverTimerTask.stop();
            }
            Log.i(TAG, "暂停脑控无响应: " + nameTag);
        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //发送了暂停脑控后的回应
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i(TAG, "countTimer 暂停脑控响应编号: " + bleName + "__索引" + listIndex);
            // The pause reply clears the open-control flag, so sendPauseControl calls made after
            // this send only the single immediate pause.
            if (climbLists.get(listIndex).isOpenControl()) {
                climbLists.get(listIndex).setOpenControl(false);
            }
            if (climbOneCmdTimerTask != null) {
                climbOneCmdTimerTask.stop();
            }
            if (climbOverTimerTask != null) {
                climbOverTimerTask.stop();
            }
        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //发送了开启脑控后的回应
            BleDevice ring_Device = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            // The open reply sets the open-control flag, which stops the countdown from resending
            // the start command.
            if (!climbLists.get(listIndex).isOpenControl()) {
                Log.i(TAG, "countTimer  开启脑控响应的编号: " + ring_Device.getName() + "__索引" + listIndex);
                climbLists.get(listIndex).setOpenControl(true);
            }
            if (climbOneCmdTimerTask != null) {
                climbOneCmdTimerTask.stop();
            }
            if (climbOverTimerTask != null) {
                climbOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {
            //发送指令无应答
            Log.i(TAG, "发送指令无响应: ");

        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            //发送mac地址 教具uuid无应答
            Log.i(TAG, "发送mac地址 教具uuid无响应: ");

        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            //教具一对一连接无应答
            String nameTag = intent.getStringExtra("bleName");
            Log.i(TAG, "教具一对一连接无应答广播" + nameTag);
            if (climbOneCmdTimerTask != null) {
                climbOneCmdTimerTask.stop();
            }
            if (climbOverTimerTask != null) {
                climbOverTimerTask.stop();
            }
            // A failed one-to-one handshake ends the attempt: the timer tasks stop, the ring is
            // sent its disconnect, the progress dialog closes and the failure dialog shows.
            gameClimbOperator.sendCmdAndDisConnectOneRing(nameTag, gameClimbOperator.getRing_Device(nameTag));
            dismissProgressDialog();
            showFailDialog();
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i(TAG, "脑机电量" + ringPower + "__" + bleDevice.getName() + "__" + listIndex);
            climbLists.get(listIndex).setRingPower(ringPower + "");
        } else if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            Log.i(TAG, "蓝牙重连成功");
        } else if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)) {
            //监听断开连接
            Log.i(TAG, "蓝牙断开");
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            String nameTag = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            Log.i(TAG, "overHttpData 脑机关机" + bleDevice.getName() + "__" + listIndex + "__" + ringIndex + "__" + toyIndex);
            // A ring switching off is handled like a toy drop: the user is told, the ring is
            // disconnected, both list entries are cleared, a running game is paused and uploaded,
            // and the slot is reset after 500 ms.
            MyToast.showClimbToastDialog(ClimbActivity.this, nameTag, climbLists.get(listIndex).getToyName(), ringDataHandler).show();
            gameClimbOperator.sendCmdAndDisConnectOneRing(nameTag, bleDevice);
            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            rcList.get(toyIndex).setRingJumpStatus(0);
            rcList.get(toyIndex).setConnectStatus(false);

            // The upload is queued only when the slot was connected and playing at the moment of
            // power-off.
            if (climbLists.get(listIndex).isConnectStatus() && climbLists.get(listIndex).isStartGame()) {
                dismissExitConnectDialog();
                sendPauseControl(listIndex, climbLists.get(listIndex).getRingName());
                Log.i(TAG, "overHttpData: 去提交数据并获取二维码");
                overGameDataToHttp(climbLists.get(listIndex).getRingName(), listIndex);
            } else {
                Log.i(TAG, "updateUiStatus 关机: 是否连接中：" + climbLists.get(listIndex).isConnectStatus() + "__是否开始训练：" + climbLists.get(listIndex).isStartGame());
            }

            // The reset runs on the handler thread after the upload message queued above on the
            // same handler.
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    climbLists.get(listIndex).setRingName("");
                    climbLists.get(listIndex).setRingJumpStatus(0);
                    climbLists.get(listIndex).setConnectStatus(false);
                    climbLists.get(listIndex).setOkWeared(false);
                    climbLists.get(listIndex).setStartGame(false);

                    climbLists.get(listIndex).setCurrentGameRunTimeCount(0);
                    climbLists.get(listIndex).setCurrentTimeSelectIndex(0);
                    climbLists.get(listIndex).setToyName("");
                    if (listIndex == 0) {
                        climbLists.get(listIndex).setPlayName("车手一号");
                    } else if (listIndex == 1) {
                        climbLists.get(listIndex).setPlayName("车手二号");
                    } else if (listIndex == 2) {
                        climbLists.get(listIndex).setPlayName("车手三号");
                    } else if (listIndex == 3) {
                        climbLists.get(listIndex).setPlayName("车手四号");
                    }
                    climbLists.get(listIndex).setToyPower("50");
                    climbLists.get(listIndex).setToyUUid("");
                    climbLists.get(listIndex).setGyro(false);
                    climbLists.get(listIndex).setGameTime(600);
                    climbLists.get(listIndex).setReConnectToyReponse(false);
                    climbLists.get(listIndex).setToyUUid("");
                    climbLists.get(listIndex).setRingPower("50");
                    climbLists.get(listIndex).setOpenControl(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            climbItemAdapter.setConnectStautus(false, listIndex, false);
                        }
                    });
                }
            }, 500);
        } else if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)) {
            //不做处理
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            String nameTag = intent.getStringExtra("bleName");
            if (climbOneCmdTimerTask != null) {
                climbOneCmdTimerTask.stop();
            }
            if (climbOverTimerTask != null) {
                climbOverTimerTask.stop();
            }
            Log.i(TAG, "关闭数据帧: 超时" + nameTag);

        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String nameTag = intent.getStringExtra("bleName");
            if (climbOneCmdTimerTask != null) {
                climbOneCmdTimerTask.stop();
            }
            if (climbOverTimerTask != null) {
                climbOverTimerTask.stop();
            }
            Log.i(TAG, "关闭脑控: 超时" + nameTag);

        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {
            //发送mac地址 教具uuid有应答
            Log.i(TAG, "教具uuid和mac地址");
        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            Log.i(TAG, "一对一有应答: ");

        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

            // A missing state extra reads as 0, which matches none of the cases and does nothing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

            // 蓝牙开关状态
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Log.i(TAG, "蓝牙开关正在关闭: ");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i(TAG, "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i(TAG, "蓝牙开关已打开: ");
                    break;
                // Only the turning-off state acts: all rings are disconnected, all list entries
                // cleared, every running game paused and uploaded, and after 500 ms every slot
                // reset.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i(TAG, " 蓝牙开关已关闭: ");

                    gameClimbOperator.disconnectAllRing();

                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }
                    for (int i = 0; i < rcList.size(); i++) {
                        rcList.get(i).setRingJumpStatus(0);
                        rcList.get(i).setConnectStatus(false);
                    }
                    MyToast.showClimbSwitchToastDialog(ClimbActivity.this, ringDataHandler).show();

                    for (int i = 0; i < climbLists.size(); i++) {
                        if (climbLists.get(i).isConnectStatus() && climbLists.get(i).isStartGame()) {
                            dismissExitConnectDialog();
                            sendPauseControl(i, climbLists.get(i).getRingName());
                            //训练中则提交数据
                            Log.i(TAG, "updateUiStatus 蓝牙关闭: 连接中并且开始训练中ing:" + i);
                            overGameDataToHttp(climbLists.get(i).getRingName(), i);

                        } else {
                            Log.i(TAG, "updateUiStatus 蓝牙关闭: 是否连接中：" + climbLists.get(i).isConnectStatus() + "__是否开始训练：" + climbLists.get(i).isStartGame());
                        }

                    }
                    ringDataHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < climbLists.size(); i++) {
                                climbLists.get(i).setRingName("");
                                climbLists.get(i).setRingJumpStatus(0);
                                climbLists.get(i).setConnectStatus(false);
                                climbLists.get(i).setOkWeared(false);
                                climbLists.get(i).setStartGame(false);
                                climbLists.get(i).setToyName("");
                                climbLists.get(i).setCurrentGameRunTimeCount(0);
                                climbLists.get(i).setCurrentTimeSelectIndex(0);
                                if (i == 0) {
                                    climbLists.get(i).setPlayName("车手一号");
                                } else if (i == 1) {
                                    climbLists.get(i).setPlayName("车手二号");
                                } else if (i == 2) {
                                    climbLists.get(i).setPlayName("车手三号");
                                } else if (i == 3) {
                                    climbLists.get(i).setPlayName("车手四号");
                                }

                                climbLists.get(i).setToyPower("50");
                                climbLists.get(i).setToyUUid("");
                                climbLists.get(i).setGyro(false);
                                climbLists.get(i).setGameTime(600);
                                climbLists.get(i).setReConnectToyReponse(false);
                                climbLists.get(i).setToyUUid("");
                                climbLists.get(i).setRingPower("50");
                                climbLists.get(i).setOpenControl(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    climbItemAdapter.setConnectStautus(true, 0, false);
                                }
                            });
                        }
                    }, 500);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the translucent status flag set by fullScreen, colours the status bar with the given
     * resource and adds the light-status-bar flag to the existing flags, on API 21 and above only.
     */
    public void initSystemBar(Context context, int colorResId) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, colorResId));
            //设置状态栏字体为黑色
            View decorView = window.getDecorView();
            int ui = decorView.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(ui);
        }
    }

    /**
     * Teardown order matters: the listener goes first, pending handler work is dropped before the
     * thread quits, timers and tasks are cancelled, local data is deleted, then all rings are
     * disconnected and the shared reading cache is emptied.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }

        if (ringDataHandler != null) {
            // Removing callbacks also drops any queued slot resets and upload messages, so an
            // upload still waiting on the handler is not sent.
            ringDataHandler.removeCallbacksAndMessages(null);
        }
        if (ringDataHandlerThread != null) {
            // quitSafely lets the message currently being handled finish before the looper stops.
            ringDataHandlerThread.quitSafely();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (climbOneCmdTimerTask != null) {
            climbOneCmdTimerTask.stop();
            climbOneCmdTimerTask.removeCallbacksAndMessages(null);
            climbOneCmdTimerTask = null;
        }
        if (climbOverTimerTask != null) {
            climbOverTimerTask.stop();
            climbOverTimerTask.removeCallbacksAndMessages(null);
            climbOverTimerTask = null;
        }
        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }

        // The builders and every stored row are discarded, so data not yet uploaded is lost when
        // the screen closes.
        deleteStringBuildData();
        Log.i(TAG, "showAwardsDialog: 删除数据库5");
        gameDataDao.deleteAll();

        // Rings still connected, including idle ones, are disconnected here, and the operator
        // drops its device references.
        gameClimbOperator.disconnectAllRing();
        gameClimbOperator.setAllDeviceNull();
        if (App.climbDataHashMap != null) {
            App.climbDataHashMap.clear();
        }
    }


    /**
     * Empties all eighteen upload builders under the activity lock that RingDataHandler holds
     * while it fills them; it is called before each fill, after each upload response and at start
     * and teardown.
     */
    private synchronized void deleteStringBuildData() {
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
}
