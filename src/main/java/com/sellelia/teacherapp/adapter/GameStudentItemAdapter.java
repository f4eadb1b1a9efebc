/*
 * Lists student names and colours each one by whether it also appears among the skating connection
 * entries. setData takes both lists together and redraws all rows. onBindViewHolder compares each
 * student's name with each entry's player name, hides the divider on the last row and forwards
 * taps on the row background to the listener as a position. Matching is by name text, not by id,
 * so two students with the same name are coloured the same way.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllStudentBean;
import com.sellelia.teacherapp.bean.SkatingConnectStatusBean;

import java.util.ArrayList;
import java.util.List;

public class GameStudentItemAdapter extends RecyclerView.Adapter<GameStudentItemAdapter.ViewHolder> {

    public static final String TAG = "RecordAdapter";
    public Context context;
    public List<AllStudentBean.DataDTO> studentLists = new ArrayList<>();
    /**
     * These entries only affect colour. A student whose name equals any entry's getPlayerName is
     * drawn in #7078FF, and every other student in #333333.
     */
    public List<SkatingConnectStatusBean> skatlingList = new ArrayList<>();
    private OnItemClickListener listener;
    public GameStudentItemAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public GameStudentItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.game_student_item_adapter,parent,false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameStudentItemAdapter.ViewHolder holder, int position) {

        AllStudentBean.DataDTO studentLists1 = studentLists.get(position);
        holder.student_name.setText(studentLists1.getName()+"");

        // The default colour is set before the loop so that an empty connection list still resets
        // a recycled row.
        holder.student_name.setTextColor(Color.parseColor("#333333"));
        // The loop stops at the first match, and each non-matching entry before it re-applies the
        // default colour. The row ends up highlighted exactly when some entry matches; for
        // example, entries [B, A] for student A give #333333 and then #7078FF.
        for(int i=0;i<skatlingList.size();i++){
            SkatingConnectStatusBean skatingConnectStatusBean = skatlingList.get(i);
            if(skatingConnectStatusBean.getPlayerName().equals(studentLists1.getName())){
                Log.i(TAG, "selectStudent: "+studentLists1.getName()+"__"+studentLists1.getId());
                holder.student_name.setTextColor(Color.parseColor("#7078FF"));
                break;
            }
            Log.i(TAG, "selectStudent: "+studentLists1.getName());
            holder.student_name.setTextColor(Color.parseColor("#333333"));
        }

        // Only the final row hides its divider view. Every other row shows it, which also restores
        // the divider on a recycled holder.
        if (studentLists.size() -1 == position){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.root_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null) {
                    listener.selectStudentIndex(position);
                }

            }
        });
    }

    /**
     * Redraws every row without reading the index argument, so colours come only from the lists
     * given to setData.
     */
    public void setStudentIndex(int index){

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        if(studentLists == null){
            return 0;
        }
        return studentLists.size();
    }

    public void setData(List<AllStudentBean.DataDTO> studentLists,List<SkatingConnectStatusBean> skatlingList){
        this.studentLists = studentLists;
        this.skatlingList = skatlingList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView student_name;
        LinearLayout root_bg;

        View view;
        public ViewHolder(@NonNull View view) {
            super(view);
            root_bg = view.findViewById(R.id.root_bg);
            this.view = view.findViewById(R.id.view);
            student_name = view.findViewById(R.id.student_name);

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    public interface OnItemClickListener {
        void selectStudentIndex(int position);
    }
}
