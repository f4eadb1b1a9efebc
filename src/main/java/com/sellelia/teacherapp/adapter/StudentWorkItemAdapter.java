/*
 * Lists courses by name so a homework package can be picked. A course with a positive work count
 * is drawn in black and can be chosen, which passes its position to the listener. A course with a
 * work count of zero or less is grey, and a tap on it only shows a toast. A divider appears under
 * every row except the last. setData swaps in a new list and redraws.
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
import com.sellelia.teacherapp.bean.StudentCourseLevel;
import com.sellelia.teacherapp.tools.MyToast;

import java.util.ArrayList;
import java.util.List;

public class StudentWorkItemAdapter extends RecyclerView.Adapter<StudentWorkItemAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";

    public Context context;
    public List<StudentCourseLevel.DataDTO> lists = new ArrayList<>();

    public StudentWorkItemAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_class_item_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        StudentCourseLevel.DataDTO dataDTO = lists.get(position);

        holder.class_name.setText(""+dataDTO.getName());


        // Colour is set in both branches so that a recycled holder does not keep the previous
        // row's colour.
        if(dataDTO.getWorkCount()>0){
            holder.class_name.setTextColor(Color.parseColor("#000000"));
        }else{
            holder.class_name.setTextColor(Color.parseColor("#BFBFBF"));
        }

        // The handler captures this bind's dataDTO, so its check uses the item that was bound, not
        // the list's current content.
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "selectclass_bg: "+position);
                // Same test as the colour choice, so grey rows never reach the listener.
                if(dataDTO.getWorkCount()<=0){
                    MyToast.showModelToast(context,"此课程作业包未上线");
                    return;
                }
                if(listener != null){
                    listener.selectWork(position);
                }

            }
        });

        // Hides the divider under the last row only; a list with one item shows no divider.
        if(position == lists.size()-1){
            holder.view.setVisibility(View.GONE);
        }else{
            holder.view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list from setData yields 0 rows.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout selectclass_bg;
        TextView class_name ;
        View view ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectclass_bg = itemView.findViewById(R.id.selectclass_bg);
            class_name = itemView.findViewById(R.id.class_name);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Stores the given list reference and rebinds every row.
     */
    public void setData(List<StudentCourseLevel.DataDTO> listData) {
        lists = listData;
        notifyDataSetChanged();
    }

    /**
     * Null until set; taps on courses that have work do nothing without it.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void selectWork(int position);

    }

}
