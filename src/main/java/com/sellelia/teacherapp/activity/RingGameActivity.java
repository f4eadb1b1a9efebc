/*
 * Base for the ring game screens: it reads the ring list from the intent and lets the user pick a
 * ring for a game slot. It then scans for that ring by name, connects, enables notifications and
 * sends the start command, and calls the subclass's connected once the ring answers.
 * GameRingOperator does the Bluetooth work and reports through the callbacks here, each carrying
 * the ringList index and slot chosen in the picker. Progress, failure and exit dialogs are built
 * once in initView and reused. onDestroy stops the command timers, clears game data and
 * disconnects every ring.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllStudentBean;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameOldCmdTimerTask;
import com.sellelia.teacherapp.tools.GameOneCmdTimerTask;
import com.sellelia.teacherapp.tools.GameOverTimerTask;
import com.sellelia.teacherapp.tools.GameRingOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 拔河和冰上舞步共用的部分：传入的脑机列表、选择脑机弹框、选择脑机后的扫描和连接（GameRingOperator 的回调、连接指令）、
 * 连接中和连接失败弹框、退出弹框、蓝牙定位权限检查、班级学生，退出时断开所有脑机。
 * 连接成功（connected）和脑机断开或关机（ringDropped）时各游戏更新自己的位置。
 */
public abstract class RingGameActivity<B extends ViewDataBinding> extends BaseActivity<B> implements GameRingOperator.TugofWarBleConnectDetail, EasyPermissions.PermissionCallbacks {

    public final static int REQUEST_ENABLE_BT = 102;
    /**
     * Taken from the runtime class, so log lines carry the concrete game screen's name.
     */
    private final String TAG = getClass().getSimpleName();

    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * Replaced wholesale by the intent's ringlist extra when present; every ringIndex in the
     * callbacks indexes this list.
     */
    protected ArrayList<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    protected List<AllStudentBean.DataDTO> students = new ArrayList<>();
    protected GameRingOperator gameRingOperator;
    protected GameOneCmdTimerTask gameOneCmdTimerTask;
    protected GameOldCmdTimerTask gameOldCmdTimerTask;
    protected GameOverTimerTask gameOverTimerTask;
    protected GameDataDao gameDataDao;
    /**
     * Main-looper handler for the delayed connect steps; onDestroy removes everything still queued
     * on it.
     */
    protected final Handler gameHandler = new Handler(Looper.getMainLooper());

    private Dialog progressDialog;
    private Dialog failDialog;
    protected Dialog exitDialog;
    protected Dialog exitConnectDialog;

    /**
     * Set by toCheckPeimission and the EasyPermissions callbacks; this class only writes it.
     */
    protected boolean hasPermission = false;
    // 选择脑机弹框的选中项
    private int clickPosition = -1;
    /**
     * Serial number of the picked ring; the connect button treats an empty value as no pick.
     */
    private String ring_sn = "";
    /**
     * Set when a scan finds the wanted ring, so onScanFinished can tell a hit from a miss; it is
     * reset at each connect attempt and after a hit.
     */
    private boolean isScaned = false;
    protected String token = "";

    /**
     * 脑机连接成功（连接指令有应答），ringIndex 是 ringList 的位置，slot 是游戏列表的位置
     */
    protected abstract void connected(int ringIndex, int slot, BleDevice bleDevice, int ringPower);

    /**
     * 脑机断开或关机
     */
    protected abstract void ringDropped(String ringName);

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the extra, ringList stays the empty list from its declaration.
        if (intent != null && intent.getParcelableArrayListExtra("ringlist") != null) {
            ringList = intent.getParcelableArrayListExtra("ringlist");
        }
        ToolUtil.initSystemBar(this, R.color.rant);
        mBluetoothAdapter = ToolUtil.initBluetooth(this);
        initDialog();
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        gameDataDao = App.getInstance().getDB().gameDataDao();
        // Stored game data is cleared at start and again in onDestroy, so each screen begins with
        // an empty store.
        gameDataDao.deleteAll();
        gameRingOperator = GameRingOperator.getInstance(App.getInstance());
        gameOneCmdTimerTask = new GameOneCmdTimerTask(App.getInstance());
        gameOldCmdTimerTask = new GameOldCmdTimerTask(App.getInstance());
        gameOverTimerTask = new GameOverTimerTask(App.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 游戏只用专注模式打开脑机数据
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 0);
        // The 0 saved above is what onCharacteristicChanged later passes to OneResponseHandler;
        // onDestroy resets it to -1.
        gameRingOperator = GameRingOperator.getInstance(App.getInstance());
        // Runs on every resume, not just once, together with registering this activity as the
        // connect listener, which onDestroy clears.
        gameRingOperator.initBle(App.getInstance(), 2);
        gameRingOperator.setOnConnectDetailListener(this);
    }

    /**
     * 班级学生，选择选手时使用
     */
    protected void getAllStudents() {
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllStudentsRx(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllStudentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AllStudentBean allStudentBean) {
                        // Students are replaced only on a status-1 reply with data; any other
                        // reply or an error leaves the previous list, and errors are only logged.
                        if (allStudentBean.getStatus() == 1 && allStudentBean.getData() != null) {
                            students.clear();
                            students.addAll(allStudentBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllStudents onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Marks every ringList entry whose sn equals ringName, setting jump status 2 when connected
     * and 0 otherwise, the same 0 that onConnectFail writes.
     */
    protected void setRingListStatus(String ringName, boolean connected) {
        for (AlldeviceBean.DataDTO.AIDTO aidto : ringList) {
            if (aidto.getSn() != null && aidto.getSn().equals(ringName)) {
                aidto.setConnectStatus(connected);
                aidto.setRingJumpStatus(connected ? 2 : 0);
            }
        }
    }

    /**
     * 选择脑机弹框：selectRingAdapter 列出 ringList，点选时调 selectRing，点连接时把选中的脑机连到 slot 这个位置
     */
    protected void showSelectRingDialog(int slot, RecyclerView.Adapter<?> selectRingAdapter) {
        if (isFinishing()) {
            return;
        }
        // The pick is reset on every open, so a ring chosen in an earlier dialog cannot carry over
        // into this one.
        clickPosition = -1;
        ring_sn = "";
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_selectring, null);
        LinearLayout close = view.findViewById(R.id.close);
        TextView to_connect = view.findViewById(R.id.to_connect);
        RecyclerView ring_recyclerview = view.findViewById(R.id.ring_recyclerview);
        ring_recyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        ring_recyclerview.setAdapter(selectRingAdapter);
        to_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ring_sn)) {
                    MyToast.showModelToast(RingGameActivity.this, "请选择脑机");
                    return;
                }
                dialog.dismiss();
                // clickPosition is set together with ring_sn in selectRing, so a non-empty sn
                // means it indexes ringList.
                clickConnectInit(clickPosition, slot);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Neither an outside touch nor back closes the picker; only close and a connect tap with a
        // pick do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixed width of 503 dp converted to pixels, anchored at the top of the screen.
        lp.width = ToolUtil.dp2px(App.getInstance(), 503f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /** 选择脑机弹框里点选了 ringList 第 ringIndex 个脑机 */
    protected void selectRing(int ringIndex, String sn) {
        // Stores the pick that the connect button checks; nothing is connected until that button
        // is tapped.
        clickPosition = ringIndex;
        ring_sn = sn;
    }

    /**
     * 先断开该脑机可能残留的连接，再扫描连接。ringIndex 是 ringList 的位置，slot 是游戏列表的位置
     */
    protected void clickConnectInit(int ringIndex, int slot) {
        // Timeline: the disconnect command goes out now, the ring is disconnected at 100 ms, and a
        // scan filtered by its name starts at 400 ms; the delays keep the three steps in this
        // order on the main looper.
        String sn = ringList.get(ringIndex).getSn();
        Log.i(TAG, "去连接: 脑机 " + sn + " 到位置 " + slot);
        // Cleared before a new scan so a hit from an earlier attempt is not counted.
        isScaned = false;
        gameRingOperator.sendCmdDisConnect(gameRingOperator.getRing_Device(sn));
        gameHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameRingOperator.singDisConnectOneRing(sn, gameRingOperator.getRing_Device(sn));
            }
        }, 100);
        gameHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameRingOperator.setScanRule(sn);
                // ringIndex and slot travel with the scan and come back in every callback below.
                gameRingOperator.setBleDeviceScan(ringIndex, slot);
            }
        }, 400);
        // Shown at once, before the delayed steps run; a scan miss, a failed connect or a failed
        // checkChar replaces it with the fail dialog.
        showProgressDialog();
    }

    @Override
    public void onScanStarted(boolean success, int position, int isToy) {
        Log.i(TAG, "onScanStarted: " + success);
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int position, int isToy) {
    }

    @Override
    public void onScanning(BleDevice bleDevice, int ringIndex, int slot) {
        // Unnamed devices and an index beyond ringList are ignored, since matching is by name
        // against that entry's sn.
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName()) || ringIndex >= ringList.size()) {
            return;
        }
        if (bleDevice.getName().equals(ringList.get(ringIndex).getSn())) {
            gameRingOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
            // Scanning stops at the first device named like the picked ring; the connect is
            // skipped when the library already reports it connected.
            BleManager.getInstance().cancelScan();
            isScaned = true;
            Log.i(TAG, "onScanning: 扫描到了 " + bleDevice.getName());
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                gameRingOperator.setBleDeviceServiceAndConnect(bleDevice, ringIndex, slot);
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int ringIndex, int slot) {
        // A scan that ends with no hit closes the progress dialog and shows the fail dialog; after
        // a hit the flag is reset and the connect callbacks take over.
        if (!isScaned) {
            Log.i(TAG, "onScanFinished: 没有扫描到 " + ringList.get(ringIndex).getSn());
            dismissProgressDialog();
            showFailDialog();
        } else {
            isScaned = false;
        }
    }

    @Override
    public void onStartConnect(int position, int isToy) {
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int ringIndex, int slot, BleException e) {
        Log.i(TAG, "onConnectFail: " + ringIndex + "__" + slot);
        dismissProgressDialog();
        showFailDialog();
        // Reset by position here, whereas disconnects reset by serial number through
        // setRingListStatus.
        ringList.get(ringIndex).setConnectStatus(false);
        ringList.get(ringIndex).setRingJumpStatus(0);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ringIndex, int slot, BluetoothGatt gatt, int status) {
        // checkChar on the device name decides whether the link is used; if it fails, the ring is
        // disconnected and the fail dialog shown.
        if (bleDevice != null && gameRingOperator.checkChar(bleDevice.getName())) {
            // The operator field holds the gatt of the most recent connect, so with several rings
            // it is the one connected last.
            gameRingOperator.mBluetoothGatt = gatt;
            Log.i(TAG, "onConnectSuccess: " + bleDevice.getName());
            gameRingOperator.setBleDeviceNotify(bleDevice, gameRingOperator.getServiceUUID(), gameRingOperator.getNotifyUUID(), ringIndex, slot);
            // The start command is sent 600 ms after notify is requested; its reply comes back
            // through onCharacteristicChanged.
            gameHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 二代脑机（AI1）先打开所有数据，其余直接发开启数据和专注模式的指令
                    if (bleDevice.getName().contains("AI1")) {
                        gameOldCmdTimerTask.start(11, bleDevice.getName(), null, null, null);
                    } else {
                        gameOneCmdTimerTask.start(1, bleDevice.getName(), "", "");
                    }
                }
            }, 600);
        } else {
            Log.i(TAG, "onConnectSuccess: " + getString(R.string.fail_find_notify));
            if (bleDevice != null) {
                BleManager.getInstance().disconnect(bleDevice);
            }
            dismissProgressDialog();
            showFailDialog();
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int ringIndex, int slot, BleDevice device, BluetoothGatt gatt, int status) {
        if (device == null || TextUtils.isEmpty(device.getName())) {
            return;
        }
        Log.i(TAG, "onDisConnected: " + device.getName() + "__" + isActiveDisConnected);
        // A disconnect the app did not ask for, such as the ring switching off, goes to the
        // subclass through ringDropped; one the app started only updates ringList.
        if (!isActiveDisConnected) {
            ringDropped(device.getName());
        } else {
            setRingListStatus(device.getName(), false);
        }
    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int position, int isToy, BluetoothGatt bluetoothGatt, int status) {
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int position, int isToy) {
        Log.i(TAG, "onNotifySuccess: " + bleDevice.getName());
    }

    @Override
    public void onNotifyFailure(BleException exception, int position, int isToy) {
        Log.i(TAG, "onNotifyFailure: " + exception);
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ringIndex, int slot) {
        // Notifications from a device that is no longer connected are dropped.
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        String hexData = HexUtil.formatHexString(data);
        // The raw bytes become a hex string, which goes with the three timers and the saved toy
        // type to OneResponseHandler; its okConnect callback reports whether the ring confirmed
        // the connection.
        OneResponseHandler.detectResponseForGame(App.getInstance(), bleDevice, hexData, "", "",
                gameOneCmdTimerTask, gameOverTimerTask, gameOldCmdTimerTask,
                SharedPreferencesUtil.getSelectToyType(App.getInstance()), new OneResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isOk, String bleName, int ringPower) {
                        if (isOk) {
                            // runOnUiThread puts the subclass's connected on the main thread
                            // whatever thread okConnect arrives on; ringIndex and slot are those
                            // captured with this notification.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    connected(ringIndex, slot, bleDevice, ringPower);
                                }
                            });
                        }
                    }
                });
    }

    private void initDialog() {
        // Built once per screen and reused; the show helpers check isShowing, so repeated calls do
        // not stack windows.
        progressDialog = MyDialog.showConnectDialog(this, R.layout.speedracer_connect_dialog, false);
        failDialog = MyDialog.showFailDialog(this, R.layout.space_connect_fail_dialog, false);
        failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFailDialog();
            }
        });
        //游戏中退出
        exitDialog = MyDialog.showConnectDialog(this, R.layout.spacegame_exit_dialog, false);
        // Both exit dialogs finish the screen on confirm; onDestroy then disconnects the rings.
        exitDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        //有连接时退出
        exitConnectDialog = MyDialog.showConnectDialog(this, R.layout.speedconnect_exit_dialog, false);
        exitConnectDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConnectDialog.dismiss();
                finish();
            }
        });
        exitConnectDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConnectDialog.dismiss();
            }
        });
    }

    private void showProgressDialog() {
        // The spinner animation is restarted on every show and stopped in dismissProgressDialog.
        MyDialog.rotate(progressDialog.findViewById(R.id.anim_image));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // With Bluetooth off the progress dialog closes at once, and showFailDialog also stays
        // silent then, so the user sees neither.
        if (!mBluetoothAdapter.isEnabled()) {
            dismissProgressDialog();
        }
    }

    protected void dismissProgressDialog() {
        MyDialog.cancelRotate(progressDialog.findViewById(R.id.anim_image));
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showFailDialog() {
        if (!isFinishing() && !failDialog.isShowing() && mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
    }

    protected void dismissFailDialog() {
        if (failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    /**
     * One receiver gets adapter state changes plus four GameRingOperator actions and two actions
     * named by literal strings; the subclass supplies the receiver.
     */
    protected void regisBroadCastRecerver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(GameRingOperator.GAME_RING_ACTION_BROCAST);
        intentFilter.addAction(GameRingOperator.GAME_RING_POWER_ACTION_BROCAST);
        intentFilter.addAction(GameRingOperator.GAME_OPEN_RING_RESPONSE_ACTION_BROCAST);
        intentFilter.addAction(GameRingOperator.GAME_RING_POWER_CLOSE);
        intentFilter.addAction("GAME_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        registerReceiver(receiver, intentFilter);
    }

    protected void toCheckPeimission() {
        // Android 12 (API 31) and later check and request ToolConstant.PERMISSIONS; older versions
        // check TUGOFWAR_PERMISSIONS and request TUGOFWAR_PERMISSIONS1. With everything granted,
        // the flow continues to checkGpsIsOpen.
        if (EasyPermissions.hasPermissions(this, Build.VERSION.SDK_INT >= 31 ? ToolConstant.PERMISSIONS : ToolConstant.TUGOFWAR_PERMISSIONS)) {
            hasPermission = true;
            checkGpsIsOpen();
        } else {
            hasPermission = false;
            // The answer arrives through onRequestPermissionsResult, which forwards it to
            // onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100,
                    Build.VERSION.SDK_INT >= 31 ? ToolConstant.PERMISSIONS : ToolConstant.TUGOFWAR_PERMISSIONS1);
        }
    }

    public void checkGpsIsOpen() {
        // Handles one missing item per call: location services first, and Bluetooth is asked for
        // only once location is on; the settings screens are started with request codes 101 and
        // REQUEST_ENABLE_BT.
        if (!GpsUtil.isOPenGps(App.getInstance())) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        hasPermission = true;
        checkGpsIsOpen();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        hasPermission = false;
        // Only a permanent denial shows the app-settings dialog, since the system prompt can no
        // longer appear; a plain denial just leaves hasPermission false.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what makes EasyPermissions call the granted and denied callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued runnables first stops the delayed disconnect and scan from
        // clickConnectInit, and the 600 ms start command, from running after the screen is gone.
        gameHandler.removeCallbacksAndMessages(null);
        gameOneCmdTimerTask.stop();
        gameOneCmdTimerTask.removeCallbacksAndMessages(null);
        gameOldCmdTimerTask.stop();
        gameOldCmdTimerTask.removeCallbacksAndMessages(null);
        gameOverTimerTask.stop();
        gameOverTimerTask.removeCallbacksAndMessages(null);
        // The game data store emptied in initView is emptied again, so no game data outlives the
        // screen.
        gameDataDao.deleteAll();
        // The listener is cleared before disconnectAllRing, so the disconnects that follow are no
        // longer reported to this activity through it.
        gameRingOperator.setOnConnectDetailListener(null);
        gameRingOperator.disconnectAllRing();
        gameRingOperator.setAllDeviceNull();
        // -1 replaces the 0 set in onResume.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
    }
}
