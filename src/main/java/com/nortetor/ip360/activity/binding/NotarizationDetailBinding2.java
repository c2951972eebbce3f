/*
 * Binds the notarization detail layout's views to typed fields for a layout that has no data
 * variables. The static table sends fourteen view ids to slots 1 to 14. The public constructor
 * lets mapBindings collect the views into a 15-slot array, and the private constructor passes them
 * to the parent constructor and tags the root. A single dirty bit is the only state: invalidateAll
 * sets it and executeBindings clears it.
 */
package com.nortetor.ip360.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dapp.dongfang.internetnotaryoffice.R;

public class NotarizationDetailBinding2 extends NotarizationDetailBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdIndexes;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        // Slot 0 is left out of this table because mapBindings puts the root layout there. Each id
        // here picks the slot its view is stored in, so renumbering an entry means changing the
        // matching cast in the private constructor.
        viewIdIndexes =
                new SparseIntArray();
        viewIdIndexes.put(R.id.notarization_name, 1);
        viewIdIndexes.put(R.id.notarization_code, 2);
        viewIdIndexes.put(R.id.notarization_office, 3);
        viewIdIndexes.put(R.id.notarization_applicant, 4);
        viewIdIndexes.put(R.id.notarization_receive_method, 5);
        viewIdIndexes.put(R.id.notarization_receiver, 6);
        viewIdIndexes.put(R.id.notarization_receive_time, 7);
        viewIdIndexes.put(R.id.notarization_matter, 8);
        viewIdIndexes.put(R.id.notarization_purpose, 9);
        viewIdIndexes.put(R.id.notarization_requirement, 10);
        viewIdIndexes.put(R.id.notarization_acceptance_time, 11);
        viewIdIndexes.put(R.id.notarization_notary, 12);
        viewIdIndexes.put(R.id.notarization_status, 13);
        viewIdIndexes.put(R.id.lv_sign_file, 14);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x1
     * before any rebind can run.
     */
    private long dirtyFlags = -1;
    public NotarizationDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is the highest slot index (14) plus one, so every slot from the table has
        // room.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15,
                includedLayouts, viewIdIndexes));
    }

    private NotarizationDetailBinding2(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // notarization_status is read from slot 13 and passed last, and the list view from slot 14
        // is passed first. The 0 means no observable local fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
                , (com.nortetor.ip360.view.MyListview) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root layout; setRootTag then attaches this
        // binding to the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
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
            // Any set bit, including the 0x1 from invalidateAll, means executeBindings has not run
            // since the last invalidation.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            // Nothing is bound because the layout has no variables, so a rebind only marks the
            // binding clean.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
