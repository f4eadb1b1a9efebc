/*
 * Shows a list of device records in a RecyclerView, one row per record, with an icon picked from a
 * two-letter code found in the record's serial number and the serial itself as the row text.
 * setData swaps in a new list and setIsOkReplaceDevice toggles the delete image on every row, and
 * both trigger a full rebind. Tapping a row's delete image reports that row's position to the
 * listener registered through setOnItemClickListener, when one is set.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表适配器，按序列号显示设备图标
 */
public class KlItemAdapter extends RecyclerView.Adapter<KlItemAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    private Context context;

    /**
     * setData stores the caller's list as given, and that may be null, which getItemCount reports
     * as zero rows so onBindViewHolder is not reached.
     */
    private List<AlldeviceBean.DataDTO.KLDTO> klLists = new ArrayList<>();

    /**
     * When true every row hides its delete image; the default false shows it.
     */
    private boolean isOkReplaceDevice = false;

    public KlItemAdapter(Context context){
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * notifyDataSetChanged makes rows already on screen rebind and pick up the new delete-image
     * visibility.
     */
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice){
        this.isOkReplaceDevice = isOkReplaceDevice;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AlldeviceBean.DataDTO.KLDTO klBean = klLists.get(position);

        // Codes are tested in this order and the first match wins, e.g. a serial "KL-AI01"
        // contains both "AI" and "KL" and gets ring_icon because "AI" is checked first; contains
        // is case-sensitive, and getSn() must not return null here.
        if (klBean.getSn().contains("AI")){
            Bitmap device_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring_icon);
            holder.toy_icon.setImageBitmap(device_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("SW")){
            Bitmap sw_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.shuiwu_icon);
            holder.toy_icon.setImageBitmap(sw_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("SC")){
            Bitmap sd_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon);
            holder.toy_icon.setImageBitmap(sd_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("SU")){
            Bitmap sc_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon);
            holder.toy_icon.setImageBitmap(sc_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("UF")){
            Bitmap uf_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon);
            holder.toy_icon.setImageBitmap(uf_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("PP")){
            Bitmap pp_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon);
            holder.toy_icon.setImageBitmap(pp_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("KL")){
            Bitmap kl_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon);
            holder.toy_icon.setImageBitmap(kl_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("JM")){
            Bitmap jm_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon);
            holder.toy_icon.setImageBitmap(jm_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("QM")){
            Bitmap qm_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon);
            holder.toy_icon.setImageBitmap(qm_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else if (klBean.getSn().contains("ZQ")){
            Bitmap zq_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon);
            holder.toy_icon.setImageBitmap(zq_icon);
            holder.toy_name.setText(""+klBean.getSn());
        } else {
            // An unknown code clears the icon so a recycled row does not keep the previous
            // device's image.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(""+klBean.getSn());
        }

        // Visibility is set in both branches on every bind because holders are reused across rows.
        if (isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        } else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }

        // A new click listener replaces the one from the holder's previous row on each bind, and
        // it reports the position passed to this bind.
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
        // A null list counts as empty.
        return klLists == null ? 0 : klLists.size();
    }

    /**
     * 设置数据
     */
    public void setData(List<AlldeviceBean.DataDTO.KLDTO> klList) {
        this.klLists = klList;
        notifyDataSetChanged();
    }

    /**
     * Holds the icon, serial text and delete image looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView toy_icon;
        private TextView toy_name;
        private ImageView delete_img;

        public ViewHolder(View itemView) {
            super(itemView);
            toy_icon = (ImageView) itemView.findViewById(R.id.toy_icon);
            toy_name = (TextView) itemView.findViewById(R.id.toy_name);
            delete_img = (ImageView) itemView.findViewById(R.id.delete_img);
        }
    }

    /**
     * Receives delete taps, with the position indexing the list held when the row was bound.
     */
    public interface OnItemClickListener {
        /**
         * 删除指定位置的设备
         */
        void deleteDeviceByPosition(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
