/*
 * Shows selectable toy devices by serial number and passes taps to a listener. It mirrors the ring
 * adapter but binds SaiCheBean items. setData supplies the list, updateSelectPosition stores the
 * chosen row, and each bind chooses the background from the connection state, ringJumpStatus and
 * the selection. Throttled taps reach the listener unless the item's ringJumpStatus is 2.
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
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SpeedRacerSelectToyAdapter extends RecyclerView.Adapter<SpeedRacerSelectToyAdapter.ViewHolder> {
    public List<SaiCheBean> aidtos = new ArrayList<>();
    public Context context;
    public static final String TAG = "SpeedRacerSelectRingAdapter";
    /**
     * -1 means nothing is selected, since no adapter position matches it.
     */
    private int selectPosition = -1;


    public SpeedRacerSelectToyAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.speedracerselecttoy_item_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SaiCheBean item = aidtos.get(position);
        holder.toy_sn.setText(""+ item.getSn());
        // A connected toy with ringJumpStatus 2 shows the connected background whatever the
        // selection. Other toys are highlighted only at selectPosition.
        if (item.isConnectStatus() && item.getRingJumpStatus() == 2){
            holder.toy_bg.setBackgroundResource(R.mipmap.connected_selected_bg);
        }else {
            if (selectPosition == position) {
                holder.toy_bg.setBackgroundResource(R.mipmap.selected_bg);
            } else {
                holder.toy_bg.setBackgroundResource(R.drawable.shape_white_speedracer);
            }
        }
        // Registered on every bind, the click action captures this bind's item and position, so a
        // tap reports the row's latest bound values.
        ToolUtil.throttleClick(holder.toy_bg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Taps are ignored for status 2 even when the toy is not connected.
                if (item.getRingJumpStatus() == 2){
                    return;
                }
                // The callback name is shared with the ring adapter's interface, but here it
                // carries a toy's serial number.
                if (listener != null) {
                    listener.toSelectRing(position,item.getSn());
                }

            }
        });
    }

    /**
     * The owner calls this after a tap, and the full rebind clears the old row's highlight.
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
     * The list is stored as given. A null list is tolerated by getItemCount, which then reports 0
     * rows.
     */
    public void setData(List<SaiCheBean> aidtos) {
        this.aidtos = aidtos;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's position and the toy's serial number.
     */
    public interface OnItemClickListener {
        void toSelectRing(int position,String sn);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout toy_bg;
        TextView toy_sn;


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            toy_bg = itemView.findViewById(R.id.toy_bg);
            toy_sn = itemView.findViewById(R.id.toy_sn);

        }
    }
}
