package com.sellelia.teacherapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab and pager fragments. onCreateView inflates getLayoutId() into dataBindingUtil
 * and calls initView then initData. lazyLoad runs once per view, the first time the fragment is
 * resumed while shown: a tab added hidden, or a pager page out of view, loads when first shown.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B dataBindingUtil;
    private boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBindingUtil = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View view = dataBindingUtil.getRoot();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            loadOnce();
        }
    }

    /**
     * Pager pages are all resumed, but only the page in view has the visible hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    private void loadOnce() {
        if (!isLoaded && !isHidden() && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void lazyLoad();
}
