/*
 * Drives a row of device slots for a group game. Each slot shows whether a ring device is
 * connected, whether it is worn and how much battery it has, or an add button when no device is
 * connected. The hosting screen fills the slots with setData and then changes the stored beans in
 * place through updateAttAndOkdai, setConnectStatus and setRingPower, each of which triggers a
 * rebind. onBindViewHolder wires the add button first and then draws the slot from the bean. Taps
 * go to the OnItemClickListener only when the slot is free, is not marked disconnected and no game
 * is running.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.DragonBoatActivity;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.ViewHolder>{
    public Context context;
    /**
     * Stored by reference from setData, so the update methods change the caller's bean objects
     * too; null gives an empty row.
     */
    public List<BoatTopConnectStatusBean> lists = new ArrayList<>();
    private OnItemClickListener listener;
    public static final String TAG = "TopAdapter";

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView top_power_img;
        ImageView top_adddevice_img;
        FrameLayout top_connect_root;
        ImageView top_nodai_img;
        TextView top_position;
        TextView top_power_text;
        TextView top_code_text;
        public ViewHolder(View view){
            super(view);
            top_power_img = view.findViewById(R.id.top_power_img);
            top_adddevice_img = view.findViewById(R.id.top_adddevice_img);
            top_connect_root = view.findViewById(R.id.top_connect_root);
            top_nodai_img = view.findViewById(R.id.top_nodai_img);
            top_position = view.findViewById(R.id.top_position);
            top_power_text = view.findViewById(R.id.top_power_text);
            top_power_img = view.findViewById(R.id.top_power_img);
            top_code_text = view.findViewById(R.id.top_code_text);
        }
    }

    public TopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_adapter, parent,false);
        TopAdapter.ViewHolder holder = new TopAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BoatTopConnectStatusBean connectStatusBean = lists.get(position);
        Log.i(TAG, "onBindViewHolder: ");
        // The click handler reads lists.get(position) when tapped, not the bean fetched here, so
        // it sees state changed after this bind at the same index.
        clickEvent(holder,position);
        showData(holder,position,connectStatusBean);
    }

    /**
     * Chooses one of three looks. Connected shows the device block with slot number, wear marker,
     * battery icon, battery text and ring name. The disconnect flag shows the unselected add image
     * with the label hidden. Neither shows the normal add image with the label visible. Each
     * branch sets the visibility of every toggled view because holders are recycled between slots.
     */
    private void showData(ViewHolder holder, int position, BoatTopConnectStatusBean connectStatusBean) {
        if(connectStatusBean.isConnectStatus()){
            holder.top_connect_root.setVisibility(View.VISIBLE);
            holder.top_adddevice_img.setVisibility(View.GONE);
            if(connectStatusBean.isOkWeared()){
                // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                // shift when the wear state changes.
                holder.top_nodai_img.setVisibility(View.INVISIBLE);
            }else {
                holder.top_nodai_img.setVisibility(View.VISIBLE);
            }
            // Slots are numbered from 1, so position 0 shows "1".
            holder.top_position.setText(""+(position+1));
            // The battery string is parsed by Integer.valueOf in each comparison and mapped in
            // steps of 10 above 20. Up to 20 gives power0, 21 to 30 gives power1, and so on up to
            // 91 to 100, which gives power8; for example "35" gives power2. A value above 100
            // matches no branch and leaves the icon from the previous bind, and a non-numeric
            // string throws NumberFormatException.
            if(Integer.valueOf(connectStatusBean.getRingPower())<=20){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power0));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>20 && Integer.valueOf(connectStatusBean.getRingPower())<=30){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power1));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>30 && Integer.valueOf(connectStatusBean.getRingPower())<=40){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power2));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>40 && Integer.valueOf(connectStatusBean.getRingPower())<=50){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power3));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>50 && Integer.valueOf(connectStatusBean.getRingPower())<=60){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power4));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>60 && Integer.valueOf(connectStatusBean.getRingPower())<=70){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power5));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>70 && Integer.valueOf(connectStatusBean.getRingPower())<=80){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power6));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>80 && Integer.valueOf(connectStatusBean.getRingPower())<=90){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power7));
            }else if(Integer.valueOf(connectStatusBean.getRingPower())>90 && Integer.valueOf(connectStatusBean.getRingPower())<=100){
                holder.top_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.power8));
            }
            holder.top_power_text.setText(""+connectStatusBean.getRingPower());
            holder.top_code_text.setText(""+connectStatusBean.getRingName());
            holder.top_code_text.setVisibility(View.VISIBLE);
        }else {
            if(connectStatusBean.isDisconnect()){
                holder.top_connect_root.setVisibility(View.GONE);
                holder.top_adddevice_img.setVisibility(View.VISIBLE);
                holder.top_nodai_img.setVisibility(View.INVISIBLE);
                holder.top_code_text.setText("请选择脑机");
                holder.top_code_text.setVisibility(View.INVISIBLE);
                holder.top_adddevice_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.top_add_unselectimg));
            }else {
                holder.top_connect_root.setVisibility(View.GONE);
                holder.top_adddevice_img.setVisibility(View.VISIBLE);
                holder.top_nodai_img.setVisibility(View.INVISIBLE);
                holder.top_code_text.setText("请选择脑机");
                holder.top_code_text.setVisibility(View.VISIBLE);
                holder.top_adddevice_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.top_add_img));
            }
        }
    }

    private void clickEvent(ViewHolder holder,int position) {
        // Checks run in order: an already connected slot and a running game each show a toast and
        // stop, and a slot flagged as disconnected stops silently. Only then is selectDevice
        // called with the bind-time position.
        ToolUtil.throttleClick(holder.top_adddevice_img, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(lists.get(position).isConnectStatus()){
                    MyToast.showBoatListToast(context,"设备已连接上");
                    return;
                }
                if(DragonBoatActivity.isGameing){
                    MyToast.showBoatListToast(context,"正在竞赛中...");
                    return;
                }
                if(lists.get(position).isDisconnect()){
                    return;
                }
                if(listener!=null){
                    listener.selectDevice(position);
                }
            }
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
     * With isAll false, every slot whose ring name equals ringName gets the new attention value
     * and wear flag and is rebound alone, so duplicate names all change. Each slot's ring name
     * must be non-null for the equals call. With isAll true every slot is updated and the whole
     * list is redrawn. An isWeared of 0 means worn; any other value marks the slot as not worn.
     */
    public void updateAttAndOkdai(boolean isAll, String ringName, String att, int isWeared) {
        if (!isAll){
            for(int i=0 ;i<lists.size();i++){
                if(lists.get(i).getRingName().equals(ringName)){
                    lists.get(i).setAtt(att);
                    lists.get(i).setOkWeared(isWeared==0);
                    // The payload is not read, since the payload form of onBindViewHolder is not
                    // overridden, so the row gets a full bind.
                    notifyItemChanged(i,0);
                }
            }
        }else {
            for(BoatTopConnectStatusBean connectStatusBean: lists){
                connectStatusBean.setAtt(att);
                connectStatusBean.setOkWeared(isWeared==0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * With isAll true every slot gets the connection flag and has its ring jump status reset to 0.
     * Otherwise only the slot at index changes, and index must lie within the list or get throws.
     * The whole list is redrawn either way.
     */
    public void setConnectStatus(boolean isAll,int index,String deviceId,boolean isFlag) {
        Log.i(TAG, "adapter_setConnectStatus: "+isFlag+"___"+index+"__"+isAll);
        if(isAll){
            for(int i=0; i< lists.size();i++){
                lists.get(i).setConnectStatus(isFlag);
                lists.get(i).setRingJumpStatus(0);
            }
        }else {
            lists.get(index).setConnectStatus(isFlag);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the power as a string because showData parses it back with Integer.valueOf. With
     * isAll true every slot is set; otherwise ringPosition must be a valid index.
     */
    public void setRingPower(boolean isAll, int ringPosition,int ringPower) {
        if(isAll){
            for(int i=0;i<lists.size();i++){
                lists.get(i).setRingPower(""+ringPower);
            }
        }else {
            lists.get(ringPosition).setRingPower(""+ringPower);
        }
        notifyDataSetChanged();
    }

    public void setData(List<BoatTopConnectStatusBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void selectDevice(int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
