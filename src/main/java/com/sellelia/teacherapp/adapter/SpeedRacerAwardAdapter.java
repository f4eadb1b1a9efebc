/*
 * Renders a card per racer on a race result screen from SpeedRacerCompleteBean items. setData
 * stores the list and an isAllNumOne flag and redraws all rows, and onBindViewHolder reads both on
 * every bind. With the flag set, every card shows "1st" and zero values and is styled by adapter
 * position. Otherwise the ordinal comes from the position and the styling from the item's team
 * number. Racers whose isIntoGame is false get a greyed set of backgrounds and placeholder values.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class SpeedRacerAwardAdapter extends RecyclerView.Adapter<SpeedRacerAwardAdapter.ViewHolder> {
    public List<SpeedRacerCompleteBean> lists = new ArrayList<>();
    public Context context;
    public static final String TAG = "ClassItemAdapter";
    /**
     * This field is public, but only setData also triggers a redraw. Changing it directly takes
     * effect only after a notify call.
     */
    public boolean isAllNumOne = false;

    public SpeedRacerAwardAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflates speed_adapter. attachToRoot is false because RecyclerView adds the row to the
        // parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.speed_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Binds happen only when getItemCount is above 0, and getItemCount returns 0 for a null
        // list, so lists is non-null here.
        SpeedRacerCompleteBean classItemBean = lists.get(position);
        // In this mode every card reads "1st" and the styling follows positions 0 to 3. For
        // example, position 2 gets speed3_bg, speed_player3_img, quanshu_bg3 for both counters,
        // and top3_bg.
        if (isAllNumOne) {
            Log.i(TAG, "onBindViewHolder: 都是0 都参赛了");
            holder.position_text.setText("1");
            holder.position_char.setText("st");
            if (position == 0) {
                holder.root.setBackgroundResource(R.mipmap.speed1_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player1_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                holder.num_root.setBackgroundResource(R.mipmap.top1_bg);

            } else if (position == 1) {
                holder.root.setBackgroundResource(R.mipmap.speed2_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player2_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                holder.num_root.setBackgroundResource(R.mipmap.top2_bg);

            } else if (position == 2) {
                holder.root.setBackgroundResource(R.mipmap.speed3_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player3_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                holder.num_root.setBackgroundResource(R.mipmap.top3_bg);
            } else if (position == 3) {
                holder.root.setBackgroundResource(R.mipmap.speed4_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player4_img));
                holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                holder.num_root.setBackgroundResource(R.mipmap.top4_bg);
            }

            // Both counters show 0 here, whatever the item holds.
            holder.quan_text.setText("" + "0");
            holder.att_value.setText("0");
        } else {
            // The number shown is position + 1, so position 0 shows 1 with "st" and position 3
            // shows 4 with "th". Suffixes are set for positions 0 to 3 only.
            holder.position_text.setText("" + (position + 1));
            if (position == 0) {
                holder.position_char.setText("st");

            } else if (position == 1) {
                holder.position_char.setText("nd");

            } else if (position == 2) {
                holder.position_char.setText("rd");

            } else if (position == 3) {
                holder.position_char.setText("th");
            }
            // A racer in the game gets real counts and full-colour styling. getTeamName is
            // compared as an int from 1 to 4, not as a position, so a team keeps its colours in
            // whatever row it ranks.
            if (classItemBean.isIntoGame()) {
                holder.quan_text.setText("" + classItemBean.getQuanCount());
                holder.att_value.setText("" + classItemBean.getAttAttAverage());
                // For example, team 3 gets speed3_bg, speed_player3_img, quanshu_bg3 and top3_bg.
                if (classItemBean.getTeamName() == 1) {
                    holder.root.setBackgroundResource(R.mipmap.speed1_bg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player1_img));
                    holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                    holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg1);
                    holder.num_root.setBackgroundResource(R.mipmap.top1_bg);
                } else if (classItemBean.getTeamName() == 2) {
                    holder.root.setBackgroundResource(R.mipmap.speed2_bg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player2_img));
                    holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                    holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg2);
                    holder.num_root.setBackgroundResource(R.mipmap.top2_bg);
                } else if (classItemBean.getTeamName() == 3) {
                    holder.root.setBackgroundResource(R.mipmap.speed3_bg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player3_img));
                    holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                    holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg3);
                    holder.num_root.setBackgroundResource(R.mipmap.top3_bg);
                } else if (classItemBean.getTeamName() == 4) {
                    holder.root.setBackgroundResource(R.mipmap.speed4_bg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player4_img));
                    holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                    holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg4);
                    holder.num_root.setBackgroundResource(R.mipmap.top4_bg);
                }
            } else {
                // Placeholder text marks a racer that did not take part. The counter backgrounds
                // and the number badge switch to one grey set shared by all teams. The root and
                // player image still vary by team through the "un" variants.
                holder.quan_text.setText("--");
                holder.att_value.setText("--.--");
                holder.quan_root.setBackgroundResource(R.mipmap.nointogame_bg);
                holder.att_root.setBackgroundResource(R.mipmap.nointogame_bg);
                holder.num_root.setBackgroundResource(R.mipmap.num_hui_bg);
                if (classItemBean.getTeamName() == 1) {
                    holder.root.setBackgroundResource(R.mipmap.speed1_unbg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player1_unimg));
                } else if (classItemBean.getTeamName() == 2) {
                    holder.root.setBackgroundResource(R.mipmap.speed2_unbg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player2_unimg));
                } else if (classItemBean.getTeamName() == 3) {
                    holder.root.setBackgroundResource(R.mipmap.speed3_unbg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player3_unimg));
                } else if (classItemBean.getTeamName() == 4) {
                    holder.root.setBackgroundResource(R.mipmap.speed4_unbg);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.speed_player4_unimg));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list, which setData can store, counts as no rows instead of failing on size().
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Replaces the list and the flag together and rebinds every row, so the mode and the data
     * never disagree on screen.
     */
    public void setData(List<SpeedRacerCompleteBean> lists, boolean isAllNumOne) {
        this.lists = lists;
        this.isAllNumOne = isAllNumOne;
        notifyDataSetChanged();
    }

    /**
     * Caches the card's child views. The generic findViewById returns the declared field type, so
     * a mismatched widget in speed_adapter throws ClassCastException here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView position_text;
        TextView position_char;
        LinearLayoutCompat num_root;
        ImageView player_image;
        TextView quan_text;
        TextView att_value;
        LinearLayout quan_root;
        LinearLayout att_root;
        /**
         * The outer FrameLayout of the card. Its background carries the team image, which the "un"
         * variant replaces for racers not in the game.
         */
        FrameLayout root;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            num_root = itemView.findViewById(R.id.num_root);
            player_image = itemView.findViewById(R.id.player_image);
            position_text = itemView.findViewById(R.id.position_text);
            quan_text = itemView.findViewById(R.id.quan_text);
            att_root = itemView.findViewById(R.id.att_root);
            position_char = itemView.findViewById(R.id.position_char);
            quan_root = itemView.findViewById(R.id.quan_root);
            root = itemView.findViewById(R.id.root);
            att_value = itemView.findViewById(R.id.att_value);


        }
    }


}
