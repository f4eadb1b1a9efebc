/*
 * Shows a list of AI device records. Each row has an icon chosen from its sn, the sn as text, and
 * a delete icon. setData supplies the list, and setIsOkReplaceDevice hides or shows the delete
 * icon on all rows; each call rebinds every row. A tap on a delete icon passes that row's position
 * to the listener set by setOnItemClickListener and does nothing when none is set. The adapter
 * inflates ring_device_item, which RCItemAdapter also uses, and binds rows the same way except for
 * its shorter list of codes.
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

public class RingItemAdapter extends RecyclerView.Adapter<RingItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";
    //数据源
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * True hides the delete icon on every row. False, the default, shows it.
     */
    private boolean isOkReplaceDevice = false;

    /**
     * Rebinds all rows so the change shows on screen straight away.
     */
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice) {
        this.isOkReplaceDevice = isOkReplaceDevice;
        notifyDataSetChanged();
    }

    public RingItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getSn() must not return null, since each test calls contains on it. For example, "JM07"
        // fails the first seven tests and gets jimu_icon.
        AlldeviceBean.DataDTO.AIDTO aiDTO = ringList.get(position);
        // Nine codes are tested as substrings in this order, and the first match wins. "ZQ", "SP"
        // and "RC", which RCItemAdapter recognises, are not checked here. An sn matching none of
        // these codes shows its sn with no icon.
        if (aiDTO.getSn().contains("AI")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("SW")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("SC")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("SU")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("UF")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("PP")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("KL")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("JM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else if (aiDTO.getSn().contains("QM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText("" + aiDTO.getSn());
        } else {
            // Clearing the image matters for recycled holders, which could otherwise keep an icon
            // from a row they showed earlier. An sn such as "ZQ01" lands here.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText("" + aiDTO.getSn());
        }
        // Visibility is set in both branches because a reused holder keeps whatever the previous
        // bind left.
        if(isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }
        // Rebinding replaces the earlier listener on this holder. The new listener reports the
        // position given to this bind.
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
        // A null list passed to setData gives zero rows instead of a failure.
        return ringList == null ? 0 : ringList.size();
    }

    public void setData(List<AlldeviceBean.DataDTO.AIDTO> data) {
        // The adapter keeps the caller's list, so changes made to it afterwards show only after
        // another notify call.
        this.ringList = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the icon, sn text and delete icon, found once per inflated row.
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
     * Replaces any earlier listener. Passing null makes delete taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Gets the position of the row whose delete icon was tapped. The adapter does not remove
         * the item itself, so the implementer updates the list and calls setData or a notify
         * method.
         */
        void deleteDeviceByPosition(int position);
    }
}
