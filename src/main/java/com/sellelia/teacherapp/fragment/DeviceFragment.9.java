package com.sellelia.teacherapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.ReconnectBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.db.BasicDataInfoBean;
import com.sellelia.teacherapp.okhttp.Constant;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements
        BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private boolean isScaned;
    private BleRingOperator bleRingOperator;
    private volatile ArrayList<ReconnectBean> reConnectRingSet = new ArrayList<>();
    private BasicDataDao basicDataDao;
    /**
     * This static list is shared across the class, and positions index into it.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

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

}
