/*
 * Fills rows for a list of GradeListDTO classes on top of BaseAdapter, using the same
 * teacher_item_adapter layout as TeacherAdapter. convert writes the name, course, class number and
 * student count, and marks the class whose name equals ClassManagementFragment.gradeName. It shows
 * the copy icon unless App.isExpire is set. The two action areas turn grey and ignore taps when
 * their conditions fail; otherwise they forward the item to the OnAdapterClickListener set through
 * setOnItemAdapterListener. The copy icon puts the class number on the clipboard.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.AllGradeBean;
import com.sellelia.teacherapp.fragment.ClassManagementFragment;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TeacherHelperAdapter extends BaseAdapter<AllGradeBean.DataDTO.GradeListDTO> {
    private static final String TAG = "CourseSystemHelperAdapt";
    private Context mContext;
    private int mType = 0;
    private List<AllGradeBean.DataDTO.GradeListDTO> lists = new ArrayList<>();

    /**
     * The context is later cast to Activity for toasts, so it must be an Activity.
     */
    public TeacherHelperAdapter(Context context, List<AllGradeBean.DataDTO.GradeListDTO> data) {
        super(data);
        mContext = context;
        lists = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, AllGradeBean.DataDTO.GradeListDTO item) {
        TextView grade_name = holder.getView(R.id.grade_name);
        TextView current_grade = holder.getView(R.id.current_grade);
        TextView student_count = holder.getView(R.id.student_count);
        TextView grade_num = holder.getView(R.id.grade_num);
        TextView student_worklevel = holder.getView(R.id.student_worklevel);
        LinearLayout manage_bg = holder.getView(R.id.manage_bg);
        ImageView copy_icon = holder.getView(R.id.copy_icon);
        LinearLayout student_work_manager = holder.getView(R.id.student_work_manager);
        grade_name.setText("" + item.getName());
        // The course label is written when a course name exists, and cleared otherwise.
        if (!TextUtils.isEmpty(item.getCourseLevelName())){
            student_worklevel.setText("课程：" + item.getCourseLevelName());
        } else {
            student_worklevel.setText("");
        }
        // The full-width colon written here is what the copy handler splits on to recover the
        // number.
        grade_num.setText("班级号：" + item.getNum());


        // App.isExpire is read at bind time, so a change reaches rows only when they are bound
        // again.
        if (App.isExpire){
            copy_icon.setVisibility(View.GONE);
        }else {
            copy_icon.setVisibility(View.VISIBLE);
        }

        student_count.setText("学生人数：" + item.getCount());
        // Matching uses exact name equality against the static field, so two classes with the same
        // name would both be marked.
        if (item.getName().equals(ClassManagementFragment.gradeName)) {
            //设为粗体
            current_grade.setVisibility(View.VISIBLE);
            current_grade.setText("(当前选择)");
            grade_name.setTextColor(Color.parseColor("#8080FF"));
            grade_name.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // The non-selected branch restores color, typeface and marker visibility, because a
            // recycled row may have been the selected one.
            current_grade.setVisibility(View.GONE);
            grade_name.setTextColor(Color.parseColor("#000000"));
            grade_name.setTypeface(Typeface.DEFAULT);
        }

        Log.i(TAG, "converit: "+item.getCount()+"__"+item.getCourseLevel());

        // manage_bg turns grey for a count of 0 and takes student_manage_shape for any positive
        // count, matching the tap rule below.
        if (item.getCount()>0){
            manage_bg.setBackgroundResource(R.drawable.student_manage_shape);
        }else {
            manage_bg.setBackgroundResource(R.drawable.grade_managehui_shape);
        }

        // The work-manager area needs both students and a course level: a count of 5 with level 0
        // stays grey, while a count of 5 with level 2 gets the active shape.
        if (item.getCount()>0&&item.getCourseLevel()>0){
            student_work_manager.setBackgroundResource(R.drawable.student_manage_shape);
        }else {
            student_work_manager.setBackgroundResource(R.drawable.grade_managehui_shape);
        }


        // Taps on a class with no students are ignored without feedback; otherwise the item goes
        // to onClick.
        ToolUtil.throttleClick(manage_bg, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (item.getCount()<=0){
                    return;
                }
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });

        // Checks run in order: no students shows a toast and stops, a course level of 0 or less
        // stops silently, and only then is onWorkManageClick called.
        ToolUtil.throttleClick(student_work_manager, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (item.getCount()<=0){
                    MyToast.showModelToast((Activity) mContext,"当前班级还没有学生，不能进行此操作！");
                    return;
                }

                if (item.getCourseLevel()<=0){
                    return;
                }
                if (listener != null) {
                    listener.onWorkManageClick(item);
                }
            }
        });

        copy_icon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Reads the number back from the displayed text: for text built as the label plus
                // "：" plus 1024, index 1 of the split is "1024".
                String num = grade_num.getText().toString().trim().split("：")[1];
                int version = Build.VERSION.SDK_INT;
                // SDK levels above 11 use android.content.ClipboardManager, and 11 and below use
                // android.text.ClipboardManager. Both branches copy the same string and show the
                // same toast.
                if (version > 11) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(num);
                    MyToast.showModelToast((Activity) mContext,"成功复制到粘贴板");
                } else if (version <= 11) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(num);
                    MyToast.showModelToast((Activity) mContext,"成功复制到粘贴板");
                }

            }
        });


    }


    @Override
    protected int getLayoutId() {
        // The same layout TeacherAdapter inflates, so both adapters share its view ids.
        return R.layout.teacher_item_adapter;
    }

    private OnAdapterClickListener listener;

    /**
     * onClick comes from manage_bg and onWorkManageClick from student_work_manager, each called
     * only after its checks pass.
     */
    public interface OnAdapterClickListener {
        void onClick( AllGradeBean.DataDTO.GradeListDTO item);
        void onWorkManageClick( AllGradeBean.DataDTO.GradeListDTO item);


    }

    /**
     * Stored in a field that the click handlers read at tap time, so a listener set after binding
     * still takes effect on the next tap.
     */
    public void setOnItemAdapterListener(OnAdapterClickListener itemClickListener) {
        listener = itemClickListener;
    }
}
