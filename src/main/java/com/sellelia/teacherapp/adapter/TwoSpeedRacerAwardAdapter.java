/*
 * Builds the result rows for a speed-racer round, one row per entry, each with its rank, lap count
 * and team-colored skin. setData hands in three things together: the entries, a rank array read in
 * parallel by index, and a mode flag. When the flag is set, rows show distance, an att average and
 * an exception marker in place of the lap block. Team numbers 1 to 4 each map to their own set of
 * backgrounds and images.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;

import java.util.ArrayList;
import java.util.List;

public class TwoSpeedRacerAwardAdapter extends RecyclerView.Adapter<TwoSpeedRacerAwardAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";
    public Context context;
    /**
     * Result entries in display order. Entry i is shown with ranks[i], so ranks must have at least
     * as many elements as this list.
     */
    public List<SpeedRacerCompleteBean> lists = new ArrayList<>();
    /**
     * Rank per row, parallel to lists. Elements are Integer and are unboxed for the comparisons
     * below, so a null element would fail there.
     */
    private Integer[] ranks;
    /**
     * Mode switch read on every bind. True shows the distance, att and exception views; false
     * shows only the lap-count block.
     */
    private boolean isSmSc;

    public TwoSpeedRacerAwardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.twospeed_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        SpeedRacerCompleteBean bean = lists.get(i);

        // The lap count is written in both modes, even though its block is hidden when isSmSc is
        // true.
        holder.quan_text.setText(bean.getQuanCount() + "");

        // The rank number and its ordinal suffix are set separately. Ties appear exactly as the
        // caller supplies them: ranks {1, 1, 3} show 1st, 1st, 3rd.
        holder.position_text.setText(ranks[i] + "");

        if (isSmSc){

            holder.distance_root.setVisibility(View.VISIBLE);
            // The meter value gets an m suffix, so 120 is shown as 120m.
            holder.distance_text.setText(bean.getMeter()+"m");

            holder.att_root.setVisibility(View.VISIBLE);
            holder.quan_root.setVisibility(View.GONE);
            holder.att_text.setText(bean.getAttAttAverage() +"");


            // isException returns an int here, and only the value 1 shows the warning image.
            if (bean.isException() == 1){
                holder.exception_img.setVisibility(View.VISIBLE);
            }else {
                holder.exception_img.setVisibility(View.GONE);
            }

        }else {
            // Hides the distance and att blocks, so rows bound after setData switches the mode off
            // do not keep them.
            holder.quan_root.setVisibility(View.VISIBLE);
            holder.att_root.setVisibility(View.GONE);
            holder.distance_root.setVisibility(View.GONE);
        }

        // Only ranks 1 to 4 get a suffix. Any other rank leaves position_char as the layout or
        // this row's previous binding left it.
        if (ranks[i] == 1) {
            holder.position_char.setText("st");
        } else if (ranks[i] == 2) {
            holder.position_char.setText("nd");
        } else if (ranks[i] == 3) {
            holder.position_char.setText("rd");
        } else if (ranks[i] == 4) {
            holder.position_char.setText("th");
        }

        // Team numbers 1 to 4 each choose a matching set of row background, player image, lap icon
        // and block backgrounds. Each branch decodes its images into new Bitmaps on every bind.
        // Any other team value changes none of these views.
        if (bean.getTeamName() == 1) {
            holder.quan_img.setImageBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(),
                            R.mipmap.racer_player1_quanimg));
            holder.root.setBackgroundResource(R.mipmap.two_player1_bg);
            holder.player_image.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.tworacer_player1_img));
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg1);
            holder.num_root.setBackgroundResource(R.mipmap.top1_bg);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg1);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg1);
        } else if (bean.getTeamName() == 2) {
            holder.quan_img.setImageBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(),
                            R.mipmap.racer_player2_quanimg));
            holder.root.setBackgroundResource(R.mipmap.two_player2_bg);
            holder.player_image.setImageBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(),
                            R.mipmap.tworacer_player2_img));
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg2);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg2);
            holder.num_root.setBackgroundResource(R.mipmap.top2_bg);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg2);

        } else if (bean.getTeamName() == 3) {
            holder.quan_img.setImageBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(),
                            R.mipmap.racer_player3_quanimg));
            holder.root.setBackgroundResource(R.mipmap.two_player3_bg);
            holder.player_image.setImageBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(),
                            R.mipmap.tworacer_player3_img));
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg3);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg3);
            holder.num_root.setBackgroundResource(R.mipmap.top3_bg);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg3);

        } else if (bean.getTeamName() == 4) {
            holder.quan_img.setImageBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(),
                            R.mipmap.racer_player4_quanimg));
            holder.root.setBackgroundResource(R.mipmap.two_player4_bg);
            holder.player_image.setImageBitmap(
                    BitmapFactory.decodeResource(this.context.getResources(),
                            R.mipmap.tworacer_player4_img));
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg4);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg4);
            holder.num_root.setBackgroundResource(R.mipmap.top4_bg);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg4);
        }
    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Replaces the entries, ranks and mode together and redraws every row. All three are read side
     * by side in onBindViewHolder, so they must describe the same rows.
     */
    public void setData(List<SpeedRacerCompleteBean> lists,Integer[] ranks,boolean isSmSc) {
        this.lists = lists;
        this.ranks = ranks;
        this.isSmSc = isSmSc;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView position_text,position_char,quan_text,distance_text,att_text;
        FrameLayout root;
        ImageView player_image, quan_img, exception_img;
        LinearLayoutCompat num_root, quan_root,distance_root,att_root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            att_root = itemView.findViewById(R.id.att_root);
            exception_img = itemView.findViewById(R.id.exception_img);
            att_text = itemView.findViewById(R.id.att_text);
            distance_root = itemView.findViewById(R.id.distance_root);
            quan_img = itemView.findViewById(R.id.quan_img);
            num_root = itemView.findViewById(R.id.num_root);
            position_text = itemView.findViewById(R.id.position_text);
            position_char = itemView.findViewById(R.id.position_char);
            player_image = itemView.findViewById(R.id.player_image);
            quan_text = itemView.findViewById(R.id.quan_text);
            quan_root = itemView.findViewById(R.id.quan_root);
            root = itemView.findViewById(R.id.root);
            distance_text = itemView.findViewById(R.id.distance_text);

        }
    }
}
