/*
 * Builds a two-page record screen, a TabLayout over a ViewPager with RecordBabyFragment and
 * RecordTiyanFragment, with tab labels read from string resources and no radio-button control.
 * initData wires the pages, the adapter and the custom tab views, then initEvent restyles tabs on
 * selection. A JumpGradeListener callback raises isJumpGrade, and when the fragment is shown again
 * onHiddenChanged hands the flag to a TabJumpListener and clears it. The callback is registered in
 * initData and removed in onDestroy.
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
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.adapter.SelectCourseAdapter;
import com.sellelia.teacherapp.databinding.RecordFragmentBinding;
import com.sellelia.teacherapp.listener.JumpGradeListener;
import com.sellelia.teacherapp.listener.TabJumpListener;

import java.util.ArrayList;
import java.util.List;

public class RecordOkFragment extends BaseFragment<RecordFragmentBinding> {

    /**
     * Typed as the base PagerAdapter; initData assigns a SelectCourseAdapter.
     */
    private PagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabText = new String[2];
    /**
     * Raised by the jump-grade callback, then consumed and cleared on the next show.
     */
    private boolean isJumpGrade = false;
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
        // Only the shown case acts, and it needs jumpListener, which initData creates.
        if (!hidden) {
            Log.i("RecordFragment", "onHiddenChanged: 来了");
            Window window = getActivity().getWindow();
            //设置状态栏为白色
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
            // Setting only the light-status-bar flag gives dark icons on the white bar and clears
            // other system UI flags.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            dataBindingUtil.rootBg.setBackgroundColor(getResources().getColor(R.color.white));
            //页面跳转监听
            jumpListener.addJump(isJumpGrade);
            Log.i(TAG, "jumpPdage: 11");
            // Cleared after addJump so each jump-grade event is passed on once.
            isJumpGrade = false;
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onDestroy() {
        // The listener field is the same instance initData registered, so this removal matches it.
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
     * The boolean argument is unused; the callback only sets the flag.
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
        fragments.add(new RecordBabyFragment());
        fragments.add(new RecordTiyanFragment());
        // Labels must be in place before the adapter and getTabView read tabText; index 0 labels
        // RecordBabyFragment and index 1 labels RecordTiyanFragment, following the page order
        // above.
        tabText[0] = getResources().getString(R.string.stdu_text);
        tabText[1] = getResources().getString(R.string.tiyan_text);
        adapter = new SelectCourseAdapter(getChildFragmentManager(), fragments,tabText);
        dataBindingUtil.recordViewpager.setAdapter(adapter);
        // Tabs are rebuilt from the adapter here, so custom views are attached in the loop that
        // follows.
        dataBindingUtil.tabLayout.setupWithViewPager(dataBindingUtil.recordViewpager);
        for (int i = 0; i < dataBindingUtil.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = dataBindingUtil.tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }

        // The first tab is selected before initEvent adds its listener, so its selected style
        // (20sp, black, bold) is set by hand.
        View customView = dataBindingUtil.tabLayout.getTabAt(0).getCustomView();
        if (customView != null && customView instanceof TextView) {
            ((TextView) customView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ((TextView) customView).setTextColor(Color.BLACK);
            ((TextView) customView).setTypeface(Typeface.DEFAULT_BOLD);
        }
        initEvent();
    }

    private View getTabView(int position) {
        // With a null parent the root gets no parent layout params; position must be 0 or 1 to
        // index tabText.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item, null);
        TextView textView = view.findViewById(R.id.tab_item_textView);
        textView.setText(tabText[position]);

        return view;

    }

    public void initEvent() {
        // Besides syncing the pager, the listener swaps styles: selected is 20sp bold black,
        // unselected is 16sp normal #999999, applied only when the custom view is itself a
        // TextView.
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
