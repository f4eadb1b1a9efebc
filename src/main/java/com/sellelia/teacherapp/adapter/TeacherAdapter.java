/*
 * Backs a RecyclerView of GradeListDTO classes using the teacher_item_adapter layout, which
 * TeacherHelperAdapter also uses. Each row shows the class name, a course label with no course
 * text after it, and the class number. The manage_bg background takes a grey-style shape for
 * classes without students. setData swaps in the list and redraws, and no click handling is
 * attached during binding.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllClassBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    /**
     * Public and replaced wholesale by setData; a null value gives 0 rows.
     */
    public List<AllClassBean.DataDTO.GradeListDTO> lists = new ArrayList<>();
    public Context context;
    private OnItemClickListener listener;


    public TeacherAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grade_name,grade_num;
        TextView student_worklevel;
        LinearLayout manage_bg;

        public ViewHolder(@NonNull View view) {
            super(view);
            grade_name = (TextView) view.findViewById(R.id.grade_name);
            grade_num = (TextView) view.findViewById(R.id.grade_num);
            student_worklevel = (TextView) view.findViewById(R.id.student_worklevel);
            manage_bg = (LinearLayout) view.findViewById(R.id.manage_bg);

        }
    }

    @NonNull
    @Override
    public TeacherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Rows are inflated from the shared layout; views this holder does not cache keep whatever
        // the layout gives them.
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_item_adapter,
                parent, false);
        TeacherAdapter.ViewHolder holder = new TeacherAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position must be a valid index into lists, which holds only while the list is changed
        // through setData.
        AllClassBean.DataDTO.GradeListDTO gradeList = lists.get(position);
        holder.grade_name.setText("" + gradeList.getName());
        holder.student_worklevel.setText("课程：");
        // The number is appended directly after the label text, so a class with number 1024 shows
        // the label followed by 1024.
        holder.grade_num.setText("班级号:"+gradeList.getNum());

        // The count decides the shape: 3 students gives grade_manage_shape, and 0 gives
        // grade_managehui_shape. Both branches set it so that recycled rows don't keep the
        // previous class's background.
        if (gradeList.getCount()>0){
            holder.manage_bg.setBackgroundResource(R.drawable.grade_manage_shape);
        }else {
            holder.manage_bg.setBackgroundResource(R.drawable.grade_managehui_shape);
        }

    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }

    }


    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setData(List<AllClassBean.DataDTO.GradeListDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void selectRecordIndex(int index);


    }

}
