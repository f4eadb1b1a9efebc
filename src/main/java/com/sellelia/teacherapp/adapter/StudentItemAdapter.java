/*
 * Shows a list of students as rows and marks one row as selected, with a visible marker and a
 * highlighted name colour. Callers pass both the list and the selected index through setData,
 * which redraws every row. A tap on a row only reports its position to the registered listener.
 * The adapter never moves the selection itself, so the highlight changes only when setData is
 * called again with a new index.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllStudentBean;

import java.util.ArrayList;
import java.util.List;

public class StudentItemAdapter extends RecyclerView.Adapter<StudentItemAdapter.ViewHolder> {

    public static final String TAG = "RecordAdapter";

    public Context context;
    public List<AllStudentBean.DataDTO> lists = new ArrayList<>();
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * setData says otherwise. An index outside the list highlights no row.
     */
    int isSelectIndex = 0;

    public StudentItemAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.student_item_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AllStudentBean.DataDTO dataDTO = lists.get(position);

        // String concatenation shows a null name as the text null instead of throwing.
        holder.student_name.setText(""+dataDTO.getName());

        // Both branches set visibility and colour because a recycled holder still carries the look
        // of the row it showed before.
        if(isSelectIndex == position){
            holder.is_select.setVisibility(View.VISIBLE);
            holder.student_name.setTextColor(Color.parseColor("#7078FF"));
        }else{
            holder.is_select.setVisibility(View.GONE);
            holder.student_name.setTextColor(Color.parseColor("#151515"));
        }

        holder.root_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(listener != null){
                    // The position captured at bind time is reported. It stays accurate because
                    // every list change goes through setData, which rebinds all rows.
                    listener.selectStudentIndex(position);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // lists becomes null when setData is given null; the count is then 0, so no row is bound.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout root_bg;
        ImageView is_select;
        TextView student_name;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            root_bg = itemView.findViewById(R.id.root_bg);
            is_select = itemView.findViewById(R.id.is_select);
            student_name = itemView.findViewById(R.id.student_name);

        }
    }

    /**
     * Stores the given list reference itself, not a copy, together with the selected index, then
     * rebinds every row.
     */
    public void setData(List<AllStudentBean.DataDTO> listData,int isSelect) {
        lists = listData;
        this.isSelectIndex = isSelect;
        notifyDataSetChanged();
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void selectStudentIndex(int position);

    }

}
