/*
 * Shows students as rows of names for the tug-of-war game. A name gets a highlight color when some
 * connect-status entry has the same player name; otherwise it stays dark gray. The owner passes
 * both lists through setData, which redraws every row. A tap on a row goes back through
 * OnItemClickListener with that row's index, and setStudentIndex only forces another full redraw.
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
import com.sellelia.teacherapp.bean.TugOfWarConnectStatusBean;

import java.util.ArrayList;
import java.util.List;

public class TugofwarGameStudentItemAdapter extends RecyclerView.Adapter<TugofwarGameStudentItemAdapter.ViewHolder> {
    public static final String TAG = "RecordAdapter";
    public Context context;
    /**
     * Rows to display, one per student, read by index in onBindViewHolder; setData swaps in the
     * caller's list itself.
     */
    public List<AllStudentBean.DataDTO> studentLists = new ArrayList<>();
    /**
     * Connect-status entries whose player names are compared with each student's name to choose
     * the highlight color.
     */
    public List<TugOfWarConnectStatusBean> tugLists = new ArrayList<>();
    private OnItemClickListener listener;

    public TugofwarGameStudentItemAdapter(Context context) {
        this.context = context;
    }

    // 内部接口回调
    public interface OnItemClickListener {
        void selectStudentIndex(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_student_item_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        AllStudentBean.DataDTO item = studentLists.get(i);
        holder.student_name.setText(item.getName() + "");

        // Reset to the default color first. When tugLists is empty the loop below never runs, and
        // a recycled row would otherwise keep the highlight from the student it showed before.
        holder.student_name.setTextColor(Color.parseColor("#333333"));
        // Entries are scanned in order and the scan stops at the first name match, so duplicate
        // entries change nothing. A non-matching entry sets the default color again, which leaves
        // the result as it was.
        for (TugOfWarConnectStatusBean bean : tugLists) {
            if(bean.getPlayerName().equals(item.getName())){
                Log.i(TAG, "selectStudent: " + item.getName()+"__"+item.getId());
                holder.student_name.setTextColor(Color.parseColor("#7078FF"));
                break;
            }else{
                Log.i(TAG, "selectStudent: " + item.getName());
                holder.student_name.setTextColor(Color.parseColor("#333333"));
            }
        }

        // The separator view is hidden only under the final row. With 5 students, index 4 hides it
        // and indexes 0 to 3 show it.
        if ((studentLists.size() - 1) == i){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.root_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the index captured when this row was bound, an index into
                    // studentLists.
                    listener.selectStudentIndex(i);
                }
            }
        });
    }

    /**
     * The pos argument is not used; the call just rebinds all rows.
     */
    public void setStudentIndex(int pos) {
        //更新修改
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (studentLists == null) {
            return 0;
        }
        return studentLists.size();
    }

    public void setData(List<AllStudentBean.DataDTO> lists, List<TugOfWarConnectStatusBean> tugLists) {
        this.studentLists = lists;
        this.tugLists = tugLists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView student_name;
        LinearLayout root_bg;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root_bg = itemView.findViewById(R.id.root_bg);
            view = itemView.findViewById(R.id.view);
            student_name = itemView.findViewById(R.id.student_name);
        }
    }
}
