/*
 * Shows one record's report in two WebViews: a visible one loading the report page and a second
 * one loading its share variant, which is drawn to a JPEG for sharing. initData reads the intent
 * extras, builds both addresses from mode, login token, record_id and the is_student flag, then
 * either shows only the not-complete text or sets up and loads both WebViews. getFileShare
 * snapshots the share WebView into shareFile and runs after 4 and 6 seconds and after each
 * permission result; showShareDialog later passes that file to WeChat. Storage permission is asked
 * through an explaining dialog, and the EasyPermissions callbacks store the outcome in a saved
 * flag that decides whether the dialog appears again.
 */
package com.sellelia.teacherapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.ReportActivity1Binding;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class ReportActivity1 extends BaseActivity<ReportActivity1Binding> implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "ReportActivity";
    private String record_id = "";
    /**
     * Passed through to both report addresses and on to ReportActivity2; its values have no
     * meaning inside this class.
     */
    private int mode = 0;
    private String token = "";
    /**
     * Zero means the report is not finished: the WebViews stay hidden and no snapshot is taken,
     * while any other value loads both pages.
     */
    private int complete = 0;
    /**
     * When false, both addresses get an extra mp=1 parameter; it defaults to true when the extra
     * is missing.
     */
    private boolean isStudent = true;

    private String url;
    private String shareUrl = "";
    private SharedPreferences sharedPreferences;

    Dialog permissionDialog;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        // The flag is written only when it was false, so repeated grants don't rewrite it;
        // requestPermission reads it to decide whether to show the explaining dialog.
        if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
            SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
            Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted111");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Clearing the flag makes requestPermission show the explaining dialog again on the next
        // start.
        SharedPreferencesUtil.saveOkPermission(App.getInstance(), false);

        // Once the user has chosen not to be asked again, the system request shows nothing, so the
        // only route left is the app's settings page, which AppSettingsDialog opens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 11");

            // 跳转到系统设置权限页面
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开文件存储权限后再使用")
                    .build().show();
        } else {
            Log.i(TAG, "toCheckPeimission onPermissionsDendied: 22");

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        for (String permission : permissions) {
            Log.i(TAG, "toCheckPeimission onRequestPermissionsResult: " + permission);
        }
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Retries the snapshot whatever the outcome; it does nothing if the share page has no
        // content yet.
        getFileShare();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //  按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the report WebView's own history; only when there is none does the
            // default handling close the activity.
            if (dataBindingUtil.wvDoc.canGoBack()) {
                dataBindingUtil.wvDoc.goBack();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    private Bitmap viewTobitmap(View view) {
        // 打开图像缓存
        view.setDrawingCacheEnabled(true);
        // 设置图像质量
        view.setDrawingCacheQuality(1024 * 1024);
        // 获得可视组件的截图
        Bitmap screenShot = view.getDrawingCache();
        if (screenShot != null && !screenShot.isRecycled()) {
            // Copies the view-sized region out of the drawing cache so the result still exists
            // after the cache is destroyed below.
            screenShot = Bitmap.createBitmap(screenShot, 0, 0, view.getWidth(), view.getHeight());
        } else {
            screenShot = null;
        }
        // 销毁cache，避免重复使用造成问题
        view.destroyDrawingCache();
        // 关闭视图的绘图cache
        view.setDrawingCacheEnabled(false);
        return screenShot;
    }



    /**
     * Last snapshot written by getFileShare; null until a save succeeds, and a failed save leaves
     * the earlier file in place.
     */
    private File shareFile;

    private void getFileShare() {
        // Before the share page has laid out, its content height or width is 0 and a bitmap of
        // that size can't be created, so callers may invoke this early and it just returns.
        if (!(dataBindingUtil.webviewShare.getContentHeight() > 0 && dataBindingUtil.webviewShare.getWidth() > 0)) {
            return;
        }

        Log.i(TAG, "getFileSdhare: ");
        // Software rendering makes draw() paint the whole page onto the canvas; together with the
        // whole-document drawing enabled in checkSdkVersion, content outside the screen is
        // included too.
        dataBindingUtil.webviewShare.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        float scale = dataBindingUtil.webviewShare.getScale();
        // Content height is in page units, so it is multiplied by the zoom scale and rounded: 1001
        // × 1.5 = 1501.5, plus 0.5 gives 1502 pixels.
        int height = (int) (dataBindingUtil.webviewShare.getContentHeight() * scale + 0.5);
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 × 3150 page needs about 13.6 MB.
        Bitmap bitmap2 = Bitmap.createBitmap(dataBindingUtil.webviewShare.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(bitmap2);
        dataBindingUtil.webviewShare.draw(c2);

        //保存图片

        try {
            // The file name is the current time in milliseconds, so each call writes a new file
            // rather than overwriting the last one.
            shareFile = ToolUtil.saveBitmapToFile(getApplicationContext(), bitmap2, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            Log.i(TAG, "getSnapshot: exception");

            Log.e(TAG, e.getMessage());
        }

    }

    private void getSnapshotByStart() {


        // Goes straight to the share dialog, which shares whatever shareFile holds at that moment.
        showShareDialog();
    }

    //微信分享图片
    private void toShare(int shareType, File file) {
        Log.i(TAG, "toShare: " + file.toString());
        // When WeChat is missing, isWxAppInstalled has already shown a toast, so returning here is
        // enough.
        if (!isWxAppInstalled(this)) {
            Log.i(TAG, "toShare: 返回");
            return;
        }
        ToolConstant.shareWeixin(this, shareType, file);

    }


    //判断当前微信是否存在
    public boolean isWxAppInstalled(Context context) {
        // Creates and registers an API object only to ask whether the app is installed; nothing
        // else here keeps or reuses it.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
        boolean appInstalled = api.isWXAppInstalled();
        if (!appInstalled) {
            MyToast.showModelToast1(ReportActivity1.this, "请先安装微信");
        }
        return appInstalled;
    }

    @Override
    protected void initData() {
        // The dialog has to exist before requestPermission, which shows it when permission is
        // missing and not yet recorded as granted.
        permissionDialog = initPermissDialog(App.getInstance().getResources().getString(R.string.write_title), App.getInstance().getResources().getString(R.string.write_detail));
        requestPermission();

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, and the address below would then
            // contain the text null.
            record_id = intent.getStringExtra("record_id");
            mode = intent.getIntExtra("mode", 0);
            isStudent = intent.getBooleanExtra("is_student", true);
            complete = intent.getIntExtra("complete", 0);
            Log.i(TAG, "resposde initDatad: " + record_id + "__" + mode + "___" + complete);
        }
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        token = SharedPreferencesUtil.getLoginToken(getApplicationContext());

        if (!isStudent) {
            url = "https://report.example?mode=" + mode + "&token=" + token + "&record_id=" + record_id + "&mp=1";
            shareUrl = "https://report.example/share?mode=" + mode + "&token=" + token + "&record_id=" + record_id + "&mp=1";
        } else {
            url = "https://report.example?mode=" + mode + "&token=" + token + "&record_id=" + record_id;
            shareUrl = "https://report.example/share?mode=" + mode + "&token=" + token + "&record_id=" + record_id;
        }

        // 不记录含登录令牌的完整地址
        Log.i(TAG, "url: mode=" + mode + "&record_id=" + record_id);

        // Not complete: only the explanation text is visible and the share button is hidden; no
        // page is loaded.
        if (complete == 0) {
            dataBindingUtil.wvDocRoot.setVisibility(View.GONE);
            dataBindingUtil.webviewRoot.setVisibility(View.GONE);
            dataBindingUtil.completeText.setVisibility(View.VISIBLE);
            dataBindingUtil.shareIma.setVisibility(View.GONE);

        } else {
            dataBindingUtil.shareIma.setVisibility(View.VISIBLE);
            dataBindingUtil.wvDocRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.completeText.setVisibility(View.GONE);
            dataBindingUtil.wvDoc.setDrawingCacheEnabled(true);
            dataBindingUtil.wvDoc.buildDrawingCache();
            WebSettings settings = dataBindingUtil.wvDoc.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            dataBindingUtil.wvDoc.requestFocusFromTouch();
            // Both handlers keep links inside the WebView: the String overload loads the address
            // itself and returns true, while the request overload returns false so the WebView
            // loads it on its own.
            dataBindingUtil.wvDoc.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    view.loadUrl(url);
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return false;
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    Log.i(TAG, "onPageStarted: ");
                }

                // Each WebView's onPageFinished hides the shared loading view, so it disappears as
                // soon as either page is done.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    Log.i(TAG, "onPageFinished: 完成");
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    Log.i(TAG, "onPageFinished: onPageCommitVisible");
                }

            });

            dataBindingUtil.wvDoc.loadUrl(url);

            // Gives the share page 4 seconds to render before the first snapshot; if it has not
            // laid out by then, getFileShare returns and the 6-second task below tries again.
            dataBindingUtil.wvDoc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "rudn: " + complete);
                    if (complete == 0) {
                        dataBindingUtil.shareIma.setVisibility(View.GONE);
                    } else {
                        getFileShare();

                    }

                }
            }, 4000);
            dataBindingUtil.webviewShare.setDrawingCacheEnabled(true);
            dataBindingUtil.webviewShare.buildDrawingCache();


            settings = dataBindingUtil.webviewShare.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            dataBindingUtil.webviewShare.requestFocusFromTouch();
            dataBindingUtil.webviewShare.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    view.loadUrl(url);
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                    Log.i(TAG, "onPageFinished: shouldOverrideUrlLoading");
                    return false;
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    Log.i(TAG, "onPageStarted: ");
                    // Sets software rendering on the share view as each load starts, so it is
                    // already drawing that way when getFileShare snapshots it.
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    Log.i(TAG, "onPageFinished: 完成");
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    Log.i(TAG, "onPageFinished: onPageCommitVisible");
                }

            });
            dataBindingUtil.webviewShare.loadUrl(shareUrl);

        }


        // The share button opens ReportActivity2 with the same four extras rather than this
        // class's share dialog; throttleClick keeps fast repeated taps from starting it more than
        // once.
        ToolUtil.throttleClick(dataBindingUtil.shareIma, new Action1<Void>() {


            @Override
            public void call(Void aVoid) {
                Intent toShare = new Intent(ReportActivity1.this, ReportActivity2.class);
                // Appending an empty string turns a null record_id into the text null instead of
                // passing a null extra.
                toShare.putExtra("record_id", record_id + "");
                toShare.putExtra("is_student", isStudent);
                toShare.putExtra("mode", mode);
                toShare.putExtra("complete", complete);
                startActivity(toShare);
            }
        });


        // Posted whether or not the report is complete; the check inside makes it a no-op when
        // complete is 0, so the share button stays hidden in that case.
        dataBindingUtil.webviewShare.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (complete != 0) {
                    getFileShare();
                    dataBindingUtil.shareIma.setVisibility(View.VISIBLE);
                }
            }
        }, 6000);

        // Shown on every start; only the WebViews' onPageFinished hides it.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showShareDialog() {
        // Each call builds a new dialog, and its buttons close it before any share starts.
        final Dialog dialog = new Dialog(ReportActivity1.this, R.style.NormalDialogStyle);

        View view = View.inflate(ReportActivity1.this, R.layout.dialog_share, null);
        LinearLayout weixinLayout = view.findViewById(R.id.weixin);
        LinearLayout weixinLineLayout = view.findViewById(R.id.weixin_line);
        TextView canelButton = view.findViewById(R.id.cancel_button);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, sized to its content and pinned to the bottom, so the dialog shows as a
        // bottom sheet.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sharing runs only when a snapshot exists on disk; otherwise the tap just closes
                // the dialog.
                if (shareFile != null && shareFile.exists()) {
                    // Type 1 for the weixin row and type 2 for the weixin_line row;
                    // ToolConstant.shareWeixin receives the number as it is.
                    toShare(1, shareFile);
                }

            }
        });

        weixinLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (shareFile != null && shareFile.exists()) {
                    toShare(2, shareFile);
                }
            }
        });

        canelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window = getWindow();
// 设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.report_barcolor));

    }

    @Override
    protected int getLayoutId() {
        // Whole-document drawing has to be turned on before any WebView is created, so it runs
        // here as the layout id is asked for.
        checkSdkVersion();

        return R.layout.report_activity1;
    }


    private void checkSdkVersion() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Without this, a WebView draws only the part near the screen, and the share snapshot
            // would show blank areas.
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    private void requestPermission() {
        // Runtime permissions exist only from API 23, and on older versions nothing is checked or
        // saved.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            // A granted permission is written to the flag even if the EasyPermissions callbacks
            // never ran, for example after a grant in system settings.
            if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS)) {
                Log.i(TAG, "toCheckPeimission: 111" + SharedPreferencesUtil.getOkPermission(App.getInstance()));
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
            } else {

                // The dialog is skipped while the flag says granted, so a flag of true with the
                // permission missing means no prompt; onPermissionsDenied resets it.
                if (permissionDialog != null && !SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i(TAG, "toCheckPeimission: 333弹框");
                    permissionDialog.show();
                }
                Log.i(TAG, "toCheckPeimission: 333" + SharedPreferencesUtil.getOkPermission(App.getInstance()));
            }
        }
    }

    public Dialog initPermissDialog(String title, String detail) {
        // The dialog can't be cancelled, so its button is the only way out, and that button always
        // starts the system request.
        final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_init_permission);
        TextView detail_text = dialog.findViewById(R.id.detail_text);
        detail_text.setText(detail);

        TextView permission_title = dialog.findViewById(R.id.permission_title);
        permission_title.setText(title);


        Button confirm_button = dialog.findViewById(R.id.okButton);
        ToolUtil.throttleClick(confirm_button, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                // Request code 200 comes back in onRequestPermissionsResult, which passes the
                // result to EasyPermissions and then tries a snapshot.
                ActivityCompat.requestPermissions(ReportActivity1.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        });
        return dialog;
    }

}
