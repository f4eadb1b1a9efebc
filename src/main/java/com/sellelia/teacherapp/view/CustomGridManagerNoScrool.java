/*
 * A vertical grid manager whose canScroll methods both return false, so it never scrolls; it
 * inherits CustomGridManager's dropping of layout passes that throw IndexOutOfBoundsException.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;

/**
 * 不能滑动的纵向网格（如攀爬四个赛道），reverseLayout 同 GridLayoutManager。
 */
public class CustomGridManagerNoScrool extends CustomGridManager {

    public CustomGridManagerNoScrool(Context context, int spanCount, boolean reverseLayout) {
        super(context, spanCount, VERTICAL, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
