/*
 * Shows toy items (RCDTO) by serial number for selection. Each is greyed when connected with jump
 * status 2, highlighted when it sits at selectPosition, and plain otherwise. Taps on items whose
 * jump status is not 2 pass the index and serial to toSelectRing. The highlight only moves when
 * the owner calls updateSelectPosition afterwards.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ClimbSelectToyAdapter extends RecyclerView.Adapter<ClimbSelectToyAdapter.ViewHolder> {
    public static final String TAG = "SpeedRacerSelectRingAdapter";
    public List<AlldeviceBean.DataDTO.RCDTO> aidtos = new ArrayList<>();
    /**
     * Starts at -1 so no row is highlighted until updateSelectPosition is called.
     */
    private int selectPosition = -1;
    public Context context;
    public ClimbSelectToyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(
                        R.layout.climbselecttoy_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AlldeviceBean.DataDTO.RCDTO item = aidtos.get(position);

        holder.toy_sn.setText(""+item.getSn());
        // The connected-and-status-2 look is checked first, so it overrides the selection
        // highlight for that row.
        if (item.isConnectStatus()&&item.getRingJumpStatus()==2){
            holder.toy_bg.setBackgroundResource(R.mipmap.climb_selected_bg);
            holder.toy_sn.setTextColor(Color.parseColor("#7C8994"));
        }else {
            if (selectPosition==position){
                holder.toy_bg.setBackgroundResource(R.drawable.selected__climbbg);
                holder.toy_sn.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                holder.toy_bg.setBackgroundResource(R.drawable.shape_unselect_climb);
                holder.toy_sn.setTextColor(Color.parseColor("#304454"));
            }
        }
        ToolUtil.throttleClick(holder.toy_bg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Only jump status is checked here, so an item at status 2 ignores taps whether or
                // not it is connected.
                if (item.getRingJumpStatus()==2){
                    return;
                }

                if (listener!=null){
                    listener.toSelectRing(position,item.getSn());
                }
            }
        });

    }

    /**
     * The whole list is refreshed because the previously highlighted index is not stored.
     */
    public void updateSelectPosition(int index){
        selectPosition=index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (aidtos == null) {
            return 0;
        }
        return aidtos.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout toy_bg;
        TextView  toy_sn;

        public ViewHolder(View view) {
            super(view);
            toy_bg = view.findViewById(R.id.toy_bg);
            toy_sn = view.findViewById(R.id.toy_sn);

        }
    }


    /**
     * The caller's list is held directly; a null list makes getItemCount return zero.
     */
    public void setData(List<AlldeviceBean.DataDTO.RCDTO> list){
        aidtos = list;
        notifyDataSetChanged();
    }



    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void toSelectRing(int index,String sn);
    }

}
