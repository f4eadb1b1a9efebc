/*
 * Fills a RecyclerView with one result row per player of a finished game, showing name, average
 * and peak values, a rank badge and a head image. The owner builds it with a type, then passes
 * rows through setData, which keeps the given list and rebinds every row; onBindViewHolder reads
 * that list by position. Type 1 hides the time area and takes head art from two circle tables
 * using the img value, while any other type shows the finish time and takes art from the skating
 * head table. The badge follows list position only, so the rank shown is whatever order the caller
 * supplies.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.GameWinBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DialogWinAdapter extends RecyclerView.Adapter<DialogWinAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";
    /**
     * Rows to show; setData replaces this reference rather than copying it, and getItemCount
     * treats null as no rows.
     */
    public List<GameWinBean.DataDTO.DetailsDTO> lists = new ArrayList<>();
    public Context context;
    /**
     * 1 selects the circle-head layout with no time area; any other value selects the timed layout
     * with skating heads. The constructor always overwrites the default.
     */
    public int type = 1;

    public DialogWinAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(context).inflate(R.layout.win_adapter, parent, false);

        ViewHolder viewHolder = new ViewHolder(listItemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        GameWinBean.DataDTO.DetailsDTO item = this.lists.get(position);

        Log.i(TAG, "toPostAwardListHttpTugOfwar onBindViewHolder: " + item.getName());


        holder.name.setText(item.getName() + "");
        holder.att.setText(item.getAttAverage() + "");
        holder.highatt.setText(item.getHeightValue() + "");


        Log.i(TAG, "toPostAwardListHttpTugOfwar onBindViewHolder: 11");
        if (type == 1) {
            holder.time_root.setVisibility(View.GONE);

            // The img value is used as an int and split into ranges: 0 to 2 index
            // itemLeftDrawableCircle directly, and 5 and up index itemRightDrawableCircle after
            // subtracting 5, so img 7 uses entry 2. Values 3 and 4 match neither branch, so a
            // reused holder keeps the head image from its last bind.
            if (Integer.valueOf(item.getImg()) < 3) {
                holder.head_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), ToolUtil.itemLeftDrawableCircle[Integer.valueOf(item.getImg())]));

            } else if (Integer.valueOf(item.getImg()) > 4) {
                holder.head_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), ToolUtil.itemRightDrawableCircle[Integer.valueOf(item.getImg()) - 5]));

            }

        } else {
            holder.time_root.setVisibility(View.VISIBLE);
            // Formats playTime seconds as minutes:seconds, both padded to at least two digits. For
            // example, 120 gives "02:00", 125 gives "02:05" and 150 gives "02:30".
            holder.finish_time.setText(ToolUtil.timeToms(item.getPlayTime(), 3));

            // Here img indexes skating_heads directly, with no range split or offset.
            holder.head_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), ToolUtil.skating_heads[Integer.valueOf(item.getImg())]));

        }
        Log.i(TAG, "toPostAwardListHttpTugOfwar onBindViewHolder: 22");

        // Badge and head border come from the row's position, not from any value in the item:
        // positions 0, 1 and 2 each get their own badge and border, while position 3 and every
        // later row share four_king_bg with the third-place border.
        if (position == 0) {
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.king_icon));
            holder.head_img.setBackgroundResource(R.drawable.shape_one_head);

        } else if (position == 1) {
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.two_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_two_head);

        } else if (position == 2) {
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.three_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_three_head);

        } else if (position == 3) {
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.four_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_three_head);
        } else {
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.four_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_three_head);
        }
        Log.i(TAG, "toPostAwardListHttpTugOfwar onBindViewHolder: 33");

        // Status 0 hides the tuisai marker and any other status shows it; both branches set
        // visibility so a reused row never carries the marker over from another player.
        if (item.getStatus() == 0) {
            holder.tuisai.setVisibility(View.GONE);

        } else {
            holder.tuisai.setVisibility(View.VISIBLE);

        }
        Log.i(TAG, "toPostAwardListHttpTugOfwar onBindViewHolder: 44");
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }


    /**
     * Looks up the row's views once per inflated layout, so each bind only sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout time_root;
        TextView finish_time, highatt, name, att, tuisai;
        CircleImageView head_img;
        ImageView ming_img;
        public ViewHolder(View itemView) {
            super(itemView);
            time_root = itemView.findViewById(R.id.time_root);
            name = itemView.findViewById(R.id.name);
            att = itemView.findViewById(R.id.att);
            highatt = itemView.findViewById(R.id.highatt);
            finish_time = itemView.findViewById(R.id.finish_time);
            head_img = itemView.findViewById(R.id.head_img);
            ming_img = itemView.findViewById(R.id.ming_img);
            tuisai = itemView.findViewById(R.id.tuisai);
        }

    }


    /**
     * Swaps in a new result list and rebinds every row. The list is kept as given, so later
     * changes the caller makes to it show up on the next bind.
     */
    public void setData(List<GameWinBean.DataDTO.DetailsDTO> lists){
        this.lists = lists;
        Log.i(TAG, "toPostAwardListHttpTugOfwar setData: "+lists.toString());

        notifyDataSetChanged();
    }
}
