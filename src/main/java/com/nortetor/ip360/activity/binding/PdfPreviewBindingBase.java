/*
 * Holds the six PDF preview views as public final fields for screens to use directly. Subclasses
 * pass the views into the protected constructor, which forwards the binding component, root and
 * local field count to ViewDataBinding and then stores each view.
 */
package com.nortetor.ip360.activity.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfPreviewBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivTitleLeft;
    @NonNull
    public final CheckBox cbForm;
    @NonNull
    public final ImageView ivDownload;
    @NonNull
    public final ImageView ivToTop;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final TextView tvTitle;

    protected PdfPreviewBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    ImageView btnTitleLeft, CheckBox cbForm, ImageView ivDownload, ImageView ivToTop, PDFView pdfView, TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        // The title-left image arrives as btnTitleLeft but is exposed as ivTitleLeft.
        this.ivTitleLeft = btnTitleLeft;
        this.cbForm = cbForm;
        this.ivDownload = ivDownload;
        this.ivToTop = ivToTop;
        this.pdfView = pdfView;
        this.tvTitle = tvTitle;
    }

}
