/*
 * Puts a thin horizontal ProgressBar over the top of the WebView and installs its own
 * WebChromeClient, which shows the bar with the page's progress and hides it at 100. Any other
 * client set later hides the bar, and nothing else updates it.
 */
package com.sellelia.teacherapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView。进度条由自带的 WebChromeClient 更新，加载完成后隐藏；
 * 页面若换上自己的 WebChromeClient，就由它自己处理进度，进度条不再显示。
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    /**
     * The super call keeps WebChromeClient's own handling of progress changes.
     */
    private final WebChromeClient progressClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // AbsoluteLayout params at x 0, y 0 pin the bar to the top edge at 3 dp high.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        super.setWebChromeClient(progressClient);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // Only a different client hides the bar; passing progressClient back leaves it as it is.
        if (client != progressClient) {
            progressBar.setVisibility(GONE);
        }
    }
}
