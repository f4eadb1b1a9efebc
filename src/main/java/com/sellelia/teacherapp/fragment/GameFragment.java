/*
 * Shows a two-column grid of six game tiles. When one is tapped, it runs permission, GPS and
 * Bluetooth checks before starting that game's activity with device lists fetched from the server.
 * rxAllDeviceRequest loads the account's devices into ringList, scProList, rcList and smList when
 * the view is created and whenever the fragment is shown again. The tile click handler reads those
 * fields at tap time, so a tap before the first response sees the initial empty lists.
 * toCheckPeimission picks the permission set by SDK level, asks EasyPermissions for any that are
 * missing, and otherwise falls into checkGpsIsOpen, which prompts for GPS first and only then for
 * Bluetooth. Permission results come back through onRequestPermissionsResult into
 * onPermissionsGranted or onPermissionsDenied, which store the outcome in SharedPreferences for
 * the click handler to read.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.ClimbActivity;
import com.sellelia.teacherapp.activity.DragonBoatActivity;
import com.sellelia.teacherapp.activity.GameRecordActivity;
import com.sellelia.teacherapp.activity.SkatingActivity;
import com.sellelia.teacherapp.activity.SpaceActivity;
import com.sellelia.teacherapp.activity.SpeedRacerActivity;
import com.sellelia.teacherapp.activity.TugOfWarActivity;
import com.sellelia.teacherapp.adapter.GameListAdapter;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.databinding.GameFragmentBinding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GpsUtil;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomGridManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult reach onPermissionsGranted and onPermissionsDenied on this fragment.
 */
public class GameFragment extends BaseFragment<GameFragmentBinding> implements EasyPermissions.PermissionCallbacks {


    private static final String TAG = "gameFragment";
    /**
     * Both dialogs are built on first use and set back to null when the user taps either button,
     * so the next prompt builds a fresh CommonDialog.
     */
    private CommonDialog bleSwitchDialog;
    private CommonDialog gpsDialog;
    /**
     * Request code sent with the system Bluetooth-enable intent from the Bluetooth dialog's
     * positive button.
     */
    public static final int REQUEST_ENABLE_BT = 102;//打开蓝牙请求码
    /**
     * Null when the device has no Bluetooth adapter; checkGpsIsOpen and onPermissionsGranted test
     * for null before calling isEnabled.
     */
    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    /**
     * Collects the subscription of every device request and is cleared in onDestroy, so responses
     * still in flight are dropped once the fragment is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each successful device response replaces this list rather than appending to it. Every game
     * launch passes it as the "ringlist" extra.
     */
    private ArrayList<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();// 接口返回的线环list
    /**
     * scProList and smList together decide which car source SpeedRacerActivity receives. If a
     * successful response carries no sm data, smList is emptied and stays empty.
     */
    private ArrayList<AlldeviceBean.DataDTO.SPDTO> scProList = new ArrayList<>();// 接口返回的智脑赛车pro list
    private ArrayList<AlldeviceBean.DataDTO.SMDTO> smList = new ArrayList<>();// 接口返回的智脑数码车 list
    /**
     * ClimbActivity receives this list as the "rcList" extra and refuses to start while it is
     * empty.
     */
    private ArrayList<AlldeviceBean.DataDTO.RCDTO> rcList = new ArrayList<>();// 接口返回的智脑攀爬车 list

    /**
     * Shared buffer that is cleared and refilled with SaiCheBean copies of either scProList or
     * smList each time the racer game starts, then handed to SpeedRacerActivity.
     */
    private ArrayList<SaiCheBean> saiCheList = new ArrayList<>();



    /**
     * Gets the adapter through BluetoothManager. On a device without Bluetooth the adapter stays
     * null and a toast reports it; later checks keep treating Bluetooth as unsupported.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs the GPS and Bluetooth checks first, which may show the GPS dialog or the Bluetooth
        // dialog; the boolean result is not used here.
        checkGpsIsOpen();//看gps是否打开 以及是否打开蓝牙

        // Runs after checkGpsIsOpen, which shows the overlay when GPS is off, so the overlay ends
        // up hidden in every case on this path.
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
        Log.i(TAG, "toCheckPeimission 申请权限: onPermissionsGranted");
        // On a first grant only the flag is stored. On later grants, if GPS is on and Bluetooth is
        // off, the Bluetooth dialog is requested again. checkGpsIsOpen has just shown that same
        // cached instance, so the isShowing test keeps it from being shown twice.
        if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {//没有同意过权限
            Log.i(TAG, "toCheckPeimission 申请权限: !SharedPreferencesUtil.getOkPermission");
            SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);

        } else {//之前同意过权限
            Log.i(TAG, "toCheckPeimission 申请权限: SharedPreferencesUtil.getOkPermission");
            if (mBluetoothAdapter != null && GpsUtil.isOPenGps(App.getInstance()) && !mBluetoothAdapter.isEnabled()) {//是否开启蓝牙
                //让用户开启蓝牙
                Dialog bleSwitchDialog = showBleSwitchDialog();
                if (bleSwitchDialog != null && !bleSwitchDialog.isShowing()) {
                    bleSwitchDialog.show();
                }

            }
        }

    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "toCheckPeimission onPermissionsDenied: ");
        // Stores false so that the click handler's getOkPermission test stops every game until
        // permissions are granted again.
        SharedPreferencesUtil.saveOkPermission(App.getInstance(), false);
        //申请权限的显示
        dataBindingUtil.permissRoot.setVisibility(View.GONE);
        //如果有权限是永久拒绝 则提示手动打开
        //检查是否有永久拒绝的权限，跳到APP应用详情页去打开
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("权限提示")
                    .setRationale("请先确定打开蓝牙、定位和相机等权限后再使用")
                    .build()
                    .show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String per : permissions) {

        }
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment with request code 100 from toCheckPeimission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.i(TAG, "onHiddenChanged: 来了");
            Window window = getActivity().getWindow();
            // Light status bar colour for the shown state; getLayoutId sets a slightly different
            // colour on first load.
            window.setStatusBarColor(Color.parseColor("#F7FCFF"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设statusbar的文字和图标为深色
            rxAllDeviceRequest();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    protected int getLayoutId() {
        //设statusbar的颜色
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#F3F9FB"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设statusbar的文字和图标为深色
        return R.layout.game_fragment;
    }


    /**
     * Builds a looping animation of 30 mipmap frames, loading00 through loading29, each shown for
     * 100 ms. Indexes below 10 get a leading zero: i = 7 looks up loading07 and i = 12 looks up
     * loading12.
     */
    private void createGif() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.loading00),100);
        for (int i = 1; i < 30; i++) {
            int resId = 0;
            if (i < 10) {
                resId = getResources().getIdentifier("loading0" + i, "mipmap", getActivity().getPackageName());
            } else {
                resId = getResources().getIdentifier("loading" + i, "mipmap", getActivity().getPackageName());
            }

            animationDrawable.addFrame(getResources().getDrawable(resId),100);

        }

        // 设置是否循环播放
        animationDrawable.setOneShot(false);
        dataBindingUtil.gifImage.setImageDrawable(animationDrawable);
        animationDrawable.start();
        // With setOneShot(false) the 30 frames at 100 ms each would repeat every 3 seconds
        // indefinitely; this posted task stops the animation after 10000 ms.
        dataBindingUtil.gifImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.stop();
            }
        },10000);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {

        initBluetooth();//初始化蓝牙

        rxAllDeviceRequest();//刷新所有设备

        ToolUtil.throttleClick(dataBindingUtil.gameRecordText, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(getActivity(), GameRecordActivity.class));
            }
        });

    }


    //请求所有设备
    public void rxAllDeviceRequest() {
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "rxAllDeviceRequest:刷新");
        RetrofitService rs = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        rs.getAllDevice(loginToken, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here lets onDestroy dispose it through
                        // disposables.clear().
                        disposables.add(d);
                        Log.i(TAG, "rxAllDeviceRequest onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i(TAG, "rxAllDeviceRequest1  onNsext: " + alldeviceBean.toString());
                        // Only status 1 replaces the lists. Any other status keeps the previous
                        // lists and shows the user nothing.
                        if (alldeviceBean.getStatus() == 1) {
                            // The old lists are emptied before being replaced by the response's
                            // lists. For sm, this clear is what leaves smList empty when the
                            // response has no sm data.
                            if (ringList != null && ringList.size() > 0) {
                                ringList.clear();
                            }
                            if (scProList != null && scProList.size() > 0) {
                                scProList.clear();
                            }
                            if (rcList != null && rcList.size() > 0) {
                                rcList.clear();
                            }
                            if (smList != null && smList.size() > 0) {
                                smList.clear();
                            }
                            // The raw casts keep the fields typed as ArrayList, which
                            // putParcelableArrayListExtra requires in the click handler.
                            ringList = (ArrayList) alldeviceBean.getData().getAi();
                            scProList = (ArrayList) alldeviceBean.getData().getSP();
                            rcList = (ArrayList<AlldeviceBean.DataDTO.RCDTO>) alldeviceBean.getData().getRc();
                            // Only the sm list is checked for null; when it is absent, smList
                            // remains the list that was just cleared.
                            if (alldeviceBean.getData().getSm() != null) {
                                smList = (ArrayList<AlldeviceBean.DataDTO.SMDTO>) alldeviceBean.getData().getSm();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ignores errors that arrive after the fragment is detached, since the
                        // toast needs an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.e(TAG, "rxAllDeviceRequest onError: ", e);
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * Returns the cached dialog or builds one, then reapplies the message, buttons and listener on
     * every call. It does not show the dialog; callers do that after checking isShowing.
     */
    private Dialog showBleSwitchDialog() {
        if (bleSwitchDialog == null) {
            bleSwitchDialog = new CommonDialog(getActivity());
        }
        bleSwitchDialog.setMessage(App.getInstance().getResources().getString(R.string.ble_title))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {

                        // Clearing the field after dismiss makes the next showBleSwitchDialog call
                        // construct a new dialog.
                        bleSwitchDialog.dismiss();
                        bleSwitchDialog = null;
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Asks the system to turn Bluetooth on, under REQUEST_ENABLE_BT.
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

    /**
     * Same caching pattern as showBleSwitchDialog, but for the GPS prompt; the caller shows the
     * returned dialog.
     */
    private Dialog showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new CommonDialog(getActivity());
        }
        gpsDialog.setMessage(App.getInstance().getResources().getString(R.string.gpsNotifyMsg))
                .setNegtive(App.getInstance().getResources().getString(R.string.text_cancel))
                .setTitle(App.getInstance().getResources().getString(R.string.notifyTitle))
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {

                        gpsDialog.dismiss();
                        gpsDialog = null;

                        Intent enableGpsIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings screen with request code 101.
                        startActivityForResult(enableGpsIntent, 101);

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
     * Returns true only when GPS is on, an adapter exists and Bluetooth is enabled. Each false
     * case shows its own prompt: GPS off shows the overlay and the GPS dialog without looking at
     * Bluetooth, no adapter shows a toast, and Bluetooth off shows the enable dialog. For example,
     * with GPS off and Bluetooth off, one tap shows only the GPS dialog; the Bluetooth dialog
     * appears on a later tap once GPS is on.
     */
    public boolean checkGpsIsOpen() {
        //首先再判断下gps是否开启
        boolean isGpsOPen = GpsUtil.isOPenGps(App.getInstance());
        if (!isGpsOPen) {//没有打开gps
            //提示用户去打开gps
            dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
            Dialog dia = showGpsDialog();
            if (dia != null && !dia.isShowing()) {
                dia.show();
            }
            return false;

        } else {// gps开关已经打开 开始判断蓝牙
            dataBindingUtil.permissRoot.setVisibility(View.GONE);
            //判断蓝牙开关
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!mBluetoothAdapter.isEnabled()) {
                Dialog bleSwitchDialog = showBleSwitchDialog();
                if (bleSwitchDialog != null && !bleSwitchDialog.isShowing()) {
                    bleSwitchDialog.show();
                }
                return false;
            }
        }
        return true;
    }


    //检查权限 以及gps和蓝牙是否打开
    private boolean toCheckPeimission() {
        boolean isGPsOpen = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//>=31

            if (EasyPermissions.hasPermissions(getActivity(), ToolConstant.PERMISSIONS)) {//有权限
                //判断gps开关是否打开
                Log.i(TAG, "toCheckPeimission: >=31 有权限");
                isGPsOpen = checkGpsIsOpen();
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                // Saves the flag on this path as well, so the flag read by the click handler is
                // set even when the permissions were granted outside this fragment's own request.
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return isGPsOpen;
            } else {
                //没有权限 申请权限
                Log.i(TAG, "toCheckPeimission: >=31 没有权限");
                // Shows the permission overlay while the system prompt is up; both permission
                // callbacks hide it again.
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                EasyPermissions.requestPermissions(this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.PERMISSIONS);
                return false;
            }

        } else {//< android 12
            if (EasyPermissions.hasPermissions(getActivity(), ToolConstant.PERMISSIONS1)) {//有权限
                //判断gps开关是否打开
                Log.i(TAG, "toCheckPeimission: <31 有权限");
                isGPsOpen = checkGpsIsOpen();
                dataBindingUtil.permissRoot.setVisibility(View.GONE);
                SharedPreferencesUtil.saveOkPermission(App.getInstance(), true);
                return isGPsOpen;
            } else {
                //没有权限 申请权限
                Log.i(TAG, "toCheckPeimission: <31 没有权限");
                dataBindingUtil.permissRoot.setVisibility(View.VISIBLE);
                EasyPermissions.requestPermissions(this,
                        getString(R.string.camera_and_location_rationale),
                        100,
                        ToolConstant.PERMISSIONS1);
                return false;
            }
        }


    }


    @Override
    protected void initData() {

        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.tug_icon);
        list.add(R.mipmap.skating_icon);
        list.add(R.mipmap.boat_icon);
        list.add(R.mipmap.cichetaikong_item_icon);
        list.add(R.mipmap.speedracer_icon);
        list.add(R.mipmap.climb_item_icon);

        // Lays the tiles out in two columns.
        CustomGridManager manager = new CustomGridManager(getActivity(), 2);
        dataBindingUtil.gameList.setLayoutManager(manager);
        GameListAdapter adapter = new GameListAdapter(App.getInstance());
        adapter.setData(list);
        dataBindingUtil.gameList.setAdapter(adapter);
        adapter.setOnItemClickListener(new GameListAdapter.OnItemClickListener() {
            @Override
            public void selectPosition(int position) {
                Log.i(TAG, "selectPosition: " + position);

                if (position == 0) {//拔河竞赛游戏
                    //check权限
                    boolean isOpen = toCheckPeimission();
                    if (!isOpen) {//定位没有打开 先打开定位
                        return;
                    }
                    //check蓝牙
                    if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {//没有同意过权限
                        Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                        return;
                    }
                    //跳转的时候将获取到的线环(脑机)的list传过去 这个蓝牙的uuid可以继续使用
                    if (ringList.size() <= 1) {
                        MyToast.showModelToast(getActivity(), "请绑定两个或以上脑机才能进行此游戏");
                        return;
                    }
                    // Set only after all of this game's checks pass, immediately before the
                    // activity starts.
                    App.intoZhinaoGame = true;
                    Intent intent = new Intent(getActivity(), TugOfWarActivity.class);
                    intent.putParcelableArrayListExtra("ringlist", ringList);
                    startActivity(intent);

                } else if (position == 1) {//冰上舞步游戏
                    //check权限
                    boolean isOpen = toCheckPeimission();
                    if (!isOpen) {//定位没有打开 先打开定位
                        return;
                    }
                    //check蓝牙
                    if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {//没有同意过权限
                        Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                        return;
                    }
                    //跳转的时候将获取到的线环(脑机)的list传过去 这个蓝牙的uuid可以继续使用
                    if (ringList.size() < 1) {
                        MyToast.showModelToast(getActivity(), "您还未绑定任何脑机，请绑定后再进行此游戏");
                        return;
                    }
                    App.intoZhinaoGame = true;
                    Intent intent = new Intent(getActivity(), SkatingActivity.class);
                    intent.putParcelableArrayListExtra("ringlist", ringList);
                    startActivity(intent);
                } else if (position == 2) {//赛龙舟游戏
                    boolean isOpen = toCheckPeimission();
                    if (!isOpen) {//定位没有打开 先打开定位
                        return;
                    }
                    //check蓝牙
                    if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {//没有同意过权限
                        Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                        return;
                    }
                    //跳转的时候将获取到的线环(脑机)的list传过去 这个蓝牙的uuid可以继续使用
                    if (ringList.size() <= 1) {
                        MyToast.showModelToast(getActivity(), "请绑定两个或以上脑机才能进行此游戏");
                        return;
                    }
                    App.intoZhinaoGame = true;
                    Intent intent = new Intent(getActivity(), DragonBoatActivity.class);
                    intent.putParcelableArrayListExtra("ringlist", ringList);
                    startActivity(intent);
                } else if (position == 3) {//次世代太空舱游戏
                    boolean isOpen = toCheckPeimission();
                    if (!isOpen) {//定位没有打开 先打开定位
                        return;
                    }
                    //check蓝牙
                    if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {//没有同意过权限
                        Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                        return;
                    }
                    //跳转的时候将获取到的线环(脑机)的list传过去 这个蓝牙的uuid可以继续使用
                    if (ringList.size() < 1) {
                        MyToast.showModelToast(getActivity(), "您还未绑定任何脑机，请绑定后再进行此游戏");
                        return;
                    }
                    App.intoZhinaoGame = true;
                    Intent intent = new Intent(getActivity(), SpaceActivity.class);
                    intent.putParcelableArrayListExtra("ringlist", ringList);
                    startActivity(intent);
                } else if (position == 4) {//智脑赛车游戏
                    boolean isOpen = toCheckPeimission();
                    if (!isOpen) {//定位没有打开 先打开定位
                        return;
                    }
                    //check蓝牙
                    if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {//没有同意过权限
                        Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                        return;
                    }

                    //跳转的时候将获取到的线环(脑机)的list传过去 这个蓝牙的uuid可以继续使用
                    if (ringList.size() < 1) {
                        MyToast.showModelToast(getActivity(), "您还未绑定任何脑机，请绑定后再进行此游戏");
                        return;
                    }

                    if (scProList.size() < 1 && smList.size() < 1) {
                        MyToast.showModelToast(getActivity(), "您还未绑定任何智脑赛车Pro或智脑数码车，请绑定后再进行此游戏");
                        return;
                    }
                    // For the racer, the flag is set before any choice is made, including when the
                    // selection dialog is shown and then closed without a pick.
                    App.intoZhinaoGame = true;

                    // With both car lists non-empty the user chooses through a dialog; with
                    // exactly one non-empty list that list is used directly. The both-empty case
                    // was rejected above, so exactly one of the three branches runs.
                    if (scProList.size() > 0 && smList.size() > 0) {//绑定的智脑车既有智脑数码车又有智脑赛车Pro
                        Dialog selectScDialog = MyDialog.showConnectDialog(getActivity(), R.layout.select_sc_dialog, true);
                        TextView scProSureView = selectScDialog.findViewById(R.id.scpro_sure);
                        TextView smcSureView = selectScDialog.findViewById(R.id.smc_sure);
                        scProSureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectScDialog.dismiss();
                                // Each choice rebuilds saiCheList from the chosen list alone,
                                // copying the eight shared fields into SaiCheBean so that
                                // SpeedRacerActivity receives a single element type.
                                if (saiCheList.size() > 0) {
                                    saiCheList.clear();
                                }
                                for (AlldeviceBean.DataDTO.SPDTO scProBean : scProList) {
                                    SaiCheBean saiCheBean = new SaiCheBean();
                                    saiCheBean.setBluetooth(scProBean.getBluetooth());
                                    saiCheBean.setConnectStatus(scProBean.isConnectStatus());
                                    saiCheBean.setDeviceId(scProBean.getDeviceId());
                                    saiCheBean.setName(scProBean.getName());
                                    saiCheBean.setRingJumpStatus(scProBean.getRingJumpStatus());
                                    saiCheBean.setSn(scProBean.getSn());
                                    saiCheBean.setUuid(scProBean.getUuid());
                                    saiCheBean.setEquipment_id(scProBean.getEquipment_id());
                                    saiCheList.add(saiCheBean);
                                }
                                // Passing false marks scProList as the source; the other button
                                // and the sm-only branch pass true.
                                jumpActivity(false, saiCheList);
                            }
                        });
                        smcSureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectScDialog.dismiss();
                                if (saiCheList.size() > 0) {
                                    saiCheList.clear();
                                }
                                for (AlldeviceBean.DataDTO.SMDTO smBean : smList) {
                                    SaiCheBean saiCheBean = new SaiCheBean();
                                    saiCheBean.setBluetooth(smBean.getBluetooth());
                                    saiCheBean.setConnectStatus(smBean.isConnectStatus());
                                    saiCheBean.setDeviceId(smBean.getDeviceId());
                                    saiCheBean.setName(smBean.getName());
                                    saiCheBean.setRingJumpStatus(smBean.getRingJumpStatus());
                                    saiCheBean.setSn(smBean.getSn());
                                    saiCheBean.setUuid(smBean.getUuid());
                                    saiCheBean.setEquipment_id(smBean.getEquipment_id());
                                    saiCheList.add(saiCheBean);
                                }
                                jumpActivity(true, saiCheList);
                            }
                        });
                        // The dialog is shown only after both button listeners are attached.
                        selectScDialog.show();

                    } else if (scProList.size() > 0 && smList.size() <= 0) {//没绑定智脑数码车
                        if (saiCheList.size() > 0) {
                            saiCheList.clear();
                        }
                        for (AlldeviceBean.DataDTO.SPDTO scProBean : scProList) {
                            SaiCheBean saiCheBean = new SaiCheBean();
                            saiCheBean.setBluetooth(scProBean.getBluetooth());
                            saiCheBean.setConnectStatus(scProBean.isConnectStatus());
                            saiCheBean.setDeviceId(scProBean.getDeviceId());
                            saiCheBean.setName(scProBean.getName());
                            saiCheBean.setRingJumpStatus(scProBean.getRingJumpStatus());
                            saiCheBean.setSn(scProBean.getSn());
                            saiCheBean.setUuid(scProBean.getUuid());
                            saiCheBean.setEquipment_id(scProBean.getEquipment_id());
                            saiCheList.add(saiCheBean);
                        }
                        jumpActivity(false, saiCheList);
                    } else if (scProList.size() <= 0 && smList.size() > 0) {//没绑定智脑赛车pro
                        if (saiCheList.size() > 0) {
                            saiCheList.clear();
                        }
                        for (AlldeviceBean.DataDTO.SMDTO smBean : smList) {
                            SaiCheBean saiCheBean = new SaiCheBean();
                            saiCheBean.setBluetooth(smBean.getBluetooth());
                            saiCheBean.setConnectStatus(smBean.isConnectStatus());
                            saiCheBean.setDeviceId(smBean.getDeviceId());
                            saiCheBean.setName(smBean.getName());
                            saiCheBean.setRingJumpStatus(smBean.getRingJumpStatus());
                            saiCheBean.setSn(smBean.getSn());
                            saiCheBean.setUuid(smBean.getUuid());
                            saiCheBean.setEquipment_id(smBean.getEquipment_id());
                            saiCheList.add(saiCheBean);
                        }
                        jumpActivity(true, saiCheList);
                    }


                } else if (position == 5) {//智脑攀爬车游戏
                    //check权限
                    boolean isOpen = toCheckPeimission();
                    if (!isOpen) {//定位没有打开 先打开定位
                        return;
                    }
                    //check蓝牙
                    if (!SharedPreferencesUtil.getOkPermission(App.getInstance())) {//没有同意过权限
                        Log.i(TAG, "toCheckPeimission onConnect: 没蓝牙权限");
                        return;
                    }

                    //跳转的时候将获取到的线环(脑机)的list传过去 这个蓝牙的uuid可以继续使用
                    if (ringList.size() < 1) {
                        MyToast.showModelToast(getActivity(), "您还未绑定任何脑机，请绑定后再进行此游戏");
                        return;
                    }
                    // ClimbActivity additionally needs at least one entry in rcList.
                    if (rcList.size() < 1) {
                        MyToast.showModelToast(getActivity(), "您还未绑定任何智脑攀爬车，请绑定后再进行此游戏");
                        return;
                    }
                    App.intoZhinaoGame = true;
                    Intent intent = new Intent(getActivity(), ClimbActivity.class);
                    intent.putParcelableArrayListExtra("ringlist", ringList);//脑机
                    // rcList is sent under its own key next to ringlist.
                    intent.putParcelableArrayListExtra("rcList", rcList);//智脑攀爬车
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Starts SpeedRacerActivity with ringList, the prepared car list under "scProOrScNumList", and
     * isSmSc telling which source filled it: true for smList, false for scProList. The saiCheList
     * field itself is passed, and the next racer start clears and refills it.
     */
    private void jumpActivity(boolean isSmSc, ArrayList<SaiCheBean> saiCheList) {
        Intent intent = new Intent(getActivity(), SpeedRacerActivity.class);
        intent.putParcelableArrayListExtra("ringlist", ringList);
        intent.putParcelableArrayListExtra("scProOrScNumList", saiCheList);
        intent.putExtra("isSmSc", isSmSc);
        startActivity(intent);
    }

}
