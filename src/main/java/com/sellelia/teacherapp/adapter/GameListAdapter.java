/*
 * Shows a list of drawable resource ids as images in a RecyclerView and reports which one the user
 * taps. setData replaces the backing list and redraws every row. onBindViewHolder loads the id at
 * that row into the holder's image with Glide. It then attaches a click handler through
 * ToolUtil.throttleClick that forwards the row position to the listener set with
 * setOnItemClickListener.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    public static final String TAG = "GameListAdapter";
    public Context context;
    /**
     * The Integer values are passed to Glide's load, which treats them as Android resource ids, so
     * every entry must be a drawable resource id.
     */
    public List<Integer> lists = new ArrayList<>();

    private OnItemClickListener listener;
    public GameListAdapter(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public GameListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.gamelist_item_adapter,parent,false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameListAdapter.ViewHolder holder, int position) {

        // 使用 Glide 加载图片
        Glide.with(context).load(lists.get(position)).into(holder.img);
        // The position forwarded is the one captured at bind time. setData calls
        // notifyDataSetChanged, so rows are rebound and their positions refreshed whenever the
        // list is replaced. Taps made before a listener is set are dropped.
        ToolUtil.throttleClick(holder.img, unit -> {
            if (listener!= null) {
                listener.selectPosition(position);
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

    public void setData(List<Integer> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        public ViewHolder(@NonNull View view) {
            super(view);

            img = view.findViewById(R.id.img);

        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    public interface OnItemClickListener {
        void selectPosition(int position);
    }
}
