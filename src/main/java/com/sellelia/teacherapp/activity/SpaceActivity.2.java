package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SpaceOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpaceOverTimerTask;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Game screen that connects up to four rings, keeps one status slot per ring in speedList and
 * forwards their brainwave frames while a game is running.
 */
public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();
    private SpaceOneCmdTimerTask spaceOneCmdTimerTask;
    private SpaceOverTimerTask spaceOverTimerTask;
    private GameSpaceOperator gameSpaceOperator;
    private RingDataHandler ringDataHandler;
    /**
     * Volatile so that a change to the game state is visible to whichever thread delivers the next
     * broadcast or callback.
     */
    private volatile boolean isGameing = false;

    /**
     * Dispatches ring broadcasts by action. Handlers that take a listIndex assume it is 1-based
     * and within speedList, and no handler checks this.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();

        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)) {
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
            // listIndex is 1-based here and every use below reads speedList.get(listIndex - 1), so
            // an intent missing this extra falls back to 0 and throws IndexOutOfBoundsException
            // instead of being ignored.
            int listIndex = intent.getIntExtra("listIndex", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);


            BleDevice bleDevice = intent.getParcelableExtra("bledevice");
            int amp = intent.getIntExtra("amp", 0);
            // A nonzero okDai zeroes att and med before they are stored or added to attCount, so
            // such frames add nothing to the running attention total and report a med1 of 100.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            // Frames without a device are dropped entirely: nothing is stored, counted or
            // forwarded.
            if (bleDevice != null) {
                SpeedRacerData speedRacerData = new SpeedRacerData();
                speedRacerData.setListIndex(listIndex);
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
                // attCount grows on every frame that carries a device, whether or not isGameing is
                // set, so frames received before the game starts are counted too.
                speedList.get(listIndex - 1).setAttCount(speedList.get(listIndex - 1).getAttCount() + att);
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
                // Keyed by device name, so each frame replaces the previous snapshot for that
                // ring, and the map is updated even when no game is running.
                App.speedRacerDataHashMap.put(bleDevice.getName(), speedRacerData);

                // Only frames received while a game is running are forwarded; earlier frames still
                // update attCount and the shared map above.
                if (isGameing) {

                    // Inverts and squares the meditation value into 0..100 with integer division,
                    // e.g. med 40 gives 60 * 60 / 100 = 36, med 45 gives 3025 / 100 = 30, med 0
                    // gives 100 and med 100 gives 0.
                    int med1 = (100 - speedRacerData.getMed()) * (100 - speedRacerData.getMed()) / 100;

                    handerSendData(speedRacerData.getBleDevice().getName(), speedRacerData.getDelta_websocketdata() + "", speedRacerData.getTheta_websocketdata() + "", speedRacerData.getLow_alpha_websocketdata() + "", speedRacerData.getHigh_alpha_websocketdata() + "", speedRacerData.getLow_beta_websocketdata() + "",
                            speedRacerData.getHigh_beta_websocketdata() + "", speedRacerData.getLow_gamma_websocketdata() + "", speedRacerData.getMiddle_gamma_websocketdata() + "", speedRacerData.getTheta() + "", speedRacerData.getHigh_beta() + "", speedRacerData.getMed() + "", speedRacerData.getAmp() + "", speedRacerData.getHigh_alpha() + "",
                            speedRacerData.getAtt() + "", speedRacerData.getLow_beta() + "", speedRacerData.getDelta() + "", speedRacerData.getLow_alpha() + "", med1 + "");
                }

            }
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i("SpaceActivity", "发送关闭脑控后应答后的处理: ");
        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpaceActivity", "开启脑控无响应广播" + bleName);
            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            Log.i("SpaceActivity", "开启脑控无响应广播: " + bleName);
        } else if ("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpaceActivity", "暂停脑控超时无响应广播" + bleName);
            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }

            Log.i("SpaceActivity", "暂停脑控无响应: " + bleName);
        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpaceActivity", "暂停脑控响应编号: " + bleName + "__" + "索引" + listIndex);
            if (speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(false);
            }

            // Every response or timeout for a command stops both timers, so whichever reply
            // arrives first ends the waiting for that command.
            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpaceActivity", "开始游戏 开启脑控响应的编号: " + ble_device.getName() + "__" + "索引" + listIndex);
            if (!speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(true);
            }

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {

            Log.i("SpaceActivity", "发送指令无响应: ");
        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpaceActivity", "发送mac地址 教具uuid无响应: ");
        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpaceActivity", "教具一对一连接无应答广播" + bleName);

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            // The device is looked up by name so the ring can be told to disconnect even though
            // this broadcast carries only the name.
            gameSpaceOperator.sendCmdAndDisConnectOneRing(bleName, gameSpaceOperator.getRing_Device(bleName));
            dismissProgressDialog();
            showFailDialog();
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            speedList.get(listIndex - 1).setRingPower(ringPower + "");
        } else if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {

            Log.i("SpaceActivity", "蓝牙重连成功");
        } else if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)) {
            Log.i("SpaceActivity", "蓝牙断开");
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)) {
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            // ringIndex indexes ringList directly from 0, unlike listIndex, which is 1-based into
            // speedList.
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            Log.i("SpaceActivity", "脑机关机" + ble_device.getName() + "__" + bleName + "__" + listIndex + "__" + ringIndex);
            gameSpaceOperator.sendCmdAndDisConnectOneRing(bleName, ble_device);
            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);
            speedList.get(listIndex - 1).setGyro(false);
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);

            setSpaceConnectData();

            // The game-over dialog only appears once isAllDisconnect() reports 4 during a game; in
            // every other case, including all rings down with no game running, the per-ring toast
            // is shown.
            int disConnect = isAllDisconnect();
            if (disConnect == 4 && isGameing) {
                showGameOverDialog();
                dismissExitDialog();
            } else {
                MyToast.showSpaceToastDialog(SpaceActivity.this, bleName, ringDataHandler).show();
            }
        } else if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)) {
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            Log.i("SpaceActivity", "关闭数据帧: " + "超时" + bleName);
        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            if (spaceOneCmdTimerTask != null) {
                spaceOneCmdTimerTask.stop();
            }
            if (spaceOverTimerTask != null) {
                spaceOverTimerTask.stop();
            }
            Log.i("SpaceActivity", "关闭脑控: " + "超时" + bleName);
        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {

            Log.i("SpaceActivity", "教具uuid和mac地址");

        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            Log.i("SpaceActivity", "一对一有应答: ");

        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    Log.i("SpaceActivity", "蓝牙开关正在关闭: ");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("SpaceActivity", "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("SpaceActivity", "蓝牙开关已打开: ");
                    break;
                // The reset runs when the adapter starts turning off rather than once it is off.
                // Slots that never connected are cleared completely, including ring name and
                // attCount, while connected slots keep their name and attCount and are only marked
                // disconnected and retired.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i("SpaceActivity", " 蓝牙开关已关闭: ");
                    MyToast.showSpeedSwitchToast(SpaceActivity.this, ringDataHandler).show();
                    for (int i = 0; i < speedList.size(); i++) {
                        if (!speedList.get(i).isConnectStatus()) {
                            Log.i("SpaceActivity", "awardsLists列表:蓝牙关闭-未连接的 " + i);
                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(false);
                            speedList.get(i).setRetire(false);
                            speedList.get(i).setRingName("");
                            speedList.get(i).setAttCount(0);
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);

                        } else {
                            Log.i("SpaceActivity", "awardsLists列表:蓝牙关闭-连接的 " + i);
                            speedList.get(i).setRingJumpStatus(0);
                            speedList.get(i).setConnectStatus(false);
                            speedList.get(i).setDisconnect(true);
                            speedList.get(i).setRetire(true);
                            speedList.get(i).setGyro(false);
                            speedList.get(i).setRingPower("0");
                            speedList.get(i).setOpenCotrol(false);

                        }
                    }

                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }
                    setSpaceConnectData();
                    // Losing Bluetooth during a game ends it at once, without waiting for the
                    // four-disconnect check used when a single ring powers off.
                    if (isGameing) {
                        showGameOverDialog();
                        dismissExitDialog();
                    }
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int connectStatus, int index, BleException exception) {
        dismissProgressDialog();
        showFailDialog();
        Log.i("SpaceActivity", "onConnectFail: " + connectStatus + "__" + index);
        gameSpaceOperator.sendCmdAndDisConnectOneRing(bleDevice.getName(), bleDevice);
        // connectStatus, not index, is used as the position in ringList here.
        ringList.get(connectStatus).setRingJumpStatus(0);
        ringList.get(connectStatus).setConnectStatus(false);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int connectStatus, int index, BluetoothGatt mBluetoothGatt, int status) {
        Log.i("SpaceActivity", "onConnectSuccess: ");
        // Only devices whose name passes checkChar are subscribed and sent commands; any other
        // connected device is just logged.
        if (bleDevice != null && gameSpaceOperator.checkChar(bleDevice.getName())) {
            // A single shared field, so the most recent successful connection overwrites the GATT
            // stored for any earlier ring.
            gameSpaceOperator.mBluetoothGatt = mBluetoothGatt;
            Log.i("SpaceActivity", "OneCmdTimerTask 连接成功:" + bleDevice.getName() + " 信号值:" + bleDevice.getRssi());
            bleDeviceNotify(bleDevice.getName(), connectStatus, index);
            // The first command is posted 600 ms after bleDeviceNotify is called, so notify setup
            // is requested before the command task starts. The delayed run re-checks the task for
            // null because the field may change in the meantime.
            dataBindingUtil.backRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (spaceOneCmdTimerTask != null) {
                        Log.i("SpaceActivity", "OneCmdTimerTask: 开始发送指令--" + bleDevice.getName());
                        spaceOneCmdTimerTask.start(1, bleDevice.getName(), "", "");
                    }
                }
            }, 600);

        } else {
            Log.i("SpaceActivity", "onConnectSuccess: " + getString(R.string.fail_find_notify));
        }
    }

}
