package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.clj.fastble.BleRingOperator;
import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HTTP;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.FirewareReadyActivity;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.FirewareGradeInfo;
import com.sellelia.teacherapp.bean.SelectToyBean;
import com.sellelia.teacherapp.bean.UpdateBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.websocket.ServerUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * Device screen fragment. It receives ring connection details from BleRingOperator and permission
 * results from EasyPermissions, and it holds the per-kind device lists that decide which toys can
 * be picked.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    private BleRingOperator bleRingOperator;
    private Dialog dialog;
    private AppUpdater mAppUpdater;
    private ServerUtil serverUtil;
    private TextView back_btn, startcontrol_text, nodata, fail_title;
    private Dialog getStudentDialog, disConnectDialog, startControlDialog, progressDialog, failDialog, stopTrainDialog, noDataDialog;

    /**
     * Rebuilt by initToyList on each call. The position in this list is display order, not the
     * type value.
     */
    private ArrayList<SelectToyBean> toyList = new ArrayList<>();
    /**
     * One list per device kind. initToyList offers a toy only when its list is non-null and
     * non-empty.
     */
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.QMDTO> qmjmList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.ZQDTO> zqList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.WWDTO> wwList = new ArrayList<>();

    /**
     * Connection details, one entry per ring, matched by ring name in cleanDetailList.
     */
    private ArrayList<BleDetail> detailList = new ArrayList<>();

    /**
     * Drops detail entries whose ring name equals ringName. A detail with a null ring name would
     * throw here.
     */
    private void cleanDetailList(String ringName) {
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i).getRingName().equals(ringName)) {
                detailList.remove(i);
            }
        }
    }


    /**
     * Per-band buffers that are filled together and emptied together by deleteStringBuildData.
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


    /**
     * delete(0, length) empties each builder but keeps the same instance and its capacity, so any
     * holder of these builders sees the cleared content. Keep this list in step with the fields
     * above.
     */
    private void deleteStringBuildData() {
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

    /**
     * Asks the server whether firmware needs upgrading. The result is observed on the main thread,
     * so the dialog can be built directly in onNext.
     */
    private  void getFireWareGrade() {
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        retrofitService.getFireWareInfo(loginToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "getFireWareGrade onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("DeviceFragment", "getFireWareGrade onNext: " + jsonObject.toString());
                        try {
                            JSONObject json = new JSONObject(jsonObject.toString());
                            int status = json.getInt("status");
                            // getString throws JSONException when "message" is absent. In that
                            // case the reply is dropped even if status is 1.
                            json.getString("message");
                            if (status == 1) {
                                FirewareGradeInfo firewareGradeInfo = new Gson().fromJson(jsonObject.toString(), FirewareGradeInfo.class);
                                // The dialog is shown only when is_upgrade is 1. Any other value
                                // leaves the screen unchanged.
                                if (firewareGradeInfo.getData().getIs_upgrade() == 1) {
                                    // 有升级，弹出升级框
                                    Dialog dialog = MyDialog.nonFirmGradeDialog(getActivity(), R.layout.dialog_firmware_update, firewareGradeInfo.getData().getStatus());
                                    // 升级
                                    Button updateButton = dialog.findViewById(R.id.okButton);
                                    // Throttled so that repeated taps do not start
                                    // FirewareReadyActivity more than once.
                                    ToolUtil.throttleClick(updateButton, new Action1<Void>() {
                                        @Override
                                        public void call(Void unused) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), FirewareReadyActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                    // 取消升级
                                    TextView cancelButton = dialog.findViewById(R.id.cancel_button);
                                    // data.status 1 hides cancel, so this dialog offers only the
                                    // upgrade button. The same value is also passed to
                                    // nonFirmGradeDialog.
                                    if (firewareGradeInfo.getData().getStatus() == 1) {
                                        // 不许取消，设置按钮不可见
                                        cancelButton.setVisibility(View.GONE);
                                    } else {
                                        cancelButton.setVisibility(View.VISIBLE);
                                    }
                                    cancelButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });

                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged. No dialog is shown and no retry is
                            // made.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged. The user is not told.
                        Log.i("DeviceFragment", "getFireWareGrade onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "getFireWareGrade onComplete: ");
                    }
                });
    }

    /**
     * Runs on every resume, so the device list is fetched again and the BLE listener is
     * re-attached each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        String otherPhoneDevice = SharedPreferencesUtil.getIsOtherPhoneDevice(App.getInstance());
        Log.i("DeviceFragment", "onResume: " + otherPhoneDevice);
        // A saved other-phone device value takes precedence. The default device request is used
        // only when that value is empty or null.
        if (!TextUtils.isEmpty(otherPhoneDevice)) {
            rxAllDeviceRequestByPhone(otherPhoneDevice);
        } else {
            Log.i("DeviceFragment", "rxAllDeviceRequest: onresume");
            rxAllDeviceRequest();
        }

        bleRingOperator = BleRingOperator.getInstance(App.getInstance());
        bleRingOperator.initBle(App.getInstance(), 2);
        // Registers this fragment for connect-detail callbacks. This is needed after initBle so
        // that callbacks reach this instance.
        bleRingOperator.setOnConnectDetailListener(this);
    }

    /**
     * Checks for an app update by sending the current version name and the login token as the
     * access-token header.
     */
    private void getAppUpdateHttp() {
        String appVersionName = ToolUtil.getAppVersionName(App.getInstance());
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        HTTP http = HTTP.builder()
                .baseUrl("https://app.example/teacher/")
                .build();

        ((AHttpTask)http.async("v1/version/" + appVersionName + "?is_android=1").addHeader("access-token", loginToken))
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getAppUpdateHttp", body);

                    try {
                        JSONObject json = new JSONObject(body);
                        int status = json.getInt("status");
                        // As in getFireWareGrade, a reply without "message" throws and is
                        // swallowed by the catch below.
                        json.getString("message");
                        Log.i("DeviceFragment", "getAppUpdateHttp: " + json.toString());
                        if (status == 1) {
                            UpdateBean updateBean = new Gson().fromJson(body, UpdateBean.class);
                            int upgrade = updateBean.getData().getUpgrade();
                            int forceUpgrade = updateBean.getData().getStatus();
                            String size = updateBean.getData().getSize();
                            String remarks = updateBean.getData().getRemarks();
                            String versionName = updateBean.getData().getVersion();
                            String link = updateBean.getData().getLink();
                            // The response callback is not assumed to be on the UI thread, so the
                            // dialog is posted to it.
                            getActivity().runOnUiThread(() -> {
                                if (upgrade == 1) {
                                    updateAppDialog(forceUpgrade, size, remarks, versionName, link);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Builds the app update dialog. size is shown with "M" appended, e.g. size "25.3" and version
     * "1.2.0" give "版本大小: 25.3M | 版本号: 1.2.0". When versionName is empty or null, only the size
     * part is shown.
     */
    final void updateAppDialog(int forceUpdate, String size, String remarks, String versionName, String link){
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        if (TextUtils.isEmpty(versionName)) {
            tvTitle.setText("版本大小: " + size + "M");
        } else {
            tvTitle.setText("版本大小: " + size + "M" + " | 版本号: " + versionName);
        }
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        tvContent.setText(remarks);
        View btnCancel = dialogView.findViewById(R.id.btnCancel);

        // forceUpdate 1 hides cancel, leaving confirm as the only button.
        if (forceUpdate == 1) {
            // 强制更新
            btnCancel.setVisibility(View.GONE);

        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        View btnConfirm = dialogView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no link, confirm does nothing and the dialog stays open.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                // The file name is fixed, so each download uses the same file name.
                mAppUpdater = new AppUpdater.Builder()
                        .setUrl(link)
                        .setVersionCode(11)
                        .setFilename("teacherapp_update.apk")
                        .setVibrate(true)
                        .build(getActivity());
                mAppUpdater.setHttpManager(OkHttpManager.getInstance()).start();
                // The dialog is dismissed only after start has been called on the updater.
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(getActivity(), dialogView, false);

    }

    private void initSocket() {
        serverUtil.initSocket(App.getInstance());
    }

    /**
     * Creates every status dialog at once and keeps a reference to each. The views looked up here
     * are kept in fields for later text changes, so this must run before any code that uses them.
     */
    private void initDialog() {
        getStudentDialog = MyDialog.showConnectDialog(getActivity(), R.layout.showstu_dialog, false);
        disConnectDialog = MyDialog.showConnectDialog(getActivity(), R.layout.disconnecting_dialog, false);
        startControlDialog = MyDialog.showConnectDialog(getActivity(), R.layout.startcontrol_dialog, false);
        startcontrol_text = startControlDialog.findViewById(R.id.startcontrol_text);
        progressDialog = MyDialog.showConnectDialog(getActivity(), R.layout.connect_dialog, false);

        failDialog = MyDialog.showFailDialog(getActivity(), R.layout.connect_fail_dialog, false);
        fail_title = failDialog.findViewById(R.id.fail_title);
        // The fail title is reset from the string resource each time the dialogs are created.
        fail_title.setText(App.getInstance().getResources().getString(R.string.fail_title));
        stopTrainDialog = MyDialog.showConnectDialog(getActivity(), R.layout.stop_train_dialog, false);

        noDataDialog = MyDialog.showConnectDialog(getActivity(), R.layout.nodata_dialog, false);
        back_btn = noDataDialog.findViewById(R.id.back_btn);
        nodata = noDataDialog.findViewById(R.id.nodata);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                disMissNodataDialog();
            }
        });
    }

    /**
     * 初始化玩具列表
     */
    private void initToyList() {
        // Cleared first so that repeated calls do not append a second copy of each toy.
        if (toyList.size() > 0) {
            toyList.clear();
        }

        // The saved type marks which entry starts selected. If it matches no toy that was added,
        // nothing is selected.
        int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());

        // 专注模式
        SelectToyBean focusToy = new SelectToyBean();
        // The type values are not in display order: 12 comes after 5 and 14 after 11. The values
        // must stay equal to the saved select type for the selection to match.
        focusToy.setType(0);
        focusToy.setSelect(selectToyType == 0);
        focusToy.setToyName("专注模式");
        toyList.add(focusToy);

        if (swList != null && swList.size() > 0) {
            // 智脑水舞
            SelectToyBean toy = new SelectToyBean();
            toy.setType(1);
            toy.setSelect(selectToyType == 1);
            toy.setToyName("智脑水舞");
            toyList.add(toy);
        }
        Log.i("DeviceFragment", "initToyList: " + klList.size());
        // klList is already dereferenced by the log line above, so this null check cannot guard
        // against a null list.
        if (klList != null && klList.size() > 0) {
            // 智脑恐龙
            Log.i("DeviceFragment", "initToyList: 099");
            SelectToyBean toy = new SelectToyBean();
            toy.setType(2);
            toy.setSelect(selectToyType == 2);
            toy.setToyName("智脑恐龙");
            toyList.add(toy);
        }
        if (ppList != null && ppList.size() > 0) {
            // 智脑碰碰车
            SelectToyBean toy = new SelectToyBean();
            toy.setType(3);
            toy.setSelect(selectToyType == 3);
            toy.setToyName("智脑碰碰车");
            toyList.add(toy);
        }
        if (ufoList != null && ufoList.size() > 0) {
            // 智脑UFO
            SelectToyBean toy = new SelectToyBean();
            toy.setType(4);
            toy.setSelect(selectToyType == 4);
            toy.setToyName("智脑UFO");
            toyList.add(toy);
        }
        if (suvList != null && suvList.size() > 0) {
            // 智脑SUV
            SelectToyBean toy = new SelectToyBean();
            toy.setType(5);
            toy.setSelect(selectToyType == 5);
            toy.setToyName("智脑SUV");
            toyList.add(toy);
        }
        if (rcList != null && rcList.size() > 0) {
            // 智脑攀爬车
            SelectToyBean toy = new SelectToyBean();
            toy.setType(12);
            toy.setSelect(selectToyType == 12);
            toy.setToyName("智脑攀爬车");
            toyList.add(toy);
        }
        if (scList != null && scList.size() > 0) {
            // 智脑赛车
            SelectToyBean toy = new SelectToyBean();
            toy.setType(6);
            toy.setSelect(selectToyType == 6);
            toy.setToyName("智脑赛车");
            toyList.add(toy);
        }
        if (scProList != null && scProList.size() > 0) {
            // 智脑赛车Pro
            Log.i("DeviceFragment", "initToyList: 智脑赛车PRO" + scProList.toString());
            SelectToyBean toy = new SelectToyBean();
            toy.setType(11);
            toy.setSelect(selectToyType == 11);
            toy.setToyName("智脑赛车Pro");
            toyList.add(toy);
        }
        if (smList != null && smList.size() > 0) {
            // 智脑数码车
            Log.i("DeviceFragment", "initToyList: 智脑数码车" + smList.toString());
            SelectToyBean toy = new SelectToyBean();
            toy.setType(14);
            toy.setSelect(selectToyType == 14);
            toy.setToyName("智脑数码车");
            toyList.add(toy);
        }

        if (qmjmList != null && qmjmList.size() > 0) {
            // 启蒙积木
            SelectToyBean toy = new SelectToyBean();
            toy.setType(7);
            toy.setSelect(selectToyType == 7);
            toy.setToyName("启蒙积木");
            toyList.add(toy);
        }

        if (jmList != null && jmList.size() > 0) {
            // 动力积木
            SelectToyBean toy = new SelectToyBean();
            toy.setType(8);
            toy.setSelect(selectToyType == 8);
            toy.setToyName("动力积木");
            toyList.add(toy);
        }

        if (zqList != null && zqList.size() > 0) {
            // 智脑足球
            SelectToyBean toy = new SelectToyBean();
            toy.setType(9);
            toy.setSelect(selectToyType == 9);
            toy.setToyName("智脑足球");
            toyList.add(toy);
        }


        if (wwList != null && wwList.size() > 0) {
            // 智脑娃娃机
            SelectToyBean toy = new SelectToyBean();
            toy.setType(13);
            toy.setSelect(selectToyType == 13);
            toy.setToyName("智脑娃娃机");
            toyList.add(toy);
        }

        // 放松模式
        SelectToyBean relaxToy = new SelectToyBean();
        relaxToy.setType(10);
        relaxToy.setSelect(selectToyType == 10);
        relaxToy.setToyName("放松模式");
        toyList.add(relaxToy);
    }
}
