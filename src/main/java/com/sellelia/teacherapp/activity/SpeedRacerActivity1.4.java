package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.bean.SpeedRacerGameDataBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding> implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private int code = -1;
    private GameSpeedRacerOperator gameSpeedRacerOperator;
    private BluetoothAdapter mBluetoothAdapter;
    private int duration = 0;
    private boolean hasPermission = false;
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();
    private RingDataHandler ringDataHandler;
    private volatile boolean isGameing = false; // true代表开始游戏状态

    /**
     * The bundle keys written here are the ones the handler must read under msg.what 66666; some
     * keys differ from the parameter names, for example highBeta is stored as "high_beta".
     */
    private void handerSendData(String sn, String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata, String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata, String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String highBeta, String lineMed, String amp, String highAlpha, String line, String lowBeta, String delta, String lowAlpha, String anxietyValue){
        Message msg = ringDataHandler.obtainMessage();
        msg.what = 66666;
        Bundle bundle = new Bundle();
        bundle.putString("sn",sn );
        bundle.putString("delta_websocketdata",delta_websocketdata );
        bundle.putString("theta_websocketdata",theta_websocketdata );
        bundle.putString("low_alpha_websocketdata",low_alpha_websocketdata );
        bundle.putString("high_alpha_websocketdata",high_alpha_websocketdata );
        bundle.putString("low_beta_websocketdata",low_beta_websocketdata );
        bundle.putString("high_beta_websocketdata",high_beta_websocketdata );
        bundle.putString("low_gamma_websocketdata",low_gamma_websocketdata );
        bundle.putString("middle_gamma_websocketdata",middle_gamma_websocketdata );
        bundle.putString("theta",theta );
        bundle.putString("high_beta",highBeta );
        bundle.putString("line_med",lineMed );
        bundle.putString("amp",amp );
        bundle.putString("high_alpha",highAlpha );
        bundle.putString("line",line );
        bundle.putString("low_beta",lowBeta );
        bundle.putString("delta",delta );
        bundle.putString("low_alpha",lowAlpha );
        bundle.putString("anxietyValue",anxietyValue );
        msg.setData(bundle);
        ringDataHandler.sendMessage(msg);
    }

    /**
     * 按手环序号设置赛车游戏数据
     */
    private void setSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        // listIndex runs from 1 to 4 and maps to speedList index listIndex-1 and to slot V1..V4;
        // for example, listIndex 3 reads speedList.get(2) and fills V3. Any other value leaves the
        // bean unchanged. speedList must already hold at least listIndex entries.
        if (speedRacerData.getListIndex() == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(speedList.get(0).getQuanCount());
            // okDai is inverted for the page: okDai 0 is sent as wear 1 (worn), and any other
            // okDai is sent as wear 0.
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0); // 0 未佩戴1 已佩戴
            v1DTO.setBuffer(speedRacerData.getAtt());
            // Ring power is kept as a string and must hold a decimal integer; Integer.valueOf
            // throws NumberFormatException on anything else, including an empty string.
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
    /**
     * Same slot mapping as setSpeedRacerGameData, but the lap count is forced to 0 and power to
     * 100 no matter what the ring reports; only wear and buffer come from the live data.
     */
    private void setSpeedRacerGameDataForReset(SpeedRacerGameDataBean speedRacerGameDataBean, SpeedRacerData speedRacerData) {
        if (speedRacerData.getListIndex() == 1) {
            Log.i("SpeedRacerActivity", "setSpeedRacerGameDataForReset: 11");
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            v1DTO.setWear(speedRacerData.getOkDai() == 0 ? 1 : 0); // 0 未佩戴1 已佩戴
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
    /**
     * 初始化游戏数据
     */
    private void initSpeedRacerGameData(SpeedRacerGameDataBean speedRacerGameDataBean) {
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

    /**
     * Unlike initSpeedRacerGameData, this never calls setPower, so each new DTO keeps its default
     * power value.
     */
    private void initSpeedRacerGameDataForLaps(SpeedRacerGameDataBean speedRacerGameDataBean) {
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
     * Only laps is set on the new DTO and it replaces the whole slot, so wear, buffer and power
     * fall back to their defaults; a ringIndex outside 1..4 does nothing.
     */
    private void initSpeedRacerGameDataByIndex(SpeedRacerGameDataBean speedRacerGameDataBean, int ringIndex) {
        if (ringIndex == 1) {
            SpeedRacerGameDataBean.V1DTO v1DTO = new SpeedRacerGameDataBean.V1DTO();
            v1DTO.setLaps(0);
            speedRacerGameDataBean.setV1(v1DTO);
        } else if (ringIndex == 2) {
            SpeedRacerGameDataBean.V2DTO v2DTO = new SpeedRacerGameDataBean.V2DTO();
            v2DTO.setLaps(0);
            speedRacerGameDataBean.setV2(v2DTO);
        } else if (ringIndex == 3) {
            SpeedRacerGameDataBean.V3DTO v3DTO = new SpeedRacerGameDataBean.V3DTO();
            v3DTO.setLaps(0);
            speedRacerGameDataBean.setV3(v3DTO);
        } else if (ringIndex == 4) {
            SpeedRacerGameDataBean.V4DTO v4DTO = new SpeedRacerGameDataBean.V4DTO();
            v4DTO.setLaps(0);
            speedRacerGameDataBean.setV4(v4DTO);
        }
    }
    private void connect(BleDevice Ring_Device, int index, int listIndex, int ringIndex) {
        // The connect call runs 200 ms later on the main thread through backRoot, not immediately
        // on the caller's thread.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("SpeedRacerActivity", "connecting...connect: "+index + "__"+Ring_Device.getMac());
                gameSpeedRacerOperator.setBleDeviceServiceAndConnect(Ring_Device, index,listIndex, ringIndex);


            }
        }, 200);

    }
    private void bleDeviceNotify( String ring_name,int listIndex,
                                 int ringIndex,int index) {
        BleDevice ring_device = gameSpeedRacerOperator.getRing_Device(ring_name);
        // An unknown ring name silently skips both notify subscriptions.
        if (ring_device == null) {
            return;
        }
        String serviceUUID = gameSpeedRacerOperator.getServiceUUID();
        String NotifyUUID = gameSpeedRacerOperator.getNotifyUUID();
        /**
         * 设置一个Notify监听
         */
        gameSpeedRacerOperator.setBleDeviceNotify(ring_device, serviceUUID, NotifyUUID, listIndex, ringIndex,index);
        // The second notify channel is subscribed 300 ms after the first, so the two subscriptions
        // are not started back to back. The second one is skipped when the operator has no second
        // notify UUID.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = gameSpeedRacerOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID1)) {
                    gameSpeedRacerOperator.setBleDeviceNotify(ring_device, serviceUUID,notifyUUID1, listIndex, ringIndex,index);
                } else {
                    Log.i("SpeedRacerActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The GPS check already prompts to enable Bluetooth when location is on.
        checkGpsIsOpen();
        Log.i("SpeedRacerActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        // On the first grant this only records the flag. The Bluetooth enable request here
        // (request code 102) happens only when hasPermission was already true.
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;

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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String per : permissions) {
            Log.i("SpeedRacerActivity", "onRequestPermissionsResult: "+per);
        }

        // Forwarding the result is what makes EasyPermissions invoke onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void toCheckPeimission() {
        // The check uses TUGOFWAR_PERMISSIONS, but the request sends a different set depending on
        // the platform version. hasPermission is only set on this path or in the grant callback,
        // never when a request is issued.
        if (EasyPermissions.hasPermissions(
                this, ToolConstant.TUGOFWAR_PERMISSIONS)) {
            Log.i("SpeedRacerActivity", "toCheckPeimission: 111"+hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            // Android 12 (API 31, S) and later request ToolConstant.PERMISSIONS, and earlier
            // versions request TUGOFWAR_PERMISSIONS1, both under request code 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                Log.i("SpeedRacerActivity", "toCheckPeimission: 222"+hasPermission);

            } else {
                Log.i("SpeedRacerActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("SpeedRacerActivity", "toCheckPeimission: 333"+hasPermission);
        }
    }

    public void checkGpsIsOpen() {
        boolean isOpen = GpsUtil.isOPenGps(App.getInstance());
        // When location is off, only the settings dialog is shown (request code 101); the
        // Bluetooth check runs only when location is already on.
        if (!isOpen) {
            //跳转GPS设置界面
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    //跳转GPS设置界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 101);
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
            Log.i("SpeedRacerActivity", "申请权限: 00");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the saved toy type and the shared operator's BLE setup are
        // reapplied each time the activity returns to the foreground.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(),11);
        gameSpeedRacerOperator = GameSpeedRacerOperator.getInstance(App.getInstance());
        gameSpeedRacerOperator.initBle(App.getInstance(), 2);
        // The operator is a shared instance, so this activity becomes its connect-detail listener
        // again on every resume.
        gameSpeedRacerOperator.setOnConnectDetailListener(this);
    }

    @JavascriptInterface
    public String android_message(String jsonData) {
        Log.i("SpeedRacerActivity", "toH5GameData: " + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("code")) {
                // code is a field, so a message without a "code" key is handled with the code of
                // the previous message; before any message it is -1 and matches no branch.
                code = jsonObject.getInt("code");
            }
            if (code == 0) {
                Log.i("SpeedRacerActivity", "android_message: 加载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadRoot.setVisibility(View.GONE);
                    }
                });
            }
            else if (code == 16) {//点击连接所选手环
                if (jsonObject.has("data")) {
                    int srp = jsonObject.getInt("data");
                    Log.i("SpeedRacerActivity", "android_message:选项： " + srp);
                    clickToConnect(srp);
                }
            } else if (code == 17) {//可以点击开始游戏按钮
                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus()) {
                        //未连接成功，将状态都清除掉
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 未连接上的-点击开始游戏,索引:" + i);
                        speedList.get(i).setRingJumpStatus(0);
                        speedList.get(i).setDisconnect(false);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setRingName("");
                        speedList.get(i).setRingPower("0");

                    } else {
                        speedList.get(i).setQuanCount(0);
                        // The reconnect command is re-sent only to rings whose earlier reconnect
                        // reply has not arrived.
                        if (!speedList.get(i).isReConnectToyReponse()) {//未收到回复
                            Log.i("SpeedRacerActivity", "发送教具重连指令: " + speedList.get(i).getRingName());
                            gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(i).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RECONNECT_TOY_CMD, true);
                        }
                        if (!speedList.get(i).isResetQuanCountReponse()) {//未收到复位回复
                            // Copied into a final local because the delayed Runnable cannot
                            // capture the changing loop variable.
                            int finalI = i;
                            // Re-sends the lap-count reset 100 ms later, and only to rings whose
                            // reset reply is still missing.
                            ringDataHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SpeedRacerActivity", "游戏开始后 没有复位回复 再次发送: " + speedList.get(finalI).getRingName());
                                    gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(finalI).getRingName()), GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.RESET_TOY_QUANCOUNT_CMD, true);
                                }
                            },100);
                        }
                        Log.i("SpeedRacerActivity", "toH5GameData android_message: 连接上的-点击开始游戏,索引:" + i);
                    }
                }
                // Set before the timers start so that anything reading isGameing from another
                // thread sees the game as running; volatile makes the write visible there.
                isGameing = true;
                SpeedRacerGameDataBean speedRacerGameDataBean = new SpeedRacerGameDataBean();
                // All four lanes start at zero laps, not worn, zero buffer and zero power, so
                // lanes without a ring still appear in the first frame sent to the page.
                initSpeedRacerGameData(speedRacerGameDataBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaStartPlay();
                        toH5GameData(speedRacerGameDataBean);//游戏开始，开始数据
                    }
                });
                countTimer0();
                countTimer1();
                countTimer2();
                countTimer3();
                toGetOpenControlStatus();
            } else if (code == 3) {//游戏时长及是否超时
                if (jsonObject.has("data")) {
                    Log.i("SpeedRacerActivity", "awardsLists列表 android_message: " + jsonData);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("duration")) {
                        duration = data.getInt("duration");
                    }
                    if (data.has("isTimeOut")) {
                        boolean isTimeOut = data.getBoolean("isTimeOut");
                        Log.i("SpeedRacerActivity", "android_message: " + isTimeOut);
                        // Only a true isTimeOut ends the game; a message with only a duration just
                        // updates the stored value.
                        if (isTimeOut) {//如果true 就是游戏要结束了，需要跳转结束界面
                            overGameDataToHttp();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
