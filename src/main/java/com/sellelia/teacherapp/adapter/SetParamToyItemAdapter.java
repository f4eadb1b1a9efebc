/*
 * A RecyclerView adapter that lists SetParamToySnUUidBean entries, showing each toy sn in the
 * rcmode_item_adapter layout. setData replaces the list and redraws all rows. A tap sends the
 * row's index to OnItemClickListener.selectIndex, and a divider view separates rows, hidden only
 * under the final one.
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
import com.sellelia.teacherapp.bean.SetParamToySnUUidBean;

import java.util.ArrayList;
import java.util.List;

public class SetParamToyItemAdapter extends RecyclerView.Adapter<SetParamToyItemAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";
    public Context context;
    public List<SetParamToySnUUidBean> lists = new ArrayList<SetParamToySnUUidBean>() ;

    private OnItemClickListener listener;

    public SetParamToyItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.rcmode_item_adapter, parent, false);
        SetParamToyItemAdapter.ViewHolder holder = new SetParamToyItemAdapter.ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SetParamToySnUUidBean bean = lists.get(position);

        // A null toy sn is shown as the text "null" because of the string concatenation, instead
        // of causing an exception.
        holder.mode_name.setText(""+bean.getToySn());

        // Reports the position captured when the row was bound. The receiver resolves that index
        // against the list given to setData, and the click is ignored while no listener is set.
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
            // Restores the divider on holders reused from the former last row, which had it set to
            // GONE.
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
        // A null list passed to setData gives zero rows rather than an exception.
        if(lists == null){
            return 0 ;
        }
        return lists.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<SetParamToySnUUidBean> dataList) {
        // Stores the caller's list without copying and redraws all rows. Redrawing all of them is
        // what moves the hidden divider when the list length changes.
        this.lists = dataList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped row's index into the current list.
     */
    public interface OnItemClickListener {
        void selectIndex(int position);
    }


}
