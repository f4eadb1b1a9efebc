package com.sellelia.teacherapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.listener.AddDeviceSuccessListener;
import com.sellelia.teacherapp.listener.JumpMultiRingListener;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.AutoTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.websocket.ServerUtil;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Device page fragment; it gets BLE ring callbacks and permission results, and on destroy it tears
 * down every listener, timer, socket and receiver it holds.
 */
public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    /**
     * Static, so it outlives this fragment; onDestroy reads it to reset start times but never
     * clears it.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();


    private AutoTimerTask mTask;//开启自动练习模式

    public ConcurrentHashMap<String, String> ringPowerHashMap = new ConcurrentHashMap<>();//key:手环名称，value：已播报电量


    public ConcurrentHashMap<String, String> toyPowerHashMap = new ConcurrentHashMap<>();//key:玩具名称，value：已播报电量


    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();


    private boolean isTologin = false;


    private Timer timeOutTimer;


    private Timer timeTimer;


    private Timer powerTimer;

    private ServerUtil serverUtil;


    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment1;
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Static, so it stays set across fragment instances unless onDestroy resets it.
     */
    public static volatile boolean isJump_CourseMulu = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reset first, because the static flag would otherwise carry over into the next fragment
        // instance.
        isTologin = false;
        isJump_CourseMulu = false;

        //移除监听
        JumpMultiRingListener.removeOnJumpRingListener(jumpListener);
        AddDeviceSuccessListener.removeOnAddDeviceListener(listener);
        OutLoginlListener.removeOnOutLoginListener(outListener);
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);

        //断开所有连接
        RingOperator.disconnectAllRing();


        //关闭练习定时器
        if (mTask != null) {
            mTask.stop();
            // Passing null removes every pending callback and message, so no queued tick runs
            // after destroy.
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }


        serverUtil.closeSocket(App.getInstance());


        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }

        if (lists != null && lists.size() > 0) {
            for (BleConnectStatus status : lists) {
                // Start time goes back to 0 for each listed ring, so the next session does not
                // reuse a stale start.
                SharedPreferencesUtil.saveStartTime(App.getInstance(), status.getRingName(), 0L);
            }
        }

        // Clearing the announced-power records lets power levels be announced again next time.
        if (ringPowerHashMap != null) {
            ringPowerHashMap.clear();
        }


        if (toyPowerHashMap != null) {
            toyPowerHashMap.clear();
        }


        if (gameRecordIdHashMap != null) {
            gameRecordIdHashMap.clear();
        }


        // Cancel stops the timer thread; the field is then nulled so it cannot be cancelled twice.
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }


        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }


        if (powerTimer != null) {
            powerTimer.cancel();
            powerTimer = null;
        }
    }


    OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean isOut) {
            if (isOut) {
                // Only a true logout flag closes the hosting activity.
                getActivity().finish();
            }
        }
    };


    @Override
    public void onStartConnect(int type) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every delivered intent goes to parseBigData; no action is checked here.
            parseBigData(intent);
        }
    };


}
