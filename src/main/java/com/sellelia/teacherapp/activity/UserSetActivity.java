/*
 * Account settings screen where the user can log out or delete the account through two POST
 * requests that share one reply handler. initData builds the Retrofit service and reads the login
 * token once, and both click handlers capture those values; deletion first goes through a confirm
 * dialog. accountRequest runs the call off the main thread and handles the reply back on it, then
 * either shows the server message or calls outLogin, which saves a flag, notifies the listener,
 * opens LoginActivity and finishes this page.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.UserSetActivityBinding;
import com.sellelia.teacherapp.dialog.CommonDialog;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号设置：退出登录（v1/logout）和注销账号（v1/cancel），成功后回到登录页。
 */
public class UserSetActivity extends BaseActivity<UserSetActivityBinding> {
    private static final String TAG = "UserSetActivity";
    /**
     * Created in initData from the application context, so it exists only after initData has run;
     * outLogin relies on that.
     */
    private OutLoginlListener outLoginlListener;

    @Override
    protected int getLayoutId() {
        // Styling the window here means it happens whenever the base class asks for the layout; a
        // white status bar with the light flag makes the system draw dark status icons so they
        // stay visible.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.user_set_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        outLoginlListener = new OutLoginlListener(getApplicationContext());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // Read once when the page is set up; a token saved later is not seen by the handlers
        // below, which keep this value.
        String token = SharedPreferencesUtil.getLoginToken(getApplicationContext());

        dataBindingUtil.backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 退出登录
        dataBindingUtil.outLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap subscribes a new request, and accountRequest handles its reply.
                accountRequest(service.outloginRxForPost(token));
            }
        });
        // 注销账号，先确认
        dataBindingUtil.cancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(UserSetActivity.this);
                dialog.setTitle(getResources().getString(R.string.notifyTitle))
                        .setMessage("注销后账号将无法恢复，确定注销吗？")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // Deletion reuses the logout reply handling, so a status of 1 here
                                // also leads to the login page.
                                accountRequest(service.clearPhoneRxForPost(token));
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 退出登录、注销共用：status 为 1 时退出到登录页，否则提示服务器消息。
     */
    private void accountRequest(Observable<JsonObject> request) {
        // The call runs on an IO thread and its result comes back on the main thread, which the
        // toast and startActivity in the callbacks need.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "onNext: " + jsonObject.toString());
                        try {
                            // The Gson object is re-read as an org.json object; getInt and
                            // getString throw JSONException when a key is missing, and the catch
                            // below only prints it, so the user sees nothing. For example
                            // {"status":1,"message":"ok"} goes to outLogin and
                            // {"status":0,"message":"x"} shows x.
                            JSONObject obj = new JSONObject(jsonObject.toString());
                            int status = obj.getInt("status");
                            // message is read before status is tested, so a reply with status 1
                            // but no message key ends in the catch and does not log out.
                            String message = obj.getString("message");
                            if (status == 1) {
                                outLogin();
                            } else {
                                MyToast.showModelToast(UserSetActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.toString());
                        // Every failure of the call, whatever its cause, ends here with the same
                        // fixed network hint.
                        MyToast.showModelToast(UserSetActivity.this, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * 同 ModifyActivity：标记需重新登录，通知主页关闭，打开登录页。
     */
    private void outLogin() {
        // The flag is saved and the listener told before LoginActivity starts; finish then takes
        // this page off the back stack, so Back from the login page does not return here.
        SharedPreferencesUtil.saveFirstLogin(getApplicationContext(), true);
        outLoginlListener.toOutlogin(true);
        startActivity(new Intent(UserSetActivity.this, LoginActivity.class));
        finish();
    }
}
