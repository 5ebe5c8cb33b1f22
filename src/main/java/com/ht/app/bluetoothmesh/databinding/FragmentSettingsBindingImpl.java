/*
 * Binds the settings layout, a LinearLayout root holding four EditTexts and five TextViews, to
 * typed view fields; the layout has no data variables. The static table maps each view id to a
 * slot in the array that mapBindings fills, and the private constructor passes slots 1 to 9 to the
 * superclass constructor in that constructor's parameter order. invalidateAll sets one flag and
 * requests a rebind, and executeBindings only clears the flag again.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ht.app.bluetoothmesh.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array returned by mapBindings, with slot 0 holding the root. The
        // superclass arguments below must pick matching slots: slot 7 is et_off_time and is passed
        // first.
        sViewsWithIds.put(R.id.et_pwm_h, 1);
        sViewsWithIds.put(R.id.tv_set_pwm_h, 2);
        sViewsWithIds.put(R.id.et_pwm_l, 3);
        sViewsWithIds.put(R.id.tv_set_pwm_l, 4);
        sViewsWithIds.put(R.id.et_time, 5);
        sViewsWithIds.put(R.id.tv_set_time, 6);
        sViewsWithIds.put(R.id.et_off_time, 7);
        sViewsWithIds.put(R.id.tv_set_off_time, 8);
        sViewsWithIds.put(R.id.tv_get_dev_list, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here, and setRootTag then tags the root so the view can be
        // mapped back to this binding.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted, nothing is stored and true is
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flags is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
