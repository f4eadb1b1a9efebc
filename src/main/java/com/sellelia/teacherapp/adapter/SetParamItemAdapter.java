/*
 * A RecyclerView adapter that lists AIDTO entries from AlldeviceBean, one row per entry, showing
 * its sn in the rcmode_item_adapter layout. setData swaps in a new list and redraws all rows. A
 * tap on a row passes the row's adapter index to OnItemClickListener.selectIndex, and a divider
 * view separates each row from the next except after the last one.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SetParamItemAdapter extends RecyclerView.Adapter<SetParamItemAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";
    public Context context;
    public List<AlldeviceBean.DataDTO.AIDTO> lists = new ArrayList<AlldeviceBean.DataDTO.AIDTO>() ;

    private OnItemClickListener listener;

    public SetParamItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.rcmode_item_adapter, parent, false);
        SetParamItemAdapter.ViewHolder holder = new SetParamItemAdapter.ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AlldeviceBean.DataDTO.AIDTO bean = lists.get(position);

        // The empty-string concatenation shows a null sn as the text "null" instead of throwing.
        holder.mode_name.setText(""+bean.getSn());

        // The index reported is the one captured at bind time, so the receiver has to look it up
        // in the same list that was passed to setData. Nothing happens if no listener is
        // registered.
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Log.i(TAG, "selectclass_bg: "+position);
                if(listener != null){
                    listener.selectIndex(position);
                }
            }
        });

        // the divider is hidden only under the last item
        if(position==lists.size()-1){
            holder.view.setVisibility(View.GONE);
        } else {
            // The VISIBLE branch is needed because a holder recycled from the last row arrives
            // with its divider already GONE.
            holder.view.setVisibility(View.VISIBLE);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout selectclass_bg;
        TextView mode_name;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            selectclass_bg = itemView.findViewById(R.id.selectclass_bg);
            mode_name = itemView.findViewById(R.id.mode_name);
            view = itemView.findViewById(R.id.view);

        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list from setData as empty, so there are zero rows.
        if(lists == null){
            return 0 ;
        }
        return lists.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AlldeviceBean.DataDTO.AIDTO> dataList) {
        // Keeps the caller's list by reference and rebinds every row. This also recomputes which
        // row is last and so carries no divider.
        this.lists = dataList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a list index, not the sn value.
     */
    public interface OnItemClickListener {
        void selectIndex(int position);
    }


}
