/*
 * Shows a school overview fetched from the server, and switches between two layouts depending on
 * the account type in the response. initData starts getAllClassByHttp, which reads the saved login
 * token and calls getAllClass on an IO thread. The result is delivered on the main thread, and
 * status 1 fills in the school name and code. Type 2 then shows the teacher layout with a grade
 * list. Any other type shows the manager layout with counts and a two-tab ViewPager. The request's
 * Disposable is kept so onDestroyView can stop callbacks that would otherwise write to the binding
 * after the views are gone.
 */
package com.sellelia.teacherapp.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.SelectCourseAdapter;
import com.sellelia.teacherapp.adapter.TeacherAdapter;
import com.sellelia.teacherapp.bean.AllClassBean;
import com.sellelia.teacherapp.databinding.ClassmanageFragmentBinding;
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

public class ClassManageFragment extends BaseFragment<ClassmanageFragmentBinding> {
    private static final String TAG = "ClassManageFragment";
    private String token = "";
    private Disposable disposable;
    TeacherAdapter teacherAdapter;
    FragmentPagerAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds one label per page. Its length of 2 must match the two fragments added in
     * initTabLayout, because getTabView indexes it by tab position.
     */
    String[] tabText = new String[2];

    /**
     * Fragments shown and hidden by a parent do not go through layout again, so the light status
     * bar color is reapplied each time this one becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * The status bar is styled here as a side effect of the base class asking for the layout, so
     * it is set before the first show as well as on later unhides.
     */
    @Override
    protected int getLayoutId() {
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#E6F5FC"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.classmanage_fragment;
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * Disposing first stops a request still in flight from calling onNext or onError after the
     * binding's views are destroyed.
     */
    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The view is inflated with no parent, so layout params from the item's root are not applied
     * until TabLayout adds it.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textView);
        textView.setText(tabText[position]);
        return view;
    }

    /**
     * Selected tabs become 20sp, bold and black, and unselected ones 16sp, normal and grey. The
     * styling applies only when a tab's custom view is itself a TextView; any other root view is
     * left unchanged.
     */
    public void initEvent() {
        dataBindingUtil.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                dataBindingUtil.recordViewpager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextColor(Color.parseColor("#000000"));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setTypeface(Typeface.DEFAULT);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The pager adapter uses the child fragment manager, so the two page fragments belong to this
     * fragment rather than the activity. setupWithViewPager recreates the tabs from the adapter,
     * which is why the custom views are attached only after that call.
     */
    private void initTabLayout() {
        fragments.add(new RecordBabyFragment());
        fragments.add(new RecordTiyanFragment());
        tabText[0] = getResources().getString(R.string.noover_grade_text);
        tabText[1] = getResources().getString(R.string.over_grade_text);
        adapter = new SelectCourseAdapter(getChildFragmentManager(), fragments, tabText);

        dataBindingUtil.recordViewpager.setAdapter(adapter);
        dataBindingUtil.tabLayout.setupWithViewPager(dataBindingUtil.recordViewpager);
        for (int i = 0; i < dataBindingUtil.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = dataBindingUtil.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The listener is registered only afterwards, in initEvent, so it never saw tab 0 become
        // selected during setup. Tab 0 is therefore styled as selected by hand. getTabAt(0) relies
        // on the adapter having at least one page.
        View view = dataBindingUtil.tabLayout.getTabAt(0).getCustomView();
        if (view != null) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        initEvent();
    }

    @Override
    protected void lazyLoad() {


    }

    @Override
    protected void initData() {
        getAllClassByHttp();

    }

    private void getAllClassByHttp() {
        // If no token has been saved, whatever the preferences helper returns is sent as is. The
        // server's status and message then decide what the user sees.
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClass");
        RetrofitService iRequest = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Observable<AllClassBean> observable = iRequest.getAllClass(token);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllClassBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        Log.i(TAG, "getAllClassByHttp onSubscribe: " + d.toString());
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(AllClassBean allClassBean) {
                        Log.i(TAG, "getAllClassByHttp onNext: " + allClassBean.toString());
                        // Only status 1 fills the views. Any other status shows the server's
                        // message as a toast and leaves both layouts as they were.
                        if (allClassBean.getStatus() == 1) {
                            // Counts are concatenated with "" so that setText gets a String.
                            // Passing a bare int would make TextView treat it as a string resource
                            // id.
                            dataBindingUtil.schoolText.setText("" + allClassBean.getData().getSchool_name());
                            dataBindingUtil.schoolCode.setText(getResources().getString(R.string.school_code) + allClassBean.getData().getSchool_num());
                            // Type 2 shows the teacher scroll and root with the grade and student
                            // counts and the grade list. Every other type value shows the manager
                            // scroll and root with teacher, student and class counts and the tab
                            // pager.
                            if (allClassBean.getData().getType() == 2) {
                                List<AllClassBean.DataDTO.GradeListDTO> list = allClassBean.getData().getGrade_list();
                                dataBindingUtil.teacherScroll.setVisibility(View.VISIBLE);
                                dataBindingUtil.manageScroll.setVisibility(View.GONE);
                                dataBindingUtil.manaRoot.setVisibility(View.GONE);
                                dataBindingUtil.teacherRoot.setVisibility(View.VISIBLE);
                                dataBindingUtil.teacherClassNum.setText("" + allClassBean.getData().getGrade_count());
                                dataBindingUtil.stuText.setText("" + allClassBean.getData().getStudent_count());
                                initRecylerView(list);
                            } else {
                                dataBindingUtil.teacherScroll.setVisibility(View.GONE);
                                dataBindingUtil.manageScroll.setVisibility(View.VISIBLE);
                                dataBindingUtil.manaRoot.setVisibility(View.VISIBLE);
                                dataBindingUtil.teacherRoot.setVisibility(View.GONE);
                                dataBindingUtil.teacherNum.setText("" + allClassBean.getData().getTeacher_count());
                                dataBindingUtil.studentNum.setText("" + allClassBean.getData().getStudent_count());
                                dataBindingUtil.classNum.setText("" + allClassBean.getData().getGrade_count());
                                initTabLayout();
                            }
                        } else {
                            MyToast.showModelToast(getActivity(), allClassBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllClassByHttp onError: " + e.toString());
                        // Any failure, whether network, parsing or HTTP error, produces the same
                        // fixed toast. The detail is only logged.
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassByHttp onComplete: ");
                    }
                });
    }

    /**
     * Each successful type-2 response builds a new layout manager and adapter. The list replaces
     * whatever was shown before instead of being merged with it.
     */
    private void initRecylerView(List<AllClassBean.DataDTO.GradeListDTO> list) {
        CustomLinearManager linearLayoutManager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.teacherRecyclerview.setLayoutManager(linearLayoutManager);
        teacherAdapter = new TeacherAdapter(getContext());
        dataBindingUtil.teacherRecyclerview.setAdapter(teacherAdapter);
        teacherAdapter.setData(list);
    }
}
