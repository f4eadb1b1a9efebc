/*
 * Shows grade names in a single-choice list. The row at selectGradeIndex gets a check image and
 * #7078FF text, and the rest are drawn in #151515 without the mark. setData supplies both the list
 * and the selected index, then redraws all rows. Taps only report the position to the listener;
 * within this class the highlight moves only when setData is called again with a new index.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllJumpGradeBean;

import java.util.ArrayList;
import java.util.List;

public class GradeItemAdapter extends RecyclerView.Adapter<GradeItemAdapter.ViewHolder> {

    public static final String TAG = "RecordAdapter";
    public Context context;
    public List<AllJumpGradeBean.DataDTO> lists = new ArrayList<>();
    /**
     * This is a zero-based row index. A value outside 0..size-1, such as -1, leaves every row
     * unselected.
     */
    int selectGradeIndex = 0;
    private OnItemClickListener listener;
    public GradeItemAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public GradeItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.student_item_adapter,parent,false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GradeItemAdapter.ViewHolder holder, int position) {

        AllJumpGradeBean.DataDTO dataDTO = lists.get(position);
        Log.i(TAG, "getAllClassByHttp onBindViewHolder: "+ dataDTO.getName());
        holder.student_name.setText(dataDTO.getName()+"");
        // Both branches set visibility and colour, so a recycled holder never keeps the previous
        // row's selection state.
        if(selectGradeIndex ==position){
            //默认选中
            holder.is_select.setVisibility(View.VISIBLE);
            holder.student_name.setTextColor(Color.parseColor("#7078FF"));
        }else {
            holder.is_select.setVisibility(View.GONE);
            holder.student_name.setTextColor(Color.parseColor("#151515"));
        }

        holder.root_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener the tap is ignored and the highlight does not change.
                if(listener!= null){
                    listener.selectGradeIndex(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    /**
     * The parameter named selectClassIndex becomes selectGradeIndex; for example, setData(list, 2)
     * highlights the third grade.
     */
    public void setData(List<AllJumpGradeBean.DataDTO> lists,int selectClassIndex){
        this.lists = lists;
        this.selectGradeIndex = selectClassIndex;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root_bg;
        ImageView is_select;
        TextView student_name;

        public ViewHolder(@NonNull View view) {
            super(view);
            root_bg = view.findViewById(R.id.root_bg);
            is_select = view.findViewById(R.id.is_select);
            student_name = view.findViewById(R.id.student_name);

        }
    }


    public void setOnItemClickListener(GradeItemAdapter.OnItemClickListener listener) {
        this.listener=listener;
    }

    public interface OnItemClickListener {
        void selectGradeIndex(int position);
    }
}
