/*
 * Lists classes by name for selection and hands the tapped row's position and class id to a
 * listener. The id comes from the bean captured during binding, so a tap reports the class that
 * row showed when it was last bound. setData replaces the list and redraws all rows.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AllJumpGradeBean;

import java.util.ArrayList;
import java.util.List;

public class ClassItemAdapter extends RecyclerView.Adapter<ClassItemAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    /**
     * setData stores the caller's list itself; a null list gives zero rows.
     */
    public List<AllJumpGradeBean.DataDTO> lists=new ArrayList<>();
    public Context context;
    public ClassItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(
                        R.layout.select_class_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AllJumpGradeBean.DataDTO gradeListDTO = lists.get(position);
        holder.class_name.setText(""+gradeListDTO.getName());
        // Each bind replaces the previous plain click listener on the row background; repeated
        // taps are not filtered here.
        holder.selectclass_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time value captured by this handler.
                Log.i(TAG, "selectclass_bg: "+position);
                if (listener!=null){
                    listener.selectClassName(position,gradeListDTO.getId());
                }
            }
        });
        // The last row hides the divider; every other row shows it.
        if (position==lists.size()-1){
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout selectclass_bg;
        TextView class_name;
        View view;

        public ViewHolder(View view) {
            super(view);
            selectclass_bg = view.findViewById(R.id.selectclass_bg);
            class_name = view.findViewById(R.id.class_name);
            this.view = view.findViewById(R.id.view);
        }
    }


    /**
     * Rebinding every row also moves the hidden divider when the last position changes.
     */
    public void setData(List<AllJumpGradeBean.DataDTO> list){
        lists = list;
        notifyDataSetChanged();
    }
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void selectClassName(int position,int classid);
    }
}
