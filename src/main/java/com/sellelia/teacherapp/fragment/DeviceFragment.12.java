package com.sellelia.teacherapp.fragment;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyLog;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment extends BaseFragment <DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks{

    private BluetoothAdapter mBluetoothAdapter;
    private CommonDialog bleSwitchDialog, gpsDialog;
    private Dialog startControlDialog, stopTrainDialog, getStudentDialog, disConnectDialog;
    private Dialog dialog;

    //设备脑模块连接状态列表
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    private BleRingOperator bleRingOperator;

    private Dialog noDataDialog;
    private Dialog failDialog;
    private TextView nodata;
    private Dialog progressDialog;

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

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            parseBigData(intent);
        }
    };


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
            if (!mBluetoothAdapter.isEnabled()) {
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


}
