/*
 * Shows how a course assignment was handed in: a header with the course level name, course name,
 * publish time and a delivery progress bar, a tag strip of students who have not delivered and a
 * list of those who have. initView copies ids, names and counts from the intent; initData sets up
 * the delivered list and back button, then getWorkDetail requests the details with the stored
 * login token. The parsed response fills both sections on the UI thread, and a section is hidden
 * when its list is empty. The progress figures come from the intent counts, not from the response.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welneza.libflextags.view.FlexTags;
import com.ejlchina.okhttps.HTTP;
import com.google.gson.Gson;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.StudentOverWorkAdapter;
import com.sellelia.teacherapp.bean.StudentWorkDetailBean;
import com.sellelia.teacherapp.databinding.StudentWorkDetailActivityBinding;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class StudentWorkDetailActivity extends BaseActivity<StudentWorkDetailActivityBinding> {

    private static final String TAG = "StudentWorkDetailActivity";

    private int course_level;
    private String token;
    private int work_id;
    private int grade_id;
    String detail_coursename;
    /**
     * Handed-in and total student counts from the intent, used only for the progress bar and its
     * label.
     */
    int deliver_count;
    int student_count;
    StudentOverWorkAdapter studentOverWorkAdapter;

    /**
     * Backing list for the tag strip; the adapter from initTags reads this field at bind time, so
     * it sees whatever list is stored here.
     */
    List<StudentWorkDetailBean.DataDTO.UndeliveredDTO> noOverList = new ArrayList<>();
    List<StudentWorkDetailBean.DataDTO.DeliveredDTO> overList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;
    private FlexTags.Adapter labelAdapter;
    /**
     * Overwritten by the intent extra, which can be null and then shows as "null" in the publish
     * label.
     */
    String publish_date = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            grade_id = intent.getIntExtra("grade_id", 0);
            course_level = intent.getIntExtra("course_level", 0);
            detail_coursename = intent.getStringExtra("detail_coursename");
            publish_date = intent.getStringExtra("publish_date");
            deliver_count = intent.getIntExtra("deliver_count", 0);
            student_count = intent.getIntExtra("student_count", 0);
            work_id = intent.getIntExtra("work_id", 0);
        }

    }

    /**
     * Requests the details for work_id with grade_id and course_level as query parameters and
     * fills the screen only when status is 1; other statuses and exceptions are only logged or
     * printed.
     */
    private void getWorkDetail() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        HTTP.builder()
                .baseUrl("https://api.school-app.example/teacher/")
                .build()
                .async("v2/course-work/" + work_id + "?grade_id=" + grade_id + "&course_level=" + course_level)
                .addHeader("access-token",token)
                .setOnResponse(params -> {
                    // okhttps delivers this off the main thread, so parsing happens here and only
                    // the view updates are posted with runOnUiThread.
                    String string_ = params.getBody().toString();
                    Log.i("getWorkDetail", string_);
                    try {
                        JSONObject object = new JSONObject(string_);
                        int status = object.getInt("status");
                        // getString throws if the response has no message key, and the catch below
                        // then leaves the screen unfilled.
                        object.getString("message");
                        Log.i(TAG, "getWorkDetail: " + object.toString());
                        if (status == 1) {
                            // The same body is parsed twice: org.json only to read status, Gson
                            // for the full bean.
                            StudentWorkDetailBean workDetailBean = new Gson().fromJson(string_, StudentWorkDetailBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "getWorkDetail--2: " + workDetailBean.toString());
                                    dataBindingUtil.title.setText(workDetailBean.getData().getCourseLevelName() + "");
                                    dataBindingUtil.name.setText(detail_coursename + "");
                                    dataBindingUtil.publishText.setText("发布时间：" + publish_date);
                                    // Whole-number percentage by integer division, e.g. 12 of 30
                                    // delivered gives 12 * 100 / 30 = 40; a student_count of 0
                                    // yields 0 instead of dividing by zero.
                                    dataBindingUtil.seekbar.setProgress(student_count > 0 ? deliver_count * 100 / student_count : 0);
                                    dataBindingUtil.seekbarText.setText("作业交付 (" + deliver_count + "/" + student_count + "人)");
                                    //未交作业
                                    if (noOverList.size() > 0) {
                                        noOverList.clear();
                                    }
                                    // Replaces the reference with the response list; initTags runs
                                    // after this so the new adapter counts and binds from it.
                                    noOverList = workDetailBean.getData().getUndelivered();
                                    if (noOverList.size() > 0) {
                                        initTags();
                                        dataBindingUtil.nooverRoot.setVisibility(View.VISIBLE);
                                    } else {
                                        dataBindingUtil.nooverRoot.setVisibility(View.GONE);
                                    }
                                    //已交作业
                                    if (overList.size() > 0) {
                                        overList.clear();
                                    }
                                    overList = workDetailBean.getData().getDelivered();
                                    if (overList.size() > 0) {
                                        // Delivered rows go to the adapter created in initData,
                                        // which must already exist when this callback runs.
                                        studentOverWorkAdapter.setData(overList);
                                        dataBindingUtil.overRoot.setVisibility(View.VISIBLE);
                                    } else {
                                        dataBindingUtil.overRoot.setVisibility(View.GONE);
                                    }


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

    @Override
    protected void initData() {
        // The delivered list and its adapter are set up before getWorkDetail so the response can
        // be handed straight to the adapter.
        CustomLinearManager manager2=new CustomLinearManager(this,CustomLinearManager.VERTICAL,false);
        dataBindingUtil.overList.setLayoutManager(manager2);
        studentOverWorkAdapter = new StudentOverWorkAdapter(getApplicationContext());
        dataBindingUtil.overList.setAdapter(studentOverWorkAdapter);
        // Back clicks are routed through ToolUtil.throttleClick with an Action1 that finishes the
        // screen.
        ToolUtil.throttleClick(dataBindingUtil.backArrowImageView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                finish();
            }
        });
        getWorkDetail();
    }

    /**
     * Builds a fresh tag adapter on each call, inflating item_coure_tag per tag and labelling it
     * with the undelivered student's name at that position.
     */
    final void initTags() {
        mLayoutInflater = LayoutInflater.from(this);
        labelAdapter = new FlexTags.Adapter() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return mLayoutInflater.inflate(R.layout.item_coure_tag, parent, false);
            }

            @Override
            public void onBindView(View convertView, int position) {
                TextView textTagDelete = convertView.findViewById(R.id.tv_item_text);
                textTagDelete.setText(noOverList.get(position).getName());
                textTagDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }

            @Override
            public int getItemCount() {
                return noOverList.size();
            }
        };
        dataBindingUtil.flexTags.setAdapter(labelAdapter);
    }

    /**
     * Returns the layout id and, as a side effect, sets a light grey status bar with dark icons.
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
        return R.layout.student_work_detail_activity;
    }
}
