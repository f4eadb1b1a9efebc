/*
 * Shows a list of devices as rows, each with an icon, the serial number and a delete button. The
 * owner supplies the list through setData and a listener through setOnItemClickListener.
 * onBindViewHolder picks each row's icon from letter codes found in the serial and sends taps on
 * the delete button to the listener along with the row position. setIsOkReplaceDevice shows or
 * hides that button on every row and rebinds the whole list so the change appears at once.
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

public class SmItemAdapter extends RecyclerView.Adapter<SmItemAdapter.ViewHolder>{
    private static final String TAG = "RecordAdapter";
    /**
     * Backing list, replaced as a whole by setData. It starts empty so the adapter can be attached
     * before any data arrives.
     */
    private List<AlldeviceBean.DataDTO.SMDTO> scLists = new ArrayList<>();
    private Context context;
    /**
     * Receives delete taps. It may stay null, and then taps do nothing.
     */
    private OnItemClickListener listener;
    /**
     * When true, the delete button is hidden on every row. It starts false, so rows show the
     * button.
     */
    private boolean isOkReplaceDevice = false;

    public SmItemAdapter(Context context) {
        this.context = context;
    }
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice){
        this.isOkReplaceDevice = isOkReplaceDevice;
        // Rebinds all rows because the flag affects every visible row, not a single item.
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlldeviceBean.DataDTO.SMDTO bean = scLists.get(position);
        // The icon is chosen by the device type code contained in the serial number
        String sn = bean.getSn();
        // Codes are tested in this fixed order and the first match wins, so a serial with two
        // codes gets the earlier code's icon. For example, "SM01" fails every earlier test and
        // reaches the SM branch, while a serial holding both "SP" and "SM" shows the SP icon.
        // Every branch shows the full serial as the name.
        if (sn.contains("AI")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            holder.toy_name.setText(sn+"");
        } else if (sn.contains("SW")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText(sn+"");
        } else if (sn.contains("SC")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText(sn+"");
        } else if (sn.contains("SU")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText(sn+"");
        } else if (sn.contains("UF")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
            holder.toy_name.setText(sn+"");
        } else if (sn.contains("PP")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
            holder.toy_name.setText(sn+"");
        } else if (sn.contains("KL")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
            holder.toy_name.setText(sn+"");
        } else if (sn.contains("JM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText(sn+"");
        }else if (sn.contains("QM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText(sn+"");
        }else if (sn.contains("ZQ")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon));
            holder.toy_name.setText(sn+"");
        }else if(sn.contains("SP")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.scpro_icon));
            holder.toy_name.setText(sn + "");
        }else if(sn.contains("RC")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rc_icon));
            holder.toy_name.setText(sn + "");
        }else if(sn.contains("SM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.sm_icon));
            holder.toy_name.setText(sn + "");
        }else {
            // Clears the icon for unknown codes so a recycled row does not keep the icon of the
            // item it showed before.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(sn + "");
        }

        // Both branches set visibility explicitly, because holders are reused and would otherwise
        // keep their previous state.
        if(isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else{
            holder.delete_img.setVisibility(View.VISIBLE);
        }



        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter work without a registered listener.
                if(listener != null){
                    listener.deleteDeviceByPosition(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // setData stores whatever list it is given, so a null list is reported as zero rows.
        if (scLists == null) {
            return 0;
        }
        return scLists.size();
    }

    public void setData(List<AlldeviceBean.DataDTO.SMDTO> scLists) {
        this.scLists = scLists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's three views once, when the row is inflated, so binding only sets their
     * contents.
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
    /**
     * Callback for the delete button. The position is the index into the list passed to setData,
     * as it was when the row was bound.
     */
    public interface OnItemClickListener {
        void deleteDeviceByPosition(int position);
    }
}
