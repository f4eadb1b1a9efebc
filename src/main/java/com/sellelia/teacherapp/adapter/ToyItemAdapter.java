/*
 * Lists toys by name, marks the toy whose name matches a selected name with an image, and reports
 * row taps to a listener. setData supplies the rows. setToyName changes which name is marked and
 * redraws every row so the old mark clears. Taps pass the row position to selectToyIndex.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.ToySearchBean;

import java.util.ArrayList;
import java.util.List;

public class ToyItemAdapter extends RecyclerView.Adapter<ToyItemAdapter.ViewHolder>{
    public static final String TAG = "RecordAdapter";
    public Context context;
    public List<ToySearchBean> lists = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * The name to mark. It is compared with each row's toy name using equals, so matching is exact
     * and case-sensitive.
     */
    private String toyName = "";
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout root_bg;
        TextView toy_name;
        View view;
        ImageView image;
        public ViewHolder(View view){
            super(view);
            root_bg = view.findViewById(R.id.root_bg);
            this.view = (View)view.findViewById(R.id.view);
            toy_name = view.findViewById(R.id.toy_name);
            image = view.findViewById(R.id.image);
        }
    }

    public ToyItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.toysearch_item_adapter, parent,false);
        ToyItemAdapter.ViewHolder holder = new ToyItemAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * Rebinding all rows is needed because the previously marked row must hide its image as well
     * as the new one showing it.
     */
    public void setToyName(String toyName) {
        Log.i(TAG, "ToyItemAdapter setToyName: "+toyName);
        this.toyName = toyName;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ToySearchBean bean = lists.get(position);
        Log.i(TAG, "ToyItemAdapter onBindViewHolder: "+toyName);
        holder.toy_name.setText(""+bean.getToyName());
        // Both branches set visibility because recycled holders keep their last state. Each bean's
        // toy name must be non-null, since equals is called on it.
        if(bean.getToyName().equals(toyName)){
            holder.image.setVisibility(View.VISIBLE);
        }else {
            holder.image.setVisibility(View.GONE);
        }
        // A plain click listener, so every tap is delivered with the position captured at bind
        // time.
        holder.root_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.selectToyIndex(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(lists==null){
            return 0;
        }
        return lists.size();
    }

    public void setData(List<ToySearchBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void selectToyIndex(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
