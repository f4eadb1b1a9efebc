/*
 * Wraps one RecyclerView row and lets callers fetch and fill its child views by id. Each child is
 * found with findViewById once and then served from a cache kept per holder. The two factory
 * methods either inflate a layout into a parent or wrap a view the caller already has.
 */
package com.sellelia.teacherapp.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to its child view for this holder only, so a recycled row skips the tree
     * search on later binds.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static BaseViewHolder create(int layoutRes, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View itemView = inflater.inflate(layoutRes, parent, false);
        return new BaseViewHolder(itemView);
    }

    public static BaseViewHolder create(View itemView) {
        return new BaseViewHolder(itemView);
    }

    /**
     * 获取子View
     *
     * @param viewId 子View的id
     * @param <T>    泛型
     * @return 子View
     */
    public <T extends View> T getView(int viewId) {
        // 用viewId去viewsSparseArray中看看有无缓存
        View view = views.get(viewId);
        // A null entry means the id was never cached or was not found, so a missing id is searched
        // for again on every call.
        if (view == null) {
            // 用viewId去viewsSparseArray中看看有无缓存, 没缓存 findViewById,并缓存到views
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        //返回view
        return (T) view;
    }

    /**
     * Casts the cached child to TextView, so the id must name a TextView. Returns this so calls
     * can chain.
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int resId) {
        ((TextView) getView(viewId)).setText(resId);
        return this;
    }

}
