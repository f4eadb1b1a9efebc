package com.sellelia.teacherapp.activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpaceGameDataBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SpaceOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SpaceOverTimerTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Bridges up to four BLE rings to the H5 game page in the WebView. It tracks each ring in ringList
 * and its slot state in speedList, and pushes connection status (code 14) and per-second game data
 * to the page.
 */
public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail,
        EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {


    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();//记录环数据列表
    /**
     * One entry per slot, indexed by listIndex - 1. The status push and the slot timers assume
     * four entries.
     */
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();//记录舵数量
    private boolean isScaned;//是否扫描到了
    private GameSpaceOperator gameSpaceOperator;
    private BluetoothAdapter mBluetoothAdapter;
    private SpaceOneCmdTimerTask spaceOneCmdTimerTask;
    private SpaceOverTimerTask spaceOverTimerTask;
    private RingDataHandler ringDataHandler;
    /**
     * Volatile because the slot timers read it from their own threads.
     */
    private volatile boolean isGameing = false;

    private boolean isJump_CourseMulu = false;//是否已经跳转过了

    /**
     * Period of the game-data push to the page, in milliseconds.
     */
    private long intervalTime = 1000;
    private Timer timeTimer;
    private Timer timer0;
    private Timer timer1;
    private Timer timer2;
    private Timer timer3;

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int ringIndex, int listIndex, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        // Devices without a name are ignored, because names are matched against ring SNs and used
        // as map keys.
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) {
            return;
        }

        Log.i("SpaceActivity", "parseBigData onDisConnected: " + " isActiveDisConnected:" + isActiveDisConnected + "__ringIndex:" + ringIndex + "__listIndex:" + listIndex+"___status:"+status);
        // Only an unexpected drop (not requested by the app, GATT status 0 or 8, Bluetooth still
        // on) retires the slot. A user-initiated disconnect or Bluetooth turned off goes to the
        // last branch, which leaves speedList untouched.
        if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {//非正常断开
            Log.i("SpaceActivity", "parseBigData  onDisConnected: " + "111");

            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            // listIndex is 1-based, so slot N lives at speedList index N-1, while ringIndex
            // indexes ringList directly.
            speedList.get(listIndex - 1).setRingJumpStatus(0);
            speedList.get(listIndex - 1).setConnectStatus(false);
            speedList.get(listIndex - 1).setDisconnect(true);
            speedList.get(listIndex - 1).setRetire(true);//退役
            speedList.get(listIndex - 1).setGyro(false);
            // Power is reset to "0" rather than cleared, because setSpeedRacerGameData parses it
            // with Integer.valueOf.
            speedList.get(listIndex - 1).setRingPower("0");
            speedList.get(listIndex - 1).setOpenCotrol(false);
            setSpaceConnectData();

            MyToast.showClimbDisconnectDialog(this, bleDevice.getName(), "", ringDataHandler).show();

            // The game-over dialog appears only when isAllDisconnect() returns 4 while a game is
            // running. A drop outside a game only shows the per-ring dialog.
            if (isAllDisconnect() == 4 && isGameing) {
                showGameOverDialog();
                dismissExitDialog();
            }
        } else if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {

            Log.i("SpaceActivity", "parseBigData  onDisConnected: " + "222");
        } else {

            Log.i("SpaceActivity", "TimerTask onDisConnected: " + "\u84dd\u7259\u65ad\u5f00 " + bleDevice.getName());

            //主动断开链接
            if (!mBluetoothAdapter.isEnabled()) {
                // The progress dialog is dismissed here only when Bluetooth itself was switched
                // off.
                dismissProgressDialog();//手动断开蓝牙的弹框
            }

            ringList.get(ringIndex).setRingJumpStatus(0);
            ringList.get(ringIndex).setConnectStatus(false);
            dismissExitDialog();
        }
    }


    @Override
    public void onScanning(BleDevice ring_Device, int ringIndex, int listIndex) {
        if (ring_Device == null || TextUtils.isEmpty(ring_Device.getName())) {
            return;
        }
        // Bounds-checks ringIndex and skips rings with an empty SN, so a device matches only a
        // ring whose SN equals its name.
        if (ringIndex <= ringList.size() - 1 && !TextUtils.isEmpty(ringList.get(ringIndex).getSn()) && ring_Device.getName().equals(ringList.get(ringIndex).getSn())) {
            gameSpaceOperator.setRingDeviceHashMap(ring_Device.getName(), ring_Device);

            // Scanning stops at the first match. isScaned tells onScanFinished that the ring was
            // found.
            BleManager.getInstance().cancelScan();
            isScaned = true;

            Log.i("SpaceActivity", "onScanning:top: " + "\u626b\u63cf\u5230\u4e86__" + ring_Device.getName() + "\u4fe1\u53f7\u503c:" + ring_Device.getRssi());

            //进行连接
            if (!BleManager.getInstance().isConnected(ring_Device)) {
                connect(ring_Device, ringIndex, listIndex);
            }

        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int ringIndex, int listIndex) {
        // Cleared on every finished scan so the next okConnect is handled again.
        isJump_CourseMulu = false;
        // If the ring was not found, its stale connection is dropped and the failure dialog is
        // shown. Otherwise the flag is reset for the next scan.
        if (!isScaned) {
            Log.i("SpaceActivity", "TimerTask \u624b\u52a8\u91cd\u65b0\u8fde\u63a5\u7684\u626b\u63cf: " + "\u6ca1\u6709\u626b\u63cf\u5230--" + ringList.get(ringIndex).getSn());
            dismissProgressDialog();//手动断开蓝牙的弹框
            gameSpaceOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(), gameSpaceOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            showFailDialog();
        } else {
            isScaned = false;
        }
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int ringIndex, int listIndex) {
        if (BleManager.getInstance().isConnected(bleDevice)) {
            String hexData = HexUtil.formatHexString(data);

            OneResponseHandler.detectResponseForSpaceGame(App.getInstance(), listIndex, bleDevice, hexData, ringIndex, spaceOneCmdTimerTask, spaceOverTimerTask,
                    new OneResponseHandler.BleCmdListener() {
                        @Override
                        public void okConnect(boolean isOkConnect, String version, int ring_power) {
                            Log.i("SpaceActivity", "detectResponseForSpaceGame okConnect: "+isOkConnect+"__"+isJump_CourseMulu+"___"+listIndex);
                            // The flag makes this block run once per connect attempt;
                            // onScanFinished clears it. Without it, repeated okConnect replies
                            // would re-dismiss dialogs and resend the status to the page.
                            if (isOkConnect && !isJump_CourseMulu) {
                                isJump_CourseMulu = true;
                                ringList.get(ringIndex).setConnectStatus(true);
                                ringList.get(ringIndex).setRingJumpStatus(2);

                                // An already connected slot is not overwritten, so its attention
                                // count and name survive a duplicate okConnect.
                                if (!speedList.get(listIndex - 1).isConnectStatus()) {
                                    Log.i("SpaceActivity", "okConnect11-: "+listIndex+"__"+ringList.get(ringIndex).getSn());

                                    speedList.get(listIndex - 1).setRingJumpStatus(2);
                                    speedList.get(listIndex - 1).setConnectStatus(true);
                                    speedList.get(listIndex - 1).setDisconnect(false);
                                    speedList.get(listIndex - 1).setRetire(false);
                                    speedList.get(listIndex - 1).setRingName(bleDevice.getName());
                                    speedList.get(listIndex - 1).setRingPower(ring_power + "");
                                    // A freshly connected slot starts counting attention from 0.
                                    speedList.get(listIndex - 1).setAttCount(0);

                                } else {
                                    Log.i("SpaceActivity", "okConnect22-: "+listIndex);
                                }

                                Log.i("SpaceActivity", "speedlist\u5217\u8868: " + speedList.toString());
                                Log.i("SpaceActivity", "okConnect: " + ringIndex + "__" + listIndex);
                                dismissProgressDialog();
                                dismissFailDialog();
                                setSpaceConnectData();
                                // This is safe to call on every connect; the push timer is created
                                // only once.
                                countTimer();
                            }
                        }
                    });
        }
    }

    //向H5页面发送状态码，data为-1时不带数据
    private void toH5Code12(int code, int ring_status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // A ring_status of -1 means the "data" key is omitted entirely.
            if (ring_status != -1) {
                jsonObject.put("data", ring_status);
            }
            Log.i("SpaceActivity", "setSpeedRacerConnectData: " + jsonObject.toString());
            // The JSONObject's text is spliced in as a JavaScript object literal, and
            // JSON.stringify turns it back into a string for listenFromNative.
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //太空舱连接太空舱成功的数据
    private void setSpaceConnectData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsoV1 = new JSONObject();
        JSONObject jsoV2 = new JSONObject();
        JSONObject jsoV3 = new JSONObject();
        JSONObject jsoV4 = new JSONObject();
        try {
            jsonObject.put("code", 14);

            // Requires at least four entries in speedList. With fewer, the
            // IndexOutOfBoundsException is caught below and nothing is sent to the page. Status is
            // 1 for connected, 0 otherwise; "toy" is always empty.
            if (speedList.get(0).isConnectStatus()) {
                jsoV1.put("status", 1);
            } else {
                jsoV1.put("status", 0);
            }
            jsoV1.put("power", speedList.get(0).getRingPower());
            jsoV1.put("sn", speedList.get(0).getRingName());
            jsoV1.put("toy", "");
            jsonObject1.put("v1", jsoV1);

            if (speedList.get(1).isConnectStatus()) {
                jsoV2.put("status", 1);
            } else {
                jsoV2.put("status", 0);
            }
            jsoV2.put("power", speedList.get(1).getRingPower());
            jsoV2.put("sn", speedList.get(1).getRingName());
            jsoV2.put("toy", "");
            jsonObject1.put("v2", jsoV2);

            if (speedList.get(2).isConnectStatus()) {
                jsoV3.put("status", 1);
            } else {
                jsoV3.put("status", 0);
            }
            jsoV3.put("power", speedList.get(2).getRingPower());
            jsoV3.put("sn", speedList.get(2).getRingName());
            jsoV3.put("toy", "");
            jsonObject1.put("v3", jsoV3);

            if (speedList.get(3).isConnectStatus()) {
                jsoV4.put("status", 1);
            } else {
                jsoV4.put("status", 0);
            }
            jsoV4.put("power", speedList.get(3).getRingPower());
            jsoV4.put("sn", speedList.get(3).getRingName());
            jsoV4.put("toy", "");
            jsonObject1.put("v4", jsoV4);

            jsonObject.put("data", jsonObject1);
            Log.i("SpaceActivity", "setSpeedRacerConnectData: " + jsonObject.toString());
            dataBindingUtil.webview.evaluateJavascript("javascript:window.listenFromNative(JSON.stringify(" + jsonObject + "))", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("SpaceActivity", "setSpeedRacerConnectData android_message onReceiveValue: " + value);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void countTimer0() {
        // Created once; later calls do nothing while timer0 is set.
        if (timer0 == null) {
            timer0 = new Timer();
            // Runs on the Timer's own thread every 150 ms, starting after 200 ms. The four slot
            // timers start 100 ms apart (200/300/400/500 ms), so their commands are offset from
            // each other.
            timer0.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ring_CMD is resent to slot 1 only while a game runs, the slot is connected
                    // and isOpenCotrol is false. Once isOpenCotrol turns true, the resends stop,
                    // but the timer keeps running.
                    if (isGameing) {
                        if (speedList.get(0).isConnectStatus()) {
                            if (!speedList.get(0).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer0\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(0).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(0).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 200, 150);
        }
    }

    private void countTimer1() {
        if (timer1 == null) {
            timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing) {
                        if (speedList.get(1).isConnectStatus()) {
                            if (!speedList.get(1).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer1\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(1).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(1).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 300, 150);
        }

    }

    private void countTimer2() {
        if (timer2 == null) {
            timer2 = new Timer();
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing) {
                        if (speedList.get(2).isConnectStatus()) {
                            if (!speedList.get(2).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer2\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(2).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(2).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 400, 150);
        }

    }

    private void countTimer3() {
        if (timer3 == null) {
            timer3 = new Timer();
            timer3.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing) {
                        if (speedList.get(3).isConnectStatus()) {
                            if (!speedList.get(3).isOpenCotrol()) {
                                //开启控制
                                Log.i("SpaceActivity", "\u6ca1\u6709: countTimer3\u5f00\u542f\u8111\u63a7\uff0c\u7ee7\u7eed\u5f00\u542f\u8111\u63a7:" + speedList.get(3).getRingName());
                                gameSpaceOperator.sendCmdToMcuByRing(gameSpaceOperator.getRing_Device(speedList.get(3).getRingName()), GameSpaceOperator.HEAD, GameSpaceOperator.Ring_CMD, false);
                            }
                        }
                    }
                }
            }, 500, 150);
        }
    }

    private void countTimer() {//定时向H5推送游戏数据
        if (timeTimer == null) {
            timeTimer = new Timer();
            // The first push is immediate, then one every intervalTime ms (1000 ms = once per
            // second).
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The bean is built on the UI thread because the push goes through the
                    // WebView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpaceGameDataBean spaceGameDataBean = new SpaceGameDataBean();
                            initSpaceGameData(spaceGameDataBean);
                            // A push goes out after each connected slot is merged, so one tick
                            // sends several cumulative messages. With slots 1 and 3 connected, the
                            // first message carries v1 and the second carries v1 and v3. Slots
                            // without a record in App.speedRacerDataHashMap are skipped.
                            for (int i = 0; i < speedList.size(); i++) {
                                if (speedList.get(i).isConnectStatus()) {
                                    SpeedRacerData recordBean = App.speedRacerDataHashMap.get(speedList.get(i).getRingName());
                                    if (recordBean != null) {
                                        setSpeedRacerGameData(spaceGameDataBean, recordBean);
                                        toH5GameData(spaceGameDataBean);
                                    }
                                }
                            }
                        }
                    });
                }
            }, 0, intervalTime);
        } else {
            // Reached when the timer already exists; no second timer is started.
            Log.i("SpaceActivity", "countTimer: " + "\u8ba1\u65f6\u5668\u672a\u521d\u59cb\u5316");
        }
    }

    private void handerSendData(String sn, String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata, String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata, String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String high_beta, String line_med, String amp, String high_alpha, String line, String low_beta, String delta, String low_alpha, String anxietyValue) {//将数据通过handler进行发送
        Message message = ringDataHandler.obtainMessage();
        // ringDataHandler dispatches on this what value. The bundle keys repeat the parameter
        // names, so the handler must read the same keys.
        message.what = 444444;
        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);
        bundle.putString("delta_websocketdata", delta_websocketdata);
        bundle.putString("theta_websocketdata", theta_websocketdata);
        bundle.putString("low_alpha_websocketdata", low_alpha_websocketdata);
        bundle.putString("high_alpha_websocketdata", high_alpha_websocketdata);
        bundle.putString("low_beta_websocketdata", low_beta_websocketdata);
        bundle.putString("high_beta_websocketdata", high_beta_websocketdata);
        bundle.putString("low_gamma_websocketdata", low_gamma_websocketdata);
        bundle.putString("middle_gamma_websocketdata", middle_gamma_websocketdata);
        bundle.putString("theta", theta);
        bundle.putString("high_beta", high_beta);
        bundle.putString("line_med", line_med);
        bundle.putString("amp", amp);
        bundle.putString("high_alpha", high_alpha);
        bundle.putString("line", line);
        bundle.putString("low_beta", low_beta);
        bundle.putString("delta", delta);
        bundle.putString("low_alpha", low_alpha);
        bundle.putString("anxietyValue", anxietyValue);
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    private void setSpeedRacerGameData(SpaceGameDataBean spaceGameDataBean, SpeedRacerData recordBean) {

        // listIndex 1–4 selects speedList index 0–3 and field v1–v4. Any other value leaves the
        // bean unchanged.
        if (recordBean.getListIndex() == 1) {
            SpaceGameDataBean.V1DTO v1DTO = new SpaceGameDataBean.V1DTO();
            v1DTO.setSum(speedList.get(0).getAttCount());
            // wear is reported as 1 exactly when getOkDai() is 0.
            v1DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v1DTO.setBuffer(recordBean.getAtt());
            // Throws NumberFormatException if the stored power is not an integer string. okConnect
            // stores ring_power + "" and a drop stores "0".
            v1DTO.setPower(Integer.valueOf(speedList.get(0).getRingPower()));
            spaceGameDataBean.setV1(v1DTO);
        } else if (recordBean.getListIndex() == 2) {
            SpaceGameDataBean.V2DTO v2DTO = new SpaceGameDataBean.V2DTO();
            v2DTO.setSum(speedList.get(1).getAttCount());
            v2DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v2DTO.setBuffer(recordBean.getAtt());
            v2DTO.setPower(Integer.valueOf(speedList.get(1).getRingPower()));
            spaceGameDataBean.setV2(v2DTO);
        } else if (recordBean.getListIndex() == 3) {
            SpaceGameDataBean.V3DTO v3DTO = new SpaceGameDataBean.V3DTO();
            v3DTO.setSum(speedList.get(2).getAttCount());
            v3DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v3DTO.setBuffer(recordBean.getAtt());
            v3DTO.setPower(Integer.valueOf(speedList.get(2).getRingPower()));
            spaceGameDataBean.setV3(v3DTO);
        } else if (recordBean.getListIndex() == 4) {
            SpaceGameDataBean.V4DTO v4DTO = new SpaceGameDataBean.V4DTO();
            v4DTO.setSum(speedList.get(3).getAttCount());
            v4DTO.setWear(recordBean.getOkDai() == 0 ? 1 : 0);
            v4DTO.setBuffer(recordBean.getAtt());
            v4DTO.setPower(Integer.valueOf(speedList.get(3).getRingPower()));
            spaceGameDataBean.setV4(v4DTO);
        }
    }

}
