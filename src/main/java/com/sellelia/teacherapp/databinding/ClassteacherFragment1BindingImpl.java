/*
 * Concrete binding for classteacher_fragment1. It registers each view id with a slot number and
 * has mapBindings fill a 22-slot array from the inflated tree. It then hands the slots, cast to
 * their view types, to the parent constructor. There are no layout variables, so mDirtyFlags only
 * records whether a rebind is pending: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.teacherapp.R;

public class ClassteacherFragment1BindingImpl extends ClassteacherFragment1Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.frame2 maps to 9, so that view is stored in bindings[9] and passed as
        // the second view argument, frame2. frame1 comes from slot 1.
        sViewsWithIds.put(R.id.frame1, 1);
        sViewsWithIds.put(R.id.school_root, 2);
        sViewsWithIds.put(R.id.school_text, 3);
        sViewsWithIds.put(R.id.school_code, 4);
        sViewsWithIds.put(R.id.teacher_root, 5);
        sViewsWithIds.put(R.id.tex, 6);
        sViewsWithIds.put(R.id.teacher_class_num, 7);
        sViewsWithIds.put(R.id.stu_text, 8);
        sViewsWithIds.put(R.id.frame2, 9);
        sViewsWithIds.put(R.id.mana_school_text, 10);
        sViewsWithIds.put(R.id.mana_school_code, 11);
        sViewsWithIds.put(R.id.mana_class_num, 12);
        sViewsWithIds.put(R.id.mana_teacher_num, 13);
        sViewsWithIds.put(R.id.mana_student_num, 14);
        sViewsWithIds.put(R.id.ima, 15);
        sViewsWithIds.put(R.id.teacher_relative_root, 16);
        sViewsWithIds.put(R.id.teacher_list, 17);
        sViewsWithIds.put(R.id.tab_root, 18);
        sViewsWithIds.put(R.id.tab_layout, 19);
        sViewsWithIds.put(R.id.record_viewpager, 20);
        sViewsWithIds.put(R.id.no_class_root, 21);
    }
    @NonNull
    private final android.widget.ScrollView rootView;

    public ClassteacherFragment1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots hold the root in slot 0 and the 21 ids mapped above in slots 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ClassteacherFragment1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable objects are tracked, which matches onFieldChange
        // returning false. A mismatched view type in the layout makes a cast throw here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.viewpager.widget.ViewPager) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root is a ScrollView, so the layout file must use that type for its top element.
        this.rootView = (android.widget.ScrollView) bindings[0];
        this.rootView.setTag(null);
        // Once the views are found, the root's plain tag is cleared and this binding is recorded
        // on the root view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit; any non-zero value makes hasPendingBindings report true.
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
        // Clearing the flags is the whole pass, since no view takes a bound value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set here, and the constructor's invalidateAll call replaces this with 0x1
     * before construction finishes.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
