package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.clj.fastble.data.BleDevice;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpaceGameDataBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private GameSpaceOperator gameSpaceOperator;
    private BluetoothAdapter mBluetoothAdapter;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();
    private RingDataHandler ringDataHandler;
    /**
     * Read and written from the JavaScript bridge thread and from handler callbacks, so it is
     * volatile; it gates the ten-second control check and its cleanup.
     */
    private volatile boolean isGameing = false;
    /**
     * code keeps its last value between messages, so a message without a "code" field is handled
     * as the previous code again.
     */
    private int duration = 0, code = -1;
    private boolean hasPermission = false;
    private String token;
    private GameDataDao gameDataDao;

    /**
     * Zeroes sum, wear, buffer and power for all four slots so the page starts the game from a
     * clean state.
     */
    private void initSpaceGameData(SpaceGameDataBean gameDataBean) {
        SpaceGameDataBean.V1DTO v1 = new SpaceGameDataBean.V1DTO();
        v1.setSum(0);
        v1.setWear(0);
        v1.setBuffer(0);
        v1.setPower(0);
        gameDataBean.setV1(v1);

        SpaceGameDataBean.V2DTO v2 = new SpaceGameDataBean.V2DTO();
        v2.setSum(0);
        v2.setWear(0);
        v2.setBuffer(0);
        v2.setPower(0);
        gameDataBean.setV2(v2);

        SpaceGameDataBean.V3DTO v3 = new SpaceGameDataBean.V3DTO();
        v3.setSum(0);
        v3.setWear(0);
        v3.setBuffer(0);
        v3.setPower(0);
        gameDataBean.setV3(v3);

        SpaceGameDataBean.V4DTO v4 = new SpaceGameDataBean.V4DTO();
        v4.setSum(0);
        v4.setWear(0);
        v4.setBuffer(0);
        v4.setPower(0);
        gameDataBean.setV4(v4);
    }

    /**
     * 连接蓝牙
     */
    private void connect(BleDevice Ring_Device, int ringIndex, int listPos) {
        // The connect runs 200 ms later on the main looper through the root view, whatever thread
        // called this.
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("SpaceActivity", "connecting...connect: " + ringIndex + "__" + Ring_Device.getMac());
                gameSpaceOperator.setBleDeviceServiceAndConnect(Ring_Device, ringIndex, listPos);

            }
        }, 200);
    }

    /**
     * Does nothing if no device is known for mac. The second notify characteristic is enabled 300
     * ms after the first, so the two notify calls are never issued back to back. It is skipped
     * when its UUID is empty.
     */
    private void bleDeviceNotify(String mac, int mIndex, int listPos) {
        BleDevice ring_device = gameSpaceOperator.getRing_Device(mac);
        if (ring_device == null) {
            return;
        }
        String uuid_service = gameSpaceOperator.getServiceUUID();
        String uuid_notify_read = gameSpaceOperator.getNotifyUUID();
        gameSpaceOperator.setBleDeviceNotify(ring_device, uuid_service, uuid_notify_read, mIndex, listPos);
        dataBindingUtil.backRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                String uuid_notify_read1 = gameSpaceOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(uuid_notify_read1)) {
                    gameSpaceOperator.setBleDeviceNotify(ring_device, uuid_service, uuid_notify_read1, mIndex, listPos);
                } else {
                    Log.i("SpaceActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        }, 300);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkGpsIsOpen();
        Log.i("SpaceActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        // The first grant only records the flag. Later grants also ask to enable Bluetooth.
        // checkGpsIsOpen above already does that when location is on.
        if (!hasPermission) {
            hasPermission = true;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent intentOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentOpen, 102);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Log.i("SpaceActivity", "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build()
                    .show();
        } else {
            Log.i("SpaceActivity", "toCheckPeimission onPermissionsDendied: 22");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;

        for (int i = 0; i < length; i++) {
            Log.i("SpaceActivity", "onRequestPermissionsResult: " + permissions[i]);
        }
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void toCheckPeimission() {
        // Presence is checked against TUGOFWAR_PERMISSIONS, but the request uses a different array
        // on Android 12 (S) and above than below it. Both use request code 100.
        if (EasyPermissions.hasPermissions(this, ToolConstant.TUGOFWAR_PERMISSIONS)) {
            // Already have permission, do the thing
            Log.i("SpaceActivity", "toCheckPeimission: 111" + hasPermission);
            checkGpsIsOpen();
            hasPermission = true;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.PERMISSIONS);
                Log.i("SpaceActivity", "toCheckPeimission: 222" + hasPermission);
            } else {
                Log.i("SpaceActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale), 100, ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("SpaceActivity", "toCheckPeimission: 333" + hasPermission);
        }
    }

    /**
     * 定位功能没有打开时弹出此窗口,点击取消关闭窗口,点击确定进入定位设置页面
     * 定位权限是系统的,无法直接打开,所以进行跳转到系统设置页面
     */
    public void checkGpsIsOpen() {
        // Location settings use request code 101, and the Bluetooth enable prompt uses 102.
        boolean isOpen;
        isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // mBluetoothAdapter must be set before this runs, or this line throws.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent intentOpen = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentOpen, 102);
            }
            Log.i("SpaceActivity", "申请权限: 00");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It resets the selected toy type to 0, reinitialises BLE and
        // re-registers this activity as the connect listener.
        SharedPreferencesUtil.saveSelectToyType(App.getInstance(), 0);
        gameSpaceOperator = GameSpaceOperator.getInstance(App.getInstance());
        gameSpaceOperator.initBle(App.getInstance(), 2);
        gameSpaceOperator.setOnConnectDetailListener(this);

    }


    /**
     * listIndex is only logged. Only a reply with status 1 stores a record id. On error or any
     * other status the map gets no entry for sn.
     */
    private void startGameHttp(int listIndex, int field, int duration, String sn) {
        Log.i("SpaceActivity", "overHttpData startGameHttp: " + listIndex + "___" + field + "___" + duration + "___" + sn);
        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .startGame(token, sn, field, duration, sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("SpaceActivity", "startGameHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {
                            //记录联网游戏ID
                            Log.i("SpaceActivity", "overHttpData startGameHttp 保存数据:   " + sn + "___" + startGameBean.getData().getGame_record_id());
                            // Keyed by ring sn; a second start for the same ring replaces the
                            // earlier record id.
                            gameRecordIdHashMap.put(sn, startGameBean.getData().getGame_record_id());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpaceActivity", "startGameHttp onComplete: ");
                    }
                });
    }

    /**
     * Concurrent map because record ids are written on the main thread and may be read from other
     * threads.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>(),
            gameData1s = new ArrayList<>(), gameData2s = new ArrayList<>(),
            gameData3s = new ArrayList<>();
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();


    /**
     * Called from the page's JavaScript on a WebView background thread, not the UI thread, so
     * every view change below goes through runOnUiThread. Bad JSON or missing fields are caught
     * and only printed. The return value is always "".
     */
    @JavascriptInterface
    public String android_message(String msg) {
        Log.i("SpaceActivity", "toH5GameData: " + msg);
        try {
            JSONObject jb = new JSONObject(msg);
            if (jb.has("code")) {
                code = jb.getInt("code");
            }
            // Code 0 means the page has loaded, code 16 asks to connect option "data", code 17
            // starts the game and code 3 reports the end.
            if (code == 0) {
                Log.i("SpaceActivity", "android_message: 加载完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataBindingUtil.loadRoot.setVisibility(View.GONE);
                        mediaStartPlay();
                    }
                });

            } else if (code == 16) {

                if (jb.has("data")) {
                    int data = jb.getInt("data");
                    Log.i("SpaceActivity", "android_message:选项： " + data);
                    clickToConnect(data);
                }

            } else if (code == 17) {
                Log.i("SpaceActivity", "开始游戏: ");
                // Slots without a connected ring are cleared before the game starts. Connected
                // slots get a start request keyed by their ring name.
                for (int i = 0; i < speedList.size(); i++) {
                    if (!speedList.get(i).isConnectStatus()) {
                        Log.i("SpaceActivity", "toH5GameData android_message: 未连接上的-点击开始游戏,索引:" + i);
                        speedList.get(i).setRingJumpStatus(0);
                        speedList.get(i).setDisconnect(false);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setAttCount(0);
                        speedList.get(i).setRingName("");
                        speedList.get(i).setRingPower("0");
                    } else {
                        speedList.get(i).setAttCount(0);
                        startGameHttp(i, -1, 25, speedList.get(i).getRingName());
                        Log.i("SpaceActivity", "toH5GameData android_message: 连接上的-点击开始游戏,索引:" + i);
                    }
                }
                // Set after the start requests are sent and before the ten-second check is posted,
                // so that check sees the game as running.
                isGameing = true;
                SpaceGameDataBean spaceGameDataBean = new SpaceGameDataBean();
                initSpaceGameData(spaceGameDataBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toH5GameData(spaceGameDataBean);
                    }
                });
                // One timer per slot, matching the four gameData lists.
                countTimer0();
                countTimer1();
                countTimer2();
                countTimer3();
                //开始游戏后10秒到检查是否有开启脑控
                toGetOpenControlStatus();

            } else if (code == 3) {
                //游戏结束
                if (jb.has("data")) {
                    Log.i("SpaceActivity", "awardsLists列表 android_message: " + msg);
                    JSONObject object = jb.getJSONObject("data");

                    if (object.has("duration")) {
                        // If "duration" is absent, the value from an earlier message is kept.
                        duration = object.getInt("duration");
                    }
                    if (object.has("isTimeOut")) {
                        boolean isTimeOut = object.getBoolean("isTimeOut");
                        Log.i("SpaceActivity", "android_message: " + isTimeOut);
                        // Results are uploaded only when the page reports a timeout; an end
                        // message without it changes nothing here except duration.
                        if (isTimeOut) {
                            dismissExitDialog();
                            dismissExitConnectDialog();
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


    /**
     * Ten seconds after start, any ring that is connected but has not reported control is marked
     * retired and disconnected in both ringList (matched by sn) and speedList. The page is then
     * redrawn.
     */
    private void toGetOpenControlStatus() {
        ringDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < speedList.size(); i++) {
                    if (isGameing && speedList.get(i).isConnectStatus() && !speedList.get(i).isOpenCotrol()) {
                        Log.i("SpaceActivity", "开始游戏，没有开启脑控响应: " + speedList.get(i).getRingName());
                        for (int j = 0; j < ringList.size(); j++) {
                            if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                                if (ringList.get(j).getSn().equals(speedList.get(i).getRingName())) {
                                    ringList.get(j).setRingJumpStatus(0);
                                    ringList.get(j).setConnectStatus(false);
                                }
                            }
                        }
                        speedList.get(i).setRingJumpStatus(0);
                        speedList.get(i).setConnectStatus(false);
                        speedList.get(i).setDisconnect(true);
                        speedList.get(i).setRetire(true);
                        speedList.get(i).setGyro(false);
                        speedList.get(i).setRingPower("0");
                        speedList.get(i).setOpenCotrol(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSpaceConnectData();
                            }
                        });
                        if (!TextUtils.isEmpty(speedList.get(i).getRingName())) {
                            // A copy of i is needed because the delayed runnable can capture only
                            // an effectively final value.
                            int finalI = i;
                            // Runs 150 ms later and still reads the ring name, so the name is
                            // cleared only inside this runnable, after the disconnect command has
                            // used it.
                            ringDataHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("SpaceActivity", "开始游戏，没有开启脑控响应: 断开i=" + (finalI));
                                    gameSpaceOperator.sendCmdAndDisConnectOneRing(speedList.get(finalI).getRingName(), gameSpaceOperator.getRing_Device(speedList.get(finalI).getRingName()));
                                    speedList.get(finalI).setRingName("");
                                    MyToast.showDialogToast(SpaceActivity.this, "开始游戏失败", ringDataHandler).show();
                                }
                            }, 150);

                        }
                        // One check is posted for each failed ring. The first one that finds all
                        // slots down sets isGameing to false, so the reset below runs at most
                        // once.
                        ringDataHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A result of 4 is treated as all slots disconnected. In that case
                                // stored game data, awards and per-slot lists are wiped and code
                                // 12 is sent to the page.
                                if (isAllDisconnect() == 4 && isGameing) {
                                    Log.i("SpaceActivity", "开始游戏: 全部断开");
                                    isGameing = false;
                                    deleteStringBuildData();
                                    gameDataDao.deleteAll();
                                    awardsLists.clear();
                                    gameData0s.clear();
                                    gameData1s.clear();
                                    gameData2s.clear();
                                    gameData3s.clear();

                                    for (int j = 0; j < speedList.size(); j++) {
                                        speedList.get(j).setRingName("");
                                        speedList.get(j).setAttCount(0);
                                        speedList.get(j).setRetire(false);
                                        speedList.get(j).setRingJumpStatus(0);
                                        speedList.get(j).setGyro(false);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toH5Code12(12, -1);
                                        }
                                    });

                                } else {
                                    Log.i("SpaceActivity", "开始游戏: 不是全部断开");
                                }
                            }
                        }, 300);
                    }

                }

            }
        }, 10 * 1000);
    }
}
