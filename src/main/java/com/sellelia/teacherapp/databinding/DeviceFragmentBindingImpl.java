/*
 * Gives the fragment layout typed view references and the small rebind bookkeeping the data
 * binding library calls into. A static table assigns 22 view IDs the slots 1 to 22. The public
 * constructor has mapBindings walk the inflated tree once and fill a 23-entry array. The private
 * constructor casts each slot into the parent's fields and keeps slot 0, the root ScrollView, for
 * itself. There are no variables or observed fields, so the remaining methods only track whether a
 * rebind is pending.
 */
package com.sellelia.teacherapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellelia.teacherapp.R;

public class DeviceFragmentBindingImpl extends DeviceFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slots must be unique and below the
        // 23 passed to mapBindings, because each one indexes that array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.teacher_root, 1);
        sViewsWithIds.put(R.id.grade_root, 2);
        sViewsWithIds.put(R.id.grade_name, 3);
        sViewsWithIds.put(R.id.to_instru, 4);
        sViewsWithIds.put(R.id.instru_text, 5);
        sViewsWithIds.put(R.id.alltoy_root, 6);
        sViewsWithIds.put(R.id.all_selecttoy, 7);
        sViewsWithIds.put(R.id.current_toyname, 8);
        sViewsWithIds.put(R.id.onecmd_start_control, 9);
        sViewsWithIds.put(R.id.onecmd_stop_control, 10);
        sViewsWithIds.put(R.id.train_detail_list, 11);
        sViewsWithIds.put(R.id.device_manage, 12);
        sViewsWithIds.put(R.id.no_device_root, 13);
        sViewsWithIds.put(R.id.no_ring, 14);
        sViewsWithIds.put(R.id.no_text, 15);
        sViewsWithIds.put(R.id.recyclerview, 16);
        sViewsWithIds.put(R.id.load_view, 17);
        sViewsWithIds.put(R.id.load_text, 18);
        sViewsWithIds.put(R.id.alltoy_root_expi, 19);
        sViewsWithIds.put(R.id.permiss_root, 20);
        sViewsWithIds.put(R.id.permisstion_title, 21);
        sViewsWithIds.put(R.id.permission_detail, 22);
    }
    /**
     * The root view sits in slot 0 and is not in the ID table, so it is kept here rather than in
     * the parent's fields.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DeviceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is slot 0 for the root plus the 22 ID slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private DeviceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order: the first
        // argument is slot 7, the view with R.id.all_selecttoy. The 0 tells ViewDataBinding there
        // are no observable fields to watch.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the layout left on the root, then setRootTag stores this binding on the
        // root view so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Java runs the field initializer right after super returns, so mDirtyFlags is all ones
        // here; invalidateAll narrows it to 0x1 and schedules the first rebind.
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
            // Any set bit, including the initial all-ones value, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variable fields, so true comes back for every variableId and nothing is
        // stored.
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
            // There are no expressions to apply, so a rebind only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
