package com.sellelia.teacherapp.activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding>
                    implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks,
                    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private BluetoothAdapter mBluetoothAdapter;
    private GameSpeedRacerOperator gameSpeedRacerOperator;

    private boolean isJump_CourseMulu = false;

    // 指令定时器
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    // 总时间定时器
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;

    private Timer powerTimer ;
    private long intervalTime = 1000L;

    // 脑控补发定时器
    private Timer timer0;
    private Timer timer1;

    // 脑环列表
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();

    // 给webview的列表
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();

    private boolean isScaned ;

    /**
     * volatile because the resend timers read this flag from their own Timer threads.
     */
    private volatile boolean isGameing = false;
    private RingDataHandler ringDataHandler;

    /**
     * Resends the control command to slot 0 every 150 ms, starting after 200 ms. It only does so
     * while a game runs, the slot is connected and control is not yet open. The null check means
     * only one timer is ever created, and speedList must already hold slot 0.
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
     * Same resend loop for slot 1, offset to 300 ms so its sends interleave with slot 0's. Slot 0
     * fires at 200, 350, 500 ms and slot 1 at 300, 450, 600 ms.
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

    @Override
    public void onConnectFail(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BleException exception) {
        dismissProgressDialog();
        showFailDialog();
        Log.i("SpeedRacerActivity", "onConnectFail: " + ringIndex + "__" + listIndex);
        gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);
        // ringIndex and toyIndex must be valid indexes into ringList and scProList. Both entries
        // are marked idle and unconnected after the failed connect.
        ringList.get(ringIndex).setRingJumpStatus(0);
        ringList.get(ringIndex).setConnectStatus(false);
        scProList.get(toyIndex).setRingJumpStatus(0);
        scProList.get(toyIndex).setConnectStatus(false);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ringIndex, int toyIndex, int listIndex, BluetoothGatt bluetoothGatt, int status) {
        Log.i("SpeedRacerActivity", "onConnectSuccess: ");
        // Only a device whose name passes checkChar becomes the operator's current GATT. Otherwise
        // nothing is started.
        if (bleDevice != null && gameSpeedRacerOperator.checkChar(bleDevice.getName())) {
            gameSpeedRacerOperator.mBluetoothGatt = bluetoothGatt;

            Log.i("SpeedRacerActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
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
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int ringIndex, int toyIndex, int listIndex, BleDevice device, BluetoothGatt gatt, int status) {
        if (null != device && !TextUtils.isEmpty(device.getName())) {
            Log.i("SpeedRacerActivity", "parseBigData onDisConnected:  isActiveDisConnected:"  + isActiveDisConnected + "__ringIndex:" + ringIndex + "__listIndex:" + listIndex + "___status:" + status);
            // Only an unrequested drop (status 0 or 8, where 8 is the GATT connection timeout)
            // with Bluetooth still on resets the slot, informs the page and shows the disconnect
            // dialog. Any other case only clears the ring and toy entries.
            if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()){
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 111");
                ringList.get(ringIndex).setRingJumpStatus(0);
                ringList.get(ringIndex).setConnectStatus(false);
                scProList.get(toyIndex).setRingJumpStatus(0);
                scProList.get(toyIndex).setConnectStatus(false);

                // listIndex is 1-based, so slot n lives at speedList index n-1. Passing 0 here
                // throws.
                speedList.get(listIndex-1).setRingJumpStatus(0);
                speedList.get(listIndex-1).setConnectStatus(false);
                speedList.get(listIndex-1).setDisconnect(true);
                speedList.get(listIndex-1).setRetire(true);
                speedList.get(listIndex-1).setToyName("");
                speedList.get(listIndex-1).setResetQuanCountReponse(false);
                speedList.get(listIndex-1).setGyro(false);
                speedList.get(listIndex-1).setReConnectToyReponse(false);
                speedList.get(listIndex-1).setToyUUid("");
                // Power is kept as a string and reset to "0", which is what the page receives for
                // this slot.
                speedList.get(listIndex-1).setRingPower("0");

                speedList.get(listIndex-1).setOpenCotrol(false);

                setSpeedRacerConnectData();
               // 蓝牙环弹框
                MyToast.showClimbDisconnectDialog(SpeedRacerActivity.this, speedList.get(listIndex-1).getRingName(), speedList.get(listIndex-1).getToyName(), ringDataHandler).show();

                // The game-over dialog appears only while a game is running and isAllDisconnect()
                // returns 4.
                if (isAllDisconnect() == 4 && isGameing){
                    showGameOverDialog();
                }

            }else if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()){
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 222");
            } else {
                Log.i("SpeedRacerActivity", "TimerTask onDisConnected: 蓝牙断开 " + device.getName());
                // The progress dialog is dismissed here only when Bluetooth itself is off.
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

    @Override
    public void onScanning(BleDevice device, int ringIndex, int toyIndex, int listIndex) {
        // 寻找固定的环
        if (null != device && !TextUtils.isEmpty(device.getName()) && ringIndex <= (ringList.size()-1) && !TextUtils.isEmpty(ringList.get(ringIndex).getSn())){
            if (device.getName().equals(ringList.get(ringIndex).getSn())){
                gameSpeedRacerOperator.setRingDeviceHashMap(device.getName(), device);
                // Scanning stops at the first match. isScaned tells onScanFinished that the scan
                // ended because the ring was found.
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

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int ringIndex, int toyIndex, int listIndex) {
        // Cleared here so the next successful connect response can run the start-up sequence
        // again.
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

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ringIndex, int toyIndex, int listIndex) {
        // Notifications from a device that is no longer connected are ignored.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            String hexString = HexUtil.formatHexString(data);
            OneResponseHandler.detectResponseForSpeedRacerGame(App.getInstance(), bleDevice, hexString, speedRacerOneCmdTimerTask, speedRacerOverTimerTask, ringIndex,
                                                                                toyIndex, listIndex,
                    new OneResponseHandler.SpeedBleCmdListener() {

                @Override
                public void cmdConnectSuccess(boolean isok, String bleName, int scProIndex, int power) {
                    Log.i("SpeedRacerActivity", "detectResponseForToy okConnect: " + isok + "__" + isJump_CourseMulu +"___" + listIndex);

                    // The flag lets the start-up sequence and slot update run once per connection
                    // attempt, even if several success responses arrive. onScanFinished clears it
                    // again.
                    if (isok && !isJump_CourseMulu) {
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

                        ringList.get(ringIndex).setConnectStatus(true);
                        ringList.get(ringIndex).setRingJumpStatus(2);

                        scProList.get(scProIndex).setConnectStatus(true);
                        scProList.get(scProIndex).setRingJumpStatus(2);

                        // An already connected slot keeps its stored ring, toy and power values.
                        // Only a free slot is filled from this connection.
                        if (!speedList.get(listIndex-1).isConnectStatus()) {
                            Log.i("SpeedRacerActivity", "okConnect11-: " + listIndex + "__" + ringList.get(ringIndex).getSn() +"___" + scProList.get(scProIndex).getSn());
                            speedList.get(listIndex-1).setRingJumpStatus(2);
                            speedList.get(listIndex-1).setConnectStatus(true);
                            speedList.get(listIndex-1).setDisconnect(false);
                            speedList.get(listIndex-1).setRetire(false);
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
     * Polls toy power for every connected slot every 3 * intervalTime = 3000 ms, starting at once.
     * The loop runs on the UI thread, so speedList is read there. Only one timer is ever created.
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
                                    // Power is requested only for connected slots, keyed by the
                                    // ring name stored in the slot.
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
     * Sends {"code":code,"data":ringindex} to the page; ringindex -1 leaves out "data". For
     * example, (12, -1) sends {"code":12}. Any exception is only printed.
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
     * Reports all four slots to the page as code 14, with data v1..v4 taken from speedList indexes
     * 0..3. Each slot carries status, power, sn and toy, for example
     * "v1":{"status":1,"power":"80","sn":...,"toy":...}. With fewer than four slots the index
     * error is caught and nothing is sent.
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

            // status is 1 for a connected slot and 0 otherwise.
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

}
