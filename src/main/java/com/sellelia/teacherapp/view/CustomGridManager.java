package com.sellelia.teacherapp.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager with the same guard as CustomLinearManager: a layout pass that meets a list
 * changed without notify is dropped instead of crashing.
 */
public class CustomGridManager extends GridLayoutManager {
    private static final String TAG = "CustomGridManager";

    public CustomGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.i(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
