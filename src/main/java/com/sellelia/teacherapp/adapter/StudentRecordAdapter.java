/*
 * Lists training records, each with a baby name, creation time, play time, device id and an
 * average score in a coloured badge. The record's facility id chooses which score is used. A
 * facility id of 0 takes the averageMed string and one icon; any other value takes attAverage and
 * another icon. Both scores go through the same five colour bands. A tap and a long press both
 * report the row position to the listener, and the long press also passes the row view. setData
 * replaces the list and redraws.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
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
import com.sellelia.teacherapp.bean.StudentRecordBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class StudentRecordAdapter extends RecyclerView.Adapter<StudentRecordAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";

    public Context context;
    public List<StudentRecordBean.DataDTO.ListsDTO> lists = new ArrayList<>();

    public StudentRecordAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_item_adapter,parent,false);
        return new ViewHolder(view);
    }
     /**
      * att and med are fields, so their values survive across binds. When a row's string is empty,
      * the value is reset to 0 before it picks the colour.
      */
     double att;
    double med = 0;
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        StudentRecordBean.DataDTO.ListsDTO listsDTO = lists.get(position);

        // The name is set only when babyId is above 0. Otherwise the name text is cleared.
        if(listsDTO.getBabyId()>0){
            viewHolder.record_name.setText(""+listsDTO.getBabyName());
        }else{
            viewHolder.record_name.setText("");
        }

        viewHolder.time.setText(""+listsDTO.getCreateTime());
        viewHolder.time_count.setText("训练时长:"+listsDTO.getPlayTime());
        viewHolder.train_name.setText(""+listsDTO.getDevice_id());


        // 0 selects the med score; every other facility id, negative ones included, selects att.
        if(listsDTO.getFacilityId() == 0){

            if(!TextUtils.isEmpty(listsDTO.getAverageMed())){
                // parseDouble throws NumberFormatException on text that is not a number, which
                // ends the bind with that exception.
                med = Double.parseDouble(listsDTO.getAverageMed());
            }else{
                med = 0;
            }

            // The bands are upper-inclusive: 20 is red, 20.5 and 40 are light yellow, 60 is
            // yellow, 80 is green and anything above 80 is blue. Negative values fall in red.
            if(med <=20){
                viewHolder.value.setBackgroundResource(R.drawable.record_red_shape);
            }else if(med > 20 && med <=40){
                Log.i(TAG, "onBindViolder: 333");
                viewHolder.value.setBackgroundResource(R.drawable.record_littleyellow_shape);
            }else if(med>40&&med <=60){
                viewHolder.value.setBackgroundResource(R.drawable.record_yellow_shape);
            }else if(med>60&&med <=80){
                viewHolder.value.setBackgroundResource(R.drawable.record_green_shape);
            }else{
                viewHolder.value.setBackgroundResource(R.drawable.record_blue_shape);
            }

            // The icon bitmap is decoded from resources again on each bind.
            viewHolder.image_av.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fsd_av));
            // The badge shows the original string rather than the parsed number, so "45.50" is
            // displayed as written while it is coloured as 45.5.
            viewHolder.value.setText(""+listsDTO.getAverageMed());

        }else{
            if(!TextUtils.isEmpty(listsDTO.getAttAverage())){
                att = Double.parseDouble(listsDTO.getAttAverage());
            }else{
                att = 0;
            }

            viewHolder.image_av.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.zzl_av));
            viewHolder.value.setText(""+listsDTO.getAttAverage());

            // Same bands and colours as the med branch above.
            if(att <=20){
                viewHolder.value.setBackgroundResource(R.drawable.record_red_shape);
            }else if(att > 20 && att <=40){
                Log.i(TAG, "onBindViolder: 333");
                viewHolder.value.setBackgroundResource(R.drawable.record_littleyellow_shape);
            }else if(att>40&&att <=60){
                viewHolder.value.setBackgroundResource(R.drawable.record_yellow_shape);
            }else if(att>60&&att <=80){
                viewHolder.value.setBackgroundResource(R.drawable.record_green_shape);
            }else{
                viewHolder.value.setBackgroundResource(R.drawable.record_blue_shape);
            }

        }
        // Logs att even for records that took the med branch, so the value shown can come from an
        // earlier bind.
        Log.i(TAG, "onBindViolder: 888"+att);

      // The tap goes through ToolUtil.throttleClick and reports the position captured at this bind
      // to selectRecordIndex.
      ToolUtil.throttleClick(viewHolder.record_bg, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(listener != null){
                    Log.i(TAG, "record_bg: 11");
                    listener.selectRecordIndex(position);
                }else{
                    Log.i(TAG, "record_bg: 22");
                }
            }
        });

      // Returning true consumes the long press whether or not a listener is set, so the same press
      // is not also handled as a normal click.
      viewHolder.record_bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener != null){
                    Log.i(TAG, "record_bg: 55");
                    listener.longClick(position,viewHolder.record_bg);
                }
                return true;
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

        RelativeLayout record_bg;
        TextView record_name;
        View view;
        TextView value;
        TextView time_count;
        TextView time;
        TextView train_name;
        ImageView image_av;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            record_bg = itemView.findViewById(R.id.record_bg);
            record_name = itemView.findViewById(R.id.record_name);
            // Looks up the same id as record_name, so view and record_name both refer to the name
            // TextView.
            view = itemView.findViewById(R.id.record_name);
            value = itemView.findViewById(R.id.value);
            time_count = itemView.findViewById(R.id.time_count);
            time = itemView.findViewById(R.id.time);
            train_name = itemView.findViewById(R.id.train_name);
            image_av = itemView.findViewById(R.id.image_av);


        }
    }

    /**
     * Stores the given list reference and rebinds every row.
     */
    public void setData(List<StudentRecordBean.DataDTO.ListsDTO> listData) {
        lists = listData;
        notifyDataSetChanged();
    }

    /**
     * Null until set; taps are only logged and long presses do nothing without it.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void selectRecordIndex(int index);

        void longClick(int position, View view);

    }

}
