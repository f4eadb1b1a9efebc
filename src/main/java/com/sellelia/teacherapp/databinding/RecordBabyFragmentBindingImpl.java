/*
 * Turns an inflated record_baby_fragment tree into a binding. The public constructor has
 * mapBindings walk the tree into an 18-slot array, using the id-to-slot table built in the static
 * block. The private constructor then casts slots 1 to 17 into the base-class fields and keeps
 * slot 0, the FrameLayout root, here. After construction only one dirty bit is tracked, under the
 * object's lock: invalidateAll sets it and schedules a pass, executeBindings clears it, and
 * hasPendingBindings reports it.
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
public class RecordBabyFragmentBindingImpl extends RecordBabyFragmentBinding {

    /**
     * Null because no bound include layouts need resolving by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view id. The value is the array slot that mapBindings writes that view into.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the views with ids take slots 1 to 17.
        sViewsWithIds.put(R.id.select_grade_root, 1);
        sViewsWithIds.put(R.id.student_grade, 2);
        sViewsWithIds.put(R.id.student_root, 3);
        sViewsWithIds.put(R.id.selected_studengname, 4);
        sViewsWithIds.put(R.id.toy_search, 5);
        sViewsWithIds.put(R.id.selecttoy_name, 6);
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.student_record_list, 9);
        sViewsWithIds.put(R.id.no_record_root, 10);
        sViewsWithIds.put(R.id.all_graderoot, 11);
        sViewsWithIds.put(R.id.all_grade_list, 12);
        sViewsWithIds.put(R.id.all_studentroot, 13);
        sViewsWithIds.put(R.id.all_students_list, 14);
        sViewsWithIds.put(R.id.all_toylistroot, 15);
        sViewsWithIds.put(R.id.all_toy_list, 16);
        sViewsWithIds.put(R.id.load_view, 17);
    }
    /**
     * Holds slot 0, the layout root, which has no public field in the base class.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RecordBabyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 is one root slot plus the 17 ids in the table. mapBindings sizes its array
        // from this count, so adding an id without raising the count would index past the end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Worked example: allGradeList, the first view parameter, takes bindings[12] because
     * R.id.all_grade_list was put at 12. selectGradeRoot sits in slot 1 but is only the tenth view
     * parameter.
     */
    private RecordBabyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base-constructor parameter order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[7]
            );
        // If the layout root is not a FrameLayout, this cast throws ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag now that the view has been placed in its slot.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it from the
        // view later.
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards hasPendingBindings and executeBindings. Bit 0 is the only flag
        // used, and it replaces the field's all-ones starting value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings pass, and again after each
        // invalidateAll.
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

    /**
     * No observable fields are registered, so a change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
