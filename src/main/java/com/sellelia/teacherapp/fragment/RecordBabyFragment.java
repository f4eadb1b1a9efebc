/*
 * Shows a paged list of game records and lets the user narrow it by student (teacher accounts) or
 * by class (other accounts) and by toy device, then open a record's report or delete it. Every
 * list query goes through the same getStudentRecordByIdV2 call built from the shared fields
 * babyId, gradeId, deviceId and page, so whichever handler last changed them decides what the next
 * load-more request asks for. getStudentRecordByIdGrade clears or appends pages into allRecords
 * for the first load, the tab jump and load-more, while the student, class and toy pickers use
 * getStudentRecordByIdGrade1 and getRecordByToyName, which swap in the new first page. A page
 * shorter than 200 rows turns load-more off, and a TabJumpListener callback resets the filters and
 * reloads page 1. Every Rx subscription is collected in one CompositeDisposable that onDestroy
 * clears.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.AHttpTask;
import com.ejlchina.okhttps.HTTP;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.ReportActivity1;
import com.sellelia.teacherapp.adapter.GradeItemAdapter;
import com.sellelia.teacherapp.adapter.StudentItemAdapter;
import com.sellelia.teacherapp.adapter.StudentRecordAdapter;
import com.sellelia.teacherapp.adapter.ToyItemAdapter;
import com.sellelia.teacherapp.bean.AllJumpGradeBean;
import com.sellelia.teacherapp.bean.AllStudentBean;
import com.sellelia.teacherapp.bean.StudentRecordBean;
import com.sellelia.teacherapp.bean.ToySearchBean;
import com.sellelia.teacherapp.databinding.RecordBabyFragmentBinding;
import com.sellelia.teacherapp.listener.TabJumpListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomGridManager;
import com.sellelia.teacherapp.view.CustomLinearManager;
import com.sellelia.teacherapp.view.TipsView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏报告（记录统计）
 */
public class RecordBabyFragment extends BaseFragment<RecordBabyFragmentBinding> {
    private static final String TAG = "RecordBabyFragment";
    /**
     * Overwritten from the stored login token at the start of each request method, so its starting
     * value is not what gets sent.
     */
    private String token = "";
    /**
     * One-based page number, sent as a string. Load-more increments it before requesting,
     * getStudentRecordByIdGrade decrements it again when that page fails, and every filter change
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Student filter sent with each record query. The student picker sets it to the chosen row's
     * id; the tab jump, initData, a class pick and, for non-teacher accounts, a toy pick reset it
     * to empty.
     */
    private String babyId = "";
    /**
     * Class filter sent with each record query. The class picker sets it; a student pick, the tab
     * jump, initData and, for teacher accounts, a toy pick reset it to empty.
     */
    private String gradeId = "";
    /**
     * Toy device filter sent with each record query. Only a toy pick changes it; initData and the
     * tab jump put it back to "-1".
     */
    private String deviceId = "-1";
    /**
     * Position of the chosen class in grades, handed to gradeItemAdapter together with the list.
     * The tab jump resets it to 0, the inserted all-classes row, for non-teacher accounts.
     */
    private int gradeIndex = 0;

    private StudentItemAdapter studentItemAdapter;
    private GradeItemAdapter gradeItemAdapter;
    /**
     * Picker rows, rebuilt on each tap of the student selector: an inserted first row followed by
     * the server's students, so server row n sits at index n+1.
     */
    private List<AllStudentBean.DataDTO> students = new ArrayList<>();
    /**
     * Picker rows, rebuilt on each tap of the class selector, with the same inserted first row as
     * students.
     */
    private List<AllJumpGradeBean.DataDTO> grades = new ArrayList<>();
    StudentRecordAdapter studentRecordAdapter;
    /**
     * The one backing list behind studentRecordAdapter. Row positions from the adapter's click
     * callbacks index straight into it, so it must hold what the adapter shows.
     */
    List<StudentRecordBean.DataDTO.ListsDTO> allRecords = new ArrayList<>();

    private ToyItemAdapter toyItemAdapter;
    /**
     * Replaced by the list from ToolUtil.addAllToy() in initToySelectList before toyItemAdapter
     * receives it, so the adapter and this field share that new list.
     */
    private ArrayList<ToySearchBean> toyLists = new ArrayList<>();

    /**
     * Read once in initView; initData and the tab-jump listener branch on it to choose the student
     * selector or the class selector.
     */
    private boolean isTeacher;
    /**
     * Recreated on each long-press; the dialog's confirm button dismisses whichever window this
     * field holds at that moment.
     */
    private PopupWindow mPopupWindow;
    private TipsView mTipsView;
    /**
     * Position of the chosen student, handed to studentItemAdapter with the list; the tab jump
     * resets it to 0 for teacher accounts.
     */
    private int studentIndex;
    /**
     * Holds every pending Rx request so they can be disposed together when the fragment is
     * destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this recolours the host activity's status bar and asks for
        // dark status icons, which changes the whole window, not only this fragment.
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#F7FDFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.record_baby_fragment;
    }

    @Override
    protected void initView(View view) {
        // Decides which selector initData shows and which labels and index the tab jump resets.
        isTeacher = SharedPreferencesUtil.getIsTeacher(App.getInstance());
        // Registered here and removed in onDestroy, so the reset callback is tied to this
        // fragment's lifetime.
        TabJumpListener.addOnJumpListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabJumpListener.removeOnJumpListener(listener);
        // clear() disposes every pending request so no response reaches the binding after
        // destruction; the composite itself stays usable.
        disposables.clear();
    }
    /**
     * Reset-and-reload callback fired from TabJumpListener. It closes both pickers, restores every
     * filter and label to its starting value, and loads page 1 with isRefresh true. It calls
     * toyItemAdapter, which is only created in initData.
     */
    private TabJumpListener.Listener listener = new TabJumpListener.Listener() {
        @Override
        public void jumpPage(boolean isRefresh) {
            ((RecordBabyFragmentBinding) dataBindingUtil).allStudentroot.setVisibility(View.GONE);
            ((RecordBabyFragmentBinding) dataBindingUtil).allGraderoot.setVisibility(View.GONE);
            // Offline: only the running load-more footer is finished; filters, labels and list
            // stay as they were.
            if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore(true);
                return;
            }
            Log.i(TAG, "jumpPdage: 33");
            // The filters go back to the same values initData starts with, so the reload below
            // matches the first load.
            page = 1;
            babyId = "";
            gradeId = "";
            deviceId = "-1";
            ((RecordBabyFragmentBinding) dataBindingUtil).selecttoyName.setText(getResources().getString(R.string.all_toyname));
            // The adapter gets the same all-toys label as the text view, keeping the two in step.
            toyItemAdapter.setToyName(getResources().getString(R.string.all_toyname));
            ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setEnableLoadMore(true);
            ((RecordBabyFragmentBinding) dataBindingUtil).allToylistroot.setVisibility(View.GONE);
            // Both branches issue the same page-1 refresh. They differ only in what they reset:
            // teachers get the student label and studentIndex reset, other accounts get gradeIndex
            // reset.
            if (isTeacher) {
                ((RecordBabyFragmentBinding) dataBindingUtil).studentGrade.setText(getResources().getString(R.string.all_grade));
                ((RecordBabyFragmentBinding) dataBindingUtil).selectedStudengname.setText(""+getResources().getString(R.string.all_student));
                studentIndex = 0;
                // isRefresh true makes a successful reply clear allRecords before adding the page,
                // instead of appending.
                getStudentRecordByIdGrade(true,babyId, gradeId, ""+page);
            } else {
                ((RecordBabyFragmentBinding) dataBindingUtil).studentGrade.setText(getResources().getString(R.string.all_grade));
                gradeIndex = 0;
                getStudentRecordByIdGrade(true,babyId, gradeId, ""+page);
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    /**
     * Fetches the students for the picker each time the student selector is tapped and, on
     * success, opens the picker with studentIndex passed along as the current choice.
     */
    private void getAllStudentHttp() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Observable<AllStudentBean> getAllStudents = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getAllStudentsRx(token);
        Log.i(TAG, "getAllStudentHttp: ");
        getAllStudents.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AllStudentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                Log.i(TAG, "getAllStudentHttp onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(AllStudentBean s) {
                Log.i(TAG, "getAllStudentHttp onNext:   " + s.toString());
                // Only status 1 builds the picker; any other status shows the server's message and
                // leaves the picker closed.
                if (s.getStatus() == 1) {
                    // An empty server list ends here with a toast, leaving the previous picker
                    // rows and its visibility unchanged.
                    if (s.getData() != null && s.getData().size() <= 0) {
                        MyToast.showModelToast(getActivity(), "没有学生");
                        return;
                    }
                    if (students.size()>0){
                        students.clear();
                    }
                    // Synthetic first row for all students, built with a name and an empty phone
                    // only.
                    AllStudentBean.DataDTO item = new AllStudentBean.DataDTO();
                    item.setName("全部学生");
                    item.setPhone("");
                    students.add(item);
                    students.addAll(s.getData());
                    if (students.size() > 0) {
                        ((RecordBabyFragmentBinding) dataBindingUtil).allStudentroot.setVisibility(View.VISIBLE);
                        // Passing studentIndex lets the adapter know the earlier choice when the
                        // list is rebuilt.
                        studentItemAdapter.setData(students, studentIndex);
                    } else {
                        ((RecordBabyFragmentBinding) dataBindingUtil).allStudentroot.setVisibility(View.GONE);
                        MyToast.showModelToast(getActivity(), "还没有学生");
                    }

                } else {
                    MyToast.showModelToast(getActivity(), s.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "getAllStudentHttp onError: " + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "getAllStudentHttp onComplete: ");
            }
        });
    }



    /**
     * Paging loader used by initData, the tab jump and load-more. With isRefresh true a successful
     * reply clears allRecords first; with false the page is appended. babyId and gradeIds are
     * parameters that shadow the fields, and callers pass the fields, while deviceId is read from
     * the field, so an active toy filter carries into load-more.
     */
    private void getStudentRecordByIdGrade(boolean isRefresh,String babyId, String gradeIds,String tPage) {
        ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService getStudentRecordRx = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i(TAG, "getStudentRecordByIdGrade:deviceId: "+deviceId +" babyId_"+babyId+"  gradeId_" + gradeIds+" tPage_"+tPage);
        Observable<JsonObject> jsonObjectObservable =
                getStudentRecordRx.getStudentRecordByIdV2(token, babyId, gradeIds,deviceId,tPage);
        jsonObjectObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                Log.i(TAG, "getStudentRecordByIdGrade onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i(TAG, "getStudentRecordByIdGrade: " + jsonObject.toString());
                try {

                    // The Gson tree is reparsed with org.json to read status and message first. A
                    // missing key throws JSONException, which is only printed; onComplete still
                    // runs afterwards and hides the loading view.
                    JSONObject object = new JSONObject(jsonObject.toString());
                    int status = object.getInt("status");
                    String message = object.getString("message");

                    if (status == 1) {
                        // Clearing waits for a status-1 reply, so a failed refresh keeps the old
                        // rows on screen.
                        if (isRefresh){
                            if (allRecords.size()>0){
                                allRecords.clear();
                            }
                        }
                        Gson gson = new Gson();
                        StudentRecordBean studentRecordBean = gson.fromJson(jsonObject.toString(), StudentRecordBean.class);
                        Log.i(TAG, "getStudentRecordByIdGrade: " + studentRecordBean.getData().getLists().size() + "__" + tPage);
                        // The code treats 200 rows as a full page. For example, 200 rows leave
                        // load-more on; 150 rows turn it off until a filter change or the tab jump
                        // calls setEnableLoadMore(true) again.
                        if (studentRecordBean.getData().getLists().size() < 200) {
                            Log.i(TAG, "getStudentRecordByIdGrade: 不要加载更多了");
                            ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setEnableLoadMore(false);
                        }
                        ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore(true);
                        // Worked example: a refresh of page 1 returning 200 rows leaves 200 in
                        // allRecords; a load-more of page 2 returning 50 rows makes it 250 and
                        // turns load-more off.
                        allRecords.addAll(studentRecordBean.getData().getLists());
                        Log.i(TAG, "getStudentRecordByIdGrade 学生训练记录累计：: " + allRecords.size());
                        // The empty state depends on the accumulated list, so an empty later page
                        // keeps earlier rows visible.
                        if (allRecords.size() <= 0) {
                            ((RecordBabyFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.VISIBLE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).view2.setVisibility(View.GONE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setVisibility(View.GONE);
                        } else {
                            ((RecordBabyFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.GONE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).view2.setVisibility(View.VISIBLE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setVisibility(View.VISIBLE);
                            // The adapter receives the whole accumulated list, not just the new
                            // page.
                            studentRecordAdapter.setData(allRecords);
                        }

                    } else {
                        // A failed load-more rolls the counter back so the next attempt asks for
                        // the same page: page 3 fails, page returns to 2, and the next load-more
                        // requests 3 again. A failed refresh keeps page at 1.
                        if (!isRefresh) {
                            page--;
                        }
                        ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore(false);
                        MyToast.showModelToast(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "getStudentRecordByIdGrade onError: " + e.toString());
                // Same rollback for transport errors. The loading view is hidden here as well,
                // because Rx does not call onComplete after onError.
                if (!isRefresh) {
                    page--;
                }
                ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore(false);
                ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
                Log.i(TAG, "getStudentRecordByIdGrade onComplete: ");
            }
        });
    }

    /**
     * First-page loader for the student and class pickers. It has no isRefresh flag and does not
     * touch page on failure. A non-empty page replaces allRecords; an empty page shows the
     * no-record view and hides the list, but allRecords keeps its old rows.
     */
    private void getStudentRecordByIdGrade1(String babyId, String gradeIds,String tPage) {
        ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService getStudentRecordRx = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i(TAG, "getStudentRecordByIdGrade:deviceId: "+deviceId +" babyId_"+babyId+"  gradeId_" + gradeIds+" tPage_"+tPage);
        Observable<JsonObject> jsonObjectObservable =
                getStudentRecordRx.getStudentRecordByIdV2(token, babyId, gradeIds,deviceId,tPage);
        jsonObjectObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                Log.i(TAG, "getStudentRecordByIdGrade onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i(TAG, "getStudentRecordByIdGrade: " + jsonObject.toString());
                try {

                    JSONObject object = new JSONObject(jsonObject.toString());
                    int status = object.getInt("status");
                    String message = object.getString("message");

                    if (status == 1) {
                        Gson gson = new Gson();
                        StudentRecordBean studentRecordBean = gson.fromJson(jsonObject.toString(), StudentRecordBean.class);
                        Log.i(TAG, "getStudentRecordByIdGrade: " + studentRecordBean.getData().getLists().size() + "__" + tPage);
                        // Same 200-row rule as the paging loader, so a short first page turns
                        // load-more off.
                        if (studentRecordBean.getData().getLists().size() < 200) {
                            Log.i(TAG, "getStudentRecordByIdGrade: 不要加载更多了");
                            ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setEnableLoadMore(false);
                        }
                        ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore(true);

                        if (studentRecordBean.getData().getLists().size() <= 0) {
                            ((RecordBabyFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.VISIBLE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).view2.setVisibility(View.GONE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setVisibility(View.GONE);
                        } else {
                            ((RecordBabyFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.GONE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).view2.setVisibility(View.VISIBLE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setVisibility(View.VISIBLE);
                            // observeOn(mainThread) already delivers onNext on the main thread, so
                            // runOnUiThread runs this block at once rather than posting it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The old size is read before clear so the removal notice
                                    // covers exactly the rows that were shown: with 230 old rows
                                    // and 40 new ones, rows 0..229 are reported removed and 0..39
                                    // changed before setData receives the list.
                                    int currentSize = allRecords.size();
                                    allRecords.clear();
                                    studentRecordAdapter.notifyItemRangeRemoved(0,currentSize);
                                    allRecords.addAll(studentRecordBean.getData().getLists());

                                    int size = studentRecordBean.getData().getLists().size();
                                    studentRecordAdapter.notifyItemRangeChanged(0,size);
                                    studentRecordAdapter.setData(allRecords);
                                }
                            });

                        }

                    } else {
                        // Non-success status only shows the message; the list, page and load-more
                        // footer are left as they were.
                        MyToast.showModelToast(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error only hides the loading view; no toast is shown and the footer
                // state is not finished here.
                Log.i(TAG, "getStudentRecordByIdGrade onError: " + e.toString());
                ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
                Log.i(TAG, "getStudentRecordByIdGrade onComplete: ");
            }
        });
    }




    /**
     * Deletes one game record on the server. When status is 1, the row with gameRecordId is removed from
     * allRecords and the adapter refreshed. Any other status shows the server message, and a
     * request exception shows the network hint.
     */
    private void deleteRecordById(int position, String gameRecordId) {
        // Reads the token into a local at call time instead of using the shared field.
        String token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "deleteRecordById: " + position + "__" + gameRecordId);

        // A new HTTP client is built for each deletion. The record id becomes part of the path and
        // the token goes in the access-token header, and delete() below sends the request
        // asynchronously.
        HTTP http = HTTP.builder().baseUrl("https://app.teacher-service.example/teacher/").build();
        AHttpTask task = http.async("v1/game/" + gameRecordId);
        task.addHeader("access-token", token)
                .setOnResponse(result -> {
                    // The reply can arrive after the fragment has left its activity; both the list
                    // update and the toast need the activity, so with none the reply is dropped.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Any failure while reading the body, including non-JSON text or a missing
                    // status or message key, is caught and printed, and the list stays unchanged.
                    String body = result.getBody().toString();
                    Log.i(TAG, "deleteRecordById: " + body.toString());
                    try {
                        JSONObject object = new JSONObject(body);
                        int status = object.getInt("status");
                        String message = object.getString("message");
                        if (status == 1) {
                            // The list edit and adapter refresh are posted to the UI thread
                            // through the captured activity.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The row is looked up by its record id, since the list may
                                    // have been reloaded before the reply arrives.
                                    for (int i = 0; i < allRecords.size(); i++) {
                                        if (gameRecordId.equals(allRecords.get(i).getGameRecordId())) {
                                            allRecords.remove(i);
                                            break;
                                        }
                                    }
                                    // If no row carries the id, nothing is removed, but setData
                                    // still runs with the unchanged list.
                                    studentRecordAdapter.setData(allRecords);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(activity, message);
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    // Same activity check as the response path, so a failed request after
                    // detachment shows nothing.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A request exception always ends in the network hint toast, whatever
                            // the cause.
                            MyToast.showModelToast(activity, "请检查网络");
                        }
                    });

                    e.printStackTrace();
                })
                .delete();
    }

    @Override
    protected void initData() {

        ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline load-more finishes the footer and shows a network toast without changing
                // page.
                if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                    ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore();
                    MyToast.showModelToast(getActivity(), "请检查网络");
                    return;
                }
                // page goes up before the request; getStudentRecordByIdGrade rolls it back if that
                // page fails, so the counter matches the last loaded page.
                page++;
                // Load-more always appends, using whatever filters the last handler left in the
                // fields.
                getStudentRecordByIdGrade(false,babyId, gradeId,""+page);
                Log.i(TAG, "refreshLayout onLoadMore: ");
            }
        });

        CustomLinearManager linearLayoutManager = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setLayoutManager(linearLayoutManager);
        studentRecordAdapter = new StudentRecordAdapter(getContext());
        ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setAdapter(studentRecordAdapter);
        studentRecordAdapter.setOnItemClickListener(new StudentRecordAdapter.OnItemClickListener() {
            @Override
            public void longClick(int indexPosition, View view) {
                // Each long-press builds a new tips view and popup. Tapping the tips view opens a
                // non-cancellable confirm dialog; cancel only closes the dialog, confirm closes
                // both and deletes the pressed row.
                mTipsView = new TipsView(getContext());
                mTipsView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 显示dialog
                        Dialog dialog =  MyDialog.nonCancelDialog(getActivity(),R.layout.dialog_show_recorddelete);
                        dialog.show();
                        dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mPopupWindow.dismiss();
                                // The record id is read from allRecords at confirm time using the
                                // long-pressed position, then deleteRecordById finds the row again
                                // by that id.
                                deleteRecordById(indexPosition,allRecords.get(indexPosition).getGameRecordId());
                            }
                        });

                    }
                });

                mPopupWindow = new PopupWindow(mTipsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // 设置背景颜色
                mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                //设置点击弹窗外隐藏自身
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);

                if (mPopupWindow.isShowing()) {
                    return;
                }
                // 获取需要在其上方显示的控件的位置信息
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // 获取弹出布局的宽高
                int popupWidth = mTipsView.getWidth();
                int popupHeight = mTipsView.getHeight();

                // A view that has not been laid out reports zero size, so it is measured with
                // UNSPECIFIED specs to get its natural size before placement.
                if (popupWidth == 0 || popupHeight == 0){
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mTipsView.measure(widthSpec, heightSpec);

                    // 获取弹窗的宽高
                    popupWidth = mTipsView.getMeasuredWidth();
                    popupHeight = mTipsView.getMeasuredHeight();
                }

                // 计算弹窗的显示位置
                int x = location[0] + view.getWidth() - popupWidth * 2;
                int y = location[1] - (int) (popupHeight*0.8);

                // With NO_GRAVITY, x and y are offsets from the top-left, matching the screen
                // coordinates from getLocationOnScreen.
                mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);

            }

            @Override
            public void selectRecordIndex(int i) {
                // Opens the report screen for row i. mode is 2 when facilityId is 0 and 1
                // otherwise; complete is 0 when realTime is below 15 and 1 otherwise, so realTime
                // 14 sends 0 and 15 sends 1.
                if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.no_network));
                    return;
                }
                ((RecordBabyFragmentBinding) dataBindingUtil).allStudentroot.setVisibility(View.GONE);
                ((RecordBabyFragmentBinding) dataBindingUtil).allGraderoot.setVisibility(View.GONE);
                // The size check stops the lookup when the list is empty.
                if (allRecords.size()>0){
                    Intent intent = new Intent(getActivity(), ReportActivity1.class);
                    intent.putExtra("record_id", "" + allRecords.get(i).getGameRecordId());
                    intent.putExtra("is_student", true);

                    if (allRecords.get(i).getFacilityId() == 0) {
                        intent.putExtra("mode", 2);
                    } else {
                        intent.putExtra("mode", 1);
                    }

                    if (allRecords.get(i).getRealTime() < 15) {
                        intent.putExtra("complete", 0);
                    } else {
                        intent.putExtra("complete", 1);
                    }
                    startActivity(intent);
                }

            }
        });

        // Created here but bound to allGradeList further down, after the student list is set up.
        gradeItemAdapter = new GradeItemAdapter(getContext());

        CustomLinearManager linearLayoutManager1 = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ((RecordBabyFragmentBinding) dataBindingUtil).allStudentsList.setLayoutManager(linearLayoutManager1);
        studentItemAdapter = new StudentItemAdapter(getContext());
        ((RecordBabyFragmentBinding) dataBindingUtil).allStudentsList.setAdapter(studentItemAdapter);
        studentItemAdapter.setOnItemClickListener(new StudentItemAdapter.OnItemClickListener() {
            @Override
            public void selectStudentIndex(int i) {
                // Picking a student clears the class filter, resets paging and re-enables
                // load-more, then loads the first page with the replacing loader; deviceId is left
                // alone, so a chosen toy stays applied.
                studentIndex = i;
                ((RecordBabyFragmentBinding) dataBindingUtil).allStudentroot.setVisibility(View.GONE);
                ((RecordBabyFragmentBinding) dataBindingUtil).selectedStudengname.setText("" + students.get(i).getName());
                babyId = "" + students.get(i).getId();
                gradeId = "";
                page = 1;
                ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setEnableLoadMore(true);
                getStudentRecordByIdGrade1(babyId, gradeId,""+page);
            }
        });
        CustomLinearManager linearLayoutManager2 = new CustomLinearManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ((RecordBabyFragmentBinding) dataBindingUtil).allGradeList.setLayoutManager(linearLayoutManager2);
        ((RecordBabyFragmentBinding) dataBindingUtil).allGradeList.setAdapter(gradeItemAdapter);
        gradeItemAdapter.setOnItemClickListener(new GradeItemAdapter.OnItemClickListener() {
            @Override
            public void selectGradeIndex(int i) {
                // Picking row 0 sends gradeId "0", taken from the synthetic all-classes row whose
                // id is set to 0, rather than an empty string.
                gradeIndex = i;
                ((RecordBabyFragmentBinding) dataBindingUtil).allGraderoot.setVisibility(View.GONE);
                ((RecordBabyFragmentBinding) dataBindingUtil).studentGrade.setText("" + grades.get(i).getName());
                // A class pick clears the student filter and keeps deviceId, mirroring the student
                // picker.
                babyId = "";
                gradeId = "" + grades.get(i).getId();
                page = 1;
                ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setEnableLoadMore(true);
                getStudentRecordByIdGrade1(babyId, gradeId,""+page);

            }
        });

        ((RecordBabyFragmentBinding) dataBindingUtil).studentGrade.setText(getResources().getString(R.string.all_grade));

        // Teacher accounts filter by student and other accounts by class; only one selector is
        // visible at a time.
        if (isTeacher) {
            ((RecordBabyFragmentBinding) dataBindingUtil).studentRoot.setVisibility(View.VISIBLE);
            ((RecordBabyFragmentBinding) dataBindingUtil).selectGradeRoot.setVisibility(View.GONE);
        } else {
            ((RecordBabyFragmentBinding) dataBindingUtil).studentRoot.setVisibility(View.GONE);
            ((RecordBabyFragmentBinding) dataBindingUtil).selectGradeRoot.setVisibility(View.VISIBLE);
        }

        ((RecordBabyFragmentBinding) dataBindingUtil).studentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.stopScroll();
                // The picker list is fetched fresh on every tap; the toy list is closed so only
                // one picker is open.
                getAllStudentHttp();
                ((RecordBabyFragmentBinding) dataBindingUtil).allToylistroot.setVisibility(View.GONE);
            }
        });
        ((RecordBabyFragmentBinding) dataBindingUtil).selectGradeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.stopScroll();
                // Same as the student selector, but for classes.
                getAllClassByHttp();
                ((RecordBabyFragmentBinding) dataBindingUtil).allToylistroot.setVisibility(View.GONE);
            }
        });

        // Must run before toyItemAdapter.setData, because it replaces the toyLists object the
        // adapter is given.
        initToySelectList();
        CustomGridManager gridLayoutManager = new CustomGridManager(getActivity(), 1);
        ((RecordBabyFragmentBinding) dataBindingUtil).allToyList.setLayoutManager(gridLayoutManager);
        toyItemAdapter = new ToyItemAdapter(getContext());
        toyItemAdapter.setData(toyLists);
        ((RecordBabyFragmentBinding) dataBindingUtil).allToyList.setAdapter(toyItemAdapter);
        toyItemAdapter.setOnItemClickListener(new ToyItemAdapter.OnItemClickListener() {
            @Override
            public void selectToyIndex(int i) {
                ((RecordBabyFragmentBinding) dataBindingUtil).allToylistroot.setVisibility(View.GONE);
                // The adapter and the label get the picked toy's name before the query, and the
                // device id is passed on as a string.
                toyItemAdapter.setToyName(toyLists.get(i).getToyName());
                ((RecordBabyFragmentBinding) dataBindingUtil).selecttoyName.setText(""+toyLists.get(i).getToyName());
                getRecordByToyName(""+toyLists.get(i).getDeviceId());
            }
        });

        ((RecordBabyFragmentBinding) dataBindingUtil).toySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter receives the label currently shown, trimmed, before the toy list
                // opens, and the other pickers are closed.
                toyItemAdapter.setToyName(((RecordBabyFragmentBinding) dataBindingUtil).selecttoyName.getText().toString().trim());
                ((RecordBabyFragmentBinding) dataBindingUtil).allToylistroot.setVisibility(View.VISIBLE);
                ((RecordBabyFragmentBinding) dataBindingUtil).allStudentroot.setVisibility(View.GONE);
                ((RecordBabyFragmentBinding) dataBindingUtil).allGraderoot.setVisibility(View.GONE);
            }
        });


        // Starting filter values for the first load, the same ones the tab jump restores.
        babyId = "";
        gradeId = "";
        deviceId = "-1";
        page = 1;
        // Offline, the first load is skipped and the list stays empty until a tab jump or a later
        // action loads it.
        if (!ToolUtil.isNetworkConnected(App.getInstance())) {
            ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore(true);
            return;
        }
        getStudentRecordByIdGrade(true,babyId, gradeId,""+page);
    }

    /**
     * Applies a toy filter: stores the device id, resets paging and keeps the filter of the
     * selector shown for this account type (the student for teachers, the class for others) while
     * clearing the other. Like getStudentRecordByIdGrade1, it replaces allRecords only with a
     * non-empty first page.
     */
    private void getRecordByToyName( String deviceIds) {
        deviceId = deviceIds;
        page = 1;
        if (isTeacher) {
            gradeId = "";
        } else {
            babyId = "";
        }
        ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setEnableLoadMore(true);
        ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Log.i(TAG, "getRecordByToyName: "+deviceId+"__"+babyId+"__"+gradeId+"__"+page);
        // Uses the fields just updated, so the following load-more continues with the same toy and
        // filters.
        Observable<JsonObject> jsonObjectObservable = service.getStudentRecordByIdV2(token,babyId, gradeId,deviceId,""+page);
        jsonObjectObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                Log.i(TAG, "getRecordByToyName onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Log.i(TAG, "getRecordByToyName: " + jsonObject.toString());

                try {
                    JSONObject object = new JSONObject(jsonObject.toString());
                    int status = object.getInt("status");
                    String message = object.getString("message");

                    if (status == 1) {
                        Gson gson = new Gson();
                        StudentRecordBean studentRecordBean = gson.fromJson(jsonObject.toString(), StudentRecordBean.class);
                        Log.i(TAG, "getRecordByToyName: "+studentRecordBean.getData().getLists().size()+"__"+page);
                        if (studentRecordBean.getData().getLists().size() < 200) {
                            Log.i(TAG, "getRecordByToyName: 不要加载更多了");
                            ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.setEnableLoadMore(false);
                        }
                        ((RecordBabyFragmentBinding) dataBindingUtil).refreshLayout.finishLoadMore(true);
                        Log.i(TAG, "getRecordByToyName 学生训练记录累计1：: " + studentRecordBean.getData().getLists().size());
                        // Unlike the other loaders, the empty and non-empty cases here leave view2
                        // as it was.
                        if (studentRecordBean.getData().getLists().size() <= 0) {
                            ((RecordBabyFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.VISIBLE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setVisibility(View.GONE);
                        } else {
                            ((RecordBabyFragmentBinding) dataBindingUtil).noRecordRoot.setVisibility(View.GONE);
                            ((RecordBabyFragmentBinding) dataBindingUtil).studentRecordList.setVisibility(View.VISIBLE);
                            // Same swap as in getStudentRecordByIdGrade1: old rows reported
                            // removed, new rows reported changed, then setData with the refilled
                            // list.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int currentSize = allRecords.size();
                                    allRecords.clear();
                                    studentRecordAdapter.notifyItemRangeRemoved(0,currentSize);
                                    allRecords.addAll(studentRecordBean.getData().getLists());

                                    int size = studentRecordBean.getData().getLists().size();
                                    studentRecordAdapter.notifyItemRangeChanged(0,size);
                                    studentRecordAdapter.setData(allRecords);
                                }
                            });

                        }

                    } else {
                        // A non-success status only shows the message; deviceId keeps the new toy
                        // even though the list was not replaced.
                        MyToast.showModelToast(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors only hide the loading view; deviceId and page keep the values
                // set above.
                Log.i(TAG, "getRecordByToyName onError: " + e.toString());
                ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                ((RecordBabyFragmentBinding) dataBindingUtil).loadView.setVisibility(View.GONE);
                Log.i(TAG, "getRecordByToyName onComplete: ");
            }
        });
    }

    /**
     * Clearing empties the old list object, then the field is pointed at the new list from
     * ToolUtil.addAllToy().
     */
    private void initToySelectList() {
        if (toyLists.size()>0){
            toyLists.clear();
        }
        toyLists = ToolUtil.addAllToy();

    }

    /**
     * Fetches the classes for the picker on each tap of the class selector and opens it with
     * gradeIndex passed along as the current choice; unlike the student fetch, a transport error
     * shows a network toast.
     */
    private void getAllClassByHttp() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClassByHttp:token ");
        Observable<AllJumpGradeBean> studentJumpAllGradeBeanObservable = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getJumpAllGrade(token);
        studentJumpAllGradeBeanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AllJumpGradeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                Log.i(TAG, "getAllClassByHttp onSubscribe: " + d.toString());
            }

            @Override
            public void onNext(AllJumpGradeBean s) {
                Log.i(TAG, "getAllClassByHttp onNext: " + s.toString());

                if (s.getStatus() == 1) {
                    List<AllJumpGradeBean.DataDTO> allClassBeans = s.getData();
                    // An empty server list ends here with a toast, leaving the previous picker
                    // rows and visibility unchanged.
                    if (allClassBeans != null && allClassBeans.size() <= 0) {
                        Log.i(TAG, "getAllClassByHttp: 没有班级");
                        MyToast.showModelToast(getActivity(), "没有班级");
                        return;
                    }
                    if (grades.size()>0){
                        grades.clear();
                    }

                    // Row 0 is a synthetic all-classes entry with id 0, which the class picker
                    // later sends as gradeId "0".
                    AllJumpGradeBean.DataDTO item = new AllJumpGradeBean.DataDTO();
                    item.setName("全部班级");
                    item.setId(0);
                    grades.add(item);
                    grades.addAll(allClassBeans);

                    for (int i = 0; i < grades.size(); i++) {
                        Log.i(TAG, "getAllClassByHttp 列表: "+grades.get(i).getName()+"__"+grades.get(i).getId());
                    }
                    if (grades.size() > 0) {
                        Log.i(TAG, "getAllClassByHttp: 不为空:"+gradeIndex);
                        ((RecordBabyFragmentBinding) dataBindingUtil).allGraderoot.setVisibility(View.VISIBLE);
                        // gradeIndex tells the adapter which row was chosen last, so reopening the
                        // picker keeps that choice.
                        gradeItemAdapter.setData(grades, gradeIndex);

                    } else {
                        Log.i(TAG, "getAllClassByHttp: 为空");
                        ((RecordBabyFragmentBinding) dataBindingUtil).allGraderoot.setVisibility(View.GONE);
                        MyToast.showModelToast(getActivity(), "还没有班级");
                    }

                } else {
                    MyToast.showModelToast(getActivity(), s.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "getAllClassByHttp onError: " + e.toString());
                // Any transport error is reported as a network problem.
                MyToast.showModelToast(getActivity(), "请检查网络");
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "getAllClassByHttp onComplete: ");
            }
        });
    }
}
