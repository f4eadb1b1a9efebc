/*
 * Lists devices by serial number, each with an icon chosen from the serial text, a user-given name
 * and a delete button. setData supplies the device list, and setIsOkReplaceDevice switches all
 * rows between showing and hiding the delete button; both redraw every row. A tap on the row
 * reports the position and serial to the single listener. A tap on the delete button reports only
 * the position to the same listener.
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

public class JmItemAdapter extends RecyclerView.Adapter<JmItemAdapter.ViewHolder> {

    private static final String TAG = "RecordAdapter";
    private Context context;
    private List<AlldeviceBean.DataDTO.JMDTO> jmLists = new ArrayList<>();

    private OnItemClickListener listener;
    /**
     * When true, every row hides its delete button. It starts false, so delete buttons show until
     * the flag is set.
     */
    private boolean isOkReplaceDevice = false;
    public JmItemAdapter(Context context) {
        this.context = context;
    }

    public void setIsOkReplaceDevice(boolean isReplaceDevice){
        isOkReplaceDevice = isReplaceDevice;
        notifyDataSetChanged();

    }
    @NonNull
    @Override
    public JmItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.jm_device_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JmItemAdapter.ViewHolder holder, int position) {

        AlldeviceBean.DataDTO.JMDTO jmDTO = jmLists.get(position);
        // "JM" is tested before "QM", so a serial containing both, such as "QMJM01", gets the
        // jimu_icon. The serial text is shown in every branch.
        if(jmDTO.getSn().contains("JM")) {
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
            holder.toy_name.setText(jmDTO.getSn() + "");
        }else if(jmDTO.getSn().contains("QM")){
            holder.toy_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
            holder.toy_name.setText(jmDTO.getSn() + "");
        }else {
            // Clearing the image stops a recycled row from showing a previous device's icon when
            // the serial matches neither prefix.
            holder.toy_icon.setImageDrawable(null);
            holder.toy_name.setText(jmDTO.getSn() + "");
        }
        // Appending "" shows "null" for a device with no name set.
        holder.rename_text.setText(jmDTO.getName()+"");

        if(isOkReplaceDevice){
            holder.delete_img.setVisibility(View.GONE);
        }else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!= null){
                    // jmDTO is captured at bind time, so the serial sent matches the row as it was
                    // last bound.
                    listener.clickPosition(position,jmDTO.getSn());
                }

            }
        });
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener!= null){
                    // Only the position is reported; removing the entry and calling setData is
                    // left to the listener.
                    listener.deleteDeviceByPosition(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        if(jmLists == null){
            return 0;
        }
        return jmLists.size();
    }

    public void setData(List<AlldeviceBean.DataDTO.JMDTO> jmLists){
        this.jmLists = jmLists;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView toy_icon,delete_img;
        private TextView toy_name,rename_text;
        private FrameLayout root;
        public ViewHolder(@NonNull View view) {
            super(view);
            toy_icon = view.findViewById(R.id.toy_icon);
            toy_name = view.findViewById(R.id.toy_name);
            rename_text = view.findViewById(R.id.rename_text);
            root = view.findViewById(R.id.root);
            delete_img = view.findViewById(R.id.delete_img);

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    public interface OnItemClickListener {
        void clickPosition(int position,String sn);
        void deleteDeviceByPosition(int position);
    }
}
