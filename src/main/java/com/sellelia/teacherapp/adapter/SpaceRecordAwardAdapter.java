/*
 * Draws the same result cards as the live award list, with the same row layout, but from stored
 * game records. setData supplies the record list and a flag, then rebinds all rows. With the flag
 * set, every card is drawn as first place with zeros. Otherwise a record with status 0 takes its
 * team icon from its index and its placing from its rank string, and any other status gets a
 * greyed placeholder. Unlike the live list, index and rank here start at 0 and come from each
 * record rather than from a separate array.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.GameWinBean;

import java.util.ArrayList;
import java.util.List;

public class SpaceRecordAwardAdapter extends RecyclerView.Adapter<SpaceRecordAwardAdapter.ViewHolder>{
    public static final String TAG = "ClassItemAdapter";
    /**
     * Game records. Each row reads its own index and rank fields.
     */
    public List<GameWinBean.DataDTO.DetailsDTO> lists = new ArrayList<>();
    public Context context;
    /**
     * When true, every row shows the first-place style and "0" values.
     */
    public boolean isAllNumOne = false;

    public SpaceRecordAwardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.space_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpaceRecordAwardAdapter.ViewHolder holder, int position) {
        GameWinBean.DataDTO.DetailsDTO bean = lists.get(position);
        // Made visible first because the placeholder branch hides it and holders are reused.
        holder.position_fly.setVisibility(View.VISIBLE);
        if(isAllNumOne){
            holder.value_root.setBackgroundResource(R.drawable.shape_space_item0);
            holder.position_win.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.win_one_img));
            // In this mode the icon follows row order, with rows 0 to 3 mapping to the four team
            // icons.
            if(position == 0){
                holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_one_img));
            }else if(position == 1){
                holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_two_img));
            }else if(position == 2){
                holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_three_img));
            }else if(position == 3){
                holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_four_img));
            }
            holder.att_text.setText("0");
            holder.sum_text.setText("0");
        }else{
            // Only status 0 counts as a team that took part. Every other status falls through to
            // the placeholder.
            if(bean.getStatus() == 0) {
                // The index starts at 0: index 0 gets fly_one_img and index 3 gets fly_four_img.
                if(bean.getIndex() == 0){
                    holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_one_img));
                }else if(bean.getIndex() == 1){
                    holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_two_img));
                }else if(bean.getIndex() == 2){
                    holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_three_img));
                }else if(bean.getIndex() == 3){
                    holder.position_fly.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.fly_four_img));
                }

                // The rank is compared as a string, so it must be exactly "0" to "3". For example,
                // "2" selects shape_space_item2 and win_three_img, which is third place.
                if(bean.getRank().equals("0")){
                    holder.value_root.setBackgroundResource(R.drawable.shape_space_item0);
                    holder.position_win.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.win_one_img));
                }else if(bean.getRank().equals("1")){
                    holder.value_root.setBackgroundResource(R.drawable.shape_space_item1);
                    holder.position_win.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.win_two_img));
                }else if(bean.getRank().equals("2")){
                    holder.value_root.setBackgroundResource(R.drawable.shape_space_item2);
                    holder.position_win.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.win_three_img));
                }else if(bean.getRank().equals("3")){
                    holder.value_root.setBackgroundResource(R.drawable.shape_space_item3);
                    holder.position_win.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.win_four_img));
                }
                // The text is built by concatenation, so these fields print as they are whatever
                // their numeric type.
                holder.att_text.setText(bean.getAttAverage()+"");
                holder.sum_text.setText(bean.getSum()+"");
            }else{
                holder.position_win.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.win_nointogame_img));
                holder.position_fly.setVisibility(View.GONE);
                holder.value_root.setBackgroundResource(R.drawable.shape_space_itemnointogame);
                // Dashes stand in for values the team did not produce.
                holder.att_text.setText("--.--");
                holder.sum_text.setText("--");
            }
        }

    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Both fields are set before a single full rebind, so the flag and the list always match when
     * rows are drawn.
     */
    public void setData(List<GameWinBean.DataDTO.DetailsDTO> lists,boolean isAllNumOne) {
        this.lists = lists;
        this.isAllNumOne = isAllNumOne;
        notifyDataSetChanged();
    }

    /**
     * Holds the card's views, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView position_win;
        TextView att_text;
        ImageView position_fly;
        TextView sum_text;
        FrameLayout root;
        LinearLayout value_root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            position_win = (ImageView) itemView.findViewById(R.id.position_win);
            position_fly = (ImageView) itemView.findViewById(R.id.position_fly);
            att_text = (TextView) itemView.findViewById(R.id.att_text);
            sum_text = (TextView) itemView.findViewById(R.id.sum_text);
            value_root = (LinearLayout) itemView.findViewById(R.id.value_root);
            root = itemView.findViewById(R.id.root);
        }
    }
}
