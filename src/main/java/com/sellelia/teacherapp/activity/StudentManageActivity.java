/*
 * Shows one class's students in a list and lets the teacher delete a student after confirming in a
 * dialog. initView reads the class id, name, student count and a type from the launching intent.
 * initData builds the header, list and adapter, then loads the roster through a Retrofit/RxJava
 * call that also stores the login token. A delete goes out as an okhttps PUT request with that
 * token; on success the student is removed from the shared students list, the adapter is refreshed
 * and the shown count drops by one. Either request reports a failure with a toast.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HTTP;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.StudentManageAdapter;
import com.sellelia.teacherapp.bean.AllStudentManage;
import com.sellelia.teacherapp.databinding.StudentManageActivityBinding;
import com.sellelia.teacherapp.listener.DeleteStudentListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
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

public class StudentManageActivity extends BaseActivity<StudentManageActivityBinding> {

    private static final String TAG = "StudentManageActivity";

    /**
     * Class size shown in the header; starts from the intent's class_count and drops by one per
     * successful delete, without being reloaded from the server.
     */
    int count;
    StudentManageAdapter studentManageAdapter;
    DeleteStudentListener deleteStudentListener;
    /**
     * Stays empty until getAllStudentManageHttp reads the stored login token, and the delete
     * request sends whatever value is held here.
     */
    private String token = "";
    private int id;
    private String className;
    private int type;
    /**
     * Backing list for the adapter; replaced by the server's list on each successful load and
     * edited in place by deletes.
     */
    List<AllStudentManage.DataDTO.ListDTO> students = new ArrayList<>();

    @Override
    protected void initData() {
        deleteStudentListener = new DeleteStudentListener(getApplicationContext());
        dataBindingUtil.backImageView.setOnClickListener(v -> {
            finish();
        });

        // The header text comes from fields filled in initView, so those extras must already be
        // read when this runs; a missing class_name shows as "null" through the string
        // concatenation.
        dataBindingUtil.className.setText(className+"");
        dataBindingUtil.classNum.setText(count+"");
        CustomLinearManager manager1=new CustomLinearManager(this,CustomLinearManager.VERTICAL,false);
        dataBindingUtil.list.setLayoutManager(manager1);
        // The type from the intent is handed to the adapter along with the context.
        studentManageAdapter = new StudentManageAdapter(getApplicationContext(), type);
        dataBindingUtil.list.setAdapter(studentManageAdapter);
        studentManageAdapter.setOnItemClickListener(new StudentManageAdapter.OnItemClickListener() {
            @Override
            public void deleteStu(int position) {
                Log.i(TAG, "deleteStu: " + position);
                // The dialog cannot be cancelled by back or an outside touch, so only the two
                // buttons close it.
                Dialog dialog = MyDialog.nonCancelDialog(StudentManageActivity.this, R.layout.dialog_show_studelete);
                TextView textView = dialog.findViewById(R.id.tishi);
                textView.setText("确认删除学生“" + students.get(position).getName() + "”");
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(v -> dialog.dismiss());
                dialog.findViewById(R.id.okButton).setOnClickListener(v -> {
                    dialog.dismiss();
                    deleteStudentById(students.get(position).getId());
                });
            }
        });
        // Loading last means the adapter and delete listener exist before any result arrives, and
        // token is set before any row can be tapped.
        getAllStudentManageHttp();
    }
    /**
     * Sends the delete for one student id and, on status 1, updates the list and count on the UI
     * thread; any other status shows the server's message.
     */
    private void deleteStudentById(int student_id) {
        AHttpTask task= HTTP.builder()
                .baseUrl("https://api.school-app.example/teacher/")
                .build()
                .async("v1/students/" + student_id);
        task.addHeader("access-token", token);
        // okhttps runs this callback off the main thread, which is why every view change below is
        // posted with runOnUiThread.
        task.setOnResponse(params -> {
            String string_ = params.getBody().toString();
            Log.i(TAG, "deleteStudentById: " + string_);
            try {
                JSONObject jsonObject = new JSONObject(string_);
                // getInt and getString throw JSONException if either key is missing, which only
                // prints the stack trace and leaves the list unchanged.
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The student is removed by id, as an earlier delete may have shifted
                            // the positions. The adapter is refreshed and the count lowered only
                            // after that, e.g. count 30 becomes 29.
                            for (int i = 0; i < students.size(); i++) {
                                if (students.get(i).getId() == student_id) {
                                    students.remove(i);
                                    break;
                                }
                            }
                            studentManageAdapter.setData(students);
                            count--;
                            dataBindingUtil.classNum.setText(count + "");
                            // The listener is told of the delete only after the local list and
                            // count have been updated.
                            deleteStudentListener.deleteStudent(true);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(StudentManageActivity.this, message);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
       // Network or request failures end here and show a no-network toast on the UI thread.
       task.setOnException(e -> {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.showModelToast(StudentManageActivity.this, "无网络");
                }
            });
            e.printStackTrace();
        });
        // Issues the request with the PUT method; the callbacks above have to be attached before
        // this call.
        task.put();
    }
    /**
     * Shows the loading view, fetches the roster for the class id with the stored token, and hides
     * the loading view in whichever of onNext, onError or onComplete runs.
     */
    private void getAllStudentManageHttp() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(getApplicationContext());
        Observable<AllStudentManage> observable = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllStudentsManage(token, id + "");
        Log.i(TAG, "getAllStudentManageHttp: " + id);
        // Work runs on the io scheduler and results arrive on the main thread, so the callbacks
        // can touch views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllStudentManage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the inherited disposables collection so it
                        // can be disposed with the activity.
                        disposables.add(d);
                        Log.i(TAG, "getAllStudentManageHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AllStudentManage allStudentManage) {
                        Log.i(TAG, "getAllStudentManageHttp onNext:   " + allStudentManage.toString());
                        if (allStudentManage.getStatus() == 1) {
                            if (students.size() > 0) {
                                students.clear();
                            }
                            // The reference is swapped for the response list, so later deletes act
                            // on this list rather than the one cleared above.
                            students = allStudentManage.getData().getList();
                            studentManageAdapter.setData(students);
                        } else {
                            MyToast.showModelToast(StudentManageActivity.this, allStudentManage.getMessage());
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        Log.i(TAG, "getAllStudentManageHttp onError: " + e.toString());
                        MyToast.showModelToast(StudentManageActivity.this, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        Log.i(TAG, "getAllStudentManageHttp onComplete: ");
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0, so an absent id requests class "0" and the header
            // count starts at 0.
            id = intent.getIntExtra("id", 0);
            className = intent.getStringExtra("class_name");
            count = intent.getIntExtra("class_count", 0);
            type = intent.getIntExtra("type", 0);
            Log.i(TAG, "iniddtView: " + type);
        }

    }

    /**
     * Besides returning the layout id, this colours the status bar light grey and switches its
     * icons to dark as a side effect.
     */
    @Override
    protected int getLayoutId() {
        // 获取当前的Window对象
        Window window = getWindow();
        // 设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#EFEFEF"));
        //设置字体颜色为灰色
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.student_manage_activity;
    }
}
