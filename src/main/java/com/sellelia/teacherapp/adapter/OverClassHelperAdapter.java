/*
 * Binds ended-grade entries from AllGradeBean into rows through BaseAdapter's convert hook, using
 * the layout given by getLayoutId. Each row shows the name, course level, class number and
 * teacher. It also colours a manage button by whether the entry's count is positive, and forwards
 * throttled taps on that button to the listener only when the count is positive. A copy icon reads
 * the class number back out of its TextView and puts it on the system clipboard with a toast. The
 * context given to the constructor is cast to Activity for the toast, so it must be an Activity.
 */
package com.sellelia.teacherapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllGradeBean;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

//已结课adapter
public class OverClassHelperAdapter extends BaseAdapter<AllGradeBean.DataDTO.GradeEndListDTO> {

    private static final String TAG = "CourseSystemHelperAdapt";

    private Context mContext;

    private OnAdapterClickListener listener;

    private int mType = 0;

    /**
     * Refers to the same list object handed to the base class, not a copy.
     */
    private List<AllGradeBean.DataDTO.GradeEndListDTO> lists = new ArrayList<>();

    public OverClassHelperAdapter(Context context,List<AllGradeBean.DataDTO.GradeEndListDTO> list) {
        super(list);
        this.mContext = context;
        this.lists = list;
    }


    @Override
    protected void convert(BaseViewHolder holder, AllGradeBean.DataDTO.GradeEndListDTO item) {

        TextView grade_name = holder.getView(R.id.grade_name);
        TextView grade_num = holder.getView(R.id.grade_num);
        TextView student_worklevel = holder.getView(R.id.student_worklevel);
        TextView teacher_name = holder.getView(R.id.teacher_name);
        LinearLayout stu_manage_line = holder.getView(R.id.stu_manage_line);
        ImageView change_teacher = holder.getView(R.id.change_teacher);
        LinearLayout edit_gradeline = holder.getView(R.id.edit_gradeline);
        ImageView copy_icon = holder.getView(R.id.copy_icon);
        LinearLayout  manage_bg = holder.getView(R.id.manage_bg);

        grade_name.setText(""+item.getName());
        // If the level name is empty, the TextView is cleared.
        if (!TextUtils.isEmpty(item.getCourseLevelName())){
            student_worklevel.setText("课程级别："+item.getCourseLevelName());
        }else {
            student_worklevel.setText("");
        }
        grade_num.setText("班级号："+item.getNum());
        // A count above 0 gets student_manage_shape; 0 or a negative count gets
        // grade_managehui_shape.
        if (item.getCount() > 0){
            manage_bg.setBackgroundResource(R.drawable.student_manage_shape);
        }else {
            manage_bg.setBackgroundResource(R.drawable.grade_managehui_shape);
        }

        // Null or empty teacher names show "未分配" after the label.
        if (TextUtils.isEmpty(item.getTeacherName())){
            teacher_name.setText("教师：未分配");
        }else {
            teacher_name.setText("教师："+item.getTeacherName());
        }
        ToolUtil.throttleClick(manage_bg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // The count is read again when the tap happens, so a button drawn with the count-0
                // shape does nothing when tapped.
                if (item.getCount() <= 0){
                    return;
                }
                if (listener != null){
                    listener.onClick(item);
                }
            }
        });

        copy_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is taken from the displayed text, not from the item. "班级号：" plus the
                // number is split on the full-width colon and index 1 is kept, so this depends on
                // the label format set above. A value that itself contains a full-width colon is
                // cut at that colon.
                String num = grade_num.getText().toString().trim();
                String[] nums = num.split("：");
                String num_code = nums[1];
                // Above API 11 the android.content ClipboardManager is used, otherwise the older
                // android.text one; both show the same toast. The cast to Activity throws if
                // mContext is not an Activity.
                if (Build.VERSION.SDK_INT > 11) {
                    android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(num_code);
                    MyToast.showModelToast((Activity) mContext,"成功复制到粘贴板");
                } else if (Build.VERSION.SDK_INT <= 11) {
                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(num_code);
                    MyToast.showModelToast((Activity) mContext,"成功复制到粘贴板");
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Uses the same row layout as OverClassAdapter.
        return R.layout.over_item_adapter;
    }

    public interface OnAdapterClickListener {
        //管理学生
        void onClick(AllGradeBean.DataDTO.GradeEndListDTO item);
    }

    /**
     * Optional; with no listener set, taps on the manage button are ignored.
     */
    public void setOnItemAdapterListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }
}
