/*
 * Concrete binding for classmanage_fragment. It maps each view id in the layout to a slot number
 * and lets ViewDataBinding.mapBindings fill a 27-slot array while it walks the inflated tree. It
 * then casts each slot to its view type and passes it to the parent constructor. The layout has no
 * variables or observed fields, so the dirty-flag cycle only tracks whether a rebind is pending:
 * invalidateAll sets a bit and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.teacherapp.R;

public class ClassmanageFragmentBindingImpl extends ClassmanageFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an R.id value to the slot in the bindings array where mapBindings stores the view with
     * that id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.class_num maps to 17, so the view with that id lands in bindings[17]
        // and becomes the first view argument, classNum. Slot 0 is never listed here because it
        // holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.teacher_scroll, 1);
        sViewsWithIds.put(R.id.teacher_school_root, 2);
        sViewsWithIds.put(R.id.teacher_school_text, 3);
        sViewsWithIds.put(R.id.teacher_school_code, 4);
        sViewsWithIds.put(R.id.teacher_root, 5);
        sViewsWithIds.put(R.id.tex, 6);
        sViewsWithIds.put(R.id.teacher_class_num, 7);
        sViewsWithIds.put(R.id.stu_text, 8);
        sViewsWithIds.put(R.id.teacher_mana_frame, 9);
        sViewsWithIds.put(R.id.teacher_no_record_root, 10);
        sViewsWithIds.put(R.id.teacher_recyclerview, 11);
        sViewsWithIds.put(R.id.manage_scroll, 12);
        sViewsWithIds.put(R.id.school_root, 13);
        sViewsWithIds.put(R.id.school_text, 14);
        sViewsWithIds.put(R.id.school_code, 15);
        sViewsWithIds.put(R.id.mana_root, 16);
        sViewsWithIds.put(R.id.class_num, 17);
        sViewsWithIds.put(R.id.teacher_num, 18);
        sViewsWithIds.put(R.id.student_num, 19);
        sViewsWithIds.put(R.id.create_grade, 20);
        sViewsWithIds.put(R.id.ima, 21);
        sViewsWithIds.put(R.id.mana_frame, 22);
        sViewsWithIds.put(R.id.tab_root, 23);
        sViewsWithIds.put(R.id.tab_layout, 24);
        sViewsWithIds.put(R.id.record_viewpager, 25);
        sViewsWithIds.put(R.id.no_record_root, 26);
    }
    @NonNull
    private final android.widget.LinearLayout rootView;

    public ClassmanageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots cover the root in slot 0 plus the 26 ids in sViewsWithIds, whose slots run from
        // 1 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ClassmanageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which ignores every field. Each cast
        // must match the view type declared in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.viewpager.widget.ViewPager) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.tabs.TabLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root once the views are mapped. setRootTag then records this
        // binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Starts out marked dirty so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this because the flags can be read and written from different threads, while
        // the scheduled rebind runs on the UI thread.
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. This initializer runs after the parent constructor returns but
     * before the rest of the constructor body, so the constructor's invalidateAll call narrows it
     * to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
