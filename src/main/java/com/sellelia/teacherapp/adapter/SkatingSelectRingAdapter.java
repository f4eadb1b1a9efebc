/*
 * Lists the available rings from aidtos, one row each with its serial number, and highlights one
 * selected row. A connected ring whose jump status is 2 shows the readying overlay over a slightly
 * faded icon, and taps on it are only logged. Taps on any other ring go to the listener with the
 * position and serial. The selection is a single index that the caller sets through
 * updateSelectPosition.
 */
package com.sellelia.teacherapp.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SkatingConnectStatusBean;

import java.util.ArrayList;
import java.util.List;

public class SkatingSelectRingAdapter extends RecyclerView.Adapter<SkatingSelectRingAdapter.ViewHolder> {
    public static final String TAG = "RecordAdapter";
    public Context context;
    public ArrayList<SkatingConnectStatusBean> lists;
    /**
     * Source of the rows; getItemCount and onBindViewHolder read only this list.
     */
    public List<AlldeviceBean.DataDTO.AIDTO> aidtos = new ArrayList<>();

    /**
     * -1 matches no position, so no row is highlighted until updateSelectPosition is called.
     */
    private int selectPosition = -1;

    public SkatingSelectRingAdapter(Context context) {
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ring_bg;
        ImageView item_img;
        ImageView item_bg;

        TextView ring_sn;

        public ViewHolder(View itemView) {
            super(itemView);
            ring_bg = (LinearLayout) itemView.findViewById(R.id.ring_bg);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_bg = (ImageView) itemView.findViewById(R.id.item_bg);
            ring_sn = (TextView) itemView.findViewById(R.id.ring_sn);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.tugofwarselectring_item_adapter, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlldeviceBean.DataDTO.AIDTO aidto = aidtos.get(position);
        holder.ring_sn.setText(aidto.getSn() + "");
        Log.i(TAG, "onBindViewlder: " + aidto.getSn() + "__" + aidto.isConnectStatus());
        // 状态处理
        if (aidto.isConnectStatus()) {
            // Status 2 on a connected ring shows the readying overlay over a 0.9-alpha icon; every
            // other case hides the overlay and resets both alphas to 1, which a recycled holder
            // needs.
            if (aidto.getRingJumpStatus() == 2) {
                holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.toy_readying_bg));
                holder.item_img.setAlpha(0.9F);
                holder.item_bg.setAlpha(1F);
                holder.item_bg.setVisibility(View.VISIBLE);
            } else {
                holder.item_bg.setVisibility(View.GONE);
                holder.item_img.setAlpha(1F);
                holder.item_bg.setAlpha(1F);
            }
        } else {
            holder.item_bg.setVisibility(View.GONE);
            holder.item_img.setAlpha(1F);
            holder.item_bg.setAlpha(1F);
        }

        // 选中处理
        if (position == selectPosition) {
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);
            holder.ring_sn.setTextColor(Color.parseColor("#8080FF"));
        } else {
            holder.item_img.setBackground(null);
            holder.ring_sn.setTextColor(Color.parseColor("#999999"));
        }

        holder.ring_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same test as the overlay: a ring shown as readying cannot be chosen,
                // and its tap is only logged.
                if (aidto.getRingJumpStatus() == 2 && aidto.isConnectStatus()) {
                    Log.i(TAG, "onCldick: " + aidto.getSn() + "__" + aidto.isConnectStatus() + "__" + aidto.getRingJumpStatus());
                } else {
                    if (listener != null) {
                        // The highlight does not move here; it changes only when
                        // updateSelectPosition is called.
                        listener.toSelectRing(position, aidto.getSn());
                    }
                }
            }
        });
    }

    /**
     * Full refresh so both the old and the new selected rows are redrawn.
     */
    public void updateSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (aidtos == null) return 0;
        return aidtos.size();
    }


    /**
     * Both lists are kept as given; the rows come from ai_lists.
     */
    public void setData(List<AlldeviceBean.DataDTO.AIDTO> ai_lists, ArrayList<SkatingConnectStatusBean> lists) {
        this.aidtos = ai_lists;
        this.lists = lists;
        notifyDataSetChanged();
    }


    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void toSelectRing(int position, String sn);

    }

}
