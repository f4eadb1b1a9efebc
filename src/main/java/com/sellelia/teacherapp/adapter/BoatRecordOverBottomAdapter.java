/*
 * Shows a stored game record as ranked rows built from Details items. Each row's values and MVP
 * badge come straight from fields on the item, not from a rule worked out here. A status of 0
 * shows the two values in colour, and any other status shows dashes. setData swaps the list in and
 * redraws all rows.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.GameWinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小船对战游戏结束弹框显示历史记录适配器
 */

public class BoatRecordOverBottomAdapter extends RecyclerView.Adapter<BoatRecordOverBottomAdapter.ViewHolder> {

    /**
     * Starts empty, so the count is zero until setData supplies a list.
     */
    public List<GameWinBean.DataDTO.DetailsDTO.Details> lists = new ArrayList<>();
    public Context context;
    public final static String TAG = "BoatOverTopAdapter";

    public BoatRecordOverBottomAdapter(Context activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context. attachToRoot is false because RecyclerView attaches
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.boatdialog_bottomitem_adapter, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameWinBean.DataDTO.DetailsDTO.Details bean = lists.get(position);
        // Rank is 1-based: position 0 shows 1.
        holder.index_text.setText(""+(position+1));

        // Only status 0 counts as having values. For example, status 2 renders dashes in the
        // placeholder colour. Both branches set text and colour because holders are reused.
        if (bean.getStatusX() == 0) {
            holder.zhuanzhujuzhi_text.setText(""+bean.getAttAverage());
            holder.gaozhuanzhu_text.setText(""+ bean.getHeightValue() +"%");

            holder.zhuanzhujuzhi_text.setTextColor(Color.parseColor("#199F0B"));
            holder.gaozhuanzhu_text.setTextColor(Color.parseColor("#9F5F0B"));

        } else {
            holder.zhuanzhujuzhi_text.setText("--.--");
            holder.zhuanzhujuzhi_text.setTextColor(Color.parseColor("#A7A7A7"));
            holder.gaozhuanzhu_text.setText("--.--");
            holder.gaozhuanzhu_text.setTextColor(Color.parseColor("#A7A7A7"));
        }

        // The badge is set on both paths so a recycled holder drops the previous row's badge. Any
        // isMvp other than 1 hides it.
        if (bean.getIsMvp() == 1) {
            holder.mvp_img.setVisibility(View.VISIBLE);
        } else {
            holder.mvp_img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Is null only after setData(null). It then reports zero rows.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView index_text,gaozhuanzhu_text,zhuanzhujuzhi_text1,zhuanzhujuzhi_text;
        ImageView mvp_img;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            index_text = itemView.findViewById(R.id.index_text);
            gaozhuanzhu_text = itemView.findViewById(R.id.gaozhuanzhu_text);
            zhuanzhujuzhi_text1 = itemView.findViewById(R.id.zhuanzhujuzhi_text1);
            zhuanzhujuzhi_text = itemView.findViewById(R.id.zhuanzhujuzhi_text);
            mvp_img = itemView.findViewById(R.id.mvp_img);
        }
    }

    /**
     * Drops the previous list without changing it, then keeps the caller's reference.
     */
    public void setData(List<GameWinBean.DataDTO.DetailsDTO.Details> lists) {
        this.lists = lists;
        // Logs the full new list through its toString.
        Log.i(TAG, "bottom_lists_values: "+this.lists.toString());
        // Redraws every row because size and content may both differ.
        notifyDataSetChanged();
    }
}
