package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerToHttpBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "SpeedRacerActivity";
    /**
     * Request code for the enable-Bluetooth request; the result must be matched against this
     * value.
     */
    public static final int REQUEST_ENABLE_BT = 102;//开启蓝牙
    private Dialog progressDialog,// 进度等待对话框
            exitDialog,//是否提前结束游戏对话框
    overRecordDialog,//提前结束后是否保存记录对话框
    gameOverDialog,//游戏结束对话框
    noNetworkDialog,//网络错误对话框
    failDialog,//闯关失败对话框
    exitConnectDialog;//退出蓝牙连接对话框
    private String url = "";
    private String mediaUrl = "";
    private Timer timer0, timer1, timer2, timer3, powerTimer;
    private Timer timeTimer;//时间器(统计游戏时间)
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();
    private boolean isSmSc = false;

    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private HandlerThread ringDataHandlerThread = null;
    private RingDataHandler ringDataHandler;//脑环数据处理handler
    /**
     * Volatile because this flag is read inside callbacks such as disconnectToy, which may run off
     * the thread that sets it.
     */
    private volatile boolean isGameing = false;//游戏是否继续
    private String token;
    private int duration = 0;//时长
    private WebSettings webSettings;
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean isScaned;
    private int code = -1;
    private boolean hasPermission = false;
    private boolean isJump_CourseMulu = false;
    /**
     * Interval in milliseconds between brainwave commands; 1000 means one command per second.
     */
    private long intervalTime = 1000;//发送脑波指令时间间隔
    /**
     * Concurrent map, so game record ids can be read and written from more than one thread without
     * extra locking.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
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
     * One data list per racer slot, numbered 0 to 3, matching the four cars.
     */
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();//0号赛车手数据
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();//1号赛车手数据
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();//2号赛车手数据
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();


    private GameDataDao gameDataDao;
    /**
     * Static, so this list is shared by every instance of the activity and outlives any one of
     * them.
     */
    private static ArrayList<SpeedRacerToHttpBean.DetailsDTO> httpList = new ArrayList<>();


    /**
     * All received broadcasts are passed to parseBigData without filtering here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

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
            // The base call returns false, so the WebView keeps loading every URL itself instead
            // of handing it to another app.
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

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true marks the alert as handled, so WebView shows no system dialog for
            // page alerts.
            return true;
        }

    };
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();
    private ArrayList<SpeedRacerCompleteBean> newObject = new ArrayList<>();
    private boolean isAllNumOne = false;

    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isconnect, String tootName, BleDevice device) {//教具是否连接
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开" + tootName);
        }

        @Override
        public void disconnectToy(int type, String tootName, BleDevice device, int position, int position1, int index) {//教具断开时返回教具名称及其教具内脑环名称
            // Only type 1 is handled; other types are ignored.
            if (type == 1) {
                if (!TextUtils.isEmpty(tootName)) {
                    Log.i(TAG, "教具是否断开 onDisConnected: 教具断开" + tootName);
                    Log.i(TAG, "发送教具一对一连接命令: 无应答 脑环编号：" + tootName);
                    // Finds the racer by ring name and stops at the first match, even when that
                    // racer is already disconnected.
                    for (int i = 0; i < speedList.size(); i++) {
                        if (speedList.get(i).getRingName().equals(tootName)) {
                            if (speedList.get(i).isConnectStatus()) {//判断是否连接
                                Log.i(TAG, "OneCmdTimerTask: 教具断开" + tootName);
                                gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(tootName, device);
                                // The same ring is reset in ringList, scProList and speedList so
                                // all three agree it is gone; position and position1 must be valid
                                // indexes into ringList and scProList.
                                ringList.get(position).setRingJumpStatus(0);
                                ringList.get(position).setConnectStatus(false);
                                scProList.get(position1).setRingJumpStatus(0);
                                scProList.get(position1).setConnectStatus(false);
                                speedList.get(i).setRingJumpStatus(0);
                                speedList.get(i).setConnectStatus(false);
                                speedList.get(i).setDisconnect(true);
                                // A disconnected racer is also marked retired, so it cannot keep
                                // racing once it drops out.
                                speedList.get(i).setRetire(true);
                                speedList.get(i).setToyName("");
                                speedList.get(i).setToyUUid("");
                                speedList.get(i).setRingPower("0");
                                speedList.get(i).setOpenCotrol(false);
                                // Pushes the updated connection state to the screen after the
                                // lists are reset.
                                setSpeedRacerConnectData();
                                // A pending connect wait cannot finish once the ring is gone, so
                                // its progress dialog is closed.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    dismissProgressDialog();
                                }

                                // Open exit dialogs are closed first so the game-over dialog does
                                // not stack on top of them. This path runs only while a game is
                                // running and isAllDisconnect() reports 4.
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

    private MediaPlayer mediaPlayer = new MediaPlayer();
}
