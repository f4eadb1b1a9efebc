/*
 * Lets the user set one parameter on a connected BLE device and reports the outcome in dialogs.
 * initView reads type, ring_sn, toy_sn and toy_uuid from the launching intent and shows one of two
 * panels: for type 0 or 2, a max-speed field or an on/off choice from scProModeList; for any other
 * type, a mode picked from modeList. Pressing sureOk first runs the permission, location and
 * Bluetooth checks, then starts setParamOneCmdTimerTask with a command code. Progress arrives as
 * broadcasts handled in parseBigData: a set response starts the follow-up save command, and a save
 * response or a failure stops the task and swaps the loading dialog for the success or fail
 * dialog. onDestroy stops the task, disconnects every ring and unregisters the receiver and the
 * disconnect listener.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleRingOperator;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.RCModeItemAdapter;
import com.sellelia.teacherapp.adapter.ScProModeItemAdapter;
import com.sellelia.teacherapp.bean.RCModeBean;
import com.sellelia.teacherapp.bean.SCProModeBean;
import com.sellelia.teacherapp.databinding.ToyparamSetActivityBinding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.SetParamSuccessListener;
import com.sellelia.teacherapp.listener.ToyDisconnctListener;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.OneResponseHandler;
import com.sellelia.teacherapp.tools.SetParamOneCmdTimerTask;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * Of the BleConnectDetail callbacks, only onCharacteristicChanged does any work; the scan, connect
 * and notify callbacks are left empty.
 */
public class ToyParamSetActivity extends BaseActivity<ToyparamSetActivityBinding> implements BleRingOperator.BleConnectDetail, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "ToyParamSetActivity";
    /**
     * Request code passed with the system Bluetooth-enable intent started from the Bluetooth
     * switch dialog.
     */
    public static final int REQUEST_ENABLE_BT = 102;

    /**
     * Read from the intent extra "type" with default 0. Values 0 and 2 select the
     * speed/deceleration panel and code path; every other value selects the mode panel.
     */
    private int type = 0;
    /**
     * Passed unchanged as the ring argument of every setParamOneCmdTimerTask.start call.
     */
    private String ring_sn;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent, so the ""
     * initial value does not survive a launch with an intent.
     */
    private String toy_sn = "";
    /**
     * Rebuilt by initList. The click handler looks the tapped index up in this list, so its order
     * decides which mode type a row sends.
     */
    private ArrayList<RCModeBean> modeList = new ArrayList<>();
    private ArrayList<SCProModeBean> scProModeList = new ArrayList<>();
    private RCModeItemAdapter rcModeItemAdapter;
    private ScProModeItemAdapter scProModeItemAdapter;
    /**
     * Stays empty until a row is tapped. A non-empty value is what both updateOkSureUi and the
     * sureOk handler treat as "a mode was chosen".
     */
    private String selectModeName = "";
    private String scProSelectModeName = "";
    private int scProSelectType = 0;//0为速度设置，1为减速模式设置
    /**
     * Set from the tapped RCModeBean and sent as the last argument of start(5, ...). It keeps -1
     * until a row is tapped.
     */
    private int selectModeType = -1;
    /**
     * 0 leads to command code 7 and 1 leads to code 8 in the sureOk handler.
     */
    private int scProSelectModeType = -1;//当前默认没有选择模式开关
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * All four dialogs are built once in initDialog and then only shown or dismissed, so
     * initDialog must run before any of the show or dismiss helpers.
     */
    private Dialog setParamLoadDialog;
    private Dialog setSuccessDialog;
    private Dialog setFailDialog;
    private Dialog toyDisconnectDialog;
    private BleRingOperator bleRingOperator;
    /**
     * Created once here and reused: start is called again with the next code when a set response
     * arrives, and stop is called on success, failure and in onDestroy.
     */
    private SetParamOneCmdTimerTask setParamOneCmdTimerTask;
    /**
     * Told about success only when the user closes the success dialog.
     */
    private SetParamSuccessListener setParamSuccessListener;
    private String toy_uuid;

    @Override
    protected void initData() {
        // Registers this activity with the shared BleRingOperator, so device notifications reach
        // onCharacteristicChanged below.
        bleRingOperator = BleRingOperator.getInstance(App.getInstance());
        bleRingOperator.setOnConnectDetailListener(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initList must fill the lists before the adapters below are given them.
        initList();
        initDialog();//初始化dialog
        if (setParamOneCmdTimerTask == null) {
            setParamOneCmdTimerTask = new SetParamOneCmdTimerTask(App.getInstance());
        }
        setParamSuccessListener = new SetParamSuccessListener(App.getInstance());
        //返回
        ToolUtil.throttleClick(dataBindingUtil.backImageView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        //赛车点击事件
        ToolUtil.throttleClick(dataBindingUtil.speedBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The tab choice is stored in scProSelectType, which the sureOk handler reads to
                // choose between the speed command and the deceleration command.
                scProSelectType = 0;
                dataBindingUtil.speedBtn.setTextColor(Color.parseColor("#7078FF"));
                dataBindingUtil.modeBtn.setTextColor(Color.parseColor("#151515"));
                dataBindingUtil.sppedRoot.setVisibility(View.VISIBLE);
                dataBindingUtil.decelerationModeRoot.setVisibility(View.GONE);
            }
        });

        //减速模式点击事件
        ToolUtil.throttleClick(dataBindingUtil.modeBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                scProSelectType = 1;
                //隐藏输入法键盘
                if (imm != null && imm.isActive()) {
                    // The speed field sits on the panel being hidden here, so its keyboard is
                    // closed to keep it from staying over the deceleration list.
                    imm.hideSoftInputFromWindow(dataBindingUtil.paramNum.getApplicationWindowToken(), 0);
                }
                dataBindingUtil.modeBtn.setTextColor(Color.parseColor("#7078FF"));
                dataBindingUtil.speedBtn.setTextColor(Color.parseColor("#151515"));
                dataBindingUtil.sppedRoot.setVisibility(View.GONE);
                dataBindingUtil.decelerationModeRoot.setVisibility(View.VISIBLE);
            }
        });

        //注册广播
        regisBroadCastRecerver();
        //注册监听器
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        //模式选择列表
        CustomLinearManager gridLayoutManager = new CustomLinearManager(ToyParamSetActivity.this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.modeRecyclerview.setLayoutManager(gridLayoutManager);
        rcModeItemAdapter = new RCModeItemAdapter(ToyParamSetActivity.this);
        rcModeItemAdapter.setData(modeList);
        rcModeItemAdapter.setOnItemClickListener(new RCModeItemAdapter.OnItemClickListener() {
            @Override
            public void selectIndex(int index) {
                // Because modeList is ordered with types 0, 4, 1, 2, 3, tapping the second row
                // (index 1) stores type 4, not 1.
                selectModeName = modeList.get(index).getModeName();
                selectModeType = modeList.get(index).getModeType();
                // Tapping a row closes the list that modeRoot opened.
                dataBindingUtil.modelistRoot.setVisibility(View.GONE);
                dataBindingUtil.modeText.setText("" + modeList.get(index).getModeName());
                dataBindingUtil.modeText.setTextColor(Color.parseColor("#333333"));
                updateOkSureUi();
            }
        });
        dataBindingUtil.modeRecyclerview.setAdapter(rcModeItemAdapter);

        //减速模式开关列表
        CustomLinearManager sCProModeLayoutManager = new CustomLinearManager(ToyParamSetActivity.this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.scspeedmodeRecyclerview.setLayoutManager(sCProModeLayoutManager);
        scProModeItemAdapter = new ScProModeItemAdapter(ToyParamSetActivity.this);
        scProModeItemAdapter.setData(scProModeList);
        scProModeItemAdapter.setOnItemClickListener(new ScProModeItemAdapter.OnItemClickListener() {
            @Override
            public void selectIndex(int index) {
                // Index 0 gives type 0 (later command 7) and index 1 gives type 1 (later command
                // 8).
                scProSelectModeName = scProModeList.get(index).getModeName();
                scProSelectModeType = scProModeList.get(index).getModeType();
                dataBindingUtil.scspeedmodelistRoot.setVisibility(View.GONE);
                dataBindingUtil.scpromodeText.setText("" + scProModeList.get(index).getModeName());
                dataBindingUtil.scpromodeText.setTextColor(Color.parseColor("#333333"));
                updateOkSureUi();
            }
        });
        dataBindingUtil.scspeedmodeRecyclerview.setAdapter(scProModeItemAdapter);

        //输入框限制
        dataBindingUtil.paramNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("") || source.toString().matches("[0-9]+")) {
                    // Only typed or pasted digits or a deletion are range-checked: the text the field
                    // would hold after the edit is rebuilt and rejected if it exceeds 1000. For
                    // example, typing "1" after "100" gives "1001" and is dropped, while "1000" is
                    // kept. Any other source text passes through unchanged.
                    String sourceText = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend);
                    // Under the InputFilter contract, returning "" drops the incoming edit and
                    // returning null accepts it as typed.
                    if (!TextUtils.isEmpty(sourceText) && Integer.parseInt(sourceText) > 1000) {
                        return "";
                    } else {
                        return null;
                    }
                }
                return null;
            }
        }});


        dataBindingUtil.paramNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button style changes here; the empty check that actually blocks sending
                // is in the sureOk handler. The button style follows whichever of this watcher and
                // updateOkSureUi ran last.
                if (s.toString().trim().length() != 0 && !dataBindingUtil.paramNum.getText().toString().matches("")) {
                    dataBindingUtil.sureOk.setBackgroundResource(R.drawable.shape_device_click);
                } else {
                    dataBindingUtil.sureOk.setBackgroundResource(R.drawable.shape_device_unclick);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点选模式区域，选中模式列表展开
        ToolUtil.throttleClick(dataBindingUtil.modeRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The list stays open until a row is tapped, because the selection handler is what
                // hides it.
                dataBindingUtil.modelistRoot.setVisibility(View.VISIBLE);
            }
        });
        //点选模式可以展开
        ToolUtil.throttleClick(dataBindingUtil.scpromodeRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dataBindingUtil.scspeedmodelistRoot.setVisibility(View.VISIBLE);
            }
        });

        //确定
        ToolUtil.throttleClick(dataBindingUtil.sureOk, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Returns false after requesting permissions or showing a location or Bluetooth
                // prompt. Nothing is sent on that tap, so the user must press again once the
                // prompt is resolved.
                if (!toCheckPeimission()) {
                    return;
                }
                // toCheckPeimission stores true here whenever the permissions are held, so this
                // check only stops the tap when the saved flag is false.
                if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
                    Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                    return;
                }

                if (type == 0 || type == 2) {
                    if (scProSelectType == 0) {
                        //赛车最大速度参数输入框
                        if (TextUtils.isEmpty(dataBindingUtil.paramNum.getText().toString().trim())) {
                            MyToast.showModelToast(ToyParamSetActivity.this, "请输入最大速度参数");
                            return;
                        }
                        //显示dialog
                        showSetParamLoadDialog();
                        // The input filters keep this to at most four characters and no more than
                        // 1000 for typed digits, so the value fits an int. For example, "1000"
                        // sends 1000.
                        int speedParam = Integer.parseInt(dataBindingUtil.paramNum.getText().toString().trim());
                        //设置最大速度0-1000
                        setParamOneCmdTimerTask.start(3, ring_sn, toy_uuid,toy_sn, speedParam, -1);
                    } else if (scProSelectType == 1) {
                        //减速模式开关
                        if (TextUtils.isEmpty(scProSelectModeName)) {
                            Log.i(TAG, "call: 未选择模式开关");
                            MyToast.showModelToast(ToyParamSetActivity.this, "请选择模式开关");
                            return;
                        }
                        //显示dialog
                        showSetParamLoadDialog();
                        // A non-empty scProSelectModeName means a row was tapped, and that tap set
                        // scProSelectModeType to 0 or 1 from scProModeList.
                        if (setParamOneCmdTimerTask != null) {
                            if (scProSelectModeType == 0) {
                                //开启赛车减速模式
                                Log.i(TAG, "call: 打开赛车减速模式");
                                setParamOneCmdTimerTask.start(7, ring_sn, toy_uuid,toy_sn, -1, -1);
                            } else if (scProSelectModeType == 1) {
                                //关闭赛车减速模式
                                Log.i(TAG, "call: 关闭赛车减速模式");
                                setParamOneCmdTimerTask.start(8, ring_sn, toy_uuid,toy_sn, -1, -1);
                            }

                        }
                    }


                } else {
                    // Closes the mode list even if the user left it open before pressing sureOk.
                    dataBindingUtil.modelistRoot.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(selectModeName)) {
                        //显示dialog
                        showSetParamLoadDialog();
                        int setParamNum = selectModeType;//类型
                        Log.i(TAG, "选择的模式: " + setParamNum);
                        //设置模式
                        setParamOneCmdTimerTask.start(5, ring_sn, toy_uuid,toy_sn, -1, setParamNum);
                    } else {
                        MyToast.showModelToast(ToyParamSetActivity.this, "请选择模式");
                        return;
                    }

                }


            }
        });

    }

    private void initBluetooth() {
        // mBluetoothAdapter stays null on a device without Bluetooth; the only reaction here is
        // the toast.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Types 0 and 2 base the style on the deceleration choice; other types base it on the mode
     * choice.
     */
    private void updateOkSureUi() {
        if (type == 0 || type == 2) {
            if (TextUtils.isEmpty(scProSelectModeName)) {
                dataBindingUtil.sureOk.setBackgroundResource(R.drawable.shape_device_unclick);
            } else {
                dataBindingUtil.sureOk.setBackgroundResource(R.drawable.shape_device_click);
            }
        } else {
            if (TextUtils.isEmpty(selectModeName)) {
                dataBindingUtil.sureOk.setBackgroundResource(R.drawable.shape_device_unclick);
            } else {
                dataBindingUtil.sureOk.setBackgroundResource(R.drawable.shape_device_click);
            }
        }
    }


    /**
     * Clears and refills both lists, so a repeated call leaves exactly five modes and two switch
     * options, never duplicates.
     */
    private void initList() {
        if (modeList != null) {
            if (modeList.size() > 0) {
                modeList.clear();
            }
        }
        RCModeBean brainModeBean = new RCModeBean();
        brainModeBean.setModeName("脑控模式");
        // The list position does not equal the mode type. Rows are in the order 0, 4, 1, 2, 3, and
        // only the type is sent to the device.
        brainModeBean.setModeType(0);
        modeList.add(brainModeBean);

        RCModeBean remoteControlBean = new RCModeBean();
        remoteControlBean.setModeName("遥控器模式");
        remoteControlBean.setModeType(4);
        modeList.add(remoteControlBean);

        RCModeBean palmBrainBean_1 = new RCModeBean();
        palmBrainBean_1.setModeName("手脑模式1");
        palmBrainBean_1.setModeType(1);
        modeList.add(palmBrainBean_1);

        RCModeBean palmBrainBean_2 = new RCModeBean();
        palmBrainBean_2.setModeName("手脑模式2");
        palmBrainBean_2.setModeType(2);
        modeList.add(palmBrainBean_2);


        RCModeBean palmBrainBean_3 = new RCModeBean();
        palmBrainBean_3.setModeName("手脑模式3");
        palmBrainBean_3.setModeType(3);
        modeList.add(palmBrainBean_3);



        // Type 0 is the first row and type 1 the second, which maps to command codes 7 and 8 in
        // the sureOk handler.
        if (scProModeList != null) {
            if (scProModeList.size() > 0) {
                scProModeList.clear();
            }
        }

        SCProModeBean open_scpro = new SCProModeBean();
        open_scpro.setModeName("开启减速模式");
        open_scpro.setModeType(0);
        scProModeList.add(open_scpro);

        SCProModeBean close_scpro = new SCProModeBean();
        close_scpro.setModeName("关闭减速模式");
        close_scpro.setModeType(1);
        scProModeList.add(close_scpro);

    }

    //输入法
    private InputMethodManager imm;

    //初始化dialog
    private void initDialog() {
        //加载中动画dialog
        setParamLoadDialog = MyDialog.showConnectDialog(ToyParamSetActivity.this, R.layout.setparam_load_dialog, false);
        //教具断开dialog
        toyDisconnectDialog = MyDialog.showConnectDialog(ToyParamSetActivity.this, R.layout.toydisconnect_dialog, false);
        // Every outcome dialog ends the screen when its button is pressed. This one is shown after
        // a disconnect, a power-off, a connection timeout or Bluetooth turning off.
        toyDisconnectDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissToyDisconnectDialog();
                finish();
            }
        });

        //设置成功holderDialog
        setSuccessDialog = MyDialog.showConnectDialog(ToyParamSetActivity.this, R.layout.setparamsuccess_dialog, false);
        setSuccessDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSetSuccessDialog();
                // Only the success path notifies setParamSuccessListener, and it does so before
                // finishing.
                setParamSuccessListener.toSetSuccess(true);
                finish();
            }
        });

        //设置失败holderDialog
        setFailDialog = MyDialog.showConnectDialog(ToyParamSetActivity.this, R.layout.setparamfail_dialog, false);
        setFailDialog.findViewById(R.id.ok_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSetFailDialog();
                finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" extra falls back to 0, which selects the speed/deceleration panel.
            type = intent.getIntExtra("type", 0);
            ring_sn = intent.getStringExtra("ring_sn");
            toy_sn = intent.getStringExtra("toy_sn");
            toy_uuid = intent.getStringExtra("toy_uuid");
        }

        Log.i(TAG, "initView: " + type + "__" + ring_sn + "__" + toy_sn);
        // Same type test as updateOkSureUi and the sureOk handler, so the visible panel always
        // matches the command path taken.
        if (type == 0 || type == 2) {
            dataBindingUtil.spRoot.setVisibility(View.VISIBLE);
            dataBindingUtil.rcRoot.setVisibility(View.GONE);
        } else {
            dataBindingUtil.spRoot.setVisibility(View.GONE);
            dataBindingUtil.rcRoot.setVisibility(View.VISIBLE);
        }
        initBluetooth();
    }


    //动态注册广播通信
    private void regisBroadCastRecerver() {
        // The custom action strings must match the ones the senders use exactly. Any action
        // missing from this filter never reaches parseBigData.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("GAME_RESETCONNECTTOY_ACTION_BROCAST");
        intentFilter.addAction("GAME_DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("SET_SCPRO_SPEED_FAIL_ACTION_BROCAST");
        intentFilter.addAction("SET_SCPRO_SPEED_SAVEFAIL_ACTION_BROCAST");
        intentFilter.addAction("SET_RC_MODE_FAIL_ACTION_BROCAST");
        intentFilter.addAction("SET_RC_MODE_SAVEFAIL_ACTION_BROCAST");
        intentFilter.addAction("SET_SCPRO_SPEED_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("SET_SCPRO_SPEEDSAVE_RESPONSE_ACTION_BROCAST");

        intentFilter.addAction("SET_SCPRO_OPEN_DECELERATIONMODE_ACTION_BROCAST");
        intentFilter.addAction("SET_SCPRO_CLOSE_DECELERATIONMODE_ACTION_BROCAST");

        intentFilter.addAction("SET_RC_MODE_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("SET_RC_MODESAVE_RESPONSE_ACTION_BROCAST");
        // On API 33 and above the receiver is registered as not exported, so it only receives
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast is handed to parseBigData on the main thread, which is why the
            // dialogs can be shown directly there.
            parseBigData(intent);
        }
    };

    //蓝牙通信接收处理
    private void parseBigData(Intent intent) {
        String action = intent.getAction();
        if ("GAME_RESETCONNECTTOY_ACTION_BROCAST".equals(action)) {
            //赛车重连
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            // Only logs; a reconnect does not change any state or dialog on this screen.
            Log.i(TAG, "赛车重连指令响应: " + ble_device.getName());
        } else if ("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST".equals(action)) {
            //一对一连接超时
            String ble_sn = intent.getStringExtra("bleName");
            //断开蓝牙
            BleDevice ringDevice = bleRingOperator.getRing_Device(ble_sn);
            bleRingOperator.sendCmdAndDisConnectOneRing(ble_sn, ringDevice);
            Log.i(TAG, "一对一连接20秒超时无响应: " + ble_sn);
            showToyDisconnectDialog();
        } else if ("GAME_DEVICE_RING_POWER_CLOSE".equals(action)) {
            //关闭电源
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            String ble_sn = intent.getStringExtra("bleName");
            Log.i(TAG, "脑机关机" + ble_device.getName() + "__" + ble_sn);
            //断开蓝牙
            bleRingOperator.sendCmdAndDisConnectOneRing(ble_sn, ble_device);
            showToyDisconnectDialog();
        } else if ("SET_SCPRO_SPEED_FAIL_ACTION_BROCAST".equals(action)) {
            //设置pro赛车版本速度失败
            String ble_sn = intent.getStringExtra("bleName");
            Log.i(TAG, "赛车pro设置速度命令超时：" + ble_sn);
            if (setParamOneCmdTimerTask != null) {
                // The task is stopped before the fail dialog appears, so no further retries or
                // responses chain a new command. The same three steps repeat for every failure
                // action below.
                setParamOneCmdTimerTask.stop();
            }
            showSetFailDialog();
            dismissSetParamLoadDialog();
        } else if ("SET_SCPRO_SPEED_SAVEFAIL_ACTION_BROCAST".equals(action)) {
            //设置pro赛车版本速度保存失败
            String ble_sn = intent.getStringExtra("bleName");
            Log.i(TAG, "赛车pro设置速度命令超时：" + ble_sn);
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            showSetFailDialog();
            dismissSetParamLoadDialog();
        } else if ("SET_RC_MODE_FAIL_ACTION_BROCAST".equals(action)) {
            //设置模式失败
            String ble_sn = intent.getStringExtra("bleName");
            Log.i(TAG, "赛车pro设置速度命令超时：" + ble_sn);
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            showSetFailDialog();
            dismissSetParamLoadDialog();
        } else if ("SET_RC_MODE_SAVEFAIL_ACTION_BROCAST".equals(action)) {
            //设置模式保存失败
            String ble_sn = intent.getStringExtra("bleName");
            Log.i(TAG, "赛车pro设置速度命令超时：" + ble_sn);
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            showSetFailDialog();
            dismissSetParamLoadDialog();
        } else if ("SET_SCPRO_SPEED_RESPONSE_ACTION_BROCAST".equals(action)) {
            //赛车pro版本设置速度响应，然后储存的命令单独发送
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            // This local type shadows the field, so the reply's type only goes to the log and
            // never changes the panel or path.
            int type = intent.getIntExtra("type", 0);
            Log.i(TAG, "赛车pro设置速度响应：" + ble_device.getName() + "__" + type);
            if (setParamOneCmdTimerTask != null) {
                // The loading dialog stays up while code 4 runs. The sequence ends only on
                // SET_SCPRO_SPEEDSAVE_RESPONSE or one of the failure actions.
                setParamOneCmdTimerTask.start(4, ring_sn, toy_uuid,toy_sn, -1, -1);
            }

        } else if ("SET_SCPRO_SPEEDSAVE_RESPONSE_ACTION_BROCAST".equals(action)) {
            //赛车pro版本设置速度保存响应
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            int type = intent.getIntExtra("type", 0);
            Log.i(TAG, "赛车pro设置速度保存响应：" + ble_device.getName() + "__" + type);
            // Stopping first means a late retry from the task cannot follow the success dialog.
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            dismissSetParamLoadDialog();
            showSetSuccessDialog();

        } else if ("SET_RC_MODE_RESPONSE_ACTION_BROCAST".equals(action)) {
            //攀爬车设置模式响应，然后储存的命令单独发送
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            int type = intent.getIntExtra("type", 0);
            Log.i(TAG, "攀爬车设置模式响应：" + ble_device.getName() + "__" + type);
            if (setParamOneCmdTimerTask != null) {
                // Chains code 6 after the mode set response, following the same pattern as the
                // speed pair (3 then 4).
                setParamOneCmdTimerTask.start(6, ring_sn, toy_uuid,toy_sn, -1, -1);
            }
        } else if ("SET_RC_MODESAVE_RESPONSE_ACTION_BROCAST".equals(action)) {
            //攀爬车设置保存响应
            BleDevice ble_device = intent.getParcelableExtra("ble_device");
            int type = intent.getIntExtra("type", 0);
            Log.i(TAG, "攀爬车设置模式保存的响应：" + ble_device.getName() + "__" + type);
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            dismissSetParamLoadDialog();
            showSetSuccessDialog();
        } else if ("SET_SCPRO_OPEN_DECELERATIONMODE_ACTION_BROCAST".equals(action)) {
            //赛车pro版本设置模式超时
            String ble_sn = intent.getStringExtra("bleName");
            Log.i(TAG, "赛车pro设置减速模式打开超时：" + ble_sn);
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            showSetFailDialog();
            dismissSetParamLoadDialog();
        } else if ("SET_SCPRO_CLOSE_DECELERATIONMODE_ACTION_BROCAST".equals(action)) {
            //赛车pro版本设置模式超时
            String ble_sn = intent.getStringExtra("bleName");
            Log.i(TAG, "赛车pro设置关闭减速模式超时：" + ble_sn);
            if (setParamOneCmdTimerTask != null) {
                setParamOneCmdTimerTask.stop();
            }
            showSetFailDialog();
            dismissSetParamLoadDialog();
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

            // A missing extra yields 0, which matches none of the four state constants, so nothing
            // happens.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Log.i(TAG, "蓝牙开关正在关闭: ");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i(TAG, "蓝牙开关正在打开: ");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i(TAG, "蓝牙开关已打开: ");
                    break;
                // Only the turning-off transition shows the disconnect dialog; the other three
                // states are just logged.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    //打印日志
                    Log.i(TAG, "android_message 蓝牙开关已关闭: ");
                    showToyDisconnectDialog();
                    break;
            }
        }
    }


    //设置参数加载dialog
    private void showSetParamLoadDialog() {
        // The rotation restarts on every call, but show is skipped if the dialog is already up, so
        // repeated presses never stack dialogs.
        MyDialog.rotate((ImageView) setParamLoadDialog.findViewById(R.id.anim_image));
        if (!setParamLoadDialog.isShowing()) {
            setParamLoadDialog.show();
        }
    }

    //dismiss设置参数加载dialog
    public void dismissSetParamLoadDialog() {
        // Dereferences setParamLoadDialog without a null check, so it relies on initDialog having
        // run in initData.
        MyDialog.cancelRotate((ImageView) setParamLoadDialog.findViewById(R.id.anim_image));
        if (setParamLoadDialog.isShowing()) {
            setParamLoadDialog.dismiss();
        }
    }

    //显示教具断开dialog
    private void showToyDisconnectDialog() {
        // Guarded by isShowing, so several disconnect signals arriving together still show a
        // single dialog.
        if (toyDisconnectDialog != null && !toyDisconnectDialog.isShowing()) {
            toyDisconnectDialog.show();
        }
    }

    //dismiss教具断开dialog
    private void dismissToyDisconnectDialog() {
        if (toyDisconnectDialog != null && toyDisconnectDialog.isShowing()) {
            toyDisconnectDialog.dismiss();
        }
    }

    //显示设置参数成功holderDialog
    private void showSetSuccessDialog() {
        if (setSuccessDialog != null && !setSuccessDialog.isShowing()) {
            setSuccessDialog.show();
        }
    }

    //dismiss设置参数成功holderDialog
    private void dismissSetSuccessDialog() {
        if (setSuccessDialog != null && setSuccessDialog.isShowing()) {
            setSuccessDialog.dismiss();
        }
    }

    //显示设置参数失败holderDialog
    private void showSetFailDialog() {
        if (setFailDialog != null && !setFailDialog.isShowing()) {
            setFailDialog.show();
        }
    }

    //dismiss设置参数失败holderDialog
    private void dismissSetFailDialog() {
        if (setFailDialog != null && setFailDialog.isShowing()) {
            setFailDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static DeviceSetActivity.isJumpSetParam flag whenever this screen is
        // destroyed, however it was closed.
        DeviceSetActivity.isJumpSetParam = false;
        if (setParamOneCmdTimerTask != null) {
            setParamOneCmdTimerTask.stop();
        }
        //主动断开蓝牙
        bleRingOperator.disconnectAllRing();
        //清空所有蓝牙
        bleRingOperator.setAllDeviceNull();
        //去掉监听器
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        //注销广播
        if (mBroadcastReceiver != null) {
            // Matches the registration in regisBroadCastRecerver; mBroadcastReceiver is assigned
            // at construction, so this branch always runs.
            unregisterReceiver(mBroadcastReceiver);
        }

    }

    //教具断开监听
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isActiveDisConnect, String ring_sn, BleDevice bleDevice) {
            Log.i(TAG, "教具是否断开 onDisConnected: 教具断开");
            showToyDisconnectDialog();
            // Uses the ring_sn parameter of the callback, which shadows the field, so it
            // disconnects whichever ring reported the disconnect.
            bleRingOperator.sendCmdAndDisConnectOneRing(ring_sn, bleDevice);
        }

        @Override
        public void disconnectToy(int type, String toy_sn, BleDevice device, int pluse1, int pluse2, int ring1) {

        }
    };


    @Override
    public void onScanStarted(boolean success, int failureCount) {

    }

    @Override
    public void onScanning(BleDevice result, int indexToy) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int indexToy) {

    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int indexToy) {

    }

    @Override
    public void onStartConnect(int indexToy) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int indexToy, BleException exception) {

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int indexToy, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onDisConnected(boolean isActiveDisConnect, int indexToy, BleDevice device, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onSetMtuFail(BleDevice bleDevice, int indexToy, BluetoothGatt gatt, int status) {

    }

    @Override
    public void onNotifySuccess(BleDevice bleDevice, int indexToy) {

    }

    @Override
    public void onNotifyFailure(BleException exception, int indexToy) {

    }

    @Override
    public void onCharacteristicChanged(BleDevice device, byte[] bytes, int position) {
        // Skips notifications from devices that are no longer connected.
        if (BleManager.getInstance().isConnected(device)) {
            String hexString = HexUtil.formatHexString(bytes);
            Log.i(TAG, "攀爬车 接收到的: "+hexString);
            // Passes the hex text, the notifying position and the running command task to
            // OneResponseHandler. The BleCmdListener callback is left empty here.
            OneResponseHandler.detectResponseForResetParam(App.getInstance(), device, hexString, setParamOneCmdTimerTask,  position, new OneResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean isSucessBle, String equip_sn, int position) {

                }
            });
        }

    }

    @Override
    public void sendLog(BleDevice bleDevice, byte[] bytes) {

    }



    @Override
    protected int getLayoutId() {
        // Besides returning the layout, sets a white status bar with dark icons through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));//设置状态栏颜色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.toyparam_set_activity;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // checkGpsIsOpen may already show the Bluetooth dialog. showBleSwitchDialog returns that
        // same instance while it exists, so the isShowing check below keeps it from being shown
        // twice.
        checkGpsIsOpen();
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        // On the first grant only the flag is stored; Bluetooth is checked here only when the flag
        // was already true.
        if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {
            Log.i(TAG, "toCheckPeimission 申请权限: !SharedPreferencesUtil.getOkPermission");
            SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
        } else {
            Log.i(TAG, "toCheckPeimission 申请权限: SharedPreferencesUtil.getOkPermission");
            //判断蓝牙是否开启
            if (!mBluetoothAdapter.isEnabled()) {
                final Dialog bleDialog = showBleSwitchDialog();
                if (bleDialog != null && !bleDialog.isShowing()) {
                    bleDialog.show();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //之某些权限被禁止了
        Log.i(TAG, "toCheckPeimission onPermissionsDenied: ");
        // Clearing the flag makes the sureOk handler stop at its saved-permission check until a
        // later check stores true again.
        SharedPreferencesUtil.saveOkPermission(App.getInstance(), false);
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
        // The settings dialog is shown only when a permission was denied permanently; a plain
        // denial lets the next sureOk tap ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位和相机等权限后再使用")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {
        }
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    private CommonDialog bleSwitchDialog;

    private Dialog showBleSwitchDialog() {
        // Created lazily and reused until either button clears it to null, so the next call builds
        // a fresh dialog with its listener set again.
        if (bleSwitchDialog == null) {
            bleSwitchDialog = new CommonDialog(ToyParamSetActivity.this);
        }

        bleSwitchDialog.setMessage(App.getInstance().getResources().getString(R.string.ble_title))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        bleSwitchDialog.dismiss();
                        bleSwitchDialog = null;
                        // Asks the system to turn Bluetooth on; the user still has to press sureOk
                        // again afterwards.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }

                    @Override
                    public void onNegtiveClick() {
                        bleSwitchDialog.dismiss();
                        bleSwitchDialog = null;
                    }
                });
        return bleSwitchDialog;
    }

    private CommonDialog gpsDialog;

    private Dialog showGpsDialog() {
        // Same lazy create, reuse and reset pattern as showBleSwitchDialog.
        if (gpsDialog == null) {
            gpsDialog = new CommonDialog(ToyParamSetActivity.this);
        }

        gpsDialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        gpsDialog.dismiss();
                        gpsDialog = null;

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 101);
                    }

                    @Override
                    public void onNegtiveClick() {
                        gpsDialog.dismiss();
                        gpsDialog = null;
                    }
                });
        return gpsDialog;
    }


    /**
     * Returns true only when location is on and Bluetooth is enabled. The location check comes
     * first, so at most one prompt is shown per call.
     */
    public boolean checkGpsIsOpen() {
        boolean isOpen;
        isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            //弹窗提示
            dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
            final Dialog dialog = showGpsDialog();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return false;
        } else {

            dataBindingUtil.permissRoot.setVisibility(View.GONE);
            //检查蓝牙开关是否打开
            if (!mBluetoothAdapter.isEnabled()) {
                final Dialog dialog = showBleSwitchDialog();
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 检查权限、定位和蓝牙开关
     *
     * @return 是否都已就绪
     */

    private boolean toCheckPeimission() {

        // API level 31 and above checks ToolConstant.PERMISSIONS; lower levels check
        // ToolConstant.PERMISSIONS1.
        if (Build.VERSION.SDK_INT >= 31) {
            if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS)) {
                Log.i(TAG, "toCheckPeimission: >=31 有权限");
                boolean isOpen = checkGpsIsOpen();
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                // The saved flag is set true as soon as the permissions are held, even if
                // checkGpsIsOpen then returns false.
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return isOpen;
            } else {
                Log.i(TAG, "toCheckPeimission: >=31 没有权限");
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                // Request code 100. The answer comes back through onRequestPermissionsResult, and
                // this call returns false so nothing is sent on this tap.
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                return false;
            }
        } else {
            if (EasyPermissions.hasPermissions(this, ToolConstant.PERMISSIONS1)) {
                Log.i(TAG, "toCheckPeimission: <31 有权限");
                boolean isOpen = checkGpsIsOpen();
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return isOpen;
            } else {
                Log.i(TAG, "toCheckPeimission: <31 没有权限");
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                // Mirrors the request above with the lower-API permission set and the same request
                // code.
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS1);
                return false;
            }
        }
    }


}
