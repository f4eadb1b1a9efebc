/*
 * Lets a user reset a password by phone. It checks four input fields, asks the server to send a
 * verification code, and then posts the phone, new password, confirmation and code. All four text
 * watchers apply one rule, so the submit button is enabled only while every field holds text. The
 * code link stays unclickable from the moment a code request is sent until that request fails or a
 * 60-second countdown ends. Both network calls use a Retrofit service on the io scheduler and read
 * a "status" field from the reply, where 1 means success; a successful reset closes the screen.
 */
package com.sellelia.teacherapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.ForgetpasswordActivityBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class ForgetPasswordActivity extends BaseActivity<ForgetpasswordActivityBinding> {
    private static final String TAG = "ForgetPasswordActivity";

    /**
     * Left empty; all listeners are attached in initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }
    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, so the
     * toast and finish() run on the UI thread. Network errors show a toast; JSONException is only
     * logged, so the user sees no message for it.
     */
    private void rxForgetRequest(String phone, String password, String okPassword, String code) {
        // A new service proxy is created from the shared Retrofit instance on every submit;
        // nothing is cached in this activity.
        Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
        RetrofitService service = retrofit.create(RetrofitService.class);
        service.getForgetRxForPost(phone, password, okPassword, code).subscribeOn(Schedulers.io())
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
                            // The Gson reply is re-parsed into an org.json object through its text
                            // form. Both "status" and "message" are read before the status check,
                            // so a reply lacking either key throws JSONException, which is only
                            // printed: the screen neither closes nor shows a message.
                            JSONObject forgetResult = new JSONObject(jsonObject.toString());

                            int statusCode = forgetResult.getInt("status");
                            String message = forgetResult.getString("message");
                            // Only a status of 1 counts as success; any other value, such as 0,
                            // shows the server's own message and keeps the screen open so the
                            // input can be corrected.
                            if (statusCode == 1) {
                                MyToast.showModelToast(ForgetPasswordActivity.this, "设置新密码成功");
                                ForgetPasswordActivity.this.finish();
                            } else {
                                MyToast.showModelToast(ForgetPasswordActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.toString());
                        // Every failure of the request, whatever its cause, is shown as the
                        // no-network string.
                        MyToast.showModelToast(ForgetPasswordActivity.this, getResources().getString(R.string.no_network));
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
        });

    }
    @Override
    protected void initData() {
        dataBindingUtil.backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Checks run in a fixed order: phone, code, password, confirmation, then equality. Only
        // the first failing check shows its toast. Every value is trimmed before comparing and
        // sending, so "abc " and "abc" count as the same password.
        dataBindingUtil.forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(dataBindingUtil.phone.getText().toString().trim())) {
                    MyToast.showModelToast(ForgetPasswordActivity.this, "请输入手机号");
                } else if (TextUtils.isEmpty(dataBindingUtil.phoneCode.getText().toString().trim())) {
                    MyToast.showModelToast(ForgetPasswordActivity.this, "请输入验证码");
                } else if (TextUtils.isEmpty(dataBindingUtil.password.getText().toString().trim())) {
                    MyToast.showModelToast(ForgetPasswordActivity.this, "请输入密码");
                } else if (TextUtils.isEmpty(dataBindingUtil.okPassword.getText().toString().trim())) {
                    MyToast.showModelToast(ForgetPasswordActivity.this, "请输入确认密码");
                } else if (!dataBindingUtil.password.getText().toString().trim().equals(dataBindingUtil.okPassword.getText().toString().trim())) {
                    MyToast.showModelToast(ForgetPasswordActivity.this, "请确认两次输入的密码是否一致");
                } else {
                    // The phone code goes last here although it is the second field on screen,
                    // matching the parameter order of rxForgetRequest.
                    rxForgetRequest(dataBindingUtil.phone.getText().toString().trim(), dataBindingUtil.password.getText().toString().trim(),
                            dataBindingUtil.okPassword.getText().toString().trim(), dataBindingUtil.phoneCode.getText().toString().trim());
                }
            }
        });
        // Each of the four watchers applies the same rule from its own field's view. The field
        // being edited is tested on its new trimmed text, while the other three are tested only by
        // matches(""), which is true just for an empty string. So a field holding only spaces
        // counts as filled for the others but not for itself. For example, typing " " into the
        // phone field keeps the button disabled, but a later edit in another field enables it.
        dataBindingUtil.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((charSequence.toString().trim().length() != 0) && (!dataBindingUtil.phoneCode.getText().toString().matches(""))
                        && (!dataBindingUtil.password.getText().toString().matches("")) && (!dataBindingUtil.okPassword.getText().toString().matches(""))) {
                    // The filled and empty backgrounds swap together with setEnabled, so the
                    // button's look follows the last edit; its state changes only when some
                    // field's text changes.
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_select_shape);
                    dataBindingUtil.forgetButton.setTextColor(Color.WHITE);
                    dataBindingUtil.forgetButton.setEnabled(true);
                } else {
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.forgetButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Same rule as the phone watcher, with the code field as the one tested on its trimmed new
        // text.
        dataBindingUtil.phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((charSequence.toString().trim().length() != 0) && (!dataBindingUtil.phone.getText().toString().matches(""))
                        && (!dataBindingUtil.password.getText().toString().matches("")) && (!dataBindingUtil.okPassword.getText().toString().matches(""))) {
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_select_shape);
                    dataBindingUtil.forgetButton.setTextColor(Color.WHITE);
                    dataBindingUtil.forgetButton.setEnabled(true);
                } else {
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.forgetButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        dataBindingUtil.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((charSequence.toString().trim().length() != 0) && (!dataBindingUtil.phone.getText().toString().matches(""))
                        && (!dataBindingUtil.phoneCode.getText().toString().matches("")) && (!dataBindingUtil.okPassword.getText().toString().matches(""))) {
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_select_shape);
                    dataBindingUtil.forgetButton.setTextColor(Color.WHITE);
                    dataBindingUtil.forgetButton.setEnabled(true);
                } else {
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.forgetButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dataBindingUtil.okPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((charSequence.toString().trim().length() != 0) && (!dataBindingUtil.phone.getText().toString().matches(""))
                        && (!dataBindingUtil.phoneCode.getText().toString().matches("")) && (!dataBindingUtil.password.getText().toString().matches(""))) {
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_select_shape);
                    dataBindingUtil.forgetButton.setTextColor(Color.WHITE);
                    dataBindingUtil.forgetButton.setEnabled(true);
                } else {
                    dataBindingUtil.forgetButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.forgetButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dataBindingUtil.backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dataBindingUtil.getCodeLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connectivity check comes before any check of the phone field, so a user who
                // is offline sees the no-network toast even with an empty number.
                if (!ToolUtil.isNetworkConnected(getApplicationContext())) {
                    MyToast.showModelToast(ForgetPasswordActivity.this, getResources().getString(R.string.no_network));
                } else {
                    getCodeSignupCountdown();
                }
            }
        });
    }

    /**
     * Requests a verification code for the entered phone. Only a truly empty field is rejected
     * here; a field of only spaces passes this test, and the number sent is the trimmed text.
     */
    private void getCodeSignupCountdown() {
        if (dataBindingUtil.phone.getText().toString().matches("")) {
            MyToast.showModelToast(this, getString(R.string.please_enter_phone));
        } else {
            Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
            RetrofitService service = retrofit.create(RetrofitService.class);
            // The link is made unclickable before the request is sent, so repeated taps cannot
            // start a second request while one is in flight. Each failure path below (rejected
            // status, JSONException, onError) makes it clickable again, and the success path hands
            // it to the countdown.
            dataBindingUtil.getCodeLoginTextView.setClickable(false);
            service.getPhoneCodeForPost(dataBindingUtil.phone.getText().toString().trim()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JsonObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.i(TAG, "onSubscribe: " + d.toString());
                        }

                        @Override
                        public void onNext(JsonObject result) {
                            Log.i(TAG, "onNext: " + result.toString());
                            try {
                                JSONObject codeResult = new JSONObject(result.toString());
                                int statusCode = codeResult.getInt("status");
                                String message = codeResult.getString("message");
                                if (statusCode == 1) {
                                    // The countdown starts only after the server accepts the
                                    // request. A rejected request makes the button clickable again
                                    // so the user can retry.
                                    getCodeCountdown(dataBindingUtil.getCodeLoginTextView);
                                } else {
                                    dataBindingUtil.getCodeLoginTextView.setClickable(true);
                                    MyToast.showModelToast(ForgetPasswordActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Without this, a malformed reply would leave the link unclickable
                                // for good, since no countdown starts.
                                dataBindingUtil.getCodeLoginTextView.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i(TAG, "onError: " + e.toString());
                            dataBindingUtil.getCodeLoginTextView.setClickable(true);
                            MyToast.showModelToast(ForgetPasswordActivity.this, getResources().getString(R.string.no_network));
                        }

                        @Override
                        public void onComplete() {
                            Log.i(TAG, "onComplete: ");
                        }
                    });
        }
    }

    /**
     * 计时方法
     */
    public void getCodeCountdown(final TextView view) {
        // Repeats the lock from getCodeSignupCountdown so the view stays unclickable for the whole
        // countdown, also when this method is called directly.
        view.setClickable(false);
        // The extra 100 ms makes the first tick show 60. The first onTick arrives slightly after
        // start, so with exactly 60000 ms it would see about 59990, and integer division would
        // give 59; 60100 leaves about 60090, which gives 60. Ticks then fall every 1000 ms until
        // onFinish.
        new CountDownTimer(60 * 1000 + 100, 1000) {

            /**
             * 计时完毕时触发
             */
            @Override
            public void onFinish() {
                // Restores the original label and theme color and re-enables the view, ending the
                // lock started in getCodeSignupCountdown.
                view.setText(R.string.get_verified_code);
                view.setTextColor(getResources().getColor(R.color.loginTheme));
                view.setClickable(true);
            }

            /**
             * 计时过程显示
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds before the division, so millisUntilFinished is narrowed to int
                // first and then divided; 60090 yields 60, and values stay far below the int
                // range.
                view.setText((int) millisUntilFinished / 1000 + "s后重新获取");
                view.setTextColor(Color.parseColor("#333333"));
            }
        }.start();

    }
    @Override
    protected int getLayoutId() {
        // The window styling sits in getLayoutId, so it runs whenever the base class asks for the
        // layout. It sets a white status bar with the light-status-bar flag, which draws the
        // status icons dark so they stay visible.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.forgetpassword_activity;
    }
}
