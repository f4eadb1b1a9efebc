/*
 * Entry screen that logs a teacher in by phone and password through a Retrofit call, or skips
 * straight to TabActivity when a saved token and a cleared first-login flag show an earlier login.
 * initView does the skip check, and initData wires the login button and the register,
 * forgot-password and terms links. rxLoginRequest sends the request and parses status and message.
 * On success it stores the token and the first-login flag that the skip check reads on the next
 * launch.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.LoginBean;
import com.sellelia.teacherapp.databinding.LoginActivityBinding;
import com.sellelia.teacherapp.listener.LoginListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页（启动页）：手机号和密码登录，成功后保存 token 进入 TabActivity；
 * 已登录（首次登录标记为 false 且有 token）时直接进入 TabActivity。
 */
public class LoginActivity extends BaseActivity<LoginActivityBinding> {

    private static final String TAG = "LoginActivity";
    private LoginListener loginListener;

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.login_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 已登录过且 token 还在：不再登录，直接进主页
        if (!SharedPreferencesUtil.getFirstLogin(getApplicationContext())
                && !TextUtils.isEmpty(SharedPreferencesUtil.getLoginToken(getApplicationContext()))) {
            // finish only schedules the close, so BaseActivity still goes on to call initData and
            // wire this screen's buttons.
            startActivity(new Intent(LoginActivity.this, TabActivity.class));
            finish();
        }
    }

    @Override
    protected void initData() {
        loginListener = new LoginListener(getApplicationContext());

        dataBindingUtil.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so input of only spaces counts as empty; the checks run
                // phone, then password, then the terms box, and the first failure shows its toast
                // and stops.
                String phone = dataBindingUtil.phone.getText().toString().trim();
                String password = dataBindingUtil.password.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.showModelToast(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    MyToast.showModelToast(LoginActivity.this, "请输入密码");
                    return;
                }
                if (!dataBindingUtil.loginTermsCheckbox.isChecked()) {
                    MyToast.showModelToast(LoginActivity.this, getString(R.string.please_read_terms));
                    return;
                }
                rxLoginRequest(phone, password);
            }
        });

        // 注册
        dataBindingUtil.regisText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisActivity.class));
            }
        });

        // 忘记密码
        dataBindingUtil.forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });

        // 用户协议和隐私政策
        dataBindingUtil.loginPrinciple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dataIntent = new Intent(LoginActivity.this, PrivacyActivity.class);
                dataIntent.putExtra("type", 2);
                startActivity(dataIntent);
            }
        });
    }

    /**
     * Shows loadView, then runs the login POST on the io scheduler and handles the result on the
     * main thread; loadView is hidden again in onComplete or onError, whichever ends the stream.
     */
    private void rxLoginRequest(String phone, String password) {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // A RetrofitService proxy is created on each call from the shared Retrofit instance.
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        service.getLoginRxForPost(phone, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i(TAG, "onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(JsonObject s) {
                Log.i(TAG, "onNext: " + s.toString());
                try {
                    // The reply is read twice: org.json pulls status and message, and Gson maps
                    // the same text to LoginBean only when status is 1. A missing status or
                    // message key throws JSONException, which is only printed, so the user sees no
                    // toast.
                    JSONObject jsonObject = new JSONObject(s.toString());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    if (status == 1) {
                        LoginBean loginBean = new Gson().fromJson(s.toString(), LoginBean.class);
                        // A success reply with an empty token stops here without saving anything
                        // or showing a toast; onComplete still hides loadView.
                        if (TextUtils.isEmpty(loginBean.getData().getToken())) {
                            Log.i(TAG, "onNext: token为空");
                            return;
                        }
                        SharedPreferencesUtil.saveLoginToken(getApplicationContext(), loginBean.getData().getToken());
                        // Together with the saved token, false here makes initView skip this
                        // screen on the next start.
                        SharedPreferencesUtil.saveFirstLogin(getApplicationContext(), false);
                        loginListener.toLogin(true);
                        startActivity(new Intent(LoginActivity.this, TabActivity.class));
                        finish();
                    } else {
                        // Any status other than 1 shows the server's message text as a toast and
                        // leaves the form as it was.
                        MyToast.showModelToast(LoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not follow an error in Rx, so loadView must be hidden here as
                // well.
                dataBindingUtil.loadView.setVisibility(View.GONE);
                Log.i(TAG, "onError: " + e.toString());
                MyToast.showModelToast(LoginActivity.this, "请检查网络");
            }

            @Override
            public void onComplete() {
                dataBindingUtil.loadView.setVisibility(View.GONE);
                Log.i(TAG, "onComplete: ");
            }
        });
    }
}
