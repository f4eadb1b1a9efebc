/*
 * Shows the rings that have a firmware upgrade waiting, lets the user pick one, and passes that
 * ring's upgrade details on to FirewareActivity. Each onResume clears the current selection and
 * fetches the list from the server again. Tapping a list entry copies that entry's fields into
 * this activity's fields and starts downloading the firmware file in the background. Both the list
 * tap and the upgrade button first go through toCheckPeimission, which checks runtime permissions
 * and then location and Bluetooth state. The EasyPermissions callbacks store a granted/denied flag
 * in shared preferences, and the click handlers check that flag as well.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleRingOperator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.FirmWareListAdapter;
import com.sellelia.teacherapp.bean.FirewareUpgradeBean;
import com.sellelia.teacherapp.databinding.FirmwareReadyActivityBinding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.AppExecutors;
import com.sellelia.teacherapp.tools.BleDataResponseUtil;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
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

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class FirewareReadyActivity extends BaseActivity<FirmwareReadyActivityBinding> implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "FirewareReadyActivity";

    /**
     * Both dialogs are built lazily and set back to null when either button is pressed, so the
     * next call builds a fresh instance.
     */
    private CommonDialog bleSwitchDialog;//蓝牙弹窗
    private CommonDialog gpsDialog;//gps提醒
    private BluetoothAdapter mBluetoothAdapter;
    Dialog permissionDialog;

    /**
     * Replaced, not refilled, by each successful server response; list positions from the adapter
     * index into this list.
     */
    private List<FirewareUpgradeBean.DataDTO.EquipmentListsDTO> ringLists = new ArrayList<>();
    private FirmWareListAdapter firmWareListAdapter;
    /**
     * 请求打开蓝牙
     */
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * The fields from here to url are set together in selectIndex. The upgrade button refuses to
     * continue while ringCode, url, upgradeContent, currentVersion or sub_version is empty.
     */
    private String ringCode = "";
    private int FirmwareTime;
    private String upgradeContent;
    private int equimentId;
    BleRingOperator ringOperator;

    private String currentVersion = "";//当前固件版本
    private String version = "";//固件版本
    private String sub_version = "";//固件版本
    private String url = "";//固件升级地址

    /**
     * 蓝牙权限允许
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限已经打开
        checkGpsIsOpen();
        // checkGpsIsOpen above may already have shown the app's own location or Bluetooth dialog.
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        // On the first grant only the preference flag is set. The system enable-Bluetooth request
        // is fired only when the flag was already true and an adapter exists but is switched off.
        if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
            SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted111");
        } else if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * 拒绝权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Clearing the flag makes both click handlers stop at their preference check until
        // toCheckPeimission or a later grant sets it to true again.
        SharedPreferencesUtil.saveOkPermission(App.getInstance(), false);
        // A permanently denied permission can no longer be requested from the app, so the user is
        // sent to the app settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //引导开启权限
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

    /**
     * 检测权限回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String s : permissions) {
            Log.i(TAG, "toCheckPeimission onRequestPermissionsResult: " + s);
        }

        // Passing the result to EasyPermissions is what invokes onPermissionsGranted or
        // onPermissionsDenied; without this call neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults,
                this);
    }

    /**
     * Left empty; all setup happens in initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    private void initBluetooth() {
        //初始化蓝牙
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Without an adapter this only shows a toast and setup continues. Later code checks
        // mBluetoothAdapter for null before calling isEnabled.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        // The dialog's OK button requests the same permission set under request code 100 as
        // toCheckPeimission, so both paths end in the same callbacks.
        permissionDialog = initPermissDialog(App.getInstance().getString(R.string.permiss_title), App.getInstance().getString(R.string.permiss_detail));

        // Kept so that onDestroy can disconnect every ring through it.
        ringOperator = BleRingOperator.getInstance(App.getInstance());
        initBluetooth();


        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dataBindingUtil.toUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission, location and Bluetooth checks come first because they may show
                // dialogs. The selection checks only matter once the device is ready.
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())){
                    Log.i(TAG,"toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                if (TextUtils.isEmpty(ringCode)) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                if (TextUtils.isEmpty(upgradeContent)) {
                    return;
                }
                if (TextUtils.isEmpty(currentVersion)) {
                    return;
                }
                if (TextUtils.isEmpty(sub_version)) {
                    return;
                }
                // The label still shows the placeholder text when nothing has been chosen since
                // the last onResume, which resets it.
                if (dataBindingUtil.ringName.getText().toString().equals(getResources().getString(R.string.select_ring_text))){
                    return;
                }

                Log.i(TAG, "content: " + upgradeContent + "___" + ringCode);
                //跳转固件升级
                Intent intent = new Intent(FirewareReadyActivity.this, FirewareActivity.class);
                intent.putExtra("content", upgradeContent);
                intent.putExtra("url", url);
                intent.putExtra("ringCode", ringCode);
                intent.putExtra("equimentId", equimentId);
                intent.putExtra("FirmwareTime", FirmwareTime);
                intent.putExtra("currentVersion", currentVersion);
                intent.putExtra("version", version);
                intent.putExtra("sub_version", sub_version);
                startActivity(intent);

            }
        });

        // Vertical, not reversed.
        CustomLinearManager customLinearManager = new CustomLinearManager(this, CustomLinearManager.VERTICAL, false);
        dataBindingUtil.recyclerview.setLayoutManager(customLinearManager);

        firmWareListAdapter = new FirmWareListAdapter(getApplicationContext());
        firmWareListAdapter.setOnItemClickListener(new FirmWareListAdapter.OnItemClickListener() {
            @Override
            public void selectIndex(int position) {
                //选中手环并下载固件
                if (!toCheckPeimission()) {
                    return;
                }
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())){
                    Log.i(TAG,"toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }
                // position indexes into ringLists, so that list must be the one last given to the
                // adapter in getUpgradeList.
                ringCode = ringLists.get(position).getSn();
                equimentId = ringLists.get(position).getEquipmentId();
                FirmwareTime = ringLists.get(position).getFirmwareTime();
                currentVersion = ringLists.get(position).getSoftwareVersion();
                version = ringLists.get(position).getVersion();
                upgradeContent = ringLists.get(position).getContent();
                sub_version = ringLists.get(position).getSubVersion();
                url = ringLists.get(position).getUrl();
                // The firmware download starts as soon as a ring is chosen, before the upgrade
                // button is pressed.
                firmUpgradeStatus(url);

                // Switches the upgrade button to the active style; getUpgradeList sets it back to
                // the inactive style on each successful fetch.
                dataBindingUtil.toUpgrade.setBackgroundResource(R.drawable.model_shape_roundbtn_blue1);
                Log.i(TAG, "固件升级 准备页面:position—— " + position + "__ringCode：" + ringCode +
                        "__equimentId：" + equimentId + "__FirmwareTime：" + FirmwareTime +
                        "__currentVersion：" + currentVersion + "__version：" + version +
                        "__upgradeContent：" + upgradeContent + "__sub_version：" + sub_version +
                        "__url：" + url
                );

                dataBindingUtil.listRoot.setVisibility(View.GONE);
                // Setting the label to the serial number is what lets the placeholder check in the
                // upgrade button pass.
                dataBindingUtil.ringName.setText("" + ringLists.get(position).getSn());
            }
        });
        dataBindingUtil.recyclerview.setAdapter(firmWareListAdapter);
        dataBindingUtil.toSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list panel opens only when the server returned at least one ring; otherwise
                // a toast is shown and the panel stays hidden.
                if (ringLists.size() > 0) {
                    dataBindingUtil.listRoot.setVisibility(View.VISIBLE);
                } else {
                    MyToast.showModelToast(FirewareReadyActivity.this, getResources().getString(R.string.noring_updatetext));
                    dataBindingUtil.listRoot.setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * Reuses an existing instance if there is one. The positive button launches the system
     * enable-Bluetooth request with REQUEST_ENABLE_BT; both buttons dismiss and drop the dialog.
     */
    private Dialog showBleSwitchDialog() {
        if (bleSwitchDialog == null) {
            bleSwitchDialog = new CommonDialog(this);
        }
        bleSwitchDialog.setMessage(App.getInstance().getResources().getString(R.string.ble_title)).
                setNegtive(App.getInstance().getResources().getString(R.string.text_cancel)).
                setTitle(App.getInstance().getResources().getString(R.string.notifyTitle)).setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        bleSwitchDialog.dismiss();
                        bleSwitchDialog = null;
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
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
     * Same lazy build-and-reset pattern as showBleSwitchDialog; the positive button opens the
     * system location settings with request code 101.
     */
    private Dialog showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new CommonDialog(this);
        }
        gpsDialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg)).
                setNegtive(App.getInstance().getResources().getString(R.string.text_cancel)).
                setTitle(App.getInstance().getResources().getString(R.string.notifyTitle)).setSingle(false)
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
     * Returns true only when location is on, a Bluetooth adapter exists and Bluetooth is enabled.
     * Location is checked first, so with both off only the location dialog appears; the Bluetooth
     * prompt comes on a later call.
     */
    public boolean checkGpsIsOpen() {
        if (!GpsUtil.isOPenGps(App.getInstance())) {
            // permissRoot is shown while location is off and hidden once it is on.
            dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
            Dialog dialog = showGpsDialog();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return false;
        } else {
            dataBindingUtil.permissRoot.setVisibility(View.GONE);
            // With no adapter this returns false without any dialog, so a device without Bluetooth
            // never passes this check.
            if (mBluetoothAdapter == null) {
                return false;
            }
            if (!mBluetoothAdapter.isEnabled()) {

                //蓝牙还没有打开弹窗提示
                Dialog dialog = showBleSwitchDialog();
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a dialog that cannot be cancelled and has throttled taps on its OK button. Pressing
     * OK requests the permission set that matches the SDK level.
     */
    public Dialog initPermissDialog(String premissTitle, String permissDetail) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_init_permission);
        TextView detailTextView = dialog.findViewById(R.id.detail_text);
        detailTextView.setText(permissDetail);
        TextView titleTextView = dialog.findViewById(R.id.permission_title);
        titleTextView.setText(premissTitle);
        Button okButton = dialog.findViewById(R.id.okButton);
        ToolUtil.throttleClick(okButton, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();

                // Literal 31 is the same threshold as Build.VERSION_CODES.S in toCheckPeimission,
                // so both places pick the same permission array.
                if (Build.VERSION.SDK_INT >= 31) {
                    EasyPermissions.requestPermissions(FirewareReadyActivity.this,
                            getString(R.string.camera_and_location_rationale),
                            100,
                            ToolConstant.PERMISSIONS);

                    Log.i(TAG, "toCheckPeimission: 222" + SharedPreferencesUtil.getOkPermission(App.getInstance()));
                } else {
                    Log.i(TAG, "toCheckPeimission: 66");
                    EasyPermissions.requestPermissions(FirewareReadyActivity.this,
                            getString(R.string.camera_and_location_rationale),
                            100,
                            ToolConstant.PERMISSIONS1);

                }
            }
        });


        return dialog;
    }

    /**
     * 检查权限
     */
    private boolean toCheckPeimission() {
        // API 31 and above checks ToolConstant.PERMISSIONS; older versions check
        // ToolConstant.PERMISSIONS1. The two branches are otherwise the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS)) {
                Log.i(TAG, "toCheckPeimission: >=31 有权限");
                // When permissions are held, the result is whatever checkGpsIsOpen returns. The
                // preference flag is still saved as true even if location or Bluetooth is off.
                boolean checkGpsIsOpen = checkGpsIsOpen();
                //有权限继续后面的操作，需要在AndroidManifest.xml里面去申请授权
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return checkGpsIsOpen;
            } else {
                Log.i(TAG, "toCheckPeimission: >=31 没有权限");
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                // Returns false at once; the answer arrives later through
                // onRequestPermissionsResult and the EasyPermissions callbacks.
                EasyPermissions.requestPermissions(this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.PERMISSIONS);
                return false;
            }

        } else {
            if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS1)) {
                Log.i(TAG, "toCheckPeimission: <31 有权限");
                boolean checkGpsIsOpen = checkGpsIsOpen();
                //有权限继续后面的操作，需要在AndroidManifest.xml里面去申请授权
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return checkGpsIsOpen;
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

    @Override
    protected int getLayoutId() {
        //设置状态栏白底黑字
        Window window = getWindow();
        // The layout-id hook also sets a white status bar with dark icons, so this styling runs
        // whenever the base class asks for the layout.
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        return R.layout.firmware_ready_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only ringCode and the label are reset. The other selection fields keep their old values,
        // but the upgrade button's ringCode and placeholder checks block it until a new pick. This
        // also runs on return from FirewareActivity or a settings screen.
        ringCode = "";
        dataBindingUtil.ringName.setText(getResources().getString(R.string.select_ring_text));
        getUpgradeList();
    }

    private void getUpgradeList() {
        // The stored login token is the only request argument. The call runs on the IO scheduler
        // and its result is handled on the main thread.
        String token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService apiService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        apiService.getUpgradeLists(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i(TAG, "getUpgradeList onSubscribe: " + d.toString());
                // The subscription goes into the base class's disposables collection.
                disposables.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i(TAG, "getUpgradeList onNext: " + jsonObject.toString());
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    int status = json.getInt("status");
                    String message = json.getString("message");

                    // A status of 1 means success; for any other status the server's message is
                    // shown as a toast.
                    if (status == 1) {

                        FirewareUpgradeBean upgradeBean = new Gson().fromJson(jsonObject.toString(), FirewareUpgradeBean.class);
                        if (ringLists.size() > 0) {
                            ringLists.clear();
                        }
                        // The field now points at the list from the parsed response, and the
                        // adapter gets that same list below, which keeps selectIndex positions in
                        // step.
                        ringLists = upgradeBean.getData().getEquipmentLists();
                        dataBindingUtil.toUpgrade.setBackgroundResource(R.drawable.firew_shape_inactive);
                        if (ringLists.size() > 0) {
                            firmWareListAdapter.setData(ringLists);
                        } else {
                            dataBindingUtil.ringName.setText(getResources().getString(R.string.select_ring_text));
                            // An empty list closes the screen, since there is nothing to upgrade.
                            finish();
                        }
                    } else {
                        MyToast.showModelToast(FirewareReadyActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A response missing status or message is only printed here, and the previous
                    // list stays in place.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network failures are only logged; the list and adapter keep whatever they held
                // before.
                Log.i(TAG, "getUpgradeList onError: " + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "getUpgradeList onComplete: ");
            }
        });
    }

    /**
     * 下载固件
     *
     * @param url 固件升级地址
     */
    private void firmUpgradeStatus(String url) {
        Log.i(TAG, "固件 getRingUpgradeInfo handleMessage: 获取到的固件升级url " + url);
        // Runs on the network executor so the file download stays off the main thread. Each list
        // selection starts another download.
        AppExecutors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                BleDataResponseUtil.getInstance(App.getInstance()).downloadFileAndWriteFile(FirewareReadyActivity.this, url);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Every ring connection is closed before the base class tears down the activity.
        ringOperator.disconnectAllRing();
        super.onDestroy();
    }
}
