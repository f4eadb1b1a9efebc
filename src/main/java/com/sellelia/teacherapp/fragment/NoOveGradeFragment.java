/*
 * Shows a list of grades handed in through getInstance: the factory stores the list on a new
 * instance, and initData builds a vertical list whose adapter is filled with it once. No network
 * request is made here.
 */
package com.sellelia.teacherapp.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.NoOverClassAdapter;
import com.sellelia.teacherapp.bean.AllClassBean;
import com.sellelia.teacherapp.databinding.NooverClassFragmentBinding;
import com.sellelia.teacherapp.view.CustomLinearManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 未结业年级
 */
public class NoOveGradeFragment extends BaseFragment<NooverClassFragmentBinding> {
    private static final String TAG = "NoOverClassFragment";
    /**
     * Starts as an empty list, so the adapter receives a non-null list even when getInstance was
     * not used.
     */
    private List<AllClassBean.DataDTO.GradeListDTO> lists = new ArrayList<>();

    /**
     * 创建带年级列表的实例
     */
    public static NoOveGradeFragment getInstance(List<AllClassBean.DataDTO.GradeListDTO> listDTOS) {
        NoOveGradeFragment instance = new NoOveGradeFragment();
        // Stores the caller's list reference itself, not a copy, and only in this field, not in
        // the fragment arguments. An instance re-created through the no-argument constructor
        // therefore starts with the empty default.
        instance.lists = listDTOS;
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.noover_class_fragment;
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    protected void initData() {
        initRecylerView();

    }
    @Override
    protected void lazyLoad(){}

    private void initRecylerView(){
        CustomLinearManager linearLayoutManager1 = new CustomLinearManager(getActivity(), RecyclerView.VERTICAL, false);
        dataBindingUtil.nooverclassList.setLayoutManager(linearLayoutManager1);
        // The adapter lives only in this local variable, so the fragment keeps no handle to refill
        // it after setup.
        NoOverClassAdapter adapter1 = new NoOverClassAdapter(getContext());
        dataBindingUtil.nooverclassList.setAdapter(adapter1);
        adapter1.setData(lists);
    }


}
