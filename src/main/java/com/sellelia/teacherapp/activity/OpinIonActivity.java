/*
 * Feedback form where the user picks a problem type from a three-column grid and writes a
 * description of up to 500 weighted characters, then submits both. The type is stored as position
 * + 1, with -1 meaning none chosen, and contentInput tracks whether the text is non-blank.
 * Together they gate submission and decide the submit button's background. A TextWatcher keeps the
 * "n/500" counter in the ViewModel and cuts over-long input in afterTextChanged. The back key and
 * the back arrow share one rule: leave at once if nothing was entered, otherwise ask through a
 * dialog. EventClickListener, bound to the layout, validates the form and calls uploadContent,
 * which posts the trimmed text and closes the screen on status 1.
 */
package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.OpinIconAdapter;
import com.sellelia.teacherapp.databinding.OpinionActivityBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.viewmodel.OpinIonViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinIonActivity extends BaseActivity<OpinionActivityBinding> {
    private static final String TAG = "OpinIonActivity";

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onActiydResult", "onResume: ");
    }

    /**
     * Obtained in initData; used to hide the soft keyboard when a type is picked or the text gets
     * too long.
     */
    private InputMethodManager imm;

    private OpinIonViewModel opinIonViewModel;
    private SharedPreferences sharedPreferences;
    /**
     * 意见类型
     */
    private int type = -1;
    /**
     * 反馈的描述文字内容
     */
    private String content = "";
    /**
     * 用于验证反馈问题详细  内容的限制
     */
    private boolean contentInput = false;
    private boolean flag = true;

    private OpinIconAdapter opinIconAdapter;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets a light status bar colour with dark icons.
        Window window = getWindow();//设置白色的状态栏
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.opinion_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Nothing entered means no type chosen and only blank text, so the screen closes
            // without asking.
            if (!contentInput && type == -1) {
                finish();
            } else {
                // In this dialog the cancel button discards and finishes, while the ok button only
                // closes the dialog and keeps the form.
                final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_opinion);
                TextView title = dialog.findViewById(R.id.titleTextView);
                title.setText("是否放弃当前编辑内容？");
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            // The back event is consumed in both branches, so the default back handling never
            // closes the screen over the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {//这里执行一些初始化的操作
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        opinIonViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(OpinIonViewModel.class);
        // Seeds the counter shown before any typing.
        opinIonViewModel.initIndexData("0/500");

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same leave-or-confirm rule as the back key in onKeyDown.
                if (!contentInput && type == -1) {
                    finish();
                } else {
                    final Dialog dialog = MyDialog.nonCancelDialog(OpinIonActivity.this, R.layout.dialog_isover_opinion);
                    TextView title = dialog.findViewById(R.id.titleTextView);
                    title.setText("是否放弃当前编辑内容？");
                    dialog.show();
                    dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(OpinIonActivity.this, 3);
        dataBindingUtil.typeList.setLayoutManager(gridLayoutManager);
        opinIconAdapter = new OpinIconAdapter(OpinIonActivity.this);
        dataBindingUtil.typeList.setAdapter(opinIconAdapter);
        opinIconAdapter.setOnItemClickListener(new OpinIconAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Grid position 0 becomes type 1, so -1 stays free to mean nothing selected.
                type = position + 1;
                opinIconAdapter.setCurrentPosition(position);
                // The submit button turns blue only once both a type and non-blank text exist.
                if (contentInput && type != -1) {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_train_blue);
                } else {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_opinion_grand);
                }
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                }
            }
        });

        // Fills the ViewModel's type names; the observer below pushes each change into the grid
        // adapter.
        opinIonViewModel.initTypeData(getApplicationContext());
        opinIonViewModel.getContentData().observe(OpinIonActivity.this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                opinIconAdapter.setData(strings);
            }
        });
        //获取的是字数统计的变化
        opinIonViewModel.getContentIndex().observe(OpinIonActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Writes the counter text into the binding variable shown in the layout.
                dataBindingUtil.setContentIndex(s + "");
            }
        });

        //设置页面的事件监听
        dataBindingUtil.editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This uses the weighted length from calculateLength, while the check further down
                // uses the raw char count. For example, 600 ASCII letters weigh 300, so they pass
                // here but fail the raw check.
                if (calculateLength(s.toString()) > 500) {
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                    }
                    Log.i(TAG, "onTextChanged: 11");
                    dataBindingUtil.indexText.setTextColor(Color.parseColor("#ff0000"));
                    MyToast.showModelToast(OpinIonActivity.this, "描述超过字数上限");
                } else {
                    dataBindingUtil.indexText.setTextColor(Color.parseColor("#969696"));
                }

                // Only non-blank text counts as input here, matching the trimmed text that
                // uploadContent sends.
                if (s.toString().trim().length() > 0) {
                    contentInput = true;
                } else {
                    contentInput = false;
                }
                if (contentInput && type != -1) {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_train_blue);
                } else {
                    dataBindingUtil.submit.setBackgroundResource(R.drawable.shape_opinion_grand);
                }
                // The content field and the counter are only updated while the raw length is at
                // most 500; beyond that the counter keeps its last value.
                if (s.toString().length() >= 0 && s.toString().length() <= 500) {
                    content = s.toString();//只有字数不超过500的时候才能设置
                    opinIonViewModel.getContentIndex().setValue(s.toString().length() + "/500");
                } else {
                    //弹出字数超出上限
                    dataBindingUtil.indexText.setTextColor(Color.parseColor("#ff0000"));
                    MyToast.showModelToast(OpinIonActivity.this, "描述超过字数上限");
                    Log.i(TAG, "onTextChanged: 33");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims back under the weighted limit by removing the most recently inserted
                // characters just before the cursor. An out-of-range cursor is treated as if the
                // text ended at the cursor.
                if (calculateLength(s) > 500) {
                    int end = dataBindingUtil.editContent.getSelectionEnd();
                    if (end <= 0 || end > s.length()) {
                        end = s.length();
                    }
                    // Binary search for the largest lo in [0, end] such that the text before lo
                    // plus the text after end weighs at most 500. lo is always a length that fits
                    // and hi an upper bound. Rounding mid up keeps the loop moving when hi = lo +
                    // 1.
                    int lo = 0;
                    int hi = end;
                    while (lo < hi) {
                        int mid = (lo + hi + 1) / 2;
                        // Example: 499 Chinese characters with 3 more pasted at the end gives end
                        // = 502. mid 501 weighs 501, so hi becomes 500; mid 500 weighs 500, so lo
                        // becomes 500. Characters 500 to 502 are then removed.
                        CharSequence kept = new StringBuilder(s.subSequence(0, mid)).append(s.subSequence(end, s.length()));
                        if (calculateLength(kept) > 500) {
                            hi = mid - 1;
                        } else {
                            lo = mid;
                        }
                    }
                    // Deleting inside afterTextChanged triggers this watcher again, and the nested
                    // call sees text that already fits. If the text after the cursor alone weighs
                    // over 500, lo ends at 0 and everything before the cursor is removed.
                    s.delete(lo, end);
                    dataBindingUtil.indexText.setTextColor(Color.parseColor("#ff0000"));
                }
            }
        });
        opinIonViewModel.initOpinionData(getApplicationContext());
        // Binds the click handler object so the layout's submit click reaches onViewClick.
        dataBindingUtil.setEventListener(new EventClickListener());
    }

    /**
     * 方法描述：中文等非ASCII字符算一个字，两个ASCII字符算一个字，结果四舍五入
     */
    private long calculateLength(CharSequence c) {
        // ASCII codes 1 to 126 weigh 0.5 and every other char weighs 1, then the total is rounded.
        // For example, "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which rounds to 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 上传反馈描述的方法
     */
    public void uploadContent() {
        String authorization = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService apis = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i(TAG, "uploadContent: " + type + "__" + dataBindingUtil.editContent.getText().toString().trim());
        // The text sent is read fresh from the EditText and trimmed, not taken from the content
        // field.
        Observable<JsonObject> register = apis.opinIonForPost(authorization, type, dataBindingUtil.editContent.getText().toString().trim());
        register.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "uploadContent onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "uploadContent onNext: " + jsonObject.toString());
                        try {
                            // The Gson object is reparsed with org.json to read status and
                            // message. A missing key throws JSONException, which is only printed,
                            // so the user sees nothing.
                            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                            int status = jsonObject1.getInt("status");
                            String message = jsonObject1.getString("message");
                            Log.i(TAG, "uploadContent status message: " + status + "__" + message);
                            // On success a thank-you toast is shown and the screen closes;
                            // otherwise the server's message is shown and the form stays open.
                            if (status == 1) {
                                MyToast.showModelToast1(OpinIonActivity.this, "感谢您的反馈建议");
                                finish();
                            } else {
                                MyToast.showModelToast(OpinIonActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "uploadContent : onError" + e.toString());
                        MyToast.showModelToast(OpinIonActivity.this, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "uploadContent onComplete: ");
                    }
                });
    }


    //视图控制事件监听
    public class EventClickListener {
        public void onViewClick(View view) {
            // The type is checked before the text, so with both missing only the type prompt
            // appears.
            if (type == -1) {
                MyToast.showModelToast1(OpinIonActivity.this, "请选择问题类型");
                return;
            }
            if (!contentInput) {
                MyToast.showModelToast1(OpinIonActivity.this, "请填写补充说明");
                return;
            }
            uploadContent();//这里执行请求的点击提交的方法

        }


    }

}
