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
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.bean.SpeedRacerGameDataBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 赛车游戏界面
 */
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private RingDataHandler ringDataHandler;
    private boolean isScaned;
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();
    /**
     * Game slots, one per car. listIndex from the BLE callbacks is 1-based (slot 0 is listIndex
     * 1), and setSpeedRacerConnectData reads slots 0 to 3, so the list must hold at least four
     * entries.
     */
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    private volatile boolean isGameing = false;

    /**
     * Set by the first successful command reply and cleared when a scan finishes. Only one reply
     * per scan cycle runs the startup command sequence.
     */
    private boolean isJump_CourseMulu = false;
    private Timer timeTimer;
    private Timer powerTimer;

    /**
     * 计时器的interval时间( 单位:毫秒 )
     */
    private long intervalTime = 1000;

    private BluetoothAdapter mBluetoothAdapter;


    @Override
    public void onConnectFail(BleDevice bleDevice, int indexes, int toyIndex, int listIndex, BleException exception) {
        dismissProgressDialog();
        showFailDialog();
        Log.i("SpeedRacerActivity", "onConnectFail: " + indexes+"__"+listIndex);
        gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);

        // indexes points into ringList and toyIndex into scProList. Both are reset to status 0 and
        // not connected.
        ringList.get(indexes).setRingJumpStatus(0);
        ringList.get(indexes).setConnectStatus(false);

        scProList.get(toyIndex).setRingJumpStatus(0);
        scProList.get(toyIndex).setConnectStatus(false);

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int ringIndex, int toyIndex, int tempInt, BluetoothGatt bluetoothGatt, int status) {
        Log.i("SpeedRacerActivity", "onConnectSuccess: ");
        // Only a device that passes checkChar gets notify set up and the command task started. The
        // GATT kept on the operator is the one from the latest success.
        if (bleDevice != null && gameSpeedRacerOperator.checkChar(bleDevice.getName())) {
            gameSpeedRacerOperator.mBluetoothGatt = bluetoothGatt;
            Log.i("SpeedRacerActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
            bleDeviceNotify(bleDevice.getName(), ringIndex, toyIndex, tempInt);
            // The first command is sent 600 ms after notify is requested. It runs on the view's
            // handler, and is skipped if the command task is null.
            dataBindingUtil.backRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (speedRacerOneCmdTimerTask != null) {
                        Log.i("SpeedRacerActivity", "OneCmdTimerTask: 开始发送指令--" + bleDevice.getName() + "__" + scProList.get(toyIndex).getUuid()+"__"+scProList.get(toyIndex).getSn());
                        speedRacerOneCmdTimerTask.start(1, bleDevice.getName(), scProList.get(toyIndex).getUuid(),scProList.get(toyIndex).getSn());
                    }
                }
            }, 600);

        } else {
            Log.i("SpeedRacerActivity", "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int indexes, int toyIndex, int status, BleDevice bleDevice, BluetoothGatt gatt, int flag) {
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
            Log.i("SpeedRacerActivity", "parseBigData onDisConnected:  isActiveDisConnected:" + isActiveDisConnected + "__ringIndex:" + indexes + "__listIndex:" + status + "___status:" + flag);
            // The else branch handles an active disconnect, a flag other than 0 or 8, or a
            // disabled adapter. Only there is the ring and toy state reset.
            if (!isActiveDisConnected && (flag == 0 || flag == 8) && mBluetoothAdapter.isEnabled()) {
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 111");
            } else if (!isActiveDisConnected && (flag == 0 || flag == 8) && mBluetoothAdapter.isEnabled()) {
                Log.i("SpeedRacerActivity", "parseBigData  onDisConnected: 222");
            } else {
                Log.i("SpeedRacerActivity", "TimerTask onDisConnected: 蓝牙断开 " + bleDevice.getName());
                // The progress dialog is closed only when Bluetooth itself is off.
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
        // The index must fall inside ringList and the ring must have a non-empty sn. A device
        // matches only when its name equals that sn exactly.
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName()) && index <= ringList.size() - 1 && !TextUtils.isEmpty(ringList.get(index).getSn())) {
            if (bleDevice.getName().equals(ringList.get(index).getSn())) {
                gameSpeedRacerOperator.setRingDeviceHashMap(bleDevice.getName(), bleDevice);
                // Scanning stops at the first match. isScaned tells onScanFinished that the target
                // was found.
                BleManager.getInstance().cancelScan();
                isScaned = true;
                Log.i("SpeedRacerActivity", "onScanning:top: 扫描到了__" + bleDevice.getName() + "信号值:" + bleDevice.getRssi());
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    connect(bleDevice, index, sycn, tempInt);
                }

            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> bleDeviceList, int index, int sycn, int tempInt) {
        isJump_CourseMulu = false;
        // If the ring was not found, the pairing is dropped and the failure dialog shown. If it
        // was found, the flag is cleared for the next scan.
        if (!isScaned) {
            Log.i("SpeedRacerActivity", "TimerTask 手动重新连接的扫描: 没有扫描到--" + ringList.get(index).getSn() + "__" + scProList.get(sycn).getSn());
            dismissProgressDialog();
            gameSpeedRacerOperator.singDisConnectOneRing(ringList.get(index).getSn(), gameSpeedRacerOperator.getRing_Device(ringList.get(index).getSn()));
            showFailDialog();
        } else {
            isScaned = false;
        }
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ringIndex, int toyListIndex, int listIndex) {
        // Notifications from a device that is no longer connected are dropped.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            String s = HexUtil.formatHexString(data);
            OneResponseHandler.detectResponseForSpeedRacerGame(App.getInstance(), bleDevice, s, speedRacerOneCmdTimerTask, speedRacerOverTimerTask, ringIndex, toyListIndex, listIndex, new OneResponseHandler.SpeedBleCmdListener() {
                @Override
                public void cmdConnectSuccess(boolean okConnect, String bleName, int toyIndex, int power) {
                    Log.i("SpeedRacerActivity", "detectResponseForToy okConnect: " + okConnect + "__" + isJump_CourseMulu + "___" + listIndex);
                    // Later replies in the same scan cycle are ignored, so the reconnect, reset
                    // and gyro commands are not queued twice.
                    if (okConnect && !isJump_CourseMulu) {
                        dismissProgressDialog();
                        isJump_CourseMulu = true;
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


                        ringList.get(ringIndex).setConnectStatus(true);
                        ringList.get(ringIndex).setRingJumpStatus(2);

                        scProList.get(toyIndex).setConnectStatus(true);
                        scProList.get(toyIndex).setRingJumpStatus(2);

                        // A slot that is already connected keeps its stored ring and toy. Only an
                        // unconnected slot takes this pairing and has its disconnect and retire
                        // flags cleared.
                        if (!speedList.get(listIndex - 1).isConnectStatus()) {
                            Log.i("SpeedRacerActivity", "okConnect11-: " + listIndex + "__" + ringList.get(ringIndex).getSn() + "___" + scProList.get(toyIndex).getSn());
                            speedList.get(listIndex - 1).setRingJumpStatus(2);
                            speedList.get(listIndex - 1).setConnectStatus(true);
                            speedList.get(listIndex - 1).setDisconnect(false);
                            speedList.get(listIndex - 1).setRetire(false);
                            speedList.get(listIndex - 1).setToyName(scProList.get(toyIndex).getSn());
                            speedList.get(listIndex - 1).setToyUUid(scProList.get(toyIndex).getUuid());

                            speedList.get(listIndex - 1).setRingName(bleDevice.getName());
                            // Power is stored as a string, for example 85 becomes "85".
                            speedList.get(listIndex - 1).setRingPower(power + "");
                        } else {
                            Log.i("SpeedRacerActivity", "okConnect22-: " + listIndex);
                        }
                        Log.i("SpeedRacerActivity", "speedlist列表: " + speedList.toString());

                        Log.i("SpeedRacerActivity", "okConnect: " + ringIndex + "__" + toyIndex + "__" + listIndex);
                        setSpeedRacerConnectData();

                        // Both timers are created only while their field is null. Later
                        // connections reuse the running timers and do not stack new ones.
                        countTimer();
                        toyPowerTimer();
                    }
                }
            });
        }
    }


    /**
     * Every 3 * intervalTime (3000 ms at the default), starting at once, this requests power for
     * each connected slot's ring. The work is posted to the UI thread, so speedList is only
     * touched there.
     */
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            if (round != -1) {
                jsonObject.put("data", round);
            }

            // The JSON text is put into the script as an object literal, and the page receives it
            // through JSON.stringify. The return value is ignored.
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
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject juanfengV1 = new JSONObject();
        JSONObject juanfengV2 = new JSONObject();
        JSONObject juanfengV3 = new JSONObject();
        JSONObject juanfengV4 = new JSONObject();

        try {
            // Code 14 carries the connection state of all four slots as v1 to v4. Status is 1 when
            // the slot is connected, otherwise 0.
            jsonObject.put("code", 14);

            // If speedList has fewer than four slots, a get() here throws. The catch below
            // swallows it and no code 14 message is sent.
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

    /**
     * Every intervalTime (1000 ms), starting at once, this builds fresh game data on the UI
     * thread. It covers each connected slot that has an entry in App.speedRacerDataHashMap under
     * its ring name.
     */
    private void countTimer() {
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpeedRacerGameDataBean gameDataBean = new SpeedRacerGameDataBean();
                            initSpeedRacerGameData(gameDataBean);
                            for (int i = 0; i < speedList.size(); i++) {
                                if (speedList.get(i).isConnectStatus()) {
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
                                            // A copy of i is needed for the inner class. The slot
                                            // is read again when the runnable runs 150 ms later.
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

}
