package com.sellelia.teacherapp.activity;

import android.os.Bundle;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.databinding.SkatingActivityBinding;

/**
 * 冰上舞步
 */
public class SkatingActivity extends BaseActivity<SkatingActivityBinding> {

    public static volatile boolean isStartGaming = false;//游戏中

    @Override
    protected int getLayoutId() {
        return R.layout.skating_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }
}
