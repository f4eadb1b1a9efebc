/*
 * Opens a training report's share page in a WebView, built from the record_id, mode and is_student
 * extras plus the saved login token. Tapping the share icon first renders the whole loaded page
 * into a JPEG file. It then opens a bottom dialog whose two entries call toShare with 1 or 2.
 * toShare needs WeChat installed and a picture from an earlier render; shareFile is the state that
 * links the render to the share.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.ReportActivity2Binding;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import rx.functions.Action1;

/**
 * Share page of a training report, opened from ReportActivity1's share icon with the same extras.
 * It shows the report's share page; the share icon saves that page as a picture and offers it to
 * WeChat friends or moments.
 */
public class ReportActivity2 extends BaseActivity<ReportActivity2Binding> {
    private static final String TAG = "ReportActivity2";
    private String shareUrl = "";
    private File shareFile;

    @Override
    protected int getLayoutId() {
        // As in ReportActivity1: draw() must paint the whole page, not only the visible part.
        WebView.enableSlowWholeDocumentDraw();
        // The call above must come before any WebView exists; getLayoutId runs before
        // setContentView inflates webviewShare, which is why it sits here rather than in initView.
        return R.layout.report_activity2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.report_barcolor));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String record_id = intent.getStringExtra("record_id");
        // Missing extras give mode 0, a null record_id that the URL then carries as the text null,
        // and is_student true, which adds no mp parameter.
        int mode = intent.getIntExtra("mode", 0);
        boolean isStudent = intent.getBooleanExtra("is_student", true);
        String token = SharedPreferencesUtil.getLoginToken(getApplicationContext());
        // The same share page ReportActivity1 renders; trial users' reports carry mp=1.
        shareUrl = "https://report.example/share?mode=" + mode + "&token=" + token + "&record_id=" + record_id;
        if (!isStudent) {
            shareUrl += "&mp=1";
        }
        Log.i(TAG, "share: mode=" + mode + "&record_id=" + record_id);

        WebSettings settings = dataBindingUtil.webviewShare.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // Software layer: saveSharePage later paints this view into a bitmap Canvas with draw.
        dataBindingUtil.webviewShare.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dataBindingUtil.webviewShare.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // loadView, shown just before loadUrl, stays up until the page finishes; a share
                // tap before then can find no content to save.
                dataBindingUtil.loadView.setVisibility(View.GONE);
            }
        });
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        dataBindingUtil.webviewShare.loadUrl(shareUrl);

        // Each accepted tap renders a fresh picture before the dialog opens, so the shared image
        // shows the page as it is at that moment.
        ToolUtil.throttleClick(dataBindingUtil.shareIma, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                saveSharePage();
                showShareDialog();
            }
        });
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Saves the whole share page as a picture into shareFile; while the page has no content yet,
     * shareFile keeps what it held.
     */
    private void saveSharePage() {
        WebView webView = dataBindingUtil.webviewShare;
        // getContentHeight is in CSS pixels, so it is scaled to view pixels and rounded: 1200 at
        // scale 2.75 gives 3300.5, cast to 3300.
        int height = (int) (webView.getContentHeight() * webView.getScale() + 0.5);
        // Bitmap.createBitmap rejects a zero width or height, which an unlaid-out view or an
        // unloaded page gives, so the earlier shareFile, possibly null, is kept.
        if (webView.getWidth() <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        // Each save writes a new file named after the current time in milliseconds, so the file
        // name changes on every tap.
        shareFile = ToolUtil.saveBitmapToFile(getApplicationContext(), bitmap, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    private void showShareDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_share, null);
        LinearLayout weixinLayout = view.findViewById(R.id.weixin);
        LinearLayout weixinLineLayout = view.findViewById(R.id.weixin_line);
        TextView cancelButton = view.findViewById(R.id.cancel_button);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Bottom sheet layout: full width, wrapped height, gravity BOTTOM; a touch outside closes
        // it without sharing.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        // Type 1 sends to a WeChat friend, type 2 to the moments.
        weixinLayout.setOnClickListener(v -> {
            dialog.dismiss();
            toShare(1);
        });
        weixinLineLayout.setOnClickListener(v -> {
            dialog.dismiss();
            toShare(2);
        });
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void toShare(int shareType) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // The WeChat check comes first, so a missing app gets a toast even when no picture was
        // saved; with no saved file the tap does nothing.
        if (!api.isWXAppInstalled()) {
            MyToast.showModelToast1(this, "请先安装微信");
            return;
        }
        if (shareFile != null && shareFile.exists()) {
            ToolConstant.shareWeixin(this, shareType, shareFile);
        }
    }
}
