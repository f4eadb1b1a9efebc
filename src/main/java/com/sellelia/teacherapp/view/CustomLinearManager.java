package com.sellelia.teacherapp.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists whose data is changed from BLE and network callbacks. If the list
 * shrank before the adapter was notified, RecyclerView throws IndexOutOfBoundsException during
 * layout; that layout pass is dropped instead, and the next notify lays the list out again.
 */
public class CustomLinearManager extends LinearLayoutManager {
    private static final String TAG = "CustomLinearManager";

    public CustomLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
