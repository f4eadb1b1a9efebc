package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.clj.fastble.BleRingOperator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.LoginActivity;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.adapter.SelectStudengItemAdapter;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.HomeBean;
import com.sellelia.teacherapp.bean.StudentBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.AdnNameLengthFilter;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomGridManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks  {

    public static String grade_name;

    public static String token;

    private DeviceManageAdapter deviceManageAdapter;

    public static  String name;

    public static String phone;

    /**
     * volatile covers only the list reference. Changes to its elements get no extra visibility
     * guarantee.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();

    private boolean isTologin;

    private int selectStudentPosition;


    private List<StudentBean.DataDTO> studentLists = new ArrayList<>();

    private Dialog dialog;



    /**
     * Fetches the account profile with the stored login token and applies it to the UI, the App
     * flags and the saved preferences. A non-1 status clears the session and leaves for the login
     * screen.
     */
    private void rxUserInfoRequest() {

        token= SharedPreferencesUtil.getLoginToken(App.getInstance());
        Observable<JsonObject> getRingInfoRx = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getRingInfoRx(token);
        getRingInfoRx
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "rxUserInfoRequest onSubscribe: "+d.toString());
                    }


                    @Override
                    public void onNext(JsonObject value) {

                        Log.i("DeviceFragment", "rxUserInfoRequest onNext: "+value.toString());
                        try {
                            JSONObject object = new JSONObject(value.toString());
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            Log.i("DeviceFragment", "rxUserInfoRequest status message: "+status+"__"+message);
                            if (status == 1) {
                                HomeBean homeBean = new Gson().fromJson(value.toString(), HomeBean.class);
                                // A data status of 1 sends the user back to login. The code after
                                // it in this block still runs on the finishing activity.
                                if (homeBean.getData().getStatus() == 1) {
                                    SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                // Type 1 stores "not a teacher" and shows the school name. Type 2
                                // stores "teacher" and shows the grade. Any other type leaves both
                                // the flag and the label as they were.
                                if (homeBean.getData().getType() == 1) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), false);
                                    dataBindingUtil.gradeName.setText(""+homeBean.getData().getSchool_name());
                                } else if (homeBean.getData().getType() == 2) {
                                    SharedPreferencesUtil.saveIsTeacher(App.getInstance(), true);
                                    grade_name = homeBean.getData().getGrade_name();
                                    // An empty or null grade name falls back to the no_grade
                                    // string rather than showing blank text.
                                    if (!TextUtils.isEmpty(grade_name)) {
                                        Log.i("DeviceFragment", "onNextd: " + grade_name);
                                        dataBindingUtil.gradeName.setText(""+grade_name);
                                    } else {
                                        Log.i("DeviceFragment", "onNextd: 3");
                                        dataBindingUtil.gradeName.setText(App.getInstance().getResources().getString(R.string.no_grade));
                                    }
                                }
                                // Both branches set the flag and the overlay, because a later
                                // refresh can flip the expiry state either way. Re-enabling must
                                // undo an earlier disable.
                                if(homeBean.getData().getExpire_status() == 1){
                                    App.isExpire = true;
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.VISIBLE);
                                    enableDisableView(dataBindingUtil.alltoyRoot,false);
                                }else{
                                    App.isExpire = false;
                                    enableDisableView(dataBindingUtil.alltoyRoot,true);
                                    dataBindingUtil.alltoyRootExpi.setVisibility(View.GONE);

                                }
                                // Scaled by 1000, so a play_time of 90 is stored as 90000.
                                App.totalStartTime = homeBean.getData().getPlay_time() * 1000;
                                // Only the value 1 turns logging on. Every other value turns it
                                // off.
                                App.isOpenLogid = homeBean.getData().getLog_on() == 1;
                                App.schoolId = homeBean.getData().getSchool_id();
                                SharedPreferencesUtil.saveLedStatus(App.getInstance(),homeBean.getData().getLight_status());
                                SharedPreferencesUtil.saveUserId(App.getInstance(),""+homeBean.getData().getId());
                                phone = homeBean.getData().getPhone();
                                name = homeBean.getData().getName();

                                Log.i("DeviceFragment", "onNexdt: " + phone+"___"+name);

                            } else {
                                MyToast.showModelToast(getActivity(), message);
                                SharedPreferencesUtil.saveFirstLogin(App.getInstance(), true);
                                // isTologin makes sure LoginActivity is started at most once per
                                // fragment instance, even if this reply arrives again. The
                                // activity is finished every time.
                                if (!isTologin) {
                                    isTologin = true;
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                                getActivity().finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DeviceFragment", "rxUserInfoRequest : onError"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "rxUserInfoRequest onComplete: ");
                    }

                });
    }
    /**
     * Sets the view first, then every descendant, depth first. Re-enabling turns on all children,
     * including ones that were disabled on their own before.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup) view;
            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled );
            }
        }
    }
    /**
     * postion is the index in lists of the ring that will receive the chosen student.
     */
    private void getAllStudent(int postion) {
        Log.i("DeviceFragment", "getAllStudent: "+postion);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

        Observable<StudentBean> allSelectRx = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllSelectRx(token);
        allSelectRx.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StudentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "getAllStudent onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StudentBean value) {
                        Log.i("DeviceFragment", "getAllStudent onNext:babyid   " + value.toString());
                        if (value.getStatus() == 1) {
                            // Clearing first keeps repeated fetches from piling up entries,
                            // including the trial-user entry that the select dialog appends to
                            // this same list.
                            if (studentLists.size() > 0) {
                                studentLists.clear();
                            }

                            // Copies only id, name and phone, and marks each copy as a real
                            // student so the confirm handler can tell it from the trial entry.
                            for (StudentBean.DataDTO dataDTO : value.getData()) {
                                StudentBean.DataDTO bean = new StudentBean.DataDTO();
                                bean.setStudent(true);
                                bean.setId(dataDTO.getId());
                                bean.setName(dataDTO.getName());
                                bean.setPhone(dataDTO.getPhone());
                                studentLists.add(bean);
                            }
                            // Only one select dialog is shown at a time. studentLists is still
                            // replaced even when a dialog is already open.
                            if (dialog != null && dialog.isShowing()) {
                                Log.i("DeviceFragment", "allstudentdialog: 有弹框了");

                            } else {
                                Log.i("DeviceFragment", "allstudentdialog: 没有弹框");

                                showSelectStudengDialog(postion, studentLists);
                            }
                        } else {
                            MyToast.showModelToast(getActivity(), value.getMessage());


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null ) {
                            Log.i("DeviceFragment", "getAllStudent onError: " + e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DeviceFragment", "getAllStudent onComplete: ");
                    }
                });
    }


    /**
     * Asks for a trial-user name for the ring at position. With studentName set, the field is
     * prefilled with the ring's current name.
     */
    private void showSelectStudengTiyanDialog(boolean studentName, int position) {

        Dialog dialog = MyDialog.showEditStudent(getActivity(), R.layout.show_edit_student, false);
        EditText editName = dialog.findViewById(R.id.edit_name);
        if (studentName) {
            editName.setText(""+lists.get(position).getStudentName());
        }
        editName.setFilters(new InputFilter[]{new AdnNameLengthFilter()});
        View cancel = dialog.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        View ok = dialog.findViewById(R.id.ok_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = editName.getText().toString().trim();
                // A blank or all-space name keeps the dialog open.
                if (TextUtils.isEmpty(trim)) {
                    MyToast.showModelToast(getActivity(),"请输入体验用户名称");
                } else {
                    Log.i("DeviceFragment", "OneCmdTimerTask: 学生名字"+trim);
                    dialog.dismiss();
                    lists.get(position).setStudentName(trim);
                    lists.get(position).setSelectStudent(true);
                    // An id of -1, an empty phone and isStudent false together mark the ring as
                    // held by a trial user, not an enrolled student.
                    lists.get(position).setId(-1);
                    lists.get(position).setStudentPhone("");
                    lists.get(position).setStudent(false);
                    deviceManageAdapter.setData(lists);

                    // The one-tap button has three states. Start is active when rings are
                    // connected with students and none has trained yet. Only stop shows while
                    // control is running. Otherwise start shows in its inactive style.
                    if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                    } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                    } else {
                        dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                        dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                        dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);

                    }

                }



            }
        });
        dialog.show();


    }
    /**
     * Bottom-sheet picker of students for ring postion. students is normally studentLists itself,
     * so the trial entry added here also ends up in that list.
     */
    private void showSelectStudengDialog(int postion, List<StudentBean.DataDTO> students) {
        // -1 means nothing has been chosen yet. Confirm refuses until a real student is tapped.
        selectStudentPosition = -1;
        StudentBean.DataDTO bean = new StudentBean.DataDTO();
        bean.setName(App.getInstance().getResources().getString(R.string.tiyan_user));
        bean.setPhone("");
        // The trial entry goes last and is recognised by id -1 in the click handler.
        bean.setId(-1);
        bean.setStudent(false);
        students.add(bean);
        dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog_selectstudent, null);
        LinearLayout close = (LinearLayout) inflate.findViewById(R.id.close);
        TextView sure_selecttype = inflate.findViewById(R.id.sure_selecttype);
        // The grid has four columns.
        CustomGridManager layoutManager = new CustomGridManager(getActivity(), 4);
        RecyclerView showToyRecyclerView = (RecyclerView) inflate.findViewById(R.id.toy_recyclerview);
        showToyRecyclerView.setLayoutManager(layoutManager);
        SelectStudengItemAdapter toyItemAdapter = new SelectStudengItemAdapter(getContext());
        showToyRecyclerView.setAdapter(toyItemAdapter);
        toyItemAdapter.setData(students, lists);
        toyItemAdapter.setOnItemClickListener(new SelectStudengItemAdapter.OnItemClickListener() {
            @Override
            public void toSelectStudent(int position, int id) {
                Log.i("DeviceFragment", "tiyanName: " + id);
                if (id == -1) {
                    tiyanName(dialog,postion);
                } else {
                    selectStudentPosition = position;
                    toyItemAdapter.updateSelectPosition(position);
                }
            }

        });
        dialog.setContentView(inflate);
        // Outside taps and back cannot close the dialog. Only the close button or a completed
        // choice dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        sure_selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectStudentPosition == -1) {
                    MyToast.showModelToast(getActivity(), "未选择学生");

                } else {
                    Log.i("DeviceFragment", "选择的学生: 主列表的index: "+postion+"—————学生列表index_"+selectStudentPosition+"——————————选择的学生__"+studentLists.get(selectStudentPosition));

                    // The trial entry has isStudent false and is routed to naming, the same as
                    // tapping it directly.
                    if (studentLists.get(selectStudentPosition).isStudent()) {
                        //去重
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).getStudentName().equals(studentLists.get(selectStudentPosition).getName()) &&lists.get(i).getStudentId() == studentLists.get(selectStudentPosition).getId() &&
                                    !lists.get(i).isOpenRingControl()) {
                                Log.i("DeviceFragment", "selecnt: 有相同名字"+lists.get(i).getStudentName());
                                lists.get(i).setSelectStudent(false);
                                lists.get(i).setOpenRingControl(false);
                                lists.get(i).setStudentName("");
                                lists.get(i).setStudentId(0);

                                deviceManageAdapter.setSelectStudentBool(false, i, false);
                                deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), false);
                                break;
                            }

                        }
                        dialog.dismiss();
                        lists.get(postion).setStudentName(studentLists.get(selectStudentPosition).getName());
                        lists.get(postion).setSelectStudent(true);
                        lists.get(postion).setStudentId(studentLists.get(selectStudentPosition).getId());
                        // Both id and studentId take the student's id, while a trial user gets id
                        // -1 only.
                        lists.get(postion).setId(studentLists.get(selectStudentPosition).getId());
                        lists.get(postion).setStudentPhone(studentLists.get(selectStudentPosition).getPhone());
                        lists.get(postion).setStudent(true);

                        deviceManageAdapter.setData(lists);
                        Log.i("DeviceFragment", "OneCmdTimerTask: " + lists.get(postion).isSelectStudent()+"__"+lists.get(postion).isConnectStatus()+"__"+lists.get(postion).isOpenRingControl());
                        if (ToolUtil.isConnecedAndSelectStudent(lists) && !ToolUtil.isTrained(lists)) {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_start_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);
                        } else if (ToolUtil.isConnecedAndSelectStudentAndControl(lists)) {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.GONE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.VISIBLE);
                        } else {
                            dataBindingUtil.onecmdStartControl.setBackgroundResource(R.mipmap.all_unstart_control_bg);
                            dataBindingUtil.onecmdStartControl.setVisibility(View.VISIBLE);
                            dataBindingUtil.onecmdStopControl.setVisibility(View.GONE);

                        }

                    } else {
                        tiyanName(dialog,postion);
                    }

                }

            }
        });
        // The guard keeps the same dialog instance from being shown twice.
        if (!dialog.isShowing()) {
            dialog.show();

        }
    }

}
