/*
 * Fills the rows of a ranked result list from BoatCompleteBean items. Each row shows its 1-based
 * rank, two values or dashes when the bean has no value, and an MVP badge. The badge rule is fixed
 * at construction by maxType and sixMaxValue. Together they pick which of the first three
 * positions may carry the badge and what value it must match. setData swaps in a new list and
 * redraws every row. Text colours and badge visibility are set again on each bind because
 * RecyclerView reuses holders from other rows.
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
import com.sellelia.teacherapp.bean.BoatCompleteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小船对战游戏结束弹框显示适配器
 */

public class BoatGameOverBottomAdapter extends RecyclerView.Adapter<BoatGameOverBottomAdapter.ViewHolder> {

    /**
     * Replaced whole by setData, read by position in onBindViewHolder, and sized in getItemCount.
     */
    public List<BoatCompleteBean> lists = new ArrayList<>();
    public Context context;
    public final static String TAG = "BoatOverTopAdapter";
    /**
     * Chooses the badge candidates: 0, 1 or 2 pick that single row, 3 picks rows 0 and 1, 4 picks
     * rows 1 and 2, 5 picks rows 0 and 2, and 6 picks any of rows 0 to 2. Any other value matches
     * no branch, so the badge keeps whatever visibility the reused holder had.
     */
    private int maxType = 0;
    /**
     * The value a candidate row must equal to get the badge. Zero switches the comparison off.
     */
    private float sixMaxValue = 0;

    public BoatGameOverBottomAdapter(Context activity,int maxType,float sixMaxValue) {
        this.context = activity;
        this.maxType = maxType;
        this.sixMaxValue = sixMaxValue;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context. attachToRoot is false because RecyclerView attaches
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.boatdialog_bottomitemgame_adapter, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BoatCompleteBean bean = lists.get(position);
        // Rank is 1-based, so position 0 shows 1.
        holder.index_text.setText(""+(position+1));
        // Both branches set text and colour, so a recycled holder never keeps another row's
        // placeholder or colour.
        if (!bean.isNoValue()) {
            // String concatenation gives the value's default text form. The second value gets a
            // trailing percent sign.
            holder.zhuanzhujuzhi_text.setText(""+bean.getAttAttAverage());
            holder.gaozhuanzhu_text.setText(""+ bean.getHighAttAttAverage() +"%");

            holder.zhuanzhujuzhi_text.setTextColor(Color.parseColor("#199F0B"));
            holder.gaozhuanzhu_text.setTextColor(Color.parseColor("#9F5F0B"));

        } else {
            holder.zhuanzhujuzhi_text.setText("--.--");
            holder.zhuanzhujuzhi_text.setTextColor(Color.parseColor("#A7A7A7"));
            holder.gaozhuanzhu_text.setText("--.--");
            holder.gaozhuanzhu_text.setTextColor(Color.parseColor("#A7A7A7"));
        }

        // Worked case for maxType 0 with sixMaxValue 90: if row 0 averages 90 the badge shows, and
        // if it averages 88 it hides. Rows 1 and up always hide it.
        if (maxType == 0) {//代表第一组数值最大
            if (position == 0 && !bean.isNoValue()) {//当第一组的位置为最大值，且状态不是流局

                // Zero means no value match is needed, so the candidate shows the badge as long as
                // it has a value.
                if (sixMaxValue == 0){
                    holder.mvp_img.setVisibility(View.VISIBLE);
                }else {
                    // Exact == comparison with no tolerance.
                    if (bean.getAttAttAverage() == sixMaxValue){//当前组数值等于sixMaxValue
                        holder.mvp_img.setVisibility(View.VISIBLE);
                    }else {
                        holder.mvp_img.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.mvp_img.setVisibility(View.GONE);
            }
        }else if (maxType == 1){//代表第二组数值最大
            if (position == 1 && !bean.isNoValue()) {//当第二组的位置为最大值，且状态不是流局

                if (sixMaxValue == 0){
                    holder.mvp_img.setVisibility(View.VISIBLE);
                }else {
                    if (bean.getAttAttAverage() == sixMaxValue){
                        holder.mvp_img.setVisibility(View.VISIBLE);
                    }else {
                        holder.mvp_img.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.mvp_img.setVisibility(View.GONE);
            }
        }else if (maxType == 2){//代表第三组数值最大
            if (position == 2 && !bean.isNoValue()) {//当第三组的位置为最大值，且状态不是流局

                if (sixMaxValue == 0){
                    holder.mvp_img.setVisibility(View.VISIBLE);
                }else {
                    if (bean.getAttAttAverage() == sixMaxValue){
                        holder.mvp_img.setVisibility(View.VISIBLE);
                    }else {
                        holder.mvp_img.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.mvp_img.setVisibility(View.GONE);
            }
        }else if (maxType == 3){//代表第一组跟第二组数值一样大
            // Both rows are checked on their own against sixMaxValue, so zero, one or both of them
            // may show the badge.
            if ((position == 0 && !bean.isNoValue()) || (position == 1 && !bean.isNoValue())) {//当第一组跟第二组的位置为最大值，且状态不是流局

                if (sixMaxValue == 0){
                    holder.mvp_img.setVisibility(View.VISIBLE);
                }else {
                    if (bean.getAttAttAverage() == sixMaxValue){
                        holder.mvp_img.setVisibility(View.VISIBLE);
                    }else {
                        holder.mvp_img.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.mvp_img.setVisibility(View.GONE);
            }
        }else if (maxType == 4){//代表第二组跟第三组数值一样大
            // Worked case: with sixMaxValue 85.5, row 1 averaging 85.5 shows the badge, row 2
            // averaging 80 hides it, and row 0 hides it as a non-candidate. With sixMaxValue 0,
            // rows 1 and 2 both show it if they have values.
            if ((position == 1 && !bean.isNoValue()) || (position == 2 && !bean.isNoValue())) {//当第二组跟第三组的位置为最大值，且状态不是流局

                if (sixMaxValue == 0){
                    holder.mvp_img.setVisibility(View.VISIBLE);
                }else {
                    if (bean.getAttAttAverage() == sixMaxValue){
                        holder.mvp_img.setVisibility(View.VISIBLE);
                    }else {
                        holder.mvp_img.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.mvp_img.setVisibility(View.GONE);
            }
        }else if (maxType == 5){//代表第一组跟第三组数值一样大
            if ((position == 0 && !bean.isNoValue()) || (position == 2 && !bean.isNoValue())) {//当第一组跟第三组的位置为最大值，且状态不是流局

                if (sixMaxValue == 0){
                    holder.mvp_img.setVisibility(View.VISIBLE);
                }else {
                    if (bean.getAttAttAverage() == sixMaxValue){
                        holder.mvp_img.setVisibility(View.VISIBLE);
                    }else {
                        holder.mvp_img.setVisibility(View.GONE);
                    }
                }

            } else {
                holder.mvp_img.setVisibility(View.GONE);
            }
        }else if (maxType == 6){//代表三组数值一样大
            // Rows without a value hide the badge here before any position test.
            if (!bean.isNoValue()) {//状态不是流局

                // Only rows 0 to 2 qualify. Rows from 3 on fall to the else and hide it.
                if ((position == 0 && !bean.isNoValue()) || (position == 1 && !bean.isNoValue()) || (position == 2 && !bean.isNoValue())) {//当三组中任一组的位置为最大值，且状态不是流局

                    if (sixMaxValue == 0){
                        holder.mvp_img.setVisibility(View.VISIBLE);
                    }else {
                        if (bean.getAttAttAverage() == sixMaxValue){
                            holder.mvp_img.setVisibility(View.VISIBLE);
                        }else {
                            holder.mvp_img.setVisibility(View.GONE);
                        }
                    }

                } else {
                    holder.mvp_img.setVisibility(View.GONE);
                }

            } else {
                holder.mvp_img.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Is null only after setData was given null. An empty list also gives zero rows.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Looks up the row's children once per holder so that binds do not search the view tree.
     */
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
     * Drops the previous list without altering it, then keeps the caller's list by reference. Later
     * edits to it show only after another notify. Passing the current list itself keeps its
     * contents.
     */
    public void setData(ArrayList<BoatCompleteBean> lists) {
        this.lists = lists;
        // Logs the full list through its toString on every update.
        Log.i(TAG, "bottom_lists_values: "+this.lists.toString());
        // Redraws every row because the new list may differ in both size and content.
        notifyDataSetChanged();
    }
}
