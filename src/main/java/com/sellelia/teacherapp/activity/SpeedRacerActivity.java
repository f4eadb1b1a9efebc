/*
 * Runs a racing game for up to four slots whose screen is a web page. The page calls
 * android_message and receives JSON through window.listenFromNative. BLE events arrive two ways:
 * through the SpeedRacerBleConnectDetail callbacks that GameSpeedRacerOperator invokes, and
 * through broadcasts that parseBigData dispatches by action. Each slot's state sits in speedList,
 * while ringList and scProList keep the offered rings and toys under their own indexes. During a
 * game each sample is queued to a background handler and stored in the database. At the end the
 * rows are read back, ranked in a dialog and uploaded ring by ring.
 */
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
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.FourSpeedRacerAwardAdapter;
import com.sellelia.teacherapp.adapter.OneSpeedRacerAwardAdapter;
import com.sellelia.teacherapp.adapter.TwoSpeedRacerAwardAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.bean.SpeedRacerGameDataBean;
import com.sellelia.teacherapp.bean.SpeedRacerToHttpBean;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;
import rx.functions.Action1;

/**
 * 竞速赛车游戏
 *
 * Screen for up to four racer slots; speedList positions 0 to 3 hold slots 1 to 4 (listIndex 1 to
 * 4), and every timer below reads those positions directly, so the list must hold four entries
 * before any timer starts.
 *
 * Game screen driven by an H5 page through android_message, with BLE connection callbacks from
 * GameSpeedRacerOperator; per-slot state lives in speedList and is mirrored into ringList and
 * scProList by serial number.
 *
 * Hosts the game page in a WebView and relays commands and data for four ring slots, read from
 * speedList by fixed index.
 *
 * Race screen for up to four racers. It listens for ring and toy broadcasts, opens a game record
 * per ring on the server, uploads the parsed brain data as comma-joined series, and pauses every
 * controlled device when the game ends.
 *
 *   極速賽車場景（全流程）
 */
public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "SpeedRacerActivity";
    /**
     * The same number is passed as a literal wherever ACTION_REQUEST_ENABLE is started, in
     * checkGpsIsOpen and in onPermissionsGranted; location settings use 101 and permission
     * requests use 100.
     */
    public static final int REQUEST_ENABLE_BT = 102;//开启蓝牙
    /**
     * initDialog builds every dialog here except overRecordDialog, which showSpeedRaceDialog
     * creates lazily on first use. The show and dismiss helpers call isShowing directly, so
     * initDialog must have run before any callback reaches them.
     */
    private Dialog progressDialog,// 进度等待对话框
            exitDialog,//是否提前结束游戏对话框
    overRecordDialog,//提前结束后是否保存记录对话框
    gameOverDialog,//游戏结束对话框
    noNetworkDialog,//网络错误对话框
    failDialog,//闯关失败对话框
    exitConnectDialog;//退出蓝牙连接对话框
    /**
     * Set in initData just before initWebview loads it; nothing else reads it.
     */
    private String url = "";
    private String mediaUrl = "";
    /**
     * timer0 to timer3 each resend the open-control command for one slot, and powerTimer polls toy
     * power. Each is created only while its field is null and is cancelled in onDestroy, so a
     * second game on the same screen reuses the timers that are already running.
     */
    private Timer timer0, timer1, timer2, timer3, powerTimer;
    /**
     * Despite the note beside it, this drives countTimer's poll every intervalTime: laps, resends
     * and page updates. It is created once and cancelled in onDestroy.
     */
    private Timer timeTimer;//时间器(统计游戏时间)
    //脑环列表
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    /**
     * This list and the ring list above are both replaced in initView by intent extras,
     * "scProOrScNumList" here and "ringlist" there. Callers index this one with toyIndex,
     * scProIndex or proOrScPosition, which are separate from the 1-based slot number. After a
     * successful handshake an entry's getSn becomes the slot's toy name.
     */
    private List<SaiCheBean> scProList = new ArrayList<>();
    /**
     * Only when this is true are distance broadcasts turned into the per-slot meter text;
     * otherwise they are ignored.
     *
     * true 时长模式  false 圈速模式
     */
    private boolean isSmSc = false;

    /**
     * One entry per race slot, addressed by the 1-based listIndex of the broadcasts minus one;
     * ringList and scProList are addressed directly by the 0-based ringIndex and toyIndex.
     *
     * 给webview的列表
     *
     * Every method here reads indices 0 to 3 directly, so the list must hold at least four entries
     * before any of them runs; otherwise get throws IndexOutOfBoundsException, and inside a posted
     * runnable that happens on the handler's thread.
     *
     * Indexed by racer position; showOverDialog expects entries 0 to 3.
     *
     * 保存当前的竞速设备
     *
     * 智能小车链接集合
     *
     * 圆环的蓝牙设备连接状态
     *
     * 赛车集合
     */
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    //数据解析
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    /**
     * Created and started in initData and ended with quitSafely in onDestroy. ringDataHandler runs
     * on this looper, so every runnable posted to it runs off the main thread, and so do the 66666
     * database inserts and the whole 88888 end-of-game flow.
     */
    private HandlerThread ringDataHandlerThread = null;
    private RingDataHandler ringDataHandler;//脑环数据处理handler
    /**
     * volatile because it is read from Timer threads, the handler thread, the WebView bridge
     * thread and the main thread. Code 17 sets it true. showGameOverDialog, showOverDialog, the
     * no-network stop button, the all-dropped path of toGetOpenControlStatus and onDestroy set it
     * false.
     */
    private volatile boolean isGameing = false;//游戏是否继续
    /**
     * Read once in initData from SharedPreferencesUtil. The start, upload and result requests all
     * send it unchanged, and it is never re-read while the screen is open.
     */
    private String token;
    /**
     * Holds the value from the last code 3 message that carried "duration", and stays 0 until such
     * a message arrives. It is shown through ToolUtil.timeToms in the result dialog and sent as
     * playTime.
     */
    private int duration = 0;//时长
    private WebSettings webSettings;
    /**
     * 指令定时器
     *
     * 检测单次发送接受指令任务
     */
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    //总时间定时器
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    /**
     * Assigned in initView by ToolUtil.initBluetooth. Many callbacks and dialog helpers call
     * isEnabled on it without a null check, so it must be set before any BLE callback, permission
     * result or fail dialog runs.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * clickConnectInit clears it before each scan, and onScanning sets it once the chosen ring is
     * seen. onScanFinished reads it to decide between failure and success, then clears it again on
     * success.
     */
    private boolean isScaned;
    /**
     * Kept as a field rather than a local. A message without a "code" key is therefore handled
     * with the previous message's code; the starting value -1 matches no branch.
     */
    private int code = -1;
    /**
     * toCheckPeimission sets it true when every permission is already held, onPermissionsGranted
     * sets it true, and onPermissionsDenied sets it false. clickToConnect and clickConnectInit
     * return early while it is false.
     */
    private boolean hasPermission = false;
    /**
     * Guards the connect handshake: cmdConnectSuccess runs its setup only while this is false and
     * then sets it true, so a repeated success response does nothing. onScanFinished resets it to
     * false, which lets the next scan's connection through.
     */
    private boolean isJump_CourseMulu = false;
    /**
     * Period of countTimer in milliseconds. powerTimer runs at three times this, so 3000 ms with
     * the value here.
     */
    private long intervalTime = 1000;//发送脑波指令时间间隔
    /**
     * Maps a ring name to the game record id that startGameHttp gets from the server. The main
     * thread writes it from onNext, and the handler thread reads it in the 88888 flow to decide
     * which rings upload. It is cleared 2400 ms after the uploads start, by the result dialog's
     * back button and in onDestroy.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    //解析后的数据,每项单开一个字符串保存
    //注意力
    private StringBuilder linerrays = new StringBuilder();
    //冥想
    private StringBuilder line_medrrays = new StringBuilder();
    //情绪
    private StringBuilder amprrays = new StringBuilder();
    /**
     * All four racers share the eighteen builders. sendBasicDataTohttp appends one racer's series
     * to them, so deleteStringBuildData must empty them before the next racer's series is built.
     */
    private StringBuilder deltarrays = new StringBuilder();
    private StringBuilder thetarrays = new StringBuilder();
    private StringBuilder low_alpharrays = new StringBuilder();
    private StringBuilder high_alpharrays = new StringBuilder();
    private StringBuilder low_betarrays = new StringBuilder();
    private StringBuilder high_betarrays = new StringBuilder();
    private StringBuilder intenserrays = new StringBuilder();
    /**
     * The _basic builders take the bean's *_basic fields, which the 66666 handler fills from the
     * broadcast's *_websocketdata extras. The plain builders take the extras without that suffix.
     */
    private StringBuilder delta_basicrrays = new StringBuilder();
    private StringBuilder theta_basicrrays = new StringBuilder();
    private StringBuilder low_alpha_basicrrays = new StringBuilder();
    private StringBuilder high_alpha_basicrrays = new StringBuilder();
    private StringBuilder low_beta_basicrrays = new StringBuilder();
    private StringBuilder high_beta_basicrrays = new StringBuilder();
    private StringBuilder low_gamma_basic_basicrrays = new StringBuilder();
    private StringBuilder middle_gamma_basicrrays = new StringBuilder();

    /**
     * Only the 88888 handler fills these, replacing each list with the database rows for the ring
     * in that slot. showSpeedRaceDialog averages them per slot, and the upload sends them as
     * series.
     */
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();//0号赛车手数据
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();//1号赛车手数据
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();//2号赛车手数据
    //游戏数据组别1_4
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();


    /**
     *  赛车数据库操作类
     */
    private GameDataDao gameDataDao;
    /**
     * static, so every instance of this screen shares it. toSendHttpData clears and refills it on
     * each call before handing it to the request bean.
     */
    private static ArrayList<SpeedRacerToHttpBean.DetailsDTO> httpList = new ArrayList<>();


    /**
     * Registered in initData by regisBroadCastRecerver and unregistered in onDestroy. Without a
     * handler argument, delivery happens on the main thread, so parseBigData and everything it
     * calls run there.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    /**
     * Only logs page events. Returning super's result from shouldOverrideUrlLoading leaves
     * navigation inside this WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "onPageFinished: ");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: ");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: ");
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("jdoe", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: ");
        }

        // Confirming and returning true closes every JavaScript alert at once without showing any
        // dialog, so an alert from the page never waits for a tap.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

    };
    /**
     * 用户结束状态信息
     *
     * 奖励集合
     */
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();
    //去除掉无效数据剩下的小车数据
    private ArrayList<SpeedRacerCompleteBean> newObject = new ArrayList<>();
    /**
     * This is set again on every call to showSpeedRaceDialog.
     *
     * 是否都参赛且专注力都是0
     */
    private boolean isAllNumOne = false;

    /**
     * Registered in initData and removed in onDestroy. The parameter named position indexes
     * ringList and position1 indexes scProList; the slot itself is found by ring name.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isconnect, String tootName, BleDevice device) {//教具是否连接
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开" + tootName);
        }

        @Override
        public void disconnectToy(int type, String tootName, BleDevice device, int position, int position1, int index) {//教具断开时返回教具名称及其教具内脑环名称
            // Only type 1 is handled; reports of any other type are ignored.
            if (type == 1) {
                if (!TextUtils.isEmpty(tootName)) {
                    Log.i(TAG, "教具是否断开 onDisConnected: 教具断开" + tootName);
                    Log.i(TAG, "发送教具一对一连接命令: 无应答 脑环编号：" + tootName);
                    // Stops at the first slot whose ring name matches. The reset runs only while
                    // that slot is still marked connected, so a repeated report for the same ring
                    // just breaks out.
                    for (int i = 0; i < speedList.size(); i++) {
                        if (speedList.get(i).getRingName().equals(tootName)) {
                            if (speedList.get(i).isConnectStatus()) {//判断是否连接
                                Log.i(TAG, "OneCmdTimerTask: 教具断开" + tootName);
                                gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(tootName, device);
                                ringList.get(position).setRingJumpStatus(0);
                                ringList.get(position).setConnectStatus(false);
                                scProList.get(position1).setRingJumpStatus(0);
                                scProList.get(position1).setConnectStatus(false);
                                speedList.get(i).setRingJumpStatus(0);
                                speedList.get(i).setConnectStatus(false);
                                speedList.get(i).setDisconnect(true);
                                speedList.get(i).setRetire(true);
                                speedList.get(i).setToyName("");
                                speedList.get(i).setToyUUid("");
                                speedList.get(i).setRingPower("0");
                                speedList.get(i).setOpenCotrol(false);
                                setSpeedRacerConnectData();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    dismissProgressDialog();
                                }

                                // isAllDisconnect counts slots that are not connected, so with
                                // four slots 4 means none is left. The open exit dialogs are
                                // closed first so the game-over dialog is the only one showing.
                                if (isAllDisconnect() == 4 && isGameing) {//判断是否四辆赛车退场且仍在游戏中
                                    dismissExitDialog();
                                    dismissExitConnectDialog();
                                    showGameOverDialog();
                                } else {
                                    MyToast.showSpeedToast(SpeedRacerActivity.this, tootName, speedList.get(i).getToyName());

                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Created with the activity. initHttpMediaPlayer prepares it asynchronously in initData, and
     * releasePlay releases it in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * onPrepared sets it; mediaStartPlay starts playback only once it is true.
     */
    private boolean isMediaPrepared = false;

    /**
     * Dispatches each registered broadcast by its action string. Slot-level actions carry a
     * 1-based "listIndex" and write speedList at listIndex - 1, so the sender must always supply
     * it: with the default 0 the lookup becomes get(-1) and throws. Several failure actions only
     * stop both command-watch tasks, and some only log.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)){
            // Every extra defaults to 0 when absent, so a partial broadcast stores zeros rather
            // than failing.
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

            // Slot number from 1 to 4; it travels with the sample into SpeedRacerData and picks v1
            // to v4 in setSpeedRacerGameData.
            int listIndex = intent.getIntExtra("listIndex", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att =  intent.getIntExtra("att",0);
            int med =intent.getIntExtra("med",0);
            int amp = intent.getIntExtra("amp", 0);
            BleDevice ble_device = intent.getParcelableExtra("bledevice");
            //okDai 不为 0 时，att 和 med 置为 0
            if (okDai != 0) {
                // A slot with a non-zero okDai therefore stores and uploads zero attention and
                // meditation. setSpeedRacerGameData also reports wear 0 for it and buffer 0.
                att = 0;
                med =0;
            }

            // A sample without its device is dropped, because the device name is the key for both
            // the shared map and the database rows.
            if (ble_device != null) {
                SpeedRacerData speedRacerData = new SpeedRacerData();
                speedRacerData.setListIndex(listIndex);
                speedRacerData.setBleDevice(ble_device);
                speedRacerData.setDelta_websocketdata(delta_websocketdata);
                speedRacerData.setTheta_websocketdata(theta_websocketdata);
                speedRacerData.setLow_alpha_websocketdata(low_alpha_websocketdata);
                speedRacerData.setHigh_alpha_websocketdata(high_alpha_websocketdata);
                speedRacerData.setLow_beta_websocketdata(low_beta_websocketdata);
                speedRacerData.setHigh_beta_websocketdata(high_beta_websocketdata);
                speedRacerData.setLow_gamma_websocketdata(low_gamma_websocketdata);
                speedRacerData.setMiddle_gamma_websocketdata(middle_gamma_websocketdata);

                speedRacerData.setOkDai(okDai);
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
                // Keyed by ring name, so each new sample replaces that ring's previous one.
                // countTimer reads the latest entry every second, whether or not a game is
                // running.
                App.speedRacerDataHashMap.put(ble_device.getName(), speedRacerData);

                // Samples are stored only during a game. Before code 17 and after the end they
                // only refresh the shared map.
                if (isGameing) {
                    // Integer arithmetic on meditation alone: (100 - med)² / 100. For example med
                    // 40 gives 60 × 60 / 100 = 36, med 0 gives 100 and med 100 gives 0. The result
                    // is stored as the intense value.
                    int new_att = (100 - speedRacerData.getMed()) * (100 - speedRacerData.getMed()) / 100;
                    // The arguments are matched to handerSendData's parameters by position only,
                    // and all are Strings, so a swap would still compile. Meditation goes to
                    // line_med and attention to line, and the plain low and middle gamma values
                    // are not passed.
                    handerSendData(speedRacerData.getBleDevice().getName(),
                            speedRacerData.getDelta_websocketdata() + "",
                            speedRacerData.getTheta_websocketdata() + "",
                            speedRacerData.getLow_alpha_websocketdata() + "",
                            speedRacerData.getHigh_alpha_websocketdata() + "",
                            speedRacerData.getLow_beta_websocketdata() + "",
                            speedRacerData.getHigh_beta_websocketdata() + "",
                            speedRacerData.getLow_gamma_websocketdata() + "",
                            speedRacerData.getMiddle_gamma_websocketdata() + "",
                            speedRacerData.getTheta() + "",
                            speedRacerData.getHigh_beta() + "",
                            speedRacerData.getMed() + "",
                            speedRacerData.getAmp() + "",
                            speedRacerData.getHigh_alpha() + "",
                            speedRacerData.getAtt() + "",
                            speedRacerData.getLow_beta() + "",
                            speedRacerData.getDelta() + "",
                            speedRacerData.getLow_alpha() + "",
                            new_att + "");
                }
            }

        }else if ("GAME_RESETCONNECTTOY_ACTION_BROCAST".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "赛车重连指令响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__" + "索引" + listIndex);
            // Once set, the resends of RECONNECT_TOY_CMD in countTimer and at game start skip this
            // slot.
            speedList.get(listIndex - 1).setReConnectToyReponse(true);

        }else if ("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "复位响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__" + "索引" + listIndex);
            // Once set, countTimer and the delayed resend at game start stop sending
            // RESET_TOY_QUANCOUNT_CMD to this slot.
            speedList.get(listIndex - 1).setResetQuanCountReponse(true);

        } else if ("GAME_GYRO_REPONSE_ACTION_BROCAST".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "陀螺仪响应: " + bleDevice.getName() + "__" + "索引" + listIndex);
            // Records that the gyro command was answered. Every slot-reset path sets the flag
            // false again.
            speedList.get(listIndex - 1).setGyro(true);

        } else if ("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST".equals((action))) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int scProQuanCount = intent.getIntExtra("scProQuanCount", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "编号: " + bleDevice.getName() + "__" + "赛车pro圈数为：" + scProQuanCount + "__索引" + listIndex);
            // This lap count feeds laps in countTimer's page data and the ranking in
            // showSpeedRaceDialog. Game start and the reset paths set it back to 0.
            speedList.get(listIndex - 1).setQuanCount(scProQuanCount);

        } else if ("GAME_TOY_SMC_DISTANCE_COUNT_ACTION_BROCAST".equals(action)) {
            if (isSmSc) {
                BleDevice bleDevice = intent.getParcelableExtra("ble_device");
                int smcDistance = intent.getIntExtra("smc_distance", 0);
                int listIndex = intent.getIntExtra("listIndex", 0);
                Log.i("SpeedRacerActivity", "编号: " + bleDevice.getName() + "__" + "数码车里程数：" + smcDistance + "__索引" + listIndex);
                // Distance arrives as an integer and is shown in thousandths with two decimals,
                // e.g. 1234 becomes "1.23". Formatting uses a fixed locale so the separator is a point.
                String meter = String.format(Locale.US, "%.2f", (smcDistance / 1000.0));
                // Stored as text; showSpeedRaceDialog and forList parse it back with
                // Float.valueOf, so it must stay in this dotted form.
                Log.i("SpeedRacerActivity", "数码车里程数: " + meter);
                speedList.get(listIndex - 1).setMeter(meter);
            }
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送关闭脑控后应答后的处理: ");
            //点击关闭脑控后的处理-收到应答

        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "开启脑控无响应广播"+bleName);
            // The only reaction to this failure is stopping both command-watch tasks; slot state
            // is left unchanged.
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "开启脑控无响应广播: " + bleName);
        } else if ("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "暂停脑控超时无响应广播" + bleName);
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "暂停脑控无响应: " + bleName);
        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "暂停脑控响应编号: " + bleName + "__" + "索引" + listIndex);
            // With the flag cleared, countTimer0 to countTimer3 would send the open command again
            // if a game were still running. After the end, isGameing is false and they stay quiet.
            if (speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(false);

            }
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "开始游戏 开启脑控响应的编号: " + bleDevice.getName() + "__" + "索引" + listIndex);

            // Setting the flag stops this slot's per-slot timer from resending the open command.
            // It also keeps the slot from being dropped by the ten-second check in
            // toGetOpenControlStatus.
            if (!speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(true);
            }
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送指令无响应: ");

        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送mac地址 教具uuid无响应: ");

        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "教具一对一连接无应答广播" + bleName);
//连接教具无响应
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            // The ring is looked up by name from the operator's map, then told to disconnect. The
            // fail dialog appears only while Bluetooth is on.
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName,gameSpeedRacerOperator.getRing_Device(bleName));
            dismissProgressDialog();
            showFailDialog();
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            // Stored as text; setSpeedRacerGameData turns it back into a number with
            // Integer.valueOf every second.
            speedList.get(listIndex - 1).setRingPower(ringPower + "");
        }else  if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)){
            Log.i("SpeedRacerActivity", "蓝牙重连成功");
            //蓝牙重连成功
        }else  if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)){
            Log.i("SpeedRacerActivity", "蓝牙断开");
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            Log.i("SpeedRacerActivity", "脑机关机"+bleDevice.getName() + "__" +bleName+ "__" + listIndex+"__"+ringIndex+"__"+toyIndex);
//            关闭脑机,
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName,bleDevice);
            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            scProList.get(toyIndex).setRingJumpStatus(0);
            scProList.get(toyIndex).setConnectStatus(false);
            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);
            speedList.get(listIndex - 1).setToyName("");
            speedList.get(listIndex - 1).setResetQuanCountReponse(false);
            speedList.get(listIndex - 1).setGyro(false);
            speedList.get(listIndex - 1).setReConnectToyReponse(false);
            speedList.get(listIndex - 1).setToyUUid("");
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);

            setSpeedRacerConnectData();
            //当所有的教具都断后,如果游戏已经开始，需要弹出游戏结束的弹框,全局弹窗
            if (isAllDisconnect() == 4 && isGameing) {
                Log.i("SpeedRacerActivity", "数据库 脑机关机: 全部断开");
                //如果弹窗已经存在，需要在游戏结束前取消继续连接的弹窗
                dismissExitDialog();
                dismissExitConnectDialog();
                showGameOverDialog();
            }else {
                Log.i("SpeedRacerActivity", "数据库 脑机关机: 断开："+bleName);
                // The toast gets ringDataHandler, and by this point the toy name was already set
                // to empty just above.
                MyToast.showSpeedPowerToast(this, bleName,speedList.get(listIndex-1).getToyName(),ringDataHandler).show();
            }

        }else  if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)){
            //不做处理
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "关闭数据帧: 超时" + bleName);
        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "关闭脑控: 超时" + bleName);
        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "教具uuid和mac地址");

        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            Log.i("SpeedRacerActivity", "一对一有应答: ");

        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    Log.i("SpeedRacerActivity", "蓝牙开关正在关闭: ");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("SpeedRacerActivity", "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("SpeedRacerActivity", "蓝牙开关已打开: ");
                    break;
                // The whole reset runs on STATE_TURNING_OFF, before the radio is fully off; the
                // other three states only log.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    //手机蓝牙关闭

                    Log.i("SpeedRacerActivity", " 蓝牙开关已关闭: ");
                    MyToast.showSpeedSwitchToast(this);
                    // Slots that were not connected lose their laps and meter and are not marked
                    // retired. Connected slots keep their laps and meter and are marked
                    // disconnected and retired, so the result dialog still lists them.
                    for (int index = 0; index < speedList.size(); index++) {
                        if (!speedList.get(index).isConnectStatus()) {
                            Log.i("SpeedRacerActivity", "awardsLists列表:蓝牙关闭-未连接的 " + index);
                            speedList.get(index).setRingJumpStatus(0);
                            speedList.get(index).setConnectStatus(false);
                            speedList.get(index).setDisconnect(false);
                            speedList.get(index).setRetire(false);
                            speedList.get(index).setToyName("");
                            speedList.get(index).setToyUUid("");
                            speedList.get(index).setQuanCount(0);
                            speedList.get(index).setMeter("0.00");
                            speedList.get(index).setRingPower("0");
                            speedList.get(index).setOpenCotrol(false);
                        } else {
                            Log.i("SpeedRacerActivity", "awardsLists列表:蓝牙关闭-连接的 " + index);
                            speedList.get(index).setRingJumpStatus(0);
                            speedList.get(index).setConnectStatus(false);
                            speedList.get(index).setDisconnect(true);
                            speedList.get(index).setRetire(true);
                            speedList.get(index).setResetQuanCountReponse(false);
                            speedList.get(index).setGyro(false);
                            speedList.get(index).setReConnectToyReponse(false);
                            speedList.get(index).setToyName("");
                            speedList.get(index).setToyUUid("");
                            speedList.get(index).setRingPower("0");
                            speedList.get(index).setOpenCotrol(false);
                        }
                    }
                    // Every ring and toy entry is marked unconnected, not only those in use, since
                    // none can stay connected with Bluetooth off.
                    for (int i = 0; i < ringList.size(); i++) {
                            ringList.get(i).setRingJumpStatus(0);
                            ringList.get(i).setConnectStatus(false);
                    }
                    for (int i = 0; i < scProList.size(); i++) {
                        scProList.get(i).setRingJumpStatus(0);
                        scProList.get(i).setConnectStatus(false);
                    }
                    setSpeedRacerConnectData();
                    //如果此时 游戏已经开始，需要去掉继续连接的弹窗和游戏结束的弹窗
                    dismissExitDialog();
                    dismissExitConnectDialog();
                    // The game-over dialog appears only while a game is running; otherwise
                    // Bluetooth turning off just resets state and updates the page.
                    if (isGameing) {
                        showGameOverDialog();
                    }
                    break;
            }
        }

    }

    /**
     * While a game runs, this resends the open-control command to slot 0 every 150 ms, starting
     * 200 ms after creation, until the open response sets the slot's flag. The four per-slot
     * timers start 100 ms apart (200, 300, 400, 500) and share the 150 ms period. The task runs on
     * the Timer's own thread and never stops by itself; only the isGameing and flag checks keep it
     * silent.
     */
    private void countTimer0(){
        if (timer0 == null) {
            timer0 = new Timer();
            timer0.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                        Log.i("SpeedRacerActivity", "没有: countTimer0开启脑控，继续开启脑控:" + speedList.get(0).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 200, 150);
        }
    }

    /**
     * Same as countTimer0 for slot 1, with a 300 ms first delay.
     */
    private void countTimer1(){
        if (timer1 == null) {
            timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                        Log.i("SpeedRacerActivity", "没有: countTimer1开启脑控，继续开启脑控:" + speedList.get(1).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 300, 150);
        }
    }

    /**
     * Only the chosen ring and toy entries go back to jump status 0 and unconnected. The speedList
     * slot is untouched, since cmdConnectSuccess is the only place that fills it after a
     * handshake.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BleException exception) {
        dismissProgressDialog();
        showFailDialog();
        Log.i("SpeedRacerActivity", "onConnectFail: " + ringIndex + "__" + listIndex);
        gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);
        ringList.get(ringIndex).setRingJumpStatus(0);
        ringList.get(ringIndex).setConnectStatus(false);
        scProList.get(toyIndex).setRingJumpStatus(0);
        scProList.get(toyIndex).setConnectStatus(false);
    }

    /**
     * The ring is accepted only when gameSpeedRacerOperator.checkChar approves its name; otherwise
     * it is disconnected and the fail dialog shows. The GATT is stored in a single field on the
     * shared operator, so the latest connection replaces the previous one.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BluetoothGatt bluetoothGatt, int status) {
        Log.i("SpeedRacerActivity", "onConnectSuccess: ");
        if (bleDevice != null && gameSpeedRacerOperator.checkChar(bleDevice.getName())) {
            gameSpeedRacerOperator.mBluetoothGatt = bluetoothGatt;

            Log.i("SpeedRacerActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
            // bleDeviceNotify requests the first notification at once and the second 300 ms later.
            // The command task below starts at 600 ms, after both requests, with the toy's uuid
            // and sn taken from scProList.
            bleDeviceNotify(bleDevice.getName(), ringIndex, toyIndex, listIndex);

            ((SpeedActivityBinding)dataBindingUtil).backRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != speedRacerOneCmdTimerTask) {
                        Log.i("SpeedRacerActivity", "OneCmdTimerTask: 开始发送指令--" + bleDevice.getName() + "__" + scProList.get(toyIndex).getUuid() + "__" + scProList.get(toyIndex).getSn());
                        speedRacerOneCmdTimerTask.start(1, bleDevice.getName(),  scProList.get(toyIndex).getUuid(), scProList.get(toyIndex).getSn());
                    }
                }
            }, 600);
        } else {
            Log.i("SpeedRacerActivity", "onConnectSuccess: " + getString(R.string.fail_find_notify));
            if (bleDevice != null) {
                BleManager.getInstance().disconnect(bleDevice);
            }
            dismissProgressDialog();
            showFailDialog();
        }
    }

    /**
     * Only a passive disconnect with status 0 or 8 while Bluetooth is on resets the whole slot,
     * shows the disconnect dialog and may end the game. Any other disconnect resets just the ring
     * and toy entries. When Bluetooth is off, the progress dialog is closed as well.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int ringIndex, int toyIndex, int listIndex, BleDevice device, BluetoothGatt gatt, int status) {
        if (null != device && !TextUtils.isEmpty(device.getName())) {
            Log.i("SpeedRacerActivity", "parseBigData onDisConnected:  isActiveDisConnected:"  + isActiveDisConnected + "__ringIndex:" + ringIndex + "__listIndex:" + listIndex + "___status:" + status);
            if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()){
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 111");
                ringList.get(ringIndex).setRingJumpStatus(0);
                ringList.get(ringIndex).setConnectStatus(false);
                scProList.get(toyIndex).setRingJumpStatus(0);
                scProList.get(toyIndex).setConnectStatus(false);

                // listIndex is 1-based here as in the broadcasts, so this is the slot's own
                // position in speedList.
                speedList.get(listIndex-1).setRingJumpStatus(0);
                speedList.get(listIndex-1).setConnectStatus(false);
                speedList.get(listIndex-1).setDisconnect(true);
                speedList.get(listIndex-1).setRetire(true);
                speedList.get(listIndex-1).setToyName("");
                speedList.get(listIndex-1).setResetQuanCountReponse(false);
                speedList.get(listIndex-1).setGyro(false);
                speedList.get(listIndex-1).setReConnectToyReponse(false);
                speedList.get(listIndex-1).setToyUUid("");
                speedList.get(listIndex-1).setRingPower("0");

                speedList.get(listIndex-1).setOpenCotrol(false);

                setSpeedRacerConnectData();
               // 蓝牙环弹框
                MyToast.showClimbDisconnectDialog(SpeedRacerActivity.this, speedList.get(listIndex-1).getRingName(), speedList.get(listIndex-1).getToyName(), ringDataHandler).show();

                // A passive drop ends the game only when it leaves all four slots unconnected; the
                // exit dialogs are not closed on this path.
                if (isAllDisconnect() == 4 && isGameing){
                    showGameOverDialog();
                }

            }else if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()){
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 222");
            } else {
                Log.i("SpeedRacerActivity", "TimerTask onDisConnected: 蓝牙断开 " + device.getName());
                if (!mBluetoothAdapter.isEnabled()) {
                    dismissProgressDialog();
                }
                ringList.get(ringIndex).setRingJumpStatus(0);
                ringList.get(ringIndex).setConnectStatus(false);
                scProList.get(toyIndex).setRingJumpStatus(0);
                scProList.get(toyIndex).setConnectStatus(false);
            }
        }
    }

    /**
     * Only a device whose name equals the sn of ringList at ringIndex counts, and a ringIndex past
     * the end is ignored. On a match the device is stored in the operator's map, which
     * getRing_Device later reads. The scan is cancelled, and a connection starts unless one is
     * already open.
     */
    @Override
    public void onScanning(BleDevice device, int ringIndex, int toyIndex, int listIndex) {
        // 寻找固定的环
        if (null != device && !TextUtils.isEmpty(device.getName()) && ringIndex <= (ringList.size()-1) && !TextUtils.isEmpty(ringList.get(ringIndex).getSn())){
            if (device.getName().equals(ringList.get(ringIndex).getSn())){
                gameSpeedRacerOperator.setRingDeviceHashMap(device.getName(), device);
                BleManager.getInstance().cancelScan();
                isScaned = true;
                Log.i("SpeedRacerActivity", "onScanning:top: 扫描到了__" + device.getName() + "信号值:" + device.getRssi());
                // 手动重新连接
                if (!BleManager.getInstance().isConnected(device)) {
                    connect(device, ringIndex, toyIndex, listIndex);
                }
            }
        }
    }

    /**
     * Clearing isJump_CourseMulu lets the next handshake's cmdConnectSuccess run its setup. If the
     * ring was never seen, the ring is disconnected by sn and the fail dialog shows. Otherwise
     * isScaned is cleared for the next scan.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int ringIndex, int toyIndex, int listIndex) {
        isJump_CourseMulu = false;
        // 手动重新扫描
        if (!isScaned) {
            Log.i("SpeedRacerActivity", "TimerTask 手动重新连接的扫描: 没有扫描到--" + ringList.get(ringIndex).getSn() + "__" + scProList.get(toyIndex).getSn());
            dismissProgressDialog();
            gameSpeedRacerOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(), gameSpeedRacerOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            showFailDialog();
        } else {
            isScaned = false;
        }
    }

    /**
     * Notifications are handled only while the ring is still connected. The bytes are turned into
     * a hex string and OneResponseHandler checks it, getting both command-watch tasks so it can
     * act on them, while the indexes come back through cmdConnectSuccess.
     */
    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ringIndex, int toyIndex, int listIndex) {
        if (BleManager.getInstance().isConnected(bleDevice)) {
            String hexString = HexUtil.formatHexString(data);
            OneResponseHandler.detectResponseForSpeedRacerGame(App.getInstance(), bleDevice, hexString, speedRacerOneCmdTimerTask, speedRacerOverTimerTask, ringIndex,
                                                                                toyIndex, listIndex,
                    new OneResponseHandler.SpeedBleCmdListener() {

                @Override
                public void cmdConnectSuccess(boolean isok, String bleName, int scProIndex, int power) {
                    Log.i("SpeedRacerActivity", "detectResponseForToy okConnect: " + isok + "__" + isJump_CourseMulu +"___" + listIndex);

                    if (isok && !isJump_CourseMulu) {
                        // Runs once per scan. Starting now, the handler thread sends the toy
                        // reconnect at 100 ms, the lap reset at 300 ms and the gyro command at
                        // 1666 ms, all by ring name.
                        isJump_CourseMulu = true;
                        // 依次发送：教具重连、复位圈数、开启陀螺仪
                        // 重连教具
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("SpeedRacerActivity", "发送教具重连指令: " + bleName);
                                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);
                            }
                        }, 100);
                        // 复位pro圈数
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("SpeedRacerActivity", "发送复位赛车pro圈数: " + bleName + "__" + scProList.get(scProIndex).getSn());
                                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                            }
                        }, 300);
                        // 发送陀螺仪
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("SpeedRacerActivity", "发送陀螺仪: " + bleName);
                                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.OPEN_CMD_GYRO_OPEN, true);
                            }
                        }, 1666);

                        // Jump status 2 is what every successful handshake writes, and every reset
                        // path writes 0.
                        ringList.get(ringIndex).setConnectStatus(true);
                        ringList.get(ringIndex).setRingJumpStatus(2);

                        scProList.get(scProIndex).setConnectStatus(true);
                        scProList.get(scProIndex).setRingJumpStatus(2);

                        // The slot is filled only if it is not yet connected. A second success for
                        // an occupied slot leaves its ring, toy and power as they were.
                        if (!speedList.get(listIndex-1).isConnectStatus()) {
                            Log.i("SpeedRacerActivity", "okConnect11-: " + listIndex + "__" + ringList.get(ringIndex).getSn() +"___" + scProList.get(scProIndex).getSn());
                            speedList.get(listIndex-1).setRingJumpStatus(2);
                            speedList.get(listIndex-1).setConnectStatus(true);
                            speedList.get(listIndex-1).setDisconnect(false);
                            speedList.get(listIndex-1).setRetire(false);
                            // The toy name shown to the page is the scPro entry's sn, and the uuid
                            // is kept beside it.
                            speedList.get(listIndex-1).setToyName(scProList.get(scProIndex).getSn());
                            speedList.get(listIndex-1).setToyUUid(scProList.get(scProIndex).getUuid());
                            speedList.get(listIndex-1).setRingName(bleDevice.getName());
                            speedList.get(listIndex-1).setRingPower(power + "");

                        }else {
                            Log.i("SpeedRacerActivity", "okConnect22-: " + listIndex);
                        }

                        Log.i("SpeedRacerActivity", "speedlist列表: " + speedList.toString());

                        Log.i("SpeedRacerActivity", "okConnect: " + ringIndex + "__" + scProIndex +"__" + listIndex);
                        dismissProgressDialog();
                        dismissFailDialog();
                        // 通知web连接状态
                        setSpeedRacerConnectData();
                        //开启定时器
                        countTimer();
                        toyPowerTimer();

                    }
                }
            });
        }
    }

    /**
     * Starts at once and repeats every 3 × intervalTime, 3000 ms. Each tick moves to the main
     * thread and asks the operator for the power of every connected slot's ring by name. The timer
     * lives until onDestroy.
     */
    private void toyPowerTimer(){
        if (powerTimer == null) {
            powerTimer = new Timer();
            powerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i=0; i<speedList.size(); i++){
                                if (speedList.get(i).isConnectStatus()){
                                    gameSpeedRacerOperator.getToyPower(speedList.get(i).getRingName());
                                }
                            }
                        }
                    });
                }
            }, 0, 3*intervalTime);
        }
    }

    /**
     * Sends {"code": code} to the page, adding "data" only when ringindex is not -1; for example
     * toH5Code12(12, 1) sends {"code":12,"data":1}. The object's text is spliced in as a
     * JavaScript literal and wrapped in JSON.stringify, so the page receives a string.
     * evaluateJavascript has to be called on the main thread.
     */
    private void toH5Code12(int code, int ringindex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            if (ringindex != -1){
                jsonObject.put("data", ringindex);
            }
            Log.i("SpeedRacerActivity", "setSpeedRacerConnectData: " + jsonObject.toString());
            ((SpeedActivityBinding)dataBindingUtil).webview.evaluateJavascript("javascript:" + "window.listenFromNative" + "(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends code 14 with v1 to v4 taken from slots 0 to 3. Each entry carries status 1 when
     * connected and 0 otherwise, plus power, sn (ring name) and toy. For example, only slot 0
     * connected with power "80" gives v1 = {"status":1,"power":"80","sn":…,"toy":…} and status 0
     * in v2 to v4.
     */
    private void setSpeedRacerConnectData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        JSONObject jsonObject4 = new JSONObject();
        JSONObject jsonObject5 = new JSONObject();
        try{
            jsonObject.put("code", 14);

            if (speedList.get(0).isConnectStatus()){
                jsonObject2.put("status", 1);
            }else {
                jsonObject2.put("status", 0);
            }
            jsonObject2.put("power", speedList.get(0).getRingPower());
            jsonObject2.put("sn", speedList.get(0).getRingName());
            jsonObject2.put("toy", speedList.get(0).getToyName());
            jsonObject1.put("v1", jsonObject2);

            if (speedList.get(1).isConnectStatus()){
                jsonObject3.put("status", 1);
            }else {
                jsonObject3.put("status", 0);
            }
            jsonObject3.put("power", speedList.get(1).getRingPower());
            jsonObject3.put("sn", speedList.get(1).getRingName());
            jsonObject3.put("toy", speedList.get(1).getToyName());
            jsonObject1.put("v2", jsonObject3);

            if (speedList.get(2).isConnectStatus()){
                jsonObject4.put("status", 1);
            }else {
                jsonObject4.put("status", 0);
            }
            jsonObject4.put("power", speedList.get(2).getRingPower());
            jsonObject4.put("sn", speedList.get(2).getRingName());
            jsonObject4.put("toy", speedList.get(2).getToyName());
            jsonObject1.put("v3", jsonObject4);

            if (speedList.get(3).isConnectStatus()){
                jsonObject5.put("status", 1);
            }else {
                jsonObject5.put("status", 0);
            }
            jsonObject5.put("power", speedList.get(3).getRingPower());
            jsonObject5.put("sn", speedList.get(3).getRingName());
            jsonObject5.put("toy", speedList.get(3).getToyName());
            jsonObject1.put("v4", jsonObject5);

            jsonObject.put("data", jsonObject1);

            Log.i("SpeedRacerActivity", "setSpeedRacerConnectData: " + jsonObject.toString());
            ((SpeedActivityBinding)dataBindingUtil).webview.evaluateJavascript("javascript:" + "window" +
                            ".listenFromNative" + "(JSON.stringify(" + jsonObject + "))",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.i("SpeedRacerActivity", "setSpeedRacerConnectData android_message onReceiveValue: " + value);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same as countTimer0 for slot 2, with a 400 ms first delay.
     */
    private void countTimer2() {
        if (timer2 == null) {
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer2开启脑控，继续开启脑控:" + speedList.get(2).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }

                }
            }, 400, 150);
        }
    }

    /**
     * Same as countTimer0 for slot 3, with a 500 ms first delay.
     */
    private void countTimer3() {
        if (timer3 == null) {
            timer3 = new Timer();
            timer3.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer3开启脑控，继续开启脑控:" + speedList.get(3).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }

                }
            }, 500, 150);
        }
    }

    /**
     * Creates the poll only on the first call; later calls only log. Each tick moves to the main
     * thread and starts from an all-zero game bean. It handles only slots that are connected and
     * already have a sample in App.speedRacerDataHashMap; a connected slot with no sample yet is
     * skipped entirely, including its resends.
     */
    private void countTimer() {
        if (timeTimer == null) {
            timeTimer = new Timer();
            //定时获取所有已连接戒指的圈数，并补发未得到回复的复位、重连命令
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpeedRacerGameDataBean speedRacerGameDataBean = new SpeedRacerGameDataBean();
                            //初始化上传数据
                            initSpeedRacerGameData(speedRacerGameDataBean);
                            for (int i = 0; i < speedList.size(); i++) {
                                if (speedList.get(i).isConnectStatus()) {
                                    SpeedRacerData speedRacerData = App.speedRacerDataHashMap.get(speedList.get(i).getRingName());
                                    if (speedRacerData != null) {
                                        //设置上传数据
                                        setSpeedRacerGameData(speedRacerGameDataBean, speedRacerData);
                                        // Unlike the lap request below, this resend is not gated
                                        // by isGameing. It repeats before, during and after a game
                                        // until the response broadcast sets the flag.
                                        if (!speedList.get(i).isResetQuanCountReponse()) {
                                            Log.i("SpeedRacerActivity", " 没有复位回复 再次发送: " + speedList.get(i).getRingName());
                                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD,
                                                    GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                                        }
                                        if (!speedList.get(i).isReConnectToyReponse()) {
                                            // The index is copied to a final local so the delayed
                                            // runnable reads the same slot; it runs 150 ms later
                                            // on the handler thread.
                                            int finalI = i;
                                            ringDataHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("SpeedRacerActivity", " 没有重连教具回复 再次发送: " + speedList.get(finalI).getRingName());
                                                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()),
                                                            GameSpeedRacerOperator.HEAD,
                                                            GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);
                                                }
                                            }, 150);
                                        }

                                        //发送获取
                                        if (isGameing) {
                                            Log.i("SpeedRacerActivity", "发送获取赛车pro圈数: " + speedList.get(i).getRingName());
                                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD,
                                                    GameSpeedRacerOperator.GET_TOY_QUANCOUNT_CMD, true);
                                        }
                                        // The page is updated inside the loop, once per handled
                                        // slot. With slots 0 and 2 connected, each tick sends two
                                        // code 15 messages: the first with only v1 filled, the
                                        // second with v1 and v3.
                                        toH5GameData(speedRacerGameDataBean);
                                    }
                                }
                            }
                        }
                    });
                }
            }, 0, intervalTime);
        } else {
            Log.i("SpeedRacerActivity", "countTimer: 计时器未初始化");
        }
    }

    /**
     * Packs one sample as strings into a message with what 66666. RingDataHandler turns it into a
     * GameDataInfoBean and inserts it, so the bundle keys here must match the ones the handler
     * reads. Messages are handled in the order sent, so rows are inserted in arrival order on the
     * handler thread.
     */
    private void handerSendData(String sn_name,
                                String delta_websocketdata,
                                String theta_websocketdata,
                                String low_alpha_websocketdata,
                                String high_alpha_websocketdata,
                                String low_beta_websocketdata,
                                String high_beta_websocketdata,
                                String low_gamma_websocketdata,
                                String middle_gamma_websocketdata,
                                String theta,
                                String high_beta,
                                String line_med,
                                String amp,
                                String high_alpha,
                                String line,
                                String low_beta,
                                String delta,
                                String low_alpha,
                                String anxietyValue) {
        Message message1 = ringDataHandler.obtainMessage();
        message1.what = 66666;
        Bundle bundle1 = new Bundle();
        bundle1.putString("sn", sn_name);
        bundle1.putString("delta_websocketdata", delta_websocketdata);
        bundle1.putString("theta_websocketdata", theta_websocketdata);
        bundle1.putString("low_alpha_websocketdata", low_alpha_websocketdata);
        bundle1.putString("high_alpha_websocketdata", high_alpha_websocketdata);
        bundle1.putString("low_beta_websocketdata", low_beta_websocketdata);
        bundle1.putString("high_beta_websocketdata", high_beta_websocketdata);
        bundle1.putString("low_gamma_websocketdata", low_gamma_websocketdata);
        bundle1.putString("middle_gamma_websocketdata", middle_gamma_websocketdata);
        bundle1.putString("theta", theta);
        bundle1.putString("high_beta", high_beta);
        bundle1.putString("line_med", line_med);
        bundle1.putString("amp", amp);
        bundle1.putString("high_alpha", high_alpha);
        bundle1.putString("line", line);
        bundle1.putString("low_beta", low_beta);
        bundle1.putString("delta", delta);
        bundle1.putString("low_alpha", low_alpha);
        bundle1.putString("anxietyValue", anxietyValue);
        message1.setData(bundle1);
        ringDataHandler.sendMessage(message1);
    }

    //设置赛车游戏数据
    private void setSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        // Fills v1 to v4 according to the sample's listIndex, with laps and power from the
        // matching speedList slot. Wear is 1 when okDai is 0, and buffer is the stored attention.
        // For example listIndex 2, okDai 0, att 55, power "87" and 3 laps give v2 = {laps 3, wear
        // 1, buffer 55, power 87}; an index outside 1 to 4 changes nothing.
        int index = speedRacerData.getListIndex();
        if (index == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(speedList.get(0).getQuanCount());
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v1DTO.setBuffer(speedRacerData.getAtt());
            // Integer.valueOf throws NumberFormatException on non-numeric text. Every writer of
            // ring power in this class stores digits: "0" or an int turned into text.
            v1DTO.setPower(Integer.valueOf(speedList.get(0).getRingPower()));
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (speedRacerData.getListIndex() == 2) {
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(speedList.get(1).getQuanCount());
            v2DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v2DTO.setBuffer(speedRacerData.getAtt());
            v2DTO.setPower(Integer.valueOf(speedList.get(1).getRingPower()));
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (speedRacerData.getListIndex() == 3) {
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(speedList.get(2).getQuanCount());
            v3DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v3DTO.setBuffer(speedRacerData.getAtt());
            v3DTO.setPower(Integer.valueOf(speedList.get(2).getRingPower()));
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (speedRacerData.getListIndex() == 4) {
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(speedList.get(3).getQuanCount());
            v4DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v4DTO.setBuffer(speedRacerData.getAtt());
            v4DTO.setPower(Integer.valueOf(speedList.get(3).getRingPower()));
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }

    //设置赛车游戏数据
    private void setSpeedRacerGameDataForReset(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        // Same layout as setSpeedRacerGameData, but laps are fixed at 0 and power at 100; wear and
        // buffer still come from the sample.
        int index = speedRacerData.getListIndex();
        if (index == 1) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 11");
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v1DTO.setBuffer(speedRacerData.getAtt());
            v1DTO.setPower(100);
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (speedRacerData.getListIndex() == 2) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 22");
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(0);
            v2DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v2DTO.setBuffer(speedRacerData.getAtt());
            v2DTO.setPower(100);
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (speedRacerData.getListIndex() == 3) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 33");
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(0);
            v3DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v3DTO.setBuffer(speedRacerData.getAtt());
            v3DTO.setPower(100);
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (speedRacerData.getListIndex() == 4) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 44");
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(0);
            v4DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v4DTO.setBuffer(speedRacerData.getAtt());
            v4DTO.setPower(100);
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }

    //初始化数据
    private void initSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean) {
        // Gives all four entries a zeroed DTO, because toH5GameData reads getV1 to getV4 without
        // null checks. setSpeedRacerGameData then replaces the entries of slots that have data.
        SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
        v1DTO.setLaps(0);
        v1DTO.setWear(0);
        v1DTO.setBuffer(0);
        v1DTO.setPower(0);
        speedRacerGameDataBean.setV1(v1DTO);

        SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
        v2DTO.setLaps(0);
        v2DTO.setWear(0);
        v2DTO.setBuffer(0);
        v2DTO.setPower(0);
        speedRacerGameDataBean.setV2(v2DTO);

        SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
        v3DTO.setLaps(0);
        v3DTO.setWear(0);
        v3DTO.setBuffer(0);
        v3DTO.setPower(0);
        speedRacerGameDataBean.setV3(v3DTO);

        SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
        v4DTO.setLaps(0);
        v4DTO.setWear(0);
        v4DTO.setBuffer(0);
        v4DTO.setPower(0);
        speedRacerGameDataBean.setV4(v4DTO);
    }

    //初始化数据
    private void initSpeedRacerGameDataForLaps(SpeedRacerGameDataBean speedRacerGameDataBean) {
        // Like initSpeedRacerGameData but leaves power unset, so each DTO keeps its type's default
        // power.
        SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
        v1DTO.setLaps(0);
        v1DTO.setWear(0);
        v1DTO.setBuffer(0);
        speedRacerGameDataBean.setV1(v1DTO);

        SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
        v2DTO.setLaps(0);
        v2DTO.setWear(0);
        v2DTO.setBuffer(0);
        speedRacerGameDataBean.setV2(v2DTO);

        SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
        v3DTO.setLaps(0);
        v3DTO.setWear(0);
        v3DTO.setBuffer(0);
        speedRacerGameDataBean.setV3(v3DTO);

        SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
        v4DTO.setLaps(0);
        v4DTO.setWear(0);
        v4DTO.setBuffer(0);
        speedRacerGameDataBean.setV4(v4DTO);
    }

    /**
     * Replaces one slot's DTO, index 1 to 4, with a fresh one whose laps are 0 and whose other
     * fields keep their defaults; any other index changes nothing.
     */
    private void initSpeedRacerGameDataByIndex(SpeedRacerGameDataBean speedRacerGameDataBean, int index) {
        if (index == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (index == 2) {
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(0);
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (index == 3) {
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(0);
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (index == 4) {
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(0);
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }

    /**
     * 连接蓝牙设备
     */
    private void connect(BleDevice Ring_Device, int ringIndex, int toyIndex, int listIndex) {
        ((SpeedActivityBinding)dataBindingUtil).backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after the call, on the main thread through backRoot.postDelayed.
                // onScanning calls connect right after cancelling the scan.
                Log.i("SpeedRacerActivity", "connecting...connect: " + ringIndex + "__" + Ring_Device.getMac());
                gameSpeedRacerOperator.setBleDeviceServiceAndConnect(Ring_Device, ringIndex, toyIndex, listIndex);
            }
        }, 200);
    }

    /**
     * 设置蓝牙设备通知
     */
    private void bleDeviceNotify(String ringName, final int ringIndex, final int toyIndex, final int listIndex) {
        // Returns without subscribing when the operator has no device stored under this name,
        // which happens when onScanning never stored it. The second notify UUID is requested 300
        // ms after the first, and only when the operator reports one.
        final BleDevice ring_Device = gameSpeedRacerOperator.getRing_Device(ringName);
        if (ring_Device == null) return;
        final String serviceUUID = gameSpeedRacerOperator.getServiceUUID();
        final String notifyUUID = gameSpeedRacerOperator.getNotifyUUID();

        gameSpeedRacerOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, ringIndex, toyIndex, listIndex);

        ((SpeedActivityBinding)dataBindingUtil).backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID2 = gameSpeedRacerOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID2)) {
                    gameSpeedRacerOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID2, ringIndex, toyIndex, listIndex);
                } else {
                    Log.i("SpeedRacerActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }

            }
        }, 300);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        Log.i("SpeedRacerActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        // The first grant only records the permission; the Bluetooth enable prompt appears here
        // only on a later grant with location off (checkGpsIsOpen above prompts when it is on), and
        // mBluetoothAdapter must be non-null by then.
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (!mBluetoothAdapter.isEnabled() && !GpsUtil.isOPenGps(App.getInstance())) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
        }
    }

    /**
     * A permanent denial opens the app-settings dialog; an ordinary denial only logs, and a later
     * connect tap asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i("SpeedRacerActivity", "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    /**
     * Passes the platform result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this object; the loop only logs the names.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0, len = permissions.length; i < len; i++) {
            Log.i("SpeedRacerActivity", "onRequestPermissionsResult: " + permissions[i]);
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When permissions are missing, the request is asynchronous and hasPermission keeps its old
     * value. The calling connect path therefore returns, and the user has to tap again after
     * granting. Android 12 and later request ToolConstant.PERMISSIONS; older versions request
     * TUGOFWAR_PERMISSIONS1.
     */
    private void toCheckPeimission() {
        //检查是否获取了下面的权限
        if (EasyPermissions.hasPermissions(this, ToolConstant.TUGOFWAR_PERMISSIONS)) {
            Log.i("SpeedRacerActivity", "toCheckPeimission: 111" + hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //最后一个参数是requestCode
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                Log.i("SpeedRacerActivity", "toCheckPeimission: 222" + hasPermission);
            } else {
                Log.i("SpeedRacerActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("SpeedRacerActivity", "toCheckPeimission: 333" + hasPermission);
        }


    }

    /**
     * 检查gps是否打开，检查蓝牙是否打开
     */
    public void checkGpsIsOpen() {
        // With location off, only the location-settings prompt appears. With location on, only the
        // Bluetooth enable request appears, and only if Bluetooth is off. Dismissing the prompt
        // changes nothing else.
        if (!GpsUtil.isOPenGps(App.getInstance())) {
            CommonDialog dialog = new CommonDialog(SpeedRacerActivity.this);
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
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }

            Log.i("SpeedRacerActivity", "申请权限: 00");

        }
    }

    /**
     * The toy type saved here depends on isSmSc: 14 when it is true and 11 otherwise; onDestroy
     * writes -1 back. The screen is registered again as the operator's listener on every resume,
     * so callbacks come here after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isSmSc) {
            SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 11);
        } else {
            SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 14);
        }

        gameSpeedRacerOperator = GameSpeedRacerOperator.getInstance(App.getInstance());
        gameSpeedRacerOperator.initBle(App.getInstance(), 2);
        gameSpeedRacerOperator.setOnConnectDetailListener(this);

    }

    /**
     * The page calls this through the "android" object that initWebview registers. Bridge calls
     * run on a WebView background thread, so UI work below is posted with runOnUiThread. Code 0
     * means the page loaded, 16 connects a slot, 17 starts the game and 3 carries end-of-game
     * data. Parse errors are caught and printed, and the return value is always the empty string.
     */
    @JavascriptInterface
    public String android_message(String data) {
        Log.i("SpeedRacerActivity", "toH5GameData: " + data);
        try {
            JSONObject jsonData = new JSONObject(data);

            if (jsonData.has("code")) {
                // Without a "code" key the field keeps the previous message's code, so that branch
                // runs again with this message's data.
                code = jsonData.getInt("code");

            }

            // Hides the loading overlay and starts the music; if the player is not prepared yet,
            // onPrepared starts it later because the overlay is now gone.
            if (code == 0) {
                Log.i("SpeedRacerActivity", "android_message: 加载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadRoot.setVisibility(View.GONE);
                        mediaStartPlay();
                    }
                });

            } else if (code == 16) {

                if (jsonData.has("data")) {
                    // The page's slot number is passed unchanged through clickConnectInit and
                    // toConnectBleByPosition to setBleDeviceScan.
                    int listIndex = jsonData.getInt("data");
                    Log.i("SpeedRacerActivity", "android_message:选项： " + listIndex);
                    clickToConnect(listIndex);
                }

            } else if (code == 17) {
                Log.i("SpeedRacerActivity", "开始游戏: ");
                // Unconnected slots are wiped, including the ring name, so showSpeedRaceDialog
                // leaves them out. Connected slots get a game record request and resends of any
                // unanswered reconnect or lap reset.
                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus()) {
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 未连接上的-点击开始游戏,索引:" + i);
                        speedList.get(i).setRingJumpStatus(0);
                        speedList.get(i).setDisconnect(false);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setToyName("");

                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setMeter("0.00");
                        speedList.get(i).setRingName("");
                        speedList.get(i).setRingPower("0");//电量
                    } else {
                        //重置圈数为0，里程为0.00
                        speedList.get(i).setQuanCount(0);
                        // Laps and meter start from zero for each game; the ring's own counter is
                        // reset by RESET_TOY_QUANCOUNT_CMD.
                        speedList.get(i).setMeter("0.00");

                        //没有重连回复时，发送教具重连指令
                        if (!speedList.get(i).isReConnectToyReponse()) {
                            Log.i("SpeedRacerActivity", "发送教具重连指令: " + speedList.get(i).getRingName());
                            gameSpeedRacerOperator.sendCmdToMcuByRing(
                                    gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName())
                                    , GameSpeedRacerOperator.HEAD,
                                    GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);

                        }

                        //没有复位回复时，延时再次发送复位圈数指令
                        if (!speedList.get(i).isResetQuanCountReponse()) {
                            final int finalI = i;
                            // The lap-reset resend runs 100 ms later on the handler thread, after
                            // the reconnect sent just above.
                            ringDataHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SpeedRacerActivity", "游戏开始后 没有复位回复 再次发送: " + speedList.get(finalI).getRingName());

                                    gameSpeedRacerOperator.sendCmdToMcuByRing(
                                            gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName())
                                            , GameSpeedRacerOperator.HEAD,
                                            GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                                }
                            }, 100);
                        }

                        // One start request per connected slot, labelled by position. Its record
                        // id arrives asynchronously in gameRecordIdHashMap, and a ring without an
                        // id later skips its data upload.
                        startGameHttp(i, -1, 24, speedList.get(i).getRingName());
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 连接上的-点击开始游戏,索引:" + i);
                    }
                }

                // Set only after the loop. From now on, samples are stored, the per-slot timers
                // send the open command and countTimer requests laps.
                isGameing = true;
                // A zeroed bean clears the page's live values; the send is posted to the main
                // thread because this method runs on the bridge thread.
                SpeedRacerGameDataBean bean = new SpeedRacerGameDataBean();

                initSpeedRacerGameData(bean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toH5GameData(bean);
                    }
                });


                // The four per-slot timers keep resending the open-control command until each
                // slot's open response arrives.
                countTimer0();
                countTimer1();
                countTimer2();
                countTimer3();

                // Ten seconds from now, any slot still connected without an open-control response
                // is dropped.
                toGetOpenControlStatus();//超时仍没有开启脑控响应的，断开处理
            } else if (code == 3) {

                if (jsonData.has("data")) {

                    Log.i("SpeedRacerActivity", "awardsLists列表 android_message: " + data);

                    JSONObject object = jsonData.getJSONObject("data");

                    if (object.has("duration")) {
                        // duration is overwritten on every code 3 message that carries it, even
                        // when the game has not timed out.
                        duration = object.getInt("duration");
                    }

                    if (object.has("isTimeOut")) {
                        boolean isTimeOut = object.getBoolean("isTimeOut");
                        Log.i("SpeedRacerActivity", "android_message: " + isTimeOut);

                        // Only a time-out ends the game from here. It closes both exit dialogs and
                        // starts the end-of-game flow through overGameDataToHttp.
                        if (isTimeOut) {
                            dismissExitDialog();
                            dismissExitConnectDialog();
                            overGameDataToHttp();
                        }
                    }

                }

            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }

        return "";
    }

    /**
     * 开始游戏10秒后检查，已连接但没有开启脑控响应的，需要断开处理
     */
    private void toGetOpenControlStatus() {
        // Posted to the handler thread for 10000 ms from the start, then moved to the main thread.
        // The check applies only while a game is still running. A slot that is connected but never
        // reported open control has its matching ring and toy entries reset, then its slot state,
        // and the page is updated.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < speedList.size(); i++) {
                            if (isGameing) {
                                if (speedList.get(i).isConnectStatus() && !speedList.get(i).isOpenCotrol()) {
                                    Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: " + speedList.get(i).getRingName());

                                    // Matches scProList and ringList entries whose sn equals the
                                    // slot's ring name, and skips the search when that name is
                                    // empty.
                                    for (int q = 0; q < scProList.size(); q++) {
                                        if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {

                                            if (scProList.get(q).getSn().equals(speedList.get(i).getRingName())) {

                                                scProList.get(q).setRingJumpStatus(0);
                                                scProList.get(q).setConnectStatus(false);
                                            }

                                        }
                                    }

                                    for (int w = 0; w < ringList.size(); w++) {

                                        if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {

                                            if (ringList.get(w).getSn().equals(speedList.get(i).getRingName())) {

                                                ringList.get(w).setRingJumpStatus(0);
                                                ringList.get(w).setConnectStatus(false);
                                            }

                                        }

                                    }

                                    speedList.get(i).setRingJumpStatus(0);
                                    speedList.get(i).setConnectStatus(false);
                                    speedList.get(i).setDisconnect(true);
                                    speedList.get(i).setRetire(true);
                                    speedList.get(i).setToyName("");
                                    speedList.get(i).setResetQuanCountReponse(false);
                                    speedList.get(i).setGyro(false);
                                    speedList.get(i).setReConnectToyReponse(false);
                                    speedList.get(i).setToyUUid("");
                                    speedList.get(i).setRingPower("0");
                                    speedList.get(i).setOpenCotrol(false);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setSpeedRacerConnectData();
                                        }
                                    });

                                    // The ring name is cleared inside the delayed runnable, after
                                    // the disconnect command has used it to look up the device.
                                    if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {

                                        final int finalI = i;
                                        ringDataHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: 断开i=" + finalI);
                                                        gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(speedList.get(finalI).getRingName(), gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()));
                                                        speedList.get(finalI).setRingName("");
                                                        MyToast.showModelToast(SpeedRacerActivity.this, "开始游戏失败");
                                                    }
                                                });
                                            }
                                        }, 150);

                                    }

                                    // Each dropped slot posts this check for 300 ms later. The
                                    // first one that finds every slot unconnected while isGameing
                                    // is still true ends the game and clears isGameing, so the
                                    // later checks do nothing.
                                    ringDataHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Ends the game with nothing saved: builders,
                                                    // database rows, awards and per-slot lists are
                                                    // cleared, and the page is sent code 12 without
                                                    // data.
                                                    if (isAllDisconnect() == 4 && isGameing) {
                                                        Log.i("SpeedRacerActivity", "开始游戏: 全部断开");
                                                        isGameing = false;
                                                        deleteStringBuildData();
                                                        Log.i("SpeedRacerActivity", "删除数据库数据1: ");
                                                        gameDataDao.deleteAll();
                                                        awardsLists.clear(); //奖牌清空
                                                        gameData0s.clear();
                                                        gameData1s.clear();
                                                        gameData2s.clear();
                                                        gameData3s.clear();

                                                        for (int i = 0; i < speedList.size(); i++) {
                                                            speedList.get(i).setRingName("");
                                                            speedList.get(i).setToyName("");
                                                            speedList.get(i).setToyUUid("");
                                                            speedList.get(i).setQuanCount(0);
                                                            speedList.get(i).setMeter("0.00");
                                                            speedList.get(i).setRetire(false);
                                                            speedList.get(i).setRingJumpStatus(0);
                                                            speedList.get(i).setResetQuanCountReponse(false);
                                                            speedList.get(i).setGyro(false);
                                                            speedList.get(i).setReConnectToyReponse(false);
                                                        }

                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                toH5Code12(12, -1);
                                                            }
                                                        });
                                                    } else {
                                                        Log.i("SpeedRacerActivity", "开始游戏: 不是全部断开");
                                                    }
                                                }
                                            });
                                        }
                                    }, 300);

                                }
                            }
                        }
                    }
                });

            }
        }, 10000);
    }

    /**
     * 依次向四个已连接但未开启脑控的脑环发送开启脑控指令，共四轮
     */
    private void sendOpenCotrolCmd() {

        // Rounds start 1000 ms apart, and within a round the slots are 150 ms apart. Round one
        // runs at 50, 200, 350 and 500 ms, round two at 1050 to 1500, round three at 2050 to 2500
        // and round four at 3050 to 3500. Each runnable checks the slot's flags when it runs, so a
        // slot answered in between is skipped.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 50);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 500);

        // 第二轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 550 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 700  + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 850 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1000 + 500);

        // 第三轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1550 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1700  + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1850 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2000 + 500);

        // 第四轮
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(0).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2550 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(1).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2700 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(2).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2850 + 500);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:" +speedList.get(3).getRingName() );
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3000 + 500);

    }

    /**
     * Sends code 15 with power, wear, laps and buffer for v1 to v4. All four DTOs must be
     * non-null, which initSpeedRacerGameData guarantees. evaluateJavascript needs the main thread,
     * and both callers post this to it.
     */
    private void toH5GameData(SpeedRacerGameDataBean data) {

        JSONObject jsonObject = new JSONObject();
        JSONObject H5Data = new JSONObject();
        JSONObject v11 = new JSONObject();
        JSONObject v12 = new JSONObject();
        JSONObject v13 = new JSONObject();
        JSONObject v14 = new JSONObject();
        try {
            jsonObject.put("code", 15);

            v11.put("power", data.getV1().getPower());
            v11.put("wear", data.getV1().getWear());
            v11.put("laps", data.getV1().getLaps());
            v11.put("buffer", data.getV1().getBuffer());
            H5Data.put("v1", v11);

            v12.put("power", data.getV2().getPower());
            v12.put("wear", data.getV2().getWear());
            v12.put("laps", data.getV2().getLaps());
            v12.put("buffer", data.getV2().getBuffer());
            H5Data.put("v2", v12);

            v13.put("power", data.getV3().getPower());
            v13.put("wear", data.getV3().getWear());
            v13.put("laps", data.getV3().getLaps());
            v13.put("buffer", data.getV3().getBuffer());
            H5Data.put("v3", v13);

            v14.put("power", data.getV4().getPower());
            v14.put("wear", data.getV4().getWear());
            v14.put("laps", data.getV4().getLaps());
            v14.put("buffer", data.getV4().getBuffer());
            H5Data.put("v4", v14);

            jsonObject.put("data", H5Data);

            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "toH5GameData: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored rows for each slot's current ring name and hands them to the handler thread
     * as a message with what 88888. The queries run on the calling thread, which is the bridge
     * thread for a code 3 time-out or the main thread for dialog buttons. The log line repeats all
     * four queries.
     */
    private void overGameDataToHttp() {

        Message message = ringDataHandler.obtainMessage();
        message.what = 88888;
        Bundle bundle = new Bundle();
        // The list keys numbered 1 to 4 must match what the 88888 handler reads into gameData0s to
        // gameData3s.
        bundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getSpeedData(speedList.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getSpeedData(speedList.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getSpeedData(speedList.get(2).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getSpeedData(speedList.get(3).getRingName()));
        Log.i("SpeedRacerActivity", "数据库数量: " + gameDataDao.getSpeedData(speedList.get(0).getRingName()).size() + "__" + gameDataDao.getSpeedData(speedList.get(1).getRingName()).size() + "__" + gameDataDao.getSpeedData(speedList.get(2).getRingName()).size() + "__" + gameDataDao.getSpeedData(speedList.get(3).getRingName()).size());
        message.setData(bundle);
        ringDataHandler.sendMessage(message);

    }

    /**
     * Stops at once when App.isExpire is set or permissions are not yet held. The selection dialog
     * is posted to the main thread because the page calls this from the bridge thread.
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
                ToolUtil.showSelectRingAndToyDialog(SpeedRacerActivity.this, ringList, scProList, new ToolUtil.RingToySelectPosition() {

                    @Override
                    public void selectPosition(int ringPosition, int proOrScPosition) {
                        Log.i("SpeedRacerActivity", "selectPosition: " + ringPosition + "__" + ringList.get(ringPosition).getSn() + "__" + proOrScPosition + "__" + scProList.get(proOrScPosition).getSn());

                        String ringPositionSn = ringList.get(ringPosition).getSn();

                        // The picked ring must have an sn, because the scan matches devices by
                        // that name. The toy type passed on is always 11 here.
                        if (TextUtils.isEmpty(ringPositionSn)) {
                            MyToast.showModelToast(SpeedRacerActivity.this, "请选择脑机");
                            return;
                        } else {
                            Log.i("SpeedRacerActivity", "OneCmdTimerTask 开始扫描脑机索引：__编号：" + ringPositionSn);
                            int toyType = 11;
                            clickConnectInit(false, ringPosition, proOrScPosition, position, toyType);
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears isScaned, then sends the unlink command to the picked ring now. It disconnects that
     * ring at 100 ms and starts the scan at 400 ms, so the scan begins after the old link is torn
     * down.
     */
    private void clickConnectInit(boolean isAutoConnect, int ringPosition, int proOrScPosition, int connectPosition, int toyType) {
        Log.i("SpeedRacerActivity", "去连接:列表第 " + connectPosition + "项 _脑机第__" + ringPosition + "项_选择的教具类型：_" + toyType);
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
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
     * The scan carries the ring, toy and slot indexes. A manual connect also shows the progress
     * dialog, while an automatic one shows nothing.
     */
    private void toConnectBleByPosition(int ringPosition, int proOrScPosition, int pousition, boolean isAutoConnect) {
        Log.i("SpeedRacerActivity", "toConnectBleByPosition: 脑机列表索引：" + ringPosition + "教具列表索引：" + proOrScPosition + "__列表索引：" + pousition);
        gameSpeedRacerOperator.setBleDeviceScan(ringPosition, proOrScPosition, pousition);
        if (!isAutoConnect) {
            showProgressDialog(ringPosition);
        }
    }

    /**
     * If Bluetooth is already off, the dialog is dismissed right after showing, since no
     * connection can follow.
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
     * Always stops the spinner animation, even when the dialog is not showing.
     */
    public void dismissProgressDialog() {//隐藏掉连接进度弹框信息--透明背景
        MyDialog.cancelRotate(progressDialog.findViewById(R.id.anim_image));
        if (progressDialog.isShowing()) {
            Log.i("SpeedRacerActivity", "OneCmdTimerTask: 进度条消失");
            progressDialog.dismiss();
        }
    }

    /**
     * The order matters: speedList must hold its four slots and the handler thread must exist
     * before the broadcast receiver is registered, because parseBigData reads both. The database
     * is emptied before any sample can arrive, so earlier rows cannot mix into this session.
     */
    @Override
    protected void initData() {

        url = "https://games.example/app_games/jskb/";
        mediaUrl = "https://media.example/sv/124cbd1f-19ab9719db7/124cbd1f-19ab9719db7.mp3";
        initHttpMediaPlayer(mediaUrl);
        // Replaces the field with four slots, which every fixed-index method here needs.
        speedList = ToolUtil.initSpeedRacerListData(4);//初始条数
        initWebview(url);
        ringDataHandlerThread = new HandlerThread("RINGTOY_LOOPER");//Ring事件-- 分发 接收（处理）
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this);
        // Both command-watch tasks are created before the receiver is registered, because many
        // broadcast branches call stop on them.
        if (speedRacerOneCmdTimerTask == null) {
            speedRacerOneCmdTimerTask = new SpeedRacerOneCmdTimerTask(App.getInstance());
        }
        if (speedRacerOverTimerTask == null) {
            speedRacerOverTimerTask = new SpeedRacerOverTimerTask(App.getInstance());
        }
        regisBroadCastRecerver();

        gameDataDao = App.getInstance().getDB().gameDataDao();//先删除本地数据库的历史数据
        Log.i("SpeedRacerActivity", "删除数据库数据0: ");
        gameDataDao.deleteAll();
        deleteStringBuildData();

        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);

        //读取本地缓存的token信息
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

        // Same rule as the hardware back key in onKeyDown: with any slot connected, ask first
        // (exit dialog during a game, connect-exit dialog otherwise); with none, finish.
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
        // Consumes the back key whether or not a dialog is shown; other keys fall through to the
        // default handling.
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
     * Returns true at the first connected slot and false for an empty list.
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
            // Replaces the two lists with the extras. If an extra is missing the field becomes
            // null, and the log call just below dereferences it.
            ringList = intent.getParcelableArrayListExtra("ringlist");
            scProList = intent.getParcelableArrayListExtra("scProOrScNumList");
            isSmSc = intent.getBooleanExtra("isSmSc", false);
            Log.i("SpeedRacerActivity", "initView:ringList-- " + ringList.toString());
            Log.i("SpeedRacerActivity", "initView:scProList-- " + scProList.toString() + "__" + isSmSc);
        }
        initSystemBar(this, R.color.black);
        // Must run before anything calls isEnabled on the adapter, including showFailDialog and
        // the permission callbacks.
        mBluetoothAdapter = ToolUtil.initBluetooth(SpeedRacerActivity.this);

        initDialog();
        // Starts the loading overlay's spinner; onDestroy stops it with cancelRotate.
        rotate();

    }

    private void initDialog() {
        // Built once and reused; showProgressDialog and dismissProgressDialog only toggle it.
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
        // Confirming game over starts the end-of-game flow, which reads the stored rows, shows the
        // results and uploads.
        gameOverDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {//点击OK按钮事件 --
            @Override
            public void onClick(View v) {
                dismissGameOverDialog();
                dismissProgressDialog();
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
                        // The only code 12 message that carries data; every other code 12 send
                        // omits it.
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
                // Finishing from here runs onDestroy, which disconnects every ring.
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
        // Ends the game locally without saving: stored data is cleared, rings that are still
        // connected stay in their slots with laps and meter reset, and the toys are told to reset
        // their lap counters.
        noNetworkDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {//点击OK按钮终止比赛
            @Override
            public void onClick(View v) {
                dismissNoNetWorkDialog();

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
                    // Only slots that are both unconnected and retired are emptied; every other
                    // slot keeps its ring and just loses its laps and meter.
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
                toH5Code12(12, -1);//向网页发送强制退出比赛的指令
                sendResetQuanCountCmd();//脑机状态的圈数 发送编码清零

            }
        });

        noNetworkDialog.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {//点击cancel继续按钮--再次上传比赛数据
            @Override
            public void onClick(View v) {
                dismissNoNetWorkDialog();
                // Retries the whole end-of-game flow only when the network is back; otherwise the
                // same dialog opens again.
                boolean connected = ToolUtil.isNetworkConnected(getApplicationContext());
                if (!connected) {//没网
                    showNoNetWorkDialog();
                } else {
                    overGameDataToHttp();
                }

            }
        });

    }

    /**
     * Clears isGameing before showing, so sample storage, lap requests and the open-control
     * resends stop even before the user taps OK.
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
     * The finishing and null checks keep a late network error from showing a dialog on a closing
     * screen.
     */
    private void showNoNetWorkDialog() {
        if (!isFinishing() && noNetworkDialog != null && !noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }

    }

    private void dismissNoNetWorkDialog() {
        if (!isFinishing() && noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    /**
     * The fail dialog appears only while Bluetooth is on; with Bluetooth off the failure is
     * silent.
     */
    private void showFailDialog() {
        if (!failDialog.isShowing() && mBluetoothAdapter.isEnabled()) {
            failDialog.show();
        }
    }

    private void dismissFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    /**
     * Applies only from Lollipop on. SYSTEM_UI_FLAG_LIGHT_STATUS_BAR takes effect only from
     * Android 6.0, so on 5.x the status bar colour changes but the icons stay light.
     */
    public void initSystemBar(Context context, int color) {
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
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initWebview(String urlView) {

        // The "android" name registered below is the object the page calls android_message on.
        // Only methods marked @JavascriptInterface are reachable from the page.
        dataBindingUtil.webview.loadUrl(urlView);
        dataBindingUtil.webview.addJavascriptInterface(this, "android");//添加上java之间的交互
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        // Disabled and not clickable, so touches are not handled by the WebView.
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);
        //具体设置部分
        webSettings = dataBindingUtil.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch the game page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

	/**
	 * 注册所有我们需要的广播Action状态
	 */
	private void regisBroadCastRecerver() {
		// Every action parseBigData handles must be added here, or its branch never runs.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);     //蓝牙开关
		intentFilter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
		intentFilter.addAction("GAME_RESETCONNECTTOY_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
		intentFilter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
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
		intentFilter.addAction("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST");
		intentFilter.addAction("GAME_TOY_SMC_DISTANCE_COUNT_ACTION_BROCAST");
		intentFilter.addAction("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST");
		intentFilter.addAction("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
		intentFilter.addAction("GAME_GYRO_REPONSE_ACTION_BROCAST");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	//全屏,状态栏透明
	private void fullScreen(Activity activity) {
		//当前版本大于等于 4.4
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//当前版本大于等于5.0
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Lays content under the status bar and makes it transparent on Lollipop and
				// later; on 4.4 it sets the translucent status flag instead.
				Window window = activity.getWindow();
				View decorView = window.getDecorView();
				int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
				decorView.setSystemUiVisibility(option);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				//Android 4.4 全屏实现
				Window window = activity.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				window.setAttributes(attributes);
			}
		}
	}

	//开始旋转动画
	public void rotate() {
		// Spins the image on the loading overlay; android_message hides that overlay when the page
		// sends code 0.
		MyDialog.rotate(dataBindingUtil.animImage);
	}

	/**
	 * 取消旋转动画
	 */
	public void cancelRotate() {
		MyDialog.cancelRotate(dataBindingUtil.animImage);
	}

	//----------------------------脑波数据上传

	private void sendBasicDataTohttp(ArrayList<GameDataInfoBean> basicDataList, String ringAdd) {

		// Appends one racer's rows to the shared builders as comma-joined series, then uploads
		// them under that ring's record id. It does not clear the builders, so the caller must
		// empty them first or the previous racer's series is prefixed. For example, att values
		// "40", "120", "75" give "40,100,75".
		Log.i("SpeedRacerActivity", "overHttpData linerrays.length(): " + linerrays.length());

		// With no rows, each series is the single value "0", so the upload still sends every
		// field.
		if (basicDataList.size() == 0) {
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

			for (int j = 0; j < basicDataList.size(); j++) {
				// The last row is appended without a trailing comma; every other row is followed
				// by one.
				if (j == basicDataList.size() - 1) {
					// Attention, meditation and amp are capped at 100, while the band values pass
					// through unchanged. Integer.parseInt needs numeric text, which the stored
					// rows hold because handerSendData stores ints turned into text.
					if (Integer.parseInt(basicDataList.get(j).att) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line大于100 ");
						linerrays.append("100");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line小于100 ");
						linerrays.append(basicDataList.get(j).att);
					}
					if (Integer.parseInt(basicDataList.get(j).line_med) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med大于100 ");
						line_medrrays.append("100");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med小于100 ");
						line_medrrays.append(basicDataList.get(j).line_med);
					}
					if (Integer.parseInt(basicDataList.get(j).amp) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp大于100 ");
						amprrays.append("100");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp小于100 ");
						amprrays.append(basicDataList.get(j).amp);
					}

					deltarrays.append(basicDataList.get(j).delta);
					thetarrays.append(basicDataList.get(j).theta);
					low_alpharrays.append(basicDataList.get(j).low_alpha);
					high_alpharrays.append(basicDataList.get(j).high_alpha);
					low_betarrays.append(basicDataList.get(j).low_beta);
					high_betarrays.append(basicDataList.get(j).high_beta);
					intenserrays.append(basicDataList.get(j).intense);

					delta_basicrrays.append(basicDataList.get(j).delta_basic);
					theta_basicrrays.append(basicDataList.get(j).theta_basic);
					low_alpha_basicrrays.append(basicDataList.get(j).low_alpha_basic);
					high_alpha_basicrrays.append(basicDataList.get(j).high_alpha_basic);
					low_beta_basicrrays.append(basicDataList.get(j).low_beta_basic);
					high_beta_basicrrays.append(basicDataList.get(j).high_beta_basic);
					low_gamma_basic_basicrrays.append(basicDataList.get(j).low_gamma_basic);
					middle_gamma_basicrrays.append(basicDataList.get(j).middle_gamma_basic);
				} else {
					if (Integer.parseInt(basicDataList.get(j).att) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line大于100 ");
						linerrays.append("100").append(",");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line小于100 ");
						linerrays.append(basicDataList.get(j).att).append(",");
					}
					if (Integer.parseInt(basicDataList.get(j).line_med) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med大于100 ");
						line_medrrays.append("100").append(",");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med小于100 ");
						line_medrrays.append(basicDataList.get(j).line_med).append(",");
					}
					if (Integer.parseInt(basicDataList.get(j).amp) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp大于100 ");
						amprrays.append("100").append(",");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp小于100 ");
						amprrays.append(basicDataList.get(j).amp).append(",");
					}

					deltarrays.append(basicDataList.get(j).delta).append(",");
					thetarrays.append(basicDataList.get(j).theta).append(",");
					low_alpharrays.append(basicDataList.get(j).low_alpha).append(",");
					high_alpharrays.append(basicDataList.get(j).high_alpha).append(",");
					low_betarrays.append(basicDataList.get(j).low_beta).append(",");
					high_betarrays.append(basicDataList.get(j).high_beta).append(",");
					intenserrays.append(basicDataList.get(j).intense).append(",");

					delta_basicrrays.append(basicDataList.get(j).delta_basic).append(",");
					theta_basicrrays.append(basicDataList.get(j).theta_basic).append(",");
					low_alpha_basicrrays.append(basicDataList.get(j).low_alpha_basic).append(",");
					high_alpha_basicrrays.append(basicDataList.get(j).high_alpha_basic).append(",");
					low_beta_basicrrays.append(basicDataList.get(j).low_beta_basic).append(",");
					high_beta_basicrrays.append(basicDataList.get(j).high_beta_basic).append(",");
					low_gamma_basic_basicrrays.append(basicDataList.get(j).low_gamma_basic).append(",");
					middle_gamma_basicrrays.append(basicDataList.get(j).middle_gamma_basic).append(",");
				}
			}
		}

		// The record id comes from gameRecordIdHashMap; the 88888 handler calls this only when
		// that id is non-empty.
		overHttpData(ringAdd, gameRecordIdHashMap.get(ringAdd), linerrays.toString(), line_medrrays.toString(), amprrays.toString(), deltarrays.toString(), thetarrays.toString(),
				low_alpharrays.toString(), high_alpharrays.toString(), low_betarrays.toString(), high_betarrays.toString(), intenserrays.toString()
				, delta_basicrrays.toString(), theta_basicrrays.toString(), low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString()
				, low_beta_basicrrays.toString(), high_beta_basicrrays.toString(), low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString());
	}

	private void overHttpData(String ringAdd, String gameRecordIdStr, String linerraysstr, String line_medrraysstr, String amprraysstr,
							  String deltarraysstr, String thetarraysstr, String low_alpharraysstr, String high_alpharraysstr
			, String low_betarraysstr, String high_betarraysstr, String intenserraysstr, String delta_basicrraysstr, String theta_basicrraysstr
			, String low_alfha_basicrraysstr, String high_alfha_basicrraysstr, String low_beta_basicrraysstr, String high_beta_basicrraysstr, String low_gamma_basicrraysstr, String middle_gamma_basicrraysstr) {
		// The series arrive as finished Strings, so the retry in onError resends this exact
		// snapshot even after deleteStringBuildData has emptied the builders for the next racer.
		Log.i("SpeedRacerActivity", "overHttpData 增加后linerrays.length(): " + linerraysstr.length());
		Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
		RetrofitService services = retrofit.create(RetrofitService.class);
		Log.i("SpeedRacerActivity", "overHttpData : " + gameRecordIdStr + "___" + ringAdd);

		// The request runs on the io scheduler and callbacks arrive on the main thread. A failure
		// is logged and a dialog offers to send the same data again.
		services.toBasicDataForPost(token, gameRecordIdStr, ringAdd, linerraysstr.toString(), line_medrraysstr.toString(), amprraysstr.toString(), deltarraysstr.toString()
				, thetarraysstr.toString(), low_alpharraysstr.toString(), high_alpharraysstr.toString(), low_betarraysstr.toString(), high_betarraysstr.toString(), intenserraysstr.toString()
				, delta_basicrraysstr.toString(), theta_basicrraysstr.toString(), low_alfha_basicrraysstr.toString(), high_alfha_basicrraysstr.toString(), low_beta_basicrraysstr.toString()
				, high_beta_basicrraysstr.toString(), low_gamma_basicrraysstr.toString(), middle_gamma_basicrraysstr.toString())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<JsonObject>() {
					@Override
					public void onSubscribe(Disposable d) {
						Log.i("SpeedRacerActivity", "overHttpData onSubscribe: " + d.toString());
					}

					@Override
					public void onNext(JsonObject json) {
						Log.i("SpeedRacerActivity", "overHttpData onNext: " + json.toString());
					}

					@Override
					public void onError(Throwable e) {
						Log.i("SpeedRacerActivity", "onError: ");
						if (isFinishing()) {
							return;
						}
						MyDialog.showNoNetworkGameDialog(SpeedRacerActivity.this, () ->
								overHttpData(ringAdd, gameRecordIdStr, linerraysstr, line_medrraysstr, amprraysstr, deltarraysstr, thetarraysstr, low_alpharraysstr, high_alpharraysstr,
										low_betarraysstr, high_betarraysstr, intenserraysstr, delta_basicrraysstr, theta_basicrraysstr, low_alfha_basicrraysstr, high_alfha_basicrraysstr,
										low_beta_basicrraysstr, high_beta_basicrraysstr, low_gamma_basicrraysstr, middle_gamma_basicrraysstr));
					}

					@Override
					public void onComplete() {
						Log.i("SpeedRacerActivity", "overHttpData onComplete: ");
					}
				});
	}

	/**
	 * Asks the server for a game record for one ring and labels it by slot: 车手1号 for slot 0 up to
	 * 车手4号 for slot 3, with any other position keeping the 1号 default. The type and tansuId values
	 * are passed through unchanged.
	 */
	private void startGameHttp(int position, int type, int tansuId, String ringAdd) {
		String ringStr = "车手1号";
		switch (position) {
			case 0:
				ringStr = "车手1号";
				break;
			case 1:
				ringStr = "车手2号";
				break;
			case 2:
				ringStr = "车手3号";
				break;
			case 3:
				ringStr = "车手4号";
				break;
		}
		Log.i("SpeedRacerActivity", "overHttpData startGameHttp: " + position + "___" + type + "___" + tansuId + "___" + ringAdd + "___" + ringStr);

		Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
		RetrofitService services = retrofit.create(RetrofitService.class);
		services.startGame(token, ringAdd, type, tansuId, ringStr)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<StartGameBean>() {
					@Override
					public void onSubscribe(Disposable d) {
						Log.i("SpeedRacerActivity", "startGameHttp onSubscribe: " + d.toString());
					}

					@Override
					public void onNext(StartGameBean startGameBean) {

						if (startGameBean.getStatus() == 1) {
							Log.i("SpeedRacerActivity", "overHttpData startGameHttp 保存数据:   " + ringAdd + "___" + startGameBean.getData().getGame_record_id());
							// The id is stored only on status 1, and a later start for the same
							// ring replaces the earlier id. A failed request leaves the map
							// unchanged, and onError tells the user.
							gameRecordIdHashMap.put(ringAdd, startGameBean.getData().getGame_record_id());
						}
					}

					@Override
					public void onError(Throwable e) {
						Log.i("SpeedRacerActivity", "startGameHttp onError: " + e.toString());
						MyToast.showDialogToast(SpeedRacerActivity.this, "开始游戏失败", ringDataHandler).show();
					}

					@Override
					public void onComplete() {
						Log.i("SpeedRacerActivity", "startGameHttp onComplete: ");
					}
				});
	}

	/**
	 * Runs on the handler thread, called from the 88888 handler. It clears isGameing and sends a
	 * pause to every slot that has a ring name, is connected and has open control. Those
	 * conditions are checked now, when the runnables are scheduled, not when they run. It then
	 * builds and shows the results.
	 */
	private void showOverDialog() {                           //游戏结束后弹出的对话框
		isGameing = false;
		if (!TextUtils.isEmpty(speedList.get(0).getRingName())

				&& speedList.get(0).isConnectStatus() &&
				speedList.get(0).isOpenCotrol() == true) {

			ringDataHandler.postDelayed(new Runnable() {     //游戏结束的时候,需要把所有设备都停止运动,分批次去停止,间隔150毫秒一个去发送停止命令
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 50);
		}
		if ((!TextUtils.isEmpty(speedList.get(1).getRingName())
				&& speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 200);
		}
		if ((!TextUtils.isEmpty(speedList.get(2).getRingName())
				&& speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 350);
		}
		if ((!TextUtils.isEmpty(speedList.get(3).getRingName())
				&& speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 500);
		}


		// A second round of the same pauses follows 1000 ms after the first: 1050, 1200, 1350 and
		// 1500 ms.
		if ((!TextUtils.isEmpty(speedList.get(0).getRingName())
				&& speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {     //游戏结束的时候,需要把所有设备都停止运动,分批次去停止,间隔150毫秒一个去发送停止命令
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1050);
		}
		if ((!TextUtils.isEmpty(speedList.get(1).getRingName())
				&& speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1200);
		}
		if ((!TextUtils.isEmpty(speedList.get(2).getRingName())
				&& speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1350);
		}
		if ((!TextUtils.isEmpty(speedList.get(3).getRingName())
				&& speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1500);
		}


		showSpeedRaceDialog();
	}

    private void showSpeedRaceDialog() {
        // Rebuilds awardsLists from scratch. For each slot the summary takes laps and meter from
        // speedList and the average from that slot's stored rows, and adds an entry only for a
        // slot that took part. teamName is the slot number 1 to 4.
        isAllNumOne=false;//默认都没有专注力为0
        if (awardsLists.size()>0){
            Log.i("SpeedRacerActivity", "showSpeedRaceDialog: 清除列表");
            awardsLists.clear();
        }
        //停止后获取上圈的数据集合
        //遍历错误码数量和专注力数据
        int quanCount0 = 0;
        float attAverage0 = 0.0f;
        DecimalFormat decimalFormat0;
        boolean iset0=false;
        String meter0="";
        // A slot counts as having taken part when it still has a ring name or is marked retired.
        // For example, a slot wiped at game start has an empty name and retire false, so it is
        // left out.
        if (!TextUtils.isEmpty(speedList.get(0).getRingName())||speedList.get(0).isRetire()) iset0=true;
        //第一辆车安 1 组数据
        quanCount0=speedList.get(0).getQuanCount();
        meter0=speedList.get(0).getMeter();
        if (gameData0s != null && gameData0s.size() > 0) {
            // The average is ints[0] divided by ints[2] from ToolUtil.speedAttAndSum1; an ints[2]
            // of zero or less gives average 0. For example 200 / 3 = 66.67 becomes "66.7" through
            // the "#.0" pattern and 66.7 after Float.valueOf.
            int[] ints = ToolUtil.speedAttAndSum1(gameData0s);
            if (ints[2] == 0 || ints[2] <= 0) {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第1个: 全是0");
                normalObject3.setAttAttAverage(attAverage0);
                normalObject3.setIntoGame(iset0);
                normalObject3.setTeamName(1);
                normalObject3.setException(0);
                normalObject3.setRingName(speedList.get(0).getRingName());
                normalObject3.setQuanCount(quanCount0);
                normalObject3.setMeter(meter0);
                if (iset0==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            } else {
                attAverage0 = ints[0] / (float) ints[2];
                decimalFormat0 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                //返回的value是String -- 转为float
                attAverage0 = Float.valueOf(decimalFormat0.format(attAverage0));
                Log.i("SpeedRacerActivity", "列表第1个: " + attAverage0);
                SpeedRacerCompleteBean normalObject0 = new SpeedRacerCompleteBean();
                normalObject0.setAttAttAverage(attAverage0);
                normalObject0.setIntoGame(iset0);
                normalObject0.setTeamName(1);
                normalObject0.setException(0);
                normalObject0.setRingName(speedList.get(0).getRingName());
                normalObject0.setQuanCount(quanCount0);
                normalObject0.setMeter(meter0);
                //游戏过程中异常, 如果是编号为空，不进入游戏统计
                if (iset0==true) awardsLists.add(normalObject0);
            }
        } else if (gameData0s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第1个: 为0");
            normalObject1.setAttAttAverage(attAverage0);
            normalObject1.setIntoGame(iset0);
            normalObject1.setTeamName(1);
            normalObject1.setRingName(speedList.get(0).getRingName());
            normalObject1.setException(0);
            normalObject1.setQuanCount(quanCount0);
            normalObject1.setMeter(meter0);
            if (iset0==true) awardsLists.add(normalObject1);
        }
        //遍历错误码数量和专注力数据
        int quanCount1 = 0;
        float attAverage1 = 0.0f;
        DecimalFormat decimalFormat1;
        boolean iset1=false;
        String meter1="";
        // Same rule as slot 0: a ring name or retire flag is enough, even with no stored rows.
        if (!TextUtils.isEmpty(speedList.get(1).getRingName())||speedList.get(1).isRetire()) iset1=true;
        //第2辆车，第2组数据
        quanCount1=speedList.get(1).getQuanCount();
        meter1=speedList.get(1).getMeter();
        if (gameData1s != null && gameData1s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum1(gameData1s);
            if (ints[2] != 0 && ints[2] > 0) {
                attAverage1 = ints[0] / (float) ints[2];
                decimalFormat1 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                attAverage1 = Float.valueOf(decimalFormat1.format(attAverage1));
                Log.i("SpeedRacerActivity", "列表第2个: " + attAverage1);
                SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
                normalObject1.setAttAttAverage(attAverage1);
                normalObject1.setIntoGame(iset1);
                normalObject1.setTeamName(2);
                normalObject1.setRingName(speedList.get(1).getRingName());
                normalObject1.setQuanCount(quanCount1);
                normalObject1.setException(0);
                normalObject1.setMeter(meter1);
                if (iset1==true) awardsLists.add(normalObject1);
            } else {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第2个: 全是0");
                normalObject3.setAttAttAverage(0);
                normalObject3.setIntoGame(iset1);
                normalObject3.setTeamName(2);
                normalObject3.setRingName(speedList.get(1).getRingName());
                normalObject3.setQuanCount(quanCount1);
                normalObject3.setException(0);
                normalObject3.setMeter(meter1);
                if (iset1==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            }
        } else if (gameData1s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第2个: 为0");
            normalObject1.setAttAttAverage(attAverage1);
            normalObject1.setIntoGame(iset1);
            normalObject1.setTeamName(2);
            normalObject1.setRingName(speedList.get(1).getRingName());
            normalObject1.setQuanCount(quanCount1);
            normalObject1.setException(0);
            normalObject1.setMeter(meter1);
            if (iset1==true) awardsLists.add(normalObject1);
        }
        //遍历错误码数量和专注力数据
        int quanCount2 = 0;
        float attAverage2 = 0.0f;
        boolean iset2=false;
        DecimalFormat decimalFormat2;
        String meter2="";
        if (!TextUtils.isEmpty(speedList.get(2).getRingName())||speedList.get(2).isRetire()) iset2=true;
        //第3辆车，组别3
        quanCount2=speedList.get(2).getQuanCount();
        meter2=speedList.get(2).getMeter();
        if (gameData2s != null && gameData2s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum1(gameData2s);
            if (ints[2] != 0 && ints[2] > 0) {
                attAverage2 = ints[0] / (float) ints[2];
                decimalFormat2 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                attAverage2 = Float.valueOf(decimalFormat2.format(attAverage2));
                Log.i("SpeedRacerActivity", "列表第3个: " + attAverage2);
                SpeedRacerCompleteBean normalObject2 = new SpeedRacerCompleteBean();
                normalObject2.setAttAttAverage(attAverage2);
                normalObject2.setIntoGame(iset2);
                normalObject2.setTeamName(3);
                normalObject2.setRingName(speedList.get(2).getRingName());
                normalObject2.setQuanCount(quanCount2);
                normalObject2.setException(0);
                normalObject2.setMeter(meter2);
                if (iset2==true) awardsLists.add(normalObject2);
            } else {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第3个: 全是0");
                normalObject3.setAttAttAverage(attAverage2);
                normalObject3.setIntoGame(iset2);
                normalObject3.setTeamName(3);
                normalObject3.setRingName(speedList.get(2).getRingName());
                normalObject3.setQuanCount(quanCount2);
                normalObject3.setException(0);
                normalObject3.setMeter(meter2);
                if (iset2==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            }
        } else if (gameData2s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第3个: 为0");
            normalObject1.setAttAttAverage(attAverage2);
            normalObject1.setIntoGame(iset2);
            normalObject1.setTeamName(3);
            normalObject1.setRingName(speedList.get(2).getRingName());
            normalObject1.setQuanCount(quanCount2);
            normalObject1.setException(0);
            normalObject1.setMeter(meter2);
            if (iset2==true) awardsLists.add(normalObject1);
        }
        //遍历错误码数量和专注力数据
        int quanCount3 = 0;
        float attAverage3 = 0.0f;
        DecimalFormat decimalFormat3;
        boolean iset3 = false;
        String meter3="";
        if (!TextUtils.isEmpty(speedList.get(3).getRingName())||speedList.get(3).isRetire()) iset3=true;
        //智能小车4号
        quanCount3=speedList.get(3).getQuanCount();
        meter3=speedList.get(3).getMeter();
        if (gameData3s != null && gameData3s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum1(gameData3s);
            if (ints[2] != 0 && ints[2] > 0) {
                attAverage3 = ints[0] / (float) ints[2];
                Log.i("SpeedRacerActivity", "列表第4个: " + attAverage3);
                decimalFormat3 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                attAverage3 = Float.valueOf(decimalFormat3.format(attAverage3));
                Log.i("SpeedRacerActivity", "列表第4个: " + attAverage3);
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                normalObject3.setAttAttAverage(attAverage3);
                normalObject3.setIntoGame(iset3);
                normalObject3.setTeamName(4);
                normalObject3.setRingName(speedList.get(3).getRingName());
                normalObject3.setQuanCount(quanCount3);
                normalObject3.setException(0);
                normalObject3.setMeter(meter3);
                if (iset3==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            } else {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第4个: 全是0");
                normalObject3.setAttAttAverage(attAverage3);
                normalObject3.setIntoGame(iset3);
                normalObject3.setTeamName(4);
                normalObject3.setRingName(speedList.get(3).getRingName());
                normalObject3.setQuanCount(quanCount3);
                normalObject3.setException(0);
                normalObject3.setMeter(meter3);
                if (iset3==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            }
        } else if (gameData3s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第4个: 为0");
            normalObject1.setAttAttAverage(attAverage3);
            normalObject1.setIntoGame(iset3);
            normalObject1.setTeamName(4);
            normalObject1.setRingName(speedList.get(3).getRingName());
            normalObject1.setQuanCount(quanCount3);
            normalObject1.setException(0);
            normalObject1.setMeter(meter3);
            if (iset3==true) awardsLists.add(normalObject1);
        }
        Log.i("SpeedRacerActivity", "showSpeedRaceDialog:圈数 "+quanCount0+"__"+quanCount1+"__"+quanCount2+"__"+quanCount3);
        Log.i("SpeedRacerActivity", "awardsLists列表: " + awardsLists.size() + "___" + awardsLists.toString());
        //对分数进行排序
        int size = awardsLists.size();
        // One score per entry in awardsLists order, which is the order calculateRankingFloat
        // ranks.
        Float[] items = new Float[size];
        Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean awardsLists.size(): "+size);
        if (isSmSc){
            //时长模式
            for (int i=0;i<awardsLists.size();i++){
                Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean: "+Float.valueOf(awardsLists.get(i).getMeter())+"__"+awardsLists.get(i).getMeter());
                // In meter mode the score is laps plus meter, so 2 laps and meter "1.23" give
                // 3.23.
                float mete=awardsLists.get(i).getQuanCount()+Float.valueOf(awardsLists.get(i).getMeter());
                items[i]=mete;
            }
        }else{
            // In lap mode the score is the lap count alone.
            for (int i=0;i<awardsLists.size();i++){
                Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean: "+Float.valueOf(awardsLists.get(i).getQuanCount())+"__"+awardsLists.get(i).getQuanCount());
                items[i]=(float) awardsLists.get(i).getQuanCount();
            }
        }
        Integer[] integers = ToolUtil.calculateRankingFloat(items);
        // Only when all four slots took part and all four averages are exactly 0 does the list
        // keep its slot order; otherwise it is sorted.
        if (attAverage0==0.0f&&attAverage1==0.0f&&attAverage2==0.0f&&attAverage3==0.0f&&(iset0&&iset1&&iset2&&iset3)){
            //都参赛了，专注力都是0
            isAllNumOne=true;
            Log.i("SpeedRacerActivity", "awardsLists列表: 都参赛了 专注力都是0");
        }else{
            isAllNumOne=false;
            Log.i("SpeedRacerActivity", "awardsLists列表: 圈数不一样  按照圈数排名");
            // Sorted largest first. With the second argument first in each compare, meter "1.50"
            // comes before "0.80", and 5 laps before 3.
            Collections.sort(awardsLists, new Comparator<SpeedRacerCompleteBean>() {
                @Override
                public int compare(SpeedRacerCompleteBean todoBean, SpeedRacerCompleteBean h5ToddoBean) {
                    if (isSmSc){
                        //比较时长
                        Log.i("SpeedRacerActivity", "comparde: "+h5ToddoBean.getMeter()+"__"+Float.valueOf( h5ToddoBean.getMeter())+"__"+todoBean.getMeter()+"__"+Float.valueOf(todoBean.getMeter()));
                        return Float.compare(Float.valueOf(h5ToddoBean.getMeter()), Float.valueOf(todoBean.getMeter()));
                    }else {
                        //比较圈数
                        return h5ToddoBean.getQuanCount()-todoBean.getQuanCount();
                    }
                }
            });
        }
        // In meter mode, forList runs on a copy so flagged entries can be removed there while
        // staying in awardsLists.
        if (isSmSc){
            //时长模式, 按照专注力数据进行排序
            if (newObject.size()>0){
                newObject.clear();
            }
            newObject.addAll(awardsLists);
            forList(newObject);
            Log.i("SpeedRacerActivity", "剔除异常后的数据: "+newObject.size()+"___"+newObject.toString());
            Log.i("SpeedRacerActivity", "剔除异常后的原始数组数据: "+awardsLists.size()+"___"+awardsLists.toString());
            float[] values = new float[newObject.size()];
            for (int i=0;i<newObject.size();i++){
                values[i]=newObject.get(i).getAttAttAverage();
            }
            // Holds the averages of the entries that forList kept, ordered by
            // ToolUtil.sortDescending.
            float[] floats = ToolUtil.sortDescending(values);
            for (int i = 0; i < floats.length; i++) {
                Log.i("SpeedRacerActivity", "降序后的专注力数组数据: " + floats[i]);
            }
            int count=0;
            //重新装入原列表
            for (int i=0;i<awardsLists.size();i++){
                // Flagged entries keep their own average; the others receive the sorted values in
                // turn. For example, unflagged A, B, C in meter order averaging 50, 70 and 60 are
                // given 70, 60 and 50. count advances only for unflagged entries, which matches
                // the length of floats.
                if (awardsLists.get(i).isException()==1){
                    Log.i("SpeedRacerActivity", "异常数据: "+count);
                }else {
                    Log.i("SpeedRacerActivity", "重新装入数据: "+count+"___"+floats[count]);
                    awardsLists.get(i).setAttAttAverage(floats[count]);
                    count++;
                }
            }
            Log.i("SpeedRacerActivity", "重新排列后的数组数据: " + awardsLists.toString());
        }
        // Created on first use and reused, so the back-button listener and adapter are set again
        // on each game.
        if (overRecordDialog == null) {
            overRecordDialog = MyDialog.showConnectDialog(SpeedRacerActivity.this, R.layout.speed_over_awards_dialog, false);
        }
        RecyclerView mRecyclerView = overRecordDialog.findViewById(R.id.recyclerview);
        // Returning true consumes every touch, so the result list cannot be scrolled or tapped.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        TextView timer=overRecordDialog.findViewById(R.id.time_text);
        Log.i("SpeedRacerActivity", "showSpeedRaceDialog:duration "+duration);
        timer.setText("比赛时长："+ToolUtil.timeToms(duration,1));
        mRecyclerView.setLayoutManager(new CustomLinearManager(SpeedRacerActivity.this, RecyclerView.HORIZONTAL, false));
        Log.i("SpeedRacerActivity", "showSpeedRaceDialog: "+awardsLists.size());
        // One entry uses the single-result adapter without ranks. Two or three entries use the
        // two-result adapter with ranks, and four use the four-result adapter, which also gets
        // isAllNumOne. With no entries no adapter is set.
        if (awardsLists.size() == 1) {
            OneSpeedRacerAwardAdapter twoSpeedRacerAwardAdapter = new OneSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            twoSpeedRacerAwardAdapter.setData(awardsLists,isSmSc);
            mRecyclerView.setAdapter(twoSpeedRacerAwardAdapter);
        }else if (awardsLists.size() == 2) {
            TwoSpeedRacerAwardAdapter twoSpeedRacerAwardAdapter = new TwoSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            twoSpeedRacerAwardAdapter.setData(awardsLists, integers,isSmSc);
            mRecyclerView.setAdapter(twoSpeedRacerAwardAdapter);
        }else if (awardsLists.size() == 3) {
            TwoSpeedRacerAwardAdapter twoSpeedRacerAwardAdapter = new TwoSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            twoSpeedRacerAwardAdapter.setData(awardsLists, integers,isSmSc);
            mRecyclerView.setAdapter(twoSpeedRacerAwardAdapter);
        } else if (awardsLists.size() == 4) {
            FourSpeedRacerAwardAdapter fourSpeedRacerAwardAdapter = new FourSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            fourSpeedRacerAwardAdapter.setData(awardsLists,isAllNumOne,integers,isSmSc);
            mRecyclerView.setAdapter(fourSpeedRacerAwardAdapter);
        }
        // Leaving the results clears this game's data and record ids. Retired unconnected slots
        // are emptied, every slot's control and response flags are cleared, the page is sent code
        // 12 without data, and the toys' lap counters are reset.
        overRecordDialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overRecordDialog.dismiss();
                //删除智能小车注意力数据
                deleteStringBuildData();
                Log.i("SpeedRacerActivity", "删除数据库数据3: ");
                //清理数据库
                gameDataDao.deleteAll();
                //退出后智能小车的数据
                awardsLists.clear();
                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();
                // Removes every entry through the iterator; the key read inside the loop is not
                // used.
                Iterator<Map.Entry<String, String>> iterator = gameRecordIdHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    String key = next.getKey();
                    iterator.remove();
                }
                // After 1600 ms the handler drops every pending runnable and message, including
                // any that were still queued.
                ringDataHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ringDataHandler.removeCallbacksAndMessages(null); // 移除所有消息和回调
                    }
                }, 1600);
                for (int i=0;i<speedList.size();i++){
                    //未连接且退赛的小车清空数据
                    if (!speedList.get(i).isConnectStatus()&&speedList.get(i).isRetire()){
                        Log.i("SpeedRacerActivity", "awardsLists列表-结束清空的列表索引: "+i+"__"+(speedList.get(i).isConnectStatus()?"连接的":"未连接的")+"__"+(speedList.get(i).isRetire()?"是退赛的":"不是退赛的"));
                        speedList.get(i).setRingName("");
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setMeter("0.00");
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setRingJumpStatus(0);
                    }
                    // With control cleared, the next game's timers resend the open-control command
                    // to this slot until its response arrives.
                    speedList.get(i).setOpenCotrol(false);//开始游戏后才可以控制智能小车移动
                    speedList.get(i).setResetQuanCountReponse(false);
                    speedList.get(i).setGyro(false);
                    speedList.get(i).setReConnectToyReponse(false);
                }
                //智能小车重置
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //重置页面小车数据
                        toH5Code12(12, -1);
                    }
                });
                // Posts lap-counter resets on the handler thread; they run before the 1600 ms
                // purge posted above.
                sendResetQuanCountCmd();
            }
        });
        if (overRecordDialog != null && !overRecordDialog.isShowing()) {
            overRecordDialog.show();
        }
        // When awardsLists was sorted above, this sorts the rank array in place, after the adapters
        // above were handed it, so the ranks are in ascending order and line up with the sorted
        // awardsLists by index.
        if (!isAllNumOne) {
            Arrays.sort(integers);
        }
        for (int i = 0; i < integers.length; i++) {
            Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean升序后: " + integers[i]);
        }
        //向服务器发送，成绩排行，排名，按照原来列表
        toSendHttpData(awardsLists,integers);
    }

    /**
     * 最终发送给后台的数据
     */
    private void toSendHttpData(ArrayList<SpeedRacerCompleteBean> awardsList, Integer[] ranks_shows) {
        // Sends the final results. Each detail carries index (teamName - 1), laps, meter, the
        // exception flag, status (0 when the racer took part, 1 otherwise) and rank
        // (ranks_shows[i] - 1, so rank 1 is sent as 0). ranks_shows must hold at least as many
        // entries as awardsList.
        if (httpList.size() > 0) httpList.clear();

        SpeedRacerToHttpBean speedRacerToHttpBean = new SpeedRacerToHttpBean();
        speedRacerToHttpBean.setGameType(4);
        speedRacerToHttpBean.setPlayTime(duration);
        speedRacerToHttpBean.setStatus(0);
        speedRacerToHttpBean.setType(2);
        // sm is 1 in meter mode and 0 in lap mode. The fixed gameType, status and type values are
        // sent unchanged.
        if (isSmSc) {
            speedRacerToHttpBean.setSm(1);
        } else {
            speedRacerToHttpBean.setSm(0);
        }


        for (int i = 0; i < awardsList.size(); i++) {
            SpeedRacerToHttpBean.DetailsDTO detailsDTO = new SpeedRacerToHttpBean.DetailsDTO();
            detailsDTO.setAttAverage("" + awardsList.get(i).getAttAttAverage());
            detailsDTO.setIndex(awardsList.get(i).getTeamName() - 1);
            detailsDTO.setLaps(awardsList.get(i).getQuanCount());
            detailsDTO.setMeter(awardsList.get(i).getMeter());
            detailsDTO.setStatus(awardsList.get(i).isIntoGame() ? 0 : 1);
            detailsDTO.setIsException(awardsList.get(i).isException());
            detailsDTO.setRank(ranks_shows[i] - 1);
            httpList.add(detailsDTO);
        }
        speedRacerToHttpBean.setDetails(httpList);


        Log.i("SpeedRacerActivity", "toSendHttpData SpeedRacerToHttpBean: " + speedRacerToHttpBean.toString());

        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class).getBrainGameSpeedRacerRxForPost(token, speedRacerToHttpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onSubscribe: " + d.toString());

                    }

                    @Override
                    public void onNext(JsonObject commonBean) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onNext: " + commonBean.toString());

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onError: " + e.toString());
                        // A failure opens the no-network dialog; its retry button runs the whole
                        // end-of-game flow again, not just this request.
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpeedRacerActivity", "toSendHttpData onComplete: ");

                    }
                });
    }

    /**
     * Posts two rounds of lap-counter resets on the handler thread, 100 ms apart per slot: 50 to
     * 350 ms, then 450 to 750 ms. Connection is checked when scheduling, so a slot that drops in
     * between still gets its runnable.
     */
    private void sendResetQuanCountCmd() {
        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 50);
        }

        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 150);
        }

        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 250);
        }

        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 350);
        }


        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 450);
        }


        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 550);
        }


        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 650);
        }


        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(() -> {
                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
            }, 750);
        }

    }

    /**
     * Empties all eighteen builders in place. The fields keep the same objects, so code holding a
     * builder sees it emptied.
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
     * Counts slots that are not connected rather than returning a boolean. With four slots,
     * callers compare the result to 4 to mean that none is connected.
     */
    private int isAllDisconnect() {
        int size = 0;
        for (int i = 0; i < speedList.size(); i++) {
            if (!speedList.get(i).isConnectStatus()) {
                size++;
            }
        }
        return size;
    }

    /**
     * 音乐播放器暂停
     */
    private void pausePlay() {
        // Pauses only while playing; any exception from the player is caught and printed.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.i("SpeedRacerActivity", "pausePlay: 暂停音乐播放器");
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "pausePlay: exception");
            e.printStackTrace();
        }
    }

    /**
     * 音乐播放器释放 释放掉MediaPlayer实例
     */
    private void releasePlay() {
        // Stops the player if it is playing, then releases it; exceptions are caught and printed.
        // The field still points to the released player afterwards.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.i("SpeedRacerActivity", "releasePlay: 释放音乐播放器");
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "releasePlay: exception");
            e.printStackTrace();
        }
    }

    /**
     * 循环比较相邻两项：前一项专注度平均值小于后一项时，
     * 若米数差占比 > 0.05 或专注度差 > 8，则把后一项标记为异常并移除，然后重新遍历
     */
    public void forList(List<SpeedRacerCompleteBean> list) {
        // Works on the meter-sorted copy from showSpeedRaceDialog and marks the matching originals
        // in awardsLists. Example: A (meter 10.0, att 50) before B (meter 9.8, att 55) is kept,
        // because (10 - 9.8) / 10 = 0.02 and 55 - 50 = 5. With B at att 70 the gap is 20, so B is
        // flagged and removed.
        boolean isExcept = false;
        while (true) {
            isExcept = false;
            // After each removal the pass restarts from the front, so the new neighbours are
            // compared; the loop ends after a pass with no removal.
            for (int i = 0; i < list.size() - 1; i++) {
                float meter1 = Float.valueOf(list.get(i).getMeter());
                float meter2 = Float.valueOf(list.get(i + 1).getMeter());
                float attAverage1 = list.get(i).getAttAttAverage();
                float attAverage2 = list.get(i + 1).getAttAttAverage();
                if (attAverage1 < attAverage2) {
                    // Equal meters skip the division, so two zero meters give no NaN. Float
                    // division never throws: meter1 of 0 with meter2 above 0 gives negative
                    // infinity, which passes the 0.05 test.
                    if ((meter1 == meter2 || (meter1 - meter2) / meter1 <= 0.05) && (attAverage2 - attAverage1 <= 8)) {
                        Log.i("SpeedRacerActivity", "软冲突数据: " + i);
                        continue;
                    }

                    Log.i("SpeedRacerActivity", "标记异常，移除数据 " + String.valueOf(list.get(i + 1)));
                    // The entry is matched by identity, so only that entry in awardsLists is
                    // marked, not others that share its attention average.
                    for (int j = 0; j < awardsLists.size(); j++) {
                        if (awardsLists.get(j) == list.get(i + 1)) {
                            Log.i("SpeedRacerActivity", "设置数据异常: " + j);
                            awardsLists.get(j).setException(1);
                        }
                    }
                    list.remove(i + 1);
                    isExcept = true;
                    break;
                }
            }

            if (!isExcept) {
                break;
            }
        }
    }

    /**
     * 初始化音乐播放器 播放网络音频
     */
    private void initHttpMediaPlayer(String music_url) {
        // Loops the track and prepares it asynchronously; onPrepared reports when it can start.
        // Any exception, such as a bad source, is logged and leaves the player unprepared.
        try {
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);//setLooping 循环播放
            mediaPlayer.setDataSource(music_url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "android_message initHttpMediaPlayer: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Starts playback only if the page has already hidden the loading overlay; otherwise
     * android_message's code 0 starts it later. Either order ends in a single start.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.i("SpeedRacerActivity", "onPrepared: 音乐准备好了");
        isMediaPrepared = true;
        if (dataBindingUtil.loadRoot.getVisibility() == View.GONE) {
            mediaStartPlay();
        }
    }

    private void mediaStartPlay() {
        // Start is skipped when the player is already playing, so repeated calls do not restart
        // the track. Before the player is prepared, onPrepared starts it instead.
        if (mediaPlayer != null && isMediaPrepared && !mediaPlayer.isPlaying()) {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 去播放音乐");
            mediaPlayer.start();
        } else {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 没有在播放");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.i("SpeedRacerActivity", "android_message 播放音乐完成: ");
    }

    /**
     * Releases everything the screen created. isGameing is cleared before the per-slot timers are
     * cancelled at the end, so they send nothing in between.
     */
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

        // Cleared here as well as after uploads, so no record id outlives the screen.
        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }


        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);

        isGameing = false;

        if (ringDataHandler != null) {
            // Pending runnables and messages are dropped before the looper quits, so no delayed
            // command or upload runs after this point.
            ringDataHandler.removeCallbacksAndMessages(null);
        }

        if (ringDataHandlerThread != null) {
            ringDataHandlerThread.quitSafely();
        }

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }


        // Both command-watch tasks are stopped, have their queued callbacks removed, and are set
        // to null.
        if (speedRacerOneCmdTimerTask != null) {
            speedRacerOneCmdTimerTask.stop();
            speedRacerOneCmdTimerTask.removeCallbacksAndMessages(null);
            speedRacerOneCmdTimerTask = null;
        }

        if (speedRacerOverTimerTask != null) {
            speedRacerOverTimerTask.stop();
            speedRacerOverTimerTask.removeCallbacksAndMessages(null);
            speedRacerOverTimerTask = null;
        }
        deleteStringBuildData();
        Log.i("SpeedRacerActivity", "showAwardsDialog: 删除数据库5");
        // Removes this session's sample rows, matching the deletion in initData.
        gameDataDao.deleteAll();

        // The WebView is detached from its parent and cleared before destroy is called.
        ViewParent parent = dataBindingUtil.webview.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();


        // Disconnects every ring and clears the operator's stored devices; the operator itself is
        // shared and survives this screen.
        gameSpeedRacerOperator.disconnectAllRing();
        gameSpeedRacerOperator.setAllDeviceNull();

        cancelRotate();
        if (App.speedRacerDataHashMap != null) {
            App.speedRacerDataHashMap.clear();
        }
        // -1 replaces the toy type that onResume saved.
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

    @Override
    protected int getLayoutId() {
        return R.layout.speed_activity;
    }

    /**
     * These callbacks need no handling on this screen and are left empty.
     */
    @Override
    public void onScanStarted(boolean success, int bw, int aw, int bh) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int bh, int aw, int ah) {

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int y, int x, int z, BluetoothGatt bluetoothGatt, int xx) {

    }

    @Override
    public void onStartConnect(int success, int bw, int aw) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int success, int y, int x) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int success, int y, int x) {

    }

    /***
     * 赛车数据回调handler
     */
    private class RingDataHandler extends Handler {
        /**
         * Messages are handled only while the referenced activity is still reachable through this
         * weak reference.
         */
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper looper, Activity activity) {
            super(looper);
            mActivityWeak = new WeakReference<>(activity);
        }

        /**
         * Two message types are handled: 66666 inserts one sample and 88888 runs the end-of-game
         * flow. Both run on the ring data thread.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivityWeak.get();
            if (activity != null) {
                switch (msg.what) {
                    case 88888:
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

                        // The lists from the bundle replace the fields rather than being copied
                        // into them, which is why the clears above touch only the old lists.
                        gameData0s = bundle.getParcelableArrayList("basic_data_info_list1");
                        gameData1s = bundle.getParcelableArrayList("basic_data_info_list2");
                        gameData2s = bundle.getParcelableArrayList("basic_data_info_list3");
                        gameData3s = bundle.getParcelableArrayList("basic_data_info_list4");

                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库1数据：" + gameData0s.size() + "__" + gameData0s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库2数据：" + gameData1s.size() + "__" + gameData1s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库3数据：" + gameData2s.size() + "__" + gameData2s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库4数据：" + gameData3s.size() + "__" + gameData3s.toString());

                        // The result dialog is built before the uploads, so ranking reads
                        // gameData0s to gameData3s as just loaded.
                        showOverDialog();
                        // Slot 0's series is built without emptying the builders first, so they
                        // must already be empty; each later slot empties them before building.
                        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(0).getRingName()))) {
                            //第一个头帽的数据list
                            sendBasicDataTohttp(gameData0s, speedList.get(0).getRingName());
                        }

                        // Slots 1 to 3 upload at 600, 1200 and 1800 ms. Each one is skipped
                        // without a ring name or a record id.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(1).getRingName()))) {
                                    //为每个头帽单独上传数据，每个之间间隔600ms
                                    deleteStringBuildData();
                                    //第二个头帽的info数据list
                                    sendBasicDataTohttp(gameData1s, speedList.get(1).getRingName());
                                }

                            }
                        }, 600);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(2).getRingName()))) {
                                    deleteStringBuildData();
                                    //第三个头帽的info数据list
                                    sendBasicDataTohttp(gameData2s, speedList.get(2).getRingName());
                                }
                            }
                        }, 1200);

                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && !TextUtils.isEmpty(gameRecordIdHashMap.get(speedList.get(3).getRingName()))) {
                                    deleteStringBuildData();
                                    //第四个头帽的info数据list
                                    sendBasicDataTohttp(gameData3s, speedList.get(3).getRingName());
                                }
                            }
                        }, 1800);

                        // Runs after the last upload has started, at 2400 ms. overHttpData already
                        // holds each record id as an argument, so its retries still work after the
                        // map is cleared.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null != gameRecordIdHashMap) {
                                    gameRecordIdHashMap.clear();
                                }
                            }
                        }, 2400);
                        break;
                    case 66666:
                        Bundle data = msg.getData();
                        String sn = data.getString("sn");
                        String deltaWebsocketdata = data.getString("delta_websocketdata");
                        String thetaWebsocketdata = data.getString("theta_websocketdata");
                        String lowAlphaWebsocketdata = data.getString("low_alpha_websocketdata");
                        String highAlphaWebsocketdata = data.getString("high_alpha_websocketdata");
                        String lowBetaWebsocketdata = data.getString("low_beta_websocketdata");
                        String highBetaWebsocketdata = data.getString("high_beta_websocketdata");
                        String lowGammaWebsocketdata = data.getString("low_gamma_websocketdata");
                        String middleGammaWebsocketdata = data.getString("middle_gamma_websocketdata");
                        String theta = data.getString("theta");
                        String high_beta = data.getString("high_beta");
                        String line_med = data.getString("line_med");
                        String amp = data.getString("amp");
                        String high_alpha = data.getString("high_alpha");
                        String line = data.getString("line");
                        String low_beta = data.getString("low_beta");
                        String delta = data.getString("delta");
                        String low_alpha = data.getString("low_alpha");
                        String anxietyValue = data.getString("anxietyValue");
                        // Maps the bundle onto the row: the plain values go to the plain fields,
                        // the *_websocketdata values to the *_basic fields, line to att and
                        // anxietyValue to intense. The ring name is stored both as sn and as ring
                        // name.
                        GameDataInfoBean gameDataInfoBean = new GameDataInfoBean();
                        gameDataInfoBean.setSn(sn);
                        gameDataInfoBean.setAmp(amp);
                        gameDataInfoBean.setDelta(delta);
                        gameDataInfoBean.setDelta_basic(deltaWebsocketdata);
                        gameDataInfoBean.setHigh_alpha(high_alpha);
                        gameDataInfoBean.setHigh_alpha_basic(highAlphaWebsocketdata);
                        gameDataInfoBean.setHigh_beta(high_beta);
                        gameDataInfoBean.setHigh_beta_basic(highBetaWebsocketdata);
                        gameDataInfoBean.setIntense(anxietyValue);
                        gameDataInfoBean.setLine_med(line_med);
                        gameDataInfoBean.setLow_alpha(low_alpha);
                        gameDataInfoBean.setLow_alpha_basic(lowAlphaWebsocketdata);
                        gameDataInfoBean.setLow_beta(low_beta);
                        gameDataInfoBean.setLow_beta_basic(lowBetaWebsocketdata);
                        gameDataInfoBean.setLow_gamma_basic(lowGammaWebsocketdata);
                        gameDataInfoBean.setMiddle_gamma_basic(middleGammaWebsocketdata);
                        gameDataInfoBean.setTheta(theta);
                        gameDataInfoBean.setTheta_basic(thetaWebsocketdata);
                        gameDataInfoBean.setAtt(line);

                        gameDataInfoBean.setRingName(sn);
                        Log.i("SpeedRacerActivity", "RingDataHandler:插入数据库:" + gameDataInfoBean.getSn() + "___" + gameDataInfoBean.getRingName() + "___" + gameDataInfoBean.getAtt() + "___" + gameDataInfoBean.getAmp() + "__" + gameDataInfoBean.getLine_med());
                        // Inserted on the handler thread, so database writes stay off the main
                        // thread and run in arrival order.
                        gameDataDao.insertAll(gameDataInfoBean);
                        break;
                }
            }
        }
    }
}
