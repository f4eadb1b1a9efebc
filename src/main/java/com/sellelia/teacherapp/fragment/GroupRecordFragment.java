/*
 * Fetches game records over Retrofit and RxJava, lists them in a RecyclerView, and opens a result
 * dialog when an entry is tapped. initView loads the login token, and initData builds the list,
 * requests the records and registers a reload listener. getGameRecord runs the request on an IO
 * thread and handles the reply on the main thread, where it replaces gameWinLists and switches
 * between the list, an empty message and an error message. Taps read gameWinLists by index, so the
 * list and the adapter must hold the same entries. onDestroy removes the listener and disposes of
 * pending requests.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.BoatRecordOverBottomAdapter;
import com.sellelia.teacherapp.adapter.BoatRecordOverTopAdapter;
import com.sellelia.teacherapp.adapter.DialogWinAdapter;
import com.sellelia.teacherapp.adapter.GroupRecordItemAdapter;
import com.sellelia.teacherapp.bean.GameWinBean;
import com.sellelia.teacherapp.databinding.GroupRecordFragmentBinding;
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

public class GroupRecordFragment extends BaseFragment<GroupRecordFragmentBinding> {

    /**
     * Log tag shared by every log call in this class.
     */
    private final static String TAG = "GroupRecordFragment";
    private String token = "";
    /**
     * Holds the records from the latest successful reply; tap handling indexes into it, so it has
     * to match what the adapter shows.
     */
    private List<GameWinBean.DataDTO> gameWinLists = new ArrayList<>();
    private GroupRecordItemAdapter groupRecordItemAdapter;
    /**
     * Collects each request's Disposable so onDestroy can cancel them all before their callbacks
     * reach the views.
     */
    private final CompositeDisposable recordDisposables = new CompositeDisposable();


    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this turns the status bar white and sets the
        // light-status-bar flag so its icons stay readable on the white background.
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.group_record_fragment;
    }



    /**
     * Any reload signal refetches the records and ignores the isLoading flag.
     */
    private ReloadGameRecordListener.Listener listener = new ReloadGameRecordListener.Listener() {
        @Override
        public void loading(boolean isLoading) {
           getGameRecord();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener and clearing the disposables keeps reload signals and late replies
        // from updating views after the fragment is gone.
        ReloadGameRecordListener.removeOnLoadListener(listener);
        recordDisposables.clear();
    }

    @Override
    protected void initView(View view) {
        // The token read here is passed as the first argument of every getGameRecord request.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());

    }

    /**
     * Shows the loading view, then requests the records; each outcome hides it again, whether
     * onNext, onError or onComplete runs.
     */
    public void getGameRecord() {
        ((GroupRecordFragmentBinding) dataBindingUtil).loadView.setVisibility(View.VISIBLE);

        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getGameRecord(token,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getGameRecord onSubscribe: " + d.toString());
                        // Added to recordDisposables so onDestroy can cancel a request that is
                        // still running.
                        recordDisposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "getGameRecord  onNext: " + jsonObject.toString());
                        try {
                            // The reply is parsed twice: org.json reads status and message, and
                            // Gson maps the whole body to GameWinBean only when status is 1.
                            JSONObject object = new JSONObject(jsonObject.toString());
                            // getInt and getString throw JSONException if a key is missing, and
                            // the catch below skips the whole update, but the loading view is
                            // still hidden afterwards.
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            if (status == 1) {
                                GameWinBean gameWinBean = new Gson().fromJson(jsonObject.toString(), GameWinBean.class);
                                // Empties the previous list before the field is pointed at the new
                                // data from the reply.
                                if (gameWinLists != null && gameWinLists.size() > 0) {
                                    gameWinLists.clear();
                                }
                                gameWinLists = gameWinBean.getData();
                                groupRecordItemAdapter.setData(gameWinLists);
                                // A non-empty result shows the list; an empty one hides it and
                                // shows the no-record message instead.
                                if (gameWinLists.size() > 0) {
                                    ((GroupRecordFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.GONE);
                                    ((GroupRecordFragmentBinding) dataBindingUtil).groupRecordList.setVisibility(View.VISIBLE);
                                } else {
                                    ((GroupRecordFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.VISIBLE);
                                    ((GroupRecordFragmentBinding) dataBindingUtil).recordText.setText("暂时没有竞技记录");
                                    ((GroupRecordFragmentBinding) dataBindingUtil).groupRecordList.setVisibility(View.GONE);
                                }
                            } else {
                                // With any status other than 1, the server message is shown as a
                                // toast and the current list is left as it is.
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed, so the screen keeps whatever it
                            // showed before the request.
                            e.printStackTrace();
                        }

                        ((GroupRecordFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or conversion error hides the list and shows the no-record
                        // view with a network-check message.
                        Log.i(TAG, "getGameRecord onError: " + e.toString());
                        ((GroupRecordFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);

                        ((GroupRecordFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.VISIBLE);
                        ((GroupRecordFragmentBinding) dataBindingUtil).recordText.setText("请检查网络");
                        ((GroupRecordFragmentBinding) dataBindingUtil).groupRecordList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        ((GroupRecordFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
                        // onComplete also hides the loading view, which covers a stream that
                        // finishes without calling onNext.
                        Log.i(TAG, "getGameRecord onComplete: ");
                    }
                });


    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        // The list scrolls vertically; the adapter is created before getGameRecord runs, because
        // onNext calls setData on it.
        CustomLinearManager customLinearManager = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ((GroupRecordFragmentBinding) dataBindingUtil).groupRecordList.setLayoutManager(customLinearManager);
        groupRecordItemAdapter = new GroupRecordItemAdapter(getContext());
        ((GroupRecordFragmentBinding) dataBindingUtil).groupRecordList.setAdapter(groupRecordItemAdapter);
        groupRecordItemAdapter.setOnItemClickListener(new GroupRecordItemAdapter.OnItemClickListener() {
            @Override
            public void selectGameRecordIndex(int index) {
                // The index comes from the adapter and is used directly on gameWinLists, which
                // must therefore not have changed since the list was drawn.
                Log.i(TAG, "toPostAwardListHttpTugOfwar Index: " + index + "__" + gameWinLists.get(index).getDetails().toString());
                // 拔河
                if (gameWinLists.get(index).getGameType() == 1) {
                    // For this game type, a record with status 1 only gets a toast; every other
                    // status opens the winner dialog with the record's details.
                    if(gameWinLists.get(index).getStatus() == 1){
                        MyToast.showModelToast(getActivity(),"此次为流局");
                    }else{
                        showWinDialog(gameWinLists.get(index).getDetails());
                    }
                    // 划龙舟
                } else if (gameWinLists.get(index).getGameType() == 3) {
                    // Records with game types other than 1 and 3 do nothing when tapped.
                    showBoatDialong(gameWinLists.get(index).getDetails());
                }
            }
        });

        // Loads the records once, then listens for later reload signals.
        getGameRecord();
        ReloadGameRecordListener.addOnLoadListener(listener);
    }

    /**
     * Created on the first call and reused afterwards; each call rebinds its views and adapters
     * with the new details.
     */
    private Dialog overDialog;

    private void showBoatDialong(List<GameWinBean.DataDTO.DetailsDTO> list) {
        Log.i(TAG, "showBoatDialong: " + list.toString());
        if (overDialog == null) {
            overDialog = MyDialog.showConnectDialog(getActivity(), R.layout.boat_over_dialog, false);
        }
        TextView backBtn = overDialog.findViewById(R.id.back_btn);
        TextView topAllAtt = overDialog.findViewById(R.id.top_allatt);
        TextView bottomAllAtt = overDialog.findViewById(R.id.bottom_allatt);
        TextView topDistance = overDialog.findViewById(R.id.top_distance);
        TextView bottomDistance = overDialog.findViewById(R.id.bottom_distance);
        ImageView topCapImg = overDialog.findViewById(R.id.top_cap_img);
        ImageView bottomCapImg = overDialog.findViewById(R.id.bottom_cap_img);
        // Each index starts at 0 and moves to the last entry whose team name matches, so a missing
        // name falls back to the first entry; if neither name is found, both sides show entry 0.
        int topIndex = 0;
        int bottomIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTeamName().equals("神州队")) {
                topIndex = i;
            } else if (list.get(i).getTeamName().equals("华夏队")) {
                bottomIndex = i;
            }
        }
        topAllAtt.setText(list.get(topIndex).getAverageCount() + "");
        bottomAllAtt.setText(list.get(bottomIndex).getAverageCount() + "");
        topDistance.setText(list.get(topIndex).getDistance() + " m");
        bottomDistance.setText(list.get(bottomIndex).getDistance() + " m");
        // The longer distance decides the winner's image: for example, 120 against 95 shows only
        // the top image, and equal distances show both.
        if (list.get(topIndex).getDistance() > list.get(bottomIndex).getDistance()) {
            // 神州胜利
            topCapImg.setVisibility(View.VISIBLE);
            bottomCapImg.setVisibility(View.GONE);
        } else if (list.get(topIndex).getDistance() < list.get(bottomIndex).getDistance()) {
            // 华夏胜利
            topCapImg.setVisibility(View.GONE);
            bottomCapImg.setVisibility(View.VISIBLE);
        } else {
            // 平局
            topCapImg.setVisibility(View.VISIBLE);
            bottomCapImg.setVisibility(View.VISIBLE);
        }
        RecyclerView topRecyclerView = overDialog.findViewById(R.id.top_recyclerview);
        topRecyclerView.setLayoutManager(new CustomLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        BoatRecordOverTopAdapter topAdapter = new BoatRecordOverTopAdapter(getActivity());
        topRecyclerView.setAdapter(topAdapter);
        // Each side's adapter gets the member details of its own team entry.
        topAdapter.setData(list.get(topIndex).getDetails());
        // Returning true uses up every touch, so the user cannot scroll or tap the horizontal
        // list; the bottom list works the same way.
        topRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        RecyclerView bottomRecyclerView = overDialog.findViewById(R.id.bottom_recyclerview);
        bottomRecyclerView.setLayoutManager(new CustomLinearManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        BoatRecordOverBottomAdapter bottomAdapter = new BoatRecordOverBottomAdapter(getActivity());
        bottomRecyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setData(list.get(bottomIndex).getDetails());
        bottomRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The click listener is set again on every call, replacing the previous one on the reused
        // dialog.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                overDialog.dismiss();
            }
        });
        // show is skipped when the reused dialog is already on screen; its contents were still
        // rebound above.
        if (overDialog != null && !overDialog.isShowing()) {
            overDialog.show();
        }
    }

    /**
     * Winner dialog, created once and reused like overDialog.
     */
    private Dialog dialog;

    private void showWinDialog(List<GameWinBean.DataDTO.DetailsDTO> list) {
        if (dialog == null) {
            dialog = MyDialog.showConnectDialog(getActivity(), R.layout.win_dialog, false);
        }
        RecyclerView winList = dialog.findViewById(R.id.win_list);
        winList.setLayoutManager(new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A new adapter with the list passed in is built on every call, so the reused dialog
        // always shows the tapped record.
        DialogWinAdapter dialogWinAdapter = new DialogWinAdapter(getActivity(), 1);
        dialogWinAdapter.setData(list);
        winList.setAdapter(dialogWinAdapter);
        dialog.findViewById(R.id.award_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shows the dialog only if it is not already showing; the close button dismisses it
        // without destroying it, so the next tap can reuse it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
