package com.sellelia.teacherapp.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DeviceManageAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bletool.RingOperator;
import com.sellelia.teacherapp.databinding.DeviceFragment1Binding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.AutoTimerTask;
import com.sellelia.teacherapp.tools.ResponseHandler;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceFragment1 extends BaseFragment<DeviceFragment1Binding> implements RingOperator.BleConnectDetail,
        EasyPermissions.PermissionCallbacks {
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SWDTO> swList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SCDTO> scList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.SUDTO> suvList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.UFDTO> ufoList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.PPDTO> ppList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.KLDTO> klList = new ArrayList<>();
    private List<AlldeviceBean.DataDTO.JMDTO> jmList = new ArrayList<>();
    private BluetoothAdapter mBluetoothAdapter;
    private String token;
    private DeviceManageAdapter deviceManageAdapter;
    /**
     * Each position in this shared list is the index passed as type or position to the BLE
     * callbacks, so entries must not be reordered while connections are in progress. Volatile
     * covers only the list reference, not its contents.
     */
    public static volatile ArrayList<BleConnectStatus> lists = new ArrayList<>();
    private RingOperator ringOperator;
    /**
     * True only while a batch connect runs, and it changes how okConnect proceeds after each ring
     * connects.
     */
    private boolean isAllConnect = false;//是否开启了批量连接,开启了true，关闭了false
    private TextView allConnectProgressValue;
    /**
     * Index in lists of the ring currently being connected in batch mode.
     */
    private int allConnectIndex;
    /**
     * Static, so the flag outlives this fragment instance and is read across the whole app.
     */
    public static volatile boolean isJump_CourseMulu = false;//是否可以跳转页面了
    private AutoTimerTask mTask;
    /**
     * Null when not running. toyPowerTimer relies on this to avoid starting twice.
     */
    private Timer powerTimer;//表示获取教具电量的计时器
    private Timer timeTimer;//训练计时器
    /**
     * Base period in milliseconds. The training clock ticks once per interval, and power polling
     * runs every three.
     */
    private long intervalTime = 1000;

    /**
     * type is the index into lists for this ring. Data is ignored once the device is no longer
     * connected.
     */
    @Override
    public void onCharacteristicChanged(BleDevice ring_Device, byte[] data, int type) {
        if (BleManager.getInstance().isConnected(ring_Device)) {
            final String show = HexUtil.formatHexString(data);
            //解析返回的数据
            int selectToyType = SharedPreferencesUtil.getSelectToyType(App.getInstance());
            // The handler is given the toy UUID and name stored on this ring's entry, plus the toy
            // type selected in preferences.
            ResponseHandler.detectResponseForToy(App.getInstance(), ring_Device, show, lists.get(type).getToyUUid(), lists.get(type).getToyName(), mTask, selectToyType, new ResponseHandler.BleCmdListener() {
                @Override
                public void okConnect(boolean isok, String str, int position) {
                    Log.i("DeviceFragment", "setBleDeviceScan okConnect: " + isok + "__" + isJump_CourseMulu + "__" + isAllConnect);
                    // Only the first successful response is acted on. The shown code only ever
                    // sets isJump_CourseMulu to true, so later confirmations are ignored until it
                    // is cleared.
                    if (isok && !isJump_CourseMulu) {
                        if (isAllConnect) {
                            // Set before moving to the next ring; its reset is not shown here.
                            isJump_CourseMulu = true;
                            Log.i("DeviceFragment", "okConndect: " + lists.get(type).getRingName());
                            lists.get(type).setConnectStatus(true);
                            Log.i("DeviceFragment", "adapter_setConnectStatus: 4444");
                            deviceManageAdapter.setConnectStatus(false, type, true);

                            Log.i("DeviceFragment", "setBleDeviceScan: " + type + "__" + lists.get(type).getRingName());
                            //连接下一个
                            if (type < lists.size() - 1) {
                                allConnectIndex = type + 1;
                                allConnectProgressValue.setText(lists.get(allConnectIndex).getRingName());
                                Log.i("DeviceFragment", "setBleDeviceScan 去连接第: " + allConnectIndex + "个" + lists.get(allConnectIndex).getRingName());
                                Log.i("DeviceFragment", "allprogress: 33");
                                toAllConnectBleByIndex(allConnectIndex);
                            } else if (type >= lists.size() - 1) {//批量连接结束，隐藏弹窗
                                allConnectIndex = 0;
                                isAllConnect = false;
                                Log.i("DeviceFragment", "setBleDeviceScan" + lists.size() + "个批量连接完成: ");
                                dismissAllConnectProgressDialog();
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSuccessDialog();
                                    }
                                }, 100);
                                // Power polling starts only after the whole batch has connected.
                                toyPowerTimer();
                                ((DeviceFragment1Binding) dataBindingUtil).allSelecttoy.setVisibility(View.GONE);
                                ((DeviceFragment1Binding) dataBindingUtil).allConnectRoot.setVisibility(View.GONE);
                                ((DeviceFragment1Binding) dataBindingUtil).allTrainRoot.setVisibility(View.VISIBLE);
                                ((DeviceFragment1Binding) dataBindingUtil).allStopTrain.setVisibility(View.GONE);
                            }
                        } else {
                            isJump_CourseMulu = true;
                            Log.i("DeviceFragment", "toCheckPeimission: 连接上");
                            Log.i("DeviceFragment", "ResponseHandler:okConnectf: " + type + "___" + ring_Device.getName() + "__" + BleManager.getInstance().isConnected(ring_Device));
                            lists.get(type).setConnectStatus(true);
                            deviceManageAdapter.setConnectStatus(false, type, true);
                            dismissProgressDialog();
                            ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showSuccessDialog();
                                }
                            }, 100);
                            //开启获取电量计时器
                            toyPowerTimer();
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取教具电量
     */
    private void getToyPower(String ringName) {
        // The toy power request is sent through the ring's connection, not to the toy directly.
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(ringName), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }

    /**
     * 发送开启脑控命令
     */
    private void startRingCmd(String ringName) {
        showStartTrainDialog();
        // The first argument to mTask.start selects the command: 1 here, and 12 in stopRingCmd.
        mTask.start(1, ringName, null, null, null);
        Log.i("DeviceFragment", "去发送命令 开启脑控 startRingCmd: " + ringName);
    }

    /**
     * 发送停止脑控命令
     */
    private void stopRingCmd(String ringName) {
        Log.i("DeviceFragment", "去发送命令 暂停脑控 stopRingCmd: " + ringName);
        showStopTrainDialog();
        mTask.start(12, ringName, null, null, null);
    }

    /**
     * Connection starts 200 ms later on the UI thread. position is forwarded so the callbacks can
     * map back to lists.
     */
    private void connect(BleDevice ring_Device, int position) {
        ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("DeviceFragment", "connecting...connect: " + position + "__" + ring_Device.getMac());
                ringOperator.setBleDeviceServiceAndConnect(ring_Device, position);
            }
        }, 200);
    }

    /**
     * Opens the first notify channel right away and the second one 1000 ms later. When
     * getNotifyUUID1 is empty, only one channel is opened.
     */
    private void bleDeviceNotify(String mac, int index) {
        Log.i("DeviceFragment", "bleDeviceNotify: " + mac + "__" + index);
        //连接之后开启监听
        BleDevice ring_Device = RingOperator.getRing_Device(mac);
        String serviceUUID = RingOperator.getServiceUUID();
        String notifyUUID = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, index);
        //延时打开第二个通知通道
        ((DeviceFragment1Binding) dataBindingUtil).recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notifyUUID)) {
                    ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID, index);
                } else {
                    Log.i("DeviceFragment", "bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 1000);
    }


    /**
     * Toy types 0 and 8 never poll power, and any running poll timer is cancelled for them. Other
     * types start one Timer; a second call while it exists only logs.
     */
    private void toyPowerTimer() {
        if (SharedPreferencesUtil.getSelectToyType(App.getInstance()) != 0 && SharedPreferencesUtil.getSelectToyType(App.getInstance()) != 8) {//教具类型为0和8时不定时获取电量
            if (powerTimer == null) {
                Log.i("DeviceFragment", "countTimer: 电量开始计时");
                // 重新初始化对象
                powerTimer = new Timer();
                // First run is immediate, then every intervalTime * 3, which is 3000 ms. The Timer
                // thread hands work to the UI thread.
                powerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 由于TimeTask并不在主线程，所以在这里不可以操作UI，否者会出现异常
                        // 这里在runOnUiThread中对UI线程中的对象进行操作
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //循环去获取教具电量
                                for (int i = 0; i < lists.size(); i++) {
                                    // Only connected rings are polled, to skip devices that cannot
                                    // answer.
                                    if (lists.get(i).isConnectStatus()) {//只有在连接的情况下才会去获取电量
                                        getToyPower(lists.get(i).getRingName());
                                    }
                                }
                            }
                        });
                    }
                }, 0, intervalTime * 3);
            } else {
                Log.i("DeviceFragment", "countTimer: 教具电量计时器未初始化");
            }
        } else {
            Log.i("DeviceFragment", "countTimer: 不要获取教具电量");
            if (powerTimer != null) {
                powerTimer.cancel();
                powerTimer = null;
            }
        }

    }

    /**
     * Training clock with one tick per second. A second call while the timer exists only logs, so
     * at most one timer runs.
     */
    private void countTimer() {
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 由于TimeTask并不在主线程，所以在这里不可以操作UI，否者会出现异常
                    // 这里在runOnUiThread中对UI线程中的对象进行操作
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < lists.size(); i++) {
                                // Entries with ring control open gain 1000 ms of stored time per
                                // tick. If App.totalStartTime were 60000, a ring starting from 0
                                // would reach it after 60 ticks and stop on the 61st.
                                if (lists.get(i).isOpenRingControl()) {
                                    //从SharedPreferencesUtil 中获取 该戒指名称的开启时间的数据，
                                    long time = SharedPreferencesUtil.getStartTime(App.getInstance(), lists.get(i).getRingName());
                                    //到达总时长就停止计时
                                    if (time == App.totalStartTime) {
                                        //将open状态设置回来，将数据库存储的值也更新了
                                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), 0L);
                                        lists.get(i).setSelectStudent(false);
                                        lists.get(i).setOpenRingControl(false);
                                        lists.get(i).setStudentName("");
                                        deviceManageAdapter.updateOpenRingControlStatus(false, lists.get(i).getRingName(), false);
                                        //发送指令给MCU，停止脑控
                                        stopRingCmd(lists.get(i).getRingName());
                                        //保存下训练数据
                                        OverGameHttp(lists.get(i).getRingName());
                                    } else {
                                        // Grows in steps of 1000 from the saved value, matching
                                        // the 1000 ms tick period.
                                        time += 1000;
                                        SharedPreferencesUtil.saveStartTime(App.getInstance(), lists.get(i).getRingName(), time);
                                    }
                                }
                            }
                        }
                    });
                }
            }, 0, intervalTime);
        } else {
            Log.i("DeviceFragment", "countTimer: 计时器未初始化");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            //设置状态栏字体颜色为深色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Guard before the connection check below.
            if (lists == null) return;
            // The device list is reloaded only when no ring is connected. rxAllDeviceRequest
            // rebuilds lists with every connect status false, which would drop live connections.
            if (!ToolUtil.isConneced(lists)) {//当前没有连接的时候，需要进行清空班级，如果是已经连接的情况下，不需要，只有全部是断开连接的情况下才去清空
                //请求当前老师所属班级数据和所有设备列表
                rxUserInfoRequest();
                rxAllDeviceRequest();
                Log.i("DeviceFragment", "onHiddenChanged: 清空教具选择");
                ((DeviceFragment1Binding) dataBindingUtil).currentToyname.setText("");
                ((DeviceFragment1Binding) dataBindingUtil).connectCurrentToyname.setText("");
                ((DeviceFragment1Binding) dataBindingUtil).allSelecttoy.setVisibility(View.VISIBLE);
                ((DeviceFragment1Binding) dataBindingUtil).allConnectRoot.setVisibility(View.GONE);
                ((DeviceFragment1Binding) dataBindingUtil).allTrainRoot.setVisibility(View.GONE);
                ((DeviceFragment1Binding) dataBindingUtil).allStopTrain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(View view) {
        initBluetooth();
        rxUserInfoRequest();
    }

    /**
     * A null adapter means Bluetooth is unavailable. Only a toast is shown, and mBluetoothAdapter
     * stays null.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求所有设备列表
     */
    public void rxAllDeviceRequest() {
        ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.VISIBLE);

        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i("DeviceFragment", "rxAllDeviceRequest:刷新 ");
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // The second argument is sent as given.
        Observable<AlldeviceBean> Observable = service.getAllDevice(token, "1");
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the views can be updated directly.
        Observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DeviceFragment", "rxAllDeviceRequest onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i("DeviceFragment", "onNsext: " + alldeviceBean.toString());
                        // Any other status leaves all lists untouched. onComplete still hides the
                        // loading view.
                        if (alldeviceBean.getStatus() == 1) {//返回正确数据
                            Log.i("DeviceFragment", "rxAllDeviceRequest onNext: " + alldeviceBean.toString());
                            // The old list objects are emptied before being replaced, so anything
                            // still holding them sees them empty.
                            if (ringList != null) {
                                ringList.clear();
                            }
                            if (swList != null) {
                                swList.clear();
                            }
                            if (scList != null) {
                                scList.clear();
                            }
                            if (suvList != null) {
                                suvList.clear();
                            }
                            if (ufoList != null) {
                                ufoList.clear();
                            }
                            if (ppList != null) {
                                ppList.clear();
                            }
                            if (klList != null) {
                                klList.clear();
                            }
                            if (jmList != null) {
                                jmList.clear();
                            }
                            // Any of these may come back null. Only ringList is checked before
                            // use.
                            ringList = alldeviceBean.getData().getAI();
                            swList = alldeviceBean.getData().getSW();
                            scList = alldeviceBean.getData().getSC();
                            suvList = alldeviceBean.getData().getSU();
                            ufoList = alldeviceBean.getData().getUF();
                            ppList = alldeviceBean.getData().getPP();
                            klList = alldeviceBean.getData().getKL();
                            jmList = alldeviceBean.getData().getJM();
                            // A null ring list and an empty one both show the no-device view.
                            if (ringList == null) {
                                ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.VISIBLE);
                                ((DeviceFragment1Binding) dataBindingUtil).noText.setText(getResources().getString(R.string.no_alldevice));
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.GONE);
                            } else if (ringList.size() > 0) {
                                ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.GONE);
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.VISIBLE);
                            } else {
                                ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.VISIBLE);
                                ((DeviceFragment1Binding) dataBindingUtil).noText.setText(getResources().getString(R.string.no_alldevice));
                                ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.GONE);
                            }
                            // lists is rebuilt from scratch on every successful response. All
                            // connection, toy and student state is reset to defaults.
                            if (lists.size() > 0) {
                                lists.clear();
                            }
                            //从缓存中获取批量重连的戒指列表
                            ArrayList<AlldeviceBean.DataDTO.AIDTO> multiLineRingList = SharedPreferencesUtil.getMultiLineRingList(getContext());
                            // When the cached batch-reconnect list is non-empty, only rings whose
                            // sn appears in it are added. Otherwise every ring is added. A serial
                            // repeated in the cache adds the ring once per repeat.
                            if (ringList != null) {
                                for (int i = 0; i < ringList.size(); i++) {
                                    if (multiLineRingList != null && multiLineRingList.size() > 0) {
                                        for (AlldeviceBean.DataDTO.AIDTO bean : multiLineRingList) {
                                            if (ringList.get(i).getSn().equals(bean.getSn())) {
                                                Log.i("DeviceFragment", "onNedxt: " + bean.getSn());
                                                BleConnectStatus ringDevice = new BleConnectStatus();
                                                // -1 marks an unset id or type, and "0" is the
                                                // starting reading. The ring name is the device sn,
                                                // which is the key used for BLE lookups and stored
                                                // start times.
                                                ringDevice.setId(-1);
                                                ringDevice.setGame_record_id("");
                                                ringDevice.setStudentName("");
                                                ringDevice.setStudentPhone("");
                                                ringDevice.setConnectStatus(false);
                                                ringDevice.setOpenRingControl(false);
                                                ringDevice.setSelectToy(false);
                                                ringDevice.setSelectStudent(false);
                                                ringDevice.setStudent(true);
                                                ringDevice.setOkWeared(true);
                                                ringDevice.setRingName(ringList.get(i).getSn());
                                                ringDevice.setRingDeviceId(ringList.get(i).getDevice_id());
                                                ringDevice.setToyName("");
                                                ringDevice.setToyDeviceId(-1);
                                                ringDevice.setToyUUid("");
                                                ringDevice.setConcentration("0");
                                                ringDevice.setRelax("0");
                                                ringDevice.setRingPower("0");
                                                ringDevice.setToyPower("0");
                                                ringDevice.setToyType(-1);
                                                ringDevice.setStartTimeCount(0);
                                                lists.add(ringDevice);
                                            }
                                        }
                                    } else {//没有数据就直接添加
                                        BleConnectStatus ringDevice = new BleConnectStatus();
                                        ringDevice.setId(-1);
                                        ringDevice.setGame_record_id("");
                                        ringDevice.setStudentName("");
                                        ringDevice.setStudentPhone("");
                                        ringDevice.setConnectStatus(false);
                                        ringDevice.setOpenRingControl(false);
                                        ringDevice.setSelectToy(false);
                                        ringDevice.setSelectStudent(false);
                                        ringDevice.setStudent(true);
                                        ringDevice.setOkWeared(true);
                                        ringDevice.setRingName(ringList.get(i).getSn());
                                        ringDevice.setRingDeviceId(ringList.get(i).getDevice_id());
                                        ringDevice.setToyName("");
                                        ringDevice.setToyDeviceId(-1);
                                        ringDevice.setToyUUid("");
                                        ringDevice.setConcentration("0");
                                        ringDevice.setRelax("0");
                                        ringDevice.setRingPower("0");
                                        ringDevice.setToyPower("0");
                                        ringDevice.setToyType(-1);
                                        ringDevice.setStartTimeCount(0);
                                        lists.add(ringDevice);
                                    }
                                }
                            }
                            // The adapter receives the same shared list object, not a copy.
                            deviceManageAdapter.setData(lists);
                            ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.GONE);
                        }
                    }

                    // Any failure shows the no-network message in place of the list.
                    @Override
                    public void onError(Throwable e) {
                        ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.GONE);
                        ((DeviceFragment1Binding) dataBindingUtil).noDeviceRoot.setVisibility(View.VISIBLE);
                        ((DeviceFragment1Binding) dataBindingUtil).noText.setText(getResources().getString(R.string.no_network));
                        ((DeviceFragment1Binding) dataBindingUtil).recyclerview.setVisibility(View.GONE);
                    }

                    // Also runs after a non-1 status, so the loading view never stays up.
                    @Override
                    public void onComplete() {
                        ((DeviceFragment1Binding) dataBindingUtil).loadView.setVisibility(View.GONE);
                        Log.i("DeviceFragment", "list onComplete: ");
                    }
                });
    }

}
