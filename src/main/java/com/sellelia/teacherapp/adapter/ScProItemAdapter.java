/*
 * Shows the devices in a list of SPDTO entries, using the same ring_device_item row as
 * ScItemAdapter: an icon picked from a code inside the serial number, the serial itself, and a
 * delete button. Its code table has the same ten codes plus SP and RC. setData and
 * setIsOkReplaceDevice both rebind every row. A delete tap reaches the host only as a row position
 * through OnItemClickListener.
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
import com.sellelia.teacherapp.bean.AlldeviceBean.DataDTO.SPDTO;

import java.util.ArrayList;
import java.util.List;

public class ScProItemAdapter extends RecyclerView.Adapter<ScProItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    private List<SPDTO> scLists = new ArrayList<>();
    private Context context;
    /**
     * True hides the delete icon on all rows. The default, false, shows it.
     */
    private boolean isOkReplaceDevice = false;
    private OnItemClickListener listener;

    public ScProItemAdapter(Context context) {
        this.context = context;
    }

    public void setIsOkReplaceDevice(boolean isOkReplaceDevice) {
        this.isOkReplaceDevice = isOkReplaceDevice;
        // Every visible row depends on this flag, so the whole list is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScProItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SPDTO scdto = scLists.get(position);
        // Codes are tested with contains() in this order, so the first match wins. "SP" and "RC"
        // come last, so a serial such as "SCSP01" gets the "SC" icon, not the "SP" one. A serial
        // with none of these codes shows its sn with no icon.
        if(scdto.getSn().contains("AI")){
            // Each branch decodes a new bitmap from its mipmap on every bind and sets the serial
            // number as the row text.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("SW")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("SC")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("SU")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("UF")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("PP")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("KL")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("JM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("QM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("ZQ")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("SP")){
            // scpro_icon and rc_icon exist only in this adapter; ScItemAdapter shows no icon for
            // these codes.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.scpro_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else if(scdto.getSn().contains("RC")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rc_icon));
            holder.toy_name.setText(""+scdto.getSn());
        }else {
            // A null drawable removes any icon a recycled holder still shows from its previous
            // row.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(""+scdto.getSn());
        }
        // Both states are set explicitly, so a reused holder never keeps the other row's delete
        // visibility.
        if(isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }
        // The handler is swapped on every bind, carries the position of this bind, and is skipped
        // while no listener is set.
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
        // A null list passed to setData gives an empty list view rather than an exception here.
        if(scLists==null){
            return 0;
        }else {
            return scLists.size();
        }
    }

    public void setData(List<SPDTO> scLists){
        // Keeps the caller's list reference without copying it, then redraws all rows.
        this.scLists = scLists;
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views of one inflated ring_device_item row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView toy_icon,delete_img;
        private TextView toy_name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toy_icon = itemView.findViewById(R.id.toy_icon);
            toy_name = itemView.findViewById(R.id.toy_name);
            delete_img = itemView.findViewById(R.id.delete_img);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback carries only the adapter position; the host must look up the device itself.
     */
    public interface OnItemClickListener {
        void deleteDeviceByPosition(int position);
    }
}
