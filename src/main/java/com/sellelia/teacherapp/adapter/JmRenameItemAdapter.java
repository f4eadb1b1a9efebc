/*
 * Shows a list of name choices and reports which one the user taps. setData replaces the list and
 * redraws all rows. onBindViewHolder sets each row's name, forwards taps on its background to the
 * listener as a position and hides the divider below the last row.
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
import com.sellelia.teacherapp.bean.JmRenameBean;

import java.util.ArrayList;
import java.util.List;

public class JmRenameItemAdapter extends RecyclerView.Adapter<JmRenameItemAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";
    public Context context;
    /**
     * Only getName of each entry is read, and appending "" shows a null name as "null".
     */
    public List<JmRenameBean.DataDTO> lists = new ArrayList<>();

    private OnItemClickListener listener;
    public JmRenameItemAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public JmRenameItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.jm_item_adapter,parent,false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JmRenameItemAdapter.ViewHolder holder, int position) {

        JmRenameBean.DataDTO dataDTO = lists.get(position);
        holder.jm_name.setText(dataDTO.getName()+"");

        holder.selectjm_bg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Log.i(TAG, "selectclass_bg: "+position);
                // Without a listener the tap is only logged. The position comes from bind time and
                // is refreshed when setData redraws the rows.
                if(listener!= null){
                    listener.selectJmName(position);
                }

            }
        });

        // Only the last row hides its divider, and the others show it, which also restores
        // dividers on recycled holders. With one entry, position 0 is the last row, so no divider
        // appears.
        if(position == lists.size()-1)
            holder.view.setVisibility(View.GONE);
        else
            holder.view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty, so no rows are bound.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    public void setData(List<JmRenameBean.DataDTO> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView jm_name;
        LinearLayout selectjm_bg;

        View view;
        public ViewHolder(@NonNull View view) {
            super(view);
            selectjm_bg = view.findViewById(R.id.selectjm_bg);
            jm_name = view.findViewById(R.id.jm_name);
            this.view = view.findViewById(R.id.view);

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    public interface OnItemClickListener {
        void selectJmName(int index);
    }
}
