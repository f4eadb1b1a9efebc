/*
 * Lists rings by serial number so the user can pick one, marking any ring that is connected and in
 * jump status 2 with an overlay and ignoring taps on it. Taps on other rings go to the
 * OnItemClickListener with the row position and serial. The highlighted row changes only through
 * updateSelectPosition, which stores the new position and rebinds every row, so a tap by itself
 * does not move the highlight.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DragonSelectRingAdapter extends RecyclerView.Adapter<DragonSelectRingAdapter.ViewHolder> {

    public static final String TAG = "RecordAdapter";

    public Context context;

    public DragonSelectRingAdapter(Context context) {
        this.context = context;
    }
    public List<AlldeviceBean.DataDTO.AIDTO> aidtos = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(context).inflate(R.layout.boatselectring_item_adapter, parent, false);

        DragonSelectRingAdapter.ViewHolder viewHolder = new DragonSelectRingAdapter.ViewHolder(listItemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        AlldeviceBean.DataDTO.AIDTO item = this.aidtos.get(position);

        holder.ring_sn.setText(item.getSn() + "");

        Log.i(TAG, "onBindViewlder: " + item.getSn() + "__" + item.isConnectStatus());

        // A ring counts as busy only when it is connected and its ringJumpStatus is 2; such rows
        // show the toy_readying_bg overlay over a slightly faded icon (alpha 0.9). Every other row
        // hides the overlay and restores full alpha, which matters because holders are reused
        // between rows.
        if (item.isConnectStatus() && item.getRingJumpStatus() == 2) {
            holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.toy_readying_bg));
            holder.item_img.setAlpha(0.90f);
            holder.item_bg.setAlpha(1f);
            holder.item_bg.setVisibility(View.VISIBLE);

        } else {
            holder.item_bg.setVisibility(View.GONE);
            holder.item_img.setAlpha(1f);
            holder.item_bg.setAlpha(1f);
        }


        // The highlight is chosen by position: the selected row gets #8080FF text and toy_bg
        // behind the icon, and all others lose that background and use #999999 text.
        if (position == selectPosition) {
            holder.ring_sn.setTextColor(Color.parseColor("#8080FF"));
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);

        } else {
            holder.item_img.setBackground(null);
            holder.ring_sn.setTextColor(Color.parseColor("#999999"));

        }

        Log.i(TAG, "onBindViolder: " + selectPosition);
        holder.ring_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same busy test as above: taps on busy rings are only logged, while other taps
                // reach the listener, if one is set, with the position captured at this bind.
                if (item.getRingJumpStatus() == 2 && item.isConnectStatus()) {
                    Log.i(TAG, "onCldick: " + item.getSn() + "__" + item.isConnectStatus() + "__" + item.getRingJumpStatus());

                } else {
                    if (listener != null) {
                        listener.toSelectRing(position, item.getSn());

                    }
                }
            }
        });
    }

    /**
     * -1 matches no row position, so nothing is highlighted until updateSelectPosition is called.
     */
    private int selectPosition = -1;

    public void updateSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return aidtos == null ? 0 : aidtos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView ring_sn;
        LinearLayout ring_bg;
        ImageView item_bg, item_img;

        public ViewHolder(View itemView) {
            super(itemView);
            ring_bg = itemView.findViewById(R.id.ring_bg);
            item_img = itemView.findViewById(R.id.item_img);
            item_bg = itemView.findViewById(R.id.item_bg);
            ring_sn = itemView.findViewById(R.id.ring_sn);

        }

    }


    public void setData(List<AlldeviceBean.DataDTO.AIDTO> aidtos) {
        this.aidtos = aidtos;
        notifyDataSetChanged();
    }


    /**
     * Told of taps on rings that are not busy; position is the row's adapter position and sn the
     * ring's serial number.
     */
    public interface OnItemClickListener {

        void toSelectRing(int position, String sn);

    }

    private OnItemClickListener listener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }
}
