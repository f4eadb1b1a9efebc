/*
 * Shows a teacher's class summary: initData builds the vertical class list and then requests all
 * classes with the stored login token. The request runs on an IO thread and its result is handled
 * on the main thread. A status of 1 with data type 2 fills the school name, school code, class and
 * student counts, and the adapter, and switches between the list and an empty placeholder. Any
 * other status shows the server message, and a failed request shows a network hint. The
 * subscription is kept so onDestroy can cancel a request still in flight.
 */
package com.sellelia.teacherapp.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.TeacherAdapter;
import com.sellelia.teacherapp.bean.AllClassBean;
import com.sellelia.teacherapp.databinding.ClassteacherFragmentBinding;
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

import java.util.List;

/**
 * 只有老师
 */
public class ClassTeacherFragment extends BaseFragment<ClassteacherFragmentBinding> {
    private static final String TAG = "ClassManageFragment";
    /**
     * Overwritten from shared preferences on every request, so a token saved after login is picked
     * up on the next load.
     */
    private String token = "";
    private TeacherAdapter teacherAdapter;
    /**
     * Captured in onSubscribe so onDestroy can cancel the request if it is still running.
     */
    private Disposable allClassDisposable;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The window belongs to the activity, so a status bar style set elsewhere persists; it is
        // reapplied each time this fragment is shown again.
        if (!hidden) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected int getLayoutId() {
        // Used as a hook to style the status bar when the layout is first requested; getActivity()
        // must already be attached here.
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#E6F5FC"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.classteacher_fragment;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView(View parentView) {
    }

    @Override
    protected void initData() {
        // The adapter must exist before the response arrives, because onNext hands the class list
        // straight to teacherAdapter.
        initRecylerView();
        getAllClassByHttp();
    }

    private void getAllClassByHttp() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClass:token " + token);
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Observable<AllClassBean> call1 = service.getAllClass(token);
        // subscribeOn moves the network call off the UI thread, and observeOn brings onNext back
        // to the main thread so the view updates are legal.
        call1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "getAllClassByHttp onSubscribe: " + d.toString());
                        allClassDisposable = d;
                    }

                    @Override
                    public void onNext(AllClassBean bean) {
                        Log.i(TAG, "getAllClassByHttp onNext: " + bean.toString());
                        // Only status 1 fills the screen; any other status shows the message the
                        // server sent.
                        if (bean.getStatus() == 1) {
                            // Only type 2 is handled; for example, a response with type 1 and
                            // status 1 leaves every view unchanged.
                            if (bean.getData().getType() == 2) {
                                List<AllClassBean.DataDTO.GradeListDTO> gradeListDTOS = bean.getData().getGrade_list();
                                // An empty class list hides the list and shows the no-class
                                // placeholder instead.
                                if (gradeListDTOS.size() > 0) {
                                    dataBindingUtil.teacherList.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.teacherList.setVisibility(View.GONE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.VISIBLE);
                                }
                                dataBindingUtil.schoolText.setText(bean.getData().getSchool_name() + "");
                                dataBindingUtil.schoolCode.setText(getResources().getString(R.string.school_code) + bean.getData().getSchool_num());
                                // Concatenating with "" turns the count into text; passing the raw
                                // int to setText would be read as a string resource id.
                                dataBindingUtil.teacherClassNum.setText(bean.getData().getGrade_count() + "");
                                dataBindingUtil.stuText.setText(bean.getData().getStudent_count() + "");
                                Log.i(TAG, "getAllClassByHttp onNext: " + gradeListDTOS.size());
                                // The adapter is given the list even when it is empty, so rows
                                // from a previous load do not remain.
                                teacherAdapter.setData(gradeListDTOS);


                            }
                        } else {
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllClassByHttp onError: " + e.toString());
                        // Every failure shows the same network hint, whatever the cause of the
                        // error.
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassByHttp onComplete: ");
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before the subscription started.
        if (allClassDisposable != null) {
            allClassDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initRecylerView() {
        CustomLinearManager tagLayoutManager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.teacherList.setLayoutManager(tagLayoutManager);
        // Nested scrolling is turned off so the list moves together with its scrolling parent
        // instead of scrolling on its own.
        dataBindingUtil.teacherList.setNestedScrollingEnabled(false);
        teacherAdapter = new TeacherAdapter(getContext());
        dataBindingUtil.teacherList.setAdapter(teacherAdapter);

    }
}
