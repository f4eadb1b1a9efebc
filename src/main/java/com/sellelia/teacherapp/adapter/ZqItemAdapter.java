/*
 * Shows devices in a RecyclerView, one row per entry: an icon picked from the codes found in its
 * sn, the sn as text, and a delete image. setData swaps in the list and setIsOkReplaceDevice turns
 * the delete images on or off. Both call notifyDataSetChanged, so every visible row is bound
 * again. A tap on a row's delete image passes that row's position to the registered
 * OnItemClickListener. The adapter itself never removes entries.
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

public class ZqItemAdapter extends RecyclerView.Adapter<ZqItemAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    /**
     * Starts as an empty list, so there are no rows before setData is called. setData may later
     * replace it with null, which getItemCount treats as zero rows.
     */
    private List<AlldeviceBean.DataDTO.ZQDTO> zqLists = new ArrayList<>();
    /**
     * When true, every row hides its delete image. When false, the default, every row shows it.
     */
    private boolean isOkReplaceDevice = false;

    /**
     * The full refresh is needed because the flag is only read in onBindViewHolder. Without it,
     * rows already on screen would keep their old visibility until they are rebound.
     */
    public void setIsOkReplaceDevice(boolean isOkReplaceDevice) {
        this.isOkReplaceDevice = isOkReplaceDevice;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * Receives the position the row had when it was last bound.
         */
        void deleteDeviceByPosition(int position);
    }
    /**
     * Stays null until setOnItemClickListener is called. While it is null, taps on delete images
     * do nothing.
     */
    private OnItemClickListener listener;
    private Context context;
    public ZqItemAdapter(Context context) {
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. Passing parent
        // still gives the layout's root its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.ring_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AlldeviceBean.DataDTO.ZQDTO zqdto = zqLists.get(position);
        // The sn is matched with contains, not startsWith, so a code can occur anywhere in it. The
        // first match in this chain wins, so an sn holding two codes shows the icon of the earlier
        // branch. An sn matching none of the codes shows its sn with no icon. getSn()
        // must not be null here.
        if (zqdto.getSn().contains("AI")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ring_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("SW")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.shuiwu_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("SC")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.saidao_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("SU")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.saiche_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("UF")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ufo_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("PP")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ppc_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("KL")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.konglong_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("JM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.jimu_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        }else if(zqdto.getSn().contains("QM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.qm_jm_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        } else if (zqdto.getSn().contains("ZQ")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.mipmap.znzq_icon));
            holder.toy_name.setText(""+zqdto.getSn());
        } else {
            // Clearing the icon matters because holders are reused. Without it, a row with an
            // unknown sn would keep the icon of the row that last used the holder.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(""+zqdto.getSn());
        }

        // Visibility is set in both branches for the same reuse reason, so a recycled holder never
        // carries over the previous row's state.
        if(isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else{
            holder.delete_img.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener that captures this bind's position. Because setData goes
        // through notifyDataSetChanged, rows are rebound and the captured positions are renewed.
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteDeviceByPosition(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return zqLists == null ? 0 : zqLists.size();
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so changes the caller makes to that list
     * show up after the next refresh.
     */
    public void setData(List<AlldeviceBean.DataDTO.ZQDTO> zqLists) {
        this.zqLists = zqLists;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Looks up the three views once per holder, so each bind only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView toy_name;
        private ImageView toy_icon;
        private ImageView delete_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            toy_icon = itemView.findViewById(R.id.toy_icon);
            toy_name = itemView.findViewById(R.id.toy_name);
            delete_img = itemView.findViewById(R.id.delete_img);
        }

    }
}
