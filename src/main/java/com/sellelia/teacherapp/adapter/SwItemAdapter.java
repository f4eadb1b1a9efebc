/*
 * Displays SWDTO devices in a RecyclerView with rows from ring_device_item, the same layout
 * SuvItemAdapter uses. Binding shows each device's serial, chooses an icon from code substrings
 * within it, and sets the delete icon's visibility from isOkReplaceDevice. setData and
 * setIsOkReplaceDevice each trigger a full redraw. A delete tap passes the row position to the
 * OnItemClickListener if one is set.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SwItemAdapter extends RecyclerView.Adapter<SwItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";


    /**
     * Empty until setData is called. getItemCount reports 0 both while it is empty and when it is
     * null.
     */
    private List<AlldeviceBean.DataDTO.SWDTO> swLists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * Read at bind time; the default of false keeps the delete icon visible.
     */
    private boolean isOkReplaceDevice = false;


    public SwItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws every row because visibility is applied only in onBindViewHolder.
     */
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice) {
        this.isOkReplaceDevice = isOkReplaceDevice;
        notifyDataSetChanged();
    }


    /**
     * Row view cache, filled once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView toy_icon;
        private TextView toy_name;
        private ImageView delete_img;

        public ViewHolder(@NonNull View view) {
            super(view);
            toy_icon = (ImageView) view.findViewById(R.id.toy_icon);
            toy_name = (TextView) view.findViewById(R.id.toy_name);
            delete_img = (ImageView) view.findViewById(R.id.delete_img);

        }
    }

    @NonNull
    @Override
    public SwItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but without attaching lets the row get its layout params while
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item,
                parent, false);
        SwItemAdapter.ViewHolder holder = new SwItemAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SwItemAdapter.ViewHolder holder,  @SuppressLint("RecyclerView") final int position) {
        // The serial from getSn drives both the icon choice and the row text. position must still
        // be a valid index into swLists.
        AlldeviceBean.DataDTO.SWDTO suvDevice = swLists.get(position);

        // The first matching code in this chain decides the icon. A serial containing both "SC"
        // and "SU" gets the "SC" icon. A serial matching no code shows its serial with no icon.
        if (suvDevice.getSn().contains("AI")) {
            // Every matching branch decodes its mipmap afresh through BitmapFactory on each bind.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("SW")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("SC")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("SU")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("UF")) {
            // For a serial like "Q-UF2", the AI, SW, SC and SU tests all fail, so this branch
            // gives it ufo_icon.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("PP")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("KL")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("JM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("QM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("ZQ")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else {
            // Needed for reused holders: an unmatched serial would otherwise show the previous
            // row's icon.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText("" + suvDevice.getSn());
        }


        // The state is set in both branches because a reused holder could carry either one.
        if (isOkReplaceDevice) {
            holder.delete_img.setVisibility(View.GONE);
        } else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }




        // Reassigned on each bind and reports this bind's position. Without a listener, the tap
        // does nothing.
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.deleteDeviceByPosition(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (swLists == null) {
            return 0;
        } else {
            return swLists.size();
        }

    }


    /**
     * Stores the reference passed in and refreshes all rows. In-place edits to that list stay
     * hidden until the next refresh.
     */
    public void setData(List<AlldeviceBean.DataDTO.SWDTO> swLists) {
        this.swLists = swLists;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Delete-tap callback that receives the adapter position.
     */
    public interface OnItemClickListener {
        void deleteDeviceByPosition(int position);
    }
}
