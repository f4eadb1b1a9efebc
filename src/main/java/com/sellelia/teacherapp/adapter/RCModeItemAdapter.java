/*
 * Lists mode names from RCModeBean items, one text row each, with a divider under every row except
 * the last. A tap on a row's selectclass_bg area is logged, and its position goes to the
 * listener's selectIndex if a listener is set. setData swaps in a new list and rebinds every row.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.RCModeBean;

import java.util.ArrayList;
import java.util.List;

public class RCModeItemAdapter extends RecyclerView.Adapter<RCModeItemAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";
    //数据源
    public List<RCModeBean> lists = new ArrayList<>();
    public Context context;
    private OnItemClickListener listener;

    public RCModeItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rcmode_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RCModeBean beanDTO = lists.get(position);
        // The empty-string prefix turns whatever getModeName returns into text, so a null name
        // shows as "null".
        holder.mode_name.setText("" + beanDTO.getModeName());
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "selectclass_bg: "+position);
                if (listener != null) {
                    listener.selectIndex(position);
                }
            }
        });
        // Hides the divider under the final row. With three modes, positions 0 and 1 show it and
        // position 2 does not. The else branch restores the divider on recycled holders.
        if (position == lists.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setData gives zero rows instead of a failure.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<RCModeBean> data) {
        // Keeps the caller's list rather than a copy, so later edits to it need another notify
        // call to show.
        this.lists = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout selectclass_bg;
        TextView mode_name;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectclass_bg = itemView.findViewById(R.id.selectclass_bg);
            mode_name = itemView.findViewById(R.id.mode_name);
            view = itemView.findViewById(R.id.view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's adapter position, which is an index into the list last passed
         * to setData.
         */
        void selectIndex(int pointSc);
    }
}
