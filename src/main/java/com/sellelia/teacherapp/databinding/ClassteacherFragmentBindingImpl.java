/*
 * Concrete binding for classteacher_fragment. It maps 9 view ids to slots 1 to 9, lets mapBindings
 * fill a 10-slot array with the root in slot 0, and passes the typed slots to the parent
 * constructor. With no variables, the dirty flag only records that a rebind is pending until
 * executeBindings clears it.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.teacherapp.R;

public class ClassteacherFragmentBindingImpl extends ClassteacherFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.teacher_list maps to 8, so bindings[8] is cast to RecyclerView and
        // becomes teacherList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.school_root, 1);
        sViewsWithIds.put(R.id.school_text, 2);
        sViewsWithIds.put(R.id.school_code, 3);
        sViewsWithIds.put(R.id.teacher_root, 4);
        sViewsWithIds.put(R.id.tex, 5);
        sViewsWithIds.put(R.id.teacher_class_num, 6);
        sViewsWithIds.put(R.id.stu_text, 7);
        sViewsWithIds.put(R.id.teacher_list, 8);
        sViewsWithIds.put(R.id.no_class_root, 9);
    }
    @NonNull
    private final android.widget.ScrollView rootView;

    public ClassteacherFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root slot plus the 9 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ClassteacherFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first view argument is noClassRoot from slot 9, not slot 1. The order follows the
        // parent constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootView = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain tag, then setRootTag records this binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single set bit keeps hasPendingBindings true until executeBindings runs.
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
        // Only clears the flags; no view receives a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs before the constructor body, so invalidateAll then narrows the value
     * from all bits set to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
