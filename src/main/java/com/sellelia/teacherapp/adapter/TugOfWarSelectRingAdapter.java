/*
 * Shows ring devices as tiles in a RecyclerView, each with its serial and a ready overlay when the
 * device is connected and its ring jump status is 2. The caller passes the device list through
 * setData and the highlighted index through updateSelectPosition, and both redraw every row. Taps
 * on rows that are not ready go to the registered OnItemClickListener with the position and
 * serial, while ready rows ignore taps.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.sellelia.teacherapp.bean.TugOfWarConnectStatusBean;

import java.util.ArrayList;
import java.util.List;

public class TugOfWarSelectRingAdapter extends RecyclerView.Adapter<TugOfWarSelectRingAdapter.ViewHolder> {
    public Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called; setData may
     * still replace it with null, which getItemCount also counts as 0.
     */
    public List<AlldeviceBean.DataDTO.AIDTO> aidtos = new ArrayList<>();
    public ArrayList<TugOfWarConnectStatusBean> lists;
    private OnItemClickListener listener;
    /**
     * -1 means no row is highlighted, since adapter positions start at 0.
     */
    private int selectPosition = -1;
    public static final String TAG = "RecordAdapter";

    public interface OnItemClickListener {
        void toSelectRing(int position, String sn);
    }

    public TugOfWarSelectRingAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tugofwarselectring_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"ResourceAsColor", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlldeviceBean.DataDTO.AIDTO aidto = aidtos.get(position);
        // Concatenating with an empty string yields a String whatever type getSn returns.
        holder.ring_sn.setText(aidto.getSn() + "");
        Log.i(TAG, "onBindViewlder: " + aidto.getSn() + "__" + aidto.isConnectStatus());
        // Both branches set visibility and both alphas because holders are recycled, and a reused
        // view would otherwise keep the previous row's overlay state.
        if (aidto.isConnectStatus() && aidto.getRingJumpStatus() == 2) {
            holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.toy_readying_bg));
            holder.item_img.setAlpha(0.9f);
            holder.item_bg.setAlpha(1f);
            holder.item_bg.setVisibility(View.VISIBLE);
        } else {
            holder.item_bg.setVisibility(View.GONE);
            holder.item_img.setAlpha(1f);
            holder.item_bg.setAlpha(1f);
        }
        // For example, after updateSelectPosition(2) only the third row gets the highlight
        // background and colour, and all other rows are reset to the grey text.
        if (position == selectPosition) {
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);
            holder.ring_sn.setTextColor(Color.parseColor("#8080FF"));
        } else {
            holder.item_img.setBackground(null);
            holder.ring_sn.setTextColor(Color.parseColor("#999999"));
        }
        // A new listener is attached on every bind and captures this bind's position and item;
        // setData and updateSelectPosition both rebind every row, which refreshes those captured
        // values.
        holder.ring_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果设备已链接并就绪
                if (aidto.getRingJumpStatus() == 2 && aidto.isConnectStatus()) {
                    Log.i(TAG, "onCldick: " + aidto.getSn() + "__" + aidto.isConnectStatus() + "__" + aidto.getRingJumpStatus());
                    return;
                }
                // With no listener registered, taps on rows that are not ready are dropped.
                if (listener != null) {
                    listener.toSelectRing(position, aidto.getSn());
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (aidtos == null) return 0;
        return aidtos.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AlldeviceBean.DataDTO.AIDTO> aidtos, ArrayList<TugOfWarConnectStatusBean> lists) {
        // Keeps the caller's list reference, so later edits the caller makes to it show only after
        // another notify.
        this.aidtos = aidtos;
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ring_bg;
        ImageView item_img;
        ImageView item_bg;
        TextView ring_sn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ring_bg = itemView.findViewById(R.id.ring_bg);
            item_img = itemView.findViewById(R.id.item_img);
            item_bg = itemView.findViewById(R.id.item_bg);
            ring_sn = itemView.findViewById(R.id.ring_sn);
        }
    }
}
