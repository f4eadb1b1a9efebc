/*
 * A RecyclerView adapter that shows one person's game records, one row per GameWinBean.DataDTO,
 * with the type name, the creation time, an optional play duration and a contestants line. The
 * contestants line is hidden for game types 4 and 5, and the is_liuju label is shown whenever
 * status is not 0. Taps on a row go through ToolUtil.throttleClick and report the row index to
 * selectGameRecordIndex. setData swaps the backing list and redraws everything.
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

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.GameWinBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SinglePersonRecordItemAdapter extends RecyclerView.Adapter<SinglePersonRecordItemAdapter.ViewHolder> {
    public static final String TAG = "RecordAdapter";
    public Context context;
    public List<GameWinBean.DataDTO> lists = new ArrayList<GameWinBean.DataDTO>() ;

    private OnItemClickListener listener;

    public SinglePersonRecordItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.group_record_item_adapter, parent, false);
        SinglePersonRecordItemAdapter.ViewHolder holder = new SinglePersonRecordItemAdapter.ViewHolder(view);
        return holder;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // TextUtils.isEmpty treats both null and "" as empty. Clearing the text in that case stops
        // a recycled row from showing the previous record's duration.
        if(!TextUtils.isEmpty(lists.get(position).getPlayTime())){
            Log.i(TAG, "onBindViewHolder时长: "+lists.get(position).getPlayTime());
            holder.game_time.setText("比赛时长: "+lists.get(position).getPlayTime());
        }else{
            holder.game_time.setText("");
        }
        // A null creation time is shown as the text "null" because of the concatenation.
        holder.game_date.setText(""+lists.get(position).getCreateTime());
        // INVISIBLE keeps the line's space in the layout, so rows of types 4 and 5 stay the same
        // height as other rows. The else branch must set VISIBLE again for holders recycled from
        // such rows.
        if( lists.get(position).getGameType() == 4 || lists.get(position).getGameType() == 5 ){
            holder.players.setVisibility(View.INVISIBLE);
        }
        else { // 两个类型不显示参赛选手
            holder.players.setVisibility(View.VISIBLE);
            holder.players.setText("参赛选手: "+ lists.get(position).getContestant());
        }
        holder.game_name.setText(""+lists.get(position).getTypeName());
        // Only status 0 hides the label. Any other value, such as 1 or -1, shows it.
        if(lists.get(position).getStatus() == 0){
            holder.is_liuju.setVisibility(View.INVISIBLE);
        }else {
            holder.is_liuju.setVisibility(View.VISIBLE);
        }

        // The click is wired on every bind through ToolUtil.throttleClick rather than
        // setOnClickListener. The callback passes the position captured at bind time and only logs
        // when no listener is registered.
        ToolUtil.throttleClick(holder.root_bg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    Log.i(TAG, "record_bg: 11");
                    listener.selectGameRecordIndex(position);
                }else{
                    Log.i(TAG, "record_bg: 22");
                }
            }
        });




    }


    /**
     * Caches the six views of the group_record_item_adapter layout that binding fills in,
     * including root_bg, which receives the click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView game_name;
        TextView game_date;
        TextView game_time;
        TextView is_liuju;
        TextView players;
        LinearLayout root_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            players = itemView.findViewById(R.id.players);
            game_name = itemView.findViewById(R.id.game_name);
            game_date = itemView.findViewById(R.id.game_date);
            game_time = itemView.findViewById(R.id.game_time);
            is_liuju = itemView.findViewById(R.id.is_liuju);
            root_bg = itemView.findViewById(R.id.root_bg);

        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData yields an empty list view.
        if(lists == null){
            return 0 ;
        }
        return lists.size();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GameWinBean.DataDTO> dataList) {
        // Keeps the caller's list by reference and rebinds all rows.
        this.lists = dataList;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped record's index into the list given to setData.
     */
    public interface OnItemClickListener {
        void selectGameRecordIndex(int position);
    }


}
