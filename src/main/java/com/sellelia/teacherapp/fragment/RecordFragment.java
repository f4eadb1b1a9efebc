/*
 * Hosts a two-page record screen: a ViewPager holding RecordBabyFragment and RecordTiyanFragment,
 * driven both by a TabLayout and by a pair of radio buttons. initData builds the pages, the
 * adapter and the custom tab views, then calls initEvent, which restyles tabs as the selection
 * changes. A JumpGradeListener callback raises the isJumpGrade flag. The next time the fragment is
 * shown, onHiddenChanged passes that flag to a TabJumpListener and clears it. The callback is
 * registered in initData and removed in onDestroy with the same listener instance.
 */
package com.sellelia.teacherapp.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.SelectCourseAdapter;
import com.sellelia.teacherapp.databinding.RecordFragmentBinding;
import com.sellelia.teacherapp.listener.JumpGradeListener;
import com.sellelia.teacherapp.listener.TabJumpListener;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment<RecordFragmentBinding> {

    private FragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabText = new String[2];
    /**
     * Set by the jump-grade callback and consumed once by the next onHiddenChanged(false), which
     * resets it; a callback arriving while the fragment is visible waits until it is next shown.
     */
    private boolean isJumpGrade = false;
    /**
     * Created in initData; onHiddenChanged dereferences it, so it relies on initData having run
     * first.
     */
    private TabJumpListener jumpListener;
    private static final String TAG = "RecordFragment";

    @Override
    public void onResume() {
        super.onResume();
        Log.i("RecordFragment", "onResdume: ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.i("RecordFragment", "onHiddenChanged: 来了");
            Window window = getActivity().getWindow();
            //设置状态栏为白色
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
            // Passing only the light-status-bar flag gives dark status bar icons on the white bar
            // set above, and clears any other system UI flags on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            dataBindingUtil.rootBg.setBackgroundColor(getResources().getColor(R.color.white));
            //页面跳转监听
            jumpListener.addJump(isJumpGrade);
            Log.i(TAG, "jumpPdage: 11");
            // The flag is cleared only after addJump has received it, so each jump-grade event is
            // passed on once.
            isJumpGrade = false;
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onDestroy() {
        // Removal must use the same instance that initData added, which is why listener is kept in
        // a field.
        super.onDestroy();
        //移除跳转年级成功监听
        JumpGradeListener.removeOnAddDeviceListener(listener);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int getLayoutId() {
        Log.i("RecordFragment", "onHiddenChangxsed: getLayoutId");
        return R.layout.record_fragment;
    }

    /**
     * Initialized at construction, so the add in initData and the remove in onDestroy see one
     * instance; the boolean argument is ignored and only the flag is raised.
     */
    JumpGradeListener.Listener listener = new JumpGradeListener.Listener() {
        @Override
        public void jumpGradeSuccess(boolean istrue) {
            Log.i("RecordFragment", "onHiddenChanged: jumpGradeSuccess来了");
            isJumpGrade = true;
        }
    };

    @Override
    protected void initData() {
        //添加跳转年级成功监听
        JumpGradeListener.addOnAddDeviceListener(listener);
        //页面跳转监听
        jumpListener = new TabJumpListener(App.getInstance());
        // Page order fixes the indexes: 0 is RecordBabyFragment and 1 is RecordTiyanFragment,
        // matching the radio handler's setCurrentItem calls and the tabText positions.
        fragments.add(new RecordBabyFragment());
        fragments.add(new RecordTiyanFragment());
        // Starting state matches the student branch of the radio handler: that button checked,
        // 18sp black text, pager left on page 0.
        dataBindingUtil.studentRadio.setChecked(true);
        dataBindingUtil.studentRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dataBindingUtil.studentRadio.setTextColor(Color.parseColor("#000000"));
        // The radio group is a second control for the pager; each branch re-applies checked state,
        // the checked style (18sp, black) and the unchecked style (15sp, #999999) to both buttons,
        // then moves the pager. Any other id does nothing.
        dataBindingUtil.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.student_radio:
                        dataBindingUtil.studentRadio.setChecked(true);
                        dataBindingUtil.studentRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        dataBindingUtil.studentRadio.setTextColor(Color.parseColor("#000000"));
                        dataBindingUtil.tiyanRadio.setChecked(false);
                        dataBindingUtil.tiyanRadio.setTextColor(Color.parseColor("#999999"));
                        dataBindingUtil.tiyanRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        dataBindingUtil.recordViewpager.setCurrentItem(0);
                        break;
                    case R.id.tiyan_radio:
                        dataBindingUtil.tiyanRadio.setChecked(true);
                        dataBindingUtil.tiyanRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        dataBindingUtil.tiyanRadio.setTextColor(Color.parseColor("#000000"));
                        dataBindingUtil.studentRadio.setChecked(false);
                        dataBindingUtil.studentRadio.setTextColor(Color.parseColor("#999999"));
                        dataBindingUtil.studentRadio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        dataBindingUtil.recordViewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        // The adapter receives this array and getTabView reads it by tab position, so it must be
        // filled before either runs and hold one entry per page.
        tabText[0] = "";
        tabText[1] = "";
        adapter = new SelectCourseAdapter(getChildFragmentManager(), fragments,tabText);
        dataBindingUtil.recordViewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views are attached in
        // the loop after it.
        dataBindingUtil.tabLayout.setupWithViewPager(dataBindingUtil.recordViewpager);
        for (int i = 0; i < dataBindingUtil.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = dataBindingUtil.tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }

        // Tab 0 is already selected before initEvent registers its listener, so its selected style
        // (20sp, bold, black) is applied here by hand; getTabAt(0) expects the adapter to have
        // produced at least one tab.
        View customView = dataBindingUtil.tabLayout.getTabAt(0).getCustomView();
        if (customView != null && customView instanceof TextView) {
            ((TextView) customView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) customView).setTextColor(Color.BLACK);
            ((TextView) customView).setTypeface(Typeface.DEFAULT_BOLD);
        }
        initEvent();
    }

    private View getTabView(int position) {
        // Inflated with a null parent, so the item root gets no layout params from a parent;
        // position indexes tabText and must stay below its length of 2.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textView);
        textView.setText(tabText[position]);

        return view;

    }

    public void initEvent() {
        // Besides moving the pager to the chosen tab, the listener swaps text styles: selected is
        // 20sp bold black, unselected is 16sp normal #999999. Styling happens only when the custom
        // view itself is a TextView.
        dataBindingUtil.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("RecordFragment", "onTabSelected: " + tab.getPosition() + "_" + dataBindingUtil.recordViewpager.getCurrentItem());
                dataBindingUtil.recordViewpager.setCurrentItem(tab.getPosition());//把当前TAB和viewpager联动起来
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    ((TextView) customView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    ((TextView) customView).setTypeface(Typeface.DEFAULT_BOLD);
                    ((TextView) customView).setTextColor(Color.BLACK);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    ((TextView) customView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ((TextView) customView).setTextColor(Color.parseColor("#999999"));
                    ((TextView) customView).setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i("RecordFragment", "onTabReselected: " + tab.getPosition());

            }
        });
    }
}
