/*
 * Lists devices from AlldeviceBean's QMDTO list, each row showing an icon picked from its serial,
 * the serial, a separate name and a delete icon. setIsOkReplaceDevice hides or shows the delete
 * icon on all rows and rebinds them. A tap on the row reports the position and serial to the
 * listener, and a tap on the delete icon reports only the position. The listener is optional and
 * checked at tap time.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;

import java.util.ArrayList;
import java.util.List;

//qmjm设备
public class QMJmItemAdapter extends RecyclerView.Adapter<QMJmItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";

    private Context context;

    /**
     * Starts empty so counting works before setData; a null list gives a count of 0.
     */
    private List<AlldeviceBean.DataDTO.QMDTO> jmLists = new ArrayList<>();

    private OnItemClickListener listener;

    /**
     * When true, every row's delete icon is hidden; when false, each row shows it.
     */
    private boolean isOkReplaceDevice = false;


    public QMJmItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Triggers a full rebind so every row reads the new flag.
     */
    public void setIsOkReplaceDevice(boolean is){
        this.isOkReplaceDevice = is;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.jm_device_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlldeviceBean.DataDTO.QMDTO jm = jmLists.get(position);

        // "JM" is checked before "QM", so a serial containing both gets the jimu icon. A serial
        // containing neither shows its serial with no icon.
        if (jm.getSn().contains("JM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText(""+jm.getSn());
        }else if (jm.getSn().contains("QM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText(""+jm.getSn());
        }else {
            // Clearing the image stops a recycled holder from keeping the icon of a row it showed
            // earlier.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(""+jm.getSn());
        }

        // Shown beneath the serial; a null name appears as "null" because of the string
        // concatenation.
        holder.rename_text.setText(""+jm.getName());
        if (isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }
        // Passes the serial as well as the position, so the receiver can identify the device
        // without reading the list. Both values are captured when the row is bound.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.clickPosition(position,jm.getSn());
                }
            }
        });
        // Replaced on every bind; only the position is reported, so the receiver must look the
        // entry up in the list it gave to setData.
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.deleteDeviceByPosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (jmLists == null) {
            return 0;
        }
        return jmLists.size();
    }

    /**
     * Stores the caller's list as is, so later changes to it reach the screen only after another
     * notify.
     */
    public void setData(List<AlldeviceBean.DataDTO.QMDTO> jmLists) {
        this.jmLists = jmLists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView toy_icon,delete_img;
        private TextView toy_name,rename_text;
        private FrameLayout root;
        public ViewHolder(View itemView) {
            super(itemView);
            toy_icon = itemView.findViewById(R.id.toy_icon);
            toy_name = itemView.findViewById(R.id.toy_name);
            rename_text = itemView.findViewById(R.id.rename_text);
            root = itemView.findViewById(R.id.root);
            delete_img = itemView.findViewById(R.id.delete_img);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        // 点击
        void clickPosition(int p,String sn);
        // 删除
        void deleteDeviceByPosition(int position);
    }
}
