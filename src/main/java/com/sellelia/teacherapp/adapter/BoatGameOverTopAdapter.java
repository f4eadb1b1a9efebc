/*
 * Builds the rows of the top ranked list in the game-over dialog from BoatCompleteBean items. Each
 * row shows a 1-based rank, two values or dashes for a bean with no value, and an MVP badge. Which
 * rows may carry the badge depends on maxType, and the value they must equal depends on
 * sixMaxValue, both set once in the constructor. setData replaces the list and triggers a full
 * redraw. Every bind resets colours and badge visibility, because holders are reused across rows.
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

public class BoatGameOverTopAdapter extends RecyclerView.Adapter<BoatGameOverTopAdapter.ViewHolder> {

    /**
     * Swapped as a whole by setData. onBindViewHolder reads it by position.
     */
    public List<BoatCompleteBean> lists = new ArrayList<>();
    public Context context;
    public final static String TAG = "BoatOverTopAdapter";
    /**
     * Chooses the badge candidates: 0, 1 or 2 pick that single row, 3 picks rows 0 and 1, 4 picks
     * rows 1 and 2, 5 picks rows 0 and 2, and 6 picks rows 0 to 2. Any other value leaves the
     * badge untouched, so it keeps the reused holder's previous state.
     */
    private int maxType = 0;
    /**
     * A candidate needs this exact average to show the badge. Zero disables the comparison.
     */
    private float sixMaxValue = 0;

    public BoatGameOverTopAdapter(Context activity,int maxType,float sixMaxValue) {
        this.context = activity;
        this.maxType = maxType;
        this.sixMaxValue = sixMaxValue;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the top row layout with the stored context. RecyclerView attaches the view, so
        // attachToRoot is false.
        View view = LayoutInflater.from(context).inflate(R.layout.boatdialog_topitemgame_adapter, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BoatCompleteBean bean = lists.get(position);
        // Shows position plus one, so the first row reads 1.
        holder.index_text.setText(""+(position+1));

        // Text and colour are both set on each path so a reused holder cannot carry over another
        // row's state.
        if (!bean.isNoValue()) {
            // The value is turned into text by concatenation. The second value is suffixed with a
            // percent sign.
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

        // Example for maxType 0 and sixMaxValue 0: row 0 shows the badge if it has a value, and
        // every other row hides it.
        if (maxType == 0) {//代表第一组数值最大
            if (position == 0 && !bean.isNoValue()) {//当第一组的位置为最大值，且状态不是流局

                // With zero there is no value match, so having a value is enough.
                if (sixMaxValue == 0){
                    holder.mvp_img.setVisibility(View.VISIBLE);
                }else {
                    // Compared with == and no tolerance, so a near value does not count.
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
            // Example for maxType 2 and sixMaxValue 72: row 2 averaging 72 shows the badge, and
            // row 2 averaging 71.5 hides it.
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
            // Each of the two tied rows is tested alone, so either, both or neither may show the
            // badge.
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
            // Rows 0 and 2 are candidates here. Row 1 always hides the badge.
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
            // A row with no value hides the badge whatever its position.
            if (!bean.isNoValue()) {//状态不是流局

                // Limits the badge to the first three rows. Any later row hides it.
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
        // Becomes null only if setData was given null. Zero rows are returned then.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Finds each child once per holder so that binding avoids repeated tree searches.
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
     * Drops the old list without clearing it, then keeps the caller's list by reference without a
     * copy. Later edits need another notify. Passing the adapter's current list keeps its
     * contents.
     */
    public void setData(ArrayList<BoatCompleteBean> lists) {
        this.lists = lists;
        // Writes the whole new list to the log through its toString.
        Log.i(TAG, "top_lists_values: "+this.lists.toString());
        // A full refresh, since size and every row may have changed.
        notifyDataSetChanged();
    }
}
