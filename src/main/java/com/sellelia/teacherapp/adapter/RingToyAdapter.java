/*
 * Shows one row per ring–toy pairing held in a list of BleConnectStatus entries, and lets the host
 * push live changes into that list. setData installs the list. The update methods and
 * setConnectStatus change entries in place and then ask RecyclerView to rebind, so
 * onBindViewHolder works out every label, color and enabled state from the entry's flags alone.
 * Taps on the connect button and the brain-control button go to the OnItemClickListener with the
 * row position and its connection flag. setConnectStatus also hands the whole list back through
 * onListCallBack after each change.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.BleConnectStatus;

import java.util.ArrayList;
import java.util.List;

public class RingToyAdapter extends RecyclerView.Adapter<RingToyAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private List<BleConnectStatus> lists = new ArrayList<>();
    private Context context;
    /**
     * Optional. Every callback site checks it for null, so until setOnItemClickListener is called,
     * taps are only logged.
     */
    private OnItemClickListener listener;

    public RingToyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.http_adapter_device,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RingToyAdapter.ViewHolder holder, int position) {
        BleConnectStatus bleConnectStatus = lists.get(position);
        // The row title is the ring name and the toy name joined by a hyphen. For example, ring
        // "R1" with toy "T2" shows "R1-T2".
        holder.txt_name.setText(bleConnectStatus.getRingName()+"-"+bleConnectStatus.getToyName());
        holder.ble_button.setText(bleConnectStatus.isConnectStatus()?"已经连接":"未连接");
        holder.ble_button.setTextColor(bleConnectStatus.isConnectStatus()?Color.RED:Color.BLACK);
        holder.toy_type.setText(""+bleConnectStatus.getToyType());
        holder.isorno_select.setText(bleConnectStatus.isSelectToy()?"已选择教具":"未选择教具");
        // TextUtils.isEmpty covers both null and "", so a missing power string shows as power 0
        // rather than an empty label.
        if(!TextUtils.isEmpty(bleConnectStatus.getRingPower())){
            holder.ring_power.setText("电量"+bleConnectStatus.getRingPower());
        }else {
            holder.ring_power.setText("电量0");
        }
        // Two inputs decide this label. When brain control is off, it shows the not-enabled text
        // whatever the value is. When it is on, it shows the value, or 0 if the value is null or
        // empty.
        if(!TextUtils.isEmpty(bleConnectStatus.getConcentration())){
            if(bleConnectStatus.isOpenRingControl()){
                holder.concentration.setText("专注力值："+bleConnectStatus.getConcentration());
            }else {
                holder.concentration.setText("专注力值："+"未开启脑控");
            }
        }else {
            if(bleConnectStatus.isOpenRingControl()){
                holder.concentration.setText("专注力值："+"0");
            }else {
                holder.concentration.setText("专注力值："+"未开启脑控");
            }
        }
        // Wear state, the start button and training time depend on the connection. A disconnected
        // row always gets the cannot-judge wear text, a grey disabled button and the not-started
        // text.
        if(bleConnectStatus.isConnectStatus()){
            holder.yesorno_wear.setText(bleConnectStatus.isOkWeared()?"佩戴正确":"佩戴不正确");
            // While brain control is on, the button is greyed and disabled, so taps no longer
            // reach startSingeStartCmd. When it is off, the button is black and enabled.
            if(bleConnectStatus.isOpenRingControl()){
                holder.start_singecmd.setTextColor(Color.GRAY);
                holder.start_singecmd.setText("已开启脑控");
                holder.start_singecmd.setClickable(false);
                holder.start_singecmd.setEnabled(false);
                // Elapsed time is App.totalStartTime minus the entry's start count, divided by
                // 1000 and truncated to whole seconds by the int cast.
                int TotalDuration = (int) ((App.totalStartTime-bleConnectStatus.getStartTimeCount())/1000);
                // Minutes are TotalDuration/60 and seconds are TotalDuration%60, padded to two
                // digits. 125 gives 2:05 and 135 gives 2:15. 120 takes the second==0 branch and
                // gives 2:00.
                int second = TotalDuration%60;
                if(second==0){
                    holder.start_time.setText("训练时长："+TotalDuration/60+":00");
                }else if(second<10){
                    holder.start_time.setText("训练时长："+TotalDuration/60+":"+"0"+second);
                }else {
                    holder.start_time.setText("训练时长："+TotalDuration/60+":"+second);
                }

            }else {
                holder.start_singecmd.setTextColor(Color.BLACK);
                holder.start_singecmd.setText("未开启脑控");
                holder.start_singecmd.setClickable(true);
                holder.start_singecmd.setEnabled(true);
                holder.start_time.setText("还没开始训练");
            }
        }else {
            holder.yesorno_wear.setText("无法判断佩戴正确与否");
            holder.start_singecmd.setTextColor(Color.GRAY);
            holder.start_singecmd.setText("未开启脑控");
            holder.start_singecmd.setClickable(false);
            holder.start_singecmd.setEnabled(false);
            holder.start_time.setText("还没开始训练");
        }
        // Both click listeners are set again on every bind, so a recycled holder reports the
        // position and entry captured in this bind.
        holder.ble_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    Log.i(TAG, "ble_button: 11");
                    listener.onConnect(position,bleConnectStatus.isConnectStatus());
                }else {
                    Log.i(TAG, "ble_button: 22");
                }
            }
        });
        holder.start_singecmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    Log.i(TAG, "开启脑控 start_singecmd: 11");
                    listener.startSingeStartCmd(position,bleConnectStatus.isConnectStatus());
                }else {
                    Log.i(TAG, "开启脑控 start_singecmd: 22");
                }
            }
        });
    }

    //更新专注力值，电量，训练时长
    @SuppressLint("NotifyDataSetChanged")
    public void updateConcentrationPowerAndTimer(boolean isAll,String ringName,String concentrationValue,int wearedStatus,String powerValue,long startTime){
        // Single mode updates every entry whose ring name equals ringName and rebinds only those
        // rows; a name with no match changes nothing. A wearedStatus of 0 marks the ring as worn
        // correctly, and any other value marks it as not worn correctly.
        if(!isAll){
            for(int i = 0;i<lists.size();i++){
                if(lists.get(i).getRingName().equals(ringName)){
                    lists.get(i).setRingPower(powerValue);
                    lists.get(i).setConcentration(concentrationValue);
                    lists.get(i).setOkWeared(wearedStatus==0);
                    lists.get(i).setStartTimeCount(startTime);
                    // onBindViewHolder here has no payload overload, so the payload 0 is ignored
                    // and the row is fully rebound.
                    notifyItemChanged(i,0);
                }
            }
        }else {
            // All mode writes the same power, concentration, wear flag and start time into every
            // entry, then refreshes the whole list in one call.
            for(BleConnectStatus status:lists){
                status.setRingPower(powerValue);
                status.setConcentration(concentrationValue);
                status.setOkWeared(wearedStatus==0);
                status.setStartTimeCount(startTime);
            }
            notifyDataSetChanged();
        }

    }

    public void updateOpenRingControlStatus(boolean isAll,String ringName,boolean isOpenRingControl){
        // In all mode, ringName is not read at all; the flag is applied to every entry.
        if(isAll){
            for(int i = 0;i<lists.size();i++){
                lists.get(i).setOpenRingControl(isOpenRingControl);
            }
            notifyDataSetChanged();
        }else {
            // Only single mode rejects a null or empty name, and it does so before scanning the
            // list.
            if(TextUtils.isEmpty(ringName)){
                Log.i(TAG, "updateOpenRingControlStatus: 空");
                return;
            }
            for(int i = 0;i<lists.size();i++){
                if(lists.get(i).getRingName().equals(ringName)){
                    lists.get(i).setOpenRingControl(isOpenRingControl);
                    notifyItemChanged(i,0);
                }
            }

        }
    }

    public void setConnectStatus(int position, boolean isConnect){
        Log.i(TAG, "adapter_setConnectStatus: "+isConnect+"___"+position);
        // position must be a valid index into lists; List.get throws IndexOutOfBoundsException
        // otherwise.
        lists.get(position).setConnectStatus(isConnect);
        notifyDataSetChanged();
        if(listener!=null){
            // The listener receives the same list object this adapter changes. setConnectStatusAll
            // does not make this call.
            listener.onListCallBack(lists);
        }
    }

    public void setConnectStatusAll(boolean isConnect){
        Log.i(TAG, "adapter_setConnectStatusAll: "+isConnect);
        for(int i = 0;i<lists.size();i++){
            lists.get(i).setConnectStatus(isConnect);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // setData accepts null, and a null list counts as zero rows.
        if(lists==null){
            return 0;
        }else {
            return lists.size();
        }
    }

    public void setData(List<BleConnectStatus> lists){
        // Keeps the caller's list itself, not a copy, so the update methods change entries the
        // caller also holds.
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once when the row is inflated, so each bind only sets text
     * and state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name,isorno_select,toy_type,ring_power,concentration,start_time,yesorno_wear;
        Button ble_button,start_singecmd;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            yesorno_wear = itemView.findViewById(R.id.yesorno_wear);
            start_time = itemView.findViewById(R.id.start_time);
            txt_name = itemView.findViewById(R.id.txt_name);
            isorno_select = itemView.findViewById(R.id.isorno_select);
            toy_type = itemView.findViewById(R.id.toy_type);
            ring_power = itemView.findViewById(R.id.ring_power);
            concentration = itemView.findViewById(R.id.concentration);
            ble_button = itemView.findViewById(R.id.ble_button);
            start_singecmd = itemView.findViewById(R.id.start_singecmd);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onConnect serves the connect button and startSingeStartCmd serves the brain-control button;
     * both receive the row's connection flag as it was at bind time. onListCallBack fires only
     * from setConnectStatus.
     */
    public interface OnItemClickListener {
        void onConnect(int position,boolean isConnect);
        void startSingeStartCmd(int position,boolean isConnect);
        void onListCallBack(List<BleConnectStatus> lists);
    }
}
