/*
 * Shows the list of student works for one grade and course level and lets the teacher open or
 * publish each one. initView reads the grade and level ids from the launching Intent; initData
 * then starts the list request, builds the RecyclerView and adapter, and wires item clicks and the
 * back arrow. getStudentWorkList and toPublishWork share the token, the ids and studentWorkLists.
 * A tap on a published work opens StudentWorkDetailActivity. A tap on an unpublished one sends a
 * publish request, and on success the list is fetched again.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.StudentWorkManageAdapter;
import com.sellelia.teacherapp.bean.PublishStudentWorkBean;
import com.sellelia.teacherapp.bean.StudentWorkManageBean;
import com.sellelia.teacherapp.databinding.StudentWorkManageActivityBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class StudentWorkManageActivity extends BaseActivity<StudentWorkManageActivityBinding> {

    private static final String TAG = "StudentWorkManageActivity";
    private StudentWorkManageAdapter studentWorkManageAdapter;
    /**
     * Backing list for the adapter and for click handling. Each successful fetch replaces it with
     * the server's list, so positions from the adapter index into it directly.
     */
    private List<StudentWorkManageBean.DataDTO> studentWorkLists = new ArrayList<>();
    /**
     * Read from the Intent in initView and sent unchanged in every list and publish request; 0
     * when the extra is absent.
     */
    private int grade_id, level_id;// 选中的年级id，课程级别id

    /**
     * Set at the start of each list fetch and reused by toPublishWork, so a list fetch must run
     * before any publish.
     */
    private String token;

    /**
     * Loads the works for level_id and grade_id on an IO thread and handles the reply on the main
     * thread. The reply is read twice: once as org.json for status and message, then with Gson
     * into StudentWorkManageBean.
     */
    private void getStudentWorkList() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getStudentWorkList: " + level_id + "__" + grade_id);
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // Both ids are sent as decimal strings, e.g. level 2 and grade 5 become "2" and "5".
        Observable<JsonObject> listObservable = retrofitService.getAllCourseLevelList(token, level_id + "", grade_id + "");
        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.i(TAG, "getStudentWorkList onSubscribe: " + d.toString());
                // Adds the subscription to the inherited disposables collection.
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                Log.i(TAG, "getStudentWorkList onNext: " + jsonObject.toString());

                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    int status = jsonObject1.getInt("status");
                    String message = jsonObject1.getString("message");
                    Log.i(TAG, "getStudentWorkList status message: " + status + "__" + message);
                    // Only status 1 counts as success; any other status just shows the server's
                    // message as a toast.
                    if (status == 1) {
                        //调用封装Modul
                        Gson gson = new Gson();
                        StudentWorkManageBean studentWorkManageBean = gson.fromJson(jsonObject.toString(), StudentWorkManageBean.class);
                        if (studentWorkLists.size() > 0) {
                            studentWorkLists.clear();
                        }
                        // The list reference is replaced by the parsed data rather than filled in
                        // place.
                        studentWorkLists = studentWorkManageBean.getData();
                        // An empty result leaves the adapter's current rows as they are and shows
                        // the server message instead.
                        if (studentWorkLists.size() > 0) {
                            studentWorkManageAdapter.setData(studentWorkLists);
                        } else
                            MyToast.showModelToast(StudentWorkManageActivity.this, message);
                    } else
                        MyToast.showModelToast(StudentWorkManageActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network or parse failures are only logged, so the screen keeps whatever rows it
                // already shows.
                Log.i(TAG, "getStudentWorkList onError: " + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "getStudentWorkList onComplete: ");
            }
        });
    }

    @Override
    protected void initData() {
        // Started before the adapter exists. The reply is delivered on the main thread, so it
        // cannot arrive before this method returns and the adapter is in place.
        getStudentWorkList();
        CustomLinearManager customLinearManager = new CustomLinearManager(this, RecyclerView.VERTICAL, false);
        dataBindingUtil.studentManageList.setLayoutManager(customLinearManager);
        studentWorkManageAdapter = new StudentWorkManageAdapter(this);
        studentWorkManageAdapter.setOnItemClickListener(new StudentWorkManageAdapter.OnItemClickListener() {
            @Override
            public void selectStudentWorkIndex(int pos) {
            }

            // The isPublish flag on the tapped row decides the action: 1 opens the detail screen,
            // and any other value publishes the work.
            @Override
            public void studentWorkDetail(int pos) {
                //已经发布的才能查看详情
                if (studentWorkLists.get(pos).getIsPublish() == 1) {
                    //跳转到学生作品页面
                    Intent intent = new Intent(StudentWorkManageActivity.this, StudentWorkDetailActivity.class);
                    intent.putExtra("grade_id", grade_id);
                    intent.putExtra("work_id", studentWorkLists.get(pos).getId());
                    intent.putExtra("course_level", level_id);
                    // Name and title are joined with a colon, e.g. name "Unit 1" and title
                    // "Drawing" give "Unit 1:Drawing".
                    intent.putExtra("detail_coursename", studentWorkLists.get(pos).getName() + ":" + studentWorkLists.get(pos).getTitle());
                    intent.putExtra("publish_date", studentWorkLists.get(pos).getPublishTime());
                    intent.putExtra("deliver_count", studentWorkLists.get(pos).getDeliverCount());
                    intent.putExtra("student_count", studentWorkLists.get(pos).getStudentCount());
                    startActivity(intent);
                } else {
                    //未发布的可以执行发布：
                    toPublishWork(pos);
                }
            }
        });

        dataBindingUtil.studentManageList.setAdapter(studentWorkManageAdapter);

        //返回操作
        ToolUtil.throttleClick(dataBindingUtil.backArrowImageView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                StudentWorkManageActivity.this.finish();
            }
        });
    }

    /**
     * Publishes the work at pos for the current grade, then refreshes the whole list so the row
     * shows its new publish state.
     */
    private void toPublishWork(int pos) {
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        PublishStudentWorkBean publishStudentWorkBean = new PublishStudentWorkBean();
        publishStudentWorkBean.setWork_id(studentWorkLists.get(pos).getId());
        publishStudentWorkBean.setGrade_id(grade_id);
        // Uses the token stored by the last getStudentWorkList call.
        Observable<JsonObject> listObservable = retrofitService.publishStudentWork(token, publishStudentWorkBean);
        listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.i(TAG, "toPublishWork onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(@NonNull JsonObject jsonObject) {
                Log.i(TAG, "toPublishWork onNext: " + jsonObject.toString());

                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    int status = jsonObject1.getInt("status");
                    String message = jsonObject1.getString("message");
                    Log.i(TAG, "toPublishWork status message: " + status + "__" + message);
                    if (status == 1) {
                        // Reloads from the server rather than editing the row locally.
                        getStudentWorkList();
                    } else
                        MyToast.showModelToast(StudentWorkManageActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i(TAG, "toPublishWork onError: " + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "toPublishWork onComplete: ");
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Both ids fall back to 0 if the caller did not supply them.
            grade_id = intent.getIntExtra("grade_id", 0);
            level_id = intent.getIntExtra("level_id", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        // 将状态栏设置为与 App 界面背景色一致
        Window window = getWindow();
        // The status bar is set to a fixed light color with dark icons while the layout id is
        // being returned.
        window.setStatusBarColor(Color.parseColor("#EFEFEF"));
// 将状态栏的文字和图标设置为深色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.student_work_manage_activity;
    }
}
