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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.SpaceAwardAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpaceGameDataBean;
import com.sellelia.teacherapp.bean.SpaceToHttpBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.SpaceOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpaceOverTimerTask;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import rx.functions.Action1;

/**
 * Hosts the web game page and also receives the BLE connection callbacks, the EasyPermissions
 * results and the media playback events.
 *
 * Game screen that connects up to four rings, keeps one status slot per ring in speedList and
 * forwards their brainwave frames while a game is running.
 *
 * Bridges up to four BLE rings to the H5 game page in the WebView. It tracks each ring in ringList
 * and its slot state in speedList, and pushes connection status (code 14) and per-second game data
 * to the page.
 *
 * Screen for a four-ring game. speedList slots 0 to 3 stand for the rings, and both the
 * open-control schedule and the end-of-game handoff address those four slots by fixed index.
 *
 * 太空游戏界面
 *
 * Screen that runs a game in a WebView for up to four rings and uploads each ring's data under its
 * record id when the game ends.
 */
public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "SpaceActivity";

    //请求开启蓝牙
    public final static int REQUEST_ENABLE_BT = 102;
    /**
     * Assigned in initView from ToolUtil.initBluetooth and must be non-null from then on, because
     * its isEnabled() result is read without a check: it decides whether a drop in onDisConnected
     * counts as unexpected, whether showFailDialog shows anything and whether showProgressDialog
     * closes the spinner again at once.
     */
    private BluetoothAdapter mBluetoothAdapter;
    //记录环数据列表
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    /**
     * 是否已开始扫描设备
     */
    private boolean isScaned;

    /**
     * Created in initDialog and shown by toSendHttpData when the summary upload fails; its confirm
     * button abandons the finished game's data and resets the slots, and its cancel button retries
     * the upload once the network is back.
     */
    private Dialog noNetworkDialog;
    /**
     * Spinner dialog shown by showProgressDialog while a picked ring is scanned and connected; it
     * is closed on okConnect, on the connect and scan failure paths, and when Bluetooth is off.
     */
    private Dialog progressDialog;
    /**
     * Shown on back when at least one slot is connected but no game runs; confirming finishes the
     * activity, and onDestroy then disconnects all rings.
     */
    private Dialog exitConnectDialog;
    /**
     * Shown on back while a game runs; confirming sends code 12 with data 1 to the page instead of
     * finishing the activity.
     */
    private Dialog exitDialog;
    /**
     * Result table dialog, built on the first call of showSpeedRaceDialog and reused afterwards;
     * its adapter and back button listener are set again on every call.
     */
    private Dialog overRecordDialog;
    /**
     * Shown by showGameOverDialog when all four slots lost their ring during a game or Bluetooth
     * is turning off during one; its button runs overGameDataToHttp, which leads to the result
     * table and the uploads.
     */
    private Dialog gameOverDialog;
    /**
     * Connection failure dialog; showFailDialog shows it only while the adapter is enabled, and
     * okConnect closes it when a later attempt succeeds.
     */
    private Dialog failDialog;

    /**
     * Page address, set in initData before initWebview loads it.
     */
    private String url = "";

    private WebSettings webSettings;
    /**
     * Result rows for the table and the summary upload; showSpeedRaceDialog clears it and adds one
     * row per slot in seat order before sorting.
     */
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();

    /**
     * Static, so one list is shared by every instance of this activity; toSendHttpData clears and
     * refills it with one detail per result row before each summary request.
     */
    private static ArrayList<SpaceToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    /**
     * One entry per slot, indexed by listIndex - 1. The status push and the slot timers assume
     * four entries.
     *
     * 记录舵数量
     *
     * Must hold at least four entries before sendOpenCotrolCmd or overGameDataToHttp runs. A
     * shorter list throws IndexOutOfBoundsException, and in the first case that happens inside a
     * posted task.
     *
     * Connection state per ring slot. The end-of-game code reads indices 0 to 3.
     *
     * 各戒指的连接状态
     *
     * sendResetQuanCountCmd reads indexes 0 to 3, one entry per ring.
     *
     * Indexed by slot 0 to 3 when a game ends, so it must hold at least four entries by then.
     */
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();
    //接受蓝牙数据回调
    private RingDataHandler ringDataHandler;

    /**
     * Background thread whose looper runs RingDataHandler, so database inserts, end-of-game
     * handling and every delayed task posted to ringDataHandler run off the main thread; started
     * in initData and quit in onDestroy.
     */
    private HandlerThread ringDataHandlerThread = null;

    /**
     * Written and read on the main thread, the JavaScript bridge thread, the Timer threads and the
     * handler thread; volatile makes each write visible to all of them. Code 17 sets it;
     * showGameOverDialog, showOverDialog, the all-disconnected check in toGetOpenControlStatus,
     * the no-network confirm button and onDestroy clear it. Frames reach the database and timer0
     * to timer3 resend open commands only while it is true.
     */
    private volatile boolean isGameing = false;

    /**
     * Game length taken from the page's code 3 message and sent as playTime in the summary
     * request; it keeps the previous game's value when the message has no duration field.
     */
    private int duration = 0;
    /**
     * Last code received from the page. It is only overwritten when a message carries a code key,
     * so a message without one is handled under the previous message's code; for example, a
     * codeless message with data that follows a code 16 message runs the code 16 branch again.
     */
    private int code = -1;

    /**
     * Set by toCheckPeimission and the EasyPermissions callbacks; clickToConnect and
     * clickConnectInit return early while it is false, so the tap that triggers a permission
     * request goes no further and the user has to tap again after granting.
     */
    private boolean hasPermission = false;
    //是否已经跳转过了
    private boolean isJump_CourseMulu = false;

    //向游戏界面发送指令的定时器
    private SpaceOneCmdTimerTask spaceOneCmdTimerTask;

    /**
     * Period in milliseconds of countTimer's code 15 push, and so the rate at which the page sees
     * sum, buffer, wear and power for each connected slot.
     */
    private long intervalTime = 1000;

    /**
     * The eighteen builders hold one ring's upload at a time: sendBasicDataTohttp appends each
     * database row's value followed by a comma, and deleteStringBuildData empties them between
     * rings and between games.
     */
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

    /**
     * 存放每个独立的基座的信息 0 1 2 3
     *
     * 数据库对应的数据
     */
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();
    /**
     * Maps a ring name to the game_record_id returned by startGameHttp. RingDataHandler uploads a
     * slot's samples only when its ring name has an entry here, and clears the map 2400 ms after
     * end-of-game handling starts; onDestroy clears it too. As a ConcurrentHashMap it takes writes
     * from the main thread and reads from the handler thread, and it rejects null keys and values.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();

    //戒指的数据表
    private GameDataDao gameDataDao;
    /**
     * Registered for the actions listed in regisBroadCastRecerver and unregistered in onDestroy;
     * every received Intent goes to parseBigData on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Created once in initData and stopped, cleared and dropped in onDestroy; most broadcast
     * branches that touch it only stop it.
     */
    private SpaceOverTimerTask spaceOverTimerTask;
    /**
     * Singleton fetched in onResume, which also registers this activity as its connection
     * listener; the BLE callbacks and every ring command go through it.
     */
    private GameSpaceOperator gameSpaceOperator;

    /**
     * timer0 to timer3 are created once, at the first code 17 after the activity starts, and
     * cancelled only in onDestroy; timeTimer starts at the first okConnect. The null check in each
     * countTimer method keeps a second call from scheduling a second task.
     */
    private Timer timer0, timer1, timer2, timer3, timeTimer, powerTimer;

    /**
     * Set by showSpeedRaceDialog: true when all four slots took part and every average is 0, in
     * which case the rows stay in seat order and the rank array is left unsorted.
     */
    private boolean isAllNumOne = false;

    /**
     * The page callbacks only log; shouldOverrideUrlLoading returns the default, so links open
     * inside this WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // 页面刚开始加载时调用
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");
        }

        // 页面加载完成时调用
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: ");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: ");
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Handles alerts so the page shows no native dialog, and logs the title and load progress.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        //拦截js调用过来的alert弹出框，不显示
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming the JsResult before returning true lets the page's script continue as if
            // OK had been pressed; without the confirm the script would stay blocked on the alert.
            result.confirm();
            return true;
        }

        //网页加载进度变化时调用
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: ");
        }
    };

    /**
     * Login token read in initData and sent with each request.
     */
    private String token;

    /**
     * Replaced in initData by initHttpMediaPlayer, which releases this first instance; if
     * MediaPlayer.create fails there, the field ends up null and mediaStartPlay skips playback.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Dispatches each broadcast by action. Frame, power, open, pause and power-off messages carry
     * a 1-based listIndex that addresses speedList at listIndex - 1, and power-off messages also
     * carry a 0-based ringIndex into ringList; a branch that reads speedList throws
     * IndexOutOfBoundsException when the extra is missing, because the default 0 becomes index -1.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();

        // Ring frame: every field defaults to 0 when its extra is absent, so a frame without a
        // value reads as 0 rather than failing.
        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)) {
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);

            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int low_alpha = intent.getIntExtra("low_alpha", 0);
            int high_alpha = intent.getIntExtra("high_alpha", 0);
            int low_beta = intent.getIntExtra("low_beta", 0);
            int high_beta = intent.getIntExtra("high_beta", 0);
            int low_gamma = intent.getIntExtra("low_gamma", 0);
            int middle_gamma = intent.getIntExtra("middle_gamma", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);


            // The device identifies the ring by name; a frame without it is read but then dropped
            // by the null check below.
            BleDevice bleDevice = intent.getParcelableExtra("bledevice");
            int amp = intent.getIntExtra("amp", 0);
            // A nonzero okDai zeroes att and med before anything uses them, so such a frame adds
            // nothing to the slot's attCount, sends buffer 0 to the page and stores att 0 in the
            // database.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            if (bleDevice != null) {
                SpeedRacerData speedRacerData = new SpeedRacerData();
                speedRacerData.setListIndex(listIndex);
                speedRacerData.setBleDevice(bleDevice);
                speedRacerData.setDelta_websocketdata(delta_websocketdata);

                speedRacerData.setTheta_websocketdata(theta_websocketdata);
                speedRacerData.setLow_alpha_websocketdata(low_alpha_websocketdata);
                speedRacerData.setHigh_alpha_websocketdata(high_alpha_websocketdata);
                speedRacerData.setLow_beta_websocketdata(low_beta_websocketdata);
                speedRacerData.setHigh_beta_websocketdata(high_beta_websocketdata);
                speedRacerData.setLow_gamma_websocketdata(low_gamma_websocketdata);
                speedRacerData.setMiddle_gamma_websocketdata(middle_gamma_websocketdata);

                speedRacerData.setOkDai(okDai);
                // attCount grows by att on every frame whether or not a game is running; code 17
                // and a new connection reset it to 0, and it becomes sum in code 15 and quanCount,
                // the ranking key, in the result table. For example, frames with att 40, 55 and 0
                // raise it by 95.
                speedList.get(listIndex - 1).setAttCount(speedList.get(listIndex - 1).getAttCount() + att);
                speedRacerData.setAtt(att);
                speedRacerData.setMed(med);
                speedRacerData.setDelta(delta);
                speedRacerData.setTheta(theta);
                speedRacerData.setLow_alpha(low_alpha);
                speedRacerData.setHigh_alpha(high_alpha);
                speedRacerData.setLow_beta(low_beta);
                speedRacerData.setHigh_beta(high_beta);
                speedRacerData.setLow_gamma(low_gamma);
                speedRacerData.setMiddle_gamma(middle_gamma);
                speedRacerData.setAmp(amp);
                // Keeps only the latest frame per ring name; countTimer reads this map once a
                // second, so frames between two ticks reach the page only through attCount.
                App.speedRacerDataHashMap.put(bleDevice.getName(), speedRacerData);

                if (isGameing) {

                    // med1 = (100 - med) * (100 - med) / 100 with integer division, stored as
                    // intense. For example, med 40 gives 60 * 60 / 100 = 36, med 100 gives 0, and
                    // med 0, which includes every frame with a nonzero okDai, gives 100.
                    int med1 = (100 - speedRacerData.getMed()) * (100 - speedRacerData.getMed()) / 100;

                    // Only in-game frames reach the database. handerSendData stores its arguments
                    // under fixed keys by position, so here med goes to line_med, att to line and
                    // med1 to anxietyValue.
                    handerSendData(speedRacerData.getBleDevice().getName(), speedRacerData.getDelta_websocketdata() + "", speedRacerData.getTheta_websocketdata() + "", speedRacerData.getLow_alpha_websocketdata() + "", speedRacerData.getHigh_alpha_websocketdata() + "", speedRacerData.getLow_beta_websocketdata() + "",
                            speedRacerData.getHigh_beta_websocketdata() + "", speedRacerData.getLow_gamma_websocketdata() + "", speedRacerData.getMiddle_gamma_websocketdata() + "", speedRacerData.getTheta() + "", speedRacerData.getHigh_beta() + "", speedRacerData.getMed() + "", speedRacerData.getAmp() + "", speedRacerData.getHigh_alpha() + "",
                            speedRacerData.getAtt() + "", speedRacerData.getLow_beta() + "", speedRacerData.getDelta() + "", speedRacerData.getLow_alpha() + "", med1 + "");
                }

            }
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i("SpaceActivity", "发送关闭脑控后应答后的处理: ");
        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            // Stops both command timer tasks without touching speedList, so during a game timer0
            // to timer3 keep resending the open command to this slot while it stays connected and
            // not open.
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpaceActivity", "开启脑控无响应广播" + bleName);
            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            Log.i("SpaceActivity", "开启脑控无响应广播: " + bleName);
        } else if ("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST".equals(action)) {
            // Handled like a failed open: both command timer tasks stop and the slot state is left
            // unchanged.
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpaceActivity", "暂停脑控超时无响应广播" + bleName);
            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }

            Log.i("SpaceActivity", "暂停脑控无响应: " + bleName);
        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // A pause answer clears the slot's open flag, which lets timer0 to timer3 send the
            // open command again while a game is still running.
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpaceActivity", "暂停脑控响应编号: " + bleName + "__" + "索引" + listIndex);
            if (speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(false);
            }

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // An open answer sets the slot's open flag, which stops its Timer from resending the
            // command and keeps toGetOpenControlStatus from dropping the slot ten seconds after
            // the start.
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpaceActivity", "开始游戏 开启脑控响应的编号: " + ble_device.getName() + "__" + "索引" + listIndex);
            if (!speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(true);
            }

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {

            Log.i("SpaceActivity", "发送指令无响应: ");
        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpaceActivity", "发送mac地址 教具uuid无响应: ");
        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            // When the one-to-one step gets no answer, the ring is disconnected and the user sees
            // the fail dialog in place of the spinner; speedList is left unchanged.
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpaceActivity", "教具一对一连接无应答广播" + bleName);

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            // The device is looked up by its name, as this Intent carries only the name.
            gameSpaceOperator.sendCmdAndDisConnectOneRing(bleName, gameSpaceOperator.getRing_Device(bleName));
            dismissProgressDialog();
            showFailDialog();
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            // Power is stored as a String; setSpeedRacerGameData parses it with Integer.valueOf,
            // so the value put here has to stay a decimal integer such as "87".
            int ringPower = intent.getIntExtra("ringPower", 0);
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            speedList.get(listIndex - 1).setRingPower(ringPower + "");
        } else if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {

            Log.i("SpaceActivity", "蓝牙重连成功");
        } else if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)) {
            Log.i("SpaceActivity", "蓝牙断开");
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)) {
            // Ring switched off: ringIndex addresses ringList and listIndex - 1 addresses
            // speedList. The slot is marked disconnected and retired but keeps its ring name, so
            // the result table still lists this player.
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            Log.i("SpaceActivity", "脑机关机" + ble_device.getName() + "__" + bleName + "__" + listIndex + "__" + ringIndex);
            gameSpaceOperator.sendCmdAndDisConnectOneRing(bleName, ble_device);
            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);
            speedList.get(listIndex - 1).setGyro(false);
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);

            setSpaceConnectData();

            // With four slots a count of 4 means no ring is left; during a game that ends it
            // through the game-over dialog, otherwise a toast is shown with the ring name passed
            // in.
            int disConnect = isAllDisconnect();
            if (disConnect == 4 && isGameing) {
                showGameOverDialog();
                dismissExitDialog();
            } else {
                MyToast.showSpaceToastDialog(SpaceActivity.this, bleName, ringDataHandler).show();
            }
        } else if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)) {
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            Log.i("SpaceActivity", "关闭数据帧: " + "超时" + bleName);
        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            Log.i("SpaceActivity", "关闭脑控: " + "超时" + bleName);
        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {

            Log.i("SpaceActivity", "教具uuid和mac地址");

        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            Log.i("SpaceActivity", "一对一有应答: ");

        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Only STATE_TURNING_OFF changes state; the other states are logged.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    Log.i("SpaceActivity", "蓝牙开关正在关闭: ");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("SpaceActivity", "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("SpaceActivity", "蓝牙开关已打开: ");
                    break;
                // Unconnected slots are cleared completely, while connected ones are marked
                // disconnected and retired but keep their names for the result table; every
                // ringList entry is then marked disconnected, the page gets the new status and a
                // running game ends.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i("SpaceActivity", " 蓝牙开关已关闭: ");
                    MyToast.showSpeedSwitchToast(SpaceActivity.this, ringDataHandler).show();
                    for (int i = 0; i < speedList.size(); i++) {
                        if (!speedList.get(i).isConnectStatus()) {
                            Log.i("SpaceActivity", "awardsLists列表:蓝牙关闭-未连接的 " + i);
                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(false);
                            speedList.get(i).setRetire(false);
                            speedList.get(i).setRingName("");
                            speedList.get(i).setAttCount(0);
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);

                        } else {
                            Log.i("SpaceActivity", "awardsLists列表:蓝牙关闭-连接的 " + i);
                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(true);
                            speedList.get(i).setRetire(true);
                            speedList.get(i).setGyro(false);
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);

                        }
                    }

                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }
                    setSpaceConnectData();
                    if (isGameing) {
                        showGameOverDialog();
                        dismissExitDialog();
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * The second parameter is used as the ringList index here; the ring is disconnected through
     * the operator and its ringList entry reset, while speedList is left unchanged.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int connectStatus, int index, BleException exception) {
        dismissProgressDialog();
        showFailDialog();
        Log.i("SpaceActivity", "onConnectFail: " + connectStatus + "__" + index);
        gameSpaceOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);
        ringList.get(connectStatus).setRingJumpStatus(0);
        ringList.get(connectStatus).setConnectStatus(false);
    }

    /**
     * Accepts the link only when checkChar passes for the device name. Notifications are set up
     * first, the second one 300 ms later inside bleDeviceNotify, and the first command starts 600
     * ms after that call, so it goes out after both notify setups and the ring's answer can come
     * back through onCharacteristicChanged.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int connectStatus, int index, BluetoothGatt mBluetoothGatt, int status) {
        Log.i("SpaceActivity", "onConnectSuccess: ");
        if (bleDevice != null && gameSpaceOperator.checkChar(bleDevice.getName())) {
            // The operator keeps one shared gatt reference, overwritten by each successful
            // connection.
            gameSpaceOperator.mBluetoothGatt = mBluetoothGatt;
            Log.i("SpaceActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
            bleDeviceNotify(bleDevice.getName(), connectStatus, index);
            dataBindingUtil.backRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (spaceOneCmdTimerTask != null) {
                        Log.i("SpaceActivity", "OneCmdTimerTask: 开始发送指令--" + bleDevice.getName());
                        spaceOneCmdTimerTask.start(1, bleDevice.getName(), "", "");
                    }
                }
            }, 600);

        } else {
            // A name that fails checkChar is disconnected at once and counts as a failed
            // connection.
            Log.i("SpaceActivity", "onConnectSuccess: " + getString(R.string.fail_find_notify));
            if (bleDevice != null) {
                BleManager.getInstance().disconnect(bleDevice);
            }
            dismissProgressDialog();
            showFailDialog();
        }
    }

    /**
     * Ignores events for devices without a name. A passive drop with status 0 or 8 while the
     * adapter is on is treated as losing a player: both lists mark the ring disconnected, the slot
     * is retired with its name kept, the page is told, and the game ends once all four slots are
     * empty. Any other drop only resets the ringList entry and leaves speedList as it was.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int ringIndex, int listIndex, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) {
            return;
        }

        Log.i("SpaceActivity", "parseBigData onDisConnected: " + " isActiveDisConnected:" + isActiveDisConnected + "__ringIndex:" + ringIndex + "__listIndex:" + listIndex+"___status:"+status);
        if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {//非正常断开
            Log.i("SpaceActivity", "parseBigData  onDisConnected: " + "111");

            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);//退役
            speedList.get(listIndex - 1).setGyro(false);
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);
            setSpaceConnectData();

            MyToast.showClimbDisconnectDialog(this, bleDevice.getName(), "", ringDataHandler).show();

            if (isAllDisconnect() == 4 && isGameing) {
                showGameOverDialog();
                dismissExitDialog();
            }
        } else if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {

            Log.i("SpaceActivity", "parseBigData  onDisConnected: " + "222");
        } else {

            Log.i("SpaceActivity", "TimerTask onDisConnected: " + "\u84dd\u7259\u65ad\u5f00 " + bleDevice.getName());

            //主动断开链接
            if (!mBluetoothAdapter.isEnabled()) {
                dismissProgressDialog();//手动断开蓝牙的弹框
            }

            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            dismissExitDialog();
        }
    }

    /**
     * A scan result counts only when ringIndex lies inside ringList, that entry has an sn and the
     * device name equals it. On a match the device is registered under its name, the scan stops
     * and isScaned tells onScanFinished that the ring was found.
     */
    @Override
    public void onScanning(BleDevice ring_Device, int ringIndex, int listIndex) {
        if (ring_Device == null || TextUtils.isEmpty(ring_Device.getName())) {
            return;
        }
        if (ringIndex <= ringList.size() - 1 && !TextUtils.isEmpty(ringList.get(ringIndex).getSn()) && ring_Device.getName().equals(ringList.get(ringIndex).getSn())) {
            gameSpaceOperator.setRingDeviceHashMap(ring_Device.getName(), ring_Device);

            BleManager.getInstance().cancelScan();
            isScaned = true;

            Log.i("SpaceActivity", "onScanning:top: " + "\u626b\u63cf\u5230\u4e86__" + ring_Device.getName() + "\u4fe1\u53f7\u503c:" + ring_Device.getRssi());

            //进行连接
            if (!BleManager.getInstance().isConnected(ring_Device)) {
                connect(ring_Device, ringIndex, listIndex);
            }

        }
    }

    /**
     * Clearing isJump_CourseMulu at the end of each scan lets the next okConnect be handled.
     * Without a match the ring is disconnected and the fail dialog shown; after a match isScaned
     * is reset so the next scan starts from false.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int ringIndex, int listIndex) {
        isJump_CourseMulu = false;
        if (!isScaned) {
            Log.i("SpaceActivity", "TimerTask \u624b\u52a8\u91cd\u65b0\u8fde\u63a5\u7684\u626b\u63cf: " + "\u6ca1\u6709\u626b\u63cf\u5230--" + ringList.get(ringIndex).getSn());
            dismissProgressDialog();//手动断开蓝牙的弹框
            gameSpaceOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(), gameSpaceOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            showFailDialog();
        } else {
            isScaned = false;
        }
    }

    /**
     * Notifications from a device that is no longer connected are dropped. Each one becomes a hex
     * string and goes to OneResponseHandler together with both command timer tasks, and the
     * handler calls back okConnect with the connection result, version and power.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ringIndex, int listIndex) {
        if (BleManager.getInstance().isConnected(bleDevice)) {
            String hexData = HexUtil.formatHexString(data);

            OneResponseHandler.detectResponseForSpaceGame(App.getInstance(), listIndex, bleDevice, hexData, ringIndex, spaceOneCmdTimerTask, spaceOverTimerTask,
                    new OneResponseHandler.BleCmdListener() {
                        @Override
                        public void okConnect(boolean isOkConnect, String version, int ring_power) {
                            Log.i("SpaceActivity", "detectResponseForSpaceGame okConnect: "+isOkConnect+"__"+isJump_CourseMulu+"___"+listIndex);
                            // isJump_CourseMulu lets only the first successful okConnect after a
                            // scan through; onScanFinished clears it again.
                            if (isOkConnect && !isJump_CourseMulu) {
                                isJump_CourseMulu = true;
                                ringList.get(ringIndex).setConnectStatus(true);
                                ringList.get(ringIndex).setRingJumpStatus(2);

                                // A slot that already shows a connected ring is not overwritten,
                                // so picking a second ring for an occupied slot leaves the slot's
                                // name, power and count as they were, even though that ring is
                                // marked connected in ringList.
                                if (!speedList.get(listIndex - 1).isConnectStatus()) {
                                    Log.i("SpaceActivity", "okConnect11-: "+listIndex+"__"+ringList.get(ringIndex).getSn());

                                    speedList.get(listIndex - 1).setRingJumpStatus(2);
                                    speedList.get(listIndex - 1).setConnectStatus(true);
                                    speedList.get(listIndex - 1).setDisconnect(false);
                                    speedList.get(listIndex - 1).setRetire(false);
                                    speedList.get(listIndex - 1).setRingName(bleDevice.getName());
                                    speedList.get(listIndex - 1).setRingPower(ring_power + "");
                                    speedList.get(listIndex - 1).setAttCount(0);

                                } else {
                                    Log.i("SpaceActivity", "okConnect22-: "+listIndex);
                                }

                                Log.i("SpaceActivity", "speedlist\u5217\u8868: " + speedList.toString());
                                Log.i("SpaceActivity", "okConnect: " + ringIndex + "__" + listIndex);
                                dismissProgressDialog();
                                dismissFailDialog();
                                setSpaceConnectData();
                                // Starts the one-second code 15 push on the first connection;
                                // later connections reuse the running Timer.
                                countTimer();
                            }
                        }
                    });
        }
    }

    //向H5页面发送状态码，data为-1时不带数据
    private void toH5Code12(int code, int ring_status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            if (ring_status != -1) {
                jsonObject.put("data", ring_status);
            }
            Log.i("SpaceActivity", "setSpeedRacerConnectData: " + jsonObject.toString());
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //太空舱连接太空舱成功的数据
    private void setSpaceConnectData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsoV1 = new JSONObject();
        JSONObject jsoV2 = new JSONObject();
        JSONObject jsoV3 = new JSONObject();
        JSONObject jsoV4 = new JSONObject();
        try {
            jsonObject.put("code", 14);

            if (speedList.get(0).isConnectStatus()) {
                jsoV1.put("status", 1);
            } else {
                jsoV1.put("status", 0);
            }
            jsoV1.put("power", speedList.get(0).getRingPower());
            jsoV1.put("sn", speedList.get(0).getRingName());
            jsoV1.put("toy", "");
            jsonObject1.put("v1", jsoV1);

            if (speedList.get(1).isConnectStatus()) {
                jsoV2.put("status", 1);
            } else {
                jsoV2.put("status", 0);
            }
            jsoV2.put("power", speedList.get(1).getRingPower());
            jsoV2.put("sn", speedList.get(1).getRingName());
            jsoV2.put("toy", "");
            jsonObject1.put("v2", jsoV2);

            if (speedList.get(2).isConnectStatus()) {
                jsoV3.put("status", 1);
            } else {
                jsoV3.put("status", 0);
            }
            jsoV3.put("power", speedList.get(2).getRingPower());
            jsoV3.put("sn", speedList.get(2).getRingName());
            jsoV3.put("toy", "");
            jsonObject1.put("v3", jsoV3);

            if (speedList.get(3).isConnectStatus()) {
                jsoV4.put("status", 1);
            } else {
                jsoV4.put("status", 0);
            }
            jsoV4.put("power", speedList.get(3).getRingPower());
            jsoV4.put("sn", speedList.get(3).getRingName());
            jsoV4.put("toy", "");
            jsonObject1.put("v4", jsoV4);

            jsonObject.put("data", jsonObject1);
            Log.i("SpaceActivity", "setSpeedRacerConnectData: " + jsonObject.toString());
            // evaluateJavascript is a WebView call and has to run on the main thread;
            // toGetOpenControlStatus wraps its call in runOnUiThread for that reason.
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("SpaceActivity", "setSpeedRacerConnectData android_message onReceiveValue: " + value);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on its own Timer thread, first after 200 ms and then every 150 ms for the life of the
     * activity. During a game it resends the open command to slot 0 whenever the slot is connected
     * but has no open answer yet, so a lost command or a pause answer is followed by a new attempt
     * within 150 ms.
     */
    private void countTimer0() {
        if (timer0 == null) {
            timer0 = new Timer();
            timer0.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing) {
                        if (speedList.get(0).isConnectStatus()) {
                            if (!speedList.get(0).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer0\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 200, 150);
        }
    }

    /**
     * Same loop for slot 1; the four slot timers start 100 ms apart, at 200, 300, 400 and 500 ms.
     */
    private void countTimer1() {
        if (timer1 == null) {
            timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing) {
                        if (speedList.get(1).isConnectStatus()) {
                            if (!speedList.get(1).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer1\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 300, 150);
        }

    }

    /**
     * Same loop for slot 2, starting at 400 ms.
     */
    private void countTimer2() {
        if (timer2 == null) {
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing) {
                        if (speedList.get(2).isConnectStatus()) {
                            if (!speedList.get(2).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer2\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 400, 150);
        }

    }

    /**
     * Same loop for slot 3, starting at 500 ms.
     */
    private void countTimer3() {
        if (timer3 == null) {
            timer3 = new Timer();
            timer3.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing) {
                        if (speedList.get(3).isConnectStatus()) {
                            if (!speedList.get(3).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer3\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 500, 150);
        }
    }

    /**
     * Every intervalTime ms, on the main thread, builds a fresh all-zero bean and, for each
     * connected slot with a stored frame, fills that slot's entry and sends code 15 at once. With
     * two connected slots the page gets two messages per tick, the second carrying both; with none
     * connected nothing is sent. The entry is chosen by the frame's listIndex, not by the loop
     * index.
     */
    private void countTimer() {//定时向H5推送游戏数据
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer body runs on the Timer thread, and evaluateJavascript inside needs
                    // the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpaceGameDataBean spaceGameDataBean = new SpaceGameDataBean();
                            initSpaceGameData(spaceGameDataBean);
                            for (int i = 0; i < speedList.size(); i++) {
                                if (speedList.get(i).isConnectStatus()) {
                                    SpeedRacerData recordBean = App.speedRacerDataHashMap.get(speedList.get(i).getRingName());
                                    if (recordBean != null) {
                                        setSpeedRacerGameData(spaceGameDataBean, recordBean);
                                        toH5GameData(spaceGameDataBean);
                                    }
                                }
                            }
                        }
                    });
                }
            }, 0, intervalTime);
        } else {
            Log.i("SpaceActivity", "countTimer: " + "\u8ba1\u65f6\u5668\u672a\u521d\u59cb\u5316");
        }
    }

    /**
     * Packs the values as Strings under fixed keys into a message with what 444444 and queues it
     * on ringDataHandler, so the database insert happens on the handler thread rather than on the
     * broadcast thread; the keys must match those read in RingDataHandler.
     */
    private void handerSendData(String sn, String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata, String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata, String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String high_beta, String line_med, String amp, String high_alpha, String line, String low_beta, String delta, String low_alpha, String anxietyValue) {//将数据通过handler进行发送
        Message message = ringDataHandler.obtainMessage();
        message.what = 444444;
        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);
        bundle.putString("delta_websocketdata", delta_websocketdata);
        bundle.putString("theta_websocketdata", theta_websocketdata);
        bundle.putString("low_alpha_websocketdata", low_alpha_websocketdata);
        bundle.putString("high_alpha_websocketdata", high_alpha_websocketdata);
        bundle.putString("low_beta_websocketdata", low_beta_websocketdata);
        bundle.putString("high_beta_websocketdata", high_beta_websocketdata);
        bundle.putString("low_gamma_websocketdata", low_gamma_websocketdata);
        bundle.putString("middle_gamma_websocketdata", middle_gamma_websocketdata);
        bundle.putString("theta", theta);
        bundle.putString("high_beta", high_beta);
        bundle.putString("line_med", line_med);
        bundle.putString("amp", amp);
        bundle.putString("high_alpha", high_alpha);
        bundle.putString("line", line);
        bundle.putString("low_beta", low_beta);
        bundle.putString("delta", delta);
        bundle.putString("low_alpha", low_alpha);
        bundle.putString("anxietyValue", anxietyValue);
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Fills the entry for the frame's listIndex: sum is the slot's accumulated attCount, wear is 1
     * when okDai is 0, buffer is the latest att and power is parsed from the slot's power String.
     * For example, a listIndex 2 frame with okDai 0 and att 55, on a slot with attCount 300 and
     * power "90", gives v2 sum 300, wear 1, buffer 55, power 90. A listIndex outside 1 to 4
     * changes nothing.
     */
    private void setSpeedRacerGameData(SpaceGameDataBean spaceGameDataBean, SpeedRacerData recordBean) {

        if (recordBean.getListIndex() == 1) {
            SpaceGameDataBean.V1DTO v1DTO = new SpaceGameDataBean.V1DTO();
            v1DTO.setSum(speedList.get(0).getAttCount());
            v1DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v1DTO.setBuffer(recordBean.getAtt());
            v1DTO.setPower(Integer.valueOf(speedList.get(0).getRingPower()));
            spaceGameDataBean.setV1(v1DTO);
        } else if (recordBean.getListIndex() == 2) {
            SpaceGameDataBean.V2DTO v2DTO = new SpaceGameDataBean.V2DTO();
            v2DTO.setSum(speedList.get(1).getAttCount());
            v2DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v2DTO.setBuffer(recordBean.getAtt());
            v2DTO.setPower(Integer.valueOf(speedList.get(1).getRingPower()));
            spaceGameDataBean.setV2(v2DTO);
        } else if (recordBean.getListIndex() == 3) {
            SpaceGameDataBean.V3DTO v3DTO = new SpaceGameDataBean.V3DTO();
            v3DTO.setSum(speedList.get(2).getAttCount());
            v3DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v3DTO.setBuffer(recordBean.getAtt());
            v3DTO.setPower(Integer.valueOf(speedList.get(2).getRingPower()));
            spaceGameDataBean.setV3(v3DTO);
        } else if (recordBean.getListIndex() == 4) {
            SpaceGameDataBean.V4DTO v4DTO = new SpaceGameDataBean.V4DTO();
            v4DTO.setSum(speedList.get(3).getAttCount());
            v4DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v4DTO.setBuffer(recordBean.getAtt());
            v4DTO.setPower(Integer.valueOf(speedList.get(3).getRingPower()));
            spaceGameDataBean.setV4(v4DTO);
        }
    }

    /**
     * All four entries are set to zeros because toH5GameData reads every getter of v1 to v4
     * without a null check; slots without a frame are sent as these zeros.
     */
    private void initSpaceGameData(SpaceGameDataBean gameDataBean) {
        SpaceGameDataBean.V1DTO v1 = new SpaceGameDataBean.V1DTO();
        v1.setSum(0);
        v1.setWear(0);
        v1.setBuffer(0);
        v1.setPower(0);
        gameDataBean.setV1(v1);

        SpaceGameDataBean.V2DTO v2 = new SpaceGameDataBean.V2DTO();
        v2.setSum(0);
        v2.setWear(0);
        v2.setBuffer(0);
        v2.setPower(0);
        gameDataBean.setV2(v2);

        SpaceGameDataBean.V3DTO v3 = new SpaceGameDataBean.V3DTO();
        v3.setSum(0);
        v3.setWear(0);
        v3.setBuffer(0);
        v3.setPower(0);
        gameDataBean.setV3(v3);

        SpaceGameDataBean.V4DTO v4 = new SpaceGameDataBean.V4DTO();
        v4.setSum(0);
        v4.setWear(0);
        v4.setBuffer(0);
        v4.setPower(0);
        gameDataBean.setV4(v4);
    }

    /**
     * 连接蓝牙
     */
    private void connect(BleDevice Ring_Device, int ringIndex, int listPos) {
        // Runs 200 ms later on the main thread, after onScanning has cancelled the scan, and hands
        // the ring with its ringList and slot indexes to the operator, whose result arrives in
        // onConnectSuccess or onConnectFail.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("SpaceActivity", "connecting...connect: " + ringIndex + "__" + Ring_Device.getMac());
                gameSpaceOperator.setBleDeviceServiceAndConnect(Ring_Device, ringIndex, listPos);

            }
        }, 200);
    }

    /**
     * The first parameter is the ring name, the same key onScanning used in setRingDeviceHashMap;
     * an unknown name returns without doing anything. The second notify UUID is enabled 300 ms
     * after the first and skipped when the operator has none.
     */
    private void bleDeviceNotify(String mac, int mIndex, int listPos) {
        BleDevice ring_device = gameSpaceOperator.getRing_Device(mac);
        if (ring_device == null) {
            return;
        }
        String uuid_service = gameSpaceOperator.getServiceUUID();
        String uuid_notify_read = gameSpaceOperator.getNotifyUUID();
        gameSpaceOperator.setBleDeviceNotify(ring_device, uuid_service, uuid_notify_read, mIndex, listPos);
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                String uuid_notify_read1 = gameSpaceOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(uuid_notify_read1)) {
                    gameSpaceOperator.setBleDeviceNotify(ring_device, uuid_service, uuid_notify_read1, mIndex, listPos);
                } else {
                    Log.i("SpaceActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        Log.i("SpaceActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        // The first grant only records the flag. Later grants also ask to enable Bluetooth when
        // location is off, as checkGpsIsOpen above already does that when location is on.
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (!mBluetoothAdapter.isEnabled() && !GpsUtil.isOPenGps(App.getInstance())) {
                Intent intentOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentOpen, 102);
            }
        }
    }

    /**
     * A permanently denied permission leads to the app settings dialog; a plain denial only resets
     * the flag, and the next tap asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i("SpaceActivity", "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i("SpaceActivity", "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    /**
     * Passing the result to EasyPermissions is what triggers onPermissionsGranted or
     * onPermissionsDenied for request code 100.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;

        for (int i = 0; i < length; i++) {
            Log.i("SpaceActivity", "onRequestPermissionsResult: " + permissions[i]);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * With TUGOFWAR_PERMISSIONS already granted it checks location and Bluetooth and sets the
     * flag. Otherwise it asks for ToolConstant.PERMISSIONS on Android 12 and later and for
     * TUGOFWAR_PERMISSIONS1 before that, with request code 100; the answer comes back
     * asynchronously, so the caller sees hasPermission unchanged right after this returns.
     */
    private void toCheckPeimission() {
        if (EasyPermissions.hasPermissions(this, ToolConstant.TUGOFWAR_PERMISSIONS)) {
            // Already have permission, do the thing
            Log.i("SpaceActivity", "toCheckPeimission: 111" + hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                Log.i("SpaceActivity", "toCheckPeimission: 222" + hasPermission);
            } else {
                Log.i("SpaceActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("SpaceActivity", "toCheckPeimission: 333" + hasPermission);
        }
    }

    /**
     * 定位功能没有打开时弹出此窗口,点击取消关闭窗口,点击确定进入定位设置页面
     * 定位权限是系统的,无法直接打开,所以进行跳转到系统设置页面
     */
    public void checkGpsIsOpen() {
        // With location off it offers the location settings screen under request code 101; with
        // location on it asks to enable Bluetooth under request code 102 when the adapter is off.
        // It does not touch hasPermission.
        boolean isOpen;
        isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent intentOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentOpen, 102);
            }
            Log.i("SpaceActivity", "申请权限: 00");

        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from a settings or Bluetooth screen, so the
        // operator is initialised again and this activity registered again as its listener each
        // time. The toy type saved here is set back to -1 in onDestroy.
        super.onResume();
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 0);
        gameSpaceOperator = GameSpaceOperator.getInstance(App.getInstance());
        gameSpaceOperator.initBle(App.getInstance(), 2);
        gameSpaceOperator.setOnConnectDetailListener(this);

    }

    /**
     * Requests a record id for one ring, passing the ring name in two argument places, and stores
     * it under that name when status is 1; listIndex is only logged. When the request fails or
     * status is not 1 no id is stored, so RingDataHandler skips that ring's sample upload at the
     * end of the game.
     */
    private void startGameHttp(int listIndex, int field, int duration, String sn) {
        Log.i("SpaceActivity", "overHttpData startGameHttp: " + listIndex + "___" + field + "___" + duration + "___" + sn);
        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .startGame(token, sn, field, duration, sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("SpaceActivity", "startGameHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {
                            //记录联网游戏ID
                            Log.i("SpaceActivity", "overHttpData startGameHttp 保存数据:   " + sn + "___" + startGameBean.getData().getGame_record_id());
                            // Keyed by ring name so RingDataHandler can find it from the slot's
                            // name at the end; a later game with the same ring overwrites the
                            // entry.
                            gameRecordIdHashMap.put(sn, startGameBean.getData().getGame_record_id());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("SpaceActivity", "startGameHttp onError: " + e.toString());
                        // No retry is made, and without an id this ring's samples are not
                        // uploaded.
                        MyToast.showDialogToast(SpaceActivity.this, "开始游戏失败", ringDataHandler).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpaceActivity", "startGameHttp onComplete: ");
                    }
                });
    }

    /**
     * Exposed to the page as android.android_message and called on the WebView's JavaScript bridge
     * thread, not the main thread, so view and WebView work below goes through runOnUiThread. It
     * returns an empty string on every path; malformed JSON is caught and printed.
     */
    @JavascriptInterface
    public String android_message(String msg) {
        Log.i("SpaceActivity", "toH5GameData: " + msg);
        try {
            JSONObject jb = new JSONObject(msg);
            if (jb.has("code")) {
                code = jb.getInt("code");
            }
            // Code 0 means the page has loaded: the loading view is hidden and the looping music
            // starts.
            if (code == 0) {
                Log.i("SpaceActivity", "android_message: 加载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadRoot.setVisibility(View.GONE);
                        mediaStartPlay();
                    }
                });

            } else if (code == 16) {

                // Code 16 carries the slot number the user tapped, 1 to 4, which becomes listIndex
                // for the whole connect chain.
                if (jb.has("data")) {
                    int data = jb.getInt("data");
                    Log.i("SpaceActivity", "android_message:选项： " + data);
                    clickToConnect(data);
                }

            } else if (code == 17) {
                Log.i("SpaceActivity", "开始游戏: ");
                // Code 17 starts a game. Unconnected slots are cleared; connected slots restart
                // their attCount at 0 and each asks the server for a record id with the values -1
                // and 25 passed here.
                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus()) {
                        Log.i("SpaceActivity", "toH5GameData android_message: 未连接上的-点击开始游戏,索引:" + i);
                        speedList.get(i).setRingJumpStatus(0);
                        speedList.get(i).setDisconnect(false);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setAttCount(0);
                        speedList.get(i).setRingName("");
                        speedList.get(i).setRingPower("0");
                    } else {
                        speedList.get(i).setAttCount(0);
                        startGameHttp(i, -1, 25, speedList.get(i).getRingName());
                        Log.i("SpaceActivity", "toH5GameData android_message: 连接上的-点击开始游戏,索引:" + i);
                    }
                }
                // An all-zero code 15 goes out at once so the page starts from zeros before the
                // first countTimer tick.
                isGameing = true;
                SpaceGameDataBean spaceGameDataBean = new SpaceGameDataBean();
                initSpaceGameData(spaceGameDataBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toH5GameData(spaceGameDataBean);
                    }
                });
                // The slot timers exist from the first game on and keep running between games,
                // doing nothing while isGameing is false.
                countTimer0();
                countTimer1();
                countTimer2();
                countTimer3();
                //开始游戏后10秒到检查是否有开启脑控
                toGetOpenControlStatus();

            } else if (code == 3) {
                //游戏结束
                if (jb.has("data")) {
                    Log.i("SpaceActivity", "awardsLists列表 android_message: " + msg);
                    JSONObject object = jb.getJSONObject("data");

                    if (object.has("duration")) {
                        // Code 3 ends the game only when isTimeOut is true; duration is stored
                        // either way.
                        duration = object.getInt("duration");
                    }
                    if (object.has("isTimeOut")) {
                        boolean isTimeOut = object.getBoolean("isTimeOut");
                        Log.i("SpaceActivity", "android_message: " + isTimeOut);
                        if (isTimeOut) {
                            dismissExitDialog();
                            dismissExitConnectDialog();
                            // Closes both exit dialogs, then queues the database read and
                            // end-of-game handling on ringDataHandler.
                            overGameDataToHttp();
                        }


                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void toGetOpenControlStatus() {
        // Ten seconds after the start, checks on the main thread every slot that is connected but
        // never got an open answer. Such a slot is treated as lost: matching ringList entries and
        // the slot are reset with the name kept for now, the page gets code 14, 150 ms later the
        // ring is disconnected, the name cleared and a toast shown, and 300 ms later the game ends
        // without a result table if all four slots are empty.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < speedList.size(); i++) {
                            if (isGameing && speedList.get(i).isConnectStatus() && !speedList.get(i).isOpenCotrol()) {
                                Log.i("SpaceActivity", "开始游戏，没有开启脑控响应: " + speedList.get(i).getRingName());
                                for (int j = 0; j < ringList.size(); j++) {
                                    // The name is still present at this point; the 150 ms task
                                    // below needs it to find the device before clearing it.
                                    if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                        if (ringList.get(j).getSn().equals(speedList.get(i).getRingName())) {
                                            ringList.get(j).setRingJumpStatus(0);
                                            ringList.get(j).setConnectStatus(false);
                                        }
                                    }
                                }
                                speedList.get(i).setRingJumpStatus(0);
                                speedList.get(i).setConnectStatus(false);
                                speedList.get(i).setDisconnect(true);
                                speedList.get(i).setRetire(true);
                                speedList.get(i).setGyro(false);
                                speedList.get(i).setRingPower("0");
                                speedList.get(i).setOpenCotrol(false);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSpaceConnectData();
                                    }
                                });
                                if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                    // finalI copies the loop index because the delayed task runs
                                    // after the loop has moved on.
                                    int finalI = i;
                                    ringDataHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("SpaceActivity", "开始游戏，没有开启脑控响应: 断开i=" + (finalI));
                                                    gameSpaceOperator.sendCmdAndDisConnectOneRing(speedList.get(finalI).getRingName(), gameSpaceOperator.getRing_Device(speedList.get(finalI).getRingName()));
                                                    speedList.get(finalI).setRingName("");
                                                    MyToast.showDialogToast(SpaceActivity.this, "开始游戏失败", ringDataHandler).show();
                                                }
                                            });
                                        }
                                    }, 150);

                                }
                                ringDataHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Ending this way discards the samples and counts,
                                                // resets every slot's name, count, retire, jump and
                                                // gyro fields and sends code 12 without data, so
                                                // this path shows no results and uploads nothing.
                                                if (isAllDisconnect() == 4 && isGameing) {
                                                    Log.i("SpaceActivity", "开始游戏: 全部断开");
                                                    isGameing = false;
                                                    deleteStringBuildData();
                                                    gameDataDao.deleteAll();
                                                    awardsLists.clear();
                                                    gameData0s.clear();
                                                    gameData1s.clear();
                                                    gameData2s.clear();
                                                    gameData3s.clear();

                                                    for (int j = 0; j < speedList.size(); j++) {
                                                        speedList.get(j).setRingName("");
                                                        speedList.get(j).setAttCount(0);
                                                        speedList.get(j).setRetire(false);
                                                        speedList.get(j).setRingJumpStatus(0);
                                                        speedList.get(j).setGyro(false);
                                                    }
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            toH5Code12(12, -1);
                                                        }
                                                    });

                                                } else {
                                                    Log.i("SpaceActivity", "开始游戏: 不是全部断开");
                                                }
                                            }
                                        });
                                    }
                                }, 300);
                            }

                        }
                    }
                });

            }
        }, 10 * 1000);
    }

    //依次给四个戒指发送开启脑控命令,分多轮重发,已开启的跳过
    private void sendOpenCotrolCmd() {
        // Posts four rounds of open commands, slots 0 to 3 at 50, 200, 350 and 500 ms plus 1000 ms
        // per round; each task checks the slot when it runs, so a slot that has answered in
        // between is skipped. For example, slot 2 is tried at 350, 1350, 2350 and 3350 ms.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 50);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 500);

        //再开一次
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1050);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 1500);


        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2050);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 2500);

        //最后一轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3050);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpaceActivity", "\u5f00\u59cb\u6e38\u620f: \u5f00\u59cb\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD,
                            GameSpaceOperator.Ring_CMD, false);
                }
            }
        }, 3500);
    }

    // 给h5的游戏数据
    private void toH5GameData(SpaceGameDataBean resultDataBean) {
        // Sends code 15 with power, wear, sum and buffer as integers for v1 to v4; every vN has to
        // be set, which initSpaceGameData ensures. Callers run it on the main thread because of
        // evaluateJavascript.
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJsonObject = new JSONObject();
        JSONObject v1JsonObject = new JSONObject();
        JSONObject v2JsonObject = new JSONObject();
        JSONObject v3JsonObject = new JSONObject();
        JSONObject v4JsonObject = new JSONObject();
        try {
            jsonObject.put("code", 15);

            v1JsonObject.put("power", resultDataBean.getV1().getPower());
            v1JsonObject.put("wear", resultDataBean.getV1().getWear());
            v1JsonObject.put("sum", resultDataBean.getV1().getSum());
            v1JsonObject.put("buffer", resultDataBean.getV1().getBuffer());
            dataJsonObject.put("v1", v1JsonObject);
            v2JsonObject.put("power", resultDataBean.getV2().getPower());
            v2JsonObject.put("wear", resultDataBean.getV2().getWear());
            v2JsonObject.put("sum", resultDataBean.getV2().getSum());
            v2JsonObject.put("buffer", resultDataBean.getV2().getBuffer());
            dataJsonObject.put("v2", v2JsonObject);
            v3JsonObject.put("power", resultDataBean.getV3().getPower());
            v3JsonObject.put("wear", resultDataBean.getV3().getWear());
            v3JsonObject.put("sum", resultDataBean.getV3().getSum());
            v3JsonObject.put("buffer", resultDataBean.getV3().getBuffer());
            dataJsonObject.put("v3", v3JsonObject);
            v4JsonObject.put("power", resultDataBean.getV4().getPower());
            v4JsonObject.put("wear", resultDataBean.getV4().getWear());
            v4JsonObject.put("sum", resultDataBean.getV4().getSum());
            v4JsonObject.put("buffer", resultDataBean.getV4().getBuffer());
            dataJsonObject.put("v4", v4JsonObject);

            jsonObject.put("data", dataJsonObject);
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            Log.i("SpaceActivity", "toH5GameData: " + e.toString());
            e.printStackTrace();
        }
    }

    //游戏结束,把四个戒指在db中的数据交给handler处理
    private void overGameDataToHttp() {
        // Reads each slot's rows by its ring name on the calling thread, with an empty name for an
        // unused slot, and sends them to the handler as message 333333 under basic_data_info_list1
        // to basic_data_info_list4, which the handler copies into gameData0s to gameData3s in slot
        // order.
        Message ringMessage = ringDataHandler.obtainMessage();
        ringMessage.what = 333333;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getSpeedData(speedList.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getSpeedData(speedList.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getSpeedData(speedList.get(2).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getSpeedData(speedList.get(3).getRingName()));
        ringMessage.setData(bundle);
        ringDataHandler.sendMessage(ringMessage);
    }

    /**
     * Called from the JavaScript bridge thread with the tapped slot. Returns silently when
     * App.isExpire is set or permissions are missing; otherwise the ring picker opens on the main
     * thread, and the chosen ringList index and the slot go on to clickConnectInit.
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


                        // An entry without sn could never be matched by a scan, so choosing it
                        // only shows a hint.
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
     * Reconnects one ring in three steps: send the disconnect command at once, drop the link after
     * 100 ms and start the scan after 400 ms, so any old link is closed before the new scan looks
     * for the ring. isScaned is cleared first so onScanFinished can report a scan that finds
     * nothing.
     */
    private void clickConnectInit(boolean isAutoConnect, int ringIndex,int listIndex) {
        Log.i("SpaceActivity", "去连接:列表第 " + listIndex + "项 _脑机第__" + ringIndex);
        toCheckPeimission();//去判断权限
        if (!hasPermission) {
            Log.i("SpaceActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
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

    /**
     * The scan results come back through onScanning and onScanFinished with the same two indexes;
     * a manual connection also shows the spinner.
     */
    private void toConnectBleByPosition(int ringIndex,int listIndex, boolean isAutoConnect) {
        Log.i("SpaceActivity", "toConnectBleByPosition: 脑机列表索引：" + ringIndex + "__列表索引：" + listIndex);
        gameSpaceOperator.setBleDeviceScan(ringIndex, listIndex);
        if (!isAutoConnect) {
            showProgressDialog(ringIndex);
        }

    }

    /**
     * pos is not used. The spinner starts rotating and shows, and is closed again at once when the
     * adapter is off.
     */
    private void showProgressDialog(int pos) {
        //进度条的方式显示
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.anim_image);
        MyDialog.rotate(imageView);
        if (!progressDialog.isShowing()) {
            Log.i("SpaceActivity", "OneCmdTimerTask: 进度条显示");
            progressDialog.show();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("SpaceActivity", "dismissProgressDialog: 1818");
            dismissProgressDialog();
        }


    }

    /**
     * Stops the rotation even when the dialog is hidden, so any failure path can call it without
     * checking first.
     */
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
        // Looping background music from a raw resource; playback starts when the page reports code
        // 0.
        initHttpMediaPlayer(R.raw.chichengtaikong, true);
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
        gameDataDao.deleteAll();
        deleteStringBuildData();
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        //开启点击动画
        playControlInit(((SpaceActivityBinding) dataBindingUtil).gifview);

        // The on-screen back button follows the same rule as the hardware back key in onKeyDown.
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
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取连接状态，只要有一个连接，那么就直接显示退出提示
    private boolean getIsConnect() {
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
            ringList = intent.getParcelableArrayListExtra("ringlist");

            Log.i("SpaceActivity", "initView:ringList-- " + ringList.toString());
        }

        initSystemBar(this, R.color.rant);
        //初始化蓝牙
        mBluetoothAdapter = ToolUtil.initBluetooth(this);
        //初始化弹窗
        initDialog();
    }

    /**
     * Builds every dialog once, when the view is set up; the show and dismiss helpers below only
     * toggle them.
     */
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
        // Confirming game over closes this dialog and the spinner and starts the end-of-game path.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGameOverDialog();
                dismissProgressDialog();
                //上传后台数据
                 overGameDataToHttp();


            }
        });
        //退出提示框游戏中提示
        exitDialog = MyDialog.showConnectDialog(this, R.layout.spacegame_exit_dialog, false);
        View exitView = exitDialog.findViewById(R.id.ok_exit);
        // Confirming sends code 12 with data 1 while the activity stays open.
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送退出游戏的命令
                dismissExitDialog();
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
        // Confirming finishes the activity; onDestroy then disconnects every ring and clears
        // stored data.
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
        // Confirm gives up on the failed upload: game data is discarded, retired slots without a
        // ring are cleared, connected slots keep their rings with attCount reset, the page gets
        // code 12 and connected rings get the reset command.
        noNetworkExiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Cancel retries: with no network the dialog comes back; otherwise overGameDataToHttp runs
        // again, which re-reads the database and repeats the result table and the summary upload,
        // while per-ring uploads repeat only for names still in gameRecordIdHashMap, which is
        // cleared 2400 ms after the first run.
        noNetworkExiViewcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * isGameing is cleared before the dialog shows, so frames stop being stored and the slot
     * timers stop sending open commands.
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
     * Reached from a network callback, so it checks isFinishing before touching the dialog.
     */
    private void showNoNetWorkDialog() {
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

    /**
     * Not shown while the adapter is off; the Bluetooth turning-off branch of parseBigData shows
     * its own toast instead.
     */
    private void showFailDialog() {
        if (!failDialog.isShowing()) {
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

    /**
     * Colours the status bar with the given colour resource and requests dark status bar icons on
     * API 21 and above.
     */
    public void initSystemBar(Context context, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, color));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * fullScreen runs here, whenever the layout id is requested.
     */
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
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

    }

    /**
     * Each action registered here reaches parseBigData; an action without a matching branch there
     * is received and ignored.
     */
    private void regisBroadCastRecerver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
        intentFilter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 设置全屏及透明状态栏
     */
    private void fullScreen(Activity activity) {
        // On Lollipop and later the layout extends under a transparent status bar with light
        // navigation bar icons; on KitKat the status bar is made translucent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 上传采集到的数据
     *
     */

    private void overHttpData(String linerrays, String line_medrrays, String amprrays, String deltarrays, String thetarrays,
                              String low_alpharrays, String high_alpharrays, String low_betarrays,
                              String high_betarrays, String intenserrays, String delta_basicrrays, String theta_basicrrays,
                              String low_alpha_basicrrays, String high_alpha_basicrrays, String low_beta_basicrrays,
                              String high_beta_basicrrays, String low_gamma_basic_basicrrays, String middle_gamma_basicrrays) {
        Map<String, String> maps = new HashMap<>();
        maps.put("line", linerrays);
        maps.put("line_med", line_medrrays);
        maps.put("amp", amprrays);

        Log.i("SpaceActivity", "RingDataHandler: line** " + linerrays.toString());
        Log.i("SpaceActivity", "RingDataHandler: line_med** " + line_medrrays.toString());
        Log.i("SpaceActivity", "RingDataHandler: amp** " + amprrays.toString());
        Log.i("SpaceActivity", "RingDataHandler: thetarrays** " + thetarrays.toString());

        maps.put("delta", deltarrays);
        maps.put("theta", thetarrays);
        maps.put("low_alpha", low_alpharrays);
        maps.put("high_alpha", high_alpharrays);
        maps.put("low_beta", low_betarrays);
        maps.put("high_beta", high_betarrays);
        maps.put("delta_basic", delta_basicrrays);
        maps.put("theta_basic", theta_basicrrays);
        maps.put("low_alpha_basic", low_alpha_basicrrays);
        maps.put("high_alpha_basic", high_alpha_basicrrays);
        maps.put("low_beta_basic", low_beta_basicrrays);
        maps.put("high_beta_basic", high_beta_basicrrays);
        maps.put("low_gamma_basic", low_gamma_basic_basicrrays);
        maps.put("middle_gamma_basic", middle_gamma_basicrrays);

        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        service.toBasicDataBodyForPost(token, maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i("SpaceActivity", "overHttpData onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                int status = 0;
                String msg = "";
                JSONObject dataJsonObjcts = null;
                try {
                    JSONObject jsonObjects = new JSONObject(jsonObject.toString());
                    Log.i("SpaceActivity", "overHttpData onNext: " + jsonObject.toString());
                    status = jsonObjects.getInt("status");
                    msg = jsonObjects.getString("msg");
                    dataJsonObjcts = jsonObjects.getJSONObject("data");
                    gameDataDao.deleteAll();
                    deleteStringBuildData();
                    if (status == 1) {// 软数据请求提交成功

                        if (dataJsonObjcts.has("complete")) {
                            if (dataJsonObjcts.getInt("complete") == 1) {// 数据提交完毕
                                dataJsonObjcts.getInt("game_record_id");
                            }
                        } else {
                            MyToast.showDialogToast(SpaceActivity.this, msg, ringDataHandler).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Dialog dialog = MyDialog.nonCancelDialog(SpaceActivity.this, R.layout.dialog_nonetwork_game);
                dialog.show();
                dialog.findViewById(R.id.okButton).setOnClickListener(new
                                                                              View.OnClickListener() {
                                                                                  @Override
                                                                                  public void onClick(View v) {
                                                                                      dialog.dismiss();
                                                                                      overHttpData(linerrays, line_medrrays, amprrays, deltarrays, thetarrays,
                                                                                              low_alpharrays, high_alpharrays, low_betarrays, high_betarrays, intenserrays, delta_basicrrays, theta_basicrrays,
                                                                                              low_alpha_basicrrays, high_alpha_basicrrays, low_beta_basicrrays, high_beta_basicrrays, low_gamma_basic_basicrrays, middle_gamma_basicrrays
                                                                                      );
                                                                                  }
                                                                              }
                );
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new
                                                                                  View.OnClickListener() {
                                                                                      @Override
                                                                                      public void onClick(View v) {
                                                                                          dialog.dismiss();
                                                                                          finish();
                                                                                      }
                                                                                  }
                );
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Ends the game on the device side and then shows results. Pause commands go in two rounds to
     * slots that have a name, a connection and an open answer, at 50, 200, 350 and 500 ms and
     * again 1000 ms later. The slot check runs when the tasks are posted, so both rounds go out
     * even if the first pause is answered in between.
     */
    private void showOverDialog() {
        isGameing = false;
        dismissExitDialog();
        // 执行暂停命令
        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 50);
        }
        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);
                }
            }, 200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 500);

        }

        // 再次发送暂停命令
        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 1050);
        }
        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);
                }
            }, 1200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 1350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD_PAUSE, false);

                }
            }, 1500);

        }
        showSpeedRaceDialog();


    }

   /**
    * Builds one result row per slot in seat order, team 1 to 4, from attCount, ring name, retire
    * flag and the average of the stored samples, then sorts, shows and sends them. When the sample
    * list is empty or the divisor ints[2] is not positive, the average is 0.
    */
   private void showSpeedRaceDialog() {
       isAllNumOne = false;
       if (awardsLists.size() > 0) {
           Log.i("SpaceActivity", "showSpeedRaceDialog: 清除列表");
           awardsLists.clear();
       }
       // quanNum is the slot's attCount at this moment; a slot counts as in the game when it has a
       // ring name or is retired, so a player who dropped out still appears.
       int quanNum = speedList.get(0).getAttCount();
       boolean isSpeed = !TextUtils.isEmpty(speedList.get(0).getRingName()) || speedList.get(0).isRetire();
       float atteNum1 = 0;
       if (gameData0s != null && gameData0s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData0s);
           if (ints[2] != 0 && ints[2] > 0) {
               // The division is done in float and rounded to one decimal, so the fraction is
               // kept. For example, 250 / 3 gives 83.3.
               atteNum1 = Math.round(ints[0] * 10f / ints[2]) / 10f;
               Log.i("SpaceActivity", "列表第1个: " + atteNum1);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum1);
               completeBean.setIntoGame(isSpeed);
               completeBean.setTeamName(1);
               completeBean.setRingName(speedList.get(0).getRingName());
               completeBean.setQuanCount(quanNum);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第1个: 全是0");
               completeBean.setAttAttAverage(atteNum1);
               completeBean.setIntoGame(isSpeed);
               completeBean.setTeamName(1);
               completeBean.setRingName(speedList.get(0).getRingName());
               completeBean.setQuanCount(quanNum);
               awardsLists.add(completeBean);
           }
       } else if (gameData0s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第1个: 为0");
           completeBean.setAttAttAverage(atteNum1);
           completeBean.setIntoGame(isSpeed);
           completeBean.setTeamName(1);
           completeBean.setRingName(speedList.get(0).getRingName());
           completeBean.setQuanCount(quanNum);
           awardsLists.add(completeBean);
       }
       int quanNum1 = speedList.get(1).getAttCount();
       boolean isSpeed1 = !TextUtils.isEmpty(speedList.get(1).getRingName()) || speedList.get(1).isRetire();
       float atteNum2 = 0;
       if (gameData1s != null && gameData1s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData1s);
           if (ints[2] != 0 && ints[2] > 0) {
               atteNum2 = Math.round(ints[0] * 10f / ints[2]) / 10f;
               Log.i("SpaceActivity", "列表第2个: " + atteNum2);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum2);
               completeBean.setIntoGame(isSpeed1);
               completeBean.setTeamName(2);
               completeBean.setRingName(speedList.get(1).getRingName());
               completeBean.setQuanCount(quanNum1);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第2个: 全是0");
               completeBean.setAttAttAverage(atteNum2);
               completeBean.setIntoGame(isSpeed1);
               completeBean.setTeamName(2);
               completeBean.setRingName(speedList.get(1).getRingName());
               completeBean.setQuanCount(quanNum1);
               awardsLists.add(completeBean);
           }
       } else if (gameData1s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第2个: 为0");
           completeBean.setAttAttAverage(atteNum2);
           completeBean.setIntoGame(isSpeed1);
           completeBean.setTeamName(2);
           completeBean.setRingName(speedList.get(1).getRingName());
           completeBean.setQuanCount(quanNum1);
           awardsLists.add(completeBean);
       }
       int quanNum2 = speedList.get(2).getAttCount();
       boolean isSpeed2 = !TextUtils.isEmpty(speedList.get(2).getRingName()) || speedList.get(2).isRetire();
       float atteNum3 = 0;
       if (gameData2s != null && gameData2s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData2s);
           if (ints[2] != 0 && ints[2] > 0) {
               atteNum3 = Math.round(ints[0] * 10f / ints[2]) / 10f;
               Log.i("SpaceActivity", "列表第3个: " + atteNum3);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum3);
               completeBean.setIntoGame(isSpeed2);
               completeBean.setTeamName(3);
               completeBean.setRingName(speedList.get(2).getRingName());
               completeBean.setQuanCount(quanNum2);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第3个: 全是0");
               completeBean.setAttAttAverage(atteNum3);
               completeBean.setIntoGame(isSpeed2);
               completeBean.setTeamName(3);
               completeBean.setRingName(speedList.get(2).getRingName());
               completeBean.setQuanCount(quanNum2);
               awardsLists.add(completeBean);
           }
       } else if (gameData2s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第3个: 为0");
           completeBean.setAttAttAverage(atteNum3);
           completeBean.setIntoGame(isSpeed2);
           completeBean.setTeamName(3);
           completeBean.setRingName(speedList.get(2).getRingName());
           completeBean.setQuanCount(quanNum2);
           awardsLists.add(completeBean);
       }
       int quanNum3 = speedList.get(3).getAttCount();
       boolean isSpeed3 = !TextUtils.isEmpty(speedList.get(3).getRingName()) || speedList.get(3).isRetire();
       float atteNum4 = 0;
       if (gameData3s != null && gameData3s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData3s);
           if (ints[2] != 0 && ints[2] > 0) {
               atteNum4 = Math.round(ints[0] * 10f / ints[2]) / 10f;
               Log.i("SpaceActivity", "列表第4个: " + atteNum4);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum4);
               completeBean.setIntoGame(isSpeed3);
               completeBean.setTeamName(4);
               completeBean.setRingName(speedList.get(3).getRingName());
               completeBean.setQuanCount(quanNum3);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第4个: 全是0");
               completeBean.setAttAttAverage(atteNum4);
               completeBean.setIntoGame(isSpeed3);
               completeBean.setTeamName(4);
               completeBean.setRingName(speedList.get(3).getRingName());
               completeBean.setQuanCount(quanNum3);
               awardsLists.add(completeBean);
           }
       } else if (gameData3s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第4个: 为0");
           completeBean.setAttAttAverage(atteNum4);
           completeBean.setIntoGame(isSpeed3);
           completeBean.setTeamName(4);
           completeBean.setRingName(speedList.get(3).getRingName());
           completeBean.setQuanCount(quanNum3);
           awardsLists.add(completeBean);
       }

       //所有同学都参赛了 并且专注力都为0 则不重新排序
       //否则 按照圈数对列表进行倒序排名
       Log.i("SpaceActivity", "showSpeedRaceDialog:圈数 " + quanNum + "__" + quanNum1 + "__" + quanNum2 + "__" + quanNum3);
       Log.i("SpaceActivity", "awardsLists列表: " + awardsLists.toString());
       // arr holds quanCount in the current seat order; calculateRanking derives the rank array
       // from it before any sorting.
       Integer[] arr = new Integer[awardsLists.size()];
       Log.i("SpaceActivity", "SpeedRacerToHttpBean awardsLists.size(): " + awardsLists.size());
       for (int i = 0; i < awardsLists.size(); i++) {
           arr[i] = awardsLists.get(i).getQuanCount();
       }
       Integer[] combinedArray = ToolUtil.calculateRanking(arr);
       // Zero averages with all four slots in the game keep the seat order; any other case sorts.
       if (atteNum1 == 0 && atteNum2 == 0 && atteNum3 == 0 && atteNum4 == 0 && isSpeed && isSpeed1 && isSpeed2 && isSpeed3) {
           isAllNumOne = true;
           Log.i("SpaceActivity", "awardsLists列表: 都参赛了 专注力都是0");
       } else {
           isAllNumOne = false;
           Log.i("SpaceActivity", "awardsLists列表: 圈数不一样  按照圈数排名");
           // Sorts by quanCount plus ring name length, highest first; on equal quanCount the
           // average is added and the difference cut to int. For example, counts 5 and 3 with
           // names of equal length L give (3 + L) - (5 + L) = -2, so 5 comes first; two rows with
           // count 4 and averages 60.5 and 58.0 differ by 2.5, cut to 2, so 60.5 comes first,
           // while averages less than 1 apart give 0 and keep their order, as Collections.sort is
           // stable.
           Collections.sort(awardsLists, new Comparator<SpeedRacerCompleteBean>() {
               @Override
               public int compare(SpeedRacerCompleteBean o1, SpeedRacerCompleteBean o2) {
                   if (o2.getQuanCount() == o1.getQuanCount()) {
                       return (int) (o2.getQuanCount() + o2.getAttAttAverage() + o2.getRingName().length() - (o1.getQuanCount() + o1.getAttAttAverage() + o1.getRingName().length()));
                   }
                   //完成比较操作--int值 正负0
                   return o2.getQuanCount() + o2.getRingName().length() - (o1.getQuanCount() + o1.getRingName().length());
               }
           });
       }
       Log.i("SpaceActivity", "awardsLists列表-排序后: " + awardsLists.toString());
       if (overRecordDialog == null) {
           overRecordDialog = MyDialog.showConnectDialog(this, R.layout.space_over_awards_dialog, false);
       }
       // Touches on the list are consumed, so the table can be neither scrolled nor tapped.
       RecyclerView recyclerView = overRecordDialog.findViewById(R.id.recyclerview);
       recyclerView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent motionEvent) {
               return true;//表示不再分发当前点击事件
           }
       });
       // When awardsLists was sorted above, this sort pairs entry i of combinedArray by index with
       // entry i of awardsLists, both in the adapter and in toSendHttpData. When isAllNumOne
       // leaves the list in seat order, the ranks are left in seat order too.
       if (!isAllNumOne) {
           Arrays.sort(combinedArray);
       }
       recyclerView.setLayoutManager(new CustomLinearManager(this, RecyclerView.VERTICAL, false));
       Log.i("SpaceActivity", "showSpeedRaceDialog: " + awardsLists.size());
       SpaceAwardAdapter adapter = new SpaceAwardAdapter(this);
       adapter.setData(awardsLists, isAllNumOne, combinedArray);
       recyclerView.setAdapter(adapter);

       // Closing the table discards this game's samples, clears retired slots without a ring,
       // sends code 12 and resets the rings. 1600 ms later every task and message still queued on
       // ringDataHandler is removed; the reset commands, posted at up to 750 ms, have run by then.
       overRecordDialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               overRecordDialog.dismiss();
               deleteStringBuildData();
               gameDataDao.deleteAll();
               awardsLists.clear();
               gameData0s.clear();
               gameData1s.clear();
               gameData2s.clear();
               gameData3s.clear();
               ringDataHandler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       ringDataHandler.removeCallbacksAndMessages(null);
                   }
               }, 1600);
               for (int i = 0; i < speedList.size(); i++) {
                   if (!speedList.get(i).isConnectStatus() && speedList.get(i).isRetire()) {
                       Log.i("SpaceActivity", "awardsLists列表-结束清空的列表索引: " + i + "__" + (speedList.get(i).isConnectStatus() ? "连接的" : "未连接的") + "__" + (speedList.get(i).isRetire() ? "是退赛的" : "不是退赛的"));
                       speedList.get(i).setRingName("");
                       speedList.get(i).setAttCount(0);
                       speedList.get(i).setRetire(false);
                       //将保护环击落状态 变成 没有击落
                       speedList.get(i).setRingJumpStatus(0);
                   }
                   // Open and gyro flags are cleared for every slot, connected or not, so the slot
                   // timers resend the open command at the next game start.
                   speedList.get(i).setOpenCotrol(false);
                   speedList.get(i).setGyro(false);
               }
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       toH5Code12(12, -1);
                   }
               });
               sendResetQuanCountCmd();
           }
       });
       if (overRecordDialog != null && !overRecordDialog.isShowing()) {
           overRecordDialog.show();
       }
       // The summary is sent as soon as the table shows, not when it is closed; a failure opens
       // noNetworkDialog.
       toSendHttpData(awardsLists, combinedArray);
   }

    /**
     * Sends one detail per row in the current row order: index is the seat (teamName - 1), sum the
     * quanCount, status 0 for a slot in the game and 1 otherwise, and rank the matching rank entry
     * minus 1. For example, a row for team 3 paired with rank entry 1 becomes index 2 and rank 0.
     * The header fields are fixed values apart from playTime.
     */
    private void toSendHttpData(ArrayList<SpeedRacerCompleteBean> awards, Integer[] integers) {
        if (httpList.size() > 0) {
            httpList.clear();
        }
        SpaceToHttpBean spaceToHttpBean = new SpaceToHttpBean();
        spaceToHttpBean.setGameType(5);
        spaceToHttpBean.setPlayTime(duration);
        spaceToHttpBean.setStatus(0);
        spaceToHttpBean.setType(2);
        spaceToHttpBean.setIs_sm(0);
        for (int i = 0; i < awards.size(); i++) {
            SpaceToHttpBean.DetailsDTO detailsDTO = new SpaceToHttpBean.DetailsDTO();
            detailsDTO.setAttAverage("" + awards.get(i).getAttAttAverage());
            detailsDTO.setIndex(awards.get(i).getTeamName() - 1);
            detailsDTO.setSum(awards.get(i).getQuanCount());
            detailsDTO.setStatus(awards.get(i).isIntoGame() ? 0 : 1);
            detailsDTO.setRank(integers[i] - 1);
            httpList.add(detailsDTO);
        }
        spaceToHttpBean.setDetails(httpList);
        Log.i("SpaceActivity", "toSendHttpData SpeedRacerToHttpBean: " + spaceToHttpBean.toString());
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        retrofitService.getBrainGameSpaceRxForPost(token, spaceToHttpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("SpaceActivity", "toSendHttpData onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("SpaceActivity", "toSendHttpData onNext: " + jsonObject.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("SpaceActivity", "toSendHttpData onError: " + e.toString());
                        // Opens noNetworkDialog, whose buttons either discard the game or retry
                        // the whole end-of-game path.
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpaceActivity", "toSendHttpData onComplete: ");
                    }
                });
    }

    /**
     * 校准命令
     */
    private void sendResetQuanCountCmd() {
        // Sends the reset command in two rounds to each connected slot, at 50, 150, 250 and 350 ms
        // and again at 450, 550, 650 and 750 ms; the connection is checked when the tasks are
        // posted, not when they run.
        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 50);

        }

        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 150);
        }

        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 250);
        }

        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 350);
        }

        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 450);

        }

        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 550);
        }

        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 650);
        }

        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 750);
        }

    }

    /**
     * Empties all eighteen upload builders; StringBuilder.delete keeps their capacity, so they are
     * reused without reallocating.
     */
    private void deleteStringBuildData() {

        linerrays.delete(0, linerrays.length()); //删除StringBuilder字符串
        line_medrrays.delete(0, line_medrrays.length()); //删除StringBuilder字符串
        amprrays.delete(0, amprrays.length()); //删除StringBuilder字符串
        deltarrays.delete(0, deltarrays.length()); //删除StringBuilder字符串
        thetarrays.delete(0, thetarrays.length()); //删除StringBuilder字符串
        low_alpharrays.delete(0, low_alpharrays.length()); //删除StringBuilder字符串
        high_alpharrays.delete(0, high_alpharrays.length()); //删除StringBuilder字符串
        low_betarrays.delete(0, low_betarrays.length()); //删除StringBuilder字符串
        high_betarrays.delete(0, high_betarrays.length()); //删除StringBuilder字符串
        intenserrays.delete(0, intenserrays.length()); //删除StringBuilder字符串

        delta_basicrrays.delete(0, delta_basicrrays.length()); //删除StringBuilder字符串
        theta_basicrrays.delete(0, theta_basicrrays.length()); //删除StringBuilder字符串
        low_alpha_basicrrays.delete(0, low_alpha_basicrrays.length()); //删除StringBuilder字符串
        high_alpha_basicrrays.delete(0, high_alpha_basicrrays.length()); //删除StringBuilder字符串
        low_beta_basicrrays.delete(0, low_beta_basicrrays.length()); //删除StringBuilder字符串
        high_beta_basicrrays.delete(0, high_beta_basicrrays.length()); //删除StringBuilder字符串
        low_gamma_basic_basicrrays.delete(0, low_gamma_basic_basicrrays.length()); //删除StringBuilder字符串
        middle_gamma_basicrrays.delete(0, middle_gamma_basicrrays.length()); //删除StringBuilder字符串

    }

    /**
     * @return 0 代表全部连接，不为0 代表还有手环未连接
     */
    private int isAllDisconnect() {
        // Counts slots whose connection flag is false. For example, with slots 0 and 2 connected
        // it returns 2; callers end the game when it reaches 4.
        int ran = 0;
        for (int i = 0; i < speedList.size(); i++) {

            if (!speedList.get(i).isConnectStatus()) {
                ran = ran + 1;
            }

        }

        return ran;
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())// 如果正在播放，就暂停播放
                {
                    Log.i("SpaceActivity", "pausePlay: 暂停音乐播放器");
                    mediaPlayer.pause();
                }
            }


        } catch (Exception e) {
            Log.i("SpaceActivity", "pausePlay: exception");
            e.printStackTrace();
        }

    }

    /**
     * 释放播放器
     */
    private void releasePlay() {
        // Called from onDestroy; stop runs only while playing, release runs regardless, and an
        // exception from a player in the wrong state is caught and printed.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())// 如果正在播放，就停止播放
                {
                    Log.i("SpaceActivity", "releasePlay: 释放音乐播放器");
                    mediaPlayer.stop();
                }
                mediaPlayer.release(); // 释放资源
            }

        } catch (Exception e) {
            Log.i("SpaceActivity", "releasePlay: exception");
            e.printStackTrace();
        }

    }

    /**
     * 初始化MediaPlayer
     */
    private void initHttpMediaPlayer(int url, boolean isLoop) {

        // Releases the current player, then creates a new one from the raw resource id, which
        // MediaPlayer.create returns already prepared; a failed create leaves the field null, the
        // NullPointerException from setLooping is caught, and mediaStartPlay then skips playback.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i("SpaceActivity", "initMediaPlayer: isPlaying");
                    mediaPlayer.stop(); // 停止播放
                }
                mediaPlayer.release(); // 释放资源
            }
            Log.i("SpaceActivity", "initMediaPlayer: 是否循环：" + isLoop);
            mediaPlayer = MediaPlayer.create(getApplicationContext(), url);
            // 设置循环播放
            mediaPlayer.setLooping(isLoop);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("SpaceActivity", "onPrepared: 音乐准备好了");

    }

    /**
     * 开始播放
     */
    private void mediaStartPlay() {
        // Called on the main thread when the page sends code 0; a player that is already playing
        // is left alone.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) { // 没有播放时
            Log.i("SpaceActivity", "mediaStartPlay: 去播放音乐");
            mediaPlayer.start(); // 播放
        } else {
            Log.i("SpaceActivity", "mediaStartPlay: 没有在播放");

        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        Log.i("SpaceActivity", "android_message 播放音乐完成: ");
    }

    /**
     * Shows the animated GIF resource in gifview.
     */
    private void playControlInit(ImageView iv) {
//初始图
        Glide.with(getApplicationContext()).asGif().load(R.drawable.chichengtaikong).into(iv);
        Log.i("SpaceActivity", "playControlInit: init");

    }

    /**
     * Builds one ring's upload from its rows: each builder gets the values joined by commas, with
     * att, line_med and amp capped at 100 after Integer.parseInt and the rest unchanged. For
     * example, att values "45", "120" and "80" give line "45,100,80", and an empty list gives "0"
     * in every builder. The builders are only appended to, so they have to be empty on entry; the
     * handler clears them before slots 1 to 3.
     */
    private void sendBasicDataTohttp(ArrayList<GameDataInfoBean> overGameInfoBeanList, String ringName) {
        Log.i("SpaceActivity", "overHttpData linerrays.length(): " + linerrays.length());
        if (overGameInfoBeanList.size() == 0) {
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
        } else {
            for (int i = 0; i < overGameInfoBeanList.size(); i++) {
                // The last row gets no trailing comma.
                if (i == overGameInfoBeanList.size() - 1) { //最后一个

                    if (Integer.parseInt(overGameInfoBeanList.get(i).att) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(overGameInfoBeanList.get(i).att);
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).line_med) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(overGameInfoBeanList.get(i).line_med);
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).amp) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(overGameInfoBeanList.get(i).amp);
                    }

                    deltarrays.append(overGameInfoBeanList.get(i).delta);
                    thetarrays.append(overGameInfoBeanList.get(i).theta);
                    low_alpharrays.append(overGameInfoBeanList.get(i).low_alpha);
                    high_alpharrays.append(overGameInfoBeanList.get(i).high_alpha);
                    low_betarrays.append(overGameInfoBeanList.get(i).low_beta);
                    high_betarrays.append(overGameInfoBeanList.get(i).high_beta);
                    intenserrays.append(overGameInfoBeanList.get(i).intense);

                    delta_basicrrays.append(overGameInfoBeanList.get(i).delta_basic);
                    theta_basicrrays.append(overGameInfoBeanList.get(i).theta_basic);
                    low_alpha_basicrrays.append(overGameInfoBeanList.get(i).low_alpha_basic);
                    high_alpha_basicrrays.append(overGameInfoBeanList.get(i).high_alpha_basic);
                    low_beta_basicrrays.append(overGameInfoBeanList.get(i).low_beta_basic);
                    high_beta_basicrrays.append(overGameInfoBeanList.get(i).high_beta_basic);
                    low_gamma_basic_basicrrays.append(overGameInfoBeanList.get(i).low_gamma_basic);
                    middle_gamma_basicrrays.append(overGameInfoBeanList.get(i).middle_gamma_basic);

                } else {

                    if (Integer.parseInt(overGameInfoBeanList.get(i).att) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100").append(",");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(overGameInfoBeanList.get(i).att).append(",");
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).line_med) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100").append(",");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(overGameInfoBeanList.get(i).line_med).append(",");
                    }

                    if (Integer.parseInt(overGameInfoBeanList.get(i).amp) > 100) { //超过100，传100
                        Log.i("SpaceActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100").append(",");
                    } else {
                        Log.i("SpaceActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(overGameInfoBeanList.get(i).amp).append(",");
                    }

                    deltarrays.append(overGameInfoBeanList.get(i).delta).append(",");
                    thetarrays.append(overGameInfoBeanList.get(i).theta).append(",");
                    low_alpharrays.append(overGameInfoBeanList.get(i).low_alpha).append(",");
                    high_alpharrays.append(overGameInfoBeanList.get(i).high_alpha).append(",");
                    low_betarrays.append(overGameInfoBeanList.get(i).low_beta).append(",");
                    high_betarrays.append(overGameInfoBeanList.get(i).high_beta).append(",");
                    intenserrays.append(overGameInfoBeanList.get(i).intense).append(",");

                    delta_basicrrays.append(overGameInfoBeanList.get(i).delta_basic).append(",");
                    theta_basicrrays.append(overGameInfoBeanList.get(i).theta_basic).append(",");
                    low_alpha_basicrrays.append(overGameInfoBeanList.get(i).low_alpha_basic).append(",");
                    high_alpha_basicrrays.append(overGameInfoBeanList.get(i).high_alpha_basic).append(",");
                    low_beta_basicrrays.append(overGameInfoBeanList.get(i).low_beta_basic).append(",");
                    high_beta_basicrrays.append(overGameInfoBeanList.get(i).high_beta_basic).append(",");
                    low_gamma_basic_basicrrays.append(overGameInfoBeanList.get(i).low_gamma_basic).append(",");
                    middle_gamma_basicrrays.append(overGameInfoBeanList.get(i).middle_gamma_basic).append(",");

                }

            }
        }

        // Passes the ring name, its record id and the builder contents as Strings; the copies made
        // by toString keep a later clearing of the builders from changing this request.
        overHttpData(ringName, gameRecordIdHashMap.get(ringName), linerrays.toString(), line_medrrays.toString(),
                amprrays.toString(), deltarrays.toString(), thetarrays.toString(), low_alpharrays.toString(), high_alpharrays.toString(),
                low_betarrays.toString(), high_betarrays.toString(), intenserrays.toString(), delta_basicrrays.toString(), theta_basicrrays.toString(),
                low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString(), low_beta_basicrrays.toString(), high_beta_basicrrays.toString(),
                low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString());

    }

    /**
     * Sends one ring's sample lists together with its record id and name.
     */
    private void overHttpData(String ringName, String gameRecordId, String line, String line_med, String amp,
                              String delta, String theta, String low_alpha, String high_alpha, String low_beta, String high_beta, String intense,
                              String delta_basic, String theta_basic, String low_alpha_basic, String high_alpha_basic, String low_beta_basic, String high_beta_basic,
                              String low_gamma_basic, String middle_gamma_basic) {

        Log.i("SpaceActivity", "overHttpData 增加后linerrays.length(): " + line.length());
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance()
                .getRetrofit()
                .create(RetrofitService.class);
        Log.i("SpaceActivity", "overHttpData : " + gameRecordId + "___" + ringName);

        Observable<JsonObject> observable = retrofitService.toBasicDataForPost(token,
                gameRecordId, ringName, line.toString(), line_med.toString(), amp.toString(), delta.toString(), theta.toString(), low_alpha.toString(),
                high_alpha.toString(), low_beta.toString(), high_beta.toString(), intense.toString(), delta_basic.toString(),
                theta_basic.toString(), low_alpha_basic.toString(), high_alpha_basic.toString(), low_beta_basic.toString(), high_beta_basic.toString(),
                low_gamma_basic.toString(), middle_gamma_basic.toString());

        // The request runs on the io scheduler, and its callbacks run on the main thread. Success
        // is only logged and the response body is not checked; an error offers a retry. The
        // Disposable is not kept, so leaving the activity does not cancel the request.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i("SpaceActivity", "overHttpData onSubscribe: " + d.toString());


            }

            @Override
            public void onNext(JsonObject jsonObject) {

                Log.i("SpaceActivity", "overHttpData onNext: " + jsonObject.toString());
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload is logged and a dialog offers to send the same data again.
                Log.i("SpaceActivity", "onError: ");
                // No retry dialog is shown for an activity that is finishing.
                if (isFinishing()) {
                    return;
                }
                // The lambda captures the String arguments, so a retry resends exactly this ring's
                // data even after the builders were cleared for the next ring.
                MyDialog.showNoNetworkGameDialog(SpaceActivity.this, () ->
                        overHttpData(ringName, gameRecordId, line, line_med, amp, delta, theta, low_alpha, high_alpha, low_beta, high_beta, intense,
                                delta_basic, theta_basic, low_alpha_basic, high_alpha_basic, low_beta_basic, high_beta_basic, low_gamma_basic, middle_gamma_basic));
            }

            @Override
            public void onComplete() {
                Log.i("SpaceActivity", "overHttpData onComplete: ");


            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlay();
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
        isGameing = false;
        if (ringDataHandler != null) {
            ringDataHandler.removeCallbacksAndMessages(null);
        }
        if (ringDataHandlerThread != null) {
            // quit drops any message still queued, including pending uploads and commands.
            ringDataHandlerThread.quit();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }
        if (spaceOneCmdTimerTask != null) {
            spaceOneCmdTimerTask.stop();
            spaceOneCmdTimerTask.removeCallbacksAndMessages(null);
            spaceOneCmdTimerTask = null;
        }
        if (spaceOverTimerTask != null) {
            spaceOverTimerTask.stop();
            spaceOverTimerTask.removeCallbacksAndMessages(null);
            spaceOverTimerTask = null;
        }
        deleteStringBuildData();//删除string
        Log.i("SpaceActivity", "showAwardsDialog: 删除数据库5");
        gameDataDao.deleteAll();//删除数据库
        // The WebView is detached from its parent before destroy, so destroy runs on a view that
        // is no longer in the hierarchy.
        ViewGroup view = (ViewGroup) dataBindingUtil.webview.getParent();
        if (view != null) {
            view.removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();
        // Disconnecting all rings and clearing the shared frame map leaves no ring state behind in
        // the operator singleton or in App.
        gameSpaceOperator.disconnectAllRing();
        gameSpaceOperator.setAllDeviceNull();
        if (App.speedRacerDataHashMap != null) {
            App.speedRacerDataHashMap.clear();
        }
        // Undoes the toy type 0 saved in onResume.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);
        if (timer0 != null) {
            timer0.cancel();
            timer0 = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (timer3 != null) {
            timer3.cancel();
            timer3 = null;
        }
    }

    /**
     * Runs on the ringDataHandlerThread looper. Message 444444 stores one frame as a database row;
     * message 333333 takes the four slots' rows at the end of a game, shows the results and
     * schedules the uploads. Messages are ignored once the weakly held activity is gone.
     */
    private class RingDataHandler extends Handler {
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper looper, Activity activity) {
            super(looper);
            mActivityWeak = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity mActivity = mActivityWeak.get();
            if (mActivity != null) {
                switch (msg.what) {
                    case 444444:
                        Bundle data1 = msg.getData();
                        String websiteRingSn = data1.getString("sn");
                        String website_deltaWebsocketdata = data1.getString("delta_websocketdata");
                        String website_thetaWebsocketdata = data1.getString("theta_websocketdata");
                        String website_lowAlphaWebsocketdata = data1.getString("low_alpha_websocketdata");
                        String website_highAlphaWebsocketdata = data1.getString("high_alpha_websocketdata");
                        String website_lowBetaWebsocketdata = data1.getString("low_beta_websocketdata");
                        String website_highBetaWebsocketdata = data1.getString("high_beta_websocketdata");
                        String website_lowGammaWebsocketdata = data1.getString("low_gamma_websocketdata");
                        String website_middleGammaWebsocketdata = data1.getString("middle_gamma_websocketdata");
                        String website_theta = data1.getString("theta");
                        String website_high_beta = data1.getString("high_beta");
                        String website_line_med = data1.getString("line_med");
                        String website_amp = data1.getString("amp");
                        String website_high_alpha = data1.getString("high_alpha");
                        String website_line = data1.getString("line");
                        String website_low_beta = data1.getString("low_beta");
                        String website_delta = data1.getString("delta");
                        String website_low_alpha = data1.getString("low_alpha");
                        String anxietyValue = data1.getString("anxietyValue");
                        GameDataInfoBean gameDataInfoBean = new GameDataInfoBean();
                        // Column mapping: the *_websocketdata values go to the *_basic columns,
                        // att (line) goes to att, med (line_med) to line_med and med1
                        // (anxietyValue) to intense; sn is also stored as ringName.
                        gameDataInfoBean.setSn(websiteRingSn);

                        gameDataInfoBean.setAmp(website_amp);
                        gameDataInfoBean.setDelta(website_delta);
                        gameDataInfoBean.setDelta_basic(website_deltaWebsocketdata);
                        gameDataInfoBean.setHigh_alpha(website_high_alpha);
                        gameDataInfoBean.setHigh_alpha_basic(website_highAlphaWebsocketdata);
                        gameDataInfoBean.setHigh_beta(website_high_beta);
                        gameDataInfoBean.setHigh_beta_basic(website_highBetaWebsocketdata);
                        gameDataInfoBean.setIntense(anxietyValue);
                        gameDataInfoBean.setLine_med(website_line_med);
                        gameDataInfoBean.setLow_alpha(website_low_alpha);
                        gameDataInfoBean.setLow_alpha_basic(website_lowAlphaWebsocketdata);
                        gameDataInfoBean.setLow_beta(website_low_beta);
                        gameDataInfoBean.setLow_beta_basic(website_lowBetaWebsocketdata);
                        gameDataInfoBean.setLow_gamma_basic(website_lowGammaWebsocketdata);
                        gameDataInfoBean.setMiddle_gamma_basic(website_middleGammaWebsocketdata);
                        gameDataInfoBean.setTheta(website_theta);
                        gameDataInfoBean.setTheta_basic(website_thetaWebsocketdata);
                        gameDataInfoBean.setAtt(website_line);
                        gameDataInfoBean.setRingName(websiteRingSn);
                        Log.i("SpaceActivity", "RingDataHandler:插入数据库:" + gameDataInfoBean.getSn() + "___" + gameDataInfoBean.getRingName() + "___" + gameDataInfoBean.getAtt() + "___" + gameDataInfoBean.getAmp() + "__" + gameDataInfoBean.getLine_med());
                        // The insert runs on this background thread, one row per in-game frame.
                        SpaceActivity.this.gameDataDao.insertAll(gameDataInfoBean);
                        break;
                    case 333333:
                        Bundle data2 = msg.getData();
                        // The old lists are emptied and then replaced by the query results in slot
                        // order 0 to 3.
                        if (SpaceActivity.this.gameData0s.size() > 0) {
                            SpaceActivity.this.gameData0s.clear();
                        }
                        if (SpaceActivity.this.gameData1s.size() > 0) {
                            SpaceActivity.this.gameData1s.clear();
                        }
                        if (SpaceActivity.this.gameData2s.size() > 0) {
                            SpaceActivity.this.gameData2s.clear();
                        }
                        if (SpaceActivity.this.gameData3s.size() > 0) {
                            SpaceActivity.this.gameData3s.clear();
                        }
                        SpaceActivity.this.gameData0s = data2.getParcelableArrayList("basic_data_info_list1");
                        SpaceActivity.this.gameData1s = data2.getParcelableArrayList("basic_data_info_list2");
                        SpaceActivity.this.gameData2s = data2.getParcelableArrayList("basic_data_info_list3");
                        SpaceActivity.this.gameData3s = data2.getParcelableArrayList("basic_data_info_list4");
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库1数据：" + SpaceActivity.this.gameData0s.size() + "__" + SpaceActivity.this.gameData0s.toString());
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库2数据：" + SpaceActivity.this.gameData1s.size() + "__" + SpaceActivity.this.gameData1s.toString());
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库3数据：" + SpaceActivity.this.gameData2s.size() + "__" + SpaceActivity.this.gameData2s.toString());
                        Log.i("SpaceActivity", "RingDataHandler: 获取到数据库4数据：" + SpaceActivity.this.gameData3s.size() + "__" + SpaceActivity.this.gameData3s.toString());

                        // Results are shown first; the uploads follow.
                        SpaceActivity.this.showOverDialog();

                        // Slot 0 uploads at once and slots 1 to 3 at 600, 1200 and 1800 ms, each
                        // only when its ring has a name and a record id; before slots 1 to 3 the
                        // builders are cleared, since sendBasicDataTohttp only appends.
                        if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(0).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(0).getRingName()))) {
                            SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData0s, SpaceActivity.this.speedList.get(0).getRingName());
                        }
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(1).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(1).getRingName()))) {
                                    SpaceActivity.this.deleteStringBuildData();
                                    SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData1s, SpaceActivity.this.speedList.get(1).getRingName());
                                }
                            }
                        }, 600);
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(2).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(2).getRingName()))) {
                                    SpaceActivity.this.deleteStringBuildData();
                                    SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData2s, SpaceActivity.this.speedList.get(2).getRingName());
                                }
                            }
                        }, 1200);
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(SpaceActivity.this.speedList.get(3).getRingName()) && !TextUtils.isEmpty(SpaceActivity.this.gameRecordIdHashMap.get(SpaceActivity.this.speedList.get(3).getRingName()))) {
                                    SpaceActivity.this.deleteStringBuildData();
                                    SpaceActivity.this.sendBasicDataTohttp(SpaceActivity.this.gameData3s, SpaceActivity.this.speedList.get(3).getRingName());
                                }
                            }
                        }, 1800);
                        // The record ids are dropped at 2400 ms, after the last upload at 1800 ms,
                        // so a later retry through noNetworkDialog does not send the samples
                        // again.
                        SpaceActivity.this.ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (SpaceActivity.this.gameRecordIdHashMap != null) {
                                    SpaceActivity.this.gameRecordIdHashMap.clear();
                                }
                            }
                        }, 2400);
                        break;
                }
            }
        }

    }

    /**
     * These listener callbacks take no action on this screen; scan and connect progress is handled
     * in onScanning, onScanFinished, onConnectSuccess and onConnectFail.
     */
    @Override
    public void onScanStarted(boolean success, int index, int total) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int index, int total) {

    }

    @Override
    public void onStartConnect(int index, int total) {

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int indexflag, int mtu, BluetoothGatt
            gatt, int total) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int index, int total) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int index, int total) {

    }
}
