/*
 * Shows a list of students in a RecyclerView, one row per entry with name, phone and count, plus a
 * divider view that is hidden under the last row. The caller builds the adapter with a Context,
 * which is used to inflate rows, then hands it rows through setData, which swaps the list and
 * redraws every row.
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
import com.sellelia.teacherapp.bean.AllStudentManageBean;

import java.util.ArrayList;
import java.util.List;

public class AllStudentManageAdapter extends RecyclerView.Adapter<AllStudentManageAdapter.ViewHolder>{

    /**
     * Starts empty, so getItemCount returns 0 before setData is called; setData may replace it
     * with null, which getItemCount also treats as zero rows.
     */
    public List<AllStudentManageBean.DataDTO> lists=new ArrayList<>();
    public Context context;
    public AllStudentManageAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public AllStudentManageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.allstudent_item_adapter,parent,false);
        return new AllStudentManageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllStudentManageAdapter.ViewHolder holder, int position) {
        AllStudentManageBean.DataDTO dataDTO = lists.get(position);
        // Concatenating with the empty string turns each value into text, so a null field shows as
        // the word null.
        holder.stu_name.setText(""+dataDTO.getName());
        holder.stu_phone.setText(""+dataDTO.getPhone());
        holder.train_count.setText(""+dataDTO.getCount());
        // The divider is hidden only on the final row, e.g. position 4 of 5; the else branch is
        // needed because a recycled holder may still carry GONE from an earlier last row.
        if(position==(lists.size()-1)){
            holder.view.setVisibility(View.GONE);
        }else{
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if(lists==null)
            return 0;
        return lists.size();
    }

    public void setData(List<AllStudentManageBean.DataDTO> lists){
        this.lists=lists;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView stu_name;
        TextView stu_phone;
        TextView train_count;
        View view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView.findViewById(R.id.view);
            stu_name=itemView.findViewById(R.id.stu_name);
            stu_phone=itemView.findViewById(R.id.stu_phone);
            train_count=itemView.findViewById(R.id.train_count);
        }
    }
}
