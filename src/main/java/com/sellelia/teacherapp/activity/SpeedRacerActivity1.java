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
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Speed racer game screen. It receives BLE connection callbacks from GameSpeedRacerOperator,
 * permission results from EasyPermissions, and MediaPlayer prepared and completion events.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {


    private static final String TAG = "SpeedRacerActivity";
    // Request code for the Bluetooth enable request. Keep it distinct from every other request
    // code this activity uses so results are not mixed up.
    public static final int REQUEST_ENABLE_BT = 102;
    // Static, so one list is shared by every instance of this activity and outlives each of them.
    private static ArrayList<SpeedRacerToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    private Timer timer0;
    private Timer timer1;
    private Timer timer2;
    private Timer timer3;

    private String token;
    private String url; //执行命令的页面
    private WebSettings webSettings;

    private String mediaUrl = ""; //播放视频和音频的地址
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>(); //绑定之后返回的教具信息
    private List<SaiCheBean> scProList = new ArrayList<>(); //保存赛车个数

    private Timer powerTimer;
    private GameDataDao gameDataDao;
    private Timer timeTimer;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();

    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    private HandlerThread ringDataHandlerThread = null;


    private RingDataHandler ringDataHandler;
    // Volatile so a change made on another thread, such as the ring data handler thread, is seen
    // by the disconnect callback.
    private volatile boolean isGameing = false;

    private BluetoothAdapter mBluetoothAdapter;
    private boolean isScaned = false;


    private Dialog progressDialog;
    private Dialog exitDialog;
    private Dialog exitConnectDialog;
    private Dialog failDialog;
    private Dialog gameOverDialog;
    private Dialog overRecordDialog;

    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private Dialog noNetworkDialog;
    private int duration = 0;
    private int code = -1;

    private boolean hasPermission = false;
    private boolean isJump_CourseMulu = false;
    private boolean isSmSc = false;
    private long intervalTime = 1000;

    //赛车游戏过程中的采集数据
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

    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    // Every intent this receiver gets is passed to parseBigData. Which broadcasts arrive depends
    // on the filter used when it is registered.
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    private MediaPlayer mediaPlayer = new MediaPlayer();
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
            // The default returns false, so the WebView goes on loading the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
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

        // Returning true tells the WebView the alert is handled here, so the page never shows the
        // default alert dialog.
        @Override //H5 的回调
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return true;
        }


    };

    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isDisconnect, String ringName, BleDevice bleDevice) {
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
        }

        //通知ai传教具断开连接
        @Override
        public void disconnectToy(int status, String ringName, BleDevice device, int ringPosition, int courseProPosition, int courseLevlsPos) {
            // Only status 1 with a non-empty ring name is handled. Any other status, or an empty
            // or null name, does nothing.
            if (status == 1 && !TextUtils.isEmpty(ringName)) {
                Log.i(TAG, "发送教具一对一连接命令: 无应答 脑环编号：" + ringName);
                for (int i = 0; i < speedList.size(); i++) {
                    SpeedRacerConnectStatusBean speedRacerConnectStatusBean = speedList.get(i);
                    // Every entry in speedList needs a non-null ring name, or equals throws here.
                    // Only the first match is handled, and the loop stops there.
                    if (speedRacerConnectStatusBean.getRingName().equals(ringName)) {
                        // A ring already marked as disconnected is skipped. Repeated notices for
                        // the same ring then do not resend the disconnect command or the update.
                        if (speedRacerConnectStatusBean.isConnectStatus()) {
                            Log.i(TAG, "OneCmdTimerTask: 教具断开" + ringName);
                            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(ringName, device);

                            // ringPosition and courseProPosition must be valid indexes into
                            // ringList and scProList, or get throws IndexOutOfBoundsException.
                            ringList.get(ringPosition).setRingJumpStatus(0);
                            ringList.get(ringPosition).setConnectStatus(false);

                            scProList.get(courseProPosition).setRingJumpStatus(0);
                            scProList.get(courseProPosition).setConnectStatus(false);

                            // The entry is reset to retired and disconnected, with no toy and
                            // power "0", before the new state is sent.
                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(true);
                            speedList.get(i).setRetire(true);
                            speedList.get(i).setToyName("");
                            speedList.get(i).setToyUUid("");
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);
                            // This runs only after all three lists are updated, so the data sent
                            // already shows the disconnect.
                            setSpeedRacerConnectData(); //通知给ai设备

                            // An open progress dialog is closed so it does not stay on screen
                            // after the ring drops.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                dismissProgressDialog();
                            }
                            // The game over dialog shows only while a game is running and
                            // isAllDisconnect() returns 4. Otherwise a toast reports the ring.
                            if (isAllDisconnect() == 4 && isGameing) {
                                showGameOverDialog();
                            }else {
                                MyToast.showSpeedToast(SpeedRacerActivity1.this, ringName, speedList.get(i).getToyName());
                            }
                        }
                        break;
                    }
                }
            }
        }

    };

    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();
    private boolean isAllNumOne = false;

}
