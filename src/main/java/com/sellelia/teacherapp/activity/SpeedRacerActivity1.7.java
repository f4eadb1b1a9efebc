package com.sellelia.teacherapp.activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private BluetoothAdapter mBluetoothAdapter;
    private Dialog progressDialog, failDialog, gameOverDialog, exitDialog, exitConnectDialog, noNetworkDialog;
    private WebSettings webSettings;
    private String mediaUrl = "";
    private String url;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private String token;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    private HandlerThread ringDataHandlerThread = null;
    private RingDataHandler ringDataHandler;
    /**
     * volatile so a write on one thread is seen by reads on other threads.
     */
    private volatile boolean isGameing = false;
    private boolean hasPermission = false;
    private boolean isSmSc = false;
    private GameDataDao gameDataDao;
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>(), gameData1s = new ArrayList<>(), gameData2s = new ArrayList<>(), gameData3s = new ArrayList<>();
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();
    private boolean isScaned;


    /**
     * Nothing happens when App.isExpire is set or permission is missing. In that case no dialog is
     * shown and no scan starts.
     */
    private void clickToConnect(int listIndex) {
        if (App.isExpire) {
            return;
        }
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
        // The picker dialog is shown on the UI thread, since this method may be called from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToolUtil.showSelectRingAndToyDialog(SpeedRacerActivity1.this, ringList, scProList, new ToolUtil.RingToySelectPosition() {
                    @Override
                    public void selectPosition(int ringIndex, int toyIndex) {
                        // This log reads both lists before the empty-sn check. So ringIndex and
                        // toyIndex must already be valid positions.
                        Log.i("SpeedRacerActivity", "selectPosition: " + ringIndex + "__" + ringList.get(ringIndex).getSn() + "__" + toyIndex + "__" + scProList.get(toyIndex).getSn());
                        String sn = ringList.get(ringIndex).getSn();
                        if (TextUtils.isEmpty(sn)) {
                            MyToast.showModelToast(SpeedRacerActivity1.this, "请选择脑机");
                            return;
                        }
                        Log.i("SpeedRacerActivity", "OneCmdTimerTask 开始扫描脑机索引：__编号：" + sn);
                        // The type code 11 is passed for every manual selection made in this
                        // picker.
                        clickConnectInit(false, ringIndex, toyIndex, listIndex, 11);
                    }
                });
            }
        });
    }

    /**
     * toyType only appears in the log here. A manual pick passes isAutoConnect false so the
     * progress dialog is shown. Permission is checked again because this can be reached without
     * going through clickToConnect.
     */
    private void clickConnectInit(boolean isAutoConnect, int ringIndex, int toyIndex, int listIndex, int toyType) {
        Log.i("SpeedRacerActivity", "去连接:列表第 " + listIndex + "项 _脑机第__" + ringIndex + "项_选择的教具类型：_" + toyType);
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
        // Reconnecting is a fixed sequence on the main thread: disconnect now, release the ring at
        // 100 ms, then scan at 400 ms. The scan must come after both disconnect steps, so keep the
        // delays in this order if you change them.
        isScaned = false;
        // 先断开该脑机原有的连接，再延时重新扫描连接
        gameSpeedRacerOperator.sendCmdDisConnect(gameSpeedRacerOperator.getRing_Device(ringList.get(ringIndex).getSn()));
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameSpeedRacerOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(), gameSpeedRacerOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            }
        }, 100L);
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                toConnectBleByPosition(ringIndex, toyIndex, listIndex, isAutoConnect);
            }
        }, 400L);
    }

    private void toConnectBleByPosition(int ringIndex, int toyIndex, int listIndex, boolean isAutoConnect) {
        Log.i("SpeedRacerActivity", "toConnectBleByPosition: 脑机列表索引：" + ringIndex + "教具列表索引：" + toyIndex + "__列表索引：" + listIndex);
        gameSpeedRacerOperator.setBleDeviceScan(ringIndex, toyIndex, listIndex);
        if (!isAutoConnect) {
            showProgressDialog(ringIndex);
        }
    }

    /**
     * The dialog is shown first and then hidden at once if Bluetooth is off. So with the adapter
     * disabled it never stays on screen.
     */
    private void showProgressDialog(int ringIndex) {
        MyDialog.rotate((ImageView) progressDialog.findViewById(R.id.anim_image));
        if (!progressDialog.isShowing()) {
            Log.i("SpeedRacerActivity", "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("SpeedRacerActivity", "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        MyDialog.cancelRotate((ImageView) progressDialog.findViewById(R.id.anim_image));
        if (progressDialog.isShowing()) {
            Log.i("SpeedRacerActivity", "OneCmdTimerTask: 进度条消失");
            progressDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        url = "https://games.example/app_games/jskb/";
        mediaUrl = "https://media.example/sv/124cbd1f-19ab9719db7/124cbd1f-19ab9719db7.mp3";
        initHttpMediaPlayer(mediaUrl);

        // Four race slots are created up front. All connect and reset loops walk this list.
        speedList = ToolUtil.initSpeedRacerListData(4);

        initWebview(url);

        // The thread must be started before getLooper(), or the handler would have no looper to
        // attach to.
        ringDataHandlerThread = new HandlerThread("RINGTOY_LOOPER");
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this);

        // The timer tasks are created only once. They are bound to the application context, not to
        // this activity.
        if (speedRacerOneCmdTimerTask == null) {
            speedRacerOneCmdTimerTask = new SpeedRacerOneCmdTimerTask(App.getInstance());
        }
        if (speedRacerOverTimerTask == null) {
            speedRacerOverTimerTask = new SpeedRacerOverTimerTask(App.getInstance());
        }
        regisBroadCastRecerver();
        gameDataDao = App.getInstance().getDB().gameDataDao();
        // The game-data table is emptied each time this screen starts, so every session begins
        // with no stored rows.
        gameDataDao.deleteAll();

        deleteStringBuildData();

        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        // The on-screen back button uses the same three-way choice as the hardware back key in
        // onKeyDown. Keep the two in step.
        ToolUtil.throttleClick(dataBindingUtil.backRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (getIsConnect()) {
                    if (isGameing) {
                        showExitDialog();
                    } else {
                        showExitConnectDialog();
                    }
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * This matches the backRoot handler: connected and in game asks to stop the game, connected
     * and idle asks to disconnect, otherwise finish. Returning true consumes the back key so the
     * base class does not also finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIsConnect()) {
                if (isGameing) {
                    showExitDialog();
                } else {
                    showExitConnectDialog();
                }
            } else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * True as soon as any slot is connected. An empty list gives false, so back simply finishes.
     */
    private boolean getIsConnect() {
        boolean retire = false;
        for (int i = 0; i < speedList.size(); i++) {
            if (speedList.get(i).isConnectStatus()) {
                retire = true;
                break;
            }
        }
        return retire;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Both list extras are expected to be present. The log lines below call toString on
            // them directly.
            ringList = intent.getParcelableArrayListExtra("ringlist");
            scProList = intent.getParcelableArrayListExtra("scProOrScNumList");
            isSmSc = intent.getBooleanExtra("isSmSc", false);
            Log.i("SpeedRacerActivity", "initView:ringList-- " + ringList.toString());
            Log.i("SpeedRacerActivity", "initView:scProList-- " + scProList.toString() + "__" + isSmSc);
        }


        initSystemBar(this, R.color.rant);
        mBluetoothAdapter = ToolUtil.initBluetooth(this);
        initDialog();
        rotate();

    }

    /**
     * Every dialog is built once here. The show and dismiss helpers use these fields directly,
     * except the null-checked ones.
     */
    private void initDialog() {
        progressDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.speedracer_connect_dialog, false);
        failDialog = MyDialog.showFailDialog(SpeedRacerActivity1.this, R.layout.speedracergame_connect_fail_dialog, false);
        failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFailDialog();
            }
        });
        gameOverDialog = MyDialog.showFailDialog(SpeedRacerActivity1.this, R.layout.boatgame_over_dialog, false);
        gameOverDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The game-over dialog and the connect progress dialog are both closed before the
                // results are sent.
                dismissGameOverDialog();
                dismissProgressDialog();
                overGameDataToHttp();
            }
        });

        exitDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.boatgame_exit_dialog, false);
        exitDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissExitDialog();
                //停止游戏
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toH5Code12(12, 1);
                    }
                });
            }
        });
        exitDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissExitDialog();
            }
        });


        //返回断开连接弹窗
        exitConnectDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.speedconnect_exit_dialog, false);
        exitConnectDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissExitConnectDialog();
                finish();
            }
        });
        exitConnectDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissExitConnectDialog();
            }
        });


        //网络异常弹窗
        noNetworkDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.boatgame_nonetwork_dialog, false);
        noNetworkDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Giving up on the upload resets the round locally. Slots that are disconnected
                // and marked retired are cleared completely. Every other slot keeps its ring and
                // toy but has its lap count set to 0. The page and the hardware are then reset to
                // match.
                dismissNoNetWorkDialog();
                isGameing = false;
                deleteStringBuildData();
                gameDataDao.deleteAll();
                awardsLists.clear();

                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();

                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus() && speedList.get(i).isRetire()) {
                        Log.i("SpeedRacerActivity", "awardsLists列表-结束清空的列表索引: " + i + "__" + (speedList.get(i).isConnectStatus() ? "连接的" : "未连接的") + "__" + (speedList.get(i).isRetire() ? "是退赛的" : "不是退赛的"));
                        speedList.get(i).setRingName("");
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setRingJumpStatus(0);
                    } else {
                        speedList.get(i).setQuanCount(0);
                    }
                }
                //重置h5状态
                toH5Code12(12, -1);
                //重置硬件状态
                sendResetQuanCountCmd();
            }
        });
        // Retry: if the network is still down the dialog comes back, otherwise the result upload
        // is tried again.
        noNetworkDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissNoNetWorkDialog();
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    showNoNetWorkDialog();
                } else {
                    overGameDataToHttp();
                }
            }
        });


    }


    /**
     * Clearing isGameing here means a later back press goes to the disconnect dialog rather than
     * the stop-game dialog.
     */
    private void showGameOverDialog() {
        isGameing = false;
        if (!gameOverDialog.isShowing()) {
            gameOverDialog.show();
        }
    }

    public void dismissGameOverDialog() {
        if (gameOverDialog.isShowing()) {
            gameOverDialog.dismiss();
        }
    }

    private void dismissExitConnectDialog() {
        if (exitConnectDialog.isShowing()) {
            exitConnectDialog.dismiss();
        }
    }

    private void showExitConnectDialog() {
        if (!exitConnectDialog.isShowing()) {
            exitConnectDialog.show();
        }
    }

    private void showExitDialog() {
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private void dismissExitDialog() {
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }


    /**
     * Showing a dialog on a finishing activity can fail with a bad window token, hence the
     * isFinishing check.
     */
    private void showNoNetWorkDialog() {
        if (!isFinishing() && null != noNetworkDialog) {
            if (!noNetworkDialog.isShowing()) {
                noNetworkDialog.show();
            }
        }
    }

    private void dismissNoNetWorkDialog() {
        if (!isFinishing() && null != noNetworkDialog) {
            if (noNetworkDialog.isShowing()) {
                noNetworkDialog.dismiss();
            }
        }
    }

    /**
     * The failure dialog only appears while Bluetooth is enabled. With the adapter off, a connect
     * failure shows nothing.
     */
    private void showFailDialog() {
        if (!failDialog.isShowing()) {
            if (mBluetoothAdapter.isEnabled()) {
                failDialog.show();
            }
        }
    }

    private void dismissFailDialog() {
        if (null!=failDialog&&failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }


    /**
     * The status bar colour needs API 21. The light status bar icon flag only takes effect from
     * API 23.
     */
    public void initSystemBar(Context context, int resId) {
        // 5.0以上直接修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, resId));
            //设置状态栏字体颜色
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }

    /**
     * fullScreen is applied here as a side effect, each time the base class asks for the layout
     * id.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(SpeedRacerActivity1.this);
        return R.layout.speed_activity;
    }


    private void initWebview(String url) {
        dataBindingUtil.webview.loadUrl(url);
        // Page scripts can call this activity's @JavascriptInterface methods through the name
        // "android".
        dataBindingUtil.webview.addJavascriptInterface(this, "android");
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);
        webSettings = dataBindingUtil.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // No cache means the game page is fetched from the network on every load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

    }


}
