/*
 * Runs a profile and settings screen: it loads the signed-in account's name, phone and head image,
 * shows the cache size and version, flags app and firmware updates, drives a light switch and
 * opens the related settings screens. initData fires the user-info request, binds throttled click
 * handlers to each row and ends by starting the app-update check. onResume and onHiddenChanged
 * re-sync the light switch from shared preferences and re-query firmware state. Network replies
 * are stored in fields (upgrade, appstatus, size, remarks, version, link, isUpgrade, schoolName,
 * schoolId) that the click handlers read later, so a click before a reply arrives sees the
 * defaults.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HTTP;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.CepinListActivity;
import com.sellelia.teacherapp.activity.DeviceSetActivity;
import com.sellelia.teacherapp.activity.FirewareReadyActivity;
import com.sellelia.teacherapp.activity.IcpActivity;
import com.sellelia.teacherapp.activity.ModifyActivity;
import com.sellelia.teacherapp.activity.OpinIonActivity;
import com.sellelia.teacherapp.activity.PrivacyActivity;
import com.sellelia.teacherapp.activity.UserSetActivity;
import com.sellelia.teacherapp.bean.FirewareGradeInfo;
import com.sellelia.teacherapp.bean.HomeBean;
import com.sellelia.teacherapp.bean.UpdateBean;
import com.sellelia.teacherapp.databinding.MeFragmentBinding;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolConstant;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Every view access goes through the inherited dataBindingUtil field, typed by MeFragmentBinding.
 */
public class MeFragment extends BaseFragment<MeFragmentBinding> {


    private static final String TAG = "MeFragment";
    /**
     * Holds the subscriptions of rxUserInfoRequest and getFireWareGrade, which add themselves in
     * onSubscribe; onDestroy clears it to dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Written only by getFireWareGrade on a status-1 reply; until then it stays 0, so the upgrade
     * row shows the no-update toast.
     */
    private int isUpgrade=0;//是否有固件包升级  1有
    /**
     * Written by getAppUpdateHttp; 1 makes the update row open updateAppDialog and reveals
     * versionView, and any other value, including the initial 0, gives the up-to-date toast.
     */
    int upgrade=0;
    /**
     * 版本号
     */
    private String version="";
    /*
    是否强制更新
     */
    private int appstatus;
    /*
    app应用大小
     */
    private String size;
    /*
    升级信息
     */
    private String remarks;
    /**
     * Rebuilt from scratch on every share click, so it always uses the latest schoolName and
     * schoolId.
     */
    private StringBuffer shareUrl;//分享链接
    /**
     * schoolName and schoolId are filled only when the user-info reply has type 1; for other types
     * they keep their last value, starting as empty strings.
     */
    private String schoolName="";
    private String schoolId="";
    /**
     * 版本下载链接
     */
    private String link = "";
    /**
     * Replaced each time the update dialog's confirm button is pressed with a usable link.
     */
    private AppUpdater mAppUpdater;


    /**
     * Besides returning the layout, this colours the host activity's status bar and switches it to
     * dark icons; onHiddenChanged repeats the same two calls when the fragment is shown again.
     */
    @Override
    protected int getLayoutId() {
        /*修改状态栏颜色*/
        Window window = getActivity().getWindow();
        //设置状态栏颜色
        window.setStatusBarColor(Color.parseColor("#F7FCFF"));
        //设置状态栏字体 深色字体
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.me_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 退出登录回调
     */
    private OutLoginlListener.OutListener outListener = new OutLoginlListener.OutListener() {
        @Override
        public void out(boolean out) {
            // Only a true report finishes the host activity; a false report is ignored. The
            // listener is registered in initData and removed in onDestroy.
            if (out) {
                getActivity().finish();
            }
        }
    };

    @Override
    protected void initData() {
        // Sent first so the name, phone, head image and share data can arrive while the handlers
        // below are being bound.
        rxUserInfoRequest();
        ToolUtil.throttleClick(dataBindingUtil.modifynameRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Name editing is allowed only when the stored teacher flag is true; otherwise the
                // click does nothing. The current label text, trimmed, prefills the dialog.
                if (SharedPreferencesUtil.getIsTeacher(App.getInstance())==true){//老师身份是才可以修改姓名
                    modifyNameDialog(dataBindingUtil.name.getText().toString().trim());
                }

            }
        });
        ToolUtil.throttleClick(dataBindingUtil.icpRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), IcpActivity.class);
                startActivity(intent);
            }
        });
        // Paired with removeOnOutLoginListener in onDestroy.
        OutLoginlListener.addOnOutLoginListener(outListener);
        // getCacheSize returns an empty string if measuring throws, so the label can end up blank.
        String cacheSize = getCacheSize();
        dataBindingUtil.size.setText(""+cacheSize);


        //检查更新
        ToolUtil.throttleClick(dataBindingUtil.updateRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // upgrade and the dialog fields come from getAppUpdateHttp, which runs at the end
                // of initData; a click before its reply arrives sees upgrade 0 and gets the
                // up-to-date toast.
                if(upgrade==1) {
                    updateAppDialog(appstatus,size,remarks,version,link);
                }else{
                    MyToast.showModelToast(getActivity(),"当前版本已是最新版本");
                }
            }
        });

        //展示版本号
        dataBindingUtil.versionText.setText("V"+ToolUtil.getVersionCode(getContext()));

        // 灯光设置
        dataBindingUtil.ledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.i(TAG, "onCheckedChanged: "+b);
                int ledStatus = SharedPreferencesUtil.getLedStatus(App.getInstance());//获取开关 状态 0
                // Setting the switch from code also fires this listener (onResume, onHiddenChanged
                // and the request callbacks all do). Comparing with the stored 0/1 value means
                // those calls, which set the stored state, send no request, and only a user change
                // that differs from preferences reaches the server.
                if (b != (ledStatus==1)){//如果当前开关状态变更和sp中的状态不同，就请求网络变更
                    // Preferences are updated only after the server confirms. On failure the
                    // callbacks reset the switch to the stored value, which matches, so no second
                    // request starts.
                    setLedSwitchRequest(b==true?1:0);//请求网络修改服务器状态
                }
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.shareIcon, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // isWxAppInstalled already shows its own install toast when WeChat is missing, so
                // this branch shows the message a second time before returning.
                if (isWxAppInstalled(getActivity())==false){
                    Log.i(TAG, "toShare: 返回");
                    MyToast.showModelToast(getActivity(),"请先安装微信");
                    return;
                }
                // The text is the school name and prompt, then two lines, each with a label and an
                // address carrying school_id set to schoolId. An empty schoolId still yields both
                // addresses.
                shareUrl = new StringBuffer();
                shareUrl.append(schoolName+"向您分享的示例游戏化专注力分析测评链接：");
                shareUrl.append("\n");
                shareUrl.append("手机端地址:");
                shareUrl.append("http://meval.vendor.example/?school_id="+schoolId);
                shareUrl.append("\n");
                shareUrl.append("平板端地址:");
                shareUrl.append("http://testeval.vendor.example/v2/?school_id="+schoolId);
                // The text is passed into the dialog and read only when a share option is tapped.
                showShareDialog(shareUrl);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.cepinList, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(getActivity(),CepinListActivity.class));
            }
        });



        // 意见反馈
        ToolUtil.throttleClick(dataBindingUtil.fankuiRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(getActivity(), OpinIonActivity.class));
            }
        });
        // 修改密码
        ToolUtil.throttleClick(dataBindingUtil.modifyPassword, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(getActivity(), ModifyActivity.class));
            }
        });


        //账号设置
        ToolUtil.throttleClick(dataBindingUtil.userSet, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
               startActivity(new Intent(getActivity(), UserSetActivity.class));
            }
        });


        ToolUtil.throttleClick(dataBindingUtil.devicesetRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                Intent intent = new Intent(getActivity(), DeviceSetActivity.class);
              startActivity(intent);
            }
        });

        ToolUtil.throttleClick(dataBindingUtil.privateRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no network the click returns silently, with no toast, and the privacy
                // screen is not opened.
                boolean networkConnected = ToolUtil.isNetworkConnected(App.getInstance());
                if (networkConnected==false){
                    return;
                }
                Intent intent = new Intent(getActivity(), PrivacyActivity.class);
                // The "type" extra of 2 is handed to PrivacyActivity as is.
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        ToolUtil.throttleClick(dataBindingUtil.upgradeRoot, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // isUpgrade is refreshed by getFireWareGrade on every resume and every time the
                // fragment is shown, so this reflects the latest reply received.
                if (isUpgrade==1){
                    Intent intent1 = new Intent(getActivity(),FirewareReadyActivity.class);
                   getActivity().startActivity(intent1);
                }else{
                    MyToast.showModelToast(getActivity(),getResources().getString(R.string.noring_updatetext));
                }
            }
        });

        /**
         * 清除缓存
         */
        ToolUtil.throttleClick(dataBindingUtil.clearCache, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The dialog is shown first, then the cache is deleted at once on the main thread.
                // After a fixed 2000 ms delay the size is measured again and the success message
                // replaces the progress one.
                MyDialog.showClearCacheToast(getActivity(), getResources().getString(R.string.clear_cacheing), true);
                cleanCache();
                dataBindingUtil.clearCache.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-reads the size from disk rather than assuming zero, so files that
                        // could not be deleted still show up in the label.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String cacheSize = getCacheSize();
                                dataBindingUtil.size.setText(""+cacheSize);
                                MyDialog.showClearCacheToast(getActivity(), getResources().getString(R.string.clear_cache_success), false);
                            }
                        });
                    }
                },2000);

            }
        });


        // The app-update check runs last, after all handlers are bound, and only here; its result
        // is not refreshed on resume.
        getAppUpdateHttp();
    }
    /**
     * 检测微信是否安装
     */

    public boolean isWxAppInstalled(Context context) {
        // A new API object is created and registered on each call just to ask whether WeChat is
        // installed.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean result = msgApi.isWXAppInstalled();
        if (!result) {
            // The toast is shown here whenever WeChat is missing, no matter which caller asked.
            MyToast.showModelToast1(getActivity(),"请先安装微信");
        }
        return result;
    }
    private void showShareDialog( StringBuffer shareUrl) {
        // Builds a bottom sheet: full screen width, content height, bottom gravity, and closed by
        // a tap outside it.
        final Dialog dialog = new Dialog(getActivity(), R.style.NormalDialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_share, null);
        final LinearLayout weixinLayout = (LinearLayout) view.findViewById(R.id.weixin);
        final LinearLayout weixinlineLayout = (LinearLayout) view.findViewById(R.id.weixin_line);
        final TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        dialog.setContentView(view);
        //点击对话框外部时关闭对话框
        dialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //获得窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //让窗口居底部
        lp.gravity=Gravity.BOTTOM;
        //将属性设置给窗口
        window.setAttributes(lp);
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each option dismisses the dialog before handing the text to shareTextWeixin; the
                // first option passes 1 and the second passes 2.
                ToolConstant.shareTextWeixin(getContext(),1,shareUrl.toString());
            }
        });
        weixinlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToolConstant.shareTextWeixin(getContext(),2,shareUrl.toString());
            }
        });
        //为button绑定点击事件监听器
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The arguments are the values stored by getAppUpdateHttp; status 1 hides the cancel button,
     * so the dialog can only be left through confirm.
     */
    private void updateAppDialog(int status,String size,String remarks,String version,String link) {
        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.dialog_update, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        // With an empty version only the size is shown; for example size "12.5" and version ""
        // give "版本大小: 12.5M", while version "2.0" adds " | 版本号: 2.0".
        if (TextUtils.isEmpty(version)) {
            tvTitle.setText("版本大小: " + size + "M");
        } else {
            tvTitle.setText("版本大小: " + size + "M | " + "版本号: " + version);
        }
        TextView tvContent = view.findViewById(R.id.tvContent);
        tvContent.setText(remarks);
        View btnCancel = view.findViewById(R.id.btnCancel);
        if(status==1){
            btnCancel.setVisibility(View.GONE);
        }else{
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty link the confirm click returns without dismissing the dialog, so
                // nothing is downloaded and the dialog stays up.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                // Builds the downloader with the server link, a fixed version code of 11, a fixed
                // APK file name and vibration on, then starts it through OkHttpManager.
                mAppUpdater = new AppUpdater.Builder()
                        .setUrl(link)
                        .setVersionCode(11)
                        .setFilename("app_teacher_update.apk")
                        .setVibrate(true)
                        .build(getActivity());
                mAppUpdater.setHttpManager(OkHttpManager.getInstance())
                        .start();
                // Dismissed after the download has been started, so leaving the dialog does not
                // stop the updater.
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(getActivity(), view, false);
    }


    /**
     * 检查APP更新接口  老师专用
     */
    private void getAppUpdateHttp() {
        // The installed version name goes in the request path and the stored login token in the
        // access-token header; the is_android=1 query is fixed.
        String appVersion = ToolUtil.getAppVersionName(App.getInstance());
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        HTTP http = HTTP.builder()
                .baseUrl("http://app.vendor.example/teacher/")
                .build();
        ((AHttpTask)http.async("v1/version/" + appVersion+"?is_android=1")
                .addHeader("access-token", loginToken))
                .setOnResponse((result) -> {
                    // The body is turned into a string and parsed twice: once with JSONObject to
                    // read status, then with Gson into UpdateBean for the data fields.
                    Object body = result.getBody();
                    String string = body.toString();
                    Log.i("getAppUpdateHttp", string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        int status = jsonObject.getInt("status");//1为成功
                        String message = jsonObject.getString("message");
                        Log.i(TAG, "getAppUpdateHttp: " + jsonObject.toString());
                        // All six update fields are overwritten only on status 1; any other
                        // status, or a parse error caught below, keeps the previous values
                        // (initially upgrade 0).
                        if (status == 1) {
                            Gson gson = new Gson();
                            UpdateBean updateBean = gson.fromJson(string, UpdateBean.class);
                            upgrade = updateBean.getData().getUpgrade();
                            appstatus = updateBean.getData().getStatus();
                            size = updateBean.getData().getSize();
                            remarks = updateBean.getData().getRemarks();
                            version = updateBean.getData().getVersion();
                            link = updateBean.getData().getLink();
                            // The fields are stored before these checks, so the update row still
                            // works after the fragment returns. The view change is skipped when
                            // there is no activity or it is finishing, which avoids calling
                            // runOnUiThread on null.
                            if(getActivity()==null){
                                return;
                            }
                            if(getActivity().isFinishing()){
                                return;
                            }
                            // The view change is posted through runOnUiThread so it runs on the
                            // main thread whatever thread delivers this callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // versionView is only ever made visible here; a later reply
                                    // with no upgrade does not hide it again.
                                    if (upgrade == 1) { //有app新版本需要更新
                                        //显示新版本标记
                                        dataBindingUtil.versionView.setVisibility(View.VISIBLE);
                                    }else{ //当前没有版本需要更新
                                        Log.i(TAG, "getAppUpdateHttp: 没有升级版本");
                                    }
                                }

                            });

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
            e.printStackTrace();
        }).get();
    }


    /**
     * 获取固件状态
     */
    private void getFireWareGrade(){
        // Called from onResume and from onHiddenChanged when shown, so a single visit can send it
        // more than once. Results arrive on the main thread.
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .getFireWareInfo(loginToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable lets onDestroy cancel a reply that is still
                        // pending.
                        disposables.add(d);
                        Log.i(TAG, "getFireWareGrade onSubscribe: "+d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "getFireWareGrade onNext: "+jsonObject.toString());
                        try {
                            JSONObject obj = new JSONObject(jsonObject.toString());
                            int status = obj.getInt("status");//1为成功
                            String message = obj.getString("message");
                            // Only a status-1 reply updates isUpgrade; a failed or errored request
                            // keeps the last value.
                            if (status==1){
                                Gson gson = new Gson();
                                FirewareGradeInfo firewareGradeInfo = gson.fromJson(jsonObject.toString(), FirewareGradeInfo.class);
                                isUpgrade = firewareGradeInfo.getData().getIs_upgrade();//1有版本更新
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getFireWareGrade onError: "+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getFireWareGrade onComplete: ");
                    }
                });
    }

    /**
     * 设置灯光开关状态
     */
    private void setLedSwitchRequest(int i){
        // i is 1 for on and 0 for off, as passed by the switch listener; the callbacks below run
        // on the main thread and touch the switch directly.
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .saveLedSwitchState(loginToken,i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "setLedSwitchRequest onSubscribe: "+d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "setLedSwitchRequest onNext: "+jsonObject.toString());

                        try {
                            JSONObject obj = new JSONObject(jsonObject.toString());
                            int status = obj.getInt("status");//1为成功
                            String message = obj.getString("message");
                            Log.i(TAG, "setLedSwitchRequest status message: "+status+"__"+message);
                            // On success the new state is saved first and then applied to the
                            // switch, so the listener's comparison sees equal values and sends no
                            // further request.
                            if (status==1){//灯光开关状态请求成功
                                SharedPreferencesUtil.saveLedStatus(App.getInstance(),i);//保存当前状态
                                dataBindingUtil.ledSwitch.setChecked(i==1?true:false);
                            }else{
                                // When the server rejects the change, the switch goes back to the
                                // saved state and the server message is shown.
                                dataBindingUtil.ledSwitch.setChecked(SharedPreferencesUtil.getLedStatus(App.getInstance())==1?true:false);
                                MyToast.showModelToast(getActivity(),message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "setLedSwitchRequest : onError"+e.toString());
                        // On a network failure the saved state is restored on the switch, undoing
                        // the user's toggle.
                        MyToast.showModelToast(getActivity(),"请检查网络");
                        dataBindingUtil.ledSwitch.setChecked(SharedPreferencesUtil.getLedStatus(App.getInstance())==1?true:false);
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "setLedSwitchRequest onComplete: ");
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData and disposes the tracked user-info and
        // firmware subscriptions.
        OutLoginlListener.removeOnOutLoginListener(outListener);
        disposables.clear();
    }

    /**
     * Sent from initData and again each time the fragment is shown. The reply drives the head
     * image, the visibility of the share and edit-name controls, the name and phone labels, and
     * schoolName and schoolId.
     */
    private void rxUserInfoRequest() {
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .getRingInfoRx(loginToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in disposables so onDestroy can cancel a reply that is still
                        // pending.
                        disposables.add(d);
                        Log.i(TAG, "rxUserInfoRequest onSubscribe: "+d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "rxUserInfoRequest onNext: "+jsonObject.toString());
                        try {
                            JSONObject obj = new JSONObject(jsonObject.toString());
                            int status = obj.getInt("status");//1为成功
                            String message = obj.getString("message");
                            Log.i(TAG, "rxUserInfoRequest status message: "+status+"__"+message);
                            if (status==1){//用户信息请求成功
                                Gson gson = new Gson();
                                HomeBean homeBean = gson.fromJson(jsonObject.toString(), HomeBean.class);
                                // Type 1 gets the manage head image, hides the edit-name marker,
                                // shows the share icon and stores the school name and number for
                                // the share text. Type 2 gets the teacher image, hides sharing and
                                // shows the edit-name marker. Other types leave these views as
                                // they were.
                                if (homeBean.getData().getType()==1){

                                    dataBindingUtil.meHead.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.manage_head_icon));
                                    dataBindingUtil.modifyName.setVisibility(View.GONE);
                                    dataBindingUtil.shareIcon.setVisibility(View.VISIBLE);
                                    schoolName=homeBean.getData().getSchool_name();
                                    schoolId=homeBean.getData().getNum();
                                }else if (homeBean.getData().getType()==2){
                                    //改头像
                                    dataBindingUtil.meHead.setImageBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.teacher_head_icon));
                                    dataBindingUtil.shareIcon.setVisibility(View.GONE);
                                    dataBindingUtil.modifyName.setVisibility(View.VISIBLE);
                                }

                                String phone1 = homeBean.getData().getPhone();

                                String name = homeBean.getData().getName();
                                // Empty name or phone values leave the existing labels untouched
                                // instead of blanking them.
                                if (!TextUtils.isEmpty(name)){
                                    dataBindingUtil.name.setText(""+name);
                                }
                                if (!TextUtils.isEmpty(phone1)){
                                    dataBindingUtil.phone.setText(""+phone1);
                                }

                            }else{
                                // A non-1 status shows the server's message as a toast.
                                MyToast.showModelToast(getActivity(),message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "rxUserInfoRequest : onError"+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "rxUserInfoRequest onComplete: ");
                    }
                });
    }

    /**
     *获取cache大小
     */
    private String getCacheSize()  {
        String data = "";
        try {
            // Any exception from measuring is caught, and the empty default is returned as the
            // label text.
            data = getTotalCacheSize(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only when external storage reports MEDIA_MOUNTED; the
        // total is then formatted by getFormatSize.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Divides by 1024 step by step and stops at the first unit under 1. For example, 1536 bytes
     * give 1.5 KB, rounded half-up to "1.50KB". Below 1024 bytes the raw double is returned with
     * no unit, so 512 becomes "512.0".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal text of the value before rounding to two
            // places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static long getFolderSize(File dir) throws Exception {
        long size = 0;
        try {
            // Recurses into subdirectories and adds file lengths. A null listing, such as for a
            // null or unreadable directory, throws a NullPointerException that is caught, so that
            // directory counts the size summed so far (0 if none).
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }




    /**
     * Reuses the shared edit dialog layout with the title "修改姓名"; the dialog handles validation
     * and leaves the request to modifyNameHttp.
     */
    private void modifyNameDialog(String oldName) {
        Dialog showEditStudent = MyDialog.showEditStudent(getActivity(),R.layout.show_edit_student,false);
        EditText editName=showEditStudent.findViewById(R.id.edit_name);
        TextView title=showEditStudent.findViewById(R.id.title);
        // An empty old name prefills an empty field.
        if (!TextUtils.isEmpty(oldName)){
            editName.setText(oldName);
        }else{
            editName.setText("");
        }
        title.setText("修改姓名");
        showEditStudent.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditStudent.dismiss();
            }
        });
        showEditStudent.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = editName.getText().toString().trim();
                // Empty or whitespace-only input keeps the dialog open with a prompt; only a
                // non-empty trimmed name dismisses it and is sent.
                if (TextUtils.isEmpty(newName)){
                    MyToast.showModelToast(getActivity(),"请输入修改姓名");
                }else{
                    showEditStudent.dismiss();
                    modifyNameHttp(newName);
                }
            }
        });
        showEditStudent.show();
    }



    /**
     * 修改姓名
     */
    private void modifyNameHttp(String newName) {

        // The name label changes only after a status-1 reply, so a rejected or failed request
        // leaves the old name shown.
        String loginToken = SharedPreferencesUtil.getLoginToken(App.getInstance());

        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .editName(loginToken,""+newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("MeFragment", "modifyNameHttp onSubscribe: "+d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        Log.i("MeFragment", "modifyNameHttp onNext: "+jsonObject.toString());
                        try {
                            JSONObject obj = new JSONObject(jsonObject.toString());
                            int status = obj.getInt("status");//1为成功
                            String message = obj.getString("message");
                            if (status==1){
                                dataBindingUtil.name.setText(""+newName);
                            }else{
                                MyToast.showModelToast(getActivity(),message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("MeFragment", "modifyNameHttp onError: "+e.toString());
                        MyToast.showModelToast(getActivity(),"请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("MeFragment", "modifyNameHttp onComplete: ");
                    }
                });

    }
    /**
     *清除缓存
     */
    private void cleanCache() {
        // Deletes the internal cache directory and, when storage is mounted, the external one,
        // then returns; the caller re-measures later.
        clearAllCache(getContext());

    }
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }
    private static boolean deleteDir(File dir) {
        // Deletes depth-first: children are removed before their directory, because File.delete
        // cannot remove a non-empty directory.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first child that cannot be deleted stops the walk and makes every enclosing
                // call return false, leaving the remaining entries in place.
                if (!success) {
                    return false;
                }
            }
        }
        // Also deletes plain files, and the cache directory itself once it is empty.
        return dir.delete();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Setting the switch from preferences fires the change listener, but the state matches the
        // saved value, so no request is sent.
        dataBindingUtil.ledSwitch.setChecked(SharedPreferencesUtil.getLedStatus(App.getInstance())==1?true:false);
        // The firmware flag is re-queried on every resume, so the upgrade row reflects the latest
        // server state.
        getFireWareGrade();
        Log.i(TAG, "onResdume: ");
    }

    /**
     * 每次隐藏移动都会调用onHiddenChanged()
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to shown does anything: it restores the status bar style, re-fetches
        // user info and firmware state, and re-syncs the light switch. Hiding does nothing.
        if(!hidden){
            Log.i(TAG, "onHiddenChanged: 来了");
            Window window = getActivity().getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#F7FCFF"));
            //设置状态栏字体 深色字体
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            rxUserInfoRequest();
            getFireWareGrade();
            Log.i(TAG, "onHiddenChanged: ");
            dataBindingUtil.ledSwitch.setChecked(SharedPreferencesUtil.getLedStatus(App.getInstance())==1?true:false);
        }
    }
}
