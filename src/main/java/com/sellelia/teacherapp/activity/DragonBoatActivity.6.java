package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.BoatBottomData;
import com.sellelia.teacherapp.bean.BoatSendDataBean;
import com.sellelia.teacherapp.bean.BoatTopData;
import com.sellelia.teacherapp.bean.DragonBoatState;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.ToolConstant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for the boat game: receives BLE connect details from GameBoatOperator, runs the
 * permission and location flow, and uploads recorded data per device MAC.
 */
public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding> implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks{
    private GameBoatOperator gameBoatOperator;

    //登录token
    private String token;

    //游戏记录Id
    public ConcurrentHashMap<String, String> gameRecordIdHashMap; //String是Mac gamagerecord是服务器返回的游戏记录ID

    private BluetoothAdapter mBluetoothAdapter;

    //将集合数值转换成字符串用所需要的
    private StringBuilder linerrays ;
    private StringBuilder line_medrrays;
    private StringBuilder amprrays ;
    private StringBuilder deltarrays ;
    private StringBuilder thetarrays ;
    private StringBuilder low_alpharrays ;
    private StringBuilder high_alpharrays;
    private StringBuilder low_betarrays ;
    private StringBuilder high_betarrays ;
    private StringBuilder intenserrays ;

    //基准值
    private StringBuilder delta_basicrrays ;
    private StringBuilder theta_basicrrays ;
    private StringBuilder low_alpha_basicrrays ;
    private StringBuilder high_alpha_basicrrays ;
    private StringBuilder low_beta_basicrrays ;
    private StringBuilder high_beta_basicrrays ;
    private StringBuilder low_gamma_basic_basicrrays ;
    private StringBuilder middle_gamma_basicrrays ;

    /**
     * Turns the sample list into one comma-joined string per field and uploads them for this MAC.
     * The builders are only appended to here, so each must be empty before the call; otherwise the
     * new values follow whatever an earlier call left. With three samples whose att is "85", "120"
     * and "40", the line string becomes "85,100,40".
     */
    private void sendBasicDataTohttp(ArrayList<GameDataInfoBean> mData,String strMac) {
        Log.i("DragonBoatActivity", "overHttpData linerrays.length(): " + linerrays.length());
        // An empty list still uploads every field, each as the single value "0", so the request
        // never carries an empty string.
        if (mData.size() == 0) {
            linerrays.append("0");
            line_medrrays.append("0");
            amprrays.append("0");
            deltarrays.append("0");
            thetarrays.append("0");
            low_alpharrays.append("0");
            high_alpharrays.append("0");
            low_betarrays.append("0");
            high_betarrays.append("0");
            intenserrays.append("0");

            delta_basicrrays.append("0");
            theta_basicrrays.append("0");
            low_alpha_basicrrays.append("0");
            high_alpha_basicrrays.append("0");
            low_beta_basicrrays.append("0");
            high_beta_basicrrays.append("0");
            low_gamma_basic_basicrrays.append("0");
            middle_gamma_basicrrays.append("0");
        }else {
            for (int i = 0; i < mData.size(); i++) {
                // The last element gets no trailing comma; every earlier one is followed by ",".
                // Both branches must add the same fields in the same order, or the strings for
                // different fields stop lining up index by index.
                if (i == mData.size() - 1) {
                    // att, line_med and amp are capped at 100: values above become "100", while
                    // zero and negative values pass through unchanged. parseInt throws
                    // NumberFormatException for null or non-numeric text, which aborts the whole
                    // upload. The other fields are appended raw without parsing.
                    if(Integer.parseInt(mData.get(i).att)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(mData.get(i).att);
                    }

                    if(Integer.parseInt(mData.get(i).line_med)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(mData.get(i).line_med);
                    }

                    if(Integer.parseInt(mData.get(i).amp)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(mData.get(i).amp);
                    }

                    deltarrays.append(mData.get(i).delta);

                    thetarrays.append(mData.get(i).theta);

                    low_alpharrays.append(mData.get(i).low_alpha);

                    high_alpharrays.append(mData.get(i).high_alpha);

                    low_betarrays.append(mData.get(i).low_beta);

                    high_betarrays.append(mData.get(i).high_beta);

                    intenserrays.append(mData.get(i).intense);

                    //基准值
                    delta_basicrrays.append(mData.get(i).delta_basic);

                    theta_basicrrays.append(mData.get(i).theta_basic);

                    low_alpha_basicrrays.append(mData.get(i).low_alpha_basic);

                    high_alpha_basicrrays.append(mData.get(i).high_alpha_basic);

                    low_beta_basicrrays.append(mData.get(i).low_beta_basic);

                    high_beta_basicrrays.append(mData.get(i).high_beta_basic);

                    low_gamma_basic_basicrrays.append(mData.get(i).low_gamma_basic);
                    middle_gamma_basicrrays.append(mData.get(i).middle_gamma_basic);

                } else {

                    if(Integer.parseInt(mData.get(i).att)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line大于100 ");
                        linerrays.append("100").append(",");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line小于100 ");
                        linerrays.append(mData.get(i).att).append(",");
                    }

                    if(Integer.parseInt(mData.get(i).line_med)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med大于100 ");
                        line_medrrays.append("100").append(",");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:line_med小于100 ");
                        line_medrrays.append(mData.get(i).line_med).append(",");
                    }

                    if(Integer.parseInt(mData.get(i).amp)>100){
                        Log.i("DragonBoatActivity", "insertDataToDb:amp大于100 ");
                        amprrays.append("100").append(",");
                    }else {
                        Log.i("DragonBoatActivity", "insertDataToDb:amp小于100 ");
                        amprrays.append(mData.get(i).amp).append(",");
                    }
                    deltarrays.append(mData.get(i).delta).append(",");

                    thetarrays.append(mData.get(i).theta).append(",");

                    low_alpharrays.append(mData.get(i).low_alpha).append(",");

                    high_alpharrays.append(mData.get(i).high_alpha).append(",");

                    low_betarrays.append(mData.get(i).low_beta).append(",");

                    high_betarrays.append(mData.get(i).high_beta).append(",");

                    intenserrays.append(mData.get(i).intense).append(",");

                    //基准值

                    delta_basicrrays.append(mData.get(i).delta_basic).append(",");

                    theta_basicrrays.append(mData.get(i).theta_basic).append(",");

                    low_alpha_basicrrays.append(mData.get(i).low_alpha_basic).append(",");

                    high_alpha_basicrrays.append(mData.get(i).high_alpha_basic).append(",");

                    low_beta_basicrrays.append(mData.get(i).low_beta_basic).append(",");

                    high_beta_basicrrays.append(mData.get(i).high_beta_basic).append(",");

                    low_gamma_basic_basicrrays.append(mData.get(i).low_gamma_basic).append(",");
                    middle_gamma_basicrrays.append(mData.get(i).middle_gamma_basic).append(",");
                }
            }
        }
            // The record ID is looked up by MAC; if no game record was stored for this MAC, null
            // is passed as gameRecordId. A null strMac throws NullPointerException from
            // ConcurrentHashMap.get.
            overHttpData(strMac,
                    gameRecordIdHashMap.get(strMac),
                    linerrays.toString(),
                    line_medrrays.toString(),
                    amprrays.toString(),
                    deltarrays.toString(),
                    thetarrays.toString(),
                    low_alpharrays.toString(),
                    high_alpharrays.toString(),
                    low_betarrays.toString(),
                    high_betarrays.toString(),
                    intenserrays.toString(),
                    delta_basicrrays.toString(),
                    theta_basicrrays.toString(),
                    low_alpha_basicrrays.toString(),
                    high_alpha_basicrrays.toString(),
                    low_beta_basicrrays.toString(),
                    high_beta_basicrrays.toString(),
                    low_gamma_basic_basicrrays.toString(),
                    middle_gamma_basicrrays.toString());
    }


    private void overHttpData(String mac,String gameRecordId,
                              String line,
                              String line_med,
                              String amp,
                              String delta,
                              String theta,
                              String low_alpha,
                              String high_alpha,
                              String low_beta,
                              String high_beta,
                              String intense,
                              String delta_basic,
                              String theta_basic,
                              String low_alpha_basic,
                              String high_alpha_basic,
                              String low_beta_basic,
                              String high_beta_basic,
                              String low_gamma_basic,
                              String middle_gamma_basic){

        Log.i("DragonBoatActivity", "overHttpData 增加后linerrays.length(): " + line.length());

        // A new service proxy is created on every upload.
        RetrofitService retrofitService = (RetrofitService) RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);

        Log.i("DragonBoatActivity", "overHttpData : "+token+"__"+gameRecordId+"___"+mac);
        // The request runs on the IO scheduler and its result is delivered on the main thread. A
        // failed request is only logged in onError; nothing is retried.
        retrofitService.toBasicDataForPost(token,gameRecordId,mac,line.toString(),
                line_med.toString(),
                amp.toString(),
                delta.toString(),
                theta.toString(),
                low_alpha.toString(),
                high_alpha.toString(),
                low_beta.toString(),
                high_beta.toString(),
                intense.toString(),
                delta_basic.toString(),
                theta_basic.toString(),
                low_alpha_basic.toString(),
                high_alpha_basic.toString(),
                low_beta_basic.toString(),
                high_beta_basic.toString(),
                low_gamma_basic.toString(),
                middle_gamma_basic.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("DragonBoatActivity", "overHttpData onSubscribe: "+d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonElement) {
                        Log.i("DragonBoatActivity", "overHttpData onNext: "+jsonElement.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("DragonBoatActivity", "onError: ");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("DragonBoatActivity", "overHttpData onComplete: ");
                    }
        });

    }

    /**
     * Marks one slot of the outgoing bean as active (status 1) with the row's att value. index 1
     * reads topdata and accepts list indexes 1 to 3 for V1 to V3; index 2 reads bottomData and
     * accepts 4 to 6 for V4 to V6. Any other combination leaves the bean unchanged. The data
     * argument of the other side is never read, so it may be null.
     */
    private void setDataType(int index, BoatSendDataBean boatSendDataBean, BoatTopData topdata,BoatBottomData bottomData) {
        if(index==1){
            if(topdata.getListIndex()==1){
                BoatSendDataBean.V1DTO v1DTO = new BoatSendDataBean.V1DTO();
                v1DTO.setStatus(1);
                v1DTO.setValue(topdata.getAtt());
                boatSendDataBean.setV1(v1DTO);
            }else if(topdata.getListIndex()==2){
                BoatSendDataBean.V2DTO v2DTO = new BoatSendDataBean.V2DTO();
                v2DTO.setStatus(1);
                v2DTO.setValue(topdata.getAtt());
                boatSendDataBean.setV2(v2DTO);
            }else if(topdata.getListIndex()==3){
                BoatSendDataBean.V3DTO v3DTO = new BoatSendDataBean.V3DTO();
                v3DTO.setStatus(1);
                v3DTO.setValue(topdata.getAtt());
                boatSendDataBean.setV3(v3DTO);
            }
        }else if(index==2){
            if(bottomData.getListIndex()==4) {
                BoatSendDataBean.V4DTO v4DTO = new BoatSendDataBean.V4DTO();
                v4DTO.setStatus(1);
                v4DTO.setValue(bottomData.getAtt());
                boatSendDataBean.setV4(v4DTO);
            }else if(bottomData.getListIndex()==5){
                BoatSendDataBean.V5DTO v5DTO = new BoatSendDataBean.V5DTO();
                v5DTO.setStatus(1);
                v5DTO.setValue(bottomData.getAtt());
                boatSendDataBean.setV5(v5DTO);
            }else if(bottomData.getListIndex()==6){
                BoatSendDataBean.V6DTO v6DTO = new BoatSendDataBean.V6DTO();
                v6DTO.setStatus(1);
                v6DTO.setValue(bottomData.getAtt());
                boatSendDataBean.setV6(v6DTO);
            }
        }
    }

    /**
     * Resets all six slots to status 0 and value 0. Calling this before setDataType means every
     * slot is non-null, and slots not set afterwards go out as inactive.
     */
    private void initBoatSendData(BoatSendDataBean boatSendDataBean) {
        BoatSendDataBean.V1DTO v1DTO = new BoatSendDataBean.V1DTO();
        v1DTO.setStatus(0);
        v1DTO.setValue(0);
        boatSendDataBean.setV1(v1DTO);

        BoatSendDataBean.V2DTO v2DTO = new BoatSendDataBean.V2DTO();
        v2DTO.setStatus(0);
        v2DTO.setValue(0);
        boatSendDataBean.setV2(v2DTO);

        BoatSendDataBean.V3DTO v3DTO = new BoatSendDataBean.V3DTO();
        v3DTO.setStatus(0);
        v3DTO.setValue(0);
        boatSendDataBean.setV3(v3DTO);

        BoatSendDataBean.V4DTO v4DTO = new BoatSendDataBean.V4DTO();
        v4DTO.setStatus(0);
        v4DTO.setValue(0);
        boatSendDataBean.setV4(v4DTO);

        BoatSendDataBean.V5DTO v5DTO = new BoatSendDataBean.V5DTO();
        v5DTO.setStatus(0);
        v5DTO.setValue(0);
        boatSendDataBean.setV5(v5DTO);

        BoatSendDataBean.V6DTO v6DTO = new BoatSendDataBean.V6DTO();
        v6DTO.setStatus(0);
        v6DTO.setValue(0);
        boatSendDataBean.setV6(v6DTO);
    }

    /**
     * Does nothing if the operator has no device for this MAC. The first notify channel is opened
     * at once; the second one 300 ms later on the main thread, and only when its UUID is
     * non-empty. serviceUUID is read once here and reused by the delayed task.
     */
    private void bleDeviceNotify(DragonBoatState dragonBoatState,String ringMac, int ringIndex, int listIndex) {
        BleDevice ringDevice = gameBoatOperator.getRing_Device(ringMac);
        if(ringDevice==null)return;
        String serviceUUID = gameBoatOperator.getServiceUUID();
        String notifyUUID = gameBoatOperator.getNotifyUUID();
        gameBoatOperator.setBleDeviceNotify(dragonBoatState, ringDevice,serviceUUID,notifyUUID, ringIndex, listIndex);
        // open the second notify channel a little later, if the device has one
        dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                String notifyUUID1 = gameBoatOperator.getNotifyUUID1();
                if(!TextUtils.isEmpty(notifyUUID1)){
                    gameBoatOperator.setBleDeviceNotify(dragonBoatState, ringDevice,serviceUUID,notifyUUID1, ringIndex, listIndex);
                }else{
                    Log.i("DragonBoatActivity", "OneCmdTimerTask bleDeviceNotify: 为空不打开通知");
                }
            }
        },300);
    }

    private Dialog failDialog;

    /**
     * The connect is posted 200 ms later through the RecyclerView's handler, so it runs on the
     * main thread after the current work. ringDevice must be non-null, since its MAC is read
     * inside the task.
     */
    private void connect(DragonBoatState dragonBoatState, BleDevice ringDevice, int ringIndex, int listIndex) {

        dataBindingUtil.topRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("DragonBoatActivity", "connecting...connect: "+ringIndex+"__"+ringDevice.getMac());
                gameBoatOperator.setBleDeviceServiceAndConnect(dragonBoatState,ringDevice, ringIndex, listIndex);
            }
        },200);
    }

    /**
     * failDialog must already be created; unlike dismissFailDialog there is no null check here.
     * The dialog is shown only while Bluetooth is on and it is not already visible.
     */
    private void showFailDialog(){
        if(!failDialog.isShowing()){
            if(mBluetoothAdapter.isEnabled()){
                failDialog.show();
            }
        }
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    private void dismissFailDialog() {
        if(failDialog!=null){
            if(failDialog.isShowing()){
                failDialog.dismiss();
            }
        }
    }

    /**
     * Records whether permissions have been granted before. The first grant callback only sets it;
     * a later grant, with the flag already true, asks the user to turn Bluetooth on if the adapter
     * is off.
     */
    private boolean hasPermission = false;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs on every grant, the first one included; it may itself ask to enable Bluetooth
        // regardless of hasPermission.
        checkGpsIsOpen();
        Log.i("DragonBoatActivity", "toCheckPeimission 申请权限: onPermissionsGranted");
        if(!hasPermission)
            hasPermission = true;
        else{
            if(!mBluetoothAdapter.isEnabled()){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        hasPermission = false;
        // When the user chose never to be asked again, the system prompt no longer appears, so the
        // only route left is the app settings screen.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            Log.i("DragonBoatActivity", "toCheckPeimission onPermissionsDendied: 11");
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位等权限后再使用")
                    .build().show();
        }else{
            Log.i("DragonBoatActivity", "toCheckPeimission onPermissionsDendied: 22");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for(String per:permissions){
            Log.i("DragonBoatActivity", "onRequestPermissionsResult: "+per);
        }
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The check uses TUGOFWAR_PERMISSIONS, but the list requested depends on the SDK level:
     * PERMISSIONS on Android 12 (S) and later, TUGOFWAR_PERMISSIONS1 below. Both requests use code
     * 100.
     */
    private void toCheckPeimission() {
        if(EasyPermissions.hasPermissions(this,ToolConstant.TUGOFWAR_PERMISSIONS)){
            Log.i("DragonBoatActivity", "toCheckPeimission: 111"+hasPermission);

            checkGpsIsOpen();
            hasPermission = true;
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.PERMISSIONS);
                Log.i("DragonBoatActivity", "toCheckPeimission: 222"+hasPermission);
            }else {
                Log.i("DragonBoatActivity", "toCheckPeimission: ");
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.TUGOFWAR_PERMISSIONS1);
            }
            Log.i("DragonBoatActivity", "toCheckPeimission: 333"+hasPermission);
        }

    }

    /**
     * With location off, a dialog offers the location settings (request code 101) and the method
     * returns without touching Bluetooth. With location on and the adapter off, the user is asked
     * to enable Bluetooth (request code 102).
     */
    public void checkGpsIsOpen() {
        boolean isOpen = GpsUtil.isOPenGps(App.getInstance());
        if (!isOpen) {
            CommonDialog gpsDialog = new CommonDialog(DragonBoatActivity.this);
            gpsDialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                    .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                    .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            gpsDialog.dismiss();
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 101);
                        }

                        @Override
                        public void onNegtiveClick() {
                            gpsDialog.dismiss();
                        }
                    }).show();
            return;
        }else{
            if(!mBluetoothAdapter.isEnabled()){
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 102);
            }
        }
        // Reached only when location is on.
        Log.i("DragonBoatActivity", "申请权限: 00");
    }

    //注册广播接收者
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * mBroadcastReceiver must be assigned before this runs. The custom action names must match the
     * strings the sender uses exactly; ACTION_STATE_CHANGED is the system broadcast for the
     * adapter turning on or off.
     */
    private void regisBroadCastRecerver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("GAME_BOAT_TOY_POWER_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_PAUSE_RING_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
        intentFilter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
        intentFilter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");

        registerReceiver(mBroadcastReceiver, intentFilter);
    }
}
