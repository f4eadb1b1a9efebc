/*
 * Renders a list of strings as selectable chips, one of which can be highlighted. currentPosition
 * marks the highlighted row, and setCurrentPosition changes it and rebinds all rows. Taps only
 * report the row position to the listener and never move the highlight, so a caller that wants the
 * tapped chip selected must call setCurrentPosition itself. setData takes a copy of the given
 * list.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

import java.util.ArrayList;
import java.util.List;

// 反馈卡片 图标adapter
public class OpinIconAdapter extends RecyclerView.Adapter<OpinIconAdapter.ViewHolder> {
    private static final String TAG = "TrainItemTitleAdapter";

    private Context context;

    private List<String> opinions = new ArrayList<>();

    /**
     * -1 matches no row, so nothing is highlighted until setCurrentPosition is called. It is
     * public, so callers can read the current selection.
     */
    public int currentPosition = -1 ;
    private OnItemClickListener listener;

    public OpinIconAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_opin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.title.setText(opinions.get(position));
        // The selected row gets white text and the blue shape, and every other row gets the
        // opin_text colour and the other shape. Both branches are needed because recycled holders
        // keep their old colours.
        if (currentPosition == position){
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.opin_bg.setBackgroundResource(R.drawable.shape_opin_blue);
        }else {
            holder.title.setTextColor(context.getResources().getColor(R.color.opin_text));
            holder.opin_bg.setBackgroundResource(R.drawable.shape_opin_hui);
        }
        // A new listener is set on every bind so the captured position belongs to the row now
        // shown.
        holder.opin_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if (opinions == null) {
            return 0;
        }
        return opinions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RelativeLayout opin_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            opin_bg = itemView.findViewById(R.id.opin_bg);
        }
    }

    public void setData(List<String> opinions) {
        // The previously held list is emptied before the new copy replaces it. That list is
        // the adapter's own copy, not the caller's object.
        if (this.opinions != null && this.opinions.size() > 0){
            this.opinions.clear();
        }
        // A null argument leaves the field null, and getItemCount then returns 0.
        this.opinions = opinions == null ? null : new ArrayList<>(opinions);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the old highlight is cleared too. For example, moving from 2 to 5
     * repaints row 2 in the unselected style and row 5 in the selected style.
     */
    public void setCurrentPosition(int p){
        currentPosition = p;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
