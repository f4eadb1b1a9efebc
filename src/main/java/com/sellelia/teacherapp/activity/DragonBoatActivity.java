package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.BoatGameOverBottomAdapter;
import com.sellelia.teacherapp.adapter.BoatGameOverTopAdapter;
import com.sellelia.teacherapp.adapter.BottomAdapter;
import com.sellelia.teacherapp.adapter.DragonSelectRingAdapter;
import com.sellelia.teacherapp.adapter.TopAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatBottomData;
import com.sellelia.teacherapp.bean.BoatCompleteBean;
import com.sellelia.teacherapp.bean.BoatSendDataBean;
import com.sellelia.teacherapp.bean.BoatToHttpBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatTopData;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.BoatOneCmdTimerTask;
import com.sellelia.teacherapp.tools.BoatOverTimerTask;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.view.CustomLinearManagerNoScrool;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import rx.functions.Action1;

/**
 * Screen for a two-team boat race with three lanes per team, receiving connection updates from
 * GameBoatOperator.
 *
 * Drives a two-team boat race. A web page renders the game, and each side has slots bound to rings
 * over BLE.
 *
 * Screen for two teams of headsets: top slots live in topLists, bottom slots in bottomLists, and
 * ringList is indexed by ringIndex. BLE callbacks update these lists, and a one-second timer
 * pushes a snapshot of all connected slots.
 *
 * Screen for the boat game: receives BLE connect details from GameBoatOperator, runs the
 * permission and location flow, and uploads recorded data per device MAC.
 *
 * Screen for the dragon boat game. Rings are split into a top row and a bottom row, each with its
 * own list and adapter, and this class reacts to broadcasts about ring data, power, shutdown and
 * the Bluetooth adapter.
 */
public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding>
        implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "DragonBoatActivity";
    private int screenWidth;  //屏幕宽度动态计算
    /**
     * Obtained in onResume from the operator's getInstance and registered there as the listener,
     * so it stays null until the first resume. The connect flow, the ring power-off broadcast and
     * onDestroy all call into it without a null check.
     */
    private GameBoatOperator gameBoatOperator;

    //点击ai记录的位置
    public static int clickPosition = -1;
    /**
     * sn of the ring last tapped in the picker dialog; the static clickPosition holds its index in
     * ringList. Both are reset each time the picker opens, and the connect button refuses to go on
     * while this string is empty. Being static, the values are shared by every instance of this
     * screen.
     */
    public static String ring_sn = "";

    private WebSettings webSettings;//webview设置
    /*加载h5端网页可配置加载的js地址*/
    private String url = "";
    //开始答题章节
    private boolean isJump_CourseMulu = false;

    /**
     * Cleared in clickConnectInit and set by onScanning when a device name equals the wanted sn;
     * onScanFinished treats a false value as a failed search and shows the fail dialog, otherwise
     * it resets the flag for the next scan.
     */
    private boolean isScaned;//是否扫描设备


    /**
     * Static and volatile, because it is written on the UI thread and read from the JS bridge
     * thread, from posted runnables and from broadcast handling. The start button sets it;
     * showOverDialog, showGameOverDialog and the no-network exit clear it.
     */
    public static volatile boolean isGameing = false;//游戏状态

    /*h5端id*/
    private String token;
    /**
     * Filled in initView by ToolUtil.initBluetooth; the progress, fail and disconnect paths check
     * isEnabled on it without a null check, so it must be set before any BLE callback arrives.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The same request code is passed as a literal 102 to startActivityForResult when asking the
     * system to turn Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    /**
     * Replaced in initView by the "ringlist" parcelable extra. A position in this list is the
     * ringIndex handed to GameBoatOperator and returned in its callbacks, while topLists and
     * bottomLists are indexed by slot; the two index spaces are separate.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private final int listNum = 3;

    /**
     * Set true by toCheckPeimission when the permissions are already held or by the first
     * onPermissionsGranted; cleared by onPermissionsDenied. Slot taps and clickConnectInit return
     * early while it is false.
     */
    private boolean hasPermission = false;


    private TopAdapter topAdapter;
    private BottomAdapter bottomAdapter;
    /**
     * Static index of the tapped ring, copied into clickPosition by the picker; both are reset to
     * their start values when the picker opens.
     */
    public static int selectPosition = 0;
    /**
     * Replaced in initRecyclerview by three slots from ToolUtil. overGameDataToHttp and the upload
     * handler read indexes 0, 1 and 2 directly, so each team list has to keep exactly that many
     * entries.
     */
    private ArrayList<BoatTopConnectStatusBean> topLists = new ArrayList<>();
    //顶部和底部的连接数据
    private ArrayList<BoatBottomConnectStatusBean> bottomLists = new ArrayList<>();


    /**
     * Static lists filled by commitDataToServer into the summary body: httpList gets one entry per
     * team, and topDetails and bottomDetails get one detail row per slot. showOverDialog empties
     * all three before each race result is built.
     */
    private static ArrayList<BoatToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> topDetails = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> bottomDetails = new ArrayList<>();

    /**
     * Last code the page sent to android_message; it stays -1 until the page first reports, and
     * checkStartStatus keeps the start button hidden while it is -1.
     */
    private int code = -1;

    /**
     * Rows read back from the database for each slot at race end: 0s to 2s are top slots 0 to 2
     * and 3s to 5s are bottom slots 0 to 2. The handler thread replaces these references in its
     * 22222 branch, then showOverDialog and the delayed uploads read them.
     */
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData4s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData5s = new ArrayList<>();


    /**
     * Race distances for the top and bottom team, taken from the page's code 3 message as
     * distances[0] and distances[1]; they decide the winner marker and the summary status.
     */
    private int topDistance = 0;
    private int bottomDistance = 0;

    /**
     * Both command tasks are created once in initData with the application context; BLE failure
     * broadcasts stop them, and onDestroy stops them, drops their queued work and nulls them.
     */
    private BoatOneCmdTimerTask boatOneCmdTimerTask;
    private BoatOverTimerTask boatOverTimerTask;
    /**
     * Play time from the page's code 3 message; commitDataToServer caps the field itself at 180
     * before sending it.
     */
    private long duration;
    /**
     * Created on the first okConnect and never replaced while the screen lives; a non-null value
     * is what stops countTimer from scheduling a second timer. onDestroy cancels it.
     */
    private Timer timeTimer;
    /**
     * Period of the snapshot timer, in milliseconds.
     *
     * 定时间隔
     */
    private long intervalTime = 1000L;


    /**
     * Background looper named RING_LOOPER; all database inserts and the end-of-race uploads run on
     * it, one message at a time in arrival order.
     */
    private HandlerThread ringDataHandlerThread = null;
    /**
     * Handles message 33333 (store one reading) and 22222 (build results and upload), and also
     * runs the delayed per-slot upload runnables.
     */
    private RingDataHandler ringDataHandler;
    /**
     * Maps each device sn to the game record id returned by startGameHttp.
     *
     * 游戏记录Id
     * String是Mac gamagerecord是服务器返回的游戏记录ID
     *
     * Maps ring name to the record id the uploads need. A ring with no entry here is skipped when
     * data is sent.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    /**
     * Room-style DAO from App's database, set in initData; its rows are cleared at start, after a
     * successful summary upload, on the no-network exit, on closing the result and on destroy.
     */
    private GameDataDao gameDataDao;
    //将集合数值转换成字符串用所需要的
    private StringBuilder linerrays = new StringBuilder();
    /**
     * Output builders reused for every slot upload: sendBasicDataTohttp appends one slot's series
     * to them, so they have to be emptied with deleteStringBuildData before the next slot is
     * appended, which the delayed upload runnables do.
     */
    private StringBuilder line_medrrays = new StringBuilder();
    private StringBuilder amprrays = new StringBuilder();
    private StringBuilder deltarrays = new StringBuilder();
    private StringBuilder thetarrays = new StringBuilder();
    private StringBuilder low_alpharrays = new StringBuilder();
    private StringBuilder high_alpharrays = new StringBuilder();
    private StringBuilder low_betarrays = new StringBuilder();
    private StringBuilder high_betarrays = new StringBuilder();
    private StringBuilder intenserrays = new StringBuilder();

    //基准值
    private StringBuilder delta_basicrrays = new StringBuilder();
    /**
     * Builders for the band values stored in the *_basic columns, which the 33333 branch fills
     * from the raw websocket readings; they follow the same reuse rule as the builders above.
     */
    private StringBuilder theta_basicrrays = new StringBuilder();
    private StringBuilder low_alpha_basicrrays = new StringBuilder();
    private StringBuilder high_alpha_basicrrays = new StringBuilder();
    private StringBuilder low_beta_basicrrays = new StringBuilder();
    private StringBuilder high_beta_basicrrays = new StringBuilder();
    private StringBuilder low_gamma_basic_basicrrays = new StringBuilder();
    private StringBuilder middle_gamma_basicrrays = new StringBuilder();


    /**
     * Replaced in initMediaPlayer; the instance created here is released there before the player
     * for the raw resource is made.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();


    //比赛中最后上下队累计数据
    private ArrayList<GameDataInfoBean> topAllDatas = new ArrayList<>();
    /**
     * Concatenations of the three slot lists of each team, used only to sum the team's attention
     * totals in showOverDialog.
     */
    private ArrayList<GameDataInfoBean> bottomAllDatas = new ArrayList<>();

    //比赛数据，每个item
    private ArrayList<BoatCompleteBean> topAwardsLists = new ArrayList<>();
    /**
     * One BoatCompleteBean per slot, in slot order, filled by showOverDialog; commitDataToServer
     * relies on position i matching slot i when it marks MVPs.
     */
    private ArrayList<BoatCompleteBean> bottomAwardsLists = new ArrayList<>();


    /**
     * Empties all eighteen builders by deleting their content instead of creating new ones, so
     * sendBasicDataTohttp keeps appending to the same objects; it is called on both the UI thread
     * and the ring-data thread.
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
     * Page loading is left to the WebView; these callbacks only log the steps.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: ");
            // Returning the default result lets the WebView load a clicked link itself instead of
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

    /**
     * Handles title, progress and alert events from the page; only the alert handler changes
     * behaviour.
     */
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
            // Confirming the alert and returning true closes the JavaScript alert without a native
            // dialog, so the page's script continues at once.
            result.confirm();
            return true;
        }
    };

    //注册广播接收者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each registered action, including the adapter state change, ends in parseBigData; a
            // receiver registered without a handler runs on the main thread, so parseBigData may
            // touch the adapters directly.
            parseBigData(intent);
        }
    };

    /**
     * Loads the looping boat animation as a GIF into the given view through Glide with the
     * application context.
     */
    private void playControlInit(ImageView img) {
        Glide.with(getApplicationContext()).asGif().load(R.drawable.boat_gif).into(img);
    }

    /**
     * Dialogs created once in initDialog; the show and dismiss helpers below call them without
     * null checks, apart from the no-network and fail dismiss helpers.
     */
    private Dialog progressDialog;
    private Dialog failDialog;
    private Dialog gameOverDialog;
    private Dialog exitDialog;
    private Dialog exitConnectDialog;

    private Dialog noNetworkDialog;

    /**
     * Builds every reusable dialog and wires its buttons. It must run before any BLE callback,
     * broadcast or key press can reach the show helpers, since those expect these fields to be
     * set.
     */
    private void initDialog() {
        progressDialog = MyDialog.showConnectDialog(this, R.layout.connect_dialog, false);
        failDialog = MyDialog.showFailDialog(this, R.layout.boatgame_connect_fail_dialog, false);

        // The fail dialog's only button just closes it; the slot was already reset by the failing
        // callback.
        failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFailDialog();
            }
        });
        //游戏完成
        gameOverDialog = MyDialog.showFailDialog(this, R.layout.boatgame_over_dialog, false);
        // Game-over confirm: clears ring and slot connection state for a new round, keeps the slot
        // ring names, and tells the page code 12 with data 1.
        gameOverDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissGameOverDialog();
                // 初始化数组数据 开启下一轮
                for (int i = 0; i < ringList.size(); i++) {
                    // Clears the connect flag on every ring so checkHaveOneConnected sees nothing
                    // connected after the round.
                    ringList.get(i).setRingJumpStatus(0);
                    ringList.get(i).setConnectStatus(false);
                }
                dismissProgressDialog();

                // Slots keep their ring name here, unlike the reset on the result dialog's back
                // button, while id, times, record id, flags, attention and power return to their
                // empty values.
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


                Log.i(TAG, "android_message onReceiveValue: {\"code\":12,\"data\":1}");
                // Sends {"code":12,"data":1}; toH5Data adds the data key because the value is not
                // -1.
                toH5Data(12, 1);

            }
        });

        //退出游戏
        exitDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_exit_dialog, false);

        // Confirming exit during a game only closes the dialog and sends the page code 12 with
        // data 1; the screen stays open.
        exitDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Shown when leaving with rings still connected; confirming finishes the screen, and
        // onDestroy then disconnects every ring.
        exitConnectDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_connectexit_dialog, false);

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

        noNetworkDialog = MyDialog.showConnectDialog(this, R.layout.boatgame_nonetwork_dialog, false);

        // The exit button gives up on the end-of-race upload: it clears the game flag, the
        // builders and the stored rows, resets the page with code 12 and no data, and shows start
        // only when each team still has a connected slot.
        noNetworkDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: fqbcxl");
                isGameing = false;
                dismissNoNetWorkDialog();
                deleteStringBuildData();
                gameDataDao.deleteAll();
                Log.i(TAG, "android_message onReceiveValue: {\"code\":12}");
                toH5Data(12, -1);
                if(topAndBottomAllOneConnected()){
                    Log.i(TAG, " 每队至少一个连接上: ");
                    dataBindingUtil.startBtn.setVisibility(View.VISIBLE);
                }else{
                    Log.i(TAG, "no每队至少一个连接上: ");
                    dataBindingUtil.startBtn.setVisibility(View.GONE);
                }
            }
        });
        // The other button retries: if the network is still down the same dialog comes back,
        // otherwise overGameDataToHttp reads the rows again and the whole result and upload flow
        // runs once more.
        noNetworkDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /** 游戏完成，显示对话框*/
    private void showOverDialog() {
        // Builds the end-of-race result from the six per-slot row lists and shows it. It is called
        // from the 22222 branch of RingDataHandler, so it runs on the ring-data thread after the
        // gameData fields were replaced. It sums attention per team, makes one BoatCompleteBean
        // per slot, finds the best slot per team and the highest average of all six, shows the
        // non-cancelable result dialog and then posts the team summary.
        isGameing = false;
        // Lists from an earlier race are emptied first because everything below appends to them.
        if (topAwardsLists != null&&topAwardsLists.size() >0){
            topAwardsLists.clear();
        }
        if (bottomAwardsLists != null&&bottomAwardsLists.size() >0){
            bottomAwardsLists.clear();
        }
        if (topAllDatas.size() >0){
            topAllDatas.clear();
        }
        if (bottomAllDatas.size() >0){
            bottomAllDatas.clear();
        }
        // The static summary lists are emptied here too, since commitDataToServer only appends to
        // them.
        if (httpList != null & httpList.size() >0){
            httpList.clear();
        }
        if (topDetails != null & topDetails.size() >0){
            topDetails.clear();
        }
        if (bottomDetails != null & bottomDetails.size() >0){
            bottomDetails.clear();
        }

        Log.i("DragonBoatActivity", "RingDataHandler:top-- "+gameData0s.size()+"__"+gameData1s.size()+"__"+gameData2s.size());
        //比赛数据，集体收集
        topAllDatas.addAll(gameData0s);
        topAllDatas.addAll(gameData1s);
        topAllDatas.addAll(gameData2s);
        Log.i("DragonBoatActivity", "RingDataHandler:topall "+topAllDatas.size());

        Log.i("DragonBoatActivity", "RingDataHandler:bottom-- "+gameData3s.size()+"__"+gameData4s.size()+"__"+gameData5s.size());
        bottomAllDatas.addAll(gameData3s);
        bottomAllDatas.addAll(gameData4s);
        bottomAllDatas.addAll(gameData5s);
        Log.i("DragonBoatActivity", "RingDataHandler:bottomall "+bottomAllDatas.size());


        // Each row's att text is parsed with Integer.valueOf and added up, e.g. rows with att 40,
        // 60 and 55 give a team total of 155; a non-numeric att throws NumberFormatException and
        // ends the method there.
        int att1 = 0;
        //上面队累计专注力
        for (GameDataInfoBean infoBean : topAllDatas) {
            Integer att = Integer.valueOf(infoBean.getAtt());
            att1 += att;
        }
        Log.i("DragonBoatActivity", "RingDataHandler: 上面队累计专注力：" + att1);

        int att2 = 0;
        //下面队累计专注力
        for (GameDataInfoBean dataInfoBean : bottomAllDatas) {
            Integer attPower = Integer.valueOf(dataInfoBean.getAtt());
            att2 += attPower;
        }
        Log.i("DragonBoatActivity", "RingDataHandler: 下面队累计专注力：" + att2);

        //上面赛道奖励
        float att1Power = 0.0f;
        // power1 is shared by the three top slots and overwritten by each; only the value set
        // inside each branch reaches that slot's bean.
        int power1 = 0;
        // Each slot takes one of three paths: a list whose attAndSum divisor is positive gives
        // real figures, a non-empty list with a divisor of zero or less gives zero figures but
        // keeps noValue false, and an empty list gets noValue true, which commitDataToServer sends
        // as status 1 and never marks MVP.
        if (gameData0s != null && gameData0s.size() > 0){
            int[] atts = ToolUtil.attAndSum(gameData0s);
            // The divisor atts[2] is tested before any division, so a divisor of zero cannot reach
            // the integer division below.
            if (atts[2] != 0 && atts[2] > 0){
                // The average is divided in float and rounded to one decimal, the high-attention
                // share in int: atts {301, 120, 6} gives 50.2 and 20.
                att1Power = Math.round(atts[0] * 10f / atts[2]) / 10f;
                // Integer division truncates, e.g. atts[1] 125 over atts[2] 6 gives 20.
                power1 = (atts[1] / atts[2]);
                Log.i("DragonBoatActivity", "top列表第1个: "+att1Power+"__"+power1);
                BoatCompleteBean boatCompleteBean1 = new BoatCompleteBean();
                boatCompleteBean1.setAttAttAverage(att1Power);
                boatCompleteBean1.setNoValue(false);
                boatCompleteBean1.setHighAttAttAverage(power1);
                topAwardsLists.add(boatCompleteBean1);
            }else {
                // A divisor of zero or less skips the division and stores zero figures, yet the
                // slot still counts as having data.
                BoatCompleteBean boatCompleteBean1 = new BoatCompleteBean();
                Log.i("DragonBoatActivity", "top列表第1个: <=14");
                boatCompleteBean1.setAttAttAverage(0.0f);
                boatCompleteBean1.setNoValue(false);
                boatCompleteBean1.setHighAttAttAverage(0);
                topAwardsLists.add(boatCompleteBean1);
            }

        }
        else if (gameData0s.size() == 0){
            // An empty row list, for a slot with no ring or no stored readings, is the only case
            // that sets noValue true.
            BoatCompleteBean boatCompleteBean1 = new BoatCompleteBean();
            Log.i("DragonBoatActivity", "top列表第1个: 为0");
            boatCompleteBean1.setNoValue(true);
            boatCompleteBean1.setAttAttAverage(0.0f);
            boatCompleteBean1.setHighAttAttAverage(0);
            topAwardsLists.add(boatCompleteBean1);
        }

        //上面航道第二个奖项
        float att2Power = 0.0f;
        // Second top slot, same three paths as the first; power1 is reused and overwritten here.
        if (gameData1s != null && gameData1s.size() >0){
            int[] atts2 = ToolUtil.attAndSum(gameData1s);
            if (atts2[2] != 0 && atts2[2] > 0){
                att2Power = Math.round(atts2[0] * 10f / atts2[2]) / 10f;
                power1 = (atts2[1] / atts2[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog top列表第2个: "+att2Power+"__"+power1);
                BoatCompleteBean boatCompleteBean2 = new BoatCompleteBean();
                boatCompleteBean2.setAttAttAverage(att2Power);
                boatCompleteBean2.setNoValue(false);
                boatCompleteBean2.setHighAttAttAverage(power1);
                topAwardsLists.add(boatCompleteBean2);
            }else {
                BoatCompleteBean boatCompleteBean2 = new BoatCompleteBean();
                boatCompleteBean2.setAttAttAverage(0.0f);
                boatCompleteBean2.setHighAttAttAverage(0);
                boatCompleteBean2.setNoValue(false);
                topAwardsLists.add(boatCompleteBean2);
            }
        }
        else if (gameData1s.size() == 0){
            BoatCompleteBean boatCompleteBean2 = new BoatCompleteBean();
            boatCompleteBean2.setNoValue(true);
            boatCompleteBean2.setAttAttAverage(0.0f);
            boatCompleteBean2.setHighAttAttAverage(0);
            topAwardsLists.add(boatCompleteBean2);
        }

        //上面航道第三个奖项
        float att3Power = 0.0f;
        // Third top slot, same three paths; its average is the value MaxNum sees as c for the top
        // team.
        if (gameData2s != null && gameData2s.size() > 0){
            int[] atts3 = ToolUtil.attAndSum(gameData2s);
            if (atts3[2] != 0 && atts3[2] >0){
                att3Power = Math.round(atts3[0] * 10f / atts3[2]) / 10f;
                power1 = (atts3[1] / atts3[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog top列表第3个: "+att3Power+"__"+power1);
                BoatCompleteBean boatCompleteBean3 = new BoatCompleteBean();
                boatCompleteBean3.setAttAttAverage(att3Power);
                boatCompleteBean3.setNoValue(false);
                boatCompleteBean3.setHighAttAttAverage(power1);
                topAwardsLists.add(boatCompleteBean3);
            }else {
                BoatCompleteBean boatCompleteBean3 = new BoatCompleteBean();
                boatCompleteBean3.setAttAttAverage(0.0f);
                boatCompleteBean3.setNoValue(false);
                boatCompleteBean3.setHighAttAttAverage(0);
                topAwardsLists.add(boatCompleteBean3);
            }

        }
        else if (gameData2s.size() == 0){
            BoatCompleteBean boatCompleteBean3 = new BoatCompleteBean();
            boatCompleteBean3.setNoValue(true);
            boatCompleteBean3.setAttAttAverage(0.0f);
            boatCompleteBean3.setHighAttAttAverage(0);
            topAwardsLists.add(boatCompleteBean3);
        }

        //底下赛道奖励
        //下面航道第1个奖项
        float att4Power = 0.0f;
        // Bottom team's first slot starts the bottom result list; power4 to power6 play the role
        // power1 plays for the top team.
        int power4 = 0;
        if (gameData3s != null && gameData3s.size() >0){
            int[] atts3 = ToolUtil.attAndSum(gameData3s);
            if (atts3[2] != 0 && atts3[2] > 0){
                att4Power = Math.round(atts3[0] * 10f / atts3[2]) / 10f;
                power4 = (atts3[1] / atts3[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog bottom列表第1个: "+att4Power+"__"+power4);
                BoatCompleteBean boatCompleteBean4 = new BoatCompleteBean();
                boatCompleteBean4.setAttAttAverage(att4Power);
                boatCompleteBean4.setNoValue(false);
                boatCompleteBean4.setHighAttAttAverage(power4);
                bottomAwardsLists.add(boatCompleteBean4);
            }
            else {
                BoatCompleteBean boatCompleteBean4 = new BoatCompleteBean();
                boatCompleteBean4.setAttAttAverage(0.0f);
                boatCompleteBean4.setNoValue(false);
                boatCompleteBean4.setHighAttAttAverage(0);
                bottomAwardsLists.add(boatCompleteBean4);
            }

        }
        else if (gameData3s.size() == 0){
            BoatCompleteBean boatCompleteBean4 = new BoatCompleteBean();
            boatCompleteBean4.setNoValue(true);
            boatCompleteBean4.setAttAttAverage(0.0f);
            boatCompleteBean4.setHighAttAttAverage(0);

            bottomAwardsLists.add(boatCompleteBean4);
        }


        float att5Power = 0.0f;
        // Second bottom slot, same paths as the others.
        int power5 = 0;
        if (gameData4s != null && gameData4s.size() >0){
            int[] atts4 = ToolUtil.attAndSum(gameData4s);
            if (atts4[2] != 0 && atts4[2] >0){
                att5Power = Math.round(atts4[0] * 10f / atts4[2]) / 10f;
                power5 = (atts4[1]/atts4[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog bottom列表第2个: "+att5Power+"__"+power5);
                BoatCompleteBean boatCompleteBean5 = new BoatCompleteBean();
                boatCompleteBean5.setAttAttAverage(att5Power);
                boatCompleteBean5.setNoValue(false);
                boatCompleteBean5.setHighAttAttAverage(power5);
                bottomAwardsLists.add(boatCompleteBean5);
            }
            else {
                BoatCompleteBean boatCompleteBean5 = new BoatCompleteBean();
                boatCompleteBean5.setAttAttAverage(0.0f);
                boatCompleteBean5.setNoValue(false);
                boatCompleteBean5.setHighAttAttAverage(0);
                bottomAwardsLists.add(boatCompleteBean5);
            }

        }
        else if (gameData4s.size() == 0){
            BoatCompleteBean boatCompleteBean5 = new BoatCompleteBean();
            boatCompleteBean5.setNoValue(true);
            boatCompleteBean5.setAttAttAverage(0.0f);
            boatCompleteBean5.setHighAttAttAverage(0);
            bottomAwardsLists.add(boatCompleteBean5);
        }


        float att6Power = 0.0f;
        int power6 = 0;
        // Third bottom slot, same paths; after this block each result list holds exactly three
        // beans, one per slot.
        if (gameData5s != null && gameData5s.size()>0){
            int[] atts5 = ToolUtil.attAndSum(gameData5s);
            if (atts5[2] != 0 && atts5[2] >0){
                att6Power = Math.round(atts5[0] * 10f / atts5[2]) / 10f;
                power6 = (atts5[1]/atts5[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog bottom列表第3个: "+att6Power+"__"+power6);
                BoatCompleteBean boatCompleteBean6 = new BoatCompleteBean();
                boatCompleteBean6.setAttAttAverage(att6Power);
                boatCompleteBean6.setNoValue(false);
                boatCompleteBean6.setHighAttAttAverage(power6);
                bottomAwardsLists.add(boatCompleteBean6);
            }
            else {
                BoatCompleteBean boatCompleteBean6 = new BoatCompleteBean();
                boatCompleteBean6.setAttAttAverage(0.0f);
                boatCompleteBean6.setNoValue(false);
                boatCompleteBean6.setHighAttAttAverage(0);
                bottomAwardsLists.add(boatCompleteBean6);
            }

        }
        else if (gameData5s.size() == 0){
            BoatCompleteBean boatCompleteBean6 = new BoatCompleteBean();
            boatCompleteBean6.setNoValue(true);
            boatCompleteBean6.setAttAttAverage(0.0f);
            boatCompleteBean6.setHighAttAttAverage(0);
            bottomAwardsLists.add(boatCompleteBean6);
        }


        // Best slot per team as MaxNum encodes it: 0 to 2 for one strictly highest slot, 3 to 6
        // for ties, e.g. top averages 50.2, 50.2 and 30.0 give 3.
        int ii1 = MaxNum(att1Power,att2Power,att3Power);
        int ii2 = MaxNum(att4Power,att5Power,att6Power);

        // Highest average over all six slots; e.g. top 50.2, 50.2, 30.0 and bottom 61.5, 0.0, 0.0
        // give 61.5, so in commitDataToServer no top slot can equal it and only the bottom's best
        // slot gets MVP.
        float fMax = Math.max(att1Power, Math.max(att2Power, Math.max(att3Power, Math.max(att4Power, Math.max(att5Power, att6Power)))));
        Log.i("DragonBoatActivity", "各队的最大值: top索引:"+ii1+"__bottom索引:"+ii2+"__六个中的最大值:"+fMax);

        /**游戏完成后的结果展示对话框*/
        Dialog overDialog = MyDialog.nonCancelDialog(DragonBoatActivity.this, R.layout.boat_overgame_dialog);
        // The result layout has a back button, team totals, team distances, a winner marker per
        // team and a result row per team.
        ImageView back_btn = (ImageView) overDialog.findViewById(R.id.back_btn);
        TextView top_allatt = (TextView) overDialog.findViewById(R.id.top_allatt);
        TextView bottom_allatt = (TextView) overDialog.findViewById(R.id.bottom_allatt);
        TextView top_distance = (TextView) overDialog.findViewById(R.id.top_distance);
        TextView bottom_distance = (TextView) overDialog.findViewById(R.id.bottom_distance);
        ImageView top_cap_img = (ImageView) overDialog.findViewById(R.id.top_cap_img);
        ImageView bottom_cap_img = (ImageView) overDialog.findViewById(R.id.bottom_cap_img);

        //累计专注力
        top_allatt.setText(att1 + "");
        // Team totals are the attention sums from above, shown as plain numbers.
        bottom_allatt.setText(att2 + "");

        //比赛距离
        top_distance.setText(topDistance + " m");
        // Distances are the values from the page's code 3 message, shown in metres.
        bottom_distance.setText(bottomDistance + " m");

        // The winner marker goes to the team with the larger distance; on equal distances both
        // markers show.
        if (topDistance > bottomDistance) {
            top_cap_img.setVisibility(View.VISIBLE);
            bottom_cap_img.setVisibility(View.GONE);
        } else if (topDistance < bottomDistance) {
            top_cap_img.setVisibility(View.GONE);
            bottom_cap_img.setVisibility(View.VISIBLE);
        } else {
            top_cap_img.setVisibility(View.VISIBLE);
            bottom_cap_img.setVisibility(View.VISIBLE);
        }

        // Each team's result row is a horizontal list whose touches are swallowed (onTouch returns
        // true), so it cannot be scrolled; its adapter gets the team's MaxNum code and the overall
        // maximum.
        RecyclerView top_recyclerview = (RecyclerView) overDialog.findViewById(R.id.top_recyclerview);
        top_recyclerview.setLayoutManager(new CustomLinearManager(this, RecyclerView.HORIZONTAL, false));
        BoatGameOverTopAdapter gameOverTopAdapter = new BoatGameOverTopAdapter(DragonBoatActivity.this, ii1,fMax);
        top_recyclerview.setAdapter(gameOverTopAdapter);
        gameOverTopAdapter.setData(topAwardsLists);

        top_recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        RecyclerView bottom_recyclerview = (RecyclerView) overDialog.findViewById(R.id.bottom_recyclerview);
        bottom_recyclerview.setLayoutManager(new CustomLinearManager(this, RecyclerView.HORIZONTAL, false));
        BoatGameOverBottomAdapter gameOverBottomAdapter = new BoatGameOverBottomAdapter(DragonBoatActivity.this, ii2,fMax);
        bottom_recyclerview.setAdapter(gameOverBottomAdapter);
        gameOverBottomAdapter.setData(bottomAwardsLists);

        bottom_recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Closing the result wipes every trace of the race: builders, stored rows, result lists,
        // team lists and the six slot lists, then the page and start button are reset on the UI
        // thread.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overDialog.dismiss();
                deleteStringBuildData();
                //清理数据库中的数据
                gameDataDao.deleteAll();
                topAwardsLists.clear();
                bottomAwardsLists.clear();
                //并清理两组用的累计数据
                topAllDatas.clear();
                bottomAllDatas.clear();

                //上下两队用的所有游戏中的数据
                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();
                gameData4s.clear();
                gameData5s.clear();

                for (BoatCompleteBean bean:topAwardsLists){
                    bean.setNoValue(true);
                }

                for (BoatCompleteBean bean:bottomAwardsLists){
                    bean.setNoValue(true);
                }

                // The page and view updates are posted to the main thread because this listener
                // was created on the ring-data thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("DragonBoatActivity", "android_message onReceiveValue: {\"code\":12}");
                        toH5Data(12,-1);

                        // Start is offered again only when each team still has at least one
                        // connected slot.
                        boolean needShow = topAndBottomAllOneConnected();
                        if (needShow) {
                            Log.i("DragonBoatActivity", " 每队至少一个连接上: ");
                            dataBindingUtil.startBtn.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("DragonBoatActivity", "no每队至少一个连接上: ");
                            dataBindingUtil.startBtn.setVisibility(View.GONE);
                        }

                        // When no ring in ringList is connected, every slot is also reset,
                        // including its ring name and retire flag, so the next race starts from
                        // empty slots; otherwise slots keep their state.
                        boolean haveOneConnected = checkHaveOneConnected();
                        if (!haveOneConnected) {
                            Log.i("DragonBoatActivity", "没有一个是连接的 ");
                            //如果都不连接了，一切回到未开始前的状态
                            for (BoatTopConnectStatusBean bean:topLists){
                                bean.setId(-1);
                                bean.setStarttime(System.currentTimeMillis()+"");
                                bean.setEndtime(System.currentTimeMillis()+"");
                                bean.setDisconnect(false);
                                bean.setGame_record_id("");
                                bean.setConnectStatus(false);
                                bean.setOkWeared(false);
                                bean.setRingName("");
                                bean.setRetire(true);
                                bean.setRingJumpStatus(0);
                                bean.setAtt("0");
                                bean.setRingPower("0");
                            }
                            topAdapter.setConnectStatus(true, 0, "",false);

                            for (BoatBottomConnectStatusBean bean:bottomLists){
                                bean.setId(-1);
                                bean.setStarttime(System.currentTimeMillis()+"");
                                bean.setEndtime(System.currentTimeMillis()+"");
                                bean.setDisconnect(false);
                                bean.setGame_record_id("");
                                bean.setConnectStatus(false);
                                bean.setOkWeared(false);
                                bean.setRingName("");
                                bean.setRetire(true);
                                bean.setRingJumpStatus(0);
                                bean.setAtt("0");
                                bean.setRingPower("0");
                            }
                            bottomAdapter.setConnectStatus(true, 0, "",false);
                        }else {
                            Log.i("DragonBoatActivity", "至少一个脑机连接的");
                        }
                    }
                });
            }
        });
        // The dialog is shown before the summary upload starts, so the result appears even if the
        // upload fails.
        if (overDialog != null && !overDialog.isShowing()) {
            overDialog.show();
        }
        //对提交到后台的数据参数进行封装，并提交
       commitDataToServer(ii1,ii2,fMax,att1,att2);
    }

    /**
     * Builds the team summary body and posts it. It sends type 1, gameType 3 and is_sm 0, play
     * time capped at 180, and status 1 for equal distances or 0 otherwise. Each team gets its
     * name, distance, attention total and one detail row per slot with average, high value, a data
     * status and an MVP flag. On success the builders are cleared on the ring-data thread and the
     * stored rows are deleted; on failure the no-network dialog offers a retry.
     */
    private void commitDataToServer(int topIndex, int bottomIndex, float maxAvg, int topCount, int bottomCount) {
        BoatToHttpBean boatToHttpBean = new BoatToHttpBean();
        boatToHttpBean.setType(1);
        boatToHttpBean.setGameType(3);
        boatToHttpBean.setIs_sm(0);
        // The cap changes the duration field itself, e.g. a page duration of 195 is stored and
        // sent as 180.
        if (duration > 180) {
            duration = 180;
        }
        int durationToInt = (int) duration;
        Log.i("DragonBoatActivity", "showOverDialog:time:" + durationToInt);
        boatToHttpBean.setPlayTime(durationToInt);
        // Equal distances give status 1, e.g. 120 m against 120 m, and any difference gives 0.
        if (topDistance == bottomDistance) {
            boatToHttpBean.setStatus(1);
        } else {
            boatToHttpBean.setStatus(0);
        }

        // Upper team results
        BoatToHttpBean.DetailsDTO detailsDTO = new BoatToHttpBean.DetailsDTO();
        // Top team entry: fixed team name, the page's top distance and the team's attention total.
        detailsDTO.setTeamName("神州队");
        detailsDTO.setDistance(topDistance);
        detailsDTO.setAverageCount(topCount);
        // Detail rows follow slot order, with the bean's float and int figures sent as text.
        for (int i = 0; i < topAwardsLists.size(); i++) {
            BoatToHttpBean.DetailsDTO.Details details = new BoatToHttpBean.DetailsDTO.Details();
            details.setAttAverage(topAwardsLists.get(i).getAttAttAverage() + "");
            details.setHeightValue(topAwardsLists.get(i).getHighAttAttAverage() + "");

            // A slot with no rows is sent with status 1, one with rows with status 0.
            if (topAwardsLists.get(i).isNoValue()) {
                details.setStatus(1);
            } else {
                details.setStatus(0);
            }

            // A slot gets MVP 1 only when it is among the best slots named by topIndex (0 to 2
            // alone, 3 for slots 0 and 1, 4 for 1 and 2, 5 for 0 and 2, 6 for all three), it has
            // data, and either the overall maximum is 0 or its own average equals that maximum
            // exactly. E.g. topIndex 3 with averages 50.2, 50.2, 30.0 and maximum 50.2 marks slots
            // 0 and 1.
            if (topIndex == 0) {
                if (i == 0 && !topAwardsLists.get(i).isNoValue()) {
                    // A maximum of 0 means no slot in either team averaged above zero, so any best
                    // slot with data is still marked MVP.
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        // The comparison is exact, so it holds only for a slot whose stored
                        // average is the same float that produced the maximum.
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 1) {
                if (i == 1 && !topAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 2) {
                if (i == 2 && !topAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 3) {
                // Tie code 3: slots 0 and 1 share the team's best average, and each is marked if
                // it has data and matches the overall maximum.
                if ((i == 0 && !topAwardsLists.get(i).isNoValue()) || (i == 1 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 4) {
                // Tie code 4: slots 1 and 2 share the team's best average.
                if ((i == 1 && !topAwardsLists.get(i).isNoValue()) || (i == 2 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 5) {
                // Tie code 5: slots 0 and 2 share the team's best average.
                if ((i == 0 && !topAwardsLists.get(i).isNoValue()) || (i == 2 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (topIndex == 6) {
                // Tie code 6: all three slots have the same average, so each with data can be
                // marked.
                if ((i == 0 && !topAwardsLists.get(i).isNoValue()) || (i == 1 && !topAwardsLists.get(i).isNoValue()) || (i == 2 && !topAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == topAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            }
            // Rows go into the static top list, which showOverDialog emptied before this call.
            topDetails.add(details);
        }
        detailsDTO.setDetails(topDetails);
        httpList.add(detailsDTO);

        // Lower team results
        BoatToHttpBean.DetailsDTO detailsDTO1 = new BoatToHttpBean.DetailsDTO();
        // Bottom team entry built the same way as the top one, from the bottom distance and total.
        detailsDTO1.setTeamName("华夏队");
        detailsDTO1.setDistance(bottomDistance);
        detailsDTO1.setAverageCount(bottomCount);
        // Same per-slot status and MVP rules as the top team, keyed by bottomIndex.
        for (int i = 0; i < bottomAwardsLists.size(); i++) {
            BoatToHttpBean.DetailsDTO.Details details = new BoatToHttpBean.DetailsDTO.Details();
            details.setAttAverage(bottomAwardsLists.get(i).getAttAttAverage() + "");
            details.setHeightValue(bottomAwardsLists.get(i).getHighAttAttAverage() + "");

            if (bottomAwardsLists.get(i).isNoValue()) {
                details.setStatus(1);
            } else {
                details.setStatus(0);
            }

            // bottomIndex uses the same 0 to 6 codes from MaxNum as topIndex; both teams are
            // compared against the same overall maximum.
            if (bottomIndex == 0) {
                if (i == 0 && !bottomAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 1) {
                if (i == 1 && !bottomAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        Log.i("DragonBoatActivity", "commitDataToServer: 11");
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            Log.i("DragonBoatActivity", "commitDataToServer: 22");
                            details.setIsMvp(1);
                        } else {
                            Log.i("DragonBoatActivity", "commitDataToServer: 33");
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    Log.i("DragonBoatActivity", "commitDataToServer: 44");
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 2) {
                if (i == 2 && !bottomAwardsLists.get(i).isNoValue()) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 3) {
                if ((i == 0 && !bottomAwardsLists.get(i).isNoValue()) || (i == 1 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 4) {
                if ((i == 1 && !bottomAwardsLists.get(i).isNoValue()) || (i == 2 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 5) {
                if ((i == 0 && !bottomAwardsLists.get(i).isNoValue()) || (i == 2 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            details.setIsMvp(1);
                        } else {
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    details.setIsMvp(0);
                }
            } else if (bottomIndex == 6) {
                if ((i == 0 && !bottomAwardsLists.get(i).isNoValue()) || (i == 1 && !bottomAwardsLists.get(i).isNoValue()) || (i == 2 && !bottomAwardsLists.get(i).isNoValue())) {
                    if (maxAvg == 0f) {
                        Log.i("DragonBoatActivity", "commitDataToServer: 11111111");
                        details.setIsMvp(1);
                    } else {
                        if (maxAvg == bottomAwardsLists.get(i).getAttAttAverage()) {
                            Log.i("DragonBoatActivity", "commitDataToServer: 22222");
                            details.setIsMvp(1);
                        } else {
                            Log.i("DragonBoatActivity", "commitDataToServer: 333333");
                            details.setIsMvp(0);
                        }
                    }
                } else {
                    Log.i("DragonBoatActivity", "commitDataToServer: 444444");
                    details.setIsMvp(0);
                }
            }

            bottomDetails.add(details);
        }
        detailsDTO1.setDetails(bottomDetails);
        httpList.add(detailsDTO1);

        // The body carries both team entries, top first.
        boatToHttpBean.setDetails(httpList);
        Log.i("DragonBoatActivity", "boatToHttpBean: " + boatToHttpBean.toString());

        // The request is made on the IO scheduler and its result is observed on the main thread.
        RetrofitInstanceUtils.getInstance().getRetrofit().
                create(RetrofitService.class).
                getBrainGameBoatRxForPost(token, boatToHttpBean).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(
                            Disposable b) {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onSubscribe: " + b.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onNext: " + jsonObject.toString());
                        // Builders are cleared on the ring-data thread, where the per-slot uploads
                        // also read and clear them, so the two cannot interleave.
                        ringDataHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                deleteStringBuildData();
                            }
                        });
                        // Stored rows can go once the summary is accepted; the per-slot series
                        // were already read into the gameData lists.
                        gameDataDao.deleteAll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onError: " + e.toString());
                        // A failed summary shows the no-network dialog, whose retry reruns the
                        // whole end-of-race flow.
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DragonBoatActivity", "toPostAwardListHttp onComplete: ");
                    }
                });
    }

    /**
     * Sets up the page, the slot lists, the ring-data thread, the command tasks, the receiver, the
     * click handlers and the animation, then clears stored rows and builders and reads the login
     * token.
     */
    @Override
    protected void initData() {
        url = "https://games.example/app_games/hxlz/";
        // Loads the game page and exposes this activity to it as the android bridge.
        initWebview(url);
        initRecyclerview();

        // The thread has to be started before getLooper is read; getLooper blocks until the
        // thread's looper exists.
        ringDataHandlerThread = new HandlerThread("RING_LOOPER");
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this);

        // Tasks are created only when missing, so a second call does not replace running ones.
        if (boatOneCmdTimerTask == null) {
            boatOneCmdTimerTask = new BoatOneCmdTimerTask(App.getInstance());
        }

        if (boatOverTimerTask == null) {
            boatOverTimerTask = new BoatOverTimerTask(App.getInstance());
        }

        // Registration here pairs with unregisterReceiver in onDestroy.
        regisBroadCastRecerver();

        // The back image and the hardware key share one rule: during a game ask before leaving the
        // race; otherwise leave at once when no ring is connected, or ask before disconnecting.
        ToolUtil.throttleClick(dataBindingUtil.backImg, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (isGameing) {
                    showExitDialog();
                } else {
                    if (!checkHaveOneConnected()) {
                        finish();
                    } else {
                        showExitConnectDialog();
                    }
                }
            }
        });

        // Starting marks the game on, sends the page code 0 with no data, hides the button, and
        // requests a game record for each connected slot.
        ToolUtil.throttleClick(dataBindingUtil.startBtn, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                isGameing = true;
                Log.i("DragonBoatActivity", "android_message onReceiveValue: " + "{\"code\":" + 0 + "}");
                toH5Data(0, -1);
                dataBindingUtil.startBtn.setVisibility(View.GONE);
                for (int i = 0; i < topLists.size(); i++) {
                    if (topLists.get(i).isConnectStatus() && isGameing) {
                        // The record id that comes back is stored under the slot's ring name,
                        // which is the key the end-of-race uploads look up; a slot without one is
                        // skipped there.
                        startGameHttp(i, -1, (int) 23, topLists.get(i).getRingName());
                    }
                }
                for (int i = 0; i < bottomLists.size(); i++) {
                    if (bottomLists.get(i).isConnectStatus() && isGameing) {
                        startGameHttp(i, -1, (int) 23, bottomLists.get(i).getRingName());
                    }
                }
            }
        });

        // The animation is loaded once and loops for the life of the view.
        playControlInit(dataBindingUtil.gifview);

        // Clearing stored rows at start keeps readings from an earlier session out of this race's
        // results.
        gameDataDao = App.getInstance().getDB().gameDataDao();
        gameDataDao.deleteAll();
        deleteStringBuildData();

        // The login token is sent with every request on this screen.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
    }

    /**
     * Consumes this key and applies the same leave rule as the back image; every other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (isGameing) {
                showExitDialog();
            } else {
                if (!checkHaveOneConnected()) {
                    finish();
                } else {
                    showExitConnectDialog();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls window.listenFromNative in the page with the JSON object as a literal, leaving out
     * data when it is -1, e.g. (0, -1) sends {"code":0} and (12, 1) sends {"code":12,"data":1}.
     * evaluateJavascript has to be called on the UI thread, and the page's reply is ignored.
     */
    private void toH5Data(int code, int data) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("code", code);
            if (data != -1) {
                dataObject.put("data", data);
            }
            // The object's text is placed straight into the script and turned back into a string
            // by JSON.stringify in the page.
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + dataObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends code 13 with six lane objects v1 to v6, each with status and value. The bean has to
     * have all six lanes set, which initBoatSendData ensures before setDataType fills the
     * connected lanes; a missing lane throws inside the try, and the catch only prints it.
     */
    private void toH5AllData(BoatSendDataBean bean) {
        JSONObject dataObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject v1 = new JSONObject();
        JSONObject v2 = new JSONObject();
        JSONObject v3 = new JSONObject();
        JSONObject v4 = new JSONObject();
        JSONObject v5 = new JSONObject();
        JSONObject v6 = new JSONObject();
        try {
            dataObject.put("code", 13);

            v1.put("status", bean.getV1().getStatus());
            v1.put("value", bean.getV1().getValue());
            data.put("v1", v1);

            v2.put("status", bean.getV2().getStatus());
            v2.put("value", bean.getV2().getValue());
            data.put("v2", v2);

            v3.put("status", bean.getV3().getStatus());
            v3.put("value", bean.getV3().getValue());
            data.put("v3", v3);

            v4.put("status", bean.getV4().getStatus());
            v4.put("value", bean.getV4().getValue());
            data.put("v4", v4);

            v5.put("status", bean.getV5().getStatus());
            v5.put("value", bean.getV5().getValue());
            data.put("v5", v5);

            // Lanes v4 to v6 belong to the bottom team, matching setDataType.
            v6.put("status", bean.getV6().getStatus());
            v6.put("value", bean.getV6().getValue());
            data.put("v6", v6);

            dataObject.put("data", data);

            Log.i("DragonBoatActivity", "toH5AllData: " + dataObject.toString());

            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + dataObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each show helper checks isShowing first, so repeated calls do not stack the same dialog.
     */
    private void showNoNetWorkDialog() {
        if (!noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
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

    /**
     * This dismiss helper and dismissFailDialog check for null; the others assume initDialog has
     * run.
     */
    private void dismissNoNetWorkDialog() {
        if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    private void dismissExitConnectDialog() {
        if (exitConnectDialog.isShowing()) {
            exitConnectDialog.dismiss();
        }
    }

    private void dismissExitDialog() {
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Creates three slots per team and binds each team row to a horizontal, non-scrolling manager.
     * Tapping a slot returns silently when App.isExpire is set, checks permissions, and only then
     * opens the ring picker for that team and slot.
     */
    private void initRecyclerview() {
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
                if (App.isExpire)
                    return;
                // When the permissions are missing, toCheckPeimission starts an asynchronous
                // request and hasPermission stays false, so this tap does nothing and the user has
                // to tap again after granting.
                toCheckPeimission();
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

    /**
     * Opens the ring picker for one slot as a five-column grid over ringList. A tap stores the
     * ring's index and sn in the static fields and highlights it, and the connect button starts
     * clickConnectInit with the ring index and the slot index. The static selection is reset
     * first, so a choice from an earlier opening cannot carry over.
     */
    private void showTopSelectRingDialog(DragonBoatState dragonBoatState,int position) {
        if (isFinishing())
            return;
        clickPosition = -1;
        selectPosition = 0;
        ring_sn = "";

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
        // The picker shows the same ringList objects whose status flags the connect and disconnect
        // paths update.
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
                // An empty sn means nothing was tapped since the dialog opened; the early return
                // skips dismiss, so the dialog stays open after the toast.
                if (TextUtils.isEmpty(ring_sn)) {
                    MyToast.showModelToast(DragonBoatActivity.this, "请选择脑机");
                    return;
                } else {
                    String sn = ringList.get(clickPosition).getSn();
                    Log.i("DragonBoatActivity", "OneCmdTimerTask 开始扫描脑机索引：" + clickPosition + "__编号：" + sn);
                    // Passing false for isAutoConnect makes the progress dialog appear; judge 0 is
                    // only logged.
                    clickConnectInit(dragonBoatState, false, clickPosition,position, 0);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is pinned to the top of the screen with a width converted from 503 dp and a
        // height that wraps its content.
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
     * Reconnects one ring: it sends a disconnect command to any device cached for the ring's sn,
     * forces a disconnect 100 ms later and starts the scan at 400 ms. Both delays are counted from
     * the same moment, so the scan starts 300 ms after the forced disconnect.
     */
    private void clickConnectInit(DragonBoatState dragonBoatState,boolean isAutoConnect, int position,int sPosition, int judge) {
        Log.i("DragonBoatActivity", "去连接:" + "列表第 "+sPosition+"项 _脑机第__"+position+"项_" + "选择的教具类型：_" + judge);
            toCheckPeimission();
            if (!hasPermission) {
                Log.i("DragonBoatActivity", "toCheckPeimission onConnect: 没权限");
                return;
            }
            // Cleared so onScanFinished can tell whether this scan found the ring.
            isScaned = false;
            gameBoatOperator.sendCmdDisConnect(gameBoatOperator.getRing_Device(ringList.get(position).getSn()));
            // Both delayed steps are posted on the top list view, so they run on the main thread.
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
                    toConnectBleByPosition(dragonBoatState,position,sPosition,isAutoConnect
                    );
                }
            }, 400);

    }

    /**
     * Hands the team, ring index and slot index to GameBoatOperator, which passes them back in
     * onScanning and the later callbacks; that is how a found device is tied to a ringList entry
     * and a slot. The progress dialog shows only for a manual connect.
     */
    private void toConnectBleByPosition(DragonBoatState dragonBoatState, int position,int sPosition, boolean isAutoConnect) {
        Log.i("DragonBoatActivity", "toConnectBleByPosition: 设备列表索引：" + position + "__神州队列表索引：" + sPosition);
        gameBoatOperator.setBleDeviceScan(
                dragonBoatState, position, sPosition);
        if (!isAutoConnect) {
            showProgressDialog(position);
        }
    }

    /**
     * Clears the game flag before showing, so the back rules treat the screen as not in a game
     * from here on.
     */
    private void showGameOverDialog() {
        isGameing = false;
        if (!gameOverDialog.isShowing())
            gameOverDialog.show();
    }

    public void dismissGameOverDialog() {
        if (gameOverDialog.isShowing())
            gameOverDialog.dismiss();
    }

    /**
     * Shows the spinner with the ring's sn, then hides it again at once if the adapter is off.
     */
    private void showProgressDialog(int position) {
        ImageView animImage = progressDialog.findViewById(R.id.anim_image);
        TextView textView = progressDialog.findViewById(R.id.progress_text);
        MyDialog.rotate(animImage);
        textView.setText(ringList.get(position).getSn() + "设备模块连接设备中");
        if (!progressDialog.isShowing()) {
            Log.i("DragonBoatActivity", "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("DragonBoatActivity", "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }
    }

    /**
     * The rotation is stopped even when the dialog is not showing.
     */
    public void dismissProgressDialog() {
        ImageView animImage = progressDialog.findViewById(R.id.anim_image);
        MyDialog.cancelRotate(animImage);
        if (progressDialog.isShowing()) {
            Log.i("DragonBoatActivity", "OneCmdTimerTask: 进度条消失");
            progressDialog.dismiss();
        }
    }

    /**
     * Entry point the page calls as android.android_message; it runs on a WebView background
     * thread, which is why view work here goes through runOnUiThread. Code 0 means the page has
     * loaded: the loading view is hidden and the music loops. Code 3 carries the final duration
     * and the two team distances and starts the end-of-race flow, or shows the no-network dialog
     * when offline. It returns an empty string on every path.
     */
    @JavascriptInterface
    public String android_message(final String js_android) {
        Log.i("DragonBoatActivity", "android_message: " + js_android);
        try {
            JSONObject jsonObject = new JSONObject(js_android);
            if (jsonObject.has("code")) {
                // code keeps its value across calls, so a message without a code key repeats the
                // action of the previous code.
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
                        // duration keeps its previous value when the message has no duration key.
                        duration = data.getInt("duration");
                    }
                    if (data.has("distances")) {
                        JSONArray distances = data.getJSONArray("distances");
                        // The int casts need the array entries to be JSON integers; a fractional
                        // distance throws ClassCastException, which the outer catch prints, and
                        // the upload is skipped.
                        topDistance = (int) distances.get(0);
                        bottomDistance = (int) distances.get(1);
                        Log.i("DragonBoatActivity", "android_message-distances: " + topDistance + "__" + bottomDistance);
                        // Offline, the flow stops here and the no-network dialog's retry resumes
                        // it later.
                        if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNoNetWorkDialog();
                                }
                            });
                            return "";
                        }
                        // The database reads in overGameDataToHttp run on this bridge thread
                        // before the handler takes over.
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
        // Stopping is skipped when nothing is playing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Releases the current player before creating a new one from the raw resource;
     * MediaPlayer.create returns a prepared player, so start can follow directly. Any exception is
     * printed and leaves the screen silent.
     */
    private void initMediaPlayer(int resid, boolean isLooping) {
        try {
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

    /**
     * Stops and releases the player on destroy, printing any exception.
     */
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

    /**
     * Start is shown only after the page has sent any code, so code is not -1, and each team has
     * at least one connected slot.
     */
    private void checkStartStatus() {

        // E.g. code 0 with top slots false, true, false and bottom slots true, false, false shows
        // the button; the same slots with code -1 hide it.
        if (code != -1 && topAndBottomAllOneConnected()) {
            dataBindingUtil.startBtn.setVisibility(View.VISIBLE);
        } else {
            dataBindingUtil.startBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the shared operator, initialises BLE and registers this screen as the listener on every
     * resume; the saved toy type 0 is replaced by -1 in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(),0);
        gameBoatOperator = GameBoatOperator.getInstance(App.getInstance());
        gameBoatOperator.initBle(App.getInstance(),1);
        gameBoatOperator.setOnConnectDetailListener(this);
    }

    /**
     * The bridge is registered under the name android, so the page calls android.android_message.
     * The view is made non-clickable and disabled, JavaScript is on, and the cache is bypassed so
     * each load fetches the page again.
     */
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
        dataBindingUtil.webview.setEnabled(false);

        webSettings = dataBindingUtil.webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 让js可以被加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持放大缩小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    /**
     * Sets the status bar, gets the adapter, reads the chosen rings from the "ringlist" extra and
     * builds the dialogs; the ring order from the extra defines the ring indexes used everywhere
     * else.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initSystemBar(this, R.color.rant);
        mBluetoothAdapter = ToolUtil.initBluetooth(this);
        Intent intent = getIntent();
        if (intent != null) {
            ringList = intent.getParcelableArrayListExtra("ringlist");
            Log.i("DragonBoatActivity", "initView: " + ringList.toString());
        }
        screenWidth = ToolUtil.getWindowWidth(App.getInstance());
        initDialog();
    }

    /**
     * fullScreen runs here, before the layout is returned, so the window flags are set while the
     * content view is created.
     */
    @Override
    protected int getLayoutId() {
        fullScreen(this);
        return R.layout.dragon_boat_activity;
    }

    /**
     * On a failed connect the progress is hidden and the fail dialog shown, the ring is told to
     * disconnect, its ringList entry drops its jump status, and the target slot is marked
     * disconnected and refreshed in the adapter.
     */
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

        // The team is compared by enum name; any state other than TOPLIST is handled as bottom,
        // here and in the other callbacks.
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

    /**
     * Keeps only a named device that passes checkChar: its gatt is stored on the operator,
     * notifications are opened, and the command task starts 600 ms later, after the second notify
     * (posted at 300 ms) has been tried. Any other device is disconnected and reported as a
     * failure.
     */
    @Override
    public void onConnectSuccess(DragonBoatState dragonBoatState,BleDevice bleDevice, int position,int sPosition, BluetoothGatt gatt, int status) {

        Log.i("DragonBoatActivity", "onConnectSuccess: " + dragonBoatState.name());
       // checkChar decides whether the connected device is one this screen accepts; a null device
       // also takes the failure branch.
       if (bleDevice != null && gameBoatOperator.checkChar(bleDevice.getName())) {
            gameBoatOperator.mBluetoothGatt = gatt;
            Log.i("DragonBoatActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + "__" + dragonBoatState + "__" + position + "__" + sPosition);
            //连接成功，开启通知，以及去发送数据
            bleDeviceNotify(dragonBoatState, bleDevice.getName(), position, sPosition);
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
            if (bleDevice != null) {
                BleManager.getInstance().disconnect(bleDevice);
            }
            dismissProgressDialog();
            showFailDialog();
       }
    }

    /**
     * Unnamed devices are ignored. Work is done only when the disconnect was active, the status is
     * neither 0 nor 8, or the adapter is off; every other case just logs.
     */
    @Override
    public void onDisConnected(DragonBoatState boatState, boolean isActiveDisConnected, int ringIndex, int listIndex, BleDevice device, BluetoothGatt gatt, int status) {
        if (device == null || TextUtils.isEmpty(device.getName())) {
            return;
        }
        Log.i("DragonBoatActivity", "parseBigData onDisConnected:  isActiveDisConnected:" + isActiveDisConnected + "__ringIndex:"+ringIndex+"__listIndex:"+listIndex+"___status:" + status);
        if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {
            Log.i("DragonBoatActivity", "parseBigData  onDisConnected: 111");
        } else if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {
            Log.i("DragonBoatActivity", "parseBigData  onDisConnected: 222");
        } else {
            Log.i("DragonBoatActivity", "parseBigData onDisConnected: 蓝牙断开" + " 脑机：" + device.getName() + "__" + boatState.name());
            //断开处理
            if(boatState.name().equals(DragonBoatState.TOPLIST.name())){
                Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开"+" 顶部队" + device.getName());
                // The slot is found by ring name, but the adapter is told to refresh listIndex
                // from the callback; the first match ends the search.
                for (int i = 0; i <topLists.size(); i++) {
                    if(topLists.get(i).getRingName().equals(device.getName())){
                        if(!mBluetoothAdapter.isEnabled()){
                            dismissProgressDialog();
                        }
                        Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开");
                        topLists.get(i).setRingJumpStatus(0);//断开蓝牙设为0
                        topLists.get(i).setConnectStatus(false);
                        topLists.get(i).setRetire(true);
                        topAdapter.setConnectStatus(false,listIndex,"",false);
                        break;
                    }
                }
            }else {
                Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开"+" 底部队" + device.getName());
                for (int i = 0; i <bottomLists.size(); i++) {
                    if(bottomLists.get(i).getRingName().equals(device.getName())){
                        if(!mBluetoothAdapter.isEnabled()){
                            dismissProgressDialog();
                        }
                        Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开");
                        bottomLists.get(i).setRingJumpStatus(0);//断开蓝牙设为0
                        bottomLists.get(i).setConnectStatus(false);
                        bottomLists.get(i).setRetire(true);
                        bottomAdapter.setConnectStatus(false,listIndex,"",false);
                        break;
                    }
                }
            }
            // The ring entry is reset for either team, so checkHaveOneConnected stops counting it.
            for (int i = 0; i < ringList.size(); i++) {
                if(ringList.get(i).getSn().equals(device.getName())){
                    ringList.get(i).setRingJumpStatus(0);//断开蓝牙设为0
                    ringList.get(i).setConnectStatus(false);
                }
            }
        }
    }

    /**
     * Accepts a scanned device only when ringIndex is inside ringList, that ring's sn is not empty
     * and the device name equals it. The device is then cached in the operator's map, the scan is
     * cancelled, isScaned is set and a connect is posted unless the device is already connected.
     * The top and bottom branches do the same apart from the log text.
     */
    @Override
    public void onScanning(DragonBoatState boatState, BleDevice device, int ringIndex, int listIndex) {
        if(boatState.name().equals(DragonBoatState.TOPLIST.name())){
            if(device!=null&&!TextUtils.isEmpty(device.getName())){
                if(ringIndex<=ringList.size()-1&&!TextUtils.isEmpty(ringList.get(ringIndex).getSn())&&device.getName().equals(ringList.get(ringIndex).getSn())){
                    // Caching the device by name is what lets getRing_Device find it later for
                    // notify, disconnect and reconnect.
                    gameBoatOperator.setRingDeviceHashMap(device.getName(),device );
                    BleManager.getInstance().cancelScan();
                    isScaned = true;//代表直接扫描到
                    Log.i("DragonBoatActivity", "onScanning:top: 扫描到了__"+device.getName()+"信号值:"+device.getRssi());
                    if (!BleManager.getInstance().isConnected(device)) {
                        connect(boatState,device, ringIndex,listIndex);
                    }
                }
            }
        }else {
            if(device!=null&&!TextUtils.isEmpty(device.getName())){
                if(ringIndex<=ringList.size()-1&&!TextUtils.isEmpty(ringList.get(ringIndex).getSn())&&device.getName().equals(ringList.get(ringIndex).getSn())){
                    gameBoatOperator.setRingDeviceHashMap(device.getName(),device );
                    BleManager.getInstance().cancelScan();
                    isScaned = true;//代表直接扫描到
                    Log.i("DragonBoatActivity", "onScanning:bottom: 扫描到了__"+device.getName()+"信号值:"+device.getRssi());
                    if (!BleManager.getInstance().isConnected(device)) {
                        connect(boatState,device, ringIndex,listIndex);
                    }
                }
            }
        }
    }

    /**
     * Requests a game record for one ring; the sn is sent in two argument positions, and
     * game_mode_id is only logged. On status 1 the returned id is stored under the sn, replacing
     * any earlier id for that ring. An error shows a toast built with ringDataHandler and stores
     * no id, so that slot is skipped at upload time.
     */
    private void startGameHttp(int game_mode_id,int blueCount,int isHard,String sn) {
        Log.i("DragonBoatActivity", "overHttpData startGameHttp: "+game_mode_id+"___"+blueCount+"___"+isHard+"___"+sn);
        RetrofitInstanceUtils
                .getInstance()
                .getRetrofit().
                create(RetrofitService.class).
                startGame(token,sn,blueCount,isHard,sn).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DragonBoatActivity", "startGameHttp onSubscribe: "+d.toString());
                    }
                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {
                            Log.i("DragonBoatActivity", "overHttpData startGameHttp :   "+sn+"___"+startGameBean.getData().getGame_record_id());
                            gameRecordIdHashMap.put(sn,startGameBean.getData().getGame_record_id());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DragonBoatActivity", "startGameHttp onError: " + e.toString());
                        MyToast.showDialogToast(DragonBoatActivity.this, "开始游戏失败", ringDataHandler).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DragonBoatActivity", "startGameHttp onComplete: ");
                    }
                });
    }

    /**
     * When the scan ends without a match, the progress is hidden, the ring is force-disconnected
     * and the fail dialog shown; otherwise isScaned is reset for the next scan. isJump_CourseMulu
     * is cleared on both paths so the next okConnect can complete a connect.
     */
    @Override
    public void onScanFinished(DragonBoatState boatState, List<BleDevice> deviceList, int ringIndex, int listIndex) {
        isJump_CourseMulu = false;//扫描结束后 重置为false
        if(!isScaned){
            Log.i("DragonBoatActivity", "TimerTask 手动重新连接的扫描: 没有扫描到--"+ringList.get(ringIndex).getSn()+"__"+boatState.name());
            dismissProgressDialog();
            gameBoatOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(),gameBoatOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            showFailDialog();
        }else {
            isScaned = false;//重置结果
        }
    }

    /**
     * Each notification from a connected ring is turned into hex text and passed to
     * OneResponseHandler together with both command tasks; this screen handles only its okConnect
     * callback.
     */
    @Override
    public void onCharacteristicChanged(DragonBoatState boatState,BleDevice currentConnectDeviceBoat, byte[] value, int ringIndex, int listIndex) {
        if (BleManager.getInstance().isConnected(currentConnectDeviceBoat)) {
            String hex = HexUtil.formatHexString(value);
            OneResponseHandler.detectResponseForBoatGame(App.getInstance(),boatState,listIndex, currentConnectDeviceBoat, hex,"","",boatOneCmdTimerTask, boatOverTimerTask,new OneResponseHandler.BleCmdListener() {
                @Override
                public void okConnect( boolean connect,String retire,int elec) {
                    Log.i("DragonBoatActivity", "detectResponseForToy okConnect: "+connect+"__"+isJump_CourseMulu+"__"+boatState.name());
                    // isJump_CourseMulu lets this run once per scan: the first okConnect finishes
                    // the connect, and later ones are ignored until onScanFinished clears the
                    // flag.
                    if (connect&&!isJump_CourseMulu) {//已经连接且未进行跳转
                        dismissProgressDialog();
                        isJump_CourseMulu = true;
                        dismissFailDialog();
                        //UI更改
                        if(boatState.name().equals(DragonBoatState.TOPLIST.name())){
                            // A slot already marked connected is left as is, so a repeated report
                            // cannot replace its ring name or status.
                            if(!topLists.get(listIndex).isConnectStatus()){
                                Log.i("DragonBoatActivity", "okConnect11-: "+listIndex);
                                topLists.get(listIndex).setRingJumpStatus(2);//连接成功设为2
                                topLists.get(listIndex).setConnectStatus(true);//连接上了
                                topLists.get(listIndex).setDisconnect(false);//改为false
                                topLists.get(listIndex).setRetire(false);//未退出
                                topLists.get(listIndex).setRingName(currentConnectDeviceBoat.getName());//名称设置
                                topAdapter.setRingPower(false,listIndex,elec);
                                topAdapter.setConnectStatus(false,listIndex,currentConnectDeviceBoat.getName(),true);
                            }else {
                                Log.i("DragonBoatActivity", "okConnect22-: "+listIndex);
                            }
                        }else {
                            // Bottom slots are filled the same way, with the ring name that later
                            // keys the record id and the stored rows.
                            if(!bottomLists.get(listIndex).isConnectStatus()){
                                Log.i("DragonBoatActivity", "okConnect33-: "+listIndex);
                                bottomLists.get(listIndex).setRingJumpStatus(2);//连接成功设为2
                                bottomLists.get(listIndex).setConnectStatus(true);//连接上了
                                bottomLists.get(listIndex).setDisconnect(false);//改为false
                                bottomLists.get(listIndex).setRetire(false);//未退出
                                bottomLists.get(listIndex).setRingName(currentConnectDeviceBoat.getName());//名称设置
                                bottomAdapter.setRingPower(false,listIndex,elec);
                                bottomAdapter.setConnectStatus(false,listIndex,currentConnectDeviceBoat.getName(),true);
                            }else {
                                Log.i("DragonBoatActivity", "okConnect44-: "+listIndex);
                            }
                        }
                        // The ring entry is marked connected for either team, which
                        // checkHaveOneConnected and the picker read.
                        ringList.get(ringIndex).setConnectStatus(true);
                        ringList.get(ringIndex).setRingJumpStatus(2);//跳转的连接一直都有也需要更新
                        // The task started with 1 in onConnectSuccess is started again with 2 for
                        // this ring.
                        if(boatOneCmdTimerTask!=null){
                            boatOneCmdTimerTask.start(2, currentConnectDeviceBoat.getName(),"","");
                        }
                        // Rechecked after each connect, so start appears as soon as both teams
                        // have a connected slot and the page has reported.
                        checkStartStatus();//每出现一次状态更新就检查一次开始状态
                        // countTimer creates the timer only once, so later connects reuse the
                        // running one.
                        countTimer();
                    }
                }

            });
        }
    }

    /**
     * Schedules one Timer, with no delay and then every intervalTime (1000 ms), whose task hops to
     * the UI thread. There it builds a fresh six-lane bean with every lane at status 0, fills a
     * lane for each connected slot that has a reading, updates the slot's attention and okDai in
     * the adapter, queues the reading for storage during a game, and sends the bean to the page. A
     * second call only logs.
     */
    private void  countTimer(){
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {//主线程
                        @Override
                        public void run() {
                            BoatSendDataBean boatSendDataBean = new  BoatSendDataBean();
                            initBoatSendData(boatSendDataBean);
                            for (int i = 0; i < topLists.size(); i++) {
                                if(topLists.get(i).isConnectStatus()){//连接上
                                    Log.i("DragonBoatActivity", "topLists:连接上: "+topLists.get(i).getRingName());
                                    // Readings come from App.boatTopDataHashMap, keyed by ring
                                    // name and filled by parseBigData; a connected slot whose ring
                                    // has not sent data yet is skipped, and its lane stays at
                                    // status 0.
                                    BoatTopData boatTopData = App.boatTopDataHashMap.get(topLists.get(i).getRingName());
                                    if(boatTopData!=null){
                                        // The lane is chosen by the reading's listIndex, not by
                                        // the slot's position in topLists.
                                        setDataType(1,boatSendDataBean,boatTopData,null);
                                        topAdapter.updateAttAndOkdai(false,topLists.get(i).getRingName(),""+boatTopData.getAtt(),boatTopData.getOkDai());
                                        int lineData = boatTopData.getMed();
                                        // Integer math on (100 - med) squared over 100, e.g. med
                                        // 40 gives 60 * 60 / 100 = 36, med 100 gives 0 and med 0
                                        // gives 100.
                                        int anxietyValue = (100 - lineData) * (100 - lineData) / 100;
                                        // Readings are stored only during a game; before start the
                                        // page still gets live values but nothing is written.
                                        if(isGameing){
                                            handerSendData(boatTopData.getBleDevice().getName(), ""+boatTopData.getDelta_websocketdata(), ""+boatTopData.getTheta_websocketdata(),
                                                    ""+boatTopData.getLow_alpha_websocketdata(), ""+boatTopData.getHigh_alpha_websocketdata(), ""+boatTopData.getLow_beta_websocketdata(),
                                                    ""+boatTopData.getHigh_beta_websocketdata(), ""+boatTopData.getLow_gamma_websocketdata(), ""+boatTopData.getMiddle_gamma_websocketdata(),
                                                    ""+boatTopData.getTheta(),""+boatTopData.getHigh_beta(),""+boatTopData.getMed(),""+boatTopData.getAmp(),
                                                    ""+boatTopData.getHigh_alpha(),""+boatTopData.getAtt(),""+boatTopData.getLow_beta(),""+boatTopData.getDelta(),
                                                    ""+boatTopData.getLow_alpha(),""+anxietyValue);
                                        }
                                    }
                                }
                            }
                            // Bottom slots read App.boatBottomDataHashMap and fill lanes v4 to v6
                            // the same way.
                            for (int i = 0; i < bottomLists.size(); i++) {
                                if(bottomLists.get(i).isConnectStatus()){//连接上
                                    Log.i("DragonBoatActivity", "bottomLists:连接上: "+bottomLists.get(i).getRingName());
                                    BoatBottomData boatBottomData = App.boatBottomDataHashMap.get(bottomLists.get(i).getRingName());
                                    if(boatBottomData!=null){
                                        setDataType(2,boatSendDataBean,null,boatBottomData);
                                        bottomAdapter.updateAttAndOkdai(false,bottomLists.get(i).getRingName(),""+boatBottomData.getAtt(),boatBottomData.getOkDai());
                                        int lineData = boatBottomData.getMed();
                                        int anxietyValue = (100 - lineData) * (100 - lineData) / 100;
                                        if(isGameing){
                                            handerSendData(boatBottomData.getBleDevice().getName(), ""+boatBottomData.getDelta_websocketdata(), ""+boatBottomData.getTheta_websocketdata(),
                                                    ""+boatBottomData.getLow_alpha_websocketdata(), ""+boatBottomData.getHigh_alpha_websocketdata(), ""+boatBottomData.getLow_beta_websocketdata(),
                                                    ""+boatBottomData.getHigh_beta_websocketdata(), ""+boatBottomData.getLow_gamma_websocketdata(), ""+boatBottomData.getMiddle_gamma_websocketdata(),
                                                    ""+boatBottomData.getTheta(),""+boatBottomData.getHigh_beta(),""+boatBottomData.getMed(),""+boatBottomData.getAmp(),
                                                    ""+boatBottomData.getHigh_alpha(),""+boatBottomData.getAtt(),""+boatBottomData.getLow_beta(),""+boatBottomData.getDelta(),
                                                    ""+boatBottomData.getLow_alpha(),""+anxietyValue);
                                        }
                                    }
                                }
                            }
                            // Sent on each tick, even when no slot has data, in which case all six
                            // lanes go out with status 0.
                            toH5AllData(boatSendDataBean);//发送数据
                        }
                    });
                }
            }, 0, intervalTime);
        }else {
            Log.i("DragonBoatActivity", "countTimer: 计时器未初始化");
        }
    }

    /**
     * Packs one reading as strings into a 33333 message for the ring-data thread, which turns it
     * into a database row; rows are written off the UI thread in the order the timer sent them.
     * line carries att, the *_websocketdata values become the *_basic columns and anxietyValue
     * becomes intense.
     */
    private void handerSendData(String sn, String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata, String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata, String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String high_beta, String line_med, String amp, String high_alpha, String line, String low_beta, String delta,String low_alpha,String anxietyValue) {
        Message message = ringDataHandler.obtainMessage();
        message.what = 33333;
        Bundle bundle = new Bundle();
        bundle.putString("sn",sn);
        bundle.putString("delta_websocketdata",delta_websocketdata);
        bundle.putString("theta_websocketdata",theta_websocketdata);
        bundle.putString("low_alpha_websocketdata",low_alpha_websocketdata);
        bundle.putString("high_alpha_websocketdata",high_alpha_websocketdata);
        bundle.putString("low_beta_websocketdata",low_beta_websocketdata);
        bundle.putString("high_beta_websocketdata",high_beta_websocketdata);
        bundle.putString("low_gamma_websocketdata",low_gamma_websocketdata);
        bundle.putString("middle_gamma_websocketdata",middle_gamma_websocketdata);

        bundle.putString("theta",theta);
        bundle.putString("high_beta",high_beta);
        bundle.putString("line_med",line_med);
        bundle.putString("amp",amp);
        bundle.putString("high_alpha",high_alpha);
        bundle.putString("line",line);
        bundle.putString("low_beta",low_beta);
        bundle.putString("delta",delta);
        bundle.putString("low_alpha",low_alpha);
        bundle.putString("anxietyValue",anxietyValue);
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Reads each slot's rows by its ring name (empty names are queried too) and hands the six
     * lists to the handler as a 22222 message. The queries run on the calling thread, either the
     * UI thread or the JS bridge thread, and the method expects three slots per team.
     */
    private void overGameDataToHttp() {
        Log.i("DragonBoatActivity", "RingDataHandler OverGameDataToHttp: " + topLists.get(0).getRingName() + "__" + topLists.get(1).getRingName() + "__" + topLists.get(2).getRingName() + "__" + bottomLists.get(0).getRingName() + "__" + bottomLists.get(1).getRingName() + "__" + bottomLists.get(2).getRingName());
        //将数据库对应的数据查询出来并返回
        Message message = ringDataHandler.obtainMessage();
        message.what = 22222;
        Bundle bundle = new Bundle();
        // The list keys 1 to 6 map to top slots 0 to 2 and bottom slots 0 to 2, matching
        // gameData0s to gameData5s in the handler.
        bundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getBoatData(topLists.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getBoatData(topLists.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getBoatData(topLists.get(2).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getBoatData(bottomLists.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list5", (ArrayList) gameDataDao.getBoatData(bottomLists.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list6", (ArrayList) gameDataDao.getBoatData(bottomLists.get(2).getRingName()));
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Turns one slot's rows into comma-separated strings, one per column, appended to the shared
     * builders, then uploads them with the record id stored for strMac. att, line_med and amp are
     * capped at 100, e.g. att values 80, 120 and 95 become "80,100,95"; an empty list sends "0"
     * for every column. Integer.parseInt throws on a non-numeric value and ends the call before
     * any upload.
     */
    private void sendBasicDataTohttp(ArrayList<GameDataInfoBean> mData,String strMac) {
        Log.i("DragonBoatActivity", "overHttpData linerrays.length(): " + linerrays.length());
        // A slot with no rows still uploads, with a single zero in each of the eighteen columns.
        if (mData.size() == 0) {
            linerrays.append("0");
            line_medrrays.append("0");
            amprrays.append("0");
            deltarrays.append("0");
            thetarrays.append("0");
            low_alpharrays.append("0");
            high_alpharrays.append("0");
            low_betarrays.append("0");
            high_betarrays.append("0");
            intenserrays.append("0");

            delta_basicrrays.append("0");
            theta_basicrrays.append("0");
            low_alpha_basicrrays.append("0");
            high_alpha_basicrrays.append("0");
            low_beta_basicrrays.append("0");
            high_beta_basicrrays.append("0");
            low_gamma_basic_basicrrays.append("0");
            middle_gamma_basicrrays.append("0");
        }else {
            for (int i = 0; i < mData.size(); i++) {
                // The last row is written without a trailing comma, so n rows give n values and n
                // - 1 commas.
                if (i == mData.size() - 1) {
                    // Only att, line_med and amp are capped; the band and basic columns are
                    // appended as stored.
                    if(Integer.parseInt(mData.get(i).att)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(mData.get(i).att);
                    }

                    if(Integer.parseInt(mData.get(i).line_med)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(mData.get(i).line_med);
                    }

                    if(Integer.parseInt(mData.get(i).amp)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(mData.get(i).amp);
                    }

                    deltarrays.append(mData.get(i).delta);

                    thetarrays.append(mData.get(i).theta);

                    low_alpharrays.append(mData.get(i).low_alpha);

                    high_alpharrays.append(mData.get(i).high_alpha);

                    low_betarrays.append(mData.get(i).low_beta);

                    high_betarrays.append(mData.get(i).high_beta);

                    intenserrays.append(mData.get(i).intense);

                    //基准值
                    delta_basicrrays.append(mData.get(i).delta_basic);

                    theta_basicrrays.append(mData.get(i).theta_basic);

                    low_alpha_basicrrays.append(mData.get(i).low_alpha_basic);

                    high_alpha_basicrrays.append(mData.get(i).high_alpha_basic);

                    low_beta_basicrrays.append(mData.get(i).low_beta_basic);

                    high_beta_basicrrays.append(mData.get(i).high_beta_basic);

                    low_gamma_basic_basicrrays.append(mData.get(i).low_gamma_basic);
                    middle_gamma_basicrrays.append(mData.get(i).middle_gamma_basic);

                } else {

                    // Every row but the last gets a comma after each value, with the same 100 cap
                    // on the three capped columns.
                    if(Integer.parseInt(mData.get(i).att)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100").append(",");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(mData.get(i).att).append(",");
                    }

                    if(Integer.parseInt(mData.get(i).line_med)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100").append(",");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(mData.get(i).line_med).append(",");
                    }

                    if(Integer.parseInt(mData.get(i).amp)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100").append(",");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(mData.get(i).amp).append(",");
                    }
                    deltarrays.append(mData.get(i).delta).append(",");

                    thetarrays.append(mData.get(i).theta).append(",");

                    low_alpharrays.append(mData.get(i).low_alpha).append(",");

                    high_alpharrays.append(mData.get(i).high_alpha).append(",");

                    low_betarrays.append(mData.get(i).low_beta).append(",");

                    high_betarrays.append(mData.get(i).high_beta).append(",");

                    intenserrays.append(mData.get(i).intense).append(",");

                    //基准值

                    delta_basicrrays.append(mData.get(i).delta_basic).append(",");

                    theta_basicrrays.append(mData.get(i).theta_basic).append(",");

                    low_alpha_basicrrays.append(mData.get(i).low_alpha_basic).append(",");

                    high_alpha_basicrrays.append(mData.get(i).high_alpha_basic).append(",");

                    low_beta_basicrrays.append(mData.get(i).low_beta_basic).append(",");

                    high_beta_basicrrays.append(mData.get(i).high_beta_basic).append(",");

                    low_gamma_basic_basicrrays.append(mData.get(i).low_gamma_basic).append(",");
                    middle_gamma_basicrrays.append(mData.get(i).middle_gamma_basic).append(",");
                }
            }
        }
            // Callers in RingDataHandler only get here for a ring name with a non-empty record id,
            // so the lookup returns the id obtained at game start.
            overHttpData(strMac,
                    gameRecordIdHashMap.get(strMac),
                    linerrays.toString(),
                    line_medrrays.toString(),
                    amprrays.toString(),
                    deltarrays.toString(),
                    thetarrays.toString(),
                    low_alpharrays.toString(),
                    high_alpharrays.toString(),
                    low_betarrays.toString(),
                    high_betarrays.toString(),
                    intenserrays.toString(),
                    delta_basicrrays.toString(),
                    theta_basicrrays.toString(),
                    low_alpha_basicrrays.toString(),
                    high_alpha_basicrrays.toString(),
                    low_beta_basicrrays.toString(),
                    high_beta_basicrrays.toString(),
                    low_gamma_basic_basicrrays.toString(),
                    middle_gamma_basicrrays.toString());
    }

    /**
     * Posts one slot's series with the token, record id and ring name. The strings are immutable
     * copies of the builders' contents, so a retry from the error dialog sends exactly what the
     * first try did, even after the builders were cleared for the next slot.
     */
    private void overHttpData(String mac,String gameRecordId,
                              String line,
                              String line_med,
                              String amp,
                              String delta,
                              String theta,
                              String low_alpha,
                              String high_alpha,
                              String low_beta,
                              String high_beta,
                              String intense,
                              String delta_basic,
                              String theta_basic,
                              String low_alpha_basic,
                              String high_alpha_basic,
                              String low_beta_basic,
                              String high_beta_basic,
                              String low_gamma_basic,
                              String middle_gamma_basic){

        Log.i("DragonBoatActivity", "overHttpData 增加后linerrays.length(): " + line.length());

        RetrofitService retrofitService = (RetrofitService) RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);

        Log.i("DragonBoatActivity", "overHttpData : "+token+"__"+gameRecordId+"___"+mac);
        // The request runs on the IO scheduler and its result is delivered on the main thread. A
        // failed request is logged in onError and a dialog offers to send the same data again.
        retrofitService.toBasicDataForPost(token,gameRecordId,mac,line.toString(),
                line_med.toString(),
                amp.toString(),
                delta.toString(),
                theta.toString(),
                low_alpha.toString(),
                high_alpha.toString(),
                low_beta.toString(),
                high_beta.toString(),
                intense.toString(),
                delta_basic.toString(),
                theta_basic.toString(),
                low_alpha_basic.toString(),
                high_alpha_basic.toString(),
                low_beta_basic.toString(),
                high_beta_basic.toString(),
                low_gamma_basic.toString(),
                middle_gamma_basic.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DragonBoatActivity", "overHttpData onSubscribe: "+d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonElement) {
                        Log.i("DragonBoatActivity", "overHttpData onNext: "+jsonElement.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DragonBoatActivity", "onError: ");
                        // No retry dialog is offered once the screen is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        // The retry calls this method again with the captured arguments, so it can
                        // repeat as many times as the user asks.
                        MyDialog.showNoNetworkGameDialog(DragonBoatActivity.this, () ->
                                overHttpData(mac, gameRecordId, line, line_med, amp, delta, theta, low_alpha, high_alpha, low_beta, high_beta, intense,
                                        delta_basic, theta_basic, low_alpha_basic, high_alpha_basic, low_beta_basic, high_beta_basic, low_gamma_basic, middle_gamma_basic));
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DragonBoatActivity", "overHttpData onComplete: ");
                    }
        });

    }

    /**
     * Fills lanes v1 to v3 from a top reading whose listIndex is 1 to 3 and lanes v4 to v6 from a
     * bottom reading whose listIndex is 4 to 6, each with status 1 and the att value. Any other
     * listIndex leaves the lane at its status 0 default. With index 1 the bottom argument is null,
     * and with index 2 the top argument is.
     */
    private void setDataType(int index, BoatSendDataBean boatSendDataBean, BoatTopData topdata,BoatBottomData bottomData) {
        if(index==1){
            if(topdata.getListIndex()==1){
                BoatSendDataBean.V1DTO v1DTO = new BoatSendDataBean.V1DTO();
                v1DTO.setStatus(1);
                v1DTO.setValue(topdata.getAtt());
                boatSendDataBean.setV1(v1DTO);
            }else if(topdata.getListIndex()==2){
                BoatSendDataBean.V2DTO v2DTO = new BoatSendDataBean.V2DTO();
                v2DTO.setStatus(1);
                v2DTO.setValue(topdata.getAtt());
                boatSendDataBean.setV2(v2DTO);
            }else if(topdata.getListIndex()==3){
                BoatSendDataBean.V3DTO v3DTO = new BoatSendDataBean.V3DTO();
                v3DTO.setStatus(1);
                v3DTO.setValue(topdata.getAtt());
                boatSendDataBean.setV3(v3DTO);
            }
        }else if(index==2){
            // A bottom reading with listIndex 1 to 3 fills no lane here, since only 4 to 6 are
            // matched.
            if(bottomData.getListIndex()==4) {
                BoatSendDataBean.V4DTO v4DTO = new BoatSendDataBean.V4DTO();
                v4DTO.setStatus(1);
                v4DTO.setValue(bottomData.getAtt());
                boatSendDataBean.setV4(v4DTO);
            }else if(bottomData.getListIndex()==5){
                BoatSendDataBean.V5DTO v5DTO = new BoatSendDataBean.V5DTO();
                v5DTO.setStatus(1);
                v5DTO.setValue(bottomData.getAtt());
                boatSendDataBean.setV5(v5DTO);
            }else if(bottomData.getListIndex()==6){
                BoatSendDataBean.V6DTO v6DTO = new BoatSendDataBean.V6DTO();
                v6DTO.setStatus(1);
                v6DTO.setValue(bottomData.getAtt());
                boatSendDataBean.setV6(v6DTO);
            }
        }
    }

    /**
     * Sets all six lanes to status 0 and value 0, so toH5AllData can read every lane; setDataType
     * then replaces only the lanes that have a live reading.
     */
    private void initBoatSendData(BoatSendDataBean boatSendDataBean) {
        BoatSendDataBean.V1DTO v1DTO = new BoatSendDataBean.V1DTO();
        v1DTO.setStatus(0);
        v1DTO.setValue(0);
        boatSendDataBean.setV1(v1DTO);

        BoatSendDataBean.V2DTO v2DTO = new BoatSendDataBean.V2DTO();
        v2DTO.setStatus(0);
        v2DTO.setValue(0);
        boatSendDataBean.setV2(v2DTO);

        BoatSendDataBean.V3DTO v3DTO = new BoatSendDataBean.V3DTO();
        v3DTO.setStatus(0);
        v3DTO.setValue(0);
        boatSendDataBean.setV3(v3DTO);

        BoatSendDataBean.V4DTO v4DTO = new BoatSendDataBean.V4DTO();
        v4DTO.setStatus(0);
        v4DTO.setValue(0);
        boatSendDataBean.setV4(v4DTO);

        BoatSendDataBean.V5DTO v5DTO = new BoatSendDataBean.V5DTO();
        v5DTO.setStatus(0);
        v5DTO.setValue(0);
        boatSendDataBean.setV5(v5DTO);

        BoatSendDataBean.V6DTO v6DTO = new BoatSendDataBean.V6DTO();
        v6DTO.setStatus(0);
        v6DTO.setValue(0);
        boatSendDataBean.setV6(v6DTO);
    }

    /**
     * Opens notify on the main notify UUID at once and on the second one 300 ms later, if the
     * operator has one. It returns early when no device is cached for the ring name.
     */
    private void bleDeviceNotify(DragonBoatState dragonBoatState,String ringMac, int ringIndex, int listIndex) {
        BleDevice ringDevice = gameBoatOperator.getRing_Device(ringMac);
        if(ringDevice==null)return;
        String serviceUUID = gameBoatOperator.getServiceUUID();
        String notifyUUID = gameBoatOperator.getNotifyUUID();
        gameBoatOperator.setBleDeviceNotify(dragonBoatState, ringDevice,serviceUUID,notifyUUID, ringIndex, listIndex);
        // open the second notify channel a little later, if the device has one
        dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The second UUID is read when the delayed step runs, not when it was posted.
                String notifyUUID1 = gameBoatOperator.getNotifyUUID1();
                if(!TextUtils.isEmpty(notifyUUID1)){
                    gameBoatOperator.setBleDeviceNotify(dragonBoatState, ringDevice,serviceUUID,notifyUUID1, ringIndex, listIndex);
                }else{
                    Log.i("DragonBoatActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        },300);
    }

    /**
     * The real connect runs 200 ms after onScanning cancelled the scan, posted on the top list
     * view so it runs on the main thread.
     */
    private void connect(DragonBoatState dragonBoatState, BleDevice ringDevice, int ringIndex, int listIndex) {

        dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("DragonBoatActivity", "connecting...connect: "+ringIndex+"__"+ringDevice.getMac());
                gameBoatOperator.setBleDeviceServiceAndConnect(dragonBoatState,ringDevice, ringIndex, listIndex);
            }
        },200);
    }

    /**
     * Shown only while the adapter is on and the dialog is not already showing.
     */
    private void showFailDialog(){
        if(!failDialog.isShowing()){
            if(mBluetoothAdapter.isEnabled()){
                failDialog.show();
            }
        }
    }

    private void dismissFailDialog() {
        if(failDialog!=null){
            if(failDialog.isShowing()){
                failDialog.dismiss();
            }
        }
    }

    /**
     * Checks location and Bluetooth first. The first grant only sets hasPermission; later grants
     * start the Bluetooth enable request, code 102, when Bluetooth and location are both off.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        Log.i("DragonBoatActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        if(!hasPermission)
            hasPermission = true;
        else{
            if(!mBluetoothAdapter.isEnabled() && !GpsUtil.isOPenGps(App.getInstance())){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
        }
    }

    /**
     * A permanent denial sends the user to the app settings dialog; a plain denial only clears
     * hasPermission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;
        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            Log.i("DragonBoatActivity", "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build().show();
        }else{
            Log.i("DragonBoatActivity", "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    /**
     * Results go on to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied on
     * this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for(String per:permissions){
            Log.i("DragonBoatActivity", "onRequestPermissionsResult: "+per);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When TUGOFWAR_PERMISSIONS are already held, it checks location and Bluetooth and sets
     * hasPermission at once. Otherwise it requests ToolConstant.PERMISSIONS on Android 12 (API S)
     * and newer or TUGOFWAR_PERMISSIONS1 below, with request code 100, and hasPermission keeps its
     * old value until the result arrives.
     */
    private void toCheckPeimission() {
        if(EasyPermissions.hasPermissions(this,ToolConstant.TUGOFWAR_PERMISSIONS)){
            Log.i("DragonBoatActivity", "toCheckPeimission: 111"+hasPermission);

            checkGpsIsOpen();
            hasPermission = true;
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.PERMISSIONS);
                Log.i("DragonBoatActivity", "toCheckPeimission: 222"+hasPermission);
            }else {
                Log.i("DragonBoatActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("DragonBoatActivity", "toCheckPeimission: 333"+hasPermission);
        }

    }

    /**
     * If location is off, a dialog offers the location settings (request 101), and Bluetooth is
     * not checked on that pass. If location is on and Bluetooth off, the system enable request is
     * started with code 102.
     */
    public void checkGpsIsOpen() {
        boolean isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            CommonDialog gpsDialog = new CommonDialog(DragonBoatActivity.this);
            gpsDialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            gpsDialog.dismiss();
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void onNegtiveClick() {
                            gpsDialog.dismiss();
                        }
                    }).show();
            return;
        }else{
            if(!mBluetoothAdapter.isEnabled()){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
        }
        Log.i("DragonBoatActivity", "申请权限: 00");
    }

    /**
     * Registers for the adapter state change and the game's own actions; parseBigData handles each
     * of them, many only by logging. The receiver is unregistered in onDestroy.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("GAME_BOAT_TOY_POWER_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_PAUSE_RING_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
        intentFilter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");

        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Dispatches one broadcast by its action. Ring data updates the App-wide reading maps, power
     * updates reach the adapters, failure broadcasts stop the command tasks, a ring power-off
     * resets its slot, and Bluetooth turning off resets everything; the other actions are logged
     * or ignored.
     */
    private void parseBigData(Intent intent) {
        //数据帧数据
        String action = intent.getAction();

        // Each reading field is read with 0 for a missing extra, and the reading replaces the
        // previous one stored for the same device name in its team's map, where the timer picks it
        // up.
        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)) {
            int Delta_rawdata = intent.getIntExtra("delta_websocketdata", 0);
            int Theta_rawdata = intent.getIntExtra("theta_websocketdata", 0);
            int LowAlpha_rawdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int HighAlpha_rawdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int LowBeta_rawdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int HighBeta_rawdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int LowGamma_rawdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int MiddleGamma_rawdata = intent.getIntExtra("middle_gamma_websocketdata", 0);
            int Delta = intent.getIntExtra("delta", 0);
            int Theta = intent.getIntExtra("theta", 0);
            int LowAlpha = intent.getIntExtra("low_alpha", 0);
            int HighAlpha = intent.getIntExtra("high_alpha", 0);
            int LowBeta = intent.getIntExtra("low_beta", 0);
            int HighBeta = intent.getIntExtra("high_beta", 0);
            int LowGamma = intent.getIntExtra("low_gamma", 0);
            int MiddleGamma = intent.getIntExtra("middle_gamma", 0);


            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            int amp = intent.getIntExtra("amp", 0);

            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            int listIndex = intent.getIntExtra("listIndex", 0);
            BleDevice bleDevice = intent.getParcelableExtra("bledevice");

            // A non-zero okDai zeroes att and med, so that ring adds 0 attention, and med 0 makes
            // the timer's anxiety value 100.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            // Readings without a device are dropped; any state name other than TOPLIST goes to the
            // bottom map.
            if (bleDevice != null) {
                if (dragonBoatState.equals(DragonBoatState.TOPLIST.name())) {
                    BoatTopData boatBottomData = new BoatTopData();
                    boatBottomData.setListIndex(listIndex);
                    boatBottomData.setBleDevice(bleDevice);
                    boatBottomData.setDelta_websocketdata(Delta_rawdata);
                    boatBottomData.setTheta_websocketdata(Theta_rawdata);
                    boatBottomData.setLow_alpha_websocketdata(LowAlpha_rawdata);
                    boatBottomData.setHigh_alpha_websocketdata(HighAlpha_rawdata);
                    boatBottomData.setLow_beta_websocketdata(LowBeta_rawdata);
                    boatBottomData.setHigh_beta_websocketdata(HighBeta_rawdata);
                    boatBottomData.setLow_gamma_websocketdata(LowGamma_rawdata);
                    boatBottomData.setMiddle_gamma_websocketdata(MiddleGamma_rawdata);
                    boatBottomData.setOkDai(okDai);
                    boatBottomData.setAtt(att);
                    boatBottomData.setMed(med);
                    boatBottomData.setDelta(Delta);
                    boatBottomData.setTheta(Theta);
                    boatBottomData.setLow_alpha(LowAlpha);
                    boatBottomData.setHigh_alpha(HighAlpha);
                    boatBottomData.setLow_beta(LowBeta);
                    boatBottomData.setHigh_beta(HighBeta);
                    boatBottomData.setLow_gamma(LowGamma);
                    boatBottomData.setMiddle_gamma(MiddleGamma);

                    boatBottomData.setAmp(amp);
                    App.boatTopDataHashMap.put(bleDevice.getName(), boatBottomData);
                } else {
                    BoatBottomData boatBottomData = new BoatBottomData();
                    boatBottomData.setListIndex(listIndex);
                    boatBottomData.setBleDevice(bleDevice);
                    boatBottomData.setDelta_websocketdata(Delta_rawdata);
                    boatBottomData.setTheta_websocketdata(Theta_rawdata);
                    boatBottomData.setLow_alpha_websocketdata(LowAlpha_rawdata);
                    boatBottomData.setHigh_alpha_websocketdata(HighAlpha_rawdata);
                    boatBottomData.setLow_beta_websocketdata(LowBeta_rawdata);
                    boatBottomData.setHigh_beta_websocketdata(HighBeta_rawdata);
                    boatBottomData.setLow_gamma_websocketdata(LowGamma_rawdata);
                    boatBottomData.setMiddle_gamma_websocketdata(MiddleGamma_rawdata);
                    boatBottomData.setOkDai(okDai);
                    boatBottomData.setAtt(att);
                    boatBottomData.setMed(med);
                    boatBottomData.setDelta(Delta);
                    boatBottomData.setTheta(Theta);
                    boatBottomData.setLow_alpha(LowAlpha);
                    boatBottomData.setHigh_alpha(HighAlpha);
                    boatBottomData.setLow_beta(LowBeta);
                    boatBottomData.setHigh_beta(HighBeta);
                    boatBottomData.setLow_gamma(LowGamma);
                    boatBottomData.setMiddle_gamma(MiddleGamma);

                    boatBottomData.setAmp(amp);
                    App.boatBottomDataHashMap.put(bleDevice.getName(), boatBottomData);
                }
            }
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "OneCmdTimerTask: 关闭脑控应答" + bleName + "___" + dragonBoatState);
        } else if ("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");

            Log.i("DragonBoatActivity", "快速连接无响应 : " + bleName + "___" + dragonBoatState);
        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            // The control-start failure and the one-to-one connect failure both stop the two
            // command tasks.
            String bleName = intent.getStringExtra("bleName");

            if (boatOneCmdTimerTask != null) {
                boatOneCmdTimerTask.stop();
            }
            if (boatOverTimerTask != null) {
                boatOverTimerTask.stop();
            }
            Log.i("DragonBoatActivity", "parseBigData: 开启脑控无响应广播:" + bleName);
        } else if ("GAME_BOAT_PAUSE_RING_FAIL_ACTION_BROCAST".equals(action)) {
            //检测暂停后所有脑环目前是否有哪些脑环还没有暂停
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "parseBigData: 暂停脑控无响应:" + bleName + "___" + dragonBoatState);

        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("DragonBoatActivity", "parseBigData: 暂停脑控响应的:" + bleName);

        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
                Log.i("DragonBoatActivity", "parseBigData: 开启脑控:" + bleDevice.getName() + "___" + dragonBoatState);
            }
        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DragonBoatActivity", "parseBigData: 发送指令无响应:" + bleName + "___" + dragonBoatState);
            }

        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DragonBoatActivity", "parseBigData: 发送mac地址 教具uuid无响应:" + bleName + "___" + dragonBoatState);
            }
        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            if (boatOneCmdTimerTask != null) {
                boatOneCmdTimerTask.stop();
            }
            if (boatOverTimerTask != null) {
                boatOverTimerTask.stop();
            }
            Log.i("DragonBoatActivity", "parseBigData: 教具一对一连接无应答广播:" + bleName);
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            if (bleDevice != null) {
                if (dragonBoatState.equals(DragonBoatState.TOPLIST.name())) {
                    for (int i = 0; i < topLists.size(); i++) {
                        if (topLists.get(i).getRingName().equals(bleDevice.getName())) {
                            topAdapter.setRingPower(false, i, ringPower);

                            break;
                        }
                    }

                } else {
                    for (int i = 0; i < bottomLists.size(); i++) {
                        if (bottomLists.get(i).getRingName().equals(bleDevice.getName())) {
                            bottomAdapter.setRingPower(false, i, ringPower);
                            break;
                        }
                    }

                }
            } else {
                Log.i("DragonBoatActivity", "parseBigData: 电量:" + ringPower);
            }
        } else if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            //蓝牙重连成功
            Log.i("DragonBoatActivity", "蓝牙重连成功 ");
        } else if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)) {
            //脑环断开的广播，这里不做处理
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)) {
            // A ring powering off: its ringList entries are cleared, the matching slot is
            // disconnected and reset, and one second later showAllOver decides between the
            // game-over dialog and the toasts.
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");

            for (AlldeviceBean.DataDTO.AIDTO allDataBean : ringList) {
                if (allDataBean.getSn().equals(bleName)) {
                    allDataBean.setConnectStatus(false);
                    allDataBean.setRingJumpStatus(0);
                }
            }


            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DragonBoatActivity", "脑环关机: 脑环编号：" + bleName);
                if (dragonBoatState.equals(DragonBoatState.TOPLIST.name())) {
                    //上排脑环断开了
                    for (int i = 0; i < topLists.size(); i++) {
                        if (topLists.get(i).getRingName().equals(bleName)) {
                            // The disconnect command is sent through the operator for the cached
                            // device of that ring.
                            gameBoatOperator.sendCmdAndDisConnectOneRing(bleName, gameBoatOperator.getRing_Device(bleName));
                            //还有一些需要清空的数据
                            for (int x = 0; x < ringList.size(); x++) {
                                if (ringList.get(x).getSn().equals(bleName)) {
                                    ringList.get(x).setRingJumpStatus(0);
                                    ringList.get(x).setConnectStatus(false);
                                }
                            }
                            // Unlike the full resets, the slot keeps its ring name here, so the
                            // toasts and later lookups still see which ring it held.
                            topLists.get(i).setId(-1);
                            topLists.get(i).setStarttime(System.currentTimeMillis() + "");
                            topLists.get(i).setEndtime(System.currentTimeMillis() + "");
                            topLists.get(i).setRetire(true);
                            topLists.get(i).setGame_record_id("");

                            topLists.get(i).setConnectStatus(false);
                            topLists.get(i).setOkWeared(false);
                            topLists.get(i).setRingJumpStatus(0);
                            topLists.get(i).setAtt("0");
                            topLists.get(i).setRingPower("0");
                            // The slot's disconnect flag is set only while a game runs; outside a
                            // game it is cleared.
                            if (isGameing) {
                                topLists.get(i).setDisconnect(true);
                            } else {
                                topLists.get(i).setDisconnect(false);
                            }
                            topAdapter.setConnectStatus(false, i, "", false);
                            dismissProgressDialog();

                            break;
                        }
                    }
                } else {
                    //下排脑环断开了
                    for (int i = 0; i < bottomLists.size(); i++) {
                        if (bottomLists.get(i).getRingName().equals(bleName)) {
                            gameBoatOperator.sendCmdAndDisConnectOneRing(bleName, gameBoatOperator.getRing_Device(bleName));
                            //还有一些需要清空的数据
                            for (int x = 0; x < ringList.size(); x++) {
                                if (ringList.get(x).getSn().equals(bleName)) {
                                    ringList.get(x).setRingJumpStatus(0);
                                    ringList.get(x).setConnectStatus(false);
                                }
                            }
                            bottomLists.get(i).setId(-1);
                            bottomLists.get(i).setStarttime(System.currentTimeMillis() + "");
                            bottomLists.get(i).setEndtime(System.currentTimeMillis() + "");
                            bottomLists.get(i).setRetire(true);
                            bottomLists.get(i).setGame_record_id("");

                            bottomLists.get(i).setConnectStatus(false);
                            bottomLists.get(i).setOkWeared(false);
                            bottomLists.get(i).setRingJumpStatus(0);
                            bottomLists.get(i).setAtt("0");
                            bottomLists.get(i).setRingPower("0");
                            if (isGameing) {
                                bottomLists.get(i).setDisconnect(true);
                            } else {
                                bottomLists.get(i).setDisconnect(false);
                            }

                            bottomAdapter.setConnectStatus(false, i, "", false);
                            dismissProgressDialog();

                            break;
                        }
                    }
                }
                // Called even when no slot matched the ring name, so the connection check still
                // runs.
                showAllOver(dragonBoatState, bleName);
            }
        } else if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)) {
            //未响应开启脑环灯的广播
            Log.i("DragonBoatActivity", "parseBigData: led灯无响应：" + intent.getStringExtra("bleName") + "___" + intent.getStringExtra("dragonBoatState"));
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            //未关闭所有数据帧
            Log.i("DragonBoatActivity", "parseBigData: 关闭数据帧无响应：" + intent.getStringExtra("bleName"));
        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            //未响应一对一关闭脑控的
            String bleName = intent.getStringExtra("bleName");
        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {
            //一对一指令其中有一项没有指令响应
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "合并指令只回来了部分: " + bleName + "__" + dragonBoatState);
        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "一对一有应答: " + bleName + "__" + dragonBoatState);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Only STATE_TURNING_OFF changes state; the other cases log.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("DragonBoatActivity", "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("DragonBoatActivity", "蓝牙开关已打开: ");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.i("DragonBoatActivity", "蓝牙开关正在关闭: ");
                    break;
                // The full reset runs as soon as the adapter starts turning off: every ring and
                // slot is cleared, including the slot ring names' record ids and flags, the
                // progress is hidden and showAllOver runs with the top team name.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i("DragonBoatActivity", "TimerTask 蓝牙开关已关闭: ");
                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }

                    for (BoatTopConnectStatusBean bean : topLists) {
                        bean.setId(-1);
                        bean.setStarttime(System.currentTimeMillis() + "");
                        bean.setEndtime(System.currentTimeMillis() + "");
                        bean.setDisconnect(false);
                        bean.setGame_record_id("");
                        bean.setConnectStatus(false);
                        bean.setOkWeared(false);
                        bean.setRetire(true);
                        bean.setRingJumpStatus(0);
                        bean.setAtt("0");
                        bean.setRingPower("0");
                    }
                    topAdapter.setConnectStatus(true, 0, "", false);

                    for (BoatBottomConnectStatusBean bean : bottomLists) {
                        bean.setId(-1);
                        bean.setStarttime(System.currentTimeMillis() + "");
                        bean.setEndtime(System.currentTimeMillis() + "");
                        bean.setDisconnect(false);
                        bean.setGame_record_id("");
                        bean.setConnectStatus(false);
                        bean.setOkWeared(false);
                        bean.setRetire(true);
                        bean.setRingJumpStatus(0);
                        bean.setAtt("0");
                        bean.setRingPower("0");
                    }
                    bottomAdapter.setConnectStatus(true, 0, "", false);
                    dismissProgressDialog();

                    // With nothing connected, showAllOver shows the game-over dialog during a game
                    // or hides start otherwise; the team name passed only matters when some ring
                    // is still connected.
                    showAllOver(DragonBoatState.TOPLIST.name(), "");
                    break;
            }
        }
    }

    /**
     * From API 21 the content is laid out under a transparent status bar; on API 19 and 20 the
     * translucent status flag is used instead; below 19 nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                //内容延伸到透明状态栏下
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //半透明状态栏
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * Clears the translucent status flag, colours the status bar from the given resource and adds
     * the light-status-bar flag, which draws dark status icons; below API 21 it does nothing.
     */
    public void initSystemBar(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Tears down in this order: timer, record ids, receiver, queued handler work and its thread,
     * rings, web view, builders and stored rows, command tasks, the App-wide reading maps and the
     * player. Any end-of-race uploads still queued on the handler are dropped by
     * removeCallbacksAndMessages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        if (ringDataHandler != null) {
            ringDataHandler.removeCallbacksAndMessages(null);
        }
        // quit drops messages still queued on the looper, so no insert can run after this.
        if (ringDataHandlerThread != null) {
            ringDataHandlerThread.quit();
        }

        // The saved toy type goes back to -1, paired with the 0 saved in onResume.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
        // Rings are disconnected and the operator's cached devices dropped, so a later screen
        // starts with none.
        gameBoatOperator.disconnectAllRing();
        gameBoatOperator.setAllDeviceNull();
        // The web view is detached from its parent before destroy is called on it.
        ViewGroup parent = (ViewGroup) dataBindingUtil.webview.getParent();
        if (parent != null) {
            parent.removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();

        // Builders and stored rows are cleared so nothing from this screen stays in the database.
        deleteStringBuildData();
        Log.i("DragonBoatActivity", "showAwardsDialog: 删除数据库5");
        gameDataDao.deleteAll();

        if (boatOneCmdTimerTask != null) {
            boatOneCmdTimerTask.stop();
            boatOneCmdTimerTask.removeCallbacksAndMessages(null);
            boatOneCmdTimerTask = null;
        }

        if (boatOverTimerTask != null) {
            boatOverTimerTask.stop();
            boatOverTimerTask.removeCallbacksAndMessages(null);
            boatOverTimerTask = null;
        }

        // The App-wide reading maps outlive this screen, so they are emptied here to keep old
        // readings out of the next game.
        if (App.boatTopDataHashMap != null) {
            App.boatTopDataHashMap.clear();
        }
        if (App.boatBottomDataHashMap != null) {
            App.boatBottomDataHashMap.clear();
        }
        releasePlay();
    }

    /**
     * One second after a ring loss, decides what it means. With nothing connected, it shows the
     * game-over dialog during a game or hides start otherwise. When the named team has three
     * disconnected slots, it shows the team-out toast; otherwise a toast names the ring. E.g. top
     * slots false, false, true give 2, so only the ring toast shows.
     */
    private void showAllOver(String name, String ringName) {
        dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // checkHaveOneConnected reads the ringList flags, which the power-off and turn-off
                // paths have already cleared for the lost rings.
                if (!checkHaveOneConnected()) {
                    //进入这说明两个队伍所有脑机都未连接
                    Log.i("DragonBoatActivity", "showAllOver: 所有脑机都未连接:" + isGameing);
                    if (isGameing) {
                        showGameOverDialog();
                    } else {
                        dataBindingUtil.startBtn.setVisibility(View.GONE);
                    }
                } else {
                    Log.i("DragonBoatActivity", "showAllOver: 不是所有脑机都未连接:" + (ontTeamAllDisconnect(name)));
                    // Three is the number of slots per team, so this means the whole named team is
                    // out.
                    if (ontTeamAllDisconnect(name) == 3) {
                        Log.i("DragonBoatActivity", "showAllOver: 脑机关机全部结束:" + ringName + "___" + name);
                        if (name.equals(DragonBoatState.TOPLIST.name())) {
                            MyToast.showOneTeamAllDisconnect(DragonBoatActivity.this, "神州队脑机全部中断，全员退出比赛");
                        } else {
                            MyToast.showOneTeamAllDisconnect(DragonBoatActivity.this, "华夏队脑机全部中断，全员退出比赛");
                        }
                    } else {
                        Log.i("DragonBoatActivity", "showAllOver: 脑机关机:" + ringName + "___" + name);
                        MyToast.showBoatToast1(DragonBoatActivity.this, ringName, "脑机已关机");
                    }
                }
            }
        }, 1000);
    }

    /**
     * Interface callbacks this screen does not act on.
     */
    @Override
    public void onStartConnect(DragonBoatState dragonBoatState, int position, int operator) {

    }

    @Override
    public void onLeScan(DragonBoatState dragonBoatState, BleDevice bleDevice, int position, int operator) {
    }

    @Override
    public void onScanStarted(DragonBoatState dragonBoatState, boolean success, int position, int operator) {
    }

    @Override
    public void onSetMtuFail(DragonBoatState dragonBoatState, BleDevice bleDevice, int operator, int position, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onNotifySuccess(DragonBoatState dragonBoatState, BleDevice bleDevice, int position, int operator) {
    }

    @Override
    public void onNotifyFailure(DragonBoatState dragonBoatState, BleException exception, int position, int operator) {

    }

    /**
     * True when at least one slot in each team is connected, e.g. top false, true, false with
     * bottom false, false, false gives false.
     */
    private boolean topAndBottomAllOneConnected() {
        boolean topOk = false;
        boolean bottomOk = false;
        for (BoatTopConnectStatusBean aidto : topLists) {
            if (aidto.isConnectStatus()) {
                topOk = true;
                break;
            }
        }
        for (BoatBottomConnectStatusBean aidto : bottomLists) {
            if (aidto.isConnectStatus()) {
                bottomOk = true;
                break;
            }
        }
        Log.i("DragonBoatActivity", "checkTwoOk: " + topOk + "__" + bottomOk);
        return topOk && bottomOk;
    }

    /**
     * Counts the slots in the named team whose connect flag is false; any name other than TOPLIST
     * counts the bottom team.
     */
    private int ontTeamAllDisconnect(String name) {
        int disconnectSize = 0;

        if (name.equals(DragonBoatState.TOPLIST.name())) {
            for (BoatTopConnectStatusBean aidto : topLists) {
                if (!aidto.isConnectStatus()) {
                    disconnectSize++;
                }
            }
        } else {
            for (BoatBottomConnectStatusBean aidto : bottomLists) {
                if (!aidto.isConnectStatus()) {
                    disconnectSize++;
                }
            }
        }
        Log.i("DragonBoatActivity", "showAllOver ontTeamAllDisconnect: " + disconnectSize);
        return disconnectSize;
    }

    /**
     * Looks at ringList flags rather than the slots, returning true when any ring is marked
     * connected.
     */
    private boolean checkHaveOneConnected() {
        boolean topOk = false;
        for (AlldeviceBean.DataDTO.AIDTO aidto : ringList) {
            if (aidto.isConnectStatus()) {
                topOk = true;
            }
        }
        Log.i("DragonBoatActivity", "checkTwoAllRing: " + topOk);
        return topOk;
    }

    /**
     * Inner, non-static handler on the ring-data looper. It reads the activity's fields directly,
     * and the weak reference only makes handling depend on the activity still being reachable.
     */
    private class RingDataHandler extends Handler {
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper takeoffLooper, Activity homeActivity) {
            super(takeoffLooper);
            mActivityWeak = new WeakReference<>(homeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected activity makes the message a no-op.
            Activity activity = mActivityWeak.get();
            if (activity != null) {
                switch (msg.what) {
                    // Replaces the six slot lists, builds and shows the results, then uploads slot
                    // series one at a time: top slot 0 at once and the rest at 400 ms steps up to
                    // 2000 ms, each needing a ring name and a stored record id. The record id map
                    // is cleared at 2400 ms, after the last upload was issued.
                    case 22222:
                        Bundle bundle = msg.getData();
                        if (gameData0s.size() > 0) {
                            gameData0s.clear();
                        }
                        if (gameData1s.size() > 0) {
                            gameData1s.clear();
                        }
                        if (gameData2s.size() > 0) {
                            gameData2s.clear();
                        }
                        if (gameData3s.size() > 0) {
                            gameData3s.clear();
                        }
                        if (gameData4s.size() > 0) {
                            gameData4s.clear();
                        }
                        if (gameData5s.size() > 0) {
                            gameData5s.clear();
                        }
                        // The field references are replaced by the lists read in
                        // overGameDataToHttp.
                        gameData0s = bundle.getParcelableArrayList("basic_data_info_list1");
                        gameData1s = bundle.getParcelableArrayList("basic_data_info_list2");
                        gameData2s = bundle.getParcelableArrayList("basic_data_info_list3");
                        gameData3s = bundle.getParcelableArrayList("basic_data_info_list4");
                        gameData4s = bundle.getParcelableArrayList("basic_data_info_list5");
                        gameData5s = bundle.getParcelableArrayList("basic_data_info_list6");

                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库1数据："+gameData0s.size()+"__"+gameData0s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库2数据："+gameData1s.size()+"__"+gameData1s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库3数据："+gameData2s.size()+"__"+gameData2s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库4数据："+gameData3s.size()+"__"+gameData3s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库5数据："+gameData4s.size()+"__"+gameData4s.toString());
                        Log.i("DragonBoatActivity", "RingDataHandler: 获取到数据库6数据："+gameData5s.size()+"__"+gameData5s.toString());
                        // showOverDialog reads the new lists and must run before the uploads
                        // below.
                        showOverDialog();

                        // Top slot 0 is uploaded at once into whatever the builders hold; the
                        // later slots clear the builders first.
                        if ((!TextUtils.isEmpty(topLists.get(0).getRingName())
                                && !TextUtils.isEmpty(gameRecordIdHashMap.get(topLists.get(0).getRingName())))) {
                            sendBasicDataTohttp(gameData0s, topLists.get(0).getRingName());
                        }

                        // Each delayed slot clears the builders before appending, so its strings
                        // hold only its own rows.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(topLists.get(1).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(topLists.get(1).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData1s, topLists.get(1).getRingName());
                                }
                            }
                        }, 400);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(topLists.get(2).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(topLists.get(2).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData2s, topLists.get(2).getRingName());
                                }
                            }
                        }, 800);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(bottomLists.get(0).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(bottomLists.get(0).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData3s, bottomLists.get(0).getRingName());
                                }
                            }
                        }, 1200);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(bottomLists.get(1).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(bottomLists.get(1).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData4s, bottomLists.get(1).getRingName());
                                }
                            }
                        }, 1600);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((!TextUtils.isEmpty(bottomLists.get(2).getRingName())
                                        && !TextUtils.isEmpty(gameRecordIdHashMap.get(bottomLists.get(2).getRingName())))) {
                                    deleteStringBuildData();
                                    sendBasicDataTohttp(gameData5s, bottomLists.get(2).getRingName());
                                }
                            }
                        }, 2000);
                        // The record ids are cleared only after every slot's upload has started,
                        // so each slot's lookup still finds its id.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gameRecordIdHashMap != null) {
                                    gameRecordIdHashMap.clear();
                                }

                            }
                        }, 2400);
                        break;
                    // Turns one timer reading into a row and inserts it: line is stored as att,
                    // the raw band values as the *_basic columns and the anxiety value as intense,
                    // the mapping sendBasicDataTohttp reads back.
                    case 33333:
                        Bundle bundle1 = msg.getData();
                        String sn = bundle1.getString("sn");
                        String deltaWebsocketData = bundle1.getString("delta_websocketdata");
                        String thetaWebsocketData = bundle1.getString("theta_websocketdata");
                        String low_alphaWebsocketData = bundle1.getString("low_alpha_websocketdata");
                        String high_alphaWebsocketData = bundle1.getString("high_alpha_websocketdata");
                        String low_betaWebsocketData = bundle1.getString("low_beta_websocketdata");
                        String high_betaWebsocketData = bundle1.getString("high_beta_websocketdata");
                        String low_gammaWebsocketData = bundle1.getString("low_gamma_websocketdata");
                        String middle_gammaWebsocketData = bundle1.getString("middle_gamma_websocketdata");

                        String theta = bundle1.getString("theta");
                        String high_beta = bundle1.getString("high_beta");
                        String line_med = bundle1.getString("line_med");
                        String amp = bundle1.getString("amp");
                        String high_alpha = bundle1.getString("high_alpha");
                        String line = bundle1.getString("line");
                        String low_beta = bundle1.getString("low_beta");
                        String delta = bundle1.getString("delta");
                        String low_alpha = bundle1.getString("low_alpha");
                        String anxiety_value = bundle1.getString("anxietyValue");
                        GameDataInfoBean gameDataDTO = new GameDataInfoBean();
                        gameDataDTO.setSn(sn);
                        gameDataDTO.setAmp(amp);
                        gameDataDTO.setDelta(delta);
                        gameDataDTO.setDelta_basic(deltaWebsocketData);
                        gameDataDTO.setHigh_alpha(high_alpha);
                        gameDataDTO.setHigh_alpha_basic(high_alphaWebsocketData);
                        gameDataDTO.setHigh_beta(high_beta);
                        gameDataDTO.setHigh_beta_basic(high_betaWebsocketData);
                        gameDataDTO.setIntense(anxiety_value);
                        gameDataDTO.setLine_med(line_med);
                        gameDataDTO.setLow_alpha(low_alpha);
                        gameDataDTO.setLow_alpha_basic(low_alphaWebsocketData);
                        gameDataDTO.setLow_beta(low_beta);
                        gameDataDTO.setLow_beta_basic(low_betaWebsocketData);
                        gameDataDTO.setLow_gamma_basic(low_gammaWebsocketData);
                        gameDataDTO.setMiddle_gamma_basic(middle_gammaWebsocketData);
                        gameDataDTO.setTheta(theta);
                        gameDataDTO.setTheta_basic(thetaWebsocketData);
                        gameDataDTO.setAtt(line);
                        gameDataDTO.setRingName(sn);
                        // The insert runs on this looper, so rows are written in the order the
                        // timer queued them.
                        gameDataDao.insertAll(gameDataDTO);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Index of the largest of three averages: 0, 1 or 2 when one value is strictly above both
     * others. Otherwise it returns 3 when a and b are equal and c differs, 4 for b and c, 5 for a
     * and c, 6 when all three are equal, and 0 if none apply. The strict tests come first, so (10,
     * 10, 30) gives 2 while (30, 30, 10) gives 3 and (10, 30, 30) gives 4; commitDataToServer
     * turns these codes into sets of slots.
     */
    private int MaxNum(float a, float b, float c) {
        if (a > b && a > c) {
            return 0;
        }
        if (b > c && b > a) {
            return 1;
        }
        if (c > b && c > a) {
            return 2;
        }
        if (a == b && b != c) {
            return 3;
        }
        if (b == c && a != c) {
            return 4;
        }
        if (a == c && b != c) {
            return 5;
        }
        if (a == c && b == c) {
            return 6;
        }
        return 0;
    }
}
