package com.sellelia.teacherapp.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 意见反馈页的数据：反馈类型列表和“已输入字数/上限”的计数文字。
 * 类型在列表中的位置加 1 就是提交时的 problem_type。
 */
public class OpinIonViewModel extends AndroidViewModel {

    private static final String[] TYPES = {"功能异常", "使用建议", "设备问题", "课程内容", "账号问题", "其他"};
    private static final String EMPTY_INDEX = "0/500";

    private final MutableLiveData<List<String>> contentData = new MutableLiveData<>();
    private final MutableLiveData<String> contentIndex = new MutableLiveData<>();

    public OpinIonViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<String>> getContentData() {
        return contentData;
    }

    public MutableLiveData<String> getContentIndex() {
        return contentIndex;
    }

    public void initIndexData(String index) {
        contentIndex.setValue(index);
    }

    /**
     * A new list every time: the adapter clears the list it held before taking the next one.
     */
    public void initTypeData(Context context) {
        contentData.setValue(new ArrayList<>(Arrays.asList(TYPES)));
    }

    /**
     * Opening the page starts from an empty description; a counter already set is kept.
     */
    public void initOpinionData(Context context) {
        if (contentIndex.getValue() == null) {
            contentIndex.setValue(EMPTY_INDEX);
        }
    }
}
