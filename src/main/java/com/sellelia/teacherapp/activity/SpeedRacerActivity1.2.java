package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SpeedRacerOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpeedRacerOverTimerTask;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Speed-racer game screen. It takes ring and toy events from the BLE operator, tracks each player
 * slot in speedList and forwards ring data while a game runs.
 */
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private GameSpeedRacerOperator gameSpeedRacerOperator;

    /**
     * Ring entries, addressed by ringIndex from broadcasts.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    /**
     * Toy entries, addressed by toyIndex from broadcasts.
     */
    private List<SaiCheBean> scProList = new ArrayList<>();

    // 游戏
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();

    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;

    /// 超时设置
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;

    /**
     * volatile, so a write to the game state from another thread is seen by the broadcast handling
     * here.
     */
    private volatile boolean isGameing = false;

    // 解析脑控数据
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        BleDevice bleDevice;
        int ringIndex;
        int toyIndex;
        int listIndex;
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

            // With okDai set, att and med are forced to 0 before anything is stored, so both the
            // shared map and the send below see zeros.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            // A packet without a device is dropped whole: nothing is stored or sent.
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


                // The latest packet per device name replaces the earlier one. It is stored even
                // when no game is running.
                App.speedRacerDataHashMap.put(bleDevice.getName(), speedRacerData);
                // Data only goes out while a game is running.
                if (isGameing) {
                    // Throttle falls off with the square of med, using integer division: med 40
                    // gives 60*60/100 = 36, med 0 gives 100 and med 100 gives 0. Because okDai
                    // zeroes med above, a set okDai always yields full throttle 100.
                    int power = (100 - speedRacerData.getMed()) * (100 - speedRacerData.getMed()) / 100;//电门

                    // After the eight websocket values the order is not band order (theta,
                    // high_beta, med, amp, high_alpha, att, low_beta, delta, low_alpha, then
                    // power). It has to match handerSendData's parameters one for one, since every
                    // value is passed as a string.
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
            bleDevice = intent.getParcelableExtra("ble_device");
            ringIndex = intent.getIntExtra("ringIndex", 0);
            toyIndex = intent.getIntExtra("toyIndex", 0);
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "赛车重连指令响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__索引" + listIndex);
            // listIndex is 1-based, so slot N lives at speedList index N-1. The same mapping is
            // used in every branch below.
            speedList.get(listIndex - 1).setReConnectToyReponse(true);

        } else if ("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST".equals(action)) {
            // 脑机复位响应
            bleDevice = intent.getParcelableExtra("ble_device");
            ringIndex = intent.getIntExtra("ringIndex", 0);
            toyIndex = intent.getIntExtra("toyIndex", 0);
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "复位响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__索引" + listIndex);
            speedList.get(listIndex - 1).setResetQuanCountReponse(true);
        } else if ("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST".equals(action)) {
            // 脑机单机游戏查询赛车圈数广播
            bleDevice = intent.getParcelableExtra("ble_device");
            int scProQuanCount = intent.getIntExtra("scProQuanCount", 0);
            listIndex = intent.getIntExtra("listIndex", 0);

            Log.i("SpeedRacerActivity", "编号: " + bleDevice.getName() + "__赛车pro圈数为：" + scProQuanCount + "__索引" + listIndex);
            // The queried lap count overwrites whatever the slot held.
            speedList.get(listIndex - 1).setQuanCount(scProQuanCount);
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            // 关闭脑机数据响应
            Log.i("SpeedRacerActivity", "发送关闭脑控后应答后的处理: ");
        } else if ("GAME_GYRO_REPONSE_ACTION_BROCAST".equals(action)) {
            // 陀螺仪的回复
            bleDevice = intent.getParcelableExtra("ble_device");
            listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "陀螺仪响应: " + bleDevice.getName() + "__索引" + listIndex);
            speedList.get(listIndex - 1).setGyro(true);
        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            // 开启脑控指令无响应，停止定时
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "开启脑控无响应广播" + bleName);
            // Any reply or failure for a pending command stops both the per-command timer and the
            // overall timeout, so neither fires after the command has settled.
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
            // The open-control flag is only flipped when it differs, so a repeated reply changes
            // nothing.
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
            // Mirror of the pause reply: the flag is set only when it was off.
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
            String bleName = intent.getStringExtra("bleName");
            // 连接教具无响应 的处理
            Log.i("SpeedRacerActivity", "教具一对一连接无应答广播" + bleName);
            if (speedRacerOneCmdTimerTask != null) {
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask != null) {
                speedRacerOverTimerTask.stop();
            }
            // The ring is looked up by name from the operator, because this broadcast carries only
            // bleName.
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName, gameSpeedRacerOperator.getRing_Device(bleName));
            // The progress dialog is dismissed before the failure dialog is shown, so the two
            // never overlap.
            dismissProgressDialog();
            showFailDialog();
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            // 脑机电量
            int ringPower = intent.getIntExtra("ringPower", 0);
            bleDevice = intent.getParcelableExtra("ble_device");
            listIndex = intent.getIntExtra("listIndex", 0);

            // Ring power is kept as a string. Resets elsewhere write "0" to match.
            speedList.get(listIndex - 1).setRingPower(ringPower + "");


        } else if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            Log.i("SpeedRacerActivity", "蓝牙重连成功");
        } else if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)) {
            Log.i("SpeedRacerActivity", "蓝牙断开");
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)) {
            bleDevice = intent.getParcelableExtra("ble_device");
            String bleName = intent.getStringExtra("bleName");
            listIndex = intent.getIntExtra("listIndex", 0);
            ringIndex = intent.getIntExtra("ringIndex", 0);
            toyIndex = intent.getIntExtra("toyIndex", 0);
            Log.i("SpeedRacerActivity", "脑机关机" + bleDevice.getName() + "__" + bleName + "__" + listIndex + "__" + ringIndex + "__" + toyIndex);
            // The ring is disconnected first, then the ring, toy and slot entries are all reset to
            // the disconnected state.
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName, bleDevice);
            // ringIndex and toyIndex are used as 0-based positions in ringList and scProList,
            // unlike listIndex.
            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);

            scProList.get(toyIndex).setRingJumpStatus(0);
            scProList.get(toyIndex).setConnectStatus(false);

            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            // A powered-off ring marks its slot both disconnected and retired and drops every
            // pending response flag. A later response for this slot then starts from a clean
            // state.
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);
            speedList.get(listIndex - 1).setToyName("");
            speedList.get(listIndex - 1).setResetQuanCountReponse(false);
            speedList.get(listIndex - 1).setReConnectToyReponse(false);
            speedList.get(listIndex - 1).setGyro(false);
            speedList.get(listIndex - 1).setToyUUid("");
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);
            // The view is refreshed once, after all three lists have been updated.
            setSpeedRacerConnectData();
            // The game-over dialog appears only while a game is running. Otherwise a toast names
            // the ring and the slot's toy.
            if (isAllDisconnect() == 4 && isGameing) {
                // 弹框
                showGameOverDialog();
            } else {
                MyToast.showSpeedToast(this, bleName, speedList.get(listIndex - 1).getToyName());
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
            // A missing extra defaults to 0, which matches none of the STATE_* cases and falls
            // through to default.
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
                // Cleanup runs while the adapter is still turning off, without waiting for the
                // final off state.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i("SpeedRacerActivity", "android_message 蓝牙开关已关闭: ");
                    MyToast.showSpeedSwitchToast(this);

                    // Slots that were never connected get a full reset, including ring name and
                    // lap count, and are not marked disconnected or retired. Connected slots are
                    // marked disconnected and retired, lose their response flags, and keep ring
                    // name and lap count.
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
                    // Every ring and toy entry is reset regardless of its previous state, since
                    // the radio going off drops all links.
                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }
                    for (int i = 0; i < scProList.size(); i++) {
                        scProList.get(i).setRingJumpStatus(0);
                        scProList.get(i).setConnectStatus(false);
                    }
                    // A single refresh after all lists are reset.
                    setSpeedRacerConnectData();

                    // A running game is ended with the dialog. Outside a game the reset happens
                    // silently apart from the toast.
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


}
