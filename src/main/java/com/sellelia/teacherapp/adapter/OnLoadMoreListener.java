/*
 * Callback interface with a single load-more notification carrying a loading flag.
 */
package com.sellelia.teacherapp.adapter;

public interface OnLoadMoreListener {

    void onLoadMore(boolean isLoading);
}
