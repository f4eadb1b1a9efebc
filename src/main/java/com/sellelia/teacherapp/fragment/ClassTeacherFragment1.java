/*
 * Shows a class summary for two kinds of user, chosen by the data type in the all-class response.
 * Type 1 gets the teacher panel (frame1) with a list of classes. Every other type gets the manager
 * panel (frame2), which adds a teacher count and a two-page tabbed pager. initData creates the
 * list adapter and then requests the data with the stored login token. In the manager branch,
 * initTabLayout rebuilds the pages and titles, replaces each tab's view with a custom one, styles
 * the first tab, and only then registers the tab listener. The request's subscription is disposed
 * in onDestroyView.
 */
package com.sellelia.teacherapp.fragment;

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
import com.sellelia.teacherapp.databinding.ClassteacherFragment1Binding;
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

/**
 * 有老师和年级主任
 */
public class ClassTeacherFragment1 extends BaseFragment<ClassteacherFragment1Binding> {
    /**
     * The tag is shared with other class screens, so log lines from here appear under that name.
     */
    private static final String TAG = "ClassManageFragment";
    private String token = "";
    /**
     * Set in onSubscribe and disposed in onDestroyView when the request has not finished.
     */
    private Disposable allClassDisposable;
    /**
     * Fed only in the type 1 teacher branch.
     */
    TeacherAdapter teacherAdapter;
    /**
     * Replaced with a new SelectCourseAdapter on each initTabLayout call.
     */
    FragmentPagerAdapter adapter;
    /**
     * Reused across responses and cleared before each rebuild, so it holds exactly the two pager
     * pages.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the two page titles indexed by tab position; it must be filled before getTabView reads
     * it.
     */
    String[] tabText = new String[2];

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The activity window keeps whatever status bar style was set last, so it is restored
        // whenever this fragment becomes visible.
        if (!hidden) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor("#E6F5FC"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected int getLayoutId() {
        // Styles the status bar when the layout is first requested; this needs the fragment to be
        // attached to an activity.
        Window window = getActivity().getWindow();
        window.setStatusBarColor(Color.parseColor("#E6F5FC"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.classteacher_fragment1;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView(View parentView) {
    }

    @Override
    protected void initData() {
        // Creating the adapter first guarantees teacherAdapter is not null when the type 1 branch
        // calls setData.
        initRecylerView();
        getAllClassByHttp();
    }

    private void getAllClassByHttp() {
        token = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "getAllClass:token " + token);
        RetrofitService service = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Observable<AllClassBean> call1 = service.getAllClass(token);
        // The network call runs on an IO thread and results return on the main thread, where the
        // binding views can be changed.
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
                        if (bean.getStatus() == 1) {
                            //老师
                            if (bean.getData().getType() == 1) {
                                List<AllClassBean.DataDTO.GradeListDTO> gradeListDTOS = bean.getData().getGrade_list();
                                // With an empty list, the teacher list area is hidden and the
                                // no-class placeholder is shown.
                                if (gradeListDTOS.size() > 0) {
                                    dataBindingUtil.teacherRelativeRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.teacherRelativeRoot.setVisibility(View.GONE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.VISIBLE);
                                }
                                // Hides the tabs and shows only frame1, so the teacher and manager
                                // panels are never visible at the same time.
                                dataBindingUtil.tabRoot.setVisibility(View.GONE);
                                dataBindingUtil.frame1.setVisibility(View.VISIBLE);
                                dataBindingUtil.frame2.setVisibility(View.GONE);
                                dataBindingUtil.schoolText.setText(bean.getData().getSchool_name() + "");
                                dataBindingUtil.schoolCode.setText(getResources().getString(R.string.school_code) + bean.getData().getSchool_num());
                                // The "" concatenation makes the count a String; setText with a
                                // bare int would look up a resource id.
                                dataBindingUtil.teacherClassNum.setText(bean.getData().getGrade_count() + "");
                                dataBindingUtil.stuText.setText(bean.getData().getStudent_count() + "");
                                // Passed even when empty, so the list always reflects the latest
                                // response.
                                teacherAdapter.setData(gradeListDTOS);


                            } else {
                                List<AllClassBean.DataDTO.GradeListDTO> gradeListDTOS = bean.getData().getGrade_list();
                                // In the manager branch, an empty list hides the tab area instead
                                // of the teacher list.
                                if (gradeListDTOS.size() > 0) {
                                    dataBindingUtil.tabRoot.setVisibility(View.VISIBLE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.GONE);
                                } else {
                                    dataBindingUtil.tabRoot.setVisibility(View.GONE);
                                    dataBindingUtil.noClassRoot.setVisibility(View.VISIBLE);
                                }
                                // The mirror of the teacher branch: frame2 is visible, and frame1
                                // and the teacher list are hidden.
                                dataBindingUtil.teacherRelativeRoot.setVisibility(View.GONE);
                                dataBindingUtil.frame1.setVisibility(View.GONE);
                                dataBindingUtil.frame2.setVisibility(View.VISIBLE);
                                dataBindingUtil.manaSchoolText.setText(bean.getData().getSchool_name() + "");
                                dataBindingUtil.manaSchoolCode.setText(getResources().getString(R.string.school_code) + bean.getData().getSchool_num());
                                dataBindingUtil.manaClassNum.setText(bean.getData().getGrade_count() + "");
                                // The teacher count appears only in the manager panel.
                                dataBindingUtil.manaTeacherNum.setText(bean.getData().getTeacher_count() + "");
                                dataBindingUtil.manaStudentNum.setText(bean.getData().getStudent_count() + "");
                                // The pager and tabs are rebuilt on every successful manager
                                // response.
                                initTabLayout(gradeListDTOS);


                            }
                        } else {
                            MyToast.showModelToast(getActivity(), bean.getMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "getAllClassByHttp onError: " + e.toString());
                        // Any failure, network or parsing, shows the same fixed hint.
                        MyToast.showModelToast(getActivity(), "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllClassByHttp onComplete: ");
                    }
                });
    }

    private View getTabView(int i) {
        // Inflated with no parent, so the layout's root parameters are not applied; the title
        // comes from tabText at the same position.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tab_item_textView);
        txt_title.setText(tabText[i]);
        return view;
    }

    public void initEvent() {
        dataBindingUtil.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the page of the tab the user picked.
                dataBindingUtil.recordViewpager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                // Styling applies only when the custom view itself is a TextView; with any other
                // root view the tab keeps its inflated look.
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // Selected tabs are 20sp, bold and black; onTabUnselected returns them to
                    // 16sp, normal weight and gray.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    tv.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTabLayout(List<AllClassBean.DataDTO.GradeListDTO> gradeListDTOS) {
        // Clearing stops a repeated response from adding a third and fourth page.
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // Only the first page receives the class list; the second page is created with no
        // arguments.
        fragments.add(NoOveGradeFragment.getInstance(gradeListDTOS));
        fragments.add(new OverGradeFragment());
        // Titles are filled before the adapter and getTabView read them.
        tabText[0] = getResources().getString(R.string.noover_grade_text);
        tabText[1] = getResources().getString(R.string.over_grade_text);

        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new SelectCourseAdapter(getChildFragmentManager(), fragments, tabText);
        dataBindingUtil.recordViewpager.setAdapter(adapter);
        // setupWithViewPager recreates the tabs from the adapter, so custom views can only be set
        // after this call.
        dataBindingUtil.tabLayout.setupWithViewPager(dataBindingUtil.recordViewpager);
        // Each tab's default view is replaced by the inflated title layout, matched by position.
        for (int i = 0; i < dataBindingUtil.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = dataBindingUtil.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        //重新设置第一个tab字体样式
        View view = dataBindingUtil.tabLayout.getTabAt(0).getCustomView();
        if (view != null && view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv.setTextColor(Color.BLACK);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Registered last so the setup above does not trigger the styling callbacks.
        initEvent();

    }

    @Override
    public void onDestroyView() {
        // isDisposed is checked so an already finished or cancelled request is not disposed twice.
        if (allClassDisposable != null && !allClassDisposable.isDisposed()) {
            allClassDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void initRecylerView() {
        CustomLinearManager tagLayoutManager = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.teacherList.setLayoutManager(tagLayoutManager);
        // Turns off the list's own nested scrolling so it scrolls together with the page around
        // it.
        dataBindingUtil.teacherList.setNestedScrollingEnabled(false);
        teacherAdapter = new TeacherAdapter(getContext());
        dataBindingUtil.teacherList.setAdapter(teacherAdapter);

    }
}
