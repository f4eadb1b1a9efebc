package com.sellelia.teacherapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.sellelia.teacherapp.adapter.BottomAdapter;
import com.sellelia.teacherapp.adapter.TopAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatBottomData;
import com.sellelia.teacherapp.bean.BoatSendDataBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatTopData;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.BoatOneCmdTimerTask;
import com.sellelia.teacherapp.tools.BoatOverTimerTask;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.OneResponseHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for two teams of headsets: top slots live in topLists, bottom slots in bottomLists, and
 * ringList is indexed by ringIndex. BLE callbacks update these lists, and a one-second timer
 * pushes a snapshot of all connected slots.
 */
public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding> implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {

    private TopAdapter topAdapter;
    private BottomAdapter bottomAdapter;
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();
    private BoatOneCmdTimerTask boatOneCmdTimerTask;
    private BoatOverTimerTask boatOverTimerTask;
    private BluetoothAdapter mBluetoothAdapter;
    private Timer timeTimer;
    /**
     * Period of the snapshot timer, in milliseconds.
     */
    private long intervalTime = 1000L;//定时间隔
    private ArrayList<BoatTopConnectStatusBean> topLists;
    private ArrayList<BoatBottomConnectStatusBean> bottomLists;
    private GameBoatOperator gameBoatOperator;
    private RingDataHandler ringDataHandler;
    private GameDataDao gameDataDao;
    /**
     * Static and volatile so a write from any thread is seen by the timer tick. It is shared by
     * every instance of this screen.
     */
    public static volatile boolean isGameing = false;
    private String token;
    private boolean isJump_CourseMulu = false;
    /**
     * Set by onScanning when the expected device is seen. Read and cleared by onScanFinished, so
     * it covers a single scan.
     */
    private boolean isScaned;//是否成功扫描到了设备
    /**
     * Maps each device sn to the game record id returned by startGameHttp.
     */
    public ConcurrentHashMap<String, String> gameRecordIdHashMap;


    @Override
    public void onDisConnected(DragonBoatState boatState, boolean isActiveDisConnected, int ringIndex, int listIndex, BleDevice device, BluetoothGatt gatt, int status) {
        // A device without a name cannot be matched to any slot, so it is ignored.
        if (device == null || TextUtils.isEmpty(device.getName())) {
            return;
        }
        Log.i("DragonBoatActivity", "parseBigData onDisConnected:  isActiveDisConnected:" + isActiveDisConnected + "__ringIndex:"+ringIndex+"__listIndex:"+listIndex+"___status:" + status);
        // A passive drop with status 0 or 8 while the adapter is still on only logs, and team and
        // ring state stay as they are. An active disconnect, any other status, or a disabled
        // adapter falls through and retires the slot.
        if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {
            Log.i("DragonBoatActivity", "parseBigData  onDisConnected: 111");
        } else if (!isActiveDisConnected && (status == 0 || status == 8) && mBluetoothAdapter.isEnabled()) {
            Log.i("DragonBoatActivity", "parseBigData  onDisConnected: 222");
        } else {
            Log.i("DragonBoatActivity", "parseBigData onDisConnected: 蓝牙断开" + " 脑机：" + device.getName() + "__" + boatState.name());
            //断开处理
            if(boatState.name().equals(DragonBoatState.TOPLIST.name())){
                Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开"+" 顶部队" + device.getName());
                // The slot is found by device name and only the first match is changed. The
                // adapter row, however, is picked by listIndex.
                for (int i = 0; i <topLists.size(); i++) {
                    if(topLists.get(i).getRingName().equals(device.getName())){
                        if(!mBluetoothAdapter.isEnabled()){
                            dismissProgressDialog();
                        }
                        Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开");
                        topLists.get(i).setRingJumpStatus(0);//断开蓝牙设为0
                        topLists.get(i).setConnectStatus(false);
                        topLists.get(i).setRetire(true);
                        topAdapter.setConnectStatus(false,listIndex,"",false);
                        break;
                    }
                }
            }else {
                Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开"+" 底部队" + device.getName());
                for (int i = 0; i <bottomLists.size(); i++) {
                    if(bottomLists.get(i).getRingName().equals(device.getName())){
                        if(!mBluetoothAdapter.isEnabled()){
                            dismissProgressDialog();
                        }
                        Log.i("DragonBoatActivity", "TimerTask onDisConnected: 蓝牙断开");
                        bottomLists.get(i).setRingJumpStatus(0);//断开蓝牙设为0
                        bottomLists.get(i).setConnectStatus(false);
                        bottomLists.get(i).setRetire(true);
                        bottomAdapter.setConnectStatus(false,listIndex,"",false);
                        break;
                    }
                }
            }
            // Every ringList entry whose sn equals the device name is reset, with no break after
            // the first.
            for (int i = 0; i < ringList.size(); i++) {
                if(ringList.get(i).getSn().equals(device.getName())){
                    ringList.get(i).setRingJumpStatus(0);//断开蓝牙设为0
                    ringList.get(i).setConnectStatus(false);
                }
            }
        }
    }

    @Override
    public void onScanning(DragonBoatState boatState, BleDevice device, int ringIndex, int listIndex) {
        if(boatState.name().equals(DragonBoatState.TOPLIST.name())){
            if(device!=null&&!TextUtils.isEmpty(device.getName())){
                // Only the device whose name equals the sn expected at ringIndex is accepted. The
                // bounds check keeps an out-of-range ringIndex from throwing here.
                if(ringIndex<=ringList.size()-1&&!TextUtils.isEmpty(ringList.get(ringIndex).getSn())&&device.getName().equals(ringList.get(ringIndex).getSn())){
                    gameBoatOperator.setRingDeviceHashMap(device.getName(),device );
                    // The scan stops at the first match, and isScaned is set before onScanFinished
                    // reads it. Connect is skipped when the device is already connected.
                    BleManager.getInstance().cancelScan();
                    isScaned = true;//代表直接扫描到
                    Log.i("DragonBoatActivity", "onScanning:top: 扫描到了__"+device.getName()+"信号值:"+device.getRssi());
                    if (!BleManager.getInstance().isConnected(device)) {
                        connect(boatState,device, ringIndex,listIndex);
                    }
                }
            }
        }else {
            if(device!=null&&!TextUtils.isEmpty(device.getName())){
                if(ringIndex<=ringList.size()-1&&!TextUtils.isEmpty(ringList.get(ringIndex).getSn())&&device.getName().equals(ringList.get(ringIndex).getSn())){
                    gameBoatOperator.setRingDeviceHashMap(device.getName(),device );
                    BleManager.getInstance().cancelScan();
                    isScaned = true;//代表直接扫描到
                    Log.i("DragonBoatActivity", "onScanning:bottom: 扫描到了__"+device.getName()+"信号值:"+device.getRssi());
                    if (!BleManager.getInstance().isConnected(device)) {
                        connect(boatState,device, ringIndex,listIndex);
                    }
                }
            }
        }
    }
    /**
     * The record id is stored only when status is 1. Other statuses and errors leave
     * gameRecordIdHashMap unchanged.
     */
    private void startGameHttp(int game_mode_id,int blueCount,int isHard,String sn) {
        Log.i("DragonBoatActivity", "overHttpData startGameHttp: "+game_mode_id+"___"+blueCount+"___"+isHard+"___"+sn);
        RetrofitInstanceUtils
                .getInstance()
                .getRetrofit().
                create(RetrofitService.class).
                startGame(token,sn,blueCount,isHard,sn).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartGameBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DragonBoatActivity", "startGameHttp onSubscribe: "+d.toString());
                    }
                    @Override
                    public void onNext(StartGameBean startGameBean) {
                        if (startGameBean.getStatus() == 1) {
                            Log.i("DragonBoatActivity", "overHttpData startGameHttp :   "+sn+"___"+startGameBean.getData().getGame_record_id());
                            gameRecordIdHashMap.put(sn,startGameBean.getData().getGame_record_id());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DragonBoatActivity", "startGameHttp onComplete: ");
                    }
                });
    }
    @Override
    public void onScanFinished(DragonBoatState boatState, List<BleDevice> deviceList, int ringIndex, int listIndex) {
        // Reset at the end of every scan so the next okConnect runs its one-time UI update again.
        isJump_CourseMulu = false;//扫描结束后 重置为false
        // With no match during this scan, the ring is disconnected and the fail dialog is shown.
        // On success the flag is cleared for the next scan.
        if(!isScaned){
            // ringIndex must be within ringList here, because nothing checks it before get().
            Log.i("DragonBoatActivity", "TimerTask 手动重新连接的扫描: 没有扫描到--"+ringList.get(ringIndex).getSn()+"__"+boatState.name());
            dismissProgressDialog();
            gameBoatOperator.singDisConnectOneRing(ringList.get(ringIndex).getSn(),gameBoatOperator.getRing_Device(ringList.get(ringIndex).getSn()));
            showFailDialog();
        }else {
            isScaned = false;//重置结果
        }
    }

    @Override
    public void onCharacteristicChanged(DragonBoatState boatState,BleDevice currentConnectDeviceBoat, byte[] value, int ringIndex, int listIndex) {
        // Notifications from a device that is no longer connected are dropped before parsing.
        if (BleManager.getInstance().isConnected(currentConnectDeviceBoat)) {
            String hex = HexUtil.formatHexString(value);
            OneResponseHandler.detectResponseForBoatGame(App.getInstance(),boatState,listIndex, currentConnectDeviceBoat, hex,"","",boatOneCmdTimerTask, boatOverTimerTask,new OneResponseHandler.BleCmdListener() {
                @Override
                public void okConnect( boolean connect,String retire,int elec) {
                    Log.i("DragonBoatActivity", "detectResponseForToy okConnect: "+connect+"__"+isJump_CourseMulu+"__"+boatState.name());
                    // Only the first confirmed connection after a scan updates the UI. Later
                    // confirmations are ignored until onScanFinished clears isJump_CourseMulu.
                    if (connect&&!isJump_CourseMulu) {//已经连接且未进行跳转
                        dismissProgressDialog();
                        isJump_CourseMulu = true;
                        dismissFailDialog();
                        //UI更改
                        if(boatState.name().equals(DragonBoatState.TOPLIST.name())){
                            // A slot already marked connected is left alone, so repeated
                            // confirmations do not rewrite it.
                            if(!topLists.get(listIndex).isConnectStatus()){
                                Log.i("DragonBoatActivity", "okConnect11-: "+listIndex);
                                topLists.get(listIndex).setRingJumpStatus(2);//连接成功设为2
                                topLists.get(listIndex).setConnectStatus(true);//连接上了
                                topLists.get(listIndex).setDisconnect(false);//改为false
                                topLists.get(listIndex).setRetire(false);//未退出
                                topLists.get(listIndex).setRingName(currentConnectDeviceBoat.getName());//名称设置
                                topAdapter.setRingPower(false,listIndex,elec);
                                topAdapter.setConnectStatus(false,listIndex,currentConnectDeviceBoat.getName(),true);
                            }else {
                                Log.i("DragonBoatActivity", "okConnect22-: "+listIndex);
                            }
                        }else {
                            if(!bottomLists.get(listIndex).isConnectStatus()){
                                Log.i("DragonBoatActivity", "okConnect33-: "+listIndex);
                                bottomLists.get(listIndex).setRingJumpStatus(2);//连接成功设为2
                                bottomLists.get(listIndex).setConnectStatus(true);//连接上了
                                bottomLists.get(listIndex).setDisconnect(false);//改为false
                                bottomLists.get(listIndex).setRetire(false);//未退出
                                bottomLists.get(listIndex).setRingName(currentConnectDeviceBoat.getName());//名称设置
                                bottomAdapter.setRingPower(false,listIndex,elec);
                                bottomAdapter.setConnectStatus(false,listIndex,currentConnectDeviceBoat.getName(),true);
                            }else {
                                Log.i("DragonBoatActivity", "okConnect44-: "+listIndex);
                            }
                        }
                        // ringList is updated whichever team the device belongs to.
                        ringList.get(ringIndex).setConnectStatus(true);
                        ringList.get(ringIndex).setRingJumpStatus(2);//跳转的连接一直都有也需要更新
                        if(boatOneCmdTimerTask!=null){
                            boatOneCmdTimerTask.start(2, currentConnectDeviceBoat.getName(),"","");
                        }
                        // Runs on every accepted connection. countTimer only starts the timer the
                        // first time and afterwards just logs.
                        checkStartStatus();//每出现一次状态更新就检查一次开始状态
                        countTimer();
                    }
                }

            });
        }
    }
    private void  countTimer(){
        // The timer is created once and is never replaced while it exists. It starts at once and
        // then repeats every intervalTime with fixed delay. Each tick is posted to the UI thread,
        // because it touches the adapters and the slot lists.
        if (timeTimer == null) {
            timeTimer = new Timer();
            timeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {//主线程
                        @Override
                        public void run() {
                            // A new bean is built on every tick, with top slots added as type 1
                            // and bottom slots as type 2. toH5AllData is called every tick, even
                            // when no slot is connected.
                            BoatSendDataBean boatSendDataBean = new  BoatSendDataBean();
                            initBoatSendData(boatSendDataBean);
                            for (int i = 0; i < topLists.size(); i++) {
                                if(topLists.get(i).isConnectStatus()){//连接上
                                    Log.i("DragonBoatActivity", "topLists:连接上: "+topLists.get(i).getRingName());
                                    // Live values are looked up by ring name. A slot with no entry
                                    // yet is skipped for this tick.
                                    BoatTopData boatTopData = App.boatTopDataHashMap.get(topLists.get(i).getRingName());
                                    if(boatTopData!=null){
                                        setDataType(1,boatSendDataBean,boatTopData,null);
                                        topAdapter.updateAttAndOkdai(false,topLists.get(i).getRingName(),""+boatTopData.getAtt(),boatTopData.getOkDai());
                                        int lineData = boatTopData.getMed();
                                        // Integer result of (100 - med)² / 100. For med 40: 60 ×
                                        // 60 = 3600, giving 36. For med 100 the result is 0, and
                                        // for med 0 it is 100.
                                        int anxietyValue = (100 - lineData) * (100 - lineData) / 100;
                                        // The attention display updates on every tick, but
                                        // per-ring data is queued for the handler only while a
                                        // game is running.
                                        if(isGameing){
                                            handerSendData(boatTopData.getBleDevice().getName(), ""+boatTopData.getDelta_websocketdata(), ""+boatTopData.getTheta_websocketdata(),
                                                    ""+boatTopData.getLow_alpha_websocketdata(), ""+boatTopData.getHigh_alpha_websocketdata(), ""+boatTopData.getLow_beta_websocketdata(),
                                                    ""+boatTopData.getHigh_beta_websocketdata(), ""+boatTopData.getLow_gamma_websocketdata(), ""+boatTopData.getMiddle_gamma_websocketdata(),
                                                    ""+boatTopData.getTheta(),""+boatTopData.getHigh_beta(),""+boatTopData.getMed(),""+boatTopData.getAmp(),
                                                    ""+boatTopData.getHigh_alpha(),""+boatTopData.getAtt(),""+boatTopData.getLow_beta(),""+boatTopData.getDelta(),
                                                    ""+boatTopData.getLow_alpha(),""+anxietyValue);
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < bottomLists.size(); i++) {
                                if(bottomLists.get(i).isConnectStatus()){//连接上
                                    Log.i("DragonBoatActivity", "bottomLists:连接上: "+bottomLists.get(i).getRingName());
                                    BoatBottomData boatBottomData = App.boatBottomDataHashMap.get(bottomLists.get(i).getRingName());
                                    if(boatBottomData!=null){
                                        setDataType(2,boatSendDataBean,null,boatBottomData);
                                        bottomAdapter.updateAttAndOkdai(false,bottomLists.get(i).getRingName(),""+boatBottomData.getAtt(),boatBottomData.getOkDai());
                                        int lineData = boatBottomData.getMed();
                                        // Same formula as the top team: med 70 gives 30 × 30 / 100
                                        // = 9.
                                        int anxietyValue = (100 - lineData) * (100 - lineData) / 100;
                                        if(isGameing){
                                            handerSendData(boatBottomData.getBleDevice().getName(), ""+boatBottomData.getDelta_websocketdata(), ""+boatBottomData.getTheta_websocketdata(),
                                                    ""+boatBottomData.getLow_alpha_websocketdata(), ""+boatBottomData.getHigh_alpha_websocketdata(), ""+boatBottomData.getLow_beta_websocketdata(),
                                                    ""+boatBottomData.getHigh_beta_websocketdata(), ""+boatBottomData.getLow_gamma_websocketdata(), ""+boatBottomData.getMiddle_gamma_websocketdata(),
                                                    ""+boatBottomData.getTheta(),""+boatBottomData.getHigh_beta(),""+boatBottomData.getMed(),""+boatBottomData.getAmp(),
                                                    ""+boatBottomData.getHigh_alpha(),""+boatBottomData.getAtt(),""+boatBottomData.getLow_beta(),""+boatBottomData.getDelta(),
                                                    ""+boatBottomData.getLow_alpha(),""+anxietyValue);
                                        }
                                    }
                                }
                            }
                            toH5AllData(boatSendDataBean);//发送数据
                        }
                    });
                }
            }, 0, intervalTime);
        }else {
            Log.i("DragonBoatActivity", "countTimer: 计时器未初始化");
        }
    }
    /**
     * Packs one reading into a message with code 33333 for RingDataHandler. Every value travels as
     * a string. The "line" key carries the att value and "line_med" carries med, matching the
     * argument order used by countTimer.
     */
    private void handerSendData(String sn, String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata, String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata, String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String high_beta, String line_med, String amp, String high_alpha, String line, String low_beta, String delta,String low_alpha,String anxietyValue) {
        Message message = ringDataHandler.obtainMessage();
        message.what = 33333;
        Bundle bundle = new Bundle();
        bundle.putString("sn",sn);
        bundle.putString("delta_websocketdata",delta_websocketdata);
        bundle.putString("theta_websocketdata",theta_websocketdata);
        bundle.putString("low_alpha_websocketdata",low_alpha_websocketdata);
        bundle.putString("high_alpha_websocketdata",high_alpha_websocketdata);
        bundle.putString("low_beta_websocketdata",low_beta_websocketdata);
        bundle.putString("high_beta_websocketdata",high_beta_websocketdata);
        bundle.putString("low_gamma_websocketdata",low_gamma_websocketdata);
        bundle.putString("middle_gamma_websocketdata",middle_gamma_websocketdata);

        bundle.putString("theta",theta);
        bundle.putString("high_beta",high_beta);
        bundle.putString("line_med",line_med);
        bundle.putString("amp",amp);
        bundle.putString("high_alpha",high_alpha);
        bundle.putString("line",line);
        bundle.putString("low_beta",low_beta);
        bundle.putString("delta",delta);
        bundle.putString("low_alpha",low_alpha);
        bundle.putString("anxietyValue",anxietyValue);
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

    /**
     * Reads slots 0 to 2 of both team lists, so each list must hold at least three entries or this
     * throws. Keys list1 to list3 are the top team and list4 to list6 the bottom team, in slot
     * order.
     */
    private void overGameDataToHttp() {
        Log.i("DragonBoatActivity", "RingDataHandler OverGameDataToHttp: " + topLists.get(0).getRingName() + "__" + topLists.get(1).getRingName() + "__" + topLists.get(2).getRingName() + "__" + bottomLists.get(0).getRingName() + "__" + bottomLists.get(1).getRingName() + "__" + bottomLists.get(2).getRingName());
        //将数据库对应的数据查询出来并返回
        Message message = ringDataHandler.obtainMessage();
        message.what = 22222;
        Bundle bundle = new Bundle();
        // The cast needs the DAO result to be an ArrayList at runtime, or it throws
        // ClassCastException.
        bundle.putParcelableArrayList("basic_data_info_list1", (ArrayList) gameDataDao.getBoatData(topLists.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list2", (ArrayList) gameDataDao.getBoatData(topLists.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list3", (ArrayList) gameDataDao.getBoatData(topLists.get(2).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list4", (ArrayList) gameDataDao.getBoatData(bottomLists.get(0).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list5", (ArrayList) gameDataDao.getBoatData(bottomLists.get(1).getRingName()));
        bundle.putParcelableArrayList("basic_data_info_list6", (ArrayList) gameDataDao.getBoatData(bottomLists.get(2).getRingName()));
        message.setData(bundle);
        ringDataHandler.sendMessage(message);
    }

}
