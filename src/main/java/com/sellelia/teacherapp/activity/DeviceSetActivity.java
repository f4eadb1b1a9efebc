/*
 * Drives a screen where the user picks a ring by serial, a toy type and a toy serial, then
 * connects to that ring over BLE and hands off to ToyParamSetActivity. Device lists come from a
 * Retrofit call into ringList and the three per-type lists; the pickers fill the select* fields,
 * and the connect button validates them before clickConnectInit runs disconnect, scan, connect and
 * notify steps through bleRingOperator. After connecting, setParamOneCmdTimerTask sends command
 * code 1, and the parsed notify data triggers countTimer. countTimer repeats the reconnect command
 * until a GAME_RESETCONNECTTOY broadcast stops it and launches the next screen. The static
 * isJumpSetParam flag marks that handoff and suppresses failure and disconnect dialogs while set.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.SetParamItemAdapter;
import com.sellelia.teacherapp.adapter.SetParamToyItemAdapter;
import com.sellelia.teacherapp.adapter.ToyTypeItemAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SetParamToySnUUidBean;
import com.sellelia.teacherapp.bean.SetParamToyTypeBean;
import com.sellelia.teacherapp.databinding.DeviceSetActivityBinding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.SetParamSuccessListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SetParamOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * 玩教具参数设置
 */
public class DeviceSetActivity extends BaseActivity<DeviceSetActivityBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "DeviceSetActivity";
    /**
     * Request code passed with BluetoothAdapter.ACTION_REQUEST_ENABLE when the user accepts the
     * Bluetooth switch dialog.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Set once in initBluetooth; read by the dialog helpers and disconnect handling so that
     * failure dialogs are not shown while the adapter reports disabled.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Both CommonDialogs are built lazily and set back to null by either of their buttons, so the
     * next show call builds a fresh instance.
     */
    private CommonDialog gpsDialog = null;
    private CommonDialog bleSwitchDialog = null;
    /**
     * Taken from the singleton in onResume; every click handler, receiver branch and BLE callback
     * here goes through it.
     */
    private BleRingOperator bleRingOperator;

    /**
     * These four lists are replaced wholesale by the server response in rxAllDeviceRequest;
     * ringList feeds the ring picker, and the other three feed toySnList according to
     * selectToyType.
     */
    private ArrayList<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private ArrayList<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private ArrayList<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private ArrayList<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    /**
     * Rebuilt on every toy type pick; the toy serial picker's index maps straight into it.
     */
    private ArrayList<SetParamToySnUUidBean> toySnList = new ArrayList<>();

    private SetParamItemAdapter setParamItemAdapter;
    private ToyTypeItemAdapter toyTypeItemAdapter;
    private SetParamToyItemAdapter setParamToyItemAdapter;

    //记录选择的信息
    private String selectRingSn, selectToyTypeName, selectToySn;
    /**
     * Stays empty until a toy serial is picked, and is reset to empty on every type change; it is
     * passed as-is to setParamOneCmdTimerTask.start.
     */
    private String selectToyUuid="";
    private int selectToyType = -1;//记录选择的类型 0-智脑赛车pro  1-智脑攀爬车   2-智脑数码车
    /**
     * Set true by onScanning when the selected ring is found, so onScanFinished can tell a found
     * ring from a scan that timed out empty; clickConnectInit clears it before each attempt.
     */
    private boolean isScaned;

    /**
     * Static and volatile, so its value outlives this instance and is visible across threads. It
     * becomes true once the first confirmed response starts countTimer, which also keeps
     * countTimer from being started twice. While it is true, the fail and disconnect dialogs are
     * skipped. onScanFinished clears it at the end of every scan.
     */
    public static volatile boolean isJumpSetParam = false;
    /**
     * Created once in initData, stopped by every failure and response branch, and nulled in
     * onDestroy so late posted runnables skip it.
     */
    private SetParamOneCmdTimerTask setParamOneCmdTimerTask;
    /**
     * Non-null only while countTimer is polling; both cancel sites also null it so a later
     * countTimer can start a new one.
     */
    private Timer timeTimer;
    private Dialog progressDialog, failDialog, toyDisconnectDialog;


    //教具断开时弹框提示，并断开ring
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isActiveDisConnect, String bleName, BleDevice bleDevice) {
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
            if(!isJumpSetParam){
                showToyDisconnectDialog();
                bleRingOperator.sendCmdAndDisConnectOneRing(bleName,bleDevice);
            }
        }

        @Override
        public void disconnectToy(int toyType, String bleName, BleDevice bleDevice, int x, int y, int i1) {
        }
    };

    /**
     * Registered in regisBroadCastRecerver and unregistered in onDestroy; all decoding happens in
     * parseBigData on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };


    /**
     * Branches on the action string only; each custom action reads its own extras, and
     * bleDevice.getName() is called without a null check, so those broadcasts are expected to
     * carry ble_device.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        // Success path of the handoff: the toy answered the reconnect command, so the polling
        // timer and the command task are stopped before ToyParamSetActivity opens. This activity
        // stays open, and setParamSuccessListener later closes it.
        if ("GAME_RESETCONNECTTOY_ACTION_BROCAST".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int type = intent.getIntExtra("type", 0);
            Log.i(TAG, "赛车重连指令响应: " + bleDevice.getName());
            // Without cancelling here, the timer thread would keep sending RECONNECT_TOY_CMD every
            // 1.5 s to the ring while the next screen is in use.
            if (timeTimer != null) {
                timeTimer.cancel();
                timeTimer = null;
            }
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            dismissProgressDialog();
            Intent intent1 =new Intent(DeviceSetActivity.this,ToyParamSetActivity.class);
            intent1.putExtra("type",type);
            intent1.putExtra("ring_sn",selectRingSn);
            intent1.putExtra("toy_sn",selectToySn);
            intent1.putExtra("toy_uuid",selectToyUuid);
            startActivity(intent1);

        } else if ("GAME_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int type = intent.getIntExtra("type", 0);
            Log.i(TAG, "开启脑控响应的: " + bleDevice.getName() + "_" + type);
            //收到指令，停止发送指令
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            //一对一连接无响应时，断开当前ring，并提示连接失败
            String bleName = intent.getStringExtra("bleName");
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            // The ring is looked up by the broadcast's bleName rather than selectRingSn, so it
            // disconnects whichever ring the timeout reported.
            bleRingOperator.sendCmdAndDisConnectOneRing(bleName, bleRingOperator.getRing_Device(bleName));
            dismissProgressDialog();
            Log.i(TAG, "一对一连接20秒超时无响应: " + bleName);
            if (!isJumpSetParam) {
                showFailDialog();
            }
        } else if ("GAME_DEVICE_RING_POWER_CLOSE".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            String bleName = intent.getStringExtra("bleName");
            Log.i(TAG, "脑机关机" + bleDevice.getName() + "__" + bleName);
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            dismissProgressDialog();
            bleRingOperator.sendCmdAndDisConnectOneRing(bleName, bleDevice);
            if (!isJumpSetParam) {
                showToyDisconnectDialog();
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing extra yields 0, which matches no case, so nothing happens.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case 12:
                    Log.i(TAG, "蓝牙开关已打开: ");
                    break;
                // Only state 13 has any effect; the other cases just log. showToyDisconnectDialog
                // itself shows nothing once the adapter reports disabled.
                case 13:
                    Log.i(TAG, "android_message 蓝牙开关已关闭: ");
                    //手动关闭蓝牙时弹框提示断开
                    dismissProgressDialog();
                    if (!isJumpSetParam) {
                        showToyDisconnectDialog();
                    }
                    break;
                case 10:
                    Log.i(TAG, "蓝牙开关正在关闭: ");
                    break;
                case 11:
                    Log.i(TAG, "蓝牙开关正在打开: ");
                    break;
            }
        }
    }


    @Override
    protected void initData() {
        if (setParamOneCmdTimerTask == null) {
            setParamOneCmdTimerTask = new SetParamOneCmdTimerTask(App.getInstance());
        }
        initListUi();
        rxAllDeviceRequest();
        initDialog();
        regisBroadCastRecerver();
        SetParamSuccessListener.addOnSetParamListener(setParamSuccessListener);//通知设置参数成功
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        // Each panel click hides the other two lists so only one picker is visible at a time; the
        // ring list opens only with a network and at least one ring from the server.
        ToolUtil.throttleClick(dataBindingUtil.ringRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!ToolUtil.isNetworkConnected(getApplicationContext())){
                    MyToast.showModelToast(DeviceSetActivity.this,"请检查网络");
                    return;
                }
                dataBindingUtil.toytypeRoot.setVisibility(View.GONE);
                dataBindingUtil.toylistRoot.setVisibility(View.GONE);
                if (ringList.size() > 0) {
                    dataBindingUtil.ringlistRoot.setVisibility(View.VISIBLE);
                } else {
                    MyToast.showModelToast(DeviceSetActivity.this, "没有脑机设备");
                }
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.toyRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dataBindingUtil.toytypeRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.ringlistRoot.setVisibility(View.GONE);
                dataBindingUtil.toylistRoot.setVisibility(View.GONE);

            }
        });
        // Toy serial picker is gated in order: ring chosen, type chosen, then a non-empty list for
        // that type. For example, type 1 with an empty rcList shows the "add a climbing car"
        // toast.
        ToolUtil.throttleClick(dataBindingUtil.toySnroot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(TextUtils.isEmpty(selectRingSn)){
                    MyToast.showModelToast(DeviceSetActivity.this,"请先选择脑机");
                    return;
                }
                if(selectToyType==-1){
                    MyToast.showModelToast(DeviceSetActivity.this,"请先选择教具");
                    return;
                }
                if(selectToyType==0 && scProList.size()<=0){
                    MyToast.showModelToast(DeviceSetActivity.this,"还没有智脑赛车Pro,请先添加");
                    return;
                }
                if(selectToyType==1 && rcList.size()<=0){
                    MyToast.showModelToast(DeviceSetActivity.this,"还没有智脑攀爬车,请先添加");
                    return;
                }
                if(selectToyType==2 && smList.size()<=0){
                    MyToast.showModelToast(DeviceSetActivity.this,"还没有智脑数码车,请先添加");
                    return;
                }
                dataBindingUtil.ringlistRoot.setVisibility(View.GONE);
                dataBindingUtil.toytypeRoot.setVisibility(View.GONE);
                dataBindingUtil.toylistRoot.setVisibility(View.VISIBLE);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.backImageView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        // Connect runs only when permissions are granted, location and Bluetooth are on, and ring,
        // type and toy serial are all chosen. It then stores a per-type code (0→11, 1→12, 2→14) in
        // preferences, which onDestroy resets to -1.
        ToolUtil.throttleClick(dataBindingUtil.toConnect, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!toCheckPeimission()){
                    return;
                }
                if(!SharedPreferencesUtil.getOkPermission(App.getInstance())){
                    Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                if(TextUtils.isEmpty(selectRingSn)){
                    MyToast.showModelToast(DeviceSetActivity.this,"请先选择脑机再进行设备连接");
                    return;
                }
                if(selectToyType==-1){
                    MyToast.showModelToast(DeviceSetActivity.this,"请先选择教具再进行设备连接");
                    return;
                }
                if(TextUtils.isEmpty(selectToySn)){
                    MyToast.showModelToast(DeviceSetActivity.this,"请先选择教具编号再进行设备连接");
                    return;
                }
                Log.i(TAG, "selectIndex: "+ selectRingSn+"__"+ selectToySn+"__"+selectToyType);
                if(selectToyType==0){
                    SharedPreferencesUtil.saveSelectToyType(App.getInstance(),11);
                }else if(selectToyType==1){
                    SharedPreferencesUtil.saveSelectToyType(App.getInstance(),12);
                }else if(selectToyType==2){
                    SharedPreferencesUtil.saveSelectToyType(App.getInstance(),14);
                }
                clickConnectInit(false,selectToyType);
            }
        });

    }

    /**
     * Connection is staged on the main thread via the view's handler: a disconnect command goes to
     * the ring at once, the link is dropped at 100 ms, and the scan starts at 400 ms. This gives
     * the ring time to process the command before the link closes. isScaned is cleared first so
     * onScanFinished judges only this scan.
     */
    private void clickConnectInit(boolean isReConnect,int type){
        isScaned = false;
        //连接前置工作
        bleRingOperator.sendCmdDisConnect(bleRingOperator.getRing_Device(selectRingSn));
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleRingOperator.singDisConnectOneRing(bleRingOperator.getRing_Device(selectRingSn));
            }
        }, 100);
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                toConnectBleByPosition(isReConnect,type);
            }
        }, 400);
    }


    /**
     * Builds the three dialogs once with the same Dialog objects reused afterwards; the OK button
     * on the fail and toy-disconnect layouts only dismisses its own dialog.
     */
    private void initDialog() {
        progressDialog = MyDialog.showConnectDialog(this, R.layout.speedracer_connect_dialog, false);
        failDialog = MyDialog.showFailDialog(this, R.layout.speedracergame_connect_fail_dialog, false);
        View c_view = failDialog.findViewById(R.id.ok_cancel);
        c_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissFailDialog();
            }
        });
        toyDisconnectDialog = MyDialog.showConnectDialog(this, R.layout.toydisconnect_dialog, false);
        View t_view = toyDisconnectDialog.findViewById(R.id.ok_cancel);
        t_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissToyDisconnectDialog();
            }
        });
    }

    /**
     * The parameter screen reports through this static listener; only a true result closes this
     * activity, and false is ignored.
     */
    SetParamSuccessListener.Listener setParamSuccessListener = new SetParamSuccessListener.Listener() {
        @Override
        public void setSuccess(boolean isOk) {
            if(isOk){//设置成功后关闭当前界面
                finish();
            }
        }
    };

    /**
     * The scan is started for the toy type code; the spinner is shown only for user-started
     * connects, and this file always passes false.
     */
    private void toConnectBleByPosition(boolean isAutoReConnect,int type) {

        bleRingOperator.setBleDeviceScan(type);
        if(!isAutoReConnect){
            showProgressDialog();
        }

    }

    /**
     * The rotation is started before showing, and the dialog is then dismissed at once if
     * Bluetooth is off, since no scan can succeed and nothing else would hide it.
     */
    private void showProgressDialog() {
        MyDialog.rotate((ImageView) progressDialog.findViewById(R.id.anim_image));
        if (!progressDialog.isShowing()) {
            Log.i(TAG, "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        if(!mBluetoothAdapter.isEnabled()){
            Log.i(TAG, "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }
    }

    /**
     * Can be called repeatedly from many failure paths; the animation is always cancelled, but
     * dismiss runs only if the dialog is showing.
     */
    public void dismissProgressDialog() {
        MyDialog.cancelRotate((ImageView) progressDialog.findViewById(R.id.anim_image));
        if (progressDialog.isShowing()) {
            Log.i(TAG, "OneCmdTimerTask: 进度条消失");
            progressDialog.dismiss();
        }
    }

    /**
     * Builds three vertical pickers; the ring and toy serial adapters receive data later, while
     * the toy type list is fixed here.
     */
    private void initListUi(){
        //脑机sn
        CustomLinearManager customLinearManager = new CustomLinearManager(this, 1, false);
        dataBindingUtil.ringRecyclerview.setLayoutManager(customLinearManager);
        setParamItemAdapter = new SetParamItemAdapter(this);
        // Picking a ring may complete the ring-and-type pair, so the toy serial row styling is
        // refreshed.
        setParamItemAdapter.setOnItemClickListener(new SetParamItemAdapter.OnItemClickListener() {
            @Override
            public void selectIndex(int index) {
                dataBindingUtil.ringsnText.setText("" + ringList.get(index).getSn());
                dataBindingUtil.ringlistRoot.setVisibility(View.GONE);
                selectRingSn = ringList.get(index).getSn();
                updateToySnUi();
            }
        });
        dataBindingUtil.ringRecyclerview.setAdapter(setParamItemAdapter);
        //教具类型
        CustomLinearManager toyTypeManager = new CustomLinearManager(this, 1, false);
        dataBindingUtil.toytypeRecyclerview.setLayoutManager(toyTypeManager);
        ArrayList<SetParamToyTypeBean> toyTypeList = new ArrayList<>();

        // Display order is Pro (0), digital (2), climbing (1), so list position and type code
        // differ; for example, position 1 yields type 2. The click handler must therefore read
        // getToyTypeSelect rather than use the index.
        SetParamToyTypeBean setParamToyTypeBean0 = new SetParamToyTypeBean();
        setParamToyTypeBean0.setToySnTypeName("智脑赛车Pro");
        setParamToyTypeBean0.setToyTypeSelect(0);
        toyTypeList.add(setParamToyTypeBean0);

        SetParamToyTypeBean setParamToyTypeBean2 = new SetParamToyTypeBean();
        setParamToyTypeBean2.setToySnTypeName("智脑数码车");
        setParamToyTypeBean2.setToyTypeSelect(2);
        toyTypeList.add(setParamToyTypeBean2);

        SetParamToyTypeBean setParamToyTypeBean1 = new SetParamToyTypeBean();
        setParamToyTypeBean1.setToySnTypeName("智脑攀爬车");
        setParamToyTypeBean1.setToyTypeSelect(1);
        toyTypeList.add(setParamToyTypeBean1);

        toyTypeItemAdapter = new ToyTypeItemAdapter(this);
        toyTypeItemAdapter.setData(toyTypeList);
        // A type change invalidates the previous toy choice: the serial and uuid are wiped and
        // toySnList is cleared before setToySnListData refills it, which keeps stale or duplicate
        // entries out.
        toyTypeItemAdapter.setOnItemClickListener(new ToyTypeItemAdapter.OnItemClickListener() {
            @Override
            public void selectIndex(int index) {
                dataBindingUtil.toytypeName.setText("" + toyTypeList.get(index).getToySnTypeName());
                dataBindingUtil.toytypeRoot.setVisibility(View.GONE);
                selectToyTypeName =  toyTypeList.get(index).getToySnTypeName();
                selectToyType = toyTypeList.get(index).getToyTypeSelect();
                toySnList.clear();
                selectToySn="";
                selectToyUuid="";
                dataBindingUtil.toysnText.setText("请选择进行设置的教具编号");
                dataBindingUtil.toysnText.setTextColor(Color.parseColor("#B9B6B6"));
                //设置对应教具类型的sn值列表
                setToySnListData();
                updateToySnUi();
                updateConnectUi();
            }
        });
        dataBindingUtil.toytypeRecyclerview.setAdapter(toyTypeItemAdapter);

        CustomLinearManager toySnManager = new CustomLinearManager(this, 1, false);
        dataBindingUtil.toyRecyclerview.setLayoutManager(toySnManager);
        setParamToyItemAdapter = new SetParamToyItemAdapter(this);
        // Serial and uuid are taken from the same toySnList index, so they always describe the
        // same toy.
        setParamToyItemAdapter.setOnItemClickListener(new SetParamToyItemAdapter.OnItemClickListener() {
            @Override
            public void selectIndex(int index) {
                selectToySn = toySnList.get(index).getToySn();
                Log.i(TAG, "selectIndex: "+toySnList.get(index).getToySn()+"__"+toySnList.get(index).getToyUuid());
                selectToyUuid = toySnList.get(index).getToyUuid();
                dataBindingUtil.toysnText.setText("" + selectToySn);
                dataBindingUtil.toylistRoot.setVisibility(View.GONE);
                updateConnectUi();
            }
        });
        dataBindingUtil.toyRecyclerview.setAdapter(setParamToyItemAdapter);
    }

    /**
     * Only the background changes here; the button stays clickable, and the real checks live in
     * its click handler.
     */
    private void updateConnectUi(){
        if(TextUtils.isEmpty(selectToySn)){
            dataBindingUtil.toConnect.setBackgroundResource(R.drawable.shape_device_unclick);
        }else{
            dataBindingUtil.toConnect.setBackgroundResource(R.drawable.shape_device_click);
        }
    }

    /**
     * Appends rather than replaces, so callers must clear toySnList first. With selectToyType -1
     * nothing is added and the adapter keeps its old data.
     */
    private void setToySnListData(){
       if(selectToyType==0){
           for(int i=0;i<scProList.size();i++){
               SetParamToySnUUidBean bean = new SetParamToySnUUidBean();
               bean.setToySn(scProList.get(i).getSn());
               bean.setToyUuid(scProList.get(i).getUuid());
               toySnList.add(bean);
           }
           setParamToyItemAdapter.setData(toySnList);
       }else if(selectToyType==1){
           for(int i=0;i<rcList.size();i++){
               SetParamToySnUUidBean bean = new SetParamToySnUUidBean();
               bean.setToySn(rcList.get(i).getSn());
               bean.setToyUuid(rcList.get(i).getUuid());
               toySnList.add(bean);
           }
           setParamToyItemAdapter.setData(toySnList);
       }else if(selectToyType==2){
           for(int i=0;i<smList.size();i++){
               SetParamToySnUUidBean bean = new SetParamToySnUUidBean();
               bean.setToySn(smList.get(i).getSn());
               bean.setToyUuid(smList.get(i).getUuid());
               toySnList.add(bean);
           }
           setParamToyItemAdapter.setData(toySnList);
       }
    }

    /**
     * Uses the same condition that gates the toy serial click: the row looks active only once both
     * a ring and a type are chosen.
     */
    private void updateToySnUi(){
        if (TextUtils.isEmpty(selectRingSn) || selectToyType == -1) {
            dataBindingUtil.text3.setTextColor(Color.parseColor("#999999"));
            dataBindingUtil.toysnText.setTextColor(Color.parseColor("#B9B6B6"));
            dataBindingUtil.toysnSelectimg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.to_setparam_unimg));
        } else {
            dataBindingUtil.text3.setTextColor(Color.parseColor("#333333"));
            dataBindingUtil.toysnText.setTextColor(Color.parseColor("#999999"));
            dataBindingUtil.toysnSelectimg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.to_setparam_img));
        }
    }

    /**
     * mBluetoothAdapter stays null on hardware without Bluetooth; only a toast reports it.
     */
    private void initBluetooth(){
        // Initializes Bluetooth adapter.
        final BluetoothManager bluetoothManager =(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Bluetooth is not supported on this device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initBluetooth();
    }

    /**
     * Also colours the status bar white with dark icons as a side effect, before returning the
     * layout.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        //设置状态栏文字颜色及图标为深色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.device_set_activity;
    }

    /**
     * The operator is a singleton; this activity registers itself as the connect-detail listener
     * again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bleRingOperator = BleRingOperator.getInstance(App.getInstance());
        bleRingOperator.setOnConnectDetailListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    /**
     * Teardown order: stop broadcasts and polling, reset the stored toy type, lower the shared
     * GATT priority, drop all rings and their stored devices, then stop the command task and
     * discard its queued messages. Nulling the task makes any still-pending onConnectSuccess
     * runnable skip its start call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        if(mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
        }

        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        //退出后清空选择的教具类型
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(),-1);
        // mBluetoothGatt is static and set in onConnectSuccess; restoring balanced priority undoes
        // the high priority requested there.
        if(BleRingOperator.mBluetoothGatt!=null){
            BleRingOperator.mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
        }
        bleRingOperator.disconnectAllRing();
        bleRingOperator.setAllDeviceNull();
        if (setParamOneCmdTimerTask != null) {
            setParamOneCmdTimerTask.stop();
            setParamOneCmdTimerTask.removeCallbacksAndMessages(null);
            setParamOneCmdTimerTask = null;
        }
        SetParamSuccessListener.removeSetParamListener(setParamSuccessListener);
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int position, BluetoothGatt gatt, int status) {
        if (bleDevice != null && bleRingOperator.checkChar(bleDevice.getName())) {
            BleRingOperator.mBluetoothGatt = gatt;
            if(Build.VERSION.SDK_INT >= 26 ) {
                boolean user = gatt.requestConnectionPriority( BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                Log.i(TAG, "OneCmdTimerTask 设置速度: " + user);
            }
            Log.i(TAG, "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " type:" + position);
            bleDeviceNotify(bleDevice.getName(), position);
            //连接之后延时开始发送指令
            dataBindingUtil.backRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int code = 1;
                    if (setParamOneCmdTimerTask != null) {
                        Log.i(TAG, "OneCmdTimerTask: 开始发送指令--" + bleDevice.getName() + "__" + selectToyUuid + "__"+selectToySn);
                        setParamOneCmdTimerTask.start(code, bleDevice.getName(), selectToyUuid, selectToySn, -1, -1);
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
    public void onSetMtuFail(BleDevice bleDevice, int position, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onStartConnect(int position) {
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int position) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int position, BleException exception) {
        dismissProgressDialog();
        showFailDialog();
        Log.i(TAG, "onConnectFail: " + position);
        bleRingOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(),bleDevice);
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnect, int position, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        // Events without a device or a name are dropped before any adapter checks.
        if (bleDevice == null) {
            return;
        }
        if (TextUtils.isEmpty(bleDevice.getName())) {
            return;
        }
        Log.i(TAG, "parseBigData onDisConnected:  isActiveDisConnected:" + isActiveDisConnect + "___status:" + status);
        if (!isActiveDisConnect && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {
            Log.i(TAG, "parseBigData  onDisConnected: 111");
        } else if (!isActiveDisConnect && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {
            Log.i(TAG, "parseBigData  onDisConnected: 222");
        } else {
            Log.i(TAG, "TimerTask onDisConnected: 蓝牙断开 " + bleDevice.getName());
            if (!mBluetoothAdapter.isEnabled()) {
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void onScanning(BleDevice bleDevice, int position) {
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())&& !TextUtils.isEmpty(selectRingSn) && bleDevice.getName().equals(selectRingSn)) {
            bleRingOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
            BleManager.getInstance().cancelScan();
            isScaned = true;
            Log.i(TAG, "onScanning:top: 扫描到了__" + bleDevice.getName() + " type:" + position);
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                connect(bleDevice, position);
            }
        }
    }

    @Override
    public void onScanStarted(boolean success, int position) {
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int position) {
        isJumpSetParam = false;
        if (!isScaned) {
            Log.i(TAG, "TimerTask 手动重新连接的扫描: 没有扫描到--");
            dismissProgressDialog();
            bleRingOperator.singDisConnectOneRing(bleRingOperator.getRing_Device(selectRingSn));
            showFailDialog();
        } else {
            isScaned = false;
        }
    }

    /**
     * Connecting waits 200 ms after the scan is cancelled in onScanning, posted via the back image
     * view so it runs on the main thread.
     */
    private void connect(BleDevice bleDevice, int position) {
        dataBindingUtil.backImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "connecting..." + position + "__" + bleDevice.getMac());
                bleRingOperator.setBleDeviceServiceAndConnect(bleDevice, position);
            }
        }, 200);

    }


    @Override
    public void onNotifySuccess(BleDevice bleDevice, int position) {
    }

    @Override
    public void onNotifyFailure(BleException exception, int position) {
    }

    /**
     * Returns silently if the operator has no device under this name. Otherwise it enables the
     * primary notify UUID at once and, 300 ms later, a second notify UUID on the same service if
     * the operator provides one.
     */
    private void bleDeviceNotify(String bleName, int position) {
        BleDevice bleDevice = bleRingOperator.getRing_Device(bleName);
        if (bleDevice == null) {
            return;
        }
        String serviceUUID = bleRingOperator.getServiceUUID();
        String notifyUUID = bleRingOperator.getNotifyUUID();
        bleRingOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, position);

        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 =bleRingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    bleRingOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID1, position);
                } else {
                    Log.i(TAG, "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }


    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int position) {
        if ( BleManager.getInstance().isConnected(bleDevice)) {
            String hexData = HexUtil.formatHexString(data);
            Log.i(TAG, "重连 onCharacteristicChanged: " + hexData);
            OneResponseHandler.detectResponseForResetParam(App.getInstance(), bleDevice, hexData, setParamOneCmdTimerTask, position, new OneResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean ok, String cmd, int id) {
                    if (ok) {
                        if (!isJumpSetParam) {
                            Log.i(TAG, "okConnect: " + cmd + "__" + position);
                            dismissProgressDialog();
                            dismissFailDialog();
                            countTimer();
                            isJumpSetParam = true;
                        }
                    }
                }
            });

        }
    }

    @Override
    public void sendLog(BleDevice bleDevice, byte[] data) {

    }

    //连接成功后轮询发送教具重连指令，每1.5秒一次
    private void countTimer() {
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.i(TAG, "countTimer: 继续发送教具重连");
                    bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRing_Device(selectRingSn), BleRingOperator.HEAD, BleRingOperator.RECONNECT_TOY_CMD, true);
                }
            }, 0, 1500);
        } else {
            Log.i(TAG, "countTimer: 计时器未初始化");
        }
    }


    //regisBroadCastRecerver+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private void regisBroadCastRecerver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙开关状态
        mIntentFilter.addAction("GAME_RESETCONNECTTOY_ACTION_BROCAST");//赛车
        mIntentFilter.addAction("GAME_DEVICE_RING_POWER_CLOSE");//脑机关机
        mIntentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");//一对一连接无响应的广播
        mIntentFilter.addAction("GAME_OPEN_RING_RESPONSE_ACTION_BROCAST");//脑机返回了指令
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
    }

    //动态权限+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //权限请求回调接口
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        if(!SharedPreferencesUtil.getOkPermission(App.getInstance())){
            Log.i(TAG, "toCheckPeimission 申请权限: !SharedPreferencesUtil.getOkPermission");
            SharedPreferencesUtil.saveOkPermission(App.getInstance(),true);
        }else{
            Log.i(TAG, "toCheckPeimission 申请权限: SharedPreferencesUtil.getOkPermission");
            if(!mBluetoothAdapter.isEnabled()){
                Dialog dialog = showBleSwitchDialog();
                if (dialog != null ) {
                    if(!dialog.isShowing()){
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "toCheckPeimission onPermissionsDenied: ");
        SharedPreferencesUtil.saveOkPermission(App.getInstance(),false);
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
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
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, DeviceSetActivity.this);
    }

    /**
     * The existing instance is reused and reconfigured on each call. Either button nulls the field
     * after dismissing, and the positive button asks the system to enable Bluetooth with
     * REQUEST_ENABLE_BT.
     */
    private Dialog showBleSwitchDialog() {
        if (bleSwitchDialog == null) {
            bleSwitchDialog = new CommonDialog(this);
        }
        bleSwitchDialog.setMessage(App.getInstance().getResources().getString(R.string.ble_title))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle)).setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        bleSwitchDialog.dismiss();
                        bleSwitchDialog = null;
                        Intent enableBtIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }

                    @Override
                    public void onNegtiveClick() {
                        bleSwitchDialog.dismiss();
                        bleSwitchDialog = null;

                    }
                });
        return bleSwitchDialog;
    }

    /**
     * Same lazy pattern as the Bluetooth dialog; the positive button opens the system location
     * settings with request code 101.
     */
    private Dialog showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new CommonDialog(this);
        }
        gpsDialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle)).setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        gpsDialog.dismiss();
                        gpsDialog = null;
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 101);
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
     * Returns true only when location and Bluetooth are both on. Location is checked first and, if
     * off, its dialog is shown and permissRoot is made visible without checking Bluetooth at all.
     */
    public boolean checkGpsIsOpen() {
        boolean isOpen;
        //第一步：判断定位是否开启
        isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
            Dialog dialog = showGpsDialog();
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            return false;
        } else {
            dataBindingUtil.permissRoot.setVisibility(View.GONE);
            //第二步：判断蓝牙是否开启
            if (!mBluetoothAdapter.isEnabled()) {
                Dialog dialog = showBleSwitchDialog();
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                return false;
            }
            return true;
        }

    }

    /**
     * API 31+ checks ToolConstant.PERMISSIONS, older versions ToolConstant.PERMISSIONS1, both with
     * request code 100. When a request is launched this returns false, so the user must tap
     * connect again after granting. When permissions are already held, the stored flag is set and
     * the location/Bluetooth result decides.
     */
    private boolean toCheckPeimission() {
        if (Build.VERSION.SDK_INT >= 31) {
            //S是android12  , Build.VERSION.SDK_INT为android版本号
            if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS)) {
                Log.i(TAG, "toCheckPeimission: >=31 有权限");
                //判断定位和蓝牙是否开启
                boolean isOpen =checkGpsIsOpen();
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(),true);
                return isOpen;
            } else {
                Log.i(TAG, "toCheckPeimission: >=31 没有权限");
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                EasyPermissions.requestPermissions(this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.PERMISSIONS);
                return false;
            }
        } else {
            if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS1)) {
                Log.i(TAG, "toCheckPeimission: <31 有权限");
                boolean isOpen =checkGpsIsOpen();
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(),true);
                return isOpen;
            } else {
                Log.i(TAG, "toCheckPeimission: <31 没有权限");
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                EasyPermissions.requestPermissions(this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.PERMISSIONS1);
                return false;
            }
        }
    }

    /**
     * Sends the stored login token with the argument "1", runs on the IO scheduler and delivers on
     * the main thread; the Disposable goes into the base class's disposables. Only status 1
     * updates state. The four lists are replaced by the response's lists through casts, so they
     * must be ArrayLists at runtime. Only the ring adapter is refreshed here; the toy lists are
     * read when a type is picked.
     */
    public void rxAllDeviceRequest() {
        String token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance()
                .getRetrofit()
                .create(RetrofitService.class);

        retrofitService.getAllDevice(token, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AlldeviceBean bean) {
                        if (bean.getStatus() == 1) {
                            Log.i(TAG, "rxAllDeviceRequest onNext: " + bean.toString());
                            if (ringList != null && ringList.size() > 0) {
                                ringList.clear();
                            }
                            if (scProList != null && scProList.size() > 0) {
                                scProList.clear();
                            }
                            if (rcList != null && rcList.size() > 0) {
                                rcList.clear();
                            }
                            if (smList != null && smList.size() > 0) {
                                smList.clear();
                            }
                            ringList = (ArrayList<AlldeviceBean.DataDTO.AIDTO>) bean.getData().getAi();
                            scProList = (ArrayList<AlldeviceBean.DataDTO.SPDTO>) bean.getData().getSP();
                            rcList= (ArrayList<AlldeviceBean.DataDTO.RCDTO>) bean.getData().getRc();
                            smList= (ArrayList<AlldeviceBean.DataDTO.SMDTO>) bean.getData().getSm();
                            setParamItemAdapter.setData(ringList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "rxAllDeviceRequest onError: " + e.toString());
                        MyToast.showModelToast(DeviceSetActivity.this,"请检查网络");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows only if not already visible and the adapter is enabled, so repeated failure callbacks
     * produce one dialog.
     */
    private void showFailDialog() {
        if (!failDialog.isShowing() && mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
    }

    private void dismissFailDialog() {
        if (failDialog != null) {
            if (failDialog.isShowing()) {
                failDialog.dismiss();
            }
        }
    }

    /**
     * Same guards as showFailDialog; with Bluetooth off, no disconnect dialog is shown.
     */
    private void showToyDisconnectDialog() {
        if (!toyDisconnectDialog.isShowing() && mBluetoothAdapter.isEnabled()) {
            toyDisconnectDialog.show();
        }
    }

    private void dismissToyDisconnectDialog() {
        if (toyDisconnectDialog != null) {
            if (toyDisconnectDialog.isShowing()) {
                toyDisconnectDialog.dismiss();
            }
        }
    }

}
