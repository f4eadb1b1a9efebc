/*
 * Binds game result details into record_twospeed_adapter rows. Each row shows laps, a place number
 * with its English ordinal suffix and, when SmSc is set through setData, the distance in metres.
 * Rank values start at 0, so the place shown is rank plus one. setData swaps the list and the flag
 * and rebinds every row. ordinalSuffix is a private helper that only onBindViewHolder calls.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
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
import com.sellelia.teacherapp.bean.GameWinBean;

import java.util.ArrayList;
import java.util.List;

public class RecordTwoSpeedRacerAwardAdapter extends RecyclerView.Adapter<RecordTwoSpeedRacerAwardAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";
    //数据源
    public List<GameWinBean.DataDTO.DetailsDTO> lists = new ArrayList<>();
    public Context context;
    private boolean SmSc = false;

    public RecordTwoSpeedRacerAwardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_twospeed_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameWinBean.DataDTO.DetailsDTO beanDTO = lists.get(position);
        holder.quan_text.setText("" + beanDTO.getLaps());
        // getRank must hold a decimal integer for Integer.valueOf. A rank of "0" shows place "1".
        holder.position_text.setText("" + (Integer.valueOf(beanDTO.getRank()) + 1));
        // The distance row is toggled on every bind so that recycled holders follow the current
        // flag.
        if (SmSc) {
            holder.distance_root.setVisibility(View.VISIBLE);
            // The metre value is followed by "m", so 60 shows as "60m".
            holder.distance_text.setText("" + beanDTO.getMeter()+"m");
        } else {
            holder.distance_root.setVisibility(View.GONE);
        }
        // Rank n is place n + 1, shown with its English suffix: "0" to "3" give 1st, 2nd, 3rd and
        // 4th, "10" gives 11th.
        holder.position_char.setText(ordinalSuffix(Integer.valueOf(beanDTO.getRank()) + 1));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData gives zero rows instead of a failure.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Returns the English suffix for n. The teens 11, 12 and 13, and likewise 111 or 212, take
     * "th". Otherwise the last digit picks "st", "nd" or "rd" for 1, 2 or 3, and "th" for any
     * other digit.
     */
    private String ordinalSuffix(int n) {
        // This check runs before the last-digit switch, because 12 % 10 is 2 and would otherwise
        // give "nd". For n = 112, n % 100 is 12, so the result is "th".
        if (n % 100 >= 11 && n % 100 <= 13) {
            return "th";
        }
        // For n = 22 the last digit is 2, giving "nd". A negative n gives a negative remainder and
        // falls through to "th".
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Replaces the list and the flag together before the full rebind, and keeps the caller's list
     * rather than a copy.
     */
    public void setData(List<GameWinBean.DataDTO.DetailsDTO> data, boolean SmSc) {
        this.lists = data;
        this.SmSc = SmSc;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's ten views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView quan_img;
        LinearLayoutCompat num_root;
        TextView distance_text;
        TextView position_text;
        TextView position_char;
        ImageView player_image;
        TextView quan_text;
        LinearLayout quan_root;
        LinearLayout distance_root;
        FrameLayout root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            quan_img = itemView.findViewById(R.id.quan_img);
            num_root = itemView.findViewById(R.id.num_root);
            distance_text = itemView.findViewById(R.id.distance_text);
            position_text = itemView.findViewById(R.id.position_text);
            position_char = itemView.findViewById(R.id.position_char);
            player_image = itemView.findViewById(R.id.player_image);
            quan_text = itemView.findViewById(R.id.quan_text);
            quan_root = itemView.findViewById(R.id.quan_root);
            distance_root = itemView.findViewById(R.id.distance_root);
            root = itemView.findViewById(R.id.root);

        }
    }
}
