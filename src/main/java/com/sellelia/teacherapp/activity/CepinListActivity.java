/*
 * Screen that lists evaluation records fetched from the server, lets the user search them by
 * keyword and opens a report page for a tapped record. initData wires up the list, the adapter and
 * the input controls, then loads the full list with an empty query. Every search path (the
 * keyboard search action, the search button and clearing the text) goes through searchListData to
 * getAllCepinlist, which asks the server again rather than filtering locally. A successful
 * response replaces cepinLists, and that same list feeds both the adapter and the item click
 * handler.
 */
package com.sellelia.teacherapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.CepinRecordAdapter;
import com.sellelia.teacherapp.bean.CepinBean;
import com.sellelia.teacherapp.databinding.CepinListActivityBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CepinListActivity extends BaseActivity<CepinListActivityBinding> {
    private static final String TAG = "CepinListActivity";
    private InputMethodManager imm;
    private CepinRecordAdapter cepinRecordAdapter;
    /**
     * Holds the last successful server result. It is reassigned in onNext, and the click handler
     * reads from it by adapter position.
     */
    private List<CepinBean.DataDTO> cepinLists = new ArrayList<>();
    /**
     * Read fresh from SharedPreferences on each request, so a changed login is picked up without
     * reopening the screen.
     */
    private String token = "";


    /**
     * 获取所有测评列表
     */
    private void getAllCepinlist(String str) {
        // Sends the login token and the query string; an empty string is both the initial request
        // and the reset request for all records. The work is subscribed on the io scheduler and
        // results are observed on the main thread, so onNext can touch views directly.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Observable<JsonObject> moObservable = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getCepinList(token, str);
        Log.i(TAG, "getAllCepinlist: " + str);
        moObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.i(TAG, "getAllCepinlist onSubscribe: " + disposable.toString());
                        // Stored in the inherited disposables collection so that the pending
                        // request can be disposed along with the others held there.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(JsonObject info) {
                        Log.i(TAG, "getAllCepinlist Object: " + info.toString());
                        try {
                            // The Gson JsonObject is serialised again and parsed with org.json
                            // only to read status and message. A missing key throws JSONException,
                            // which is printed and leaves the current list unchanged.
                            JSONObject objects = new JSONObject(info.toString());
                            int stas = objects.getInt("status");
                            String msg = objects.getString("message");
                            Log.i(TAG, "getAllCepinlist status message: " + stas + "__" + msg);
                            // Status 1 is treated as success. Any other value shows the server
                            // message as a toast and keeps the previous list on screen.
                            if (stas == 1) {
                                if (cepinLists.size() > 0) {
                                    cepinLists.clear();
                                }

                                // The whole response is then mapped to CepinBean, and its data
                                // list replaces cepinLists. For example, three records make the
                                // list visible and hand those three to the adapter, while zero
                                // records hide the list and show the empty-record view.
                                CepinBean cepinBean = new Gson().fromJson(info.toString(), CepinBean.class);
                                cepinLists = cepinBean.getData();
                                if (cepinLists.size() > 0) {
                                    dataBindingUtil.recordList.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noRecordRoot.setVisibility(View.GONE);

                                    cepinRecordAdapter.setData(cepinLists);
                                } else {
                                    dataBindingUtil.recordList.setVisibility(View.GONE);
                                    dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                                }

                            } else {
                                MyToast.showModelToast(CepinListActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i(TAG, "getAllCepinlist onError: " + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllCepinlist onComplete: ");
                    }
                });


    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this styles the window: a white status bar with
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status icons are drawn dark and stay readable.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_list_activity;
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {

    }

    @Override
    protected void initData() {
        // Used to hide the soft keyboard in the search, button and back handlers; each of them
        // checks it for null first.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        CustomLinearManager layoutManager = new CustomLinearManager(CepinListActivity.this, CustomLinearManager.VERTICAL, false);
        dataBindingUtil.recordList.setLayoutManager(layoutManager);
        // The adapter must exist before getAllCepinlist runs, because a successful response calls
        // setData on it.
        cepinRecordAdapter = new CepinRecordAdapter(getApplicationContext());
        dataBindingUtil.recordList.setAdapter(cepinRecordAdapter);

        // An empty query loads every record for the first display.
        getAllCepinlist("");

        dataBindingUtil.editWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "onEditorAction: 22");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: " + s.toString().length());
                // Fires only when the field becomes empty, for example after the last character is
                // deleted, and restores the full list. Typing does not trigger searches by itself.
                if (s.toString().length() == 0) {
                    searchListData("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged: ");
            }
        });

        dataBindingUtil.editWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(TAG, "onEditorAction: 33");
                // Only the keyboard's search action is handled. Spaces are stripped anywhere in
                // the text, so "  ab c " searches for "abc". Returning true marks the event as
                // consumed only for a non-empty query; an all-space query reloads the full list
                // but returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(), 0);
                    }
                    String seString = dataBindingUtil.editWord.getText().toString().replace(" ", "");
                    if (!TextUtils.isEmpty(seString)) {
                        searchListData(seString);
                        return true;
                    } else {
                        searchListData("");
                    }
                }
                return false;
            }
        });

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, then closes the screen.
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(), 0);
                }
                CepinListActivity.this.finish();
            }
        });

        dataBindingUtil.searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(), 0);
                }
                // Same normalisation as the keyboard search action: spaces are removed, and an
                // empty result reloads everything.
                String seString = dataBindingUtil.editWord.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(seString)) {
                    searchListData(seString);
                } else {
                    searchListData("");
                }

            }
        });

        cepinRecordAdapter.setOnItemClickListener(new CepinRecordAdapter.OnItemClickListener() {
            @Override
            public void selectRecordIndex(int index) {
                // The index comes from the adapter and is used directly on cepinLists, which
                // relies on both holding the list set in onNext. The evaluation id, game record id
                // and type name go to the report page as extras.
                Intent intent = new Intent(CepinListActivity.this, MiniCepinReportWebViewActivity.class);
                intent.putExtra("eval_id", cepinLists.get(index).getId());
                intent.putExtra("record_id", cepinLists.get(index).getGameRecordId());
                intent.putExtra("type_name", cepinLists.get(index).getTypeName());
                startActivity(intent);
            }
        });
    }


    /**
     * Single entry point for searches. It only logs and delegates, so each search is a new server
     * request filtered by the query, not a local filter of cepinLists.
     */
    private void searchListData(String searchString) {
        Log.i(TAG, "searchListData: " + searchString);
        getAllCepinlist(searchString);
    }
}
