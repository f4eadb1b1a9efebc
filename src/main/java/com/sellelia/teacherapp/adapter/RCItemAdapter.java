/*
 * Shows a list of RC device records. Each row has an icon chosen from its sn, the sn as text, and
 * a delete icon. The owner passes the list through setData and may call setIsOkReplaceDevice to
 * hide or show every delete icon, and both calls rebind all rows. A tap on a row's delete icon
 * reports that row's position to the listener set by setOnItemClickListener, and nothing happens
 * when no listener is set. Rows use the ring_device_item layout, which RingItemAdapter also
 * inflates.
 */
package com.sellelia.teacherapp.adapter;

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

public class RCItemAdapter extends RecyclerView.Adapter<RCItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    //数据源
    private List<AlldeviceBean.DataDTO.RCDTO> scLists = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * When true, onBindViewHolder hides the delete icon on every row. False, the default, shows
     * it.
     */
    private boolean isOkReplaceDevice = false;

    /**
     * Changes the flag and rebinds every row, so rows already on screen pick up the new delete
     * icon state at once.
     */
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice) {
        this.isOkReplaceDevice = isOkReplaceDevice;
        notifyDataSetChanged();
    }

    public RCItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView adds the row view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getSn() must return a non-null string, since each branch below calls contains on it.
        AlldeviceBean.DataDTO.RCDTO scDTO = scLists.get(position);
        // Codes are tested as substrings in this order, and the first match wins. An sn holding
        // several codes gets the icon of the earliest one listed. An sn holding none of them
        // shows no icon and just the serial.
        if (scDTO.getSn().contains("AI")) {
            // For example, an sn of "SCAI01" contains both "SC" and "AI" but takes this branch,
            // because "AI" is tested first.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("SW")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("SC")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("SU")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("UF")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("PP")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("KL")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("JM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("QM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("ZQ")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("SP")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.scpro_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else if (scDTO.getSn().contains("RC")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rc_icon));
            holder.toy_name.setText("" + scDTO.getSn());
        } else {
            // Clears the icon so that a recycled row which once showed another device's icon does
            // not keep it.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText("" + scDTO.getSn());
        }
        // Both branches set visibility because holders are reused. Setting only one state would
        // leave the other state from an earlier bind.
        if(isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }
        // Each bind sets a new listener that replaces the one from the holder's earlier row, and
        // it reports the position passed to this bind.
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.deleteDeviceByPosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Handles setData(null), which would otherwise make size() throw. With a null list, no
        // rows are shown.
        return scLists == null ? 0 : scLists.size();
    }

    public void setData(List<AlldeviceBean.DataDTO.RCDTO> data) {
        // Replaces the list reference. Edits the caller makes to that list afterwards appear only
        // after another notify call.
        this.scLists = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the icon, name and delete views once per inflated row, so binding does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView toy_icon;
        private TextView toy_name;
        private ImageView delete_img;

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

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the row whose delete icon was tapped. The adapter does
         * not remove the item itself.
         */
        void deleteDeviceByPosition(int position);
    }
}
