package com.sellelia.teacherapp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.clj.fastble.BleRingOperator;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BleDetail;
import com.sellelia.teacherapp.bean.ReconnectBean;
import com.sellelia.teacherapp.databinding.DeviceFragmentBinding;
import com.sellelia.teacherapp.db.BasicDataDao;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpSchoolListener;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.OldCmdTimerTask;
import com.sellelia.teacherapp.tools.OneCmdTimerTask;
import com.sellelia.teacherapp.tools.OverTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.websocket.ServerUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment that owns the BLE ring connections, their per-ring state maps and their timers, and
 * tears all of it down in onDestroy.
 */
public class DeviceFragment extends BaseFragment<DeviceFragmentBinding> implements
        BleRingOperator.BleConnectDetail,
        EasyPermissions.PermissionCallbacks {


    private BleRingOperator bleRingOperator;

    private boolean isTologin;

    /**
     * These maps are keyed by ring and may be written from callback threads. ConcurrentHashMap
     * rejects null keys and values, so every put needs non-null strings.
     */
    public ConcurrentHashMap<String, String> detailOkDaiHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    private boolean isJump_CourseMulu = false;
    private ArrayList<BleDetail> detailList = new ArrayList<>();
    private Timer onePauseControlTimer;
    private Timer oneStartControlTimer;
    private Timer oneCloseControlTimer;
    private Timer reConnectTimer;
    private Timer timeTimer;

    /**
     * Static, so this list outlives any single fragment. volatile only publishes a replaced list
     * reference; it does not synchronize adds or removes on the list itself.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private BasicDataDao basicDataDao;

    private RingDataHandler ringDataHandler;

    private OverTimerTask overTimerTask;

    private OneCmdTimerTask oneCmdTimerTask;
    private OldCmdTimerTask oldTimerTask;
    private Timer globalTimer;

    private Timer powerTimer;
    private Timer oneCmdOtherResponseTimer;

    private volatile ArrayList<ReconnectBean> reConnectRingSet = new ArrayList<>();
    private ServerUtil serverUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment;
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Holds the Activity through a WeakReference so queued messages do not keep a finished
     * Activity in memory.
     */
    private class RingDataHandler extends Handler {
        private final WeakReference<Activity> mActivityWeak;

        public RingDataHandler(Looper looper, Activity activity) {
            super(looper);
            this.mActivityWeak = new WeakReference<Activity>(activity);
        }
    }

    private OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean ok) {
            // Only a successful logout closes the hosting Activity.
            if (ok) {
                getActivity().finish();
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast this receiver gets is handed to parseBigData; the receiver is
            // unregistered in onDestroy.
            parseBigData(intent);
        }
    };


    @Override
    public void onDestroy() {


        super.onDestroy();

        Log.i("DeviceFragment", "onDestroy: ");
        isTologin = false;
        isJump_CourseMulu = false;
        // Empty strings overwrite the saved phone device and toy values, so the next session does
        // not reuse the previous devices.
        SharedPreferencesUtil.saveOtherPhoneDevice(App.getInstance(), "");
        ToolUtil.tempSpSaveToySn("",
                "",
                "",
                "",
                "",
                "",
                "", "",
                "",
                "",
                "",
                "",
                "",
                "");
        // The listener registries are static, so removing these listeners stops them from keeping
        // the destroyed fragment reachable.
        AddDeviceSuccessListener.removeOnAddDeviceListener(listener);
        OutLoginlListener.removeOnOutLoginListener(outListener);
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        JumpSchoolListener.removeOnJumpSchoolListener(jumpSchoolListener);

        // Rings are disconnected before the operator drops its device references.
        bleRingOperator.disconnectAllRing();
        bleRingOperator.setAllDeviceNull();
        // Each handler task is stopped first, then all its queued messages are purged (a null
        // token matches every message). The field is nulled so a repeated teardown skips it.
        if (oneCmdTimerTask != null) {
            oneCmdTimerTask.stop();
            oneCmdTimerTask.removeCallbacksAndMessages(null);
            oneCmdTimerTask = null;
        }

        if (oldTimerTask != null) {
            oldTimerTask.stop();
            oldTimerTask.removeCallbacksAndMessages(null);
            oldTimerTask = null;
        }


        if (ringDataHandler != null) ringDataHandler.removeCallbacksAndMessages(null);

        if (overTimerTask != null) {
            overTimerTask.stop();
            overTimerTask.removeCallbacksAndMessages(null);
            overTimerTask = null;
        }

        // A cancelled Timer cannot be rescheduled, so the field is nulled and a new Timer is
        // needed later.
        if (oneCmdOtherResponseTimer != null) {
            oneCmdOtherResponseTimer.cancel();
            oneCmdOtherResponseTimer = null;
        }


        if (reConnectRingSet != null) reConnectRingSet.clear();
        serverUtil.closeConnectAndNull();


        if (mBroadcastReceiver != null) getActivity().unregisterReceiver(mBroadcastReceiver);
        if (lists != null && lists.size() > 0) {
            // Resets the stored start time to 0 for every listed ring name. The static list itself
            // is kept.
            for (BleConnectStatus bInfo : lists) {
                SharedPreferencesUtil.saveStartTime(App.getInstance(), bInfo.getRingName(), 0L);
            }
        }


        deleteStringBuildData();

        // Clears both the stored table and the in-memory maps, including the app-wide
        // basicDataHashMap, so the next session starts empty.
        basicDataDao.deleteAll();
        if (detailList != null && detailList.size() > 0) detailList.clear();
        if (toyPowerHashMap != null) toyPowerHashMap.clear();
        if (gameRecordIdHashMap != null) gameRecordIdHashMap.clear();
        if (ringPowerHashMap != null) ringPowerHashMap.clear();
        if (detailOkDaiHashMap != null) detailOkDaiHashMap.clear();
        if (App.basicDataHashMap != null) App.basicDataHashMap.clear();
        if (onePauseControlTimer != null) {
            onePauseControlTimer.cancel();
            onePauseControlTimer = null;
        }
        if (oneStartControlTimer != null) {
            oneStartControlTimer.cancel();
            oneStartControlTimer = null;
        }

        if (oneCloseControlTimer != null) {
            oneCloseControlTimer.cancel();
            oneCloseControlTimer = null;
        }
        if (reConnectTimer != null) {
            reConnectTimer.cancel();
            reConnectTimer = null;
        }
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (globalTimer != null) {
            globalTimer.cancel();
            globalTimer = null;
        }
        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
    }
}
