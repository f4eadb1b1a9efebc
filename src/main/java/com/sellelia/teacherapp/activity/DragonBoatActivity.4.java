package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.BottomAdapter;
import com.sellelia.teacherapp.adapter.DragonSelectRingAdapter;
import com.sellelia.teacherapp.adapter.TopAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.tools.BoatOneCmdTimerTask;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManagerNoScrool;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Drives a two-team boat race. A web page renders the game, and each side has slots bound to rings
 * over BLE.
 */
public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding> implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {
    /**
     * These fields are static, so they are shared by every instance and by the select-ring dialog.
     */
    public static int selectPosition;
    public static int clickPosition = -1;
    public static String ring_sn = "";
    private boolean isScaned;
    private BluetoothAdapter mBluetoothAdapter;
    private ArrayList<BoatTopConnectStatusBean> topLists;
    private ArrayList<BoatBottomConnectStatusBean> bottomLists;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private Dialog progressDialog;
    private Dialog gameOverDialog;
    private GameBoatOperator gameBoatOperator;
    private TopAdapter topAdapter;
    private BottomAdapter bottomAdapter;
    /**
     * volatile because this flag may be read from threads other than the one that writes it.
     */
    public static volatile boolean isGameing;
    private BoatOneCmdTimerTask boatOneCmdTimerTask;
    private int screenWidth;

    private MediaPlayer mediaPlayer;
    private boolean hasPermission;

    private WebSettings webSettings;
    private int code;
    private int topDistance;
    private int bottomDistance;
    private long duration;
    private void initRecyclerview() {
        // Each side starts with three slots.
        topLists = ToolUtil.initBoatTopData(3);
        bottomLists = ToolUtil.initBoatBottomData(3);
        CustomLinearManagerNoScrool customLinearManagerNoScrool = new CustomLinearManagerNoScrool(this, LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.topRecyclerview.setLayoutManager(customLinearManagerNoScrool);
        dataBindingUtil.topRecyclerview.setNestedScrollingEnabled(false);
        topAdapter = new TopAdapter(this);
        topAdapter.setData(topLists);
        dataBindingUtil.topRecyclerview.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new TopAdapter.OnItemClickListener() {
            @Override
            public void selectDevice(int positions) {
                Log.i("DragonBoatActivity", "selectDevice: " + positions);
                // When App.isExpire is set, taps on slots are ignored.
                if (App.isExpire)
                    return;
                toCheckPeimission();
                // hasPermission is read straight after the check. When it is false, no dialog is
                // opened.
                if (!hasPermission) {
                    Log.i("DragonBoatActivity", "toCheckPeimission onConnect: 没权限");
                    return;
                }
                showTopSelectRingDialog(DragonBoatState.TOPLIST,positions);
            }
        });
        CustomLinearManagerNoScrool customLinearManagerNoScrool1 = new CustomLinearManagerNoScrool(this, LinearLayoutManager.HORIZONTAL, false);
        dataBindingUtil.bottomRecyclerview.setLayoutManager(customLinearManagerNoScrool1);
        dataBindingUtil.bottomRecyclerview.setNestedScrollingEnabled(false);
        bottomAdapter = new BottomAdapter(this);
        bottomAdapter.setData(bottomLists);
        dataBindingUtil.bottomRecyclerview.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new BottomAdapter.OnItemClickListener() {
            @Override
            public void selectDevice(int position) {
                Log.i("DragonBoatActivity", "selectDevice: " + position);
                if (App.isExpire)
                    return;
                toCheckPeimission();
                if (!hasPermission) {
                    Log.i("DragonBoatActivity", "toCheckPeimission onConnect: 没权限");
                    return;
                }
                showTopSelectRingDialog(DragonBoatState.BOTTOMLIST,position);
            }
        });
    }


    private void showTopSelectRingDialog(DragonBoatState dragonBoatState,int position) {
        if (isFinishing())
            return;
        // Selection state is static and shared, so it is reset each time the dialog opens.
        // Otherwise a ring picked in an earlier dialog would pass the empty check below.
        clickPosition = -1;
        selectPosition = 0;
        ring_sn = "";

        // A five-column grid of rings, in a dialog 503 dp wide pinned to the top of the screen.
        // Only the connect or close buttons dismiss it.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_selectring, null);
        LinearLayout close = view.findViewById(R.id.close);
        TextView to_connect = view.findViewById(R.id.to_connect);
        //展示脑机列表
        GridLayoutManager select_ring_manager = new GridLayoutManager(this, 5);
        RecyclerView ring_recyclerview = view.findViewById(R.id.ring_recyclerview);
        ring_recyclerview.setLayoutManager(select_ring_manager);
        DragonSelectRingAdapter select_ring_adapter = new DragonSelectRingAdapter(this);
        ring_recyclerview.setAdapter(select_ring_adapter);
        Log.i("DragonBoatActivity", "rxAllDeviceRequest1:showSelectRingDialog-- " + ringList.toString());
        select_ring_adapter.setData(ringList);
        select_ring_adapter.setOnItemClickListener(new DragonSelectRingAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int select_position, String ring_sns) {
                //标记圈位置
                selectPosition = select_position;
                ring_sn = ring_sns;
                clickPosition = selectPosition;
                select_ring_adapter.updateSelectPosition(clickPosition);
                to_connect.setBackgroundResource(R.drawable.toy_sure_shape);
            }
        });
        to_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ring_sn)) {
                    MyToast.showModelToast(DragonBoatActivity.this, "请选择脑机");
                    return;
                } else {
                    // ring_sn and clickPosition are set together in toSelectRing, so a non-empty
                    // ring_sn means clickPosition holds the index picked in this dialog.
                    String sn = ringList.get(clickPosition).getSn();
                    Log.i("DragonBoatActivity", "OneCmdTimerTask 开始扫描脑机索引：" + clickPosition + "__编号：" + sn);
                    clickConnectInit(dragonBoatState, false, clickPosition,position, 0);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ToolUtil.dp2px(App.getInstance(), 503f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }

    }



    /**
     * judge is only logged. position indexes ringList, and sPosition indexes the slot on the
     * chosen side.
     */
    private void clickConnectInit(DragonBoatState dragonBoatState,boolean isAutoConnect, int position,int sPosition, int judge) {
        Log.i("DragonBoatActivity", "去连接:" + "列表第 "+sPosition+"项 _脑机第__"+position+"项_" + "选择的教具类型：_" + judge);
            toCheckPeimission();
            if (!hasPermission) {
                Log.i("DragonBoatActivity", "toCheckPeimission onConnect: 没权限");
                return;
            }
            isScaned = false;
            // Any link to this ring is torn down before the new scan: a disconnect command now, a
            // single-ring disconnect after 100 ms, and the scan-and-connect after 400 ms.
            // Shortening these delays can let the connect overlap the teardown.
            gameBoatOperator.sendCmdDisConnect(gameBoatOperator.getRing_Device(ringList.get(position).getSn()));
            dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameBoatOperator.singDisConnectOneRing(ringList.get(position).getSn(), gameBoatOperator.getRing_Device(ringList.get(position).getSn()));
                }
            }, 100);
            //延迟发起单个连接
            dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The connect starts 400 ms after the click, after both disconnect steps have
                    // been posted. A manual connect (isAutoConnect false) also opens the progress
                    // dialog.
                    toConnectBleByPosition(dragonBoatState,position,sPosition,isAutoConnect
                    );
                }
            }, 400);

    }
    private void toConnectBleByPosition(DragonBoatState dragonBoatState, int position,int sPosition, boolean isAutoConnect) {
        Log.i("DragonBoatActivity", "toConnectBleByPosition: 设备列表索引：" + position + "__神州队列表索引：" + sPosition);
        gameBoatOperator.setBleDeviceScan(
                dragonBoatState, position, sPosition);
        if (!isAutoConnect) {
            showProgressDialog(position);
        }
    }
    private void showGameOverDialog() {
        // The game is marked over before the dialog is shown.
        isGameing = false;
        if (!gameOverDialog.isShowing())
            gameOverDialog.show();
    }

    public void dismissGameOverDialog() {
        if (gameOverDialog.isShowing())
            gameOverDialog.dismiss();
    }
    private void showProgressDialog(int position) {
        ImageView animImage = progressDialog.findViewById(R.id.anim_image);
        TextView textView = progressDialog.findViewById(R.id.progress_text);
        MyDialog.rotate(animImage);
        textView.setText(ringList.get(position).getSn() + "设备模块连接设备中");
        if (!progressDialog.isShowing()) {
            Log.i("DragonBoatActivity", "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        // If Bluetooth is off, the progress dialog is closed as soon as it opens.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("DragonBoatActivity", "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }
    }
    public void dismissProgressDialog() {
        ImageView animImage = progressDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(animImage);
        if (progressDialog.isShowing()) {
            Log.i("DragonBoatActivity", "OneCmdTimerTask: 进度条消失");
            progressDialog.dismiss();
        }
    }
    /**
     * The page calls this as android.android_message through the interface added in initWebview.
     * It does not run on the UI thread, so view work is posted with runOnUiThread.
     */
    @JavascriptInterface
    public String android_message(final String js_android) {
        Log.i("DragonBoatActivity", "android_message: " + js_android);
        try {
            JSONObject jsonObject = new JSONObject(js_android);
            if (jsonObject.has("code")) {
                // code keeps its previous value when a message has no "code" key. checkStartStatus
                // also reads this field.
                code = jsonObject.getInt("code");
            }
            Log.i("DragonBoatActivity", "android_message: " + code);
            if (code == 0) {
                Log.i("DragonBoatActivity", "android_message: 加载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadRoot.setVisibility(View.GONE);
                        initMediaPlayer(R.raw.longzhou, true);
                    }
                });
            } else if (code == 3) {
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("duration")) {
                        // The value is read as an int and widened to long.
                        duration = data.getInt("duration");
                    }
                    if (data.has("distances")) {
                        JSONArray distances = data.getJSONArray("distances");
                        // Both distances must be JSON integers. Any other value throws, the catch
                        // below swallows it, and nothing is uploaded.
                        topDistance = (int) distances.get(0);
                        bottomDistance = (int) distances.get(1);
                        Log.i("DragonBoatActivity", "android_message-distances: " + topDistance + "__" + bottomDistance);
                        // Without a network the results are not sent. A dialog is shown, and the
                        // page gets "" just as on success.
                        if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNoNetWorkDialog();
                                }
                            });
                            return "";
                        }
                        // The upload runs only for code 3 messages whose data includes
                        // "distances". A message with only "duration" updates the field and sends
                        // nothing.
                        overGameDataToHttp();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 停止播放音乐
     */
    private void mediaStop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
    private void initMediaPlayer(int resid, boolean isLooping) {
        try {
            // The old player is stopped and released before a new one is created, so only one
            // player holds audio resources at a time.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i("DragonBoatActivity", "initMediaPlayer: isPlaying");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            Log.i("DragonBoatActivity", "initMediaPlayer: 是否循环：" + isLooping);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), resid);
            mediaPlayer.setLooping(isLooping);
            if (mediaPlayer != null) {
                Log.i("DragonBoatActivity", "initMediaPlayer: mediaPlayer != null");
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.i("DragonBoatActivity", "releasePlay: exception");
            e.printStackTrace();
        }
    }
    private void checkStartStatus() {

        // The start button is shown only when the last page code is not -1 and
        // topAndBottomAllOneConnected returns true. Otherwise it is hidden.
        if (code != -1 && topAndBottomAllOneConnected()) {
            dataBindingUtil.startBtn.setVisibility(View.VISIBLE);
        } else {
            dataBindingUtil.startBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on first start. It resets the stored toy type to 0,
        // re-initialises BLE and points the operator's callbacks back at this activity.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(),0);
        gameBoatOperator = GameBoatOperator.getInstance(App.getInstance());
        gameBoatOperator.initBle(App.getInstance(),1);
        gameBoatOperator.setOnConnectDetailListener(this);
    }
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    private void initWebview(String url) {

        // 加载
        dataBindingUtil.webview.loadUrl(url);
        //让web页面可以访问js方法
        dataBindingUtil.webview.addJavascriptInterface(this, "android");
        //支持Js 监听 alert confirm 弹出框
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        //不可编辑，不可点击
        dataBindingUtil.webview.setClickable(false);
        // The page is display-only. Touches are blocked, and all input comes through the device
        // lists.
        dataBindingUtil.webview.setEnabled(false);

        webSettings = dataBindingUtil.webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 让js可以被加载
        // The page is always fetched from the network and never served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持放大缩小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
        mBluetoothAdapter = ToolUtil.initBluetooth(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The caller's list replaces the empty default. Every ring index used in the dialogs
            // and BLE callbacks points into this list.
            ringList = intent.getParcelableArrayListExtra("ringlist");
            Log.i("DragonBoatActivity", "initView: " + ringList.toString());
        }
        screenWidth = ToolUtil.getWindowWidth(App.getInstance());
        initDialog();
    }

    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.dragon_boat_activity;
    }
    @Override
    public void onConnectFail(DragonBoatState dragonBoatState,BleDevice bleDevice, int position,int sPosition, BleException exception) {
        dismissProgressDialog();
        showFailDialog();

        gameBoatOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);
        for (int i = 0; i < ringList.size(); i++) {
            if (ringList.get(i).getSn().equals(bleDevice.getName())) {
                ringList.get(i).setRingJumpStatus(0);
            }
        }

        // Comparing names gives the same result as comparing the enum constants. Any state other
        // than TOPLIST is treated as the bottom list.
        if (dragonBoatState.name().equals(DragonBoatState.TOPLIST.name())) {
            if (topLists.get(sPosition).isConnectStatus()) {
                Log.i("DragonBoatActivity", "onConnectFail: 是连接的 ,去断开");
                topLists.get(sPosition).setConnectStatus(false);
            }
            topAdapter.setConnectStatus(false, sPosition, "", false);
        } else {
            if (bottomLists.get(sPosition).isConnectStatus()) {
                Log.i("DragonBoatActivity", "onConnectFail: 是连接的 ,去断开");
                bottomLists.get(sPosition).setConnectStatus(false);
            }
            bottomAdapter.setConnectStatus(false, sPosition, "", false);
        }
    }

    @Override
    public void onConnectSuccess(DragonBoatState dragonBoatState,BleDevice bleDevice, int position,int sPosition, BluetoothGatt gatt, int status) {

        Log.i("DragonBoatActivity", "onConnectSuccess: " + dragonBoatState.name());
       // The GATT is stored on the shared operator, so the most recent successful connection
       // replaces the previous one there.
       if (bleDevice != null && gameBoatOperator.checkChar(bleDevice.getName())) {
            gameBoatOperator.mBluetoothGatt = gatt;
            Log.i("DragonBoatActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + "__" + dragonBoatState + "__" + position + "__" + sPosition);
            //连接成功，开启通知，以及去发送数据
            bleDeviceNotify(dragonBoatState, bleDevice.getName(), position, sPosition);
            // Commands start 600 ms after notifications are enabled. If the timer task is null, no
            // command is sent.
            dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("DragonBoatActivity", "OneCmdTimerTask: 开始发送指令");
                    if (boatOneCmdTimerTask != null)
                        boatOneCmdTimerTask.start(1, bleDevice.getName(), "", "");
                }

            }, 600);
       } else {
            Log.i("DragonBoatActivity", "onConnectSuccess: " + getString(R.string.fail_find_notify));
       }
    }


}
