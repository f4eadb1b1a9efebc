/*
 * Lists homework assignments with their name and title, publish time and delivery progress. A
 * published item, where isPublish is 1, shows a progress bar filled to the share of students who
 * delivered and a details button. Any other value hides the progress block and turns the button
 * into a publish action with a different icon and background. In both states a tap on the button
 * passes only the row position to studentWorkDetail through a throttled click. setData swaps in a
 * new list and redraws.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.StudentWorkManageBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class StudentWorkManageAdapter extends RecyclerView.Adapter<StudentWorkManageAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";

    public Context context;
    public List<StudentWorkManageBean.DataDTO> lists = new ArrayList<>();

    private double att = 0;

    public StudentWorkManageAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stuworkmanage_item_adapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        StudentWorkManageBean.DataDTO dataDTO = lists.get(position);

        holder.name.setText(""+dataDTO.getName()+":"+dataDTO.getTitle());
        holder.work_date.setText("发布时间："+dataDTO.getPublishTime());

        // Guards against dividing by zero. With a studentCount of 0, the bar is set to 0 and the
        // text shows the counts.
        if(dataDTO.getStudentCount() != 0){
            // Integer percentage rounded down; multiplying before dividing keeps small shares from
            // becoming 0. For example, 7 of 30 gives 700 / 30 = 23. A delivery count above the
            // student count gives more than 100, which ProgressBar caps at its maximum.
            holder.seekbar.setProgress((dataDTO.getDeliverCount()*100/dataDTO.getStudentCount()));
            holder.seekbar_text.setText("作业交付"+" ("+dataDTO.getDeliverCount()+"/"+dataDTO.getStudentCount()+"人"+")");
        }else{
            holder.seekbar.setProgress(0);
            holder.seekbar_text.setText("作业交付"+" ("+dataDTO.getDeliverCount()+"/"+dataDTO.getStudentCount()+"人"+")");
        }

        // Only exactly 1 counts as published, and every other value gets the unpublished look.
        // Icon, progress visibility, text and background are all set in both branches, so a
        // recycled holder never mixes the two states.
        if(dataDTO.getIsPublish()==1){
            holder.student_head_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.student_work_status_bg));
            holder.progress_root.setVisibility(View.VISIBLE);
            holder.detail_work.setText("详情统计");
            holder.detail_work.setBackgroundResource(R.drawable.shape_work_bg);
        }else{
            holder.student_head_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.student_work_status_unselect_bg));
            holder.progress_root.setVisibility(View.GONE);
            holder.detail_work.setText("发布作业");
            holder.detail_work.setBackgroundResource(R.drawable.shape_work_unpublish_bg);
        }

        // The tap is wrapped by ToolUtil.throttleClick with a new Action1 on each bind, reporting
        // the position captured at that bind.
        ToolUtil.throttleClick(holder.detail_work, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null){
                    Log.i(TAG, "record_bg: 11");
                    listener.studentWorkDetail(position);
                }else{
                    Log.i(TAG, "record_bg: 22");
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


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView work_date;
        TextView seekbar_text;
        ImageView student_head_icon;
        ProgressBar seekbar;
        LinearLayout progress_root;
        TextView detail_work;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            work_date = itemView.findViewById(R.id.work_date);
            seekbar_text = itemView.findViewById(R.id.seekbar_text);
            student_head_icon = itemView.findViewById(R.id.student_head_icon);
            seekbar = itemView.findViewById(R.id.seekbar);
            progress_root = itemView.findViewById(R.id.progress_root);
            name = itemView.findViewById(R.id.name);
            detail_work = itemView.findViewById(R.id.detail_work);


        }
    }

    /**
     * Stores the given list reference and rebinds every row.
     */
    public void setData(List<StudentWorkManageBean.DataDTO> listData) {
        lists = listData;
        notifyDataSetChanged();
    }

    /**
     * Null until set; taps are only logged without it.
     */
    private StudentWorkManageAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(StudentWorkManageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void studentWorkDetail(int position);


        void selectStudentWorkIndex(int index);

    }

}
