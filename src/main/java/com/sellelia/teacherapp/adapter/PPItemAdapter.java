/*
 * Lists devices from AlldeviceBean as rows with an icon, the serial as the name and a delete icon.
 * The icon is chosen by searching the serial for a series of two-letter codes in a fixed order.
 * setIsOkReplaceDevice toggles whether the delete icon is shown on every row and triggers a full
 * rebind. Delete taps pass the row position to the listener, which is expected to act on the list
 * given to setData.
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

//设备列表item
public class PPItemAdapter extends RecyclerView.Adapter<PPItemAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";

    private Context context;

    /**
     * Starts empty so the list can be counted before data arrives; null from setData makes
     * getItemCount return 0.
     */
    private List<AlldeviceBean.DataDTO.PPDTO> ppLists = new ArrayList<>();

    private OnItemClickListener listener;

    /**
     * When true, every row hides its delete icon; when false, each row shows it. Defaults to
     * showing it.
     */
    private boolean isOkReplaceDevice = false;

    public PPItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.ring_device_item, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Rebinds all rows because the flag is read in onBindViewHolder for each one.
     */
    public void setIsOkReplaceDevice(boolean is){
        this.isOkReplaceDevice = is;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlldeviceBean.DataDTO.PPDTO ppdto = ppLists.get(position);
        // The serial checks run in order and the first match wins. A serial containing both "AI"
        // and "PP" gets the ring icon. contains() matches anywhere in the serial, not only at the
        // start. If nothing matches, the icon is cleared and the serial is still shown.
        // getSn() must not be null here.
        if (ppdto.getSn().contains("AI")){
            // decodeResource creates a new Bitmap from the mipmap resource on every bind of a
            // matching row.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon));
            // Every branch sets the name to the serial in the same way; only the icon differs. A
            // null serial would fail at the first contains call before reaching this.
            holder.toy_name.setText(""+ppdto.getSn());
        }else if (ppdto.getSn().contains("SW")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }else if (ppdto.getSn().contains("SC")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }else if (ppdto.getSn().contains("SU")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }else if (ppdto.getSn().contains("UF")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }
        else if (ppdto.getSn().contains("PP")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }else if (ppdto.getSn().contains("KL")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }
        else if (ppdto.getSn().contains("JM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }
        else if (ppdto.getSn().contains("QM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }
        else if (ppdto.getSn().contains("ZQ")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon));
            holder.toy_name.setText(""+ppdto.getSn());
        }
        else {
            // Clearing is needed because a recycled holder would otherwise keep the previous row's
            // icon.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(""+ppdto.getSn());
        }

        // Visibility is set on both paths so a recycled row reflects the current flag.
        if (isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }

        // The click listener is replaced on every bind, and the position passed is the one this
        // row had when bound.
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
        if (ppLists == null) {
            return 0;
        }
        return ppLists.size();
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setData(List<AlldeviceBean.DataDTO.PPDTO> ppLists) {
        this.ppLists = ppLists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView toy_icon,delete_img;
        private TextView toy_name;
        public ViewHolder(View itemView) {
            super(itemView);
            toy_icon = itemView.findViewById(R.id.toy_icon);
            toy_name = itemView.findViewById(R.id.toy_name);
            delete_img = itemView.findViewById(R.id.delete_img);
        }
    }

    public interface OnItemClickListener {
       // 删除
        void deleteDeviceByPosition(int position);
    }
    /**
     * Optional; without it, delete taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
