/*
 * Lets a signed-in teacher change their password using three fields: old, new and confirm.
 * Watchers enable the submit button only when all three hold text, and a click re-checks them
 * before sending. rxmodifyPassRequest sends a PUT with the stored token and user id, and its
 * callbacks switch to the UI thread. On status 0 they show the server's message; on any other
 * status they show a success dialog and sign out through outLogin, which opens LoginActivity and
 * closes this screen. Network errors and unreadable replies each show their own toast.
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

import com.ejlchina.okhttps.HTTP;
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.ModifyPasswordActivityBinding;
import com.sellelia.teacherapp.listener.OutLoginlListener;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyActivity extends BaseActivity<ModifyPasswordActivityBinding> {
    private static final String TAG = "ModifyActivity";
    /**
     * Created in initData and used by outLogin, so outLogin must not run before initData.
     */
    private OutLoginlListener outLoginlListener;

    /**
     * 登录 token
     */
    private String  token = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        //更改状态栏颜色
        Window window = this.getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.modify_password_activity;
    }

    /**
     * Loads the token used by rxmodifyPassRequest and wires the click, text and back listeners;
     * the three text watchers share one enable rule.
     */
    @Override
    protected void initData() {
        // 获取token
        token = SharedPreferencesUtil.getLoginToken(getApplicationContext());


        //退出登录
        outLoginlListener = new OutLoginlListener(getApplicationContext());

        // 重置密码的点击事件
        dataBindingUtil.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and stop at the first failure: empty old, empty new,
                // empty confirm, then mismatch. Fields are trimmed, so "abc " and "abc" count as
                // matching, and input made only of spaces counts as empty.
                if (TextUtils.isEmpty(dataBindingUtil.oldPassEdit.getText().toString().trim())) {
                    //密码为空
                    MyToast.showModelToast(ModifyActivity.this, "请输入原密码");
                } else if (TextUtils.isEmpty(dataBindingUtil.password.getText().toString().trim())) {
                    MyToast.showModelToast(ModifyActivity.this, "请输入新密码");
                } else if (TextUtils.isEmpty(dataBindingUtil.okPassword.getText().toString().trim())) {
                    MyToast.showModelToast(ModifyActivity.this, "请再次输入新密码");
                } else if (!dataBindingUtil.password.getText().toString().trim().equals(dataBindingUtil.okPassword.getText().toString().trim())) {
                    MyToast.showModelToast(ModifyActivity.this, "请确认两次输入的新密码是否一致");
                } else {
                    // The trimmed values are what the server receives; after the check above,
                    // password and confirm are equal.
                    rxmodifyPassRequest(dataBindingUtil.oldPassEdit.getText().toString().trim(),dataBindingUtil.password.getText().toString().trim(),dataBindingUtil.okPassword.getText().toString().trim());
                }

            }
        });
        //原密码输入框监听
        dataBindingUtil.oldPassEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The field being edited is checked after trimming, but the other two with
                // matches(""), which is true only for an empty string. Text made only of spaces in
                // those two therefore counts as filled here and is caught only by the click
                // checks.
                if (s.toString().trim().length() == 0 || (dataBindingUtil.password.getText().toString().matches("")) || dataBindingUtil.okPassword.getText().toString().matches("")) {
                    dataBindingUtil.modifyButton.setBackgroundResource(R.drawable.modify_pass_shape);
                    //不可点击
                    dataBindingUtil.modifyButton.setEnabled(false);
                } else {
                    dataBindingUtil.modifyButton.setBackgroundResource(R.drawable.modify_pass_shape_ok);
                    //可以点击
                    dataBindingUtil.modifyButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //新密码输入框监听
        dataBindingUtil.password.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the old-password watcher, with the new-password field as the one
                // being edited.
                if (s.toString().trim().length() == 0 || dataBindingUtil.oldPassEdit.getText().toString().matches("")  || dataBindingUtil.okPassword.getText().toString().matches("")) {
                    dataBindingUtil.modifyButton.setBackgroundResource(R.drawable.modify_pass_shape);
                    //不可点击
                    dataBindingUtil.modifyButton.setEnabled(false);
                } else {
                    dataBindingUtil.modifyButton.setBackgroundResource(R.drawable.modify_pass_shape_ok);
                    //可以点击
                    dataBindingUtil.modifyButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //确认密码输入框监听
        dataBindingUtil.okPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again for the confirm field; all three watchers need the same change
                // if the rule changes.
                if (s.toString().trim().length() == 0 || dataBindingUtil.oldPassEdit.getText().toString().matches("") || dataBindingUtil.password.getText().toString().matches("")) {
                    dataBindingUtil.modifyButton.setBackgroundResource(R.drawable.modify_pass_shape);
                    //不可点击
                    dataBindingUtil.modifyButton.setEnabled(false);
                } else {
                    dataBindingUtil.modifyButton.setBackgroundResource(R.drawable.modify_pass_shape_ok);
                    //可以点击
                    dataBindingUtil.modifyButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //返回按钮点击事件
        dataBindingUtil.backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 重置用户密码  /v1/teacher/$id
     */
    private void rxmodifyPassRequest(String oldPassword,String password,String passwordConfirm) {
        Log.i(TAG, "rxmodifyPassRequest: ");
        String userId = SharedPreferencesUtil.getUserId(getApplicationContext());

        // A new client is built for each submit.
        HTTP http = HTTP.builder()
                .baseUrl("https://api.example/teacher/")
                .build();
        // Sent as PUT, per the last call in the chain, with the login token in the access-token
        // header and the three passwords as body parameters. Both callbacks reach the UI only
        // through runOnUiThread.
        http.async("v1/teacher/"+userId)
                .addHeader("access-token",token)
                .addBodyPara("old_password", oldPassword)
                .addBodyPara("password", password)
                .addBodyPara("password_confirm", passwordConfirm)
                .setOnResponse((HttpResult result) -> {
                    //请求成功
                    String s = result.getBody().toString();
                    Log.i(TAG, "rxmodifyPassRequest: " + s);
                    try {
                        final JSONObject jsonObject = new JSONObject(s);
                        // A missing "status" or "message" throws JSONException, which is logged
                        // and reported to the user as an unknown result.
                        int status = jsonObject.getInt("status");

                        final String message = jsonObject.getString("message");
                        // 0 means the change was refused, and the server's message is shown; any
                        // other value is taken as success.
                        if (status == 0) {
                            //修改失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(ModifyActivity.this, message);
                                }
                            });

                        } else {
                            //修改成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the dialog is shown first and then outLogin runs,
                                    // which starts LoginActivity and finishes this activity.
                                    showSuccessDialog();
                                    outLogin();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> MyToast.showModelToast(ModifyActivity.this, "无法确认修改结果，请尝试使用新密码重新登录"));
                    }
                })
                .setOnException((e) -> {
                    //请求出错
                    e.printStackTrace();
                    // Reached when the request cannot complete; refusals from the server arrive
                    // through setOnResponse instead.
                    runOnUiThread(() -> MyToast.showModelToast(ModifyActivity.this, "请检查网络"));
                })
                .put();
    }




    /**
     * 退出登录操作
     */
    final void outLogin() {
        // Marks the next launch as a first login and hands logout to OutLoginlListener with true.
        // It then opens the login screen and finishes this one, so Back does not return here.
        SharedPreferencesUtil.saveFirstLogin(getApplicationContext(), true);
        outLoginlListener.toOutlogin(true);
        Intent intent = new Intent(ModifyActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * 修改密码成功Dialog提示
     */
    final void showSuccessDialog() {
        // Delegates to MyDialog with this activity as the context; it is called just before
        // outLogin finishes the activity.
        MyDialog.showModifySuccessToast(ModifyActivity.this);
    }
}
