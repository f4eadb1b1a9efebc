/*
 * Shows ring devices by serial number and reports taps to a listener. setData supplies the device
 * list, and updateSelectPosition records the chosen row. Each bind picks one of three backgrounds
 * from the connection state and that selection. Taps go through ToolUtil.throttleClick and are
 * ignored for rings whose ringJumpStatus is 2.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SpeedRacerSelectRingAdapter extends RecyclerView.Adapter<SpeedRacerSelectRingAdapter.ViewHolder> {
    public List<AlldeviceBean.DataDTO.AIDTO> aidtos = new ArrayList<>();
    public Context context;
    public static final String TAG = "SpeedRacerSelectRingAdapter";
    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectPosition = -1;


    public SpeedRacerSelectRingAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.speedracerselectring_item_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AlldeviceBean.DataDTO.AIDTO item = aidtos.get(position);
        holder.ring_sn.setText(""+ item.getSn());
        // A connected ring with ringJumpStatus 2 always shows the connected background, which
        // takes priority over the selection highlight.
        if (item.isConnectStatus() && item.getRingJumpStatus() == 2){
            holder.ring_bg.setBackgroundResource(R.mipmap.connected_selected_bg);
        }else {
            if (selectPosition == position) {
                holder.ring_bg.setBackgroundResource(R.mipmap.selected_bg);
            } else {
                holder.ring_bg.setBackgroundResource(R.drawable.shape_white_speedracer);
            }
        }
        // The handler is set again on every bind and captures this bind's item and position. The
        // listener receives the values from the row's most recent bind.
        ToolUtil.throttleClick(holder.ring_bg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Status 2 alone blocks the tap, even if the ring is not connected. The background
                // check above needs both conditions.
                if (item.getRingJumpStatus() == 2){
                    return;
                }
                // Until setOnItemClickListener is called, taps are dropped.
                if (listener != null) {
                    listener.toSelectRing(position,item.getSn());
                }

            }
        });
    }

    /**
     * The adapter never sets the selection on click, so the listener's owner must call this. The
     * full rebind removes the highlight from the previous row.
     */
    public void updateSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (aidtos == null) {
            return 0;
        }
        return aidtos.size();
    }

    /**
     * The list is stored as given. A null list is allowed because getItemCount then reports 0.
     */
    public void setData(List<AlldeviceBean.DataDTO.AIDTO> aidtos) {
        this.aidtos = aidtos;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's position and the device serial number.
     */
    public interface OnItemClickListener {
        void toSelectRing(int position,String sn);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ring_bg;
        TextView ring_sn;


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ring_bg = itemView.findViewById(R.id.ring_bg);
            ring_sn = itemView.findViewById(R.id.ring_sn);

        }
    }
}
