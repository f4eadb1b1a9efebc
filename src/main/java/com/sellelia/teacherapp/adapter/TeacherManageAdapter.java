/*
 * Shows a list of teachers, each row with name, phone and a line about how many grades the teacher
 * has been given, and passes taps on the grade area to a listener. The owning screen creates the
 * adapter with a Context, registers an OnItemClickListener and hands it rows through setData,
 * which replaces the list and redraws every row. Row text and colour depend on the row's count,
 * and only rows with a count above zero report taps.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllTeacherManageBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TeacherManageAdapter extends RecyclerView.Adapter<TeacherManageAdapter.ViewHolder>{
    public Context context;
    /**
     * Held by reference from setData, not copied; a null list is allowed and makes getItemCount
     * report zero rows.
     */
    public List<AllTeacherManageBean.DataDTO> lists = new ArrayList<>();
    private OnItemClickListener listener;
    public class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout teacher_grade;
        private TextView teacher_name;
        private TextView teacher_phone;
        private TextView grade_count;
        private TextView grade_text;
        public ViewHolder(View view){
            super(view);
            teacher_name = view.findViewById(R.id.teacher_name);
            teacher_phone = view.findViewById(R.id.teacher_phone);
            grade_count = view.findViewById(R.id.grade_count);
            grade_text = view.findViewById(R.id.grade_text);
            teacher_grade = view.findViewById(R.id.teacher_grade);
        }
    }

    public TeacherManageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_manage_item_adapter, parent,false);
        TeacherManageAdapter.ViewHolder holder = new TeacherManageAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllTeacherManageBean.DataDTO dataDTO = lists.get(position);
        holder.teacher_name.setText(""+dataDTO.getName());
        holder.teacher_phone.setText(""+dataDTO.getPhone());
        // A positive count shows the assignment label resource with the number appended, so a
        // count of 3 gives that label followed by "3". Zero or a negative count shows the no-grade
        // label in the grey colour instead. Both branches set text and colour because a recycled
        // holder keeps the previous row's values.
        if(dataDTO.getCount()>0){
            holder.grade_text.setText(context.getResources().getString(R.string.fenpei_grade)+dataDTO.getCount());
            holder.grade_text.setTextColor(Color.parseColor("#585B87"));
        }else {
            holder.grade_text.setText(""+context.getResources().getString(R.string.no_grade));
            holder.grade_text.setTextColor(Color.parseColor("#BABABA"));
        }
        // The tap checks the count again and reports the bind-time position with the teacher id,
        // so rows without grades never reach the listener.
        ToolUtil.throttleClick(holder.teacher_grade, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if(dataDTO.getCount()>0){
                    if(listener!=null){
                        listener.click(position,dataDTO.getId());
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        if(lists==null){
            return 0;
        }
        return lists.size();
    }

    public void setData(List<AllTeacherManageBean.DataDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void click(int index, int userId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
