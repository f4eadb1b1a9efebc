/*
 * Shows an evaluation report page in a WebView and lets the page ask the app to place a phone
 * call. initView reads the evaluation id, record id and title from the launching Intent and the
 * login token from preferences. initData then builds the report URL from those values, shows the
 * loading view and sets up the WebView, whose client hides the loading view when a page finishes.
 * The page calls android_message through the bridge named "android". A "call" number is kept in
 * the phone field and shown in a confirm dialog once CALL_PHONE is granted, either straight away
 * or after the permission callback with request code 500.
 */
package com.sellelia.teacherapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.MiniCepinReportWebviewActivityBinding;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;

public class MiniCepinReportWebViewActivity extends BaseActivity<MiniCepinReportWebviewActivityBinding> {

    private static final String TAG = "MiniCepinReportWebViewA";

    private WebSettings fiveWebSettings;

    /**
     * 全局 Token
     */
    private String token;

    /**
     * 报告页面URL
     */
    private String url = "";

    /**
     * Read from the Intent extra "record_id", 0 when absent, and only logged in this class.
     */
    private int record_id;

    /**
     * Evaluation id from the Intent extra "eval_id", 0 when absent; it becomes the eval_id query
     * parameter of the report URL.
     */
    private int eval_id;

    /**
     * Title from the "type_name" extra; getStringExtra returns null when it is absent, and the
     * string concatenation in initData then shows the text "null".
     */
    private String typeName = "";

    @Override
    protected void initData() {

        // Uses eval_id and token, which are set only in initView, so initView must have run first;
        // with eval_id 42 the query becomes ?eval_id=42&token= followed by the stored token.
        url = "https://report.example" +"?eval_id=" + eval_id + "&token=" + token;

        Log.i(TAG, "initdData: "+eval_id);

        dataBindingUtil.title.setText(typeName+"");

        // Stays visible until webViewClient.onPageFinished hides it.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);//进度条

        initFiveWebview();

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 处理拨号权限的监听方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 500 is the request code that android_message passes; other codes are left to the
        // superclass.
        if (requestCode == 500) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
                // Replays the number the page asked for before permission was granted; an empty
                // number shows no dialog.
                if (!TextUtils.isEmpty(phone))
                    showPhoneDialog(phone);
                Log.i(TAG, "onRequestPermissionsResult: 有权限");
            } else {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(MiniCepinReportWebViewActivity.this, Manifest.permission.CALL_PHONE);
                // After a denial, false here means the system will no longer show the request, so
                // only the settings screen can grant it; when true, nothing is shown and the next
                // call request from the page asks again.
                if (!shouldShowRequestPermissionRationale) {
                    Log.i(TAG, "onRequestPermissionsResult: 无权限");
                    hasPermission = false;
                    new AppSettingsDialog.Builder(MiniCepinReportWebViewActivity.this).setTitle("权限提示").setRationale("请先确定拨打电话权限后再使用").build().show();
                }
            }
        }
    }


    /**
     * 弹出的“拨打电话 Dialog”框
     */
    private void showPhoneDialog(final String phone){
        final Dialog callPhoneDialog = MyDialog.nonCancelDialog(this, R.layout.dialog_callphone);
        callPhoneDialog.show();

        TextView titleTextView = callPhoneDialog.findViewById(R.id.titleTextView);
        // phone is the parameter, which is the number captured from the page.
        titleTextView.setText("确认拨打"+phone+"号码？");
        //“取消”按钮
        View cancelButton = callPhoneDialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog.dismiss();
            }
        });

        //“确定”按钮
        View okButton = callPhoneDialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog.dismiss();
                // The call itself is placed by ToolUtil; this dialog only confirms it.
                ToolUtil.callPhone(MiniCepinReportWebViewActivity.this,phone);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears child views and then releases the WebView's native resources.
        if (dataBindingUtil.miniWebview != null) {
            Log.i(TAG, "onDestroy onKeyDown: 不能ngoback");
            dataBindingUtil.miniWebview.removeAllViews();
            dataBindingUtil.miniWebview.destroy();
        }
    }

    /**
     * 新的Webview内容
     */
    private void initFiveWebview() {
        // url must already have been built by initData before this runs.
        dataBindingUtil.miniWebview.loadUrl(url);
        Log.i(TAG, "initFiveWebview: "+eval_id);
        dataBindingUtil.miniWebview.setWebChromeClient(webChromeClient);
        dataBindingUtil.miniWebview.setWebViewClient(webViewClient);
        fiveWebSettings = dataBindingUtil.miniWebview.getSettings();
        //添加js和android的交互接口
        dataBindingUtil.miniWebview.addJavascriptInterface(this, "android");
        //允许JS执行
        fiveWebSettings.setJavaScriptEnabled(true);
        //不使用缓存
        fiveWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可以支持缩放
        fiveWebSettings.setSupportZoom(true);
        //设置出现缩放工具
        fiveWebSettings.setBuiltInZoomControls(true);
        //允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fiveWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //启用DOM存储
        fiveWebSettings.setDomStorageEnabled(true);
    }

    //WebViewClient就是帮助WebView处理各种通知、请求事件的
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading view that initData made visible; it fires for every page that
            // finishes, including later navigations.
            dataBindingUtil.loadView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "ansen拦截url:" + url);
            // The default returns false, so the WebView loads every link itself instead of handing
            // it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
        //处理https错误
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load when the certificate check fails, so such a page is never
            // shown.
            handler.cancel();
        }

    };
    //辅助WebView处理Javascript的对话框、网站图标、网站标题等等
    private WebChromeClient webChromeClient = new WebChromeClient() {
        //处理Javascript中的Alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(TAG, "onJsAlert: ");
            // Returning true marks the alert as handled, so no system alert dialog appears; the
            // result is confirmed so that the page's script goes on.
            result.confirm();
            return true;
        }

        //获取Web页中的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG, "网页标题:" + title);
        }

        //获取加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is only logged; the loading view is driven by onPageFinished alone.
            Log.i(TAG, "onProgressChanged: " + newProgress);
        }
    };

    /**
     * Starts false on each creation, so the first call request from the page always goes through
     * requestPermissions; only onRequestPermissionsResult sets it.
     */
    private boolean hasPermission = false;

    /**
     * JS传递来的值  拨打电话
     */
    private String phone = "";

    /***
     * 和H5交互
     */
    @JavascriptInterface
    public String android_message(String data) {
        // Takes a JSON string such as {"call":"12345"}. Messages without a "call" key are ignored,
        // and any parse error is logged and swallowed. The return value is always the empty
        // string.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            Log.i(TAG, "android_message: "+ jsonObject.toString());
            if (jsonObject.has("call")) {
                // Stored in the field even when permission is missing, so
                // onRequestPermissionsResult can show it after a grant.
                phone = jsonObject.getString("call");
                if (hasPermission) {
                    Log.i(TAG, "android_message: ");
                    // An empty number stores nothing usable and shows no dialog. The bridge runs
                    // off the main thread, so the dialog is posted to it.
                    if (!TextUtils.isEmpty(phone))
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPhoneDialog(phone);
                            }
                        });
                } else {
                    //提示用户开启权限
                    ActivityCompat.requestPermissions(MiniCepinReportWebViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 500);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "android_message: "+e.toString());
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0; a null Intent leaves all three fields at their
            // defaults.
            eval_id = intent.getIntExtra("eval_id", 0);
            record_id = intent.getIntExtra("record_id",0);
            typeName = intent.getStringExtra("type_name");
            Log.i(TAG, "initViews: "+eval_id+"__"+record_id);
        }
        // Read on every creation, so the report URL uses the current login.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
    }

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        // Sets the status bar colour; the light flag below switches the status bar icons to dark.
        window.setStatusBarColor(Color.parseColor("#4870EE"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.mini_cepin_report_webview_activity;
    }

}
