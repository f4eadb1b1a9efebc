/*
 * Lists SCProModeBean entries by mode name and reports which row was tapped through
 * OnItemClickListener.selectIndex. setData replaces the list and rebinds every row. Each row shows
 * a divider, except the last row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SCProModeBean;

import java.util.ArrayList;
import java.util.List;

public class ScProModeItemAdapter extends RecyclerView.Adapter<ScProModeItemAdapter.ViewHolder>{
    public static final String TAG = "ClassItemAdapter";
    /**
     * Public, so other classes can reach the same list object that setData installed.
     */
    public List<SCProModeBean> lists = new ArrayList<>();
    public Context context;
    private OnItemClickListener listener;

    public ScProModeItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scpromode_item_adapter,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ScProModeItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SCProModeBean bean = lists.get(position);
        // Concatenating with "" shows a null mode name as the text "null" instead of failing.
        holder.mode_name.setText(""+bean.getModeName());
        // The whole selectclass_bg area is the tap target. The handler is replaced on each bind
        // and sends the position of that bind.
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "selectclass_bg: "+position);
                if(listener!=null){
                    listener.selectIndex(position);
                }
            }
        });
        // only the last item hides its divider; recycled holders must show it again
        if(position==lists.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // setData may store null, and this returns 0 for it.
        if(lists==null){
            return 0;
        }else {
            return lists.size();
        }
    }

    public void setData(List<SCProModeBean> lists){
        // Keeps the caller's list, not a copy, and redraws all rows.
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Holds the tap area, the mode name text and the divider view of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout selectclass_bg;
        View view;
        TextView mode_name;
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

    /**
     * index is the adapter position of the tapped row at the time it was bound.
     */
    public interface OnItemClickListener {
        void selectIndex(int index);
    }
}
