/*
 * Lists delivered work entries, each with a name, a creation time and a duration given in seconds.
 * onBindViewHolder chooses the duration text by its size. More than 60 whole minutes uses
 * convertSecondsToTime for an hours, minutes and seconds form. Shorter durations use a compact
 * minutes and seconds form that drops a zero part. setData swaps in a new list and redraws.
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
import com.sellelia.teacherapp.bean.StudentWorkDetailBean;

import java.util.ArrayList;
import java.util.List;

public class StudentOverWorkAdapter extends RecyclerView.Adapter<StudentOverWorkAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";

    public Context context;
    public List<StudentWorkDetailBean.DataDTO.DeliveredDTO> lists = new ArrayList<>();

    private double att = 0;


    public StudentOverWorkAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.over_work_item_adapter,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Splits the seconds into hours, minutes and leftover seconds, each zero-padded to two digits,
     * so 3725 gives 01h02m05s. Hours above 99 simply take more digits.
     */
    public String convertSecondsToTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

       return String.format("%02dh%02dm%02ds", hours, minutes, remainingSeconds);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        StudentWorkDetailBean.DataDTO.DeliveredDTO dataDTO = lists.get(position);

        holder.over_name.setText(""+dataDTO.getName());
        holder.over_date.setText(""+dataDTO.getCreateTime());

        // Whole minutes and leftover seconds; 125 seconds gives 2 and 5.
        int minutes = dataDTO.getTime()/60;
        int sencond = dataDTO.getTime()%60;

        // Only more than 60 whole minutes, that is 3660 seconds and up, takes the long form. So
        // 3600 still shows as 60m.
        if(minutes >60){
            String time = convertSecondsToTime(dataDTO.getTime());
            holder.over_time.setText(""+time);
        }else if(minutes==0&&sencond!=0){
            // Under one minute only the seconds show, so 45 gives 45s.
            holder.over_time.setText(sencond+"s");
        }else if(minutes!=0&&sencond==0){
            // Exact minutes drop the seconds part, so 120 gives 2m.
            holder.over_time.setText(minutes+"m");
        }else{
            // The remaining cases show both parts: 125 gives 2m5s and 0 gives 0m0s.
            holder.over_time.setText(minutes+"m"+sencond+"s");
        }

    }


    @Override
    public int getItemCount() {
        if(lists == null){
            return 0;
        }
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView over_name;
        TextView over_date;
        TextView over_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            over_name = itemView.findViewById(R.id.over_name);
            over_date = itemView.findViewById(R.id.over_date);
            over_time = itemView.findViewById(R.id.over_time);



        }
    }

    /**
     * Stores the given list reference and rebinds every row.
     */
    public void setData(List<StudentWorkDetailBean.DataDTO.DeliveredDTO> listData) {
        lists = listData;
        notifyDataSetChanged();
    }

}
