/*
 * Fills a ranking list of award rows, each with a player's name, two averages, a formatted finish
 * time, an avatar picked by index, a rank badge and a retired label. setData swaps in both the row
 * list and a map keyed by ring name that decides whether the retired label shows, then redraws all
 * rows. Badge and avatar bitmaps are decoded from application resources each time a row is bound.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.AwardsBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AwardAdapter extends RecyclerView.Adapter<AwardAdapter.ViewHolder>{

    public static final String TAG = "ClassItemAdapter";
    public List<AwardsBean> lists=new ArrayList<>();
    public Context context;
    /**
     * Maps a ring name to whether that player has retired; onBindViewHolder looks up each row's
     * ring name here.
     */
    public ConcurrentHashMap<String, Boolean> isRetireHashMap=new ConcurrentHashMap<>();
    public AwardAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public AwardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.award_adapter,parent,false);
        return new AwardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AwardAdapter.ViewHolder holder, int position) {
        AwardsBean awardsBean = lists.get(position);

        holder.name.setText(""+awardsBean.getPlayerName());
        holder.att.setText(""+awardsBean.getAttAttAverage());
        holder.highatt.setText(""+awardsBean.getHighAttAttAverage());

        // finishTime is taken as seconds and shown as minutes:seconds with both parts padded to at
        // least two digits. For example, 125 gives "02:05", 90 gives "01:30" and 120 gives "02:00".
        holder.finish_time.setText(ToolUtil.timeToms((int) awardsBean.getFinishTime(), 3));

        // The bean's drawable index selects an entry in ToolUtil.skating_heads, so it must lie
        // within that array's bounds or binding throws.
        holder.head_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(),ToolUtil.skating_heads[awardsBean.getDrawableIndex()]));

        // Rank styling follows list position, so the order of lists decides the badges: positions
        // 0, 1 and 2 each get their own badge and head outline, while position 3 and every later
        // row share the fourth badge and the third outline.
        if(position==0){
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(),R.mipmap.king_icon));
            holder.head_img.setBackgroundResource(R.drawable.shape_one_head);
        }else if(position==1){
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(),R.mipmap.two_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_two_head);
        }else if(position==2){
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(),R.mipmap.three_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_three_head);
        }else if(position==3){
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(),R.mipmap.four_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_three_head);
        }else{
            holder.ming_img.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(),R.mipmap.four_king_bg));
            holder.head_img.setBackgroundResource(R.drawable.shape_three_head);
        }

        // With no map, the retired label is hidden on every row; each branch sets visibility
        // explicitly because holders are reused between rows.
        if(isRetireHashMap!=null){
            if(isRetireHashMap.get(awardsBean.getRingName())){
                holder.tuisai.setVisibility(View.VISIBLE);
            }else{
                holder.tuisai.setVisibility(View.GONE);
            }
        }else{
            holder.tuisai.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows.
        if(lists==null)
            return 0;
        return lists.size();
    }
    /**
     * 设置数据
     */
    public void setData(List<AwardsBean> lists,ConcurrentHashMap<String, Boolean> isRetireHashMap) {
        // Stores the caller's list and map references rather than copies, so later edits to them
        // reach the screen on the next notify or rebind.
        this.lists = lists;
        this.isRetireHashMap=isRetireHashMap;
        notifyDataSetChanged();
    }


    /**
     * Looks up each child view once when the row is inflated, so later binds reuse these
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView att;
        TextView highatt;
        TextView finish_time;
        CircleImageView head_img;
        ImageView ming_img;
        TextView tuisai;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            att=itemView.findViewById(R.id.att);
            highatt=itemView.findViewById(R.id.highatt);
            finish_time=itemView.findViewById(R.id.finish_time);
            head_img=itemView.findViewById(R.id.head_img);
            ming_img=itemView.findViewById(R.id.ming_img);
            tuisai=itemView.findViewById(R.id.tuisai);
        }
    }

}
