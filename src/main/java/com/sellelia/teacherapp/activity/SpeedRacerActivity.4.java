package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.bean.SpeedRacerGameDataBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.ToolConstant;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for up to four racer slots; speedList positions 0 to 3 hold slots 1 to 4 (listIndex 1 to
 * 4), and every timer below reads those positions directly, so the list must hold four entries
 * before any timer starts.
 */
public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private GameSpeedRacerOperator gameSpeedRacerOperator;

    private Timer timer2;
    private Timer timer3;
    private Timer timeTimer;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList();
    /**
     * Volatile because the Timer threads read it while other code changes it, so a stopped game is
     * seen on the next tick.
     */
    private volatile boolean isGameing = false;

    private BluetoothAdapter mBluetoothAdapter;
    private boolean hasPermission = false;

    private RingDataHandler ringDataHandler;

    /**
     * Period of the lap-polling timer in countTimer, in milliseconds.
     */
    private long intervalTime = 1000;

    /**
     * Keeps resending the control command to slot 3 (speedList position 2) every 150 ms until that
     * ring reports control open; a second call is ignored while timer2 exists.
     */
    private void countTimer2() {
        if (timer2 == null) {
            timer2 = new Timer();
            // The first run waits 400 ms, and countTimer3 waits 500 ms, so the two retry streams
            // are 100 ms apart.
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, not the UI thread; it needs at least three entries
                    // in speedList.
                    if (isGameing && speedList.get(2).isConnectStatus() && !speedList.get(2).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer2开启脑控，继续开启脑控:" + speedList.get(2).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }

                }
            }, 400, 150);
        }
    }

    /**
     * Same retry as countTimer2 but for slot 4 (speedList position 3), so speedList needs four
     * entries.
     */
    private void countTimer3() {
        if (timer3 == null) {
            timer3 = new Timer();
            timer3.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isGameing && speedList.get(3).isConnectStatus() && !speedList.get(3).isOpenCotrol()) {
                        Log.i("SpeedRacerActivity", "没有: countTimer3开启脑控，继续开启脑控:" + speedList.get(3).getRingName());
                        gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD, false);
                    }

                }
            }, 500, 150);
        }
    }

    /**
     * Starts the once-per-interval poll, with the first run at once; it does nothing while
     * timeTimer already exists.
     */
    private void countTimer() {
        if (timeTimer == null) {
            timeTimer = new Timer();
            //定时获取所有已连接戒指的圈数，并补发未得到回复的复位、重连命令
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The work is moved to the UI thread, so speedList reads, handler posts and
                    // the page push happen there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh bean every tick with all four slots zeroed, so a slot whose
                            // ring is disconnected or has no data goes out as zeros.
                            SpeedRacerGameDataBean speedRacerGameDataBean = new SpeedRacerGameDataBean();
                            //初始化上传数据
                            initSpeedRacerGameData(speedRacerGameDataBean);
                            for (int i = 0; i < speedList.size(); i++) {
                                if (speedList.get(i).isConnectStatus()) {
                                    // Rings with no entry in the shared map are skipped entirely:
                                    // no data, no resends and no lap query.
                                    SpeedRacerData speedRacerData = App.speedRacerDataHashMap.get(speedList.get(i).getRingName());
                                    if (speedRacerData != null) {
                                        //设置上传数据
                                        setSpeedRacerGameData(speedRacerGameDataBean, speedRacerData);
                                        // The reset command is sent again on every tick until its
                                        // reply flag is set.
                                        if (!speedList.get(i).isResetQuanCountReponse()) {
                                            Log.i("SpeedRacerActivity", " 没有复位回复 再次发送: " + speedList.get(i).getRingName());
                                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD,
                                                    GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                                        }
                                        if (!speedList.get(i).isReConnectToyReponse()) {
                                            // Copied into a final local because the delayed
                                            // Runnable captures it.
                                            int finalI = i;
                                            // The reconnect retry goes out 150 ms after this tick,
                                            // not in the same instant as the reset retry above.
                                            ringDataHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("SpeedRacerActivity", " 没有重连教具回复 再次发送: " + speedList.get(finalI).getRingName());
                                                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()),
                                                            GameSpeedRacerOperator.HEAD,
                                                            GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);
                                                }
                                            }, 150);
                                        }

                                        //发送获取
                                        if (isGameing) {
                                            // Laps are only requested while a game runs; before
                                            // that, the slot still reports its last stored data.
                                            Log.i("SpeedRacerActivity", "发送获取赛车pro圈数: " + speedList.get(i).getRingName());
                                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD,
                                                    GameSpeedRacerOperator.GET_TOY_QUANCOUNT_CMD, true);
                                        }
                                        // Pushed once per connected ring inside the loop, so with
                                        // two rings the first push holds one filled slot and the
                                        // second holds both.
                                        toH5GameData(speedRacerGameDataBean);
                                    }
                                }
                            }
                        }
                    });
                }
            }, 0, intervalTime);
        } else {
            // Reached when a timer already exists; no second timer is made.
            Log.i("SpeedRacerActivity", "countTimer: 计时器未初始化");
        }
    }

    private void handerSendData(String sn_name,
                                String delta_websocketdata,
                                String theta_websocketdata,
                                String low_alpha_websocketdata,
                                String high_alpha_websocketdata,
                                String low_beta_websocketdata,
                                String high_beta_websocketdata,
                                String low_gamma_websocketdata,
                                String middle_gamma_websocketdata,
                                String theta,
                                String high_beta,
                                String line_med,
                                String amp,
                                String high_alpha,
                                String line,
                                String low_beta,
                                String delta,
                                String low_alpha,
                                String anxietyValue) {
        // Packs one ring's values into a Bundle under fixed keys; whatever handles what 66666 must
        // read these same key names.
        Message message1 = ringDataHandler.obtainMessage();
        message1.what = 66666;
        Bundle bundle1 = new Bundle();
        bundle1.putString("sn", sn_name);
        bundle1.putString("delta_websocketdata", delta_websocketdata);
        bundle1.putString("theta_websocketdata", theta_websocketdata);
        bundle1.putString("low_alpha_websocketdata", low_alpha_websocketdata);
        bundle1.putString("high_alpha_websocketdata", high_alpha_websocketdata);
        bundle1.putString("low_beta_websocketdata", low_beta_websocketdata);
        bundle1.putString("high_beta_websocketdata", high_beta_websocketdata);
        bundle1.putString("low_gamma_websocketdata", low_gamma_websocketdata);
        bundle1.putString("middle_gamma_websocketdata", middle_gamma_websocketdata);
        bundle1.putString("theta", theta);
        bundle1.putString("high_beta", high_beta);
        bundle1.putString("line_med", line_med);
        bundle1.putString("amp", amp);
        bundle1.putString("high_alpha", high_alpha);
        bundle1.putString("line", line);
        bundle1.putString("low_beta", low_beta);
        bundle1.putString("delta", delta);
        bundle1.putString("low_alpha", low_alpha);
        bundle1.putString("anxietyValue", anxietyValue);
        message1.setData(bundle1);
        ringDataHandler.sendMessage(message1);
    }

    //设置赛车游戏数据
    private void setSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        // Maps listIndex 1 to 4 to V1 to V4 and to speedList positions 0 to 3. Any other index
        // leaves the bean unchanged.
        int index = speedRacerData.getListIndex();
        if (index == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(speedList.get(0).getQuanCount());
            // Wear is reported as 1 when okDai is 0 and as 0 for any other value. For example,
            // okDai 2 gives wear 0.
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v1DTO.setBuffer(speedRacerData.getAtt());
            v1DTO.setPower(Integer.valueOf(speedList.get(0).getRingPower()));
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (speedRacerData.getListIndex() == 2) {
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(speedList.get(1).getQuanCount());
            v2DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v2DTO.setBuffer(speedRacerData.getAtt());
            v2DTO.setPower(Integer.valueOf(speedList.get(1).getRingPower()));
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (speedRacerData.getListIndex() == 3) {
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(speedList.get(2).getQuanCount());
            v3DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v3DTO.setBuffer(speedRacerData.getAtt());
            v3DTO.setPower(Integer.valueOf(speedList.get(2).getRingPower()));
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (speedRacerData.getListIndex() == 4) {
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(speedList.get(3).getQuanCount());
            v4DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v4DTO.setBuffer(speedRacerData.getAtt());
            v4DTO.setPower(Integer.valueOf(speedList.get(3).getRingPower()));
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }

    //设置赛车游戏数据
    private void setSpeedRacerGameDataForReset(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        // Same slot mapping as setSpeedRacerGameData, but laps are forced to 0 and power to 100;
        // wear and buffer still come from the live ring data.
        int index = speedRacerData.getListIndex();
        if (index == 1) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 11");
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v1DTO.setBuffer(speedRacerData.getAtt());
            v1DTO.setPower(100);
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (speedRacerData.getListIndex() == 2) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 22");
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(0);
            v2DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v2DTO.setBuffer(speedRacerData.getAtt());
            v2DTO.setPower(100);
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (speedRacerData.getListIndex() == 3) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 33");
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(0);
            v3DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v3DTO.setBuffer(speedRacerData.getAtt());
            v3DTO.setPower(100);
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (speedRacerData.getListIndex() == 4) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 44");
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(0);
            v4DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0);
            v4DTO.setBuffer(speedRacerData.getAtt());
            v4DTO.setPower(100);
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }

    //初始化数据
    private void initSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean) {
        // Fills all four slots with zeros so the pushed data always has V1 to V4 present.
        SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
        v1DTO.setLaps(0);
        v1DTO.setWear(0);
        v1DTO.setBuffer(0);
        v1DTO.setPower(0);
        speedRacerGameDataBean.setV1(v1DTO);

        SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
        v2DTO.setLaps(0);
        v2DTO.setWear(0);
        v2DTO.setBuffer(0);
        v2DTO.setPower(0);
        speedRacerGameDataBean.setV2(v2DTO);

        SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
        v3DTO.setLaps(0);
        v3DTO.setWear(0);
        v3DTO.setBuffer(0);
        v3DTO.setPower(0);
        speedRacerGameDataBean.setV3(v3DTO);

        SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
        v4DTO.setLaps(0);
        v4DTO.setWear(0);
        v4DTO.setBuffer(0);
        v4DTO.setPower(0);
        speedRacerGameDataBean.setV4(v4DTO);
    }

    //初始化数据
    private void initSpeedRacerGameDataForLaps(SpeedRacerGameDataBean speedRacerGameDataBean) {
        // Like initSpeedRacerGameData but power is never set, so each slot keeps the default power
        // of a new DTO.
        SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
        v1DTO.setLaps(0);
        v1DTO.setWear(0);
        v1DTO.setBuffer(0);
        speedRacerGameDataBean.setV1(v1DTO);

        SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
        v2DTO.setLaps(0);
        v2DTO.setWear(0);
        v2DTO.setBuffer(0);
        speedRacerGameDataBean.setV2(v2DTO);

        SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
        v3DTO.setLaps(0);
        v3DTO.setWear(0);
        v3DTO.setBuffer(0);
        speedRacerGameDataBean.setV3(v3DTO);

        SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
        v4DTO.setLaps(0);
        v4DTO.setWear(0);
        v4DTO.setBuffer(0);
        speedRacerGameDataBean.setV4(v4DTO);
    }

    /**
     * Replaces only the chosen slot with a new DTO whose laps are 0; its other fields keep the DTO
     * defaults. An index outside 1 to 4 changes nothing.
     */
    private void initSpeedRacerGameDataByIndex(SpeedRacerGameDataBean speedRacerGameDataBean, int index) {
        if (index == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (index == 2) {
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(0);
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (index == 3) {
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(0);
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (index == 4) {
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(0);
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }

    /**
     * 连接蓝牙设备
     */
    private void connect(BleDevice Ring_Device, int ringIndex, int toyIndex, int listIndex) {
        ((SpeedActivityBinding)dataBindingUtil).backRoot.postDelayed(new Runnable() {
            // The connect attempt runs 200 ms later on the UI thread; Ring_Device must be
            // non-null, since getMac is called on it.
            @Override
            public void run() {
                Log.i("SpeedRacerActivity", "connecting...connect: " + ringIndex + "__" + Ring_Device.getMac());
                gameSpeedRacerOperator.setBleDeviceServiceAndConnect(Ring_Device, ringIndex, toyIndex, listIndex);
            }
        }, 200);
    }


    /**
     * 设置蓝牙设备通知
     */
    private void bleDeviceNotify(String ringName, final int ringIndex, final int toyIndex, final int listIndex) {
        // With no device known under this name the method returns and neither notify channel is
        // set.
        final BleDevice ring_Device = gameSpeedRacerOperator.getRing_Device(ringName);
        if (ring_Device == null) return;
        final String serviceUUID = gameSpeedRacerOperator.getServiceUUID();
        final String notifyUUID = gameSpeedRacerOperator.getNotifyUUID();

        gameSpeedRacerOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, ringIndex, toyIndex, listIndex);

        ((SpeedActivityBinding)dataBindingUtil).backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The second notify channel is set up 300 ms after the first, and only when a
                // second notify UUID is known.
                String notifyUUID2 = gameSpeedRacerOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID2)) {
                    gameSpeedRacerOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID2, ringIndex, toyIndex, listIndex);
                } else {
                    Log.i("SpeedRacerActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }

            }
        }, 300);
    }

    /**
     * Called by EasyPermissions after a grant. GPS is checked every time.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        Log.i("SpeedRacerActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        // The first grant only records the permission; the Bluetooth enable prompt appears only on
        // a later grant, and mBluetoothAdapter must be non-null by then.
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result comes back under request code 102.
                startActivityForResult(enableBtIntent, 102);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;
        // Only a permanent denial leads to the settings dialog; an ordinary denial just clears
        // hasPermission, so the next check asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i("SpeedRacerActivity", "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i("SpeedRacerActivity", "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0, len = permissions.length; i < len; i++) {
            Log.i("SpeedRacerActivity", "onRequestPermissionsResult: " + permissions[i]);
        }
        // Forwarding here is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When the permissions are already held, it checks GPS and sets hasPermission without asking;
     * otherwise it asks with request code 100.
     */
    private void toCheckPeimission() {
        //检查是否获取了下面的权限
        if (EasyPermissions.hasPermissions(this, ToolConstant.TUGOFWAR_PERMISSIONS)) {
            Log.i("SpeedRacerActivity", "toCheckPeimission: 111" + hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            // Android 12 (S) and newer request the PERMISSIONS set; older versions request
            // TUGOFWAR_PERMISSIONS1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //最后一个参数是requestCode
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                Log.i("SpeedRacerActivity", "toCheckPeimission: 222" + hasPermission);
            } else {
                Log.i("SpeedRacerActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("SpeedRacerActivity", "toCheckPeimission: 333" + hasPermission);
        }


    }

}
