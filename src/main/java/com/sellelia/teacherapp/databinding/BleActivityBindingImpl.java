/*
 * Binds the BLE activity layout's views to typed fields. A static table gives each view with an id
 * a slot number, and the public constructor fills a slot array through mapBindings. The private
 * constructor then hands those slots to the superclass and marks the binding dirty. The layout
 * declares no variables or observed fields, so a rebind only clears the dirty flag.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelia.teacherapp.R;

public class BleActivityBindingImpl extends BleActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root layout, so ids start at 1. These four ids plus the root give the
        // array length of 5 passed to mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan, 1);
        sViewsWithIds.put(R.id.allconnect, 2);
        sViewsWithIds.put(R.id.alldisconnect, 3);
        sViewsWithIds.put(R.id.device_recycleview, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public BleActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BleActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from sViewsWithIds. Arguments follow the superclass order allconnect,
        // alldisconnect, deviceRecycleview, scan, not slot order.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (RecyclerView) bindings[4]
            , (Button) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag stores this binding on the
        // root view, so the library can find it again from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing pending bindings only resets the
            // flags. After that, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
