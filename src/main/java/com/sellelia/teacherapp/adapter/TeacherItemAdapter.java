/*
 * Lists teachers from AllTeacherBean.DataDTO in a RecyclerView using select_class_item_adapter
 * rows. Each row shows the teacher's name. Tapping its background sends the row position and the
 * teacher's id to the OnItemClickListener, and the divider view is hidden on the last row. setData
 * swaps in the list and redraws.
 */
package com.sellelia.teacherapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllTeacherBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherItemAdapter extends RecyclerView.Adapter<TeacherItemAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    public List<AllTeacherBean.DataDTO> lists = new ArrayList<>();
    public Context context;
    private OnItemClickListener listener;


    public TeacherItemAdapter(Context context) {
        this.context = context;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout selectclass_bg;
        TextView class_name;
        /**
         * Separator view from the layout, shown or hidden per row in onBindViewHolder.
         */
        View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            selectclass_bg = (LinearLayout) view.findViewById(R.id.selectclass_bg);
            class_name = (TextView) view.findViewById(R.id.class_name);
            this.view = (View) view.findViewById(R.id.view);

        }
    }

    @NonNull
    @Override
    public TeacherItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.select_class_item_adapter,
                parent, false);
        TeacherItemAdapter.ViewHolder holder = new TeacherItemAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position must be a valid index into lists; the same list's size later decides the
        // divider.
        AllTeacherBean.DataDTO dataDTO = lists.get(position);
        holder.class_name.setText("" + dataDTO.getName());


        // The handler captures position and dataDTO from this bind, so a tap reports the item
        // bound here. It is replaced when the holder is rebound, and nothing is reported while no
        // listener is set.
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "selectclass_bg: " + position);
                if (listener != null) {
                    listener.selectTeacherName(position,dataDTO.getId());
                }
            }
        });

        // With 3 teachers, position 2 equals size-1 and hides its divider, while positions 0 and 1
        // show theirs. Setting both states keeps recycled rows correct.
        if (position==lists.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        } else {
            return lists.size();
        }

    }


    /**
     * Takes the caller's list as it is and redraws all rows, which also moves the hidden divider
     * to the new last row.
     */
    public void setData(List<AllTeacherBean.DataDTO> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * index is the adapter position, and teacherId is the id of the teacher in that row.
     */
    public interface OnItemClickListener {
        void selectTeacherName(int index,int teacherId);


    }

}
