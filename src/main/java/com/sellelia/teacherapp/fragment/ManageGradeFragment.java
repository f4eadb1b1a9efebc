/*
 * Shows the class-management screen. Data setup builds three vertical lists, then requests all
 * classes with the stored login token. Depending on the response's type, it fills either a summary
 * block with the teacher list, or a two-tab view of grade lists. For any type other than 1, the
 * first response fills the non-over list and starts a second request whose result fills the over
 * list. Both requests run on the IO scheduler, deliver on the main thread and add their
 * subscriptions to one shared container, which is cleared when the view is destroyed. Tab clicks
 * only swap which list and header are visible; they never re-query.
 */
package com.sellelia.teacherapp.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.NoOverClassAdapter;
import com.sellelia.teacherapp.adapter.OverClassAdapter;
import com.sellelia.teacherapp.adapter.TeacherAdapter;
import com.sellelia.teacherapp.bean.AllClassBean;
import com.sellelia.teacherapp.databinding.ManageGradeFragmentBinding;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 班级管理
 */
public class ManageGradeFragment extends BaseFragment<ManageGradeFragmentBinding> {
    private static final String TAG = "ClassManageFragment";
    /**
     * Read again from shared preferences at the start of each request, so this only ever holds the
     * latest token read.
     */
    private String token = "";
    TeacherAdapter teacherAdapter;//老师列表的适配器
    private NoOverClassAdapter noOverClassAdapter;//未结业-年级列表的适配器
    private OverClassAdapter overClassAdapter;//已结业-年级列表的适配器
    private int tabIndex=0;// 0未结业；
    /**
     * Holds the subscriptions of both requests so that onDestroyView can cancel whichever is still
     * pending before the binding goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Runs only when the fragment is shown or hidden by a transaction, so the status bar styling
     * is re-applied each time this screen becomes visible again. setSystemUiVisibility replaces
     * all flags with the light-status-bar flag alone, which draws dark status bar icons.
     */
    @Override
    public  void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Applies the same status bar styling as onHiddenChanged, because onHiddenChanged is not
     * called when the fragment is first added.
     */
    @Override
    protected int getLayoutId() {
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#E6F5FC"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.manage_grade_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The adapters must exist before either request's onNext runs, since every success branch
        // writes into one of them.
        initRecylerView();
        getAllClassByHttp();
        /**
         * 点击切换tab
         */
        dataBindingUtil.nooverText1.setOnClickListener(v -> {
            dataBindingUtil.text1Root.setVisibility(View.VISIBLE);
            dataBindingUtil.text2Root.setVisibility(View.GONE);
            dataBindingUtil.noovergradeList.setVisibility(View.VISIBLE);
            dataBindingUtil.overgradeList.setVisibility(View.GONE);
        });
        dataBindingUtil.nooverText2.setOnClickListener(v -> {
            dataBindingUtil.text1Root.setVisibility(View.VISIBLE);
            dataBindingUtil.text2Root.setVisibility(View.GONE);
            dataBindingUtil.noovergradeList.setVisibility(View.VISIBLE);
            dataBindingUtil.overgradeList.setVisibility(View.GONE);
        });
        dataBindingUtil.overText1.setOnClickListener(v -> {
            dataBindingUtil.text1Root.setVisibility(View.GONE);
            dataBindingUtil.text2Root.setVisibility(View.VISIBLE);
            dataBindingUtil.noovergradeList.setVisibility(View.GONE);
            dataBindingUtil.overgradeList.setVisibility(View.VISIBLE);
        });
        dataBindingUtil.overText2.setOnClickListener(v -> {
            dataBindingUtil.text1Root.setVisibility(View.GONE);
            dataBindingUtil.text2Root.setVisibility(View.VISIBLE);
            dataBindingUtil.noovergradeList.setVisibility(View.GONE);
            dataBindingUtil.overgradeList.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // clear() disposes every pending request so no callback touches the binding after the view
        // is gone, yet leaves the container usable if the view is created again. dispose() would
        // make every later add be disposed at once.
        disposables.clear();
        super.onDestroyView();
    }

    /** 获取所有班级带token----------------------------------------------------------*/
    private void getAllClassByHttp() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClass:token");
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // The token is passed as the only argument; the response's status, type and grade_list
        // decide which parts of the layout are shown.
        Observable<AllClassBean> call = retrofitService.getAllClass(token);

        // subscribeOn moves the network call to the IO scheduler and observeOn brings the
        // callbacks back to the main thread, where the views below may be changed.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getAllClassByHttp onSubscribe: " + d.toString());
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AllClassBean respondBean) {
                        Log.i(TAG, "getAllClassByHttp onNext: " + respondBean.toString());
                        // Status 1 counts as success. Any other status only shows the server
                        // message as a toast and leaves the views as they were.
                        if (respondBean.getStatus() == 1) {
                            // Type 1 hides the tabs and shows frame1 with the summary texts. For
                            // example, an empty grade_list here still fills school name, code and
                            // counts, but swaps the teacher section for the no-class view.
                            if (respondBean.getData().getType() == 1) {// 老师展示
                                List<AllClassBean.DataDTO.GradeListDTO> lists = respondBean.getData().getGrade_list();
                                if(lists.size()>0){
                                    dataBindingUtil.teacherRelativeRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.GONE);
                                }else {
                                    dataBindingUtil.teacherRelativeRoot.setVisibility(View.GONE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.VISIBLE);
                                }
                                dataBindingUtil.tabRoot.setVisibility(View.GONE);
                                dataBindingUtil.frame1.setVisibility(View.VISIBLE);
                                // Concatenating with an empty string turns each value into text; a
                                // null value would be shown as the word null.
                                dataBindingUtil.schoolText.setText("" + respondBean.getData().getSchool_name());
                                dataBindingUtil.schoolCode.setText(getResources().getString(R.string.school_code) + respondBean.getData().getSchool_num());
                                dataBindingUtil.teacherClassNum.setText("" + respondBean.getData().getGrade_count());
                                dataBindingUtil.stuText.setText("" + respondBean.getData().getStudent_count());
                                teacherAdapter.setData(lists);
                            } else {// 校管展示
                                // Any other type. For example, three grades show the tabs and hide
                                // the no-class view. The teacher section and frame1 are hidden
                                // either way, and all three grades go to the non-over list before
                                // the second request.
                                List<AllClassBean.DataDTO.GradeListDTO> lists = respondBean.getData().getGrade_list();
                                if(lists.size()>0){
                                    dataBindingUtil.tabRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.GONE);
                                }else {
                                    dataBindingUtil.tabRoot.setVisibility(View.GONE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.VISIBLE);
                                }
                                dataBindingUtil.teacherRelativeRoot.setVisibility(View.GONE);
                                dataBindingUtil.frame1.setVisibility(View.GONE);
                                initGradeList(lists);
                            }
                        } else {
                            MyToast.showModelToast(getActivity(), respondBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllClassByHttp onError: " + e.toString());
                        // Network and parsing failures both end here and show the same fixed
                        // network hint.
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassByHttp onComplete: ");
                    }
                });
    }

    /**
     * Reached only from the non-type-1 branch, so the second request is never made for a type 1
     * response.
     */
    private void initGradeList(List<AllClassBean.DataDTO.GradeListDTO> lists) {
        noOverClassAdapter.setData(lists);
        getAllClassNoOver();
    }

    /**
     * 获取已结业的班级带token
     */
    private void getAllClassNoOver() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClassNoOver:token");
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // Calls getAllOverClass with the token and the fixed argument "2"; only this request's
        // result reaches the over list.
        Observable<AllClassBean> call = retrofitService.getAllOverClass(token, "2");
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getAllClassNoOver onSubscribe: " + d.toString());
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AllClassBean respondBean) {
                        Log.i(TAG, "getAllClassNoOver onNext: " + respondBean.toString());

                        // On success the returned grade_list replaces the over list's data and its
                        // size is logged; otherwise the server message is shown.
                        if (respondBean.getStatus() == 1) {
                            List<AllClassBean.DataDTO.GradeListDTO> lists = respondBean.getData().getGrade_list();
                            Log.i(TAG, "getAllClassNoOver onNext: " + lists.size());
                            overClassAdapter.setData(lists);
                        } else {
                            MyToast.showModelToast(getActivity(), respondBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllClassNoOver onError: " + e.toString());
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassNoOver onComplete: ");
                    }
                });
    }


    /**
     * 初始化recylerView
     */
    private void initRecylerView() {

        // Each list gets its own layout manager instance, because a LayoutManager can be attached
        // to only one RecyclerView at a time.
        CustomLinearManager linearLayoutManager11 = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.teacherList.setLayoutManager(linearLayoutManager11);
        // Nested scrolling is turned off so this list does not dispatch nested scroll events to a
        // scrolling parent; the same is done for the other two lists.
        dataBindingUtil.teacherList.setNestedScrollingEnabled(false);
        teacherAdapter = new TeacherAdapter(getContext());
        dataBindingUtil.teacherList.setAdapter(teacherAdapter);

        CustomLinearManager linearLayoutManager2 = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.overgradeList.setLayoutManager(linearLayoutManager2);
        dataBindingUtil.overgradeList.setNestedScrollingEnabled(false);
        overClassAdapter = new OverClassAdapter(getContext());
        dataBindingUtil.overgradeList.setAdapter(overClassAdapter);

        CustomLinearManager linearLayoutManager3 = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.noovergradeList.setLayoutManager(linearLayoutManager3);
        dataBindingUtil.noovergradeList.setNestedScrollingEnabled(false);
        noOverClassAdapter = new NoOverClassAdapter(getContext());
        dataBindingUtil.noovergradeList.setAdapter(noOverClassAdapter);
    }

}
