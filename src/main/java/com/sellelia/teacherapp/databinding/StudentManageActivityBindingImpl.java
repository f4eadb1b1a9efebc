/*
 * Turns an inflated layout tree into this binding. The public constructor has the base class's
 * mapBindings walk the views into a 12-slot array, using sViewsWithIds to put each view that has
 * an id at its slot. The private constructor then casts those slots into the superclass arguments
 * and registers itself on the root. The only state is mDirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under this object's lock. The
 * root sits in slot 0 and goes to the superclass as its second view, so no private root field is
 * kept here.
 */
package com.sellelia.teacherapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

/**
 * The layout declares no variables or expressions, so this binding only hands its views to the
 * base class and keeps a dirty flag.
 */
public class StudentManageActivityBindingImpl extends StudentManageActivityBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has nothing extra to
     * place.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers, not the order of the puts, decide where each view lands in the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the views with ids take slots 1 to 11.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.back_imageView, 2);
        sViewsWithIds.put(R.id.login_title, 3);
        sViewsWithIds.put(R.id.view2, 4);
        sViewsWithIds.put(R.id.class_name, 5);
        sViewsWithIds.put(R.id.class_num_text, 6);
        sViewsWithIds.put(R.id.class_num, 7);
        sViewsWithIds.put(R.id.eidt_root, 8);
        sViewsWithIds.put(R.id.list, 9);
        sViewsWithIds.put(R.id.load_view, 10);
        sViewsWithIds.put(R.id.load_text, 11);
    }

    public StudentManageActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 sizes the bindings array. It must be at least one more than the highest
        // slot used above, which is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StudentManageActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base-constructor parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Clears the view's tag so app code can use it. setRootTag then stores this binding on the
        // root so it can be found from that view later.
        this.backgroundLayout.setTag(null);
        setRootTag(root);
        // Gives the first pass a reason to run, since the flag starts out all ones and is reset
        // here to the single bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings instead of binding right away.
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
        // With no variables declared, the id and value are ignored and every call reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so no change notice ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the same lock as invalidateAll means a set and a clear of the flag never
        // interleave.
        synchronized(this) {
            // There is nothing to evaluate, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
