/*
 * Draws result cards for racing teams, one per SpeedRacerCompleteBean, styled in four team looks.
 * setData delivers the rows together with a parallel rank array and two mode flags, and
 * onBindViewHolder reads all four. isSmSc picks whether a card shows distance, average and an
 * exception marker, or a lap count instead. isAllNumOne picks a tie display, where every row reads
 * first and art follows row position, or a ranked display, where rank text comes from ranks and
 * art follows the team number, so a team keeps its look wherever it places.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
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

public class FourSpeedRacerAwardAdapter extends RecyclerView.Adapter<FourSpeedRacerAwardAdapter.ViewHolder> {

    public static final String TAG = "ClassItemAdapter";
    public List<SpeedRacerCompleteBean> lists = new ArrayList<>();
    /**
     * Place for each row, parallel to lists: ranks[i] is the place of lists.get(i). Read only when
     * isAllNumOne is false, and then it needs at least as many entries as lists, all non-null,
     * because each entry is unboxed for comparison.
     */
    private Integer[] ranks;
    /**
     * True shows distance, average and the exception marker; false shows the lap count area
     * instead.
     */
    private boolean isSmSc;
    public Context context;
    /**
     * True makes every row show 1st with a lap count of 0, ignoring ranks and the items' own lap
     * counts.
     */
    public boolean isAllNumOne = false;

    public FourSpeedRacerAwardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItemView = LayoutInflater.from(context).inflate(R.layout.fourspeed_adapter, parent, false);

        FourSpeedRacerAwardAdapter.ViewHolder viewHolder = new FourSpeedRacerAwardAdapter.ViewHolder(listItemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        SpeedRacerCompleteBean item = this.lists.get(position);


        // Each branch sets the visibility of all three stat areas, so a reused card never keeps
        // the other mode's layout.
        if (isSmSc) {
            holder.distance_root.setVisibility(View.VISIBLE);
            holder.distance_text.setText(item.getMeter() + "m");
            holder.att_root.setVisibility(View.VISIBLE);
            holder.quan_root.setVisibility(View.GONE);
            holder.att_text.setText(item.getAttAttAverage() + "");

            // isException equal to 1 shows the marker and any other value hides it; outside isSmSc
            // mode the marker's visibility is not touched.
            if (item.isException() == 1) {
                holder.exception_img.setVisibility(View.VISIBLE);

            } else {
                holder.exception_img.setVisibility(View.GONE);

            }

        } else {
            holder.quan_root.setVisibility(View.VISIBLE);
            holder.att_root.setVisibility(View.GONE);
            holder.distance_root.setVisibility(View.GONE);
        }


        // Tie display: rank and suffix are fixed at "1st" and art is chosen by row position 0 to
        // 3. A row at position 4 or later gets no art here and keeps whatever its holder last
        // showed.
        if (isAllNumOne) {
            Log.i(TAG, "onBindViewHolder: 都是0 都参赛了");
            holder.position_text.setText("1");
            holder.position_char.setText("st");

            if (position == 0) {
                holder.root.setBackgroundResource(R.mipmap.four_player1_bg);
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player1_quanimg));
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player1_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                holder.num_root.setBackgroundResource(R.mipmap.top1_bg);

            } else if (position == 1) {
                holder.root.setBackgroundResource(R.mipmap.four_player2_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player2_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player2_quanimg));
                holder.num_root.setBackgroundResource(R.mipmap.top2_bg);

            } else if (position == 2) {
                holder.root.setBackgroundResource(R.mipmap.four_player3_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player3_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player3_quanimg));
                holder.num_root.setBackgroundResource(R.mipmap.top3_bg);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg3);

            } else if (position == 3) {
                holder.root.setBackgroundResource(R.mipmap.four_player4_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player4_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player4_quanimg));
                holder.num_root.setBackgroundResource(R.mipmap.top4_bg);

            }
            // In the tie display the lap count is always shown as 0, not the item's count.
            holder.quan_text.setText(0 + "");

        } else {
            Log.i(TAG, "SpeedRacerToHttpBean onBindViewHolder: " + this.ranks[position]);
            // Ranks 1 to 4 get the suffixes st, nd, rd and th, so ranks[0] = 2 shows "2nd". Any
            // other rank sets no suffix, leaving the one from an earlier bind on a reused card.
            holder.position_text.setText(ranks[position] + "");

            if (ranks[position] == 1) {
                holder.position_char.setText("st");

            } else if (ranks[position] == 2) {
                holder.position_char.setText("nd");

            } else if (ranks[position] == 3) {
                holder.position_char.setText("rd");

            } else if (ranks[position] == 4) {
                holder.position_char.setText("th");

            }
            // Art follows the team number 1 to 4, not the rank: a row with rank 2 and teamName 3
            // shows "2nd" on the player 3 background, lap image and top3_bg number box.
            holder.quan_text.setText(item.getQuanCount() + "");

            if (item.getTeamName() == 1) {
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player1_quanimg));
                holder.root.setBackgroundResource(R.mipmap.four_player1_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player1_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                holder.num_root.setBackgroundResource(R.mipmap.top1_bg);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg1);

            } else if (item.getTeamName() == 2) {
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player2_quanimg));
                holder.root.setBackgroundResource(R.mipmap.four_player2_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player2_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                holder.num_root.setBackgroundResource(R.mipmap.top2_bg);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg2);

            } else if (item.getTeamName() == 3) {
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player3_quanimg));
                holder.root.setBackgroundResource(R.mipmap.four_player3_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player3_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                holder.num_root.setBackgroundResource(R.mipmap.top3_bg);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg3);

            } else if (item.getTeamName() == 4) {
                holder.quan_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player4_quanimg));
                holder.root.setBackgroundResource(R.mipmap.four_player4_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player4_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.num_root.setBackgroundResource(R.mipmap.top4_bg);

            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return lists == null ? 0 : lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayoutCompat distance_root, num_root, quan_root, att_root;
        TextView distance_text, position_text, quan_text, position_char, att_text;
        ImageView quan_img, player_image, exception_img;
        FrameLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            att_root = itemView.findViewById(R.id.att_root);
            exception_img = itemView.findViewById(R.id.exception_img);
            att_text = itemView.findViewById(R.id.att_text);

            distance_root = itemView.findViewById(R.id.distance_root);
            distance_text = itemView.findViewById(R.id.distance_text);

            quan_img = itemView.findViewById(R.id.quan_img);
            num_root = itemView.findViewById(R.id.num_root);

            position_text = itemView.findViewById(R.id.position_text);
            position_char = itemView.findViewById(R.id.position_char);

            player_image = itemView.findViewById(R.id.player_image);
            quan_text = itemView.findViewById(R.id.quan_text);
            quan_root = itemView.findViewById(R.id.quan_root);
            root = itemView.findViewById(R.id.root);
        }

    }

    /**
     * Sets all four binding inputs before a single full rebind, so every row is drawn from the
     * list, ranks and flags of the same call. ranks may be null when isAllNumOne is true, since it
     * is not read in that mode.
     */
    public void setData(List<SpeedRacerCompleteBean> lists, boolean isAllNumOne, Integer[] ranks, boolean isSmSc) {
        this.lists = lists;
        this.isSmSc = isSmSc;
        this.ranks = ranks;
        this.isAllNumOne = isAllNumOne;
        notifyDataSetChanged();
    }


}
