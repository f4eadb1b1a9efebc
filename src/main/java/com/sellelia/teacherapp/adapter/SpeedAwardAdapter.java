/*
 * Renders one result row per racer in a RecyclerView from a list of GameWinBean detail items. A
 * caller passes the list and two flags to setData, which stores them and redraws every row.
 * onBindViewHolder reads both flags on every bind. isSmSc picks between a four-weight layout that
 * shows the average value, the distance and an exception marker, and a three-weight layout that
 * shows laps. isAllNumOne picks between a uniform row, where every racer gets the first-place icon
 * and zero laps, and a row filled from the item's own status, rank and index.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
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
import com.sellelia.teacherapp.bean.GameWinBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class SpeedAwardAdapter extends RecyclerView.Adapter<SpeedAwardAdapter.ViewHolder> {
    /**
     * setData stores the caller's list reference instead of a copy, and binds read from it by
     * position.
     */
    public List<GameWinBean.DataDTO.DetailsDTO> lists = new ArrayList<>();
    public Context context;
    public static final String TAG = "ClassItemAdapter";
    /**
     * When true, every row is drawn the same way whatever the item's status or rank. It is set
     * only through setData, so it always changes together with the list.
     */
    private boolean isAllNumOne = false;
    /**
     * True selects the layout with att_value, licheng_text and the exception marker. False selects
     * the layout with quan_text.
     */
    private boolean isSmSc = false;

    public SpeedAwardAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.speed_award_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // getItemCount calls lists.size() without a null check, so a null list would already fail
        // there before any bind.
        GameWinBean.DataDTO.DetailsDTO classItemBean = lists.get(position);
        // Visibility is set in both branches because holders are recycled. Otherwise a row last
        // bound in the other mode would keep that mode's columns.
        if (isSmSc) {
            holder.att_value.setVisibility(View.VISIBLE);
            holder.quan_text.setVisibility(View.GONE);
            holder.player_text.setVisibility(View.VISIBLE);
            holder.licheng_text.setVisibility(View.VISIBLE);
            // The weight sum is 4 in this mode and 3 in the other. It sizes the weighted children
            // of right_line to suit the columns each mode shows.
            holder.right_line.setWeightSum(4);
            // Only an isException value of exactly 1 shows the marker. Any other value hides it.
            if (classItemBean.getIsException() == 1) {
                holder.exception_img.setVisibility(View.VISIBLE);
            } else {
                holder.exception_img.setVisibility(View.GONE);
            }
        } else {
            holder.quan_text.setVisibility(View.VISIBLE);
            holder.player_text.setVisibility(View.VISIBLE);
            holder.licheng_text.setVisibility(View.GONE);
            holder.att_value.setVisibility(View.GONE);
            holder.right_line.setWeightSum(3);
            holder.exception_img.setVisibility(View.GONE);
        }
        // In this mode the racer style comes from the adapter position, not from the item's index.
        // Positions 0 to 3 map to racer styles 1 to 4. For example, position 2 gets
        // shape_speed3_bg and play_img3.
        if (isAllNumOne) {
            Log.i(TAG, "onBindViewHolder: 都是0 都参赛了");
            // Every row gets the first-place icon, whatever its rank.
            holder.position_index.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.first_img));
            if (position == 0) {
                holder.num_root.setBackgroundResource(R.drawable.shape_speed1_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img1));
                holder.player_text.setText("车手1号");
            } else if (position == 1) {
                holder.num_root.setBackgroundResource(R.drawable.shape_speed2_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img2));
                holder.player_text.setText("车手2号");
            } else if (position == 2) {
                holder.num_root.setBackgroundResource(R.drawable.shape_speed3_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img3));
                holder.player_text.setText("车手3号");

            } else if (position == 3) {
                holder.num_root.setBackgroundResource(R.drawable.shape_speed4_bg);
                holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img4));
                holder.player_text.setText("车手4号");

            }

            // Laps show 0 on every row here. The average and the distance still come from the
            // item.
            holder.quan_text.setText("" + "0");
            holder.att_value.setText(classItemBean.getAttAverage()+"");
            holder.licheng_text.setText(""+classItemBean.getMeter());
        } else {
            // Only rows with status 0 are filled in. For any other status, the racer fields of the
            // holder are cleared.
            if (classItemBean.getStatus() == 0) {
                // TextUtils.isEmpty treats both null and "" as empty, so a row without a rank
                // keeps whatever icon the recycled holder already showed.
                if (!TextUtils.isEmpty(classItemBean.getRank())) {

                    Log.i(TAG, "getRank: " + classItemBean.getRank());
                    // The rank is compared as a string. "0" to "3" map to the first through fourth
                    // icons, and any other value leaves the icon unchanged.
                    if (classItemBean.getRank().equals("0")) {
                        holder.position_index.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.first_img));
                    } else if (classItemBean.getRank().equals("1")) {
                        holder.position_index.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.second_img));
                    } else if (classItemBean.getRank().equals("2")) {
                        holder.position_index.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.three_img));
                    } else if (classItemBean.getRank().equals("3")) {
                        holder.position_index.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.four_img));
                    }

                }
                // Concatenating with "" turns each value into text for setText.
                holder.quan_text.setText("" + classItemBean.getLaps());
                holder.att_value.setText(classItemBean.getAttAverage()+"");
                holder.licheng_text.setText(""+classItemBean.getMeter());
                // Here the style follows the item's index field, with 0 to 3 mapping to racer
                // styles 1 to 4. A racer keeps its colour and image even when sorted into a
                // different row.
                if (classItemBean.getIndex() == 0) {
                    holder.num_root.setBackgroundResource(R.drawable.shape_speed1_bg);
                    // player_image is made visible again here because the status branch below
                    // hides it, and the holder may be reused for this row.
                    holder.player_image.setVisibility(View.VISIBLE);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img1));
                    holder.player_text.setText("车手1号");
                } else if (classItemBean.getIndex() == 1) {
                    holder.num_root.setBackgroundResource(R.drawable.shape_speed2_bg);
                    holder.player_image.setVisibility(View.VISIBLE);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img2));
                    holder.player_text.setText("车手2号");
                } else if (classItemBean.getIndex() == 2) {
                    holder.num_root.setBackgroundResource(R.drawable.shape_speed3_bg);
                    holder.player_image.setVisibility(View.VISIBLE);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img3));
                    holder.player_text.setText("车手3号");

                } else if (classItemBean.getIndex() == 3) {
                    holder.num_root.setBackgroundResource(R.drawable.shape_speed4_bg);
                    holder.player_image.setVisibility(View.VISIBLE);
                    holder.player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.play_img4));
                    holder.player_text.setText("车手4号");

                }
            } else {
                // Every field is cleared because holders are recycled. A row with a non-zero
                // status would otherwise show the previous row's icon, values and background. A
                // resource id of 0 removes the background.
                holder.position_index.setImageDrawable(null);
                holder.quan_text.setText("");
                holder.att_value.setText("");
                holder.licheng_text.setText("");
                holder.num_root.setBackgroundResource(0);
                holder.player_image.setVisibility(View.GONE);
                holder.player_text.setText("");
            }

        }


    }


    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so this line logs on each call.
        Log.i(TAG, "getItemCount: " + lists.size());
        return lists.size();
    }

    /**
     * The flags take effect only through this call. notifyDataSetChanged rebinds all visible rows
     * so the new list and mode appear together.
     */
    public void setData(List<GameWinBean.DataDTO.DetailsDTO> lists, boolean isAllNumOne, boolean isSmSc) {
        this.lists = lists;
        this.isAllNumOne = isAllNumOne;
        this.isSmSc = isSmSc;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binds do not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView position_index;
        private TextView player_text;
        private TextView att_value;
        private TextView quan_text;
        private LinearLayout num_root;
        private ImageView player_image;
        private TextView licheng_text;
        private LinearLayout right_line;
        private ImageView exception_img;


        /**
         * Each id must exist in speed_award_adapter, and each explicit cast must match the widget
         * type, or the cast throws ClassCastException.
         */
        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            licheng_text = (TextView) itemView.findViewById(R.id.licheng_text);
            exception_img = (ImageView) itemView.findViewById(R.id.exception_img);
            position_index = (ImageView) itemView.findViewById(R.id.position_index);
            player_text = (TextView) itemView.findViewById(R.id.player_text);
            player_image = (ImageView) itemView.findViewById(R.id.player_image);
            quan_text = (TextView) itemView.findViewById(R.id.quan_text);
            att_value = (TextView) itemView.findViewById(R.id.att_value);
            num_root = (LinearLayout) itemView.findViewById(R.id.num_root);
            right_line = (LinearLayout) itemView.findViewById(R.id.right_line);

        }
    }


}
