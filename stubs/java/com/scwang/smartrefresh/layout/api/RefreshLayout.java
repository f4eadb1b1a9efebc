/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh is not served
 * here; see SmartRefreshLayout beside it).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void setEnableLoadMore(boolean enabled);

    void finishLoadMore();

    void finishLoadMore(boolean success);
}
