/*
 * Shows the signed-in teacher's devices in fourteen categories, each in its own four-column grid,
 * and lets the teacher add a device by scanning a code, delete one, or rename building-block
 * devices from a server list. It can also switch into a "replacement" mode that shows another
 * teacher account's devices, looked up by phone number. In that mode the chosen number is saved to
 * preferences and re-applied when the screen opens. Every list request clears the fourteen list
 * fields, rebinds them to the response and decides which sections and which empty-state view are
 * visible. Successful add, delete and mode changes go back through one of the two list requests
 * and fire AddDeviceSuccessListener. Adapters report deletes with a type code from 0 to 13 and
 * renames with a rename type of 1 or 2; the code then routes these to the matching list.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.JmItemAdapter;
import com.sellelia.teacherapp.adapter.JmRenameItemAdapter;
import com.sellelia.teacherapp.adapter.KlItemAdapter;
import com.sellelia.teacherapp.adapter.PPItemAdapter;
import com.sellelia.teacherapp.adapter.QMJmItemAdapter;
import com.sellelia.teacherapp.adapter.RCItemAdapter;
import com.sellelia.teacherapp.adapter.RingItemAdapter;
import com.sellelia.teacherapp.adapter.ScItemAdapter;
import com.sellelia.teacherapp.adapter.ScProItemAdapter;
import com.sellelia.teacherapp.adapter.SmItemAdapter;
import com.sellelia.teacherapp.adapter.SuvItemAdapter;
import com.sellelia.teacherapp.adapter.SwItemAdapter;
import com.sellelia.teacherapp.adapter.UfoItemAdapter;
import com.sellelia.teacherapp.adapter.WwItemAdapter;
import com.sellelia.teacherapp.adapter.ZqItemAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.JmRenameBean;
import com.sellelia.teacherapp.databinding.DeviceManageActivityBinding;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpSchoolListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.view.RegexEditText;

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

/**
 * Handles its own view clicks through onClick and receives camera-permission results from
 * EasyPermissions through the PermissionCallbacks methods.
 */
public class DeviceManageActivity extends BaseActivity<DeviceManageActivityBinding> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "DeviceManageActivity";
    /**
     * Login token sent with each request. Most request methods reload it from preferences first.
     * addJmRemarks does not reload it and uses the value getJmRename stored just before.
     */
    private String token = "";

    /**
     * Created in initData from the delete_dialog layout and closed only by dismissDeleteDialog.
     * showDeleteDialog builds its own local dialog from the same layout rather than using this
     * field.
     */
    private Dialog deleteDialog;

    /**
     * Each list field holds the current rows for one device category and is paired with the
     * adapter below it. Both list requests replace these fields with the lists from the response,
     * so any of them can become null when the server omits that category. Code that reads them by
     * position must use the list that matches the adapter's type code.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private RingItemAdapter ringItemAdapter;
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private SwItemAdapter swItemAdapter;
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private ScItemAdapter scItemAdapter;
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private SuvItemAdapter suvItemAdapter;
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private UfoItemAdapter ufoItemAdapter;
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private PPItemAdapter ppItemAdapter;
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    private KlItemAdapter klItemAdapter;
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();
    private JmItemAdapter jmItemAdapter;
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();
    private QMJmItemAdapter qmjmItemAdapter;
    private List<AlldeviceBean.DataDTO.ZQDTO> zqList = new ArrayList<>();
    private ZqItemAdapter zqItemAdapter;
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private RCItemAdapter rcItemAdapter;
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private ScProItemAdapter scProItemAdapter;
    private List<AlldeviceBean.DataDTO.WWDTO> wwjList = new ArrayList<>();
    private WwItemAdapter wwItemAdapter;
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    private SmItemAdapter smItemAdapter;
    /**
     * Starts ScannerActivity and passes its result to the callback registered in initData. The
     * add_device click uses this launcher once the camera permission is held.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;
    /**
     * Notified after every successful list load. The two booleans separate a normal refresh (true,
     * false) from a switch into or out of replacement mode (true, true).
     */
    private AddDeviceSuccessListener addDeviceSuccessListener;
    /**
     * Told through jumpSuccess(true) after a device is added by scan.
     */
    private JumpSchoolListener jumpSchoolListener;

    /**
     * True while another account's devices are shown. It is set by updateDeviceTitleUi and by the
     * phone request. initAllData reads it to give each new adapter its initial delete-button
     * state.
     */
    private boolean isOkReplaceDevice = false;

    //请求相机权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions lets that library call onPermissionsGranted or
        // onPermissionsDenied on this activity. The loop above it only logs the permission names.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String s : permissions) {
            Log.i(TAG, "onClidck onRequestPermissionsResult: " + s);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only logs. The scanner does not open automatically after the grant, so the teacher has to
     * tap add_device again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "onClidck: onPermissionsGranted");
    }

    /**
     * If the teacher refused and also ticked "don't ask again", a normal request can no longer
     * show the system prompt. In that case an AppSettingsDialog explains that the camera is needed
     * and can take the teacher to the app's settings screen. An ordinary refusal is only logged.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝了权限的回调
        // 检查是否勾选了不在询问
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "onClidck onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开相机扫码权限后再使用")
                    .build().show();
        } else {
            Log.i(TAG, "onClidck onPermissionsDendied: 22");
        }
    }

    /**
     * Explains the camera permission before asking for it. It is built once in initData and shown
     * from onClick when the permission is missing.
     */
    Dialog permissionDialog;
    /**
     * Index of the remark the teacher picked in the current rename dialog, or -1 when none is
     * picked. It is an activity field that the adapter callback sets and the OK button reads, so
     * both rename dialog buttons reset it to -1.
     */
    int selectJmPosition = -1;

    /**
     * Routes the four toolbar views that initData registers: back closes the screen, cancel_modify
     * reloads the teacher's own devices and leaves replacement mode, modify_device asks for
     * another account's phone number, and add_device either asks for the camera permission or
     * opens the scanner.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imageView:
                finish();
                break;
            case R.id.cancel_modify:
                // Passing true makes the list request show the "restored" toast, reset the saved
                // toy type and send the (true, true) notification in addition to the normal
                // reload.
                rxAllDeviceRequest(true);
                break;
            case R.id.modify_device:
                showModifyDeviceDialog();
                break;
            case R.id.add_device:
                //判断是否有相机权限
                //1、如果没有权限，则请求权限
                //2、有权限，则打开相机扫码
                if (!EasyPermissions.hasPermissions(this, ToolConstant.CAMERAS_PERMISSION)) {
                    Log.i(TAG, "onClidck: 11");
                    // If the dialog has not been built yet, the click does nothing.
                    if (permissionDialog != null) {
                        permissionDialog.show();
                    }
                } else {
                    Log.i(TAG, "onClidck: 12");
                    // The title extra is the only input given to ScannerActivity. The scanned text
                    // comes back as the "scanResult" extra and is handled by the launcher
                    // callback.
                    Intent intent = new Intent(this, ScannerActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.please_scan));
                    launchScannerActivity.launch(intent);
                }
                break;
            default:
                break;
        }
    }

    //输入手机号，呈现替换设备的弹出框
    private void showModifyDeviceDialog() {
        // Shows a dialog with a phone field. A non-empty number is handed to
        // rxAllDeviceRequestByPhone with isDelete true. That request switches the screen into
        // replacement mode only if the server answers with status 1.
        Dialog dialog = MyDialog.showEditStudent(this, R.layout.show_modify_device, false);
        RegexEditText phone = dialog.findViewById(R.id.phone);
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = phone.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and leaves the dialog open, so no
                // request is sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    MyToast.showModelToast(DeviceManageActivity.this, "请输入替换设备的教师账号");
                } else {
                    Log.i(TAG, "onClickd: " + phoneNumber);
                    dialog.dismiss();
                    // The trimmed number is read again from the field. It is the same text that
                    // passed the emptiness check.
                    rxAllDeviceRequestByPhone(phone.getText().toString().trim(), true);
                }
            }
        });
        dialog.show();
    }

    //根据当前替换设备的情况，更新是否显示取消替换
    private void updateDeviceTitleUi(String phoneNumber) {
        // A non-empty number means replacement mode: the cancel_modify button is shown and the
        // modify row is hidden. An empty number restores the normal header. The method also keeps
        // isOkReplaceDevice in step with the header.
        if (!TextUtils.isEmpty(phoneNumber)) {
            dataBindingUtil.cancelModify.setVisibility(View.VISIBLE);
            dataBindingUtil.modifyDeviceRoot.setVisibility(View.GONE);
            isOkReplaceDevice = true;
        } else {
            dataBindingUtil.cancelModify.setVisibility(View.GONE);
            dataBindingUtil.modifyDeviceRoot.setVisibility(View.VISIBLE);
            isOkReplaceDevice = false;
        }
    }

    //初始化通知相机权限的提示弹窗
    public Dialog initPermissDialog(String title, String content) {
        // Builds the non-cancelable permission explanation dialog with the given title and body
        // text. Its OK button closes the dialog and then asks for the camera permission through
        // EasyPermissions, so the system prompt comes after the explanation. The answer arrives
        // through onRequestPermissionsResult.
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_init_permission);
        TextView permissionTextView = dialog.findViewById(R.id.detail_text);
        permissionTextView.setText(content);
        TextView permissionTitle = dialog.findViewById(R.id.permission_title);
        permissionTitle.setText(title);

        Button okButton = dialog.findViewById(R.id.okButton);
        // The dialog cannot be cancelled, so this button is the only way to close it.
        // ToolUtil.throttleClick runs the body on a click.
        ToolUtil.throttleClick(okButton, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                //请求权限
                EasyPermissions.requestPermissions(DeviceManageActivity.this, App.getInstance().getString(R.string.camera_rationale), 100, ToolConstant.CAMERAS_PERMISSION);
            }
        });
        return dialog;
    }

    @Override
    protected void initData() {
        // Sets up the screen. It builds the dialogs, restores replacement mode from preferences,
        // starts the first list request, wires the toolbar clicks, creates every adapter and
        // registers the scanner launcher.
        deleteDialog = MyDialog.showConnectDialog(this, R.layout.delete_dialog, false);
        //初始化权限的弹出框
        permissionDialog = initPermissDialog(App.getInstance().getResources().getString(R.string.camera_title), App.getInstance().getResources().getString(R.string.camera_detail));
        // A stored phone number means the screen was left in replacement mode. Reloading with
        // isDelete true shows that account's devices again and turns the delete buttons back on.
        String phoneNumber = SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance());
        // This runs before initAllData, so the isOkReplaceDevice value it sets is the one the new
        // adapters receive.
        updateDeviceTitleUi(phoneNumber);
        // The response callbacks are delivered through the main-thread scheduler after initData
        // returns. By then initAllData has created the adapters and listeners that onNext uses.
        if (!TextUtils.isEmpty(phoneNumber)) {
            rxAllDeviceRequestByPhone(phoneNumber, true);
            isOkReplaceDevice = true;
        } else {
            rxAllDeviceRequest(false);
            isOkReplaceDevice = false;
        }

        //跳转学校的通知
        jumpSchoolListener = new JumpSchoolListener(App.getInstance());
        //添加设备成功的通知
        addDeviceSuccessListener = new AddDeviceSuccessListener(getApplicationContext());
        // Only these four views are routed to onClick. Their ids match the cases in the switch.
        dataBindingUtil.backImageView.setOnClickListener(this);
        dataBindingUtil.addDevice.setOnClickListener(this);
        dataBindingUtil.modifyDevice.setOnClickListener(this);
        dataBindingUtil.cancelModify.setOnClickListener(this);
        //初始化所有设备列表，且不嵌套滚动
        initAllData();
        // The callback runs only for RESULT_OK. The scanned text is trimmed, and only its last ten
        // characters are used as the device code.
        launchScannerActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent data = result.getData();
                            // The string is trimmed once here, so the length used below matches
                            // the string that is cut.
                            String decodedData = data.getStringExtra("scanResult").trim();
                            Log.i(TAG, "onDecodedd: " + decodedData);
                            // Results shorter than ten characters are only logged and send no
                            // request. For example, a 16-character result "ABCDEF0123456789" gives
                            // substring(6), which is "0123456789"; a result of exactly ten
                            // characters is used whole.
                            if (decodedData.length() < 10) {
                                Log.i(TAG, "onDecodedd code: code");
                            } else {
                                //取扫码结果的最后10位作为设备码
                                String code = decodedData.trim().substring(decodedData.length() - 10);
                                Log.i(TAG, "onDecodedd code: " + code);
                                //将扫描到的code进行请求
                                httpAddDevice(code);
                            }
                        }
                    }
                });
    }


    //根据扫码结果调用添加设备接口添加设备
    private void httpAddDevice(String decodedData) {
        // Sends the ten-character code to the add-device endpoint. On status 1 it shows the server
        // message, notifies jumpSchoolListener, resets the saved toy type to -1 and reloads the
        // teacher's own list. Any other status only shows the server message.
        Log.i(TAG, "httpAddDevice: " + decodedData);
        token = SharedPreferencesUtil.getLoginToken(getApplicationContext());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // The network call runs on the io scheduler and the Observer methods run on the main
        // thread, so they can touch views and show toasts.
        service.addDeviceforPut(token, decodedData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "httpAddDevice: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "httpAddDevice Object: " + jsonObject.toString());
                        try {
                            // The Gson JsonObject is re-parsed with org.json so that getInt and
                            // getString throw JSONException when "status" or "message" is missing.
                            JSONObject myJsonObject = new JSONObject(jsonObject.toString());
                            int status = myJsonObject.getInt("status");
                            String message = myJsonObject.getString("message");
                            Log.i(TAG, "httpAddDevice status message: " + status + "__" + message);
                            if (status == 1) {
                                MyToast.showModelToast(DeviceManageActivity.this, message);
                                jumpSchoolListener.jumpSuccess(true);
                                // The reload below goes through rxAllDeviceRequest, which also
                                // ends replacement mode. An add made while another account is
                                // shown therefore returns the screen to the teacher's own devices.
                                SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
                                //需要刷新列表
                                rxAllDeviceRequest(false);
                            } else {
                                MyToast.showModelToast(DeviceManageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // A response without "status" or "message" only prints a stack trace,
                            // and the teacher sees no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "httpAddDevice onError: " + e.toString());
                        // Any transport or parsing error shows the same network toast.
                        MyToast.showModelToast(DeviceManageActivity.this, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "httpAddDevice onComplete: ");
                    }
                });
    }


    //呈现删除设备的弹窗，type：要删除的设备类型，position：要删除的设备所在的列表下标
    private void showDeleteDialog(int position, int type) {
        // Builds a fresh confirmation dialog each time, with a transparent window background and
        // no cancel by back key or outside touch, so only its two buttons close it. The type code
        // picks the list and the label, and position indexes that list. A position outside the
        // list throws from get before any button is wired.
        Dialog deleteDialog = new Dialog(this);
        deleteDialog.setContentView(R.layout.delete_dialog);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        TextView snType = deleteDialog.findViewById(R.id.sn_type);
        TextView snText = deleteDialog.findViewById(R.id.sn_text);
        TextView okExit = deleteDialog.findViewById(R.id.ok_exit);
        TextView cancelExit = deleteDialog.findViewById(R.id.cancel_exit);

        // These stay empty when the type code is outside 0 to 13. The dialog then shows no serial
        // number, and OK would send an empty equipment id.
        String deviceSn = "";
        String equipmentId = "";
        // The type codes match those passed by the adapter callbacks in initAllData: for example,
        // 7 is the jm list and 13 the sm list. Adding a category needs a new branch here and a
        // matching code there.
        if (type == 0) {
            deviceSn = ringList.get(position).getSn();
            // Concatenating with "" turns the numeric equipment id into the string the delete
            // endpoint takes.
            equipmentId = "" + ringList.get(position).getEquipment_id();
            snType.setText("脑机");
        } else if (type == 1) {
            deviceSn = swList.get(position).getSn();
            equipmentId = "" + swList.get(position).getEquipment_id();
            snType.setText("水舞");
        } else if (type == 2) {
            deviceSn = scList.get(position).getSn();
            equipmentId = "" + scList.get(position).getEquipment_id();
            snType.setText("赛车");
        } else if (type == 3) {
            deviceSn = suvList.get(position).getSn();
            equipmentId = "" + suvList.get(position).getEquipment_id();
            snType.setText("SUV");
        } else if (type == 4) {
            deviceSn = ufoList.get(position).getSn();
            equipmentId = "" + ufoList.get(position).getEquipment_id();
            snType.setText("UFO");
        } else if (type == 5) {
            deviceSn = ppList.get(position).getSn();
            equipmentId = "" + ppList.get(position).getEquipment_id();
            snType.setText("碰碰车");
        } else if (type == 6) {
            deviceSn = klList.get(position).getSn();
            equipmentId = "" + klList.get(position).getEquipment_id();
            snType.setText("恐龙");
        } else if (type == 7) {
            deviceSn = jmList.get(position).getSn();
            equipmentId = "" + jmList.get(position).getEquipment_id();
            snType.setText("动力积木");
        } else if (type == 8) {
            deviceSn = qmjmList.get(position).getSn();
            equipmentId = "" + qmjmList.get(position).getEquipment_id();
            snType.setText("启蒙积木");
        } else if (type == 9) {
            deviceSn = zqList.get(position).getSn();
            equipmentId = "" + zqList.get(position).getEquipment_id();
            snType.setText("智脑足球");
        } else if (type == 10) {
            deviceSn = scProList.get(position).getSn();
            equipmentId = "" + scProList.get(position).getEquipment_id();
            snType.setText("智脑赛车Pro");
        } else if (type == 11) {
            deviceSn = rcList.get(position).getSn();
            equipmentId = "" + rcList.get(position).getEquipment_id();
            snType.setText("智脑攀爬车");
        } else if (type == 12) {
            deviceSn = wwjList.get(position).getSn();
            equipmentId = "" + wwjList.get(position).getEquipment_id();
            snType.setText("智脑娃娃机");
        } else if (type == 13) {
            deviceSn = smList.get(position).getSn();
            equipmentId = "" + smList.get(position).getEquipment_id();
            snType.setText("智脑数码车");
        }
        // Copied into a variable that is never reassigned so that the anonymous OK listener can
        // capture it.
        String finalEquipmentId = equipmentId;
        // The serial number is only displayed. Deletion is keyed by finalEquipmentId.
        snText.setText("" + deviceSn);
        Log.i(TAG, "showDeleteDialog: 999");
        okExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                // The dialog closes before the request starts, so a network failure is reported
                // only by the toast in toDeleteHttp.
                toDeleteHttp(type, finalEquipmentId);
            }
        });
        cancelExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
    }


    /**
     * Deletes one device by equipment id. On status 1 it reloads the teacher's own list, which
     * also clears replacement mode and its saved phone number. Any other status shows the server
     * message. The type argument is not sent.
     */
    private void toDeleteHttp(int type, String equipmentId) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "toDeleteHttp: ");
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        service.deleteDeviceByEquipment(token, equipmentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "toDeleteHttp: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "toDeleteHttp onNexts: " + jsonObject.toString());
                        try {
                            JSONObject myJsonObject = new JSONObject(jsonObject.toString());
                            int status = myJsonObject.getInt("status");
                            String message = myJsonObject.getString("message");
                            if (status == 1) {
                                // No success toast is shown. The refreshed list is the only sign
                                // that the device was removed.
                                rxAllDeviceRequest(false);
                            } else {
                                MyToast.showModelToast(DeviceManageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "toDeleteHttp: " + e.toString());
                        MyToast.showModelToast(DeviceManageActivity.this, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "toDeleteHttp: ");
                    }
                });

    }

    /**
     * Closes the deleteDialog field only if it exists and is showing, so it is harmless to call at
     * any time.
     */
    private void dismissDeleteDialog() {
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        }
    }

    /**
     * Treats null and empty the same way. The empty-state checks at the end of both list requests
     * use it for all fourteen lists.
     */
    private static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Creates one grid and one adapter per category, each with four columns and nested scrolling
     * off. It passes the current isOkReplaceDevice value to each adapter and forwards each
     * adapter's delete callback to showDeleteDialog with its fixed type code. Both list requests
     * call setData and setIsOkReplaceDevice on these adapter fields, so this must run before any
     * response arrives.
     */
    private void initAllData() {
        GridLayoutManager aiGridLayoutManager = new GridLayoutManager(this, 4);
        // With nested scrolling off, the grids do not scroll on their own and scrolling is left to
        // the enclosing layout.
        dataBindingUtil.aiRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.aiRecycleview.setLayoutManager(aiGridLayoutManager);
        ringItemAdapter = new RingItemAdapter(this);
        // Repeated for every adapter below. Later changes to this mode reach the adapters only
        // through the explicit setIsOkReplaceDevice calls in the two list requests.
        ringItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.aiRecycleview.setAdapter(ringItemAdapter);
        ringItemAdapter.setOnItemClickListener(new RingItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                // Type code 0 selects ringList in showDeleteDialog.
                showDeleteDialog(position, 0);
            }
        });

        GridLayoutManager swGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.swRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.swRecycleview.setLayoutManager(swGridLayoutManager);
        swItemAdapter = new SwItemAdapter(this);
        swItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.swRecycleview.setAdapter(swItemAdapter);
        swItemAdapter.setOnItemClickListener(new SwItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 1);
            }
        });

        GridLayoutManager scGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.scRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.scRecycleview.setLayoutManager(scGridLayoutManager);
        scItemAdapter = new ScItemAdapter(this);
        scItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.scRecycleview.setAdapter(scItemAdapter);
        scItemAdapter.setOnItemClickListener(new ScItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 2);
            }
        });

        GridLayoutManager suvGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.suvRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.suvRecycleview.setLayoutManager(suvGridLayoutManager);
        suvItemAdapter = new SuvItemAdapter(this);
        suvItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.suvRecycleview.setAdapter(suvItemAdapter);
        suvItemAdapter.setOnItemClickListener(new SuvItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 3);
            }
        });

        GridLayoutManager ufoGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.ufoRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.ufoRecycleview.setLayoutManager(ufoGridLayoutManager);
        ufoItemAdapter = new UfoItemAdapter(this);
        ufoItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.ufoRecycleview.setAdapter(ufoItemAdapter);
        ufoItemAdapter.setOnItemClickListener(new UfoItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 4);
            }
        });

        GridLayoutManager ppGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.ppRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.ppRecycleview.setLayoutManager(ppGridLayoutManager);
        ppItemAdapter = new PPItemAdapter(this);
        ppItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.ppRecycleview.setAdapter(ppItemAdapter);
        ppItemAdapter.setOnItemClickListener(new PPItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 5);
            }
        });

        GridLayoutManager klGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.klRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.klRecycleview.setLayoutManager(klGridLayoutManager);
        klItemAdapter = new KlItemAdapter(this);
        klItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.klRecycleview.setAdapter(klItemAdapter);
        klItemAdapter.setOnItemClickListener(new KlItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 6);
            }
        });

        GridLayoutManager jmGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.jmRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.jmRecycleview.setLayoutManager(jmGridLayoutManager);
        jmItemAdapter = new JmItemAdapter(this);
        jmItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.jmRecycleview.setAdapter(jmItemAdapter);
        // Building-block adapters also report a tap with its position and the text passed as name.
        // That text travels on as getJmRename's deviceSn, which is only logged there.
        jmItemAdapter.setOnItemClickListener(new JmItemAdapter.OnItemClickListener() {
            @Override
            public void clickPosition(int position, String name) {
                Log.i(TAG, "clickPosition: " + position + "__" + name);
                // Rename type 1 is sent to the server and later makes the OK button update jmList.
                getJmRename(position, name, 1);
            }

            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 7);
            }
        });

        GridLayoutManager qmjmGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.qmJmRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.qmJmRecycleview.setLayoutManager(qmjmGridLayoutManager);
        qmjmItemAdapter = new QMJmItemAdapter(this);
        qmjmItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.qmJmRecycleview.setAdapter(qmjmItemAdapter);
        qmjmItemAdapter.setOnItemClickListener(new QMJmItemAdapter.OnItemClickListener() {
            @Override
            public void clickPosition(int position, String name) {
                Log.i(TAG, "clickPosition: " + position + "__" + name);
                // Rename type 2 makes the OK button update qmjmList instead of jmList.
                getJmRename(position, name, 2);
            }

            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 8);
            }
        });

        GridLayoutManager zqGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.zqRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.zqRecycleview.setLayoutManager(zqGridLayoutManager);
        zqItemAdapter = new ZqItemAdapter(this);
        zqItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.zqRecycleview.setAdapter(zqItemAdapter);
        zqItemAdapter.setOnItemClickListener(new ZqItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                // Codes are assigned per category, not in the order the grids are built here: sm
                // uses 13, rc 11 and ww 12, matching the branches in showDeleteDialog.
                showDeleteDialog(position, 9);
            }
        });

        GridLayoutManager scproGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.scproRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.scproRecycleview.setLayoutManager(scproGridLayoutManager);
        scProItemAdapter = new ScProItemAdapter(this);
        scProItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.scproRecycleview.setAdapter(scProItemAdapter);
        scProItemAdapter.setOnItemClickListener(new ScProItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 10);
            }
        });

        GridLayoutManager smGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.smRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.smRecycleview.setLayoutManager(smGridLayoutManager);
        smItemAdapter = new SmItemAdapter(this);
        smItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.smRecycleview.setAdapter(smItemAdapter);
        smItemAdapter.setOnItemClickListener(new SmItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 13);
            }
        });

        GridLayoutManager rcGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.rcRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.rcRecycleview.setLayoutManager(rcGridLayoutManager);
        rcItemAdapter = new RCItemAdapter(this);
        rcItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.rcRecycleview.setAdapter(rcItemAdapter);
        rcItemAdapter.setOnItemClickListener(new RCItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 11);
            }
        });

        GridLayoutManager wwGridLayoutManager = new GridLayoutManager(this, 4);
        dataBindingUtil.wwRecycleview.setNestedScrollingEnabled(false);
        dataBindingUtil.wwRecycleview.setLayoutManager(wwGridLayoutManager);
        wwItemAdapter = new WwItemAdapter(this);
        wwItemAdapter.setIsOkReplaceDevice(isOkReplaceDevice);
        dataBindingUtil.wwRecycleview.setAdapter(wwItemAdapter);
        wwItemAdapter.setOnItemClickListener(new WwItemAdapter.OnItemClickListener() {
            @Override
            public void deleteDeviceByPosition(int position) {
                showDeleteDialog(position, 12);
            }
        });
    }


    //当教师教师的设备列表中存在是动力积木或者启蒙积木的积木的时候，点击之后可以重命名
    private void getJmRename(int position, String deviceSn, int type) {
        // Fetches the list of remark names for the given rename type. If the list has any entries,
        // it opens showRenameDialog with them; an empty list shows a toast and a non-1 status
        // shows the server message. It stores the fresh token in the field that addJmRemarks later
        // reads.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getJmRename: " + type);
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // The rename type is sent as a string, for example 1 becomes "1".
        service.getJmRename(token, "" + type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getJmRename onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "getJmRename onNext: " + jsonObject.toString());
                        try {
                            JSONObject myJsonObject = new JSONObject(jsonObject.toString());
                            int status = myJsonObject.getInt("status");
                            String message = myJsonObject.getString("message");
                            Log.i(TAG, "getJmRename status message: " + status + "__" + message);
                            if (status == 1) {
                                // The same JSON is parsed a second time with Gson into
                                // JmRenameBean, because the dialog needs typed entries with
                                // getName and getId.
                                JmRenameBean gradeBean = new Gson().fromJson(jsonObject.toString(), JmRenameBean.class);
                                // If the data array is empty, the toast is shown and no dialog
                                // opens. A JSON without a data array would fail in
                                // getData().size(), outside the JSONException catch.
                                if (gradeBean.getData().size() <= 0) {
                                    MyToast.showModelToast(DeviceManageActivity.this, "没有备注积木编号");
                                } else {
                                    showRenameDialog(position, deviceSn, type, gradeBean.getData());
                                }

                            } else {
                                MyToast.showModelToast(DeviceManageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so a tap with no network gives the teacher no
                        // feedback.
                        Log.i(TAG, "getJmRename onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getJmRename onComplete: ");
                    }
                });
    }

    //呈现动力积木或者启蒙积木的非批量设置的修改名字的弹窗
    private void showRenameDialog(int position, String deviceSn, int type, List<JmRenameBean.DataDTO> data) {
        // Lets the teacher pick one remark for the device at position. Tapping to_select opens the
        // option list. Picking an entry stores its index in selectJmPosition, shows its name and
        // hides the list. OK writes the name into the matching local list and then sends the
        // remark id to the server.
        Log.i(TAG, "showRenameDialog: " + position + "__" + deviceSn + "__" + type + "__" + data.toString());
        Dialog dialog = MyDialog.nonCancelDialogTeacherGrade(this, R.layout.toy_rename_layout);
        RelativeLayout toSelect = dialog.findViewById(R.id.to_select);
        TextView jmName = dialog.findViewById(R.id.jm_name);
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        TextView okButton = dialog.findViewById(R.id.ok_button);
        // A vertical CustomLinearManager lays out the remark options as one column inside the
        // dialog.
        CustomLinearManager jmLayoutManager = new CustomLinearManager(this, RecyclerView.VERTICAL, false);
        RecyclerView jmRecyclerView = dialog.findViewById(R.id.jm_recyclerview);
        LinearLayout listRoot = dialog.findViewById(R.id.list_root);
        jmRecyclerView.setLayoutManager(jmLayoutManager);
        // The adapter gets the same data list the dialog reads from, so an index it reports can be
        // used directly with data.get.
        JmRenameItemAdapter jmRenameItemAdapter = new JmRenameItemAdapter(getApplicationContext());
        jmRecyclerView.setAdapter(jmRenameItemAdapter);
        jmRenameItemAdapter.setData(data);
        jmRenameItemAdapter.setOnItemClickListener(new JmRenameItemAdapter.OnItemClickListener() {
            @Override
            public void selectJmName(int selectJmPosition) {
                // This is stored on the activity rather than in the dialog, because the OK
                // listener below reads the field and not a local copy.
                DeviceManageActivity.this.selectJmPosition = selectJmPosition;
                jmName.setText("" + data.get(selectJmPosition).getName());
                jmRecyclerView.setVisibility(View.GONE);
                listRoot.setVisibility(View.GONE);
            }
        });
        //显示列表让教师进行选择
        toSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the list's container and the RecyclerView are made visible, and a selection
                // hides both again.
                listRoot.setVisibility(View.VISIBLE);
                jmRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing picked, the toast is shown and the dialog stays open. The return
                // skips the reset and dismiss below.
                if (selectJmPosition == -1) {
                    MyToast.showModelToast(DeviceManageActivity.this, "请选择积木备注编号");
                    return;
                } else {
                    //记录选中的状态
                    if (type == 1) {
                        //1、修改名字  2、传id调用接口并将名字保存到本地  3、刷新列表
                        jmList.get(position).setName(data.get(selectJmPosition).getName());
                        Log.i(TAG, "showRenameDialog: " + data.get(selectJmPosition).getId());
                        // The name was changed on the list object itself, so setData is given the
                        // same list again so that the grid shows the new name right away.
                        jmItemAdapter.setData(jmList);
                        // The request is sent after the local change and does not wait for it. A
                        // server failure is only logged, and the new name shows until the next
                        // list reload.
                        addJmRemarks(jmList.get(position).getEquipment_id(), data.get(selectJmPosition).getId());
                    } else {
                        qmjmList.get(position).setName(data.get(selectJmPosition).getName());
                        Log.i(TAG, "showRenameDialog: " + data.get(selectJmPosition).getId());
                        qmjmItemAdapter.setData(qmjmList);
                        addJmRemarks(qmjmList.get(position).getEquipment_id(), data.get(selectJmPosition).getId());
                    }
                }
                // The index is reset after a successful OK, so the next rename dialog starts with
                // no selection.
                selectJmPosition = -1;
                dialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel also resets the index, so a pick made and then abandoned cannot carry
                // over to another device's dialog.
                selectJmPosition = -1;
            }
        });
        // The guard keeps show from being called again on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    //给积木设备添加备注编号
    private void addJmRemarks(int equipmentId, int remarksId) {
        // Links a remark id to an equipment id. Both are sent as strings using the token stored by
        // getJmRename. On status 1 it records in preferences, through saveOkRename, that a rename
        // succeeded. Other outcomes are only logged.
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        service.addRemarks(token, "" + equipmentId, "" + remarksId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "addJmRemarks onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "addJmRemarks onNext: " + jsonObject.toString());
                        try {
                            JSONObject myJsonObject = new JSONObject(jsonObject.toString());
                            int status = myJsonObject.getInt("status");
                            if (status == 1) {
                                SharedPreferencesUtil.saveOkRename(App.getInstance(), true);
                                Log.i(TAG, "备注成功: ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "addJmRemarks onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "addJmRemarks onComplete: ");
                    }
                });
    }


    //列表查询
    private void rxAllDeviceRequest(boolean isCancel) {
        // Reloads the signed-in teacher's own devices and always leaves replacement mode. It turns
        // off every adapter's delete flag, restores the header and clears the saved phone number,
        // then rebuilds each category section from the response. isCancel adds the toast, the
        // toy-type reset and the extra notification described inside.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "rxAllDeviceRequest: ");
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        service.getAllDevice(token, "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "onSubscribe: " + d.toString());
                        // The subscription is added to the inherited disposables collection. Only
                        // the two list requests do this; the other requests do not.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i(TAG, "rxAllDeviceRequest onNexts: " + alldeviceBean.toString());
                        // The toast, the toy-type reset and the (true, true) notification happen
                        // only on the cancel path. The (true, false)
                        // notification at the end of onNext still fires afterwards, so a cancel
                        // sends both.
                        if (isCancel) {
                            MyToast.showModelToast(DeviceManageActivity.this, "取消替换成功，恢复至原账号设备");
                            SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
                            //触发发现通知
                            addDeviceSuccessListener.addDeviceSuccess(true, true);
                        }
                        //通知关闭所有的显示替换设备的删除按钮
                        ringItemAdapter.setIsOkReplaceDevice(false);
                        swItemAdapter.setIsOkReplaceDevice(false);
                        scItemAdapter.setIsOkReplaceDevice(false);
                        suvItemAdapter.setIsOkReplaceDevice(false);
                        ufoItemAdapter.setIsOkReplaceDevice(false);
                        ppItemAdapter.setIsOkReplaceDevice(false);
                        klItemAdapter.setIsOkReplaceDevice(false);
                        jmItemAdapter.setIsOkReplaceDevice(false);
                        qmjmItemAdapter.setIsOkReplaceDevice(false);
                        zqItemAdapter.setIsOkReplaceDevice(false);
                        rcItemAdapter.setIsOkReplaceDevice(false);
                        scProItemAdapter.setIsOkReplaceDevice(false);
                        wwItemAdapter.setIsOkReplaceDevice(false);
                        smItemAdapter.setIsOkReplaceDevice(false);
                        // Passing an empty number hides cancel_modify, shows the modify row and
                        // sets isOkReplaceDevice to false.
                        updateDeviceTitleUi("");
                        // With the stored number cleared, the next initData loads the teacher's
                        // own list instead of returning to replacement mode.
                        SharedPreferencesUtil.saveOtherPhoneDevice(App.getInstance(), "");
                        // Each guard is needed because a previous response may have set the field
                        // to null. clear empties the old list object before the field is pointed
                        // at the new one.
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
                        if (wwjList != null) {
                            wwjList.clear();
                        }
                        if (smList != null) {
                            smList.clear();
                        }

                        //脑机列表
                        ringList = alldeviceBean.getData().getAi();
                        // A null list and an empty list are handled alike: the section is hidden
                        // and setData is not called, so that adapter does not receive the new,
                        // empty data. The first category shows or hides ringText, while the others
                        // use a root view.
                        if (ringList == null) {
                            dataBindingUtil.ringText.setVisibility(View.GONE);
                            Log.i(TAG, "onNexdt: 脑机空");
                        } else {
                            if (ringList.size() <= 0) {
                                dataBindingUtil.ringText.setVisibility(View.GONE);
                            } else {
                                dataBindingUtil.ringText.setVisibility(View.VISIBLE);
                                ringItemAdapter.setData(ringList);
                                Log.i(TAG, "onNexdt: " + ringList.toString());
                            }
                        }

                        //水舞列表
                        swList = alldeviceBean.getData().getSw();
                        // Every other category follows the same null or empty check and shows or
                        // hides its own root view.
                        if (swList == null) {
                            Log.i(TAG, "onNexdt: 水舞空");
                            dataBindingUtil.swRoot.setVisibility(View.GONE);
                        } else {
                            if (swList.size() <= 0) {
                                dataBindingUtil.swRoot.setVisibility(View.GONE);
                            } else {
                                dataBindingUtil.swRoot.setVisibility(View.VISIBLE);
                                swItemAdapter.setData(swList);
                                Log.i(TAG, "onNexdt: " + swList.toString());
                            }
                        }

                        //赛车列表
                        scList = alldeviceBean.getData().getSc();
                        if (scList == null) {
                            Log.i(TAG, "onNexdt: 赛车空");
                            dataBindingUtil.scRoot.setVisibility(View.GONE);
                        } else {
                            if (scList.size() <= 0) {
                                dataBindingUtil.scRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + scList.toString());
                                dataBindingUtil.scRoot.setVisibility(View.VISIBLE);
                                scItemAdapter.setData(scList);
                            }
                        }

                        //suv列表
                        suvList = alldeviceBean.getData().getSu();
                        if (suvList == null) {
                            Log.i(TAG, "onNexdt: suv空");
                            dataBindingUtil.suvRoot.setVisibility(View.GONE);
                        } else {
                            if (suvList.size() <= 0) {
                                dataBindingUtil.suvRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + suvList.toString());
                                dataBindingUtil.suvRoot.setVisibility(View.VISIBLE);
                                suvItemAdapter.setData(suvList);
                            }
                        }

                        //ufo列表
                        ufoList = alldeviceBean.getData().getUf();
                        if (ufoList == null) {
                            Log.i(TAG, "onNexdt: ufo空");
                            dataBindingUtil.ufoRoot.setVisibility(View.GONE);
                        } else {
                            if (ufoList.size() <= 0) {
                                Log.i(TAG, "onNexdt: ufo空");
                                dataBindingUtil.ufoRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + ufoList.toString());
                                dataBindingUtil.ufoRoot.setVisibility(View.VISIBLE);
                                ufoItemAdapter.setData(ufoList);
                            }
                        }


                        //碰碰车列表
                        ppList = alldeviceBean.getData().getPp();
                        if (ppList == null) {
                            Log.i(TAG, "onNexdt: 碰碰车空");
                            dataBindingUtil.ppRoot.setVisibility(View.GONE);
                        } else {
                            if (ppList.size() <= 0) {
                                dataBindingUtil.ppRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + ppList.toString());
                                dataBindingUtil.ppRoot.setVisibility(View.VISIBLE);
                                ppItemAdapter.setData(ppList);
                            }
                        }

                        //恐龙列表
                        klList = alldeviceBean.getData().getKl();
                        if (klList == null) {
                            Log.i(TAG, "onNexdt: 恐龙空");
                            dataBindingUtil.klRoot.setVisibility(View.GONE);
                        } else {
                            if (klList.size() <= 0) {
                                dataBindingUtil.klRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + klList.toString());
                                dataBindingUtil.klRoot.setVisibility(View.VISIBLE);
                                klItemAdapter.setData(klList);
                            }
                        }

                        //积木列表
                        jmList = alldeviceBean.getData().getJm();
                        if (jmList == null) {
                            Log.i(TAG, "onNexdt: 积木空");
                            dataBindingUtil.jmRoot.setVisibility(View.GONE);
                        } else {
                            if (jmList.size() <= 0) {
                                dataBindingUtil.jmRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + jmList.toString());
                                dataBindingUtil.jmRoot.setVisibility(View.VISIBLE);
                                jmItemAdapter.setData(jmList);
                            }
                        }

                        //启蒙积木
                        qmjmList = alldeviceBean.getData().getQm();
                        if (qmjmList == null) {
                            Log.i(TAG, "onNexdt: 启蒙积木空");
                            dataBindingUtil.qmjmRoot.setVisibility(View.GONE);
                        } else {
                            if (qmjmList.size() <= 0) {
                                Log.i(TAG, "onNexdt: 启蒙积木 weikong");
                                dataBindingUtil.qmjmRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: 启蒙积木 " + qmjmList.toString());
                                dataBindingUtil.qmjmRoot.setVisibility(View.VISIBLE);
                                qmjmItemAdapter.setData(qmjmList);
                            }
                        }


                        //智脑足球
                        zqList = alldeviceBean.getData().getZq();
                        if (zqList == null) {
                            Log.i(TAG, "onNexdt: 恐龙空");
                            dataBindingUtil.zqRoot.setVisibility(View.GONE);
                        } else {
                            if (zqList.size() <= 0) {
                                dataBindingUtil.zqRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + zqList.toString());
                                dataBindingUtil.zqRoot.setVisibility(View.VISIBLE);
                                zqItemAdapter.setData(zqList);
                            }
                        }

                        //摇摇车
                        rcList = alldeviceBean.getData().getRc();
                        if (rcList == null) {
                            Log.i(TAG, "onNexdt: 摇摇车空");
                            dataBindingUtil.rcRoot.setVisibility(View.GONE);
                        } else {
                            if (rcList.size() <= 0) {
                                dataBindingUtil.rcRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + rcList.toString());
                                dataBindingUtil.rcRoot.setVisibility(View.VISIBLE);
                                rcItemAdapter.setData(rcList);
                            }
                        }

                        //智脑赛车pro
                        scProList = alldeviceBean.getData().getSP();
                        if (scProList == null) {
                            Log.i(TAG, "onNexdt: ++空");
                            dataBindingUtil.scProRoot.setVisibility(View.GONE);
                        } else {
                            if (scProList.size() <= 0) {
                                dataBindingUtil.scProRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + scProList.toString());
                                dataBindingUtil.scProRoot.setVisibility(View.VISIBLE);
                                scProItemAdapter.setData(scProList);
                            }
                        }

                        //智脑娃娃机
                        wwjList = alldeviceBean.getData().getWw();
                        if (wwjList == null) {
                            Log.i(TAG, "onNexdt: ++空");
                            dataBindingUtil.wwRoot.setVisibility(View.GONE);
                        } else {
                            if (wwjList.size() <= 0) {
                                dataBindingUtil.wwRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + wwjList.toString());
                                dataBindingUtil.wwRoot.setVisibility(View.VISIBLE);
                                wwItemAdapter.setData(wwjList);
                            }
                        }

                        //智脑数码车
                        smList = alldeviceBean.getData().getSm();
                        if (smList == null) {
                            Log.i(TAG, "onNexdt: ++空");
                            dataBindingUtil.smRoot.setVisibility(View.GONE);
                        } else {
                            if (smList.size() <= 0) {
                                dataBindingUtil.smRoot.setVisibility(View.GONE);
                            } else {
                                Log.i(TAG, "onNexdt: " + smList.toString());
                                dataBindingUtil.smRoot.setVisibility(View.VISIBLE);
                                smItemAdapter.setData(smList);
                            }
                        }

                        // The first test catches a response in which every category is null. The
                        // second catches a mix of nulls and empty lists. Both show noDeviceRoot.
                        // For example, an ai list with one device and all others null shows
                        // deviceRoot, while an ai list that is empty and all others null shows the
                        // no-device view.
                        if (ringList == null && swList == null && scList == null && suvList == null && ufoList == null && ppList == null
                                && klList == null && jmList == null && qmjmList == null && zqList == null && rcList == null
                                && scProList == null && wwjList == null && smList == null) {
                            dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                            dataBindingUtil.deviceRoot.setVisibility(View.GONE);
                        } else {
                            if (isEmptyList(ringList) && isEmptyList(swList) && isEmptyList(scList) && isEmptyList(suvList) && isEmptyList(ufoList) && isEmptyList(ppList)
                                    && isEmptyList(klList) && isEmptyList(jmList) && isEmptyList(qmjmList) && isEmptyList(zqList) && isEmptyList(rcList)
                                    && isEmptyList(scProList) && isEmptyList(wwjList) && isEmptyList(smList)) {
                                dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                dataBindingUtil.deviceRoot.setVisibility(View.GONE);
                            } else {
                                dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                dataBindingUtil.deviceRoot.setVisibility(View.VISIBLE);
                            }
                        }
                        //触发发现通知
                        addDeviceSuccessListener.addDeviceSuccess(true, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.toString());
                        // On a network error the lists and section visibility stay as they were.
                        // Replacement state is not changed either, because that is done only in
                        // onNext.
                        MyToast.showModelToast(DeviceManageActivity.this, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }


    //按教师账号查询设备列表
    private void rxAllDeviceRequestByPhone(String phoneNumber, boolean isDelete) {
        // Loads the devices of the account with this phone number. It changes state only on status
        // 1: the number is saved, the header switches to replacement mode, and the fourteen
        // sections are rebuilt exactly as in rxAllDeviceRequest. Any other status shows the server
        // message and leaves the current list and mode as they are.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "rxAllDeviceRequestBySearch: " + phoneNumber);
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // The fixed "1" matches the value rxAllDeviceRequest sends. Only the phone number is added
        // here.
        service.getAllDeviceBySearch(token, "1", phoneNumber).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "rxAllDeviceRequestBySearch onSubscribe: " + d.toString());
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i(TAG, "rxAllDeviceRequestBySearch onNext: " + alldeviceBean.toString());
                        if (alldeviceBean.getStatus() == 1) {
                            // The number is saved only after the server accepts it, so a wrong
                            // number never becomes the mode that initData restores.
                            SharedPreferencesUtil.saveOtherPhoneDevice(App.getInstance(), phoneNumber);
                            updateDeviceTitleUi(phoneNumber);
                            Log.i(TAG, "rxAllDeviceRequestBySearch onNext: " + alldeviceBean.toString());
                            // The same null guards and clearing as in rxAllDeviceRequest apply,
                            // for the same reason.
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
                            if (wwjList != null) {
                                wwjList.clear();
                            }
                            if (smList != null) {
                                smList.clear();
                            }

                            //脑机列表
                            ringList = alldeviceBean.getData().getAi();
                            if (ringList == null) {
                                dataBindingUtil.ringText.setVisibility(View.GONE);
                                Log.i(TAG, "onNexdt: 脑机空");
                            } else {
                                if (ringList.size() <= 0) {
                                    dataBindingUtil.ringText.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.ringText.setVisibility(View.VISIBLE);
                                    ringItemAdapter.setData(ringList);
                                    Log.i(TAG, "onNexdt: " + ringList.toString());
                                }
                            }

                            //水舞列表
                            swList = alldeviceBean.getData().getSw();
                            if (swList == null) {
                                Log.i(TAG, "onNexdt: 水舞空");
                                dataBindingUtil.swRoot.setVisibility(View.GONE);
                            } else {
                                if (swList.size() <= 0) {
                                    dataBindingUtil.swRoot.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.swRoot.setVisibility(View.VISIBLE);
                                    swItemAdapter.setData(swList);
                                    Log.i(TAG, "onNexdt: " + swList.toString());
                                }
                            }

                            //赛车列表
                            scList = alldeviceBean.getData().getSc();
                            if (scList == null) {
                                Log.i(TAG, "onNexdt: 赛车空");
                                dataBindingUtil.scRoot.setVisibility(View.GONE);
                            } else {
                                if (scList.size() <= 0) {
                                    dataBindingUtil.scRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + scList.toString());
                                    dataBindingUtil.scRoot.setVisibility(View.VISIBLE);
                                    scItemAdapter.setData(scList);
                                }
                            }

                            //suv列表
                            suvList = alldeviceBean.getData().getSu();
                            if (suvList == null) {
                                Log.i(TAG, "onNexdt: suv空");
                                dataBindingUtil.suvRoot.setVisibility(View.GONE);
                            } else {
                                if (suvList.size() <= 0) {
                                    dataBindingUtil.suvRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + suvList.toString());
                                    dataBindingUtil.suvRoot.setVisibility(View.VISIBLE);
                                    suvItemAdapter.setData(suvList);
                                }
                            }

                            //ufo列表
                            ufoList = alldeviceBean.getData().getUf();
                            if (ufoList == null) {
                                Log.i(TAG, "onNexdt: ufo空");
                                dataBindingUtil.ufoRoot.setVisibility(View.GONE);
                            } else {
                                if (ufoList.size() <= 0) {
                                    Log.i(TAG, "onNexdt: ufo空");
                                    dataBindingUtil.ufoRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + ufoList.toString());
                                    dataBindingUtil.ufoRoot.setVisibility(View.VISIBLE);
                                    ufoItemAdapter.setData(ufoList);
                                }
                            }


                            //碰碰车列表
                            ppList = alldeviceBean.getData().getPp();
                            if (ppList == null) {
                                Log.i(TAG, "onNexdt: 碰碰车空");
                                dataBindingUtil.ppRoot.setVisibility(View.GONE);
                            } else {
                                if (ppList.size() <= 0) {
                                    dataBindingUtil.ppRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + ppList.toString());
                                    dataBindingUtil.ppRoot.setVisibility(View.VISIBLE);
                                    ppItemAdapter.setData(ppList);
                                }
                            }

                            //恐龙列表
                            klList = alldeviceBean.getData().getKl();
                            if (klList == null) {
                                Log.i(TAG, "onNexdt: 恐龙空");
                                dataBindingUtil.klRoot.setVisibility(View.GONE);
                            } else {
                                if (klList.size() <= 0) {
                                    dataBindingUtil.klRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + klList.toString());
                                    dataBindingUtil.klRoot.setVisibility(View.VISIBLE);
                                    klItemAdapter.setData(klList);
                                }
                            }

                            //积木列表
                            jmList = alldeviceBean.getData().getJm();
                            if (jmList == null) {
                                Log.i(TAG, "onNexdt: 积木空");
                                dataBindingUtil.jmRoot.setVisibility(View.GONE);
                            } else {
                                if (jmList.size() <= 0) {
                                    dataBindingUtil.jmRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + jmList.toString());
                                    dataBindingUtil.jmRoot.setVisibility(View.VISIBLE);
                                    jmItemAdapter.setData(jmList);
                                }
                            }

                            //启蒙积木
                            qmjmList = alldeviceBean.getData().getQm();
                            if (qmjmList == null) {
                                Log.i(TAG, "onNexdt: 启蒙积木空");
                                dataBindingUtil.qmjmRoot.setVisibility(View.GONE);
                            } else {
                                if (qmjmList.size() <= 0) {
                                    dataBindingUtil.qmjmRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + qmjmList.toString());
                                    dataBindingUtil.qmjmRoot.setVisibility(View.VISIBLE);
                                    qmjmItemAdapter.setData(qmjmList);
                                }
                            }

                            //智脑足球
                            zqList = alldeviceBean.getData().getZq();
                            if (zqList == null) {
                                Log.i(TAG, "onNexdt: 智脑足球空");
                                dataBindingUtil.zqRoot.setVisibility(View.GONE);
                            } else {
                                if (zqList.size() <= 0) {
                                    dataBindingUtil.zqRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + zqList.toString());
                                    dataBindingUtil.zqRoot.setVisibility(View.VISIBLE);
                                    zqItemAdapter.setData(zqList);
                                }
                            }

                            //摇摇车
                            rcList = alldeviceBean.getData().getRc();
                            if (rcList == null) {
                                Log.i(TAG, "onNexdt: panpa空");
                                dataBindingUtil.rcRoot.setVisibility(View.GONE);
                            } else {
                                if (rcList.size() <= 0) {
                                    Log.i(TAG, "onNexdt: panpa空kkk");
                                    dataBindingUtil.rcRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt:panpa " + rcList.toString());
                                    dataBindingUtil.rcRoot.setVisibility(View.VISIBLE);
                                    rcItemAdapter.setData(rcList);
                                }
                            }

                            //智脑赛车pro
                            scProList = alldeviceBean.getData().getSP();
                            if (scProList == null) {
                                Log.i(TAG, "onNexdt: ++空");
                                dataBindingUtil.scProRoot.setVisibility(View.GONE);
                            } else {
                                if (scProList.size() <= 0) {
                                    dataBindingUtil.scProRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + scProList.toString());
                                    dataBindingUtil.scProRoot.setVisibility(View.VISIBLE);
                                    scProItemAdapter.setData(scProList);
                                }
                            }

                            //智脑娃娃机
                            wwjList = alldeviceBean.getData().getWw();
                            if (wwjList == null) {
                                Log.i(TAG, "onNexdt: ++空");
                                dataBindingUtil.wwRoot.setVisibility(View.GONE);
                            } else {
                                if (wwjList.size() <= 0) {
                                    dataBindingUtil.wwRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + wwjList.toString());
                                    dataBindingUtil.wwRoot.setVisibility(View.VISIBLE);
                                    wwItemAdapter.setData(wwjList);
                                }
                            }

                            //智脑数码车
                            smList = alldeviceBean.getData().getSm();
                            if (smList == null) {
                                Log.i(TAG, "onNexdt: ++空");
                                dataBindingUtil.smRoot.setVisibility(View.GONE);
                            } else {
                                if (smList.size() <= 0) {
                                    dataBindingUtil.smRoot.setVisibility(View.GONE);
                                } else {
                                    Log.i(TAG, "onNexdt: " + smList.toString());
                                    dataBindingUtil.smRoot.setVisibility(View.VISIBLE);
                                    smItemAdapter.setData(smList);
                                }
                            }

                            // The same empty-state rule as in rxAllDeviceRequest applies:
                            // noDeviceRoot appears when every one of the fourteen lists is null or
                            // empty.
                            if (ringList == null && swList == null && scList == null && suvList == null && ufoList == null && ppList == null
                                    && klList == null && jmList == null && qmjmList == null && zqList == null && rcList == null
                                    && scProList == null && wwjList == null && smList == null) {
                                dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                dataBindingUtil.deviceRoot.setVisibility(View.GONE);
                            } else {
                                if (isEmptyList(ringList) && isEmptyList(swList) && isEmptyList(scList) && isEmptyList(suvList) && isEmptyList(ufoList) && isEmptyList(ppList)
                                        && isEmptyList(klList) && isEmptyList(jmList) && isEmptyList(qmjmList) && isEmptyList(zqList) && isEmptyList(rcList)
                                        && isEmptyList(scProList) && isEmptyList(wwjList) && isEmptyList(smList)) {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.deviceRoot.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.noDeviceRoot.setVisibility(View.GONE);
                                    dataBindingUtil.deviceRoot.setVisibility(View.VISIBLE);
                                }
                            }
                            // With isDelete true (from the modify dialog or initData), the saved
                            // toy type is reset, the (true, true) notification is sent, and every
                            // adapter turns on the delete buttons for the other account's devices.
                            // With false, the (true, false) notification is sent and the buttons
                            // are turned off. Either way, the header and saved number already show
                            // replacement mode.
                            if (isDelete) {
                                SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
                                //触发发现通知
                                addDeviceSuccessListener.addDeviceSuccess(true, true);
                                // Setting the field alone does not reach the adapters. Each
                                // adapter has to be told through the setIsOkReplaceDevice calls
                                // that follow.
                                isOkReplaceDevice = true;
                                ringItemAdapter.setIsOkReplaceDevice(true);
                                swItemAdapter.setIsOkReplaceDevice(true);
                                scItemAdapter.setIsOkReplaceDevice(true);
                                suvItemAdapter.setIsOkReplaceDevice(true);
                                ufoItemAdapter.setIsOkReplaceDevice(true);
                                ppItemAdapter.setIsOkReplaceDevice(true);
                                klItemAdapter.setIsOkReplaceDevice(true);
                                jmItemAdapter.setIsOkReplaceDevice(true);
                                qmjmItemAdapter.setIsOkReplaceDevice(true);
                                zqItemAdapter.setIsOkReplaceDevice(true);
                                rcItemAdapter.setIsOkReplaceDevice(true);
                                scProItemAdapter.setIsOkReplaceDevice(true);
                                wwItemAdapter.setIsOkReplaceDevice(true);
                                smItemAdapter.setIsOkReplaceDevice(true);
                            } else {
                                //触发发现通知
                                addDeviceSuccessListener.addDeviceSuccess(true, false);
                                // This clears the flag even though updateDeviceTitleUi set it to
                                // true above for the same non-empty number.
                                isOkReplaceDevice = false;
                                //通知关闭所有的显示替换设备的删除按钮
                                ringItemAdapter.setIsOkReplaceDevice(false);
                                swItemAdapter.setIsOkReplaceDevice(false);
                                scItemAdapter.setIsOkReplaceDevice(false);
                                suvItemAdapter.setIsOkReplaceDevice(false);
                                ufoItemAdapter.setIsOkReplaceDevice(false);
                                ppItemAdapter.setIsOkReplaceDevice(false);
                                klItemAdapter.setIsOkReplaceDevice(false);
                                jmItemAdapter.setIsOkReplaceDevice(false);
                                qmjmItemAdapter.setIsOkReplaceDevice(false);
                                zqItemAdapter.setIsOkReplaceDevice(false);
                                rcItemAdapter.setIsOkReplaceDevice(false);
                                scProItemAdapter.setIsOkReplaceDevice(false);
                                wwItemAdapter.setIsOkReplaceDevice(false);
                                smItemAdapter.setIsOkReplaceDevice(false);
                            }
                        } else {
                            // On a rejected lookup the server message is shown, and the stored
                            // number and current lists are left unchanged.
                            MyToast.showModelToast(DeviceManageActivity.this, alldeviceBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged here, unlike rxAllDeviceRequest, which also shows
                        // a network toast.
                        Log.i(TAG, "rxAllDeviceRequestBySearch onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "rxAllDeviceRequestBySearch onComplete: ");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets a white status bar and
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which makes the status bar icons dark so they stay
        // visible on the white background.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        //设置状态栏的文字颜色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.device_manage_activity;
    }

    /**
     * Left empty: every view is wired in initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

}
