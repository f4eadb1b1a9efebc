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
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpaceToHttpBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.SpaceOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpaceOverTimerTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts the web game page and also receives the BLE connection callbacks, the EasyPermissions
 * results and the media playback events.
 */
public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "SpaceActivity";

    //请求开启蓝牙
    public final static int REQUEST_ENABLE_BT = 102;
    private BluetoothAdapter mBluetoothAdapter;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    /**
     * 是否已开始扫描设备
     */
    private boolean isScaned;

    private Dialog noNetworkDialog;
    private Dialog progressDialog;
    private Dialog exitConnectDialog;
    private Dialog exitDialog;
    private Dialog overRecordDialog;
    private Dialog gameOverDialog;
    private Dialog failDialog;

    private String url = "";

    private WebSettings webSettings;
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();

    /**
     * Static, so this list is shared by every instance of the activity and keeps its contents when
     * the activity is recreated.
     */
    private static ArrayList<SpaceToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();
    private RingDataHandler ringDataHandler;

    private HandlerThread ringDataHandlerThread = null;

    /**
     * Marked volatile so a change made on one thread is seen by the handler thread and timer
     * threads without locking. A separate check and then set is still not atomic.
     */
    private volatile boolean isGameing = false;

    private int duration = 0;
    private int code = -1;

    private boolean hasPermission = false;
    private boolean isJump_CourseMulu = false;

    private SpaceOneCmdTimerTask spaceOneCmdTimerTask;

    private long intervalTime = 1000;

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
    /**
     * ConcurrentHashMap rejects null keys and values with a NullPointerException, so both the id
     * and the record must be non-null before a put.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();

    private GameDataDao gameDataDao;
    /**
     * Every intent this receiver gets goes to parseBigData, whatever its action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    private SpaceOverTimerTask spaceOverTimerTask;

    /**
     * Each java.util.Timer runs its tasks one after another on its own background thread. Once
     * cancelled, a Timer cannot schedule again and must be replaced.
     */
    private Timer timer0, timer1, timer2, timer3, timeTimer, powerTimer;

    private boolean isAllNumOne = false;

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
            // The base implementation returns false, so the WebView loads every link itself
            // instead of handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        //拦截js调用过来的alert弹出框，不显示
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return true;
        }

        //网页加载进度变化时调用
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: ");
        }
    };

    private String token;

    /**
     * Created in the Idle state. It needs a data source and preparation before start, and this
     * activity receives the prepared and completion callbacks.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
}
