/*
 * Shows game records on two pages, a group list and a single-person list, inside a ViewPager
 * linked to a TabLayout. initData builds the fragments and their titles at matching indexes, gives
 * each tab a custom view from tab_layout_item, styles the first tab as selected, and only then
 * registers the tab listener. Each later tab selection switches the page, restyles the tabs and
 * calls toload(true) on the reload listener.
 */
package com.sellelia.teacherapp.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.SelectCourseAdapter;
import com.sellelia.teacherapp.databinding.GameRecordActivityBinding;
import com.sellelia.teacherapp.fragment.GroupRecordFragment;
import com.sellelia.teacherapp.fragment.SinglePersonRecordFragment;
import com.sellelia.teacherapp.view.ReloadGameRecordListener;

import java.util.ArrayList;
import java.util.List;

public class GameRecordActivity extends BaseActivity<GameRecordActivityBinding> {

    private ReloadGameRecordListener reloadGameRecordListener;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabText = new String[2];
    private FragmentPagerAdapter adapter;

    private static final String TAG = "GameRecordActivity";

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    @Override
    protected void initData() {
        //防穿透
        dataBindingUtil.relaRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        dataBindingUtil.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reloadGameRecordListener = new ReloadGameRecordListener(App.getInstance());

        // The fragment order must match tabText: index 0 is the group page and index 1 the
        // single-person page.
        fragments.add(new GroupRecordFragment());
        fragments.add(new SinglePersonRecordFragment());

        tabText[0] = getResources().getString(R.string.gourp_name);
        tabText[1] = getResources().getString(R.string.singleperson_name);

        adapter = new SelectCourseAdapter(getSupportFragmentManager(), fragments, tabText);
        dataBindingUtil.recordViewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, which is why the custom views
        // below are set only after it.
        dataBindingUtil.tabLayout.setupWithViewPager(dataBindingUtil.recordViewpager);
        //根据卡布局显示tab
        for (int i = 0; i < dataBindingUtil.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = dataBindingUtil.tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }
        // The first tab is styled as selected by hand because the listener is registered later, in
        // initEvent, and so never sees the initial selection. Here and in the listener, the
        // styling applies only when the inflated root of tab_layout_item is itself a TextView.
        View view = dataBindingUtil.tabLayout.getTabAt(0).getCustomView();
        if (view != null && view instanceof TextView) {
            TextView bold = (TextView) view;
            bold.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            bold.setTextColor(Color.BLACK);
            bold.setTypeface(Typeface.DEFAULT_BOLD);
        }
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.game_record_activity;
    }


    /**
     * Inflates one tab view with no parent and sets its title from tabText, so currentPosition
     * must be 0 or 1.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textView);
        textView.setText(tabText[currentPosition]);
        return view;
    }

    /**
     * 为viewpager和tabLayout添加联动事件
     */
    public void initEvent() {
        dataBindingUtil.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabSelected: " + tab.getPosition() + "_" + dataBindingUtil.recordViewpager.getCurrentItem());
                dataBindingUtil.recordViewpager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView bold = (TextView) view;
                    bold.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    bold.setTypeface(Typeface.DEFAULT_BOLD);
                    bold.setTextColor(Color.parseColor("#151515"));
                }
                // Called on every selection, including one caused by swiping the pager, but not
                // when the current tab is reselected.
                reloadGameRecordListener.toload(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView bold = (TextView) view;
                    // Unselected tabs fall back to 18 sp, gray and normal weight, the counterpart
                    // of the 20 sp bold style above.
                    bold.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    bold.setTextColor(Color.parseColor("#999999"));
                    bold.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabReselected: " + tab.getPosition());
            }
        });
    }
}
