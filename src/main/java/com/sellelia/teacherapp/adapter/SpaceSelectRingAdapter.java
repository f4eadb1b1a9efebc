/*
 * Lists rings by serial number so the user can pick one. The chosen row is highlighted. Rings that
 * are connected and have jump status 2 are covered by an overlay and cannot be picked. Taps go to
 * the listener with the row position and serial, and the owner then calls updateSelectPosition.
 * That method stores the choice and rebinds every row, so the old highlight clears and the new one
 * appears.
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

public class SpaceSelectRingAdapter extends RecyclerView.Adapter<SpaceSelectRingAdapter.ViewHolder>{
    public static final String TAG = "RecordAdapter";
    public List<AlldeviceBean.DataDTO.AIDTO> aidtos = new ArrayList<>();
    public Context context;
    private OnItemClickListener listener;
    /**
     * -1 means nothing is selected, so no row matches it until updateSelectPosition is called.
     */
    private int selectPosition = -1;

    public SpaceSelectRingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.boatselectring_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpaceSelectRingAdapter.ViewHolder holder, int position) {
        AlldeviceBean.DataDTO.AIDTO aidto = aidtos.get(position);
        holder.ring_sn.setText(aidto.getSn()+"");
        Log.i(TAG, "onBindViewlder: "+aidto.getSn()+"__"+aidto.isConnectStatus());
        // Both conditions must hold: a connected ring with any other jump status is shown normally
        // and can be picked.
        if(aidto.isConnectStatus() && aidto.getRingJumpStatus() == 2){
            holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.toy_readying_bg));
            // The image is dimmed slightly while the overlay shows. The else branch restores full
            // opacity for recycled rows.
            holder.item_img.setAlpha((float) 0.9);
            holder.item_bg.setAlpha(1F);
            holder.item_bg.setVisibility(View.VISIBLE);
        }else{
            holder.item_bg.setVisibility(View.GONE);
            holder.item_img.setAlpha((float) 1);
            holder.item_bg.setAlpha(1F);
        }

        // Each row compares its position with the stored selection, so at most one row is
        // highlighted.
        if(position == selectPosition){
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);
            holder.ring_sn.setTextColor(Color.parseColor("#8080FF"));
        }else{
            holder.item_img.setBackground(null);
            holder.ring_sn.setTextColor(Color.parseColor("#999999"));
        }
        Log.i(TAG, "onBindViolder: "+selectPosition);

        holder.ring_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same test as the overlay, so a covered ring ignores taps and the
                // listener is not called.
                if(aidto.getRingJumpStatus() == 2 && aidto.isConnectStatus()){
                    Log.i(TAG, "onCldick: "+aidto.getSn()+"__"+aidto.isConnectStatus()+"__"+aidto.getRingJumpStatus());
                    return;
                }
                if(listener != null){
                    listener.toSelectRing(position,aidto.getSn());
                }
            }
        });

    }
    /**
     * Rebinds all rows because both the old and the new selected rows change.
     */
    public void updateSelectPosition(int position){
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows.
        if (aidtos == null) {
            return 0;
        }
        return aidtos.size();
    }

    public void setData(List<AlldeviceBean.DataDTO.AIDTO> aidtos) {
        this.aidtos = aidtos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void toSelectRing(int position,String sn);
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
