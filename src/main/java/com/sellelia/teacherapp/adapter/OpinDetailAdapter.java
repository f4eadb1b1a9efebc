/*
 * Shows Opinion entries as cards in a RecyclerView, inflating each row through data binding and
 * finding its views by id. setData swaps in a new list and rebinds every row. Each bind shows or
 * hides the card's delete icon from the item's type. It then wires throttled taps on the card and
 * on the icon to the registered OnItemClickListener, passing the row position. The listener is
 * read when a tap happens, so it can be set before or after data arrives.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.Opinion;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

// 反馈卡片
public class OpinDetailAdapter extends RecyclerView.Adapter<OpinDetailAdapter.ViewHolder> {
    private static final String TAG = "RecordAdapter";

    private  Context context;

    /**
     * Starts empty so rows can be counted before setData runs. A null list from setData makes
     * getItemCount report 0.
     */
    private List<Opinion> lists = new ArrayList<>();

    private OnItemClickListener listener;

    public OpinDetailAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opiniondetail,parent,false));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Type 0 hides the delete icon and any other type shows it. Both branches set visibility
        // because a recycled holder keeps whatever state its last row left.
        if (lists.get(position).getType() == 0){
            holder.delete.setVisibility(View.GONE);
        }else {
            holder.delete.setVisibility(View.VISIBLE);
        }
        // The position handed to the listener is the one this row had when it was bound.
        ToolUtil.throttleClick(holder.frame_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null){
                    listener.onClick(position);
                }
            }
        });

        ToolUtil.throttleClick(holder.delete, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null){
                    listener.onDeleteClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public void setData(List<Opinion> lists) {
        // Keeps the caller's own list object, so changes the caller makes to it later reach the
        // screen only on the next notify.
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView delete ;
        private FrameLayout frame_root;
        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // The views are looked up by id on the bound root rather than through fields of a
            // generated binding class, so a plain ViewDataBinding is enough.
            delete = binding.getRoot().findViewById(R.id.delete);
            frame_root = binding.getRoot().findViewById(R.id.frame_root);
        }
    }

    public interface OnItemClickListener {
        // 点击卡片
        void onClick(int position);
        // 删除
        void onDeleteClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
