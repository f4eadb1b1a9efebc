/*
 * Loads and shows the over grade list on its own. initData builds a vertical list, then requests
 * grades with the stored login token through getAllOverClass, and a successful response fills the
 * adapter on the main thread. The subscription is kept in one field and disposed in onDestroyView
 * if still active, so a late response does not reach the destroyed binding. A non-success status
 * or failed request only shows a toast and leaves the list as built.
 */
package com.sellelia.teacherapp.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.OverClassAdapter;
import com.sellelia.teacherapp.bean.AllClassBean;
import com.sellelia.teacherapp.databinding.OverClassFragmentBinding;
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

/**
 * 已结业年级
 */
public class OverGradeFragment extends BaseFragment<OverClassFragmentBinding> {
    private static final String TAG = "OverGradeFragment";
    /**
     * Refreshed from shared preferences each time the request is made.
     */
    private String token = "";
    private OverClassAdapter overClassAdapter;//已结业-年级列表的适配器
    /**
     * Only the most recent subscription is kept, because onSubscribe overwrites this field.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.over_class_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The adapter must be set up before the request, because its onNext writes straight into
        // it.
        initRecylerView();
        getAllClassNoOver();
    }

    @Override
    protected void lazyLoad() {

    }
    private void getAllClassNoOver() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClassNoOver:token");
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        // Same call and same fixed "2" argument as the over list in ManageGradeFragment.
        Observable<AllClassBean> call = retrofitService.getAllOverClass(token,"2");
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getAllClassNoOver onSubscribe: " + d.toString());
                        disposable = d;
                    }

                    @Override
                    public void onNext(AllClassBean respondBean) {
                        Log.i(TAG, "getAllClassNoOver onNext: " + respondBean.toString());

                        // Status 1 replaces the adapter's data with grade_list; any other status
                        // shows the server message instead and keeps the old data.
                        if (respondBean.getStatus() == 1) {
                            overClassAdapter.setData(respondBean.getData().getGrade_list());
                        } else {
                            MyToast.showModelToast(getActivity(), respondBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllClassNoOver onError: " + e.toString());
                        // Any failure, network or parsing, shows the same fixed network hint.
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
        // A vertical, non-reversed manager gives top-to-bottom rows.
        CustomLinearManager linearLayoutManager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.overclassList.setLayoutManager(linearLayoutManager);
        overClassAdapter = new OverClassAdapter(getContext());
        dataBindingUtil.overclassList.setAdapter(overClassAdapter);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before any request was subscribed, and isDisposed
        // skips a subscription already finished or cancelled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
