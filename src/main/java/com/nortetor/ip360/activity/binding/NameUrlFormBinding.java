/*
 * Binds the name-and-URL form layout. It maps seven view ids into an eight-slot array and passes
 * the confirm button, the three text inputs, the two clear icons and the title view to the
 * WebDetailBinding constructor. The binding declares no variables, so its only state is a dirty
 * flag. The constructor ends with invalidateAll, which sets the flag and requests a rebind;
 * executeBindings then resets the flag to zero without updating any view.
 */
package com.nortetor.ip360.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alipay.sdk.R;

public class NameUrlFormBinding extends WebDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each entry maps a view id to its slot; slot 0 is kept for the root LinearLayout, so
        // seven ids need eight slots.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.dapp.dongfang.internetnotaryoffice.R.id.et_name, 2);
        sViewsWithIds.put(com.dapp.dongfang.internetnotaryoffice.R.id.iv_clear_name, 3);
        sViewsWithIds.put(com.dapp.dongfang.internetnotaryoffice.R.id.et_url, 4);
        sViewsWithIds.put(com.dapp.dongfang.internetnotaryoffice.R.id.iv_clear_url, 5);
        sViewsWithIds.put(com.dapp.dongfang.internetnotaryoffice.R.id.et_remake, 6);
        sViewsWithIds.put(com.dapp.dongfang.internetnotaryoffice.R.id.btn_confirm, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1, so hasPendingBindings reports pending work even before invalidateAll runs.
     */
    private long  mDirtyFlags = -1;

    public NameUrlFormBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8,
                        sIncludes, sViewsWithIds));
    }

    private NameUrlFormBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root, Object[] mapBindings) {
        // Arguments follow the superclass signature, not slot order: slot 7 (btn_confirm) comes
        // first, then the EditTexts from slots 2, 6 and 4, the ImageViews from slots 3 and 5, and
        // last slot 1 as a plain View.
        super(bindingComponent, root, 0
                , (android.widget.Button) mapBindings[7]
                , (android.widget.EditText) mapBindings[2]
                , (android.widget.EditText) mapBindings[6]
                , (android.widget.EditText) mapBindings[4]
                , (android.widget.ImageView) mapBindings[3]
                , (android.widget.ImageView) mapBindings[5]
                , (android.view.View) mapBindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings and executeBindings use
        // to read and clear it; requestRebind is called after the lock is released.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is treated as handled and the value is ignored.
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
            // Clearing the flag is the whole rebind, because no view depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
