package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.BleDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the rings in training on the home page: each cell shows the ring name and whether the
 * ring is connected and worn well.
 */
public class DeviceDetailAdapter extends RecyclerView.Adapter<DeviceDetailAdapter.ViewHolder> {

    public static final String TAG = "DeviceDetailAdapter";
    public List<BleDetail> lists = new ArrayList<>();
    public Context context;

    public DeviceDetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(context).inflate(R.layout.devicedetail_item_adapter, parent, false);
        return new DeviceDetailAdapter.ViewHolder(listItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceDetailAdapter.ViewHolder holder, int position) {
        BleDetail detail = lists.get(position);
        holder.ring_name.setText("" + detail.getRingName());
        int icon;
        if (!detail.isConnectStatus()) {
            icon = R.mipmap.ring_icon;
        } else if (detail.isOkWeared()) {
            icon = R.mipmap.ringok_icon;
        } else {
            icon = R.mipmap.ring2_icon;
        }
        holder.ring_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), icon));
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * Shows the given list (kept as is, not copied) and redraws all cells.
     */
    public void updateListCount(ArrayList<BleDetail> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Sets the wear state of the ring named ringName from its okDai value: "0" or no value means
     * worn, any other value means not worn. Only the matching cells are redrawn.
     */
    public void updateOkDai(String ringName, String okDai, ArrayList<BleDetail> lists) {
        this.lists = lists;
        boolean okWeared = TextUtils.isEmpty(okDai) || okDai.equals("0");
        for (int i = 0; i < lists.size(); i++) {
            if (ringName.equals(lists.get(i).getRingName()) && lists.get(i).isOkWeared() != okWeared) {
                lists.get(i).setOkWeared(okWeared);
                notifyItemChanged(i);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ring_icon;
        TextView ring_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ring_icon = itemView.findViewById(R.id.ring_icon);
            ring_name = itemView.findViewById(R.id.ring_name);
        }
    }
}
