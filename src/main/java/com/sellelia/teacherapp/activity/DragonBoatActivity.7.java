package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.adapter.BottomAdapter;
import com.sellelia.teacherapp.adapter.TopAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatBottomData;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatTopData;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.tools.BoatOneCmdTimerTask;
import com.sellelia.teacherapp.tools.BoatOverTimerTask;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for the dragon boat game. Rings are split into a top row and a bottom row, each with its
 * own list and adapter, and this class reacts to broadcasts about ring data, power, shutdown and
 * the Bluetooth adapter.
 */
public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding> implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {

    /**
     * Static, so it is shared by every instance of this screen. Volatile, so a write on one thread
     * is seen by broadcast handling on another. It decides whether a ring that shuts down is
     * marked as disconnected mid-game.
     */
    public static volatile boolean isGameing;

    private GameBoatOperator gameBoatOperator;

    /**
     * Entries are matched to rings by their sn, which is compared with the broadcast bleName. A
     * shutdown or Bluetooth-off resets their jump and connect status here.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();

    private TopAdapter topAdapter;
    private BottomAdapter bottomAdapter;
    private ArrayList<BoatTopConnectStatusBean> topLists;
    private ArrayList<BoatBottomConnectStatusBean> bottomLists;

    private BoatOneCmdTimerTask boatOneCmdTimerTask;
    private BoatOverTimerTask boatOverTimerTask;

    /**
     * Dispatches on the intent action. Only the ring data, ring power, ring power-close and
     * Bluetooth state branches change state or the UI; the timer branches stop timers; every other
     * branch only logs.
     */
    private void parseBigData(Intent intent) {
        //数据帧数据
        String action = intent.getAction();

        if ("GAME_BOAT_RING_ACTION_BROCAST".equals(action)) {
            // A missing extra reads as 0, so an absent band value cannot be told apart from a real
            // zero.
            int Delta_rawdata = intent.getIntExtra("delta_websocketdata", 0);
            int Theta_rawdata = intent.getIntExtra("theta_websocketdata", 0);
            int LowAlpha_rawdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int HighAlpha_rawdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int LowBeta_rawdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int HighBeta_rawdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int LowGamma_rawdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int MiddleGamma_rawdata = intent.getIntExtra("middle_gamma_websocketdata", 0);
            int Delta = intent.getIntExtra("delta", 0);
            int Theta = intent.getIntExtra("theta", 0);
            int LowAlpha = intent.getIntExtra("low_alpha", 0);
            int HighAlpha = intent.getIntExtra("high_alpha", 0);
            int LowBeta = intent.getIntExtra("low_beta", 0);
            int HighBeta = intent.getIntExtra("high_beta", 0);
            int LowGamma = intent.getIntExtra("low_gamma", 0);
            int MiddleGamma = intent.getIntExtra("middle_gamma", 0);


            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            int amp = intent.getIntExtra("amp", 0);

            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            int listIndex = intent.getIntExtra("listIndex", 0);
            BleDevice bleDevice = intent.getParcelableExtra("bledevice");

            // When okDai is nonzero, att and med are stored as 0. The band values and amp are
            // still stored unchanged.
            if (okDai != 0) {
                att = 0;
                med = 0;
            }

            // A frame without a device is dropped, because the device name is the map key.
            if (bleDevice != null) {
                // The state extra is dereferenced, so senders must include it whenever a device is
                // attached. Any value other than TOPLIST's name goes to the bottom-row map.
                if (dragonBoatState.equals(DragonBoatState.TOPLIST.name())) {
                    BoatTopData boatBottomData = new BoatTopData();
                    boatBottomData.setListIndex(listIndex);
                    boatBottomData.setBleDevice(bleDevice);
                    boatBottomData.setDelta_websocketdata(Delta_rawdata);
                    boatBottomData.setTheta_websocketdata(Theta_rawdata);
                    boatBottomData.setLow_alpha_websocketdata(LowAlpha_rawdata);
                    boatBottomData.setHigh_alpha_websocketdata(HighAlpha_rawdata);
                    boatBottomData.setLow_beta_websocketdata(LowBeta_rawdata);
                    boatBottomData.setHigh_beta_websocketdata(HighBeta_rawdata);
                    boatBottomData.setLow_gamma_websocketdata(LowGamma_rawdata);
                    boatBottomData.setMiddle_gamma_websocketdata(MiddleGamma_rawdata);
                    boatBottomData.setOkDai(okDai);
                    boatBottomData.setAtt(att);
                    boatBottomData.setMed(med);
                    boatBottomData.setDelta(Delta);
                    boatBottomData.setTheta(Theta);
                    boatBottomData.setLow_alpha(LowAlpha);
                    boatBottomData.setHigh_alpha(HighAlpha);
                    boatBottomData.setLow_beta(LowBeta);
                    boatBottomData.setHigh_beta(HighBeta);
                    boatBottomData.setLow_gamma(LowGamma);
                    boatBottomData.setMiddle_gamma(MiddleGamma);

                    boatBottomData.setAmp(amp);
                    // Keyed by device name, so each ring keeps only its latest frame; a newer
                    // frame for the same name replaces the older one.
                    App.boatTopDataHashMap.put(bleDevice.getName(), boatBottomData);
                } else {
                    BoatBottomData boatBottomData = new BoatBottomData();
                    boatBottomData.setListIndex(listIndex);
                    boatBottomData.setBleDevice(bleDevice);
                    boatBottomData.setDelta_websocketdata(Delta_rawdata);
                    boatBottomData.setTheta_websocketdata(Theta_rawdata);
                    boatBottomData.setLow_alpha_websocketdata(LowAlpha_rawdata);
                    boatBottomData.setHigh_alpha_websocketdata(HighAlpha_rawdata);
                    boatBottomData.setLow_beta_websocketdata(LowBeta_rawdata);
                    boatBottomData.setHigh_beta_websocketdata(HighBeta_rawdata);
                    boatBottomData.setLow_gamma_websocketdata(LowGamma_rawdata);
                    boatBottomData.setMiddle_gamma_websocketdata(MiddleGamma_rawdata);
                    boatBottomData.setOkDai(okDai);
                    boatBottomData.setAtt(att);
                    boatBottomData.setMed(med);
                    boatBottomData.setDelta(Delta);
                    boatBottomData.setTheta(Theta);
                    boatBottomData.setLow_alpha(LowAlpha);
                    boatBottomData.setHigh_alpha(HighAlpha);
                    boatBottomData.setLow_beta(LowBeta);
                    boatBottomData.setHigh_beta(HighBeta);
                    boatBottomData.setLow_gamma(LowGamma);
                    boatBottomData.setMiddle_gamma(MiddleGamma);

                    boatBottomData.setAmp(amp);
                    App.boatBottomDataHashMap.put(bleDevice.getName(), boatBottomData);
                }
            }
        } else if ("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "OneCmdTimerTask: 关闭脑控应答" + bleName + "___" + dragonBoatState);
        } else if ("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");

            Log.i("DragonBoatActivity", "快速连接无响应 : " + bleName + "___" + dragonBoatState);
        } else if ("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            // Both timers are stopped when starting control gets no response. Either may still be
            // null if it was never created, hence the checks.
            if (boatOneCmdTimerTask != null) {
                boatOneCmdTimerTask.stop();
            }
            if (boatOverTimerTask != null) {
                boatOverTimerTask.stop();
            }
            Log.i("DragonBoatActivity", "parseBigData: 开启脑控无响应广播:" + bleName);
        } else if ("GAME_BOAT_PAUSE_RING_FAIL_ACTION_BROCAST".equals(action)) {
            //检测暂停后所有脑环目前是否有哪些脑环还没有暂停
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "parseBigData: 暂停脑控无响应:" + bleName + "___" + dragonBoatState);

        } else if ("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            Log.i("DragonBoatActivity", "parseBigData: 暂停脑控响应的:" + bleName);

        } else if ("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
                Log.i("DragonBoatActivity", "parseBigData: 开启脑控:" + bleDevice.getName() + "___" + dragonBoatState);
            }
        } else if ("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DragonBoatActivity", "parseBigData: 发送指令无响应:" + bleName + "___" + dragonBoatState);
            }

        } else if ("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DragonBoatActivity", "parseBigData: 发送mac地址 教具uuid无响应:" + bleName + "___" + dragonBoatState);
            }
        } else if ("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            String bleName = intent.getStringExtra("bleName");

            // Same timer shutdown as for a failed control start, here for a failed one-to-one toy
            // connection.
            if (boatOneCmdTimerTask != null) {
                boatOneCmdTimerTask.stop();
            }
            if (boatOverTimerTask != null) {
                boatOverTimerTask.stop();
            }
            Log.i("DragonBoatActivity", "parseBigData: 教具一对一连接无应答广播:" + bleName);
        } else if ("GAME_BOAT_RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            BleDevice bleDevice = intent.getParcelableExtra("ble_device");
            // Without a device the power value cannot be matched to a row, so it is only logged.
            if (bleDevice != null) {
                if (dragonBoatState.equals(DragonBoatState.TOPLIST.name())) {
                    // Rows are matched by ring name. Only the first matching row is updated.
                    for (int i = 0; i < topLists.size(); i++) {
                        if (topLists.get(i).getRingName().equals(bleDevice.getName())) {
                            topAdapter.setRingPower(false, i, ringPower);

                            break;
                        }
                    }

                } else {
                    for (int i = 0; i < bottomLists.size(); i++) {
                        if (bottomLists.get(i).getRingName().equals(bleDevice.getName())) {
                            bottomAdapter.setRingPower(false, i, ringPower);
                            break;
                        }
                    }

                }
            } else {
                Log.i("DragonBoatActivity", "parseBigData: 电量:" + ringPower);
            }
        } else if ("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            //蓝牙重连成功
            Log.i("DragonBoatActivity", "蓝牙重连成功 ");
        } else if ("GAME_BOAT_DEVICE_DISCONNECT_ACTION".equals(action)) {
            //脑环断开的广播，这里不做处理
        } else if ("GAME_BOAT_DEVICE_RING_POWER_CLOSE".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");

            // Runs before the empty-name check. It clears the status of every entry whose sn
            // equals bleName, whichever row the ring is in.
            for (AlldeviceBean.DataDTO.AIDTO allDataBean : ringList) {
                if (allDataBean.getSn().equals(bleName)) {
                    allDataBean.setConnectStatus(false);
                    allDataBean.setRingJumpStatus(0);
                }
            }


            // An empty name skips both the row reset and showAllOver.
            if (!TextUtils.isEmpty(bleName)) {
                Log.i("DragonBoatActivity", "脑环关机: 脑环编号：" + bleName);
                if (dragonBoatState.equals(DragonBoatState.TOPLIST.name())) {
                    //上排脑环断开了
                    for (int i = 0; i < topLists.size(); i++) {
                        if (topLists.get(i).getRingName().equals(bleName)) {
                            // The disconnect command goes to the ring before its row is reset.
                            gameBoatOperator.sendCmdAndDisConnectOneRing(bleName, gameBoatOperator.getRing_Device(bleName));
                            //还有一些需要清空的数据
                            for (int x = 0; x < ringList.size(); x++) {
                                if (ringList.get(x).getSn().equals(bleName)) {
                                    ringList.get(x).setRingJumpStatus(0);
                                    ringList.get(x).setConnectStatus(false);
                                }
                            }
                            // A retired row has id -1, an empty game record id, and start and end
                            // both set to the same current time. For example, both become
                            // "1700000000000" when the clock reads that value.
                            topLists.get(i).setId(-1);
                            topLists.get(i).setStarttime(System.currentTimeMillis() + "");
                            topLists.get(i).setEndtime(System.currentTimeMillis() + "");
                            topLists.get(i).setRetire(true);
                            topLists.get(i).setGame_record_id("");

                            topLists.get(i).setConnectStatus(false);
                            topLists.get(i).setOkWeared(false);
                            topLists.get(i).setRingJumpStatus(0);
                            topLists.get(i).setAtt("0");
                            topLists.get(i).setRingPower("0");
                            // The flag is written both ways so a value left from an earlier
                            // shutdown does not survive. It is true only while a game is running.
                            if (isGameing) {
                                topLists.get(i).setDisconnect(true);
                            } else {
                                topLists.get(i).setDisconnect(false);
                            }
                            topAdapter.setConnectStatus(false, i, "", false);
                            dismissProgressDialog();

                            // Only the first row with this ring name is reset.
                            break;
                        }
                    }
                } else {
                    //下排脑环断开了
                    for (int i = 0; i < bottomLists.size(); i++) {
                        if (bottomLists.get(i).getRingName().equals(bleName)) {
                            gameBoatOperator.sendCmdAndDisConnectOneRing(bleName, gameBoatOperator.getRing_Device(bleName));
                            //还有一些需要清空的数据
                            for (int x = 0; x < ringList.size(); x++) {
                                if (ringList.get(x).getSn().equals(bleName)) {
                                    ringList.get(x).setRingJumpStatus(0);
                                    ringList.get(x).setConnectStatus(false);
                                }
                            }
                            bottomLists.get(i).setId(-1);
                            bottomLists.get(i).setStarttime(System.currentTimeMillis() + "");
                            bottomLists.get(i).setEndtime(System.currentTimeMillis() + "");
                            bottomLists.get(i).setRetire(true);
                            bottomLists.get(i).setGame_record_id("");

                            bottomLists.get(i).setConnectStatus(false);
                            bottomLists.get(i).setOkWeared(false);
                            bottomLists.get(i).setRingJumpStatus(0);
                            bottomLists.get(i).setAtt("0");
                            bottomLists.get(i).setRingPower("0");
                            if (isGameing) {
                                bottomLists.get(i).setDisconnect(true);
                            } else {
                                bottomLists.get(i).setDisconnect(false);
                            }

                            bottomAdapter.setConnectStatus(false, i, "", false);
                            dismissProgressDialog();

                            break;
                        }
                    }
                }
                // Called once after the row loop, even if no row matched the name.
                showAllOver(dragonBoatState, bleName);
            }
        } else if ("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST".equals(action)) {
            //未响应开启脑环灯的广播
            Log.i("DragonBoatActivity", "parseBigData: led灯无响应：" + intent.getStringExtra("bleName") + "___" + intent.getStringExtra("dragonBoatState"));
        } else if ("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST".equals(action)) {
            //未关闭所有数据帧
            Log.i("DragonBoatActivity", "parseBigData: 关闭数据帧无响应：" + intent.getStringExtra("bleName"));
        } else if ("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST".equals(action)) {
            //未响应一对一关闭脑控的
            String bleName = intent.getStringExtra("bleName");
        } else if ("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST".equals(action)) {
            //一对一指令其中有一项没有指令响应
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "合并指令只回来了部分: " + bleName + "__" + dragonBoatState);
        } else if ("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION".equals(action)) {
            String bleName = intent.getStringExtra("bleName");
            String dragonBoatState = intent.getStringExtra("dragonBoatState");
            Log.i("DragonBoatActivity", "一对一有应答: " + bleName + "__" + dragonBoatState);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing state reads as 0, which matches none of the cases, so nothing happens.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("DragonBoatActivity", "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i("DragonBoatActivity", "蓝牙开关已打开: ");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.i("DragonBoatActivity", "蓝牙开关正在关闭: ");
                    break;
                // The full reset runs as soon as the adapter starts turning off; STATE_OFF only
                // logs.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i("DragonBoatActivity", "TimerTask 蓝牙开关已关闭: ");
                    for (int i = 0; i < ringList.size(); i++) {
                        ringList.get(i).setRingJumpStatus(0);
                        ringList.get(i).setConnectStatus(false);
                    }

                    // Every top row is retired the same way as a single shut-down ring. The one
                    // difference is that the disconnect flag is always false here, whatever
                    // isGameing is.
                    for (BoatTopConnectStatusBean bean : topLists) {
                        bean.setId(-1);
                        bean.setStarttime(System.currentTimeMillis() + "");
                        bean.setEndtime(System.currentTimeMillis() + "");
                        bean.setDisconnect(false);
                        bean.setGame_record_id("");
                        bean.setConnectStatus(false);
                        bean.setOkWeared(false);
                        bean.setRetire(true);
                        bean.setRingJumpStatus(0);
                        bean.setAtt("0");
                        bean.setRingPower("0");
                    }
                    // Called once after all rows are reset, with true and index 0, not once per
                    // row as in the single-ring path.
                    topAdapter.setConnectStatus(true, 0, "", false);

                    for (BoatBottomConnectStatusBean bean : bottomLists) {
                        bean.setId(-1);
                        bean.setStarttime(System.currentTimeMillis() + "");
                        bean.setEndtime(System.currentTimeMillis() + "");
                        bean.setDisconnect(false);
                        bean.setGame_record_id("");
                        bean.setConnectStatus(false);
                        bean.setOkWeared(false);
                        bean.setRetire(true);
                        bean.setRingJumpStatus(0);
                        bean.setAtt("0");
                        bean.setRingPower("0");
                    }
                    bottomAdapter.setConnectStatus(true, 0, "", false);
                    dismissProgressDialog();

                    // Called once for both rows, with TOPLIST and an empty ring name.
                    showAllOver(DragonBoatState.TOPLIST.name(), "");
                    break;
            }
        }
    }

    /**
     * Below API 19 nothing changes. API 19–20 get a translucent status bar; API 21 and later lay
     * the content out under a fully transparent bar.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                //内容延伸到透明状态栏下
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // LAYOUT_STABLE keeps the layout insets fixed while system bars show or hide, so
                // content does not jump.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // Without this flag the window does not draw the bar background, and
                // setStatusBarColor has no effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //半透明状态栏
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // ORs in the new flag so the window flags already set are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * Gives the status bar a solid colour from a colour resource, with dark icons. Only runs on
     * API 21 and later.
     */
    public void initSystemBar(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // The translucent flag overrides the bar colour, so it must be cleared before
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Integer.MIN_VALUE is 0x80000000, the bit of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
            // setStatusBarColor needs.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
            View decorView = window.getDecorView();
            // ORs the light-bar flag into the current visibility so the flags already set are
            // kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }
}
