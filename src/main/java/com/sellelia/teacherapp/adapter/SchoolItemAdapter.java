/*
 * Shows school entries in a RecyclerView, one row per entry with its name and a separator below
 * it. A tap on a row is reported to an OnItemClickListener as the row position and that entry's
 * school id. The owner calls setData to replace the list and redraw every row, and
 * setOnItemClickListener to receive taps; if no listener is set, taps are only logged.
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
import com.sellelia.teacherapp.bean.AllSchoolBean;

import java.util.ArrayList;
import java.util.List;

public class SchoolItemAdapter extends RecyclerView.Adapter<SchoolItemAdapter.ViewHolder> {
    public Context context;
    public static final String TAG = "ClassItemAdapter";
    /**
     * setData replaces this list with the caller's own list. getItemCount treats null as empty,
     * and onBindViewHolder reads the list by index.
     */
    public List<AllSchoolBean.DataDTO> lists = new ArrayList<>();

    private OnItemClickListener listener;


    public SchoolItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SchoolItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_school_item_adapter, parent, false);
        return new SchoolItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AllSchoolBean.DataDTO dataDTO = lists.get(position);

        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.class_name.setText(dataDTO.getName() + "");

        // Each bind sets a new listener that holds this bind's position and entry. This replaces
        // the listener left from the row's earlier use.
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "selectclass_bg: "+position);
                    if (listener != null) {
                        listener.selectSchoolName(position,dataDTO.getSchool_id());
                    }
                }
            });

        // Only the last row hides view; other rows show it.
        if (position == lists.size()-1){
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<AllSchoolBean.DataDTO> lists) {
        // This stores a reference to the caller's list. notifyDataSetChanged rebinds every row, so
        // the separator visibility is worked out again for the new last row.
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Holds the tappable background, the name text and the separator view, found once for each
     * inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout selectclass_bg;
        TextView  class_name;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectclass_bg = itemView.findViewById(R.id.selectclass_bg);
            class_name = itemView.findViewById(R.id.class_name);
            view = itemView.findViewById(R.id.view);
        }
    }


    // 点击事件监听器接口

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's position and the school id of its entry.
         */
        void selectSchoolName(int position, int id);
    }

    /**
     * Passing null turns callbacks off, and clicks then only log.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
