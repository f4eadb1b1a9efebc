/*
 * Screen that lists all teachers and, when one is tapped, shows that teacher's assigned classes in
 * a dialog. initData attaches a TeacherManageAdapter, registers a click listener and starts
 * getAllTeacherHttp. That request fills the teachers field and the "共N位教师" count. A click passes
 * the row position and the teacher id to getTeacher_Grade. That method asks the server for the
 * teacher's classes by id and reads the dialog title from teachers at the same position, so the
 * teachers field must match what the adapter shows. Both requests read the saved login token and
 * run on the io scheduler. They deliver results on the main thread and register their Disposable
 * with the activity.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.TeacherGradelItemAdapter;
import com.sellelia.teacherapp.adapter.TeacherManageAdapter;
import com.sellelia.teacherapp.bean.AllTeacherGradeBean;
import com.sellelia.teacherapp.bean.AllTeacherManageBean;
import com.sellelia.teacherapp.databinding.AllTeacherActivityBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllTeacherActivity extends BaseActivity<AllTeacherActivityBinding> {
    private static final String TAG = "StudentManageActivity";
    TeacherManageAdapter teacherManageAdapter;
    private String token = "";
    /**
     * Classes of the most recently tapped teacher; replaced by each successful getTeacher_Grade
     * response.
     */
    private List<AllTeacherGradeBean.DataDTO> teacherGrades = new ArrayList<>();
    /**
     * Teacher list from the last successful load; getTeacher_Grade indexes it by adapter position
     * to title its dialog.
     */
    private List<AllTeacherManageBean.DataDTO> teachers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Same window styling as the student screen: light grey status bar, and 8192
        // (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) for dark status-bar icons.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#EFEFEF"));
        window.getDecorView().setSystemUiVisibility(8192);
        return R.layout.all_teacher_activity;
    }

    @Override
    protected void initView(Bundle bundle) {
    }

    @Override
    protected void initData() {
        ((AllTeacherActivityBinding) this.dataBindingUtil).backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllTeacherActivity.this.finish();
            }
        });
        CustomLinearManager customLinearManager = new CustomLinearManager(this, 1, false);
        ((AllTeacherActivityBinding) this.dataBindingUtil).list.setLayoutManager(customLinearManager);
        // This adapter gets the application context, while the dialog's adapter below gets the
        // activity.
        this.teacherManageAdapter = new TeacherManageAdapter(getApplicationContext());
        ((AllTeacherActivityBinding) this.dataBindingUtil).list.setAdapter(this.teacherManageAdapter);
        // The listener receives the row position and the teacher's id. The id is sent to the
        // server, and the position is used to look up the name.
        this.teacherManageAdapter.setOnItemClickListener(new TeacherManageAdapter.OnItemClickListener() {
            @Override
            public void click(int position, int id) {
                Log.i("StudentManageActivity", "clickdpo" + position + "__" + id);
                AllTeacherActivity.this.getTeacher_Grade(position, id);
            }
        });
        getAllTeacherHttp();
    }

    /**
     * Requests the classes assigned to teacher id. On status 1 it opens a dialog from
     * MyDialog.nonCancelDialogTeacherGrade with the show_teachergrade_dialog layout. The dialog
     * lists those classes and is titled with the tapped teacher's name. Unlike getAllTeacherHttp,
     * this method never shows loadView. Its error and completion callbacks only log.
     */
    private void getTeacher_Grade(final int position, int id) {
        // Token comes from the App instance here, but from getApplicationContext in
        // getAllTeacherHttp.
        this.token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getTeacherGrade(this.token, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Log.i("StudentManageActivity", "getTeacher_Grade: " + disposable.toString());
                // Tracked with the activity's other subscriptions so it can be disposed with them.
                disposables.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i("StudentManageActivity", "getTeacher_Grade: " + jsonObject.toString());
                try {
                    // Re-parsed as org.json so missing status or message keys raise JSONException
                    // and reach the catch.
                    JSONObject response = new JSONObject(jsonObject.toString());
                    int status = response.getInt("status");
                    String string = response.getString("message");
                    Log.i("StudentManageActivity", "getAllTeacherHttp status message: " + status + "__" + string);
                    // Only status 1 opens the dialog; any other status toasts the server's
                    // message.
                    if (status == 1) {
                        AllTeacherGradeBean allTeacherGradeBean = new Gson().fromJson(jsonObject.toString(), AllTeacherGradeBean.class);
                        // Earlier grades are cleared, then the field is pointed at the new list
                        // before it is given to the dialog adapter.
                        if (AllTeacherActivity.this.teacherGrades.size() > 0) {
                            AllTeacherActivity.this.teacherGrades.clear();
                        }
                        AllTeacherActivity.this.teacherGrades = allTeacherGradeBean.getData();
                        // A new dialog is built on every successful tap; its views are looked up
                        // by id inside the dialog, not in the activity layout.
                        final Dialog nonCancelDialogTeacherGrade = MyDialog.nonCancelDialogTeacherGrade(AllTeacherActivity.this, R.layout.show_teachergrade_dialog);
                        CustomLinearManager customLinearManager = new CustomLinearManager(AllTeacherActivity.this, 1, false);
                        // The back view dismisses the dialog. The title is the name of teachers at
                        // the tapped position plus 分配的班级, so position must be a valid index into
                        // the loaded list. For example, position 2 with a teacher named A gives
                        // "A分配的班级".
                        RecyclerView recyclerView = (RecyclerView) nonCancelDialogTeacherGrade.findViewById(R.id.recyclerview);
                        ((TextView) nonCancelDialogTeacherGrade.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                nonCancelDialogTeacherGrade.dismiss();
                            }
                        });
                        ((TextView) nonCancelDialogTeacherGrade.findViewById(R.id.text)).setText(((AllTeacherManageBean.DataDTO) AllTeacherActivity.this.teachers.get(position)).getName() + "分配的班级");
                        recyclerView.setLayoutManager(customLinearManager);
                        // A fresh adapter per dialog, bound to the activity so it uses the
                        // activity's context.
                        TeacherGradelItemAdapter teacherGradelItemAdapter = new TeacherGradelItemAdapter(AllTeacherActivity.this);
                        teacherGradelItemAdapter.setData(AllTeacherActivity.this.teacherGrades);
                        recyclerView.setAdapter(teacherGradelItemAdapter);
                        // Shown only after the recycler view has its layout manager and populated
                        // adapter.
                        nonCancelDialogTeacherGrade.show();
                    } else {
                        // Non-success: the server message is shown and no dialog opens.
                        MyToast.showModelToast(AllTeacherActivity.this, string);
                    }
                    ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).loadView.setVisibility(8);
                } catch (JSONException e) {
                    ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).loadView.setVisibility(8);
                    // Parse failure only hides the loader and prints the trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network failures here are logged only; the user sees no toast.
                Log.i("StudentManageActivity", "getTeacher_Grade onError: " + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i("StudentManageActivity", "getTeacher_Grade onComplete: ");
            }
        });
    }

    /**
     * Shows the loading view (0 is View.VISIBLE), requests the teacher list, and hides it again (8
     * is View.GONE) from onNext, onError or onComplete.
     */
    private void getAllTeacherHttp() {
        ((AllTeacherActivityBinding) this.dataBindingUtil).loadView.setVisibility(0);
        this.token = SharedPreferencesUtil.getLoginToken(getApplicationContext());
        // Same flow as the student list: loader shown, token read, io scheduler, result on the
        // main thread.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllTeachersManage(this.token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Log.i("StudentManageActivity", "getAllTeacherHttp onSubscribe: " + disposable.toString());
                disposables.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i("StudentManageActivity", "getAllTeacherHttp onNext: " + jsonObject.toString());
                try {
                    JSONObject response = new JSONObject(jsonObject.toString());
                    int status = response.getInt("status");
                    String string = response.getString("message");
                    Log.i("StudentManageActivity", "getAllTeacherHttp status message: " + status + "__" + string);
                    // Status 1 is success; other values leave the current list and count
                    // untouched.
                    if (status == 1) {
                        AllTeacherManageBean allTeacherManageBean = new Gson().fromJson(jsonObject.toString(), AllTeacherManageBean.class);
                        if (AllTeacherActivity.this.teachers.size() > 0) {
                            AllTeacherActivity.this.teachers.clear();
                        }
                        // The parsed list replaces the field, which the adapter and the
                        // click-to-dialog lookup both rely on. With 5 teachers the labels read 共,
                        // 5 and 位教师, giving "共5位教师".
                        AllTeacherActivity.this.teachers = allTeacherManageBean.getData();
                        AllTeacherActivity.this.teacherManageAdapter.setData(AllTeacherActivity.this.teachers);
                        ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).teacherView1.setText("共");
                        ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).countTeacher.setText(AllTeacherActivity.this.teachers.size() + "");
                        ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).teacherView2.setText("位教师");
                    } else {
                        // Server-side failure: its message is shown as a toast.
                        MyToast.showModelToast(AllTeacherActivity.this, string);
                    }
                    ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).loadView.setVisibility(8);
                } catch (JSONException e) {
                    ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).loadView.setVisibility(8);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("StudentManageActivity", "getAllTeacherHttp onError: " + e.toString());
                ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).loadView.setVisibility(8);
                // Transport errors show a fixed "check network" toast.
                MyToast.showModelToast(AllTeacherActivity.this, "请检查网络");
            }

            @Override
            public void onComplete() {
                ((AllTeacherActivityBinding) AllTeacherActivity.this.dataBindingUtil).loadView.setVisibility(8);
                Log.i("StudentManageActivity", "getAllTeacherHttp onComplete: ");
            }
        });
    }
}
