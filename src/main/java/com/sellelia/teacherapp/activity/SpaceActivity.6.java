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

import com.bumptech.glide.Glide;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.SpaceOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpaceOverTimerTask;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

//太空游戏界面
public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private Dialog gameOverDialog;
    private Dialog failDialog;
    private Dialog exitDialog;
    private Dialog exitConnectDialog;
    private Dialog progressDialog;
    private Dialog noNetworkDialog;

    private BluetoothAdapter mBluetoothAdapter;

    private WebSettings webSettings;
    private GameDataDao gameDataDao;

    private boolean isScaned;

    private String token;
    private String url = "";

    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();

    private SpaceOneCmdTimerTask spaceOneCmdTimerTask;
    private SpaceOverTimerTask spaceOverTimerTask;

    private HandlerThread ringDataHandlerThread = null;
    private RingDataHandler ringDataHandler;
    private GameSpaceOperator gameSpaceOperator;

    /**
     * volatile, so a change made on one thread is seen by other threads without locking.
     */
    private volatile boolean isGameing = false;

    private boolean hasPermission = false;
    //存放每个独立的基座的信息 0 1 2 3
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();

    /**
     * Returns without any message when App.isExpire is set or permission is missing. The ring
     * picker is shown on the UI thread because a dialog can only be built there.
     */
    private void clickToConnect(int listIndex) {
        if (App.isExpire) { //过期
            return;
        }
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpaceActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToolUtil.showSpaceSelectRingDialog(SpaceActivity.this, ringList, new ToolUtil.RingSpaceSelectPosition() {
                    @Override
                    public void selectPosition(int index) {
                        Log.i("SpaceActivity", "selectPosition: " + index + "__" + ringList.get(index).getSn());
                        String sn = ringList.get(index).getSn();


                        // A ring with an empty sn cannot be connected. The user only gets a toast
                        // and the connect step is skipped.
                        if (TextUtils.isEmpty(sn)) {
                            MyToast.showDialogToast(SpaceActivity.this, "请选择脑机", ringDataHandler).show();
                        } else {
                            Log.i("SpaceActivity", "OneCmdTimerTask 开始扫描脑机索引：__编号：" + sn);
                            clickConnectInit(false, index,listIndex);
                        }

                    }
                });
            }
        });
    }

    /**
     * The steps are spaced in time on backRoot's main-thread queue. The disconnect command goes
     * out at once, the single-ring disconnect runs 100 ms later, and the scan runs at 400 ms.
     * Because both delays count from now, the scan always comes after both disconnects. Shortening
     * the gap lets the scan start while the old link is still closing.
     */
    private void clickConnectInit(boolean isAutoConnect, int ringIndex,int listIndex) {
        Log.i("SpaceActivity", "去连接:列表第 " + listIndex + "项 _脑机第__" + ringIndex);
        toCheckPeimission();//去判断权限
        if (!hasPermission) {
            Log.i("SpaceActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
        // Reset before every attempt so the result of an earlier scan is not taken for this one.
        isScaned = false;
        //先断开该脑机的连接
        gameSpaceOperator.sendCmdDisConnect(gameSpaceOperator.getRing_Device(ringList.get(ringIndex).getSn()));

        ((SpaceActivityBinding) dataBindingUtil).backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameSpaceOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(), gameSpaceOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            }
        }, 100);
        ((SpaceActivityBinding) dataBindingUtil).backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                toConnectBleByPosition(ringIndex,listIndex, isAutoConnect);
            }
        }, 400);

    }

    private void toConnectBleByPosition(int ringIndex,int listIndex, boolean isAutoConnect) {
        Log.i("SpaceActivity", "toConnectBleByPosition: 脑机列表索引：" + ringIndex + "__列表索引：" + listIndex);
        // ringIndex picks the ring from ringList; listIndex picks the slot (0 to 3) in speedList
        // that the ring will fill.
        gameSpaceOperator.setBleDeviceScan(ringIndex, listIndex);
        // Auto-connect runs with no progress dialog, so nothing blocks the screen during it.
        if (!isAutoConnect) {
            showProgressDialog(ringIndex);
        }

    }

    private void showProgressDialog(int pos) {
        //进度条的方式显示
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.anim_image);
        // The rotation starts on every call. dismissProgressDialog stops it with cancelRotate.
        MyDialog.rotate(imageView);
        if (!progressDialog.isShowing()) {
            Log.i("SpaceActivity", "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        // With Bluetooth off no scan can finish, so the dialog that was just shown is closed again
        // at once.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("SpaceActivity", "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }


    }

    public void dismissProgressDialog() {

        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(imageView);
        if (progressDialog.isShowing()) {
            Log.i("SpaceActivity", "OneCmdTimerTask: 进度条消失");
            progressDialog.dismiss();
        }

    }


    @Override
    protected void initData() {
        url = "https://h5.example/app_games/cctk/";
        initHttpMediaPlayer(R.raw.chichengtaikong, true);
        // Four slots, which match gameData0s to gameData3s.
        speedList = ToolUtil.initSpaceListData(4);

        Glide.with(getApplicationContext()).load(Integer.valueOf(R.mipmap.space_ready_bg)).into(((SpaceActivityBinding) dataBindingUtil).readyImg);

        initWebview(url);

        //RingToy 数据处理
        ringDataHandlerThread = new HandlerThread("RINGTOY_LOOPER");
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this);

        if (spaceOneCmdTimerTask == null) {
            spaceOneCmdTimerTask = new SpaceOneCmdTimerTask(App.getInstance());
        }
        if (spaceOverTimerTask == null) {
            spaceOverTimerTask = new SpaceOverTimerTask(App.getInstance());
        }
        regisBroadCastRecerver();
        gameDataDao = App.getInstance().getDB().gameDataDao();
        // Saved game data is wiped on each start, so results from an earlier session are never
        // uploaded with this one.
        gameDataDao.deleteAll();
        deleteStringBuildData();
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        //开启点击动画
        playControlInit(((SpaceActivityBinding) dataBindingUtil).gifview);

        // Same rule as the back key in onKeyDown. If any slot is connected, a confirmation is
        // needed: the in-game exit prompt while a game runs, the exit-connection prompt otherwise.
        // With nothing connected the screen closes right away.
        ToolUtil.throttleClick(((SpaceActivityBinding) dataBindingUtil).backRoot, new Action1<Void>() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (getIsConnect()) {
                    if (isGameing) {
                        showExitDialog();
                    } else {
                        showExitConnectDialog();
                    }
                } else {
                    finish();
                }
                // Returning true consumes the back key so the default finish does not run.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取连接状态，只要有一个连接，那么就直接显示退出提示
    private boolean getIsConnect() {
        // With an empty speedList this returns false, so back closes the screen straight away.
        boolean isConnect = false;
        for (int i = 0; i < speedList.size(); i++) {
            if (speedList.get(i).isConnectStatus()) {
                isConnect = true;
                break;
            }
        }
        return isConnect;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // ringList is replaced by the list passed under "ringlist". The index in every later
            // ringList.get(...) refers to this list.
            ringList = intent.getParcelableArrayListExtra("ringlist");

            Log.i("SpaceActivity", "initView:ringList-- " + ringList.toString());
        }

        initSystemBar(this, R.color.rant);
        //初始化蓝牙
        mBluetoothAdapter = ToolUtil.initBluetooth(this);
        //初始化弹窗
        initDialog();
    }


    private void initDialog() {

        progressDialog = MyDialog.showConnectDialog(this, R.layout.speedracer_connect_dialog, false);

        failDialog = MyDialog.showFailDialog(this, R.layout.space_connect_fail_dialog, false);
        View failCancelview = failDialog.findViewById(R.id.ok_cancel);
        failCancelview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissFailDialog();
            }
        });

        //结束游戏
        gameOverDialog = MyDialog.showFailDialog(this, R.layout.boatgame_over_dialog, false);
        View finishView = gameOverDialog.findViewById(R.id.ok_cancel);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs are closed before the upload starts, so the upload runs with no
                // dialog on screen.
                dismissGameOverDialog();
                dismissProgressDialog();
                //上传后台数据
                 overGameDataToHttp();


            }
        });
        //退出提示框游戏中提示
        exitDialog = MyDialog.showConnectDialog(this, R.layout.spacegame_exit_dialog, false);
        View exitView = exitDialog.findViewById(R.id.ok_exit);
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送退出游戏的命令
                dismissExitDialog();
                // toH5Code12 is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toH5Code12(12, 1);
                    }
                });
            }
        });

        View exitViewCancle = exitDialog.findViewById(R.id.cancel_exit);
        exitViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismissExitDialog();
            }
        });

        exitConnectDialog = MyDialog.showConnectDialog(this, R.layout.speedconnect_exit_dialog, false);
        View exitConnectView = exitConnectDialog.findViewById(R.id.ok_exit);
        exitConnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissExitConnectDialog();
                finish();

            }
        });

        View exitConnectViewCancle = exitConnectDialog.findViewById(R.id.cancel_exit);
        exitConnectViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissExitConnectDialog();
            }
        });

        noNetworkDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_nonetwork_dialog, false);
        View noNetworkExiView = noNetworkDialog.findViewById(R.id.ok_exit);
        noNetworkExiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives up on the unsent results. It clears the database rows, the stored text,
                // the award list and all four per-slot lists, so the next game starts empty.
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
                    //根据是否是退赛选手来取决是否恢复默认
                    if (!speedList.get(i).isConnectStatus() && speedList.get(i).isRetire()) {
                        Log.i("SpaceActivity", "awardsLists列表-结束清空的列表索引: "+i+"__"+(speedList.get(i).isConnectStatus()? "连接的" : "未连接的")+"__"+(speedList.get(i).isRetire()? "是退赛的" : "不是退赛的"));
                        speedList.get(i).setRingName("");
                        speedList.get(i).setAttCount(0);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setRingJumpStatus(0);
                    } else {
                        speedList.get(i).setAttCount(0);
                    }
                }
                //清空数据的时候要刷新界面
                toH5Code12(12, -1);
                sendResetQuanCountCmd();
            }
        });

        View noNetworkExiViewcancle = noNetworkDialog.findViewById(R.id.cancel_exit);
        noNetworkExiViewcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the network is still down, the same dialog opens again. Otherwise the upload
                // is tried again.
                dismissNoNetWorkDialog();
                //去判断网络
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    showNoNetWorkDialog();
                } else {
                    //网络恢复后重新上传数据后台
                    overGameDataToHttp();

                }
            }
        });

    }


    private void showGameOverDialog() {
        // Clearing isGameing here means a back press after the game shows the exit-connection
        // prompt, not the in-game exit prompt.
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
        // Showing or dismissing a dialog on an activity that is finishing can throw, so these
        // calls are skipped then.
        if (!isFinishing()) {
            if (noNetworkDialog != null && !noNetworkDialog.isShowing()) {
                noNetworkDialog.show();
            }
        }
    }

    private void dismissNoNetWorkDialog() {
        if (!isFinishing()) {
            if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
                noNetworkDialog.dismiss();
            }
        }
    }

    private void showFailDialog() {
        if (!failDialog.isShowing()) {
            // The fail dialog is shown only while Bluetooth is on. With it off, a failed
            // connection shows no dialog.
            if (mBluetoothAdapter.isEnabled()) {
                failDialog.show();
            }
        }
    }

    private void dismissFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    public void initSystemBar(Context context, int color) {
        // setStatusBarColor exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, color));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.space_activity;
    }

    private void initWebview(String url) {
        ((SpaceActivityBinding) dataBindingUtil).webview.loadUrl(url);
        ((SpaceActivityBinding) dataBindingUtil).webview.addJavascriptInterface(this, "android");
        ((SpaceActivityBinding) dataBindingUtil).webview.setWebChromeClient(webChromeClient);
        ((SpaceActivityBinding) dataBindingUtil).webview.setWebViewClient(webViewClient);
        ((SpaceActivityBinding) dataBindingUtil).webview.setClickable(false);
        ((SpaceActivityBinding) dataBindingUtil).webview.setEnabled(false);
        webSettings = ((SpaceActivityBinding) dataBindingUtil).webview.getSettings();
        // The game page is H5, and it reaches this activity through the "android" JavaScript
        // interface. Both need JavaScript turned on.
        webSettings.setJavaScriptEnabled(true);
        // The page is always loaded from the network, never from cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

    }


}
