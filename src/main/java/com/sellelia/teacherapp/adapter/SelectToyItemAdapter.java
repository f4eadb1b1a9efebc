/*
 * A RecyclerView adapter that lists toys, showing each bean's name and an icon picked from its
 * integer type, and highlighting the rows whose type equals a stored selection value. The host
 * passes data in through setData, which swaps the list reference and redraws every row.
 * updateSelectPosition stores the highlighted type and also redraws everything. A tap reports the
 * row's type, not its index, to the registered OnItemClickListener, so passing that value back to
 * updateSelectPosition moves the highlight onto the tapped toy.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SelectToyBean;

import java.util.ArrayList;
import java.util.List;

public class SelectToyItemAdapter extends RecyclerView.Adapter<SelectToyItemAdapter.ViewHolder> {
    public static final String TAG = "RecordAdapter";
    public Context context;
    /**
     * setData replaces this reference with the caller's list instead of copying items into it, so
     * it may become null, which getItemCount guards against.
     */
    public List<SelectToyBean> lists = new ArrayList<SelectToyBean>();

    private OnItemClickListener listener;

    public SelectToyItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.selectitem_adapter, parent, false);
        SelectToyItemAdapter.ViewHolder holder = new SelectToyItemAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * Holds a toy type compared against getType(), not a list index. It starts at -1, which none
     * of the switch cases below map to.
     */
    private int selectPosition = -1;
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SelectToyBean bean = lists.get(position);
        // Concatenating with the empty string turns a null name into the text "null" rather than
        // throwing.
        holder.toy_name.setText(""+bean.getToyName());

        // Types 0 through 14 each decode their own mipmap icon on every bind. Any other type falls
        // to default and leaves the ImageView untouched, so a recycled holder keeps whatever icon
        // the previous row had.
        switch (bean.getType()){
            case 0:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.mx_icon));
                break;
            case 1:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),  R.mipmap.shuiwu_icon));
                break;
            case 2:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.konglong_icon));
                break;
            case 3:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ppc_icon));
                break;
            case 4:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ufo_icon));
                break;
            case 5:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saiche_icon));
                break;
            case 6:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.saidao_icon));
                break;
            case 7:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.qm_jm_icon));
                break;
            case 8:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.jimu_icon));
                break;
            case 9:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znzq_icon));
                break;
            case 10:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fs_icon));
                break;
            case 11:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.scpro_icon));
                break;
            case 12:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rc_icon));
                break;
            case 13:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.znwwj_icon));
                break;
            case 14:
                holder.item_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.sm_icon));
                break;
            default:
                break;
        }
        // Both branches set the background and the text colour, so a recycled holder never carries
        // a stale highlight. Example: after updateSelectPosition(3), every row of type 3 gets the
        // toy_bg background and #8080FF text, and all other rows get no background and #999999
        // text.
        if (lists.get(position).getType()==selectPosition){
            holder.item_img.setBackgroundResource(R.mipmap.toy_bg);
            holder.toy_name.setTextColor(Color.parseColor("#8080FF"));
        }else{
            holder.item_img.setBackground(null);
            holder.toy_name.setTextColor(Color.parseColor("#999999"));
        }

        // The listener is replaced on every bind. It reads the type from the list at click time,
        // using the position captured when the row was bound, and does nothing when no listener is
        // set.
        holder.selecttoy_bg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onCliscdk: "+position);
                if(listener != null){
                    listener.toSelectToy(lists.get(position).getType());
                }
            }
        });


    }
    /**
     * Every row is redrawn because the adapter does not track which row held the old highlight.
     * Clearing it needs a rebind just as much as setting the new one does.
     */
    public void updateSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }


    /**
     * Caches the name text, the icon and the clickable container from the selectitem_adapter
     * layout, so binding avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView toy_name;
        ImageView item_img;
        LinearLayout selecttoy_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            selecttoy_bg = itemView.findViewById(R.id.selecttoy_bg);
            item_img =  itemView.findViewById(R.id.item_img);
            toy_name = itemView.findViewById(R.id.toy_name);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setData was given null, so the RecyclerView shows an empty list instead
        // of failing.
        if(lists == null){
            return 0 ;
        }
        return lists.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<SelectToyBean> dataList) {
        // The caller's list is kept by reference. Later changes made to it outside the adapter
        // only appear after another notify call.
        this.lists = dataList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped bean's type value, which can be fed straight back to
     * updateSelectPosition.
     */
    public interface OnItemClickListener {
        void toSelectToy(int type);
    }


}
