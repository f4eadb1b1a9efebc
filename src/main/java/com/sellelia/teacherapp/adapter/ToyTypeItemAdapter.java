/*
 * Lists toy types by name with a divider under each row but the last, and passes the tapped row's
 * position to a listener. setData replaces the list and redraws all rows. The divider rule depends
 * on the list size at bind time.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SetParamToyTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ToyTypeItemAdapter extends RecyclerView.Adapter<ToyTypeItemAdapter.ViewHolder>{
    public static final String TAG = "ClassItemAdapter";
    public Context context;
    /**
     * Held by reference from setData; null gives zero rows.
     */
    public List<SetParamToyTypeBean> lists = new ArrayList<>();
    private OnItemClickListener listener;
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout selectclass_bg;
        TextView mode_name;
        View view;
        public ViewHolder(View view){
            super(view);
            selectclass_bg = view.findViewById(R.id.selectclass_bg);
            mode_name = view.findViewById(R.id.mode_name);
            this.view = (View)view.findViewById(R.id.view);
        }
    }

    public ToyTypeItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rcmode_item_adapter, parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SetParamToyTypeBean bean = lists.get(position);
        holder.mode_name.setText(""+bean.getToySnTypeName());
        // The listener receives the position captured at this bind, logged before delivery; with
        // no listener the tap is only logged.
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "selectclass_bg: "+position);
                if(listener!=null){
                    listener.selectIndex(position);
                }
            }
        });
        // the divider is hidden only under the last item; recycled holders need it shown again
        if(position == lists.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if(lists==null){
            return 0;
        }
        return lists.size();
    }

    /**
     * Redrawing all rows also keeps the dividers right: when rows are appended, the old last row
     * must be rebound to show its divider again.
     */
    public void setData(List<SetParamToyTypeBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void selectIndex(int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
