package com.sellelia.teacherapp.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import com.ejlchina.okhttps.HTTP;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.LoginActivity;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.HomeBean;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {
    private DeviceManageAdapter deviceManageAdapter;

    /**
     * Static, so it is shared by every instance of this fragment. volatile only makes a
     * reassignment of the field visible across threads; adding or changing elements gets no such
     * guarantee.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();
    public static String phone = "";

    private String name, serviceName, grade_name;

    private String token;

    //点击退出游戏的游戏ID
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    /**
     * Set once the first failed profile response has opened LoginActivity, and never reset here.
     */
    private boolean isTologin = false;

    /**
     * Ends the running game on one device by its name. Nothing is sent unless a game record id was
     * stored for it.
     */
    private void OverGameHttp(String sn) {
        // The key is the device name (sn), filled when a start-game request succeeds. A missing
        // key gives null, which TextUtils.isEmpty treats as empty, so no request is sent.
        String gameRecordId = gameRecordIdHashMap.get(sn);
        if (TextUtils.isEmpty(gameRecordId)) {
            Log.i("DeviceFragment", "OverGameHttp: gameRecordId为空");
            return;
        }
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "OverGameHttp: " + token + "__" + gameRecordId + "__" + sn);
        // Ends the game with a PUT to game/<record id>, carrying the device name as the body field
        // "sn".
        HTTP.builder()
                .baseUrl("https://api.example/teacher/v1/")
                .build()
                .async("game/" + gameRecordId)
                .addHeader("access-token", token)
                .addBodyPara("sn", sn)
                .setOnResponse(result -> {
                    String jsonString = result.getBody().toString();
                    Log.i("DeviceFragment", "OverGameHttp: " + jsonString);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // A status of 0 only shows the server message. Any other status
                        // disconnects the ring and resets its row.
                        if (status == 0) {
                            // The response can arrive after the fragment is detached.
                            // getActivity() then returns null and the update is dropped.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(getActivity(), message);
                                }
                            });

                        } else {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Listeners are removed before the BLE service is stopped for
                                    // this ring.
                                    String bleName = sn;
                                    // 清除监听
                                    RingOperator.unregisterYCBTClient(bleName);
                                    // 切断BLE连接
                                    RingOperator.RingBleStopService(bleName);
                                    BleConnectStatus bean = new BleConnectStatus();
                                    bean.sdkType = RingOperator.SDK_TYPE_YC;
                                    bean.ringName = bleName;
                                    bean.isConnect = false;
                                    // A device that ended a game but is missing from the list is
                                    // added as a disconnected YC entry, so the loop below always
                                    // finds a row for it.
                                    if (!isBliContain(bleName)) {
                                        lists.add(bean);
                                    }

                                    for (int i = 0; i < lists.size(); i++) {
                                        if (lists.get(i).getRingName().equals(bleName)) {
                                            lists.get(i).setComming(false);
                                            lists.get(i).setOpenRingControl(false);
                                            lists.get(i).setIsConnect(false);
                                            // Both calls clear the row's ring-control state in the
                                            // adapter; the third argument is false on this path.
                                            if (lists.get(i).isOpenRingControl()) {
                                                deviceManageAdapter.updateOpenRingControlStatus(true, lists.get(i).getRingName(), false);
                                            } else {
                                                deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), false);
                                            }
                                            Log.i("DeviceFragment", "退出游戏 run:更新当前居家状态__" + lists.get(i).isComming() + "___" + lists.get(i).getRingName());
                                            // Only the first row whose ring name matches is
                                            // updated.
                                            break;
                                        }
                                    }
                                    Log.i("DeviceFragment", "OverGameHttp run退出游戏: ------" + lists.toString());
                                    // The course list is rebuilt after every ended game.
                                    uncheckCouresList = getRandomSerires();
                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .put();
    }

    /**
     * babyid is an index into lists, not a student id. Student id, toy device id and student name
     * are read from that row, and an out-of-range index throws.
     */
    private void getBabyIdAndDeviceIdByAll(int babyid, String currentDeviceName) {
        Log.i("DeviceFragment", "getBabyIdAndDeviceIdByAll: babyid:" + babyid + "__" + lists.get(babyid).getId() + "_deviceid_" + lists.get(babyid).getToyDeviceId() + "__" + currentDeviceName + "___" + lists.get(babyid).getStudentName());
        startGameHttpByAll(babyid, lists.get(babyid).getId(), lists.get(babyid).getToyDeviceId(), currentDeviceName, lists.get(babyid).getStudentName());
    }

    /**
     * Same lookup as getBabyIdAndDeviceIdByAll, but it leads to the single-device start that also
     * updates the row's UI and timer.
     */
    private void getBabyIdAndDeviceId(int babyid, String currentDeviceName) {
        Log.i("DeviceFragment", "getBabyIdAndDeviceId: babyid:" + babyid + "__" + lists.get(babyid).getId() + "_deviceid_" + lists.get(babyid).getToyDeviceId() + "__" + currentDeviceName + "___" + lists.get(babyid).getStudentName());
        startGameHttp(babyid, lists.get(babyid).getId(), lists.get(babyid).getToyDeviceId(), currentDeviceName, lists.get(babyid).getStudentName());
    }

    /**
     * Starts a game for one device. On status 1 it marks the row as under ring control, sends the
     * start command, refreshes the adapter, starts the timer and stores the game record id under
     * the device name for OverGameHttp.
     */
    private void startGameHttp(int babyid, int student_id, int toyDeivice_id, String currentDeviceName, String studentName) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i("DeviceFragment", "startGameHttp: " + student_id + "__" + name);
        service.startGame(token, currentDeviceName, student_id, toyDeivice_id, studentName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "startGameHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {

                            // play_time is multiplied by 1000 before it is stored, e.g. 600
                            // becomes 600000. Every start overwrites the shared
                            // App.totalStartTime.
                            App.totalStartTime = startGameBean.getData().getPlay_time() * 1000;
                            lists.get(babyid).setOpenRingControl(true);
                            startRingCmd(lists.get(babyid).getRingName());
                            deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(babyid).getRingName(), true);
                            countTimer();
                            Log.i("DeviceFragment", "startGameHttp onNext: 训练时长  " + startGameBean.getData().getPlay_time());
                            // The record id is stored only after a successful start. A device that
                            // never started has no entry, and OverGameHttp then returns early.
                            gameRecordIdHashMap.put(currentDeviceName, startGameBean.getData().getGame_record_id());
                        } else {
                            MyToast.showModelToast(getActivity(), startGameBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "startGameHttp onError: " + e.toString());
                        // Every error from the request, not only a network failure, shows the same
                        // network hint.
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "startGameHttp onComplete: ");
                    }
                });
    }

    /**
     * The batch variant of startGameHttp sends the same request and command. It leaves the row's
     * control flag, the adapter and the timer untouched.
     */
    private void startGameHttpByAll(int babyid, int student_id, int toyDeivice_id, String currentDeviceName, String studentName) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i("DeviceFragment", "startGameHttp: " + student_id + "__" + name);
        service.startGame(token, currentDeviceName, student_id, toyDeivice_id, studentName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "startGameHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {
                            Log.i("DeviceFragment", "startGameHttp onNext: " + startGameBean.toString());
                            App.totalStartTime = startGameBean.getData().getPlay_time() * 1000;
                            startRingCmd(lists.get(babyid).getRingName());
                            gameRecordIdHashMap.put(currentDeviceName, startGameBean.getData().getGame_record_id());
                        } else {
                            MyToast.showModelToast(getActivity(), startGameBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "startGameHttp onError: " + e.toString());
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "startGameHttp onComplete: ");
                    }
                });
    }


    /**
     * Loads the account profile and switches the screen to match it. A non-1 top-level status
     * sends the user back to login.
     */
    private void rxUserInfoRequest() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        retrofitService.getRingInfoRx(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "rxUserInfoRequest onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("DeviceFragment", "rxUserInfoRequest onNext: " + jsonObject.toString());
                        try {
                            JSONObject object = new JSONObject(jsonObject.toString());
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            Log.i("DeviceFragment", "rxUserInfoRequest status message: " + status + "__" + message);
                            if (status == 1) {
                                Gson gson = new Gson();
                                HomeBean bean = gson.fromJson(jsonObject.toString(), HomeBean.class);
                                // A data status of 1 forces re-login and clears the saved ring
                                // list. The views below are still updated with this response.
                                if (bean.getData().getStatus() == 1) {
                                    SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                    SharedPreferencesUtil.SaveMultiLineRingArrayList(App.getInstance(), null);
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();

                                }
                                // Type 1 shows the manager layout and type 2 the teacher layout.
                                // Any other type leaves both visibilities as they were.
                                if (bean.getData().getType() == 1) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), false);
                                    dataBindingUtil.manageRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.teacherRoot.setVisibility(View.GONE);
                                } else if (bean.getData().getType() == 2) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), true);
                                    dataBindingUtil.manageRoot.setVisibility(View.GONE);
                                    dataBindingUtil.teacherRoot.setVisibility(View.VISIBLE);
                                }

                                // An expired service disables every child of alltoyRoot through
                                // enableDisableView. The else branch re-enables them, so each
                                // response sets the state again.
                                if (bean.getData().getExpire_status() == 1) {//服务过期
                                    App.isExpire = true;
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.VISIBLE);
                                    dataBindingUtil.imgaJump.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.jump_class_huiicon));
                                    dataBindingUtil.jumpText.setTextColor(Color.parseColor("#ACADC3"));
                                    dataBindingUtil.expiText.setTextColor(Color.parseColor("#F45028"));
                                    dataBindingUtil.expiText.setText("" + getResources().getString(R.string.expi_texted));
                                    dataBindingUtil.teacherExpiText.setTextColor(Color.parseColor("#F45028"));
                                    dataBindingUtil.teacherExpiText.setText("" + getResources().getString(R.string.expi_texted));
                                    dataBindingUtil.manageExpire.setTextColor(Color.parseColor("#F45028"));
                                    //disabled all toys
                                    enableDisableView(dataBindingUtil.alltoyRoot, false);

                                } else {
                                    App.isExpire = false;
                                    enableDisableView(dataBindingUtil.alltoyRoot, true);
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.GONE);
                                    dataBindingUtil.imgaJump.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.jump_class_icon));
                                    dataBindingUtil.jumpText.setTextColor(Color.parseColor("#585B87"));
                                    dataBindingUtil.expiText.setTextColor(Color.parseColor("#999999"));
                                    dataBindingUtil.expiText.setText("" + getResources().getString(R.string.expi_text));
                                    dataBindingUtil.teacherExpire.setTextColor(Color.parseColor("#7078FF"));
                                }


                                // Same scaling by 1000 as in the start-game responses.
                                App.totalStartTime = bean.getData().getPlay_time() * 1000;
                                SharedPreferencesUtil.saveUserId(App.getInstance(), bean.getData().getId() + "");
                                name = bean.getData().getName();
                                if (!TextUtils.isEmpty(name)) {
                                    dataBindingUtil.teacherName.setText(name + "");
                                    dataBindingUtil.manageName.setText("" + name);
                                }
                                int gradeCount = bean.getData().getGrade_count();
                                Log.i("DeviceFragment", "班级数量 onNext: " + gradeCount);
                                // The class switch is shown only for two or more classes.
                                if (gradeCount >= 2) {
                                    dataBindingUtil.jumpClassRoot.setVisibility(View.VISIBLE);
                                } else {
                                    dataBindingUtil.jumpClassRoot.setVisibility(View.GONE);
                                }
                                // phone is static, so the value from the latest profile response
                                // is shared by every instance.
                                phone = bean.getData().getPhone();
                                if (!TextUtils.isEmpty(phone)) {
                                    dataBindingUtil.teacherPhone.setText(phone + "");
                                    dataBindingUtil.managePhone.setText("" + phone);
                                }
                                grade_name = bean.getData().getGrade_name();
                                if (!TextUtils.isEmpty(grade_name)) {
                                    dataBindingUtil.gradeName.setText(grade_name + "");
                                    dataBindingUtil.gradeRoot.setVisibility(View.VISIBLE);
                                } else {
                                    dataBindingUtil.gradeName.setText(getResources().getString(R.string.no_grade));
                                    // This runs after the grade-count check, so an empty grade
                                    // name hides the class switch even when two or more classes
                                    // were reported.
                                    dataBindingUtil.jumpClassRoot.setVisibility(View.GONE);
                                }
                                serviceName = bean.getData().getService_time();
                                if (!TextUtils.isEmpty(serviceName)) {
                                    dataBindingUtil.teacherExpire.setText(serviceName + "");
                                    dataBindingUtil.manageExpire.setText("" + serviceName);
                                }
                            } else {
                                MyToast.showModelToast(getActivity(), message);
                                SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                // isTologin lets LoginActivity be started at most once per
                                // fragment instance if several failed responses arrive. The
                                // activity is finished on every failure.
                                if (!isTologin) {
                                    isTologin = true;
                                    SharedPreferencesUtil.SaveMultiLineRingArrayList(App.getInstance(), null);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                                getActivity().finish();

                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "rxUserInfoRequest : onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxUserInfoRequest onComplete: ");
                    }
                });
    }

    /**
     * Sets the enabled flag on the view and, depth first, on every descendant. A plain View just
     * gets its own flag set.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * 获取所有的学生
     */
    private void getAllStudent(int position) {
        // position is not used here; it is passed through to the selection dialog.
        Log.i("DeviceFragment", "getAllStudent: " + position);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        service.getAllSelectRx(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StudentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "getAllStudent onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StudentBean studentBean) {
                        Log.i("DeviceFragment", "getAllStudent onNext:babyid   " + studentBean.toString());
                        if (studentBean.getStatus() == 1) {
                            // The list is rebuilt on each successful response, so students from
                            // earlier calls never pile up.
                            if (studentLists.size() > 0) {
                                studentLists.clear();
                            }
                            for (StudentBean.DataDTO dto : studentBean.getData()) {
                                // Each student is copied into a new DTO with the student flag set.
                                // Only id, name and phone are carried over.
                                StudentBean.DataDTO list = new StudentBean.DataDTO();
                                list.setStudent(true);
                                list.setId(dto.getId());
                                list.setName(dto.getName());
                                list.setPhone(dto.getPhone());
                                studentLists.add(list);
                            }
                            //弹出选择对话框
                            showSelectStudengDialog(position, studentLists);
                        } else {
                            MyToast.showModelToast(getActivity(), studentBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.showModelToast(getActivity(), "请检查网络");
                        Log.i("DeviceFragment", "getAllStudent onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "getAllStudent onComplete: ");
                    }
                });
    }

}
