/*
 * Lists WW devices by serial number in the same ring_device_item layout used by the other device
 * lists. Each row's icon comes from the device code found inside the serial, with WW as the last
 * code tested. An externally set flag hides every delete button. Otherwise, a delete tap reports
 * the row's index through OnItemClickListener. setData and setIsOkReplaceDevice each redraw the
 * whole list.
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

public class WwItemAdapter extends RecyclerView.Adapter<WwItemAdapter.ViewHolder>{
    private static final String TAG = "RecordAdapter";
    private Context context;
    /**
     * WW device entries shown, read by index on each bind; setData replaces it with the caller's
     * own list.
     */
    private List<AlldeviceBean.DataDTO.WWDTO> zqLists = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * When true, rows are drawn without a delete button; starts false, so buttons show until told
     * otherwise.
     */
    private boolean isOkReplaceDevice= false;

    /**
     * Redraws every row so the delete buttons appear or disappear all at once.
     */
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice){
        this.isOkReplaceDevice = isOkReplaceDevice;
        notifyDataSetChanged();
    }

    // 内部接口回调
    public interface OnItemClickListener {
        void deleteDeviceByPosition(int position);
    }

    public WwItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        AlldeviceBean.DataDTO.WWDTO wwdto = zqLists.get(i);

        // The serial is tested for code substrings in a fixed order, and the first match wins.
        // Because contains looks anywhere, WWSC02 matches SC before reaching the WW test and gets
        // saidao_icon. Only serials with none of the earlier codes reach the WW branch.
        if(wwdto.getSn().contains("AI")){
            //戒指
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ring_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("SW")){
            //水舞
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.shuiwu_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("SC")){
            //赛道
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.saidao_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("SU")){
            //赛车
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.saiche_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("UF")){
            //飞碟
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ufo_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("PP")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ppc_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("KL")){
            //恐龙
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.konglong_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("JM")){
            //积木
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("QM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText(wwdto.getSn()+"");

        }else if(wwdto.getSn().contains("ZQ")){
            //足球
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.znzq_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else if(wwdto.getSn().contains("WW")){
            // The WW icon applies only when none of the ten earlier codes appear in the serial.
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.znwwj_icon));
            holder.toy_name.setText(wwdto.getSn()+"");
        }else{
            // No code matched. Clearing the icon keeps a recycled row from showing the previous
            // device's image.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(wwdto.getSn()+"");
        }

        // When replacing devices is allowed, the delete button is hidden, so no delete callback
        // can fire from that row.
        if(isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else{
            holder.delete_img.setVisibility(View.VISIBLE);
        }

        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the index this row was bound with, an index into the list last
                    // passed to setData.
                    listener.deleteDeviceByPosition(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (zqLists == null) {
            return 0;
        }
        return zqLists.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows.
     */
    public void setData(List<AlldeviceBean.DataDTO.WWDTO> lists) {
        this.zqLists = lists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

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

}
