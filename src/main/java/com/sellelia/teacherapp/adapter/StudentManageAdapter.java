/*
 * Lists students with their name, phone and a training count, each row with a delete icon. On
 * every bind a stored teacher flag is read through SharedPreferencesUtil. For a teacher, the
 * teacher block is shown and the count goes into its view; otherwise the manage block and its own
 * count view are used. The type given to the constructor hides the delete icon when it is 1. A
 * delete tap only passes the row position to the listener, so the row disappears only after the
 * owner passes a new list to setData.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.AllStudentManage;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class StudentManageAdapter extends RecyclerView.Adapter<StudentManageAdapter.ViewHolder> {

    public Context context;
    public List<AllStudentManage.DataDTO.ListDTO> lists = new ArrayList<>();
    /**
     * 1 hides the delete icon on every row; any other value shows it.
     */
    private int type = 0;

    public StudentManageAdapter(Context context, int type){
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.student_manage_item_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AllStudentManage.DataDTO.ListDTO listDTO = lists.get(position);

        // The flag is read twice per bind, once for the visible block and once for the count. Both
        // reads must agree so that the count lands in the block that is shown.
        if(SharedPreferencesUtil.getIsTeacher(App.getInstance())){
            holder.manage_root.setVisibility(View.GONE);
            holder.teacher_root.setVisibility(View.VISIBLE);
        }else{
            holder.manage_root.setVisibility(View.VISIBLE);
            holder.teacher_root.setVisibility(View.GONE);
        }

        if(SharedPreferencesUtil.getIsTeacher(App.getInstance())){
            holder.teacher_train_count.setText(""+listDTO.getCount());
        }else{
            holder.train_count.setText(""+listDTO.getCount());
        }

        // Set in both branches so that a recycled holder does not keep the other state.
        if(type ==1){
            holder.stu_delete.setVisibility(View.GONE);
        }else{
            holder.stu_delete.setVisibility(View.VISIBLE);
        }

        holder.stu_name.setText(""+listDTO.getName());
        holder.stu_phone.setText(""+listDTO.getPhone());

        // Hides the divider under the last row only; with 5 rows, position 4 has no divider and a
        // one-row list shows none.
        if(position == lists.size()-1){
            holder.view.setVisibility(View.GONE);
        }else{
            holder.view.setVisibility(View.VISIBLE);
        }

        // Delete taps reach the listener through ToolUtil.throttleClick, which gets a fresh
        // Action1 holding this bind's position each time the row is bound.
        ToolUtil.throttleClick(holder.stu_delete, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null){
                    listener.deleteStu(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list from setData yields 0 rows instead of failing.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    /**
     * Holds both count views, because each bind shows only one of manage_root and teacher_root.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView stu_name;
        TextView stu_phone;
        TextView train_count;
        TextView teacher_train_count;
        View view;
        ImageView stu_delete;
        RelativeLayout manage_root;
        RelativeLayout teacher_root  ;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.view);
            stu_name = itemView.findViewById(R.id.stu_name);
            stu_phone = itemView.findViewById(R.id.stu_phone);
            train_count = itemView.findViewById(R.id.train_count);
            stu_delete = itemView.findViewById(R.id.stu_delete);
            manage_root = itemView.findViewById(R.id.manage_root);
            teacher_root = itemView.findViewById(R.id.teacher_root);
            teacher_train_count = itemView.findViewById(R.id.teacher_train_count);




        }
    }

    /**
     * Stores the given list reference, not a copy, and rebinds every row.
     */
    public void setData(List<AllStudentManage.DataDTO.ListDTO> listData) {
        lists = listData;
        notifyDataSetChanged();
    }

    /**
     * Null until set; delete taps do nothing without it.
     */
    private StudentManageAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(StudentManageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void deleteStu(int position);
    }

}
