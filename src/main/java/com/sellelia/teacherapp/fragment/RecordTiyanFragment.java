/*
 * Lists the experience-user training records in a paged RecyclerView, with a name search box, a
 * toy filter list and long-press deletion. Every list load goes through the same paged record
 * query, built from the fields name, deviceId and page. The fetchers collect results in
 * tiyanRecords, which the record adapter shows and which item clicks and deletion index into. A
 * page with fewer than 200 records is taken as the last one and switches load-more off until a new
 * search, toy choice or tab switch turns it back on. initData wires the views and makes the first
 * request, the tab-jump listener resets the filters and reloads, and onDestroy unregisters that
 * listener and disposes pending list requests.
 */
package com.sellelia.teacherapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.sellelia.teacherapp.adapter.TiyanRecordAdapter;
import com.sellelia.teacherapp.adapter.ToyItemAdapter;
import com.sellelia.teacherapp.bean.TiyanStudentBean;
import com.sellelia.teacherapp.bean.ToySearchBean;
import com.sellelia.teacherapp.databinding.RecordTiyanFragmentBinding;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordTiyanFragment extends BaseFragment<RecordTiyanFragmentBinding> {
    private static final String TAG = "RecordTiyanFragment";
    /**
     * Login token, read again from shared preferences before each list request.
     */
    private String token = "";

    /**
     * One-based number of the last requested page; load-more increments it first and
     * finishFailedLoad steps it back on failure.
     */
    private int page = 1;
    /**
     * Name filter; the TextWatcher keeps it equal to the trimmed search-box text as the user
     * types, so it can differ from the name the shown list was loaded with.
     */
    private String name = "";
    /**
     * Toy device filter sent with every list request; "-1" is set together with the all-toys
     * label, and the value changes only when a toy is picked or the filters are reset.
     */
    private String deviceId = "-1";
    private InputMethodManager imm;
    TiyanRecordAdapter tiyanRecordAdapter;
    /**
     * Records loaded so far, in server order across all fetched pages; adapter positions from
     * clicks are used as indexes into it.
     */
    List<TiyanStudentBean.DataDTO.ListsDTO> tiyanRecords = new ArrayList<>();
    private ToyItemAdapter toyItemAdapter;
    /*弹窗*/
    private PopupWindow mPopupWindow;
    /**
     * Popup content built anew on each long press; tapping its root view opens the delete
     * confirmation.
     */
    private TipsView mTipsView;
    /**
     * Toy choices for the filter list, replaced as a whole by initToySelectList.
     */
    private ArrayList<ToySearchBean> toyLists = new ArrayList<>();
    /**
     * Holds the subscriptions of both list queries so onDestroy can dispose any still pending; the
     * delete request goes through a different client and is not added here, so its callbacks
     * return early when getActivity is null.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Name used by the last list query; load-more reuses it instead of name, so unsubmitted typing
     * does not change the filter partway through a paged list. Example: after searching "li",
     * typing "wang" without submitting and then scrolling down still asks for page 2 of "li".
     */
    private String loadedName = "";
    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, this tints the host activity's status bar light and
        // switches to dark status-bar icons; getActivity must be non-null here.
        Window window = (getActivity()).getWindow();

        window.setStatusBarColor(Color.parseColor("#F7FDFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.record_tiyan_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister through the static registry so tab jumps no longer call into this destroyed
        // fragment.
        TabJumpListener.removeOnJumpListener(listener);
        // clear() disposes every pending list request, so their observers receive nothing after
        // destroy.
        disposables.clear();
    }

    @Override
    protected void initView(View view) {
        // Stays registered until onDestroy; each tab jump in between resets the filters and
        // reloads page one.
        TabJumpListener.addOnJumpListener(listener);
    }

    private TabJumpListener.Listener listener = new TabJumpListener.Listener() {
        @Override
        public void jumpPage(boolean isStudentPage) {
            // When offline, only the load-more footer is closed, and every filter keeps its
            // current value.
            if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                dataBindingUtil.refreshLayout.finishLoadMore(true);
                return;
            }
            // setText("") also fires the TextWatcher, which sets name to "" as well.
            dataBindingUtil.editWord.setText("");
            name ="";
            page=1;
            deviceId="-1";
            dataBindingUtil.allToylistroot.setVisibility(View.GONE);
            dataBindingUtil.selecttoyName.setText(getResources().getString(R.string.all_toyname));
            if (toyItemAdapter != null) {
                toyItemAdapter.setToyName(getResources().getString(R.string.all_toyname));
            }
            Log.i(TAG, "getTiyanRecord: 切换");
            // Turn load-more back on, since a short last page may have switched it off.
            dataBindingUtil.refreshLayout.setEnableLoadMore(true);
            // isSwitch true leaves the old records in place until the response arrives and clears
            // them only then.
            getStudentRecordById(true,name,page+"");
        }
    };

    /**
     * 根据记录id删除这条记录，indexToy为其在列表中的位置
     */
    private void deleteRecordById(int indexToy, String recordId) {
        // Sends an asynchronous DELETE for the record, with the login token as the access-token
        // header. On status 1 the record is removed locally; otherwise the server message is shown
        // as a toast.
        String token = SharedPreferencesUtil.getLoginToken(App.getInstance());
            Log.i(TAG, "deleteRecordById: "+indexToy+"__"+recordId);
            HTTP http = HTTP.builder().baseUrl("https://app.backend.example/teacher/").build();
            AHttpTask aHttpTask = http.async("v1/game/"+recordId)
                    .addHeader("access-token", token);
            aHttpTask.setOnResponse(result -> {
                // The callback can arrive after the fragment is detached; with no activity there
                // is nothing to update, so the result is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The body must be JSON with an integer status and a string message; a missing key
                // or bad JSON throws and is only printed.
                String beanStr = result.getBody().toString();
                Log.i(TAG, "deleteRecordById: "+beanStr.toString());
                try {
                    JSONObject jsonObj = new JSONObject(beanStr);
                    int status = jsonObj.getInt("status");
                    String message = jsonObj.getString("message");
                    if (status == 1) {
                        // Changes to the list and the adapter are posted to the UI thread, where
                        // the rest of the fragment touches them.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
//                                记录删除成功
                                for (int i = 0; i < tiyanRecords.size(); i++) {
                                    // Matching by id rather than by the long-pressed index removes
                                    // the right record even if the list was reloaded while the
                                    // request was pending; only the first match is removed, and
                                    // nothing changes if none matches.
                                    if (TextUtils.equals(recordId, tiyanRecords.get(i).getGameRecordId())) {
                                        tiyanRecords.remove(i);
                                        break;
                                    }
                                }
                                // Hand the list back so the adapter shows it without the removed
                                // row.
                                tiyanRecordAdapter.setData(tiyanRecords);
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
            }).setOnException(e -> {
                // Transport failures land here; the same detached-fragment check runs before the
                // no-network toast.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showModelToast(activity, "没有网络");
                    }
                });
                e.printStackTrace();
            }).delete();
    }

    /**
     * Ends a failed load-more and steps page back so the next scroll retries the same page; page 1
     * stays 1. Example: a failed request for page 3 leaves page at 2, and the next load-more asks
     * for page 3 again.
     */
    private void finishFailedLoad() {
        dataBindingUtil.refreshLayout.finishLoadMore(false);
        if (page > 1) {
            page = page - 1;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /*获取体验套装用户信息并显示*/
    private void getStudentRecordById(boolean isSwitch, String name,  String page) {
        // Stays visible until onNext, onError or onComplete hides it.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        // Remember the name this query uses so later load-more pages repeat it.
        loadedName = name;
        Log.i(TAG, "getTiyanRecord:体验用户deviceId:" + deviceId+"___"+name+"__"+page);

        // The page argument shadows the page field, while the current deviceId field is read
        // directly. The work is subscribed on the IO scheduler and observed on the main thread, so
        // every callback below may touch views.
        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .getTiyanRecordPage(token, name, deviceId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getTiyanRecord onSubscribe: " + d.toString());
                        // Tracked so onDestroy can dispose it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject value) {
                        Log.i(TAG, "getTiyanRecord 体验用户 onNext: " + value.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(value.toString());
                            int status = jsonObj.getInt("status");
                            String message = jsonObj.getString("message");
                            // Status 1 means success; any other value rolls the page back and
                            // shows the server message.
                            if (status == 1) {
//                                保存读出来的虚拟用户名列表信息

                                if(isSwitch&&tiyanRecords.size()>0){
                                    // With isSwitch true the old records are dropped only now that
                                    // new data has arrived; with false the page is appended to
                                    // them.
                                    tiyanRecords.clear();
                                }
                                TiyanStudentBean studentBean = new Gson().fromJson(value.toString(), TiyanStudentBean.class);
                                Log.i(TAG, "getTiyanRecord: "+studentBean.getData().getLists().size()+"__"+page);
                                // Fewer than 200 entries marks the last page, so load-more is
                                // switched off. A full page of exactly 200 leaves it on, and the
                                // next request may come back empty. Example: pages of 200 and then
                                // 37 give 237 rows with load-more off.
                                if(studentBean.getData().getLists().size()<200){
                                    Log.i(TAG, "getTiyanRecord: 不能加载更多了");
                                    dataBindingUtil.refreshLayout.setEnableLoadMore(false);
                                }
                                // Closing the footer is harmless on a first-page load, where no
                                // load-more was running.
                                dataBindingUtil.refreshLayout.finishLoadMore(true);
                                tiyanRecords.addAll(studentBean.getData().getLists());
                                Log.i(TAG, "getTiyanRecord  体验训练记录累计：: " + tiyanRecords.size());
                                // An empty list after appending means the whole query matched
                                // nothing, so the no-record view replaces the list.
                                if(tiyanRecords.size()<=0){
                                    dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.tiyanText.setText(App.getInstance().getResources().getString(R.string.no_record));
                                    dataBindingUtil.studentRecordList.setVisibility(View.GONE);
                                }else{
                                    dataBindingUtil.noRecordRoot.setVisibility(View.GONE);
                                    dataBindingUtil.studentRecordList.setVisibility(View.VISIBLE);
                                    tiyanRecordAdapter.setData(tiyanRecords);
                                }
                            } else {
                                // A server-side failure closes the footer as failed and rolls back
                                // page.
                                finishFailedLoad();
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                        // Runs after the success branch, the failure branch and a caught JSON
                        // error alike.
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getTiyanRecord onError: " + e.toString());
                        // A transport failure rolls back page in the same way as a server error.
                        finishFailedLoad();
                        // The network hint appears only when nothing is loaded; records already on
                        // screen stay as they are.
                        if(tiyanRecords.size()<=0){
                        dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                        dataBindingUtil.tiyanText.setText("请检查网络");
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        Log.i(TAG, "getTiyanRecord onComplete: ");
                    }
                });
    }

    @Override
    protected void initData() {
        //获取系统输入法控制器
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //竖向
        CustomLinearManager studentRecordLayoutManager = new CustomLinearManager(getActivity(), LinearLayout.VERTICAL,false);
        dataBindingUtil.studentRecordList.setLayoutManager(studentRecordLayoutManager);
        // Created before any listener below refers to it.
        tiyanRecordAdapter=new TiyanRecordAdapter(getContext());
        dataBindingUtil.studentRecordList.setAdapter(tiyanRecordAdapter);
        // The footer shows while a load-more request is in flight.
        dataBindingUtil.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        dataBindingUtil.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline scrolling closes the footer without touching page, so nothing needs
                // rolling back.
                if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                    dataBindingUtil.refreshLayout.finishLoadMore();
                    MyToast.showModelToast(getActivity(), "请检查网络");
                    return;
                }
                // Incremented before the request; finishFailedLoad undoes it if the request fails.
                page=page+1;
                //获取更多训练记录
                getStudentRecordById(false,loadedName,page+"");
            }

        });

        dataBindingUtil.editWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(TAG, "onEditorAction: 11"+event.getAction());
                // Touching the search box closes the toy list.
                dataBindingUtil.allToylistroot.setVisibility(View.GONE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i(TAG, "onEditorAction: 55");
                    // The overlay covers the rest of the screen so that a tap outside the box can
                    // dismiss the keyboard.
                    dataBindingUtil.hideView.setVisibility(View.VISIBLE);
                    imm.showSoftInput(dataBindingUtil.editWord, 0);
                }
                // Returning false lets the EditText handle the touch too, so focus and the cursor
                // still work.
                return false;
            }
        });
        /**
         * 点击屏幕，软键盘不见
         */
        dataBindingUtil.hideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i(TAG, "onToucdh: ee3");
                // Tapping the overlay hides it, empties the box and hides the keyboard; the list
                // is not reloaded.
                dataBindingUtil.hideView.setVisibility(View.GONE);
                /*清空输入框*/
                dataBindingUtil.editWord.setText("");
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(), 0);
                }

                // Consuming the touch keeps it from reaching the views underneath.
                return true;
            }
        });
        dataBindingUtil.editWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "onEditorAction: 22");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: "+s.toString().trim().toString());
                // name follows the text live and is trimmed at the ends only; inner spaces stay,
                // unlike in the submitted search below.
                name=s.toString().trim().toString();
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
                // Only the keyboard's search action starts a search; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(), 0);
                    }
                    dataBindingUtil.allToylistroot.setVisibility(View.GONE);
                    // replace removes every space, not just the outer ones, so "li ming" is
                    // searched as "liming".
                    String searchName = (String) dataBindingUtil.editWord.getText().toString().replace(" ", "");
                    // An empty box shows a hint toast and starts no request.
                    if (!TextUtils.isEmpty(searchName)) {
                        dataBindingUtil.hideView.setVisibility(View.GONE);
                        searchListData(searchName);
                        // Returning true consumes the search action.
                        return true;
                    } else {
                        MyToast.showModelToast(getActivity(), "请输入体验用户名称");
                    }
                }
                return false;
            }
        });

        /**
         * 搜索测试用户
         */
        dataBindingUtil.searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the keyboard search action above.
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(), 0);
                }
                dataBindingUtil.allToylistroot.setVisibility(View.GONE);
                //获得输入框的值，根据值搜索虚拟用户
                String searchName = (String) dataBindingUtil.editWord.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(searchName)) {
                    dataBindingUtil.hideView.setVisibility(View.GONE);
                    searchListData(searchName);
                } else {
                    MyToast.showModelToast(getActivity(), "请输入体验用户名称");
                }

            }
        });
        tiyanRecordAdapter.setOnItemClickListener(new TiyanRecordAdapter.OnItemClickListener() {
            @Override
            public void longClick(int indexToy, View view1) {
                Log.i(TAG, "tiyanlongClick:&& " + indexToy);
                // A fresh popup view and window are built on each long press.
                mTipsView = new TipsView(getContext());
                View rootView = mTipsView.findViewById(R.id.root);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = MyDialog.nonCancelDialog(getActivity(), R.layout.dialog_show_recorddelete);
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
                                // Both the dialog and the popup are closed before the delete
                                // request goes out.
                                dialog.dismiss();
                                Log.i(TAG, "tiyanlongClick: "+tiyanRecords.size()+"___"+indexToy);
                                mPopupWindow.dismiss();
                                // indexToy is the position from the long press; once the server
                                // confirms the delete, the record with the same id is removed
                                // from tiyanRecords.
                                deleteRecordById(indexToy, tiyanRecords.get(indexToy).getGameRecordId());
                            }
                        });
                    }
                });
                // A focusable window with a transparent background that accepts outside touches,
                // so tapping outside it dismisses it.
                mPopupWindow = new PopupWindow(mTipsView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                // 设置PopupWindow的背景
                mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                // 设置PopupWindow是否可获取焦点
                mPopupWindow.setFocusable(true);
                // 设置PopupWindow是否能响应外部点击事件
                mPopupWindow.setOutsideTouchable(true);
                // 显示PopupWindow
                if (mPopupWindow.isShowing()) {
                    return;
                }
                //得到当前控件的位置
                int[] location = new int[2];
                // Screen coordinates of the long-pressed row, used to place the popup.
                view1.getLocationOnScreen(location);
                //创建后，才会运行onMeasure，宽和高才有值，若未OK，则提前测量
                //得到宽和高
                int measuredW = mTipsView.getWidth();
                int measuredH = mTipsView.getHeight();
                // In that case it is measured unconstrained to get its natural size.
                if (measuredW == 0 || measuredH == 0) {
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    mTipsView.measure(w, h);
                    measuredW = mTipsView.getMeasuredWidth();
                    measuredH = mTipsView.getMeasuredHeight();
                }
                //根据控件的位置计算弹窗的显示坐标
                int xoff = location[0] + view1.getWidth() - measuredW * 2;
                // Lifts the popup by 80% of its height above the row's top. Example: a row top of
                // 500 and a popup 100 high give yoff 420, so the popup covers 420 to 520 and
                // overlaps the row by 20 pixels.
                int yoff = location[1] - (int) (measuredH * 0.8);

//四个参数，依次是：view,重心，x坐标偏移量（向左为负）,y坐标偏移量 （向上为负）
                mPopupWindow.showAtLocation(view1, Gravity.NO_GRAVITY, xoff, yoff);
            }

            @Override
            public void selectRecordIndex(int indexRecord) {
                // When offline the report is not opened.
                if (!ToolUtil.isNetworkConnected(App.getInstance())) {
                    MyToast.showModelToast(getActivity(), App.getInstance().getResources().getString(R.string.no_network));
                    return;
                }
                Intent intent = new Intent(getActivity(), ReportActivity1.class);
                // The record id is passed as a string extra.
                intent.putExtra("record_id", "" + tiyanRecords.get(indexRecord).getGameRecordId());
                intent.putExtra("is_student", false);
                // mode is 2 for records whose facilityId is 0 and 1 otherwise.
                if(tiyanRecords.get(indexRecord).getFacilityId()==0){
                    intent.putExtra("mode", 2);
                }else {
                    intent.putExtra("mode", 1);
                }
                // complete is 0 when realTime is below 15 and 1 from 15 up; for example 14 gives 0
                // and 15 gives 1.
                if(tiyanRecords.get(indexRecord).getRealTime()<15){
                    intent.putExtra("complete", 0);
                }else{
                    intent.putExtra("complete", 1);
                }
                startActivity(intent);
            }
        });

        // When offline at start, setup stops here: the toy list, its adapter and the toy-search
        // click are never set up and no first page is requested. toyItemAdapter then stays null,
        // which the tab-jump listener checks for.
        if (!ToolUtil.isNetworkConnected(App.getInstance())) {
            dataBindingUtil.refreshLayout.finishLoadMore(true);
            return;
        }
        // Must run before setData, because it replaces toyLists with a new list object.
        initToySelectList();
        // One-column grid for the toy list.
        CustomGridManager allToyItemLayoutManager = new CustomGridManager(getActivity(), 1);
        dataBindingUtil.allToyList.setLayoutManager(allToyItemLayoutManager);
        toyItemAdapter=new ToyItemAdapter(getContext());
        toyItemAdapter.setData(toyLists);
        dataBindingUtil.allToyList.setAdapter(toyItemAdapter);
        toyItemAdapter.setOnItemClickListener(new ToyItemAdapter.OnItemClickListener() {
            @Override
            public void selectToyIndex(int indexToy) {
                dataBindingUtil.allToylistroot.setVisibility(View.GONE);
                // Marks the chosen toy in the list, shows its name on the selector and reloads
                // page one for that toy's device id.
                toyItemAdapter.setToyName(toyLists.get(indexToy).getToyName());
                dataBindingUtil.selecttoyName.setText(""+toyLists.get(indexToy).getToyName());
                getRecordByToyName(""+toyLists.get(indexToy).getDeviceId());
            }
        });
        dataBindingUtil.toySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*默认为选中玩具*/
                toyItemAdapter.setToyName( dataBindingUtil.selecttoyName.getText().toString().trim());
                // Before opening, the toy currently shown on the label is marked as selected in
                // the list.
                dataBindingUtil.allToylistroot.setVisibility(View.VISIBLE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editWord.getApplicationWindowToken(), 0);
                }
            }
        });
       /*默认的，全体用户*/
        name="";
        // Default query: every name, first page, all toys; isSwitch true replaces whatever is
        // loaded.
        page=1;
        deviceId="-1";
        getStudentRecordById(true,name,page+"");
    }

    /*按玩具选取用户训练记录*/
    private void getRecordByToyName(String tempDeviceId) {
        // Switches the toy filter and reloads from page one, keeping the current name filter; both
        // are recorded so later load-more pages continue with this toy.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        deviceId=tempDeviceId;
        page=1;
        // name holds whatever the search box contains, submitted or not, and becomes the name for
        // the following pages too.
        loadedName = name;
        // Load-more is turned back on here; a short first page switches it off again.
        dataBindingUtil.refreshLayout.setEnableLoadMore(true);
        // Cleared before the request, but the adapter is not refreshed until the response arrives.
        if(tiyanRecords.size()>0){
            tiyanRecords.clear();
        }
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getRecordByToyName:体验用户mDeviceId: " + deviceId+"___"+name+"__"+page);

        RetrofitInstanceUtils.getInstance().getRetrofit()
                .create(RetrofitService.class)
                .getTiyanRecordPage(token, name, deviceId, page+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getRecordByToyName onSubscribe: " + d.toString());
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject value) {
                        Log.i(TAG, "getRecordByToyName 体验用户 onNext: " + value.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(value.toString());
                            int status = jsonObj.getInt("status");
                            String message = jsonObj.getString("message");
                            if (status == 1) {
//                                保存读出来的虚拟用户名列表信息

                                if(tiyanRecords.size()>0){
                                    // Cleared again on arrival, so records appended by a load-more
                                    // response during this request are dropped.
                                    tiyanRecords.clear();
                                }
                                TiyanStudentBean studentBean = new Gson().fromJson(value.toString(), TiyanStudentBean.class);
                                Log.i(TAG, "getRecordByToyName: "+studentBean.getData().getLists().size()+"__"+page);
                                // The same 200-entry rule as the paged query: a short result
                                // switches load-more off. It is switched back on when a toy is
                                // selected.
                                if(studentBean.getData().getLists().size()<200){
                                    Log.i(TAG, "getRecordByToyName: 不能加载更多了");
                                    dataBindingUtil.refreshLayout.setEnableLoadMore(false);
                                }
                                dataBindingUtil.refreshLayout.finishLoadMore(true);
                                tiyanRecords.addAll(studentBean.getData().getLists());
                                Log.i(TAG, "getRecordByToyName  体验训练记录累计：: " + tiyanRecords.size());
                                if(tiyanRecords.size()<=0){
                                    dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.tiyanText.setText(App.getInstance().getResources().getString(R.string.no_record));
                                    dataBindingUtil.studentRecordList.setVisibility(View.GONE);
                                }else{
                                    dataBindingUtil.noRecordRoot.setVisibility(View.GONE);
                                    dataBindingUtil.studentRecordList.setVisibility(View.VISIBLE);
                                    tiyanRecordAdapter.setData(tiyanRecords);
                                }
                            } else {
                                // page is already 1, so only the message is shown.
                                MyToast.showModelToast(getActivity(), message);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getRecordByToyName onError: " + e.toString());
                        // Same network hint as the paged query, shown only when nothing is loaded;
                        // page stays 1.
                        if(tiyanRecords.size()<=0){
                            dataBindingUtil.noRecordRoot.setVisibility(View.VISIBLE);
                            dataBindingUtil.tiyanText.setText("请检查网络");
                        }
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        Log.i(TAG, "getRecordByToyName onComplete: ");
                    }
                });
    }


    /*
    *初始化玩具列表
    * */
    private void initToySelectList() {
        if(toyLists.size()>0){
            toyLists.clear();
        }
        // Replaces the list object with the one from ToolUtil.addAllToy; an adapter given the
        // previous list would not see the new entries.
        toyLists= ToolUtil.addAllToy();

    }

    /*搜索虚拟用户名并显示列表*/
    private void searchListData(String searckName) {
        Log.i(TAG, "searchListData: "+searckName);
        // The submitted text becomes name, and the request below also records it as loadedName.
        name=searckName;
        page=1;
        if(tiyanRecords.size()>0){
            // Cleared up front, so isSwitch false below just appends the first page to an empty
            // list.
            tiyanRecords.clear();
        }
        // deviceId is kept, so a search is combined with the selected toy.
        dataBindingUtil.refreshLayout.setEnableLoadMore(true);
        getStudentRecordById(false,name,page+"");
    }
}
