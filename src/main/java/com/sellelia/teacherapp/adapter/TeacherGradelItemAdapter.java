/*
 * Shows a RecyclerView list of AllTeacherGradeBean.DataDTO entries as plain text rows, one name
 * per row, inflated from teachergrade_item_adapter. setData replaces the list and redraws all
 * rows, and no click handling is attached.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllTeacherGradeBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherGradelItemAdapter extends RecyclerView.Adapter<TeacherGradelItemAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    /**
     * Public and reassigned by setData; getItemCount treats null as an empty list.
     */
    public List<AllTeacherGradeBean.DataDTO> lists = new ArrayList<>();
    public Context context;


    public TeacherGradelItemAdapter(Context context) {
        this.context = context;
    }


    /**
     * Caches the single name view of a row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;


        public ViewHolder(@NonNull View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);

        }
    }

    @NonNull
    @Override
    public TeacherGradelItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.teachergrade_item_adapter,
                parent, false);
        TeacherGradelItemAdapter.ViewHolder holder = new TeacherGradelItemAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherGradelItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        AllTeacherGradeBean.DataDTO allGradeTeacherDTO = lists.get(position);
        // Prefixing an empty string converts the name to a String, so a null name shows as the
        // text null rather than failing.
        holder.name.setText("" + allGradeTeacherDTO.getName());



    }

    /**
     * Returns 0 for a null list, so RecyclerView then binds no rows.
     */
    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }

    }


    /**
     * Keeps the caller's list object itself and redraws everything, with no per-item change
     * tracking.
     */
    public void setData(List<AllTeacherGradeBean.DataDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }


}
