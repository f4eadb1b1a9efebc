/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (com.scwang.smartrefresh is not served
 * here): a spinner SmartRefreshLayout shows at its bottom while it loads more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.ProgressBar;

public class ClassicsFooter extends ProgressBar {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
