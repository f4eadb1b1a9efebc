package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.BottomAdapter;
import com.sellelia.teacherapp.adapter.TopAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatCompleteBean;
import com.sellelia.teacherapp.bean.BoatToHttpBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.BoatOneCmdTimerTask;
import com.sellelia.teacherapp.tools.BoatOverTimerTask;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.ToolUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding>
        implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "DragonBoatActivity";
    private int screenWidth;  //屏幕宽度动态计算
    private GameBoatOperator gameBoatOperator;

    //点击ai记录的位置
    public static int clickPosition = -1;
    public static String ring_sn = "";

    private WebSettings webSettings;//webview设置
    /*加载h5端网页可配置加载的js地址*/
    private String url = "";
    //开始答题章节
    private boolean isJump_CourseMulu = false;

    private boolean isScaned;//是否扫描设备


    /**
     * volatile makes a write such as the one in the no-network handler visible to other threads
     * without locking.
     */
    public static volatile boolean isGameing = false;//游戏状态

    /*h5端id*/
    private String token;
    private BluetoothAdapter mBluetoothAdapter;
    public static final int REQUEST_ENABLE_BT = 102;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private final int listNum = 3;

    private boolean hasPermission = false;


    private TopAdapter topAdapter;
    private BottomAdapter bottomAdapter;
    public static int selectPosition = 0;
    private ArrayList<BoatTopConnectStatusBean> topLists = new ArrayList<>();
    private ArrayList<BoatBottomConnectStatusBean> bottomLists = new ArrayList<>();


    /**
     * These lists are static, so their contents outlive a single activity instance and are shared
     * by all instances.
     */
    private static ArrayList<BoatToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> topDetails = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> bottomDetails = new ArrayList<>();

    private int code = -1;

    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData4s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData5s = new ArrayList<>();


    private int topDistance = 0;
    private int bottomDistance = 0;

    private BoatOneCmdTimerTask boatOneCmdTimerTask;
    private BoatOverTimerTask boatOverTimerTask;
    private long duration;
    private Timer timeTimer;
    private long intervalTime = 1000L;


    private HandlerThread ringDataHandlerThread = null;
    private RingDataHandler ringDataHandler;
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    private GameDataDao gameDataDao;
    private StringBuilder linerrays = new StringBuilder();
    private StringBuilder line_medrrays = new StringBuilder();
    private StringBuilder amprrays = new StringBuilder();
    private StringBuilder deltarrays = new StringBuilder();
    private StringBuilder thetarrays = new StringBuilder();
    private StringBuilder low_alpharrays = new StringBuilder();
    private StringBuilder high_alpharrays = new StringBuilder();
    private StringBuilder low_betarrays = new StringBuilder();
    private StringBuilder high_betarrays = new StringBuilder();
    private StringBuilder intenserrays = new StringBuilder();

    private StringBuilder delta_basicrrays = new StringBuilder();
    private StringBuilder theta_basicrrays = new StringBuilder();
    private StringBuilder low_alpha_basicrrays = new StringBuilder();
    private StringBuilder high_alpha_basicrrays = new StringBuilder();
    private StringBuilder low_beta_basicrrays = new StringBuilder();
    private StringBuilder high_beta_basicrrays = new StringBuilder();
    private StringBuilder low_gamma_basic_basicrrays = new StringBuilder();
    private StringBuilder middle_gamma_basicrrays = new StringBuilder();


    private MediaPlayer mediaPlayer = new MediaPlayer();


    private ArrayList<GameDataInfoBean> topAllDatas = new ArrayList<>();
    private ArrayList<GameDataInfoBean> bottomAllDatas = new ArrayList<>();

    private ArrayList<BoatCompleteBean> topAwardsLists = new ArrayList<>();
    private ArrayList<BoatCompleteBean> bottomAwardsLists = new ArrayList<>();


    /**
     * Empties every per-metric buffer in place so the next round appends from length 0. Calling it
     * on already-empty buffers does nothing.
     */
    private void deleteStringBuildData() {
        linerrays.delete(0, linerrays.length());
        line_medrrays.delete(0, line_medrrays.length());
        amprrays.delete(0, amprrays.length());
        deltarrays.delete(0, deltarrays.length());
        thetarrays.delete(0, thetarrays.length());
        low_alpharrays.delete(0, low_alpharrays.length());
        high_alpharrays.delete(0, high_alpharrays.length());
        low_betarrays.delete(0, low_betarrays.length());
        high_betarrays.delete(0, high_betarrays.length());
        intenserrays.delete(0, intenserrays.length());

        delta_basicrrays.delete(0, delta_basicrrays.length());
        theta_basicrrays.delete(0, theta_basicrrays.length());
        low_alpha_basicrrays.delete(0, low_alpha_basicrrays.length());
        high_alpha_basicrrays.delete(0, high_alpha_basicrrays.length());
        low_beta_basicrrays.delete(0, low_beta_basicrrays.length());
        high_beta_basicrrays.delete(0, high_beta_basicrrays.length());
        low_gamma_basic_basicrrays.delete(0, low_gamma_basic_basicrrays.length());
        middle_gamma_basicrrays.delete(0, middle_gamma_basicrrays.length());

    }

    /**
     * Only logs page events; every navigation is left to the WebView's default handling.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: ");
            // The superclass returns false, so the WebView loads the clicked URL itself instead of
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);//点击加载过程中的页面，需要走加载流程
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: ");
        }


    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: ");
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Returning true marks the alert as handled here, so the WebView shows no alert dialog
            // of its own.
            return true;
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast this receiver gets goes to parseBigData; no action is checked here.
            parseBigData(intent);
        }
    };

    private void playControlInit(ImageView img) {
        // Using the application context ties the GIF request to the app's lifetime rather than to
        // this activity.
        Glide.with(getApplicationContext()).asGif().load(R.drawable.boat_gif).into(img);
    }

    private Dialog progressDialog;
    private Dialog failDialog;
    private Dialog gameOverDialog;
    private Dialog exitDialog;
    private Dialog exitConnectDialog;

    private Dialog noNetworkDialog;

    /**
     * Builds each dialog once, and the button listeners are attached right away. Several layouts
     * reuse the ids ok_cancel, ok_exit and cancel_exit, so each lookup must go through its own
     * dialog.
     */
    private void initDialog() {
        progressDialog = MyDialog.showConnectDialog(this, R.layout.connect_dialog, false);
        failDialog = MyDialog.showFailDialog(this, R.layout.boatgame_connect_fail_dialog, false);

        failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFailDialog();
            }
        });
        //游戏完成
        gameOverDialog = MyDialog.showFailDialog(this, R.layout.boatgame_over_dialog, false);
        gameOverDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissGameOverDialog();
                // 初始化数组数据 开启下一轮
                for (int i = 0; i < ringList.size(); i++) {
                    ringList.get(i).setRingJumpStatus(0);
                    ringList.get(i).setConnectStatus(false);
                }
                dismissProgressDialog();

                // Resets every top-team slot to an unbound state: id -1, no record id, not
                // connected or worn, attention and power "0". Start and end are both set to the
                // current epoch milliseconds as text, so the round begins with a zero-length span.
                for (int i = 0; i < topLists.size(); i++) {
                    topLists.get(i).setId(-1);
                    topLists.get(i).setStarttime(System.currentTimeMillis() + "");
                    topLists.get(i).setEndtime(System.currentTimeMillis() + "");
                    topLists.get(i).setGame_record_id("");
                    topLists.get(i).setConnectStatus(false);
                    topLists.get(i).setOkWeared(false);
                    topLists.get(i).setRingJumpStatus(0);
                    topLists.get(i).setAtt("0");
                    topLists.get(i).setRingPower("0");
                    topLists.get(i).setDisconnect(false);
                    topAdapter.setConnectStatus(true, 0, "", false);
                }

                // Same reset as the top team, applied to the bottom team.
                for (int i = 0; i < bottomLists.size(); i++) {
                    bottomLists.get(i).setId(-1);
                    bottomLists.get(i).setStarttime(System.currentTimeMillis() + "");
                    bottomLists.get(i).setEndtime(System.currentTimeMillis() + "");
                    bottomLists.get(i).setGame_record_id("");
                    bottomLists.get(i).setConnectStatus(false);
                    bottomLists.get(i).setOkWeared(false);
                    bottomLists.get(i).setRingJumpStatus(0);
                    bottomLists.get(i).setAtt("0");
                    bottomLists.get(i).setRingPower("0");
                    bottomLists.get(i).setDisconnect(false);
                    bottomAdapter.setConnectStatus(true, 0, "", false);
                }


                // The page receives code 12 with data 1 only after both teams' lists are cleared,
                // so it starts the next round from empty state.
                Log.i(TAG, "android_message onReceiveValue: {\"code\":12,\"data\":1}");
                toH5Data(12, 1);

            }
        });

        //退出游戏
        exitDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_exit_dialog, false);

        exitDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the game does not finish the activity. It sends the same code 12 / data
                // 1 message as finishing a round.
                dismissExitDialog();

                Log.i(TAG, "android_message onReceiveValue: {\"code\":12,\"data\":1}");
                toH5Data(12, 1);

            }
        });
        exitDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissExitDialog();
            }
        });

        exitConnectDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_connectexit_dialog, false);

        exitConnectDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish() so its window is not still attached when
                // the activity goes away.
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

        noNetworkDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_nonetwork_dialog, false);

        noNetworkDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards the round instead of uploading it. isGameing is cleared first, then the
                // in-memory buffers and all stored game rows are removed. After that the page is
                // told code 12 with data -1, unlike the 1 sent on a normal finish.
                Log.i(TAG, "onClick: fqbcxl");
                isGameing = false;
                dismissNoNetWorkDialog();
                deleteStringBuildData();
                gameDataDao.deleteAll();
                Log.i(TAG, "android_message onReceiveValue: {\"code\":12}");
                toH5Data(12, -1);
                // The start button's visibility follows topAndBottomAllOneConnected() after the
                // discard. It is hidden when that check fails.
                if(topAndBottomAllOneConnected()){
                    Log.i(TAG, " 每队至少一个连接上: ");
                    dataBindingUtil.startBtn.setVisibility(View.VISIBLE);
                }else{
                    Log.i(TAG, "no每队至少一个连接上: ");
                    dataBindingUtil.startBtn.setVisibility(View.GONE);
                }
            }
        });
        noNetworkDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry path: the network is checked again after the dialog closes. While still
                // offline the same dialog reopens; the upload runs only once a connection is
                // reported.
                Log.i(TAG, "onClick: ylj");
                dismissNoNetWorkDialog();
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    showNoNetWorkDialog();
                } else {
                    overGameDataToHttp();
                }
            }
        });

    }

}
