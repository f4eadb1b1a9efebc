/*
 * Binds one class record per row into the noover_item_adapter layout through a BaseAdapter
 * subclass, showing name, course level, class number and teacher, and wiring five row actions. The
 * static App.isExpire flag greys the teacher and end-class icons and hides the copy and edit
 * icons. A record with no teacher or a count of zero or less also gets the grey end-class icon,
 * and a count of zero or less gets the grey student-management strip. Click handlers check
 * conditions again at tap time and pass the bound record to the OnAdapterClickListener set through
 * setOnItemAdapterListener, while the copy icon puts the class number on the clipboard.
 */
package com.sellelia.teacherapp.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.AllGradeBean;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class NoOverClassHelperAdapter extends BaseAdapter<AllGradeBean.DataDTO.GradeListDTO> {
    private static final String TAG = "CourseSystemHelperAdapt";

    private Context mContext;
    private int mType = 0;

    /**
     * Holds the same list that the constructor also passes to the base class.
     */
    private List<AllGradeBean.DataDTO.GradeListDTO> lists = new ArrayList<>();

    public NoOverClassHelperAdapter(Context context, List<AllGradeBean.DataDTO.GradeListDTO> lists) {
        super(lists);
        this.mContext = context;
        this.lists = lists;
    }

    /**
     * This is the same row layout NoOverClassAdapter inflates, so both adapters share these view
     * ids.
     */
    @Override
    protected int getLayoutId() {

        return R.layout.noover_item_adapter;
    }

    /**
     * Looks up every view by id on each call and sets both outcomes of each branch, so nothing
     * from a recycled row's previous record survives.
     */
    @Override
    protected void convert(BaseViewHolder holder, AllGradeBean.DataDTO.GradeListDTO item) {
        TextView grade_name = (TextView) holder.getView(R.id.grade_name);
        TextView grade_num = (TextView) holder.getView(R.id.grade_num);
        TextView student_worklevel = (TextView) holder.getView(R.id.student_worklevel);
        TextView teacher_name = (TextView) holder.getView(R.id.teacher_name);
        LinearLayout stu_manage_line = (LinearLayout) holder.getView(R.id.stu_manage_line);
        ImageView change_teacher = (ImageView) holder.getView(R.id.change_teacher);
        ImageView over_class = (ImageView) holder.getView(R.id.over_class);
        LinearLayout edit_gradeline = (LinearLayout) holder.getView(R.id.edit_gradeline);
        ImageView edit_grade = (ImageView) holder.getView(R.id.edit_grade);
        ImageView copy_icon = (ImageView) holder.getView(R.id.copy_icon);

        grade_name.setText("" + item.getName());

        // With no course level, the label is cleared.
        if (!TextUtils.isEmpty(item.getCourseLevelName())) {
            student_worklevel.setText("课程级别：" + item.getCourseLevelName());
        } else {
            student_worklevel.setText("");
        }
        grade_num.setText("班级号：" + item.getNum());
        // Icon choice is a two-by-two grid of teacher present or not and expired or not, e.g. no
        // teacher while expired shows add_teacher_huibg, and a named teacher while not expired
        // shows change_teacher_bg.
        if (TextUtils.isEmpty(item.getTeacherName())) {
            if (App.isExpire) {
                Bitmap left_icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.add_teacher_huibg);
                change_teacher.setImageBitmap(left_icon);
            } else {
                Bitmap left_icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.add_teacher_bg);
                change_teacher.setImageBitmap(left_icon);
            }

            teacher_name.setText("教师：未分配");
        } else {
            if (App.isExpire) {
                Bitmap right_icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.change_teacher_huibg);
                change_teacher.setImageBitmap(right_icon);
            } else {
                Bitmap right_icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.change_teacher_bg);
                change_teacher.setImageBitmap(right_icon);
            }
            teacher_name.setText("教师：" + item.getTeacherName());
        }

        // Any one condition greys the icon; e.g. a teacher assigned, count 3 and not expired gives
        // over_class_bg, while the same record with count 0 gives over_class_huibg.
        if (TextUtils.isEmpty(item.getTeacherName()) || item.getCount() <= 0 || App.isExpire) {
            Bitmap overclass_icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.over_class_huibg);
            over_class.setImageBitmap(overclass_icon);
        } else {
            Bitmap overclass_icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.over_class_bg);
            over_class.setImageBitmap(overclass_icon);
        }

        if (App.isExpire) {
            copy_icon.setVisibility(View.GONE);
            edit_grade.setVisibility(View.GONE);
        } else {
            copy_icon.setVisibility(View.VISIBLE);
            edit_grade.setVisibility(View.VISIBLE);
        }

        if (item.getCount() <= 0) {
            stu_manage_line.setBackgroundResource(R.drawable.grade_managehui_shape);
        } else {
            stu_manage_line.setBackgroundResource(R.drawable.student_manage_shape);
        }

        // Editing is refused at tap time while expired, matching the hidden edit icon.
        ToolUtil.throttleClick(edit_gradeline, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (App.isExpire) {
                    return;
                }
                if (listener != null) {
                    listener.editGrade(item);
                }
            }
        });

        ToolUtil.throttleClick(over_class, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Uses the same teacher and count tests as the grey icon above, against the item
                // captured when this row was bound.
                if (TextUtils.isEmpty(item.getTeacherName()) || item.getCount() <= 0) {
                    return;
                }
                if (listener != null) {
                    listener.overClass(item);
                }
            }
        });

        ToolUtil.throttleClick(change_teacher, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Chooses change or add by whether a teacher name is present, matching the icon
                // drawn for the row.
                if (listener != null) {
                    if (!TextUtils.isEmpty(item.getTeacherName())) {
                        listener.changeTeacher(item);
                    } else {
                        listener.addTeacher(item);
                    }
                }
            }
        });

        ToolUtil.throttleClick(stu_manage_line, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Rows with a count of zero or less, drawn with the grey strip, ignore taps.
                if (item.getCount() <= 0) {
                    return;
                }

                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });

        copy_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class number is read back from the label rather than the item: "班级号：1024"
                // split on the full-width colon gives ["班级号", "1024"], so split[1] is the number,
                // and the label must contain that colon.
                String pwd = grade_num.getText().toString().trim();
                String[] split = pwd.split("：");
                String pwdNum = split[1];
                //获取剪贴板管理器：
                //Android 3.0之前的复制黏贴是android.text.ClipboardManager，在src.android.text下
                //Android 3.0之后的复制黏贴是android.content.ClipboardManager，在包src.android.content下
                int sdk = android.os.Build.VERSION.SDK_INT;
                // The two branches together cover every SDK level, and levels above 11 use
                // android.content.ClipboardManager.
                if (sdk > 11) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(pwdNum);
                    // The cast requires the adapter's context to be an Activity; any other Context
                    // throws ClassCastException here.
                    MyToast.showModelToast((Activity) mContext, "成功复制到粘贴板");
                } else if (sdk <= 11) {   // 低版本
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(pwdNum);
                    MyToast.showModelToast((Activity) mContext, "成功复制到粘贴板");
                }
            }
        });

    }

    /**
     * One callback per row action, each given the bound record rather than a position.
     */
    public interface OnAdapterClickListener {

        void onClick(AllGradeBean.DataDTO.GradeListDTO record);

        void editGrade(AllGradeBean.DataDTO.GradeListDTO record);   //编辑班级

        void overClass(AllGradeBean.DataDTO.GradeListDTO record);   //下课

        void changeTeacher(AllGradeBean.DataDTO.GradeListDTO record);   //更换教师

        void addTeacher(AllGradeBean.DataDTO.GradeListDTO record);   //添加教师
    }

    private OnAdapterClickListener listener;

    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }
}
