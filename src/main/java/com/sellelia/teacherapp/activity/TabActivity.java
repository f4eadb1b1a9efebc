/*
 * Main tabbed screen that hosts five fragments behind a bottom navigation bar and handles
 * Bluetooth, location and permission checks for the ring devices. initView styles the status bar,
 * checks Bluetooth LE support, may prompt the user to turn on GPS, builds the fragments and gets
 * the BleRingOperator singleton; initData opens the BasicDataDao. Tab switches read the static
 * device list in DeviceFragment. Leaving the device tab is blocked while any device is connected
 * or training, and each allowed switch to another tab clears the basic data table first. The back
 * key asks for confirmation while a device is connected, and onDestroy disconnects all rings.
 */
package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.clj.fastble.BleRingOperator;
import com.google.android.material.navigation.NavigationBarView;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.TabActivityBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.fragment.ClassManagementFragment;
import com.sellelia.teacherapp.fragment.DeviceFragment;
import com.sellelia.teacherapp.fragment.GameFragment;
import com.sellelia.teacherapp.fragment.MeFragment;
import com.sellelia.teacherapp.fragment.RecordFragment;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class TabActivity extends BaseActivity<TabActivityBinding> implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "主Activity";
    /**
     * Whether GPS was on at the last checkGpsIsOpen call.
     */
    private boolean isOpen = false;
    /**
     * Copy of the stored "prompt for GPS" flag, reread on every checkGpsIsOpen call.
     */
    private boolean isFirstGPS = true;//是否第一次提示gps
    private BleRingOperator bleRingOperator;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Fragments in bottom-bar order: device, record, game, class, me. setFragmentPosition indexes
     * into this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Index of the fragment currently shown, so the next switch knows which one to hide.
     */
    private int lastIndex = 0;//上轮选择fragment索引，默认首页

    private BasicDataDao basicDataDao;

    //添加返回监听，设备连接的情况下返回弹出确认框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It either finishes the activity at once or, while
        // a device is connected, shows a dialog that cannot be dismissed by tapping outside it,
        // and only its OK button finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ToolUtil.isConneced(DeviceFragment.lists)) {
                Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        TabActivity.this.finish();
                    }
                });
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求权限
     */
    private void checkPermission() {
        // With all permissions held, the user is asked to enable Bluetooth if it is off (result
        // code 102). Otherwise permissions are requested with code 100.
        if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS)) {
            Log.i(TAG, "checkPermission: 已经获取权限");
            if (!mBluetoothAdapter.isEnabled()) {//判断是否开启蓝牙
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 102);
            }
        } else {
            //权限判断，version 12以上如何
            if (Build.VERSION.SDK_INT >= 31) {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                Log.i(TAG, "checkPermission: version 12以上申请权限");
            } else {
                Log.i(TAG, "checkPermission: version 11以下申请权限");
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS1);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "onPermissionsGranted: " + requestCode);
        // Once permissions are granted, the flow continues to the GPS prompt.
        checkGpsIsOpen();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "onPermissionsDenied: " + requestCode);
        //第一次权限获取失败
        SharedPreferencesUtil.saveFirstPermission(this, false);
        // When the user has chosen never to be asked again, the system cannot prompt, so a dialog
        // leading to the app settings screen is shown instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "onPermissionsDenied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.tishi))
                    .setRationale(getResources().getString(R.string.open_permission_text))
                    .build()
                    .show();
        } else {
            Log.i(TAG, "onPermissionsDenied: 22");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {
            Log.i(TAG, "onRequestPermissionsResult: " + permission);
        }
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 判断gps是否打开
     */
    private void checkGpsIsOpen() {
        Log.i(TAG, "checkGpsIsOpen: ");
        isOpen = GpsUtil.isOPenGps(getApplicationContext());
        isFirstGPS = SharedPreferencesUtil.getGps(getApplicationContext());
        // The prompt appears only when GPS is off and the stored flag still allows it. Cancel
        // saves false, so once a user cancels it is not shown again; the positive button opens
        // location settings with request code 101.
        if (!isOpen && isFirstGPS) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(getResources().getString(R.string.text_cancel))
                    .setTitle(getResources().getString(R.string.notifyTitle))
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
                            SharedPreferencesUtil.saveGps(getApplicationContext(), false);
                        }
                    })
                    .show();
        }
    }

    private void initBluetooth() {
        // finish() does not return from this method, so the adapter lookup below still runs on
        // devices without Bluetooth LE.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        // 初始化蓝牙适配器
        BluetoothManager bluetoothManager =
                (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // API 21 and above use the static default adapter; older versions take it from
        // BluetoothManager.
        if (Build.VERSION.SDK_INT >= 21) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        //本机硬件支持检测
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        // Used by the tab listener to clear basic data before switching to a tab other than the
        // device tab.
        basicDataDao = App.getInstance().getDB().basicDataDao();
    }

    @Override
    protected int getLayoutId() {
        // The window styling is applied here, as a side effect of the layout-id lookup.
        fullScreen(this);
        return R.layout.tab_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);

        initBluetooth();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        checkGpsIsOpen();
        initNavigation();

        //ble指环操作类
        bleRingOperator = BleRingOperator.getInstance(App.getInstance());
    }

    /**
     * Lets the layout draw under the status bar. API 21 and above use the layout-fullscreen and
     * stable flags with a transparent bar; API 19–20 use the translucent-status flag; below 19
     * nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }


    /**
     * 沉浸式状态栏设置
     */
    public void initSystemBar(Context context, int color) {
        // 关键，代码控制status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Removes the translucent flag that fullScreen may have set on API 19–20 devices,
            // because a bar color cannot be applied while it is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 清除透明状态栏标志
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景
            window.setStatusBarColor(ContextCompat.getColor(context, color));
            // 将状态栏字体颜色改为黑色
            View decor = window.getDecorView();
            // 获得原先的状态栏配置设置并添加常量以改变状态栏字体颜色
            int ui = decor.getSystemUiVisibility();
            // ORs the light-status-bar flag into the existing visibility bits, keeping any layout
            // flags already set, such as those from fullScreen.
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(ui);
        }
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The superclass is not called, so no view or fragment state is written to outState.
        Log.i(TAG, "onSaveState: 来了");
    }

    /**
     * 初始化导航栏
     */
    private void initNavigation() {
        // Clearing first keeps a second call from adding duplicate fragments and breaking the
        // index mapping to tabs.
        if (mFragments.size() > 0) {
            mFragments.clear();
        }
        DeviceFragment deviceFragment = new DeviceFragment();
        mFragments.add(deviceFragment);
        RecordFragment recordFragment = new RecordFragment();
        mFragments.add(recordFragment);
        GameFragment gameFragment = new GameFragment();
        mFragments.add(gameFragment);
        ClassManagementFragment classManagementFragment = new ClassManagementFragment();
        mFragments.add(classManagementFragment);
        MeFragment meFragment = new MeFragment();
        mFragments.add(meFragment);
        // Shows the device tab first; lastIndex is still 0, so the same fragment is hidden and
        // then shown in one transaction.
        setFragmentPosition(0);
        initBottomNavigation();
    }

    /**
     * 切换页面并隐藏上一页面
     *
     * @param position
     */
    private void setFragmentPosition(int position) {
        // Hides the previous fragment and shows the one at position in one transaction, adding it
        // to the container on first use. For example, with lastIndex 0 and position 3, the device
        // fragment is hidden, the class fragment is added, and it is shown.
        Fragment show = mFragments.get(position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // lastIndex is read before it is overwritten; after this line it points at the new
        // fragment.
        Fragment hide = mFragments.get(lastIndex);
        lastIndex = position;
        ft.hide(hide);
        if (!show.isAdded()) {
            // A fragment that is not yet added is first removed in its own transaction, which is
            // committed at once, before ft. Only then is it added to the container.
            getSupportFragmentManager().beginTransaction().remove(show).commitNowAllowingStateLoss();
            ft.add(R.id.fragmentContainerView, show);
        }
        ft.show(show);
        // Allows the commit even after state is saved, so tab switches do not throw at that point.
        ft.commitAllowingStateLoss();
    }

    /**
     * 导航栏切换监听设置
     */
    private void initBottomNavigation() {
        // A null tint list makes icons show their own colors instead of the bar's tint.
        dataBindingUtil.bottomNavigationView.setItemIconTintList(null);
        dataBindingUtil.bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.deviceFragment:
                        setFragmentPosition(0);
                        Log.i(TAG, "onNavigationItemSelected: 首页");
                        break;
                    case R.id.recordFragment:
                        // Returning false rejects the selection, so the bar stays on the current
                        // tab. Training is checked before connection, so a training device shows
                        // the training message.
                        if (ToolUtil.isTrained(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备正在训练，不能进行此操作");
                            return false;
                        } else if (ToolUtil.isConneced(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备连接，不能进行此操作");
                            return false;
                        }
                        // Basic data is cleared only after both checks pass and before the new tab
                        // is shown.
                        basicDataDao.deleteAll();
                        setFragmentPosition(1);
                        break;
                    case R.id.gameFragment:
                        if (ToolUtil.isTrained(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备正在训练，不能进行此操作");
                            return false;
                        } else if (ToolUtil.isConneced(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备连接，不能进行此操作");
                            return false;
                        }
                        basicDataDao.deleteAll();
                        Log.i(TAG, "onNavigationItemSelected: 游戏");
                        setFragmentPosition(2);
                        break;
                    case R.id.classFragment:
                        if (ToolUtil.isTrained(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备正在训练，不能进行此操作");
                            return false;
                        } else if (ToolUtil.isConneced(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备连接，不能进行此操作");
                            return false;
                        }
                        basicDataDao.deleteAll();
                        setFragmentPosition(3);
                        break;
                    case R.id.meFragment:
                        if (ToolUtil.isTrained(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备正在训练，不能进行此操作");
                            return false;
                        } else if (ToolUtil.isConneced(DeviceFragment.lists)) {
                            MyToast.showModelToast(TabActivity.this, "当前已有设备连接，不能进行此操作");
                            return false;
                        }
                        basicDataDao.deleteAll();
                        setFragmentPosition(4);
                        Log.i(TAG, "onNavigationItemSelected: 我的");
                        break;
                }
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the ring operator obtained in initView to drop every ring connection as the
        // activity is destroyed.
        bleRingOperator.disconnectAllRing();
        Log.i(TAG, "onDestroy: ");
    }
}
