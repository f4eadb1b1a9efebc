/*
 * Runs the teacher registration screen. initData wires a submit button, five text watchers, a back
 * button and a link to the terms page. The text watchers recompute whether the submit button is
 * enabled whenever any field changes. A click re-validates the trimmed fields and the terms
 * checkbox, then rxRegisRequest posts them through Retrofit on an IO thread and handles the JSON
 * reply on the main thread. A reply with a success status and a non-empty token opens TabActivity
 * and reports a login through LoginListener. It also stores the token and a not-first-login flag,
 * then closes this screen. The loading view is shown when the request starts and hidden when it
 * errors or completes.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.LoginBean;
import com.sellelia.teacherapp.databinding.RegisActivityBinding;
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

public class RegisActivity extends BaseActivity<RegisActivityBinding>{

    private static final String TAG = "RegisActivity";
    /**
     * Created in initData with the application context; used only after a successful registration
     * to report the login.
     */
    private LoginListener loginListener;
    /**
     * Besides returning the layout, sets a white status bar with the light flag so the status-bar
     * icons show dark.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.regis_activity;
    }

    @Override
    protected void initData() {
        // Must exist before any response arrives, because onNext calls toLogin on it.
        loginListener = new LoginListener(getApplicationContext());

        dataBindingUtil.regisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Checks run in order and stop at the first failure with a toast, so only one
                // message shows per click. Each value is trimmed, so a field holding only spaces
                // counts as empty here. For example, if the school number is blank, the
                // school-number prompt appears and the phone is never checked.
                if (TextUtils.isEmpty(dataBindingUtil.schoolNum.getText().toString().trim())){
                    MyToast.showModelToast(RegisActivity.this,"请输入17位学校号");
                    return;
                }
                if (TextUtils.isEmpty(dataBindingUtil.phone.getText().toString().trim())){
                    MyToast.showModelToast(RegisActivity.this,"请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(dataBindingUtil.name.getText().toString().trim())){
                    MyToast.showModelToast(RegisActivity.this,"请输入教师名称");
                    return;
                }
                if (TextUtils.isEmpty(dataBindingUtil.password.getText().toString().trim())){
                    MyToast.showModelToast(RegisActivity.this,"请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(dataBindingUtil.okPassword.getText().toString().trim())){
                    MyToast.showModelToast(RegisActivity.this,"请输入确认密码");
                    return;
                }
                // Comparison is between trimmed values, so "abc " and "abc" count as matching.
                if (!dataBindingUtil.password.getText().toString().trim().equals(dataBindingUtil.okPassword.getText().toString().trim())){
                    MyToast.showModelToast(RegisActivity.this,"请确认两次输入的密码是否一致");
                    return;
                }

                // The terms checkbox must be ticked even when all fields are valid; otherwise the
                // terms prompt is shown.
                if (!dataBindingUtil.loginTermsCheckbox.isChecked()){
                    MyToast.showModelToast(RegisActivity.this,getString(R.string.please_read_terms));
                    return;
                }

                // Arguments go in the order schoolNum, name, phone, password, confirmation, which
                // matches rxRegisRequest's parameters even though validation checks phone before
                // name.
                rxRegisRequest(dataBindingUtil.schoolNum.getText().toString().trim(), dataBindingUtil.name.getText().toString().trim(),dataBindingUtil.phone.getText().toString().trim(),dataBindingUtil.password.getText().toString().trim(),dataBindingUtil.okPassword.getText().toString().trim());
            }
        });

        // Each of the five watchers applies the same rule from the viewpoint of its own field. The
        // button becomes enabled with the selected background and white text only when the edited
        // field has non-whitespace text and the other four are non-empty; any other case sets the
        // plain background and disables it. Because every field has a watcher, the state is
        // recomputed after any edit.
        dataBindingUtil.schoolNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The edited field's new text is trimmed, but the other fields below are tested
                // untrimmed with matches(""). A neighbour holding only spaces therefore counts as
                // filled for the button state, yet still fails the trimmed checks on click.
                if (charSequence.toString().trim().length() != 0){
                    // matches("") is true only for an empty string.
                    if (!dataBindingUtil.phone.getText().toString().matches("")) {
                        if (!dataBindingUtil.name.getText().toString().matches("")) {
                            if (!dataBindingUtil.password.getText().toString().matches("")) {
                                if (!dataBindingUtil.okPassword.getText().toString().matches("")) {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_select_shape);
                                    dataBindingUtil.regisButton.setTextColor(Color.WHITE);
                                    dataBindingUtil.regisButton.setEnabled(true);
                                }else {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                    dataBindingUtil.regisButton.setEnabled(false);
                                }
                            }else {
                                dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                dataBindingUtil.regisButton.setEnabled(false);
                            }
                        }else {
                            dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                            dataBindingUtil.regisButton.setEnabled(false);
                        }
                    }else {
                        dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                        dataBindingUtil.regisButton.setEnabled(false);
                    }
                }else {
                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.regisButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same rule, with the phone as the edited field and the school number, name, password and
        // confirmation as the others.
        dataBindingUtil.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().trim().length() != 0){
                    if (!dataBindingUtil.schoolNum.getText().toString().matches("")) {
                        if (!dataBindingUtil.name.getText().toString().matches("")) {
                            if (!dataBindingUtil.password.getText().toString().matches("")) {
                                if (!dataBindingUtil.okPassword.getText().toString().matches("")) {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_select_shape);
                                    dataBindingUtil.regisButton.setTextColor(Color.WHITE);
                                    dataBindingUtil.regisButton.setEnabled(true);
                                }else {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                    dataBindingUtil.regisButton.setEnabled(false);
                                }
                            }else {
                                dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                dataBindingUtil.regisButton.setEnabled(false);
                            }
                        }else {
                            dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                            dataBindingUtil.regisButton.setEnabled(false);
                        }
                    }else {
                        dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                        dataBindingUtil.regisButton.setEnabled(false);
                    }
                }else {
                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.regisButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same rule, with the password as the edited field.
        dataBindingUtil.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().trim().length() != 0){
                    if (!dataBindingUtil.schoolNum.getText().toString().matches("")) {
                        if (!dataBindingUtil.name.getText().toString().matches("")) {
                            if (!dataBindingUtil.phone.getText().toString().matches("")) {
                                if (!dataBindingUtil.okPassword.getText().toString().matches("")) {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_select_shape);
                                    dataBindingUtil.regisButton.setTextColor(Color.WHITE);
                                    dataBindingUtil.regisButton.setEnabled(true);
                                }else {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                    dataBindingUtil.regisButton.setEnabled(false);
                                }
                            }else {
                                dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                dataBindingUtil.regisButton.setEnabled(false);
                            }
                        }else {
                            dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                            dataBindingUtil.regisButton.setEnabled(false);
                        }
                    }else {
                        dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                        dataBindingUtil.regisButton.setEnabled(false);
                    }
                }else {
                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.regisButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same rule, with the confirmation as the edited field.
        dataBindingUtil.okPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().trim().length() != 0){
                    if (!dataBindingUtil.schoolNum.getText().toString().matches("")) {
                        if (!dataBindingUtil.name.getText().toString().matches("")) {
                            if (!dataBindingUtil.phone.getText().toString().matches("")) {
                                if (!dataBindingUtil.password.getText().toString().matches("")) {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_select_shape);
                                    dataBindingUtil.regisButton.setTextColor(Color.WHITE);
                                    dataBindingUtil.regisButton.setEnabled(true);
                                }else {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                    dataBindingUtil.regisButton.setEnabled(false);
                                }
                            }else {
                                dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                dataBindingUtil.regisButton.setEnabled(false);
                            }
                        }else {
                            dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                            dataBindingUtil.regisButton.setEnabled(false);
                        }
                    }else {
                        dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                        dataBindingUtil.regisButton.setEnabled(false);
                    }
                }else {
                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.regisButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same rule, with the name as the edited field; checking the confirmation before the phone
        // gives the same result, because all four must be non-empty.
        dataBindingUtil.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() != 0){
                    if (!dataBindingUtil.schoolNum.getText().toString().matches("")) {
                        if (!dataBindingUtil.okPassword.getText().toString().matches("")) {
                            if (!dataBindingUtil.phone.getText().toString().matches("")) {
                                if (!dataBindingUtil.password.getText().toString().matches("")) {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_select_shape);
                                    dataBindingUtil.regisButton.setTextColor(Color.WHITE);
                                    dataBindingUtil.regisButton.setEnabled(true);
                                }else {
                                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                    dataBindingUtil.regisButton.setEnabled(false);
                                }
                            }else {
                                dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                                dataBindingUtil.regisButton.setEnabled(false);
                            }
                        }else {
                            dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                            dataBindingUtil.regisButton.setEnabled(false);
                        }
                    }else {
                        dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                        dataBindingUtil.regisButton.setEnabled(false);
                    }
                }else {
                    dataBindingUtil.regisButton.setBackgroundResource(R.drawable.regis_shape);
                    dataBindingUtil.regisButton.setEnabled(false);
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

        // Opens PrivacyActivity, not PrivacyActivity1, passing the extra "type" = 2.
        dataBindingUtil.loginPrinciple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dataIntent = new Intent(RegisActivity.this, PrivacyActivity.class);
                dataIntent.putExtra("type",2);
                startActivity(dataIntent);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Sends all five values, including the confirmation, to the registration endpoint. The loading
     * view made visible here is hidden only in onError or onComplete.
     */
    private void rxRegisRequest(String schoolID,String name, String phoneStr,String passwordStr,String okPasswordStr){
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Builds the service from the shared Retrofit instance on each call.
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // subscribeOn(io) keeps the network call off the main thread; observeOn(mainThread) lets
        // the callbacks touch views and show toasts.
        service.getRegisRxForPost(schoolID,name,phoneStr,passwordStr,okPasswordStr).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in the base activity's disposables collection.
                disposables.add(d);
                Log.i(TAG, "onSubscribe: "+d.toString());
            }

            @Override
            public void onNext(JsonObject s) {

                Log.i(TAG, "onNext: "+s.toString());

                try {
                    // Re-parses the Gson JsonObject as an org.json JSONObject to read status and
                    // message. getInt and getString throw JSONException when a key is missing;
                    // that exception is only printed, so the user sees no message.
                    JSONObject jsonObject = new JSONObject(s.toString());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // A status of 1 takes the success path; any other value shows the server's
                    // message as a toast, and the user stays on the form.
                    if (status == 1){
                        Gson gson = new Gson();
                        LoginBean loginBean = gson.fromJson(s.toString(),LoginBean.class);
                        // Success needs a non-empty token. TabActivity is started, the login is
                        // reported, first-login is saved as false and the token is stored. An
                        // empty token only logs and returns before finish(), leaving the user on
                        // this screen.
                        if (!TextUtils.isEmpty(loginBean.getData().getToken())){

                            Intent intent = new Intent(RegisActivity.this,TabActivity.class);
                            startActivity(intent);
                            loginListener.toLogin(true);
                            SharedPreferencesUtil.saveFirstLogin(getApplicationContext(),false);
                            SharedPreferencesUtil.saveLoginToken(getApplicationContext(),loginBean.getData().getToken());

                            MyToast.showModelToast(RegisActivity.this,"注册并登录成功");
                        }else {
                            Log.i(TAG, "onNext: token为空");
                            return;
                        }

                        // Finishing after starting TabActivity removes the form from the back
                        // stack.
                        finish();
                    }else {
                        MyToast.showModelToast(RegisActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Hides the loading view, logs the error and shows a generic network prompt for any
            // failure, including HTTP or parsing errors raised by the call.
            @Override
            public void onError(Throwable e) {
                dataBindingUtil.loadView.setVisibility(View.GONE);

                Log.i(TAG, "onError: "+ e.toString());
                MyToast.showModelToast(RegisActivity.this,"请检查网络");
            }

            // Runs after onNext for a normal reply and hides the loading view; RxJava does not
            // call it after onError, which is why both callbacks hide the view.
            @Override
            public void onComplete() {
                dataBindingUtil.loadView.setVisibility(View.GONE);

                Log.i(TAG, "onComplete: ");
            }
        });
    }
}
