package com.sellelia.teacherapp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the data-binding screens: onCreate binds getLayoutId() as the content view into
 * dataBindingUtil, then calls initView and initData in that order. The screen's requests are
 * added to disposables, which onDestroy disposes.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B dataBindingUtil;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBindingUtil = DataBindingUtil.setContentView(this, getLayoutId());
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();
}
