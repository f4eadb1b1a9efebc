/*
 * Lists grade entries from AllClassBean as plain text rows, showing each entry's name, class
 * number and teacher. setData replaces the list reference and refreshes every row. Rows only
 * display data; a listener can be stored, but binding attaches no click handling to the views.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllClassBean;

import java.util.ArrayList;
import java.util.List;

//选择已结课程item
public class OverClassAdapter extends RecyclerView.Adapter<OverClassAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";
    public Context context;
    /**
     * Public and shared by reference with whatever list setData received. getItemCount treats null
     * as empty.
     */
    public List<AllClassBean.DataDTO.GradeListDTO> lists = new ArrayList<>();

    private OnItemClickListener listener;

    public OverClassAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.over_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AllClassBean.DataDTO.GradeListDTO gradeListDTO =  lists.get(position);
        // Concatenating with "" turns the value into text, so a null name is shown as "null".
        holder.grade_name.setText(""+gradeListDTO.getName());
        // The course line shows its label with an empty value; no field of the entry is read for
        // it.
        holder.student_worklevel.setText("课程："+"");
        // Each text is built as a full-width-colon label followed by the value, e.g. "班级号：" plus
        // the number.
        holder.grade_num.setText("班级号："+gradeListDTO.getNum());
        holder.teacher_name.setText("教师："+gradeListDTO.getTeacher_name());


    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public void setData(List<AllClassBean.DataDTO.GradeListDTO> lists) {
        // Stores the caller's list itself, not a copy.
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grade_name,student_worklevel,grade_num,teacher_name;
        public ViewHolder(View itemView) {
            super(itemView);
            grade_name = itemView.findViewById(R.id.grade_name);
            grade_num = itemView.findViewById(R.id.grade_num);
            student_worklevel = itemView.findViewById(R.id.student_worklevel);
            teacher_name = itemView.findViewById(R.id.teacher_name);
        }
    }

    public interface OnItemClickListener {
        void selectRecordIndex(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
