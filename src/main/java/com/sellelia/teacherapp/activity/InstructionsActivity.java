/*
 * Loads the usage guide page from Constant.intructionUrl into a WebView under a back arrow that
 * finishes the screen; all the work happens in initView, and initData stays empty.
 */
package com.sellelia.teacherapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebViewClient;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.InstructionsActivityBinding;
import com.sellelia.teacherapp.okhttp.Constant;

/**
 * 使用说明：在 WebView 里打开使用指南页（Constant.intructionUrl）。
 */
public class InstructionsActivity extends BaseActivity<InstructionsActivityBinding> {

    @Override
    protected int getLayoutId() {
        // Runs inside getLayoutId, which BaseActivity evaluates before setContentView, so the
        // status bar is already white with dark icons when the layout appears.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.instructions_activity;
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
        // Without a WebViewClient, link clicks would leave the WebView for an external browser;
        // the default one keeps them in place.
        dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient());
        dataBindingUtil.wvDoc.loadUrl(Constant.intructionUrl);
    }

    @Override
    protected void initData() {
    }
}
