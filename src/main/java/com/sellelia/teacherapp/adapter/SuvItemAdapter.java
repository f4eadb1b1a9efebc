/*
 * Backs a RecyclerView list of SUDTO devices, one row per device, inflated from ring_device_item.
 * setData swaps in the list and redraws every row. onBindViewHolder then shows each serial with an
 * icon picked from codes inside it, and shows or hides the delete icon according to
 * isOkReplaceDevice, which setIsOkReplaceDevice changes before redrawing. A tap on the delete icon
 * is passed to the registered OnItemClickListener as the row's position, and any removal is left
 * to the caller.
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

public class SuvItemAdapter extends RecyclerView.Adapter<SuvItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";


    /**
     * Starts empty so getItemCount returns 0 before setData is called. setData replaces it with
     * the caller's list object, and a null list also yields 0 rows.
     */
    private List<AlldeviceBean.DataDTO.SUDTO> suvLists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * When true, every row hides its delete icon; when false, the default, every row shows it.
     */
    private boolean isOkReplaceDevice = false;


    public SuvItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Changes delete-icon visibility for all rows at once. notifyDataSetChanged is needed because
     * the flag is read only during binding, so rows already on screen would otherwise keep the old
     * state.
     */
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice){
        this.isOkReplaceDevice = isOkReplaceDevice;
        notifyDataSetChanged();
    }


    /**
     * Caches the three views of one ring_device_item row so that binding does not look them up
     * again.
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
    public SuvItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView can add the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item,
                parent, false);
        SuvItemAdapter.ViewHolder holder = new SuvItemAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SuvItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position indexes straight into suvLists, so the list must not shrink unless setData or a
        // notify call follows.
        AlldeviceBean.DataDTO.SUDTO suvDevice = suvLists.get(position);

        // Codes are tested in this order and the first one the serial contains wins. A serial
        // holding both "AI" and "SW" gets the "AI" icon. A serial containing none of the codes
        // shows its name with no icon.
        if (suvDevice.getSn().contains("AI")) {
            // Each bind decodes the mipmap into a new Bitmap with BitmapFactory rather than
            // reusing one.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("SW")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("SC")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("SU")) {
            // A serial such as "KT-SU-3" fails the AI, SW and SC tests and lands here with
            // saiche_icon.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText("" + suvDevice.getSn());
        } else if (suvDevice.getSn().contains("UF")) {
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
            // Clearing the image matters because holders are recycled: without it, a row for an
            // unmatched serial would keep the icon bound to the previous device.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText("" + suvDevice.getSn());
        }


        // Both branches set visibility explicitly for the same recycling reason. Setting it in
        // only one branch would carry the other state into reused rows.
        if (isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }




        // A new listener is set on every bind, replacing the one from the holder's earlier
        // position. It reports the position passed to this bind, and it does nothing until
        // setOnItemClickListener has supplied a listener.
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
        if (suvLists == null) {
            return 0;
        } else {
            return suvLists.size();
        }

    }


    /**
     * Keeps a reference to the given list, not a copy, and redraws all rows. Later changes the
     * caller makes to that list show only after another refresh.
     */
    public void setData(List<AlldeviceBean.DataDTO.SUDTO> suvLists) {
        this.suvLists = suvLists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the delete icon; the int is the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void deleteDeviceByPosition(int position);
    }


}
