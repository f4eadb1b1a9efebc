/*
 * Shows class rows in a RecyclerView from a list given through setData: class name, class number,
 * a fixed course label and teacher details. Whether a teacher name is present picks between two
 * looks, either an add-teacher icon with an empty name and the grey strip background, or a
 * change-teacher icon with the teacher's name and the regular strip background.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllClassBean;

import java.util.ArrayList;
import java.util.List;

public class NoOverClassAdapter extends RecyclerView.Adapter<NoOverClassAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    /**
     * Replaced wholesale by setData, which may store null.
     */
    public List<AllClassBean.DataDTO.GradeListDTO> lists = new ArrayList<>();
    public Context context;

    public NoOverClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NoOverClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.noover_item_adapter, parent, false);
        return new NoOverClassAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoOverClassAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // position indexes the list currently stored in lists.
        AllClassBean.DataDTO.GradeListDTO teacherClassBean = lists.get(position);

        // String concatenation turns a null name into the text "null" instead of throwing.
        holder.grade_name.setText("" + teacherClassBean.getName());

        // The course label is always the bare prefix; no record data is appended to it.
        holder.student_worklevel.setText("课程：");
        holder.grade_num.setText("班级号：" + teacherClassBean.getNum());
        // TextUtils.isEmpty treats both null and "" as no teacher assigned.
        if (TextUtils.isEmpty(teacherClassBean.getTeacher_name())) {
            Bitmap left_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.add_teacher_bg);
            holder.change_teacher.setImageBitmap(left_icon);
            // Cleared so a recycled row does not keep the previous class's teacher name.
            holder.teacher_name.setText("");
            holder.stu_manage_line.setBackgroundResource(R.drawable.grade_managehui_shape);
        } else {
            Bitmap right_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.change_teacher_bg);
            holder.change_teacher.setImageBitmap(right_icon);
            holder.teacher_name.setText("教师：" + teacherClassBean.getTeacher_name());
            holder.stu_manage_line.setBackgroundResource(R.drawable.grade_manage_shape);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return lists == null ? 0 : lists.size();
    }

    /**
     * 设置数据
     */
    public void setData(List<AllClassBean.DataDTO.GradeListDTO> list) {
        // Stores the given reference and rebinds every visible row.
        this.lists = list;
        notifyDataSetChanged();
    }


    /**
     * Looks up the six row views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grade_name, grade_num, student_worklevel, teacher_name;
        LinearLayout stu_manage_line;
        ImageView change_teacher;

        public ViewHolder(View itemView) {
            super(itemView);
            grade_name = (TextView) itemView.findViewById(R.id.grade_name);
            grade_num = (TextView) itemView.findViewById(R.id.grade_num);
            student_worklevel = (TextView) itemView.findViewById(R.id.student_worklevel);
            teacher_name = (TextView) itemView.findViewById(R.id.teacher_name);
            change_teacher = (ImageView) itemView.findViewById(R.id.change_teacher);
            stu_manage_line = (LinearLayout) itemView.findViewById(R.id.stu_manage_line);
        }
    }


    /**
     * Callback type for row selection by index; setOnItemClickListener keeps the instance in
     * listener.
     */
    public interface OnItemClickListener {
        /**
         * 列表项点击
         */
        void selectRecordIndex(int index);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
