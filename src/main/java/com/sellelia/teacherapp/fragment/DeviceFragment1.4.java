package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.ClassItemAdapter;
import com.sellelia.teacherapp.bean.AllJumpGradeBean;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.ChangeClassBean;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.JumpGradeListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.websocket.ServerUtil;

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

/**
 * Connection screen for the rings held in the shared lists: single and all-device connect through
 * RingOperator, their progress, fail and train dialogs, runtime permissions via EasyPermissions,
 * and class switching over HTTP.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding>
        implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private Dialog progressDialog;
    private BluetoothAdapter mBluetoothAdapter;
    private RingOperator ringOperator;
    private Dialog failDialog;
    private TextView fail_content;
    /**
     * Static and shared across instances; volatile only makes a swapped list reference visible to
     * other threads, not adds or removes on the list itself.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private Dialog allConnectProgressDialog;
    private TextView allConnectProgressValue;
    private Dialog stopTrainDialog;
    private Dialog startTrainDialog;
    private Timer timeOutTimer;
    private ArrayList<SelectToyBean> toyList = new ArrayList<>();
    private JumpGradeListener jumpGradeListener;
    private String class_name = "";
    private String token;
    private ServerUtil serverUtil;
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();
    /**
     * -1 means no single-device connect is pending; the timeout task checks it and
     * dismissProgressDialog resets it.
     */
    private int singeClickConnectIndex = -1;

    private int classID = 0;

    private boolean hasPermission = false;
    private long timeOutDelayTime = 30 * 1000;

    /**
     * Arms the timer only when none is pending, so repeated calls neither restart it nor change
     * its delay. The delay is 30000 ms for toy type 0 or 8 and 70000 ms for any other type, such
     * as 3.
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
            // TimerTask.run executes on the Timer's own background thread, not the main thread.
            timeOutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling from inside the task ends the timer thread after this run;
                    // nulling the field lets the next connectTimeOut call create a new timer.
                    if (timeOutTimer != null) {
                        Log.i("DeviceFragment", "toCheckPeimission:置空超时定时器 ");
                        timeOutTimer.cancel();
                        timeOutTimer = null;
                    }
                    // Acts only on a pending single connect, and the index must be in range for
                    // lists. If that ring is still unconnected, the progress dialog is closed and
                    // the index returns to -1.
                    if (singeClickConnectIndex != -1 && lists != null && lists.size() > 0) {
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
            }, timeOutDelayTime);
        }
    }

    /**
     * Loads every class the teacher can switch to, then opens the picker with tempGradeName
     * preselected. Status 1 is success; any other status shows the server message, and a request
     * error shows a network toast.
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
     * Preselects the first class whose name equals gradeName exactly. With no match, classID and
     * class_name keep their previous values, and OK sends whatever they hold then.
     */
    private void showAllClassDialog(String gradeName, List<AllJumpGradeBean.DataDTO> gradeLists) {
        for (AllJumpGradeBean.DataDTO node : gradeLists) {
            Log.i("DeviceFragment", "showAllClassDialogd: " + node.getId() + "__" + node.getName());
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

        // A tapped row overwrites the pending selection that OK sends, then collapses the list.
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
     * Only status 1 updates the class label and calls jumpGradeListener, so that listener must be
     * set before a success can arrive. Other statuses and errors are only logged.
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
     * Registered on the hosting activity; unregistering the same receiver from that activity keeps
     * it from leaking.
     */
    private void registNetReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    private void initSocket() {
        serverUtil.initSocket(App.getInstance());
    }

    /**
     * Creates every dialog once; the show and dismiss helpers reuse these instances, so this must
     * run before any of them.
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
     * Rebuilds the toy choices. Focus mode (type 0) always comes first and relax mode (type 8)
     * always last. Types 1 to 7 appear only when their device list is non-empty. With only ppList
     * and jmList filled, the types are 0, 3, 7, 8. Only the entry whose type equals the stored
     * selection is marked selected.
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
        Log.i("DeviceFragment", "initToyList: " + klList.size());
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
     * The first grant after hasPermission was false only sets the flag. Once it is already true, a
     * disabled adapter triggers the enable-Bluetooth request (code 102) here as well as in
     * checkGpsIsOpen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        Log.i("DeviceFragment", "toCheckPeimission 申请权限: onPermissionsGranted");
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enabler, 102);
            }
        }
    }

    /**
     * After a permanent denial the system stops prompting, so the user is sent to the app settings
     * screen instead.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String o : permissions) {
            Log.i("DeviceFragment", "onRequestPermissionsResult: " + o);
        }


        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * With GPS off, only the location-settings prompt (code 101) is offered and the Bluetooth
     * check is skipped. With GPS on, a disabled adapter leads to the enable request (code 102).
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
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enabler, 102);
            }
            Log.i("DeviceFragment", "申请权限: 00");
        }

    }

    /**
     * With permissions already granted, GPS and Bluetooth are checked at once. Otherwise the
     * permission set is chosen by API level, PERMISSIONS from Android 12 (S) up and PERMISSIONS1
     * below. Both requests use code 100.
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


    private void toConnectBleByPosition(int position) {
        ringOperator.setBleDeviceScan(position);
        showProgressDialog(position);
    }

    /**
     * The dialog appears at once, but the scan starts 500 ms later on the main thread through the
     * RecyclerView's handler. index must be valid for lists.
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
     * If Bluetooth is off, the dialog is closed right after showing, so no spinner stays up for a
     * scan that cannot run.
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
     * index must be valid for lists. A disabled adapter closes the dialog at once, which also
     * clears singeClickConnectIndex.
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
     * Clearing the index first makes a pending timeout treat the single connect as finished.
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

    private void showSuccessDialog() {
        // The fragment may already be detached when a connect result arrives.
        if (getActivity() == null) return;
        MyDialog.showConnectSuccessToast(getActivity());
    }

    private void showFailDialog() {
        if (!failDialog.isShowing()) {
            failDialog.show();
        }
    }

    /**
     * Stopping the animation before starting it keeps repeated calls from stacking rotations on
     * the same view.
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
}
