/*
 * Scans for BLE devices through RingOperator and shows the ones whose advertised name is one of
 * five fixed names. It connects to a ring when its list entry is tapped, opens notifications on
 * connect and starts the timer task once notifications are on. Incoming characteristic data goes
 * to ResponseHandler as hex text, paired with a fixed id and mac string chosen by name, and the
 * first okConnect reply adds the ring to the list. initData builds the adapter, timer task and
 * RingOperator that the callbacks rely on, and registers a broadcast receiver and a disconnect
 * listener. onDestroy disconnects every ring, stops and drops the timer task and unregisters both.
 */
package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.DeviceRecyclerAdapter;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.BleActivityBinding;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.AutoTimerTask;
import com.sellelia.teacherapp.tools.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * RingOperator reports scan, connect, notify and data events here once initData registers this
 * activity with setOnConnectDetailListener; the index it passes back is forwarded to
 * bleDeviceNotify as whereFrom.
 */
public class BleActivity extends BaseActivity<BleActivityBinding> implements View.OnClickListener, RingOperator.BleConnectDetail {
    private static final String TAG = "BleActivity";
    /**
     * This flag is static, so it outlives this activity. okConnect sets it once a ring is listed;
     * each ring's handshake clears it in onNotifySuccess.
     */
    public static volatile boolean isJump_CourseMulu;

    /**
     * Created in initData; bleDeviceNotify, onClick and the list's onConnect handler all depend on
     * it, so none of them may run before initData.
     */
    private RingOperator ringOperator;

    private DeviceRecyclerAdapter deviceRecyclerAdapter;

    /**
     * Holds the matching devices of the current scan. onScanning fills it and hands the whole list
     * to the adapter, and onScanStarted empties it.
     */
    private List<BleDevice> lists = new ArrayList<>();
    private int connectCount = 0;

    /**
     * Created in initData only if it is still null. onNotifySuccess starts it, and it is also
     * handed to ResponseHandler with every data packet. The one-to-one failure broadcast stops it,
     * and onDestroy stops it and sets it to null.
     */
    private AutoTimerTask mTask;
    private final List<BleDevice> bleDeviceList = new ArrayList<>();
    int connectIndex = 0;
    @Override
    public void onStartConnect(int index) {
        Log.i(TAG,"onStartConnect: ");

    }

    @Override
    public void onSetMtuFail(BleDevice device, int mtu, BluetoothGatt gatt, int index) {
        Log.i(TAG,"onSetMtuFail: ");

    }

    @Override
    public void onConnectFail(BleDevice device, int status, BleException exception) {
        Log.i(TAG,"onConnectFail: ");
        // onClick picks its action by comparing the button text, so resetting the label to
        // start_scan makes the next tap start a new scan.
        dataBindingUtil.scan.setText(getString(R.string.start_scan));
        Toast.makeText(this, getString(R.string.connect_fail), Toast.LENGTH_LONG).show();
    }
    @Override
    public void onConnectSuccess(BleDevice device, int index, BluetoothGatt gatt, int status) {
        Log.i(TAG,"onConnectSuccess: ");
        // Only names that RingOperator.checkChar accepts get notifications opened; any other
        // connected device gets no notify setup here.
        if (RingOperator.checkChar(device.getName())) bleDeviceNotify(device.getName(),index);
    }
    @Override
    public void onDisConnected(boolean isActiveDisconnect, int status, BleDevice device, BluetoothGatt gatt, int index) {
        Log.i(TAG, "onDisConnected: " + device.getName());
        // Drops the ring from RingOperator's state and from the adapter first. Then the toast
        // wording depends on isActiveDisconnect, that is, on whether the disconnect was requested.
        RingOperator.disConnectOneRing(device.getName(), device);
        deviceRecyclerAdapter.removeDevice(device);
        deviceRecyclerAdapter.notifyDataSetChanged();
        if (isActiveDisconnect) {
        Toast.makeText(this, device.getName() + getString(R.string.active_disconnected), Toast.LENGTH_LONG).show();
        } else {
        Toast.makeText(this, device.getName() + getString(R.string.disconnected), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onScanStarted(boolean b, int index) {
        Log.i(TAG,"onScanStarted: ");
        // Clears both the adapter's scan entries and the local list, so devices from a previous
        // scan do not stay listed. The stop_scan label makes the next tap in onClick cancel the
        // scan.
        deviceRecyclerAdapter.clearScanDevice();
        deviceRecyclerAdapter.notifyDataSetChanged();
        dataBindingUtil.scan.setText(getString(R.string.stop_scan));
        if (lists.size() > 0) {
            lists.clear();
        }
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int index) {
        Log.i(TAG,"onLeScan: ");
    }

    @Override
    public void onScanning(BleDevice bleDevice, int index) {
        Log.i(TAG,"onScanning: ");
        // The null and empty checks run first, so getName().equals is never called on a null name.
        // For example, a device advertising "AI30100014" passes, is stored in RingOperator under
        // that name for the later lookup in bleDeviceNotify, and is appended to lists. Any other
        // name is ignored.
        if (bleDevice!=null&&! TextUtils.isEmpty(bleDevice.getName())&&(bleDevice.getName().equals("AI20100022")||
                                                               bleDevice.getName().equals("AI30100014")||
                                                               bleDevice.getName().equals("AI30100036")||
                                                               bleDevice.getName().equals("AI30200274")||
                                                               bleDevice.getName().equals("AI30200277"))) {
            Log.i(TAG, "onScanning: 扫描到脑环");
            RingOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
            lists.add(bleDevice);
            deviceRecyclerAdapter.setData(lists);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> list, int index) {
        Log.i(TAG,"onScanFinished: ");
        // Puts the label back so the button starts a scan again, whether the scan ended by timeout
        // or by cancelScan.
        dataBindingUtil.scan.setText(getString(R.string.start_scan));
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int index) {
        Log.i(TAG,"onNotifySuccess: ");
        // Clears the static flag so the first okConnect reply for this ring can list it. It then
        // starts mTask with the value 11 and the device name. With no task, nothing is started and
        // only a log line is written.
        if(mTask!=null){
            isJump_CourseMulu=false;
            mTask.start(11, bleDevice.getName(), null, null, null);
        }else{
            Log.i("connecting", "detectResponse: mTask为空");
        }
    }

    @Override
    public void onNotifyFailure(BleException exception, int index) {
        Log.i(TAG,"onNotifyFailure: ");
    }



    @Override
    public void onCharacteristicChanged(BleDevice ring_Device, byte[] data, int index) {
        // Packets from a device that is no longer connected are dropped without being handled.
        if(BleManager.getInstance().isConnected(ring_Device)){
            String dataValue=HexUtil.formatHexString(data);
            // Each of the five names maps to a fixed deviceId and mac pair; for example, data from
            // "AI30200274" is sent with "SW10100052" and "A7C75CE90B". A name outside these five
            // leaves both strings empty, and they are still passed on.
            String deviceId="";
            String mac="";
            if(ring_Device.getName().equals("AI20100022")){
                deviceId="SW10100125";
                mac="79B532DCAE";
            }else if(ring_Device.getName().equals("AI30100014")){
                deviceId="SW10100017";
                mac="C8AC6FF208";
            }else if(ring_Device.getName().equals("AI30100036")){
                deviceId="SW10100050";
                mac="E85BB5ECFF";
            }else if(ring_Device.getName().equals("AI30200274")){
                deviceId="SW10100052";
                mac="A7C75CE90B";
            }else if(ring_Device.getName().equals("AI30200277")){
                deviceId="SW10100116";
                mac="31DD5DA226";
            }

            // ResponseHandler gets the packet as hex text together with mTask and the value 2, and
            // reports its result through okConnect on the listener built here.
            ResponseHandler.detectResponseForToy(App.getInstance(),ring_Device,dataValue,mac,deviceId,mTask,2, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean okConnect,String okDai,int model) {
                    Log.i(TAG, "ResponseHandler:okConnectf: " + okConnect+"__"+ring_Device.getName()+"__"+ BleManager.getInstance().isConnected(ring_Device));
                    // Only the first successful reply of each ring's handshake adds the
                    // ring to the list.
                    if(okConnect && !isJump_CourseMulu){
                        isJump_CourseMulu=true;
                        deviceRecyclerAdapter.addDevice(ring_Device);
                        deviceRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    /**
     * Looks the device up by name in RingOperator's map, which onScanning fills, and opens notify
     * on the main service and notify UUIDs. The second channel is opened in a Runnable posted
     * through the scan button's view, so it runs on the main thread 500 ms later and uses the same
     * captured device and UUIDs.
     */
    private void bleDeviceNotify(String bleName_,int whereFrom) {

        Log.i(TAG,"bleDeviceNotify: ");

        BleDevice ring_Device = RingOperator.getRing_Device(bleName_);
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device,serviceUUID,notifyUUID,whereFrom);
        // Open the second notify channel shortly after the first, if one is configured
        dataBindingUtil.scan.postDelayed(new Runnable() {
            @Override
            public void run() {
                String NotifyUUID1 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(NotifyUUID1)){
                    Log.i(TAG,"bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(ring_Device,serviceUUID,NotifyUUID1,whereFrom);

                }else {
                    Log.i(TAG,"bleDeviceNotify: 为空不打开通知");
                }
            }
        },500);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.scan:
                connectCount=0;
                // The button text serves as the scan state. start_scan calls setBleDeviceScan(1),
                // and stop_scan cancels the scan. Any other text does nothing. The label itself is
                // changed only by onScanStarted, onScanFinished and onConnectFail.
                if (dataBindingUtil.scan.getText().equals(getString(R.string.start_scan))) {
                    //开启扫描脑环
                    ringOperator.setBleDeviceScan(1);
                } else if (dataBindingUtil.scan.getText().equals(getString(R.string.stop_scan))) {
                    //停止扫描脑环
                    BleManager.getInstance().cancelScan();
                }
                break;
            case R.id.allconnect:
                connectCount=0;
                break;
            case R.id.alldisconnect:
                // Disconnects every ring through RingOperator; the list is not changed here.
                RingOperator.disconnectAllRing();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity;
    }

    @Override
    protected void initData() {
        // Must run before any RingOperator callback, since the callbacks use the adapter, mTask
        // and ringOperator that are created here.
        connectCount=0;
        dataBindingUtil.scan.setOnClickListener(this);
        dataBindingUtil.allconnect.setOnClickListener(this);
        dataBindingUtil.alldisconnect.setOnClickListener(this);
        LinearLayoutManager layoutmanage = new LinearLayoutManager(BleActivity.this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.deviceRecycleview.setLayoutManager(layoutmanage);
        deviceRecyclerAdapter = new DeviceRecyclerAdapter(BleActivity.this);
        dataBindingUtil.deviceRecycleview.setAdapter(deviceRecyclerAdapter);
        deviceRecyclerAdapter.setOnItemClickListener(new DeviceRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice, int position) {
                // Tapping an entry that is already connected does nothing. Otherwise any running
                // scan is cancelled before the connect starts.
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();
                    ringOperator.setBleDeviceServiceAndConnect(bleDevice, position);
                }
            }

            @Override
            public void onDisConnect(BleDevice bleDevice, int position) {
                RingOperator.disConnectOneRing(bleDevice.getName(), bleDevice);
            }
        });

        // Paired with removeOnDisconnectListener in onDestroy, so the listener does not stay
        // registered after this activity is gone.
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);

        if(mTask==null) mTask = new AutoTimerTask();

        ringOperator=new RingOperator(this);
        ringOperator.setOnConnectDetailListener(this);


        regisBroadCastRecerver();

    }

    /**
     * Chooses a branch by the intent action. Extras are read with 0 as the default when absent.
     * Several branches only log a message.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            int oAlpha = intent.getIntExtra("delta_websocketdata", 0);
            int oBeta = intent.getIntExtra("theta_websocketdata", 0);

            int oLowAlpha = intent.getIntExtra("low_alpha_websocketdata", 0);
            int oHighAlpha = intent.getIntExtra("high_alpha_websocketdata", 0);
            int oBetaLow = intent.getIntExtra("low_beta_websocketdata", 0);
            int oHighBeta = intent.getIntExtra("high_beta_websocketdata", 0);
            int oLowGamma = intent.getIntExtra("low_gamma_websocketdata", 0);
            int oMidGamma = intent.getIntExtra("middle_gamma_websocketdata", 0);

            int neu = intent.getIntExtra("okDai", 0);
            int oAtt = intent.getIntExtra("att", 0);
            int oMed = intent.getIntExtra("med", 0);
            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int lowAlpha = intent.getIntExtra("low_alpha", 0);
            int highAlpha = intent.getIntExtra("high_alpha", 0);
            int lowBeta = intent.getIntExtra("low_beta", 0);
            int highBeta = intent.getIntExtra("high_beta", 0);
            int lowGamma = intent.getIntExtra("low_gamma", 0);
            int midGamma = intent.getIntExtra("middle_gamma", 0);
            int amp = intent.getIntExtra("amp", 0);
        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            String stringExtra = intent.getStringExtra("bleName");
            if(!TextUtils.isEmpty(stringExtra)) {
                Log.i("ResponseHandler", "发送教具一对一连接命令: 无应答"+" 脑环编号："+stringExtra);
                RingOperator.disConnectOneRing(stringExtra,RingOperator.getRing_Device(stringExtra));
                deviceRecyclerAdapter.notifyDataSetChanged();
            }
            // Runs whether or not a name came with the broadcast. So a failure broadcast without
            // "bleName" still stops the timer task but disconnects nothing.
            if(mTask!=null) mTask.stop();
        } else if ("TOY_POWER_ACTION_BROCAST".equals(action)) {
            Log.i(TAG, "广播过来的教具电量: "+intent.getIntExtra("toyPower", 0));
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            Log.i("connecting", "蓝牙重连成功 ");
        }else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // ignored
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            Log.i(TAG, "parseBigData: 脑环关机");
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
        }
    }

    /**
     * Registers nine actions. RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from
     * reaching this receiver.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("TOY_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connectCount = 0;
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        RingOperator.disconnectAllRing();
        if (mTask != null) {
            mTask.stop();
            mTask.removeCallbacksAndMessages(null);
            mTask = null;
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and passes each intent
     * straight to parseBigData.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * When a disconnect is reported through ToyDisconnctListener, the named ring is dropped from
     * RingOperator and the list is redrawn. disconnectToy events are ignored.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isActiveDisconnect,String bleName, BleDevice bleDevice) {
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
            RingOperator.disConnectOneRing(bleName, bleDevice);
            deviceRecyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public void disconnectToy(int protocol, String nName, BleDevice bleDevice, int red, int yellow, int blue) {
        }
    };
}
