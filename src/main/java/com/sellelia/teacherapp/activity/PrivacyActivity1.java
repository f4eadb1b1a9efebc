/*
 * Shows a PDF bundled in the app's assets in a full-screen PDF view, under a white, light-styled
 * status bar with a back arrow that closes the screen. initView reads the int "type" extra, fixes
 * the asset name and sets the title. It then starts a background thread that only logs and posts
 * displayFromFile back to the UI thread, where the view is configured, loaded and given fixed zoom
 * levels. The EasyPermissions callbacks and onActivityResult handle storage-permission outcomes;
 * onActivityResult records the result in isRefuse.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.PrivacyActivity1Binding;
import com.sellelia.teacherapp.tools.ToolConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PrivacyActivity1 extends BaseActivity<PrivacyActivity1Binding> implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "PrivacyActivity";
    /**
     * Request code that checkPermission hands to EasyPermissions, so the outcome comes back
     * through onPermissionsGranted or onPermissionsDenied with this value.
     */
    public static final int RC_CAMERA_AND_LOCATION = 100;
    /**
     * Set only in onActivityResult for request code 1024 on Android R and later: true when the app
     * is not an external storage manager, false when it is.
     */
    private boolean isRefuse = false;
    public static final int REQUEST_CODE_OPEN_GPS = 101;

    /**
     * Read from the launching intent's "type" extra; it is 0 when the extra is absent.
     */
    int type;

    /**
     * Asset name that initView assigns before the background thread reads it.
     */
    String dataFileName = "";

    File dataFile;

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        Log.i(TAG, "onPermissionsGranted: ");
    }

    /**
     * When EasyPermissions reports that any of the denied permissions is permanently denied, a
     * settings dialog is shown so the user can grant it there; otherwise the denial is only
     * logged.
     */
    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        if(EasyPermissions.somePermissionPermanentlyDenied(this,list)){
            Log.i(TAG, "onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开文件存储、读写权限后再使用")
                    .build()
                    .show();
        }else {
            Log.i(TAG, "onPermissionsDendied: 22");
        }
    }

    /**
     * Requests every permission in ToolConstant.CAMERAPERMISSIONS with the rationale string unless
     * all are already granted; the result arrives asynchronously in the PermissionCallbacks
     * methods.
     */
    private void checkPermission() {
        if (EasyPermissions.hasPermissions(this, ToolConstant.CAMERAPERMISSIONS)) {
            Log.i(TAG, "checkPermisssion: 有权限");
        } else {
            Log.i(TAG, "checkPermisssion: 无权限");
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.write_and_location_rationale),
                    RC_CAMERA_AND_LOCATION, ToolConstant.CAMERAPERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1024) {
            // On versions below R, isRefuse keeps its previous value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    Log.i(TAG, "onActivityResult: 授权");
                    isRefuse = false;
                } else {
                    Log.i(TAG, "onActivityResult: 拒绝");
                    isRefuse = true;
                }
            }
        }
    }

    /**
     * Besides returning the layout, styles the window: a white status bar with the light flag, so
     * status-bar icons are drawn dark and stay visible.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        return R.layout.privacy_activity1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running animation on the PDF view as the activity is destroyed.
        dataBindingUtil.loadPdfView.clearAnimation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent data = getIntent();
        if (data != null) {
            type = data.getIntExtra("type", 0);
        }
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dataFileName ="yingshi.pdf";
        dataBindingUtil.title.setText(getResources().getString(R.string.privacy2_title));

        // The worker thread does no loading itself; displayFromFile is posted back through
        // runOnUiThread because it configures and touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Log.i(TAG, "getCacheDir:4-- "+dataFileName.toString());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayFromFile(dataFileName);
                    }
                });
            }
        }).start();

    }


    /**
     * Copies the stream one byte at a time until read returns -1 and returns the collected bytes.
     * Any exception is printed and null is returned. The input stream itself is not closed here.
     */
    private byte[] inputStreamToByte(InputStream is) {
        ByteArrayOutputStream bAOutputStream = new ByteArrayOutputStream();
        int ch;
        try {
            while ((ch = is.read()) != -1) {
                bAOutputStream.write(ch);
            }
            byte data[] = bAOutputStream.toByteArray();
            bAOutputStream.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the named asset with vertical swiping, double-tap and antialiasing enabled, starting
     * at page 0. It uses no password, scroll handle or page spacing, and annotation rendering is
     * off. Every listener is empty, so load and page errors go unreported. After load(), the min,
     * mid and max zoom are all set to 3.0f, so the zoom levels the view moves between share one
     * value. Exceptions thrown while building or loading are only printed, which leaves the view
     * empty.
     */
    private void displayFromFile(String fileName) {
        try {
            dataBindingUtil.loadPdfView.fromAsset(fileName)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onDraw(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                        }
                    })
                    .onDrawAll(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                        }
                    })
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                        }
                    })
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                        }
                    })
                    .onPageScroll(new OnPageScrollListener() {
                        @Override
                        public void onPageScrolled(int page, float positionOffset) {
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                        }
                    })
                    .onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable t) {
                        }
                    })
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages) {
                        }
                    })
                    .onTap(new OnTapListener() {
                        @Override
                        public boolean onTap(MotionEvent e) {
                            // Returning false leaves the tap unconsumed by this listener.
                            return false;
                        }
                    }).enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(null)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .load();
            dataBindingUtil.loadPdfView.fitToWidth(0);
            dataBindingUtil.loadPdfView.setMinZoom(3.0f);
            dataBindingUtil.loadPdfView.setMaxZoom(3.0f);
            dataBindingUtil.loadPdfView.setMidZoom(3.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
