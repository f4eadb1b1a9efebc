/*
 * Shows one result card per racer in a RecyclerView, from a list of SpeedRacerCompleteBean given
 * to setData together with a mode flag. The flag decides which stats appear, either distance, an
 * average value and an exception marker, or the lap count alone. Each record's team number, 1 to
 * 4, picks a matching set of images and backgrounds for the lap icon, card, player picture, the
 * three stat boxes and the rank box.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;

import java.util.ArrayList;
import java.util.List;

public class OneSpeedRacerAwardAdapter extends RecyclerView.Adapter<OneSpeedRacerAwardAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    /**
     * Replaced wholesale by setData, which may store null.
     */
    public List<SpeedRacerCompleteBean> lists = new ArrayList<>();
    public Context context;

    public OneSpeedRacerAwardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.onespeed_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Mode flag set only by setData and shared by all rows; true shows the distance and average
     * boxes and hides the lap box, false does the reverse.
     */
    private boolean isSmSc;

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SpeedRacerCompleteBean lastestFinishData = lists.get(position);

        // Written in both modes, though the box holding it is hidden below when isSmSc is true.
        holder.quan_text.setText("" + lastestFinishData.getQuanCount());

        if (isSmSc) {
            holder.distance_root.setVisibility(View.VISIBLE);
            // The distance gets a metre suffix, e.g. a getMeter() of 120 shows "120m".
            holder.distance_text.setText(lastestFinishData.getMeter() + "m");
            holder.att_root.setVisibility(View.VISIBLE);
            holder.quan_root.setVisibility(View.GONE);
            holder.att_text.setText("" + lastestFinishData.getAttAttAverage());
            // isException() returns a number, and only exactly 1 shows the marker; any other value
            // hides it.
            if (lastestFinishData.isException() == 1) {
                holder.exception_img.setVisibility(View.VISIBLE);
            } else {
                holder.exception_img.setVisibility(View.GONE);
            }
        } else {
            holder.quan_root.setVisibility(View.VISIBLE);
            holder.att_root.setVisibility(View.GONE);
            holder.distance_root.setVisibility(View.GONE);
        }

        // The team number selects one of four themes, and each branch sets the same seven views so
        // a recycled card switches fully. For example, team 2 uses the player2 lap and player
        // images, one_player2_bg on the card, quanshu_bg2 on all three stat boxes and top2_bg on
        // the rank box.
        if (lastestFinishData.getTeamName() == 1) {
            Bitmap quan_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player1_quanimg);
            holder.quan_img.setImageBitmap(quan_icon);
            holder.root.setBackgroundResource(R.mipmap.one_player1_bg);
            Bitmap player_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.oneracer_player1_img);
            holder.player_image.setImageBitmap(player_icon);
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg1);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg1);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg1);
            holder.num_root.setBackgroundResource(R.mipmap.top1_bg);
        } else if (lastestFinishData.getTeamName() == 2) {
            Bitmap quan_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player2_quanimg);
            holder.quan_img.setImageBitmap(quan_icon);
            holder.root.setBackgroundResource(R.mipmap.one_player2_bg);
            Bitmap player_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.oneracer_player2_img);
            holder.player_image.setImageBitmap(player_icon);
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg2);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg2);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg2);
            holder.num_root.setBackgroundResource(R.mipmap.top2_bg);

        } else if (lastestFinishData.getTeamName() == 3) {
            Bitmap quan_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player3_quanimg);
            holder.quan_img.setImageBitmap(quan_icon);
            holder.root.setBackgroundResource(R.mipmap.one_player3_bg);
            Bitmap player_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.oneracer_player3_img);
            holder.player_image.setImageBitmap(player_icon);
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg3);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg3);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg3);
            holder.num_root.setBackgroundResource(R.mipmap.top3_bg);
        } else if (lastestFinishData.getTeamName() == 4) {
            Bitmap quan_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.racer_player4_quanimg);
            holder.quan_img.setImageBitmap(quan_icon);
            holder.root.setBackgroundResource(R.mipmap.one_player4_bg);
            Bitmap player_icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.oneracer_player4_img);
            holder.player_image.setImageBitmap(player_icon);
            holder.quan_root.setBackgroundResource(R.mipmap.quanshu_bg4);
            holder.distance_root.setBackgroundResource(R.mipmap.quanshu_bg4);
            holder.att_root.setBackgroundResource(R.mipmap.quanshu_bg4);
            holder.num_root.setBackgroundResource(R.mipmap.top4_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lists == null ? 0 : lists.size();
    }

    /**
     * 设置数据
     */
    public void setData(List<SpeedRacerCompleteBean> list, boolean isSmSc) {
        // List and mode are stored together before a single notifyDataSetChanged, so every visible
        // card rebinds with the new mode.
        this.lists = list;
        this.isSmSc = isSmSc;
        notifyDataSetChanged();
    }

    /**
     * Looks up all card views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat quan_root, num_root, distance_root, att_root;
        TextView quan_text, position_text, position_char, distance_text, att_text;
        FrameLayout root;
        ImageView player_image, quan_img, exception_img;

        public ViewHolder(View itemView) {
            super(itemView);
            att_root = (LinearLayoutCompat) itemView.findViewById(R.id.att_root);
            att_text = (TextView) itemView.findViewById(R.id.att_text);
            exception_img = (ImageView) itemView.findViewById(R.id.exception_img);

            distance_root = (LinearLayoutCompat) itemView.findViewById(R.id.distance_root);
            distance_text = (TextView) itemView.findViewById(R.id.distance_text);

            quan_img = (ImageView) itemView.findViewById(R.id.quan_img);
            quan_root = (LinearLayoutCompat) itemView.findViewById(R.id.quan_root);
            num_root = (LinearLayoutCompat) itemView.findViewById(R.id.num_root);
            position_text = (TextView) itemView.findViewById(R.id.position_text);
            position_char = (TextView) itemView.findViewById(R.id.position_char);
            player_image = (ImageView) itemView.findViewById(R.id.player_image);
            quan_text = (TextView) itemView.findViewById(R.id.quan_text);
            root = (FrameLayout) itemView.findViewById(R.id.root);
        }
    }
}
