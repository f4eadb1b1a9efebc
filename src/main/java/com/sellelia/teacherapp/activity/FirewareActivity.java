/*
 * Runs a firmware upgrade for a Bluetooth LE ring, found by its advertised name. initData starts
 * the image download and, after a short delay, a scan. The BleRingOperator callbacks then connect
 * to the ring, subscribe to notifications and request data. A battery report triggers the start
 * command, and the image goes out in 224-byte packets, one per continue reply. A finish command
 * and a reboot follow, then the result is reported to the server. mIndex, isOkReponse, isUpdating
 * and isUpgradeFinish are shared by the BLE callbacks, the diskIO executor, the "firmware"
 * HandlerThread and a 40-second Timer. A TIME/UPDATE/OVERUPDATE message protocol on mHandler
 * advances the packet index.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.HTTP;
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.FirmwareActivityBinding;
import com.sellelia.teacherapp.tools.AppExecutors;
import com.sellelia.teacherapp.tools.BleDataResponseUtil;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets every BleRingOperator connection, scan, notify and data callback. The ones that drive the
 * upgrade act only when their type equals bleConnectType (0), which is the type passed to
 * setBleDeviceScan.
 */
public class FirewareActivity extends BaseActivity<FirmwareActivityBinding> implements BleRingOperator.BleConnectDetail {

    /**
     * Request code used when asking the system to turn Bluetooth on in initBluetooth.
     */
    public static final int REQUEST_ENABLE_BT = 102;  //申请开启蓝牙表示

    /**
     * What codes for mHandler: UPDATE moves mIndex on by one and sends that packet. OVERUPDATE
     * resets the index and sends the finish command. TIME resets the index and the ack flag.
     */
    private final int TIME =  1;
    private final int UPDATE =  2;
    private final int OVERUPDATE =  3;

    //每个固件数据包的字节数
    private static final int NETWORD_MAX_CODE_LENGTH = 224;

    private static final String TAG = "FirewareActivity";
    private BluetoothAdapter mBluetoothAdapter;   //蓝牙

    private String upgradeContent;
    private String url = "";
    private String version = "";
    private String ringCode = "";
    private String sub_version = "";
    private int equimentId;
    private int FirmwareTime;
    private String currentVersion = "";
    private Dialog powerWarnDialog;
    private TextView titleTextView;
    private SharedPreferences sharedPreferences;
    private BleRingOperator bleRingOperator;

    /**
     * Incoming hex frames whose first four characters equal this and whose next two equal
     * SIGN_RING_POWER are read as ring battery reports.
     */
    public static final String $data = "5555";    //发送戒指数据头部
    public static final String SIGN_RING_POWER = "02";   //发送 电量标识符
    /**
     * Searched for anywhere in a frame; the two hex digits after it are parsed as a percentage and
     * only logged.
     */
    public static final String $ok8a = "aadd8a";    //教具电量
    /**
     * Lookup table for decode: a lowercase hex digit's position in this string is its nibble
     * value.
     */
    private static String hexChars = "0123456789abcdef";
    //头部数据
    public static byte[] byte0;
    /**
     * Downloaded image with its first BleDataResponseUtil.payload bytes removed. It stays null
     * until getFileStream finishes, and if that download fails it remains null, in which case
     * sendFileByteToRing sends nothing.
     */
    private byte[] bleFileData;
    /**
     * One-based number of the packet to send next. It is reset to 1 on connect failure, scan
     * failure, disconnect and OVERUPDATE. timeOut treats a value of 1 as "no packet acknowledged
     * yet".
     */
    private int mIndex = 1;
    /**
     * Bound to the "firmware" HandlerThread, so its messages and every runnable posted to it run
     * off the UI thread.
     */
    private Handler mHandler;
    /**
     * Set by startUpdateCmd and cleared on completion or disconnect. While it is true, the back
     * arrow and the back key ask for confirmation before closing.
     */
    private boolean isUpdating = false;
    private Timer timeOutTimer;
    private boolean isUsbDialogShow;
    private boolean isUsbDialogShowOnly;
    private int bleConnectType = 0;
    /**
     * Response markers are matched with contains() against the lowercase hex string from
     * HexUtil.formatHexString. A frame holding several markers is handled by the first branch that
     * matches in onCharacteristicChanged.
     */
    private final String firmwareStartResponse = "aadd30";
    private final String usbResponse = "555502";
    private final String continueResponse = "aadd31";
    private final String cancelResponse = "aadd32";
    private final String completeResponse = "aadd33";
    private final String modelResponse = "aadd02";
    private final String versionResponse = "aadd03";
    private final String usbPlugResponse = "aadd25";
    private final String rebootResponse = "aadd26";
    /**
     * Set when a scan result's name matches ringCode, so onScanFinished can tell a found ring from
     * an empty scan.
     */
    private boolean scanHaveRing = false;        //没有搜到戒指
    private final String errorResponse = "aaee";        //发送固件数据返回错误数据
    private Animation animation;
    /**
     * Becomes true on the first start acknowledgement. It stops later battery reports from
     * resending the start command and a repeated acknowledgement from restarting the packet stream
     * at mIndex.
     */
    private boolean isOkReponse = false;
    /**
     * Chooses how onDisConnected behaves: before completion a disconnect is a failure, after it a
     * disconnect is the expected result of the reboot command.
     */
    private boolean isUpgradeFinish = false;

    private boolean isUsbDialogShowv2 = false;
    private boolean powerIsOk = false;

    @Override
    public void onStartConnect(int type) {
        Log.i(TAG, "onStartConnect: ");
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException exception) {
        Log.i(TAG, "固件升级 onConnectFail: ");
        isUpdating = false;
        mIndex = 1;
        isOkReponse = false;
        scanHaveRing = false;
        if (bleDevice != null) {
            bleRingOperator.disconnectRing(bleDevice);
        }
        bleRingOperator.disconnectAllRing();
                showFailDialog(getResources().getString(R.string.fire_connect_fail));
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt bluetoothGatt, int status) {
        Log.i(TAG, "onConnectSuccess: ");
        bleRingOperator.mBluetoothGatt = bluetoothGatt;
        int a = Build.VERSION.SDK_INT;
        if (a>= Build.VERSION_CODES.O){
           Log.i(TAG, "onConnectSuccdess: e0");
            boolean e1 = bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            Log.i(TAG, "onConnectSuccdess: e1:"+e1);
            bluetoothGatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
            Log.i(TAG, "onConnectSuccdess: e2");
        }
        // Waits 2000 ms on the handler thread before looking up the firmware characteristics. UI
        // text goes through runOnUiThread because this runnable is not on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == bleConnectType) {
                    Log.i(TAG, "固件升级 onConnectSuccess: " + type + "___" + getResources().getString(R.string.connect_success));
                    if (bleRingOperator.firewareCheckChar(bleDevice)) {
                        bleDeviceNotify(type);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressText(getResources().getString(R.string.title2), getResources().getString(R.string.progress2));
                            }
                        });
                    } else {
                        Log.i(TAG, "onConnectSuccess: " + getResources().getString(R.string.fail_find_notify));
                    }
                }
            }
        }, 2000);

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int type, BluetoothGatt bluetoothGatt, int status) {
        Log.i(TAG, "onSetMtuFail: ");
    }

    /**
     * Enables notifications on the main notify UUID first, then 1000 ms later on the operator's
     * second notify UUID, but only if it reports a non-empty one.
     */
    private void bleDeviceNotify(int type) {
        BleDevice bleDevice = bleRingOperator.getRingDevice();
        String serviceUUID = bleRingOperator.getServiceUUID();
        String notifyUUID = bleRingOperator.getNotifyUUID();
        bleRingOperator.setBleDeviceNotify(bleDevice, serviceUUID, notifyUUID, type);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String ringUUID1 = bleRingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(ringUUID1)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    bleRingOperator.setBleDeviceNotify(bleDevice, serviceUUID, ringUUID1, type);
                } else {
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 1000);


    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
        isUpdating = false;
        scanHaveRing = false;
        Log.i(TAG, "固件升级 onDisConnected: ");
        if (!isUpgradeFinish) {
            mIndex = 1;
            isOkReponse = false;

            if (bleDevice != null) {
                bleRingOperator.disconnectRing(bleDevice);
            }
            bleRingOperator.disconnectAllRing();
                showFailDialog(getResources().getString(R.string.ring_fire_fail));
        } else {
            mIndex = 1;
            isOkReponse = false;
            if (bleDevice != null) {
                bleRingOperator.disconnectRing(bleDevice);
            }
            dataBindingUtil.versionTime.setText("当前版本：V" + sub_version + "丨 更新时间：" + ToolUtil.firmtimeTODate(System.currentTimeMillis() / 1000));
            dataBindingUtil.view.setText("" + getResources().getString(R.string.upgrade_complete));
            showOverUi();
        }

    }

    @Override
    public void onScanStarted(boolean success, int type) {
        Log.i(TAG, "onScanStarted: ");
    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {
        Log.i(TAG, "onLeScan: ");
    }

    @Override
    public void onScanning(BleDevice bleDevice, int type) {
        if (type == bleConnectType) {
            Log.i(TAG, "固件升级 startScan: " + "正在扫描");
            if (!(TextUtils.isEmpty(bleDevice.getName()))) {
                if (!TextUtils.isEmpty(ringCode) && bleDevice.getName().equals(ringCode)) {
                    scanHaveRing = true;
                    Log.i(TAG, "固件升级 startScan: " + "扫描到了");
                    // The device is stored on the operator before connecting, because
                    // bleDeviceNotify, the command senders and the cleanup paths read it back
                    // through getRingDevice.
                    bleRingOperator.setRingDevice(bleDevice);//戒指设备
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice, type);
                }
            }
        }
    }

    private void connect(BleDevice bleDevice, int type) {
        Log.i(TAG, "固件升级 connect: " + type + "__" + bleDevice.getMac());
        bleRingOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }

    @Override
    public void onScanFinished(List<BleDevice> results, int type) {
        Log.i(TAG, "onScanFinished: ");
        if (!scanHaveRing) {

            mIndex = 1;
            isOkReponse = false;
            if (bleRingOperator.getRingDevice() != null) {
                bleRingOperator.disconnectRing(bleRingOperator.getRingDevice());
            }
            bleRingOperator.disconnectAllRing();
                    showFailDialog(getResources().getString(R.string.fire_connect_fail));
        }
    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {
        if (type == bleConnectType) {
            Log.i(TAG, "固件升级 onNotifySuccess: ");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openAllData();//固件升级
                }
            }, 200);
        }
    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {
        Log.i(TAG, "固件 onNotifyFailure: ");
    }

    /**
     * Sends Get_Toy_CMD through the operator with the shared HEAD prefix.
     */
    public void sendToyPower() {
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, BleRingOperator.Get_Toy_CMD, false);
    }

    @Override
    public void sendLog(BleDevice bleDevice, byte[] sendByte) {
    }

    @Override
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type) {
        if (type == bleConnectType) {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String s = (HexUtil.formatHexString(data));
                Log.i(TAG, "固件升级所有数据 onCharacteristicChanged: " + s);
                if (s.length() < 8) {
                    return;
                }
                // Example: "5555020032" has "5555" at 0–4 and "02" at 4–6, so 0x32 = 50 is read
                // from characters 8–10. Since 50 is at least 30 and no start ack has come yet,
                // startUpdateCmd is sent. Values above 100 are forced to 0 and so take the failure
                // path.
                if (s.substring(0, 4).equals($data) && s.substring(4, 6).equals(SIGN_RING_POWER)) {//戒指电量
                    int eachData = Integer.parseInt(s.substring(8, 10), 16);
                    if (eachData > 100) {
                        Log.i(TAG, "固件升级 脑机电量: " + "电量异常");
                        eachData = 0;
                    }
                    Log.i(TAG, "固件升级 " + "脑机电量: " + eachData + "__" + isOkReponse);
                    if (eachData < 30) {
                        Log.i(TAG, "固件升级 " + "脑机电量: 断开连接");
                        bleRingOperator.disconnectAllRing();
                        showFailDialog(getResources().getString(R.string.power_content));
                    } else {
                        //现在获取戒指电量，发出开始升级 命令
                        if (!isOkReponse) {
                            startUpdateCmd();
                        }
                    }

                }
                if (s.contains($ok8a)) {//教具电量
                    int integer = s.indexOf($ok8a);
                    int length = s.length();
                    if (length >= integer + $ok8a.length() + 2) {
                        String substring = s.substring(integer + $ok8a.length(), integer + $ok8a.length() + 2);
                        int eachData = Integer.parseInt(substring, 16);
                        if (eachData > 100) {
                            Log.i(TAG, "教具电量: " + "电量异常");
                        } else {
                            Log.i(TAG, "教具电量: " + eachData);
                        }
                    }
                } else if (s.contains(firmwareStartResponse) && !isOkReponse) {    //收到开始升级固件命令
                    isOkReponse = true;
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "准备发送固件数据了" + s);
                    sendFileByteToRing();     //发送从初值开始的数据
                    progressText(getResources().getString(R.string.title3), getResources().getString(R.string.progress3));
                } else if (s.contains(usbResponse)) {    //插入到USB命令
                    Log.i(TAG, "固件升级 onCharacteristicChanged: usb");
                } else if (s.contains(continueResponse)) {    //继续发送固件数据命令
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "继续发送固件数据了");
                    mHandler.sendMessage(mHandler.obtainMessage(UPDATE));
                } else if (s.contains(errorResponse)) {    //发送固件数据 错误应答
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "发送固件数据错误应答" + s);
                    isOkReponse = false;
                    dataBindingUtil.loadView.setVisibility(View.GONE);
                    if (bleDevice != null) {
                        bleRingOperator.disconnectRing(bleDevice);
                    }
                    progressText(getResources().getString(R.string.title4), getResources().getString(R.string.progress4));
                } else if (s.contains(cancelResponse)) {    //取消固件升级响应   不需要页面显示
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "取消固件升级响应");
                    isOkReponse = false;

                } else if (s.contains(completeResponse)) {    //固件升级完成命令
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "固件升级完成命令响应" + s);
                    isOkReponse = false;
                    isUpdating = false;
                    isUpgradeFinish = true;
                    dataBindingUtil.view.setText("" + getResources().getString(R.string.upgrade_complete));
                    dataBindingUtil.versionTime.setText("当前版本：V" + sub_version + "丨 更新时间：" + ToolUtil.firmtimeTODate(System.currentTimeMillis() / 1000));
                    if (bleRingOperator.mBluetoothGatt != null) {
                        bleRingOperator.mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
                    }
                    sendFileByteToRingReboot();

                    toPutHttpUpgradeOver(); //上报后台升级完成
                    cancelRotate();
                    showOverUi();

                } else if (s.contains(modelResponse)) {    //model命令响应
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "model命令响应" + s);

                } else if (s.contains(versionResponse)) {    //版本命令响应
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "版本命令响应" + s);

                } else if (s.contains(usbPlugResponse)) {    //usb是否插入命令响应
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "usb是否插入命令响应" + s);
                } else if (s.contains(rebootResponse)) {    //重启指令命令响应
                    Log.i(TAG, "固件升级 onCharacteristicChanged: " + "重启指令命令响应" + s);
                    if (bleDevice != null) {
                        bleRingOperator.disconnectRing(bleDevice);
                    }
                }
            } else {
                Log.i(TAG, "固件升级数据  onCharacteristicChanged: " + "未连接");
            }
        }
    }

    /**
     * Spins animUpgrade endlessly around its centre, one full turn every 1500 ms at constant
     * speed. cancelRotate stops it on failure or completion.
     */
    private void rotate() {
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        dataBindingUtil.animUpgrade.startAnimation(animation);

    }

    private void cancelRotate() {
        dataBindingUtil.animUpgrade.clearAnimation();
    }

    /**
     * One-shot 40-second watchdog, created at most once while timeOutTimer is null. It runs on the
     * Timer's own thread, which is why the dialog is posted with runOnUiThread. It checks only
     * mIndex, so any state in which mIndex is 1 at that moment is treated as a connection failure.
     */
    private void timeOut() {
        if (timeOutTimer == null) {
            timeOutTimer = new Timer();
            timeOutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mIndex == 1) {
                        Log.i(TAG, "rund: 11");
                        if (bleRingOperator.getRingDevice() != null) {
                            bleRingOperator.disconnectRing(bleRingOperator.getRingDevice());
                        }
                        bleRingOperator.disconnectAllRing();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showFailDialog(getResources().getString(R.string.fire_connect_fail));
                            }
                        });
                    } else {
                        Log.i(TAG, "rund: 22");
                    }
                }
            }, 40 * 1000);
        }
    }

    /**
     * Sends a PUT to v1/upgrade/{equimentId} with the stored login token as the access-token
     * header and sub_version as the body. Only a JSON reply with status 0 produces a toast of its
     * message, on the UI thread. Parse errors and network exceptions are only printed.
     */
    private void toPutHttpUpgradeOver() {
        String token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        HTTP.builder().baseUrl("http://app.service.example/teacher/").build()
                .async("v1/upgrade/" + equimentId)
                .addHeader("access-token", token)
                .addBodyPara("software_version", sub_version)
                .setOnResponse((HttpResult result) -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "toPutHttpUpgradeOver: " + body);
                    String message = "";
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int status = jsonObject.getInt("status");

                        message = jsonObject.getString("message");
                        if (status == 0) {
                            String finalMessage = message;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(FirewareActivity.this, finalMessage);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                }).put();
    }


    /**
     * Builds the shared failure dialog once. It must run before showFailDialog can show anything,
     * because a null powerWarnDialog makes showFailDialog do nothing but stop the spinner. Its
     * button disconnects everything and closes the screen.
     */
    private void initFailDialog() {
        powerWarnDialog = ToolUtil.initFireWareFailDialog(FirewareActivity.this);

        TextView cancel_Button = powerWarnDialog.findViewById(R.id.cancel_Button);
        titleTextView = powerWarnDialog.findViewById(R.id.titleTextView);

        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                powerWarnDialog.dismiss();
                if (bleRingOperator.getRingDevice() != null) {
                    bleRingOperator.disconnectRing(bleRingOperator.getRingDevice());
                }
                bleRingOperator.disconnectAllRing();
                finish();
            }
        });
    }

    /**
     * The spinner is stopped even when the screen is finishing. If the dialog is already showing,
     * the title is not replaced, so the first failure's message is the one that stays.
     */
    private void showFailDialog(String titleContent) {
        cancelRotate();
        if (isFinishing()) {
            return;
        }
        if (powerWarnDialog != null) {
            if (!powerWarnDialog.isShowing()) {
                titleTextView.setText("" + titleContent);
                powerWarnDialog.show();
            }
        }
    }

    /**
     * Builds a new USB dialog on each call. Cancel closes the screen; OK only dismisses it and
     * clears isUsbDialogShowv2.
     */
    private void showUsbDialogOnlyV2() {
        Dialog usbDialog = ToolUtil.initUsbDialog(FirewareActivity.this);
        usbDialog.show();
        TextView cancel_Button = usbDialog.findViewById(R.id.cancel_Button);
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usbDialog.dismiss();
                finish();
            }
        });
        TextView ok_Button = usbDialog.findViewById(R.id.ok_Button);
        ok_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usbDialog.dismiss();
                isUsbDialogShowv2 = false;

            }
        });
    }

    /**
     * Same dialog as showUsbDialogOnlyV2, except that OK changes no flag.
     */
    private void showUsbDialogOnly() {
        Dialog usbDialog = ToolUtil.initUsbDialog(FirewareActivity.this);
        usbDialog.show();
        TextView cancel_Button = usbDialog.findViewById(R.id.cancel_Button);
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usbDialog.dismiss();
                finish();
            }
        });
        TextView ok_Button = usbDialog.findViewById(R.id.ok_Button);
        ok_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usbDialog.dismiss();

            }
        });
    }

    /**
     * Sent right after the completion reply. The ring's reboot reply then makes
     * onCharacteristicChanged drop the link.
     */
    private void sendFileByteToRingReboot() {
        byte[] bleFileDay = new byte[]{0x03, 0x00, 0x00, 0x00, 0x26, (byte) 0xD6};//下位机重启供电
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, bleFileDay, false);
    }

    private void getRingModel() {
        byte[] bleFileDay = new byte[]{0x03, 0x00, 0x00, 0x00, 0x02, (byte) 0xFa};
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, bleFileDay, false);
    }

    private void getRingVersion() {
        byte[] bleFileDay = new byte[]{0x03, 0x00, 0x00, 0x00, 0x03, (byte) 0xF9};
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, bleFileDay, false);
    }

    private void getRingUsb() {
        byte[] bleFileDay = new byte[]{0x03, 0x00, 0x00, 0x00, 0x25, (byte) 0xD7};
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, bleFileDay, false);
    }


    /**
     * Builds the 13-byte start frame. Bytes 0–1 hold the command, 2–5 the start address copied
     * from byte0, 6–9 the file CRC from BleDataResponseUtil.firmUpgradeCRC32, and 10–12 zero.
     * byte0 must already hold at least four bytes, which initData sets up before any scan begins.
     */
    private void startUpdateCmd() {
        isUpdating = true;
        byte[] bleFileDay = new byte[13];
        Log.i(TAG, "固件升级 开始升级指令 : " + bleRingOperator.bytesToHex(byte0) + "__" + bleRingOperator.bytesToHex(BleDataResponseUtil.firmUpgradeCRC32));
        bleFileDay[0] = 0x03; //命令
        bleFileDay[1] = 0x30; //命令
        bleFileDay[2] = byte0[0];//文件开始地址
        bleFileDay[3] = byte0[1];//文件开始地址
        bleFileDay[4] = byte0[2];//文件开始地址
        bleFileDay[5] = byte0[3];//文件开始地址

        bleFileDay[6] = BleDataResponseUtil.firmUpgradeCRC32[0];//文件CRC
        bleFileDay[7] = BleDataResponseUtil.firmUpgradeCRC32[1];//文件CRC
        bleFileDay[8] = BleDataResponseUtil.firmUpgradeCRC32[2];//
        bleFileDay[9] = BleDataResponseUtil.firmUpgradeCRC32[3];//

        bleFileDay[10] = 0x00;
        bleFileDay[11] = 0x00;
        bleFileDay[12] = 0x00;
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, bleFileDay, true);
    }

    private void showOverUi() {
        dataBindingUtil.dataRoot.setVisibility(View.GONE);
        dataBindingUtil.overRoot.setVisibility(View.VISIBLE);
    }

    /**
     * With no adapter it only shows a toast, and initData goes on with its setup anyway. A
     * disabled adapter starts the system's enable request without waiting for the answer.
     */
    private void initBluetooth() {
        //蓝牙
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(FirewareActivity.this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!mBluetoothAdapter.isEnabled()) {


            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Log.i(TAG, "initBluetoodth: 66");
            startActivityForResult(mIntent, REQUEST_ENABLE_BT);
        }
    }


    /**
     * Copies the half-open range [begin, end) into a new array. end must not exceed bArray.length,
     * which is why the last packet in sendFileByteToRing ends at the image length rather than at a
     * multiple of 224.
     */
    private final byte[] subByte(byte[] bArray, int begin, int end) {
        byte[] b = new byte[end - begin];
        System.arraycopy(bArray, begin, b, 0, end - begin);
        return b;
    }

    /**
     * Turns each pair of lowercase hex digits into one byte, for example "0aff" gives bytes 10 and
     * 255. The bytes are then read as a String in the platform default charset. An odd-length
     * input makes charAt throw on the final pair.
     */
    public static String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bytes.length() / 2);
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexChars.indexOf(bytes.charAt(i)) << 4 | hexChars
                    .indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }


    /**
     * Downloads the whole image into memory on the diskIO executor, in parallel with the scan and
     * connect steps. If the body is shorter than BleDataResponseUtil.payload, the array allocation
     * throws, the exception is only printed and bleFileData stays null.
     */
    private void getFileStream() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        URL urlConnection = new URL(url);
                        Log.i(TAG, "run: 固件升级url地址：" + url);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection.openConnection();
                        try (InputStream is = httpURLConnection.getInputStream();
                             BufferedSource bufferedSource = Okio.buffer(Okio.source(is))) {
                            byte[] bytes = bufferedSource.readByteArray();
                            String s = bleRingOperator.bytesToHex(bytes);
                            Log.i(TAG, "固件升级 数据大小: " + bytes.length + "——————内容:" + s);
                            // Drops the first payload bytes; only the bytes after them are split
                            // into packets.
                            bleFileData = new byte[bytes.length - BleDataResponseUtil.payload];
                            Log.i(TAG, "固件升级 截取后文件大小: " + bleFileData.length + "__" + (int) BleDataResponseUtil.payload);
                            System.arraycopy(bytes, BleDataResponseUtil.payload, bleFileData, 0, bleFileData.length);
                            String s1 = bleRingOperator.bytesToHex(bleFileData);
                        } finally {
                            httpURLConnection.disconnect();
                        }
                    } else {
                        Log.i(TAG, "固件升级: 地址为空");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the single packet numbered mIndex on the diskIO executor and returns. The next one
     * goes out only after the ring's continue reply. The packet count is rounded up. Example: a
     * 1000-byte image gives 1000/224 = 4 remainder 104, so there are 5 packets. Packets 1–4 cover
     * 224 bytes each; packet 5 covers bytes 896–1000.
     */
    private void sendFileByteToRing() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bleFileData == null) {
                        Log.i(TAG, "固件升级: bleFileData为空");
                        return;
                    }
                    Log.i(TAG, "固件升级需要升级的文件大小: " + bleFileData.length);
                    int totle = 0;//发送包总个数
                    if (bleFileData.length % NETWORD_MAX_CODE_LENGTH == 0) {
                        totle = bleFileData.length / NETWORD_MAX_CODE_LENGTH;
                    } else {
                        totle = bleFileData.length / NETWORD_MAX_CODE_LENGTH + 1;//小区段不足补一位
                    }
                    Log.i(TAG, "固件升级:总共需要发送 " + totle + "个包 ");
                    if (mIndex < totle) {
                        byte[] subByte = subByte(bleFileData, (mIndex - 1) * NETWORD_MAX_CODE_LENGTH, mIndex * NETWORD_MAX_CODE_LENGTH);
                        Log.i(TAG, "固件升级:" + "数据 start " + (mIndex - 1) * NETWORD_MAX_CODE_LENGTH + "__" + "end_" + mIndex * NETWORD_MAX_CODE_LENGTH + " 数据:" + bleRingOperator.bytesToHex(subByte));
                        bleRingOperator.updateMCUByyuansheng(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, mIndex, subByte);
                    } else if (mIndex == totle) {
                        byte[] subByte = subByte(bleFileData, (mIndex - 1) * NETWORD_MAX_CODE_LENGTH, bleFileData.length);
                        Log.i(TAG, "固件升级:" + "数据 最后 start " + (mIndex - 1) * NETWORD_MAX_CODE_LENGTH + "_ end _" + (bleFileData.length) + " 数据:" + bleRingOperator.bytesToHex(subByte));
                        bleRingOperator.updateMCUByyuansheng(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, mIndex, subByte);
                    } else {
                        Log.i(TAG, "固件升级: " + "没有数据了");
                        mHandler.removeMessages(UPDATE);
                        mHandler.sendMessage(mHandler.obtainMessage(OVERUPDATE));  //发送完毕
                        return;
                    }
                    int finalTotle = totle;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is the packet number over the total, rounded down by
                            // integer division: packet 2 of 5 gives 40%.
                            updateProgress((mIndex * 100 / finalTotle), "固件升级中...");
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        });


    }

    /**
     * Finish frame sent from OVERUPDATE. The ring is expected to answer with completeResponse,
     * which triggers the reboot and the server report.
     */
    private void sendFileByteToRingOver() {
        byte[] bleFileDay = new byte[]{0x03, 0x33, 0x00, 0x00, 0x00};
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, bleFileDay, true);
    }

    /**
     * Sent once notifications are on. The battery frame that later starts the upgrade arrives
     * through onCharacteristicChanged.
     */
    private void openAllData(){
        bleRingOperator.sendCmdToMcuByRing(bleRingOperator.getRingDevice(), BleRingOperator.HEAD, BleRingOperator.OPEN_DATA_CMD, false);
    }


    /**
     * Touches views, so callers must be on the UI thread; sendFileByteToRing posts it with
     * runOnUiThread.
     */
    private void updateProgress(int i, String s) {
        dataBindingUtil.progress.setText(s + " " + i + "%");
        Log.i(TAG, "initData updateProgress: i_" + i + "___" + s);
    }


    private void progressText(String txt1, String txt2) {
        dataBindingUtil.titleTextView.setText("" + txt1);
        dataBindingUtil.progress.setText("" + txt2);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            upgradeContent = intent.getStringExtra("content");
            url = intent.getStringExtra("url");
            version = intent.getStringExtra("version");
            ringCode = intent.getStringExtra("ringCode");
            sub_version = intent.getStringExtra("sub_version");
            equimentId = intent.getIntExtra("equimentId", 0);
            FirmwareTime = intent.getIntExtra("FirmwareTime", 0);
            currentVersion = intent.getStringExtra("currentVersion");
            Log.i(TAG, "固件升级: content——" + upgradeContent
                    + "__ringCode：" + ringCode + "__equimentId：" + equimentId + "__FirmwareTime：" + FirmwareTime
                    + "__currentVersion：" + currentVersion + "__sub_version：" + sub_version + "__version：" + version + "__url：" + url);
        }
        initBluetooth();
        bleRingOperator = BleRingOperator.getInstance(App.getInstance());
        bleRingOperator.setOnConnectDetailListener(FirewareActivity.this);
        byte0 = BleDataResponseUtil.firmUpgradeByte0;
        Log.i(TAG, "byte0: " + HexUtil.formatHexString(byte0));
        Log.i(TAG, "固件 initData: " + BleDataResponseUtil.firmUpgradeByte0 + "__" + bleRingOperator.bytesToHex(byte0) + "__" + upgradeContent);

        getFileStream();

        progressText(getResources().getString(R.string.title1), getResources().getString(R.string.progress1));
        dataBindingUtil.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        HandlerThread handlerThread = new HandlerThread("firmware");
        handlerThread.start();
        // Runs on the HandlerThread. UPDATE increments mIndex before sending, so the first
        // continue reply after packet 1 sends packet 2.
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TIME:
                        mIndex = 1;
                        isOkReponse = false;
                        Log.i(TAG, "固件升级超时: " + mIndex);
                        break;
                    case UPDATE:
                        mIndex++;
                        Log.i(TAG, "固件升级继续:从1开始  这是第 " + (mIndex) + "个包");
                        sendFileByteToRing();
                        break;
                    case OVERUPDATE:
                        mIndex = 1;
                        isOkReponse = false;
                        Log.i(TAG, "固件升级完成: " + mIndex);
                        sendFileByteToRingOver();
                        break;
                }
            }
        };

        // While an upgrade is running, leaving asks for confirmation first; otherwise the screen
        // closes at once.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUpdating) {
                    Dialog dialog = ToolUtil.nonCancelDialog(FirewareActivity.this, R.layout.dialog_isover_game);
                    TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                    TextView tishi = dialog.findViewById(R.id.tishi);
                    tishi.setText("提示");
                    titleTextView.setText("" + getResources().getString(R.string.over_upgrade));
                    dialog.show();
                    dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleRingOperator.setBleDeviceScan(bleConnectType);
            }
        }, 200);


        dataBindingUtil.versionTime.setText("当前版本：V" + currentVersion + "丨 更新时间：" + ToolUtil.firmtimeTODate(FirmwareTime));
        dataBindingUtil.firmVersion.setText("V" + version);
        dataBindingUtil.content.setText("" + upgradeContent);
        rotate();
        timeOut();
        initFailDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdating) {
                Dialog dialog = ToolUtil.nonCancelDialog(FirewareActivity.this, R.layout.dialog_isover_game);
                TextView titleTextView = dialog.findViewById(R.id.titleTextView);
                TextView tishi = dialog.findViewById(R.id.tishi);
                tishi.setText("提示");
                titleTextView.setText("" + getResources().getString(R.string.over_upgrade));
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Opens a private preferences file; this class only stores the reference.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.firmware_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOkReponse = false;
        isUsbDialogShow = false;
        isUsbDialogShowOnly = false;
        if (bleRingOperator.mBluetoothGatt != null) {
            bleRingOperator.mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
        }
        if (bleRingOperator.getRingDevice() != null) {
            bleRingOperator.disconnectRing(bleRingOperator.getRingDevice());
        }
        bleRingOperator.disconnectAllRing();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quitSafely();
        }
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }
}
