/*
 * Lists JM devices by sn and name. Each row is marked from a shared list of BleConnectStatus
 * entries: a selected overlay for jump status 1, and a training overlay for status 2 or 3.
 * updateSelectPosition puts a background behind one row's image. A tap is ignored when any status
 * entry with the same toy name has status 2 or 3; otherwise the listener gets the position, sn,
 * uuid and name. setData must supply both lists together, because binding and clicks both loop
 * over the status list.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;

import java.util.ArrayList;
import java.util.List;

public class SelectDljmAdapter extends RecyclerView.Adapter<SelectDljmAdapter.ViewHolder> {
    public Context context;
    public static final String TAG = "RecordAdapter";
    /**
     * The row count comes only from this list. The status list adds marks to rows but never adds
     * rows.
     */
    public List<AlldeviceBean.DataDTO.JMDTO> jmdtos = new ArrayList<>();
    /**
     * Entries are matched to rows where the toy name equals the device sn. The list stays null
     * until setData.
     */
    public ArrayList<BleConnectStatus> lists;

    /**
     * -1 means no row has the selected background. Any value outside 0..count-1 gives the same
     * result.
     */
    private int selectPosition = -1;
    private OnItemClickListener listener;


    public SelectDljmAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public SelectDljmAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selectdljm_item_adapter, parent, false);
        return new SelectDljmAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectDljmAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AlldeviceBean.DataDTO.JMDTO jmdto = jmdtos.get(position);

        holder.jm_sn.setText(jmdto.getSn() + "");
        holder.jm_name.setText(jmdto.getName() + "");


        // lists must be non-null once jmdtos has rows. The first jump entry with this sn and
        // status 1, or 2 or 3, sets the overlay and stops the loop. item_bg is hidden and item_img
        // fully opaque before the loop, so with no match they stay so.
        holder.item_bg.setVisibility(View.GONE);
        holder.item_img.setAlpha(1f);
        for (BleConnectStatus bc : lists){
            if (bc.isJmJump()) {
                // A null sn throws here as soon as the list has a jump entry. Entries for other
                // devices fall to the final branch, which only logs.
                if (jmdto.getSn().equals(bc.getToyName()) && bc.getJmJumpStatus() == 1){
                    Log.i(TAG, "SelectDljmAdapter: 选中"+bc.getToyName());
                    // The bitmap is decoded from resources on every bind of a matching row.
                    holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jm_selected_icon));
                    holder.item_img.setAlpha(0.9f);
                    holder.item_bg.setAlpha(1f);
                    holder.item_bg.setVisibility(View.VISIBLE);
                    break;
                }else if (jmdto.getSn().equals(bc.getToyName()) &&( bc.getJmJumpStatus() == 2 || bc.getJmJumpStatus() == 3) ){
                    Log.i(TAG, "SelectDljmAdapter: 训练中"+bc.getToyName()+"__"+bc.getJmJumpStatus());
                    holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.toy_readying_bg));
                    holder.item_img.setAlpha(0.9f);
                    holder.item_bg.setAlpha(1f);
                    holder.item_bg.setVisibility(View.VISIBLE);
                    break;
                }else {
                    Log.i(TAG, "SelectDljmAdapter: toyname"+jmdto.getSn()+"___"+bc.getToyName()+"__"+bc.getJmJumpStatus());
                }
            }else {
                Log.i(TAG, "SelectDljmAdapter: 未选中::"+bc.getToyName()+"__"+bc.getJmJumpStatus());
            }
        }

        //判断选中
        if (position == selectPosition) {
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);
        } else {
            holder.item_img.setBackground(null);
        }


        holder.toy_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This check skips the isJmJump test used when binding, so any entry with this toy
                // name and status 2 or 3 stops the tap. For example, a non-jump entry with status
                // 3 for this sn returns before the listener is called.
                for (BleConnectStatus bc : lists){
                    //判断当前选中设备是否已经再训练中
                    if (bc.getToyName().equals(jmdto.getSn()) && (bc.getJmJumpStatus() == 2 ||  bc.getJmJumpStatus() == 3)) {
                        return;
                    }
                }

                if (listener != null) {
                    // The arguments go to the parameters named name, address and courseName in
                    // that order, so name receives the sn, address the uuid and courseName the
                    // device name.
                    listener.toSelectJm(position, jmdto.getSn(),jmdto.getUuid(), jmdto.getName());
                }
            }
        });

    }




    public void updateSelectPosition(int position) {
        // Every row is rebound, so the row that had the mark before also loses its background.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return jmdtos == null ? 0 : jmdtos.size();
    }

    public void setData(List<AlldeviceBean.DataDTO.JMDTO> jmdtos,ArrayList<BleConnectStatus> lists) {
        // Both fields now point to the caller's lists. Changes the caller makes to them show on
        // the next rebind.
        this.jmdtos = jmdtos;
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout toy_bg;
        ImageView item_img,item_bg;
        TextView jm_sn, jm_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            toy_bg = itemView.findViewById(R.id.toy_bg);
            item_img = itemView.findViewById(R.id.item_img);
            item_bg = itemView.findViewById(R.id.item_bg);
            jm_sn = itemView.findViewById(R.id.jm_sn);
            jm_name = itemView.findViewById(R.id.jm_name);

        }
    }



    // 点击事件监听器接口

    public interface OnItemClickListener {
        void toSelectJm(int position, String name,String address, String courseName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
