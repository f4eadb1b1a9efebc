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
 * 竞速赛车游戏
 */
public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<SaiCheBean> scProList = new ArrayList<>();
    /**
     * Only when this is true are distance broadcasts turned into the per-slot meter text;
     * otherwise they are ignored.
     */
    private boolean isSmSc = false;
    /**
     * One entry per race slot, addressed by the 1-based listIndex of the broadcasts minus one;
     * ringList and scProList are addressed directly by the 0-based ringIndex and toyIndex.
     */
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    /**
     * Written and read from different callbacks, so it is volatile to make each read see the
     * latest game state.
     */
    private volatile boolean isGameing = false;
    private RingDataHandler ringDataHandler;
    private SpeedRacerOneCmdTimerTask speedRacerOneCmdTimerTask;
    private SpeedRacerOverTimerTask speedRacerOverTimerTask;

    /**
     * Handles every broadcast this screen listens for, one branch per action string; any other
     * action falls through unchanged. Every branch that reads "listIndex" treats it as 1-based and
     * indexes speedList with listIndex - 1, so an intent without that extra (default 0) ends up at
     * index -1.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)){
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

            int listIndex = intent.getIntExtra("listIndex", 0);
            int okDai = intent.getIntExtra("okDai", 0);
            int att =  intent.getIntExtra("att",0);
            int med =intent.getIntExtra("med",0);
            int amp = intent.getIntExtra("amp", 0);
            BleDevice ble_device = intent.getParcelableExtra("bledevice");
            //okDai 不为 0 时，att 和 med 置为 0
            if (okDai != 0) {
                att = 0;
                med =0;
            }

            // Packets without a device are dropped entirely: nothing is stored and nothing is
            // sent.
            if (ble_device != null) {
                SpeedRacerData speedRacerData = new SpeedRacerData();
                speedRacerData.setListIndex(listIndex);
                speedRacerData.setBleDevice(ble_device);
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
                // Stored even when no game is running, keyed by device name, so a newer packet
                // from the same device replaces the older one.
                App.speedRacerDataHashMap.put(ble_device.getName(), speedRacerData);

                // Brain data is only forwarded while a game is in progress.
                if (isGameing) {
                    // Derived from med, not att: (100 - med)^2 / 100 with integer division. For
                    // example med 40 gives 60 * 60 / 100 = 36, and med 0 (also forced when okDai
                    // != 0) gives 100.
                    int new_att = (100 - speedRacerData.getMed()) * (100 - speedRacerData.getMed()) / 100;
                    // The values are passed as strings by position, and the order here differs
                    // from the setter order above, so any change must keep the parameter order of
                    // handerSendData.
                    handerSendData(speedRacerData.getBleDevice().getName(),
                            speedRacerData.getDelta_websocketdata() + "",
                            speedRacerData.getTheta_websocketdata() + "",
                            speedRacerData.getLow_alpha_websocketdata() + "",
                            speedRacerData.getHigh_alpha_websocketdata() + "",
                            speedRacerData.getLow_beta_websocketdata() + "",
                            speedRacerData.getHigh_beta_websocketdata() + "",
                            speedRacerData.getLow_gamma_websocketdata() + "",
                            speedRacerData.getMiddle_gamma_websocketdata() + "",
                            speedRacerData.getTheta() + "",
                            speedRacerData.getHigh_beta() + "",
                            speedRacerData.getMed() + "",
                            speedRacerData.getAmp() + "",
                            speedRacerData.getHigh_alpha() + "",
                            speedRacerData.getAtt() + "",
                            speedRacerData.getLow_beta() + "",
                            speedRacerData.getDelta() + "",
                            speedRacerData.getLow_alpha() + "",
                            new_att + "");
                }
            }

        }else if ("GAME_RESETCONNECTTOY_ACTION_BROCAST".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "赛车重连指令响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__" + "索引" + listIndex);
            // Only records that the reconnect reply arrived; the flag is cleared again when the
            // ring powers off or Bluetooth turns off.
            speedList.get(listIndex - 1).setReConnectToyReponse(true);

        }else if ("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "复位响应: " + bleDevice.getName() + "__ringIndex：" + ringIndex + "__toyIndex：" + toyIndex + "__" + "索引" + listIndex);
            speedList.get(listIndex - 1).setResetQuanCountReponse(true);

        } else if ("GAME_GYRO_REPONSE_ACTION_BROCAST".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "陀螺仪响应: " + bleDevice.getName() + "__" + "索引" + listIndex);
            speedList.get(listIndex - 1).setGyro(true);

        } else if ("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST".equals((action))) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int scProQuanCount = intent.getIntExtra("scProQuanCount", 0);
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "编号: " + bleDevice.getName() + "__" + "赛车pro圈数为：" + scProQuanCount + "__索引" + listIndex);
            speedList.get(listIndex - 1).setQuanCount(scProQuanCount);

        } else if ("GAME_TOY_SMC_DISTANCE_COUNT_ACTION_BROCAST".equals(action)) {
            if (isSmSc) {
                BleDevice bleDevice = intent.getParcelableExtra("ble_device");
                int smcDistance = intent.getIntExtra("smc_distance", 0);
                int listIndex = intent.getIntExtra("listIndex", 0);
                Log.i("SpeedRacerActivity", "编号: " + bleDevice.getName() + "__" + "数码车里程数：" + smcDistance + "__索引" + listIndex);
                // Distance arrives as an integer and is shown in thousandths with two decimals,
                // e.g. 1234 becomes "1.23". Formatting follows the default locale.
                String meter = String.format("%.2f", (smcDistance / 1000.0));
                Log.i("SpeedRacerActivity", "数码车里程数: " + meter);
                speedList.get(listIndex - 1).setMeter(meter);
            }
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送关闭脑控后应答后的处理: ");
            //点击关闭脑控后的处理-收到应答

        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "开启脑控无响应广播"+bleName);
            // A reply or a failure both end the pending command, so both timeout tasks are
            // stopped. The null checks cover the case where a task was never started.
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "开启脑控无响应广播: " + bleName);
        } else if ("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "暂停脑控超时无响应广播" + bleName);
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "暂停脑控无响应: " + bleName);
        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "暂停脑控响应编号: " + bleName + "__" + "索引" + listIndex);
            // The flag is only changed when it differs, so a repeated reply leaves the state as it
            // is.
            if (speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(false);

            }
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            Log.i("SpeedRacerActivity", "开始游戏 开启脑控响应的编号: " + bleDevice.getName() + "__" + "索引" + listIndex);

            if (!speedList.get(listIndex - 1).isOpenCotrol()) {
                speedList.get(listIndex - 1).setOpenCotrol(true);
            }
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }

        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送指令无响应: ");

        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "发送mac地址 教具uuid无响应: ");

        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("SpeedRacerActivity", "教具一对一连接无应答广播" + bleName);
//连接教具无响应
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            // The ring is looked up by name before disconnecting. The progress dialog is closed
            // before the failure dialog so that both are never shown together.
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName,gameSpeedRacerOperator.getRing_Device(bleName));
            dismissProgressDialog();
            showFailDialog();
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            int listIndex = intent.getIntExtra("listIndex", 0);
            speedList.get(listIndex - 1).setRingPower(ringPower + "");
        }else  if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)){
            Log.i("SpeedRacerActivity", "蓝牙重连成功");
            //蓝牙重连成功
        }else  if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)){
            Log.i("SpeedRacerActivity", "蓝牙断开");
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)){
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            String bleName = intent.getStringExtra("bleName");
            int listIndex = intent.getIntExtra("listIndex", 0);
            int ringIndex = intent.getIntExtra("ringIndex", 0);
            int toyIndex = intent.getIntExtra("toyIndex", 0);
            Log.i("SpeedRacerActivity", "脑机关机"+bleDevice.getName() + "__" +bleName+ "__" + listIndex+"__"+ringIndex+"__"+toyIndex);
//            关闭脑机,
            gameSpeedRacerOperator.sendCmdAndDisConnectOneRing(bleName,bleDevice);
            // The same device is cleared in all three lists. ringList and toyIndex use 0-based
            // indexes, while speedList uses listIndex - 1.
            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            scProList.get(toyIndex).setRingJumpStatus(0);
            scProList.get(toyIndex).setConnectStatus(false);
            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            // The slot is marked disconnected and retired rather than reset, so its lap count and
            // meter stay as they are.
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);
            speedList.get(listIndex - 1).setToyName("");
            speedList.get(listIndex - 1).setResetQuanCountReponse(false);
            speedList.get(listIndex - 1).setGyro(false);
            speedList.get(listIndex - 1).setReConnectToyReponse(false);
            speedList.get(listIndex - 1).setToyUUid("");
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);

            // The connection view is refreshed before deciding between the game-over dialog and
            // the toast, so it already shows this slot as disconnected.
            setSpeedRacerConnectData();
            //当所有的教具都断后,如果游戏已经开始，需要弹出游戏结束的弹框,全局弹窗
            if (isAllDisconnect() == 4 && isGameing) {
                Log.i("SpeedRacerActivity", "数据库 脑机关机: 全部断开");
                //如果弹窗已经存在，需要在游戏结束前取消继续连接的弹窗
                dismissExitDialog();
                dismissExitConnectDialog();
                showGameOverDialog();
            }else {
                Log.i("SpeedRacerActivity", "数据库 脑机关机: 断开："+bleName);
                // Shown for a single power-off, or when the game has not started yet.
                MyToast.showSpeedPowerToast(this, bleName,speedList.get(listIndex-1).getToyName(),ringDataHandler).show();
            }

        }else  if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)){
            //不做处理
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "关闭数据帧: 超时" + bleName);
        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            if (speedRacerOneCmdTimerTask!=null){
                speedRacerOneCmdTimerTask.stop();
            }
            if (speedRacerOverTimerTask!=null){
                speedRacerOverTimerTask.stop();
            }
            Log.i("SpeedRacerActivity", "关闭脑控: 超时" + bleName);
        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {
            Log.i("SpeedRacerActivity", "教具uuid和mac地址");

        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            Log.i("SpeedRacerActivity", "一对一有应答: ");

        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    Log.i("SpeedRacerActivity", "蓝牙开关正在关闭: ");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("SpeedRacerActivity", "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("SpeedRacerActivity", "蓝牙开关已打开: ");
                    break;
                // All cleanup happens here, while the adapter is still turning off. STATE_OFF only
                // logs.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    //手机蓝牙关闭

                    Log.i("SpeedRacerActivity", " 蓝牙开关已关闭: ");
                    MyToast.showSpeedSwitchToast(this);
                    for (int index = 0; index < speedList.size(); index++) {
                        // Slots that were never connected are fully reset, including lap count and
                        // meter.
                        if (!speedList.get(index).isConnectStatus()) {
                            Log.i("SpeedRacerActivity", "awardsLists列表:蓝牙关闭-未连接的 " + index);
                            speedList.get(index).setRingJumpStatus(0);
                            speedList.get(index).setConnectStatus(false);
                            speedList.get(index).setDisconnect(false);
                            speedList.get(index).setRetire(false);
                            speedList.get(index).setToyName("");
                            speedList.get(index).setToyUUid("");
                            speedList.get(index).setQuanCount(0);
                            speedList.get(index).setMeter("0.00");
                            speedList.get(index).setRingPower("0");
                            speedList.get(index).setOpenCotrol(false);
                        } else {
                            // Slots that were connected are marked disconnected and retired and
                            // their reply flags are cleared, but lap count and meter are kept.
                            Log.i("SpeedRacerActivity", "awardsLists列表:蓝牙关闭-连接的 " + index);
                            speedList.get(index).setRingJumpStatus(0);
                            speedList.get(index).setConnectStatus(false);
                            speedList.get(index).setDisconnect(true);
                            speedList.get(index).setRetire(true);
                            speedList.get(index).setResetQuanCountReponse(false);
                            speedList.get(index).setGyro(false);
                            speedList.get(index).setReConnectToyReponse(false);
                            speedList.get(index).setToyName("");
                            speedList.get(index).setToyUUid("");
                            speedList.get(index).setRingPower("0");
                            speedList.get(index).setOpenCotrol(false);
                        }
                    }
                    // All rings and toys in the device lists are marked unconnected, whatever
                    // state their race slot was in.
                    for (int i = 0; i < ringList.size(); i++) {
                            ringList.get(i).setRingJumpStatus(0);
                            ringList.get(i).setConnectStatus(false);
                    }
                    for (int i = 0; i < scProList.size(); i++) {
                        scProList.get(i).setRingJumpStatus(0);
                        scProList.get(i).setConnectStatus(false);
                    }
                    // The view is refreshed after all three lists have been updated, so it never
                    // shows a half-cleared state.
                    setSpeedRacerConnectData();
                    //如果此时 游戏已经开始，需要去掉继续连接的弹窗和游戏结束的弹窗
                    dismissExitDialog();
                    dismissExitConnectDialog();
                    // The reconnect and exit dialogs are always dismissed first; the game-over
                    // dialog only follows when a game was in progress.
                    if (isGameing) {
                        showGameOverDialog();
                    }
                    break;
            }
        }

    }

}
