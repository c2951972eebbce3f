/*
 * Binds the PDF preview screen's views. The static table assigns six view ids to slots 1 to 6,
 * mapBindings collects them with the root layout in slot 0, and the private constructor passes
 * them to PdfPreviewBindingBase in that class's parameter order. There are no variables, so the
 * single dirty bit only records that the empty rebind is still due.
 */
package com.nortetor.ip360.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dapp.dongfang.internetnotaryoffice.R;

public class PdfPreviewBinding extends PdfPreviewBindingBase {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdIndexes;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        // Slot 0 is reserved for the root LinearLayout, so ids start at 1. The 7 passed to
        // mapBindings is the highest slot plus one.
        viewIdIndexes =
                new SparseIntArray();
        viewIdIndexes.put(R.id.btn_title_left, 1);
        viewIdIndexes.put(com.bytedance.sdk.open.aweme.R.id.tv_title, 2);
        viewIdIndexes.put(R.id.cb_form, 3);
        viewIdIndexes.put(R.id.pdf_view, 4);
        viewIdIndexes.put(R.id.iv_to_top, 5);
        viewIdIndexes.put(R.id.iv_download, 6);
    }
    private long dirtyFlags = -1;
    public PdfPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                includedLayouts, viewIdIndexes));
    }

    private PdfPreviewBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root, Object[] bindings) {
        // The order is fixed by the base constructor: slot 1 is the title button, then slot 3 the
        // check box, 6 the download icon, 5 the to-top icon, 4 the PDFView and 2 the title text.
        // The 0 means no observed local fields.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (com.github.barteksc.pdfviewer.PDFView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit to 0x1, so hasPendingBindings returns true until executeBindings
        // resets it to 0.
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
        // Clearing the bit is the whole rebind, since no view values come from variables.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
