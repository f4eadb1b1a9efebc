/*
 * Shows the privacy agreement page in a WebView and displays a loading view until the page reports
 * it has finished. initView reads the int extra "type" (0 when absent), wires the back arrow to
 * finish, and configures the WebView with JavaScript on and zoom off. It installs a client that
 * hides the loader in onPageFinished, then starts loading the page URL.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.PrivacyActivityBinding;

public class PrivacyActivity extends BaseActivity<PrivacyActivityBinding> {
    private static final String TAG = "PrivacyActivity";

    @Override
    protected int getLayoutId() {
        Window window = getWindow();//设置白色的状态栏
        // Sets a white status bar with dark icons before the layout id is returned.
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.privacy_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }



    /**
     * 需要加载的url文件的地址
     */
    private String url="https://docs.example/html/privacy_agreement.html";

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra or a missing intent leaves type at 0.
            type = intent.getIntExtra("type", 0);
        }

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The loader stays visible until onPageFinished hides it. If the page never finishes
        // loading, for example on a network error, it stays shown.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);//加载动画
        dataBindingUtil.wvDoc.setDrawingCacheEnabled(true);
        dataBindingUtil.wvDoc.buildDrawingCache();
        WebSettings settings = dataBindingUtil.wvDoc.getSettings();
        settings.setJavaScriptEnabled(true);/*启用js*/
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can run for each navigation; hiding an already hidden view is
                // harmless.
                dataBindingUtil.loadView.setVisibility(View.GONE);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

            }

        });
        // The client is set before loading starts, so its callbacks cover the first page.
        dataBindingUtil.wvDoc.loadUrl(url);
    }

    private int type = 0;
}
