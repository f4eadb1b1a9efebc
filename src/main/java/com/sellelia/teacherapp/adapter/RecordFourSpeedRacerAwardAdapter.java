/*
 * Binds game result details into rows of the record_fourspeed_adapter layout and fills only the
 * distance line of each row. setData takes the details list and two flags in one call, then
 * rebinds every row. When SmSc is true, each row shows its distance in metres; otherwise that line
 * is hidden.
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

public class RecordFourSpeedRacerAwardAdapter extends RecyclerView.Adapter<RecordFourSpeedRacerAwardAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";
    //数据源
    public List<GameWinBean.DataDTO.DetailsDTO> lists = new ArrayList<>();
    public Context context;
    public boolean isAllNumOne = false;
    private boolean SmSc = false;

    public RecordFourSpeedRacerAwardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_fourspeed_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameWinBean.DataDTO.DetailsDTO beanDTO = lists.get(position);
        // The distance line is shown or hidden on every bind, so a holder reused after SmSc
        // changes still matches the current flag.
        if (SmSc) {
            holder.distance_root.setVisibility(View.VISIBLE);
            // The value of getMeter is followed by "m", so a meter of 125 shows as "125m".
            holder.distance_text.setText("" + beanDTO.getMeter()+"m");
        } else {
            holder.distance_root.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData gives zero rows instead of a failure.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<GameWinBean.DataDTO.DetailsDTO> data, boolean isAllNumOne, boolean SmSc) {
        this.lists = data;
        this.isAllNumOne = isAllNumOne;
        // All three values are assigned before notifyDataSetChanged, so the rebind sees them
        // together. The list is kept as passed, not copied.
        this.SmSc = SmSc;
        notifyDataSetChanged();
    }

    /**
     * Looks up all ten named views of the row layout once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView quan_img;
        TextView distance_text;
        LinearLayoutCompat num_root;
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
            distance_text = itemView.findViewById(R.id.distance_text);
            num_root = itemView.findViewById(R.id.num_root);
            position_text = itemView.findViewById(R.id.position_text);
            position_char = itemView.findViewById(R.id.position_char);
            player_image = itemView.findViewById(R.id.player_image);
            quan_text = itemView.findViewById(R.id.quan_text);
            quan_root = itemView.findViewById(R.id.quan_root);
            root = itemView.findViewById(R.id.root);
            distance_root = itemView.findViewById(R.id.distance_root);
        }
    }
}
