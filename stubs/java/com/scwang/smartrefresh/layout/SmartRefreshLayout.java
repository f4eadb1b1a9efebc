/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh is not served here; the served
 * 2.x has other packages and needs three AARs and an adapter layer, more than this). A
 * FrameLayout around the content view: dragging up while the content cannot scroll further down
 * starts loading more (footer shown, OnLoadMoreListener called) until finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private OnLoadMoreListener mLoadMoreListener;
    private View mFooter;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(mLoading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        // The success flag is ignored, so the footer just hides; the library's footer can show a
        // failed state first when success is false.
        mLoading = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            View content = getChildCount() > 0 && getChildAt(0) != mFooter ? getChildAt(0) : null;
            if (mEnableLoadMore && !mLoading && mLoadMoreListener != null && content != null
                    && !content.canScrollVertically(1)) {
                mLoading = true;
                if (mFooter != null) {
                    mFooter.setVisibility(VISIBLE);
                }
                mLoadMoreListener.onLoadMore(this);
            }
        }
        // Every touch is passed on unchanged: nothing is intercepted or dragged, unlike the
        // library, which pulls the content up to reveal its footer.
        return super.dispatchTouchEvent(ev);
    }
}
