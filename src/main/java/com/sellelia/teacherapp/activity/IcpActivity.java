/*
 * Shows the ICP filing query site in a WebView with a back arrow that closes the screen;
 * BaseActivity calls getLayoutId, initView and the empty initData in that order.
 */
package com.sellelia.teacherapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebViewClient;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.IcpActivityBinding;

/**
 * ICP备案：在 WebView 里打开工信部的备案查询页。
 */
public class IcpActivity extends BaseActivity<IcpActivityBinding> {

    /**
     * 工信部 ICP 备案查询
     */
    private String url = "https://beian.miit.gov.cn/";

    @Override
    protected int getLayoutId() {
        // Styling the window here works because BaseActivity reads getLayoutId before
        // setContentView, so the white status bar with dark icons is set before the layout
        // appears.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.icp_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataBindingUtil.wvDoc.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside the WebView instead of handing it to
        // a browser.
        dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient());
        dataBindingUtil.wvDoc.loadUrl(url);
    }

    @Override
    protected void initData() {
    }
}
