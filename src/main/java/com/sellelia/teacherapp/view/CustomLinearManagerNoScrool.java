/*
 * A linear manager whose canScroll methods both return false, so it scrolls in neither direction;
 * orientation and reverseLayout pass unchanged to CustomLinearManager and its layout guard.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;

/**
 * 不能滑动的线性列表：条目固定（如龙舟两队各三个位置），列表本身不响应滑动。
 */
public class CustomLinearManagerNoScrool extends CustomLinearManager {

    public CustomLinearManagerNoScrool(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
