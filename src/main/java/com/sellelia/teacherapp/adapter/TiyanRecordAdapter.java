/*
 * Lists training records for a student, each with name, creation time, play time, device id and
 * one average score whose value picks a coloured badge. Rows arrive through setData. For each row,
 * onBindViewHolder uses the facility id to choose which of two scores to show, and wires a
 * throttled tap and a long press to the registered OnItemClickListener. The med and att fields are
 * scratch values shared by all binds and reset before each use.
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

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.TiyanStudentBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TiyanRecordAdapter extends RecyclerView.Adapter<TiyanRecordAdapter.ViewHolder>{
    public static final String TAG = "ClassItemAdapter";
    public Context context;
    public List<TiyanStudentBean.DataDTO.ListsDTO> lists = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Scratch values for the parsed score of the row being bound. They carry nothing from one row
     * to the next because each branch resets its value to 0 first.
     */
    private double med = 0,att;
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout record_bg;
        TextView record_name;
        TextView time;
        ImageView image_av;
        TextView value;
        TextView time_count;
        TextView train_name;
        View view;
        public ViewHolder(View view){
            super(view);
            record_bg = view.findViewById(R.id.record_bg);
            record_name = view.findViewById(R.id.record_name);
            this.view = (View)view.findViewById(R.id.record_name);
            value = view.findViewById(R.id.value);
            time_count = view.findViewById(R.id.time_count);
            time = view.findViewById(R.id.time);
            train_name = view.findViewById(R.id.train_name);
            image_av = view.findViewById(R.id.image_av);
        }
    }

    public TiyanRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_item_adapter, parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TiyanRecordAdapter.ViewHolder holder, int position) {
        TiyanStudentBean.DataDTO.ListsDTO dataDTO = lists.get(position);
        holder.record_name.setText(""+dataDTO.getName());
        holder.time.setText(""+dataDTO.getCreateTime());
        holder.time_count.setText("训练时长:"+dataDTO.getPlayTime());
        holder.train_name.setText(""+dataDTO.getDevice_id());
        // A facility id of 0 selects the averageMed score and the fsd_av icon, and any other id
        // selects attAverage and the zzl_av icon. An empty or null score string leaves the value
        // at 0, which falls in the lowest band, while a non-numeric string makes
        // Double.parseDouble throw NumberFormatException.
        if(dataDTO.getFacilityId() == 0){
            med = 0;
            if(!TextUtils.isEmpty(dataDTO.getAverageMed())){
                med = Double.parseDouble(dataDTO.getAverageMed());
            }
            // Bands are closed at the top: up to 20 is red, above 20 to 40 light yellow, above 40
            // to 60 yellow, above 60 to 80 green and above 80 blue. For example "45.5" parses to
            // 45.5 and gets the yellow shape.
            if(med<=20){
                holder.value.setBackgroundResource(R.drawable.record_red_shape);
            }else if(med>20 && med<=40){
                Log.i(TAG, "onBindViolder: 333");
                holder.value.setBackgroundResource(R.drawable.record_littleyellow_shape);
            }else if(med>40 && med<=60){
                holder.value.setBackgroundResource(R.drawable.record_yellow_shape);
            }else if(med>60 && med<=80){
                holder.value.setBackgroundResource(R.drawable.record_green_shape);
            }else {
                holder.value.setBackgroundResource(R.drawable.record_blue_shape);
            }
            holder.image_av.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.fsd_av));
            // The badge shows the score string as received, not the parsed number.
            holder.value.setText(""+dataDTO.getAverageMed());
        }else {
            att = 0;
            if(!TextUtils.isEmpty(dataDTO.getAttAverage())){
                att = Double.parseDouble(dataDTO.getAttAverage());
            }
            holder.image_av.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.zzl_av));
            holder.value.setText(""+dataDTO.getAttAverage());
            // Same banding as the averageMed branch, applied to the attention average.
            if(att<=20){
                holder.value.setBackgroundResource(R.drawable.record_red_shape);
            }else if(att>20 && att<=40){
                Log.i(TAG, "onBindViolder: 333");
                holder.value.setBackgroundResource(R.drawable.record_littleyellow_shape);
            }else if(att>40 && att<=60){
                holder.value.setBackgroundResource(R.drawable.record_yellow_shape);
            }else if(att>60 && att<=80){
                holder.value.setBackgroundResource(R.drawable.record_green_shape);
            }else {
                holder.value.setBackgroundResource(R.drawable.record_blue_shape);
            }
        }

        // Tapping the row passes the bind-time position to selectRecordIndex; with no listener the
        // tap is only logged.
        ToolUtil.throttleClick(holder.record_bg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if(listener!=null){
                    Log.i(TAG, "record_bg: 11");
                    listener.selectRecordIndex(position);
                }else {
                    Log.i(TAG, "record_bg: 22");
                }
            }
        });
        // Returning true consumes the long press, so the tap callback does not also fire when the
        // finger lifts. The listener gets the position and the row view.
        holder.record_bg.setOnLongClickListener(view -> {
            if(listener != null){
                listener.longClick(position,holder.record_bg);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        if(lists==null){
            return 0;
        }
        return lists.size();
    }

    /**
     * Stores the list by reference and redraws all rows; null is accepted and shows an empty list.
     */
    public void setData(List<TiyanStudentBean.DataDTO.ListsDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void selectRecordIndex(int position);
        void longClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
