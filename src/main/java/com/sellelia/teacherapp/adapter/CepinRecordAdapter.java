/*
 * Lists test records, one row each with a type name, creation time, person name and an optional
 * grade in parentheses. Tapping a row reports its index to a listener. setData swaps in the
 * caller's list and redraws everything. The listener may be set or replaced at any time, because
 * it is read only when a tap happens.
 */
package com.sellelia.teacherapp.adapter;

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
import com.sellelia.teacherapp.bean.CepinBean;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CepinRecordAdapter extends RecyclerView.Adapter<CepinRecordAdapter.ViewHolder> {
    public static final String TAG = "ClassItemAdapter";

    /**
     * Replaced, not copied, by setData; a null list gives zero rows.
     */
    public List<CepinBean.DataDTO> lists = new ArrayList<>();
    private double att = 0;
    public Context context;

    public CepinRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(
                        R.layout.cepin_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CepinBean.DataDTO data = lists.get(position);
        Log.i(TAG, "onBindViewdHolder: " + data.toString());

        // Concatenating with an empty string turns a null field into the text "null" instead of
        // throwing.
        holder.type_name.setText(""+data.getTypeName());
        holder.time.setText(""+data.getCreateTime());
        holder.name.setText(""+data.getName());
        // TextUtils.isEmpty treats null and "" alike, so a record without a grade hides the grade
        // view entirely. The VISIBLE branch is needed to undo that on a recycled holder.
        if (TextUtils.isEmpty(data.getGradeName())){
            holder.grade.setVisibility(View.GONE);
        }else {
            holder.grade.setVisibility(View.VISIBLE);
            holder.grade.setText("("+data.getGradeName()+")");
        }
        // position is captured at bind time, so the reported index is the row's position when it
        // was last bound.
        ToolUtil.throttleClick(holder.cepin_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    Log.i(TAG, "record_bg: 11");
                    listener.selectRecordIndex(position);
                } else {
                    Log.i(TAG, "record_bg: 22");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView grade, name, time, type_name;
        View view;
        LinearLayout cepin_root;

        public ViewHolder(View view) {
            super(view);
            grade = view.findViewById(R.id.grade);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            this.view = view.findViewById(R.id.view);
            type_name = view.findViewById(R.id.type_name);
            cepin_root = view.findViewById(R.id.cepin_root);
        }
    }


    /**
     * Each call rebinds every row, since no per-item change is computed.
     */
    public void setData(List<CepinBean.DataDTO> list) {
        lists = list;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void selectRecordIndex(int index);//index:当前选中数据position

    }
}
