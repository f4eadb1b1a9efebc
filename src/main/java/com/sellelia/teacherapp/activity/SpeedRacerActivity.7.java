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

public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private String url = "";
    private String mediaUrl = "";

    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private WebSettings webSettings;
    private BluetoothAdapter mBluetoothAdapter;
    private RingDataHandler ringDataHandler;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();
    private boolean isSmSc = false;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    private boolean isScaned;

    private Dialog progressDialog;//连接中
    private Dialog failDialog;//连接失败
    private Dialog exitDialog;//弹出是否提前退赛
    private Dialog exitConnectDialog;//连接过程中想退出弹框提示
    private Dialog noNetworkDialog;//无网络弹出是否保存数据提示
    private Dialog gameOverDialog;//游戏结束提示框
    private HandlerThread ringDataHandlerThread = null;
    private String token;
    private volatile boolean isGameing = false;


    private boolean hasPermission = false;
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    private GameDataDao gameDataDao;
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();//用户结束状态信息


    /**
     * Opens the ring and toy picker for list row `position`. Nothing happens while App.isExpire is
     * set or while permissions are missing.
     */
    private void clickToConnect(int position) {
        if (App.isExpire) return;
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The picker is built on the UI thread, so this method may be called from a
                // background thread.
                ToolUtil.showSelectRingAndToyDialog(SpeedRacerActivity.this, ringList, scProList, new ToolUtil.RingToySelectPosition() {

                    @Override
                    public void selectPosition(int ringPosition, int proOrScPosition) {
                        Log.i("SpeedRacerActivity", "selectPosition: " + ringPosition + "__" + ringList.get(ringPosition).getSn() + "__" + proOrScPosition + "__" + scProList.get(proOrScPosition).getSn());

                        String ringPositionSn = ringList.get(ringPosition).getSn();

                        if (TextUtils.isEmpty(ringPositionSn)) {
                            MyToast.showModelToast(SpeedRacerActivity.this, "请选择脑机");
                            return;
                        } else {
                            Log.i("SpeedRacerActivity", "OneCmdTimerTask 开始扫描脑机索引：__编号：" + ringPositionSn);
                            // Every connection started from this picker uses toy type 11.
                            int toyType = 11;
                            // Passes false for isAutoConnect, so the connecting progress dialog is
                            // shown.
                            clickConnectInit(false, ringPosition, proOrScPosition, position, toyType);
                        }
                    }
                });
            }
        });
    }

    /**
     * The order of the steps matters. First the ring is unbound from its previous pairing. After
     * 100 ms its old connection is dropped. After 400 ms the new scan starts. Shortening or
     * reordering these delays can start the scan while the old link is still up.
     */
    private void clickConnectInit(boolean isAutoConnect, int ringPosition, int proOrScPosition, int connectPosition, int toyType) {
        Log.i("SpeedRacerActivity", "去连接:列表第 " + connectPosition + "项 _脑机第__" + ringPosition + "项_选择的教具类型：_" + toyType);
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
        // Cleared so the coming scan counts as a new one.
        isScaned = false;
        gameSpeedRacerOperator.sendCmdDisConnect(gameSpeedRacerOperator.getRing_Device(ringList.get(ringPosition).getSn()));//优先取消关联下之前关联的脑机

        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameSpeedRacerOperator.singDisConnectOneRing(ringList.get(ringPosition).getSn(), gameSpeedRacerOperator.getRing_Device(ringList.get(ringPosition).getSn()));//取消连接下之前连接的脑机
            }
        }, 100);

        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                toConnectBleByPosition(ringPosition, proOrScPosition, connectPosition, isAutoConnect);
            }
        }, 400);

    }

    /**
     * pousition is the lane index in speedList. The other two indexes point into ringList and
     * scProList.
     */
    private void toConnectBleByPosition(int ringPosition, int proOrScPosition, int pousition, boolean isAutoConnect) {
        Log.i("SpeedRacerActivity", "toConnectBleByPosition: 脑机列表索引：" + ringPosition + "教具列表索引：" + proOrScPosition + "__列表索引：" + pousition);
        gameSpeedRacerOperator.setBleDeviceScan(ringPosition, proOrScPosition, pousition);
        // Automatic reconnects run without the modal progress dialog.
        if (!isAutoConnect) {
            showProgressDialog(ringPosition);
        }
    }

    /**
     * The spinner starts before the dialog is shown. With Bluetooth off, the dialog is closed
     * again at once, because no scan can progress.
     */
    private void showProgressDialog(int ringPosition) {//显示连接进度弹框信息--透明背景
        MyDialog.rotate(progressDialog.findViewById(R.id.anim_image));
        if (!progressDialog.isShowing()) {
            Log.i("SpeedRacerActivity", "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        //如果断开蓝牙，则进度条直接消失不用显示
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("SpeedRacerActivity", "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }
    }

    /**
     * Also stops the spinner, so every path that hides the dialog should go through here.
     */
    public void dismissProgressDialog() {//隐藏掉连接进度弹框信息--透明背景
        MyDialog.cancelRotate(progressDialog.findViewById(R.id.anim_image));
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
        // Sets up four lanes. getIsConnect and the reset loops walk all of them.
        speedList = ToolUtil.initSpeedRacerListData(4);//初始条数
        initWebview(url);
        // Ring events are handled on their own looper thread, not on the UI thread.
        ringDataHandlerThread = new HandlerThread("RINGTOY_LOOPER");//Ring事件-- 分发 接收（处理）
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this);
        // The timer tasks are created only once. A second call to initData reuses them.
        if (speedRacerOneCmdTimerTask == null) {
            speedRacerOneCmdTimerTask = new SpeedRacerOneCmdTimerTask(App.getInstance());
        }
        if (speedRacerOverTimerTask == null) {
            speedRacerOverTimerTask = new SpeedRacerOverTimerTask(App.getInstance());
        }
        regisBroadCastRecerver();

        // Rows left from an earlier session are wiped before this game starts, so results from the
        // last race cannot be uploaded again.
        gameDataDao = App.getInstance().getDB().gameDataDao();//先删除本地数据库的历史数据
        Log.i("SpeedRacerActivity", "删除数据库数据0: ");
        gameDataDao.deleteAll();
        deleteStringBuildData();

        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);

        //读取本地缓存的token信息
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

        // Has the same three-way exit logic as onKeyDown, and the two must stay in step. During a
        // game, the race-exit dialog is shown. While connected but not playing, the
        // connection-exit dialog is shown. Otherwise the screen just closes.
        ToolUtil.throttleClick(dataBindingUtil.backRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (getIsConnect()) {//有连接的设备
                    if (isGameing) {//游戏中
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

    //点击手机上的返回键 的事件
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
            // Consumes the back key so the activity is never closed directly while a device is
            // connected.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Stops at the first connected lane. It returns false when no lane is connected or the list is
     * empty.
     */
    private boolean getIsConnect() {//是否有连接设备
        boolean isConnect = false;
        for (int i = 0; i < speedList.size(); i++) {
            if (speedList.get(i).isConnectStatus()) {
                isConnect = true;
                return isConnect;
            }
        }
        return isConnect;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            ringList = intent.getParcelableArrayListExtra("ringlist");
            scProList = intent.getParcelableArrayListExtra("scProOrScNumList");
            isSmSc = intent.getBooleanExtra("isSmSc", false);
            Log.i("SpeedRacerActivity", "initView:ringList-- " + ringList.toString());
            Log.i("SpeedRacerActivity", "initView:scProList-- " + scProList.toString() + "__" + isSmSc);
        }
        initSystemBar(this, R.color.black);
        mBluetoothAdapter = ToolUtil.initBluetooth(SpeedRacerActivity.this);

        initDialog();
        rotate();

    }

    /**
     * All dialogs are built once here. The show and dismiss helpers later only toggle their
     * visibility.
     */
    private void initDialog() {
        progressDialog = MyDialog.showConnectDialog(this, R.layout.speedracer_connect_dialog, false);

        //连接失败dialog
        failDialog = MyDialog.showFailDialog(this, R.layout.speedracergame_connect_fail_dialog, false);
        failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {//点击OK不重连按钮事件
            @Override
            public void onClick(View v) {
                dismissFailDialog();
            }
        });

        //游戏结束dialog--点击确定
        gameOverDialog = MyDialog.showFailDialog(this, R.layout.boatgame_over_dialog, false);
        gameOverDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {//点击OK按钮事件 --
            @Override
            public void onClick(View v) {
                dismissGameOverDialog();
                dismissProgressDialog();
                // The dialogs are closed before the results upload, so the no-network dialog can
                // appear over a clear screen.
                overGameDataToHttp();
            }
        });

        //退出dialog--点击确定
        exitDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_exit_dialog, false);
        exitDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {//点击OK退出按钮事件
            @Override
            public void onClick(View v) {
                dismissExitDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 12 with 1 tells the page that the race was quit early.
                        toH5Code12(12, 1);
                    }
                });
            }
        });

        exitDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {//点击cancel继续按钮
            @Override
            public void onClick(View v) {
                dismissExitDialog();
            }
        });

        //退出dialog（连接过程中返回键退出）
        exitConnectDialog = MyDialog.showConnectDialog(this, R.layout.speedconnect_exit_dialog, false);
        exitConnectDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {//点击OK退出按钮事件
            @Override
            public void onClick(View v) {
                dismissExitConnectDialog();
                finish();

            }
        });
        exitConnectDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {//点击cancel继续按钮
            @Override
            public void onClick(View v) {
                dismissExitConnectDialog();
            }
        });

        //---无网络请求数据---显示弹框
        noNetworkDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_nonetwork_dialog, false);
        noNetworkDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {//点击OK按钮终止比赛
            @Override
            public void onClick(View v) {
                dismissNoNetWorkDialog();

                // Abandons the race without saving. The local rows, the finish states and the
                // per-lane data are all dropped.
                isGameing = false;
                deleteStringBuildData();
                Log.i("SpeedRacerActivity", "删除数据库数据2: ");
                gameDataDao.deleteAll();
                awardsLists.clear();
                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();
                //清除掉List集合中跑道的数据
                for (int i = 0; i < speedList.size(); i++) {
                    // A lane that is both disconnected and retired is cleared fully, so it can be
                    // assigned again. Any other lane keeps its ring and toy binding and only has
                    // its laps and distance zeroed.
                    if (!speedList.get(i).isConnectStatus() && speedList.get(i).isRetire()) {
                        Log.i("SpeedRacerActivity", "awardsLists列表-结束清空的列表索引: " + i + "__" + (speedList.get(i).isConnectStatus() ? "连接的" : "未连接的") + "__" + (speedList.get(i).isRetire() ? "是退赛的" : "不是退赛的"));
                        speedList.get(i).setRingName("");
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setMeter("0.00");
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setRingJumpStatus(0);
                    } else {
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setMeter("0.00");
                    }

                }
                // Code 12 with -1 forces the page out of the race.
                toH5Code12(12, -1);//向网页发送强制退出比赛的指令
                sendResetQuanCountCmd();//脑机状态的圈数 发送编码清零

            }
        });

        // Retries the upload. If the network is still down, the same dialog comes back instead.
        noNetworkDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {//点击cancel继续按钮--再次上传比赛数据
            @Override
            public void onClick(View v) {
                dismissNoNetWorkDialog();
                boolean connected = ToolUtil.isNetworkConnected(getApplicationContext());
                if (!connected) {//没网
                    showNoNetWorkDialog();
                } else {
                    overGameDataToHttp();
                }

            }
        });

    }


    private void showGameOverDialog() {
        // Clearing the flag here means a back press after the game ends offers the connection-exit
        // dialog, not the race-exit one.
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

    private void showNoNetWorkDialog() {
        // Skipped once the activity is finishing, since showing a dialog on a finishing activity
        // can throw.
        if (!isFinishing() && noNetworkDialog != null && !noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }

    }

    private void dismissNoNetWorkDialog() {
        if (!isFinishing() && noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    private void showFailDialog() {
        // Not shown while Bluetooth is off, because a failed connection is then expected.
        if (!failDialog.isShowing() && mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
    }

    private void dismissFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    public void initSystemBar(Context context, int color) {
        // setStatusBarColor needs API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(ContextCompat.getColor(context, color));
            //状态栏使用深色文字
            View decorView = window.getDecorView();
            // The flag is ORed in so that the system UI flags already set are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initWebview(String urlView) {

        dataBindingUtil.webview.loadUrl(urlView);
        // Makes this activity's JavascriptInterface methods callable from page scripts under the
        // name "android".
        dataBindingUtil.webview.addJavascriptInterface(this, "android");//添加上java之间的交互
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);
        //具体设置部分
        webSettings = dataBindingUtil.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every load fetches the game page from the network rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

}
