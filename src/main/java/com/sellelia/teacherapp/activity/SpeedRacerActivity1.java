/*
 * Runs a four-slot ring-and-car race whose screen is a web page. The page calls android_message to
 * pick a ring for a slot, start the race and report its end, and the activity answers with
 * listenFromNative frames. A BLE connection goes from scan to connect to notify to a confirmed
 * handshake, and only then is the slot in speedList filled and the one-second and three-second
 * timers started. Broadcasts update the slot flags, and while isGameing is set, ring frames go to
 * RingDataHandler for storage in the game database. At the end, the stored rows are read back per
 * ring, ranked, shown and uploaded.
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
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.SpeedRacerAwardAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.bean.SpeedRacerGameDataBean;
import com.sellelia.teacherapp.bean.SpeedRacerToHttpBean;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import rx.functions.Action1;

/**
 * Speed racer game screen. It receives BLE connection callbacks from GameSpeedRacerOperator,
 * permission results from EasyPermissions, and MediaPlayer prepared and completion events.
 *
 * Speed-racer game screen. It takes ring and toy events from the BLE operator, tracks each player
 * slot in speedList and forwards ring data while a game runs.
 *
 * @Description: 赛车游戏界面
 *
 * Racing screen that drives four ring slots. Index 0 to 3 of speedList is the slot number, and the
 * countTimer methods and the cleanup code assume the list holds at least four entries.
 *
 * Drives a four-ring race. Rings are addressed by their position in speedList, game frames are
 * forwarded to the web view, and stored data is sent off when the game ends.
 *
 * Racing game screen. It shows ring connection state in speedList and handles ring broadcasts,
 * permission results and media playback callbacks.
 *
 * Shows the end-of-race ranking for four teams and uploads the result.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {


    private static final String TAG = "SpeedRacerActivity";
    // Same value as the literal 102 that checkGpsIsOpen and onPermissionsGranted pass when they
    // ask the user to turn Bluetooth on.
    public static final int REQUEST_ENABLE_BT = 102;
    // Static, so every instance of this activity shares one list. toSendHttpData clears it and
    // refills it from the ranking before each upload, then hands it to the request bean.
    private static ArrayList<SpeedRacerToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    //倒计时控制器
    private Timer timer0;
    //倒计时控制器
    private Timer timer1;
    //倒计时控制器
    private Timer timer2;
    //倒计时控制器
    private Timer timer3;

    // Login token read in initData and sent with the result upload in toSendHttpData.
    private String token;
    private String url; //执行命令的页面
    private WebSettings webSettings;

    private String mediaUrl = ""; //播放视频和音频的地址
    // Replaced in initView by the list passed in the intent. The ring indexes used by the
    // selection dialog and the BLE callbacks point into that list.
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>(); //绑定之后返回的教具信息
    private List<SaiCheBean> scProList = new ArrayList<>(); //保存赛车个数

    // Created once by toyPowerTimer after the first confirmed connection. Later connections reuse
    // it, and only onDestroy cancels it.
    private Timer powerTimer;
    private GameDataDao gameDataDao;
    // Created once by countTimer after the first confirmed connection. It ticks every intervalTime
    // until onDestroy cancels it.
    private Timer timeTimer;
    /**
     * 游戏
     *
     * Game slots, one per car. listIndex from the BLE callbacks is 1-based (slot 0 is listIndex
     * 1), and setSpeedRacerConnectData reads slots 0 to 3, so the list must hold at least four
     * entries.
     *
     * One entry per ring. The index is the player slot (0 to 3) used everywhere in this class.
     */
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();

    // Started 600 ms after a BLE connection to run the handshake. Many broadcast branches stop it,
    // and OneResponseHandler receives it together with the timeout task.
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    //超时设置
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    // Background looper thread for RingDataHandler. Delayed command sends, database inserts and
    // the end-of-game message all run on it.
    private HandlerThread ringDataHandlerThread = null;


    private RingDataHandler ringDataHandler;
    // Volatile because Timer threads, the ring-data thread, the JavaScript bridge thread and the
    // main thread all read it. Page code 17 sets it true, and the game-over and reset paths set it
    // false.
    private volatile boolean isGameing = false;

    private BluetoothAdapter mBluetoothAdapter;
    // Cleared in clickConnectInit before each scan and set in onScanning when the wanted ring is
    // found. onScanFinished reads it to decide whether the scan failed.
    private boolean isScaned = false;


    // All of these dialogs are built in initDialog, called from initView. Several show and dismiss
    // helpers use them without a null check, so they must exist before any BLE or page callback
    // runs.
    private Dialog progressDialog;
    private Dialog exitDialog;
    private Dialog exitConnectDialog;
    private Dialog failDialog;
    private Dialog gameOverDialog;
    private Dialog overRecordDialog;

    //BLE通信工具类
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private Dialog noNetworkDialog;
    // Game length as last reported by the page in a code 3 message. It is printed on the result
    // dialog through ToolUtil.timeToms and uploaded as playTime.
    private int duration = 0;
    // Last code read from the page. It is a field, so a page message without a code key is handled
    // as if it carried the previous code.
    private int code = -1;

    // Set only when toCheckPeimission finds the permissions already held or when
    // onPermissionsGranted runs. The connect paths return early while it is false.
    private boolean hasPermission = false;
    // Lets the post-handshake setup in onCharacteristicChanged run only once per scan.
    // onScanFinished clears it so the next scan can confirm again.
    private boolean isJump_CourseMulu = false;
    // Read from the intent in initView and only logged.
    private boolean isSmSc = false;
    /**
     * 计时器的interval时间( 单位:毫秒 )
     */
    private long intervalTime = 1000;

    //赛车游戏过程中的采集数据
    private StringBuilder linerrays = new StringBuilder();
    // Every builder here is emptied by deleteStringBuildData at start, on each reset path and in
    // onDestroy.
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

    //四个队伍数据集合
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    // Each of the four lists belongs to one slot. The 88888 case of RingDataHandler replaces them
    // with that slot's database rows, and showSpeedRaceDialog averages them for the ranking.
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    // Registered in initData for the actions listed in regisBroadCastRecerver and unregistered in
    // onDestroy. Every matching intent is handled by parseBigData.
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    // Prepared in initData, started when the race starts or once it is prepared, paused in
    // showOverDialog and released in onDestroy.
    private MediaPlayer mediaPlayer = new MediaPlayer();
    // Set in onPrepared. Until then mediaStartPlay leaves the player alone.
    private boolean isMediaPrepared = false;
    // Only logs page events. shouldOverrideUrlLoading returns the default result, so the WebView
    // handles navigation itself.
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
    // Logs the title and progress. It also answers page alerts without showing a dialog.
    private WebChromeClient webChromeClient = new WebChromeClient(){

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: ");
        }

        @Override //H5 的回调
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming right away and returning true lets an alert() call in the page return at
            // once, with no native dialog shown.
            result.confirm();
            return true;
        }


    };

    // Registered in initData and removed in onDestroy. It reacts to a toy that stopped answering
    // its one-to-one connect command.
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isDisconnect, String ringName, BleDevice bleDevice) {
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
        }

        //通知ai传教具断开连接
        @Override
        public void disconnectToy(int status, String ringName, BleDevice device, int ringPosition, int courseProPosition, int courseLevlsPos) {
            // Only status 1 with a non-empty ring name is handled. Any other status, or an empty
            // name, is ignored.
            if (status == 1 && !TextUtils.isEmpty(ringName)) {
                Log.i(TAG, "发送教具一对一连接命令: 无应答 脑环编号：" + ringName);
                // Finds the first slot holding this ring name. The break below ends the search
                // after that first match, whether or not the slot was still connected.
                for (int i = 0; i < speedList.size(); i++) {
                    SpeedRacerConnectStatusBean speedRacerConnectStatusBean = speedList.get(i);
                    if (speedRacerConnectStatusBean.getRingName().equals(ringName)) {
                        if (speedRacerConnectStatusBean.isConnectStatus()) {
                            Log.i(TAG, "OneCmdTimerTask: 教具断开" + ringName);
                            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(ringName, device);

                            // ringPosition and courseProPosition come straight from the caller and
                            // index ringList and scProList without a bounds check.
                            ringList.get(ringPosition).setRingJumpStatus(0);
                            ringList.get(ringPosition).setConnectStatus(false);

                            scProList.get(courseProPosition).setRingJumpStatus(0);
                            scProList.get(courseProPosition).setConnectStatus(false);

                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(true);
                            speedList.get(i).setRetire(true);
                            // The toy name is saved before the slot is cleared, because the toast
                            // below names it.
                            String toyName = speedList.get(i).getToyName();
                            speedList.get(i).setToyName("");
                            speedList.get(i).setToyUUid("");
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);
                            // Sends a code 14 frame so the page shows this slot as empty.
                            setSpeedRacerConnectData(); //通知给ai设备

                            if (progressDialog != null && progressDialog.isShowing()) {
                                dismissProgressDialog();
                            }
                            // A result of 4 means all four slots are down. During a game that ends
                            // the race through the game-over dialog; otherwise only a toast names
                            // the ring and toy.
                            if (isAllDisconnect() == 4 && isGameing) {
                                showGameOverDialog();
                            }else {
                                MyToast.showSpeedToast(SpeedRacerActivity1.this, ringName, toyName);
                            }
                        }
                        break;
                    }
                }
            }
        }

    };

    //排名数据集合
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();
    //是否都是平均值都是0
    private boolean isAllNumOne = false;

    // 解析脑控数据
    private void parseBigData(Intent intent) {
        // Dispatches on the intent action, and each branch reads only its own extras. Branches
        // that touch speedList use listIndex − 1, so the sender must supply a 1-based listIndex
        // from 1 to 4; for example, listIndex 3 updates speedList[2].
        String action = intent.getAction();
        BleDevice bleDevice;
        int ringIndex;
        int toyIndex;
        int listIndex;
        // Ring data frame. It is stored for the timers at any time, and written to the database
        // only while a game runs.
        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)) {
            bleDevice = intent.getParcelableExtra("bledevice");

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

            int listIndex2 = intent.getIntExtra("listIndex", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);

            int amp = intent.getIntExtra("amp", 0);

            // A non-zero okDai forces att and med to 0. The page then gets buffer 0, and the
            // throttle below becomes (100 − 0)² / 100 = 100.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            if (bleDevice != null) {
                SpeedRacerData speedRacerData = new SpeedRacerData();


                speedRacerData.setListIndex(listIndex2);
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


                // Keeps the latest frame per ring name, game or not. countTimer reads this map
                // every second to build the code 15 frame for the page.
                App.speedRacerDataHashMap.put(bleDevice.getName(), speedRacerData);
                if (isGameing) {
                    // Integer throttle from med. For med 40 it is 60 × 60 / 100 = 36, for med 55
                    // it is 2025 / 100 = 20 (truncated), for med 0 it is 100 and for med 100 it is
                    // 0.
                    int power = (100 - speedRacerData.getMed()) * (100 - speedRacerData.getMed()) / 100;//电门

                    // Arguments are positional. att goes in as line, med as lineMed, and the
                    // throttle as the last argument, which RingDataHandler stores as the intense
                    // value.
                    handerSendData(speedRacerData.getBleDevice().getName(), speedRacerData.getDelta_websocketdata() + "",
                            speedRacerData.getTheta_websocketdata() + "", speedRacerData.getLow_alpha_websocketdata() + "",
                            speedRacerData.getHigh_alpha_websocketdata() + "", speedRacerData.getLow_beta_websocketdata() + "",
                            speedRacerData.getHigh_beta_websocketdata() + "", speedRacerData.getLow_gamma_websocketdata() + "",
                            speedRacerData.getMiddle_gamma_websocketdata() + "", speedRacerData.getTheta() + "",
                            speedRacerData.getHigh_beta() + "", speedRacerData.getMed() + "",
                            speedRacerData.getAmp() + "", speedRacerData.getHigh_alpha() + "", speedRacerData.getAtt() + "",
                            speedRacerData.getLow_beta() + "", speedRacerData.getDelta() + "", speedRacerData.getLow_alpha() + ""
                            , power + "");

                }

            }
        } else if ("GAME_RESETCONNECTTOY_ACTION_BROCAST".equals(action)) {
            // Marks the reconnect command as answered, so countTimer and the start-game path stop
            // resending it for this slot.
            bleDevice = intent.getParcelableExtra("ble_device");
            ringIndex = intent.getIntExtra("ringIndex", 0);
            toyIndex = intent.getIntExtra("toyIndex", 0);
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "赛车重连指令响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__索引" + listIndex);
            speedList.get(listIndex - 1).setReConnectToyReponse(true);

        } else if ("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST".equals(action)) {
            // 脑机复位响应
            bleDevice = intent.getParcelableExtra("ble_device");
            // Marks the lap reset as answered, so countTimer and the start-game path stop
            // resending RESET_TOY_QUANCOUNT_CMD for this slot.
            ringIndex = intent.getIntExtra("ringIndex", 0);
            toyIndex = intent.getIntExtra("toyIndex", 0);
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "复位响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__索引" + listIndex);
            speedList.get(listIndex - 1).setResetQuanCountReponse(true);
        } else if ("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST".equals(action)) {
            // 脑机单机游戏查询赛车圈数广播
            bleDevice = intent.getParcelableExtra("ble_device");
            // The lap count stored here goes to the page as laps on the next countTimer tick and
            // decides the ranking in showSpeedRaceDialog.
            int scProQuanCount = intent.getIntExtra("scProQuanCount", 0);
            listIndex = intent.getIntExtra("listIndex", 0);

            Log.i("SpeedRacerActivity", "编号: " + bleDevice.getName() + "__赛车pro圈数为：" + scProQuanCount + "__索引" + listIndex);
            speedList.get(listIndex - 1).setQuanCount(scProQuanCount);
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // 关闭脑机数据响应
            Log.i("SpeedRacerActivity", "发送关闭脑控后应答后的处理: ");
        } else if ("GAME_GYRO_REPONSE_ACTION_BROCAST".equals(action)) {
            // 陀螺仪的回复
            bleDevice = intent.getParcelableExtra("ble_device");
            // Gyro answer. The flag is cleared again on the ring power-off, Bluetooth-off, timeout
            // and result-dialog reset paths.
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "陀螺仪响应: " + bleDevice.getName() + "__索引" + listIndex);
            speedList.get(listIndex - 1).setGyro(true);
        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            // 开启脑控指令无响应，停止定时
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "开启脑控无响应广播" + bleName);
            // Only the command tasks stop. The slot's flags stay as they are, so countTimer0 to
            // countTimer3 keep resending the open command while the game runs.
            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "开启脑控无响应广播: " + bleName);
        } else if ("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST".equals(action)) {
            // 暂停脑控指令超时，停止定时
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "暂停脑控超时无响应广播" + bleName);
            // Same handling as the open-command failure: both command tasks stop and the slot
            // flags are left alone.
            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "暂停脑控无响应: " + bleName);
        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // 暂停脑控的回复
            String bleName = intent.getStringExtra("bleName");
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "暂停脑控响应编号: " + bleName + "__索引" + listIndex);
            // Clearing isOpenCotrol would make the matching countTimerN resend the open command,
            // but only while isGameing is true. After the game ends this just records the paused
            // state.
            if (speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(false);
            }
            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }
        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // 开启脑控的回复
            bleDevice = intent.getParcelableExtra("ble_device");
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "开启脑控响应的编号: " + bleDevice.getName() + "__索引" + listIndex);
            // Setting isOpenCotrol stops the 150 ms open-command retries for this slot and lets it
            // pass the 10-second check in toGetOpenControlStatus.
            if (!speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(true);
            }
            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送指令无响应: ");
        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送mac地址 教具uuid无响应: ");
        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) { // 教具一对一连接无应答
            // The toy never answered the one-to-one connect. The ring is dropped by name, and the
            // user sees the failure dialog instead of the progress dialog.
            String bleName = intent.getStringExtra("bleName");
            // 连接教具无响应 的处理
            Log.i("SpeedRacerActivity", "教具一对一连接无应答广播" + bleName);
            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName, gameSpeedRacerOperator.getRing_Device(bleName));
            dismissProgressDialog();
            showFailDialog();
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            // 脑机电量
            int ringPower = intent.getIntExtra("ringPower", 0);
            bleDevice = intent.getParcelableExtra("ble_device");
            listIndex = intent.getIntExtra("listIndex", 0);

            // Stored as text. setSpeedRacerGameData parses it back with Integer.valueOf, and
            // setSpeedRacerConnectData sends it to the page as it is.
            speedList.get(listIndex - 1).setRingPower(ringPower + "");


        } else if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            Log.i("SpeedRacerActivity", "蓝牙重连成功");
        } else if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)) {
            Log.i("SpeedRacerActivity", "蓝牙断开");
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)) {
            // Ring power-off. It does the same teardown as the disconnect listener and also clears
            // the reset, reconnect and gyro answers, so a later reconnect sends those commands
            // again.
            bleDevice = intent.getParcelableExtra("ble_device");
            String bleName = intent.getStringExtra("bleName");
            listIndex = intent.getIntExtra("listIndex", 0);
            ringIndex = intent.getIntExtra("ringIndex", 0);
            toyIndex = intent.getIntExtra("toyIndex", 0);
            Log.i("SpeedRacerActivity", "脑机关机" + bleDevice.getName() + "__" + bleName + "__" + listIndex + "__" + ringIndex + "__" + toyIndex);
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName, bleDevice);
            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);

            scProList.get(toyIndex).setRingJumpStatus(0);
            scProList.get(toyIndex).setConnectStatus(false);

            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);
            String toyName = speedList.get(listIndex - 1).getToyName();
            speedList.get(listIndex - 1).setToyName("");
            speedList.get(listIndex - 1).setResetQuanCountReponse(false);
            speedList.get(listIndex - 1).setReConnectToyReponse(false);
            speedList.get(listIndex - 1).setGyro(false);
            speedList.get(listIndex - 1).setToyUUid("");
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);
            setSpeedRacerConnectData();
            if (isAllDisconnect() == 4 && isGameing) {
                // 弹框
                showGameOverDialog();
            } else {
                MyToast.showSpeedToast(this, bleName, toyName);
            }
        } else if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)) {
            // 开启脑机灯光无响应，不做处理
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            // 关闭脑机所有数据无响应。
            String bleName = intent.getStringExtra("bleName");

            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "关闭数据帧: 超时" + bleName);
        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            // 关闭脑控无响应。
            String bleName = intent.getStringExtra("bleName");
            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "关闭脑控: 超时" + bleName);

        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {
            // 获取教具的uuid和mac地址 的回复
            Log.i("SpeedRacerActivity", "教具uuid和mac地址");
        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            // 一对一连接的应答
            Log.i("SpeedRacerActivity", "一对一有应答: ");
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing state extra reads as 0 and matches no case.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("SpeedRacerActivity", "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("SpeedRacerActivity", "蓝牙开关已打开: ");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.i("SpeedRacerActivity", "蓝牙开关正在关闭: ");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i("SpeedRacerActivity", "android_message 蓝牙开关已关闭: ");
                    // Only STATE_TURNING_OFF resets anything. The other states just log.
                    MyToast.showSpeedSwitchToast(this);

                    // Unconnected slots are emptied completely, ring name and laps included.
                    // Connected slots are marked disconnected and retired but keep their ring name
                    // and laps, so showSpeedRaceDialog still counts them as entered with their
                    // last lap count.
                    for (int i = 0; i < speedList.size(); i++) {
                        if (!speedList.get(i).isConnectStatus()) {
                            Log.i("SpeedRacerActivity", "awardsLists列表:蓝牙关闭-未连接的 " + i);
                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(false);
                            speedList.get(i).setRetire(false);

                            speedList.get(i).setToyName("");
                            speedList.get(i).setToyUUid("");
                            speedList.get(i).setRingName("");
                            speedList.get(i).setQuanCount(0);

                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);
                        } else {
                            Log.i("SpeedRacerActivity", "awardsLists列表:蓝牙关闭-连接的 " + i);

                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(true);
                            speedList.get(i).setRetire(true);
                            speedList.get(i).setResetQuanCountReponse(false);
                            speedList.get(i).setGyro(false);
                            speedList.get(i).setReConnectToyReponse(false);
                            speedList.get(i).setToyName("");
                            speedList.get(i).setToyUUid("");
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);


                        }
                    }
                    // Every ring and toy entry is marked unconnected, so the selection dialog
                    // offers them all again.
                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }
                    for (int i = 0; i < scProList.size(); i++) {
                        scProList.get(i).setRingJumpStatus(0);
                        scProList.get(i).setConnectStatus(false);
                    }
                    setSpeedRacerConnectData();

                    // With Bluetooth going off no ring can send, so a running game ends through
                    // the game-over dialog.
                    if (isGameing) {
                        // 弹框
                        showGameOverDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int indexes, int toyIndex, int listIndex, BleException exception) {
        // Resets only the ring and toy entries at the given indexes. speedList is left untouched,
        // because a slot is filled only after the handshake in onCharacteristicChanged succeeds.
        dismissProgressDialog();
        showFailDialog();
        Log.i("SpeedRacerActivity", "onConnectFail: " + indexes+"__"+listIndex);
        gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);

        ringList.get(indexes).setRingJumpStatus(0);
        ringList.get(indexes).setConnectStatus(false);

        scProList.get(toyIndex).setRingJumpStatus(0);
        scProList.get(toyIndex).setConnectStatus(false);

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ringIndex, int toyIndex, int tempInt, BluetoothGatt bluetoothGatt, int status) {
        Log.i("SpeedRacerActivity", "onConnectSuccess: ");
        // Setup goes on only when the operator's checkChar accepts the device name. Otherwise the
        // link is dropped and the failure dialog appears.
        if (bleDevice != null && gameSpeedRacerOperator.checkChar(bleDevice.getName())) {
            // The GATT handle is stored on the shared operator instance, and a later connection
            // replaces it.
            gameSpeedRacerOperator.mBluetoothGatt = bluetoothGatt;
            Log.i("SpeedRacerActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
            bleDeviceNotify(bleDevice.getName(), ringIndex, toyIndex, tempInt);
            // The handshake starts 600 ms after the notify setup, which itself waits 300 ms before
            // enabling its second notify. The task gets mode 1, the ring name, and the uuid and sn
            // of the chosen toy, and the answers come back through onCharacteristicChanged.
            dataBindingUtil.backRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy sets the task to null, so a delayed run after teardown does
                    // nothing.
                    if (speedRacerOneCmdTimerTask != null) {
                        Log.i("SpeedRacerActivity", "OneCmdTimerTask: 开始发送指令--" + bleDevice.getName() + "__" + scProList.get(toyIndex).getUuid()+"__"+scProList.get(toyIndex).getSn());
                        speedRacerOneCmdTimerTask.start(1, bleDevice.getName(), scProList.get(toyIndex).getUuid(),scProList.get(toyIndex).getSn());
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

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int indexes, int toyIndex, int status, BleDevice bleDevice, BluetoothGatt gatt, int flag) {
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
            Log.i("SpeedRacerActivity", "parseBigData onDisConnected:  isActiveDisConnected:" + isActiveDisConnected + "__ringIndex:" + indexes + "__listIndex:" + status + "___status:" + flag);
            // Entries are reset only when the disconnect was active, the flag is neither 0 nor 8,
            // or Bluetooth is off. A passive drop with flag 0 or 8 while Bluetooth is on leaves
            // the entries as they are.
            if (!isActiveDisConnected && (flag == 0 || flag == 8) && mBluetoothAdapter.isEnabled()) {
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 111");
            } else if (!isActiveDisConnected && (flag == 0 || flag == 8) && mBluetoothAdapter.isEnabled()) {
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 222");
            } else {
                Log.i("SpeedRacerActivity", "TimerTask onDisConnected: 蓝牙断开 " + bleDevice.getName());
                // The progress dialog is closed here only when Bluetooth is off. Otherwise the
                // scan or handshake paths decide when it closes.
                if (!mBluetoothAdapter.isEnabled()) {
                    dismissProgressDialog();
                }
                ringList.get(indexes).setRingJumpStatus(0);
                ringList.get(indexes).setConnectStatus(false);


                scProList.get(toyIndex).setRingJumpStatus(0);
                scProList.get(toyIndex).setConnectStatus(false);
            }
        }
    }

    @Override
    public void onScanning(BleDevice bleDevice, int index, int sycn, int tempInt) {
        // Only a named device is considered, with an index inside ringList and a ring entry that
        // has an sn. The device must also carry exactly that sn as its name.
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName()) && index <= ringList.size() - 1 && !TextUtils.isEmpty(ringList.get(index).getSn())) {
            if (bleDevice.getName().equals(ringList.get(index).getSn())) {
                gameSpeedRacerOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
                // Scanning stops at the first match. isScaned makes onScanFinished treat the scan
                // as a success.
                BleManager.getInstance().cancelScan();
                isScaned = true;
                Log.i("SpeedRacerActivity", "onScanning:top: 扫描到了__" + bleDevice.getName() + "信号值:" + bleDevice.getRssi());
                // A device that is already connected is not connected again.
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    connect(bleDevice, index, sycn, tempInt);
                }

            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> bleDeviceList, int index, int sycn, int tempInt) {
        // Clearing the guard lets the next confirmed handshake run the setup in
        // onCharacteristicChanged.
        isJump_CourseMulu = false;
        // The wanted ring was not seen, so its old link is dropped and the failure dialog replaces
        // the progress dialog.
        if (!isScaned) {
            Log.i("SpeedRacerActivity", "TimerTask 手动重新连接的扫描: 没有扫描到--" + ringList.get(index).getSn() + "__" + scProList.get(sycn).getSn());
            dismissProgressDialog();
            gameSpeedRacerOperator.singDisConnectOneRing(ringList.get(index).getSn(), gameSpeedRacerOperator.getRing_Device(ringList.get(index).getSn()));
            showFailDialog();
        } else {
            // Reset here so the next scan starts with isScaned false, even if clickConnectInit is
            // skipped.
            isScaned = false;
        }
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ringIndex, int toyListIndex, int listIndex) {
        // Data from a device that is no longer connected is ignored.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            // The bytes become a hex string for OneResponseHandler. The handler also gets both
            // command tasks and the ring, toy and slot indexes, so it can stop the tasks and
            // report which toy answered.
            String s = HexUtil.formatHexString(data);
            OneResponseHandler.detectResponseForSpeedRacerGame(App.getInstance(), bleDevice, s, speedRacerOneCmdTimerTask, speedRacerOverTimerTask, ringIndex, toyListIndex, listIndex, new OneResponseHandler.SpeedBleCmdListener() {
                @Override
                public void cmdConnectSuccess(boolean okConnect, String bleName, int toyIndex, int power) {
                    Log.i("SpeedRacerActivity", "detectResponseForToy okConnect: " + okConnect + "__" + isJump_CourseMulu + "___" + listIndex);
                    // Only the first confirmed answer after a scan runs this block, because
                    // isJump_CourseMulu stays true until onScanFinished clears it.
                    if (okConnect && !isJump_CourseMulu) {
                        dismissProgressDialog();
                        isJump_CourseMulu = true;
                        // Three commands are queued on the ring-data thread: reconnect toy at 100
                        // ms, lap reset at 300 ms and gyro on at 1666 ms. The spacing keeps them
                        // from going out together.
                        dismissFailDialog();
                        //发送重连的指令
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("SpeedRacerActivity", "发送教具重连指令: " + bleName);
                                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);
                            }
                        }, 100);

                        //复位pro圈数
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("SpeedRacerActivity", "发送复位赛车pro圈数: " + bleName + "__" + scProList.get(toyIndex).getSn());
                                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                            }
                        }, 300);
                        //发送打开陀螺仪指令
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("SpeedRacerActivity", "发送陀螺仪: " + bleName);
                                gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(bleName), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.OPEN_CMD_GYRO_OPEN, true);
                            }
                        }, 1666);


                        // Jump status 2 together with connected marks the ring and toy as in use
                        // in the selection lists.
                        ringList.get(ringIndex).setConnectStatus(true);
                        ringList.get(ringIndex).setRingJumpStatus(2);

                        scProList.get(toyIndex).setConnectStatus(true);
                        scProList.get(toyIndex).setRingJumpStatus(2);

                        // A slot that is already connected keeps its first ring and toy, and a
                        // second confirmation only logs.
                        if (!speedList.get(listIndex - 1).isConnectStatus()) {
                            Log.i("SpeedRacerActivity", "okConnect11-: " + listIndex + "__" + ringList.get(ringIndex).getSn() + "___" + scProList.get(toyIndex).getSn());
                            speedList.get(listIndex - 1).setRingJumpStatus(2);
                            speedList.get(listIndex - 1).setConnectStatus(true);
                            speedList.get(listIndex - 1).setDisconnect(false);
                            speedList.get(listIndex - 1).setRetire(false);
                            speedList.get(listIndex - 1).setToyName(scProList.get(toyIndex).getSn());
                            speedList.get(listIndex - 1).setToyUUid(scProList.get(toyIndex).getUuid());

                            speedList.get(listIndex - 1).setRingName(bleDevice.getName());
                            speedList.get(listIndex - 1).setRingPower(power + "");
                        } else {
                            Log.i("SpeedRacerActivity", "okConnect22-: " + listIndex);
                        }
                        Log.i("SpeedRacerActivity", "speedlist列表: " + speedList.toString());

                        Log.i("SpeedRacerActivity", "okConnect: " + ringIndex + "__" + toyIndex + "__" + listIndex);
                        // The page gets the new slot state. Both timers check for null, so later
                        // connections do not add more timers.
                        setSpeedRacerConnectData();

                        countTimer();
                        toyPowerTimer();
                    }
                }
            });
        }
    }

    // Every 3000 ms (three times intervalTime), starting at once, asks the operator for the toy
    // power of each connected slot. The request runs on the UI thread.
    private void toyPowerTimer() {
        if (powerTimer == null) {
            powerTimer = new Timer();
            powerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < speedList.size(); i++) {
                                if (speedList.get(i).isConnectStatus()) {
                                    gameSpeedRacerOperator.getToyPower(speedList.get(i).getRingName());
                                }
                            }
                        }
                    });
                }
            }, 0, 3 * intervalTime);
        }

    }

    /**
     * 向前端传指定 code 的消息，round 为 -1 时不带 data
     */
    private void toH5Code12(int code, int round) {
        // For example, toH5Code12(12, 1) sends {"code":12,"data":1}, and toH5Code12(12, -1) sends
        // {"code":12}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            if (round != -1) {
                jsonObject.put("data", round);
            }

            // evaluateJavascript is a WebView call and has to run on the UI thread, which is why
            // callers off that thread wrap this in runOnUiThread.
            dataBindingUtil.webview.evaluateJavascript(
                    "javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))"
                    , new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setSpeedRacerConnectData() {
        // Builds {"code":14,"data":{"v1":{...},...,"v4":{...}}}. Each entry holds status 1 when
        // connected and 0 otherwise, the power text, the ring name and the toy name.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject juanfengV1 = new JSONObject();
        JSONObject juanfengV2 = new JSONObject();
        JSONObject juanfengV3 = new JSONObject();
        JSONObject juanfengV4 = new JSONObject();

        try {
            jsonObject.put("code", 14);

            if (speedList.get(0).isConnectStatus()) {
                juanfengV1.put("status", 1);
            } else {
                juanfengV1.put("status", 0);
            }
            juanfengV1.put("power", speedList.get(0).getRingPower());
            juanfengV1.put("sn", speedList.get(0).getRingName());
            juanfengV1.put("toy", speedList.get(0).getToyName());
            jsonObject1.put("v1", juanfengV1);

            if (speedList.get(1).isConnectStatus()) {
                juanfengV2.put("status", 1);
            } else {
                juanfengV2.put("status", 0);
            }
            juanfengV2.put("power", speedList.get(1).getRingPower());
            juanfengV2.put("sn", speedList.get(1).getRingName());
            juanfengV2.put("toy", speedList.get(1).getToyName());
            jsonObject1.put("v2", juanfengV2);

            if (speedList.get(2).isConnectStatus()) {
                juanfengV3.put("status", 1);
            } else {
                juanfengV3.put("status", 0);
            }
            juanfengV3.put("power", speedList.get(2).getRingPower());
            juanfengV3.put("sn", speedList.get(2).getRingName());
            juanfengV3.put("toy", speedList.get(2).getToyName());
            jsonObject1.put("v3", juanfengV3);

            if (speedList.get(3).isConnectStatus()) {
                juanfengV4.put("status", 1);
            } else {
                juanfengV4.put("status", 0);
            }
            juanfengV4.put("power", speedList.get(3).getRingPower());
            juanfengV4.put("sn", speedList.get(3).getRingName());
            juanfengV4.put("toy", speedList.get(3).getToyName());
            jsonObject1.put("v4", juanfengV4);

            jsonObject.put("data", jsonObject1);

            // Errors from the JSON calls are caught below, so a bad value drops the frame instead
            // of throwing.
            Log.i("SpeedRacerActivity", "setSpeedRacerConnectData: " + jsonObject.toString());
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))"
                    , new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.i("SpeedRacerActivity", "android_message onReceiveValue: " + value);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void countTimer() {
        // Ticks every intervalTime (1000 ms), starting at once. The body runs on the UI thread
        // because it ends in evaluateJavascript.
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh all-zero bean each tick makes a slot without data show zeros
                            // instead of stale values.
                            SpeedRacerGameDataBean gameDataBean = new SpeedRacerGameDataBean();
                            initSpeedRacerGameData(gameDataBean);
                            for (int i = 0; i < speedList.size(); i++) {
                                if (speedList.get(i).isConnectStatus()) {
                                    // A connected slot contributes only once a frame for its ring
                                    // name is in the map.
                                    SpeedRacerData speedRacerData = App.speedRacerDataHashMap.get(speedList.get(i).getRingName());
                                    if (speedRacerData != null) {
                                        setSpeedRacerGameData(gameDataBean, speedRacerData);

                                        //验证复位指令有无回复
                                        if (!speedList.get(i).isResetQuanCountReponse()) {
                                            Log.i("SpeedRacerActivity", " 没有复位回复 再次发送: " + speedList.get(i).getRingName());
                                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                                        }

                                        //验证重连教具指令有无回复
                                        if (!speedList.get(i).isReConnectToyReponse()) {
                                            final int finalI = i;
                                            ringDataHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("SpeedRacerActivity", " 没有重连教具回复 再次发送: " + speedList.get(finalI).getRingName());
                                                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);
                                                }
                                            }, 150);
                                        }

                                        //发送获取pro圈数指令
                                        if (isGameing) {
                                            Log.i("SpeedRacerActivity", "发送获取赛车pro圈数: " + speedList.get(i).getRingName());
                                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.GET_TOY_QUANCOUNT_CMD, true);
                                        }

                                        // Called once per contributing slot, so with two connected
                                        // slots the page gets two code 15 frames per tick, and the
                                        // second one carries both slots.
                                        toH5GameData(gameDataBean);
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

    private void handerSendData(String sn, String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata, String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata, String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String highBeta, String lineMed, String amp, String highAlpha, String line, String lowBeta, String delta, String lowAlpha, String anxietyValue){
        // Packs one frame into message 66666 for RingDataHandler, which inserts it into the
        // database on the ring-data thread. All values travel as strings.
        Message msg = ringDataHandler.obtainMessage();
        msg.what = 66666;
        Bundle bundle = new Bundle();
        bundle.putString("sn",sn );
        bundle.putString("delta_websocketdata",delta_websocketdata );
        bundle.putString("theta_websocketdata",theta_websocketdata );
        bundle.putString("low_alpha_websocketdata",low_alpha_websocketdata );
        bundle.putString("high_alpha_websocketdata",high_alpha_websocketdata );
        bundle.putString("low_beta_websocketdata",low_beta_websocketdata );
        bundle.putString("high_beta_websocketdata",high_beta_websocketdata );
        bundle.putString("low_gamma_websocketdata",low_gamma_websocketdata );
        bundle.putString("middle_gamma_websocketdata",middle_gamma_websocketdata );
        bundle.putString("theta",theta );
        bundle.putString("high_beta",highBeta );
        bundle.putString("line_med",lineMed );
        bundle.putString("amp",amp );
        bundle.putString("high_alpha",highAlpha );
        bundle.putString("line",line );
        bundle.putString("low_beta",lowBeta );
        bundle.putString("delta",delta );
        bundle.putString("low_alpha",lowAlpha );
        bundle.putString("anxietyValue",anxietyValue );
        msg.setData(bundle);
        ringDataHandler.sendMessage(msg);
    }

    /**
     * 按手环序号设置赛车游戏数据
     */
    private void setSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        // The frame's 1-based listIndex picks v1 to v4. Laps and power come from slot listIndex −
        // 1, wear is 1 when okDai is 0, and buffer is att; for example, power text "85" becomes
        // 85. Any other listIndex leaves the bean unchanged.
        if (speedRacerData.getListIndex() == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(speedList.get(0).getQuanCount());
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0); // 0 未佩戴1 已佩戴
            v1DTO.setBuffer(speedRacerData.getAtt());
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

    private void setSpeedRacerGameDataForReset(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        // Same slot mapping as setSpeedRacerGameData, but with laps fixed at 0 and power fixed at
        // 100.
        if (speedRacerData.getListIndex() == 1) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 11");
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0); // 0 未佩戴1 已佩戴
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

    /**
     * 初始化游戏数据
     */
    private void initSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean) {
        // toH5GameData reads all four entries, so each must be set before a bean is sent. Here
        // each gets zeros.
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

    private void initSpeedRacerGameDataForLaps(SpeedRacerGameDataBean speedRacerGameDataBean) {
        // Same as initSpeedRacerGameData except that power is not set, so it keeps whatever
        // default the DTO has.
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

    private void initSpeedRacerGameDataByIndex(SpeedRacerGameDataBean speedRacerGameDataBean, int ringIndex) {
        // Replaces only the entry for ringIndex 1 to 4 with one whose laps is 0. The other entries
        // stay as they are.
        if (ringIndex == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (ringIndex == 2) {
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(0);
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (ringIndex == 3) {
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(0);
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (ringIndex == 4) {
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(0);
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }

    private void connect(BleDevice Ring_Device, int index, int listIndex, int ringIndex) {
        // The three indexes are forwarded to the operator in the order they were received, 200 ms
        // after onScanning cancelled the scan.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("SpeedRacerActivity", "connecting...connect: "+index + "__"+Ring_Device.getMac());
                gameSpeedRacerOperator.setBleDeviceServiceAndConnect(Ring_Device, index,listIndex, ringIndex);


            }
        }, 200);

    }

    private void bleDeviceNotify( String ring_name,int listIndex,
                                 int ringIndex,int index) {
        // Returns without doing anything when the operator has no device cached under this name.
        BleDevice ring_device = gameSpeedRacerOperator.getRing_Device(ring_name);
        if (ring_device == null) {
            return;
        }
        String serviceUUID = gameSpeedRacerOperator.getServiceUUID();
        String NotifyUUID = gameSpeedRacerOperator.getNotifyUUID();
        /**
         * 设置一个Notify监听
         */
        gameSpeedRacerOperator.setBleDeviceNotify(ring_device, serviceUUID, NotifyUUID, listIndex, ringIndex,index);
        // The second notify UUID is enabled 300 ms later and only when it is non-empty. The
        // indexes are forwarded unchanged both times.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = gameSpeedRacerOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    gameSpeedRacerOperator.setBleDeviceNotify(ring_device, serviceUUID,notifyUUID1, listIndex, ringIndex,index);
                } else {
                    Log.i("SpeedRacerActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The GPS check runs on every grant and may show the GPS dialog.
        checkGpsIsOpen();
        Log.i("SpeedRacerActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        // The first grant only sets the flag. A later grant, with both Bluetooth and GPS off, also
        // asks the user to turn on Bluetooth.
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (!mBluetoothAdapter.isEnabled() && !GpsUtil.isOPenGps(App.getInstance())) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;

        // On a permanent denial, the settings dialog is the only way forward. Otherwise nothing
        // happens and the next connect asks again.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String per : permissions) {
            Log.i("SpeedRacerActivity", "onRequestPermissionsResult: "+per);
        }

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void toCheckPeimission() {
        // When the permissions are already held, the flag is set right away. Otherwise a request
        // with code 100 goes out, using PERMISSIONS on API 31 and above and TUGOFWAR_PERMISSIONS1
        // below. The flag stays false until the grant callback, so the caller returns on this
        // attempt.
        if (EasyPermissions.hasPermissions(
                this, ToolConstant.TUGOFWAR_PERMISSIONS)) {
            Log.i("SpeedRacerActivity", "toCheckPeimission: 111"+hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                Log.i("SpeedRacerActivity", "toCheckPeimission: 222"+hasPermission);

            } else {
                Log.i("SpeedRacerActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("SpeedRacerActivity", "toCheckPeimission: 333"+hasPermission);
        }
    }

    public void checkGpsIsOpen() {
        // With GPS off, a dialog offers the location settings (request code 101). With GPS on but
        // Bluetooth off, the system enable request (code 102) is shown instead.
        boolean isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            //跳转GPS设置界面
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    //跳转GPS设置界面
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

    @Override
    protected void onResume() {
        // Each resume saves toy type 11 (onDestroy saves -1), sets up the shared operator with
        // mode 2 and registers this activity as its listener again.
        super.onResume();

        SharedPreferencesUtil.saveSelectToyType(App.getInstance(),11);
        gameSpeedRacerOperator = GameSpeedRacerOperator.getInstance(App.getInstance());
        gameSpeedRacerOperator.initBle(App.getInstance(), 2);
        gameSpeedRacerOperator.setOnConnectDetailListener(this);
    }

    @JavascriptInterface
    public String android_message(String jsonData) {
        // Called by the page through the "android" bridge on a WebView background thread. That is
        // why UI work below goes through runOnUiThread. It always returns an empty string.
        Log.i("SpeedRacerActivity", "toH5GameData: " + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }
            // Code 0 means the page finished loading, and the loading overlay is hidden.
            if (code == 0) {
                Log.i("SpeedRacerActivity", "android_message: 加载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadRoot.setVisibility(View.GONE);
                    }
                });
            }
            else if (code == 16) {//点击连接所选手环
                // Code 16 carries the chosen slot number, 1 to 4, which becomes the 1-based
                // listIndex for the connect flow.
                if (jsonObject.has("data")) {
                    int srp = jsonObject.getInt("data");
                    Log.i("SpeedRacerActivity", "android_message:选项： " + srp);
                    clickToConnect(srp);
                }
            } else if (code == 17) {//可以点击开始游戏按钮
                // Code 17 starts the race. Unfilled slots are cleared. Filled slots get laps 0 and
                // have any unanswered reconnect command resent at once and any unanswered reset
                // command resent 100 ms later.
                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus()) {
                        //未连接成功，将状态都清除掉
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 未连接上的-点击开始游戏,索引:" + i);
                        speedList.get(i).setRingJumpStatus(0);
                        speedList.get(i).setDisconnect(false);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setRingName("");
                        speedList.get(i).setRingPower("0");

                    } else {
                        speedList.get(i).setQuanCount(0);
                        if (!speedList.get(i).isReConnectToyReponse()) {//未收到回复
                            Log.i("SpeedRacerActivity", "发送教具重连指令: " + speedList.get(i).getRingName());
                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);
                        }
                        if (!speedList.get(i).isResetQuanCountReponse()) {//未收到复位回复
                            int finalI = i;
                            ringDataHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SpeedRacerActivity", "游戏开始后 没有复位回复 再次发送: " + speedList.get(finalI).getRingName());
                                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                                }
                            },100);
                        }
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 连接上的-点击开始游戏,索引:" + i);
                    }
                }
                // Set before the timers start, since countTimer0 to countTimer3, countTimer and
                // parseBigData all check it.
                isGameing = true;
                SpeedRacerGameDataBean speedRacerGameDataBean = new SpeedRacerGameDataBean();
                // An all-zero frame goes to the page right after the music starts.
                initSpeedRacerGameData(speedRacerGameDataBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaStartPlay();
                        toH5GameData(speedRacerGameDataBean);//游戏开始，开始数据
                    }
                });
                // The four open-command retry timers start together with the 10-second check for
                // rings that never confirmed.
                countTimer0();
                countTimer1();
                countTimer2();
                countTimer3();
                toGetOpenControlStatus();
            } else if (code == 3) {//游戏时长及是否超时
                // Code 3 reports the game length. isTimeOut true ends the race through
                // overGameDataToHttp.
                if (jsonObject.has("data")) {
                    Log.i("SpeedRacerActivity", "awardsLists列表 android_message: " + jsonData);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("duration")) {
                        duration = data.getInt("duration");
                    }
                    if (data.has("isTimeOut")) {
                        boolean isTimeOut = data.getBoolean("isTimeOut");
                        Log.i("SpeedRacerActivity", "android_message: " + isTimeOut);
                        if (isTimeOut) {//如果true 就是游戏要结束了，需要跳转结束界面
                            overGameDataToHttp();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // JSON errors are only printed, and the call still returns an empty string.
            e.printStackTrace();
        }
        return "";
    }

    private void countTimer0() {
        // Created once, first run after 200 ms, then every 150 ms until onDestroy. It resends the
        // open command for slot 0 only while a game runs, the slot is connected and no open answer
        // has arrived.
        if (timer0 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
            timer0 = new Timer();
            timer0.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer0开启脑控，继续开启脑控:" + speedList.get(0).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 200, 150);
        }
    }

    private void countTimer1() {
        // Same as countTimer0 for slot 1, with its first run at 300 ms so the slots do not send
        // together.
        if (timer1 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
            timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer1开启脑控，继续开启脑控:" + speedList.get(1).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }
                }
            }, 300, 150);
        }
    }

    private void countTimer2() {
        // Same as countTimer0 for slot 2, with its first run at 400 ms.
        if (timer2 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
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

    private void countTimer3() {
        // Same as countTimer0 for slot 3, with its first run at 500 ms.
        if (timer3 == null) {
            // 如果 Timer 对象为空，则启动定时器执行回调的操作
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
     * 10秒没有收到开启脑控的反馈
     */
    private void toGetOpenControlStatus() {
        // 10 s after the race starts, a slot that is connected but never answered the open command
        // is torn down on the UI thread.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < speedList.size(); i++) {
                            if (isGameing && speedList.get(i).isConnectStatus() && !speedList.get(i).isOpenCotrol()) {
                                Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: " + speedList.get(i).getRingName());

                                // Ring and toy entries whose sn equals the slot's ring name are
                                // marked unused.
                                for (int n = 0; n < scProList.size(); n++) {
                                    if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                        if (scProList.get(n).getSn().equals(speedList.get(i).getRingName())) {
                                            scProList.get(n).setRingJumpStatus(0);
                                            scProList.get(n).setConnectStatus(false);
                                        }
                                    }

                                }
                                for (int n = 0; n < ringList.size(); n++) {
                                    if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                        if (ringList.get(n).getSn().equals(speedList.get(i).getRingName())) {
                                            ringList.get(n).setRingJumpStatus(0);
                                            ringList.get(n).setConnectStatus(false);
                                        }
                                    }

                                }
                                // Every slot flag is reset, so the page gets the empty state
                                // through code 14.
                                speedList.get(i).setRingJumpStatus(0);//跳出状态置为0
                                speedList.get(i).setConnectStatus(false);//初始状态置为false
                                speedList.get(i).setDisconnect(true);//是否断开设置true
                                speedList.get(i).setRetire(true);//退赛设置true

                                speedList.get(i).setToyName("");//初始化可乐机名字设置空串
                                speedList.get(i).setResetQuanCountReponse(false);//复位圈数
                                speedList.get(i).setReConnectToyReponse(false);//初始化可乐机连接反馈
                                speedList.get(i).setToyUUid("");//初始盖可乐机SN设置空串
                                speedList.get(i).setRingPower("0");  //初始化设置圆环电量
                                speedList.get(i).setGyro(false);  //重力感应开始关闭
                                speedList.get(i).setOpenCotrol(false);//初始化后开启脑控反馈设置为false

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSpeedRacerConnectData();
                                    }
                                });

                                // The name is checked when the work is scheduled. 150 ms later the
                                // ring is disconnected by that name, the name is cleared and the
                                // failure toast appears.
                                if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                    int finalI = i;
                                    ringDataHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 此处的代码将在延迟时间结束后执行
                                                    Log.i("SpeedRacerActivity", "开始游戏，没有开启脑控响应: 断开i=" + finalI);
                                                    gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(speedList.get(finalI).getRingName(), gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()));
                                                    speedList.get(finalI).setRingName("");
                                                    MyToast.showModelToast(SpeedRacerActivity1.this, "开启脑控失败");
                                                }
                                            });
                                        }
                                    }, 150); // 延迟时间：150毫秒
                                }
                                // 300 ms later, if all four slots are down and the game still
                                // runs, the race is reset: game off, data wiped, slots emptied and
                                // a code 12 frame without data sent to the page.
                                ringDataHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 此处的代码将在延迟时间结束后执行

                                                if (isAllDisconnect() == 4 && isGameing) {
                                                    Log.i("SpeedRacerActivity", "开始游戏: 全部断开");
                                                    isGameing = false;//游戏结束
                                                    deleteStringBuildData();//删除循环数据
                                                    gameDataDao.deleteAll();//删除所有的游戏数据
                                                    awardsLists.clear();//榜单清空
                                                    gameData0s.clear();
                                                    gameData1s.clear();
                                                    gameData2s.clear();
                                                    gameData3s.clear();
                                                    for (int i = 0; i < speedList.size(); i++) {
                                                        speedList.get(i).setRingName("");//圆环名字设置空串
                                                        speedList.get(i).setToyName("");//可乐机名字设置空串
                                                        speedList.get(i).setToyUUid("");//可乐机SN设置空串
                                                        speedList.get(i).setQuanCount(0);//圈数为0
                                                        speedList.get(i).setRetire(false);//退赛状态为false
                                                        speedList.get(i).setRingJumpStatus(0);//跳出状态置为0
                                                        speedList.get(i).setResetQuanCountReponse(false);//复位圈数
                                                        speedList.get(i).setReConnectToyReponse(false);//初始化可乐机连接反馈
                                                        speedList.get(i).setGyro(false);  //重力感应开始关闭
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
                                }, 300); // 延迟时间：300毫秒

                            }
                        }
                    }
                });
            }
        }, 10000);
    }

    //发送开启脑控命令
    private void sendOpenCotrolCmd() {
        // Four rounds 1 s apart, each reaching slots 0 to 3 at 150 ms steps: 50, 200, 350 and 500
        // ms, then 1050 to 1500, and so on up to 3500 ms. Each run checks the slot's flags at that
        // moment, so a confirmed slot is skipped.
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 50);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 200);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 500);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1050);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1350);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 1500);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2050);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2350);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 2500);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(0).isConnectStatus() && !speedList.get(0).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(0).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3050);

        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(1).isConnectStatus() && !speedList.get(1).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(1).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3200);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(2).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3350);
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()){
                    Log.i("SpeedRacerActivity", "开始游戏: 开始开启脑控:"+speedList.get(3).getRingName());
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                }
            }
        }, 3500);
    }

    private void toH5GameData(SpeedRacerGameDataBean speedRacerGameDataBean){
        // Builds {"code":15,"data":{"v1":{power,wear,laps,buffer},...}}. If one of the four
        // entries is null, the exception is caught and logged, and that frame is not sent.
        JSONObject data = new JSONObject();
        JSONObject data_1 = new JSONObject();
        JSONObject v1 = new JSONObject();
        JSONObject v2 = new JSONObject();
        JSONObject v3 = new JSONObject();
        JSONObject v4 = new JSONObject();
        try {
            data.put("code", 15);
            v1.put("power", speedRacerGameDataBean.getV1().getPower());
            v1.put("wear", speedRacerGameDataBean.getV1().getWear());
            v1.put("laps", speedRacerGameDataBean.getV1().getLaps());
            v1.put("buffer", speedRacerGameDataBean.getV1().getBuffer());
            data_1.put("v1",v1);

            v2.put("power", speedRacerGameDataBean.getV2().getPower());
            v2.put("wear", speedRacerGameDataBean.getV2().getWear());
            v2.put("laps", speedRacerGameDataBean.getV2().getLaps());
            v2.put("buffer", speedRacerGameDataBean.getV2().getBuffer());
            data_1.put("v2",v2);

            v3.put("power", speedRacerGameDataBean.getV3().getPower());
            v3.put("wear", speedRacerGameDataBean.getV3().getWear());
            v3.put("laps", speedRacerGameDataBean.getV3().getLaps());
            v3.put("buffer", speedRacerGameDataBean.getV3().getBuffer());
            data_1.put("v3",v3);

            v4.put("power", speedRacerGameDataBean.getV4().getPower());
            v4.put("wear", speedRacerGameDataBean.getV4().getWear());
            v4.put("laps", speedRacerGameDataBean.getV4().getLaps());
            v4.put("buffer", speedRacerGameDataBean.getV4().getBuffer());

            data_1.put("v4",v4);

            data.put("data",data_1);
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + data + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("SpeedRacerActivity", "toH5GameData onReceiveValue: "+ value);
                }
            });
        }catch (Exception e){
            Log.i("SpeedRacerActivity", "toH5GameData: "+e.toString());
            e.printStackTrace();
        }
    }

    //游戏结束时
    private void overGameDataToHttp(){
        // Reads the stored rows for each slot's ring name on the calling thread; an unfilled slot
        // is looked up with an empty name. It then posts message 88888, whose handler swaps in
        // these lists and opens the result dialog.
        Message msg = ringDataHandler.obtainMessage();
        msg.what = 88888;
        Bundle mBundle = new Bundle();
        mBundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getSpeedData(speedList.get(0).getRingName()));
        mBundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getSpeedData(speedList.get(1).getRingName()));
        mBundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getSpeedData(speedList.get(2).getRingName()));
        mBundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getSpeedData(speedList.get(3).getRingName()));
        msg.setData(mBundle);
        ringDataHandler.sendMessage(msg);
    }

    private void clickToConnect(int listIndex) {
        // Returns at once when App.isExpire is set. The permission check below may start an
        // asynchronous request, in which case the user has to tap again.
        if (App.isExpire) {
            return;
        }
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The selection dialog is posted to the UI thread because this method is reached
                // from the JavaScript bridge thread.
                ToolUtil.showSelectRingAndToyDialog(SpeedRacerActivity1.this, ringList, scProList, new ToolUtil.RingToySelectPosition() {
                    @Override
                    public void selectPosition(int ringIndex, int toyIndex) {
                        Log.i("SpeedRacerActivity", "selectPosition: " + ringIndex + "__" + ringList.get(ringIndex).getSn() + "__" + toyIndex + "__" + scProList.get(toyIndex).getSn());
                        String sn = ringList.get(ringIndex).getSn();
                        // A choice without a ring sn is rejected with a toast. The toy type passed
                        // on is 11.
                        if (TextUtils.isEmpty(sn)) {
                            MyToast.showModelToast(SpeedRacerActivity1.this, "请选择脑机");
                            return;
                        }
                        Log.i("SpeedRacerActivity", "OneCmdTimerTask 开始扫描脑机索引：__编号：" + sn);
                        clickConnectInit(false, ringIndex, toyIndex, listIndex, 11);
                    }
                });
            }
        });
    }

    private void clickConnectInit(boolean isAutoConnect, int ringIndex, int toyIndex, int listIndex, int toyType) {
        Log.i("SpeedRacerActivity", "去连接:列表第 " + listIndex + "项 _脑机第__" + ringIndex + "项_选择的教具类型：_" + toyType);
        toCheckPeimission();
        if (!hasPermission) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onConnect: 没权限");
            return;
        }
        // isScaned is reset so that a new scan without a match counts as a failure.
        isScaned = false;
        // 先断开该脑机原有的连接，再延时重新扫描连接
        gameSpeedRacerOperator.sendCmdDisConnect(gameSpeedRacerOperator.getRing_Device(ringList.get(ringIndex).getSn()));
        // The single-ring disconnect at 100 ms and the new scan at 400 ms both come after the
        // disconnect command, so the ring starts the new scan without its old link.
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
        // Scan results arrive in onScanning and onScanFinished with the same three indexes. Only a
        // manual connect shows the progress dialog.
        gameSpeedRacerOperator.setBleDeviceScan(ringIndex, toyIndex, listIndex);
        if (!isAutoConnect) {
            showProgressDialog(ringIndex);
        }
    }

    private void showProgressDialog(int ringIndex) {
        // The dialog is closed again right away when Bluetooth is off, since no scan can succeed.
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
        // The page address and the music address used for this screen.
        url = "https://games.example/app_games/jskb/";
        mediaUrl = "https://media.example/sv/124cbd1f-19ab9719db7/124cbd1f-19ab9719db7.mp3";
        initHttpMediaPlayer(mediaUrl);

        // Exactly four slots. The fixed slot 0 to 3 code elsewhere relies on this count.
        speedList = ToolUtil.initSpeedRacerListData(4);

        initWebview(url);

        // The thread has to be started before getLooper, which gives no looper for a thread that
        // is not running.
        ringDataHandlerThread = new HandlerThread("RINGTOY_LOOPER");
        ringDataHandlerThread.start();
        ringDataHandler = new RingDataHandler(ringDataHandlerThread.getLooper(), this);

        if (speedRacerOneCmdTimerTask == null) {
            speedRacerOneCmdTimerTask = new SpeedRacerOneCmdTimerTask(App.getInstance());
        }
        if (speedRacerOverTimerTask == null) {
            speedRacerOverTimerTask = new SpeedRacerOverTimerTask(App.getInstance());
        }
        regisBroadCastRecerver();
        gameDataDao = App.getInstance().getDB().gameDataDao();
        // The game table is emptied at start, so the ranking reads only rows from this session.
        gameDataDao.deleteAll();

        deleteStringBuildData();

        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        // The on-screen back button follows the same rules as the hardware back key in onKeyDown.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With any slot connected, back shows the exit dialog during a game and the disconnect
        // dialog otherwise. With none connected it finishes. The key is always consumed.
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

    private boolean getIsConnect() {
        // Returns true as soon as one slot is connected, and false for an empty list.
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
        // The ring and toy lists from the previous screen replace the empty defaults. The indexes
        // that BLE callbacks and the selection dialog use point into them.
        Intent intent = getIntent();
        if (intent != null) {
            ringList = intent.getParcelableArrayListExtra("ringlist");
            scProList = intent.getParcelableArrayListExtra("scProOrScNumList");
            isSmSc = intent.getBooleanExtra("isSmSc", false);
            Log.i("SpeedRacerActivity", "initView:ringList-- " + ringList.toString());
            Log.i("SpeedRacerActivity", "initView:scProList-- " + scProList.toString() + "__" + isSmSc);
        }


        initSystemBar(this, R.color.rant);
        // The adapter is read in many places to check whether Bluetooth is on.
        mBluetoothAdapter = ToolUtil.initBluetooth(this);
        initDialog();
        rotate();

    }

    private void initDialog() {
        // Each dialog is built once and reused. The show and dismiss helpers only toggle
        // visibility.
        progressDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.speedracer_connect_dialog, false);
        failDialog = MyDialog.showFailDialog(SpeedRacerActivity1.this, R.layout.speedracergame_connect_fail_dialog, false);
        failDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFailDialog();
            }
        });
        gameOverDialog = MyDialog.showFailDialog(SpeedRacerActivity1.this, R.layout.boatgame_over_dialog, false);
        // OK on the game-over dialog still produces the ranking, by reading the stored rows
        // through overGameDataToHttp.
        gameOverDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissGameOverDialog();
                dismissProgressDialog();
                overGameDataToHttp();
            }
        });

        exitDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.boatgame_exit_dialog, false);
        // Confirming the exit only sends code 12 with data 1 to the page. What happens next
        // depends on the page's reply.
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
        // Confirming the disconnect finishes the activity, and onDestroy then disconnects every
        // ring.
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
        // Leaving after a failed upload resets the race. Disconnected and retired slots lose their
        // ring, the others only have laps set to 0. The page gets code 12 without data, and the
        // toys get the lap reset.
        noNetworkDialog.findViewById(R.id.ok_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Retry shows the dialog again while still offline. Otherwise it runs the end path again,
        // which reads the rows that have not yet been deleted and uploads once more.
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

    private void showGameOverDialog() {
        // isGameing is cleared before the dialog shows, so open retries, lap queries and database
        // writes stop before the user taps OK.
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

    private void showFailDialog() {
        // Shown only while Bluetooth is on. With Bluetooth off, the user gets only the Bluetooth
        // toast.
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

    @Override
    protected int getLayoutId() {
        // The window flags are applied whenever the layout id is requested.
        fullScreen(SpeedRacerActivity1.this);
        return R.layout.speed_activity;
    }

    private void initWebview(String url) {
        // The page reaches android_message through the object named "android". The view is
        // disabled for touch, and caching is off, so each load fetches the page again.
        dataBindingUtil.webview.loadUrl(url);
        dataBindingUtil.webview.addJavascriptInterface(this, "android");
        dataBindingUtil.webview.setWebChromeClient(webChromeClient);
        dataBindingUtil.webview.setWebViewClient(webViewClient);
        dataBindingUtil.webview.setClickable(false);
        dataBindingUtil.webview.setEnabled(false);
        webSettings = dataBindingUtil.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

    }

    private void regisBroadCastRecerver() {
        // Only these actions reach parseBigData through this receiver.
        IntentFilter filter = new IntentFilter();
        //蓝牙关闭时的广播
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
        filter.addAction("GAME_RESETCONNECTTOY_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
        filter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
        filter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
        filter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
        filter.addAction("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST");
        filter.addAction("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST");
        filter.addAction("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
        filter.addAction("GAME_GYRO_REPONSE_ACTION_BROCAST");
        registerReceiver(mBroadcastReceiver, filter);
    }

    /*
     * 全屏
     * */
    private void fullScreen(Activity activity) {
        // API 21 and above lays out behind a transparent status bar with a light navigation bar.
        // API 19 and 20 only add the translucent status flag.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    public void rotate() {
        // Starts the animation on the loading image. cancelRotate stops it in onDestroy.
        MyDialog.rotate(dataBindingUtil.animImage);
    }

    public void cancelRotate() {
        MyDialog.cancelRotate(dataBindingUtil.animImage);
    }

    /**
     * 结束游戏：向每个已连接并开启控制的指环发送两次暂停指令，然后弹出结束框
     */
    private void showOverDialog() {
        // Each slot's condition is checked now, while the ring name is read when the command runs.
        // Pause commands go out at 50, 200, 350 and 500 ms, then again at 1050 to 1500 ms.
        isGameing = false;
        pausePlay();
        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 50);
        }

        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 500);
        }

        if (!TextUtils.isEmpty(speedList.get(0).getRingName()) && speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1050);
        }
        if (!TextUtils.isEmpty(speedList.get(1).getRingName()) && speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1200);
        }
        if (!TextUtils.isEmpty(speedList.get(2).getRingName()) && speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1350);
        }
        if (!TextUtils.isEmpty(speedList.get(3).getRingName()) && speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
                            GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
                }
            }, 1500);
        }
        // The ranking is built right away, without waiting for the pause answers.
        showSpeedRaceDialog();
    }

    //根据成绩对象排序
    private void showSpeedRaceDialog() {
        // Builds one ranking entry per slot from that slot's lap count and stored rows, with team
        // names 1 to 4 in slot order.
        isAllNumOne = false;
        if (awardsLists.size() > 0) {
            Log.i("SpeedRacerActivity", "awardsLists列表: 清除列表");
            awardsLists.clear();
        }
        //第一个区域平均值
        float baseScore = 0;
        int quanCount0 = speedList.get(0).getQuanCount();
        boolean isQuanCount0 = false;
        // intoGame is false only when the slot has no ring name and is not retired. A slot dropped
        // by Bluetooth-off keeps its name and is retired, so it counts as entered.
        if (TextUtils.isEmpty(speedList.get(0).getRingName()) && !speedList.get(0).isRetire()) {
        } else {
            isQuanCount0 = true;
        }
        if (gameData0s != null && gameData0s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData0s);
            // Element 0 of the result is divided by element 2. When element 2 is not positive, the
            // entry is added with average 0.
            if (ints[2] != 0 && ints[2] > 0) {
                // The division is done in float and rounded to one decimal, so the fraction is
                // kept. For example, 250 / 3 gives 83.3.
                baseScore = Math.round(ints[0] * 10f / ints[2]) / 10f;
                Log.i("SpeedRacerActivity", "列表第1个: " + baseScore);
                SpeedRacerCompleteBean beanScore = new SpeedRacerCompleteBean();
                beanScore.setAttAttAverage(baseScore);
                beanScore.setIntoGame(isQuanCount0);
                beanScore.setTeamName(1);
                beanScore.setRingName(speedList.get(0).getRingName());
                beanScore.setQuanCount(quanCount0);
                awardsLists.add(beanScore);
            } else {
                SpeedRacerCompleteBean beanScore = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第1个: " + "全是0");
                beanScore.setAttAttAverage(baseScore);
                beanScore.setIntoGame(isQuanCount0);
                beanScore.setTeamName(1);
                beanScore.setRingName(speedList.get(0).getRingName());
                beanScore.setQuanCount(quanCount0);
                awardsLists.add(beanScore);
            }
        } else {
            // A slot with no stored rows is still added, with average 0.
            if (gameData0s.size() == 0) {
                SpeedRacerCompleteBean beanScore = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第1个: " + "为0");
                beanScore.setAttAttAverage(baseScore);
                beanScore.setIntoGame(isQuanCount0);
                beanScore.setTeamName(1);
                beanScore.setRingName(speedList.get(0).getRingName());
                beanScore.setQuanCount(quanCount0);
                awardsLists.add(beanScore);
            }
        }

        //第二个区域平均值
        float baseScore1 = 0;
        int quanCount1 = speedList.get(1).getQuanCount();
        boolean isQuanCount1 = false;
        if (TextUtils.isEmpty(speedList.get(1).getRingName()) && !speedList.get(1).isRetire()) {
        } else {
            isQuanCount1 = true;
        }
        if (gameData1s != null && gameData1s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData1s);
            if (ints[2] != 0 && ints[2] > 0) {
                baseScore1 = Math.round(ints[0] * 10f / ints[2]) / 10f;
                Log.i("SpeedRacerActivity", "列表第2个: " + baseScore1);
                SpeedRacerCompleteBean beanScore1 = new SpeedRacerCompleteBean();
                beanScore1.setAttAttAverage(baseScore1);
                beanScore1.setIntoGame(isQuanCount1);
                beanScore1.setTeamName(2);
                beanScore1.setRingName(speedList.get(1).getRingName());
                beanScore1.setQuanCount(quanCount1);
                awardsLists.add(beanScore1);
            } else {
                SpeedRacerCompleteBean beanScore1 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第2个: " + "全是0");
                beanScore1.setAttAttAverage(baseScore1);
                beanScore1.setIntoGame(isQuanCount1);
                beanScore1.setTeamName(2);
                beanScore1.setRingName(speedList.get(1).getRingName());
                beanScore1.setQuanCount(quanCount1);
                awardsLists.add(beanScore1);
            }
        } else {
            if (gameData1s.size() == 0) {
                SpeedRacerCompleteBean beanScore1 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第2个: " + "为0");
                beanScore1.setAttAttAverage(baseScore1);
                beanScore1.setIntoGame(isQuanCount1);
                beanScore1.setTeamName(2);
                beanScore1.setRingName(speedList.get(1).getRingName());
                beanScore1.setQuanCount(quanCount1);
                awardsLists.add(beanScore1);
            }
        }

        //第三个区域平均值
        float baseScore2 = 0;
        int quanCount2 = speedList.get(2).getQuanCount();
        boolean isQuanCount2 = false;
        if (TextUtils.isEmpty(speedList.get(2).getRingName()) && !speedList.get(2).isRetire()) {
        } else {
            isQuanCount2 = true;
        }
        if (gameData2s != null && gameData2s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData2s);
            if (ints[2] != 0 && ints[2] > 0) {
                baseScore2 = Math.round(ints[0] * 10f / ints[2]) / 10f;
                Log.i("SpeedRacerActivity", "列表第3个: " + baseScore2);
                SpeedRacerCompleteBean beanScore2 = new SpeedRacerCompleteBean();
                beanScore2.setAttAttAverage(baseScore2);
                beanScore2.setIntoGame(isQuanCount2);
                beanScore2.setTeamName(3);
                beanScore2.setRingName(speedList.get(2).getRingName());
                beanScore2.setQuanCount(quanCount2);
                awardsLists.add(beanScore2);
            } else {
                SpeedRacerCompleteBean beanScore2 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第3个: " + "全是0");
                beanScore2.setAttAttAverage(baseScore2);
                beanScore2.setIntoGame(isQuanCount2);
                beanScore2.setTeamName(3);
                beanScore2.setRingName(speedList.get(2).getRingName());
                beanScore2.setQuanCount(quanCount2);
                awardsLists.add(beanScore2);
            }
        } else {
            if (gameData2s.size() == 0) {
                SpeedRacerCompleteBean beanScore2 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第3个: " + "为0");
                beanScore2.setAttAttAverage(baseScore2);
                beanScore2.setIntoGame(isQuanCount2);
                beanScore2.setTeamName(3);
                beanScore2.setRingName(speedList.get(2).getRingName());
                beanScore2.setQuanCount(quanCount2);
                awardsLists.add(beanScore2);
            }
        }

        //第四个区域平均值
        float baseScore3 = 0;
        int quanCount3 = speedList.get(3).getQuanCount();
        boolean isQuanCount3 = false;
        if (TextUtils.isEmpty(speedList.get(3).getRingName()) && !speedList.get(3).isRetire()) {
        } else {
            isQuanCount3 = true;
        }
        if (gameData3s != null && gameData3s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData3s);
            if (ints[2] != 0 && ints[2] > 0) {
                baseScore3 = Math.round(ints[0] * 10f / ints[2]) / 10f;
                Log.i("SpeedRacerActivity", "列表第4个: " + baseScore3);
                SpeedRacerCompleteBean beanScore3 = new SpeedRacerCompleteBean();
                beanScore3.setAttAttAverage(baseScore3);
                beanScore3.setIntoGame(isQuanCount3);
                beanScore3.setTeamName(4);
                beanScore3.setRingName(speedList.get(3).getRingName());
                beanScore3.setQuanCount(quanCount3);
                awardsLists.add(beanScore3);
            } else {
                SpeedRacerCompleteBean beanScore3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第4个: " + "全是0");
                beanScore3.setAttAttAverage(baseScore3);
                beanScore3.setIntoGame(isQuanCount3);
                beanScore3.setTeamName(4);
                beanScore3.setRingName(speedList.get(3).getRingName());
                beanScore3.setQuanCount(quanCount3);
                awardsLists.add(beanScore3);
            }
        } else {
            if (gameData3s.size() == 0) {
                SpeedRacerCompleteBean beanScore3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第4个: " + "为0");
                beanScore3.setAttAttAverage(baseScore3);
                beanScore3.setIntoGame(isQuanCount3);
                beanScore3.setTeamName(4);
                beanScore3.setRingName(speedList.get(3).getRingName());
                beanScore3.setQuanCount(quanCount3);
                awardsLists.add(beanScore3);
            }
        }


        Log.i("SpeedRacerActivity", "showSpeedRaceDialog:圈数 " + quanCount0 + "__" + quanCount1 + "__" + quanCount2 + "__" + quanCount3);
        Log.i("SpeedRacerActivity", "awardsLists列表: " + awardsLists.toString());
        // When all four slots entered and every average is 0, the list keeps slot order and the
        // adapter gets the flag instead.
        if (baseScore == 0 && baseScore1 == 0 && baseScore2 == 0 && baseScore3 == 0 && isQuanCount0 && isQuanCount1 && isQuanCount2 && isQuanCount3) {
            isAllNumOne = true;
            Log.i("SpeedRacerActivity", "awardsLists列表: 都参赛了 专注力都是0");
        } else {
            isAllNumOne = false;
            Log.i("SpeedRacerActivity", "awardsLists列表: 圈数不一样  按照圈数排名");
            // Each return is the second entry's sum minus the first's, so larger sums come first.
            // With equal laps and equal name lengths, averages 50.0 and 47.5 give 2.5, cut to 2,
            // which puts 50.0 first. A gap below 1, such as 50.4 against 50.0, counts as a tie.
            Collections.sort(awardsLists, new Comparator<SpeedRacerCompleteBean>() {
                @Override
                public int compare(SpeedRacerCompleteBean speedRacerCompleteBean, SpeedRacerCompleteBean t1) {
                    if (t1.getQuanCount() == speedRacerCompleteBean.getQuanCount()) {
                        return (int) (t1.getQuanCount() + t1.getAttAttAverage() + t1.getRingName().length() - (speedRacerCompleteBean.getQuanCount() + speedRacerCompleteBean.getAttAttAverage() + speedRacerCompleteBean.getRingName().length()));
                    } else {
                        return t1.getQuanCount() + t1.getRingName().length() - (speedRacerCompleteBean.getQuanCount() + speedRacerCompleteBean.getRingName().length());
                    }
                }
            });
        }
        Log.i("SpeedRacerActivity", "awardsLists列表-排序后: " + awardsLists.toString());
        // The dialog is created on first use and reused. Only its list and text are refreshed.
        if (overRecordDialog == null) {
            overRecordDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.speed_over_awards_dialog, false);
        }
        RecyclerView recyclerview = overRecordDialog.findViewById(R.id.recyclerview);
        // Touches on the list are consumed, so the ranking cannot be scrolled or tapped.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        TextView time_text = overRecordDialog.findViewById(R.id.time_text);
        //比赛时长
        time_text.setText("比赛时长：" + ToolUtil.timeToms(duration, 1));
        // A horizontal list shows the four teams side by side.
        recyclerview.setLayoutManager(new CustomLinearManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpeedRacerAwardAdapter adapter = new SpeedRacerAwardAdapter(this);
        adapter.setData(awardsLists, isAllNumOne);
        recyclerview.setAdapter(adapter);
        //关闭弹窗并重置比赛数据
        overRecordDialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back resets the race for the next round without disconnecting any ring that is
                // still connected.
                overRecordDialog.dismiss();
                deleteStringBuildData();
                gameDataDao.deleteAll();
                awardsLists.clear();
                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();
                // All pending work on the ring-data thread is dropped 1600 ms later. The lap
                // resets, queued up to 750 ms out, have run by then, but a still pending
                // toGetOpenControlStatus check is cancelled.
                ringDataHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟清空handler中的消息
                        ringDataHandler.removeCallbacksAndMessages(null);
                    }
                }, 1600);
                // Only slots that are disconnected and retired lose their ring and toy.
                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus() && speedList.get(i).isRetire()) {
                        Log.i("SpeedRacerActivity", "awardsLists列表-结束清空的列表索引: " + i + "__" + (speedList.get(i).isConnectStatus() ? "连接的" : "未连接的") + "__" + (speedList.get(i).isRetire() ? "是退赛的" : "不是退赛的"));
                        speedList.get(i).setRingName("");
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setRingJumpStatus(0);
                    }
                    // Every slot forgets its command answers, so the next start sends open, reset,
                    // gyro and reconnect again.
                    speedList.get(i).setOpenCotrol(false);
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
                sendResetQuanCountCmd();
            }
        });
        // The dialog opens before the upload, so the ranking shows even if the request fails.
        if (overRecordDialog != null && !overRecordDialog.isShowing()) {
            overRecordDialog.show();
        }
        //发送服务器数据
        toSendHttpData(awardsLists);
    }

    //发送服务器数据
    private void toSendHttpData(ArrayList<SpeedRacerCompleteBean> awardsList) {
        // gameType 4, status 0 and type 2 are fixed values. For each ranked entry, index is team −
        // 1 (0 to 3), laps is the lap count, status is 0 when entered and 1 otherwise, and the
        // average goes as text, for example 83.3 as "83.3".
        if (httpList.size()>0){
            httpList.clear();
        }
        SpeedRacerToHttpBean httpBean = new SpeedRacerToHttpBean();
        httpBean.setGameType(4);
        httpBean.setPlayTime(duration);
        httpBean.setStatus(0);
        httpBean.setType(2);
        for (int i = 0; i < awardsList.size(); i++) {
            SpeedRacerToHttpBean.DetailsDTO detailsDTO = new SpeedRacerToHttpBean.DetailsDTO();
            detailsDTO.setAttAverage(awardsList.get(i).getAttAttAverage() + "");
            detailsDTO.setIndex(awardsList.get(i).getTeamName() - 1);
            detailsDTO.setLaps(awardsList.get(i).getQuanCount());
            detailsDTO.setStatus(awardsList.get(i).isIntoGame() ? 0 : 1);
            httpList.add(detailsDTO);
        }
        httpBean.setDetails(httpList);
        Log.i("SpeedRacerActivity", "toSendHttpData SpeedRacerToHttpBean: " + httpBean.toString());
        // The request runs on an IO thread, and its callbacks come on the main thread. Any error
        // opens the no-network dialog, whose buttons either retry or reset the race.
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getBrainGameSpeedRacerRxForPost(token, httpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //Disposable对象可以取消事件发送
                        Log.i("SpeedRacerActivity", "toSendHttpData onSubscribe: " + d.toString());

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onNext: " + jsonObject.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络状态下发生异常错误，接口执行异常等
                        Log.i("SpeedRacerActivity", "toSendHttpData onError: " + e.toString());
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpeedRacerActivity", "toSendHttpData onComplete: ");
                    }
                });
    }

    // 向已连接的戒指依次下发重置圈数指令
    private void sendResetQuanCountCmd() {
        // Two rounds per connected slot: 50, 150, 250 and 350 ms, then 450 to 750 ms. The
        // connection check happens now, and the ring name is read when each command runs.
        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 50);
        }
        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 150);
        }
        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 250);
        }
        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 350);
        }
        // 再下发一遍
        if (speedList.get(0).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 450);
        }
        if (speedList.get(1).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 550);
        }
        if (speedList.get(2).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 650);
        }
        if (speedList.get(3).isConnectStatus()) {
            ringDataHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                }
            }, 750);
        }
    }

    // 清空所有的数据
    private void deleteStringBuildData() {
        // Deleting the full length empties each builder in place, so the same objects stay in use.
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

    // 判断有几个设备已经断开连接
    private int isAllDisconnect() {
        // Counts slots that are not connected. With four slots the result is 0 to 4, and callers
        // treat 4 as all down.
        int i = 0;
        for (int j = 0; j < speedList.size(); j++) {
            if (!speedList.get(j).isConnectStatus()) {
                i++;
            }
        }
        return i;
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        // isPlaying and pause can throw in some player states. The exception is caught and
        // printed.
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
     * 释放播放器
     */
    private void releasePlay() {
        // Stops the player if it is playing, then releases it. The field keeps the released
        // player, and this runs only from onDestroy.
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
     * 初始化音乐播放源
     */
    private void initHttpMediaPlayer(String url) {
        try {
            // Reset first so that setDataSource is allowed, and looping is on so the track repeats
            // for the whole race. prepareAsync returns at once, and onPrepared follows later.
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(url);
            //异步准备播放器
            mediaPlayer.prepareAsync();
            //准备完毕监听
            mediaPlayer.setOnPreparedListener(this);
            //播放完毕监听
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.i("SpeedRacerActivity", "android_message initHttpMediaPlayer: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("SpeedRacerActivity", "onPrepared: 音乐准备好了");
        // If the race started before the player was ready, playback begins here.
        isMediaPrepared = true;
        if (isGameing) {
            mediaStartPlay();
        }
    }

    /**
     * 开始播放音乐
     */
    private void mediaStartPlay() {
        // start is skipped when playback is already running, so repeated calls don't restart the
        // track. Before the player is prepared, onPrepared starts it instead.
        if (mediaPlayer != null && isMediaPrepared && !mediaPlayer.isPlaying()) {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 去播放音乐");
            mediaPlayer.start();
        } else {
            Log.i("SpeedRacerActivity", "mediaStartPlay: 没有在播放");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only logs.
        Log.i("SpeedRacerActivity", "android_message 播放音乐完成: ");
    }

    @Override
    protected void onDestroy() {
        // Teardown: timers, listener, ring-data work, receiver, command tasks, stored data,
        // player, web view, ring links, the shared frame map and the saved toy type, in that
        // order.
        super.onDestroy();
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
        // 移除断开连接监听
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        isGameing = false;
        // Pending messages are dropped before the thread quits, so no delayed command runs after
        // teardown.
        if (ringDataHandler != null) {
            ringDataHandler.removeCallbacksAndMessages(null);
        }
        if (ringDataHandlerThread != null) {
            ringDataHandlerThread.quitSafely();
        }
        if (mBroadcastReceiver != null) {
            // Pairs with registerReceiver in initData.
            unregisterReceiver(mBroadcastReceiver);
        }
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
        // 清空所有的数据源
        deleteStringBuildData();

        // 释放音乐播放源
        releasePlay();

        // 删除本地数据库数据
        Log.i("SpeedRacerActivity", "showAwardsDialog: 删除数据库5");
        // Stored game rows are deleted, so the next session starts empty.
        gameDataDao.deleteAll();
        // 释放资源
        ViewGroup webview_parent = (ViewGroup) dataBindingUtil.webview.getParent();
        // The web view is detached from its parent before it is destroyed.
        if (webview_parent != null) {
            webview_parent.removeView(dataBindingUtil.webview);
        }
        dataBindingUtil.webview.clearAnimation();
        dataBindingUtil.webview.clearHistory();
        dataBindingUtil.webview.clearFormData();
        dataBindingUtil.webview.removeAllViews();
        dataBindingUtil.webview.destroy();
        // Every ring link is closed and the operator's device references are cleared.
        gameSpeedRacerOperator.disconnectAllRing();
        gameSpeedRacerOperator.setAllDeviceNull();
        cancelRotate();
        // 清空所有的数据源
        if (App.speedRacerDataHashMap != null) {
            App.speedRacerDataHashMap.clear();
        }
        // 重置选择的玩具类型
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), -1);

        // The four open-command timers are cancelled last. Until here they keep ticking, but they
        // send nothing because isGameing is false.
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

    // Not used by this screen. Scan and connect progress is handled in onScanning, onScanFinished
    // and onConnectSuccess.
    @Override
    public void onLeScan(BleDevice bleDevice, int count, int index, int maxCount) {

    }

    @Override
    public void onStartConnect(int count, int index, int maxCount) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int count, int index, int maxCount) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int count, int index, int maxCount) {

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int mtu, int count, int index, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onScanStarted(boolean success, int count, int index, int maxCount) {

    }

    // Runs on the RINGTOY_LOOPER thread. It handles 66666 for one frame to store and 88888 for the
    // end of a game, and does nothing once the weak reference no longer holds the activity.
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
                    // 单条脑电数据
                    case 66666:
                        // Maps the bundle into one database row. The eight websocket values go to
                        // the _basic fields, line goes to att, anxietyValue goes to intense, and
                        // the device name goes to both sn and ringName, which getSpeedData later
                        // uses to find the slot's rows.
                        Bundle bundle = msg.getData();
                        GameDataInfoBean gamedatainfo = new GameDataInfoBean();
                        String sn = bundle.getString("sn");
                        String delta_websocketdata_new = bundle.getString("delta_websocketdata");
                        String theta_websocketdata_new = bundle.getString("theta_websocketdata");
                        String low_alpha_websocketdata_new = bundle.getString("low_alpha_websocketdata");
                        String high_alpha_websocketdata_new = bundle.getString("high_alpha_websocketdata");
                        String low_beta_websocketdata_new = bundle.getString("low_beta_websocketdata");
                        String high_beta_websocketdata_new = bundle.getString("high_beta_websocketdata");
                        String low_gamma_websocketdata_new = bundle.getString("low_gamma_websocketdata");
                        String middle_gamma_websocketdata_new = bundle.getString("middle_gamma_websocketdata");
                        String theta = bundle.getString("theta");
                        String high_beta = bundle.getString("high_beta");
                        String line_med = bundle.getString("line_med");
                        String amp = bundle.getString("amp");
                        String high_alpha = bundle.getString("high_alpha");
                        String line = bundle.getString("line");
                        String low_beta = bundle.getString("low_beta");
                        String delta = bundle.getString("delta");
                        String low_alpha = bundle.getString("low_alpha");
                        String anxietyValue = bundle.getString("anxietyValue");
                        gamedatainfo.setSn(sn);
                        gamedatainfo.setAmp(amp);
                        gamedatainfo.setDelta(delta);
                        gamedatainfo.setDelta_basic(delta_websocketdata_new);
                        gamedatainfo.setHigh_alpha(high_alpha);
                        gamedatainfo.setHigh_alpha_basic(high_alpha_websocketdata_new);
                        gamedatainfo.setHigh_beta(high_beta);
                        gamedatainfo.setHigh_beta_basic(high_beta_websocketdata_new);
                        gamedatainfo.setIntense(anxietyValue);
                        gamedatainfo.setLine_med(line_med);
                        gamedatainfo.setLow_alpha(low_alpha);
                        gamedatainfo.setLow_alpha_basic(low_alpha_websocketdata_new);
                        gamedatainfo.setLow_beta(low_beta);
                        gamedatainfo.setLow_beta_basic(low_beta_websocketdata_new);
                        gamedatainfo.setLow_gamma_basic(low_gamma_websocketdata_new);
                        gamedatainfo.setMiddle_gamma_basic(middle_gamma_websocketdata_new);
                        gamedatainfo.setTheta(theta);
                        gamedatainfo.setTheta_basic(theta_websocketdata_new);
                        gamedatainfo.setAtt(line);
                        gamedatainfo.setRingName(sn);
                        // 本地数据库保存数据
                        gameDataDao.insertAll(gamedatainfo);
                        break;
                    // 本局结束
                    case 88888:
                        // The old lists are emptied and then replaced by the lists read in
                        // overGameDataToHttp, one per slot in slot order.
                        Bundle overBundle = msg.getData();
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
                        gameData0s = overBundle.getParcelableArrayList("basic_data_info_list1");
                        gameData1s = overBundle.getParcelableArrayList("basic_data_info_list2");
                        gameData2s = overBundle.getParcelableArrayList("basic_data_info_list3");
                        gameData3s = overBundle.getParcelableArrayList("basic_data_info_list4");
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库1数据：" + gameData0s.size() + "__" + gameData0s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库2数据：" + gameData1s.size() + "__" + gameData1s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库3数据：" + gameData2s.size() + "__" + gameData2s.toString());
                        Log.i("SpeedRacerActivity", "RingDataHandler: 获取到数据库4数据：" + gameData3s.size() + "__" + gameData3s.toString());
                        // showOverDialog is called from this handler thread.
                        showOverDialog();
                        break;
                }
            }
        }
    }
}
