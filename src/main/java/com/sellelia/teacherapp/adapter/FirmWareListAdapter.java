/*
 * Shows a list of equipment serial numbers, each row with a divider below it except the last, and
 * reports row taps by index. setData swaps in the list and rebinds every row. Taps on a row go
 * through ToolUtil.throttleClick and then to the OnItemClickListener set by the owner, if one is
 * set.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.FirewareUpgradeBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FirmWareListAdapter extends RecyclerView.Adapter<FirmWareListAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";
    public List<FirewareUpgradeBean.DataDTO.EquipmentListsDTO> lists = new ArrayList<>();
    public Context context;

    public FirmWareListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FirmWareListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(context).inflate(R.layout.fireware_item_adapter, parent, false);

        FirmWareListAdapter.ViewHolder viewHolder = new FirmWareListAdapter.ViewHolder(listItemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FirmWareListAdapter.ViewHolder holder, final int position) {

        FirewareUpgradeBean.DataDTO.EquipmentListsDTO item = this.lists.get(position);

        holder.name.setText(item.getSn()+"");

        // The row at position size minus one is the last and hides its divider; with 3 items,
        // position 2 hides it and positions 0 and 1 show it.
        if (lists.size() == position + 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }


        // The handler is attached again on each bind with the position captured then; the index
        // stays correct after a data change because setData rebinds every row.
        ToolUtil.throttleClick(holder.line_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {

                if (listener != null) {
                    listener.selectIndex(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * index is the row's position in the list last passed to setData.
     */
    public interface OnItemClickListener {

        void selectIndex(int index);

    }

    private OnItemClickListener listener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        LinearLayout line_root;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            name = itemView.findViewById(R.id.name);
            line_root = itemView.findViewById(R.id.line_root);

        }

    }


    public void setData(List<FirewareUpgradeBean.DataDTO.EquipmentListsDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

}
