/*
 * Supplies the concrete binding for manage_grade_fragment. A static table maps each view id to a
 * slot number, and the public constructor has mapBindings walk the inflated tree and fill a
 * 21-slot array. The private constructor then hands the slots to the parent's fields and keeps
 * slot 0 as the root ScrollView. The layout declares no variables, so the dirty-flag methods only
 * track whether a requested rebind has run: invalidateAll sets a bit and requests one,
 * executeBindings clears the bit, and hasPendingBindings reports whether it is still set.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.R;

public class ManageGradeFragmentBindingImpl extends ManageGradeFragmentBinding  {

    /**
     * Null means this layout pulls in no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 20 are given out here, and slot 0 stays free for the root view; a slot number
     * must match the index the private constructor reads for that view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame1, 1);
        sViewsWithIds.put(R.id.school_root, 2);
        sViewsWithIds.put(R.id.school_text, 3);
        sViewsWithIds.put(R.id.school_code, 4);
        sViewsWithIds.put(R.id.teacher_root, 5);
        sViewsWithIds.put(R.id.tex, 6);
        sViewsWithIds.put(R.id.teacher_class_num, 7);
        sViewsWithIds.put(R.id.stu_text, 8);
        sViewsWithIds.put(R.id.teacher_relative_root, 9);
        sViewsWithIds.put(R.id.teacher_list, 10);
        sViewsWithIds.put(R.id.tab_root, 11);
        sViewsWithIds.put(R.id.text1_root, 12);
        sViewsWithIds.put(R.id.noover_text1, 13);
        sViewsWithIds.put(R.id.over_text1, 14);
        sViewsWithIds.put(R.id.text2_root, 15);
        sViewsWithIds.put(R.id.noover_text2, 16);
        sViewsWithIds.put(R.id.over_text2, 17);
        sViewsWithIds.put(R.id.no_class_root, 18);
        sViewsWithIds.put(R.id.noovergrade_list, 19);
        sViewsWithIds.put(R.id.overgrade_list, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    public ManageGradeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the 20 mapped ids plus the root in slot 0; a smaller count would leave no room for
        // the highest slot, 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ManageGradeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is bound. Each cast reads the slot
        // given to its view in the table above: for example, R.id.no_class_root was put at 18, so
        // noClassRoot receives bindings[18].
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            );
        // mapBindings places the layout's root in slot 0, and the cast requires that root to be a
        // ScrollView.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // setRootTag then records this binding on the root view, so later lookups of that view can
        // find this instance.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a pass, so executeBindings runs at least once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, a single bit is enough to mean that a rebind is pending.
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
        // Accepts any variable id and returns true without storing anything, since this layout has
        // no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in an observed field never causes a rebind; nothing here
        // is observed.
        return false;
    }

    /**
     * There are no expressions to evaluate, so a pass only clears the dirty flag. The flag starts
     * with all bits set, and the constructor narrows it to one bit through invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
