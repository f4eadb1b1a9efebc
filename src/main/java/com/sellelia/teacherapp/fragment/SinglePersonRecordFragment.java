/*
 * Fetches the logged-in user's game records over Retrofit and RxJava, drops records that have no
 * details, and shows the rest in a list or an empty-state message. Tapping a list item opens one
 * of three result dialogs, chosen by the record's game type. getGameRecord sends the token that
 * initView reads from shared preferences, so the token must be set before the first fetch that
 * initData starts. gameWinLists is replaced on each successful fetch, and the click handler reads
 * it by index. Each dialog is built once and reused, with a fresh adapter bound every time it
 * opens.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.DialogWinAdapter;
import com.sellelia.teacherapp.adapter.SinglePersonRecordItemAdapter;
import com.sellelia.teacherapp.adapter.SpaceRecordAwardAdapter;
import com.sellelia.teacherapp.adapter.SpeedAwardAdapter;
import com.sellelia.teacherapp.bean.GameWinBean;
import com.sellelia.teacherapp.databinding.SinglepersonRecordFragmentBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.view.ReloadGameRecordListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePersonRecordFragment extends BaseFragment<SinglepersonRecordFragmentBinding> {
    /**
     * Stays empty until initView reads the stored login token; it is sent unchanged with every
     * record request.
     */
    private String token = "";
    private SinglePersonRecordItemAdapter singlePersonRecordItemAdapter;
    private static final String TAG = "SinglePersonRecordFragment";
    /**
     * The same instance is handed to the adapter, so an index reported by a list click points at
     * the matching record here.
     */
    private List<GameWinBean.DataDTO> gameWinLists = new ArrayList<>();
    private Dialog dialog;
    /**
     * Collects the subscription of each fetch; onDestroy clears it, which disposes pending
     * requests so their callbacks no longer run against the destroyed view.
     */
    private final CompositeDisposable recordDisposables = new CompositeDisposable();
    /**
     * Registered in initData and removed in onDestroy. Every reload signal triggers a full
     * refetch, and the refresh flag is ignored.
     */
    ReloadGameRecordListener.Listener listener = new ReloadGameRecordListener.Listener() {
        @Override
        public void loading(boolean refresh) {
            getGameRecord();
        }
    };

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets a white status bar with dark icons, so it needs
        // an attached activity at the time it is called.
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        //设置状态栏文字颜色跟图标颜色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.singleperson_record_fragment;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later reload signals from calling getGameRecord on a fragment
        // whose views are gone.
        ReloadGameRecordListener.removeOnLoadListener(listener);
        recordDisposables.clear();
    }

    //获取个人游戏记录
    public void getGameRecord() {
        // The loader is shown on each fetch and hidden again in onNext, onError and onComplete,
        // whichever of them runs.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // view changes in the callbacks happen on the UI thread.
        retrofitService.getGameRecord(token, "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getGameRecord onSubscribe: " + d.toString());
                        recordDisposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject js) {
                        Log.i(TAG, "getGameRecord  onNext: " + js.toString());
                        try {
                            // The raw response is parsed again with org.json only to read status
                            // and message. A missing key throws JSONException, which is caught
                            // below and leaves the list untouched.
                            JSONObject jsonObject = new JSONObject(js.toString());
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // Only status 1 replaces the records. Any other status shows the
                            // server message as a toast and keeps the current list and empty
                            // state.
                            if (status == 1) {
                                GameWinBean gameWinBean = new Gson().fromJson(js.toString(), GameWinBean.class);
                                // The old list is cleared before the reference is swapped, because
                                // the adapter still holds that same instance.
                                if (gameWinLists != null && gameWinLists.size() > 0) {
                                    gameWinLists.clear();
                                }
                                gameWinLists = gameWinBean.getData();
                                // Records with empty details are removed in place, and i is
                                // decremented so the element that shifts into slot i is checked
                                // too. Example: for [A(empty), B(empty), C], i=0 removes A and
                                // steps back, B is then checked at 0 and removed, and C is kept.
                                for (int i = 0; i < gameWinLists.size(); i++) {
                                    if (gameWinLists.get(i).getDetails().size() <= 0) {
                                        gameWinLists.remove(i);
                                        i--;
                                    }
                                }
                                // The adapter receives the filtered list, so list positions and
                                // gameWinLists indexes line up.
                                singlePersonRecordItemAdapter.setData(gameWinLists);
                                if (gameWinLists.size() > 0) {
                                    dataBindingUtil.noRecordRoot.setVisibility(View.GONE);
                                    dataBindingUtil.singlepersonRecordList.setVisibility(View.VISIBLE);
                                } else {
                                    dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.recordText.setText("暂时没有竞技记录");
                                    dataBindingUtil.singlepersonRecordList.setVisibility(View.GONE);
                                }
                            } else {
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException json) {
                            json.printStackTrace();
                        }
                        // This also runs after a JSONException, so the loader is hidden even when
                        // parsing fails.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getGameRecord onError: " + e.toString());
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.recordText.setText("请检查网络");
                        dataBindingUtil.singlepersonRecordList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        Log.i(TAG, "getGameRecord onComplete: ");
                    }
                });
    }


    @Override
    protected void initView(View view) {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
    }

    @Override
    protected void initData() {
        // A vertical, non-reversed layout is set before the adapter is attached, and the adapter
        // is created before the first fetch calls setData on it.
        CustomLinearManager linearLayoutManager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.singlepersonRecordList.setLayoutManager(linearLayoutManager);
        singlePersonRecordItemAdapter = new SinglePersonRecordItemAdapter(getContext());
        dataBindingUtil.singlepersonRecordList.setAdapter(singlePersonRecordItemAdapter);
        singlePersonRecordItemAdapter.setOnItemClickListener(new SinglePersonRecordItemAdapter.OnItemClickListener() {
            @Override
            public void selectGameRecordIndex(int index) {
                Log.i(TAG, "selectGameRecordIndex: " + index);
                if (gameWinLists.get(index).getStatus() == 1) {
                    MyToast.showModelToast(getActivity(), "此次为流局");
                    return;
                }
                if (gameWinLists.get(index).getGameType() == 2) {
                    showWinDialog(gameWinLists.get(index).getDetails());
                } else if (gameWinLists.get(index).getGameType() == 4) {
                    Log.i(TAG, "getSinglePersonGameRecord selectGameRecordIndex: " + gameWinLists.get(index).getIs_sm());
                    // An is_sm value of 0 passes false and any other value passes true. That flag
                    // decides which of the two sections the speed dialog shows.
                    if (gameWinLists.get(index).getIs_sm() == 0) {
                        showSpeedRaceDialog(gameWinLists.get(index).getDetails(), gameWinLists.get(index).getPlayTime(), false);
                    } else {
                        showSpeedRaceDialog(gameWinLists.get(index).getDetails(), gameWinLists.get(index).getPlayTime(), true);
                    }
                } else if (gameWinLists.get(index).getGameType() == 5) {
                    showSpaceDialog(gameWinLists.get(index).getDetails());
                }
            }
        });
        // The first load starts before the reload listener is registered; later loads come from
        // reload signals.
        getGameRecord();
        ReloadGameRecordListener.addOnLoadListener(listener);
    }

    /**
     * 智力竞答页面弹框
     */
    private void showWinDialog(List<GameWinBean.DataDTO.DetailsDTO> lists) {
        // The dialog is created on first use only. Later calls reuse it, bind a new adapter with
        // the given details, and reattach the close handler.
        if (dialog == null) {
            dialog = MyDialog.showConnectDialog(getActivity(), R.layout.win_dialog, false);
        }
        RecyclerView winList = dialog.findViewById(R.id.win_list);
        CustomLinearManager manager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        winList.setLayoutManager(manager);
        DialogWinAdapter dialogWinAdapter = new DialogWinAdapter(getActivity(), 2);
        dialogWinAdapter.setData(lists);
        winList.setAdapter(dialogWinAdapter);
        View close = dialog.findViewById(R.id.award_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // show is skipped while the dialog is already visible, so a repeat tap only rebinds its
        // contents.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private Dialog speedDialog;

    private void showSpeedRaceDialog(List<GameWinBean.DataDTO.DetailsDTO> awardsLists, String timer, boolean isSm) {
        Log.i(TAG, "showSpeedRaceDialog: " + awardsLists.toString());
        // An empty details list returns without opening or updating the dialog.
        if (awardsLists.size() <= 0) return;
        // The flag is true only when there are at least four entries and each of the first four
        // has attAverage equal to the exact string "0.00" and status 0. Example: five entries
        // whose first four are "0.00" with status 0 give true whatever the fifth holds, while a
        // value of "0.0" or "0" gives false.
        if (awardsLists.size() >= 4
                && ("0.00".equals(awardsLists.get(0).getAttAverage()))
                && ("0.00".equals(awardsLists.get(1).getAttAverage()))
                && ("0.00".equals(awardsLists.get(2).getAttAverage()))
                && ("0.00".equals(awardsLists.get(3).getAttAverage()))
                && (awardsLists.get(0).getStatus() == 0)
                && (awardsLists.get(1).getStatus() == 0)
                && (awardsLists.get(2).getStatus() == 0)
                && (awardsLists.get(3).getStatus() == 0)
        ) {
            isAllNumOne = true;
            Log.i(TAG, "awardsLists列表: 都参赛了 专注力都是0");
        } else {
            isAllNumOne = false;
        }
        Log.i(TAG, "showSpeedRaceDialog: " + isSm + "___" + awardsLists.toString());
        if (speedDialog == null) {
            speedDialog = MyDialog.showConnectDialog(getActivity(), R.layout.speed_over_record_dialog, false);
        }
        LinearLayoutCompat smRoot = speedDialog.findViewById(R.id.sm_root);
        LinearLayoutCompat scproRoot = speedDialog.findViewById(R.id.scpro_root);
        // Exactly one of the two root sections is visible, depending on isSm.
        if (isSm) {
            smRoot.setVisibility(View.VISIBLE);
            scproRoot.setVisibility(View.GONE);
        } else {
            smRoot.setVisibility(View.GONE);
            scproRoot.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerview = speedDialog.findViewById(R.id.recyclerview);
        TextView timerText = speedDialog.findViewById(R.id.time_text);
        //拦截列表触摸事件，禁止滑动
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The play time string from the record is shown as given, after a fixed label.
        timerText.setText("比赛时长：" + timer);
        CustomLinearManager manager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        SpeedAwardAdapter speedAwardAdapter = new SpeedAwardAdapter(getActivity());
        // The adapter gets the flag just computed along with isSm, so both must be set before this
        // line.
        speedAwardAdapter.setData(awardsLists, isAllNumOne, isSm);
        recyclerview.setAdapter(speedAwardAdapter);
        View closeBtn = speedDialog.findViewById(R.id.back_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedDialog.dismiss();
            }
        });
        if (speedDialog != null && !speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    /**
     * Written on every showSpeedRaceDialog call before the adapter reads it, so no value carries
     * over from an earlier record.
     */
    private boolean isAllNumOne = false;

    private Dialog spaceDialog;

    /**
     * 空间想象力
     */
    private boolean isAllNumOneSpace = false;

    /**
     * Uses the same all-zero check as the speed dialog but compares against "0.0". There is no
     * empty-list return here: with fewer than four entries the size test short-circuits to false
     * and the dialog still opens.
     */
    private void showSpaceDialog(List<GameWinBean.DataDTO.DetailsDTO> awardsLists) {
        if (awardsLists.size() >= 4
                && ("0.0".equals(awardsLists.get(0).getAttAverage()))
                && ("0.0".equals(awardsLists.get(1).getAttAverage()))
                && ("0.0".equals(awardsLists.get(2).getAttAverage()))
                && ("0.0".equals(awardsLists.get(3).getAttAverage()))
                && (awardsLists.get(0).getStatus() == 0)
                && (awardsLists.get(1).getStatus() == 0)
                && (awardsLists.get(2).getStatus() == 0)
                && (awardsLists.get(3).getStatus() == 0)
        ) {
            isAllNumOneSpace = true;
            Log.i(TAG, "awardsLists列表: 都参赛了 专注力都是0");
        } else {
            isAllNumOneSpace = false;
        }
        Log.i(TAG, "showSpeedRaceDialog: " + awardsLists.size() + "___" + awardsLists.toString());
        if (spaceDialog == null) {
            spaceDialog = MyDialog.showConnectDialog(getActivity(), R.layout.space_over_record_dialog, false);
        }
        // This layout has no timer or section toggle; only the list and the back button are bound.
        RecyclerView recyclerview = spaceDialog.findViewById(R.id.recyclerview);
        //拦截列表触摸事件，禁止滑动
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        CustomLinearManager manager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        SpaceRecordAwardAdapter spaceRecordAwardAdapter = new SpaceRecordAwardAdapter(getActivity());
        // The adapter takes the list and the computed flag, which is recomputed on every call.
        spaceRecordAwardAdapter.setData(awardsLists, isAllNumOneSpace);
        recyclerview.setAdapter(spaceRecordAwardAdapter);
        View closeBtn = spaceDialog.findViewById(R.id.back_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spaceDialog.dismiss();
            }
        });
        // As with the other dialogs, a dialog that is already visible is only rebound, not shown
        // again.
        if (spaceDialog != null && !spaceDialog.isShowing()) {
            spaceDialog.show();
        }
    }
}
