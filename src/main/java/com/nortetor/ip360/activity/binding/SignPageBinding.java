/*
 * Binds the signing page's views for a layout with no variables. Sixteen view ids map to slots 1
 * to 16, mapBindings fills a 17-slot array with the root LinearLayout in slot 0, and the private
 * constructor passes the views, cast to their widget types, to SignPageBindingBase. The only state
 * is a single dirty bit, set by invalidateAll and cleared by executeBindings, so a rebind changes
 * no view.
 */
package com.nortetor.ip360.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dapp.dongfang.internetnotaryoffice.R;

public class SignPageBinding extends SignPageBindingBase {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdIndexes;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        // Each slot number here is the index the private constructor reads. Moving a view to
        // another slot means changing the matching cast; for example, btn_commit sits in slot 16
        // and is passed first.
        viewIdIndexes =
                new SparseIntArray();
        viewIdIndexes.put(R.id.sv_commit, 1);
        viewIdIndexes.put(R.id.ll_title, 2);
        viewIdIndexes.put(R.id.tv_sign_title, 3);
        viewIdIndexes.put(R.id.cb_form, 4);
        viewIdIndexes.put(R.id.pdfView, 5);
        viewIdIndexes.put(R.id.ll_agreement, 6);
        viewIdIndexes.put(R.id.cb_agreement, 7);
        viewIdIndexes.put(R.id.iv_sign, 8);
        viewIdIndexes.put(R.id.click_to_sign, 9);
        viewIdIndexes.put(R.id.ll_clear, 10);
        viewIdIndexes.put(R.id.tv_clear, 11);
        viewIdIndexes.put(R.id.live_check, 12);
        viewIdIndexes.put(R.id.iv_live_check, 13);
        viewIdIndexes.put(R.id.iv_live_check_status, 14);
        viewIdIndexes.put(R.id.tv_live_check_status, 15);
        viewIdIndexes.put(R.id.btn_commit, 16);
    }
    /**
     * The all-ones start value never reaches a rebind, because the constructor calls
     * invalidateAll, which sets 0x1.
     */
    private long dirtyFlags = -1;
    public SignPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17,
                includedLayouts, viewIdIndexes));
    }

    private SignPageBinding(@NonNull DataBindingComponent bindingComponent,
                            @NonNull View root, Object[] bindings) {
        // Arguments follow SignPageBindingBase's parameter order, not slot order. The 0 says this
        // binding observes no local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[16]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[2]
                , (com.github.barteksc.pdfviewer.PDFView) bindings[5]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag attaches this binding to the root view; invalidateAll then sets the dirty bit
        // and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is accepted and ignored, so callers get true whatever they pass.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // this layout declares no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
