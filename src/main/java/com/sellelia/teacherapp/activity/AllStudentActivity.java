/*
 * Screen that lists every student returned by the server and shows how many there are. initData
 * wires the back button, attaches a CustomLinearManager and an AllStudentManageAdapter to the
 * list, and then starts getAllStudentHttp. That request reads the saved login token, runs on the
 * io scheduler and delivers its result on the main thread. Its Disposable goes into the activity's
 * disposables collection. A response with status 1 is parsed by Gson into AllStudentManageBean,
 * whose data feeds both the adapter and the count label. Any other status shows the server's
 * message as a toast.
 */
package com.sellelia.teacherapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.AllStudentManageAdapter;
import com.sellelia.teacherapp.bean.AllStudentManageBean;
import com.sellelia.teacherapp.databinding.AllStudentActivityBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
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

public class AllStudentActivity extends BaseActivity<AllStudentActivityBinding> {
    private static final String TAG = "StudentManageActivity";
    AllStudentManageAdapter allStudentManageAdapter;
    private String token = "";
    /**
     * Holds the last successful response's student list; it is replaced, not appended to, on each
     * load.
     */
    private List<AllStudentManageBean.DataDTO> students = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this styles the window: a light grey status bar, and 8192
        // (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) so the status-bar icons are drawn dark and stay
        // visible on it.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#EFEFEF"));
        window.getDecorView().setSystemUiVisibility(8192);
        return R.layout.all_student_activity;
    }

    /**
     * Left empty; all view setup happens in initData.
     */
    @Override
    protected void initView(Bundle bundle) {
    }

    @Override
    protected void initData() {
        ((AllStudentActivityBinding) this.dataBindingUtil).backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllStudentActivity.this.finish();
            }
        });
        CustomLinearManager customLinearManager = new CustomLinearManager(this, 1, false);
        ((AllStudentActivityBinding) this.dataBindingUtil).list.setLayoutManager(customLinearManager);
        // The adapter is built with the application instance rather than this activity.
        this.allStudentManageAdapter = new AllStudentManageAdapter(App.getInstance());
        ((AllStudentActivityBinding) this.dataBindingUtil).list.setAdapter(this.allStudentManageAdapter);
        // Called only after the adapter is attached, so onNext can hand the parsed data straight
        // to it.
        getAllStudentHttp();
    }

    /**
     * Shows the loading view (0 is View.VISIBLE), requests the student list, and hides it again (8
     * is View.GONE) from onNext, onError or onComplete.
     */
    private void getAllStudentHttp() {
        ((AllStudentActivityBinding) this.dataBindingUtil).loadView.setVisibility(0);
        // The token is re-read from preferences on every request, so a newer login is picked up.
        this.token = SharedPreferencesUtil.getLoginToken(getApplicationContext());
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllStudentsManage(this.token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the Disposable lets the activity's disposables collection cancel
                // this request.
                disposables.add(disposable);
                Log.i("StudentManageActivity", "getAllStudentHttp onSubscribe: " + disposable.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i("StudentManageActivity", "getAllStudentHttp onNext: " + jsonObject.toString());
                try {
                    // The Gson tree is re-parsed as org.json to read status and message; if either
                    // key is missing, getInt or getString throws JSONException, which lands in the
                    // catch below.
                    JSONObject response = new JSONObject(jsonObject.toString());
                    int status = response.getInt("status");
                    String string = response.getString("message");
                    Log.i("StudentManageActivity", "getAllStudentHttp status message: " + status + "__" + string);
                    // Only status 1 counts as success; any other value shows the server's message
                    // and leaves the list as it was.
                    if (status == 1) {
                        AllStudentManageBean allStudentManageBean = new Gson().fromJson(jsonObject.toString(), AllStudentManageBean.class);
                        // The old list is cleared before the field is pointed at the parsed list,
                        // which the adapter and the count label then read. For 3 students the
                        // three labels read 共, 3 and 位学生, giving "共3位学生".
                        if (AllStudentActivity.this.students.size() > 0) {
                            AllStudentActivity.this.students.clear();
                        }
                        AllStudentActivity.this.students = allStudentManageBean.getData();
                        AllStudentActivity.this.allStudentManageAdapter.setData(AllStudentActivity.this.students);
                        ((AllStudentActivityBinding) AllStudentActivity.this.dataBindingUtil).stuView1.setText("共");
                        ((AllStudentActivityBinding) AllStudentActivity.this.dataBindingUtil).countStu.setText(AllStudentActivity.this.students.size() + "");
                        ((AllStudentActivityBinding) AllStudentActivity.this.dataBindingUtil).stuView2.setText("位学生");
                    } else {
                        // Failure path: the server's own message text is shown.
                        MyToast.showModelToast(AllStudentActivity.this, string);
                    }
                    ((AllStudentActivityBinding) AllStudentActivity.this.dataBindingUtil).loadView.setVisibility(8);
                } catch (JSONException e) {
                    ((AllStudentActivityBinding) AllStudentActivity.this.dataBindingUtil).loadView.setVisibility(8);
                    // Malformed JSON hides the loader and only prints the stack trace; no message
                    // is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("StudentManageActivity", "getAllStudentHttp onError: " + e.toString());
                ((AllStudentActivityBinding) AllStudentActivity.this.dataBindingUtil).loadView.setVisibility(8);
                // Transport errors show a fixed "check network" toast instead of a server message.
                MyToast.showModelToast(AllStudentActivity.this, "请检查网络");
            }

            @Override
            public void onComplete() {
                ((AllStudentActivityBinding) AllStudentActivity.this.dataBindingUtil).loadView.setVisibility(8);
                Log.i("StudentManageActivity", "getAllStudentHttp onComplete: ");
            }
        });
    }
}
