/*
 * Shows game records with date, type name and, when present, play time, and reports taps on a row
 * to the listener. onBindViewHolder reads each field from the list entry at that position and uses
 * getGameType and getStatus to pick which extra views to show. setData replaces the list and
 * redraws everything. Clicks are attached through ToolUtil.throttleClick and carry the row
 * position.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.GameWinBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupRecordItemAdapter extends RecyclerView.Adapter<GroupRecordItemAdapter.ViewHolder> {

    public static final String TAG = "RecordAdapter";
    public Context context;
    public List<GameWinBean.DataDTO> lists = new ArrayList<>();

    private OnItemClickListener listener;
    public GroupRecordItemAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public GroupRecordItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.group_record_item_adapter,parent,false);

        return new ViewHolder(view);
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull GroupRecordItemAdapter.ViewHolder holder, int position) {

        // An empty or null play time clears the text instead of showing a bare label, so a
        // recycled row never keeps another record's duration.
        if(!TextUtils.isEmpty(lists.get(position).getPlayTime()))
            holder.game_time.setText("比赛时长: "+lists.get(position).getPlayTime());
        else
            holder.game_time.setText("");
        // Appending "" turns a null date or type name into the text "null" rather than passing
        // null to setText.
        holder.game_date.setText(lists.get(position).getCreateTime()+"");
        holder.game_name.setText(lists.get(position).getTypeName()+"");
        Log.i(TAG, "onBindewHolder: "+ lists.get(position).getGameType()+"__"+ lists.get(position).getTypeName());
        // Game type 1 shows the contestants line, and shows is_liuju only when getStatus is not 0.
        // Type 3 hides both views. Any other type changes neither view, so they keep the
        // visibility left from the holder's earlier row.
        if(lists.get(position).getGameType() == 1){

            holder.players.setVisibility(View.VISIBLE);
            holder.players.setText("参赛选手: "+lists.get(position).getContestant());
            if(lists.get(position).getStatus() == 0){
                holder.is_liuju.setVisibility(View.INVISIBLE);
            }else {
                    holder.is_liuju.setVisibility(View.VISIBLE);
            }

        } else if (lists.get(position).getGameType() == 3) {
            holder.players.setVisibility(View.INVISIBLE);
            holder.is_liuju.setVisibility(View.INVISIBLE);

        }

        // The listener receives the bind-time position. With no listener set, the tap is only
        // logged.
        ToolUtil.throttleClick(holder.root_bg,  unit -> {
            if (listener!= null) {
                Log.i(TAG, "record_bg: 11"
                );
                listener.selectGameRecordIndex(position);
            }else {
                Log.i(TAG, "record_bg: 22");
            }
        });


    }

    @Override
    public int getItemCount() {
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    /**
     * Stores the passed list reference itself and redraws all rows, so later changes to that list
     * appear on the next bind.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GameWinBean.DataDTO> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView players,game_name;
        TextView game_date;
        TextView game_time,is_liuju;
        LinearLayout root_bg;
        public ViewHolder(@NonNull View view) {
            super(view);
            players = view.findViewById(R.id.players);
            game_name = view.findViewById(R.id.game_name);
            game_date = view.findViewById(R.id.game_date);
            game_time = view.findViewById(R.id.game_time);
            is_liuju = view.findViewById(R.id.is_liuju);
            root_bg = view.findViewById(R.id.root_bg);

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    public interface OnItemClickListener {
        void selectGameRecordIndex(int index);
    }
}
