/*
 * Lists QM devices and marks each row from a shared list of BleConnectStatus entries. The
 * selected-jump overlay shows for status 1, and the training overlay shows for status 2 or 3. A
 * row chosen with updateSelectPosition gets a background behind its image. A tap does nothing when
 * any entry with the same toy name reports status 2 or 3; otherwise the listener gets the
 * position, sn, uuid and name. setData must hand over both lists at once, because binding walks
 * the status list for every row.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;

import java.util.ArrayList;
import java.util.List;

public class SelectQMjmAdapter extends RecyclerView.Adapter<SelectQMjmAdapter.ViewHolder> {
    public Context context;
    public static final String TAG = "RecordAdapter";
    /**
     * Only this list sets how many rows there are. Status entries only change how rows look.
     */
    public List<AlldeviceBean.DataDTO.QMDTO> qmdtos = new ArrayList<>();
    /**
     * An entry belongs to a row when its toy name equals the row's sn. The field is null until
     * setData runs, and binding would throw on it.
     */
    public ArrayList<BleConnectStatus> lists;

    /**
     * -1 leaves every row unmarked. So does any position with no bound row.
     */
    private int selectPosition = -1;
    private OnItemClickListener listener;


    public SelectQMjmAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public SelectQMjmAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selectqmjm_item_adapter, parent, false);
        return new SelectQMjmAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectQMjmAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AlldeviceBean.DataDTO.QMDTO qmdto = qmdtos.get(position);

        holder.jm_sn.setText(qmdto.getSn() + "");
        holder.jm_name.setText(qmdto.getName() + "");


        // lists must be non-null once qmdtos has rows. The first jump entry with this sn and
        // status 1, or 2 or 3, sets the overlay and stops the loop. item_bg is hidden and item_img
        // fully opaque before the loop, so with no match they stay so.
        holder.item_bg.setVisibility(View.GONE);
        holder.item_img.setAlpha(1f);
        for (BleConnectStatus bc : lists){
            if (bc.isJmJump()) {
                // qmdto.getSn() is the receiver of equals, so a null sn throws once the list has a
                // jump entry. Entries that are not jump entries go to the outer else and only log.
                if (qmdto.getSn().equals(bc.getToyName()) && bc.getJmJumpStatus() == 1){
                    Log.i(TAG, "SelectDljmAdapter: 选中"+bc.getToyName());
                    holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jm_selected_icon));
                    holder.item_img.setAlpha(0.9f);
                    holder.item_bg.setAlpha(1f);
                    holder.item_bg.setVisibility(View.VISIBLE);
                    break;
                }else if (qmdto.getSn().equals(bc.getToyName()) &&( bc.getJmJumpStatus() == 2 || bc.getJmJumpStatus() == 3) ){
                    Log.i(TAG, "SelectDljmAdapter: 训练中"+bc.getToyName());
                    // The training overlay uses a different bitmap from the selected overlay. Both
                    // set full opacity on item_bg and dim item_img to 0.9.
                    holder.item_bg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.toy_readying_bg));
                    holder.item_img.setAlpha(0.9f);
                    holder.item_bg.setAlpha(1f);
                    holder.item_bg.setVisibility(View.VISIBLE);
                    break;
                }else {
                    Log.i(TAG, "SelectDljmAdapter: toyname"+qmdto.getSn()+"___"+bc.getToyName()+"__"+bc.getJmJumpStatus());
                }
            }else {
                Log.i(TAG, "SelectDljmAdapter: 未选中::"+bc.getToyName()+"__"+bc.getJmJumpStatus());
            }
        }

        //判断选中
        if (position == selectPosition) {
            // Both branches write the background, so a recycled row drops any mark left from an
            // earlier position.
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);
        } else {
            holder.item_img.setBackground(null);
        }


        holder.toy_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The nested test works the same as one combined condition. It checks every entry
                // whether or not it is a jump entry, so a matching toy name with status 2 or 3
                // returns before the listener runs. getToyName must not be null for any entry.
                for (BleConnectStatus bc : lists){
                    //判断当前选中设备是否已经再训练中
                    if (bc.getToyName().equals(qmdto.getSn())){
                        if ( (bc.getJmJumpStatus() == 2 || bc.getJmJumpStatus() == 3)) {
                            return;
                        }
                    }
                }

                if (listener != null) {
                    // In listener terms the sn goes in as name, the uuid as address and the device
                    // name as courseName.
                    listener.toSelectJm(position, qmdto.getSn(),qmdto.getUuid(), qmdto.getName());
                }
            }
        });

    }




    public void updateSelectPosition(int position) {
        // notifyDataSetChanged rebinds all rows, which clears the background on the row that was
        // marked before.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return qmdtos == null ? 0 : qmdtos.size();
    }

    public void setData(List<AlldeviceBean.DataDTO.QMDTO> qmdtos,ArrayList<BleConnectStatus> lists) {
        // The fields refer to the caller's own lists rather than holding copies.
        this.qmdtos = qmdtos;
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout toy_bg;
        ImageView item_img,item_bg;
        TextView jm_sn, jm_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            toy_bg = itemView.findViewById(R.id.toy_bg);
            item_img = itemView.findViewById(R.id.item_img);
            item_bg = itemView.findViewById(R.id.item_bg);
            jm_sn = itemView.findViewById(R.id.jm_sn);
            jm_name = itemView.findViewById(R.id.jm_name);

        }
    }



    // 点击事件监听器接口

    public interface OnItemClickListener {
        void toSelectJm(int position, String name,String address, String courseName);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
